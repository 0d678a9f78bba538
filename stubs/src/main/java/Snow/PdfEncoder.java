// Stands in for the imaging library's PDF encoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class PdfEncoder {
    static int encodePdf(MultiSourceReader out, Dib dib, Snowbnd tid, int format) {
        return -7;
    }
}
