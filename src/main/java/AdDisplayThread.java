/**
 * Shows an ad on its own thread, which the constructor starts at once at maximum priority.
 */
final class AdDisplayThread implements Runnable {

    /**
     * The thread that runs the ad display.
     */
    private Thread thread;

    /**
     * Local reference to the game's MIDlet, used to update the canvas on exit.
     */
    private GameMIDlet midlet;

    /**
     * Local reference to the game's instance data, whose ad flag is cleared before the ad is shown.
     */
    private GameData data;

    /**
     * Local reference to the game's state.
     */
    private GameState state;

    /**
     * Creates the AdDisplayThread and starts it at maximum priority.
     */
    AdDisplayThread(GameMIDlet midlet, GameData data, GameState state) {
        this.state = state;
        this.data = data;
        this.midlet = midlet;

        // Initialize the AdDisplay thread
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Runs the ads display on a separate thread. Once complete, it sets the MIDlet's main canvas
     * again.
     */
    public final void run() {
        try {
            // Cleared before anything that can throw, so the flag is reset even if showing the ad
            // fails.
            data.adPending = false;

            // Game resources are released and garbage collected before the ad runs.
            GameState.freeResources();

            // Perform garbage collection on the Java runtime
            Runtime.getRuntime().gc();

            // Display the ad; a non-zero result quits the application
            System.out.println("IASDK.displayAd");
            byte retVal = AdManager.displayAd();
            System.out.println("retVal=" + retVal);

            // If the app should be quit
            if (retVal != 0) {
                midlet.quitMyApp();
            }

            // Resets the display
            if (midlet != null) {
                // This also runs after quitMyApp whenever that call returns.
                midlet.showGameCanvas();
            }
        } catch (Exception e) {
            midlet.ErrorQuit("Error:389km" + e);
        }
    }


}
