/*
 * Holds a reader, 256-slot entry and buffer arrays, a count, and a flag that starts at 1.
 */
package Snow;

class EntryTable {
   ByteReader reader;
   CacheEntry[] entries= new CacheEntry[256];
   byte[][] buffers = new byte[256][];
   int count;
   byte flag= 1;
}
