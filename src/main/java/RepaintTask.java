/*
 * Timer task requesting a repaint of AdManager's canvas, swallowing any exception.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public final class RepaintTask extends TimerTask {
	
	public final void run() {
		try {
			((Canvas)AdManager.getCanvas()).repaint();
		} catch (Exception ex) {
			
		}
	}
}
