/*
 * UP then SELECT on the menu must end the MIDlet, which the emulator reports by dropping its
 * context, and must clear the menu's running flag.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        GameMIDlet midlet = Emulator.start();
        MenuCanvas menu = Emulator.menu();
        Emulator.press(menu, Emulator.UP, Emulator.SELECT);
        Emulator.waitUntil(() -> MIDletBridge.getMIDletContext(midlet) == null);
        assertFalse(menu.running);
    }
}
