/*
 * Gives the client's models a common Observable base with a modified flag and a serverAction
 * method. Each subclass implements serverAction to fetch server data and, where it updates views,
 * calls setChanged before notifyObservers.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKException;

import java.util.Observable;

public abstract class FeModelBase extends java.util.Observable {

	private static final String copyright =
		"Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	/**
	 * Changed only through setModified; nothing in this class sets or clears it on its own.
	 */
	private boolean modified = false;

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	// Abstract method for retreiving the server data and notifying views
	public abstract void serverAction() throws DKException, Exception;

} /* FeModelBase */
