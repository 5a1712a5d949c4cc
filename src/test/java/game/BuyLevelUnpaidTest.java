/*
 * Checks that confirming the level purchase while the gateway refuses payment ends the MIDlet and
 * leaves the 120-wide first map loaded.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class BuyLevelUnpaidTest {

    @Test
    public void unpaidPurchaseEndsTheMidlet() throws Exception {
        Harness.start();
        GameScreen game = Harness.newGame();
        Harness.bossesBeaten();
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());
        Harness.press(53);
        assertFalse(Harness.midletRunning());
        assertEquals(120, game.getMapWidth());
    }
}
