// Stands in for the imaging library's raster helpers, which are not in the project: the padded row size
// of a device-independent bitmap, its default palettes, and filling or clearing a row.
package Snow;

import java.util.Arrays;

class RasterUtil {
    /** Bytes in one row of a bitmap, padded to four bytes as in a DIB. */
    static int getRowBytes(int width, int bitsPerPixel) {
        return (int) ((((long) width * bitsPerPixel + 31) / 32) * 4);
    }

    /**
     * Fills the palette of the bitmap by name: "332" is the 3-3-2 colour cube of 8-bit pages; any other
     * name gives two entries white then black (the bilevel TIFF order), or a grey ramp for more entries.
     */
    static void setFormat(Dib dib, String name) {
        if (dib.pRgb == null)
            dib.pRgb = new Rgbquad[1 << Math.min(dib.header.biBitCount, 8)];
        int n = dib.pRgb.length;
        for (int i = 0; i < n; i++) {
            if (dib.pRgb[i] == null)
                dib.pRgb[i] = new Rgbquad();
            int r, g, b;
            if ("332".equals(name)) {
                r = ((i >> 5) & 7) * 255 / 7;
                g = ((i >> 2) & 7) * 255 / 7;
                b = (i & 3) * 255 / 3;
            } else if (n == 2) {
                r = g = b = (i == 0) ? 255 : 0;
            } else {
                r = g = b = i * 255 / (n - 1);
            }
            dib.pRgb[i].rgbRed = (byte) r;
            dib.pRgb[i].rgbGreen = (byte) g;
            dib.pRgb[i].rgbBlue = (byte) b;
        }
    }

    static void fill(byte[] buffer, int value, int count) {
        Arrays.fill(buffer, 0, Math.min(count, buffer.length), (byte) value);
    }

    static void clearBytes(byte[] buffer, int offset, int count) {
        Arrays.fill(buffer, offset, Math.min(offset + count, buffer.length), (byte) 0);
    }
}
