/*
 * Groups integer codes for a container's selection mode, view style and sort order, together with
 * the legal notice.
 */
package com.ibm.stlsa.common;

public interface SajCmnContainerConstants
{
   static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
   "(c ) Copyright IBM Corp. 1998, 1999.\n" +
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
   "(c ) Copyright IBM Corp. 1994, 1999.\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";

   static final String ibmid = copyright;

   /**
    * Each group counts from 0, so the codes overlap across groups: 0 means single selection, icon
    * view and no sort alike, and only the context tells which group a value belongs to.
    */
   public final static int CN_SINGLE_SELECTION        = 0;
   public final static int CN_FORCED_SINGLE_SELECTION = 1;
   public final static int CN_MULTIPLE_SELECTION      = 2;
   public final static int CN_ICON_VIEW = 0;
   public final static int CN_LIST_VIEW = 1;
   public final static int CN_DETAIL_VIEW = 2;
   public final static int CN_NO_SORT = 0;
   public final static int CN_AZ_SORT = 1;
   public final static int CN_ZA_SORT = 2;
}
