package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class manages one or more DKRemoteIKFService objects.
 */

public interface MainServer extends Remote {

    String sccsid =
"com/ibm/mm/sdk/remote/MainServer.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/01/21 14:13:37 @(#)";

    String copyright =
        "Licensed Materials - Property of Example Vendor\nExample Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor\n";

    /**
     * Create and return a DKRemoteIKFService that will be used locally for
     * accessing the IKF server.
     *
     * @return	a Remote object for remote access to the IKF server.
     * @throws RemoteException	if RMI call fails.
     * @throws Exception	other error.
     */
    public DKRemoteIKFService createService() throws RemoteException, Exception;
	
}
