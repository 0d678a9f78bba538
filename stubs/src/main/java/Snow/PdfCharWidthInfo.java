// Stands in for the imaging library's record of a PDF font's width entry.
package Snow;

class PdfCharWidthInfo {
}
