/*
 * Checks the soft keys during play on one shared game: left soft pauses and unpauses, and right
 * soft opens a game menu that freezes the world and either resumes or saves progress and returns
 * to the main menu.
 */
package game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.game.Sprite;

public class PauseAndMenuTest {

    static GameScreen game;
    static Sprite player;

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        game = Harness.newGame();
        player = game.getPlayer();
    }

    @Test
    public void leftSoftPausesTheWorld() {
        Harness.press(21);
        assertTrue(((Boolean) Harness.field(game, "gamePaused")).booleanValue());
        int x = player.getX();
        Harness.hold(5, 10);
        // While paused, holding 5 for ten frames leaves the player where it was.
        assertEquals(x, player.getX());
        Harness.press(21);
        Harness.hold(5, 10);
        assertTrue(player.getX() > x);
    }

    @Test
    public void rightSoftMenuResumesOrSavesAndReturns() throws Exception {
        Harness.press(22);
        assertEquals(GameScreen.STATE_GAME_MENU, game.getState());
        int x = player.getX();
        Harness.tick(10);
        assertEquals(x, player.getX());
        Harness.press(22);
        assertEquals(GameScreen.STATE_PLAY, game.getState());

        Harness.press(22);
        // Choosing the first game-menu item resumes play.
        Harness.press(21);
        assertEquals(GameScreen.STATE_PLAY, game.getState());

        Harness.set(game, "score", Integer.valueOf(700));
        Harness.press(22);
        Harness.press(5);
        Harness.press(21);
        Harness.tick(2);
        assertSame(Harness.menu(), Harness.scene());
        int[] saved = Harness.store();
        assertEquals(0, saved[11]);
        // Saving stores stage 0 in slot 11 and 700 in slot 12, and also enters 700 as the top
        // score.
        assertEquals(700, saved[12]);
        assertEquals(700, saved[0]);
    }
}
