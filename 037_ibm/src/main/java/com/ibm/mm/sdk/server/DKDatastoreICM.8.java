package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{
  private boolean _connected = false;
  private boolean _dbconnected = false;
  private DKHandle _handle;
  private PConnectHandleICM _icmHandle;
  private String _datastore_name;
  private String _datastore_type;
  private String _schemaName = "";
  private boolean _jdbcAutoCommit = false;
  Connection con = null;
  private String _className = "";
  private PTxManagerICM _txMgr = null;
  private String _sqlUID = "";
  private String _sqlPWDEncryt = "";
  private String _validateQry = "";
  private PCheckInOutItemICM checkInOutItem = null;
  private String _pool_dsName = "";
  private String _poolType = "";
  private boolean _poolDefined = false;
  private DKPoolManagerJDBC _poolMgr = null;

  public DKHandle getConnectionFromPool() throws DKException, Exception {
    PEnDeCrypt end_cry = null;
    String sqlPWD = "";

    if (!this._sqlPWDEncryt.equals("")) {
      end_cry = new PEnDeCrypt();
      sqlPWD = end_cry.decrypt(this._sqlPWDEncryt);
    }

    if (!this._dbconnected)
    {
      this._handle = this._poolMgr.getConnection(this._pool_dsName, 
        this._sqlUID, sqlPWD);
      try {
        this._handle.setType("ICM");
        this.con = ((Connection)this._handle.handle());
        String szSetPath = "";
        if (!this._schemaName.equals("")) {
          szSetPath = 
            new StringBuffer().append("SET PATH = SYSIBM, SYSFUN, '").append(this._schemaName).append("'").toString();

          Statement stmtSetPath = this.con.createStatement();
          stmtSetPath.executeUpdate(szSetPath);
          stmtSetPath.close();
          this.con.commit();
        }
        this.con.setAutoCommit(this._jdbcAutoCommit);
      } catch (Exception e) {
        if (logger.isEnabled_error()) {
          logger.error("An error occurred with the connection obtained from the pool.");
          logger.error(new StringBuffer().append("Error:  ").append(e.getMessage()).toString());

          logger.error(PDKLogUtil.format_msg_exception(e));

          if (this.con != null) {
            logger.error("Connection object not null.  Handing connection back to WAS Pool.");
          }
          else {
            logger.error("Connection object is null.  No need to hand connection object back to WAS Pool since it is null.");
          }

        }

        if (this.con != null)
        {
          returnConnectionToPool();
        }
        throw e;
      }

      this._dbconnected = true;
    }

    return this._handle;
  }

  public void returnConnectionToPool() throws DKException, Exception
  {
    if (this._poolType.equals("DKPoolWAS"))
    {
      if ((this.con == null) || (this._handle == null)) {
        throw new DKUsageError(DKMessage.getMessage(391), 391);
      }

      DKHandle previousHandle = new DKHandle(this.con, this._datastore_type);

      this._poolMgr.returnConnection(previousHandle, 
        this._pool_dsName);

      this._dbconnected = false;
      this.con = null;
      this._handle = null;
    }

    if (this._poolType.equals("DKPoolJDBC"))
    {
      if ((this.con == null) || (this._handle == null)) {
        throw new DKUsageError(DKMessage.getMessage(391), 391);
      }

      DKHandle previousHandle = new DKHandle(this.con, this._datastore_type);

      this._poolMgr.returnConnection(previousHandle, 
        this._pool_dsName);

      this._dbconnected = false;
      this.con = null;
      this._handle = null;
    }
  }

  public short validateConnection() throws DKException, Exception
  {
    if (logger.isEnabled_trace()) {
      logger.trace("+ DKDatastoreICM::ValidateConnection() ");
    }
    int rc = -1;
    String errtxt = "";
    Statement s = null;
    if (!isConnected())
      rc = 2;
    else {
      if (this._validateQry.equals(""))
        this._validateQry = 
          new StringBuffer().append("SET PATH = SYSIBM, SYSFUN, '").append(this._schemaName).append("'").toString();

      if (!this._poolDefined) {
        try {
          s = this.con.createStatement();
          s.executeUpdate(this._validateQry);
          s.close();
          s = null;
          rc = 0;
        } catch (SQLException e) {
          String state = e.getSQLState();
          int sqlrc = e.getErrorCode();
          if (state == null) state = "";
          errtxt = 
            new StringBuffer().append(DKMessage.getMessage(394)).append(":DKDatasoreICM.ValidateConnection(); ").append(e.getMessage()).append(new StringBuffer("; [SERVER = ").append(this._datastore_name).append(", USERID = ").append(this._sqlUID).append(", SQL RC = ").append(sqlrc).append(", SQL STATE = ").append(state).append("]").toString()).toString();
          if (logger.isEnabled_trace()) {
            logger.trace(new StringBuffer().append("DKDatastoreICM::ValidateConnection() ").append(errtxt).toString());
          }

          rc = 1;
          if (s != null) { s.close(); s = null; }
        }
        catch (Exception e)
        {
          if (logger.isEnabled_trace()) {
            logger.trace(PDKLogUtil.format_msg_exception(e));
          }
          rc = 1;
          if (s != null) { s.close(); s = null; }
        }
      }
      else
      {
        try
        {
          if (!this._dbconnected) {
            getConnectionFromPool();
          }
          s = this.con.createStatement();
          s.executeUpdate(this._validateQry);
          s.close();
          s = null;
          this.con.commit();
          returnConnectionToPool();
          rc = 0;
        } catch (SQLException e) {
          String state = e.getSQLState();
          int sqlrc = e.getErrorCode();
          if (state == null) state = "";
          errtxt = 
            new StringBuffer().append(DKMessage.getMessage(394)).append(":DKDatasoreICM.ValidateConnection(); ").append(e.getMessage()).append(new StringBuffer("; [SERVER = ").append(this._datastore_name).append(", USERID = ").append(this._sqlUID).append(", SQL RC = ").append(sqlrc).append(", SQL STATE = ").append(state).append("]").toString()).toString();
          if (logger.isEnabled_trace()) {
            logger.trace(new StringBuffer().append("DKDatastoreICM::ValidateConnection() ").append(errtxt).toString());
          }

          rc = 1;
          if (s != null) { s.close(); s = null; }
          if (this.con != null) this.con.close();
        }
        catch (Exception e) {
          if (logger.isEnabled_trace()) {
            logger.trace(PDKLogUtil.format_msg_exception(e));
          }
          rc = 1;
          if (s != null) { s.close(); s = null; }
          if (this.con != null) this.con.close();
        }
      }
    }
    if (logger.isEnabled_trace()) {
      logger.trace(new StringBuffer().append("- DKDatastoreICM::ValidateConnection() ret=").append(rc).toString());
    }
    return (short)rc;
  }

  void _verifyObject(dkDataObject dao)
    throws DKException, Exception
  {
    if (!this._connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if ((dao == null) || (!(dao instanceof DKDDOBase))) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }
    short proto = dao.protocol();
    if ((proto != 5) && (proto != 1))
      throw new DKUsageError(DKMessage.getMessage(386), 386);
    boolean pidSet = false;
    DKDDOBase base = (DKDDOBase)dao;
    DKPidICM pid = (DKPidICM)base.getPidObject();
    String dsType = pid.getDatastoreType();
    if (dsType.equals("")) {
      pid.setDatastoreType(datastoreType());
      pidSet = true;
    }
    else if (!dsType.equals(datastoreType())) {
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }

    String dsName = pid.getDatastoreName();
    if (dsName.equals("")) {
      pid.setDatastoreName(datastoreName());
      pidSet = true;
    }
    else if (!dsName.equals(datastoreName())) {
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }

    String doType = pid.getObjectType();
    if (doType.equals("")) {
      throw new DKUsageError(DKMessage.getMessage(389), 389);
    }

    String itemId = pid.getComponentId();
    if ((itemId == null) || (itemId.equals("")))
    {
      throw new DKUsageError(DKMessageICM.getMessage(4018), 4018);
    }

    String pidType = pid.getComponentTypeId();
    if ((pidType == null) || (pidType.equals("")))
    {
      throw new DKUsageError(DKMessageICM.getMessage(4019), 4019);
    }

    if (pidSet) {
      dao.setPidObject(pid);
    }

  }

  public void checkIn(dkDataObject dao)
    throws DKException, Exception
  {
    if (dao == null)
    {
      throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(" :  ").append(DKMessage.getMessage(385)).toString(), 303);
    }

    if (!isRoot((DKDDO)dao)) {
      throw new DKUsageError(new StringBuffer().append(DKMessageICM.getMessage(5251)).append(" :  ").append(DKMessageICM.getMessage(3921)).toString(), 5251);
    }

    if (isDocPart((DKDDO)dao)) {
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (this.checkInOutItem == null) {
      this.checkInOutItem = new PCheckInOutItemICM(this, this._txMgr);
    }

    this.checkInOutItem.checkInItem(dao);
  }

  public void checkOut(dkDataObject dao)
    throws DKException, Exception
  {
    if (dao == null)
    {
      throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(" :  ").append(DKMessage.getMessage(385)).toString(), 303);
    }

    if (!isRoot((DKDDO)dao)) {
      throw new DKUsageError(new StringBuffer().append(DKMessageICM.getMessage(5251)).append(" :  ").append(DKMessageICM.getMessage(3921)).toString(), 5251);
    }

    if (isDocPart((DKDDO)dao)) {
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (this.checkInOutItem == null) {
      this.checkInOutItem = new PCheckInOutItemICM(this, this._txMgr);
    }

    this.checkInOutItem.checkOutItem(dao);
  }

  public void writeEvent(DKEventDefICM event)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    datastoredefext.writeEvent(event);
  }

  public dkCollection listEvents(String userId)
    throws DKException, Exception
  {
    short filter = 0;
    return listEvents(userId, filter);
  }

  public dkCollection listEvents(String userId, short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.listEvents(userId, filter);
  }

  public dkCollection listEvents()
    throws DKException, Exception
  {
    short filter = 0;
    return listAdminEvents(filter);
  }

  public dkCollection listAdminEvents(short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.listEvents(filter);
  }

  public dkCollection retrieveEvent(int eventId)
    throws DKException, Exception
  {
    short filter = 0;
    return retrieveEvent(eventId, filter);
  }

  public dkCollection retrieveEvent(int eventId, short filter)
    throws DKException, Exception
  {
    PDatastoreDefExtICM datastoredefext = 
      (PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM");

    return datastoredefext.retrieveEvent(eventId, filter);
  }

  public void changePassword(String userName, String oldPass, String newPass) throws DKException, Exception
  {
    PUserMgmtImpICM user = (PUserMgmtImpICM)getExtension("PUserMgmtICM");

    user.changePassword(userName, newPass);
  }

  public dkXDO retrieveFormOverlay(String formName)
    throws DKException, Exception
  {
    if (!this._connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }

    dkXDO form = null;
    DKLobICM content = null;
    DKSequentialCollection formList = null;
    dkIterator iter = null;

    String formQuery = 
      new StringBuffer().append("/ICMFORMS[@ICMFORMNAME=\"").append(formName).append("\"]").toString();
    formList = (DKResults)evaluate(formQuery, 
      (short)7, null);

    if (formList.cardinality() > 0) {
      iter = formList.createIterator();
      if (iter.more()) {
        content = (DKLobICM)iter.next();
        form = content;
      }
    }

    return form;
  }

  public PConnectHandleICM getConnectHandle()
  {
    return this._icmHandle;
  }

  public String getClassName()
  {
    return this._className;
  }

  private void setClassName(String className)
  {
    this._className = className;
  }

  synchronized boolean callSP(PSpParmICM parmIcm)
    throws Exception
  {
    boolean result = parmIcm.callSP();
    String text = "";

    int rc = parmIcm.returnCode();

    if (rc != 0)
    {
      String sqlState = parmIcm.getState();

      switch (rc)
      {
      case 7215:
        // missing privilege: name it in the message when it can be looked up
        DKLogMessageInserts insert = new DKLogMessageInserts();
        int privId = parmIcm.reasonCode();
        try {
          PACLMgmtImpICM pExt = (PACLMgmtImpICM)getExtension("PACLMgmtICM");
          dkPrivilege priv = pExt.retrievePrivilege(privId);
          insert.insert((priv == null) ? "?" : priv.getName());
        }
        catch (DKException e) {
          throw e;
        }
        catch (Exception e) {
          logger.error(PDKLogUtil.format_msg_exception(e));
        }

        throw new DKUsageError(DKMessageICM.getMessage(3688, rc), 3688, sqlState, parmIcm.returnCode(), insert);
      case 7978:
        throw new DKUsageError(DKMessageICM.getMessage(3621, rc), 3621, sqlState, rc);
      case 7162:
        throw new DKUsageError(DKMessageICM.getMessage(5260, rc), 5260, sqlState, rc);
      case 7000:
        throw new DKUsageError(DKMessageICM.getMessage(3743, rc), 3743, sqlState, rc);
      }

    }

    return result;
  }

  public void setTraceLevel(short level) {
    this._icmHandle.setTraceLevel(level);
  }

  public boolean textSearchEnabled() throws Exception {
    return this._icmHandle.textSearchEnabled();
  }

  public boolean workflowEnabled() throws Exception {
    if (platform() == 3) {
      return false;
    }

    if (this._icmHandle.workflowEnabled()) {
      return true;
    }
    PUserMgmtImpICM user = (PUserMgmtImpICM)getExtension("PUserMgmtICM");

    return user.workflowEnabled();
  }

  public boolean informationMiningEnabled() throws Exception
  {
    return this._icmHandle.informationMiningEnabled();
  }

  public boolean LDAPEnabled() throws Exception
  {
    return this._icmHandle.LDAPEnabled();
  }

  public boolean adminDomainEnabled()
    throws Exception
  {
    return this._icmHandle.adminDomainEnabled();
  }

  public short platform()
  {
    return this._icmHandle.platform();
  }

  public String schemaName()
    throws DKException, Exception
  {
    return this._schemaName;
  }

  public void turnOffPool() {
    this._poolDefined = false;
    this._poolType = "";
  }
}
