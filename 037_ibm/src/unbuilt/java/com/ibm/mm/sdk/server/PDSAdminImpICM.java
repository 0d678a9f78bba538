/*
 * Administers national-language (NLS) languages, keywords and keyword descriptions in an ICM
 * library server by calling stored procedures over JDBC. Every procedure call follows the same
 * pattern: start an implicit transaction through the transaction manager, build a CALL string,
 * wrap the statement in PSpParmICM with the connect handle, run it through the datastore's callSP,
 * check the return code, then commit. On any exception the transaction is rolled back, DKException
 * is rethrown as is and other exceptions are logged and wrapped. The public add, update, delete
 * and list methods are thin fronts over the private define and list workers, which are selected by
 * the ACTION_ and RETRIEVE_ constants.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class PDSAdminImpICM implements PDSAdminICM, DKConstantICM,
		DKMessageIdICM {
	/**
	 * Datastore used for every connection, procedure call and keyword object; set once in the
	 * constructor.
	 */
	private DKDatastoreICM _ds = null;
	private String _extName = "PDSAdminImpICM";
	/**
	 * Connect handle passed to every PSpParmICM and used as the source of the default language
	 * code.
	 */
	private PConnectHandleICM _icmHandle;
	/**
	 * Transaction manager that brackets every stored-procedure call with start, commit or rollback
	 * of an implicit transaction.
	 */
	private PTxManagerICM _txMan = null;

	private static dkLog logger = DKLogAccessor
			.getInstance(PDSAdminImpICM.class.getName());

	private Connection con = null;

	/**
	 * The RETRIEVE_ values pick the result shape that listNLSKeyword builds from the one
	 * ICMLISTNLSKEYWRD result set.
	 */
	private static final int RETRIEVE_DESCRIPTION = 1;

	private static final int RETRIEVE_ALL = 2;

	private static final int RETRIEVE_NAME = 3;

	private static final int RETRIEVE_ALL_KW_OBJECTS = 4;

	private static final int RETRIEVE_ALL_NAMES = 5;

	private static final int RETRIEVE_ONE_KW_OBJECT = 6;

	/**
	 * The ACTION_ values are sent as a short in parameter 10 of the define procedures and also
	 * pick the error message on failure.
	 */
	private static final short ACTION_ADD = 1;

	private static final short ACTION_UPDATE = 2;

	private static final short ACTION_DELETE = 3;

	private static final short ICM_NLS_ATTRIBUTE_CLASS = 1;

	private static final short ICM_NLS_ITEMTYPE_CLASS = 2;

	private static final short ICM_NLS_COMPONENTVIEW_CLASS = 3;

	private static final short ICM_NLS_LINKTYPE_CLASS = 4;

	private static final short ICM_NLS_COMPONENTTYPE_CLASS = 5;

	private static final short ICM_NLS_COMPOSITEATTRIBUTE_CLASS = 6;

	private static final short ICM_NLS_ITEMTYPECLASS_CLASS = 7;

	private static final short ICM_NLS_LIBRARYSERVER_CLASS = 8;

	private static final short ICM_NLS_LIBRARY_CLASS = 9;

	private static final short ICM_NLS_PRIVILEGE_CLASS = 10;

	private static final short ICM_NLS_PRIVILEGESET_CLASS = 11;

	private static final short ICM_NLS_PRIVILEGEGROUP_CLASS = 12;

	private static final short ICM_NLS_ACL_CLASS = 13;

	private static final short ICM_NLS_SEMANTICTYPE_CLASS = 14;

	private static final short ICM_NLS_RMACCESSTYPE_CLASS = 15;

	private static final short ICM_NLS_EVENTTYPE_CLASS = 16;

	private static final short ICM_NLS_XDOCLASSID_CLASS = 17;

	private static final short ICM_NLS_ITEMTYPEVIEW_CLASS = 18;

	/**
	 * Constructor.
	 * 
	 * @param htmlds
	 *            an instance of dkDatastore interface.
	 */
	public PDSAdminImpICM(dkDatastore htmlds) throws Exception {

		// The cast sits outside the try, so a datastore of another type fails with an unwrapped
		// ClassCastException.
		_ds = (DKDatastoreICM) htmlds;
		try {
			// The connect handle and the transaction manager extension must both resolve here,
			// since every later call uses them; a non-DKException failure is logged and rewrapped.
			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
			_txMan = (PTxManagerICM) _ds.getExtension("PTxManagerICM");
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		_extName = "PDSAdminImpICM"; // default the name
	}

	public String getName() throws Exception {
		return _extName;
	}

	public void setName(String name) throws Exception {
		_extName = name;
	}

	public void addNLSLanguage(String nlsid, String nlsDesc)
			throws DKException, RemoteException, Exception {
		defineNLSLanguage(nlsid, nlsDesc, ACTION_ADD);
	}

	public void updateNLSLanguage(String nlsid, String nlsDesc)
			throws DKException, RemoteException, Exception {
		defineNLSLanguage(nlsid, nlsDesc, ACTION_UPDATE);
	}

	/**
	 * Deletion sends an empty description because the procedure takes the same parameter list for
	 * all three actions.
	 */
	public void deleteNLSLanguage(String nlsid) throws DKException,
			RemoteException, Exception {
		defineNLSLanguage(nlsid, "", ACTION_DELETE);
	}

	/**
	 * Returns a DKSequentialCollection of String[2] rows, element 0 the language id and element 1
	 * its description, or null when the procedure yields no result set.
	 */
	public dkCollection listNLSLanguages() throws DKException,
			RemoteException, Exception {
		Connection conn = null;
		CallableStatement cstmt = null;
		ResultSet rs = null;
		dkCollection ansset = null;
		String procName = "ICMLISTNLSLANG";
		String msgId = null;

		logger.trace("+ listNLSLang");

		StringBuffer cmdsb = new StringBuffer();
		cmdsb.append("Call ");
		// ICMLISTNLSLANG
		cmdsb.append(procName);
		// Nine placeholders, none of which this class binds itself.
		cmdsb.append("(?,?,?,?,?,?,?,?,?)");
		cmdsb.append(" ");

		String cmd = cmdsb.toString();

		try {
			_txMan.startImplicitTx();

			conn = (Connection) _ds.handle("ICM").handle();
			cstmt = conn.prepareCall(cmd);
			PSpParmICM parmlist = new PSpParmICM(cstmt, _icmHandle, false);

			boolean fSPCalled = _ds.callSP(parmlist);
			int rc = parmlist.returnCode();
			// A non-zero return code becomes DKException 3831 carrying the procedure's SQL state
			// and return code.
			if (rc != 0) {
				String state = parmlist.getState();
				msgId = DKMessageICM.getMessage(3831, rc);
				throw new DKException(msgId, 3831, state, rc);
			}
			rs = null;
			Vector rsset = null;
			String nlsidArray[] = null;
			int resultSetColumnCount = 0;
			String oneRow[] = null;
			if (fSPCalled) {
				rs = cstmt.getResultSet();
				ResultSetMetaData rsmd = rs.getMetaData();
				resultSetColumnCount = rsmd.getColumnCount();
				ansset = new DKSequentialCollection();
				while (rs.next()) {
					oneRow = new String[2];
					// nlsid
					oneRow[0] = rs.getString(1);
					// NLS description
					oneRow[1] = rs.getString(2);
					ansset.addElement(oneRow);
				}
				// The commit happens before the return; the finally block still closes the
				// statement and result set afterwards.
				_txMan.commitImplicitTx();
				return ansset;
			}
			// Reached only when callSP reports no result set; the method then commits and falls
			// through to return null.
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			// Rollback runs for every failure, including the DKException thrown above for a
			// non-zero return code.
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				if (rs != null) {
					rs.close();
				}

			} catch (Exception e) { // eat up
			}
		}
		logger.trace(" - listNLSLanguage");
		return null;
	}

	/**
	 * Shared worker for add, update and delete of an NLS language; action chooses both the
	 * procedure's operation and the error code (3828, 3829 or 3830).
	 */
	private void defineNLSLanguage(String nlsKeywordId, String nlsKeywordDesc,
			short action) throws DKException, Exception {
		String procname = "ICMDEFINENLSLANG";
		Connection /* ICMConnection */conn = null;
		CallableStatement cstmt = null;
		logger.trace("+ defineNLSLang");

		StringBuffer cmdsb = new StringBuffer();
		cmdsb.append("Call ");
		// ICMDEFINENLSLANG
		cmdsb.append(procname);
		cmdsb.append("(?,?,?,?,?,?,?,?,?,?,?,?)");
		cmdsb.append(" ");

		String cmd = cmdsb.toString();

		try {
			_txMan.startImplicitTx();

			conn = (Connection) _ds.handle("ICM").handle();
			cstmt = conn.prepareCall(cmd);
			PSpParmICM parmlist = new PSpParmICM(cstmt, _icmHandle, false);
			// Only parameters 10 to 12 are bound in this class; positions below 10 are not set
			// here.
			cstmt.setShort(10, action);
			cstmt.setString(11, nlsKeywordId);
			cstmt.setString(12, nlsKeywordDesc);
			boolean fSPCalled = _ds.callSP(parmlist);
			int rc = parmlist.returnCode();
			String msgId = null;
			if (rc != 0) {

				String state = parmlist.getState();
				// An action other than the three known ones with a non-zero return code throws
				// nothing and is committed.
				if (action == ACTION_ADD) {
					// add NLS language code failed
					msgId = DKMessageICM.getMessage(3828, rc);
					throw new DKException(msgId, 3828, state, rc);
				} else if (action == ACTION_UPDATE) {
					// Update NLS language code failed
					msgId = DKMessageICM.getMessage(3829, rc);
					throw new DKException(msgId, 3829, state, rc);
				} else if (action == ACTION_DELETE) {
					msgId = DKMessageICM.getMessage(3830, rc);
					throw new DKException(msgId, 3830, state, rc);
				}
			}
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
			} catch (Exception e) { // eat up
			}

		}
		logger.trace("- defineNLSLang");
	}

	/**
	 * The code -1 asks the procedure for every keyword of the class in that language.
	 */
	public dkCollection listNLSKeywords(java.lang.String language, short nlsClass)
			throws DKException, Exception {

		return (dkCollection) listNLSKeyword(language, nlsClass, (long) -1,
				RETRIEVE_ALL_KW_OBJECTS);
	}

	/**
	 * Fetches all keywords of the class and scans them in order, returning the first whose name
	 * equals keywordName; no match throws DKNotExistException 3837.
	 */
	public DKNLSKeywordDefICM retrieveNLSKeyword(String language,
			short nlsClass, String keywordName) throws DKNotExistException,
			DKException, Exception {

		dkCollection keywordCollection = (dkCollection) listNLSKeyword(
				language, nlsClass, (long) -1, RETRIEVE_ALL_KW_OBJECTS);
		dkIterator itr = keywordCollection.createIterator();
		while (itr.more()) {
			DKNLSKeywordDefICM kwtmp = (DKNLSKeywordDefICM) itr.next();
			if (kwtmp.getName().equals(keywordName)) {
				return kwtmp;
			}
		}
		String msgId = PUtilICM.makeErrorMsg(3837, keywordName);
		throw new DKNotExistException(msgId, 3837);

	}

	/**
	 * Returns the first row for that code as a keyword object, or null when the procedure returns
	 * no row.
	 */
	public DKNLSKeywordDefICM retrieveNLSKeyword(String language,
			short nlsClass, long nlsCode) throws DKNotExistException,
			DKException, Exception {

		return (DKNLSKeywordDefICM) listNLSKeyword(language, nlsClass, nlsCode,
				RETRIEVE_ONE_KW_OBJECT);
	}

	public void addNLSKeyword(String language, short nlsClass, String keyword,
			String description) throws DKAlreadyExistException, DKException,
			Exception {
		defineNLSKeyword(language, nlsClass, keyword, description, ACTION_ADD);
	}

	public void removeNLSKeyword(short nlsClass, String keyword)
			throws DKNotExistException, DKException, Exception {
		// A null language makes defineNLSKeyword substitute the connection's language code before
		// the existence check.
		defineNLSKeyword(null, nlsClass, keyword, null, ACTION_DELETE);

	}

	public void updateNLSKeyword(String language, short nlsClass,
			String keyword, String description) throws DKAlreadyExistException,
			DKException, Exception {
		// The code is looked up first because descriptions are updated by code; -1 means no
		// keyword of that name, reported as DKNotExistException 3835.
		long nlscode = retrieveNLSKeywordCode(language, nlsClass, keyword);
		if (nlscode == -1) {
			String msgId = PUtilICM.makeErrorMsg(3835, keyword);
			throw new DKNotExistException(msgId, 3835);

		} else
			defineNLSKeywordDescription(language, nlsClass, nlscode,
					description, ACTION_UPDATE);
	}

	// find out the NLSKeyword code giving the NLS language and class and
	// keyword
	private long retrieveNLSKeywordCode(String language, short nlsClass,
			String keyword) throws DKException, Exception {

		dkCollection keywordCollection = (dkCollection) listNLSKeyword(
				language, nlsClass, (long) -1, RETRIEVE_ALL_KW_OBJECTS);

		keywordCollection.cardinality();
		dkIterator itr = keywordCollection.createIterator();
		// -1 doubles as the not-found marker, so the loop keeps it unless some keyword's name
		// matches; only the first match is used.
		long nlscode = -1; // return -1 if not found
		while (itr.more()) {
			DKNLSKeywordDefICM kwtmp = (DKNLSKeywordDefICM) itr.next();
			if (keyword.equals(kwtmp.getName())) {
				nlscode = kwtmp.getCode();
				break;
			}
		}
		return nlscode;
	}

	/**
	 * Checks existence by name before calling ICMDEFINENLSKEYWRD, then returns the keyword code
	 * the procedure writes back into parameter 12.
	 */
	private long defineNLSKeyword(String nlsLanguageCode, short nlsKeywordClass,
			String nlsKeywordName, String nlsKeywordDesc, short action)
			throws DKException, Exception {

		// removeNLSKeyword passes null here, so deletion works in the default language of the
		// connection.
		if (nlsLanguageCode == null) {
			nlsLanguageCode = _icmHandle.languageCode();
		}
		// With the looked-up code: delete of a missing keyword gives DKNotExistException 3836, add
		// of an existing one gives DKAlreadyExistException 3834, anything else goes on to the
		// call.
		long nlscode = retrieveNLSKeywordCode(nlsLanguageCode, nlsKeywordClass,
				nlsKeywordName); // find out the NLSKeyword code giving the NLS
		// language and class and keyword

		if ((nlscode == -1) && (action == ACTION_DELETE)) {
			String msgId = PUtilICM.makeErrorMsg(3836, nlsKeywordName);
			throw new DKNotExistException(msgId, 3836);

		} else if ((nlscode >= 0) && (action == ACTION_ADD)) {
			String msgId = PUtilICM.makeErrorMsg(3834, nlsKeywordName);
			throw new DKAlreadyExistException(msgId, 3834);
		}
		String procname = "ICMDEFINENLSKEYWRD";
		Connection/* ICMConnection */conn = null;
		CallableStatement cstmt = null;
		logger.trace("+ defineNLSKeyword");

		StringBuffer cmdsb = new StringBuffer();
		cmdsb.append("Call ");
		// ICMDEFINENLSKEYWRD
		cmdsb.append(procname);

		cmdsb.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		cmdsb.append(" ");

		String cmd = cmdsb.toString();

		try {
			_txMan.startImplicitTx();

			conn = (Connection) _ds.handle("ICM").handle();
			cstmt = conn.prepareCall(cmd);
			PSpParmICM parmlist = new PSpParmICM(cstmt, _icmHandle, false);
			// Parameters 10 to 15 carry action, class, code, language, name and description in
			// that order, the same layout defineNLSKeywordDescription uses.
			cstmt.setShort(10, action);
			cstmt.setShort(11, nlsKeywordClass);
			cstmt.setInt(12, (int) nlscode);
			// Parameter 12 is in and out: for an add the -1 from the lookup goes in and the
			// procedure's code comes back out.
			cstmt.registerOutParameter(12, Types.INTEGER);
			cstmt.setString(13, nlsLanguageCode);
			cstmt.setString(14, nlsKeywordName);
			cstmt.setString(15, nlsKeywordDesc);
			boolean fSPCalled = _ds.callSP(parmlist);
			int rc = parmlist.returnCode();
			String msgId = null;
			if (rc != 0) {

				String state = parmlist.getState();
				// Only add and delete failures throw here; a non-zero return code for any other
				// action is committed.
				if (action == ACTION_ADD) {
					// add NLS keyword failed
					msgId = DKMessageICM.getMessage(3834, rc);
					throw new DKException(msgId, 3834, state, rc);
				} else if (action == ACTION_DELETE) {
					// delete NLS keyword failed
					msgId = DKMessageICM.getMessage(3836, rc);
					throw new DKException(msgId, 3836, state, rc);
				}

			}
			// The value read back becomes the return value; for example if the procedure writes
			// 1005, the caller gets 1005.
			nlscode = cstmt.getInt(12); // get keyword code
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (cstmt != null) {

					cstmt.close();
				}
			} catch (Exception e) { // eat up
			}

		}
		logger.trace("- defineNLSKeyword");
		return nlscode;
	}

	public void addNLSKeywordDesc(String nlsLanguageCode, short nlsKeywordClass,
			long nlsKeywordCode, String nlsKeywordDesc) throws DKException,
			Exception {
		defineNLSKeywordDescription(nlsLanguageCode, nlsKeywordClass,
				nlsKeywordCode, nlsKeywordDesc, ACTION_ADD);
	}

	public void updateNLSKeywordDesc(String nlsLanguageCode,
			short nlsKeywordClass, long nlsKeywordCode, String nlsKeywordDesc)
			throws DKException, Exception {
		defineNLSKeywordDescription(nlsLanguageCode, nlsKeywordClass,
				nlsKeywordCode, nlsKeywordDesc, ACTION_UPDATE);
	}

	public void deleteNLSKeywordDesc(String nlsLanguageCode,
			short nlsKeywordClass, long nlsKeywordCode) throws DKException,
			Exception {
		defineNLSKeywordDescription(nlsLanguageCode, nlsKeywordClass,
				nlsKeywordCode, "", ACTION_DELETE);
	}

	public String retrieveNLSKeywordDesc(String language, short nlsClass,
			long code) throws DKException, Exception {
		String nlsDesc = (String) listNLSKeyword(language, nlsClass, code,
				RETRIEVE_DESCRIPTION);
		return nlsDesc;
	}

	public Vector listNLSKeywordDesc(String language, short nlsClass)
			throws DKException, Exception {
		Vector nlsDescs = (Vector) listNLSKeyword(language, nlsClass,
				(long) -1, RETRIEVE_ALL);
		return nlsDescs;
	}

	/**
	 * Writes the description of an existing keyword code through ICMDEFINENLSKEYWRD, sending the
	 * keyword's current name so the name is not changed.
	 */
	private void defineNLSKeywordDescription(String nlsLanguageCode,
			short nlsKeywordClass, long nlsKeywordCode, String nlsKeywordDesc,
			short action) throws DKException, Exception {
		String procname = "ICMDEFINENLSKEYWRD";
		Connection/* ICMConnection */conn = null;
		CallableStatement cstmt = null;
		String nlsKeywordName = "";

		// the keyword name is passed through unchanged
		if (action == ACTION_ADD || action == ACTION_UPDATE) {
			// For add and update the current name is read by code; if no row comes back the name
			// is null. Delete keeps the empty name.
			nlsKeywordName = (String) listNLSKeyword(nlsLanguageCode,
					nlsKeywordClass, nlsKeywordCode, RETRIEVE_NAME);
		}
		// ENU descriptions of keywords with codes below 1000 are not updated
		if (nlsLanguageCode.equalsIgnoreCase("ENU")
				&& (nlsKeywordCode < 1000) && (action == ACTION_UPDATE))
		{
			return;
		}
		logger.trace("+ defineNLSKeywordDesc");

		StringBuffer cmdsb = new StringBuffer();
		cmdsb.append("Call ");
		// ICMDEFINENLSKEYWRD
		cmdsb.append(procname);

		cmdsb.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		cmdsb.append(" ");

		String cmd = cmdsb.toString();

		try {
			_txMan.startImplicitTx();

			conn = (Connection) _ds.handle("ICM").handle();
			cstmt = conn.prepareCall(cmd);
			PSpParmICM parmlist = new PSpParmICM(cstmt, _icmHandle, false);
			cstmt.setShort(10, action);
			cstmt.setShort(11, nlsKeywordClass);
			// The long code is narrowed to int to fit the INTEGER parameter.
			cstmt.setInt(12, (int) nlsKeywordCode);
			cstmt.setString(13, nlsLanguageCode);
			cstmt.setString(14, nlsKeywordName);
			cstmt.setString(15, nlsKeywordDesc);
			boolean fSPCalled = _ds.callSP(parmlist);
			int rc = parmlist.returnCode();
			String msgId = null;
			if (rc != 0) {
				String state = parmlist.getState();
				// Add, update and delete failures map to 3834, 3835 and 3836.
				if (action == ACTION_ADD) {
					// add NLS keyword description failed
					msgId = DKMessageICM.getMessage(3834, rc);
					throw new DKException(msgId, 3834, state, rc);
				} else if (action == ACTION_UPDATE) {
					// Update NLS keyword description failed
					msgId = DKMessageICM.getMessage(3835, rc);
					throw new DKException(msgId, 3835, state, rc);
				} else if (action == ACTION_DELETE) {
					msgId = DKMessageICM.getMessage(3836, rc);
					throw new DKException(msgId, 3836, state, rc);
				}
			}
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
			} catch (Exception e) { // eat up
			}

		}
		logger.trace("- defineNLSKeywordDesc");
	}

	/**
	 * Taken from the connect handle, the same value defineNLSKeyword uses when no language is
	 * given.
	 */
	public String getDefaultLanguage() throws DKException, Exception {
		return _icmHandle.languageCode();
	}

	/**
	 * Uses the datastore's plain connection rather than the ICM handle, and commits that
	 * connection directly instead of going through the transaction manager.
	 */
	public String getConnectionUserID() throws DKException, Exception {
		Connection conn = (Connection) _ds.connection().handle();

		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		String userID = null;

		try {
			// the current user is queried differently depending on the platform
			if (_ds.platform() == 3) {
				// Platform 3 reads USER from SYSIBM.SYSDUMMY1; other platforms evaluate
				// VALUES(USER).
				rs = stmt.executeQuery("SELECT USER FROM SYSIBM.SYSDUMMY1");
			} else {
				rs = stmt.executeQuery("VALUES(USER)");
			}

			// If several rows came back the last one wins; the query is expected to return at
			// least one row, since trim is called on the result.
			while (rs.next())
				userID = rs.getString(1);

			rs.close();

			// Commits so the query does not leave a unit of work open on the shared connection.
			conn.commit();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				stmt.close();
			} catch (Exception e) { // eat up
			}
		}

		return userID.trim();
	}

	/**
	 * Calls ICMLISTNLSKEYWRD and turns its result set into the shape action selects. Columns are 1
	 * language, 2 class, 3 code, 4 name and 5 description. Returns null when no result set is
	 * produced or a single-row mode finds no row.
	 */
	private Object listNLSKeyword(String nlsLanguageCode, short nlsKeywordClass,
			long nlsKeywordCode, int action) throws DKException, Exception {
		Connection/* ICMConnection */conn = null;
		CallableStatement cstmt = null;
		ResultSet rs = null;
		Object ansset = null;
		String procName = "ICMLISTNLSKEYWRD";

		logger.trace("+ listNLSKeywrd");
		StringBuffer cmdsb = new StringBuffer();
		cmdsb.append("Call ");
		// ICMLISTNLSKEYWRD
		cmdsb.append(procName);
		cmdsb.append("(?,?,?,?,?,?,?,?,?,?,?,?)");
		cmdsb.append(" ");

		String cmd = cmdsb.toString();

		try {
			_txMan.startImplicitTx();

			conn = (Connection) _ds.handle("ICM").handle();
			cstmt = conn.prepareCall(cmd);
			PSpParmICM parmlist = new PSpParmICM(cstmt, _icmHandle, false);
			// Parameters 10 to 12 are class, code (-1 for all codes) and language.
			cstmt.setShort(10, nlsKeywordClass);
			cstmt.setInt(11, (int) nlsKeywordCode);
			cstmt.setString(12, nlsLanguageCode);
			boolean fSPCalled = _ds.callSP(parmlist);
			int rc = parmlist.returnCode();
			if (rc != 0) {
				String state = parmlist.getState();
				String msgId = null;
				// A non-zero return code becomes DKException 3772 with the procedure's state and
				// return code.
				msgId = DKMessageICM.getMessage(3772, rc);
				throw new DKException(msgId, 3772, state, rc);
			}
			rs = null;
			Vector rsset = null;
			String nlsidArray[] = null;
			int resultSetColumnCount = 0;
			String oneRow[] = null;
			if (fSPCalled) {
				rs = cstmt.getResultSet();
				ResultSetMetaData rsmd = rs.getMetaData();
				resultSetColumnCount = rsmd.getColumnCount();

				// Single-row modes read only the first row; any further rows are ignored.
				if (action == RETRIEVE_NAME) { // looking for one kw, return
					// its name

					if (rs.next()) {
						String nlsname = rs.getString(4);
						_txMan.commitImplicitTx();
						return nlsname;
					}

				} else if (action == RETRIEVE_DESCRIPTION) {
					if (rs.next()) {
						String nlsdesc = rs.getString(5);
						_txMan.commitImplicitTx();
						return nlsdesc;
					}
				} else if (action == RETRIEVE_ALL) {
					// Vector of String[2] rows holding name and description, the form
					// listNLSKeywordDesc returns.
					rsset = new Vector();

					while (rs.next()) {
						oneRow = new String[2];
						oneRow[0] = rs.getString(4); // keyword name
						oneRow[1] = rs.getString(5); // keyword description
						rsset.addElement(oneRow);

					}
					_txMan.commitImplicitTx();
					return rsset;

				} else if (action == RETRIEVE_ALL_NAMES) {
					// Vector of keyword names only, taken from column 4.
					rsset = new Vector();

					while (rs.next()) {
						rsset.addElement(rs.getString(4)); // keyword name
					}
					_txMan.commitImplicitTx();
					return rsset;

				} // RETRIEVE_ALL_KW_OBJECTS
				else if (action == RETRIEVE_ALL_KW_OBJECTS) {
					// One DKNLSKeywordDefICM per row, bound to this datastore; the name and code
					// lookups above iterate this collection.
					ansset = new DKSequentialCollection();
					while (rs.next()) {
						DKNLSKeywordDefICM nkdt = new DKNLSKeywordDefICM(_ds);

						// language
						nkdt.setLanguageCode(rs.getString(1));
						// class
						nkdt.setKeywordClass(rs.getShort(2));

						// code
						nkdt.setCode(rs.getInt(3));
						// name
						nkdt.setName(rs.getString(4));
						// description
						nkdt.setDescription(rs.getString(5));
						((DKSequentialCollection) ansset).addElement(nkdt);

					}
					_txMan.commitImplicitTx();
					return ansset;
				} // RETRIEVE_ONE_KW_OBJECT

				else if (action == RETRIEVE_ONE_KW_OBJECT) {

					// Builds the same object as the collection mode but from the first row only.
					if (rs.next()) {
						DKNLSKeywordDefICM nkd = new DKNLSKeywordDefICM(_ds);
						// language
						nkd.setLanguageCode(rs.getString(1));
						// class
						nkd.setKeywordClass(rs.getShort(2));
						// code
						nkd.setCode(rs.getInt(3));
						// name
						nkd.setName(rs.getString(4));
						// description
						nkd.setDescription(rs.getString(5));
						_txMan.commitImplicitTx();
						return nkd;
					}

				} // end RETRIEVE_ONE_KW_OBJECT
			} // end if fspcalled

			// Reached when no result set was produced or a single-row mode found no row; commits
			// and then returns null below.
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (cstmt != null) {

					cstmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) { // eat up
			}
		}
		// Null return is what callers see for an empty single-row lookup or a missing result set.
		return null;
	}
}
