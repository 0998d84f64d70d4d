/*
 * Runs a nine-by-nine number puzzle on a MIDP device using lcdui, with the integer screen field as
 * a state machine that keyPressed, commandAction and paint all read and change. Key presses go
 * through a chain of handlers where the first one that claims the key wins, and soft-key commands
 * are matched against the current screen; both end with a repaint. paint draws into an optional
 * back buffer and has side effects: it caches wrapped help text, records a highscore once a puzzle
 * is solved, and drops one-shot message screens back to the board. newGame fills the cell array
 * from the solver, while startTimer and stopTimer add play time across pauses into elapsedMillis,
 * which recordHighscore ranks into five slots per level.
 */
package sudoku.game;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sudoku.model.Cell;
import sudoku.board.SudokuSolver;
import sudoku.util.Log;
import sudoku.utils.StringUtil;

/**
 * Main game canvas: draws the menus and the puzzle board and handles key and command input.
 */
public class GameScreen extends GameCanvas implements CommandListener {

  /**
   * Owning MIDlet, used here for the MIDlet-Version property in the about text and for quit().
   */
  public final Sudoku midlet;
  private final Display display;

  // State
  // Current screen: 100 splash, 150 main menu, 170 options, 180/190 highscores,
  // 300 board, 320 game menu, 400-402 help/rules/about
  public int screen = 0;
  /**
   * Set to 1 once a puzzle has been created or reset; buildMainMenu then offers Continue at the
   * top of the main menu.
   */
  public int hasSavedGame = 0;
  /**
   * Set to 1 when the game menu is opened from the board; buildMainMenu then adds Exit, the main
   * menu shows the back button instead of exit, and backing out of the main menu resumes the game
   * rather than asking to quit.
   */
  public int canExit = 0;
  /**
   * 0 means digits are written as pen values, 3 means pencil marks; toggled by any non-More
   * command on the board.
   */
  public int markMode = 0;
  /**
   * Nonzero selects the larger board geometry in applyLayout.
   */
  public int altStyle = 0;
  /**
   * Quick-keys mode only: * sets pencilPending and # sets penPending, so that the next digit is
   * entered rather than used to move; both are cleared once the digit lands in a non-given cell.
   */
  public boolean pencilPending = false;
  public boolean penPending = false;
  /**
   * True between startTimer and stopTimer, so the same interval is never counted twice.
   */
  public boolean timerRunning = false;

  public int lastLeftKey = 0;
  public int lastRightKey = 0;

  // Menus
  public Vector menuItems = new Vector(7);
  /**
   * Selected row in menuItems; up wraps to the last row and down wraps with a modulo.
   */
  public int menuIndex = 0;

  public Vector optionItems = new Vector(4);
  public int optionIndex = 0;

  public Vector gameMenuItems = new Vector(5);
  public int gameMenuIndex = 0;

  /**
   * 0-based level shown on the highscore screens (0 to 4), whereas level and statsLevel run from 1
   * to 5.
   */
  public int highscoreLevel = 0;

  /**
   * Row labels for the statistics screen; drawStats replaces each one with a label carrying its
   * live value.
   */
  public Vector statsItems = new Vector(3);

  // Game options and state
  public int level = 3;
  /**
   * Level at the moment the options screen was opened; leaving options with a different level asks
   * whether to start a new game (screen 175).
   */
  public int savedLevel = 3;
  /**
   * Level of the puzzle actually on the board, copied from level by newGame and resetGame; used
   * for statistics and for the highscore slots.
   */
  public int statsLevel = 3;
  /**
   * 1 once the solved message has been shown; it blocks most keys on the board and stops
   * startTimer from restarting the clock.
   */
  public int solved = 0;
  public int sound = 0;
  /**
   * 1 when the keypad alone moves the cursor (2, 4, 6, 8) and * or # must come before a digit.
   */
  public int quickKeys = 0;
  /**
   * Index into Constants.MARK_OPTIONS, flipped between 0 and 1 by changeOption.
   */
  public int mistakesOption = 1;

  // Cursor
  public int cursorRow = 0;
  /**
   * Cells are indexed cursorCol + cursorRow * 9, so row 2, column 3 is cell 21.
   */
  public int cursorCol = 0;

  // Highscores: 5 each for 5 levels
  long[] highscoreTimes = new long[25];
  /**
   * Each level owns five consecutive slots, fastest first: level L (1-based) uses indices (L - 1)
   * * 5 to (L - 1) * 5 + 4. A time of 0 marks an empty slot, and the dates hold the millisecond
   * timestamp of when each entry was set.
   */
  long[] highscoreDates = new long[25];

  // Scroll positions
  public int helpScroll = 0;
  /**
   * 0 means the help text has not been wrapped yet, which makes paint wrap it.
   */
  public int helpLineCount = 0;
  String[] helpLines = null;
  public int rulesScroll = 0;
  /**
   * Rules and about follow the same pattern as help: a line count of 0 triggers wrapping in paint,
   * and the scroll value is the first visible line.
   */
  public int rulesLineCount = 0;
  String[] rulesLines = null;
  public int aboutScroll = 0;
  public int aboutLineCount = 0;
  String[] aboutLines = null;
  String aboutText = new String();

  // Images
  public Image menuBackground = null;
  public Image arrowImage = null;
  /**
   * When set, paint draws into this image and copies it to the screen at the end; when null,
   * drawing goes straight to the Graphics passed to paint.
   */
  public Image backBuffer = null;

  // Digit images: index 0 = '1', 1 = '2', ... 8 = '9'
  public Image[] smallDigitImages = new Image[9];
  public Image[] mediumDigitImages = new Image[9];
  public Image[] largeDigitImages = new Image[9];
  public Image[] rightDigitImages = new Image[9];

  // Button/UI images
  public Image[] buttonImages = new Image[11];

  public Image snowScreenImage = null;
  public Image snowGridImage = null;

  // Puzzle board
  public Cell[] cells = new Cell[81];
  /**
   * Produces puzzles and their solutions for levels 1 to 3; levels 4 and 5 use fillFromTemplate
   * instead.
   */
  public SudokuSolver generator = new SudokuSolver();
  /**
   * Filled by newGame in column-major order (col * 9 + row); a value above -1 marks a given cell.
   */
  int[] givens;
  int[] solution;
  /**
   * Number of given cells in the current puzzle, shown on the statistics screen.
   */
  int givenCount = 0;

  // Timer
  long elapsedMillis = 0;
  /**
   * Start of the running interval; null while the timer is stopped.
   */
  Date startDate;

