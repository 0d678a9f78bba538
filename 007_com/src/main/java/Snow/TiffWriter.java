/*
 * decodeTiff reads a bilevel image's width and height from a header at offset and describes a
 * 1-bit DIB through snowbnd.set_header. It then streams the bytes from offset through JbigCore's
 * chunk decoder, inverts the decoded plane, and hands it to snowbnd.put_raster one row at a time.
 * write always returns -7, and isValidHeader tests five leading bytes. Negative results are status
 * codes, with -3 meaning bad sizes or short decoder output.
 */
package Snow;

public class TiffWriter {
    boolean isValidHeader(byte[] bs) {
        return bs[0] == 0 && bs[1] == 0 && bs[2] == 1 && bs[3] == 0 && bs[4] == 0;
    }

    static int decodeTiff(int offset, Snowbnd snowbnd, MultiSourceReader reader) {
        int[] bs = new int[1];
        DecoderState decoderState = new DecoderState();
        int n = Integer.MAX_VALUE;
        int n2 = Integer.MAX_VALUE;
        int n3 = 0;
        Dib bitmap = new Dib();
        if (bitmap == null) {
            return -1;
        }
        bitmap.header = new Dib_Head();
        if (bitmap.header == null) {
            return -1;
        }
        int n4 = 0;
        int n5 = 0;
        reader.setPosition(offset, 0);
        reader.setPosition(offset + 4, 0);
        int n6 = reader.readInt();
        int height = reader.readInt();
        // Rejects non-positive sizes and widths within 32 of Integer.MAX_VALUE with -3.
        if (n6 <= 0 || height <= 0 || n6 > Integer.MAX_VALUE - 32) {
            return -3;
        }
        // Packed bytes per row, rounded up: a width of 100 gives (100+7)/8 = 13.
        int n7 = (n6 + 7) / 8;
        int n8 = RasterUtil.getRowBytes(n6, 1);
        // The long multiply catches a stride-times-height image size that would overflow int.
        if (n8 < n7 || (long)n8 * height > Integer.MAX_VALUE) {
            return -3;
        }
        int n9 = 1;
        // The read buffer holds at least one packed row, plus 200 bytes of slack.
        int n10 = n7 > Defines.IBUFFSZ ? n7 : Defines.IBUFFSZ;
        byte[] aby = new byte[n10 + 200];
        bitmap.pRgb = new Rgbquad[2];
        bitmap.pRgb[0] = new Rgbquad();
        bitmap.pRgb[1] = new Rgbquad();
        bitmap.header.biSize = 40;
        bitmap.header.biWidth = n6;
        bitmap.header.biHeight = height;
        bitmap.header.biPlanes = 1;
        bitmap.header.biBitCount = 1;
        bitmap.header.biCompression = 0;
        bitmap.header.biSizeImage = n8 * height;
        bitmap.header.biXPelsPerMeter = 200;
        bitmap.header.biYPelsPerMeter = 200;
        bitmap.header.biClrUsed = 0;
        bitmap.header.biClrImportant = 0;
        RasterUtil.setFormat(bitmap, "tiff");
        snowbnd.set_header(bitmap);
        // Rewinds to offset so that the decoder receives the stream from its start, header
        // included.
        reader.setPosition(offset, 0);
        int n11 = 0;
        int n12 = 0;
        JbigCore.init(decoderState);
        JbigCore.setup(decoderState, n, n2);
        int n13 = 2;
        do {
            n11 = reader.readBytes(aby, n12, n10);
            if (n11 == 0) break;
            int n14 = n12 + n11;
            n12 = 0;
            bs[0] = 0;
            // Feeds the buffer while the decoder returns 0 or 2, dropping the bs[0] consumed bytes
            // by shifting the rest to the front.
            while (n14 > 0 && (n13 == 2 || n13 == 0)) {
                n13 = JbigCore.decodeChunk(decoderState, aby, n14, bs);
                n14 -= bs[0];
                System.arraycopy(aby, bs[0], aby, 0, n14);
            }
            if (n13 != 2 && n13 != 0) break;
        } while (true);
        byte[] plane = JbigCore.readPlane(decoderState, 0);
        if (plane == null || plane.length < (long)height * n7) {
            JbigCore.release(decoderState);
            decoderState = null;
            aby = null;
            return -3;
        }
        // Inverts every bit, so a set bit in the decoder output becomes clear in the raster.
        for (int i = 0; i < height * n7; ++i) {
            plane[i] = (byte)(plane[i] ^ 255);
        }
        n4 = 0;
        byte[] aby2 = new byte[n8 + 200];
        for (int i = 0; i < n8; ++i) {
            aby2[i] = 0;
        }
        // Each row is copied into a zero-filled stride-sized buffer, so the padding bytes past n7
        // stay zero; a negative put_raster status aborts and is returned.
        for (int i = 0; i < height; ++i) {
            System.arraycopy(plane, i * n7, aby2, 0, n7);
            int n15 = snowbnd.put_raster(aby2, i, n8);
            if (n15 < 0) {
                JbigCore.release(decoderState);
                aby2 = null;
                plane = null;
                return n15;
            }
        }
        JbigCore.release(decoderState);
        decoderState = null;
        aby = null;
        aby2 = null;
        return 0;
    }

    // Writing a raw bilevel raster as a TIFF is not done here: the format is not supported.
    static int write(MultiSourceReader dest, Dib_Head pattern, int compression, byte[] buf, int size) {
        return -7;
    }
}
