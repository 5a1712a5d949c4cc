/*
 * Runs an enemy that hops between two horizontal bounds, pauses to fire a Bullet, and plays a
 * two-frame death before it reports itself destroyed. update runs a state machine keyed on the
 * inherited timer code. In 0 it idles and schedules hops, in 2 it picks an airborne frame, in
 * STATE_JUMP (4) it plays the attack and adds the bullet to the owning scene, and in 3 it plays
 * the death frames. depth picks the facing row of the shared static frame table and frameCursor
 * picks the column, so both must stay in range.
 */
package game;

import app.game.Sprite;
import app.game.TileCell;
import javax.microedition.lcdui.Graphics;

// 类表示一种类型的敌机，继承自Sprite类。
public class Flyer extends Sprite {
   //左右移动并发射子弹。
   private GameResources assets;
   /**
    * Indexed frames[depth][frameCursor]: 0-1 idle, 2-3 airborne (by the sign of stepY), 4-5
    * attack, 6-7 death.
    */
   private static TileCell[][] frames;
   private int frameCursor; // 精灵表格中的帧索引
   private int minX;
   private int maxX;
   // 计时器
   private app.game.FrameTimer startTimer;
   private app.game.FrameTimer moveTimer;
   private app.game.FrameTimer pauseTimer;
   private app.game.FrameTimer flipTimer;
   private boolean done;
   private boolean started;

   // 构造函数，初始化游戏对象的位置及边界。
   public Flyer(int posX, int posY, int leftBoundary, int rightBoundary) {
       this.assets = GameResources.getInstance();
       // Each flyer draws its own start delay (3000 to 5000) and hop interval (700 to 900) when it
       // is built.
       this.startTimer = new app.game.FrameTimer(app.game.GameUtils.randomInt(3000, 5000));
       this.moveTimer = new app.game.FrameTimer(app.game.GameUtils.randomInt(700, 900));
       this.pauseTimer = new app.game.FrameTimer(1000);
       this.flipTimer = new app.game.FrameTimer(240);

       this.x = posX;
       this.y = posY;
       this.width = 24;
       this.height = 20;
       this.minX = leftBoundary;
       this.maxX = rightBoundary;

       // The starting facing row comes from randomInt(0, 1). draw and the bullet's direction both
       // read depth.
       this.depth = app.game.GameUtils.randomInt(0, 1);
   }

   // 在游戏界面上绘制精灵
   public void draw(Graphics g, int offsetX, int offsetY) {
       // 向右移动，表格x偏移
       int x = this.x;
       if (depth == 1) {
           // Shifts right-facing frames by width minus the frame's value, so x + value lines up
           // with x + width. Row 1 is used directly because depth is 1 inside this branch.
           x = this.x + (width - frames[1][frameCursor].value);
       }

       // Bottom-aligns every frame: y + height - kind puts the frame's y + kind at this.y +
       // height.
       int y = this.y + (height - frames[depth][frameCursor].kind);

       //根据帧信息和位置将精灵绘制到屏幕上
       app.game.GameUtils.drawSprite(g, assets.monkeySheet, frames[depth][frameCursor], x + offsetX, y + offsetY);
   }

