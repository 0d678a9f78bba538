// Stands in for the imaging library's record of one drawing object of a PDF page.
package Snow;

class PDF_GRAPHIC_OBJECT {
}
