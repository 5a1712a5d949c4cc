package app.game;

import javax.microedition.lcdui.Canvas;

/**
 * Full-screen canvas with a game loop and simple key state tracking
 */
public abstract class GameCanvas extends Canvas implements Runnable {

    /** Canvas surface constants */
    public static final int SCREEN_WIDTH = 176;  // screen width
    /**
     * The full-screen clip is reset to these values after every clipped draw, so they must match
     * the drawable area.
     */
    public static final int SCREEN_HEIGHT = 204;  // screen height

    /** Key constants */
    public static final int KEY_UP = 1;
    /**
     * Codes 1, 6, 2 and 5 map to keyStates slots 0 to 3, and the six Canvas number keys fill slots
     * 4 to 9. The soft-key codes have no slot, so isKeyDown always returns false for them.
     */
    public static final int KEY_DOWN = 6;
    public static final int KEY_LEFT = 2;
    public static final int KEY_RIGHT = 5;
    public static final int KEY_SOFT_LEFT = 21;
    public static final int KEY_SOFT_RIGHT = 22;
    public static final int KEY_POUND = 35;

    /** Table of current key states */
    static boolean[] keyStates = new boolean[10];

    /** Boolean indicating when the game is finished */
    public boolean finished;

    /** Creates new GameCanvas */
    public GameCanvas() {
        // Full-screen mode lets the canvas cover the whole display instead of leaving room for
        // soft-key labels.
        this.setFullScreenMode(true);
    }

    /** Called when the canvas is made visible. */
    protected void showNotify() {
        // Clear key states
        for (int i = 0; i < keyStates.length; i++) {
            // keyStates is static, so this clears the keys for every GameCanvas. A key held while
            // another screen was shown will not stay down.
            keyStates[i] = false;
        }
    }

    /** Clears all the key states in one call. Useful for making sure no lingering keys cause side effects during a screen change */
    protected void clearKeyStates() {
        // Clear key states
        for (int i = 0; i < keyStates.length; i++) {
            keyStates[i] = false;
        }
    }

    /** Main run method. Updates the canvas */
    public void run() {
        // Keeps track of time
        long now = System.currentTimeMillis();
        long totalTime = 0;
        // Loop until the player is done
        while (!finished) {
            // Repaint
            repaint();
            // Update
            update(40);
            // Sleep
            try {
                // tempTime is the time since the last pass, and now moves up to the current time.
                // The pass is padded to 70 ms. For example, if a pass took 25 ms the thread sleeps
                // 45 ms, and a pass of 70 ms or more does not sleep at all. update always receives
                // 40, whatever time has really passed.
                long tempTime = System.currentTimeMillis() - now;
                now += tempTime;
                tempTime = (40 + 30) - tempTime;
                if (tempTime > 0) {
                    Thread.sleep(tempTime);
                }
            } catch (Exception e) {
            }
        }
    }

    /** Returns true if the provided key is currently being held down */
    public static boolean isKeyDown(int key) {
        // Any code not listed here returns false.
        switch (key) {
            case KEY_UP:
                return keyStates[0];
            case KEY_DOWN:
                return keyStates[1];
            case KEY_LEFT:
                return keyStates[2];
            case KEY_RIGHT:
                return keyStates[3];
            case Canvas.KEY_NUM2:
                return keyStates[4];
            case Canvas.KEY_NUM8:
                return keyStates[5];
            case Canvas.KEY_NUM4:
                return keyStates[6];
            case Canvas.KEY_NUM6:
                return keyStates[7];
            case Canvas.KEY_POUND:
                return keyStates[8];
            case Canvas.KEY_NUM9:
                return keyStates[9];
        }
        return false;
    }

    /** Default key pressed method. Recalculates all the key states */
    protected void keyPressed(int keyCode) {
        // Clear key states
        for (int i = 0; i < keyStates.length; i++) {
            // Each press clears every slot first, so only the most recent key counts as down.
            keyStates[i] = false;
        }
        // Set the state of the key that was pressed
        switch (keyCode) {
            case KEY_UP:
                keyStates[0] = true;
                break;
            case KEY_DOWN:
                keyStates[1] = true;
                break;
            case KEY_LEFT:
                keyStates[2] = true;
                break;
            case KEY_RIGHT:
                keyStates[3] = true;
                break;
            case Canvas.KEY_NUM2:
                keyStates[4] = true;
                break;
            case Canvas.KEY_NUM8:
                keyStates[5] = true;
                break;
            case Canvas.KEY_NUM4:
                keyStates[6] = true;
                break;
            case Canvas.KEY_NUM6:
                keyStates[7] = true;
                break;
            case Canvas.KEY_POUND:
                keyStates[8] = true;
                break;
            case Canvas.KEY_NUM9:
                keyStates[9] = true;
                break;
        }
    }

    /** Default key released method. Clears all key states */
    protected void keyReleased(int keyCode) {
        // Clear key states
        for (int i = 0; i < keyStates.length; i++) {
            // Releasing any key clears every slot, including one pressed after it.
            keyStates[i] = false;
        }
    }

    /** Updates the game state by the given number of milliseconds */
    protected abstract void update(int dt);
}
