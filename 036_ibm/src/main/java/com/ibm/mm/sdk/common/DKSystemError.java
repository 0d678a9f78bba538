/*
 * Exception type that reports the name "DKSystemError" and exception id 3; each constructor passes
 * its arguments unchanged to the matching DKException constructor, with or without log message
 * inserts.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

public class DKSystemError
  extends DKException
  implements Serializable
{
  private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
  
  public DKSystemError() {}
  
  public DKSystemError(String what)
  {
    super(what);
  }
  
  public DKSystemError(String what, int where)
  {
    super(what, where);
  }
  
  public DKSystemError(String what, int where, int errorID)
  {
    super(what, where, errorID);
  }
  
  public DKSystemError(String what, int where, String dirmProduct, int errorID)
  {
    super(what, where, dirmProduct, errorID);
  }
  
  public String name()
  {
    // Constant name rather than the runtime class name, so a subclass reports this same value
    // unless it overrides the method.
    return "DKSystemError";
  }
  
  public short exceptionId()
  {
    // Fixed id for this exception type, returned the same way whatever constructor was used.
    return 3;
  }
  
  public DKSystemError(String what, DKLogMessageInserts inserts)
  {
    super(what, inserts);
  }
  
  public DKSystemError(String what, int where, DKLogMessageInserts inserts)
  {
    super(what, where, inserts);
  }
  
  public DKSystemError(String what, int where, int errorID, DKLogMessageInserts inserts)
  {
    super(what, where, errorID, inserts);
  }
  
  public DKSystemError(String what, int where, String dirmProduct, int errorID, DKLogMessageInserts inserts)
  {
    super(what, where, dirmProduct, errorID, inserts);
  }
}
