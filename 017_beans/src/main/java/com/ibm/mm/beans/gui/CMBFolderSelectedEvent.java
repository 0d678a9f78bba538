package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
 * An event that indicates a folder has been selected to be opened.
 *
 * @see CMBFolderSelectedListener
 */
public class CMBFolderSelectedEvent extends EventObject {

   private static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Contoso\n";

   /**
    * Stored as given with no check, so a null folder is accepted here and getFolder hands it back
    * unchanged.
    */
   private CMBItem folder;

/**
 * Creates a new folder selected event.
 *
 * @param source the source of the event.
 * @param folder the folder that has been selected to be opened.
 */
   public CMBFolderSelectedEvent(Object source, CMBItem folder) {
      // EventObject throws IllegalArgumentException on a null source, so this event always needs a
      // non-null source.
      super(source);
      this.folder = folder;
   } // end constructor

/**
 * Returns the folder that has been selected to be opened.
 *
 * @return the folder.
 */
   public CMBItem getFolder() {
      return folder;
   } // end getFolder()

} // end CMBFolderSelectedEvent
