package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class library for privilegeset management.<br>
 * A privilegeset holds a list of privileges and is managed on the ICM
 * server.<br>
 * See {@link dkPrivilegeSet dkPrivilegeSet} for concept and api usage; see
 * {@link DKPrivilegeICM DKPrivilegeICM} for the privileges.<br>
 */
public class DKPrivilegeSetICM extends dkAbstractPrivilegeSet implements DKConstant, DKMessageIdICM, Serializable {

  /*
   * DKPrivilegeSetICM constructor. <br>
   */
  public DKPrivilegeSetICM() {
    super();
  }

  /*
   * DKPrivilegeSetICM constructor. <br>
   */
  public DKPrivilegeSetICM(dkDatastore ds) {
    super();
    _init(ds);
  }

  // copy constructor
  public DKPrivilegeSetICM(DKPrivilegeSetICM srcObj) {
    // Privileges and admin domains are copied into new objects, so changing the copy leaves srcObj
    // untouched. An admin domain that fails to copy is logged and left out. super.setDatastore
    // skips the extension lookup, so _aclMgmtImp stays null until listPrivileges fetches it.
    this._id = srcObj._id;
    this._isRetrieved = srcObj._isRetrieved;
    super.setDatastore(srcObj.getDatastore());

    this._vList = new Vector();
    for (int i = 0; i < srcObj._vList.size(); i++) {
      DKPrivilegeICM elem = (DKPrivilegeICM) srcObj._vList.elementAt(i);
      DKPrivilegeICM newPriv = new DKPrivilegeICM(elem);
      this._vList.add(newPriv);
    }

    // _collDomain is null after setAdminDomains(null), and then the copy's is null too.
    this._collDomain = null;
    if (srcObj._collDomain != null) {
      this._collDomain = new DKSequentialCollection();
      dkIterator iter = srcObj._collDomain.createIterator();
      while (iter.more()) {
        try {
          DKAdminDomainDefICM elem = (DKAdminDomainDefICM) iter.next();
          this._collDomain.addElement(new DKAdminDomainDefICM(elem));
        }
        catch (Exception ex) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
      }
    }
  }

  /*
   * Sets the datastore. <br> @param datastore The new Datastore value
   */
  public void setDatastore(dkDatastore datastore) {
    // For an "ICM" datastore this also fetches PACLMgmtICM; a failed lookup, or any other
    // datastore type, keeps the previous extension. The datastore is then passed on to every held
    // privilege and admin domain.
    super.setDatastore(datastore);
    try {
      if (datastore.datastoreType().equals("ICM"))
        _aclMgmtImp = (PACLMgmtICM) datastore.getExtension("PACLMgmtICM");
    }
    catch (DKException ex) {
      // eat up the exception.
    }
    catch (Exception ex) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }

    if (_vList != null) {
      for (int i = 0; i < _vList.size(); i++) {
        DKPrivilegeICM elem = (DKPrivilegeICM) _vList.elementAt(i);
        elem.setDatastore(datastore);
      }
    }

