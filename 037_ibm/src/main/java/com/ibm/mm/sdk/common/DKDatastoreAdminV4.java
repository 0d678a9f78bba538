package com.ibm.mm.sdk.common;

/**
 * Contains the datastore interface for V4 specific administration requests.
 * An instance of this class is obtained from the dkDatastoreDefXxx class using
 * its <code>datastoreAdmin()</code> method, for example:
 *
 * <pre>
    dkDatastore ds;
    ...
    ds.connect (...);
    dkDatastoreDefXxx dsDef;
    dkDatastoreAdminXxx dsAdmin;

    dsDef = (dkDatastoreDefXxx) ds.datastoreDef();
    dsAdmin = (dkDatastoreAdminXxx) dsDef.datastoreAdmin();
    </pre>
 *
  * Note: that to perform administrative tasks a valid datastore connection
  * must be established through a call to datastore::connect (...).
  *
  * @see com.ibm.mm.sdk.common.DKDatastore
 */

public class DKDatastoreAdminV4
    extends dkAbstractDatastoreAdmin
    implements DKConstantV4, DKMessageIdV4
{

  // instance variables
  private dkAccessControl _dsACL = null;
  /**
   * Both helpers start null and are built lazily by the accessors below. Each is bound to the _ds
   * given at construction.
   */
  private dkUserManagement _usrMgr = null;
  private static final String copyright =
    "@copyright(internal) \n"+
    "ExampleCo Confidential\n"+
    "OCO Source Materials\n"+
    "\n"+
    "ExampleCo Enterprise Information Portal for Multiplatforms V8.1 "+
    "(program number 5724-B43) \n"+
    "(c ) Copyright ExampleCo Corp. 1998,2002. \n"+
    "\n"+
    "The source code for this program is not published or otherwise divested\n"+
    "of its trade secrets, irrespective of what has been deposited with\n"+
    "the U.S. Copyright Office.\n"+
    "@endCopyright\n";


  /**
   * Constructor for DKDatastoreAdminV4.
   *
   * @param datastore - the datastore to administer.
   */

  /*begin-method-DKDatastoreAdminV4*/
  public DKDatastoreAdminV4(    // begin-constructor-DKDatastoreAdminV4
                    dkDatastore datastore)
   {
    // Create DKDatastoreAdmin for target datastore
    super(datastore);

  } // end-constructor-DKDatastoreAdminV4
  /*end-method-DKDatastoreAdminV4*/


  /**
   * Returns an object that gives access to an access control driver provided
   * by the datastore provider. The object is created on first use.
   *
   * @return An object of the dkAccessControl subclass.
   *
   * @see com.ibm.mm.sdk.common.DKAccessControlV4
   *
   */

  public dkAccessControl accessControl(   // begin-method-accessControl
                  )
              throws DKException, Exception
  {
      // Once created, the object is kept in _dsACL, so every later call returns the same
      // DKAccessControlV4 instance.
      if (_dsACL == null)
        _dsACL = new DKAccessControlV4(_ds);
      return _dsACL;

  } // end-method-accessControl


  /**
   * Returns an object that gives access to a user management driver provided
   * by the datastore provider. The object is created on first use.
   *
   * @return An object of the dkUserManagement subclass.
   *
   * @see com.ibm.mm.sdk.common.DKUserMgmtV4
   *
   */

  public dkUserManagement userManagement( // begin-method-userManagement
                  )
              throws DKException, Exception
  {
    // Same lazy caching as accessControl. This class never clears _usrMgr, so the first
    // DKUserMgmtV4 is reused for its lifetime.
    if (_usrMgr == null)
      _usrMgr = new DKUserMgmtV4(_ds);
    return _usrMgr;

  } // end-method-userManagement

}   // end-class-DKDatastoreAdminV4
