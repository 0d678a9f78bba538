package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
 * An event that is produced when an item action is to be taken.
 *
 * @see CMBItemActionListener
 */
public class CMBItemActionEvent extends EventObject {

   private static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Contoso\n";

   /**
    * Stored as given with no check, so a null item is accepted here and getItem returns it
    * unchanged.
    */
   private CMBItem item;

/**
 * Creates a new item action event.
 *
 * @param source the object where the event occurred.
 * @param item the item the action applies to.
 */
   public CMBItemActionEvent(Object source, CMBItem item) {
      // EventObject throws IllegalArgumentException on a null source, so every item action event
      // needs a non-null source.
      super(source);
      this.item = item;
   } // end constructor

/**
 * Returns the item the action applies to.
 *
 * @return the item the action applies to.
 */
   public CMBItem getItem() {
      return item;
   } // end getItem()

} // end CMBItemActionEvent
