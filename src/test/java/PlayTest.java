/*
 * Plays maps through Emulator.play and checks hero movement, map scrolling, pickups, the lever and
 * chest, the timer, the pause menu and level clears, all against the static GameState. The helpers
 * read live state: assertGoal checks the tile in waypoints[0] that the hero is heading for, and
 * count and first search EffectManager.objects by kind number. Most tests end with
 * midlet.showMainMenu() or Emulator.menu().
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    static GameMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.start();
        Emulator.menu();
    }

    /**
     * Each walk step moves this goal by one tile, so the expected coordinates are in tiles.
     */
    static void assertGoal(int x, int y) {
        assertEquals(x, GameState.level.waypoints[0].x);
        assertEquals(y, GameState.level.waypoints[0].y);
    }

    /**
     * Counts objects of one kind. In these tests 123 and 122 are the pickups, and 125 is the
     * lever.
     */
    static int count(int kind) {
        int n = 0;
        for (int i = 0; i < EffectManager.objects.size(); i++) {
            if (((EffectManager) EffectManager.objects.elementAt(i)).kind == kind) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the earliest object of that kind in list order, or null if there is none.
     */
    static EffectManager first(int kind) {
        for (int i = 0; i < EffectManager.objects.size(); i++) {
            EffectManager object = (EffectManager) EffectManager.objects.elementAt(i);
            if (object.kind == kind) {
                return object;
            }
        }
        return null;
    }

    @Test
    public void heroWalksAndClimbsOnlyWhereItCanStand() {
        GameCanvas game = Emulator.play(1, 1);
        int startX = GameState.hero.mover.position.x;
        // UP on the start tile leaves the goal at (7,14).
        Emulator.walk(game, Emulator.UP, 1);
        assertGoal(7, 14);
        Emulator.walk(game, Emulator.LEFT, 1);
        assertGoal(6, 14);
        assertTrue(GameState.hero.mover.position.x < startX);
        // The animation index is 0 after walking left and 1 after walking right.
        assertEquals(0, GameState.hero.mover.animation);
        Emulator.walk(game, Emulator.RIGHT, 3);
        assertGoal(9, 14);
        assertEquals(1, GameState.hero.mover.animation);
        // Five UP presses climb only from row 14 to row 10, so one press has no effect.
        Emulator.walk(game, Emulator.UP, 5);
        assertGoal(9, 10);
        // Two repeated RIGHT keys set the goal to (11,10). Once waypointIndex is -1 the walk has
        // finished, and the hero's y still changes afterwards.
        game.keyRepeated(Emulator.RIGHT);
        game.keyRepeated(Emulator.RIGHT);
        Emulator.waitUntil(() -> LevelData.waypointIndex == -1);
        assertGoal(11, 10);
        int y = GameState.hero.mover.position.y;
        Emulator.waitUntil(() -> GameState.hero.mover.position.y != y);
        midlet.showMainMenu();
    }

    @Test
    public void mapScrollsToItsEdgeWithObjectsStayingOnTheirTiles() {
        GameCanvas game = Emulator.play(1, 1);
        EffectManager chest = GameState.treasure;
        // Thirty steps right reach the scroll limit: offsetX stops at 400 - 320 = 80. Adding
        // offsetX to screen x gives map pixels, so in 16-pixel tiles the chest is at 17, the lever
        // at 23 and the hero at 22.
        Emulator.walk(game, Emulator.RIGHT, 30);
        assertEquals(400 - 320, GameState.gameMap.offsetX);
        assertEquals(17 * 16, chest.position.x + GameState.gameMap.offsetX);
        assertEquals(23 * 16, first(125).position.x + GameState.gameMap.offsetX);
        assertEquals(22, (GameState.hero.mover.position.x + GameState.gameMap.offsetX) / 16);
        midlet.showMainMenu();
    }

    @Test
    public void coinsAndApplesArePickedUp() {
        GameCanvas game = Emulator.play(1, 1);
        // Five steps right take one coin: coins becomes 1, collectibleCount drops from 2 to 1, and
        // one kind-123 object remains. The left, up, right detour takes it and the kind-122
        // object.
        assertEquals(2, GameState.collectibleCount);
        Emulator.walk(game, Emulator.RIGHT, 5);
        assertEquals(1, GameState.coins);
        assertEquals(1, GameState.collectibleCount);
        assertEquals(1, count(123));
        Emulator.walk(game, Emulator.LEFT, 3);
        Emulator.walk(game, Emulator.UP, 4);
        Emulator.walk(game, Emulator.RIGHT, 4);
        assertEquals(2, GameState.coins);
        assertEquals(1, GameState.apples);
        assertEquals(0, count(123) + count(122));
        midlet.showMainMenu();
    }

    @Test
    public void switchOpensTheChestAndOnlyTheOpenChestClearsTheLevel() {
        GameCanvas game = Emulator.play(1, 1);
        // Reaching the lever does not end play. Once the lever and chest both show animation 2,
        // two LEFT presses walk into the open chest, and the level ends in "clearstats".
        Emulator.walk(game, Emulator.RIGHT, 30);
        assertEquals("play", game.state);
        Emulator.waitUntil(() -> first(125).animation == 2 && GameState.treasure.animation == 2);
        Emulator.press(game, Emulator.LEFT, Emulator.LEFT);
        Emulator.waitForState(game, "clearstats");
        midlet.showMainMenu();
    }

    @Test
    public void timeRunsOutCostingLivesUntilGameOver() {
        GameCanvas game = Emulator.play(1, 1);
        // Waiting one tick shows the timer counting down from timeLimit[1]. Forcing timeLeft to 1
        // runs the time out: each loss shows "stats" with lives at 2, then 1, and a full timer,
        // and SELECT resumes. The third loss reaches "gameover".
        Emulator.waitUntil(() -> GameState.timeLeft == LevelConfig.timeLimit[1] - 1);
        for (int lives = 2; lives > 0; lives--) {
            GameState.timeLeft = 1;
            Emulator.waitForState(game, "stats");
            assertEquals(lives, GameState.lives);
            assertEquals(LevelConfig.timeLimit[1], GameState.timeLeft);
            Emulator.press(game, Emulator.SELECT);
        }
        GameState.timeLeft = 1;
        Emulator.waitForState(game, "gameover");
        Emulator.press(game, Emulator.SELECT);
        Emulator.menu();
    }

    @Test
    public void pauseMenuStopsPlayAndResumesRestartsOrExits() {
        GameCanvas game = Emulator.play(1, 1);
        // RIGHT starts a move before the right soft key pauses the game. For 1.2 seconds neither
        // the hero's x nor timeLeft may change.
        Emulator.press(game, Emulator.RIGHT, Emulator.RIGHT_SOFT);
        assertEquals("pause menu", game.state);
        assertTrue(GameState.paused);
        int x = GameState.hero.mover.position.x;
        int time = GameState.timeLeft;
        Emulator.sleep(1200);
        assertEquals(x, GameState.hero.mover.position.x);
        assertEquals(time, GameState.timeLeft);

        Emulator.press(game, Emulator.UP);
        // The pause menu has three rows: UP wraps from 1 to 3, DOWN wraps back to row 1, which
        // resumes.
        assertEquals(3, Emulator.get(game, "cursor"));
        Emulator.press(game, Emulator.DOWN, Emulator.SELECT);
        assertEquals("play", game.state);
        assertFalse(GameState.paused);

        // Row 2 restarts the level: a new GameCanvas appears in GameData.canvas and reloads level
        // 1 with a full timer.
        Emulator.press(game, Emulator.RIGHT_SOFT, Emulator.DOWN, Emulator.SELECT);
        GameCanvas restarted = GameData.canvas;
        assertNotSame(game, restarted);
        Emulator.waitForState(restarted, "stats");
        assertEquals(1, GameState.currentLevel);
        assertEquals(LevelConfig.timeLimit[1], GameState.timeLeft);

        // SELECT leaves "stats", then the right soft key and UP (1 → 3) pick the exit row.
        Emulator.press(restarted, Emulator.SELECT, Emulator.RIGHT_SOFT, Emulator.UP, Emulator.SELECT);
        Emulator.menu();
    }

    @Test
    public void clearedLevelSummarisesAndUnlocksTheNextMap() {
        GameCanvas game = Emulator.play(1, 1);
        // The whole score comes from the time bonus, and map 2 is unlocked.
        Emulator.clearLevel(game);
        assertTrue(GameState.timeBonus > 0);
        assertEquals(GameState.timeBonus, GameState.score);
        assertEquals(2, midlet.unlockedLevel);
        midlet.showMainMenu();
    }

    @Test
    public void lastMapClearedShowsCongratulationsThenMenu() {
        // After clearing map 9, one SELECT shows "congrats" and a second returns to the menu.
        GameCanvas game = Emulator.play(9, 1);
        Emulator.clearLevel(game);
        Emulator.press(game, Emulator.SELECT);
        assertEquals("congrats", game.state);
        Emulator.press(game, Emulator.SELECT);
        Emulator.menu();
    }
}
