/*
 * DKException subclass whose id-based constructors look up the text in DKIKFMessageService and
 * prefix it with the id. They then pass the id twice more as the remaining DKException arguments.
 */
package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.nls.infomining.DKIKFMessageService;

public class DKIKFServerTaskNotSetException extends DKException {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFServerTaskNotSetException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:55 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    public DKIKFServerTaskNotSetException() {
        super();
    }

    public DKIKFServerTaskNotSetException(int messageId) {
        // For id 42, the message is "42: " followed by the looked-up text, and the id fills both
        // remaining DKException arguments.
        super(Integer.toString(messageId)+": "+
                DKIKFMessageService.getMessage(messageId), 
                messageId, messageId );
    }

    public DKIKFServerTaskNotSetException(int messageId, Object messageParam) {
        // Concatenating the int with a string gives the same decimal prefix as Integer.toString
        // does in the constructor above.
        super(messageId +": "+
                DKIKFMessageService.getMessage(messageId, messageParam), 
                messageId, messageId );
    }

    public DKIKFServerTaskNotSetException(int messageId, Object[] messageParams) {
        super( messageId +": "+
                DKIKFMessageService.getMessage(messageId, messageParams), 
                messageId, messageId );
    }

}
