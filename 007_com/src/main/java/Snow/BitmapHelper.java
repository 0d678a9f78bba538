package Snow;

final class BitmapHelper {

    static int RETURN_CODE = 2;
    static int CLASS_CODE = 0;
    static int SUPER_LIMIT = 100;
    static int NEW_LIMIT = 62;

    static final int NULL_CODE = 5;
    static final int OBJECT_CODE = 0;
    static final int VOID_CODE = 1;
    static final int STRING_CODE = 2;

     static PdfDocumentState create(PDF_PAGE_INFO pageInfo) {
        PdfDocumentState bitmap = new PdfDocumentState();
        // Only pageInfo is assigned here; other fields stay as the no-argument constructor leaves
        // them.
        bitmap.pageInfo = pageInfo;
        return bitmap;
    }

    public static PdfDocumentState[] newArray(int n) {
        return new PdfDocumentState[n];
    }

    static final void copyInto(PdfDocumentState src, PdfDocumentState[] dst, int idx) {
        try {
            dst[idx] = (PdfDocumentState) src.clone();
        } catch (CloneNotSupportedException e) {
            // A refused clone is swallowed, leaving dst[idx] unchanged, so callers get no signal
            // that the copy failed.
            return;
        }
    }
}
