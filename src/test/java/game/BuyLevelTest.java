/*
 * Checks that once the first stage's bosses are gone the game waits on the buy screen, and that a
 * paid purchase sends the SMS and loads the 340-wide second map.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class BuyLevelTest {

    @Test
    public void paidPurchaseLoadsLevelTwo() throws Exception {
        Harness.start();
        GameScreen game = Harness.newGame();
        Harness.bossesBeaten();
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());
        // Forty frames with no key pressed leave the buy screen in place, so it has no timeout of
        // its own.
        Harness.tick(40);
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());

        Connection.accept(true);
        Harness.press(53);
        assertEquals("5550100", Connection.sentNumber);
        assertTrue(Connection.sentText.startsWith("BUY_LEVEL_CODE"));
        assertEquals(340, game.getMapWidth());
        Harness.tick(30);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertTrue(Harness.midletRunning());
    }
}
