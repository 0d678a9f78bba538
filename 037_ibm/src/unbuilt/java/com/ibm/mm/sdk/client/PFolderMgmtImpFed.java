package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
* This class provides the folder management interface for Federation datastore.
 * @see com.ibm.mm.sdk.common.DKFolderMgmtFed
 */
public class PFolderMgmtImpFed implements PFolderMgmtFed, DKConstantFed , DKMessageIdFed
{

	/**
	* Constructor to create a folder management implementation for Federation datastore
	*/
    public PFolderMgmtImpFed( dkDatastore ds )  throws RemoteException, Exception
    {

    	// ds must be a DKDatastoreFed. The cast is outside the try, so a wrong type propagates as
    	// ClassCastException.
    	_ds = ds;
		int dsId = ((DKDatastoreFed)_ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((DKDatastoreFed) _ds).get_clientUtil();

		try
		{
			// For example, this gives "//srv:1099/DKPortalMain". The "Fed" tag and dsId select the
			// server-side folder extension.
			_main = (dkRemoteMain)Naming.lookup("//"+util.getRemoteHostName()+":"+util.getRemotePort()+"/DKPortalMain");
			_remoteFolderMgmt = (PRemoteFolderMgmtExtFed)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteFolderMgmtImpFed","Fed",dsId);
		}
		catch(Exception e)
		{
			// A failure is logged as two entries, the message and the formatted exception, and is
			// then rethrown to the caller.
			DKLogAccessor.getInstance().error("PRemoteFolderMgmtImpFed creation error: "+e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		
 
    }

    /**
     * getName - Get the.name associated with this federation folder management object .
     */
    public String getName() throws RemoteException, Exception
    {
    	return _remoteFolderMgmt.getName();
    }

    /**
     * setName - Set the.name associated with this federation folder management object .
     * @param name The.name
     */
    public void setName(String name) throws RemoteException, Exception
    {
    	_remoteFolderMgmt.setName(name);
    }

    /**
     * getFolders - Get a list of all folders.
     * @return a collection of all folders in the repository
     */
    public dkCollection getFolders()  throws RemoteException, DKException, Exception
    {
    	dkCollection dc = null;
    	DKDDO  ddo = null;
    	
    	// Each folder DDO is pointed at the local federated datastore before the collection is
    	// returned.
    	dc = _remoteFolderMgmt.getFolders();
    	
    	dkIterator it = dc.createIterator();
    	while(it.more())
    	{
    		ddo = (DKDDO)it.next();
    		ddo.setDatastore(_ds);
    	}

        return dc;
    }

    /**
     * getFolders - Get a list of folders that start with a folder name.
     * @param s The folder name
     * @return a collection of matching folders in the repository
     */
    public dkCollection getFolders(String s)  throws RemoteException, DKException, Exception
    {
    	dkCollection dc = null;
    	DKDDO  ddo = null;
    	
    	// s is forwarded unchanged, and matching is done remotely. Results are reattached as in
    	// getFolders().
    	dc = _remoteFolderMgmt.getFolders(s);

    	dkIterator it = dc.createIterator();
    	while(it.more())
    	{
    		ddo = (DKDDO)it.next();
    		ddo.setDatastore(_ds);
    	}

        return dc;
        
    }

	/**
	 * addFolder - Add a folder to the repository.
	 * @param dkddo The folder ddo to add
	 * @return the DKPid of an added folder
	 */

    public DKPid addFolder(DKDDO  dkddo)  throws RemoteException, DKException, Exception
    {
        // The pid comes straight from the remote side. dkddo is not reattached here.
        return  _remoteFolderMgmt.addFolder(dkddo);
    }

    /**
     * updateFolder - update a folder.
     * @param dkddo The folder ddo to update
     */
    public void updateFolder(DKDDO  dkddo)  throws RemoteException, DKException, Exception
    {
        _remoteFolderMgmt.updateFolder(dkddo);
        
    }

    /**
     * removeFolder - remove a folder.
     * @param dkddo The folder ddo to remove
     */
    public void removeFolder(DKDDO  dkddo)  throws RemoteException, DKException, Exception
    {
        _remoteFolderMgmt.removeFolder(dkddo);
        
    }

    /**
     * retrieveFolder - retrieve a folder.
     * @param dkddo The folder ddo to retrieve
     */
    public void retrieveFolder(DKDDO  dkddo)  throws RemoteException, DKException, Exception
    {
        // dkddo is attached to _ds only after the remote retrieval returns. If that call throws,
        // this method leaves dkddo's datastore untouched.
        _remoteFolderMgmt.retrieveFolder(dkddo);
        
        dkddo.setDatastore(_ds);
    }

    /**
     * retrieveFolderContent - retrieve folder contents.
     * @param dkddo The folder ddo to retrieve
     */
    public DKFolderFed retrieveFolderContent(DKDDO dkddo) throws RemoteException, DKException, Exception
    {
    	DKDDO  ddo = null;
    	DKFolderFed df = null;

    	// The folder is iterated as a collection of member DDOs, and each member is reattached. df
    	// must be non-null.
    	df = _remoteFolderMgmt.retrieveFolderContent(dkddo);

    	dkIterator it = df.createIterator();
    	while(it.more())
    	{
    		ddo = (DKDDO)it.next();
    		ddo.setDatastore(_ds);
    	}
    	
        return df;
    }


	/**
	 * addToFolder - Add an item to a folder.
	 * @param item The item ddo to add
	 * @param folder The folder ddo
	 */
    public void addToFolder(DKDDO  item, DKDDO  folder)  throws RemoteException, DKException, Exception
    {
    	// item and folder are forwarded as given, and neither is reattached.
    	_remoteFolderMgmt.addToFolder(item, folder);
    }
    /**
	 * removeFromFolder - remove an item from a folder.
	 * @param item The item ddo to remove
	 * @param folder The folder ddo
	 */
	public void removeFromFolder(DKDDO  item, DKDDO  folder)  throws RemoteException, DKException, Exception
	{
    	_remoteFolderMgmt.removeFromFolder(item, folder);
    }


private dkDatastore _ds = null;
private PRemoteFolderMgmtExtFed _remoteFolderMgmt = null;
private dkRemoteMain _main = null;

		private static final String copyright =
			"IBM Enterprise Information Portal for Multiplatforms V8.1 \n" +
			"(program number 5724-B43)\n" +
			"(C) Copyright IBM Corp. 1998, 2002\n" +
			"Licensed Materials - Property of IBM\n"+
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -\n"+
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
			"Contract with IBM Corporation";

}
