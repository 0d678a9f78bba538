package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
   DKObjectAlreadyRegistered - an exception that
   indicates that an object (e.g., datastore) is already registered to a system.
*/
public class DKObjectAlreadyRegistered extends DKException implements Serializable {

  /**
   * Unlike the not-exist and logon exceptions, this derives from DKException directly rather than
   * DKDatastoreAccessError. Every constructor only forwards its arguments.
   */
  public DKObjectAlreadyRegistered() {
    super();
  }

  public DKObjectAlreadyRegistered(String msg) {
    super(msg);
  }

  public DKObjectAlreadyRegistered(String msg, int errId) {
    super(msg, errId);
  }

  public DKObjectAlreadyRegistered(String msg, int errId, int errcode) {
    super(msg, errId, errcode);
  }

  /**
     @param msg  the log message for the exception<br>
     @param errId the error id<br>
     @param errMethod  the method name where the error occurred such as dkDatastore.execute
     @param errcode the error code
  */
  public DKObjectAlreadyRegistered(String msg, int errId, String errMethod, int errcode) {
    super(msg, errId, errMethod, errcode);
  }

  public String name() {
    // The name is a literal, so it does not follow a class rename.
    return "DKObjectAlreadyRegistered";
  }

  public short exceptionId() {
    // No other exception here uses 14, and DKObjectNotRegistered uses 15, so this id identifies
    // the class.
    return 14;
  }

  /**
   * The forms taking DKLogMessageInserts pass the inserts to DKException; the other arguments keep
   * the order of the plain constructors.
   */
  public DKObjectAlreadyRegistered(String msg, DKLogMessageInserts logMessageInserts)
  {
    super(msg, logMessageInserts);
  }
  public DKObjectAlreadyRegistered(String msg, int errId, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, logMessageInserts);
  }
  public DKObjectAlreadyRegistered(String msg, int errId, int errcode, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, errcode, logMessageInserts);
  }
  public DKObjectAlreadyRegistered(String msg, int errId, String errMethod, int errcode, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, errMethod, errcode, logMessageInserts);
  }


  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n" +
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
  "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
  "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
  "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
  "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
