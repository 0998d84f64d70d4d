/*
 * Checks SudokuSolver's generated and fixed puzzles against a second checker defined here: a plain
 * backtracking counter and a row, column and box validator. Each puzzle must match its solution at
 * every given, the solution must be a valid full grid, and the counter, stopped at two, must find
 * exactly one solution.
 */
package sudoku.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SudokuSolverTest {

    /** Fails unless the 81 values fill the grid so that each row, column and box holds 1-9. */
    public static void assertSolved(int[] grid) {
        // Each unit index names a row, a column and a box at once; for unit 5 the box starts at
        // cell 5 / 3 * 27 + 5 % 3 * 3 = 33, which is row 3, column 6.
        for (int unit = 0; unit < 9; unit++) {
            int row = 0;
            int column = 0;
            int box = 0;
            for (int k = 0; k < 9; k++) {
                row |= 1 << grid[unit * 9 + k];
                column |= 1 << grid[k * 9 + unit];
                box |= 1 << grid[(unit / 3) * 27 + (unit % 3) * 3 + (k / 3) * 9 + k % 3];
            }
            // Digits 1-9 set bits 1 to 9, so a complete unit gives 2 + 4 + ... + 512 = 0x3FE; a
            // repeated digit leaves a bit unset, and a blank -1 shifts by 31 in Java and sets a
            // high bit.
            assertEquals(0x3FE, row);
            assertEquals(0x3FE, column);
            assertEquals(0x3FE, box);
        }
    }

    private static int solutions(int[] puzzle, int limit) {
        for (int i = 0; i < 81; i++) {
            if (puzzle[i] == -1) {
                int found = 0;
                for (int d = 1; d <= 9 && found < limit; d++) {
                    if (fits(puzzle, i, d)) {
                        puzzle[i] = d;
                        // Passing limit - found makes deeper calls stop as soon as the total
                        // reaches limit, so checkPair's limit of two ends the search at the second
                        // solution.
                        found += solutions(puzzle, limit - found);
                    }
                }
                // The blank is restored before returning, so the caller's grid comes back
                // unchanged.
                puzzle[i] = -1;
                return found;
            }
        }
        return 1;
    }

    private static boolean fits(int[] grid, int cell, int digit) {
        int row = cell / 9;
        int column = cell % 9;
        int box = (row / 3) * 27 + (column / 3) * 3;
        for (int k = 0; k < 9; k++) {
            if (grid[row * 9 + k] == digit || grid[k * 9 + column] == digit
                    || grid[box + (k / 3) * 9 + k % 3] == digit) {
                return false;
            }
        }
        return true;
    }

    /** Checks a puzzle and its solution: one solution, givens kept; returns the givens. */
    private static int checkPair(int[] puzzle, int[] solution) {
        int givens = 0;
        for (int i = 0; i < 81; i++) {
            if (puzzle[i] != -1) {
                assertEquals(solution[i], puzzle[i]);
                givens++;
            }
        }
        assertSolved(solution);
        assertEquals(1, solutions(puzzle.clone(), 2));
        return givens;
    }

    @Test
    public void generatedPuzzlesHaveOneSolutionAndFewerGivensAsTheLevelRises() {
        SudokuSolver solver = new SudokuSolver();
        int previous = 81;
        for (int level = 1; level <= 3; level++) {
            int[] puzzle = solver.generate(level);
            int[] copy = puzzle.clone();
            int givens = checkPair(puzzle, solver.solve(puzzle));
            // GIVENS asks for 36, 32 and 28, so each level must come out strictly below the one
            // before.
            assertTrue(givens < previous);
            previous = givens;
            // solving leaves the puzzle as it was
            assertEquals(java.util.Arrays.toString(copy), java.util.Arrays.toString(puzzle));
        }
    }

    @Test
    public void templatesHaveOneSolutionAndFewerGivensThanLevelThree() {
        SudokuSolver solver = new SudokuSolver();
        int[] puzzle = solver.generate(3);
        int levelThree = checkPair(puzzle, solver.solve(puzzle));
        for (int level = 4; level <= 5; level++) {
            for (int i = 0; i < 20; i++) {
                int[] givens = new int[81];
                int[] solution = new int[81];
                SudokuSolver.fillFromTemplate(level, givens, solution);
                assertTrue(checkPair(givens, solution) < levelThree);
            }
        }
    }
}
