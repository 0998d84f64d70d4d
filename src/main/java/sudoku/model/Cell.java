package sudoku.model;

import java.util.Vector;

/**
 * Sudoku grid cell representation.
 * <p>
 * Each cell contains the solution value, current user entry,
 * pencil mark count, given status, and pencil marks.
 * </p>
 */
public class Cell {

  /** Constant representing an empty cell */
  public static final int EMPTY_VALUE = 0;
  
  /** The correct solution value for this cell */
  public int solution = EMPTY_VALUE;

  /** The user's entered value (0 if empty) */
  public int value = EMPTY_VALUE;

  /** Number of pencil marks set */
  public int markCount = 0;

  /** Whether this cell contains a pre-filled given value */
  public boolean given = false;

  /** Pencil marks as a 9-character string */
  public String pencilMarks = "000000000";

  /**
   * Serialize this cell to a string for persistence.
   *
   * @return serialized cell data
   */
  public String serialize(){
    StringBuffer buffer = new StringBuffer();

    // Fields are written as solution.value.markCount.given.pencilMarks, e.g. "5.0.0.0.000000000".
    // parse splits on '.', so the marks string must not contain '.'.
    buffer.append(solution).append(".");
    buffer.append(value).append(".");
    buffer.append(markCount).append(".");
    if(given){
      buffer.append("1");
    }else{
      buffer.append("0");
    }
    buffer.append(".").append(pencilMarks);
    return buffer.toString();
  }

  /**
   * Parse cell data from a serialized string.
   *
   * @param s the serialized cell data
   */
  public void parse(String s){
    // reset leaves solution and given as they are. Both are assigned from the parsed fields below.
    reset();
    Vector items = null;

    items = sudoku.utils.StringUtil.split(s, ".");
    solution = Integer.parseInt((String)items.elementAt(0));
    value = Integer.parseInt((String)items.elementAt(1));
    markCount = Integer.parseInt((String)items.elementAt(2));
    given = false;
    // Any given field other than "1" reads as not given.
    if("1".equals((String)items.elementAt(3))){
      given = true;
    }
    pencilMarks = (String)items.elementAt(4);
  }

  /**
   * Reset value, mark count, and pencil marks to default state.
   */
  public void reset(){
    value = EMPTY_VALUE;
    markCount = 0;
    pencilMarks = "000000000";
  }
  
}
