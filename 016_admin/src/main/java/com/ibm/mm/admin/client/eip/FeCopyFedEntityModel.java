/*
 * Passes the server list divider on to FePropertyFedEntityModel along with a fixed true flag,
 * adding no state or behaviour of its own.
 */
package com.ibm.mm.admin.client.eip;

/**
* FeCopyFedEntityModel.class - Manages the data for the FeCopyFedEntityDialog
*/
public class FeCopyFedEntityModel extends FePropertyFedEntityModel {
	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
			"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
			"Licensed Materials - Property of IBM\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with IBM Corporation";

	/**
	 * FeCopyFedEntityModel constructor.
	 */
	public FeCopyFedEntityModel(String serverListDivider)
	{
		// The second argument is always true here; what it selects is decided in the parent model.
		super(serverListDivider,true);
	}
}
