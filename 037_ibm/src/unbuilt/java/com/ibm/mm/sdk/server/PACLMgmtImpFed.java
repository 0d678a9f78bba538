package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.dkAbstractAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements the interface PACLMgmtFed.  It is the implementation
 * of federated server ACL or privilege management
 */
public class PACLMgmtImpFed implements PACLMgmtFed, DKConstantFed, DKMessageIdFed {

	private DKDatastoreFed  _ds = null;

	private String _extName = "PACLMgmtFed";

	private PConnectHandleICM  _fedHandle;

	private static dkLog logger = DKLogAccessor.getInstance( PACLMgmtImpFed.class.getName());


	// List and retrieve operation codes
	private final static short LIST_ALL = 1;
	/**
	 * List codes only select a switch branch inside this class and are never sent to a procedure.
	 */
	private final static short LIST_NAMES = 2;
	private final static short LIST_IDS = 3;
	private final static short LIST_ACLDATA_BY_ID = 4;
	private final static short RETRIEVE_EMPTY_ACL_BY_ID = 5;
	private final static short RETRIEVE_BY_NAME = 6;
	private final static short RETRIEVE_BY_ID = 7;
	private final static short RETRIEVE_NLS = 8;
	private final static short RETRIEVE_ID_BY_NAME = 9;
	private final static short RETRIEVE_NAME_BY_ID = 10;
	private final static short LIST_ACL_DOMAIN = 11;

	// Update operation codes
	private final static short ACTION_ADD = 1;
	/**
	 * Action codes are sent to the procedures as parameter 10. Their values overlap the list
	 * codes, so the two sets must not be mixed.
	 */
	private final static short ACTION_UPDATE = 2;
	private final static short ACTION_DELETE = 3;

    // 	NLS keyword code in the ICM library
    private final static short ICM_NLS_PRIV_CLASS = 10; //User privilege
    /**
     * These class codes select the entity kind in retrieveID and retrieveName. Any other value
     * yields -1 or null there.
     */
    private final static short ICM_NLS_PRIVSET_CLASS = 11; //User privilege set
    private final static short ICM_NLS_PRIVGRP_CLASS = 12; //User privilege group
    private final static short ICM_NLS_ACL_CLASS = 13; //ACL
    private final static short ICM_NLS_ADMINDOMAIN_CLASS = 17; //Admin domain

	private final static int DK_FED_RC_OK = 0;
	private final static String DK_ICM_CONNECT_HANDLE = "DSICM";
    /**
     * Set only by callByCS and callByClient, and never reset.
     */
    private boolean fCallByCS = false;
	private boolean fCallByClient = false;


	/**
	 * The constructor for PACLMgmtImpFed Extension
	 *
	 * @param ds The datastore instance
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public PACLMgmtImpFed (dkDatastore  ds)
	throws DKException, Exception
	{
		// ds must be a DKDatastoreFed. The cast is outside the try, so a wrong type surfaces as
		// ClassCastException, not DKException.
		_ds = (DKDatastoreFed)ds;

		// Get the federated connection handle and the JDBC datastore handle
		dkDatastore icmDS = null;
		try {
			// Failures other than DKException while fetching the handles reach the caller as
			// DKException.
			_fedHandle = (PConnectHandleICM)_ds.handle("DSFED").handle();
			icmDS = (dkDatastore)_ds.handle("DSJDBC").handle();
		} catch(DKException e) {
			throw e;
		} catch(Exception e) {
			throw new DKException(PDKLogUtil.format_msg_exception(e));
		}

		_extName = "PACLMgmtFed";

	}


	/**
	 * method to get extension name
	 *
	 * @return java.lang.String - name
	 */
	public java.lang.String getName() throws Exception {
			return _extName;
	}


	/**
	 * method to set extension name
	 *
	 * @param name The name of the extension
	 */
	public void setName(java.lang.String name) throws Exception {
			_extName = name;
	}

// --------------------------------------------------------------
// 				User Privilege Operations
// --------------------------------------------------------------
	/**
	 * Method to list the user Privileges in the system
	 */
	public dkCollection listPrivileges()  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		return (DKSequentialCollection)listOrRetrievePrivileges("", LIST_ALL, -1, 0);
	}

	/**
	 * Method to list the user Privilege names in the system
	 */
	public java.lang.String[] listPrivilegeNames()  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		DKSequentialCollection privs = (DKSequentialCollection)listOrRetrievePrivileges("", LIST_NAMES, -1, 0);

		// Returns null, not an empty array, when there are no names.
		if (privs.cardinality() == 0) {
			return null;
		} else {
			String[] names = new String[privs.cardinality()];
			dkIterator iter = privs.createIterator();
			int i=0;
			while (iter.more()) {
				names[i] = (String)iter.next();
				i++;
			}
			return names;
		}
	}

	/**
	 * Method for add a new user system privilege
	 *
	 * @param privilege the privilege information
	 */
	public long addPrivilege(DKPrivilegeFed privilege)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		return definePrivilege(privilege, ACTION_ADD);
	}

	/**
	 * Method for delete user system privilege
	 *
	 * @param privilege the privilege information
	 */
	public void delPrivilege(DKPrivilegeFed privilege)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		definePrivilege(privilege, ACTION_DELETE);
	}


	/**
	 * Method for updating user system privilege
	 *
	 * @param privilege the privilege information
	 */
	public void  updatePrivilege(DKPrivilegeFed privilege)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{

		// A missing ID is resolved by name here, so the caller's object ends up holding the real
		// ID. An unknown name fails with 2586.
		if (privilege.getID() == -1) {
			long privID = retrieveID(ICM_NLS_PRIV_CLASS, privilege.getName());
			if (privID == -1) {
				String msg = PUtilFed.makeErrorMsg(2586,
											 privilege.getName());
				throw new DKNotExistException(msg, 2586);
			}
			privilege.setID(privID);
		}
		definePrivilege(privilege, ACTION_UPDATE);

	}

	/**
	 * Method to retrieve the user privilege with the given name
	 *
	 * @param privilege_name the given user privilege's name
	 */
	public DKPrivilegeFed  retrievePrivilege(java.lang.String privilege_name)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		return (DKPrivilegeFed)listOrRetrievePrivileges(privilege_name, RETRIEVE_BY_NAME, -1, 0);
	}


	/**
	 * Method to retrieve the user privilege with the given id
	 *
	 * @param privilegeID the given user privilege's id
	 */
	public DKPrivilegeFed  retrievePrivilege(long privilegeID)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		return (DKPrivilegeFed)listOrRetrievePrivileges("", RETRIEVE_BY_ID, privilegeID, 0);
	}


// --------------------------------------------------------------
// 				Private methods for the privilege operations
// --------------------------------------------------------------

	/**
	 * This is a private method that performs addPrivilege, delPrivilege, and updatePrivilege.
	 * The action code is specified as a parameter.
	 *
	 * @param privilege The privilege information
	 * @param actionCode The action code.
	 */
	private long definePrivilege(DKPrivilegeFed privilege, short actionCode)
	throws DKException, java.lang.Exception
	{
		int result = 0;
		int privID = (int)privilege.getID();
		String languageCode = _fedHandle.languageCode();
		String privilegeName = privilege.getName();
		String privilegeDescription = privilege.getDescription();
		String privSP             = "ICMDEFINEPRIVILEGE";
		CallableStatement cs      = null;
		Connection        con     = null;

		logger.trace("+ definePrivilege");

		// ADD always sends 0, whatever ID the caller set. UPDATE and DELETE resolve a negative ID
		// by name and fail with 2586 when the name is unknown; this happens before any connection
		// is taken.
		if (actionCode == ACTION_ADD) {
			privID = 0;
		} else if (actionCode == ACTION_DELETE || actionCode == ACTION_UPDATE ) {
			if (privID < 0) {
				privID = (int)retrieveID(ICM_NLS_PRIV_CLASS, privilegeName);
				if (privID == -1) {
					String msg = PUtilFed.makeErrorMsg(2586,
											 privilege.getName());
					throw new DKNotExistException(msg, 2586);
				}
			}
			// IDs below 1000 cannot be deleted. The request is refused with 2576 before any
			// procedure call.
			if (privID < 1000 && actionCode == ACTION_DELETE) {
				String msg = PUtilFed.makeErrorMsg(2576,
											 privilege.getName());
				throw new DKException(msg, 2576);
			}
		}

		String sql = "Call " + privSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		con = _ds.getConnection();

		cs = con.prepareCall(sql);
		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, false);

		// Parameter 14 is registered as output and also set as input. It carries the ID in and the
		// procedure's ID back out, which is read into result.
		cs.registerOutParameter(14, Types.INTEGER );
		cs.setShort(10, actionCode);
		cs.setString(11, _fedHandle.languageCode());
		cs.setString(12, privilegeName);
		cs.setString(13, privilegeDescription);
		cs.setInt(14, privID);

		try {
			cs.execute();
			spParm.setReturnCodes();
			result = cs.getInt(14);

			// Process the error code from stored proc.
			if ((spParm.returnCode() == 0)) {
			   // This method commits or rolls back on its own connection cycle, unlike
			   // definePrivilegeSet and definePrivilegeGroup.
			   con.commit();
			} else {
		           String DKSqlStateFromJDO = spParm.getState();
			   con.rollback();
			   if (actionCode == ACTION_ADD) {
			      String msg = PUtilFed.makeFedSPError(2544,
				                                              spParm.returnCode());
	    	      throw new DKException(msg, 2544, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_UPDATE) {
			      String msg = PUtilFed.makeFedSPError(2546,
												 spParm.returnCode());
	    	      throw new DKException(msg, 2546, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_DELETE) {
			      String msg = PUtilFed.makeFedSPError(2545,
				                                             spParm.returnCode());
	    	      throw new DKException(msg, 2545, DKSqlStateFromJDO, spParm.returnCode());
			   }

		   }
		} catch (Exception e) {
			// DKExceptions pass through unchanged. Anything else is logged and rethrown as a
			// DKException carrying only its message.
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
					{
						_ds.returnConnection();
						con = null;
					}
			} catch (Exception ignored) {
			}
		}
		logger.trace("- definePrivilege");
		// For ADD this is the ID the procedure reports for the new privilege.
		return (long)result;
	}

	/**
	 * This is a private method to perform retrievePrivilege, listPrivileges, and listPrivilegeNames
	 * The action is specified as a parameter.
	 *
	 * @param name The name of the privilege
	 * @param actionCode the action to be performed
	 * @param id The ID of the privilege
	 * @param attrID The attribute ID
	 */
	private Object  listOrRetrievePrivileges( java.lang.String name, short actionCode, long id, int attrID)
	throws DKException, java.lang.Exception
	{
		String listPrivSP = "ICMLISTPRIVILEGE";   //Stored Proc to list priv's
		String languageCode = _fedHandle.languageCode();

			CallableStatement listProc = null;
			Connection        con     = null;
			ResultSet rs = null;

			logger.trace("+ listOrRetrievePrivileges");

			String sql = "Call " + listPrivSP + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			listProc = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);

			// Parameter 10 takes attrID and parameter 11 the ID cast to int. Only positions 10
			// onward are bound here.
			listProc.setInt(10, attrID);
			listProc.setInt(11, (int)id);
			listProc.setString(12, _fedHandle.languageCode());

			try {
				boolean       	executeResult = listProc.execute();
				spParm.setReturnCodes();

				// Process the error code from stored proc.
				if ((spParm.returnCode() == 0)) {
				} else {
				   String DKSqlStateFromJDO = spParm.getState();
				   String msg = PUtilFed.makeFedSPError(2568,
														spParm.returnCode());
				   throw new DKException(msg, 2568, DKSqlStateFromJDO, spParm.returnCode());
				}

				// If ICM SP returns any resultset.
				int numCols = 0;

				// With no result set, or an actionCode that has no case below, the method falls
				// through and returns null.
				if (executeResult) {
				   rs = listProc.getResultSet();
		       	   ResultSetMetaData  metaData = rs.getMetaData();
			       numCols = metaData.getColumnCount();

				   switch (actionCode) {
				   case LIST_ALL:
					 DKSequentialCollection privs = new DKSequentialCollection();
					   while(rs.next()) {
							if (rs.getInt(1) == 0) { 		//Skip null element
								continue;
							}
							DKPrivilegeFed p = new DKPrivilegeFed(_ds);
							p.setName(rs.getString(2).trim());
							p.setDescription(rs.getString(3));
							p.setID(rs.getInt(1));
							privs.addElement(p);
					   }
					 con.commit();
					 return (dkCollection)privs;

				   case LIST_NAMES:
					 DKSequentialCollection privNames = new DKSequentialCollection();
					   while(rs.next()) {
							if (rs.getInt(1) == 0) {  		//Skip null element
								continue;
							}
							privNames.addElement(rs.getString(2).trim());
					   }
					 con.commit();
					 return (dkCollection)privNames;

				   case RETRIEVE_BY_NAME:
				   case RETRIEVE_BY_ID:
					 DKPrivilegeFed priv = null;
					   while (rs.next()) {
						   // By name, the first row whose trimmed name equals name exactly wins;
						   // name itself is not trimmed. By ID there is no early exit, so the last
						   // row is kept.
						   if (actionCode == RETRIEVE_BY_NAME && !(rs.getString(2).trim().equals(name))) {
							  continue;
						   }
						   priv = new DKPrivilegeFed(_ds);
						   priv.setName(rs.getString(2).trim());
						   priv.setDescription(rs.getString(3));
						   priv.setID(rs.getInt(1));
						   if (actionCode == RETRIEVE_BY_NAME) {
							  break;
						   }
					   }
					 con.commit();
					 return priv;

				   case RETRIEVE_ID_BY_NAME:
					 // -1 means not found. retrieveID hands it on unchanged and callers test for
					 // it.
					 int privID = -1;
					   while(rs.next()) {
						  if (rs.getString(2).trim().equals(name)) {
							 privID = rs.getInt(1);
							 break;
						  }
					   }
					 con.commit();
					 return (Integer)new Integer(privID);

				   case RETRIEVE_NAME_BY_ID:
					 String privName = null;
					 // Takes the first row only.
					 if (rs.next()) {
						privName = rs.getString(2).trim();
					 }
					 con.commit();
					 return (String) privName;

				  // Each keyword's code is the ID from column 1. findId relies on this when
				  // mapping names to IDs.
				  case RETRIEVE_NLS:
					 Vector nlsKeywords = new Vector();
					 while (rs.next()) {
						DKNLSKeywordDefICM theKeyword = new DKNLSKeywordDefICM(_ds);
						theKeyword.setName(rs.getString(2).trim());
						theKeyword.setDescription(rs.getString(3));
						theKeyword.setCode(rs.getInt(1));
						nlsKeywords.addElement(theKeyword);
					 }
					 con.commit();
					 return nlsKeywords;
				   } // End switch

				} // End if

			} catch (Exception e) {

				// Rolls back before rethrowing. The finally still closes the statement and returns
				// the connection.
				con.rollback();
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}
			}
			logger.trace(" - listOrRetrievePrivileges");
		return null;
	}




