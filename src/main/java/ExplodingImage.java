/*
 * Draws an image either whole or, once explode is called, as a grid of hPieces by vPieces tiles
 * that fly outward from the image's centre over a given duration. Each paint reads the clock,
 * turns elapsed time into a percentage, and moves every tile from its home spot toward an end
 * point pushed away from the centre by a factor of level. Anchor constraints become a translation,
 * and the caller's clip and origin are restored afterward. After the duration passes, one fully
 * spread frame is drawn, ended is set, and later paints draw nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ExplodingImage {
	public static final int DEFAULT_LEVEL = 7;
	public int level = DEFAULT_LEVEL;
	public int vPieces = 4;
	public int hPieces = 8;

	
	Image image = null;
	int imageWidth = 0;
	int imageHeight = 0;
	long duration =0;	
	long startTime = 0;	
	public boolean exploding = false;
	public boolean ended = false;

	public ExplodingImage(Image image, int level, int hPieces, int vPieces) {
		this.level = level;
		this.vPieces = vPieces;
		this.hPieces = hPieces;
		this.image = image;
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
	}

	public void explode(long duration) {
		this.duration = duration;
		startTime = System.currentTimeMillis();
		ended = false;
		exploding = true;

	}

	public void paint(Graphics g, int x, int y, int constraints) {
		if(ended){
			return;
		}
		if (!exploding) {
			g.drawImage(image, x,y,constraints);
		} else {
			int cx = g.getClipX();
			int cy = g.getClipY();
			int cw = g.getClipWidth();
			int ch = g.getClipHeight();

			// Turns the anchor into a top-left origin, with RIGHT checked before HCENTER: x=120,
			// width 100, HCENTER gives 70.
			int translateX = (constraints&Graphics.RIGHT) > 0?x - imageWidth:
			(constraints&Graphics.HCENTER) >0?x - imageWidth/2:x;
			int translateY = (constraints&Graphics.BOTTOM) > 0?y - imageHeight:
			(constraints&Graphics.VCENTER) >0?y - imageHeight/2:y;
				
			g.translate(translateX,translateY);
			
			long timeDiff = System.currentTimeMillis()-startTime;

			// Clamping caps perc at 100 so the last frame shows every tile at its end point;
			// setting ended makes every later paint return at once.
			if(timeDiff> duration){
				timeDiff = duration;
				ended = true;
				exploding = false;
			}

			// Fraction of the animation done, from 0 to 100: 500 ms of 2000 gives 25.
			int perc = (int)(100*timeDiff/duration);

			int pieceEndX = 0,pieceEndY =0;
			int pieceX = 0, pieceY = 0;

			// Rounded up so the tiles cover leftover pixels: a 100-wide image in 8 pieces has
			// 13-wide tiles, the last one partly past the image's edge.
			int pieceWidth = (imageWidth + hPieces - 1) / hPieces;
			int pieceHeight = (imageHeight + vPieces - 1) / vPieces;

			// Left edge of a tile centred in the image; each tile's offset from it, times level,
			// is its extra travel. Width 100, 8 pieces, level 5: tile 7 sits at 91, offset 48, end
			// 91+240=331.
			int centerX = (imageWidth - pieceWidth) / 2;
			int centerY = (imageHeight - pieceHeight) / 2;

			for (int i = 0; i < hPieces; i++) {
				for (int j = 0; j < vPieces; j++) {
					pieceEndX = i * pieceWidth + (i * pieceWidth - centerX) * level;
					pieceEndY = j * pieceHeight + (j * pieceHeight - centerY) * level;
					// Linear interpolation from the home position to the end position by perc.
					pieceX = i * pieceWidth + (pieceEndX - i * pieceWidth) * perc / 100;
					pieceY = j * pieceHeight + (pieceEndY - j * pieceHeight) * perc / 100;
					g.setClip(pieceX, pieceY, pieceWidth, pieceHeight);
					// The whole image is shifted so only this tile's own region shows through the
					// clip.
					g.drawImage(image, pieceX - i * pieceWidth, pieceY - j * pieceHeight,
							Graphics.LEFT | Graphics.TOP);
				}
			}
			g.translate(-translateX,-translateY);
			// Puts back the clip saved before drawing, which the per-tile setClip calls replaced.
			g.setClip(cx,cy,cw,ch);
		}
	}
}
