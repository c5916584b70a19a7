import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The splash scrolls, explodes its logo and quits. The build gives each test class a process of
 * its own: a splash that another test left running would, at its end, quit whichever MIDlet the
 * device then holds current.
 */
public class SplashEndTest {
	@Test
	public void scrollsThenExplodesTheLogoThenQuits() throws Exception {
		SplashScreen splash = new Host().start();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		// Taken before the explosion, so a later scroll shows as a change.
		int[] marquee = marquee(splash);
		// One 60 s deadline bounds both waits.
		long deadline = System.currentTimeMillis() + 60000;
		while (!splash.explodingImage.exploding && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertTrue("the logo explodes", splash.explodingImage.exploding);
		assertFalse("the marquee has scrolled", Arrays.equals(marquee, marquee(splash)));
		// The device drops the MIDlet's context once notifyDestroyed is called.
		while (MIDletBridge.getMIDletContext(midlet) != null && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertNull("the device was told notifyDestroyed", MIDletBridge.getMIDletContext(midlet));
	}

	/** The bottom rows of the painted splash, where the marquee runs. */
	private static int[] marquee(SplashScreen splash) {
		int[] rows = new int[splash.getWidth() * 12];
		// The bottom 12 rows, read with a scan length of the full width.
		Host.paint(splash).getRGB(rows, 0, splash.getWidth(), 0, splash.getHeight() - 12, splash.getWidth(), 12);
		return rows;
	}
}
