/*
 * Builds one of three read-only text screens chosen by the exact title passed in, and gives each a
 * Back command that returns to the board. The "Help" title gets control and rule text, "Rules"
 * gets an empty body, "About" gets a version line built from the application descriptor, and any
 * other title yields a form with only the Back command.
 */
package sudoku.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class HelpForm extends Form implements CommandListener {
    
    /* application variables */
    private final Sudoku game;
    /**
     * Kept as a field so commandAction can recognise this exact instance by reference.
     */
    private Command backCommand;

    /**
     * Constructs a new HelpForm.
     * 
     * @param midlet
     */
    HelpForm(Sudoku midlet, String formTitle) {
        super(formTitle);
        
        game = midlet;

        // formTitle must be non-null because compareTo is called on it; a zero result means an
        // exact, case-sensitive match.
        if (formTitle.compareTo("Help") == 0) {           
            append("There are two methods for playing. When \"Quick keys\" is clicked on in the \"Game options\", you only need to use the keypad to play. When \"Quick keys\" is turned off, you must use the joystick to navigate and the keypad to enter numbers. \n\nQUICK KEYS OFF:\n\nPen: You are writing with a pen. Click on the \"PEN\" key to change it into a pencil.\n\nPencil: You are writing with a pencil. Click on the \"PENCIL\" key to change it back to being a pen.\n\n1 - 9: Enter a Pen or Pencil mark in the current cell.\n\nQUICK KEYS ON:\n\n2: Up\n\n4: Left\n\n6: Right\n\n8: Down\n\n# followed by 1 - 9: Enter a Pen mark\n\n* followed by 1 - 9: Enter a Pencil mark\n\nMORE:\n\nStatistics: View the statistics for your current game.\n\nClear: Remove all marks from the current square.\n\nReset: Remove all marks that you have entered from the entire grid.\n\nMain menu: Return to the main menu.");
            append("\n\nRULES:\n\nFill in the puzzle grid with numbers 1 to 9. Each number must appear only once in a row, and once in a column, and once in a 3x3 grid.\n");
        } else if (formTitle.compareTo("Rules") == 0) {
            /* the rules screen has no text */
        } else if (formTitle.compareTo("About") == 0) {
            StringBuffer sb = new StringBuffer();
            String newLine = "\n\n";
            // If the descriptor lacks this property the value is null, and StringBuffer.append
            // then writes the text "null".
            String version = midlet.getAppProperty("MIDlet-Version");

            /* build the string to show user */
            sb.append("Snowdoku").append(" ").append(version).append(newLine);
            sb.append("Copyright Sample Studio 2005").append(newLine);
            sb.append("For support, please e-mail support@samplestudio.example");

            /* append to screen */
            append(sb.toString());
        }

        /* show back button for user */
        backCommand = new Command("Back", Command.BACK, 2);
        addCommand(backCommand);
        // Registering this form as its own listener is what routes the Back press to commandAction
        // below.
        setCommandListener(this);
    }

    /**
     * Listens for commands and processes them.
     */
    public final void commandAction(Command c, Displayable d) {        
        // Only the Back command is handled; any other command is ignored.
        if (c == backCommand) {
            game.showBoard();
        }
    }

}
