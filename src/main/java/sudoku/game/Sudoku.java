package sudoku.game;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import sudoku.utils.Log;
import sudoku.utils.StringUtil;

public class Sudoku extends MIDlet {

    public SudokuCanvas board = null;
    public InfoScreen helpScreen = null;
    public boolean invertedColors = true;

    /* <recordstore> */
    protected static RecordStore recordStore = null;
    /**
     * Tracks whether this instance has the shared static store open. closeStore resets it.
     */
    private boolean storeOpen = false;
    /* </recordstore> */

    /**
     * Starts when the application is constructed.
     */
    public Sudoku() {
        /* create the board only once */
        if(board == null) {
            board = new SudokuCanvas(this, Display.getDisplay(this));
        }
    }

    /**
     * Starts when the application is displayed.
     */
    public void startApp() {

        // Only the first start shows the splash and restores a save. When startApp runs again
        // after a pause, a screen is already current and nothing is redone.
        if(Display.getDisplay(this).getCurrent() == null) {
            Display.getDisplay(this).setCurrent(board);
            board.repaint();

            /* print the first screen */
            board.gameState = 100;
            board.repaint();

            /* delay just a little bit */
            try {
                // This blocks startApp for 3 seconds while the splash screen stays up.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }

            board.loadImages();
            board.gameState = 150;

            /* check if the player has unfinished game */
            try {
                // A failed check or load is logged and startup continues. Board fields set before
                // the failure keep their loaded values.
                if(hasSave()) {
                    loadGame();
                    board.updateMainMenu();
                }
            } catch (Exception e) {
                Log.logError(e.getMessage());
            }

            // A restored game can leave screen at 199, so it is replaced with 150 before the first
            // paint.
            if(board.gameState == 199) {
                /* don't show that screen */
                board.gameState = 150;
            }

            board.repaint();

            /* cleanup */
            System.gc();
        }
    }

    /**
     * Currently not implemented.
     */
    public void pauseApp() {
    }

    /**
     * Destroys the application.
     *
     * @param unconditional If true, the MIDlet must clean up and release all resources. If false the MIDlet may throw MIDletStateChangeException to indicate it does not want to be destroyed at this time.
     */
    public void destroyApp(boolean unconditional) {
        /* stop the clock */
        board.stopTimer();

        /* save the unfinished game */
        saveGame();
    }

    /**
     * Quits from the game.
     */
    public final void quit() {
        // notifyDestroyed does not call destroyApp, so the save has to run here first.
        destroyApp(false);
        notifyDestroyed();
    }

    public final void showForm(String formToShow) {
        Display display = Display.getDisplay(this);
        // Each call builds a fresh form, and the previous one is dropped.
        helpScreen = new InfoScreen(this, display, formToShow);
        display.setCurrent(helpScreen);
    }

    public final void showBoard() {
        // Dropping the form lets it be collected before the board is shown again.
        helpScreen = null;
        System.gc();

        // A new board is built only when the field is null; otherwise the existing one is shown.
        if(board == null) {
            board = new SudokuCanvas(this, Display.getDisplay(this));
        }

        Display display = Display.getDisplay(this);
        display.setCurrent(board);
    }
    
    /**
     * Open the record store (create if necessary).
     */
    private static void openStore() throws RecordStoreException {
        // The static handle is reused, so repeated opens do not stack. closeStore must run for the
        // handle to be released.
        if (recordStore == null) {
            /* open the record store */
            recordStore = RecordStore.openRecordStore("sudoku_sav", true);
        }
    }

    /**
     * Close the record store.
     */
    protected final void closeStore() throws RecordStoreException {
        if (recordStore != null) {
            recordStore.closeRecordStore();
            recordStore = null;
        }

        storeOpen = false;
    }

    
    /**
     * Add a a new record to the record store.
     */
    protected static void addRecord(String data) throws RecordStoreException {       
        // Null or empty data is still stored as a zero-length record, so a record ID is used up.
        if (data == null || data.length() == 0) {
            /* add an empty record */
            recordStore.addRecord(null, 0, 0);
        } else {
            /* create a byte array containing the data */
            byte[] bytes = data.getBytes();
            
            /* add the data to the record store */
            recordStore.addRecord(bytes, 0, data.length());
        }
    }

    
    /**
     * Change the contents of an existing record with new data.
     * @param index Index of the record to change.
     */
    protected static void setRecord(int index, String data)
    throws RecordStoreException
    {    
        /* create an empty byte array by default */
        byte bytes[] = new byte[0];
        
        // Null or empty data leaves the record in place with zero length.
        if (data != null && data.length() != 0) {
            /* set the new data in the record with the given index */
            recordStore.setRecord(index, data.getBytes(), 0, data.length());
        } else {
            /* store an empty record */
            recordStore.setRecord(index, bytes, 0, 0);
        }
    }

    
    /**
     * Retrieve the data from a record.
     */
    protected static String readSave() throws RecordStoreException {   
        String data = "";
        byte[] bytes = null;
        
        /* retrieve the data from the first record */
        bytes = recordStore.getRecord(1);
        
        // A missing first record throws from getRecord, and an empty record yields an empty
        // string.
        if (bytes != null && bytes.length != 0) {
            /* convert the byte array to a string */
            data = new String(bytes);
        }
        
        return data;
    }
    

    /**
     * Saves the current unfinished game into the record store.
     */
    protected final void saveGame() {
        try {
            writeSave();
        } catch (javax.microedition.rms.RecordStoreException e) {
            Log.logError(e.getMessage());
        } catch (Exception e) {
            Log.logError(e.getMessage());
        }

        // This runs whether or not the write succeeded, leaving the static handle null and
        // storeOpen false.
        try {
            closeStore();
        } catch (RecordStoreException e) {
            Log.logError(e.getMessage());
        } catch (Exception e) {
            Log.logError(e.getMessage());
        }
    }

    /**
     * Check if the player has an unfinished game.
     * @return True for yes, false for no.
     */
    private boolean hasSave() throws Exception {
        boolean retVal = false;
        String buf = "";

        if(!storeOpen) {
            try {
                openOrCreateStore();
            } catch (Exception e) {
                /* do nothing */
            }
        }

        try {
            buf = readSave();
        } catch (Exception e) {
            Log.logError("Record not found: " + e.getMessage());
        }

        /* parse the vector */
        Vector vec;
        // A record counts as a save when it splits into at least 10 colon-separated fields. A
        // missing record leaves buf as the empty string.
        try {
            vec = StringUtil.split(buf, ":");
        } catch (Exception e) {
            // Any split failure surfaces as a plain Exception, which startApp logs.
            throw new Exception(e.getMessage());
        }

        /* validate */
        if(vec != null && vec.size() >= 10) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Loads the current unfinished game from the record store.
     */
    private void loadGame() throws Exception {
        String buf = null;

        if(!storeOpen) {
            try {
                openOrCreateStore();
            } catch (Exception e) {
                Log.logError(e.getMessage());
            }
        }

        try {
            buf = readSave();
        } catch (Exception e) {
            Log.logError(e.getMessage());
            // Unlike hasSave, a read failure here aborts the load.
            throw new Exception(e.getMessage());
        }

        String str = null;
        Vector entries = null;

        /* parse the vector */
        Vector vec = StringUtil.split(buf, ":");

        board.gameState = 150;
        // Field indices must match the append order in buildSaveString. Index 0 holds screen and
        // is not read back, 1 to 13 are the numeric fields, 14 is the score table and 15 is the
        // grid. Adding a field means changing both methods together.
        board.level = Integer.parseInt((String)vec.elementAt(1));
        board.statsLevel = Integer.parseInt((String)vec.elementAt(2));
        board.boardX = Integer.parseInt((String)vec.elementAt(3));
        board.boardY = Integer.parseInt((String)vec.elementAt(4));
        board.quickKeys = Integer.parseInt((String)vec.elementAt(5));
        board.markMode = Integer.parseInt((String)vec.elementAt(6));
        board.mistakesOn = Integer.parseInt((String)vec.elementAt(7));
        board.hasSavedGame = Integer.parseInt((String)vec.elementAt(8));
        board.fromGame = Integer.parseInt((String)vec.elementAt(9));
        board.givenCount = Integer.parseInt((String)vec.elementAt(10));
        board.solvedShown = Integer.parseInt((String)vec.elementAt(11));
        board.soundOn = Integer.parseInt((String)vec.elementAt(12));
        board.elapsedMillis = Long.parseLong((String)vec.elementAt(13));

        /* read in the stats (14) */
        str = (String)vec.elementAt(14);
        Vector levels = StringUtil.split(str, "-");

        // The score table is 5 groups split on "-", each holding 5 "best.last" pairs split on ",".
        // Pair y of group x maps to index x*5+y, so scores 0 to 24 are filled.
        for(int x = 0; x < 5; x++) {
            entries = StringUtil.split((String)levels.elementAt(x), ",");

            for(int y = 0; y < 5; y++) {
                str = (String)entries.elementAt(y);
                Vector entry = StringUtil.split(str, ".");
                board.highscoreTimes[x * 5 + y] = Long.parseLong((String)entry.elementAt(0));
                board.highscoreDates[x * 5 + y] = Long.parseLong((String)entry.elementAt(1));
            }
        }

        /* read in the grid (15) */
        str = (String)vec.elementAt(15);
        vec = StringUtil.split(str, "-");

        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                // Element y*9+x goes into cells[y + x*9], the same pairing buildSaveString writes.
                // For y=0 and x=1, element 1 fills cells[9].
                board.cells[y + (x * 9)].deserialize((String)vec.elementAt(y * 9 + x));
            }
        }

        // The store is closed only when loading succeeds. On an exception it stays open and
        // storeOpen stays true, so writeSave reuses it.
        closeStore();
        System.gc();
    }

