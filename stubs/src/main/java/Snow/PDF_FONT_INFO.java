// Stands in for the imaging library's PDF font record: names, size, encoding, character widths and glyph procedures.
package Snow;

class PDF_FONT_INFO implements Cloneable {
    byte[] szFontName;
    byte[] szOrigFontName;
    int[] pCharLUT;
    int[] pCharWidths;
    PDF_GRAPHIC_OBJECT[][] charprocs;
    int nEncodingType;
    double nSize;
    double font_height;
    double font_width;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
