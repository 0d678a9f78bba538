package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages federated users and groups: caches them by upper-cased, trimmed name, and keeps workflow
 * persons and roles in line by reading the current FDL from MQ and writing generated FDL back.
 */
public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed {
	private DKDatastoreFed _ds = null; // our datastore
	/**
	 * The three flags belong to this instance and are only ever set to true here, so once a scan
	 * has found a definition, later calls on this instance skip generating it.
	 */
	private boolean eipContainerExists = false;
	private boolean eipCategoryExists = false;
	private boolean eipProgramExists = false;
	public Hashtable /* String, DKUserDataFed */ _userTable = new Hashtable();
	private Hashtable /* String, DKUserGroupDataFed */ _groupTable = new Hashtable();
	private Hashtable htPrivSet = new Hashtable();  // privilege set
	/**
	 * This field is static, so every instance shares one saved copy and each copyUserObject call
	 * replaces it for all of them.
	 */
	private static DKUserDataFed saveUser = null;
	private DKUserGroupDataFed saveGroup = null; 

	/**
	 * Maps person name to an admin flag of "Y" or "N", and keeps names in the order they were
	 * added. A repeated name appears twice in the vector but only once in the map.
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
		boolean doesPersonExist( String name) {
			String data = (String)this.persons.get( name);
			return data == null ? false : true;
		}
		boolean isPersonAdministrator( String name) {
			String isAdmin = (String)this.persons.get( name);
			if ( isAdmin == null)
				return false;
			// Only an exact "Y" counts; a missing person or any other value gives false.
			return isAdmin.equals( "Y") ? true : false;
		}
		Vector getPersons() {
			return this.personNames;
		}
	}
	class PParsedFDLRoleData {
		private Hashtable roles = null;
		private Vector roleNames = null;
		private Hashtable personsRoles = null;
		PParsedFDLRoleData() {
			this.roles = new Hashtable(); // <String, String>
			this.roleNames = new Vector();
		}
		void addRole( String roleName) {
			// The name is stored as its own value, so a lookup returns non-null exactly when the
			// role was added.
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

	public Vector listGroupUsers(String group) throws DKException, Exception {
		dkCollection coll = listUsersInGroup(group);
		Vector users = new Vector();
		// Every element of the collection must be a DKUserDataFed; names are returned in iteration
		// order.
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
			// The match ignores case and surrounding blanks on both sides. The first match wins,
			// and -1 means no match.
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
			// The first entry with this code wins; null means none matched.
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

		// The table is a field and is not cleared here. Entries from earlier calls stay, and a set
		// with the same upper-cased, trimmed name replaces the old one.
		for (dkIterator iter = paclmgmtimp.listPrivilegeSets().createIterator(); iter.more();) {
			DKPrivilegeSetFed priv = (DKPrivilegeSetFed) iter.next();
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
		// A null table is recreated, so callers never need to initialise it.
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
		// Keys are upper-cased and trimmed, so names differing only in case or surrounding blanks
		// share one entry.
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
			// Any failure is printed and swallowed, which can leave saveGroup partly filled with
			// no exception reaching the caller.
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
			// A failure is printed and swallowed, which can leave the shared copy partly filled.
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
		// Api code 1 means add. The name is upper-cased before it is mapped to a workflow id.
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
		// Api code 3 means delete. The delete path writes no password, so an empty one is passed.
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
		String coordinator = getGroupCoordinator(group.getUserGroupName());
		// A null or empty coordinator becomes "", so the role FDL gets no COORDINATOR line.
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
		// Delete only needs the name, because that is all the role lookup compares.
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
		// Returns the first connected "MQWF" service in list order. If there are services but none
		// is connected, it throws 2522; if the list is null or empty, it throws 2521.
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

		// Persons are looked up by the mapped workflow id, compared case-sensitively against the
		// names in the FDL.
		String userid = PWorkflowUtil.getWorkflowUserid(unmappedUserid);
		// The encrypted password is derived from the user name alone; this method never reads the
		// password argument.
		String encryptPW = PWorkflowUtil.getWorkflowEncryptedPW(unmappedUserid);

		String codepage = "";
		String fmRelease = "";
		String system = "";
		String group = "";
		PParsedFDLPersonData fdlPersonData = new PParsedFDLPersonData();
		int n = fdlLines.length;

		// A definition line only counts when its keyword starts at column 0. When CODEPAGE,
		// FM_RELEASE, GROUP or SYSTEM appears more than once, the last line wins. Names are taken
		// between the first and last quote, so a name line needs its closing quote; with only the
		// opening one, substring throws.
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
		// Category and program are written before the person, whose definition refers to category
		// 'EIPMQSWF'.
		if ( !eipCategoryExists)
			generateAddEipCategoryFDL( codepage, fmRelease, fdl);
		if ( !eipProgramExists)
			generateAddEipProgramFDL( codepage, fmRelease, fdl);
		
		
		// Missing person: add generates it, while update or delete throws 2484. Existing person:
		// add throws 2485, update replaces it, delete deletes it. Any other api value does
		// nothing.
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
        Vector fdlLines = new Vector();
	    fdlLines.addElement( "//Generated by EIP");
	    fdlLines.addElement( codepage);
	    fdlLines.addElement( fmRelease);
	    fdlLines.addElement( "\n");
	    // Update emits REPLACE PERSON and add emits PERSON. For any other api value no header line
	    // is written, only the body.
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
		if ( !eipCategoryExists)
			generateAddEipCategoryFDL( codepage, fmRelease, fdl);
		if ( !eipProgramExists)
			generateAddEipProgramFDL( codepage, fmRelease, fdl);

		// The group name is compared exactly as given; it is not upper-cased like person ids.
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
	    // Roles are changed with UPDATE ROLE, whereas persons are replaced with REPLACE PERSON.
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
	    for(int i=0;i<size;i++)
	    	related_person +=" '"+PWorkflowUtil.getWorkflowUserid(((DKUserGroupDataFed)users.elementAt(i)).getName()).toUpperCase()+"' ";
	    // An empty group produces no RELATED_PERSON line.
	    if(related_person!="")
	    	fdlLines.addElement( "RELATED_PERSON "+related_person);
	    fdlLines.addElement( "END '" + groupname + "'");
	    writeUpdateFDL( fdlLines, fdl);
	}

}
