import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the current level's tile grid, its scroll offsets and the shared tile images, and spawns
 * objects for tiles the first time they are painted.
 */
final class GameMap {

    /**
     * The associated game camera used to scroll the view around the game level.
     */
    private Camera camera;

    /**
     * The horizontal scroll offset of the map in pixels.
     */
    int offsetX;

    /**
     * The vertical scroll offset of the map in pixels.
     */
    int offsetY;

    /**
     * The total pixel width of the map.
     *
     * @see #loadMap(String)
     */
    int mapPixelWidth;

    /**
     * The total pixel height of the map.
     *
     * @see #loadMap(String)
     */
    int mapPixelHeight;

    /**
     * The number of tile columns of the game map.
     *
     * @see #loadMap(String)
     */
    private int tileCols;

    /**
     * The number of tile rows of the game map.
     *
     * @see #loadMap(String)
     */
    private int tileRows;

    /**
     * A two dimensional array representing the tiles in the current map. The array is filled from
     * the level's map resource file.
     *
     * @see #loadMap(String)
     */
    int[][] tiles;

    /**
     * Marks tiles whose object has already been spawned; reset for every tile loadMap reads.
     * Static, so shared by all GameMap instances.
     */
    private static boolean[][] spawned;

    static Image[] blockImages;
    static Image ladderImage;
    static Image halfBlockImage;
    static Image[] coinImages;
    static Image[] appleImages;
    static Image[] switchOffImages;
    static Image[] switchOnImages;
    static Image[] switchMidImages;
    static Image[] treasureImages;
    static Image[] treasureOpenImages;
    static Image[] treasureClosedImages;

