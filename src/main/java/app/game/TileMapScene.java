/*
 * Loads a tile map from a binary resource, scrolls a camera over it, draws a parallax background,
 * tiles, sprites, overlays and the player, and moves actors with tile collision and gravity. load
 * reads the tile size, a table of tile kinds, the tile id grid, checkpoints, the player's depth
 * and timer, and then subclass data through readExtra. It then places the camera, and it
 * dereferences player, so setPlayer must run before load, update or render. Each update moves the
 * player and nearby sprites through moveActor, which asks findBlocker and queryTile using the
 * shared TileQuery fields, and then runs checkCollisions, which reports hits to onCollide. render
 * first moves the scroll according to cameraMode, then draws everything offset by it.
 */
package app.game;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for tile-map scenes; subclasses may read their own data in readExtra and react to contacts
 * in onCollide.
 */
public abstract class TileMapScene extends Scene implements GameListener {

	/* Общие настройки tile-map игры
	   ----------------------------- */

    public final int ALIGN_START = 0;
    public final int ALIGN_CENTER = 1;
    public final int ALIGN_END = 2;
    public final int ALIGN_FILL = 3;

	/**
	 * Visible area in pixels, used for tile culling, sprite culling, the update band and camera
	 * clamping.
	 */
	private int viewWidth = 176;
	private int viewHeight = 204;

	/**
	 * Set in load as the map size in cells times tileSize.
	 */
	private int mapPixelWidth;
	private int mapPixelHeight;
	private int mapWidth;				// размеры map в клетках
	private int mapHeight;

    private int tileSize;				// размер одной клетки в пикселях

	/**
	 * Added to world coordinates when drawing; each recomputation clamps it to [viewWidth -
	 * mapPixelWidth, 0], so it is zero or negative when the map is wider than the view. Example:
	 * view 176 and map 640 give a range of -464 to 0.
	 */
	private int scrollX;				// смещение для скроллинга содержится ТОЛЬКО в этом классе
	private int scrollY;

	/**
	 * findBlocker overwrites hitA and hitB on every call and returns hitB itself, so any result
	 * that must survive the next findBlocker call is copied into hitC through queryTile.
	 */
	private TileQuery hitA = new TileQuery();		// в этих нехиленьких полях хранятся данные о проверяемых тайлах
	private TileQuery hitB = new TileQuery();		// во избежании создания new TileQuery
	private TileQuery hitC = new TileQuery();		// moveActor's blocking tile, copied out of hitB

    /**
     * Added to an actor's stepY (its vertical step) on each moveActor call, unless the actor
     * is animating.
     */
    private int gravity = 1; //фиксированное ускорение

    /**
     * Defaults to 0, which equals CAMERA_CENTER.
     */
    private int cameraMode;
    public final int CAMERA_CENTER = 0;
    public final int CAMERA_CLAMP = 1;

    /**
     * Indexed [row][col]; id 0 is not drawn, and a nonzero id is also an index into tileTypes,
     * whose byte is the kind that queryTile reports (1 and 3 block, 2 blocks only from above).
     */
    private byte[][] tileIds;			// справочник всех id тайлов на поле со всей map, считанный из файла
    private byte[] tileTypes;			// справочник видов тайлов

    private Sprite player;

    /**
     * The lookup in load takes the first point whose x exceeds player.x, so it assumes the points
     * are in ascending x.
     */
    private Point[] checkpoints;

	/**
	 * Drawn in list order before overlays; the player is drawn after both.
	 */
	public Vector/*<Sprite>*/ sprites = new Vector();

    public Vector/*<Sprite>*/ overlays = new Vector();	// игровые спрайты, находящиеся ПОВЕРХ всей map


	//-----------------------Скроллинг с параллаксом-----------------------
	private Image tileSheet;			// картинка с тайлами map
	private Image backgroundImage;
	/**
	 * Half the map width, rounded down to whole background tiles; render maps the full scroll
	 * range onto this many background pixels.
	 */
	private int bgScrollRange;

	int backgroundTileWidth;
	int backgroundTileHeight;
	//---------------------------------------------------------------------


