package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;

import java.io.Serializable;

/**
 *  DKAdminDomainsMgmtICM is a manager class in DKD Fundamental class.
 *  It provides access to the admin domain definitions on a library server.
 *  <br>
 *
 * <p>The code below introduces how to add a new Admin User domain definition.
 * <pre>
 * dkDatastore ds = new DKDatastoreICM();
 *  try {
 *      ds.connect( libserver,
 *                  userid, password, "");
 *
 *      // instantiate the Admin Domain Management object
 *      dkAdminDomainsMgmt admMgmt = new DKAdminDomainsMgmtICM( ds );
 *
 *      // create a new user domain definition object
 *      dkAdminDomainDef def = admMgmt.createAdminDomain();
 *      def.setName( "Domain1" );  // set domain name to 'Domain1'
 *
 *      // add a user domain definition to library server
 *      admMgmt.add( def );
 *      System.out.println( " Successfully added domain " + def.getName() );
 *
 *      ds.disconnect();
 *  } catch (DKException e) {
 *    System.out.println( e.getMessage() );
 *  } catch (Exception e) {
 *    System.out.println( e.toString() );
 *  }
 * </pre>
 */
public class DKAdminDomainsMgmtICM extends dkAbstractAdminDomainsMgmt implements Serializable
{
   /**
    *  Initializes a Admin Domain object.  The argument is a dkDatastore object
    *    being connected to a library server.
    */
  public DKAdminDomainsMgmtICM( dkDatastore aDS ) throws DKException, Exception
  {
    // _init passes on any failure to obtain the management objects as a RuntimeException, so
    // this constructor does not complete when the datastore cannot supply them.
    super();
    _init( aDS );
  }

  /* (non-Javadoc)
    *  Returns the dkDatastore object associated with this dkAdminDomainsMgmt object.
    */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /* (non-Javadoc)
    *  Sets the dkDatastore object associated with this dkAdminDomainsMgmt object.
    */
  public void setDatastore(dkDatastore aDS ) 
  {
    // This re-reads the user, authorization and resource manager objects from aDS. The
    // PAdminDomainsMgmt extension is fetched again when aDS differs from the current datastore.
    if (aDS != _ds)
      _admDomainMgmt = null;
    _init( aDS );
    return;
  }

  /* (non-Javadoc)
    *  Returns a collection of all the admin domains in the library server.
    */
  public  dkCollection  listAdminDomains() throws DKException, Exception
  {
    return _admDomainMgmt.listAdminDomains();
  }

  /* (non-Javadoc)
    *  Returns an array of all the admin domain names in the library server.
    */
  public  String[]   listAdminDomainNames() throws DKException, Exception
  {
    return _admDomainMgmt.listAdminDomainNames();
  }

