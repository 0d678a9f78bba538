package com.ibm.mm.sdk.common;

/**
 * <pre>
 * DKDatastoreAdminIP.java
 *
 *                    -- Datastore admin for data management and access control.
 * </pre>
 **/

public class DKDatastoreAdminIP implements dkDatastoreAdmin, DKConstantIP, DKMessageIdIP
{

  private static final String copyright =
  "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
  "(c) Copyright IBM Corp. 1998, 1999.\n"+
  "IBM Content Manager for Multiplatforms V6.1 (program number 5648-D04)\n"+
  "(c) Copyright IBM Corp. 1994, 1999.\n\n"+
  "Licensed Materials - Property of IBM\n"+
  "All Rights Reserved\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with IBM Corporation";

  /**
   * Data member
   * reference to the related datastore object
   */
  private transient dkDatastore _ds = null;

  /**
   * The data access control object.
   */
  private dkAccessControl _dsACL = null;

  /**
   * dkUserManagement: the user management
   * interface to define or modify the user
   * attributes.
   */
  private dkUserManagement _dsUM = null;

  /**
   * Construct a datastore admin object.
   * @param ds the related datastore.
   */

  public DKDatastoreAdminIP(dkDatastore ds)
  {
    // Access control and user management start unset and are built on first request.
    _ds = ds;
    _dsACL = null;
    _dsUM = null;
  }

  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  public dkDatastore getDatastore()
  {
    return (_ds);
  }

/**
  * Obtain access control interface.
  * @return a dkAccessControl object.
  */

  public dkAccessControl accessControl() throws DKException, Exception
  {
    // Created once and then reused. The cached object keeps the datastore it was built with, so a
    // later setDatastore does not rebuild it.
    if (_dsACL == null) {
        _dsACL = new DKAccessControlIP(_ds);
    }
    return _dsACL;
  }

/**
  * Obtain user management interface to configure the authorization methodology.
  * @return a dkUserManagment object.
  */

  public dkUserManagement userManagement() throws DKException, Exception
  {
    // Same lazy caching as accessControl, including keeping the datastore held at creation.
    if (_dsUM == null) {
        _dsUM = new DKUserMgmtIP(_ds);
    }
    return _dsUM;
  }

  protected void finalize()
  {
    // Only drops the datastore reference. The cached helpers are not cleared.
    _ds = null;
  }

}  // DKDatastoreAdminIP class
