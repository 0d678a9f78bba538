/*
 * Supplies an English-tagged message bundle whose table has no entries. A lookup through it finds
 * nothing here, so it falls through to any parent bundle or fails with MissingResourceException.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

public class CMBCAMSGResources extends ListResourceBundle {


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

   public static final String LANGUAGE = "English";

   // No entries
   private static final Object[][] contents = {
                                              };

   // End of contents
   //********************************************************************

   public Object[][] getContents()
   {
      // ListResourceBundle reads this shared array to build its lookup map, so any entry added
      // must be a {String key, value} pair.
      return contents;
   }

}
