/*
 * Defines an exception type derived from CMBException that carries either no message or one given
 * by the caller; it adds no fields or behaviour of its own.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBDefaultCategoryNotSetException
    extends CMBException {
   //   Standard class header for the com.ibm.mm.beans package
private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBDefaultCategoryNotSetException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:37 @(#)";
private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";

    /**
     * The cast selects the String-taking superclass constructor for the null argument, so this
     * exception has no message of its own.
     */
    public CMBDefaultCategoryNotSetException() {
        super((String)null);
    } //  CMBDefaultCategoryNotSetException(void)
    
    public CMBDefaultCategoryNotSetException(String msg) {
        super(msg);
    }  // CMBDefaultCategoryNotSetException(String msg)

    
} /* End of CMBDefaultCategoryNotSetException */
