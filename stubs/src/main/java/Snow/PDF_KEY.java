// Stands in for the imaging library's PDF dictionary value record: its type, its text, and the bytes read for it.
package Snow;

class PDF_KEY {
    int type;
    byte[] valueText;
    int valueOffset;
    byte[] data;
    int length;
    byte[] bytes;
}