    /**
     * Saves the current unfinished game to the record store.
     */
    private void writeSave() throws javax.microedition.rms.RecordStoreException {
        if(!storeOpen) {
            try {
                openOrCreateStore();
            } catch (Exception e) {
                Log.logError(e.getMessage());
            }
        }

        try {
            String str = buildSaveString();
            // Record IDs start at 1, so a next ID above 1 means record 1 has been used and is
            // overwritten. Otherwise addRecord creates it as the first record.
            if(storeOpen && recordStore.getNextRecordID() > 1) {
                setRecord(1, str);
            } else {
                addRecord(str);
            }
        } catch (javax.microedition.rms.RecordStoreException e) {
            Log.logError(e.getMessage());
        }
    }

    /**
     * Tries to open (and create, if needed) the record store.
     * If opening fails, deletes the store and opens it again.
     */
    private void openOrCreateStore() {
        /* try to open existing */
        storeOpen = true;
        // storeOpen is set before the attempt and cleared on failure, so it ends true only when
        // the store is open.
        try {
            openStore();
        } catch (javax.microedition.rms.RecordStoreException e) {
            storeOpen = false;
        }

        /* if not available, create new */
        if(!storeOpen) {
            try {
                /* delete the existing store before creating it again */
                RecordStore.deleteRecordStore("sudoku_sav");

                openStore();
                storeOpen = true;
            } catch (javax.microedition.rms.RecordStoreException e) {
                Log.logError(e.getMessage());
            }
        }
    }

