// Stands in for the imaging library's TIFF page extraction and appending, which is not in the project: it
// answers that the format is not supported (-7).
package Snow;

class TiffFormat {
    static byte[] extractTiffPage(MultiSourceReader reader, int page, int[] status) {
        status[0] = -7;
        return null;
    }

    static int appendTiffPage(MultiSourceReader out, byte[] page) {
        return -7;
    }
}
