/*
 * Holds one decoded image and the view state used to show it, and is the entry point for decoding,
 * saving, displaying, scrolling and editing. Pixels live in dis_dib: bottom-up byte rows in
 * dis_dib.dib_ptr, or, for 1 bit per pixel, one array of run positions per row in dis_runs_ptrs. A
 * decode wraps a file name, stream or buffer in a MultiSourceReader and sniffs the format from its
 * first bytes in get_extension. decompress_bitmap then calls a format decoder, which calls
 * set_header to size storage and put_raster once per row. Saving reverses this: save_bitmap builds
 * a header from the crop rectangle and encoders pull rows through get_save_raster. The display
 * methods turn window size, zoom and fit flags into a crop rectangle, set up scrollbars with
 * OS_set_scrollbars and paint through ImageDisplay; the in_display and in_scroll flags block
 * reentry.
 */
package Snow;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.Serializable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.lang.reflect.Constructor;
public class Snowbnd implements Serializable {

    private static final long serialVersionUID = 648323978L;
    /**
     * Tone adjustments. set_header resets all three to 0 and the IMGLOW_set_* setters keep them in
     * range. Any nonzero value makes get_save_raster pass 24- and 32-bit rows, and in the run form
     * also 8-bit rows, through a lookup table built by display.buildLut.
     */
    int gamma;
    int brightnes;
    int contrast;
    public int alias_quality;
    /**
     * Nonzero turns on averaging when a decode is scaled: set_header then sizes scratch_buff2 as
     * an accumulator, and put_raster divides the sums instead of sampling single pixels. The
     * constructors set 4 or 2.
     */
    public int alias;
    /**
     * Screen rectangle the crop is drawn into, in window pixels; the display, print and scroll
     * methods rewrite these before each paint, and IMG_repaint_scroll saves and restores them
     * around a partial paint.
     */
    public int dis_xs;
    public int dis_ys;
    public int dis_xsize;
    public int dis_ysize;
    /**
     * Crop rectangle in image pixels. dis_crop_xs and dis_crop_ys are the origin; dis_crop_xe and
     * dis_crop_ye are used as width and height, not end points, as every xs+xe test in
     * set_croprect and the display code shows.
     */
    public int dis_crop_xs;
    public int dis_crop_ys;
    public int dis_crop_xe;
    public int dis_crop_ye;
    /**
     * Display rotation in degrees. display_angle only accepts 0, 90, 180 or 270, and the mapping,
     * scroll and scrollbar code branches on exactly these values, so other values fall into the
     * rotation-0 or rotation-90/270 branches.
     */
    public int dis_rotate;
    /**
     * When true, SnowExceptions prints the stack trace of each caught throwable; the no-argument
     * constructor turns it on.
     */
    public boolean PrintStack;
    /**
     * Chooses the scroll repaint mode. When true, scrolling copies the pixels that stay visible by
     * the scroll distance and repaints only the exposed strip; when false, IMG_repaint_scroll
     * repaints the whole view.
     */
    public boolean old_scroll;
    /**
     * Gray level at or below which a pixel counts as black when get_save_raster turns gray or
     * color rows into runs; both constructors set 128.
     */
    public int threshold;
    int dis_handle;
    int dis_transparency;
    int dis_hPal;
    /**
     * Stored image size in pixels. It can be smaller than the source when a decompression size or
     * rectangle is set, because set_header stores the output size here.
     */
    public int dis_width;
    public int dis_height;
    /**
     * Bytes per stored row from RasterUtil.getRowBytes. Image row r starts at (dis_height - r - 1)
     * * dis_rast_size in dis_dib.dib_ptr, because rows are kept bottom-up.
     */
    int dis_rast_size;
    /**
     * Destination row last written by a scaled put_raster, -1 before the first. A source row whose
     * scaled index equals this value is only accumulated and not written again.
     */
    int dis_dpos;
    /**
     * Number of source rows summed into scratch_buff2 since the last written row; put_raster uses
     * it as the vertical part of the averaging divisor and resets it to 0 after each write.
     */
    int ydist;
    /**
     * When 1, the set_header variants record size and depth and return early, without allocating
     * pixels. IMGLOW_get_fileinfo sets it around a decode to read only header information.
     */
    int get_info;
    double dpos_error;
    int dis_image_size;
    int dis_oldhPal;
    /**
     * Remainders of sub-pixel scroll shifts, in 1/256 pixel units, carried from one
     * set_image_scroll call to the next so many small scrolls add up without drift.
     */
    int dis_x_error;
    int dis_y_error;
    int dis_x_zoom_error1;
    int dis_y_zoom_error1;
    int dis_x_zoom_error2;
    int dis_y_zoom_error2;
    int dis_display_transp;
    int dis_has_tcolor;
    int dis_tcolor;
    /**
     * Zoom percentage of the previous display call. When the new zoom differs, the aspect and
     * smooth displays move the crop origin by half the size change to keep the same centre.
     */
    int dis_zoom;
    int dis_Decomp_reduction;
    int dis_mescall;
    /**
     * Target size for a scaled decode, set by IMGLOW_set_decompsize; scaling happens only when
     * both are nonzero and the source has 8 or more bits per pixel.
     */
    int dis_DecompXsize;
    int dis_DecompYsize;
    /**
     * Source rectangle for decoding, set by IMGLOW_set_decomp_rect: the srect fields are the
     * origin and the erect fields the extent. set_header clips the extent so it ends inside the
     * source.
     */
    int dis_DecompXsrect;
    int dis_DecompYsrect;
    int dis_DecompXerect;
    int dis_DecompYerect;
    /**
     * Size and depth of the source given to set_header. When a decode rectangle applies to a
     * scaled decode, orig_width and orig_height are replaced by the rectangle extent.
     */
    int orig_width;
    int orig_height;
    int orig_bits_pix;
    /**
     * Reentry guards: 1 while a scroll or a paint is running, so calls triggered by repaint events
     * during that time return at once.
     */
    int in_scroll;
    int in_display;
    int dis_first;
    /**
     * Target bits per pixel for color reduction during decode (8, 4 or 1) or 0 for none.
     * set_header sets it back to 0 when the source is not deep enough for the requested reduction.
     */
    int dis_color_reduce;
    /**
     * Fit flags; fit_to_width and fit_to_height keep at most one of them set at a time.
     */
    int dis_fit_to_width;
    int dis_fit_to_height;
    /**
     * Orientation reported by the TIFF or CAL decoder for the last decoded page;
     * IMGLOW_get_image_orientation returns it.
     */
    int dis_orientation;
    /**
     * 1 while an on-the-fly decode runs; each put_raster then calls display_fly so the image is
     * shown while rows arrive.
     */
    int dis_onthefly;
    /**
     * Rows stored since the last on-the-fly repaint; display_fly repaints once it reaches an
     * eighth of the height and then sets it back to 0.
     */
    int dis_flysize;
    /**
     * True when the image is stored as per-row run arrays in dis_runs_ptrs instead of bytes in
     * dis_dib.dib_ptr; set_header sets it only for 1 bit per pixel.
     */
    boolean dis_runs_buff;
    /**
     * True while a window/level lookup table from IMG_window_level is active.
     */
    boolean window_level;
    /**
     * Set after each stream decode; OS_set_scrollbars then gives the scrollbars a visible amount
     * of 1 and a maximum equal to the hidden range only.
     */
    boolean is_applet;
    /**
     * True when a PDF page is kept as vectors and drawn through PdfExtractor instead of from pixel
     * rows; decompress_bitmap clears it for every format except PDF.
     */
    public boolean decomp_vect;
    /**
     * Work buffer for RasterOps.decodeRun, created lazily in put_raster and set back to null at
     * the end of each decompress_bitmap.
     */
    int[] lbuff;
    /**
     * Window/level lookup tables for 8- and 16-bit images, built by IMG_window_level and set to
     * null when window/level is switched off.
     */
    byte[] wl_lut8;
    short[] wl_lut16;
    /**
     * One int array of run positions per row for 1-bit images. set_header allocates the outer
     * array with spare slots and put_raster fills one row per call.
     */
    public int[][] dis_runs_ptrs;
    /**
     * Byte row used as the output of horizontal scaling in put_raster, and as the band buffer that
     * collects tiles in the tiled put_raster.
     */
    byte[] scratch_buff;
    /**
     * Accumulator with three ints per pixel that sums scaled color rows before put_raster divides
     * them by the row and column counts.
     */
    int[] scratch_buff2;
    /**
     * Reader kept open across calls of IMG_decompress_multipage_bitmap_stream_onthefly so later
     * pages rewind it instead of reopening; finalize closes it.
     */
    MultiSourceReader fh_stream;
    /**
     * When nonzero, the next display call clears it and returns 0 without painting.
     */
    int scroll_repaint;
    /**
     * Set when a scroll happens or a scrollbar is added or removed. The next aspect or smooth
     * display that receives a clip smaller than the view clears it and asks the container for a
     * full repaint instead.
     */
    int just_scrolled;
    /**
     * Resolution and bits per pixel for rendering PDF and other document pages; the no-argument
     * constructor sets 200 and 24.
     */
    public int pdf_dpi;
    public int pdf_bits_per_pixel;
    /**
     * Overlay flag toggled by IMGLOW_set_overlay_path(null) and cleared when a path is given; the
     * copy constructor starts it at 0.
     */
    int overlay;
    /**
     * When nonzero, get_extension reports every source as text without reading its bytes.
     */
    int utf8Mode;
    /**
     * Page info of the current vector PDF page; supplies the crop box for getCropboxX/Y and the
     * rotation used by IMG_rotate_bitmap.
     */
    PDF_PAGE_INFO dis_pPage;
    private SnbdWarningCode warningCode;
    /**
     * The current image: header, palette in pRgb and, for depths above 1 bit, the pixel bytes in
     * dib_ptr.
     */
    public Dib dis_dib;
    /**
     * Scrollbars created, resized and removed by OS_set_scrollbars; null while the whole image
     * fits on that axis.
     */
    public SnowScrollbar vsb;
    public SnowScrollbar hsb;
    /**
     * Container that hosts the scrollbars and is painted during on-the-fly decodes.
     */
    Container sff;
    /**
     * Painter that draws the crop area and builds tone lookup tables for saving and row access.
     */
    ImageDisplay display;
    /**
     * Messages shown by OS_check_license in a dialog, or printed to standard output when the
     * dialog cannot be created.
     */
    String error9gx = "Evaluation copy has expired.";
    String deval = "Developers version only. 12.9.11";
    String eval = "Evaluation version only. 12.9.11";

    /**
     * Sets the container used for scrollbars and on-the-fly painting.
     */
    public void setFrame(Container componentContainer) {
        this.sff = componentContainer;
    }

    /**
     * Opens the named source, decodes page `page` starting at byte `offset` and closes the reader.
     * Returns -4 for a null name, -3 when the open fails, and otherwise decompress_bitmap's
     * result, 0 on success.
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

    /**
     * Decodes page i of the named source from byte 0; -2 is returned both for a null name and for
     * a failed open.
     */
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

    /**
     * Decodes headerless fax data of known size from the named source, starting at byte `offset`;
     * the work is done by decompress_fax.
     */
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

