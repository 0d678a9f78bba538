// Stands in for the imaging library's IMNET page size setting, which is not in the project: the setting goes
// nowhere, since nothing in the project reads it.
package Snow;

class ImnetPage {
    static void setPageSize(int id, int width, int height) {
    }
}
