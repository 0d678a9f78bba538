// Stands in for the imaging library's image filters, which are not in the project: they answer that the
// operation is not supported (-7).
package Snow;

class ImageFilters {
    static int antiqueEffect(Snowbnd snowbnd) {
        return -7;
    }

    static int colorGray(Snowbnd snowbnd) {
        return -7;
    }

    static int removeRedEye(Snowbnd snowbnd, int x, int y, int width, int height) {
        return -7;
    }

    static int histogramEqualize(Snowbnd snowbnd) {
        return -7;
    }
}
