/*
 * Unchecked query-parser exception that adds nothing to DKIKFRuntimeException except a public
 * no-argument constructor and a public message constructor.
 */
package com.ibm.mm.sdk.common.infomining;

public class DKIKFQueryParserException extends DKIKFRuntimeException {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFQueryParserException.java, ikf_query, ikf3, IkfR3Fp1-7  1.4 01/11/13 09:46:16 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    public DKIKFQueryParserException() {
	super();
    }

    /**
     * The message goes through the superclass's protected String constructor, which drops
     * everything from the first "##" on, so "bad token##x" is kept as "bad token".
     */
    public DKIKFQueryParserException(String message) {
 	super(message);
    }

}
