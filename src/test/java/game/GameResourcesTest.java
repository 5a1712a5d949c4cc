/*
 * Checks that addScore keeps the ten best scores in slots 0 to 9, highest first, with slot 10
 * taking whatever the latest add left out of those ten, and that saveBuffer then loadBuffer
 * restores all thirteen slots.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameResourcesTest {

    @Test
    public void scoreTableKeepsTheBestTenInOrderAndSurvivesSaveAndLoad() throws Exception {
        Harness.start();
        GameResources resources = GameResources.getInstance();
        resources.addScore(500);
        resources.addScore(900);
        resources.addScore(100);
        resources.addScore(700);
        assertArrayEquals(new int[] { 900, 700, 500, 100, 0 }, java.util.Arrays.copyOf(resources.buffer, 5));
        for (int i = 0; i < 7; i++) {
            resources.addScore(200);
        }
        assertEquals(100, resources.buffer[10]);
        resources.addScore(50);
        // 50 ranks below all ten, so it overwrites slot 10 (the 100) and slots 0 to 9 are
        // unchanged.
        assertEquals(200, resources.buffer[9]);
        assertEquals(50, resources.buffer[10]);
        resources.addScore(300);
        // 300 goes in at slot 3; the 200 pushed out of slot 9 lands in slot 10, and 50 is dropped.
        assertEquals(300, resources.buffer[3]);
        assertEquals(200, resources.buffer[10]);

        resources.setProgress(2, 900);
        resources.saveBuffer();
        int[] table = resources.buffer.clone();
        resources.buffer = new int[13];
        resources.loadBuffer();
        assertArrayEquals(table, resources.buffer);
    }
}
