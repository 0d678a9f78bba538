/*
 * Holds the working state for drawing a page as package-visible fields with no behaviour: the
 * source reader and a byte buffer with its offset, the AWT graphics, font and metrics, origin and
 * scale pairs, bounds, and the header, layers and items.
 */
package Snow;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class DibPageRenderer {
   MultiSourceReader reader;
   byte[] buffer;
   int offset;
   int height;
   Graphics graphics;
   Font font;
   FontMetrics fontMetrics;
   FloatPair origin;
   FloatPair scale;
   RenderState state;
   int left;
   int top;
   int right;
   int bottom;
   int flags;
   int count;
   int index;
   int limit;
   byte[] classBuffer;
   byte mode;
   byte code;
   byte flag;
   byte kind;
   byte marker;
   byte tag;
   byte type;
   byte sign;
   byte loop;
   byte step;
   byte phase;
   byte label;
   Options option;
   int pos;
   int len;
   int w;
   int h;
   int s;
   int v;
   Region region;
   Layer[] layers;
   Dib_Head header;
   int n;
   Item[] items;
   int k;
   int m;
   FontSpec spec;
}