// --------------------------------------------------------------
// 				Privilege Set Operations
// --------------------------------------------------------------
	/**
	 * Method to list the user privilege sets in the system
	 *
	 * @param domainName The name of the admin domain
	 */
	public dkCollection listPrivilegeSets(String domainName)  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// An unknown domain name fails with 2655 before anything is listed.
		int domainID = (int)this.retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
		if (domainID == -1) {
			String msg = PUtilFed.makeErrorMsg(2655,
					domainName);
			throw new DKNotExistException(msg, 2655);
		}

		// The domain ID goes in as attrID. Each set then costs one listPrivInSet call, which
		// itself lists every privilege again.
		DKSequentialCollection collectionOfPrivilegeSets =
			(DKSequentialCollection)listOrRetrievePrivilegeSets("", LIST_ALL, -1, domainID);

		dkIterator iter_privilegeSet = collectionOfPrivilegeSets.createIterator();
		while (iter_privilegeSet.more()) {
			DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)iter_privilegeSet.next();

			// Iterate through each privilege set in the collectionOfPrivilegeSets
			// and then retrieve each privilege of a privilege set by invoking
			// the listPrivInSet method.

			dkCollection collectionOfPrivileges = listPrivInSet( privilegeSet.getID());
			dkIterator iter_privilege = collectionOfPrivileges.createIterator();

			while ((iter_privilege).more()) {
				privilegeSet.addPrivilege( (DKPrivilegeFed) iter_privilege.next());
			}
			privilegeSet.setRetrieved(true);
		}
		return (dkCollection) collectionOfPrivilegeSets;
	}

	/**
	 * Method to list the user privilege set names in the system
	 *
	 * @param domainName The name of the admin domain
	 */
	public java.lang.String[] listPrivilegeSetNames(String domainName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		int domainID = (int)this.retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
		if (domainID == -1) {
			String msg = PUtilFed.makeErrorMsg(2655,
					domainName);
			throw new DKNotExistException(msg, 2655);
		}
		DKSequentialCollection privSets = (DKSequentialCollection)listOrRetrievePrivilegeSets("", LIST_NAMES, -1, domainID);

		if (privSets.cardinality() == 0) {
			return null;
		} else {
			String[] names = new String[privSets.cardinality()];
			dkIterator iter = privSets.createIterator();
			int i=0;
			while (iter.more()) {
				names[i] = (String)iter.next();
				i++;
			}
			return names;
		}

	}

	/**
	 * Method to list the user privilege sets in the system
	 */
	public dkCollection listPrivilegeSets()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{

		DKSequentialCollection collectionOfPrivilegeSets =
			(DKSequentialCollection)listOrRetrievePrivilegeSets("", LIST_ALL, -1, -1);

		dkIterator iter_privilegeSet = collectionOfPrivilegeSets.createIterator();
		while (iter_privilegeSet.more()) {
			DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)iter_privilegeSet.next();

			// Iterate through each privilege set in the collectionOfPrivilegeSets
			// and then retrieve each privilege of a privilege set by invoking
			// the listPrivInSet method.

			dkCollection collectionOfPrivileges = listPrivInSet( privilegeSet.getID());
			dkIterator iter_privilege = collectionOfPrivileges.createIterator();

			while( (iter_privilege).more()) {
				privilegeSet.addPrivilege( (DKPrivilegeFed) iter_privilege.next());
			}
			privilegeSet.setRetrieved(true);
		}
		return (dkCollection) collectionOfPrivilegeSets;

	}

	/**
	 * Method to list the user privilege set names in the system
	 */
	public java.lang.String[] listPrivilegeSetNames()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		DKSequentialCollection privSets =
			(DKSequentialCollection)listOrRetrievePrivilegeSets("", LIST_NAMES, -1, -1);

		if (privSets.cardinality() == 0) {
			return null;
		} else {
			String[] names = new String[privSets.cardinality()];
			dkIterator iter = privSets.createIterator();
			int i=0;
			while (iter.more()) {
				names[i] = (String)iter.next();
				i++;
			}
			return names;
		}

	}



	/**
	 * Method for add a new user privilege set
	 *
	 * @param privilegeSet The privilege set information including all privileges in this set
	 */
	public long addPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;

		try {
			// Read before the set is created. It decides between linking the set to the caller's
			// domains and linking it to the fixed domains below.
			boolean isDomainEnabled = ((DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin()).isServiceAvailable(16);
			con = _ds.getConnection();

			// The set is created first because its returned ID is what the domain links need.
			int privSetID = (int)definePrivilegeSet( privilegeSet, ACTION_ADD);

			// Without domains, the privilege set is made available system wide
			if (isDomainEnabled) {
				dkCollection adminDomainsInPrivSet = privilegeSet.getAdminDomains();
				// When service 16 is available, a set without domains is refused with DKUsageError
				// 303. By then the set is already defined; the catch rolls back.
				if (adminDomainsInPrivSet == null || adminDomainsInPrivSet.cardinality() == 0) {
					logger.error("PACLMgmtImpFed.addPrivilegeSet: domain is enabled but this priv set does not " +
							 " have domains associated with it.");
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				}

				dkIterator iter_domains = adminDomainsInPrivSet.createIterator();
				while (iter_domains.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)iter_domains.next();
					int domainID = domain.getID();
					String domainName = null;
                    if (domainID <= 0) {
						domainName =  domain.getName();
					}
					if (domainID > 0 || domainName != null && domainName.length() > 0){
						int[] privIDs = new int[1];
						privIDs[0] = privSetID;
						defineDomainPrivilegeSet( domainName, null, domainID, privIDs, ACTION_ADD);
					}
				}
			} else {
				// When service 16 is unavailable, the set is linked to domains 1, 2 and 1000. A
				// set holding a privilege named exactly SystemSuperDomainAdmin goes to domain 1
				// only.
				int[] privIDs = new int[1];
				privIDs[0] = privSetID;
				if ( !contains("SystemSuperDomainAdmin", privilegeSet.getPrivileges()) ) {
				 	defineDomainPrivilegeSet( "", null, 1, privIDs, ACTION_ADD);
					defineDomainPrivilegeSet( "", null, 2, privIDs, ACTION_ADD);
					defineDomainPrivilegeSet( "", null, 1000, privIDs, ACTION_ADD);
				} else {
					defineDomainPrivilegeSet( "", null, 1, privIDs, ACTION_ADD);
				}
			}
			// definePrivilegeSet and defineDomainPrivilegeSet issue no commit of their own. con is
			// nulled after being returned so the finally neither rolls back nor returns it again.
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}

			return (long)privSetID;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
		}
	}

	/**
	 * Exact, case-sensitive name match. privileges must be non-null and hold only DKPrivilegeFed.
	 */
	private boolean contains(String privilegeName, Vector privileges) {
		int size = privileges.size();
		for (int i = 0; i < size; i++) {
			if (privilegeName.equals(((DKPrivilegeFed)privileges.elementAt(i)).getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method for add the given user privilege sets to a domain
	 *
	 * @param domainName the name of the domain
	 * @param privilegeSetNames the names of the privilege sets
	 */
	public void addDomainPrivilegeSet(String domainName, String[] privilegeSetNames)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		Connection con = null;
		try {
			con = _ds.getConnection();
			// Names are resolved against all privilege sets. The first unknown name fails with
			// 2587 and nothing is sent.
			defineDomainPrivilegeSet( domainName, privilegeSetNames, -1, null, ACTION_ADD);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}

	/**
	 * Method for delete user system privilege set
	 *
	 * @param privilegeSet the privilege set information
	 */
	public void delPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;

		try {
			// The caller's list is emptied first, so DELETE sends a count of 0 and no privilege
			// IDs. The caller's object is left with that empty list.
			privilegeSet.setPrivileges(new Vector());
			con = _ds.getConnection();
			definePrivilegeSet( privilegeSet, ACTION_DELETE);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

	/**
	 * Method for remove the given privilege sets from a domain
	 *
	 * @param domainName the name of the domain
	 * @param privilegeSetNames the names of the privilege sets
	 */
	public void removeDomainPrivilegeSet(String domainName, String[] privilegeSetNames)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		Connection con = null;
		try {
			con = _ds.getConnection();
			// Same name resolution as addDomainPrivilegeSet; an unknown name fails with 2587
			// before the procedure runs.
			defineDomainPrivilegeSet( domainName, privilegeSetNames, -1, null, ACTION_DELETE);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}


	/**
	 * Method for updating user privilege set
	 *
	 * @param privilegeSet the privilege set information
	 */
	public long updatePrivilegeSet(DKPrivilegeSetFed privilegeSet)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;

		try {
			con = _ds.getConnection();
			long id = privilegeSet.getID();

			if (id == -1) {
				id = retrieveID( ICM_NLS_PRIVSET_CLASS, privilegeSet.getName());
				if (id == -1) {
					String msg = PUtilFed.makeErrorMsg(2587,
												 privilegeSet.getName());
					throw new DKNotExistException(msg, 2587);
				}
				privilegeSet.setID(id);
			}

			// Sets with IDs below 1000 only get their name and description updated.
			// definePrivilegeSet sends privilege IDs only for ADD and DELETE, so the membership
			// diff below is never applied to them.
			if (id < 1000) {		  //administrative user privileges
				definePrivilegeSet( privilegeSet, ACTION_UPDATE);
				if (con != null) {
					con.commit();
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
				return id;
			}

			boolean isDomainEnabled =
				((DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin()).isServiceAvailable(16);

			// The stored set is read before anything changes, so its admin domains can be compared
			// with the requested ones further down.
			DKPrivilegeSetFed oldPS = (DKPrivilegeSetFed)listOrRetrievePrivilegeSets("", RETRIEVE_BY_ID, id, -1);

			// Membership as stored now. It is compared with the caller's list by trimmed privilege
			// name, not by ID.
			dkCollection privileges = listPrivInSet( id );

			// Privileges currently stored for this set
			dkIterator it = privileges.createIterator();

			Vector ps_all = privilegeSet.getPrivileges();
			int ps_number = ps_all.size();

			// Used for later update ps back to new ps and create
			Vector priv_old = new Vector();
			// Copy of the caller's full list. The object's privilege vector is swapped for the
			// additions below, and this copy is put back after the procedure calls.
			for (int i = 0; i < ps_number; i++) {
				priv_old.addElement(ps_all.elementAt(i));
			}

			// Find out old_privset - new_privset to do a priv set delete
			Vector priv_old_new = new Vector();
			// Removals are the stored privileges whose trimmed name is not in the request.
			// Example: stored {A, B, C} and requested {B, C, D} gives {A}.
			it.reset();
			while (it.more()) {
			   DKPrivilegeFed ps_old = (DKPrivilegeFed)it.next();
			   String privSetName = ps_old.getName().trim();
			   boolean contained = false;
			   for(int j = 0; j < ps_all.size(); j++) {
					if(privSetName.equals(((DKPrivilegeFed)ps_all.elementAt(j)).getName().trim())){
	  					contained = true;
						break;
					}
			   }
			   if (!contained) {
			 	  priv_old_new.addElement(ps_old);
			   }
			}

			// Create privilege set for delete
			DKPrivilegeSetFed priv_old_new_set = new DKPrivilegeSetFed(_ds);
			// The removals go into a separate set object with the same id, name and description,
			// so the DELETE call sends only them.
			priv_old_new_set.setName(privilegeSet.getName());
			priv_old_new_set.setDescription(privilegeSet.getDescription());
			priv_old_new_set.setID(id);
			priv_old_new_set.setPrivileges(priv_old_new);

			// Now find out new_privset - old_privset to add to the priv set
			Vector priv_new_old = new Vector();
			// Additions are the requested privileges whose trimmed name is not stored. For the
			// example above this is {D}.
			for (int i = 0; i < ps_all.size(); i ++) {
				DKPrivilegeFed ps_new = (DKPrivilegeFed)ps_all.elementAt(i);
				String privSetName = ps_new.getName().trim();
				boolean contained = false;

				it.reset();
				while (it.more()) {
					if(((DKPrivilegeFed)it.next()).getName().trim().equals(privSetName)) {
						contained = true;
						break;
	                }
				}
				if (!contained) {
					priv_new_old.addElement(ps_new);
				}
			}
			// From here the caller's object holds only the additions, which the UPDATE and ADD
			// calls read. It is reset after them.
			privilegeSet.setPrivileges(priv_new_old);

			int infoFlag=0;
			PUserMgmtImpFed pUICM = null;
			int wfNew = 0, wfOld = 0;
			dkIterator userIt = null;
			Hashtable userPrivs = null;

			//If users have the changed ps, we need to update the wfprivs
			if (!fCallByCS && !fCallByClient) {
				// Skipped once callByCS or callByClient has been called on this instance.
				// Otherwise, when bit 0x02 of the user-management control flag is set, this checks
				// whether WFSuperWorkFlowPriv (matched case-insensitively) is gained or lost by
				// this update.
				userPrivs = new Hashtable();
				pUICM = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
				infoFlag = pUICM.getControlFlag();
				if ( ((infoFlag)&0x02) > 0 ){
					for (int i = 0; i < ps_all.size(); i++) {
						DKPrivilegeFed tmp=(DKPrivilegeFed)ps_all.elementAt(i);
						if(tmp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv")){
							wfNew = 1;
							break;
						}
					}
					it.reset();
					while (it.more()) {
						DKPrivilegeFed ps_old = (DKPrivilegeFed)it.next();
						if(ps_old.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv")){
							wfOld = 1;
							break;
						}
					}
					// True only when exactly one of wfNew and wfOld is set. In that case each user
					// whose privSetCode equals this set's id is captured together with the set's
					// privileges as stored before the update.
					if(!(wfNew!=0&&wfOld!=0) && !(wfNew==0&&wfOld==0)){
						userIt = pUICM.listUserDefs().createIterator();
						while (userIt.more()){
							DKUserDataFed tmp = (DKUserDataFed) userIt.next();
							int pid = (int)tmp.getPrivSetCode();
							if(((DKUserDataFed)tmp).getPrivSetCode()==privilegeSet.getID())
								userPrivs.put(tmp, listPrivInSet(pid));
						}
					}
				}
			}

			// Update the privset, then delete the privileges that are no longer in it
			definePrivilegeSet( privilegeSet, ACTION_UPDATE);
			// Removals are sent before additions. The DELETE is skipped when nothing was removed,
			// so it never carries a count of 0.
			if (priv_old_new.size() > 0) {
			   definePrivilegeSet( priv_old_new_set, ACTION_DELETE);
			}

			// Add the privileges that are new to the set
			if (priv_new_old.size() > 0) {
			   // privilegeSet still carries the stored id, and definePrivilegeSet replaces an ADD
			   // id only when it is -1. So this ADD sends the set's own id with just the additions
			   // in the privilege list.
			   definePrivilegeSet( privilegeSet, ACTION_ADD);
			}
			// Puts a copy of the caller's full list back on the object, not the original Vector
			// instance.
			privilegeSet.setPrivileges(priv_old);

			// Synchronize the admin domains of the privilege set when domains are enabled
			if (isDomainEnabled) {
				// Domain links are diffed by domain name. A domain only in the stored set is
				// unlinked by ID. A domain only in the request is linked by ID when the ID is
				// positive, otherwise by name. Domains in both are left alone.
				int[] privIDs = new int[1];
				privIDs[0] = (int)id;
				dkIterator oldIter = oldPS.getAdminDomains().createIterator();
				Hashtable oldDomainsHash = new Hashtable();
				while (oldIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)oldIter.next();
					oldDomainsHash.put(domain.getName(), domain);
				}
				dkIterator newIter = privilegeSet.getAdminDomains().createIterator();
				Hashtable newDomainsHash = new Hashtable();
				while (newIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)newIter.next();
					newDomainsHash.put(domain.getName(), domain);
				}
				//delete privset pairs that are not in privilegeSet.getAdminDomains()
				oldIter.reset();
				while (oldIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)oldIter.next();
					if (newDomainsHash.get(domain.getName()) == null) {
						defineDomainPrivilegeSet( "", null, domain.getID(), privIDs, ACTION_DELETE);
					}
				}
				//add domains that have been added to privset
				newIter.reset();
				while (newIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)newIter.next();
					if (oldDomainsHash.get(domain.getName()) == null) {
						if (domain.getID() > 0) {
							defineDomainPrivilegeSet( "", null, domain.getID(), privIDs, ACTION_ADD);
						} else {
							defineDomainPrivilegeSet( domain.getName(), null, -1, privIDs, ACTION_ADD);
						}
					}
				}
			}


			// Update wf privset if needed
			if (!fCallByCS && !fCallByClient) {
				if (((infoFlag)&0x02) > 0 ) {
					if((wfNew!=0&&wfOld==0)||(wfNew==0&&wfOld!=0)){
						// userIt was built under the same condition above, so it is set here. The
						// flag passed to updateWFUser comes from the privileges captured before
						// the update.
						userIt.reset();
						while(userIt.more()){
							DKUserDataFed tmp = (DKUserDataFed) userIt.next();
							if(tmp.getPrivSetCode()==privilegeSet.getID())
								pUICM.updateWFUser(tmp, isWFAdmin((dkCollection)userPrivs.get(tmp)) );
						}
					}
				}
				if (con != null) {
					con.commit();
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
			} else if (con != null) {
				// The commit is left to remoteCommit or remoteRollback
				_ds.returnConnection();
				con = null;
			}
			return id;

		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
		}
	}

	private boolean isWFAdmin(dkCollection tmp) throws DKException, java.lang.Exception{
		dkIterator iter = tmp.createIterator();
		while(iter.more()){
			DKPrivilegeFed ps = (DKPrivilegeFed)iter.next();
			if(ps.getName().equalsIgnoreCase("WFSuperWorkFlowPriv")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Method to retrieve the user privilege set with the given name
	 *
	 * @param privilege_name the given user privilege set's name
	 */
	public DKPrivilegeSetFed retrievePrivilegeSet(java.lang.String privilege_name)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		DKPrivilegeSetFed mm_privilegeSet = (DKPrivilegeSetFed)listOrRetrievePrivilegeSets( privilege_name, RETRIEVE_BY_NAME, -1, -1);
		if (mm_privilegeSet == null) {  // the resultSet shows privSet doesn't exist
			return null;
		}

		// Retrieve the privileges of the privSet and assign them to it.

		dkCollection collectionOfPrivileges = listPrivInSet( mm_privilegeSet.getID());
		dkIterator listOfPrivileges = collectionOfPrivileges.createIterator();
		Vector vectorOfPrivileges = new Vector();

		while( (listOfPrivileges).more()) {
			   vectorOfPrivileges.addElement( (DKPrivilegeFed) listOfPrivileges.next());
		}
		mm_privilegeSet.setPrivileges( (Vector) vectorOfPrivileges);
		mm_privilegeSet.setRetrieved(true);
		return mm_privilegeSet;
	}

	/**
	 * Method to retrieve the user privilege set with the given id
	 *
	 * @param privilegeID the given user privilege set's id
	 */
	public DKPrivilegeSetFed retrievePrivilegeSet(long privilegeID)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		DKPrivilegeSetFed mm_privilegeSet = (DKPrivilegeSetFed)listOrRetrievePrivilegeSets( "", RETRIEVE_BY_ID, privilegeID, -1);

		if (mm_privilegeSet != null) {
			dkCollection collectionOfPrivileges = listPrivInSet( mm_privilegeSet.getID());
			dkIterator listOfPrivileges = collectionOfPrivileges.createIterator();
			Vector vectorOfPrivileges = new Vector();

			while( (listOfPrivileges).more()) {
				mm_privilegeSet.addPrivilege( (DKPrivilegeFed) listOfPrivileges.next());
			}
			mm_privilegeSet.setRetrieved(true);
			return mm_privilegeSet;
		}
		return null;
	}


	// ---------------------------------------------------------------------
	//			Privileges in Set Operations
	// ---------------------------------------------------------------------


	/**
	 * Method to list the privileges in a given user privilege set
	 *
	 * @param privilegeSetName the given user system privilege set name
	 */
	public dkCollection listPrivInSet( java.lang.String privilegeSetName)
		 throws com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		// An unknown name is not intercepted: -1 goes to the procedure as the set ID.
		// listPrivInGroup(String) returns an empty collection instead.
		return listPrivInSet(retrieveID(ICM_NLS_PRIVSET_CLASS, privilegeSetName));
	}

	/**
	 * Method to list the privileges in a given user privilege set
	 *
	 * @param privilegeSetID the given user system privilege set id
	 */
	public dkCollection listPrivInSet( long privilegeSetID)
		 throws com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		String listPrivInSetSP = "ICMLISTPRIVINSET";   //Stored Proc to list priv's

			CallableStatement listProc = null;
			Connection        con     = null;
			ResultSet rs = null;

			logger.trace("+ listPrivInSet()");

			//get all priv ids first
			dkCollection allPrivs = (DKSequentialCollection)listOrRetrievePrivileges("", LIST_ALL, -1, 0); //all priv's in db

			// All privileges were listed just before, on their own connection cycle, so each
			// member ID can be mapped to a full DKPrivilegeFed.
			String sql = "Call " + listPrivInSetSP + "(?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			listProc = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);

			listProc.setInt(10, (int)privilegeSetID);

			try {
				boolean       	executeResult = listProc.execute();

				spParm.setReturnCodes();

				// Process the error code from stored proc.
				if ((spParm.returnCode() == 0)) {
				} else {
				   String DKSqlStateFromJDO = spParm.getState();
				   String msg = PUtilFed.makeFedSPError(2568,
														spParm.returnCode());
				   throw new DKException(msg, 2568, DKSqlStateFromJDO, spParm.returnCode());
				}

				// If ICM SP returns any resultset.
				int numCols = 0;

				Vector privIDs = new Vector();

				if (executeResult) {
				   rs = listProc.getResultSet();

		       	   ResultSetMetaData  metaData = rs.getMetaData();
			       numCols = metaData.getColumnCount();

					 // Collect all privileges as columns first
					 while(rs.next()) {
							// IDs are kept as strings and parsed back below.
							privIDs.addElement(String.valueOf(rs.getInt(1)));
					 }
					con.commit();

					// Closed early here. The finally closes them again, which JDBC treats as a
					// no-op.
					rs.close();
					listProc.close();
				}

				dkIterator allPrivIter = allPrivs.createIterator();

				int prims = privIDs.size();
				DKSequentialCollection occupiedPrivs = new DKSequentialCollection();
				// Result order follows the procedure rows. An ID missing from the full list, such
				// as one skipped there for being 0, is dropped silently. Cost is members times all
				// privileges.
				for (int i = 0; i < prims; i++) {
					allPrivIter.reset();
					int privID = Integer.parseInt((String)privIDs.elementAt(i));
					while (allPrivIter.more()) {
						DKPrivilegeFed p = (DKPrivilegeFed)allPrivIter.next();
						long id = p.getID();
						if (privID == id) {
							occupiedPrivs.addElement(p);
							break;
						}
					}
				}
				logger.trace("- listPrivInSet()");
				return occupiedPrivs;
			} catch (Exception e) {

				con.rollback();
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}
			}
	}



// --------------------------------------------------------------
// 				Private Methods For Privilege Set Operations
// --------------------------------------------------------------

	/**
	 * This is a private method that performs addPrivilegeSet, delPrivilegeSet, and updatePrivilegeSet.
	 * The action code is specified as a parameter.
	 *
	 * @param privilegeSet The privilege set to be added, deleted or updated.
	 * @param actionCode the action to be performed
	 */
	private long definePrivilegeSet( DKPrivilegeSetFed privilegeSet, short actionCode)
	throws DKException, java.lang.Exception
	{
		int result = 0;
		String languageCode = _fedHandle.languageCode();
		long privilegeSetID = privilegeSet.getID();
		String privilegeSetName = privilegeSet.getName();
		String privilegeSetDescription = privilegeSet.getDescription();
		String defPrivSetSP = "ICMDEFINEPRIVSET";

		short count = 0;
		CallableStatement cs      = null;
		Connection        con     = null;

		logger.trace("+ definePrivSet()");

		// If ADD action and the privilege set id is -1 then set it to zero. For UPDATE or DELETE
		// first check the privilege set id. If it is negative then reset the value
		// by looking up the existing privilege set entry in the db with the
		// given privilege set name.

		if (actionCode == ACTION_ADD) {
			// Unlike definePrivilege, ADD keeps any ID other than -1. updatePrivilegeSet depends
			// on this to add privileges to a set that already exists.
			if (privilegeSetID == -1) {
			   privilegeSetID = 0;
			}
		} else if (actionCode == ACTION_DELETE || actionCode == ACTION_UPDATE ) {
			if (privilegeSetID < 0) {
			   privilegeSetID = retrieveID(ICM_NLS_PRIVSET_CLASS, privilegeSetName);
			   if (privilegeSetID == -1) {
					String msg = PUtilFed.makeErrorMsg(2587,
									 privilegeSet.getName());
					throw new DKNotExistException(msg, 2587);
					}
			}
			// IDs below 1000 cannot be deleted. The request is refused with 2578 before the
			// connection is taken.
			if (privilegeSetID < 1000 && actionCode == ACTION_DELETE) {
				String msg = PUtilFed.makeErrorMsg(2578,
									 privilegeSet.getName());
					throw new DKException(msg, 2578);
			}
		}

		String sql = "Call " + defPrivSetSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

		con = _ds.getConnection();

		cs = con.prepareCall(sql);

		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, true);

		// Now store the privilege ids into the LOB parameters if it is an ADD or DELETE
		// action.
		if (actionCode == ACTION_ADD || actionCode == ACTION_DELETE) {
			Vector listOfPrivileges = privilegeSet.getPrivileges();

			if (listOfPrivileges != null) {
				// All privilege keywords are fetched once, and only when the list is non-null.
				// Each privilege with ID -1 is then matched by exact name.
				Vector dataVector;
				try {
					dataVector = retrieveID(ICM_NLS_PRIV_CLASS);
				} catch (Exception e) {
					cs.close();
					_ds.returnConnection();
					throw e;
				}

				// The count is cast to short, so more than 32767 privileges would wrap. It stays 0
				// for UPDATE and when the list is null.
				count = (short)listOfPrivileges.size();
				for (int priv = 0; priv < count; priv++) {
						DKPrivilegeFed privilege = (DKPrivilegeFed)listOfPrivileges.elementAt(priv);
						if (privilege.getID() == -1) {
						  String name = privilege.getName();
						  if (name == null || name.length() == 0) {
						  // These throws come before the try, so the connection is returned by
						  // hand. Privileges earlier in the list may already have had their IDs
						  // written back.
						  cs.close();
						  if (con != null) {
							   // Before we can reset con to null, we need to return the con to datastore
							   _ds.returnConnection();
							   con = null;
							  }
							throw new DKException(DKMessageFed.getMessage(2669),
													   2669);
						  }
						  int found = findId(dataVector, name);
						  if (found == -1) {
						   String msg = PUtilFed.makeErrorMsg(2586,
											  name);
							cs.close();
							if (con != null) {
							   // Before we can reset con to null, we need to return the con to datastore
							   _ds.returnConnection();
							   con = null;
							}

						   throw new DKNotExistException(msg, 2586);
							 }
							 // Writes the resolved ID into the caller's privilege object.
							 privilege.setID(found);
						}
						spParm.store((short)85,(int)privilege.getID());
				}
			}
		}

		// Parameter 12 is both input (the set ID) and output (the ID reported back into result).
		cs.registerOutParameter(12, Types.INTEGER );
		cs.setShort(10, actionCode);
		cs.setString(11, _fedHandle.languageCode());

		cs.setInt(12, (int)privilegeSetID);
		cs.setString(13, privilegeSetName);
		cs.setString(14, privilegeSetDescription);
		cs.setShort(15, count);

		// Parameters 16 and 17 carry what spParm collected from the store calls above.
		cs.setString(16, spParm.clob());
		cs.setBytes(17, spParm.blob());


		// No commit here on success; the caller commits.
		try {
			cs.execute();
			spParm.setReturnCodes();

			result = cs.getInt(12);

			// Process the error code from the stored proc
			if (spParm.returnCode() == 0) {
			} else {
 		           String DKSqlStateFromJDO = spParm.getState();
			   if (actionCode == ACTION_ADD) {
			      String msg = PUtilFed.makeFedSPError(2548,
											 		spParm.returnCode());
	    	      throw new DKException(msg, 2548, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_UPDATE) {
			      String msg = PUtilFed.makeFedSPError(2550,
											 spParm.returnCode());
	    	      throw new DKException(msg, 2550, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_DELETE) {
			      String msg = PUtilFed.makeFedSPError(2549,
											 spParm.returnCode());
	    	      throw new DKException(msg, 2549, DKSqlStateFromJDO, spParm.returnCode());
			   }
			}
		} catch(Exception e) {
			// Rolls back and returns the connection. The finally then sees con as null and only
			// closes the statement.
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					  _ds.returnConnection();
					  con = null;
				  }
			} catch (Exception ignored) {
			}
		}

		logger.trace("- definePrivilegeSet()");
		return (long)result;
	}

	/**
	 * This is a private method to perform retrievePrivilegeSet, listPrivilegeSets, and
	 * listPrivilegeSetNames.
	 * The action is specified as a parameter.
	 *
	 * @param name The name of the privilege set
	 * @param actionCode the action to be performed
	 * @param id the ID of the privilege set
	 * @param attrID the attribute ID
	 */
	private Object listOrRetrievePrivilegeSets(java.lang.String name, short actionCode,
		long id, int attrID) throws DKException, java.lang.Exception
	{
		String listPrivSetSP      = "ICMLISTPRIVSET";   //Stored Proc to list ps's
		String languageCode = _fedHandle.languageCode();

		CallableStatement listProc = null;
		Connection        con     = null;
		ResultSet rs = null;

		logger.trace("+ listOrRetrievePrivileges");

		String sql = "Call " + listPrivSetSP + "(?,?,?,?,?,?,?,?,?,?,?,?)";

		con = _ds.getConnection();

		listProc = con.prepareCall(sql);
		PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);

		listProc.setInt(10, attrID);
		listProc.setInt(11, (int)id);
		listProc.setString(12, _fedHandle.languageCode());

		try {
				boolean       	executeResult = listProc.execute();
				spParm.setReturnCodes();

				// Process the error code from stored proc.
				if ( (spParm.returnCode() == 0) ) {
				} else {
				   String DKSqlStateFromJDO = spParm.getState();
				   String msg = PUtilFed.makeFedSPError(2569,
													spParm.returnCode());
				   throw new DKException(msg, 2569, DKSqlStateFromJDO, spParm.returnCode());
				}


				// If ICM SP returns any resultset.
				int numCols = 0;

				if (executeResult) {
				   rs = listProc.getResultSet();

		       	   ResultSetMetaData  metaData = rs.getMetaData();
			       numCols = metaData.getColumnCount();
					 switch(actionCode) {
					// Rows come one per set and domain: columns 1-3 describe a domain, 4-6 the
					// set. Sets are grouped by trimmed name, and each row adds its domain.
					case LIST_ALL:
					   Hashtable privilegeSets = new Hashtable();
					   while(rs.next()) {
							String oid = rs.getString(5).trim();
							DKPrivilegeSetFed privilegeSetFromICM = (DKPrivilegeSetFed)privilegeSets.get(oid);
							if (privilegeSetFromICM == null) {
								privilegeSetFromICM = new DKPrivilegeSetFed(_ds);
								privilegeSetFromICM.setName(oid);
								privilegeSetFromICM.setDescription(rs.getString(6));
								privilegeSetFromICM.setID(rs.getInt(4));
								privilegeSets.put(oid, privilegeSetFromICM);
							}
							getDomainInfo(privilegeSetFromICM, rs);
					   }
					 // The order comes from Hashtable enumeration, not from the rows.
					 DKSequentialCollection listOfPrivilegeSets = new DKSequentialCollection();
					 Enumeration en = privilegeSets.elements();
					 while(en.hasMoreElements()) {
						listOfPrivilegeSets.addElement((DKPrivilegeSetFed)en.nextElement());
					 }

					 con.commit();
					 return (dkCollection)listOfPrivilegeSets;

					case LIST_NAMES:
					 DKSequentialCollection names = new DKSequentialCollection();
					 dkIterator iter = names.createIterator();
					   while(rs.next()) {
						   // Skips rows with set ID 0 and duplicate names. isNew resets the shared
						   // iterator on every call.
						   if (rs.getInt(4) != 0 &&  isNew(rs.getString(5).trim(), iter)) {
							  names.addElement(rs.getString(5).trim());
						   }
					   }
					 con.commit();
					 return (dkCollection)names;

					case RETRIEVE_BY_NAME:
				   case RETRIEVE_BY_ID:
					  // Only the first matching row creates the set. Later rows just add their
					  // domains.
					  DKPrivilegeSetFed privSet = null;
					  while (rs.next()) {
						  String oName = rs.getString(5).trim();
						  if (actionCode == RETRIEVE_BY_NAME) {
							 // name is compared untrimmed against the trimmed stored name.
							 if (!name.equals(oName)) {
								continue;
						     }
					      }
						  if (privSet == null) {
									 privSet = new DKPrivilegeSetFed(_ds);
									 privSet.setName(oName);
									 privSet.setDescription(rs.getString(6));
									 privSet.setID(rs.getInt(4));
						  }

						  getDomainInfo(privSet, rs);
					   }
				   con.commit();
				   return privSet;

				   case RETRIEVE_ID_BY_NAME:
					 int privSetID = -1;
					   while(rs.next()) {
						  if (rs.getString(2).trim().equals(name)) {
							 privSetID = rs.getInt(1);
							 break;
						  }
					   }
					   con.commit();
					   return (Integer)new Integer(privSetID);

				   case RETRIEVE_NLS:
					 Vector nlsKeywords = new Vector();
					 while (rs.next()) {
						DKNLSKeywordDefICM theKeyword = new DKNLSKeywordDefICM(_ds);
						theKeyword.setName(rs.getString(2).trim());
						theKeyword.setDescription(rs.getString(3));
						theKeyword.setCode(rs.getInt(1));
						nlsKeywords.addElement(theKeyword);
					 }
					 con.commit();
					 return nlsKeywords;

				case RETRIEVE_NAME_BY_ID:
					 String privSetName = null;
					 if (rs.next()) {
						privSetName = rs.getString(2).trim();
					 }
					 con.commit();
					 return privSetName;
					default:
					}
				} // end if
				logger.trace("- listOrRetrievePrivileges");
		} catch (Exception e) {
				if (con != null) {
					con.rollback();
				}
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
		}  finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}

		}

		return null;
	}

	/**
	 * Reads the current row's columns 1-3 as domain ID, name and description. One domain is
	 * appended per row with no duplicate check, and getAdminDomains() must be non-null.
	 */
	private void getDomainInfo(DKPrivilegeSetFed privilegeSetFromICM, ResultSet rs) throws java.lang.Exception
	{
		dkAbstractAdminDomainDef domainFromDB = new DKAdminDomainDefFed(_ds);
		domainFromDB.setName(rs.getString(2).trim());
		domainFromDB.setDescription(rs.getString(3));
		domainFromDB.setID(rs.getInt(1));
		privilegeSetFromICM.getAdminDomains().addElement(domainFromDB);
	}

	/**
	 * Accepts collections of DKPrivilegeSetFed or String. Any other element type fails the String
	 * cast.
	 */
	private boolean isNew(String aName, dkIterator iter) throws java.lang.Exception {

		iter.reset();
		while (iter.more()) {
			Object obj = iter.next();
			if (DKPrivilegeSetFed.class.isInstance(obj)) {
				if ( ((DKPrivilegeSetFed)obj).getName().equals(aName)) {
					return false;
				}
			} else if (((String)obj).equals(aName)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Returns null for an unknown user. Otherwise it looks the set up by the user's privSetCode,
	 * which may also yield null.
	 */
	public dkPrivilegeSet retrievePrivSet(java.lang.String userName)  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		PUserMgmtImpFed pUser = (PUserMgmtImpFed)_ds.getExtension( "PUserMgmtFed");
		DKUserDataFed mm_user = pUser.retrieveUserDef( userName);

		// If no user entry is  present in the db for this userName then return null indicating
		// non-existence of the userName in ICM db table.
		if (mm_user == null) {
			return null;
		}

		return (DKPrivilegeSetFed)retrievePrivilegeSet(mm_user.getPrivSetCode());
	}

	// ---------------------------------------------------------------------
	//	Domain related services
	// ---------------------------------------------------------------------
	private void defineDomainPrivilegeSet( String domainName, String[] privilegeSetNames, int domainID, int[] privSetIDs, short actionCode)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		String privSP         = "ICMDEFDOMPRIVSET";
		CallableStatement cs      = null;
		Connection        con     = null;
		logger.trace("+ defineDomainPrivilegeSet");
		int adminDomainID = -1;

		// A positive domainID is used as is. Otherwise domainName is looked up, and an unknown
		// name fails with 2655 before a connection is taken.
		if (domainID > 0) {
			adminDomainID = domainID;
		} else {
			adminDomainID = (int)retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
			if (adminDomainID == -1) {
				String tempStr = PUtilFed.makeErrorMsg(2655,
										 domainName);
				throw new DKNotExistException(tempStr, 2655);
			}
		}

		String sql = "Call " + privSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		con = _ds.getConnection();
		cs = con.prepareCall(sql);
		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, true);

		int privNamesCount = 0;
		// privSetIDs wins when non-null, and privilegeSetNames may then be null. One of the two
		// must be given.
		if (privSetIDs != null) {
			privNamesCount = privSetIDs.length;
			for (int i = 0; i < privNamesCount; i++) {
				spParm.store((short)156,(int)privSetIDs[i]);
			}
		} else {
			privNamesCount = privilegeSetNames.length;
			Vector privSetVector_All = retrieveID(ICM_NLS_PRIVSET_CLASS);
			privNamesCount = privilegeSetNames.length;
			for (int i = 0; i < privNamesCount; i++) {
				int found = findId(privSetVector_All, privilegeSetNames[i]);
				// The first unknown name throws before the try, so the connection is returned by
				// hand. Nothing has been sent yet.
				if (found == -1) {
						 cs.close();
						 if (con != null) {
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
							  String msg = PUtilFed.makeErrorMsg(2587,
								  privilegeSetNames[i]);
					throw new DKNotExistException(msg, 2587);
				}
				spParm.store((short)156,found);
			}
		}

		cs.setShort(10, actionCode);
		cs.setInt(11, adminDomainID);
		// The count is cast to short.
		cs.setShort(12, (short)privNamesCount);
		spParm.setLobParameters(13);

		try {
			cs.execute();
			spParm.setReturnCodes();

			// Process the error code from the stored proc.
			if ((spParm.returnCode() == 0)) {
			} else {
			   String DKSqlStateFromJDO = spParm.getState();
			   if (actionCode == ACTION_ADD) {
			      String msg = PUtilFed.makeFedSPError(2656,
											 spParm.returnCode());
				  throw new DKException(msg, 2656, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_DELETE) {
			      String msg = PUtilFed.makeFedSPError(2657,
											 spParm.returnCode());
	    	      throw new DKException(msg, 2657, DKSqlStateFromJDO, spParm.returnCode());
			   }
			}
		} catch (Exception e) {
			// Rolls back only; the finally returns the connection. There is no commit here on
			// success.
			if (con != null) {
				con.rollback();
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					 _ds.returnConnection();
					 con = null;
				  }
			} catch (Exception ignored) {
			}
		}
		logger.trace("- defineDomainPrivilegeSet");
	}



	// ---------------------------------------------------------------------
	//			User Privilege Group Operations
	// ---------------------------------------------------------------------
	/**
	 * Method to list the user privilege groups in the system
	 */
	public dkCollection listPrivilegeGroups()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

		DKSequentialCollection collectionOfPrivilegeGroups =
			(DKSequentialCollection)listOrRetrievePrivilegeGroups("", LIST_ALL, -1);

		dkIterator iter_privilegeGroup = collectionOfPrivilegeGroups.createIterator();
		while (iter_privilegeGroup.more()) {
			DKPrivilegeGroupFed privilegeGroup = (DKPrivilegeGroupFed)iter_privilegeGroup.next();

			// Each group costs one listPrivInGroup call, which lists every privilege again.
			dkCollection collectionOfPrivileges = listPrivInGroup( privilegeGroup.getID());
			dkIterator iter_privilege = collectionOfPrivileges.createIterator();

			Vector listOfPrivileges = new Vector();
			while( (iter_privilege).more()) {
				privilegeGroup.addPrivilege( (DKPrivilegeFed) iter_privilege.next());
			}
			privilegeGroup.setRetrieved(true);
		}
		return (dkCollection) collectionOfPrivilegeGroups;

	}

	/**
	 * Method to list the user privilege group names in the system
	 *
	 */
	public java.lang.String[] listPrivilegeGroupNames()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		DKSequentialCollection privGroups =
			(DKSequentialCollection)listOrRetrievePrivilegeGroups("", LIST_NAMES, -1);

		if (privGroups.cardinality() == 0) {
			return null;
		} else {
			String[] names = new String[privGroups.cardinality()];
			dkIterator iter = privGroups.createIterator();
			int i=0;
			while (iter.more()) {
				names[i] = (String)iter.next();
				i++;
			}
			return names;
		}
	}

	/**
	 * Method for add a new user privilege group
	 *
	 * @param privilegeGroup the user privilege group to be added
	 */
	public long addPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{

		Connection con = null;
		try {
			con = _ds.getConnection();
			long privGroupID = definePrivilegeGroup( privilegeGroup, ACTION_ADD);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return privGroupID;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}

	/**
	 * Method for delete user privilege group
	 *
	 * @param privilegeGroup the user privilege group info
	 */
	public void delPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;
		try {
			// The caller's list is emptied first, so DELETE sends a count of 0.
			privilegeGroup.setPrivileges(new Vector());
			con = _ds.getConnection();
			definePrivilegeGroup( privilegeGroup, ACTION_DELETE);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}

	/**
	 * Method for updating user system privilege group
	 *
	 * @param privilegeGroup the privilegeGroup information
	 */
	public long updatePrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{

		Connection con = null;
		try {
			long id = privilegeGroup.getID();
			con = _ds.getConnection();
			if (id == -1) {
				id = retrieveID( ICM_NLS_PRIVGRP_CLASS, privilegeGroup.getName());
				if (id == -1) {
					String msg = PUtilFed.makeErrorMsg(2588,
												 privilegeGroup.getName());
					throw new DKNotExistException(msg, 2588);
				}
				privilegeGroup.setID(id);
			}

			// Groups with IDs below 1000 only get their name and description updated.
			// definePrivilegeGroup sends privilege IDs only for ADD and DELETE.
			if (id < 1000) {		  //administrative user privileges
				definePrivilegeGroup( privilegeGroup, ACTION_UPDATE);
				if (con != null) {
					con.commit();
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
				return id;
			}

			dkCollection privileges = listPrivInGroup( id );

			// Privileges currently stored for this group
			dkIterator it = privileges.createIterator();

			Vector ps_all = privilegeGroup.getPrivileges();
			int ps_number = ps_all.size();

			// Used for later update ps back to new ps and create
			Vector priv_old = new Vector();
			for (int i = 0; i < ps_number; i++) {
				priv_old.addElement(ps_all.elementAt(i));
			}

			// Find out old_privgroup - new_privgroup to do a priv group delete
			Vector priv_old_new = new Vector();
			// Removals are stored privileges whose trimmed name is absent from the request.
			// Example: stored {A, B}, requested {B, C} gives {A}.
			it.reset();
			while (it.more()) {
			   DKPrivilegeFed ps_old = (DKPrivilegeFed)it.next();
			   String privGrpName = ps_old.getName().trim();
			   boolean contained = false;
			   for(int j = 0; j < ps_all.size(); j++) {
					if(privGrpName.equals(((DKPrivilegeFed)ps_all.elementAt(j)).getName().trim())){
	  					contained = true;
						break;
					}
			   }
			   if (!contained) {
			 	  priv_old_new.addElement(ps_old);
			   }
			}

			// Create privilege group for delete
			DKPrivilegeGroupFed priv_old_new_group = new DKPrivilegeGroupFed(_ds);
			priv_old_new_group.setName(privilegeGroup.getName());
			priv_old_new_group.setDescription(privilegeGroup.getDescription());
			priv_old_new_group.setID(id);
			priv_old_new_group.setPrivileges(priv_old_new);

			// Now find out new_privgroup - old_privgroup to add to the priv group
			Vector priv_new_old = new Vector();
			// Additions are requested privileges whose trimmed name is not stored. For the example
			// above this is {C}.
			for ( int i = 0; i < ps_all.size(); i ++) {
				DKPrivilegeFed ps_new = (DKPrivilegeFed)ps_all.elementAt(i);
				String privGrpName = ps_new.getName().trim();
				boolean contained = false;

				it.reset();
				while (it.more()) {
					if(((DKPrivilegeFed)it.next()).getName().trim().equals(privGrpName)) {
						contained = true;
						break;
	                }
				}
				if (!contained) {
					priv_new_old.addElement(ps_new);
				}
			}
			privilegeGroup.setPrivileges(priv_new_old);
			definePrivilegeGroup( privilegeGroup, ACTION_UPDATE);

			// The DELETE is skipped when nothing was removed. The ADD below runs every time and
			// sends a count of 0 when nothing was added.
			if (priv_old_new.size() > 0) {
			   definePrivilegeGroup( priv_old_new_group, ACTION_DELETE);
			}
			// privilegeGroup keeps its existing id, which definePrivilegeGroup keeps for ADD
			// unless it is -1. So only the additions are sent for this group.
			definePrivilegeGroup( privilegeGroup, ACTION_ADD);
			// Restores a copy of the caller's full list on the object.
			privilegeGroup.setPrivileges(priv_old);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return id;

		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
		}
	}

	/**
	 * Method to retrieve the user privilege group info for the given user privilege group name
	 *
	 * @param name the name of the user privilege group
	 */
	public DKPrivilegeGroupFed retrievePrivilegeGroup(java.lang.String  name)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		DKPrivilegeGroupFed privilegeGroup = (DKPrivilegeGroupFed)listOrRetrievePrivilegeGroups(name, RETRIEVE_BY_NAME, -1);
		if (privilegeGroup == null) {
			return null;
		}

		// Retrieve the privileges of the privGrp and assign them to it.
		dkCollection collectionOfPrivileges = listPrivInGroup( privilegeGroup.getID());
		dkIterator listOfPrivileges = collectionOfPrivileges.createIterator();
		Vector vectorOfPrivileges = new Vector();

		while( (listOfPrivileges).more()) {
			vectorOfPrivileges.addElement( (DKPrivilegeFed) listOfPrivileges.next());
		}
		privilegeGroup.setPrivileges( (Vector) vectorOfPrivileges);
		privilegeGroup.setRetrieved(true);
		return privilegeGroup;
	}

	/**
	 * Method to retrieve the user privilege group info for the given user privilege group id
	 *
	 * @param privilegeGroupID the ID of the user privilege group
	 */
	public DKPrivilegeGroupFed retrievePrivilegeGroup(long privilegeGroupID)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		DKPrivilegeGroupFed mm_privilegeGroup = (DKPrivilegeGroupFed)listOrRetrievePrivilegeGroups( "", RETRIEVE_BY_ID, privilegeGroupID);

		if (mm_privilegeGroup == null)
		return null;

		dkCollection collectionOfPrivileges = listPrivInGroup( mm_privilegeGroup.getID());
		dkIterator listOfPrivileges = collectionOfPrivileges.createIterator();
		Vector vectorOfPrivileges = new Vector();

		while( (listOfPrivileges).more()) {
		   vectorOfPrivileges.addElement( (DKPrivilegeFed) listOfPrivileges.next());
		}
		mm_privilegeGroup.setPrivileges( (Vector) vectorOfPrivileges);
		mm_privilegeGroup.setRetrieved(true);
		return mm_privilegeGroup;
	}


	// ---------------------------------------------------------------------
	//			Privileges in Group Operations
	// ---------------------------------------------------------------------

	/**
	 * Method to list the privileges in a given user privilege group
	 *
	 * @param privilegeGroupName the name of the user privilege group
	 */
	public dkCollection listPrivInGroup( java.lang.String privilegeGroupName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		long privilegeGroupID = retrieveID( ICM_NLS_PRIVGRP_CLASS, privilegeGroupName);
		if (privilegeGroupID == -1) {
			// Unknown group: return an empty collection
			dkCollection empty = new DKSequentialCollection();
			return empty;
		}
		return listPrivInGroup(privilegeGroupID);
	}


	/**
	 * Method to list the privileges in a given user privilege group
	 *
	 * @param privilegeGroupID the ID of the user privilege group
	 */
	public dkCollection listPrivInGroup( long privilegeGroupID)
		 throws com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		String listPrivInGroupSP = "ICMLISTPRIVINGROUP";   //Stored Proc to list priv's

			CallableStatement listProc = null;
			Connection        con     = null;
			ResultSet rs = null;

			logger.trace("+ listPrivInGroup");
			dkCollection allPrivs = (DKSequentialCollection)listOrRetrievePrivileges("", LIST_ALL, -1, 0);   //all priv's in db

			String sql = "Call " + listPrivInGroupSP + "(?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			listProc = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);

			listProc.setInt(10, (int)privilegeGroupID);

			try{
				  boolean       	executeResult = listProc.execute();

				  spParm.setReturnCodes();

				  // Process the error code from stored proc.
				  if ((spParm.returnCode() == 0)) {
				  } else {
				   String DKSqlStateFromJDO = spParm.getState();
				   String msg = PUtilFed.makeFedSPError(2568,
														spParm.returnCode());
				   throw new DKException(msg, 2568, DKSqlStateFromJDO, spParm.returnCode());
				  }

				  // If ICM SP returns any resultset.
				  int numCols = 0;

				  Vector privIDs = new Vector(); //vector to store all priv ids as string (cols)

				  if (executeResult) {
				   rs = listProc.getResultSet();

		       	   ResultSetMetaData  metaData = rs.getMetaData();
			       numCols = metaData.getColumnCount();

					 // Collect all privileges as columns first
					 while(rs.next()) {
							privIDs.addElement(String.valueOf(rs.getInt(1)));
					 }
					con.commit();

					rs.close();
					listProc.close();
				}

				dkIterator allPrivIter = allPrivs.createIterator();

				int prims = privIDs.size();
				DKPrivilegeFed p = null;
				int privID = 0;
				DKSequentialCollection occupiedPrivs = new DKSequentialCollection();
				for (int i = 0; i < prims; i++) {
					allPrivIter.reset();
					privID = Integer.parseInt((String)privIDs.elementAt(i));

					while (allPrivIter.more()) {
						p = (DKPrivilegeFed)allPrivIter.next();
						if (privID == p.getID()) {
							occupiedPrivs.addElement(p);
							break;
						}
					}
				}
				logger.trace("- listPrivInGroup");
				return occupiedPrivs;
			} catch (Exception e) {
				if (con != null) {
					con.rollback();
				}
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}
			}
	}


