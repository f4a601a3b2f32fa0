/*
 * Plays map 1 until it is cleared, then steps through the ad. The first select asks for the ad and
 * sets adPending. The second select starts the ad. Once the ad thread has cleared the flag, the
 * level has been dropped and the game is shown again, a third select loads map 2 with the score,
 * coins and three lives kept.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AdTest {

    @Test
    public void clearedLevelAsksForTheAdShowsItAndGoesOnToTheNextMap() {
        Emulator.start();
        Emulator.menu();
        GameCanvas game = Emulator.play(1, 1);
        Emulator.clearLevel(game);
        int score = GameState.score;
        int coins = GameState.coins;

        Emulator.press(game, Emulator.SELECT);
        assertEquals("click_request", game.state);
        GameData data = (GameData) Emulator.get(game, "data");
        assertTrue(data.adPending);

        Emulator.press(game, Emulator.SELECT);
        assertEquals("continue", game.state);
        Emulator.waitUntil(() -> !data.adPending && GameState.gameMap == null);
        Emulator.waitUntil(() -> Emulator.current() == game);

        Emulator.press(game, Emulator.SELECT);
        Emulator.waitForState(game, "stats");
        assertEquals(2, GameState.currentLevel);
        assertEquals(score, GameState.score);
        assertEquals(coins, GameState.coins);
        assertEquals(3, GameState.lives);
    }
}
