// Stands in for the imaging library's JPEG settings, which are not in the project: the quality the JPEG
// encoders write with (interleaving is left to the toolkit's writer).
package Snow;

class JpegOptions {
    static int quality = 75;

    static int setCompQuality(int value) {
        if (value < 1 || value > 100)
            return -5;
        quality = value;
        return 0;
    }

    static int setJpgInterleave(int horizontal, int vertical) {
        return 0;
    }
}
