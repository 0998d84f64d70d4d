/*
 * Holds static layout sizes, timing values, limits and labels shared by the game package; fields
 * other than the last two are not final, so code can change them.
 */
package sudoku.game;

/**
 * Settings of the game.
 */
public class GameSettings {
  static int defaultOption = 1;
  static int noneOption = 0;

  static int gridPadding = 6;
  static int cellWidth = 30;
  static int cellHeight = 25;

  static int boardOffset = 28;
  static int markSize = 5;
  static int borderWidth = 6;
  static int stepSize = 3;
  static int hintLimit = 8;
  static int moveDelay = 5;
  static int fadeSteps = 4;

  static int altOption = 1;
  static int altPadding = 4;
  static int labelSize = 12;
  static int timerTick = 10;
  static int shadowSize = 8;
  static int iconSize = 12;

  /**
   * Copied once when the class loads, so it stays 1 even if defaultOption is changed later.
   */
  final static int initialOption = defaultOption;
  final static String[] markMistakeLabels = new String[] { "Don't mark mistakes", "Mark mistakes" };
}
