package sudoku.game;

import javax.microedition.lcdui.Font;

/**
 * Labels and fonts for the options the user can manipulate during the game.
 */
public final class GameOptions {
	/**
	 * On/Off labels (and order) which can be reused.
	 */
	static final String[] onOffLabels = { "off", "on" };

	/**
	 * Labels for marking mistakes.
	 */
	static final String[] markLabels = { "Don't mark", "Mark mistakes" };

	/**
	 * Scene labels.
	 */
	static String[] sceneLabels = { "Christmas symbols", "Snow scene" };

	/**
	 * Font for smaller items
	 */
	static final Font smallFont;

	/**
	 * Font for labels on rows.
	 */
	static final Font labelFont;

	static {
		// Both fonts are fetched once when the class loads and shared as constants.
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
	}
};
