package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * This class contains the implementation of the PMimeTypeMgmtICM interface.
 * It provides access to define MIME types to ICM.
 */

public class PMimeTypeMgmtImpICM implements PMimeTypeMgmtICM,
		DKConstantICM, DKMessageIdICM {

	public PMimeTypeMgmtImpICM(dkDatastore ds) throws DKException, Exception {
		// This cast sits outside the try, so a datastore of another type raises ClassCastException
		// unwrapped.
		_ds = (DKDatastoreICM) ds;
		try {

			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
			_txMan = (PTxManagerICM) _ds.getExtension("PTxManagerICM");
		} catch (DKException e1) {
			throw e1;
		} catch (Exception e2) {
			// DKExceptions are rethrown as is; other failures are logged and wrapped as a
			// DKException.
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e2));
			throw new DKException(e2.getMessage());
		}
		_extName = "PMimeTypeMgmtImpICM";
	}

	/**
	 * Returns name of this administration extension.
	 */
	public String getName() throws Exception {
		return _extName;
	}

	/**
	 * Sets name of this administration extension.
	 */
	public void setName(String extName) throws Exception {
		_extName = extName;
	}

	/**
	 * Lists all of the MIME type definitions associated with this ICM table.
	 * 
	 * @returns a collection of DKMimeTypeDefICM objects representing the MIME
	 *          type definitions.
	 * @throws DKException,
	 *             Exception
	 */

	public dkCollection listMimeTypes() throws DKException, Exception {
		// An id of -1 and a null language select every definition in the connection's language.
		return (dkCollection) (listRetrieveMimeTypes((long) -1, null, null,
				LIST_ALL));
	}

	/**
	 * Lists names of all MIME type definitions defined in this ICM table.
	 * 
	 * @returns a list of MIME type names.
	 * @throws DKException,
	 *             Exception
	 */
	public String[] listMimeTypeNames() throws DKException, Exception {
		// Names come from full LIST_ALL definitions, already trimmed, in the order the procedure
		// returns them.
		dkCollection collDef = (dkCollection) (listRetrieveMimeTypes(
				(long) -1, null, null, LIST_ALL));
		dkIterator iterator = collDef.createIterator();
		Vector<DKMimeTypeDefICM> v = new Vector<DKMimeTypeDefICM>();
		while (iterator.more()) {
			DKMimeTypeDefICM defObj = (DKMimeTypeDefICM) (iterator.next());
			v.addElement(defObj);
		}
		String[] nameList = new String[v.size()];
		for (int i = 0; i < nameList.length; i++) {
			nameList[i] = ((DKMimeTypeDefICM) v.elementAt(i)).getName();
		}
		return nameList;
	}

	/**
	 * Adds a MIME type definition to the MIME type table.
	 * 
	 * @param mimeTypeDef
	 *            MIME type definition object.
	 * @throws DKException,
	 *             Exception
	 */
	public void add(DKMimeTypeDefICM mimeTypeDef) throws DKException, Exception {
		defineMimeType(mimeTypeDef, null, ACTION_ADD);
		// The add sends -1 as the id, so the new row is looked up again by its MIME type string to
		// copy its assigned id back into the caller's object. This relies on the lookup finding
		// the row just added.
		DKMimeTypeDefICM mime = retrieveMimeType(mimeTypeDef.getMimeType());
		mimeTypeDef.setId(mime.getId());
	}

	/**
	 * Deletes a MIME type definition from the MIME type table.
	 * 
	 * @param mimeTypeDef
	 *            MIME type definition object.
	 * @throws DKException,
	 *             Exception
	 */
	public void del(DKMimeTypeDefICM mimeTypeDef) throws DKException, Exception {
		defineMimeType(mimeTypeDef, null, ACTION_DELETE);
		return;
	}

	/**
	 * Updates a MIME type definition in the MIME type table.
	 * 
	 * @param mimeTypeDef
	 *            MIME type definition object.
	 * @throws DKException,
	 *             Exception
	 */
	public void update(DKMimeTypeDefICM mimeTypeDef) throws DKException,
			Exception {
		defineMimeType(mimeTypeDef, null, ACTION_UPDATE);
		return;
	}

	/**
	 * Retrieves a MIME type definition from the MIME type table based on the
	 * specified id.
	 * 
	 * @param id
	 *            (input)
	 * @returns DKMimeTypeDefICM object.
	 * @throws DKException,
	 *             Exception
	 */
	public DKMimeTypeDefICM retrieveMimeType(int id) throws DKException,
			Exception {
		return (DKMimeTypeDefICM) (listRetrieveMimeTypes((long) id, null, null,
				RETRIEVE_BY_ID));
	}

	/**
	 * Retrieves a MIME type definition from the MIME type table based on the
	 * specified MimeType
	 * 
	 * @param mimeType
	 *            (input)
	 * @returns DKMimeTypeDefICM object.
	 * @throws DKException,
	 *             Exception
	 */
	public DKMimeTypeDefICM retrieveMimeType(String mimeType)
			throws DKException, Exception {
		return (DKMimeTypeDefICM) (listRetrieveMimeTypes((long) -1, mimeType,
				null, RETRIEVE_BY_TYPE));
	}

	/**
	 * Updates an MIME type definition in a 2 byte language.
	 * 
	 * @param mimeTypeDef
	 *            MIME type definition object.
	 * @param language
	 *            2 byte language
	 */
	public void update(DKMimeTypeDefICM mimeTypeDef, String language)
			throws DKException, Exception {
		defineMimeType(mimeTypeDef, language, ACTION_UPDATE);
		return;
	}

	/**
	 * Retrieves a MIME type definition from the MIME type table based on the
	 * specified id and specified language.
	 * 
	 * @param id
	 *            id of the MimeType
	 * @param language
	 *            2 byte language
	 */
	public DKMimeTypeDefICM retrieveMimeType(int id, String language)
			throws DKException, Exception {
		return (DKMimeTypeDefICM) (listRetrieveMimeTypes((long) id, null,
				language, RETRIEVE_BY_ID));
	}

	/**
	 * Retrieves a MIME type definition from the MIME type table based on the
	 * specified name and specified language.
	 * 
	 * @param mimeType
	 *            name of mime type
	 * @param language
	 *            2 byte language
	 */
	public DKMimeTypeDefICM retrieveMimeType(String mimeType, String language)
			throws DKException, Exception {
		return (DKMimeTypeDefICM) (listRetrieveMimeTypes((long) -1, mimeType,
				language, RETRIEVE_BY_TYPE));
	}

	/**
	 * Dispatches on operation and returns a different type for each: a DKSequentialCollection for
	 * LIST_ALL and LIST_NAMES, a DKMimeTypeDefICM or null for the RETRIEVE cases, and null when no
	 * result set comes back or the operation matches no case. It is synchronized on this instance
	 * and writes the shared con field.
	 */
	private synchronized Object listRetrieveMimeTypes(long id,
			String mimeTypeName, String language, short operation)
			throws DKException, Exception {
		// A disconnected datastore fails with error 310 before any transaction is started.
		if (!_ds.isConnected())
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		CallableStatement callStmt = null;
		ResultSet rs = null;
		Object mimes = null; // default

		String procName = "ICMLISTMIMETYPE";
		if (DEBUG1)
			System.out.println("In PMimeTypeMgmtImpICM - listRetrieveMimeTypes() 1");
		String queryStmt = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?) ";
		try {
			_txMan.startImplicitTx();
			// The connection is fetched again on every call and kept in the con field.
			con = (Connection) _ds.handle("ICM").handle();

			callStmt = con.prepareCall(queryStmt);

			PSpParmICM spParm = new PSpParmICM(callStmt, _icmHandle, false);
			// The id is narrowed to int. Callers pass -1 when listing all or looking up by type.
			callStmt.setInt(10, (int) id);
			if (language != null) {
				callStmt.setString(11, language);
			} else {
				// A null language falls back to the connection's language code.
				callStmt.setString(11, _icmHandle.languageCode());
			}

			boolean hasResultSet = _ds.callSP(spParm);

			// A nonzero procedure return code becomes usage error 3998 carrying the SQL state. It
			// is thrown before any result set is read.
			int dbStatus = spParm.returnCode();
			if (dbStatus != 0) {
				String sqlState = spParm.getState();
				throw new DKUsageError(DKMessageICM.getMessage(3998, dbStatus),
						3998, sqlState, dbStatus);
			}

			ResultSetMetaData rsmd = null;

			int numCols = 0;
			int ix = 0;

			DKMimeTypeDefICM mimeType = null;
			// Without a result set, control falls through to the commit below and the method
			// returns null.
			if (hasResultSet) {
				rs = callStmt.getResultSet();
				rsmd = rs.getMetaData();
				numCols = rsmd.getColumnCount();
				switch (operation) {
				case LIST_ALL: {
					if (DEBUG1)
						System.out.println("In PMimeTypeMgmtImpICM - LIST_ALL"
								+ dbStatus + operation);
					DKSequentialCollection mimeCol = new DKSequentialCollection();
					while (rs.next()) {
						mimeType = new DKMimeTypeDefICM();
						mimeType.setId(rs.getInt(1)); // MimeType id
						mimeType.setMimeTypeFlag(rs.getInt(2)); // MimeType flag
						mimeType.setMimeType(rs.getString(3)); // MimeType string
						mimeType.setApplicationName(rs.getString(4)); // Application string
						mimeType.setApplicationFlags(rs.getString(5)); // Application flag
						mimeType.setSuffixes(rs.getString(6)); // Suffixes 
						// Columns 7 and 8 are trimmed, so a null in either ends up as a
						// DKException from the catch block below.
						mimeType.setName(rs.getString(7).trim()); // Name
						mimeType.setDisplayName(rs.getString(8).trim()); // Display name
						mimeCol.addElement(mimeType);
					} // while
					_txMan.commitImplicitTx();
					return (mimeCol);
				}
				case RETRIEVE_BY_TYPE: {
					if (DEBUG1)
						System.out.println("In PMimeTypeMgmtImpICM - RETRIEVE_BY_TYPE"
								+ dbStatus + operation);
					// Every row is scanned, and trimmed column 3 is compared exactly and
					// case-sensitively with mimeTypeName. The first match wins, and no match
					// returns null. A null mimeTypeName fails here and is rethrown as a
					// DKException.
					while (rs.next()) {
						String mTypeStr = rs.getString(3).trim();
						if (mimeTypeName.equals(mTypeStr)) {
							mimeType = new DKMimeTypeDefICM();
							mimeType.setId(rs.getInt(1)); // MimeType id
							mimeType.setMimeTypeFlag(rs.getInt(2)); // MimeType flag
							mimeType.setMimeType(mTypeStr); // MimeType string
							mimeType.setApplicationName(rs.getString(4)); // Application string
							mimeType.setApplicationFlags(rs.getString(5)); // Application flag
							mimeType.setSuffixes(rs.getString(6)); // Suffixes 
							mimeType.setName(rs.getString(7).trim()); // Name
							mimeType.setDisplayName(rs.getString(8).trim()); // Display name
							break;
						}
					} // while
					_txMan.commitImplicitTx();
					return (mimeType);
				}
				case RETRIEVE_BY_ID: {
					if (DEBUG1)
						System.out.println("In PMimeTypeMgmtImpICM - RETRIEVE_BY_ID"
								+ dbStatus + operation);
					// Only the first row is read, and no row returns null. Unlike the by-type
					// lookup, column 3 is stored untrimmed.
					if (rs.next()) {
						mimeType = new DKMimeTypeDefICM();

						mimeType.setId(rs.getInt(1)); // MimeType id
						mimeType.setMimeTypeFlag(rs.getInt(2)); // MimeType flag
						mimeType.setMimeType(rs.getString(3)); // MimeType string
						mimeType.setApplicationName(rs.getString(4)); // Application string
						mimeType.setApplicationFlags(rs.getString(5)); // Application flag
						mimeType.setSuffixes(rs.getString(6)); // Suffixes 
						mimeType.setName(rs.getString(7).trim()); // Name
						mimeType.setDisplayName(rs.getString(8).trim()); // Display name
					} // if
					_txMan.commitImplicitTx();
					return (mimeType);
				}
				case LIST_NAMES: {
					DKSequentialCollection nameCol = new DKSequentialCollection();
					while (rs.next()) {
						String str = rs.getString(7).trim();
						nameCol.addElement(str);
					}
					_txMan.commitImplicitTx();
					return (nameCol);
				}
				} // switch ()

			} // if has Result Set
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			// Every failure rolls back the implicit transaction, including the DKUsageError thrown
			// for a nonzero return code. DKExceptions pass through unchanged; anything else is
			// logged and rewrapped with its message only.
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			} else {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			// Failures while closing are swallowed so they cannot replace the result or the
			// exception already on its way out.
			try {
				if (callStmt != null)
					callStmt.close();
				if (rs != null)
					rs.close();
			} catch (Exception sme) {
			}
		}
		return mimes;
	}

	private void defineMimeType(DKMimeTypeDefICM mimeTypeDef,
			String language, short action) throws DKException, Exception {
		String procName = "ICMDEFMIMETYPE";
		CallableStatement callStmt = null;

		if (DEBUG1)
			System.out.println("In PMimeTypeMgmtImpICM + defineMimeTypes()");

		String queryStmt = "Call " + procName
				+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		try {
			_txMan.startImplicitTx();
			con = (Connection) _ds.handle("ICM").handle();

			callStmt = con.prepareCall(queryStmt);

			PSpParmICM spParm = new PSpParmICM(callStmt, _icmHandle, false);
			callStmt.setShort(10, action);
			// An add always sends -1 instead of the caller's id.
			if (action == ACTION_ADD) {
				callStmt.setInt(11, -1);
			} else {
				callStmt.setInt(11, mimeTypeDef.getId());
			}
			callStmt.setInt(12, mimeTypeDef.getMimeTypeFlag());
			callStmt.setString(13, mimeTypeDef.getMimeType());
			callStmt.setString(14, mimeTypeDef.getApplicationName());
			callStmt.setString(15, mimeTypeDef.getApplicationFlags());
			callStmt.setString(16, mimeTypeDef.getSuffixes());
			if (language != null) {
				callStmt.setString(17, language);
			} else {
				callStmt.setString(17, _icmHandle.languageCode());
			}
			callStmt.setString(18, mimeTypeDef.getName());
			callStmt.setString(19, mimeTypeDef.getDisplayName());

			// The boolean result is ignored, because this procedure is judged only by its return
			// code.
			_ds.callSP(spParm);

			int dbStatus = spParm.returnCode();

			if (dbStatus != 0) {
				String sqlState = spParm.getState();
				// The message id depends on the action: 3999 for add, 4000 for update, 4001 for
				// delete.
				if (action == ACTION_ADD) {
					throw new DKUsageError(DKMessageICM.getMessage(3999,
							dbStatus), 3999, sqlState, dbStatus);
				} else if (action == ACTION_UPDATE) {
					throw new DKUsageError(DKMessageICM.getMessage(4000,
							dbStatus), 4000, sqlState, dbStatus);
				} else if (action == ACTION_DELETE) {
					throw new DKUsageError(DKMessageICM.getMessage(4001,
							dbStatus), 4001, sqlState, dbStatus);
				}
			}
			_txMan.commitImplicitTx();
		} catch (Exception e) {
			_txMan.rollbackImplicitTx();

			if (e instanceof DKException) {
				throw e;
			} else {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (callStmt != null)
					callStmt.close();

			} catch (Exception sme) {
			}
		}

		if (DEBUG1)
			System.out.println("defineMimeType()");
		return;
	}

	// private
	private DKDatastoreICM _ds = null;
	private String _extName = "PMimeTypeMgmtImpICM";
	private PConnectHandleICM _icmHandle;
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	private java.sql.Connection con = null;

	// operation types
	private static final short LIST_ALL = 1;
	private static final short RETRIEVE_BY_TYPE = 2;
	private static final short RETRIEVE_BY_ID = 3;
	private static final short LIST_NAMES = 4;
	private static final short LIST_ACLDATA_BY_NAME = 5;
	private static final short LIST_ACLDATA_BY_ID = 6;
	private static final short RETRIEVE_ID_BY_NAME = 7;
	private static final short RETRIEVE_NAME_BY_ID = 8;
	private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
	private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

	// action types
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;

	private PTxManagerICM _txMan = null;

}
