/*
 * A sprite whose behaviour is chosen by the parent's timer value: in state 1 it loops through a
 * four-step frame sequence, and in state 3 it shows one fixed frame until a second timer fires and
 * marks it finished. Depth picks one of two rows in the shared frame table, and resetStepX flips
 * stepX and depth together, so the row always matches the sign of stepX. States 0 and 2 do nothing
 * in either draw or update.
 */
package game;

import app.game.FrameTimer;
import app.game.GameUtils;
import app.game.Sprite;
import app.game.TileCell;
import javax.microedition.lcdui.Graphics;

public class AnimatedSprite extends Sprite {
    private GameResources assets = GameResources.getInstance();
    /**
     * Shared by all instances and filled once in the static block: the row is the depth (0 or 1)
     * and the column is the frame number.
     */
    private static TileCell[][] frames = new TileCell[2][4];
    private int fixedFrame;
    private boolean finished;
    private int slot;
    private int life = 10;
    /**
     * Only columns 0 and 2 appear, so state 1 alternates between those two cells.
     */
    private int[] frameSequence = new int[]{0, 2, 0, 2};
    private int sequenceIndex;
    private FrameTimer frameTimer = new FrameTimer(0x118);
    private FrameTimer finishTimer = new FrameTimer(0x118);

    static {
        AnimatedSprite.frames[0][0] = new TileCell(0, 2, 45, 33);
        AnimatedSprite.frames[0][1] = new TileCell(46, 0, 45, 35);
        AnimatedSprite.frames[0][2] = new TileCell(92, 2, 45, 33);
        AnimatedSprite.frames[0][3] = new TileCell(138, 2, 45, 33);
        AnimatedSprite.frames[1][0] = new TileCell(0, 38, 45, 33);
        AnimatedSprite.frames[1][1] = new TileCell(46, 36, 45, 35);
        AnimatedSprite.frames[1][2] = new TileCell(92, 38, 45, 33);
        AnimatedSprite.frames[1][3] = new TileCell(138, 38, 45, 33);
    }

    public AnimatedSprite(int x, int y, int depth, int slot) {
        super();
        this.x = x;
        this.y = y;
        this.width = 45;
        this.height = 33;
        this.depth = depth;
        this.slot = slot;
        // The sign of stepX mirrors depth: -1 for depth 0, otherwise 1.
        this.stepX = (depth == 0 ? -1 : 1);
        this.setTimer(1);
    }

    public void draw(Graphics g, int x, int y) {
        // Frames are aligned to the bottom of the sprite box, and to its right edge for row 1
        switch (this.getTimer()) {
            case 0: {
                break;
            }
            case 1: {
                int offsetX = this.x;
                if (this.depth == 1) {
                    // For row 1 the cell is shifted right by the box width minus the cell's value
                    // field, so a cell whose value is 45 stays at x.
                    offsetX = this.x + (this.width - AnimatedSprite.frames[1][this.frameSequence[this.sequenceIndex]].value);
                }
                int offsetY = this.y + (this.height - AnimatedSprite.frames[this.depth][this.frameSequence[this.sequenceIndex]].kind);
                GameUtils.drawSprite(g, this.assets.tigerSheet, AnimatedSprite.frames[this.depth][this.frameSequence[this.sequenceIndex]], offsetX + x, offsetY + y);
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                int offsetX = this.x;
                if (this.depth == 1) {
                    offsetX = this.x + (this.width - AnimatedSprite.frames[1][this.fixedFrame].value);
                }
                int offsetY = this.y + (this.height - AnimatedSprite.frames[this.depth][this.fixedFrame].kind);
                GameUtils.drawSprite(g, this.assets.tigerSheet, AnimatedSprite.frames[this.depth][this.fixedFrame], offsetX + x, offsetY + y);
                break;
            }
        }
    }

    public void update(int delta) {
        switch (this.getTimer()) {
            case 0: {
                break;
            }
            case 1: {
                if (this.frameTimer.advance(delta)) {
                    // The modulo wraps the index from 3 back to 0, keeping it inside
                    // frameSequence.
                    this.sequenceIndex = (this.sequenceIndex + 1) % 4;
                    break;
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                // This timer only advances in state 3, and nothing clears finished, so once it
                // fires isDestroyed stays true.
                if (this.finishTimer.advance(delta)) {
                    this.finished = true;
                    break;
                }
                break;
            }
        }
    }

    public void resetStepX() {
        this.stepX *= -1;
        this.depth = ((this.stepX == -1) ? 0 : 1);
    }

    public boolean isSolid() {
        return this.getTimer() != 3;
    }

    /**
     * Entering state 3 pins the frame to column 3, which draw uses in that state; the constructor
     * passes 1 so a new sprite starts animating.
     */
    public void setTimer(int timer) {
        super.setTimer(timer);
        if (timer == 3) {
            this.fixedFrame = 3;
        }
    }

    public boolean isDestroyed() {
        return this.finished;
    }

    /**
     * Pre-decrement returns the new value, for example 10 becomes 9, with no lower bound.
     */
    public int decreaseLife() {
        return --this.life;
    }

    public int getLife() {
        return this.life;
    }

    public int getSlot() {
        return this.slot;
    }
}
