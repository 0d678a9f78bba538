// Stands in for the imaging library's EPS decoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class EpsDecoder {
    static int decompress_eps(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
