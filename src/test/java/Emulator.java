import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts GameMIDlet once in the test JVM, under MicroEmulator without a window, and waits for
 * what the tests look at.
 */
final class Emulator {

    static GameMIDlet start() {
        if (GameMIDlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "320", "240", "GameMIDlet" });
        }
        return GameMIDlet.instance;
    }

    static Displayable current() {
        return Display.getDisplay(GameMIDlet.instance).getCurrent();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
