/*
 * Wraps a federated attribute, built either from a DKAttrDefFed or from another FeFedAttribModel,
 * and installs a Validator in both constructors. serverAction is empty, so saving this model sends
 * nothing to the server.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;

public class FePropertyFedAttribModel extends FeFedAttribModel 
{
 	private static final String copyright=
	"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
	"(c) Copyright IBM Corp. 1998, 1999.\n"+
	"Licensed Materials - Property of IBM\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+ 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with IBM Corporation";
  
	public FePropertyFedAttribModel(DKAttrDefFed attr)
	{
		super(attr);
		setValidator(new Validator());
	}

 public FePropertyFedAttribModel(FeFedAttribModel model)
	{
		super(model);
		setValidator(new Validator());
	}

	public void serverAction()
	{
	}

}
