// Stands in for the imaging library's PCL input settings, which are not in the project: they answer that the
// operation is not supported (-7).
package Snow;

class PclFormat {
    static int setInput(int dpi, int bitsPerPixel) {
        return -7;
    }
}
