package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Privilege set for a federated datastore. Privileges are held locally in _vList, and server calls
 * go through the PACLMgmtFed extension. That extension is looked up only when the datastore type
 * is "Fed". Check-out, PID and object-type operations all throw DKUsageError.
 */
public class DKPrivilegeSetFed extends dkAbstractPrivilegeSet {
/**
 * DKPrivilegeSetFed constructor. <br>
 */
public DKPrivilegeSetFed()
{
}
/**
 * DKPrivilegeSetFed constructor. Not supported; always throws. <br>
 */
public DKPrivilegeSetFed(DKPid fromPid)
throws Exception
{
	throw new DKUsageError(
		DKMessage.getMessage(482) +
		getClass().getName() +
		".init (DKPid fromPid)",
		482);
}
/**
 * DKPrivilegeSetFed constructor. Not supported; always throws. <br>
 * @param pidID java.lang.String
 */
public DKPrivilegeSetFed(String pidID)
throws Exception
{
	throw new DKUsageError(
		DKMessage.getMessage(482) +
		getClass().getName() +
		".init (String pidID) ",
		482);
}
/**
 * DKPrivilegeSetFed constructor. <br>
 * @param datastore com.ibm.mm.sdk.common.dkDatastore
 */
public DKPrivilegeSetFed(dkDatastore datastore)
{
	_init(datastore);
}
/**
 * DKPrivilegeSetFed constructor. <br>
 * @param datastore com.ibm.mm.sdk.common.dkDatastore
 * @param name java.lang.String
 * @param description java.lang.String
 */
public DKPrivilegeSetFed(
		dkDatastore datastore,
		String name,
		String description)
{
	_init(datastore);
	setName(name);
	setDescription(description);
}
/**
 * Set the internal ID of the privilegeset object. <br>
 * @param lid long
 */
public void setID(long lid)
{
	_id	= lid;
}
/**
 * Get the internal ID for the privilegeset object. <br>
 * @return long
 */
public long getID()
{
	return _id;
}
/**
 * Set an admin domain collection to the privilege set.<br>
 * @param collDomain com.ibm.mm.sdk.common.dkCollection
 */
public void setAdminDomains(dkCollection collDomain)
{
	_collDomain	= collDomain;
}
/**
 * Get the admin domain collection from the privilege set object. <br>
 * @return com.ibm.mm.sdk.common.dkCollection
 */
public dkCollection getAdminDomains()
{
	return _collDomain;
}
/**
 * Indicate whether the privileges of this privilege set object have
 * been retrieved from the server. <br>
 * @return boolean
 */
public boolean isRetrieved()
{
	return _isRetrieved;
}
/**
 * Set a flag about whether this PrivilegeSet has been
 * retrieved from the server. <br>
 * @param bool boolean
 */
public void setRetrieved(boolean bool)
{
	_isRetrieved = bool;
}
/**
 * Set the privileges to the privilege set from the caller through
 * a Vector object. <br>
 * The current privilege list is replaced with the new one. <br>
 * @throws DKException, Exception
 * @param v java.util.Vector
 */
public void setPrivileges(Vector v) throws DKException, Exception {
  
	// The list is emptied first, and each entry then passes the addPrivilege duplicate check. A
	// duplicate inside v throws DKAlreadyExistException, leaving the earlier entries in place.
	// Each element must be a DKPrivilegeFed or the cast fails.
	_vList.clear();
	int nSize=v.size();
	for (int i=0;i<nSize;i++)
	{
		DKPrivilegeFed elem = (DKPrivilegeFed)v.elementAt(i);
		addPrivilege(elem);
	}
}
/**
 * Get the privileges from this privilegeset object. <br>
 * The privileges are returned in a java.util.Vector object. <br>
 * @return java.util.Vector
 */
public Vector getPrivileges()
{
	// This returns the live list rather than a copy, so changes made by the caller change this
	// set.
	return _vList;
}
/**
 * Retrieve the privileges added to this privilegeset. <br>
 * @throws DKException, Exception
 * @return com.ibm.mm.sdk.common.dkCollection
 */
public dkCollection listPrivileges() throws DKException, Exception {
	// option 71: 0 reads the privileges from the server on every call,
	// 1 reads them once and keeps them in this object
	Object objDiff = getDatastore().getOption(71);
	// The option must be an Integer of 0 or 1; anything else is a usage error.
	if (! (objDiff instanceof Integer)) {
		throw new DKUsageError(DKMessage.getMessage(313),
				313);
	}
	int nDiff = ((Integer)(objDiff)).intValue();
	if ((nDiff != 1) &&
		(nDiff != 0))
	{
		throw new DKUsageError(DKMessage.getMessage(314),
				314);
	}

	// _init may have left the extension null. It is looked up again here, but only for a "Fed"
	// datastore.
	if (_aclMgmtImp == null)
	{
		dkDatastore ds = getDatastore();
		if (ds.datastoreType().equals("Fed"))
			_aclMgmtImp = (PACLMgmtFed) ds.getExtension("PACLMgmtFed");
	}
	
	dkCollection retColl = null;
	if (nDiff == 0)
	{
		// Mode 0 neither reads nor fills the local list.
		retColl = this._aclMgmtImp.listPrivInSet(this.getName());
	}
	else if ((nDiff == 1) &&
		(_isRetrieved == false))
	{
		// retrieve the entire retColl first
		retColl = this._aclMgmtImp.listPrivInSet(this.getName());
		// set the retrieved collection into the vector
		dkIterator iter = retColl.createIterator();
		// Server items are appended without the addPrivilege duplicate check, and the server
		// collection itself is returned.
		while (iter.more())
		{
			DKPrivilegeFed item = (DKPrivilegeFed) iter.next();
			_vList.addElement(item);
		}
		// Later mode-1 calls serve from _vList until clearCache or setRetrieved(false) resets the
		// flag.
		_isRetrieved = true;
	}
	else if ((nDiff == 1) &&
		(_isRetrieved == true))
	{
		// _vList is already set, do not retrieve.
		// create the retColl return value.
		Enumeration	en = _vList.elements();
		// A new collection is built so that adding to or removing from the result leaves _vList
		// unchanged. The privilege objects themselves are shared.
		retColl = new DKSequentialCollection();
		while (en.hasMoreElements())
		{
			DKPrivilegeFed item = (DKPrivilegeFed) en.nextElement();
			retColl.addElement(item);
		}
	}
	return retColl;
}
/**
 * Get a list of privilege names. <br>
 * This method will retrieve a list name strings which contain the names
 * of the privileges added this privilege.
 * @throws DKException, Exception
 * @return java.lang.String [ ]
 */
public String[] listPrivilegeNames() throws DKException, Exception {
	dkCollection retColl = this.listPrivileges();
	dkIterator iter = retColl.createIterator();
	// The array is sized from cardinality, so the iterator must yield exactly that many items.
	String [] names = new String[retColl.cardinality()];
	int position = 0;
	while (iter.more())
	{
		DKPrivilegeFed item = (DKPrivilegeFed) iter.next();
		names[position] = item.getName();
		position++;
	}
	return names;
}
/**
 * Add a privilege into this privilegeset. <br>
 * A privilege with the same ID or name as one already listed is rejected. <br>
 * @throws DKAlreadyExistException, DKException, Exception
 * @param privilege com.ibm.mm.sdk.common.dkPrivilege
 */
public void addPrivilege(dkPrivilege privilege) throws DKAlreadyExistException, DKException, Exception
{
	// set operation at Privilege level.
	DKPrivilegeFed privFed = (DKPrivilegeFed) privilege;
	int nSize = _vList.size();
	long lID = privFed.getID();
	String name = privFed.getName();
	// An ID of -1 and a null or empty name are never compared. Example: with "A" (ID -1) held,
	// adding "B" (ID -1) succeeds, but adding another "A" throws.
	for (int i=0;i<nSize;i++)
	{
		DKPrivilegeFed elem = (DKPrivilegeFed)_vList.elementAt(i);
		if ((lID != -1) && (elem.getID() == lID))
		{
			throw new DKAlreadyExistException(
					DKMessageFed.getMessage(2564),
					2564);
		}
		else if (((name != null) && (name.length() != 0)) &&
				 ((name.equals(elem.getName()) == true)))
		{
			throw new DKAlreadyExistException(
					DKMessageFed.getMessage(2564),
					2564);
		}
	}
	_vList.addElement(privFed);
	return;
}
/**
 * Delete a privilege from this privilegeset. <br>
 * The user specifies the name of the privilege to be removed. <br>
 * Only privileges held in the local list are considered.
 * @throws DKNotExistException,DKException
 * @param name java.lang.String
 */
public void removePrivilege(String name) throws DKNotExistException, DKException
{
	int nSize = _vList.size();
	// Only the first match is removed, and nothing is sent to the server here.
	for (int i=0;i<nSize;i++)
	{
		DKPrivilegeFed elem = (DKPrivilegeFed)_vList.elementAt(i);
		if ((elem.getName() != null) && (elem.getName().equals(name) == true))
		{
			_vList.removeElementAt(i);
			return;
		}
	}
	throw new DKNotExistException(
		DKMessageFed.getMessage(2565),
		2565);
}
/**
 * Delete a privilege from this privilegeset. <br>
 * The user specifies the ID of the privilege to be removed. <br>
 * Only privileges held in the local list are considered.
 * @throws DKNotExistException,DKException
 * @param lID long
 */
public void removePrivilege(long lID) throws DKNotExistException, DKException
{
	int nSize = _vList.size();
	// Matching uses the ID alone, so passing -1 removes the first privilege that has no ID.
	for (int i=0;i<nSize;i++)
	{
		DKPrivilegeFed elem = (DKPrivilegeFed)_vList.elementAt(i);
		if (elem.getID() == lID)
		{
			_vList.removeElementAt(i);
			return;
		}
	}
	throw new DKNotExistException(
			DKMessageFed.getMessage(2567),
			2567);
}
/**
 * Add a privilegegroup containing multiple privileges into this
 * privilegeset. <br>
 * Privileges already listed are skipped. <br>
 * @throws DKException,Exception
 * @param privilegegroup com.ibm.mm.sdk.common.dkPrivilegeGroup
 */
public void addPrivilegeGroup(dkPrivilegeGroup privilegegroup) throws DKException, Exception
{
	dkIterator iter = privilegegroup.listPrivileges().createIterator();
	while (iter.more())
	{
		DKPrivilegeFed elem = (DKPrivilegeFed) iter.next();
		
		// courtesy check.
		long lID = elem.getID();
		String name = elem.getName();
		int nSize = _vList.size();
		boolean bFound = false;
		for (int i=0;i<nSize;i++)
		{
			DKPrivilegeFed item = (DKPrivilegeFed) _vList.elementAt(i);
			// Unlike addPrivilege, an ID of -1 does match another -1 here, so a group privilege
			// without an ID is skipped if the set already holds one. Duplicates are skipped
			// silently instead of throwing.
			if ((item.getID() == lID) || ((item.getName() != null) && item.getName().equals(name)))
			{
				bFound = true;
				break;
			}
		}
		if (bFound == false)
			addPrivilege(elem);
	}
	return;
}
/**
 * Internal initialization routine. <br>
 * @param datastore com.ibm.mm.sdk.common.dkDatastore
 */
private void _init(dkDatastore datastore)
{
	// The datastore is stored before the lookup so getDatastore works later. A failed lookup
	// leaves _aclMgmtImp null: a DKException is ignored and any other exception is logged.
	setDatastore(datastore);
	try
	{
		if (datastore.datastoreType().equals("Fed"))
			_aclMgmtImp = (PACLMgmtFed) datastore.getExtension("PACLMgmtFed");
	}
	catch (DKException ex)
	{
		// eat up the exception.
	}
	catch (Exception ex)
	{
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
	}
}
/**
 * Reset the local cache of privileges. <br>
 * @throws DKException, Exception
 */
public void clearCache() throws DKException, Exception {
	// The next mode-1 listPrivileges call reads from the server again.
	if (_vList	!= null)
		_vList.clear();
	_isRetrieved	= false;
}
/**
 * Retrieve a privilegeset object. The caller must provide a name as the
 * unique key in order to retrieve the privilegeset from the server. <br>
 */
public void retrieve() throws DKException, Exception {
	// The name is the lookup key. Description, ID and privileges are replaced by the server's
	// values, and setPrivileges empties the local list first. _isRetrieved is left unchanged.
	DKPrivilegeSetFed retSet = _getAclMgmt().retrievePrivilegeSet(this.getName());
	setDescription(retSet.getDescription());
	setID(retSet.getID());
	setPrivileges(retSet.getPrivileges());
}
/**
 * Add this privilegeset object to the server. <br>
 * @throws DKAlreadyExistException,DKException,Exception;
 */
public void add() throws DKAlreadyExistException, DKException, Exception {
	_getAclMgmt().addPrivilegeSet(this);
}
/**
 * Return the extension, looking it up again when it is null. <br>
 */
private PACLMgmtFed _getAclMgmt() throws DKException, Exception {
	if (_aclMgmtImp == null)
	{
		dkDatastore ds = getDatastore();
		if (ds.datastoreType().equals("Fed"))
			_aclMgmtImp = (PACLMgmtFed) ds.getExtension("PACLMgmtFed");
	}
	return _aclMgmtImp;
}
/**
 * Update this privilegeset object on the server. <br>
 * @throws DKNotCheckedOutException,DKException;
 */
public void update() throws DKNotCheckedOutException, DKException, Exception {
	_getAclMgmt().updatePrivilegeSet(this);
}
/**
 * Delete this privilegeset object from the server. <br>
 * @throws DKNotExistException,DKException;
 */
public void del() throws DKNotExistException, DKException, Exception {
	_getAclMgmt().delPrivilegeSet(this);
}
/**
 * Not supported; always throws. <br>
 * @throws DKNotCheckedOutException,DKException;
 */
public void checkin() throws DKNotCheckedOutException, DKException, Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".checkin",
			482);
}
/**
 * Not supported; always throws. <br>
 * @throws DKAlreadyCheckedOutException,DKException;
 */
