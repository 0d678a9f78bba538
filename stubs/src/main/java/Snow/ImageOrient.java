// Stands in for the imaging library's automatic orientation, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class ImageOrient {
    static int autoOrient(Snowbnd snowbnd, int[] rotation) {
        return -7;
    }
}
