/*
 * Holds one shared set of images, media players and a score buffer for the whole game as an
 * eagerly built singleton. Screens call load and unload pairs for the logo, the menu and each of
 * three levels. Each load builds images from fixed resource paths, and each unload drops those
 * references and asks for garbage collection. The level loaders write the same actor, prop, text
 * box, game menu and blood fields, so one level's set replaces another's. The int buffer carries
 * scores and the Continue point and is persisted through GameUtils.
 */
package game;

import javax.microedition.lcdui.Image;
import app.game.GameUtils;
import app.game.MediaPlayer;
import app.game.MusicPlayer;

public class GameResources {
	MusicPlayer extraA, extraB, extraC;
	boolean destroyed = false;
	/**
	 * Built during class initialization, so getInstance never returns null and every caller shares
	 * these fields.
	 */
	private static GameResources instance = new GameResources();

	public static GameResources getInstance() {
		return instance;
	}

	public boolean retainData = false;

	private GameResources() {
		// the byte tables are only kept when retainData is set
		if (!retainData) {
			bytesA = null;
			bytesB = null;
			bytesC = null;
		}
	}

	public Image logoLarge, logoSmall;

	public void loadLogo() {
		// Images are created in order. If one path fails, the exception is only printed, and the
		// later fields keep their previous values, which are null after an unload.
		try {
			logoLarge = Image.createImage("/image/logo2.png");
			logoSmall = Image.createImage("/image/logo5.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unloadLogo() {
		logoLarge = logoSmall = null;
		// System.gc only requests a collection; an image is reclaimed only once no other object
		// still references it.
		System.gc();
	}

	public Image menuBackground, menuTitle, menuPanel;

	public void loadMenu() {
		try {
			menuBackground = Image.createImage("/image/menuback.png");
			menuTitle = Image.createImage("/image/menutext.png");
			menuPanel = Image.createImage("/image/menuboard.png");
			textBox = Image.createImage("/image/text.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unloadMenu() {
		// textBox is shared with the level loaders, so calling unloadMenu after a level load
		// leaves textBox null until the next load.
		menuBackground = menuTitle = menuPanel = textBox = null;
		System.gc();
	}

	public Image levelOneTiles, levelOneBackground;

	/**
	 * Loads the shared sheets plus level one's tiles, background and monkey sheet; a failing path
	 * stops the remaining assignments.
	 */
	public void loadLevelOne() {
		try {
			actorSheet = Image.createImage("/image/actor.png");
			propSheet = Image.createImage("/image/prop.png");
			textBox = Image.createImage("/image/text.png");
			levelOneTiles = Image.createImage("/image/level1tiles.png");
			levelOneBackground = Image.createImage("/image/level1back.png");
			monkeySheet = Image.createImage("/image/monkey.png");
			gameMenuImage = Image.createImage("/image/gamemenu.png");
			bloodImage = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also clears the shared fields, so it must not run while another level's images are in use.
	 */
	public void unloadLevelOne() {
		actorSheet = propSheet = textBox = null;
		levelOneTiles = levelOneBackground = null;
		monkeySheet = null;
		gameMenuImage = null;
		bloodImage = null;
		System.gc();
	}

	public Image levelTwoTiles, levelTwoBackground;

	public void loadLevelTwo() {
		try {
			actorSheet = Image.createImage("/image/actor.png");
			propSheet = Image.createImage("/image/prop.png");
			textBox = Image.createImage("/image/text.png");
			levelTwoTiles = Image.createImage("/image/level2tiles.png");
			levelTwoBackground = Image.createImage("/image/level2back.png");
			caymanSheet = Image.createImage("/image/cayman.png");
			gameMenuImage = Image.createImage("/image/gamemenu.png");
			bloodImage = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unloadLevelTwo() {
		actorSheet = propSheet = textBox = null;
		levelTwoTiles = levelTwoBackground = null;
		caymanSheet = null;
		gameMenuImage = null;
		bloodImage = null;
		System.gc();
	}

	public Image levelThreeTiles, levelThreeBackground;

	/**
	 * Level three needs all three creature sheets: monkey, tiger and cayman.
	 */
	public void loadLevelThree() {
		try {
			actorSheet = Image.createImage("/image/actor.png");
			propSheet = Image.createImage("/image/prop.png");
			textBox = Image.createImage("/image/text.png");
			levelThreeTiles = Image.createImage("/image/level3tiles.png");
			levelThreeBackground = Image.createImage("/image/level3back.png");
			monkeySheet = Image.createImage("/image/monkey.png");
			gameMenuImage = Image.createImage("/image/gamemenu.png");
			tigerSheet = Image.createImage("/image/tiger.png");
			caymanSheet = Image.createImage("/image/cayman.png");
			bloodImage = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every field loadLevelThree set, including the shared ones.
	 */
	public void unloadLevelThree() {
		actorSheet = propSheet = textBox = null;
		levelThreeTiles = levelThreeBackground = null;
		monkeySheet = null;
		gameMenuImage = null;
		monkeySheet = null;
		tigerSheet = null;
		caymanSheet = null;
		bloodImage = null;
		System.gc();
	}

	/**
	 * Each level loader recreates these and each level unloader nulls them.
	 */
	public Image actorSheet, propSheet;
	public Image textBox;
	public Image monkeySheet;
	public Image tigerSheet;
	public Image caymanSheet;
	public Image gameMenuImage;
	public Image bloodImage;

	/**
	 * Nothing here creates these players, so they hold null until assigned. MainCanvas pauses
	 * animB, and PlayerActor uses animB and animD on death.
	 */
	public MediaPlayer animA, animB, animC, animD;
	public boolean soundOn = true;

	private byte[] bytesA = { 2, 74, 58, 64, 4, 0, 33, 30, -125, 16, 33, 2,
			112, 49, 3, -120, 32, -61, 80, 33, 3, -112, 33, 4, -111, -127, 8,
			19, 32, 0 };
	private byte[] bytesB = { 2, 74, 58, 64, 4, 0, 27, 28, -125, -116, 57, 2,
			16, 56, -61, -112, 33, 3, -116, 50, -60, -107, 97, 88, 0, 0 };
	private byte[] bytesC = { 2, 74, 58, 64, 4, 0, 45, 34, -94, -111, 33, 2,
			20, 35, 18, 16, 33, 66, -111, 37, 18, 16, 33, 66, 49, 33, 2, 20,
			73, -72, -103, -119, 4, 16, -94, 12, -60, 0 };

	public String textOne = "\u6e38\u620f\u7b80\u4ecb\uff1a\n\u61a8\u6001\u53ef\u97a0\u7684\u72f8\u732b\u538c\u5026\u4e86\u5e73\u65f6\u67af\u71e5\u7684\u751f\u6d3b\uff0c\u51b3\u5b9a\u53bb\u5916\u9762\u7684\u4e16\u754c\u95ef\u4e00\u95ef\u3002\u4f46\u662f\u5b83\u80fd\u8eb2\u5f00\u4e00\u8def\u4e0a\u8ba8\u538c\u7684\u9752\u86d9\u3001\u5371\u9669\u7684\u9cc4\u9c7c\u548c\u51f6\u731b\u7684\u997f\u72d7\u5417\uff1f\u90a3\u5c31\u53ea\u6709\u5728\u4f60\u7684\u5e2e\u52a9\u4e0b\u624d\u80fd\u5b9e\u73b0\u5566\u3002\n\n\u6e38\u620f\u89c4\u5219\uff1a\n\u73a9\u5bb6\u63a7\u5236\u72f8\u732b\u8df3\u8dc3\u8eb2\u907f\u901a\u8fc7\u6240\u6709\u969c\u788d\u53ca\u654c\u4eba\u5373\u8fc7\u5173\u3002\u6e38\u620f\u5171\u5305\u542b\u4e09\u5173\u3002\n\n\u64cd\u4f5c\u8bf4\u660e\uff1a\n\u65b9\u5411\u952e\u5de6\u53f3    \u79fb\u52a8\n\u6570\u5b57\u952e2/\u4e0a\u952e  \u4e0a\u8df3\n\u6570\u5b57\u952e1,3    \u659c\u8df3\n\u5de6\u8f6f\u952e       \u6682\u505c\n\u53f3\u8f6f\u952e       \u9000\u51fa\n";
	public String textTwo = "\u7248\u6743\u6240\u5c5e\uff1a\n\u793a\u4f8b\u6e38\u620f\u5de5\u4f5c\u5ba4\n";

	/**
	 * Only slots 10 to 12 are written in this class: 10 holds the latest score, and 11 and 12 hold
	 * the stage and the score that Continue starts from.
	 */
	public int[] buffer = new int[13];

	/**
	 * Slot 11 gets the stage and slot 12 the score; saveBuffer has to run afterwards for them to
	 * be written out.
	 */
	public void setProgress(int stage, int score) {
		buffer[11] = stage;
		buffer[12] = score;
	}

	public void addScore(int score) {
		buffer[10] = score;
		// The score is stored first, so slot 10 is already set when sortArray runs with 11.
		GameUtils.sortArray(buffer, 11, true);
	}

	/**
	 * Failures in GameUtils.saveData are printed, not rethrown, so callers get no signal that the
	 * write did not happen.
	 */
	public void saveBuffer() {
		try {
			GameUtils.saveData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same array object is passed to GameUtils.loadData, so the buffer reference never
	 * changes; failures are only printed.
	 */
	public void loadBuffer() {
		try {
			GameUtils.loadData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
