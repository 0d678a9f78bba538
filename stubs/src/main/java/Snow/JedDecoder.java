// Stands in for the imaging library's JEDMICS decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class JedDecoder {
    static int decompress_jed(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
