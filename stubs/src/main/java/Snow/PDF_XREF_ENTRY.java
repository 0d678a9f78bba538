// Stands in for the imaging library's record of the cross-reference entry being read.
package Snow;

class PDF_XREF_ENTRY {
}
