/*
 * Static drawing helpers for a Sudoku game on MIDP lcdui, covering centered option lists,
 * two-column text, paged dialogs, word-wrapped message boxes, a popup menu, soft keys and the 9x9
 * board. Each method reads the GameScreen for its size, current screen code, style flags, images
 * and cells, and draws onto the Graphics the caller passes in. updateSoftKeys also adds and
 * removes the screen's Commands and records the key codes it installed in lastLeftKey and
 * lastRightKey, so each call depends on the one before. drawBoard calls drawCellBackground for the
 * cursor and for filled or noted cells. wrapText and drawMessageBox use the same greedy
 * word-wrapping passes.
 */
package sudoku.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sudoku.util.Log;
import sudoku.utils.StringUtil;

public class GamePainter {
    /**
     * Clears the screen to dark blue, draws bgImage, then draws one centered row per option,
     * spacing pixels apart from startPos down. Only the row whose index equals selectedOption gets
     * a highlight bar and contrasting text, so -1 leaves every row unselected.
     */
    public static void drawOptionList(GameScreen gs, Graphics g, String[] options,
            int selectedOption, Image bgImage, int xOffset) {
        g.setFont(GameResources.boldMediumFont);
        int oldColor = g.getColor();

        Font f = g.getFont();
        int fontH = f.getHeight();

        g.setColor(9, 17, 85);
        g.fillRect(0,0,gs.getWidth(), gs.getHeight());

        // Screen code 190 keeps the plain dark blue fill and skips the background image.
        if (gs.screen != 190)
        g.drawImage(bgImage, 0,0, Graphics.LEFT|Graphics.TOP);

        g.setColor(255,255,255);


        // startPos depends on the option count. 1 gives height/2 - 8 (152 on a 320 px screen), 2
        // to 4 give 44, 5 gives 42, 6 gives 29, and 7 to 9 give 17. 10 gives 3 with 12 px spacing,
        // which the clamp below raises to 6.
        int spacing = 14;
        int startPos = 42;
        int yOff = 0;

        if (options.length < 5) {
            startPos = 44;
        }
        if (options.length == 10) {

            startPos = 3;
            spacing = 12;
        }
        else if (options.length == 6) {
            startPos -= 13;
        }
        else if (options.length >= 7) {
          startPos -= 25;
        }
        else if (options.length == 8) {
          startPos -= 15;
        }

        if (options.length == 1) startPos = (gs.getHeight()/2) - 8;
        
        g.setColor(255,255,255);
        // Keeps the first row at least 6 px below the top edge.
        if (startPos < 6) startPos = 6;

        // Runs once per option, from i = 9 down to 10 - length. The option index and row are taken
        // from yOff, not from i.
        for (int i = 9; i >= 9 - (options.length - 1); i--) {
            String option = options[yOff];

            int yPos = startPos + (yOff * spacing);
            // Centers the string using the bold medium font set above, then moves it one pixel
            // left.
            int xPos = (gs.getWidth() - f.stringWidth(option))/2;
            xPos--;

            if (yOff != selectedOption) {
                // With normal colors, each unselected option sits on a black box as wide as its
                // text, so it stays readable over the background image.
                if (gs.midlet.invertedColors == false) {
                int stringWidth = f.stringWidth(option);
                g.setColor(0,0,0);
                g.fillRect(xPos-2, yPos, stringWidth + 2, fontH - 1);
                g.setColor(255,255,255);
                }

                g.setColor(255,255,255);
                g.drawString(option, xPos, yPos, Graphics.LEFT|Graphics.TOP);
            }
            else {
                 // The selection bar is 3 px wider and 2 px taller than the backing box of
                 // unselected rows. It is magenta with white text when colors are inverted, and
                 // white with black text otherwise.
                 int stringWidth = f.stringWidth(option);
                    int tmpColor = g.getColor();
                 if (selectedOption > -1) {

                     if (gs.midlet.invertedColors == true)
                     g.setColor(217,1,138);
                     else
                     g.setColor(255,255,255);
                 g.fillRect(xPos - 2, yPos , stringWidth + 5, fontH + 1);
                 }
                 if (gs.midlet.invertedColors == true)
                     g.setColor(255,255,255);
                     else
                     g.setColor(0,0,0);
                 g.drawString(option, xPos, yPos, Graphics.LEFT|Graphics.TOP);
                  g.setColor(tmpColor);

            }
            yOff++;
        }

        // Restores the color the caller had before the call.
        g.setColor(oldColor);
    }

    /**
     * Paints the same background as drawOptionList, then draws col1 at x = col1Pos and col2 at x =
     * col2Pos. Rows are 17 px apart from startPos, so entries with the same index share a row. The
     * two arrays may differ in length.
     */
    public static void drawTwoColumnText(GameScreen gs, Graphics g, int startPos, String[] col1, int col1Pos, String[] col2, int col2Pos, Image bgImage, int xOffset) {
        g.setFont(GameResources.boldMediumFont);
        int oldColor = g.getColor();

        Font f = g.getFont();
        int fontH = f.getHeight();

        g.setColor(9, 17, 85);
        g.fillRect(0,0,gs.getWidth(), gs.getHeight());

        if (gs.screen != 190)
        g.drawImage(bgImage, 0,0, Graphics.LEFT|Graphics.TOP);

        g.setColor(0,0,0);

        g.setColor(255,255,255);

        for (int i = 0; i < col1.length; i++) {
            g.drawString(col1[i], col1Pos, startPos + (i * 17), Graphics.LEFT|Graphics.TOP);
        }

        for (int i = 0; i < col2.length; i++) {
            g.drawString(col2[i], col2Pos, startPos + (i * 17), Graphics.LEFT|Graphics.TOP);
        }

        g.setColor(oldColor);
    }

