/*
 * Static drawing helpers paint each screen of a MIDP Sudoku game onto a caller's Graphics: a
 * centered popup list, two text columns, a word-wrapped message box, a bottom-left menu, corner
 * status icons and the 9x9 board. Most methods read canvas size and preloaded images from
 * BoardCanvas, so that canvas's images and cell array must be filled before drawing. Board
 * geometry is shared by fillCell and drawBoard: cells are 14 px apart, one extra pixel is added
 * after every third column, and the grid starts 10 px from the top. loadImage returns the image it
 * is given, or loads the named resource and returns null after logging an IOException.
 */
package sudoku.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sudoku.utils.Log;
import sudoku.utils.StringUtil;

public final class GameRenderer
{
    /**
     * Fills the canvas purple, draws tmpBoardImage over it at the origin, then writes each item
     * centered and 17 px below the previous one. Only the row whose index equals selected gets a
     * pink bar behind its white text, so a selected value outside 0..length-1 highlights nothing.
     */
    public static void drawPopupMenu(BoardCanvas canvas, Graphics g, String items[], int selected, Image tmpBoardImage)
    {
        g.setFont(Styles.boldFont);

        g.setColor(0x89, 0x00, 0x8a);

        // fill the whole background first
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

        int oldColor = g.getColor();
        Font font = g.getFont();
        int height = font.getHeight();

        g.drawImage(tmpBoardImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(255, 255, 255);

        // Row pitch is 17 px. startY is 16 by default, 30 for five or fewer items, 12 for exactly
        // eight, and canvasHeight/2 - 8 for one item. For example, six items land at y = 16, 33,
        // ..., 101.
        int inc = 17;
        int x = 0;
        int startY = 16;
        if (items.length < 5)
            startY = 30;
        else if (items.length <= 5)
            startY = 30;

        if(items.length == 8)
            startY -= 4;
        else if(items.length == 8)
            startY -= 15;
        if (items.length == 1)
            startY = canvas.getHeight() / 2 - 8;

        g.setColor(0xff, 0xff, 0xff);

        for (int j = 0; j < items.length; j++)
        {
            String item = items[j];
            // Centers the item and shifts it one pixel left. For example, a 60 px item on a 176 px
            // canvas gives x = 57.
            x = (canvas.getWidth() - font.stringWidth(item)) / 2 - 1;
            if (j == selected)
            {
                int len = font.stringWidth(item);
                int c = g.getColor();

                if (selected > -1)
                {
                    g.setColor(0xd9, 0x01, 0x8a);
                    // The bar starts 3 px left of the text and is len + 4 wide and one font height
                    // tall. It is filled before drawString so that the text stays on top.
                    g.fillRect(x - 3, startY + j * inc, len + 4, height);
                }

                g.setColor(0xff, 0xff, 0xff);
                g.drawString(item, x, startY + j * inc, Graphics.LEFT | Graphics.TOP);
                g.setColor(c);
            }
            else
            {
                g.setColor(0xff, 0xff, 0xff);
                g.drawString(item, x, startY + j * inc, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setColor(oldColor);
    }

    /**
     * Draws the background image, then both string arrays in white, left-aligned at x1 and x2 with
     * a 17 px pitch from startY. Row j of each column shares a y, so pairs line up even when the
     * arrays differ in length.
     */
    public static void drawColumns(Graphics g, int startY, String col1[], int x1, String col2[], int x2, Image tmpBoardImage)
    {
        g.setFont(Styles.plainFont);
        int oldColor = g.getColor();
        Font font = g.getFont();
        int height = font.getHeight();

        //draw background image
        g.drawImage(tmpBoardImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(0x00, 0x00, 0x00);

        g.setColor(255, 255, 255);

        int inc = 17;
        for (int j = 0; j < col1.length; j++)
            g.drawString(col1[j], x1, startY + j * inc, Graphics.LEFT | Graphics.TOP);

        for (int j = 0; j < col2.length; j++)
            g.drawString(col2[j], x2, startY + j * inc, Graphics.LEFT | Graphics.TOP);

        g.setColor(oldColor);
    }

    /**
     * Splits data on spaces and greedily wraps the words into at most ten lines. It then sizes a
     * box to the widest line and draws it either centered (blue, white text) or against the right
     * edge 12 px above the bottom (black border, near-white fill, black text).
     */
    public static void drawMessage(BoardCanvas canvas, Graphics g, String data, boolean center)
    {
        int count = 0;
        String lines[] = new String[10];
        int canvasWidth = canvas.getWidth();

        Vector words = StringUtil.split(data, " ");

        // medium-length messages are wrapped at about half their own width
        if ((g.getFont().stringWidth(data) > (canvasWidth - 30)) && (g.getFont().stringWidth(data) < (canvasWidth + canvasWidth / 2)))
        {
            // Wrap limit is half the text width plus 20. For example, on a 176 px canvas a 200 px
            // message (between 146 and 264) wraps below 120 px, giving about two lines.
            int width1 = ((g.getFont().stringWidth(data) / 2) + 20);

            int p = 0;

            // For each word, scans from line p. An empty slot takes the word, and a line with room
            // appends it; setting j to lines.length ends the scan. A word that fits on no line
            // from p onward is not placed. The width test leaves out the trailing space that is
            // then appended.
            for (int i = 0; i < words.size(); i++)
                for (int j = p; j < lines.length; j++)
                {
                    if (p != j) p = j;
                    if (lines[j] == null)
                    {
                        lines[j] = words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                    else if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < width1)
                    {
                        lines[j] = lines[j] + words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                }
        }
        else
        {
            // Short messages and very long ones wrap at canvasWidth - 6.
            int p = 0;

            for (int i = 0; i < words.size(); i++)
                for (int j = p; j < lines.length; j++)
                {
                    if (p != j) p = j;
                    if (lines[j] == null)
                    {
                        lines[j] = words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                    else if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < (canvasWidth - 6))
                    {
                        lines[j] = lines[j] + words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                }
        }

        //if there is only one line and it is longer than half the canvas width, rewrap it
        if (lines[1] == null && g.getFont().stringWidth(lines[0]) > ((canvasWidth / 2) + 10))
        {
            int p = 0;
            // Only lines[0] holds text here, since lines[1] is null, so clearing it empties the
            // array before rewrapping to under canvasWidth/2 + 3. On a 176 px canvas, a single 120
            // px line is rewrapped into lines below 91 px.
            lines[0] = null; // start over

            for (int i = 0; i < words.size(); i++)
                for (int j = p; j < lines.length; j++)
                {
                    if (p != j) p = j;
                    if (lines[j] == null)
                    {
                        lines[j] = words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                    else if (g.getFont().stringWidth(lines[j] + words.elementAt(i).toString()) < ((canvasWidth / 2) + 3))
                    {
                        lines[j] = lines[j] + words.elementAt(i) + " ";

                        j = lines.length; // next word
                    }
                }
        }

        //get the longest length among the lines[0] - 9
        int msgWidth = g.getFont().stringWidth(lines[0]);

        if ((lines[1] != null) && (msgWidth < g.getFont().stringWidth(lines[1]))) msgWidth = g.getFont().stringWidth(lines[1]);
        if ((lines[2] != null) && (lines[2].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[2]))) msgWidth = g.getFont().stringWidth(lines[2]);
        if ((lines[3] != null) && (lines[3].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[3]))) msgWidth = g.getFont().stringWidth(lines[3]);
        if ((lines[4] != null) && (lines[4].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[4]))) msgWidth = g.getFont().stringWidth(lines[4]);
        if ((lines[5] != null) && (lines[5].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[5]))) msgWidth = g.getFont().stringWidth(lines[5]);
        if ((lines[6] != null) && (lines[6].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[6]))) msgWidth = g.getFont().stringWidth(lines[6]);
        if ((lines[7] != null) && (lines[7].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[7]))) msgWidth = g.getFont().stringWidth(lines[7]);
        if ((lines[8] != null) && (lines[8].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[8]))) msgWidth = g.getFont().stringWidth(lines[8]);
        if ((lines[9] != null) && (lines[9].compareTo("") != 0) && (msgWidth < g.getFont().stringWidth(lines[9]))) msgWidth = g.getFont().stringWidth(lines[9]);

        // msgWidth is the widest line, measured including its trailing space, plus 3.
        msgWidth += 3; // padding

        //get the number of lines in the message.
        int msgHeight;
        // Lines fill in order, so count ends as one more than the highest non-null index.
        count = 1;

        if (lines[1] != null) count = 2;
        if (lines[2] != null) count = 3;
        if (lines[3] != null) count = 4;
        if (lines[4] != null) count = 5;
        if (lines[5] != null) count = 6;
        if (lines[6] != null) count = 7;
        if (lines[7] != null) count = 8;
        if (lines[8] != null) count = 9;
        if (lines[9] != null) count = 10;

        // Each line takes font height plus 3, plus 3 overall. For example, a 14 px font and three
        // lines give 54.
        msgHeight = (g.getFont().getHeight() + 3 /* extra padding */ - 0 /* external padding */) * count + 3 /* extra padding */;

        if (center)
        {
            // The box is centered horizontally and sits 6 px below vertical center. The fill
            // starts 14 px above y1, and line k is drawn at y1 - 10 + k*(fontHeight + 3). For
            // example, on a 176x208 canvas with msgWidth 100 and msgHeight 54, x1 = 38, y1 = 83,
            // the box top is 69 and the first text top is 73.
            int x1 = canvas.getWidth() / 2 - (msgWidth / 2);
            int y1 = (canvas.getHeight() / 2 - (msgHeight / 2)) + 6;

            g.setColor(0, 102, 255);
            g.fillRect(x1, y1 - 12 - 2, msgWidth - 1, msgHeight + 2);

            g.setColor(255, 255, 255);
            g.drawString(lines[0], x1 + 3, (y1 + 2) - 12, Graphics.TOP | Graphics.LEFT);
            if ((lines[1] != null) && (lines[1].compareTo("") != 0))
                g.drawString(lines[1], x1 + 3, (y1 + (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[2] != null) && (lines[2].compareTo("") != 0))
                g.drawString(lines[2], x1 + 3, (y1 + 2 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[3] != null) && (lines[3].compareTo("") != 0))
                g.drawString(lines[3], x1 + 3, (y1 + 3 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[4] != null) && (lines[4].compareTo("") != 0))
                g.drawString(lines[4], x1 + 3, (y1 + 4 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[5] != null) && (lines[5].compareTo("") != 0))
                g.drawString(lines[5], x1 + 3, (y1 + 5 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[6] != null) && (lines[6].compareTo("") != 0))
                g.drawString(lines[6], x1 + 3, (y1 + 6 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[7] != null) && (lines[7].compareTo("") != 0))
                g.drawString(lines[7], x1 + 3, (y1 + 7 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[8] != null) && (lines[8].compareTo("") != 0))
                g.drawString(lines[8], x1 + 3, (y1 + 8 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[9] != null) && (lines[9].compareTo("") != 0))
                g.drawString(lines[9], x1 + 3, (y1 + 9 * (g.getFont().getHeight() + 3 - 0)) - 12 + 2, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.setColor(0, 0, 0);
            // A black rectangle with a near-white one inset by 1 px forms a one-pixel border. The
            // box's right edge meets the canvas edge and its bottom sits 12 px above the canvas
            // bottom.
            g.fillRect(canvas.getWidth() - msgWidth, canvas.getHeight() - msgHeight - 12, msgWidth, msgHeight);

            g.setColor(254, 254, 254);
            g.fillRect(canvas.getWidth() - msgWidth + 1, canvas.getHeight() - msgHeight + 1 - 12, msgWidth - 2, msgHeight - 2);

            g.setColor(0, 0, 0);
            g.drawString(lines[0], canvas.getWidth() - msgWidth + 3, canvas.getHeight() - msgHeight + 2 /* padding */ - 12, Graphics.TOP | Graphics.LEFT);

            if ((lines[1] != null) && (lines[1].compareTo("") != 0))
                g.drawString(lines[1], canvas.getWidth() - msgWidth + 3, canvas.getHeight() - msgHeight - 12 + ((g.getFont().getHeight() + 3 - 0)) + 2, Graphics.TOP | Graphics.LEFT);
            if ((lines[2] != null) && (lines[2].compareTo("") != 0))
                g.drawString(lines[2], canvas.getWidth() - msgWidth + 3, canvas.getHeight() - msgHeight - 12 + 2 * ((g.getFont().getHeight() + 3 - 0) ) + 2, Graphics.TOP | Graphics.LEFT);
            for (int i = 3; i < count; i++)
                if ((lines[i] != null) && (lines[i].compareTo("") != 0))
                    g.drawString(lines[i], canvas.getWidth() - msgWidth + 3, canvas.getHeight() - msgHeight - 12 + i * ((g.getFont().getHeight() + 3 - 0)) + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Uses the current font and stacks the items upward from the bottom-left corner. The panel is
     * the widest item plus 11 px wide and (fontHeight + 4) per item tall, with a grey border
     * around a white fill. Rows step by fontHeight + 3 from 4 px inside the top, so the space left
     * below the last row grows by 1 px per item. For example, three items, a 14 px font and a 208
     * px canvas give y1 = 154 and rows at 158, 175 and 192.
     */
    public static void drawMenu(BoardCanvas canvas, Graphics g, String cs[], int selected)
    {
        int x1 = 0;
        int x2 = 0;
        int y2 = canvas.getHeight();
        int y1 = 0;

        int menuFontHeight = g.getFont().getHeight();

        int menuWidth = 0;

        for (int i = 0; i < cs.length; i++)
            menuWidth = Math.max(menuWidth, g.getFont().stringWidth(cs[i]));

        menuWidth += 11; // padding on the left and on the right

        y1 = canvas.getHeight() - (menuFontHeight + 4) * cs.length;
        x2 = menuWidth;

        g.setColor(153, 153, 153);
        g.fillRect(x1, y1, x2, y2 - y1);

        g.setColor(255, 255, 255);
        g.fillRect(x1 + 1, y1 + 1, x2 - 2, y2 - y1 - 2);

        g.setColor(0, 0, 0);

        for (int i = 0; i < cs.length; i++)
        {
            if (i == selected) // if the current item is selected
            {
                g.setColor(0, 0, 153);
                // The bar starts 2 px above the text, is inset 3 px on each side and is one row
                // tall. The color goes back to black afterward for the following items.
                g.fillRect(x1 + 3, y1 + 4 + i * (menuFontHeight + 3) - 2, x2 - 3 * 2, (menuFontHeight + 3));
                g.setColor(255, 255, 255);
                g.drawString(cs[i], x1 + 6, y1 + 4 + i * (menuFontHeight + 3), Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
            }
            else
                g.drawString(cs[i], x1 + 6, y1 + 4 + i * (menuFontHeight + 3), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * A negative index skips that icon. The right icon is pinned to the bottom-right corner and
     * the left one to the bottom 1 px from the left edge. When useAltIcon is set, statusIcons[10]
     * replaces the left icon whatever leftIndex holds. indType 0 or 1 picks a color, other values
     * leave it, and the old color is restored at the end.
     */
    public static void drawStatusIcons(BoardCanvas canvas, Graphics g, int leftIndex, int rightIndex, int indType)
    {
        int oldColor = g.getColor();

        if (indType == 0)
            g.setColor(138, 0, 138);
        else if (indType == 1)
            g.setColor(0, 156, 232);

        int canvasHeight = canvas.getHeight();
        int canvasWidth = canvas.getWidth();

        if (rightIndex > -1)
            g.drawImage(canvas.statusIcons[rightIndex], canvasWidth - canvas.statusIcons[rightIndex].getWidth(), canvasHeight - canvas.statusIcons[rightIndex].getHeight(), Graphics.LEFT | Graphics.TOP);
        if (leftIndex > -1)
        {
            if (canvas.useAltIcon)
                g.drawImage(canvas.statusIcons[10], 1, canvasHeight - canvas.statusIcons[10].getHeight(), Graphics.LEFT | Graphics.TOP);
            else
                g.drawImage(canvas.statusIcons[leftIndex], 1, canvasHeight - canvas.statusIcons[leftIndex].getHeight(), Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(oldColor);
    }

    public static void drawFullImage(Graphics g, String name)
    {
        // Passing null makes loadImage read the resource anew on each call. The image is not kept,
        // which is why a collection is requested right after.
        g.drawImage(loadImage(null, name), 0, 0, Graphics.TOP | Graphics.LEFT);

        System.gc();
    }

    /**
     * A non-null base is returned unchanged, so callers can pass an image field and load it only
     * once. Otherwise the named resource is created, and on IOException the error is logged and
     * null is returned.
     */
    public static Image loadImage(Image base, String name)
    {
        if (base == null)
        {
            try
            {
                base = Image.createImage(name);
            }
            catch (IOException e)
            {
                Log.logError("Image IO exception " + e.toString());
            }
        }
        return base;
    }

    /**
     * what selects the fill: 0 is the cursor cyan, 1 is blue for filled or noted cells, and 2 is
     * pale lavender for conflicts; any other value keeps the current color. Cell (4,2), for
     * example, fills a 13x14 rectangle at (58, 39).
     */
    private static void fillCell(Graphics g, int x, int y, int what)
    {
        int oldColor = g.getColor();

        if (what == 0)
            g.setColor(0xbe, 0xff, 0xff);
        else if (what == 1)
            g.setColor(0, 0x99, 0xee);
        else if (what == 2)
            g.setColor(0xee, 0xee, 0xfd);

        final int xPadding = 0;
        final int yPadding = 10;

        g.fillRect(x * 14 + (x / 3) + 1 + xPadding, y * 14 + 1 + yPadding, 13, 14);

        g.setColor(oldColor);
    }

    /**
     * Paint order matters: a blue background, the board image, the cursor cell, then per-cell
     * fills with digits or notes, and finally frameImage drawn over everything. Cells are stored
     * row-major at x + y*9.
     */
    public static void drawBoard(BoardCanvas canvas, Graphics g, int cursx, int cursy)
    {
        int oldColor = g.getColor();

        g.setColor(0, 156, 232);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        g.drawImage(canvas.boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        fillCell(g, cursx, cursy, 0);

        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
            {
                int value = canvas.cells[x + y * 9].value;
                int answer = canvas.cells[x + y * 9].answer;
                // Matches fillCell's x formula without its 1 px offset. Digits are drawn 3 px
                // right and 2 px down from dx, dy.
                int dx = x * 14 + (x / 3);

                final int xPadding = 0;
                final int yPadding = 10;

                dx += xPadding;

                int dy = y * 14 + yPadding;

                if (value == 0)
                {
                    // mark as blue any empty cell with a note in it except the one we went to
                    if ((x != cursx || y != cursy) && canvas.cells[x + y * 9].noteCount > 0)
                        fillCell(g, x, y, 1);

                    int n = 0;

                    for (int i = 0; i < 9; i++)
                    {
                        // A '1' at position i marks note i+1. At most six notes are drawn. With
                        // fewer than 3 notes, small images go in a 3-wide grid at 6 px. With 3 or
                        // 4 notes, large images go 2 wide at 5 px. With 5 or more, they go 3 wide
                        // at 4 px. For example, four notes sit at offsets (3,1), (8,1), (3,7) and
                        // (8,7).
                        if (canvas.cells[x + y * 9].notes.charAt(i) == '1' && n < 6)
                        {
                            if (canvas.cells[x + y * 9].noteCount < 3)
                                g.drawImage(canvas.smallNoteImages[i], dx + ((n % 3) * 6) + 1, dy + ((n / 3) * 6) + 3, Graphics.LEFT | Graphics.TOP);
                            else if (canvas.cells[x + y * 9].noteCount < 5)
                                g.drawImage(canvas.largeNoteImages[i], dx + ((n % 2) * 5) + 3, (dy + ((n / 2) * 6) + 1) - 0, Graphics.LEFT | Graphics.TOP);
                            else
                            {
                                g.drawImage(canvas.largeNoteImages[i], dx + ((n % 3) * 4) + 1, (dy + ((n / 3) * 6) + 1) - 0, Graphics.LEFT | Graphics.TOP);
                            }
                            n++;
                        }
                    }
                }
                else
                {
                    if (x != cursx || y != cursy)
                        fillCell(g, x, y, 1);

                    // In any mode other than 0, a value that differs from the answer uses the
                    // alternate digit image. Otherwise a conflicting non-cursor cell is repainted
                    // lavender over the blue before the normal digit. value - 1 indexes the
                    // arrays, so value must be 1 to 9.
                    if (value != answer && canvas.mode != 0)
                        g.drawImage(canvas.numberImagesAlt[value - 1], dx + 3, dy + 2, Graphics.LEFT | Graphics.TOP);
                    else
                    {
                        if ((x != cursx || y != cursy) && canvas.cells[x + y * 9].conflict)
                            fillCell(g, x, y, 2);

                        g.drawImage(canvas.numberImages[value - 1], dx + 3, dy + 2, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        g.drawImage(canvas.frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.setColor(oldColor);
    }
}
