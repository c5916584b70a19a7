/*
 * Starts the MIDlet on a fresh Host and checks its splash. The painted pixels must show black at
 * the left edge, the logo's corner colour at the centre, and the link's green in a 40 by 12 block
 * at the top centre. Each key press, whatever the key, must record one platform request.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The splash that the device shows once it has started Midlet, and its keys. */
public class SplashScreenTest {
	@Test
	public void startShowsTheLinkAndTheLogoOnBlack() throws Exception {
		SplashScreen splash = new Host().start();
		Image screen = Host.paint(splash);
		int middle = splash.getWidth() / 2;
		assertEquals(0x000000, Host.rgb(screen, 2, splash.getHeight() / 4));
		assertEquals(Host.rgb(Image.createImage("/logo.png"), 0, 0), Host.rgb(screen, middle, splash.getHeight() / 2));
		boolean green = false;
		for (int x = middle - 20; x < middle + 20; x++) {
			for (int y = 0; y < 12; y++) {
				green |= Host.rgb(screen, x, y) == 0x77da69;
			}
		}
		assertTrue("the link's green near the top centre", green);
	}

	@Test
	public void anyKeyOpensTheLink() throws Exception {
		Host host = new Host();
		SplashScreen splash = host.start();
		// Two unrelated keys are pressed to show that the request does not depend on which key it
		// is.
		splash.keyPressed(Canvas.KEY_NUM5);
		splash.keyPressed(Canvas.KEY_STAR);
		assertEquals(Arrays.asList("http://splash-site.example", "http://splash-site.example"), host.requests);
	}
}
