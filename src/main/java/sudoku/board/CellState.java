package sudoku.board;

import java.util.Vector;

import sudoku.utils.Util;

/**
 * All the information about a single cell's current state whether it's the
 * pencil marks or the numbers, everything is handled here.
 */
public final class CellState {
	/**
	 * The digit that solves this cell (1-9), 0 until a puzzle is set.
	 */
	public int solution;

	/**
	 * Is this cell one of the puzzle's givens?
	 */
	public boolean given;

	/**
	 * Current value of the cell (0-9), 0 when empty.
	 */
	public int value;

	/**
	 * Number of pencil marks set in this cell.
	 */
	public int markCount;

	/**
	 * Pencil Marks.
	 */
	public String pencilMarks;

	/**
	 * Initialize cell state.
	 */
	public CellState() {
		// A fresh cell is empty (value 0), not a given, with nine "0" pencil-mark flags, one per
		// digit.
		solution = 0;
		value = 0;
		markCount = 0;
		given = false;
		pencilMarks = "000000000";
	}

	/**
	 * @return the current state of the cell, serialized.
	 */
	public final String serialize() {
		// Format is solution.value.markCount.given.pencilMarks, e.g. "5.1.2.0.000010000". Pencil
		// marks must never contain "." or the five fields no longer split apart on load.
		StringBuffer sb = new StringBuffer();
		sb.append(solution);
		sb.append(".");
		sb.append(value);
		sb.append(".");
		sb.append(markCount);
		sb.append(".");
		if (given) {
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

		solution = Integer.parseInt((String) cellData.elementAt(0));
		value = Integer.parseInt((String) cellData.elementAt(1));
		markCount = Integer.parseInt((String) cellData.elementAt(2));
		given = false;
		// Any value other than "1" in the fourth field reads as not given.
		if ("1".equals((String) cellData.elementAt(3))) {
			given = true;
		}
		pencilMarks = (String) cellData.elementAt(4);
	}

	/**
	 * Clear the value, the mark count and the pencil marks.
	 */
	public final void reset() {
		// Solution and given are left untouched, so a reset cell keeps what the puzzle says of it.
		value = 0;
		markCount = 0;
		pencilMarks = "000000000";
	}
}
