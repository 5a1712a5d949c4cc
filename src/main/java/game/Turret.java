/*
 * Runs a 45 by 33 enemy that cycles a walk animation in state 1. After entering state 3 it holds
 * frame 3 for one fireTimer period, then reports itself destroyed. resetStepX reverses direction
 * and derives facing from it. countDown decrements a counter that starts at 2.
 */
package game;

import app.game.Sprite;
import app.game.TileCell;

// 继承自 Sprite 类的游戏元素，左右往返移动
public class Turret extends Sprite {
   // 精灵帧
   private GameResources assets;
   private static TileCell[][] frames;
   private int fixedFrame;
   private boolean done;
   private int remaining; // 剩余次数，初始为 2
   private int[] frameOrder; // 循环播放的帧序列
   private int frameCursor; // 数组的索引，默认为0，用于精灵帧的处理中。
   private app.game.FrameTimer animTimer;
   private app.game.FrameTimer fireTimer;


   public Turret(int x, int y, int depth) {
       assets = GameResources.getInstance();
       remaining = 2;
       // animTimer steps frameCursor through this order, so the walk alternates frames 0 and 2
       // every 280.
       frameOrder = (new int[]{0, 2, 0, 2});
       animTimer = new app.game.FrameTimer(280);
       fireTimer = new app.game.FrameTimer(280);

       this.x = x;
       this.y = y;
       this.width = 45;
       this.height = 33;

       this.depth = depth;
       // The step sign follows facing: depth 0 moves left at -1, and any other depth moves right
       // at +1.
       this.stepX = depth == 0 ? -1 : 1;
       this.setTimer(1);
   }
   // 进行绘制
   public void draw(javax.microedition.lcdui.Graphics g, int offsetX, int offsetY) {
       switch (getTimer()) {
           case 1:
               int x = this.x;
               if (depth == 1) {
                   x += width - frames[1][frameOrder[frameCursor]].value;
               }

               // y + height - kind bottom-aligns the frame, so its y + kind lands on this.y +
               // height.
               int y = this.y + (height - frames[depth][frameOrder[frameCursor]].kind);
               app.game.GameUtils.drawSprite(g, assets.tigerSheet, frames[depth][frameOrder[frameCursor]], x + offsetX, y + offsetY);
               break;

           // Case 3 reuses the locals x and y declared in case 1, since both cases share the
           // switch block's scope.
           case 3:
               x = this.x;
               if (depth == 1) {
                   x += width - frames[1][fixedFrame].value;
               }

               y = this.y + (height - frames[depth][fixedFrame].kind);
               app.game.GameUtils.drawSprite(g, assets.tigerSheet, frames[depth][fixedFrame], x + offsetX, y + offsetY);
               break;
       }
   }
   // 每一个游戏对象的刷新
   public void update(int elapsedMs) {
       switch (getTimer()) {
           case 1:
               if (animTimer.advance(elapsedMs)) {
                   // Wraps through 0 to 3, so frameCursor always indexes one of frameOrder's four
                   // entries.
                   frameCursor = (frameCursor + 1) % 4;
               }
               break;

           case 3:
               if (fireTimer.advance(elapsedMs)) {
                   // done is set on the first fireTimer firing after entering state 3. State 1
                   // leaves it false.
                   done = true;
               }
               break;
       }
   }
   // 掉头
   public void resetStepX() {
       // Assumes stepX is ±1. depth is derived from the new sign.
       stepX = -stepX;
       // For example, stepX 1 becomes -1 and depth 0, while a stepX of 0 stays 0 and gives depth
       // 1.
       depth = stepX == -1 ? 0 : 1;
   }

   public boolean isSolid() {
       return getTimer() != 3;
   }

   // 进入状态 3 时使用固定帧
   public void setTimer(int code) {
       super.setTimer(code);
       if (code == 3) {
           fixedFrame = 3;
       }
   }

   public boolean isDestroyed() {
       return done;
   }

   // 剩余次数减一并返回
   public int countDown() {
       // Returns the value after decrementing: 1 on the first call, 0 on the second, and negative
       // after that.
       remaining--;
       return remaining;
   }

   static {
       frames = new TileCell[2][4];
       // 向左的帧：x, y, w, h
       frames[0][0] = new TileCell(0, 2, 45, 33);
       frames[0][1] = new TileCell(46, 0, 45, 35);
       frames[0][2] = new TileCell(92, 2, 45, 33);
       frames[0][3] = new TileCell(138, 2, 45, 33);

       // 向右的帧：x, y, w, h
       frames[1][0] = new TileCell(0, 38, 45, 33);
       frames[1][1] = new TileCell(46, 36, 45, 35);
       frames[1][2] = new TileCell(92, 38, 45, 33);
       frames[1][3] = new TileCell(138, 38, 45, 33);
   }
}
