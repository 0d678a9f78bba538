// Stands in for the imaging library's record of an image of a PDF page.
package Snow;

class PDF_IMAGE_INFO {
}
