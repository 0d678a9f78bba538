package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/** DKObjectNotRegistered - an exception that
   indicates that an object (e.g., datastore) is not registered to a system.
*/
public class DKObjectNotRegistered extends DKException implements Serializable {

  /**
   * This derives from DKException directly, not DKDatastoreAccessError. Constructors only forward
   * their arguments and add no state.
   */
  public DKObjectNotRegistered() {
    super();
  }

  public DKObjectNotRegistered(String msg) {
    super(msg);
  }

  public DKObjectNotRegistered(String msg, int errId) {
    super(msg, errId);
  }

  public DKObjectNotRegistered(String msg, int errId, int errcode) {
    super(msg, errId, errcode);
  }

  /**
     @param msg  the log message for the exception<br>
     @param errId the error id<br>
     @param errMethod  the method name where the error occurred such as dkDatastore.execute
     @param errcode the error code
  */
  public DKObjectNotRegistered(String msg, int errId, String errMethod, int errcode) {
    super(msg, errId, errMethod, errcode);
  }

  public String name() {
    // The literal does not change if the class is renamed.
    return "DKObjectNotRegistered";
  }

  public short exceptionId() {
    // No other exception here uses 15; DKObjectAlreadyRegistered uses 14, so the pair can be told
    // apart by id.
    return 15;
  }

  /**
   * The forms with DKLogMessageInserts hand the inserts to DKException; the other arguments match
   * the plain constructors in order.
   */
  public DKObjectNotRegistered(String msg, DKLogMessageInserts logMessageInserts)
  {
    super(msg, logMessageInserts);
  }
  public DKObjectNotRegistered(String msg, int errId, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, logMessageInserts);
  }
  public DKObjectNotRegistered(String msg, int errId, int errcode, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, errcode, logMessageInserts);
  }
  public DKObjectNotRegistered(String msg, int errId, String errMethod, int errcode, DKLogMessageInserts logMessageInserts)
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
