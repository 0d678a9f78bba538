// Stands in for the imaging library's AFP tag reader, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class AfpReader {
    static int getTiffTag(MultiSourceReader reader, int tag, int[] value, byte[] ascii, int size, int page) {
        return -7;
    }
}
