package com.ibm.mm.sdk.common;

public interface DKMessageIdV4 extends DKMessageId
{
	static final int DK_V4_MSG_MSGID_NOT_FOUND 	= 1401;

      /**
       * DKMessageV4 declares a private field with this same name, which hides this one inside that
       * class.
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
