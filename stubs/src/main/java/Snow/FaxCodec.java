// Stands in for the imaging library's raw fax (G3/G4) decoders, which are not in the project: they answer that
// the format is not supported (-7).
package Snow;

class FaxCodec {
    static int decodeT6(byte[] line, int height, int row, FaxParams params, MultiSourceReader reader,
            Snowbnd snowbnd) {
        return -7;
    }

    static int decodeT4Plain(byte[] line, int height, int row, FaxParams params, MultiSourceReader reader,
            Snowbnd snowbnd) {
        return -7;
    }

    static int decodeGeneric(byte[] line, int height, int row, FaxParams params, MultiSourceReader reader,
            Snowbnd snowbnd) {
        return -7;
    }
}