    /**
     * Sizes a box from the widest non-null line and from lineCount rows. dialogText[0] is measured
     * without a null check, so it must be present. Full-screen mode shows one scrolling page
     * starting at startLine. Otherwise it draws a small box at the lower right holding the first
     * three lines.
     */
    public static void drawDialogBox(GameScreen gs, Graphics g, String[] dialogText, boolean showFullScreen, int lineCount, int startLine) {
        g.setFont(GameResources.boldMediumFont);
        int yOffset = 0, xOffset = 0;

        int maxWidth = g.getFont().stringWidth(dialogText[0]);
        for (int i = 1; i < dialogText.length; i++) {
            if (dialogText[i] != null && maxWidth < g.getFont().stringWidth(dialogText[i]))
                maxWidth = g.getFont().stringWidth(dialogText[i]);
        }
        // Three pixels of padding on each dimension. yOffset is 0 here, so the line pitch is
        // exactly the font height.
        maxWidth += 3;
        int maxHeight = (g.getFont().getHeight() + yOffset) * lineCount;
        maxHeight += 3;


        int xOff = 0;
        if (showFullScreen) {
            xOff = (gs.getWidth()/2) - (maxWidth/2);
            // Vertical centering plus 8. For a 320 px screen, a 16 px font and 10 lines, maxHeight
            // is 163 and yOff is 160 - 81 + 8 = 87.
            int yOff = (gs.getHeight()/2) - (maxHeight/2) + 8;
            //if long help
            if (gs.screen >= 400) {
                // Screen codes from 400 up are the long help texts, which start near the top
                // instead of centered.
                yOff = 10;
            }

            g.setColor(9, 17, 85);
            g.fillRect(0,0,gs.getWidth(), gs.getHeight());
            g.setColor(255,255,255);

            // Adds extra pixels between rows for short texts: 6 for fewer than 5 lines, 1 for 5 to
            // 8 lines, and none for 9 or more.
            int startLineModifier = 0;

            if (lineCount < 5)
            startLineModifier = 6;
            else if (lineCount < 9)
            startLineModifier = 1;

            // Rows that fit one page. For example, 320 / (16 + 0) gives 20. The loop below reads
            // that many entries from startLine, so dialogText must be at least startLine +
            // linesPerScreen long.
            int linesPerScreen = gs.getHeight()/(g.getFont().getHeight() + yOffset + startLineModifier);

            for (int x = startLine; x < startLine + linesPerScreen; x++) {

                // Subtracting startLine rows scrolls the page so that line startLine appears near
                // yOff - 10. With yOff 10, a 16 px font and startLine 5, it lands at (10 - 12) -
                // 80 + 80 + 2 = 0. Null or empty entries are skipped but still take up their row.
                if (dialogText[x] != null && dialogText[x].compareTo("") != 0)
                g.drawString(dialogText[x], 2, (yOff - 12) - (startLine * (g.getFont().getHeight() + yOffset)) + (x * (g.getFont().getHeight() + yOffset + startLineModifier)) + 2, Graphics.LEFT|Graphics.TOP);
            }

            // more lines follow below the visible page
            if (lineCount > startLine + linesPerScreen) {
                // Centers the down arrow at the bottom edge when lines remain past this page. For
                // example, 30 lines, startLine 0 and 20 rows per page show it.
                g.drawImage(gs.arrowImage, (gs.getWidth() - gs.arrowImage.getWidth())/2, gs.getHeight() - gs.arrowImage.getHeight() - 1, Graphics.LEFT|Graphics.TOP);
            }
        } else {
             // Draws a black frame with a near-white fill inset by one pixel, flush with the right
             // edge and 12 px above the bottom. Only entries 0 to 2 are drawn, so dialogText needs
             // at least three entries.
             g.setColor(0, 0, 0);
             g.fillRect(gs.getWidth() - maxWidth, gs.getHeight() - maxHeight - 12, maxWidth, maxHeight);
             g.setColor(254, 254, 254);
             g.fillRect(gs.getWidth() - maxWidth + 1, gs.getHeight() - maxHeight + 1 - 12, maxWidth - 2, maxHeight - 2);

             g.setColor(0,0,0);

             g.drawString(dialogText[0], gs.getWidth() - maxWidth + 0, gs.getHeight() - maxHeight + 2 - 12, Graphics.LEFT|Graphics.TOP);
             if (dialogText[1] != null && dialogText[1].compareTo("") != 0)
             g.drawString(dialogText[1], gs.getWidth() - maxWidth + xOffset, gs.getHeight() - maxHeight - 12 + (g.getFont().getHeight() + yOffset) + 2, Graphics.LEFT|Graphics.TOP);
             if (dialogText[2] != null && dialogText[2].compareTo("") != 0)
             g.drawString(dialogText[2], gs.getWidth() - maxWidth + xOffset, gs.getHeight() - maxHeight - 12 + (2 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
             

        }
    }

    public static String[] wrapText(Graphics g, String text, GameScreen gs) {
        g.setFont(Styles.largePlainFont);
        int line = 0;

        int windowWidth = gs.getWidth();
        //lines the text is broken into
        String[] wrappedLines = new String[80];

        Vector words = StringUtil.split(text, " ");

        // Text wider than the screen minus 30 but narrower than 1.5 screens is split into lines of
        // about half its width. For example, a 240 px screen with 300 px of text gives a limit of
        // 300/2 + 20 = 170.
        if (g.getFont().stringWidth(text) > windowWidth - 30 && g.getFont().stringWidth(text) < windowWidth + windowWidth/2) {
            int maxLineWidth = (g.getFont().stringWidth(text)/2) + 20;
            line = 0;
            // break the words into lines no wider than maxLineWidth
            for (int i = 0; i < words.size(); i++) {
                // k starts at the current line. An empty line always takes the word, so a word
                // wider than the limit gets a line of its own. If the word does not fit, k moves
                // on, and setting k to the array length ends the search. Lines are filled in
                // order, and words that find no room in 80 lines are dropped.
                for (int k = line; k < wrappedLines.length; k++) {
                    if (line != k)
                    line = k;
                    if (wrappedLines[k] == null) {
                        wrappedLines[k] = words.elementAt(i) + " ";
                        k = wrappedLines.length;
                    }
                    else {
                        if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < maxLineWidth) {
                            wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                            k = wrappedLines.length;
                        }
                    }
                }
            }
        }
        else {
             line = 0;

             for (int i = 0; i < words.size(); i++) {

                // Otherwise lines may run to the screen width minus 2. A token that is exactly
                // "\n" is consumed, and k advances, so the next word starts the following line.
                for (int k = line; k < wrappedLines.length && i < words.size(); k++) {
                    if (words.elementAt(i).toString().compareTo("\n") == 0) {
                        i++;

                    }
                    else {
                        if (line != k)
                        line = k;
                        if (wrappedLines[k] == null) {
                            wrappedLines[k] = words.elementAt(i) + " ";
                            k = wrappedLines.length;
                        }
                        else {
                            if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < windowWidth - 2) {
                                wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                                k = wrappedLines.length;
                            }
                        }
                    }
                }
                
             }
        }

        // a single wide line is rewrapped to half the screen width
        if (wrappedLines[1] == null && g.getFont().stringWidth(wrappedLines[0]) > (windowWidth/2) + 10) {
            // A result that fits on one line but is wider than half the screen plus 10 (130 px on
            // a 240 px screen) is rewrapped to half the screen plus 3 (123 px). In this pass "\n"
            // tokens are treated as ordinary words.
            line = 0;
            wrappedLines[0] = null;
            for (int i = 0; i < words.size(); i++) {
                for (int k = line; k < wrappedLines.length; k++) {
                    if (line != k)
                    line = k;
                    if (wrappedLines[k] == null) {
                        wrappedLines[k] = words.elementAt(i) + " ";
                        k = wrappedLines.length;
                    }
                    else {
                    if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < (windowWidth/2) + 3) {
                            wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                            k = wrappedLines.length;
                        }
                    }
                }
            }
        }

