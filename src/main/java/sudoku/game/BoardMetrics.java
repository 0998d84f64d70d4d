/*
 * Holds the pixel geometry that BoardPainter reads: the board's origin, the cell size, and the
 * offsets and steps for placing values and pencil notes. Every field except defaultLineWidth is
 * mutable and static.
 */
package sudoku.game;

public final class BoardMetrics {

    static int lineWidth = 1;
    static int offsetX = 1;
    static int offsetY = 14;
    static int cellWidth = 19;
    static int cellHeight = 20;
    static int valueOffsetX = 4;
    static int valueOffsetY = 4;
    static int noteOffsetX = 4;
    static int noteOffsetY = 6;
    static int smallNoteOffsetX = 4;
    static int smallNoteOffsetY = 3;
    static int altNoteOffsetX = 1;
    static int altNoteOffsetY = 3;
    static int noteStepX = 6;
    static int noteStepY = 6;
    static int altNoteStepX = 6;
    static int altNoteStepY = 8;
    /**
     * Takes lineWidth's value when the class is initialised, so later changes to lineWidth leave
     * it at 1.
     */
    static final int defaultLineWidth = BoardMetrics.lineWidth;
}
