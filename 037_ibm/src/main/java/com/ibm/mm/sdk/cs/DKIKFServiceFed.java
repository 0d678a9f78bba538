package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Abstract facade for the Infomining functions of the
 * <code>DKIKFService</code> interface.
 * 
 * @see DKIKFService
 */
public abstract class DKIKFServiceFed extends dkAbstractService implements DKIKFService {
	private static final String sccsid =
		"com/ibm/mm/sdk/cs/DKIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/02/11 20:25:02 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	/**
	 * Creates a new instance.
	 */
	public DKIKFServiceFed() throws DKException, Exception {
	}
	/**
	 * Creates the facade; the server-side implementation is used when the
	 * IKF topology host is 0, the client-side one otherwise.
	 */
	public static DKIKFServiceFed create() throws DKException, RemoteException, Exception {
		// Defaults to the client-side implementation. Only a host value of exactly 0 switches to
		// the server side, so negative and all other values keep the client.
		boolean uselocal = false;

		// The topology is read on every call to create(), so instances created before and after a
		// topology change can end up on different sides.
		if (dkServiceUtil.topologyHost("IKF") == 0) {
			uselocal = true;
		}

		// The implementation subclass picks its delegate once, in its constructor. A later
		// topology change does not move an existing instance to the other side.
		return new com.ibm.mm.sdk.cs.impl.DKIKFServiceFed(uselocal);
	}
	/**
	 * Return the library object associated with the connection defined in the
	 * <code>connect()</code> method.
	 * 
	 * @return The Infomining library object used by the current connection.
	 */
	public abstract DKIKFLibrary getLibrary();
	/**
	 * Sets the server task to be run by <code>runServerTask</code>.
	 *
	 * @param task The server task to be run.
	 * @see #getServerTask()
	 * @see #runServerTask(java.io.Serializable)
	 */
	public abstract void setServerTask(DKIKFServerTask task);
	/**
	 * Returns the current server task.
	 *
	 * @return The current server task.
	 * @see #setServerTask(DKIKFServerTask) 
	 */
	public abstract DKIKFServerTask getServerTask();
	/**
	 * Runs the server task which has been set using <code>setServerTask</code>
	 * with the passed parameters.
	 *
	 * @param parameters The input parameters to be passed to the server task.
	 * @return The return value of the server task.
	 * @exception DKIKFServerTaskNotSetException If the server task has not been
	 *            set.
	 * @exception DKIKFServerTaskException If the server task execution produced
	 *            an exception.
	 * @see #setServerTask(DKIKFServerTask)
	 */
	public abstract Serializable runServerTask(Serializable parameters) throws DKIKFServerTaskNotSetException, DKIKFServerTaskException;
}
