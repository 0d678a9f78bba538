// Stands in for the imaging library's IOCA decoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class IcaDecoder {
    static int decompress_ica(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
