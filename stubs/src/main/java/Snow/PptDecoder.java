// Stands in for the imaging library's PowerPoint decoder, which is not in the project: it answers that the
// format is not supported (-7).
package Snow;

class PptDecoder {
    static int decompress_ppt(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
