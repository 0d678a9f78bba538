// Stands in for the imaging library's LZW raster encoder, which is not in the project: the toolkit's TIFF
// writer writes the bitmap with LZW compression.
package Snow;

class RasterEncoder {
    static int encodeFormat9(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return TiffEncoder.write(out, dib, tid, "tiff", "LZW");
    }
}
