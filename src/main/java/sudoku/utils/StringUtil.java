package sudoku.utils;

import java.util.Random;
import java.util.Vector;

/**
 * String utility class for tokenization and manipulation.
 * <p>
 * Provides string splitting, parsing, and character replacement operations.
 * </p>
 */
public class StringUtil {

    /**
     * Split a string by delimiter into a vector of tokens.
     *
     * @param text the text to split
     * @param delimiter the single-character delimiter, or empty to split into characters
     * @return vector of String tokens
     */
    public static Vector split(String text, String delimiter){
       Vector result = new Vector();
       String character = "";
       String token = "";
       int start = 0;
       
       // Null or empty text gives an empty vector, not a vector holding one empty token.
       if( text == null ||
           text.compareTo("") == 0 ){
         return result;
       }
       
       /* traverse the text */
       for (int i = 0; i < text.length(); i++){
         // Each character is compared as a one-character string, so a delimiter longer than one
         // character never matches and the whole text becomes a single token.
         character = text.substring(i, i + 1);
         if(character.compareTo(delimiter) == 0 &&
            delimiter.compareTo("") != 0 ){
           // Adjacent delimiters give empty tokens, e.g. "a..b" split on "." gives "a", "", "b".
           token = text.substring(start, i);
           start = i + 1;
           result.addElement(token);
         }else if (delimiter.compareTo("") == 0 ){
           result.addElement(character);
         }
       }
       // The tail is always added, so n delimiters give n+1 tokens and "a." gives "a", "".
       if(delimiter.compareTo("") != 0 ){
         token = text.substring(start, text.length());
         result.addElement(token);
       }
       return result; 
    }
    
    /** Random number generator instance */
    private static Random random = null;

    /**
     * Generate random integer in range [0, mod).
     *
     * @param mod the modulus value
     * @return random integer
     */
    public static int randomInt(int mod){

      if(random == null){
        random = new Random();
      random.setSeed(System.currentTimeMillis());
      }
      // The remainder takes the sign of nextInt(), and abs keeps the result in [0, mod) for a
      // positive mod. A mod of zero throws ArithmeticException.
      return Math.abs(random.nextInt() % mod);
    }
    
    /**
     * Replace character at specified index.
     *
     * @param string the source string
     * @param index position to replace
     * @param character the new character
     * @return modified string
     */
    public static String replaceChar(String string, int index, char character){
      StringBuffer sb = new StringBuffer();

      // The index must lie in [0, length). For example, replaceChar("000000000", 2, '5') gives
      // "005000000".
      sb.append(string.substring(0, index));
      sb.append(character);
      sb.append(string.substring(index + 1));
      String result = sb.toString();
      sb = null;
      return result;
    }

}
