package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKException;

/**
 * property federated attribute model 
 */
public class FePropertyFedAttribModel extends FeFedAttribModel {
	
	private static final String copyright =
	  "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	  "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
	  "Licensed Materials - Property of IBM\n" +
	  "All Rights Reserved.\n" +
	  "US Government Users Restricted Rights -\n" +
	  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	  "Contract with IBM Corporation";

	// Set if the attribute is marked for deletion
	private boolean isDeleted = false;
	
	public FePropertyFedAttribModel(DKAttrDefFed dkAttrFed) {

		super(dkAttrFed);
                
                // Each instance gets its own Validator, set after the superclass is built.
                super.setValidator(new FeFedAttribModel.Validator());
		
	}	// end of constructor

	public FePropertyFedAttribModel(FeFedAttribModel clone) {

		super(clone);
                
                super.setValidator(new FeFedAttribModel.Validator());
		
	}	// end of clone constructor

	/**
	 * Only records the flag; nothing reaches the server until serverAction or serverUpdateAction
	 * runs.
	 */
	public void setToBeDeleted(boolean state) {
		isDeleted = state;	
	}

        /**
         * Method serverAction.
         * Invokes update or delete method of DKAttrDefFed depending on isDeleted flag
         */
	public void serverAction() {

		// Errors are handled here and never rethrown, so callers cannot tell whether the server
		// call succeeded.
		try {
			if (isDeleted)
		    	dkAttrFed.del();
			else
				dkAttrFed.update();
		}
		catch (DKException dkEx) {
			CsaDKExceptionHandler.handle(dkEx);
                }
                catch (Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
                }


	
	} // end of serverAction method


        /**
         * Method serverUpdateAction.
         * Invokes add and delete methods of DKAttrDefFed depending on isDeleted flag:
         * deletes the attribute, or replaces it on the server by a del/add pair.
         */
	public void serverUpdateAction() {

		try {
			if (isDeleted)
		    	dkAttrFed.del();
			else {
				// The attribute is replaced by deleting it and adding it again. If del throws, add
				// is never attempted; if add fails, the attribute stays deleted on the server.
				dkAttrFed.del();
				dkAttrFed.add();
			}
		}
		catch (DKException dkEx) {
			CsaDKExceptionHandler.handle(dkEx);
                }           
                catch (Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
                }
                
	
	} // end of serverUpdateAction method

} // end of FePropertyFedAttribModel class
