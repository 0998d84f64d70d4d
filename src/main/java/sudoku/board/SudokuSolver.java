package sudoku.board;

import sudoku.utils.Util;

/**
 * Builds and solves the puzzles of the game. A grid is 81 values in row order, 1-9 for a
 * filled cell and -1 for a blank one.
 */
public final class SudokuSolver {

	/**
	 * Givens left in a generated puzzle, for levels 1 to 3.
	 */
	private static final int[] GIVENS = { 36, 32, 28 };

	/**
	 * Fixed puzzles for levels 4 and 5, each with one solution; '.' is a blank.
	 */
	private static final String[][] TEMPLATES = {
			{ "........2...56.7.3..97.14...9............6.9.5.7.1...4..419.6..6.3.5.....2......5",
					"........6.96......41..5..735..6.2.4....1..8.....5....2.4.2..1....7....2..59.8.7..",
					"......27316......5.23.5.....9..3.7......4.8......6..2...46........3...57..7.18..2" },
			{ ".....6.3....5...2..4.7.........6.3....92....7617.3............8..6.9......842..9.",
					"....234....2.693...7..5.........429..8.......6.5.9.....41....7...9.....58........",
					"..1..2......4...78.6.......1...8.4....39...2...........352...9.8.....756...1..2.." } };

	/**
	 * Solutions counted by the running search.
	 */
	private int count;

	/**
	 * First solution the running search found.
	 */
	private int[] found;

	/**
	 * Generates a random puzzle of the level (1-3) that has exactly one solution.
	 */
	public int[] generate(int level) {
		int target = GIVENS[level - 1];
		while (true) {
			int[] puzzle = new int[81];
			for (int i = 0; i < 81; i++) {
				puzzle[i] = -1;
			}
			search(puzzle, 1, true);
			puzzle = found;

			// Cells are blanked in random order; a blank that allows a second solution is undone.
			int[] order = permutation(81);
			int givens = 81;
			for (int i = 0; i < 81 && givens > target; i++) {
				int value = puzzle[order[i]];
				puzzle[order[i]] = -1;
				if (countSolutions(puzzle, 2) == 1) {
					givens--;
				} else {
					puzzle[order[i]] = value;
				}
			}
			if (givens == target) {
				return puzzle;
			}
		}
	}

	/**
	 * @return the full solution of the puzzle, or null when it has none.
	 */
	public int[] solve(int[] puzzle) {
		countSolutions(puzzle, 1);
		return found;
	}

	/**
	 * Fills givens and solution from one of the fixed puzzles of the level (4 or 5), with its
	 * digits shuffled.
	 */
	public static void fillFromTemplate(int level, int[] givens, int[] solution) {
		String[] templates = TEMPLATES[level - 4];
		String template = templates[Util.randomBelow(templates.length)];
		int[] digits = permutation(9);
		for (int i = 0; i < 81; i++) {
			char c = template.charAt(i);
			givens[i] = (c == '.') ? -1 : digits[c - '1'] + 1;
		}
		System.arraycopy(new SudokuSolver().solve(givens), 0, solution, 0, 81);
	}

	/**
	 * @return 0 to n - 1 in random order.
	 */
	private static int[] permutation(int n) {
		int[] values = new int[n];
		for (int i = 0; i < n; i++) {
			int j = Util.randomBelow(i + 1);
			values[i] = values[j];
			values[j] = i;
		}
		return values;
	}

	/**
	 * Counts the puzzle's solutions, stopping at limit.
	 */
	private int countSolutions(int[] puzzle, int limit) {
		int[] grid = new int[81];
		System.arraycopy(puzzle, 0, grid, 0, 81);
		search(grid, limit, false);
		return count;
	}

	/**
	 * Fills the blanks by backtracking, always at the blank with the fewest candidates, until
	 * limit solutions are counted.
	 */
	private void search(int[] grid, int limit, boolean random) {
		count = 0;
		found = null;
		fill(grid, limit, random);
	}

	private void fill(int[] grid, int limit, boolean random) {
		int best = -1;
		int bestMask = 0;
		int bestCount = 10;
		for (int i = 0; i < 81 && bestCount > 0; i++) {
			if (grid[i] == -1) {
				int mask = candidates(grid, i);
				int n = 0;
				for (int d = 0; d < 9; d++) {
					n += (mask >> d) & 1;
				}
				if (n < bestCount) {
					best = i;
					bestMask = mask;
					bestCount = n;
				}
			}
		}
		if (best == -1) {
			if (count++ == 0) {
				found = new int[81];
				System.arraycopy(grid, 0, found, 0, 81);
			}
			return;
		}
		int start = random ? Util.randomBelow(9) : 0;
		for (int k = 0; k < 9 && count < limit; k++) {
			int d = (start + k) % 9;
			if ((bestMask & (1 << d)) != 0) {
				grid[best] = d + 1;
				fill(grid, limit, random);
			}
		}
		grid[best] = -1;
	}

	/**
	 * @return a mask of the digits (bit d for digit d + 1) that row, column and box leave free.
	 */
	private static int candidates(int[] grid, int cell) {
		int row = cell / 9;
		int col = cell % 9;
		int box = (row / 3) * 27 + (col / 3) * 3;
		int used = 0;
		for (int k = 0; k < 9; k++) {
			used |= bit(grid[row * 9 + k]) | bit(grid[k * 9 + col])
					| bit(grid[box + (k / 3) * 9 + k % 3]);
		}
		return ~used & 0x1FF;
	}

	private static int bit(int value) {
		return (value > 0) ? 1 << (value - 1) : 0;
	}
}
