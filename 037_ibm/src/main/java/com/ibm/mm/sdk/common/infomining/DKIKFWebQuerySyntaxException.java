/*
 * An exception for a syntax error in a query, with no state or behaviour of its own. Each of its
 * four constructors passes its arguments unchanged to the DKIKFException constructor with the same
 * parameters, so that superclass decides how the integer code and extra info become a message.
 */
package com.ibm.mm.sdk.common.infomining;

public class DKIKFWebQuerySyntaxException extends DKIKFException
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/DKIKFWebQuerySyntaxException.java, ikf_query, ikf3, IkfR3Fp1-7  1.5 02/01/15 09:39:24 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    public DKIKFWebQuerySyntaxException() 
    {
        super();
    }

    public DKIKFWebQuerySyntaxException(int code) 
    {
        super(code);
    }

    public DKIKFWebQuerySyntaxException(int code, Object info) 
    {
        super(code, info);
    }

    /**
     * The array form lets a caller pass several info values at once instead of a single Object.
     */
    public DKIKFWebQuerySyntaxException(int code, Object[] infoStrings) 
    {
        super(code, infoStrings);
    }

}
