/*
 * Starts the MIDlet and checks that the first MenuCanvas plays its intro (skipIntro false) until
 * the title is shown and the coin has passed frame 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class IntroTest {

    @Test
    public void introShowsTitleAndSpinningCoinIgnoresKeysThenMainMenu() {
        GameMIDlet midlet = Emulator.start();
        Emulator.waitUntil(() -> Emulator.current() instanceof MenuCanvas);
        MenuCanvas menu = (MenuCanvas) Emulator.current();
        assertFalse(menu.skipIntro);
        Emulator.waitUntil(() -> midlet.titleShown && menu.coinFrame > 2);
        // The cursor stays on row 1 and no submenu opens, so DOWN and SELECT during the intro are
        // ignored.
        Emulator.press(menu, Emulator.DOWN, Emulator.SELECT);
        assertSame(menu, Emulator.menu());
        assertEquals(1, Emulator.get(menu, "cursor"));
        assertEquals(false, Emulator.get(menu, "difficultyMenu"));
        assertEquals(false, Emulator.get(menu, "selectingMap"));
    }
}
