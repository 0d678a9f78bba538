/*
 * Exception type that adds no fields or logic. Its no-argument constructor and its three
 * message-id constructors delegate straight to DKIKFException.
 */
package com.ibm.mm.sdk.common.infomining;

public class DKIKFSizeOutOfBoundsException extends DKIKFException {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFSizeOutOfBoundsException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:34:11 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    public DKIKFSizeOutOfBoundsException() {
        super();
    }

    /**
     * Forwards the id alone, for messages that need no parameters.
     */
    public DKIKFSizeOutOfBoundsException(int messageId) {
        super(messageId);
    }

    /**
     * Forwards one message parameter with the id. The next constructor forwards an array instead.
     */
    public DKIKFSizeOutOfBoundsException(int messageId, Object messageParam) {
        super(messageId, messageParam);
    }

    public DKIKFSizeOutOfBoundsException(int messageId, Object[] messageParams) {
        super(messageId, messageParams);
    }

}
