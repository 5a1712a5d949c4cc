/*
 * Pays for the second stage, walks the player to a Runner, and checks that it moves left one pixel
 * a frame, sinks out of sight and lets the player through while hidden, and bounces the player up
 * once it surfaces.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import app.game.Sprite;

public class CaymanTest {

    static Sprite player;

    /** Puts the player on the cayman's back and lets one frame pass */
    static void touch(Runner cayman) {
        player.setPosition(cayman.getX() + 20, 144);
        Harness.tick(1);
    }

    @Test
    public void aCaymanStepsThenSinksAndIsHarmlessWhileHidden() throws Exception {
        Harness.start();
        GameScreen game = Harness.newGame();
        Harness.bossesBeaten();
        Connection.accept(true);
        Harness.press(53);
        Harness.tick(30);
        player = game.getPlayer();
        // the camera follows only a walking player, and only sprites in view are updated
        player.setPosition(1136, 144);
        Harness.hold(5, 2);
        Runner cayman = Harness.sprite(game.sprites, Runner.class);
        int x = cayman.getX();
        Harness.tick(10);
        assertEquals(x - 10, cayman.getX());

        // The loop stops after 300 frames, so a Runner that never sinks fails the assertion below
        // instead of hanging the run.
        for (int i = 0; i < 300 && !cayman.isHidden(); i++) {
            Harness.tick(1);
        }
        assertTrue(cayman.isHidden());
        assertEquals(Runner.STATE_SINK, cayman.getTimer());
        touch(cayman);
        // A step of zero or more means the hidden cayman did not launch the player upward.
        assertTrue(player.getStepY() >= 0);

        player.setPosition(1140, 144);
        for (int i = 0; i < 100 && cayman.isHidden(); i++) {
            Harness.tick(1);
        }
        assertFalse(cayman.isHidden());
        touch(cayman);
        // The surfaced cayman bounces the player with a vertical step of -12, and play goes on.
        assertEquals(-12, player.getStepY());
        assertEquals(GameScreen.STATE_PLAY, game.getState());
    }
}
