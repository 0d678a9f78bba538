/*
 * Marks a result-set cursor as reachable over Java RMI, adding nothing to the inherited cursor
 * behaviour except a license notice constant.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implementing the Remote marker interface lets RMI pass instances by remote reference.
 */
public class DKRemoteResultSetCursorImpICM extends dkRemoteAbstractRSCursor implements Remote
{

  /**
   * Package-private, so only classes in this package can create it; callers must handle the
   * declared checked exceptions.
   */
  DKRemoteResultSetCursorImpICM()
    throws RemoteException, Exception
  {            
  }
  
	/**
	 * Holds license notice text as a class constant.
	 */
	private static final String copyright = 
	"\n\nLicensed Materials - Property of IBM"+
	"\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"+
	"\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)"+
	"\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)" +
	"\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved." +
    "\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)" +
    "\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or"+
	"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
