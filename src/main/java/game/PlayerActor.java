/*
 * Player sprite that picks an animation frame from its state and draws it from the actor sheet,
 * facing by depth. The state is held in the inherited timer field (0 standing, 1 walking, 2
 * airborne, 3 dead). Entering state 3 tells the owning GameScreen of the death and stops all
 * movement.
 */
package game;

import javax.microedition.lcdui.Graphics;
import app.game.FrameTimer;
import app.game.GameUtils;
import app.game.Sprite;
import app.game.TileCell;

public class PlayerActor extends Sprite {

	private GameResources resources = GameResources.getInstance();

	private TileCell[][] frames = new TileCell[2][6];

	private int frameCursor;

	private FrameTimer walkTimer = new FrameTimer(160);

	/**
	 * Walk cycle order: frames 1, 0, 2, 0, then repeat.
	 */
	private int[] frameSequence = new int[] { 1, 0, 2, 0 };

	private int sequenceIndex;

	private void initFrames() {
		frames[0][0] = new TileCell(3, 5, 19, 20);
		frames[0][1] = new TileCell(29, 4, 18, 21);
		frames[0][2] = new TileCell(52, 4, 21, 21);
		frames[0][3] = new TileCell(79, 1, 18, 25);
		frames[0][4] = new TileCell(102, 7, 22, 18);
		frames[0][5] = new TileCell(125, 10, 25, 15);
		frames[1][0] = new TileCell(3, 30, 19, 20);
		frames[1][1] = new TileCell(28, 29, 18, 21);
		frames[1][2] = new TileCell(52, 29, 21, 21);
		frames[1][3] = new TileCell(78, 25, 18, 25);
		frames[1][4] = new TileCell(101, 32, 22, 18);
		frames[1][5] = new TileCell(125, 35, 25, 15);
		setWidth(15);
		setHeight(16);
	}

	public PlayerActor() {
		initFrames();
	}

	public void draw(Graphics graphics, int offsetX, int offsetY) {
		int x = getX();
		// Here depth 0 is the row that gets the x shift, the opposite of the monkeys, which shift
		// for depth 1.
		if (getDepth() == 0) {
			x = getX() + (getWidth() - frames[0][frameCursor].value);
		}
		int y = getY() + (getHeight() - frames[getDepth()][frameCursor].kind);
		// Any state other than 0 to 3 draws nothing.
		switch (getTimer()) {
		case 0:
			GameUtils.drawSprite(graphics, resources.actorSheet,
					frames[getDepth()][frameCursor], x + offsetX, y
							+ offsetY);
			break;
		case 1:
			// Walking draws frameSequence[sequenceIndex] rather than frameCursor, so the pose
			// matches the cycle even before walkTimer first fires in state 1.
			GameUtils.drawSprite(graphics, resources.actorSheet,
					frames[getDepth()][frameSequence[sequenceIndex]], x
							+ offsetX, y + offsetY);
			break;
		case 2:
			GameUtils.drawSprite(graphics, resources.actorSheet,
					frames[getDepth()][frameCursor], x + offsetX, y + offsetY);
			break;
		case 3:
			GameUtils.drawSprite(graphics, resources.actorSheet,
					frames[getDepth()][frameCursor], x + offsetX, y + offsetY);
			break;

		}

	}

	public void resetStepY() {
		setStepX(0);
		setStepY(0);
	}

	public void update(int elapsedTime) {
		switch (getTimer()) {
		case 0:
			frameCursor = 0;
			break;
		case 1:
			if (walkTimer.advance(elapsedTime)) {
				// The index wraps modulo 4: from index 3 it goes to 0 and shows frame 1.
				sequenceIndex = (sequenceIndex + 1) % 4;
				frameCursor = frameSequence[sequenceIndex];
			}
			break;
		case 2:
			// Rising (negative stepY) shows frame 3; falling or level shows frame 4.
			if (getStepY() < 0) {
				frameCursor = 3;
			} else {
				frameCursor = 4;
			}
			break;
		case 3:
			frameCursor = 5;
			break;

		}
	}

	public boolean isSolid() {
		return (getTimer() != 3);
	}

	/**
	 * Entering state 3 requires getScene() to be a GameScreen; any other type throws
	 * ClassCastException. animB and animD are only touched when retainData is set.
	 */
	public void setTimer(int newTimer) {
		super.setTimer(newTimer);
		if (newTimer == 3) {
			((GameScreen) getScene()).setState(GameScreen.STATE_DEATH);
			setStepX(0);
			setStepY(0);
			if (resources.retainData) {
				resources.animB.rewind();
				resources.animD.play();
			}
		}
	}

}
