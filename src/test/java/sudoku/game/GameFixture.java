package sudoku.game;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import sudoku.board.CellState;

/**
 * Starts the game once in MicroEmulator, as the phone does, and plays it through its keys.
 */
public abstract class GameFixture {

    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int SOFT_LEFT = -202;
    static final int SOFT_RIGHT = -203;

    static Sudoku midlet;
    static SudokuCanvas board;

    /** What the first start showed: whether the splash came up, and the screen and menu after it. */
    static boolean splashShown;
    static int firstScreen;
    static Vector firstMenu;

    @BeforeClass
    public static void startPhone() throws Exception {
        if (midlet != null) {
            return;
        }
        Thread phone = new Thread() {
            public void run() {
                Headless.main(new String[] {"--appclassloader", "system",
                        "--propertiesjad", "Sudoku.jad", "sudoku.game.Sudoku"});
            }
        };
        phone.start();
        while (phone.isAlive()) {
            Sudoku current = (Sudoku) MIDletBridge.getCurrentMIDlet();
            if (current != null && current.board.gameState == 100) {
                splashShown = true;
            }
            Thread.sleep(20);
        }
        attach();
        firstScreen = board.gameState;
        firstMenu = new Vector(board.mainMenuItems);
    }

    private static void attach() {
        midlet = (Sudoku) MIDletBridge.getCurrentMIDlet();
        board = midlet.board;
    }

    /** Starts the game again in the same phone, as the player does after quitting. */
    static void startAgain() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        attach();
    }

    /** Presses the key as the phone does, on its event thread, and waits for the paint it asks for. */
    static void press(int key) {
        post(key);
        settle();
        board.serviceRepaints();
        settle();
    }

    private static void post(int key) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
    }

    /** Waits until the event thread has handled all that was queued before. */
    private static void settle() {
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            try {
                done.wait(10000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void digit(int digit) {
        press('0' + digit);
    }

    /** Selects a main menu entry by its label and fires it. */
    static void choose(String entry) {
        board.gameState = 150;
        board.showInstructions = false;
        board.mainMenuIndex = board.mainMenuItems.indexOf(entry);
        press(FIRE);
    }

    /** Opens the in-game menu with fire and moves up to the entry. */
    static void highlight(String entry) {
        press(FIRE);
        while (!board.gameMenuItems.elementAt(board.gameMenuIndex).equals(entry)) {
            press(UP);
        }
    }

    static void pick(String entry) {
        highlight(entry);
        press(FIRE);
    }

    /** A new game of the level with the default options, its instructions dismissed. */
    static void newGame(int level) {
        board.level = level;
        board.quickKeys = 0;
        board.mistakesOn = 1;
        choose("New game");
        press('1');
    }

    /** Waits for the phone to show a screen of the type, and returns it. */
    static Displayable shown(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) {
            Thread.sleep(20);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    static CellState cell() {
        return board.cells[board.boardX + board.boardY * 9];
    }

    /** Puts the cursor on the first cell that is (or is not) a given. */
    static CellState moveToCell(boolean given) {
        for (int i = 0; i < 81; i++) {
            if (board.cells[i].given == given) {
                board.boardX = i % 9;
                board.boardY = i / 9;
                return board.cells[i];
            }
        }
        throw new AssertionError("no such cell");
    }

    static Image paint() {
        Image image = Image.createImage(176, 220);
        board.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** How many pixels of the area differ from the background, the image's top-left pixel. */
    static int drawnIn(Image image, int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        int background = pixel(image, 0, 0);
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) != background) {
                count++;
            }
        }
        return count;
    }

    /** Whether the phone's screen now shows a message box (its two fill colours). */
    static boolean screenShowsMessage() {
        Image screen = (Image) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        int[] rgb = new int[176 * 220];
        screen.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            int colour = rgb[i] & 0xFFFFFF;
            if (colour == 0x0066FF || colour == 0x00598A) {
                count++;
            }
        }
        return count > 300;
    }

    /** Presses the key and tells whether a message showed while the game handled it. */
    static boolean messageWhile(final int key) throws InterruptedException {
        Thread pressing = new Thread() {
            public void run() {
                press(key);
            }
        };
        pressing.start();
        boolean shown = false;
        while (pressing.isAlive()) {
            shown |= screenShowsMessage();
            Thread.sleep(50);
        }
        return shown || screenShowsMessage();
    }
}
