// Stands in for the imaging library's applet printing, which is not in the project: it answers that the
// operation is not supported (-7).
package Snow;

class PrintHelper {
    static int printApplet(java.awt.Container panel, Snowbnd snowbnd, int center) {
        return -7;
    }

    static int setPrintHeader(String header, String footer, int center) {
        return -7;
    }

    static int printAppletPages(java.awt.Container panel, Snowbnd snowbnd, int center) {
        return -7;
    }
}
