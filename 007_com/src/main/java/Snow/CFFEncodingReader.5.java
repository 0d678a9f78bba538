package Snow;

final class CFFEncodingReader {

    static final int ENCODING_TAG = 2;

    static final int CHARSET_TAG = 19;

    static final int CHARSTRINGS_TAG = 37;

    // Reads a CFF font from a byte array into the reader's CffFontData; the temporary
    // buffers are freed when a step fails.
    static CffFontData readCffFont(FontFileReader fontFileReader,
                                                    byte[] bytes,
                                                    int start,
                                                    int length) {
        CffFontData fontData = fontFileReader.fontData;
        int offsetByte;
        CffFontData result;
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        CFF_TOPINDEX topIndex = createTopIndex();
        topIndex.count = 0;
        topIndex.nameIndex = 0;
        topIndex.topDictIndex = 0;
        topIndex.charsetOffset = 0;
        topIndex.encodingOffset = 0;
        topIndex.charStringsOffset = 0;
        topIndex.privateOffset = 0;
        topIndex.privateSize = 0;
        topIndex.fdArrayOffset = 0;
        topIndex.fdSelectOffset = 0;
        topIndex.offSize = 2;
        topIndex.fontMatrix = J2C.createArray(2);
        topIndex.fontMatrix[0] = 0.001;
        topIndex.fontMatrix[1] = 0.001;
        topIndex.fdSelectOffset = -1;
        CffOffsetBuffer offsetBuffer = createOffsetBuffer();
        offsetBuffer.first = bytes[0];
        offsetBuffer.second = bytes[1];
        offsetBuffer.third = bytes[2];
        offsetBuffer.fourth = bytes[3];
        offsetByte = offsetBuffer.third;
        offsetByte = offsetByte & 0xff;
        if (offsetByte >= bytes.length) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        topIndex.dataOffset = offsetByte;
        topIndex.headerSize = readTopIndexHeader(bytes,
                topIndex.dataOffset);
        topIndex.dictDataEnd = parseCharset(bytes,
                topIndex.headerSize);
        topIndex.dictDataStart = parseStrings(bytes,
                topIndex.headerSize);
        topIndex.returnOffset = readTopIndexHeader(bytes,
                topIndex.headerSize);
        topIndex.stringsOffset = readTopIndexHeader(bytes,
                topIndex.returnOffset);
        readTopDictData(topIndex,
                bytes,
                topIndex.dictDataStart,
                topIndex.dictDataEnd);
        if (!(topIndex).hasCharset) {
            parseFontData(fontFileReader,
                    topIndex, bytes, fontData
                    .charsetData);
        } else {
            fontData.hasEncoding = true;
            readEncodingData(fontFileReader,
                    topIndex,
                    bytes,
                    fontData.charsetData);
        }
        offsetByte = readCharStrings(fontData,
                topIndex,
                bytes,
                fontData.charsetData);
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        offsetByte = readFontDict(fontData,
                topIndex,
                bytes,
                fontData.charsetData,
                fontFileReader.options);
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        offsetByte = readPrivateDict(fontData,
                topIndex,
                bytes,
                fontData.charsetData,
                fontFileReader.options);
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        fontData.initialized = 1;
        fontData.fontVersion = topIndex.version;
        fontData.offset = topIndex.topDictOffset;
        fontData.fontMatrixData = topIndex.fontMatrix[0];
        fontData.fontMatrixExtra = topIndex.fontMatrix[1];
        bindFontData(fontFileReader,
                fontData,
                start,
                length);
        fontData.doneFlag = 0;
        J2C.arraycopy(fontFileReader
                        .encodingData,
                0, fontData.ifEncoding, 0,
                J2C.length(fontFileReader
                        .encodingData) +
                        1);
        PDFCommon.pdfFreeBytes(bytes);
        PDFCommon.pdfFreeBytes(offsetBuffer);
        PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
        PDFCommon.pdfFreeBytes(topIndex);
        result = fontData;

        return result;
    }
}
