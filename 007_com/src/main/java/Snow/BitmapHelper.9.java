package Snow;

final class BitmapHelper {

    static int LIMIT = 100;

    static final int MODE = 2;

    public static void writeValues(PdfDocumentState state,
                                   double[] values)
    {
        // An empty buffer draws nothing and leaves state unchanged.
        if (state.pos == 0)
            return;

        // Glyphs are drawn from a copy of exactly pos bytes rather than from state.buffer.
        byte[] buf = PDFCommon.pdfNew(state.pos);
        J2C.arraycopy(state.buffer, 0, buf, 0, state.pos);

        float ytop = scaleValue(state, values[0] - state.originX);
        float xx = scaleValue(state, state.originX) + 2f;

        float sb = scaleValue(state, (double) (state.baseY + state.offsetY.extent));
        float sb2 = scaleValue(state, state.limitY - state.baseY);

        GlyphRenderer.writeGlyphs(
            state.glyphs,
            buf, 
            0,
            xx,
            sb2,
            ytop,
            sb,
            state.pos);

        J2C.pdfFree(buf);

        // Resetting pos empties the buffer, so the next flush starts with new text only.
        state.pos = 0;
    }

    // Expands Unicode ligature code points into their component letters.
    static void writeLigature(PdfDocumentState state,
                              int key)
    {
        // A ligature adds two or three bytes at state.pos, so each call may need room for three
        // more bytes in state.buffer.
        switch (key) {
        case 0xFB00:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            break;
        case 0xFB01:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'i';
            break;
        case 0xFB02:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'l';
            break;
        case 0xFB03:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'i';
            break;
        case 0xFB04:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'l';
            break;
        case 0xFB05:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 't';
            break;
        case 0xFB06:
            state.buffer[state.pos++] = 's';
            state.buffer[state.pos++] = 't';
            break;
        default:
            // Any other code point keeps only its low 8 bits, so 0x0141 is stored as 0x41.
            state.buffer[state.pos++] = (byte) key;
            break;
        }
    }

    static int lookupEntry(PdfDocumentState state,
                            int prev)
    {
        // A state without a table gives 0 for any prev.
        return state.table == null ? 0 : state.table.getEntry(prev);
    }
}
