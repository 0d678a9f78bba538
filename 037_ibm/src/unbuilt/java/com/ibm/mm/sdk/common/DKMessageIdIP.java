package com.ibm.mm.sdk.common;

/**
 * Interface defining the messages of
 * the eip component.
 */
public interface DKMessageIdIP extends  DKMessageId
{
      /**
       * For example, this ID becomes the key "1601" when passed to DKMessageIP.getMessage.
       */
      static final int DK_IP_MSG_MSGID_NOT_FOUND                = 1601;
      static final int DK_IP_MSG_INVALID_CONN_OPTION         = 1602;
      static final int DK_IP_MSG_MISSING_CONN_OPTION         = 1603;
      static final int DK_IP_MSG_INVALID_DOCTYPE               = 1604;
      static final int DK_IP_MSG_FAF_WARNING                       = 1605;
      static final int DK_IP_MSG_FAF_ERROR                         = 1606;
      static final int DK_IP_MSG_FAF_INTERNAL_ERROR           = 1607;
      static final int DK_IP_MSG_IODM_FAILURE                      = 1608;
      static final int DK_IP_MSG_INVALID_PARM                      = 1609;
      static final int DK_IP_MSG_HOST_TIMEOUT                      = 1610;
      static final int DK_IP_MSG_PROTOCOL_ERROR                   = 1611;
      static final int DK_IP_MSG_API_PROTOCOL_ERROR           = 1612;
      static final int DK_IP_MSG_INVALID_IODM_RC                   = 1613;
      static final int DK_IP_MSG_IODM_NOT_AVAILABLE            = 1614;
      static final int DK_IP_MSG_FAF_NOT_OK                         = 1615;
      static final int DK_IP_MSG_FOLDER_NOT_EMPTY             = 1616;
      static final int DK_IP_MSG_LOCKEDBYANOTHER                = 1617;
      static final int DK_IP_MSG_CLIENT_API_NOT_OK             = 1618;
      static final int DK_IP_MSG_DATASTORE_READONLY       = 1619;
      static final int DK_IP_MSG_DOCIDNOTSET             = 1620;

      /**
       * DKMessageIP implements this interface but also declares its own private field with the
       * same name. Inside that class, its own field hides this public one.
       */
      public final static String copyright =
            "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
              "(C) Copyright IBM Corp. 1998, 2002.\n" +
         "\n" +
              "Licensed Materials - Property of IBM\n" +
              "All Rights Reserved\n" +
              "US Government Users Restricted Rights -\n" +
              "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
              "Contract with IBM Corporation";

}
