package sudoku.board;

import java.util.Vector;

import sudoku.utils.MiscUtils;

/**
 * A cell of the game board.
 */
public class Cell {

  /** Number in this cell. */
  public int number;

  /** Number of mistakes in this cell. */
  public int penalty;

  /** Number of hints in this cell. */
  public int hints;

  /** Locked flag, saved as "1" or "0". */
  public boolean locked;

  /** Marks of this cell, one character for each of the nine numbers. */
  public String marks = "000000000";


  /**
   * Serialize the Cell to the persistent storage.
   *
   * @return String representation of the Cell.
   */
  public String serialize() {
    // Fields are joined with "." in the order number, penalty, hints, locked, marks. deserialize
    // reads them back by position, so both methods must keep the same order.
    StringBuffer buf = new StringBuffer();

    buf.append(number);
    buf.append(".");
    buf.append(penalty);
    buf.append(".");
    buf.append(hints);
    buf.append(".");
    if (locked) {
      buf.append("1");
    } else {
      buf.append("0");
    }
    buf.append(".");
    buf.append(marks);

    return buf.toString();
  }


  /**
   * Load the Cell from the string which contains its values.
   *
   * @param data String representation of the Cell.
   */
  public void deserialize(String data) {
    // Clears penalty, hints and marks first. number and locked are always overwritten below, so
    // reset leaves them alone.
    reset();

    Vector v = MiscUtils.split(data, ".");

    number = Integer.parseInt( (String)v.elementAt(0) );
    penalty = Integer.parseInt( (String)v.elementAt(1) );
    hints = Integer.parseInt( (String)v.elementAt(2) );
    locked = false;
    if ( "1".equals( (String)v.elementAt(3) ) ) {
      locked = true;
    }
    // The fifth field is taken as saved, so its length is not checked against the nine marks.
    marks = (String)v.elementAt(4);
    v = null;
  }


  /**
   * Reset the penalty, hints and marks to the default values.
   */
  public void reset() {
    penalty = 0;
    hints = 0;
    marks = "000000000";
  }
}
