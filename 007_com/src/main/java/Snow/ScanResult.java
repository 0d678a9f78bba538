/*
 * Holds a position, a segment array, a completion flag and several int counters and indices.
 */
package Snow;

class ScanResult {
   int position;
   Segment[] segments;
   boolean complete;
   int rowCount;
   int columnCount;
   int depth;
   int level;
   int index;
   int mode;
}
