package Snow;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.Serializable;

public class Snowbnd implements Serializable {

    private static final long serialVersionUID = 648323978L;
    int gamma;
    int brightnes;
    int contrast;
    public int alias_quality;
    public int alias;
    public int dis_xs;
    public int dis_ys;
    public int dis_xsize;
    public int dis_ysize;
    public int dis_crop_xs;
    public int dis_crop_ys;
    public int dis_crop_xe;
    public int dis_crop_ye;
    public int dis_rotate;
    public boolean PrintStack;
    public boolean old_scroll;
    public int threshold;
    int dis_handle;
    int dis_transparency;
    int dis_hPal;
    public int dis_width;
    public int dis_height;
    int dis_rast_size;
    int dis_dpos;
    int ydist;
    int get_info;
    double dpos_error;
    int dis_image_size;
    int dis_oldhPal;
    int dis_x_error;
    int dis_y_error;
    int dis_x_zoom_error1;
    int dis_y_zoom_error1;
    int dis_x_zoom_error2;
    int dis_y_zoom_error2;
    int dis_display_transp;
    int dis_has_tcolor;
    int dis_tcolor;
    int dis_zoom;
    int dis_Decomp_reduction;
    int dis_mescall;
    int dis_DecompXsize;
    int dis_DecompYsize;
    int dis_DecompXsrect;
    int dis_DecompYsrect;
    int dis_DecompXerect;
    int dis_DecompYerect;
    int orig_width;
    int orig_height;
    int orig_bits_pix;
    int in_scroll;
    int in_display;
    int dis_first;
    int dis_color_reduce;
    int dis_fit_to_width;
    int dis_fit_to_height;
    int dis_orientation;
    int dis_onthefly;
    int dis_flysize;
    boolean dis_runs_buff;
    boolean window_level;
    boolean is_applet;
    public boolean decomp_vect;
    int[] lbuff;
    byte[] wl_lut8;
    short[] wl_lut16;
    public int[][] dis_runs_ptrs;
    byte[] scratch_buff;
    int[] scratch_buff2;
    MultiSourceReader fh_stream;
    int scroll_repaint;
    int just_scrolled;
    public int pdf_dpi;
    public int pdf_bits_per_pixel;
    int overlay;
    int utf8Mode;
    PDF_PAGE_INFO dis_pPage;
    private SnbdWarningCode warningCode;
    public Dib dis_dib;
    public SnowScrollbar vsb;
    public SnowScrollbar hsb;
    Container sff;
    ImageDisplay display;
    String error9gx = "Evaluation copy has expired.";
    String deval = "Developers version only. 12.9.11";
    String eval = "Evaluation version only. 12.9.11";

    public void setFrame(Container componentContainer) {
        this.sff = componentContainer;
    }

    /**
     * Unlike the other overloads, this one returns -4 for a null path and -3 when opening fails.
     * The reader is closed after decoding, before the result is returned.
     */
    public int IMG_decompress_bitmap_fd(String stream, int offset, int page) {
        if (stream == null) {
            return -4;
        }
        MultiSourceReader reader = new MultiSourceReader();
        reader.open(stream, 0);
        if (reader.status < 0) {
            return -3;
        }
        int result = decompress_bitmap(reader, offset, page, this);
        reader.close();
        return result;
    }

    public int IMG_decompress_bitmap(String stream, int i) {
        if (stream == null) {
            return -2;
        }
        MultiSourceReader reader = new MultiSourceReader();
        reader.open(stream, 0);
        if (reader.status < 0) {
            return -2;
        }
        int result = decompress_bitmap(reader, 0, i, this);
        reader.close();
        return result;
    }

    public int IMG_decompress_fax(String stream, int width, int height, int compression, int options,
            int offset) {
        if (stream == null) {
            return -2;
        }
        MultiSourceReader reader = new MultiSourceReader();
        reader.open(stream, 0);
        if (reader.status < 0) {
            return -2;
        }
        int result = decompress_fax(reader, width, height, compression, options, offset);
        reader.close();
        return result;
    }

    public int IMG_decompress_fax(DataInputStream stream, int width, int height, int compression,
            int options, int offset) {
        if (stream == null) {
            return -2;
        }
        MultiSourceReader reader = new MultiSourceReader();
        reader.open(stream, 0);
        if (reader.status < 0) {
            return -2;
        }
        int result = decompress_fax(reader, width, height, compression, options, offset);
        reader.close();
        return result;
    }

