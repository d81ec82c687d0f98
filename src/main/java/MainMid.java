/*
 * Starts the game: assets load once in the constructor, and each startApp call builds a new canvas
 * and makes it the current screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMid extends MIDlet
{
    public Display display;

    public MainMid()
    {
        AssetLoader.initAssets();
    }

    public void startApp()
    {
        display = Display.getDisplay(this);

        ColourBashCanvas mainCanvas = new ColourBashCanvas(this);

        display.setCurrent(mainCanvas);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }
}
