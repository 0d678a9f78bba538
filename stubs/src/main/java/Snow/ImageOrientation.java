// Stands in for the imaging library's orientation setting, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class ImageOrientation {
    static int setImageOrientation(int orientation) {
        return -7;
    }
}