  /* (non-Javadoc)
    *  Add a new admin domain into the library server.
    *  @param aDomainDef the admin domain definition object
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void add(dkAdminDomainDef aDomainDef) throws DKAlreadyExistException, DKException, Exception
  {
    // Only DKAdminDomainDefICM definitions are accepted. Any other dkAdminDomainDef implementation
    // makes this cast throw ClassCastException before the add is delegated.
    DKAdminDomainDefICM aDD = (DKAdminDomainDefICM) aDomainDef;
    _admDomainMgmt.add( aDD );
  }

  /* (non-Javadoc)
    *  Deletes an admin domain from the library server using the admin domain object.
    *  This function will not allow deleting the domain that is not empty.
    *  @param aDomainDef the admin domain definition object
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void del(dkAdminDomainDef aDomainDef) throws DKException, Exception
  {
    // The domain is checked here and again inside del(String). Either check rejects a non-empty
    // domain with error 5254: the message text followed by the name in parentheses, e.g. "...
    // (Domain1)".
    String domainName = ((DKAdminDomainDefICM) aDomainDef).getName();

    // only an empty domain can be deleted
    if (isDomainEmpty( domainName ))
      del( domainName );
    else
      throw new DKException( DKMessageICM.getMessage(5254) + " ("
                             + domainName + ")",
                             5254);
  }

  /* (non-Javadoc)
    *  Deletes an admin domain from the library server using the admin domain name.
    *  @param aDomainName the admin domain name
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void del(String aDomainName) throws DKException, Exception
  {
    // create a admin domain definition dummy object for checking
    ((DKAdminDomainDefICM) createAdminDomain()).setName( aDomainName );

    // only an empty domain can be deleted
    if (isDomainEmpty( aDomainName ))
      _admDomainMgmt.del( aDomainName );
    else
      throw new DKException( DKMessageICM.getMessage(5254) + " ("
                             + aDomainName + ")",
                             5254);
  }

  /* (non-Javadoc)
    *  Updates an admin domain to the library server.
    *
    *  @param aDomainDef the admin domain definition object
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void update(dkAdminDomainDef aDomainDef) throws DKException, Exception
  {
    // update the admin domain definition in the library server
    DKAdminDomainDefICM  aD = (DKAdminDomainDefICM) aDomainDef;

    _admDomainMgmt.update( aD );
  }

  /* (non-Javadoc)
    *  Retrieves an admin domain definition from the library server for the specific
    *  domain.
    *
    *  @param aDomainDef the admin domain definition object
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public dkAdminDomainDef retrieve(dkAdminDomainDef aDomainDef) throws DKException, Exception
  {
      // Only the name of the argument is used; any other values set on it play no part in the
      // lookup.
      return retrieve( ((DKAdminDomainDefICM) aDomainDef).getName() );
  }

  /* (non-Javadoc)
    *  Retrieves an admin domain definition from the library server for the specific
    *  admin domain.
    *
    *  @param aDomainName the admin domain name
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public dkAdminDomainDef retrieve(String aDomainName  ) throws DKException, Exception
  {
    return _admDomainMgmt.retrieve( aDomainName );
  }


  /*
   *  list user name which belongs to the named admin domain from the library server.
   *  @param aDomainName the admin domain name
   *
   *   <br>DKExceptionprovide error messages and error code.
   */
  public String[] listUserNames(String aDomainName) throws DKException, Exception
  {
    // This depends on _userMgmt being a DKUserMgmtICM, because listUserNames(String) is called on
    // that class. Any other dkUserManagement type makes the cast throw.
    return ((DKUserMgmtICM)_userMgmt).listUserNames( aDomainName );
  }

  /* (non-Javadoc)
    *   add user names into the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the user name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void addUserNames(String aDomainName, String[] aIDs) throws DKException, Exception
  {
    // Users are moved one at a time, each read and written back separately. If a lookup or update
    // throws partway, users earlier in the array keep the new domain and the rest are left as they
    // were. An empty array changes nothing; a null array throws NullPointerException.
    int i = 0;

    DKUserDefICM aUser = null;
    for ( i=0; i<aIDs.length; i++ ) {
      aUser = (DKUserDefICM) _userMgmt.retrieveUserDef(aIDs[i]);
      aUser.setDomainName( aDomainName );
      _userMgmt.update( aUser );
    }
  }

  /* (non-Javadoc)
    *  remove users from their admin domain by moving them to the default domain.
    *  @param aIDs the user name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void removeUserNames(String[] aIDs) throws DKNotExistException, DKException, Exception
  {
    int i = 0;
    DKUserDefICM aUser = null;
    for ( i=0; i<aIDs.length; i++ ) {
      aUser = (DKUserDefICM) _userMgmt.retrieveUserDef(aIDs[i]);
      // Removing a user means reassigning it to DEFAULT_DOMAIN ("DefaultDomain"), not deleting it.
      // As in addUserNames, a failure partway leaves earlier users already moved.
      aUser.setDomainName( DEFAULT_DOMAIN );
      _userMgmt.update( aUser );
    }
  }

  /* (non-Javadoc)
    *  list user group names which belong to the named admin domain from the library server.
    *  @param aDomainName the admin domain name
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public String[] listGroupNames(String aDomainName) throws DKException, Exception
  {
    return ((DKUserMgmtICM)_userMgmt).listUserGroupNames( aDomainName );
  }

  /* (non-Javadoc)
    *  add the user group names into the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the user group name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void addGroupNames(String aDomainName, String[] aIDs) throws DKException, Exception
  {
    // This follows the same pattern as addUserNames, for groups. Earlier groups keep their new
    // domain if a later lookup or update throws.
    int i = 0;
    DKUserGroupDefICM aUserGroup = null;
    for ( i=0; i<aIDs.length; i++ ) {
      aUserGroup = (DKUserGroupDefICM) _userMgmt.retrieveUserGroupDef(aIDs[i]);
      aUserGroup.setDomainName( aDomainName );
      _userMgmt.update( aUserGroup );
    }
  }

  /* (non-Javadoc)
    *  Not supported; always throws DKUsageError.
    *  @param aIDs the user group name array
    */
  public void removeGroupNames(String[] aIDs) throws DKException, Exception
  {
    // This always throws. The message is text 341 followed by this class name and
    // ".removeGroupNames", with id 341.
    throw new DKUsageError(DKMessage.getMessage( 341 ) + getClass().getName() + ".removeGroupNames ", 341);
  }

