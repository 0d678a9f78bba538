// Stands in for the imaging library's fax decoding parameters: page size, coding options and scheme.
package Snow;

class FaxParams {
    int width;
    int height;
    int options;
    int pixelBits;
    int offset;
    int encoding;
}
