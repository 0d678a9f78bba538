// Stands in for the imaging library's PDF box record (media box, crop box): origin and far corner in points.
package Snow;

class PDF_RECT_INFO {
    double x;
    double y;
    double width;
    double height;
}
