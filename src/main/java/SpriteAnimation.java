/*
 * Keeps animation frames in parallel arrays indexed by frame position and offers static helpers
 * that cut tiles from a sheet image, load images and paint whole text screens. drawScreen picks a
 * screen by its exact name and draws it on the shared GameCanvas.screen, using
 * GameCanvas.screenWidth, GameCanvas.screenHeight and GameState values. A name it does not know
 * draws nothing. Text is laid out glyph by glyph from FontAtlas.textToImages, each glyph advancing
 * the pen by its width plus one pixel. Centering uses an estimate of 10 pixels per character.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteAnimation
{
	/*
	 * Simple sprite animation holder. Create an instance
	 * and add frames; a frame consists of an Image[] and
	 * a delay count. See the addFrame method for more info.
	 */
	
	Image[][] frames;
	/**
	 * delays, widths, heights and frames share indexes, so slot i of each describes the i-th frame
	 * added.
	 */
	int[] delays;
	private int[] widths;
	private int[] heights;
	/**
	 * count is the number of frames added so far and also the next free slot; it can be smaller
	 * than the array length when the capacity was generous.
	 */
	private int count;
	/* The constructor just creates the arrays with the given
	capacity. The addFrame method, below,
	increases array size as needed. */
	public SpriteAnimation(int capacity) {
	// A capacity of 0 is accepted; the first addFrame call then grows every array.
	delays = new int[capacity];
	widths = new int[capacity];
	heights = new int[capacity];
	frames = new Image[capacity][];
	}
	/* Add a frame to this sprite. The Image[] pix should contain
	any number of images that belong to this frame.
	The delay is how many frames of graphics this image of animation
	should be displayed. The frame's size is taken from the
	first image. */
	public final void addFrame(Image[] pix, int delay) {
	// The position is taken before the increment. When it reaches the current length, frames is
	// copied into an array one slot longer and the other three arrays go through Hero.extendArray
	// with 1. For example, with capacity 2 the third call gets position 2 and triggers the growth.
	int position = count++;
	if (position >= frames.length) {
	delays = Hero.extendArray(delays, 1);
	widths = Hero.extendArray(widths, 1);
	heights = Hero.extendArray(heights, 1);
	Image[][] newFrames = new Image[frames.length+1][];
	System.arraycopy(frames, 0, newFrames, 0, frames.length);
	frames = newFrames;
	}
	delays[position] = delay;
	// pix must hold at least one image: an empty array throws ArrayIndexOutOfBoundsException here
	// and a null array throws NullPointerException. Only the first image's size is recorded.
	widths[position] = pix[0].getWidth();
	heights[position] = pix[0].getHeight();
	frames[position] = pix;
	}
	public static final void drawImage(Graphics g, Image img, int x, int y) 
	{
		// The TOP|LEFT anchor makes x,y the top-left corner of the image.
		g.drawImage(img,x,y,Graphics.TOP|Graphics.LEFT);
	}
	public static final Image extractImage(Image bulk, int x, int y, int width, int height) 
	{
		// One ARGB int per pixel, row by row, with the scan length equal to width. A 16x16 tile
		// needs 256 ints. Only the part inside the sheet is read; the rest stays transparent.
		int[] buffer = new int[width*height];
		// Math.min clips the read to the sheet. On a 100-pixel-wide sheet, x=90 with width 16
		// reads 10 columns and leaves the last 6 as zero, which is fully transparent once alpha
		// processing is on.
		bulk.getRGB(buffer, 0, width,x,y,Math.min(width,bulk.getWidth()-x),Math.min(height,bulk.getHeight()-y));
		// The warning is only printed; the image is still returned at the full requested size.
		if (x+width > bulk.getWidth() || y+height > bulk.getHeight()) {
			System.out.println("Warning: attempting extract using "+
			"("+x+","+y+","+width+","+height+")"+
			" when image is "+
			"("+bulk.getWidth()+","+bulk.getHeight()+")");
			}
			return Image.createRGBImage(buffer,width,height,true);
	}
	// Only the first row of tiles is extracted; verticalCount is not used.
	public static final Image[] splitImage (Image source,int x, int y, int horizontalCount, int verticalCount, int tileWidth, int tileHeight) {
    	Image[] set = new Image[horizontalCount];
    	int count=0;
    	for (int u=0;u<1;u++) {
    		for (int r=0;r<horizontalCount;r++) {
    			// Because u is always 0, a call with horizontalCount 4 and tileWidth 16 takes
    			// tiles at x, x+16, x+32 and x+48, all on row y.
    			set[count++]=extractImage(source, x+r*tileWidth, y+u*tileHeight, tileWidth, tileHeight);
    		}
    	}
    	return set;
    }
    public static final Image loadImage(String name) {
		Image image = null;
		try {
			// Any failure is printed and null is returned, so a caller has to check for null
			// before drawing the result.
			image = Image.createImage(name);
		} catch (Exception e) {
			System.out.println("Error 44843:"+e);
		}
		return image;
	}
    public SpriteAnimation()
	{
	}
	public static void drawScreen(String screen)
	{
		// Names are matched with equals, so case and spaces must match exactly. Each branch has
		// its own try block, and an exception there prints a message and leaves that screen partly
		// drawn.
		if(screen.equals("pause menu"))
		{
			try{
				// The fill uses whatever colour the screen graphics already holds; no colour is
				// set in this method.
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				Image ims[];
				String text;
				int intText,writeX,menuX;
				text="pause";
				ims=FontAtlas.textToImages(text);
				// "pause" has 5 characters, giving intText 50, so the title starts at
				// screenWidth/2 - 25.
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],(GameCanvas.screenWidth/2)-(intText/2)+writeX,70,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="back to game";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				// the remaining menu items are left-aligned with "back to game"
				menuX=(GameCanvas.screenWidth/2)-(intText/2);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],(GameCanvas.screenWidth/2)-(intText/2)+writeX,105,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="restart game";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],menuX+writeX,125,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="exit game";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],menuX+writeX,145,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:86jj"+e);}
		}else if(screen.equals("loading")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				Image ims[];
				String text;
				int intText,writeX;
				text="loading...";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					// The text ends near x 332: "loading..." has 10 characters, giving 100, so the
					// first glyph is drawn at x 232.
					GameCanvas.screen.drawImage(ims[i],332-intText+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:87jj"+e);}
		}else if(screen.equals("gameover")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				Image ims[];
				String text;
				int intText,writeX;
				text="game over";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					// Centered on the fixed x 160 rather than on screenWidth/2: "game over" has 9
					// characters, giving 90, so it starts at x 115.
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,110,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Your score "+GameState.score+" gold";
				ims=FontAtlas.textToImages(text);
				// This lowercase copy is used only for its length, which equals the length of the
				// drawn text, so the centering width is the same.
				text="your score "+GameState.score+" gold";
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,140,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:87jj"+e);}
		}else if(screen.equals("congrats")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				Image ims[];
				String text;
				int intText,writeX;
				text="CONGRATULATIONS";
				// The "!" is drawn but only the 15 letters are counted, giving intText 150, so
				// drawing starts at 140 - 75 = 65.
				ims=FontAtlas.textToImages(text+"!");
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],(140)-(intText/2)+writeX,60,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="You won the Treasure";
				ims=FontAtlas.textToImages(text);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+60,90,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				// The displayed total adds 10 per apple and 5 per coin: a score of 100 with 2
				// apples and 3 coins shows 100 + 20 + 15 = 135. GameState itself is not changed.
				text="Your score "+(GameState.score+(GameState.apples*10)+(GameState.coins*5))+" gold";
				ims=FontAtlas.textToImages(text);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+60,110,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				// The two extra lines at y 130 and y 150 appear only when difficulty is exactly 1.
				if(GameCanvas.settings.difficulty==1)
				{
					text="But, Game is not";
					ims=FontAtlas.textToImages(text);
					writeX=0;
					for(int i=0;i<ims.length;i++)
					{
						GameCanvas.screen.drawImage(ims[i],writeX+60,130,Graphics.TOP|Graphics.LEFT);
						writeX+=ims[i].getWidth();
						writeX+=1;
					}
					text="over. Try hard mode.";
					ims=FontAtlas.textToImages(text);
					writeX=0;
					for(int i=0;i<ims.length;i++)
					{
						GameCanvas.screen.drawImage(ims[i],writeX+60,150,Graphics.TOP|Graphics.LEFT);
						writeX+=ims[i].getWidth();
						writeX+=1;
					}
				}
				text="press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:87jj"+e);}
		}else if(screen.equals("continue")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				Image ims[];
				String text;
				int intText,writeX;
				text="Press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					// This prompt is centered on the fixed x 120, not on 160 as on the other
					// screens.
					GameCanvas.screen.drawImage(ims[i],(120)-(intText/2)+writeX,150,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:87jj"+e);}
		}else if(screen.equals("stats")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				// The background is drawn over the fill, and the labels go on top at x 40. "Life
				// *" and "Time limit   :" are both padded to 14 characters so that their last
				// glyphs line up in the same column.
				GameCanvas.screen.drawImage(GameState.background,0,0,0);
				Image ims[];
				String text;
				int intText,writeX;
				text="Map no.";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],(GameCanvas.screenWidth/2)-(intText/2)+writeX,70,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Life         *";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,105,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Time limit   :";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,125,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:89jj"+e);}
		}else if(screen.equals("clearstats")){
			try{
				GameCanvas.screen.fillRect(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
				GameCanvas.screen.drawImage(GameState.background,0,0,0);
				Image ims[];
				String text;
				int intText,writeX;
				text="Summary";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],(GameCanvas.screenWidth/2)-(intText/2)+writeX,70,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Gold Coins :";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,105,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Time Bonus :";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,125,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Total gold:";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				// The loop stops one glyph short and keeps the last glyph back so it can be placed
				// separately.
				for(int i=0;i<ims.length-1;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,145,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				// the trailing ':' is drawn a few pixels further apart
				GameCanvas.screen.drawImage(ims[10],writeX+40+4,145,Graphics.TOP|Graphics.LEFT);
				text="Score:";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length-1;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+40,165,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				// The colon of "Score:" is placed at the fixed x 151 instead of following the
				// letters.
				GameCanvas.screen.drawImage(ims[5],151,165,Graphics.TOP|Graphics.LEFT);
				text="Press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:89jj"+e);}
		}else if(screen.equals("instructions")){
			try{
				Image image;
				// The image is loaded from the resource on every call, and there is no fill first,
				// so any area the image does not cover keeps what was drawn before.
				image=Image.createImage("/shortIns.png");
				GameCanvas.screen.drawImage(image,0,0,0);
				Image ims[];
				String text;
				int intText,writeX;
				text="Press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){System.out.println("error:screen:89jj"+e);}
		}else if(screen.equals("click_request")){
			// Unlike the other branches, a failure here is swallowed without printing anything.
			try{
				GameCanvas.screen.drawImage(GameState.background,0,0,0);
				// The background is drawn twice, the second copy at x 480; there is no fill before
				// it.
				GameCanvas.screen.drawImage(GameState.background,480,0,0);
				Image ims[];
				String text;
				int intText,writeX;
				text="Do you like this game? Please";
				ims=FontAtlas.textToImages(text);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+10,50,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="support us by following next";
				ims=FontAtlas.textToImages(text);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+10,70,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="ad from our sponsor.Thanks!";
				ims=FontAtlas.textToImages(text);
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],writeX+10,90,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
				text="Press any key";
				ims=FontAtlas.textToImages(text);
				intText=text.length()*10;
				writeX=0;
				for(int i=0;i<ims.length;i++)
				{
					GameCanvas.screen.drawImage(ims[i],160-(intText/2)+writeX,225,Graphics.TOP|Graphics.LEFT);
					writeX+=ims[i].getWidth();
					writeX+=1;
				}
			}catch(Exception e){}
		}
	}
}
