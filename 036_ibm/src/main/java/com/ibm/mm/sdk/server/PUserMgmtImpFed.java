/*
 * Manages the users, user groups, workflow persons and roles, and per-server credential mappings
 * of a federated datastore. It works through stored procedures and plain SQL, on connections
 * borrowed from _ds. Users and groups are read with ICMLISTUSER, ICMLISTGROUP and related
 * procedures and written with ICMDEFINEUSER and ICMDEFINEGROUP. _userTable, _groupTable and the
 * saveUser/saveGroup snapshots keep what was last read, so an update can diff the old membership
 * against the new one. When bit 2 of the FAOPTIONS control value is set and neither callByCS nor
 * callByClient has been called, the user and group add, update and delete methods mirror the
 * change into workflow definitions: they export the full definition text, parse it and import
 * generated statements. Those write methods hand their connection back with true on success or
 * false on failure, unless client/CS mode parks it in _con for remoteCommit or remoteRollback.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import java.sql.Date;
import java.util.Calendar;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKGroupMapDataFed;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Statement;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.StringTokenizer;
/**
 * This class provides functions for user management.
 */

public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed,
		DKMessageIdFed {

	/**
	 * The federated datastore every operation goes through: it lends and takes back connections,
	 * resolves the helper extensions by name and supplies the logged-on user name.
	 */
	private DKDatastoreFed _ds = null;
	/**
	 * Returned by getName and replaced by setName; the constructor sets it to the same text again
	 * at its end.
	 */
	private String _extName = "PUserMgmtFed";
	/**
	 * Handle of the DSFED connection. Every PSpParmICM is built on it, and it supplies the library
	 * server version, the language code and the database type code.
	 */
	private PConnectHandleICM _fedHandle;
	/**
	 * DEBUG1 and DEBUG2 only guard System.out tracing; both start false and nothing in this class
	 * sets them.
	 */
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	/**
	 * Logged-on user name, kept upper-cased. addOwnMapUser and updateOwnMapUser write it into
	 * FAUSERMAP rows, and it reaches workflow descriptions and group domain defaults through
	 * getUserName.
	 */
	private String _userName = "";

	/**
	 * Set by callByCS or callByClient and never cleared. While either is true, the write methods
	 * skip workflow mirroring and park their connection in _con until remoteCommit or
	 * remoteRollback.
	 */
	private boolean fCallByCS = false;
	private boolean fCallByClient = false;
	/**
	 * Full library server version text, read once in the constructor; listUsersInGroup compares
	 * its first three characters with "8.2" and "8.3".
	 */
	private String currentLSVersion = null;
	private boolean lsVer8209OrHigher = false;

	private boolean lsVer8301OrHigher = false;
	/**
	 * System password duration, refreshed by getSysPswdDurationTime before each user add or
	 * update; getPswdExpireTime adds it to today when a user's expiry value is -2.
	 */
	private short pswdDurTime = 0;

	// userTable is full user table
	public java.util.Hashtable _userTable = new java.util.Hashtable();

	/**
	 * Cache of group definitions keyed by the upper-cased, trimmed name. listUserGroupDefs and
	 * retrieveUserGroupDef fill it and the write methods edit it; retrieveUserGroupDef answers
	 * from it before asking the server.
	 */
	private java.util.Hashtable _groupTable = new java.util.Hashtable();

	/**
	 * Each instance keeps its own copy. updateUserDef reads it as the last known state of a
	 * user and writes it back to the cache on failure.
	 */
	private DKUserDataFed saveUser = null;

	/**
	 * Connection parked by a write method in client or CS mode; remoteCommit or remoteRollback
	 * hands it back and clears the field.
	 */
	private java.sql.Connection _con = null;

	/**
	 * Create a new instance of PUserMgmtImpFed.
	 * 
	 * @param ds
	 *            main class for accessing the connection
	 */

	public PUserMgmtImpFed(dkDatastore ds) throws Exception {

		// This cast runs before the try, so a dkDatastore that is not a DKDatastoreFed escapes as
		// a raw ClassCastException rather than a DKException.
		_ds = (DKDatastoreFed) ds;
		try {
			// The DSFED handle has to be in place first, because the version checks and
			// getLSVersion below read from it.
			_fedHandle = (PConnectHandleICM) _ds.handle("DSFED").handle();
			// Both version flags are computed once per instance, so a library server upgrade is
			// not seen by an instance that already exists.
			lsVer8209OrHigher = isLSVersionEqualtoOrAbove(_fedHandle, 8, 2, 0,
					900);
			lsVer8301OrHigher = isLSVersionEqualtoOrAbove(_fedHandle, 8, 3, 0,
					100);

			currentLSVersion = _fedHandle.getLSVersion();

			// Upper-cased here and in setUserName, so comparisons and FAUSERMAP rows use one case.
			_userName = ds.userName().toUpperCase();
		} catch (DKException e) {
			// A DKException passes through unchanged; any other exception is logged and rethrown
			// as a DKException carrying only its message. Many methods below repeat this pattern.
			throw e;
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		_extName = "PUserMgmtFed";
	}

	public String getName() throws Exception {
		return _extName;
	}

	public void setName(String name) throws Exception {
		_extName = name;
	}

	/**
	 * This method sets name of current logon user.
	 * 
	 * @param userName
	 *            name of current logon user
	 */
	public void setUserName(String userName) throws Exception {
		// The name is upper-cased but not trimmed; a null argument throws NullPointerException.
		_userName = userName.toUpperCase();
	}

	/**
	 * This method returns name of current logon user
	 * 
	 * @return name of current logon user
	 */
	public String getUserName() throws Exception {
		return _userName;
	}

	/**
	 * This method returns a collection of user definitions for all users.
	 * 
	 * @return a collection of user definitions for all users
	 */

	public dkCollection listUserDefs() throws DKException, Exception {

		dkIterator iter = null;
		dkCollection users = null;
		DKUserDataFed u = null;

		// Flag 1 asks listOrRetrieveUsers for full DKUserDataFed objects of every user: no domain
		// or user filter, and a count of -1.
		users = (DKSequentialCollection) listOrRetrieveUsers(null, null, -1,
				(short) 1);
		iter = users.createIterator();

		// A full listing replaces the cache rather than merging into it, so users removed on the
		// server drop out of _userTable.
		if (_userTable != null) {
			_userTable.clear();
		} else {
			_userTable = new java.util.Hashtable();
		}

		while (iter.more()) {
			u = (DKUserDataFed) iter.next();
			// Keys are upper-cased and trimmed, the form saveToUserTable and retrieveUserDef use,
			// so later lookups find these entries. These entries are built without the
			// listGroupsForUser call that retrieveUserDef makes on a miss.
			_userTable.put(u.getName().toUpperCase().trim(), u);
		}
		return users;
	}

	/**
	 * This method returns a collection of user definitions for a specific
	 * group.
	 * 
	 * @param groupName
	 *            the name of a group
	 * @return a collection of user definitions for a specific group
	 */
	public dkCollection listUserDefs(String groupName) throws DKException,
			Exception {

		dkIterator iter = null;
		int groupId = -1;
		dkCollection users = null;
		DKUserDataFed u = null;

		// retrieve group Id
		groupId = retrieveID((short) 17, groupName);
		// The group name was resolved through retrieveID with type 17, the lookup this class also
		// uses for domain names. A result of -1 means the name was not found and is reported as
		// DKNotExistException 2655.
		if (groupId == -1) {
			String errorMsg = PUtilFed.makeErrorMsg(2655, groupName);
			throw new DKNotExistException(errorMsg, 2655);
		}

		// The resolved id goes in the count position of listOrRetrieveUsers, which binds it as
		// ICMLISTUSER's first procedure input at index 10.
		users = (DKSequentialCollection) listOrRetrieveUsers(null, null,
				groupId, (short) 1);
		if (_userTable == null) {
			_userTable = new java.util.Hashtable();
		}

		iter = users.createIterator();

		while (iter.more()) {
			u = (DKUserDataFed) iter.next();

			// Unlike the unfiltered overload, this one merges: entries for these users are
			// replaced and every other cached user is kept.
			if (_userTable.containsKey(u.getName().toUpperCase().trim())) {
				_userTable.remove(u.getName().toUpperCase().trim());
			}
			_userTable.put(u.getName().toUpperCase().trim(), u);
		}

		return users;
	}

	/**
	 * Returns an array with user IDs. If the parameter refresh is set to true,
	 * the method reads the user IDs out of the library server. If the parameter
	 * is not set, the method returns the contents from a cache.
	 * 
	 * @param refresh
	 *            if set to true, the method fetches the user IDs from the
	 *            library server
	 * @return String array with user IDs
	 */
	public String[] listUserIds(int domainId, boolean refresh)
			throws DKException, Exception {

		// domainId reaches listAllUserIds as its row count and refresh as its new-listing flag. So
		// -1 ends a paged listing and yields null, and a positive value returns at most that many
		// ids per call.
		dkCollection users = (DKSequentialCollection) listAllUserIds(domainId,
				refresh);

		String[] ret = null;
		// Null from listAllUserIds, which comes from the -1 case, is passed on as a null array.
		if (users != null) {
			ret = new String[users.cardinality()];
			dkIterator iter = users.createIterator();
			int i = 0;
			while (iter.more()) {
				ret[i] = (String) iter.next();
				i++;
			}
		}
		return ret;
	}

	/**
	 * This method returns user IDs. The information is retrieved from the
	 * library server.
	 * 
	 * @return String array of user IDs
	 */

	public String[] listUserIds() throws DKException, Exception {

		dkCollection users = null;

		// Flag 3 returns only the trimmed user id strings, with no filter.
		users = (DKSequentialCollection) listOrRetrieveUsers(null, null, -1,
				(short) 3);

		// The array is sized from cardinality, so an empty listing gives an empty array; the group
		// overload below returns null instead.
		String[] ret = new String[users.cardinality()];
		dkIterator iter = users.createIterator();

		int i = 0;
		while (iter.more()) {
			ret[i] = (String) iter.next();
			i++;
		}
		return ret;
	}

	/**
	 * This method returns a String array with user IDs.
	 * 
	 * @param groupName
	 *            the name of a group
	 * @return String array with user IDs that belong to an object of the
	 *         type dkUserGroupDef, or null if there are none
	 */

	public String[] listUserIds(String groupName) throws DKException, Exception {
		dkCollection users = null;
		int groupId = -1;

		// retrieve group Id
		groupId = retrieveID((short) 17, groupName);
		// Resolved with the same type-17 lookup as listUserDefs(String); an unknown name raises
		// DKNotExistException 2655 before the server is asked for users.
		if (groupId == -1) {

			String errorMsg = PUtilFed.makeErrorMsg(2655, groupName);
			throw new DKNotExistException(errorMsg, 2655);
		}

		users = (DKSequentialCollection) listOrRetrieveUsers(null, null,
				groupId, (short) 3);

		// An empty membership returns null rather than an empty array, so callers must check for
		// null.
		if (users.cardinality() == 0) {
			return null;
		} else {
			String[] ret = new String[users.cardinality()];
			dkIterator iter = users.createIterator();

			int i = 0;
			while (iter.more()) {
				ret[i] = (String) iter.next();
				i++;
			}
			return ret;
		}
	}

	/**
	 * This method returns a Vector with user Ids and descriptions.
	 * 
	 * @param domainName
	 *            domain name
	 * @return a Vector with user Ids and descriptions
	 */

	public Vector listUserIdDomainDesc(String domainName) throws DKException,
			Exception {

		Vector userIds = new Vector();
		// "-1" means no domain filter; any other value is bound as ICMLISTUSER's domain filter at
		// index 13. A null domainName throws NullPointerException here.
		if (domainName.equalsIgnoreCase("-1")) {
			// Flag 5 returns a Vector of String[5] rows whose element 2 already holds the domain
			// name instead of the id.
			userIds = (Vector) listOrRetrieveUsers(null, null, -1, (short) 5);
		} else {
			userIds = (Vector) listOrRetrieveUsers(domainName, null, -1,
					(short) 5);
		}
		return userIds;
	}

	/**
	 * This method returns the name of a user and the description,domain name of
	 * the user belong to an object of the type dkUserDef.
	 * 
	 * @return a Vector with user Ids and descriptions
	 */
	public Vector listUserIdDomainDesc() throws DKException, Exception {

		Vector userIds = new Vector();
		userIds = (Vector) listOrRetrieveUsers(null, null, -1, (short) 5);
		return userIds;
	}

	/**
	 * This method provides for adding a User definition to the Library Server.
	 * 
	 * @param usr
	 *            user definition
	 */

	public void addUserDef(DKUserDataFed usr) throws DKAlreadyExistException,
			DKException, Exception {

		logger.trace("In PUserMgmtImpFed + addUserDef()");

		// A null or empty description defaults to the user name before anything is validated or
		// sent.
		String desc = usr.getDescription();
		if (desc == null || desc.equals(""))
			usr.setDescription(usr.getName());
		// The groups on usr are the groups the new user joins; each one gets a membership call
		// below.
		Vector vUserGroups = usr.getGroups();

		// One-element list holding only the new user. It is swapped into each group for the
		// membership call, so ICMDEFINEGROUP is sent just this user's name.
		Vector vKidUsers = new Vector();
		vKidUsers.addElement(usr);

		// special check, validate pswd, domains
		validatePswd(usr, (short) 1);

		// special check, validate pswd, domains
		validateDomains(usr, 1);
		// Refreshed before defineUser so getPswdExpireTime works from the current system duration
		// when the user's expiry is -2.
		pswdDurTime = getSysPswdDurationTime();

		java.sql.Connection conn = null;
		// Taken before the definitions are written. It is handed back once: with true after the
		// workflow step, or with false from the catch.
		conn = _ds.getConnection();

		try {
			// look for if the box has workflow system
			boolean wfAdmin = false;
			int _iControlFlag = 0;

			if (!fCallByCS && !fCallByClient) { // workflow is handled only when
												// not called by CS or client
				_iControlFlag = getControlFlag();
				// The control value is read only outside client/CS mode. Bit 2 decides both the
				// administrator check here and the workflow calls after the definitions are
				// written.
				if ((_iControlFlag & 2) > 0) {
					// Decided before defineUser: a privilege set holding WFSuperWorkFlowPriv makes
					// the workflow person an administrator.
					wfAdmin = isWFAdmin(usr);
				}
			}

			// Action 1 inserts the user through ICMDEFINEUSER. Return codes 7010 and 7067 surface
			// as DKAlreadyExistException 2613, and 7023 as DKAlreadyExistException 2660.
			defineUser(usr, (short) 1);

			for (int i = 0; i < vUserGroups.size(); i++) {
				DKUserGroupDataFed group = (DKUserGroupDataFed) vUserGroups
						.elementAt(i);

				Vector groupUsers = group.getUsers();

				// v1 becomes the group's full membership after the join: a fresh vector holding
				// the existing members plus this user. It replaces the single-user list once the
				// server call is done.
				Vector v1 = new Vector();
				// save current users in the group
				int currUserSize = groupUsers.size();
				for (int j = 0; j < currUserSize; j++) {
					v1.addElement(groupUsers.elementAt(j));
				}
				v1.addElement(usr); // add current user to this group
				// The group holds only the new user during defineUserGroup, because command 1
				// sends every listed user name to ICMDEFINEGROUP.
				group.setUsers(vKidUsers);
				defineUserGroup(group, (short) 1);
				group.setUsers(v1);
				// The cached group keeps the full membership, so retrieveUserGroupDef returns it
				// including the new user.
				saveToGroupTable(group.getName(), group);
			}

			// In client or CS mode the connection is parked in _con and this method does not
			// finish it; remoteCommit or remoteRollback must follow.
			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				// The workflow person is added, then each joined group's role is dropped and
				// recreated, so its related persons come from the full membership now held by the
				// group.
				if ((_iControlFlag & 2) > 0) {
					addWFUser(usr, wfAdmin);

					for (int i = 0; i < vUserGroups.size(); i++) {
						DKUserGroupDataFed group = (DKUserGroupDataFed) vUserGroups
								.elementAt(i);
						// removeWFRole throws DKNotExistException 2486 when the exported
						// definitions hold no role of that name, so each joined group needs an
						// existing role at this point.
						removeWFRole(group.getName());
						addWFRole(group);
					}
				}

				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			// The cache takes the new user only after the server and workflow steps succeed, so a
			// failure leaves _userTable as it was.
			saveToUserTable(usr.getName(), usr);
			if (DEBUG2)
				System.out.println("add to userTable " + usr.getName().toUpperCase().trim());

		} catch (Exception e) {
			// Any failure returns the connection with false and is rethrown, wrapped in a
			// DKException unless it already is one.
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
		logger.trace("- addUserDef()");
	}

	/**
	 * This method provides support for updating a user definition in the
	 * Library Server.
	 * 
	 * @param usr
	 *            user definition
	 */
	public void updateUserDef(DKUserDataFed usr) throws DKNotExistException,
			DKException, Exception {
		int i = 0;
		logger.trace("In PUserMgmtImpFed + updateUserDef()");
		// A null or empty description defaults to the user name, as on add.
		String desc = usr.getDescription();
		if (desc == null || desc.equals(""))
			usr.setDescription(usr.getName());

		// usr.getGroups() is the wanted membership; it is diffed below against the current groups
		// to find groups to leave, to keep and to join.
		Vector vUserSelectGroups = usr.getGroups();

		dkCollection oldGroups = null;
		Vector vOldGroups = new Vector();
		// v0 gathers groups to leave, v1 groups kept, v2 groups to join; vKidUsers is the
		// single-user list sent with each membership call.
		Vector v0 = new Vector();
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		Vector vKidUsers = new Vector();

		dkIterator iter = null;

		// saveUser is this instance's last retrieved user. When it holds the same user, trimmed and
		// compared without case, its groups are taken as the old groups and the server is not
		// queried.
		if (saveUser != null
				&& saveUser.getName().trim().equalsIgnoreCase(
						usr.getName().trim())) {
			vOldGroups = saveUser.getGroups();
		} else {
			// Otherwise the current groups come from ICMLISTGRPFORUSER as DKUserGroupDataFed
			// objects, and a null result is treated as no groups.
			oldGroups = listGroupsForUser(usr.getName(), false);
			if (oldGroups == null) {
				oldGroups = new DKSequentialCollection();
			}
			iter = oldGroups.createIterator();
			while (iter.more()) // get old groups from db
			{
				vOldGroups.addElement((DKUserGroupDataFed) iter.next());
			}
			if (DEBUG2)
				System.out.println(" *****************   get old groups in user ");
		}
		vKidUsers.addElement(usr);

		// special check, validate pswd, domains
		String savePwd = validatePswd(usr, (short) 2);

		// special check, validate pswd, domains
		validateDomains(usr, 2);
		// By here validatePswd has loaded saveUser when needed and may have blanked usr's password
		// because it matched the stored one. savePwd holds the value as it was passed in.
		pswdDurTime = getSysPswdDurationTime();

		// Maps the trimmed name of each left group to its remaining members; filled in the leave
		// loop and read by the workflow and cache steps.
		Hashtable htRmUsersInGroup = new Hashtable();

		// Worked example: current groups A, B and ICMPUBLC with wanted groups B and C give v0 =
		// {A}, v1 = {B} and v2 = {C}. Group names match ignoring case, and ICMPUBLC is never put
		// in v0, so this method never takes a user out of it.
		for (i = 0; i < vOldGroups.size(); i++) {
			DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) vOldGroups
					.elementAt(i);
			boolean bExist = false;
			for (int j = 0; j < vUserSelectGroups.size(); j++) {
				// for each old group, run the following to see if need tp
				// remove or not
				DKUserGroupDataFed selectGroup = (DKUserGroupDataFed) vUserSelectGroups
						.elementAt(j);

				if (DEBUG1)
					System.out.println("**** the new select group "
							+ selectGroup.getName() + oldGroup.getName() + j);
				if (oldGroup.getName().equalsIgnoreCase(selectGroup.getName())) {
					bExist = true;
					v1.addElement(oldGroup);
					break;
				}
			}
			if (!bExist) {
				// remove current user from this group
				if (!oldGroup.getName().equalsIgnoreCase("ICMPUBLC"))
					v0.addElement(oldGroup);
			}
		}

		// Maps each joined group's name, as given, to its membership after the join; the workflow
		// roles and the group cache are rebuilt from it.
		Hashtable htAddUsersInGroup = new Hashtable();
		for (i = 0; i < vUserSelectGroups.size(); i++) {

			DKUserGroupDataFed selectGroup = (DKUserGroupDataFed) vUserSelectGroups
					.elementAt(i);
			boolean bExist = false;

			for (int j = 0; j < vOldGroups.size(); j++) {
				DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) vOldGroups
						.elementAt(j);
				if (oldGroup.getName().equalsIgnoreCase(selectGroup.getName())) {
					bExist = true;
					break;
				}
			}

			if (!bExist) {
				v2.addElement(selectGroup);
			}
		}

		java.sql.Connection conn = null;
		conn = _ds.getConnection();

		try {
			// look for if the box has workflow system
			boolean wfAdmin = false;
			int _iControlFlag = 0;

			if (!fCallByCS && !fCallByClient) { // workflow is handled only when
												// not called by CS or client
				_iControlFlag = getControlFlag();
				if ((_iControlFlag & 2) > 0) {
					wfAdmin = isWFAdmin(usr);
				}
			}

			// Action 2 updates the user. On failure defineUser itself puts saveUser back into the
			// user cache before throwing.
			defineUser(usr, (short) 2);

			// validatePswd blanks userPWD when it equals the stored password. The saved value is
			// put back after the call, so the object and the cache still hold it.
			if (!usr.isSysPswd() && usr.getUserPWD().equals(""))
				usr.setUserPWD(savePwd);

			// To leave a group, the group is reloaded through retrieveUserGroupDef to get its full
			// membership, and this user is taken out of that copy for the cache and the role.
			// ICMDEFINEGROUP then gets command 3 with only this user listed.
			for (i = 0; i < v0.size(); i++) {
				DKUserGroupDataFed group = (DKUserGroupDataFed) v0.elementAt(i);

				if (DEBUG2)
					System.out.println(" process remove user from group"
							+ group.getUsers().size() + "user group name = "
							+ group.getName());

				// get the group info from lib server, because the user to be
				// deleted in the client may not full info
				DKUserGroupDataFed group1 = new DKUserGroupDataFed();
				// get the group users from removeGroup
				group1 = retrieveUserGroupDef(group
						.getName());

				Vector vUserInGr1 = group1.getUsers();

				if (DEBUG2)
					System.out.println("the group to be remove from user "
							+ group1.getName() + " the user in this group size="
							+ group1.getUsers().size());

				int currSize = vUserInGr1.size();
				// User names match exactly here, case included, and only the first match is
				// removed.
				for (int z = 0; z < currSize; z++) {
					dkUserDef user1 = (dkUserDef) vUserInGr1.elementAt(z);
					if (user1.getName().equals(usr.getName())) {
						vUserInGr1.removeElement(user1);
						break;
					}
				}
				Vector v1UInGr1 = new Vector();
				for (int b = 0; b < vUserInGr1.size(); b++) {
					v1UInGr1.addElement((dkUserDef) vUserInGr1.elementAt(b));
				}

				if (DEBUG2)
					System.out
							.println("the user vector size for this remove group "
									+ v1UInGr1.size()
									+ " v= "
									+ vUserInGr1.size());
				// Remaining members are keyed by the trimmed group name; if the same group comes
				// up twice, the later entry replaces the earlier one.
				if (htRmUsersInGroup.containsKey(group1.getName().trim())) {
					htRmUsersInGroup.remove(group1.getName().trim());
				}
				htRmUsersInGroup.put(group1.getName().trim(), v1UInGr1);

				// Description and domain come from the server copy, so the command-3 call sends
				// the group's stored values rather than those on the client object.
				group.setDescription(group1.getDescription());
				group.setDomainId(group1.getDomainId());
				group.setDomainName(group1.getDomainName());
				group.setUsers(vKidUsers);
				defineUserGroup(group, (short) 3);
			}

			for (i = 0; i < v2.size(); i++) {
				// isert user into v2 groups, get the group info from lib
				// server, because the user to be updated in the client may not
				// full info

				DKUserGroupDataFed group1 = null;
				DKUserGroupDataFed group = (DKUserGroupDataFed) v2.elementAt(i);
				group1 = retrieveUserGroupDef(group
						.getName());
				if (DEBUG2)
					System.out
							.println(" process add user to group and retrieve it , groupName= "
									+ group.getName()
									+ "user's size = "
									+ group1.getUsers().size());

				Vector vUserInAddGr = group1.getUsers();
				Vector v1UInAddGr = new Vector();
				for (int r = 0; r < vUserInAddGr.size(); r++) {
					v1UInAddGr.addElement((dkUserDef) vUserInAddGr.elementAt(r));
				}

				// Membership after the join: the members the server holds plus this user.
				v1UInAddGr.addElement(usr);

				htAddUsersInGroup.put(group.getName(), v1UInAddGr);

				group.setDescription(group1.getDescription());
				group.setDomainId(group1.getDomainId());
				group.setDomainName(group1.getDomainName());
				group.setUsers(vKidUsers);

				// Command 1 with the single-user list adds just this membership.
				defineUserGroup(group, (short) 1);
			}

			if (DEBUG2)
				System.out
						.println("******   PUserMgmtImpFed -- Update user after call defineUser"
								+ usr.getName());

			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				if ((_iControlFlag & 2) > 0) {

					try {
						// A workflow failure puts saveUser back into the cache and returns the
						// connection with false before rethrowing; the outer catch then repeats
						// the restore with conn already null.
						updateWFUser(usr, wfAdmin);

						// Each left or joined group's role is dropped and rebuilt from the
						// membership computed above. Kept groups are rebuilt from the users their
						// objects already hold.
						for (i = 0; i < v0.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v0
									.elementAt(i);
							removeWFRole(group.getName());
							// restore the group's remaining users for workflow

							group.setUsers((Vector) htRmUsersInGroup.get(group
									.getName()));
							addWFRole(group);
						}
						for (i = 0; i < v2.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v2
									.elementAt(i);
							removeWFRole(group.getName());
							// restore the group's full user list for workflow

							group.setUsers((Vector) htAddUsersInGroup.get(group
									.getName()));
							addWFRole(group);
						}
						// for keep groups
						for (i = 0; i < v1.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v1
									.elementAt(i);
							removeWFRole(group.getName());
							addWFRole(group);
						}
					} catch (Exception e) {
						saveToUserTable(saveUser.getName(), saveUser);
						if (conn != null) {
							_ds.returnConnection(false);
							conn = null;
						}
						throw e;
					}
				}
				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			// Only after every server and workflow step does the cache take the updated user.
			saveToUserTable(usr.getName(), usr);

			// Left groups are cached with their remaining members, read from htRmUsersInGroup by
			// trimmed name.
			for (i = 0; i < v0.size(); i++) {
				DKUserGroupDataFed group = new DKUserGroupDataFed(_ds);
				group = (DKUserGroupDataFed) v0.elementAt(i);
				String Key = group.getName().trim();
				group.setUsers((Vector) htRmUsersInGroup.get(Key));
				saveToGroupTable(group.getName(), group);
			}

			for (i = 0; i < v2.size(); i++) {
				// insert user into v2 group, save its users into the table
				DKUserGroupDataFed group = new DKUserGroupDataFed(_ds);
				group = (DKUserGroupDataFed) v2.elementAt(i);
				Vector vUserInAddGr = new Vector();

				vUserInAddGr = (Vector) htAddUsersInGroup.get(group.getName()
						.trim());
				if (DEBUG2)
					System.out
							.println(" add user into the group,updagte group table, user in group size "
									+ group.getName()
									+ " "
									+ vUserInAddGr.size());

				group.setUsers(vUserInAddGr);
				saveToGroupTable(group.getName(), group);
			}

			if (conn != null) {
				_ds.returnConnection(true);
				conn = null;
			}

		} catch (Exception e) {
			// Any failure restores saveUser, the last state read, into the user cache and returns
			// the connection with false.
			saveToUserTable(saveUser.getName(), saveUser);
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
		logger.trace("- updateUserDef()");

	}

	/**
	 * Returns the connection with false when one is held. Setting the parameter to null affects
	 * only the local copy, so a caller must clear its own reference.
	 */
	private void rollbackReturnConnect(java.sql.Connection conn)
			throws DKException, Exception {
		if (conn != null) {
			_ds.returnConnection(false);
			conn = null;
		}
	}

	/**
	 * Counterpart that returns the connection with true; the same note about the caller's
	 * reference applies.
	 */
	private void commitReturnConnect(java.sql.Connection conn)
			throws DKException, Exception {
		if (conn != null) {
			_ds.returnConnection(true);
			conn = null;
		}
	}

	/**
	 * Remove a user definition from Library Server.
	 * 
	 * @param userName
	 *            name of the user to remove
	 */
	public void delUserDef(String userName) throws DKNotExistException,
			DKException, Exception {
		DKUserDataFed usr = new DKUserDataFed(_ds);
		// Upper-cased and trimmed to match both the cache key form and the server lookup.
		userName = userName.toUpperCase().trim();
		// Loading first makes an unknown user fail with DKNotExistException 2611 inside
		// listOrRetrieveUsers before anything is written, and supplies the groups to clean up
		// afterwards.
		usr = retrieveUserDef(userName);

		// The logged-on user cannot delete itself; message 592 is raised with the name.
		if (userName.equalsIgnoreCase(_ds.userName())) {
			String msg = DKMessage.getMessage(592) + ": " + userName;
			throw new DKException(msg, 592);
		}
		Vector vv = usr.getGroups();
		DKUserGroupDataFed group = null;
		int i = 0;
		if (DEBUG2)
			System.out
					.println(" PUserMgmtImpFed -- delete user, the group size for this user = "
							+ vv.size());
		java.sql.Connection conn = null;
		conn = _ds.getConnection();
		try {
			// Action 3 deletes the user through ICMDEFINEUSER; a nonzero return code outside the
			// special cases becomes DKException 2617.
			defineUser(usr, (short) 3);

			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				// The workflow person is deleted only outside client/CS mode, and only when bit 2
				// of the control value is set.
				if ((getControlFlag() & 2) > 0) {
					removeWFUser(userName);
				}
				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			// The user's cache entry goes only after the server call succeeds.
			if (_userTable != null && _userTable.containsKey(userName)) {
				_userTable.remove(userName);
			}

			// For each group the user was in, the user is taken out of the group object's member
			// list and the group's cache entry is dropped, so the next retrieveUserGroupDef
			// reloads it from the server.
			for (i = 0; i < vv.size(); i++) {
				if (DEBUG2)
					System.out
							.println("delete user, process user group for this user");
				group = (DKUserGroupDataFed) vv.elementAt(i);

				// remove current user from the group's users
				Vector vUsers1 = group.getUsers();
				int currSize = vUsers1.size();
				if (DEBUG2)
					System.out
							.println(" remove the users in the gorup 2 , user in group size "
									+ currSize);

				for (int z = 0; z < currSize; z++) {
					DKUserDataFed user1 = (DKUserDataFed) vUsers1.elementAt(z);
					// Here the match ignores case, unlike the exact match in updateUserDef's leave
					// loop.
					if (user1.getName().equalsIgnoreCase(usr.getName())) {
						vUsers1.removeElementAt(z);
						break;
					}
				}
				if (DEBUG2)
					System.out.println(" the remove the users from the group  "
							+ group.getName() + " its user size should be ="
							+ vUsers1.size() + " "
							+ group.getUsers().size());

				if (_groupTable != null
						&& _groupTable.containsKey(group.getName()
								.toUpperCase())) {
					_groupTable.remove(group.getName().toUpperCase());
				}
			}
		} catch (Exception e) {
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}
   // ==========================================================================
   // large result data management
   // ==========================================================================
   private CallableStatement userStmt = null;
   /**
    * Result set of the current paged user-id listing. userSaveResult keeps it between calls when a
    * page filled before the rows ran out.
    */
   private ResultSet         userResult = null;
   private ResultSet         userSaveResult = null;
   /**
    * This instance's "more user data" state. listAllUserIds releases connections only when both
    * this and _ugmore are false.
    */
   private boolean  _umore = true;
   /**
    * This instance's "more user group data" state, like _umore.
    */
   private boolean  _ugmore = true;
   /**
    * Connection kept open across paged listAllUserIds calls. It is released by a -1 call, on
    * failure, or once both paged listings and the datastore extension report nothing more.
    */
   private Connection        userCon = null;

   /**
    * Statement, result set and connection of the paged group-id listing in listAllUserGroupIds,
    * handled the same way as the user ones.
    */
   private CallableStatement usrGrpStmt = null;
   private ResultSet usrGrpRS = null;
   private Connection usrGrpCon = null;
   /**
    * _domainRetrieved and _privSetRetrieved are checked before each reload of the keyword lists
    * but stay false in this class, so those lists are fetched again at each check.
    */
   private boolean _domainRetrieved = false;
   private boolean _privSetRetrieved = false;
   /**
    * Privilege set and domain code/name pairs as DKNLSKeywordDefICM objects. The getDomainName and
    * getPrivSetName helpers append server lookups to them on a miss.
    */
   private Vector      privSetNLSVec = null;
   private Vector      domainNLSVec  = null;

   /**
    * Retrieve a user's definition. The requested user information is returned
    * as a DKUserDataFed object.
    *
    * @param userName The name of the user.
    *
    * @return the user definition information as a DKUserDataFed
    *
    * @exception DKNotExistException
    * @exception DKException
    * @exception Exception
    *
    */
    public DKUserDataFed retrieveUserDef(String userName)
       throws DKNotExistException, DKException, Exception
    {
       DKUserDataFed userDef = null;
       // Cache key form: upper-cased and trimmed.
       String lastName = userName.toUpperCase().trim();

       if((_userTable != null) && _userTable.containsKey(lastName))
       {
          // A cache hit returns the cached object itself, and copyUserObject records it in
          // saveUser as the baseline for a following update.
          userDef = (DKUserDataFed)_userTable.get(lastName);
          copyUserObject(userDef);
          if(DEBUG2)
            System.out.println(" the user name after get from hashtable " + userDef.getName());
       }
       else
       {
           // On a miss the user is read with flag 2; a user that does not exist raises
           // DKNotExistException 2611 inside listOrRetrieveUsers.
           userDef = (DKUserDataFed)listOrRetrieveUsers(null, lastName, -1,
                                                        (short)2);
          if(userDef != null)
          {
             dkCollection groups = listGroupsForUser(lastName, false);
             if(groups == null) groups = new DKSequentialCollection();
             dkIterator iter1 = groups.createIterator();

             Vector theGroups = new Vector();
             DKUserGroupDataFed tGroup = null;

             while(iter1.more())
             {
                tGroup = (DKUserGroupDataFed)iter1.next();
                theGroups.addElement(tGroup);
             }
             if(DEBUG2)
                 System.out.println("PUserMgmtImpFed -- retrieveUserDef ,user in group size "+ theGroups.size());
             // Groups are attached before caching, so a later updateUserDef can diff against them
             // without another server call.
             userDef.setGroups(theGroups);
             saveToUserTable(userDef.getName(),userDef);
             copyUserObject(userDef);
          }
       }
       return userDef;
    }
  /**
    * Retrieve a user's definition from Database. The requested user information is returned
    * as a DKUserDataFed object.
    *
    * @param userName The name of the user.
    *
    * @return the user definition information as a DKUserDataFed
    *
    * @exception DKNotExistException
    * @exception DKException
    * @exception Exception
    *
    */
    public DKUserDataFed retrieveUserFromDB(String userName)
       throws DKNotExistException, DKException, Exception
    {
       DKUserDataFed userDef = null;
       String lastName = userName.toUpperCase().trim();

        // Same as retrieveUserDef's miss path, but it always asks the server and overwrites both
        // the cache entry and saveUser.
        userDef = (DKUserDataFed)listOrRetrieveUsers(null, lastName, -1,
                                                     (short)2);
       if(userDef != null)
       {
          dkCollection groups = listGroupsForUser(lastName, false);
          if(groups == null) groups = new DKSequentialCollection();
          dkIterator iter1 = groups.createIterator();

          Vector theGroups = new Vector();
          DKUserGroupDataFed tGroup = null;

          while(iter1.more())
          {
             tGroup = (DKUserGroupDataFed)iter1.next();
             theGroups.addElement(tGroup);
          }
          if(DEBUG2)
              System.out.println("PUserMgmtImpFed -- retrieveUserDef ,user in group size "+ theGroups.size());
          userDef.setGroups(theGroups);
          saveToUserTable(userDef.getName(),userDef);
          copyUserObject(userDef);
       }
       return userDef;
    }
   /**
    * List all the user Ids.
    *
    * @param count The maximum number of user ids to return to the caller;
    *              -1 ends the listing and releases its resources.
    * @param countInd Treat as a new listing if set to true;
    *                 otherwise, continue to list the next 'count'.
    *
    * @return all user ids
    *
    * @exception DKException
    * @exception Exception
    */
    public dkCollection listAllUserIds(int count, boolean countInd)
       throws DKException, Exception
    {
       int collType        = 0;
       int sequenceType = 0;
       String sortField = "";
       String direction = "";
       int newCallFlag     = 0;
       // These locals fix the call to no user or domain filter and a server maximum of -1, so the
       // procedure returns every user id and paging happens only while rows are read here.
       int maxColl         = -1;
       String userFilter   = null;
       String domainFilter = null;

       try
       {
          // count -1 ends any listing: the user and group statements and result sets are closed,
          // and both paged connections go back with false.
          if(count == -1)
          {
             if(userResult != null) userResult.close();
             if(userStmt != null ) userStmt.close();
             if(usrGrpRS != null) usrGrpRS.close();
             if(usrGrpStmt != null) usrGrpStmt.close();
             if(usrGrpCon != null)
             {
                _ds.returnConnection(false);
                usrGrpCon = null;
             }
             if(userCon != null)
             {
                _ds.returnConnection(false);
                userCon = null;
             }
             return null;
          }

          boolean moreUserData = false;
          // A new listing reuses userCon if an earlier listing left it open, and prepares a fresh
          // ICMLISTUSER call on it.
          if(countInd)
          {
             if(userCon == null)
                 userCon = _ds.getConnection();
             userStmt = ((PConnectionICM)userCon).prepareCallByName("ICMLISTUSER",
                                                                    PDBCallSpecICM.callSpec);
             PSpParmICM icm = new PSpParmICM(userStmt,
                                             this._fedHandle, false);
             userStmt.setInt(10, maxColl);
             userStmt.setShort(11, (short)newCallFlag);
             userStmt.setString(12, userFilter);
             userStmt.setString(13, domainFilter);

             boolean moreResult = userStmt.execute();
             icm.setReturnCodes();
             int returnCode = icm.returnCode();
            if(returnCode != 0)
            {
               String state = icm.getState();
               throw new DKUsageError(PUtilFed.makeFedSPError(2603,
                                                              returnCode),
                                      2603,
                                      state,
                                      returnCode);
            }
            int updateCount = 0;
            int critical = 0;

            if(moreResult)
            {
               userResult = userStmt.getResultSet();
            }
          }
          else
          {
             // Continuing resumes from the saved result set, so a listing with countInd true must
             // have run first.
             userResult = userSaveResult;
          }
          String userId;
          int i = 0;
          dkCollection userIds = new DKSequentialCollection();
          // Example with count 2 and five ids: the first call returns two and saves the cursor,
          // the next continuing call returns two more, and the third returns the last one and
          // closes the statement. A count of 0 never equals i, which starts at 1, so every
          // remaining row comes back at once.
          while(userResult.next())
          {
             i++;
             userId = userResult.getString(1);
             userId = userId.trim();
             userIds.addElement(userId);
             if(i == count)
             {
               userSaveResult = userResult;
               moreUserData = true;
               setMoreUData(moreUserData);
               break;
             }
          }
          // to make sure all the data off the connection
          if(!moreUserData)
          {
             // Exhausted: _umore becomes false and the statement closes. userCon goes back with
             // true only when _ugmore is also false and the extension reports no more items; since
             // _ugmore starts true, a user listing alone keeps userCon until a -1 call.
             setMoreUData(moreUserData);
             userResult.close();
             userStmt.close();
             moreUserData = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
             if(_umore == false && _ugmore == false && moreUserData == false)
             {
                if(usrGrpCon !=  null)
                {
                   _ds.returnConnection(true);
                   usrGrpCon = null;
                }
                if(userCon !=  null)
                {
                   _ds.returnConnection(true);
                   userCon = null;
                   return userIds;
                }
             }
             return userIds;
          }
          return userIds;
       }
       catch(Exception e)
       {
          // On failure the held connections are returned with false, while the fields still
          // reference them.
          if(usrGrpCon !=  null)
          {
             _ds.returnConnection(false);
          }
          if(userCon !=  null)
          {
             _ds.returnConnection(false);
          }

          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
             logger.error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(e.getMessage());
          }
       }
    }
    private void setMoreUData(boolean more)
    {
       _umore = more;
       return;
    }

   /**
    * This returns the indication of the user data.
    *
    * @return boolean
    */
    public boolean isMoreUData()
    {
       return _umore;
    }
    private void setMoreUGData(boolean more)
    {
       _ugmore = more;
       return;
    }

   /**
    * This returns the indication of the user group data.
    *
    * @return boolean
    */
    public boolean isMoreUGData()
    {
       return _ugmore;
    }

    /**
     * Runs ICMLISTUSER with optional domain and user filters and shapes the rows by flag. Each
     * call uses its own connection and closes everything in the finally block before returning.
     */
    private Object listOrRetrieveUsers(String domain, String user, int count,
                                       short flag)
      throws DKException, Exception
    {
       // Message 310 is raised before any work when the datastore is not connected.
       if(! _ds.isConnected())
       {
          throw new DKDatastoreError(DKMessage.getMessage(310),
                                     310);
       }
       // The domain list is reloaded here, and the privilege set list just below, under the
       // retrieved flags described at their declarations.
       if(domainNLSVec == null || !_domainRetrieved)
       {
          domainNLSVec  = listDomainNLSKeywords();
       }
       int sequenceType      = 0;
       String sortField      = "";
       String direction      = "";
       int fedCollType       = 0;
       int newCallFlag       = 0;
       // count is passed through as ICMLISTUSER's first input; callers use -1 for all users or an
       // id from the type-17 lookup.
       int maxColl           = count;
       String userFilter     = user;
       String domainFilter   = domain;
       int returnCode = 0;
       PSpParmICM icm;
       ResultSet    rs = null;
       CallableStatement   userStmt;
       boolean success = false;

       if(DEBUG1)
          System.out.println("In server.PUserMgmtImpFed + " +
                          "listOrRetrieveUsers()");
       if(privSetNLSVec == null || !_privSetRetrieved)
          privSetNLSVec = listPrivSetNLSKeywords();

       // This connection, the statement and the result set are closed by PUtilFed.closeAll in the
       // finally block; success tells it whether a result was produced.
       Connection dscon = _ds.getConnection();
       userStmt = ((PConnectionICM)dscon).prepareCallByName("ICMLISTUSER",
                                                                PDBCallSpecICM.callSpec);

       icm = new PSpParmICM(userStmt, this._fedHandle, false);
       userStmt.setInt(10, maxColl);
       userStmt.setShort(11, (short)newCallFlag);
       userStmt.setString(12, userFilter);
       userStmt.setString(13, domainFilter);

       try
       {
          boolean moreResult = userStmt.execute();
          icm.setReturnCodes();
          returnCode = icm.returnCode();
          if(DEBUG1)
              System.out.println("after call ICMlistUsers "+
                                 "sp In PUserMgmtImpFed + " +
                                 "listRetrieveUsers()"+returnCode+flag);
          // A nonzero procedure return code becomes DKUsageError 2603 carrying the SQL state and
          // the code.
          if(returnCode != 0)
          {
             String state = icm.getState();
             throw new DKUsageError(PUtilFed.makeFedSPError(2603,
                                                            returnCode),
                                    2603,
                                    state,
                                    returnCode);
          }
          int updateCount = 0;
          int critical = 0;
          DKUserDataFed userDef = null;
          int domainId = 0;
          int prId = 0;
          if(moreResult)
          {
             rs = userStmt.getResultSet();
             // Result columns read here: 1 name, 2 description, 3 domain id, 4 privilege set code,
             // 9 password expiry date, 10 stored password, 11 user DN.
             switch(flag)
             {
                // a single user, with its privilege set and domain names
                case 2:
                   // Every row is read and only the last row's values survive.
                   while (rs.next())
                   {
                      userDef = new DKUserDataFed(_ds);
                      userDef.setName(rs.getString(1).trim());
                      userDef.setDescription(rs.getString(2).trim());
                      domainId = rs.getInt(3);
                      prId     = rs.getInt(4);
                      userDef.setDomainId(domainId);
                      userDef.setPrivSetCode(prId);

                      java.sql.Date day = rs.getDate(9);

                      // A null expiry date leaves pwdExpire as the new object holds it; otherwise
                      // pswdExpireDurationTime turns the date into a day count.
                      if(day != null)
                      {
                         int pwdexp = pswdExpireDurationTime(day);
                         userDef.setPwdExpire(pwdexp);
                      }
                      userDef.setUserPWD(rs.getString(10));
                      userDef.setUserDN(rs.getString(11));
                   }
                   // Names come from the cached keyword lists, with a server lookup on a miss; no
                   // row at all raises DKNotExistException 2611 naming the user.
                   if(userDef != null)
                   {
                      String privName = getPrivSetName(prId, privSetNLSVec);
                      String domainName1 = getDomainName(domainId, domainNLSVec);
                      userDef.setPrivSetName(privName);
                      userDef.setDomainName(domainName1);
                   }
                   else
                   {
                      String errMsg = PUtilFed.makeErrorMsg(2611,
                                                            user);
                      throw new DKNotExistException(errMsg, 2611);
                   }
                   success = true;
                   return userDef;
                // a collection of users, with their domain and privilege set names
                case 1:
                   // Rows are all read first, and domain and privilege set names are filled in a
                   // second pass.
                   dkCollection theUsers = new DKSequentialCollection();
                   while(rs.next())
                   {
                       userDef = new DKUserDataFed(_ds);
                       userDef.setName(rs.getString(1).trim());
                       userDef.setDescription(rs.getString(2).trim());
                       userDef.setDomainId(rs.getInt(3));
                       userDef.setPrivSetCode(rs.getInt(4));
                       java.sql.Date day = rs.getDate(9);

                       if(day != null)
                       {
                          int pwdexp = pswdExpireDurationTime(day);
                          userDef.setPwdExpire(pwdexp);
                       }
                       userDef.setUserPWD(rs.getString(10));
                       userDef.setUserDN(rs.getString(11));
                       theUsers.addElement(userDef);
                   }
                   dkIterator iter1 = theUsers.createIterator();
                   DKUserDataFed userDef1;
                   success = true;
                   while(iter1.more())
                   {
                      userDef1 = (DKUserDataFed) iter1.next();
                      int domainId1 = (int)userDef1.getDomainId();
                      long privSetCode = userDef1.getPrivSetCode();
                      String domainName1 = getDomainName(domainId1, domainNLSVec);
                      String privName = getPrivSetName((int)privSetCode, privSetNLSVec);
                      userDef1.setDomainName(domainName1);
                      userDef1.setPrivSetName(privName);
                   }
                   return theUsers;
                // a vector of String[5]: name, description, domain name,
                // privilege set code and user DN
                case 5:
                   if(DEBUG1)
                       System.out.println("PUserMgmtImpFed -- listOrRetrieveUsers ");
                   int int_domainID;
                   String stringDomainName;

                   Vector data = new Vector();
                   String[] emts;

                   while(rs.next())
                   {
                     emts = new String[5];
                     emts[0] = rs.getString(1).trim();
                     emts[1] = rs.getString(2).trim();
                     int_domainID = rs.getInt(3);
                     // The domain id is kept as text until the second loop swaps it for the name;
                     // element 3 stays the privilege set code as text. Example: a row with domain
                     // id 7 ends with the name found for 7 in element 2.
                     emts[2] = new Integer(int_domainID).toString();
                     emts[3] = String.valueOf(rs.getInt(4));
                     emts[4] = rs.getString(11);
                     data.addElement(emts);
                   }
                   int count1 = data.size();
                   for(int i = 0; i< count1; i++)
                   {
                        emts = (String[])data.elementAt(i);
                        int_domainID = (new Integer(emts[2])).intValue();
                        stringDomainName = getDomainName(int_domainID,domainNLSVec);
                        emts[2] = stringDomainName;
                   }
                   success = true;
                   return data;
                // the user ids only
                case 3:
                   dkCollection userIds1 = new DKSequentialCollection();
                   while(rs.next())
                   {
                     userIds1.addElement(rs.getString(1).trim());
                   }
                   success = true;
                   return userIds1;
                // Flag 4 builds the same user objects as flag 1.
                case 4:
                   dkCollection retData1 = new DKSequentialCollection();
                   while(rs.next())
                   {
                       userDef = new DKUserDataFed(_ds);
                       userDef.setName(rs.getString(1).trim());
                       userDef.setDescription(rs.getString(2).trim());
                       userDef.setDomainId(rs.getInt(3));
                       userDef.setPrivSetCode(rs.getInt(4));
                       java.sql.Date day = rs.getDate(9);

                       if(day != null)
                       {
                          int pwdexp = pswdExpireDurationTime(day);
                          userDef.setPwdExpire(pwdexp);
                       }
                       userDef.setUserPWD(rs.getString(10));
                       userDef.setUserDN(rs.getString(11));
                       retData1.addElement(userDef);
                   }
                   dkIterator iter2 = retData1.createIterator();
                   success = true;
                   DKUserDataFed duser1;
                   while(iter2.more())
                   {
                     duser1 = (DKUserDataFed)iter2.next();
                     int domainId1 = (int)duser1.getDomainId();
                     long privSetCode = duser1.getPrivSetCode();
                     String domainName1 = getDomainName(domainId1, domainNLSVec);
                     String privName = getPrivSetName((int)privSetCode, privSetNLSVec);
                     duser1.setDomainName(domainName1);
                     duser1.setPrivSetName(privName);
                   }
                   return retData1;
                // Any other flag, or a call that returns no result set, falls through to return
                // null after closeAll runs with success false.
                default:
             }
          }
       }
       catch(Exception e)
       {
          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
             logger.error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(e.getMessage());
          }
       }
       finally
       {
          PUtilFed.closeAll(_ds, dscon,
                         rs,
                         userStmt,
                         success );
       }
       if(DEBUG1)
          System.out.println("In server.PUserMgmtImpFed - " +
                          "listUsers().Done.");
       return null;
    }


   /**
    * Define a user in the database through the ICMDEFINEUSER procedure.
    *
    * @param userRec The user's definitional information as a DKUserDataFed.
    * @param flag The kind of change to make.
    *
    * @exception DKAlreadyExistException
    * @exception DKException
    * @exception Exception
    */
    private void defineUser(DKUserDataFed userRec, short flag)
      throws DKException, Exception
    {
       int             sequenceType      = 0;
       String          sortField = "";
       String          direction = "";
       short           fedCollType       = flag;
       String userId = null;
       String pswd = null;
       int privSetCode = 0;
       int privSetCodeCopy = 0;
       int domainId  = 0;
       // status, rmCode and option are bound as 1 on every call.
       int  status =    1;
       int                   rmCode            = 1;
       int                   option            = 1;
       String                errMsg;
       int pwdexpire = -1;
       String sUserExpPwd = null;
       boolean success = false;

       CallableStatement defineUserStmt = null;
       PSpParmICM icm ;
       if(DEBUG1)
          System.out.println("+ defineUser()");
       logger.trace("In PUserMgmtImpFed" +
                    " + defineUser()");

       // create the description
       String description  = userRec.getDescription();
       userId = userRec.getName();
       String userDN = userRec.getUserDN();
       // The same privilege set code is bound at both indexes 14 and 15.
       privSetCode = (int)userRec.getPrivSetCode();
       privSetCodeCopy = (int)userRec.getPrivSetCode();

       userRec.getDomainName();
       domainId = (int)userRec.getDomainId();
       pwdexpire  = userRec.getPwdExpire();
       boolean systemCreate = userRec.isSysPswd();
       // A domain id of -1 is sent as 1000.
       if(domainId == -1) domainId = 1000;
       // getPassword, not getUserPWD, supplies the password sent here; validatePswd and
       // updateUserDef work with getUserPWD.
       pswd = userRec.getPassword();
       // get the pwdexpire time based on the pwdexpire
       if(systemCreate)
          sUserExpPwd  = null;
       else
          sUserExpPwd = getPswdExpireTime(pwdexpire);
       if(DEBUG2) System.out.println("get password expire time 1 "+ sUserExpPwd);
       // A system-generated password sends a null expiry; otherwise getPswdExpireTime turns the
       // user's expiry value into a date string, for example 0 into 2099-12-31.
       Connection dscon = _ds.getConnection();

       try
       {
           defineUserStmt = ((PConnectionICM)dscon).prepareCallByName("ICMDEFINEUSER",
                                                                       PDBCallSpecICM.callSpec);
           icm = new PSpParmICM(defineUserStmt,
                                this._fedHandle, false);
           defineUserStmt.setShort(10,flag);
           defineUserStmt.setString(11, userId);
           defineUserStmt.setString(12,description);
           defineUserStmt.setInt(13, domainId);
           defineUserStmt.setInt(14, privSetCodeCopy);
           defineUserStmt.setInt(15,privSetCode);
           defineUserStmt.setInt(16, status);
           defineUserStmt.setShort(17,(short)rmCode);
           defineUserStmt.setShort(18,(short)option);
           defineUserStmt.setString(20,sUserExpPwd);
           defineUserStmt.setString(21,userDN);
           if(DEBUG2)
           System.out.println("PUserMgmtImpFed --- priv set name and domain id" +
                              privSetCodeCopy + "domain id  "+domainId);
           // A null or blank password is bound as SQL NULL at index 19. Otherwise the Base64 text
           // from getEncrypted is sent as ASCII bytes, so abc goes out as the bytes of YWJj.
           if(pswd == null || pswd.trim().length() < 1)
           {
              defineUserStmt.setString(19, null);
           }
           else
           {
              try
              {
                 defineUserStmt.setBytes(19, getEncrypted(pswd).getBytes("ASCII"));
                 if(DEBUG2)
                    System.out.println("In PUserMgmtImpFed -- Define User after setBytes");
              }
              catch(UnsupportedEncodingException wex)
              {
                 if(flag == 2)
                 {
                    // Update failures put saveUser back into the user cache before throwing, here
                    // and on the return-code path below.
                    saveToUserTable(saveUser.getName(),saveUser);
                 }
                 throw wex;
              }
           }

           boolean moreResult = defineUserStmt.execute();
           icm.setReturnCodes();
           int returnCode1  = icm.returnCode();
           String state = icm.getState();

           if(DEBUG1)
           {
              System.out.println("*************** Define User ***************");
              System.out.println(" User ID          = " + userId);
              System.out.println(" RM Code          = " + rmCode);
              System.out.println(" Return Code      = " + returnCode1);
              System.out.println("================================================");
           }
           // Return codes 7010 and 7067 map to DKAlreadyExistException 2613 and 7023 to 2660; 7051
           // and 7052 to DKException 2664 and 2665. Any other code maps by action: 2616 for 1,
           // 2619 for 2, 2617 for 3, 2675 for 4. A nonzero code with an action outside 1 to 4
           // throws nothing and leaves success false.
           if(returnCode1 != 0)
           {
              if(flag == 2)
              {
                 saveToUserTable(saveUser.getName(),saveUser);
              }
              if(returnCode1 == 7010 || returnCode1 == 7067)
              {
                 errMsg = PUtilFed.makeFedSPError(2613,
                                           returnCode1);
                 throw new DKAlreadyExistException(errMsg,
                                                  2613,
                                                  state,
                                                  returnCode1);
              }
              if(returnCode1 == 7023)
              {
                 errMsg = PUtilFed.makeFedSPError(2660,
                                           returnCode1);
                 throw new DKAlreadyExistException(errMsg,
                                                   2660,
                                                   state,
                                                   returnCode1);
              }
              if(returnCode1 == 7051)
              {
                  errMsg = PUtilFed.makeFedSPError(2664,
                                           returnCode1);
                  throw new DKException(errMsg,
                                        2664,
                                        state,
                                        returnCode1);

              }
              if(returnCode1 == 7052)
              {
                  errMsg = PUtilFed.makeFedSPError(2665,
                                           returnCode1);
                  throw new DKException(errMsg,
                                        2665,
                                        state,
                                        returnCode1);

              }
              if(flag == 1)
              {
                 errMsg = PUtilFed.makeFedSPError(2616,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2616,
                                       state,
                                       returnCode1);
              }
              if(flag == 2)
              {
                 errMsg = PUtilFed.makeFedSPError(2619,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2619,
                                       state,
                                       returnCode1);        }
              if(flag == 3)
              {
                 errMsg = PUtilFed.makeFedSPError(2617,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2617,
                                       state,
                                       returnCode1);
              }
              if(flag == 4)
              {
                 errMsg = PUtilFed.makeFedSPError(2675,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2675,
                                       state,
                                       returnCode1);
              }
           }
           else
           {
              success = true;
           }
       }
       catch(Exception e)
       {
          // For action 2 the cache is restored again here, including for exceptions already
          // handled above; putting saveUser again has the same result.
          if(flag == 2)
          {
             saveToUserTable(saveUser.getName(),saveUser);
          }

          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
          }
        }
        finally
        {
           // closeAll always runs, with success true only when the return code was 0.
           PUtilFed.closeAll(_ds, dscon, null, defineUserStmt, success);
        }
        if(DEBUG1)
          System.out.println("- defineUser()");
        logger.trace("- defineUser()");
    }

    // Instance of Access Control Manager
    private DKACLMgmtFed	 _aclMgmt = null;
    /**
     * Privilege set objects and their admin-domain collections, keyed by the privilege set name as
     * given. validateDomains fills them on first use, and nothing in this class removes entries.
     */
    private Hashtable  htPrivSet = new Hashtable();
    private Hashtable  htPrivDomain = new Hashtable();

    private String  validatePswd(DKUserDataFed user, short synType )
    throws DKException, Exception {
       logger.trace("In PUserMgmtImpFed + validatePswd()");
       // Check fields of DKUserDataFed object for user
        String tempPswd_up = user.getUserPWD();
        String tempPswd_org = null;
        boolean sysPwd = user.isSysPswd();

        if (synType == 2 ) // update user
        {
            // saveUser is reused only if it is this user and holds a stored password. Otherwise
            // retrieveUserDef sets saveUser to a copy, and this assignment then replaces the copy
            // with the returned object, which on a cache hit is the cached entry itself.
            if (saveUser == null || !saveUser.getName().trim().equalsIgnoreCase(user.getName().trim()) || saveUser.getUserPWD()==null )
            {
               saveUser = retrieveUserDef(user.getName());
            }

            // The stored password as read from column 10 of ICMLISTUSER.
            tempPswd_org = saveUser.getUserPWD();

            // A user without a stored password cannot be given one, and a user
            // with a stored password cannot be turned into a system user.
            if ( (tempPswd_org == null || tempPswd_org.length() == 0) && (tempPswd_up !=null && tempPswd_up.length() != 0) )
            {
                  saveToUserTable(saveUser.getName(), saveUser);
                  String msg = (DKMessageFed.getMessage(2675)+ ": " +
                  user.getName());
                  throw new DKException(msg, 2675);
            }
            else
            if ( (tempPswd_org != null && tempPswd_org.length() != 0) && (sysPwd) )
            {
                  saveToUserTable(saveUser.getName(), saveUser);
                  String msg = (DKMessageFed.getMessage(2675)+ ": " +user.getName());
                  throw new DKException(msg, 2675);
            }
            else
            if ( (!sysPwd) && tempPswd_up != null && tempPswd_up.equals(tempPswd_org) )
            {
                  user.setUserPWD(""); //clear password if update user with the same encrypted password
            }
        }
        // Checked on the caller's original value, even if it was blanked just above. && binds
        // tighter than ||, so a non-system user with a null or empty password gets 582.
        if (!sysPwd && tempPswd_up==null || !sysPwd && tempPswd_up.length() == 0)
        {
            // throw an exception, missing password.
            if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
            String msg = DKMessage.getMessage(582)+ ": " + user.getName();
            throw new DKException( msg, 582);
        }
        // Example: 31 characters pass and 32 or more fail with 583; this check covers system users
        // too.
        if (tempPswd_up!=null && tempPswd_up.length() >=32)
        {
            // throw an exception, bad password length.
            if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
            String msg = DKMessage.getMessage(583)+ ": " + user.getName();
            throw new DKException( msg, 583);
        }

        int pswdExpireValue = user.getPwdExpire();
        // Only non-system users are limited to an expiry value of 65535; larger values raise 585.
        if (!sysPwd && (pswdExpireValue > 65535))
        {
              // throw an exception, bad password expire value.
              if ( synType == 2 ) // update user
                  saveToUserTable(saveUser.getName(), saveUser);
              String msg = DKMessage.getMessage(585)+ ": " + user.getName();
              throw new DKException( msg, 585);
        }
        logger.trace("- validatePswd()");
        // Returns the password as passed in, before any blanking, for updateUserDef to put back.
        return tempPswd_up;
    }

    private void validateDomains(DKUserDataFed user, int synType)
    	throws DKException, Exception {
        String domainName = null;
        long domainId =0;
        long domainIdOrg = -1;
        String domainNameOrg = null;
        String privSetNameOrg = null;
        long privSetCodeOrg = -1;
        String privSetName = null; // privilege set name
        long privSetCode = -1; // privilege set id
        String tempName;

        // Whether isServiceAvailable(16) reports EEAC decides if a caller's domain is honoured on
        // create or replaced by one derived from the privilege set. _aclMgmt is refreshed here and
        // also serves getDomainName(String) on a cache miss.
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();
        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);
        // Access control manager
        _aclMgmt = (DKACLMgmtFed) dsAdmin.authorizationMgmt();
        //domainNLSVec contains ALL domains
        if(domainNLSVec ==null || _domainRetrieved == false){
           domainNLSVec = listDomainNLSKeywords();
        }

        //privSetNLSVec contains ALL privilege sets
        if(privSetNLSVec ==null || _privSetRetrieved == false){
            privSetNLSVec = listPrivSetNLSKeywords();
        }

        privSetName = user.getPrivSetName();
        privSetCode = user.getPrivSetCode();
        domainName = user.getDomainName();
        domainId = user.getDomainId();

        // On update, names and codes are reconciled against saveUser. If the privilege set name is
        // unchanged but the code differs, the name is looked up from the code; if the name changed
        // but the code did not, the code is looked up from the name. Example: saved set X with
        // code 5 and incoming X with code 7 end as the name of code 7 with code 7. Domains follow
        // the same rule.
        if ( synType == 2 ) // update user
             {
              privSetNameOrg = saveUser.getPrivSetName();
              privSetCodeOrg = saveUser.getPrivSetCode();
              if(privSetNameOrg.equalsIgnoreCase(privSetName)){
                 if(privSetCodeOrg != privSetCode){
                    privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
                 }
              } else if(privSetCodeOrg == privSetCode){
                 privSetCode= getPrivSetCode(privSetName, privSetNLSVec );
              }
              domainNameOrg = saveUser.getDomainName();
              domainIdOrg = saveUser.getDomainId();
              if(domainNameOrg.equalsIgnoreCase(domainName)){
                 if(domainIdOrg != domainId) {
                    domainName = getDomainName((int)domainId, domainNLSVec );
                 }
              }else if(domainIdOrg == domainId){
                 domainId = findId(domainNLSVec, domainName );
              }
            // A domain name missing from the cached list gives -1 from findId, so it is looked up
            // through the type-17 server lookup.
            if(domainId == -1 )
               domainId = retrieveID((short) 17, domainName);
             }
        if( 1 == synType)  //create user
         {
           // ALL permutations:
           // 1: PrivName  xxxxx : domName xxxx
           // 2: PrivName  xxxxx : domName none
           // 3: PrivName  none : domName xxxx
           // 4: PrivName  none : domName none
           //
           if(!eeACEnabled)  //EEAC not enabled
           {
            // Without EEAC the domain follows the privilege set: SuperDomain when the set holds
            // SystemSuperDomainAdmin, DefaultDomain otherwise. A user with neither a set name nor
            // a positive code lands in DefaultDomain.
            if(privSetName != null)
            {
              domainName = getDomainName(privSetName);
              if(DEBUG2) System.out.println(" domain not enabled, domain name=   " + domainName);
            }
            else if(privSetCode >= 1)
            {
              privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
              domainName = getDomainName(privSetName);
            }
            else
              {domainName = "DefaultDomain";
              }

            domainId = findId(domainNLSVec, domainName);
            if(DEBUG2) System.out.println(" the domain id for this domain "+domainId);
           }// !eeACEnabled

           else  //EEAC enabled
           {
            if(DEBUG2) System.out.println(" the domain enabled is " + user.getDomainName());
	            // With EEAC a given domain name wins, and a positive domain id alone is turned
	            // into its name. With neither, the domain is derived from the privilege set as in
	            // the branch above.
	            if(domainName == null)
	            {
	                if(domainId < 1){
	                    if(privSetName != null)
	                    {
	                      domainName = getDomainName(privSetName);
	                    }
	                    else if(privSetCode >= 1)
	                    {
	                      privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
	                      domainName = getDomainName(privSetName);
	                    }
	                    else
	                      {domainName = "DefaultDomain";
	                      }

	                    domainId = findId(domainNLSVec, domainName);
	                 }
	                 else domainName = getDomainName((int)domainId, domainNLSVec);
	            }
	            else  if(domainId < 1){
	                 domainId = findId(domainNLSVec, domainName);
	             }
	         }
	         if(domainId == -1 )
	            domainId = retrieveID((short) 17, domainName);
	         // validate the privilege Set
	         if(privSetName == null)  // provide a default priv set name
	         {
	          // Default privilege set when none is named: code 1 in SuperDomain and 6 elsewhere,
	          // unless a positive code was given.
	          if(privSetCode < 1){
	           if((domainName.equalsIgnoreCase("SuperDomain")))
	            privSetCode = 1;
	           else
	            privSetCode = 6;
	          }
	          privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
	        }
	        else //validate the privilege Set name
	        {
	            if(privSetCode < 1)
	            {
	                // A named set without a code gets its code from the cached list, or -1 when
	                // the name is not in it.
	                privSetCode = findId(privSetNLSVec, privSetName);
	            }
	        }

        }
        // The resolved values are written back onto the user before the checks, so defineUser
        // sends them.
        user.setDomainName(domainName);
        user.setDomainId(domainId);
        user.setPrivSetName(privSetName);
        user.setPrivSetCode(privSetCode);

        // An unresolved privilege set code of -1 raises 582 with the user name.
        if (privSetCode == -1)
        {
          // throw an exception, unknown privilege set.
          if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
          String msg = DKMessage.getMessage(582)+ ": " + user.getName();
          throw new DKException( msg, 582);
        }

        dkPrivilegeSet privSet = null; // privilege set
        // Privilege sets and their admin domains are cached per name, so each set is fetched from
        // the access control manager once per instance.
        if ( htPrivSet.containsKey((Object) privSetName) ) {
          privSet = (dkPrivilegeSet)(htPrivSet.get((Object)privSetName) );
        } else {
          privSet = _aclMgmt.retrievePrivilegeSet(privSetName);
          htPrivSet.put((Object) privSetName, (Object)privSet);
        }
        DKAdminDomainDefFed dom;
        boolean valid = false;
        dkIterator iter;
        dkCollection pSCol;
        if ( htPrivDomain.containsKey((Object) privSetName) ) {
          pSCol = (dkCollection)(htPrivDomain.get((Object)privSetName) );
        } else {
          pSCol = ((DKPrivilegeSetFed) privSet).getAdminDomains();
          htPrivDomain.put((Object) privSetName, (Object)pSCol);
        }
        iter = pSCol.createIterator();
        // The user's domain is valid when the privilege set lists it, compared ignoring case, or
        // lists PublicDomain, compared exactly. Otherwise DKException 2616 is raised and, on
        // update, saveUser is restored first.
        while (true == iter.more() && false == valid)
        {
          dom = (DKAdminDomainDefFed) iter.next();
          if (dom.getName().equalsIgnoreCase(domainName))
            valid = true;
          else if (dom.getName().equals("PublicDomain"))
            valid = true;
        }
        if (false == valid)
        {
            if ( synType == 2 ) // update user
               saveToUserTable(saveUser.getName(), saveUser);
            String emsg = "The privilege set for the user does not exist in the same domain as user";
            logger.error(emsg);
            tempName = new StringBuffer().append(DKMessageFed.getMessage(2616)).append(": ").append(user.getName()).append(" - ").append(emsg).toString();
            throw new DKException(tempName, 2616);
        }

   }


    private void validateGroupDomains(DKUserGroupDataFed group)
    	throws DKException, Exception {
        long domainId_up =0;
        String domainName_up = null;
        String thisUser;
        String thisPrivSet;
        String thisDomain;
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();

        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);

        // The logged-on user's privilege set sets the default: a user whose set holds
        // SystemSuperDomainAdmin puts groups in PublicDomain, any other in DefaultDomain.
        // getDomainName(String) returns these same string literals, so the == tests below match
        // them.
        thisUser = getUserName();
        DKUserDataFed userdef =
            this.retrieveUserDef(thisUser);
        thisPrivSet = userdef.getPrivSetName();
        thisDomain = getDomainName(thisPrivSet);

