package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ACL entries are held in _dataLst, a Hashtable keyed by user or group name. Methods that read it
 * see whatever was added locally, loaded by listACLData, or installed by retrieve or setACLData.
 */
public class DKAccessControlListFed extends dkAbstractAccessControlList
    implements DKConstant
{
	/**
	 * This constructor sets neither a datastore nor the management extension. listACLData,
	 * retrieve, add, update and del resolve the extension later when it is not yet set.
	 */
	public DKAccessControlListFed()
	{ super(); }

	public DKAccessControlListFed(dkDatastore ds)
	{
		super();
		_init(ds);
	}

	public DKAccessControlListFed(dkDatastore ds, String name)
	{
		super();
		_init(ds);
		_name = name;
	}
	
	/**
	 * Pid access is not supported here; both getPid and setPid always throw DKUsageError 482.
	 */
	public DKPid getPid()  throws Exception { 
  		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".getPid";
  		throw new DKUsageError(errorMsg, 482);
  	}

	public void setPid(DKPid p0)  throws Exception { 
  		String errorMsg = DKMessage.getMessage(482)
  			+ getClass().getName() + ".setPid";
  		throw new DKUsageError(errorMsg, 482);
	}	

	/**
	 * Sets the acl id of this access control list in a ix datastore.
	 * @param p0 the access control list id.
	 */
  	public void setID(long p0) { _id = p0; }

	/**
	 * Gets the acl id of this access control list in a ix datastore.
	 * @return The access control list id.
	 */
	public long getID() { return _id; }

	/**
	 * Sets the admin domain of this access control list in a ix datastore.
	 * @param col the admin domains of access control list
	 */
	public void setAdminDomains(dkCollection col) { _collDomain = col; }

	/**
	 * Gets the admin domain of this access control list in a ix datastore.
	 * @return The admin domains of control list
	 */
	public dkCollection getAdminDomains() { return _collDomain; }

	public boolean isRetrieved() { return _isRetrieved; }
	public void setRetrieved(boolean p0) { _isRetrieved = p0; }
	
	/**
	 * Lists the collection of access control list ACL data defined in ACL Defined on a Item Type.
	 * 
	 * @return Returns the ACL data list.
	 * 
	 * @exception DKUsageError
	 *                An invalid parameter is passed in.
	 * @exception DKException
	 *                An internal error occurs while retrieving authorization ACL data.
	 */
	public dkCollection listACLData() throws DKException, java.lang.Exception
	{
		String errorMsg = null;
		dkCollection colACLData = null;
		// The option must be an Integer equal to 0 or 1. A non-Integer gives 313, and any other
		// number gives 314.
		Object objValue = getDatastore().getOption(71);
		if(!(objValue instanceof Integer) ){
			errorMsg = DKMessage.getMessage(313);
			throw new DKUsageError(errorMsg, 313);
		}
		int USE_LOCAL_CACHE = ((Integer) objValue).intValue();
		
		if( (USE_LOCAL_CACHE != 1) && (USE_LOCAL_CACHE != 0) ){
			errorMsg = DKMessage.getMessage(314);
			throw new DKUsageError(errorMsg, 314);
		}

		// The extension is resolved lazily only when the datastore type is "Fed"; for other types
		// it stays as it was.
		if( _aclMgmtImp == null ){
			dkDatastore tmpDS = getDatastore();
			if( tmpDS.datastoreType().equals("Fed") ){
				_aclMgmtImp = (PACLMgmtFed) tmpDS.getExtension("PACLMgmtFed");
			}
		}
		
		// With 0 every call fetches from the server, and the cache is neither read nor filled.
		if(USE_LOCAL_CACHE == 0 ) {
			colACLData = _aclMgmtImp.listACLData(getName());			
		}
		else if(USE_LOCAL_CACHE == 1 && _isRetrieved==false){
			colACLData = _aclMgmtImp.listACLData(getName());
			//load ACL data into ACL themself;
			if( colACLData != null){
				dkIterator iter = colACLData.createIterator();			
				while(iter.more()){					
					DKACLData dataElem = (DKACLData)iter.next();
					String usrgrpName = dataElem.getUserGroupName();
					_dataLst.put(usrgrpName, dataElem);					
				}
				_isRetrieved = true;
			}
		}
		else if(USE_LOCAL_CACHE == 1 && _isRetrieved==true ) {
			Enumeration colElems = _dataLst.elements();
			colACLData = new DKSequentialCollection();
			while(colElems.hasMoreElements()){
				colACLData.addElement((DKACLData)colElems.nextElement());
			}
		}

		return colACLData;	
	}	
	
	/**
	 * Retrieve the user/group in ACL.
	 * 
	 * @return an array of user and group names.
	 */
	public String[] listUsrGrps() throws DKException
	{
		int i=0;
		String[] str = new String[_dataLst.size()];
		Enumeration colElems = _dataLst.elements();
		
		while(colElems.hasMoreElements()){
			DKACLData data = (DKACLData) colElems.nextElement();
			str[i++]=data.getUserGroupName();			
		}
		return str;
	}

	/**
	 * Retrieve the user in ACL.
	 * @return an array of or retreives specific users in a specific ACL.
	 */
	public String[] listUsers() throws DKException
	{	
		String[] rtnval = null;
		Vector tmp = new Vector();
		Enumeration colElems = _dataLst.elements();
		int i=0;
		
		while(colElems.hasMoreElements()){
			DKACLData data = (DKACLData) colElems.nextElement();
			if (data.isUser()) tmp.addElement(data.getUserGroupName());
		}
		
		rtnval = new String[tmp.size()];
		for (i=0; i<tmp.size(); i++)
			rtnval[i] = (String) tmp.elementAt(i);
		
		return rtnval;
	}	

	/**
	 * Retrieve the group in ACL.
	 * @return an array of or retreives specific groups in a specific ACL.
	 */
	public String[] listGroups() throws DKException
	{	
		String[] rtnval = null;
		Vector tmp = new Vector();
		Enumeration colElems = _dataLst.elements();
		int i=0;
		
		while(colElems.hasMoreElements()){
			DKACLData data = (DKACLData) colElems.nextElement();
			if (data.isGroup()) tmp.addElement(data.getUserGroupName());
		}
		
		rtnval = new String[tmp.size()];
		for (i=0; i<tmp.size(); i++)
			rtnval[i] = (String) tmp.elementAt(i);
		return rtnval;
	}
	
	/**
	 * Add a ACLData into cached ACL.
	 * @param userdata what you want to add.
	 */
	public void addACLData(DKACLData userdata) throws DKAlreadyExistException, DKException
	{
		String usrgrpname = userdata.getUserGroupName();
		short usrgrptype = userdata.getPatronType();
		if(usrgrpname == null || usrgrpname.length() == 0){
			String errorMsg = DKMessageFed.getMessage(2573)
					+ ": " + usrgrpname;
			throw new DKException(errorMsg, 2573);
		}
		// The duplicate check ignores case against all entries; the entry is stored under the
		// upper-cased name, the key that the federated ACL definition looks entries up by.
		usrgrpname = usrgrpname.toUpperCase();
		
		if(_findKey(usrgrpname) != null){	
			String errorMsg = DKMessageFed.getMessage(2595)
					+ ": " + usrgrpname;
			throw new DKAlreadyExistException(errorMsg, 2595);
		}
		
		//decide user has itemSuperAccess privilege in the privilege set
		if ( usrgrptype == 0)
		{
			DKDatastoreAdminFed admin = null;
			dkCollection prvColl = null;
			
			try
			{
				admin = (DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin();
				DKACLMgmtFed aclmgmt = (DKACLMgmtFed) admin.authorizationMgmt();
				DKUserMgmtFed usermanage = (DKUserMgmtFed) admin.userManagement();
				DKUserDataFed verifyuser = (DKUserDataFed) usermanage.retrieveUserDef(usrgrpname);
				DKPrivilegeSetFed priset = (DKPrivilegeSetFed)aclmgmt.retrievePrivilegeSet(verifyuser.getPrivSetName());
				prvColl = priset.listPrivileges();			
			}
			catch (Exception ex)
			{
				// Any failure in the lookup chain is rethrown as a plain DKException that carries
				// only the message, so the original type and code are lost.
				logger.error(PDKLogUtil.format_msg_exception(ex));
				throw new DKException(ex.getMessage());
			}
			
			dkIterator privIterator = prvColl.createIterator();
			DKPrivilegeFed prv = null;
			while(privIterator.more())
			{
				prv = (DKPrivilegeFed)privIterator.next();
				long id = prv.getID();
				// According to the log text, id 120 is the 'itemSuperAccess' privilege. The entry
				// is then dropped and the method returns normally, so a caller sees no exception.
				if ( id == 120L )
				{
					logger.error("The ACL has a user that associates with the 'itemSuperAccess' privilege " +
							   "so this ACL is unable to add to the database");
					return;
				}
			}
		}

		_dataLst.put(usrgrpname, userdata);
		return;
	}
	
	/**
	 * Remove a ACLData from a ACL.
	 * @param userdata what you want to remove.
	 */
	public void removeACLData(DKACLData userdata) throws DKNotExistException, DKException
	{
		// An upper-case key is preferred; otherwise a key matching the name ignoring case is
		// removed. A null name throws before any lookup.
		String usrgrpname = (userdata.getUserGroupName()).toUpperCase();
		String key = _dataLst.containsKey(usrgrpname) ? usrgrpname : _findKey(usrgrpname);
		if(key != null)
			_dataLst.remove(key);
		else {
			String errorMsg = DKMessageFed.getMessage(2596)
					+ ": " + usrgrpname;
			throw new DKNotExistException(errorMsg, 2596);
		}
		return;
	}
	
	/**
	 * The extension is set only for a "Fed" datastore. Exceptions are only logged, so
	 * _aclMgmtImp can remain null until a later call resolves it.
	 */
	private void _init(dkDatastore ds)
	{
    	setDatastore(ds);
    	try {
			if( ds.datastoreType().equals("Fed") ){
				_aclMgmtImp = (PACLMgmtFed) ds.getExtension("PACLMgmtFed");		
			}
      	}
      	catch( DKException ex ) {
          	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception( ex ));
      	}
      	catch( Exception ex) {
          	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception( ex ));
      	}	
	}

	private PACLMgmtFed _getMgmtImp() throws DKException, Exception
	{
		if( _aclMgmtImp == null ){
			dkDatastore tmpDS = getDatastore();
			if( tmpDS.datastoreType().equals("Fed") ){
				_aclMgmtImp = (PACLMgmtFed) tmpDS.getExtension("PACLMgmtFed");
			}
		}
		return _aclMgmtImp;
	}

	private String _findKey(String name)
	{
		Enumeration keys = _dataLst.keys();
		while(keys.hasMoreElements()){
			String key = (String) keys.nextElement();
			if(key.equalsIgnoreCase(name)) return key;
		}
		return null;
	}

	/**
	 * Clears the cached ACL data and marks it as not retrieved.
	 */
	public void clearCache() throws DKException, java.lang.Exception
	{
		// The null check covers a table set to null through setACLData.
		if ( this._dataLst != null )
			this._dataLst.clear();
		this._isRetrieved = false;
	}
	
	/**
	 * Sets the Hashtable of the ACLData.
	 */
	public void setACLData(Hashtable tb)
	{
		// The table itself is stored, not a copy, so it is shared with the caller and with
		// whatever object it came from.
		_dataLst = tb;
	}
	
	/**
	 * @return Hashtable of the ACLData
	 */
	 public Hashtable getACLData()
	 {
		 return _dataLst;
	 }
		
	/**
	 * Gets privilege set of specific user/group
	 * @return The privilege set of user/group
	 */
	public dkPrivilegeSet getPrivilege(String name) throws DKException
	{
		dkPrivilegeSet priloc = null;
		// The exact key given is preferred; otherwise a key matching it ignoring case.
		String key = _dataLst.containsKey(name) ? name : _findKey(name);
		if(key != null){
			DKACLData data = (DKACLData)_dataLst.get(key); 
			if (data != null)
				 priloc = data.getPrivilegeSet();
		}
		else
			priloc = null;
		return priloc;
	}
		
	/**
	 *@ get user name from its privilege name
	 */
	
	public String getUserFromPrivilege(String prvname) throws DKException
	{
		// When nothing matches this returns "", whereas getGroupFromPrivilege returns null.
		String tmp = "";
		Enumeration colElems = _dataLst.elements();
		
		while(colElems.hasMoreElements()){
			DKACLData data = (DKACLData) colElems.nextElement();
			// The first match in Hashtable order wins when several users share a privilege set.
			if (data.isUser())
				if( data.getPrivilegeSetName().equals(prvname)) 
				{return data.getUserGroupName();}
		}
		
		return tmp;
	}
	
	/**
	 *@ get Group name from its privilege name
	 */
	public String getGroupFromPrivilege(String prvname) throws DKException
	{

		Enumeration colElems = _dataLst.elements();
		
		while(colElems.hasMoreElements()){
			DKACLData data = (DKACLData) colElems.nextElement();
			if (data.isGroup())
			{
				if ( data.getPrivilegeSetName().equals(prvname) ) 
				{return data.getUserGroupName();}
			}
		}
		return null;
	}
	
	/**
	 *@ add new user/group into this ACL
	 *@ input user/group,type,and it's privilege set
	 */
	public void addUserGroup(String name, short type, dkPrivilegeSet prv1) throws DKAlreadyExistException, DKException
	{
	 	// The name is used as given; the duplicate check ignores case.
	 	if (_findKey(name) != null){
			String errorMsg = DKMessageFed.getMessage(2595)
				+ ": " + name;
			throw new DKAlreadyExistException(errorMsg, 2595);
		}
		else{
			DKACLData	data = new DKACLData();
			data.setUserGroupName(name);
			data.setPatronType(type);
			data.setPrivilegeSet(prv1); 
			_dataLst.put(name, data);
		}
		return;
	}	

	/**
	 *@ delete user/group from specific ACL
	 *@ name --- the user/group name to remove
	 */
	public void removeUserGroup(String name) throws DKNotExistException, DKException
	{
		String key = _dataLst.containsKey(name) ? name : _findKey(name);
		if(key != null)
			_dataLst.remove(key);
		else{
			String errorMsg = DKMessageFed.getMessage(2596)
					+ ": " + name;
			throw new DKNotExistException(errorMsg, 2596);
		}
		return ;
	}
	
	/**
	 * Sets all ACL data to empty.
	 */  
	public void removeAllACLData()
	{
		_dataLst.clear();
	}

	/**
	 * Retrieves a ACL from the database.
	 * 
	 * @exception DKException
	 *                An internal error to handle the retrieve request.
	 */
	public void retrieve() throws DKException, Exception
	{
		// The description, ID and whole entry table are replaced by those of the fetched object.
		// _isRetrieved is not changed, so a cached listACLData may still report the old entries.
		DKAccessControlListFed cl = _getMgmtImp().retrieveACL(getName());

		setDescription(cl.getDescription());
		setID(cl.getID());
		setACLData(cl.getACLData());	
	}

	/**
	 * Adds this access control list to the database.
	 * 
	 * @exception DKException
	 *                An internal error to handle the add request.
	 */
	public void add() throws DKAlreadyExistException, DKException, java.lang.Exception
	{
		_getMgmtImp().addACL(this);
	}

	/**
	 * Updates this access control list to the database.
	 * 
	 * @exception DKException
	 *                An internal error to handle the update request.
	 */
	public void update() throws DKException, java.lang.Exception
	{
		_getMgmtImp().updateACL(this);
	}

	/**
	 * Deletes this access control list from the database.
	 * 
	 * @exception DKException
	 *                An internal error to handle the delete request.
	 */
	public void del() throws DKNotExistException, DKException, java.lang.Exception
	{
		_getMgmtImp().delACL(this);
	}

	/**
	 * Check in this access control list item to the database.
	 * 
	 * @exception DKUsageError
	 *                An unsupported methods.
	 * @exception DKException
	 *                An internal error to handle the checkin request.
	 */
	public void checkin() throws DKNotCheckedOutException, DKException, java.lang.Exception
	{
		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".checkin";
		throw new DKUsageError(errorMsg, 482);
	}

	/**
	 * Check out this access control list item to the database.
	 * 
	 * @exception DKUsageError
	 *                An unsupported methods.
	 * @exception DKException
	 *                An internal error to handle the checkout request.
	 */
	public void checkout() throws DKAlreadyCheckedOutException, DKException, java.lang.Exception
	{
		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".checkout";
		throw new DKUsageError(errorMsg, 482);
	}

	/**
	 * Unlock this access control list.
	 * 
	 * @exception DKUsageError
	 *                An unsupported methods.
	 * @exception DKException
	 *                An internal error to handle the unlockCheckedOut request.
	 */
	public void unlockCheckedOut() throws DKNotCheckedOutException, DKException, java.lang.Exception
	{
		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".unlockCheckedOut";
		throw new DKUsageError(errorMsg, 482);
	}

	/**
	 * Obtains the checked out user id of the access control list.
	 * 
	 * @exception DKUsageError
	 *                An unsupported methods.
	 * @exception DKException
	 *                An internal error to handle the getCheckedOutUserid request.
	 */
	public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException, java.lang.Exception
	{
		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".getCheckedOutUserid";
		throw new DKUsageError(errorMsg, 482);
	}

	public void setID(String p0) throws Exception {
		String errorMsg = DKMessage.getMessage(482)
			+ getClass().getName() + ".setID";
		throw new DKUsageError(errorMsg, 482);
	}


	//private section
	private transient PACLMgmtFed _aclMgmtImp = null;
	/**
	 * Only clearCache and setRetrieved reset this flag.
	 */
	private boolean _isRetrieved = false;
	private Hashtable _dataLst = new Hashtable();
	/**
	 * The ID is -1 until setID(long) or retrieve sets it.
	 */
	private long _id = -1;
	private dkCollection _collDomain = new DKSequentialCollection();
   	private static dkLog  logger  = DKLogAccessor.getInstance(DKAccessControlListFed.class.getName());

	private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
