/*
 * Canvas that shows a bundled splash image on every repaint and ignores key presses.
 */
package sudoku.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SplashCanvas extends Canvas {


	public void paint(Graphics g) {
		// Draw splash on every repaint
		drawSplash(g);
		// Asks the VM for a garbage collection after each paint.
		System.gc();
	}

	protected void keyPressed(int keyCode) {
	}

	private void drawSplash(Graphics g) {
		GamePainter.drawResourceImage(g, "/splash.png");
	}

}
