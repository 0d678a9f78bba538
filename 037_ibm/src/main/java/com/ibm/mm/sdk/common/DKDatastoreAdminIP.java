package com.ibm.mm.sdk.common;

/** 
 * This class is used to provide administrative facilities to IP datastores.
 **/
public class DKDatastoreAdminIP
   extends dkAbstractDatastoreAdmin
	implements DKConstantIP, DKMessageIdIP
{
 
  /** 
   ** This constructor method constructs a <code>DKDatastoreAdminIP</code> 
   ** object for the specified <code>DKDatastoreIP</code> object.
   **
   ** @param mgmt The <code>DKDatastoreIP</code> object that this 
   ** <code>DKDatastoreAdminIP</code> object manages.
   **/
  public DKDatastoreAdminIP(dkDatastore mgmt)
  {
    super(mgmt); 
  }


  /**
   * Built from the managed datastore on first call and reused afterwards.
   */
  public 
  dkAccessControl accessControl() throws DKException, Exception
  {
    if (_dsACL == null)
       _dsACL = new DKAccessControlIP(_ds);
    return _dsACL;
  }

  /**
   * Same lazy creation as accessControl. Both objects belong to this instance and are created
   * without synchronization.
   */
  public dkUserManagement userManagement() throws DKException, Exception
  {
    if (_dsUM == null)
       _dsUM = new DKUserMgmtIP(_ds);
    return _dsUM;
  }
 
  private dkAccessControl _dsACL;
  private dkUserManagement _dsUM;

}
