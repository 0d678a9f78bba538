package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

public class PAdminDomainsMgmtImpICM implements PAdminDomainsMgmt,
    DKConstantICM, DKMessageId, DKMessageIdICM
{

	/**
	 * The datastore must be a DKDatastoreICM, or the cast fails before the try block. A
	 * DKException from fetching the connect handle is rethrown unchanged, and any other failure is
	 * wrapped in a DKException.
	 */
	public PAdminDomainsMgmtImpICM(dkDatastore ds) throws Exception {

		_ds = (DKDatastoreICM) ds;

		try {
			_handle = (PConnectHandleICM)_ds.handle(DK_ICM_CONNECT_HANDLE).handle();
		} catch (DKException e) {
		    throw e;
		} catch(Exception e) {
			throw new DKException(PDKLogUtil.format_msg_exception(e));
		}

		_extName = "PAdminDomainsMgmt";
	}

	public String getName() throws Exception {
		return _extName;
	}

	public void setName(String extName) throws Exception {
		_extName = extName;
	}

	/**
	 *  List all the DB2 Content Manager administration domains.
	 *  The returned dkCollection is a collection of DKAdminDomainDefICM objects.
	 *  
	 *  @return dkCollection
	 *  @exception DKException
	 */
	public dkCollection listAdminDomains() throws DKException, Exception {

		// Rows with ID 0 are left out of this list. The ID argument is -1 because only
		// RETRIEVE_NAME_BY_ID looks up a single ID.
		dkCollection domains =
			(DKSequentialCollection) listOrRetrieveAdminDomains("", LIST_ALL, -1);
		return domains;

	}

	/**
	 *  List the names of all the DB2 Content Manager administration domains.
	 *  The returned string array is a collection of the administration domain names.
	 *
	 *  @return String[] a collection of administration domain names
	 *  @exception DKException 
	 */
	public String[] listAdminDomainNames() throws DKException, Exception {

		dkCollection domains =
			(DKSequentialCollection) listOrRetrieveAdminDomains("", LIST_NAMES, -1);
		// The array is sized from the collection, and every element is a String because LIST_NAMES
		// adds only the name column.
		String[] names = new String[domains.cardinality()];
		dkIterator it = domains.createIterator();
		int index = 0;
		while (it.more()) {
			names[index] = (String) it.next();
			index++;
		}
		return names;

	}

	/** 
	 * Add a new DB2 Content Manager administration domain.
	 * The "def" parameter must be a DKAdminDomainDef object.
	 * The name of the administration domain and its description are initialized when the
	 * the DKAdminDomainDef object is created. 
	 *
	 *  @param def dkAdminDomainDef
	 *  @exception DKException
	 */
	public void add(dkAdminDomainDef def)
		throws DKAlreadyExistException, DKException, Exception {

		defineAdminDomain((DKAdminDomainDefICM) def, null, ACTION_ADD);

	}

	/**
	 *  Delete a DB2 Content Manager administration domain.
	 *  The input parameter "name" is the administrator domain name. 
	 *
	 *  @param name String for administration domain name
	 *  @exception DKException
	 */
	public void del(String name) throws DKNotExistException, DKException, Exception {

		defineAdminDomain(null, name, ACTION_DELETE);

	}

	/**
	 *  Update the description of a DB2 Content Manager administration domain.
	 *  The "def" parameter must be a dkAdminDomainDef object.
	 * 
	 *  @param def dkAdminDomainDef
	 *  @exception DKException
	 */
	public void update(dkAdminDomainDef def)
		throws DKAlreadyExistException, DKException, Exception {

		// When the definition carries no ID (-1), it is resolved from the name and written back
		// into the caller's object before the update, so the caller's def is modified. An unknown
		// name raises message 4169.
		DKAdminDomainDefICM domainDef = (DKAdminDomainDefICM) def;
		int id = domainDef.getID();
		if (id == -1) {
			id = getIDfromName(domainDef.getName());
			if (id == -1) { //No admin domain is found by given name.
				String msg = PUtilICM.makeErrorMsg(4169, domainDef.getName());
				throw new DKNotExistException(msg, 4169);
			}
			domainDef.setID(id);
		}

		defineAdminDomain(domainDef, null, ACTION_UPDATE);

	}

	/**
	 *  Retrieve a DB2 Content Manager administration domain definition by administration domain name.
	 *  The input parameter "name" is an administration domain name.
	 *  The returned object will be a dkAdminDomainDef object containing
	 *  the name and description of the administration domain.
	 * 
	 *  @param name String for administration domain name
	 *  @return dkAdminDomainDef
	 *  @exception DKException
	 */
	public dkAdminDomainDef retrieve(String name)
		throws DKNotExistException, DKException, Exception {

		// This returns null when no row matches the name. Unlike the list actions, it does not
		// skip a row with ID 0.
		dkAdminDomainDef def =
			(DKAdminDomainDefICM) listOrRetrieveAdminDomains(name, RETRIEVE_BY_NAME, -1);
		return def;

	}

	/**
	 *  Retrieve the domain ID of the administration domain specified by administration
	 *  domain name.
	 *  The method returns -1 if the administration domain can not be found by given name.
	 *
	 *  @param name String for administration domain name
	 *  @return int representing the administration domain ID
	 *  @exception DKException
	 */
	public int getIDfromName(String name) throws DKException, Exception {

		return retrieveID(name);

	}

	/**
	 *  Insert/update/delete a DB2 Content Manager administration domain.
	 *  If the method is being used to delete an existing administration domain,
	 *  the "def" parameter must be null and the "name" will be the name of the
	 *  administration domain to be deleted.
	 *  The parameter "def" must not be null if the method is being used 
	 *  to add or update an administration domain.
	 *
	 *  @param def The domain definition containing the name and description for the domain 
	 *  @param name The name of the domain to delete
	 *  @param action The action to perform
	 */
	private void defineAdminDomain(DKAdminDomainDefICM def, String name, short action)
		throws DKException, Exception {

		// Add and update take the ID, name and description from def, while delete takes only the
		// ID resolved from name. The action value is passed to ICMDEFINEDOMAIN as is, so
		// ACTION_ADD, ACTION_UPDATE and ACTION_DELETE must match the codes the procedure expects.
		String languageCode = _handle.languageCode();
		int id = 0;
		String domainName = null;
		String domainDescription = null;
		CallableStatement cstmt = null;

		try {
			if (def != null) {
				id = def.getID();
				domainName = def.getName();

				//If the database is Oracle,
				//the value of domain description must not be null or empty,
				//otherwise use the domain name as domain description.
				if (isOracleDB()) {
					if (def.getDescription() == null || def.getDescription().equals(""))
						domainDescription = def.getName();
					else
						domainDescription = def.getDescription();
				} else
					domainDescription = def.getDescription();
			} else {
				id = getIDfromName(name);
				if (id == -1) {
					String msg = PUtilICM.makeErrorMsg(4169, name);
					throw new DKNotExistException(msg, 4169);
				}
			}
		} catch (DKNotExistException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		PTxManagerICM txManager = _ds.txManager();
		//---call ICMDEFINEDOMAIN to insert/update/delete an administration domain
		try {
		    txManager.startImplicitTx();
		    con = (Connection)_ds.handle("ICM").handle();
			cstmt =
				((PConnectionICM)con).prepareCallByName(
					"ICMDEFINEDOMAIN",
					PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(cstmt, _handle, false);
			// Parameter 12 is registered as an INTEGER out parameter and is also set from id on
			// the next lines, so the same slot carries the domain ID in both directions.
			cstmt.registerOutParameter(
				12,
				Types.INTEGER);
			cstmt.setShort(10, action);
			cstmt.setString(
				11,
				languageCode);
			cstmt.setInt(12, id);
			cstmt.setString(13, domainName);
			cstmt.setString(
				14,
				domainDescription);

			//execute stored procedure
			_ds.callSP(parm);

			//get SP's return code
			int rc = parm.returnCode();

			// A non-zero return code becomes message 556 for add, 557 for update or 558 for
			// delete, and it keeps the SQL state and the return code.
			if( rc != DK_ICM_RC_OK )
				{
				String state = parm.getState();
        		if (action == ACTION_ADD) {
					throw new DKException(DKMessageICM.getMessage(556, rc), 556, state, rc);
        		} else if (action == ACTION_UPDATE) {
					throw new DKException(DKMessageICM.getMessage(557, rc), 557, state, rc);
        		} else if (action == ACTION_DELETE) {
					throw new DKException(DKMessageICM.getMessage(558, rc), 558, state, rc);
        		}
			}

			// The statement is closed before the commit. On any failure it is closed and the
			// implicit transaction is rolled back; a DKException keeps its own message and code,
			// and any other exception is wrapped.
			closeStatement(cstmt);

			txManager.commitImplicitTx();
		} catch(Exception e) {
			closeStatement(cstmt);
			txManager.rollbackImplicitTx();
			if( e instanceof DKException)
				throw e;
			throw new DKException(PDKLogUtil.format_msg_exception(e));
		}

	}


	/**
	 * This is the single reader behind every list and retrieve method. The result columns are read
	 * as 1 = ID (or the NLS code), 2 = name and 3 = description. The result is null when the
	 * procedure reports no result set.
	 */
	private Object listOrRetrieveAdminDomains(String name, short action, int id)
		throws DKException, Exception {

		String languageCode = _handle.languageCode();
		CallableStatement cstmt = null;
		ResultSet rs = null;
		Object result = null;

        PTxManagerICM txManager = _ds.txManager();
		try {
	        txManager.startImplicitTx();
	        con = txManager.connection();
			cstmt =
				((PConnectionICM)con).prepareCallByName(
					"ICMLISTDOMAIN",
					PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(cstmt, _handle, false);
			// Every action except RETRIEVE_NAME_BY_ID passes -1 here.
			cstmt.setInt(10, id);
			cstmt.setString(
				11,
				languageCode);

			//execute stored procedure
			boolean exec = _ds.callSP(parm);

			//get SP's return code
			int rc = parm.returnCode();

			// Any non-zero return code from ICMLISTDOMAIN becomes message 559, whatever action was
			// requested.
			if( rc != DK_ICM_RC_OK ) {
				String state = parm.getState();
				throw new DKException(DKMessageICM.getMessage(559, rc), 559, state, rc);
			}

			dkCollection domains;
			DKNLSKeywordDefICM nlsKeyword;
			Vector nlsKeywords = null;
			DKAdminDomainDefICM adminDomainDef;
			int rowsNum = 0;
			
			if (exec) {
				rs = cstmt.getResultSet();
				switch (action) {
					case LIST_ALL:
						domains = new DKSequentialCollection();
						while (rs.next()) {
							if (rs.getInt(1) == 0)
								continue;
							adminDomainDef = new DKAdminDomainDefICM(_ds);
							adminDomainDef.setName(rs.getString(2));
							adminDomainDef.setDescription(rs.getString(3));
							adminDomainDef.setID(rs.getInt(1));
							domains.addElement(adminDomainDef);
						}
						result = domains;
						break;
					case RETRIEVE_BY_NAME :
						adminDomainDef = null;
						while (rs.next()) {
							if (rs.getString(2).equals(name)) {
								adminDomainDef = new DKAdminDomainDefICM(_ds);
								adminDomainDef.setName(rs.getString(2));
								adminDomainDef.setDescription(rs.getString(3));
								adminDomainDef.setID(rs.getInt(1));
								break;
							}
						}
						result = adminDomainDef;
						break;
					case LIST_NAMES :
						domains = new DKSequentialCollection();
						while (rs.next()) {
							if (rs.getInt(1) != 0)
								domains.addElement(rs.getString(2));
						}
						result = domains;
						break;
					case RETRIEVE_NLS :
						nlsKeywords = new Vector();
						while (rs.next()) {
							nlsKeyword = new DKNLSKeywordDefICM(_ds);
							nlsKeyword.setName(rs.getString(2));
							nlsKeyword.setDescription(rs.getString(3));
							nlsKeyword.setCode(rs.getInt(1));
							nlsKeywords.addElement(nlsKeyword);
						}
						result = nlsKeywords;
						break;
					// This stays -1 when no name matches, and retrieveID and getIDfromName depend
					// on that value.
					case RETRIEVE_ID_BY_NAME :
						rowsNum = -1;
						while (rs.next()) {
							if (rs.getString(2).equals(name)) {
								rowsNum = rs.getInt(1);
								break;
							}
						}
						result = new Integer(rowsNum);
						break;
					// Only the first row is read, so the name comes from the row the procedure
					// returns first for the given ID.
					case RETRIEVE_NAME_BY_ID :
						name = null;
						if (rs.next())
							name = rs.getString(2);
						result = name;
						break;
				}
			}

			closeStatementAndResultSet(cstmt, rs);

			txManager.commitImplicitTx();
		} catch(Exception e) {
			closeStatementAndResultSet(cstmt, rs);
			txManager.rollbackImplicitTx();
			if( e instanceof DKException)
				throw e;
			throw new DKException(PDKLogUtil.format_msg_exception(e));
		}

		return result;

	}

	/**
	 *  List the name and description of all NLS keywords.
	 *  The returned Vector is a collection of DKNLSKeywordDefICM objects
	 * 
	 *  @return The vector object
	 *  @exception DKException
	 */
	public Vector listDomainNLSKeywords() throws DKException, Exception {

		return (Vector) listOrRetrieveAdminDomains("", RETRIEVE_NLS, -1);

	}

	/**
	 *  Retrieve a domain name by domain ID
	 *
	 *  @param domainID The ID of the domain
	 *  @return The domain name
	 *  @exception DKException 
	 */
	public String retrieveName(int domainID) throws DKException, Exception {

		return (String) listOrRetrieveAdminDomains("", RETRIEVE_NAME_BY_ID, domainID);

	}

	//Get the domain ID of the specified administration domain name.
	//Return -1 if the administration domain can not be found by given name.
	public int retrieveID(String domainName) throws DKException, Exception {

		Object id = listOrRetrieveAdminDomains(domainName, RETRIEVE_ID_BY_NAME, -1);
		return ((Integer) id).intValue();

	}

	/**
	 * If the database is Oracle, return true, otherwise return false.
	 */
	private boolean isOracleDB() throws DKException, Exception {
		// Only database type 1 makes this return true.
		boolean isOracleDB = false;

		//Get database type
		DKConfigurationMgmtICM cfgmgmt = (DKConfigurationMgmtICM)((DKDatastoreAdminICM)_ds.datastoreDef().datastoreAdmin()).configurationManagement();

		int dbType = cfgmgmt.lsConfigurationMgmt().retrieveConfigParameters().getDatabaseType();
		if (dbType == 1)
			isOracleDB = true;

		return isOracleDB;
	}

	/**
	 * Errors while closing are ignored, so they cannot hide the caller's own exception or block
	 * the commit.
	 */
	private void closeStatementAndResultSet(
		CallableStatement cstmt,
		ResultSet rs)
		throws Exception {
		try {
			if (cstmt != null)
				cstmt.close();
			if (rs != null)
				rs.close();
		} catch (Exception e) {}
	}

	private void closeStatement(CallableStatement cstmt) throws Exception
	{
		try
			{
			if (cstmt != null)
				cstmt.close();
			}
		catch (Exception e) {}
	}

	private DKDatastoreICM _ds = null;
	private String _extName = "PAdminDomainsMgmt";
	private PConnectHandleICM _handle;
	private java.sql.Connection con = null;

	//Define constants, these values will be used to specify the action you want to
	//perform on the administration domain.
	private static final short LIST_ALL = 1;
	private static final short RETRIEVE_BY_NAME = 2;
	private static final short LIST_NAMES = 4;
	private static final short RETRIEVE_NLS = 5;
	private static final short RETRIEVE_ID_BY_NAME = 6;
	private static final short RETRIEVE_NAME_BY_ID = 7;
	
	//Define constants, these values will be used to identify
	//actions doing on administration domain.
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;
	private static final int DK_ICM_RC_OK = 0;
	private static final String DK_ICM_CONNECT_HANDLE = "DSICM";

	private static final String copyright = 

	    "\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
