import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts GameMIDlet in the test JVM under MicroEmulator without a window, presses keys on the
 * screens it shows and waits for what the tests look at.
 */
final class Emulator {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, RIGHT_SOFT = -7;

    static GameMIDlet start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "320", "240", "GameMIDlet" });
        waitUntil(() -> GameMIDlet.instance != null);
        return GameMIDlet.instance;
    }

    static Displayable current() {
        return Display.getDisplay(GameMIDlet.instance).getCurrent();
    }

    /**
     * The main menu, once its intro is over.
     */
    static MenuCanvas menu() {
        waitUntil(() -> current() instanceof MenuCanvas && ((MenuCanvas) current()).skipIntro);
        return (MenuCanvas) current();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void press(Displayable screen, int... keys) {
        for (int key : keys) {
            if (screen instanceof MenuCanvas) {
                ((MenuCanvas) screen).keyPressed(key);
            } else if (screen instanceof GameCanvas) {
                ((GameCanvas) screen).keyPressed(key);
            } else {
                ((AboutCanvas) screen).keyPressed(key);
            }
            sleep(30);
        }
    }

    static Object get(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void waitForState(GameCanvas game, String state) {
        waitUntil(() -> game.state.equals(state));
    }

    /**
     * A new game on the given map, as the difficulty menu starts it, past its stats screen.
     */
    static GameCanvas play(int map, int difficulty) {
        GameMIDlet midlet = GameMIDlet.instance;
        midlet.selectedMap = map;
        midlet.difficulty = difficulty;
        midlet.next("start");
        GameCanvas game = GameData.canvas;
        waitForState(game, "stats");
        press(game, SELECT);
        waitForState(game, "play");
        return game;
    }

    /**
     * Presses the key the given times, then waits until the hero has reached its goal.
     */
    static void walk(GameCanvas game, int key, int times) {
        for (int i = 0; i < times; i++) {
            press(game, key);
        }
        waitUntil(() -> LevelData.waypointIndex == -1);
    }

    /**
     * Walks to the switch at the right end of the start floor, then back to the opened chest.
     */
    static void clearLevel(GameCanvas game) {
        walk(game, RIGHT, 30);
        waitUntil(() -> GameState.treasure.animation == 2);
        press(game, LEFT, LEFT);
        waitForState(game, "clearstats");
    }
}
