/*
 * Declares a callback that passes an FeAddDisplayResultsModel from the display-results dialog to
 * its receiver. The dialog class shown calls dParent.displayResultsDone when it closes and does
 * not call this method.
 */
package com.ibm.mm.admin.client.eip;

/**
 *  Callback for the DisplayResult dialog
 */
public interface FeAddDisplayResultsDialogHandler 
{
	/**
	 * Interface fields are implicitly public, static and final, so this constant is shared by
	 * every implementing class.
	 */
	static final String copyright = 
		"Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
		+"(c) Copyright Acme Corp. 1998, 1999, 2000.\n" 
		+"Licensed Materials - Property of Acme\n" 
		+"All Rights Reserved.\n" 
		+"US Government Users Restricted Rights -\n"
		+"Use, duplication or disclosure restricted by GSA ADP Schedule\n" 
		+"Contract with Acme Corporation";

	/**
     *  Gets the data from the Results dialog
     */
    void getDataFromDisplayResultsDialog(FeAddDisplayResultsModel moAddDR) ;

}
