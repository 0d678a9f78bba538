// Stands in for the imaging library's BMP encoder, which is not in the project: the toolkit's BMP writer writes
// the bitmap, as for TIFF.
package Snow;

class BmpEncoder {
    static int encodeBmp(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return TiffEncoder.write(out, dib, tid, "bmp", null);
    }
}
