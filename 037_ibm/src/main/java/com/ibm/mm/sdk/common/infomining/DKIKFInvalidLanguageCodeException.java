package com.ibm.mm.sdk.common.infomining;

/** 
 * The <code>DKIKFInvalidLanguageCodeException</code> 
 * class is to be thrown when an invalid language code is encountered.
 */

public class DKIKFInvalidLanguageCodeException extends DKIKFException {

    //SCCS id, version, and date
    private static final String sccsid =
        "com/ibm/mm/sdk/common/infomining/"+
        "DKIKFInvalidLanguageCodeException.java, "+
        "ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:46 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

    /**
     * Constructs a <code>DKIKFInvalidLanguageCodeException</code>.
     */
    public DKIKFInvalidLanguageCodeException() {
        super();
    }

    /**
     * Constructs a <code>DKIKFInvalidLanguageCodeException</code> with the
     * specified error code.
     *
     * @param errorCode the error code for which this exception is created.
     */
    public DKIKFInvalidLanguageCodeException(int errorCode) {
        // The code reaches DKIKFException, which looks up the message and stores the same code as
        // both DKException error codes.
        super(errorCode);
    }

    /**
     * Constructs a <code>DKIKFInvalidLanguageCodeException</code> with the
     * specified error code.  The message has one substitutable parameter
     * represented by <code>insertion</code>.
     *
     * @param errorCode the error code for which this exception is created.
     * @param insertion substitutable parameter used to create the message.
     */
    public DKIKFInvalidLanguageCodeException(
        int errorCode,
        Object insertion) {
        // To use an array as a single insertion, cast it to Object; otherwise the Object[]
        // constructor below is chosen.
        super(errorCode, insertion);
    }

    /**
     * Constructs a <code>DKIKFInvalidLanguageCodeException</code> with the
     * specified error code.  The message has more than one substitutable
     * parameters  represented by the insertion array.
     *
     * @param errorCode the error code for which this exception is created.
     * @param insertions substitutable parameters used to create the messages.
     */
    public DKIKFInvalidLanguageCodeException(
        int errorCode,
        Object[] insertions) {
        // Also chosen for a bare null second argument.
        super(errorCode, insertions);
    }

}
