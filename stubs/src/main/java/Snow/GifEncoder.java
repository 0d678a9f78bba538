// Stands in for the imaging library's GIF encoder, which is not in the project: the toolkit's GIF writer writes
// the bitmap, as for TIFF.
package Snow;

class GifEncoder {
    static int encodeGif(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return TiffEncoder.write(out, dib, tid, "gif", null);
    }
}
