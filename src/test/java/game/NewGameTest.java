/*
 * Checks that the left soft key on the main menu starts the first stage fading in with 3 lives,
 * score 0 and the 120-wide map, and that 30 frames later play begins with the player at (16, 144).
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void newGameOpensLevelOneWithThreeLives() throws Exception {
        Harness.start();
        Harness.toMenu();
        Harness.press(21);
        GameScreen game = Harness.game();
        assertSame(game, Harness.scene());
        assertEquals(GameScreen.STATE_FADE_IN, game.getState());
        assertEquals(120, game.getMapWidth());
        assertEquals(3, Harness.intField(game, "lives"));
        assertEquals(0, Harness.intField(game, "score"));
        Harness.tick(30);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertEquals(16, game.getPlayer().getX());
        assertEquals(144, game.getPlayer().getY());
    }
}
