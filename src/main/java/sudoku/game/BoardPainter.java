/*
 * Draws the game's screens with MIDP LCDUI calls: the 9x9 board with its values, mistakes and
 * pencil notes, centred option lists, two-column text pages, wrapped message boxes, a popup menu
 * in the bottom left corner, and soft-key commands or button images. Every method is static. Each
 * reads its state from the SudokuCanvas passed in (cells, images, symbolMode, gameState,
 * showInstructions) and reads cell geometry from BoardMetrics. drawBoard calls the private
 * fillCell for each highlighted cell, and drawCommands calls clearCommands before it adds the
 * commands for the given soft-key ids. Several methods save the graphics colour on entry and
 * restore it before they return.
 */
package sudoku.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sudoku.util.Log;
import sudoku.utils.Util;

public final class BoardPainter {

    /**
     * Draws the background image, then each option centred in rows 17px apart, with the selected
     * one on a filled bar. The starting y depends on the option count and the canvas height. Three
     * options on a 320px canvas start at 58+30-4 = 84, and three elsewhere at 61-4 = 57. Other
     * counts under 5 start at 61, 8 options at 48 and 5 to 7 at 58. A single option starts at
     * canvas height/2 - 8, and no list starts above 45. The font is switched to
     * GameOptions.smallFont.
     */
    public static void drawOptionList(SudokuCanvas canvas, Graphics g, String[] options, int currentSelection, Image image) {
        g.setFont(GameOptions.smallFont);
        int oldColour = g.getColor();
        Font font = g.getFont();
        int height = font.getHeight();
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        int y = 58;
        int i = 0;
        if (canvas.getHeight() == 320 && options.length == 3) {
            y += 30;
        } else if (options.length < 5) {
            y = 61;
        }
        if (options.length == 3) {
            y -= 4;
        } else if (options.length == 8) {
            y -= 10;
        }
        if (options.length == 1) {
            y = canvas.getHeight() / 2 - 8;
        }
        g.setColor(255, 255, 255);
        if (y < 45) {
            y = 45;
        }
        for (int j = 0; j < options.length; j++) {
            String menuEntry = options[j];
            // Centres the entry and shifts it one pixel left; an entry wider than the canvas gets
            // a negative x.
            int xPos = (canvas.getWidth() - font.stringWidth(menuEntry)) / 2 - 1;
            if (j != currentSelection) {
                // Without inverted colours, each unselected entry gets a black rectangle sized to
                // its text, so the white text sits on black over the background image.
                if (!canvas.midlet.invertedColors) {
                    int x1 = font.stringWidth(menuEntry);
                    g.setColor(0, 0, 0);
                    g.fillRect(xPos - 2, y + i * 17, x1 + 2, height - 1);
                    g.setColor(255, 255, 255);
                }
                g.setColor(255, 255, 255);
                g.drawString(menuEntry, xPos, y + i * 17, Graphics.TOP | Graphics.LEFT);
            } else {
                int width = font.stringWidth(menuEntry);
                int c = g.getColor();
                // The bar reaches 4px past the text on each side and one pixel below the font
                // height. Inverted colours use a (217,1,138) bar with white text, and normal
                // colours a white bar with black text.
                if (currentSelection > -1) {
                    if (canvas.midlet.invertedColors) {
                        g.setColor(217, 1, 138);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    g.fillRect(xPos - 4, y + i * 17, width + 8, height + 1);
                }
                if (canvas.midlet.invertedColors) {
                    g.setColor(255, 255, 255);
                } else {
                    g.setColor(0, 0, 0);
                }
                g.drawString(menuEntry, xPos, y + i * 17, Graphics.TOP | Graphics.LEFT);
                g.setColor(c);
            }

            i++;
        }
        g.setColor(oldColour);
    }

    /**
     * Draws the background image, then two white text columns at leftX and rightX, both starting
     * at y with a 15px row step. The arrays may differ in length, and row i of each column shares
     * the same y. Uses GameOptions.labelFont and restores the previous colour.
     */
    public static void drawTwoColumnText(Graphics g, int y, String[] leftString, int leftX, String[] rightString, int rightX, Image image) {
        g.setFont(GameOptions.labelFont);
        int oldColour = g.getColor();
        Font font = g.getFont();
        int height = font.getHeight();
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        g.setColor(255, 255, 255);
        for (int i = 0; i < leftString.length; i++) {
            g.drawString(leftString[i], leftX, y + i * 15, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < rightString.length; i++) {
            g.drawString(rightString[i], rightX, y + i * 15, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(oldColour);
    }

    /** Either outputs a text blurb very close to the bottom or in a centralised position on the game board */
    public static void drawMessageBox(SudokuCanvas canvas, Graphics g, String text, boolean central) {
        // Only central mode assigns and uses these as the box's top-left corner.
        int offsetX = 0, offsetY = 0;
        // Holds up to eight wrapped lines, filled in order from index 0, so the first null slot
        // marks the end of the text.
        String lines[] = new String[8];
        int usableWidth = canvas.getWidth();
        // Leaves 8px of the canvas width out of the wrapping limit.
        usableWidth -= 8;

        Vector words = Util.split(text, " ");

        // Text between slightly under one line and one and a half lines wide is split into two
        // roughly equal halves. The limit is half the text width plus 20. For example, a 300px
        // text on a 240px canvas (usableWidth 232) packs lines up to about 170px instead of
        // filling the first line and leaving a short tail.
        if ((g.getFont().stringWidth(text) > usableWidth - 30) && (g.getFont().stringWidth(text) < usableWidth + usableWidth / 2)) {
            int concatLen = g.getFont().stringWidth(text) / 2 + 20;
            // Greedy wrap: a word goes onto the current line if the line plus the word stays under
            // concatLen. Otherwise the inner loop moves to the next slot, which is empty and takes
            // the word without a check, and line records that slot so earlier lines are never
            // revisited. A single word wider than the limit therefore still gets a line of its
            // own.
            int line = 0;
            for (int i = 0; i < words.size(); i++) {
                for (int j = line; j < lines.length; j++) {
                    if (line != j) {
                        line = j;
                    }
                    if (lines[j] == null) {
                        lines[j] = words.elementAt(i) + " ";
                        j = lines.length;
                        continue;
                    }
                    // The measured string is the line with its trailing space plus the new word
                    // without its own space.
                    if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < concatLen) {
                        lines[j] = lines[j] + words.elementAt(i) + " ";
                        j = lines.length;
                    }

                }
            }
        } else {
            // Same greedy wrap as above, with the limit at usableWidth - 6; on a 240px canvas,
            // lines stay under 226px.
            int line = 0;
            for (int i = 0; i < words.size(); i++) {
                for (int j = line; j < lines.length; j++) {
                    if (line != j) {
                        line = j;
                    }
                    if (lines[j] == null) {
                        lines[j] = words.elementAt(i) + " ";
                        j = lines.length;
                        continue;
                    }
                    if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < usableWidth - 3 * 2) {
                        lines[j] = lines[j] + words.elementAt(i) + " ";
                        j = lines.length;
                    }
                }
            }
        }
        // A text that fits on one line but is wider than half the usable width plus 10 is
        // rewrapped at half width. On a 240px canvas, a 150px text skips the balanced pass (150 is
        // not above 202) and fits on one line. It exceeds 126, so it is rewrapped into lines under
        // 119px.
        if (lines[1] == null && g.getFont().stringWidth(lines[0]) > usableWidth / 2 + 10) {
            int line = 0;
            // Clears the first line so the rewrap starts from empty slots; lines[1] is already
            // null.
            lines[0] = null;
            for (int i = 0; i < words.size(); i++) {
                for (int j = line; j < lines.length; j++) {
                    if (line != j) {
                        line = j;
                    }
                    if (lines[j] == null) {
                        lines[j] = words.elementAt(i) + " ";
                        j = lines.length;
                        continue;
                    }
                    if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < usableWidth / 2 + 3) {
                        lines[j] = lines[j] + words.elementAt(i) + " ";
                        j = lines.length;
                    }
                }
            }
        }
        int textInset = 3;

        // wid ends as the widest wrapped line, with each line's trailing space included in the
        // measurement.
        int wid = g.getFont().stringWidth(lines[0]);
        if (lines[1] != null) {
            if (wid < g.getFont().stringWidth(lines[1])) {
                wid = g.getFont().stringWidth(lines[1]);
            }
        }
        if (lines[2] != null && lines[2].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[2])) {
                wid = g.getFont().stringWidth(lines[2]);
            }
        }
        if (lines[3] != null && lines[3].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[3])) {
                wid = g.getFont().stringWidth(lines[3]);
            }
        }
        if (lines[4] != null && lines[4].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[4])) {
                wid = g.getFont().stringWidth(lines[4]);
            }
        }
        if (lines[5] != null && lines[5].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[5])) {
                wid = g.getFont().stringWidth(lines[5]);
            }
        }
        if (lines[6] != null && lines[6].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[6])) {
                wid = g.getFont().stringWidth(lines[6]);
            }
        }
        if (lines[7] != null && lines[7].compareTo("") != 0) {
            if (wid < g.getFont().stringWidth(lines[7])) {
                wid = g.getFont().stringWidth(lines[7]);
            }
        }

        // lineCnt becomes one more than the highest non-null index, which is the number of lines
        // because the lines fill in order.
        int lineCnt = 1;
        if (lines[1] != null) {
            lineCnt = 2;
        }
        if (lines[2] != null) {
            lineCnt = 3;
        }
        if (lines[3] != null) {
            lineCnt = 4;
        }
        if (lines[4] != null) {
            lineCnt = 5;
        }
        if (lines[5] != null) {
            lineCnt = 6;
        }
        if (lines[6] != null) {
            lineCnt = 7;
        }
        if (lines[7] != null) {
            lineCnt = 8;
        }
        // Adds a 3px margin so text drawn at offset textInset does not touch the right border.
        wid += 3;

        // Each line takes the font height plus 3px; with a 14px font, three lines make a 51px box.
        int hei = (g.getFont().getHeight() + 3) * lineCnt;
        if (central) {
            // Centres the box by its computed size, but the fills and text are drawn 12px above
            // that position. The fill starts at offsetY - 14 inside a 1px white border that starts
            // at offsetY - 15.
            offsetX = canvas.getWidth() / 2 - wid / 2;
            offsetY = canvas.getHeight() / 2 - hei / 2;
            // symbolMode 0 in game state 300 or 311 gets the (0,89,138) fill, and every other case
            // gets (0,102,255); the text is white in both.
            if ((canvas.symbolMode == 0) && (canvas.gameState == 300 || canvas.gameState == 311)) {
                g.setColor(255, 255, 255);
                g.fillRect(offsetX - 1, offsetY - 12 - 3, wid + 1, hei + 3 + 3);
                g.setColor(0, 89, 138);
                g.fillRect(offsetX, offsetY - 12 - 2, wid - 1, hei + 2 + 2);
                g.setColor(255, 255, 255);

            } else {
                g.setColor(255, 255, 255);
                g.fillRect(offsetX - 1, offsetY - 12 - 3, wid + 1, hei + 3 + 3);
                g.setColor(0, 102, 255);
                g.fillRect(offsetX, offsetY - 12 - 2, wid - 1, hei + 2 + 2);
                g.setColor(255, 255, 255);
            }
            // Line n is drawn at offsetY - 12 + n * (font height + 3), plus 2px for the first
            // three lines and 3px for the rest.
            g.drawString(lines[0], offsetX + textInset, offsetY + 2 - 12, Graphics.TOP | Graphics.LEFT);
            if (lines[1] != null && lines[1].compareTo("") != 0) {
                g.drawString(lines[1], offsetX + textInset, offsetY - 12 + 3 + g.getFont().getHeight() + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[2] != null && lines[2].compareTo("") != 0) {
                g.drawString(lines[2], offsetX + textInset, offsetY - 12 + 2 * (3 + g.getFont().getHeight()) + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[3] != null && lines[3].compareTo("") != 0) {
                g.drawString(lines[3], offsetX + textInset, offsetY - 12 + 3 * (3 + g.getFont().getHeight()) + 3, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[4] != null && lines[4].compareTo("") != 0) {
                g.drawString(lines[4], offsetX + textInset, offsetY - 12 + 4 * (3 + g.getFont().getHeight()) + 3, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[5] != null && lines[5].compareTo("") != 0) {
                g.drawString(lines[5], offsetX + textInset, offsetY - 12 + 5 * (3 + g.getFont().getHeight()) + 3, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[6] != null && lines[6].compareTo("") != 0) {
                g.drawString(lines[6], offsetX + textInset, offsetY - 12 + 6 * (3 + g.getFont().getHeight()) + 3, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[7] != null && lines[7].compareTo("") != 0) {
                g.drawString(lines[7], offsetX + textInset, offsetY - 12 + 7 * (3 + g.getFont().getHeight()) + 3, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // Box in the bottom right corner, showing at most three lines
            g.setColor(0, 0, 0);
            // The box is right-aligned and ends 12px above the bottom edge, as a 1px black border
            // around a near-white fill with black text. Its height counts every wrapped line.
            g.fillRect(canvas.getWidth() - wid, canvas.getHeight() - hei - 12, wid, hei);
            g.setColor(254, 254, 254);
            g.fillRect(canvas.getWidth() - wid + 1, canvas.getHeight() - hei + 1 - 12, wid - 2, hei - 2);
            g.setColor(0, 0, 0);

            g.drawString(lines[0], canvas.getWidth() - wid + textInset, canvas.getHeight() - hei + 2 - 12, Graphics.TOP | Graphics.LEFT);
            if (lines[1] != null && lines[1].compareTo("") != 0) {
                g.drawString(lines[1], canvas.getWidth() - wid + textInset, canvas.getHeight() - hei - 12 + 3 + g.getFont().getHeight() + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (lines[2] != null && lines[2].compareTo("") != 0) {
                g.drawString(lines[2], canvas.getWidth() - wid + textInset, canvas.getHeight() - hei - 12 + 2 * (3 + g.getFont().getHeight()) + 2, Graphics.TOP | Graphics.LEFT);
            }
        }

    }

    /** Draws a popup menu in the bottom left corner, highlighting the selected entry. */
    public static void drawPopupMenu(SudokuCanvas canvas, Graphics g, String[] options, int selection) {
        int height = g.getFont().getHeight();
        int maxWidth = 0;
        int offsetY;
        int offsetX = 0;
        for (int i = 0; i < options.length; i++) {
            maxWidth = Math.max(maxWidth, g.getFont().stringWidth(options[i]));
        }
        // Widens the menu to the longest option plus 11px, which covers the 6px text inset and the
        // highlight bar's 3px insets.
        maxWidth += 11;
        // The menu is anchored to the bottom edge and reserves the font height + 4 for each
        // option; with a 14px font, three options on a 320px canvas start at 266.
        offsetY = canvas.getHeight() - (height + 4) * options.length;
        int bottom = canvas.getHeight();
        g.setColor(153, 153, 153);
        g.fillRect(offsetX, offsetY, maxWidth, bottom - offsetY);
        g.setColor(255, 255, 255);
        g.fillRect(offsetX + 1, offsetY + 1, maxWidth - 2, bottom - offsetY - 2);
        g.setColor(0, 0, 0);
        // Rows step by the font height + 3 from offsetY + 4, so with the numbers above they sit at
        // 270, 287 and 304. The selected row gets a (0,0,153) bar with white text, and the colour
        // goes back to black for the following rows. A selection outside the array highlights no
        // row.
        for (int i = 0; i < options.length; i++) {
            if (i == selection) {
                g.setColor(0, 0, 153);
                g.fillRect(offsetX + 3, offsetY + 4 + (height + 3) * i, maxWidth - 6, height + 1);
                g.setColor(255, 255, 255);
                g.drawString(options[i], offsetX + 6, offsetY + 4 + (height + 3) * i, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
            } else {
                g.drawString(options[i], offsetX + 6, offsetY + 4 + (height + 3) * i, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Removes every command that drawCommands can add, so each call rebuilds the soft keys from
     * nothing.
     */
    private static void clearCommands(SudokuCanvas canvas) {
        canvas.removeCommand(canvas.selectCommand);
        canvas.removeCommand(canvas.backCommand);
        canvas.removeCommand(canvas.exitCommand);
        canvas.removeCommand(canvas.yesCommand);
        canvas.removeCommand(canvas.noCommand);
        canvas.removeCommand(canvas.moreCommand);
        canvas.removeCommand(canvas.startCommand);
        canvas.removeCommand(canvas.startCommand);
        canvas.removeCommand(canvas.penCommand);
        canvas.removeCommand(canvas.pencilCommand);        
    }

    /** Sets the soft key commands, or in demo mode draws the button images in the bottom left and right corners. */
    public static void drawCommands(SudokuCanvas canvas, Graphics g, int leftSoftKey, int rightSoftKey, int mode) {
        // Outside demo mode, the soft keys are LCDUI commands and the method returns without
        // drawing. Right ids 4 and 9 both give no, left ids 3 and 8 both give yes, and 10 on
        // either side gives start.
        if (!SudokuCanvas.isDemo()) {
            clearCommands(canvas);
            // Soft key ids also index canvas.buttonImages
            if (rightSoftKey == 4) {
                canvas.addCommand(canvas.noCommand);
            }
            if (rightSoftKey == 1) {
                canvas.addCommand(canvas.penCommand);
            }
            if (rightSoftKey == 2) {
                canvas.addCommand(canvas.pencilCommand);
            }
            if (rightSoftKey == 9) {
                canvas.addCommand(canvas.noCommand);
            }

            if (rightSoftKey == 5) {
                canvas.addCommand(canvas.backCommand);
            }
            if (rightSoftKey == 7) {
                canvas.addCommand(canvas.exitCommand);
            }
            if (rightSoftKey == 10) {
                canvas.addCommand(canvas.startCommand);
            }
            if (leftSoftKey == 10) {
                canvas.addCommand(canvas.startCommand);
            }


            // Left id 0 depends on the screen: game state 320 gives select, otherwise it gives
            // more, or start while instructions are shown.
            if (leftSoftKey == 0) {
                if (!canvas.showInstructions && canvas.gameState != 320) {
                    canvas.addCommand(canvas.moreCommand);
                } else if (canvas.gameState == 320) {
                    canvas.addCommand(canvas.selectCommand);
                } else {
                    canvas.addCommand(canvas.startCommand);
                }
            }
            if (leftSoftKey == 3) {
                canvas.addCommand(canvas.yesCommand);
            }
            if (leftSoftKey == 8) {
                canvas.addCommand(canvas.yesCommand);
            }
            if (leftSoftKey == 6) {
                canvas.addCommand(canvas.selectCommand);
            }
            return;
        }
        // In demo mode, a negative id leaves that corner empty. The right image aligns to the
        // bottom-right corner, and the left one sits 1px in from the bottom-left corner.
        int col = g.getColor();
        if (mode == 0) {
            g.setColor(138, 0, 138);
        } else if (mode == 1) {
            g.setColor(0, 156, 232);
        }
        int actualHeight, actualWidth;
        actualHeight = canvas.getHeight();
        actualWidth = canvas.getWidth();
        if (rightSoftKey > -1) {
            g.drawImage(canvas.buttonImages[rightSoftKey], actualWidth - canvas.buttonImages[rightSoftKey].getWidth(), actualHeight - canvas.buttonImages[rightSoftKey].getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        if (leftSoftKey > -1) {
            if (canvas.showInstructions) //display 'Start' button instead of 'More' if in instruction mode
            {
                g.drawImage(canvas.buttonImages[10], 1, actualHeight - canvas.buttonImages[10].getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(canvas.buttonImages[leftSoftKey], 1, actualHeight - canvas.buttonImages[leftSoftKey].getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setColor(col);
    }

    /** Loads an image and draws it at the top left corner. */
    public static void drawSplashImage(Graphics g, String filename) {
        // Passing null makes loadImage read the resource on every call. The image is held only in
        // this local variable, so after drawing, System.gc can reclaim it.
        Image splashImage = loadImage(null, filename);
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        System.gc();
    }

    /**
     * Returns a non-null image unchanged, so a caller can pass a cached field and load it only
     * once. Otherwise it reads the named resource with Image.createImage; on an IOException it
     * logs the error and returns null.
     */
    public static Image loadImage(Image image, String path) {
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (IOException e) {
                Log.error("Image IO exception " + e.toString());
            }
        }
        return image;
    }

    /**
     * Fills the inside of cell (i, j), where i is the column and j the row. With inverted colours,
     * the colour is picked by mode and symbolMode; otherwise the fill is white. drawBoard uses
     * mode 0 for the cursor cell, 1 for cells with values or notes, and 2 for the symbol-mode
     * background. The graphics colour is restored afterwards.
     */
    private static void fillCell(SudokuCanvas canvas, Graphics g, int i, int j, int mode) {
        int col = g.getColor();
        if (canvas.midlet.invertedColors) {
            if (mode == 0 && canvas.symbolMode == 0) {
                g.setColor(190, 255, 255);
            } else if (mode == 0) {
                g.setColor(245, 162, 255);
            } else if (mode == 1 && canvas.symbolMode == 0) {
                g.setColor(0, 153, 238);
            } else if (mode == 1) {
                g.setColor(148, 219, 255);
            } else if (mode == 2) {
                g.setColor(238, 238, 253);
            }
        } else {
            g.setColor(255, 255, 255);
        }
        // Cell (4, 2) starts at x = 76 + 4/3 + 1 + offsetX = 79 and y = 40 + 1 + offsetY = 55. The
        // i/3 term adds a pixel per block boundary to step over the wider vertical lines, and the
        // +1 keeps the fill off the grid line.
        int x = i * BoardMetrics.cellWidth;
        int y = j * BoardMetrics.cellHeight;
        int k = 0;
        x = x + i / 3;
        x += 1;
        y += 1;
        // Rows 2 and 5 lose one pixel of height, so the fill stops above the two-pixel horizontal
        // block line; row 8 keeps its full height.
        if ((j + 1) % 3 == 0 && j != 8) {
            k = 1;
        }
        g.fillRect(x + BoardMetrics.offsetX, y + BoardMetrics.offsetY, BoardMetrics.cellWidth - 1, BoardMetrics.cellHeight - 1 - k);
        g.setColor(col);
    }

    /** Draw the sudoku board itself. */
    public static void drawBoard(SudokuCanvas canvas, Graphics g, int cursorX, int cursorY) {
        int oldColor = g.getColor();

        // Paints the background first, then either the grid lines and symbolKeyImage (symbolMode
        // 1) or snowScreenImage (symbolMode 0). Next come the cursor fill and each cell's content,
        // and symbolMode 0 finishes with snowGridImage drawn over the cells.
        g.setColor(0, 156, 232);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // maxX adds 3 for the block-boundary pixels and subtracts 1, giving 173 with 19px cells;
        // maxY is 179 with 20px cells.
        int maxX = 9 * BoardMetrics.cellWidth + 3 - 1;
        int maxY = 9 * BoardMetrics.cellHeight - 1;
        int thickCoords[] = new int[3];

        if (canvas.symbolMode == 1) {
            int thickCount2 = 0;
            for (int x = 0; x <= 9; x++) {
                int xpos = x * BoardMetrics.cellWidth + x / 3;
                int xposOffset = xpos + BoardMetrics.offsetX;
                // Vertical lines at block boundaries 3 and 6 are drawn two pixels wide in
                // (0,0,153), and their positions are kept in thickCoords. thickCount2 stops the
                // outer edge at 9 from counting. With 19px cells, x = 3 gives 57 + 1 + 1 = 59.
                if (x % 3 == 0 && x > 0 && xposOffset < canvas.getWidth() && thickCount2 < 2) {
                    thickCoords[thickCount2++] = xposOffset;
                    g.setColor(0, 0, 153);
                    g.drawLine(xposOffset, 0 + BoardMetrics.offsetY, xposOffset, maxY + BoardMetrics.offsetY);
                    g.drawLine(xposOffset - 1, 0 + BoardMetrics.offsetY, xposOffset - 1, maxY + BoardMetrics.offsetY);
                } else if (xposOffset < maxX) {
                    g.setColor(0, 156, 232);
                    g.drawLine(xposOffset, 0 + BoardMetrics.offsetY, xposOffset, maxY + BoardMetrics.offsetY);
                }
            }
            for (int y = 0; y <= 9; y++) {
                int ypos = y * BoardMetrics.cellHeight;
                int yposOffset = ypos + BoardMetrics.offsetY;
                // Horizontal block lines at rows 3 and 6 are two pixels wide. Other rows get a
                // thin line only when their position is at most maxY, so with offsetY 14, row 9
                // (at 194) is skipped.
                if (y % 3 == 0 && y > 0 && y != 9) {
                    g.setColor(0, 0, 153);
                    g.drawLine(0 + BoardMetrics.offsetX, yposOffset, maxX + 3, yposOffset);
                    g.drawLine(0 + BoardMetrics.offsetX, yposOffset - 1, maxX + 3, yposOffset - 1);
                } else if (yposOffset <= maxY) {
                    g.setColor(0, 156, 232);
                    g.drawLine(0 + BoardMetrics.offsetX, yposOffset, maxX, yposOffset);
                }
            }
            // Redraws the wide vertical lines so they stay on top of the thin horizontal lines
            // drawn after them.
            g.setColor(0, 0, 153);
            for (int i = 0; i < 2; i++) {
                g.drawLine(thickCoords[i], 0 + BoardMetrics.offsetY, thickCoords[i], maxY + BoardMetrics.offsetY);
                g.drawLine(thickCoords[i] - 1, 0 + BoardMetrics.offsetY, thickCoords[i] - 1, maxY + BoardMetrics.offsetY);
            }
            g.drawImage(canvas.symbolKeyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(0, 153, 238);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.drawImage(canvas.snowScreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0, 156, 232);
        // Fills the cursor cell first; every later fill skips the cursor position, so the mode 0
        // colour stays.
        fillCell(canvas, g, cursorX, cursorY, 0);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Cells are stored row by row at column i plus row j times 9. A value of 0 means
                // empty, and values 1 to 9 index the image arrays at value - 1.
                int number = canvas.cells[i + j * 9].value;
                int answer = canvas.cells[i + j * 9].solution;
                int k = 0;
                // k lifts the 3-or-4-mark and 5-or-more-mark note layouts by one pixel in the last
                // row of each block, where j is 2, 5 or 8.
                if ((j + 1) % 3 == 0) {
                    k = 1;
                }
                int x = i * BoardMetrics.cellWidth + i / 3;
                int offsetX = BoardMetrics.offsetX + x;
                int y = j * BoardMetrics.cellHeight;
                int offsetY = BoardMetrics.offsetY + y;
                if (canvas.symbolMode == 0) {
                    if (number == 0) {
                        if (i != cursorX || j != cursorY) {
                            if (canvas.cells[i + j * 9].markCount > 0) {
                                fillCell(canvas, g, i, j, 1);
                            }
                        }
                        // The pencilMarks string holds one character per digit, with '1' meaning set.
                        // Only the first four set notes are drawn. Their layout depends on
                        // markCount: three per row below 3, two per row for 3 and 4,
                        // and a smaller three-per-row grid above that.
                        int cnt = 0;
                        for (int xx = 0; xx < 9; xx++) {
                            if (canvas.cells[i + j * 9].pencilMarks.charAt(xx) == '1') {
                                if (cnt < 4) {
                                    // With BoardMetrics' values, fewer than 3 marks place notes at
                                    // x 4 and 10, y 6 from the cell corner. 3 or 4 marks use a 2x2
                                    // grid at x 4 and 11, y 3 and 11. 5 or more marks use x 1, 7
                                    // and 13 with y 3 and 11, and both larger layouts subtract k.
                                    if (canvas.cells[i + j * 9].markCount < 3) {
                                        g.drawImage(canvas.mnumbers[xx], offsetX + (cnt % 3) * BoardMetrics.noteStepX + BoardMetrics.noteOffsetX, offsetY + (cnt / 3) * BoardMetrics.noteStepY + BoardMetrics.noteOffsetY, Graphics.TOP | Graphics.LEFT);
                                    } else if (canvas.cells[i + j * 9].markCount < 5) {
                                        g.drawImage(canvas.snumbers[xx], offsetX + (cnt % 2) * (BoardMetrics.altNoteStepX + 1) + BoardMetrics.smallNoteOffsetX, offsetY + (cnt / 2) * BoardMetrics.altNoteStepY + BoardMetrics.smallNoteOffsetY - k, Graphics.TOP | Graphics.LEFT);
                                    } else {
                                        g.drawImage(canvas.snumbers[xx], offsetX + (cnt % 3) * BoardMetrics.altNoteStepX + BoardMetrics.altNoteOffsetX, offsetY + (cnt / 3) * BoardMetrics.altNoteStepY + BoardMetrics.altNoteOffsetY - k, Graphics.TOP | Graphics.LEFT);
                                    }

                                }
                                cnt++;
                            }
                        }
                    } else {
                        if (i != cursorX || j != cursorY) {
                            fillCell(canvas, g, i, j, 1);
                        }
                        // When mistakesOn is non-zero, a value that differs from the cell's
                        // solution is drawn from rnumbers; any other value is drawn from lnumbers.
                        if (number != answer && canvas.mistakesOn != 0) {
                            if (canvas.getWidth() == 240) {
                                g.drawImage(canvas.rnumbers[number - 1], offsetX + BoardMetrics.valueOffsetX, offsetY + BoardMetrics.valueOffsetY, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(canvas.rnumbers[number - 1], offsetX + BoardMetrics.valueOffsetX, offsetY + BoardMetrics.valueOffsetY, Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            if (i != cursorX || j != cursorY) {
                                if (canvas.cells[i + j * 9].given) {
                                    fillCell(canvas, g, i, j, 1);
                                }
                            }
                            g.drawImage(canvas.lnumbers[number - 1], offsetX + BoardMetrics.valueOffsetX, offsetY + BoardMetrics.valueOffsetY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else {
                    // In symbolMode 1, every non-cursor cell gets the mode 2 fill, empty or not.
                    // Notes come from simages and are drawn only when there are fewer than five
                    // marks. Values come from rimages or limages by the same mistake rule.
                    if (number == 0) {
                        if (i != cursorX || j != cursorY) {
                            fillCell(canvas, g, i, j, 2);
                        }
                        int cnt = 0;
                        for (int xx = 0; xx < 9; xx++) {
                            if (canvas.cells[i + j * 9].pencilMarks.charAt(xx) == '1') {
                                if (cnt < 4) {
                                    if (canvas.cells[i + j * 9].markCount < 3) {
                                        g.drawImage(canvas.simages[xx], offsetX + (cnt % 3) * BoardMetrics.noteStepX + BoardMetrics.noteOffsetX, offsetY + (cnt / 3) * BoardMetrics.noteStepY + BoardMetrics.noteOffsetY, Graphics.TOP | Graphics.LEFT);
                                    } else if (canvas.cells[i + j * 9].markCount < 5) {
                                        g.drawImage(canvas.simages[xx], offsetX + (cnt % 2) * (BoardMetrics.altNoteStepX + 1) + BoardMetrics.smallNoteOffsetX, offsetY + (cnt / 2) * BoardMetrics.altNoteStepY + BoardMetrics.smallNoteOffsetY - k, Graphics.TOP | Graphics.LEFT);
                                    }
                                }
                                cnt++;
                            }
                        }
                    } else {
                        if (i != cursorX || j != cursorY) {
                            fillCell(canvas, g, i, j, 2);
                        }
                        if (number != answer && canvas.mistakesOn != 0) {
                            g.drawImage(canvas.rimages[number - 1], offsetX + BoardMetrics.valueOffsetX, offsetY + BoardMetrics.valueOffsetY, Graphics.TOP | Graphics.LEFT);
                        } else {
                            if (i != cursorX || j != cursorY) {
                                // Given cells switch from the mode 2 fill to mode 1, so with
                                // inverted colours, given symbols sit on a different fill from
                                // entered ones.
                                if (canvas.cells[i + j * 9].given) {
                                    fillCell(canvas, g, i, j, 1);
                                }
                            }
                            g.drawImage(canvas.limages[number - 1], offsetX + BoardMetrics.valueOffsetX, offsetY + BoardMetrics.valueOffsetY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
        }
        // This branch drew no grid lines, so symbolMode 0 takes its grid from snowGridImage, drawn
        // last over all the cells.
        if (canvas.symbolMode == 0) {
            g.drawImage(canvas.snowGridImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(255, 255, 255);
        g.setColor(oldColor);
    }
}
