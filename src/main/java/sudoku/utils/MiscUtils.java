/*
 * Static helpers for splitting strings, drawing random integers and replacing one character in a
 * string. The random generator is created on first use and shared by later calls.
 */
package sudoku.utils;

import java.util.Random;
import java.util.Vector;

/**
 * Various utilities.
 */
public class MiscUtils
{
  private static Random random = null;

  // An empty delimiter splits the string into single characters.
  public static Vector split(String string, String delim) {
    Vector segments = new Vector();
    String contents = null;
    if ((string != null) && (string.compareTo("") != 0)) {
      int bufStart = 0;
      for (int i = 0; i < string.length(); i++) {
        contents = string.substring(i, i+1);
        // Each step compares a single character, so a delimiter longer than one character never
        // matches and the whole string comes back as one segment.
        if (contents.compareTo(delim) == 0 && delim.compareTo("") != 0) {
          String token = string.substring(bufStart, i);
          bufStart = i+1;
          segments.addElement(token);
        } else if (delim.compareTo("") == 0) {
          segments.addElement(contents);
        }
      }
      if (delim.compareTo("") != 0) {
        // Adds the text after the last delimiter, so "a,b," split on "," gives "a", "b", "".
        segments.addElement(string.substring(bufStart, string.length()));
      }
    }
    return segments;
  }

  public static int randomInt(int n) {
    if (random == null) {
      random = new Random();
      random.setSeed(System.currentTimeMillis());
    }
    // The remainder lies strictly between -n and n, so its absolute value falls in 0 to n-1. An n
    // of zero throws ArithmeticException.
    return Math.abs(random.nextInt() % n);
  }

  public static String replaceCharAt(String source, int pos, char c) {
    StringBuffer buffer = new StringBuffer();
    // pos must lie in 0 to length-1. For example, "abc" with pos 1 and 'x' gives "axc".
    buffer.append(source.substring(0, pos));
    buffer.append(c);
    buffer.append(source.substring(pos+1));
    String result = buffer.toString();
    buffer = null;
    return result;
  }
}
