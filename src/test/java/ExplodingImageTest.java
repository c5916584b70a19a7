/*
 * Checks ExplodingImage by painting it on fresh black 100 by 100 screens anchored at 50,50 and
 * comparing the pixel arrays. The sequence is the whole image, then tiles moved outward partway
 * through an explosion, then nothing once the duration has passed, and then a replay. Each paint
 * goes through paint(), which returns the screen's pixels row by row, so where() can turn an image
 * colour back into a screen position.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Drawing, anchors and explosion, on a black screen 100 by 100 with the anchor at 50,50. */
public class ExplodingImageTest {
	/**
	 * Centre anchoring puts the 15 by 10 image's top left at 50 - 15/2 = 43 and 50 - 10/2 = 45.
	 */
	private static final int CENTRE = Graphics.HCENTER | Graphics.VCENTER;
	// 15 by 10, sizes that the 4 by 4 grid does not divide; every pixel a colour of its own.
	private static final int[] RGB = new int[15 * 10];
	private static Image image;

	@BeforeClass
	public static void device() {
		// A Host is built before any Image is created, so the images below are made on the
		// emulated device.
		new Host();
		for (int i = 0; i < RGB.length; i++) {
			// Each index adds one to every colour channel. Index 149 reaches 0xFFA5B5C5 with no
			// channel carrying, so all 150 colours differ and where() can find each one.
			RGB[i] = 0xFF102030 + i * 0x010101;
		}
		image = Image.createRGBImage(RGB, 15, 10, false);
	}

	@Test
	public void drawsWholeThenFliesTilesOutwardThenNothingUntilExplodeReplays() throws Exception {
		ExplodingImage exploding = new ExplodingImage(image, 5, 4, 4);
		Image expected = screen();
		expected.getGraphics().drawImage(image, 50, 50, CENTRE);
		int[] whole = paint(exploding, CENTRE);
		assertArrayEquals("whole at its anchor", pixels(expected), whole);

		exploding.explode(400);
		Thread.sleep(200);
		// The image's corners stood at 43,45 and 57,54; their tiles have moved outward.
		int[] frame = paint(exploding, CENTRE);
		// Pixel 0 is the image's top left and pixel 149 its bottom right. Screen index i sits at x
		// = i % 100 and y = i / 100.
		int topLeft = where(frame, 0), bottomRight = where(frame, 149);
		assertTrue("top left at " + topLeft, topLeft % 100 < 43 && topLeft / 100 < 45);
		assertTrue("bottom right at " + bottomRight, bottomRight % 100 > 57 && bottomRight / 100 > 54);

		// The 200 ms and 400 ms sleeps add up to 600 ms, so the paints below come after the 400 ms
		// duration.
		Thread.sleep(400);
		paint(exploding, CENTRE);
		assertArrayEquals("nothing once the duration has passed", pixels(screen()), paint(exploding, CENTRE));
		// A duration this long keeps the next paint at the explosion's start, where no tile has
		// moved yet.
		exploding.explode(1000000);
		assertArrayEquals("replayed from the start", whole, paint(exploding, CENTRE));
	}

	@Test
	public void firstFrameCoversTheWholeImageWhereItStoodAtEachAnchor() {
		int[] anchors = { Graphics.LEFT | Graphics.TOP, CENTRE, Graphics.RIGHT | Graphics.BOTTOM };
		for (int i = 0; i < anchors.length; i++) {
			ExplodingImage exploding = new ExplodingImage(image, 5, 4, 4);
			int[] whole = paint(exploding, anchors[i]);
			exploding.explode(1000000);
			assertArrayEquals("anchor " + anchors[i], whole, paint(exploding, anchors[i]));
		}
	}

	@Test
	public void explodingPaintLeavesTheCallersClip() {
		ExplodingImage exploding = new ExplodingImage(image, 5, 4, 4);
		exploding.explode(1000000);
		Graphics g = screen().getGraphics();
		// The clip differs from the screen bounds, so a paint that changed it would show in the
		// four values read back.
		g.setClip(10, 20, 30, 40);
		exploding.paint(g, 50, 50, CENTRE);
		assertEquals(Arrays.asList(10, 20, 30, 40),
				Arrays.asList(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()));
	}

	private static Image screen() {
		Image screen = Image.createImage(100, 100);
		// A new mutable image's Graphics draws in black by default, so this fills the screen
		// black.
		screen.getGraphics().fillRect(0, 0, 100, 100);
		return screen;
	}

	private static int[] pixels(Image screen) {
		int[] pixels = new int[100 * 100];
		// A scan length of 100 puts pixel x,y at index y * 100 + x.
		screen.getRGB(pixels, 0, 100, 0, 0, 100, 100);
		return pixels;
	}

	private static int[] paint(ExplodingImage exploding, int anchor) {
		Image screen = screen();
		exploding.paint(screen.getGraphics(), 50, 50, anchor);
		return pixels(screen);
	}

	/** Where on the screen the image's pixel at index shows, or -1. */
	private static int where(int[] screen, int index) {
		// Returns the first match. The black background never equals an image colour, since every
		// channel of every colour is nonzero.
		for (int i = 0; i < screen.length; i++) {
			if (screen[i] == RGB[index]) {
				return i;
			}
		}
		return -1;
	}
}
