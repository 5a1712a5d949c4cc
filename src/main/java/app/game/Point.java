package app.game;

/**
 * Simple point class to that is used to store x/y coordinates
 */
public class Point {
    /** The x location of the point */
    public int x;
    /** The y location of the point */
    public int y;

    /** Creates a Point object with no location. Used as a holder value */
    public Point() {
    }

    /** Creates a Point object at the given location */
    public Point(int x, int y) {
        // The fields are public and mutable, so every holder of a shared Point sees changes. The
        // no-argument form leaves both at 0.
        this.x = x;
        this.y = y;
    }
}
