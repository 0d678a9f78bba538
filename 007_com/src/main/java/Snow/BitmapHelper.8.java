package Snow;

final class BitmapHelper {

    static int MAX_TOKEN_LENGTH = 100;

    static int TOKEN_END = 62;

    /**
     * Returns one code from the current string: a single byte, or two bytes big-endian when mode
     * is 2. Returns -1 at the end of a string or array, or on a token that is not a string,
     * leaving state 0 in those cases.
     */
    static int readToken(PdfDocumentState psr, byte[] data)
    {
        int res = -1, nbits = (psr.mode == 2) ? 2 : 1;
        int value = 0, len = 0;
        // State 0 means the scanner is between strings. A leading '[' is stepped over so that an
        // array of strings can be read one code at a time.
        if (psr.state == 0) {
            psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            if (psr.pos >= data.length) {
                psr.state = 0;
                return -1;
            }
            if (data[psr.pos] == ']') {
                psr.state = 0;
                return -1; // end of array
            }
            if (data[psr.pos] == '[') {
                ++psr.pos;
                psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            }
            if (psr.pos >= data.length) {
                psr.state = 0;
                return -1;
            }
            if (data[psr.pos] == '<') {
                psr.state = 2;
            } else if (data[psr.pos] == '(') {
                psr.state = 1;
            } else {
                psr.state = 0;
                return -1;
            }
            ++psr.pos;
        }
        if (psr.state == 2) {
            // Cleared so a short read cannot return bytes left over from the previous call.
            psr.buf[1] = 0;
            psr.buf[0] = 0;
            psr.posRef[0] = psr.pos;
            int rv = PDFCommon.readNumber(data, 999999, psr.pos, psr.buf, 5, 0, nbits, psr.posRef);
            psr.pos = psr.posRef[0];

            // Two bytes were filled, so they are combined high byte first. For example, 0x12 and
            // 0x34 give 0x1234.
            if (rv > 1) {
                return ((psr.buf[0] & 0xff) << 8) | (psr.buf[1] & 0xff);
            }
            if (rv > 0) {
                return (psr.buf[0] & 0xff);
            }
            psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            if (psr.pos < data.length && data[psr.pos] == '>') {
                ++psr.pos;
                psr.state = 0;  /* End of string */
            }
            return -1;
        }
        while (res == -1) {
            if (psr.pos >= data.length) {
                psr.state = 0;
                if (len > 0) {
                    return value;
                }
                return -1;
            }
            if (data[psr.pos] == '(') {
                // Balanced parentheses inside a literal string are content, so only an unmatched
                // ')' ends it.
                ++psr.depth;
            }
            if (data[psr.pos] == ')') {
                if (psr.depth > 0) {
                    --psr.depth;
                } else if (psr.depth == 0) {
                    ++psr.pos;

                    psr.state = 0;
                    if (len > 0) {
                        return value;  // end of string
                    }

                    return -1;
                }
            }
            if (data[psr.pos] != '\\') {
                // Only the previous low byte is kept, so a value never holds more than two bytes.
                value = ((value & 0xff) << 8) | (data[psr.pos++] & 0xff);
                nbits--;
                len++;
                if (nbits == 0) {
                    return value;
                }
                continue;
            }
            ++psr.pos;
            if (psr.pos >= data.length) {
                psr.state = 0;
                if (len > 0) {
                    return value;
                }
                return -1;
            }
            int escLen = PDFCommon.readValue(data, -1, psr.pos);
            int ch;
            if (escLen > 0) {
                ch = PDFCommon.readEscape(data, -1, psr.pos, escLen) & 0xff;
                // Moves one short of the escape's end because the shared increment below adds the
                // last step.
                psr.pos += escLen - 1;
            } else if (data[psr.pos] == 'n') {
                ch = '\n';
            } else if (data[psr.pos] == 't') {
                ch = '\t';
            } else if (data[psr.pos] == 'b') {
                ch = '\b';
            } else if (data[psr.pos] == 'f') {
                ch = '\f';
            } else if (data[psr.pos] == 'r') {
                ch = '\r';
            } else if (data[psr.pos] == '(') {
                ch = '(';
            } else if (data[psr.pos] == ')') {
                ch = ')';
            } else if (data[psr.pos] == '\\') {
                ch = '\\';
            } else {
                // a backslash before a line break continues the string on the next line
                if (data[psr.pos] == '\r' && psr.pos + 1 < data.length && data[psr.pos + 1] == '\n') {
                    psr.pos += 2;
                    continue;
                }
                if (data[psr.pos] == '\r' || data[psr.pos] == '\n') {
                    ++psr.pos;
                    continue;
                }
                ch = data[psr.pos] & 0xff;
            }
            ++psr.pos;
            value = ((value & 0xff) << 8) | ch;
            nbits--;
            len++;
            if (nbits == 0) {
                return value;
            }
        }

        return -1;
    }


}
