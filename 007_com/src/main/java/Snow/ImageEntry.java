/*
 * Node of a singly linked chain through next, carrying offset, size, dimension and format fields,
 * a header and a 32-byte buffer.
 */
package Snow;

class ImageEntry {
   int offset;
   int width;
   int height;
   int format;
   int flags;
   int size;
   byte[] header;
   byte[] buffer= new byte[32];
   int scale;
   ImageEntry next;
}
