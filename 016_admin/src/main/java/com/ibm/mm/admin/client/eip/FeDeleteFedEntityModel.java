package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

/** 
* Model for deleting a federated entity. <br>
* The class retrieves the named entity from the federated datastore
* definition and deletes it, if it exists.
*/
public class FeDeleteFedEntityModel extends CsaModelBase
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

	String name = null;
	
	public FeDeleteFedEntityModel( String entityName )
	{
		super();
		this.name = entityName;
	}

	public void setEntityName(String onOf)
	{
		name = onOf;
	}
	
	/**
	 * Deleting an entity that is not defined does nothing. Lookup and delete errors go to the
	 * caller. The datastore must be federated for the casts to succeed.
	 */
	public void serverAction() throws DKException, Exception
	{
		DKDatastoreFed ds = (DKDatastoreFed) CsaConnectionManager.getDatastore();
		DKEntityDefFed entityDef = (DKEntityDefFed) ((DKDatastoreDefFed) ds.datastoreDef()).getEntity(name);
		if ( entityDef == null )
		{
			// entity does not exist
			return;
		}
		
		entityDef.del();
	}
}
