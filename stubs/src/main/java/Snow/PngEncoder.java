// Stands in for the imaging library's PNG encoder, which is not in the project: the toolkit's PNG writer writes
// the bitmap, as for TIFF.
package Snow;

class PngEncoder {
    static int encodePng(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return TiffEncoder.write(out, dib, tid, "png", null);
    }
}