//procedure for the autopopulated domain:

        if(!eeACEnabled){
           if(thisDomain == "SuperDomain")
            domainName_up = "PublicDomain";
           else if(thisDomain == "DefaultDomain")
            domainName_up = thisDomain;
        }
        else{
           domainName_up = group.getDomainName();
           domainId_up = group.getDomainId();
           if(domainName_up == null){
             if(domainId_up < 1){
                if(thisDomain == "SuperDomain")
                  domainName_up = "PublicDomain";
                else if(thisDomain == "DefaultDomain")
                  domainName_up = thisDomain;
             }
             else domainName_up = getDomainName((int)domainId_up, domainNLSVec);
          }
        }
        // The id always comes from the cached domain list, so a name missing from it is set with
        // id -1.
        domainId_up = findId(domainNLSVec, domainName_up );

        group.setDomainName(domainName_up);
        group.setDomainId(domainId_up);

    }

    private void validateGroupDomains(DKUserGroupDataFed group, short synType)
    	throws DKException, Exception {
        long domainId_up =0;
        String domainName_up = null;
        String thisUser;
        String thisPrivSet;
        String thisDomain;
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();

        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);
//creation procedure for the autopopulated domain:
        if( 1 == synType) {
        	// On create (1) the default domain follows the logged-on user's privilege set, as in
        	// the one-argument overload, unless EEAC is on and the group names a domain or a
        	// positive id.
        	thisUser = getUserName();
        	DKUserDataFed userdef =
            this.retrieveUserDef(thisUser);
       		 thisPrivSet = userdef.getPrivSetName();
        	thisDomain = getDomainName(thisPrivSet);
        	if(!eeACEnabled){
           if(thisDomain == "SuperDomain")
            domainName_up = "PublicDomain";
           else if(thisDomain == "DefaultDomain")
            domainName_up = thisDomain;
        	}
        	else{
           	domainName_up = group.getDomainName();
           	domainId_up = group.getDomainId();
           if(domainName_up == null){
             if(domainId_up < 1){
                if(thisDomain == "SuperDomain")
                  domainName_up = "PublicDomain";
                else if(thisDomain == "DefaultDomain")
                  domainName_up = thisDomain;
             }
             else domainName_up = getDomainName((int)domainId_up, domainNLSVec);
           }
        	}
        }