public void checkout() throws DKAlreadyCheckedOutException, DKException, Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".checkout",
			482);
}
/**
 * Not supported; always throws. <br>
 * @throws DKNotCheckedOutException,DKException;
 */
public void unlockCheckedOut() throws DKNotCheckedOutException, DKException, Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".unlockCheckOut",
			482);
}
/**
 * Not supported; always throws. <br>
 * @throws DKNotCheckedOutException, DKException, Exception
 * @return java.lang.String
 */
public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException, Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".getCheckedOutUserid",
			482);
}
/**
 * Build a privilege object with the authorization set for every
 * privilege ID in this privilegeset. <br>
 * @throws Exception
 * @return com.ibm.mm.sdk.common.DKCommonPrivilege
 */
public DKCommonPrivilege getPrivilege() throws Exception {
	// Each ID is narrowed to int and given authorization value 2, which is the value setPrivilege
	// tests for.
	DKCommonPrivilege priv = new DKCommonPrivilege();
	int nSize = _vList.size();
	for (int i=0;i<nSize;i++)
	{
		DKPrivilegeFed elem = (DKPrivilegeFed)_vList.elementAt(i);
		priv.setAuthorization((int) elem.getID(),
				(short) 2);
	}
	return priv;
}
/**
 * Replace the privileges of this privilegeset with those IDs whose
 * authorization is set in the given privilege object. <br>
 * @throws Exception
 * @param priv com.ibm.mm.sdk.common.DKCommonPrivilege
 */
