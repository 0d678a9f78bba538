/*
 * An Archive subclass that carries drawing state: a Graphics2D target, offsets, scalar counters,
 * cursor and anchor points, a 256-entry lookup table and a point buffer.
 */
package Snow;

import java.awt.Graphics2D;
import java.awt.Point;

class ImageView extends Archive {
    byte mode;
    Graphics2D graphics;
    int offsetX;
    int offsetY;
    int[] lookup = new int[256];
    int step;
    int pos;
    int len;
    int code;
    Point cursor = new Point();
    int flags;
    int total;
    int bits;
    int max;
    int min;
    int base;
    int shift;
    Point anchor = new Point();
    Point target = new Point();
    int level;
    int index;
    Point[] points = new Point[128];
    PaletteEntry[] palette = new PaletteEntry[4];

    /**
     * Fills all 128 point slots up front so that no entry is null, while the palette slots stay
     * null.
     */
    ImageView() {
        for (int i = 0; i < this.points.length; ++i) {
            this.points[i] = new Point();
        }
    }
}
