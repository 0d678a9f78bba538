// Stands in for the imaging library's PDF document record: the reader, the cross-reference, the offsets of
// the trailer, catalog, page tree and page, the page's boxes, fonts and encryption state.
package Snow;

class PDF_PAGE_INFO {
    MultiSourceReader nMemHandle;
    boolean bTextSearch;
    int nXRefOffset;
    PdfXrefSection pXrefList;
    PDF_XREF_ENTRY pxrList;
    int[] pXrefRecreated;
    PackedRecord pTrailerOffset;
    PackedRecord pRootOffset;
    PackedRecord pPagesOffset;
    PackedRecord pInfoOffset;
    PackedRecord pPageOffset;
    PdfStreamBuffer pResourcesOffset;
    int nRootId;
    int nInfoId;
    int nPageId;
    int nContentsOffset;
    int nContentsLength;
    PDF_RECT_INFO mediabox;
    PDF_RECT_INFO cropbox;
    int rotation_angle;
    int encrypted;
    byte[] encrypt_key;
    PDF_FONT_INFO[] font_info;
    PDF_GRAPHIC_OBJECT[] pPdfGraphObj;
    int nGraphicObjIx;
    byte[][] pObjectStreams;
    int[] pObjectStreamIds;
    int[] pObjectStreamSizes;
    int[] pObjectStreamFirsts;
    int[] pObjectStreamCounts;
    int encrypt_key_length;
    PDF_FONT_CHAIN pFontChain;
    java.awt.Font hFont;
    int new_font;
}
