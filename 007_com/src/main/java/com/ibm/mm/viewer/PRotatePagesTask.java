/*
 * Undoable task that rotates a fixed set of pages of the viewer's selected model by a rotation
 * code (1 = 90 clockwise, 2 = 180, 3 = 90 counterclockwise). Its constructor stores the pages and
 * the code, then at once hands itself to the task manager. doIt rotates permanently when the
 * viewer, the document and model privilege 4 all allow it, and otherwise rotates only for display.
 * It records which path it took so undoIt reverses the rotation the same way. Both methods discard
 * the pages' OCR text lines and mark OCR as invalid.
 */
package com.ibm.mm.viewer;

class PRotatePagesTask extends PAbstractTask {

  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "© Copyright Northwind Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Corporation\n";

  private CMBGenericDocViewer viewer = null;

  private int[] pages;

  private int rotation;

  /**
   * Set only after a permanent rotation succeeds; undoIt uses it to choose permanent rather than
   * display rotation.
   */
  private boolean rotatedPermanently;

  PRotatePagesTask(PTaskManager manager, CMBGenericDocViewer vr, int[] pages, int rotation) {
    super(manager);
    this.viewer = vr;
    this.pages = pages;
    this.rotation = rotation;
    getManager().invokeTask(this, true);
  }

  @Override
  public boolean doIt() {
    boolean permanentRotation = false;
    try {
      PPageModel pageModel = (PPageModel)viewer.getSelectedModel();
      int rc = 0;
      // Privilege 4 allows permanent page manipulation
      if (viewer.isPageManipulationEnabled() && pageModel.getDocument().getCanManipulatePages() && pageModel.getPrivilege(4)) {
        pageModel.rotatePagesPermanently(rotation, pages);
        rotatedPermanently = true;
        permanentRotation = true;
      }
      else {
        pageModel.rotatePages(rotation, pages);
      }
      //As we rotated the page, we have to throw away the text lines for these page.
      viewer.dropOCRPages(pageModel.getDocument(), pages);
      
      //Invalidate OCR after the rotation.
      pageModel.document.setOCRValid(false);
    }
    catch (Exception exc) {
      exc.printStackTrace();
      permanentRotation = false;
    }
    // Returns true only for a successful permanent rotation; a display-only rotation or any
    // exception returns false.
    return permanentRotation;
  }

  @Override
  public boolean undoIt() {
    try {
      PPageModel pageModel = (PPageModel)viewer.getSelectedModel();
      // Any code other than 1, 2 or 3 leaves this at 0.
      int un_rotation = 0;
      // 1 = 90 CW, 2 = 180, 3 = 90 CCW
      if (rotation == 1) un_rotation = 3;
      else if (rotation == 2) un_rotation = 2;
      else if (rotation == 3) un_rotation = 1;
      if (rotatedPermanently) pageModel.rotatePagesPermanently(un_rotation, pages);
      else pageModel.rotatePages(un_rotation, pages);
      //As we rotated the page, we have to throw away the text lines for these page.
      viewer.dropOCRPages(pageModel.getDocument(), pages);
      
      //Invalidate OCR after the rotation.
      pageModel.document.setOCRValid(false);
      return true;
    }
    catch (Exception exc) {
      exc.printStackTrace();
      return false;
    }
  }

  @Override
  public String getDescription() {
    // Exactly one page selects the singular description; any other count uses the plural one.
    if (pages.length == 1) return PViewerUtilities.getMessage("rotatePageTask.description");
    return PViewerUtilities.getMessage("rotatePagesTask.description");
  }
}
