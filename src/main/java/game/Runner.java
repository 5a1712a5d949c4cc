/*
 * Moves a 93 by 22 enemy that patrols between minX and maxX, then sinks out of sight and rises
 * again. Each update first applies stepX to x, and crossing a bound drops it to idle state 0 with
 * no step. The state machine keyed on the inherited timer code runs after that. Idle waits for
 * turnTimer and sets off the other way, and moving (1) flips walk frames until attackTimer starts
 * the sink. STATE_SINK lowers the sprite and hides it, and STATE_RISE plays the frames back to
 * moving. depth picks the facing row of the shared frames.
 */
package game;

import app.game.Sprite;
import app.game.TileCell;
import javax.microedition.lcdui.Graphics;

public class Runner extends Sprite {
   private static TileCell[][] frames;
   private int animFrame = 0; // 计数
   private GameResources assets;
   // 计时器
   private app.game.FrameTimer flipTimer;    // Used to flip between frames
   private app.game.FrameTimer attackTimer;    // Used to start attack state
   private app.game.FrameTimer retreatTimer;   // Used to signal end of attack
   private app.game.FrameTimer turnTimer;    // Used to turn around
   private int minX;
   private int maxX; // 移动边界
   private boolean hidden; // 隐藏

   /**
    * Starts in the moving state 1, heading left at 1 px per update.
    */
   public Runner(int posX, int posY, int limitLeft, int limitRight) {
       this.assets = GameResources.getInstance();
       this.flipTimer = new app.game.FrameTimer(240);
       this.attackTimer = new app.game.FrameTimer(6000);
       this.retreatTimer = new app.game.FrameTimer(3000);
       this.turnTimer = new app.game.FrameTimer(800);

       this.x = posX;
       this.y = posY;
       this.minX = limitLeft;
       this.maxX = limitRight;
       this.width = 93;
       this.height = 22;

       this.setTimer(1); // Moving
       this.setStepX(-1);
   }

   // 绘制：offsetX、offsetY 为水平、垂直偏移量
   public void draw(Graphics g, int offsetX, int offsetY) {
       // 判断敌机是否隐藏，若隐藏就不执行画出，
       if (hidden) {
           return;
       }
       int x = this.x;

       // 右向敌机偏移量
       if (depth == 1) {
           // Right-facing frames shift by width minus the frame's value, so x + value lines up
           // with x + width.
           x += width - frames[depth][animFrame].value;
       }

       app.game.GameUtils.drawSprite(g, assets.caymanSheet, frames[depth][animFrame], x + offsetX, y + offsetY);
   }
   // 更新游戏相关参数
   public void update(int elapsedMs) {
       // stepX is the x step per update (-1, 0 or 1). It is applied before the state logic in
       // every state.
       x = x + stepX;

       // Only the bound ahead is checked and x is not clamped, so the runner halts one pixel past
       // it. For example, at x = maxX with step 1 it stops at maxX + 1.
       if (stepX > 0) {
           if (x > maxX) {
               setTimer(0);
               stepX = 0;
           }
       } else if (stepX < 0) {
           if (x < minX) {
               setTimer(0);
               stepX = 0;
           }
       }

       switch (getTimer()) {
           case 0:  // Idle
               // Idle keeps toggling frames 0 and 1 while turnTimer counts down.
               if (flipTimer.advance(elapsedMs)) {
                   animFrame = animFrame == 0 ? 1 : 0;
               }
               // 计时到后掉头并继续移动
               if (turnTimer.advance(elapsedMs)) {
                   // A turn reverses facing and step together and resumes moving. For example,
                   // stopped at the left bound with depth 0, it leaves with stepX 1 and depth 1.
                   if (depth == 0) {
                       stepX = 1;
                       depth = 1;
                       setTimer(1); // Moving
                   } else {
                       stepX = -1;
                       depth = 0;
                       setTimer(1); // Moving
                   }
               }
               break;
           case 1:    // Moving
               if (flipTimer.advance(elapsedMs)) {
                   animFrame = animFrame == 0 ? 1 : 0;
               }
               // attackTimer starts the sink: frame 2, 2 px lower, movement stopped. flipTimer is
               // reset so frame 2 stays a full period.
               if (attackTimer.advance(elapsedMs)) {
                   setTimer(STATE_SINK);
                   animFrame = 2;
                   y += 2;
                   stepX = 0;
                   flipTimer.reset();
               }
               break;
           case STATE_SINK:
               if (flipTimer.advance(elapsedMs)) {
                   // Each flip lowers the sprite 2 px and advances a frame, so after frames 2 and
                   // 3 it sits 6 px below walking height. Frame 4 then sets hidden and stays.
                   switch (animFrame) {
                       case 2:
                           y += 2;
                           animFrame = 3;
                           break;
                       case 3:
                           y += 2;
                           animFrame = 4;
                           break;
                       case 4:
                           hidden = true;
                           break;
                   }
               }
               // retreatTimer only advances in this state. When it fires, the sprite reappears 2
               // px higher and rises from whichever frame it reached.
               if (retreatTimer.advance(elapsedMs)) {
                   setTimer(STATE_RISE);
                   hidden = false;
                   y -= 2;
               }
               break;
           case STATE_RISE:
               if (flipTimer.advance(elapsedMs)) {
                   // Rising steps frame 4 to 3 to 2, lifting 2 px each time, and frame 2 resumes
                   // moving toward the facing side. The y changes always balance: a full sink is
                   // +6 then -6, and one stopped at frame 3 is +4 then -4.
                   switch (animFrame) {
                       case 2:
                           setTimer(1); // Moving
                           animFrame = 0;
                           stepX = depth == 0 ? -1 : 1;
                           break;
                       case 3:
                           y -= 2;
                           animFrame = 2;
                           break;
                       case 4:
                           y -= 2;
                           animFrame = 3;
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
       return hidden;
   }

    // 常量定义
    public static final int STATE_SINK = 4;
    public static final int STATE_RISE = 5;

    // 精灵表格参数
    static {
        // Two facing rows of five frames, so animFrame ranges 0 to 4 and depth is 0 or 1.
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
}
