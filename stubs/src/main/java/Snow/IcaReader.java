// Stands in for the imaging library's IOCA and MO:DCA page counter, which is not in the project: it answers
// that the format is not supported (-7).
package Snow;

class IcaReader {
    static int getPageCount(MultiSourceReader reader) {
        return -7;
    }
}
