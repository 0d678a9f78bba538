// Stands in for the imaging library's MO:DCA decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class McaDecoder {
    static int decompress_mca(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
