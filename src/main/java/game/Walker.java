/*
 * Drives an enemy with the same state codes (0 idle, 1 moving, STATE_SINK, STATE_RISE) and frame
 * layout as Runner. update works in the same order: x moves by stepX, crossing a bound parks it in
 * idle, and then the state logic runs. It ends by damage rather than by a flag, since decreaseLife
 * counts life down and isDestroyed tests it. slot is fixed at construction and only read back
 * through getSlot.
 */
package game;

import app.game.Sprite;
import app.game.TileCell;
import javax.microedition.lcdui.Graphics;

/**
 * Same walk, turn and sink cycle as Runner, with faster timers (attack 2000 ms, turn 600 ms), plus
 * a life counter and a health-bar slot.
 */
public class Walker extends Sprite {
    private static TileCell[][] frames;
    private int animFrame; // 敌机精灵表格计数器
    private GameResources assets;
    // 计时器
    private app.game.FrameTimer flipTimer;
    private app.game.FrameTimer attackTimer;
    private app.game.FrameTimer retreatTimer;
    private app.game.FrameTimer turnTimer;
    // 移动边界
    private int minX;
    private int maxX;
    private boolean hidden;
    private int life;
    private int slot;

    /**
     * Bounds and slot are stored as given, and x is not checked against the bounds here. It starts
     * moving left at 1 px per update in state 1.
     */
    public Walker(int x, int y, int minX, int maxX, int slot) {
        this.animFrame = 0;
        this.assets = GameResources.getInstance();
        this.flipTimer = new app.game.FrameTimer(240);
        this.attackTimer = new app.game.FrameTimer(2000);
        this.retreatTimer = new app.game.FrameTimer(2000);
        this.turnTimer = new app.game.FrameTimer(600);
        // isDestroyed tests for exactly zero, so 20 decreaseLife calls end the walker.
        this.life = 20; // 剩余次数，减到 0 时结束
        this.x = x;
        this.y = y;
        this.minX = minX;
        this.maxX = maxX;
        this.width = 93;
        this.height = 22;
        this.slot = slot;

        this.setTimer(1); // Moving
        this.setStepX(-1);
    }

    // 绘制精灵
    public void draw(Graphics g, int offsetX, int offsetY) {
        // 判断敌机是否隐藏，若隐藏就不执行画出，
        if (this.hidden) {
            return;
        }
        // 设置游戏精灵画出的水平位置，朝右时加上宽度差
        int x = this.x;
        if (this.depth == 1) {
            // Right-facing frames shift by width minus value, so x + value meets x + width. y is
            // drawn unadjusted.
            x += this.width - frames[this.depth][this.animFrame].value;
        }

        app.game.GameUtils.drawSprite(g, this.assets.caymanSheet, frames[this.depth][this.animFrame], x + offsetX, this.y + offsetY);
    }

