/*
 * Runs the MIDlet on its own real-time loop and checks that the splash with the small logo comes
 * first, and that the menu follows after at least 1.5 s with the logo set to null and the menu
 * background loaded.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoShowsThenMainMenu() throws Exception {
        long start = System.currentTimeMillis();
        Harness.start(true);
        assertSame(Harness.canvas, Harness.current());
        assertTrue(Harness.scene() instanceof SplashScreen);
        assertNotNull(GameResources.getInstance().logoSmall);
        while (!(Harness.scene() instanceof MenuScreen) && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(50);
        }
        assertTrue(Harness.scene() instanceof MenuScreen);
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertNull(GameResources.getInstance().logoSmall);
        assertNotNull(GameResources.getInstance().menuBackground);
    }
}
