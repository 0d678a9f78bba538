// Stands in for the imaging library's PDF stream record: the stream's bytes and the read position in them.
package Snow;

class PdfStreamBuffer {
    byte[] buffer;
    int position;
    byte[] source;
}