// --------------------------------------------------------------
// 			Private Methods For Privilege Group Operations
// --------------------------------------------------------------


	/**
	 * This is a private method that performs addPrivilegeGroup, delPrivilegeGroup and
	 * updatePrivilegeGroup operations by taking the privilege group and calling the necessary
	 * ICM Stored proc to perform the desired action.
	 *
	 * @param privilegeGroup The privilege group to be manipulated
	 * @param actionCode the action to be performed
	 */
	private long definePrivilegeGroup( DKPrivilegeGroupFed privilegeGroup, short actionCode)
	throws DKException, java.lang.Exception
	{
		int result = 0;
		String languageCode = _fedHandle.languageCode();
		long privilegeGroupID = privilegeGroup.getID();
		String privilegeGroupName = privilegeGroup.getName();
		String privilegeGroupDescription = privilegeGroup.getDescription();
		short count =0;
		String defPrivGroupSP = "ICMDEFINEPRIVGROUP";
		CallableStatement cs      = null;
		Connection        con     = null;

			logger.trace("+ definePrivilegeGroup");

			// If ADD action and the privilege group id is -1 then set it to zero. For UPDATE or DELETE
			// first check the privilege group id. If it is negative then reset the value
			// by looking up the existing privilege group entry in the db with the
			// given privilege group name.

			if (actionCode == ACTION_ADD ) {
			   if (privilegeGroupID == -1) {
				   privilegeGroupID = 0;
			   }
			} else if (actionCode == ACTION_DELETE || actionCode == ACTION_UPDATE ) {
			   if (privilegeGroupID < 0) {
				 privilegeGroupID = retrieveID( ICM_NLS_PRIVGRP_CLASS, privilegeGroupName);
				 if (privilegeGroupID == -1) {
					String msg = PUtilFed.makeErrorMsg(2588,
												 privilegeGroupName);
					throw new DKNotExistException(msg, 2588);
					}
			   }
			   // IDs below 1000 cannot be deleted. The request is refused with 2580.
			   if (privilegeGroupID < 1000 && actionCode == ACTION_DELETE) {
					String msg = PUtilFed.makeErrorMsg(2580,
										 privilegeGroupName);
					throw new DKException(msg, 2580);
				}
			}

			String sql = "Call " + defPrivGroupSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

			con = _ds.getConnection();
			cs = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, true);

			// Now store the privilege ids into the LOB parameters if it is an ADD or DELETE
			// action.

			if (actionCode == ACTION_ADD || actionCode == ACTION_DELETE) {
				Vector listOfPrivileges = privilegeGroup.getPrivileges();
				int numberOfPrivs = 0;
				if (listOfPrivileges != null) {
					numberOfPrivs = listOfPrivileges.size();

					Vector vectorOfPrivileges = retrieveID(ICM_NLS_PRIV_CLASS);
					DKPrivilegeFed privilege = null;

					for (int i = 0; i < numberOfPrivs; i++) {
						privilege = (DKPrivilegeFed)listOfPrivileges.elementAt(i);
						if (privilege.getID() == -1) {
						   String name = privilege.getName();
						   if (name == null || name.length() == 0) {
							 if (con != null) {
								// Before we can reset con to null, we need to return the con to datastore
								_ds.returnConnection();
					 	   		con = null;
							 }
							 throw new DKException(DKMessageFed.getMessage(2669),
													   2669);
						  }
						  long found = findId(vectorOfPrivileges, name);
						  if (found == -1) {
							if (con != null) {
								// Before we can reset con to null, we need to return the con to datastore
								_ds.returnConnection();
								con = null;
							}
							String msg = PUtilFed.makeErrorMsg(2586,
											name);
							throw new DKNotExistException(msg, 2586);
						   }
						   privilege.setID(found);
						}
						spParm.store((short)85,(int)privilege.getID());
					}
					// Set only after every privilege resolved. It stays 0 for UPDATE and when the
					// list is null. The cast to short wraps above 32767.
					count = (short)numberOfPrivs;
				}
			}

			cs.registerOutParameter(12, Types.INTEGER );
			cs.setShort(10, actionCode);
			cs.setString(11, _fedHandle.languageCode());

			cs.setInt(12, (int)privilegeGroupID);
			cs.setString(13, privilegeGroupName);
			cs.setString(14, privilegeGroupDescription);
			cs.setShort(15, count);
			cs.setString(16, spParm.clob());
			cs.setBytes(17, spParm.blob());

			try{

				    cs.execute();
				    spParm.setReturnCodes();
				    result = (int)cs.getInt(12);

				    // Process the error code from stored proc.
				    if ((spParm.returnCode() == 0)) {
				    } else {
		       	   String DKSqlStateFromJDO = spParm.getState();
				   if(actionCode == ACTION_ADD) {
					  String msg = PUtilFed.makeFedSPError(2552,
													spParm.returnCode());
	    		      throw new DKException(msg, 2552, DKSqlStateFromJDO, spParm.returnCode());
	    		   } else if(actionCode == ACTION_UPDATE) {
					  String msg = PUtilFed.makeFedSPError(2554,
													spParm.returnCode());
	    		      throw new DKException(msg, 2554, DKSqlStateFromJDO, spParm.returnCode());
	    		   } else if(actionCode == ACTION_DELETE) {
					  String msg = PUtilFed.makeFedSPError(2553,
													spParm.returnCode());
	    		      throw new DKException(msg, 2553, DKSqlStateFromJDO, spParm.returnCode());
	    		   }
    			}
			} catch (Exception e) {
			if (con != null) {
				con.rollback();
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					  _ds.returnConnection();
					  con = null;
				  }
			} catch (Exception ignored) {
			}
		}
		logger.trace("- definePrivilegeGroup");
		return (long)result;
	}

	/**
	 * This is a private method to perform retrievePrivilegeGroup, listPrivilegeGroups, and
	 * listPrivilegeGroupNames.
	 * The action is specified as a parameter.
	 *
	 * @param name The name of the privilege group
	 * @param actionCode the action to be performed
	 * @param id the ID of the privilege group
	 */
	private Object listOrRetrievePrivilegeGroups(java.lang.String name, short actionCode, long id)
	throws DKException, java.lang.Exception
	{
		String languageCode = _fedHandle.languageCode();
		String listPrivGroupSP      = "ICMLISTPRIVGROUP";   //Stored Proc to list groups

			CallableStatement listProc = null;
			Connection        con     = null;
			ResultSet rs = null;

			logger.trace("+ listPrivilegeGroup");

			String sql = "Call " + listPrivGroupSP + "(?,?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			listProc = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);

			// Only the ID and language are bound; there is no attrID, unlike the privilege and set
			// lists.
			listProc.setInt(10, (int)id);
			listProc.setString(11, _fedHandle.languageCode());

			try {
				   boolean       	executeResult = listProc.execute();
				   spParm.setReturnCodes();

				   // Process the error code from stored proc.
				   if ((spParm.returnCode() == 0)) {
				   } else {
		      		   String DKSqlStateFromJDO = spParm.getState();
					   String msg = PUtilFed.makeFedSPError(2570, spParm.returnCode());
					   throw new DKException(msg, 2570, DKSqlStateFromJDO, spParm.returnCode());
			       	}

					// If ICM SP returns any resultset.
				   int numCols = 0;
					DKPrivilegeGroupFed privilegeGroup = null;

					if (executeResult) {
						rs = listProc.getResultSet();
						ResultSetMetaData  metaData = rs.getMetaData();
					     numCols = metaData.getColumnCount();

					 switch(actionCode) {
					 case LIST_ALL:
						dkCollection listOfPrivilegeGroups = new DKSequentialCollection();
						while (rs.next()) {
							if (rs.getInt(1) == 0) {   //Skip null priv
								continue;
							}
							privilegeGroup = new DKPrivilegeGroupFed(_ds);
							privilegeGroup.setName(rs.getString(2).trim());
							privilegeGroup.setDescription(rs.getString(3));
							privilegeGroup.setID(rs.getInt(1));
							listOfPrivilegeGroups.addElement(privilegeGroup);
						}
					 con.commit();
					 return (dkCollection)listOfPrivilegeGroups;

				   case LIST_NAMES:
						dkCollection names = new DKSequentialCollection();
						while (rs.next()) {
							 if (rs.getInt(1) == 0) {  		//Skip null priv
								 continue;
							 }
							 names.addElement(rs.getString(2).trim());
						}
					 con.commit();
					 return (dkCollection) names;

				   case RETRIEVE_BY_NAME:
					 privilegeGroup= (DKPrivilegeGroupFed)null;
					 while (rs.next()) {
					      // Column 2 is compared trimmed. The returned name is trimmed.
					      if (rs.getString(2).trim().equals(name)) {
						    privilegeGroup = new DKPrivilegeGroupFed(_ds);
						    privilegeGroup.setName(rs.getString(2).trim());
						    privilegeGroup.setDescription(rs.getString(3));
						    privilegeGroup.setID(rs.getInt(1));
						    break;
					      }
					 }
					 con.commit();
					 return privilegeGroup;

				   case RETRIEVE_BY_ID:
					 privilegeGroup= (DKPrivilegeGroupFed)null;
					 // No early exit, so the last row is kept.
					 while (rs.next()) {
						privilegeGroup = new DKPrivilegeGroupFed(_ds);
						privilegeGroup.setName(rs.getString(2).trim());
						privilegeGroup.setDescription(rs.getString(3));
						privilegeGroup.setID(rs.getInt(1));
					 }
					 con.commit();
					 return privilegeGroup;

                  case RETRIEVE_NLS:
					 Vector nlsKeywords = new Vector();
					 while (rs.next()) {
						DKNLSKeywordDefICM theKeyword = new DKNLSKeywordDefICM(_ds);
						theKeyword.setName(rs.getString(2).trim());
						theKeyword.setDescription(rs.getString(3));
						theKeyword.setCode(rs.getInt(1));
						nlsKeywords.addElement(theKeyword);
					 }
					 con.commit();
					 return nlsKeywords;

                  case RETRIEVE_ID_BY_NAME:
					 long privGroupID = -1;
					 while (rs.next()) {
						if (rs.getString(2).trim().equals(name)) {
							privGroupID = rs.getInt(1);
							break;
						}
					 }
					 con.commit();
					 return (Integer)new Integer((int)privGroupID);

				  case RETRIEVE_NAME_BY_ID:
					 String privGrName = null;
					 // The last row wins here, whereas the privilege lookup takes the first.
					 while (rs.next()) {
						privGrName = rs.getString(2).trim();
					 }
					 con.commit();
					 return (String) privGrName;

					default:
					} // end switch
				  }   //end if

					logger.trace("- listPrivilegeGroup");
			} catch (Exception e) {
				if (con != null) {
					con.rollback();
				}
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}
			}
			return null;
	}


	// ---------------------------------------------------------------------
	//			ACL Operations
	// ---------------------------------------------------------------------


	/**
	 * Method to list the ACL's in the system for the given domain
	 */
	public dkCollection  listACLs(java.lang.String domainName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		int domainID = (int)this.retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
		if (domainID == -1) {
			String msg = PUtilFed.makeErrorMsg(2655,
					domainName);
			throw new DKNotExistException(msg, 2655);
		}


		// Only IDs come back here. Each ACL is then read through retrieveACL, which makes two
		// procedure calls per ID.
		Vector idList = (Vector)listOrRetrieveACLs("", LIST_IDS, -1, domainID);

		//Got all the acl ids; now try to retrieve the acl for one by one
		dkCollection listOfACLs = new DKSequentialCollection();
		int size = idList.size();
		for (int i = 0; i < size; i++) {
			listOfACLs.addElement(retrieveACL(((Integer)idList.elementAt(i)).intValue()));
		}
		return listOfACLs;
	}

	/**
	 * Method to list the ACL names in the system for the given domain
	 */
	public java.lang.String[]  listACLNames(java.lang.String domainName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{

		int domainID = (int)this.retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
		if (domainID == -1) {
			String msg = PUtilFed.makeErrorMsg(2655,
					domainName);
			throw new DKNotExistException(msg, 2655);
		}
		Vector names = (Vector) listOrRetrieveACLs("", LIST_NAMES, -1, domainID);

		// Returns null, not an empty array, when there are no names.
		int size = names.size();
		if (size == 0) {
			return null;
		} else {
			String[] namesStr = new String[size];
			for (int i = 0; i < size; i++) {
				namesStr[i] = (String)names.elementAt(i);
			}
			return namesStr;
		}
	}

	/**
	 * Method to list all ACL's in the system
	 */
	public dkCollection  listACLs() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Keyed by trimmed ACL name, with domains attached. Entries are added per ACL through
		// listACLData, and the order follows the Hashtable.
		Hashtable acls = (Hashtable)listOrRetrieveACLs("", LIST_ACL_DOMAIN, -1, -1);

		dkCollection listOfACLs = new DKSequentialCollection();

		Collection list = acls.values();
		DKAccessControlListFed ac = null;
		dkIterator iter;
		Iterator enumTtr = list.iterator();

		while (enumTtr.hasNext()) {

			ac = (DKAccessControlListFed)enumTtr.next();

			dkCollection uglist = listACLData((int)ac.getID());

			iter = uglist.createIterator();
			while (iter.more()) {
				ac.addACLData((DKACLData)iter.next());
			}
			listOfACLs.addElement(ac);
		}
		return listOfACLs;
	}

	/**
	 * Method to list all ACL names in the system
	 */
	public java.lang.String[] listACLNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		Vector names = (Vector)listOrRetrieveACLs("", LIST_NAMES, -1, -1);

		int size = names.size();
		if (size == 0) {
			return null;
		} else {
			String[] namesStr = new String[size];
			for (int i = 0; i < size; i++) {
				namesStr[i] = (String)names.elementAt(i);
			}
			return namesStr;
		}
	}


	/**
	 * Method to add an access control list to the system
	 *
	 * @param accessControlList Access control list information
	 */
	public long addACL(DKAccessControlListFed accessControlList)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;
		try {
			// This enumeration is used only for the domain check. It is created again before the
			// entries are written.
			Enumeration enum1 = accessControlList.getACLData().elements();
			con = _ds.getConnection();
			DKDatastoreAdminFed infoCenter = (DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin();
			// This runs only when service 16 is unavailable. Each entry's privilege set is linked
			// to its user's or group's domain. Domain 1 is always linked if missing. Other domains
			// are refused with 2673 when the set contains SystemSuperDomainAdmin.
			if (!infoCenter.isServiceAvailable(16)) {
				while (enum1.hasMoreElements()) {
					DKACLData ugC = (DKACLData)enum1.nextElement();
					String userGroupName = ugC.getUserGroupName();
					short patronType = ugC.getPatronType();

					DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)ugC.getPrivilegeSet();
					if (privilegeSet.getID() == -1) {
						privilegeSet = (DKPrivilegeSetFed)retrievePrivilegeSet(privilegeSet.getName());
					}

					int[] privSetIDs = new int[1];
					privSetIDs[0] = (int)privilegeSet.getID();
					PUserMgmtImpFed pUserMgmtImpFed = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
					if (patronType == 0) {          // user
						DKUserDataFed user = (DKUserDataFed)pUserMgmtImpFed.retrieveUserDef(userGroupName);
						int domainID = (int)user.getDomainId();
						if (domainID == 1) {
							if (!inDomain(privilegeSet, domainID)) {
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							}
						} else {
							if (!inDomain(privilegeSet, domainID)) {
							  if (!contains("SystemSuperDomainAdmin", privilegeSet.getPrivileges())) {
								// user in a non-super domain: associate the privilege set with that domain
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							  } else {
								String message = DKMessageFed.getMessage(2673);
								throw new DKException(message, 2673);
							  }
							}
						}
					} else if (patronType == 1) {   // user group
						int domainID = (int)pUserMgmtImpFed.retrieveUserGroupDef(userGroupName).getDomainId();
						if (domainID == 1) {
							if (!inDomain(privilegeSet, domainID)) {
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							}
						} else {
							if (!inDomain(privilegeSet, domainID)) {
							  if (!contains("SystemSuperDomainAdmin", privilegeSet.getPrivileges())) {
								// group in a non-super domain: associate the privilege set with that domain
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							  } else {
								String message = DKMessageFed.getMessage(2673);
								throw new DKException(message, 2673);
							  }
							}
						}
					}
				}
			}
			// The ACL is created first because its new ID is needed for the domain links and the
			// entries. The ID is also written back into the caller's object.
			int acID = (int)defineACL( accessControlList, ACTION_ADD);
			accessControlList.setID(acID);

			if (infoCenter.isServiceAvailable(16)) {
				//add domains that have been added to ACL
				dkCollection adminDomains = accessControlList.getAdminDomains();
				// The ACL is already defined when this check fails. The catch rolls back and
				// returns the connection.
				if (adminDomains == null || adminDomains.cardinality() == 0) {
					logger.error("PACLMgmtImpFed.addACL: domain is enabled but this access control list does not " +
							 " have domains associated with it.");
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				}

				dkIterator iter_domains = adminDomains.createIterator();
				while (iter_domains.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)iter_domains.next();
					int domainID = domain.getID();
					String domainName = null;
                    // A domain is linked by ID when the ID is positive, otherwise by name. A
                    // domain with neither a positive ID nor a non-empty name is skipped silently.
                    if (domainID <= 0) {
						domainName =  domain.getName();
					}
					if (domainID > 0 || domainName != null && domainName.length() > 0){
						int[] privIDs = new int[1];
						privIDs[0] = acID;
						defineDomainACL( domainName, null, domainID, privIDs, ACTION_ADD);
					}
				}
			} else {
				// When service 16 is unavailable, every new ACL is linked to domains 1, 2 and
				// 1000.
				int[] privIDs = new int[1];
				privIDs[0] = acID;
				defineDomainACL( "", null, 1, privIDs, ACTION_ADD);
				defineDomainACL( "", null, 2, privIDs, ACTION_ADD);
				defineDomainACL( "", null, 1000, privIDs, ACTION_ADD);
			}

			// Created again because the enumeration above may already be exhausted.
			enum1 = accessControlList.getACLData().elements();
			while (enum1.hasMoreElements()) {
				DKACLData ugC = (DKACLData)enum1.nextElement();
				// setACL upper-cases the user/group name and leaves the commit to this method.
				setACL( acID, ugC, ACTION_ADD);
			}
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return (long)acID;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
		}
	}

	/**
	 * Method to add access control lists to a domain
	 */
	public void addDomainACL( java.lang.String domainName, java.lang.String[] acNames)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		Connection con = null;
		try {
			con = _ds.getConnection();
			defineDomainACL( domainName, acNames, -1, null, ACTION_ADD);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

	/**
	 * Method to delete an access control list from the system
	 *
	 * @param accessControlList Access control list information
	 */
	public void delACL(DKAccessControlListFed accessControlList)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;
		try {
			con = _ds.getConnection();
			defineACL( accessControlList, ACTION_DELETE);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

	/**
	 * Method to delete access control lists from the domain
	 * @param domainName name of the domain
	 * @param acNames the names of the access control lists
	 */
	public void removeDomainACL( java.lang.String domainName, java.lang.String[] acNames)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		Connection con = null;
		try {
			con = _ds.getConnection();
			defineDomainACL( domainName, acNames, -1, null, ACTION_DELETE);
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return;
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}


	/**
	 * Method to update an access control list in the system
	 *
	 * @param accessControlList Access control list information
	 */
	public long updateACL(DKAccessControlListFed accessControlList)
		 throws com.ibm.mm.sdk.common.DKAlreadyExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		Connection con = null;
		try {

			con = _ds.getConnection();
			Enumeration enum1 = accessControlList.getACLData().elements();
			DKDatastoreAdminFed infoCenter = (DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin();
			// This runs only when service 16 is unavailable. Before the ACL changes, each entry's
			// privilege set is linked to the admin domain of its user (patron type 0) or group
			// (patron type 1). Domain 1 gets the link whenever it is missing. Any other domain
			// gets it unless the set contains SystemSuperDomainAdmin, which fails with 2673.
			if (!infoCenter.isServiceAvailable(16)) {
				while (enum1.hasMoreElements()) {
					DKACLData ugC = (DKACLData)enum1.nextElement();
					String userGroupName = ugC.getUserGroupName();
					short patronType = ugC.getPatronType();
					DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)ugC.getPrivilegeSet();
					// A set with ID -1 is resolved by name for this check only. The entry itself
					// keeps its unresolved privilege set object.
					if (privilegeSet.getID() == -1) {
						privilegeSet = (DKPrivilegeSetFed)retrievePrivilegeSet(privilegeSet.getName());
					}
					int[] privSetIDs = new int[1];
					privSetIDs[0] = (int)privilegeSet.getID();
					PUserMgmtImpFed pUserMgmtImpFed = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
					if (patronType == 0) {          // user
						DKUserDataFed user = (DKUserDataFed)pUserMgmtImpFed.retrieveUserDef(userGroupName);
						int domainID = (int)user.getDomainId();
						if (domainID == 1) {
							if (!inDomain(privilegeSet, domainID)) {
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							}
						} else {
							if (!inDomain(privilegeSet, domainID)) {
							  if (!contains("SystemSuperDomainAdmin", privilegeSet.getPrivileges())) {
								// user in a non-super domain: associate the privilege set with that domain
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							  } else {
								String message = DKMessageFed.getMessage(2673);
								throw new DKException(message, 2673);
							  }
							}
						}
					} else if (patronType == 1) {   // user group
						int domainID = (int)pUserMgmtImpFed.retrieveUserGroupDef(userGroupName).getDomainId();
						if (domainID == 1) {
							if (!inDomain(privilegeSet, domainID)) {
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							}
						} else {
							if (!inDomain(privilegeSet, domainID)) {
							  if (!contains("SystemSuperDomainAdmin", privilegeSet.getPrivileges())) {
								// group in a non-super domain: associate the privilege set with that domain
								defineDomainPrivilegeSet( "", null, domainID, privSetIDs, ACTION_ADD);
							  } else {
								String message = DKMessageFed.getMessage(2673);
								throw new DKException(message, 2673);
							  }
							}
						}
					}
				}
			}

			int acID = (int)accessControlList.getID();
			if (acID == -1) {
				acID = (int)retrieveID( ICM_NLS_ACL_CLASS, accessControlList.getName());
				if (acID == -1) {
					String msg = PUtilFed.makeErrorMsg(2589,
														accessControlList.getName());
					throw new DKNotExistException(msg, 2589);
				}
				accessControlList.setID(acID);
			}

			//Need to compare with the old acl entries to remove
			DKAccessControlListFed oldACL = (DKAccessControlListFed)listOrRetrieveACLs("",
								  RETRIEVE_BY_ID, acID, -1);

			// oldACL was read before this UPDATE, so its domains reflect the stored state. Only
			// name and description go to defineACL; entries are reconciled one by one below.
			defineACL( accessControlList, ACTION_UPDATE);
			Hashtable newC = accessControlList.getACLData();
			Hashtable oldC = new Hashtable();
			// An old entry is kept only when the request has an entry under the same user/group
			// name that equals() it. Otherwise it is deleted, including when only its privilege
			// set changed.
			dkIterator data = listACLData(acID).createIterator();
			boolean contains = false;
			while (data.more()) {
				DKACLData ug = (DKACLData)data.next();
				String name = ug.getUserGroupName();
				oldC.put(name, ug);
				short type = ug.getPatronType();

				DKPrivilegeSetFed ps = (DKPrivilegeSetFed)ug.getPrivilegeSet();

				DKACLData ugt = (DKACLData)newC.get(name);
				contains = false;
				if (ugt != null) {
					if (equals(ugt, ug)) {
						contains = true;
					}
				}
				if (!contains) {
					setACL( acID, ug, ACTION_DELETE);
				}
			}

			// Domain links are diffed by domain name. Dropped domains are unlinked by ID. New ones
			// are linked by ID when positive, otherwise by name.
			if (infoCenter.isServiceAvailable(16)) {
				int[] privIDs = new int[1];
				privIDs[0] = acID;
 				dkIterator oldIter = oldACL.getAdminDomains().createIterator();
				Hashtable oldDomainsHash = new Hashtable();
				while (oldIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)oldIter.next();
					oldDomainsHash.put(domain.getName(), domain);
				}
				dkIterator newIter = accessControlList.getAdminDomains().createIterator();
				Hashtable newDomainsHash = new Hashtable();
				while (newIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)newIter.next();
					newDomainsHash.put(domain.getName(), domain);
				}

				//delete ACL pairs that are not in accessControlList.getAdminDomains()
				oldIter.reset();
				while (oldIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)oldIter.next();
					if (newDomainsHash.get(domain.getName()) == null) {
						defineDomainACL( "", null, domain.getID(), privIDs, ACTION_DELETE);
					}
				}
				//add domains that have been added to ACL
				newIter.reset();
				while (newIter.more()) {
					dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)newIter.next();
					if (oldDomainsHash.get(domain.getName()) == null) {
						if (domain.getID() > 0) {
							defineDomainACL( "", null, domain.getID(), privIDs, ACTION_ADD);
						} else {
							defineDomainACL( domain.getName(), null, -1, privIDs, ACTION_ADD);
						}
					}
				}
			}


			// Additions run after the deletions above, so an entry whose privilege set changed is
			// first deleted and then re-added with the new set.
			Enumeration newACLDataKeys = newC.elements();
			while (newACLDataKeys.hasMoreElements()) {
		 	    DKACLData ugC = (DKACLData)newACLDataKeys.nextElement();

				String userGroupName = ugC.getUserGroupName();
				short patronType = ugC.getPatronType();
				DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)ugC.getPrivilegeSet();

				contains = false;
				// oldC holds every stored entry by name, so entries already matched are not
				// written again.
				DKACLData availableACLData = (DKACLData)oldC.get(userGroupName);
				if (availableACLData != null && equals(ugC, availableACLData)) {
					contains = true;
				}
				if (!contains) {
					setACL( acID, ugC, ACTION_ADD);
				}
			}
			if (con != null) {
				con.commit();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			return (long)acID;

		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
		}

	}

	/**
	 * Entries match when patron types are equal and their privilege sets share an ID or a name.
	 * Example: a new set (ID -1, name X) matches a stored set (ID 1005, name X). ugt's set name
	 * must be non-null when the IDs differ.
	 */
	private boolean equals(DKACLData ugt1, DKACLData ugt) {
			String name1;
			String name2;
			short type1 = ugt.getPatronType();
			DKPrivilegeSetFed ps2 = (DKPrivilegeSetFed)ugt.getPrivilegeSet();
			name2 = ps2.getName();
			int id2 = (int)ps2.getID();

			short type2 = ugt1.getPatronType();
			DKPrivilegeSetFed ps1 = (DKPrivilegeSetFed)ugt1.getPrivilegeSet();
			name1 = ps1.getName();
			int id1 = (int)ps1.getID();

			if (type1 == type2 &&   (id2 == id1 || name2.equals(name1))) {
				return true;
			}
			return false;
	}

	/**
	 * Method to retrieve access control list from the system
	 *
	 * @param aclName Access control list name
	 */
	public DKAccessControlListFed retrieveACL(java.lang.String aclName)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		// An unknown name returns null rather than throwing.
		long id = retrieveID(ICM_NLS_ACL_CLASS, aclName);
		if (id == -1) {
			return null;
		}
		DKAccessControlListFed acl = null;
		acl = retrieveACL(id);
		if (acl == null) {
			return null;
		}
		return acl;
	}

	/**
	 * Method to retrieve access control list from the system
	 *
	 * @param aclID Access control list ID
	 */
	public DKAccessControlListFed retrieveACL(long aclID)
		 throws com.ibm.mm.sdk.common.DKNotExistException,
		        com.ibm.mm.sdk.common.DKException,
					  java.lang.Exception
	{
		// RETRIEVE_BY_ID supplies the entries and RETRIEVE_EMPTY_ACL_BY_ID the domains; the
		// latter's domains replace the former's. If only the domain query finds the ACL, it is
		// returned without entries.
		DKAccessControlListFed acl = (DKAccessControlListFed)listOrRetrieveACLs("", RETRIEVE_BY_ID, aclID, -1);
		DKAccessControlListFed acl_domain = (DKAccessControlListFed)listOrRetrieveACLs("", RETRIEVE_EMPTY_ACL_BY_ID, aclID, -1);
		if (acl == null || acl_domain == null) {
			if (acl_domain != null) {
				return acl_domain;
			}
			return null;
		}
		acl.setAdminDomains(acl_domain.getAdminDomains());
		return acl;
	}

	/**
	 * Method to retrieve the list of user/user group and their access rights to the
	 * given access control list
	 *
	 * @param aclName Access control list name
	 */
	public dkCollection listACLData(java.lang.String aclName)
		   throws   java.rmi.RemoteException,
		   		com.ibm.mm.sdk.common.DKNotExistException,
		        	com.ibm.mm.sdk.common.DKException,
						  java.lang.Exception
	{

		long aclID = retrieveID( ICM_NLS_ACL_CLASS, aclName);
		// An unknown name returns an empty collection.
		if (aclID == -1) {
			return new DKSequentialCollection();
		}
		return listACLData(aclID);

	}

	/**
	 * Method to retrieve the list of user/user group and their access rights to the
	 * given access control list
	 *
	 * @param aclID Access control list ID
	 */
	public dkCollection listACLData(long aclID)
		   throws   java.rmi.RemoteException,
		   		com.ibm.mm.sdk.common.DKNotExistException,
		        	com.ibm.mm.sdk.common.DKException,
						  java.lang.Exception
	{
		return (dkCollection)listOrRetrieveACLs("", LIST_ACLDATA_BY_ID, aclID, -1);
	}


	// ---------------------------------------------------------------------
	//		User/User Group and their access rights to an ACL Operations
	// ---------------------------------------------------------------------

	/**
	 * This is a private method to manipulate set access control list by calling the
	 * stored procs. The username and their access rights to an access control list are
	 * all either added, deleted or updated depending on the action code specified in the
	 * call to the stored proc.
	 *
	 * @param aclID acl ID
	 * @param ugt user or user group and their privilege data
	 * @param actionCode action to be performed
	 */
	private void setACL(int aclID, DKACLData ugt, short actionCode)
	throws DKException, java.lang.Exception
	{
		String userGroupName = ugt.getUserGroupName();
		short patronType = ugt.getPatronType();

		DKPrivilegeSetFed privilegeSet = (DKPrivilegeSetFed)ugt.getPrivilegeSet();
		// Upper-cases the user/group name and never commits. The public setACL passes the name as
		// given and commits.
		_setACL(aclID, userGroupName.toUpperCase(), patronType, privilegeSet.getID(), actionCode, false);
	}

	private boolean inDomain(DKPrivilegeSetFed privilegeSet, int domainID) throws DKException, java.lang.Exception
	{
		// Reads the set back by ID, so privilegeSet must carry a stored ID. Domains with ID -1 are
		// resolved by name.
		DKPrivilegeSetFed tmpPrivilegeSet = retrievePrivilegeSet(privilegeSet.getID());
		dkIterator domains = tmpPrivilegeSet.getAdminDomains().createIterator();
		int tmpDomainID;
		while (domains.more()) {
			dkAbstractAdminDomainDef domain = (DKAdminDomainDefFed)domains.next();
			tmpDomainID = domain.getID();
			if (tmpDomainID == -1) {
				tmpDomainID = (int)retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domain.getName());
			}
			if (tmpDomainID == domainID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method manipulates set access control list by calling the
	 * stored procs and commits the change.
	 *
	 * @param aclID acl ID
	 * @param userGroupName user name
	 * @param patronType 1 for user group; 0 for user
	 * @param privSetID the privilege set id
	 * @param actionCode action to be performed
	 */
	public void setACL(long aclID, String userGroupName,
			   short patronType, long privSetID,
			   short actionCode)
	throws DKException, java.lang.Exception
	{
		 _setACL(aclID, userGroupName, patronType, privSetID, actionCode, true);
	}

	/**
	 * This is a private method which refer to the above public method on setACL
	 * The username and their access rights to an access control list are
	 * all either added, deleted or updated depending on the action code specified in the
	 * call to the stored proc.
	 *
	 * @param aclID acl ID
	 * @param userGroupName user name
	 * @param patronType 1 for user group; 0 for user
	 * @param privSetID the privilege set id
	 * @param actionCode action to be performed
	 * @param commitIt Whether the changes need to be commited
	 */

	private void _setACL(long aclID, String userGroupName,
			   short patronType, long privSetID,
			   short actionCode, boolean commitIt)
	throws DKException, java.lang.Exception
	{
		String setACLSP = "ICMSETACL";
		CallableStatement cs      = null;
		Connection        con     = null;

		logger.trace("+ setACL()");

		String sql = "Call " + setACLSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		con = _ds.getConnection();
		cs = con.prepareCall(sql);

		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, false);
		cs.setShort(10, actionCode);
		cs.setInt(11, (int)aclID);
		cs.setString(12, userGroupName);
		cs.setShort(13, patronType);
		cs.setInt(14, (int)privSetID);

		try {
			cs.execute();
			spParm.setReturnCodes();

			// Process the error code from stored proc.
			if ((spParm.returnCode() == 0)) {
			} else {
	       	String DKSqlStateFromJDO = spParm.getState();
			if (actionCode == ACTION_ADD) {
			  String msg = PUtilFed.makeFedSPError(2560,
											spParm.returnCode());
	      	  throw new DKException(msg, 2560, DKSqlStateFromJDO, spParm.returnCode());
			} else if (actionCode == ACTION_UPDATE) {
			  String msg = PUtilFed.makeFedSPError(2562,
											spParm.returnCode());
	      	  throw new DKException(msg, 2562, DKSqlStateFromJDO, spParm.returnCode());
			} else if (actionCode == ACTION_DELETE) {
			  String msg = PUtilFed.makeFedSPError(2561,
											spParm.returnCode());
	      	  throw new DKException(msg, 2561, DKSqlStateFromJDO, spParm.returnCode());
			}
    	}
		    // With commitIt false, the finally still returns the connection, but the commit is
		    // left to the caller.
		    if (commitIt && con != null) {
			    con.commit();
			    _ds.returnConnection();
			    con = null;
		    }
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
			    _ds.returnConnection();
			    con = null;
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					  _ds.returnConnection();
					  con = null;
				  }
			} catch (Exception ignored) {
			}
		}
		logger.trace("- setACL()");
	}

	// ---------------------------------------------------------------------
	//			Private Methods For ACL Operations
	// ---------------------------------------------------------------------

	/**
	 * This is a private method which add , update or delete a ACL by calling stored proc.
	 * It returns the ACL ID returned by the stored proc
	 *
	 * @param accessControlList access control list information
	 * @param actionCode action to be performed
	 */
	private long defineACL( DKAccessControlListFed accessControlList, short actionCode)
	throws DKException, java.lang.Exception
	{
		int result = 0;
		long aclID = accessControlList.getID();
		String aclName = accessControlList.getName();
		String aclDesc = accessControlList.getDescription();
		String languageCode = _fedHandle.languageCode();
		String defACLSP = "ICMDEFINEACL";
		CallableStatement cs      = null;
		Connection        con     = null;

		logger.trace("+ defineACL()");

		String sql = "Call " + defACLSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		con = _ds.getConnection();
		cs = con.prepareCall(sql);

		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, false);

		// ADD always sends 0. UPDATE and DELETE resolve a negative ID by name, failing with 2589.
		if (actionCode == ACTION_ADD) {
			aclID = 0;
		} else if (actionCode == ACTION_DELETE || actionCode == ACTION_UPDATE ) {
			if (aclID < 0) {
				aclID = retrieveID( ICM_NLS_ACL_CLASS, aclName);
				if (aclID == -1) {
					// The connection was taken above, so these early throws return it themselves.
					cs.close();
					if (con != null) {
						// Before we can reset con to null, we need to return the con to datastore
						_ds.returnConnection();
						con = null;
					}
					String msg = PUtilFed.makeErrorMsg(2589,
													accessControlList.getName());
					throw new DKNotExistException(msg, 2589);
				}
			}
			// IDs below 1000 cannot be deleted. The request is refused with 2574.
			if (aclID < 1000 && actionCode == ACTION_DELETE) {
				cs.close();
				if (con != null) {
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
				String msg = PUtilFed.makeErrorMsg(2574,
													accessControlList.getName());
				throw new DKException(msg, 2574);
			}
		}

		// Parameter 12 is both input (the ACL ID) and output (the ID read into result).
		cs.registerOutParameter(12, Types.INTEGER );
		cs.setShort(10, actionCode);
		cs.setString(11, _fedHandle.languageCode());
		cs.setInt(12, (int)aclID);
		cs.setString(13, aclName);
		cs.setString(14, aclDesc);

		try {
			cs.execute();
			spParm.setReturnCodes();
			result = (int)cs.getInt(12);

			// Process the error code from stored proc.
			if ((spParm.returnCode() == 0)) {
			} else {
	       	String DKSqlStateFromJDO = spParm.getState();
			int echk = spParm.returnCode();
			// These return codes are checked before the action. For any action they map to 2593
			// (as DKAlreadyExistException), 2574 and 2575.
			if (echk == 7010) {
				String msg = PUtilFed.makeFedSPError(2593,
												spParm.returnCode());
	      		throw new DKAlreadyExistException(msg, 2593, DKSqlStateFromJDO, spParm.returnCode());
			} else if (echk == 7051) {
				String msg = PUtilFed.makeFedSPError(2574,
												spParm.returnCode());
	      		throw new DKException(msg, 2574, DKSqlStateFromJDO, spParm.returnCode());
			} else if (echk == 7052) {
				String msg = PUtilFed.makeFedSPError(2575,
												spParm.returnCode());
	      		throw new DKException(msg, 2575, DKSqlStateFromJDO, spParm.returnCode());
			} else if (actionCode == ACTION_ADD) {
				String msg = PUtilFed.makeFedSPError(2556,
												spParm.returnCode());
	      		throw new DKException(msg, 2556, DKSqlStateFromJDO, spParm.returnCode());
			} else if (actionCode == ACTION_UPDATE) {
				String msg = PUtilFed.makeFedSPError(2558,
												spParm.returnCode());
	      		throw new DKException(msg, 2558, DKSqlStateFromJDO, spParm.returnCode());
			} else if (actionCode == ACTION_DELETE) {
				String msg = PUtilFed.makeFedSPError(2557,
												spParm.returnCode());
	      		throw new DKException(msg, 2557, DKSqlStateFromJDO, spParm.returnCode());
			}
    		}
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
		        con = null;
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					  _ds.returnConnection();
					  con = null;
				  }
			} catch (Exception ignored) {
			}
		}
		logger.trace("- defineACL()");
		return (long)result;
	}

	/**
	 *
	 * This is a private method which add , or delete a ACL from domain by calling stored proc.
 	 *
	 */
	private void defineDomainACL( java.lang.String domainName, java.lang.String[] aclNames, int domainID, int[] aclIDs, short actionCode)
		 throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		String privSP = "ICMDEFINEDOMAINACL";
		CallableStatement cs      = null;
		Connection        con     = null;
		logger.trace("+ defineDomainACL");
		int adminDomainID = -1;

		// A positive domainID is used as is; otherwise the name is looked up and an unknown one
		// fails with 2655.
		if (domainID > 0) {
			adminDomainID = domainID;
		} else {
			adminDomainID = (int)retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, domainName);
			if (adminDomainID == -1) {
				String tempStr = PUtilFed.makeErrorMsg(2655,
										 domainName);
				throw new DKNotExistException(tempStr, 2655);
			}
		}
		String sql = "Call " + privSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		con = _ds.getConnection();
		cs = con.prepareCall(sql);

		int aclNamesCount = 0;
		PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, true);

		int privNamesCount = 0;
		// aclIDs wins when non-null. Otherwise the names are resolved, and the first unknown one
		// fails with 2589 before anything is sent.
		if (aclIDs != null) {
			privNamesCount = aclIDs.length;
			for (int i = 0; i < privNamesCount; i++) {
				spParm.store((short)136,(int)aclIDs[i]);
			}
		} else {
			privNamesCount = aclNames.length;
			Vector accessControlListVector_All = retrieveID(ICM_NLS_ACL_CLASS);
			aclNamesCount = aclNames.length;
			for (int i = 0; i < aclNamesCount; i++) {
				int found = findId(accessControlListVector_All, aclNames[i]);
				if (found == -1) {
					if (con != null) {
						// Before we can reset con to null, we need to return the con to datastore
						_ds.returnConnection();
						con = null;
					}
					String tempStr = PUtilFed.makeErrorMsg(2589,
										 aclNames[i]);
					throw new DKNotExistException(tempStr, 2589);
				}
				spParm.store((short)136,found);
			}
		}

		cs.setShort(10, actionCode);
		cs.setInt(11, adminDomainID);
		cs.setShort(12, (short)privNamesCount);
		spParm.setLobParameters(13);
		try {
			cs.execute();
			spParm.setReturnCodes();

			// Process the error code from the stored proc.
			if ((spParm.returnCode() == 0)) {
			} else {
			   String DKSqlStateFromJDO = spParm.getState();
			   if (actionCode == ACTION_ADD) {
					String tempStr = PUtilFed.makeFedSPError(2658,
											 spParm.returnCode());
				    throw new DKException(tempStr, 2658, DKSqlStateFromJDO, spParm.returnCode());
			   } else if (actionCode == ACTION_DELETE) {
					String tempStr = PUtilFed.makeFedSPError(2659,
											 spParm.returnCode());
	    	        throw new DKException(tempStr, 2659, DKSqlStateFromJDO, spParm.returnCode());
			   }
			}
		} catch (Exception e) {
			if (con != null) {
				con.rollback();
				// Before we can reset con to null, we need to return the con to datastore
				_ds.returnConnection();
				con = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			try {
				if (cs != null)
					cs.close();
				if (con != null)
				  {
					 _ds.returnConnection();
					 con = null;
				  }
			} catch (Exception ignored) {
			}
		}
 		logger.trace("- defineDomainACL");
	}

	/**
	 * This is a private method to perform retrieveACL, listACLData, listACLs, and listACLNames.
	 * The action is specified as a parameter.
	 *
	 * @param aclName The name of the access control list
	 * @param actionCode the action to be performed
	 * @param aclID the ID of the access control list
	 * @param attrID the attribute ID
	 */
	private Object listOrRetrieveACLs( java.lang.String aclName, short actionCode,
				    long aclID,  int attrID)
	throws DKException, java.lang.Exception
	{
		String languageCode = _fedHandle.languageCode();
		String listACLSP = "ICMLISTACL";

			CallableStatement listProc = null;
			Connection        con     = null;

			ResultSet rs = null;

			logger.trace("+ listACLs");
			String sql = "Call " + listACLSP + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			listProc = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(listProc, _fedHandle, false);
			listProc.setInt(10, attrID);
			// For this mode the ID is not sent; -1 goes instead, and rows are filtered by column 1
			// below.
			if (actionCode == RETRIEVE_EMPTY_ACL_BY_ID) {
				listProc.setInt(11, -1);
			} else {
				listProc.setInt(11, (int) aclID);   //call acl sp to list acl's with aclid
			}
			listProc.setString(12, _fedHandle.languageCode());
			try {
				boolean       	executeResult = listProc.execute();
				spParm.setReturnCodes();

				// Process the error code from stored proc.
				if ((spParm.returnCode() == 0)) {
				} else {
		       	   String DKSqlStateFromJDO = spParm.getState();
				   String errMsg = PUtilFed.makeFedSPError(2571,
													 spParm.returnCode());
				   throw new DKException(errMsg, 2571, DKSqlStateFromJDO, spParm.returnCode());
				}

				// If ICM SP returns any resultset.
				int numCols = 0;

				if (executeResult) {
					rs = listProc.getResultSet();

					ResultSetMetaData  metaData = rs.getMetaData();
					numCols = metaData.getColumnCount();

					switch(actionCode) {
					// Trimmed names, deduplicated in first-seen order.
					case LIST_NAMES:
						Vector nameList = new Vector();
						while (rs.next()) {
							String acl_name = rs.getString(2).trim();
							if (isNew(acl_name, nameList)) {
								nameList.addElement(acl_name);
							}
						}
						con.commit();
						return nameList;

					// IDs deduplicated in first-seen order.
					case LIST_IDS:
						Vector idList = new Vector();
						while (rs.next()) {

						  int id = rs.getInt(1);
							 if (isNew(id, idList)) {
								idList.addElement(new Integer(id));
							 }
						}
						con.commit();

						return (Vector)idList;

					// Columns 4-6 hold the privilege set ID, name and description, 7 the patron
					// type, and 8 the untrimmed user/group name.
					case LIST_ACLDATA_BY_ID:
					 DKSequentialCollection listOfACLData = new DKSequentialCollection();

					  while (rs.next()) {
						   DKACLData data = new DKACLData();
						   data.setUserGroupName(rs.getString(8));
						   data.setPatronType(rs.getShort(7));
						   DKPrivilegeSetFed ps = new DKPrivilegeSetFed(_ds);
						   ps.setID(rs.getInt(4));
						   ps.setName(rs.getString(5).trim());
						   ps.setDescription(rs.getString(6));
						   data.setPrivilegeSet(ps);
						   listOfACLData.addElement(data);
					   }
					con.commit();
					return (dkCollection) listOfACLData;

					// Builds the ACL from columns 1-3 and adds one domain per matching row from
					// columns 5-7. No entries are attached.
					case RETRIEVE_EMPTY_ACL_BY_ID:
						DKAccessControlListFed aclWithDomains = null;

					  // convert the normalized resultset to hierarchical obj
					  while (rs.next()) {
						 if (rs.getInt(1) == aclID) {
								if (aclWithDomains == null) {
								   aclWithDomains = new DKAccessControlListFed(_ds);
								   aclWithDomains.setID(rs.getInt(1));
								   aclWithDomains.setName(rs.getString(2).trim());
								   aclWithDomains.setDescription(rs.getString(3));
								}
								String domainname = rs.getString(6).trim();
								dkAbstractAdminDomainDef dAdminDomainDef = new DKAdminDomainDefFed(_ds);
								dAdminDomainDef.setID(rs.getInt(5));
								dAdminDomainDef.setName(domainname);
								dAdminDomainDef.setDescription(rs.getString(7));
								aclWithDomains.getAdminDomains().addElement(dAdminDomainDef);

						 }
					   }
					con.commit();
					return aclWithDomains;

					// Columns 1-3 hold the ACL, 4-8 the entry and 10-12 the domain. Domains are
					// deduplicated by trimmed name; an entry is added for every row.
					case RETRIEVE_BY_ID:
						DKAccessControlListFed acl = null;
						Hashtable domainsByName = new Hashtable();
						while (rs.next()) {
							if (acl == null) {
								acl = new DKAccessControlListFed(_ds);
								acl.setID(rs.getInt(1));
								acl.setName(rs.getString(2).trim());
								acl.setDescription(rs.getString(3));
							}
							String domainname = rs.getString(11).trim();
							if (domainsByName.get(domainname) == null) {
								dkAbstractAdminDomainDef dAdminDomainDef = new DKAdminDomainDefFed(_ds);
								dAdminDomainDef.setID(rs.getInt(10));
								dAdminDomainDef.setName(domainname);
								dAdminDomainDef.setDescription(rs.getString(12));
								domainsByName.put(domainname, dAdminDomainDef);
							}
							DKACLData data = new DKACLData();
							data.setUserGroupName(rs.getString(8));
							data.setPatronType(rs.getShort(7));
							DKPrivilegeSetFed ps = new DKPrivilegeSetFed(_ds);
							ps.setID(rs.getInt(4));
							ps.setName(rs.getString(5).trim());
							ps.setDescription(rs.getString(6));
							data.setPrivilegeSet(ps);
							acl.addACLData(data);
						}
						DKSequentialCollection aclDomains = new DKSequentialCollection();
						Enumeration en = domainsByName.elements();
						while (en.hasMoreElements()) {
							aclDomains.addElement((DKAdminDomainDefFed)en.nextElement());
						}
						if (acl != null) {
							acl.setAdminDomains(aclDomains);
						}
						con.commit();
						return acl;

					case RETRIEVE_NLS:
				 	Vector nlsKeywords = new Vector();
				 	while (rs.next()) {
						DKNLSKeywordDefICM theKeyword = new DKNLSKeywordDefICM(_ds);
						theKeyword.setName(rs.getString(2).trim());
						theKeyword.setDescription(rs.getString(3));
						theKeyword.setCode(rs.getInt(1));
						nlsKeywords.addElement(theKeyword);
				 	}
				 	con.commit();
				 	return nlsKeywords;

					case RETRIEVE_ID_BY_NAME:
					 int aclIDByName  = -1;
					  while(rs.next()) {
						 if (rs.getString(2).trim().equals(aclName)) {
							aclIDByName  = rs.getInt(1);
							break;
						 }
					  }
					con.commit();
					return (Integer)new Integer(aclIDByName);

					case RETRIEVE_NAME_BY_ID:
					 String nameByID  =  null;
					  if(rs.next()) {
						nameByID = rs.getString(2).trim();
					  }
					con.commit();
					return nameByID;

					// Grouped by trimmed ACL name. Domains here are built as DKAdminDomainDefFed,
					// as in the other modes.
					case LIST_ACL_DOMAIN:
					 Hashtable acls = new Hashtable();

					  while (rs.next()) {
						 String name = rs.getString(2).trim();
						 DKAccessControlListFed acl_hash = (DKAccessControlListFed)acls.get(name);
						 if (acl_hash == null) {
									acl_hash = new DKAccessControlListFed(_ds);
									acl_hash.setID(rs.getInt(1));
									acl_hash.setName(name);
									acl_hash.setDescription(rs.getString(3));
									acls.put(name, acl_hash);
						 }

							String domainname = rs.getString(6).trim();
							dkAbstractAdminDomainDef dAdminDomainDef = new DKAdminDomainDefFed(_ds);
							dAdminDomainDef.setID(rs.getInt(5));
							dAdminDomainDef.setName(domainname);
							dAdminDomainDef.setDescription(rs.getString(7));
							acl_hash.getAdminDomains().addElement(dAdminDomainDef);
						  }
					con.commit();
					return acls;

					default:
					} // end switch
		   } // end if
		} catch (Exception e) {
				// Rolls back and returns the connection. The finally then sees con as null.
				if (con != null) {
					con.rollback();
					// Before we can reset con to null, we need to return the con to datastore
					_ds.returnConnection();
					con = null;
				}
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
		} finally {
				try {
					if (listProc != null)
						listProc.close();
					if (rs != null)
						rs.close();
					if (con != null)
						{
							_ds.returnConnection();
							con = null;
						}
				} catch (Exception ignored) {
				}
		}
	  	logger.trace("- listACLs");
		return null;
	}

	/**
	 * Linear scan with exact, case-sensitive match.
	 */
	private boolean isNew(String aName, Vector listOfNames) throws java.lang.Exception {
		int length = listOfNames.size();
		for (int i = 0; i < length; i++) {
			if (aName.equals((String)listOfNames.elementAt(i))) {
					return false;
			}
		}
		return true;
	}

	private boolean isNew(int anID, Vector listOfIDs) throws java.lang.Exception {
		int length = listOfIDs.size();
		for (int i = 0; i < length; i++) {
			if (anID == ((Integer)listOfIDs.elementAt(i)).intValue()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This returns the name of the entity whose id is specified as a parameter. What kind of
	 * entity is specified as an input parameter.
	 *
	 * @param actionCode The class of the entity
	 * @param id the id of the entity
	 */
	public  String retrieveName(short actionCode, long id) throws DKException, java.lang.Exception
	{
		// Dispatches on the class constants. Any other value returns null. Admin domain names come
		// from the PAdminDomainsMgmt extension.
		Connection con = null;
		try {
			      String name = null;
			      con = _ds.getConnection();

				  if (actionCode == ICM_NLS_PRIV_CLASS) {

						name = (String)listOrRetrievePrivileges("", RETRIEVE_NAME_BY_ID, id, 0);
						con.commit();
						return name;
				  }
				  else if (actionCode == ICM_NLS_PRIVSET_CLASS) {

						name =  (String)listOrRetrievePrivilegeSets("", RETRIEVE_NAME_BY_ID, id, 0);
						con.commit();
						return name;
				  }
				  else if (actionCode == ICM_NLS_PRIVGRP_CLASS) {
						name = (String)listOrRetrievePrivilegeGroups("", RETRIEVE_NAME_BY_ID, id);
						con.commit();
						return name;
					} else if (actionCode == ICM_NLS_ACL_CLASS) {
			 			name = (String)listOrRetrieveACLs("", RETRIEVE_NAME_BY_ID, id, 0);
						con.commit();
						return name;
					  }
					  else if(actionCode == ICM_NLS_ADMINDOMAIN_CLASS) {
 						name = ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveName((int)id);
						con.commit();
						return name;
					  }


			  return null;
		   } catch (Exception e) {
			    con.rollback();
			    if (e instanceof DKException) {
				    throw e;
			    } else {
				  logger.error(PDKLogUtil.format_msg_exception(e));
				  throw new DKException(e.getMessage());
				}
		   } finally {
			if (con != null) {
			    _ds.returnConnection();
				con = null;
			}
		}
	}

	/**
	 * This returns the ID of the entity whose name is specified as a parameter. What kind of
	 * entity is specified as an input parameter.
	 *
	 * @param actionCode The class of the entity
	 * @param name the name of the entity
	 */
	public  long retrieveID(short actionCode, String name) throws DKException, java.lang.Exception
	{
		// Returns -1 for an unknown class or an unknown name.
		Connection con = _ds.getConnection();
					  int privID = -1;
		int acID = -1;

				  try {
					 if (actionCode == ICM_NLS_PRIV_CLASS) {
						privID = ((Integer)listOrRetrievePrivileges(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
						con.commit();
						return privID;
					  }
					  else if (actionCode == ICM_NLS_PRIVSET_CLASS) {
						privID = ((Integer)listOrRetrievePrivilegeSets(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
						con.commit();
						return privID;
					  }
					else if (actionCode == ICM_NLS_PRIVGRP_CLASS) {
						privID = ((Integer)listOrRetrievePrivilegeGroups(name, RETRIEVE_ID_BY_NAME, -1)).intValue();
						con.commit();
						return privID;
					  } else if (actionCode == ICM_NLS_ACL_CLASS) {
						acID = ((Integer)listOrRetrieveACLs(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
						con.commit();
						return acID;
					  }
					  else if (actionCode == ICM_NLS_ADMINDOMAIN_CLASS) {
						int id = ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveID(name);
						con.commit();
						return id;
					  }
					  return -1;
				} catch (Exception e) {
					con.rollback();
					if (e instanceof DKException) {
						throw e;
					} else {
						logger.error(PDKLogUtil.format_msg_exception(e));
						throw new DKException(e.getMessage());
					}
				} finally {
					if (con != null) {
						_ds.returnConnection();
						con = null;
				  }
			}
	}

	/**
	 * Returns keyword lists whose code is the ID, for findId. Returns null for admin domains or
	 * any other class.
	 */
	public  Vector retrieveID(short actionCode) throws DKException, java.lang.Exception
	{
		Connection con = _ds.getConnection();
					  Vector privIDs;

				  try {
					 if (actionCode == ICM_NLS_PRIV_CLASS) {
						privIDs = (Vector) listOrRetrievePrivileges("", RETRIEVE_NLS, -1, 0);
						con.commit();
						return privIDs;
					  }
					  else if (actionCode == ICM_NLS_PRIVSET_CLASS) {
						privIDs = (Vector)listOrRetrievePrivilegeSets("", RETRIEVE_NLS, -1, 0);
						con.commit();
						return privIDs;
					  }
					  else if (actionCode == ICM_NLS_PRIVGRP_CLASS) {
						privIDs = (Vector)listOrRetrievePrivilegeGroups("", RETRIEVE_NLS, -1);
						con.commit();
						return privIDs;
					  } else if (actionCode == ICM_NLS_ACL_CLASS) {
						privIDs = (Vector)listOrRetrieveACLs("", RETRIEVE_NLS, -1, 0);
						con.commit();
						return privIDs;
					  }
					  return null;
				} catch (Exception e) {
					con.rollback();
					if (e instanceof DKException) {
						throw e;
					} else {
						logger.error(PDKLogUtil.format_msg_exception(e));
						throw new DKException(e.getMessage());
					}
				} finally {
					if (con != null) {
						_ds.returnConnection();
						con = null;
				  }
			}
	}

	/**
	 * Returns the first exact, case-sensitive name match, or -1 when absent. vector must be
	 * non-null.
	 */
	private int findId(Vector vector, String name)  {
		int length = vector.size();
		DKNLSKeywordDefICM nls;
		for (int i = 0; i < length; i++) {
			nls = (DKNLSKeywordDefICM)vector.elementAt(i);
			if (name.equals(nls.getName())) {
				return nls.getCode();
			}
		}
		return -1;
	}

	/**
	 * Maps each admin domain ID (Integer) to a Vector of ACL IDs held as Strings, in row order,
	 * with duplicates kept. An empty table means no rows.
	 */
	public Hashtable listCompiledACL(java.lang.String userName) throws DKException, java.lang.Exception
	{
			Hashtable allAccessPrivilege = new Hashtable();
			_fedHandle.languageCode();
		String listACLSP = "ICMLISTCOMPILEDACL";
			CallableStatement cs      = null;
			Connection        con     = null;
			ResultSet rs = null;
			logger.trace("+ listCompiledACL: userName = " + userName);
			String sql = "Call " + listACLSP + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
			con = _ds.getConnection();
			cs = con.prepareCall(sql);
			PSpParmICM spParm = new PSpParmICM(cs, _fedHandle, true);
			cs.setString(10, userName);
			cs.setShort(11, (short)1);
			spParm.store((short)136,(int)-1);
			spParm.setLobParameters(12);
			try {
					boolean       	executeResult = cs.execute();
					spParm.setReturnCodes();
					// Process the error code from stored proc.
					if ((spParm.returnCode() == 0)) {
					} else {
			       	  	String DKSqlStateFromJDO = spParm.getState();
					  	String errMsg = PUtilFed.makeFedSPError(2654,
									 spParm.returnCode());
			   			throw new DKException(errMsg, 2654, DKSqlStateFromJDO, spParm.returnCode());
					}
					// If ICM SP returns any resultset.
					int numCols = 0;
					Vector acids = null;
					if (executeResult) {
							rs = cs.getResultSet();
					       	ResultSetMetaData  metaData = rs.getMetaData();
		       				numCols = metaData.getColumnCount();
							 while(rs.next()) {
								int admindomainID = rs.getInt(2);
								 int accessControlListID = rs.getInt(3);
								acids = (Vector)allAccessPrivilege.get(new Integer(admindomainID));
								if (acids == null) {
									acids = new Vector();
									allAccessPrivilege.put(new Integer(admindomainID), acids);
								}
								acids.addElement(String.valueOf(accessControlListID));
							 }
					}
					con.commit();
			} catch (Exception e) {
				con.rollback();
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				try {
					if (cs != null)
						cs.close();
					if (rs != null)
						rs.close();
					if (con != null)
					  {
						  _ds.returnConnection();
						  con = null;
					  }
				} catch (Exception ignored) {
				}
			}
				return allAccessPrivilege;
	}


	/**
	 * One-way; nothing resets it. Either flag turns off the workflow user sync in
	 * updatePrivilegeSet and the commit at its end.
	 */
	public void callByCS() {
		fCallByCS = true;
	}

	public void callByClient() {
		fCallByClient = true;
	}

	public void remoteCommit()
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Commits the datastore connection and hands it back; remoteRollback is its counterpart.
		Connection con = _ds.getConnection();
		con.commit();
		con = null;
		_ds.returnConnection();
	}

	public void remoteRollback()
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		Connection con = _ds.getConnection();
		con.rollback();
		con = null;
		_ds.returnConnection();
	}

}
