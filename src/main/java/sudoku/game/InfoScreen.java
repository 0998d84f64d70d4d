package sudoku.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Info Screen for help/goals/about info
 */
public class InfoScreen extends Form implements CommandListener {  
  /** Reference to the main application */
  private final Sudoku midlet ;

  /** Command to return to game screen */
  private Command backCommand;

  /** Flag indicating if the screen is active */
  private volatile boolean active = true;
  
  /**
   * Default Constructor, called by the Sudoku class
   * 
   * @param midlet the main application reference
   * @param display the display object
   * @param title the title for the info screen
   */
  InfoScreen(Sudoku midlet, final Display display, String title) {
    // The title doubles as the key that picks which text is shown; it is matched exactly and
    // case-sensitively.
    super(title);
    this.midlet = midlet;

    // display the correct info
    if (title.compareTo("Help") == 0) {
      append("There are two methods for playing. When \"Quick keys\" is clicked on in the " +
             "\"Game options\", you only need to use the keypad to play. When \"Quick keys\" is " +
             "turned off, you must use the joystick to navigate and the keypad to enter numbers." +
             " \n\nQUICK KEYS OFF:\n\nPen: You are writing with a pen. " +
             "Click on the \"PEN\" key to change it into a pencil.\n\nPencil: You are writing with "+
             "a pencil. Click on the \"PENCIL\" key to change it back to being a pen.\n\n" +
             "1 - 9: Enter a Pen or Pencil mark in the current cell.\n\nQUICK KEYS ON:\n\n" +
             "2: Up\n\n4: Left\n\n6: Right\n\n8: Down\n\n# followed by 1 - 9: Enter a Pen mark\n\n" +
             "* followed by 1 - 9: Enter a Pencil mark\n\n" +
             "MORE:\n\n" +
             "Christmas symbols: Change the number marks into Christmas symbols.\n\n" +
             "Snow scene: Change to a snow scene with numbers instead of Christmas symbols.\n\n" +
             "Statistics: View the statistics for your current game.\n\nClear: Remove all marks from "+
             "the current square.\n\nReset: Remove all marks that you have entered from the entire grid.\n\n" +
             "Main menu: Return to the main menu.");
    } else if (title.compareTo("Rules") == 0) {
      append("Fill in the puzzle grid with numbers 1 to 9. Each number must appear only once in a " +
             "row, and once in a column, and once in a 3x3 grid.\n");
    } else if (title.compareTo("About") == 0) {
      StringBuffer about = new StringBuffer();
      final String lf = "\n\n";
      // The version comes from the MIDlet-Version attribute; if it is absent, the value appended
      // is null.
      final String version = midlet.getAppProperty("MIDlet-Version");
      
      about.append("Snowdoku");
      about.append(" ");
      about.append(version);
      about.append(lf);
      about.append("Copyright Sample Studio 2005");
      about.append(lf);
      about.append("For support, please e-mail support@samplestudio.example");
      append(about.toString());
      about = null;
    }
    
    // Back is the only command, and selecting it returns to the game screen, which drops this
    // screen.
    backCommand = new Command("Back", Command.OK, 2);
    addCommand(backCommand); // add the command to return to the game
    setCommandListener(this); // set the command listener to be this object
  }
  
  /**
   * Method to handle user command actions
   * 
   * @param c the command received
   * @param d the Displayable 
   */
  public void commandAction(final Command c, final Displayable d) {
    // Commands are compared by identity, so only this screen's own Back command is handled.
    if (c == backCommand) {
      midlet.showBoard(); // return to the game
    }
  }

}
