package Snow;
import java.awt.Color;
import java.awt.RenderingHints;

// Helpers that build a rectangle path, set colours and fonts, convert degrees to
// sine and cosine, and wrap drawing and measuring in safe calls.
final class BitmapHelper {
static int defaultMode = 2;
static int initialState = 0;
static int percentScale = 100;
static int baseOffset = 62;
static final int objectCode = 0;
static final int stringCode = 2;

    static final int addRectPath(FontFileReader reader, double left, double top, double right, double bottom) {

        int      rc = 0;

        // With a clipper set, no path is built and 0 is still returned.
        if ( reader.clipper != null )
            return rc;

        double[] pts = reader.coords;

        resetPath( reader );

        // The path start keeps the unmapped top-left corner, because pts is overwritten in place
        // by the mapping.
        reader.startX = left;
        reader.startY = top;

        pts[0] = left;
        pts[1] = top;
        pts[2] = right;
        pts[3] = bottom;

        mapCoords( reader, pts, 4 );

        // reload the mapped values
        left   = pts[0];
        top    = pts[1];
        right  = pts[2];
        bottom = pts[3];

        // When the mapped edges truncate to the same pixel, the edge is widened by one so the
        // rectangle keeps some area; left 10.2 and right 10.8 give right 11.2.
        if ( (int)left == (int)right )
            right = left + 1;

        if ( (int)top == (int)bottom )
            bottom = top + 1;

        // clamp to the page
        if ( bottom < 0 )
            bottom = 0;
        // Right is held on the last pixel column; a page width of 600 caps it at 599.
        if ( right >= reader.pageWidth)
            right = reader.pageWidth - 1;

        reader.path.moveTo((float)left,(float)top);
        reader.path.lineTo((float)right,(float)top);
        reader.path.lineTo((float)right,(float)bottom);
        reader.path.lineTo((float)left,(float)bottom);
        reader.path.lineTo((float)left,(float)top);

        return rc;
    }

    static float scaleRound( FontFileReader reader, double value) {
        // undo scaling factor
        return   Math.round(value / reader.scaleFactor);
    }

    static void setColorRgb( FontFileReader reader, int red, int green, int blue) {

        reader.graphics.setColor(new Color(red, green, blue));

    }

    static void applyRgb(RenderCallback callback, int red, int green, int blue) {
        RenderUtils.setColor(callback, red, green, blue);
    }

    static void applyFont( FontFileReader reader ) {

            reader.graphics.setFont(reader.fontState.hFont);
            reader.graphicsState.font.setFont(reader.fontState.hFont);
    }

    static void clearState(FontFileReader reader) {}

    static double cosDeg(double degrees) {
        // This constant is the float value of pi, so results differ slightly from Math.PI.
        return Math.cos(degrees * 3.1415927410125732 / 180);
    }
    static double sinDeg(double degrees) {
        return Math.sin(degrees * 3.1415927410125732 / 180);
    }


    public static CffFontData newCffFontData(){ return new CffFontData();}

    static void setAntialias(FontFileReader reader, boolean enabled ) {

        if ( reader.clipper != null )
            return;
        reader.graphics.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
               enabled ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF ));

    }

    static final void drawImageSafely(FontFileReader reader,PDF_IMAGE_INFO image){

        try{
            drawImage( reader, image);
        }catch( Exception e ){}
    }

    static final int loadFontStatus( FontFileReader reader){

        // On failure hFont keeps its previous value and -1 is returned.
        try{
            reader.fontState.hFont = createFont( reader );
            return 0;
        }catch( Exception e ){

            e.toString();
            return -1;
        }
    }

    static final double safeMeasure( FontFileReader reader, double fSize, double angle, int fontID, double scaling){

        double rc=0;

        try{
            rc = measureText( reader, fSize,  angle, fontID, scaling);
        }catch( Exception e ){}

        return rc;
    }

    public static PDF_FONT_CHAIN newFontChain(){ return new PDF_FONT_CHAIN();}



}
