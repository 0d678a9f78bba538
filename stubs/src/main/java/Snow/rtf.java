// Stands in for the imaging library's RTF decoder and text extractor, which is not in the project: it answers
// that the format is not supported (-7).
package Snow;

class rtf {
    static int decompress_generic_rtf(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }

    static int getPageCount(MultiSourceReader reader) {
        return -7;
    }

    static byte[] extractText(MultiSourceReader reader, int attributes, int[] length, int[] status) {
        status[0] = -7;
        return null;
    }
}
