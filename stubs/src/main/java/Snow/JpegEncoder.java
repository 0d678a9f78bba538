// Stands in for the imaging library's JPEG encoder, which is not in the project: the toolkit's JPEG writer
// writes
// the bitmap, as for TIFF.
package Snow;

class JpegEncoder {
    static int encodeJpg(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return TiffEncoder.write(out, dib, tid, "jpeg", null);
    }
}
