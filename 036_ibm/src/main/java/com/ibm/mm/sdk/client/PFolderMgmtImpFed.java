/*
 * Client-side folder management for a DKDatastoreFed: the constructor looks up a remote main
 * object over RMI and obtains a folder-management extension bound to the datastore's id, and each
 * operation forwards to that extension. DDOs and DDO collections that come back pass through
 * setDDO, which attaches a local datastore to each DDO and rebuilds DKFolder member lists as new
 * DDOs from the matching datastore. Adding and updating a folder clear the caller's DKFolder and
 * DKParts item lists afterwards, and retrieveXDO binds the returned blob to the same datastore.
 * Every method dereferences the extension, so the constructor must have succeeded first.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

public class PFolderMgmtImpFed
   implements PFolderMgmtFed, DKConstantFed, DKMessageIdFed
{
	/**
	 * The datastore must be a DKDatastoreFed: its id selects the remote extension and its client
	 * utility supplies host and port. For example, host h and port 9000 give the lookup name
	 * //h:9000/DKPortalMain. A non-numeric port makes parseInt throw NumberFormatException, which
	 * the catch logs and rethrows like any other failure.
	 */
	public PFolderMgmtImpFed(dkDatastore ds)
		throws RemoteException, Exception
	{
	PClientUtil cliUtil;
	String remoteHost;
	int remotePort;
	int dsId;
	
		dsId = ((DKDatastoreFed) ds).get_datastoreId();
		cliUtil = (PClientUtil)
			((DKDatastoreFed) ds).get_clientUtil();
		// A failed lookup or extension creation is logged and then passed on to the caller.
		try
		{
			remoteHost = cliUtil.getRemoteHostName();
			remotePort = Integer.parseInt(cliUtil.getRemotePort());
			_main =
				(dkRemoteMain) Naming.lookup(
					"//"
						+ remoteHost
						+ ":"
						+ remotePort
						+ "/DKPortalMain");
			_remoteFolderMgmt =
				(PRemoteFolderMgmtExtFed)
					_main.createDSExtension(
						"com.ibm.mm.sdk.remote.PRemoteFolderMgmtImpFed", "Fed",
						dsId);
		}
		catch (Exception e)
		{
			DKLogAccessor.getInstance().error("PRemoteFolderMgmtImpFed creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		// _ds is assigned only after both remote objects were obtained; on failure the exception
		// escapes and no instance exists.
		_ds = ds;
	}
   
   
	public String getName()
   		throws RemoteException, Exception
   	{
	
		return (_remoteFolderMgmt.getName());
	}

   	public void setName(String nm)
   		throws RemoteException, Exception
   	{
   	
		_remoteFolderMgmt.setName(nm);
    }
   
   	/**
   	 * Each element of the returned collection is cast to DKDDO and passed through setDDO, so every
   	 * folder carries a local datastore before the caller sees it.
   	 */
   	public dkCollection getFolders()
   		throws RemoteException, DKException, Exception
   	{
   	dkCollection rc;
   	dkIterator iter;
		
		rc = _remoteFolderMgmt.getFolders();
		iter = rc.createIterator();
		while (iter.more())
		{
			setDDO((DKDDO)iter.next());
		}
		return rc;
   }
   
   	/**
   	 * The predicate string is passed unchanged to the remote getFolders; the result gets the same
   	 * setDDO pass as the unfiltered form.
   	 */
   	public dkCollection getFolders(String wherePredicate)
   		throws RemoteException, DKException, Exception
   	{
	dkCollection rc;
	dkIterator iter;
		
    	rc = _remoteFolderMgmt.getFolders(wherePredicate);
		iter = rc.createIterator();
		while (iter.more())
		{
			setDDO((DKDDO)iter.next());
		}
		return rc;
    }
   
   	/**
   	 * The pid assigned remotely is written back into the caller's DDO. dataId returns 0 when the
   	 * DDO has no data item of that name, so only DDOs that hold DKFolder or DKParts data get those
   	 * item lists cleared after the add.
   	 */
   	public DKPid addFolder(DKDDO ddo)
   		throws RemoteException, DKException, Exception
   	{
	DKPid rc;
	short id;
		
		rc = _remoteFolderMgmt.addFolder(ddo);
		ddo.setPidObject(rc);
		id = ddo.dataId("DKFolder");
		if (id != 0)
		{
			((DKFolder)ddo.getData(id)).deleteItemList();
		}
		id = ddo.dataId("DKParts");
		if (id != 0)
		{
			((DKParts)ddo.getData(id)).deleteItemList();
		}
		return rc;
    }
   
   	/**
   	 * Same post-processing as addFolder except that no pid is written back; if the remote update
   	 * throws, the item lists stay as they were.
   	 */
   	public void updateFolder(DKDDO ddo)
   		throws RemoteException, DKException, Exception
   	{
   	short id;
   	
		_remoteFolderMgmt.updateFolder(ddo);
		id = ddo.dataId("DKFolder");
		if (id != 0)
		{
			((DKFolder)ddo.getData(id)).deleteItemList();
		}
		id = ddo.dataId("DKParts");
		if (id != 0)
		{
			((DKParts)ddo.getData(id)).deleteItemList();
		}
   }
   
    public void removeFolder(DKDDO ddo)
    	throws RemoteException, DKException, Exception
    {
	  	_remoteFolderMgmt.removeFolder(ddo);
    }

    /**
     * Fetches the folder remotely, prepares it with setDDO, then copies into the caller's DDO the
     * item-type, folder-name and folder-security properties, every data item with its data
     * properties, and the DKFolder and DKParts collections. The returned DDO is the remote copy,
     * not the caller's.
     */
    public DKDDO retrieveFolder(DKDDO ddo)
    	throws RemoteException, DKException, Exception
    {
        DKDDO rc;
		short propId,proxy_propId;
		short dataId,proxy_dataId;
		String szName,proxy_szName;
		short i,j;
		Object val;
		short id;
        	
		rc = _remoteFolderMgmt.retrieveFolder(ddo);
		setDDO(rc);
	
		// handle type
		propId = ddo.propertyId("item-type");
		proxy_propId = rc.propertyId("item-type");
		// propertyId yields 0 or less for an absent name: caller -1 and result 3 adds the
		// property, caller 2 and result 3 overwrites it, and result 0 leaves the caller untouched.
		if ((propId <= 0) && (proxy_propId > 0))
		{
			ddo.addProperty(
						"item-type",
						rc.getProperty(proxy_propId));
		}
		else if ((propId > 0) && (proxy_propId > 0))
		{
			ddo.setProperty(
						propId,
						rc.getProperty(proxy_propId));
		}

		// handle name
		propId = ddo.propertyId("folder-name");
		proxy_propId = rc.propertyId("folder-name");
		if ((propId <= 0) && (proxy_propId > 0))
		{
	   		ddo.addProperty("folder-name", rc.getProperty(proxy_propId));
		}
		else
		if ((propId > 0) && (proxy_propId > 0))
		{
	   		ddo.setProperty(
		   					propId, rc.getProperty(proxy_propId));
		}	// end if

		// handle security
		propId = ddo.propertyId("folder-security");
		proxy_propId = rc.propertyId("folder-security");
		if ((propId <= 0) && (proxy_propId > 0))
		{
	   		ddo.addProperty("folder-security", rc.getProperty(proxy_propId));
		}
		else
		if ((propId > 0) && (proxy_propId > 0))
		{
	   		ddo.setProperty(
		   					propId, rc.getProperty(proxy_propId));
		}	// end if
		
   		// handle data
	   	szName = "";
	   	dataId = 0;
	   	id = 0;
	   	proxy_dataId = 0;
	   	// Data items are numbered from 1. Each item in the result is matched by name in the caller
	   	// and added when missing; its data properties are then added or set by name, and finally
	   	// its value is copied across.
	   	for (i=1;i<=rc.dataCount();i++)
	   	{
	   		proxy_szName = rc.getDataName(i);
	   		dataId = ddo.dataId(proxy_szName);
	   		if (dataId == 0)
		   	{
		   		dataId = ddo.addData(proxy_szName);
	   		}
	   		// adding data properties
	   		for (j=1;j<=rc.dataPropertyCount(i);j++)
	   		{
	   			szName = rc.getDataPropertyName(i, j);
	   			val    = rc.getDataProperty(i, j);
	   			id	   = ddo.dataPropertyId(dataId, szName);
	   				   			
	   			if (id == 0)
					ddo.addDataProperty(dataId, szName, val);
				else
					ddo.setDataProperty(dataId, id, val);
	   		}	// end for j
	   		ddo.setData(dataId, rc.getData(i));
	   	}	// end for i

		// copy the DKFolder and DKParts collections with their item lists cleared
		dataId = ddo.dataId("DKFolder");
		proxy_dataId = rc.dataId("DKFolder");
		// Tracking is switched off around deleteItemList and restored afterwards, so the copied
		// collection is emptied while not tracking and is left tracking for later edits.
		if ((dataId > 0) && (proxy_dataId > 0))
		{
			ddo.setData(dataId, rc.getData(proxy_dataId));
			DKFolder coll = (DKFolder)ddo.getData(dataId);
			coll.setTracking(false);
			coll.deleteItemList();
			coll.setTracking(true);
		}
		else if ((dataId <= 0) && (proxy_dataId > 0))
		{
			dataId = ddo.addData("DKFolder");
			ddo.addDataProperty(dataId, "type", new Short((short) 1072));
			ddo.setData(dataId, rc.getData(proxy_dataId));
			DKFolder coll = (DKFolder)ddo.getData(dataId);
			coll.setTracking(false);
			coll.deleteItemList();
			coll.setTracking(true);
		}
		dataId = ddo.dataId("DKParts");
		proxy_dataId = rc.dataId("DKParts");
		if ((dataId > 0) && (proxy_dataId > 0))
		{
			ddo.setData(dataId, rc.getData(proxy_dataId));
			DKParts coll = (DKParts)ddo.getData(dataId);
			coll.setTracking(false);
			coll.deleteItemList();
			coll.setTracking(true);
		}
		else if ((dataId <= 0) && (proxy_dataId > 0))
		{
			dataId = ddo.addData("DKParts");
			ddo.addDataProperty(dataId, "type", new Short((short) 1072));
			ddo.setData(dataId, rc.getData(proxy_dataId));
			DKParts coll = (DKParts)ddo.getData(dataId);
			coll.setTracking(false);
			coll.deleteItemList();
			coll.setTracking(true);
		}
		return rc;
    }
   
    /**
     * The contents arrive as a DKFolder whose member DDOs each pass through setDDO before return.
     */
    public DKFolder retrieveFolderContent(DKDDO ddo)
    	throws RemoteException, DKException, Exception
    {
    	DKFolder rc;
    	dkIterator iter;
   	
		rc = _remoteFolderMgmt.retrieveFolderContent(ddo);
		iter = rc.createIterator();
		while (iter.more())
		{
			setDDO((DKDDO)iter.next());
		}
		return rc;
    }

    public void addToFolder(DKDDO ddo,DKDDO folder)
    	throws RemoteException, DKException, Exception
    {
	   	_remoteFolderMgmt.addToFolder(ddo, folder);	   		
    }

    public void removeFromFolder(DKDDO ddo,DKDDO folder)
   		throws RemoteException, DKException, Exception
   	{
	  	_remoteFolderMgmt.removeFromFolder(ddo, folder);	   		
    }
	
    /**
     * The id string is sent unchanged; each returned DDO gets the setDDO pass.
     */
    public dkCollection listRefFolders(String id)
    	throws RemoteException, DKException, Exception
    {
    dkCollection rc;
	dkIterator iter;	
		
    	rc =  _remoteFolderMgmt.listRefFolders(id);
		iter = rc.createIterator();
		while (iter.more())
		{
			setDDO((DKDDO)iter.next());
		}
		return rc;
    }
	

	public void addXDO(DKPidXDOFed pid, DKBlobFed databuff)
   		throws RemoteException, DKException, Exception
   	{
	  	_remoteFolderMgmt.addXDO(pid, databuff);	   		
    }

	/**
	 * The returned blob is bound to the constructor's datastore before the caller receives it.
	 */
	public DKBlobFed retrieveXDO(DKPidXDOFed pid)
   		throws RemoteException, DKException, Exception
   	{
   	DKBlobFed rc;
	
   		rc = _remoteFolderMgmt.retrieveXDO(pid);
   		rc.setDatastore(_ds);
   		return rc;
    }
	
	public void deleteXDO(DKPidXDOFed pid)
		throws RemoteException, DKException, Exception
	{
		_remoteFolderMgmt.deleteXDO(pid);
	}
	
	public void updateXDO(DKPidXDOFed pid, DKBlobFed databuff)
		throws RemoteException, DKException, Exception
	{
		_remoteFolderMgmt.updateXDO(pid, databuff);
	}
	
    /**
     * Prepares a DDO from the remote side for local use; null is ignored. A DDO without a
     * datastore gets _ds when its pid's datastore type is Fed, otherwise the one found by
     * datastore type and pid datastore name. Each collection data item is then processed: a
     * DKFolder is replaced by a new DKFolder of freshly created DDOs, while other collections have
     * member DDOs processed recursively and member XDOs lacking a datastore given this DDO's
     * datastore.
     */
    void setDDO(DKDDO ddo) throws DKException, Exception
    {
    DKDDO newDDO;
    short propid;
   	short i;
   	String pidstr,tpidstr,serverpidstr;
   	String parttype;
   	Object ptMeta;
   	Object data;
   	dkIterator dkIter;
   	dkDataObjectBase dkdo;
   	DKDDO itemDDO;
   	short ddoType;
   	StringTokenizer st;
   	dkDatastore ds;
   	dkDatastore itemDs;
   	String szName;
   	DKFolder coll;

	if(ddo != null)
	{
        tpidstr = ddo.getPidObject().getDatastoreType();
        serverpidstr = ddo.getPidObject().getDatastoreName();
		ds = ddo.getDatastore();	
		if (ds == null)
		{
			if (tpidstr.equals("Fed"))
	   		{
                ds = _ds;
	   		}
	   		else
	   		{
	   			ds = ((DKDatastoreFed) _ds).datastoreByServerNameAndQueue(
                									tpidstr, 
                	                			    serverpidstr); 
	   		}
	   		ddo.setDatastore(ds);
		}
		szName = "";
		for (i=1;i<=ddo.dataCount();i++)
		{
			data = ddo.getData(i);
			szName = ddo.getDataName(i);
			if (data instanceof dkCollection)
			{	
				if (szName.equals("DKFolder"))
				{
					coll = new DKFolder();
					coll.setTracking(false);
					dkIter = ((dkCollection) data).createIterator();
					while (dkIter.more())
					{
						dkdo = (dkDataObjectBase) dkIter.next();
						// Only members whose protocol() is 5 are cast to DKDDO and copied; any
						// other member is absent from the rebuilt folder.
						if (dkdo.protocol() == 5)
						{
							itemDDO = (DKDDO) dkdo;
							tpidstr = itemDDO.getPidObject().getDatastoreType();
				   			parttype = itemDDO.getPidObject().getObjectType();
				   			itemDDO.getPidObject().getDatastoreName();
				   			pidstr = itemDDO.getPidObject().getIdString();
				   			propid = itemDDO.propertyId("item-type");
				   			if (propid > 0)
				   			{
					   			ptMeta = itemDDO.getProperty(propid);
					   			ddoType = ((Short)ptMeta).shortValue();
				   			}
				   			else
				   			{
					   			// Without an item-type property the new DDO is created with type
					   			// 2.
					   			ddoType = 2;
				   			}
				   			// the object type may carry a server name and a queue name after ';'
				   			st = new StringTokenizer(parttype, ";");
						    // Example: object type A;S;Q gives op A, tuUPPER S and dsUPPER Q, and
						    // with S and Q present the datastore is looked up by datastore type
						    // and S. A plain A leaves both later tokens empty and falls to the
						    // else branch.
						    String op = st.hasMoreTokens() ? st.nextToken() : "";
							String tuUPPER = st.hasMoreTokens() ? st.nextToken() : "";
							String dsUPPER = st.hasMoreTokens() ? st.nextToken() : "";
                            if (dsUPPER != null  && dsUPPER.length() > 0  && tuUPPER.length() > 0)
				   			{
							    itemDs = ((DKDatastoreFed) _ds).datastoreByServerNameAndQueue(
		                             	  tpidstr,
		               	                  tuUPPER);
		                    }
						    else
						    {	   	
						         // In this branch tuUPPER may be empty, and it is still used for
						         // the lookup when the type is not Fed.
						         if (tpidstr.equals("Fed"))
								 {
							         itemDs = _ds;
								 } 
								 else
								 {
							         itemDs = ((DKDatastoreFed) _ds).datastoreByServerNameAndQueue(
		                                    tpidstr,
		                                    tuUPPER);
								 }
						    }
				   			// A member whose datastore cannot be found is skipped. Otherwise a new
				   			// DDO is created from the full object type and item type, given the
				   			// member's id string and datastore, and added to the rebuilt folder.
				   			if (itemDs != null)
				   			{
					   			newDDO = itemDs.createDDO(parttype, ddoType);
				   				newDDO.getPidObject().setIdString(pidstr);
				   				newDDO.setDatastore(itemDs);
								coll.addElement(newDDO);
				   			}
						}
					}
					// Tracking was off while members were added; it is turned back on before the
					// new collection replaces the original data item in place.
					coll.setTracking(true);
					ddo.setData(i, coll);
				}
				else
				{
					dkIter = ((dkCollection) data).createIterator();
					while (dkIter.more())
					{
						dkdo = (dkDataObjectBase) dkIter.next();
						if (dkdo.protocol() == 5)
						{
							setDDO((DKDDO) dkdo);			
						}	// end if
						else if (dkdo.protocol() == 12)
					   		{
					   		dkXDO xdo;
						
					   			xdo = (dkXDO)dkdo;
					   			if (xdo.getDatastore() == null)
					   			{
						   			xdo.setDatastore(ds);
					   			}
					   		}
					}	// end while
				}	// end if
			}	// end if dkCollection				
		}	//	end for
	}	// end if ddo
   	return;   	 	
   }
	/**
	 * Datastore given to the constructor; the fallback for Fed pids and the source of
	 * datastoreByServerNameAndQueue lookups, so it must be a DKDatastoreFed.
	 */
	private dkDatastore _ds = null;
	/**
	 * Remote folder-management extension that every public operation forwards to.
	 */
	private PRemoteFolderMgmtExtFed _remoteFolderMgmt = null;
	/**
	 * Remote main object from the RMI lookup; it creates the extension and is held afterwards.
	 */
	private dkRemoteMain _main = null;
	
	private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
