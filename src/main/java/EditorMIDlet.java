import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EditorMIDlet extends MIDlet
{
    // One editor for the MIDlet's life, so a resume after pauseApp shows the same map.
    private GlobalEditor GlobalEditor = new GlobalEditor();
    
    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(GlobalEditor);
    }
    
    protected void pauseApp()
    {
    }
    
    protected void destroyApp(boolean unconditional)
    {
    }
}
