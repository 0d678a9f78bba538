// Stands in for the imaging library's colour operations, which are not in the project: they answer that the
// operation is not supported (-7).
package Snow;

class ColorOps {
    static int fillBitmapPattern(Snowbnd snowbnd, int r, int g, int b, int refR, int refG, int refB, int width,
            int height, byte[] pattern) {
        return -7;
    }

    static int rgbToCmyk(Snowbnd snowbnd) {
        return -7;
    }

    static int promote24(Snowbnd snowbnd) {
        return -7;
    }

    static int promote8(Snowbnd snowbnd) {
        return -7;
    }

    static int diffusionMono(Snowbnd snowbnd) {
        return -7;
    }

    static int threshMono(Snowbnd snowbnd) {
        return -7;
    }
}
