// Stands in for the imaging library's rectangle record: edges in pixels.
package Snow;

public class IMG_RECT {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
