package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBSchemaManagement;

import java.awt.FontMetrics;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;

class PItemVersionModel extends PItemModel 
{
  public PItemVersionModel(PExplorer explorer)
  {
    super(explorer);
    resourceBundle = getResources();
    // initialize the array of site attributes
    versionColumnNames = new String[0];
    columnNames = new String[0];
  }




  ResourceBundle resourceBundle;

  // the list of site-wide attributes for a version
  private String[] versionColumnNames;

  // a complete list of the attribute names, users might want this...
  private String[] columnNames;

  // the latest version
  private String latestVersion = "0";

  // the number of version properties
  private int versionPropertiesCount = 3;



  /**
   * Returns the list of column names in the current item class
   * @param schemaMgmt the CMBSchemaManagement object to use for retrieving
   * attribute names
   * @param className the name of the current item class
   * @return an array of Strings containing the column names
   */
  public String[] getColumnNames(CMBSchemaManagement schemaMgmt, String className)
  {
    // The result is reset first, so a CMBException part-way through returns an empty array instead
    // of the previous class's names.
    columnNames = new String[0];

    try
    {
      // call the superclass to add item class attribute names
      String[] readOnlyAttrNames = null;
      // With no schema or no class name, only the three version columns are returned, because
      // combineArrays returns the first array when the second is null.
      if ((schemaMgmt != null) && (className != null))
      {
        Vector attributeNames = new Vector();
        super.getAttributeNames(schemaMgmt, null, className, attributeNames);
        readOnlyAttrNames = new String[attributeNames.size()];
        attributeNames.copyInto(readOnlyAttrNames);
      }
      resourceBundle = getResources();
      // now add the site-wide attributes
      versionColumnNames =  new String [] 
        { 
          resourceBundle.getString(getExplorer().getPropertiesPrefix() + ".versionsColumnLabel"),
          resourceBundle.getString(getExplorer().getPropertiesPrefix() + ".updatedDateColumnLabel"),
          resourceBundle.getString(getExplorer().getPropertiesPrefix() + ".updatedByColumnLabel")
        };

      // Version labels always come first. With class attributes {A, B}, the result is {version
      // label, updated-date label, updated-by label, A, B}.
      columnNames = combineArrays(versionColumnNames,readOnlyAttrNames);
    }
    catch (CMBException ignore) {}
  
    return columnNames;
  }
  








  /**
   * Returns the number of attributes, including the version properties.
   * @param value the current item
   * @return the number of attributes
   */
  public int getAttributeCount(Object value)
  {
    // versionPropertiesCount is fixed at 3 to match the three version columns.
    return versionPropertiesCount + super.getAttributeCount(value);
  }

  /**
   * Returns the name of the attribute at the given index.
   * @param value the current item
   * @param i the attribute index; the version properties come first
   * @return the attribute name, or null if it can not be determined
   */
  public String getAttributeName(Object value,  int i)
  {
    String attributeName = null;
    
    try
    {
      // Indexes below the version-column count name a version column, and higher ones are shifted
      // down. With 3 version columns, index 4 maps to superclass attribute 1.
      if (i < versionColumnNames.length)
      {
        attributeName = versionColumnNames[i];
      }
      else
      {
        attributeName = super.getAttributeName(value, i - versionColumnNames.length);
      }
    }
    catch (Exception ignore)
    {

    }

    // Any failure, including an out-of-range index, yields null instead of an exception.
    return attributeName;
  }





  /**
   * Returns an array of Strings containing the column names for the current item.
   * The returned list of names starts with the site-wide field names followed
   * by the distinct field names.
   * @param value the current item
   * @return an array of Strings containing the column names
   */
  public String [] getAttributeNames(Object value)
  {
    String [] attributeNames = super.getAttributeNames(value);

    // Version names come first, matching the index layout of getAttributeName.
    String[] allAttrNames = combineArrays(versionColumnNames,attributeNames);

    return allAttrNames;
  }




  /**
   * Returns the attributes names and values for this item under this model,
   * including the site-wide field names and values.
   * @param value the item to use for retrieving attributes
   * @return a Hashtable containing the item attributes names and values
   */
  public Hashtable getAttributeValues(Object value)
  {
    // get the item attributes and add the site-wide attributes
    Hashtable attributes = super.getAttributeValues(value);
    // This needs getColumnNames to have run, because the constructor leaves versionColumnNames
    // empty. A null version or user id is stored as an empty string, since Hashtable rejects null
    // values.
    attributes.put(versionColumnNames[0], objectAsString(((CMBItem) value).getVersion()));
    attributes.put(versionColumnNames[1], PUtilities.decodeSystemTimestamp(((CMBItem) value).getLastChangedTimestamp(), explorer));
    attributes.put(versionColumnNames[2], objectAsString(((CMBItem) value).getLastChangedUserid()));

    return attributes;
  }



  /**
   * Returns the specified object's toString, or if null, an empty string.
   * @param object the object to stringize
   * @return the stringized object
   */
  private String objectAsString(Object object)
  {
    return (object == null) ? "" : object.toString();
  }




