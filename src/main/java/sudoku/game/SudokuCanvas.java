/*
 * Runs the Sudoku screen as a state machine driven by the integer gameState. Key presses enter
 * through keyPressed, which offers each code to a chain of handlers, and commands enter through
 * commandAction; both change gameState, the cursor, cell contents and settings, then ask for a
 * repaint. paint reads the same fields to choose which screen BoardPainter draws, and states 311
 * and 390 switch back to 300 from inside paint. newGame and resetGame fill the 81 CellState
 * objects and restart the play timer, whose total feeds the statistics screen and the
 * five-per-level highscore table. applyLayout must run after symbolMode changes so that
 * BoardMetrics matches the chosen display.
 */
package sudoku.game;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sudoku.board.CellState;
import sudoku.board.SudokuSolver;
import sudoku.util.Log;
import sudoku.utils.Util;

/**
 * Game canvas and controller for the Sudoku board, menus and timer.
 */
public final class SudokuCanvas extends BaseCanvas { 

    /**
     * The owning MIDlet, used here to quit and to show the About, Rules and Help forms.
     */
    public final Sudoku midlet;
    /**
     * Incremented once per key press in keyPressed; nothing in this class reads it back.
     */
    public int keyPressCount = 0;

    /**
     * Current screen. Codes as used by paint and the handlers: 100 splash, 150 main menu, 170
     * options, 175 confirm new game at a changed level, 180 highscore level picker, 190 highscore
     * table, 199 quit confirm, 250 building a grid, 300 playing, 310 pencil-mark limit message,
     * 311 cannot-clear message, 320 in-game menu, 325 statistics, 330 reset confirm, 390 solved,
     * 399 leave-game confirm. The initial 0 matches no branch in paint, so only the white clear is
     * drawn.
     */
    public int gameState = 0;
    /**
     * Set to 1 by newGame and resetGame; updateMainMenu then puts a "Continue" entry at the top of
     * the main menu.
     */
    public int hasSavedGame = 0;
    /**
     * Set to 1 once the player leaves the board for a menu. On the main menu it makes the right
     * soft key return to the board instead of asking to quit, swaps the exit button for back, and
     * lets updateMainMenu append "Exit".
     */
    public int fromGame = 0;
    /**
     * Entry mode on the board: 0 writes pen values and 3 toggles pencil marks. The right soft key
     * flips between them, and newGame and resetGame return it to 0.
     */
    public int markMode = 0;
    /**
     * Index into GameOptions.sceneLabels and selector between the two geometries in applyLayout;
     * flipped from the in-game menu.
     */
    public int symbolMode = 0;
    /**
     * With quick keys on, * arms the next digit as a pencil mark and # arms it as a pen value.
     * Each handler clears the other flag, and both are cleared once a digit is applied.
     */
    public boolean starMode = false;
    public boolean hashMode = false;

    /**
     * Main menu labels. Actions are chosen by comparing the selected label text, so renaming an
     * entry here or in updateMainMenu must be matched in activateMainMenuItem.
     */
    public Vector mainMenuItems = new Vector(7);
    public int mainMenuIndex = 0;

    /**
     * Option labels, matched by their text in changeOption and drawOptions.
     */
    public Vector optionItems = new Vector(4);
    public int optionIndex = 0;

    /**
     * In-game menu labels. The symbol-mode entry is replaced in place when toggled, and the last
     * entry is preselected whenever the menu opens.
     */
    public Vector gameMenuItems = new Vector(6);
    public int gameMenuIndex = 0;

    /**
     * Zero-based level shown in the highscore picker and table. It wraps over 0..4 and selects the
     * slots starting at highscoreLevel * 5.
     */
    public int highscoreLevel = 0;

    public Vector statsItems = new Vector(3);

    /**
     * Difficulty 1..5 chosen in options. Levels below 4 are generated by SudokuSolver; 4 and above
     * come from fillFromTemplate after a 1.5 s busy pause.
     */
    public int level = 3;
    /**
     * Copy of level taken on entering options. Leaving options with a different level asks for a
     * new game (state 175).
     */
    public int savedLevel = 3;
    /**
     * Level of the puzzle in play, fixed when it starts. It is used for statistics and to pick the
     * highscore slots, so changing level mid-game does not file the current time under the new
     * level.
     */
    public int statsLevel = 3;
    /**
     * 0 until the solved message has been painted once; this keeps recordHighscore to a single run
     * per solved puzzle.
     */
    public int solvedShown = 0;
    /**
     * Cycled 0/1 by changeOption when the selected option is labelled "Sound".
     */
    public int soundOn = 0;
    /**
     * 1 turns digits 2, 4, 6, 8 into cursor moves unless * or # has armed an entry, and it hides
     * the pen/pencil button on the board.
     */
    public int quickKeys = 0;
    
    /**
     * Index into GameOptions.markLabels for the options screen; changeOption cycles it between 0
     * and 1.
     */
    public int mistakesOn = 1;

    /**
     * Cursor row and column, each 0..8 with wraparound; the selected cell is cells[boardX + boardY
     * * 9].
     */
    public int boardY = 0;
    public int boardX = 0;
  
    /**
     * Five best times for each of five levels, in slot (level - 1) * 5 + rank, with rank 0 the
     * fastest. A time of 0 marks an empty slot. highscoreDates holds epoch milliseconds for each
     * slot and is shifted together with the times.
     */
    long[] highscoreTimes = new long[25];
    long[] highscoreDates = new long[25];

    public Image mainMenuBackground = null;
    public Image highscoresBackground = null;
    
    /**
     * Created by loadImages only when the platform does not double buffer. paint then draws into
     * it and copies it to the screen in one step.
     */
    public Image offscreenImage = null;

 
    /**
     * Digit images in four size variants; element i - 1 holds digit i, loaded by loadImages from
     * "/<i>_s.png", "_m", "_l" and "_r".
     */
    public Image[] snumbers = new Image[9];
    public Image[] mnumbers = new Image[9];
    public Image[] lnumbers = new Image[9];
    public Image[] rnumbers = new Image[9];

    /**
     * A second image set per digit; element i - 1 comes from "/<i>_i_m.png", "_i_l" and "_i_r".
     */
    public Image[] simages = new Image[9];
    public Image[] limages = new Image[9];
    public Image[] rimages = new Image[9];

    
    public Image snowScreenImage = null;
    public Image snowGridImage = null;
    public Image symbolKeyImage = null;

    /**
     * Soft-key button images addressed by index in drawCommands calls: 0 more, 1 pen, 2 pencil,
     * 3/4 yes/no over the grid, 5 back, 6 select, 7 exit, 8/9 yes/no over a menu, 10 start, 11 a
     * second back image.
     */
    public Image[] buttonImages = new Image[12];

    /**
     * Board cells with cell (x, y) at index x + y * 9. initBoard fills them before any game
     * starts, and later games reuse the same objects.
     */
    public CellState[] cells = new CellState[81];
    public SudokuSolver solver = new SudokuSolver();
    /**
     * Puzzle and solution from the last newGame, read at x * 9 + y. Any puzzle entry above -1 is a
     * given.
     */
    int[] givenValues;
    int[] solutionValues;
    /**
     * Number of given cells in the current puzzle, counted by newGame for the statistics screen.
     */
    int givenCount = 0;

