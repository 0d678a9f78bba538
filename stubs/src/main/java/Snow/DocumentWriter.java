// Stands in for the imaging library's document (PDF) writer, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class DocumentWriter {
    static int setPdfOutput(int dpi, int bitsPerPixel) {
        return -7;
    }

    static int save(MultiSourceReader source, byte[] out) {
        return -7;
    }
}