  // Commands (only created when isNarrowScreen() is false)
  public Command selectCommand;
  public Command backCommand;
  public Command exitCommand;
  public Command yesCommand;
  public Command noCommand;
  public Command moreCommand;
  public Command penCommand;
  public Command pencilCommand;
  public Command startCommand;

  /**
   * Last key code received, passed to the painter when lists are drawn.
   */
  public int lastKey = 0;
  /**
   * True while the quick-keys help message covers the board; board keys are ignored until a
   * command dismisses it, and that command also starts the timer.
   */
  public boolean quickKeysPending = false;
  /**
   * Cleared at each key press and set again by commands, fire handling and board drawing.
   */
  public boolean repaintNeeded = true;

  /**
   * Builds the menus, creates the soft-key commands only when isNarrowScreen() is false, clears
   * the highscores and allocates all 81 cells; the cells must exist before any input or painting
   * indexes them.
   */
  public GameScreen(Sudoku midlet, Display display) {
    this.display = display;
    this.midlet = midlet;

    buildMainMenu();

    optionItems.addElement("Level");
    optionItems.addElement("Quick keys");
    optionItems.addElement("Mistakes");

    statsItems.addElement("Level");
    statsItems.addElement("Time");
    statsItems.addElement("Givens");
    statsItems.addElement("Filled");

    Log.info("Screen width: " + this.getWidth() + ", height: " + this.getHeight());

    if (!isNarrowScreen()) {
      selectCommand = new Command("Select", Command.SCREEN, 1);
      backCommand = new Command("Back", Command.EXIT, 1);
      exitCommand = new Command("Exit", Command.EXIT, 1);
      yesCommand = new Command("Yes", Command.SCREEN, 1);
      startCommand = new Command("Start", Command.SCREEN, 1);
      noCommand = new Command("No", Command.EXIT, 1);
      moreCommand = new Command("More", Command.SCREEN, 1);
      penCommand = new Command("Pen", Command.EXIT, 1);
      pencilCommand = new Command("Pencil", Command.EXIT, 1);
    }

    // Explicitly zeroes all 25 highscore slots (levels 1 to 5, five each) so that every slot reads
    // as empty.
    for (int level = 1; level < 6; level++) {
      for (int i = 0; i < 5; i++) {
        highscoreDates[(level - 1) * 5 + i] = 0;
        highscoreTimes[(level - 1) * 5 + i] = 0;
      }
    }

    initBoard();
  }

  /**
   * Appends six entries on each call, so the list grows by six every time this runs. The last
   * entry, Cancel, is where the cursor lands when the game menu opens.
   */
  protected void buildGameMenu() {
    gameMenuItems.addElement("Statistics");
    gameMenuItems.addElement("Clear");
    gameMenuItems.addElement("Reset");
    gameMenuItems.addElement("Cheat");
    gameMenuItems.addElement("Main menu");
    gameMenuItems.addElement("Cancel");
  }

  /**
   * Loads every image through GamePainter.loadImageIfNull. The buttonImages slot numbers line up
   * with the numbers this class passes to updateSoftKeys, e.g. 5 back, 6 select, 7 exit, 8 and 9
   * the menu yes and no, 3 and 4 the board yes and no.
   */
  public void loadImages() {
    snowScreenImage = GamePainter.loadImageIfNull(null, "/snow_screen.png");
    snowGridImage = GamePainter.loadImageIfNull(null, "/snow_grid.png");
    arrowImage = GamePainter.loadImageIfNull(null, "/arrow.png");
    menuBackground = GamePainter.loadImageIfNull(null, "/main_menu.png");
    buttonImages[0] = GamePainter.loadImageIfNull(null, "/more_button.png");
    buttonImages[1] = GamePainter.loadImageIfNull(null, "/pen_button.png");
    buttonImages[2] = GamePainter.loadImageIfNull(null, "/pencil_button.png");
    buttonImages[4] = GamePainter.loadImageIfNull(null, "/no_grid_button.png");
    buttonImages[3] = GamePainter.loadImageIfNull(null, "/yes_grid_button.png");
    buttonImages[9] = GamePainter.loadImageIfNull(null, "/no_menu_button.png");
    buttonImages[8] = GamePainter.loadImageIfNull(null, "/yes_menu_button.png");
    buttonImages[5] = GamePainter.loadImageIfNull(null, "/back_button.png");
    buttonImages[7] = GamePainter.loadImageIfNull(null, "/exit_button.png");
    buttonImages[6] = GamePainter.loadImageIfNull(null, "/select_button.png");
    buttonImages[10] = GamePainter.loadImageIfNull(null, "/start_button.png");
    // Digit d goes to index d - 1 in each of the four size sets.
    for (int digit = 1; digit <= 9; digit++) {
      smallDigitImages[digit - 1] = GamePainter.loadImageIfNull(null, "/" + digit + "_s.png");
      mediumDigitImages[digit - 1] = GamePainter.loadImageIfNull(null, "/" + digit + "_m.png");
      largeDigitImages[digit - 1] = GamePainter.loadImageIfNull(null, "/" + digit + "_l.png");
      rightDigitImages[digit - 1] = GamePainter.loadImageIfNull(null, "/" + digit + "_r.png");
    }
  }

  /**
   * Drops the digit, button and menu background references and requests garbage collection; the
   * snow and arrow images stay loaded.
   */
  public void releaseImages() {
    Log.debug("cleanUp begin");
    for (int digit = 1; digit <= 9; digit++) {
      smallDigitImages[digit - 1] = null;
      mediumDigitImages[digit - 1] = null;
      largeDigitImages[digit - 1] = null;
      rightDigitImages[digit - 1] = null;
    }
    for (int i = 0; i < buttonImages.length; i++) {
      buttonImages[i] = null;
    }
    menuBackground = null;
    System.gc();
    Log.debug("cleanUp end");
  }

  /**
   * All keys are ignored on the splash screen (100); on other screens the key is recorded, handled
   * if allowed, and followed by a repaint and a garbage-collection request.
   */
  protected void keyPressed(int keyCode) {
    lastKey = keyCode;
    if (screen != 100) {
      repaintNeeded = false;
      // Keys pass only when the quick-keys help is not up on the board. After a solve they pass
      // only off the board and off screen 390, or on the board when the code is -5.
      if ((!quickKeysPending || screen != 300)
          && (solved == 0 || (screen != 300 || keyCode == -5) && screen != 390)) {
        // The helpers run in this order and the first that claims the key stops the chain. On the
        // board, handleDigit therefore takes every digit key, including 2, 4, 5, 6 and 8, before
        // the movement and fire handlers can see it.
        if (handleDigit(keyCode) || handleUp(keyCode) || handleFire(keyCode)
            || handleDown(keyCode) || handleLeft(keyCode) || handleRight(keyCode)
            || handleStar(keyCode) || handleHash(keyCode)) {
          // handled by helper
        }
        Log.debug("position - boardPosX: " + this.cursorCol
            + ", boardPosY: " + this.cursorRow);
        repaint();
      }
      System.gc();
    }
  }

