// Stands in for the imaging library's display renderer, which is not in the project: a plain one that draws
// the crop rectangle of the bitmap into the display rectangle, turned by the display angle, through the
// toolkit; brightness and contrast go through a lookup table.
package Snow;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;

class ImageDisplay {
    byte[] lut = new byte[256];
    byte[] adjustLevels = new byte[256];

    ImageDisplay() {
    }

    ImageDisplay(ImageDisplay source) {
        lut = source.lut.clone();
        adjustLevels = source.adjustLevels.clone();
    }

    /** The table of brightness (added) and contrast (stretched about the middle) of the bitmap. */
    void buildLut(Snowbnd snowbnd, byte[] table) {
        for (int i = 0; i < 256; i++) {
            int v = (i - 128) * (255 + snowbnd.contrast) / 255 + 128 + snowbnd.brightnes;
            table[i] = (byte) Math.max(0, Math.min(255, v));
        }
    }

    /** Adds, for each output pixel, the ave source pixels it covers (3 bytes each) into sums. */
    void scaleLine(int width, byte[] src, int start, int[] sums, int step, int sourceWidth, int bytes,
            int sumBytes, int sourceX) {
        int ave = Math.max(1, (sourceWidth + width - 1) / width);
        for (int x = 0; x < width; x++) {
            int first = (int) (((long) x * step) >> 16);
            for (int k = 0; k < ave; k++) {
                int from = start + (sourceX + Math.min(first + k, sourceWidth - 1)) * bytes;
                for (int c = 0; c < 3; c++)
                    sums[x * sumBytes + c] += src[from + c] & 0xff;
            }
        }
    }

    int printBitmap(Graphics g, Snowbnd snowbnd, int item, int flags) {
        return paint(g, snowbnd, 0, 0);
    }

    int paint(Graphics g, Snowbnd s, int x, int y) {
        BufferedImage image = toImage(s);
        if (image == null)
            return -21;
        int cx = Math.max(0, s.dis_crop_xs), cy = Math.max(0, s.dis_crop_ys);
        int cw = Math.min(s.dis_crop_xe, image.getWidth() - cx), ch = Math.min(s.dis_crop_ye, image.getHeight() - cy);
        if (cw <= 0 || ch <= 0 || s.dis_xsize <= 0 || s.dis_ysize <= 0)
            return 0;
        Graphics2D g2 = (Graphics2D) g.create();
        if (s.alias != 0)
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int w = s.dis_xsize, h = s.dis_ysize;
        g2.translate(x + s.dis_xs + w / 2.0, y + s.dis_ys + h / 2.0);
        g2.rotate(Math.toRadians(s.dis_rotate));
        if (s.dis_rotate == 90 || s.dis_rotate == 270) {
            w = s.dis_ysize;
            h = s.dis_xsize;
        }
        g2.translate(-w / 2.0, -h / 2.0);
        g2.drawImage(image, 0, 0, w, h, cx, cy, cx + cw, cy + ch, null);
        g2.dispose();
        return 0;
    }

    /** The bitmap as a toolkit image, top row first; null for a depth that is not drawn. */
    private BufferedImage toImage(Snowbnd s) {
        Dib dib = s.dis_dib;
        int width = s.dis_width, height = s.dis_height, bits = dib.header.biBitCount;
        boolean adjust = s.contrast != 0 || s.brightnes != 0;
        if (adjust)
            buildLut(s, lut);
        BufferedImage image;
        if (bits <= 8) {
            int n = 1 << bits;
            byte[] r = new byte[n], gr = new byte[n], b = new byte[n];
            for (int i = 0; i < n && i < dib.pRgb.length; i++) {
                r[i] = adjust ? lut[dib.pRgb[i].rgbRed & 0xff] : dib.pRgb[i].rgbRed;
                gr[i] = adjust ? lut[dib.pRgb[i].rgbGreen & 0xff] : dib.pRgb[i].rgbGreen;
                b[i] = adjust ? lut[dib.pRgb[i].rgbBlue & 0xff] : dib.pRgb[i].rgbBlue;
            }
            IndexColorModel colors = new IndexColorModel(bits, n, r, gr, b);
            image = new BufferedImage(width, height, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED
                    : BufferedImage.TYPE_BYTE_BINARY, colors);
        } else if (bits == 24) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        } else {
            return null;
        }
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        int stride = data.length / height;
        for (int row = 0; row < height; row++) {
            if (s.dis_runs_buff)
                RasterOps.copyRow(width, s.dis_runs_ptrs[row], data, row * stride);
            else
                System.arraycopy(dib.dib_ptr, (height - row - 1) * s.dis_rast_size, data, row * stride, stride);
        }
        if (adjust && bits == 24)
            RasterOps.applyLut(data, lut, data.length);
        return image;
    }
}
