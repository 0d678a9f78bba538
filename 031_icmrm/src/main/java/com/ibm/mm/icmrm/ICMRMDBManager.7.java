package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.process.RMCode;
import com.ibm.mm.icmrm.process.RMCollCode;
import com.ibm.mm.icmrm.process.RMControl;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds two connections: con for the RM database and conLS for a library server, which the list
 * methods open lazily and then reuse. The public server and credential fields are overwritten by
 * each queryServer and queryPW call.
 */
public class ICMRMDBManager
	implements ICMRMConstant, ARConstants, RMTxManager {
	private Connection con = null;
	private Connection conLS = null;

	String userInfo = "";
	String userToken = "";
	//connection Mgmt
	ICMRMConnectionPoolManager cpmanager = null;
	ICMRMConfiguration config = null;

	//LS info
	private short lsuserid = 1;
	private String lsDBname = "icmnlsdb";
	private String lsusername = "icmadmin";
	private String lspassword = "password:";

	/* RM information */
	public String path = null;
	public String serverHostName = null;
	public String serverDBName = null;
	public String serverType = null;
	public String protocol = null;
	int port = 0;
	public String schema = null;
	public short userid = 0;

	// access user name and password
	public String vcuID = null;
	public String vcPW = null;

	/* used to store the rm servlet name and port id */
	public String RMServerName = null;
	private int rmPort = 0;
	private String rmServlet = "";

	public RMResources logResources = null;
	boolean bDB2ForceError = false;
	String initMessage = "";
	int initRC = 0;

	/**
	 * Picks log resources in order: the ICMResourceManager copy, then the RMControl copy, which
	 * overrides it when present. Otherwise it falls back to the config default, or else to a new
	 * bundle built from RMLogLanguage and RMLogCountry. A Throwable in either lookup clears
	 * logResources, including a value found by the first lookup.
	 */
	public void setLogResources() {
		try {
			log.debug("checking resmgr for resources");
			if (ICMResourceManager.logResources != null)
				logResources = ICMResourceManager.logResources;
		} catch (Throwable e) {
			log.debug(e.getMessage());
			log.debug("dbmanager could not get resources from ICMResourceManager");
			logResources = null;
		}
		try {
			log.debug("checking control for resources");
			if (RMControl.rmResources != null)
				logResources = RMControl.rmResources;
		} catch (Throwable e) {
			log.debug(e.getMessage(), e);
			logResources = null;
		}
		log.debug("logResources ?" + (logResources == null));
		if (logResources == null) {
			if (config != null) {
				logResources = config.defaultLogResources;
			} else {
				logResources = new RMResources();

				Properties props = ICMRMConfiguration.getInstance();
				String language = props.getProperty("RMLogLanguage");
				String country = props.getProperty("RMLogCountry");

				// The string bundle is set on the class, so it affects every RMResources user. The
				// message bundle only affects this instance.
				RMResources.setStringBundle(new Locale(language, country));
				logResources.setMessageBundle(new Locale(language, country));
			}
		}
	}

	public String getInitMessage() {
		return initMessage;
	}

	public boolean DB2ForceError() {
		log.debug("DB2ForceError returning " + bDB2ForceError);
		return bDB2ForceError;
	}

	public int getInitRC() {
		return initRC;
	}

	/* get the servername, servlet port and path and other RM application info */
	public void initRMData() {
		cpmanager = ICMRMConnectionPoolManager.getInstance();
		String LBOSArea = null;
		String LBOSAreaSubPath =
			config.getProperty("RMLBOSAreaSubPath");
		if (LBOSAreaSubPath == null || LBOSAreaSubPath.length() == 0) {
			if (connectRM() != null) {
				LBOSArea = getLBOSArea();
				if (LBOSArea != null)
					config.setProperty(
						"RMLBOSAreaSubPath",
						LBOSArea);
				else
					disconnect();
			}
		}

		int db2Rc = 0;
		try {
			// get the RM servername
			RMServerName = getServerName((short) 0);

			Statement stmt = con.createStatement();
			String select = "SELECT  SVR_PORT, SVR_PATH  FROM RMSERVER  WHERE (SVR_SERVERID = 0)";

			log.debug("initRMData " + select);
			ResultSet rs = stmt.executeQuery(select);

			// When no row is found, this is only logged. rmPort and rmServlet then keep their
			// defaults of 0 and "".
			if (rs.next()) {
				rmPort = rs.getInt("SVR_PORT");
				rmServlet = rs.getString("SVR_PATH").trim();
				rs.close();
				stmt.close();
			} else
				log.error(
					RMMsgUtil.getMsg(
						logResources,
						"SRVID_NOTFOUND_IN_DB",
						Integer.toString(0)));
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + ex1.getErrorCode(),
				ex1);
			db2Rc = ex1.getErrorCode();
			log.debug("db2Rc " + db2Rc);
			// Only SQL code -1224 sets the force flag that DB2ForceError() reports.
			if (db2Rc == -1224)
				bDB2ForceError = true;
			log.debug("db2 force? " + bDB2ForceError);
			Vector vObj = new Vector();
			vObj.addElement(Integer.toString(ex1.getErrorCode()));
			vObj.addElement(new String(ex1.getMessage()));
			vObj.addElement(new String(ex1.getSQLState()));

			// initMessage and initRC are set only on an SQL failure. Otherwise initRC stays 0.
			initMessage = RMMsgUtil.getMsg(logResources, "SQL_ERR_2", vObj);
			initRC = logResources.getNumber("SQL_ERR_2");
			return;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			// The force flag is cleared on any non-SQL failure and on success, so it reflects only
			// the latest call.
			bDB2ForceError = false;
			return;
		}
		bDB2ForceError = false;
	}

	/* query for each serverID specific information  */
	public boolean queryServer(short serverID) {

		int db2Rc = 0;

		try {

			Statement stmt = con.createStatement();
			String select = "SELECT  SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, SVR_USERID, "
					+"SVR_HOSTNAME, SVR_PORT, SVR_SCHEMA, SVR_PATH  FROM RMSERVER  "
					+ "WHERE (SVR_SERVERID ="+ serverID +" )";
			log.debug("queryServer: " + select);
			ResultSet rs = stmt.executeQuery(select);

			if (rs.next()) {
				/* get the RM application information */
				serverHostName = rs.getString("SVR_HOSTNAME").trim();
				serverType = rs.getString("SVR_SERVERTYPE").trim();
				protocol = rs.getString("SVR_PROTOCOL").trim();
				port = rs.getInt("SVR_PORT");
				schema = rs.getString("SVR_SCHEMA").trim();
				path = rs.getString("SVR_PATH").trim();
				userid = rs.getShort("SVR_USERID");
				serverDBName = rs.getString("SVR_SERVERNAME").trim();
				rs.close();
				stmt.close();
			} else {
				log.debug("queryServer: data not found for query.");
				return false;
			}

			return queryPW(userid);

		} catch (SQLException ex1) {
			log.error("queryServer:  " + ex1.getErrorCode(), ex1);
			return false;
		} catch (Exception ex) {
			log.error("queryServer: " + ex.getMessage(), ex);
			return false;

		}

	}

	/* query for the user name and password of this user id */
	public boolean queryPW(short id) {

		try {

			Statement stmt = con.createStatement();
			// The password expression is cut to 128 characters and has no column name, so it is
			// read by index 2.
			String select = "SELECT  ACC_USERNAME, { fn LEFT(ACC_PASSWORD,128)}  " +
					"FROM RMACCESS  " +
					"WHERE (ACC_USERID =" +
					id +
					" )"; 
			log.debug(select);
			ResultSet rs = stmt.executeQuery(select);

			if (rs.next()) {
				// get the application information
				vcuID = rs.getString("ACC_USERNAME").trim();
				vcPW = rs.getString(2).trim();
				rs.close();
				stmt.close();
			} else {
				log.debug(" data not found.");
				return false;
			}
			
			ConvUtils cu = ConvUtils.getInstance();
			String strDecoded = cu.decode(vcPW);
			// A non-empty decode result replaces the stored value. An empty result keeps the value
			// as read. When cu.hasEncrypted() is false, that value is written back through
			// updatePW, which stores its encoded form.
			if (strDecoded.length() > 0)
				vcPW = strDecoded;
			else if (!cu.hasEncrypted())
				updatePW(id, vcPW);

			return true;

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			return false;
		}

	}

	/**
	 * Returns the decoded password for a user name, or the value as read when decoding gives an
	 * empty string.
	 */
	public String queryPW(String id) {
		String strPW = null;
		try {

			String selectPW =
				"SELECT  { fn LEFT(ACC_PASSWORD,128)}  FROM RMACCESS  WHERE (ACC_USERNAME = ?)";
			PreparedStatement stmt = con.prepareStatement(selectPW);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				strPW = rs.getString(1).trim();
				rs.close();
				stmt.close();
			} else
				log.debug(" data not found.");

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
		ConvUtils cu = ConvUtils.getInstance();
		String strDecoded = cu.decode(strPW);
		// As in the ID variant, an undecodable value is written back when cu.hasEncrypted() is
		// false.
		if (strDecoded.length() == 0) {
			if (!cu.hasEncrypted())
				updatePW(id, strPW);
			return strPW;
		} else
			return strDecoded;
	}

	/* update the pw for this user */
	public boolean updatePW(String userName, String passWord) {
		ConvUtils cu = ConvUtils.getInstance();
		boolean updated = true;
		String encoded = cu.encode(passWord);
		if (encoded.length() == 0)
			encoded = passWord;
		String update = "";
		try {
			String where = " WHERE (ACC_USERNAME = ?)";
			update =
				"UPDATE RMACCESS SET  ACC_PASSWORD = ?"
					+ where;
			// the password is masked in the log
			log.debug("UPDATE RMACCESS SET  ACC_PASSWORD = '****'"
					+ " WHERE (ACC_USERNAME = '" + XMLencoder.escape(userName) + "')");
			// The user name is bound as a parameter. The escaped form above is only used for the
			// log text.
			PreparedStatement stmt = con.prepareStatement(update);
			stmt.setString(1, encoded);
			stmt.setString(2, userName);
			int rc = stmt.executeUpdate();
			if (rc != 1) {
				log.error(RMMsgUtil.getMsg(logResources,"PWROWS_ERROR",
						Integer.toString(rc)));
				updated = false;
			}
			stmt.close();
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}

		return updated;
	}

	/* update the pw for this id */
	public boolean updatePW(short id, String passWord) {
		ConvUtils cu = ConvUtils.getInstance();
		boolean updated = true;
		String encoded = cu.encode(passWord);
		if (encoded.length() == 0)
			encoded = passWord;
		String update = "";
		try {
			String where = " WHERE (ACC_USERID = "
					+ id
					+ ")";
			update =
				"UPDATE RMACCESS SET  ACC_PASSWORD = ?"
					+ where;
			// the password is masked in the log
			log.debug("UPDATE RMACCESS SET  ACC_PASSWORD = '****'" + where);
			PreparedStatement stmt = con.prepareStatement(update);
			stmt.setString(1, encoded);
			int rc = stmt.executeUpdate();
			if (rc != 1) {
				log.error(RMMsgUtil.getMsg(logResources,"PWROWS_ERROR",
						Integer.toString(rc)));
				updated = false;
			}
			stmt.close();
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}

		return updated;
	}

	/**
	 * get LibraryServer IDs
	 */
	public Vector getLibraryServerIds() {

		int RC = -1;
		Vector lsIdList = new Vector();

		try {
			if (!isConnected())
				connect();
			if (con == null) {
				log.error(RMMsgUtil.getMsg(logResources,"DATABASE_CONNECT_FAIL"));
				return null;
			}
			Statement stmt = con.createStatement();
			String sql =
				"SELECT SVR_SERVERID FROM RMSERVER WHERE LCASE(SVR_SERVERTYPE) = 'ls'";

			ResultSet rs = stmt.executeQuery(sql);
			int numrows = 0;
			while (rs.next()) {
				short ITrc = rs.getShort("SVR_SERVERID");
				lsIdList.addElement(new Short(ITrc));
				log.debug("SVR_SERVERID:" + ITrc);
			}

			rs.close();
			stmt.close();

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + ex1.getErrorCode(),
				ex1);

		} catch (Exception ex) {

			log.error(ex.getMessage(), ex);

		}

		return lsIdList;
	}

	/**
	 * Calls ICMLISTRESOURCEMGR on the library server and stores the codes on rma. conLS is opened
	 * and logged on only once, so later calls reuse it whatever library server ID rma holds.
	 */
	public boolean getRMCodeList(RMMovableAsset rma) {
		CallableStatement cstmt = null;

		long rc = 0;
		long reasonc = 0;
		long rcxt = 0;
		long reasoncxt = 0;
		int rmcodeReturnType = 15;
		long sequenceFlag = 0; //currently always 0
		int maxRows = -1;
		long startRowNumber = 0;
		String languageId = "ENU";

		String procName = "ICMLISTRESOURCEMGR";

		Vector codeList = new Vector();

		String theCallString =
			"Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

		try {

			if (conLS == null) {
				conLS = connectLS(rma.getLibraryServerId());
				if (conLS == null) {
					Vector vObj = new Vector();
					vObj.addElement(lsDBname);
					vObj.addElement(lsusername);
					log.error(RMMsgUtil.getMsg(logResources,"CONNECT_FAIL", vObj));
					return false;
				}
				log.debug("logging on to library with user name "+lsuserid);
				logonToLibrary(lsusername,lspassword);
			}
			cstmt = conLS.prepareCall(theCallString);
			// Parameters 1 to 4 are the return, reason and extended codes, which PSpParmICM reads
			// back after execute. Any nonzero return code fails the call.
			PSpParmICM sp = new PSpParmICM(cstmt, false);
			cstmt.registerOutParameter(1, Types.BIGINT);
			cstmt.registerOutParameter(2, Types.BIGINT);
			cstmt.registerOutParameter(3, Types.BIGINT);
			cstmt.registerOutParameter(4, Types.BIGINT);

			cstmt.setShort(5, (short) rmcodeReturnType);

			cstmt.setLong(6, sequenceFlag);
			cstmt.setString(7, userInfo);
			cstmt.setString(8, userToken);
			// Start row 0 with a max row count of -1 are passed together for the listing.
			cstmt.setLong(9, startRowNumber);
			cstmt.setInt(10, maxRows);
			cstmt.setShort(11, (short) -1);
			cstmt.setString(12,languageId);

			boolean sp_ret = cstmt.execute();

			sp.setReturnCodes();
			rc = sp.returnCode();
			reasonc = sp.reasonCode();
			rcxt = sp.extReturnCode();
			reasoncxt = sp.extReasonCode();
			if (rc != 0) { //log & return
				Vector v = new Vector();

				v.addElement(Long.toString(rc));
				v.addElement(Long.toString(reasonc));
				v.addElement(Long.toString(rcxt));
				v.addElement(Long.toString(reasoncxt));
				log.error(RMMsgUtil.getMsg( rma.getLogResources(),"SP_FAILURE", v));
				cstmt.close();
				return false;
			}

			// Without a result set the call returns false and the stored list is left unchanged.
			if (sp_ret) {
				RMCode RMCode;

				ResultSet rs = cstmt.getResultSet();
				while (rs.next()) {
					RMCode =
						new RMCode(rs.getShort(1), rs.getString(7));
					log.debug("getRMCodeList got " + RMCode);
					codeList.addElement(RMCode);
				}
				rma.setRMCodeList(codeList);

				rs.close();
				cstmt.close();
				return true;
			} else {
				cstmt.close();
				return false;
			}

		} catch (SQLException ex) {
			log.error(
				RMMsgUtil.getMsg( rma.getLogResources(),"SQL_ERROR", ex.getMessage()),
				ex);
			return false;
		} catch (Exception ex1) {
			log.error(
				RMMsgUtil.getMsg( rma.getLogResources(),"UNKNOWN_EXCEPTION", ex1.getMessage()),
				ex1);
			return false;
		}
	}

	/**
	 * Calls ICMLISTCOLL the same way as getRMCodeList, sharing its lazily opened conLS.
	 */
	public boolean getCollCodeList(RMMovableAsset rma) {
		CallableStatement cstmt = null;

		long rc = 0;
		long reasonc = 0;
		long rcxt = 0;
		long reasoncxt = 0;
		int collcodeReturnType = 15;


		long sequenceFlag = 0; //currently always 0
		int maxRows = -1;
		long startRowNumber = 0;

		String procName = "ICMLISTCOLL";

		Vector codeList = new Vector();

		String theCallString =
			"Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

		try {

			if (conLS == null) {
				conLS = connectLS(rma.getLibraryServerId());
				if (conLS == null) {
					Vector vObj = new Vector();
					vObj.addElement(lsDBname);
					vObj.addElement(lsusername);
					log.error(RMMsgUtil.getMsg(rma.getLogResources(),"CONNECT_FAIL", vObj));
					return false;
				}
				log.debug("logging on to library with user name "+lsusername);
				logonToLibrary(lsusername, lspassword);
			}

			cstmt = conLS.prepareCall(theCallString);
			PSpParmICM sp = new PSpParmICM(cstmt, false);

			cstmt.registerOutParameter(1, Types.BIGINT);
			cstmt.registerOutParameter(2, Types.BIGINT);
			cstmt.registerOutParameter(3, Types.BIGINT);
			cstmt.registerOutParameter(4, Types.BIGINT);

			cstmt.setShort(5, (short) collcodeReturnType);

			cstmt.setLong(6, sequenceFlag);
			cstmt.setString(7, userInfo);
			cstmt.setString(8, userToken);
			cstmt.setLong(9, startRowNumber);
			cstmt.setInt(10, maxRows);
			cstmt.setShort(11, (short) -1);
			// Parameter 12 is passed as short -1 here, where the resource manager listing passes a
			// language ID.
			cstmt.setShort(12, (short)-1);

			boolean sp_ret = cstmt.execute();

			sp.setReturnCodes();
			rc = sp.returnCode();
			reasonc = sp.reasonCode();
			rcxt = sp.extReturnCode();
			reasoncxt = sp.extReasonCode();
			if (rc != 0) { //log & return
				Vector v = new Vector();

				v.addElement(Long.toString(rc));
				v.addElement(Long.toString(reasonc));
				v.addElement(Long.toString(rcxt));
				v.addElement(Long.toString(reasoncxt));
				log.error(RMMsgUtil.getMsg(rma.getLogResources(),"SP_FAILURE", v));
				cstmt.close();
				return false;
			}
			if (sp_ret) {
				RMCollCode RMCollCode;

				ResultSet rs = cstmt.getResultSet();
				while (rs.next()) {
					RMCollCode =
						new RMCollCode(rs.getShort(2),rs.getString(7).trim(),rs.getShort(1));
					log.debug("getCollCodeList got " + RMCollCode);
					codeList.addElement(RMCollCode);
				}
				rma.setCollCodeList(codeList);

				rs.close();
				cstmt.close();
				return true;
			} else {
				cstmt.close();
				return false;
			}

		} catch (SQLException ex) {
			log.error(
				RMMsgUtil.getMsg(rma.getLogResources(),"SQL_ERROR", ex.getMessage()),
				ex);
			return false;
		} catch (Exception ex1) {
			log.error(
				RMMsgUtil.getMsg(rma.getLogResources(),"UNKNOWN_EXCEPTION", ex1.getMessage()),
				ex1);
			return false;
		}
	}

}