    /**
     * Play time in milliseconds accumulated by stopTimer. While timerRunning is true, the stretch
     * since timerStart is not yet included.
     */
    long elapsedMillis = 0;
    public boolean timerRunning = false;
    /**
     * Start of the current running stretch. It is null when stopped, so a second stopTimer adds
     * nothing.
     */
    Date timerStart;

    /**
     * Built by the constructor only when isDemo returns false; otherwise these fields stay null.
     */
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
     * Code of the most recent key, stored before any handling.
     */
    public int lastKeyCode = 0;

    /**
     * Set by newGame so the board shows a how-to box. In keyPressed, the next key only dismisses
     * it and is not acted on.
     */
    public boolean showInstructions = false;
 
    /**
     * Builds the menus and the option and statistics lists, creates the soft commands unless
     * isDemo, zeroes the highscore slots and allocates the cells. Images are not loaded here.
     */
    public SudokuCanvas(Sudoku midlet, Display display) {
        this.midlet = midlet;
     
        this.setFullScreenMode(true);
        
        // Runs while hasSavedGame and fromGame are still 0, so the first main menu holds just the
        // six default entries.
        updateMainMenu();
        buildGameMenu();

        optionItems.addElement("Level");
        optionItems.addElement("Quick keys");
        optionItems.addElement("Mistakes");

        statsItems.addElement("Level");
        statsItems.addElement("Time");
        statsItems.addElement("Givens");
        statsItems.addElement("Filled");

        Log.info("Screen width: " + this.getWidth() +
                 ", height: " + this.getHeight());


        // Commands are created only when isDemo reports false.
        if ( !SudokuCanvas.isDemo() ) {
            selectCommand = new Command("Select", Command.EXIT, 1);
            backCommand = new Command("Back", Command.BACK, 1);
            exitCommand = new Command("Exit", Command.BACK, 1);
            yesCommand = new Command("Yes", Command.EXIT, 1);
            startCommand = new Command("Start", Command.EXIT, 1);
            noCommand = new Command("No", Command.BACK, 1);
            moreCommand = new Command("More", Command.EXIT, 1);
            startCommand = new Command("Start", Command.EXIT, 1);
            penCommand = new Command("Pen", Command.BACK, 1);
            pencilCommand = new Command("Pencil", Command.BACK, 1);
        }

        // i runs over levels 1..5 and j over ranks 0..4, covering all 25 slots at (i - 1) * 5 + j.
        for ( int i = 1; i < 6; i++ ) {
            for ( int j = 0; j < 5; ++j ) {
                highscoreDates[(i-1)*5+j]= 0;
                highscoreTimes[(i-1)*5+j] = 0;
            }
        }
        
        // Cells are allocated before the first newGame or paint reads them.
        this.initBoard();
    }

    /**
     * Populates the overlay menu with actions relevant to the active puzzle.
     */
    protected final void buildGameMenu() {
        // Entries are matched by text, but opening the menu selects the last index, so "Cancel"
        // must stay last for fire to be undone by a second fire. The symbol-mode label is taken
        // from symbolMode when the menu is built.
        gameMenuItems.addElement("Statistics");
        gameMenuItems.addElement("Clear");
        gameMenuItems.addElement("Reset");
        gameMenuItems.addElement("Cheat");
        gameMenuItems.addElement(GameOptions.sceneLabels[symbolMode]);
        gameMenuItems.addElement("Main menu");
        gameMenuItems.addElement("Cancel");
    }

    /**
     * Loads all bitmap resources and creates the offscreen buffer when needed.
     */
    public final void loadImages() {

        // When the device draws straight to the screen, a full-screen offscreen image is made so
        // that paint can compose each frame before copying it.
        if ( !this.isDoubleBuffered() ) {
            Log.info("Double buffering enabled.");

            offscreenImage = Image.createImage(getWidth(), getHeight());

        }

        mainMenuBackground = BoardPainter.loadImage(null, "/main_menu.png");
        snowScreenImage = BoardPainter.loadImage(null, "/snow_screen.png");
        snowGridImage = BoardPainter.loadImage(null, "/snow_grid.png");
        symbolKeyImage = BoardPainter.loadImage(null, "/symbol_key.png");

        highscoresBackground = BoardPainter.loadImage(null, "/highscores_level_background.png");
       
        // Indices here are the button numbers passed to BoardPainter.drawCommands by the drawing
        // methods below.
        buttonImages[0] = BoardPainter.loadImage(null, "/more_button.png");

        buttonImages[1] = BoardPainter.loadImage(null,"/pen_button.png");
        buttonImages[2] = BoardPainter.loadImage(null,"/pencil_button.png");

        buttonImages[4] = BoardPainter.loadImage(null,"/no_grid_button.png");
        buttonImages[3] = BoardPainter.loadImage(null,"/yes_grid_button.png");

        buttonImages[9] = BoardPainter.loadImage(null,"/no_menu_button.png");
        buttonImages[8] = BoardPainter.loadImage(null,"/yes_menu_button.png");

        buttonImages[5] = BoardPainter.loadImage(null,"/back_button.png");
        buttonImages[7] = BoardPainter.loadImage(null,"/exit_button.png");
        buttonImages[6] = BoardPainter.loadImage(null,"/select_button.png");

        buttonImages[10] = BoardPainter.loadImage(null,"/start_button.png");
        buttonImages[11] = BoardPainter.loadImage(null,"/back_button2.png");

        // i runs from 1 to 9; each file name is built from the digit and stored at i - 1.
        for ( int i = 1; i <= 9; i++ ) {
            snumbers[i-1] = BoardPainter.loadImage(null, "/" + i + "_s.png");
            mnumbers[i-1] = BoardPainter.loadImage(null, "/" + i + "_m.png");
            lnumbers[i-1] = BoardPainter.loadImage(null, "/" + i + "_l.png");
            rnumbers[i-1] = BoardPainter.loadImage(null, "/" + i + "_r.png");

            simages[i-1] = BoardPainter.loadImage(null, "/" + i + "_i_m.png");
            limages[i-1] = BoardPainter.loadImage(null, "/" + i + "_i_l.png");
            rimages[i-1] = BoardPainter.loadImage(null, "/" + i + "_i_r.png");
        }
    }