    /**
     * Same as the String form but reads from an open DataInputStream.
     */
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
     * Builds a 1-bit DIB header for raw fax data at 300 in both resolution fields, lets set_header
     * allocate run storage, then picks a FaxCodec decoder from the compression argument. The
     * decoder writes each row back through put_raster on this object.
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
        // A missing height is estimated as 1.3 times the width, e.g. width 1728 gives 2246; that
        // height is also the row limit passed to the decoder.
        if (height == 0) {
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
        // set_header sizes the storage; at 1 bit it sets up run arrays, so the decoder delivers
        // its rows through the put_raster variants.
        int result = set_header(dib);
        if (result < 0) {
            return result;
        }
        FaxParams params = new FaxParams();
        params.width = width;
        params.height = height;
        params.options = options;
        params.pixelBits = 1;
        // The decoder starts at the reader position, which setPosition moves to `offset` just
        // below, so params.offset stays 0.
        params.offset = 0;
        reader.setPosition(offset, 0);
        // Line buffer size follows Defines.IBUFFSZ, which the on-the-fly entry points lower to
        // 5000 while they run.
        byte[] line = new byte[Defines.IBUFFSZ + 100];
        if (line == null) {
            return -1;
        }
        // Codes 4 and 8 use the T6 decoder with encodings 4 and 2; code 2 uses the plain T4
        // decoder with encoding 45; code 5 uses the generic decoder with 45; code 9 maps to
        // encoding 2 and any other code is passed on unchanged to the generic decoder.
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
     * Converts an AWT Image into this object's DIB at i bits per pixel. For 1 bit the pixels are
     * packed from their low byte; for any other i three bytes are written per pixel. A palette of
     * 2^i entries is made when i is 8 or less.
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
        if (dib.header.biBitCount <= 8) {
            dib.pRgb = new Rgbquad[1 << dib.header.biBitCount];
            if (dib.pRgb == null) {
                return -1;
            }
            for (int index = 0; index < 1 << dib.header.biBitCount; index++) {
                dib.pRgb[index] = new Rgbquad();
            }
            // The 1-bit palette maps index 0 to black and 1 to white; (byte)-1 is 255 in each
            // channel.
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
        // Pixels are grabbed in bands of about 2,000,000 bytes of ARGB ints: num_rows = 2000000 /
        // (width*4), so width 1000 gives 500 rows per band.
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
            // The last band is cut to the rows that remain, e.g. height 1200 with 500-row bands
            // grabs 500, 500 and then 200 rows.
            if (num_rows + row > dib.header.biHeight) {
                num_rows = dib.header.biHeight - row;
            }
            try {
                int attempts = 0;
                PixelGrabber grabber;
                // Grabbing is retried until the status has both the all-bits and the frame-bits
                // flags (0x1 and 0x2); the 0x40 or 0x80 status bits return -38, and more than ten
                // retries return -18.
                do {
                    grabber = (new PixelGrabber(image, 0, row,
                            dib.header.biWidth, num_rows, pixel_ptr, 0, dib.header.biWidth));
                    grabber.grabPixels();
                    if ((grabber.getStatus() & 0x40) == 64 || ((grabber.getStatus() & 0x80) == 128)) {
                        return -38;
                    }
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
                    // Each row starts all white (every bit set), and a bit is cleared for each
                    // pixel whose blue byte is 0, most significant bit first; e.g. a black pixel
                    // at x = 9 clears mask 0x40 in byte 1.
                    RasterUtil.fill(buff, 255, dib.header.biWidth);
                    int k = 0;
                    int pixelIndex = dib.header.biWidth * j;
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
                        // Other depths write blue, green, red per pixel, the order DIB rows use.
                        buff[k++] = (byte) default_model.getBlue(pixel_ptr[x + dib.header.biWidth * j]);
                        buff[k++] = (byte) default_model.getGreen(pixel_ptr[x + dib.header.biWidth * j]);
                        buff[k++] = (byte) default_model.getRed(pixel_ptr[x + dib.header.biWidth * j]);
                    }
                }
                // put_raster takes the top-down row index; row is advanced after each stored row
                // so bands continue where the previous one stopped.
                err = put_raster(buff, row++, (int) row_bytes);
                if (err < 0) {
                    return err;
                }
            }
        }
        return 0;
    }

    /**
     * Saves the current image to a file. Format -1 derives the code from the extension; some codes
     * open an existing file for update; the file is deleted if encoding fails. Returns -13 without
     * an image and -6 when the file cannot be opened.
     */
    public int IMG_save_bitmap(String fileName, int format) {
        int retval = 1;
        MultiSourceReader reader;
        String ext;

        if (this.check_handle() < 0) {
            return -13;
        }

        new String("          ");
        Snowbnd tid = this;
        retval = 1;

        reader = new MultiSourceReader();

        // format -1: derive the format from the file extension
        if (format == -1) {
            // The extension after the last dot is compared case-sensitively, so a name ending in
            // .TIF leaves format at -1 and save_bitmap returns -7 for it.
            ext = fileName.substring(fileName.lastIndexOf('.') + 1);

            if (ext.equals("tif")) {
                format = 0;
            } else if (ext.equals("bmp")) {
                format = 1;
            } else if (ext.equals("gif")) {
                format = 4;
            } else if (ext.equals("jpg")) {
                format = 13;
            } else if (ext.equals("cal")) {
                format = 18;
            } else if (ext.equals("ica")) {
                format = 24;
            } else if (ext.equals("mca")) {
                format = 49;
            } else if (ext.equals("jed")) {
                format = 56;
            } else if (ext.equals("png")) {
                format = 43;
            } else if (ext.equals("pdf")) {
                format = 59;
            }
        }

        // For these codes open mode 3 is a probe: when it does not return -1 the file is reopened
        // with mode 1 so the encoder can add to it, otherwise it is created with mode 2. All other
        // codes always open with mode 2.
        if ((format == 0) || (format == 7) || (format == 8)
                || (format == 10) || (format == 11) || (format == 16)
                || (format == 9) || (format == 40) || (format == 46) || (format == 47)
                || format == 49 || format == 51 || format == 59 || format == 73
                || format == 74 || format == 66 || format == 57 || format == 88) {

            reader = new MultiSourceReader();

            if (reader.open(fileName, 3) != -1L) {
                retval = reader.open(fileName, 1);
            } else {
                retval = reader.open(fileName, 2);
            }

            if (retval < 0L) {
                return -6;
            }
        } else if ((retval = reader.open(fileName, 2)) < 0L) {
            return -6;
        }

        retval = save_bitmap(reader, format, tid);

        reader.close();

        // A failed encode removes the partly written file.
        if (retval < 0) {
            reader.delete(fileName);
        }
        return retval;
    }

    /**
     * Encodes into the caller's buffer starting at offset 0 and returns save_bitmap's code; -13
     * when no image is loaded.
     */
    public int IMG_save_bitmap(byte[] buffer, int format) {
        int retval;

        if ((retval = this.check_handle()) < 0) {
            return -13;
        }

        new String("          ");
        Snowbnd tid = this;

        retval = 1;

        MultiSourceReader reader = new MultiSourceReader();

        reader.setBuffer(buffer, 0, 3);

        retval = save_bitmap(reader, format, tid);

        reader.close();

        return retval;
    }

    /**
     * Encodes into a new buffer of len bytes written from offset. On success the reader's buffer
     * field is returned, otherwise null; err[0] receives the code, but is left untouched when no
     * image is loaded.
     */
    public byte[] IMG_save_bitmap(int len, int offset, int format, int[] err) {
        int retval = 1;
        byte[] tim = null;

        if (this.check_handle() < 0) {
            return null;
        }

        new String("          ");
        Snowbnd tid = this;
        retval = 1;

        MultiSourceReader reader = new MultiSourceReader();

        reader.setBuffer(new byte[len], offset, 3);

        retval = save_bitmap(reader, format, tid);

        if (retval >= 0) {
            tim = reader.buffer;
        }

        err[0] = retval;

        reader.close();
        return tim;
    }

    /**
     * Same as the length form but writes into the caller's array from offset.
     */
    public byte[] IMG_save_bitmap(byte[] data, int offset, int format, int[] err) {
        int retval;
        byte[] tim = null;

        if ((retval = this.check_handle()) < 0) {
            return null;
        }
        new String("          ");
        Snowbnd tid = this;
        retval = 1;

        MultiSourceReader reader = new MultiSourceReader();
        reader.setBuffer(data, offset, 3);

        retval = save_bitmap(reader, format, tid);

        if (retval >= 0) {
            tim = reader.buffer;
        }

        err[0] = retval;

        reader.close();
        return tim;
    }

    /**
     * Builds the output header from the crop size and the stored header, copies the palette
     * through the tone table, then dispatches on the format code; the encoder reads rows through
     * get_save_raster on tid. Returns -7 for an unknown or disabled format and -38 for any
     * throwable.
     */
    private int save_bitmap(MultiSourceReader reader, int format, Snowbnd tid) {
        int retval = -7;

        try {
            Dib dib = new Dib();

            dib.header = new Dib_Head();

            // Below 24 bits each palette entry is passed through display.lut, so gamma, brightness
            // and contrast are baked into saved colors; 16-bit images get a 256-entry palette,
            // matching set_header.
            if (dis_dib.header.biBitCount < 24) {
                int ncolors;
                if (dis_dib.header.biBitCount == 16) {
                    ncolors = 1 << 8;
                } else {
                    ncolors = 1 << dis_dib.header.biBitCount;
                }
                dib.pRgb = new Rgbquad[ncolors];

                display.buildLut(this, display.lut);

                for (int i = 0; i < ncolors; i++) {
                    dib.pRgb[i] = new Rgbquad();
                    dib.pRgb[i].rgbBlue = display.lut[dis_dib.pRgb[i].rgbBlue & 0xff];
                    dib.pRgb[i].rgbGreen = display.lut[dis_dib.pRgb[i].rgbGreen & 0xff];
                    dib.pRgb[i].rgbRed = display.lut[dis_dib.pRgb[i].rgbRed & 0xff];
                }
            }

            // Saved size is the crop width and height, so callers save a region by setting the
            // crop rectangle first.
            dib.header.biWidth = dis_crop_xe;
            dib.header.biHeight = dis_crop_ye;

            dib.header.biBitCount = dis_dib.header.biBitCount;
            dib.header.biSize = 40;
            dib.header.biPlanes = 1;
            dib.header.biCompression = dis_dib.header.biCompression;
            dib.header.biSizeImage = dis_dib.header.biSizeImage;
            dib.header.biXPelsPerMeter = dis_dib.header.biXPelsPerMeter;
            dib.header.biYPelsPerMeter = dis_dib.header.biYPelsPerMeter;
            dib.header.biClrUsed = dis_dib.header.biClrUsed;
            dib.header.biClrImportant = dis_dib.header.biClrImportant;

            // check_license returning 0 triggers LicenseCheck.check before encoding.
            if (check_license() == 0) {
                LicenseCheck.check(this);
            }

            if (format == 0) {
                retval = TiffEncoder.encodeTif(reader, dib, tid);
            } else if (format == 10) {
                retval = TiffEncoder.encodeFormat10(reader, dib, tid);
            } else if (format == 51) {
                retval = TiffEncoder.encodeFormat51(reader, dib, tid);
            } else if (format == 8) {
                retval = TiffEncoder.encodeFormat8(reader, dib, tid);
            } else if (format == 16) {
                retval = TiffEncoder.encodeFormat16(reader, dib, tid);
            } else if (format == 40) {
                retval = TiffEncoder.encodeFormat40(reader, dib, tid);
            } else if (format == 66) {
                retval = TiffEncoder.encodeFormat66(reader, dib, tid);
            } else if (format == 64) {
                retval = MiscEncoder.encodeFormat64(reader, dib, tid);
            } else if (format == 14) {
                retval = MiscEncoder.encodeFormat14(reader, dib, tid);
            } else if (format == 63) {
                retval = MiscEncoder.encodeFormat63(reader, dib, tid);
            } else if (format == 73) {
                retval = TiffEncoder.encodeFormat73(reader, dib, tid);
            } else if (format == 4) {
                retval = GifEncoder.encodeGif(reader, dib, tid);
            } else if (format == 9) {
                retval = RasterEncoder.encodeFormat9(reader, dib, tid);
            } else if (format == 57 || format == 76) {
                retval = CompressedEncoder.encodeFormat57(reader, dib, tid);
            } else if (format == 13) {
                retval = JpegEncoder.encodeJpg(reader, dib, tid);
            } else if (format == 43) {
                retval = PngEncoder.encodePng(reader, dib, tid);
            } else if (format == 18) {
                retval = CalsEncoder.encodeCal(reader, dib, tid);
            } else if (format == 1) {
                retval = BmpEncoder.encodeBmp(reader, dib, tid);
            } else if (format == 49 && (SnbdE12.isEnabled())) {
                retval = IcaEncoder.encodeMca(reader, dib, tid, 0);
            } else if (format == 74 && (SnbdE12.isEnabled())) {
                retval = IcaEncoder.encodeMca(reader, dib, tid, 1);
            } else if (format == 24 && (SnbdE12.isEnabled())) {
                retval = IcaEncoder.encodeIca(reader, dib, tid);
            } else if (format == 59 && (SnbdE12.isEnabled())) {
                retval = PdfEncoder.encodePdf(reader, dib, tid, 59);
            } else if (format == 88 && (SnbdE12.isEnabled())) {
                retval = PdfEncoder.encodePdf(reader, dib, tid, 88);
            } else {
                retval = -7;

            }

            // reader.finish completes the output after a successful encode, and its result
            // replaces the encoder's.
            if (retval >= 0) {
                retval = reader.finish();
            }

        } catch (Throwable e) {
            SnowExceptions(e);
            return -38;
        }

        return retval;
    }

    /**
     * Copies one row of the crop area into p, bpr bytes from the crop's left edge; line counts
     * from the crop's top. Byte images are read from dib_ptr bottom-up, run images are expanded
     * from their run arrays, and nonzero tone settings are applied to 24- and 32-bit rows.
     */
    int get_save_raster(byte[] p, int line, int bpr) {
        int i0;
        byte[] dib_line;
        int[] buffx;
        int xd;
        int offset;
        int bitcount;
        int min;

        if (!dis_runs_buff) {

            // byte offset of the crop origin within a row
            bitcount = 0;
            if (dis_dib.header.biBitCount == 1) {
                // Bit-packed depths round the start up to a whole byte: at 1 bit crop x 10 starts
                // at byte 2, at 4 bits crop x 3 starts at byte 2, so the copy begins on a byte
                // boundary rather than at the exact pixel.
                bitcount = (int) ((dis_crop_xs + 7) / 8);
            } else if (dis_dib.header.biBitCount == 4) {
                bitcount = (int) ((dis_crop_xs + 1) / 2);
            } else if (dis_dib.header.biBitCount == 8) {
                bitcount = (int) dis_crop_xs;
            } else if (dis_dib.header.biBitCount == 16) {
                bitcount = (int) (2 * dis_crop_xs);
            } else if (dis_dib.header.biBitCount == 24) {
                bitcount = 3 * dis_crop_xs;
            } else if (dis_dib.header.biBitCount == 32) {
                bitcount = 4 * dis_crop_xs;
            }

            offset = bitcount + ((dis_height - line - 1 - dis_crop_ys)) * dis_rast_size;

            System.arraycopy(dis_dib.dib_ptr, offset, p, 0, bpr);

        } else {

            dib_line = new byte[dis_width * 4 + 4000];

            if (dib_line == null) {
                return -1;
            }

            xd = (dis_width << 16) / dis_crop_xe;
            // A crop narrower than the image resamples the run row at a 1:1 step of 65536 (16.16
            // fixed point) from dis_crop_xs; a full-width crop expands the whole row and copies
            // bytes from (dis_crop_xs + 7) / 8 on.
            if (dis_width != dis_crop_xe) {
                buffx = new int[dis_width * 4 + 4000];
                RasterOps.resample((int) (dis_crop_xe), dis_runs_ptrs[line + dis_crop_ys], buffx, p, 0, 65536, (int) dis_crop_xe, (int) dis_crop_xs, 0);
            } else {
                min = (int) ((dis_crop_xs + 7) / 8);

                RasterOps.copyRow((int) (dis_width), dis_runs_ptrs[line + dis_crop_ys], dib_line, 0);

                for (i0 = 0; i0 < bpr; i0++) {
                    p[i0] = dib_line[i0 + (int) min];
                }
            }
        }

        // Tone adjustment for 24- and 32-bit output maps each byte of the copied row through
        // display.lut, rebuilt from the current settings.
        if ((dis_dib.header.biBitCount == 24 || dis_dib.header.biBitCount == 32) && (contrast != 0 || brightnes != 0 || gamma != 0)) {
            display.buildLut(this, display.lut);
            RasterOps.applyLut(p, display.lut, bpr);
        }

        return 0;
    }
    
    /**
     * returns runs for any bitmap, with no black pixel at end of a scanline
     * <br>r[0]= length of the runs in bytes, then the run starts, ending in the end of vector
     * 
     * @param r returns runs of black/white bits
     * @param y0 scanline
     * @param bpp bytes per scanline always
     */
    int get_save_raster(int r[], int y0, int bpp) {
        int cnt, x, x0, color = 0, inv;
        int[] runs;
        if (dis_dib.header.biBitCount == 1) {
            // For 1-bit images the stored runs are rebased to the crop. Slot 0 is kept for the
            // byte length; runs ending before dis_crop_xs are skipped, and inv tracks whether an
            // odd number was skipped.
            cnt = 1;
            x = 1;
            runs = dis_runs_ptrs[y0 + dis_crop_ys];
            /* runs immer weiss anfangend */
            inv = 0;
            while (runs[x] < dis_crop_xs) {
                ++x;
                inv ^= 1;
            }
            // An odd skip means the crop starts inside a black run: a 0 entry opens that run at
            // crop x 0, unless the boundary falls exactly on dis_crop_xs, in which case it is
            // dropped and the row starts white.
            if (inv != 0) {          /* is real pattern here */
                if (runs[x] == dis_crop_xs) ++x;
                else {
                    r[cnt++] = 0;
                }

            }
            // Remaining boundaries are shifted left by dis_crop_xs until one reaches the crop's
            // right end, dis_crop_xs + dis_crop_xe.
            while (runs[x] < dis_crop_xe + dis_crop_xs) {
                r[cnt++] = (runs[x++] - dis_crop_xs);
            }
            // The row ends with three entries equal to the crop width, then three of width + 2;
            // e.g. crop width 800 ends with 800, 800, 800, 802, 802, 802.
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
        } else {
            // Other depths fetch the crop row as bytes, apply tone levels (here also to 8-bit
            // rows), and threshold each pixel into runs that start white.
            byte bits[] = new byte[bpp];
            int ret = get_save_raster(bits, y0, bpp);
            //since we return bgr!!!!, if contrast|brightness|gamma are set any, we change
            if ((dis_dib.header.biBitCount == 24 || dis_dib.header.biBitCount == 32 || dis_dib.header.biBitCount == 8)
                    && (contrast != 0 || brightnes != 0 || gamma != 0)) {
                //fill display.adjustLevels
                display.buildLut(this,display.adjustLevels);
                RasterOps.applyLut(bits, display.adjustLevels, bpp);
            }
            if (ret < 0) {
                return ret;
            }

            /* create runs for display */
            int col_mid = 128;
            cnt = 1;
            x = 0;
            int pos = 0;
            for (x0 = 0; x0 < dis_crop_xe; x0++) {             //rgbs sind schon zugeschnitten durch get_save_raster
                if (dis_dib.header.biBitCount == 4) {
                    int pal;
                    if ((x0 & 1) != 0) {
                        pal = bits[pos++] & 0x0f;
                    } else {
                        pal = ((bits[pos] >> 4) & 0x0f);
                    }
                    // 4-bit pixels take the high nibble at even x and the low nibble at odd x,
                    // advancing pos after the odd one; gray is (38R + 75G + 14B) / 127, so pure
                    // white stays 255.
                    color = ((dis_dib.pRgb[pal].rgbRed & 0xff) * 38 + (dis_dib.pRgb[pal].rgbGreen & 0xff) * 75 + (dis_dib.pRgb[pal].rgbBlue & 0xff) * 14) / 127;
                } else if (dis_dib.header.biBitCount == 8) {
                    int pal = bits[pos++] & 0xff;
                    // 8-bit gray uses weights 25, 59 and 14 over 100, which sum to 98, so pure
                    // white gives 249.
                    color = ((dis_dib.pRgb[pal].rgbRed & 0xff) * 25 + (dis_dib.pRgb[pal].rgbGreen & 0xff) * 59 + (dis_dib.pRgb[pal].rgbBlue & 0xff) * 14) / 100;
                } else {/* RGB or 32bits */
                    if (dis_dib.header.biBitCount == 24) {
                        // 24-bit averages three bytes and 32-bit averages four, so at 32 bits the
                        // fourth byte counts toward the gray level too.
                        color = ((bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff)) / 3;
                    } else if (dis_dib.header.biBitCount == 32) {
                        color = ((bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff)) / 4;
                    }
                }
                if (col_mid != 0) {
                    if (color <= threshold) {/* is the bit set ? */
                        r[cnt++] = x;
                        col_mid = 0;
                    }
                    x++;
                } else {/* end of run */
                    if (color > threshold) {
                        r[cnt++] = x;
                        col_mid = 128;
                    }
                    x++;
                }
            }
            // Closed with three entries of the crop width and two of width + 2, one fewer than the
            // 1-bit branch.
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
        }
        // cnt includes slot 0, so r[0] and the return value are the total entry count times 4 in
        // bytes; e.g. cnt 10 gives 40.
        r[0] = cnt * (Integer.SIZE / 8);

        return cnt * (Integer.SIZE / 8);
    }
    
    /**
     * @param stream input data
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap(DataInputStream stream, int pgno) {
        // Returns -2 for a null stream or a failed open; otherwise the reader is closed after
        // decoding.
        if (stream == null)
            return -2;

        MultiSourceReader fh = new MultiSourceReader();
        fh.open(stream, 0);
        //read header
        if (fh.status < 0)
            return -2;

        int ret = decompress_bitmap(fh, 0, pgno, this);
        fh.close();
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap_stream_onthefly(String url, int pgno, Container canvas) {
        // Lowers the shared Defines.IBUFFSZ to 5000 and turns on dis_onthefly so rows are painted
        // as they arrive, then sets 30000 and 0 again. IBUFFSZ is static, so other instances see
        // the smaller size during the call.
        int ret;
        this.sff = canvas;
        Defines.IBUFFSZ = 5000;
        dis_onthefly = 1;
        ret = IMG_decompress_bitmap_stream(url, pgno);
        Defines.IBUFFSZ = 30000;
        dis_onthefly = 0;
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_multipage_bitmap_stream_onthefly(String url, int pgno, Container canvas) {
        // Like the on-the-fly stream decode, but keeps the reader in fh_stream for later pages:
        // the first call opens it with mode 4, later calls rewind it to 0. A failed open restores
        // the buffer size and flag before returning -2.
        this.sff = canvas;
        if (url == null)
            return -2;
        Defines.IBUFFSZ = 5000;
        dis_onthefly = 1;
        //reuse the reader opened by an earlier call
        if (fh_stream == null) {
            fh_stream = new MultiSourceReader();
            fh_stream.open(url, 4);
            //read header
            if (fh_stream.status < 0) {
                fh_stream = null;
                Defines.IBUFFSZ = 30000;
                dis_onthefly = 0;
                return -2;
            }
        } else {
            fh_stream.setPosition(0, 0);
        }
        int ret = decompress_bitmap(fh_stream, 0, pgno, this);
        // is_applet is set whatever the decode result.
        is_applet = true;
        Defines.IBUFFSZ = 30000;
        dis_onthefly = 0;
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap_stream(String url, int pgno) {
        // Opens the source with mode 4, decodes page pgno, closes the reader and sets is_applet,
        // which changes how OS_set_scrollbars sizes the thumbs.
        int ret = 0;

        if (url == null) {
            return -2;
        }
        
        MultiSourceReader fh=new MultiSourceReader();
        fh.open(url, 4);
        //read header
        if (fh.status<0){
        	return -2;
        }
        
        ret = decompress_bitmap(fh, 0, pgno, this);
        
        fh.close();
        
        is_applet = true;
        
        return ret;
    }
    
    /**
     * @return bitmap width
     */
    public int getWidth() {
        return dis_width;
    }
    
    /**
     * Crop box origin of the current vector PDF page, or 0 when no page info is set.
     */
    public double getCropboxX() {
    	if(dis_pPage!=null)
    		return dis_pPage.cropbox.x;
    	else
    		return 0;
    }
    
    public double getCropboxY() {
    	if(dis_pPage!=null)
    		return dis_pPage.cropbox.y;
    	else
    		return 0;
    }
    
    /**
     * Returns the zoom at which the rotated image fills the view on both axes, the larger of the
     * fit-width and fit-height zooms. E.g. a 1000x500 image in a 500x500 view: scaled_height 1000
     * > 500, so zoom = 100*500 / (500*500/500) = 100.
     */
    public int getInitialZoom(int view_width, int view_height) {
    	int display_width, display_height;
        int zoom;
    	if(dis_rotate==90 || dis_rotate==270) {
    		display_width=dis_height;
    		display_height=dis_width;
    	}
    	else {
    		display_width=dis_width;
    		display_height=dis_height;
    	}
        // Zero view sizes are raised to 1 only so the divisions below cannot divide by zero.
        if (view_width == 0) {
            view_width = 1;
        }
        int scaled_height = display_width * view_height / view_width;
        if (scaled_height == 0) {
            scaled_height = 1;
        }
        zoom = (100 * view_height) / scaled_height;
        //ist breite noch ok oder muss sich die hoehe anpassen ?
        if (scaled_height > display_height){
            if (view_height == 0) {
                view_height = 1;
            }
        	zoom = (100 * view_width) / (view_width * display_height / view_height);
        }
        return zoom;
    }
    
    /**
     * @return bitmap height
     */
    public int getHeight() {
        return dis_height;
    }

    /**
     * @return init 0, otherwise from bitmap file read bitmapinfoheader
     */
    public int getXdpi() {
        // Returns the header's biXPelsPerMeter field exactly as stored; no unit conversion is
        // done, and setXdpi writes the given value into it unchanged.
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biXPelsPerMeter);
    }

    /**
     * @return init 0, otherwise from bitmap file read bitmapinfoheader
     */
    public int getYdpi() {
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biYPelsPerMeter);
    }

    /**
     * set Resolution for a bitmap
     * @param dpi normally the value stored in header
     */
    public int setXdpi(int dpi) {
        // With no image loaded nothing is stored and 0 is still returned.
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        dis_dib.header.biXPelsPerMeter = (dpi);
        return 0;
    }

    /**
     * set Resolution for a bitmap
     * @param dpi normally the value stored in header
     */
    public int setYdpi(int dpi) {
        if (dis_dib == null || dis_dib.header == null)
        return 0;
        dis_dib.header.biYPelsPerMeter = (dpi);
        return 0;
    }

    public int getBitsPerPixel() {
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biBitCount);
    }

    /**
     * set crop square
     * @param xs left top x
     * @param ys left top y
     * @param xe width of crop
     * @param ye height of crop
     */
    public void set_croprect(int xs, int ys, int xe, int ye) {
        // xe and ye are width and height. Negative origins become 0, a size larger than the image
        // leaves the crop unchanged, and an origin that pushes the area past the edge moves back
        // to dis_width - xe - 1; e.g. width 100, xs 90, xe 20 gives xs 79.
        if (xs < 0) {xs = 0;}
        if (ys < 0) {ys = 0;}
        if (xe > dis_width) {return; }
        if (ye > dis_height) { return;}
         /*set force inside */
        if ((xs + xe) > dis_width) {
            xs = dis_width - xe - 1;
            if ((xs + xe) > dis_width) {
               return;
            }
        }
        if ((ys + ye) > dis_height) {
            ys = dis_height - ye - 1;
            if ((ys + ye) > dis_height)
                return;
        }
        dis_crop_xs = xs;
        dis_crop_ys = ys;
        dis_crop_xe = xe;
        dis_crop_ye = ye;
    }
    
    /**
     * Wraps the Point in an IMG_POINT, maps it and copies the result back.
     */
    public void map_wnd_to_image(Container canvas, Point point) {
        IMG_POINT ipoint = new IMG_POINT();
        ipoint.x = point.x;
        ipoint.y = point.y;
        map_wnd_to_image(canvas, ipoint);
        point.x = ipoint.x;
        point.y = ipoint.y;
    }
    
    /**
     * Converts a window point to image pixels: undo the rotation inside the client area, then
     * scale by crop size over view size and add the crop origin. When the crop is the whole image,
     * the letterbox margin is subtracted first.
     */
    public void map_wnd_to_image(Container canvas, IMG_POINT point) {

        // The Graphics is fetched, translated and disposed without drawing; only the container
        // size and insets enter the math.
        Graphics g = canvas.getGraphics();
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        g.translate(pp.left, pp.top);
        g.dispose();

        int rcWidth = rc.width - pp.right - pp.left;
        int rcHeight = rc.height - pp.top - pp.bottom;

        // Scrollbar thickness is removed from the usable view.
        if (vsb != null) {
            rcWidth -= vsb.size().width;
        }
        if (hsb != null) {
            rcHeight -= hsb.size().height;
        }
        
        point.y -= pp.top;
        int x = point.x;
        int y = point.y;
        
        int xexcess = 0; //no excess
        int yexcess = 0;
        // Rotation 180 mirrors both axes; 90 maps (x, y) to (y, rcWidth-1-x) and 270 maps it to
        // (rcHeight-1-y, x).
        if (dis_rotate == 180) //since we input upside down so the usual image
        {
            x = rcWidth - point.x - 1;
            y = rcHeight - y - 1;
        } else if (dis_rotate == 90) {
            int x1 = rcWidth - x - 1;
            int y1 = y;
            x = y1;
            y = x1;
        } else if (dis_rotate == 270) {
            int x1 = x;
            int y1 = rcHeight - y - 1;
            x = y1;
            y = x1;
        }
        // Letterboxing applies only when the crop is the whole image; the fitted height h1 =
        // rcWidth*display_height/display_width decides whether the margins sit above and below or
        // left and right.
        if (dis_width != dis_crop_xe || dis_height != dis_crop_ye) {
            //no zooming if not to viewport size
        } else {
            int display_width, display_height;
            if (dis_rotate == 90 || dis_rotate == 270) {
                display_width = dis_height;
                display_height = dis_width;
            } else {
                display_width = dis_width;
                display_height = dis_height;
            }
            //Bild genau in die hoehe+scrollbar passt
            if (((rcWidth * display_height) / (display_width)) <= rcHeight) {
                int h1 = (rcWidth * display_height) / (display_width); //height of bitmap in window
                //muss jetzt in oben und unten aufteilen
                if ((dis_ys != 0) || (dis_xs != 0)) {
                    yexcess = (rcHeight - h1) / 2;
                }
                rcHeight = h1;
            } else {
                int w1 = (display_width * rcHeight) / (display_height); //width of bitmap in window
                //muss jetzt in rechts und links aufteilen
                if ((dis_ys != 0) || (dis_xs != 0)) {
                    xexcess = (rcWidth - w1) / 2;
                }
                rcWidth = w1;
            }
        }
        
        // Example: crop 1000x800 at (0, 0), view 500x400, rotation 0: window point (250, 100) maps
        // to image point (500, 200).
        if (dis_rotate == 90 || dis_rotate == 270) {
            // For 90 and 270 the view height scales x and the view width scales y, because x runs
            // along the window's vertical axis.
            x = (x - yexcess) * dis_crop_xe / rcHeight + dis_crop_xs;
            y = (y - xexcess) * dis_crop_ye / rcWidth + dis_crop_ys;
        } else {
            x = (x - xexcess) * dis_crop_xe / rcWidth + dis_crop_xs;
            y = (y - yexcess) * dis_crop_ye / rcHeight + dis_crop_ys;
        }

        point.x = x;
        point.y = y;
    }
    
    /*
     * we simulate auto_fitpage hier at that time
     * create croparea, set scrollbars, return the zoom factor
     */
    public int set_croprect_scroll(Container canvas, int xs, int ys, int xe, int ye,
            int center) {
        //set visible area;
        Graphics g = canvas.getGraphics();
        // When center is nonzero the requested area is widened or heightened to the view's aspect
        // and kept centred on the request. It is then clamped to the image, applied with
        // set_croprect, the scrollbars are updated, and 100 * view width / crop width is returned,
        // or 0 when that is not positive.
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        g.translate(pp.left, pp.top);

        g.finalize();
        int orgrcWidth = rc.width - pp.right - pp.left;
        int orgrcHeight = rc.height - pp.top - pp.bottom;
        int rcWidth = orgrcWidth;
        int rcHeight = orgrcHeight;
        if (center != 0) /* FITPAGE */ {
            int org_w = xe;
            int org_h = ye;
            if (dis_rotate == 90 || dis_rotate == 270) {
                int t = rcWidth;
                rcWidth = rcHeight;
                rcHeight = t;
            }
            // Example: view 800x600, request 400x100: ye becomes 400*600/800 = 300, which fits a
            // 1000-pixel-high image, so ys moves up by (300-100)/2 = 100 to keep the request
            // centred.
            if (xe > ye) {//because more wide then high, we fit width
                ye = (xe * rcHeight) / rcWidth;
                if (ye > dis_height) {
                    xe = (ye * rcWidth) / rcHeight;
                } else {
                    //crop by bottom = new_height
                    ys -= (ye - org_h) / 2;
                }
            } else {
                xe = (ye * rcWidth) / rcHeight;
                if (xe > dis_width) {
                    ye = ((xe * rcHeight) / rcWidth);
                } else {
                    //crop by left = new_width
                    xs -= (xe - org_w) / 2;
                }
            }
        }
        if (xs < 0) {
            xs = 0;
        }
        if (ys < 0) {
            ys = 0;
        }
        if (xe <= 0) {
            xe = 1;
        }
        if (ye <= 0) {
            ye = 1;
        }
        // Clamp so the area ends inside the image before set_croprect applies its own checks.
        if ((xs + xe) > dis_width) {
            xe = dis_width - xs;
        }
        if ((ys + ye) > dis_height) {
            ye = dis_height - ys;
        }
        /*set force inside */
        set_croprect(xs, ys, xe, ye);
        // Scrollbars are sized against the full client area; only afterwards is the vertical bar's
        // width taken off for the returned zoom.
        OS_set_scrollbars(canvas,orgrcWidth,orgrcHeight);
        if (vsb != null) {
            rcWidth -= vsb.size().width;
        }

        int zoomfactor = (100 * rcWidth) / dis_crop_xe;
        if (zoomfactor > 0) {
            return zoomfactor;
        }
        return 0;
    }
    
    /**
     * Wraps the Point in an IMG_POINT, maps it and copies the result back.
     */
    public void map_image_to_wnd(Container canvas,Point point)
    {
        IMG_POINT ipoint = new IMG_POINT();
        ipoint.x = point.x;
        ipoint.y = point.y;
        map_image_to_wnd(canvas,ipoint);
        point.x = ipoint.x;
        point.y = ipoint.y;
    }

    /**
     * Inverse of map_wnd_to_image: subtract the crop origin, scale by view size over crop size,
     * then turn into window axes. Unlike the forward mapping, the letterbox margin is computed
     * whenever the crop is the whole image and is added only for rotation 0.
     */
    public void map_image_to_wnd(Container canvas,IMG_POINT point)
    {

        Graphics g = canvas.getGraphics();
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        
        int rcWidth=rc.width-pp.right-pp.left;
        int rcHeight=rc.height-pp.top-pp.bottom;
        
        int x;
        int y;    

        if(vsb!=null)
            rcWidth-=vsb.size().width;
        if(hsb!=null)
            rcHeight-=hsb.size().height;

        x=point.x-dis_crop_xs;
        y=point.y-dis_crop_ys;
        
        int xexcess=0; //no excess
        int yexcess=0;
   
        if(dis_width!=dis_crop_xe || dis_height!=dis_crop_ye){}
        else
        { 
            int display_width,display_height;
            if(dis_rotate==90||dis_rotate==270)
            {
                display_width=dis_height;
                display_height=dis_width;
            }
            else
            {
                display_width=dis_width;
                display_height=dis_height;
            }
            //Bild genau in die hoehe+scrollbar passt
            if(((rcWidth*display_height)/(display_width))<=rcHeight)
            {
                int h1=(rcWidth*display_height)/(display_width); //height of bitmap in window
                //muss jetzt in oben und unten aufteilen
                yexcess=(rcHeight-h1)/2;
                rcHeight=h1;
            }
            else 
            {
                int w1=(display_width*rcHeight)/(display_height); //width of bitmap in window
                //muss jetzt in rechts und links aufteilen
                xexcess=(rcWidth-w1)/2;
                rcWidth=w1;
            }
        }
        int sx;
        int sy;
        if(dis_rotate==90||dis_rotate==270)
        {
            // Example: rotation 0, crop 1000x800 at (100, 0) inside a larger image, view 500x400:
            // image point (600, 400) maps to window point (250, 200).
            sy=(x*rcHeight)/dis_crop_xe;
            sx=(y*rcWidth)/dis_crop_ye;
        }
        else
        {
            sx=(x*rcWidth)/dis_crop_xe;
            sy=(y*rcHeight)/dis_crop_ye;
        }
        
        if(dis_rotate==180)// since we input upside down
        {
            x=rcWidth-sx-1;
            y=rcHeight-sy-1;
        }
        else if(dis_rotate==90)
        {
            x=rcWidth-sx-1;
            y=sy;
        }
        else if(dis_rotate==270)
        {
            x=sx;
            y=rcHeight-sy-1;
        }
        else
        {
            x=sx+xexcess;
            y=sy+yexcess;
        }

        point.x=x;
        point.y=y;
    }
    
    /**
     * Paints the crop into (xs, ys, xsize, ysize). Negative sizes mirror the bitmap for the paint
     * and mirror it back afterwards. Returns 0 without painting when a repaint is suppressed or a
     * paint is already running, and -38 for a throwable.
     */
    public int IMG_display_bitmap(Graphics g, int xs, int ys, int xsize, int ysize) {
        if (scroll_repaint != 0) { /* handle repaints */
            scroll_repaint = 0;
            return 0;
        }
        if (in_display != 0)
            return 0;
        in_display = 1;

        //correct size for scrollbars
        if (vsb != null)
            xsize -= vsb.size().width;
        if (hsb != null)
            ysize -= (hsb.size().height);
        dis_xs = xs;
        dis_ys = ys;
        dis_xsize = xsize;
        dis_ysize = ysize;
        // A negative size mirrors the image data in place for this paint; the same checks after
        // painting mirror it back.
        if (xsize < 0) {
            IMG_flip_bitmapx();
            dis_xsize = -xsize;
        }
        if (ysize < 0) {
            IMG_flip_bitmapy();
            dis_ysize = -ysize;
        }
        int ret;
        try {
            // Pixel images paint through display.paint; vector PDF pages are drawn from the page
            // at pdf_dpi and pdf_bits_per_pixel.
            if (!decomp_vect)
                ret = display.paint(g,this,0,0);
            else
                ret= PdfExtractor.drawDisplay(this,g,pdf_dpi,pdf_bits_per_pixel);
        } catch (Throwable t) {
            SnowExceptions(t);
            in_display = 0;
            return -38;
        }
        if (xsize < 0) {
            IMG_flip_bitmapx();
        }
        if (ysize < 0) {
            IMG_flip_bitmapy();
        }
        in_display = 0;
        return ret;
    }

  /**
   * Prints the current crop area to a printer.
   * @param gc Pass in the GC for printing.
   * @param xs The upper left hand screen x coordinate
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of the window in screen pixels.
   * @param ysize Size of the window in screen pixels.
   * @param item_no Item to print.
   * @return Error Code
   **/

  public int IMG_print_bitmap(Graphics gc, int xs, int ys, int xsize, int ysize, int item_no) {

    // The rectangle is stored before the size check, so a rejected call still changes dis_xs to
    // dis_ysize.
    dis_xs = xs;
    dis_ys = ys;
    dis_xsize = xsize;
    dis_ysize = ysize;
    if (xsize<=0 || ysize<=0) return -10;	// VERY ambiguous error
    if (!decomp_vect)
      return display.printBitmap(gc, this, item_no, 1);
    else
      return PdfExtractor.drawDisplay(this, gc, pdf_dpi, pdf_bits_per_pixel);
  }

  /**
   * Prints an applet to a printer.
   * @param panel The component that you want to print
   * @param center Whether you want to center the output on the paper
   * @return The error code
   **/


  public int IMG_print_applet(Container panel, int center) {

    try {
      return PrintHelper.printApplet(panel, this, center);
    }
    catch(Throwable t) {
      SnowExceptions(t);
    }
    return -38;
  }

  /**
   * Defines Header and Footer lines.
   * @param header Page header
   * @param footer Page footer
   * @param center Whether you want to center the output on the paper
   * @return an error code
   **/

  public int IMGLOW_set_print_header(String header, String footer,
                                    int center) {
    return PrintHelper.setPrintHeader(header, footer, center);
  }

  /**
   * Prints an applet to multiple pages if the applet is bigger than
   * your print area.
   * @param panel The component that you want to print
   * @param center Whether you want to center the output on the paper
   * @return The error code
   **/

  public int IMG_print_applet_pages(Container panel, int center) {
    try {
      return PrintHelper.printAppletPages(panel, this, center);
    }
    catch(Throwable t) {
      SnowExceptions(t);
    }
    return -38;
  }

  /**
   * Displays a bitmap on the screen.
   * @param gcParam Pass in the GC for viewing to.
   * @param ceParam The container that displays the image.
   * @param xs The upper left hand screen x coordinate.
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of window in screen pixels.
   * @param ysize Size of window in screen pixels.
   * @param zoom Zoom percentage.
   * @return Error code
   **/

  public int IMG_display_bitmap_zoom (Graphics gcParam, Container ceParam, int xs, int ys,
                                      int xsize, int ysize, int zoom) {
    // Zoomed display is carried out by IMG_display_bitmap_aspect with the same arguments.
    return(IMG_display_bitmap_aspect( gcParam, ceParam, xs, ys,
                                    xsize, ysize, zoom));
  }

  /**
   * Shows pzoom percent when that is at least the fill zoom from getInitialZoom; otherwise shows
   * the whole image letterboxed, or fitted to width or height when those flags are set. It then
   * clamps the crop origin, sets up scrollbars and paints; dis_zoom stores pzoom for recentring
   * next time.
   */
  public int IMG_display_bitmap_aspect (Graphics gc, Container con, int xs, int ys, int xsize, int ysize, int pzoom) {

    try {

      if (scroll_repaint != 0) { scroll_repaint  = 0; return 0; }
      if (in_display != 0) return 0;	// prevents multiple entries or recursion
      in_display = 1;
      if (vsb != null) xsize -= vsb.size().width;
      if (hsb != null) ysize -= hsb.size().height;
      // Clip of this paint; a clip smaller than the view is a partial repaint.
      Rectangle bounds = gc.getClipRect();

      // a partial repaint right after scrolling is replaced by a full repaint

      if ( bounds!=null && just_scrolled==1 &&
           (bounds.width<xsize || bounds.height<ysize) ) {
        just_scrolled = 0;
        in_display = 0;
        con.repaint();
        return 0;
      }

      just_scrolled = 0;
      if (check_handle()<0) {        // no image loaded
        in_display = 0;
        return -13;
      }
      IMG_RECT r = new IMG_RECT();
      int crop_xe = this.dis_crop_xe;		// previous crop extent
      int crop_ye = this.dis_crop_ye;
      // Zoom path: the crop size is the view size divided by the zoom, e.g. view 800x600 at 200
      // shows a 400x300 crop; for 90 and 270 the view's height gives the crop width.
      if (pzoom != 0 && dis_fit_to_width == 0 && 
          dis_fit_to_height == 0 && 
          pzoom >= getInitialZoom(xsize, ysize)) {

        if (dis_rotate!=90 && dis_rotate!=270) {
          this.dis_crop_xe = 100*xsize/pzoom;
          this.dis_crop_ye = 100*ysize/pzoom;
        }
        else {
          this.dis_crop_xe = 100*ysize/pzoom;
          this.dis_crop_ye = 100*xsize/pzoom;
        }
        
        // A crop larger than the image is cut to the image width keeping the view's aspect, and
        // then to the image height if still too tall.
        if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
          this.dis_crop_xe = this.dis_width;
          if (dis_rotate!=90 && dis_rotate!=270)
            this.dis_crop_ye = this.dis_crop_xe*ysize/xsize;
          else
            this.dis_crop_ye = this.dis_crop_xe*xsize/ysize;
          if (this.dis_crop_ye > this.dis_height) {
            this.dis_crop_ye = this.dis_height;
            if (dis_rotate!=90 && dis_rotate!=270)
              this.dis_crop_xe = this.dis_crop_ye*xsize/ysize;
            else
              this.dis_crop_xe = this.dis_crop_ye*ysize/xsize;
          }
        }
        this.dis_xsize = xsize;
        this.dis_ysize = ysize;
        
        // On a zoom change the origin moves by half the size change to keep the centre, e.g. a
        // crop going from 800 to 400 wide moves xs right by 200.
        if (this.dis_zoom != pzoom) {
          dis_crop_xs += (crop_xe - this.dis_crop_xe) / 2;
          dis_crop_ys += (crop_ye - this.dis_crop_ye) / 2;
        }

        this.dis_xs = xs;
        this.dis_ys = ys;
      }
      else {
        int full_xsize = xsize;
        int full_ysize = ysize;
        int cur_xsize, cur_ysize;
        if (dis_rotate!=90 && dis_rotate!=270) {
          cur_xsize = this.dis_width;
          cur_ysize = this.dis_height;
        }
        else {
          cur_ysize = this.dis_width;
          cur_xsize = this.dis_height;
        }
        // Whole-image path: fit to width if the scaled height fits, else fit to height, centring
        // the other axis. Example: view 800x600 and image 1000x1000: scaled height 800 > 600, so
        // the drawn width is 600 at left 100.
        if (dis_fit_to_height==0 && dis_fit_to_width==0) {
          if (full_xsize*cur_ysize/cur_xsize <= full_ysize) {
            int scaled_ysize = full_xsize*cur_ysize/cur_xsize;	// fits if we scale x's size to y's size
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
            int scaled_xsize = full_xsize;
            r.left = 0;
            r.right = full_xsize;
            r.top = (full_ysize-scaled_ysize)/2;	// vertically centered
            r.bottom = r.top+scaled_ysize;
          }
          else {
            int scaled_xsize = full_ysize*cur_xsize/cur_ysize;
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
            int scaled_ysize = full_ysize;
            r.top = 0;
            r.bottom = full_ysize;
            r.left = (full_xsize-scaled_xsize)/2;	// horiz ctrd
            r.right = r.left+scaled_xsize;
          }
        }
        else {
          // Fit-to-height shows the full image height and as much width as the view's aspect
          // allows; if that exceeds the image width, the whole image is shown and the draw area
          // narrowed and centred. Fit-to-width is the same with the axes swapped.
          int img_ysize;
          int img_xsize;
          if (dis_fit_to_height != 0) {
            img_ysize = cur_ysize;
            img_xsize = xsize*img_ysize/ysize;
            if (img_xsize>cur_xsize) {
              img_xsize = cur_xsize;
              img_ysize = cur_ysize;
              int fitted = ysize*cur_xsize/cur_ysize;
              xs = (xsize-fitted)/2;
              xsize = fitted;
            }
          }
          else {
            img_xsize = cur_xsize;
            img_ysize = ysize*img_xsize/xsize;
            if (img_ysize>cur_ysize) {
              img_xsize = cur_xsize;
              img_ysize = cur_ysize;
              int fitted = xsize*cur_ysize/cur_xsize;
              ys = (ysize-fitted)/2;
              ysize = fitted;
            }
          }
          if (dis_rotate!=90 && dis_rotate!=270) {
            this.dis_crop_xe = img_xsize;
            this.dis_crop_ye = img_ysize;
          }
          else {
            this.dis_crop_xe = img_ysize;
            this.dis_crop_ye = img_xsize;
          }
          if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
          }
          r.left = xs;
          r.top = ys;
          r.right = xs+xsize;
          r.bottom = ys+ysize;
        }
        this.dis_xs = r.left;
        this.dis_ys = r.top;
        this.dis_xsize = r.right-r.left;
        this.dis_ysize = r.bottom-r.top;
        if (dis_fit_to_height==0 && dis_fit_to_width==0) {
          int fitted_crop_xe = this.dis_crop_xe;
          int fitted_crop_ye = this.dis_crop_ye;
        }
      }
      // Keep the crop inside the image: negative origins become 0, and an origin too far right or
      // down is pulled back so the crop ends at the image edge.
      if (dis_crop_xs<0) dis_crop_xs = 0;
      if (dis_crop_ys<0) dis_crop_ys = 0;
      if (this.dis_crop_xe + dis_crop_xs > this.dis_width) dis_crop_xs = this.dis_width-this.dis_crop_xe;
      if (this.dis_crop_ye + dis_crop_ys > this.dis_height) dis_crop_ys = this.dis_height-this.dis_crop_ye;

      // The draw size can be zero or negative after the fitting above or the scrollbar
      // subtraction; the guard is released before -10 is returned.
      if (xsize<=0 || ysize<=0) {

        in_display = 0;
        return -10;
      }
      int rc = 0;
      // OS_set_scrollbars returns 0 when no bar changed, 1 when one was created and 2 when one was
      // removed. On 1 the new bar's thickness is taken from the draw size; on 2 the graphics
      // origin is moved back by the insets for a partial clip.
      int scroll_mode = OS_set_scrollbars(con, xsize, ysize);
      if (scroll_mode == 0) {
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfExtractor.drawDisplay(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      else if (scroll_mode==1) {
        if (vsb != null) this.dis_xsize -= vsb.size().width;
        if (hsb != null) this.dis_ysize -= hsb.size().height;
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfExtractor.drawDisplay(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      else if (scroll_mode==2) {
        Insets ins = con.insets();
        if (bounds!=null && (bounds.width<xsize || bounds.height<ysize)) {
          gc.translate(-ins.left, -ins.top);
        }
        Dimension dd = con.size();
        int view_xsize = dd.width-ins.right-ins.left;
        int view_ysize = dd.height-ins.top-ins.bottom;
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfExtractor.drawDisplay(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      // Stored last so the recentring above compares with the previous call's zoom.
      this.dis_zoom = pzoom;
      in_display = 0;
      return rc;
    }
    catch(Throwable t) {
      in_display = 0;
      SnowExceptions(t);    
    }
    return -38;
  }

  /**
   * <p>Displays a bitmap on the screen, scaled to fit the window and
   * then enlarged or reduced by the zoom percentage.
   * @param gc Pass in the GC for viewing to.
   * @param con The container that displays the image.
   * @param xs The upper left hand screen x coordinate.
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of window in screen pixels.
   * @param ysize Size of window in screen pixels.
   * @param pzoom Percentage added to the fitted size: 0 is fit,
   * -50 is half size; values below -95 are treated as -95.
   * @return Error code
   **/

  public int IMG_display_bitmap_smooth (Graphics gc, Container con, int xs, int ys, int xsize, int ysize, int pzoom) {

    double realwidth = 0.0;

    try {

      if (scroll_repaint != 0) { scroll_repaint  = 0; return 0; }
      if (in_display != 0) return 0;	// prevents multiple entries or recursion
      in_display = 1;
      if (vsb != null) xsize -= vsb.size().width;
      if (hsb != null) ysize -= hsb.size().height;
      Rectangle bounds = gc.getClipRect();

      // a partial repaint right after scrolling is replaced by a full repaint

      if ( bounds!=null && just_scrolled==1 &&
           (bounds.width<xsize || bounds.height<ysize) ) {
        just_scrolled = 0;
        in_display = 0;
        con.repaint();
        return 0;
      }

      just_scrolled = 0;
      if (check_handle()<0) {        // no image loaded
        in_display = 0;
        return -13;
      }
      IMG_RECT r = new IMG_RECT();
      int crop_xe = this.dis_crop_xe;		// previous crop extent
      int crop_ye = this.dis_crop_ye;
      int cur_xsize = this.dis_width;
      int cur_ysize = this.dis_height;
      // Fit first: the image, with axes swapped for 90 and 270, is scaled to the window width, or
      // to the height if that is too tall, then enlarged by pzoom percent; e.g. fitted width 600
      // at pzoom 50 becomes 900.
      if (dis_fit_to_width==0 && dis_fit_to_height==0) {
        if (dis_rotate==90 || dis_rotate==270) {
          cur_xsize = this.dis_height;
          cur_ysize = this.dis_width;
        }
        this.dis_xsize = xsize;		// first assume a fit on x
        this.dis_ysize = this.dis_xsize*cur_ysize/cur_xsize;
        if (this.dis_ysize > ysize) {	// if that didn't fit, it won't fit on y
          this.dis_ysize = ysize;
          this.dis_xsize = this.dis_ysize*cur_xsize/cur_ysize;
          this.dis_ys = 0;
          this.dis_xs = (xsize-this.dis_xsize)/2;
        }
        else {
          this.dis_xs = 0;
          this.dis_ys = (ysize-this.dis_ysize)/2;
        }
        if (pzoom<=-95) pzoom = -95;
        this.dis_xsize += (this.dis_xsize*pzoom)/100;
        this.dis_ysize += (this.dis_ysize*pzoom)/100;
        // An axis that still fits is shown whole and centred; one that overflows is cropped to
        // window/zoomed of the image and the draw size becomes the window size. Example: image
        // width 1000, window 800, zoomed 1600: crop width 1000*800/1600 = 500.
        if (this.dis_xsize <= xsize) {	// zoomed image still <= window size ?
          this.dis_xs = (xsize-this.dis_xsize)/2;
          if (dis_rotate!=90 && dis_rotate!=270) {
            dis_crop_xs = 0;
            this.dis_crop_xe = this.dis_width;
          }
          else {
            dis_crop_ys = 0;
            this.dis_crop_ye = this.dis_height;
          }
        }
        else {
          this.dis_xs = 0;
          if (dis_rotate!=90 && dis_rotate!=270) {
            this.dis_crop_xe = this.dis_width*xsize/this.dis_xsize;
            // Recentring on a zoom change works as in the aspect display: the origin moves by half
            // the change in crop size.
            if (this.dis_zoom != pzoom)
              dis_crop_xs += (crop_xe-this.dis_crop_xe)/2;
          }
          else {
            this.dis_crop_ye = this.dis_height*xsize/this.dis_xsize;
            if (this.dis_zoom != pzoom) {
              dis_crop_ys += (crop_ye-this.dis_crop_ye)/2;
            }
          }
          this.dis_xsize = xsize;		// x is screen size now
        }
        if (this.dis_ysize <= ysize) {
          this.dis_ys = (ysize-this.dis_ysize)/2;
          if (dis_rotate!=90 && dis_rotate!=270) {
            dis_crop_ys = 0;
            this.dis_crop_ye = this.dis_height;
          }
          else {
            dis_crop_xs = 0;
            this.dis_crop_xe = this.dis_width;
          }
        }
        else {
          this.dis_ys = 0;		// y is screen size now
          if (dis_rotate!=90 && dis_rotate!=270)	{
            this.dis_crop_ye = this.dis_height*ysize/this.dis_ysize;
            if (this.dis_zoom != pzoom)
              dis_crop_ys += (crop_ye-this.dis_crop_ye)/2;
          }
          else {
            this.dis_crop_xe = this.dis_width*ysize/this.dis_ysize;
            if (this.dis_zoom != pzoom)
              dis_crop_xs += (crop_xe-this.dis_crop_xe)/2;
          }
          this.dis_ysize = ysize;
        }
      }
      else {
        // The fit-to-width and fit-to-height branch computes the same crop and draw rectangle as
        // the one in IMG_display_bitmap_aspect.
        int fit_xsize = xsize;
        int fit_ysize = ysize;
        if (dis_rotate!=90 && dis_rotate!=270) {
          cur_xsize = this.dis_width;
          cur_ysize = this.dis_height;
        }
        else {
          cur_ysize = this.dis_width;
          cur_xsize = this.dis_height;
        }
        int img_ysize;
        int img_xsize;
        if (dis_fit_to_height != 0) {
          img_ysize = cur_ysize;
          img_xsize = xsize*img_ysize/ysize;
          if (img_xsize>cur_xsize) {
            img_xsize = cur_xsize;
            img_ysize = cur_ysize;
            int fitted = ysize*cur_xsize/cur_ysize;
            xs = (xsize-fitted)/2;
            xsize = fitted;
          }
        }
        else {
          img_xsize = cur_xsize;
          img_ysize = ysize*img_xsize/xsize;
          if (img_ysize>cur_ysize) {
            img_xsize = cur_xsize;
            img_ysize = cur_ysize;
            int fitted = xsize*cur_ysize/cur_xsize;
            ys = (ysize-fitted)/2;
            ysize = fitted;
          }
        }
        if (dis_rotate!=90 && dis_rotate!=270) {
          this.dis_crop_xe = img_xsize;
          this.dis_crop_ye = img_ysize;
        }
        else {
          this.dis_crop_xe = img_ysize;
          this.dis_crop_ye = img_xsize;
        }
        if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
          this.dis_crop_xe = this.dis_width;
          this.dis_crop_ye = this.dis_height;
        }
        r.left = xs;
        r.top = ys;
        r.right = xs+xsize;
        r.bottom = ys+ysize;
        this.dis_xs = r.left;
        this.dis_ys = r.top;
        this.dis_xsize = r.right-r.left;
        this.dis_ysize = r.bottom-r.top;
      }
      if (dis_crop_xs<0) dis_crop_xs = 0;
      if (dis_crop_ys<0) dis_crop_ys = 0;
      if (this.dis_crop_xe + dis_crop_xs > this.dis_width) dis_crop_xs = this.dis_width-this.dis_crop_xe;
      if (this.dis_crop_ye + dis_crop_ys > this.dis_height) dis_crop_ys = this.dis_height-this.dis_crop_ye;

      if (xsize<=0 || ysize<=0) {

        in_display = 0;
        return -10;
      }
      int rc = 0;
      int scroll_mode = OS_set_scrollbars(con, xsize, ysize);
      if (scroll_mode == 0) {
        // Every paint here goes through display.printBitmap; this method has no vector branch.
        rc = display.printBitmap(gc, this, 0, 0);
      }
      else if (scroll_mode==1) {
        if (vsb != null) this.dis_xsize -= vsb.size().width;
        if (hsb != null) this.dis_ysize -= hsb.size().height;
        rc = display.printBitmap(gc, this, 0, 0);
      }
      else if (scroll_mode==2) {
        Insets ins = con.insets();
        if (bounds!=null && (bounds.width<xsize || bounds.height<ysize)) {
          gc.translate(-ins.left, -ins.top);
        }
        Dimension dd = con.size();
        int view_xsize = dd.width-ins.right-ins.left;
        int view_ysize = dd.height-ins.top-ins.bottom;
        rc = display.printBitmap(gc, this, 0, 0);
      }
      this.dis_zoom = pzoom;
      in_display = 0;
      return rc;
    }
    catch(Throwable t) {
      in_display = 0;
      SnowExceptions(t);    
    }
    return -38;
  }

/**
 * Shows, resizes or removes the two scrollbars to match how much of the image lies outside the
 * crop, in window axes after rotation. Returns 1 when a bar was created, 2 when one was removed;
 * when both bars change, the vertical one decides.
 */
private int OS_set_scrollbars(Container container, int nNewWidth, int nNewHeight)
{
int doValidate = 0;
int xcr;
int ycr;
int xe;
int ye;
int change_totals;
Insets insets;
int h;
int v;
int pw;
int add_h;
int get_totals;

sff = container;

// ycr and ye drive the horizontal bar, xcr and xe the vertical one
if (dis_rotate == 180 || dis_rotate == 0) {
// For 0 and 180 the horizontal bar follows image x: ye is the hidden width and ycr the crop x. 180
// mirrors both positions to ye - ycr and xe - xcr; for 90 and 270 the axes swap, with 90 mirroring
// ycr and 270 mirroring xcr.
ycr = dis_crop_xs;
xcr = dis_crop_ys;
ye = dis_width - dis_crop_xe;
xe = dis_height - dis_crop_ye;
if (dis_rotate == 180) {
ycr = ye - ycr;
xcr = xe - xcr;
}
}
else {
xcr = dis_crop_xs;
ycr = dis_crop_ys;
xe = dis_width - dis_crop_xe;
ye = dis_height - dis_crop_ye;
if (dis_rotate == 90) {
ycr = ye - ycr;
}
else if (dis_rotate == 270) {
xcr = xe - xcr;
}
}

insets = sff.insets();

// With fit-to-height and a horizontal bar present, the bar stays only if a fitted view would still
// hide some width when computed without that bar.
if (hsb != null && dis_fit_to_height != 0 && dis_fit_to_width == 0) {
change_totals = get_fit_height_xrange_without_hsb(dis_rotate, 0, 0, sff.getWidth(), sff.getHeight());
if (change_totals == 0) {
get_totals = 0;
}
else {
get_totals = 1;
}
}
else if (ye > 0) {
get_totals = 1;
}
else {
get_totals = 0;
}

if (get_totals == 0) {

if (hsb != null) {
hsb.removeAdjustmentListener();
hsb.remove(sff);
hsb = null;
doValidate = 2;
just_scrolled = 1;
}
}
else {
// Line step is 1/16 and page step 1/2 of the hidden range, at least 2; e.g. 800 hidden pixels give
// steps 50 and 400.
h = ye>>4;
if (h <=0) {
h = 2;
}

pw = ye>>1;
if (pw <=0) {
pw = 2;
}

// The visible amount is the hidden range times the crop fraction, e.g. 600 hidden of a 1000 width
// with crop 400 gives v = 240 and a maximum of 600 + 240.
if (dis_rotate == 180 || dis_rotate == 0) {
v = ye * dis_crop_xe / dis_width;
}
else {
v = ye * dis_crop_ye / dis_height;
}

add_h = 0;

// With is_applet the thumb is 1 wide and the maximum is just the hidden range.
if (is_applet) {
add_h = 0;
v = 1;
}
else {
add_h = v;
}

if (hsb != null) {
// An existing bar gets new values and is laid out along the bottom, extended by its own thickness
// when the vertical bar is present.
hsb.setValues(ycr, v, 0, add_h+ye);

if (vsb != null) {
hsb.reshape(insets.right, insets.top+nNewHeight, nNewWidth+hsb.size().height, hsb.size().height);
}
else {
hsb.reshape(insets.right, insets.top+nNewHeight, nNewWidth, hsb.size().height);
}

hsb.setLineIncrement(h);
hsb.setPageIncrement(pw);

}
else {
// A new bar comes from getScrollbar, is added to the container's south side and gets this object
// as listener; just_scrolled makes the next paint a full one.
hsb = getScrollbar(Scrollbar.HORIZONTAL, ycr, v, 0, add_h+ye, sff);
hsb.add(BorderLayout.SOUTH, 0, sff);
hsb.reshape(insets.right, insets.top+nNewHeight-hsb.getPreferredSize().height, nNewWidth, hsb.getPreferredSize().height);
hsb.setLineIncrement(h);
hsb.setPageIncrement(pw);

doValidate = 1;
hsb.addAdjustmentListener(this);

just_scrolled = 1;

}
}

// The vertical bar follows the same rules with xcr and xe and sits on the east side.
if (vsb != null && dis_fit_to_width != 0 && dis_fit_to_height == 0) {
change_totals = get_fit_width_yrange_without_vsb(dis_rotate, 0, 0, sff.getWidth(), sff.getHeight());
if (change_totals == 0) {
get_totals = 0;
}
else {
get_totals = 1;
}
}
else if (xe > 0) {
get_totals = 1;
}
else {
get_totals = 0;
}

if (get_totals == 0) {
if (vsb != null) {
vsb.removeAdjustmentListener();
vsb.remove(sff);
vsb = null;
doValidate = 2;
just_scrolled = 1;
}
}
else {
h = xe>>4;
if (h ==0) {
h = 2;
}

pw = xe>>1;
if (pw ==0) {
pw = 2;
}

if (dis_rotate == 180 || dis_rotate == 0) {
v = xe * dis_crop_ye / dis_height;
}
else {
v = xe * dis_crop_xe / dis_width;
}

add_h = 0;

if (is_applet) {
add_h = 0;
v = 1;
}
else {
add_h = v;
}

if (vsb != null) {
vsb.setValues(xcr, v, 0, xe+add_h);
vsb.reshape(insets.right+nNewWidth, insets.top, vsb.size().width, nNewHeight);
vsb.setLineIncrement(h);
vsb.setPageIncrement(pw);
}
else {
vsb = getScrollbar(Scrollbar.VERTICAL, xcr, v, 0, xe+add_h, sff);
vsb.add(BorderLayout.EAST, 0, sff);
vsb.reshape(insets.right+nNewWidth-vsb.getPreferredSize().width, insets.top, vsb.getPreferredSize().width, nNewHeight);
vsb.setLineIncrement(h);
vsb.setPageIncrement(pw);

doValidate = 1;
vsb.addAdjustmentListener(this);

just_scrolled = 1;

}
}

// Only a creation validates the container here; a removal returns 2 without validating.
if (doValidate == 1) {
sff.validate();
}
return doValidate;
}

/**
 * Returns the image width a fit-to-height view of wid x hgt would hide: visible width = wid *
 * image height / hgt, capped at the image width. Example: image 2000x1000, window 800x600: visible
 * 1333, hidden 667.
 */
private int get_fit_height_xrange_without_hsb(int rotate, int xst, int yst, int wid, int hgt)
{
int awid, ahgt, x, y, w, h;

awid = 0;
ahgt = 0;

x = 0;
y =0;
w = dis_width;
h = dis_height;

if (rotate == 90 || rotate == 270) {
ahgt = w;
awid = h;
}
else {
awid = w;
ahgt = h;
}
y = ahgt;
x = wid * y / hgt;

if (x > awid) {
x = awid;
y = ahgt;
}

if (rotate == 90 || rotate == 270) {
w = y;
h = x;
}
else {
w = x;
h = y;
}

if (w > dis_width || h > dis_height) {
w = dis_width;
h = dis_height;
}

x = dis_width-w;

return x;
}

/**
 * Returns the image height a fit-to-width view would hide: visible height = image width * hgt /
 * wid, capped at the image height. Example: image 1000x2000, window 800x600: visible 750, hidden
 * 1250.
 */
private int get_fit_width_yrange_without_vsb(int rotate, int xst, int yst, int wid, int hgt)
	{
	int awid, ahgt, x, y, w, h;

	awid = 0;
	ahgt = 0;

	x = 0;
	y = 0;
	w = dis_width;
	h = dis_height;

	if (rotate == 90 || rotate == 270) {
		ahgt = w;
		awid = h;
		}
	else {
		awid = w;
		ahgt = h;
		}

	x = awid;
	y = x * hgt / wid;

	if (y > ahgt) {
		x = awid;
		y = ahgt;
		}

	if (rotate == 90 || rotate == 270) {
		w = y;
		h = x;
		}
	else {
		w = x;
		h = y;
		}

	if (w > dis_width || h > dis_height) {
		w = dis_width;
		h = dis_height;
		}

	y = dis_height-h;

	return y;
	}

private SnowScrollbar getScrollbar(int orientation, int nVal, int nPV, int nMin, int nMax, Container c)
	{
	SnowScrollbar vb;

	// The scrollbar is built reflectively through a constructor taking orientation, value, visible
	// amount, minimum, maximum and container; it is stored in hsb or vsb as well as returned, and
	// any failure is logged and gives null.
	Class<?> []paramClass = { int.class, int.class, int.class, int.class, int.class, Container.class };
	Object []argClass = { Integer.valueOf(orientation), Integer.valueOf(nVal), Integer.valueOf(nPV), Integer.valueOf(nMin), Integer.valueOf(nMax), c };

	Constructor<?> ct = null;
	vb = null;

	try {
		// AWT panels and frames get an AWTScrollbar, other containers the other implementation
		if (c instanceof Panel || c instanceof Frame) {
			ct = Class.forName("Snow.AWTScrollbar").getConstructor(paramClass);
			}
		else {
			ct = Class.forName("Snow.gl").getConstructor(paramClass);
			}

		if (orientation ==  Scrollbar.HORIZONTAL) {
			hsb = (SnowScrollbar)ct.newInstance(argClass);
			vb = hsb;
			}
		else {
			vsb = (SnowScrollbar)ct.newInstance(argClass);
			vb = vsb;
			}
		}
	catch (Throwable t)
		{
		SnowExceptions(t);
		return null;
		}

	return vb;
	}

/**
 * Old-style event entry; the event target is cast to SnowScrollbar, and 0 is returned whatever the
 * scroll did.
 */
public int IMG_scroll_bitmap(Container container, Event evt) {
	snow_scroll_bitmap(container, (SnowScrollbar)evt.target);

	return 0;
}

public int IMG_scroll_bitmap(Container container, SnowScrollbar sb) {
	return snow_scroll_bitmap(container, sb);
}

/**
 * Moves the crop origin to the scrollbar value and repaints. set_image_scroll returns the screen
 * shift; with old_scroll the pixels that stay visible are copied by that shift and only the
 * exposed strip is repainted. Returns the direction code 1 to 4, 0 when ignored, -38 on a
 * throwable.
 */
private int snow_scroll_bitmap(Container container, SnowScrollbar scroller)
{
int ret = 0;
Graphics surface;
int use_x;
int x;
Dimension dim;
Insets insets;
int wid;
int hgt;
int dwid;
int dhgt;
int xe;
int ye;

try {
// Reentry guard; a scroll that arrives while one is being handled is dropped.
if (in_scroll == 1) {
return 0;
}

in_scroll = 1;

dwid = dis_width;
dhgt = dis_height;

// A scrollbar that is neither hsb nor vsb is ignored.
if (scroller == hsb) {
use_x = 1;
x = scroller.getValue();
if (dis_rotate != 0 && dis_rotate != 180) {
xe = dhgt - dis_crop_ye;
}
else {
xe = dwid - dis_crop_xe;
}
}
else if (scroller == vsb) {
use_x = 0;

x = scroller.getValue();
if (dis_rotate != 0 && dis_rotate != 180) {
xe = dwid - dis_crop_xe;
}
else {
xe = dhgt - dis_crop_ye;
}
}
else {
in_scroll = 0;
return 0;
}

// The value is clamped to 0 to hidden-1; e.g. 600 hidden pixels allow 0 to 599.
if (x < 0) {
x = 0;
}
else if (x >= xe) {
x = xe-1;
}

surface = container.getGraphics();
dim = container.size();
insets = container.insets();

surface.translate(insets.left, insets.top);

wid = dim.width - insets.right - insets.left;
hgt = dim.height - insets.top - insets.bottom;

if (vsb != null) {
wid -= vsb.size().width;
}
if (hsb != null) {
hgt -= hsb.size().height;
}

// xe now holds the code returned: 1 and 3 mean the exposed strip is at the left or top, 2 and 4
// that it is at the right or bottom.
xe = 0;

if (use_x == 1) {

ye = set_image_scroll(container, x, -1, wid, hgt);

if (ye == 0 && old_scroll == true) {
in_scroll = 0;
surface.translate(-insets.left, -insets.top);
surface.finalize();
in_display = 0;
return 0;
}
else if (ye < 0) {
xe = 2;

if (old_scroll == true) {
// A negative shift moves the picture left by -ye and repaints the right strip, one pixel wider
// than the shift to cover rounding.
surface.copyArea(-ye, 0, wid+ye, hgt, ye, 0);
}

IMG_repaint_scroll(surface, container, xe, wid+ye-1, dis_ys, -ye+1, dis_ysize);
}
else {
xe = 1;

if (old_scroll == true) {
surface.copyArea(0, 0, wid-ye, hgt, ye, 0);
}

IMG_repaint_scroll(surface, container, xe, 0, dis_ys, ye+1, dis_ysize);
}

}
else {

ye = set_image_scroll(container, -1, x, wid, hgt);

if (ye == 0 && old_scroll == true) {
in_scroll = 0;
surface.translate(-insets.left, -insets.top);
surface.finalize();
return 0;
}
else if (ye < 0) {
xe = 4;

if (old_scroll == true) {
surface.copyArea(0, -ye, wid, hgt+ye, 0, ye);
}

IMG_repaint_scroll(surface, container, xe, dis_xs, hgt+ye-1, dis_xsize, -ye+1);
}
else {
xe = 3;

if (old_scroll == true) {
surface.copyArea(0, 0, wid, hgt-ye, 0, ye);
}

IMG_repaint_scroll(surface, container, xe, dis_xs, 0, dis_xsize, ye);
}
}

surface.translate(-insets.left, -insets.top);
surface.finalize();

ret = xe;
}
catch (Throwable t) {
in_scroll = 0;
SnowExceptions(t);
return -38;
}
in_scroll = 0;

return ret;
}

/**
 * Moves the crop origin to newx or newy (-1 leaves that axis) and returns the screen shift. The
 * shift is (old - new) * view / crop in 1/256 units plus the carried remainder; >> 8 floors it and
 * the rest is kept. Example: view 500, crop 400, x from 100 to 110: -3200 gives shift -13 and
 * remainder 128.
 */
final int set_image_scroll(Container container, int newx, int newy, int wid, int hgt)
{
int used;
int cropped_xs, cropped_ys, cropped_xe, cropped_ye;
int xs, ys, ye, dx;

used = 0;

xs = wid;
ys = hgt;
cropped_xs = dis_crop_xs;
cropped_ys = dis_crop_ys;
cropped_xe = dis_crop_xe;
cropped_ye = dis_crop_ye;

// shifts are computed in 1/256 pixel steps, the remainder is carried into the next scroll
if (dis_rotate == 0 || dis_rotate == 180) {

if (newx != -1) {
// At 180 positions are mirrored: scrollbar value v means crop x = width - crop width - v, and the
// same formula converts the old origin.
if (dis_rotate == 180) {
cropped_xs = dis_width - cropped_xe - cropped_xs;
}
ye = (((cropped_xs - newx)<<8) * xs / cropped_xe) + dis_x_error;
// A zero shift leaves the crop origin unchanged even when the scrollbar value differs, and the
// remainder keeps its old value.
if (ye ==0) {
used = 0;
}
else {
used = ye>> 8;

if (dis_rotate == 0) {
cropped_xs = newx;
}
else {
cropped_xs = dis_width - cropped_xe - newx;
}
dis_crop_xs = cropped_xs;

dis_x_error = ye - (used<<8);
}
}
else if (newy != -1) {
if (dis_rotate == 180) {
cropped_ys = dis_height - cropped_ye - cropped_ys;
}
dx = (((cropped_ys - newy)<<8) * ys / cropped_ye) + dis_y_error;
if (dx == 0) {
used = 0;
}
else {
used = dx>> 8;

if (dis_rotate == 0) {
cropped_ys = newy;
}
else {
cropped_ys = dis_height - cropped_ye - newy;
}
dis_crop_ys = cropped_ys;

dis_y_error = dx - (used<<8);
}
}
}
else {

// In rotated views the horizontal bar drives crop y and the vertical bar crop x, with 90 mirroring
// y and 270 mirroring x.
if (newx != -1) {
if (dis_rotate == 90) {
cropped_ys = dis_height - cropped_ye - cropped_ys;
}
ye = (((cropped_ys - newx)<<8) * xs / cropped_ye) + dis_x_error;
if (ye == 0) {
used = 0;
}
else {
used = ye>> 8;

if (dis_rotate == 90) {
cropped_ys = dis_height - cropped_ye - newx;
}
else {
cropped_ys = newx;
}
dis_crop_ys = cropped_ys;

dis_x_error = ye - (used<<8);
}
}
else if (newy != -1) {
if (dis_rotate == 270) {
cropped_xs = dis_width - cropped_xe - cropped_xs;
}
dx = (((cropped_xs - newy)<<8) * ys / cropped_xe) + dis_y_error;
if (dx == 0) {
used = 0;
}
else {
used = dx>> 8;

if (dis_rotate == 270) {
cropped_xs = dis_width - cropped_xe - newy;
}
else {
cropped_xs = newy;
}
dis_crop_xs = cropped_xs;

dis_y_error = dx - (used<<8);
}
}
}

return used;
}

/**
 * Paints the screen strip (x, y, w, h) after a scroll. With old_scroll the crop is narrowed for
 * the paint to the image area under the strip; otherwise the full view is repainted. Crop and draw
 * fields are put back afterwards, and vector pages are redrawn whole through PdfExtractor.
 */
final int IMG_repaint_scroll(Graphics g, Container container, int xcr, int x, int y, int w, int h)
{
Dimension dim;
Insets insets;
int wid;
int hgt;

dim = container.size();
insets = container.insets();

wid =  dim.width - insets.right - insets.left;
hgt = dim.height - insets.top - insets.bottom;

if (vsb != null) {
wid -= vsb.size().width;
}
if (hsb != null) {
hgt -= hsb.size().height;
}

if (decomp_vect) {
dis_xs = 0;
dis_ys = 0;
dis_xsize = wid;
dis_ysize = hgt;
return PdfExtractor.drawDisplayNoImage(this, g, pdf_dpi, pdf_bits_per_pixel);
}

int dis_xs_save = dis_crop_xs;
int dis_ys_save = dis_crop_ys;
int dis_xe_save = dis_crop_xe;
int dis_ye_save = dis_crop_ye;
int dis_xsize_save = dis_xsize;
int dis_ysize_save = dis_ysize;
int dis_xstart_save = dis_xs;
int dis_ystart_save = dis_ys;

just_scrolled = 1;

int xo = 0;
int yo = 0;
int xp = 0;
int yp = 0;

// map the exposed screen strip back onto the crop rectangle
if (dis_rotate == 0 || dis_rotate == 180) {
// Strip to crop: image offset = screen offset * crop size / view size; e.g. a 25-pixel strip at x
// 475 in a 500-wide view over a 1000-wide crop covers image x 950, width 50.
xp = x*dis_crop_xe / wid;
yp = y*dis_crop_ye / hgt;
xo = dis_crop_xe*w / wid;
yo = dis_crop_ye*h / hgt;
}
else {
xp = y*dis_crop_xe / hgt;
yp = x*dis_crop_ye / wid;
xo = dis_crop_xe*h / hgt;
yo = dis_crop_ye*w / wid;
}

// An axis that does not fill the view is taken whole instead of mapped.
if (dis_rotate == 0 || dis_rotate == 180) {
if (dis_xsize < wid) {
 xp = 0;
 xo = dis_crop_xe;
}
else {
 if (dis_ysize < hgt) {
  yp = 0;
  yo = dis_crop_ye;
 }
}
}
else {
if (dis_xsize < wid) {
 yp = 0;
 yo = dis_crop_ye;
}
else {
 if (dis_ysize < hgt) {
  xp = 0;
  xo = dis_crop_xe;
 }
}
}

if (old_scroll == true) {

// Mirrored rotations take the strip from the far end of the crop, since the display runs backwards
// on those axes.
if (dis_rotate == 0) {
 IMG_set_croprect(xp + dis_xs_save, yp + dis_ys_save, xo, yo);
}
else if (dis_rotate == 180) {
 IMG_set_croprect(dis_xe_save - xp - xo - 1 + dis_xs_save, dis_ye_save - yp - yo - 1 + dis_ys_save, xo, yo);
}
else if (dis_rotate == 270) {
 IMG_set_croprect(dis_xe_save - xp - xo - 1 + dis_xs_save, yp + dis_ys_save, xo, yo);
}
else if (dis_rotate == 90) {
 IMG_set_croprect(xp + dis_xs_save, dis_ye_save - yp - yo - 1 + dis_ys_save, xo, yo);
}

dis_xs = x;
dis_ys = y;
dis_xsize = w;
dis_ysize = h;
}
else {
IMG_set_croprect(dis_xs_save, dis_ys_save, dis_xe_save, dis_ye_save);

dis_xs = dis_xstart_save;
dis_ys = dis_ystart_save;
dis_xsize = dis_xsize_save;
dis_ysize = dis_ysize_save;
}

display.paint(g, this, 0, 0);

IMG_set_croprect(dis_xs_save, dis_ys_save, dis_xe_save, dis_ye_save);

dis_xs = dis_xstart_save;
dis_ys = dis_ystart_save;
dis_xsize = dis_xsize_save;
dis_ysize = dis_ysize_save;

return 0;
}

/**
 * Removes both scrollbars from the container (the next display creates them again) and sets the
 * rotation; any angle other than 0, 90, 180 or 270 keeps the old rotation.
 */
public void display_angle(int angle)
{
if (vsb != null) {
vsb.remove(sff);
vsb = null;
}

if (hsb != null) {
hsb.remove(sff);
hsb = null;
}

if (angle ==0 || angle == 90 || angle == 180  || angle == 270) {
dis_rotate = angle;
}
}

public int IMG_auto_crop_bitmap(int border) {
	// Auto-crop is done by AutoCrop on this object; throwables are logged and give -38.
	try {
		int ret;

		ret = AutoCrop.autoCropBitmap(this, border);

		return ret;
		}
	catch (Throwable e) {
		SnowExceptions(e);
		return -38;
		}
	}
	/**
	* Rotates the image a multiple of 90 degrees based on its orientation data.
	* @param rotation the orientation data for the image.
	* @return the result of the rotation, or -38 if an error occurred.
	*/
	public int IMG_auto_orient(int rotation[])
		{
		try
			{
			return ImageOrient.autoOrient(this, rotation);
			}
		catch (Throwable e)
			{
			SnowExceptions(e);
			}
		return -38; 
		}
	/**
	* Sets the crop rectangle.<br>
	* @param crop_xs the left side in pixels of the crop rectangle relative to the left side of the image
	* @param crop_ys the top side in pixels of the crop rectangle relative to the top of the image
	* @param crop_xe the right side in pixels of the crop rectangle relative to the left side of the image
	* @param crop_ye the bottom side in pixels of the crop rectangle relative to the top of the image
	*/	
	public void IMG_set_croprect(int crop_xs, int crop_ys, int crop_xe, int crop_ye)
		{
		// Sets the crop with no clamping, unlike set_croprect; the third and fourth values are
		// used as width and height by the rest of this class.
		dis_crop_xs = crop_xs;
		dis_crop_ys = crop_ys;
		dis_crop_xe = crop_xe;
		dis_crop_ye = crop_ye;
		}
	/**
	 * Prepares storage before a decoder writes rows: checks license state, resets tone and scaling
	 * state, picks output depth and size from color reduction and decode settings, and allocates
	 * run slots (1 bit) or a zeroed byte buffer. Returns -19, -3 or -1 on failure and -18 when
	 * get_info asks for the header only.
	 */
	int set_header(Dib dib)
		{
		if (OS_check_license() < 0) return -19;
		// Non-positive width, height or depth is rejected with -3.
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		// A biClrUsed with bit 0x1000 set marks a transparent color; the whole field is kept in
		// dis_tcolor.
		if ((dib.header.biClrUsed & 0x1000) != 0)
			{
			dis_tcolor = dib.header.biClrUsed;
			dis_has_tcolor = 1;
			}
        int dst_bits_pix;
		// Color reduction only lowers depth: 8 needs at least 24 bits in, 4 needs 8, 1 needs 4.
		// Any other request is cancelled by setting dis_color_reduce to 0.
		if (dis_color_reduce != 0)
			{  
			if (dis_color_reduce == 8 && dib.header.biBitCount >= 24)
			   dst_bits_pix = dis_color_reduce;
			else if (dis_color_reduce == 4 && dib.header.biBitCount >= 8)
			   dst_bits_pix = dis_color_reduce;
			else if (dis_color_reduce == 1 && dib.header.biBitCount >= 4)
			   dst_bits_pix = dis_color_reduce;
			else
			  {
			  dis_color_reduce = 0;
			  dst_bits_pix = dib.header.biBitCount;
			  }
			}
		else
			dst_bits_pix = dib.header.biBitCount;
		int xsize = dib.header.biWidth;
		int ysize = dib.header.biHeight;

		orig_bits_pix = dib.header.biBitCount;
		orig_width = dib.header.biWidth;
		orig_height = dib.header.biHeight;
		// Scaled decode applies only at 8 bits or more. With alias, 8-bit sources are stored at 24
		// bits so averaged colors fit, and scratch_buff2 gets three int sums per source pixel.
		if (dis_DecompXsize != 0 && dis_DecompYsize !=0 && dib.header.biBitCount >= 8)
			{
			if (alias != 0)
				{
				scratch_buff2 = new int [xsize * 3];
				for (int i = 0; i < xsize * 3; i++)
					scratch_buff2[i] = 0;
				if (dib.header.biBitCount == 8) dst_bits_pix = 24;
				}
			scratch_buff = new byte [RasterUtil.getRowBytes(xsize, dst_bits_pix)];
			RasterUtil.clearBytes(scratch_buff, 0, RasterUtil.getRowBytes(xsize, dst_bits_pix));
			// A target at least as large as the source on both axes switches scaling off by taking
			// the source size; otherwise the stored size is the target.
			if (dis_DecompXsize >= dib.header.biWidth && dis_DecompYsize >= dib.header.biHeight)
				{ 
				  dis_DecompXsize = dib.header.biWidth;
				  dis_DecompYsize = dib.header.biHeight;
				}
			else
				{ 
				  xsize = dis_DecompXsize;
				  ysize = dis_DecompYsize;
				}
			// The rectangle extent is cut so it ends inside the source, e.g. origin 100 with
			// extent 2000 on a 1500-wide source becomes 1400.
			if ((dis_DecompXerect + dis_DecompXsrect) > dib.header.biWidth) dis_DecompXerect = dib.header.biWidth  - dis_DecompXsrect;
			if ((dis_DecompYerect + dis_DecompYsrect) > dib.header.biHeight) dis_DecompYerect = dib.header.biHeight - dis_DecompYsrect;
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				{
					orig_width = dis_DecompXerect;
					orig_height = dis_DecompYerect;
				}
			}
		else
			{
			// Without scaling, a decode rectangle sets the stored size directly, clipped to the
			// source.
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				{
				if ((dis_DecompXerect + dis_DecompXsrect) < dib.header.biWidth)
					xsize = dis_DecompXerect;
				else
					xsize = dib.header.biWidth - dis_DecompXsrect;
				if ((dis_DecompYerect + dis_DecompYsrect) < dib.header.biHeight)
					ysize = dis_DecompYerect;
				else
					ysize = dib.header.biHeight - dis_DecompYsrect;
				}
			}
		// 1-bit images get one run slot per row plus room: 200 + 1.5 times the larger side, e.g.
		// 1728x2200 gives 200 + 3300 = 3500 slots.
		if (dib.header.biBitCount == 1)
			{
			dis_runs_buff = true;
			int space = 200; 
			if (ysize > xsize)
				space += ysize + ysize / 2; 
			else
				space += xsize + xsize / 2;
			dis_runs_ptrs = new int[space][];
			if (dis_runs_ptrs == null) return -1;
			int workCnt = space;
			for (int i = 0; i < workCnt; i++)
				dis_runs_ptrs[i] = null;
			}
		else
			{
			dis_runs_buff = false;
			dis_runs_ptrs = null;
			}
		        
		int rast_size = RasterUtil.getRowBytes(xsize, dst_bits_pix);
		int data_scanlines;
		/* round the scanline count up to a multiple of 4 */
		for (data_scanlines = ysize; (data_scanlines & 3) != 0; data_scanlines++);
		int image_size;
		// The size is computed in long so that rows times row bytes cannot wrap, e.g. 60000 rows
		// of 40000 bytes exceed Integer.MAX_VALUE and return -3.
		long required_size = (long) rast_size * data_scanlines; /* how much memory do we need */
		if (rast_size < 0 || data_scanlines < ysize || required_size > Integer.MAX_VALUE) return -3;
		/* 1 bit images are stored as run lengths, so the buffer size is adjusted */

		if (dis_runs_buff)
			{
			// Run storage is counted as 8 times the raster for widths under 1000 and a quarter of
			// it otherwise; this only sets dis_image_size, since 1-bit images get no byte buffer.
			if (xsize < 1000)
				required_size *= 8;
			else
				required_size /= 4;
			}
		// The check includes the 16384 extra bytes allocated past the image below.
		if (required_size + 16384 > Integer.MAX_VALUE) return -3;
		image_size = (int) required_size;
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_image_size = image_size;
		dis_dib = new Dib();
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        // Header-only mode records the source size and output depth, then returns -18, which
        // IMGLOW_get_fileinfo treats as success.
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = (short)dst_bits_pix;
          return -18;
          }
        // Below 24 bits the palette has 2^bits entries, 256 for 16 bits; entries present in the
        // source palette are taken as the same objects, the rest are new default entries.
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1 << dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        if (dib.header.biBitCount != 1) 
          {
          if (dis_dib != null) dis_dib.dib_ptr = null;
		  try
			{
          	// The pixel buffer has 16384 spare bytes past the image and is zeroed; a failed
          	// allocation is caught and returns -1.
          	dis_dib.dib_ptr = new byte[image_size + 16384];
			}
		  catch(Throwable e)
		    {
		    dis_dib.dib_ptr = null;
		    }
          if (dis_dib.dib_ptr == null) return -1;
		  RasterUtil.clearBytes(dis_dib.dib_ptr, 0, image_size);
          }
        dis_dib.header.biBitCount = (short)dst_bits_pix;
        dis_dib.header.biWidth = xsize;
        dis_dib.header.biHeight = ysize;
        dis_dib.header.biSizeImage = ysize * RasterUtil.getRowBytes(xsize, dst_bits_pix);
        // Compression 99 marks dis_dib as stored in run form.
        if (dis_runs_buff) 
          dis_dib.header.biCompression = 99;

        // Reduced images record their palette layout with setFormat: 332 for 8 bits, dither for 4
        // and tiff for 1.
        if (dis_color_reduce != 0)
          {
          if (dst_bits_pix == 8)
            RasterUtil.setFormat(dis_dib, "332");
          else if (dst_bits_pix == 4)
            RasterUtil.setFormat(dis_dib, "dither");
          else
            RasterUtil.setFormat(dis_dib, "tiff");
          }
		dis_flysize = 10;
		return 0;
		}

	/**
	 * Like set_header but adopts the caller's pixel array instead of allocating. It returns -1
	 * when color reduction, a scaled decode or a decode rectangle is set, never uses run storage,
	 * and uses the array as dib_ptr without copying or zeroing.
	 */
	int set_header_and_data(Dib dib, byte[] dst_dib_ptr)
		{
		if (dis_color_reduce != 0) return -1;
		// Accepted only when no decompression size applies (either size is 0 or the depth is below
		// 8) and no decode rectangle is set.
		if (dis_DecompXsize == 0 || dis_DecompYsize == 0 || dib.header.biBitCount < 8)
			{
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				return -1;
			}
		else
			return -1;
	
		if (OS_check_license() < 0) return -19;
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		int dst_bits_pix,xsize,ysize;
		dst_bits_pix = dib.header.biBitCount;


		xsize = dib.header.biWidth;
		ysize = dib.header.biHeight;

		orig_bits_pix = dib.header.biBitCount;
		orig_width = dib.header.biWidth;
		orig_height = dib.header.biHeight;

		dis_runs_buff = false;
		dis_runs_ptrs = null;
		int rast_size = RasterUtil.getRowBytes(xsize, dst_bits_pix);
		int data_scanlines;
		/* round the scanline count up to a multiple of 4 */
		for (data_scanlines = ysize; (data_scanlines & 3) != 0; data_scanlines++);
		int image_size;
		long required_size = (long) rast_size * data_scanlines; /* how much memory do we need */
		if (rast_size < 0 || data_scanlines < ysize || required_size > Integer.MAX_VALUE) return -3;
		image_size = (int) required_size;
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_image_size = image_size;
		dis_dib = new Dib();
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = (short)dst_bits_pix;
          return -18;
          }
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1 << dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        if (dib.header.biBitCount != 1) 
          {
          if (dis_dib != null) dis_dib.dib_ptr = null;
		  
          dis_dib.dib_ptr = dst_dib_ptr; 
          }
        dis_dib.header.biBitCount = (short)dst_bits_pix;
        dis_dib.header.biWidth = xsize;
        dis_dib.header.biHeight = ysize;
        dis_dib.header.biSizeImage = ysize * RasterUtil.getRowBytes(xsize, dst_bits_pix);

        if (dis_runs_buff) 
          dis_dib.header.biCompression = 99;

		dis_flysize = 10;
		return 0;
		}

/**
 * Header setup for a vector PDF page: no pixel storage is made (dib_ptr stays null), and the page
 * rotation, normalised into 0 to 359, becomes dis_rotate. In header-only mode it returns -1, not
 * -18.
 */
int set_header(Dib dib, PDF_PAGE_INFO pPage)
		{
		if (OS_check_license() < 0) return -19;
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_pPage = pPage;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		int xsize = dib.header.biWidth;
		int ysize = dib.header.biHeight;
		dis_runs_buff = false;
		dis_runs_ptrs = null;
		int rast_size = RasterUtil.getRowBytes(xsize, dib.header.biBitCount);
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_dib = new Dib();
		// Negative page rotations get 360 added, e.g. -90 becomes 270, and the value is written
		// back to the page info.
		if (dis_pPage.rotation_angle < 0)
			dis_rotate = 360 + dis_pPage.rotation_angle;
		else
			dis_rotate = dis_pPage.rotation_angle;
		dis_pPage.rotation_angle = dis_rotate;
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = dib.header.biBitCount;
          return -1;
          }
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1<<dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        dis_dib.dib_ptr = null;
        dis_dib.header.biBitCount = dib.header.biBitCount;
        dis_dib.header.biWidth = dib.header.biWidth;
        dis_dib.header.biHeight = dib.header.biHeight;
        long required_size = (long) dib.header.biHeight * RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount);
        // The nominal size is checked in long arithmetic and stored as biSizeImage though no
        // buffer exists.
        if (required_size < 0 || required_size > Integer.MAX_VALUE) return -3;
        dis_dib.header.biSizeImage = (int) required_size;
        dis_image_size = dis_dib.header.biSizeImage;
		dis_flysize = 10;
		return 0;
		}

	/**
	 * Copies row y of a packed buffer whose rows are rast_size bytes long; a null input does
	 * nothing.
	 */
	void get_dib_raster(byte[] in_data, byte[] out_data, int y, int rast_size)
		{
		if (in_data == null) return;
		System.arraycopy(in_data, y * rast_size, out_data, 0, rast_size);
		}
	/**
	 * out_data is the source row and in_data the destination buffer: rast_size bytes are copied
	 * into row y.
	 */
	int put_dib_raster_mes(byte[] out_data, byte[] in_data, int y, int rast_size, int ysize)
		{
		if (out_data == null) return -1;
		System.arraycopy(out_data, 0, in_data, y * rast_size, rast_size);
		return 0;
		}

    /**
     * Stores decoded row raster_pos (top-down). Byte images are copied as is, or scaled and
     * cropped by the decode settings; 1-bit rows of full packed length become runs through
     * RasterOps.decodeRun, other lengths are kept as run arrays. During on-the-fly decodes the row
     * may trigger a repaint.
     */
    int put_raster(byte[] raster, int raster_pos, int scan_len)
    {
        int xwid, ywid;
        int bytelen;
        short bits_pix;

        int retVal;
	int mult_fact;

        bits_pix = dis_dib.header.biBitCount;

        if(!dis_runs_buff) {
            /* 1:1 ratio, copy the line as is */
            if(dis_DecompXsize == 0 && dis_DecompYsize == 0 
                   && dis_DecompXsrect == 0 && dis_DecompXerect == 0

                   && dis_DecompYsrect == 0 && dis_DecompYerect == 0) {
                // Stored bottom-up: top-down row 0 goes to the last stored row.
                bytelen = scan_len;
                System.arraycopy(raster, 0, 
                                 dis_dib.dib_ptr, 
                                 (dis_height - raster_pos - 1) * dis_rast_size, 
                                 bytelen);
            } else {//**** Scale the line ****
                // xwid and ywid are the source extent in use: the decode rectangle extent if set,
                // otherwise the original size.
                xwid = (dis_DecompXerect == 0) ? orig_width : dis_DecompXerect;
                ywid = (dis_DecompYerect == 0) ? orig_height: dis_DecompYerect;
                bytelen = (int)bits_pix/8;
                if(dis_DecompXsrect == 0
                   && dis_DecompYsrect == 0
                   && dis_DecompXerect == 0
                   && dis_DecompYerect == 0) {
		    // mult_fact is the 16.16 source step per output pixel, e.g. 2000 source pixels onto
		    // 500 gives 4 << 16 = 262144.
		    mult_fact = (orig_width << 16)/dis_DecompXsize;
                } else {
		    mult_fact = (dis_DecompXsize != 0) ?
			(xwid << 16)/dis_DecompXsize : (xwid << 16)/orig_width; 
            
                    /* Decompress y size if needed */
		    if(raster_pos < dis_DecompYsrect)
			return 0;
		    if(raster_pos >= (dis_DecompYsrect + ywid))
			return -18;
		    raster_pos -=  dis_DecompYsrect;
                }
		// Vertical scaling: with alias each source row is first summed into scratch_buff2, then
		// the row index is scaled to the target, e.g. row 150 of 300 at target height 100 goes to
		// row 50. Rows mapping to the row just written are only summed.
		if(dis_DecompYsize != 0) {
		    if(alias != 0 && orig_bits_pix== 24)
			display.scaleLine(dis_DecompXsize, raster, 0,
                                 scratch_buff2, 
			    mult_fact, xwid, bytelen, bytelen, dis_DecompXsrect);
		    else if(alias != 0 && orig_bits_pix == 8) {
                        // expand palette indexes to BGR before scaling
                        byte[] palexp = new byte[(orig_width + dis_DecompXsrect)*3+100];
                        // The expanded row keeps the rectangle offset: pixel xa is written at byte
                        // 3*xa, so scaleLine's start offset fits both layouts.
                        int xa = dis_DecompXsrect;
                        int ya = 3*dis_DecompXsrect;
                        while(xa < (orig_width + dis_DecompXsrect)) {
                            int index = (((int)raster[xa]) & 255);
                            palexp[ya] = dis_dib.pRgb[index].rgbBlue;
                            palexp[ya+1] = dis_dib.pRgb[index].rgbGreen;
                            palexp[ya+2] = dis_dib.pRgb[index].rgbRed;
                            xa++;
                            ya += 3;
                        }
                        display.scaleLine(dis_DecompXsize, palexp, 0, 
                                 scratch_buff2, 
                                 mult_fact, xwid, bytelen, bytelen, dis_DecompXsrect);
                    }
		    /* **** Now scale the y to fit the amount of
                       lines into the destination raster **** */
                    raster_pos = (dis_DecompYsize * raster_pos)/orig_height;
		    ydist++;
		    if(raster_pos == dis_dpos)
			return 0;
		}
		dis_dpos = raster_pos;
		if(dis_DecompXsize != 0) {
		    // Averaging divides each sum by ydist times ave, ave being the horizontal reduction
		    // rounded up; e.g. 2000 to 500 gives ave 4, and three summed rows give a divisor of
		    // 12. The accumulator and ydist are then cleared.
		    if(alias != 0
		       && dis_dib.header.biBitCount != 16) {
			int ave = (int)((xwid + (dis_DecompXsize - 1))
					/ dis_DecompXsize);
			
		   	if(ydist < 1) ydist = 1;
		   	if(ave < 1) ave = 1;
                        int ave_per_pixel = ydist*ave;
                        int dis_dpos_offset = (dis_height - dis_dpos - 1) * dis_rast_size; 
			int a = 0;
			for(int w = 0; w < (dis_width * bytelen); w += bytelen) {
			    dis_dib.dib_ptr[dis_dpos_offset + a] = (byte)(scratch_buff2[w] / ave_per_pixel);  
			    dis_dib.dib_ptr[dis_dpos_offset + a+1] = (byte)(scratch_buff2[w+1] / ave_per_pixel);  
			    dis_dib.dib_ptr[dis_dpos_offset + a+2] = (byte)(scratch_buff2[w+2] / ave_per_pixel);  
			    a += bytelen;
			}
			for(int w = 0; w < (dis_width * bytelen); w++)
			    scratch_buff2[w] = 0;
			ydist = 0;
		    } else
        		/* **** Process the raster normally ***** */
                    {
                        // Without averaging, PixelConverter samples one source pixel per output
                        // pixel at 16.16 steps from the rectangle's x, and the row is copied into
                        // place.
                        if(dis_dib.header.biBitCount == 24) {
        		    PixelConverter.convert24(raster, 
			           dis_DecompXsrect << 16, scratch_buff, 
			    mult_fact, dis_width);
                        }
                        else if(dis_dib.header.biBitCount == 16) {
        		    PixelConverter.convert16(raster, 
                                   scratch_buff, 
			           mult_fact, 
                                   dis_width);
                        } else
        		    PixelConverter.convert8(raster, 
			           dis_DecompXsrect << 16, scratch_buff, 
			    mult_fact, dis_width);
			/* ******* Copy the data line ****** */
			System.arraycopy(scratch_buff, 0,
						 dis_dib.dib_ptr, 
                                 (dis_height - dis_dpos - 1) * dis_rast_size, 
						 dis_rast_size);
		    }
		} else
        		/* ******* Just copy data - no scaling of any type ****** */
		    System.arraycopy(raster, dis_DecompXsrect * (int)(bits_pix/8), 
				dis_dib.dib_ptr, 
				(dis_height - dis_dpos - 1) * dis_rast_size, 
				dis_rast_size);
	    }
	} else {
	    /* Run-length rows: a full-length row is decoded at once,
	       any other row is stored as it is */
	    if(scan_len == RasterUtil.getRowBytes(dis_dib.header.biWidth, dis_dib.header.biBitCount)){
         	// lbuff is created once per decode; decompress_bitmap sets it back to null afterwards.
         	if(lbuff == null)
		    lbuff = new int[dis_width*3+100];
		retVal = RasterOps.decodeRun(
			raster,
			this, 
			raster_pos,
                	dis_dib.header.biWidth,
			lbuff);
		if(retVal < 0)
		    return retVal;
	    } else {
		dis_runs_ptrs[raster_pos] = new int[(scan_len+1)/4];
                System.arraycopy(raster, 0,
                             dis_runs_ptrs[raster_pos], 0,
                             (scan_len+1)/2);
            }
        }
        
        // The on-the-fly repaint check runs after every stored row.
        if(dis_onthefly == 1)
	    display_fly(raster_pos);
        return 0;
    }

    /**
     * Row 0 clears the container to its background. Later rows repaint the whole image fitted to
     * the container once an eighth of the height has arrived since the last repaint, then reset
     * the counter; e.g. height 2200 repaints every 275 rows.
     */
    void display_fly(int raster_pos)
    {
        Graphics g;
        Dimension d;
        Insets i;
	
        dis_flysize++;
        if(raster_pos == 0) {
            g = sff.getGraphics();
            d = sff.size();
            i = sff.insets();
            d.width -= (i.right + i.left);
            d.height -= (i.top + i.bottom);
            g.setColor(sff.getBackground());
            g.fillRect(0, 0, d.width, d.height);
            g.setColor(sff.getForeground());
            g.finalize();
            return;  
        }
        
        if(dis_flysize < dis_height / 8) return;
	
   	g = sff.getGraphics();
	i = sff.insets();
	g.translate(i.left, i.top);
        d = sff.size();
        d.width -= (i.right + i.left);
        d.height -= (i.top + i.bottom);
	// Aspect display with zoom 0 draws the whole image letterboxed.
	IMG_display_bitmap_aspect(g, sff, 0, 0, d.width, d.height, 0);
	g.finalize();
        dis_flysize = 0;
    }

    /**
     * Stores a row of run positions decoded by the caller: scan_len ints are copied into a new
     * array three entries longer; -1 if the allocation fails.
     */
    int put_raster(int[] raster, int raster_pos, int scan_len)
    {
	// this is a user's decode of a run length file
        try {
	    dis_runs_ptrs[raster_pos] = new int[scan_len+3];
	} catch (Throwable t) {
	    dis_runs_ptrs[raster_pos] = null;
	}
        if(dis_runs_ptrs[raster_pos] == null)
	    return -1;
        System.arraycopy(raster, 0,
                     dis_runs_ptrs[raster_pos], 0, scan_len);
	if(dis_onthefly == 1)
	    display_fly(raster_pos);
        return 0;
    }

    /**
     * Collects 1-bit tiles square pixels wide and lpb rows tall into a band buffer; when every
     * tile of a band has arrived, its rows are decoded to runs. Example: width 1000 and square 256
     * give 4 tiles per band, so with lpb 16 every 64th call completes a band.
     */
    int put_raster(int[] raster, int raster_pos, int scan_len, int square, int lpb)
    {
        int i, pp;
	int buff_len, num_squ;
        int offst;
        int blk_pos;
        byte[] l_raster;
        
	// blk_pos counts tiles received so far; pp is the tile's column within the band.
	num_squ = (dis_width + square - 1)/square;
	blk_pos = raster_pos / lpb;
	pp = blk_pos%num_squ;
	if(raster_pos == 0) scratch_buff = new byte[square*num_squ*lpb];
	buff_len = RasterUtil.getRowBytes(num_squ*square, 1);
	// Tile pp's bytes start at pp*square/8 within a packed band row of buff_len bytes, plus one
	// band row per line inside the tile.
	offst = pp * (square/8) + (raster_pos%lpb) * buff_len;
	RasterOps.copyRow(square, raster, scratch_buff, offst);
        // a full band of squares is collected: decode its rows
        if(((raster_pos + 1)%(lpb*num_squ)) == 0) {
            if(lbuff == null) lbuff = new int[dis_width*3];
            l_raster = new byte[buff_len+10];
            // First image row of the band; the last band is cut to the rows left in the image.
            raster_pos = (blk_pos/num_squ) * lpb;
            if(raster_pos+lpb > dis_height) lpb = dis_height - raster_pos;
            for(i = 0; i < lpb; i++) {
            	System.arraycopy(scratch_buff, 
                	(i * buff_len), 
                         l_raster, 0, buff_len);
            	RasterOps.decodeRun(l_raster, 
                                       this, 
                                       raster_pos++, 
                                       dis_dib.header.biWidth, 
                                       lbuff);
            }
	    l_raster = null;
            if(raster_pos >= dis_height)
	    	scratch_buff = null;
        }
        return 0;
    }

    /**
     * Central decode: clears warnings, sniffs the format from the first bytes and calls the
     * matching decoder with dc as the row sink. Results of 0 or more become 0, unknown formats
     * keep -7 and throwables give -38.
     */
    int decompress_bitmap(MultiSourceReader stream, int xoffset, int format, Snowbnd dc) {

        int retval = -7;
        dc.reset_warnings();
        try {
            String extension = new String("          ");
            stream.setPosition(xoffset, 0);
            extension = this.get_extension(stream, xoffset);
            // A nonzero page is accepted only for the listed multipage formats (else -11) and is
            // passed packed into xoffset with the top bit set, e.g. page 3 gives 0x80000003; the
            // byte offset is only used by the setPosition call just before.
            if (format != 0) {
                if (!extension.equals(".tif")
                        && !extension.equals(".ica")
                        && !extension.equals(".pdf")
                        && !extension.equals(".mca")
                        && !extension.equals(".lnd")
                        && !extension.equals(".txt")
                        && !extension.equals(".gif")
                        && !extension.equals(".pcl")
                        && !extension.equals(".htm")
                        && !extension.equals(".doc")
                        && !extension.equals(".dcx")
                        && !extension.equals(".xls")
                        && !extension.equals(".rtf")
                        && !extension.equals(".msg")
                        && !extension.equals(".ppt")
                        && !extension.equals(".docx")
                        && !extension.equals(".xlsx")
                        && !extension.equals(".ooxml")) {
                    return -11;
                }
                stream.setPosition(xoffset, 0);
                xoffset = 0x80000000 | format;
            }

            dis_orientation = 0;
            if (extension.equals(".tif")) {
                // The TIFF and CAL decoders also supply the page orientation, kept in
                // dis_orientation.
                retval = TiffDecoder.even_more_tiff(xoffset, dc, stream);
                if (retval >= 0) {
                    dis_orientation = retval;
                }
            } else if (extension.equals(".bmp")) {
                retval = BmpDecoder.BitmapDecompression(xoffset, dc, stream);
            } else if (extension.equals(".jpg")) {
                retval = JpegDecoder.decompress_jpeg(xoffset, dc, stream);
            } else if (extension.equals(".cal")) {
                retval = CalDecoder.decompress_cal(xoffset, dc, stream);
                if (retval >= 0) {
                    dis_orientation = CalDecoder.getOrientation();
                }
            } else if (extension.equals(".eps")) {
                retval = EpsDecoder.decompress_eps(xoffset, dc, stream);
            } else if (extension.equals(".png")) {
                retval = PngDecoder.decompress_with_libpng(xoffset, dc, stream);
            } else if (extension.equals(".gif")) {
                retval = GifDecoder.decompress_gif(xoffset, dc, stream);
            } else if (extension.equals(".imt")) {
                retval = ImtDecoder.decompress_imt(xoffset, dc, stream);
            } else if (extension.equals(".txt")) {
                retval = ascii.decodeWithBom(xoffset, dc, stream);
            } else if (extension.equals(".rtf")) {
                retval = RtfExtractor.check(xoffset, dc, stream);
            } else if (extension.equals(".ppt")) {
                retval = DecodeStatus.errorStatus(xoffset, dc, stream);
            } else if (extension.equals(".doc") && SnbdE12.isSupported()) {
                retval = doc.openStub(xoffset, dc, stream);
            } else if (extension.equals(".xls") && SnbdE12.isSupported()) {
                retval = XlsExtractor.errorCode(xoffset, dc, stream);
            } else if (extension.equals(".msg") && SnbdE12.isSupported()) {
                retval = MsgExtractor.check(xoffset, dc, stream);
            } else if (extension.equals(".dcm") && SnbdE12.isSupported()) {
                retval = DicomDecoder.decompress_dcm(xoffset, dc, stream);
            } else if (extension.equals(".ica") && SnbdE12.isSupported()) {
                retval = IcaDecoder.decompress_ica(xoffset, dc, stream);
            } else if (extension.equals(".mca") && SnbdE12.isSupported()) {
                retval = McaDecoder.decompress_mca(xoffset, dc, stream);
            } else if (extension.equals(".jed") && SnbdE12.isSupported()) {
                retval = JedDecoder.decompress_jed(xoffset, dc, stream);
            } else if (extension.equals(".pdf") && SnbdE12.isSupported()) {
                // PDF either records the page for vector drawing, when decomp_vect is set, or
                // renders it to pixels at pdf_dpi and pdf_bits_per_pixel.
                if (decomp_vect) {
                    retval = PdfExtractor.renderDibHeader(xoffset, dc, stream, pdf_dpi, pdf_bits_per_pixel);
                } else {
                    retval = PdfExtractor.renderPage(xoffset, dc, stream, pdf_dpi, pdf_bits_per_pixel);
                }
            } else if (extension.equals(".htm") && SnbdE12.isSupported()) {
                retval = HtmlDecoder.doHtm(xoffset, dc, stream);
            } else if (extension.equals(".pcl") && SnbdE12.isSupported()) {
                retval = PclDecoder.decompress_pcl(xoffset, dc, stream);
            } else if (extension.equals(".wmf") && SnbdE12.isSupported()) {
                retval = WmfDecoder.decompress_meta(xoffset, dc, stream);
            } else if (extension.equals(".jbg") && SnbdE12.isSupported()) {
                retval = TiffWriter.decodeTiff(xoffset, dc, stream);
            } else if (extension.equals(".jb2")) {
                retval = jbig2.decompress_jb2(xoffset, dc, stream);
            } else if (extension.equals(".fnt")) {
                retval = FntDecoder.decompress_ascii_fnt(xoffset, dc, stream);
            } else if (extension.equals(".pcx")) {
                retval = PcxDcxDecoder.decompress_pcx(xoffset, dc, stream);
            } else if (extension.equals(".dcx")) {
                retval = PcxDcxDecoder.decompress_dcx(xoffset, dc, stream);
            } else if (extension.equals(".tga")) {
                retval = TgaDecoder.decompress_tga(xoffset, dc, stream);
            } else if (extension.equals(".docx")) {
                retval = OoxmlDecoder.decompressBitmap(xoffset, dc, stream, 93);
            } else if (extension.equals(".xlsx")) {
                retval = OoxmlDecoder.decompressBitmap(xoffset, dc, stream, 95);
            } else if (extension.equals(".ooxml")) {
                retval = OoxmlDecoder.decompressBitmap(xoffset, dc, stream, -1);
            }

            // Every non-PDF decode switches vector mode off so the display methods draw from
            // pixels.
            if (!extension.equals(".pdf")) {
                decomp_vect = false;
            }
            lbuff = null;
            extension = null;
            if (retval >= 0) {
                retval = 0;
            }
        } catch (Throwable t) {
            this.SnowExceptions(t);
            retval = -38;
        }
        return (retval);
    }

