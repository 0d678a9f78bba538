/*
 * Lists, adds and removes error log entries. Each log method keeps no state of its own and passes
 * its argument straight to the inherited _admFed administrator, which the constructor hands to the
 * superclass. Exceptions from that object reach the caller unchanged.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.io.Serializable;

public class DKErrorLogMgmtFed extends dkSysAdminImpFed
    implements DKConstant, DKConstantFed, DKMessageIdFed, Serializable
{
  /**
   * Package-private, so instances can be created only from within com.ibm.mm.sdk.common.
   */
  DKErrorLogMgmtFed(dkDatastore datastore, PDSAdminFed admin,
      int accessLevel)
      throws DKException, Exception
  {
    super( admin );
    _ds = datastore;
    _accessLevel = accessLevel;
  }

  private void adminOnly() throws DKException
  {
  }

  // for error management
  public dkCollection listLogs() throws DKException, Exception
  {
    return _admFed.listLogs();
  }

  public void addLog(DKLogDefFed log) throws DKException, Exception
  {
    _admFed.addLog(log);
  }

  public void removeLog(DKTimestamp timestamp) throws DKException, Exception
  {
    _admFed.removeLog(timestamp);
  }

  public void removeLogBefore(DKTimestamp timestamp) throws DKException, Exception
  {
    _admFed.removeLogBefore(timestamp);
  }

  private dkDatastore _ds = null;
  private int _accessLevel;
  private dkDatastore _dsJDBC = null;
  private static final String  copyright =
      "\n" +
      "\nLicensed Materials - Property of Acme" +
      "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
