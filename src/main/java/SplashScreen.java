/*
 * Full-screen splash canvas showing a logo, a link at the top and a marquee line at the bottom.
 * The worker thread started by doStart scrolls the marquee left 2 pixels about every 10 ms until
 * its right end is nearly on screen. It then explodes the logo over 2000 ms, repaints until that
 * ends, and shuts the MIDlet down. textOffset and the exploding image's state are shared between
 * that thread and paint. A key press asks the platform to open the link.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas  implements Runnable {


	private String marqueeText ="** Raise The Hell With Us!! ** http://splash-site.example ** Press Any Key To Open ** Press Any Key To Open ** Press Any Key To Open ** Press Any Key To Open ** Press Any Key To Open **";
	private String wapLink = "splash-site.example";
	

	private String imageSrc = "/logo.png";
	
	private Image image;
	
	
	private int textOffset;
	
	private int textColor = 0x77da69, backgroundColor=0x0;
	private int textWidth;
	private boolean running = true;
	
	private Midlet midlet;
	ExplodingImage explodingImage;
	

	/**
	 * The text width is measured once here, so changing marqueeText later leaves textWidth stale.
	 */
	public SplashScreen(Midlet midlet) {
		this.midlet = midlet;
		
		textWidth = Font.getDefaultFont().stringWidth(marqueeText);
		setFullScreenMode(true);
		
		// If the logo fails to load, image stays null: paint skips the logo and run has nothing
		// to explode.
		try {
			image = Image.createImage(getClass().getResourceAsStream(imageSrc));			
		} catch (IOException e) {}
		
		
		if(image!=null){
			explodingImage = new ExplodingImage(image, 5, 8, 8);
		}
		
		// Starting at the right edge makes the marquee scroll in from off-screen.
		textOffset = getWidth();
		
	}

	public void doStart(){
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		if(image!=null){
			explodingImage.paint(g,getWidth()/2,getHeight()/2,
			Graphics.HCENTER|Graphics.VCENTER);
		}
		g.setColor(textColor);
		if(wapLink !=null){
			g.drawString(wapLink,getWidth()/2, 0, Graphics.TOP | Graphics.HCENTER);
		}
		
		if(marqueeText !=null){
			// Text narrower than the screen is centred and never drawn at textOffset.
			if(textWidth < getWidth()){
				g.drawString(marqueeText,getWidth()/2, getHeight()-1, Graphics.BOTTOM | Graphics.HCENTER);
			}else {
				g.drawString(marqueeText,textOffset, getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
			}
		}
		
		
	}
	
	protected void keyPressed(int keyCode) {
		try {
			if(wapLink.toLowerCase().startsWith("http://")){
				midlet.platformRequest(wapLink);
			}else {
				midlet.platformRequest("http://"+wapLink);
			}
		} catch (ConnectionNotFoundException e) {e.printStackTrace();}
	}


	public void run() {
		try {
			running = true;
			while (running) {
				repaint();
				Thread.sleep(10);
				textOffset-=2;
				// On a 240-wide screen the scroll stops once the text's right end is more than 5
				// pixels inside the right edge.
				if(textOffset + textWidth < getWidth()-5){
					running = false;
				}
			}
		} catch (InterruptedException e) {}
		
		if(image!=null){
			explodingImage.explode(2000);
		}
		
		// ended is set only inside ExplodingImage.paint, so this loop waits until a repaint
		// actually runs after the 2000 ms.
		while (image!=null && !explodingImage.ended) {
			repaint();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}
		}
		
		// Reached after the marquee and explosion phases, or straight after the marquee when no
		// logo loaded.
		midlet.notifyDestroyed();
	}
}
