/*
 * Groups a large set of mutable fields with no methods and no checks, so any class in this package
 * reads and writes them directly and must keep related values, such as sizes and array lengths,
 * consistent itself.
 */
package Snow;

import android.util.SparseArray;
import java.awt.geom.GeneralPath;

/**
 * No constructor is declared, so a new instance starts with zero numbers, false flags and null
 * references, including every array, the cache and the path.
 */
class Canvas {
    Object source;
    GeneralPath path;
    int x;
    int y;
    int width;
    int height;
    int clipX;
    int clipY;
    int clipWidth;
    int clipHeight;
    int color;
    int fillColor;
    int strokeColor;
    int lineWidth;
    int fontSize;
    int fontStyle;
    int[] palette;
    int transparentColor;
    int alpha;
    /**
     * Each inner array of these two-level byte arrays can have its own length or be null.
     */
    byte[][] imageRows;
    Object[] resources;
    int[] pixels;
    int pixelOffset;
    int scanlineStride;
    int imageType;
    SparseArray cache;
    int charCount;
    int[] charByteCounts;
    byte[][] maskRows;
    int[] colorTable;
    byte[][] glyphData;
    int[] glyphWidths;
    int bitsPerComponent;
    int componentCount;
    int colorSpace;
    int renderMode;
    double translateX;
    double translateY;
    double scaleX;
    double scaleY;
    double shearX;
    double shearY;
    int textX;
    int textY;
    int lineCap;
    int lineJoin;
    byte[] buffer;
    int bufferLength;
    int bufferPosition;
    int state;
    int[] stack;
    int[] lineDashes;
    int stackSize;
    int depth;
    int mode;
    int flags;
    double[] matrix;
    double miterLimit;
    double flatness;
    double charSpacing;
    double wordSpacing;
    double horizontalScale;
    double leading;
    boolean antialias;
    boolean closed;
    int[] codes;
    String[] names;
    int nameCount;
    int codeCount;
    int index;
    double textRise;
    double rotation;
}
