/*
 * Plays the game on the one MIDlet that GameFixture starts, pressing keys on its event thread and
 * in places setting SudokuCanvas fields directly. Screens are told apart by gameState codes, such
 * as 150 for the main menu, 300 for the board, 320 for the game menu and 390 for the solved
 * screen. The canvas is shared by every test, so each sets the level and options it depends on
 * before acting.
 */
package sudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import sudoku.board.CellState;
import sudoku.board.SudokuSolverTest;

/**
 * What the game does, one test each, played through the keys of the running MIDlet.
 */
public class SudokuTest extends GameFixture {

    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        // These were captured while the phone first started, before any test ran, so the result
        // does not depend on test order.
        assertTrue(splashShown);
        assertEquals(150, firstScreen);
        assertEquals(Arrays.asList(new String[] {"New game", "Highscores", "Game options", "Help",
                "Rules", "About"}), firstMenu);
    }

    @Test
    public void newGameAtEachLevelShowsGivensOfTheCellsSolution() {
        // Starting at 82 lets level 1 pass with any count, and each later level, generated or
        // fixed, must have strictly fewer givens.
        int previous = 82;
        for (int level = 1; level <= 5; level++) {
            board.level = level;
            choose("New game");
            assertEquals(300, board.gameState);
            assertTrue(board.showInstructions);
            int[] solution = new int[81];
            int givens = 0;
            for (int i = 0; i < 81; i++) {
                CellState cell = board.cells[i];
                solution[i] = cell.solution;
                if (cell.given) {
                    assertEquals(cell.solution, cell.value);
                    givens++;
                } else {
                    assertEquals(0, cell.value);
                }
            }
            SudokuSolverTest.assertSolved(solution);
            assertEquals(givens, board.givenCount);
            assertTrue(givens < previous);
            previous = givens;
            // Pressing 1 dismisses the instructions before the next level is chosen.
            press('1');
            assertFalse(board.showInstructions);
        }
    }

    @Test
    public void arrowsMoveTheCursorAndWrapAtTheEdges() {
        newGame(1);
        press(LEFT);
        press(UP);
        // From the top-left corner LEFT and UP wrap to column 8 and row 8; RIGHT then wraps to
        // column 0, and the two DOWN presses go from row 8 to 0 to 1.
        assertEquals(8, board.boardX);
        assertEquals(8, board.boardY);
        press(RIGHT);
        press(DOWN);
        press(DOWN);
        assertEquals(0, board.boardX);
        assertEquals(1, board.boardY);
        // the cursor cell is drawn in the cursor colour
        assertEquals(0xBEFFFF, pixel(paint(), BoardMetrics.offsetX + 1,
                BoardMetrics.offsetY + BoardMetrics.cellHeight + 1));
    }

    @Test
    public void penWritesAndZeroClearsButGivensRefuse() {
        newGame(1);
        CellState free = moveToCell(false);
        digit(7);
        assertEquals(7, free.value);
        digit(0);
        assertEquals(0, free.value);

        CellState given = moveToCell(true);
        int value = given.value;
        // value % 9 + 1 differs from the given, so the press would change it if writing were
        // allowed.
        digit(value % 9 + 1);
        digit(0);
        assertEquals(value, given.value);
    }

    @Test
    public void pencilTogglesMarksAndAFifthShowsTheLimit() throws Exception {
        newGame(1);
        CellState free = moveToCell(false);
        press(SOFT_RIGHT);
        digit(1);
        digit(2);
        digit(4);
        digit(2);
        // Mark d sits at index d - 1; pressing 2 a second time removed it, leaving marks 1 and 4.
        assertEquals("100100000", free.pencilMarks);
        digit(3);
        digit(9);
        // With 1, 3, 4 and 9 marked, a fifth mark is refused and a message shows, while the board
        // stays in state 300.
        assertTrue(messageWhile('5'));
        assertEquals("101100001", free.pencilMarks);
        assertEquals(0, free.value);
        assertEquals(300, board.gameState);
        press(SOFT_RIGHT);
        digit(5);
        assertEquals(5, free.value);
    }

    @Test
    public void quickKeysMoveAndHashWritesAndStarMarks() {
        newGame(1);
        board.quickKeys = 1;
        board.boardX = 4;
        board.boardY = 4;
        // With quick keys on, 2, 4, 6 and 8 move the cursor up, left, right and down as on a
        // keypad: (4, 4) goes to (5, 3) and back.
        digit(6);
        digit(2);
        assertEquals(5, board.boardX);
        assertEquals(3, board.boardY);
        digit(4);
        digit(8);
        assertEquals(4, board.boardX);
        assertEquals(4, board.boardY);

        CellState free = moveToCell(false);
        // A plain digit no longer writes; # before a digit writes it in pen and * before it marks
        // it in pencil.
        digit(5);
        assertEquals(0, free.value);
        press('#');
        digit(5);
        assertEquals(5, free.value);
        press('*');
        digit(3);
        assertEquals("001000000", free.pencilMarks);
    }

    @Test
    public void gameMenuShowsStatisticsCheatsSwitchesSceneAndLeaves() {
        newGame(1);
        press(FIRE);
        assertEquals(320, board.gameState);
        assertEquals(Arrays.asList(new String[] {"Statistics", "Clear", "Reset", "Cheat",
                "Christmas symbols", "Main menu", "Cancel"}), board.gameMenuItems);
        // The menu opens on Cancel, so FIRE at once closes it.
        assertEquals("Cancel", board.gameMenuItems.elementAt(board.gameMenuIndex));
        press(FIRE);
        assertEquals(300, board.gameState);

        pick("Statistics");
        assertEquals(325, board.gameState);
        // Statistics pauses the timer; painting it here only has to finish without an exception.
        assertFalse(board.timerRunning);
        paint();
        press(SOFT_RIGHT);
        assertEquals(300, board.gameState);

        CellState free = moveToCell(false);
        pick("Cheat");
        assertEquals(free.solution, free.value);

        pick("Christmas symbols");
        // Choosing Christmas symbols sets symbolMode 1, and the entry then reads Snow scene, which
        // sets it back to 0.
        assertEquals(1, board.symbolMode);
        paint();
        pick("Snow scene");
        assertEquals(0, board.symbolMode);

        pick("Main menu");
        assertEquals(150, board.gameState);
        // Once a game exists, the first main menu entry is Continue.
        assertEquals("Continue", board.mainMenuItems.elementAt(0));
    }

    @Test
    public void lastRightDigitCongratulatesAndEntersTheTopFive() throws Exception {
        newGame(1);
        // Empties level 1's five slots, 0 to 4, so the new time must land in slot 0.
        Arrays.fill(board.highscoreTimes, 0, 5, 0L);
        CellState last = null;
        for (int i = 0; i < 81; i++) {
            if (!board.cells[i].given) {
                board.cells[i].value = board.cells[i].solution;
                last = board.cells[i];
                board.boardX = i % 9;
                board.boardY = i / 9;
            }
        }
        // Every free cell now holds its solution and the cursor is on the last one, which is
        // emptied so that one digit press finishes the grid.
        last.value = 0;
        assertTrue(messageWhile('0' + last.solution));
        assertEquals(390, board.gameState);
        assertTrue(board.highscoreTimes[0] > 0);
        assertTrue(board.highscoreDates[0] > 0);
        assertEquals(0, board.highscoreTimes[1]);

        press(FIRE);
        assertEquals(300, board.gameState);
        // FIRE on the solved screen goes back to the board with solvedShown reset and the
        // instructions showing again.
        assertEquals(0, board.solvedShown);
        assertTrue(board.showInstructions);
    }

    @Test
    public void highscoresListTheLevelsThenTheLevelsTable() {
        // Slot 5 starts level 2's table and slot 20 level 5's, five slots per level; level 2's
        // first slot is emptied and level 5 gets one 61 s entry.
        board.highscoreTimes[5] = 0;
        board.highscoreTimes[20] = 61000;
        board.highscoreDates[20] = 1797000000000L;
        choose("Highscores");
        assertEquals(180, board.gameState);
        assertEquals(0, board.highscoreLevel);
        press(DOWN);
        press(FIRE);
        assertEquals(190, board.gameState);
        Image empty = paint();
        press(SOFT_RIGHT);
        press(UP);
        press(UP);
        // UP twice from the second level wraps past the first to the fifth.
        assertEquals(4, board.highscoreLevel);
        press(FIRE);
        Image table = paint();
        int line = GameOptions.labelFont.getHeight();
        // A strip one label line high from y 45 is blank for the empty table and drawn on for the
        // table holding an entry.
        assertEquals(0, drawnIn(empty, 0, 45, 110, line));
        assertTrue(drawnIn(table, 0, 45, 110, line) > 0);
        press(SOFT_RIGHT);
        press(SOFT_RIGHT);
        assertEquals(150, board.gameState);
    }

    @Test
    public void optionsSetLevelQuickKeysAndMistakesThenOfferANewGame() {
        board.level = 5;
        board.quickKeys = 0;
        board.mistakesOn = 1;
        choose("Game options");
        assertEquals(170, board.gameState);
        while (board.optionIndex != 0) {
            press(UP);
        }
        press(FIRE);
        // FIRE on the level option cycles it, wrapping from 5 to 1.
        assertEquals(1, board.level);
        press(DOWN);
        press(FIRE);
        assertEquals(1, board.quickKeys);
        press(DOWN);
        press(FIRE);
        assertEquals(0, board.mistakesOn);
        press(SOFT_RIGHT);
        // Leaving the changed options shows state 175; SOFT_LEFT there starts a game whose
        // statsLevel is the new level 1.
        assertEquals(175, board.gameState);
        press(SOFT_LEFT);
        assertEquals(300, board.gameState);
        assertEquals(1, board.statsLevel);

        choose("Game options");
        press(SOFT_RIGHT);
        // Left at once, with nothing toggled, options go straight back to the main menu.
        assertEquals(150, board.gameState);
    }

    @Test
    public void markedMistakesAreDrawnWithTheMistakeImage() {
        newGame(1);
        CellState free = moveToCell(false);
        int wrong = free.solution % 9 + 1;
        digit(wrong);
        // col / 3 adds one pixel per box line passed; the point lies two pixels into the digit's
        // image, so it matches pixel (2, 2) of the rnumbers image while mistakes are marked and of
        // lnumbers once they are not.
        int x = BoardMetrics.offsetX + board.boardX * BoardMetrics.cellWidth + board.boardX / 3
                + BoardMetrics.valueOffsetX + 2;
        int y = BoardMetrics.offsetY + board.boardY * BoardMetrics.cellHeight + BoardMetrics.valueOffsetY + 2;
        assertEquals(pixel(board.rnumbers[wrong - 1], 2, 2), pixel(paint(), x, y));
        board.mistakesOn = 0;
        assertEquals(pixel(board.lnumbers[wrong - 1], 2, 2), pixel(paint(), x, y));
    }

    @Test
    public void helpRulesAndAboutShowTheirTextsAndBackReturns() throws Exception {
        String[] forms = {"Help", "Rules", "About"};
        for (int i = 0; i < forms.length; i++) {
            choose(forms[i]);
            InfoScreen form = (InfoScreen) shown(InfoScreen.class);
            assertEquals(forms[i], form.getTitle());
            String text = ((StringItem) form.get(0)).getText();
            assertTrue(text.length() > 0);
            assertEquals(forms[i].equals("About"), text.indexOf(" 1.0.0") > 0);
            // The back command is a private field, so it is read by reflection and fired straight
            // at the form's command listener.
            Field back = InfoScreen.class.getDeclaredField("backCommand");
            back.setAccessible(true);
            form.commandAction((Command) back.get(form), form);
            assertSame(board, shown(SudokuCanvas.class));
        }
    }

    @Test
    public void continueReturnsToTheBoardWithTheTimerRunning() throws Exception {
        newGame(1);
        pick("Main menu");
        assertFalse(board.timerRunning);
        long stopped = board.elapsedMillis;
        Thread.sleep(50);
        choose("Continue");
        assertEquals(300, board.gameState);
        assertTrue(board.timerRunning);
        // The 50 ms spent in the main menu is not added: elapsedMillis still holds the value it
        // had when the timer stopped.
        assertEquals(stopped, board.elapsedMillis);
    }

    @Test
    public void quitYesSavesAndTheNextStartContinuesTheSameBoard() {
        newGame(2);
        moveToCell(false);
        // A wrong digit in a level 2 game, so the saved board differs from a freshly generated
        // one.
        digit(cell().solution % 9 + 1);
        board.highscoreTimes[10] = 42000;
        String[] saved = new String[81];
        for (int i = 0; i < 81; i++) {
            saved[i] = board.cells[i].serialize();
        }
        pick("Main menu");
        // These fields are changed after leaving the board, and the restarted game must come back
        // with exactly these values.
        board.level = 4;
        board.boardX = 7;
        board.boardY = 5;
        board.quickKeys = 1;
        board.markMode = 3;
        board.mistakesOn = 0;
        board.soundOn = 1;
        choose("Exit");
        assertEquals(199, board.gameState);
        press(SOFT_RIGHT);
        assertEquals(150, board.gameState);
        choose("Exit");
        // Yes ends the MIDlet and its event thread, so the key is handled here
        board.keyPressed(SOFT_LEFT);

        SudokuCanvas quit = board;
        startAgain();
        // initMIDlet builds a new canvas; every listed field, each cell's serialized form and
        // highscore slot 10 must match the one that quit.
        assertTrue(board != quit);
        int[][] fields = {{quit.level, board.level}, {quit.statsLevel, board.statsLevel},
                {quit.boardX, board.boardX}, {quit.boardY, board.boardY}, {quit.quickKeys, board.quickKeys},
                {quit.markMode, board.markMode}, {quit.mistakesOn, board.mistakesOn},
                {quit.hasSavedGame, board.hasSavedGame}, {quit.fromGame, board.fromGame},
                {quit.givenCount, board.givenCount}, {quit.solvedShown, board.solvedShown},
                {quit.soundOn, board.soundOn}, {(int) quit.elapsedMillis, (int) board.elapsedMillis}};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(fields[i][0], fields[i][1]);
        }
        assertEquals("Continue", board.mainMenuItems.elementAt(0));
        for (int i = 0; i < 81; i++) {
            assertEquals(saved[i], board.cells[i].serialize());
        }
        assertEquals(42000, board.highscoreTimes[10]);
        choose("Continue");
        assertEquals(300, board.gameState);
    }
}
