// Stands in for the imaging library's text search hit: the rectangles that one match covers.
package Snow;

public class SNBD_SEARCH_RESULT {
    public IMG_RECT[] rc;
}
