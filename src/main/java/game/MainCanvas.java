package game;

import javax.microedition.lcdui.Graphics;
import app.game.GameCanvas;
import app.game.SceneManager;

public class MainCanvas extends GameCanvas {
	
	public static GameCanvas instance;
	
	private SplashScreen menu = new SplashScreen();
	private MenuScreen levelManager = new MenuScreen();
	private GameScreen input = new GameScreen();
	
	private SceneManager screen = new SceneManager();
	
	private boolean paused;
	
	private GameResources resources = GameResources.getInstance();
	
	public MainCanvas() {
		instance = this;
		menu.setMenu(levelManager);
		levelManager.setListener(input);
		input.setListener(levelManager);
		// Logo images load before the splash becomes the current scene. The thread starts last,
		// once every field is set.
		resources.loadLogo();
		screen.setScene(menu);
		new Thread(this).start();
	}
	
	protected void paint(Graphics g) {
		if (!paused) {
			screen.render(g);
		}
	}
	
	protected void update(int elapsedTime) {
		if (!paused) {
			screen.update(elapsedTime);
		}
	}
	
	protected void keyPressed(int key) {
		if (!paused) {
			super.keyPressed(key);
			
			screen.tick(key);
		}
	}
	
	protected void keyReleased(int key) {
		if (!paused) {
			super.keyReleased(key);
			
			screen.keyEvent(key);
		}
	}

	protected void showNotify() {
		super.showNotify();
		paused = false;
		if (input.getState() == 1) {
			resources.animB.pause();
		}
	}
	
	protected void hideNotify() {
		super.clearKeyStates();
		// Key states are cleared and paused is set, so paint, update and the key handlers do
		// nothing until showNotify.
		paused = true;
	}
	
}
