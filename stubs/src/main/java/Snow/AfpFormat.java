// Stands in for the imaging library's AFP settings, which are not in the project: the AFP decoder is not
// either, so the overlay and font settings go nowhere and AFP input answers that it is not supported (-7).
package Snow;

class AfpFormat {
    static void setOverlayPath(String path) {
    }

    static void setFontmapPath(String path) {
    }

    static void setFontmap(byte[] map, int size) {
    }

    static void setOverlayParameters(String file) {
    }

    static int setInput(int dpi, int bitsPerPixel) {
        return -7;
    }
}
