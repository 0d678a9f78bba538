/*
 * Plain holder of four ints: x, y, width and height.
 */
package Snow;

class Extent {
   int x;
   int y;
   int width;
   int height;
}
