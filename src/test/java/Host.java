/*
 * Serves as the device's emulator context. It supplies the J2SE input, display and font parts,
 * loads resources through the running MIDlet's class, and records platform requests instead of
 * opening them. A test builds one Host, then calls start(), which loads the MIDlet and waits for
 * its SplashScreen. The paint and rgb helpers let tests read pixels from that splash.
 */
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * The device, in this process, as org.microemu.app.Headless builds it; it keeps the URLs that
 * platformRequest gets. The system class loader lets tests reach the MIDlet's classes.
 */
class Host implements EmulatorContext {
	/**
	 * A Vector, so additions made from the MIDlet's thread are synchronized with the test that
	 * reads the list.
	 */
	final List<String> requests = new Vector<String>();
	private final InputMethod inputMethod = new J2SEInputMethod();
	private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
	private final FontManager fontManager = new J2SEFontManager();
	private final DisplayComponent displayComponent = new NoUiDisplayComponent();
	/**
	 * Common takes this object as its context and reaches the device parts through the getters
	 * below.
	 */
	private final Common common = new Common(this);

	Host() {
		common.initParams(new ArrayList<String>(Arrays.asList("--appclassloader", "system", "Midlet")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
	}

	/** Starts Midlet as the device does; returns the splash once it is on the display, within 5 s. */
	SplashScreen start() throws InterruptedException {
		common.initMIDlet(true);
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		// Polls every 10 ms, at most 500 times, so it gives up after about 5 s. If nothing is
		// current by then, the cast returns null.
		for (int i = 0; i < 500 && display.getCurrent() == null; i++) {
			Thread.sleep(10);
		}
		return (SplashScreen) display.getCurrent();
	}

	/** The splash painted on a screen of its size. */
	static Image paint(SplashScreen splash) {
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(screen.getGraphics());
		return screen;
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte, so results compare against plain 0xRRGGBB values.
		return pixel[0] & 0xFFFFFF;
	}

	public DisplayComponent getDisplayComponent() {
		return displayComponent;
	}

	public InputMethod getDeviceInputMethod() {
		return inputMethod;
	}

	public DeviceDisplay getDeviceDisplay() {
		return deviceDisplay;
	}

	public FontManager getDeviceFontManager() {
		return fontManager;
	}

	public InputStream getResourceAsStream(String name) {
		// Resources load through the current MIDlet's class, so this needs a MIDlet that has
		// already started.
		return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
	}

	public boolean platformRequest(String url) {
		requests.add(url);
		// Returning false tells the MIDlet it need not exit for the request to be handled.
		return false;
	}
}