    /**
     * This builds a 1-bit, two-entry-palette header for the fax page before decoding. The result
     * is whatever the selected FaxCodec routine returns.
     */
    int decompress_fax(MultiSourceReader reader, int width, int height, int compression,
            int options, int offset) {
        Dib dib = new Dib();
        if (dib == null) {
            return -1;
        }
        dib.header = new Dib_Head();
        if (dib.header == null) {
            return -1;
        }
        dib.pRgb = new Rgbquad[2];
        dib.pRgb[0] = new Rgbquad();
        dib.pRgb[1] = new Rgbquad();
        if (height == 0) {
            // A height of 0 means unknown, so it is estimated as 1.3 times the width, truncated;
            // for example a width of 1728 gives 2246 rows.
            height = (int) ((double) width * 1.3);
        }
        dib.header.biSize = 40;
        dib.header.biWidth = width;
        dib.header.biHeight = height;
        dib.header.biPlanes = (short) 1;
        dib.header.biBitCount = (short) 1;
        dib.header.biCompression = 0;
        dib.header.biXPelsPerMeter = 300;
        dib.header.biYPelsPerMeter = 300;
        dib.header.biClrUsed = 0;
        dib.header.biClrImportant = 0;
        dib.header.biSizeImage = RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount) * dib.header.biHeight;
        RasterUtil.setFormat(dib, "tiff");
        int result = set_header(dib);
        if (result < 0) {
            return result;
        }
        FaxParams params = new FaxParams();
        params.width = width;
        params.height = height;
        params.options = options;
        params.pixelBits = 1;
        params.offset = 0;
        // The reader is positioned at the data start here, so params.offset stays 0 and the codec
        // reads from the current position.
        reader.seek(offset, 0);
        byte[] line = new byte[Defines.IBUFFSZ + 100];
        if (line == null) {
            return -1;
        }
        // Compression codes map to encodings as follows: 4 goes to encoding 4 and 8 to encoding 2,
        // both through decodeT6. 2 goes to 45 through decodeT4Plain. 5 goes to 45 and 9 to 2
        // through decodeGeneric. Any other code is passed to decodeGeneric unchanged.
        if (compression == 4) {
            params.encoding = 4;
            result = FaxCodec.decodeT6(line, height, 0, params, reader, this);
        } else if (compression == 2) {
            params.encoding = 45;
            result = FaxCodec.decodeT4Plain(line, height, 0, params, reader, this);
        } else if (compression == 8) {
            params.encoding = 2;
            result = FaxCodec.decodeT6(line, height, 0, params, reader, this);
        } else if (compression == 5) {
            params.encoding = 45;
            result = FaxCodec.decodeGeneric(line, height, 0, params, reader, this);
        } else {
            if (compression == 9) {
                params.encoding = 2;
            } else {
                params.encoding = compression;
            }
            result = FaxCodec.decodeGeneric(line, height, 0, params, reader, this);
        }

