package sudoku.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Abstract base class for game canvas implementations.
 * <p>
 * Provides common functionality for command handling
 * and canvas setup.
 * </p>
 */
public abstract class BaseCanvas extends Canvas
  implements CommandListener{

  /**
   * Create a BaseCanvas and register as command listener.
   */
  protected BaseCanvas(){
    // Registering here means every subclass gets its own commands through commandAction without
    // registering itself.
    this.setCommandListener(this);
  }

  /**
   * Handle MIDlet commands.
   *
   * @param command the command that was activated
   * @param displayable the displayable from which the command originated
   */
  public abstract void commandAction(Command command, Displayable displayable);

}
