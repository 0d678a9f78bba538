// Stands in for the imaging library's Targa decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class TgaDecoder {
    static int decompress_tga(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
