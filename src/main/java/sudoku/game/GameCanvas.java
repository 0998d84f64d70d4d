package sudoku.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

/**
 * Superclass for the board-drawing and event-handling logic.
 */
public abstract class GameCanvas extends Canvas implements CommandListener {

    /**
     * Construct a full-screen canvas that listens to its own commands.
     */
    protected GameCanvas() {
        setFullScreenMode(true);
        // Subclasses must implement commandAction, since every canvas registers itself as its own
        // listener.
        setCommandListener(this);
    }

}
