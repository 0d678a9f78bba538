package com.ibm.mm.sdk.common;

/**
 * This class is responsible for performing user management tasks.
 * It allows you to change a password.
 * <p>
 *
 */

public class DKUserMgmtIP extends dkAbstractUserMgmt implements DKConstantIP, DKMessageIdIP
{
	private static final String copyright =
	"\n\n" +
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * Constructor for DKUserMgmtIP.
   * @param ds - the datastore
   * @visibility external
   */

    public DKUserMgmtIP( dkDatastore ds)
	{
	  // The base class keeps the datastore as _ds, which changePassword calls directly.
	  super(ds);
	}

  /**
   * To change this user's password.
   * @param     name        Name of user.
   * @param     oldpass     Old Password.
   * @param     newpass     The new password to which to change.
   * @exception DKException  thrown if anything goes wrong
   * @visibility external
   */
	public void changePassword(String name, String oldpass, String newpass)
		throws DKException, Exception {

		// Exceptions from the datastore propagate to the caller unchanged.
		_ds.changePassword(name, oldpass, newpass);

	}

}
