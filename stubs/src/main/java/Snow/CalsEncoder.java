// Stands in for the imaging library's CALS encoder, which is not in the project: it answers that the format is
// not supported (-7).
package Snow;

class CalsEncoder {
    static int encodeCal(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }
}
