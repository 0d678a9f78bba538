/*
 * Holds a reader, an AWT Graphics, FontMetrics, a BufferedImage, glyphs, byte buffers and int
 * sizes, and defines no methods.
 */
package Snow;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

class TextRenderer {
    MultiSourceReader reader;
    byte[] buffer;
    Graphics graphics;
    Snowbnd anchor;
    int lineHeight;
    int baseline;
    int margin;
    int width;
    int height;
    int spacing;
    byte[] pixels;
    FontMetrics metrics;
    Glyph[] glyphs;
    BufferedImage image;
    byte[] scratch;
}
