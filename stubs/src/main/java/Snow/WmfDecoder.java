// Stands in for the imaging library's Windows metafile decoder, which is not in the project: it answers that
// the format is not supported (-7).
package Snow;

class WmfDecoder {
    static int decompress_meta(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
