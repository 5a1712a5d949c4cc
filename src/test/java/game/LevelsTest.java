/*
 * Ends each stage by clearing its overlays and checks the clear bonus, the buy screen before the
 * second map, the tile row that appears when the second stage is cleared, and that clearing the
 * third returns to the menu with the score stored first.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;


public class LevelsTest {

    static GameScreen game;

    static int score() {
        return Harness.intField(game, "score");
    }

    @Test
    public void eachLevelEndsIntoTheNextAndTheLastIntoTheScoreTable() throws Exception {
        Harness.start();
        game = Harness.newGame();
        Harness.tick(50);
        int elapsed = ((app.game.FrameTimer) Harness.field(game, "levelTimer")).getElapsed();
        game.clearOverlays();
        Harness.tick(1);
        assertEquals(GameScreen.STATE_STAGE_CLEAR, game.getState());
        // Worked: 3 lives give 30000, plus 100 per whole elapsed second; 2000 ms elapsed would
        // give 30200.
        assertEquals(3 * 10000 + elapsed / 1000 * 100, score());
        Harness.tick(75);
        assertEquals(GameScreen.STATE_FADE_OUT, game.getState());
        Harness.tick(26);
        assertEquals(GameScreen.STATE_BUY_LEVEL, game.getState());

        Connection.accept(true);
        Harness.press(53);
        assertEquals(340, game.getMapWidth());
        Harness.tick(30);
        byte[][] tiles = (byte[][]) Harness.field(game, "tileIds");
        // Before the clear, row 10 at column 307 is empty; after it, columns 307 to 317 hold tile
        // 10, then nine 11s, then 12.
        assertEquals(0, tiles[10][307]);
        game.clearOverlays();
        Harness.tick(1);
        assertEquals(10, tiles[10][307]);
        for (int col = 308; col <= 316; col++) {
            assertEquals(11, tiles[10][col]);
        }
        assertEquals(12, tiles[10][317]);

        Harness.tick(75 + 26);
        assertEquals(2, Harness.intField(game, "stage"));
        assertEquals(150, game.getMapWidth());
        Harness.tick(30);
        game.clearOverlays();
        // Bonus, badge and curtain, then two frames for the switch to the menu.
        Harness.tick(75 + 26 + 2);
        assertSame(Harness.menu(), Harness.scene());
        int[] saved = Harness.store();
        assertEquals(score(), saved[0]);
        // The final score is above 90000, and the saved table's top slot equals it.
        assertTrue(score() > 90000);
    }
}
