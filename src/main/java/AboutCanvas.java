/*
 * Shows one of two full-screen pages. One page is a three-line request to switch to portrait view;
 * the other is an about page with a splash image and text. The choice comes from
 * midlet.wrongOrientation, which this canvas sets itself in the constructor and in sizeChanged.
 * Text is drawn glyph by glyph from FontAtlas.textToImages, each glyph advancing the pen by its
 * own width plus one pixel. Pressing -7 or KEY_NUM1 returns to the main menu through the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AboutCanvas extends Canvas
{
	private GameMIDlet midlet;
	Image splash;
	AboutCanvas(GameMIDlet midlet)
	{
		// A width of exactly 240 sets the shared flag and any other width clears it; paint reads
		// the flag to pick which page to draw.
		if(getWidth()==240)
		{
			midlet.wrongOrientation=true;
		}else{
			midlet.wrongOrientation=false;
		}
		this.midlet=midlet;
		// If the resource cannot be loaded the exception is swallowed and splash stays null.
		try{
			splash=Image.createImage(getClass().getResourceAsStream("/splash.png"));
		}catch(Exception e){}
		setFullScreenMode(true);
	}
	public final void paint(Graphics g)
	{
		if(midlet.wrongOrientation)
		{
			g.setColor(0,0,0);
			g.fillRect(0,0,getWidth(),getHeight());
			Image ims[];
			String text;
			int intText,writeX;
			text="Please switch";
			ims=FontAtlas.textToImages(text);
			// Centering uses an estimate of 10 pixels per character, not the real glyph widths:
			// "Please switch" has 13 characters, giving 130, so the first glyph starts at
			// getWidth()/2 - 65.
			intText=text.length()*10;
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],(getWidth()/2)-(intText/2)+writeX,(getHeight()/2)-20,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="to";
			ims=FontAtlas.textToImages(text);
			intText=text.length()*10;
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],(getWidth()/2)-(intText/2)+writeX,(getHeight()/2)-5,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="portrait view";
			// The period is drawn but not counted, because intText uses the 13 letters of
			// "portrait view" only, so the line is centered on the letters and the period extends
			// to the right.
			ims=FontAtlas.textToImages(text+".");
			intText=text.length()*10;
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],(getWidth()/2)-(intText/2)+writeX,(getHeight()/2)+10,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
		}else{
			g.setColor(255,255,255);
			g.fillRect(0,0,getWidth(),getHeight());
			// The splash goes on the white fill first so that the text lines below are drawn over
			// it.
			g.drawImage(splash,0,0,0);
			Image [] ims;
			String text;
			int writeX;
			text="About";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+100,5,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="Treasure of valagika v.1.2.0";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				// Body lines start at x 5 and step 15 pixels down (35, 50, 65, then 110 through
				// 185); these are fixed coordinates that do not depend on the screen size.
				g.drawImage(ims[i],writeX+5,35,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="Copyright @ 2011 Jordan";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,50,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="Avery";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,65,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="This software is provided";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,110,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="without warranty of any kind.";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,125,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="Developer will not be liable";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,140,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="for any loss or damages";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,155,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="relating to your use of this";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,170,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="software.";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+5,185,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="Thanks for playing.";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				g.drawImage(ims[i],writeX+50,210,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
			text="back";
			ims=FontAtlas.textToImages(text);
			writeX=0;
			for(int i=0;i<ims.length;i++)
			{
				// The "back" label sits at the fixed position x 275, y 227 whatever the screen
				// width.
				g.drawImage(ims[i],writeX+275,227,Graphics.TOP|Graphics.LEFT);
				writeX+=ims[i].getWidth();
				writeX+=1;
			}
		}
	}
	protected final void keyPressed(int keyCode)
	{
		// Either key hands control back through showMainMenu.
		if(keyCode==-7 || keyCode==KEY_NUM1)
		{
			midlet.showMainMenu();
		}
	}
	/**
	 * Applies the same 240-pixel rule as the constructor; the repaint is needed because what paint
	 * draws depends on the flag.
	 */
	protected final void sizeChanged(int w,int h)
	{
		if(w==240)
		{
			midlet.wrongOrientation=true;
			hideNotify();
		}else{
			midlet.wrongOrientation=false;
			showNotify();
		}
		repaint();
	}
}
