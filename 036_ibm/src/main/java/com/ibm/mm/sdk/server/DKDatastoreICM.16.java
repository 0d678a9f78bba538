package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * DKDatastoreICM is a library server datastore.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements
		dkDatastoreIntICM {

	private DKHandle _handle;

	private PConnectHandleICM _icmHandle;

	private String _datastore_type;

	private String _user_name;

	private DKDatastoreDefICM _dsDef = null;

	private String _jdbcDriverStr = "";

	private String _jdbcUrlStr = "";

	Connection con = null;

	private int _perf_threshold = 100;

	private PDocItemICM docItem = null;

	private PDataBaseUtilICM _dataBaseUtilObj = null;

	private int _databaseType = -1;

	private DKItemExitsICM _dkItemExitsICM = null;

	private DKResourceItemExitsICM _dkResourceItemExitsICM = null;

	private String[] _perfSQL = new String[2];

	private long[] _perfTimestamp = new long[2];

	public final boolean isItemExitsRegistered() {
		if (logger.isEnabled_debug())
			logger.debug(" + DKDatastoreICM::isItemExitsRegistered()");
		else if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::isItemExitsRegistered()");

		boolean ret = false;
		if (_dkItemExitsICM != null)
			ret = true;

		if (logger.isEnabled_debug())
			logger
					.debug(" - DKDatastoreICM::isItemExitsRegistered()  return('"
							+ PLinkCRUDICM.bool2String(ret) + "')");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" - DKDatastoreICM::isItemExitsRegistered()  return(boolean)");

		return ret;
	}

	
	public final boolean isResourceItemExitsRegistered() {
		if (logger.isEnabled_debug())
			logger
					.debug(" + DKDatastoreICM::isResourceItemExitsRegistered()");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" + DKDatastoreICM::isResourceItemExitsRegistered()");

		boolean ret = false;
		if (_dkResourceItemExitsICM != null)
			ret = true;

		if (logger.isEnabled_debug())
			logger
					.debug(" - DKDatastoreICM::isResourceItemExitsRegistered()  return('"
							+ PLinkCRUDICM.bool2String(ret) + "')");
		else if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(" - DKDatastoreICM::isResourceItemExitsRegistered()  return(boolean)");

		return ret;
	}

	
	final String retrieveCmgmtUrl() {

		if (logger.isEnabled_trace()) {
			logger.trace(" + DKDatastoreICM::retrieveCmgmtUrl()");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKDatastoreICM::retrieveCmgmtUrl()");
		}

		ResourceBundle rb = null;
		String cmgmtLocation = "";

		try {
			// CMCOMMON_URL is preferred and CMCFGDIR is the fallback. A missing bundle, or both
			// keys missing, is only logged, and an empty string is returned.
			rb = ResourceBundle.getBundle("cmbcmenv");

			try {
				cmgmtLocation = rb.getString("CMCOMMON_URL");
				if (logger.isEnabled_debug()) {
					logger
							.debug("   CMCOMMON Location found in cmbcmenv.properties file with tag 'CMCOMMON_URL'.");
				}
			} catch (MissingResourceException mre) {
				cmgmtLocation = rb.getString("CMCFGDIR");
				if (logger.isEnabled_debug()) {
					logger
							.debug("   CMCOMMON Location found in cmbcmenv.properties file with tag 'CMCFGDIR'.");
				}
			}
		} catch (Exception e) {
			if (logger.isEnabled_debug()) {
				logger
						.debug("   Information Only: cmbcmenv.properties file not found using ResourceBundle loader or tags 'CMCOMMON_URL' and 'CMCFGDIR' both not found.");
			}
		}

		
		if (logger.isEnabled_trace()) {
			logger.trace(" - DKDatastoreICM::retrieveCmgmtUrl()  return("
					+ PLinkCRUDICM.obj2String(cmgmtLocation) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::retrieveCmgmtUrl()  return(String cmgmtLocation)");
		}

		return cmgmtLocation;
	}

	
	public dkCollection prefetchObjects(dkCollection col, DKNVPair[] vars)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::prefetchObjects()");
		// A null or empty collection is a usage error, not an empty result.
		if ((col == null) || (col.cardinality() == 0)) {
			StringBuffer errMsg = new StringBuffer();
			errMsg.append("Invalid input. The collection passed in was either ");
			errMsg.append(" null or empty");

			logger.error(errMsg.toString());
			throw new DKUsageError(DKMessageICM.getMessage(3847), 3847);
		}

		
		dkIterator iter = col.createIterator();
		int cardinality = col.cardinality();

		// Because more than one element is rejected here, the loop below runs at most once.
		if (cardinality > 1) {
			String err = "Release V8.2.0.2 does not support prefetch of more than one object";
			logger.error(err);
			throw new DKException(DKMessageICM.getMessage(5251), 5251);
		}

		// Collects the items whose prefetch did not complete
		dkCollection errorColIDs = new DKSequentialCollection();
		DKDDO dkddo = null;

		while (iter.more()) {
			dkddo = (DKDDO) iter.next();

			if (dkddo == null) {
				throw new DKUsageError(
						DKMessage.getMessage(303)
								+ " :  "
								+ DKMessage.getMessage(385),
						303);
			}

			if (isRoot(dkddo)) {
				// The document-part check must come before isDocument, so that a part is refused
				// instead of being prefetched as a document.
				if (isDocPart(dkddo)) {
					StringBuffer errMsg = new StringBuffer();
					errMsg
							.append("DKDatatoreICM.prefetchOjbects(): USAGE ERROR:  prefetchObjects() was attempted on a document part.  ");
					errMsg
							.append("Document parts may not be prefetched independently.  ");
					errMsg
							.append("Individual parts must be flagged to be prefetched and then call ");
					errMsg
							.append("DKDatastoreICM::prefetchObjects(documentDDO). ");
					errMsg.append("Part type '").append(
							dkddo.getObjectType());
					errMsg.append("' detected.");

					logger.error(errMsg.toString());

					throw new DKUsageError(
							DKMessageICM.getMessage(5251)
									+ " :  "
									+ DKMessageICM.getMessage(3921)
									+ " :  "
									+ DKMessageICM.getMessage(7181),
							7181);
				}               
				if (isDocument(dkddo)) { 
					
					Object data = null;
					// The helper is created on first use and reused by later calls on this
					// datastore.
					if (docItem == null) {
						docItem = new PDocItemICM(this, this.txManager(), _dsDef);
					}	
										
					// A non-null result marks the document as not fully prefetched.
					data = docItem.prefetchPartsOfDoc(dkddo, 0, vars);
					if (data != null) { 
						errorColIDs.addElement(dkddo);
					}
				} else {			
					// A root that is neither a document nor a resource is passed over without
					// being prefetched or reported.
					if (this.isResource(dkddo)) {
						 DKLobICM resourceObj = (DKLobICM) dkddo;
						try {
							resourceObj.prefetchContent( vars);
						} catch (DKException e) {
							
							// The item is recorded and the exception is rethrown, so the caller
							// receives only the exception and never this collection.
							errorColIDs.addElement(dkddo);
							throw e;
						}	
                   }
				}		
			} else {
				StringBuffer errMsg = new StringBuffer();
				errMsg
						.append("DKDatatoreICM.prefetchOjbects(): USAGE ERROR:  prefetchObjects() was attempted on a component that was not a root component.  ");
				errMsg
						.append("Only root components for a new item may be added.  ");
				errMsg
						.append("Individual child components and parts may be added by adding them to the item tree ");
				errMsg.append("under the root component and then call update on the root component DDO.  ");
				errMsg.append("Child component type '").append(
						dkddo.getObjectType());
				errMsg.append("' detected.");

				logger.error(errMsg.toString());

				throw new DKUsageError(
						DKMessageICM.getMessage(5251)
								+ " :  "
								+ DKMessageICM.getMessage(3921),
						5251);
			}

		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + DKDatastoreICM::prefetchObjects()");
		return errorColIDs;
	}

	private void setJDBCDriver(DKServerDefICM dsdef, String clientOS)
			throws Exception {
		// An explicit driver always wins. Defaults exist only for z/OS and OS/400, and any other
		// platform leaves the utility's driver as it was. A chosen default is kept in
		// _jdbcDriverStr, so later calls reuse it.
		if (_jdbcDriverStr != null && _jdbcDriverStr.length() > 0) {
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		} else if (isClientOnZOSPlatform(clientOS)) {
			if (logger.isEnabled_debug())
				logger.debug("using default JDBC driver");
			_jdbcDriverStr = "com.ibm.db2.jcc.DB2Driver";
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		} else if (isClientOnOS400Platform(clientOS)) {
			
			if (logger.isEnabled_debug())
				logger.debug("Using default native JDBC driver on os400");
			_jdbcDriverStr = "com.ibm.db2.jdbc.app.DB2Driver";
			_dataBaseUtilObj.setJDBCDriver(_jdbcDriverStr, dsdef);
		}
	}

	private void setJDBCUrl(DKServerDefICM dsdef, String clientOS, String dbname)
			throws Exception {
		// An explicit URL always wins and is used as given, for every platform.
		if (_jdbcUrlStr != null && _jdbcUrlStr.length() > 0) {
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, dbname);
		} else if (dsdef != null && dsdef.isRemote()
				&& isClientOnZOSPlatform(clientOS)) {

			String hostName = dsdef.getHostName();
			String port = String.valueOf(dsdef.getPortNumber());
			String remoteDB = dsdef.getRemoteDatabase(); 

			if (remoteDB == null) {
				remoteDB = "";
			}
			if (hostName == null) {
				hostName = "";
			}

			if (logger.isEnabled_debug()) {
				StringBuffer msg = new StringBuffer();
				msg
						.append("client OS is z/OS and library server is remote (ICMREMOTE=TRUE), getting addt'l info to form JDBC URL (");
				msg.append("hostname=").append(hostName);
				msg.append(", port=").append(port);
				msg.append(", remoteDB=").append(remoteDB);
				msg.append(") from cmbicmsrvs.ini");
				logger.debug(msg.toString());
			}
			// An empty host or a port of 0 is only logged; the URL is still built from those
			// values.
			if (hostName == null || hostName.length() == 0 || port.equals("0")) {
				if (logger.isEnabled_debug())
					logger.debug("hostname and port must have values set");
			}
			
			// An empty remote database name falls back to the local dbname.
			if (remoteDB == null || remoteDB.equals("")) {
				if (logger.isEnabled_debug())
					logger
							.debug("remote database name must have value set using the ICMSERVER as remote DB");
				remoteDB = dbname;
			}
			_jdbcUrlStr = _dataBaseUtilObj.getDBUrlWithOutDBName();
			// For host ls1 and port 50000, the URL becomes the driver prefix plus //ls1:50000/,
			// and the database name is supplied by setDBUrl.
			_jdbcUrlStr = _jdbcUrlStr + "//" + hostName + ":" + port + "/";
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, remoteDB);
		} else if (isClientOnOS400Platform(clientOS)
				&& _dataBaseUtilObj.getJDBCDriver().equals(
						"com.ibm.db2.jdbc.app.DB2Driver")) {
			_jdbcUrlStr = _dataBaseUtilObj.getDBUrl(dbname);

			if (dsdef != null) {
				_jdbcUrlStr = _jdbcUrlStr + "/" + dsdef.getSchemaName();
			}
			_dataBaseUtilObj.setDBUrl(_jdbcUrlStr, dbname);
		}
	}

	
	private boolean isClientOnZOSPlatform(String OSVer) {
		// Matching is by prefix only, and a null OS string throws NullPointerException.
		if (OSVer.startsWith("z/OS") || OSVer.startsWith("OS/390")) {
			return true;
		}
		return false;
	}

	private boolean isClientOnOS400Platform(String OSVer) {
		if (OSVer.startsWith("OS/400")) {
			return true;
		}
		return false;
	}

	
	private String getOS400DSName() {
		try {
			String dbUrl = _dataBaseUtilObj.getDBUrlWithOutDBName();
			// The result is the text between the last ':' and the last '/'. For example, a:b:NAME/
			// yields NAME.
			return dbUrl
					.substring(dbUrl.lastIndexOf(":") + 1, dbUrl
							.lastIndexOf("/"));
		} catch (DKException e) {
			// Only a DKException from the utility is turned into an empty name.
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (logger.isEnabled_trace())
				logger.trace(PDKLogUtil.format_msg_exception(e));
			return "";
		}
	}

	
	public String getLogID() {
		// "?" is returned when there is no transaction manager or when reading the log id fails.
		String s = "?";
		try {
			if (this.txManager() != null)
				s = this.txManager().getLogID();
		} catch (Exception e) {
			
		}

		return s;
	}

	public short getUserTraceLevel() {
		short tLevel = 0;
		if (_icmHandle != null) {
			tLevel = _icmHandle.getLSTraceLevel();
		}
		return tLevel;

	}

	
	public String getAPIVersion() {
		return "8.3.0.300";
	}

	
	public String getUserName() {
		// A null or empty user name is reported as "?".
		if (_user_name == null || _user_name.length() == 0) {
			return "?";
		}
		return _user_name;
	}

	
	public String getSessionId() {
		String s = "?";
		if (_icmHandle != null) {
			s = _icmHandle.getSessionId();
		}
		return s;
	}

	
	public String getLSVersion() {

		String lsVersion = null;
		PConnectHandleICM connectHandle = null;

		// null is returned when not connected or when there is no connect handle.
		if (this.isConnected()) {
			connectHandle = this.getConnectHandle();
			if (connectHandle != null) {
				lsVersion = connectHandle.getLSVersion();
			}
		}
		return lsVersion;
	}

	
	private void perf_start(int nPerf, String sql) throws Exception {
		// Only slots 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
		_perfTimestamp[nPerf] = (new java.util.Date()).getTime();
		_perfSQL[nPerf] = sql;
	}

	
	private void perf_stop(int nPerf, String label, String card)
			throws Exception {
		// A timestamp of 0 means no matching perf_start. That case logs "?" placeholders instead
		// of a time.
		if (_perfTimestamp[nPerf] > 0) {
			long s = _perfTimestamp[nPerf];
			long e = (new java.util.Date()).getTime();
			long elapsed = (s > 0) ? e - s : -1;
			// The threshold is 100 ms. A start at 1000 and a stop at 1150 gives 150, which goes to
			// the perf log, while 80 would go only to native-API tracing.
			if (elapsed >= _perf_threshold) {
				String msg = "DKDatastoreICM::" + label + " [" + _perfSQL[nPerf]
						+ "]" + ", cardinality = " + card + ", "
						+ "elapsed time = " + elapsed + " msecs.";
				logger.perf(msg);
			} else if (logger.isEnabled_trace_native_api()) {
				String msg = "DKDatastoreICM::" + label + " [" + _perfSQL[nPerf]
						+ "]" + ", cardinality = " + card + ", "
						+ "elapsed time = " + elapsed + " msecs.";
				logger.trace_native_api(msg);
			}
			_perfTimestamp[nPerf] = 0;
		} else {
			String msg = "DKDatastoreICM::" + label + " [" + "?" + "]"
					+ ", cardinality = " + "?" + ", " + "elapsed time = " + "?"
					+ " msecs.";
			logger.perf(msg);
		}
		// The slot is cleared on every path, so a second stop without a new start logs
		// placeholders.
		_perfTimestamp[nPerf] = 0;
	}

	
	private void perf_reset_onerr(int nPerf, String label) throws Exception {
		// Clearing the slot makes a later perf_stop for it report placeholders instead of a stale
		// time.
		_perfTimestamp[nPerf] = 0;
		String msg = "DKDatastoreICM::" + label + " [" + "?" + "]"
				+ ", cardinality = " + "?" + ", " + "elapsed time = " + "?"
				+ " msecs.";
		logger.error(msg);
	}

	
	/**
	 * Doubles every single quote so the value can be placed inside an SQL
	 * string literal.
	 */
	private static String delimitQuotes(String aString) {
		String delimited = "";
		int index = 0;
		int last = 0;
		// For example, O'Neil becomes O''Neil. An empty string comes back empty, and a null
		// argument throws NullPointerException.
		while ((index = aString.indexOf('\'', last)) >= 0) {
			delimited = delimited + aString.substring(last, index + 1) + "'";
			last = index + 1;
		}
		delimited = delimited + aString.substring(last);

		return delimited;
	}

	/**
	 * Encloses a name or password in double quotes so that it can be placed
	 * in an Oracle DDL statement.
	 */
	private static String quoteOracleName(String aString) throws SQLException {
		// Values are rejected rather than escaped, because a double quote or NUL cannot be written
		// inside a double-quoted name.
		if (aString.indexOf('"') >= 0 || aString.indexOf('\0') >= 0) {
			throw new SQLException(
					"User id or password contains a character that is not allowed");
		}
		return "\"" + aString + "\"";
	}

	
	private Connection recoverFromUnsupportedFunctionException(
			SQLException inException, String jdbcUrl,
			Properties connectionProperties, String maxUserId,
			String oldPassword, String newPassword) throws SQLException {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::recoverFromUnsupportedFunctionException() ");
		}
		String errorMessage = inException.toString();
		if (errorMessage != null) {
			// Only an error whose text contains "UNSUPPORTED FUNCTION" is retried the OS/400 way;
			// any other error is rethrown unchanged. The retry gets a fresh Properties so the
			// UID/PWD/NEWPWD keys from the first attempt are not sent with it.
			if (errorMessage.indexOf("UNSUPPORTED FUNCTION") >= 0) {
				con = getOS400ConnectionWithNewPassword(jdbcUrl,
						new Properties(), maxUserId, oldPassword, newPassword,
						inException);
			} else {
				throw inException;
			}
		} else {
			throw inException;
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::recoverFromUnsupportedFunctionException()");
		}
		return con;
	}

	
	private Connection getOS400ConnectionWithNewPassword(String jdbcUrl,
			Properties connectionProperties, String maxUserId,
			String oldPassword, String newPassword, SQLException inException)
			throws SQLException {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::getOS400ConnectionWithNewPassword() ");
		}
		
		Connection tempCon = null; 
		connectionProperties.put("user", maxUserId);
		connectionProperties.put("password", oldPassword);
		tempCon = DriverManager.getConnection(jdbcUrl, connectionProperties);

		// The password is changed through qsys.qsychgpw only when a catalog
		// query works on the opened connection
		boolean catalogQueryOk = false;
		Statement openStatement = null;
		try {
			openStatement = tempCon.createStatement();
			// A failing catalog query is swallowed here. It only leaves catalogQueryOk false,
			// which sends control to the branch below.
			openStatement.executeQuery("SELECT * FROM QSYS2.QSQPTABL");
			catalogQueryOk = true;
		} catch (SQLException sqlEx) {
			
		} finally {
			if (openStatement != null)
				openStatement.close();
		}

		if (catalogQueryOk) {
			openStatement = tempCon.createStatement();

			
			String encodedUserId = delimitQuotes(maxUserId.toUpperCase());
			String encodedOldPassword = delimitQuotes(oldPassword);
			String encodedNewPassword = delimitQuotes(newPassword);

			// The user id is sent quoted and followed by ten spaces, and each password is sent
			// with its quotes doubled. The length arguments come from the unescaped values, so a
			// password a'b is sent as 'a''b' with length 3.
			openStatement.execute("call "
					+ "qsys.qsychgpw" + "(" + "'"
					+ encodedUserId
					+ "          "
					+ "'"
					+ "," + "" + "'" + encodedOldPassword + "'" + "," + ""
					+ "'" + encodedNewPassword + "'" + "," + "" + "X"
					+ "'00000000'" + "," + oldPassword.length() + ",0"
					+ "," + newPassword.length() + ",0" + ")");
			openStatement.close();
		} else {
			// When reached from recoverFromUnsupportedFunctionException, the original exception is
			// rethrown. When called directly, inException is null and a second connect is made
			// with the UID/PWD/NEWPWD keys instead.
			if (inException != null) {
				
				throw inException;
			} else {
				
				
				connectionProperties.put("UID", maxUserId);
				connectionProperties.put("PWD", oldPassword);
				connectionProperties.put("NEWPWD", newPassword);
				tempCon = DriverManager.getConnection(jdbcUrl,
						connectionProperties);
			}
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace("+ DKDatastoreICM::getOS400ConnectionWithNewPassword() ");
		}
		return tempCon;
	}

	
	protected void resetDBConnection() throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::resetDBConnection()");
		}

		try {
			// A failure returning the old connection is ignored so that a new one is still
			// obtained. The handle is then rebuilt to wrap the new connection.
			returnNewConnection(con);
		} catch (Exception e) {
		}
		con = getNewConnection();
		_handle = new com.ibm.mm.sdk.common.DKHandle(con, _datastore_type);

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::resetDBConnection()");
		}
	}

	
	private Properties getPropertiesForConnectWithNewPwd(String maxUserId,
			String oldPassword, String newPassword, String clientPlatform) {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::getPropertiesForConnectWithNewPwd()"
							+ clientPlatform);
		}
		Properties connectionProperties = new Properties();

		// z/OS uses the user/password/newpassword keys, while every other platform uses
		// UID/PWD/NEWPWD.
		if (isClientOnZOSPlatform(clientPlatform)) {
			
			connectionProperties.put("user", maxUserId);
			connectionProperties.put("password", oldPassword);
			connectionProperties.put("newpassword", newPassword);
		} else {
			
			connectionProperties.put("UID", maxUserId);
			connectionProperties.put("PWD", oldPassword);
			connectionProperties.put("NEWPWD", newPassword);
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::getPropertiesForConnectWithNewPwd()"
							+ clientPlatform);
		}
		return connectionProperties;
	}

	
	private Connection getConnectionWithNewPassword(String clientPlatform,
			String jdbcUrl, String maxUserId, String oldPassword,
			String newPassword) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("+ DKDatastoreICM::getConnectionWithNewPassword() :");
		}

		Properties connectionProperties = new Properties();

		// DB2
		if (_databaseType == 0) {
			if (!isClientOnOS400Platform(clientPlatform)) {
				Properties propertiesForPwdChange = getPropertiesForConnectWithNewPwd(
						maxUserId, oldPassword, newPassword, clientPlatform);
				try {
					con = DriverManager.getConnection(jdbcUrl,
							propertiesForPwdChange);
				} catch (SQLException sqlEx) {
					
					con = recoverFromUnsupportedFunctionException(sqlEx,
							jdbcUrl, propertiesForPwdChange, maxUserId,
							oldPassword, newPassword);
				}
			} else {
				con = getOS400ConnectionWithNewPassword(jdbcUrl,
						connectionProperties, maxUserId, oldPassword,
						newPassword, null);
			}

			// On z/OS a non-empty new password always ends in this exception, even after a
			// successful connect. con is cleared in both branches so a failing close still leaves
			// no connection behind.
			if (isClientOnZOSPlatform(clientPlatform)
					&& !newPassword.equals("")) {
				try {
					con.close();
					con = null;
				} catch (Exception e) {
					con = null;
				}
				throw new DKException("UNSUPPORTED FUNCTION");
			}

		// Oracle
		} else if (_databaseType == 1) {

			
			connectionProperties.put("user", maxUserId);
			connectionProperties.put("password", oldPassword);
			con = DriverManager.getConnection(jdbcUrl, connectionProperties);

			
			Statement openStatement = con.createStatement();
			// The user id is upper-cased with Locale.ENGLISH so the result does not depend on the
			// default locale. The password is quoted but not upper-cased, so its case is kept.
			// quoteOracleName throws SQLException before the statement runs if either value holds
			// a double quote or NUL.
			openStatement.execute("Alter user "
					+ quoteOracleName(maxUserId
							.toUpperCase(java.util.Locale.ENGLISH))
					+ " identified by " + quoteOracleName(newPassword));
			openStatement.close();
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::getConnectionWithNewPassword()");
		}
		return con;
	}

}