    public void load(String path, Image tileSheet, Image backgroundImage) {

        sprites.removeAllElements();
        overlays.removeAllElements();

        scrollX = 0;
        scrollY = 0;

        this.tileSheet = tileSheet;
        this.backgroundImage = backgroundImage;

		DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(path));
		try {
			// Read as a signed byte; render and toTile divide by it, so it must be positive.
			tileSize = dis.readByte();

			tileTypes = new byte[dis.readByte()];
			for (int i=0; i<tileTypes.length; i++) {
				tileTypes[i] = dis.readByte();
			}

			// Java evaluates array dimensions left to right, so the first int is the row count and
			// the second the column count; the cells that follow are read row by row.
			tileIds = new byte[dis.readInt()][dis.readInt()];

			for (int y=0; y<tileIds.length; y++) {
				for (int x=0; x<tileIds[y].length; x++) {
					tileIds[y][x] = dis.readByte();
				}
			}


            checkpoints = new Point[dis.readInt()];
            for (int i = 0; i < checkpoints.length; i++)
            {
                checkpoints[i] = new Point(dis.readInt(),dis.readInt());
            }

            // Ищется последний checkpoint не правее игрока
            int count;
            // Example with checkpoints at x 0, 100 and 200: player.x 150 stops at index 2 and
            // steps back to 1 (x 100); player.x -5 gives -1 and uses the first point; player.x 250
            // ends the loop at 3 and uses the last point.
            for (count = 0; count < checkpoints.length; count++)
            {

                if (checkpoints[count].x > player.x)
                {
                    count--;
                    break;
                }
            }
            if (count < 0)
            {
                player.setPosition(checkpoints[0].x, checkpoints[0].y);
            } else if (count == checkpoints.length)
            {

                player.setPosition(checkpoints[count - 1].x, checkpoints[count - 1].y);
            } else
            {
                player.setPosition(checkpoints[count].x, checkpoints[count].y);

            }


            // The two ints after the checkpoints are the player's depth and timer.
            player.setDepth(dis.readInt());

            player.setTimer(dis.readInt()); //состояние таймера


            // Runs before mapWidth and the other sizes are set below, so inside readExtra the size
            // getters still return the values from any earlier load.
            readExtra(dis);

			mapWidth = tileIds[0].length;
			mapHeight = tileIds.length;
			mapPixelWidth = toPixels(mapWidth);
			mapPixelHeight = toPixels(mapHeight);

            //Пытемся подогнать бэкграунд тайл
			bgScrollRange = mapPixelWidth / (2*backgroundImage.getWidth()) * backgroundImage.getWidth();
			backgroundTileWidth = backgroundImage.getWidth();
			backgroundTileHeight = backgroundImage.getHeight();

            // With both deltas 0, the two conditions below are <= 88 and >= 88 for a 176 view, so
            // together they cover every value and this branch always centres the player. Example:
            // player centre 300 on a 640 map gives 88 - 300 = -212, which is inside [-464, 0].
            // When the map is narrower than the view, the second clamp wins and the scroll becomes
            // positive.
            if (cameraMode == CAMERA_CENTER) {
                int deltaX = 0;
                int deltaY = 0;
                int newPlayerCenterX = player.x + player.width/2 + scrollX + deltaX;
                if(newPlayerCenterX <= viewWidth/2-deltaX)
                {
                    scrollX = viewWidth/2-deltaX - (player.x + player.width/2);
                    scrollX = scrollX < 0 ? scrollX : 0;
                    scrollX = scrollX > viewWidth - mapPixelWidth ? scrollX : viewWidth - mapPixelWidth;

                    scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
                    scrollY = scrollY < 0 ? scrollY : 0;
                    scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
                } else
	            if(newPlayerCenterX >= viewWidth/2+deltaX)
	            {
                    scrollX = viewWidth/2+deltaX - (player.x + player.width/2);
	                scrollX = scrollX < 0 ? scrollX : 0;
	                scrollX = scrollX > viewWidth - mapPixelWidth ? scrollX : viewWidth - mapPixelWidth;

	                scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
	                scrollY = scrollY < 0 ? scrollY : 0;
	                scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
	            }
            } else if (cameraMode == CAMERA_CLAMP)
            {
                int deltaY = 0;
            	int newScrollX = viewWidth/2-(player.x + player.width/2);
            	newScrollX = newScrollX < 0 ? newScrollX : 0;
            	newScrollX = newScrollX > viewWidth - mapPixelWidth ? newScrollX : viewWidth - mapPixelWidth;
            	// scrollX was reset to 0 above, so any negative clamped value is taken here.
            	if(newScrollX < scrollX)
            		scrollX = newScrollX;

                scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
                scrollY = scrollY < 0 ? scrollY : 0;
                scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
            }


        } catch (Exception e) {
            // A read failure is printed and loading stops there, keeping whatever fields were
            // already set.
            e.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes row before col, unlike queryTile; indices outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setTile(int row, int col, byte id)
    {
        tileIds[row][col] = id;
    }

	/**
	 * Hook for subclass data stored after the player's timer; the stream is closed by load
	 * afterwards.
	 */
	protected void readExtra(DataInputStream dis) throws Exception {
	}
    
	/**
	 * Attaches the sprite to this scene before listing it; removeSprite only removes it from the
	 * list.
	 */
	public void addSprite(Sprite sprite) {
		sprite.setScene(this);
		sprites.addElement(sprite);
    }

    public void removeSprite(Sprite sprite) {
        sprites.removeElement(sprite);
    }

	public void clearSprites() {
		sprites.removeAllElements();
	}


	public void addOverlay(Sprite sprite) {
		sprite.setScene(this);
		overlays.addElement(sprite);
    }

    public void removeOverlay(Sprite sprite) {
		overlays.removeElement(sprite);
    }

	/**
	 * Returns the live vector, so changes made by the caller affect drawing and update.
	 */
	public Vector getOverlays() {
		return overlays;
	}

    public void clearOverlays() {
        overlays.removeAllElements();
    }

	public int getOverlayCount() {
		return overlays.size();
	}


	/**
	 * Must be called before load, update or render, which all dereference player.
	 */
	public void setPlayer(Sprite player) {
		player.setScene(this);
		this.player = player;
    }

	public Sprite getPlayer() {
		return player;
	}


	/**
	 * Added to stepY on each moveActor call for a non-animating actor; it is not scaled by ticks.
	 */
	public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }


