import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Starts EditorMIDlet in MicroEmulator with no window, works its GlobalEditor, or a new one, with
 * pointer events and reads the result from what it paints.
 */
public class GlobalEditorTest
{
    private static EditorMIDlet midlet;
    private static int tile1, tile3;
    private GlobalEditor editor;
    
    @BeforeClass
    public static void startEmulator() throws Exception
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "EditorMIDlet"});
        midlet = (EditorMIDlet) MIDletBridge.getCurrentMIDlet();
        Image tiles = Image.createImage("/images/Tiles.png");
        tile1 = pixel(tiles, 0, 0);
        tile3 = pixel(tiles, 64, 0);
    }
    
    @Before
    public void newEditor() throws Exception
    {
        // The MIDlet's setCurrent takes effect later; each test but the start works a new editor.
        while (Display.getDisplay(midlet).getCurrent() == null)
        {
            Thread.sleep(10);
        }
        editor = new GlobalEditor();
    }
    
    private static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
    
    private Image screen()
    {
        Image image = Image.createImage(GlobalEditor.ScreenWidth, GlobalEditor.ScreenHeight);
        editor.paint(image.getGraphics());
        return image;
    }
    
    /** The three frames, black, light grey and black, just right of screen cell (x, y). */
    private void assertCursorAt(int x, int y)
    {
        Image image = screen();
        assertEquals(0, pixel(image, x * 32 + 32, y * 32 + 10));
        assertEquals(0xEEEEEE, pixel(image, x * 32 + 33, y * 32 + 10));
        assertEquals(0, pixel(image, x * 32 + 34, y * 32 + 10));
    }
    
    private void drag(int xFrom, int yFrom, int xTo, int yTo)
    {
        editor.pointerDragged(xFrom, yFrom);
        editor.pointerDragged(xTo, yTo);
        editor.pointerReleased(xTo, yTo);
    }
    
    @Test
    public void startFillsTheScreenWithTile1AndPutsTheCursorOnCell00() throws Exception
    {
        editor = (GlobalEditor) Display.getDisplay(midlet).getCurrent();
        assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullWidth(), GlobalEditor.ScreenWidth);
        assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), GlobalEditor.ScreenHeight);
        Image image = screen();
        for (int y = 0; y < GlobalEditor.ScreenHeight; y++)
        {
            for (int x = 35; x < GlobalEditor.ScreenWidth; x++)
            {
                assertEquals(tile1, pixel(image, x, y));
            }
        }
        assertCursorAt(0, 0);
        
        // Minimising the window pauses the MIDlet and restoring it starts it again: the map stays.
        editor.pointerPressed(80, 80);
        editor.pointerPressed(80, 80);
        midlet.pauseApp();
        midlet.startApp();
        Thread.sleep(500);
        editor = (GlobalEditor) Display.getDisplay(midlet).getCurrent();
        assertEquals(tile3, pixel(screen(), 80, 80));
    }
    
    @Test
    public void tapMovesTheCursorToTheMapCellUnderTheFinger()
    {
        editor.pointerPressed(100, 70);
        assertCursorAt(3, 2);
        
        // After the map scrolls one tile left, screen cell (1, 1) is map cell (2, 1).
        drag(100, 100, 60, 100);
        editor.pointerPressed(40, 40);
        assertCursorAt(1, 1);
    }
    
    @Test
    public void secondTapOnTheSameCellWithin500msPlacesTile3()
    {
        editor.pointerPressed(80, 80);
        editor.pointerPressed(80, 80);
        assertEquals(tile3, pixel(screen(), 80, 80));
        
        // After the map scrolls one tile right, screen column 0 lies outside it: nothing is placed.
        drag(100, 100, 140, 100);
        editor.pointerPressed(10, 80);
        editor.pointerPressed(10, 80);
        assertEquals(0, pixel(screen(), 10, 80));
    }
    
    @Test
    public void secondTapElsewhereOrLaterPlacesNothingAndStartsANewPair() throws Exception
    {
        editor.pointerPressed(80, 80);
        editor.pointerPressed(120, 80);
        editor.pointerPressed(120, 120);
        Thread.sleep(600);
        editor.pointerPressed(120, 120);
        Image image = screen();
        assertEquals(tile1, pixel(image, 120, 80));
        assertEquals(tile1, pixel(image, 120, 120));
        
        editor.pointerPressed(120, 120);
        assertEquals(tile3, pixel(screen(), 120, 120));
    }
    
    @Test
    public void dragOfMoreThan32PixelsScrollsOneTileOnBothAxes()
    {
        editor.pointerPressed(80, 80);
        editor.pointerPressed(80, 80);
        
        drag(100, 100, 67, 67);
        assertEquals(tile3, pixel(screen(), 48, 48));
        
        drag(100, 100, 133, 133);
        assertEquals(tile3, pixel(screen(), 80, 80));
    }
    
    @Test
    public void dragOf32PixelsOrLessOrAfterReleaseScrollsNothing()
    {
        editor.pointerPressed(80, 80);
        editor.pointerPressed(80, 80);
        
        drag(100, 100, 132, 68);
        assertEquals(tile3, pixel(screen(), 80, 80));
        
        // Released at 100, 80: the next drag starts from 100, 60, not from 100, 100.
        drag(100, 100, 100, 80);
        drag(100, 60, 100, 40);
        assertEquals(tile3, pixel(screen(), 80, 80));
    }
}
