/*
 * Checks that the last menu item, reached with one up press (1) that wraps from the first, ends
 * the MIDlet when confirmed.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Harness.start();
        Harness.toMenu();
        assertTrue(Harness.midletRunning());
        Harness.press(1);
        Harness.press(21);
        assertFalse(Harness.midletRunning());
    }
}
