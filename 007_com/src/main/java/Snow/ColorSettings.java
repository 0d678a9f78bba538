/*
 * Mutable holder of float, int and byte fields, a label string and a preallocated 32-byte buffer.
 */
package Snow;

class ColorSettings {
   float red;
   float green;
   float blue;
   int alpha;
   Float tint;
   int mode;
   int shade;
   int depth;
   byte first;
   byte second;
   byte third;
   byte fourth;
   String label;
   byte[] buffer= new byte[32];
}
