import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A plain stand-in for the ad SDK, which is outside code and not rebuilt here: it shows no ad.
 * displayAd() answers 0 (the player did not ask to quit), and getCanvas() hands out a blank
 * Canvas of its own.
 */
final class AdManager {

    private static Canvas canvas;

    static byte displayAd() {
        return 0;
    }

    static synchronized Object getCanvas() {
        if (canvas == null) {
            canvas = new BlankCanvas();
        }
        return canvas;
    }

    private static final class BlankCanvas extends Canvas {
        protected void paint(Graphics g) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
