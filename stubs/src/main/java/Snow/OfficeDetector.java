// Stands in for the imaging library's detector of the older office formats, which is not in the project: no
// older office format is detected (a blank type, which no decoder takes).
package Snow;

class OfficeDetector {
    static String detectOffice(MultiSourceReader reader) {
        return "";
    }
}
