/*
 * Maps symbolic image keys to classpath paths of the client's GIF icons, splash and logon images.
 * A ResourceBundle lookup returns only the path string, and the caller must load the image itself.
 * The leading '/' makes each path absolute, which is the form Class.getResource resolves from the
 * classpath root.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

//***************************************************************************
// This class contains the resource paths of the icons and other images
//***************************************************************************

public class CMBCAOtherResources extends ListResourceBundle {


   private static String COPYRIGHT =
         "(c) Copyright IBM Corp. 1998, 1999.\n "
         + "IBM Enterprise Information Portal for Multiplatforms V6.1  "
         + "(program number 5648-D03)\n"
         + "(c) Copyright IBM Corp. 1998, 1999.\n"
         + "IBM Content Manager for Multiplatforms V6.1  "
         + "(program number 5648-D04)\n"
         + "(c) Copyright IBM Corp. 1994, 1999.\n\n"
         + "Licensed Materials - Property of IBM\n"
         + "All Rights Reserved\n"
         + "US Government Users Restricted Rights -\n"
         + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
         + "Contract with IBM Corporation";

   /**
    * Each row is {key, path}. A later duplicate key silently replaces an earlier one, and a null
    * key or value makes the first lookup throw NullPointerException.
    */
   private static final Object[][] contents =
   {
      {"REFRESH_TEMPLATES", "/com/ibm/mm/capp/RefreshTemplates.gif"},
      {"STOP", "/com/ibm/mm/capp/Stop.gif"},
      {"CLEAR_SEARCH", "/com/ibm/mm/capp/ClearSearch.gif"},
      {"SEARCH", "/com/ibm/mm/capp/Search.gif"},
      {"HELP", "/com/ibm/mm/capp/Help.gif"},
      {"RESET_DEFAULTS", "/com/ibm/mm/capp/ResetDefaults.gif"},
      {"CC_SPLASH", "/com/ibm/mm/capp/ccicon.gif"},
      {"CC_LOGON", "/com/ibm/mm/capp/cclogon.gif"},
      {"OPTIONS", "/com/ibm/mm/capp/Options.gif"}
   };

   // End of contents
   //********************************************************************

   public Object[][] getContents()
   {
      // ListResourceBundle builds its key map from this array on the first lookup.
      return contents;
   }

}
