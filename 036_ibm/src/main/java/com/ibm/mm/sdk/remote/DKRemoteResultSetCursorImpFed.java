/*
 * Wraps one dkResultSetCursor given at construction and forwards every state, positioning, fetch,
 * update and lifecycle call to it unchanged. The two batch fetches instead return a PColHolder
 * that pairs the caller's filled collection or array with the boolean the cursor returned, so both
 * come back in one returned value. destroy destroys the wrapped cursor and drops the reference,
 * after which any other method throws NullPointerException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PColHolder;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKRemoteResultSetCursorImpFed 
    extends dkRemoteAbstractResultSetCursor
    implements Remote
{
    public boolean isScrollable() 
       throws DKException, RemoteException, Exception
    {
       return _rsc.isScrollable();
    }

    public boolean isUpdatable() 
        throws DKException, RemoteException, Exception
    {
       return _rsc.isUpdatable();
    }

    public boolean isValid() 
	throws DKException, RemoteException, Exception
    {
	return _rsc.isValid();
    }

    public boolean isOpen() 
        throws DKException, RemoteException, Exception
    {
	return _rsc.isOpen();
    }

    public boolean isBegin() 
    	throws DKException, RemoteException, Exception
    {
	return _rsc.isBegin();
    }

    public boolean isEnd() 
    	throws DKException, RemoteException, Exception
    {
	return _rsc.isEnd();
    }

    public boolean isInBetween() 
        throws DKException, RemoteException, Exception
    {
	return _rsc.isInBetween();
    }

    public int getPosition() 
        throws DKException, RemoteException, Exception
    {
	return _rsc.getPosition();
    }

    /**
     * Both the position and the relative-position object are passed through untouched.
     */
    public void setPosition(int pos, Object relpos) 
	throws DKException, RemoteException, Exception
    {
	_rsc.setPosition(pos, relpos);
    }

    public void setToNext()
        throws DKException, RemoteException, Exception
    {
	_rsc.setToNext();
    }

    public DKDDO fetchObject()
        throws DKException, RemoteException, Exception
    {
	return _rsc.fetchObject();
    }

    public  DKDDO fetchNext()
        throws DKException, RemoteException, Exception
    {
	return _rsc.fetchNext();
    }

    /**
     * The wrapped cursor fills the caller's ddos collection with the next n objects.
     */
    public  Object fetchNextN(int n,dkCollection ddos)
        throws DKException,RemoteException,Exception
    {
  	dkCollection col = null;
  	int num = 0;

  	boolean ret = _rsc.fetchNextN(n,ddos);
        // The holder carries ddos itself together with the flag, so the filled collection travels
        // back with it.
        return ( new PColHolder(ddos,ret) );
    }

    public  Object fetchObjectByName(String entityName)
        throws DKException, RemoteException, Exception
    {
      return _rsc.fetchObjectByName(entityName);
    }

    public  Object fetchNextByName(String entityName)
        throws DKException, RemoteException, Exception
    {
	return _rsc.fetchNextByName(entityName);
    }

    public  Object fetchNextNByName(String entityName,int n, Object[] ddosArray)
        throws DKException,RemoteException,Exception
    {
  	Object[] ddos = null;
  	int num = 0;

  	// Same pattern for one entity name; the holder also records n alongside the array and the
  	// flag.
  	boolean ret = _rsc.fetchNextNByName(entityName,n,ddosArray);
        return ( new PColHolder(ddosArray,n,ret) );
    }

    public  DKDDO findObject(int keyPartID, String keyData)
        throws DKException,RemoteException,Exception
    {
	return _rsc.findObject(keyPartID, keyData);
    }

    public void deleteObject()
        throws DKException, RemoteException, Exception
    {
	_rsc.deleteObject();
    }

    public void updateObject(DKDDO ddo)
        throws DKException, RemoteException, Exception
    {
	_rsc.updateObject(ddo);
    }

    public DKDDO newObject()
        throws DKException, RemoteException, Exception
    {
	return _rsc.newObject();
    }

    public void addObject(DKDDO ddo)
        throws DKException, RemoteException, Exception
    {
	_rsc.addObject(ddo);
    }

    public void open()
	throws DKException, RemoteException, Exception
    {
	_rsc.open();
    }

    public void close()
        throws DKException, RemoteException, Exception
    {
	_rsc.close();
    }

    public  void destroy()
        throws DKException, RemoteException, Exception
    {
        // The cursor is destroyed before the reference is cleared; if destroy throws, _rsc stays
        // set.
        _rsc.destroy();
        _rsc = null;
    }

    public  void open(DKNVPair[] props)
        throws DKException, RemoteException, Exception
    {
	_rsc.open(props);
    }

    public  String datastoreName() 
	throws RemoteException, Exception
    {
	return _rsc.datastoreName();
    }

    public  String datastoreType()
	throws RemoteException, Exception
    {
	return _rsc.datastoreType();
    }

    public  DKHandle handle(int handleType)
	throws RemoteException, Exception
    {
	return _rsc.handle(handleType);
    }

    public  DKHandle handle(String handleType)
	throws RemoteException, Exception
    {
	return _rsc.handle(handleType);
    }

    public  int cardinality()
        throws DKException, RemoteException, Exception
    {
	return _rsc.cardinality();
    }

    // Constructor
    DKRemoteResultSetCursorImpFed(dkResultSetCursor rscur)
        throws RemoteException, Exception
    {
        // The cursor is stored as given; a null rscur makes every forwarded call fail.
        super();
	_rsc = rscur;
    } 

    /**
     * Package-level access to the wrapped cursor, null after destroy.
     */
    dkResultSetCursor get_RSCursor() { return _rsc; }

    private dkResultSetCursor _rsc = null;
    private  static final String copyright = new String(
		"\n\nLicensed Materials - Property of Example Vendor"
		+"\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
		+"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved."
		+"\nUS Government Users Restricted Rights - Use, duplication or"
		+"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n");
}
