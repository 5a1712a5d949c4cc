package game;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.game.Scene;
import app.game.SceneManager;

/**
 * Starts the game in MicroEmulator's headless launcher with the handset profile, then drives the
 * live MainCanvas frame by frame as its loop does (render, then update(40)).
 */
final class Harness {

    static MainCanvas canvas;
    static Graphics g;

    /** Starts the MIDlet; with ownLoop the game loop keeps running in real time */
    static void start(boolean ownLoop) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--device", "handset/device.xml", "--appclassloader", "system", "game.MyMIDlet" });
        canvas = (MainCanvas) MainCanvas.instance;
        g = Image.createImage(176, 204).getGraphics();
        if (!ownLoop) {
            canvas.finished = true;
            Thread.sleep(300);
        }
    }

    static void start() throws Exception {
        start(false);
    }

    static void tick(int frames) {
        for (int i = 0; i < frames; i++) {
            canvas.paint(g);
            canvas.update(40);
        }
    }

    /** Presses and releases a key as the handset sends it, then lets one frame pass */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        tick(1);
    }

    static Scene scene() {
        return ((SceneManager) field(canvas, "sceneManager")).getScene();
    }

    static GameScreen game() {
        return (GameScreen) field(canvas, "game");
    }

    static MenuScreen menu() {
        return (MenuScreen) field(canvas, "menu");
    }

    /** The first sprite of the given type in the list */
    static <T> T sprite(java.util.Vector list, Class<T> type) {
        for (int i = 0; i < list.size(); i++) {
            if (type.isInstance(list.elementAt(i))) {
                return type.cast(list.elementAt(i));
            }
        }
        return null;
    }

    /** From the logo to the main menu */
    static void toMenu() {
        tick(52);
    }

    /** New game from the menu, through the curtain into play */
    static GameScreen newGame() {
        toMenu();
        press(21);
        tick(30);
        return game();
    }

    /** Holds a key down for some frames, then releases it */
    static void hold(int keyCode, int frames) {
        canvas.keyPressed(keyCode);
        tick(frames);
        canvas.keyReleased(keyCode);
    }

    /** Starts the current stage again and lets the curtain open */
    static void restartStage() throws Exception {
        java.lang.reflect.Method m = GameScreen.class.getDeclaredMethod("startStage");
        m.setAccessible(true);
        m.invoke(game());
        tick(30);
    }

    /** The bosses are gone: bonus, badge and curtain run until the next stage starts */
    static void bossesBeaten() {
        game().clearOverlays();
        tick(110);
    }

    /** The record store "data" as the game saved it */
    static int[] store() throws Exception {
        int[] saved = new int[13];
        app.game.GameUtils.loadData(saved);
        return saved;
    }

    static boolean midletRunning() {
        return MIDletBridge.getCurrentMIDlet() == MyMIDlet.midlet;
    }

    static Object current() {
        return Display.getDisplay(MyMIDlet.midlet).getCurrent();
    }

    /** Waits for the display to show a screen of the given type */
    static Object shown(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(20);
        }
        return current();
    }

    static Object field(Object o, String name) {
        try {
            return declared(o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static int intField(Object o, String name) {
        return ((Integer) field(o, name)).intValue();
    }

    static void set(Object o, String name, Object value) {
        try {
            declared(o, name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field declared(Object o, String name) {
        for (Class c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
    }
}