    public void update(int elapsedMs) {
        // Moving
        this.x += this.stepX;
        // 在 minX 和 maxX 之间移动，越界则停下
        if (this.stepX > 0) { // 超过右边界
            if (this.x > this.maxX) {
                this.setTimer(0);
                this.stepX = 0;
            }
        } else if (this.stepX < 0 && this.x < this.minX) { // 超过左边界
            this.setTimer(0);
            this.stepX = 0;
        }

        // Other states
        switch (this.getTimer()) {
            case 0: // Idle
                // Idle toggles frames 0 and 1 each flip period until turnTimer fires.
                if (this.flipTimer.advance(elapsedMs)) {
                    this.animFrame = this.animFrame == 0 ? 1 : 0;
                }

                // A turn flips facing and step sign together and resumes moving. For example,
                // depth 1 stopped at maxX + 1 leaves with stepX -1 and depth 0, and reaches maxX
                // on the next update.
                if (this.turnTimer.advance(elapsedMs)) {
                    if (this.depth == 0) {
                        this.stepX = 1;
                        this.depth = 1;
                        this.setTimer(1); // Moving
                    } else {
                        this.stepX = -1;
                        this.depth = 0;
                        this.setTimer(1); // Moving
                    }
                }
                break;
            case 1:    // Moving
                if (this.flipTimer.advance(elapsedMs)) {
                    this.animFrame = this.animFrame == 0 ? 1 : 0;
                }
                // 根据 attackTimer 计时器触发的事件从移动状态切换到状态 4，并更新 y 和 stepX 属性
                if (this.attackTimer.advance(elapsedMs)) {
                    this.setTimer(STATE_SINK);
                    this.animFrame = 2;
                    this.y += 2;
                    this.stepX = 0;
                    // Resetting flipTimer gives frame 2 a full flip period on screen before the
                    // first sinking step.
                    this.flipTimer.reset();
                }
                break;
            case STATE_SINK: // 根据 flipTimer 计时器触发的事件和 animFrame 的值更新位置，最后隐藏游戏元素
                if (this.flipTimer.advance(elapsedMs)) {
                    // Frames 2 and 3 each drop the sprite 2 px. Frame 4 sets hidden and stays, so
                    // later flips change nothing until retreatTimer fires.
                    switch (this.animFrame) {
                        case 2:
                            this.y += 2;
                            this.animFrame = 3;
                            break;
                        case 3:
                            this.y += 2;
                            this.animFrame = 4;
                            break;
                        case 4:
                            this.hidden = true;
                            break;
                    }
                }
                // 根据 retreatTimer 计时器触发的事件来恢复游戏元素的显示并移动
                if (this.retreatTimer.advance(elapsedMs)) {
                    // retreatTimer is advanced only in the sinking state. Rising begins 2 px above
                    // the sunk position.
                    this.setTimer(STATE_RISE);
                    this.hidden = false;
                    this.y -= 2;
                }
                break;
            case STATE_RISE:
                if (this.flipTimer.advance(elapsedMs)) {
                    // Reverses the sink: frame 4 to 3 to 2 with 2 px lifts, then frame 2 resumes
                    // moving. A full sink totals +6 and then -6, which restores walking height.
                    switch (this.animFrame) {
                        case 2:
                            this.setTimer(1); // Moving
                            this.animFrame = 0;
                            this.stepX = this.depth == 0 ? -1 : 1;
                            break;
                        case 3:
                            this.y -= 2;
                            this.animFrame = 2;
                            break;
                        case 4:
                            this.y -= 2;
                            this.animFrame = 3;
                            break;
                    }
                }
                break;
        }
    }

    public boolean isFlying() {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public boolean isHidden() {
        // 返回敌机隐藏状态
        return this.hidden;
    }

    public int getSlot() {
        return this.slot;
    }

    /**
     * Returns the value after decrementing, so a fresh walker's first call returns 19.
     */
    public int decreaseLife() {
        // 次数减一并返回剩余次数
        this.life--;
        return this.life;
    }

    public int getLife() {
        return this.life;
    }

    public boolean isDestroyed() {
        // 次数用完时为 true
        return this.life == 0;
    }

    // 初始化静态帧集
    static {
        // Same layout as Runner's table: two facing rows of five frames, so animFrame runs 0 to 4
        // and depth is 0 or 1.
        frames = new TileCell[2][5];
        // 向左的帧：x, y, w, h
        frames[0][0] = new TileCell(0, 0, 93, 22);
        frames[0][1] = new TileCell(94, 0, 90, 24);
        frames[0][2] = new TileCell(185, 0, 93, 22);
        frames[0][3] = new TileCell(279, 0, 93, 19);
        frames[0][4] = new TileCell(373, 0, 93, 16);

        // 向右的帧：x, y, w, h
        frames[1][0] = new TileCell(0, 24, 93, 22);
        frames[1][1] = new TileCell(94, 24, 90, 24);
        frames[1][2] = new TileCell(185, 24, 93, 22);
        frames[1][3] = new TileCell(279, 24, 93, 19);
        frames[1][4] = new TileCell(373, 24, 93, 16);
    }

    /**
     * These codes go through setTimer like idle 0 and moving 1, and update switches on getTimer to
     * reach them.
     */
    public static final int STATE_SINK = 4;
    public static final int STATE_RISE = 5;
}
