package sudoku.utils;

import java.util.Random;
import java.util.Vector;

/**
 * This is an utilities-class
 */
public final class Util {
  /**
   * Created lazily on the first randomBelow call and reused afterwards.
   */
  private static Random random = null;

  /**
   * split the string by char and returns a Vector including the splits
   *
   * @param string String
   * @param split String
   * @return Vector
   */
  public static Vector split(String string, String split) {
    Vector vector = new Vector();
    // A null or empty input gives an empty Vector.
    if (string != null && string.compareTo("") != 0) {
      String s;
      int length = string.length();
      int k = 0;
      for (int i = 0; i < length; i++) {
        s = string.substring(i, i + 1);
        // Each single-char piece is compared with the whole separator, so only one-character
        // separators ever match.
        if (s.compareTo(split) == 0 && split.compareTo("") != 0) {
          String temp = string.substring(k, i);
          k = i + 1;
          vector.addElement(temp);
        }
        else if (split.compareTo("") == 0) {
          vector.addElement(s);
        }
      }
      // Adds the tail after the last separator, so "a,,b" split by "," gives "a", "", "b".
      if (split.compareTo("") != 0) {
        String temp = string.substring(k, string.length());
        vector.addElement(temp);
      }
    }
    return vector;
  }

  /**
   * returns a random-value below limit
   *
   * @param limit int
   * @return int
   */
  public static int randomBelow(int limit) {
    if (random == null) {
      random = new Random();
      random.setSeed(System.currentTimeMillis());
    }
    // Gives a result in 0..limit-1.
    return Math.abs(random.nextInt() % limit);
  }

  /**
   * replace one char in a string
   *
   * @param string String
   * @return String
   */
  public static String replaceCharAt(String string, int position, char value) {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(string.substring(0, position));
    stringBuffer.append(value);
    stringBuffer.append(string.substring(position + 1));
    return stringBuffer.toString();
  }
}
