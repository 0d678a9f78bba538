package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

/**
 * The callback method class used by the CMBJavaDocumentViewers and the CMBResultDisplayArea.
 * It is used by the different types of viewers to notify the CMBResultDisplayArea when a document is opened,
 * closed, printed, printing failed, etc.
 */
public interface CMBJavaDocumentViewerCallbacks
{
  /**
   * Called when a document has been opened
   */
  void documentOpened(CMBItem dispatchItem);

  /**
   * Called when an attempt to open a document failed
   */
  void documentOpenFailed(CMBItem dispatchItem);

  /**
   * Called when a document has been closed.
   */
  void documentClosed(CMBItem dispatchItem);

  /**
   * Called when a document has been printed
   */
  void documentPrinted(CMBItem dispatchItem);

  /**
   * Called when an attempt to print a document failed
   */
  void documentPrintFailed(CMBItem dispatchItem);

  /**
   * Called when the window containing the specified document has been activated.
   */
  void documentActivated(CMBItem currentItemInFocus);

  /**
   * Determines whether viewer help is needed.
   */
  boolean isViewerHelpNeeded();

  /**
   * Handles a viewer help request.
   */
  void onViewerHelp(String helpKey);

}
