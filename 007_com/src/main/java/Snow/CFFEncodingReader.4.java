package Snow;

import android.util.SparseArray;

/*
 * Reads CFF INDEX structures from raw font bytes.
 */
final class CFFEncodingReader {
    static final int STRING_OPERATOR = 4;

    static final int OBJECT_OPERATOR = 2;

    static final int SUPER_OPERATOR = 19;

    static final int NEW_OPERATOR = 37;

    static int parseCustomEncoding(final Canvas canvas, final CFF_TOPINDEX topindex,
                                  final byte[] data, final SparseArray array,
                                  final int length) {
        final int[] streamar = J2C.newIntArray(12);
        int j = topindex.encodingOffset;
        final boolean hasHeader = j >= 0 && j <= data.length - 3;
        final int count = hasHeader ? (((data[j] & 0xFF) << 8)
                | (data[j + 1] & 0xFF)) : 0;
        final int offSize = hasHeader ? data[j + 2] & 0xFF : 0;
        j += 3;
// Offsets count from 1, so this is the byte before the object data
        final int dataStart = j + (count + 1) * offSize - 1;
        final int entrySize = offSize == 2 ? 2 : 1;
        int l = 0, i;
        if (hasHeader && j <= data.length - entrySize) {
            if (offSize == 2) {
                l = ((data[j] & 0xFF) << 8) | (data[j + 1] & 0xFF);
                j += 2;
            } else
                l = data[j++] & 0xFF;
        }
        for (int k = 0; k < count; k++) {
            if (j > data.length - entrySize)
                break;
            if (offSize == 2) {
                i = ((data[j] & 0xFF) << 8) | (data[j + 1] & 0xFF);
                j += 2;
            } else
                i = data[j++] & 0xFF;
            final int index = k;
            final int size = i - l;
            if (size > 0
                    && index < canvas.dataArrays.length
                    && index < canvas.dataLengths.length
                    && (long) dataStart + l >= 0
                    && (long) dataStart + l + size <= data.length) {
// Allocate space for the charstring data
                canvas.dataArrays[index] = J2C.newByteArray(size);
// Set the charstring data length
                canvas.dataLengths[index] = size;
// Copy the charstring data to the local charstring bytes array
                J2C.arraycopy(data, dataStart + l, canvas.dataArrays[index], 0, size);
            }
            l = i;
        }
        if (topindex.charstringType == 1)
            canvas.bufferSize = 0;
        else if (count < 1240)
            canvas.bufferSize = 107;
        else if (count < 33900)
            canvas.bufferSize = 1131;
        else
            canvas.bufferSize = 32768;
        PDFCommon.pdfFreeBytes(streamar);
        return 0;
    }

    static int readIndexEnd(final byte[] data, final int start) {
        final int numObjects = ((data[start] & 0xFF) << 8)
                | (data[start + 1] & 0xFF);
// Get the size of an offset entry
        final int offSize = data[start + 2] & 0xFF;
        return start + 3 + numObjects * offSize + offSize;
    }

    static int readIndexLastByte(final byte[] data, final int start) {
        return readIndexEnd(data, start) - 1;
    }

    static int readIndexDataEnd(final byte[] data, final int start) {
        final int numObjects = ((data[start] & 0xFF) << 8)
                | (data[start + 1] & 0xFF);
// Get the size of an offset entry
        final int offSize = data[start + 2] & 0xFF;
// Position of the last offset entry
        final int lastOffsetPos = start + 3 + numObjects * offSize;
// The byte before the object data
        final int offset = lastOffsetPos + offSize - 1;
        int finish = 0;
        switch (offSize) {
            case 1:
                finish = data[lastOffsetPos] & 0xFF;
                break;
            case 2:
                finish = ((data[lastOffsetPos] & 0xFF) << 8) | (data[lastOffsetPos + 1] & 0xFF);
                break;
            case 3:
                finish = ((data[lastOffsetPos] & 0xFF) << 16)
                        | ((data[lastOffsetPos + 1] & 0xFF) << 8)
                        | (data[lastOffsetPos + 2] & 0xFF);
                break;
            case 4:
                finish = ((data[lastOffsetPos] & 0xFF) << 24)
                        | ((data[lastOffsetPos + 1] & 0xFF) << 16)
                        | ((data[lastOffsetPos + 2] & 0xFF) << 8)
                        | (data[lastOffsetPos + 3] & 0xFF);
                break;
            default:break;
        }
        return offset + finish;
    }

    static int readIndexLength(final byte[] data, final int start) {
        return readIndexDataEnd(data, start) - readIndexEnd(data, start);
    }

}
