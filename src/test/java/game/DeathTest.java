/*
 * Kills the player three ways in the first stage (a pit, the level timer running out, a bullet)
 * and checks that each costs a life and respawns at x 16, and that the last one returns to the
 * menu with stage and score saved.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

import app.game.FrameTimer;
import app.game.Sprite;

public class DeathTest {

    static GameScreen game;

    static int lives() {
        return Harness.intField(game, "lives");
    }

    /** The badge shows 3 s, then the curtain closes */
    static void badgeAndCurtain() {
        assertEquals(GameScreen.STATE_DEATH, game.getState());
        // 75 frames of 40 ms make the 3 s badge, and 26 more let the curtain close.
        Harness.tick(75 + 26);
    }

    @Test
    public void deathsCostLivesAndGameOverSavesStageAndScore() throws Exception {
        Harness.start();
        game = Harness.newGame();
        Sprite player = game.getPlayer();

        player.setPosition(380, 144);
        Harness.hold(5, 6);
        Harness.tick(10);
        FrameTimer levelTimer = (FrameTimer) Harness.field(game, "levelTimer");
        assertTrue(levelTimer.getElapsed() > 0);
        badgeAndCurtain();
        assertEquals(2, lives());
        assertEquals(GameScreen.STATE_FADE_IN, game.getState());
        assertEquals(16, player.getX());
        Harness.tick(30);

        // Elapsed time 40 short of 600000 means the next 40 ms frame runs the timer out: the
        // player dies (timer 3) and the timer resets to 0.
        levelTimer.setElapsed(600000 - 40);
        Harness.tick(1);
        assertEquals(3, player.getTimer());
        assertEquals(0, levelTimer.getElapsed());
        badgeAndCurtain();
        assertEquals(1, lives());
        Harness.tick(30);

        Harness.set(game, "score", Integer.valueOf(4500));
        game.addSprite(new Bullet(player.getX(), player.getY()));
        Harness.tick(1);
        badgeAndCurtain();
        // Two more frames let the scene switch to the menu.
        Harness.tick(2);
        assertSame(Harness.menu(), Harness.scene());
        int[] saved = Harness.store();
        assertEquals(4500, saved[0]);
        assertEquals(0, saved[11]);
        assertEquals(4500, saved[12]);

        Harness.press(6);
        Harness.press(21);
        // Continue after game over restores stage 0 and score 4500 with a fresh 3 lives.
        assertEquals(0, Harness.intField(game, "stage"));
        assertEquals(4500, Harness.intField(game, "score"));
        assertEquals(3, lives());
    }
}
