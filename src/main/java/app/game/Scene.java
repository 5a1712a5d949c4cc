package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {

    /**
     * Set by SceneManager.setScene.
     */
    SceneManager manager;
    /**
     * Blocks onKeyPressed and onKeyReleased only. SceneManager still calls update and render
     * while paused.
     */
    boolean paused;

    /**
     * Устанавливает состояние сцены
     */
    public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Возвращает ссылку на SceneManager текущей сцены
	 */
    public SceneManager getManager() {
		return manager;
	}

    /**
     * Графический апдейт означает перерисовку холста.
     * Этот метод вызывается автоматически.
     * @param g графический контекст
     */
    abstract public void render(Graphics g);

    /**
     * Апдейт логики игры.
     */
    public void update(int ticks) {}

    /**
     * Вызывается тогда, когда сцена готова
     * Как это работает - в классе SceneManager
     */
    public void onShow() {}

    /**
     * Вызывается, когда сцена покидается
     */
    public void onHide() {}

    /**
     * Вызывается из SceneManager.keyPressed, но только если сцена не на паузе (paused = false)
     */
    public void onKeyPressed(int keyCode) {
    }

    /**
     * Вызывается при отпускании кнопки, если сцена не на паузе
     * @param keyCode код отпущенной кнопки
     */
    public void onKeyReleased(int keyCode) {
    }

    /**
     * Удобный метод для проверки запрограммированых кнопок.
     * Эквивалентно вызову GameCanvas#isKeyDown(int)
     * @param keyCode код кнопки
     */
    public boolean hasFlag(int keyCode) {
		return GameCanvas.isKeyDown(keyCode);
	}

}
