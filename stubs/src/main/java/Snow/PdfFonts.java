// Stands in for the imaging library's PDF font path setting, which is not in the project: the setting goes
// nowhere, since nothing in the project reads it.
package Snow;

class PdfFonts {
    static void setPdfFontPath(String path) {
    }
}
