/*
 * Defines an exception type derived from CMBException whose only constructor takes a message, so
 * every instance is created with caller-supplied text.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBDocumentAlreadyAnalyzedException
    extends CMBException {
   //   Standard class header for the com.ibm.mm.beans package
private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBDocumentAlreadyAnalyzedException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:28 @(#)";
private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";

    /**
     * Passes the message straight to the superclass; there is no no-argument or cause-taking form,
     * so any underlying exception must be described within the message text.
     */
    public CMBDocumentAlreadyAnalyzedException(String msg) {
        super(msg);
    }  // CMBDocumentAlreadyAnalyzedException(String msg)
} /* End of  CMBDocumentAlreadyAnalyzedException */