    // _collDomain is null after setAdminDomains(null). A domain that fails is logged and skipped.
    if (_collDomain != null) {
      dkIterator iter = _collDomain.createIterator();
      while (iter.more()) {
        try {
          DKAdminDomainDefICM elem = (DKAdminDomainDefICM) iter.next();
          elem.setDatastore(datastore);
        }
        catch (Exception ex) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
      }
    }
  }

  /**
   * Sets the privilege set's ID. <br>
   *
   * @param iD The new ID value
   */
  public void setID(long iD) {
    _id = iD;
  }

  /**
   * Gets the privilege set's ID. <br>
   *
   * @return The iD value
   */
  public long getID() {
    return _id;
  }

  /**
   * Sets an admin domain collection to<br> the privilege set.
   *
   * @param domain The new adminDomains value
   */
  public void setAdminDomains(dkCollection domain) {
    _collDomain = domain;
  }

  /**
   * Gets the admin domains value. <br>
   *
   * @return The adminDomains value
   */
  public dkCollection getAdminDomains() {
    return _collDomain;
  }

  /**
   * Removes the admin domain of the given name from the privilege set.
   *
   * @param name The admin domain name
   */
  public void removeAdminDomain(String name) throws DKException {
    if (_collDomain == null)
      return;
    dkIterator iter = _collDomain.createIterator();
    while (iter.more()) {
      DKAdminDomainDefICM domain = (DKAdminDomainDefICM) iter.next();
      if (name.equals(domain.getName())) {
        _collDomain.removeElementAt(iter);
        return;
      }
    }
  }

  /**
   * Indicates whether the privileges of this privilege set object have been
   * retrieved from ICM. <br>
   *
   * @return The retrieved value
   */
  public boolean isRetrieved() {
    return _isRetrieved;
  }

  /**
   * Sets the retrieved value. <br> Sets a flag indicating whether this
   * PrivilegeSet has been retrieved from ICM. <br>
   *
   * @param retrieved The new retrieved value
   */
  public void setRetrieved(boolean retrieved) {
    _isRetrieved = retrieved;
  }

  /**
   * Retrieves the privileges included in this privilege set. <br>
   * Datastore option 71 set to 0 reads them from the server on every call;
   * set to 1 together with option 76 set to 1, they are read once and kept
   * in this object.
   *
   * @return A collection of DKPrivilegeICM objects.
   * @exception DKException Invalid option value.
   * @exception Exception Exception getting data.
   */
  public dkCollection listPrivileges() throws DKException, Exception {

    // Options 71 and 76 must each be an Integer of 0 or 1, or a usage error is thrown.
    Object objDiff = getDatastore().getOption(71);
    if (!(objDiff instanceof Integer))
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    int nDiff = ((Integer) (objDiff)).intValue();
    if ((nDiff != 1)
        && (nDiff != 0))
      throw new DKUsageError(DKMessage.getMessage(314), 314);

    Object objRetrieveDommainR = getDatastore().getOption(76);
    if (!(objRetrieveDommainR instanceof Integer))
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    int nRetrieveDommainR = ((Integer) (objRetrieveDommainR)).intValue();
    if ((nRetrieveDommainR != 1)
        && (nRetrieveDommainR != 0))
      throw new DKUsageError(DKMessage.getMessage(
          314), 314);

    // The extension is looked up again only when missing, and only for an "ICM" datastore.
    if (_aclMgmtImp == null) {
      dkDatastore ds = getDatastore();
      if (ds.datastoreType().equals("ICM"))
        _aclMgmtImp = (PACLMgmtICM) ds.getExtension("PACLMgmtICM");
    }

    dkCollection retColl = null;
    if (nDiff == 0) {
      // Mode 0 returns the server result directly and leaves _vList untouched.
      return _aclMgmtImp.listPrivInSet(getName());
    }
    else if (nDiff == 1
        && (nRetrieveDommainR == 1) && (_isRetrieved == false)) {
      // retrieve the entire retColl first
      retColl = _aclMgmtImp.listPrivInSet(getName());
      // set the retrieved collection into the vector
      dkIterator iter = retColl.createIterator();
      while (iter.more()) {
        DKPrivilegeICM item = (DKPrivilegeICM) iter.next();
        // Appended without the addPrivilege duplicate check.
        _vList.addElement(item);
      }
      _isRetrieved = true;
    }
    else if (nDiff == 1
        && (nRetrieveDommainR == 1) && (_isRetrieved == true)) {
      // _vList is already set, do not retrieve.
      // create the retColl return value.
      Enumeration en = _vList.elements();
      // A new collection is built, so changes to the result do not reach _vList.
      retColl = new DKSequentialCollection();
      while (en.hasMoreElements()) {
        DKPrivilegeICM item = (DKPrivilegeICM) en.nextElement();
        retColl.addElement(item);
      }
    }
    // With option 76 at 0, neither caching branch runs, so the server is read on every call
    // whatever option 71 says.
    if (null == retColl || nRetrieveDommainR == 0) {
      retColl = _aclMgmtImp.listPrivInSet(getName());
    }
    return retColl;
  }

  /**
   * Retrieves a list of privilege names. <br> This method will retrieve a
   * list name strings which contain the names of the privileges added this
   * PrivilegeSetICM.
   *
   * @return java.lang.String [ ] - the name strings.
   * @exception DKException, Exception
   */
  public String[] listPrivilegeNames() throws DKException, Exception {
    dkCollection retColl = this.listPrivileges();
    dkIterator iter = retColl.createIterator();
    // The array is sized from cardinality, so the iterator must yield exactly that many items.
    String[] names = new String[retColl.cardinality()];
    int position = 0;
    while (iter.more()) {
      DKPrivilegeICM item = (DKPrivilegeICM) iter.next();
      names[position] = item.getName();
      position++;
    }
    return names;
  }

  /**
   * Add a privilege into this privilegeset. <br> A privilege with the same ID
   * or name as one already listed is rejected. <br>
   *
   * @param privilege com.ibm.mm.sdk.common.dkPrivilege
   * @exception DKAlreadyExistException, DKException, Exception
   */
  public void addPrivilege(dkPrivilege privilege) throws DKAlreadyExistException, DKException, Exception {
    // set operation at Privilege level.
    DKPrivilegeICM privICM = (DKPrivilegeICM) privilege;
    int nSize = _vList.size();
    long lID = privICM.getID();
    String name = privICM.getName();
    // An ID of -1 and a null or empty name are never compared. Example: with "A" (ID -1) held, "B"
    // (ID -1) is accepted but a second "A" throws.
    for (int i = 0; i < nSize; i++) {
      DKPrivilegeICM elem = (DKPrivilegeICM) _vList.elementAt(i);
      if ((lID != -1) && (elem.getID() == lID)) {
        throw new DKAlreadyExistException(DKMessageICM.getMessage(3764),
            3764);
      }
      else if (((name != null) && (name.length() != 0)) && ((name.equals(elem.getName()) == true))) {
        throw new DKAlreadyExistException(DKMessageICM.getMessage(3764),
            3764);
      }
    }
    _vList.addElement(privICM);
    return;
  }

  /**
   * Delete a privilege from this privilegeset. <br> The user specifies the
   * name of the privilege to be removed. <br> Only privileges held in the
   * local list are considered. <br>
   *
   * @param name java.lang.String
   * @exception DKNotExistException, DKException
   */
  public void removePrivilege(String name) throws DKNotExistException, DKException {
    int nSize = _vList.size();
    // Only the first match is removed, and nothing is sent to the server here.
    for (int i = 0; i < nSize; i++) {
      DKPrivilegeICM elem = (DKPrivilegeICM) _vList.elementAt(i);
      if (elem.getName().equals(name) == true) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageICM.getMessage(3765),
        3765);
  }

  /**
   * Delete a privilege from this privilegeset. <br> The user specifies the ID
   * of the privilege to be removed. <br> Only privileges held in the local
   * list are considered.
   *
   * @param lID long
   * @exception DKNotExistException, DKException
   */
  public void removePrivilege(long lID) throws DKNotExistException, DKException {
    int nSize = _vList.size();
    // Matching uses the ID alone, so -1 removes the first privilege without an ID.
    for (int i = 0; i < nSize; i++) {
      DKPrivilegeICM elem = (DKPrivilegeICM) _vList.elementAt(i);
      if (elem.getID() == lID) {
        _vList.removeElementAt(i);
        return;
      }
    }
    throw new DKNotExistException(DKMessageICM.getMessage(3767),
        3767);
  }

  /**
   * Add a privilegegroup containing multiple privileges into this
   * privilegeset. <br> Privileges already listed are skipped. <br>
   *
   * @param privilegegroup com.ibm.mm.sdk.common.dkPrivilegeGroup
   * @exception DKException, Exception
   */
  public void addPrivilegeGroup(dkPrivilegeGroup privilegegroup) throws DKException, Exception {
    dkIterator iter = privilegegroup.listPrivileges().createIterator();
    while (iter.more()) {
      DKPrivilegeICM elem = (DKPrivilegeICM) iter.next();

      // courtesy check.
      long lID = elem.getID();
      String name = elem.getName();
      int nSize = _vList.size();
      boolean bFound = false;
      for (int i = 0; i < nSize; i++) {
        DKPrivilegeICM item = (DKPrivilegeICM) _vList.elementAt(i);
        // An ID of -1 matches another -1 here, unlike in addPrivilege. Matches are skipped
        // silently.
        if ((item.getID() == lID) || (item.getName().equals(name))) {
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
   *
   * @param datastore com.ibm.mm.sdk.common.dkDatastore
   */
  private void _init(dkDatastore datastore) {
    // Lookup failures are swallowed, and listPrivileges retries while _aclMgmtImp is null.
    setDatastore(datastore);
    try {
      if (datastore.datastoreType().equals("ICM"))
        _aclMgmtImp = (PACLMgmtICM) datastore.getExtension("PACLMgmtICM");
    }
    catch (DKException ex) {
      // eat up the exception.
    }
    catch (Exception ex) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }
  }

  /**
   * Resets the local cache of privileges. <br>
   *
   * @exception DKException, Exception
   */
  public void clearCache() throws DKException, Exception {
    if (_vList != null)
      _vList.clear();
    // The next cached listPrivileges call reads from the server again.
    _isRetrieved = false;
  }

  /**
   * Sets the privileges to the privilege set from the caller through a
   * Vector object. <br> The current privilege list is replaced with the new
   * one. <br>
   *
   * @param vector The new privileges value
   * @exception DKException, Exception
   */
  public void setPrivileges(Vector vector) throws DKException, Exception {
    // Entries pass the addPrivilege duplicate check. A duplicate in vector throws after the
    // earlier ones were added.
    _vList.clear();
    int nSize = vector.size();
    for (int i = 0; i < nSize; i++) {
      DKPrivilegeICM elem = (DKPrivilegeICM) vector.elementAt(i);
      addPrivilege(elem);
    }
  }

  /**
   * Gets the privileges from this privilegeset object. <br> The privileges
   * are returned in a java.util.Vector object. <br>
   *
   * @return The privileges value
   */
  public Vector getPrivileges() {
    // This returns the live list rather than a copy.
    return _vList;
  }

  ////////////////////////////////////////////////////////////////
  ////
  //// instance variables
  ////
  ////////////////////////////////////////////////////////////////
  private transient PACLMgmtICM _aclMgmtImp = null;
  private Vector _vList = new Vector();
  private boolean _isRetrieved = false;
  /**
   * -1 until setID is called.
   */
  private long _id = -1;
  private dkCollection _collDomain = new DKSequentialCollection();

  private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
} // end of class DKPrivilegeSetICM
