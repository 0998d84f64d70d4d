/*
 * Holds static label arrays and monospace fonts shared by the game package. The constructor does
 * nothing, so other code reads these values straight from the class fields.
 */
package sudoku.game;

import javax.microedition.lcdui.Font;

/**
 * Game resources.
 */
public class GameResources {

  /**
   * Index 0 is off and index 1 is on, so a 0 or 1 flag can pick its label directly.
   */
  static final String[] offOnLabels = new String[] { "off", "on" };
  static String[] themeNames = new String[] { "Christmas symbols", "Snow scene" };
  static final String[] switchLabels = new String[] { "off", "on" };

  static final Font boldSmallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
  static final Font plainSmallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  static final Font boldMediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  static final Font boldLargeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

  /**
   * Constructor.
   */
  public GameResources() {
  }
}
