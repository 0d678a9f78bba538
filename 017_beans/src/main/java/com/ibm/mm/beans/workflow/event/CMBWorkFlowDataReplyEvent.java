package com.ibm.mm.beans.workflow.event;

import com.ibm.mm.beans.CMBEventBase;

/**
 * This event contains all reply data and return codes from the requests service.
 * The request determines the data member defined in the event class.
 */

public class CMBWorkFlowDataReplyEvent extends CMBEventBase
{
        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_SUSPEND .
         */
        public static final int CMB_WORKFLOW_REPLY_WORKFLOW_SUSPEND = 11201;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_RESUME.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKFLOW_RESUME = 11202;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_START.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKFLOW_START = 11203;


        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEM_CHECKOUT.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKITEM_CHECKOUT = 11204;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKNOTIFICATION_CANCEL.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKNOTIFICATION_CANCEL = 11205;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEM_CHECKIN.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKITEM_CHECKIN = 11206;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_CREATE_PROCESS_INSTANCE.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKFLOW_CREATE_PROCESS_INSTANCE = 11207;

        /**
         * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEM_TRANSFER.
         */
        public static final int CMB_WORKFLOW_REPLY_WORKITEM_TRANSFER = 11208;


        /**
         * Reply ID (value):  CMB_WORKFLOW_REPLY_WORKFLOW_TERMINATE .
         */
        public static final int CMB_WORKFLOW_REPLY_WORKFLOW_TERMINATE = 11209;




        /**
         * Constructor: reply holding only the reply code
         * @param source The source of the Event
         * @param eventReply The reply ID (integer)
         * @param replyCode The reply code
         */
        public CMBWorkFlowDataReplyEvent( Object source, int eventReply ,int replyCode )
        {
                // Each reply ID is its request ID in CMBWorkFlowDataRequestEvent plus 100. For
                // example, suspend 11101 is answered by 11201, and terminate 11109 by 11209. This
                // constructor passes only the reply code to CMBEventBase and carries no data.
                super( source, eventReply,replyCode);
        }

        /**
         * Constructor: reply holding the reply code and data
         * @param source The source of the Event
         * @param eventReply The reply ID (integer)
         * @param replyCode The reply code
         * @param eventData The data to be returned in the reply
         */
        public CMBWorkFlowDataReplyEvent( Object source, int eventReply ,int replyCode,Object eventData)
        {
                // The data object goes to CMBEventBase as given. Its type depends on the reply ID,
                // so listeners must check the ID before casting.
                super( source, eventReply,replyCode,eventData);
        }
        /**
         * Constructor: reply holding the reply code and two data objects
         * @param source The source of the Event
         * @param eventReply The reply ID (integer)
         * @param replyCode The reply code
         * @param eventData The data to be returned in the reply
         * @param lastEventData Additional data to be returned in the reply
         */
        public CMBWorkFlowDataReplyEvent( Object source, int eventReply, int replyCode ,Object eventData ,Object lastEventData)
        {
                // Adds a second data slot for replies that return two results; both objects go to
                // the base unchanged.
                super( source, eventReply,replyCode,eventData,lastEventData);
        }
        private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
                                      "Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
                                      "(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
                                      "US Government Users Restricted Rights -\n"+
                                      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
                                      "Contract with Northwind Corporation";
}