  /**
   * Claims KEY_NUM5 and -5 on every screen, even when nothing happens, so the later handlers never
   * see them. On the solved screen (390) and the new-level prompt (175) it shows the wait screen,
   * pauses 2 seconds for levels 4 and 5, then creates a new puzzle.
   */
  private boolean handleFire(int keyCode) {
    if (keyCode != KEY_NUM5 && keyCode != -5) return false;
    repaintNeeded = true;
    if (screen == 150) {
      activateMenuItem();
    } else if (screen == 320) {
      activateGameMenu();
    } else if (screen == 170) {
      changeOption();
    } else if (screen == 300) {
      // Opening the game menu marks a game as in progress, so the main menu will offer Exit and
      // resume; Cancel is preselected.
      canExit = 1;
      gameMenuIndex = gameMenuItems.size() - 1;
      screen = 320;
    } else if (screen == 390) {
      screen = 250;
      if (level >= 4) {
        pauseFor(2000);
      }
      newGame();
      screen = 300;
    } else if (screen == 180) {
      screen = 190;
    } else if (screen == 175) {
      screen = 250;
      if (level >= 4) {
        pauseFor(2000);
      }
      newGame();
      screen = 300;
    } else {
      // Unhandled screens still claim the key but leave repaintNeeded cleared.
      repaintNeeded = false;
    }
    return true;
  }

