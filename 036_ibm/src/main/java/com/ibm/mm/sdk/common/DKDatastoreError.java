package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 Represents a datastore-specific error encountered by the content manager system.
 @see DKException
*/
public class DKDatastoreError extends DKException implements Serializable
{

  /**
   * All constructors only pass their arguments to DKException; this class adds no state of its
   * own.
   */
  public DKDatastoreError()
  {
    super();
  }

  public DKDatastoreError(String msg)
  {
    super(msg);
  }

  public DKDatastoreError(String msg, int msgId)
  {
    super(msg, msgId);
  }

  /**
    exception ctor with message id.
    @param msg                       error message
    @param msgId                     message id
  */
  public DKDatastoreError(String msg, int msgId, int code)
  {
    super(msg, msgId, code);
  }

  /**
    exception ctor.
    @param msg                       error message
    @param msgId                     message id
  */
  public DKDatastoreError(String msg, int msgId, String detail, int code)
  {
    super(msg, msgId, detail, code);
  }

  /**
    get exception name
    @return name
    @see DKException#name
    @see DKException#exceptionId
  */
  public String name()
  {
    // A fixed name for this exception type; a subclass that does not override it reports the same
    // name.
    return "DKDatastoreError";
  }

  /**
    get exception id
    @return exception id
    @see DKException#name
    @see DKException#exceptionId
  */
  public short exceptionId()
  {
    // The id 2 is fixed for this type and does not depend on the msgId or code passed to the
    // constructor.
    return 2;
  }

  /**
   * The overloads taking DKLogMessageInserts mirror the ones above and add the inserts for the
   * logged message.
   */
  public DKDatastoreError(String msg, DKLogMessageInserts msgInserts)
  {
    super(msg, msgInserts);
  }

  public DKDatastoreError(String msg, int msgId, DKLogMessageInserts msgInserts)
  {
    super(msg, msgId, msgInserts);
  }

  public DKDatastoreError(String msg, int msgId, String detail, int code, DKLogMessageInserts msgInserts)
  {
    super(msg, msgId, detail, code, msgInserts);
  }

  public DKDatastoreError(String msg, int msgId, int code, DKLogMessageInserts msgInserts)
  {
    super(msg, msgId, code, msgInserts);
  }

  private static final String copyright = 
    "\n\n"+
    "Licensed Materials - Property of Example\n"+
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
