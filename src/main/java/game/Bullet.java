/*
 * Keeps a 12 by 10 projectile drawn from a fixed cell of the shared prop sheet. The first call to
 * either step-reset hook latches the hit flag, and isDestroyed reports that flag from then on.
 */
package game;

import app.game.Sprite;
import javax.microedition.lcdui.Graphics;

public class Bullet extends Sprite {
   private GameResources assets;
   private boolean hit;

   public Bullet(int x, int y) {
       this.assets = GameResources.getInstance();
       this.setPosition(x, y);
       this.setWidth(12);
       this.setHeight(10);
   }

   public void draw(Graphics g, int offsetX, int offsetY) {
       app.game.GameUtils.drawImageClipped(g, this.assets.propSheet, 47, 11, 12, 10, this.getX() + offsetX, this.getY() + offsetY);
   }

   public void resetStepY() {
       hit = true;
   }

   public void resetStepX() {
       hit = true;
   }

   public boolean isDestroyed() {
       return this.hit;
   }
}
