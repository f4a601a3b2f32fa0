/*
 * The game screen and the loop that runs it. Its own thread draws the current screen into an
 * off-screen image about every 40 ms and repaints; paint only copies that image onto the canvas.
 * In "loading" the loop loads the level, and in "play" it advances GameState.tick. Key presses
 * arrive on another thread and move the state string from screen to screen. The loop's tick and
 * keyPressed both hold the canvas lock, so a key never lands halfway through a tick. The loop ends
 * once GameData.canvas points elsewhere.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: the level in play and the screens around it, drawn off screen by its own
 * thread about every 40 ms.
 */
final class GameCanvas extends Canvas implements Runnable {

    /**
     * Both are the Graphics of the off-screen image that paint draws onto the canvas.
     */
    static Graphics screen;
    Graphics graphics;

    static int screenWidth;
    static int screenHeight;

    /**
     * Static so that GameState can read the difficulty and the unlocked level without holding a
     * canvas.
     */
    static GameMIDlet settings;

    /**
     * The screen shown: "play", or a name that SpriteAnimation.drawScreen knows.
     */
    String state;

    private Image buffer;

    private GameData data;

    private GameState game;

    /**
     * The pause menu's chosen row: 1 back to game, 2 restart game, 3 exit game.
     */
    private int cursor;

    /**
     * The number of the last map, from map.dat.
     */
    private int lastLevel;

    private Image selectorImage;

    GameCanvas(GameMIDlet midlet, String state) {
        settings = midlet;
        this.state = state;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        buffer = Image.createImage(screenWidth, screenHeight);
        graphics = buffer.getGraphics();
        // draw and drawText write only through this static alias, so everything drawn lands in the
        // buffer.
        screen = graphics;
        data = new GameData();
        game = new GameState();
        selectorImage = SpriteAnimation.loadImage("/menuSelector.png");
        try {
            InputStream is = getClass().getResourceAsStream("/map.dat");
            // The first byte is read as one ASCII digit, so '9' gives 9; if the read fails,
            // lastLevel stays 0 and every cleared level counts as the last.
            lastLevel = is.read() - '0';
            is.close();
        } catch (Exception e) {
            System.out.println("cannot read total levels from game");
        }
    }

    public final void run() {
        // The thread ends once another screen takes this canvas's place.
        while (GameData.canvas == this) {
            long startTime = System.currentTimeMillis();
            // Keys change the state on another thread, so each tick holds the canvas.
            synchronized (this) {
                try {
                    // The loading screen is drawn and repainted before loadLevel blocks, so it is
                    // visible while the level loads.
                    if (state.equals("loading")) {
                        draw();
                        repaint();
                        GameState.loadLevel();
                        state = "stats";
                    } else if (state.equals("play")) {
                        // tick returns the name of the next screen, so losing, dying or clearing
                        // the level changes screens here.
                        state = GameState.tick();
                    }
                    // Drawing after the state change shows the new screen in the same pass.
                    draw();
                    repaint();
                } catch (Exception e) {
                    // A failing tick is only printed; the loop keeps running and tries again on
                    // the next pass.
                    System.out.println("error:game:" + e);
                }
            }
            // The sleep tops each pass up to 40 ms but never drops below 5 ms: a 30 ms tick sleeps
            // 10 ms, a 38 ms tick sleeps 5. The sleep runs outside the lock, so key presses get in
            // here.
            long sleepTime = 40 - (System.currentTimeMillis() - startTime);
            try {
                Thread.sleep(sleepTime > 5 ? sleepTime : 5);
            } catch (Exception error) {
                System.out.println("thread sleep error");
            }
        }
    }

