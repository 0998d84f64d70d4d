package sudoku.game;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form displaying the rules, help and about screens.
 */
public final class InfoForm extends Form implements CommandListener {

	/**
	 * Outer application.
	 */
	private final Sudoku owner;

	/**
	 * Backbutton.
	 */
	private Command backCommand;

	/**
	 * The time the form is opened.
	 */
	private Date openedAt;

	/**
	 * The time the form is closed.
	 */
	private Date closedAt;

	/**
	 * Constructor initializes the form and adds a backcommand to it to return
	 * to the board.
	 * 
	 * @param owner
	 *            the MIDlet forcing it up and down.
	 * @param title
	 *            Title of form (and usually key to determine content).
	 */
	InfoForm(Sudoku owner, String title) {
		super(title);

		this.owner = owner;

		StringBuffer sb = new StringBuffer();
		openedAt = new Date();

		// The title selects the body text; an unknown title gives a form with only the Back
		// command.
		if (title.compareTo("Help") == 0) {
			sb.append("There are two methods for playing. When \"Quick keys\" is clicked on in the \"Game options\", you only need to use the keypad to play. When\n");
			sb.append("\"Quick keys\" is turned off, you must use the joystick to navigate and the keypad to enter numbers. \n\n");
			sb.append("QUICK KEYS OFF:\n\n");
			sb.append("Pen: You are writing with a pen. Click on the \"PEN\" key to change it into a pencil.\n\n");
			sb.append("Pencil: You are writing with a pencil. Click on the \"PENCIL\" key to change it back to being\n");
			sb.append("a pen.\n\n");
			sb.append("1 - 9: Enter a Pen or Pencil mark in the current cell.\n\n");
			sb.append("QUICK KEYS ON:\n\n");
			sb.append("2: Up\n\n");
			sb.append("4: Left\n\n");
			sb.append("6: Right\n\n");
			sb.append("8: Down\n\n");
			sb.append("# followed by 1 - 9: Enter a Pen mark\n\n");
			sb.append("* followed by 1 - 9: Enter a Pencil mark\n\n");
			sb.append("MORE:\n\n");
			sb.append("Christmas symbols: Change\n");
			sb
					.append("the number marks into Christmas symbols.\n\nSnow scene: Change to a snow scene with numbers instead of Christmas symbols.\n\n");
			sb.append("Statistics: View the statistics for your current game.\n\n");
			sb.append("Clear: Remove all marks from the current square.\n\n");
			sb.append("Reset: Remove all marks that you have entered from the entire grid.\n\n");
			sb.append("Main menu: Return to the main menu.");

			append(sb.toString());
		} else if (title.compareTo("Rules") == 0) {
			sb.append("Fill in the puzzle grid with numbers 1 to 9. Each number must appear only once in a row, and once in a column, and once in a 3x3 grid.\n");

			append(sb.toString());
		} else if (title.compareTo("About") == 0) {
			String newLine = "\n\n";
			// May be null if the descriptor lacks the property; StringBuffer then appends "null".
			String version = owner.getAppProperty("MIDlet-Version");
			sb.append("Snowdoku");
			sb.append(" ");
			sb.append(version);
			sb.append(newLine);
			sb.append("Copyright Example Studio 2006");
			sb.append(newLine);
			sb.append("For support, please e-mail support@games.example");

			append(sb.toString());
		}

		// Priority 2 is a hint to the platform for placing the command.
		backCommand = new Command("Back", Command.BACK, 2);

		addCommand(backCommand);

		setCommandListener(this);
	}

	/**
	 * Handle the back button.
	 */
	public final void commandAction(Command c, Displayable s) {

		closedAt = new Date();
		// Time the form has been open, used to filter out an early Back press.
		long diff = closedAt.getTime() - openedAt.getTime();

		System.out.println("begin end " + openedAt.getTime() + " "
				+ closedAt.getTime());
		System.out.println("diff " + diff);

		// ignore back presses within half a second of opening
		if ((c == backCommand) && (diff > 500)) {
			owner.showBoard();
		}

	}
}
