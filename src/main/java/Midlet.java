import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet  {
    
    
    private SplashScreen splashScreen;
    
    /**
     * The first start builds the splash screen and its worker thread; a resume after a pause keeps them.
     */
    public void startApp() {
    	if(splashScreen==null){
    		splashScreen =  new SplashScreen(this);
    		Display.getDisplay(this).setCurrent(splashScreen);
    		splashScreen.doStart();
    	}
    }
    
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }
}
