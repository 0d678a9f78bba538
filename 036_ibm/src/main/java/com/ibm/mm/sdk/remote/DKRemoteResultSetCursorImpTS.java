/*
 * Cursor holder whose only addition to its base class is a package-level lookup that returns the
 * cursor getCursor finds for a key.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKRemoteResultSetCursorImpTS
    extends     dkRemoteAbstractRSCursor
    implements Remote
{
    DKRemoteResultSetCursorImpTS()
        throws RemoteException, Exception
    {
        super();
    }

    /**
     * Returns whatever getCursor gives for key; what happens for an unknown key is decided in the
     * base class.
     */
    dkResultSetCursor get_RSCursor(int key)
        throws RemoteException, Exception
    {
        dkResultSetCursor ds = null;

        ds = getCursor( key );
        return ds;
    }
    private  static final String copyright = new String(
		"\n\nLicensed Materials - Property of Example Vendor"
		+"\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
		+"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved."
		+"\nUS Government Users Restricted Rights - Use, duplication or"
		+"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n");
}
