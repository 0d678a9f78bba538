// Stands in for the imaging library's tile renderer of PDF pages, which is not in the project (the PDF
// renderer is not either).
package Snow;

class TileRenderer {
}
