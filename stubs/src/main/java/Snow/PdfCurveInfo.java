// Stands in for the imaging library's record of a PDF curve segment.
package Snow;

class PdfCurveInfo {
}
