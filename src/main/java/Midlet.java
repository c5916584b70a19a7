import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet  {
    
    
    /**
     * Each start builds a fresh splash screen and worker thread; nothing is kept between pauses.
     */
    public void startApp() {
    	SplashScreen splashScreen =  new SplashScreen(this);
        Display.getDisplay(this).setCurrent(splashScreen);
        splashScreen.doStart();
    }
    
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }
}
