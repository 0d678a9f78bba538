package Snow;

import java.util.TreeMap;

final class CFFEncodingReader {
    static String[] stdEncodingNames;
    static int[] stdEncodingCodes;
    static final int STANDARD_ENCODING_OFFSET = 5;
    static final int EXPERT_ENCODING_OFFSET = 19;
    static final int ENCODING_TABLE_OFFSET = 37;

    /**
     * Builds a temporary 65536-entry table from the standard names and codes plus the custom
     * names, applies custom codes only if present, then copies codes 0..255 into segment 0 of
     * destTable. Always returns 0.
     */
    static final int loadEncodingTable(final PdfDocumentState state, final SparseArray destTable) {
        int cid = 0;
        final SparseArray encodingArray = EncodingTables.createArray(65536);
        EncodingTables.fillTable(CFFEncodingReader.stdEncodingNames, CFFEncodingReader.stdEncodingCodes, state.customNames, state.customAux, encodingArray);
        if (state.customCodes != null) {
            EncodingTables.fillCustomTable(state.customCodes, CFFEncodingReader.stdEncodingNames, CFFEncodingReader.stdEncodingCodes, encodingArray);
        }
        destTable.setSegment(0);
        for (int i = 0; i < 256; ++i) {
            final int pos = encodingArray.getEntry(i);
            // A negative entry means the code has no mapping, so destTable keeps its previous
            // value there; codes above 255 are never copied.
            if (pos >= 0) {
                destTable.setEntry(i, pos);
            }
        }
        SparseArray.sparseArrayDelete(encodingArray);
        return 0;
    }

    // Reads "dup <code> /<name> put" entries into the map until another token appears.
    static int parseDupEntries(PdfDocumentState state, byte[] buf, int start, int end, TreeMap encoding) {
        int pos;
        // A start of -1 is passed through unchanged; otherwise scanning begins one byte after
        // start.
        for (pos = PDFCommon.skipWhitespace(buf, end, PDFCommon.skipToken(buf, end, start == -1 ? -1 : start + 1));
                pos > -1 && !PDFCommon.compareToken(buf, pos, -1, "dup");
                pos = PDFCommon.nextToken(buf, end, pos)) {
            int numberPos = PDFCommon.nextToken(buf, end, pos);
            int code = PDFCommon.readInt(buf, end, numberPos);
            pos = PDFCommon.nextToken(buf, end, numberPos);
            // skip the leading '/' of the glyph name
            pos++;
            int nameEnd = PDFCommon.findNameEnd(buf, end, pos);
            // A glyph name with no end stops parsing, and the returned position points just past
            // the '/'.
            if (nameEnd < 0) {
                break;
            }
            addEntry(encoding, J2C.newStringCount(buf, pos, nameEnd - pos), code);
            pos = PDFCommon.skipWhitespace(buf, end, nameEnd);
            if (PDFCommon.compareToken(buf, pos, -1, "put")) {
                break;
            }
        }
        return pos;
    }

    static int parseEncoding(PdfDocumentState state, Canvas canvas, byte[] buf, int off, int end) {
        // Skips 8 bytes, the length of "Encoding", so scanning starts at the value.
        off += 8;
        int pos = PDFCommon.skipWhitespace(buf, end, off);
        if (!PDFCommon.compareToken(buf, pos, -1, "StandardEncoding")) {
            stdEncodingNames = EncodingTables.standardNames;
            stdEncodingCodes = EncodingTables.standardCodes;
        } else if (!PDFCommon.compareToken(buf, pos, -1, "ExpertEncoding")) {
            stdEncodingNames = EncodingTables.standardNames;
            stdEncodingCodes = EncodingTables.standardCodes;
        } else {
            // A custom encoding reads its entries and then maps codes 0..1023 to themselves in
            // segment 0.
            pos = PDFCommon.skipToken(buf, end, pos);
            readEncodingEntries(state, canvas, buf, pos, end);
            canvas.encodingArray.setSegment(0);
            for (int i = 0; i < 1024; i++) {
                canvas.encodingArray.setEntry(i, i);
            }
        }
        return pos;
    }
}
