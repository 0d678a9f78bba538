/*
 * Ties a start and size range to a MultiSourceReader, a NodeTable, flags and a payload array.
 */
package Snow;

class RecordEntry {
   int start;
   int size;
   MultiSourceReader source;
   int flags;
   NodeTable table;
   byte[] payload;
}
