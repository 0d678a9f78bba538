/*
 * A DKException subclass whose constructors pass either a message alone, or a message with an
 * error code and message inserts, to the superclass.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

class PQuerySyntaxExceptionICM extends DKException
{
  public PQuerySyntaxExceptionICM(String s) { super(s); }
  
  public PQuerySyntaxExceptionICM(String s, int errorCode, DKLogMessageInserts inserts)
  {
    super(s, errorCode, inserts);
  }
}
