/*
 * Reads and updates library server configuration, and runs key management, through stored
 * procedure calls on an ICM datastore connection. The constructor gets the ICM handle, the admin
 * definition, the transaction manager extension and the language code from the datastore. Each
 * public operation follows the same steps: check the connection, start an implicit transaction,
 * prepare a call and bind its own parameters from position 10 upward, run it through the
 * datastore, then commit on return code 0. Otherwise it rolls back and rethrows as DKException.
 * The con field is reassigned on every call.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

public class PLSCfgMgmtImpICM
  implements PLSCfgMgmtICM, DKConstantICM, DKMessageIdICM
{
  private boolean DEBUG1 = false;
  private boolean DEBUG2 = true;
  private DKDatastoreICM _ds = null;
  private String _extName = "PLSCfgMgmtImpICM";
  private String languageCode = null;
  private PConnectHandleICM _icmHandle;
  private Connection con = null;
  private dkDatastoreAdmin dsAdm = null;
  private DKDatastoreAdminICM dsAdmin = null;
  private PTxManagerICM _txMan = null;
  /**
   * Holds the same value as the literal action 2 bound by defineConfigParameters and keyFlush.
   */
  private static final short ACTION_UPDATE = 2;
  private static dkLog logger = DKLogAccessor.getInstance(PLSCfgMgmtImpICM.class.getName());

  public PLSCfgMgmtImpICM(dkDatastore datastore)
    throws Exception
  {
    // Sits outside the try, so a datastore of another type fails here with ClassCastException,
    // unwrapped.
    this._ds = ((DKDatastoreICM)datastore);
    try
    {
      this._icmHandle = ((PConnectHandleICM)this._ds.handle("DSICM").handle());
    }
    catch (DKException dkException)
    {
      throw dkException;
    }
    catch (Exception e)
    {
      // Exceptions that are not DKException are logged and wrapped. A DKException passes through
      // unchanged.
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    this._extName = "PLSCfgMgmtImpICM";
    this.dsAdm = datastore.datastoreDef().datastoreAdmin();
    this.dsAdmin = ((DKDatastoreAdminICM)this.dsAdm);
    // All three public operations need this extension for their implicit transactions.
    this._txMan = ((PTxManagerICM)this._ds.getExtension("PTxManagerICM"));
    try
    {
      // Any failure here aborts construction. A DKException is rethrown as is, and other
      // exceptions are logged and wrapped.
      this.languageCode = this._icmHandle.languageCode();
    }
    catch (Exception e)
    {
      this.languageCode = "ENU";
      if ((e instanceof DKException))
      {
        DKException dkException = (DKException)e;
        throw dkException;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  public String getName()
    throws Exception
  {
    return this._extName;
  }

  public void setName(String name)
    throws Exception
  {
    this._extName = name;
  }

  public DKLSCfgDefICM retrieveConfigParameters()
    throws DKException, Exception
  {
    if (logger.isEnabled_trace())
      logger.trace("+ PLSCfgMgmtImpICM::retrieveConfigParameters");
    if (!this._ds.isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    DKLSCfgDefICM cfgDef = null;
    CallableStatement statement = null;
    // There are eleven placeholders, and only positions 10 and 11 are bound in this method.
    String sql = "Call " + "ICMLISTCNTRLPARM" + "(?,?,?,?,?,?,?,?,?,?,?) ";
    ResultSet resultSet = null;
    PSpParmICM spParm = null;
    boolean hasResultSet = false;
    int returnCode = 0;
    String state = null;
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      statement = this.con.prepareCall(sql);
      spParm = new PSpParmICM(statement, this._icmHandle, false);
      statement.setInt(10, -1);
      // The session language code becomes parameter 11, and getACLName uses it again for the
      // keyword lookup.
      statement.setString(11, this.languageCode);
      hasResultSet = this._ds.callSP(spParm);
      returnCode = spParm.returnCode();
      // The exception thrown here carries message 3919, the SP state and the return code. The
      // catch below rolls back and rethrows it unchanged.
      if (returnCode != 0)
      {
        state = spParm.getState();
        throw new DKException(DKMessageICM.getMessage(3919, returnCode), 3919, state, returnCode);
      }
      // With no result set, cfgDef stays null and null is returned after the commit.
      if (hasResultSet)
      {
        resultSet = statement.getResultSet();
        resultSet.getMetaData().getColumnCount();
        cfgDef = new DKLSCfgDefICM();
        // Every row overwrites the same cfgDef, so with several rows the last one wins. An empty
        // result set leaves a default-built definition. Column 5 is never read.
        while (resultSet.next())
        {
          cfgDef.setLibraryServerID(resultSet.getInt(1));
          cfgDef.setLibraryServerName(resultSet.getString(2));
          cfgDef.setLibraryServerDesc(resultSet.getString(3));
          cfgDef.setLanguageCode(resultSet.getString(4));
          cfgDef.setSystemSegmentThreshold(resultSet.getInt(6));
          cfgDef.setACLBindingLevel(resultSet.getShort(7));
          cfgDef.setLibraryACLCode(resultSet.getInt(8));
          cfgDef.setPublicAccessEnabled(resultSet.getShort(9));
          cfgDef.setDefaultACLChoice(resultSet.getShort(10));
          cfgDef.setSMSChoice(resultSet.getShort(11));
          cfgDef.setSystemTraceLevel(resultSet.getShort(12));
          cfgDef.setMaxUsers(resultSet.getInt(13));
          cfgDef.setMaxUserAction(resultSet.getShort(14));
          cfgDef.setCurrentUsers(resultSet.getInt(15));
          cfgDef.setMaxLogonRetry(resultSet.getShort(16));
          cfgDef.setPasswordDuration(resultSet.getShort(17));
          cfgDef.setSysAdminEventFlag(resultSet.getShort(18));
          cfgDef.setSystemFlag(resultSet.getShort(19));
          cfgDef.setTIEUserID(resultSet.getString(20));
          cfgDef.setDatabaseName(resultSet.getString(21));
          cfgDef.setDatabaseSchemaName(resultSet.getString(22));
          cfgDef.setTraceFileName(resultSet.getString(23));
          cfgDef.setEncryptionKey(resultSet.getString(24));
          cfgDef.setMaxResultsetSize(resultSet.getInt(25));
          cfgDef.setDatabaseType(resultSet.getShort(26));
          cfgDef.setPlatform(resultSet.getShort(27));
          cfgDef.setTrustedLogon(resultSet.getShort(28));
        }
        // The code-to-name lookup runs once, after the loop. If nothing matches, the ACL name is
        // null.
        cfgDef.setLibraryACLName(getACLName(cfgDef.getLibraryACLCode()));
      }
      this._txMan.commitImplicitTx();
    }
    catch (Exception e)
    {
      // Runs for any exception, including the DKException for a non-zero return code.
      this._txMan.rollbackImplicitTx();
      if ((e instanceof DKException))
      {
        DKException dkException = (DKException)e;
        throw dkException;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    finally
    {
      try
      {
        // Close failures are swallowed so they do not replace the result or the exception already
        // in flight.
        if (statement != null)
          statement.close();
        if (resultSet != null)
          resultSet.close();
      }
      catch (Exception closeException)
      {
      }
    }
    if (logger.isEnabled_trace())
      logger.trace("- PLSCfgMgmtImpICM::retrieveConfigParameters");
    return cfgDef;
  }

  // Looks up the name of an ACL code among the NLS keywords of class 13.
  private String getACLName(int aclCode)
  {
    dkIterator iterator = null;
    PDSAdminICM dsAdminExt = null;
    DKNLSKeywordDefICM keywordDef = null;
    String name = null;
    try
    {
      dsAdminExt = (PDSAdminICM)this._ds.getExtension("PDSAdminICM");
      iterator = dsAdminExt.listNLSKeywords(this.languageCode, (short)13).createIterator();
      // A linear scan where the first keyword with a matching code wins. When nothing matches, or
      // the listing throws, the result is null. Errors are logged, not thrown, so
      // retrieveConfigParameters still returns its configuration.
      while (iterator.more())
      {
        keywordDef = (DKNLSKeywordDefICM)iterator.next();
        if (aclCode == keywordDef.getCode())
        {
          name = keywordDef.getName();
          return name;
        }
      }
      return name;
    }
    catch (DKException dkException)
    {
      logger.error(PDKLogUtil.format_msg_exception(dkException));
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
    }
    return name;
  }

  public void defineConfigParameters(DKLSCfgDefICM cfgDef)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace())
      logger.trace("+ PLSCfgMgmtImpICM::defineConfigParameters");
    if (!this._ds.isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    // Bound as parameter 10 and equal to ACTION_UPDATE.
    int action = 2;
    CallableStatement statement = null;
    // There are 36 placeholders, and 10 through 36 are bound below.
    String sql = "Call " + "ICMDEFINECNTRLPARM" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      statement = this.con.prepareCall(sql);
      PSpParmICM spParm = new PSpParmICM(statement, this._icmHandle, false);
      statement.setShort(10, (short)action);
      // Parameter positions do not follow the column order of retrieveConfigParameters. For
      // example, the ACL code is column 8 there but parameter 16 here, and the language code is
      // column 4 there but parameter 32 here.
      statement.setInt(11, cfgDef.getLibraryServerID());
      statement.setString(12, cfgDef.getLibraryServerName());
      statement.setString(13, cfgDef.getLibraryServerDesc());
      statement.setInt(14, cfgDef.getSystemSegmentThreshold());
      statement.setShort(15, cfgDef.getACLBindingLevel());
      statement.setInt(16, cfgDef.getLibraryACLCode());
      statement.setShort(17, cfgDef.getPublicAccessEnabled());
      statement.setShort(18, cfgDef.getDefaultACLChoice());
      statement.setShort(19, cfgDef.getSMSChoice());
      statement.setShort(20, cfgDef.getSystemTraceLevel());
      statement.setInt(21, cfgDef.getMaxUsers());
      statement.setShort(22, cfgDef.getMaxUserAction());
      statement.setInt(23, cfgDef.getCurrentUsers());
      statement.setShort(24, cfgDef.getMaxLogonRetry());
      statement.setShort(25, cfgDef.getPasswordDuration());
      statement.setShort(26, cfgDef.getSysAdminEventFlag());
      statement.setShort(27, cfgDef.getSystemFlag());
      statement.setString(28, cfgDef.getTIEUserID());
      statement.setBytes(29, cfgDef.getTIEUserPassword());
      statement.setString(30, cfgDef.getTraceFileName());
      try
      {
        // A null key throws NullPointerException, which the outer catch logs and wraps. An
        // encoding failure is only logged and leaves parameter 31 unbound.
        statement.setBytes(31, cfgDef.getEncryptionKey().getBytes("ASCII"));
      }
      catch (UnsupportedEncodingException encodingException)
      {
        logger.error("  *** Unsuported encoding error.");
      }
      statement.setString(32, cfgDef.getLanguageCode());
      statement.setInt(33, cfgDef.getMaxResultsetSize());
      statement.setShort(34, cfgDef.getDatabaseType());
      statement.setShort(35, cfgDef.getPlatform());
      statement.setShort(36, cfgDef.getTrustedLogon());
      this._ds.callSP(spParm);
      int returnCode = spParm.returnCode();
      if (returnCode != 0)
      {
        String state = spParm.getState();
        // Return code 5357 is reported as DKUsageError. Every other non-zero code becomes
        // DKException with message 3920 and the SP state.
        if (returnCode == 5357)
          throw new DKUsageError(DKMessageICM.getMessage(5357), 5357);
        throw new DKException(DKMessageICM.getMessage(3920, returnCode), 3920, state, returnCode);
      }
      this._txMan.commitImplicitTx();
    }
    catch (Exception e)
    {
      this._txMan.rollbackImplicitTx();
      if ((e instanceof DKException))
      {
        DKException dkException = (DKException)e;
        throw dkException;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (Exception closeException)
      {
      }
    }
    if (logger.isEnabled_trace())
      logger.trace("- PLSCfgMgmtImpICM::defineConfigParameters");
  }

  public void keyFlush()
    throws DKException, Exception
  {
    if (logger.isEnabled_trace())
      logger.trace("+ PLSCfgMgmtImpICM::keyFlush");
    if (!this._ds.isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    int action = 2;
    CallableStatement statement = null;
    // There are ten placeholders, and only parameter 10, the action, is bound here.
    String sql = "Call " + "ICMKEYMGMT" + "(?,?,?,?,?,?,?,?,?,?) ";
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      statement = this.con.prepareCall(sql);
      PSpParmICM spParm = new PSpParmICM(statement, this._icmHandle, false);
      statement.setShort(10, (short)action);
      this._ds.callSP(spParm);
      int returnCode = spParm.returnCode();
      if (returnCode != 0)
      {
        String state = spParm.getState();
        // Uses the same message 3920 as defineConfigParameters.
        throw new DKException(DKMessageICM.getMessage(3920, returnCode), 3920, state, returnCode);
      }
      this._txMan.commitImplicitTx();
    }
    catch (Exception e)
    {
      this._txMan.rollbackImplicitTx();
      if ((e instanceof DKException))
      {
        DKException dkException = (DKException)e;
        throw dkException;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (Exception closeException)
      {
      }
    }
    if (logger.isEnabled_trace())
      logger.trace("- PLSCfgMgmtImpICM::keyFlush");
  }
}
