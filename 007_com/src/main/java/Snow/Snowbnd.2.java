package Snow;

import java.io.Serializable;

public class Snowbnd implements Serializable {
    int gamma;
    int brightnes;
    int contrast;
    public int dis_crop_xs;
    public int dis_crop_ys;
    public int dis_crop_xe;
    public int dis_crop_ye;
    public int dis_width;
    public int dis_height;
    int dis_rast_size;
    boolean dis_runs_buff;
    public int[][] dis_runs_ptrs;
    public Dib dis_dib;
    ImageDisplay display;

    public int IMG_save_bitmap(String fileName, int format) {
        int retval = 1;
        MultiSourceReader reader;
        String ext;

        // A negative handle check returns -13 before any file is opened or created.
        if (this.check_handle() < 0) {
            return -13;
        }

        new String("          ");
        Snowbnd tid = this;
        retval = 1;

        reader = new MultiSourceReader();

        // format -1: derive the format from the file extension
        if (format == -1) {
            // Matching is exact and case-sensitive. A name with no dot yields the whole name, and
            // an unmatched extension leaves format at -1, which save_bitmap rejects with -7.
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

        if ((format == 0) || (format == 7) || (format == 8)
                || (format == 10) || (format == 11) || (format == 16)
                || (format == 9) || (format == 40) || (format == 46) || (format == 47)
                || format == 49 || format == 51 || format == 59 || format == 73
                || format == 74 || format == 66 || format == 57 || format == 88) {

            reader = new MultiSourceReader();

            // For these formats the file is first opened with mode 3. If that succeeds it is
            // reopened with mode 1, otherwise with mode 2.
            if (reader.openFile(fileName, 3) != -1L) {
                retval = reader.openFile(fileName, 1);
            } else {
                retval = reader.openFile(fileName, 2);
            }

            if (retval < 0L) {
                return -6;
            }
        } else if ((retval = reader.openFile(fileName, 2)) < 0L) {
            return -6;
        }

        retval = save_bitmap(reader, format, tid);

        reader.close();

        // A failed encode deletes the target file so no partial output remains.
        if (retval < 0) {
            reader.deleteFile(fileName);
        }
        return retval;
    }

    public int IMG_save_bitmap(byte[] buffer, int format) {
        int retval;

        if ((retval = this.check_handle()) < 0) {
            return -13;
        }

        new String("          ");
        Snowbnd tid = this;

        retval = 1;

        MultiSourceReader reader = new MultiSourceReader();

        reader.setSource(buffer, 0, 3);

        retval = save_bitmap(reader, format, tid);

        reader.close();

        return retval;
    }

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

        // The encoder writes into a new buffer of len bytes. On success the reader's data array is
        // returned, otherwise null.
        reader.setSource(new byte[len], offset, 3);

        retval = save_bitmap(reader, format, tid);

        if (retval >= 0) {
            tim = reader.data;
        }

        // err must have at least one element. It receives the encode status but is left untouched
        // when the handle check fails.
        err[0] = retval;

        reader.close();
        return tim;
    }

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
        reader.setSource(data, offset, 3);

        retval = save_bitmap(reader, format, tid);

        // Returns the reader's data array rather than the passed array, so callers should use the
        // return value.
        if (retval >= 0) {
            tim = reader.data;
        }

        err[0] = retval;

        reader.close();
        return tim;
    }

    private int save_bitmap(MultiSourceReader reader, int format, Snowbnd tid) {
        int retval = -7;

        try {
            Dib dib = new Dib();

            dib.header = new Dib_Head();

            // Images below 24 bits per pixel carry a palette. A 16-bit image gets 256 entries;
            // otherwise the count is 2 to the bit depth, so 1 bit gives 2, 4 bits give 16 and 8
            // bits give 256.
            if (dis_dib.header.biBitCount < 24) {
                int ncolors;
                if (dis_dib.header.biBitCount == 16) {
                    ncolors = 1 << 8;
                } else {
                    ncolors = 1 << dis_dib.header.biBitCount;
                }
                dib.pRgb = new Rgbquad[ncolors];

                // Each palette entry is passed through the display lookup table, so brightness,
                // contrast and gamma reach paletted output here rather than per pixel.
                display.buildLut(this, display.lut);

                for (int i = 0; i < ncolors; i++) {
                    dib.pRgb[i] = new Rgbquad();
                    dib.pRgb[i].rgbBlue = display.lut[dis_dib.pRgb[i].rgbBlue & 0xff];
                    dib.pRgb[i].rgbGreen = display.lut[dis_dib.pRgb[i].rgbGreen & 0xff];
                    dib.pRgb[i].rgbRed = display.lut[dis_dib.pRgb[i].rgbRed & 0xff];
                }
            }

            // The saved image takes the crop extents as its size, not the full source width and
            // height.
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

            // The writer is finished only after a successful encode, and its status replaces the
            // encoder's.
            if (retval >= 0) {
                retval = reader.finish();
            }

        } catch (Throwable e) {
            SnowExceptions(e);
            return -38;
        }

        return retval;
    }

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

            // DIB rows are stored bottom-up, so display line 0 of the crop maps to stored row
            // dis_height - 1 - dis_crop_ys. For example, with a height of 100 and a crop starting
            // at row 10, line 0 reads stored row 89.
            offset = bitcount + ((dis_height - line - 1 - dis_crop_ys)) * dis_rast_size;

            System.arraycopy(dis_dib.dib_ptr, offset, p, 0, bpr);

        } else {

            dib_line = new byte[dis_width * 4 + 4000];

            if (dib_line == null) {
                return -1;
            }

            xd = (dis_width << 16) / dis_crop_xe;
            // When the crop width differs from the display width, the run row is resampled; 65536
            // is a scale of 1.0 in 16.16 fixed point.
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

        // Only 24- and 32-bit rows get the lookup table per pixel, since lower depths were
        // adjusted through the palette. The table is applied only when some adjustment is nonzero.
        if ((dis_dib.header.biBitCount == 24 || dis_dib.header.biBitCount == 32) && (contrast != 0 || brightnes != 0 || gamma != 0)) {
            display.buildLut(this, display.lut);
            RasterOps.applyLut(p, display.lut, bpr);
        }

        return 0;
    }

}
