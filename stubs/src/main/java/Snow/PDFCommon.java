// Stands in for the imaging library's shared PDF reading routines: scanning PDF text, reading objects
// through the cross-reference, dictionary keys, the trailer, catalog and page tree, and a page's contents.
package Snow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class PDFCommon {
    private static final int CHUNK = 4096;

    /** The end of the data: size, or the whole array when size is negative or too large. */
    private static int end(byte[] data, int size) {
        return (size < 0 || size > data.length) ? data.length : size;
    }

    static boolean isWhitespace(byte c) {
        return c == 0 || c == 9 || c == 10 || c == 12 || c == 13 || c == 32;
    }

    static boolean isNotWhitespace(byte c) {
        return !isWhitespace(c);
    }

    static boolean isDelimiter(byte c) {
        return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}'
                || c == '/' || c == '%';
    }

    static boolean isDigit(byte c) {
        return c >= '0' && c <= '9';
    }

    /** The first position at or after pos that is neither whitespace nor in a comment; the end when none. */
    static int findStart(byte[] data, int size, int pos) {
        int n = end(data, size);
        int i = Math.max(pos, 0);
        while (i < n) {
            if (data[i] == '%') {
                while (i < n && data[i] != '\r' && data[i] != '\n')
                    i++;
            } else if (isWhitespace(data[i])) {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    /** As findStart, but -1 when nothing but whitespace is left. */
    static int skipWhitespace(byte[] data, int size, int pos) {
        int i = findStart(data, size, pos);
        return i < end(data, size) ? i : -1;
    }

    /** The end of the regular token that starts at pos; -1 when the data ends first. */
    static int findTokenEnd(byte[] data, int size, int pos) {
        int n = end(data, size);
        for (int i = pos; i < n; i++) {
            if (isWhitespace(data[i]) || isDelimiter(data[i]))
                return i;
        }
        return -1;
    }

    /** The position after the token at pos, where a name, "<<" and ">>" count as one token. */
    private static int tokenEnd(byte[] data, int n, int i) {
        if (i >= n)
            return n;
        byte c = data[i];
        if ((c == '<' || c == '>') && i + 1 < n && data[i + 1] == c)
            return i + 2;
        if (c == '/')
            i++;
        else if (isDelimiter(c))
            return i + 1;
        while (i < n && !isWhitespace(data[i]) && !isDelimiter(data[i]))
            i++;
        return i;
    }

    /** The position of the token after the one at pos. */
    static int skipToken(byte[] data, int size, int pos) {
        int n = end(data, size);
        return findStart(data, n, tokenEnd(data, n, findStart(data, n, pos)));
    }

    /** Skips the number (or other token) at pos; the position that follows it, -1 at the end of the data. */
    static int readNumber(byte[] data, int size, int pos) {
        int n = end(data, size);
        if (pos < 0 || findStart(data, n, pos) >= n)
            return -1;
        return skipToken(data, n, pos);
    }

    /** The integer at pos, after any whitespace: an optional sign, then digits; 0 when there are none. */
    static int readInt(byte[] data, int size, int pos) {
        int n = end(data, size);
        int i = findStart(data, n, pos);
        boolean negative = false;
        if (i < n && (data[i] == '-' || data[i] == '+'))
            negative = data[i++] == '-';
        long value = 0;
        while (i < n && isDigit(data[i]))
            value = value * 10 + (data[i++] - '0');
        return (int) (negative ? -value : value);
    }

    static int readObjectId(byte[] data, int size, int pos) {
        return readInt(data, size, pos);
    }

    /** Whether a number starts at pos, as the first number of a cross-reference subsection. */
    static boolean checkXref(byte[] data, int size, int pos) {
        return pos >= 0 && pos < end(data, size) && isDigit(data[pos]);
    }

    static int findLineEnd(byte[] data, int size, int pos) {
        int n = end(data, size);
        for (int i = Math.max(pos, 0); i < n; i++) {
            if (data[i] == '\r' || data[i] == '\n')
                return i;
        }
        return -1;
    }

    /** The start of the line after the one that holds pos; -1 when there is none. */
    static int findLineStart(byte[] data, int size, int pos) {
        int n = end(data, size);
        int i = findLineEnd(data, n, pos);
        if (i < 0)
            return -1;
        while (i < n && (data[i] == '\r' || data[i] == '\n'))
            i++;
        return i < n ? i : -1;
    }

    /** Where keyword starts between start and end; -1 when it does not. */
    static int findKeyword(byte[] data, int end, int start, String keyword) {
        int n = end(data, end);
        for (int i = Math.max(start, 0); i + keyword.length() <= n; i++) {
            if (!matchesAt(data, i, n, keyword))
                return i;
        }
        return -1;
    }

    /**
     * Compares the bytes at pos with keyword, as a string compare: false when they are the keyword, true
     * when they differ (the callers test the result with !). A negative size means the whole array.
     */
    static boolean matchesAt(byte[] data, int pos, int size, String keyword) {
        int n = end(data, size);
        if (pos < 0 || pos + keyword.length() > n)
            return true;
        for (int i = 0; i < keyword.length(); i++) {
            if (data[pos + i] != keyword.charAt(i))
                return true;
        }
        return false;
    }

    /** The position of the value of the key that ends at pos; -1 when the data ends first. */
    static int findKey(byte[] data, int size, int pos) {
        return skipWhitespace(data, size, pos);
    }

    /** The length of the name or token that starts at offset. */
    static int readStringLength(byte[] text, int offset, int unused) {
        int n = text.length;
        int i = offset;
        if (i < n && text[i] == '/')
            i++;
        while (i < n && !isWhitespace(text[i]) && !isDelimiter(text[i]))
            i++;
        return i - offset;
    }

    static Object pdfNew(int size) {
        return new byte[size];
    }

    static void pdfFreePdfKey(PDF_KEY key) {
        key.data = null;
        key.bytes = null;
        key.valueText = null;
        key.length = 0;
    }

    /** Reads len bytes of the file from offset into buf at off; the count read, -1 when offset is outside. */
    static int pdfRead(PDF_PAGE_INFO info, int offset, byte[] buf, int off, int len) throws IOException {
        MultiSourceReader reader = info.nMemHandle;
        if (offset < 0 || offset >= reader.size())
            return -1;
        reader.setPosition(offset, 0);
        return reader.readBytes(buf, off, Math.min(len, reader.size() - offset));
    }

    /** Reads up to max integers of the array text that starts at pos into values; the count read. */
    static int pdfReadIntArray(byte[] data, int size, int pos, int[] values, int max, int unused) {
        if (data == null)
            return 0;
        int n = end(data, size);
        int i = findStart(data, n, pos);
        if (i < n && data[i] == '[')
            i++;
        int count = 0;
        while (count < max) {
            i = findStart(data, n, i);
            if (i >= n || !(isDigit(data[i]) || data[i] == '-' || data[i] == '+'))
                break;
            values[count++] = readInt(data, n, i);
            i = tokenEnd(data, n, i);
        }
        return count;
    }

    // ---- objects

    /** The bytes of the object at record, from after "N G obj" to its "endobj" (stream data included). */
    static byte[] readObject(PDF_PAGE_INFO info, PackedRecord record) throws IOException {
        if (record == null)
            return null;
        if (record.inStream) {
            if (record.stream == null || record.offset < 0 || record.offset > record.streamSize)
                return null;
            byte[] body = new byte[record.streamSize - record.offset];
            System.arraycopy(record.stream, record.offset, body, 0, body.length);
            return body;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK];
        int at = record.offset;
        int read;
        while ((read = pdfRead(info, at, chunk, 0, CHUNK)) > 0) {
            out.write(chunk, 0, read);
            at += read;
            byte[] all = out.toByteArray();
            if (findKeyword(all, all.length, 0, "endobj") >= 0)
                break;
        }
        byte[] all = out.toByteArray();
        if (all.length == 0)
            return null;
        int start = findKeyword(all, all.length, 0, "obj");
        int stop = findKeyword(all, all.length, 0, "endobj");
        start = start < 0 ? 0 : start + 3;
        if (stop < start)
            stop = all.length;
        byte[] body = new byte[stop - start];
        System.arraycopy(all, start, body, 0, body.length);
        return body;
    }

    static byte[] readObject(PDF_PAGE_INFO info, int objectId) throws IOException {
        return readObject(info, PdfXrefSection.pdfGetOffset(info, objectId));
    }

    /** The position after the value that starts at pos: a dictionary, array, string, name, reference or number. */
    private static int valueEnd(byte[] data, int n, int pos) {
        int i = pos;
        if (i >= n)
            return n;
        if (data[i] == '<' && i + 1 < n && data[i + 1] == '<' || data[i] == '[') {
            int depth = 0;
            while (i < n) {
                if (data[i] == '(') {
                    i = stringEnd(data, n, i);
                    continue;
                }
                if (data[i] == '[' || (data[i] == '<' && i + 1 < n && data[i + 1] == '<')) {
                    depth++;
                    i += data[i] == '[' ? 1 : 2;
                } else if (data[i] == ']' || (data[i] == '>' && i + 1 < n && data[i + 1] == '>')) {
                    depth--;
                    i += data[i] == ']' ? 1 : 2;
                    if (depth == 0)
                        return i;
                } else {
                    i++;
                }
            }
            return n;
        }
        if (data[i] == '(')
            return stringEnd(data, n, i);
        if (data[i] == '<') {
            while (i < n && data[i] != '>')
                i++;
            return Math.min(i + 1, n);
        }
        int after = tokenEnd(data, n, i);
        if (isDigit(data[i])) {
            // "N G R" is one value
            int second = findStart(data, n, after);
            if (second < n && isDigit(data[second])) {
                int third = findStart(data, n, tokenEnd(data, n, second));
                if (third < n && data[third] == 'R' && tokenEnd(data, n, third) == third + 1)
                    return third + 1;
            }
        }
        return after;
    }

    private static int stringEnd(byte[] data, int n, int i) {
        int depth = 0;
        while (i < n) {
            if (data[i] == '\\') {
                i += 2;
                continue;
            }
            if (data[i] == '(')
                depth++;
            else if (data[i] == ')' && --depth == 0)
                return i + 1;
            i++;
        }
        return n;
    }

    /** Where the value of key starts in the outermost dictionary of data; -1 when the key is not there. */
    static int dictValue(byte[] data, String key) {
        if (data == null)
            return -1;
        int n = data.length;
        int i = findStart(data, n, 0);
        if (i + 1 >= n || data[i] != '<' || data[i + 1] != '<')
            return -1;
        i = findStart(data, n, i + 2);
        while (i < n && !(data[i] == '>' && i + 1 < n && data[i + 1] == '>')) {
            int keyEnd = tokenEnd(data, n, i);
            int value = findStart(data, n, keyEnd);
            if (data[i] == '/' && keyEnd - i == key.length() && !matchesAt(data, i, n, key))
                return value < n ? value : -1;
            if (keyEnd == i)
                return -1;
            i = findStart(data, n, valueEnd(data, n, value));
        }
        return -1;
    }

    private static byte[] slice(byte[] data, int from, int to) {
        byte[] part = new byte[Math.max(0, to - from)];
        System.arraycopy(data, from, part, 0, part.length);
        return part;
    }

    /** The object id of the reference "N G R" at pos; -1 when there is no reference there. */
    static int referenceAt(byte[] data, int pos) {
        if (pos < 0 || pos >= data.length || !isDigit(data[pos]))
            return -1;
        int n = data.length;
        return valueEnd(data, n, pos) > tokenEnd(data, n, pos) ? readInt(data, n, pos) : -1;
    }

    /**
     * Finds key in the dictionary of the object at record (or in data when given) and fills value: its
     * text, type (1 number, 2 reference, 3 name, 4 string, 5 array, 6 dictionary) and bytes. 0 when
     * found, -1 when not.
     */
    static int findDictKey(PDF_PAGE_INFO info, byte[] data, int size, PackedRecord record, String key, PDF_KEY value,
            boolean resolve) throws IOException {
        byte[] dict = data != null ? slice(data, 0, end(data, size)) : readObject(info, record);
        int pos = dictValue(dict, key);
        if (pos < 0)
            return -1;
        int stop = valueEnd(dict, dict.length, pos);
        byte[] text = slice(dict, pos, stop);
        int ref = referenceAt(dict, pos);
        if (ref >= 0 && resolve) {
            byte[] target = readObject(info, ref);
            if (target != null) {
                int start = findStart(target, target.length, 0);
                text = slice(target, start, valueEnd(target, target.length, start));
                ref = -1;
            }
        }
        byte c = text.length > 0 ? text[0] : 0;
        value.type = ref >= 0 ? 2 : c == '/' ? 3 : c == '(' ? 4 : c == '[' ? 5 : c == '<' && text.length > 1
                && text[1] == '<' ? 6 : c == '<' ? 4 : 1;
        value.valueText = text;
        value.valueOffset = 0;
        value.bytes = text;
        value.data = text;
        value.length = text.length;
        return 0;
    }

    static int lookupKey(PDF_PAGE_INFO info, byte[] data, int size, PackedRecord record, String key, PDF_KEY value,
            boolean resolve) throws IOException {
        return findDictKey(info, data, size, record, key, value, resolve);
    }

    /** The integer value of key; -1 when the key is not there. */
    static int pdfGetDictInt(PDF_PAGE_INFO info, byte[] data, int size, PackedRecord record, String key,
            PDF_KEY value, boolean resolve) throws IOException {
        if (findDictKey(info, data, size, record, key, value, true) < 0)
            return -1;
        return readInt(value.valueText, value.length, 0);
    }

    /** The /Prev offset of the trailer (or cross-reference stream) at record; -1 when there is none. */
    static int pdfGetPrevOffset(PDF_PAGE_INFO info, PackedRecord record, byte[] data) throws IOException {
        byte[] dict = trailerDict(info, record);
        PDF_KEY key = new PDF_KEY();
        if (findDictKey(info, dict, -1, null, "/Prev", key, true) < 0)
            return -1;
        return readInt(key.valueText, key.length, 0);
    }

    /** The dictionary that starts at the record's offset: a trailer, or the object there. */
    private static byte[] trailerDict(PDF_PAGE_INFO info, PackedRecord record) throws IOException {
        byte[] chunk = new byte[CHUNK];
        int read = pdfRead(info, record.offset, chunk, 0, CHUNK);
        if (read <= 0)
            return new byte[0];
        int start = findStart(chunk, read, 0);
        if (start < read && isDigit(chunk[start]))
            return readObject(info, record);
        return slice(chunk, start, valueEnd(chunk, read, start));
    }

    /** The decoded data of the stream object at record; lengths[0] gets its length. */
    static byte[] pdfLoadStream(PDF_PAGE_INFO info, int objectId, PackedRecord record, int[] indices, int[] lengths)
            throws IOException {
        byte[] body = readObject(info, record);
        if (body == null)
            return null;
        PDF_KEY key = new PDF_KEY();
        int length = pdfGetDictInt(info, body, -1, null, "/Length", key, true);
        int at = findKeyword(body, body.length, 0, "stream");
        if (at < 0)
            return null;
        at += 6;
        if (at < body.length && body[at] == '\r')
            at++;
        if (at < body.length && body[at] == '\n')
            at++;
        if (length < 0 || at + length > body.length)
            length = Math.max(0, findKeyword(body, body.length, at, "endstream") - at);
        byte[] data = slice(body, at, at + length);
        if (findDictKey(info, body, -1, null, "/Filter", key, true) >= 0
                && findKeyword(key.valueText, key.length, 0, "FlateDecode") >= 0)
            data = inflate(data);
        if (lengths != null)
            lengths[0] = data.length;
        return data;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                out.write(chunk, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e.getMessage());
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** Whether the object at record is a cross-reference stream: 0 when it is, -1 when not. */
    static int pdfReadXrefTable(PDF_PAGE_INFO info, PackedRecord record, PDF_XREF_ENTRY entry) throws IOException {
        PDF_KEY key = new PDF_KEY();
        if (findDictKey(info, null, 0, record, "/Type", key, false) < 0)
            return -1;
        return findKeyword(key.valueText, key.length, 0, "/XRef") == 0 ? 0 : -1;
    }

    /** Moves position[0] to the next "N G obj" at or after it; info, or null when there is none. */
    static PDF_PAGE_INFO scanObject(PDF_PAGE_INFO info, int objectType, int[] position, int flags) throws IOException {
        byte[] chunk = new byte[CHUNK];
        int at = position[0];
        int read;
        while ((read = pdfRead(info, at, chunk, 0, CHUNK)) > 0) {
            int found = findKeyword(chunk, read, 0, " obj");
            if (found >= 0) {
                int start = found;
                while (start > 0 && (isDigit(chunk[start - 1]) || chunk[start - 1] == ' '))
                    start--;
                position[0] = at + start;
                return info;
            }
            if (read < CHUNK)
                break;
            at += read - 4;
        }
        return null;
    }

    // ---- the document and its page

    /** Reads the trailer at offset: the ids of the catalog and the document information. */
    static int loadTrailer(PDF_PAGE_INFO info, int offset) throws IOException {
        byte[] dict = trailerDict(info, new PackedRecord(offset));
        int root = referenceAt(dict, dictValue(dict, "/Root"));
        if (root < 0)
            return -1;
        info.nRootId = root;
        info.pRootOffset = PdfXrefSection.pdfGetOffset(info, root);
        int documentInfo = referenceAt(dict, dictValue(dict, "/Info"));
        if (documentInfo >= 0) {
            info.nInfoId = documentInfo;
            info.pInfoOffset = PdfXrefSection.pdfGetOffset(info, documentInfo);
        }
        return info.pRootOffset == null ? -1 : 0;
    }

    /** Reads the catalog: the record of the page tree's root. */
    static int readRoot(PDF_PAGE_INFO info) throws IOException {
        byte[] root = readObject(info, info.pRootOffset);
        int pages = root == null ? -1 : referenceAt(root, dictValue(root, "/Pages"));
        if (pages < 0)
            return -1;
        info.pPagesOffset = PdfXrefSection.pdfGetOffset(info, pages);
        return info.pPagesOffset == null ? -1 : 0;
    }

    /** Reads the trailer and the catalog of the document. */
    static int readPages(PDF_PAGE_INFO info, PDF_XREF_ENTRY entry) throws IOException {
        if (info.pTrailerOffset == null || loadTrailer(info, info.pTrailerOffset.offset) < 0)
            return -1;
        return readRoot(info);
    }

    /** The number of pages of the document; negative when the page tree cannot be read. */
    static int readPagesTree(PDF_PAGE_INFO info) throws IOException {
        if (info.pPagesOffset == null)
            return -1;
        return pdfGetDictInt(info, null, 0, info.pPagesOffset, "/Count", new PDF_KEY(), true);
    }

    /**
     * Finds page pageNumber (from 1) under the page tree node at pages: its record becomes info.pPageOffset
     * and its id info.nPageId. counter[0] counts the pages passed. 0 when found, -1 when not.
     */
    static int readPagesOffset(PackedRecord pages, PDF_PAGE_INFO info, PDF_XREF_ENTRY entry, int pageNumber,
            int[] counter) throws IOException {
        byte[] node = readObject(info, pages);
        if (node == null)
            return -1;
        int kids = dictValue(node, "/Kids");
        if (kids < 0) {
            if (++counter[0] != pageNumber)
                return -1;
            info.pPageOffset = pages;
            info.nPageId = pages.objectNumber;
            return 0;
        }
        int stop = valueEnd(node, node.length, kids);
        int i = findStart(node, stop, kids + 1);
        while (i < stop && node[i] != ']') {
            int kid = referenceAt(node, i);
            if (kid < 0)
                return -1;
            PackedRecord record = PdfXrefSection.pdfGetOffset(info, kid);
            if (record != null && readPagesOffset(record, info, entry, pageNumber, counter) == 0)
                return 0;
            i = findStart(node, stop, valueEnd(node, stop, i));
        }
        return -1;
    }

    /** The value of key in the page or, inherited, in its parents; null when none has it. */
    private static byte[] inherited(PDF_PAGE_INFO info, String key, PDF_KEY value) throws IOException {
        PackedRecord node = info.pPageOffset;
        for (int depth = 0; node != null && depth < 64; depth++) {
            if (findDictKey(info, null, 0, node, key, value, true) >= 0)
                return value.valueText;
            byte[] body = readObject(info, node);
            int parent = referenceAt(body, dictValue(body, "/Parent"));
            node = parent < 0 ? null : PdfXrefSection.pdfGetOffset(info, parent);
        }
        return null;
    }

    /** Reads the page's media box, crop box and rotation, inherited where the page has none. */
    static int readPageTree(PDF_PAGE_INFO info, PDF_XREF_ENTRY entry) throws IOException {
        PDF_KEY key = new PDF_KEY();
        byte[] media = inherited(info, "/MediaBox", key);
        if (media == null)
            return -1;
        readBox(media, info.mediabox);
        byte[] crop = inherited(info, "/CropBox", key);
        readBox(crop != null ? crop : media, info.cropbox);
        byte[] rotate = inherited(info, "/Rotate", key);
        info.rotation_angle = rotate == null ? 0 : readInt(rotate, rotate.length, 0);
        return 0;
    }

    private static void readBox(byte[] text, PDF_RECT_INFO box) {
        double[] values = new double[4];
        int i = findStart(text, text.length, 1);
        for (int k = 0; k < 4 && i < text.length && text[i] != ']'; k++) {
            int stop = tokenEnd(text, text.length, i);
            values[k] = Double.parseDouble(new String(text, i, stop - i));
            i = findStart(text, text.length, stop);
        }
        box.x = values[0];
        box.y = values[1];
        box.width = values[2];
        box.height = values[3];
    }

    /** The page's value of key (as /Resources), inherited where the page has none; null when there is none. */
    static PdfStreamBuffer readResources(PdfStreamBuffer buffer, PDF_PAGE_INFO info, PDF_XREF_ENTRY entry,
            String key) throws IOException {
        byte[] value = inherited(info, key, new PDF_KEY());
        if (value == null)
            return null;
        PdfStreamBuffer resources = buffer != null ? buffer : new PdfStreamBuffer();
        resources.buffer = value;
        resources.position = 0;
        return resources;
    }

    /** Reads the page's contents: one stream, or the streams of an array joined; 0, or -1 when unreadable. */
    static int readContents(PDF_PAGE_INFO info, PDF_XREF_ENTRY entry, PdfStreamBuffer contents) throws IOException {
        byte[] page = readObject(info, info.pPageOffset);
        int pos = dictValue(page, "/Contents");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (pos >= 0) {
            int ref = referenceAt(page, pos);
            byte[] list = page;
            int stop = valueEnd(page, page.length, pos);
            if (ref >= 0) {
                byte[] target = readObject(info, ref);
                int start = target == null ? -1 : findStart(target, target.length, 0);
                if (start < 0)
                    return -1;
                if (target[start] == '[') {
                    list = target;
                    pos = start;
                    stop = valueEnd(target, target.length, start);
                } else {
                    list = null;
                    if (!appendStream(info, ref, out))
                        return -1;
                }
            }
            if (list != null && list[pos] == '[') {
                for (int i = findStart(list, stop, pos + 1); i < stop && list[i] != ']';
                        i = findStart(list, stop, valueEnd(list, stop, i))) {
                    int id = referenceAt(list, i);
                    if (id < 0 || !appendStream(info, id, out))
                        return -1;
                }
            }
        }
        contents.buffer = out.toByteArray();
        contents.position = 0;
        info.nContentsLength = contents.buffer.length;
        return 0;
    }

    private static boolean appendStream(PDF_PAGE_INFO info, int id, ByteArrayOutputStream out) throws IOException {
        PackedRecord record = PdfXrefSection.pdfGetOffset(info, id);
        byte[] data = record == null ? null : pdfLoadStream(info, id, record, null, null);
        if (data == null)
            return false;
        if (out.size() == 0)
            info.nContentsOffset = record.offset;
        out.write(data, 0, data.length);
        return true;
    }

    /** Loads the body of object objectId into key.bytes, from its first byte that is no whitespace. */
    static int loadKey(PDF_PAGE_INFO info, PDF_XREF_ENTRY entry, int objectId, PDF_KEY key) throws IOException {
        byte[] body = readObject(info, objectId);
        if (body == null)
            return -1;
        key.bytes = slice(body, findStart(body, body.length, 0), body.length);
        key.length = key.bytes.length;
        return 0;
    }

    /** Ends a failed page load: the partly read state is dropped and no page is given. */
    static PDF_PAGE_INFO fail(PdfStreamBuffer contents, int[] result, PDF_PAGE_INFO info, int[] first, int[] second) {
        if (contents != null)
            pdfparse.clearStreamBuffer(contents);
        if (info != null)
            PdfXrefSection.pdfFreeObjectStreams(info);
        return null;
    }

    /** Rebuilding a damaged cross-reference by scanning the objects is not done: the page stays unread. */
    static boolean rebuildXref(PDF_PAGE_INFO info) {
        return false;
    }
}
