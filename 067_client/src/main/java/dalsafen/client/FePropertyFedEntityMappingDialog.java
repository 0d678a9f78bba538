/*
 * Mapping dialog for property federated entities. It passes its frame, parent dialog, title and
 * model to FeFedEntityMappingDialog and then strips the common dialog's default actions. addEvents
 * is overridden empty, so any call to it on this dialog, including one made from a superclass
 * constructor, registers no listeners.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FePropertyFedEntityModel;
import com.ibm.mm.admin.client.eip.FeFedEntityDialog;
import com.ibm.mm.admin.client.eip.FeFedEntityMappingDialog;

import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.util.Observer;

import javax.swing.JFrame;

public class FePropertyFedEntityMappingDialog extends FeFedEntityMappingDialog implements Observer
{

	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
		"(c) Copyright IBM Corp. 1998, 1999.\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
 

	public FePropertyFedEntityMappingDialog(JFrame app, FeFedEntityDialog _parent, String title, FePropertyFedEntityModel model)
	{
		super(app, _parent, title, model);
		((SajCmnCommonDialog) this).removeDefaultActions();
	}

	protected void addEvents()
	{
	}

}
