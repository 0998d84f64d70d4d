/*
 * Calls GamePainter's static helpers on a fresh GameScreen tied to the running MIDlet's display,
 * checking which soft key commands it keeps and how text is split into lines.
 */
package sudoku.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The other version's painter: soft key commands on a wide screen and the wrapping of its texts.
 */
public class GamePainterTest extends GameFixture {

    @Test
    public void softKeysOnAWideScreenDropTheYesAndNoOfCodes8And9() throws Exception {
        Graphics g = Image.createImage(176, 220).getGraphics();
        // lineWidth is static and read by other painting code, so the finally block puts back the
        // default even when an assertion fails.
        BoardMetrics.lineWidth = 2;
        try {
            GameScreen gs = new GameScreen(midlet, Display.getDisplay(midlet));
            GamePainter.updateSoftKeys(gs, g, 8, 9, 0);
            GamePainter.updateSoftKeys(gs, g, 6, 5, 0);
            // The screen's command list is read through reflection on Displayable's declared
            // getCommands method.
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            assertEquals(Arrays.asList(new Object[] {gs.backCommand, gs.selectCommand}),
                    new Vector((Vector) commands.invoke(gs)));
        } finally {
            BoardMetrics.lineWidth = BoardMetrics.defaultLineWidth;
        }
    }

    @Test
    public void wrapTextEndsOnANewlineToken() {
        GameScreen gs = new GameScreen(midlet, Display.getDisplay(midlet));
        String[] lines = GamePainter.wrapText(Image.createImage(176, 220).getGraphics(), "Quit \n", gs);
        assertEquals("Quit ", lines[0]);
        // Slots after the last line stay null, so the trailing newline adds no empty line.
        assertNull(lines[1]);
    }
}
