/*
 * Top-level canvas that wires the splash, menu and game screens together. It routes painting,
 * updates and key events through one scene manager, and a pause flag set while the canvas is
 * hidden blocks all of them.
 */
package game;

import javax.microedition.lcdui.Graphics;
import app.game.GameCanvas;
import app.game.SceneManager;

public class MainCanvas extends GameCanvas {
	
	public static GameCanvas instance;
	
	private SplashScreen splash = new SplashScreen();
	private MenuScreen menu = new MenuScreen();
	private GameScreen game = new GameScreen();
	
	private SceneManager sceneManager = new SceneManager();
	
	private boolean paused;
	
	private GameResources resources = GameResources.getInstance();
	
	public MainCanvas() {
		instance = this;
		splash.setMenu(menu);
		menu.setListener(game);
		game.setListener(menu);
		// The logo loads before the splash becomes the scene and before the loop thread starts.
		resources.loadLogo();
		sceneManager.setScene(splash);
		// The canvas itself is the thread's Runnable and is started last, after all the wiring
		// above.
		new Thread(this).start();
	}
	
	protected void paint(Graphics g) {
		if (!paused) {
			sceneManager.render(g);
		}
	}
	
	protected void update(int elapsedTime) {
		if (!paused) {
			sceneManager.update(elapsedTime);
		}
	}
	
	protected void keyPressed(int key) {
		if (!paused) {
			super.keyPressed(key);
			
			sceneManager.keyPressed(key);
		}
	}
	
	protected void keyReleased(int key) {
		if (!paused) {
			super.keyReleased(key);
			
			sceneManager.keyReleased(key);
		}
	}

	protected void showNotify() {
		super.showNotify();
		paused = false;
		// On return, animB is paused if the game screen is mid-play.
		if (game.getState() == GameScreen.STATE_PLAY) {
			resources.animB.pause();
		}
	}
	
	protected void hideNotify() {
		super.clearKeyStates();
		paused = true;
	}
	
}
