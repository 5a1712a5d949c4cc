/*
 * Places a static 8 by 8 pickup, drawn from the prop sheet at its position plus the scene offset.
 * isFlying and isActive both return true whatever the state.
 */
package game;

import app.game.Sprite;
import javax.microedition.lcdui.Graphics;

// 继承自 Sprite 类，用于表示游戏中的一个金币元素
public class Coin extends Sprite {
    GameResources assets;

    public Coin(int x, int y) {
        assets = GameResources.getInstance();
        setPosition(x, y);
        setWidth(8);
        setHeight(8);
    }

    // 执行绘画
    public void draw(Graphics g, int offsetX, int offsetY) {
        app.game.GameUtils.drawImageClipped(g, assets.propSheet, 0, 11, 8, 8, getX() + offsetX, getY() + offsetY);
    }

    public boolean isFlying() {
        return true;
    }

    public boolean isActive() {
        return true;
    }
}