	public void setCameraMode(int cameraMode) {
		this.cameraMode = cameraMode;
	}
	
	public int getCameraMode() {
		return cameraMode;
	}
	
	
	public int getTileSize() {
		return tileSize;
	}

	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public int getMapPixelWidth() {
		return mapPixelWidth;
	}

	public int getMapPixelHeight() {
		return mapPixelHeight;
	}


    /**
     * Fills the given query instead of allocating one. A column outside the map reports kind 1, so
     * the left and right edges act as walls. A row outside the map within valid columns reports
     * kind 0, so actors can pass above the top and fall below the bottom. Inside the map the kind
     * comes from tileTypes at the tile id.
     */
    public void queryTile(int col, int row, TileQuery cell) {

		cell.col = col;
		cell.row = row;

		if((col >= 0) && (col < mapWidth)) {
	        if((row >= 0) && (row < mapHeight)) {
	            cell.value = tileIds[row][col];
	            cell.kind = tileTypes[tileIds[row][col]];
	            return;
	        }
	        cell.value = 0;
	        cell.kind = 0;
	        return;
	    }
		cell.value = 0;
		cell.kind = 1;
	}

	
    // ----- here comes the logic part of motion kit  -----


    public void render(Graphics g) {

		// Here the camera moves only toward the side the player walks: left needs stepX < 0
		// with the centre left of mid-view, right needs stepX > 0. Vertical scroll changes
		// only together with horizontal.
		if (cameraMode == CAMERA_CENTER) {
            // With both deltas 0, the dead zone is the single centre line, so the camera tracks
            // the player exactly while they walk toward the view edge.
            int deltaX = 0;
            int deltaY = 0;
            int newPlayerCenterX = player.x + player.width/2 + scrollX + deltaX;
            if(newPlayerCenterX <= viewWidth/2-deltaX && player.stepX < 0)
            {
                scrollX = viewWidth/2-deltaX - (player.x + player.width/2);
                scrollX = scrollX < 0 ? scrollX : 0;
                scrollX = scrollX > viewWidth - mapPixelWidth ? scrollX : viewWidth - mapPixelWidth;

                scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
                scrollY = scrollY < 0 ? scrollY : 0;
                scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
            } else if(newPlayerCenterX >= viewWidth/2+deltaX && player.stepX > 0)
            {
                scrollX = viewWidth/2+deltaX - (player.x + player.width/2);
                scrollX = scrollX < 0 ? scrollX : 0;
                scrollX = scrollX > viewWidth - mapPixelWidth ? scrollX : viewWidth - mapPixelWidth;

                scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
                scrollY = scrollY < 0 ? scrollY : 0;
                scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
        	}
		} else if (cameraMode == CAMERA_CLAMP) {
            // scrollX only ever decreases here, so the camera never moves back to the left;
            // moveActor keeps the player from leaving the view on that side.
            int deltaY = 0;
        	int newScrollX = viewWidth/2-(player.x + player.width/2);
        	newScrollX = newScrollX < 0 ? newScrollX : 0;
        	newScrollX = newScrollX > viewWidth - mapPixelWidth ? newScrollX : viewWidth - mapPixelWidth;
        	if(newScrollX < scrollX)
        		scrollX = newScrollX;

            scrollY = viewHeight/2-deltaY - (player.y + player.height/2);
            scrollY = scrollY < 0 ? scrollY : 0;
            scrollY = scrollY > viewHeight - mapPixelHeight ? scrollY : viewHeight - mapPixelHeight;
		}

		// Прорисовка тайлов, попавших в видимую область
		int fromCol = -scrollX / tileSize;
		int toCol = fromCol + viewWidth / tileSize + 1;

		int fromRow = -scrollY / tileSize;
		int toRow = fromRow + viewHeight / tileSize + 1;

		fromCol = fromCol < 0 ? 0 : fromCol;
		toCol = mapWidth - 1 < toCol ? mapWidth - 1 : toCol;
		fromRow = fromRow < 0 ? 0 : fromRow;
		toRow = mapHeight - 1 < toRow ? mapHeight - 1 : toRow;

            int bgPrim, bgShift, bgX;

        bgX = 0;
        // Maps the scroll position from [0, mapPixelWidth - viewWidth] onto [0, bgScrollRange -
        // viewWidth], then takes it modulo the tile width. Example: map 640, view 176, range 300,
        // scrollX -212 give 212 * 124 / 464 = 56, so the first piece starts 56 pixels into the
        // image and is 44 wide, and later pieces are whole tiles.
        bgShift = -scrollX * (bgScrollRange - viewWidth) / (mapPixelWidth - viewWidth) % backgroundTileWidth;
        while(bgX < viewWidth) {
            bgPrim = backgroundTileWidth - bgShift;

            GameUtils.drawImageClipped(g, backgroundImage, bgShift, 0, bgPrim, backgroundTileHeight, bgX, 0);
            bgX += bgPrim;
            bgShift = 0;
        }


		int tileX, tileY;
		int tsX, tsY;
        // Number of tile cells across the sheet image.
        int tilesPerRow = tileSheet.getWidth() / tileSize;

		for(int row = fromRow; row <= toRow; row++) {
        	for(int col = fromCol; col <= toCol; col++) {
            	byte tileValue = tileIds[row][col];

            	if(tileValue != 0) {
                    tileX = (col * tileSize);
                    tileY = (row * tileSize);

            		// Id v picks sheet cell v - 1 in row-major order. Example: 8 cells per row and
            		// id 10 give column 1, row 1.
            		tsX = (tileValue - 1) % tilesPerRow;
            		tsY = (tileValue - 1) / tilesPerRow;
                    GameUtils.drawImageClipped(g, tileSheet,
                                    tsX * tileSize, tsY * tileSize, tileSize, tileSize,
                                    scrollX + tileX, scrollY + tileY);
            	}
        	}
    	}

        // отрисовка спрайтов, попавших в видимую область

		Enumeration sp = sprites.elements();
		Sprite sprite;
		while(sp.hasMoreElements()) {
			sprite = (Sprite) (sp.nextElement());
			// Draws only sprites whose box overlaps the view rectangle in world coordinates.
			if(-scrollX < sprite.x + sprite.width && sprite.x < -scrollX + viewWidth &&
                    -scrollY < sprite.y + sprite.height && sprite.y < -scrollY + viewHeight)
			sprite.draw(g, scrollX, scrollY);
		}
		sp = overlays.elements();
		while(sp.hasMoreElements()) {
			sprite = (Sprite) (sp.nextElement());
			if(-scrollX < sprite.x + sprite.width && sprite.x < -scrollX + viewWidth &&
                    -scrollY < sprite.y + sprite.height && sprite.y < -scrollY + viewHeight)
			sprite.draw(g, scrollX, scrollY);
        }
        // The player is drawn last and without the visibility test.
        player.draw(g, scrollX, scrollY);
	}

