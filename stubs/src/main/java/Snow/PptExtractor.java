// Stands in for the imaging library's PowerPoint text extractor, which is not in the project: it answers that
// the format is not supported (-7).
package Snow;

class PptExtractor {
    static byte[] extractText(Snowbnd snowbnd, MultiSourceReader reader, int attributes, int[] length, int[] status) {
        status[0] = -7;
        return null;
    }
}
