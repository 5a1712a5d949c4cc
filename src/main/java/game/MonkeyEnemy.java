/*
 * Stationary enemy that idles with a two-frame loop, jumps now and then to fire one Bullet the way
 * it faces, and plays a two-frame death before reporting itself destroyed. The inherited timer
 * field serves as the state (0 idle, 3 dying, 4 jumping), and depth serves as the facing and
 * selects the sheet row.
 */
package game;

import javax.microedition.lcdui.Graphics;
import app.game.FrameTimer;
import app.game.GameUtils;
import app.game.Sprite;
import app.game.TileCell;

public class MonkeyEnemy extends Sprite {

	public static final int STATE_JUMP = 4;
	private GameResources resources = GameResources.getInstance();
	/**
	 * Rows 0 and 1 hold the same eight poses for the two facings; this class uses 0–1 for idle,
	 * 4–5 for the jump and 6–7 for death.
	 */
	private static TileCell[][] frames = new TileCell[2][8];

	static {
		frames[0][0] = new TileCell(0, 0, 25, 21);
		frames[0][1] = new TileCell(26, 1, 24, 20);
		frames[0][2] = new TileCell(51, 5, 30, 16);
		frames[0][3] = new TileCell(82, 0, 28, 21);
		frames[0][4] = new TileCell(111, 1, 25, 20);
		frames[0][5] = new TileCell(137, 1, 23, 20);
		frames[0][6] = new TileCell(161, 0, 24, 21);
		frames[0][7] = new TileCell(186, 1, 23, 20);

		frames[1][0] = new TileCell(0, 22, 25, 21);
		frames[1][1] = new TileCell(26, 23, 24, 20);
		frames[1][2] = new TileCell(51, 27, 30, 16);
		frames[1][3] = new TileCell(82, 22, 28, 21);
		frames[1][4] = new TileCell(111, 23, 25, 20);
		frames[1][5] = new TileCell(137, 23, 23, 20);
		frames[1][6] = new TileCell(161, 22, 24, 21);
		frames[1][7] = new TileCell(186, 23, 23, 20);
	}

	private int frameCursor;

	private FrameTimer moveTimer = new FrameTimer(240);
	private FrameTimer jumpTimer = new FrameTimer(3000);

	private boolean finished;

	public MonkeyEnemy(int x, int y, int depth) {
		this.x = x;
		this.y = y;

		this.depth = depth;

		this.width = 24;
		this.height = 20;

	}

	public void draw(Graphics graphics, int offsetX, int offsetY) {
		int x1 = x;
		// Only depth 1 shifts x, by width minus the cell's value; y always shifts by height minus
		// the cell's kind.
		if (depth == 1) {
			x1 = x + (width - frames[1][frameCursor].value);
		}
		int y1 = y + (height - frames[depth][frameCursor].kind);
		GameUtils.drawSprite(graphics, resources.monkeySheet,
				frames[depth][frameCursor], x1 + offsetX, y1 + offsetY);
	}

	public void update(int elapsedTime) {

		switch (timer) {
		case 0:

			if (moveTimer.advance(elapsedTime)) {
				frameCursor = frameCursor == 0 ? 1 : 0;
			}

			// jumpTimer counts the same elapsed time as the idle toggle, so the jump comes
			// regardless of which idle frame is showing.
			if (jumpTimer.advance(elapsedTime)) {
				setTimer(STATE_JUMP);
				frameCursor = 4;
			}
			break;
		case STATE_JUMP:

			if (moveTimer.advance(elapsedTime)) {
				// The first firing shows frame 5 and launches a Bullet. Facing 0 fires from the
				// left edge with stepX -3, and facing 1 fires from the right edge with stepX 3;
				// both use stepY -8. The break leaves the switch, so the return to idle waits for
				// the next firing.
				if (frameCursor == 4) {
					frameCursor = 5;
					Sprite fball = new Bullet(
							(getDepth() == 0) ? getX() : getX() + getWidth(),
							getY());
					fball.setStepX((getDepth() == 0) ? -3 : 3);
					fball.setStepY(-8);
					fball.setScene(getScene());
					getScene().addSprite(fball);
					break;
				}
				setTimer(0);
				frameCursor = 0;
			}
			break;
		case 3:
			if (moveTimer.advance(elapsedTime)) {
				// Death shows frame 6 (set in setTimer), then frame 7 on one firing, then marks
				// finished on the next.
				if (frameCursor == 6) {
					frameCursor = 7;
					break;
				}
				finished = true;
			}
			break;
		}
	}

	public void resetStepY() {
		this.stepX = 0;
		this.stepY = 0;
	}

	public boolean isFlying() {
		return true;
	}

	public boolean isSolid() {
		return (getTimer() != 3);
	}

	/**
	 * Entering state 3 resets the frame to 6, so death always starts from its first pose.
	 */
	public void setTimer(int timer) {
		super.setTimer(timer);
		if (timer == 3) {
			frameCursor = 6;
		}
	}

	public boolean isDestroyed() {
		return finished;
	}

}
