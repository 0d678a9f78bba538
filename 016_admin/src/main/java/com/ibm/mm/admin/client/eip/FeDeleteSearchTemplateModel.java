/*
 * Deletes the named search template from the federated datastore definition when serverAction
 * runs, and does nothing if no template has that name. The name comes from the constructor. Errors
 * go to the shared exception handler instead of being thrown, so callers see no exception.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeDeleteSearchTemplateModel extends CsaModelBase
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

	String name = null;
	
	public FeDeleteSearchTemplateModel(String startName)
	{
		super();
		name = startName;
	}

	public void serverAction()
	{
		try
		{
			DKDatastoreFed ds = (DKDatastoreFed) CsaConnectionManager.getDatastore();
			DKSearchTemplateFed searchDef=(DKSearchTemplateFed)((DKDatastoreDefFed)ds.datastoreDef()).getSearchTemplate(name);
			if(searchDef!=null)
			{
				searchDef.del();
			}
		}
		catch (DKException e)
		{
			CsaDKExceptionHandler.handle(e);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
		
	}
}
