// Stands in for the admin client host's bundle com.ibm.mm.admin.resources.CsaMessages (the host program is not part of this project).
package com.ibm.mm.admin.resources;

import java.util.ListResourceBundle;

/**
 * The host's messages, read through CsaResourceManager.getMessage.
 */
public class CsaMessages extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"LISTSERVER_ERR", "The list of library servers could not be read."},
    {"CLOSE_ALL_DIALOGS", "Close all open windows first."},
  };
}
