/*
 * Checks the two SMS features reached from play: key 57 opens buying lives and 35 opens ranking;
 * 53 sends, right soft cancels, and each returns to play.
 */
package game;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PlaySmsTest {

    static GameScreen game;

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        game = Harness.newGame();
    }

    @After
    public void unpaid() {
        // The gateway's paid flag is static, so it is reset to refusing after each test.
        Connection.accept(false);
    }

    static int lives() {
        return Harness.intField(game, "lives");
    }

    @Test
    public void buyLivesAddsThreeOnlyWhenPaid() {
        Harness.press(57);
        assertEquals(GameScreen.STATE_BUY_LIFE, game.getState());
        // With the gateway refusing, the send fails and lives stay at 3.
        Harness.press(53);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertEquals(3, lives());

        Harness.press(57);
        Connection.accept(true);
        Harness.press(53);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        // Paid: three lives are added, and the text went to the game's number.
        assertEquals(6, lives());
        assertEquals("5550100", Connection.sentNumber);
        assertTrue(Connection.sentText.startsWith("BUY_LIFE_CODE"));

        Harness.press(57);
        Harness.press(22);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertEquals(6, lives());
    }

    @Test
    public void rankingSendsTheScore() {
        Harness.set(game, "score", Integer.valueOf(2300));
        Harness.press(35);
        assertEquals(GameScreen.STATE_RANKING, game.getState());
        Harness.press(53);
        assertEquals(GameScreen.STATE_PLAY, game.getState());

        Harness.press(35);
        Connection.accept(true);
        Harness.press(53);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        // The ranking text is RANK_CODE, then the score 2300, then i0i0.
        assertEquals("RANK_CODE2300i0i0", Connection.sentText);

        Harness.press(35);
        Harness.press(22);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
    }
}
