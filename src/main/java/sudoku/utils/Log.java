package sudoku.utils;

public final class Log {

	/**
	 * Shared threshold: info prints when above 0, errors only when above 2.
	 */
	private static int verbosity = 0;

	public static void logInfo(String message) {
		if(verbosity>0) {
			System.out.println("<info> " + message);
		}
	}

	public static void logError(String message) {
		if(verbosity>2) {
			// Errors also go to standard output, not standard error.
			System.out.println("<error> " + message);
		}
	}

	
}
