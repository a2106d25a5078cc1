/*
 * Holds a tile map built from 32-pixel tiles and a cursor cell on it. The constructor fills every
 * cell with tile 1. The four direction methods scroll the whole layer one tile at a time.
 * pointerPressed turns a screen point into a map cell using the current scroll offset, and FIRE
 * writes tile 3 at that cell. GlobalEditor.ScreenWidth and ScreenHeight must be set before
 * construction, because the constructor reads them.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Editor
{
    private Random rnd = new Random();
    private TiledLayer TiledLayer_Layer;
    /**
     * xCur and yCur are map cell indices and can fall outside the map after scrolling. The
     * TilesOnScreen counts bound how many columns and rows a tap can land in.
     */
    private int MapWidth, MapHeight, xCur, yCur, TilesOnScreenWidth, TilesOnScreenHeight;
    
    public Editor(int MapWidth, int MapHeight)
    {
        this.MapWidth = MapWidth;
        this.MapHeight = MapHeight;
        
        xCur =  0;
        yCur = 0;
        
        try
        {
            TiledLayer_Layer = new TiledLayer(MapWidth, MapHeight, Image.createImage("/images/Tiles.png"), 32, 32);
        }
        catch (Exception e) {}
        
        for (int i = 0; i < MapHeight; i++)
        {
            for (int j = 0; j < MapWidth; j++)
            {
                TiledLayer_Layer.setCell(j, i, 1);
            }
        }
        
        TilesOnScreenWidth = 1;
        TilesOnScreenHeight = 1;
        
        // Counts one more than the whole tiles that fit, so a partly shown edge tile is included;
        // a 240-pixel width gives 7 plus 1, that is 8.
        for (int i = 0; i < GlobalEditor.ScreenWidth / 32; i++)
        {
            TilesOnScreenWidth++;
        }
        
        for (int i = 0; i < GlobalEditor.ScreenHeight / 32; i++)
        {
            TilesOnScreenHeight++;
        }
    }
    
    public void paint (Graphics g)
  {
    TiledLayer_Layer.paint(g);
    
    // Three nested outlines, black, light grey and black, sit one to three pixels outside the
    // 32-pixel cell. Adding the layer position keeps the frame on the same map cell as the map
    // scrolls.
    g.setColor(0);
    g.drawRect(xCur * 32 + TiledLayer_Layer.getX() - 1, yCur * 32 + TiledLayer_Layer.getY() - 1, 33, 33);
    g.setColor(0xEEEEEE);
    g.drawRect(xCur * 32 + TiledLayer_Layer.getX() - 2, yCur * 32 + TiledLayer_Layer.getY() - 2, 35, 35);
    g.setColor(0);
    g.drawRect(xCur * 32 + TiledLayer_Layer.getX() - 3, yCur * 32 + TiledLayer_Layer.getY() - 3, 37, 37);
  }
    
    public void pointerPressed(int xPress, int yPress)
  {
    int nX = TiledLayer_Layer.getX();
    int nY = TiledLayer_Layer.getY();
      
    // These become the screen column and row of the press: x 70 stops at i 2, since 64 <= 70 < 96.
    // A press past the last counted tile leaves the count at TilesOnScreenWidth.
    int touch_X = 0, touch_Y = 0;
    
    /* Поиск координаты xCur */
    for (int i = 0;i < TilesOnScreenWidth;i ++)
    {
      if ((xPress >= i * 32) && (xPress < (i + 1) * 32))
      {
        break;
      }
      
      touch_X ++;
    }
    
    /* Поиск координаты yCur */
    for (int i = 0;i < TilesOnScreenHeight; i++)
    {
      if ((yPress >= i * 32) && (yPress < (i + 1) * 32))
      {
        break;
      }
      
      touch_Y ++;
    }
  
    
    /* Преобразвание */
    xCur = - (nX / 32) + touch_X;
    // The layer only moves in 32-pixel steps, so nY / 32 is exact; with the layer at y -64, a tap
    // in screen row 1 gives map row 2 + 1 = 3. xCur is found the same way.
    yCur = - (nY / 32) + touch_Y;
  }
    
    public void UP()
  {
    // Only the layer moves, so xCur and yCur keep naming the same map cell.
    TiledLayer_Layer.move(0, -32);
  }
  
  public void DOWN()
  {
    TiledLayer_Layer.move(0, 32);
  }
  
  public void LEFT()
  {
    TiledLayer_Layer.move(-32, 0);
  }
  
  public void RIGHT()
  {
    TiledLayer_Layer.move(32, 0);
  }
  
  public void FIRE()
  {
    // A cursor scrolled outside the map places nothing.
    if (xCur >= 0 && xCur < MapWidth && yCur >= 0 && yCur < MapHeight)
    {
      TiledLayer_Layer.setCell(xCur, yCur, 3);
    }
  }
  
  public int get_xCur()
  {
    return xCur;
  }
  
  public int get_yCur()
  {
    return yCur;
  }
}