    private void draw() {
        if (state.equals("play")) {
            screen.setColor(96, 128, 192);
            screen.fillRect(0, 0, screenWidth, screenHeight);
            // The map is painted only to the camera's view height, and the objects and hero go
            // over it.
            GameState.gameMap.paintMap(screenWidth, GameState.camera.viewHeight, screen);
            EffectManager.paintAll(screen);
            drawText("Time " + GameState.timeLeft, 5, 2);
            drawText("Coins " + GameState.coins, screenWidth - 100, 2);
            return;
        }
        screen.setColor(0, 0, 0);
        // Every other screen gets its background by name, and the numbers are then written at
        // fixed pixel positions.
        SpriteAnimation.drawScreen(state);
        if (state.equals("stats")) {
            drawText("" + GameState.currentLevel, screenWidth / 2 + 40, 70);
            drawText("" + GameState.lives, 175, 105);
            drawText("" + GameState.timeLeft, 175, 125);
        } else if (state.equals("clearstats")) {
            drawText("" + GameState.coins, 175, 105);
            drawText("" + GameState.timeBonus, 175, 125);
            // The total adds 10 per apple and 5 per coin to the score; score 40 with 2 apples and
            // 3 coins shows 75.
            drawText("" + (GameState.score + GameState.apples * 10 + GameState.coins * 5), 175, 145);
            drawText("" + GameState.score, 175, 165);
        } else if (state.equals("pause menu")) {
            // Each menu row is 20 pixels down, so row 1 puts the selector at y 103 and row 3 at y
            // 143.
            screen.drawImage(selectorImage, screenWidth / 2 - 80, 83 + cursor * 20, 0);
        }
    }

    private void drawText(String text, int x, int y) {
        Image ims[] = FontAtlas.textToImages(text);
        int writeX = 0;
        for (int i = 0; i < ims.length; i++) {
            // Glyphs go left to right with a 1-pixel gap, so after a 6-pixel glyph the next one
            // starts 7 pixels further on.
            screen.drawImage(ims[i], x + writeX, y, Graphics.TOP | Graphics.LEFT);
            writeX += ims[i].getWidth();
            writeX += 1;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected final synchronized void keyPressed(int key) {
        int action = getGameAction(key);
        if (state.equals("play")) {
            // The right soft key opens the pause menu; any other key goes to GameState.move as a
            // game action, and move ignores anything that is not a direction.
            if (key == -7) {
                openPauseMenu();
            } else {
                GameState.move(action);
            }
        } else if (state.equals("pause menu")) {
            if (action == UP) {
                // The cursor wraps around: UP from row 1 goes to row 3, and DOWN from row 3 goes
                // back to row 1.
                cursor = cursor == 1 ? 3 : cursor - 1;
            } else if (action == DOWN) {
                cursor = cursor == 3 ? 1 : cursor + 1;
            } else if (key == -5 || key == KEY_NUM5 || key == -6) {
                if (cursor == 1) {
                    GameState.paused = false;
                    state = "play";
                } else if (cursor == 2) {
                    // Restarting shows a new canvas as GameData.canvas, which ends this canvas's
                    // loop.
                    settings.next("start");
                } else {
                    settings.showMainMenu();
                }
            }
        } else if (state.equals("stats")) {
            state = "play";
        } else if (state.equals("clearstats")) {
            // After the last level comes the congratulations screen; otherwise the ad is flagged
            // as due and the player is asked to continue.
            if (GameState.currentLevel >= lastLevel) {
                state = "congrats";
            } else {
                data.adPending = true;
                state = "click_request";
            }
        } else if (state.equals("click_request")) {
            state = "continue";
            // On the next press, "continue" moves on to the following level and loads it.
            new AdDisplayThread(settings, data, game);
        } else if (state.equals("continue")) {
            GameState.currentLevel++;
            state = "loading";
        } else if (!state.equals("loading")) {
            // instructions, gameover and congrats
            settings.showMainMenu();
        }
    }

    protected final void keyRepeated(int key) {
        // A held key keeps the hero going; other screens take one press.
        if (state.equals("play")) {
            keyPressed(key);
        }
    }

    protected final synchronized void hideNotify() {
        // Leaving play for the pause menu stops the ticks, because run only ticks while the state
        // is "play".
        if (state.equals("play")) {
            openPauseMenu();
        }
    }

    private void openPauseMenu() {
        GameState.paused = true;
        cursor = 1;
        state = "pause menu";
    }
}
