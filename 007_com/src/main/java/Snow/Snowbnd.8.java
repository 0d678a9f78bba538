package Snow;
import java.io.Serializable;

public class Snowbnd implements Serializable {
    int dis_orientation; // valid after decompress
    int[] lbuff;
    public boolean decomp_vect;
    public int pdf_dpi;
    public int pdf_bits_per_pixel;
    int utf8Mode;

    int decompress_bitmap(MultiSourceReader stream, int xoffset, int format, Snowbnd dc) {

        // Stays -7 when no branch below matches. That happens for the blank extension, an
        // extension with no branch here such as ".lnd", or a type whose SnbdE12.isSupported() gate
        // is false.
        int retval = -7;
        dc.reset_warnings();
        try {
            String extension = new String("          ");
            stream.setPosition(xoffset, 0);
            extension = this.get_extension(stream, xoffset);
            if (format != 0) {
                // With a forced format, only these detected types are accepted. Any other type,
                // including the blank result from an empty read, returns -11 before decoding.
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
                // Set the sign bit and carry the forced format in the low bits. The result is
                // always negative, so decoders get a flag rather than a byte offset. The stream
                // was already rewound to the real offset on the line above.
                xoffset = 0x80000000 | format;
            }

            // Reset first so a failed or non-oriented decode never leaves the previous file's
            // orientation behind.
            dis_orientation = 0;
            if (extension.equals(".tif")) {
                retval = TiffDecoder.even_more_tiff(xoffset, dc, stream);
                if (retval >= 0) {
                    // For TIFF, a non-negative result is the orientation itself.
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
                retval = ascii.decompress_generic_text(xoffset, dc, stream);
            } else if (extension.equals(".rtf")) {
                retval = rtf.decompress_generic_rtf(xoffset, dc, stream);
            } else if (extension.equals(".ppt")) {
                retval = PptDecoder.decompress_ppt(xoffset, dc, stream);
            } else if (extension.equals(".doc") && SnbdE12.isSupported()) {
                retval = doc.decompress_doc(xoffset, dc, stream);
            } else if (extension.equals(".xls") && SnbdE12.isSupported()) {
                retval = XlsDecoder.decompress_xls(xoffset, dc, stream);
            } else if (extension.equals(".msg") && SnbdE12.isSupported()) {
                retval = MsgDecoder.decompress_msg(xoffset, dc, stream);
            } else if (extension.equals(".dcm") && SnbdE12.isSupported()) {
                retval = DicomDecoder.decompress_dcm(xoffset, dc, stream);
            } else if (extension.equals(".ica") && SnbdE12.isSupported()) {
                retval = IcaDecoder.decompress_ica(xoffset, dc, stream);
            } else if (extension.equals(".mca") && SnbdE12.isSupported()) {
                retval = McaDecoder.decompress_mca(xoffset, dc, stream);
            } else if (extension.equals(".jed") && SnbdE12.isSupported()) {
                retval = JedDecoder.decompress_jed(xoffset, dc, stream);
            } else if (extension.equals(".pdf") && SnbdE12.isSupported()) {
                if (decomp_vect) {
                    retval = PdfDecoder.doPdfVector(xoffset, dc, stream, pdf_dpi, pdf_bits_per_pixel);
                } else {
                    retval = PdfDecoder.doPdf(xoffset, dc, stream, pdf_dpi, pdf_bits_per_pixel);
                }
            } else if (extension.equals(".htm") && SnbdE12.isSupported()) {
                retval = HtmlDecoder.doHtm(xoffset, dc, stream);
            } else if (extension.equals(".pcl") && SnbdE12.isSupported()) {
                retval = PclDecoder.decompress_pcl(xoffset, dc, stream);
            } else if (extension.equals(".wmf") && SnbdE12.isSupported()) {
                retval = WmfDecoder.decompress_meta(xoffset, dc, stream);
            } else if (extension.equals(".jbg") && SnbdE12.isSupported()) {
                retval = JbigDecoder.jdecjbg(xoffset, dc, stream);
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
                // 93 and 95 are the same codes detectOoxmlType returns for these types. -1 lets
                // the decoder work the type out itself.
                retval = OoxmlDecoder.decompress_ooxml(xoffset, dc, stream, 93);
            } else if (extension.equals(".xlsx")) {
                retval = OoxmlDecoder.decompress_ooxml(xoffset, dc, stream, 95);
            } else if (extension.equals(".ooxml")) {
                retval = OoxmlDecoder.decompress_ooxml(xoffset, dc, stream, -1);
            }

            // Vector mode survives only a PDF decode. Any other outcome clears it, so it must be
            // set again before the next PDF.
            if (!extension.equals(".pdf")) {
                decomp_vect = false;
            }
            // Drop the line buffer after every decode, successful or not.
            lbuff = null;
            extension = null;
            // Any non-negative decoder result becomes plain success. A TIFF orientation is kept
            // only in dis_orientation.
            if (retval >= 0) {
                retval = 0;
            }
        } catch (Throwable t) {
            // Every Throwable, including Errors, is reported through SnowExceptions and becomes
            // -38. No exception escapes this method.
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
        // In UTF-8 mode every input is treated as text and nothing is read. The stream is left
        // where it is.
        if (utf8Mode != 0) {
            return ".txt";
        }
        // Fewer than 150 bytes leaves the rest of the buffer zero, so the fixed-index tests below
        // see zeros past the data.
        bytes_read = stream.read(buff, 0, buff.length);
        // Returns the ten-space placeholder, which matches no known extension, without rewinding
        // the stream.
        if (bytes_read == 0) {
            return (extension);
        }

        // The first match wins, and each test runs only when its g_auto_detect flag is set. The
        // loose byte tests for text, PCX, DCX and TGA come late, so any file with a stricter
        // signature is claimed first.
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
            int ooxmlType = OoxmlDecoder.detectOoxmlType(stream);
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


        // Rewind so the chosen decoder starts at the offset again, even if a detector above moved
        // the stream.
        stream.setPosition(xoffset, 0);
        return (extension);
    } // end get_extension()

//------------------------------------------------------------------------
// Check if HTML
//------------------------------------------------------------------------
    static boolean is_html(byte[] buff) {

        boolean retval = false;
        // Matching is case-sensitive at byte 0. Mixed case such as "<Html", leading whitespace or
        // a comment without a following space is not recognised.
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
        // Only two bytes are compared, which makes this a weak test. That is why it is tried late
        // in get_extension.
        if ((buff[0] == 0x0A) && (buff[2] == 1)) {
            return (true);
        }
        return (false);
    } // end is_pcx())

//------------------------------------------------------------------------
// Check if TGA
//------------------------------------------------------------------------
    static boolean is_tga(byte[] buff) {
        // TGA header: byte 1 is the color-map type, byte 2 the image type. Color-mapped images (1,
        // or 9 with RLE) need a color map.
        if (((buff[2] == 1) || (buff[2] == 9)) && (buff[1] == 1)) {
            return (true);
        }
        // True-color and grayscale images (2, 3 and their RLE forms 10, 11) must have no color
        // map.
        if (((buff[2] == 2) || (buff[2] == 10) || (buff[2] == 3) || (buff[2] == 11)) && (buff[1] == 0)) {
            return (true);
        }
        // Java bytes are signed, so -100 matches a stored byte of 156.
        if (((buff[0] >= 24) && (buff[0] <= 69)) && (buff[2] == -100)) {
            return (true);
        }

        return (false);
    } // end is_tga())





} // end class Snowbnd
