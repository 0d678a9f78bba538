/*
 * Holds the search template names of the federated datastore as a String array for observers.
 * getTemplateList replaces the array from the datastore and notifies observers only on success;
 * deleteTemplate edits only the local array and sends no notification. serverAction does nothing.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeSearchTemplateListModel extends CsaModelBase implements FeConstants {
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	    "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
	    "Licensed Materials - Property of IBM\n" +
	    "All Rights Reserved.\n" +
	    "US Government Users Restricted Rights -\n" +
	    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	    "Contract with IBM Corporation";

    String[] templates = null;
    String[] attribs = null;


    /***************************
     * Model/Controller Methods *
     ***************************/


    /**
     * Not used for this model
     */
    public void serverAction() {
    }

    public String[] getTemplates() {
	return templates;
    }

    // Removes the named template from the locally held list
    public void deleteTemplate(String szTemplate) {
	// Copies every name not equal to szTemplate into an array one shorter, so deleting "b" from
	// {"a","b","c"} gives {"a","c"}; when a kept name finds no slot, the error is reported and the
	// old array is put back.
	String[] szOldTemplates = templates;
	templates = new String[templates.length - 1];
	int nEntry = 0;
	for (int i = 0; i < szOldTemplates.length; i++) {
	    if (!szTemplate.equals(szOldTemplates[i])) {
		if (nEntry < templates.length) {
		    templates[nEntry++] = szOldTemplates[i];
		} else {
		    CsaDKExceptionHandler.handle(
			    new Exception(
			    (String) FeResourceManager.getString(
			    "DELETE_TEMPLATE_FAILED")));
		    templates = szOldTemplates;
		}
	    }
	}
    }

    public void getTemplateList() {
	try {
	    DKDatastoreFed ds = (DKDatastoreFed) CsaConnectionManager.getDatastore();

	    // Notification follows the assignment, so on any exception observers are not told and both
	    // exception types go to the handler.
	    templates = ds.listSearchTemplateNames();

	    setChanged();
	    notifyObservers();
	} catch (DKException dke) {
	    CsaDKExceptionHandler.handle(dke);
	} catch (Exception ex) {
	    CsaDKExceptionHandler.handle(ex);
	}
    }

}