    /**
     * Creates a new GameMap object, fills the per-level settings and loads the block, ladder, coin,
     * apple, switch and treasure images.
     */
    GameMap(Camera currentCamera) {
        camera = currentCamera;
        // The largest level is 80 columns by 50 rows, which fits both the 105 by 105 tile grid and
        // the 103 by 103 spawned grid.
        tiles = new int[105][105];
        spawned = new boolean[103][103];

        // Per-level settings, indexed by level number
        LevelConfig.rows = new int[30];
        LevelConfig.columns = new int[30];
        LevelConfig.startX = new int[30];
        LevelConfig.startY = new int[30];
        LevelConfig.goalX = new int[30];
        LevelConfig.goalY = new int[30];
        LevelConfig.timeLimit = new int[30];

        // Number of tile columns of each level
        LevelConfig.columns[1] = 25;
        LevelConfig.columns[2] = 25;
        LevelConfig.columns[3] = 50;
        LevelConfig.columns[4] = 25;
        LevelConfig.columns[5] = 75;
        LevelConfig.columns[6] = 35;
        LevelConfig.columns[7] = 30;
        LevelConfig.columns[8] = 30;
        LevelConfig.columns[9] = 30;
        LevelConfig.columns[10] = 50;
        LevelConfig.columns[11] = 25;
        LevelConfig.columns[12] = 25;
        LevelConfig.columns[13] = 40;
        LevelConfig.columns[14] = 35;
        LevelConfig.columns[15] = 30;
        LevelConfig.columns[16] = 60;
        LevelConfig.columns[17] = 40;
        LevelConfig.columns[18] = 40;
        LevelConfig.columns[19] = 40;
        LevelConfig.columns[20] = 40;
        LevelConfig.columns[21] = 25;
        LevelConfig.columns[22] = 30;
        LevelConfig.columns[23] = 50;
        LevelConfig.columns[24] = 70;
        LevelConfig.columns[25] = 40;
        LevelConfig.columns[26] = 80;
        LevelConfig.columns[27] = 40;

        // Number of tile rows of each level
        LevelConfig.rows[1] = 25;
        LevelConfig.rows[2] = 25;
        LevelConfig.rows[3] = 40;
        LevelConfig.rows[4] = 30;
        LevelConfig.rows[5] = 50;
        LevelConfig.rows[6] = 50;
        LevelConfig.rows[7] = 30;
        LevelConfig.rows[8] = 30;
        LevelConfig.rows[9] = 50;
        LevelConfig.rows[10] = 50;
        LevelConfig.rows[11] = 25;
        LevelConfig.rows[12] = 25;
        LevelConfig.rows[13] = 25;
        LevelConfig.rows[14] = 35;
        LevelConfig.rows[15] = 30;
        LevelConfig.rows[16] = 30;
        LevelConfig.rows[17] = 40;
        LevelConfig.rows[18] = 40;
        LevelConfig.rows[19] = 25;
        LevelConfig.rows[20] = 25;
        LevelConfig.rows[21] = 25;
        LevelConfig.rows[22] = 30;
        LevelConfig.rows[23] = 50;
        LevelConfig.rows[24] = 35;
        LevelConfig.rows[25] = 30;
        LevelConfig.rows[26] = 40;
        LevelConfig.rows[27] = 30;

        LevelConfig.startX[1] = 120;
        LevelConfig.startY[1] = 50;
        LevelConfig.goalX[1] = 50;
        LevelConfig.goalY[1] = 170;
        LevelConfig.timeLimit[1] = 60;

        LevelConfig.startX[2] = 120;
        LevelConfig.startY[2] = 130;
        LevelConfig.goalX[2] = 25;
        LevelConfig.goalY[2] = 50;
        LevelConfig.timeLimit[2] = 80;

        LevelConfig.startX[3] = 120;
        LevelConfig.startY[3] = 20;
        LevelConfig.goalX[3] = 50;
        LevelConfig.goalY[3] = 170;
        LevelConfig.timeLimit[3] = 100;

        LevelConfig.startX[4] = 120;
        LevelConfig.startY[4] = 120;
        LevelConfig.goalX[4] = 50;
        LevelConfig.goalY[4] = 170;
        LevelConfig.timeLimit[4] = 100;

        LevelConfig.startX[5] = 145;
        LevelConfig.startY[5] = 50;
        LevelConfig.goalX[5] = 50;
        LevelConfig.goalY[5] = 170;
        LevelConfig.timeLimit[5] = 150;

        LevelConfig.startX[6] = 50;
        LevelConfig.startY[6] = 150;
        LevelConfig.goalX[6] = 150;
        LevelConfig.goalY[6] = 170;
        LevelConfig.timeLimit[6] = 100;

        LevelConfig.startX[7] = 120;
        LevelConfig.startY[7] = 50;
        LevelConfig.goalX[7] = 50;
        LevelConfig.goalY[7] = 170;
        LevelConfig.timeLimit[7] = 120;

        LevelConfig.startX[8] = 35;
        LevelConfig.startY[8] = 50;
        LevelConfig.goalX[8] = 50;
        LevelConfig.goalY[8] = 170;
        LevelConfig.timeLimit[8] = 80;

        LevelConfig.startX[9] = 120;
        LevelConfig.startY[9] = 120;
        LevelConfig.goalX[9] = 50;
        LevelConfig.goalY[9] = 170;
        LevelConfig.timeLimit[9] = 100;

        LevelConfig.startX[10] = 120;
        LevelConfig.startY[10] = 50;
        LevelConfig.goalX[10] = 50;
        LevelConfig.goalY[10] = 170;
        LevelConfig.timeLimit[10] = 150;

        LevelConfig.startX[11] = 120;
        LevelConfig.startY[11] = 50;
        LevelConfig.goalX[11] = 50;
        LevelConfig.goalY[11] = 170;
        LevelConfig.timeLimit[11] = 60;

        LevelConfig.startX[12] = 35;
        LevelConfig.startY[12] = 50;
        LevelConfig.goalX[12] = 50;
        LevelConfig.goalY[12] = 170;
        LevelConfig.timeLimit[12] = 60;

        LevelConfig.startX[13] = 35;
        LevelConfig.startY[13] = 120;
        LevelConfig.goalX[13] = 150;
        LevelConfig.goalY[13] = 170;
        LevelConfig.timeLimit[13] = 120;

        LevelConfig.startX[14] = 120;
        LevelConfig.startY[14] = 120;
        LevelConfig.goalX[14] = 50;
        LevelConfig.goalY[14] = 170;
        LevelConfig.timeLimit[14] = 100;

        LevelConfig.startX[15] = 35;
        LevelConfig.startY[15] = 50;
        LevelConfig.goalX[15] = 120;
        LevelConfig.goalY[15] = 170;
        LevelConfig.timeLimit[15] = 80;

        LevelConfig.startX[16] = 50;
        LevelConfig.startY[16] = 50;
        LevelConfig.goalX[16] = 190;
        LevelConfig.goalY[16] = 170;
        LevelConfig.timeLimit[16] = 100;

        LevelConfig.startX[17] = 120;
        LevelConfig.startY[17] = 120;
        LevelConfig.goalX[17] = 50;
        LevelConfig.goalY[17] = 170;
        LevelConfig.timeLimit[17] = 80;

        LevelConfig.startX[18] = 120;
        LevelConfig.startY[18] = 140;
        LevelConfig.goalX[18] = 50;
        LevelConfig.goalY[18] = 170;
        LevelConfig.timeLimit[18] = 70;

        LevelConfig.startX[19] = 120;
        LevelConfig.startY[19] = 150;
        LevelConfig.goalX[19] = 50;
        LevelConfig.goalY[19] = 170;
        LevelConfig.timeLimit[19] = 50;

        LevelConfig.startX[20] = 120;
        LevelConfig.startY[20] = 150;
        LevelConfig.goalX[20] = 50;
        LevelConfig.goalY[20] = 170;
        LevelConfig.timeLimit[20] = 40;

        LevelConfig.startX[21] = 120;
        LevelConfig.startY[21] = 20;
        LevelConfig.goalX[21] = 50;
        LevelConfig.goalY[21] = 170;
        LevelConfig.timeLimit[21] = 40;

        LevelConfig.startX[22] = 35;
        LevelConfig.startY[22] = 120;
        LevelConfig.goalX[22] = 60;
        LevelConfig.goalY[22] = 170;
        LevelConfig.timeLimit[22] = 50;

        LevelConfig.startX[23] = 35;
        LevelConfig.startY[23] = 120;
        LevelConfig.goalX[23] = 50;
        LevelConfig.goalY[23] = 170;
        LevelConfig.timeLimit[23] = 100;

        LevelConfig.startX[24] = 35;
        LevelConfig.startY[24] = 150;
        LevelConfig.goalX[24] = 150;
        LevelConfig.goalY[24] = 170;
        LevelConfig.timeLimit[24] = 150;

        LevelConfig.startX[25] = 120;
        LevelConfig.startY[25] = 150;
        LevelConfig.goalX[25] = 50;
        LevelConfig.goalY[25] = 170;
        LevelConfig.timeLimit[25] = 80;

        LevelConfig.startX[26] = 35;
        LevelConfig.startY[26] = 150;
        LevelConfig.goalX[26] = 150;
        LevelConfig.goalY[26] = 170;
        LevelConfig.timeLimit[26] = 100;

        LevelConfig.startX[27] = 120;
        LevelConfig.startY[27] = 150;
        LevelConfig.goalX[27] = 50;
        LevelConfig.goalY[27] = 170;
        LevelConfig.timeLimit[27] = 60;


        try {
            // The images are static, so each new GameMap reloads them. If one load throws, it and
            // the later images keep their previous values (null on the first run) and the error is
            // only printed.
            blockImages =
            SpriteAnimation.splitImage(Image.createImage("/blocks.png"), 0, 0, 1, 1, 16, 16);
            ladderImage = SpriteAnimation.extractImage(Image.createImage("/ladder.png"), 0, 0, 24, 16);
            // An 8-pixel-wide cut of the block sheet, drawn for half-block tiles (54).
            halfBlockImage = SpriteAnimation.extractImage(Image.createImage("/blocks.png"), 0, 0, 8, 16);
            coinImages = SpriteAnimation.splitImage(Image.createImage("/coin.png"), 0, 0, 9, 1, 19,19);
            appleImages = SpriteAnimation.splitImage(Image.createImage("/goldapple.png"), 0, 0, 12, 1, 20,25);
            switchMidImages = SpriteAnimation.splitImage(Image.createImage("/switch.png"),16, 0, 3, 1, 16,23);
            switchOffImages = SpriteAnimation.splitImage(Image.createImage("/switch.png"),0, 0, 1, 1, 16,23);
            switchOnImages = SpriteAnimation.splitImage(Image.createImage("/switch.png"),64,0, 1, 1, 16,23);
            treasureImages = SpriteAnimation.splitImage(Image.createImage("/treasure.png"),0, 0, 1, 1, 64,78);
            treasureOpenImages = SpriteAnimation.splitImage(Image.createImage("/treasure.png"),64, 0, 6, 1, 64,78);
            treasureClosedImages = SpriteAnimation.splitImage(Image.createImage("/treasure.png"),448, 0, 1, 1, 64,78);
        }
        catch(Exception e) {
            System.out.println("Error:38398:" + e);
        }
    }

