package sudoku.board;

import java.util.Vector;

import sudoku.utils.Util;

/**
 * All the information about a single cell's current state whether it's the
 * pencil marks or the numbers, everything is handled here.
 */
public final class CellState {
	/**
	 * Current value of the cell (0-9).
	 */
	public int digit;

	/**
	 * Is this cell/square marked?
	 */
	public boolean marked;

	/**
	 * Current mistake count.
	 */
	public int mistakes;

	/**
	 * Number of times a user has attempted to enter a number into this cell.
	 * May or may not be correct or a mistake.
	 */
	public int attempts;

	/**
	 * Pencil Marks.
	 */
	public String pencilMarks;

	/**
	 * Initialize cell state.
	 */
	public CellState() {
		// A fresh cell is empty (digit 0), unmarked, with nine "0" pencil-mark flags, one per
		// digit.
		digit = 0;
		mistakes = 0;
		attempts = 0;
		marked = false;
		pencilMarks = "000000000";
	}

	/**
	 * @return the current state of the cell, serialized.
	 */
	public final String serialize() {
		// Format is digit.mistakes.attempts.marked.pencilMarks, e.g. "5.1.2.0.000010000". Pencil
		// marks must never contain "." or the five fields no longer split apart on load.
		StringBuffer sb = new StringBuffer();
		sb.append(digit);
		sb.append(".");
		sb.append(mistakes);
		sb.append(".");
		sb.append(attempts);
		sb.append(".");
		if (marked == true) {
			sb.append("1");
		} else {
			sb.append("0");
		}
		sb.append(".");
		sb.append(pencilMarks);
		return sb.toString();
	}

	/**
	 * Restores the cell state from its serialized form.
	 * 
	 * @param cellSaveData
	 *            the serialized cell data.
	 */
	public final void deserialize(String cellSaveData) {
		// Clears the counters first; every field is then overwritten from the data, so the reset
		// only matters if parsing throws partway.
		reset();

		Vector cellData = null;
		cellData = Util.split(cellSaveData, ".");

		digit = Integer.parseInt((String) cellData.elementAt(0));
		mistakes = Integer.parseInt((String) cellData.elementAt(1));
		attempts = Integer.parseInt((String) cellData.elementAt(2));
		marked = false;
		// Any value other than "1" in the fourth field reads as unmarked.
		if ("1".equals((String) cellData.elementAt(3))) {
			marked = true;
		}
		pencilMarks = (String) cellData.elementAt(4);
	}

	/**
	 * Clear mistakes, attempts and pencil marks.
	 */
	public final void reset() {
		// Digit and marked are left untouched, so a reset cell keeps its entered value.
		mistakes = 0;
		attempts = 0;
		pencilMarks = "000000000";
	}
}