    /**
     * The player moves first, then sprites and overlays inside a band reaching half a view beyond
     * each side of the screen; those outside are neither updated nor removed until they come back
     * into the band. Flying sprites skip moveActor.
     */
    public void update(int ticks) {
        player.update(ticks);

        moveActor(player, ticks);

        Sprite sprite;
        for(int i = 0; i < sprites.size(); i++) {
            sprite = (Sprite) (sprites.elementAt(i));
            if(-scrollX - viewWidth/2 < sprite.x + sprite.width && sprite.x < -scrollX + viewWidth*3/2) {
                if(sprite.isDestroyed()) {
                    // Removing shifts later elements down, so the same index is read again.
                    removeSprite(sprite);
                    i--;
                    continue;
                }
                sprite.update(ticks);
                if(!(sprite.isFlying()))
                    moveActor(sprite, ticks);
            }
        }
        for(int i = 0; i < overlays.size(); i++) {
            sprite = (Sprite) (overlays.elementAt(i));
            if(-scrollX - viewWidth/2 < sprite.x + sprite.width && sprite.x < -scrollX + viewWidth*3/2) {
                // Same removal and re-read of the index as for sprites.
                if(sprite.isDestroyed()) {
                    removeOverlay(sprite);
                    i--;
                    continue;
                }
                sprite.update(ticks);
                if(!(sprite.isFlying()))
                    moveActor(sprite, ticks);
            }
        }
        // Only the player is tested against other sprites; sprites are not tested against each
        // other.
        checkCollisions(player);
    }

