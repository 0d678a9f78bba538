// Stands in for the imaging library's PCX and DCX decoders, which are not in the project: they answer that the
// format is not supported (-7).
package Snow;

class PcxDcxDecoder {
    static int decompress_pcx(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }

    static int decompress_dcx(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
