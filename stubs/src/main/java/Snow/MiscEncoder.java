// Stands in for the imaging library's EPS encoders, which are not in the project: they answer that the format
// is not supported (-7).
package Snow;

class MiscEncoder {
    static int encodeFormat64(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }

    static int encodeFormat14(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }

    static int encodeFormat63(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }
}
