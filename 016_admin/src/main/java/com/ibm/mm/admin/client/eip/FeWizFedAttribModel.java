/*
 * Adds a federated attribute definition to its entity for the wizard. Each of the three
 * constructors first builds the attribute through the superclass, from nothing, a definition or an
 * older model, and then installs a new Validator. serverAction sends the wrapped attribute to the
 * entity returned by getEntity() and routes any failure to the shared exception handler.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;

public class FeWizFedAttribModel extends FeFedAttribModel {
  	private final static String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
  	 									  "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
  	 									  "Licensed Materials - Property of IBM\n" +
    									  "All Rights Reserved.\n" + "U" +
  	 									  "S Government Users Restricted Rights -\n" +
    									  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    									  "Contract with IBM Corporation";

	private FeFedAttribModel.Validator validator = new FeFedAttribModel.Validator();
 	
 	private boolean isDeleted=false;

	public FeWizFedAttribModel()
	{
		super();
		setValidator(new FeFedAttribModel.Validator()); 
	}

	public FeWizFedAttribModel(DKAttrDefFed defFed)
	{
		super(defFed);
		setValidator(new FeFedAttribModel.Validator()); 
	}
	
	public FeWizFedAttribModel(FeFedAttribModel oldModel)
	{
		super(oldModel);
		setValidator(new FeFedAttribModel.Validator()); 
	}
	
	/**
	 * Marks the attribute as to be deleted.
	 */
	public void setToBeDeleted(boolean value)
	{
		isDeleted = value;
	}
	
	/* 
	 * Calls add() on the entity with this attribute.
	 */
	public void serverAction() {

	      try
	      {
			  // The cast and the add both sit inside the try, so a null entity or one of another
			  // type ends in the generic catch.
			  System.out.println(" &&&&& FeWizFedAttribModel == serverAction"+ ((dkAbstractEntityDef)getEntity()).getName());
              getEntity().add(super.dkAttrFed);
	      }  
	      catch (DKException dke)
	      {
	         // Server errors go to the handler that shows a message to the user.
	         CsaDKExceptionHandler.handle(dke);
	      }
	      catch (Exception ex)
	      {
	         // Any other exception is handled without showing a dialog.
	         CsaDKExceptionHandler.handleWithoutGUI(ex);
	      }
	}
	
}
