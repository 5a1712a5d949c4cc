/*
 * Shows the main menu scene, which has three in-scene views picked by currentView: the item list,
 * a score table and a music toggle, each drawn over a centred background by render. onKeyPressed
 * routes keys by view. In the list, up and down (or 2 and 8) wrap the selection, and the left soft
 * key runs the chosen item. That item may hand control to the GameScreen listener, show the help
 * or about Form through the MIDlet's Display, load scores, or end the MIDlet. onShow resets to the
 * list with the first item selected.
 */
package game;

import app.game.GameCanvas;
import app.game.Scene;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends Scene implements CommandListener {
   //主菜单画面
   private GameResources assets = GameResources.getInstance();
   /**
    * Receives startNewGame or resumeGame and becomes the active scene for items 0 and 1. It stays
    * null until setListener is called.
    */
   private GameScreen listener; // 监听器
   private int selectedIndex = 0;
   /**
    * Seven rows, matching cases 0 to 6 of the item switch in onKeyPressed. drawMenu draws one
    * panel per row.
    */
   private int itemCount = 7; // 选项
   /**
    * This is only a pending choice. It is copied into assets.soundOn when the left soft key
    * confirms it, and the right soft key leaves the view without copying.
    */
   private int soundState = 0; // 音乐状态，0为开，1为关
   private int settingCount = 2; // 音效选项
   // 返回和帮助指令
   private Command backCommand = new Command("返回", Command.CANCEL, 0);
   private Form helpForm = new Form("操作说明");
   private Form aboutForm = new Form("关于游戏");
   /**
    * Holds MENU_MAIN, SCORE_VIEW or SOUND_VIEW. The default 0 is MENU_MAIN.
    */
   private int currentView; // ID

   private Font font;
   private String scoreTitle;
   private String settingsTitle;

   // 按返回键后回到游戏画面
    public void commandAction(Command c, Displayable d) {
        // Any command on either form returns to MainCanvas.instance, not to a particular view of
        // this scene.
        Display.getDisplay(MyMIDlet.midlet).setCurrent(MainCanvas.instance);
    }

   // 构造函数
   public MenuScreen() {
       font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       scoreTitle = "游戏积分";
       settingsTitle = "游戏设置";
           // The help and about texts are read here, before the shared references to them are
           // cleared below. The forms keep the strings already appended.
           helpForm.append(assets.textOne);
           helpForm.setCommandListener(this);
           helpForm.addCommand(backCommand);
           aboutForm.append(assets.textTwo);
           aboutForm.setCommandListener(this);
           aboutForm.addCommand(backCommand);
           // 释放帮助和关于资源
           assets.textOne = null;
           assets.textTwo = null;
   }

   public void setListener(GameScreen listener) {
       this.listener = listener;
   }

   // 画菜单
   public void drawMenu(Graphics g) {
       // Each row is a 70 by 15 cell of menuPanel, taken from y 16 when selected and y 0
       // otherwise. Rows are stacked 17 px apart from the title's centring offset, so row 2 sits
       // 34 px below row 0.
       for (int i = 0; i < itemCount; i++) {
           // 选中时改变菜单选项背景图的颜色
           if (i == selectedIndex) {
               app.game.GameUtils.drawImageClipped(g, assets.menuPanel, 0, 16, 70, 15, (176 - assets.menuPanel.getWidth()) / 2, (204 - assets.menuTitle.getHeight()) / 2 + i * 17);
           } else {
               app.game.GameUtils.drawImageClipped(g, assets.menuPanel, 0, 0, 70, 15, (176 - assets.menuPanel.getWidth()) / 2, (204 - assets.menuTitle.getHeight()) / 2 + i * 17);
           }
       }

       // 画标题
       g.drawImage(assets.menuTitle, (176 - assets.menuTitle.getWidth()) / 2, (204 - assets.menuTitle.getHeight()) / 2, 0);
       // Draws a 47 by 19 cell of textBox at (10, 175). drawSound draws the same cell at the
       // bottom left.
       app.game.GameUtils.drawImageClipped(g, assets.textBox, 1, 104, 47, 19, 10, 175);
   }

   // 画游戏积分
   public void drawScore(Graphics g) {
       // 外边框
       g.setColor(255, 192, 0);
       // The fill is one pixel inset on each side, so the outline survives. Outline pixels sit at
       // x 28 and 148, and the fill covers x 29 to 147.
       g.drawRect(28, 27, 120, 150);

       // 内边框
       g.setColor(0, 0, 0);
       g.fillRect(29, 28, 119, 149);

       // 画边框文字积分
       g.setColor(255, 255, 255);
       // Centres the title across the 176 px width, measured with the small system font.
       g.drawString(scoreTitle, (176 - font.stringWidth(scoreTitle)) / 2, 35, 0);

       // Always eight rows, so assets.buffer needs at least 8 entries. Menu item 4 calls
       // loadBuffer before switching to this view.
       for (int i = 0; i < 8; i++) {
           // Row i is drawn at y = 60 + 15i, so the eighth row lands at 165, above the footer at
           // 175.
           g.drawString("" + "No. " + (i + 1), 40, 60 + i * 15, 0);
           g.drawString("" + assets.buffer[i], 100, 60 + i * 15, 0);
       }

       // Draws the right-hand footer cell at (119, 175). drawSound draws it too.
       app.game.GameUtils.drawImageClipped(g, assets.textBox, 0, 124, 47, 19, 119, 175);
   }

   // 画音乐设置
   public void drawSound(Graphics g) {
       // 外边框
       g.setColor(255, 192, 0);
       // Uses the same inset outline-and-fill pattern as drawScore, 60 px tall, spanning y 72 to
       // 132.
       g.drawRect(28, 72, 120, 60);

       // 内边框
       g.setColor(0, 0, 0);
       g.fillRect(29, 73, 119, 59);

       // 标题
       g.setColor(255, 255, 255);
       g.drawString(settingsTitle, (176 - font.stringWidth(settingsTitle)) / 2, 80, 0);

       System.out.println("@@@---------------@@@_-------------------@@@_--------------@@@");

       // 画音乐
       g.drawString("音乐111", 33, (204 - font.getHeight()) / 2 + 10, 0);

       // 画选项
       if (soundState == 0) {
           // Brightness marks the pending choice: soundState 0 draws 开 white and 关 grey, and 1
           // swaps the colours.
           g.setColor(255, 255, 255);
           g.drawString("开", 88, (204 - font.getHeight()) / 2 + 10, 0);
           g.setColor(128, 128, 128);
           g.drawString("关", 118, (204 - font.getHeight()) / 2 + 10, 0);
       } else {
           g.setColor(128, 128, 128);
           g.drawString("开", 88, (204 - font.getHeight()) / 2 + 10, 0);
           g.setColor(255, 255, 255);
           g.drawString("关", 118, (204 - font.getHeight()) / 2 + 10, 0);
       }

       app.game.GameUtils.drawImageClipped(g, assets.textBox, 1, 104, 47, 19, 10, 175);
       app.game.GameUtils.drawImageClipped(g, assets.textBox, 0, 124, 47, 19, 119, 175);
   }


   // 绘制菜单、游戏积分、音频
   public void render(Graphics g) {
       // The background is centred in the 176 by 204 area first, so whichever view follows paints
       // over it.
       g.drawImage(assets.menuBackground, (176 - assets.menuBackground.getWidth()) / 2, (204 - assets.menuBackground.getHeight()) / 2, 0);

       // All view text uses this font, the same one whose stringWidth centres the titles.
       g.setFont(font);

       // 根据不同的视图画出界面
       switch (currentView) {
           case MENU_MAIN:
               drawMenu(g);
               break;
           case SCORE_VIEW:
               drawScore(g);
               break;
           case SOUND_VIEW:
               drawSound(g);
               break;
       }
   }

    public void onKeyPressed(int action) {
        // 根据当前视图更新界面
        switch (currentView) {
            case MENU_MAIN:
                switch (action) {
                    case GameCanvas.KEY_UP: // 上
                    case Canvas.KEY_NUM2: // 数字键 2
                        // Adding itemCount before the modulo keeps the index non-negative. From 0,
                        // (0 - 1 + 7) % 7 = 6 wraps to the last item.
                        selectedIndex = (selectedIndex - 1 + itemCount) % itemCount;
                        break;
                    case GameCanvas.KEY_DOWN: // 下
                    case Canvas.KEY_NUM8: // 数字键 8
                        // From 6, (6 + 1) % 7 = 0 wraps back to the first item.
                        selectedIndex = (selectedIndex + 1) % itemCount;
                        break;
                    case GameCanvas.KEY_SOFT_LEFT:
                        // 根据所选菜单项执行相应的操作
                        switch (selectedIndex) {
                            case 0:
                                // 开始新游戏
                                assets.unloadMenu();
                                listener.startNewGame();
                                getManager().setScene(listener);
                                break;
                            case 1:
                                // 继续游戏
                                assets.unloadMenu();
                                listener.resumeGame();
                                getManager().setScene(listener);
                                break;
                            case 2:
                                // 显示帮助信息
                                Display.getDisplay(MyMIDlet.midlet).setCurrent(helpForm);
                                break;
                            case 3:
                                // 设置音乐和音效
                                currentView = SOUND_VIEW;
                                break;
                            case 4:
                                // 显示游戏积分
                                assets.loadBuffer();
                                currentView = SCORE_VIEW;
                                break;
                            case 5:
                                // 显示关于游戏信息
                                if (assets.retainData) {
                                    assets.animA.stop();
                                    assets.animB.stop();
                                    assets.animC.stop();
                                    assets.animD.stop();
                                }
                                Display.getDisplay(MyMIDlet.midlet).setCurrent(aboutForm);
                                break;
                            case 6:
                                // 退出游戏
                                MyMIDlet.midlet.notifyDestroyed();
                                break;
                        }
                        break;
                }
                break;
            case SCORE_VIEW:
                switch (action) {
                    // Only the right soft key leaves the score view; every other key is ignored
                    // here.
                    case GameCanvas.KEY_SOFT_RIGHT:
                        // 返回主菜单
                        currentView = MENU_MAIN;
                        break;
                }
                break;
            case SOUND_VIEW:
                switch (action) {
                    // Left and right both toggle, because with two options either key moves to the
                    // other one.
                    case GameCanvas.KEY_LEFT: // 左
                    case GameCanvas.KEY_RIGHT: // 右
                        // 切换音乐开或关
                        soundState = (soundState == 0) ? 1 : 0;
                        break;
                    // Confirming writes the pending choice, so soundState 0 sets soundOn to true
                    // and 1 sets it to false.
                    case GameCanvas.KEY_SOFT_LEFT:
                        // 根据所选项目设置音乐状态
                        assets.soundOn = soundState == 0;
                        // 返回主菜单
                        currentView = MENU_MAIN;
                        break;
                    case GameCanvas.KEY_SOFT_RIGHT:
                        // 返回主菜单
                        currentView = MENU_MAIN;
                        break;
                }
                break;
        }
    }

   public void onShow() {
       // 初始化界面时重置视图
       currentView = MENU_MAIN;
       selectedIndex = 0; // 将选择索引重置为 0
   }

   // 常量定义
    public static final int MENU_MAIN = 0;
    public static final int SCORE_VIEW = 1;
    public static final int SOUND_VIEW = 2;
}
