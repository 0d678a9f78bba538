// Stands in for the imaging library's JBIG2 decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class jbig2 {
    static int decompress_jb2(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
