/*
 * Holds four int fields; no code here keeps them consistent with each other.
 */
package Snow;

class Range {
    int start;
    int end;
    int step;
   int count;
}
