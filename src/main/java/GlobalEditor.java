/*
 * Full-screen canvas that hosts one 50 by 50 Editor and turns touch input into calls on it. A
 * quick second tap on the same cell places a tile, and a drag scrolls the map one tile per 32
 * pixels moved. The constructor must store the screen size in the static fields before creating
 * the Editor, whose constructor reads them. paint clears the screen, lets the editor draw, then
 * requests another repaint, so drawing keeps repeating.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GlobalEditor extends Canvas
{
    public static int ScreenWidth;
    public static int ScreenHeight;
    
    private final int EDITOR = 1;
    
    /**
     * Picks which view paint and the pointer handlers serve; EDITOR is the only one handled.
     */
    private int DISPLAY;
    
    private Editor Editor;
    
    private int xStart, yStart;
    /**
     * StartPoint tells whether xStart and yStart hold a drag anchor. firstTapTime, xCur_0 and
     * yCur_0 remember the previous single tap; a time of 0 means no tap is pending.
     */
    private boolean StartPoint;
    private long firstTapTime; 
    private int xCur_0, yCur_0;
    
    public GlobalEditor()
    {
        setFullScreenMode(true);
        
        ScreenWidth = getWidth();
        ScreenHeight = getHeight();
        
        DISPLAY = EDITOR;
        
        Editor = new Editor(50, 50);
        
        StartPoint = false;
        firstTapTime = 0;
    }
    
    protected void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, ScreenWidth, ScreenHeight);
        
        switch(DISPLAY)
        {
            case EDITOR:
                Editor.paint(g);
                break;
        }
        
        repaint();
    }
    
    protected void pointerPressed(int xPress, int yPress)
    {
        switch (DISPLAY)
        {
            case EDITOR:
                // The cell is computed first, so the test below compares the new cell with the one
                // stored by the previous tap.
                Editor.pointerPressed(xPress, yPress);
                
                /* Повторное нажатие на ту же клетку в течение 500 мс ставит тайл */
                if ((System.currentTimeMillis() - firstTapTime) < 500 && xCur_0 == Editor.get_xCur() && yCur_0 == Editor.get_yCur())
                {
                    Editor.FIRE();
                    // Clearing the time makes a third tap start a new pair instead of placing
                    // again.
                    firstTapTime = 0;
                }
                else
                {
                    firstTapTime = System.currentTimeMillis();
                    xCur_0 = Editor.get_xCur();
                    yCur_0 = Editor.get_yCur();
                }
                
                break;
        }
    }
    
    protected void pointerDragged(int xPress, int yPress)
    {
        // The first drag event after a release or a scroll step sets the anchor, so each step is
        // measured from where the last one fired.
        if (!StartPoint)
        {
            xStart = xPress;
            yStart = yPress;
            
            StartPoint = true;
        }
        
        switch(DISPLAY)
        {
            case EDITOR:
                // Each axis is tested on its own, so a diagonal drag past 32 pixels both ways
                // scrolls one tile in each direction in the same event. Dragging up moves the
                // layer up with the finger.
                boolean up = (yPress - yStart) < -32, down = (yPress - yStart) > 32, left = (xPress - xStart) < -32, right = (xPress - xStart) > 32;
                
                if (up)
                {
                    UP();
                    StartPoint = false;
                }
                
                if (down)
                {
                    DOWN();
                    StartPoint = false;
                }
                
                if (left)
                {
                    LEFT();
                    StartPoint = false;
                }
                
                if (right)
                {
                    RIGHT();
                    StartPoint = false;
                }
                
                break;
        }
    }
    
    protected void pointerReleased(int xPress, int yPress)
    {
        // Dropping the anchor makes the next drag measure from its own first point.
        StartPoint = false;
    }
    
    private void UP()
  {
    Editor.UP();
  }
  
  private void DOWN()
  {
    Editor.DOWN();
  }
  
  private void LEFT()
  {
    Editor.LEFT();
  }
  
  private void RIGHT()
  {
    Editor.RIGHT();
  }
}