  /**
   * Active only on the board. A digit becomes a cursor move (quick keys on, nothing pending), a
   * pen value or a pencil mark; given cells are never changed.
   */
  private boolean handleDigit(int keyCode) {
    if (screen != 300) return false;
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
      Log.debug("keyNumber selected");
      int digit = keyCode - KEY_NUM0;

      // With quick keys on, 2, 4, 6 and 8 are passed to the movement handlers, and other digits do
      // nothing until * or # is pressed.
      if (quickKeys == 1 && !penPending && !pencilPending) {
        if (digit == 2) {
          handleUp(KEY_NUM2);
        } else if (digit == 4) {
          handleLeft(KEY_NUM4);
        } else if (digit == 6) {
          handleRight(KEY_NUM6);
        } else if (digit == 8) {
          handleDown(KEY_NUM8);
        }
      } else {
        Log.debug("hash: " + penPending + ", star: " + pencilPending);
        // Pen entry: 0 clears the cell, and 1 to 9 sets its value and then checks the whole grid
        // against the solution. The pending flags stay set when the cursor is on a given cell.
        if ((markMode == 0 && quickKeys == 0) || penPending && quickKeys == 1) {
          if (!cells[cursorCol + (cursorRow * 9)].given) {
            penPending = false;
            pencilPending = false;
            if (digit == 0) {
              cells[cursorCol + (cursorRow * 9)].reset();
            } else {
              cells[cursorCol + (cursorRow * 9)].value = digit;
              // A correct final digit moves to screen 390, where paint shows the result and
              // records a highscore.
              if (isSolved()) {
                screen = 390;
              }
            }
          }
        } else if ((markMode == 3 && quickKeys == 0) || (pencilPending && quickKeys == 1)) {
          // Pencil entry toggles the mark for the digit; 0 is ignored here.
          if (digit > 0 && digit < 10) {
            if (!cells[cursorCol + (cursorRow * 9)].given) {
              penPending = false;
              pencilPending = false;
              // pencilMarks holds one '0'/'1' character per digit, with digit d at position d - 1.
              // markCount is kept equal to the number of '1' characters.
              if (cells[cursorCol + (cursorRow * 9)].pencilMarks.charAt(digit - 1) == '1') {
                cells[cursorCol + (cursorRow * 9)].markCount--;
                cells[cursorCol + (cursorRow * 9)].pencilMarks = StringUtil.replaceChar(cells[cursorCol + (cursorRow * 9)].pencilMarks, digit - 1, '0');
              } else {
                // A seventh mark is refused: screen 310 shows the limit message for 2 seconds,
                // then the board returns.
                if (cells[cursorCol + (cursorRow * 9)].markCount == 6) {
                  screen = 310;
                  pauseFor(2000);
                  screen = 300;
                } else {
                  cells[cursorCol + (cursorRow * 9)].markCount++;
                  Log.debug("PRZED: " + cells[cursorCol + (cursorRow * 9)].pencilMarks);
                  cells[cursorCol + (cursorRow * 9)].pencilMarks = StringUtil.replaceChar(cells[cursorCol + (cursorRow * 9)].pencilMarks, digit - 1, '1');
                  Log.debug("PO: " + cells[cursorCol + (cursorRow * 9)].pencilMarks);
                }
              }
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  private boolean handleUp(int keyCode) {
    if (keyCode != KEY_NUM2 && keyCode != -1) return false;
    Log.debug("keyUp selected");
    if (screen == 300) {
      cursorRow--;
      if (cursorRow < 0) {
        cursorRow = 8;
      }
    } else if (screen == 150) {
      menuIndex--;
      if (menuIndex < 0) {
        menuIndex = menuItems.size() - 1;
      }
    } else if (screen == 400) {
      if (helpScroll != 0) {
        helpScroll--;
      }
    } else if (screen == 401) {
      if (rulesScroll != 0) {
        rulesScroll--;
      }
    } else if (screen == 402) {
      if (aboutScroll != 0) {
        aboutScroll--;
      }
    } else if (screen == 170) {
      optionIndex--;
      if (optionIndex < 0) {
        optionIndex = optionItems.size() - 1;
      }
    } else if (screen == 320) {
      gameMenuIndex--;
      if (gameMenuIndex < 0) {
        gameMenuIndex = gameMenuItems.size() - 1;
      }
    } else if (screen == 180) {
      highscoreLevel--;
      if (highscoreLevel < 0) {
        highscoreLevel = 4;
      }
    }
    return true;
  }

  /**
   * Moves forward with a modulo wrap, e.g. menuIndex 6 with 7 items returns to 0. Help scrolls
   * only while scroll + 5 is below its line count, rules and about use 12, so with 20 help lines
   * the scroll stops at 15.
   */
  private boolean handleDown(int keyCode) {
    if (keyCode != KEY_NUM8 && keyCode != -2) return false;
    Log.debug("keyDown selected");
    if (screen == 300) {
      cursorRow = (cursorRow + 1) % 9;
    } else if (screen == 150) {
      menuIndex = (menuIndex + 1) % menuItems.size();
    } else if (screen == 400) {
      if (helpLineCount != 0 && (helpScroll + 5) < helpLineCount) {
        helpScroll++;
      }
    } else if (screen == 401) {
      if (rulesLineCount != 0 && (rulesScroll + 12) < rulesLineCount) {
        rulesScroll++;
      }
    } else if (screen == 402) {
      if (aboutLineCount != 0 && (aboutScroll + 12) < aboutLineCount) {
        aboutScroll++;
      }
    } else if (screen == 170) {
      optionIndex = (optionIndex + 1) % optionItems.size();
    } else if (screen == 320) {
      gameMenuIndex = (gameMenuIndex + 1) % gameMenuItems.size();
    } else if (screen == 180) {
      highscoreLevel = (highscoreLevel + 1) % 5;
    }
    return true;
  }

  /**
   * Moves only the board cursor, with column 0 wrapping to 8; on any other screen the key is
   * claimed and ignored.
   */
  private boolean handleLeft(int keyCode) {
    if (keyCode != KEY_NUM4 && keyCode != LEFT && keyCode != -3) return false;
    Log.debug("keyLeft selected");
    if (screen == 300) {
      cursorCol--;
      if (cursorCol < 0) {
        cursorCol = 8;
      }
    }
    return true;
  }

  /**
   * Column 8 wraps to 0 through the modulo.
   */
  private boolean handleRight(int keyCode) {
    if (keyCode != KEY_NUM6 && keyCode != RIGHT && keyCode != -4) return false;
    Log.debug("keyRight selected");
    if (screen == 300) {
      cursorCol = (cursorCol + 1) % 9;
    }
    return true;
  }

  /**
   * Arms a pencil entry and cancels any pending pen entry; handleDigit reads these flags only when
   * quick keys are on.
   */
  private boolean handleStar(int keyCode) {
    if (keyCode != KEY_STAR) return false;
    if (screen == 300) {
      pencilPending = true;
      penPending = false;
    }
    return true;
  }

  /**
   * Mirror of handleStar: arms a pen entry and cancels a pending pencil entry.
   */
  private boolean handleHash(int keyCode) {
    if (keyCode != KEY_POUND) return false;
    if (screen == 300) {
      penPending = true;
      pencilPending = false;
    }
    return true;
  }

  /**
   * Matches the selected entry by its text, because positions shift as Continue and Exit come and
   * go. Continue resumes the clock; New game does not start it, since newGame leaves the
   * quick-keys message up and the command that dismisses it starts the timer.
   */
  private void activateMenuItem() {
    if (menuItems.elementAt(menuIndex).equals("Continue")) {
      startTimer();
      screen = 300;
    } else if (menuItems.elementAt(menuIndex).equals("Help")) {
      screen = 400;
    } else if (menuItems.elementAt(menuIndex).equals("Rules")) {
      screen = 401;
    } else if (menuItems.elementAt(menuIndex).equals("About")) {
      screen = 402;
    } else if (menuItems.elementAt(menuIndex).equals("New game")) {
      // Showing screen 250 and forcing a repaint before the blocking generation makes the wait
      // message visible; levels 4 and 5 also hold it for 2 seconds.
      screen = 250;
      repaint();
      serviceRepaints();
      screen = 250;
      if (level >= 4) {
        pauseFor(2000);
      }
      newGame();
      screen = 300;
    } else if (menuItems.elementAt(menuIndex).equals("Exit")) {
      screen = 199;
    } else if (menuItems.elementAt(menuIndex).equals("Game options")) {
      // Remembers the level so that leaving options can tell whether it changed.
      savedLevel = level;
      screen = 170;
    } else if (menuItems.elementAt(menuIndex).equals("Highscores")) {
      highscoreLevel = 0;
      System.gc();
      screen = 180;
    }
  }

  /**
   * Level cycles from 1 to 5: (level + 1) % 6 turns 5 into 0, which is then lifted to 1. Toggling
   * quick keys also sets quickKeysPending, so the matching help message appears over the board
   * next time.
   */
  private void changeOption() {
    if (optionItems.elementAt(optionIndex).equals("Level")) {
      level = (level + 1) % (5 + 1);
      if (level < 1) {
        level = 1;
      }
    } else if (optionItems.elementAt(optionIndex).equals("Sound")) {
      sound = (sound + 1) % 2;
    } else if (optionItems.elementAt(optionIndex).equals("Quick keys")) {
      quickKeysPending = true;
      quickKeys = (quickKeys + 1) % 2;
    } else if (optionItems.elementAt(optionIndex).equals("Mistakes")) {
      mistakesOption = (mistakesOption + 1) % 2;
    }
  }

  /**
   * Writes board geometry into the static fields of BoardMetrics: the alternate style uses 26 by
   * 25 pixel cells with the origin at (2, 33), the default uses 14 by 15 cells at (0, 0). Call it
   * after every altStyle change, since nothing else in this class derives those fields from
   * altStyle.
   */
  protected void applyLayout() {
    if (altStyle != 0) {
      BoardMetrics.offsetX = 2;
      BoardMetrics.offsetY = 33;
      BoardMetrics.cellWidth = 26;
      BoardMetrics.cellHeight = 25;
      BoardMetrics.valueOffsetX = 1;
      BoardMetrics.valueOffsetY = 1;
      BoardMetrics.noteOffsetX = 2;
      BoardMetrics.noteOffsetY = 6;
      BoardMetrics.smallNoteOffsetX = 2;
      BoardMetrics.smallNoteOffsetY = 1;
      BoardMetrics.altNoteOffsetX = 1;
      BoardMetrics.altNoteOffsetY = 4;
      BoardMetrics.noteStepX = 12;
      BoardMetrics.noteStepY = 12;
      BoardMetrics.altNoteStepX = 12;
      BoardMetrics.altNoteStepY = 12;
    } else {
      BoardMetrics.offsetX = 0;
      BoardMetrics.offsetY = 0;
      BoardMetrics.cellWidth = 14;
      BoardMetrics.cellHeight = 15;
      BoardMetrics.valueOffsetX = 3;
      BoardMetrics.valueOffsetY = 2;
      BoardMetrics.noteOffsetX = 1;
      BoardMetrics.noteOffsetY = 3;
      BoardMetrics.smallNoteOffsetX = 3;
      BoardMetrics.smallNoteOffsetY = 1;
      BoardMetrics.altNoteOffsetX = 1;
      BoardMetrics.altNoteOffsetY = 1;
      BoardMetrics.noteStepX = 6;
      BoardMetrics.noteStepY = 6;
      BoardMetrics.altNoteStepX = 4;
      BoardMetrics.altNoteStepY = 6;
    }
  }

  /**
   * Dispatches on the selected entry's text. The two scene labels swap places in the list so the
   * entry always offers the other style, and applyLayout follows each altStyle change.
   */
  private void activateGameMenu() {
    if (gameMenuItems.elementAt(gameMenuIndex).equals(GameOptions.sceneLabels[0])) {
      gameMenuItems.setElementAt(GameOptions.sceneLabels[1], gameMenuIndex);
      altStyle = 1;
      screen = 300;
      applyLayout();
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals(GameOptions.sceneLabels[1])) {
      gameMenuItems.setElementAt(GameOptions.sceneLabels[0], gameMenuIndex);
      altStyle = 0;
      screen = 300;
      applyLayout();
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Statistics")) {
      // Stopping the clock folds the running interval into elapsedMillis so the statistics show an
      // up-to-date time; backing out restarts it.
      stopTimer();
      screen = 325;
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Clear")) {
      if (!cells[cursorCol + (cursorRow * 9)].given) {
        cells[cursorCol + (cursorRow * 9)].reset();
        screen = 300;
      } else if (cells[cursorCol + (cursorRow * 9)].given) {
        // A given cell cannot be cleared: screen 311 is painted, the thread sleeps 2 seconds, then
        // the board is painted again. paint itself also turns 311 back into 300 after one draw.
        screen = 311;
        repaint();
        serviceRepaints();
        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        screen = 300;
        repaint();
        serviceRepaints();
      }
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Reset")) {
      screen = 330;
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Cheat")) {
      // Copies the solution digit into the cursor cell; this can complete the puzzle and lead to
      // screen 390.
      cells[cursorCol + (cursorRow * 9)].value = cells[cursorCol + (cursorRow * 9)].solution;
      screen = 300;
      if (isSolved()) {
        screen = 390;
      }
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Main menu")) {
      // buildMainMenu then adds Continue and Exit, because a game exists and canExit was set when
      // this menu opened.
      stopTimer();
      screen = 150;
      buildMainMenu();
    } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Cancel")) {
      screen = 300;
    }
  }

  /**
   * Pads values below 10 with one leading zero; larger values print in full, so 125 minutes stays
   * 125.
   */
  private void appendTime(StringBuffer buffer, long time, String suffix) {
    if (time < 10) {
      buffer.append("0");
    }
    buffer.append(time);
    buffer.append(suffix);
  }

  /**
   * Splits milliseconds into whole minutes and leftover seconds, e.g. 125000 gives 2 and 5,
   * formatted as 02m 05s; fractions of a second are dropped.
   */
  private String formatTime(long millis) {
    StringBuffer buffer = new StringBuffer();
    long sec = (millis / 1000) % 60;
    long min = (millis / 1000) / 60;
    appendTime(buffer, min, "m ");
    appendTime(buffer, sec, "s");
    return buffer.toString();
  }

  /**
   * Does nothing while running or after a solve, so repeated calls from the several resume paths
   * never move the start of the current interval.
   */
  public void startTimer() {
    if (!timerRunning && solved == 0) {
      timerRunning = true;
      startDate = new Date();
      System.out.println("startTime " + startDate.getTime() + " " + elapsedMillis);
    }
  }

  /**
   * Adds the running interval to elapsedMillis, so time sums across play sessions, e.g. 40 s and
   * then 25 s gives 65000 ms.
   */
  public void stopTimer() {
    if (timerRunning) {
      timerRunning = false;
      Date now = new Date();
      if (startDate != null) {
        elapsedMillis += now.getTime() - startDate.getTime();
      }
      System.out.println("stopTime " + startDate.getTime() + " " + now.getTime() + " " + elapsedMillis);
      startDate = null;
    }
  }

  /**
   * Clears to white, draws in black, then dispatches on screen. It is not free of side effects: it
   * wraps and caches the help, rules and about text, turns screen 311 back into 300, and on 390
   * records the highscore and sets solved only once.
   */
  public void paint(Graphics g) {
    System.gc();
    Graphics gBack = g;
    if (backBuffer != null) {
      gBack = backBuffer.getGraphics();
    }

    int width = this.getWidth();
    int height = this.getHeight();
    gBack.setColor(255, 255, 255);
    gBack.fillRect(0, 0, width, height);
    gBack.setColor(0, 0, 0);
    // rules, help and about are cached
    if (screen >= 400 && screen <= 402 && helpLineCount == 0) {
      helpLines = GamePainter.wrapText(gBack,
          "There are two methods for playing. When \"Quick keys\" is clicked on in the \"Game options\", you only need to use the keypad to play. When \"Quick keys\" is turned off, you must use the joystick to navigate and the keypad to enter numbers. \n \n QUICK KEYS OFF: \n \n Pen: You are writing with a pen. Click on the \"PEN\" key to change it into a pencil. \n \n Pencil: You are writing with a pencil. Click on the \"PENCIL\" key to change it back to being a pen. \n \n 1 - 9: Enter a Pen or Pencil mark in the current cell. \n \n QUICK KEYS ON: \n \n 2: Up \n \n 4: Left \n \n 6: Right \n \n 8: Down \n \n # followed by 1 - 9: Enter a Pen mark \n \n * followed by 1 - 9: Enter a Pencil mark \n \n MORE: \n \n Statistics: View the statistics for your current game. \n \n Clear: Remove all marks from the current square. \n \n Reset: Remove all marks that you have entered from the entire grid. \n \n Main menu: Return to the main menu.",
          this);
      for (int i = 1; i < helpLines.length; i++) {
        if (helpLines[i] != null) {
          helpLineCount = i + 1;
        }
      }
    }

    if (rulesLineCount == 0) {
      rulesLines = GamePainter.wrapText(
          gBack,
          "Fill in the puzzle grid with numbers 1 to 9. Each number must appear only once in a row, and once in a column, and once in a 3x3 grid.\n",
          this);
      for (int i = 1; i < rulesLines.length; i++) {
        if (rulesLines[i] != null) {
          this.rulesLineCount = i + 1;
        }
      }
    }

    // Built once; the version comes from the MIDlet-Version property of the owning MIDlet.
    if (aboutLineCount == 0) {
      String appVersion = midlet.getAppProperty("MIDlet-Version");
      aboutText = "Snowdoku \n Version  " + appVersion + " \n " + "Copyright Example Studio 2005";
      aboutLines = GamePainter.wrapText(gBack, aboutText, this);
      for (int i = 1; i < aboutLines.length; i++) {
        if (aboutLines[i] != null) {
          aboutLineCount = i + 1;
        }
      }
    }

    gBack.setFont(Styles.plainFont);
    if (screen == 100) {
      drawSplash(gBack);
    } else if (screen == 150) {
      drawMainMenu(gBack);
    } else if (screen == 400) {
      GamePainter.drawDialogBox(this, gBack, helpLines, true, helpLineCount, helpScroll);
      GamePainter.updateSoftKeys(this, gBack, 5, 5, 0);
    } else if (screen == 401) {
      GamePainter.drawDialogBox(this, gBack, rulesLines, true, rulesLineCount, rulesScroll);
      GamePainter.updateSoftKeys(this, gBack, 5, 5, 0);
    } else if (screen == 402) {
      GamePainter.drawDialogBox(this, gBack, aboutLines, true, aboutLineCount, aboutScroll);
      GamePainter.updateSoftKeys(this, gBack, 5, 5, 0);
    } else if (screen == 300) {
      drawBoard(gBack);
    } else if (screen == 320) {
      drawGameMenu(gBack);
    } else if (screen == 170) {
      drawOptions(gBack);
    } else if (screen == 325) {
      drawStats(gBack);
    } else if (screen == 180) {
      drawLevels(gBack);
    } else if (screen == 190) {
      drawHighscores(gBack);
    } else if (screen == 311) {
      drawBoard(gBack);
      // One draw of the message is enough; the screen returns to the board so the next repaint
      // shows it plain.
      GamePainter.drawMessageBox(this, gBack, "Cannot clear original marks.", true);
      screen = 300;
    } else if (screen == 399) {
      drawBoard(gBack);
      GamePainter.updateSoftKeys(this, gBack, 8, 9, 0);
      GamePainter.drawMessageBox(this, gBack, "Leave the game Yes/No?", true);
    } else if (screen == 199) {
      drawMainMenu(gBack);
      GamePainter.drawMessageBox(this, gBack, "Quit Yes/No?", true);
    } else if (screen == 175) {
      GamePainter.updateSoftKeys(this, gBack, 8, 9, 0);
      drawOptions(gBack);
      GamePainter.drawMessageBox(this, gBack, "Start a new game for Level: " + level + "?", true);
    } else if (screen == 330) {
      drawBoard(gBack);
      GamePainter.drawMessageBox(this, gBack, "Clear all your entries and start again?", true);
      GamePainter.updateSoftKeys(this, gBack, 3, 4, 1);
    } else if (screen == 250) {
      drawMainMenu(gBack);
      GamePainter.drawMessageBox(this, gBack, "Creating a new grid, please wait...", true);
    } else if (screen == 390) {
      // The first paint after a solve stops the clock through recordHighscore and picks the
      // message; solved = 1 keeps this from running again, and a later paint of 390 switches to
      // the board.
      drawBoard(gBack);
      if (solved == 0) {
        System.out.println("finished game");
        String msg = recordHighscore();
        if (msg == null) {
          msg = "Congratulations, you've solved the puzzle! Start new game?";
        }
        GamePainter.drawMessageBox(this, gBack, msg, true);
        repaintNeeded = true;
        GamePainter.updateSoftKeys(this, gBack, 3, 4, 1);
        solved = 1;
      } else {
        screen = 300;
      }
    } else if (screen == 310) {
      drawBoard(gBack);
      GamePainter.drawMessageBox(this, gBack, "Maximum number of pencil marks (6) exceeded.", true);
    }

    // Copies the back buffer to the screen only when drawing went into it.
    if (gBack != g) {
      g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    System.gc();
  }

  /**
   * Paints the current screen synchronously, blocks the calling thread for the given time, then
   * paints again, so a transient screen stays visible for the whole pause; an interrupt only ends
   * the wait early.
   */
  protected void pauseFor(long millis) {
    repaint();
    serviceRepaints();
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
    }
    repaint();
    serviceRepaints();
  }

  private void drawSplash(Graphics g) {
    GamePainter.drawResourceImage(g, "/splash.png");
  }

  /**
   * Also drawn beneath the quit prompt (199) and the wait message (250). Soft keys are select with
   * exit, or select with back when a game can be resumed, or the menu yes and no beneath the quit
   * prompt.
   */
  void drawMainMenu(Graphics g) {
    String[] items = new String[menuItems.size()];
    for (int i = 0; i < menuItems.size(); i++) {
      items[i] = menuItems.elementAt(i).toString();
    }
    GamePainter.drawOptionList(this, g, items, menuIndex, menuBackground, lastKey);
    if (screen == 150) {
      int exitButtonIndex = 7;
      if (canExit == 1) {
        exitButtonIndex = 5;
      }
      GamePainter.updateSoftKeys(this, g, 6, exitButtonIndex, 0);
    } else if (screen == 199) {
      GamePainter.updateSoftKeys(this, g, 8, 9, 0);
    }
  }

  /**
   * An empty name yields the value alone; otherwise the result is name, colon, value, e.g. Level
   * and 3 give Level: 3.
   */
  private String label(String name, String value) {
    StringBuffer buffer = new StringBuffer();
    if (name.compareTo("") != 0) {
      buffer.append(name);
      buffer.append(": ");
    }
    buffer.append(value);
    return buffer.toString();
  }

  /**
   * Turns each option row into its current text; Mistakes shows only the chosen MARK_OPTIONS
   * entry, with no name.
   */
  private void drawOptions(Graphics g) {
    String[] items = new String[optionItems.size()];
    for (int i = 0; i < optionItems.size(); i++) {
      String opt = optionItems.elementAt(i).toString();
      if (opt.equals("Level")) {
        items[i] = label("Level", level + "");
      } else if (opt.equals("Sound")) {
        items[i] = label("Sound", Styles.onOffOptions[sound]);
      } else if (opt.equals("Quick keys")) {
        items[i] = label("Quick keys", Styles.onOffLabels[quickKeys]);
      } else if (opt.equals("Mistakes")) {
        items[i] = label("", Constants.MARK_OPTIONS[mistakesOption]);
      } else {
        items[i] = opt;
      }
    }
    GamePainter.drawOptionList(this, g, items, optionIndex, menuBackground, lastKey);
    if (screen == 170) {
      GamePainter.updateSoftKeys(this, g, 6, 5, 0);
    }
  }

  /**
   * Draws the board first so that the popup appears over it.
   */
  private void drawGameMenu(Graphics g) {
    drawBoard(g);
    String[] items = new String[gameMenuItems.size()];
    for (int i = 0; i < gameMenuItems.size(); i++) {
      items[i] = gameMenuItems.elementAt(i).toString();
    }
    GamePainter.drawPopupMenu(this, g, items, gameMenuIndex);
  }

  /**
   * Reads elapsedMillis, which is current only because the Statistics entry stops the timer before
   * this screen is shown; -1 is passed where a selected index goes.
   */
  private void drawStats(Graphics g) {
    String[] items = new String[statsItems.size()];
    for (int i = 0; i < statsItems.size(); i++) {
      String opt = statsItems.elementAt(i).toString();
      if (opt.equals("Level")) {
        items[i] = label("Level", statsLevel + "");
      } else if (opt.equals("Time")) {
        items[i] = label("Time", formatTime(elapsedMillis));
      } else if (opt.equals("Givens")) {
        items[i] = label("Givens", givenCount + "");
      } else if (opt.equals("Filled")) {
        items[i] = label("Filled", countFilled() + "");
      } else {
        items[i] = opt;
      }
    }
    GamePainter.drawOptionList(this, g, items, -1, menuBackground, lastKey);
    GamePainter.updateSoftKeys(this, g, -1, 5, 0);
  }

  /**
   * highscoreLevel 0 selects the row labelled Level 1.
   */
  private void drawLevels(Graphics g) {
    String[] items = new String[5];
    for (int i = 1; i < 6; i++) {
      items[i - 1] = label("Level", i + "");
    }
    GamePainter.drawOptionList(this, g, items, highscoreLevel, menuBackground, lastKey);
    System.gc();
    GamePainter.updateSoftKeys(this, g, 6, 5, 0);
  }

  /**
   * Slots are filled from the front, so a zero in the first slot of the chosen level means it has
   * no entries. Otherwise each filled slot becomes a rank and time in the first column and
   * day/month/year digit in the second.
   */
  private void drawHighscores(Graphics g) {
    g.setColor(138, 0, 138);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    if (highscoreTimes[(highscoreLevel * 5) + 0] == 0) {
      GamePainter.drawOptionList(this, g, new String[] { "No highscores yet." }, -1, menuBackground, lastKey);
      GamePainter.updateSoftKeys(this, g, -1, 5, 0);
    } else {
      Calendar calendar = Calendar.getInstance();
      Date date = new Date();
      String[] col1 = new String[5];
      String[] col2 = new String[5];

      for (int i = 0; i < 5; i++) {
        if (highscoreTimes[(highscoreLevel * 5) + i] > 0) {
          date.setTime(highscoreDates[(highscoreLevel * 5) + i]);
          calendar.setTime(date);
          col1[i] = (i + 1) + ". " + formatTime(highscoreTimes[(highscoreLevel * 5) + i]);
          // Keeps the fourth character of the year's decimal string, which is the last digit of a
          // four-digit year.
          String year = new Integer(calendar.get(Calendar.YEAR)).toString().substring(3, 4);
          col2[i] = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + year;
        } else {
          col1[i] = "";
          col2[i] = "";
        }
      }

      GamePainter.drawTwoColumnText(this, g, 38, col1, 3, col2, 78, menuBackground, lastKey);
      GamePainter.updateSoftKeys(this, g, -1, 5, 0);
    }
    System.gc();
  }

  /**
   * While quickKeysPending is set, the mode-specific help is drawn over the board. The right soft
   * key shows the current entry mode, pen (1) or pencil (2), and is -1 with quick keys on, where *
   * and # choose the mode instead.
   */
  private void drawBoard(Graphics g) {
    GamePainter.drawBoard(this, g, cursorCol, cursorRow, lastKey);
    if (quickKeysPending) {
      if (quickKeys == 1) {
        GamePainter.drawMessageBox(
            this,
            g,
            "Use keys: 2, 4, 6, 8 to navigate. Click \"#\" followed by 1 - 9 to enter a Pen mark. Click \"*\" followed by 1 - 9 to enter a Pencil mark.",
            true);
      } else {
        GamePainter.drawMessageBox(
            this,
            g,
            "Click the PEN button to change it into a PENCIL. Turn \"Quick keys on\" in \"Game options\" to use 2, 4, 6, 8 to navigate.",
            true);
      }
    }
    repaintNeeded = true;
    int buttonIndex = 2;
    if (markMode == 0) {
      buttonIndex = 1;
    }
    if (quickKeys == 1) {
      buttonIndex = -1;
    }
    GamePainter.updateSoftKeys(this, g, 0, buttonIndex, 1);
  }

  /**
   * Counts cells with a nonzero value, givens included.
   */
  private int countFilled() {
    int count = 0;
    for (int col = 0; col < 9; col++) {
      for (int row = 0; row < 9; row++) {
        if (cells[col + (row * 9)].value != 0) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Can be called repeatedly: the six fixed entries are added only to an empty list, and Continue
   * (inserted first) and Exit (appended last) are added or removed to match hasSavedGame and
   * canExit, never twice.
   */
  public void buildMainMenu() {
    if (menuItems.size() == 0) {
      menuItems.addElement("New game");
      menuItems.addElement("Highscores");
      menuItems.addElement("Game options");
      menuItems.addElement("Help");
      menuItems.addElement("Rules");
      menuItems.addElement("About");
    }

    if (hasSavedGame == 1) {
      if (!menuItems.contains("Continue")) {
        menuItems.insertElementAt("Continue", 0);
      }
    } else {
      if (menuItems.contains("Continue")) {
        menuItems.removeElementAt(menuItems.indexOf("Continue"));
      }
    }

    if (this.canExit == 1) {
      if (!menuItems.contains("Exit")) {
        menuItems.addElement("Exit");
      }
    } else {
      if (menuItems.contains("Exit")) {
        menuItems.removeElementAt(menuItems.indexOf("Exit"));
      }
    }
  }

  /**
   * True only when the value of every cell equals its stored solution; pencil marks play no part.
   */
  private boolean isSolved() {
    for (int col = 0; col < 9; col++) {
      for (int row = 0; row < 9; row++) {
        if (cells[col + (row * 9)].value != cells[col + (row * 9)].solution) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Stops the timer, then finds the first slot of the level that is empty or slower than
   * elapsedMillis. The loop scans from the last slot to the first and keeps overwriting position,
   * so the lowest matching index wins. Example: times 60 s, 90 s, then three empty slots, with a
   * 75 s finish, give position 1 and a list of 60, 75, 90 s. Returns null when all five stored
   * times are faster or equal.
   */
  private String recordHighscore() {
    stopTimer();
    StringBuffer sb = new StringBuffer();
    int position = -1;

    for (int i = 0; i < 5; i++) {
      if (elapsedMillis < highscoreTimes[(((statsLevel - 1) * 5) + 5) - i - 1]
          || highscoreTimes[(((statsLevel - 1) * 5) + 5) - i - 1] == 0) {
        position = (5 - i) - 1;
      }
    }

    if (position > -1) {
      // Shifts from the bottom up so that each entry is copied before it is overwritten; the fifth
      // entry falls off.
      for (int i = 4; i > position; i--) {
        highscoreTimes[((statsLevel - 1) * 5) + i] = highscoreTimes[((statsLevel - 1) * 5) + i - 1];
        highscoreDates[((statsLevel - 1) * 5) + i] = highscoreDates[((statsLevel - 1) * 5) + i - 1];
      }
      sb.append("Congratulations, you've got a highscore ");
      sb.append(formatTime(elapsedMillis));
      sb.append("! Start new game?");
      highscoreTimes[(statsLevel - 1) * 5 + position] = elapsedMillis;
      highscoreDates[(statsLevel - 1) * 5 + position] = new Date().getTime();
      return sb.toString();
    }
    return null;
  }

  /**
   * Clears every non-given cell and rebuilds each given cell after reset() with its solution,
   * value and given flag restored, then restarts the clock from zero on the same puzzle.
   */
  public void resetGame() {
    for (int col = 0; col < 9; col++) {
      for (int row = 0; row < 9; row++) {
        if (cells[col + (row * 9)].given) {
          int solutionValue = cells[col + (row * 9)].solution;
          cells[col + (row * 9)].reset();
          cells[col + (row * 9)].solution = solutionValue;
          cells[col + (row * 9)].value = solutionValue;
          cells[col + (row * 9)].given = true;
        } else {
          cells[col + (row * 9)].reset();
        }
      }
    }
    this.stopTimer();
    elapsedMillis = 0;
    hasSavedGame = 1;
    this.cursorRow = 0;
    this.cursorCol = 0;
    markMode = 0;
    statsLevel = level;
    solved = 0;
    startTimer();
    System.gc();
  }

  /**
   * Shows the wait screen, then builds a puzzle: levels 1 to 3 come from the generator and its
   * solver, levels 4 and 5 from fillFromTemplate. It does not start the timer; it sets
   * quickKeysPending so that the help message must be dismissed first.
   */
  public void newGame() {
    screen = 250;
    this.repaint();
    serviceRepaints();
    System.gc();

    if (level < 4) {
      givens = generator.generate(level);
      solution = generator.solve(givens);
    } else {
      givens = new int[81];
      solution = new int[81];
      SudokuSolver.fillFromTemplate(level, givens, solution);
    }
    givenCount = 0;

    for (int col = 0; col < 9; col++) {
      for (int row = 0; row < 9; row++) {
        cells[col + (row * 9)].reset();
        cells[col + (row * 9)].given = false;
        // givens and solution are read at col * 9 + row while cells use col + row * 9, so array
        // index 9 fills cell 1 and array index 1 fills cell 9.
        cells[col + (row * 9)].solution = solution[(col * 9) + row];
        // -1 in givens marks an empty cell; any other value becomes a given and is counted.
        if (givens[(col * 9) + row] > -1) {
          cells[col + (row * 9)].value = givens[(col * 9) + row];
          cells[col + (row * 9)].given = true;
          givenCount++;
        }
      }
    }
    elapsedMillis = 0;
    hasSavedGame = 1;

    this.cursorRow = 0;
    this.cursorCol = 0;
    markMode = 0;
    statsLevel = level;
    solved = 0;
    quickKeysPending = true;
    System.gc();
  }

  /**
   * Allocates a new Cell for all 81 positions; the constructor runs this, so cells holds no nulls
   * afterwards.
   */
  public void initBoard() {
    for (int col = 0; col < 9; col++) {
      for (int row = 0; row < 9; row++) {
        cells[col + (row * 9)] = new Cell();
        cells[col + (row * 9)].reset();
      }
    }
  }

  /**
   * True when the current line width equals the default one; in that case the constructor creates
   * no Command objects.
   */
  public boolean isNarrowScreen() {
    if (BoardMetrics.defaultLineWidth == BoardMetrics.lineWidth) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Branches are tried top to bottom, so those naming a specific command come before the catch-all
   * branch for the same screen, which takes every other command. While the quick-keys message is
   * up on the board, any command only dismisses it and starts the timer.
   */
  public void commandAction(Command c, Displayable s) {
    repaintNeeded = true;
    if (screen == 150 && c == selectCommand) {
      activateMenuItem();
    } else if (quickKeysPending && screen == 300) {
      quickKeysPending = false;
      screen = 300;
      startTimer();
    } else if (screen == 400 || screen == 401 || screen == 402) {
      // Any command leaves the help, rules and about screens.
      screen = 150;
    } else if (screen == 199 && c == yesCommand) {
      midlet.quit();
    } else if (screen == 170 && c == selectCommand) {
      changeOption();
    } else if (screen == 320 && c == selectCommand) {
      activateGameMenu();
    } else if (screen == 399 && c == yesCommand) {
      canExit = 1;
      screen = 150;
      buildMainMenu();
    } else if (screen == 300 && c == moreCommand) {
      canExit = 1;
      gameMenuIndex = gameMenuItems.size() - 1;
      screen = 320;
    } else if (screen == 330 && c == yesCommand) {
      resetGame();
      screen = 300;
    } else if (screen == 390 && c == yesCommand) {
      screen = 250;
      if (level >= 4) {
        pauseFor(2000);
      }
      newGame();
      // Here the timer starts at once, and the later dismissal of the quick-keys message finds it
      // already running.
      startTimer();
      screen = 300;
    } else if (screen == 180 && c == selectCommand) {
      screen = 190;
    } else if (screen == 175 && c == yesCommand) {
      GamePainter.removeGameCommands(this);
      screen = 250;
      if (level >= 4) {
        pauseFor(2000);
      }
      newGame();
      startTimer();
      screen = 300;
    } else if (screen == 150) {
      // Backing out of the main menu resumes a game in progress; otherwise it asks whether to
      // quit.
      if (canExit == 1) {
        startTimer();
        screen = 300;
      } else {
        screen = 199;
      }
    } else if (screen == 199) {
      screen = 150;
    } else if (screen == 170) {
      // Leaving options with a changed level asks to start a new game at that level; declining
      // (the 175 fallback) returns to the main menu with the new level kept.
      if (savedLevel != level) {
        screen = 175;
      } else {
        screen = 150;
      }
    } else if (screen == 300) {
      // Any other command on the board toggles between pen (0) and pencil (3) entry.
      if (markMode == 0) {
        markMode = 3;
      } else {
        markMode = 0;
      }
    } else if (screen == 399) {
      startTimer();
      screen = 300;
    } else if (screen == 330) {
      startTimer();
      screen = 300;
    } else if (screen == 390) {
      screen = 300;
    } else if (screen == 325) {
      startTimer();
      screen = 300;
    } else if (screen == 180) {
      screen = 150;
    } else if (screen == 190) {
      screen = 180;
    } else if (screen == 175) {
      screen = 150;
    }
    this.repaint();
  }
}