    /**
     * Loads the given map file for the current level and paints it once.
     */
    final boolean loadMap(String fileName) {
        // tiles is indexed [row][col].
        tileRows = LevelConfig.rows[GameState.currentLevel];
        tileCols = LevelConfig.columns[GameState.currentLevel];
        // Reset per load; only tiles with code 52 add to this count.
        GameState.collectibleCount = 0;

        try{
            InputStream input = getClass().getResourceAsStream("/"+fileName);
            InputStreamReader reader = new InputStreamReader(input);
            for(int row= 0; row < tileRows; row++) {
                for(int col = 0;col < tileCols; col++) {
                    // InputStreamReader.read returns one character code per tile, so tile 49 is
                    // the character '1'. The file is read as one continuous run: line breaks are
                    // not skipped and would be stored as tiles, and past the end of the file read
                    // returns -1.
                    tiles[row][col] = reader.read();
                    spawned[row][col] = false;
                    if(tiles[row][col] == 52){
                        GameState.collectibleCount ++;
                    }

                }
            }

            // Start at the bottom left of the map
            offsetX = 0;
            // A tile is 16 pixels, so << 4 multiplies by 16; e.g. 25 rows give 400 pixels, and
            // offsetY = 400 minus the view height shows the bottom of the map.
            offsetY = (tileRows << 4) - camera.viewHeight;
            mapPixelWidth = tileCols << 4; // shift left
            mapPixelHeight = tileRows << 4; // shift left
            reader.close();
        }
        catch(Exception e)  {
            System.out.println("Exception caught in loadMap():" + e);
            // A missing resource or read error returns false; tiles read before the error stay in
            // the grid.
            return false;
        }

        EffectManager.spawn(124, -99999, -99999);
        try{
            // Errors from this first paint are ignored, and the load still reports success. Its
            // view is the rest of the map from the offsets, so every object there spawns now.
            paintMap(mapPixelWidth - offsetX,mapPixelHeight - offsetY,GameData.canvas.graphics);
        }catch(Exception e){
        }
        return true;
    }

