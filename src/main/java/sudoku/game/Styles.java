/*
 * Holds package-wide UI constants: on/off label arrays and three monospace fonts fetched once when
 * the class initialises.
 */
package sudoku.game;

import javax.microedition.lcdui.Font;

/**
 * Shared styles for the UI.
 */
public final class Styles {

    /* Style Variables */
    static final String[] onOffLabels = {"off" , "on"};
    /**
     * Index 0 is "off" and 1 is "on", so a 0/1 flag can pick its label directly.
     */
    static final String[] onOffOptions = {"off", "on"};
    static final Font boldFont  = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static final Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static final Font largePlainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
}