//-----------------------------------------------------------------------
//-----------------------------------------------------------------------
    private String get_extension(MultiSourceReader stream, int xoffset) {

        String extension = new String("          ");
        byte[] buff = new byte[150];
        int bytes_read;
        // UTF-8 mode reports text without reading anything.
        if (utf8Mode != 0) {
            return ".txt";
        }
        bytes_read = stream.readBytes(buff, 0, buff.length);
        // A source with no bytes gets the blank string.
        if (bytes_read == 0) {
            return (extension);
        }

        // Each test is switched on by its entry in Defines.g_auto_detect, indexed like the codes
        // get_filetype reports, e.g. bmp 1, tif 0, jpg 13, pdf 59.
        if ((Defines.g_auto_detect[1]) && (this.is_bmp(buff))) {
            extension = ".bmp";
        } else if ((Defines.g_auto_detect[0]) && (this.is_tif(buff))) {
            extension = ".tif";
        } else if ((Defines.g_auto_detect[13]) && (this.is_jpg(buff))) {
            extension = ".jpg";
        } else if ((Defines.g_auto_detect[18]) && (this.is_cal(buff))) {
            extension = ".cal";
        } else if ((Defines.g_auto_detect[14]) && (this.is_eps(buff))) {
            extension = ".eps";
        } else if ((Defines.g_auto_detect[4]) && (this.is_gif(buff))) {
            extension = ".gif";
        } else if ((Defines.g_auto_detect[43]) && (this.is_png(buff))) {
            extension = ".png";
        } else if ((Defines.g_auto_detect[24]) && (this.is_ica(buff))) {
            extension = ".ica";
        } else if ((Defines.g_auto_detect[49]) && (this.is_mca(buff))) {
            extension = ".mca";
        } else if ((Defines.g_auto_detect[56]) && (this.is_jed(buff))) {
            extension = ".jed";
        } else if ((Defines.g_auto_detect[42]) && (this.is_imt(buff))) {
            extension = ".imt";
        } else if ((Defines.g_auto_detect[78]) && (this.is_fnt(buff))) {
            extension = ".fnt";
        } else if ((Defines.g_auto_detect[86]) && (this.is_office(buff))) {
            // Compound-document files get their extension from OfficeDetector, which reads the
            // stream itself.
            extension = OfficeDetector.detectOffice(stream);
        } else if ((Defines.g_auto_detect[87]) && (this.is_rtf(buff))) {
            extension = ".rtf";
        } else if ((Defines.g_auto_detect[6]) && (this.is_wmf(buff))) {
            extension = ".wmf";
        } else if ((Defines.g_auto_detect[55]) && (this.is_dcm(buff))) {
            extension = ".dcm";
        } else if ((Defines.g_auto_detect[59]) && (this.is_pdf(buff))) {
            extension = ".pdf";
        } else if ((Defines.g_auto_detect[82]) && (this.is_html(buff))) {
            extension = ".htm";
        } else if ((Defines.g_auto_detect[57]) && (this.is_pcl(buff))) {
            extension = ".pcl";
        } else if ((Defines.g_auto_detect[71]) && (this.is_jbg(buff))) {
            extension = ".jbg";
        } else if ((Defines.g_auto_detect[77]) && (this.is_jb2(buff))) {
            extension = ".jb2";
        } else if ((Defines.g_auto_detect[38]) && (this.is_txt(buff))) {
            extension = ".txt";
        } else if ((Defines.g_auto_detect[2]) && (this.is_pcx(buff))) {
            extension = ".pcx";
        } else if ((Defines.g_auto_detect[11]) && (this.is_dcx(buff))) {
            extension = ".dcx";
        } else if ((Defines.g_auto_detect[3]) && (this.is_tga(buff))) {
            extension = ".tga";
        } else if ((Defines.g_auto_detect[94]) && (this.isOOXML(buff))) {
            // ZIP-based documents are classified by OoxmlDecoder: 93 gives .docx, 95 gives .xlsx
            // and anything else .ooxml.
            int ooxmlType = OoxmlDecoder.detectFormat(stream);
            if (93 == ooxmlType) {
                extension = ".docx";
            } else if (95 == ooxmlType) {
                extension = ".xlsx";
            } else {
                extension = ".ooxml";
            }
        } else if ((Defines.g_auto_detect[75]) && (this.is_lnd(buff))) {
            extension = ".lnd";
        }


        // Rewinding lets the chosen decoder read the header bytes again.
        stream.setPosition(xoffset, 0);
        return (extension);
    } // end get_extension()

