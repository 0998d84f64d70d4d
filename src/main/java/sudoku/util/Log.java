package sudoku.util;

/**
 * Logging utility for debugging and information display.
 * <p>
 * Provides static methods for different log levels; a message is
 * printed only when the logging level is above its threshold.
 * </p>
 */
public class Log {

    /** Current logging level threshold */
    private static int level = 0; // change this value to adjust logging verbosity

    /**
     * Log an informational message.
     *
     * @param description the message text
     */
    public static void info(String description){
      // Thresholds rise by level: info prints from level 1, debug from 2, and error only from 3.
      // At the default level of 0 nothing prints.
      if (level > 0){
        System.out.println("<info> " + description);
      }
    }

    /**
     * Log a debug message.
     *
     * @param description the message text
     */
    public static void debug(String description){
      if (level > 1){
        System.out.println("<debug> " + description);
      }
    }

    /**
     * Log an error message.
     *
     * @param description the error description
     */
    public static void error(String description){
      if (level > 2){
        System.out.println("<error> " + description);
      }
    }

    /**
     * Log debug message with memory statistics.
     *
     * @param description the message prefix
     */
    public static void debugMemory(String description){
      if (level > 1){
        // Free memory is printed first, then total heap size, both in bytes.
        System.out.println("<debug> " + description +
          ": " + Runtime.getRuntime().freeMemory() +
          "  " + Runtime.getRuntime().totalMemory());
      }
    }
}