  /* (non-Javadoc)
    *  list privilege set names which belongs to the named admin domain from the library server.
    *  @param aDomainName the admin domain name
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public String[] listPrivSetNames(String aDomainName) throws DKException, Exception
  {
    // Privilege set and ACL lookups depend on _authoMgmt being a DKAuthorizationMgmtICM; any other
    // type makes the cast throw.
    return ((DKAuthorizationMgmtICM)_authoMgmt).listPrivilegeSetNames( aDomainName );
  }

  /* (non-Javadoc)
    *  add the privilege set names into the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the privilege set name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void addPrivSetNames(String aDomainName, String[] aIDs ) throws DKException, Exception
  {
    ((DKAuthorizationMgmtICM)_authoMgmt).addDomainPrivilegeSet( aDomainName, aIDs );
  }

  /* (non-Javadoc)
    *  remove privilege set names from the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the privilege set name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void removePrivSetNames(String aDomainName, String[] aIDs) throws DKNotExistException, DKException, Exception
  {
    ((DKAuthorizationMgmtICM)_authoMgmt).removeDomainPrivilegeSet( aDomainName, aIDs );
  }

  /*
   *  list access control list names which belongs to the named admin domain from the library server.
   *  @param aDomainName the admin domain name
   *
   *   <br>DKExceptionprovide error messages and error code.
   */
  public String[] listACLNames(String aDomainName) throws DKException, Exception
  {
    return ((DKAuthorizationMgmtICM)_authoMgmt).listAccessControlListNames( aDomainName );
  }

  /* (non-Javadoc)
    *  add the access control list names into the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the ACL name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void addACLNames(String aDomainName, String[] aIDs ) throws DKException, Exception
  {
    ((DKAuthorizationMgmtICM)_authoMgmt).addDomainACL( aDomainName, aIDs );
  }

  /* (non-Javadoc)
    *  remove access control list names from the named admin domain in the library server.
    *  @param aDomainName the admin domain name
    *  @param aIDs the ACL name array
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public void removeACLNames(String aDomainName, String[] aIDs) throws DKNotExistException, DKException, Exception
  {
    ((DKAuthorizationMgmtICM)_authoMgmt).removeDomainACL( aDomainName, aIDs );
  }

  /*
   *  list resource manager names which belongs to the named admin domain from the library server.
   *  @param aDomainName the admin domain name
   *
   *   <br>DKExceptionprovide error messages and error code.
   */
  public String[] listResourceMgrNames(String aDomainName) throws DKException, Exception
  {
    // Resource manager and SMS collection lookups use the rmConfigurationMgmt object captured in
    // _init, cast to DKRMConfigurationMgmtICM.
    return ((DKRMConfigurationMgmtICM)_RMcfgMgmt).listResourceMgrNames(aDomainName);
  }

  /*
   *  Not implemented; does nothing.
   *  @param aDomainName the admin domain name
   *  @param aIDs the resource manager name array
   */
  public void addResourceMgrNames(String aDomainName, String[] aIDs ) throws DKException, Exception
  {
  }

  /*
   *  Not implemented; does nothing.
   *  @param aIDs the resource manager name array
   */
  public void removeResourceMgrNames(String[] aIDs) throws DKNotExistException, DKException, Exception
  {
  }

  /*
   *  list SMS Collection names which belongs to the named admin domain from the library server.
   *  @param aDomainName the admin domain name
   *
   *   <br>DKExceptionprovide error messages and error code.
   */
  public String[] listSMSCollectionNames(String aDomainName) throws DKException, Exception
  {
     return ((DKRMConfigurationMgmtICM)_RMcfgMgmt).listSMSCollectionNames(aDomainName);
  }

  /* (non-Javadoc)
    *  Not implemented; does nothing.
    *  @param aDomainName the admin domain name
    *  @param aIDs the SMS Collection name array
    */
  public void addSMSCollectionNames(String aDomainName, String[] aIDs ) throws DKException, Exception
  {
  }

