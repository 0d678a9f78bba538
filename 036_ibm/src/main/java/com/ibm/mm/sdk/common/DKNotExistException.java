package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/** DKNotExistException - an exception that
    indicates that an object does not exist in the datastore.
*/
public class DKNotExistException extends DKDatastoreAccessError implements Serializable {

  /**
   * Each constructor only forwards its arguments to DKDatastoreAccessError; no state is added
   * here.
   */
  public DKNotExistException() {
    super();
  }

  public DKNotExistException(String msg) {
    super(msg);
  }

  public DKNotExistException(String msg, int errId) {
    super(msg, errId);
  }

  public DKNotExistException(String msg, int errId, int errcode) {
    super(msg, errId, errcode);
  }

  /**
     @param msg  the log message for the exception<br>
     @param errId the error id<br>
     @param errMethod  the method name where the error occurred such as dkDatastore.execute
     @param errcode the error code
  */
  public DKNotExistException(String msg, int errId, String errMethod, int errcode) {
    super(msg, errId, errMethod, errcode);
  }

  public String name() {
    // The literal does not follow a class rename.
    return "DKNotExistException";
  }

  public short exceptionId() {
    // DKLogonPromptException and DKNotCheckedOutException also return 12, so this id alone does
    // not identify the class; check the type or name().
    return 12;
  }

  /**
   * The forms taking DKLogMessageInserts hand the inserts to the superclass; the other arguments
   * keep the order of the plain constructors.
   */
  public DKNotExistException(String msg, DKLogMessageInserts logMessageInserts)
  {
    super(msg, logMessageInserts);
  }
  public DKNotExistException(String msg, int errId, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, logMessageInserts);
  }
  public DKNotExistException(String msg, int errId, int errcode, DKLogMessageInserts logMessageInserts)
  {
    super(msg, errId, errcode, logMessageInserts);
  }
  public DKNotExistException(String msg, int errId, String errMethod, int errcode, DKLogMessageInserts logMessageInserts)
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
