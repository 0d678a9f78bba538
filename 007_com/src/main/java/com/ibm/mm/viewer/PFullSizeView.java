/*
 * Base for views that show a full-size image in a scrolling viewport. Every fit, zoom and scale
 * query returns false, and the matching actions do nothing, so the scale stays at 1.0. Subclasses
 * must provide the selection rectangle, the sub-image and the saving of view state. Find and
 * clipboard copy are unsupported.
 */
package com.ibm.mm.viewer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Superclass of the views which display a full-size image within a scrolling
 * viewport.
 */
abstract class PFullSizeView extends PDocView
{
  protected PFullSizeView(PSingleDocViewer gdv, PDocModel docModel)
  {
    super(gdv, docModel);
  }

  boolean canFitWidth()
  {
    return false;
  }

  boolean canFitHeight()
  {
    return false;
  }

  boolean canFitInWindow()
  {
    return false;
  }

  boolean canFitActualSize()
  {
    return false;
  }

  int getFit()
  {
    return 0;
  }

  void fitWidth()
  {
  }

  void fitHeight()
  {
  }

  void fitInWindow()
  {
  }

  void fitActualSize()
  {
  }

  void refit(Dimension viewSize, int rot, int fit)
  {
    // Refitting is passed straight to the document model, even though this view offers no fit
    // modes itself.
    getDocModel().refit(viewSize, rot, fit);
  }

  boolean canScale()
  {
    return false;
  }

  boolean canZoomIn()
  {
    return false;
  }

  boolean canZoomOut()
  {
    return false;
  }

  void zoomIn()
  {
  }

  void zoomOut()
  {
  }

  double getScale()
  {
    return 1.0;
  }

  void setScale(double scale)
  {
  }

  abstract Rectangle getSelectAreaRectangle();

  abstract void setSelectAreaRectangle(Rectangle r);

  abstract Image getSubImage() throws CMBViewerException;

  abstract void setViewStateIntoModel();

  boolean canFind()
  {
    return false;
  }

  boolean find(String text, boolean matchCase, boolean wholeWords)
  {
    // canFind returns false, so callers are expected to check it before calling this; here the
    // call always throws.
    throw new UnsupportedOperationException();
  }

  public boolean isTextSelected()
  {
    return false;
  }

  public void copyTextToClipboard()
  {
    throw new UnsupportedOperationException();
  }
}
