package sudoku.game;

import javax.microedition.lcdui.Font;

/**
 * UI-related constants for Sudoku application.
 * <p>
 * Defines screen states, menu options, text labels, positioning,
 * scoring parameters, and resource loading constants.
 * </p>
 */
public class UiConstants {

  /** Main menu state - shows menu options */
  static final int STATE_NEW_GAME = 1;
  /** Main menu state - continue game */
  static final int STATE_CONTINUE = 2;
  /** Main menu state - view highscores */
  static final int STATE_HIGHSCORES = 3;
  /** Number of options in the menu state */
  static final int OPTION_COUNT = 9;
  /** Number of main menu items */
  static final int MENU_COUNT = 9;
  /** Help option index */
  static final int OPTION_HELP = 3;
  /** Delay before showing a hint in milliseconds */
  static final long HINT_DELAY_MS = 3000;
  /** Delay before hiding a toast message in milliseconds */
  static final long TOAST_DELAY_MS = 2000;
  /** Number of submenu items */
  static final int SUBMENU_COUNT = 6;
  /** Number of difficulty levels */
  static final int LEVEL_COUNT = 3;
  /** Default difficulty level */
  static final int DEFAULT_LEVEL = 5;
  /** Number of rows in the submenu */
  static final int ROW_COUNT = 11;
  /** Maximum number of highscore entries */
  static final int HIGHSCORE_LIMIT = 16;
  /** First index in a construction iteration */
  static final int FIRST_INDEX = 0;
  /** Second index in a construction iteration */
  static final int SECOND_INDEX  = 1;
  /** Selected field index when no cell is selected */
  public static final int SELECTED_NONE = 4;
  /** Grid focus state */
  static final int FOCUS_GRID= 1;
  /** Menu focus state */
  static final int FOCUS_MENU = 2;
  /** Keypad focus state */
  static final int FOCUS_KEYPAD = 1;
  /** Base score value for gameplay */
  static final int SCORE_BASE = 800;
  /** Score value for Easy mode */
  static final int SCORE_EASY = 3410;
  /** Score value for Medium mode */
  static final int SCORE_MEDIUM = 6170;
  /** Score value for Hard mode */
  static final int SCORE_HARD = 6310;
  /** Score value for Expert mode */
  static final int SCORE_EXPERT = 62302;
  /** Maximum score value */
  static final int SCORE_MAX = 7210;
  /** Score penalty for timeout */
  static final int SCORE_TIMEOUT = 7650;
  /** Score penalty for mistakes */
  static final int SCORE_PENALTY = 6230;
  /** Bonus score value */
  static final int SCORE_BONUS = 610;
  /** Score limit for performance tracking */
  static final int SCORE_LIMIT = 630;
  /** Score value for completed fill */
  static final int SCORE_FILL = 700;
  /** Minimum score threshold */
  static final int SCORE_MIN = 500;
  /** Score for clearing an area */
  static final int SCORE_CLEAR = 710;
  /** Base timer seconds setting */
  static final int TICK_SECONDS = 30;
  /** Maximum timer limit in seconds */
  static final int TICK_LIMIT = 55;
  /** Step size for level navigation */
  static final int STEP_SIZE = 2;
  /** Key code for soft left button */
  static final int KEY_SOFT_LEFT_CODE = -6;
  /** Key code for soft right button */
  static final int KEY_SOFT_RIGHT_CODE = -7;
  /** X offset for text or grid positioning */
  static final int OFFSET_X = 42;
  /** Y offset for text or grid positioning */
  static final int OFFSET_Y = 35;
  /** Spacing between rows in the submenu */
  static final int ROW_GAP = 12;
  /** Submenu value for "None" option */
  static final int NO_SELECTION_INDEX = 0;
  /** Maximum value for progress bar */
  static final int PROGRESS_MAX = 100;
  /** Idle state value, used for default conditions */
  static final int IDLE_VALUE = 150;
  /** Layout width in pixels */
  static final int LAYOUT_WIDTH = 170;
  /** Layout height in pixels */
  static final int LAYOUT_HEIGHT = 175;
  /** Screen width in pixels */
  static final int SCREEN_WIDTH = 180;
  /** Screen height in pixels */
  static final int SCREEN_HEIGHT = 190;
  /** Maximum state or value limit */
  static final int MAX_VALUE = 199;
  /** Alert dialog timeout in milliseconds */
  static final int ALERT_TIMEOUT = 250;
  /** Button width in pixels */
  static final int BUTTON_WIDTH = 300;
  /** Button height in pixels */
  static final int BUTTON_HEIGHT = 310;
  /** Gap between buttons in pixels */
  static final int BUTTON_GAP = 320;
  /** Y position for menu items */
  static final int MENU_Y = 325;
  /** X position for menu items */
  static final int MENU_X = 330;
  /** Footer Y coordinate */
  static final int FOOTER_Y = 390;
  /** Maximum allowed Y coordinate for footer */
  static final int FOOTER_MAX_Y = 399;
  /** Maximum allowed index value */
  static final int MAX_INDEX = 997;
  /** Zero index value */
  static final int ZERO_INDEX = 0;
  /** First menu option selection value */
  static final int FIRST_OPTION = 1;
  /** Second menu option selection value */
  static final int SECOND_OPTION = 2;
  /** Third menu option selection value */
  static final int THIRD_OPTION = 3;
  /** Default option index when no selection is made */
  static final int DEFAULT_OPTION = 0;
  /** Index representing an active or enabled option */
  static final int OPTION_ON = 1;
  /** Pen mode index */
  static final int MODE_PEN = 0;
  /** Pencil mode index */
  static final int MODE_PENCIL = 1;
  /** Erase mode index */
  static final int MODE_ERASE = 2;
  /** Label for "Select" button in menu */
  static final String LABEL_SELECT = "Select";
  /** Label for "Exit" button in menu */
  static final String LABEL_EXIT = "Exit";
  /** Label for "Start" button */
  static final String LABEL_START = "Start";
  /** Label for "Highscores" menu */
  static final String LABEL_HIGHSCORES =
    "Highscores";
  /** Label for "Game options" menu */
  static final String LABEL_GAME_OPTIONS =
    "Game options";
  /** Label for "Help" menu */
  static final String LABEL_HELP = "Help";
  /** Label for "Rules" help screen */
  static final String LABEL_RULES = "Rules";
  /** Label for "About" help screen */
  static final String LABEL_ABOUT = "About";
  /** Label for "Continue" game menu */
  static final String LABEL_CONTINUE = "Continue";
  /** Label for affirmative response */
  static final String LABEL_YES = "Yes";
  /** Label for negative response */
  static final String LABEL_NO = "No";
  /** Label for "New game" action */
  static final String LABEL_NEW_GAME = "New game";
  /** Label for "More" button in game */
  static final String LABEL_MORE = "More";
  /** Label for "Pencil" mode button */
  static final String LABEL_PENCIL = "Pencil";
  /** Label for "Pen" mode button */
  static final String LABEL_PEN = "Pen";
  /** Label for "Back" navigation button */
  static final String LABEL_BACK = "Back";
  /** Label for "Level" setting */
  static final String LABEL_LEVEL = "Level";
  /** Label for "Sound" setting */
  static final String LABEL_SOUND = "Sound";
  /** Label for "Quick keys" setting */
  static final String LABEL_QUICK_KEYS = "Quick keys";
  /** Label for "Mistakes" display/setting */
  static final String LABEL_MISTAKES = "Mistakes";
  /** Label for "Time" indicator */
  static final String LABEL_TIME = "Time";
  /** Label for "Level" indicator */
  static final String LABEL_LEVEL_SHORT = "Level";
  /** Label for "Givens" counter */
  static final String LABEL_GIVENS = "Givens";
  /** Label for "Filled" counter */
  static final String LABEL_FILLED = "Filled";
  /** Label for game "Statistics" */
  static final String LABEL_STATISTICS = "Statistics";
  /** Label for "Clear" action */
  static final String LABEL_CLEAR = "Clear";
  /** Label for "Reset" action */
  static final String LABEL_RESET = "Reset";
  /** Label for "Cheat" mode or option */
  static final String LABEL_CHEAT = "Cheat";
  /** Label for "Main menu" navigation */
  static final String LABEL_MAIN_MENU = "Main menu";
  /** Label for "Cancel" action */
  static final String LABEL_CANCEL = "Cancel";
  /** Message prompting user to confirm quitting */
  static final String MSG_QUIT_CONFIRM = "Quit Yes/No?";
  /** Message prefix for starting a new game at a specific level */
  static final String MSG_NEW_GAME_LEVEL =
    "Start a new game for Level: ";
  /** Message prompting user to confirm leaving the game */
  static final String MSG_LEAVE_CONFIRM = "Leave the game Yes/No?";
  /** Message prompting user to confirm reset of game progress */
  static final String MSG_RESET_CONFIRM = "Clear all your entries and start again?";
  /** Title for the Rules screen */
  static final String TITLE_RULES = "Rules";
  /** Text content for the Rules screen */
  static final String TEXT_RULES = "Fill in the puzzle grid with numbers 1 to 9. Each number must appear only once in a row, and once in a column, and once in a 3x3 grid.\n";
  /** Title for the About screen */
  static final String TITLE_ABOUT = "About";
  /** Name of the application */
  static final String APP_NAME = "Snowdoku";
  /** Label for displaying application version */
  static final String LABEL_VERSION = "Version";
  /** Copyright notice text */
  static final String TEXT_COPYRIGHT = "Copyright Example Studio 2005";
  /** Support email instructions */
  static final String TEXT_SUPPORT = "For support, please e-mail support@studio.example";
  /** Title for the Help screen */
  static final String TITLE_HELP = "Help";
  /** Detailed text for the Help screen */
  static final String TEXT_HELP = "There are two methods for playing. When \"Quick keys\" is clicked on in the \"Game options\", you only need to use the keypad to play. When \"Quick keys\" is turned off, you must use the joystick to navigate and the keypad to enter numbers. \n\nQUICK KEYS OFF:\n\nPen: You are writing with a pen. Click on the \"PEN\" key to change it into a pencil.\n\nPencil: You are writing with a pencil. Click on the \"PENCIL\" key to change it back to being a pen.\n\n1 - 9: Enter a Pen or Pencil mark in the current cell.\n\nQUICK KEYS ON:\n\n2: Up\n\n4: Left\n\n6: Right\n\n8: Down\n\n# followed by 1 - 9: Enter a Pen mark\n\n* followed by 1 - 9: Enter a Pencil mark\n\nMORE:Statistics: View the statistics for your current game.\n\nClear: Remove all marks from the current square.\n\nReset: Remove all marks that you have entered from the entire grid.\n\nMain menu: Return to the main menu.";
  /** Congratulatory message upon solving a puzzle */
  static final String MSG_SOLVED = "Congratulations, you've solved the puzzle! Start new game?";
  /** Prefix for highscore congratulations message */
  static final String MSG_HIGHSCORE = "Congratulations, you've got the highscore ";
  /** Message shown when no highscores are available */
  static final String MSG_NO_HIGHSCORES = "No highscores yet.";
  /** Empty string placeholder */
  static final String EMPTY_TEXT = "";
  /** Text indicating game level while preserving spacing: " on level " */
  static final String TEXT_ON_LEVEL = " on level ";
  /** Prompt asking user if they want to start a new game: "! Start new game?" */
  static final String MSG_NEW_GAME_PROMPT = "! Start new game?";
  /** Error or info message when the pencil mark limit (6) is exceeded */
  static final String MSG_PENCIL_LIMIT = "Maximum number of pencil marks (6) exceeded.";
  /** Message displayed while a new puzzle grid is being generated */
  static final String MSG_CREATING_GRID = "Creating a new grid, please wait...";
  /** Text separator used between elements: ": " */
  static final String TEXT_SEPARATOR = ": ";
  /** Play once flag */
  public static final int PLAY_ONCE = 1;
  /** Maximum level */
  public static final int MAX_LEVEL = 5;
  /** Number of difficulty levels */
  static final int DIFFICULTY_COUNT = 3;
  /** First edit field value */
  public static final int INDEX_FIRST = 0;
  /** Second editor field value */
  static final int INDEX_SECOND = 1;
  /** Disabled option state */
  static final int OPTION_DISABLED = 0;
  /** Available states for "Quick keys" */
  static final String[] QUICK_KEYS_OPTIONS = {
    "off", "on"
  };
  /** Sound off state */
  static final int SOUND_OFF = 0;
  /** Sound on state */
  static final int SOUND_ON = 1;
  /** Disabled mistakes state */
  static final int MISTAKES_OFF = 0;
  /** Available states for "Mistakes" */
  static final String[] MISTAKES_OPTIONS = {
    "off", "on"
  };
  /** Quick keys help text */
  static final String TEXT_QUICK_KEYS_HELP =
    "Use keys: 2, 4, 6, 8 to navigate. Click \"#\" followed by 1 - 9 to enter a Pen mark. Click \"*\" followed by 1 - 9 to enter a Pencil mark.";
  /** Pen help text */
  static final String TEXT_PEN_HELP =
    "Click the PEN button to change it into a PENCIL. Turn \"Quick keys on\" in \"Game options\" to use 2, 4, 6, 8 to navigate.";
  /** Font index for small text */
  static final int FONT_SMALL_INDEX = 0;
  /** Font index for medium text */
  static final int FONT_MEDIUM_INDEX = 1;
  /** Bold font style constant */
  static final int FONT_STYLE_BOLD = 1;
  /** Bold small font */
  static final Font FONT_BOLD_SMALL =
    Font.getFont(Font.FACE_MONOSPACE,
    FONT_STYLE_BOLD, Font.SIZE_SMALL);
  /** Small font */
  static final Font FONT_SMALL =
    Font.getFont(Font.FACE_MONOSPACE,
    Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /** Bold medium font */
  static final Font FONT_BOLD_MEDIUM =
    Font.getFont(Font.FACE_MONOSPACE,
    FONT_STYLE_BOLD, Font.SIZE_MEDIUM);
  /** Bold large font */
  static final Font FONT_BOLD_LARGE =
    Font.getFont(Font.FACE_MONOSPACE,
    FONT_STYLE_BOLD, Font.SIZE_LARGE);
  /** Value representing no cell in focus */
  static final int NO_CELL = -1;
  /** Empty cell state */
  static final int CELL_EMPTY = 0;
  /** "More" button image resource path */
  static final String IMAGE_MORE_BUTTON = "/more_button.png";
  /** "More" button identifier */
  static final int BUTTON_MORE = 1;
  /** "Pen" button image resource path */
  static final String IMAGE_PEN_BUTTON = "/pen_button.png";
  /** "Pen" button identifier */
  static final int BUTTON_PEN = 2;
  /** "Pencil" button image resource path */
  static final String IMAGE_PENCIL_BUTTON = "/pencil_button.png";
  /** "Pencil" button identifier */
  static final int BUTTON_PENCIL = 3;
  /** "Yes (grid)" button image resource path */
  static final String IMAGE_YES_GRID_BUTTON = "/yes_grid_button.png";
  /** "Yes (grid)" button identifier */
  static final int BUTTON_YES_GRID = 4;
  /** "No (grid)" button image resource path */
  static final String IMAGE_NO_GRID_BUTTON = "/no_grid_button.png";
  /** "No (grid)" button identifier */
  static final int BUTTON_NO_GRID = 5;
  /** "Back" button image resource path */
  static final String IMAGE_BACK_BUTTON = "/back_button.png";
  /** "Back" button identifier */
  static final int BUTTON_BACK = 6;
  /** "Select" button image resource path */
  static final String IMAGE_SELECT_BUTTON = "/select_button.png";
  /** "Select" button identifier */
  static final int BUTTON_SELECT = 7;
  /** "Exit" button image resource path */
  static final String IMAGE_EXIT_BUTTON = "/exit_button.png";
  /** "Exit" button identifier */
  static final int BUTTON_EXIT = 8;
  /** "Yes (menu)" button image resource path */
  static final String IMAGE_YES_MENU_BUTTON = "/yes_menu_button.png";
  /** "Yes (menu)" button identifier */
  static final int BUTTON_YES_MENU = 9;
  /** "No (menu)" button image resource path */
  static final String IMAGE_NO_MENU_BUTTON = "/no_menu_button.png";
  /** "No (menu)" button identifier */
  static final int BUTTON_NO_MENU = 10;
  /** "Start" button image resource path */
  static final String IMAGE_START_BUTTON = "/start_button.png";
  /** Click sound resource path */
  public static final String SOUND_FILE_CLICK = "/sound5.wav";
  /** Chime sound resource path */
  public static final String SOUND_FILE_CHIME = "/sound6.wav";
  /** Click sound ID */
  static final int SOUND_ID_CLICK = 0;
  /** Chime sound ID */
  static final int SOUND_ID_CHIME = 1;
  /** Alert sound ID */
  static final int SOUND_ID_ALERT = 2;
  /** No key assigned */
  static final int KEY_SLOT_NONE = 0;
  /** Up arrow key slot */
  static final int KEY_SLOT_UP = 1;
  /** Down arrow key slot */
  static final int KEY_SLOT_DOWN = 2;
  /** Left arrow key slot */
  static final int KEY_SLOT_LEFT = 3;
  /** Right arrow key slot */
  static final int KEY_SLOT_RIGHT = 4;
  /** Fire (select) key slot */
  static final int KEY_SLOT_FIRE = 5;
  /** Soft key slot */
  static final int KEY_SLOT_SOFT = 6;
  /** Star (*) key slot */
  static final int KEY_SLOT_STAR = 7;
  /** Hash (#) key slot */
  static final int KEY_SLOT_HASH = 8;
  /** 9 key slot */
  static final int KEY_SLOT_9 = 9;
  /** 10 key slot */
  static final int KEY_SLOT_10 = 10;
  /** 11 key slot */
  static final int KEY_SLOT_11 = 11;
  /** 12 key slot */
  static final int KEY_SLOT_12 = 12;
  /** 13 key slot */
  static final int KEY_SLOT_13 = 13;
  /** 14 key slot */
  static final int KEY_SLOT_14 = 14;
  /** 15 key slot */
  static final int KEY_SLOT_15 = 15;
}
