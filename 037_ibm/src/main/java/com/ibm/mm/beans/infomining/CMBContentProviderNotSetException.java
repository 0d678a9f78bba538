package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

/**
 *
 * Exception for missing Content Provider
 * <P>
 * The content provider is used by the <b>CMBTextAnalyzer</b> class to retrieve 
 * textual document content.
 * In order to retriev textual document content, an appropriate 
 * CMBContentProvider must be set.
 **/
public class CMBContentProviderNotSetException extends CMBException {
   //   Standard class header for the com.ibm.mm.beans package
private static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBContentProviderNotSetException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.3 02/01/23 11:05:22 @(#)";
private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
/**
  Missing Content Provider Fault.
**/
public CMBContentProviderNotSetException() {
    // The cast selects the String constructor for the null argument, so this exception carries no
    // message text and no cause.
    super((String)null);
  };
} /* End of CMBContentProviderNotSetException */
