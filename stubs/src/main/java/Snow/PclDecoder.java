// Stands in for the imaging library's PCL decoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class PclDecoder {
    static int decompress_pcl(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