  /* (non-Javadoc)
    *  Not implemented; does nothing.
    *  @param aIDs the SMS Collection name array
    */
  public void removeSMSCollectionNames(String[] aIDs) throws DKNotExistException, DKException, Exception
  {
  }

  /* (non-Javadoc)
    *  Returns an id associated with the name of the object
    *
    *   <br>DKExceptionprovide error messages and error code.
    */
  public int getIDfromName(String name) throws DKException, Exception
  {
     return _admDomainMgmt.getIDfromName( name );
  }

  /* (non-Javadoc)
    *  Create a new admin domain def object
    */
  public dkAdminDomainDef createAdminDomain()
  {
    // The new definition is bound to the current datastore but exists only in memory until it is
    // passed to add.
    return new DKAdminDomainDefICM(_ds);
  }

  /*
   *  Returns true if the named domain has no users, groups, privilege sets,
   *  ACLs, resource managers or SMS collections.
   */
  public boolean isDomainEmpty( String aDomainName ) throws DKNotExistException, DKException, Exception
  {
    // Each listing is called twice, once for the null test and once for its length, so every
    // category costs two calls. A null result and an empty array both count as empty. The first
    // non-empty category returns false and the rest are skipped. Any exception from a listing
    // propagates unchanged through the catch, so the method returns true or false only when every
    // listing it reaches succeeds.
    try {
      if ( listUserNames( aDomainName ) != null &&
           listUserNames( aDomainName ).length > 0 )
          return false;
      if ( listGroupNames( aDomainName ) != null &&
           listGroupNames( aDomainName ).length > 0 )
          return false;
      if ( listPrivSetNames( aDomainName ) != null &&
           listPrivSetNames( aDomainName ).length > 0 )
          return false;
      if ( listACLNames( aDomainName ) != null
           && listACLNames( aDomainName ).length > 0 )
          return false;
      if ( listResourceMgrNames( aDomainName ) != null
           && listResourceMgrNames( aDomainName ).length > 0 )
         return false;
      if ( listSMSCollectionNames( aDomainName ) != null
           && listSMSCollectionNames( aDomainName ).length > 0 )
         return false;
      return true;
     } catch ( Exception e ) {
       throw e;
     }
  }

   //--------------------------
   //      Private Methods
   //---------------------------
   private void _init( dkDatastore aDS )
   {
      // _ds is assigned before the try, so getDatastore returns aDS even when the later lookups
      // fail. A null aDS throws NullPointerException inside the try; the catch passes any failure
      // on as a RuntimeException.
      _ds = aDS;
      try {
         dkDatastoreAdmin aDSAdmin = aDS.datastoreDef().datastoreAdmin();

         // get different management objects.
         _userMgmt = aDSAdmin.userManagement();
         _authoMgmt = aDSAdmin.authorizationMgmt();
         // This requires the configuration management object to be a DKConfigurationMgmtICM.
         // Otherwise the cast throws and _RMcfgMgmt keeps its previous value.
         _RMcfgMgmt = ((DKConfigurationMgmtICM)aDSAdmin.configurationManagement()).rmConfigurationMgmt();

         // make sure the PAdminDomainMgmt object is invoked only once internally
         if (_admDomainMgmt == null)
             _admDomainMgmt = (PAdminDomainsMgmt) aDS.getExtension( "PAdminDomainsMgmt" );
      }
      catch (Exception e) {
         throw new RuntimeException(e);
      }

   }

   //---------------------------------------------
   // PRIVATE
   //---------------------------------------------
   private transient dkDatastore _ds = null;
   /**
    * These fields are transient, so after deserialization _ds and _admDomainMgmt are null. Calling
    * setDatastore then fetches the extension again, because the null check passes.
    */
   private transient PAdminDomainsMgmt _admDomainMgmt = null;;
   private dkUserManagement _userMgmt = null;;
   private dkAuthorizationMgmt _authoMgmt = null;;
   private dkConfigurationMgmt _RMcfgMgmt = null;;

   /**
    * This is the domain that removeUserNames moves users into.
    */
   final String DEFAULT_DOMAIN = "DefaultDomain";
   final String PUBLIC_DOMAIN = "PublicDomain";

   private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n" +
                 "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                 "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                 "US Government Users Restricted Rights - Use, duplication or\n" +
                 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
