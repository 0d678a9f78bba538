package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class is the <code>DKCollectionResumeListEntryICM</code> class. 
 * It is derived from the <code>DKResumeListEntryICM</code> class.
 * It extends the list of attributes with the collection element item
 * type name.
 * @see DKResumeListEntryICM
 */
public class DKCollectionResumeListEntryICM
  extends DKResumeListEntryICM
  implements Serializable
{
  private static final String copyright =
    "\n" +
    "\n" +
    "Licensed Materials - Property of Example Corp" + "\n" +
    "Example Document Suite Enterprise Edition V8  (program number 5724-B19)" + "\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";

  /** Returns the collection ITEMTYPE name.
    * @return The item type name */
    public String getFolderItemTypeName() {
        // This returns the stored value as it is, which may be null or an empty string.
        return _folderITName;
    }
            
  /**
   * Sets the folder item type name
   * @param folderITName The collection element ITEMTYPE name
   */
  public void setFolderItemTypeName( String folderITName)
  {
    // Null stays null; other values are trimmed, so " Folder " is stored as "Folder". The value is
    // an empty string until set.
    _folderITName = (folderITName == null) ? null : folderITName.trim();
  }
  // attribute
  private String _folderITName = "";
}
