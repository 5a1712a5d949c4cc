/*
 * Exercises the first stage on one game shared by all tests, each starting from a restarted stage
 * with 3 lives and score 0: walking, jumping, coins, the camera, tile collisions, deadly spikes,
 * pits, enemies and bullets, stomping enemies and bosses, and the camera clamp.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game.Sprite;
import app.game.TileMapScene;

/** Level 1 as the player meets it: ground at y 160, a pit at x 384-415, spikes at x 608-623 */
public class PlayTest {

    static GameScreen game;
    static Sprite player;

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        game = Harness.newGame();
        player = game.getPlayer();
    }

    @Before
    public void freshStage() throws Exception {
        Harness.set(game, "lives", Integer.valueOf(3));
        Harness.set(game, "score", Integer.valueOf(0));
        player.setPosition(16, 144);
        Harness.restartStage();
        assertEquals(GameScreen.STATE_PLAY, game.getState());
    }

    static int score() {
        return Harness.intField(game, "score");
    }

    static void place(int x, int y, int step) {
        player.setPosition(x, y);
        player.setStepY(step);
    }

    @Test
    public void walkJumpCollectCoinsAndTheCameraFollows() {
        Harness.hold(54, 40);
        // Forty frames of key 54 carry the player from 16 to 94 on the ground, and a coin on the
        // way gives 100.
        assertEquals(94, player.getX());
        assertEquals(144, player.getY());
        assertEquals(100, score());

        Harness.hold(5, 61);
        assertEquals(214, player.getX());
        assertEquals(300, score());
        // the camera centres the player as drawn, one step behind
        assertEquals(88 - 212 - 7, Harness.intField(game, "scrollX"));

        Harness.press(50);
        Harness.tick(9);
        assertEquals(2, player.getTimer());
        // Nine frames after the jump key the player is 55 up in state 2; twelve more bring it back
        // to 144 with x unchanged.
        assertEquals(144 - 55, player.getY());
        Harness.tick(12);
        assertEquals(144, player.getY());
        assertEquals(214, player.getX());

        Harness.tick(1);
        Harness.press(51);
        Harness.tick(21);
        assertEquals(144, player.getY());
        // Key 51 jumps forward, landing 44 pixels to the right after 21 frames.
        assertEquals(214 + 44, player.getX());
    }

    @Test
    public void tilesCarryAndStopThePlayer() {
        place(100, 100, 0);
        Harness.tick(12);
        // From y 100 the player falls onto the ground at 160 and stops at 144, the top of a
        // 16-high player.
        assertEquals(144, player.getY());
        assertEquals(0, player.getStepY());

        place(6, 144, 0);
        Harness.hold(2, 10);
        // Walking left from x 6 stops at 0, the map's left edge.
        assertEquals(0, player.getX());

        place(800, 144, 0);
        Harness.tick(1);
        Harness.press(1);
        Harness.tick(30);
        // At x 800, key 1 puts the player on a surface whose top is y 112, so it rests at 96.
        assertEquals(112 - 16, player.getY());
        assertEquals(GameScreen.STATE_PLAY, game.getState());
    }

    @Test
    public void spikesKill() throws Exception {
        // a spike at head height kills a player in the air, with nothing in front of its feet
        game.setTile(6, 20, (byte) 3);
        place(305, 100, 0);
        Harness.hold(5, 3);
        // Worked: with 16-pixel tiles, column 20 starts at x 320, so the 15-wide player stops at
        // 305 and dies (timer 3).
        assertEquals(320 - 15, player.getX());
        assertEquals(3, player.getTimer());
        Harness.restartStage();

        place(588, 144, 0);
        Harness.hold(5, 10);
        // The spikes at 608 stop the walking player at 608 - 15, kill it and start the death
        // state.
        assertEquals(608 - 15, player.getX());
        assertEquals(3, player.getTimer());
        assertEquals(GameScreen.STATE_DEATH, game.getState());
    }

    @Test
    public void fallingOutOfTheMapKills() {
        // the map is 208 high: in its last row the player still falls
        place(392, 200, 0);
        Harness.tick(3);
        assertEquals(206, player.getY());
        assertEquals(2, player.getTimer());

        place(380, 144, 0);
        Harness.hold(5, 6);
        Harness.tick(10);
        // Walking from 380 into the pit at 384-415 and falling past 208 kills the player.
        assertTrue(player.getY() > 208);
        assertEquals(3, player.getTimer());
        assertEquals(GameScreen.STATE_DEATH, game.getState());
    }

    @Test
    public void stompingAnEnemyKillsItButTouchingItKillsThePlayer() {
        MonkeyEnemy monkey = Harness.sprite(game.sprites, MonkeyEnemy.class);
        // Dropping onto the monkey with a downward step of 3 kills it (timer 3), scores 200 and
        // bounces the player up.
        place(monkey.getX(), monkey.getY() - 18, 3);
        Harness.tick(1);
        assertEquals(3, monkey.getTimer());
        assertEquals(200, score());
        assertTrue(player.getStepY() < 0);
        Harness.hold(5, 2);
        Harness.tick(14);
        assertEquals(GameScreen.STATE_PLAY, game.getState());
        assertFalse(game.sprites.contains(monkey));

        Flyer flyer = Harness.sprite(game.sprites, Flyer.class);
        place(flyer.getX() - 14, 144, 0);
        flyer.setPosition(flyer.getX(), 140);
        Harness.tick(1);
        // Touching a flyer from the side kills the player and scores nothing.
        assertEquals(3, player.getTimer());
        assertEquals(200, score());
    }

    @Test
    public void aBulletKills() {
        game.addSprite(new Bullet(player.getX() + 5, player.getY() + 2));
        Harness.tick(1);
        assertEquals(3, player.getTimer());
        assertEquals(GameScreen.STATE_DEATH, game.getState());
    }

    @Test
    public void aBossLosesLifePerHitAndGoesAtZero() {
        PatrolMonkey boss = Harness.sprite(game.overlays, PatrolMonkey.class);
        place(boss.getX(), boss.getY() - 18, 3);
        Harness.tick(1);
        // One stomp leaves the boss 9 life and scores 200 without ending play.
        assertEquals(9, boss.getLife());
        assertEquals(200, score());
        assertEquals(GameScreen.STATE_PLAY, game.getState());

        Harness.set(boss, "life", Integer.valueOf(1));
        boss.setPosition(boss.getX(), 140);
        place(boss.getX(), boss.getY() - 18, 3);
        Harness.tick(1);
        // At life 1 the next stomp takes it to 0 and kills it; 12 frames later one overlay remains
        // and play goes on.
        assertEquals(0, boss.getLife());
        assertEquals(3, boss.getTimer());
        Harness.tick(12);
        assertEquals(1, game.getOverlayCount());
        assertEquals(GameScreen.STATE_PLAY, game.getState());
    }

    @Test
    public void theCameraClampsNearTheMapEnd() {
        for (int i = 0; i < game.getOverlayCount(); i++) {
            ((Sprite) game.overlays.elementAt(i)).setPosition(1000, 140);
        }
        place(1920 - 226 + 2, 144, 0);
        Harness.tick(2);
        assertEquals(TileMapScene.class.cast(game).CAMERA_CLAMP, game.getCameraMode());
        Harness.hold(5, 120);
        assertEquals(1920 - 15, player.getX());
        // At the right end the player stops at 1920 - 15 and scrollX stays at 176 - 1920, showing
        // the map's last 176 pixels.
        assertEquals(176 - 1920, Harness.intField(game, "scrollX"));
        Harness.hold(2, 150);
        assertEquals(1920 - 176, player.getX());
    }
}
