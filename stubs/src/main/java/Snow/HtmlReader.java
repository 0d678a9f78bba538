// Stands in for the imaging library's HTML page counter, which is not in the project: it answers that the
// format is not supported (-7).
package Snow;

class HtmlReader {
    static int getPageCount(MultiSourceReader reader, Snowbnd snowbnd) {
        return -7;
    }
}
