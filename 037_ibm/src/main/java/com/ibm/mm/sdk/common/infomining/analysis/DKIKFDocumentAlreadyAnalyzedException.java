/*
 * An exception for a document that has already been analyzed. DKIKFClusterer.analyze declares it
 * for documents added to a clustering run. It has no state of its own: each constructor forwards
 * its arguments unchanged to the DKIKFException constructor with the same parameters.
 */
package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

public class DKIKFDocumentAlreadyAnalyzedException extends DKIKFException
{

    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFDocumentAlreadyAnalyzedException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:56 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    /**
     * This form passes no code or info to the superclass at all.
     */
    public DKIKFDocumentAlreadyAnalyzedException() 
    {
        super();
    }

    public DKIKFDocumentAlreadyAnalyzedException(int code) 
    {
        super(code);
    }

    public DKIKFDocumentAlreadyAnalyzedException(int code, Object info) 
    {
        super(code, info);
    }

    /**
     * Use this form when more than one info value must go with the code.
     */
    public DKIKFDocumentAlreadyAnalyzedException(int code, Object[] infoStrings) 
    {
        super(code, infoStrings);
    }

}
