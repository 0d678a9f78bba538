// Stands in for the imaging library's fast-convert setting, which is not in the project: the setting goes
// nowhere, since nothing in the project reads it.
package Snow;

class ConvertOptions {
    static void setFastConvert(int fast) {
    }
}
