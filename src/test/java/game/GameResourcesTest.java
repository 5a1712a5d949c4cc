package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameResourcesTest {

    @Test
    public void scoreTableKeepsTheBestTenInOrderAndSurvivesSaveAndLoad() throws Exception {
        Harness.start();
        GameResources resources = GameResources.getInstance();
        resources.sendCommand(500);
        resources.sendCommand(900);
        resources.sendCommand(100);
        resources.sendCommand(700);
        assertArrayEquals(new int[] { 900, 700, 500, 100, 0 }, java.util.Arrays.copyOf(resources.buffer, 5));
        for (int i = 0; i < 7; i++) {
            resources.sendCommand(200);
        }
        assertEquals(100, resources.buffer[10]);
        resources.sendCommand(50);
        assertEquals(200, resources.buffer[9]);
        assertEquals(50, resources.buffer[10]);
        resources.sendCommand(300);
        assertEquals(300, resources.buffer[3]);
        assertEquals(200, resources.buffer[10]);

        resources.setPosition(2, 900);
        resources.sendArray();
        int[] table = resources.buffer.clone();
        resources.buffer = new int[13];
        resources.sendBuffer();
        assertArrayEquals(table, resources.buffer);
    }
}
