/**
 * The running game's instance data.
 */
final class GameData {

    /**
     * An ad is due: set when a level is cleared, cleared by AdDisplayThread.
     */
    boolean adPending;

    /**
     * The game canvas; a screen that replaces it sets this to the new canvas or null.
     */
    static GameCanvas canvas;
}
