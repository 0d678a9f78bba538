// Stands in for the imaging library's DCX page counter, which is not in the project: it answers that the
// format is not supported (-7).
package Snow;

class DcxReader {
    static int getPageCount(MultiSourceReader reader) {
        return -7;
    }
}
