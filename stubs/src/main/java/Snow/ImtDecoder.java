// Stands in for the imaging library's IMNET decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class ImtDecoder {
    static int decompress_imt(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
