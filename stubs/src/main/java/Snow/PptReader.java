// Stands in for the imaging library's PowerPoint page counter, which is not in the project: it answers that
// the format is not supported (-7).
package Snow;

class PptReader {
    static int getPageCount(MultiSourceReader reader) {
        return -7;
    }
}
