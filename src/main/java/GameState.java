import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * The running game and its rules: the level, the hero, lives, time and the play tick.
 */
final class GameState {

    static GameMap gameMap;
    static Hero hero;
    static TilePos tileResult = new TilePos();
    static boolean paused;
    static int currentLevel;

    /**
     * Coins left in the level: loadMap counts them, each pickup lowers it.
     */
    static int collectibleCount;

    /**
     * The treasure chest.
     */
    static EffectManager treasure;

    static int score;
    static int apples;
    static int coins;
    static Image background;

    static Camera camera;

    /**
     * The pixels the hero walks, and the map scrolls, in one tick.
     */
    private static final int SPEED = 2;

    /**
     * The hero's goals; waypoints[0] is the last goal a key set.
     */
    static LevelData level;

    static int lives;

    /**
     * Seconds left to clear the level, and the ticks counted toward the next second.
     */
    static int timeLeft;
    private static int ticks;

    /**
     * The time left when the last level was cleared, added to the score.
     */
    static int timeBonus;

    /**
     * Screen pixel to tile, written into tileResult.
     */
    static void pixelToTile(int x, int y) {
        tileResult.x = (x + gameMap.offsetX) / 16;
        tileResult.y = (y + gameMap.offsetY) / 16;
    }

    /**
     * Drops the level so that the garbage collector can take it; the next level loads it again.
     */
    static void freeResources() {
        gameMap = null;
        hero = null;
        treasure = null;
        background = null;
        camera = null;
        level = null;
        EffectManager.objects.removeAllElements();
    }

    /**
     * Loads currentLevel and puts the hero at its start with the level's full time.
     */
    static void loadLevel() {
        camera = new Camera(GameCanvas.screenHeight);
        gameMap = new GameMap(camera);
        level = new LevelData();
        hero = new Hero(level, SPEED);
        EffectManager.objects.removeAllElements();
        treasure = new EffectManager(126);
        paused = false;
        gameMap.loadMap("map" + currentLevel + ".dat");
        hero.mover.position.x = LevelConfig.startX[currentLevel];
        hero.mover.position.y = LevelConfig.startY[currentLevel];
        hero.moveLeft(0);
        pixelToTile(hero.position.x, hero.position.y);
        level.waypoints[0].x = tileResult.x;
        level.waypoints[0].y = tileResult.y;
        timeLeft = LevelConfig.timeLimit[currentLevel] / GameCanvas.settings.difficulty;
        ticks = 0;
        background = SpriteAnimation.loadImage("/background.png");
    }

    /**
     * A key in play: the tile beside the hero's last goal in that direction becomes the goal,
     * where the hero can stand on it.
     */
    static void move(int action) {
        TilePos tile = new TilePos();
        tile.x = level.waypoints[0].x;
        tile.y = level.waypoints[0].y;
        if (action == Canvas.UP) {
            tile.y--;
        } else if (action == Canvas.DOWN) {
            tile.y++;
        } else if (action == Canvas.LEFT) {
            tile.x--;
        } else if (action == Canvas.RIGHT) {
            tile.x++;
        } else {
            return;
        }
        if (Hero.isWalkable(tile)) {
            level.waypoints[0] = tile;
            LevelData.waypointIndex = 0;
        }
    }

    /**
     * One play tick, about every 40 ms. Returns the screen to show next: "play", "clearstats",
     * "loading" (a life lost) or "gameover".
     */
    static String tick() {
        hero.update();
        EffectManager.tickAll();
        scrollView(GameCanvas.screenWidth, camera.viewHeight);
        for (int i = EffectManager.objects.size() - 1; i >= 0; i--) {
            EffectManager object = (EffectManager) EffectManager.objects.elementAt(i);
            if (!object.touches(hero.mover)) {
                continue;
            }
            if (object.kind == 123) {
                coins++;
                collectibleCount--;
                EffectManager.objects.removeElementAt(i);
            } else if (object.kind == 122) {
                apples++;
                EffectManager.objects.removeElementAt(i);
            } else if (object.kind == 125 && object.animation == 0) {
                object.setAnimation(1, true, 2);
                treasure.setAnimation(1, true, 2);
            } else if (object == treasure && object.animation == 2) {
                timeBonus = timeLeft;
                score += timeBonus;
                if (GameCanvas.settings.unlockedLevel < currentLevel + 1) {
                    GameCanvas.settings.unlockedLevel = currentLevel + 1;
                }
                return "clearstats";
            }
        }
        if (++ticks == 25) {
            ticks = 0;
            timeLeft--;
        }
        if (timeLeft > 0) {
            return "play";
        }
        lives--;
        return lives > 0 ? "loading" : "gameover";
    }

    /**
     * Scrolls the map at the hero's speed while the hero is near an edge of the view, never by
     * more than the offset can still move.
     */
    private static void scrollView(int width, int height) {
        int margin = 48;
        TilePos sprite = hero.mover.position;
        if (sprite.x < margin && gameMap.offsetX > 0) {
            gameMap.scroll(1, Math.min(SPEED, gameMap.offsetX), width, height);
        } else if (sprite.x + 24 > width - margin && gameMap.offsetX + width < gameMap.mapPixelWidth) {
            gameMap.scroll(2, Math.min(SPEED, gameMap.mapPixelWidth - width - gameMap.offsetX), width, height);
        }
        if (sprite.y < margin && gameMap.offsetY > 0) {
            gameMap.scroll(3, Math.min(SPEED, gameMap.offsetY), width, height);
        } else if (sprite.y + 32 > height - margin && gameMap.offsetY + height < gameMap.mapPixelHeight) {
            gameMap.scroll(4, Math.min(SPEED, gameMap.mapPixelHeight - height - gameMap.offsetY), width, height);
        }
    }
}
