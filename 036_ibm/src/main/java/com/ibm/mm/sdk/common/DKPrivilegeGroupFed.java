package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Used to work with privilege groups for federated ACL.
 * 
 * <p>A DKPrivilegeGroupFed object represents a privilege group of a federated
 * datastore. It contains a list of DKPrivilegeFed objects which can be
 * retrieved or set.</p>
 * 
 * <p>Use the addPrivilege(), removePrivilege(), and listPrivileges()
 * methods to manage the privileges of the group. A privilege is rejected
 * when one with the same id or name is already in the group.</p>
 * 
 */
public class DKPrivilegeGroupFed
  extends dkAbstractPrivilegeGroup
  implements Serializable
{

  /**
   * This field is not serialized and is assigned only in _init.
   */
  private transient PACLMgmtFed _aclMgmtImp = null;
  /**
   * This list holds both the privileges set by the caller and the cache filled by listPrivileges
   * when option 71 is 1.
   */
  private Vector _vList = new Vector();
  /**
   * Once this is true, cached reads come from _vList and the datastore is not asked again.
   */
  private boolean _isRetrieved = false;
  private long _id = -1L;
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // ---------------------------------------------------------   
  public DKPrivilegeGroupFed() { 
  }
  
  // ---------------------------------------------------------   
  public DKPrivilegeGroupFed(dkDatastore ds) {
    _init(ds);
  }
  
  // ---------------------------------------------------------   
  public void setID(long id) {
    _id = id;
  }
  
  public long getID() {
    return _id;
  }
  
  //---------------------------------------------------------
  public void setRetrieved(boolean isRetrieved) {
    // Setting this to true without filling _vList makes cached reads return whatever _vList holds,
    // possibly nothing.
    _isRetrieved = isRetrieved;
  }
  
  //---------------------------------------------------------
  /**
   * Sets a Vector of DKPrivilegeFed objects. 
   * 
   * <p>The method replaces the privileges of this DKPrivilegeGroupFed,
   * adding each element through addPrivilege().</p>
   * 
   * @param privileges vector of DKPrivilegeFed objects.
   * @throws DKException with a SystemException nested inside.
   * @throws Exception is not defined.
   */
  public void setPrivileges(Vector privileges)
    throws DKException, Exception
  {
    // The list is cleared first. A duplicate inside privileges throws DKAlreadyExistException part
    // way, and the elements before it stay added.
    _vList.clear();
    int size = privileges.size();
    for (int i=0; i<size; i++)
      addPrivilege((DKPrivilegeFed)privileges.elementAt(i));
  }
   
  //---------------------------------------------------------
  /**
   * Gets a Vector of DKPrivilegeFed objects. 
   * 
   * <p>The method gets a vector of privileges that belong to this 
   * DKPrivilegeGroupFed.</p>
   * 
   * @return A vector of DKPrivilegeFed objects.
   */
  public Vector getPrivileges() {
    // This returns the internal Vector, so changes through it alter the group's list and cache.
    return _vList;
  }
      
  //---------------------------------------------------------
  /**
   * Returns a list of all the privileges this group contains.
   *
   * @return A collection of DKPrivilegeFed objects.
   * @throws DKException with a SystemException nested inside.
   * @throws Exception is not defined.
   */
  public dkCollection listPrivileges() 
    throws DKException, Exception
  {
    // option 71: 1 caches the privileges in this group, 0 reads them from the datastore each time
    Object os = getDatastore().getOption(71);
    // Only an Integer 0 or 1 is accepted: any other type gives error 313, and any other value
    // gives 314.
    if (!(os instanceof Integer))
      throw new DKUsageError(DKMessage.getMessage(313),313);
    int dlState = ((Integer)os).intValue();
    if (dlState != 1 && dlState != 0)
      throw new DKUsageError(DKMessage.getMessage(314),314);

    // The lookup is lazy, so a group whose _init lookup failed gets its manager on first use.
    if (_aclMgmtImp == null) {
      dkDatastore ds = getDatastore();
      if ((ds.datastoreType()).equals("Fed"))
        _aclMgmtImp = (PACLMgmtFed)ds.getExtension("PACLMgmtFed");
    }

    dkCollection vDKPrivileges = null;
    DKPrivilegeFed pvFed;

    if(dlState == 0) {
      // With option 0, every call goes to the datastore and _vList is left untouched.
      return _aclMgmtImp.listPrivInGroup(getName());
		}
    else if(dlState == 1 && _isRetrieved == false) {
      // On the first cached read, results are appended to _vList without clearing it. Privileges
      // added earlier through addPrivilege stay alongside them and are not checked for duplicates.
      vDKPrivileges = _aclMgmtImp.listPrivInGroup(getName());
      dkIterator iter = vDKPrivileges.createIterator();
      
      while (iter.more()) {
        pvFed = (DKPrivilegeFed)iter.next();
        _vList.addElement(pvFed);
			}
      
      _isRetrieved = true;
      
      // The first cached read returns the datastore's collection, not a copy of _vList.
      return vDKPrivileges;
    }
    else if((dlState == 1) && (_isRetrieved == true)) {
      // Later cached reads build a new collection from _vList, so adding to it does not change the
      // cache, although the elements are shared.
      Enumeration e = _vList.elements();
      vDKPrivileges = new DKSequentialCollection();
      while (e.hasMoreElements()) {
        pvFed = (DKPrivilegeFed)e.nextElement();
        vDKPrivileges.addElement((Object)pvFed);
			}
		}
    
    return vDKPrivileges;
	}
  
  //---------------------------------------------------------
  /**
   * Returns a list of all names of the privileges.
   *
   * @return An array of String objects.
   * @throws DKException with a SystemException nested inside.
   * @throws Exception is not defined.
   */
  public String [] listPrivilegeNames() 
    throws DKException, Exception
  {
    dkCollection vList = listPrivileges();
    dkIterator iter = vList.createIterator();
    // The array is sized from cardinality before iterating, and names follow the collection's
    // order.
    String [] p = new String[vList.cardinality()];
    int i = 0;
    while (iter.more()) {
      p[i++] = ((DKPrivilegeFed)iter.next()).getName();
    }
    return p;
  }
  
  //---------------------------------------------------------
  /**
   * Adds a privilege to the list of privileges for this group.
   *
   * @param aPrivilege A dkPrivilege object to be added to the list of
   *                   privileges.
   * @throws DKException with a SystemException nested inside.
   * @throws DKAlreadyExistException the privilege already exists.
   * @throws Exception is not defined.
   */
  public void addPrivilege(dkPrivilege aPrivilege)
    throws DKAlreadyExistException, DKException, Exception
  { 
    DKPrivilegeFed aPvFed = (DKPrivilegeFed)aPrivilege;
    int size = _vList.size();
    long newACLId = aPvFed.getID();
    String newACLName = aPvFed.getName();
    for (int j=0; j<size; j++) {
      DKPrivilegeFed evaluate = (DKPrivilegeFed)_vList.elementAt(j);
      // An id of -1 is treated as unset and never matched. A name is matched only when it is
      // non-null and non-empty. Either match rejects the privilege with 2566.
      if (newACLId != -1 && evaluate.getID() == newACLId)
        throw new DKAlreadyExistException(DKMessageFed.getMessage(2566), 2566);
      if (newACLName != null && newACLName.length()!= 0 && newACLName.equals(evaluate.getName()))
        throw new DKAlreadyExistException(DKMessageFed.getMessage(2566), 2566);
    }
    _vList.addElement(aPvFed);
  }
  
  //---------------------------------------------------------
  /**
   * Removes a privilege from the list of privileges for this group.
   *
   * @param aPrivName The name of the dkPrivilege to be removed from
   *                  the list of privileges.
   * @throws DKException with a SystemException nested inside.
   * @throws DKNotExistException no privilege with that name is in the group.
   */
  public void removePrivilege(String aPrivName)
    throws DKNotExistException, DKException
  {
    int size = _vList.size();
    for (int i=0; i < size; i++) {
      DKPrivilegeFed evaluate = (DKPrivilegeFed)_vList.elementAt(i);
      // Only the first privilege with the name is removed, and a stored privilege with a null name
      // throws NullPointerException here.
      if (evaluate.getName().equals(aPrivName)) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageFed.getMessage(2567), 2567);
  }
  
  //---------------------------------------------------------
  /**
   * Removes a privilege from the list of privileges for this group.
   *
   * @param aPrivID The ID of the dkPrivilege to be removed from
   *                the list of privileges.
   * @throws DKException with a SystemException nested inside.
   * @throws DKNotExistException no privilege with that ID is in the group.
   */

  public void removePrivilege(long aPrivID)
    throws DKNotExistException, DKException
  {
    int size = _vList.size();
    for (int i=0; i < size; i++) {
      DKPrivilegeFed evaluate = (DKPrivilegeFed)_vList.elementAt(i);
      if (evaluate.getID() == aPrivID) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageFed.getMessage(2567), 2567);
  }
  
  //---------------------------------------------------------
  /**
   * Clears the group's privilege cache.
   * 
   * @throws DKException with a SystemException nested inside.
   * @throws Exception is not defined.
   */
  public void clearCache()
    throws DKException, Exception
  {
    if (_vList!=null) _vList.clear();
    // After this, the next cached listPrivileges reads from the datastore again.
    _isRetrieved = false;
  }
  
  //---------------------------------------------------------
  private void _init(dkDatastore dds) 
  {
    // The datastore is set even when its type is not "Fed", and in that case _aclMgmtImp stays
    // null until listPrivileges tries again.
    setDatastore(dds);
    try {
      String dsType = dds.datastoreType();
      if (dsType.equals("Fed")) {
        // The cast acts as a type check. An admin that is not DKDatastoreAdminFed throws
        // ClassCastException, which is logged below, and _aclMgmtImp stays null.
        DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) dds.datastoreDef().datastoreAdmin();
        _aclMgmtImp = (PACLMgmtFed)dds.getExtension("PACLMgmtFed");
      }
    }
    catch (DKException dke) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(dke));
    } catch (Exception e) {
      // not the expected type of DKDatastoreAdmin()
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
  }
   
}
