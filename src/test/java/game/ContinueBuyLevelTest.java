/*
 * Saves stage slot 11 as 1 and score slot 12 as 19300, then checks that continuing opens the buy
 * screen, and that after payment the second map loads with that score and the player can walk
 * right.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import app.game.GameUtils;
import app.game.Sprite;

public class ContinueBuyLevelTest {

    @Test
    public void aGameSavedInLevelTwoContinuesOnTheBuyScreenThenPlays() throws Exception {
        Harness.start();
        GameScreen game = Harness.game();
        int[] saved = new int[13];
        saved[11] = 1;
        saved[12] = 19300;
        GameUtils.saveData(saved);
        // no level has been loaded in this run
        ContinueTest.pressContinue();
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());
        Harness.tick(40);
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());

        Connection.accept(true);
        Harness.press(53);
        assertEquals(340, game.getMapWidth());
        Harness.tick(30);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertEquals(19300, Harness.intField(game, "score"));
        Sprite player = game.getPlayer();
        int x = player.getX();
        // Ten frames of key 54 must move the player right, so input works after the purchase.
        Harness.hold(54, 10);
        assertTrue(player.getX() > x);
    }
}