  /**
   * Returns the desired attribute column width
   * @param value the current item
   * @param index the column index
   * @return the width of the column in pixels
   */
  public int getAttributeWidth(Object value, int index)
  {
    int nColumnWidth = -1;

    // A version column is sized to its label text plus 20 pixels of padding. A label 60 pixels
    // wide gives a column 80 pixels wide.
    if ((0 <= index) && (index < versionColumnNames.length))
    {
      String strSiteAttributeName = versionColumnNames[index];
      FontMetrics metrics = explorer.getFontMetrics(PUtilities.getSafeFont(explorer));
      char[] chars = new char[strSiteAttributeName.length()];
      strSiteAttributeName.getChars(0, strSiteAttributeName.length(), chars, 0);
      int nWidth = metrics.charsWidth(chars, 0, strSiteAttributeName.length());
      nColumnWidth = nWidth + 20;
    }
    else
    {
      nColumnWidth = super.getAttributeWidth(value, index - versionColumnNames.length);
    }

    return nColumnWidth;
  }
         




  /**
   * Return the desired attribute value for this item.
   * @param value the current item
   * @param index the column index
   * @return the value of the attribute; a Date, a Double/Long/String/etc., as appropriate
   */
  public Object getAttributeValue(Object value, int index)
  {
    Object retval = null;

    try
    {
      // Cases 0 to 2 must stay in the same order as the labels in versionColumnNames: version,
      // updated date, updated by. Values are returned raw here, while getAttributeValues converts
      // them to strings.
      switch (index)
      {
        case 0:
        {
          retval = ((CMBItem) value).getVersion();
          break;
        }

        case 1:
        {
          retval = ((CMBItem) value).getLastChangedTimestamp();
          break;
        }

        case 2:
        {
          retval = ((CMBItem) value).getLastChangedUserid();
          break;
        }

        default:
        {
          retval = super.getAttributeValue(value, index - versionColumnNames.length);
          break;
        }
      }
    }
    catch (Exception ignore)
    {
    }

    return retval;
  }



  /**
   * Returns the children of the specified tree node
   * @param value the item representing the tree node
   * @return an empty array; versions have no children
   */
  public Object [] getChildren(Object value)
  {
    // An empty list
    Object[] versionArray = new Object[0];
    return versionArray;
  }



  /**
   * Returns the menu items for the context-sensitive popup menu when an item
   * node is right-clicked
   * @param value the item that is being right-clicked; can be used to
   * disable menu choices, if necessary
   * @return an array of JMenuItem objects, at least one of which already has a 
   * listener attached to handle the menu-item-select events
   */
  public JMenuItem [] getMenuItems(Object value)
  {
    // Open is always present. Edit appears only on the latest version, and View Versions only when
    // enabled. The latest version with View Versions enabled gives 3 entries.
    int nMenuCount = 1;
    String strVersionNumber = "-1";

    // get version number
    if (value != null)
    {
      strVersionNumber = ((CMBItem) value).getVersion();
    }

    // check if view versions is enabled
    if (viewVersionsEnabled)
    {
      nMenuCount++;
    }

    // Versions are compared as strings, so "2" and "02" do not match.
    if ((strVersionNumber != null) && (strVersionNumber.equals(latestVersion)))
    {
      nMenuCount++;
    }

    JMenuItem[] menuItems = new JMenuItem[nMenuCount];

    // open is always first.
    int nCntr = 0;
    menuItems[nCntr] = getOpenMenuItem();

    // check if its the current version
    if ((strVersionNumber != null) && (strVersionNumber.equals(latestVersion)))
    {
      // nCntr is incremented before each optional entry, so Open stays at 0 and the rest follow
      // without gaps.
      nCntr++;
      // add the edit... to the menu
      menuItems[nCntr] = super.getEditMenuItem();
    }

    if (viewVersionsEnabled)
    {
      nCntr++;
      // add the view versions menu item
      menuItems[nCntr] = super.getViewVersionsMenuItem();
    }

    return menuItems;
  }




  /**
   * Set the latest version number
   * @param strLatestVersion latest version number
   */
  public void setLatestVersion(String strLatestVersion)
  {
    // If this is set to null, no version matches it, so Edit is never offered.
    latestVersion = strLatestVersion;
  }




  /**
   * Returns a combined array of arrFirst + arrSecond. If one of the arrays
   * is empty, the other gets returned.
   * @param arrFirst the first array
   * @param arrSecond the second array
   * @return an array representing arrFirst + arrSecond
   */
  private String [] combineArrays(String [] arrFirst, String [] arrSecond)
  {
    // When one side is empty, the other array itself is returned rather than a copy. If both are
    // null, the result is null.
    if ((arrFirst == null) || (arrFirst.length == 0))
    {
      return arrSecond;
    }
    else if ((arrSecond == null) || (arrSecond.length == 0))
    {
      return arrFirst;
    }
    else
    {
      String [] arrNew = new String [arrFirst.length + arrSecond.length];

      for (int i = 0; i < arrFirst.length; ++i)
      {
        arrNew[i] = arrFirst[i];
      }
      
      for (int i = 0; i < arrSecond.length; ++i)
      {
        arrNew[i + arrFirst.length] = arrSecond[i];
      }

      return arrNew;
    }
  }
}
