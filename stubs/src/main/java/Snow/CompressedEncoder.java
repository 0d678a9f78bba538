// Stands in for the imaging library's PCL encoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class CompressedEncoder {
    static int encodeFormat57(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }
}
