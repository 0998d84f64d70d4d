/*
 * Holds package-wide game settings as static fields; all but the labels and initialBaseIndex are
 * non-final, so any class in sudoku.game can change them at run time.
 */
package sudoku.game;

public class GameConfig {
	static int baseIndex = 1;
	static int mistakeOption = 0;       // Index into mistakeOptionLabels
	/**
	 * Has two entries, so mistakeOption must stay 0 or 1.
	 */
	static final String[] mistakeOptionLabels = { "Don't mark mistakes", "Mark mistakes" };
	static int defaultLevel = 1;
	static int maxCellCount = 15;
	static int cellLimit = 19;
	static int gridSizeLimit = 20;
	static int hintCount = 4;
	static int rowCount = 4;
	static int columnCount = 4;
	static int blockSize = 6;
	static int outerBlockSize = 4;
	static int minClueCount = 3;

	static int startingLives = 1;

	static int easyRemovalCount = 3;
	static int mediumRemovalCount = 6;
	static int hardRemovalCount = 6;
	static int expertRemovalCount = 6;


	static int maxRetries = 8;

	// Value of baseIndex at class initialization
	static final int initialBaseIndex = GameConfig.baseIndex;
}