    // ----- here comes the physical part of motion kit -----

    private void moveActor(Sprite actor, final int ticks) {

        // Moves by stepX pixels horizontally, then by stepY vertically, stopping flush
        // against a blocking tile. Among several hits, a tile with value 3 replaces an earlier
        // one.
        TileQuery hit, badHit = null;

        // Флажок «Есть ли на пути стена» (спрайтам всегда можно наезжать на друг друга)
        boolean stopX = false;
    	// stepX is the move in pixels for this call; the horizontal pass runs before the vertical
    	// one.
    	int deltaX = actor.stepX;
	    int unlimBorderX = actor.x + deltaX;

	    if(deltaX > 0) {
            // Probes the leading edge at every tileSize pixels from the top, and the probe below
            // adds the bottom row, so each tile row the actor covers is checked. Example: height
            // 20 and tileSize 16 probe y, y + 16 and y + 19.
            for(int y = actor.y; y <= actor.y + actor.height - 1; y += tileSize) {
                hit = findBlocker(actor.x + actor.width - 1, y, unlimBorderX + actor.width - 1, y);
                if(hit != null) {
                    stopX = true;
                    // Copies the hit into hitC because the next findBlocker call reuses hitB; a
                    // later tile with value 3 replaces an earlier hit.
                    if(badHit == null || hit.value == 3) queryTile(hit.col, hit.row, badHit = hitC);
                }
            }

            hit = findBlocker(actor.x + actor.width - 1, actor.y + actor.height - 1,
                                unlimBorderX + actor.width - 1, actor.y + actor.height - 1);
            if(hit != null) {
                stopX = true;
                if(badHit == null || hit.value == 3)
                    queryTile(hit.col, hit.row, badHit = hitC);
            }

            if(stopX) {
                // Puts the right edge flush against the blocking column. Example: column 10,
                // tileSize 16, width 12 give x = 148, so the right edge is at 159.
                actor.x = badHit.col * tileSize - actor.width;
                // Объект упирается в препятствие
                actor.resetStepX();

                // depth becomes 1 on rightward steps and 0 on leftward steps. Timer 3 is never
                // changed by moveActor once set; otherwise a kind-3 tile sets 3, and blocked or
                // standing sets 0.
                actor.depth = 1;
                if (actor.timer != 3) {
                    if (badHit.kind == 3) {
                        actor.setTimer(3);
                    } else if (actor.visible) {
                        actor.setTimer(0);
                    }
                }
            } else {
                    // Идёт движение вправо
                    actor.x = unlimBorderX;
                    actor.depth = 1;
                    // Timers 0 and 1 are set only while visible is true; moveActor sets visible
                    // true only on landing, and the vertical pass below may then overwrite the
                    // timer with 2.
                    if (actor.timer != 3 && actor.visible) {
                        actor.setTimer(1);
                    }

            }
	    } else
	    if(deltaX < 0) {
            for(int y = actor.y; y <= actor.y + actor.height - 1; y += tileSize) {
                hit = findBlocker(actor.x, y, unlimBorderX, y);
                if(hit != null) {
                    stopX = true;
                    if(badHit == null || hit.value == 3) queryTile(hit.col, hit.row, badHit = hitC);
                }
            }

            hit = findBlocker(actor.x, actor.y + actor.height - 1,
                                unlimBorderX, actor.y + actor.height - 1);
            if(hit != null) {
                stopX = true;
                if(badHit == null || hit.value == 3)
                    queryTile(hit.col, hit.row, badHit = hitC);
            }

            if(stopX) {
                // Объект упирается в препятствие
                actor.x = (badHit.col + 1) * tileSize;
	            actor.resetStepX();

                actor.depth = 0;
                if (actor.timer != 3) {
                    if (badHit.kind == 3) {
                        actor.setTimer(3);
                    } else if (actor.visible) {
                        actor.setTimer(0);
                    }
                }
            } else {
                // Идёт движение влево
                actor.x = unlimBorderX;
                actor.depth = 0;
                if (actor.timer != 3 && actor.visible) {
                    actor.setTimer(1);
                }
            }
	    } else {
            if (actor.timer != 3 && actor.visible) {// игрок стоит на месте
                actor.setTimer(0);
            }
        }

        // Ускорение свободного падения
        if(!(actor.isAnimating()))
    	    actor.stepY += gravity;

        // Флажок «Есть ли под ногами твёрдая земля» (спрайтам всегда можно падать друг на друга)
        boolean stopY = false;
        badHit = null;  // the vertical step finds its own blocking tile
        // deltaX and unlimBorderX are reused for the vertical step and the target y.
        deltaX = actor.stepY;
        unlimBorderX = actor.y + deltaX;

        if(deltaX > 0) {
            // Probes the bottom edge at every tileSize pixels across, plus the right edge below.
            for(int x = actor.x; x <= actor.x + actor.width - 1; x += tileSize) {
                hit = findBlocker(x, actor.y + actor.height - 1, x, unlimBorderX + actor.height - 1);
                if(hit != null) {
                    stopY = true;
                            if(badHit == null || hit.value == 3)
                                queryTile(hit.col, hit.row, badHit = hitC);
                        }
                    }

                    hit = findBlocker(actor.x + actor.width - 1, actor.y + actor.height - 1,
                                        actor.x + actor.width - 1, unlimBorderX + actor.height - 1);
                    if(hit != null) {
                        stopY = true;
                        if(badHit == null || hit.value == 3)
                            queryTile(hit.col, hit.row, badHit = hitC);
                    }


                    if(stopY) {
                        // Puts the feet on top of the blocking row. Example: row 12, tileSize 16,
                        // height 20 give y = 172.
                        actor.y = badHit.row * tileSize - actor.getHeight();
                        actor.resetStepY();
                        actor.visible = true;

                        if (actor.timer != 3) {
                            if (badHit.kind == 3) {
                                actor.setTimer(3);
                            }
                        }
                    } else {
                        // Идёт падение
                        actor.y = unlimBorderX;
                        actor.visible = false;
                        if (actor.timer != 3) {
                            // Only an actor that has fallen out of the map dies.
                            if (actor.y > mapPixelHeight) {
                                actor.setTimer(3);
                            } else {
                                actor.setTimer(2);
                            }
                        }
                    }
        } else
        if(deltaX < 0) {
            for(int x = actor.x; x <= actor.x + actor.width - 1; x += tileSize) {
                hit = findBlocker(x, actor.y, x, unlimBorderX);
                if(hit != null) {
                    stopY = true;
                        if(badHit == null || hit.value == 3) queryTile(hit.col, hit.row, badHit = hitC);
                    }
                }

                hit = findBlocker(actor.x + actor.width - 1, actor.y,
                                    actor.x + actor.width - 1, unlimBorderX);
                if(hit != null) {
                    stopY = true;
                    if(badHit == null || hit.value == 3)
                        queryTile(hit.col, hit.row, badHit = hitC);
                }

                if(stopY) {
                    // Объект врезается головой в препятствие
                    actor.y = (badHit.row + 1) * tileSize;
                    actor.resetStepY();
                    actor.visible = false;
                    if (actor.timer != 3) {
                        if (badHit.kind == 3) {
                            actor.setTimer(3);
                        } else {
                            actor.setTimer(2);
                        }
                    }
                } else {
                    // Идёт взлёт
                    actor.y = unlimBorderX;
                    actor.visible = false;
                    if (actor.timer != 3) {
                        actor.setTimer(2);
                    }
                }
        }
		// In CAMERA_CLAMP the scroll never returns leftward, so the player is stopped at the left
		// edge of the view.
		if((cameraMode == CAMERA_CLAMP) && actor == player) {
			if(player.x + scrollX < 0) {
				// Герой упирается в конец экрана
				player.x = -scrollX;
                player.resetStepX();
                if (actor.timer != 3 && actor.visible) {
                    actor.setTimer(0);
                }
			}
		}
    }