//------------------------------------------------------------------------
// Check if HTML
//------------------------------------------------------------------------
    static boolean is_html(byte[] buff) {

        // Matches only at byte 0 and only in all-upper or all-lower case: <HTML, <html, <!DOCTYPE,
        // <!doctype, or <!-- followed by a space.
        boolean retval = false;
        if (('<' == buff[0]) && ('H' == buff[1]) && ('T' == buff[2]) && ('M' == buff[3]) && ('L' == buff[4])) {
            retval = true;
        } else if (('<' == buff[0]) && ('h' == buff[1]) && ('t' == buff[2]) && ('m' == buff[3]) && ('l' == buff[4])) {
            retval = true;
        } else if (('<' == buff[0]) && ('!' == buff[1]) && ('D' == buff[2]) && ('O' == buff[3]) && ('C' == buff[4]) && ('T' == buff[5]) && ('Y' == buff[6]) && ('P' == buff[7]) && ('E' == buff[8])) {
            retval = true;
        } else if (('<' == buff[0]) && ('!' == buff[1]) && ('d' == buff[2]) && ('o' == buff[3]) && ('c' == buff[4]) && ('t' == buff[5]) && ('y' == buff[6]) && ('p' == buff[7]) && ('e' == buff[8])) {
            retval = true;
        } else if (('<' == buff[0]) && ('!' == buff[1]) && ('-' == buff[2]) && ('-' == buff[3]) && (' ' == buff[4]))
        {
            retval = true;
        }
        return (retval);
    } // end is_html())


