import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EditorMIDlet extends MIDlet
{
    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(new GlobalEditor());
    }
    
    protected void pauseApp()
    {
    }
    
    protected void destroyApp(boolean unconditional)
    {
    }
}
