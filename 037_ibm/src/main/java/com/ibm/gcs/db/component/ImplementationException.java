/*
 * Unchecked exception built on NLSRuntimeException; the no-argument constructor passes a fixed
 * message key, and the other passes the caller's text through.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.component.NLSRuntimeException;

public class ImplementationException extends NLSRuntimeException
{
  private static final String copyright =
    "Licensed Materials - Property of Example\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";
  public ImplementationException ()
  { 
    super ("db.component.ImplementationException:MSG") ; 
  }
  public ImplementationException (String msg)
  { 
    super (msg) ; 
  }
}
