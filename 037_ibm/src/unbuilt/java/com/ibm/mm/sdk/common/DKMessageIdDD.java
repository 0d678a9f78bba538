package com.ibm.mm.sdk.common;

/**
 * Interface containing constants defining the
 * message IDs of the dom dri component.
 */

public interface DKMessageIdDD extends DKMessageId
{
      /**
       * Each ID is looked up as its decimal string, so 1801 becomes key "1801". This component
       * uses IDs 1801 to 1810.
       */
      static final int DK_DD_MSG_MSGID_NO_MESSAGE = 1801;
      static final int DK_DD_MSG_MSGID_NUL_PARAM = 1802;
      static final int DK_DD_MSG_MSGID_DOMDOC = 1803;
      static final int DK_DD_MSG_MSGID_NO_SUCCESS = 1804;
      static final int DK_DD_MSG_MSGID_NO_ROOM_OBJ = 1805;
      static final int DK_DD_MSG_MSGID_NO_CABINET_OBJ = 1806;
      static final int DK_DD_MSG_MSGID_NO_BINDER_OBJ = 1807;
      static final int DK_DD_MSG_MSGID_NO_DOCUMENT_OBJ = 1808;
      static final int DK_DD_MSG_MSGID_NO_ATTR_OBJ = 1809;
      static final int DK_DD_MSG_MSGID_GOVERNOR = 1810;

  /**
   * Interface fields are implicitly public static final, so every implementer inherits this text
   * as a constant.
   */
  public final static String copyright =
      "@copyright(internal) \n" +
      "IBM Confidential\n" +
         "OCO Source Materials\n" +
         "\n" +
         "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
         "(c ) Copyright IBM Corp. 1998,2002. \n" +
         "\n" +
         "The source code for this program is not published or otherwise divested\n" +
         "of its trade secrets, irrespective of what has been deposited with\n" +
         "the U.S. Copyright Office.\n" +
         "@endCopyright\n";

}
