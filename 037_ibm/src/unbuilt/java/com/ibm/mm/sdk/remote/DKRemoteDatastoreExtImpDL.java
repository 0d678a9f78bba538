/*
 * Exposes a server-side datastore extension to remote callers. Each operation is forwarded to the
 * extension object taken from the wrapped server datastore, so setDatastore must run before any
 * forwarding call. Folder membership, check-out and check-in, locks, privileges, password changes
 * and overlay parts all pass straight through with their arguments unchanged. moveObject alone
 * goes through the remote datastore wrapper instead. The name is held locally and is not passed
 * on.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.DKDatastoreExtDL;

import java.rmi.RemoteException;

public class DKRemoteDatastoreExtImpDL extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantDL
{

    public DKRemoteDatastoreExtImpDL() throws DKException, RemoteException, Exception
    {
        // Field initializers run before this body, so the message shows the default name, giving
        // "------- remote DKRemoteDatastoreExtImpDL is created -----------".
        System.out.println("------- remote " + _extName + " is created -----------");
        // Until setDatastore runs, getDatastore returns null and every forwarding method would hit
        // a null extension.
        _ds = null;
    }

    public String getName() throws RemoteException, Exception
    {
        return _extName;
    }

    public void setName(String name) throws RemoteException, Exception
    {
        _extName = name;
    }

    public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
    {
        // The cast accepts only the DL remote implementation; any other dkRemoteDatastore throws
        // ClassCastException before the fields change.
        _ds = (DKRemoteDatastoreImpDL)ds;
        _dsdl = (DKDatastoreDL)_ds.get_Datastore();
        // The extension is looked up once under the "DATASTORE_EXTENSION" key and cached, so
        // calling setDatastore again replaces all three fields together.
        _dsExtDL = (DKDatastoreExtDL)_dsdl.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
    {
        return _ds;
    }

    /**
     * The answer comes from the cached server extension, so it reflects that extension's
     * functions, not this wrapper's.
     */
    public boolean isSupported(String functionName) throws RemoteException, Exception
    {
        return _dsExtDL.isSupported(functionName);
    }

    public String[] listFunctions() throws RemoteException, Exception
    {
        return _dsExtDL.listFunctions();
    }

    //adds an xdo to a folder 
    public void addToFolder(dkDataObject folder, dkDataObject xdo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.addToFolder(folder, xdo);
    } 
	
    //removes the xdo from a folder 
    public void removeFromFolder(dkDataObject folder, dkDataObject xdo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.removeFromFolder(folder, xdo);
    } 
    
    //checks out the xdo 
    public void checkOut(dkDataObject xdo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.checkOut(xdo);
		
    } 
    
    //checks in the xdo  
    public void checkIn(dkDataObject xdo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.checkIn(xdo);
		
    } 

    //gets common privileges   
    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
    {
        return _dsExtDL.getCommonPrivilege();
    } 

    //checks if xdo is checked out    
    public boolean isCheckedOut(dkDataObject xdo) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.isCheckedOut(xdo);
    } 
    
    //gets the userid of the current checkout user     
    public String checkedOutUserid(dkDataObject xdo) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.checkedOutUserid(xdo);
    } 
    
    //unlocks a checked out item    
    public void unlockCheckedOut(dkDataObject xdo) throws DKException, Exception, RemoteException
    {
        _dsExtDL.unlockCheckedOut(xdo);
    } 
    
    //changes the password of a user 
    public void changePassword(String uid, String oldPassword, String newPassword) throws DKException, Exception, RemoteException
    {
        _dsExtDL.changePassword(uid, oldPassword, newPassword);
    } 
    
    //moves through the remote datastore rather than the extension
    public dkDataObject moveObject(dkDataObject token, String dstItemType) throws DKException, Exception, RemoteException
    { 
        // This call skips _dsExtDL but still needs setDatastore, because _ds is null before it.
        return _ds.moveObject(token, dstItemType);
    } 
    
    public dkXDO retrieveFormOverlay(String name) throws DKException, Exception, RemoteException
    { 
       return _dsExtDL.retrieveFormOverlay(name);
    } 

    public void addPart(dkDataObject doc, dkXDO overlayPart) throws DKException, Exception, RemoteException
    { 
       _dsExtDL.addPart(doc, overlayPart);
    } 

    public void removePart(dkDataObject doc, dkXDO overlayPart) throws DKException, Exception, RemoteException
    { 
       _dsExtDL.removePart(doc, overlayPart);
    } 

    /**
     * These three fields are filled together by setDatastore and stay null until then.
     */
    private DKDatastoreDL _dsdl = null;
    private DKDatastoreExtDL _dsExtDL = null;
    private DKRemoteDatastoreImpDL _ds = null;
    /**
     * setName overwrites this default, but the constructor has already logged the default by that
     * time.
     */
    private String _extName = "DKRemoteDatastoreExtImpDL";
}
