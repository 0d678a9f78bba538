// Stands in for the imaging library's HTML decoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class HtmlDecoder {
    static int doHtm(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
