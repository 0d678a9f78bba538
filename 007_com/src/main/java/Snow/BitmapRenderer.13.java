package Snow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

// Reads a fill specification from a byte buffer and sets the matching colour or texture paint
// on the fill target of an image view. The specification holds comma separated fields, a fill
// type followed by its argument, and ends at a zero byte or a semicolon.
class BitmapRenderer
{

    public static void applyFillSpec( ImageView imageView,
                                      Rgbquad rgbquads[],
                                      byte fillSpec[] )
    {
        int i = 0;
        int k = 0;
        int l = 0;
        byte field[] = new byte[32];
        Object obj = null;
        Object obj1 = null;
        Graphics2D g2D = null;
        // An empty specification, or one starting at a terminator, sets nothing.
        if( (l >= fillSpec.length) || (0 == fillSpec[l]) || (';' == fillSpec[l]) )
        {
            return;
        }
        l = readField( fillSpec, l, field );
        // Steps past the comma that ended the field.
        l++;
        int i1 = NumberParser.parseInt( field );
        // A fill type with no argument sets nothing.
        if( (l >= fillSpec.length) || (0 == fillSpec[l]) || (';' == fillSpec[l]) )
        {
            return;
        }
        switch( i1 )
        {
        case 10:
            // dotted fill: the dot size follows the value, 100 means a plain colour
            l = readField( fillSpec, l, field );
            l++;
            int j1 = NumberParser.parseInt( field );
            BufferedImage bufferedimage = (BufferedImage)(new ImageFactory()).createImage( NumberParser.DEFAULT_FORMAT, 10, 10 );
            g2D = bufferedimage.createGraphics();
            g2D.setColor( Color.white );
            g2D.fillRect( 0, 0, 10, 10 );
            // Dot diameter is the value divided by ten, clamped to 1..10 pixels in the 10x10 tile;
            // for example, 35 gives a 3-pixel dot.
            double d = (double)j1 / 10D;
            if( d < 1.0D )
                d = 1.0D;
            else
            if( d > 10D )
                d = 10D;
            g2D.setColor( new Color( imageView.colorRed & 0xff, imageView.colorGreen & 0xff, imageView.colorBlue & 0xff ) );
            g2D.fillOval( 0, 0, (int)d, (int)d );
            Rectangle rectangle = new Rectangle( 0, 0, 10, 10 );
            TexturePaint texturepaint = new TexturePaint( bufferedimage, rectangle );
            // A value of exactly 100 sets a solid colour instead of the texture built above.
            if( 100 == j1 )
                imageView.fillTarget.setColor( new Color( imageView.colorRed & 0xff, imageView.colorGreen & 0xff, imageView.colorBlue & 0xff ) );
            else
                imageView.fillTarget.setPaint( texturepaint );
            break;

        case 11:
            // pattern fill: the value is the id of a pattern in the view's pattern table
            l = readField( fillSpec, l, field );
            l++;
            int i2 = NumberParser.parseInt( field );
            i1 = 0;
            i = 0;
            // The search stops at the first empty slot or a slot without bits, so patterns stored
            // after such a slot are never matched.
            while( (0 == i) && (i1 < imageView.patterns.length) && (null != imageView.patterns[i1]) && (null != imageView.patterns[i1].bits) )
            {
                if( i2 == imageView.patterns[i1].id )
                    i = 1;
                else
                    i1++;
            }
            // An unknown pattern id leaves the fill target unchanged.
            if( 0 == i )
                break;

            BufferedImage bufferedimage1 = (BufferedImage)(new ImageFactory()).createImage( NumberParser.DEFAULT_FORMAT, imageView.patterns[i1].width, imageView.patterns[i1].height );
            i = 0;
            // Pattern bits are consumed column by column (x outer, y inner), so pixel (x, y) reads
            // bits[x * height + y].
            for( int j2 = 0; j2 < imageView.patterns[i1].width; j2++ )
            {
                for( int k2 = 0; k2 < imageView.patterns[i1].height; k2++ )
                {
                    // Pixels beyond the end of bits, or whose entry points past the palette, are
                    // also white.
                    int l1 = 0;
                    // entry 0 is white, any other entry is an index into the palette plus one
                    if( (i >= imageView.patterns[i1].bits.length)
                        || (imageView.patterns[i1].bits[i] <= 0)
                        || (imageView.patterns[i1].bits[i] - 1 >= rgbquads.length) )
                        l1 = Color.white.getRGB();
                    else
                        l1 = rgbquads[imageView.patterns[i1].bits[i] - 1].rgbRed << 8 | rgbquads[imageView.patterns[i1].bits[i] - 1].rgbGreen << 4 | rgbquads[imageView.patterns[i1].bits[i] - 1].rgbBlue;
                    bufferedimage1.setRGB( j2, k2, l1 );
                    i++;
                }

            }

            Rectangle rectangle1 = new Rectangle( 0, 0, imageView.patterns[i1].width, imageView.patterns[i1].height );
            TexturePaint texturepaint1 = new TexturePaint( bufferedimage1, rectangle1 );
            imageView.fillTarget.setPaint( texturepaint1 );
            break;

        default:
            break;
        }
        if( g2D != null )
            g2D.finalize();
        g2D = null;
        obj = null;
        obj1 = null;
    }

    /**
     * Copies at most field.length - 1 bytes and always zero-terminates, but still advances over
     * the whole field; returns the index of the comma, zero byte or end.
     */
    private static int readField( byte spec[], int pos, byte field[] )
    {
        int k = 0;
        while( (pos < spec.length) && (0 != spec[pos]) && (',' != spec[pos]) )
        {
            if( k < field.length - 1 )
                field[k++] = spec[pos];
            pos++;
        }
        field[k] = 0;
        return pos;
    }

}