    // Возвращает первый блокирующий тайл на отрезке между двумя точками, либо null
    private TileQuery findBlocker(int fromX, int fromY, int toX, int toY) {
        // One step sign serves both axes; each caller's segment varies along one axis only, so the
        // sign follows whichever coordinate decreases, and the scan runs from the start point, so
        // the first blocker found is the nearest along the move.
        int xStep = 1;
		if((fromX > toX) || (fromY > toY))
        xStep = -1;

		int fromCol = toTile(fromX), fromRow = toTile(fromY);
		int toCol = toTile(toX), toRow = toTile(toY);

	    // Only hitA.row is used: a kind-2 tile blocks only on a downward segment and only outside
	    // the starting row, so it never blocks sideways or upward moves, nor an actor already
	    // overlapping it.
	    queryTile(fromCol, fromRow, hitA);
    	for(int col = fromCol; (xStep == 1 ? col <= toCol : col >= toCol); col += xStep) {
        	for(int row = fromRow; (xStep == 1 ? row <= toRow : row >= toRow); row += xStep) {
            	queryTile(col, row, hitB);
            	if(fromRow < toRow && hitB.kind == 2 && hitA.row != hitB.row) {
            		// Returns the shared hitB, which the next call overwrites.
            		return hitB;	
				}
				if(hitB.kind == 1 || hitB.kind == 3) {
					return hitB;
				}
			}
		}
		return null;
	}

