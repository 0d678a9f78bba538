// Stands in for the imaging library's CALS decoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class CalDecoder {
    static int decompress_cal(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }

    static int getOrientation() {
        return 0;
    }
}
