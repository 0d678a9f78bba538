/*
 * Wraps a user-mapping federation object built on the current server connection and lets the
 * viewer list all mappings and delete one. The constructor creates that object at once, so later
 * calls share the same instance, and each list result is also kept in a field.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUMapFed;

import java.util.Vector;

/**
 * Model for the WPS user mapping viewer
 */
public class FeWPSUserMappingViewerModel extends CsaModelBase
{
    private static final String copyright =
       "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
       "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
       "Licensed Materials - Property of Acme\n" +
       "All Rights Reserved.\n" +
       "US Government Users Restricted Rights -\n" +
       "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
       "Contract with Acme Corporation";

	private java.util.Vector wpsUserMappingList = null;
	private DKUMapFed umap = null;


	public FeWPSUserMappingViewerModel() {
		super();
		serverAction();
	}

	public Vector getWPSUserMappingList() throws DKException, Exception {  

			wpsUserMappingList = umap.listMapping();
			   
		return wpsUserMappingList;
	}
	
	/**
	 * Arguments are passed on as server name, server type, name, the reverse of this method's own
	 * parameter order.
	 */
	public void removeWPSUserMapping(String name, String serverType, String serverName) throws DKException, Exception{
	
		umap.deleteMapping(serverName, serverType,name);		
		
	}

	public void serverAction()
	   {
		  try
		  {
			// Creation errors go to the shared exception handler instead of being thrown, so
			// building the model itself does not fail.
			umap = new DKUMapFed(CsaConnectionManager.getServer());		  	
		    
		  } catch( DKException err )
		  {
			CsaDKExceptionHandler.handle(  err );
 
		  }
		   catch(Exception exception)
		   {
			   CsaDKExceptionHandler.handle( exception );
		   }
	   }

	public void refreshList() throws DKException, Exception
 	{
		getWPSUserMappingList();
 	}


}
