// Stands in for the imaging library's PDF output of rendered pages, which is not in the project (the PDF
// renderer is not either): the output buffer size, and pages that write nothing.
package Snow;

class PdfOutput {
    static final int bufferSize = 65536;

    static void beginPage(ByteStore sink, int page, float width, float height, int resolution) {
    }

    static void writeEmptyContent(ByteStore sink) {
    }
}