    /**
     * Every key enters here. A pending instructions box swallows the key. Otherwise the handlers
     * are tried in order, and the first one that recognises the code ends the chain, even if it
     * changes nothing in the current state. Digits are offered first, so on the board 2, 4, 5, 6
     * and 8 are taken as digits; elsewhere they fall through to navigation and fire.
     */
    protected final void keyPressed(int keyCode) {
        lastKeyCode = keyCode;

        System.out.println("keyPressed(), keyCode: " + keyCode +
                           ", gameState: " + gameState);


        this.keyPressCount++;

        if ( this.showInstructions == true ) {
            this.showInstructions = false;
        } else if ( this.handleDigitKey(keyCode)
            || this.handleSoftLeftKey(keyCode)
            || this.handleSoftRightKey(keyCode)
            || this.handleFireKey(keyCode)
            || this.handleUpKey(keyCode)
            || this.handleDownKey(keyCode)
            || this.handleLeftKey(keyCode)
            || this.handleRightKey(keyCode)
            || this.handleStarKey(keyCode) ) {
        } else {
            // The # handler comes last, so its return value has no further use.
            this.handleHashKey(keyCode);
        }

        Log.debug("position - boardPosX: " + boardX +
                  ", boardPosY: " + boardY);
        
  
        // Every key ends in a repaint, so most handlers only change state and leave the drawing to
        // paint.
        repaint();
        System.gc();
    }

