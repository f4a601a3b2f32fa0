/*
 * Full-screen menu canvas for the game MIDlet: the constructor loads images, prepares looping MIDI
 * music when volume is on and the title has not been shown, reads the level count and starts a
 * MenuAnimator. MenuAnimator shares coinFrame, skipIntro and running with it: it animates the
 * coin, ends the intro and stops once running is false. paint draws one of five screens: the
 * orientation warning, the intro, the main menu, the difficulty menu or the map list. keyPressed
 * moves the cursor and switches between those screens, and a final choice hands control to
 * game.next or quits. hideNotify and showNotify pause music and resume it at the saved position.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class MenuCanvas extends Canvas {
	/**
	 * Index into coinFrames, kept in 0..8 by MenuAnimator, so coinFrames needs at least nine
	 * images.
	 */
	int coinFrame;

	/**
	 * Digit value of the first character of map.dat; stays 0 if that read fails, which stops the
	 * map list from ever scrolling down.
	 */
	private int totalLevels;

	/**
	 * Map number (from 1) shown on the top row of the eight-row map list.
	 */
	private int firstMapVisible;

	Image titleImage;

	Image selectorImage;

	Image splashImage;

	Image lockedImage;

	/**
	 * False while the intro plays; key presses are ignored until MenuAnimator or a previously
	 * shown title sets it.
	 */
	boolean skipIntro;

	/**
	 * Difficulty screen flag; keyPressed checks selectingMap before it, and paint checks it only
	 * when selectingMap is false.
	 */
	private boolean difficultyMenu;

	private boolean selectingMap;

	/**
	 * One-based highlighted row: 1..6 on the main menu, 1..2 on the difficulty screen, 1..8 on the
	 * map list.
	 */
	private int cursor;

	private int tickCount;

	private int pendingIndex;

	/**
	 * Loop condition for MenuAnimator and guard for paint; cleared when the menu hands control to
	 * the game or quits.
	 */
	boolean running;

	private GameMIDlet game;

	Player player;

	InputStream musicStream;

	VolumeControl volumeControl;

	/**
	 * Playback position saved by hideNotify so showNotify can resume from it; 0 before any pause.
	 */
	private long savedMediaTime;

	/**
	 * Never cleared here, so every paint calls start on the player whenever one exists.
	 */
	private boolean playMusicPending;

	Image[] coinFrames;

	Image moreImage;

	public MenuCanvas(GameMIDlet g) {
		// A width of exactly 240 is taken as the wrong orientation; paint and keyPressed then show
		// only the warning and ignore keys.
		if (this.getWidth() == 240) {
			g.wrongOrientation = true;
		} else {
			g.wrongOrientation = false;
		}
		pendingIndex = 0;
		tickCount = 0;
		running = true;
		cursor = 1;
		playMusicPending = true;
		difficultyMenu = false;
		selectingMap = false;
		game = g;
		// If the title was already drawn by an earlier menu, the intro animation is skipped.
		if (game.titleShown) {
			skipIntro = true;
		}
		firstMapVisible = 1;
		savedMediaTime = 0;
		try {
			moreImage = Image.createImage(getClass().getResourceAsStream(
					"/more.png"));
			selectorImage = Image.createImage(getClass().getResourceAsStream(
					"/menuSelector.png"));
			titleImage = Image.createImage(getClass().getResourceAsStream(
					"/name.png"));
			splashImage = Image.createImage(getClass().getResourceAsStream(
					"splash.png"));
			lockedImage = Image.createImage(getClass().getResourceAsStream(
					"locked.png"));
			coinFrames = SpriteAnimation.splitImage(Image
					.createImage("/coin.png"), 0, 0, 9, 1, 19, 19);
			try {
				// Music is prepared only on the first menu visit with sound on; a returning menu
				// stays silent because titleShown is already true.
				if (game.volume != 0 && !game.titleShown) {
					musicStream = getClass().getResourceAsStream("/sound/menu.mid");
					// A failure anywhere in this block is swallowed and may leave player null or
					// unprefetched; paint and the notify methods only act when player is non-null.
					player = Manager.createPlayer(musicStream, "audio/midi");
					// A loop count of -1 makes the MIDI repeat indefinitely.
					player.setLoopCount(-1);
					player.realize();
					// The volume control is fetched after realize, and it may be absent, hence the
					// null check.
					volumeControl = (VolumeControl) player.getControl("VolumeControl");
					if (volumeControl != null) {
						volumeControl.setLevel(game.volume);
					}
					player.prefetch();
				}
			} catch (Exception ex) {
			}
			coinFrame = 0;
		} catch (Exception e) {
			game.ErrorQuit("Error3903:" + e);

		}

		try {
			InputStream is = getClass().getResourceAsStream("map.dat");
			InputStreamReader isr = new InputStreamReader(is);
			// Only a single leading digit is read, for example '7' gives 7 levels, so counts above
			// 9 cannot be expressed.
			totalLevels = isr.read() - '0';
			isr.close();
		} catch (Exception e) {
			System.out.println("cannot read total levels from menu");
		}
		setFullScreenMode(true);
		// Started last so the animator thread sees every field already set.
		new MenuAnimator(this);
	}

	public final void paint(Graphics graphics) {
		if (game.wrongOrientation) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			// Each line is centred on an estimate of 10 px per character while the glyphs are
			// advanced by their real width plus 1 px; "Please switch" gives 130, so it starts 65
			// px left of centre.
			Image imgs[] = FontAtlas.textToImages("Please switch");
			String txt = "Please switch";
			int offset = 0;
			int totalWidth = 10 * txt.length();
			for (int n = 0; n < imgs.length; n++) {
				graphics.drawImage(imgs[n], (getWidth() / 2)
						- (totalWidth / 2) + offset, (getHeight() / 2) - 20,
						Graphics.TOP | Graphics.LEFT);
				offset = offset + imgs[n].getWidth();
				offset++;
			}
			Image imgs2[] = FontAtlas.textToImages("to");
			txt = "to";
			offset = 0;
			totalWidth = txt.length() * 10;
			for (int n = 0; n < imgs2.length; n++) {
				graphics.drawImage(imgs2[n], (getWidth() / 2) - (totalWidth / 2)
						+ offset, (getHeight() / 2) - 5, Graphics.TOP
						| Graphics.LEFT);
				offset = offset + imgs2[n].getWidth();
				offset++;
			}
			Image imgs3[] = FontAtlas.textToImages("portrait view.");
			txt = "portrait view";
			offset = 0;
			totalWidth = txt.length() * 10;
			for (int n = 0; n < imgs3.length; n++) {
				graphics.drawImage(imgs3[n], (getWidth() / 2) - (totalWidth / 2)
						+ offset, (getHeight() / 2) + 10, Graphics.TOP
						| Graphics.LEFT);
				offset = offset + imgs3[n].getWidth();
				offset++;
			}
			return;
		}
		// Starting the player on paint gets the music going once the canvas is first shown.
		if (playMusicPending) {
			try {
				if (player != null) {
					player.start();
				}
			} catch (Exception ex) {
			}
		}
		// Once running is false nothing more is drawn, so the menu does not flash over the next
		// screen.
		if (running) {
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.drawImage(splashImage, 0, 0, 0);
			if (!selectingMap) {
				if (!skipIntro) {
					graphics.drawImage(titleImage, 92, 5, 0);
					// Recording that the title appeared makes later MenuCanvas instances skip both
					// the intro and the music.
					game.titleShown = true;
					graphics.drawImage(coinFrames[coinFrame], 151, 150, 0);
				} else {
					if (difficultyMenu) {
						Image imgs[] = FontAtlas.textToImages("Choose Difficulty");
						int offset = 0;
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], 70 + offset, 50, Graphics.TOP
									| Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}
						// The selector sits 2 px above its row: cursor 1 gives y 98 for Normal at
						// 100, cursor 2 gives 118 for Hard at 120.
						graphics.drawImage(selectorImage, 0, 78 + cursor * 20, 0);

						String txt = "Normal";
						offset = 0;
						int totalWidth = 10 * txt.length();
						// The left edge comes from the width of "Normal" (6 chars, 60 px, so x
						// 130), and Hard reuses it so both labels line up on the left.
						int startPosition = 160 - (totalWidth / 2);
						imgs = FontAtlas.textToImages(txt);
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], 160
									- (totalWidth / 2) + offset, 100, Graphics.TOP
									| Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						txt = "Hard";
						offset = 0;
						imgs = FontAtlas.textToImages(txt);
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									120, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						imgs = FontAtlas.textToImages("select");
						offset = 0;
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], 2 + offset, 227, Graphics.TOP
									| Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}
					} else {
						graphics.drawImage(titleImage, 92, 5, 0);
						graphics.drawImage(selectorImage, 0, 78 + cursor * 20, 0);

						String txt = "New Game";
						int offset = 0;
						int totalWidth = 10 * txt.length();
						// "New Game" is 8 chars, 80 px wide, so x 120; all six entries share this
						// left edge, with rows at y 100..200 matching cursor 1..6.
						int startPosition = 160 - (totalWidth / 2);
						Image imgs[] = FontAtlas.textToImages(txt);
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									100, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						offset = 0;
						imgs = FontAtlas.textToImages("Select map");
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									120, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						offset = 0;
						imgs = FontAtlas.textToImages("Options");
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									140, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						offset = 0;
						imgs = FontAtlas.textToImages("Help");
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									160, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						offset = 0;
						imgs = FontAtlas.textToImages("About");
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									180, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						offset = 0;
						imgs = FontAtlas.textToImages("Exit");
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], startPosition + offset,
									200, Graphics.TOP | Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}

						imgs = FontAtlas.textToImages("select");
						offset = 0;
						for (int n = 0; n < imgs.length; n++) {
							graphics.drawImage(imgs[n], 2 + offset, 227, Graphics.TOP
									| Graphics.LEFT);
							offset = offset + imgs[n].getWidth();
							offset++;
						}
					}
				}
			} else {
				// Map rows sit at 20 + (m + 1 - firstMapVisible) * 20, so row 1 is at y 40, and
				// the selector at 18 + cursor * 20 is at 38 for cursor 1.
				graphics.drawImage(selectorImage, 0, 18 + cursor * 20, 0);
				Image imgs[] = FontAtlas.textToImages("select Map");
				int offset = 0;
				for (int n = 0; n < imgs.length; n++) {
					graphics.drawImage(imgs[n], 93 + offset, 5, Graphics.TOP
							| Graphics.LEFT);
					offset = offset + imgs[n].getWidth();
					offset++;
				}

				// Eight consecutive maps are listed starting at firstMapVisible; any map above
				// game.unlockedLevel gets the lock icon 2 px above its label.
				for (int m = firstMapVisible; m <= firstMapVisible + 7; m++) {
					if (m > game.unlockedLevel) {
						graphics.drawImage(lockedImage, 100, 20 + ((m + 1 - firstMapVisible) * 20) - 2, 0);
					}

					// The "Locked" label appears at the bottom when the highlighted map,
					// firstMapVisible + cursor - 1, is beyond the unlocked level.
					if (firstMapVisible + cursor - 1 > game.unlockedLevel) {
						offset = 0;
						Image imgs2[] = FontAtlas.textToImages("Locked");
						for (int n = 0; n < imgs2.length; n++) {
							graphics.drawImage(imgs2[n], 120 + offset, 210, Graphics.TOP
									| Graphics.LEFT);
							offset = offset + imgs2[n].getWidth();
							offset++;
						}
					}
					String txt = "Map " + m;
					offset = 0;
					imgs = FontAtlas.textToImages(txt);
					graphics.setColor(255, 255, 255);
					graphics.drawLine(0, 95, 240, 95);
					for (int n = 0; n < imgs.length; n++) {
						graphics.drawImage(imgs[n], 120 + offset, 20
								+ ((m + 1 - firstMapVisible) * 20), Graphics.TOP
								| Graphics.LEFT);
						offset = offset + imgs[n].getWidth();
						offset++;
					}
					graphics.drawLine(0, 255, 240, 255);
				}
				graphics.drawImage(moreImage, 0, 224, 0);
				imgs = FontAtlas.textToImages("select");
				offset = 0;
				for (int n = 0; n < imgs.length; n++) {
					graphics.drawImage(imgs[n], 2 + offset, 227, Graphics.TOP
							| Graphics.LEFT);
					offset = offset + imgs[n].getWidth();
					offset++;
				}
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		if (game.wrongOrientation) {
			return;
		}
		// Keys do nothing until the intro has finished.
		if (!skipIntro) {
			return;
		}
		final int action = getGameAction(keyCode);
		// key codes 53, -5, -6 and -10 all act as "select"
		if (selectingMap) {
			// UP moves the cursor and, on the top row, scrolls back towards map 1 instead of
			// wrapping.
			if (action == UP) {
				if (cursor != 1) {
					cursor--;
				} else {
					if (firstMapVisible > 1) {
						firstMapVisible--;
					}
				}
			} else {
				if (action == DOWN) {
					if (cursor != 8) {
						cursor++;
					} else {
						// Scrolling stops once the last visible map equals totalLevels; with 10
						// levels firstMapVisible can reach 3, showing maps 3..10.
						if (firstMapVisible + 7 < totalLevels) {
							firstMapVisible++;
						}
					}
				} else {
					if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
						// Only an unlocked map can be chosen: firstMapVisible 3 with cursor 2
						// picks map 4; the difficulty screen then opens with the cursor back on
						// Normal.
						if (firstMapVisible + cursor - 1 <= game.unlockedLevel) {
							game.selectedMap = firstMapVisible + cursor - 1;
							selectingMap = false;
							difficultyMenu = true;
							cursor = 1;
						}
					}
				}
			}
			repaint();
			return;
		}
		if (difficultyMenu) {
			// With only two rows, UP and DOWN both wrap between 1 and 2.
			if (action == UP) {
				if (cursor == 1) {
					cursor = 2;
				} else {
					cursor--;
				}
			} else {
				if (action == DOWN) {
					if (cursor == 2) {
						cursor = 1;
					} else {
						cursor++;
					}
				} else {
					if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
						// The cursor row becomes the difficulty, 1 for Normal and 2 for Hard, and
						// returning here skips the repaint because the menu has finished.
						game.difficulty = cursor;
						game.next("start");
						running = false;
						return;
					}
				}
			}
			repaint();
			return;
		}

		// Main menu navigation wraps across its six entries.
		if (action == UP) {
			if (cursor == 1) {
				cursor = 6;
			} else {
				cursor--;
			}
		} else {
			if (action == DOWN) {
				if (cursor == 6) {
					cursor = 1;
				} else {
					cursor++;
				}
			} else {
				if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
					// Exit stops and closes the music only if it is currently playing, then quits
					// the application.
					if (cursor == 6) {
						running = false;
						try {
							// stop music if is being played.
							if (game.volume != 0) {
								if (player != null) {
									if (player.getState() == Player.STARTED) {
										try {
											player.stop();
											player.close();
											player = null;
											volumeControl = null;
										} catch (Exception e) {
										}
									}
								}
							}
						} catch (Exception e) {
						}
						GameMIDlet.quitApp();
					} else {
						// New Game goes to the difficulty screen with map 1; the cursor is already
						// 1, so Normal starts highlighted.
						if (cursor == 1) {
							try {
								// stop music if is being played.
								if (game.volume != 0) {
									if (player != null) {
										if (player.getState() == Player.STARTED) {
											try {
												player.stop();
												player.close();
												player = null;
												volumeControl = null;
											} catch (Exception e) {
											}
										}
									}
								}
							} catch (Exception e) {
							}
							difficultyMenu = true;
							game.selectedMap = 1;
						} else if (cursor == 2) {

							// stop music if is being played.
							if (game.volume != 0) {
								if (player != null) {
									if (player.getState() == Player.STARTED) {
										try {
											player.stop();
											player.close();
											player = null;
											volumeControl = null;
										} catch (Exception e) {
										}
									}
								}
							}
							// The map list opens on its first row; firstMapVisible keeps its
							// previous value.
							selectingMap = true;
							cursor = 1;
						} else {

							// stop music if is being played.
							if (game.volume != 0) {
								if (player != null) {
									if (player.getState() == Player.STARTED) {
										try {
											player.stop();
											player.close();
											player = null;
											volumeControl = null;
										} catch (Exception e) {
										}
									}
								}
							}
							// Rows 1, 2 and 6 are handled above, so from the main menu this branch
							// runs for cursor 3, 4 or 5 and sends "options", "help" or "about".
							String command = "";
							switch (cursor) {
							case 1:
								command = "start";
								break;
							case 2:
								command = "selectmap";
								break;
							case 3:
								command = "options";
								break;
							case 4:
								command = "help";
								break;
							case 5:
								command = "about";
								break;
							case 6:
								command = "quit";
								break;
							default:
								break;
							}
							this.game.next(command);
							// Clearing running ends MenuAnimator's loop and blanks further paints.
							running = false;
						}
					}
				}
			}
		}
		repaint();
	}

	/**
	 * Called when the canvas is hidden, and also by sizeChanged; the playback position is
	 * remembered so showNotify can continue from it.
	 */
	public final void hideNotify() {
		if (player != null) {
			if (player.getState() == Player.STARTED) {
				try {
					savedMediaTime = player.getMediaTime();
					player.stop();
				} catch (Exception e) {
					System.out.println("code:84jfu" + e);
				}
			}
		}
	}

	public final void showNotify() {
		if (player != null) {
			try {
				// The player is re-prefetched if it is not PREFETCHED, then seeked to the saved
				// position and started; the first show resumes from 0.
				if (player.getState() != Player.PREFETCHED) {
					player.prefetch();
				}
				player.setMediaTime(savedMediaTime);
				player.start();
			} catch (Exception e) {
				System.out.println("code:kdj93" + e);
			}
		}
	}

	protected final void keyRepeated(int keyCode) {
		// Holding a key keeps moving the cursor or scrolling; a held select chooses only once.
		if (keyCode != KEY_NUM5 && keyCode != -5 && keyCode != -6 && keyCode != -10) {
			keyPressed(keyCode);
		}
	}

	protected final void sizeChanged(int w, int h) {
		// A change to width 240 pauses the music and shows the warning, and any other width
		// resumes the music; the repaint switches between the two views.
		if (w == 240) {
			game.wrongOrientation = true;
			hideNotify();
		} else {
			game.wrongOrientation = false;
			showNotify();
		}
		repaint();
	}
}