        return wrappedLines;
    }

    /**
     * Wraps dialogText with the bold medium font into at most 8 lines, using the same three passes
     * as wrapText but without newline handling, then sizes a box from the result. Full-screen mode
     * draws a centered colored box with all lines. Otherwise it draws the lower-right white box
     * with the first three lines.
     */
    public static void drawMessageBox(GameScreen gs, Graphics g, String dialogText, boolean showFullScreen) {
		
		
        g.setFont(GameResources.boldMediumFont);
        int yOffset = 0, xOffset = 0;
        int line = 0;

        //lines the text is broken into, at most eight
        String[] wrappedLines = new String[8];
        int windowWidth = gs.getWidth();

        Vector words = StringUtil.split(dialogText, " ");

        // Same balanced split as wrapText. For example, 300 px of text on a 240 px screen wraps at
        // 170 px. Words that do not fit in 8 lines are dropped.
        if (g.getFont().stringWidth(dialogText) > windowWidth - 30 && g.getFont().stringWidth(dialogText) < windowWidth + windowWidth/2) {
            int maxLineWidth = (g.getFont().stringWidth(dialogText)/2) + 20;
            line = 0;
            // break the words into lines no wider than maxLineWidth
            for (int i = 0; i < words.size(); i++) {
                for (int k = line; k < wrappedLines.length; k++) {
                    if (line != k)
                    line = k;
                    if (wrappedLines[k] == null) {
                        wrappedLines[k] = words.elementAt(i) + " ";
                        k = wrappedLines.length;
                    }
                    else {
                        if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < maxLineWidth) {
                            wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                            k = wrappedLines.length;
                        }
                    }
                }
            }
        }
        else {
             // Lines otherwise run to the screen width minus 6.
             line = 0;

             for (int i = 0; i < words.size(); i++) {

                for (int k = line; k < wrappedLines.length; k++) {
                    if (line != k)
                     line = k;
                    if (wrappedLines[k] == null) {
					   wrappedLines[k] = words.elementAt(i) + " ";
                        k = wrappedLines.length;
                    }
                    else {
                    if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < windowWidth - 6) {
                        wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                        k = wrappedLines.length;
                        }
                    }
                }

             }
        }

        // a single wide line is rewrapped to half the screen width
        if (wrappedLines[1] == null && g.getFont().stringWidth(wrappedLines[0]) > (windowWidth/2) + 10) {
            // Same rewrap to half the screen width as in wrapText, applied only when everything
            // fit on one line.
            line = 0;
            wrappedLines[0] = null;
            for (int i = 0; i < words.size(); i++) {
                for (int k = line; k < wrappedLines.length; k++) {
                    if (line != k)
                    line = k;
                    if (wrappedLines[k] == null) {
                        wrappedLines[k] = words.elementAt(i) + " ";
                        k = wrappedLines.length;
                    }
                    else {
                    if ((g.getFont().stringWidth(wrappedLines[k] + words.elementAt(i).toString())) < (windowWidth/2) + 3) {
                            wrappedLines[k] = wrappedLines[k] + words.elementAt(i) + " ";
                            k = wrappedLines.length;
                        }
                    }
                }
            }
         }

        int maxWidth = g.getFont().stringWidth(wrappedLines[0]);
			
        if (wrappedLines[1] != null && maxWidth < g.getFont().stringWidth(wrappedLines[1]))
        maxWidth = g.getFont().stringWidth(wrappedLines[1]);

        if (wrappedLines[2] != null && wrappedLines[2].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[2]))
        maxWidth = g.getFont().stringWidth(wrappedLines[2]);

        if (wrappedLines[3] != null && wrappedLines[3].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[3]))
        maxWidth = g.getFont().stringWidth(wrappedLines[3]);

        if (wrappedLines[4] != null && wrappedLines[4].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[4]))
        maxWidth = g.getFont().stringWidth(wrappedLines[4]);

        if (wrappedLines[5] != null && wrappedLines[5].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[5]))
        maxWidth = g.getFont().stringWidth(wrappedLines[5]);

        if (wrappedLines[6] != null && wrappedLines[6].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[6]))
        maxWidth = g.getFont().stringWidth(wrappedLines[6]);

        if (wrappedLines[7] != null && wrappedLines[7].compareTo("") != 0 && maxWidth < g.getFont().stringWidth(wrappedLines[7]))
        maxWidth = g.getFont().stringWidth(wrappedLines[7]);
		
		
        maxWidth += 3;
        // Lines are filled in order with no gaps, so the index of the last non-null line plus one
        // is the line count. For example, 3 lines in a 16 px font give maxHeight 16 * 3 + 3 = 51.
        int lineCount = 1;
        if (wrappedLines[1] != null) lineCount = 2;
        if (wrappedLines[2] != null) lineCount = 3;
        if (wrappedLines[3] != null) lineCount = 4;
        if (wrappedLines[4] != null) lineCount = 5;
        if (wrappedLines[5] != null) lineCount = 6;
        if (wrappedLines[6] != null) lineCount = 7;
        if (wrappedLines[7] != null) lineCount = 8;
        int maxHeight = (g.getFont().getHeight() + yOffset) * lineCount;
        maxHeight += 3;

		int xOff = 0;

        if (showFullScreen == true) {
            // Centers the box horizontally. Its top sits at yOff - 14, and it is maxHeight + 4
            // tall.
            xOff = (gs.getWidth()/2) - (maxWidth/2);
            int yOff = (gs.getHeight()/2) - (maxHeight/2) + 8;

            // With altStyle 0 on screens 300 and 311, the dark blue box gets a one-pixel white
            // frame. Every other case draws a plain bright blue box.
            if (gs.altStyle == 0 && (gs.screen == 300 || gs.screen == 311))
            {
                g.setColor(255,255,255);
                g.fillRect(xOff-1, yOff-12-3, maxWidth + 1, maxHeight + 6);
                g.setColor(0,65,130);
                g.fillRect(xOff, yOff-12-2, maxWidth - 1, maxHeight + 4);
            }
            else
            {
                g.setColor(0,102,255);
                g.fillRect(xOff, yOff-12-2, maxWidth - 1, maxHeight + 4);
            }

            g.setColor(255,255,255);
            g.setColor(255,255,255);
            // Text is inset 4 px from the box's left edge. Each row is one font height below the
            // previous, starting at yOff - 10.
            g.drawString(wrappedLines[0], xOff+0+2+2, yOff+2-12, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[1] != null && wrappedLines[1].compareTo("") != 0)
            g.drawString(wrappedLines[1], xOff+0+2+2, (yOff-12) + (g.getFont().getHeight() + yOffset) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[2] != null && wrappedLines[2].compareTo("") != 0)
            g.drawString(wrappedLines[2], xOff+0+2+2, (yOff-12) + (2 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[3] != null && wrappedLines[3].compareTo("") != 0)
            g.drawString(wrappedLines[3], xOff+0+2+2, (yOff-12) + (3 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[4] != null && wrappedLines[4].compareTo("") != 0)
            g.drawString(wrappedLines[4], xOff+0+2+2, (yOff-12) + (4 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[5] != null && wrappedLines[5].compareTo("") != 0)
            g.drawString(wrappedLines[5], xOff+0+2+2, (yOff-12) + (5 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[6] != null && wrappedLines[6].compareTo("") != 0)
            g.drawString(wrappedLines[6], xOff+0+2+2, (yOff-12) + (6 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
            if (wrappedLines[7] != null && wrappedLines[7].compareTo("") != 0)
            g.drawString(wrappedLines[7], xOff+0+2+2, (yOff-12) + (7 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);
        }
        else {
             g.setColor(0, 0, 0);
             g.fillRect(gs.getWidth() - maxWidth, gs.getHeight() - maxHeight - 12, maxWidth, maxHeight);
             g.setColor(254, 254, 254);
             g.fillRect(gs.getWidth() - maxWidth + 1, gs.getHeight() - maxHeight + 1 - 12, maxWidth - 2, maxHeight - 2);

             g.setColor(0,0,0);

             g.drawString(wrappedLines[0], gs.getWidth() - maxWidth + xOffset, gs.getHeight() - maxHeight + 2 - 12, Graphics.LEFT|Graphics.TOP);
             if (wrappedLines[1] != null && wrappedLines[1].compareTo("") != 0)
             g.drawString(wrappedLines[1], gs.getWidth() - maxWidth + xOffset, gs.getHeight() - maxHeight - 12 + (g.getFont().getHeight() + yOffset) + 2, Graphics.LEFT|Graphics.TOP);
             if (wrappedLines[2] != null && wrappedLines[2].compareTo("") != 0)
             g.drawString(wrappedLines[2], gs.getWidth() - maxWidth + xOffset, gs.getHeight() - maxHeight - 12 + (2 * (g.getFont().getHeight() + yOffset)) + 2, Graphics.LEFT|Graphics.TOP);

        }
    }

    /**
     * Draws a menu anchored at the bottom-left corner, 13 px wider than its widest entry and (h +
     * 4) px per entry tall. Rows are h + 3 apart, starting 4 px below the top. For h = 16 and 3
     * entries, the menu is 60 px tall with rows at y + 4, y + 23 and y + 42.
     */
    public static void drawPopupMenu(GameScreen gs, Graphics g, String[] s, int selectedIndex) {
        g.setFont(Styles.largePlainFont);
        int h = g.getFont().getHeight(); //char height

        //the popup is as wide as its widest entry
        int w = 0;

        for (int i = 0; i < s.length; i++) {
            w = Math.max(w, g.getFont().stringWidth(s[i]));
        }

        w += 13;

        int x, y, th;

        th = (h+4) * s.length;

        //set popup menu coords
        y = gs.getHeight() - th;
        x = 6;

        //draw menu chrome
        g.setColor(153,153,153);
        // A grey outer rectangle with a white fill inset by one pixel forms a one-pixel border.
        g.fillRect(0,y, w, gs.getHeight()-y);
        g.setColor(255,255,255);
        g.fillRect(1, y + 1, w - 2, gs.getHeight()-y - 2);

        g.setColor(0,0,0);

        for (int i = 0; i < s.length; i++) {
            // The selected row gets a dark blue bar with white text. Black is set again afterwards
            // for the remaining rows.
            if (i == selectedIndex) {
                 g.setColor(0,0,153);
                 g.fillRect(x - 3, y + 4 + ((h + 3) * i) - 1, w - 6, h + 3);
                 g.setColor(255,255,255);
                 g.drawString(s[i], x, y + 4 + ((h + 3) * i),Graphics.LEFT|Graphics.TOP);
                 g.setColor(0,0,0);
             }
             else {
                 g.drawString(s[i], x, y + 4 + ((h + 3) * i),Graphics.LEFT|Graphics.TOP);
             }
        }
    }

    /**
     * Removes all nine game commands from the screen and logs the current screen code.
     */
    protected static void removeGameCommands(GameScreen gs) {
        System.out.println("removing " + gs.screen);

        gs.removeCommand(gs.selectCommand);
        gs.removeCommand(gs.backCommand);
        gs.removeCommand(gs.exitCommand);
        gs.removeCommand(gs.yesCommand);
        gs.removeCommand(gs.noCommand);
        gs.removeCommand(gs.moreCommand);
        gs.removeCommand(gs.startCommand);
        gs.removeCommand(gs.penCommand);
        gs.removeCommand(gs.pencilCommand);
    }

    /**
     * On wide screens, swaps the screen's lcdui Commands so the soft keys match the codes leftSK
     * and rightSK. On narrow screens, draws the key images on a colored strip at the bottom
     * instead. The Command update happens only when one of the rules below marks it and
     * repaintNeeded is true.
     */
    public static void updateSoftKeys(GameScreen gs, Graphics g, int leftSK, int rightSK, int height) {

		int draw = 0;
        int oldColor;

		// gs.lastLeftKey and gs.lastRightKey hold the left and right key codes installed last time.
		// A change on either side, or Start left on the left key, marks the keys for update.
		if (gs.lastLeftKey != leftSK || gs.lastRightKey != rightSK || gs.lastLeftKey == 10)
		draw = 1;
		// Screen 390 always requests a Command update.
		if (gs.screen == 390)
		draw = 1;
        // A left More key (code 0) requests an update on every screen but 320, or whenever the
        // current game menu item is "Cancel". That check needs gameMenuIndex to be a valid index
        // into gameMenuItems.
        if (leftSK == 0) {
            if (gs.screen != 320) {
            draw = 1;
            }
            if (gs.gameMenuItems.elementAt(gs.gameMenuIndex).equals("Cancel")) {
                draw = 1;
            }
        }

        if (leftSK == 6 && gs.screen == 300) {
            draw = 1;
        }

        // Without a pending repaint, nothing is changed and lastLeftKey and lastRightKey keep
        // their old values.
        if (gs.repaintNeeded == false) draw = 0;

		if (gs.isNarrowScreen() == false) {

			if (draw == 1) {
			//0 = More, 7 = EXIT, 10 = Start
			//5 = Back, 4 = No, 3 = Yes, 6 = Select
			//1 = Pen
			//2 = Extra

				if (rightSK != gs.lastRightKey) {
					// Removes the Command installed for the previous right code. Codes 4 and 9
					// both map to noCommand, so either one removes it.
					if (gs.lastRightKey == 4 || gs.lastRightKey == 9) {
						gs.removeCommand(gs.noCommand);
					}
					else if (gs.lastRightKey == 5) {
						gs.removeCommand(gs.backCommand);
					}
					else if (gs.lastRightKey == 7) {
						gs.removeCommand(gs.exitCommand);
					}
					else if (gs.lastRightKey == 1) {
						gs.removeCommand(gs.penCommand);
					}
					else if (gs.lastRightKey == 2) {
						gs.removeCommand(gs.pencilCommand);
					}

					if (rightSK == 4) {
						gs.addCommand(gs.noCommand);
					}
					else if (rightSK == 1) {
						gs.addCommand(gs.penCommand);
					}
					else if (rightSK == 2) {
						gs.addCommand(gs.pencilCommand);
					}
					
					else if (rightSK == 9) {
						gs.addCommand(gs.noCommand);					
					}
					else if (rightSK == 5) {
						gs.addCommand(gs.backCommand);
					}
					else if (rightSK == 7) {
						gs.addCommand(gs.exitCommand);
					}

				}
				// The left side is also refreshed while leftSK is 0, even if unchanged. This is
				// because More can turn into Start or Select depending on quickKeysPending and the
				// screen.
				if (leftSK != gs.lastLeftKey || leftSK == 0) {
					if (gs.lastLeftKey == 10) {
						gs.removeCommand(gs.startCommand);
					}
					else if (gs.lastLeftKey == 6) {
						gs.removeCommand(gs.selectCommand);
					}
					else if (gs.lastLeftKey == 3 || gs.lastLeftKey == 8) {
						gs.removeCommand(gs.yesCommand);
					}
					else if (gs.lastLeftKey == 0) {
						gs.removeCommand(gs.moreCommand);
					}

					if (leftSK == 10) {
						gs.addCommand(gs.startCommand);
					}
					else if (leftSK == 0) {
						// With quick keys pending, or on screen 320, the More key is swapped for
						// Start, or for Select on screen 320. The swapped code is written back to
						// leftSK so that lastLeftKey records the command actually added, and the next
						// change removes that command rather than moreCommand.
						if (gs.quickKeysPending != true && gs.screen != 320) {
							gs.addCommand(gs.moreCommand);
						}
						else {
							if (gs.screen != 320) {
								gs.addCommand(gs.startCommand);
								leftSK = 10;
							}
							else if (gs.screen == 320) {
								gs.addCommand(gs.selectCommand);
								leftSK = 6;
							}						
						}
					}
					else if (leftSK == 3) {
						gs.addCommand(gs.yesCommand);
					} 
					else if (leftSK == 8) {
						gs.addCommand(gs.yesCommand);
					}
					else if (leftSK == 6) {
						gs.addCommand(gs.selectCommand);
					} 

				}


				// Recorded only on this update path, so the next call compares against the
				// Commands actually installed.
				gs.lastLeftKey = leftSK;
				gs.lastRightKey = rightSK;
			}
		}

		//if not narrow screen dont draw custom softkeys, and await rest of sk command update
		if (gs.isNarrowScreen() == false) return;

		//save color setting
        oldColor = g.getColor();
		
		int h = 0;
		
		// Height 0 gives a 16 px purple strip and height 1 an 11 px blue one. Any other value
		// leaves h at 0, so the fill starts at the bottom edge.
		if (height == 0) { g.setColor(138,0,138); h = 16;}
		else if (height == 1) { g.setColor(0,156,232); h = 11;} 
		

		int y = gs.getHeight();
		int x = gs.getWidth();
		
		
		// The rectangle is as tall as the screen, but it starts h pixels above the bottom, so only
		// the last h rows are visible.
		g.fillRect(0, y - h,x + 1, y);
		
		//draw right soft key
		if (rightSK > -1) {
				// buttonImages is indexed by key code. The right key image is aligned to the
				// bottom-right corner, and -1 draws no key.
				g.drawImage(gs.buttonImages[rightSK], x - gs.buttonImages[rightSK].getWidth(), y - gs.buttonImages[rightSK].getHeight(), Graphics.LEFT|Graphics.TOP);

		}

		//draw left soft key
		if (leftSK > -1) {
			
			// While quick keys are pending, the left side shows the Start image (code 10) whatever
			// leftSK is. This matches the Command swap above.
			if (gs.quickKeysPending == true)
				g.drawImage(gs.buttonImages[10], 1, y - gs.buttonImages[10].getHeight(), Graphics.LEFT|Graphics.TOP);
			else
			g.drawImage(gs.buttonImages[leftSK], 1, y - gs.buttonImages[leftSK].getHeight(), Graphics.LEFT|Graphics.TOP);
			
		}

		g.setColor(oldColor);

    }

    /**
     * Loads imageFile anew on every call, draws it at the origin, then asks for garbage collection
     * so the temporary image can be reclaimed.
     */
    public static void drawResourceImage(Graphics g, String imageFile) {
        g.drawImage(loadImageIfNull(null, imageFile), 0, 0, Graphics.LEFT|Graphics.TOP);
        System.gc();
    }

    /**
     * Returns image unchanged when it is already loaded. Otherwise it loads the resource at
     * imageFile. On an IOException it logs the error and returns null. Callers that store the
     * result load each image only once.
     */
    public static Image loadImageIfNull(Image image, String imageFile) {
        if (image == null) {
                try {
            image = Image.createImage(imageFile);
                }
                catch (IOException e) {
                    Log.error("Image IO exception " + e.toString());
                }
            }

        return image;
    }
	/**
	 * Fills the cell at column x, row y with a color chosen by selected and altStyle: 0 for the
	 * cursor, 1 for marked or filled cells, 2 for the lightest shade. With inverted colors off,
	 * every cell is white. A selected value outside 0 to 2 keeps the caller's color.
	 */
	public static void drawCellBackground(GameScreen gs, Graphics g, int x, int y, int selected) {
        //save current color
        int oldColor = g.getColor();

        if (gs.midlet.invertedColors == true) {
            if (selected == 0 && gs.altStyle == 0) {
                g.setColor(190,255,255);
            }
            else if (selected == 0) {
                g.setColor(245,162,255);
            }
            else if (selected == 1 && gs.altStyle == 0) {
                g.setColor(0,153,238);
            }
            else if (selected == 1) {
                g.setColor(148,219,255);
            }
            else if (selected == 2) {
                g.setColor(238,238,253);
            }
        }
        else {
            g.setColor(255,255,255);
        }

         int tx = (x * BoardMetrics.cellWidth);
         int ty = (y * BoardMetrics.cellHeight);
         // x/3 adds one pixel per completed block, making room for the thicker block borders.
         // Example: column 4 with 20 px cells starts at 80 + 1 + 1 = 82, before the
         // BoardMetrics.offsetX offset.
         int startX = tx + (x/3) + 1;
         int startY = ty + 1;
         int tmpOffset = 0;
			 // altStyle 0 fills the whole cell. Other styles leave the right and bottom pixel
			 // unfilled so the grid lines drawn by drawBoard stay visible.
			 if (gs.altStyle == 0)
			 g.fillRect(startX + BoardMetrics.offsetX, startY + BoardMetrics.offsetY , BoardMetrics.cellWidth, BoardMetrics.cellHeight - tmpOffset);
			 else
			 g.fillRect(startX + BoardMetrics.offsetX, startY + BoardMetrics.offsetY , BoardMetrics.cellWidth - 1, BoardMetrics.cellHeight - 1 - tmpOffset);

        //restore color setting
        g.setColor(oldColor);
    }
    /**
     * Clears the screen, then draws either line grids (altStyle 1) or the snow background image.
     * It then draws the cursor cell, and for altStyle 0 each cell's value or notes, finishing with
     * the snow grid overlay. The color set before the call is restored at the end.
     */
    public static void drawBoard(GameScreen gs, Graphics g, int x, int y, int selected) {
	    int oldColor = g.getColor();

            g.setColor(0,156,232);
	    g.fillRect(0,0,gs.getWidth(), gs.getHeight());

		// Grid width and height in pixels. The 3 - 1 allows for the extra pixel each block border
		// adds. With 20 px cells the grid is 182 px wide.
		int xSize2 = 9 * BoardMetrics.cellWidth + 3 - 1;
		int ySize2 = 9 * BoardMetrics.cellHeight - 1;

		int grid[] = new int[3];

			if (gs.altStyle == 1) {
			int c = 0;
			int total;
			// vertical grid lines, the block borders drawn thicker
			for (int i = 0; i <= 9; i++) {
				// Column i starts at i cells plus one pixel per finished block. With 20 px cells
				// and offsetX 5, i = 3 gives 66, drawn at 66 and 65 as a double line.
				total = (i * BoardMetrics.cellWidth) + (i/3) + BoardMetrics.offsetX;
				if (i % 3 == 0 && (i > 0) && total < gs.getWidth() && c < 2) {
					// Only the borders at columns 3 and 6 are stored, and only when they fall
					// inside the screen width. grid is read later to redraw them.
					grid[c++] = total;
				g.setColor(0,0,153);
				g.drawLine(total, 0 + BoardMetrics.offsetY, total, ySize2 + BoardMetrics.offsetY);
				g.drawLine(total - 1, 0 + BoardMetrics.offsetY, total - 1, ySize2 + BoardMetrics.offsetY);
				}
				else if (total < xSize2) {
				g.setColor(0,156,232);
				g.drawLine(total, 0 + BoardMetrics.offsetY, total, ySize2 + BoardMetrics.offsetY);
				}
			}
			// horizontal grid lines
			for (int i = 0; i <= 9; i++) {
				total = (i * BoardMetrics.cellHeight) + BoardMetrics.offsetY;
				// Rows 3 and 6 get double dark lines across the grid. Row 9 and the others get
				// single light lines if they are within the grid height.
				if (i % 3 == 0 && (i > 0) && i != 9) {
				g.setColor(0,0,153);
				g.drawLine(BoardMetrics.offsetX, total, xSize2 + 3, total);
				g.drawLine(BoardMetrics.offsetX, total - 1, xSize2 + 3, total - 1);
				}
				else if (total <= ySize2) {
				g.setColor(0,156,232);
				g.drawLine(BoardMetrics.offsetX, total, xSize2, total);
				}
			}

			// redraw the vertical block borders over the horizontal lines
			g.setColor(0,0,153);

			// The horizontal lines were drawn after the vertical block borders and crossed them,
			// so both borders are drawn again on top.
			for (int i = 0; i < 2; i++) {
				g.drawLine(grid[i], 0 + BoardMetrics.offsetY, grid[i], ySize2 + BoardMetrics.offsetY);
				g.drawLine(grid[i] - 1, 0 + BoardMetrics.offsetY, grid[i] - 1, ySize2 + BoardMetrics.offsetY);
			}
			
			
			}
            else {
                g.setColor(0,153,238);
		g.fillRect(0,0,gs.getWidth(), gs.getHeight());
		g.drawImage(gs.snowScreenImage, 0,0, Graphics.LEFT|Graphics.TOP);
            }

            g.setColor(0,156,232);


			// The cursor cell is painted first with selected 0. Later backgrounds skip that cell
			// (i != x || k != y), so the cursor color stays visible.
			drawCellBackground(gs, g, x, y, 0);


			for (int i = 0; i < 9; i++) {
                for (int k = 0; k < 9; k++) {
					// cells is row-major: column i and row k are at i + 9k. For example, column 2
					// of row 4 is index 38.
					int val = gs.cells[i + (k * 9)].value;
					int solutionVal = gs.cells[i + (k * 9)].solution;
                    int valOffset = 0;
                    // Cell origin in pixels, using the same i/3 block spacing as the grid lines.
                    int tmpX2 = (i * BoardMetrics.cellWidth) + (i/3) + BoardMetrics.offsetX;
                    int tmpY2 = (k * BoardMetrics.cellHeight) + BoardMetrics.offsetY;
					if (gs.altStyle == 0) {
					// A value of 0 means the cell is empty. An empty cell shows its notes, with a
					// marked background when it has any and is not the cursor.
					if (val == 0) {

                        if (i != x || k != y) {
                            if (gs.cells[i + (k * 9)].markCount > 0)
                                drawCellBackground(gs, g, i, k, 1);
                        }
                        // draw up to six notes, laid out by how many the cell holds
                        int counter = 0;
                        for (int j = 0; j < 9; j++) {
                            // Character j of pencilMarks is '1' when digit j + 1 is noted. At most six
                            // are drawn. Fewer than three use medium digits in one row; three or
                            // four use two columns; five or more use three columns.
                            if (gs.cells[i + (k * 9)].pencilMarks.charAt(j) == '1' && counter < 6) {
                                 // Fewer than 3 marks are drawn as medium digits in one row. For 3
                                 // or 4 marks, counter % 2 and counter / 2 place small digits two
                                 // per row, so 4 marks fill a 2x2 block. For 5 or more, small
                                 // digits are placed three per row.
                                 if (gs.cells[i + (k * 9)].markCount < 3)
                                 {
                                  g.drawImage(gs.mediumDigitImages[j],  tmpX2 + ((counter % 3) * BoardMetrics.noteStepX) + BoardMetrics.noteOffsetX, tmpY2 + ((counter / 3) * BoardMetrics.noteStepY) + BoardMetrics.noteOffsetY, Graphics.LEFT|Graphics.TOP);
                                 }
                                 else if (gs.cells[i + (k * 9)].markCount < 5 )
                                 {

                                     g.drawImage(gs.smallDigitImages[j],  tmpX2 + ((counter % 2) * (BoardMetrics.altNoteStepX + 1)) + BoardMetrics.smallNoteOffsetX, tmpY2 + ((counter / 2) * BoardMetrics.altNoteStepY) + BoardMetrics.smallNoteOffsetY - valOffset, Graphics.LEFT|Graphics.TOP);
                                 }
                                 else
                                 {

                                  g.drawImage(gs.smallDigitImages[j],  tmpX2 + ((counter % 3) * BoardMetrics.altNoteStepX) + BoardMetrics.altNoteOffsetX, tmpY2 + ((counter / 3) * BoardMetrics.altNoteStepY) + BoardMetrics.altNoteOffsetY - valOffset, Graphics.LEFT|Graphics.TOP);
                                 }
                                 // Counts only the notes drawn, so the layout slots fill in order
                                 // and stop after six.
                                 counter++;
                            }
                        }


					}
					else {
						// Every filled cell except the cursor gets the marked background.
						if ((i != x || k != y)) {
                               drawCellBackground(gs, g, i, k, 1);
                        }
						// a wrong value is drawn with its own images when mistakes are shown
						if (val != solutionVal && gs.mistakesOption != 0) {

                             // When mistakes are shown and the value differs from the solution,
                             // the value is drawn with rightDigitImages[val - 1], so val must be 1
                             // to 9. Screens other than 240 px wide shift it one pixel up and
                             // left.
                             if (gs.getWidth() == 240)
                                 g.drawImage(gs.rightDigitImages[val-1], tmpX2 + BoardMetrics.valueOffsetX, tmpY2 + BoardMetrics.valueOffsetY, Graphics.LEFT|Graphics.TOP);
                             else
                             g.drawImage(gs.rightDigitImages[val-1], tmpX2 + BoardMetrics.valueOffsetX - 1, tmpY2 + BoardMetrics.valueOffsetY - 1, Graphics.LEFT|Graphics.TOP);
						}
						else {
                            if ((i != x || k != y)) {
                             if (gs.cells[i + (k * 9)].given == true)
                             drawCellBackground(gs, g, i, k, 1);
                            }
							
							 // Correct values, and every value when mistakes are hidden, use
							 // largeDigitImages at the standard offsets.
							 g.drawImage(gs.largeDigitImages[val-1], tmpX2 + BoardMetrics.valueOffsetX, tmpY2 + BoardMetrics.valueOffsetY, Graphics.LEFT|Graphics.TOP);

						}
					}
					}
                }
			}
			// The snow grid image is drawn last so its lines lie over the cell fills and digits.
			if (gs.altStyle == 0)
			g.drawImage(gs.snowGridImage, 0,0, Graphics.LEFT|Graphics.TOP);
            g.setColor(255,255,255);

		g.setColor(oldColor);
	}
}
