import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it starts the game on the menu and moves between the screens.
 */
public class GameMIDlet extends MIDlet implements CommandListener {

    /**
     * The running MIDlet, for quitApp.
     */
    static GameMIDlet instance;

    boolean wrongOrientation;

    boolean titleShown;

    /**
     * 0 to 100; 0 means no music.
     */
    int volume = 100;

    /**
     * Select map shows every higher map locked.
     */
    int unlockedLevel = 1;

    int selectedMap;

    /**
     * 1 Normal, 2 Hard.
     */
    int difficulty;

    private Timer timer;

    private Gauge volumeGauge;

    protected void startApp() {
        // A later call resumes the MIDlet and changes nothing.
        if (timer != null) {
            return;
        }
        instance = this;
        new FontAtlas();
        timer = new Timer();
        timer.schedule(new RepaintTask(), 100, 100);
        Display.getDisplay(this).setCurrent(new MenuCanvas(this));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Called by the menu: "start", "about", "help" or "options".
     */
    void next(String command) {
        if (command.equals("start")) {
            GameState.score = 0;
            GameState.coins = 0;
            GameState.apples = 0;
            GameState.lives = 3;
            GameState.currentLevel = selectedMap;
            showGame("loading");
        } else if (command.equals("about")) {
            Display.getDisplay(this).setCurrent(new AboutCanvas(this));
        } else if (command.equals("help")) {
            showGame("instructions");
        } else if (command.equals("options")) {
            Form options = new Form("Options");
            volumeGauge = new Gauge("Volume", true, 10, volume / 10);
            options.append(volumeGauge);
            options.addCommand(new Command("Back", Command.BACK, 1));
            options.setCommandListener(this);
            Display.getDisplay(this).setCurrent(options);
        }
    }

    /**
     * Shows a new game canvas on the given screen and starts its thread, which runs while it is
     * GameData.canvas.
     */
    private void showGame(String state) {
        GameData.canvas = new GameCanvas(this, state);
        new Thread(GameData.canvas).start();
        Display.getDisplay(this).setCurrent(GameData.canvas);
    }

    /**
     * The options screen's Back: stores the volume and returns to the menu.
     */
    public void commandAction(Command c, Displayable d) {
        volume = volumeGauge.getValue() * 10;
        showMainMenu();
    }

    /**
     * Back to the main menu; a game canvas shown before it stops.
     */
    void showMainMenu() {
        GameData.canvas = null;
        Display.getDisplay(this).setCurrent(new MenuCanvas(this));
    }

    /**
     * Shows the game canvas again.
     */
    void showGameCanvas() {
        Display.getDisplay(this).setCurrent(GameData.canvas);
    }

    void quitMyApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    static void quitApp() {
        instance.quitMyApp();
    }

    void ErrorQuit(String message) {
        System.out.println(message);
        quitMyApp();
    }
}