public void setPrivilege(DKCommonPrivilege priv) throws Exception {
	_vList.removeAllElements();
	// Only IDs 0 through 1999 are scanned, so a privilege with an ID outside that range is
	// dropped. The new entries carry an ID and _ds but no name, and they bypass addPrivilege.
	for (int i = 0; i < 2000; i++) {
		if (priv.checkAuthorization(i) == 2) {
			DKPrivilegeFed privelem =new DKPrivilegeFed(_ds);
			privelem.setID(i);
			_vList.addElement(privelem);
		}
	}
}
/**
 * Not supported; always throws. <br>
 * @throws Exception
 * @return java.lang.String
 */
public String getObjectType() throws Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".getObjectType",
			482);
}
/**
 * Not supported; always throws. <br>
 * @throws Exception
 * @param objectType java.lang.String
 */
public void setObjectType(String objectType) throws Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".setObjectType",
			482);
}
/**
 * Not supported; always throws.
 */
public DKPid getPid() throws Exception {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".setPid",
			482);
}
/**
 * Not supported; always throws.
 */
public void setPid(DKPid pidObj) throws DKException {
	throw new DKUsageError(DKMessage.getMessage(
			482) 
			+ this.getClass().getName()
			+ ".setPid",
			482);
}
/**
 * The extension is not serialized. listPrivileges looks it up again when it is null.
 */
private transient PACLMgmtFed _aclMgmtImp = null;
private boolean _isRetrieved = false;
private Vector _vList			= new Vector();
private long _id				= -1;
private dkCollection _collDomain	= new DKSequentialCollection();

private static final String	copyright = "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
