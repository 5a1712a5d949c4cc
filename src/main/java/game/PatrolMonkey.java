/*
 * Enemy with 10 life points that hops back and forth between two x bounds, stops at intervals to
 * jump and fire a Bullet, and plays a two-frame death. The inherited timer field is the state (0
 * ground, 2 airborne, 3 dying, 4 shooting jump), and depth is the facing and sheet row. The
 * waiting flag links the states: idleTimer sets it, and hitTimer, which counts only while the
 * monkey waits on the ground, turns it into a shooting jump.
 */
package game;

import javax.microedition.lcdui.Graphics;
import app.game.FrameTimer;
import app.game.GameUtils;
import app.game.Sprite;
import app.game.TileCell;

public class PatrolMonkey extends Sprite {

	public static final int STATE_JUMP = 4;
	private int life = 10;

	private int slot;
	private GameResources resources = GameResources.getInstance();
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

	private int minX, maxX;

	/**
	 * Periods come from GameUtils.randomInt for each instance, so they are not shared between
	 * monkeys.
	 */
	private FrameTimer idleTimer = new FrameTimer(GameUtils.randomInt(3000,
			5000));
	private FrameTimer turnTimer = new FrameTimer(GameUtils.randomInt(700, 900));
	private FrameTimer hitTimer = new FrameTimer(1000);
	private FrameTimer moveTimer = new FrameTimer(240);

	private boolean finished;

	private boolean waiting;

	public PatrolMonkey(int x, int y, int leftbound, int rightbound, int slot) {
		this.x = x;
		this.y = y;

		width = 24;
		height = 20;

		this.minX = leftbound;
		this.slot = slot;
		this.maxX = rightbound;

		// The facing is chosen at creation and indexes frames, so it must stay 0 or 1.
		depth = GameUtils.randomInt(0, 1);

	}

	public void draw(Graphics graphics, int offsetX, int offsetY) {
		int x1 = x;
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
			// While waiting, the monkey takes no new hops. When hitTimer fires, waiting is cleared
			// and the shooting jump starts at frame 4.
			if (waiting) {
				if (hitTimer.advance(elapsedTime)) {
					waiting = false;
					setTimer(STATE_JUMP);
					frameCursor = 4;
				}
			} else {
				if (!waiting && idleTimer.advance(elapsedTime)) {
					waiting = true;
				}
				// hop on, turning back near the patrol bounds
				if (!waiting && turnTimer.advance(elapsedTime)) {
					// The second test decides the outcome. With minX 100 and maxX 300, depth 0 at
					// x 105 turns to depth 1 with stepX 4. Depth 1 at x 285, which is not
					// below 280, turns to depth 0 with stepX -4.
					if ((depth == 0) && (x > (minX + 10))) {
						stepX = -4;
						stepY = -3;
					} else {
						depth = 1;
						stepX = 4;
						stepY = -3;
					}
					if ((depth == 1) && (x < (maxX - 20))) {
						stepX = 4;
						stepY = -3;
					} else {
						depth = 0;
						stepX = -4;
						stepY = -3;
					}
				}
			}

			// The two-frame toggle runs in state 0 whether or not the monkey is waiting.
			if (moveTimer.advance(elapsedTime)) {
				frameCursor = (frameCursor == 0) ? 1 : 0;
			}
			break;
		case 2:

			// Frame 2 shows while rising (negative stepY) and frame 3 while falling. idleTimer
			// keeps counting, so the monkey can already be waiting when it returns to state 0.
			if (stepY < 0) {
				frameCursor = 2;
			} else {
				frameCursor = 3;
			}

			if (!waiting && idleTimer.advance(elapsedTime)) {
				waiting = true;
			}

			break;
		case STATE_JUMP:

			if (moveTimer.advance(elapsedTime)) {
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
				// After the shot it enters airborne state 2 instead of returning straight to 0.
				setTimer(2);
				frameCursor = 0;
			}
			break;
		case 3:
			if (moveTimer.advance(elapsedTime)) {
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

	/**
	 * Only the shooting jump counts as flying; being airborne in state 2 does not.
	 */
	public boolean isFlying() {
		if (timer == STATE_JUMP) {
			return true;
		}
		return false;
	}

	public boolean isSolid() {
		return (getTimer() != 3);
	}

	public void setTimer(int timer) {
		super.setTimer(timer);
		if (timer == 3) {
			frameCursor = 6;
		}
	}

	public boolean isDestroyed() {
		return finished;
	}

	/**
	 * Pre-decrement returns the new value: the first call on a fresh monkey returns 9, the tenth
	 * returns 0, and later calls go negative.
	 */
	public int decreaseLife() {
		return --life;
	}

	public int getLife() {
		return life;
	}

	public int getSlot() {
		return slot;
	}

}
