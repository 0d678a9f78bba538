package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.Enumeration;
import java.util.Vector;

/**
* This is the model for the root folder (i.e. the full list of all selected folders).
*/
class PRootFolderModel extends PAbstractModel {

  /**
   * True only for a Vector whose elements are all CMBItem. An empty Vector returns true; anything
   * else returns false.
   */
  public boolean isInClass(Object item) {
    boolean result = true;
    Enumeration en = null;
    
    if (item instanceof Vector) {
      en = ((Vector)item).elements();
    } else {
      result = false;
    }
    
    // For a non-Vector, result is already false, so en, still null, is never read.
    while (result && en.hasMoreElements()) {
      if ((en.nextElement()) instanceof CMBItem == false) {
        result = false;
      }
    }
    
    return result;
  }
  
  /**
   * The root has no name or attributes, so these methods return empty values.
   */
  public String getName(Object item) {
    return "";
  }
  
  public String getEntityName(Object item) {
    return PUtilities.getMessage("FolderViewer.notebookTabLabel",getExplorer().getLocale());
  }

  public int getAttributeCount(Object item) {
    return 0;
  }

  public String getAttributeName(Object item, int index) {
    return "";
  }

  public int getAttributeWidth (Object item, int index) {
    return 0;
  }

  public Object getAttributeValue (Object item, int index) {
    return null;
  }
  
  /**
   * Create a new root folder model.
   * @param explorer the explorer this model belongs to.
   */
  public PRootFolderModel(PExplorer explorer) {
    super(explorer);
  }
  
  /**
   * Returns true.
   * If the user requests the root folder it will <b>always</b> be
   * expanded.
   * @param item the item the user request expanded
   * @return true
   */
  public boolean isContainer(Object item) {
    return true;
  }

  /**
   * Returns true.
   * @param item the item that wants to be a container
   * @return true
   */
  public boolean isContainerContainer(Object item) {
    return true;
  }

  /**
   * Get the children for the root folder.
   * The children will be the selected folders from the user.
   * @param item the collection of selected folders
   * @return an array which contains the selected folders
   */
  public Object[] getChildren(Object item) {
    // The item must be a Vector. Its elements are returned in the same order.
    Vector v = (Vector)item;
    
    Object[] o = new Object[v.size()];
    
    for (int i=0; i<v.size(); i++) {
      o[i] = v.elementAt(i);
    }
    
    return o;
  }

} // end PRootFolderModel class
