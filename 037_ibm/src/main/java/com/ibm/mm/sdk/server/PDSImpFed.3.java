package com.ibm.mm.sdk.server;

import COM.ibm.db2.jdbc.DB2Exception;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
  private DKDatastoreFed _ds = null;
  private dkDatastore _dsJDBC = null;
  private boolean _isConnected = false;    // Is it connected?
  private String _username = "";   // Holds the username for the connection.
  private DKHandle _handle = null; // reference to the _dsJDBC handle
  private DKHandle _newHandle = null;
  private PConnectHandleICM _fedHandle = null;

  private String _lang = "";
  private String _schemaName = "";
  private String _applName = "Fed Connector";

  private PreparedStatement _pstmtSServer1;
  private PreparedStatement _pstmtServer;
  private PreparedStatement _pstmtText;
  private PreparedStatement _pstmtSServer;
  private PreparedStatement _pstmtParmCrt;
  private PreparedStatement _pstmtDisplayName;
  private PreparedStatement _pstmtSearchCrt;
  private Statement _crtStmt;

  // *************************************************************
  // Internal methods
  // *************************************************************
  //-----------------------------------------------------------
  //    logon ()
  //
  //    Logs on to the ICM server through the ICMLOGON stored
  //    procedure and stores the returned logon information in
  //    the federated handle.
  //
  //    userid         - User ID
  //    passwd         - Password
  //    newPassword    - New password
  //    serverName     - Server name, used in error messages
  //
  //    Called by  :  connect()
  //-----------------------------------------------------------
  private void logon(String userid, String passwd, String newPassword, String serverName)
      throws DKUsageError, SQLException, Exception {

    String applName = this. _applName;

    Object errtext = null;
    CallableStatement stmt = null;
    String functionName = "";

    String lsTemp = ""; // Local string handy for things.

    Object rowNumber = null;

    String languageCode = "";
    int parmPos = 0;

    int pagesize = 0;
    int ucSecurityClassId = 0;
    int cbSecurityClassId = 0;
    int icmServerId = 0;
    int validUntil = 0;
    Object serverClass = null;
    Object provider = null;
    Object userlocale = null;
    Object allServerId = null;
    Object allLocaleId = null;

    int bmpenabled = 0;
    int userid_issecuritymgr = 0;
    int minutesleft = -1;
    int codepage = 0;

    String PATHDELIMITERS = "";

    Connection conn = null;
    try {
      conn = this.getConnection();

      // The number of placeholders must match the highest position used below, which is 29.
      stmt = conn.prepareCall("Call " + "ICMLOGON"
          + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)");

      // The wrapper is built on _fedHandle, so connection() must have created that handle before
      // logon runs.
      PSpParmICM parmICM = new PSpParmICM(stmt, this._fedHandle, false);

      // Register the output parameters of ICMLOGON.
      stmt.registerOutParameter(7, Types.VARCHAR);
      // Output parameters must be registered before execute. Positions 10 and 11 are also set
      // below, so they work in both directions. The language code and user id go in; a language
      // code and the database user name come back.
      stmt.registerOutParameter(8, Types.CHAR);
      stmt.registerOutParameter(10, Types.CHAR);
      stmt.registerOutParameter(11, Types.VARCHAR);
      stmt.registerOutParameter(15, Types.VARCHAR);
      stmt.registerOutParameter(16, Types.INTEGER);
      stmt.registerOutParameter(17, Types.INTEGER);
      stmt.registerOutParameter(18, Types.INTEGER);
      stmt.registerOutParameter(19, Types.SMALLINT);
      stmt.registerOutParameter(20, Types.SMALLINT);
      stmt.registerOutParameter(21, Types.VARCHAR);
      stmt.registerOutParameter(22, Types.VARCHAR);
      stmt.registerOutParameter(23, Types.VARCHAR);
      stmt.registerOutParameter(24, Types.VARCHAR);
      stmt.registerOutParameter(25, Types.VARCHAR);
      stmt.registerOutParameter(26, Types.SMALLINT);
      stmt.registerOutParameter(27, Types.INTEGER);
      stmt.registerOutParameter(28, Types.SMALLINT);
      stmt.registerOutParameter(29, Types.INTEGER);

      stmt.setString(10, this._lang);

      stmt.setString(11, userid);

      // Passwords are sent Base64-encoded.
      if (passwd != null && !passwd.equals("")) {
        passwd = getEncrypted(passwd);
      }
      if (newPassword != null && !newPassword.equals("")) {
        newPassword = getEncrypted(newPassword);
      }

      stmt.setBytes(12, passwd.getBytes("ASCII"));
      stmt.setBytes(13, newPassword.getBytes("ASCII"));
      stmt.setString(14, applName);

      int hwnd = 0;

      boolean rc = false;
      try {
        // Logon counts as successful only when execute reports a result set first and the stored
        // procedure's return code is 0. Any other outcome falls through to the error mapping
        // below.
        rc = stmt.execute();
      }
      catch (DB2Exception dex) {
        String seperator = System.getProperty("line.separator");
        if (logger.isEnabled_error()) {
          String msg_text = "EXCEPTION:  " + ((Throwable) dex).getMessage()
              + seperator + PDKLogUtil.format_msg_exception(dex);
          logger.error(msg_text);
        }
        // Both branches rethrow the same DB2 exception. The SQL1109 branch only adds a longer
        // diagnostic to the error log. The outer handler then closes the statement, rolls back and
        // returns the connection.
        if (((Throwable) dex).getMessage().indexOf("SQL1109") > -1) {
          if (logger.isEnabled_error()) {
            String msgText = seperator
                + "------------------------------------------------------------------"
                + seperator;
            msgText += "DB2 JDBC SQL1109 ERROR DETECTED!                                  "
                + seperator;
            msgText += "    One of the DLLs could not be loaded, which will be indicated  "
                + seperator;
            msgText += "    in the DB2 JDBC Exception Message thrown.  This is nomrally   "
                + seperator;
            msgText += "    caused by one of the following:                               "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - DLL is actually missing.  Please make sure it still exists. "
                + seperator;
            msgText += "      Perhaps it was not installed, was deleted, or was moved.    "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - The SCHEMA name is specified incorrectly either at logon    "
                + seperator;
            msgText += "      or in the .ini files.  The connect string options may       "
                + seperator;
            msgText += "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    "
                + seperator;
            msgText += "      file settings.  The .ini files may have been modified that  "
                + seperator;
            msgText += "      specify this as well.  Please check that the cmbcimsrvrs.ini"
                + seperator;
            msgText += "      and cmbds.ini files are set with a valid SCHEMA choice.     "
                + seperator;
            msgText += "      Also check to make sure that these files still exist in     "
                + seperator;
            msgText += "      the correct spot according to environment variables like    "
                + seperator;
            msgText += "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  "
                + seperator;
            msgText += "      set to 'ICMADMIN'.                                          "
                + seperator;
            msgText += "                                                                  "
                + seperator;
            msgText += "    - The environment configuration is in error.  If the          "
                + seperator;
            msgText += "      installation configuration was recently modified, it is     "
                + seperator;
            msgText += "      possibly set incorrectly due to user error.                 "
                + seperator;
            msgText += "------------------------------------------------------------------"
                + seperator;

            logger.error(msgText);
          }
          throw dex;
        } else {
          throw dex;
        }
      }

      // setReturnCodes must run after execute and before returnCode() or getState() are read.
      // Those values come from this call's output parameters.
      parmICM.setReturnCodes();

      if (rc && parmICM.returnCode() == 0) {

        // Retrieve the results of the SP call.
        String localedatabasename = stmt.getString(7);
        String cacheservername = stmt.getString(8);
        languageCode = stmt.getString(10);
        String dbUserName = stmt.getString(11);
        String lsAppIds = stmt.getString(15);
        int CbHwnd = stmt.getInt(16);
        int curStatusText = stmt.getInt(17);
        int curStatusNum = stmt.getInt(18);
        short nlsCmd = stmt.getShort(19);
        short mbcsflag = stmt.getShort(20);
        String lsServer = stmt.getString(21);
        String rgbyte = stmt.getString(22);
        String rgbglobals = stmt.getString(23);
        String rgbserverinfo = stmt.getString(24);
        String rgbentinfo = stmt.getString(25);
        short Ucsecurityclassid = stmt.getShort(26);
        int UcCodepage = stmt.getInt(27);
        short CbSecurityclassid = stmt.getShort(28);
        int CbHwnd1 = stmt.getInt(29);

        // The first result set lists the server ids. Columns 2 and 3 are read but not kept.
        ResultSet rs = stmt.getResultSet();
        Vector serverIds = new Vector(); // from the ServerInfo

        int MaxCacheServers = 0;
        String MaxServersLabel = "";
        int MaxObjectServers = 0;
        int MaxDataObjects = 0;
        int MaxEntities = 0;
        int MaxContentClass = 0;
        int MaxRelationshipClass = 0;
        int MaxFolderItems = 0;
        int MaxBlobs = 0;
        int MaxDocuments = 0;
        int MaxPutDocuments = 0;
        int MaxCompPortions = 0;
        int NavEntityHandleCapacity = 0;
        int EntityHandleCapacity = 0;
        int AddEntityDataSize = 0;
        int NumEntityClasses = 0;
        int RetrieveDataSize = 0;
        int NumShortCharAttributeMapping = 0;
        int NumLongCharAttributeMapping = 0;
        int LSDID = 0;
        int CacheDate = 0;
        String DBName = "";
        String LSDBName = "";
        String DBSchemaName = "";
        String ServerType = "";
        short timeout = 0;

        // The first result set holds the server ids.
        while (rs.next()) {
          int icmServerId2 = rs.getInt(1);
          rs.getString(2);
          rs.getString(3);

          serverIds.addElement(new Integer(icmServerId2));
        }

        // advance to the next resultset
        boolean goodRS = stmt.getMoreResults();

        if (goodRS == true) {
          rs = stmt.getResultSet();

          while (rs.next()) {
            MaxCacheServers = rs.getInt(1);
            MaxServersLabel = rs.getString(2);
            MaxObjectServers = rs.getShort(3);
            MaxDataObjects = rs.getInt(4);
            MaxEntities = rs.getShort(5);
            MaxContentClass = rs.getInt(6);
            MaxRelationshipClass = rs.getShort(7);
            MaxFolderItems = rs.getShort(8);
            MaxBlobs = rs.getShort(9);
            MaxDocuments = rs.getShort(10);
            MaxPutDocuments = rs.getInt(11);
            MaxCompPortions = rs.getShort(12);
            NavEntityHandleCapacity = rs.getInt(13);
            EntityHandleCapacity = rs.getShort(14);
            AddEntityDataSize = rs.getShort(15);
            NumEntityClasses = rs.getShort(16);
            RetrieveDataSize = rs.getShort(17);
            NumShortCharAttributeMapping = rs.getInt(18);
            NumLongCharAttributeMapping = rs.getShort(19);
            LSDID = rs.getInt(20);
            CacheDate = rs.getShort(21);
            DBName = rs.getString(22);
            LSDBName = rs.getString(23);
            DBSchemaName = rs.getString(24);
            ServerType = rs.getString(25);
            timeout = rs.getShort(26);

          } // end while
        }

        // All output parameters and result sets are read before this close, because they cannot be
        // read once the statement is closed.
        stmt.close();
        rs.close();
        if (!conn.isClosed()) {
          conn.commit();
        }

        // save these values for future reference..

        _fedHandle.setDBUserName(dbUserName);
        _fedHandle.setTimeout(timeout);
        _fedHandle.setLSDBName(LSDBName);

        _fedHandle.setLogonInfo(localedatabasename, cacheservername, lsAppIds, languageCode,
            CbHwnd, lsServer, curStatusText, rgbyte, curStatusNum, rgbglobals, nlsCmd,
            rgbserverinfo, mbcsflag, rgbentinfo, serverIds, Ucsecurityclassid, UcCodepage,
            CbSecurityclassid, CbHwnd1);

        // Store the language code
        this._lang = getLanguageCode();

        this.returnConnection();

        return;
      }

      // Close the statement and connection if we couldn't logon.
      int rc2 = parmICM.returnCode();
      String sqlState = parmICM.getState();

      // Commit/close the statement and return the connection
      stmt.close();
      if (!conn.isClosed()) {
        conn.commit();
      }
      this.returnConnection();

      // Format the Error text.
      if (rc2 == 7172 || rc2 == 7127 || rc2 == 7191 || rc2 == 7198) {
        DKException e = new DKLogonFailure(DKMessage.getMessage(394)
            + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
            + DKMessageLS.getMessage(rc2), 394, sqlState, rc2);

        throw e;
      }

      if (rc2 == 7171) {
        throw new DKPasswordExpiredException(DKMessage.getMessage(586)
            + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
            + DKMessageLS.getMessage(rc2), 586, sqlState, rc2);
      }
      // Exit method with exception
      throw new DKDatastoreAccessError(DKMessage.getMessage(394)
          + " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userid + "]; "
          + DKMessageLS.getMessage(rc2), 394, sqlState, rc2);

    } catch (Exception pe) {
      if (stmt != null) {
        stmt.close();
      }
      if (conn != null && !conn.isClosed()) {
        conn.rollback();
      }
      this.returnConnection();
      if (pe instanceof DKException) {
        throw pe;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(pe));
        throw new DKException(pe.getMessage());
      }
    }
  }

  // -----------------------------------------------------------------------
  // * Method name : getEncrypted
  // * Description : Base64-encodes the ASCII bytes of the string.
  // * Input parameters : the string to encode
  // * Return value : the encoded string, or "" if ASCII is not supported
  // -----------------------------------------------------------------------
  public String getEncrypted(String passwd) {

    PBase64 encoder;
    String ePasswd = "";
    encoder = new PBase64();

    try {
      // Characters outside ASCII are replaced by '?' before encoding. If the ASCII charset is
      // unavailable, "" is returned instead.
      ePasswd = encoder.encode(passwd.getBytes("ASCII"));
    } catch (UnsupportedEncodingException ex) {
    }
    return ePasswd;
  }

  // -----------------------------------------------------------------------
  // * Method name : getUserGroupIds
  // * Description : Stores the user name and retrieves the user's group ids.
  // *               On failure the JDBC datastore is rolled back and
  // *               disconnected.
  // * Input parameters :  user name, authorization code
  // * Return value : none
  // -----------------------------------------------------------------------
  public void getUserGroupIds(String pUsername, String authcode) throws DKException, Exception {

    // _username is set before the lookup, so it keeps the new value even when the lookup fails.
    _username = pUsername;
    try {
      // Any failure rolls back and disconnects the JDBC datastore and marks this object as not
      // connected. A logon failure is rethrown with its message only and code 394.
      _retrieveUserGroupIds(authcode);
      return;
    } catch (DKLogonFailure ed) {
      String msg = ed.getMessage();
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
      _isConnected = false;
      throw new DKLogonFailure(msg, 394);
    } catch (Exception ede) {
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
      _isConnected = false;
      throw ede;
    }
  }

  // * ---------------------------------------------------------------
  // * Logoff()
  // *
  // * Logoff from an ICM server.  Calls ICMLOGOFF and clears the
  // * logon information of the federated handle.
  // *
  // * Prerequisites  :
  // *    Uses _fedHandle
  // *
  // * Called by  :  disconnect ()
  // * ---------------------------------------------------------------
  // ----------------------------- Logoff -----------------------------------
  private void logoff() throws DKUsageError, SQLException, Exception {
    Object errtext = null;

    Connection conn = null;
    CallableStatement stmt = null;
    String sSession = "";

    int fencedCall = 0;
    String functionName = "";
    int rowNumber = 0;
    String lsReq = "";
    String tableFull = "";
    int hwnd = 0;
    int CbHwnd = 0;

    Object errno = null;
    Object SessionIds = null;

    Object modname = null;

    try {

      conn = this.getConnection();

      stmt = conn.prepareCall("Call " + "ICMLOGOFF" + "(?,?,?,?,?,?,?,?,?)");

      PSpParmICM parmICM = new PSpParmICM(stmt, this._fedHandle, false);

      stmt.execute();
      parmICM.setReturnCodes();
      // On a nonzero return code the work is rolled back and the logon info is kept.
      // clearLogonInfo runs only after a successful logoff and commit.
      if (parmICM.returnCode() != 0) {
        functionName = " :DKDatastoreFed.disconnect; ";
        String sqlState = parmICM.getState();
        int errorType = parmICM.returnCode();
        stmt.close();
        if (!conn.isClosed()) {
          conn.rollback();
        }
        this.returnConnection();
        // Exit method with exception
        DKDatastoreAccessError e = new DKDatastoreAccessError(
            DKMessage.getMessage(394) + functionName
                + DKMessageLS.getMessage(errorType),
            394, sqlState, errorType);

        throw e;
      }

      stmt.close();
      if (!conn.isClosed()) {
        conn.commit();
      }
      this.returnConnection();
      this._fedHandle.clearLogonInfo();

    }

    catch (Exception e) {
      if (stmt != null) {
        stmt.close();
      }

      if (conn != null && !conn.isClosed()) {
        conn.rollback();
      }
      this.returnConnection();
      if (e instanceof DKException) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  // * ---------------------------------------------------------------
  // * disconnect ()
  // *
  // * Closes the prepared statements, logs off from the ICM server
  // * and disconnects the JDBC datastore.
  // * ---------------------------------------------------------------
  public void disconnect() throws DKException, Exception {

    // The cached statements are closed first. logoff prepares its own call, so it does not depend
    // on them.
    if (_pstmtServer != null) {
      _pstmtServer.close();
    }

    if (_pstmtText != null) {
      _pstmtText.close();
    }
    if (_pstmtSServer != null) {
      _pstmtSServer.close();
    }
    if (_pstmtSServer1 != null) {
      _pstmtSServer1.close();
    }
    if (_pstmtParmCrt != null) {
      _pstmtParmCrt.close();
    }
    if (_pstmtDisplayName != null) {
      _pstmtDisplayName.close();
    }
    if (_pstmtSearchCrt != null) {
      _pstmtSearchCrt.close();
    }
    if (_crtStmt != null) {
      _crtStmt.close();
    }

    // Logoff from the ICM server and disconnect from the catalog db
    logoff();

    _isConnected = false;
    // Clean up the local objects
    _username = "";
    _schemaName = "";

    // Pending work is rolled back before disconnecting, and only while the JDBC datastore is still
    // connected.
    if (_dsJDBC.isConnected()) {
      _dsJDBC.rollback();
      _dsJDBC.disconnect();
    }
  }

  // ---------------------------------------------------------------
  /**
   * Releases the reference to the JDBC datastore.
   *
   * @exception DKException
   * @exception Exception
   */
  public void destroy() throws DKException, Exception {
    // This only drops the reference without disconnecting, so disconnect should be called first.
    this._dsJDBC = null;
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters :  dkQuery Object and dkCallback object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(dkQuery query, dkCallback callBack)
      throws DKException, Exception {
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters : Id of the content, Content type, params array and
  //  dkCallback object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(String bLLItemId, // id of the content
      short contentType, // contentType
      DKNVPair[] nvPairs, // params array
      dkCallback callback // Call back object.
  ) throws DKException, Exception {
  }

  // -----------------------------------------------------------------------
  // * Method name : executeWithCallback
  // * Description : Not supported; does nothing.
  // * Input parameters : dkCQExpr Object and dkCallback Object.
  // * Return value : none
  // -----------------------------------------------------------------------
  public void executeWithCallback(DKCQExpr expr, dkCallback callback) throws DKException, Exception {
  }

  public Vector listDataSourceNames(String mapName) throws DKException, Exception {
    // With no type given, the map name is looked up as a federated entity (type 1).
    return this.listDataSourceNames(mapName, 1); // loop back to real execution method
  }

  // Lists the names of the servers the given federated entity (type 1) or
  // text entity (type 2) is mapped to; throws if the map name is not defined.
  public Vector listDataSourceNames(String mapName, int nlsType) throws DKException, Exception {

    int nlsTypeCode = 0; // init
    // Type 1 looks up NLS word type 1 and type 2 looks up NLS word type 14.
    switch (nlsType) {
      case 1:
        nlsTypeCode = 1;
        break;
      case 2:
        nlsTypeCode = 14;
        break;
    }

    String single_quotePatched = PSysAdminUtilFed.mq(mapName);
    String query = "select fentityid from fafedentity where namenlsid "
        + "in (select nlsid from fanlsword where type = " + nlsTypeCode + " and name = \'"
        + single_quotePatched + "\') ";

    Object[] mycols;
    mycols = this._retrieveRow(query);
    int myEntityId = 0;
    // A missing row or a null id means the map name is not defined, which raises usage error 2419.
    if (mycols == null || mycols[0] == null) {
      throw new DKUsageError(DKMessageFed.getMessage(2419),
          2419);
    } else {
      // The first column of the row is expected to be an Integer.
      myEntityId = ((Integer) mycols[0]).intValue();
    }

    switch (nlsType) {
      case 1:
        // DISTINCT keeps a server listed once even when several attributes of the entity map to
        // it.
        query = "select DISTINCT FASERVERS.servername " //
            + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS" //
            + " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid " //
            + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid " //
            + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid " //
            + " and FAFEDATTRIBUTE.fentityid = " + myEntityId;
        break;

      case 2:
        query = "select DISTINCT FASERVERS.servername " //
            + "from faservers, fatextnativeent, fatextmap " //
            + " where fatextnativeent.txtnatentid = fatextmap.txtnatentid" //
            + " and fatextnativeent.serverid = FASERVERS.serverid " //
            + " and FATEXTMAP.TxtFedEntId = " + myEntityId;
        break;
    }

    // list the names
    Vector vec = this._listNames(query);
    return vec;

  }

  public DKServerMapDefFed getDataSource(String mapName) throws DKException, Exception {
    // The map definition is read through the federated datastore under the given name.
    DKServerMapDefFed map = new DKServerMapDefFed();
    map.setDatastore(this._ds);
    map.setName(mapName);
    map.retrieve();
    return map;
  }

  public void removeDataSource(String mapName) throws DKException, Exception {
    // The named map definition is deleted through the federated datastore.
    DKServerMapDefFed map = new DKServerMapDefFed();
    map.setDatastore(this._ds);
    map.setName(mapName);
    map.del();
  }

  public void addObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void deleteObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void retrieveObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  public void updateObject(dkDataObject obj) throws DKException {
    // Not supported; does nothing.
  }

  /**
   * Returns the JDBC datastore handle, creating the JDBC and federated
   * handles on first use.
   * @return oDKHandle
   *            The handle of the JDBC datastore.
   * @exception Exception
   */
  public DKHandle connection() throws Exception {
    // Both handles are created together on the first call. After that, _handle and _newHandle are
    // both non-null and are reused.
    if (_handle == null) {
      _handle = new DKHandle(_dsJDBC, "DSJDBC");

      // create the new handle
      this._fedHandle = new PConnectHandleICM(this._ds);
      this._newHandle = new DKHandle(this._fedHandle, "DSFED");
    }
    return _handle;
  }

  // Returns the handle named "DSJDBC" or "DSFED", or null for any other name.
  public DKHandle handle(String handleName) throws Exception {
    DKHandle oDkHdbc = null;
    connection();
    if (_newHandle == null) {
      return oDkHdbc;
    }
    // Names are compared case-sensitively; any other name returns null.
    if (handleName.equals("DSJDBC")) {
      oDkHdbc = _handle;
    } else if (handleName.equals("DSFED")) {
      oDkHdbc = _newHandle;
    }
    return oDkHdbc;
  }

  // Lists the federated entity names, from the cache if it is enabled.
  public Vector listEntityNames() throws DKException, Exception {
    Vector retval = new Vector();
    // In cached mode the cache answers and the catalog is not queried.
    if (_ds.isCached() == true) {
      retval = _ds.getCache().listEntityNames();
    } else { // normal mode
      String langCode = this.getLanguageCode();
      // Only entities with a name in the current language code are listed; others are left out.
      String query = "select name from FANLSWORD where languagecode=\'" + langCode + "\'"
          + " and " + "FANLSWORD." + "nlsid in (select namenlsid from fafedentity)";
      // list the names

      retval = this._listNames(query);
    }
    return retval;
  }

}
