// Stands in for the imaging library's IOCA and MO:DCA encoders, which are not in the project: they answer that
// the format is not supported (-7).
package Snow;

class IcaEncoder {
    static int encodeMca(MultiSourceReader out, Dib dib, Snowbnd tid, int afp) {
        return -7;
    }

    static int encodeIca(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }
}
