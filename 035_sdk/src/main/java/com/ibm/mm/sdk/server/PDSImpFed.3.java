package com.ibm.mm.sdk.server;

import COM.ibm.db2.jdbc.DB2Exception;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Server-side implementation of the federated datastore: logon and logoff to
 * the ICM server, password encoding, disconnect and user-group lookup.
 */
@SuppressWarnings(
{ "restriction", "unused" })
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
	////////////////////////////////////////////////////////////////
	////
	////  NEW CLASS MEMBERS FOR IMPLEMENTATION
	////
	////////////////////////////////////////////////////////////////

	private dkDatastore _dsJDBC = null;
	@SuppressWarnings("unused")
	private boolean _isConnected = false;
	@SuppressWarnings("unused")
	private String _username = ""; // Contains the Fed User ID!!!
	private DKHandle _handle = null; // ICM Handle for DB2 connect.
	private PConnectHandleICM _fedHandle = null; // Fed CNTRLBLOK.
	private String _lang = "";
	@SuppressWarnings("unused")
	private String _schemaName = "";
	private boolean _fFEDUIDSYSUID = false;
	private String _dbSQLUID = "";
	private String _applName = "Fed Connector";

	// User id and encrypted password kept for later connection() calls.
	private String _poolUID = "";
	private String _poolPWD = "";

	private PreparedStatement _pstmtSServer1 = null;
	private PreparedStatement _pstmtServer = null;
	private PreparedStatement _pstmtText = null;
	private PreparedStatement _pstmtSServer = null;
	private PreparedStatement _pstmtParmCrt = null;
	private PreparedStatement _pstmtDisplayName = null;
	private PreparedStatement _pstmtSearchCrt = null;
	private Statement _crtStmt = null;
	private PEnDeCrypt enDecrypt = null;

	////////////////////////////////////////////////////////////////
	////
	////  PUBLIC METHODS
	////
	////////////////////////////////////////////////////////////////

	// logon(): does a logon to the ICM DB for the corresponding user/pwd through
	// the ICMLOGON stored procedure. The options string holds ';'-separated
	// tokens: "C" retries with database credentials when the logon is rejected
	// with 7172, "H" is followed by the host name to report, and any other token
	// is the database password.
	@SuppressWarnings("unused")
	private void logon(String userId, String password, String options, String serverName) throws DKUsageError, SQLException, Exception
	{
		CallableStatement cstmtConnect = null;
		String appName = _applName;
		String encodedPassword = password;
		String encodedDBPassword = "";
		String connectURL = "jdbc:db2:" + serverName;
		boolean retryWithDBCredentials = false;
		boolean dbLogonFailed = false;
		String hostName = "";

		Connection conn = null;
		try
		{
			conn = getConnection();

			cstmtConnect = conn.prepareCall("Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)");

			PSpParmICM sp = new PSpParmICM(cstmtConnect, _fedHandle, false);

			cstmtConnect.registerOutParameter(7, Types.VARCHAR);
			cstmtConnect.registerOutParameter(8, Types.CHAR);
			cstmtConnect.registerOutParameter(10, Types.CHAR);
			cstmtConnect.registerOutParameter(11, Types.VARCHAR);
			cstmtConnect.registerOutParameter(15, Types.VARCHAR);
			cstmtConnect.registerOutParameter(16, Types.INTEGER);
			cstmtConnect.registerOutParameter(17, Types.INTEGER);
			cstmtConnect.registerOutParameter(18, Types.INTEGER);
			cstmtConnect.registerOutParameter(19, Types.SMALLINT);
			cstmtConnect.registerOutParameter(20, Types.SMALLINT);
			cstmtConnect.registerOutParameter(21, Types.VARCHAR);
			cstmtConnect.registerOutParameter(22, Types.VARCHAR);
			cstmtConnect.registerOutParameter(23, Types.VARCHAR);
			cstmtConnect.registerOutParameter(24, Types.VARCHAR);
			cstmtConnect.registerOutParameter(25, Types.VARCHAR);
			cstmtConnect.registerOutParameter(26, Types.SMALLINT);
			cstmtConnect.registerOutParameter(27, Types.INTEGER);
			cstmtConnect.registerOutParameter(28, Types.SMALLINT);
			cstmtConnect.registerOutParameter(29, Types.INTEGER);

			cstmtConnect.setString(10, _lang);
			cstmtConnect.setString(11, userId);

			if (password != null && !password.equals("")) {
				encodedPassword = getEncrypted(password);
			}
			if (options != null && !options.equals("")) {
				StringTokenizer tokenizer = new StringTokenizer(options, String.valueOf(';'));
				String dbPassword = "";
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					if (token.equals("C")) {
						retryWithDBCredentials = true;
					}
					else if (token.equals("H")) {
						hostName = tokenizer.nextToken();
					}
					else {
						dbPassword = token;
					}
				}
				if (!dbPassword.equals("")) {
					encodedDBPassword = getEncrypted(dbPassword);
				}
			}

			if (hostName.equals("")) {
				hostName = InetAddress.getLocalHost().getHostName();
			}
			// The host name is cut to 150 characters.
			if (hostName.length() > 150) {
				hostName = hostName.substring(0, 150);
			}
			String client_Node = "HOSTNAME=" + hostName;

			cstmtConnect.setString(7, client_Node);
			cstmtConnect.setBytes(12, encodedPassword.getBytes("ASCII"));
			cstmtConnect.setBytes(13, encodedDBPassword.getBytes("ASCII"));
			cstmtConnect.setString(14, appName);

			boolean bExc;
			try
			{
				bExc = cstmtConnect.execute();
			}
			catch (DB2Exception e)
			{
				String nl = System.getProperty("line.separator");
				if (logger.isEnabled_error()) {
					logger.error("EXCEPTION:  " + e.getMessage() + nl + PDKLogUtil.format_msg_exception(e));
				}
				if (e.getMessage().indexOf("SQL1109") > -1) {
					if (logger.isEnabled_error()) {
						logger.error(nl
								+ "------------------------------------------------------------------" + nl
								+ "DB2 JDBC SQL1109 ERROR DETECTED!                                  " + nl
								+ "    One of the DLLs could not be loaded, which will be indicated  " + nl
								+ "    in the DB2 JDBC Exception Message thrown.  This is nomrally   " + nl
								+ "    caused by one of the following:                               " + nl
								+ "                                                                  " + nl
								+ "    - DLL is actually missing.  Please make sure it still exists. " + nl
								+ "      Perhaps it was not installed, was deleted, or was moved.    " + nl
								+ "                                                                  " + nl
								+ "    - The SCHEMA name is specified incorrectly either at logon    " + nl
								+ "      or in the .ini files.  The connect string options may       " + nl
								+ "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    " + nl
								+ "      file settings.  The .ini files may have been modified that  " + nl
								+ "      specify this as well.  Please check that the cmbcimsrvrs.ini" + nl
								+ "      and cmbds.ini files are set with a valid SCHEMA choice.     " + nl
								+ "      Also check to make sure that these files still exist in     " + nl
								+ "      the correct spot according to environment variables like    " + nl
								+ "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  " + nl
								+ "      set to 'ICMADMIN'.                                          " + nl
								+ "                                                                  " + nl
								+ "    - The environment configuration is in error.  If the          " + nl
								+ "      installation configuration was recently modified, it is     " + nl
								+ "      possibly set incorrectly due to user error.                 " + nl
								+ "------------------------------------------------------------------" + nl);
					}
					throw new DKUsageError(DKMessage.getMessage(595) + " :: " + e.getMessage(), 595);
				}
				throw e;
			}

			sp.setReturnCodes();

			if (bExc && sp.returnCode() == 0)
			{
				// Connect(succeeded) return code.
				String rc_ClientNode = cstmtConnect.getString(7);
				String rc_Parm8 = cstmtConnect.getString(8);
				String rc_Language = cstmtConnect.getString(10);
				String rc_DBUserName = cstmtConnect.getString(11);
				String rc_Parm15 = cstmtConnect.getString(15);
				int rc_Parm16 = cstmtConnect.getInt(16);
				int rc_Parm17 = cstmtConnect.getInt(17);
				int rc_Parm18 = cstmtConnect.getInt(18);
				short rc_Parm19 = cstmtConnect.getShort(19);
				short rc_Parm20 = cstmtConnect.getShort(20);
				String rc_Parm21 = cstmtConnect.getString(21);
				String rc_Parm22 = cstmtConnect.getString(22);
				String rc_Parm23 = cstmtConnect.getString(23);
				String rc_Parm24 = cstmtConnect.getString(24);
				String rc_Parm25 = cstmtConnect.getString(25);
				short rc_Parm26 = cstmtConnect.getShort(26);
				int rc_Parm27 = cstmtConnect.getInt(27);
				short rc_Parm28 = cstmtConnect.getShort(28);
				int rc_Parm29 = cstmtConnect.getInt(29);

				ResultSet rs = cstmtConnect.getResultSet();
				Vector theseDS = new Vector();

				short rc_DBTypeICM = 0;
				int rc_MaxTxDuration = 0;
				String rc_LSDBName = "";
				short rc_Timeout = 0;

				// First result set: the ids of the servers.
				while (rs.next()) {
					int rc_ServerID = rs.getInt(1);
					rs.getString(2);
					rs.getString(3);
					theseDS.addElement(new Integer(rc_ServerID));
				}

				// Second result set: the server settings; the last row is kept.
				if (cstmtConnect.getMoreResults()) {
					rs = cstmtConnect.getResultSet();
					while (rs.next()) {
						rs.getInt(1);
						rs.getString(2);
						rs.getShort(3);
						rs.getInt(4);
						rs.getShort(5);
						rs.getInt(6);
						rs.getShort(7);
						rs.getShort(8);
						rs.getShort(9);
						rs.getShort(10);
						rs.getInt(11);
						rs.getShort(12);
						rs.getInt(13);
						rs.getShort(14);
						rs.getShort(15);
						rs.getShort(16);
						rc_DBTypeICM = rs.getShort(17);
						rc_MaxTxDuration = rs.getInt(18);
						rs.getShort(19);
						rs.getInt(20);
						rs.getShort(21);
						rs.getString(22);
						rc_LSDBName = rs.getString(23);
						rs.getString(24);
						rs.getString(25);
						rc_Timeout = rs.getShort(26);
					}
				}

				cstmtConnect.close();
				rs.close();

				if (!conn.isClosed())
				{
					conn.commit();
				}

				if (_dsJDBC.isConnected()) {
					_dsJDBC.commit();
				}

				_fedHandle.setDBUserName(rc_DBUserName);
				_fedHandle.setTimeout(rc_Timeout);
				_fedHandle.setLSDBName(rc_LSDBName);
				_fedHandle.setDBType(rc_DBTypeICM);

				_fedHandle.setLogonInfo(rc_ClientNode, rc_Parm8, rc_Parm15, rc_Language, rc_Parm16, rc_Parm21,
					rc_Parm17, rc_Parm22, rc_Parm18, rc_Parm23, rc_Parm19, rc_Parm24, rc_Parm20, rc_Parm25,
					theseDS, rc_Parm26, rc_Parm27, rc_Parm28, rc_Parm29);

				_fedHandle.setMaxTxDuration(rc_MaxTxDuration);

				_lang = this.getLanguageCode();

				returnConnection();
				return;
			}

			int rc = sp.returnCode();
			String txt = sp.getState();
			cstmtConnect.close();

			if (!conn.isClosed()) {
				conn.commit();
			}
			returnConnection();

			if (_dsJDBC.isConnected()) {
				_dsJDBC.commit();
			}

			if (_dsJDBC.isConnected()) {
				_dsJDBC.disconnect();
			}

			if (retryWithDBCredentials && rc == 7172) {
				// Connect with the database credentials and retry the logon.
				try
				{
					_dsJDBC.connect(connectURL, userId, password, "USESCHEMAQRY=TRUE");
					_poolUID = userId;
					_poolPWD = enDecrypt.encrypt(password);
					_dbSQLUID = userId;
					_fFEDUIDSYSUID = true;
				}
				catch (DKLogonFailure e) {
					dbLogonFailed = true;
				}

				if (!dbLogonFailed) {
					_handle = connection();

					if (_schemaName != null && _schemaName.length() != 0) {
						_updateDB("SET PATH = SYSIBM, SYSFUN, '" + _schemaName + "'");
						_dsJDBC.commit();
						_updateDB("SET CURRENT SQLID ='" + _schemaName + "'");
						_dsJDBC.commit();
					}

					logon(userId, password, options, serverName);
					return;
				}
			}

			if (rc != 7172 && rc != 7127 && rc != 7191 && rc != 7198)
			{
				if (rc == 7171) {
					// Return ICM DKPasswordExpiredException exception.
					throw new DKPasswordExpiredException(DKMessage.getMessage(586)
									+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
									+ DKMessageLS.getMessage(rc), 586, txt, rc);
				}
				// Return ICM DKDataStoreAccessError exception.
				throw new DKDatastoreAccessError(DKMessage.getMessage(394)
								+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
								+ DKMessageLS.getMessage(rc), 394, txt, rc);
			}
			// Return ICM DKLogonFailure exception.
			throw new DKLogonFailure(DKMessage.getMessage(394)
							+ " DKDatastoreFed.connect [SERVER = " + serverName + ", USERID = " + userId + "]; "
							+ DKMessageLS.getMessage(rc), 394, txt, rc);
		}
		catch (Exception eee)
		{
			if (cstmtConnect != null) {
				cstmtConnect.close();
			}
			if (conn != null && ! conn.isClosed()) {
				conn.rollback();
			}
			returnConnection();
			
			if (eee instanceof DKException)
			{
				throw eee;
			}
			logger.error (PDKLogUtil.format_msg_exception( eee));
			throw new DKException(eee.getMessage());
		}
	}



	////////////////////////////////////////////////////////////////
	////
	////  ENCRYPTION/DECRYPTION
	////
	////////////////////////////////////////////////////////////////

	/**
	 * Method set Base64 encoding.
	 */
	public String getEncrypted(String pwd)
	{
		PBase64 b64 = new PBase64();
		String strEncode = "";

		try
		{
			byte[] bytes = pwd.getBytes("ASCII");
			strEncode = b64.encode(bytes);
		}
		catch (UnsupportedEncodingException e)
		{
			// An empty string is returned.
		}
		return strEncode;
	}

	public void getUserGroupIds(String userName, String password) throws DKException, Exception
	{
		this._username = userName;

		try
		{
			_retrieveUserGroupIds(password);
		}
		catch (DKLogonFailure ex)
		{
			String textMessage = ex.getMessage();
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
			_isConnected = false;
			throw new DKLogonFailure(textMessage, 394);		
		}
		catch (Exception e) // global exception
		{
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
			_isConnected = false;
			throw e;
		}
	}

	@SuppressWarnings("unused")
	private void logoff() throws DKUsageError, SQLException, Exception
	{
		CallableStatement cstmtDisConnect = null;

		Connection conn = null;
		
		try
		{
			conn = getConnection();

			cstmtDisConnect = conn.prepareCall("Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)");

			PSpParmICM sp = new PSpParmICM(cstmtDisConnect, _fedHandle, false);

			cstmtDisConnect.execute();
			sp.setReturnCodes();

			if (sp.returnCode() != 0) {
				String txt = sp.getState();
				int rc = sp.returnCode();

				cstmtDisConnect.close();
				if (_dsJDBC.isConnected()) {
					_dsJDBC.rollback(); 
				}
				if (!conn.isClosed()) {
					conn.rollback();
				}
				returnConnection();

				// Return ICM DKDataStoreAccessError exception.
				throw new DKDatastoreAccessError(
					DKMessage.getMessage(394)
							+ " :DKDatastoreFed.disconnect; " + DKMessageLS.getMessage(rc),
							394, txt, rc);
			}

			cstmtDisConnect.close();

			if (_dsJDBC.isConnected()) {
				_dsJDBC.commit();
			}
			if (!conn.isClosed()) {
				conn.commit();
			}
			returnConnection();

			_fedHandle.clearLogonInfo();
		}
		catch (Exception eee)
		{
			if (cstmtDisConnect != null) {
				cstmtDisConnect.close();
			}

			if (conn != null && !conn.isClosed()) {
				conn.rollback();
			}
			returnConnection();
			
			if (eee instanceof DKException)
			{
				throw eee;
			}
			logger.error (PDKLogUtil.format_msg_exception( eee));
			throw new DKException(eee.getMessage());
		}
	}

	// disconnect(): does a logoff from the ICM DB for the corresponding user/pwd.
	public void disconnect() throws DKException, Exception
	{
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

		logoff();
		_isConnected = false;
		_username = "";
		_schemaName = "";
		if (_dsJDBC.isConnected())
		{
			_dsJDBC.rollback();
			_dsJDBC.disconnect();
		}
	}

	// Releases the JDBC datastore reference.
	public void destroy() throws DKException, Exception
	{
		_dsJDBC = null;
	}

	
	public void executeWithCallback( dkQuery qry, dkCallback callback) throws DKException, Exception
	{
		
	}
	public void executeWithCallback( String command, short commandLangType, DKNVPair[] params, dkCallback callback) throws DKException, Exception
	{
		
	}
	public void executeWithCallback( DKCQExpr qe, dkCallback callback) throws DKException, Exception
	{
		
	}
	
	public Vector listDataSourceNames(String name) throws DKException, Exception 
	{
		return listDataSourceNames(name, 1);
	}

} // PDSImpFed
