// Stands in for the imaging library's PDF renderer, which is not in the project: it makes no render state, so
// a PDF page is not drawn (the callers then answer -1).
package Snow;

import java.awt.Graphics;

class PdfRenderer {
    static PdfDocumentState createState(Dib_Head header, int bitCount, PDF_PAGE_INFO info, int resolution,
            ByteStore sink, Graphics graphics, int x, int y, boolean display, boolean headerOut) {
        return null;
    }

    static PdfDocumentState createGraphicsState(PDF_PAGE_INFO info) {
        return null;
    }

    static void renderObjects(PdfDocumentState state, PDF_GRAPHIC_OBJECT[] objects, int count,
            PdfDocumentState[] states) {
    }

    static void flushPending(PdfDocumentState state, int mode, int flags) {
    }

    static void outputDib(Snowbnd snowbnd, Dib dib, PdfDocumentState state, boolean headerOut) {
    }

    static void releaseState(PdfDocumentState state) {
    }
}
