package com.ibm.mm.sdk.remote;

import java.io.FileWriter;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

/**
 * This class is the implementation of the MainServer which manages a
 * DKRemoteIKFService object.
 */

public class MainServerImpl extends UnicastRemoteObject implements MainServer {

    int serviceCount;
    static final String logFileName = "ikfserver.log";
    private static final String sccsid =
"com/ibm/mm/sdk/remote/MainServerImpl.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:33:29 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\nExample Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor\n";

    /**
     * Constructs the main server object.
     *
     * @throws RemoteException if fails to create remote object.
     */
    public MainServerImpl() throws RemoteException {
	super();
    }

    /**
     * Creates the service and returns it.
     *
     * @return the DKRemoteIKFService.
     * @throws Exception if error creating service.
     */
    public DKRemoteIKFService createService() throws RemoteException, Exception {
	DKRemoteIKFServiceFed ikfService = new DKRemoteIKFServiceFed();

        int count;
        synchronized (this) {
            count = ++serviceCount;
        }
	String message = count + ". service created at " + (new Date().toString());
	System.out.println(message);
	FileWriter writer = new FileWriter(logFileName, true);
	writer.write(message + "\n");
	writer.close();
	
        return ikfService;
    }

    /**
      * To start the information mining server as following:
      * <pre>
      * 	java com.ibm.mm.sdk.remote.MainServerImpl portnumber
      * </pre>
      * where portnumber is the port for listening to the connections.
      */
    public static void main(String args[]) {
	// Create and install a security manager
	if (System.getSecurityManager() == null) {
	    System.setSecurityManager(new RMISecurityManager());
	}
	try {
	    MainServerImpl server = new MainServerImpl();
	    LocateRegistry.createRegistry(Integer.parseInt(args[0])).rebind("MainServer", server);
	    String message = "MainServer bound in registry";
	    System.out.println(message);
	    FileWriter writer = new FileWriter(logFileName);
	    writer.write(message + "\n");
	    writer.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
