/*
 * Checks the menu's continue item: with nothing saved it starts stage 0 with score 0 on the
 * 120-wide map, and after saving stage 2 and score 1234 it starts that stage with that score, 3
 * lives and the 150-wide map.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

import app.game.GameUtils;

public class ContinueTest {

    /**
     * Key 6 moves the selection down one item to continue, and the left soft key (21) picks it.
     */
    static void pressContinue() {
        Harness.toMenu();
        Harness.press(6);
        Harness.press(21);
    }

    @Test
    public void continueStartsTheSavedStageWithTheSavedScore() throws Exception {
        Harness.start();
        GameScreen game = Harness.game();
        pressContinue();
        assertSame(game, Harness.scene());
        assertEquals(0, Harness.intField(game, "stage"));
        assertEquals(0, Harness.intField(game, "score"));
        assertEquals(120, game.getMapWidth());

        Harness.tick(30);
        // The right soft key opens the game menu; 5 then 21 choose its save-and-return item.
        Harness.press(22);
        Harness.press(5);
        Harness.press(21);
        assertSame(Harness.menu(), Harness.scene());
        int[] saved = new int[13];
        saved[11] = 2;
        saved[12] = 1234;
        GameUtils.saveData(saved);
        pressContinue();
        assertEquals(2, Harness.intField(game, "stage"));
        assertEquals(1234, Harness.intField(game, "score"));
        assertEquals(3, Harness.intField(game, "lives"));
        assertEquals(150, game.getMapWidth());
    }
}
