package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Контроллер сцен.
 */
public class SceneManager {

    // текущая сцена
    private Scene scene;

    // сколько кадров прошло с переключения на новую сцену (-1 — onShow уже вызван)
    private int sceneAge = -1;

    /**
     * A paused scene skips the key handlers but still gets update and render.
     */
    public synchronized void keyPressed(int keyCode) {
        if (scene != null && !scene.paused) {
            scene.onKeyPressed(keyCode);
        }
    }

    public synchronized void keyReleased(int keyCode) {
        if (scene != null && !scene.paused) {
            scene.onKeyReleased(keyCode);
        }
    }

    public synchronized void render(Graphics g) {
        if (scene != null) {
            if (sceneAge != -1) {
                sceneAge++;
            }

            // onShow runs on the second render after a switch, before that frame's render.
            // setScene sets 0, the renders raise it to 1 and 2, and -1 stops counting.
            if (sceneAge == 2) {
                scene.onShow();
                sceneAge = -1;
            }

            scene.render(g);
        }
    }

    public synchronized void update(int ticks) {
        if (scene != null) {
            scene.update(ticks);
        }
    }

    /**
     * Устанавливает новую сцену.
     */
    public synchronized void setScene(Scene s) {
        if (s != this.scene) {
            if (this.scene != null) {
                this.scene.onHide();
            }
            this.scene = s;
            // s must not be null, because manager is set on it directly.
            this.scene.manager = this;
            sceneAge = 0;
        }
    }

    public Scene getScene() {
        return this.scene;
    }
}