   // 根据游戏状态和定时器更新精灵的动画+更新游戏对象。
   public void update(int elapsedMs) {
       switch (timer) {
           case 0:
               if (started) {
                   // Once started, pauseTimer gates the switch to the attack state, where frame 4
                   // is the first attack frame. Clearing started lets startTimer arm another
                   // attack later.
                   if (pauseTimer.advance(elapsedMs)) {
                       setTimer(STATE_JUMP);
                       started = false;
                       frameCursor = 4;
                   }
               } else {
                   // Until startTimer fires, each moveTimer tick sets a hop of stepX ±4 and stepY
                   // -3. It may flip depth against the bounds minX + 10 and maxX - 20.
                   if (!started && startTimer.advance(elapsedMs)) {
                       started = true;
                   }

                   if (!started && moveTimer.advance(elapsedMs)) {
                       if (depth == 0 && x > minX + 10) {
                           stepX = -4;
                           stepY = -3;
                       } else {
                           depth = 1;
                           stepX = 4;
                           stepY = -3;
                       }

                       if (depth == 1 && x < maxX - 20) {
                           stepX = 4;
                           stepY = -3;
                       } else {
                           depth = 0;
                           stepX = -4;
                           stepY = -3;
                       }
                   }
               }

               // The idle animation toggles frames 0 and 1 every flipTimer period in both
               // sub-phases of state 0.
               if (flipTimer.advance(elapsedMs)) {
                   frameCursor = frameCursor == 0 ? 1 : 0;
               }
               break;

           case 2:
               // The airborne frame follows vertical direction: frame 2 while stepY is negative,
               // frame 3 at zero or above.
               if (stepY < 0) {
                   frameCursor = 2;
               } else {
                   frameCursor = 3;
               }

               // startTimer keeps counting in this state, so an attack can be armed during a hop.
               if (!started && startTimer.advance(elapsedMs)) {
                   started = true;
               }
               break;

           case 3:    // Death
               if (flipTimer.advance(elapsedMs)) {
                   // Death shows frame 6 for one flip period, then frame 7 for one more. The next
                   // flip sets done, so isDestroyed turns true.
                   if (frameCursor == 6) {
                       frameCursor = 7;
                   } else {
                       done = true;
                   }
               }
               break;

           case STATE_JUMP: // Attack
               if (flipTimer.advance(elapsedMs)) {
                   // The first flip after entering attack switches to frame 5 and spawns the
                   // bullet from the facing edge. The second flip goes to state 2 with frame 0.
                   if (frameCursor == 4) {
                       // 子弹
                       frameCursor = 5;
                       // 根据朝向确定子弹的水平位置
                       int bx = getDepth() == 0 ? getX() : getX() + getWidth();
                       // 垂直偏移
                       int by = getY();

                       Sprite bullet = new Bullet(bx, by);
                       // The bullet steps 3 px horizontally toward the facing side and starts with
                       // a vertical step of -8. It joins this flyer's scene, which must be
                       // non-null here.
                       bullet.setStepX(getDepth() == 0 ? -3 : 3);
                       bullet.setStepY(-8);
                       bullet.setScene(getScene());
                       getScene().addSprite(bullet);
                   } else {
                       setTimer(2);
                       frameCursor = 0;
                   }
               }

               break;
       }
   }

   // 停止移动
   public void resetStepY() {
       // Clears both steps together, which halts a hop in progress.
       stepX = 0;
       stepY = 0;
   }

   // 是否处于攻击状态
   public boolean isActive() {
       if (timer == STATE_JUMP) {
           return true;
       } else {
           return false;
       }
   }

   // 非死亡状态时可碰撞
   public boolean isSolid() {
       return getTimer() != 3;
   }

   // 进入状态 3 时切换到对应帧
   public void setTimer(int code) {
       super.setTimer(code);
       // Entering death always restarts at frame 6, and case 3 of update relies on that to play 6
       // and then 7.
       if (code == 3) {
           frameCursor = 6;
       }
   }

   // 标记完成条件
   public boolean isDestroyed() {
       return done;
   }
   // 动画状态定义
    public static final int STATE_JUMP = 4;

    static {
        // Two rows of eight frames. draw indexes frames[depth][frameCursor], so depth must be 0 or
        // 1 and frameCursor 0 to 7.
        frames = new TileCell[2][8];
        // 向左的帧：x, y, w, h
        frames[0][0] = new TileCell(0, 0, 25, 21);
        frames[0][1] = new TileCell(26, 1, 24, 20);
        frames[0][2] = new TileCell(51, 5, 30, 16);
        frames[0][3] = new TileCell(82, 0, 28, 21);
        frames[0][4] = new TileCell(111, 1, 25, 20);
        frames[0][5] = new TileCell(137, 1, 23, 20);
        frames[0][6] = new TileCell(161, 0, 24, 21);
        frames[0][7] = new TileCell(186, 1, 23, 20);

        // 向右的帧：x, y, w, h
        frames[1][0] = new TileCell(0, 22, 25, 21);
        frames[1][1] = new TileCell(26, 23, 24, 20);
        frames[1][2] = new TileCell(51, 27, 30, 16);
        frames[1][3] = new TileCell(82, 22, 28, 21);
        frames[1][4] = new TileCell(111, 23, 25, 20);
        frames[1][5] = new TileCell(137, 23, 23, 20);
        frames[1][6] = new TileCell(161, 22, 24, 21);
        frames[1][7] = new TileCell(186, 23, 23, 20);
    }
}
