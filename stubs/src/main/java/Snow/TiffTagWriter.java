// Stands in for the imaging library's TIFF tag writer, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class TiffTagWriter {
    static int setTiffTag(int handle, int tag, int type, byte[] data) {
        return -7;
    }
}
