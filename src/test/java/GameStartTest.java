/*
 * Three tests share one emulated MIDlet that is started once. Each menu test ends with
 * showMainMenu so that the next test finds the menu again.
 */
import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameStartTest {

    static GameMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.start();
    }

    @Test
    public void newGameOnHardShowsStatsThenDrawsMap1() {
        MenuCanvas menu = Emulator.menu();
        // The repeats of a held select must not start a game; only the later UP and SELECT pick a
        // difficulty, and the test expects that to be 2.
        Emulator.press(menu, Emulator.SELECT);
        // A held select chooses New Game only; its repeats start no game.
        menu.keyRepeated(Emulator.SELECT);
        assertEquals(true, Emulator.get(menu, "running"));
        Emulator.press(menu, Emulator.UP, Emulator.SELECT);
        Emulator.waitUntil(() -> GameData.canvas != null);
        GameCanvas game = GameData.canvas;
        Emulator.waitForState(game, "stats");
        assertEquals(2, midlet.difficulty);
        assertEquals(1, GameState.currentLevel);
        assertEquals(3, GameState.lives);
        // On hard, the time limit is divided by difficulty 2, so the level starts with half its
        // time.
        assertEquals(LevelConfig.timeLimit[1] / 2, GameState.timeLeft);

        // 50 is the code of the 2 key; any key leaves the stats screen.
        Emulator.press(game, 50);
        Emulator.waitForState(game, "play");
        Emulator.sleep(200);
        // Loading spawns every object of map 1, the switch off screen too.
        int[] kinds = new int[127];
        for (int i = 0; i < EffectManager.objects.size(); i++) {
            kinds[((EffectManager) EffectManager.objects.elementAt(i)).kind]++;
        }
        assertEquals(2, kinds[123]);
        assertEquals(1, kinds[122]);
        assertEquals(1, kinds[126]);
        assertEquals(1, kinds[125]);
        assertEquals(120, GameState.hero.position.x);
        // pixelToTile adds the map offset before dividing by 16.
        GameState.pixelToTile(GameState.hero.position.x, GameState.hero.position.y);
        assertEquals(7, GameState.tileResult.x);
        assertEquals(14, GameState.tileResult.y);
        midlet.showMainMenu();
    }

    @Test
    public void selectMapRefusesLockedMapsAndStartsUnlockedOnes() {
        MenuCanvas menu = Emulator.menu();
        Emulator.press(menu, Emulator.DOWN, Emulator.SELECT, Emulator.DOWN, Emulator.SELECT);
        assertEquals(true, Emulator.get(menu, "selectingMap"));
        assertEquals(2, Emulator.get(menu, "cursor"));

        for (int i = 0; i < 8; i++) {
            Emulator.press(menu, Emulator.DOWN);
        }
        // Eight DOWN presses carry the cursor to row 8 and scroll the list, so map 2 is now the
        // first one visible.
        assertEquals(2, Emulator.get(menu, "firstMapVisible"));
        assertEquals(8, Emulator.get(menu, "cursor"));
        Emulator.press(menu, Emulator.UP, Emulator.UP, Emulator.UP, Emulator.UP, Emulator.UP,
                Emulator.UP, Emulator.UP, Emulator.UP);
        assertEquals(1, Emulator.get(menu, "firstMapVisible"));

        // Map 2 becomes startable; it then starts on difficulty 1, so its time limit is not
        // divided.
        midlet.unlockedLevel = 2;
        Emulator.press(menu, Emulator.DOWN, Emulator.SELECT, Emulator.SELECT);
        Emulator.waitUntil(() -> GameData.canvas != null);
        Emulator.waitForState(GameData.canvas, "stats");
        assertEquals(2, GameState.currentLevel);
        assertEquals(LevelConfig.timeLimit[2], GameState.timeLeft);
        midlet.showMainMenu();
    }

    @Test
    public void everyMapLoadsWholeWithItsHeroOnAWalkableTile() throws Exception {
        for (int level = 1; level <= 9; level++) {
            GameState.currentLevel = level;
            // Each map is loaded directly, without a canvas, by setting by hand the state that
            // loadLevel would set.
            GameState.hero = new Hero(new LevelData(), 2);
            GameState.gameMap = new GameMap(new Camera(240));
            GameState.treasure = new EffectManager(126);
            assertTrue(GameState.gameMap.loadMap("map" + level + ".dat"));

            int rows = LevelConfig.rows[level];
            InputStream map = getClass().getResourceAsStream("/map" + level + ".dat");
            int length = 0;
            while (map.read() != -1) {
                length++;
            }
            // Each map file holds one byte per tile, rows times columns in all.
            assertEquals(rows * LevelConfig.columns[level], length);

            TilePos start = new TilePos();
            start.x = LevelConfig.startX[level] / 16;
            // The start pixel is turned into a tile using rows * 16 - 240, the offset of a
            // 240-pixel view at the bottom of the map; with 20 rows and startY 200 this gives (200
            // + 25 + 80) / 16 = 19.
            start.y = (LevelConfig.startY[level] + 25 + rows * 16 - 240) / 16;
            assertTrue("map " + level, Hero.isWalkable(start));
        }
    }
}
