/*
 * Declares ten integer message identifiers, numbered consecutively from 1801 to 1810, alongside
 * those of DKMessageId, so implementing classes can use them unqualified.
 */
package com.ibm.mm.sdk.common;

public interface DKMessageIdDD extends DKMessageId
{
   /**
    * These are compile-time constants that callers inline, so changing a value requires
    * recompiling every user; keep each value distinct within the range.
    */
   public static final int DK_DD_MSG_MSGID_NO_MESSAGE = 1801;
   public static final int DK_DD_MSG_MSGID_NUL_PARAM = 1802;
   public static final int DK_DD_MSG_MSGID_DOMDOC = 1803;
   public static final int DK_DD_MSG_MSGID_NO_SUCCESS = 1804;
   public static final int DK_DD_MSG_MSGID_NO_ROOM_OBJ = 1805;
   public static final int DK_DD_MSG_MSGID_NO_CABINET_OBJ = 1806;
   public static final int DK_DD_MSG_MSGID_NO_BINDER_OBJ = 1807;
   public static final int DK_DD_MSG_MSGID_NO_DOCUMENT_OBJ = 1808;
   public static final int DK_DD_MSG_MSGID_NO_ATTR_OBJ = 1809;
   public static final int DK_DD_MSG_MSGID_GOVERNOR = 1810;

   /**
    * Interface fields are implicitly public, so this text is visible to every implementing class.
    */
   static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999.\n" +
      "IBM Content Manager for Multiplatforms V6.1 (program number 5648-D04)\n" +
      "(c) Copyright IBM Corp. 1994, 1999.\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
}