	private int toPixels(int tile) {
		return tile * tileSize;
	}

	/**
	 * Rounds toward negative infinity, since Java division truncates toward zero. Example with
	 * tileSize 16: -1 gives -1, -16 gives -1, -17 gives -2.
	 */
	private int toTile(int pixel) {
		if(pixel < 0 && pixel % tileSize != 0)
			return (pixel / tileSize - 1);
		return pixel / tileSize;
	}

	/**
	 * A non-solid sprite checks nothing; each solid sprite or overlay overlapping it causes one
	 * onCollide call with that other sprite, on each update.
	 */
	public void checkCollisions(Sprite sprite) {

		if(!sprite.isSolid()) return;

		Enumeration sp = sprites.elements();
		Sprite bro;

		while(sp.hasMoreElements()) {
			bro = (Sprite) (sp.nextElement());

			if(bro.isSolid() && sprite.collidesWith(bro)) {
				onCollide(bro);
			}
		}

		sp = overlays.elements();
		while(sp.hasMoreElements()) {
			bro = (Sprite) (sp.nextElement());

			if(bro.isSolid() && sprite.collidesWith(bro)) {
				onCollide(bro);
			}
		}
    }

	/**
	 * Hook for subclasses; receives the sprite the player touched.
	 */
	public void onCollide(Sprite sprite) {
	}

}
