/*
 * Paints a white 176 by 204 background with the small logo centred while in state 4. When the 2000
 * FrameTimer fires, it releases the logo, loads menu resources and switches the manager to the
 * MenuScreen given by setMenu.
 */
package game;

import app.game.Scene;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Scene {
   // 展示LOGO
   private GameResources assets = GameResources.getInstance();
   private app.game.FrameTimer timer = new app.game.FrameTimer(2000);
   private MenuScreen menu;
   /**
    * Starts in state 4, the only state that render draws anything for.
    */
   private int state = 4;
   private int waitCounter;

   public void render(Graphics g) {
       // 将背景设为白色
       g.setColor(255, 255, 255);
       g.fillRect(0, 0, 176, 204);
// 在屏幕中央绘制标志
       switch (state) {
           case 4:
               g.drawImage(assets.logoSmall, (176 - assets.logoSmall.getWidth()) / 2, (204 - assets.logoSmall.getHeight()) / 2, 0);
               break;
       }
   }
// 更新logo状态
   public void update(int elapsedMs) {
       switch (state) {
           // States 1 to 3 share the one timer. State 3 counts 25 updates instead of time before
           // moving to 4, and starts animA when retainData is set.
           case 1:
               if (timer.advance(elapsedMs)) {
                   state = 4;
                   if (assets.retainData) {
                       assets.animA.play();
                   }
               }
               break;
           case 2:
               if (timer.advance(elapsedMs)) {
                   state = 3;
               }
               break;
           case 3:
               if (waitCounter < 25) {
                   waitCounter++;
               } else {
                   state = 4;
                   if (assets.retainData) {
                       assets.animA.play();
                   }
               }
               break;
           case 4:
               if (timer.advance(elapsedMs)) {
                   // Leaves the logo state only when the timer fires. setMenu must have been
                   // called before this or setScene gets a null menu.
                   assets.unloadLogo();
                   assets.loadMenu();
                   getManager().setScene(menu);
               }
               break;
       }
   }

   public void setMenu(MenuScreen menu) {
       this.menu = menu;
   }
}
