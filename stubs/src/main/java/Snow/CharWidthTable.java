// Stands in for the imaging library's character width table of a PDF font: one width for each code.
package Snow;

class CharWidthTable {
    static int[] createCharWidths(int count) {
        return new int[count];
    }
}
