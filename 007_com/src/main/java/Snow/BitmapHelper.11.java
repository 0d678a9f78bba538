package Snow;

final class BitmapHelper {
  static int limit = 100;
  static int baseValue = 62;

  // Draws the object list stored at the given slot of pDoc, placed by pDoc's transform.
  static final double canRenderGraphicObject(PdfDocumentState pDoc, int index)
  {
    Object o = null;
    // Only the low byte of index picks the slot, so any int maps into 0..255; -1 reads slot 255.
    PDF_GRAPHIC_OBJECT[] pObjects = (PDF_GRAPHIC_OBJECT[]) pDoc.objects[index & 0xFF];
    if (pObjects == null || pObjects.length == 0) {
        return 0.0;
    }
    // the first entry's x holds the number of objects in the list
    int y = (int) pObjects[0].x;
    // The count is checked against the array length so that render never gets more entries than
    // exist.
    if (y < 0 || y > pObjects.length) {
        return 0.0;
    }
    PdfDocumentState[] pStack = allocate(20);
    if (pStack == null) {
        return 0.0;
    }
    prepare(pDoc, pStack, 0);
    // The translation is left at zero because placement comes from origin_x and origin_y below.
    setTransform(pStack[0], pDoc.matrix_a * pDoc.scale,
                 pDoc.matrix_b * pDoc.scale,
                 pDoc.matrix_c * pDoc.scale,
                 pDoc.matrix_d * pDoc.scale, 0.0, 0.0);
    double x2 = pDoc.current_x + pDoc.left_margin;
    double y2 = pDoc.current_y + pDoc.top_margin;
    double x1 = pDoc.matrix_a * x2 + pDoc.matrix_c * y2 + pDoc.matrix_e;
    double y1 = pDoc.matrix_b * x2 + pDoc.matrix_d * y2 + pDoc.matrix_f;
    pStack[0].origin_x = x1 * pDoc.ctm_a + y1 * pDoc.ctm_c
        + pDoc.origin_x;
    pStack[0].origin_y = x1 * pDoc.ctm_b + y1 * pDoc.ctm_d
        + pDoc.origin_y;
    pStack[0].set = true;
    // The read position is zeroed for render and restored afterwards.
    int x3 = pStack[0].arrayRead;
    pStack[0].arrayRead = 0;
    render(pStack[0], pObjects, y, pStack);
    pStack[0].arrayRead = x3;
    pStack[0].set = false;
    J2C.pdfFree(pStack[0]);
    J2C.pdfFree(pStack);
    return 0.0;
  }

  static final int requestGraphicObject(PdfDocumentState pDoc, PDF_IMAGE_INFO pImageInfo) {
    int available = pImageInfo.pObjList == null ? 0 : pImageInfo.pObjList.length;
    // A null list counts as empty, so only num_objects 0 passes.
    if (pImageInfo.num_objects < 0 || pImageInfo.num_objects > available)
      return -1;
    PdfDocumentState[] pStack = allocate(20);
    if (pStack == null)
      return -1;
    prepare(pDoc, pStack, 0);
    render(pStack[0], pImageInfo.pObjList, pImageInfo.num_objects, pStack);

    J2C.pdfFree(pStack[0]);
    J2C.pdfFree(pStack);
    return 0;
  }
}
