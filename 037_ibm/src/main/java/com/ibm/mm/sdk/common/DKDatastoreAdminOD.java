package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * This class is used to provide administrative facilities to OnDemand datastores.
 */
public class DKDatastoreAdminOD
extends dkAbstractDatastoreAdmin
implements DKConstantOD, DKMessageIdOD
{

  /**
   * This constructor method constructs a <code>DKDatastoreAdminOD</code>
   * object for the specified <code>DKDatastoreOD object</code>.
   *
   * @param mgmt The <code>DKDatastoreOD</code> object that this
   *             <code>DKDatastoreAdminOD</code> object manages.
   */
  public DKDatastoreAdminOD(
      dkDatastore mgmt)
  {
      // Uses the no-argument base constructor and keeps the datastore in this class's own _ds,
      // which getDatastore and setDatastore read and write.
      super();
      if (PUtilOD.traceOn)
        PUtilOD.traceln("**constructor for common.DKDatastoreAdminOD(ds)...ds="+mgmt);
      _ds = mgmt;
      _dsACL = null;
      _usrMgr = null;
  }

  /**
   * @param ds The datastore to manage
   */
  public void setDatastore(dkDatastore ds) 
  {
    // The cached access control and user management objects are not reset, so they keep the
    // datastore they were built with.
    this._ds = ds;
  }

  public 
  dkDatastore getDatastore() 
  {
    return this._ds;
  }
  
  public 
  dkAccessControl accessControl() 
  throws DKException, Exception
  {
    if(_dsACL == null)
      _dsACL = new DKAccessControlOD(_ds);
    return _dsACL;
  }

  public 
  dkUserManagement userManagement() 
  throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceln("**In common.DKDatastoreAdminOD.userManagement()...");
    if (_usrMgr==null)
    {
      _usrMgr = new DKUserMgmtOD(_ds);
    }
    return _usrMgr;
  }
  
  protected void finalize() {
    _ds = null;
  }
  
  /**
   * Transient, so it is null after deserialization until setDatastore is called.
   */
  private transient dkDatastore _ds; 

  private dkAccessControl _dsACL;
  private dkUserManagement _usrMgr;
}
