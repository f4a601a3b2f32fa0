/*
 * Drives the main menu of one MIDlet, started once in start(): cursor wrapping, About, the Options
 * volume gauge, Help and the wrong-orientation prompt. The tests expect the cursor to start on row
 * 1, and each one leaves it there or returns through Emulator.menu().
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    static GameMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.start();
    }

    @Test
    public void mainMenuSelectorWrapsOverSixRows() {
        MenuCanvas menu = Emulator.menu();
        Emulator.press(menu, Emulator.UP);
        // Rows run 1 to 6. UP from row 1 wraps to 6, and DOWN from 6 wraps back to 1.
        assertEquals(6, Emulator.get(menu, "cursor"));
        Emulator.press(menu, Emulator.DOWN);
        assertEquals(1, Emulator.get(menu, "cursor"));
        Emulator.press(menu, Emulator.DOWN, Emulator.DOWN);
        assertEquals(3, Emulator.get(menu, "cursor"));
        // Two UPs take row 3 back to row 1, the row the other tests start from.
        Emulator.press(menu, Emulator.UP, Emulator.UP);
    }

    @Test
    public void aboutReturnsToMainMenuWithoutIntro() {
        MenuCanvas menu = Emulator.menu();
        // From row 1, UP twice goes 1 → 6 → 5, and row 5 opens About.
        Emulator.press(menu, Emulator.UP, Emulator.UP, Emulator.SELECT);
        Emulator.waitUntil(() -> Emulator.current() instanceof AboutCanvas);
        Emulator.press(Emulator.current(), Emulator.RIGHT_SOFT);
        // The right soft key builds a new MenuCanvas with skipIntro set rather than showing the
        // old one again.
        Emulator.waitUntil(() -> Emulator.current() instanceof MenuCanvas && Emulator.current() != menu);
        assertTrue(((MenuCanvas) Emulator.current()).skipIntro);

        Emulator.press(Emulator.current(), Emulator.UP, Emulator.UP, Emulator.SELECT);
        Emulator.waitUntil(() -> Emulator.current() instanceof AboutCanvas);
        // The second pass leaves About with key code 49 instead of the soft key.
        Emulator.press(Emulator.current(), 49);
        Emulator.menu();
    }

    @Test
    public void optionsGaugeShowsAndStoresVolume() {
        // Row 3 opens the options Form, whose first item is the volume Gauge.
        Emulator.press(Emulator.menu(), Emulator.DOWN, Emulator.DOWN, Emulator.SELECT);
        Emulator.waitUntil(() -> Emulator.current() instanceof Form);
        Form options = (Form) Emulator.current();
        Gauge volume = (Gauge) options.get(0);
        // The gauge shows volume in tenths, and commandAction, even with a null Command, stores
        // the gauge value times 10, so 4 becomes 40.
        assertEquals(midlet.volume / 10, volume.getValue());
        volume.setValue(4);
        midlet.commandAction(null, options);
        assertEquals(40, midlet.volume);
        Emulator.menu();
    }

    @Test
    public void helpShowsInstructionsUntilAnyKey() {
        // Row 4 shows help as a GameCanvas in the "instructions" state, which key code 57 leaves.
        Emulator.press(Emulator.menu(), Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.SELECT);
        Emulator.waitUntil(() -> Emulator.current() instanceof GameCanvas);
        GameCanvas help = (GameCanvas) Emulator.current();
        assertEquals("instructions", help.state);
        Emulator.press(help, 57);
        Emulator.menu();
    }

    @Test
    public void wrongOrientationShowsPromptAndIgnoresKeys() {
        MenuCanvas menu = Emulator.menu();
        // A 240x320 size sets wrongOrientation, and DOWN then leaves the cursor on 1. Back at
        // 320x240 the same key moves it to 2.
        menu.sizeChanged(240, 320);
        assertTrue(midlet.wrongOrientation);
        Emulator.press(menu, Emulator.DOWN);
        assertEquals(1, Emulator.get(menu, "cursor"));
        menu.sizeChanged(320, 240);
        assertFalse(midlet.wrongOrientation);
        Emulator.press(menu, Emulator.DOWN);
        assertEquals(2, Emulator.get(menu, "cursor"));
        // UP returns the cursor to row 1.
        Emulator.press(menu, Emulator.UP);

        // An AboutCanvas built directly sets and clears the same flag on the MIDlet.
        AboutCanvas about = new AboutCanvas(midlet);
        about.sizeChanged(240, 320);
        assertTrue(midlet.wrongOrientation);
        about.sizeChanged(320, 240);
        assertFalse(midlet.wrongOrientation);
    }
}
