// Stands in for the imaging library's point record: a position in pixels.
package Snow;

public class IMG_POINT {
    public int x;
    public int y;
}
