package Snow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

// Bitmap-to-image rendering, parsing of comma-separated point values,
// and the handling of point lists on an image view.
class BitmapRenderer {

    // Convert BitmapData to a BufferedImage for display: runs of clear bits
    // are drawn as black lines on a white background
    static BufferedImage renderBitmap(BitmapData bitmap, Color fg, Color bg) {
        int width = bitmap.width;
        int height = bitmap.height;
        BufferedImage image = (BufferedImage) new ImageFactory()
                .createImage(PaletteUtil.defaultFormat, width, height);
        Graphics2D g2d = image.createGraphics();
        int currentPixel;
        int maxPixel = -128;
        int dataSize = height * bitmap.bytesPerRow;
        byte[] pixels = bitmap.pixels;
        int startX = 0;
        int startY = 0;
        int totalPixels = 0;
        int totalRepeat = 1;
        int runLength = 0;
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, width, height);
        g2d.setColor(Color.black);
        currentPixel = 128;
        for (int y = 0; y < height; y++) {
            int offset = y * bitmap.bytesPerRow;
            // Bits are read most significant first: the mask walks 128, 64 … 1, then goes back to
            // 128 and moves to the next byte.
            int pixel = 128;
            while (offset < dataSize) {
                if (startX >= width) {
                    startX = 0;
                    break;
                }
                // Set bits are skipped and stay background; only runs of clear bits are drawn.
                while (startX < width && offset < dataSize
                        && (pixel & (pixels[offset] & 0xFF)) != 0) {
                    startX += totalRepeat;
                    pixel = (byte) ((pixel & 0xff) >> 1);
                    if (pixel == 0) {
                        pixel = 128;
                        offset++;
                    }
                }
                if (offset == dataSize) {
                    break;
                }
                int repeatCount = 0;
                // A single run never counts more than the row width.
                while (offset < dataSize && repeatCount < width
                        && (pixel & (pixels[offset] & 0xFF)) == 0) {
                    repeatCount = repeatCount + 1;
                    pixel = (byte) ((pixel & 0xff) >> 1);
                    if (pixel == 0) {
                        pixel = 128;
                        offset++;
                    }
                }
                int pixelsToFill = repeatCount * totalRepeat;
                if (startX >= width) {
                    startX = 0;
                    break;
                }
                // The run is clipped so it never passes the right edge.
                if (startX + pixelsToFill > width) {
                    pixelsToFill = width - startX;
                }
                g2d.drawLine(startX, y, startX + pixelsToFill, y);
                startX += pixelsToFill;
            }
        }
        g2d.finalize();
        return image;
    }

    /**
     * Splits each byte pixel into eight bitplanes: bit 7 goes to the first plane and each lower
     * bit goes dstBitpane bytes further on. Source rows are taken bottom-up. Bits are only ORed
     * in, so dstBitplanes must start zeroed. Always returns 0.
     */
    static int packPixels(byte[] srcPixels, byte[] dstBitplanes,
                          int width, int dstBitpane, int height) {

        int srcOffset = 0;
        int dstOffset = 0;
        int bit = -128;
        for (int y = 0; y < height; y++) {
            int srcRow = width * (height - y - 1);
            // Eight consecutive rows share one byte. Row y uses byte y >> 3 with mask 0x80 >> (y %
            // 8); for example, y = 10 gives byte 1 and mask 0x20.
            int dstRow = y >> 3;
            for (int x = 0; x < width; x++) {
                byte pixel = srcPixels[srcRow + x];
                // ~0x7f picks out bit 7, which is the sign bit of the byte.
                if ((pixel & ~0x7f) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 6)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 5)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 4)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 3)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 2)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1 << 1)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
                if ((pixel & (1)) != 0)
                    dstBitplanes[dstRow] |= bit;
                dstRow += dstBitpane;
            }
            bit = (byte) ((bit & 0xFF) >> 1);
            if (bit == 0)
                bit = -128;
        }
        return 0;
    }

    /**
     * Records a point only while pointCount is 0 and the array has room; otherwise the call has no
     * effect. Coordinates are truncated toward zero.
     */
    static void addTransformedPoint(ImageView imageView) {
        Point2D source;
        source = new Point2D.Double();
        if (0 == imageView.pointCount
                && imageView.index < imageView.points.length) {
            source = transformPoint(imageView);
            imageView.points[imageView.index].x = (int) source.getX();
            imageView.points[imageView.index].y = (int) source.getY();
            imageView.index++;
        }
    }

    static void applyOffset(ImageView imageView, IMG_POINT value) {
        // Only kind 0 shifts x; readPoints adds the y offset for every kind.
        if (0 == imageView.kind) {
            value.x += imageView.offsetX;
        }
    }

    /**
     * Reads one "x,y" pair starting at pos, up to a zero byte or the array end. It returns the
     * index after the pair and its trailing comma, so "12,34,56" from 0 gives (12, 34) and returns
     * 6. At a terminator it returns pos and leaves value untouched; with no comma, y stays 0.
     */
    static int parsePoint(byte[] text, IMG_POINT value, int pos) {
        byte[] buffer = text;
        byte[] xDigits = new byte[32];
        byte[] yDigits = new byte[32];
        int m = 0;
        int n = 0;
        int k = pos;
        if (pos >= buffer.length || 0 == buffer[pos]) {
            return pos;
        }
        value.x = 0;
        value.y = 0;
        while (k < buffer.length && (0 != buffer[k]) && (buffer[k] != ',')) {
            // Digits past 31 are dropped so the zero terminator always fits.
            if (m < xDigits.length - 1) {
                xDigits[m] = buffer[k];
                m++;
            }
            k++;
        }
        xDigits[m] = 0;
        value.x = PaletteUtil.parseNumber(xDigits);
        if (k >= buffer.length || 0 == buffer[k]) {
            return k;
        }
        n = 0;
        k++;
        for (; k < buffer.length && (buffer[k] != 0) && (buffer[k] != ','); k++) {
            if (n < yDigits.length - 1) {
                yDigits[n] = buffer[k];
                n++;
            }
        }
        yDigits[n] = 0;
        value.y = PaletteUtil.parseNumber(yDigits);
        if (k < buffer.length && ',' == buffer[k]) {
            k++;
        }
        return k;
    }

    static void readPoints(ImageView imageView, byte[] text) {
        IMG_POINT value = new IMG_POINT();
        byte[] buffer = text;
        int j = 0;
        // Each parsePoint call here consumes at least one byte, so the loop ends.
        while (j < buffer.length && buffer[j] != 0) {
            j = parsePoint(buffer, value, j);
            // Both axes use the width ratio srcWidth / dstWidth, each followed by its own scale.
            value.x = (int) (value.x * imageView.srcWidth
                    / imageView.dstWidth * imageView.scaleX);
            value.y = (int) (value.y * imageView.srcWidth
                    / imageView.dstWidth * imageView.scaleY + imageView.offsetY);

            applyOffset(imageView, value);
            // Kind 1 values are deltas from the previous point, scaled by 0.19. For example, base
            // (100, 50) and value (100, -50) give (119, 41).
            if (1 == imageView.kind) {
                value.x = (int) (value.x * 0.19);
                value.y = (int) (value.y * 0.19);
                value.x = (int) (imageView.baseX) + value.x;
                value.y = (int) (imageView.baseY) + value.y;
            }
            if (imageView.pointCount == 0
                    && imageView.index < imageView.points.length) {
                imageView.points[imageView.index].x = value.x;
                imageView.points[imageView.index].y = value.y;
                imageView.index++;
            }
            if (imageView.mode == 0) {
                // In mode 0 the view must be an Archive, or the cast throws ClassCastException.
                applyArchive((Archive) (imageView));
            } else if (imageView.mode == 1) {
                applyPlanar(imageView, value.x, value.y);
            }
            // This point becomes the base for the next kind 1 delta and for initPoints.
            imageView.baseX = value.x;
            imageView.baseY = value.y;
        }
    }

    static void initPoints(ImageView imageView, byte[] text) {
        // A count of 0 restarts the list at the base point, zeroes the old entries and keeps one
        // point. A count of 2 appends a copy of the first point. Other counts change nothing.
        imageView.pointCount = PaletteUtil.parseNumber(text);
        if (0 == imageView.pointCount) {
            imageView.points[0].x = (int) imageView.baseX;
            imageView.points[0].y = (int) imageView.baseY;
            for (int i = 1; i < imageView.index; i++) {
                imageView.points[i].x = 0;
                imageView.points[i].y = 0;
            }
            imageView.index = 1;
        } else if (2 == imageView.pointCount
                && imageView.index < imageView.points.length) {
            imageView.points[imageView.index].x = imageView.points[0].x;
            imageView.points[imageView.index].y = imageView.points[0].y;
            imageView.index++;
        }
    }
}