//update procedure for keeping original autopopulated domain:
        if(synType == 2)
        {
        	// On update (2) without EEAC the group goes to PublicDomain. With EEAC a given name
        	// wins, a positive id becomes a name through retrieveName, and neither gives
        	// PublicDomain.
        	if(!eeACEnabled){
            domainName_up = "PublicDomain";
        	}
        	else
        	{
            domainName_up = group.getDomainName();
            domainId_up = group.getDomainId();
            if(domainName_up == null){
               if(domainId_up < 1){
                  domainName_up = "PublicDomain";
                  }
               else domainName_up = retrieveName((short) 17, (int)domainId_up);
            }
        	}
        }

        // As in the other overload, the final id comes only from the cached domain list.
        domainId_up = findId(domainNLSVec, domainName_up );
        group.setDomainName(domainName_up);
        group.setDomainId(domainId_up);
    }


    // privilege set name--> id

    private long getPrivSetCode(String privSetName) throws DKException, Exception
    {
      // Both single-argument lookups ask the PACLMgmtFed extension with keyword class 11 and do
      // not read or extend the local lists.
      return((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveID((short) 11,
                             privSetName);
    }

     // privilege set id--> name

    private String  getPrivSetName(long privSetCode)throws DKException, Exception
    {
       return((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveName((short) 11,
                                       privSetCode);
    }

    /**
     * This long overload searches the list only and returns null on a miss; calls that pass an int
     * pick the int overload below, which falls back to the server.
     */
    private String  getPrivSetName(long privSetCode, Vector  nlsVec)
               throws DKException, Exception
    {
       DKNLSKeywordDefICM temp;
       String argPrivSetName = null;
       for (int i=0; i<nlsVec.size(); i++)
       {
         temp = (DKNLSKeywordDefICM)nlsVec.elementAt(i);
         if (temp.getCode()==privSetCode)
         {
           argPrivSetName= temp.getName();
           break;
         }
       }
       return argPrivSetName;
    }

    // admin domain id--> name

    private String getDomainName(int domainId, Vector Vec) throws DKException, Exception
    {
      String argDomain = null;
      // A miss asks the PAdminDomainsMgmt extension and appends the pair to domainNLSVec rather
      // than to Vec, so later calls find it locally.
      argDomain = findName(domainId, Vec);
      if (argDomain== null)
      { argDomain =
       ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveName(domainId);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(argDomain);
       temp.setCode(domainId);
       domainNLSVec.addElement(temp);

      }
      return argDomain;
    }

    // admin domain name--> id

    private int getDomainCode(String domainName, Vector Vec) throws DKException, Exception
    {
      // Name to id with the same fallback; the server's answer is appended to domainNLSVec as
      // returned.
      int argId = -1;
      int id = findId(Vec, domainName);
      if(id != -1) argId = id;
      else {
        argId = ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveID(domainName);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(domainName);
       temp.setCode(argId);
       domainNLSVec.addElement(temp);
      }
      return argId;
   }

    // privilege set id --> name

    private String getPrivSetName(int privSetId, Vector  Vec) throws DKException, Exception
    {
       // On a miss the name comes from PACLMgmtFed and the pair is appended to privSetNLSVec,
       // whichever list was passed in.
       String argPrivSetName = null;
       argPrivSetName = findName(privSetId, Vec);
       if (argPrivSetName==null)
       {
         argPrivSetName= ((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveName((short) 11, privSetId);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(argPrivSetName);
       temp.setCode(privSetId);
       privSetNLSVec.addElement(temp);
      }
      return argPrivSetName;
    }

    // privilege set name--> id

    private int getPrivSetCode(String privSetName, Vector  Vec)throws DKException, Exception
    {
       int argCode = -1;
       int id = findId(Vec, privSetName);
       if(id != -1) argCode = id;
       else {
          argCode = (int)((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveID((short) 11,
                                       privSetName);
         DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
         temp.setName(privSetName);
         temp.setCode(argCode);
         privSetNLSVec.addElement(temp);
        }
        return argCode;
    }


    // given a privilege set name, return the domain it implies:
    // SuperDomain if it holds SystemSuperDomainAdmin, DefaultDomain otherwise.

    private String  getDomainName(String privSetName)throws DKException, Exception
    {
      dkPrivilegeSet privSet = null;
      // Uses the cached privilege set when present; otherwise it fetches the set without adding it
      // to htPrivSet.
      if (null != htPrivSet && htPrivSet.containsKey((Object) privSetName)) {
        privSet = (DKPrivilegeSetFed)(htPrivSet.get((Object) privSetName) );
      } else {
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();
        _aclMgmt = (DKACLMgmtFed) dsAdmin.authorizationMgmt();
        privSet = _aclMgmt.retrievePrivilegeSet(privSetName);
      }

      // A privilege set that cannot be found raises 582.
      if (privSet == null)
      {
          String msg = DKMessage.getMessage(582);
          throw new DKException(msg, 582);
      }

      Vector privileges = ((DKPrivilegeSetFed) privSet).getPrivileges();
      int nsize = privileges.size();

      DKPrivilegeFed temp;
      for (int i = 0; i < nsize; i++)
      {
          temp = (DKPrivilegeFed)privileges.elementAt(i);
          if ((temp.getName()).equalsIgnoreCase("SystemSuperDomainAdmin"))
          {
              return "SuperDomain";
          }
      }
      return "DefaultDomain";

   }

    /**
     * Looks the user up through retrieveUserDef, which also resets saveUser, then fetches the
     * privilege set by the user's code; an absent user gives null.
     */
    public dkPrivilegeSet retrievePrivSet(String userName)
    throws DKException, Exception
    {
        DKUserDataFed user = retrieveUserDef(userName);
        dkPrivilegeSet aPriSet= null;

        if (user != null) {
            int privilegeId = (int)user.getPrivSetCode();

            aPriSet = ((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrievePrivilegeSet(privilegeId);

        } //end if

    return aPriSet;

    }

  /**
   * Only the password changes: the user is loaded, setPassword applies the new text, and
   * defineUser sends the whole definition with action 4 for the logged-on user or action 2 for
   * anyone else.
   */
  public void changePassword(String userName, String newPswd )
    throws DKException, Exception
  {
        // retrieveUserDef also sets saveUser, which the error paths below put back into the cache.
        DKUserDataFed user = retrieveUserDef(userName);
        String userName_up = _ds.userName();
            if (user != null) {
            // Set the new password
                user.setPassword(newPswd);
            try
            {
              // The logged-on name is compared ignoring case.
              if(userName_up.equalsIgnoreCase(userName) )
                 defineUser(user, (short) 4); // self
              else defineUser(user, (short) 2);
            }

            catch (Exception ex)
            {

                saveToUserTable(saveUser.getName(), saveUser);

              if (ex instanceof DKException)
              { // DKException
                 throw ex;
              }
              // Exception
              else
                {
                      logger.error(PDKLogUtil.format_msg_exception(ex));
                      throw new DKException(ex.getMessage());
                } // Exception
            } //end catch
       } // end if, (User Name  not found in user profile)
       else
        {
               //throw an exception bad user name
               saveToUserTable(saveUser.getName(), saveUser);
               // Reached only when retrieveUserDef returns null rather than throwing; raises 2611
               // with the name.
               String emsg =  PUtilFed.makeErrorMsg(2611, userName);

               throw new DKException(emsg, 2611);
        }
        return;
  }





/**
 * Returns the Base64 encoding of the ASCII bytes of the given string,
 * or null if the ASCII encoding is not supported.
 */

  public String getEncrypted(String pswd)
  {
    new PEnDeCrypt();
    new PBase64();
    String temp = null;
    try
    {
        // Example: abc becomes YWJj.
        temp = PBase64.encode(pswd.getBytes("ASCII"));
    }
    catch(UnsupportedEncodingException ex)
    {
    }
   return temp;

  }

    // days until the given password expiration date; 0 means no expiration, -1 already expired
    private int pswdExpireDurationTime(Date Xdate )
    throws DKException, Exception {

    // Day counts rest on Calendar.DAY_OF_YEAR for today and for the expiry date rebuilt from the
    // Date's day, month and year.
    Calendar Xpresent = Calendar.getInstance();
    Calendar Xdt = Calendar.getInstance();

    Date date = Xdate;
      // java.sql.Date's deprecated constructor takes years since 1900 and a 0-based month, so this
      // is 2099-12-31, the no-expiry date getPswdExpireTime writes.
      if(date.equals(new Date(199,11,31)))  // 11: Month is from 0 to 11 (Jan is 0)
    {
      return 0;   // no expire date
    }

     int dateDay = date.getDate();
    int dateMonth = date.getMonth();
    int dateYear = date.getYear()+1900;
    int presentDay = Xpresent.get(Calendar.DAY_OF_YEAR);
    int presentYear = Xpresent.get(Calendar.YEAR);
    Xdt.set(dateYear, dateMonth ,dateDay);
    int dayOfExpireDay = Xdt.get(Calendar.DAY_OF_YEAR);
    int yearDuration = dateYear -presentYear;
    int exprireDay = 0;
    int year = presentYear;

    // whole years between the present year and the expiration year
    for(int i =1; i< yearDuration; i++)
    {
      year++;
      // Every fourth year counts as a leap year here.
      if(year%4 == 0)
		exprireDay += 366;
      else
		exprireDay += 365;
    }

    // The loop counted 2100 as a leap year, so one day is taken off when the expiry year lies
    // beyond it.
    if(dateYear > 2100)
        exprireDay = exprireDay - 1;

    exprireDay += dayOfExpireDay;
    int presentDayCount = 0;

    if(presentYear%4 == 0) // a leap year.
	  presentDayCount = 366 - presentDay;
    else
          presentDayCount = 365 - presentDay;

    // Worked example: today is day 100 of 2023 and the expiry is day 50 of 2025. The loop adds 366
    // for 2024, the expiry day brings the total to 416, and the 265 days left in 2023 give 681. In
    // one year, day 150 against day 100 gives 50.
    if(yearDuration >0)
          exprireDay += presentDayCount;
    else
          exprireDay =  exprireDay - presentDay;

        // An expiry today or earlier, or in an earlier year, returns -1.
        if (exprireDay < 1 || yearDuration < 0)
          exprireDay = -1;
        return exprireDay;
    }


    // Reads the system password duration from the control parameters
  private short getSysPswdDurationTime()
    throws DKException, Exception {

     // -1 is bound as the integer id, with the session language, to ICMLISTCNTRLPARM.
     int spiIntVariableId =   	-1;  //integer id

     String language = _fedHandle.languageCode();

     ResultSet rs = null;
     Connection cm2db = null;

     CallableStatement callstmt = null;
     PSpParmICM spParms = null;
     boolean success=false;

     if (DEBUG1)
          System.out.println("+ getPswdDurationTime()");
    logger.trace("in PUserMgmtImpFed + getPswdDurationTime");

     cm2db = _ds.getConnection();
     int rc1=0;
     callstmt = ((PConnectionICM)cm2db).prepareCallByName("ICMLISTCNTRLPARM", PDBCallSpecICM.callSpec);
     spParms = new PSpParmICM(callstmt, _fedHandle, false);

     callstmt.setInt(10, spiIntVariableId);
     callstmt.setString(11, language);

     try
     {
       boolean stmtStatus = callstmt.execute();
       spParms.setReturnCodes();
       rc1 = spParms.returnCode();
       String state1 = spParms.getState();
       if (rc1 !=0)
       {
          throw new DKUsageError(PUtilFed.makeFedSPError(2603, rc1),
                                        2603, state1, rc1);
       }

       rs = null;
       short atdtype=0;

       if (stmtStatus) {
          rs = callstmt.getResultSet();
          // Column 17 of the last row is the duration; with no rows or no result set the value
          // stays 0.
          while(rs.next())
          {
            atdtype = rs.getShort(17);
          }
       }
       success=true;

       if (DEBUG1)
           System.out.println("- getPswdDurationTime()" + atdtype);
       return atdtype;
     }
     catch (Exception ex)
     {

       if (ex instanceof DKException)
       { // DKException
         throw ex;
       }
       // Exception
       else
       {
       logger.error(PDKLogUtil.format_msg_exception(ex));
       throw new DKException(ex.getMessage());
       }
     } //end catch
     finally {
        PUtilFed.closeAll(_ds, cm2db,rs,callstmt,success);
       logger.trace("- getPswdDurationTime");
     }
  }
  /**
   * Snapshot of the last group read through retrieveUserGroupDef or retrieveUserGroupFromDB;
   * updateUserGroupDef takes its members as the old membership when the names match.
   */
  private com.ibm.mm.sdk.common.DKUserGroupDataFed saveGroup = null;
  /**
   * Set before group writes from the database type code; when true, an empty group description
   * defaults to the group name.
   */
  private boolean oracleDB = false;

  /**
   * Returns the expiry as a yyyy-m-d string for ICMDEFINEUSER.
   */
  private String getPswdExpireTime( int userSetPswdDurTime ) throws DKException, Exception {
      String expireTime = null;
      // Non-expiring (2099-12-31) when the value is 0, or -2 while the system duration is 0.
      // Otherwise -2 means today plus the system duration, and any other value today plus that
      // many days. Example: 25 December 2024 is day 360; adding 10 gives day 370, which the
      // lenient Calendar rolls to 4 January 2025.
      if (userSetPswdDurTime != 0 && (userSetPswdDurTime != -2 || pswdDurTime != 0)) {
          Calendar cal = Calendar.getInstance();
          Calendar.getInstance();
          cal.getTime();
          int today = cal.get( Calendar.DAY_OF_YEAR );
          int set_to;
          if ( userSetPswdDurTime == -2 )
              set_to = today + pswdDurTime;
          else
              set_to = today + userSetPswdDurTime;
          cal.set( Calendar.DAY_OF_YEAR, set_to );
          cal.getTime();
          int month = 1 + cal.get( Calendar.MONTH );
          int year = cal.get( Calendar.YEAR );
          int day = cal.get( Calendar.DAY_OF_MONTH );
          Integer imonth = new Integer( month );
          Integer iyear = new Integer( year );
          Integer iday = new Integer( day );
          // Month and day are not zero-padded, so 4 January 2025 is written 2025-1-4.
          expireTime = iyear.toString().trim() + "-" + imonth.toString().trim() + "-" + iday.toString().trim();
      }
      else {
          expireTime = "2099-12-31";  // non expire
      }
      return( expireTime );
  }



  /**
   * Gets the identifiers of the existing user groups in the system, returning
   * a dkIterator list ID of DKUserGroupDataFed objects.
   *
  * @return the dkCollection list ID of DKUserGroupDataFed objects.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public dkCollection listUserGroupDefs()
      throws DKException, Exception {

     // Command 1 returns group objects without members; each one is then filled from
     // ICMLISTUSERSINGRP.
     dkCollection groupDefs = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,-1,(short) 1); 

     //loop for group to get all the users in this group
     dkIterator iter = groupDefs.createIterator();
     // A full listing replaces the group cache rather than merging into it.
     if (_groupTable != null){
        _groupTable.clear();
     }else {
        _groupTable = new Hashtable();
     }            

     while(iter.more()) {
       com.ibm.mm.sdk.common.DKUserGroupDataFed cg1 = (com.ibm.mm.sdk.common.DKUserGroupDataFed)iter.next();
       //clear the user in the group and then get user objects from user table
       cg1.clearCache();
       dkIterator iter1 = listUsersInGroup(cg1.getName()).createIterator();
       while (iter1.more()) {
          DKUserDataFed user = (DKUserDataFed)iter1.next(); 
          cg1.addUser(user);
       }
       // Marked retrieved and cached, so retrieveUserGroupDef serves these groups without a server
       // call.
       cg1.setRetrieved(true);
       _groupTable.put(cg1.getName().toUpperCase().trim(),cg1);       
     } //end while      
     return groupDefs;
  }


  /**
   * Gets the identifiers of the existing user groups in the system and returns
   * the DKUserGroupDataFed object specified if this group exists in the system.
   *
   * @param id name of the administrative user group.
  * @return the dkCollection list ID of DKUserGroupDataFed objects.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public dkCollection listUserGroupDefs( String id)
      throws DKException, Exception {
     short type1 = 17;
     // Resolved with the type-17 lookup; the id is then bound as ICMLISTGROUP's options input.
     int gid = retrieveID(type1, id);

     if(gid == -1) {
        //throw group doesn't exist
        String msg = PUtilFed.makeErrorMsg(2655, id);
        throw new DKNotExistException(msg, 2655);
     }

     dkCollection groupDefs = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,gid,(short) 1); 

     //loop for group to get all the users in this group
     dkIterator iter = groupDefs.createIterator();
     if (_groupTable == null){
        _groupTable = new Hashtable();
     }            

     while(iter.more()) {
       com.ibm.mm.sdk.common.DKUserGroupDataFed cg1 = (com.ibm.mm.sdk.common.DKUserGroupDataFed)iter.next();
       //clear the user in the group and then get user objects from user table
       cg1.clearCache();
       dkIterator iter1 = listUsersInGroup(cg1.getName()).createIterator();
       while (iter1.more()) {
          DKUserDataFed user = (DKUserDataFed)iter1.next(); 
          cg1.addUser(user);
       }
       cg1.setRetrieved(true);

       // This overload merges into the cache, replacing only the groups it read.
       if (_groupTable.containsKey(cg1.getName().toUpperCase().trim())){
           _groupTable.remove(cg1.getName().toUpperCase().trim());
       }
       _groupTable.put(cg1.getName().toUpperCase().trim(),cg1);       

     } //end while

     return groupDefs;

  } //end listUserGroupDefs()


  /**
   * Gets the identifiers of the existing user groups in the system, returning
   * a String array of group IDs.
   *
   * @return the String array of the group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds()
      throws DKException, Exception {
      dkCollection groupIds = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,-1,(short) 3); 

      // An empty listing gives null rather than an empty array.
      if(groupIds.cardinality() == 0) {
         return  null;
      }
      String ids[]= new String[groupIds.cardinality()];

      dkIterator iter = groupIds.createIterator();
      int i = 0;
      while(iter.more()) {
         ids[i] = (String)iter.next();
         i++;
      }
      return  ids ;
    }

  /**
   * Gets the identifiers of the existing user groups in the system, returning a
   * String array of group IDs. Use this method if you have user groups of
   * subtypes in your system.
   *
   * @param typeName  Name of the subtype to list.
   * @param flag  Indicates whether the subtypes should be included (true) with the search.
   * @return the String array of the user group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds( int typeName, boolean flag)
      throws DKException, Exception {

      // typeName reaches listAllUserGroupIds as the row count and flag as its new-query switch, so
      // this pages through group names; -1 closes the listing and returns null.
      dkCollection groupIds = (DKSequentialCollection)listAllUserGroupIds(typeName,flag);

      if ((groupIds != null))
      {
          if(groupIds.cardinality() == 0) {
             return  null;
          }
          String ids[]= new String[groupIds.cardinality()];

          dkIterator iter = groupIds.createIterator();
          int i = 0;
          while(iter.more()) {
             ids[i] = (String)iter.next();
             i++;
          }
          return  ids ;
      }
      else
      {
         return null;
      }
    }

  /**
   * Gets the identifiers of the user groups of the specified administrative
   * user group, returning a String array of group IDs.
   *
   * @param id name of the administrative user group.
   * @return the String array of the administrative user group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds(String id)
      throws DKException, Exception {
         
     short type1 = 17;
    int gid = retrieveID(type1, id);

         if(gid == -1) {
                 //throw group doesn't exist
                 String msg = PUtilFed.makeErrorMsg(2655, id);
                 throw new DKNotExistException(msg, 2655);
         }

      // Unlike the no-argument overload, an empty result here gives an empty array.
      dkCollection groupIds = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,gid,(short) 3);
            int size = groupIds.cardinality();

    String ids[]= new String[groupIds.cardinality()];

      dkIterator iter = groupIds.createIterator();
      int i = 0;
      while(iter.more()) {
         ids[i] = (String)iter.next();
         i++;
      }
      return  ids ;
    }


   /**
   * Get all the groups belongs to this domain
   * @param domain domain name, or "-1" for no domain filter
   */
   public Vector listUsrGrpIdDomain(String domain)
   throws DKException, Exception {
        Vector list = new Vector();

        // "-1" means no domain filter; otherwise the domain's id from the type-17 lookup is bound
        // as the options input.
        if(domain.equalsIgnoreCase("-1")){
                // Command 5 returns String[3] rows of name, domain name and description.
                list = (Vector)listOrRetrieveUserGroups(null, null, -1,  (short) 5);
        } else {
                list = (Vector)listOrRetrieveUserGroups(null, null, retrieveID((short) 17, domain),  (short) 5);
        }
        return list;
   }
   
    
   /**
   * Get all the groups belongs to this domain
   */
   public Vector listUsrGrpIdDomain()
   throws DKException, Exception {
        Vector list = new Vector();
        list = (Vector)listOrRetrieveUserGroups(null, null, -1,  (short) 5);
        return list;
   }


  /**
   * Adds an administrative group to the system.
   *
   * @param ucda DKUserGroupDataFed object to add to the system.
   * @exception com.ibm.mm.sdk.common.DKAlreadyExistException When the specified user already exists.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public void addUserGroupDef( DKUserGroupDataFed ucda)
      throws DKAlreadyExistException, DKException, Exception {

        Connection con = null;
        // The description default applies only when _fedHandle.getDBType() returns 1.
        oracleDB = isOracleDB();
        if (oracleDB)
        {
            String t1 = ucda.getDescription();
    		if(t1 == null || t1.equals(""))
		       	ucda.setDescription(ucda.getName());
           
        }

        con = _ds.getConnection();
       
        try {
	     // Fills in the group's domain from the logged-on user's privilege set or the group's own
	     // settings before the insert.
	     validateGroupDomains(ucda, (short) 1);

           // Command 1 creates the group and sends every member name the object holds.
           defineUserGroup(ucda, (short) 1);

           

           // In client or CS mode the connection is parked in _con and the workflow role is not
           // created.
           if ((fCallByCS) || (fCallByClient)) {
                _con = con;		
		con = null;
            } else {

              int controlFlag = getControlFlag();
              if ((controlFlag & 2) > 0) {
                 //for role management
                 addWFRole(ucda);
              } 
              // Outside client mode the connection goes back with true after the optional workflow
              // role.
              _ds.returnConnection(true);
	   }
           //update the user in the user table
           saveToGroupTable(ucda.getName().toUpperCase().trim(), ucda);
           // Each member's user object gains this group and is re-cached, so retrieveUserDef
           // returns the new membership.
           Vector users = ucda.getUsers();
        
           for(int i=0; i < users.size(); i++) {
                DKUserDataFed user = (DKUserDataFed)users.elementAt(i);
           	if(DEBUG2)
                  System.out.println("PUserMgmtImpFed -- update user table for user "+user.getName());

           	Vector groups = user.getGroups();
           	groups.addElement(ucda);
           	user.setGroups(groups);
		if(DEBUG2)
                  System.out.println("PUserMgmtImpFed --update userTable ");
                saveToUserTable(user.getName(), user);
           }
        } catch (Exception e) { 
           if (con != null) {		
	      _ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } 
           else {
	   
              logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage()); 
           }
        }
  }


  /**
   * Removes the specified administrative group pName from the system.
   *
   * @param pName String name of the administrative group pName to remove.
   * @exception com.ibm.mm.sdk.common.DKNotExistException When an error occurs, for example, the server cannot be accessed.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public void delUserGroupDef( String pName)
      throws DKNotExistException, DKException, Exception{
   
        DKUserGroupDataFed ucda = new DKUserGroupDataFed(_ds);
        /* always to uppercase */
        pName = pName.toUpperCase().trim();
        ucda.setName(pName);
        // Starts from the members of a fresh object; the cached group, when present, supplies the
        // real members after the server call.
        Vector users = ucda.getUsers();

        Connection con = null;
	 con = _ds.getConnection();
        try {
           // Command 3 is sent with only the name set on the group object.
           defineUserGroup(ucda, (short) 3);
           
           if ((fCallByCS) || (fCallByClient)) {
                _con = con;		
		con = null;
            } else {
              int controlFlag = getControlFlag();
              if ((controlFlag & 2) > 0) {
                 //for role management
                   removeWFRole(pName);
              }
              _ds.returnConnection(true);
            }
       //first to get the user for this group from group table
           if(_groupTable != null){
                if(_groupTable.containsKey(pName)){
                   users = ((DKUserGroupDataFed)_groupTable.get(pName)).getUsers();
                   _groupTable.remove(pName);  //if group exist in group table, clear it                   
                }
           }  
       //update user table
           for(int i=0; i < users.size(); i++) {
                // Each former member's cached object loses this group, matched ignoring case, and
                // is re-cached. copyUserObject runs for each one, so after the loop saveUser is
                // the last member.
                DKUserDataFed user = (DKUserDataFed)users.elementAt(i);
                Vector groups = user.getGroups();

		for(int k=0;k<groups.size(); k++) {
			if(((DKUserGroupDataFed)groups.get(k)).getName().equalsIgnoreCase(ucda.getName())) {
				groups.remove(k);
				break;
			}
		}
                user.setGroups(groups);
			/*Update User Table */
		        saveToUserTable(user.getName(),user);
                /*Update Cache */
                        copyUserObject(user);

		}

        } catch (Exception e) { 

           if (con != null) {		
	      _ds.returnConnection(false);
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
   * Updates the specified admin group in the system with the specified DKUserGroupDataFed object.
   *
   * @param ucda DKUserGroupDataFed object with updated data.
   * @param selected java.util.Vector of DKUserDataFed objects to add to or remove from the specified group.
   * @param operation <code>int</code> for which operation to run: add (1) or remove (3) the selected users.
   */

  public void updateUserGroupDef( DKUserGroupDataFed ucda, Vector selected, int operation)
   throws DKAlreadyExistException, DKException, Exception{
	oracleDB = isOracleDB();
        if(DEBUG1) System.out.println("PUserMgmtImpFed --update user group ");
	if (oracleDB)
	{
	    String t1 = ucda.getDescription();
	    if(t1 == null || t1.equals(""))
		   ucda.setDescription(ucda.getName());
	}
	
	Vector newUsers = new Vector();
        Vector oldUsers = new Vector();
	// saveGroup gives the old members when it is this group; otherwise listGroupUsers returns
	// member names as strings. oldUsers feeds only the debug trace here.
	if((saveGroup != null) && (saveGroup.getName().trim().equalsIgnoreCase(ucda.getName().trim()))){
		oldUsers = saveGroup.getUsers();
	} else {  //if not the same group, get the user from db and get the old user size
		oldUsers = listGroupUsers(ucda.getName());
	}
	newUsers = ucda.getUsers();
	Vector finalUsers = new Vector();  //for the final user of this group
	String groupName = ucda.getName().toUpperCase().trim();
	if(DEBUG1) System.out.println("the old user size in this group "+oldUsers.size()+ " new user size in this group "+newUsers.size());

	//first add the users from the new list
       int size = newUsers.size();
       // finalUsers is the membership after the change: ucda's users plus selected for operation
       // 1, or minus selected for operation 3 through removeElement, which matches with equals.
       // Example: members {U1, U2} with selected {U3} under operation 1 give {U1, U2, U3}.
       for(int i=0; i < size; i++) { 
		finalUsers.addElement(newUsers.elementAt(i));
		
       }
       if(operation == 1) { //add user group
           for(int i=0; i < selected.size(); i++) {
              finalUsers.addElement(selected.elementAt(i));
           }
       }
       //for remove user group
       if(operation == 3) { //get the remove user list
		for(int i=0; i <selected.size(); i++) {
			finalUsers.removeElement(selected.elementAt(i));
		}
	}

      if(DEBUG2) System.out.println("PUserMgmtImpICM --update user group 2 ");
      // groupUser carries only the selected users, so the membership call adds or removes exactly
      // those.
      DKUserGroupDataFed groupUser = new DKUserGroupDataFed( _ds);
      groupUser.setName(ucda.getName());
      groupUser.setDescription(ucda.getDescription());
      groupUser.setDomainName(ucda.getDomainName());
      groupUser.setDomainId(ucda.getDomainId());
      groupUser.setUsers(selected);   //the new user for remove or add      



      Connection con = null;
      con = _ds.getConnection();

      try {
			//the group must exist, otherwise throw exception
		 validateGroupDomains(ucda, (short) 2);
                 //update group table, the group must exist
		defineUserGroup(ucda, (short) 2);
                //update group - users table according to the operation, add or remove user
                 //for remove user
                if (operation == 3){
			// Command 3 removes the selected users; command 2 just above sent only the group's own
			// fields with a user count of 0.
			defineUserGroup(groupUser, (short) 3);
		}
                //for add user
                if(operation == 1){
			defineUserGroup(groupUser, (short) 1);
                }

                if ((fCallByCS) || (fCallByClient)) {
                   if(con != null){
                      _con = con;
                   }
             
                }
                else {
			//first to check the role is set for this group
			int controlFlag = 0;
			controlFlag = getControlFlag();
			// The role is rebuilt from finalUsers so it matches the membership after the change.
			if ((controlFlag & 2) > 0) {
				//for role management
                    		removeWFRole(ucda.getName());		
		       		ucda.setUsers(finalUsers); 
		       		addWFRole(ucda);
			}
			_ds.returnConnection(true);
			con = null;
                }
				
       
                //first update the group table here
	        ucda.setUsers(finalUsers);
 		// The cached group holds the final membership.
 		if (DEBUG1) System.out.println(" the user group vector size = "+finalUsers.size());
		saveToGroupTable(ucda.getName(), ucda); 
	

		        //to update user table
			DKUserDataFed user = new DKUserDataFed(_ds);
                        //to update the remove user
                        if(operation == 3){
				Vector vUser = new Vector();
                                    vUser = selected;
                                for(int i=0; i < vUser.size(); i++){
					Vector vGroups = new Vector();
					user = (DKUserDataFed)vUser.elementAt(i);
					if (DEBUG1) System.out.println(" remove this group from the user's group and update userTable, this user= "+user.getName());
					DKUserDataFed temp = new DKUserDataFed();
					// Only users already in the user cache are updated. They are looked up by
					// getName() as returned, while the cache stores upper-cased, trimmed keys.
					if((_userTable != null) && (_userTable.containsKey(user.getName()))){
                                              //get user vector of group from user table
					      temp = (DKUserDataFed)_userTable.get(user.getName());
                                              //remove the group from group vGroup
					      vGroups = temp.getGroups();
					      if(DEBUG1) System.out.println(" remove group from the user's group and group's size =  "+vGroups.size());

                                              
                                              
                                              for(int k=0; k < vGroups.size(); k++){
						      DKUserGroupDataFed userGrpFed = (DKUserGroupDataFed)vGroups.elementAt(k);
						      if(DEBUG1) System.out.println(" the group in the vGroups is "+userGrpFed.getName());
						      if(userGrpFed.getName().equalsIgnoreCase(ucda.getName())){
								vGroups.removeElementAt(k);
								break;
							}
						}
						
							//update userlist and user table

					        temp.setGroups(vGroups);
                                                saveToUserTable(user.getName(), temp);
                                        }
				}
                                
                        }
                         //to update add user
                        if(operation == 1){
				 Vector vGroups = new Vector(); //for get the user's vector of group
				for(int k=0; k < selected.size(); k++){
					if(DEBUG1) System.out.println(" add user group into the user's group and update userTable ");
					user = (DKUserDataFed)selected.elementAt(k);
					//get the from user table
					DKUserDataFed temp = new DKUserDataFed();
					if((_userTable != null) && (_userTable.containsKey(user.getName()))){
					        temp = (DKUserDataFed)_userTable.get(user.getName());
						//get UserGroup vector
					        vGroups = temp.getGroups();
					        if(DEBUG1) System.out.println(" add user into this group, the old group's size for this user = "+vGroups.size());
                                                // ucda itself is added to the user's group list, so
                                                // the cached user and the group cache refer to the
                                                // same group object.
                                                vGroups.addElement(ucda);      //add this group into new user's user group vector
                                                temp.setGroups(vGroups);
						if(DEBUG1) System.out.println(" add user into this group, the new group size for this user = "+vGroups.size());
                                                saveToUserTable(user.getName(), temp);
					}

				}

                        }

        
        } catch (Exception e) { 
           if (con != null) {
			_ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } else {
	   
           logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage());
           }
        }
  }




   public void updateUserGroupDef(DKUserGroupDataFed fGroup)
   throws DKAlreadyExistException, DKException, Exception{
	oracleDB = isOracleDB();
        if ( DEBUG1 ) System.out.println("PUserMgmtImpICM --update user group ");
	if (oracleDB)
	{
	    String t1 = fGroup.getDescription();
	    if(t1 == null || t1.equals(""))
		   fGroup.setDescription(fGroup.getName());
	}
	
	Vector oldUsers = new Vector();
	Vector newUsers = new Vector();
	Vector saveNewUsers = new Vector();	
        // Old members come from saveGroup when it is this group; otherwise they come from
        // ICMLISTUSERSINGRP as user objects.
        if((saveGroup != null) && (saveGroup.getName().trim().equalsIgnoreCase(fGroup.getName().trim()))){
            oldUsers = saveGroup.getUsers();
        } else {
	   //from db	
	   dkIterator iter = ((DKSequentialCollection)listUsersInGroup(fGroup.getName())).createIterator();        
	   while(iter.more()) {
	       DKUserDataFed user = (DKUserDataFed)iter.next(); 
	       oldUsers.addElement(user);
	   }
        }
	newUsers = fGroup.getUsers();
	String groupName = fGroup.getName().toUpperCase().trim();
	if(DEBUG1) System.out.println("the old user size in this group "+oldUsers.size()+ " new user size in this group "+newUsers.size());

	// saveNewUsers keeps the wanted membership, because fGroup's list is swapped to addUsers for
	// the server call and must be put back afterwards.
	int fromSize = newUsers.size();
	for(int i=0; i < fromSize; i++) { 
	    saveNewUsers.addElement(newUsers.elementAt(i));
	}
		
	Vector removeUsers = new Vector();
	// Worked example: old members U1 and U2 with wanted U2 and U3 give removeUsers = {U1} and
	// addUsers = {U3}. The first comparison trims and ignores case; the second only ignores case.
	for(int i=0; i<oldUsers.size(); i++){
	    dkUserDef oldUser = (DKUserDataFed)oldUsers.elementAt(i);
	    if(DEBUG1) System.out.println(" PUserMgmtImpFed -- updateUserGroup --- update the user group remove old name is ");
	    boolean fFound = false;
	    dkUserDef tempUser = null;
	    String oldName = oldUser.getName();
	    for(int j=0; j<newUsers.size(); j++){
		dkUserDef newUser = (dkUserDef)newUsers.elementAt(j);
		String newName = newUser.getName();
		if(DEBUG1) System.out.println("CsaUserGroupModel --- update the user group remove old name, new name is "+newName+oldName);
		if(oldName.trim().equalsIgnoreCase(newName.trim())){
                        tempUser = newUser;
		    fFound = true;
		    break;
		}
	    }
		
	    if(!fFound){  //for remove user group
		tempUser = oldUser;
		if(tempUser != null)
		    removeUsers.addElement(tempUser);
		if(DEBUG1) System.out.println("not found the remove user name is"+oldName);				
	    }
	}
         
        // removeGroupUser carries only the name, the description and the users to remove.
        DKUserGroupDataFed removeGroupUser = new DKUserGroupDataFed( _ds);
        removeGroupUser.setName(fGroup.getName());
        removeGroupUser.setDescription(fGroup.getDescription());
        removeGroupUser.setUsers(removeUsers);   //the new user for remove



	Vector addUsers = new Vector();
        //processing for add a new user to this group
	for(int j=0; j<newUsers.size(); j++){
	    if ( DEBUG2 ) System.out.println("PUserMgmtImpFed --- update the user group the new select list is "+newUsers.size());
	    dkUserDef newUser = (DKUserDataFed)newUsers.elementAt(j);
	    String newName = newUser.getName();
	    if ( DEBUG2 ) System.out.println("the new user name is "+newName);
	    boolean fFound1 = false;
	    dkUserDef tempUser = null;
	    for(int k=0; k<oldUsers.size(); k++){
		dkUserDef oldUser = (DKUserDataFed)oldUsers.elementAt(k);
		String oldName = oldUser.getName();
		if(oldName.equalsIgnoreCase(newName)){
                        tempUser = newUser;
			fFound1 = true;
			break;
		}
	    }
		
	    if(!fFound1){  //for add user group
		tempUser = newUser;
		if(tempUser != null)
		    addUsers.addElement(tempUser);
	    }
	}
         fGroup.setUsers(addUsers);

      Connection con = null;
      con = _ds.getConnection();

      try {
	//the group must exist, otherwise throw exception
		 validateGroupDomains(fGroup, (short) 2);
                 //update group table, the group must exist
		defineUserGroup(fGroup, (short) 2);
                //update group - users table according to the operation, add or remove user
                 //for remove user
                if (removeUsers.size() > 0)
			defineUserGroup(removeGroupUser, (short) 3);
                //for add user
                if(addUsers.size() > 0)
			defineUserGroup(fGroup, (short) 1);
                if ((fCallByCS) || (fCallByClient)) {
                   if(con != null){
                      _con = con;
                   }
             
                }
                else {
			//first to check the role is set for this group
			int controlFlag = 0;
			controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0) {
				//for role management
                    		removeWFRole(fGroup.getName());		
		       		// The role is rebuilt from the full wanted membership, not only from the added
		       		// users.
		       		fGroup.setUsers(saveNewUsers); 
		       		addWFRole(fGroup);
			}
			_ds.returnConnection(true);
			con = null;
                }
				
       
                                        
		fGroup.setUsers(saveNewUsers);
 		if (DEBUG1) System.out.println(" the user group vector size = "+saveNewUsers.size());
		saveToGroupTable(fGroup.getName(), fGroup); 
	

		        //to update user table
			DKUserDataFed user = new DKUserDataFed(_ds);
                        //to update the remove user
                        if(removeUsers.size() > 0){
				Vector vUser = new Vector();
                                vUser = removeUsers;
                                for(int i=0; i < vUser.size(); i++){
                                   Vector vGroups = new Vector();
                                   user = (DKUserDataFed)vUser.elementAt(i);
                                         if ( DEBUG1 ) System.out.println(" remove this group from the user's group and update userTable, this user= "+user.getName());
				   DKUserDataFed tempUser = new DKUserDataFed();
				   // retrieveUserDef loads each affected user from cache or server, which also
				   // moves saveUser to that user.
				   tempUser = retrieveUserDef(user.getName());
                                   vGroups = tempUser.getGroups();
                                   if(DEBUG1) System.out.println(" remove group from the user's group and group's size =  "+vGroups.size() );
                                              //remove this group from the user group vector
                                   for(int k=0; k < vGroups.size(); k++){
					      DKUserGroupDataFed userGrpFed = (DKUserGroupDataFed)vGroups.elementAt(k);
					      if(DEBUG1) System.out.println(" the group in the vGroups is "+userGrpFed.getName());
					      if(userGrpFed.getName().equalsIgnoreCase(fGroup.getName())){
						         vGroups.removeElementAt(k);
							 break;
					       }
				   }						
			 			
		           	   //update user list and user table
				   tempUser.setGroups(vGroups);
				   saveToUserTable(user.getName(), tempUser);
                                        
				}		
                        }
                         
                        if(addUsers.size() > 0){
				 Vector vGroups = new Vector(); //for get the user's vector of group
				for(int k=0; k < addUsers.size(); k++){
					if(DEBUG1) System.out.println(" add user group into the user's group and update userTable ");
					user = (DKUserDataFed)addUsers.elementAt(k);
					//get the from user table
				        DKUserDataFed temp1 = new DKUserDataFed();
				        temp1 = retrieveUserDef(user.getName());
					//get UserGroup vector
					vGroups = temp1.getGroups();
					if(DEBUG1) System.out.println(" add user into this group, the old group's size for this user = "+vGroups.size());
                                        vGroups.addElement(fGroup);      //add this group into new user's user group vector
                                        temp1.setGroups(vGroups);
					if(DEBUG1) System.out.println(" add user into this group, the new group size for this user = "+vGroups.size());
					saveToUserTable(user.getName(), temp1);

				}		
				

                        }
                
		   
        }	
        catch (Exception e) {
            if (con != null) {
			_ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } else {
	   
           logger.error(PDKLogUtil.format_msg_exception(e));
           }
           throw new DKException(e.getMessage());
        }
  }
   private ResultSet usrGrpSaveRS = null;

   
   public DKUserGroupDataFed retrieveUserGroupDef(String aGroupName)
           throws DKNotExistException, DKException, Exception {
        // Normalized to the cache key form before the lookup.
        aGroupName = aGroupName.toUpperCase().trim();
        DKUserGroupDataFed grpDayfed  = null;
      
        if ( _groupTable != null && _groupTable.containsKey(aGroupName)) {
           // Get the object in the hash table
           grpDayfed = (DKUserGroupDataFed)_groupTable.get(aGroupName);
           // Copy value from the object retrieve from table to the new instance
           copyUserGroupObject(grpDayfed);
           if (DEBUG2) System.out.println(" retrieve User group def 2 " + aGroupName  );
        } else {
           if (DEBUG2) System.out.println(" retrieve User group def 3 " + aGroupName  );
          // Get the groupn object from Database
           grpDayfed  = (DKUserGroupDataFed)
                        listOrRetrieveUserGroups(null, aGroupName, -1, (short) 2);
           // Get user list 
           com.ibm.mm.sdk.common.dkCollection   userColl
                    = listUsersInGroup(aGroupName);
           // change to vector for simple reference
           dkIterator iter = userColl.createIterator();
           // On a miss the group comes from ICMLISTGROUP, which raises 2612 when it is absent, and
           // its members from ICMLISTUSERSINGRP; the result is cached under the normalized name.
           Vector usersVec = new Vector();
           while (iter.more()) {
              usersVec.addElement((DKUserDataFed) iter.next());
           }
           grpDayfed.setUsers(usersVec);
           grpDayfed.setRetrieved(true);    // Just make sure is true
           // copyUserGroupObject records the group as saveGroup for a following
           // updateUserGroupDef.
           copyUserGroupObject(grpDayfed);
           saveToGroupTable(aGroupName, grpDayfed);
        }

        if ( grpDayfed == null)
           return null;
        else
           return grpDayfed;
   }   // retrieveUserGroupDef

   
   /**
    * This retrieve user group definition directly from Database.
    *
    * @param aGroupName the name of UserGroup definition to retrieve
    * @return com.ibm.mm.sdk.common.DKUserGroupDataFed contains information of the specific UserGroup definition.
    * @exception Exception
    */
   public DKUserGroupDataFed retrieveUserGroupFromDB( String aGroupName)
           throws DKNotExistException, DKException, Exception {
        aGroupName = aGroupName.toUpperCase().trim();
        DKUserGroupDataFed grpDayfed  = null;
      
        // Always asks the server and overwrites both the cache entry and saveGroup.
        if (DEBUG2) System.out.println(" retrieve User group def 3 " + aGroupName  );
        // Get the groupn object from Database
        grpDayfed  = (DKUserGroupDataFed)
                     listOrRetrieveUserGroups(null, aGroupName, -1, (short) 2);
        // Get user list 
        dkCollection   userColl = listUsersInGroup(aGroupName);
        // change to vector for simple reference
        dkIterator iter = userColl.createIterator();
        Vector usersVec = new Vector();
        while (iter.more()) {
           usersVec.addElement((DKUserDataFed) iter.next());
        }
        grpDayfed.setUsers(usersVec);
        grpDayfed.setRetrieved(true);    // Just make sure is true
        copyUserGroupObject(grpDayfed);
        saveToGroupTable(aGroupName, grpDayfed);

        if ( grpDayfed == null)
           return null;
        else
           return grpDayfed;
   }   // retrieveUserGroupFromDB


   private com.ibm.mm.sdk.common.dkCollection listAllUserGroupIds(
      int maxRows, boolean newQuery) throws DKException, Exception    {

      int lReturnCodeVal = 0;
      int rc = 0;
      String expln = "";
      String diagnstc = "";
      String nameArg = null;
      String domainArg = null;
      // No name or domain filter and options -1, so the procedure lists every group and paging
      // happens while rows are read here.
      int loptions = -1;

      String leMsg;
      String gName;                   // temp var for name of user or group
      boolean isClose = true;

      try {
         PSpParmICM parm = null;
         CallableStatement stmt = null;
         // The -1 path returns a connection once for each non-null connection field and clears
         // the fields.
         if (maxRows == -1) {
            if (userResult !=null)
               userResult.close();
            if (userStmt !=null)
               userStmt.close();
            if (usrGrpRS !=null)
               usrGrpRS.close();
            if (usrGrpStmt !=null)
               usrGrpStmt.close();
            if (usrGrpCon !=null) {
               _ds.returnConnection(false);
               usrGrpCon = null;
            }
            if (userCon !=null) {
               _ds.returnConnection(false);
               userCon = null;
            }
            return null;
         }

         boolean status = false;
         // A new query reuses usrGrpCon if it was left open and prepares a fresh ICMLISTGROUP
         // call; otherwise reading resumes from usrGrpSaveRS, which must come from an earlier
         // call.
         if (newQuery)   {
            if (usrGrpCon == null) 
               usrGrpCon = _ds.getConnection();
            usrGrpStmt =
               ((PConnectionICM)usrGrpCon).prepareCallByName("ICMLISTGROUP",
                                                            PDBCallSpecICM.callSpec);
            parm = new PSpParmICM(usrGrpStmt, _fedHandle, false);
            usrGrpStmt.setString(10, nameArg);
            usrGrpStmt.setString(11, domainArg);
            usrGrpStmt.setInt(12, loptions);
            status = usrGrpStmt.execute();

            parm.setReturnCodes();
            lReturnCodeVal = parm.returnCode();
            if (lReturnCodeVal != 0) {
               diagnstc = parm.getState();
               leMsg = PUtilFed.makeFedSPError(2604, lReturnCodeVal);
               throw new DKException(leMsg, 2604, diagnstc,
                                     lReturnCodeVal);
            }

            int longVarcharCount = 0;
            int retLgthLongVarcharVal = 0;

            if (status == true) {
               usrGrpRS = usrGrpStmt.getResultSet();
            }
         }else {
            usrGrpRS = usrGrpSaveRS;
         }
         int count = 0;
         dkCollection lColl = new DKSequentialCollection();
         // stays true unless maxRows rows were read before the result set ran out
         while( usrGrpRS.next()) {
            count++;
            gName = usrGrpRS.getString(1).trim();
            // Add group data to collection
            lColl.addElement(gName);
            // Example with maxRows 3 and seven groups: calls return 3, 3 and 1 names, and the last
            // one closes the statement. maxRows 0 returns every remaining name at once.
            if (count == maxRows){
               isClose = false;
               break;
            }
         }
         if (isClose) {
            setMoreUGData(false);
            usrGrpRS.close();
            usrGrpStmt.close();
            boolean ret = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
            // Connections are handed back only when neither list nor the datastore extension has
            // more to give.
            if ((_umore==false) && (_ugmore==false) && (ret==false)) {
               if (usrGrpCon !=null) {
                  _ds.returnConnection(true);
                  usrGrpCon = null;
               }
               if (userCon !=null) {
                  _ds.returnConnection(true);
                  userCon = null;
               }
            }
         }else {
           // Set member variable in this class 
           usrGrpSaveRS = usrGrpRS;
           setMoreUGData(true);
         }
         return lColl;

      } catch (Exception e) {
         if (usrGrpCon !=null)
            _ds.returnConnection(false);
         if (userCon !=null)
            _ds.returnConnection(false);                  
         if (e instanceof DKException) {
            throw e;
         } else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      }
   }


   private Object listOrRetrieveUserGroups(
      String domainName, String groupName, int options,
      short command) throws DKException, Exception  {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;
      String gName;               // tmp var for name of user or group

      // ICMLISTGROUP inputs: group name at 10, domain at 11 and options at 12. Callers filtering
      // by domain pass its id as options.
      String lDomain = domainName;
      String lGroupName = groupName;
      int loptions = options;
      boolean isClose = false;    // passed to closeAll, true once the call succeeded

      PSpParmICM parm = null;
      java.sql.CallableStatement stmt = null;

      ResultSet rs = null;
      logger.trace("IN PUserMgmtImpFed.listOrRetrieveUseerGroups");
      java.sql.Connection con = _ds.getConnection();
      stmt =
         ((PConnectionICM)con).prepareCallByName("ICMLISTGROUP",
                                                 PDBCallSpecICM.callSpec);
      parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lGroupName);
      stmt.setString(11, lDomain);
      stmt.setInt(12, loptions);

      // obtain domain NLS keywords
      if (domainNLSVec == null || _domainRetrieved == false) {
         domainNLSVec = listDomainNLSKeywords();
      }

      try    {
         lStatus = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg = PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }

         int lRowCount = 0;
         DKUserDataFed lUser = null;
         DKUserGroupDataFed group = null;
         int domainId = 0 ;        // temp to hold domainId

         if (lStatus == true) {
            rs = stmt.getResultSet();
            // Result columns: 1 name, 2 domain id, 3 description.
            switch (command)  {
            // Commands 2 and 4 read only the first row and raise DKNotExistException 2612 when
            // there is none. Command 1 returns group objects, 5 String[3] rows and 3 names; any
            // other command returns null.
            case 2 :
               if (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  domainId = rs.getInt(2);
                  group.setDomainId(domainId);
                  group.setDescription(rs.getString(3));
               }
               if (group == null) {
                  leMsg = PUtilFed.makeErrorMsg(2612, groupName);
                  throw new DKNotExistException(leMsg, 2612);
               }
               String domainName1 = "";
               domainName1 = getDomainName(domainId, domainNLSVec);
               group.setDomainName(domainName1);
               isClose = true;
               return group;
            case 4 :
               if (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  domainId = rs.getInt(2);
                  group.setDescription(rs.getString(3));
                  group.setDomainId(domainId);
               }
               if (group == null) {
                  leMsg = PUtilFed.makeErrorMsg(2612, groupName);
                  throw new DKNotExistException(leMsg, 2612);
               }
               group.setDomainName(getDomainName(domainId, domainNLSVec));
               isClose = true;
               return group;
            case 1 :
               lColl = new DKSequentialCollection();
               while (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  group.setDescription(rs.getString(3));
                  domainId = rs.getInt(2);
                  group.setDomainId(domainId);
                  lColl.addElement(group);
               }
               String gDomainName="";
               dkIterator i = lColl.createIterator();
               while (i.more()) {
                  group = (DKUserGroupDataFed)i.next();
                  gDomainName = getDomainName((int)group.getDomainId(), domainNLSVec);
                  group.setDomainName(gDomainName);
               }
               isClose = true;
               return lColl;

            case 5 :
                  Vector gdataVec = new Vector();
                  while (rs.next()) {
                     String[] aGroupInfo = new String[3];
                     aGroupInfo[0] = rs.getString(1).trim();

                     domainId = rs.getInt(2);
                     aGroupInfo[1] = new java.lang.Integer(domainId).toString();
                     
                     // Element 1 holds the domain id as text until the loop below swaps it for the
                     // name; the description in element 2 is not trimmed.
                     aGroupInfo[2]  = rs.getString(3);
                     gdataVec.addElement(aGroupInfo);
                  }
                  // replace each domain id by its domain name
                  String aDomain = "";
                  String[] aGroupNew = null;
                  int loopCount = gdataVec.size();
                  for (int loop=0; loop<loopCount; loop++) {
                     aGroupNew  = (String[])gdataVec.elementAt(loop);
                     aDomain = aGroupNew[1];
                     aDomain = getDomainName((Integer.valueOf(aDomain)).intValue(), domainNLSVec);
                     aGroupNew[1] = aDomain;
                  }
                  isClose = true;
                  return gdataVec;

            case 3 :
               // List of group names
               lColl = new DKSequentialCollection();
               while (rs.next()) {
                  gName = rs.getString(1).trim();
                  lColl.addElement(gName);
               }
               isClose = true;
               return lColl;            
            }
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, isClose);
      }
      // Reached when no result set came back or the command matched no case.
      return null;
   }

   
   private void defineUserGroup(DKUserGroupDataFed group, short command)
           throws DKException, Exception {


      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;         // Error message to throw
      String lDiagMsg = null;      // Diagnostic message
      dkCollection lColl = null;

      DKUserDataFed tmpUser = null;
      String gName;                  // temp var for name of user or group
      String gDescription;           // temp to hold group description
      String  gDomainId = null ;
      int userCount = 0;             // number of users for a group
      int returnCode = -1;

      
      boolean cononCreated = false;         // if have to create new connection
      logger.trace("In PUserMgmtImpFed + defineUserGroup()");
      java.sql.Connection con = null;
      con =  _ds.getConnection();
      java.sql.CallableStatement stmt = null;
      try {
         stmt = ((PConnectionICM)con).prepareCallByName("ICMDEFINEGROUP",
                                                         PDBCallSpecICM.callSpec);
         PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, true);

         String desc = group.getDescription();
         String name = group.getName();

         String dName =  group.getDomainName();
         int domainId = 0;
         domainId = (int)group.getDomainId();
         // A domain name without a positive id is resolved through the type-17 lookup; an unknown
         // name raises DKNotExistException 2655 before the call.
         if (dName != null && domainId <= 0) {
            // Retrieve domain Id
            domainId = retrieveID((short) 17, dName);
            if (domainId == -1) {
               leMsg = PUtilFed.makeErrorMsg(2655, dName);
               throw new DKNotExistException(leMsg, 2655);
            }
         }

         // Commands 1 and 3 store each listed user name as item 105 in the PSpParmICM, and
         // setLobParameters binds them at index 15; a null or empty name raises 2671 first. Other
         // commands send a user count of 0.
         if ((command == 1) || (command == 3 )) {
            Vector lUserList = group.getUsers();
            if (lUserList != null) {
               userCount = lUserList.size();
               String userName = null;
               for (int loop=0; loop < userCount; loop++) {
                  tmpUser = (DKUserDataFed)lUserList.elementAt(loop);
                  userName = tmpUser.getName();
                  if (userName == null || userName.length() == 0)
                  {
                     //DKM_USER_NAME_CANNOT_BE_NULL = 2671
                     leMsg = DKMessageFed.getMessage(2671);
                     //DKM_USER_NAME_CANNOT_BE_NULL = 2671
                     throw new DKException(leMsg, 2671);                  }
                  parm.store((short)105, tmpUser.getName());
               }
            }
         }
         stmt.setShort(10, command);
         stmt.setString(11, name);
         stmt.setString(12, desc);
         stmt.setInt(13, domainId);
         stmt.setInt(14, userCount);

         parm.setLobParameters(15);
         stmt.execute();

         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         stmt.close();
         // Errors map by command: 2600 for 1, 2598 for 2 and 2597 for 3. A nonzero code with
         // another command throws nothing and leaves lStatus false.
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            if (command == 1) {
               leMsg =
                  PUtilFed.makeFedSPError(2600, lReturnCodeVal);
               throw new DKException(leMsg, 2600, lDiagMsg,
                                     lReturnCodeVal);
            }
            if (command == 2){
               leMsg =
                  PUtilFed.makeFedSPError(2598, lReturnCodeVal);
               throw new DKException(leMsg, 2598, lDiagMsg,
                                     lReturnCodeVal);
            }
            if (command == 3 ){
               leMsg =
                  PUtilFed.makeFedSPError(2597, lReturnCodeVal);
               throw new DKException(leMsg, 2597, lDiagMsg,
                                     lReturnCodeVal);
            }
         } else {
            lStatus = true;
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, null, stmt, lStatus);
      }
      logger.trace("- defineUserGroup()");
   }


   /**
    * This method retrieves a list of users for a given UserGroup.
    *
    * @param groupName User group name
    * @return The list of users for a given UserGroup. The method return a collection of 
    * <b>DKUserDataFed</b> objects.
    * @exception DKException
    */			
   public dkCollection listUsersInGroup( 	
      String groupName)
      throws DKException, Exception  {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;
      DKUserDataFed lUserData = null;

      String lGroupName = groupName;

      java.sql.CallableStatement stmt = null;
      PSpParmICM parm = null;
      java.sql.ResultSet rs = null;

      if (DEBUG1) System.out.println("ListUsersInGroup -PUserMgmtImpFed before call store procedure" + lGroupName);
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTUSERSINGRP",
         PDBCallSpecICM.callSpec);
      parm = new PSpParmICM(stmt, _fedHandle, false);

      stmt.setString(10, lGroupName);
      lColl = new DKSequentialCollection();
      try    {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2603, lReturnCodeVal);
            throw new DKException(leMsg, 2603, lDiagMsg,
                                  lReturnCodeVal);
         }

         int lRetLgthLongVarcharVal = 0;
         Vector lRetLongVarcharVec = new Vector();


         if (lExecute == true) {
            rs = stmt.getResultSet();
            while (rs.next())  {
               lUserData = new DKUserDataFed(_ds);
               lUserData.setName(rs.getString(1).trim());
               // Columns: 1 name, 2 domain id, 3 description and, on some server levels, 4 user
               // DN; the description is trimmed.
               lUserData.setDescription(rs.getString(3).trim());
               lUserData.setDomainId(rs.getInt(2));

               // column 4 (user DN) is read only for these server levels
               if (currentLSVersion.substring(0, 3).equalsIgnoreCase("8.2") ) {
                  if (lsVer8209OrHigher ) {
                     lUserData.setUserDN(rs.getString(4));
                  }
               }

               if (currentLSVersion.substring(0, 3).equalsIgnoreCase("8.3") ) {
                  if (lsVer8301OrHigher ) {
                     lUserData.setUserDN(rs.getString(4));
                  }
               }

               lColl.addElement(lUserData);
            }
         }
         lStatus = true;
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
      }
      if (DEBUG1) System.out.println("- listUsersInGroup()");
      return lColl;
   }

   
   /**
    * This method will list the UserGroup names to which a specific User belongs.
    *
    * @param name name of User to list groups for
    * @return The list of String objects, representing the names of all the groups the user is in
    * or a list of DKUserGroupDataFed objects, representing the actual user groups for the user.
    * @exception DKException
    */
   public dkCollection listGroupsForUser(String name, boolean getOnlyName)
           throws DKException, Exception {

      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;

      String lUserName = name;
      java.sql.CallableStatement stmt = null;
      java.sql.ResultSet rs = null;

      if (DEBUG1) System.out.println( "In PUserMgmtImpFed + listGrpForUser");
      logger.trace("In PUserMgmtImpFed + listGroupsForUser()");
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTGRPFORUSER",
                                                     PDBCallSpecICM.callSpec);
      PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lUserName);

      try {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }
	     
         lColl = new DKSequentialCollection();
         
         DKUserGroupDataFed lUserGroupData = null;
         if (lExecute == true) {
            rs = stmt.getResultSet();
            while (rs.next())     {
               // getOnlyName true yields trimmed names. false yields group objects with name,
               // domain id and trimmed description, but no domain name or members.
               if (getOnlyName == true)
                  lColl.addElement(rs.getString(1).trim());
               else {
                  lUserGroupData = new DKUserGroupDataFed();
                  lUserGroupData.setName(rs.getString(1).trim());
                  lUserGroupData.setDescription(rs.getString(3).trim());
                  lUserGroupData.setDomainId(rs.getInt(2));
                  lColl.addElement(lUserGroupData);
               }
            }
            // lStatus is set only when a result set came back, so a call without one is closed
            // with false although it returns an empty collection.
            lStatus = true;
         }
         if (DEBUG1) System.out.println("- listGroupsForUser()");
         return lColl;
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
         logger.trace("- listGroupsForUser()");
      }
   }

   
   /**
    * This method will list the UserGroup names to which a specific User belongs.
    *
    * @param name name of User to list groups for
    * @return The list of String objects, representing the UserGroup names. The method
    * returns an array.
    * @exception DKException
    */
   public java.lang.String[] listGroupNamesForUser(String name)
           throws DKException, Exception    {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message

      String lUserName = name;

      java.sql.CallableStatement stmt = null;
      java.sql.ResultSet rs = null;

      String lnames[] = null;
      int lLongVarcharSize = 0;


      if (DEBUG1) System.out.println( "In PUserMgmtImpFed + listGrpForUser");
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTGRPFORUSER",
         PDBCallSpecICM.callSpec);
      PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lUserName);

      try {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }
         Vector temp1 = new Vector();

         if (lExecute == true) {
            rs = stmt.getResultSet();
            // Names are trimmed when copied into the array; no rows gives an empty array.
            while (rs.next())
               temp1.addElement(rs.getString(1));
         }
         lStatus = true;
         lLongVarcharSize = temp1.size();


         lnames = new String[lLongVarcharSize];
         for (int loop = 0; loop < lLongVarcharSize; loop++)   {
            lnames[loop] = ((String)temp1.elementAt(loop)).trim();
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
      }
      if (DEBUG1) {
        System.out.println("- listGroupNamesForUser()");
      }
      return lnames;
   } // our datastore
	/**
	 * Set once any exported text shows the structure, category or program, and never reset, so
	 * later calls neither check for them nor generate them again.
	 */
	private boolean eipContainerExists = false;
	private boolean eipCategoryExists = false;
	private boolean eipProgramExists = false; 

	/**
	 * Person names from one export, each stored with the administrator flag;
	 * addUpdateOrDeletePersonData records N for every person.
	 */
	class PParsedFDLPersonData {
		private Hashtable persons = null;
		private Vector personNames = null;
		PParsedFDLPersonData() {
			this.persons = new Hashtable(); // <String, String>
			this.personNames = new Vector();
		}
		void addPerson( String name, String isAdmin) {
			this.persons.put( name, isAdmin);
			this.personNames.addElement( name);
		}
		/**
		 * Lookup is exact, case included.
		 */
		boolean doesPersonExist( String name) {
			String data = (String)this.persons.get( name);
			return data == null ? false : true;
		}
		boolean isPersonAdministrator( String name) {
			String isAdmin = (String)this.persons.get( name);
			if ( isAdmin == null)
				return false;
			return isAdmin.equals( "Y") ? true : false;
		}
		Vector getPersons() {
			return this.personNames;
		}
	}
	/**
	 * Role names from one export, looked up exactly.
	 */
	class PParsedFDLRoleData {
		private Hashtable roles = null;
		private Vector roleNames = null;
		private Hashtable personsRoles = null;
		PParsedFDLRoleData() {
			this.roles = new Hashtable(); // <String, String>
			this.roleNames = new Vector();
		}
		void addRole( String roleName) {
			this.roles.put( roleName, roleName);
			this.roleNames.addElement( roleName);
		}
		boolean doesRoleExist( String roleName) {
			String data = (String)this.roles.get( roleName);
			return data == null ? false : true;
		}
		Vector getRoles() {
			return this.roleNames;
		}
	}

	/**
	 * Returns member names as strings, unlike listUsersInGroup, which returns user objects.
	 */
	public Vector listGroupUsers(String group) throws DKException, Exception {
		dkCollection coll = listUsersInGroup(group);
		Vector users = new Vector();
		for (dkIterator it = coll.createIterator(); it.more();) {
			users.addElement(((DKUserDataFed)it.next()).getName());
		}
		return users;
	}

	/**
	 * retrieves the NLS keyword name for the given id; only domains (type 17)
	 * are handled, other types return null
	 */
	public String retrieveName(short type, int id) throws DKException, Exception {
		String name = null;
		if (type == 17) {
			PAdminDomainsMgmtImpFed domainmgmtimp = (PAdminDomainsMgmtImpFed) _ds.getExtension("PAdminDomainsMgmt");
			name = domainmgmtimp.retrieveName(id);
		}
		return name;
	}

	/**
	 * retrieves the keyword id for the given name; only domains (type 17)
	 * are handled, other types return -1
	 */
	public int retrieveID(short type, String name) throws DKException, Exception {
		int id = -1;
		if (type == 17) {
			PAdminDomainsMgmtImpFed domainmgmtimpfed = (PAdminDomainsMgmtImpFed) _ds.getExtension("PAdminDomainsMgmt");
			id = domainmgmtimpfed.retrieveID(name);
		}
		return id;
	}

	/**
	 * lists domain names
	 *
	 * @return Vector that contains DKNLSKeywordDefICM objects
	 */
	private Vector listDomainNLSKeywords() throws DKException, Exception {
		PAdminDomainsMgmtImpFed domainmgmtimpfed = (PAdminDomainsMgmtImpFed) _ds.getExtension("PAdminDomainsMgmt");
		return domainmgmtimpfed.listDomainNLSKeywords();
	}

	/**
	 * lists privilege set names
	 *
	 * @return Vector that contains DKNLSKeywordDefICM objects
	 */
	private Vector listPrivSetNLSKeywords() throws DKException, Exception {
		PACLMgmtImpFed paclmgmtimp = (PACLMgmtImpFed) _ds.getExtension("PACLMgmtFed");
		// PACLMgmtFed's retrieveID with only class 11 supplies the full list of privilege set
		// keyword pairs.
		return paclmgmtimp.retrieveID((short) 11);
	}

	/**
	 * finds the id of the item, in the array
	 */
	private int findId(Vector array, String name) {
		int size = array.size();
		int id = -1;
		for (int i = 0; i < size; i++) {
			DKNLSKeywordDefICM elem = (DKNLSKeywordDefICM) array.elementAt(i);
			// The match ignores case and surrounding spaces on both sides, so " ab " matches "AB";
			// the first match wins.
			if (elem.getName().trim().toUpperCase().equals(name.toUpperCase().trim())) {
				id = elem.getCode();
				break;
			}
		}
		return id;
	}
	/**
	 * finds the name of the item, in the array, given the ID
	 */
	private String findName(int id, Vector array) {
		int size = array.size();
		String name = null;
		for (int i = 0; i < size; i++) {
			DKNLSKeywordDefICM elem = (DKNLSKeywordDefICM) array.elementAt(i);
			// Exact code match; the first match wins and a miss gives null.
			if (id == elem.getCode()) {
				name = elem.getName();
				break;
			}
		}
		return name;
	}
	
	/**
	 * returns all privilege sets defined in the system
	 * 
	 * @return htPrivSet contains all the privilege sets
	 * key - name of the privilege set
	 */
	
	private Hashtable listAllPrivSet() throws DKException, Exception {
		PACLMgmtImpFed paclmgmtimp = (PACLMgmtImpFed) _ds.getExtension("PACLMgmtFed");

		for (dkIterator iter = paclmgmtimp.listPrivilegeSets().createIterator(); iter.more();) {
			DKPrivilegeSetFed priv = (DKPrivilegeSetFed) iter.next();
			// Keys here are upper-cased and trimmed, while validateDomains stores and reads
			// htPrivSet by the name as given.
			htPrivSet.put(priv.getName().trim().toUpperCase(), priv);
		}
		return htPrivSet;
	}

	/**
	 * saves the user object to the user table
	 */
	private void saveToUserTable(String userName, DKUserDataFed user) {
		// keys are stored upper-cased and trimmed
		String key = userName.toUpperCase().trim();
		// Remove-then-put keeps one entry per key, and the table is recreated if it was set to
		// null.
		if (_userTable != null && _userTable.containsKey(key)) {
			_userTable.remove(key);
		} else if (_userTable == null) {
			_userTable = new Hashtable();
		}
		_userTable.put(key, user);

	}

	/**
	 * saves the group object into the group table
	 */
	private void saveToGroupTable(String groupName, DKUserGroupDataFed group) {
		String key = groupName.toUpperCase().trim();
		if (_groupTable != null && _groupTable.containsKey(key)) {
			_groupTable.remove(key);
		} else if (_groupTable == null) {
			_groupTable = new Hashtable();
		}
		_groupTable.put(key, group);

	}

	/**
	 * creates a copy group data object and saves it to object variable
	 */
	private void copyUserGroupObject(DKUserGroupDataFed group) {
		try {
			// A failure is printed and swallowed, which can leave saveGroup partly filled.
			saveGroup =  new DKUserGroupDataFed(_ds);
			saveGroup.setName(group.getName());
			saveGroup.setDescription(group.getDescription());
			saveGroup.setDomainId(group.getDomainId());
			saveGroup.setDomainName(group.getDomainName());
			saveGroup.setUsers(group.getUsers());
		} catch (DKException dke) {
			dke.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * creates the user object and saves it to object variable
	 */
	private void copyUserObject(DKUserDataFed user) {
		try {
			// A failure is printed and swallowed, which can leave the saved copy partly filled.
			saveUser = new DKUserDataFed(_ds);
			saveUser.setName(user.getName());
			saveUser.setDescription(user.getDescription());
			saveUser.setDomainId(user.getDomainId());
			saveUser.setDomainName(user.getDomainName());
			saveUser.setGroups(user.getGroups());
			saveUser.setPrivSetCode(user.getPrivSetCode());
			saveUser.setPrivSetName(user.getPrivSetName());
			saveUser.setPwdExpire(user.getPwdExpire());
			saveUser.setUserPWD(user.getUserPWD());
			saveUser.setSysPswd(user.isSysPswd());
			saveUser.setUserDN(user.getUserDN());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * adds a workflow user
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - add the EIP category and program definitions if they do not already exist
	 * - add the user with specified userid and password
	 * @param user - user to add
	 * @param isAdminForEIP - whether the user becomes an EIP administrator
	 */
	private void addWFUser(DKUserDataFed user, boolean isAdminForEIP) throws DKAlreadyExistException, DKException, Exception {
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		// api 1 adds the person under the upper-cased name and throws DKAlreadyExistException 2485
		// if the person already exists.
		addUpdateOrDeletePersonData(fdlLines, user.getUserName().toUpperCase(), user.getUserPWD(), isAdminForEIP, fdl, 1);
	}

	/**
	 * updates a workflow user
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - replace the user with specified userid
	 * @param user - user to update
	 * @param isAdminForEIP - whether the user becomes an EIP administrator
	 */
	public void updateWFUser(DKUserDataFed user, boolean isAdminForEIP) throws DKNotExistException, DKException,Exception {
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		// api 2 replaces the person and throws DKNotExistException 2484 if the person is missing.
		addUpdateOrDeletePersonData(fdlLines, user.getUserName().toUpperCase(), user.getUserPWD(), isAdminForEIP, fdl, 2);
	}
	/**
	 * deletes a workflow user
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - delete the user with specified userid
	 * @param userName - user to delete
	 */
	private void removeWFUser(String userName)  throws DKNotExistException, DKException,Exception {
		userName = userName.toUpperCase();
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		// api 3 deletes the person and throws DKNotExistException 2484 if the person is missing.
		addUpdateOrDeletePersonData(fdlLines, userName, "", false, fdl, 3);
	}

	/**
	 * adds a workflow role
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - generate the role FDL
	 * - write the role FDL data to MQ
	 * @param group - group to add
	 */
	private void addWFRole(DKUserGroupDataFed group) throws DKAlreadyExistException, DKException, Exception {
		// getGroupCoordinator returns null, so the coordinator here is always the empty string and
		// no COORDINATOR line is written.
		String coordinator = getGroupCoordinator(group.getUserGroupName());
		if (coordinator == null || coordinator.length() <= 0) {
			coordinator = "";
		} else {
			coordinator = coordinator.toUpperCase();
		}
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		addUpdateOrDeleteRoleData(fdlLines, group, coordinator, fdl, 1);
	}

	/**
	 * updates a workflow role
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - generate the role FDL
	 * - write the role FDL data to MQ
	 * @param group - group to update
	 */
	private void updateWFRole(DKUserGroupDataFed group) throws DKNotExistException , DKException, Exception {
		String coordinator = getGroupCoordinator(group.getUserGroupName());
		if (coordinator == null || coordinator.length() <= 0) {
			coordinator = "";
		} else {
			coordinator = coordinator.toUpperCase();
		}
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		addUpdateOrDeleteRoleData(fdlLines, group, coordinator, fdl, 2);
	}
	
	/**
	 * remove a workflow role
	 * - get FDL data from MQ
	 * - parse the FDL data
	 * - generate delete role FDL
	 * - write role delete FDL data to MQ
	 * @param groupName - name of the group to remove
	 */
	private void removeWFRole(String groupName) throws DKNotExistException, DKException,Exception {
		dkService service = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
		String[] fdlLines = getFDLDataFromMQ(fdl);
		// Deleting a role needs only its name, so a bare group object carries it.
		DKUserGroupDataFed group = new DKUserGroupDataFed();
		group.setName(groupName);
		addUpdateOrDeleteRoleData(fdlLines, group, "", fdl, 3);
	}

	/**
	 * not implemented; always returns null
	 */
	public String getGroupCoordinator(String userGroupName) throws DKException,Exception{
		return null;
	}
	
	/**
	 * retrieves the first connected workflow service 
	 */
	private dkService getWFService() throws DKException,Exception{
		dkService wfService = null;
		dkServiceMgr svcMgr = _ds.serviceMgr();
		//WF connections for EIP 
		String type = "MQWF";
		// Services of type MQWF are tried in listed order and the first connected one is used. If
		// none is connected 2522 is raised; if none is listed, 2521.
		String[] connections = svcMgr.listServiceIdsByType(type);
		int nbrConnection = 0;
    	if (connections != null && connections.length != 0) {
			for(int i = 0;i < connections.length;i++){
				wfService = svcMgr.getService(connections[i]) ;
				if (wfService.isConnected()) {
					return wfService;
				}
			}
			// no connected service was found
			throw new DKException(DKMessageFed.getMessage(2522),2522);
		}					
    	// no service was found
		throw new DKException(DKMessageFed.getMessage(2521),2521);
	}

	// api: 1 = add, 2 = update, 3 = delete
	private void addUpdateOrDeletePersonData(String[] fdlLines, String unmappedUserid, String password,  boolean isAdminForEIP, DKFDLFed fdl, int api)
		throws DKNotExistException, DKAlreadyExistException, DKException, Exception {

		// PWorkflowUtil maps the user name to the workflow user id and its password before the
		// export is searched.
		String userid = PWorkflowUtil.getWorkflowUserid(unmappedUserid);
		String encryptPW = PWorkflowUtil.getWorkflowEncryptedPW(unmappedUserid);

		String codepage = "";
		String fmRelease = "";
		String system = "";
		String group = "";
		PParsedFDLPersonData fdlPersonData = new PParsedFDLPersonData();
		int n = fdlLines.length;

		// One pass over the exported lines records the codepage and release lines, the last GROUP
		// and SYSTEM names and every PERSON name. A line counts only when the keyword starts it,
		// so PERSON 'USER1' records USER1.
		for ( int i = 0;  i < n;  i++) {
			String line = fdlLines[i];
			if ( eipContainerExists == false && (line.indexOf( "STRUCTURE 'EIP_CONTAINER'") == 0 || line.indexOf( "UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
				eipContainerExists = true;
			if ( eipCategoryExists == false && (line.indexOf( "PROCESS_CATEGORY 'EIPMQSWF'") == 0 || line.indexOf( "UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
				eipCategoryExists = true;
			if ( eipProgramExists == false && (line.indexOf( "PROGRAM 'EIP_PROGRAM'") == 0 || line.indexOf( "UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
				eipProgramExists = true;
			if (line.indexOf( "CODEPAGE ") == 0)
				codepage = line;
			if (line.indexOf( "FM_RELEASE ") == 0)
				fmRelease = line;
			if (line.indexOf( "GROUP '") == 0 || line.indexOf( "UPDATE GROUP '") == 0) {
				group = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
			}
			if (line.indexOf( "SYSTEM '") == 0 || line.indexOf( "UPDATE SYSTEM '") == 0) {
				system = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
			}
			if (line.indexOf( "PERSON '") == 0 || line.indexOf( "UPDATE PERSON '") == 0) {
				String person = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
				fdlPersonData.addPerson( person, "N");
			}
		}

		// add eip definition data, if necessary
		if (!eipContainerExists)
			throw new DKNotExistException(DKMessageFed.getMessage(2674),2674);
		// A missing container stops person changes with 2674 (checked just above), while a missing
		// category or program is generated on the spot.
		if ( !eipCategoryExists)
			generateAddEipCategoryFDL( codepage, fmRelease, fdl);
		if ( !eipProgramExists)
			generateAddEipProgramFDL( codepage, fmRelease, fdl);
		
		
		// Outcomes by api: add creates a missing person and rejects an existing one with 2485.
		// Update and delete reject a missing person with 2484; update replaces an existing person
		// and delete removes it.
		if (!fdlPersonData.doesPersonExist( userid)) {
			if ( api == 1)
				generateAddOrUpdatePersonFDL( userid, encryptPW, isAdminForEIP, codepage, fmRelease, system, group, 1, fdl);
			else if ( api == 2 || api == 3)
				throw new DKNotExistException(DKMessageFed.getMessage(2484),2484);
		}
		else {
			if ( api == 1)
				throw new DKAlreadyExistException(DKMessageFed.getMessage(2485),2485);
			else if ( api == 2)
				generateAddOrUpdatePersonFDL( userid, encryptPW, isAdminForEIP, codepage, fmRelease, system, group, 2, fdl);
			else if ( api == 3)
				generateDeletePersonFDL(userid, codepage, fmRelease, fdl);
		}
	}

	private void generateAddOrUpdatePersonFDL(String userid, String encryptedPW, boolean isAdminForEIP, String codepage, String fmRelease, String system, String group, int api, DKFDLFed fdl)
	    throws DKException, Exception {
        // Header lines repeat the export's codepage and release lines, which stay empty strings if
        // the export had none.
        Vector fdlLines = new Vector();
	    fdlLines.addElement( "//Generated by EIP");
	    fdlLines.addElement( codepage);
	    fdlLines.addElement( fmRelease);
	    fdlLines.addElement( "\n");
	    if ( api == 2) {
	    	fdlLines.addElement( "REPLACE PERSON '" + userid.toUpperCase() + "'");
	    	fdlLines.addElement( "DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
	    } else if ( api == 1) {
	    	fdlLines.addElement( "PERSON '" + userid.toUpperCase() + "'");
	    	fdlLines.addElement( "DESCRIPTION \" Generated by EIP user " + getUserName() + "\" ");
	    }
	    
	    fdlLines.addElement( "PERSON_ID '" + userid.toUpperCase() + "'");
	    fdlLines.addElement( "AUTHORIZED_FOR STAFF");
	    //if user want to be an EIP administrator
	    if ( isAdminForEIP) {
	    	// Administrators get six extra authorizations, including administration of the
	    	// EIPMQSWF category; others are only authorized for that category.
	    	fdlLines.addElement( "AUTHORIZED_FOR AUTHORIZATION");
	    	fdlLines.addElement( "AUTHORIZED_FOR OPERATION");
	    	fdlLines.addElement( "AUTHORIZED_FOR TOPOLOGY");
	    	fdlLines.addElement( "AUTHORIZED_FOR PROCESS_MODELING");
	    	fdlLines.addElement( "AUTHORIZED_FOR WORKITEMS_OF ALL");
	    	fdlLines.addElement( "AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
	    } else {
	    	fdlLines.addElement( "AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
	    }
	    fdlLines.addElement( "PASSWORD '" + encryptedPW + "'");
	    // GROUP and SYSTEM come from the last such lines seen in the export.
	    fdlLines.addElement( "GROUP '" + group + "'");
	    fdlLines.addElement( "SYSTEM '" + system + "'");
	    fdlLines.addElement( "IS_NOT_ABSENT");
	    fdlLines.addElement( "DO NOT RESET_ABSENT");
	    fdlLines.addElement( "END '" + userid.toUpperCase() + "'");
	    writeUpdateFDL( fdlLines, fdl);
	}
	
	private void generateDeletePersonFDL(String userid, String codepage, String fmRelease, DKFDLFed fdl)
	    throws DKException, Exception {
		Vector fdlLines = new Vector();
		fdlLines.addElement( "//Generated by EIP");
	    fdlLines.addElement( codepage);
	    fdlLines.addElement( fmRelease);
		fdlLines.addElement( "\n");
		fdlLines.addElement( "DELETE PERSON '" + userid.toUpperCase() + "'");
		writeUpdateFDL( fdlLines, fdl);
	}
	
	// api: 1 = add, 2 = update, 3 = delete
	private void addUpdateOrDeleteRoleData(String[] fdlLines, DKUserGroupDataFed group, String coordinator, DKFDLFed fdl, int api)
		throws DKNotExistException, DKAlreadyExistException, DKException,Exception {
		String codepage = "";
		String fmRelease = "";
		String groupname = "";
		String system = "";
		PParsedFDLRoleData fdlRoleData = new PParsedFDLRoleData();
		int n = fdlLines.length;

		for ( int i = 0;  i < n;  i++) {
			String line = fdlLines[i];
			if ( eipContainerExists == false && (line.indexOf( "STRUCTURE 'EIP_CONTAINER'") == 0 || line.indexOf( "UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
				eipContainerExists = true;
			if ( eipCategoryExists == false && (line.indexOf( "PROCESS_CATEGORY 'EIPMQSWF'") == 0 || line.indexOf( "UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
				eipCategoryExists = true;
			if ( eipProgramExists == false && (line.indexOf( "PROGRAM 'EIP_PROGRAM'") == 0 || line.indexOf( "UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
				eipProgramExists = true;
			if (line.indexOf( "CODEPAGE ") == 0)
				codepage = line;
			if (line.indexOf( "FM_RELEASE ") == 0)
				fmRelease = line;
			if (line.indexOf( "GROUP '") == 0 || line.indexOf( "UPDATE GROUP '") == 0) {
				groupname = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
			}
			if (line.indexOf( "SYSTEM '") == 0 || line.indexOf( "UPDATE SYSTEM '") == 0) {
				system = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
			}
			if (line.indexOf( "ROLE '") == 0 || line.indexOf( "UPDATE ROLE '") == 0) {
				String role = line.substring( line.indexOf( "'") + 1, line.lastIndexOf( "'"));
				fdlRoleData.addRole( role);
			}
		}

		// add eip definition data, if necessary
		if (!eipContainerExists)
			generateAddEipContainerFDL( codepage, fmRelease, fdl);
		// Unlike the person path, a missing container was generated just above rather than
		// rejected.
		if ( !eipCategoryExists)
			generateAddEipCategoryFDL( codepage, fmRelease, fdl);
		if ( !eipProgramExists)
			generateAddEipProgramFDL( codepage, fmRelease, fdl);

		// Same outcome table as for persons, with messages 2487 and 2486; the role name is
		// compared exactly.
		if (!fdlRoleData.doesRoleExist(group.getName())) {
			if ( api == 1)
				generateAddOrUpdateRoleFDL( group, coordinator, codepage, fmRelease, 1, fdl);
			else if ( api == 2||api == 3)
				throw new DKNotExistException(DKMessageFed.getMessage(2486),2486);
		}
		else
		{
			if ( api == 1)
				throw new DKAlreadyExistException(DKMessageFed.getMessage(2487),2487);
			else if ( api == 2)
				generateAddOrUpdateRoleFDL( group, coordinator, codepage, fmRelease, 2, fdl);
			else if ( api == 3)
				generateDeleteRoleFDL( group, codepage, fmRelease, fdl);
		}
				
	}

	private void generateAddOrUpdateRoleFDL(DKUserGroupDataFed group, String coordinator, String codepage, String fmRelease, int api, DKFDLFed fdl)
	    throws DKException, Exception {
		String groupname=group.getName();
	    Vector fdlLines = new Vector();
	    fdlLines.addElement( "//Generated by EIP");
	    fdlLines.addElement( codepage);
	    fdlLines.addElement( fmRelease);
	    fdlLines.addElement( "\n");
	    if ( api == 2) {
	    	fdlLines.addElement( "UPDATE ROLE '" + groupname + "'");
	    	fdlLines.addElement( "DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
	    } else if ( api == 1) {
	    	fdlLines.addElement( "ROLE '" + groupname + "'");
	    	fdlLines.addElement( "DESCRIPTION \" Generated by EIP user " + getUserName() + " \" ");
	    }
	    if ( coordinator != null && coordinator.length() != 0)
	    	fdlLines.addElement( "COORDINATOR '" + PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase()) + "'");
	    
	    Vector users = group.getUsers();
	    int size = users.size();
	    String related_person = "";
	    // Each member name is mapped through PWorkflowUtil and upper-cased. Members U1 and U2 give
	    // RELATED_PERSON  'U1'  'U2' .
	    for(int i=0;i<size;i++)
	    	related_person +=" '"+PWorkflowUtil.getWorkflowUserid(((dkUserDef)users.elementAt(i)).getName()).toUpperCase()+"' ";
	    // related_person starts as the same interned "" literal and any append makes a new string,
	    // so the reference test tells whether a member was added; no members means no
	    // RELATED_PERSON line.
	    if(related_person!="")
	    	fdlLines.addElement( "RELATED_PERSON "+related_person);
	    fdlLines.addElement( "END '" + groupname + "'");
	    writeUpdateFDL( fdlLines, fdl);
	}

  /**
  * Generate DeleteRole FDL
  *
  * @param dkdata
  * @param fdlKey
  * @param fdlCmn
  * @param ug
  *
  */
  private void generateDeleteRoleFDL(DKUserGroupDataFed dkdata, String fdlKey, String fdlCmn, DKFDLFed ug) throws DKException, Exception
  {
          // fdlKey and fdlCmn carry the codepage and release lines, as in the other generators.
          Vector vfb = new Vector();
          String displayPerson = dkdata.getName();

              vfb.addElement("//Generated by EIP");   
              vfb.addElement(fdlKey);
              vfb.addElement(fdlCmn);
              vfb.addElement("\n");

          StringBuffer buff = new StringBuffer();
            buff.append("DELETE ROLE '").append(displayPerson).append("'");
            vfb.addElement(buff.toString());
            writeUpdateFDL(vfb, ug);

  } // generateDeleteRoleFDL

/**
  * Generate add Container FDL
  *
  * @param fdlKey
  * @param fdlCmn
  * @param ug
  *
  */
  private void generateAddEipContainerFDL(String fdlKey, String fdlCmn, DKFDLFed ug) throws DKException, Exception
  {
          Vector vfb = new Vector();

              vfb.addElement("//Generated by EIP");   
              vfb.addElement(fdlKey);
              vfb.addElement(fdlCmn);
              vfb.addElement("\n");
            vfb.addElement("// ---------------------------------------------------------------------------");
            vfb.addElement("// EIP Workflow DataStructure                                                                                       ");
            vfb.addElement("// ---------------------------------------------------------------------------");
            vfb.addElement("STRUCTURE \'EIP_CONTAINER\'" );
            vfb.addElement(" DESCRIPTION \"EIP input and output container\"");
            vfb.addElement(" 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
            vfb.addElement(" 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
            vfb.addElement(" 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
            vfb.addElement(" 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
            vfb.addElement(" 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
            vfb.addElement(" 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
            vfb.addElement(" 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
            vfb.addElement(" 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
            vfb.addElement(" 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
            vfb.addElement(" 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
            vfb.addElement(" 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
            vfb.addElement(" 'ActionList'              : STRING       DESCRIPTION \"action list\";");
            vfb.addElement(" 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
            vfb.addElement(" 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
            vfb.addElement(" 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
            vfb.addElement(" 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
            vfb.addElement(" 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
            vfb.addElement(" 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
            vfb.addElement(" 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
            vfb.addElement(" END 'EIP_CONTAINER'" );
            vfb.addElement("\n");
        writeUpdateFDL(vfb, ug);

  } // generateAddEipContainerFDL



  /**
  * Generate add Category
  *
  * @param fdlKey
  * @param fdlCmn
  * @param ug
  *
  */
  private void generateAddEipCategoryFDL(String fdlKey, String fdlCmn, DKFDLFed ug) throws DKException, Exception
  {
          Vector vfb = new Vector();

              vfb.addElement("//Generated by EIP");   
              vfb.addElement(fdlKey);
              vfb.addElement(fdlCmn);
              vfb.addElement("\n");
            vfb.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
            vfb.addElement("END 'EIPMQSWF'" );

        writeUpdateFDL(vfb, ug);

  } // generateAddEipCategoryFDL


  /**
  * Generate add Program
  *
  * @param fdlKey
  * @param fdlCmn
  * @param ug
  *
  */
  private void generateAddEipProgramFDL(String fdlKey, String fdlCmn, DKFDLFed ug) throws DKException, Exception
  {
          Vector vfb = new Vector();

              vfb.addElement("//Generated by EIP");   
              vfb.addElement(fdlKey);
              vfb.addElement(fdlCmn);
              vfb.addElement("\n");
            vfb.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
            vfb.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
            vfb.addElement("END 'EIP_PROGRAM'" );

        writeUpdateFDL(vfb, ug);

  } // generateAddEipProgramFDL

  /**
  * Get FDL Data from MQ
  *
  * @param ug
  */
  private String[] getFDLDataFromMQ(DKFDLFed ug) throws DKException, Exception
  {
          String fdlFileName = "temp.fdl";
          String logFileName = "temp.log";

          int ii = 0;


          // Every structure, category, program, person, role, group and system is exported on each
          // call, through the file names temp.fdl and temp.log.
          ug.exportFDL(fdlFileName, logFileName, "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*");
          String fdlString = ug.getFDL();
          // The text is split on newlines; the parser numbers its strings from 1, hence ii+1.
          PParseSeparatedString parser = new PParseSeparatedString(fdlString,'\n');
          int pCnt = 0;
          pCnt = parser.numberOfStrings();
          String fdlSets[] = new String[0];

          if (pCnt == 0)
          {
            return fdlSets;
          }
          else
          {
            fdlSets = new String[pCnt];
            for (ii = 0; ii < pCnt; ii++)
            {
               fdlSets[ii] = parser.string(ii+1);
            }
          }
          return fdlSets;
  } // getFDLDataFromMQ


  /**
  * Write Update FDL
  *
  * @param vfb
  * @param ug
  */
  private void writeUpdateFDL(Vector vfb, DKFDLFed ug) throws DKException, Exception
  {
        try
        {
          String updateFDLFileName = "temp.fdl";
          String logFileName = "temp.log";
      // Each line is appended followed by a newline, and the joined text is taken before the
      // buffer goes back to the pool.
      StringBuffer uFDL = getBuffer();

        int fbCnt = vfb.size();
          String fb = "";
          for (int pt = 0; pt < fbCnt; pt++)
          {
                fb = (String)vfb.elementAt(pt);

                uFDL.append(fb);
                uFDL.append("\n");
          }
      String updateFDL =uFDL.toString();
      releaseBuffer(uFDL);
          uFDL = null;
        // The caller's vector is emptied, so the same lines cannot be imported twice from it.
        vfb.removeAllElements();
              vfb = null;

        ug.setFDL(updateFDL);
        // Imported through the same temp.fdl and temp.log names with the options -o -f.
        ug.importFDL(updateFDLFileName, logFileName, " -o -f");
        }
        catch (Exception re)
        {
          throw re;
        }
  } // writeUpdateFDL


  public dkCollection listMapUsers(String oserver) throws DKException,Exception
  {
    String ovendor = null;
    String oservername = null;
    String ousername = null;
    String opassword = null;

    Statement stmt = null;
    ResultSet rst = null;

    boolean errCallFlag = false;
    StringBuffer subQStr = getBuffer();
    StringBuffer sqlStr = getBuffer();

      // oserver is quote-escaped by PSysAdminUtilFed.mq before it goes into both the subquery and
      // the outer condition.
      subQStr.append("(SELECT SERVERID from  FAUSERMAP where USERID = '").append(PSysAdminUtilFed.mq(oserver)).append("')");
      sqlStr.append("SELECT SERVERNAME, TYPE, SRVUSERNAME, SRVUSERPW from  FASERVERS A,  FAUSERMAP B")
         .append(" where A.SERVERID in ").append(subQStr.toString())
         .append(" and USERID = '").append(PSysAdminUtilFed.mq(oserver))
         .append("' and A.SERVERID = B.SERVERID");

      // The SQL text is taken before releaseBuffer, which empties the buffers for reuse; in the
      // other order the query would be empty.
      String retQuery = sqlStr.toString();
      releaseBuffer(sqlStr);
      releaseBuffer(subQStr);
      DKSequentialCollection dkCol = new DKSequentialCollection();
      dkCollection dk = null;
      DKUserMapDataFed userdt = null;
      Connection con = _ds.getConnection();

      try
      {
        stmt = con.createStatement();
        rst = stmt.executeQuery(retQuery);
        while (rst.next())
        {
              userdt = new DKUserMapDataFed();
              userdt.setMapServerName(rst.getString(1));
              userdt.setMapServerType(this.convertServerType(rst.getShort(2)));
              userdt.setMapUserName(rst.getString(3));
              // This listing does not return passwords.
              userdt.setMapPassword(null);
              dkCol.addElement(userdt);
        }
        errCallFlag = true;
      }
    catch (Exception ex)
    {
            // Failures become a DKException carrying only ex.toString().
            throw new DKException (ex.toString());
    }
    finally
    {
            try
                {
                  PUtilFed.closeAll(_ds,con,rst,stmt,errCallFlag);
        }
        catch (Exception chkEx)
        {
                    throw chkEx;
        }
    } //finally
        return dkCol;
  } //end listMapUsers
  
  public void addMapUser(DKUserMapDataFed oData) throws DKException, Exception
  {

    String oserver = null;
    String osrvuid = null;
    String osrvpwd = null;
    String osrvurl = null;
    String oprotocol = null;
    String ovendor = null;

    String tmpStr = null;
    // The password is encrypted before convertSQL. ms then wraps each value in quotes, and a null
    // value goes in as the bare text null, because StringBuffer.append writes a null String that
    // way.
    oData.setMapPassword(encrypt(oData.getMapPassword()));

    oData.convertSQL();
    StringBuffer iSubQstr = getBuffer();
    StringBuffer iQstr = getBuffer();
    iSubQstr.append("(SELECT ").append("SERVERID").append(" FROM ")
            .append(" ").append("FASERVERS").append(" where ")
            .append("SERVERNAME").append("=")
            .append(ms(oData.getMapServerName())).append(")");
    // INSERT values in order: upper-cased user id, server id from the subquery, mapped user name,
    // encrypted password.
    iQstr.append("INSERT INTO " + " ").append("FAUSERMAP").append(" values (").append(ms(oData.getFedUserName().toUpperCase())).append(",").append(iSubQstr.toString()).append(",")
          .append(ms(oData.getMapUserName())).append(",")
          .append(ms(oData.getMapPassword())).append(")");

      String tempStr = iQstr.toString();
      releaseBuffer(iQstr);
      releaseBuffer(iSubQstr);
    executeDB(tempStr);
  }

  
  private void executeDB(String stStr) throws DKException,Exception
  {
    PUtilFed.updateDBCommit(_ds,stStr);
  }


  public void updateMapUser(DKUserMapDataFed oData) throws DKException, Exception
  {
    boolean errCallFlag = false;

    String oserver = null;
    String osrvuid = null;
    String osrvpwd = null;
    String osrvurl = null;
    String oprotocol = null;
    String ovendor = null;
    String tmpStr = null;
    oData.setMapPassword(encrypt(oData.getMapPassword()));
    oData.convertSQL();

    StringBuffer uQStr =getBuffer();
    StringBuffer uSubQStr =getBuffer();
    uSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ")
      .append("SERVERNAME").append("=").append(ms(oData.getMapServerName())).append(")");

    // Sets the mapped user name and encrypted password for this user and the server found by exact
    // SERVERNAME.
    uQStr.append("update  ").append("FAUSERMAP").append(" set ")
         .append("SRVUSERNAME")
         .append(" =")
         .append(ms(oData.getMapUserName()))
         .append(",")
         .append("SRVUSERPW")
         .append(" =")
         .append(ms(oData.getMapPassword()))
         .append(" where ")
         .append("USERID")
         .append(" = ")
         .append(ms(oData.getFedUserName().toUpperCase()))
         .append(" and ")
         .append("SERVERID")
         .append(" = ")
             .append(uSubQStr.toString());
     String t = uQStr.toString();
     releaseBuffer(uQStr);
     releaseBuffer(uSubQStr);
      PUtilFed.updateDBCommit(_ds, t);
  }

  public void removeMapUser(String oserver, String oSrvName) throws DKException, Exception
  {
    boolean errCallFlag = false;
    String ad_key = oSrvName;
    String tempStr;
    // The server name is escaped, then quoted by hand in the subquery; the user id is escaped,
    // then quoted by ms.
    oSrvName = PSysAdminUtilFed.mq(oSrvName);
    StringBuffer dQStr =getBuffer();
    StringBuffer dSubQStr =getBuffer();
    dSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ")
        .append("SERVERNAME").append("=").append("'" + oSrvName + "'").append(")");
    dQStr.append("DELETE FROM  ").append("FAUSERMAP").append(" where ")
         .append("USERID")
         .append("=")
         .append(ms(PSysAdminUtilFed.mq(oserver)))
         .append(" and ")
         .append("SERVERID")
         .append("=")
         .append(dSubQStr.toString());
     
     tempStr = dQStr.toString();
     releaseBuffer(dQStr);
     releaseBuffer(dSubQStr);
    PUtilFed.updateDBCommit(_ds, tempStr);


  } //removeMapUser end

    public dkCollection listGroupMapping(String groupName)
        throws DKException, Exception
    {
        // The escaped name is used in both the subquery and the outer condition, while each
        // DKGroupMapDataFed keeps the name as passed.
        String quotedGroupName = PSysAdminUtilFed.mq(groupName);
        DKSequentialCollection groupMaps = new DKSequentialCollection();
        StringBuffer subQueryBuffer = getBuffer();
        StringBuffer sqlBuffer = getBuffer();
        String subQuery = subQueryBuffer.append("(SELECT SERVERID from FAGROUPMAP where UGROUPID = ").append(ms(quotedGroupName)).append(")").toString();
        String sql = sqlBuffer.append("SELECT SERVERNAME, TYPE, SRVUSERNAME, SRVUSERPW from FASERVERS, FAGROUPMAP ").append(" where FASERVERS.SERVERID in ").append(subQuery).append(" and FAGROUPMAP.UGROUPID = ").append(ms(quotedGroupName)).append(" and FAGROUPMAP.SERVERID = FASERVERS.SERVERID").toString();
        releaseBuffer(sqlBuffer);
        releaseBuffer(subQueryBuffer);
        Connection con = _ds.getConnection();
        Statement stmt = null;
        ResultSet rst = null;
        boolean errCallFlag = false;
        try
        {
            stmt = con.createStatement();
            rst = stmt.executeQuery(sql);
            while(rst.next())
            {
                DKGroupMapDataFed groupMap = new DKGroupMapDataFed();
                groupMap.setGroupName(groupName);
                groupMap.setMapServerName(rst.getString(1));
                groupMap.setMapServerType(convertServerType(rst.getShort(2)));
                groupMap.setMapUserName(rst.getString(3));
                groupMap.setMapPassword(null);
                groupMaps.addElement(groupMap);
            }
            errCallFlag = true;
        }
        finally
        {
            // There is no catch, so failures propagate as thrown, after closeAll.
            PUtilFed.closeAll(_ds, con, rst, stmt, errCallFlag);
        }
        return groupMaps;
    }

    public void addGroupMapping(DKGroupMapDataFed groupMap)
        throws DKException, Exception
    {
        groupMap.setMapPassword(encrypt(groupMap.getMapPassword()));
        groupMap.convertSQL();
        StringBuffer subQueryBuffer = getBuffer();
        StringBuffer sqlBuffer = getBuffer();
        String subQuery = subQueryBuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(groupMap.getMapServerName()).append("')").toString();
        String sql = sqlBuffer.append("INSERT INTO  ").append("FAGROUPMAP").append(" values (").append(ms(groupMap.getGroupName())).append(",").append(subQuery).append(",").append(ms(groupMap.getMapUserName())).append(",").append(ms(groupMap.getMapPassword())).append(")").toString();
        releaseBuffer(sqlBuffer);
        releaseBuffer(subQueryBuffer);
        PUtilFed.updateDBCommit(_ds, sql);
    }

    public void updateGroupMapping(DKGroupMapDataFed groupMap)
        throws DKException, Exception
    {
        groupMap.setMapPassword(encrypt(groupMap.getMapPassword()));
        groupMap.convertSQL();
        StringBuffer subQueryBuffer = getBuffer();
        StringBuffer sqlBuffer = getBuffer();
        String subQuery = subQueryBuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(groupMap.getMapServerName()).append("')").toString();
        String sql = sqlBuffer.append("update ").append("FAGROUPMAP").append(" set ").append("SRVUSERNAME").append(" =").append(ms(groupMap.getMapUserName())).append(",").append("SRVUSERPW").append(" =").append(ms(groupMap.getMapPassword())).append(" where ").append("UGROUPID").append(" = ").append(ms(groupMap.getGroupName())).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(sqlBuffer);
        releaseBuffer(subQueryBuffer);
        PUtilFed.updateDBCommit(_ds, sql);
    }

    public void removeGroupMapping(String groupName, String serverName)
        throws DKException, Exception
    {
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer sqlBuffer = getBuffer();
        StringBuffer subQueryBuffer = getBuffer();
        String subQuery = subQueryBuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(quotedServerName).append("')").toString();
        String sql = sqlBuffer.append("DELETE FROM  ").append("FAGROUPMAP").append(" where ").append("UGROUPID").append("=").append(ms(PSysAdminUtilFed.mq(groupName))).append(" and ").append("SERVERID").append("=").append(subQuery).toString();
        releaseBuffer(sqlBuffer);
        releaseBuffer(subQueryBuffer);
        PUtilFed.updateDBCommit(_ds, sql);
    }


  public void changeMapPassword(String md_Server, String password) throws DKException, Exception
  {
    // The encrypted password is escaped with mq before quoting; the row changed is the logged-on
    // user's mapping for that server.
    String encPWD = encrypt(password);
      String md_uid = _ds.userName();

    boolean errCallFlag = false;
    String ad_key = null;
    String tempStr;

  ad_key = PSysAdminUtilFed.mq(encPWD);
  md_Server = PSysAdminUtilFed.mq(md_Server);
  StringBuffer aQStr =getBuffer();
  StringBuffer aSubQStr =getBuffer();
  aSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS")
          .append(" where ").append("SERVERNAME").append("=")
          .append("'" + md_Server + "'").append(")");

  aQStr.append("update ").append("FAUSERMAP").append(" set ")
       .append("SRVUSERPW")
       .append(" =").append(ms(ad_key))
       .append(" where ")
       .append("USERID")
           .append(" = ")
       .append(ms(md_uid))
           .append(" and ")
           .append("SERVERID")
           .append(" = ")
           .append(aSubQStr.toString());
   tempStr = aQStr.toString();
   releaseBuffer(aQStr);
   releaseBuffer(aSubQStr);
     PUtilFed.updateDBCommit(_ds,tempStr );
  }


  public dkCollection listMapUsers() throws DKException, Exception
  {
    String ovendor = null;
    String oservername = null;
    String ousername = null;
    String opassword = null;

    String osername = _ds.userName();
    Statement stmt = null;
    ResultSet rst = null;

    boolean errCallFlag = false;

    StringBuffer sqlStr = getBuffer();
    StringBuffer subQStr = getBuffer();

      // Lists the logged-on user's mappings, with the upper-cased name in both conditions.
      subQStr.append("(SELECT ").append("SERVERID").
              append(" FROM  ").append("FAUSERMAP").
              append(" where ").append("USERID").
              append(" = ").append(ms(osername.toUpperCase())).
              append(")");

      sqlStr.append("SELECT ").append("SERVERNAME").append(",").append("TYPE").append(",")
       .append("SRVUSERNAME").append(",").append("SRVUSERPW").append(" FROM  ")
           .append("FASERVERS").append(" A,  ")
       .append("FAUSERMAP").append(" B where ")
           .append("A").append(".").append("SERVERID").append(" in ")
           .append(subQStr.toString())
     .append(" and ")
         .append("USERID").append(" = ").append(ms(osername.toUpperCase()))
     .append(" and ")
         .append("B").append(".").append("SERVERID").append("=").append("A").append(".").append("SERVERID");

      String retQuery = sqlStr.toString();
      releaseBuffer(sqlStr);
    releaseBuffer(subQStr);
      DKSequentialCollection dkCol = new DKSequentialCollection();
      dkCollection dk = null;
      DKUserMapDataFed userdt = null;

      Connection con = _ds.getConnection();
      try
      {
        stmt = con.createStatement();
        rst = stmt.executeQuery(retQuery);
        while (rst.next())
        {
              userdt = new DKUserMapDataFed();

              userdt.setMapServerName(rst.getString(1));
              userdt.setMapServerType(this.convertServerType(rst.getShort(2)));
              userdt.setMapUserName(rst.getString(3));
              // Unlike the listing by user id, this one returns decrypted passwords.
              userdt.setMapPassword(decrypt(rst.getString(4)));
            dkCol.addElement(userdt);
        }
        errCallFlag = true;
      }
    catch (Exception ex)
    {
            throw new DKException (ex.toString());
    }
    finally
    {
      try
      {
        PUtilFed.closeAll(_ds,con,rst,stmt,errCallFlag);
      }
      catch (Exception chkEx)
      {
        throw chkEx;
      }
    } //finally
      return dkCol;
  }

  public void addOwnMapUser(DKUserMapDataFed odata) throws DKException, Exception
  {
    String oserver = null;
    String osrvuid = null;
    String osrvpwd = null;
    String osrvurl = null;
    String oprotocol = null;
    String ovendor = null;

    String tmpStr = null;
    String osername = _ds.userName();
    
    odata.setMapPassword(encrypt(odata.getMapPassword()));
    
    odata.convertSQL();

    StringBuffer iSubQstr = getBuffer();
    StringBuffer iQstr = getBuffer();

    iSubQstr.append("(SELECT ").append("SERVERID").append(" FROM  ")
            .append("FASERVERS").append(" where ").append("SERVERNAME")
            .append("=").append(ms(odata.getMapServerName())).append(")");

    // _userName is already upper-cased by the constructor or setUserName.
    iQstr.append("INSERT INTO  ").append("FAUSERMAP").append(" values (").append(ms(_userName)).append(",")
         .append(iSubQstr.toString())
         .append(",").append(ms(odata.getMapUserName())).append(",")
         .append(ms(odata.getMapPassword())).append(")");

    tmpStr = iQstr.toString();
    releaseBuffer(iQstr);
    releaseBuffer(iSubQstr);
    PUtilFed.updateDBCommit(_ds,tmpStr);

  }


  public void updateOwnMapUser(DKUserMapDataFed odata) throws DKException, Exception
  {
    boolean errCallFlag = false;

    String oserver = null;
    String osrvuid = null;
    String osrvpwd = null;
    String osrvurl = null;
    String oprotocol = null;
    String ovendor = null;
    String tmpStr = null;
    String osername = _ds.userName();
    odata.setMapPassword(encrypt(odata.getMapPassword()));
    
    odata.convertSQL();

    StringBuffer uQStr =getBuffer();
    StringBuffer uSubQStr =getBuffer();
    uSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ")
      .append("SERVERNAME").append("=").append(ms(odata.getMapServerName())).append(")");
    uQStr.append("update ").append("FAUSERMAP").append(" set ").append("SRVUSERNAME").append(" =").append(ms(odata.getMapUserName())).append(",")
         .append("SRVUSERPW").append(" =").append(ms(odata.getMapPassword()))
         .append(" where ").append("USERID").append(" = ").append(ms(_userName))
         .append(" and ").append("SERVERID").append(" = ").append(uSubQStr.toString());
    String t = uQStr.toString();
    releaseBuffer(uQStr);
    releaseBuffer(uSubQStr);
      PUtilFed.updateDBCommit(_ds,t);
  }


  public void changeMapPassword(String md_Server, String password, String newPassword) throws DKException, Exception
  {
    String encPWD = encrypt(password);
    String encNPWD = encrypt(newPassword);
    String md_uid = _ds.userName();

    boolean errCallFlag = false;
    String tempStr;

  encNPWD = PSysAdminUtilFed.mq(encNPWD);
  encPWD = PSysAdminUtilFed.mq(encPWD);
  md_Server = PSysAdminUtilFed.mq(md_Server);
  StringBuffer aQStr =getBuffer();
  StringBuffer aSubQStr =getBuffer();
  aSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ")
          .append("SERVERNAME").append("=").append(ms(md_Server)).append(")");

  // The update matches only a row whose stored password equals encrypt(password), so a wrong old
  // password changes no row.
  aQStr.append("update ").append("FAUSERMAP").append(" set ").append("SRVUSERPW").append(" =")
       .append(ms(encNPWD))
       .append(" where ").append("USERID").append(" = ").append(ms(md_uid)).append(" and ")
           .append("SRVUSERPW").append(" = ").append(ms(encPWD)).append(" and ")
       .append("SERVERID").append(" = ").append(aSubQStr.toString());
   tempStr = aQStr.toString();
   releaseBuffer(aQStr);
   releaseBuffer(aSubQStr);
     PUtilFed.updateDBCommit(_ds, tempStr);
  }

  public void removeMapUser(String oSrvName) throws DKException, Exception
  {
    boolean errCallFlag = false;
    String ad_key = oSrvName;
    String tempStr;
    String osername = _ds.userName();
    oSrvName = PSysAdminUtilFed.mq(oSrvName);
    StringBuffer dQStr =getBuffer();
    StringBuffer dSubQStr =getBuffer();

    dSubQStr.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ")
        .append("SERVERNAME").append("=").append(ms(oSrvName)).append(")");

    // Deletes the logged-on user's mapping for the named server, using _ds.userName() as returned.
    dQStr.append("DELETE FROM  ").append("FAUSERMAP").append(" where ")
         .append("USERID").append("=").append(ms(osername)).append(" and ")
         .append("SERVERID").append("=").append(dSubQStr.toString());

     tempStr = dQStr.toString();
     releaseBuffer(dQStr);
     releaseBuffer(dSubQStr);
    PUtilFed.updateDBCommit(_ds, tempStr);

  } //removeMapUser end


  public void callByCS()
  {
    // Puts this instance in deferred mode for the rest of its life: later writes park their
    // connection in _con and skip workflow mirroring.
    fCallByCS = true;
  }


  public void callByClient()
  {
    fCallByClient = true;
  }


  public void remoteCommit() throws DKException,Exception
  {
    // Hands back the parked connection with true; with none parked it does nothing.
    if(_con!=null)
    {
      _ds.returnConnection(true);
      _con=null;
    }
  }


  public void remoteRollback() throws DKException,Exception
  {
    if(_con!=null)
    {
      // Same as remoteCommit but with false.
      _ds.returnConnection(false);
      _con=null;
    }
  }



  public boolean isWFAdmin(DKUserDataFed user) throws DKException,Exception
  {

    PACLMgmtImpFed paclMgmt = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
    dkCollection cl = null;
    String privName = user.getPrivSetName();
    // With no set name, a code below 1 means no privilege set and so no workflow administration.
    // Otherwise the privileges are listed by code or name, and the user qualifies when one is
    // named WFSuperWorkFlowPriv, ignoring case.
    if (privName == null || privName.length() <=0 )
    {
      int pSetCode = (int)user.getPrivSetCode();
      if (pSetCode < 1)
         return false;
      cl = paclMgmt.listPrivInSet(pSetCode);
    }
    else
      cl = paclMgmt.listPrivInSet(privName);

    dkIterator iter = cl.createIterator();

    while (iter.more())
    {
      DKPrivilegeFed priv = (DKPrivilegeFed)iter.next();
      if (priv.getName().equalsIgnoreCase("WFSuperWorkFlowPriv"))
              return true;
    }
    return false;
  }

	public int getControlFlag() throws DKException, Exception {
	logger.trace("In PUserMgmtImpFed + getControlFlag()");
	int intControl = 0;
		StringBuffer temp_str = getBuffer();
		temp_str.append("SELECT ")
		        .append("CONTROL")
		        .append(" From ")
		        .append("FAOPTIONS");
		String sqlStr=temp_str.toString();
		releaseBuffer(temp_str);
		// Reads the CONTROL column of FAOPTIONS. Bit 1 is tested for user mapping, bit 2 gates
		// workflow mirroring and bit 8 group mapping.
		intControl = PUtilFed.getIntResult(_ds,sqlStr);
        logger.trace("- getControlFlag()");
        return intControl;   
    
	}
	public void updateControlFlag(int intControl) throws DKException, Exception {
	 	// Writes the value as given, replacing every bit.
	 	String temp_str = "update  faoptions set control = "+intControl ;

            	PUtilFed.updateDBCommit(_ds,temp_str);
	}
	
	public void setUserMappingEnabled( boolean bFlag ) throws DKException, Exception {
		int control = getControlFlag();
		// A control value of 0 counts as unreadable and raises 2404, so this method cannot switch
		// mapping on from 0.
		if (control==0) {
               			throw new DKException(DKMessageFed.getMessage(2404),2404);
        		}
		
		// Example: control 6 with bFlag true becomes 7, and 7 with false becomes 6; other bits are
		// kept.
		if (bFlag)
			control = control | 1;
	        else
			control = control & ~1;
             String retQuery = "UPDATE  FAOPTIONS set CONTROL=" +control;
             PUtilFed.updateDBCommit(_ds,retQuery);
	} //end set

	public boolean isUserMappingEnabled() throws DKException, Exception {
		int control = getControlFlag();
		if (control==0) {
               			throw new DKException(DKMessageFed.getMessage(2404),2404);
        		}
		// Example: control 6 gives false and 7 gives true.
		if ((control & 1)>0)
			return true;
		else
			return false;
	}

	public void setGroupMappingEnabled( boolean bFlag ) throws DKException, Exception {
		int control = getControlFlag();
		if (control==0) {
               			throw new DKException(DKMessageFed.getMessage(2404),2404);
        		}
		
		// Example: control 3 becomes 11 when enabled, and 11 goes back to 3 when disabled.
		if (bFlag)
			control = control | 8;
	        else{
			control = control & ~8;
		}
		String retQuery = "UPDATE  FAOPTIONS set CONTROL=" +control;
		PUtilFed.updateDBCommit(_ds,retQuery);

	}
    private String _defLang = null;

    private final static int SQL_DUPLICATE_ROW = 803; // sql code for duplicated inserting

    /**
     * These constants name values the methods above pass as literals: listing flags, define
     * actions and item 105.
     */
    private final static short LIST_ALL = 1;
    private final static short RETRIEVE_BY_ID = 2;
    private final static short LIST_IDS = 3;
    private final static short RETRIEVE_BY_DESC = 4;
    private final static short ACTION_ADD = 1;
    private final static short ACTION_UPDATE = 2;
    private final static short ACTION_DELETE = 3;
    private final static short ACTION_CHANGE_PSWD = 4;
    private final static short LIST_IDDOMAINS = 5;
    private final static short ID_USER_ID = 105;
    private boolean _isRetrieved = false;

    private final static long SYSTEM_ADMIN_PRIV_SET = 3L;
    private final static long ALL_PRIV_SET = 1L;
    private final static long NO_PRIV_SET = 2L;
    private final static short ICM_NLS_ADMINDOMAIN_CLASS = 17;

    /**
     * Shared by all instances; the trace and error logging of this class goes through it.
     */
    private static dkLog logger = DKLogAccessor.getInstance(PUserMgmtImpFed.class.getName());
    private dkAdminDomainsMgmt _admDomainsMgmt = null;

    private DKDatastoreAdminFed _dsAdmin = null;

    /**
     * The same domain and privilege names appear as literals in validateDomains,
     * getDomainName(String) and validateGroupDomains.
     */
    private final static String publicDomain = "PublicDomain";
    private final static String superDomain = "SuperDomain";
    private final static String defaultDomain = "DefaultDomain";
    private final static String superDomainPriv = "SystemSuperDomainAdmin";
    private String _domainName = null;
    private String _privSetName = null;

    private final static String copyright =
            "\n\nLicensed Materials - Property of Example Vendor\n"
                    + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
                    + "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n"
                    + "US Government Users Restricted Rights - Use, duplication or\n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";


    /**
     *  Check if the Group Mapping Enabled
     */
    public boolean isGroupMappingEnabled()
            throws DKException, Exception {

        int flag = 0;
        int result = getControlFlag();

        if (result == 0)  // control flag could not be retrieved
        {
            throw new DKException(DKMessageFed.getMessage(2404), 2404);
        }

        // group mapping bit of the control flag
        int mask = 8;
        flag = result & mask;

        if (flag > 0 ) // Group Mapping is enabled
        {
            return true;
        }

         return false;

    }

    /**
      *  Clear the user mapping cache.
      */
     public void clearUserMapping()
         throws DKException, Exception {

         _ds.clearUserMapping();
    }

    /**
     *  Checks whether the data store runs on an Oracle database.
     */
    private boolean isOracleDB()
        throws DKException, Exception {

        // Database type code 1 sets oracleDB; the field keeps the result for the group write
        // methods.
        if(_fedHandle.getDBType() == 1) {
            oracleDB = true;
        }
        else {
            oracleDB = false;
        }

        return oracleDB;
    }

    /**
     *  Checks whether the library server version is equal to or above a certain level
     *
     *  @param  conHdl connection handle of the library server
     *  @param  major version number
     *  @param  minor version number
     *  @param  release version number
     *  @param  fix version number
     * @return   true if the library server version is equal to or above the given level
     * @exception  DKException
     * @exception  Exception
     */
    private static boolean isLSVersionEqualtoOrAbove(
            PConnectHandleICM conHdl, int major, int minor, int release,
            int fix)
            throws DKException, Exception {

        boolean fAllow = true;
        int tempMajor = 0;
        int tempMinor = 0;
        int tempRelease = 0;
        int tempFix = 0;
        String temp = null;
        String lsVersion =
                DKConstant.DK_CM_LINE_SEPARATOR;
        String curLsVersion = conHdl.getLSVersion();

        if (curLsVersion == null) {
            return false; // LS version is null.
        }

        // Parse curLsVersion of the form "major.minor.release.fix".
        StringTokenizer st = new StringTokenizer(curLsVersion, ".");
        // Exactly four dot-separated numbers are read. Fewer make nextToken throw
        // NoSuchElementException, and a part that is not a number makes valueOf throw
        // NumberFormatException.
        tempMajor = Integer.valueOf(st.nextToken());
        tempMinor = Integer.valueOf(st.nextToken());
        tempRelease = Integer.valueOf(st.nextToken());
        tempFix = Integer.valueOf(st.nextToken());

        if (tempMajor > major)
            ;
        else {
            if (tempMajor < major) {
                fAllow = false;
            } else if (tempMinor > minor)
                ;
            else {
                if (tempMinor < minor) {
                    fAllow = false; // not allowed
                } else if (tempRelease > release)
                    ;
                else {
                    if (tempRelease < release) {
                        fAllow = false;
                    } else if (tempFix >= fix)
                        ;
                    else {
                        fAllow = false;
                    }
                }
            }
        }
        return fAllow;
    }

    /**
     * releaseBuffer
     */
    private void releaseBuffer(StringBuffer str)
    {
      // Empties the buffer and pushes it onto the per-instance pool; the caller must not use it
      // afterwards, since getBuffer may hand it out again.
      int len = str.length();
      if (len > 0)
        str.delete(0, len);
      // release "str" back to buffer pool
      _bufferTable.addElement(str);
    }

    /**
     * getBuffer
     */
    private StringBuffer getBuffer()
    {
      StringBuffer str = null;
      // Extract a buffer from the table.
      int len = _bufferTable.size();
      // Pops the most recently released buffer, or makes a new one of capacity 1024 when the pool
      // is empty.
      if (len > 0)
      {
        str = (StringBuffer)_bufferTable.elementAt(len - 1);
        _bufferTable.removeElementAt(len - 1);
      }
      if (str == null)
        str = new StringBuffer(1024);
      return str;
    }
    /**
     * Per-instance pool of reusable StringBuffers for SQL text, used through getBuffer and
     * releaseBuffer.
     */
    private Vector _bufferTable = new Vector(10);

    /**
     * append quote
     */
    String ms(String value)
    {
        // Example: abc becomes 'abc' and null stays null. Quotes inside the value are not escaped
        // here; some callers run it through PSysAdminUtilFed.mq first.
        if (value == null)
            return null;
        StringBuffer str = new StringBuffer();
        return(str.append("'").append(value).append("'").toString());
    }

    /**
     * convertServerType
     *
     * @param   serverType in
     * @return  server type name
     */
    String convertServerType(int serverType)
        throws DKException, Exception
    {
        StringBuffer sb = getBuffer();
        sb.append("SELECT ")
          .append("DATASTTYPE")
          .append(" FROM  ")
          .append("FASERVERTYPES").append(" where ")
          .append("SERVERTYPE").append("=").append(serverType);
        String sql = sb.toString();
        releaseBuffer(sb);
        // Looks up the type name for a numeric server type; a null result raises 2414.
        String serverTypeName = PUtilFed.getStringResult(_ds, sql);
        if (serverTypeName == null)
        throw new DKException(DKMessageFed.getMessage(2414), 2414);

        return serverTypeName;
    }

    /**
     * convertServerType
     *
     * @param   serName server type name
     * @return  server type code
     */
    int convertServerType(String serName)
        throws DKException, Exception
    {
        int serverType = 0;

        // escape quotes against SQL injection
        serName = PSysAdminUtilFed.mq(serName);

        StringBuffer sb = getBuffer();
        sb.append("SELECT ")
            .append("SERVERTYPE")
            .append(" FROM  ")
            .append("FASERVERTYPES").append(" where ")
            .append("DATASTTYPE").append("=").append(ms(serName));
        String sql = sb.toString();
        releaseBuffer(sb);
        // A result of 0 counts as not found and raises 2414, so a type stored with code 0 cannot
        // be returned.
        serverType = PUtilFed.getIntResult(_ds, sql);
        if (serverType == 0)
        throw new DKException(DKMessageFed.getMessage(2414), 2414);

        return serverType;
    }

    /* ------------------------------------------------------------------
     * This method takes an input string and encrypts it and returns the
     * encrypted variable
     *  @param   input    The string that needs to be encrypted.
     *  @return  output   The encrypted string.
     * -------------------------------------------------------------------
     */
    public synchronized String encrypt(String input)
    {
      // A new PEnDeCrypt is made on each call; the method is synchronized on this instance.
      PEnDeCrypt temp = new PEnDeCrypt();
      return temp.encrypt(input);
    }

    /* ------------------------------------------------------------------
     * This method takes an input string which is encrypted and would then
     * decrypt it and return the decrypted string.
     *   @param input    The string that needs to be decrypted.
     *   @return output  The decrypted string
     * -------------------------------------------------------------------
     */
    private synchronized String decrypt(String input)
    {
      // Mirror of encrypt, used only by listMapUsers() to return readable passwords.
      PEnDeCrypt temp = new PEnDeCrypt();
      return temp.decrypt(input);
    }
}
