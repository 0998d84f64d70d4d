/*
 * Runs on the shared emulated phone from GameFixture, partly by setting SudokuCanvas fields and
 * painting, partly through key presses. Highscores are checked by painting the solved screen with
 * a chosen time; Clear and Reset are played on one free and one given cell.
 */
package sudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import sudoku.board.CellState;

/**
 * The rules that the game rests on: highscore order, Clear and Reset against givens.
 */
public class SudokuRulesTest extends GameFixture {

    /** Solves at statsLevel 3 in the given time against the level's table; returns the table. */
    private static String solveIn(long millis, long[] table) {
        // Stopping the timer keeps elapsedMillis at the value set below; the five slots from 10
        // are the table this helper both fills and reads back.
        board.stopTimer();
        board.statsLevel = 3;
        System.arraycopy(table, 0, board.highscoreTimes, 10, 5);
        board.elapsedMillis = millis;
        board.gameState = 390;
        board.solvedShown = 0;
        // Painting state 390 with solvedShown at 0 is what enters the time into the table here.
        paint();
        StringBuffer times = new StringBuffer();
        for (int i = 10; i < 15; i++) {
            times.append(board.highscoreTimes[i] / 1000).append(' ');
        }
        return times.toString().trim();
    }

    @Test
    public void highscoresStayOrderedAndKeepFiveSlots() {
        // A zero slot is empty: 50 s goes between 40 and 55 and the zeros stay last; 5 s goes
        // first and pushes 50 out; 60 s is slower than all five and leaves them as they were.
        assertEquals("40 50 55 0 0", solveIn(50000, new long[] {40000, 55000, 0, 0, 0}));
        assertEquals("5 10 20 30 40", solveIn(5000, new long[] {10000, 20000, 30000, 40000, 50000}));
        assertEquals("10 20 30 40 50", solveIn(60000, new long[] {10000, 20000, 30000, 40000, 50000}));
    }

    @Test
    public void clearEmptiesACellButAGivenShowsCannotClear() throws Exception {
        newGame(1);
        CellState free = moveToCell(false);
        digit(4);
        press(SOFT_RIGHT);
        digit(6);
        pick("Clear");
        assertEquals(0, free.value);
        assertEquals("000000000", free.pencilMarks);

        CellState given = moveToCell(true);
        int value = given.value;
        highlight("Clear");
        assertTrue(messageWhile(FIRE));
        assertEquals(value, given.value);
        assertTrue(given.given);
    }

    @Test
    public void resetAsksThenClearsEntriesAndKeepsTheGivens() {
        newGame(1);
        CellState free = moveToCell(false);
        // solution % 9 + 1 is never the solution, 9 becoming 1, so this entry is a wrong but
        // non-zero value.
        digit(free.solution % 9 + 1);
        pick("Reset");
        assertEquals(330, board.gameState);
        press(SOFT_RIGHT);
        assertEquals(300, board.gameState);
        assertTrue(free.value != 0);

        // a minute played before the reset does not count for the reset game
        board.timerStart = new Date(System.currentTimeMillis() - 60000);
        pick("Reset");
        press(SOFT_LEFT);
        assertEquals(300, board.gameState);
        assertEquals(0, free.value);
        for (int i = 0; i < 81; i++) {
            CellState cell = board.cells[i];
            assertEquals(cell.given ? cell.solution : 0, cell.value);
        }
        pick("Statistics");
        assertTrue(board.elapsedMillis < 60000);
    }
}
