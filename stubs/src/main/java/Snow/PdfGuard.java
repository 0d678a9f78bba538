// Stands in for the imaging library's guard of its PDF output, which is not in the project. PDF output is a
// licensed feature and no licence is installed: it reports PDF output as disabled.
package Snow;

class PdfGuard {
    static boolean isPdfDisabled() {
        return true;
    }
}
