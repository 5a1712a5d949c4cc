package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Represents an animated, interactive 2D object in the game. Positioned absolutely
 */
public abstract class Sprite {

    /** Directional constants */
    public static final int DIR_NONE = 0;
    /**
     * The values overlap across axes. DIR_LEFT equals DIR_NONE and DIR_UP equals DIR_RIGHT, so
     * compare a direction only against constants of the same axis.
     */
    public static final int DIR_RIGHT = 1;
    public static final int DIR_LEFT = 0;
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_ALL = 3;
    public static final int DIR_HORIZONTAL = 4;

    /** The depth at which the sprite resides in the scene graphs */
    protected int depth;
    /** Timer used to determine when to animate a frame and/or to end the sprite */
    protected int timer;
    /** The current x cartesian value of the location of the sprite in the scene graph */
    protected int x;
    /** The current y cartesian value of the location of the sprite in the scene graph */
    protected int y;
    /** Width of the sprite */
    protected int width;
    /** Height of the sprite */
    protected int height;
    /** The horizontal step, in pixels per update; negative moves left */
    protected int stepX;
    /** The vertical step, in pixels per update; positive while falling */
    protected int stepY;
    /** Boolean determining whether the sprite is visible or not */
    protected boolean visible;
    /** The scene the sprite belongs to */
    protected GameListener scene;

    /** Draws the sprite at the given screen position */
    public abstract void draw(Graphics g, int screenX, int screenY);

    /** Sets the x coordinate of the sprite */
    public void setX(int x) {
        this.x = x;
    }

    /** Sets the y coordinate of the sprite */
    public void setY(int y) {
        this.y = y;
    }

    /** Sets the width of the sprite */
    public void setWidth(int width) {
        this.width = width;
    }

    /** Sets the height of the sprite */
    public void setHeight(int height) {
        this.height = height;
    }

    /** Gets the x coordinate of the sprite */
    public int getX() {
        return x;
    }

    /** Gets the y coordiante of the sprite */
    public int getY() {
        return y;
    }

    /** Gets the width of the sprite */
    public int getWidth() {
        return width;
    }

    /** Gets the height of the sprite */
    public int getHeight() {
        return height;
    }

    /** Adds the given values to the x and y location of the sprite */
    public void translate(int dx, int dy) {
        // There is no bounds check, so the sprite can move off screen or into negative
        // coordinates.
        x += dx;
        y += dy;
    }

    /** Sets the location of the sprite to the given coordinates */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Returns true if the provided sprite overlaps the current sprite */
    public boolean collidesWith(Sprite sprite) {
        // This is a strict overlap test, so sprites whose edges only touch do not collide. For
        // example, x=0 with width 10 against x=10 gives 10 < 10, which is false. Only the
        // rectangles are compared; isSolid and visibility are left to the caller.
        return (x < sprite.x + sprite.width &&
                sprite.x < x + width &&
                y < sprite.y + sprite.height &&
                sprite.y < y + height);
    }

    /** Returns true if the sprite can collide with other sprites */
    public boolean isSolid() {
        // These defaults are meant to be overridden. A plain sprite is solid, static, grounded and
        // never removed.
        return true;
    }

    /** Returns true if the sprite is currently animating. Returns false by default */
    public boolean isAnimating() {
        return false;
    }

    /** Returns true if the sprite is flying/jumping. Returns false by default */
    public boolean isFlying() {
        return false;
    }

    /** Returns true if the sprite should be removed from the list of sprites. Returns false by default */
    public boolean isDestroyed() {
        return false;
    }

    /** Updates the sprite by the given number of milliseconds. Does nothing by default */
    public void update(int ms) {
    }

    /** Sets the horizontal step of the sprite */
    public void setStepX(int stepX) {
        this.stepX = stepX;
    }

    /** Sets the vertical step of the sprite */
    public void setStepY(int stepY) {
        this.stepY = stepY;
    }

    /** Returns the horizontal step of the sprite */
    public int getStepX() {
        return stepX;
    }

    /** Returns the vertical step of the sprite */
    public int getStepY() {
        return stepY;
    }

    /** Stops the horizontal step; called when a tile or the screen edge blocks the sprite sideways */
    public void resetStepX() {
        stepX = 0;
    }

    /** Stops the vertical step; called when a tile blocks the sprite above or below */
    public void resetStepY() {
        stepY = 0;
    }

    /** Sets the depth of the sprite in the scene graph */
    public void setDepth(int depth) {
        // The depth is only stored here; no ordering is applied by this class.
        this.depth = depth;
    }

    /** Returns the depth the sprite is in the scene graph */
    public int getDepth() {
        return depth;
    }

    /** Sets the timer of the sprite */
    public void setTimer(int timer) {
        this.timer = timer;
    }

    /** Returns the timer of the sprite */
    public int getTimer() {
        return timer;
    }

    /** Returns true if the sprite is visible */
    public boolean isVisible() {
        // visible starts false, so a new sprite is invisible until setVisible(true) is called.
        return visible;
    }

    /** Sets the sprite's visible boolean */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Sets the sprite's scene */
    public void setScene(GameListener scene) {
        // The reference is stored as given and shared with the caller.
        this.scene = scene;
    }

    /** Returns the sprite's scene */
    public GameListener getScene() {
        return scene;
    }
}
