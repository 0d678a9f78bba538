package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Used to work with privilege groups for Content Server's ACL.
 * 
 * <p>A DKPrivilegeGroupICM object represents a privilege group of an ICM
 * datastore. It contains a list of DKPrivilegeICM objects which can be
 * retrieved or set.</p>
 *
 * <p>Use the addPrivilege(), listPrivileges(), and removePrivilege() 
 * methods to manage the privileges of the group. A privilege is rejected
 * when one with the same id or name is already in the group.</p>
 */
public class DKPrivilegeGroupICM
  extends dkAbstractPrivilegeGroup
  implements Serializable
{
  /**
   * This field is not serialized, and listPrivileges looks it up again when it is null.
   */
  private transient PACLMgmtICM _aclMgmtImp = null;
  /**
   * This list holds both the privileges set by the caller and the cache filled when option 71 is
   * 1.
   */
  private Vector _vList = new Vector();
  /**
   * Once this is true, cached reads are served from _vList without asking the datastore.
   */
  private boolean _isRetrieved = false;
  private long _id = -1;

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // ---------------------------------------------------------   
  public DKPrivilegeGroupICM() { 
  }
  
  // ---------------------------------------------------------   
  public DKPrivilegeGroupICM(dkDatastore ds) {
    _init(ds);
  }
  
  public void setID(long id) {
    _id = id;
  }
  
  public long getID() {
    return _id;
  }
  
  //---------------------------------------------------------
  public void setRetrieved(boolean isRetrieved) {
    // Setting this to true without filling _vList makes cached reads return whatever _vList holds.
    _isRetrieved = isRetrieved;
  }
  
  //---------------------------------------------------------
  /**
   * Sets a Vector of DKPrivilegeICM objects. 
   * 
   * <p>The method replaces the privileges of this DKPrivilegeGroupICM,
   * adding each element through addPrivilege().</p>
   * 
   * @param privileges vector of DKPrivilegeICM objects.
   * @throws DKException with a SystemException nested inside.
   * @throws Exception is not defined.
   */
  public void setPrivileges(Vector privileges)
    throws DKException, Exception
  {
    // The list is cleared first. A duplicate in privileges throws part way, and the elements
    // before it stay added.
    _vList.clear();
    int size = privileges.size();
    for (int i=0; i<size; i++)
      addPrivilege((DKPrivilegeICM)privileges.elementAt(i));
  }
   
  //---------------------------------------------------------
  /**
   * Gets a Vector of DKPrivilegeICM objects. 
   * 
   * <p>The method gets a vector of privileges that belong to this 
   * DKPrivilegeGroupICM.</p>
   * 
   * @return A vector of DKPrivilegeICM objects.
   */
  public Vector getPrivileges() {
    // This returns the internal Vector, so edits through it change the group's list and cache.
    return _vList;
  }

  //---------------------------------------------------------
  /**
   * Returns a list of all the privileges this group contains.
   *
   * @return A collection of DKPrivilegeICM objects.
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

      // The lookup is lazy, so a group built without _init or read back from serialization gets
      // its manager on first use, for ICM datastores only.
      if (_aclMgmtImp == null) {
        dkDatastore ds  = getDatastore();
        if ((ds.datastoreType()).equals("ICM"))
          _aclMgmtImp = (PACLMgmtICM)ds.getExtension("PACLMgmtICM");
      }            
    
      dkCollection vDKPrivileges = null;
      DKPrivilegeICM pvICM;
      
      if(dlState == 0) {
        // With option 0, every call goes to the datastore and _vList is left untouched.
        return _aclMgmtImp.listPrivInGroup(getName());
      }
      else if(dlState == 1 && _isRetrieved == false) {
        // On the first cached read, results are appended without clearing _vList, so privileges
        // added earlier stay, and a result with the same id or name as one already held is skipped.
        vDKPrivileges = _aclMgmtImp.listPrivInGroup(getName());
        dkIterator iter = vDKPrivileges.createIterator();
        
        while (iter.more()) {
          pvICM = (DKPrivilegeICM)iter.next();
          try {
            addPrivilege(pvICM);
          } catch (DKAlreadyExistException dae) {
          }
		}
        
        _isRetrieved = true;
        
        return vDKPrivileges;
      }
      else if((dlState == 1) && (_isRetrieved == true)) {
        // Later cached reads copy _vList into a new collection, and the elements are shared.
        Enumeration e = _vList.elements();
        vDKPrivileges = new DKSequentialCollection();
        while (e.hasMoreElements()) {
          pvICM = (DKPrivilegeICM)e.nextElement();
          vDKPrivileges.addElement((Object)pvICM);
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
      p[i++] = ((DKPrivilegeICM)iter.next()).getName();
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
    DKPrivilegeICM aPvICM = (DKPrivilegeICM)aPrivilege;
    int size = _vList.size();
    long newACLId = aPvICM.getID();
    String newACLName = aPvICM.getName();
    for (int j=0; j<size; j++) {
      DKPrivilegeICM evaluate = (DKPrivilegeICM)_vList.elementAt(j);
      // An id of -1 is never matched, and an empty or null name is never matched. Either match
      // rejects the privilege with 3766.
      if (newACLId != -1 && evaluate.getID() == newACLId)
        throw new DKAlreadyExistException(DKMessageICM.getMessage(3766), 3766);
      if (newACLName != null && newACLName.length()!= 0 && newACLName.equals(evaluate.getName()))
        throw new DKAlreadyExistException(DKMessageICM.getMessage(3766), 3766);
    }
    _vList.addElement(aPvICM);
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
      DKPrivilegeICM evaluate = (DKPrivilegeICM)_vList.elementAt(i);
      // Only the first privilege with the name is removed, and a stored privilege with a null name
      // throws NullPointerException here.
      if (evaluate.getName().equals(aPrivName)) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageICM.getMessage(3767), 3767);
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
      DKPrivilegeICM evaluate = (DKPrivilegeICM)_vList.elementAt(i);
      if (evaluate.getID() == aPrivID) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageICM.getMessage(3767), 3767);
  }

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
    // The next cached listPrivileges reads from the datastore again.
    _isRetrieved = false;
  }

  private void _init(dkDatastore dds) 
  {
    // The datastore is set even when its type is not "ICM", and in that case _aclMgmtImp stays
    // null until listPrivileges tries again.
    setDatastore(dds);
    try {
      String dsType = dds.datastoreType();
      if (dsType.equals("ICM"))
        _aclMgmtImp = (PACLMgmtICM)dds.getExtension("PACLMgmtICM");
    }
    catch (DKException dke) {
    } catch (Exception e) {
      // Unlike the DKException branch, which is ignored, other failures are logged and
      // construction continues.
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
  }
}