    /**
     * Scroll the background of the current level by the given number of pixels.
     *
     * @param direction 1 left, 2 right, 3 up, 4 down.
     * @param scrollAmount The scroll amount.
     * @param mapViewWidth The width of the map view (display area) in pixels.
     * @param mapViewHeight The height of the map view in pixels.
     */
    final void scroll(int direction, int scrollAmount, int mapViewWidth,
                      int mapViewHeight)
    {
        // Only one direction is handled per call. The offset is clamped to the map, while the
        // camera and hero are shifted the opposite way by the full scrollAmount; e.g. direction 1
        // lowers offsetX and moves the hero right.
        if(direction == 1) {
            // offsetX moves scrollAmount pixels closer to 0, but is a minimum of 0
            offsetX -= scrollAmount;
            if(offsetX < 0) {
                offsetX = 0;
            }
            camera.move(scrollAmount, 0);
            GameState.hero.moveRight(scrollAmount);
        }
        else if(direction == 2) {
            offsetX += scrollAmount;
            // Keeps the view's right edge inside the map, e.g. a 400-pixel map and a 240-pixel
            // view cap offsetX at 160.
            if(offsetX + mapViewWidth >= mapPixelWidth) {
                offsetX = mapPixelWidth - mapViewWidth;
            }
            camera.move(-scrollAmount, 0);
            GameState.hero.moveLeft(scrollAmount);
        }

        // Directions 1 and 2 pass through these checks without effect, since only one value can
        // match.
        if(direction == 3) {
            offsetY -= scrollAmount;
            if(offsetY < 0) {
                offsetY = 0;
            }
            camera.move(0, scrollAmount);
            GameState.hero.moveDown(scrollAmount);
            return;
        }
        if(direction == 4) {
            offsetY += scrollAmount;
            if(offsetY + mapViewHeight >= mapPixelHeight) {
                offsetY = mapPixelHeight - mapViewHeight;
            }
            camera.move(0, -scrollAmount);
            GameState.hero.moveUp(scrollAmount);
        }
    }

