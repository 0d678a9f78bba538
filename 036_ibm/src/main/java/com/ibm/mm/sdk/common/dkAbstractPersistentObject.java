package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class implements the dkPersistentObject interface as a default base class for
 * classes that want to implement the interface.
 */
public class dkAbstractPersistentObject extends dkDataObject implements dkPersistentObject, Serializable {
  protected short _protocol = 0;
  protected String _objType = "";
  protected String _name = "";
  protected String _desc = "";
  protected String _id = "";
  /**
   * Every constructor sets _pid to a non-null value, yet getID, setObjectId and setObjectType
   * still check it, and setDatastore and setID recreate it when it is null.
   */
  protected DKPid _pid = null;
  /**
   * Transient, unlike _pid, so a deserialized object keeps its pid but has no datastore.
   */
  protected transient dkDatastore _ds = null;

  public dkAbstractPersistentObject() {
    super();
    _pid = new DKPid();
  }

  public dkAbstractPersistentObject( dkDatastore ds, String name, String desc ) {
    super();
    _ds = ds;
    _name = name;
    _desc = desc;
    _pid = new DKPid();
    // Any failure reading the datastore name or type, including NullPointerException for a null
    // ds, is printed and swallowed; the object is still built, with a pid that lacks those values.
    try {
      _pid.setDatastoreName(ds.datastoreName());
      _pid.setDatastoreType(ds.datastoreType());
    }
    catch (DKException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public dkAbstractPersistentObject( DKPid aPid ) {
    super();
    // Keeps the result of aPid.clone() rather than aPid itself; a null aPid throws
    // NullPointerException.
    _pid = (DKPid)aPid.clone();
    _id = _pid.getId();
  }

  public dkAbstractPersistentObject( String id ) {
    super();
    _pid = new DKPid();
    _pid.setId(id);
    _id = id;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#add()
   */
  public void add() throws DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#checkin()
   */
  public void checkin() throws DKNotCheckedOutException, DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#checkout()
   */
  public void checkout() throws DKAlreadyCheckedOutException, DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#del()
   */
  public void del() throws DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getCheckedOutUserid()
   */
  public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException {
    return "";
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getDatastore()
   */
  public dkDatastore getDatastore() {
    return _ds;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getDescription()
   */
  public String getDescription() {
    return _desc;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getID()
   */
  public String getID() {
    // Refreshes _id from the pid id on every call. setObjectId writes the pid's primary id
    // instead, so after setObjectId("A") a later getID can overwrite _id, and getObjectId then no
    // longer returns "A".
    if (_pid!=null) {
      _id = _pid.getId();
      return _id;
    }
    else
      return _id;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getName()
   */
  public String getName() {
    return _name;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getObjectId()
   */
  public String getObjectId() {
    return _id;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#getObjectType()
   */
  public String getObjectType() {
    return _objType;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#isCheckedOut()
   */
  public boolean isCheckedOut() throws DKException {
    return false;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#protocol()
   */
  public short protocol() {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#retrieve()
   */
  public void retrieve() throws DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setDatastore(com.ibm.mm.sdk.common.dkDatastore)
   */
  public void setDatastore( dkDatastore ds ) {
    if (_pid==null)
      _pid = new DKPid();
    // Failures are swallowed the same way as in the constructor; _ds and the pid keep their
    // previous values when the name or type cannot be read.
    try {
      String dsName = ds.datastoreName();
      String dsType = ds.datastoreType();
      _pid.setDatastoreName(dsName);
      _pid.setDatastoreType(dsType);
      _ds = ds;
    } catch (DKException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setDescription(java.lang.String)
   */
  public void setDescription( String desc ) {
    _desc = desc;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setID(java.lang.String)
   */
  public void setID( String id ) {
    if (_pid==null)
      _pid = new DKPid();
    // Writes the same id to the pid and to _id so the two stay in step.
    _pid.setId(id);
    _id = id;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setName(java.lang.String)
   */
  public void setName( String name ) {
    _name = name;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setObjectId(java.lang.String)
   */
  public void setObjectId( String id ) {
    _id = id;
    if (_pid!=null) {
      _pid.setPrimaryId(_id);
    }
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#setObjectType(java.lang.String)
   */
  public void setObjectType( String type ) {
    _objType = type;
    if (_pid!=null) {
      _pid.setObjectType(_objType);
    }
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#unlockCheckedOut()
   */
  public void unlockCheckedOut() throws DKNotCheckedOutException, DKException {
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkPersistentObject#update()
   */
  public void update() throws DKException {
  }
}
