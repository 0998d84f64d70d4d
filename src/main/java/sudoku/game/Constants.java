package sudoku.game;

/**
 * Global constants for the Sudoku game.
 * <p>
 * Defines game dimensions, timing, rendering parameters,
 * image resource paths, and key codes.
 * </p>
 */
public class Constants {
  /** Current active level */
  static int currentLevel = 1;

  /** Current menu selection */
  static int menuSelection = 0;

  /** X position of the Sudoku grid */
  static final int GRID_X = 44;

  /** Size of the grid in pixels */
  static final int GRID_SIZE = 610;

  /** X padding from screen edge */
  static final int PAD_X = 0;

  /** Y padding from screen edge */
  static final int PAD_Y = 0;

  /** Margin between grid cells in pixels */
  public static final int CELL_MARGIN = 3;

  /** Value indicating no menu selection */
  static final int NO_SELECTION = -1;

  /** Splash screen display delay in milliseconds */
  public static final int SPLASH_DELAY_MS = 2000;

  /** Marking mode options displayed in game */
  static final String[] MARK_OPTIONS = {"Don't mark", "Mark mistakes"};

  /** Default state for quick keys option */
  static final boolean DEFAULT_QUICK_KEYS = false;

  /** Default state for sound option */
  static final boolean DEFAULT_SOUND = true;

  /** Key code for up direction */
  static final int KEY_UP = -1;

  /** Key code for left direction */
  static final int KEY_LEFT = -3;

  /** Key code for down direction */
  static final int KEY_DOWN = -2;

  /** Key code for right direction */
  static final int KEY_RIGHT = -4;

  /** Key code for menu button */
  static final int KEY_MENU = -20;

  /** Key code for soft left button */
  static final int KEY_SOFT_LEFT = -6;

  /** Key code for soft right button */
  static final int KEY_SOFT_RIGHT = -7;

  /** Line height for text rendering */
  static final int LINE_HEIGHT = 14;

  /** Font height in pixels */
  static final int FONT_HEIGHT = 14;

  /** Thin border width */
  static final int BORDER_THIN = 2;

  /** Thick border width */
  static final int BORDER_THICK = 2;

  /** No-op anchor identifier */
  static final int ANCHOR_NONE = 0;

  /** Top anchor identifier */
  static final int ANCHOR_TOP = 3;

  /** Left anchor identifier */
  static final int ANCHOR_LEFT = 3;

  /** Right anchor identifier */
  static final int ANCHOR_RIGHT = 2;

  /** Game playing state */
  static final int STATE_PLAYING = 1;

  /** Game paused state */
  static final int STATE_PAUSED = 2;

  /** Maximum pencil marks allowed per cell */
  static final int PENCIL_MARK_LIMIT = 6;

  /** Maximum marks to display */
  static final int MARK_LIMIT = 6;

  /** Spacing between menu items in pixels */
  static final int ITEM_GAP = 4;

  /** Margin between menu sections in pixels */
  static final int MENU_GAP = 6;

  /** Default menu index on startup */
  static final int DEFAULT_MENU_INDEX = menuSelection;

  /** Height of each menu item */
  static final int MENU_ITEM_HEIGHT = 14;

  /** Index of the first menu item */
  static final int FIRST_ITEM = 1;

  /** Spacing between menu items */
  static final int MENU_ITEM_SPACING = 4;

  /** Splash screen image path */
  static final String SPLASH_IMAGE = "/splash.png";

  /** Main menu image path */
  static final String MAIN_MENU_IMAGE = "/main_menu.png";

  /** Main menu icon image path */
  static final String MAIN_MENU_ICON = "/main_menu.png";

  /** Main menu background image path */
  static final String MAIN_MENU_BG = "/main_menu.png";

  /** Main menu logo image path */
  static final String MAIN_MENU_LOGO = "/main_menu.png";

  /** Highscores background image path */
  static final String HIGHSCORES_BACKGROUND = "/highscores_level_background.png";

  /** Snow screen background image path */
  static final String SNOW_SCREEN_IMAGE = "/snow_screen.png";

  /** Snow grid tile image path */
  static final String SNOW_GRID_IMAGE = "/snow_grid.png";

  /** Y offset from screen top to game board */
  static final int BOARD_OFFSET_Y = 45;

  /** Size of the selection cursor */
  static final int SELECTOR_SIZE = 8;

  /** Height of the HUD area */
  static final int HUD_HEIGHT = 85;

  /** Font size for HUD elements */
  static final int HUD_FONT_SIZE = 17;

  /** Y position of the timer display */
  static final int TIMER_Y = 10;

  /** X position of the timer display */
  static final int TIMER_X = 34;

  /** Y position of the status display */
  static final int STATUS_Y = 10;

}
