package com.ibm.mm.sdk.common;

/**
 * The DKUserMgmtV4 class.
 *
 */
public class DKUserMgmtV4 extends dkAbstractUserMgmt
implements DKMessageId, DKConstant
{	
//	 *************************************************************************
//	 ***   C L A S S   M E M B E R   F I E L D S   &   M E T H O D S         ***
//	 *************************************************************************
	 /**
	  * The copyright statement.
	  */
	 private static final String    copyright =
	     "\n\nLicensed Materials - Property of IBM\n"
	     + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	     + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
	     + "US Government Users Restricted Rights - Use, duplication or\n"
	     + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	 //	 *************************************************************************
	 //	 ***   C   O   N   S   T   R   U   C   T   O   R   S   ***
	 //	 *************************************************************************

	 /**
	  * constructor
	  * @param ds instance of dkDatastore
	  */
	 public DKUserMgmtV4( dkDatastore ds ) {
	     // The datastore is kept by dkAbstractUserMgmt; changePassword reads it back through the
	     // inherited _ds field.
	     super(ds);
	 }
   
    //	 *************************************************************************
	 //	 ***   P U B L I C   M E T H O D S   ***
	 //	 *************************************************************************

    /**
     * change password to a given user for the given 
     * data store implementation
     * @param user user name
     * @param oldPassword old password
     * @param newPassword new password
     * */
    public void changePassword( String user, String oldPassword, String newPassword )
    throws DKException, Exception {
       // Same delegation as the OD variant. The "DATASTORE_EXTENSION" must be a dkDatastoreExt or
       // the cast throws ClassCastException, and a null _ds throws NullPointerException.
       dkDatastoreExt datastore = (dkDatastoreExt) this._ds.getExtension("DATASTORE_EXTENSION");
       datastore.changePassword(user,oldPassword,newPassword); 
    }

}
