package Snow;
import java.awt.Color;

final class BitmapHelper {

    static int BUFFER_LENGTH = 100;

    // -------------------------------------------------------------------------
    // Helper: copy font name bytes from document state into output string array
    // Always returns 0
    // -------------------------------------------------------------------------
    static final int fillFontName(PdfDocumentState doc, byte[] bs) {

        // Case 1: a font object is already set; copy its name as is
        if (doc.fixedFont != null) {
            // Both arrays must hold at least 32 bytes.
            for (int i = 0; i < 32; i++) {
                bs[i] = doc.fontNameBytes[i];
            }
            return 0;
        }

        // Case 2: no font name available in document
        if (doc.fontNameBytes == null) {
            String s = "Arial";
            s.getBytes(0, s.length(), bs, 0);
            return 0;
        }

        // Case 3: build normalised copy in buf
        byte[] buf = new byte[100];
        for (int i = 0; i < 99; i++) buf[i] = 0;

        // The first byte is copied unchanged, so a leading capital gets no space: "TimesBold"
        // becomes "Times Bold".
        buf[0] = doc.fontNameBytes[0];
        int bi = 1, di = 1; // bi = buf index, di = doc index

        int nameLen = J2C.strlen(doc.fontNameBytes);
        // Stops two short of the end because an uppercase letter writes two bytes, leaving buf[99]
        // for the terminator; at bi = 97 a capital fills 97 and 98.
        while (di < nameLen && bi < buf.length - 2) {
            if (doc.fontNameBytes[di] == '-') {
                // dash becomes a space
                buf[bi++] = 32;
                di++;
            } else if (doc.fontNameBytes[di] >= 'A' && doc.fontNameBytes[di] <= 'Z') {
                // uppercase letter preceded by a space
                buf[bi++] = 32;
                buf[bi++] = doc.fontNameBytes[di++];
            } else {
                buf[bi++] = doc.fontNameBytes[di++];
            }
        }
        buf[bi] = 0; // null-terminate

        // Special case: substitute "Arial Narrow"
        if (J2C.strlenNew(doc.fontNameBytes) == 5
                && !PDFCommon.strstr(doc.fontNameBytes, 0, -1, "Arial")
                || !PDFCommon.strstr(doc.fontNameBytes, 0, -1, "MetaPlus")) {
            String s = "Arial Narrow";
            s.getBytes(0, s.length(), bs, 0);
            bs[12] = 0;
            return 0;
        }

        // Scan for known font families
        int i = 0;
        // At each offset the families are tried in this fixed order and the first match wins.
        while (i < J2C.strlen(doc.fontNameBytes)) {

            // Times family
            if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Times")) {
                String s = "Times New Roman";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Barcode free font
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Free3of9")) {
                doc.freeFontFlag = 0;
                String s = "Free 3 of 9";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Symbol / Lucida family
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Symbol")) {
                String s = "Lucida";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Wingdings 2
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Wingdings2")) {
                String s = "Wingdings 2";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                // build glyph map: glyphs 4–1023 offset into the private use area at 0xF000
                for (int g = 4; g < 1024; g++) {
                    // Glyph 4 maps to 0xF004; glyphs 0–3 stay unmapped.
                    doc.glyphMap.setEntry(g, g + 0xF000);
                }
                return 0;
            }

            i++;
        }

        // Fallback: use normalised font name
        for (int j = 0; j < 32; j++) bs[j] = buf[j];
        return 0;
    }

    // -------------------------------------------------------------------------
    // Concatenate the matrix [a b c d e f] with the current one and store result
    // in doc.matrixA..matrixF
    // -------------------------------------------------------------------------
    static final void multiplyMatrix(PdfDocumentState doc,
            double a, double b, double c, double d,
            double e, double f) {
        // Old values are saved because matrixA and matrixB are overwritten before matrixC and
        // matrixD are computed from them.
        double oa = doc.matrixA, ob = doc.matrixB;
        double oc = doc.matrixC, od = doc.matrixD;
        doc.matrixA = a * oa + b * oc;
        doc.matrixB = a * ob + b * od;
        doc.matrixC = c * oa + d * oc;
        doc.matrixD = c * ob + d * od;
        // The new translation is mapped through the old linear part, then added to the old
        // translation.
        doc.matrixE = e * oa + f * oc + doc.matrixE;
        doc.matrixF = e * ob + f * od + doc.matrixF;
    }

    // -------------------------------------------------------------------------
    // Set the Java2D colour on the current graphics context
    // -------------------------------------------------------------------------
    static final void setColor(int r, int g, int b, PdfDocumentState doc) {
        // With no graphics context the call does nothing.
        if (doc.graphics != null) {
            // Masking keeps each component in 0–255 so Color does not throw; 256 becomes 0 and -1
            // becomes 255.
            Color color = new Color(r & 0xFF, g & 0xFF, b & 0xFF);
            doc.graphics.setColor(color);
        }
    }
}
