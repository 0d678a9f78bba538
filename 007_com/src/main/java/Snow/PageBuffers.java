/*
 * Groups page counters with two fixed-size byte buffers, one for page data and one for scratch
 * work.
 */
package Snow;

class PageBuffers {
   int count;
   int index;
   int size;
   byte[] pageData = new byte[101000];
   int length;
   byte[] scratch = new byte[102400];
}