    /**
     * Builds the string of game info.
     *
     * @return A long string of all the info in the game.
     */
    private String buildSaveString() {
        StringBuffer buf = new StringBuffer();

        buf.append(board.gameState);
        buf.append(":");
        buf.append(board.level);
        buf.append(":");
        buf.append(board.statsLevel);
        buf.append(":");
        buf.append(board.boardX);
        buf.append(":");

        buf.append(board.boardY);
        buf.append(":");
        buf.append(board.quickKeys);
        buf.append(":");
        buf.append(board.markMode);
        buf.append(":");
        buf.append(board.mistakesOn);
        buf.append(":");

        buf.append(board.hasSavedGame);
        buf.append(":");
        buf.append(board.fromGame);
        buf.append(":");
        buf.append(board.givenCount);
        buf.append(":");
        buf.append(board.solvedShown);

        // stopTimer runs before the time is appended, so elapsedMillis includes the running
        // interval.
        board.stopTimer();
        buf.append(":");
        buf.append(board.soundOn);

        buf.append(":");
        buf.append(board.elapsedMillis);

        /* stats (best and last scores) */
        buf.append(":");
        for(int x = 0; x < 5; x++) {
            for(int y = 0; y < 5; y++) {
                buf.append(board.highscoreTimes[x * 5 + y]);
                buf.append(".");
                buf.append(board.highscoreDates[x * 5 + y]);
                buf.append(",");
            }
            buf.append("-");
        }

        /* grid */
        buf.append(":");
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                buf.append(board.cells[y + (x * 9)].serialize());
                buf.append("-");
            }
        }
        /* remove the last "-" */
        buf.deleteCharAt(buf.length()-1);

        return buf.toString();
    }

}
