package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;

import java.awt.Component;

/**
 * A viewer is the component that provides display functionality to the CMBResultDisplayArea. A viewer is
 * what makes it possible to display different type of item content.
 * <p> It is up to the CMBJavaDocumentViewer to determine the correct viewer application for whatever is
 * to be displayed or printed.
 * <p>
 * The CMBJavaDocumentViewer is responsible for tracking all opened viewers for the
 * life of the current CMBResultDisplayArea. All viewers must be closed and cleaned up when terminate() is called.
 */
public abstract class CMBJavaDocumentViewer
{
  /**
   * Initializes this viewer
   * @param dataManagement the CMBDataManagement that represents the Library Server connection
   * @param callbacks the callbacks to the CMBResultDisplayArea for notification purposes
   */
  public abstract void initialize(CMBDataManagement dataManagement, CMBJavaDocumentViewerCallbacks callbacks);

  /**
   * Terminates this viewer
   */
  public abstract void terminate();

  /**
   * Returns the name of this viewer
   */
  public abstract String getTitle();

  /**
   * Returns the Component that can be placed in the CMBResultDisplayArea's window. 
   */
  public abstract Component getViewerComponent();

  /**
   * Returns true if this viewer is able to display the item.
   * @param item the item that wants to be displayed
   */
  public abstract boolean canDisplay(CMBItem item);

  /**
   * Displays the item in a GUI by activating any existing CMBJavaDocumentViewer windows for the CMBResultDisplayArea or creates it.
   * @param item the item
   * If the specified item is already displayed, it is activated. Otherwise, the specified item is loaded and displayed.
   * Subsequently, this item becomes the active one.
   */
  public abstract void display(CMBItem item);

  /**
   * Finds the item and brings it to the front.
   * @param item the item that exists in the CMBResultDisplayArea's window that needs to be activated.
   */
  public abstract void activate(CMBItem item);

  /**
   * Closes any viewer windows or swing components that are displaying the item
   */
  public abstract void close(CMBItem item);

  /**
   * Closes any viewer windows or swing components for the CMBResultDisplayArea for this specific viewer.
   * The default implementation is a NOP.
   */
  public void closeAll() {}


  /**
   * Returns true if this viewer is able to print the item.
   * @param item the item that wants to be printed
   */
  public abstract boolean canPrint(CMBItem item);

  /**
   * Prints the item.
   * @param item the item
   */
  public abstract void print(CMBItem item);

}
