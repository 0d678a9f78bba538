// Stands in for the imaging library's automatic cropping, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class AutoCrop {
    static int autoCropBitmap(Snowbnd snowbnd, int border) {
        return -7;
    }
}