    /**
     * Handles numeric entry, mark toggles, and clearing using keypad digits.
     */
    private boolean handleDigitKey(int keyCode) {
        // Digits are consumed only on the board; returning false elsewhere lets the same key reach
        // navigation or fire.
        if (gameState != 300) {
            return false;
        }

        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            Log.debug("keyNumber selected");
            // KEY_NUM0..KEY_NUM9 are consecutive codes, so subtracting gives 0..9.
            int digit = keyCode - KEY_NUM0;
            // With quick keys on and nothing armed, 2/4/6/8 move the cursor by calling the
            // direction handlers directly; other digits are swallowed with no effect.
            if (quickKeys == 1 && !hashMode && !starMode) {
                if (digit == 2) {
                    handleUpKey(KEY_NUM2);
                } else if (digit == 4) {
                    handleLeftKey(KEY_NUM4);
                } else if (digit == 6) {
                    handleRightKey(KEY_NUM6);
                } else if (digit == 8) {
                    handleDownKey(KEY_NUM8);
                }
            } else {
                Log.debug("hash: " + hashMode + ", star: " + starMode);
                // Pen entry applies in pen mode with quick keys off, or with # armed and quick
                // keys on.
                if ((markMode == 0 && quickKeys == 0)
                        || (hashMode && quickKeys == 1)) {
                    // Given cells ignore pen input, so the inner check for a given cell never
                    // succeeds here.
                    if (!cells[boardX + boardY * 9].given) {
                        hashMode = false;
                        starMode = false;
                        // 0 empties the cell through reset.
                        if (digit == 0) {
                            if (!cells[boardX + boardY * 9].given) {
                                cells[boardX + boardY * 9].reset();
                                gameState = 300;
                            } else if (cells[boardX + boardY * 9].given) {
                                gameState = 311;
                                repaint();
                                serviceRepaints();
                                try {
                                    Thread.sleep(2000L);
                                } catch (InterruptedException e) {
                                }

                                gameState = 300;
                                repaint();
                                serviceRepaints();
                            }
                        } else {
                            // Any digit 1..9 is written, right or wrong. If every cell then
                            // matches its solution, state 390 is set, and its first paint records
                            // the highscore.
                            cells[boardX + boardY * 9].value = digit;
                            if (isSolved()) {
                                gameState = 390;
                            }
                        }
                    }
                } else if (((markMode == 3 && quickKeys == 0)
                        || (starMode && quickKeys == 1))
                        && (digit > 0 && digit < 10)
                        && !cells[boardX + boardY * 9].given) {
                    // Pencil entry applies in pencil mode with quick keys off, or with * armed and
                    // quick keys on; 0 and given cells are excluded. Marks are a string of nine
                    // '0'/'1' characters at position digit - 1, and markCount tracks how many are
                    // '1'.
                    hashMode = false;
                    starMode = false;

                    // An existing mark is cleared, so the same digit twice toggles it: marks
                    // "001000000" with digit 3 become "000000000" and markCount drops from 1 to 0.
                    if (cells[boardX + boardY * 9]
                            .pencilMarks.charAt(digit - 1) == '1') {
                        cells[boardX + boardY * 9].markCount--;
                        cells[boardX + boardY * 9].pencilMarks =
                                Util.replaceCharAt(
                                    cells[boardX + boardY * 9].pencilMarks,
                                    digit - 1,
                                    '0');
                    } else if (cells[boardX + boardY * 9].markCount
                            == 4) {
                        // A fifth mark is refused: state 310 is painted with its limit message for
                        // 2 s, then play resumes.
                        gameState = 310;
                        pauseBriefly(2000L);
                        gameState = 300;
                    } else {
                        // Example: digit 5 on "000000000" gives "000010000" and markCount 1.
                        cells[boardX + boardY * 9].markCount++;
                        Log.debug("PRZED: "
                                + cells[boardX + boardY * 9].pencilMarks);
                        cells[boardX + boardY * 9].pencilMarks =
                                Util.replaceCharAt(
                                    cells[boardX + boardY * 9].pencilMarks,
                                    digit - 1,
                                    '1');
                        Log.debug("PO: "
                                + cells[boardX + boardY * 9].pencilMarks);
                    }
                }
            }
            // Returns true for every digit in state 300, even when nothing changed, so the key
            // never reaches navigation.
            return true;
        }
        return false;
    }

    /**
     * Processes the fire/OK key depending on the active screen state.
     */
    private boolean handleFireKey(int keyCode) {
        // KEY_NUM5 acts as fire only off the board, because on the board it is a digit;
        // -5 is fire in every state.
        if ((keyCode != KEY_NUM5 || gameState == 300)
                && keyCode != -5) {
            return false;
        }

        // Fire is consumed in every state once the code matches, including states with no branch
        // below.
        if (gameState == 150) {
            activateMainMenuItem();
        } else if (gameState == 320) {
            activateGameMenuItem();
        } else if (gameState == 170) {
            changeOption();
        } else if (gameState == 300) {
            // From the board, fire opens the in-game menu with the last entry (Cancel) selected,
            // so a second fire returns to the board.
            fromGame = 1;
            gameMenuIndex = gameMenuItems.size() - 1;
            gameState = 320;
        } else if (gameState == 390) {
            // On the solved screen and on the level-change confirm, fire starts a new game. 250 is
            // set first so that the busy box is what gets painted during the pause and the
            // generation; newGame starts the timer itself.
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            gameState = 300;
        } else if (gameState == 180) {
            // Moves from the level picker to the table for highscoreLevel.
            gameState = 190;
        } else if (gameState == 175) {
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            gameState = 300;
        }

        return true;
    }

    /**
     * Updates selection or cursor focus when navigating upwards.
     */
    private boolean handleUpKey(int keyCode) {
        // The up handler accepts KEY_NUM2, UP and -1.
        if (keyCode != KEY_NUM2
                && keyCode != UP
                && keyCode != -1) {
            return false;
        }

        Log.debug("keyUp selected");

        // The row wraps from 0 to 8, and each menu wraps from its first entry to its last.
        if (gameState == 300) {
            boardY--;
            if (boardY < 0) {
                boardY = 8;
            }
        } else if (gameState == 150) {
            mainMenuIndex--;
            if (mainMenuIndex < 0) {
                mainMenuIndex = mainMenuItems.size() - 1;
            }
        } else if (gameState == 170) {
            optionIndex--;
            if (optionIndex < 0) {
                optionIndex = optionItems.size() - 1;
            }
        } else if (gameState == 320) {
            gameMenuIndex--;
            if (gameMenuIndex < 0) {
                gameMenuIndex = gameMenuItems.size() - 1;
            }
        } else if (gameState == 180) {
            highscoreLevel--;
            if (highscoreLevel < 0) {
                // Five levels, indices 0..4.
                highscoreLevel = 4;
            }
        }

        return true;
    }

    /**
     * Updates selection or cursor focus when navigating downwards.
     */
    private boolean handleDownKey(int keyCode) {
        // Down accepts KEY_NUM8 and -2.
        if (keyCode != KEY_NUM8 && keyCode != -2) {
            return false;
        }

        Log.debug("keyDown selected");
        if (gameState == 300) {
            // Modulo wraps 8 to 0, mirroring the explicit wrap in handleUpKey; each list's size
            // sets its own wrap. Example: mainMenuIndex 6 with 7 items becomes 0.
            boardY = (boardY + 1) % 9;
        } else if (gameState == 150) {
            mainMenuIndex = (mainMenuIndex + 1) % mainMenuItems.size();
        } else if (gameState == 170) {
            optionIndex = (optionIndex + 1) % optionItems.size();
        } else if (gameState == 320) {
            gameMenuIndex = (gameMenuIndex + 1) % gameMenuItems.size();
        } else if (gameState == 180) {
            highscoreLevel = (highscoreLevel + 1) % 5;
        }

        return true;
    }

    /**
     * Updates selection or cursor focus when navigating left.
     */
    private boolean handleLeftKey(int keyCode) {
        // Left and right move the cursor only on the board; in menus the key is consumed with no
        // effect.
        if (keyCode != KEY_NUM4
                && keyCode != LEFT
                && keyCode != -3) {
            return false;
        }

        Log.debug("keyLeft selected");
        if (gameState == 300) {
            boardX--;
            if (boardX < 0) {
                boardX = 8;
            }
        }

        return true;
    }

    /**
     * Updates selection or cursor focus when navigating right.
     */
    private boolean handleRightKey(int keyCode) {
        if (keyCode != KEY_NUM6
                && keyCode != RIGHT
                && keyCode != -4) {
            return false;
        }

        Log.debug("keyRight selected");
        if (gameState == 300) {
            // Wraps 8 to 0, as the left handler wraps 0 to 8.
            boardX = (boardX + 1) % 9;
        }

        return true;
    }

    /**
     * Maps the soft-left button depending on the current state.
     */
    private boolean handleSoftLeftKey(int keyCode) {
        // Code -202 is handled as the left soft key and -203 as the right one; both are consumed
        // in every state.
        if (keyCode != -202) {
            return false;
        }

        Log.debug("keySoftLeft selected");

        // The left soft key is the select/yes side. It activates the highlighted item, confirms
        // quit (199), leaving (399), reset (330) or a new game (390, 175), and on the board it
        // opens the in-game menu.
        if (gameState == 150) {
            activateMainMenuItem();
        } else if (gameState == 199) {
            this.midlet.quit();
        } else if (gameState == 170) {
            changeOption();
        } else if (gameState == 320) {
            activateGameMenuItem();
        } else if (gameState == 399) {
            // Leaving the game sets fromGame and calls updateMainMenu so that Continue and Exit
            // match the flags.
            fromGame = 1;
            gameState = 150;
            updateMainMenu();
        } else if (gameState == 300) {
            fromGame = 1;
            gameMenuIndex = gameMenuItems.size() - 1;
            gameState = 320;
        } else if (gameState == 330) {
            // resetGame already starts the timer, so this startTimer finds it running and keeps
            // that start.
            resetGame();
            startTimer();
            gameState = 300;
        } else if (gameState == 390) {
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            // newGame also starts the timer, so this call changes nothing.
            startTimer();
            gameState = 300;
        } else if (gameState == 180) {
            gameState = 190;
        } else if (gameState == 175) {
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            startTimer();
            gameState = 300;
        }

        return true;
    }

    /**
     * Maps the soft-right button depending on the current state.
     */
    private boolean handleSoftRightKey(int keyCode) {
        if (keyCode != -203) {
            return false;
        }

        // The right soft key is the back/no side of each screen.
        if (gameState == 150) {
            // After a game, back returns to the board and resumes the clock stopped by "Main
            // menu"; otherwise the main menu asks to quit.
            if (fromGame == 1) {
                startTimer();
                gameState = 300;
            } else {
                gameState = 199;
            }
        } else if (gameState == 199) {
            gameState = 150;
        } else if (gameState == 170) {
            // Example: entering options at level 3 and cycling to 4 makes back ask for a new
            // level-4 game; cycling round to 3 again just returns.
            if (savedLevel != level) {
                gameState = 175;
            } else {
                gameState = 150;
            }
        } else if (gameState == 300) {
            // On the board it flips between pen (0) and pencil (3), which also swaps the button
            // drawBoard shows.
            if (markMode == 0) {
                markMode = 3;
            } else {
                markMode = 0;
            }
        } else if (gameState == 399) {
            // Each no/back that returns to the board restarts the clock; for 325 this resumes the
            // stretch that Statistics stopped.
            startTimer();
            gameState = 300;
        } else if (gameState == 330) {
            startTimer();
            gameState = 300;
        } else if (gameState == 390) {
            startTimer();
            gameState = 300;
        } else if (gameState == 325) {
            startTimer();
            gameState = 300;
        } else if (gameState == 180) {
            gameState = 150;
        } else if (gameState == 190) {
            gameState = 180;
        } else if (gameState == 175) {
            gameState = 150;
        }

        return true;
    }

    /**
     * Arms pencil entry with the star key while in the game state.
     */
    private boolean handleStarKey(int keyCode) {
        if (keyCode != KEY_STAR) {
            return false;
        }

        // Arming happens only on the board; handleDigitKey reads the flag when quick keys are on.
        if (gameState == 300) {
            starMode = true;
            hashMode = false;
        }

        return true;
    }

    /**
     * Arms pen entry with the hash key while in the game state.
     */
    private boolean handleHashKey(int keyCode) {
        if (keyCode != KEY_POUND) {
            return false;
        }

        if (gameState == 300) {
            hashMode = true;
            starMode = false;
        }

        return true;
    }

    /**
     * Executes the action associated with the currently highlighted main menu item.
     */
    private void activateMainMenuItem() {
        // Items are matched by label, so the action does not depend on whether Continue or Exit
        // shifted the indices; with Continue inserted, index 1 is "New game".
        if (mainMenuItems.elementAt(mainMenuIndex).equals("Continue")) {
            startTimer();
            gameState = 300;
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("New game")) {
            // 250 is painted synchronously before the slow generation so the busy message appears;
            // newGame sets 250 again.
            gameState = 250;
            repaint();
            serviceRepaints();
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            gameState = 300;
            startTimer();
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("Exit")) {
            gameState = 199;
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("About")) {
            this.midlet.showForm("About");
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("Rules")) {
            this.midlet.showForm("Rules");
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("Help")) {
            this.midlet.showForm("Help");
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("Game options")) {
            // The snapshot lets back from options detect a level change.
            savedLevel = level;
            gameState = 170;
        } else if (mainMenuItems.elementAt(mainMenuIndex).equals("Highscores")) {
            // The picker always opens at level 1.
            highscoreLevel = 0;
            System.gc();
            gameState = 180;
        }
    }

    /**
     * Cycles option values (level, sound, quick keys, mistakes) based on selection.
     */
    private void changeOption() {
        if (optionItems.elementAt(optionIndex).equals("Level")) {
            // Levels cycle 1..5: from 5, 6 % 6 gives 0, which is clamped to 1; from 3 the result
            // is 4.
            level = (level + 1) % 6;
            if (level < 1) {
                level = 1;
            }
        } else if (optionItems.elementAt(optionIndex).equals("Sound")) {
            soundOn = (soundOn + 1) % 2;
        } else if (optionItems.elementAt(optionIndex).equals("Quick keys")) {
            quickKeys = (quickKeys + 1) % 2;
        } else if (optionItems.elementAt(optionIndex).equals("Mistakes")) {
            mistakesOn = (mistakesOn + 1) % 2;
        }
    }

    /**
     * Applies geometry constants to {@link BoardMetrics} for the active symbol mode.
     */
    protected final void applyLayout() {

        System.out.println("setting screeen 801");

        // BoardMetrics fields are static, so these values hold for every later drawBoard until the
        // next call. The symbol layout moves the grid down (offsetY 33 instead of 15) and uses an
        // 18-pixel cell height instead of 20.
        if (symbolMode == 0) {        
            BoardMetrics.offsetX = 1;
            BoardMetrics.offsetY = 15;
            BoardMetrics.cellWidth = 19;
            BoardMetrics.cellHeight = 20;

            BoardMetrics.valueOffsetX = 4;
            BoardMetrics.valueOffsetY = 4;

            BoardMetrics.noteOffsetX = 2;
            BoardMetrics.noteOffsetY = 6;

            BoardMetrics.smallNoteOffsetX = 2;
            BoardMetrics.smallNoteOffsetY = 2;

            BoardMetrics.altNoteOffsetX = 1;
            BoardMetrics.altNoteOffsetY = 3;

            BoardMetrics.noteStepX = 8;
            BoardMetrics.noteStepY = 6;
            BoardMetrics.altNoteStepX = 8;
            BoardMetrics.altNoteStepY = 9;
        } else {
            BoardMetrics.offsetX = 1;
            BoardMetrics.offsetY = 33;
            BoardMetrics.cellWidth = 19;
            BoardMetrics.cellHeight = 18;

            BoardMetrics.valueOffsetX = 2;
            BoardMetrics.valueOffsetY = 2;

            BoardMetrics.noteOffsetX = 2;
            BoardMetrics.noteOffsetY = 6;

            BoardMetrics.smallNoteOffsetX = 2;
            BoardMetrics.smallNoteOffsetY = 2;

            BoardMetrics.altNoteOffsetX = 1;
            BoardMetrics.altNoteOffsetY = 3;

            BoardMetrics.noteStepX = 8;
            BoardMetrics.noteStepY = 8;
            BoardMetrics.altNoteStepX = 8;
            BoardMetrics.altNoteStepY = 8;
        }
    }

    /**
     * Executes the command tied to the highlighted in-game menu entry.
     */
    private void activateGameMenuItem() {
        // The entry's label equals sceneLabels[symbolMode]. Selecting it switches to the other
        // mode, and the label is replaced in place so that it follows the new mode.
        if (gameMenuItems.elementAt(gameMenuIndex).equals(GameOptions.sceneLabels[0])) {

            System.out.println("switching to symbols");
            gameMenuItems.setElementAt(GameOptions.sceneLabels[1],
                    gameMenuIndex);
            symbolMode = 1;
            gameState = 300;
            this.applyLayout();
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals(GameOptions.sceneLabels[1])) {

            System.out.println("switching to numbers");
            gameMenuItems.setElementAt(GameOptions.sceneLabels[0],
                    gameMenuIndex);
            symbolMode = 0;
            gameState = 300;
            this.applyLayout();
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Statistics")) {
            // Stopping the timer folds the current stretch into elapsedMillis so the statistics
            // show an up-to-date time; leaving 325 restarts it.
            stopTimer();
            gameState = 325;
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Clear")) {
            // Given cells cannot be cleared; the message is shown for 2 seconds instead.
            if (!cells[boardX + boardY * 9].given) {
                cells[boardX + boardY * 9].reset();
                gameState = 300;
            } else if (cells[boardX + boardY * 9].given) {
                gameState = 311;
                repaint();
                serviceRepaints();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }

                gameState = 300;
                repaint();
                serviceRepaints();
            }
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Reset")) {
            // Reset only asks; resetGame runs after a yes in state 330.
            gameState = 330;
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Cheat")) {
            // Copies the solution into the cursor cell, given or not, which can complete the
            // puzzle.
            cells[boardX + boardY * 9].value =
                    cells[boardX + boardY * 9].solution;
            gameState = 300;
            if (isSolved()) {
                gameState = 390;
            }
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Main menu")) {
            // The clock stops while away from the board. updateMainMenu adds Continue, and Exit as
            // well, since fromGame was set when this menu opened.
            stopTimer();
            gameState = 150;
            updateMainMenu();
        } else if (gameMenuItems.elementAt(gameMenuIndex).equals("Cancel")) {
            gameState = 300;
        }
    }

    /**
     * Formats a duration value and appends the provided unit (seconds or minutes).
     */
    private static void appendTime(StringBuffer sb, long value, String unit) {
        // Pads single-digit values with one leading zero: 5 gives "05", 12 gives "12" and 125
        // gives "125".
        if (value < 10) {
            sb.append("0");
        }
        sb.append(value);
        sb.append(unit);
    }

    /**
     * Builds a human-readable minutes/seconds string for the supplied milliseconds.
     */
    private String formatTime(long millis) {
        StringBuffer sb = new StringBuffer();
        // Example: 125000 ms is 125 s, giving 2 minutes and 5 seconds, "02m 05s". Minutes are not
        // wrapped into hours, so 6000000 ms gives "100m 00s".
        long seconds = (millis / 1000) % 60;
        appendTime(sb, (millis / 1000) / 60, "m ");
        appendTime(sb, seconds, "s");
        return sb.toString();
    }

    /**
     * Starts the in-game timer if it is not already running.
     */
    private void startTimer() {
        // A call while running keeps the earlier start, so repeated calls lose no time.
        if (!timerRunning) {
            timerRunning = true;
            timerStart = new Date();
        }
    }

    /**
     * Stops the in-game timer and accumulates elapsed milliseconds.
     */
    public final void stopTimer() {
        timerRunning = false;
        Date end = new Date();
        // A null start means the timer is already stopped, so stopping twice adds nothing the
        // second time.
        if (timerStart != null) {
            elapsedMillis += end.getTime() - timerStart.getTime();
        }
        timerStart = null;
    }

    /**
     * Main drawing routine for all supported game states.
     */
    public final void paint(Graphics g) {

        System.gc();

        Graphics screenGraphics = g;

        // With an offscreen image, all drawing goes to its Graphics, and the original Graphics is
        // kept for the final copy.
        if (offscreenImage != null) {
            g = offscreenImage.getGraphics();
        }

        int screenWidth = this.getWidth();
        int screenHeight = this.getHeight();

        // Each frame starts with a white clear, so no screen has to erase what the previous state
        // drew.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setColor(0, 0, 0);
        g.setFont(GameOptions.labelFont);

        if (gameState == 100) {
            drawSplash(g);
        } else if (gameState == 150) {
            drawMainMenu(g);
        } else if (gameState == 300) {
            drawBoard(g);
        } else if (gameState == 320) {
            drawGameMenu(g);
        } else if (gameState == 170) {
            drawOptions(g);
        } else if (gameState == 325) {
            drawStats(g);
        } else if (gameState == 180) {
            drawLevelSelect(g);
        } else if (gameState == 190) {
            drawHighscores(g);
        } else if (gameState == 399) {
            drawBoard(g);
            BoardPainter.drawCommands(this, g, 8, 9, 0);
            BoardPainter.drawMessageBox(this, g, "Leave the game Yes/No?", true);
        } else if (gameState == 199) {
            drawMainMenu(g);
            BoardPainter.drawMessageBox(this, g, "Quit Yes/No?", true);
        } else if (gameState == 175) {
            drawOptions(g);
            BoardPainter.drawCommands(this, g, 8, 9, 0);
            BoardPainter.drawMessageBox(this,
                g,
                "Start a new game for Level: " + this.level + "?",
                true);
        } else if (gameState == 330) {
            drawBoard(g);
            BoardPainter.drawMessageBox(this, g, "Clear all your entries and start again?", true);
            BoardPainter.drawCommands(this, g, 3, 4, 1);
        } else if (gameState == 250) {
            drawMainMenu(g);
            BoardPainter.drawMessageBox(this, g, "Creating a new grid, please wait...", true);
        } else if (gameState == 311) {
            drawBoard(g);
            BoardPainter.drawMessageBox(this, g, "Cannot clear original marks.", true);

            // The cannot-clear message is drawn once, and the state returns to 300 inside paint.
            // Callers that set 311 keep it on screen by sleeping after serviceRepaints.
            gameState = 300;
        } else if (gameState == 390) {
            drawBoard(g);

            // The first paint of 390 runs recordHighscore, which stops the timer, and shows either
            // the highscore text or a plain congratulation. solvedShown stops a later paint from
            // recording twice, and that later paint drops back to 300.
            if (solvedShown == 0) {
                String message;
                if ((message = recordHighscore()) == null) {
                    message = "Congratulations, you've solved the puzzle!"
                            + " Start new game?";
                }
                BoardPainter.drawMessageBox(this, g, message, true);
                BoardPainter.drawCommands(this, g, 3, 4, 1);
                solvedShown = 1;
            } else {
                gameState = 300;
            }
        } else if (gameState == 310) {
            drawBoard(g);
            BoardPainter.drawMessageBox(this,
                g,
                "Maximum number of pencil marks (4) exceeded.",
                true);
        }

        // g differs from screenGraphics only when the offscreen image was used, and that is
        // exactly when the copy is needed.
        if (g != screenGraphics) {
            screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        System.gc();
    }

    /**
     * Temporarily blocks input while showing busy or alert messages.
     */
    private void pauseBriefly(long millis) {
        // repaint followed by serviceRepaints paints the state the caller set before the sleep.
        // Because the sleep blocks the event thread, keys pressed meanwhile wait until it ends.
        repaint();
        serviceRepaints();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Draws the splash image.
     */
    private static void drawSplash(Graphics g) {
        BoardPainter.drawSplashImage(g, "/splash.png");
    }

    /**
     * Renders the primary navigation menu including optional commands.
     */
    private void drawMainMenu(Graphics g) {
        String[] menuItems = new String[mainMenuItems.size()];
        for (int i = 0; i < mainMenuItems.size(); i++) {
            menuItems[i] = mainMenuItems.elementAt(i).toString();
        }

        BoardPainter.drawOptionList(this, g, menuItems, mainMenuIndex, mainMenuBackground);

        // In the quit confirm, yes/no menu buttons replace select and exit.
        if (gameState == 199) {
            BoardPainter.drawCommands(this, g, 8, 9, 0);
        } else {
            // The right button is exit (7) normally and back (5) once a game was left.
            int backIndex = 7;
            if (fromGame == 1) {
                backIndex = 5;
            }
            BoardPainter.drawCommands(this, g, 6, backIndex, 0);
        }
    }

    /**
     * Prefixes a label when the value is present and appends the supplied value.
     */
    private static String formatLabel(String label, String value) {
        StringBuffer sb = new StringBuffer();
        // An empty label means no prefix: ("Level", "3") gives "Level: 3" and ("", "On") gives
        // "On".
        if (label.compareTo("") != 0) {
            sb.append(label);
            sb.append(": ");
        }
        sb.append(value);
        return sb.toString();
    }

    /**
     * Displays the options panel with current difficulty and input preferences.
     */
    private void drawOptions(Graphics g) {
        String[] menuItems = new String[optionItems.size()];
        for (int i = 0; i < optionItems.size(); i++) {
            // Labels are rebuilt from the current values on each paint, so changeOption needs no
            // other refresh.
            String text = optionItems.elementAt(i).toString();
            if (text.equals("Level")) {
                menuItems[i] = formatLabel("Level", level + "");
            } else if (text.equals("Sound")) {
                menuItems[i] = formatLabel("Quick keys", GameOptions.onOffLabels[quickKeys]);
            } else if (text.equals("Quick keys")) {
                menuItems[i] = formatLabel("Quick keys", GameOptions.onOffLabels[quickKeys]);
            } else if (text.equals("Mistakes")) {
                menuItems[i] = formatLabel("", GameOptions.markLabels[mistakesOn]);
            } else {
                menuItems[i] = text;
            }
        }

        BoardPainter.drawOptionList(this, g, menuItems, optionIndex, mainMenuBackground);

        // drawOptions also runs under state 175, where paint draws the confirm buttons instead.
        if (gameState == 170) {
            BoardPainter.drawCommands(this, g, 6, 5, 0);
        }
    }

    /**
     * Draws the in-game menu overlay above the active puzzle.
     */
    private void drawGameMenu(Graphics g) {
        // The board is drawn first so the popup menu appears over the puzzle.
        drawBoard(g);
        String[] menuItems = new String[gameMenuItems.size()];
        for (int i = 0; i < gameMenuItems.size(); i++) {
            menuItems[i] = gameMenuItems.elementAt(i).toString();
        }
        BoardPainter.drawPopupMenu(this, g, menuItems, gameMenuIndex);
    }

    /**
     * Renders live statistics such as level, timer and completion totals.
     */
    private void drawStats(Graphics g) {
        String[] menuItems = new String[statsItems.size()];
        for (int i = 0; i < statsItems.size(); i++) {
            String text = statsItems.elementAt(i).toString();
            if (text.equals("Level")) {
                menuItems[i] = formatLabel("Level", statsLevel + "");
            } else if (text.equals("Time")) {
                // elapsedMillis is current here because Statistics stopped the timer before
                // entering 325.
                menuItems[i] = formatLabel("Time", formatTime(elapsedMillis));
            } else if (text.equals("Givens")) {
                menuItems[i] = formatLabel("Givens", givenCount + "");
            } else if (text.equals("Filled")) {
                // Filled counts givens as well as entries.
                menuItems[i] = formatLabel("Filled", countFilled() + "");
            } else {
                menuItems[i] = text;
            }
        }

        BoardPainter.drawOptionList(this,g,menuItems, -1, mainMenuBackground);
        
        BoardPainter.drawCommands(this, g, -1, 5, 0);
    }

    /**
     * Displays the level picker used when browsing highscore tables.
     */
    private void drawLevelSelect(Graphics g) {
        String[] menuItems = new String[5];
        for (int i = 1; i < 6; i++) {
            // Labels run from "Level: 1" to "Level: 5" at index i - 1, matching highscoreLevel.
            menuItems[i - 1] = formatLabel("Level", i + "");
        }
        
        BoardPainter.drawOptionList(this, g, menuItems, highscoreLevel, mainMenuBackground);
        BoardPainter.drawCommands(this, g, 6, 5, 0);
    }

    /**
     * Paints the highscore table for the currently selected level.
     */
    private void drawHighscores(Graphics g) {
        // recordHighscore fills the lowest qualifying rank, so an empty fastest slot means the
        // level has no scores.
        if (highscoreTimes[(highscoreLevel) * 5 + 0] == 0) {
            BoardPainter.drawOptionList(this,
                g,
                new String[] {"No highscores yet."},
                -1,
                highscoresBackground);
            BoardPainter.drawCommands(this, g, -1, 11, 0);
           return;
        }

        // One Calendar and one Date are reused for every row.
        Calendar c = Calendar.getInstance();
        Date date = new Date();

        String[] dates = new String[5];
        String[] time  = new String[5];

        for (int i = 0; i < 5; i++) {
            // Zero slots render as blank lines; a filled row reads like "1. 02m 05s", with its
            // date as day/month/year.
            if (highscoreTimes[(highscoreLevel) * 5 + i] > 0) {
                date.setTime(highscoreDates[(highscoreLevel) * 5 + i]);
                c.setTime(date);
                time[i] = (i + 1) + ". "
                        + formatTime(highscoreTimes[(highscoreLevel) * 5 + i]);

                // only the last digit of the year is shown
                String year = (new Integer(c.get(Calendar.YEAR))).toString().substring(3, 4);
                dates[i] = c.get(Calendar.DATE) + "/"
                        + (c.get(Calendar.MONTH) + 1) + "/"
                        + year;
            } else {
                time[i] = "";
                dates[i] = "";
            }
        } 

        
         BoardPainter.drawTwoColumnText(g, 45,time,
                15, dates, 110,
                highscoresBackground);

        BoardPainter.drawCommands(this,g, -1, 11, 0);
    }

    /**
     * Draws the play grid, numbers, pencils, and interactive messaging.
     */
    private void drawBoard(Graphics g) {

        BoardPainter.drawBoard(this, g, boardX, boardY);
        // The instructions text depends on quick keys, because that setting changes which keys
        // navigate and enter values.
        if ( showInstructions == true ) {
            if ( quickKeys == 1 ) {
                BoardPainter.drawMessageBox(this, g,
                "Use keys: 2, 4, 6, 8 to navigate." +
                " Click \"#\" followed by 1 - 9 to enter a Pen mark." +
                " Click \"*\" followed by 1 - 9 to enter a Pencil mark.", true);
            } else {
                BoardPainter.drawMessageBox(this, g,
                "Click the PEN button to change it into a PENCIL." +
                " Turn \"Quick keys on\" in \"Game options\"" +
                " to use 2, 4, 6, 8 to navigate.", true);
            }
        }

        // The right button shows the entry mode: pen (1) in pen mode and pencil (2) otherwise, or
        // -1 when quick keys are on.
        int rightButton = 2;

        if (markMode == 0) {
            rightButton = 1;
        }

        if (quickKeys == 1) {
            rightButton = -1;
        }

        // These states have paint draw their own yes/no buttons over the board.
        if (gameState == 330 || gameState == 390) {
        } else {
            BoardPainter.drawCommands(this, g, 0, rightButton, 1);
        }
    }

    /**
     * Counts how many cells currently hold an entered value.
     */
    private int countFilled() {
        int count = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // A value of 0 counts as empty.
                if (cells[x + y * 9].value != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Keeps the main menu in step with hasSavedGame and fromGame. The default entries are added
     * only when the list is empty, and the contains checks keep repeated calls from adding
     * anything twice.
     */
    public final void updateMainMenu() {

        if ( mainMenuItems.size() == 0 ) {
            mainMenuItems.addElement("New game");
            mainMenuItems.addElement("Highscores");
            mainMenuItems.addElement("Game options");
            mainMenuItems.addElement("Help");
            mainMenuItems.addElement("Rules");
            mainMenuItems.addElement("About");
        }

         if ( hasSavedGame == 1 ) {
             if ( !mainMenuItems.contains("Continue") ) {
                 // Continue goes in at index 0 so it is the top entry.
                 mainMenuItems.insertElementAt("Continue", 0);
             }
         } else {
            if ( mainMenuItems.contains("Continue") ) {
                mainMenuItems.removeElementAt(
                    mainMenuItems.indexOf("Continue"));
            }
        }

        if ( fromGame == 1 ) {
            if ( !mainMenuItems.contains("Exit") ) {
                mainMenuItems.addElement("Exit");
            }
        } else {
            if ( mainMenuItems.contains("Exit") ) {
                mainMenuItems.removeElementAt(
                    mainMenuItems.indexOf("Exit"));
            }
        }
    }

    
    /**
     * Scans all 81 cells and returns false at the first mismatch.
     */
    private boolean isSolved() {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // The board counts as solved only when every cell's entered value equals its
                // solution, givens included.
                if (cells[x + y * 9].value != cells[x + y * 9].solution) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Records the current time in the level's highscore table when it beats a saved score.
     */
    private String recordHighscore() {
      
        // Stops the clock so that elapsedMillis is the final time.
        stopTimer();
        StringBuffer sb = new StringBuffer();


        // foundPos ends as the lowest rank whose slot is empty or slower. Example: times {60000,
        // 90000, 0, 0, 0} and a time of 75000: ranks 4, 3, 2 and 1 qualify and rank 0 does not, so
        // foundPos is 1.
        int foundPos = -1;
        for (int i = 0; i < 5; ++i) {
            if (elapsedMillis < highscoreTimes[(statsLevel-1)*5 + 5 - i - 1]
                    ||
                (highscoreTimes[(statsLevel-1)*5 + 5 - i - 1] == 0)) {
                foundPos = 5 - i - 1;
            }
        }

        if (foundPos > -1) {
            // Slots below foundPos move down one rank and the slowest is dropped; with foundPos 1,
            // rank 4 takes rank 3, down to rank 2 taking rank 1's 90000.
            for (int i = 4; i > foundPos; i--) {
                highscoreTimes[(statsLevel-1)*5 + i] = highscoreTimes[(statsLevel-1)*5 + i - 1];
                highscoreDates[(statsLevel-1)*5 + i] = highscoreDates[(statsLevel-1)*5 + i - 1];
            }

            sb.append("Congratulations, you've got a highscore ");
            sb.append(formatTime(elapsedMillis));
            sb.append("! Start new game?");

            highscoreTimes[(statsLevel-1)*5 + foundPos] = elapsedMillis;
            highscoreDates[(statsLevel-1)*5 + foundPos] = (new Date()).getTime();
            return sb.toString();
        }

        // null means no place was earned, and paint then shows the plain message.
        return null;
    }

    /**
     * Restores the puzzle to its givens and restarts the timing, keeping the same solution.
     */
    private void resetGame() {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // Givens keep their value and their given flag; every other cell is fully
                // cleared.
                if (cells[x + y * 9].given) {
                    int solution = cells[x + y * 9].solution;
                    cells[x + y * 9].reset();
                    cells[x + y * 9].solution = solution;
                    cells[x + y * 9].value = solution;
                    cells[x + y * 9].given = true;
                } else {
                    cells[x + y * 9].reset();
                }
            }
        }

        // The running timer is stopped so the time played before the reset is dropped and
        // startTimer below takes a new start.
        stopTimer();
        elapsedMillis = 0;
        hasSavedGame = 1;
        boardY = 0;
        boardX = 0;
        markMode = 0;
        // statsLevel is taken from level, as in newGame.
        statsLevel = level;
        // solvedShown is cleared so that solving again records a time.
        solvedShown = 0;

        this.startTimer();
        System.gc();
    }

    /**
     * Paints the busy state, builds a puzzle, loads it into the cells and resets the cursor, modes
     * and clock.
     */
    private void newGame() {
        gameState = 250;
        repaint();
        serviceRepaints();
        System.gc();

        if (level < 4) {
            // The solver is recreated if it is null.
            if (solver == null) {
                solver = new SudokuSolver();
            }
            givenValues = solver.generate(level);
            solutionValues = solver.solve(givenValues);
        } else {
            givenValues = new int[81];
            solutionValues = new int[81];
            SudokuSolver.fillFromTemplate(level, givenValues, solutionValues);
        }

        givenCount = 0;
          for (int x = 0; x < 9; x++) {
              for (int y = 0; y < 9; y++) {
                  cells[x + y * 9].reset();
                  // reset leaves given as it was, so every cell is explicitly made a non-given
                  // before the givens are applied.
                  cells[x + y * 9].given = false;
                  // Every cell gets its solution, so isSolved and Cheat work for givens and blanks
                  // alike.
                  cells[x + y * 9].solution = solutionValues[x * 9 + y];
                  // A solver value above -1 marks a given: its value is entered up front and the
                  // cell is made a given so Clear, Reset and digit entry leave it alone.
                  if (givenValues[x * 9 + y] > -1) {
                      cells[x + y * 9].value = givenValues[x * 9 + y];
                      cells[x + y * 9].given = true;
                      givenCount++;
                  }
              }
        }

        // elapsedMillis is zeroed before startTimer takes its start.
        elapsedMillis = 0;
        hasSavedGame = 1;
        boardY = 0;
        boardX = 0;
        markMode = 0;
        statsLevel = level;
        solvedShown = 0;
        // The next key press or command dismisses the instructions box.
        this.showInstructions=true;

        this.startTimer();
        System.gc();
    }

    /**
     * Creates the CellState objects once; newGame and resetGame later clear them through reset.
     */
    private void initBoard() {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                cells[x + y * 9] = new CellState();
                cells[x + y * 9].reset();
            }
        }
    }

    /**
     * Returns true exactly when BoardMetrics.lineWidth equals BoardMetrics.defaultLineWidth; in
     * that case the constructor creates no commands.
     */
    public static boolean isDemo() {
    
        if ( BoardMetrics.defaultLineWidth == BoardMetrics.lineWidth ) {
            return true;
        }
        
        return false;

    }

    /**
     * Command counterpart of the soft keys. The first matching pair of state and command wins, and
     * any other command falls to the per-state branches below, which mostly mirror the right soft
     * key.
     */
    public final void commandAction(Command c, Displayable d) {

        if (gameState == 150 && c == selectCommand) {
            this.activateMainMenuItem();
        } else if ( this.showInstructions == true ) {
            this.showInstructions = false;
            this.gameState = 300;
        } else if (gameState == 199 && c == yesCommand) {
            this.midlet.quit();
        } else if (gameState == 170 && c == selectCommand) {
            this.changeOption();
        } else if (gameState == 320 && c == selectCommand) {
            this.activateGameMenuItem();
        } else if (gameState == 399 && c == yesCommand) {
            fromGame = 1;
            gameState = 150;
            updateMainMenu();
        } else if (gameState == 300 && c == moreCommand) {
            fromGame = 1;
            gameMenuIndex = gameMenuItems.size() - 1;
            gameState = 320;
        } else if (gameState == 330 && c == yesCommand) {
            resetGame();
            gameState = 300;
        } else if (gameState == 390 && c == yesCommand) {
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            gameState = 300;
        } else if (gameState == 180 && c == selectCommand) {
            gameState = 190;
        } else if (gameState == 175 && c == yesCommand) {
            gameState = 250;
            if (level >= 4) {
                pauseBriefly(1500L);
            }
            newGame();
            gameState = 300;
        } else if (gameState == 150) {

            if (fromGame == 1) {
                gameState = 300;
            } else {
                gameState = 199;
            }
        } else if (gameState == 199) {
            gameState = 150;
        } else if (gameState == 170) {
            if (savedLevel != level) {
                gameState = 175;
            } else {
                gameState = 150;
            }
        } else if (gameState == 300) {
            if (markMode == 0) {
                markMode = 3;
            } else {
                markMode = 0;
            }
        } else if (gameState == 399) {
            gameState = 300;
        } else if (gameState == 330) {
            gameState = 300;
        } else if (gameState == 390) {
            gameState = 300;
        } else if (gameState == 325) {
            gameState = 300;
        } else if (gameState == 180) {
            gameState = 150;
        } else if (gameState == 190) {
            gameState = 180;
        } else if (gameState == 175) {
            gameState = 150;
        }
        // Every command ends in a repaint, as every key does in keyPressed.
        repaint();
    }
}
