package Snow;

final class CFFEncodingReader {
    static String[] encodingNames;
    static int[] encodingCodes;
    static final int STRING_SIZE_HINT = 19;
    static final int INTERNAL_CODE_LIMIT = 37;

    static final Canvas parseType1Font(PdfDocumentState state,
            byte[] bs, int headerOffset, int fontSize, int fontFlags) {
        Canvas font = state.font;
        double[] fontMatrix = J2C.newDoubleArray(4);
        int paintType = 0;
        int pos = 2;
        // Scan the clear-text header keys up to the eexec section
        while (pos < state.length) {
            for (; pos < state.length && bs[pos] != 13 && bs[pos] != 10; pos++) {}
            for (; pos < state.length && bs[pos] != 47; pos++) {
                if (bs[pos] == 101
                        && !PDFCommon.differs(bs, pos, -1, "eexec")) {
                    pos--;
                    break;
                }
            }
            pos++;
            if (bs[pos] == 80
                    && !PDFCommon.differs(bs, pos, -1, "PaintType")) {
                pos += 9;
                for (; pos < state.length && (bs[pos] < 48 || bs[pos] > 57); pos++) {}
                paintType = PDFCommon.parseInt(bs, -1, pos);
                pos++;
                continue;
            }
            if (bs[pos] == 69
                    && !PDFCommon.differs(bs, pos, -1, "Encoding")) {
                pos = parseEncoding(state, font, bs, pos, state.length);
                continue;
            }
            if (bs[pos] == 70
                    && !PDFCommon.differs(bs, pos, -1, "FontMatrix")) {
                pos += 10;
                pos = PDFCommon.skipToArray(bs, state.length, pos);
                pos++;
                PDFCommon.parseNumberArray(bs, state.length, pos, fontMatrix, 4, 0);
                continue;
            }
            if (bs[pos] == 101
                    && !PDFCommon.differs(bs, pos, -1, "eexec")) {
                break;
            }
        }
        if (pos >= state.length) {
            PDFCommon.pdfFreeBytes(bs);
            PDFCommon.pdfFreeBytes(font);
            return null;
        }
        for (; pos < state.length && bs[pos] != 13 && bs[pos] != 10; pos++) {}
        pos++;
        int start = pos + headerOffset;
        int length = findEncryptedLength(bs, start, state.length);
        // 55665 is the Type 1 eexec decryption key
        decrypt(bs, start, length, 55665);
        start += 4;
        length -= 4;
        if (encodingNames != FontEncodings.ENCODING_STANDARD
                && encodingNames != FontEncodings.ENCODING_STANDARD) {
            readSubrsAndCharStrings(bs, start, length, font, null);
        } else {
            readCharStrings(bs, start, length, font);
        }
        finishCharStrings(bs, start, length, font);
        storeGlyphData(state, font.glyphData);
        font.paintType = paintType;
        PDFCommon.pdfFreeBytes(bs);
        font.originX = 0;
        font.originY = 0;
        font.fontMatrixX = fontMatrix[0];
        font.fontMatrixY = fontMatrix[3];
        PDFCommon.pdfFreeBytes(fontMatrix);
        setupFont(state, font, fontSize, fontFlags);
        J2C.arraycopy(state.fontName, 0, font.fontName, 0,
                J2C.strlen(state.fontName) + 1);
        if (encodingNames != null) {
            int index = 0;
            while (encodingNames[index] != null) {
                J2C.pdfFree(encodingNames[index++]);
            }
            J2C.pdfFree(encodingNames);
            J2C.pdfFree(encodingCodes);
        }
        return font;
    }

    static final Canvas loadType1Font(PdfDocumentState state,
            int fontSize, int fontFlags) {
        byte[] bs = J2C.newByteArray(state.length + 2000);
        if (bs == null) {
            return null;
        }
        state.font = createFont(state);
        J2C.arraycopy(state.data, 0, bs, 0, state.length);
        // Look for the "%!" header within the first 32 bytes
        for (int offset = 0; offset < state.length && offset < 32; offset++) {
            if (bs[offset + 0] == 37 && bs[offset + 1] == 33) {
                if (offset > 0) {
                    state.length -= offset;
                    J2C.arraycopy(state.data, offset, bs, 0, state.length);
                }
                return parseType1Font(state, bs, offset, fontSize, fontFlags);
            }
        }
        return parseRawFont(state, bs, fontSize, fontFlags);
    }

    static int findCode(int value, SparseArray array) {
        for (int code = 0; code < 65536; code++) {
            if (array.getEntry(code) == value) {
                return code;
            }
        }
        return -1;
    }
}
