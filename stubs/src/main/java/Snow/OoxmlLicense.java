// Stands in for the imaging library's licence setting of the office-document library, which is not in the
// project: no licence is installed, so setting one is refused (-19).
package Snow;

class OoxmlLicense {
    static int setLicense(String licence) {
        return -19;
    }
}