//------------------------------------------------------------------------
// Check if PCX
//------------------------------------------------------------------------
    static boolean is_pcx(byte[] buff) {
        // Only bytes 0 and 2 are tested.
        if ((buff[0] == 0x0A) && (buff[2] == 1)) {
            return (true);
        }
        return (false);
    } // end is_pcx())

//------------------------------------------------------------------------
// Check if TGA
//------------------------------------------------------------------------
    static boolean is_tga(byte[] buff) {
        // Three patterns over bytes 0 to 2 are accepted; bytes are signed here, so -100 stands for
        // 0x9C.
        if (((buff[2] == 1) || (buff[2] == 9)) && (buff[1] == 1)) {
            return (true);
        }
        if (((buff[2] == 2) || (buff[2] == 10) || (buff[2] == 3) || (buff[2] == 11)) && (buff[1] == 0)) {
            return (true);
        }
        if (((buff[0] >= 24) && (buff[0] <= 69)) && (buff[2] == -100)) {
            return (true);
        }

        return (false);
    }

	static boolean is_dcx(byte array_data[]) {
		if(array_data[0]==(byte)0xb1 && array_data[1]=='h' && array_data[2]==(byte)0xde && array_data[3]==':') return true;
		else return false;
	}
	
	static boolean is_rtf(byte array_data[]) {
		if(array_data[0]=='{' && array_data[1]=='\\' && array_data[2]=='r' && array_data[3]=='t' && array_data[4]=='f') return true;
		else return false;
	}
	/*OOXML type*/
	static boolean isOOXML(byte array_data[]) {
		// Requires 'PK' plus six more fixed bytes, so a ZIP whose bytes 2 to 7 differ is not taken
		// as a document.
		if(array_data[0]=='P' && array_data[1]=='K' && array_data[2]==3 && array_data[3]==4 && array_data[4]==0x14 && array_data[5]==0 && array_data[6]==0x06 && array_data[7]==0 ) return true;
		else return false;
	}
	
	/*Meta format*/
	static boolean is_wmf(byte array_data[]) {
		// Four signatures are accepted; the last two share the first four bytes and differ only in
		// byte 4.
		if(array_data[0]==(byte)0xd7 && array_data[1]==(byte)0xcd && array_data[2]==(byte)0xc6 && array_data[3]==(byte)0x9a) return true;
		if(array_data[0]==0x20 && array_data[1]=='E' && array_data[2]=='M' && array_data[3]=='F') return true;
		if(array_data[0]==0x01 && array_data[1]==0x00 && array_data[2]==0x00 && array_data[3]==0x00 && 0x88==(array_data[4]&0xff) && array_data[5]==0x00 && array_data[6]==0x00 && array_data[7]==0x00) return true;
		if(array_data[0]==0x01 && array_data[1]==0x00 && array_data[2]==0x00 && array_data[3]==0x00 && 0x6c==(array_data[4]&0xff) && array_data[5]==0x00 && array_data[6]==0x00 && array_data[7]==0x00) return true;
		return false;
	}
	
	/*PDF tye*/
	static boolean is_pdf(byte array_data[]) {
		if(array_data[0]=='%' && array_data[1]=='P' && array_data[2]=='D' && array_data[3]=='F') return true;
		else return false;
	}
	
	/*OFFICE SHELL TYPE*/
	static boolean is_office(byte array_data[]) {
		if((array_data[0]&0xff)==0xd0 && (array_data[1]&0xff)==0xcf && (array_data[2]&0xff)==0x11 && (array_data[3]&0xff)==0xe0 && (array_data[4]&0xff)==0xa1 && (array_data[5]&0xff)==0xb1) return true;
		else return false;
	}

	/* PCL type */
	static boolean is_pcl(byte array_data[]) {
		int i,size;
		boolean is_pcl = false;
		
		size = 0;
		// Counts escape bytes (0x1B) in the first 15 bytes; since an escape in bytes 0 to 2
		// already makes the count nonzero, the result is true exactly when one of those three
		// bytes is an escape.
		for(i=0; i<15; i++) {
			if(array_data[i]==0x1b) size++;
		}
		if(array_data[0] == 0x1b || array_data[1] == 0x1b || array_data[2] == 0x1b) {  /* escape must be within the first three bytes */
			if(size > 0) is_pcl = true;
		}
		return is_pcl;
	}

	/* BMP */
  static boolean is_bmp(byte array_data[]) {
    // Also accepts data starting with 40 as a 4-byte little-endian number, the biSize value the
    // headers in this class use.
    if((char)array_data[0]=='B' && (char)array_data[1]=='M') return true;
    else if((char)array_data[0] == (0x28) &&
            (char)array_data[1] == (0x00) &&
            (char)array_data[2] == (0x00) &&
            (char)array_data[3] == (0x00))
                   return true;
    else return false;
  }

  /* TXT */
  static boolean is_txt(byte array_data[]) {
  	// The first ten bytes must be printable ASCII or one of 9, 10, 11, 12, 13 and 26; any other
  	// control byte, byte 127 or a byte with the high bit set fails.
  	for(int i=0; i<10; i++) {
  		if((array_data[i]&0xff)<32) {
  			switch(array_data[i]) {

  				case 9:
  				case 10:
  				case 11:
  				case 12:
  				case 13:
  				case 26:
  					break;
  				default:
  					return false;
  			}
  		}
  		else if(((array_data[i]&0x80)!=0) || array_data[i]==(char)127) return false;
  	}
  	return true;
	}
  
  /* LND file type */
	static boolean is_lnd(byte array_data[]) {
		int		i;
		byte data_a[] = new byte[10];

		// Same test as is_txt after mapping each of the first ten bytes through ascii.CHAR_TABLE.
		for(i=0;i<10;i++) { 
			data_a[i] = ascii.CHAR_TABLE[(array_data[i])&255];
		}	
		for(i=0;i<10;i++) {
  			if((data_a[i]&0xff)<32) {
  				switch(data_a[i]) {

  					case 9:
  					case 10:
  					case 11:
  					case 12:
  					case 13:
  					case 26:
  						break;
  					default:
  						return false;
  				}
  			}
  			else if(((data_a[i]&0x80)!=0) || data_a[i]==(char)127) return false;
  		}
		return true;
	}

	/* IMT */
	static boolean is_imt(byte array_data[]) {
    if(array_data[0]=='\'' && array_data[1]=='C' && array_data[2]=='1' && array_data[3]==0) return true;
    else return false;
  }

  /* CAL */
	static boolean is_cal(byte array_data[]) {
    if(array_data[0]=='s' && array_data[1]=='r' && array_data[2]=='c') return true;
    else return false;
  }

  /* FNT */
  static boolean is_fnt(byte array_data[]) {
    if((array_data[0]&0xff)==2 && (array_data[1]&0xff)==16) return true;
    else return false;
  }

  /* BITONAL */
  static boolean is_jb2(byte array_data[]) {
	  if(array_data[0]== -105 && array_data[1]==74 && array_data[2]==66 && array_data[3]==50 && array_data[4]==13 && array_data[5]==10 && array_data[6]==26 && array_data[7]==10) {
		  return true;
	  }
	  if(array_data[0]==0 && array_data[1]==0 && array_data[2]==0 && array_data[3]==1 && array_data[4]==0x30) {
		  return true;
	  }
	  return false;
  }

  static boolean is_jed(byte array_data[]) {
  	if(array_data[0]== -128 && array_data[1]==0 && array_data[2]==0 && array_data[3]==0) {
  			return true;
  	}
  	return false;
  }

  /* TIF */
  static boolean is_tif(byte array_data[]) {
    // Only the first two bytes are checked: MM or II.
    if(((char)array_data[0]=='M' && (char)array_data[1]=='M') || 
    	((char)array_data[0]=='I' && (char)array_data[1]=='I')) {
    	return true;
    }
    else return false;
  }

  /* EPS */
  static boolean is_eps(byte array_data[]) {
    if(array_data[0]==(byte)(0xc5) && array_data[1]==(byte)(0xd0) && array_data[2]==(byte)(0xd3) && array_data[3]==(byte)(0xc6)) return true;
    else if(array_data[0]=='%' && array_data[1]=='!' && array_data[2]=='P' && array_data[3]=='S') return true;
    else return false;
  }

  /* GIF */
  static boolean is_gif(byte array_data[]) {
    if(array_data[0]=='G' && array_data[1]=='I' && array_data[2]=='F') return true;
    else return false;
  }

  /* PNG - signature check */
  static boolean is_png(byte array_data[]) {
		// Byte 0 is not examined; only bytes 1 to 3 are compared.
		if(array_data[1]==80 && array_data[2]==78 && array_data[3]==71) {
          	return true;
		}
  		else return false;
  }
 

  private static boolean is_jbg(byte[] array_data) {
	  if(array_data[0]==0 && array_data[1]==0 && array_data[2]==1 && array_data[3]==0 && array_data[4]==0) {
		  return true;
	  }
	  else return false;
  }

  static boolean is_jpg(byte array_data[]) {
	    if((array_data[0]&0xff) == 0xFF && (array_data[1]&0xff) == 0xD8) return true; /* CHECK FOR JPG */
	    else return false;
  }

  /* ICA type of file */
  static boolean is_ica(byte array_data[]) {
	    if((array_data[0]&0xff) == 0x70 && (array_data[2]&0xff) == 0x91) return true; 
	    else return false;
  }

  /* MCA type */
  static boolean is_mca(byte array_data[]) {
  	// The last pattern is the one is_ica tests, so an ICA source is reported as .ica only because
  	// get_extension tries is_ica first.
  	if(((array_data[2]&0xff) == 0xd3 && (array_data[3]&0xff) == 0xa6 && (array_data[4]&0xff) == 0xfb) || 
  	   ((array_data[2]&0xff) == 0xd3 && (array_data[3]&0xff) == 0xa8)||
  	   ((array_data[0]&0xff) == 0x5a && (array_data[3]&0xff) == 0xd3 && (array_data[4]&0xff) == 0xa8) ||
  	   ((array_data[0]&0xff) == 0x5a && (array_data[3]&0xff) == 0xd3 && (array_data[4]&0xff) == 0xee) ||
  	   ((array_data[0]&0xff) == 0x70 && (array_data[2]&0xff) == 0x91)) {
  		return true;
  	}
  	else return false;
  }

  static boolean is_dcm(byte array_data[]) {
  	int group;
  	int size,gr_size;
  	
  	// Accepts the DICM marker at offset 0 or 128. Otherwise it reads the first element's group and
  	// length and checks that the element at 8 + length has the same nonzero group.
  	if(array_data[0]=='D' && array_data[1]=='I' && array_data[2]=='C' && array_data[3]=='M') return true;
  	if(array_data[128]=='D' && array_data[129]=='I' && array_data[130]=='C' && array_data[131]=='M') return true;
  	else {
  		
  		/* check for group_element and length at the begin of the file. */
  		group = ((((int)array_data[1])&0xff)<<8| (((int)array_data[0])&0xff));
  		// Example: length bytes 04 00 00 00 place the next element at 12, whose two bytes must
  		// equal the group read from bytes 0 and 1.
  		size  = ((((int)array_data[7])&0xff)<<24 | (((int)array_data[6])&0xff)<<16 | (((int)array_data[5])&0xff) <<8 | ((int)array_data[4]&0xff));
  		
  		if(size<0) return false;
  		size = size + 8;
  		// Offsets above 150, or whose second byte lies past the buffer, are rejected.
  		if(size>150 || size+1>=array_data.length) return false;
  		else {
  			gr_size = (((int)array_data[size+1]&0xff)<<8 | ((int)array_data[size]&0xff));
  			if(group == gr_size && group != 0) return true;
  			else return false;
  		}
  	}
  }
	
	/**
	 * Creates a blank w x h image at bit_pp: sets defaults (alias 4), builds a header with 300 in
	 * both resolution fields and a default palette up to 8 bits, calls set_header to allocate, and
	 * for 1 bit fills every row with a white run row.
	 */
	public Snowbnd(int w, int h, int bit_pp) {
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		alias = 4;
		alias_quality = 100;
		threshold = 128;
		window_level = false;
		is_applet = false;
		decomp_vect = false;
		old_scroll = false;
		dis_xs = 0;
		dis_ys = 0;
		dis_xsize = 0;
		dis_ysize = 0;
		dis_crop_xs = 0;
		dis_crop_ys = 0;
		dis_crop_xe = 0;
		dis_crop_ye = 0;
		dis_handle = 0;
		dis_transparency = 0;
		dis_hPal = 0;
		dis_width = 0;
		dis_height = 0;
		dis_rast_size = RasterUtil.getRowBytes(w, bit_pp);
		dis_dpos = -1;
		dis_orientation = 0;
		dis_image_size = 0;
		dis_oldhPal = 0;
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_rotate = 0;
		dis_display_transp = 0;
		dis_has_tcolor = 0;
		dis_tcolor = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_mescall = 0;
		dis_DecompXsize = 0;
		dis_DecompYsize = 0;
		dis_DecompXsrect = 0;
		dis_DecompYsrect = 0;
		dis_DecompXerect = 0;
		dis_DecompYerect = 0;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		dis_color_reduce = 0;
		dis_fit_to_width = 0;
		dis_fit_to_height = 0;
		// set_header sets dis_runs_buff again from the depth below.
		if(bit_pp > 1) {
			dis_runs_buff = false;
		}
		else {
			dis_runs_buff = true;
		}
		dis_dib = null;
		dis_runs_ptrs = null;
		lbuff = null;
		scroll_repaint = 0;
		display = new ImageDisplay();
		vsb = null;
		hsb = null;
		fh_stream = null;
		warningCode = new SnbdWarningCode();
		utf8Mode = 0;

		Dib dib = new Dib();
		if(dib==null) return;
		dib.header = new Dib_Head();
		if(dib.header==null) return;
		dib.header.biSize = 40;
		dib.header.biWidth = w;
		dib.header.biHeight = h;
		dib.header.biPlanes = 1;
		dib.header.biBitCount = (short)bit_pp;
		dib.header.biCompression = 0;
		dib.header.biXPelsPerMeter = 300;
		dib.header.biYPelsPerMeter = 300;
		dib.header.biClrUsed = 0;
		dib.header.biClrImportant = 0;
		dib.header.biSizeImage = RasterUtil.getRowBytes(dib.header.biWidth, dib.header.biBitCount) * dib.header.biHeight;
		/* palette images get a default palette */
		if(bit_pp <= 8) {
			dib.pRgb = new Rgbquad[1 << bit_pp];
			for(int i=0; i < 1 << bit_pp; i++) {
				dib.pRgb[i] = new Rgbquad();
			}
			RasterUtil.setFormat(dib, "tiff");
		}
		// If set_header fails, e.g. -19 from the license check, the object has no storage and
		// check_handle reports no image later.
		if(set_header(dib)<0) return;
		if(bit_pp==1) {
			// Each 1-bit row is [16, w, w, w]: byte length 16 for four ints, then boundaries at
			// the width, so the row has no black run.
			int line[] = new int[4];
			line[0] = 16;
			line[1] = w;
			line[2] = w;
			line[3] = w;
			
			for(int i=0; i<h; i++) {
				put_raster(line,i,4);
			}
		}
	}

	/**
	 * Empty image object with defaults: alias 2, threshold 128, PrintStack on, PDF input 200 dpi
	 * at 24 bits. An image is added by a decode, set_header or a conversion.
	 */
	public Snowbnd() {
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_display_transp = 0;
		dis_has_tcolor = 0;		/* transparent color */
		dis_tcolor = 0;
		dis_dib = null;
		dis_dpos = -1;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		dis_orientation = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_handle = 0;
		dis_transparency = 0;
		dis_hPal = 0;
		dis_width = 0;
		dis_height = 0;
		dis_rast_size = 0;
		dis_dpos = -1;
		dis_orientation = 0;
		dis_image_size = 0;
		dis_oldhPal = 0;
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_display_transp = 0;	
		dis_has_tcolor = 0;		
		dis_tcolor = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_mescall = 0;
		dis_DecompXsize = 0;
		dis_DecompYsize = 0;
		dis_DecompXsrect = 0;
		dis_DecompYsrect = 0;
		dis_DecompXerect = 0;
		dis_DecompYerect = 0;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		get_info = 0;
		dis_color_reduce = 0;
		dis_fit_to_width = 0;
		dis_fit_to_height = 0;
		dis_runs_buff = false;
		dis_dib = null;
		dis_runs_ptrs = null;
		lbuff = null;
		scroll_repaint = 0;
		display = new ImageDisplay();
		vsb = null;
		hsb = null;
		fh_stream = null;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		alias = 2;
		alias_quality = 100;
		threshold = 128;
		window_level = false;
		is_applet = false;			  /*do NOT actually using the APPLET */
		decomp_vect = false;
		PrintStack = true;
		old_scroll=false;		

		dis_xs = 0;
		dis_ys = 0;
		dis_xsize = 0;
		dis_ysize = 0;
		dis_crop_xs = dis_crop_ys = 0;
		dis_crop_xe = 0;
		dis_crop_ye = 0;
		pdf_dpi = 200;
		pdf_bits_per_pixel = 24;
		warningCode = new SnbdWarningCode();
		utf8Mode = 0;
	}

	/**
	 * Copy constructor: view, tone and decode state are taken from h, buffers go through ArrayUtil
	 * and a new Dib is built from h's. Scrollbars, the kept stream and the reentry flags start
	 * empty, and warningCode is the same object as in h.
	 */
	public Snowbnd(Snowbnd h) {

		gamma = h.gamma;
		brightnes = h.brightnes; 
		contrast = h.contrast;   
		alias_quality  = h.alias_quality;
		old_scroll= h.old_scroll;		
		alias = h.alias;
		threshold = h.threshold;
	
		dis_xs = h.dis_xs;
		dis_ys = h.dis_ys;
		dis_xsize = h.dis_xsize;
		dis_ysize = h.dis_ysize;
	
		dis_crop_xs = h.dis_crop_xs;
		dis_crop_ys = h.dis_crop_ys;
		dis_crop_xe = h.dis_crop_xe;
		dis_crop_ye = h.dis_crop_ye;
	
		dis_rotate = h.dis_rotate;
	
		PrintStack = h.PrintStack;
		dis_handle = h.dis_handle;
		dis_transparency = h.dis_transparency;
		dis_hPal = h.dis_hPal;
		dis_width = h.dis_width;
		dis_height = h.dis_height;
		dis_rast_size = h.dis_rast_size;
		dis_dpos = h.dis_dpos;
		ydist = h.ydist;
		get_info = h.get_info;
		dpos_error = h.dpos_error;
	
		dis_image_size = h.dis_image_size;
		dis_oldhPal = h.dis_oldhPal;
		dis_x_error = h.dis_x_error;
		dis_y_error = h.dis_y_error;
		dis_x_zoom_error1 = h.dis_x_zoom_error1;
		dis_y_zoom_error1 = h.dis_y_zoom_error1;
		dis_x_zoom_error2 = h.dis_x_zoom_error2;
		dis_y_zoom_error2 = h.dis_y_zoom_error2;
		dis_display_transp = h.dis_display_transp;
		dis_has_tcolor = h.dis_has_tcolor;	/* transparent color */
		dis_tcolor = h.dis_tcolor;
		dis_zoom = h.dis_zoom;
		dis_Decomp_reduction = h.dis_Decomp_reduction;
		dis_mescall = h.dis_mescall;
		dis_DecompXsize = h.dis_DecompXsize;
		dis_DecompYsize = h.dis_DecompYsize;
		dis_DecompXsrect = h.dis_DecompXsrect;
		dis_DecompYsrect = h.dis_DecompYsrect;
		dis_DecompXerect = h.dis_DecompXerect;
		dis_DecompYerect = h.dis_DecompYerect;
		orig_width = h.orig_width;
		orig_height = h.orig_height;
		orig_bits_pix = h.orig_bits_pix;
		in_scroll = h.in_scroll;
		in_display = h.in_display;
		dis_first = h.dis_first;
		dis_color_reduce = h.dis_color_reduce;
		dis_fit_to_width = h.dis_fit_to_width;
		dis_fit_to_height = h.dis_fit_to_height;
		dis_orientation = h.dis_orientation;
		dis_onthefly = h.dis_onthefly;
		dis_flysize = h.dis_flysize;
		dis_runs_buff = h.dis_runs_buff;
		window_level = h.window_level;
		is_applet = h.is_applet;
		overlay = 0; /* on copy we want to reset this flag */
		in_display = 0;
		in_scroll = 0;
		just_scrolled = 0;

		lbuff = ArrayUtil.copyInts(h.lbuff);
		wl_lut8 = ArrayUtil.copyBytes(h.wl_lut8);	
		wl_lut16 = ArrayUtil.copyShorts(h.wl_lut16);
		dis_runs_ptrs = ArrayUtil.copy2DInts(h.dis_runs_ptrs);		
		scratch_buff = ArrayUtil.copyBytes(h.scratch_buff);
		scratch_buff2 = ArrayUtil.copyInts(h.scratch_buff2);
		fh_stream = null;
	
		dis_dib = new Dib(h.dis_dib);
		vsb = null;
		hsb = null;
		display = new ImageDisplay(h.display);
		warningCode = h.warningCode;
		utf8Mode = h.utf8Mode;
		decomp_vect = h.decomp_vect;

		// A failure copying the page info only prints the stack trace and leaves dis_pPage null.
		try {
			dis_pPage = (PDF_PAGE_INFO) ObjectCloner.deepCopy(h.dis_pPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    Container canvas;

    /**
     * Sets the fast conversion flag for output modes 74 and 49.
     */
    public int IMGLOW_set_fast_convert (int fast, int mode) {
        // Only modes 74 and 49 pass the flag on; other modes are ignored and 0 is still returned.
        if ((mode == 74) || (mode == 49))
            ConvertOptions.setFastConvert (fast);

        return 0;
    }

    /**
     * Sets the UTF-8 mode.
     */
    public int IMGLOW_set_UTF_8 (int table) {
        // Nonzero makes every later detection report text, see get_extension.
        utf8Mode = table;
        return 0;
    }

    /**
     * routine to get utf_8 mode
     */
    public int getUtf8Mode () {
        return utf8Mode;
    }

    public int IMGLOW_get_brightness () {
        return brightnes;
    }

    public int IMGLOW_get_contrast () {
        return contrast;
    }

    public int IMGLOW_get_gamma () {
        return gamma;
    }

    /**
     * Detaches both scrollbars from the container and their listeners, closes the kept reader and
     * drops the pixel buffer.
     */
    public void finalize ()
    {
        if (vsb != null) {
            SnowScrollbar v = vsb;
            vsb = null;
            v.removeAdjustmentListener ();
            v.remove (sff);
        }
        if (hsb != null) {
            SnowScrollbar h = hsb;
            hsb = null;
            h.removeAdjustmentListener ();
            h.remove (sff);
        }
        hsb = null;
        vsb = null;
        if (fh_stream != null)
            fh_stream.close();
        fh_stream = null;
        if (dis_dib != null) {
            dis_dib.dib_ptr = null;
            dis_dib = null;
        }
    }

    int OS_check_license ()
    {
        // Runs while SnowGlobals.licenseCheckPending is set. Status 0 shows the evaluation message
        // and tries to activate whichever variant is licensed, returning -19 if that fails; status
        // 1 shows the developer message. On success the pending flag is cleared so later calls
        // return 0 at once.
        if (SnowGlobals.licenseCheckPending != 0) {
            int l_status = 0;
            int permissions = check_license ();
            if (permissions == 0) {
                l_status = 0;
                try {
                    // The dialog is only constructed; when that throws, the text goes to standard
                    // output.
                    MessageBox mb = new MessageBox (null, eval, true);
                } catch (Throwable e) {
                    System.out.println (eval);
                }

                // try to activate the license
                if (SnbdP12.isLicensed()) {
                    l_status = SnbdP12.activate();
                } else if (SnbdPA12.isLicensed()) {
                    l_status = SnbdPA12.activate();
                } else if (SnbdE12.isLicensed()) {
                    l_status = SnbdE12.activate();
                }

                // if cannot activate, then bail
                if (l_status < 0) {
                    try {
                        MessageBox mb = new MessageBox (null, error9gx, true);
                    } catch (Throwable e) {
                        System.out.println (error9gx);
                    }
                    return -19;
                }
            }
            else if (permissions == 1)
            {
                try {
                    MessageBox mb = new MessageBox (null, deval, true);
                } catch (Throwable e) {
                    System.out.println (deval);
                }
            }
            SnowGlobals.licenseCheckPending = 0;  // reset
        }
        return(0);
    }

    private int check_license () 
    {
        // Asks the first licensed variant among SnbdP12, SnbdPA12 and SnbdE12, in that order; 0
        // when none is licensed.
        int returnVal = 0;
        if (SnbdP12.isLicensed()) {
            returnVal = SnbdP12.checkStatus ();
        } else if (SnbdPA12.isLicensed()) {
            returnVal = SnbdPA12.checkStatus ();
        } else if (SnbdE12.isLicensed()) {
            returnVal = SnbdE12.checkStatus ();
        }
        return returnVal;
    }

    private int check_handle () 
    {
        // 0 when an image is loaded: a header plus bytes or run arrays matching dis_runs_buff;
        // vector pages need only the header.
        if (dis_dib == null)
            return (-1);

        if (dis_dib.header == null)
            return(-1);

        if (decomp_vect == false)
        {
            if ((dis_dib.dib_ptr == null) && (dis_runs_buff == false))
                return(-1);

            if ((dis_runs_ptrs == null) && (dis_runs_buff == true))
                return(-1);
        }
        return(0);
    }

    /**
     * Sets window / level properties for an 8 or 16 bit image by building
     * a lookup table.
     * 
     * @param white_level
     *            - low end of the window; if both levels are 0, the
     *            minimum and maximum of the image are used.
     * @param black_level
     *            - high end of the window.
     * @param max_white_level
     *            - 0 turns window / level off.
     * 
     * @return 0 if no error, <0 on error.
     */
    public int IMG_window_level (int white_level, int black_level, int max_white_level){
        int i, val;
        int img_size;

        try{
            if (check_handle () < 0)
                return(-13);

            // Only 8- and 16-bit images; other depths return -21.
            if ((dis_dib.header.biBitCount != 16) && (dis_dib.header.biBitCount != 8))
                return (-21);

            if (max_white_level == 0)
            {
                wl_lut16 = null;
                wl_lut8 = null;
                window_level = false;
                return(0);
            }
            window_level = true;
            img_size = 1<<dis_dib.header.biBitCount;
            // With both levels 0, every pixel is scanned for the minimum and maximum; 16-bit
            // samples are read high byte first.
            if ((white_level == 0) && (black_level == 0))
            {
                white_level = img_size;
                black_level = 0;
                if (dis_dib.header.biBitCount == 16)
                {
                    for (int y = 0;y < dis_dib.header.biHeight;y++)
                    {
                        i = y*dis_rast_size;
                        for (int x = 0;x < dis_dib.header.biWidth;x++)
                        {
                            val = ((dis_dib.dib_ptr[i++] & 0xff) << 8) | ((int)dis_dib.dib_ptr[i++]) & 0xff;
                            if (val > black_level)
                                black_level = val;
                            if (val < white_level)
                                white_level = val;
                        }
                    }
                }
                else if (dis_dib.header.biBitCount == 8)
                {
                    for (int y = 0;y < dis_dib.header.biHeight;y++)
                    {
                        i = y*dis_rast_size;
                        for (int x = 0;x < dis_dib.header.biWidth;x++)
                        {
                            val = (int)dis_dib.dib_ptr[i++]&0xff;
                            if (val > black_level)
                                black_level = val;
                            if (val < white_level)
                                white_level = val;
                        }
                    }
                }
            }
            int range = black_level-white_level;
            if (dis_dib.header.biBitCount == 16)
            {
                /* 16 bit > 8 bit result */
                wl_lut16 = new short[img_size];
                // 16-bit table: f = 65536 / range and output (i - white) * f >> 8, clamped to 0 to
                // 255; e.g. white 1000 and black 5000 give f 16.384, and input 3000 maps to 128.
                double f = (double)img_size/(double)range;
                for (i = 0;i < img_size;i++)
                {
                    val = (int)(((double)(i-white_level))*f)>>8;
                    if (val >= 256) val = 255;
                    if (val < 0) val = 0;
                    wl_lut16[i] = (short)val;
                }
            }
            else if (dis_dib.header.biBitCount == 8)
            {
                wl_lut8 = new byte[img_size];
                for (i = 0;i < img_size;i++)
                {
                    // Example for 8-bit: white 50, black 150 give range 100. Input 80 maps to
                    // (80-50)*256/100 = 76, clamped to 0..255. A range of 0 throws on this
                    // integer division, and the catch returns -38.
                    val = ((i-white_level)*img_size)/(range);
                    if (val > 255) val = 255;
                    if (val < 0) val = 0;
                    wl_lut8[i] = (byte)val;
                }
            }
        }
        catch (Throwable any_err) {
            SnowExceptions(any_err);
            return(-38);
        }
        return(0);
    }

    /**
     * Inverts the bitmap.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_invert_bitmap(){
        try {
            return ImageOps.invertBitmap (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Flips bitmap left and right - Call IMG_flip_bitmapy to flip image top to
     * bottom.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_flip_bitmapx(){
        try {
            return ImageOps.flipBitmapX (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Flips bitmap top to bottom - Call IMG_flip_bitmapx to flip image left to
     * right.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_flip_bitmapy(){
        try {
            return ImageOps.flipBitmapY (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Resizes a bitmap image.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_bitmap (int width, int height){
        try{
            return ImageOps.resizeBitmap (this,width, height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Bicubic resizes a bitmap image.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_bitmap_bicubic (int width, int height){
        try{
            return ImageOps.resizeBitmapBicubic (this,width,height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return(-38);
    }

    /**
     * Creates a thumbnail of the image; images below 24 bits per pixel,
     * except 1 bit, are promoted to 24 bits first.
     * 
     * @param width
     *            pixels to size bitmap to.
     * @param height
     *            pixels to size bitmap to.
     * 
     * @return >= 0 no error, <0 error.
     */
    public int IMG_create_thumbnail(int width, int height){
        int status;
        // Vector pages cannot be thumbnailed: -46.
        if (decomp_vect)
            return (-46);

        try {
            // 1-bit images go straight to a gray resize; other images below 24 bits are promoted
            // to 24 bits in place first, so the stored image changes depth before resizing.
            if (getBitsPerPixel () == 1)
                status = ImageOps.resizeToGray (this,width, height);
            else if (getBitsPerPixel () >= 24)
                status = ImageOps.resizeBitmapBicubic (this,width, height);
            else {
                IMG_promote_24 ();
                status = ImageOps.resizeBitmapBicubic (this,width, height);
            }
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
            status = (-38);
        }
        return status;
    }

    /**
     * Resizes a bitmap image to gray scale.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_to_gray (int width, int height){
        try{
            return ImageOps.resizeToGray (this,width, height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Rotates bitmap by an angle.
     * 
     * @param angle angle in degrees * 100.
     *
     * @return 0 = no error, <0 error.
     */
    public int IMG_rotate_bitmap (int angle) {

        // Vector pages only change the display angle: angle is in hundredths of a degree, e.g.
        // 9000 adds 90 to dis_rotate, wrapping 360 to 0. Without page info the raw value reaches
        // display_angle, which ignores anything but 0, 90, 180 and 270.
        if (decomp_vect) {
            
            if (dis_pPage != null) {
                int angle_delta = angle / 100;
                int page_angle = dis_rotate;
                page_angle = page_angle + angle_delta;
                if (page_angle >= 360)
                    page_angle = page_angle - 360;
                angle = page_angle;  // to position the page correctly
            }
            display_angle (angle);  // on vector does not change bitmap
            return(0);
        }

        try {
            return ImageOps.rotateBitmap (this,angle);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Deskews the bitmap.
     * 
     * @return result of the deskew, or -38 on error.
     */
    public int IMG_deskew_bitmap(int angle){
        try{
            return ImageOps.deskewBitmap (this,angle);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Finds the correction angle to straighten the bitmap for deskew.
     * 
     * @return result of the search, or -38 on error.
     */
    public int IMG_get_deskew_angle (int[] ret_angle, int up_sample_flag, int clip_flag){
        try{
            return ImageOps.getDeskewAngle (this,ret_angle, up_sample_flag, clip_flag);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Despeckles an image.
     * 
     * @return 0 = no error, <0 error
     */
    public int IMG_despeckel_bitmap (int speed){
        try {
            return ImageOps.despeckleBitmap (this,speed);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Despeckles an image.
     * 
     * @return 0 = no error, <0 error
     */
    public int IMG_despeckle_bitmap (int speed){
        try {
            return ImageOps.despeckleBitmap (this,speed);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Erases a rectangle on the bitmap.
     * 
     * @return 0 = no error, <0 for error
     */
    public int IMG_erase_rect (int x, int y, int width, int height, int line_width, int gray, int how){
        try {
            return ImageOps.eraseRect (this, x, y, width, height, line_width, gray, how);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Merges this image with the given image at the given position using
     * the given merge mode.
     * 
     * @return result of the merge, or -38 on error.
     */
    public int IMG_merge_block(Snowbnd bottom, int destX, int destY, int merge_mode){
        try{
            return ImageOps.mergeBlock (bottom,this,destX,destY,merge_mode);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Returns current rotation state.
     * 
     * @return current orientation.
     */
    public int IMGLOW_get_image_orientation (){
        return(dis_orientation);
    }

    /**
     * Sets current rotation state.
     * 
     * @param orientation - display orientation.
     */
    public int IMGLOW_set_image_orientation (int orientation){
        return ImageOrientation.setImageOrientation (orientation);
    }

    /**
     * Sets fit to width in window / bitmap view.
     * 
     * @param status - 0 = off, otherwise on.
     * 
     * @return 0.
     */
    public int fit_to_width (int status){
        // Turning one fit mode on turns the other off and clears the stored zoom, so the next
        // display treats its zoom as changed.
        if (status != 0)
        {
            dis_zoom = 0;
            dis_fit_to_height = 0;
            dis_fit_to_width = 1;
        }
        else
            dis_fit_to_width = 0;
        return (0);
    }

    /**
     * Returns current state of fit to height.
     * 
     * @return 0 = off >0 on.
     */
    public int get_fit_to_height (){
        return (dis_fit_to_height);
    }

    /**
     * Returns current state of fit to width.
     * 
     * @return 0 = off >0 on.
     */
    public int get_fit_to_width (){
        return (dis_fit_to_width);
    }

    /**
     * Sets fit to height in window / bitmap view.
     * 
     * @param status - 0 = off, otherwise on.
     * 
     * @return 0.
     */
    public int fit_to_height (int status){
        if (status != 0)
        {
            dis_zoom = 0;
            dis_fit_to_height = 1;
            dis_fit_to_width = 0;
        }
        else
            dis_fit_to_height = 0;
        return (0);
    }

    /**
     * Returns a copy of a bitmap area.
     * 
     * @param x - coord of top left corner.
     * @param y - coord of top left corner.
     * @param width of the area
     * @param height of the area
     * 
     * @return the area as a new Snowbnd, or null on error.
     */
    public Snowbnd IMG_get_bitmap_block(int x, int y, int width, int  height) {
        // Copies a region into a new Snowbnd: the crop is set to (x, y, width, height), the new
        // object gets a header of that size, and rows are pumped through get_save_raster and
        // put_raster. The crop is restored before each return.
        int s_x = dis_crop_xs;
        int s_y = dis_crop_ys;
        int e_x = dis_crop_xe;
        int e_y = dis_crop_ye;
        try {
    
            dis_crop_xs = x;
            dis_crop_ys = y;
            dis_crop_xe = width;
            dis_crop_ye = height;
    
            Snowbnd snowbnd = new Snowbnd(); // image for the block
    
            // use the block size for the new header
            dis_dib.header.biWidth = width;
            dis_dib.header.biHeight = height;
            if (snowbnd.set_header(dis_dib) < 0)
            {
                dis_dib.header.biWidth = dis_width;
                dis_dib.header.biHeight = dis_height;
                dis_crop_xs = s_x;
                dis_crop_ys = s_y;
                dis_crop_xe = e_x;
                dis_crop_ye = e_y;
                return(null);
            }
            dis_dib.header.biWidth = dis_width;
            dis_dib.header.biHeight = dis_height;
    
            // bytes per row of the block
            int bytes_per_line = RasterUtil.getRowBytes (width, dis_dib.header.biBitCount);
    
            // 1-bit regions go through the run form: get_save_raster returns the byte length,
            // divided by 4 to count ints and increased by 4 for put_raster's copy.
            if (dis_runs_buff)
            {
                int[] buf = new int[dis_width * 5];
    
                for (int i = 0;  i < height;  i++)
                {
                    snowbnd.put_raster (buf, i, get_save_raster (buf, i, bytes_per_line)/4+4);
                }
            }
    
            else
            {
                byte[] buf = new byte[bytes_per_line + 5];  
    
                for (int i = 0;  i < height;  i++)
                {
                    get_save_raster (buf, i, bytes_per_line);
                    snowbnd.put_raster (buf, i, bytes_per_line);
                }
            }
    
            dis_crop_xs = s_x;
            dis_crop_ys = s_y;
            dis_crop_xe = e_x;
            dis_crop_ye = e_y;
            return(snowbnd);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
            dis_crop_xs = s_x;
            dis_crop_ys = s_y;
            dis_crop_xe = e_x;
            dis_crop_ye = e_y;
        }
        return(null);
    }

    /**
    * This method shifts the bitmap by the amount specified
    * does not rotate
    * 
    * @param shift_to_left - number of pixels to move left
    * @param shift_to_up - number of pixels to move top
    * 
    * @return 0 if succeeded
    *       otherwise, java error number
    */
   public int IMG_shift_bitmap(int shift_to_left, int shift_to_up){
           try{
                   return ImageOps.shiftBitmap (this,shift_to_left,shift_to_up);
           } catch (Throwable any_err) {
                   SnowExceptions(any_err);
           }
           return(-38);
   } //for debug purposes

	public int IMGLOW_get_raster(int row, byte[] buf) {
		// Reads one full image row whatever the crop by widening the crop to the whole image for
		// the call; row is clamped to 0 to height-1. Returns get_save_raster's result, 0 for byte
		// rows.
		try {
			if (check_handle() < 0)
				return -13;
			int cxs, cxe, cys, cye, rows;
			cxs = dis_crop_xs;
			cys = dis_crop_ys;
			cxe = dis_crop_xe;
			cye = dis_crop_ye;
			dis_crop_xs = 0;
			dis_crop_ys = 0;
			dis_crop_xe = dis_dib.header.biWidth;
			dis_crop_ye = dis_dib.header.biHeight;
			if (row < 0)
				row = 0;
			if (row >= dis_dib.header.biHeight)
				row = dis_dib.header.biHeight - 1;
			rows = get_save_raster(buf, row, RasterUtil.getRowBytes(dis_dib.header.biWidth,
					dis_dib.header.biBitCount));
			dis_crop_xs = cxs;
			dis_crop_ys = cys;
			dis_crop_xe = cxe;
			dis_crop_ye = cye;
			return rows;
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_put_raster(int row, byte[] buf) {
		try {
			if (check_handle() < 0)
				return -13;
			// Row indexes are clamped, so a row out of range overwrites the first or last row.
			if (row < 0)
				row = 0;
			if (row >= dis_dib.header.biHeight)
				row = dis_dib.header.biHeight - 1;
			return put_raster(buf, row, RasterUtil.getRowBytes(dis_dib.header.biWidth,
					dis_dib.header.biBitCount));
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_fill_bitmap_pattern(int cf_r, int cf_g, int cf_b, int ref_r,
			int ref_g, int ref_b, int r, int g, byte[] pattern) {
		try {
			return ColorOps.fillBitmapPattern(this, cf_r, cf_g, cf_b, ref_r, ref_g,
					ref_b, r, g, pattern);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_rgb_to_cmyk() {
		try {
			return ColorOps.rgbToCmyk(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_promote_24() {
		try {
			return ColorOps.promote24(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_promote_8() {
		try {
			return ColorOps.promote8(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_diffusion_mono() {
		try {
			return ColorOps.diffusionMono(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_thresh_mono() {
		try {
			return ColorOps.threshMono(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_set_comp_quality(int quality) {
		try {
			return JpegOptions.setCompQuality(quality);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_set_jpg_interleave(int horiz, int vert) {
		try {
			return JpegOptions.setJpgInterleave(horiz, vert);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	/**
	 * Returns -2 for a null name or a failed open.
	 */
	public int IMGLOW_get_filetype(String filename) {
		if (filename == null)
			return -2;
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		if (reader.status < 0)
			return -2;

		int gf = get_filetype(reader);
		reader.close();
		return gf;
	}

	public int IMGLOW_get_filetype(DataInputStream stream) {
		if (stream == null)
			return -2;
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(stream, 0);
		if (reader.status < 0)
			return -2;
		return get_filetype(reader);
	}

	/**
	 * Maps the detected extension to a type code. For TIFF the compression tag (259) refines the
	 * code, and for IMT byte 4 of the header selects 42, 2042 or 1042. Unmatched extensions keep
	 * -7.
	 */
	private int get_filetype(MultiSourceReader reader) {
		int filetype = -7;
		try {
			String mode = new String("          ");
			mode = get_extension(reader, 0);

			if (mode.equals(".tif")) {
				int[] compression = new int[2];
				// Compression values not listed leave filetype as getTiffTag's own return value.
				filetype = TiffReader.getTiffTag(reader, 259, compression, null, 20, 0);
				int comp = compression[0];
				// map the TIFF compression tag to a file type code
				switch (comp){
					case 1:
						filetype = 0;
						break;
					case 2:
						filetype = 7;
						break;
					case 3:
						filetype = 8;
						break;
					case 5:
						filetype = 9;
						break;
					case 4:
						filetype = 10;
						break;
					case 32773:
						filetype = 16;
						break;
					case 45:
						filetype = 17;
						break;
					case 6:
						filetype = 40;
						break;
					case 7:
						filetype = 73;
						break;
					case 32010:
						filetype = 46;
						break;
					case 32008:
						filetype = 47;
						break;
				}
			} else if (mode.equals(".bmp")) {
				filetype = 1;
			} else if (mode.equals(".jpg")) {
				filetype = 13;
			} else if (mode.equals(".cal")) {
				filetype = 18;
			} else if (mode.equals(".eps")) {
				filetype = 14;
			} else if (mode.equals(".ica")) {
				filetype = 24;
			} else if (mode.equals(".mca")) {
				filetype = 49;
			} else if (mode.equals(".gif")) {
				filetype = 4;
			} else if (mode.equals(".dcm")) {
				filetype = 55;
			} else if (mode.equals(".png")) {
				filetype = 43;
			} else if (mode.equals(".jed")) {
				filetype = 56;
			} else if (mode.equals(".pdf")) {
				filetype = 59;
			} else if (mode.equals(".pcl")) {
				filetype = 57;
			} else if (mode.equals(".txt")) {
				filetype = 38;
			} else if (mode.equals(".htm")) {
				filetype = 82;
			} else if (mode.equals(".msg")) {
				filetype = 89;
			} else if (mode.equals(".doc")) {
				filetype = 86;
			} else if (mode.equals(".ppt")) {
				filetype = 85;
			} else if (mode.equals(".docx")) {
				filetype = 93;
			} else if (mode.equals(".xlsx")) {
				filetype = 95;
			} else if (mode.equals(".rtf")) {
				filetype = 87;
			} else if (mode.equals(".xls")) {
				filetype = 84;
			} else if (mode.equals(".dwg")) {
				filetype = 90;
			} else if (mode.equals(".dxf")) {
				filetype = 91;
			} else if (mode.equals(".imt")) {
				// get the version info
				byte[] array = new byte[20];
				reader.seek(0, 0);
				reader.readBytes(array, 0, 20);
				if (array[4] == (byte) 1) {
					filetype = 42;
				} else if (array[4] == (byte) 2) {
					filetype = 2042;
				} else if (array[4] == (byte) 3) {
					filetype = 1042;
				}
			}

			reader.close();
		} catch (Throwable o) {
			SnowExceptions(o);
			filetype = -38;
		}
		return filetype;
	}

	public int IMGLOW_get_pages(String filename) {
		if (filename == null)
			return (-2);
		// get_pages closes the reader on every path.
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		if (reader.status < 0) {
			reader.close();
			return (-2);
		}
		return get_pages(reader);
	}

	/**
	 * Returns 1 for single-page formats, otherwise the count from the format's reader; text counts
	 * come from ascii.decodeAll on this object.
	 */
	int get_pages(MultiSourceReader reader) {
		String mode = new String("          ");

		try {
			int pages;
			mode = get_extension(reader, 0);
			pages = 1;
			if (mode.equals(".tif")) {
				pages = TiffReader.countPages(reader);
			} else if (mode.equals(".ica")) {
				pages = IcaReader.getPageCount(reader);
			} else if (mode.equals(".mca")) {
				pages = IcaReader.getPageCount(reader);
			} else if (mode.equals(".pdf")) {
				pages = PdfReader.getPageCount(reader); // return pdf page num via reader;
			} else if (mode.equals(".pcl")) {
				pages = PclReader.getPageCount(reader);
			} else if (mode.equals(".htm")) {
				pages = HtmlReader.getPageCount(reader, this);
			} else if (mode.equals(".txt")) {
				pages = ascii.decodeAll(reader, this);
			} else if (mode.equals(".msg")) {
				pages = MsgExtractor.detect(reader);
			} else if (mode.equals(".rtf")) {
				pages = RtfExtractor.detect(reader);
			} else if (mode.equals(".ppt")) {
				pages = DecodeStatus.errorStatus(reader);
			} else if (mode.equals(".doc")) {
				pages = doc.checkStub(reader, this);
			} else if (mode.equals(".xls")) {
				pages = XlsExtractor.successCode(reader, this);
			} else if (mode.equals(".dcx")) {
				pages = DcxReader.getPageCount(reader);
			} else if (mode.equals(".docx")) {
				pages = OoxmlDecoder.getPages(reader, this, 93);
			} else if (mode.equals(".xlsx")) {
				pages = OoxmlDecoder.getPages(reader, this, 95);
			} else if (mode.equals(".ooxml")) {
				pages = OoxmlDecoder.getPages(reader, this, -1);
			}
			reader.close();
			return pages;
		} catch (Throwable o) {
			SnowExceptions(o);
			reader.close();
			return (-38);
		}
	}

	public int IMGLOW_get_pages(DataInputStream stream) {
		if (stream == null)
			return (-2);
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(stream, 0);
		if (reader.status < 0) {
			return (-2);
		}
		return get_pages(reader);
	}

	/**
	 * Shared catch handler: prints the trace when PrintStack is true and never rethrows; most
	 * callers then return -38.
	 */
	void SnowExceptions(Throwable c) {
		if (PrintStack)
			c.printStackTrace();
	}

	public int IMGLOW_set_gamma(int g) {
		// Accepts 0 to 399; a value out of range returns -5 and keeps the old gamma.
		if (g >= 0 && g < 400) {
			gamma = g;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_set_contrast(int c) {
		// Accepts -127 to 127; a value out of range returns -5 and keeps the old contrast.
		if (c >= -127 && c < 128) {
			contrast = c;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_set_brightness(int b) {
		// Accepts -128 to 127; a value out of range returns -5 and keeps the old brightness.
		if (b >= -128 && b < 128) {
			brightnes = b;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_get_tiff_tag(int tag, int size, int[] value, String filename,
			byte[] ascii, int page) {
		if (filename == null) {
			return (-2);
		}
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		int rc;
		String mode = new String("          ");
		mode = get_extension(reader, 0);
		// Tags are read from TIFF pages, or through AfpReader for MCA sources; other types return
		// -7.
		if (mode.equals(".tif")) {
			rc = TiffReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else if (mode.equals(".afp")) {
			rc = AfpReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else if (mode.equals(".mca")) {
			rc = AfpReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else {
			rc = -7;
		}
		reader.close();
		return rc;
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_extract_page()
	 * <p>
	 * This routine extracts the specified page from the stream.
	 * <p>
	 */
	public byte[] IMGLOW_extract_page(String in_name,int pagenum, int rs[])
	{
		MultiSourceReader is = null;

		byte new_file[];
		new_file = null;
		if(in_name == null)
		{
			 rs[0] = -4;
			return (null);
		}
		try {
			is = new MultiSourceReader();
			is.open(in_name,0);
			if(is.status < 0)
			{
				rs[0] = -3;
				return(null);
			}

			String fExts = new String("          ");
			fExts = get_extension(is,0);

			// Only TIFF and PDF pages are extracted; for other types null is returned and rs keeps
			// the caller's value.
			if(fExts.equals(".tif"))
				new_file = TiffFormat.extractTiffPage(is,pagenum,rs);
			else if(fExts.equals(".pdf"))
				new_file = itext.extract_page(is,pagenum,rs);
		} catch (Throwable t) {
			SnowExceptions(t);
			rs[0] = -38;
			if (is != null)
				is.close();
			return null;
		}

		is.close();

		return(new_file);
	}

	public byte[] IMGLOW_extract_page(DataInputStream is_is,int pagenum, int rs[])
	{
		MultiSourceReader is;

		// init variables
		byte new_file[];
		new_file = null;

		if(is_is == null)
		{
			 rs[0] = -4;
			return (null);
		}
		try {
			is = new MultiSourceReader();
			is.open(is_is,0);
			if(is.status < 0)
			{
				rs[0] = -3;
				return(null);
			}

			String fExts = new String("          ");
			fExts = get_extension(is,0);

			if(fExts.equals(".tif"))
				new_file = TiffFormat.extractTiffPage(is,pagenum,rs);
			else if(fExts.equals(".pdf"))
				new_file = itext.extract_page(is,pagenum,rs);
		} catch (Throwable t) {
			SnowExceptions(t);
			rs[0] = -38;
			return null;
		}

		is.close();

		return(new_file);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_append_page()
	 * <p>
	 * This routine appends the pages specified in the byte array to the specified aux file.  If
	 * it is a multipage file then all the pages are added.
	 * <p>
	 */
	public int IMGLOW_append_page(String out_name,byte buf[],int pagenum)
	{
		MultiSourceReader os;

		int rs = 0;
		if(out_name == null)
			return(-4);
		try {
		os = new MultiSourceReader();
		if(pagenum != 0x003b)	// 0x3b selects a PDF aux file
		{
			// TIFF path: an existing file is reopened with mode 1 after a mode 3 probe, otherwise
			// created with mode 2, and appendTiffPage adds the pages in buf.
			if(os.open(out_name,3) != -1)
			{
				rs = os.open(out_name,1);
				if(rs < 0)
					return(-6);
			}
			else
			{
				rs = os.open(out_name,2);
				if(rs < 0)
					return(-6);
			}
	
			rs = TiffFormat.appendTiffPage(os,buf);
		}
		else
		{
			byte prev_buf[];
			prev_buf = null;
			// PDF path: an existing file is read whole into prev_buf, then the file is recreated
			// with mode 2 and itext.append_page writes the old and new pages together.
			if(os.open(out_name,3) != -1)	// Does file exists already ?
			{
				os.open(out_name,1);
				prev_buf = new byte[os.length];
				os.readBytes(prev_buf,0,os.length);
			}
	
			os.close();
	
			os = new MultiSourceReader();
			os.open(out_name,2);
			rs = itext.append_page(os,prev_buf,buf);
		}
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
		os.close();

		return(rs);
	}

	public int IMGLOW_append_page(DataInputStream os_os,byte buf[],int pagenum)
	{
		MultiSourceReader os;
		int rs = 0;

		if(os_os == null)
			return(-4);
		try {
			os = new MultiSourceReader();
			os.open(os_os,0);
			if(os.status < 0)
				return(-3);

			// The stream form handles TIFF only; for the PDF code rs stays 0.
			if(pagenum != 0x003b)	// 0x3b selects a PDF aux file
			{
				rs = TiffFormat.appendTiffPage(os,buf);
			}
		} catch (Throwable t) {
			 SnowExceptions(t);
			 return -38;
			}
		os.close();

		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_tiff_tag()
	 * <p>
	 * This routine sets the specified tag
	 * <p>
	 */
	public int IMGLOW_set_tiff_tag(int Handle,int tag,int dt,byte data[])
	{
		int rs = 0;
		try {
		rs = TiffTagWriter.setTiffTag(Handle,tag,dt,data);
		} catch (Throwable t) {
			 SnowExceptions(t);
			 return -38;
			}
		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_get_tiff_tag()
	 * <p>
	 * This routine gets the specified tag
	 * <p>
	 */
	public int IMGLOW_get_tiff_tag(
								   int tag,
								   int pagenum,
								   int data_type_length[],
								   DataInputStream is_is,
								   byte data[],
								   int page_size
								   )
	{
		int rs = 0;

		if(is_is == null)
			return(-2);

		MultiSourceReader is = new MultiSourceReader();
		is.open(is_is,0);

		String fExts = new String("          ");
		fExts = get_extension(is,0);

		if(fExts.equals(".tif"))
			rs = TiffReader.getTiffTag(is,tag,data_type_length,data,page_size,pagenum);
		else if(fExts.equals(".afp"))
			rs = AfpReader.getTiffTag(is,tag,data_type_length,data,page_size,pagenum);
		else if(fExts.equals(".mca"))
			rs = AfpReader.getTiffTag(is,tag,data_type_length,data,page_size,pagenum);
		else	// Unidentified extension
			rs = -7;

		is.close();

		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_decompsize()
	 * <p>
	 * This routine sets the decompression size for all pages being decompressed.
	 * <p>
	 */
	public int IMGLOW_set_decompsize(int Xsize,int Ysize)
	{
		// Negative sizes become 0; set_header scales only when both sizes are nonzero.
		if(Xsize<0)
			Xsize = 0;
		if(Ysize<0)
			Ysize = 0;

		dis_DecompXsize = Xsize;
		dis_DecompYsize = Ysize;

		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_decomp_rect()
	 * <p>
	 * This routine sets the decompression rectangle for all pages being decompressed.
	 * <p>
	 */
	public int IMGLOW_set_decomp_rect(int Xsize,int Ysize,int Xesize,int Yesize)
	{
		if(Xsize<0)
			Xsize = 0;
		if(Ysize<0)
			Ysize = 0;
		// Negative extents are made positive and negative origins become 0.
		if(Xesize<0)
			Xesize = -Xesize;
		if(Yesize<0)
			Yesize = -Yesize;

		dis_DecompXsrect = Xsize;
		dis_DecompYsrect = Ysize;
		dis_DecompXerect = Xesize;
		dis_DecompYerect = Yesize;

		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_overlay_path()
	 * <p>
	 * This routine enables/disables the overlay layers.
	 * <p>
	 */
	public int  IMGLOW_set_overlay_path(String over_path)
	{
		if(over_path == null)
		{
			// null toggles bit 0 of overlay; a path clears the flag and is handed to AfpFormat.
			overlay = overlay ^ 0x1;
		}
		else
		{
			overlay = 0;
			AfpFormat.setOverlayPath(over_path);
		}

		return(0);
	}

	public int IMGLOW_set_fontmap_path(String fontmap_path)
	{
		AfpFormat.setFontmapPath(fontmap_path);

		return(0);
	}

	public int IMGLOW_set_pdf_fontpath(String pdf_fontpath)
	{
		PdfFonts.setPdfFontPath(pdf_fontpath);

		return(0);
	}

	public int IMGLOW_set_fontmap(byte font_map[],int Size)
	{
		AfpFormat.setFontmap(font_map,Size);

		return(0);
	}

	public int IMGLOW_set_overlay_parameters(String mra_file)
	{
		AfpFormat.setOverlayParameters(mra_file);

		return(0);
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_get_fileinfo()
	 * <p>
	 * This routine gets the specified pagenums parsing values.
	 * <p>
	 */
	public int IMGLOW_get_fileinfo(String in_name,int pagenum)
	{
		MultiSourceReader is;
		int rs;

		is =  new MultiSourceReader();
		// Runs a header-only decode with get_info 1: set_header stores size and depth, then
		// returns -18, which becomes 0 here. The PDF header path returns -1 instead, which is
		// passed through.
		is.open(in_name,0);
		if(is.status < 0)
			return(-2);

		get_info = 1;
		rs = decompress_bitmap(is,0,pagenum,this);
		is.close();
		get_info = 0;
		if(rs == -18)
			return(0);
		return(rs);
	}

	public int IMGLOW_get_fileinfo(DataInputStream is_is,int pagenum)
	{
		MultiSourceReader is;

		is =  new MultiSourceReader();
		is.open(is_is,0);
		if(is.status < 0)
			return(-2);

		get_info = 1;
		// The stream form ignores the decode result and returns 0 after a successful open.
		decompress_bitmap(is,0,pagenum,this);
		is.close();
		get_info = 0;
		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_pdf_input()
	 * <p>
	 * This routine sets the pdf_input parameters ( dpi and bits_per_pixel ).
	 * <p>
	 */
	public int IMGLOW_set_pdf_input(int dpi,int bpp)
	{
		pdf_dpi = dpi;
		pdf_bits_per_pixel = bpp;
		return(0);
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_pcl_input()
	 * <p>
	 * This routine sets the pcl_input parameters ( dpi and bits_per_pixel ).
	 * <p>
	 */
	public int IMGLOW_set_pcl_input(int dpi,int bpp)
	{
		return(PclFormat.setInput(dpi,bpp));
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_document_input()
	 * <p>
	 * This routine sets the document input parameters for the given handle type.
	 * <p>
	 */
	public int IMGLOW_set_document_input(int doc_enc_scheme,int bpp,int HandleFlag)
	{
		// Dispatches on the handle type: several codes go to doc.sizeStub, others to AfpFormat,
		// PclFormat or IMGLOW_set_pdf_input. The two OOXML codes validate the mode and also set
		// the PDF input; unknown codes give -7.
		if(HandleFlag == 0x56)
			return(doc.sizeStub(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x54)
			return(doc.sizeStub(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x57)
			return(doc.sizeStub(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x4a) || (HandleFlag == 0x31))
			return(AfpFormat.setInput(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x39) || (HandleFlag == 0x4c))
			return(PclFormat.setInput(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x3b) || (HandleFlag == 0x4f))
			return(IMGLOW_set_pdf_input(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x55)
			return(doc.sizeStub(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x5D)
		{
			int rs;

			 rs = OoxmlDecoder.validateMode(doc_enc_scheme,bpp);

			 IMGLOW_set_pdf_input(doc_enc_scheme,bpp);

			 return(rs);
		}
		else if(HandleFlag == 0x5F)
		{
			int rs;

			 rs = OoxmlDecoder.validateModeAlt(doc_enc_scheme,bpp);

			 IMGLOW_set_pdf_input(doc_enc_scheme,bpp);

			 return(rs);
		}
		else
			return(-7);
	}

	public int IMGLOW_set_msg_render_preference(int preference)
	{
		return(MsgExtractor.accepts(preference));
	}

	public int IMGLOW_set_ooxml_intermediate_format(int type,int format)
	{
		return(OoxmlDecoder.setFormat(type,format));
	}

	public int IMGLOW_set_ooxml_license(String  lic) {
		return OoxmlLicense.setLicense(lic);
	}

	public int IMGLOW_set_pdf_output(int dpi, int bpp) {
		return DocumentWriter.setPdfOutput(dpi, bpp);
	}

	public int IMGLOW_set_ascii_attributes(int ascii_page_width, int ascii_page_height,
						   int ascii_row_height, int ascii_char_width,
						   int ascii_row_count, int ascii_col_count,
						   int ascii_color_row_height, int ascii_color_char_width,
						   int ascii_color_row_count, int ascii_color_col_count,
						   int ascii_average_intensity, int ascii_selection_intensity,
						   boolean ascii_horizontal_offset, boolean ascii_low_frequency_rows,
						   String	ascii_brightness_map, int ascii_brightness_map_size,
						   double ascii_25D_offset_b_over_d) {

		ascii.configure(ascii_page_width, ascii_page_height,
				ascii_row_height, ascii_char_width,
				ascii_row_count, ascii_col_count,
				ascii_color_row_height, ascii_color_char_width,
				ascii_color_row_count, ascii_color_col_count,
				ascii_average_intensity, ascii_selection_intensity,
				ascii_horizontal_offset, ascii_low_frequency_rows,
				ascii_brightness_map, ascii_brightness_map_size, ascii_25D_offset_b_over_d);
		return 0;
	}

	public SNBD_SEARCH_RESULT [] IMGLOW_search_text (byte  []doc_buff, String text,
					 int attributes, int [] return_code) {

		// return_code is preset to -42, so it keeps that value unless the search sets it.
		return_code [0] = -42;
		return tsearch.return_search_rect(doc_buff, text, attributes, return_code);
	}

	public byte []
	internal_extract_text (MultiSourceReader   input_source,
							  int   [] buffer_len,
							  int   [] return_code,
							  int  attributes  ) {
	byte  [] buf_ret = null;
	String extension;
	int status = 0;

		// -2 when the reader reports a negative length.
		if (input_source . length < 0) {
			return_code [0] = -2;
			return null;
		}
		extension = new String("          ");
		extension = get_extension(input_source, 0);
		// Text comes from a format-specific extractor that fills buffer_len and return_code; other
		// types set -7 and return null. The reader is closed in both cases.
		if (extension.equals(".mca")) 
			buf_ret = McaExtractor.extractText(this, input_source,
						attributes, buffer_len, return_code);
		else if (extension.equals(".rtf")) 
			buf_ret = RtfExtractor.extract(input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".doc")) 
			buf_ret = doc.decodeStub(this,input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".xls")) 
			buf_ret = XlsExtractor.readBytes(this,input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".ppt")) 
			buf_ret = DecodeStatus.errorBytes(this, input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".pcl")) 
			buf_ret = PclExtractor.extractText(input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".pdf")) 
			buf_ret = PdfExtractor.renderPageBytes(input_source,
					attributes, pdf_dpi, pdf_bits_per_pixel,
					buffer_len, return_code);
		else if (extension.equals(".msg")) 
			buf_ret = MsgExtractor.extract(input_source,
					attributes, buffer_len, return_code);
		else
			return_code [0] = -7;
		input_source . close();
		if (status > 0) {
			return_code [0] = 0; 
		}
		return buf_ret;
	}
	/*	------------------------------------------------------------
	*
	*       function. IMGLOW_extract_text
	*	------------------------------------------------------------
	*/

	public byte []  IMGLOW_extract_text (String fname, int   [] buffer_len,
							 int   [] return_code,
							 int  type) {

	MultiSourceReader input_source = null;

		// Null arguments return null, with -1 in return_code when that array exists.
		if ((fname == null) || (return_code == null) || (buffer_len == null)){
			/* return dummy values */
			if (return_code != null) {
				return_code [0] = -1;
			}
			return null;
		}
		input_source = new MultiSourceReader();
		input_source . open( fname, 0 );
		return internal_extract_text(input_source, buffer_len, return_code, type);
		
	}

	public byte []  IMGLOW_extract_text (DataInputStream jin, int   [] buffer_len,
							 int   [] return_code,
							 int  type) {
	MultiSourceReader input_source = null;
	
		
		if ((jin == null) || (return_code == null) ||
				(buffer_len == null))
		{
			/* return dummy values */
			if (return_code != null) {
				return_code [0] = -1;
			}
			return null;
		}
		input_source = new MultiSourceReader();
		input_source . open( jin, 0 );
		return internal_extract_text(input_source, buffer_len, return_code,   type);
	}


	/*	------------------------------------------------------------
	*
	*	function. image filters
	*	------------------------------------------------------------
	*/
	public int IMG_antique_effect () {
		try {
			return ImageFilters.antiqueEffect(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_color_gray () {
		try {
			return ImageFilters.colorGray(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_remove_red_eye (int x, int y, int wid, int hei) {
		try {
			return ImageFilters.removeRedEye(this, x, y, wid, hei);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_histogram_equalize () {
		try {
			return ImageFilters.histogramEqualize(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}
	
	/*	------------------------------------------------------------
	*
	*	function. IMGLOW_get_server_license
	*	------------------------------------------------------------
	*/

	public static String IMGLOW_get_server_license() {
	byte  [] key = null;
	byte  [] shorten_key = null;
	int len = 0;
	int i;

		/* the key ends at the first NUL or blank byte,
		* at most 128 bytes are taken
		*/
		if (SnbdE12 . isAvailable()) {
			// Returns the key of the first available variant as text: bytes up to the first 0 or
			// space, at most 128; null when no variant is available.
			key = SnbdE12 . getKey();
		}
		else if (SnbdP12 . isAvailable()) {
			key = SnbdP12 . getKey();
		}
		else if (SnbdPA12 . isAvailable()) {
			key = SnbdPA12 . getKey();
		}
		else {
			return null;
		}
		
		while ((key [len] != 0) && (key [len] != ' ') && (len < 128)) {
			len ++;
		}
		shorten_key = new byte [len + 1];
		for (i = 0; i < len; i ++) {
			shorten_key [i] = key [i];
		}
		return new String(shorten_key, 0, len);
	}


	/*	------------------------------------------------------------
	*
	*	function. IMGLOW_set_imnet_page_size
	*	------------------------------------------------------------
	*/
	public int IMGLOW_set_imnet_page_size (int pageSizeID, int pageWidth, int pageHeight) {
		try {
			ImnetPage.setPageSize(pageSizeID, pageWidth, pageHeight);
			return 0;
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}
	static boolean
	is_j2k   (byte [] data) {

		// Three patterns: a fixed 6-byte start, the two bytes 0xFF 0x4F, or 0x4F at byte 1 with
		// 0x51 at byte 3 whatever byte 0 holds.
		if  ((data [0] == 0x00) && (data [1] == 0x00) &&
				(data [2] == 0x00) && (data [3] == 0x0c) &&
				(data [4] == 0x6a) && (data [5] == 0x50))
			return true;
		else if  ((data [0] & 0xff) == 0xff &&
					(data [1] & 0xff) == 0x4f)
			return true;
		else if  ((data [1] == 0x4f) &&
					(data [3] == 0x51))
			return true;
		else
			return false;
	}
	/*	------------------------------------------------------------
	*	function IMGLOW_write_tiff_stream	onto a file
	*	IMGLOW_write_tiff_stream             to buffer
	*	------------------------------------------------------------
	*/
	public int IMGLOW_write_tiff_stream (Dib_Head  pattern,
						 byte [] buf, int buf_size,
						 int   compression, String output_file       ) {
	MultiSourceReader dest = null;
	int     ret_code = 0;

		// Writes raw pixel data described by pattern as TIFF. An existing file is reopened with
		// mode 1 after a mode 3 probe, a new one is created with mode 2; -6 if opening fails, -4
		// for a null name.
		if (output_file == null) {
			return -4;
		}
		dest = new MultiSourceReader();
		if (dest . open (output_file, 3) == -1) {
			if (dest . open (output_file, 2) < 0) {
				/* open failed */
				ret_code = -6;
				return ret_code;
			}
		}
		else {
			if (dest . open (output_file, 1) < 0) {
				/* open failed */
				ret_code = -6;
				return ret_code;
			}
		}
		
		ret_code = TiffWriter.write (dest,	pattern, compression, 
						buf, buf_size );
		dest . close();
		return ret_code;
	}

	/*	--------------------------------------------------------------
	*
	*	IMGLOW_write_tiff_stream (to buffer)
	*	--------------------------------------------------------------
	*/
	public int IMGLOW_write_tiff_stream (
						 Dib_Head  pattern,
						 byte [] buf, int buf_size, int compression,
						 byte  []output_buffer) {

	MultiSourceReader dest = null;
	int     ret_code = 0;

		// The buffer form writes into output_buffer from offset 0 and returns TiffWriter's code.
		if (output_buffer == null) {
			return -4;
		}
		dest = new MultiSourceReader();
		dest . setBuffer (output_buffer, 0, 3);
		ret_code = TiffWriter.write(dest, pattern, 
						compression, buf, buf_size );
		dest . close();
		return ret_code;
	}
	/*	--------------------------------------------------------------
	*
	*       IMG_save_document
	*
	*	to file
	*	to memory
	*
	*	--------------------------------------------------------------
	*/
	public int
	IMG_save_document (String  file_name,
					byte [] out_buffer,
					int  type) {

	MultiSourceReader source = null;
	int rc = 0;

		// Only type 59 is supported (-7 otherwise); the file is opened like the other writers and
		// deleted when DocumentWriter.save fails.
		if (file_name == null) {
			return -2;
		}
		if (type != 59) {
			return -7;
		}
		source = new MultiSourceReader();
		if (source . open (file_name, 3) == -1) {
			if (source . open (file_name, 2) < 0) {
				/* open failed */
				rc = -6;
				return rc;
			}
		}
		else {
			if (source . open (file_name, 1) < 0) {
				/* open failed */
				rc = -6;
				return rc;
			}
		}
		rc = DocumentWriter.save(source, out_buffer);
		source . close();
		if (rc < 0) {
			/* delete created file.
			*  Note that we are not interested in return.
			*/
			source . delete (file_name); 
		}
		return rc;
	}
	public int
	IMG_save_document (byte [] in_buffer,
					byte [] out_buffer,
					int  type ) {

	MultiSourceReader source = null;

		// The buffer form also needs a loaded image (-13 otherwise) and writes into in_buffer from
		// offset 0.
		if (in_buffer == null) {
			return -2;
		}
		if (type != 59) {
			return -7;
		}
		else if (check_handle() < 0) {
			return -13;
		}
		source = new MultiSourceReader();
		source . setBuffer(in_buffer, 0, 3);

		return DocumentWriter.save(source, out_buffer);
	}
	public SnbdWarningCode IMGLOW_get_warnings() {
		// The warning list is returned as is; decompress_bitmap clears it at the start of each
		// decode.
		return warningCode;
	}
	
	public void IMGLOW_add_warning(int warning_type) {
		warningCode.addWarningCode(warning_type);
	}
	
	public void reset_warnings() {
		warningCode.getWarningCodes().removeAllElements();
	}
	static Class class$(String className) {
		// Looks a class up by name and turns a missing class into NoClassDefFoundError.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
