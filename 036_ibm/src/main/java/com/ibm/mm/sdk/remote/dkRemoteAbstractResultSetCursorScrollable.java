/*
 * Provides a scrollable remote result-set cursor by taking the forward cursor from
 * dkRemoteAbstractResultSetCursor and adding the dkRemoteResultSetCursorScrollable methods. Every
 * method declared in this class either does nothing or returns null. A caller therefore gets no
 * data object from fetchFirst, fetchLast or any fetchPrevious variant, and must test the result
 * for null before using it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public class dkRemoteAbstractResultSetCursorScrollable extends
		dkRemoteAbstractResultSetCursor implements
		dkRemoteResultSetCursorScrollable {

	private static final String copyright = "\n\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Package-private, so only classes in this package can construct the cursor.
	 */
	dkRemoteAbstractResultSetCursorScrollable() throws RemoteException,
			Exception {
		super();
	}

	/**
	 * Leaves the cursor position as it was.
	 */
	public void setToPrevious() throws DKException, RemoteException, Exception {
		
		
	}

	public DKDDO fetchPrevious() throws DKException, RemoteException, Exception {
		
		return null;
	}

	public DKDDO fetchFirst() throws DKException, RemoteException, Exception {
		
		return null;
	}

	public DKDDO fetchLast() throws DKException, RemoteException, Exception {
		
		return null;
	}

	/**
	 * Ignores both n and c: the collection is not filled and null comes back for any n.
	 */
	public Object fetchPreviousN(int n, dkCollection c) throws DKException,
			RemoteException, Exception {
		
		return null;
	}

	public Object fetchPreviousByName(String attrName) throws DKException,
			RemoteException, Exception {
		
		return null;
	}

	public Object fetchPreviousNByName(String attrName, int n, Object[] ctoptions)
			throws DKException, RemoteException, Exception {
		
		return null;
	}

}
