/*
 * Exercises the main menu on one running MIDlet: moving and wrapping the selection, the help and
 * about forms, the sound setting, and the score view reloading the saved table.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game.GameUtils;

public class MenuScreenTest {

    static MenuScreen menu;
    /**
     * The menu's shared resources, read directly for the sound flag and the score buffer.
     */
    static GameResources resources = GameResources.getInstance();

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        Harness.toMenu();
        menu = Harness.menu();
    }

    @Before
    public void mainView() {
        // Each test begins with two frames and onShow, which return the menu to its main view.
        Harness.tick(2);
        menu.onShow();
    }

    static int selected() {
        return Harness.intField(menu, "selectedIndex");
    }

    static int view() {
        return Harness.intField(menu, "currentView");
    }

    /**
     * Key 6 moves the selection down and wraps, so at most seven presses reach any of the seven
     * items; the left soft key (21) then chooses it.
     */
    static void choose(int item) {
        for (int i = 0; i < 7 && selected() != item; i++) {
            Harness.press(6);
        }
        Harness.press(21);
    }

    @Test
    public void upAndDownMoveTheSelectionAndWrap() {
        assertSame(menu, Harness.scene());
        Harness.press(6);
        Harness.press(56);
        // Both 6 and 56 move down one item: 0 to 1 to 2.
        assertEquals(2, selected());
        Harness.press(1);
        Harness.press(50);
        // 1 and 50 move up; one more up from 0 wraps to item 6, and down from 6 wraps back to 0.
        assertEquals(0, selected());
        Harness.press(1);
        assertEquals(6, selected());
        Harness.press(56);
        assertEquals(0, selected());
    }

    @Test
    public void helpAndAboutFormsReturnToTheCanvas() throws Exception {
        Command back = (Command) Harness.field(menu, "backCommand");
        choose(2);
        Form help = (Form) Harness.shown(Form.class);
        assertSame(Harness.field(menu, "helpForm"), help);
        // The back command goes straight to commandAction, which must show the canvas again.
        menu.commandAction(back, help);
        assertSame(Harness.canvas, Harness.shown(MainCanvas.class));

        choose(5);
        Form about = (Form) Harness.shown(Form.class);
        assertSame(Harness.field(menu, "aboutForm"), about);
        menu.commandAction(back, about);
        assertSame(Harness.canvas, Harness.shown(MainCanvas.class));
    }

    @Test
    public void soundSettingIsStoredOnlyByLeftSoft() {
        choose(3);
        assertEquals(MenuScreen.SOUND_VIEW, view());
        // 5 then left soft stores sound off; 2 then right soft leaves it off, since only left soft
        // stores; left soft alone then stores sound on.
        Harness.press(5);
        Harness.press(21);
        assertFalse(resources.soundOn);
        assertEquals(MenuScreen.MENU_MAIN, view());

        choose(3);
        Harness.press(2);
        Harness.press(22);
        assertFalse(resources.soundOn);
        assertEquals(MenuScreen.MENU_MAIN, view());

        choose(3);
        Harness.press(21);
        assertTrue(resources.soundOn);
    }

    @Test
    public void scoresShowTheSavedTable() throws Exception {
        choose(4);
        assertEquals(MenuScreen.SCORE_VIEW, view());
        for (int i = 0; i < 8; i++) {
            assertEquals(0, resources.buffer[i]);
        }
        Harness.press(22);
        assertEquals(MenuScreen.MENU_MAIN, view());

        // Saves eleven descending scores from 1000 down to 900 and empties the buffer, so the
        // score view must reload them from the store.
        int[] saved = new int[13];
        for (int i = 0; i < 11; i++) {
            saved[i] = 1000 - i * 10;
        }
        GameUtils.saveData(saved);
        resources.buffer = new int[13];
        choose(4);
        assertEquals(MenuScreen.SCORE_VIEW, view());
        for (int i = 0; i < 8; i++) {
            assertEquals(saved[i], resources.buffer[i]);
        }
        Harness.press(22);
        assertEquals(MenuScreen.MENU_MAIN, view());
    }
}
