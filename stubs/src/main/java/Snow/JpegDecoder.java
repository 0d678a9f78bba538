// Stands in for the imaging library's JPEG decoder, which is not in the project: the toolkit's image readers
// decode the page, as for TIFF.
package Snow;

class JpegDecoder {
    static int decompress_jpeg(int xoffset, Snowbnd dc, MultiSourceReader stream) throws Exception {
        return TiffDecoder.even_more_tiff(xoffset, dc, stream);
    }
}