        return result;
    }

    /**
     * This converts an AWT Image into a DIB with i bits per pixel, feeding it row by row to
     * put_raster. It returns 0 on success, -2 for a null image, -38 on a grab error and -18 when
     * the grab does not complete.
     */
    public int IMG_decompress_bitmap(Image image, int i) {
        if (image == null) {
            return -2;
        }
        Dib dib = new Dib();
        if (dib == null) {
            return -1;
        }
        dib.header = new Dib_Head();
        if (dib.header == null) {
            return -1;
        }
        // wait until the image dimensions are known
        while (image.getWidth(null) == -1 || image.getHeight(null) == -1) {
        }
        dib.header.biSize = 40;
        dib.header.biWidth = image.getWidth(null);
        dib.header.biHeight = image.getHeight(null);
        dib.header.biPlanes = (short) 1;
        dib.header.biBitCount = (short) i;
        dib.header.biCompression = 0;
        dib.header.biSizeImage = 0;
        dib.header.biXPelsPerMeter = 0;
        dib.header.biYPelsPerMeter = 0;
        dib.header.biClrUsed = 0;
        dib.header.biClrImportant = 0;
        // A palette is built only for 8 bits or fewer, with 1 << bits entries. Only the 1-bit case
        // gets explicit black and white entries.
        if (dib.header.biBitCount <= 8) {
            dib.pRgb = new Rgbquad[1 << dib.header.biBitCount];
            if (dib.pRgb == null) {
                return -1;
            }
            for (int index = 0; index < 1 << dib.header.biBitCount; index++) {
                dib.pRgb[index] = new Rgbquad();
            }
            if (dib.header.biBitCount == 1) {
                dib.pRgb[0].rgbRed = (byte) 0;
                dib.pRgb[0].rgbGreen = (byte) 0;
                dib.pRgb[0].rgbBlue = (byte) 0;
                dib.pRgb[1].rgbRed = (byte) -1;
                dib.pRgb[1].rgbGreen = (byte) -1;
                dib.pRgb[1].rgbBlue = (byte) -1;
            }
        }
        int err = set_header(dib);
        if (err < 0) {
            return err;
        }
        int row_bytes = RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount);
        // Rows are grabbed in chunks sized so the ARGB buffer holds about 2,000,000 bytes. For
        // example, a width of 1000 gives 500 rows, which is 500,000 ints.
        int num_rows = 2000000 / (dib.header.biWidth * 4);
        int[] pixel_ptr = new int[dib.header.biWidth * num_rows];
        byte[] buff = null;
        if (i == 1) {
            buff = new byte[dib.header.biWidth + 100];
        } else {
            buff = new byte[row_bytes + 100];
        }
        ColorModel default_model = ColorModel.getRGBdefault();
        int[] int_buff = new int[row_bytes * 4];
        int row = 0;
        while (row < dib.header.biHeight) {
            // The last chunk is clipped so the grab never reads past the bottom of the image.
            if (num_rows + row > dib.header.biHeight) {
                num_rows = dib.header.biHeight - row;
            }
            try {
                int attempts = 0;
                PixelGrabber grabber;
                do {
                    grabber = (new PixelGrabber(image, 0, row,
                            dib.header.biWidth, num_rows, pixel_ptr, 0, dib.header.biWidth));
                    grabber.grabPixels();
                    // In the ImageObserver flags, 0x40 is ERROR and 0x80 is ABORT, and either one
                    // ends the conversion with -38.
                    if ((grabber.getStatus() & 0x40) == 64 || ((grabber.getStatus() & 0x80) == 128)) {
                        return -38;
                    }
                    // The grab repeats until both the WIDTH (0x1) and HEIGHT (0x2) flags are set.
                    // It runs at most 11 times before giving up with -18.
                    if (attempts >= 10) {
                        return -18;
                    }
                    attempts++;
                } while ((grabber.getStatus() & 0x1) != 1
                        || ((grabber.getStatus() & 0x2) != 2));
            } catch (Throwable e) {
                SnowExceptions(e);
                return -38;
            }
            for (int j = 0; j < num_rows; j++) {
                if (i == 1) {
                    // The row starts all white (all bits 1). Each pixel whose blue byte is 0 then
                    // has its bit cleared, which selects palette entry 0 (black).
                    RasterUtil.fill(buff, 255, dib.header.biWidth);
                    int k = 0;
                    int pixelIndex = dib.header.biWidth * j;
                    // Bits are packed most significant first, so the leftmost pixel goes to bit
                    // 0x80 of each byte.
                    int mask = 128;
                    for (int x = 0; x < dib.header.biWidth; x++) {
                        if ((pixel_ptr[pixelIndex++] & 0xff) == 0) {
                            buff[k] ^= (byte) mask;
                        }
                        mask >>= 1;
                        if (mask == 0) {
                            k++;
                            mask = 128;
                        }
                    }
                } else {
                    int k = 0;
                    for (int x = 0; x < dib.header.biWidth; x++) {
                        // Colour rows are written three bytes per pixel in blue, green, red order.
                        buff[k++] = (byte) default_model.getBlue(pixel_ptr[x + dib.header.biWidth * j]);
                        buff[k++] = (byte) default_model.getGreen(pixel_ptr[x + dib.header.biWidth * j]);
                        buff[k++] = (byte) default_model.getRed(pixel_ptr[x + dib.header.biWidth * j]);
                    }
                }
                // The post-increment carries the output row index across chunks, so rows are
                // written top to bottom in sequence.
                err = put_raster(buff, row++, (int) row_bytes);
                if (err < 0) {
                    return err;
                }
            }
        }
        return 0;
    }
}
