/*
 * Creates a new federated text entity on the server. A nested validator accepts the model only
 * when its name is non-empty. serverAction builds a DKEntityDefFed from the model's name and
 * description, adds it to the connected datastore, stores it back into the model with setEntity
 * and then calls createMappings. Any exception along the way goes to CsaDKExceptionHandler.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeNewFedTextEntityModel extends FeFedTextEntityModel
{

	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
		"(c) Copyright IBM Corp. 1998, 1999.\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
 

	class Validator implements FeModelValidator
	{
		public boolean validate()
		{
			if (name == null || name.length() <= 0)
				return false;
			return true;
		}
	}
	
	public FeNewFedTextEntityModel()
	{
		super();
		setValidator(new Validator());
	}

	public void serverAction()
	{
		try
		{
			DKDatastoreFed datastore = FeConnectionManager.getDatastore();
			// With no datastore or no live connection the method returns quietly, so no entity is
			// created and no error is reported.
			if (datastore == null || !datastore.isConnected())
				return;
			DKEntityDefFed fedEntity = new DKEntityDefFed(datastore);
			fedEntity.setName(getName());
			fedEntity.setDescription(getDescription());
			fedEntity.setType((short) 2);
			fedEntity.add();
			setEntity(fedEntity, false);
			createMappings(fedEntity);
		}
		catch (DKException dke)
		{
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	}

	public void createMappings(DKEntityDefFed fedEntity) throws DKException, Exception
	{
		FeNewFedTextEntityMappingModel model =
			(FeNewFedTextEntityMappingModel) ((FeFedEntityModel) this).getMapModel();
	}

}
