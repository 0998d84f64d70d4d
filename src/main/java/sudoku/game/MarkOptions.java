/*
 * Holds the two display labels for the mistake-marking option.
 */
package sudoku.game;

public final class MarkOptions
{
    static final String[] labels = { "Don't mark", "Mark mistakes" };
}
