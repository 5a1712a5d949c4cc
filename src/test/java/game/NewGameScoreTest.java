/*
 * Checks that a new game ending with 2500, over a saved table whose top score is 1500, stores 2500
 * first and moves 1500 second.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

import app.game.GameUtils;

public class NewGameScoreTest {

    @Test
    public void aNewGameThatEndsKeepsTheSavedScores() throws Exception {
        Harness.start();
        int[] saved = new int[13];
        saved[0] = 1500;
        saved[12] = 1500;
        GameUtils.saveData(saved);
        GameScreen game = Harness.newGame();
        Harness.set(game, "score", Integer.valueOf(2500));
        for (int i = 0; i < 3; i++) {
            game.addSprite(new Bullet(game.getPlayer().getX(), game.getPlayer().getY()));
            // Each bullet kills the player: 1 frame to hit, 75 for the badge, 26 for the curtain
            // and 30 for the next fade-in; the third death ends at the menu.
            Harness.tick(1 + 75 + 26 + 30);
        }
        assertSame(Harness.menu(), Harness.scene());
        int[] table = Harness.store();
        assertEquals(2500, table[0]);
        assertEquals(1500, table[1]);
        assertEquals(0, table[2]);
    }
}
