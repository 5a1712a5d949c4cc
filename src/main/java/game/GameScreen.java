/*
 * Runs one play session across three stages as a state machine held in `state`. Each frame,
 * `update` advances the world and then the handler for the current state. `render` draws the
 * matching overlay, and the key handlers switch states. `startNewGame` and `resumeGame` set stage,
 * score and lives, then `startStage` swaps in that stage's assets and map and restarts the fade-in
 * and level timer. A player timer value of 3 marks a lost round: `updateFadeOut` reads it to pick
 * `finishRound` or `advanceStage`. Both save through the shared `GameResources` and hand control
 * back to the listener scene when the run ends. Stage index 1 is held on a purchase screen until
 * `sendSms` reports success.
 */
package game;

import java.io.DataInputStream;
import java.util.Enumeration;

import app.game.FrameTimer;
import app.game.GameCanvas;
import app.game.GameUtils;
import app.game.Sprite;
import app.game.TileMapScene;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class GameScreen extends TileMapScene {
    /**
     * State codes for `state`. `update` freezes the world in `STATE_GAME_MENU` and
     * `STATE_BUY_LEVEL` (and while paused), but it still runs `super.update` in `STATE_RANKING`
     * and `STATE_BUY_LIFE`, which have no case of their own there.
     */
    public static final int STATE_FADE_IN = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_GAME_MENU = 2;
    public static final int STATE_STAGE_CLEAR = 3;
    public static final int STATE_DEATH = 4;
    public static final int STATE_FADE_OUT = 5;
    public static final int STATE_BUY_LIFE = 6;
    public static final int STATE_BUY_LEVEL = 7;
    public static final int STATE_RANKING = 8;
    /**
     * Shared singleton holding the save buffer, per-stage tiles and images, and the animations
     * that are driven only when `retainData` is set.
     */
    private GameResources resources;
    /**
     * Scene that every end-of-run path passes to `getManager().setScene`.
     */
    private MenuScreen listener;
    private PlayerActor player = new PlayerActor();
    private int state;
    /**
     * Set only after a successful purchase SMS, and never cleared by `startNewGame` or
     * `resumeGame`, so later visits to stage 1 on this instance skip the purchase screen.
     */
    private boolean levelUnlocked = false;
    /**
     * Destination number shared by all three purchase screens; each message is one of the prefixes
     * below plus a suffix appended in `onKeyPressed`.
     */
    private String smsNumber = "5550100";
    private String buyLevelCode = "BUY_LEVEL_CODE";
    private String rankCode = "RANK_CODE";
    private String buyLifeCode = "BUY_LIFE_CODE";
    /**
     * Stage index 0 to 2; `advanceStage` treats reaching 3 as completing the game.
     */
    private int stage;
    private int lives;
    private int score;
    /**
     * Score the run restarts from when resumed from the save buffer.
     */
    private int startScore;
    /**
     * Curtain bar height in pixels: fade-in counts it down from 26 to 0, and fade-out counts it
     * back up to 26.
     */
    private int fadeCounter;
    /**
     * In-game menu selection: 0 means resume, 1 means return to the menu scene.
     */
    private int menuCursor;
    /**
     * Each timer is polled with `advance(delta)`; a true result ends the stage-clear or death
     * display and starts the fade-out.
     */
    private FrameTimer stageClearTimer = new FrameTimer(3000);
    private FrameTimer deathTimer = new FrameTimer(3000);

    /**
     * Stage time limit: `startStage` resets it, `updatePlay` kills the player when it expires, and
     * its elapsed value feeds the clear bonus and the death badge choice.
     */
    private FrameTimer levelTimer = new FrameTimer(600000);
    private boolean gamePaused;
    /**
     * Fixed seven-slot buffer that `GameUtils.writeDigits` fills with the score's digits for
     * `drawHud`.
     */
    private int[] scoreDigits = new int[7];

    public GameScreen() {
        this.resources = GameResources.getInstance();
        // Registers the player with the scene so the base class moves it and tests it for
        // collisions.
        setPlayer(this.player);
    }

    public void setListener(MenuScreen listener) {
        this.listener = listener;
    }

    public void setState(int state){
    	this.state=state;
    }
    
    public int getState(){
    	return this.state;
    }
    
    /**
     * Fresh run: origin position, stage 0, zero score, three lives. `loadBuffer` runs first so the
     * save data is in memory for the save calls at the end of the run.
     */
    public void startNewGame() {
        resources.loadBuffer();
        this.player.setX(0);
        this.player.setY(0);
        this.stage=0;
        this.startScore = 0;
        this.score = 0;
        this.lives = 3;
        startStage();
    }

    /**
     * Restarts from the stage and score held in buffer slots 11 and 12. Lives always reset to 3,
     * whatever they were when the run was saved.
     */
    public void resumeGame() {
        resources.loadBuffer();
        this.stage = resources.buffer[11];
        this.startScore = resources.buffer[12];
        this.score = startScore;
        this.lives = 3;
        startStage();
    }

    /**
     * Called after a fade-out in which the player was not marked dead. Stage 3 means all three
     * stages are done, so the score is banked and saved, stage three's assets are freed and the
     * menu scene takes over; otherwise the next stage loads.
     */
    private void advanceStage() {
        player.setPosition(0, 0);
        stage++;
        if (stage == 3) {
            //通关下发信息。
            resources.addScore(score);
            resources.saveBuffer();
            resources.unloadLevelThree();
            resources.loadMenu();
            getManager().setScene(listener);
        } else {
            startStage();
        }
    }

    /**
     * Called after a fade-out with the player marked dead. With lives left, the same stage
     * restarts and keeps the score earned so far. At zero lives, stage and score are recorded, the
     * score is added and saved, and only the current stage's assets are unloaded before returning
     * to the menu.
     */
    private void finishRound() {
        lives--;
        if(lives==0){
        	resources.setProgress(stage,score);
        	resources.addScore(score);
        	resources.saveBuffer();
        	 switch (stage) {
             case 0:
                 resources.unloadLevelOne();
                 break;
             case 1:
                 resources.unloadLevelTwo();
                 break;
             case 2:
                 resources.unloadLevelThree();
                 break;
            
         }
            resources.loadMenu();
            getManager().setScene(this.listener);
        }else {
            startStage();
        }
    }

    /**
     * Unloads all three stage asset sets before loading one, so only one stage's tiles and images
     * are held at a time.
     */
    private void startStage() {
        System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + stage);
        switch (stage) {
            case 0:
                resources.unloadLevelOne();
                resources.unloadLevelTwo();
                resources.unloadLevelThree();
                resources.loadLevelOne();
                load("/image/map1.png", resources.levelOneTiles, resources.levelOneBackground);
                break;
            case 1:  
            	// The buy-level state is set before the unlock check. When locked, the early
            	// return skips the fade and timer reset below, so `update` stays frozen and
            	// `render` shows the purchase screen until a successful SMS calls `startStage`
            	// again.
            	state=STATE_BUY_LEVEL;
            	if(levelUnlocked==true) {
                resources.unloadLevelOne();
                resources.unloadLevelTwo();
                resources.unloadLevelThree();
                resources.loadLevelTwo();
                load("/image/map2.png", resources.levelTwoTiles, resources.levelTwoBackground);
            	} else {
            		return;
            	}
                break;
            case 2:
                resources.unloadLevelOne();
                resources.unloadLevelTwo();
                resources.unloadLevelThree();
                resources.loadLevelThree();
                load("/image/map3.png", resources.levelThreeTiles, resources.levelThreeBackground);
                break;
        }
        // 26 starts the curtain fully closed; a bar of height 26 covers each 25-pixel band.
        fadeCounter = 26;
        state = STATE_FADE_IN;
        levelTimer.reset();
        levelTimer.advance(1);
        // Each stage starts centred on the player; `updatePlay` switches to clamping near the
        // map's right end.
        setCameraMode(CAMERA_CENTER);
    }
    /**
     * Read in sprite data stored after the tile layer.
     */
    protected void readExtra(DataInputStream in) throws Exception {
        // Sprites:
        int spriteCount = in.readInt();
        // Each record starts with a type code followed by the constructor's ints. Java evaluates
        // arguments left to right, so the stream order matches the parameter order: coin 2, monkey
        // 3, flyer 4, runner 4, turret 3. Code 100 reads a second code for overlay actors: 2 and 3
        // take 5 ints, 4 takes 4. Overlays are the enemies whose count decides stage clear.
        for (int i = 0; i < spriteCount; i++) {
            switch (in.readInt()) {
                case 0:
                    addSprite(new Coin(in.readInt(), in.readInt()));
                    break;
                case 1:
                    addSprite(new MonkeyEnemy(in.readInt(), in.readInt(), in.readInt()));
                    break;
                case 2:
                    addSprite(new Flyer(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
                    break;
                case 3:
                    addSprite(new Runner(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
                    break;
                case 4:
                    addSprite(new Turret(in.readInt(), in.readInt(), in.readInt()));
                    break;
                case 100:
                    switch (in.readInt()) {
                        case 2:
                            addOverlay(new PatrolMonkey(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt()));
                            break;
                        case 3:
                            addOverlay(new Walker(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt()));
                            break;
                        case 4:
                            addOverlay(new AnimatedSprite(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
                            break;
                        
                    }
                    break;
               
            }
        }
    }
    /**
     * Process fade-in frame.
     *
     * @param delta time passed
     */
    public void updateFadeIn(int delta) {
        // Moves one step per call regardless of `delta`, so fade-in lasts 26 updates.
        fadeCounter--;
        if (fadeCounter == 0) {
            state = STATE_PLAY;
            if (resources.retainData) {
                resources.animA.play();
                resources.animC.play();
                resources.animD.play();
                resources.animB.stop();
            }
        }
    }
    /**
     * Handle input and play the game.
     *
     * @param delta time elapsed
     */
    public void updatePlay(int delta) {
        // Held keys set the horizontal step on every update. If both directions are held, the
        // right check runs second and wins. `onKeyReleased` zeroes the step.
        if (hasFlag(GameCanvas.KEY_LEFT) || hasFlag(Canvas.KEY_NUM4)) {
            player.setStepX(-2);
        }
        if (hasFlag(GameCanvas.KEY_RIGHT) || hasFlag(Canvas.KEY_NUM6)) {
            player.setStepX(2);
        }
        // 176 is the screen width used throughout the drawing code. For example, on a
        // 1000-pixel-wide map the camera clamps once the player passes x 774 (1000 − 176 − 50),
        // and it stays clamped until the next `startStage`.
        if (player.getX() > getMapPixelWidth() - 176 - 50) {
            setCameraMode(CAMERA_CLAMP);
        }
        // Stage clear is triggered by the overlay count alone, so a stage with no type-100 records
        // clears on its first play update. The state change makes this block run once.
        if (getOverlayCount() == 0) {
            // Open the way to the next exit when all enemies are defeated.
            if (stage == 1) {
                // On stage 1 this rewrites column 10: tile 10 at row 307, tile 11 for rows 308 to
                // 316 (nine tiles), and tile 12 at row 317.
                for (int y = 308; y <= 316; y++) {
                    setTile(10, y, (byte) 11);
                }
                setTile(10, 307, (byte) 10);
                setTile(10, 317, (byte) 12);
            }
            clearSprites();
            state = STATE_STAGE_CLEAR;
            // Integer division drops the remainder first: an elapsed value of 45500 gives 45 × 100
            // = 4500 points. Each remaining life then adds 10000, so two lives add 20000.
            score+=levelTimer.getElapsed()/1000*100;
            score+=lives*10000;
            if (resources.retainData) {
                resources.animB.play();
                resources.animC.stop();
            }
        }
        // Expiry uses the same marker as a fatal hit, so running out of time costs a life like any
        // death.
        if (levelTimer.advance(delta)) {
            player.setTimer(3);
        }
    }
    /**
     * Continue displaying the score.
     *
     * @param delta time passed
     */
    public void updateStageClear(int delta) {
        if (stageClearTimer.advance(delta)) {
            state = STATE_FADE_OUT;
        }
    }
    /**
     * Continue displaying the score.
     *
     * @param delta time passed
     */
    public void updateDeath(int delta) {
        if (deathTimer.advance(delta)) {
            state = STATE_FADE_OUT;
        }
    }
    /**
     * Update fading.
     *
     * @param delta time passed
     */
    public void updateFadeOut(int delta) {
        fadeCounter++;
        if (fadeCounter == 26) {
            if (player.getTimer() == 3) {
                finishRound();
            } else {
                advanceStage();
            }
        }
    }
    public void update(int delta) {
        // Paused, in-game menu and buy-level screens skip `super.update` as well, so sprites and
        // timers stand still. In the other states the world advances before the state's own logic
        // runs.
        if (gamePaused || state == STATE_GAME_MENU || state == STATE_BUY_LEVEL) {
            return;
        }
        super.update(delta);
        switch (state) {
            case STATE_FADE_IN:
                updateFadeIn(delta);
                break;
            case STATE_PLAY:
                updatePlay(delta);
                break;
            case STATE_STAGE_CLEAR:
                updateStageClear(delta);
                break;
            case STATE_FADE_OUT:
                updateFadeOut(delta);
                break;
            case STATE_DEATH:
            	updateDeath(delta);
        }
    }
    private void onScoreGained() {
    }
    /**
     * Handle sprite collision.
     *
     * @param sprite sprite
     */
    public void onCollide(Sprite sprite) {
        // Collisions count only during play, so fades, the clear display and purchase screens
        // never score or kill.
        if (state != STATE_PLAY) {
            return;
        }
        if (sprite instanceof Coin) {
            removeSprite(sprite);
            score += 100;
            onScoreGained();
        } else if (sprite instanceof Bullet) {
            player.setTimer(3);
        } else if (sprite instanceof MonkeyEnemy || sprite instanceof Flyer) {
            // Stomp rule used by most enemies: a positive vertical step (falling) defeats or
            // damages the enemy and bounces the player up by 9. Any other contact kills the
            // player.
            if (player.getStepY() <= 0) {
                player.setTimer(3);
            } else {
                player.setStepY(-9);
                sprite.setTimer(3);
                score += 200;
                onScoreGained();
            }
        } else if (sprite instanceof Turret) {
            if (player.getStepY() <= 0) {
                player.setTimer(3);
            } else {
                player.setStepY(-9);
                // A turret scores 200 on every stomp but is marked for removal only when
                // `countDown` reaches 0.
                if (((Turret) sprite).countDown() == 0) {
                    sprite.setTimer(3);
                }
                score += 200;
                onScoreGained();
            }
        } else if (sprite instanceof Runner) {
            // A runner only launches the player with a stronger bounce of 12. It gives no score
            // and does no damage, and a hidden runner does nothing.
            if (!((Runner) sprite).isHidden()) {
                player.setStepY(-12);
            }
        } else if (sprite instanceof PatrolMonkey) {
            if (player.getStepY() <= 0) {
                player.setTimer(3);
            } else {
                player.setStepY(-9);
                // Bosses take one life per stomp and are marked for removal at 0. Each stomp
                // scores 200 whether or not it finishes them.
                if (((PatrolMonkey) sprite).decreaseLife() == 0) {
                    sprite.setTimer(3);
                }
                score += 200;
                onScoreGained();
            }
        } else if (sprite instanceof AnimatedSprite) {
        	if (player.getStepY() <= 0) {
                player.setTimer(3);
            } else {
                player.setStepY(-9);
                 
                if (((AnimatedSprite) sprite).decreaseLife() == 0) {
                    sprite.setTimer(3);
                }
                score += 200;
                onScoreGained();
            }
        } else if (sprite instanceof Walker) {
            // A visible walker is damaged and bounces the player on any contact, whatever the
            // vertical direction, so it never kills the player here.
            if (!((Walker) sprite).isHidden()) {
                player.setStepY(-12);
                if (((Walker) sprite).decreaseLife() == 0) {
                    sprite.setTimer(3);
                }
                score += 200;
                onScoreGained();
            }
        } 
        
    }

    public void onKeyPressed(int keyCode) {
        switch (this.state) {
            case STATE_PLAY:
                switch (keyCode) {
                    case GameCanvas.KEY_UP:
                    case Canvas.KEY_NUM2:
                        // Jumps are refused while the player's timer is 2. Keys 1 and 3 below add
                        // a horizontal step for diagonal jumps.
                        if (player.getTimer() != 2) {
                            getPlayer().setStepY(-11);
                        }
                        break;
                    case GameCanvas.KEY_SOFT_LEFT:
                        // Pause is a toggle and is checked only by `update` and `render`. Key
                        // presses are still handled while paused.
                        gamePaused = !gamePaused;
                        if (gamePaused) {
                            if (resources.retainData) {
                                resources.animB.pause();
                            }
                        } else {
                            if (resources.retainData) {
                                resources.animB.play();
                            }
                        }
                        break;
                    case GameCanvas.KEY_SOFT_RIGHT:
                        // Open the in-game menu.
                        if (!gamePaused) {
                            this.state = STATE_GAME_MENU;
                            menuCursor = 0;
                            if (resources.retainData) {
                                resources.animB.pause();
                            }
                        }
                        break;
                    case GameCanvas.KEY_POUND:
                    	// go to rank
                    	this.state=STATE_RANKING;
                        break;
                    case Canvas.KEY_NUM1:
                        if (player.getTimer() != 2) {
                            player.setStepY(-11);
                            player.setStepX(-2);
                        }
                        break;
                    case Canvas.KEY_NUM3:
                        if (player.getTimer() != 2) {
                            getPlayer().setStepY(-11);
                            getPlayer().setStepX(2);
                        }
                        break;
                    case Canvas.KEY_NUM9:
                        this.state=STATE_BUY_LIFE;
                        System.out.println("99999999999999999999999999999999");
                        break;
                }
                break;
            case STATE_GAME_MENU:
                switch (keyCode) {
                    case GameCanvas.KEY_LEFT:
                    case GameCanvas.KEY_RIGHT:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM6:
                        // With two entries, adding one modulo 2 toggles between 0 and 1 whichever
                        // direction is pressed.
                        menuCursor = (menuCursor + 1) % 2;
                        break;
                    case GameCanvas.KEY_SOFT_LEFT:
                        if (menuCursor == 1) {
                            // Return to menu. 
                            resources.setProgress(stage, score);        
                            resources.addScore(score);
                            resources.saveBuffer();
                        	switch (stage) {
                            case 0:
                                resources.unloadLevelOne();
                                break;
                            case 1:
                                resources.unloadLevelTwo();
                                break;
                            case 2:
                                resources.unloadLevelThree();
                                break;           
                        }
                            resources.loadMenu();
                            getManager().setScene(listener);
                            if (resources.retainData) {
                                resources.animB.play();
                            }
                        } else {
                            // Resume.
                            this.state = STATE_PLAY;
                            if (resources.retainData) {
                                resources.animB.play();
                            }
                        }
                        break;
                    case GameCanvas.KEY_SOFT_RIGHT:
                        // Resume.
                        this.state = STATE_PLAY;
                        if (resources.retainData) {
                            resources.animB.play();
                        }
                        break;
                }
                break;
            case STATE_BUY_LEVEL:
            	switch(keyCode){
            		case Canvas.KEY_NUM5:
            			// On success the stage unlocks and `startStage` runs again to load stage
            			// 1. If sending fails, or the right soft key is pressed, the application
            			// is ended through the MIDlet.
            			if (sendSms(smsNumber, buyLevelCode + "GOODLUCK!")) {
            			levelUnlocked=true;
            			startStage();
            			}else{
            				MyMIDlet.midlet.notifyDestroyed();
                    }
            			break;
            			
            		case GameCanvas.KEY_SOFT_RIGHT:
            			MyMIDlet.midlet.notifyDestroyed();
            			break;
            	}
                break;
            case STATE_RANKING:
            	switch(keyCode){
            		case Canvas.KEY_NUM5:
            			// The message carries the current score between the prefix and the suffix;
            			// a score of 4500 gives `rankCode` + "4500" + "i0i0". Play resumes whether
            			// or not sending succeeds.
            			if (sendSms(smsNumber, rankCode
            					+ score + "i0i0")) {
                            this.state = STATE_PLAY;
                        } else {
                            this.state = STATE_PLAY;
                        }
        			break;
        			
        		case GameCanvas.KEY_SOFT_RIGHT:
        			this.state = STATE_PLAY;
        			break;
            	}
            break;
            case STATE_BUY_LIFE:
            	switch(keyCode){
            		case Canvas.KEY_NUM5:
            			// Success adds three lives (1 becomes 4). Failure or the right soft key
            			// returns to play unchanged.
            			if (sendSms(smsNumber, buyLifeCode + "GOODLUCK!")) {
                            lives += 3;
                            this.state = STATE_PLAY;
                        } else {
                            this.state = STATE_PLAY;
                        }
        			break;
        			
        		case GameCanvas.KEY_SOFT_RIGHT:
        			this.state = STATE_PLAY;
        			break;
            	}
            	break;
        }
    }

    public void onKeyReleased(int keyCode) {
        switch (this.state) {
            case STATE_PLAY:
                switch (keyCode) {
                    // Releasing any of the four move keys zeroes the step, even if the other
                    // direction is still held. `updatePlay` restores it on the next update through
                    // `hasFlag`.
                    case GameCanvas.KEY_LEFT:
                    case GameCanvas.KEY_RIGHT:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM6:
                        // Reset animation state.
                        getPlayer().setStepX(0);
                        break;
                }
                break;
        }
    }

    public void drawHud(Graphics g) {
        // One 11×9 life icon per life, 12 pixels apart from x 5: three lives draw at 5, 17 and 29.
        for (int i = 0; i < lives; i++) {
            GameUtils.drawImageClipped(g, resources.propSheet, 9, 11, 11, 9, 5 + i * 12, 5);
        }
        GameUtils.writeDigits(score, scoreDigits);
        // Each digit uses its value times 8 as the sheet offset. All seven slots are drawn
        // right-aligned: x runs from 115 (171 − 56) to 163, ending at 171.
        for (int i = 0; i < scoreDigits.length; i++) {
            GameUtils.drawImageClipped(g, resources.propSheet, scoreDigits[i] * 8, 0, 8, 10, 171 - 8 * scoreDigits.length + i * 8, 5);
        }
    }

    public void drawCurtain(Graphics g) {
        g.setColor(0, 0, 0);
        for (int i = 0; i < 8; i++) {
            // Eight bars spaced by 204/8 in integer math (0, 25, 51 … 178). Each is `fadeCounter`
            // tall and shifted by (25 − fadeCounter)/2 to sit centred in its band: at 26 the shift
            // is 0 and the screen is covered, at 10 each bar starts 7 pixels into its band.
            g.fillRect(0, i * 204 / 8 + (25 - fadeCounter) / 2, 176, fadeCounter);
        }
    }

    public void drawCurtainClosing(Graphics g) {
        g.setColor(0, 0, 0);
        for (int i = 0; i < 8; i++) {
        	// Same drawing as `drawCurtain`; only the direction in which `fadeCounter` changes
        	// differs.
        	g.fillRect(0, i * 204 / 8 + (25 - fadeCounter) / 2, 176, fadeCounter);
        }
    }

    public void drawStageBadge(Graphics g) {
        GameUtils.drawImageClipped(g, resources.textBox, 0, 0, 55, 27, 60, 88);
    }

    public void drawResultBadge(Graphics g) {
        // Chooses between two badge slices by whether the level timer reports zero elapsed.
        if(levelTimer.getElapsed()==0){
        	GameUtils.drawImageClipped(g, resources.textBox, 0, 75, 91, 27, 42, 88);
        	System.out.println("~~~~~~~~~~~~~~~~111111~~~~~~~~~~~~~~~~~~~");
        }else{
        	GameUtils.drawImageClipped(g, resources.textBox, 0, 28, 55, 27, 60, 88);
        	System.out.println("~~~~~~~~~~~~~~~~~22222222222222222~~~~~~~~~~~~~~~~~");
        }
    }

    public void drawMenuButtons(Graphics g) {
        GameUtils.drawImageClipped(g, resources.gameMenuImage, 0, 35, 140, 27, 18, 88);
        // Cursor 1 draws the slice at row 0 over the panel, and cursor 0 the slice at row 17.
        if (menuCursor == 1) {
            GameUtils.drawImageClipped(g, resources.gameMenuImage, 0, 0, 77, 15, 49, 94);
        } else {
            GameUtils.drawImageClipped(g, resources.gameMenuImage, 0, 17, 77, 15, 49, 94);
        }
    }

    public void drawPlay(Graphics g) {
    	System.out.println("start--------------start---------------start----------------start");
    	// At one life a red hint for the 9 key, which `onKeyPressed` maps to the buy-life screen,
    	// is drawn above the key hint below. The clip is reset so earlier drawing cannot cut the
    	// text off.
    	if(lives==1) {
    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
	 	 g.setClip(0, 0, 176, 208);
	 	 g.setColor(255, 0, 0);
	 	 g.drawString("9键购买生命", 50, 158, 0);
    	}
    	
    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
   	 g.setClip(0, 0, 176, 208);
   	 g.setColor(255, 0, 0);
   	 g.drawString("#键获取排名", 10, 188, 0);
    	
   	 
        // Boss bars appear only once the camera has clamped at the map's end and overlays remain.
        // Slot 0 draws at x 15 and slot 1 at x 105. Any other slot reuses the last position.
        if (getCameraMode() == CAMERA_CLAMP && getOverlayCount() > 0) {
            int sx = 15;
            int sy = 189;
            // Render boss's health.
            Enumeration enumer = getOverlays().elements();
            while (enumer.hasMoreElements()) {
                Object actor = enumer.nextElement();
                if (actor instanceof PatrolMonkey) {
                    PatrolMonkey monkey = (PatrolMonkey) actor;
                    if (monkey.getSlot() == 0) {
                        sx = 15;
                        sy = 189;
                    } else if (monkey.getSlot() == 1) {
                        sx = 15 + 90;
                        sy = 189;
                    }
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 25, 50, 12, sx, sy);
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 38, 35, 3, sx + 14, sy + 6);
                    // Fill width scales 35 pixels by life over a maximum: 10 for patrol monkeys
                    // and animated sprites, 20 for walkers, so a walker with 8 life fills 35 × 8 /
                    // 20 = 14 pixels.
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 41, 35 * monkey.getLife() / 10, 3, sx + 14, sy + 6);
                } else if (actor instanceof Walker) {
                    Walker walker = (Walker) actor;
                    if (walker.getSlot() == 0) {
                        sx = 15;
                        sy = 189;
                    } else if (walker.getSlot() == 1) {
                        sx = 15 + 90;
                        sy = 189;
                    }
                     GameUtils.drawImageClipped(g, resources.bloodImage, 0, 13, 50, 11, sx, sy);
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 38, 35, 3, sx + 14, sy + 4);
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 41, 35 * walker.getLife() / 20, 3, sx + 14, sy + 4);
                } else if (actor instanceof AnimatedSprite) {
                	AnimatedSprite tiger = (AnimatedSprite) actor;
                    if (tiger.getSlot() == 0) {
                        sx = 15;
                        sy = 189;
                    } else if (tiger.getSlot() == 1) {
                        sx = 15 + 90;
                        sy = 189;
                    }
                   
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 0, 50, 12, sx, sy);
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 38, 35, 3, sx + 14, sy + 6);
                    GameUtils.drawImageClipped(g, resources.bloodImage, 0, 41, 35 * tiger.getLife() / 10, 3, sx + 14, sy + 6);
                }
            }
        }
    }

    /**
     * Display visual elements.
     *
     * @param g Graphics object
     */
    public void render(Graphics g) {
        // Only the buy-level screen hides the world and HUD. Ranking and buy-life draw their panel
        // over a rendered world.
        if (state != STATE_BUY_LEVEL) {
            super.render(g);
            drawHud(g);
        }
           
        switch (state) {
            case STATE_PLAY:
                drawPlay(g);                
                break;
            case STATE_FADE_IN:
                drawCurtain(g);
                break;
            case STATE_STAGE_CLEAR:
                drawStageBadge(g);
                break;
            case STATE_FADE_OUT:
                drawCurtainClosing(g);
                break;
            case STATE_GAME_MENU:
                drawMenuButtons(g);
                break;
            case STATE_DEATH:
            	drawResultBadge(g);
                break;
            case STATE_BUY_LEVEL:
            	g.setColor(255, 100, 100);
            	g.fillRect(0, 0, 176, 204);
            	g.setColor(0,0,0);
            	g.drawString("发送短信买关:",10,15,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击确定将进入",10,15+20,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  下一关,资费1元",10,15+20*2,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击5键确定发送。",10,15+20*3,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击右软件键返回。",10,15+20*4,Graphics.TOP|Graphics.LEFT);
            	
            	break;
            case STATE_RANKING:
            	g.setColor(255, 100, 100);
            	g.fillRect(0, 0, 176, 204);
            	g.setColor(0,0,0);
            	g.drawString("获取排名:",10,15,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  与所有玩家分享",10,15+20,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  快乐,资费1元",10,15+20*2,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击5键确定发送。",10,15+20*3,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击右软件键返回。",10,15+20*4,Graphics.TOP|Graphics.LEFT);
            	
            	break;
            case STATE_BUY_LIFE:           	
            	g.setColor(255, 100, 100);
            	g.fillRect(0, 0, 176, 204);
            	g.setColor(0,0,0);
            	g.drawString("发送短信买命:",10,15,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击买命将获得",10,15+20,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  三条命,资费1元",10,15+20*2,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击5键确定发送。",10,15+20*3,Graphics.TOP|Graphics.LEFT);
            	g.drawString("  点击右软件键返回。",10,15+20*4,Graphics.TOP|Graphics.LEFT);
            }
        // Drawn last so the paused badge sits above every state's overlay.
        if (gamePaused) {
            GameUtils.drawImageClipped(g, resources.textBox, 0, 56, 47, 18, 64, 93);
        }
    }

    /**
     * Returns true only when the message was sent and the connection closed without error. Any
     * throwable while opening or sending, a connection that never opened, or a failing close all
     * return false.
     */
    public boolean sendSms(String to, String message) {
        MessageConnection smsconn = null;
        boolean success = true;
        try {
            smsconn = (MessageConnection) Connector.open("sms://" + to);
            TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);            
            txtmessage.setAddress("sms://" + to);
            txtmessage.setPayloadText(message);
            smsconn.send(txtmessage);
        } catch (Throwable t) {
            success = false;
        }
        if (smsconn != null) {
            try {
                smsconn.close();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return success;
    }
}