    /**
     * Paint the map onto the given game viewport.
     *
     * @param mapViewWidth The width of the viewport view in the map.
     * @param mapViewHeight The height of the view in the map.
     * @param g The graphics object to draw with.
     */
    final void paintMap(int mapViewWidth, int mapViewHeight, Graphics g) {
        // screen start
        int startX = -(offsetX % 16);
        // A view starting mid-tile needs one extra column: offsetX 37 gives startX -5, first
        // column 2 and endX = -5 + width + 16.
        int endX = startX + mapViewWidth + (startX == 0 ? 0 : 16);
        // Precondition: every row and column the loops reach must lie inside tiles; nothing here
        // bounds them.
        int row = offsetY / 16;
        int startY = -(offsetY % 16);
        int endY = startY + mapViewHeight + (startY == 0 ? 0 : 16);

        for(int y = startY; y < endY; y += 16)    {

            int col = offsetX / 16;
            for(int x = startX; x < endX; x += 16) {

                // Tile codes: 49 and 55 draw a block, 50 the ladder and 54 a half block; 51, 52,
                // 53 and 56 spawn an object only the first time they are painted after a load.
                if(tiles[row][col] == 49)  {
                    SpriteAnimation.drawImage(g, blockImages[0], x, y);
                }else if(tiles[row][col] == 50) {
                    SpriteAnimation.drawImage(g, ladderImage, x, y);
                }else if(tiles[row][col] == 51){
                    // These are only spawned once per tile
                    if(spawned[row][col]==false){
                        EffectManager.spawn(122,x,y - 3);
                        spawned[row][col]=true;
                    }
                }else if(tiles[row][col] == 52) {
                    if(spawned[row][col]==false){
                        EffectManager.spawn(123,x,y - 3);
                        spawned[row][col]=true;
                    }
                }else if(tiles[row][col] == 53) {
                    if(spawned[row][col]==false){
                        GameState.treasure.place(x, y - 62);
                        spawned[row][col] = true;
                    }
                }else if(tiles[row][col] == 54) { // Half block
                    // Drawn 8 pixels in, filling the right half of the tile.
                    SpriteAnimation.drawImage(g, halfBlockImage, x+8, y);
                }else if(tiles[row][col] == 55) {
                    // Tile 55 draws the same image as tile 49.
                    SpriteAnimation.drawImage(g, blockImages[0], x, y);
                }else if(tiles[row][col] == 56) {
                    if(!spawned[row][col]){
                        EffectManager.spawn(125,x,y);
                        spawned[row][col]=true;

                    }
                }
                col++;
            }
            row++;
        }
    }

}
