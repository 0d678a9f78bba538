/*
 * Wraps one image as a clipboard transfer that offers only the image flavor.
 */
package com.ibm.mm.viewer;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Puts an image on the clipboard.
 */
class PImageSelection implements Transferable {

  private Image image;

  PImageSelection(Image image) {
    this.image = image;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { DataFlavor.imageFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return DataFlavor.imageFlavor.equals(flavor);
  }

  /**
   * Any flavor other than DataFlavor.imageFlavor is refused with UnsupportedFlavorException;
   * otherwise the stored image comes back as is, null included if it was built with null.
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);
    return image;
  }
}
