package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * User management for this datastore type supports password changes only; every other operation
 * here throws DKUsageError with message 341.
 */
public class DKUserMgmtOD extends dkAbstractUserMgmt  implements DKMessageId, DKConstant
{
    /**
     * Transient, so a deserialized instance holds null here until setDatastore is called again,
     * and changePassword then fails with NullPointerException.
     */
    private transient dkDatastore _ds=null;
    private String _userName="";

	// *************************************************************************
    //***   C L A S S   M E M B E R   F I E L D S   &   M E T H O D S         ***
    // *************************************************************************
    /**
     * The copyright statement.
     */
    private static final String    copyright =
        "\n\nLicensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    // *************************************************************************
    //***   C   O   N   S   T   R   U   C   T   O   R   S   ***
    // *************************************************************************
    
    /**
     * constructor
     * @param	ds	DKDatastoreOD class object
     */
    DKUserMgmtOD( dkDatastore ds ) {
        //set the default datastore
        if(PUtilOD.traceOn) PUtilOD.traceln("**constructor for common.DKUserMgmtOD(ds)...ds="+ds);
        setDatastore(ds);
    }

    // *************************************************************************
    //***   P U B L I C   M E T H O D S   ***
    // *************************************************************************
    

     /**
      * sets the default dkDatastore object to use for user management
      *
      * @param ds the data store
      */
     public void setDatastore(dkDatastore ds) {
         // No null check; a null datastore is accepted here and only fails later, in
         // changePassword.
         _ds = ds;
     }

     /**
      * gets the current dkDatastore object used for user management
      * @return dkDatastore object
      */
     public dkDatastore getDatastore() {
         return _ds;
     }
     
    /**
     * add a new user for the given data store implementation
     * @param user user name
     * @param password password
     * */
    public void addUser( String user, String password )
    throws DKException, Exception {
        // Always throws. The text is message 341 followed by the runtime class name and the
        // operation, e.g. "...DKUserMgmtOD.addUser ", and 341 is also passed as the error id.
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".addUser ",
                341);
    }
    
    /**
     * add a new user for the given data store implementation
     * @param user user name
     * @param password password
     * @param profile to assign the user
     * */
    public void addUser( String user, String password,dkProfile profile) 
        throws DKException, Exception {
            // Unsupported like the two-argument form; the profile is never looked at.
            throw new DKUsageError(DKMessage.getMessage(341)
                    + this.getClass().getName()
                    + ".addUser ",
                    341);
    }
 
 
    
    /**
     * change password to a given user for the given 
     * data store implementation
     * @param user user name
     * @param oldPassword old password
     * @param newPassword new password
     * */
    public void changePassword( String user, String oldPassword, String newPassword )
    throws DKException, Exception {
       // The cast needs the datastore's "DATASTORE_EXTENSION" to be a dkDatastoreExt; any other
       // type ends in ClassCastException.
       dkDatastoreExt datastore = (dkDatastoreExt) this._ds.getExtension("DATASTORE_EXTENSION");
       // Arguments are passed on unchecked, so null or empty values reach the extension as given.
       datastore.changePassword(user,oldPassword,newPassword); 
    }


 
    /**
     * delete a user according to the user name
     * for the given data store implementation
     * @param userName user name
     * */
    public void delUser( String userName )
    throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".delUser ",
                341);
    }
    
    /**
     * lists all users who can be logged into datastore. 
     * for the given data store implementation
     * @return array of users
     */
    public String[] listUsers()
    throws DKException, Exception{
        // Throws rather than returning an empty array, so an empty result never stands for "not
        // supported".
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".listUsers ",
                341);
    }
    
    /**
     * lists all user groups. 
     * for the given data store implementation
     * @return array of user groups
     */
    public String[] listUserGroups()
    throws DKException, Exception{
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".listUserGroups ",
                341);
    }
     
    /**
     * add a user group 
     * for the given data store implementation
     * @param userGroup user group
     */
    public void addUserGroup(String userGroup)
    throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".addUserGroup ",
                341);
    }
    
    /**
     * add a user group 
     * for the given data store implementation
     * @param userGroup user group
     * @param profile to assign the user
     */
    public void addUserGroup(String userGroup,dkProfile profile)
        throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".addUserGroup ",
                341);
    }
    
    /**
     * delete a user group 
     * for the given data store implementation
     * @param userGroup user group
     */
    public void delUserGroup(String userGroup)
    throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".delUserGroup ",
                341);
    }
 
    /**
     * add a user to a specified group.
     * for the given data store implementation
     * @param user user to be added
     * @param userGroup user group
     */
    public void addToGroup(String user,String userGroup)
    throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".addToGroup ",
                341);
    }
    
 
    /**
     * remove a user from a specified group.
     * for the given data store implementation
     * @param user user to be removed
     * @param userGroup user group
     */
    public void removeFromGroup(String user,String userGroup)
    throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName()
                + ".removeFromGroup ",
                341);
    }
 
    
}
