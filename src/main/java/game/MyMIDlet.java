/*
 * Midlet entry point that creates the main canvas when constructed, shows it on start and sets the
 * canvas's finished flag on destroy.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import app.game.GameCanvas;

public class MyMIDlet extends MIDlet {
	public static MIDlet midlet;
	private GameCanvas canvas = new MainCanvas();

	public MyMIDlet() {
		midlet = this;
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		canvas.finished = true;
	}
}
