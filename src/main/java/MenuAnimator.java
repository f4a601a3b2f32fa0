/**
 * Drives the menu's intro animation on its own thread, started by the constructor, until the
 * canvas clears running: every sixth pass advances coinFrame through 0–8, the fourth wrap back to
 * 0 sets skipIntro, and each pass repaints and then sleeps out the rest of a 15 ms frame (at least
 * 5 ms).
 */
final class MenuAnimator implements Runnable {
	private int tick;

	private int cycles;

	private MenuCanvas menu;

	private int frameDelayMs;

	private Thread thread;

	MenuAnimator(MenuCanvas menu) {
		this.menu = menu;
		frameDelayMs = 15;
		tick = 0;
		cycles = 0;
		thread = new Thread(this);
		thread.start();
	}

	public final void run() {
		while (menu.running) {
			long startTime = System.currentTimeMillis();
			if (tick == 5) {
				tick = 0;
				if (menu.coinFrame == 8) {
					menu.coinFrame = 0;
					if (cycles == 3) {
						menu.skipIntro = true;
					} else {
						cycles++;
					}
					this.menu.repaint();
				} else {
					menu.coinFrame++;
				}
			} else {
				tick++;
			}
			this.menu.repaint();

			long endTime = System.currentTimeMillis();
			long sleepTime = frameDelayMs - (endTime - startTime);
			if (sleepTime <= 0) {
				sleepTime = 5;
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception error) {
				System.out.println("thread sleep error");
			}
		}
	}
}
