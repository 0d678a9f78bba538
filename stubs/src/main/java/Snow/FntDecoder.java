// Stands in for the imaging library's font-file decoder, which is not in the project: it answers that the
// format is not supported (-7).
package Snow;

class FntDecoder {
    static int decompress_ascii_fnt(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
