// Stands in for the imaging library's PNG decoder, which is not in the project: the toolkit's image readers
// decode the page, as for TIFF.
package Snow;

class PngDecoder {
    static int decompress_with_libpng(int xoffset, Snowbnd dc, MultiSourceReader stream) throws Exception {
        return TiffDecoder.even_more_tiff(xoffset, dc, stream);
    }
}
