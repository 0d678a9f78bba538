package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefDL;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDL;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreDL
	extends dkAbstractDatastore
	implements dkDatastoreIntDL, DKConstantDL, DKMessageIdDL, Remote
{
	/**
	 * Looks up the main server object at the host and port from the client settings, asks it for a
	 * new DL datastore, and keeps its stub and id. Any failure, including a failed lookup, is
	 * rethrown as DKUsageError 394 carrying this class name and the cause's message.
	 */
	public DKDatastoreDL()
		throws DKException, RemoteException, Exception
	{
		_dsDef = null;
		_extensionList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_conn = null;
		_dsId = 0;
		_util = new PClientUtil();
		String url = "";
		String host = "";
		String port = "";
		try
		{
			//get the library server name from the client initialization info
			host = _util.getRemoteHostName();
			//get the library server port from the client initialization info
			port = _util.getRemotePort();
			//look up the main server object
			url = "//" + host + ":" + port + "/DKPortalMain";
			// With host "srv" and port "1099" the lookup name is "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain)Naming.lookup(url);
			//ask for the datastore stub
			String dsImpClass = "com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDL";
			_conn = _main.createDatastore(dsImpClass, "DL");
			//Get the stub for the datastore
			_dsdl = (dkRemoteDatastoreDL)_conn.getDatastore();
			// The stub must be registered with the base class before any forwarded call is made
			// through it.
			setInternalDatastore((dkRemoteDatastore) _dsdl);
			//get the id of the new datastore
			_dsId = _conn.getDatastoreId();

			//host name
			host = _conn.getHostName();
			// The host and port reported by the connection are written back to the client
			// settings, so later lookups use them and not the initial ones.
			_util.setRemoteHostName(host);
			//port
			port = _conn.getPort();
			_util.setRemotePort(port);
		}
		catch (Exception e)
		{
			String msg = DKMessage.getMessage(394);
			msg += getClass().getName() + "() [";
			msg += e.getMessage();
			msg += "]";
			DKUsageError ex = new DKUsageError(msg, 394);
			throw ex;
		}
	} //constructor

	/**
	 * Same as the no-argument constructor, except serviceName is passed to the server when the
	 * datastore is created.
	 */
	public DKDatastoreDL(String serviceName)
		throws DKException, RemoteException, Exception
	{
		_dsDef = null;
		_extensionList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_conn = null;
		_dsId = 0;
		_util = new PClientUtil();
		String url = "";
		String host = "";
		String port = "";
		try
		{
			//get the library server name from the client initialization info
			host = _util.getRemoteHostName();
			//get the library server port from the client initialization info
			port = _util.getRemotePort();
			//look up the main server object
			url = "//" + host + ":" + port + "/DKPortalMain";
			_main = (dkRemoteMain)Naming.lookup(url);
			//ask for the datastore stub
			String dsImpClass = "com.ibm.mm.sdk.remote.DKRemoteDatastoreImpDL";
			// serviceName is the only difference from the no-argument constructor.
			_conn = _main.createDatastore(dsImpClass, "DL", serviceName);
			//Get the stub for the datastore
			_dsdl = (dkRemoteDatastoreDL)_conn.getDatastore();
			setInternalDatastore((dkRemoteDatastore)_dsdl);
			//get the id of the new datastore
			_dsId = _conn.getDatastoreId();

			//host name
			host = _conn.getHostName();
			_util.setRemoteHostName(host);
			//port
			port = _conn.getPort();
			_util.setRemotePort(port);
		}
		catch (Exception e)
		{
			String msg = DKMessage.getMessage(394);
			msg += getClass().getName() + "() [";
			msg += e.getMessage();
			msg += "]";
			DKUsageError ex = new DKUsageError(msg, 394);
			throw ex;
		}
	} //constructor

	// IMPLEMENTATION OF THE INTERFACE. ALL METHODS SHOULD CALL THE
	// CORRESPONDING REMOTE INTERFACE EXCEPT FOR THOSE THAT OPERATE
	// IN THE STUB
	public void connect(String userid, String authentication, String authType, String dslibname)
		throws DKException, RemoteException, Exception
	{
		_dsdl.connect(userid, authentication, authType, dslibname);
	}
	/**
	 * Waits for every callback thread to finish before the remote disconnect, so no thread is
	 * still reading its cursor when the connection goes away.
	 */
	public void disconnect() throws DKException, RemoteException, Exception
	{
		PCallbackThreadDL cthread = null;
		boolean cont = true;
		int i = 0;
		int nbr = 0;

		nbr = _callbackList.numberOfElements();
		// Each pass joins at most one live thread and then rescans from the start, because the
		// list can shrink while the join is in progress.
		while (nbr > 0)
		{
			cont = true;
			for (i = 1; (i <= _callbackList.numberOfElements()) && cont; i++)
			{
				cthread = (PCallbackThreadDL) _callbackList.elementAt(i);
				if (cthread.isAlive())
				{
					// The priority is raised so the thread being waited on gets to run and finish
					// sooner.
					cthread.setPriority(Thread.MAX_PRIORITY);
					cthread.join();
					cont = false;
				} //if cthread
				nbr = _callbackList.numberOfElements();
			} //for i
			nbr = _callbackList.numberOfElements();
		} //loop through the callback threads
		_callbackList.removeAll();
		// The list is emptied before the server is told to disconnect.
		_dsdl.disconnect();
	}
	public Object getOption(int option)
		throws DKException, RemoteException, Exception
	{
		return _dsdl.getOption(option);
	}

	public void setOption(int option, Object value)
		throws DKException, RemoteException, Exception
	{
		_dsdl.setOption(option, value);
	}
	/**
	 * Objects returned over RMI do not reference this local datastore, so every DDO in the result,
	 * nested ones included, is re-bound to it. Every element of the result must be a DKDDO.
	 */
	public Object evaluate(
		String command,
		short commandType,
		DKNVPair options[])
		throws DKException, RemoteException, Exception
	{
		DKDDO setDDO = null;
		dkIterator iter;
		dkCollection results =
			(dkCollection)_dsdl.evaluate(command, commandType, options);
		//set the datastore in every DDO
		iter = results.createIterator();
		while (iter.more())
		{
			setDDO = (DKDDO)iter.next();
			//the datastore must be set for nested DDOs as well
			setDDO(setDDO);
		}
		return results;
	}

	public Object evaluate(dkQuery getTypeOfQuery)
		throws  DKException, RemoteException, Exception
	{
		DKDDO setDDO = null;
		dkIterator iter;
		
		dkCollection results =
			(dkCollection)_dsdl.evaluate(getTypeOfQuery);
		//set the datastore in every DDO
		iter = results.createIterator();
		while (iter.more())
		{
			setDDO = (DKDDO)iter.next();
			//the datastore must be set for nested DDOs as well
			setDDO(setDDO);
		}
		return results;
	}
	
	public Object evaluate(com.ibm.mm.sdk.common.DKCQExpr sourceExpr)
	 	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
	{
		DKDDO setDDO = null;
		dkIterator iter;
		
		dkCollection results =
			(dkCollection)_dsdl.evaluate(sourceExpr);
		//set the datastore in every DDO
		iter = results.createIterator();
		while (iter.more())
		{
			setDDO = (DKDDO)iter.next();
			//the datastore must be set for nested DDOs as well
			setDDO(setDDO);
		}
		return results;
	}

	/**
	 * One client id is given both to the server and to the local cursor, so both refer to the same
	 * client.
	 */
	public dkResultSetCursor execute(
		String command,
		short commandType,
		DKNVPair options[])
		throws DKException, RemoteException, Exception
	{
		int cbkId = _dsdl.getClientId();
		dkRemoteRSCursor dsCurs =
			_dsdl.execute(command, commandType, options, cbkId);
		DKResultSetCursorDL cursor =
			new DKResultSetCursorDL(dsCurs, this, cbkId);
		return cursor;
	}

	public dkResultSetCursor execute(dkQuery queryToExecute)
		throws DKException, RemoteException, Exception
	{
		int cbkId = _dsdl.getClientId();
		dkRemoteRSCursor dsCurs =
			_dsdl.execute(queryToExecute, cbkId);
		DKResultSetCursorDL cursor =
			new DKResultSetCursorDL(dsCurs, this, cbkId);
		return cursor;
	}

	public dkResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr CQExpr)
		throws DKException, RemoteException, Exception
	{
		int cbkId = _dsdl.getClientId();
		dkRemoteRSCursor dsCurs =
			_dsdl.execute(CQExpr, cbkId);
		DKResultSetCursorDL cursor =
			new DKResultSetCursorDL(dsCurs, this, cbkId);
		return cursor;
	}	

	/**
	 * Returns as soon as the thread starts, and results reach callbackQ on that thread. The thread
	 * is a daemon, so it never keeps the JVM alive.
	 */
	public void executeWithCallback(
		dkQuery query,
		dkCallback callbackQ)
		throws DKException, RemoteException, Exception
	{
		dkResultSetCursor cursor = null;
		PCallbackThreadDL clbckThread = null;
		cursor = execute(query);
		//regardless of the type of query, at the client side this
		//will be a cursor query.
		clbckThread = new PCallbackThreadDL(this, cursor, callbackQ);
		clbckThread.setDaemon(true);
		clbckThread.start();
	}

	public void executeWithCallback(
		String srcText,
		short srcType,
		DKNVPair srcExtend[],
		dkCallback callbackQ)
		throws DKException, RemoteException, Exception
	{
		dkResultSetCursor cursor = null;
		PCallbackThreadDL clbckThread = null;
		cursor = execute(srcText, srcType, srcExtend);
		// regardless of the type of query, at the client side this
		//will be a cursor query.
		clbckThread = new PCallbackThreadDL(this, cursor, callbackQ);
		clbckThread.setDaemon(true);
		clbckThread.start();
	}

	public void executeWithCallback(
		com.ibm.mm.sdk.common.DKCQExpr CQExpr,
		dkCallback callbackQ)
		throws DKException, RemoteException, Exception
	{
		dkResultSetCursor cursor = null;
		PCallbackThreadDL clbckThread = null;
		cursor = execute(CQExpr);
		//regardless of the type of query, at the client side this
		//will be a cursor query.
		clbckThread = new PCallbackThreadDL(this, cursor, callbackQ);
		clbckThread.setDaemon(true);
		clbckThread.start();
	}
	
	/**
	 * The query built on the server is bound to this object, so running it goes back through this
	 * proxy.
	 */
	public dkQuery createQuery(String sourceText, short sourceType, DKNVPair[] options)
						     throws DKException, RemoteException, Exception
	{
		dkQuery query = null;
		query = _dsdl.createQuery(sourceText, sourceType, options);
		query.setDatastore(this);
		return query;	
	}
	
	public dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr sourceExpr)
						     throws DKException, RemoteException, Exception
	{
		dkQuery query = null;
		query = _dsdl.createQuery(sourceExpr);
		query.setDatastore(this);
		return query;	
	}	

	/**
	 * onlyParm must be a DKDDO. The server returns a copy with the new pid, and only that pid is
	 * taken back into the caller's object.
	 */
	public void addObject(dkDataObject onlyParm)
		throws DKException, RemoteException, Exception
	{
		DKDDO ddo = null;
		ddo = (DKDDO)_dsdl.addObject(onlyParm);
		//set the new Pid in the datastore object
		onlyParm.setPidObject(ddo.getPidObject());
		
		//clear the item lists of any parts or folder collection
		DKParts dkParts = null;
		DKFolder dkFolder = null;
		String dataName = null;
		Object elementList = null;
		// The item lists are cleared only after the remote add has returned. If the add throws,
		// they are left as they were.
		short sDataCount = ((DKDDO)onlyParm).dataCount();
		for(short sCount = 1; sCount <= sDataCount; sCount++)
		{
			elementList = ((DKDDO)onlyParm).getData(sCount);
			dataName = ((DKDDO)onlyParm).getDataName(sCount);
			// Only data items named exactly "DKParts" or "DKFolder" that hold the matching
			// collection type are cleared. Null values and other names are skipped.
			if (dataName.equals("DKParts"))
			{
				if ((elementList != null) && (elementList instanceof DKParts))
				{
					dkParts = (DKParts)elementList;
					dkParts.deleteItemList();
				}
			}
			else // folder
			{
				if ((dataName.equals("DKFolder") && (elementList != null) && (elementList instanceof DKFolder)))
				{
					dkFolder = (DKFolder)elementList;
					dkFolder.deleteItemList();
				}
			}
		}
	}
	public void deleteObject(dkDataObject onlyParm)
		throws DKException, RemoteException, Exception
	{
		_dsdl.deleteObject(onlyParm);
	}
	/**
	 * The caller's object is reset and refilled from the server's copy. Nothing it held before the
	 * call survives.
	 */
	public void retrieveObject(dkDataObject onlyParm)
		throws DKException, RemoteException, Exception
	{
		DKDDO ddo = null;
		ddo = (DKDDO)_dsdl.retrieveObject(onlyParm);
		//set the datastore in the DDO
		ddo.setDatastore(this);
		//copy the retrieved DDO into the object passed in
		copyDDO(ddo, (DKDDO)onlyParm);
	}

	/*
	 * Extended retrieve, not implemented
	 */
	public void retrieveObject(dkDataObject dataObj, int attr)
		throws DKException, RemoteException, Exception
	{
		String parm1 = DKMessage.getMessage(341);
		String parm2 = getClass().getName();
		String msg = parm1 + parm2 + ".retrieveObject ";
		throw new DKUsageError(msg, 341);
	}

	/**
	 * A null collection does nothing. Each element is fetched with its own remote call, so a
	 * failure partway leaves the earlier elements already refreshed.
	 */
	public void retrieveObjects(dkCollection listObjects)
		throws DKException, RemoteException, Exception
	{
		if (listObjects != null)
		{
			DKDDO obj = null;
			dkIterator pIterator = null;
			pIterator = listObjects.createIterator();
			while (pIterator.more())
			{
				obj = (DKDDO)pIterator.next();
				retrieveObject(obj);
			}
			obj = null;
			pIterator = null;
		}
	}

	/**
	 * Throws on the first element through the two-argument retrieveObject. A null or empty
	 * collection returns normally.
	 */
	public void retrieveObjects(dkCollection listObjects, int actionParm)
		throws DKException, RemoteException, Exception
	{
		if (listObjects != null)
		{
			DKDDO obj = null;
			dkIterator pIterator = null;
			pIterator = listObjects.createIterator();
			while (pIterator.more())
			{
				obj = (DKDDO)pIterator.next();
				retrieveObject(obj, actionParm);
			}
			obj = null;
			pIterator = null;
		}
	}

	/**
	 * onlyParm must be a DKDDO. Parts and folder item lists are cleared only after the remote
	 * update succeeds, using the same rules as addObject.
	 */
	public void updateObject(dkDataObject onlyParm)
		throws DKException, RemoteException, Exception
	{
		_dsdl.updateObject(onlyParm);
		String dataName = null;
		Object elementList = null;
		DKParts dkParts = null;
		DKFolder dkFolder = null;

		//clear the item lists of any parts or folder collection
		short sDataCount = ((DKDDO)onlyParm).dataCount();
		for(short sCount = 1; sCount <= sDataCount; sCount++)
		{
			elementList = ((DKDDO)onlyParm).getData(sCount);
			dataName = ((DKDDO)onlyParm).getDataName(sCount);
			if (dataName.equals("DKParts"))
			{
				if ((elementList != null) && (elementList instanceof DKParts))
				{
					dkParts = (DKParts)elementList;
					dkParts.deleteItemList();
				}
			}
			else // folder
			{
				if ((dataName.equals("DKFolder") && (elementList != null) && (elementList instanceof DKFolder)))
				{
					dkFolder = (DKFolder)elementList;
					dkFolder.deleteItemList();
				}
			}
		}

	}

	/**
	 * The server reports the moved object's new pid, which replaces the pid in objDest.
	 */
	public void moveObject(dkDataObject objDest, String newParentName)
		throws DKException, RemoteException, Exception
	{
		DKDDO ddo = null;

		//gets moved ddo from server, gets new pid, puts the new pid in objDest
		ddo = (DKDDO) (_dsdl.moveObject(objDest, newParentName));
		//set the new Pid in the datastore object
		objDest.setPid(ddo.getPidObject());
	}

	public void commit() throws DKException, RemoteException, Exception
	{
		_dsdl.commit();
	}
	public void rollback() throws DKException, RemoteException, Exception
	{
		_dsdl.rollback();
	}
	public boolean isConnected() throws RemoteException, Exception
	{
		return _dsdl.isConnected();
	}
	public String datastoreName() throws RemoteException, Exception
	{
		return _dsdl.datastoreName();
	}
	public String datastoreType() throws RemoteException, Exception
	{
		return _dsdl.datastoreType();
	}
	public DKHandle connection() throws RemoteException, Exception
	{
		return _dsdl.connection();
	}
	public DKHandle handle(String sourceText)
		throws RemoteException, Exception
	{
		return _dsdl.handle(sourceText);
	}

	public String userName() throws RemoteException, Exception
	{
		return _dsdl.userName();
	}

	public dkCollection listDataSources()
		throws DKException, RemoteException, Exception
	{
		dkServerDef server = null;
		dkIterator iter;
		dkCollection serverList = null;

		serverList = _dsdl.listDataSources();
		//set the datastore
		iter = serverList.createIterator();
		while (iter.more())
		{
			server = (dkServerDef)iter.next();
			server.setDatastore(this);
		}
		return serverList;
	}

	public String[] listDataSourceNames()
		throws DKException, RemoteException, Exception
	{
		return _dsdl.listDataSourceNames();
	}
	public Object listServers() throws DKException, RemoteException, Exception
	{
		return _dsdl.listServers();
	}
	public Object listSchema() throws DKException, RemoteException, Exception
	{
		return _dsdl.listSchema();
	}
	public Object listSchemaAttributes(String name)
		throws DKException, RemoteException, Exception
	{
		return _dsdl.listSchemaAttributes(name);
	}
	public dkCollection listEntities()
		throws DKException, RemoteException, Exception
	{
		dkEntityDef entity = null;
		dkIterator iter;
		dkCollection entList = null;
		entList = _dsdl.listEntities();
		//set the datastore
		iter = entList.createIterator();
		while (iter.more())
		{
			entity = (dkEntityDef)iter.next();
			entity.setDatastore(this);
		}
		return entList;
	}
	public String[] listEntityNames()
		throws DKException, RemoteException, Exception
	{
		String[] names;
		names = _dsdl.listEntityNames();
		return names;
	}
	public dkCollection listEntityAttrs(String name)
		throws DKException, RemoteException, Exception
	{
		dkAttrDef attribute = null;
		dkIterator iter;
		dkCollection entList = null;

		entList = _dsdl.listEntityAttrs(name);
		//set the datastore
		iter = entList.createIterator();
		while (iter.more())
		{
			attribute = (dkAttrDef)iter.next();
			attribute.setDatastore(this);
		}
		return entList;
	}

	public String[] listEntityAttrNames(String name)
		throws DKException, RemoteException, Exception
	{
		String[] names;
		names = _dsdl.listEntityAttrNames(name);
		return names;
	}
	public dkCollection listAttrs()
		throws DKException, RemoteException, Exception
	{
		dkAttrDef attribute = null;
		dkIterator iter;
		dkCollection entList = null;

		entList = _dsdl.listAttrs();
		//set the datastore
		iter = entList.createIterator();
		while (iter.more())
		{
			attribute = (dkAttrDef)iter.next();
			attribute.setDatastore(this);
		}
		return entList;
	}

	public String[] listAttrNames()
		throws DKException, RemoteException, Exception
	{
		String[] names;
		names = _dsdl.listAttrNames();
		return names;
	}

	public void startTransaction() throws DKException, RemoteException, Exception
	{
		_dsdl.startTransaction();
	}

	public DKHandle transactionConnection() throws DKException, RemoteException, Exception
	{
		return _dsdl.transactionConnection();
	}

	public void wakeUpService(String timerName)
		throws DKException, RemoteException, Exception
	{
		_dsdl.wakeUpService(timerName);
	}
	public void addFolderItem(String folderId, String partId)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		_dsdl.addFolderItem(folderId, partId);
	}

	public void invokeSearchEngine(String exportParms, String importParms)
		throws DKException, RemoteException, Exception
	{
		_dsdl.invokeSearchEngine(exportParms, importParms);
	}

	public void removeFolderItem(String folderId, String partId)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		_dsdl.removeFolderItem(folderId, partId);
	}

	public boolean isCheckedOut(dkDataObject onlyParm)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		boolean bIsCheckedOut = false;
		bIsCheckedOut = _dsdl.isCheckedOut(onlyParm);
		return bIsCheckedOut;
	}

	public String checkedOutUserid(dkDataObject onlyParm)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		String userName = null;

		userName = _dsdl.checkedOutUserid(onlyParm);
		return userName;
	}

	public void unlockCheckedOut(dkDataObject onlyParm)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		_dsdl.unlockCheckedOut(onlyParm);
	}

	public void checkOut(dkDataObject onlyParm)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		_dsdl.checkOut(onlyParm);
	}

	public void checkIn(dkDataObject onlyParm)
		throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		_dsdl.checkIn(onlyParm);
	}

	public void changePassword(
		String userName,
		String currentPassword,
		String newPassword)
		throws DKException, Exception, RemoteException
	{
		_dsdl.changePassword(userName, currentPassword, newPassword);
	}

	public dkXDO retrieveFormOverlay(String formName)
		throws DKException, Exception, RemoteException
	{
		DKBlobDL form = null;

		form = (DKBlobDL)_dsdl.retrieveFormOverlay(formName);
		form.setDatastore(this);
		return form;
	}

	/**
	 * Built on first use and cached for the life of this object. This method is not synchronized.
	 */
	public dkDatastoreDef datastoreDef()
		throws DKException, RemoteException, Exception
	{
		if (_dsDef == null)
			_dsDef = new DKDatastoreDefDL(this);
		return _dsDef;
	}

	/**
	 * Requires a live connection. Otherwise it throws DKDatastoreError 310.
	 */
	public DKWorkFlowServiceDL createWorkFlowService()
		throws DKException, RemoteException, Exception
	{
		DKWorkFlowServiceDL wfSvc = null;
		if (isConnected())
			wfSvc = new DKWorkFlowServiceDL(this);
		else
		{
			String msg = DKMessage.getMessage(310);
			DKDatastoreError ex = new DKDatastoreError(msg, 310);
			throw ex;
		}
		return wfSvc;
	}
	/**
	 * Register a schema mapping.
	 * @param parms DKNVPair object 
	 * @return mapping name the registered mapping name.
	* @exception DKException
	*/
	public String registerMapping(DKNVPair parms)
		throws DKException, RemoteException, Exception
	{
		return _dsdl.registerMapping(parms);
	}
	/**
	 * UnRegister a schema mapping that has been registered.
	 * @param mappingName String name of the mapping to be unregistered
	 * @exception DKException
	*/
	public void unRegisterMapping(String mappingName)
		throws DKException, RemoteException, Exception
	{
		_dsdl.unRegisterMapping(mappingName);
	}
	/**
	 * Return a list of mappings that have been registered.
	 * @return array of mapping names
	* @exception DKException
	*/
	public String[] listMappingNames()
		throws DKException, RemoteException, Exception
	{
		return _dsdl.listMappingNames();
	}
	/**
	 * Return a single schema mapping definition.
	 * @param name name of a mapping.
	 * @return dkSchemaMapping mapping definition
	 * @exception DKException
	 */
	public dkSchemaMapping getMapping(String name)
		throws DKException, RemoteException, Exception
	{
		return _dsdl.getMapping(name);
	}

	/**
	* @param name is a String containing one of the following types of extension:
	*
	* DATASTORE_EXTENSION
	* PDatastoreDefImpDL
	* PWorkFlowServiceImpDL
	* PAccessControlImpDL
	* PLobImpDL
	* PResultSetCursorOptImpDL
	* PContentImpDL
	*  @return dkExtension, or null for an unknown name
	 * @exception DKException
	 */
	public synchronized dkExtension getExtension(String name)
		throws DKException, RemoteException, Exception
	{
		dkExtension extension = null;
		int index = 0;
		index = _extensionList.locateElementWithKey(name);
		// A located index of 0 means the key is not in the list.
		if (index != 0)
			extension = (dkExtension)_extensionList.elementAt(index);
		else
		{
			if (name.equals("PDatastoreDefImpDL"))
			{
				extension = new PDatastoreDefImpDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("PWorkFlowServiceImpDL"))
			{
				extension = new PWorkFlowServiceImpDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("PAccessControlImpDL"))
			{
				extension = new PAccessControlImpDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("PLobImpDL"))
			{
				extension = new PLobImpDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("PResultSetCursorOptImpDL"))
			{
				extension = new PResultSetCursorOptImpDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("DATASTORE_EXTENSION"))
			{
				extension = new DKDatastoreExtDL(this);
				addExtension(name, extension);
			}
			else if (name.equals("PContentImpDL"))
			{
				extension = new PContentImpDL(this);
				addExtension(name, extension);
			}
		}
		return extension;
	}
	
	/**
	 * Adds the extension under the given name, replacing any existing one.
	 * @param name is the name of the extension
	 * @param extension is a Extension Object
	 * @exception DKException
	 */
	public synchronized void addExtension(String name, dkExtension extension)
		throws DKException, RemoteException, java.lang.Exception
	{
		int index = 0;
		index = _extensionList.locateElementWithKey(name);
		if (index == 0)
			 _extensionList.add(name, extension);
		else
			 _extensionList.updateAt(index, extension);
	}
	
	/**
	 * Use this method to remove extension from this datastore object..
	 * @param name is the name of the extension
	 * @exception DKException
	 */
	public synchronized void removeExtension(String name)
		throws DKException, RemoteException, Exception
	{
		// A name that is not registered is ignored.
		int index = 0;
		index = _extensionList.locateElementWithKey(name);
		if (index != 0)
			_extensionList.remove(index);
	}
	
	
	/**
	 * Use listExtensionNames method to get a list of extensions that are
	 * registered with this datastore.
	 * @return Array of String containing names of registered extensions
	 * @exception DKException
	 */
	public synchronized String[] listExtensionNames()
		throws DKException, RemoteException, Exception
	{
		String names[] = null;
		int sz = 0;
		sz= _extensionList.numberOfElements();
		names = new String[sz];
		for (int i = 0; i < _extensionList.numberOfElements(); i++)
			names[i] = _extensionList.keyAt(i + 1);
		return names;
	}
	
	/**
	 * The new DDO is bound to this local datastore, not the remote one.
	 */
	public DKDDO createDDO(String objectName, int XDOContainerCategory)
		throws DKException, RemoteException, Exception
	{
		DKDDO ddo = null;
		ddo = _dsdl.createDDO(objectName, XDOContainerCategory);
		ddo.setDatastore(this);
		return ddo;
	}
		
	public String[] listRefFolders(dkDataObject dataObject)
		throws DKException, RemoteException, Exception
	{
		return _dsdl.listRefFolders(dataObject);
	}
	
	//END IMPLEMENTATION OF THE INTERFACE

	//setDDO
	// PURPOSE: go through every datastore object and set the datastore
	void setDDO(DKDDO setDDO) throws DKException, Exception
	{
		DKDDO resultDDO = null;
		short sDataCount = (short)0;
		short sPropCount = (short)0;
		dkIterator iter = null;
		dkDataObjectBase dataElem = null;
		Object dataObject = null;
		//
		//Set the datastore in the DDO
		setDDO.setDatastore(this);
		//
		//Go through all the attributes and find datastore objects within data properties
		sDataCount = setDDO.dataCount();
		for(short sCount = 1; sCount <= sDataCount; sCount++)
		{
			// Every data item must carry a "type" property holding a Short. A missing or
			// differently typed value throws here.
			sPropCount = ((Short)setDDO.getDataPropertyByName(sCount, "type")).shortValue();
			//
			//attribute types 1072 and 1073 can hold collections of nested objects
			//The type cannot be null
			if ((sPropCount == 1072)||(sPropCount == 1073))
			{
				dataObject = setDDO.getData(sCount);
				//
				//We have a valid datastore object
				if (dataObject instanceof dkCollection)
				{
					iter = ((dkCollection)dataObject).createIterator();
					while (iter.more())
					{
						// Every element of these collections must be a dkDataObjectBase. Elements
						// of other protocols are left unchanged.
						dataElem = (dkDataObjectBase)iter.next();
						if (dataElem.protocol() == 5) // DDO
						{
							resultDDO = (DKDDO)dataElem;
							resultDDO.setDatastore(this);
							//
							//Go through the nested objects
							setDDO(resultDDO);
						}
						else if (dataElem.protocol() == 12) // XDO
						{
							((dkXDO) dataElem).setDatastore(this);
						}
					}
				}
			}
		}
	}
	//PURPOSE: Provides a deep copy of a DKDDO object into the DDO passed
	// in as the second parameter, which is reset first.
	public void copyDDO(DKDDO origDDO, DKDDO newDDO) throws DKException, Exception
	{
		String dataPropName = null;
		short index = 0;
		short propCount = 0;
		short dataPropCount = 0;
		DKDDO dest = newDDO;
		DKDDO src = origDDO;
		short dataCnt = 0;
		DKBlobDL blob = null;
		DKSequentialCollection result = null;
		dkIterator iter = null;
		dkDataObjectBase dataElem = null;
		DKPidXDODL pid = null;
		DKPidXDODL pidxdo = null;
		Object value = null;
		DKDate dkDate = null;
		String date = null;
		DKTime dkTime = null;
		String time = null;
		DKTimestamp dkTimestamp = null;
		String timestamp = null;

		if (origDDO != null)
		{
			dest.reset();
			dest.setPid(src.getPid());
			dest.setObjectType(src.getObjectType());
			propCount = src.propertyCount();
			for (index = 1; index <= propCount; index++)
			{
				value = src.getProperty(index);
				dest.addProperty(src.getPropertyName(index), value);
			}
			dataCnt = src.dataCount();
			for (index = 1; index <= dataCnt; index++)
			{
				dataPropCount = src.dataPropertyCount(index);
				String dataName = src.getDataName(index);
				dest.addData(dataName);

				for (short index1 = 1; index1 <= dataPropCount; index1++)
				{
					dataPropName = src.getDataPropertyName(index, index1);
					value = src.getDataProperty(index, index1);
					dest.addDataProperty(index, dataPropName, value);
				}

				Object getDataObj = src.getData(index);
				if (getDataObj instanceof dkCollection)
				{
					boolean isParts = false;
					// The copied collection is filled with tracking off, so the copying itself is
					// not recorded as changes to the collection. Tracking is turned back on once
					// the collection is full.
					if (dataName.equals("DKFolder"))
					{
						result = new DKFolder();
						((DKFolder)result).setTracking(false);
					}
					else if (dataName.equals("DKParts"))
					{
						isParts = true;
						result = new DKParts();
						((DKParts)result).setTracking(false);
					}
					iter = ((dkCollection)getDataObj).createIterator();
					while (iter.more())
					{
						dataElem = (dkDataObjectBase)iter.next();
						// Nested DDOs are copied recursively and bound to this datastore.
						if (dataElem.protocol() == 5) // DDO
						{
							value = copyDDO((DKDDO)dataElem);
						}
						else if (dataElem.protocol() == 12) // XDO
						{
							blob = (DKBlobDL)dataElem;
							// This also points the source blob at this datastore, so the method
							// changes the source as well as the target.
							blob.setDatastore(this);
							pid = (DKPidXDODL)blob.getPid();
							// The new blob gets a pid naming this datastore's type and name, with
							// the source's id and part id, plus the source's metadata. The blob
							// content itself is not copied.
							DKBlobDL blobNew = new DKBlobDL(this);
							pidxdo = new DKPidXDODL();
							pidxdo.setDatastoreType(datastoreType());
							pidxdo.setDatastoreName(datastoreName());
							pidxdo.setObjectType(blob.getObjectType());
							pidxdo.setId(pid.getId());
							pidxdo.setPartId(pid.getPartId());
							blobNew.setPid(pidxdo);
							blobNew.setRepType(blob.getRepType());
							blobNew.setContentClass(blob.getContentClass());
							blobNew.setAffiliatedType(blob.getAffiliatedType());
							blobNew.setSize(blob.getSize());
							blobNew.setCreatedTimestamp(blob.getCreatedTimestamp());
							blobNew.setUpdatedTimestamp(blob.getUpdatedTimestamp());
							// Affiliated data is copied only when the affiliated type is 8.
							if (blob.getAffiliatedType() == 8)
							{
								blobNew.setAffiliatedData(blob.getAffiliatedData());
							}
							blobNew.setAffTocFlag(true);
							value = blobNew;
						}
						//elements of other kinds add the last copied value again
						result.addElement(value);
					}
					if (isParts)
						((DKParts)result).setTracking(true);
					else
						((DKFolder)result).setTracking(true);
					value = result;
				}
				else if (getDataObj instanceof dkDataObjectBase)
				{
					value = copyDDO((DKDDO)getDataObj);
				}
				//dates and times are copied through their string form
				else if (getDataObj instanceof DKTime) {
					dkTime = (DKTime) getDataObj;
					time = dkTime.toString();
					value = DKTime.valueOf(time);
				}
				else if (getDataObj instanceof DKDate) {
					dkDate = (DKDate) getDataObj;
					date = dkDate.toString();
					value = DKDate.valueOf(date);
				}
				else if (getDataObj instanceof DKTimestamp) {
					dkTimestamp = (DKTimestamp) getDataObj;
					timestamp = dkTimestamp.toString();
					value = DKTimestamp.valueOf(timestamp);
				}
				else
				{
					value = getDataObj;
				}
				dest.setData(index, value);
			}
		}
	}
	//PURPOSE: Returns a deep copy of a DKDDO object, or null if the
	// source is null.
	public DKDDO copyDDO(DKDDO sourceDDO) throws DKException, Exception
	{
		String dataPropName = null;
		short index = 0;
		short propCount = 0;
		short dataPropCount = 0;
		DKDDO dest = null;
		DKDDO src = sourceDDO;
		short dataCnt = 0;
		DKBlobDL blob = null;
		DKSequentialCollection result = null;
		dkIterator iter = null;
		dkDataObjectBase dataElem = null;
		DKPidXDODL pid = null;
		DKPidXDODL pidxdo = null;
		Object value = null;
		DKDate dkDate = null;
		String date = null;
		DKTime dkTime = null;
		String time = null;
		DKTimestamp dkTimestamp = null;
		String timestamp = null;

		if (sourceDDO != null)
		{
			// The empty object name is replaced when the pid and type are copied from the source.
			dest = new DKDDO(this,"");
			dest.setPid(src.getPid());
			dest.setObjectType(src.getObjectType());
			propCount = src.propertyCount();
			for (index = 1; index <= propCount; index++)
			{
				value = src.getProperty(index);
				dest.addProperty(src.getPropertyName(index), value);
			}
			dataCnt = src.dataCount();
			for (index = 1; index <= dataCnt; index++)
			{
				dataPropCount = src.dataPropertyCount(index);
				String dataName = src.getDataName(index);
				dest.addData(dataName);

				for (short index1 = 1; index1 <= dataPropCount; index1++)
				{
					dataPropName = src.getDataPropertyName(index, index1);
					value = src.getDataProperty(index, index1);
					dest.addDataProperty(index, dataPropName, value);
				}

				Object getDataObj = src.getData(index);
				if (getDataObj instanceof dkCollection)
				{
					boolean isParts = false;
					if (dataName.equals("DKFolder"))
					{
						result = new DKFolder();
						((DKFolder)result).setTracking(false);
					}
					else if (dataName.equals("DKParts"))
					{
						isParts = true;
						result = new DKParts();
						((DKParts)result).setTracking(false);
					}
					iter = ((dkCollection)getDataObj).createIterator();
					while (iter.more())
					{
						dataElem = (dkDataObjectBase)iter.next();
						if (dataElem.protocol() == 5) // DDO
						{
							value = copyDDO((DKDDO) dataElem);
						}
						else if (dataElem.protocol() == 12) // XDO
						{
							blob = (DKBlobDL)dataElem;
							pid = (DKPidXDODL)blob.getPid();
							DKBlobDL blobNew = new DKBlobDL(this);
							pidxdo = new DKPidXDODL();
							pidxdo.setDatastoreType(datastoreType());
							pidxdo.setDatastoreName(datastoreName());
							pidxdo.setObjectType(blob.getObjectType());
							pidxdo.setId(pid.getId());
							pidxdo.setPartId(pid.getPartId());
							blobNew.setPid(pidxdo);
							blobNew.setRepType(blob.getRepType());
							blobNew.setContentClass(blob.getContentClass());
							blobNew.setAffiliatedType(blob.getAffiliatedType());
							blobNew.setSize(blob.getSize());
							blobNew.setCreatedTimestamp(blob.getCreatedTimestamp());
							blobNew.setUpdatedTimestamp(blob.getUpdatedTimestamp());
							if (blob.getAffiliatedType() == 8)
							{
								blobNew.setAffiliatedData(blob.getAffiliatedData());
							}
							blobNew.setAffTocFlag(true);
							value = blobNew;
						}
						//elements of other kinds add the last copied value again
						result.addElement(value);
					}
					if (isParts)
						((DKParts)result).setTracking(true);
					else
						((DKFolder)result).setTracking(true);
					value = result;
				}
				else if (getDataObj instanceof dkDataObjectBase)
				{
					value = copyDDO((DKDDO)getDataObj);
				}
				//dates and times are copied through their string form
				else if (getDataObj instanceof DKTime) {
					dkTime = (DKTime) getDataObj;
					time = dkTime.toString();
					value = DKTime.valueOf(time);
				}
				else if (getDataObj instanceof DKDate) {
					dkDate = (DKDate) getDataObj;
					date = dkDate.toString();
					value = DKDate.valueOf(date);
				}
				else if (getDataObj instanceof DKTimestamp) {
					dkTimestamp = (DKTimestamp) getDataObj;
					timestamp = dkTimestamp.toString();
					value = DKTimestamp.valueOf(timestamp);
				}
				else
				{
					value = getDataObj;
				}
				dest.setData(index, value);
			}
		}
		return dest;
	}

	/*
	 * Destroys the remote datastore and removes it from the main server
	 * object. Only acts the first time it is called.
	 */
	public void destroy() throws DKException, RemoteException, Exception
	{
		String host = "";
		String port = "";

		//only destroy the first time in
		if (!_destroy)
		{
			// If the remote destroy throws, nothing is cleared and _destroy stays false, so a
			// later call tries again.
			_dsdl.destroy();
			//we need the host and port to remove it from the main
			host = _conn.getHostName();
			port = _conn.getPort();
			_conn = null;
			_extensionList = null;
			_callbackList = null;
			_dsDef = null;
			_dsdl = null;
			_util = null;
			_main.removeDatastore(
				host,
				port,
				"DL",
				_dsId);
			_main = null;
			_destroy = true;
			setInternalDatastore((dkRemoteDatastore) null);
		}
	} //destroy

	/**
	 * Only the stub is set. The connection, main object, id, settings and both lists keep their
	 * default values.
	 */
	DKDatastoreDL(dkRemoteDatastoreDL impl)
		throws DKException, RemoteException, Exception
	{
		_dsdl = impl;
	} //constructor

	/**
	 * The remote datastore is released when this object is collected. It does nothing if destroy
	 * already ran.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	public dkRemoteDatastoreDL get_remoteDatastore()
	{
		return _dsdl;
	}

	public int get_datastoreId()
	{
		return _dsId;
	}

	public Object get_clientUtil()
	{
		return _util;
	}

	/**
	 * Mode 0 adds the thread under a new numeric key and returns that key. Any other mode removes
	 * the entry whose key equals the thread's callback name, which must be the key returned when
	 * the thread was added.
	 */
	synchronized String addRemoveCallbackThread(
		PCallbackThreadDL cthread,
		int mode)
		throws DKException, java.lang.Exception
	{
		String key = null;
		int pos = 0;
		int nbr = 0;

		if (mode == 0)
		{ /* ADD THREAD TO THE COLLECTION */
			nbr = getCallbkCnt();
			// With the counter at 41, the thread is stored under the key "42".
			key = (new Integer(nbr)).toString();
			_callbackList.add(key, cthread);
		}
		else
		{ /* REMOVE CALLBACK FROM THE LIST */
			key = cthread.getCallbackName();
			pos = _callbackList.locateElementWithKey(key);
			_callbackList.remove(pos);
		}
		return key;
	} //addRemoveCallbackThread

	/*
	 * Returns the next number for the callback thread key,
	 * starting again at 1 after 90000000.
	 */
	synchronized public int getCallbkCnt() {
		_CallbkCnt++;
		// After 90000000 has been returned, the next call goes to 90000001, which exceeds the
		// limit, so it returns 1.
		if (_CallbkCnt > 90000000) {
			_CallbkCnt = 1;
		}
		return _CallbkCnt;
	}

	private dkRemoteDatastoreDL _dsdl;
	private dkRemoteMain _main;
	/**
	 * This id is passed back to the main server object when the datastore is destroyed.
	 */
	private int _dsId; //id of the datastore in the server
	private PClientUtil _util; //properties of the client
	private dkDatastoreDef _dsDef; //datastore definition
	private PKeyStringCollection _extensionList; // for getExtension and addExtension
	private PKeyStringCollection _callbackList; // for the callback threads
	private dkRemoteConnection _conn; //remote connection object
	/**
	 * Guards destroy so the remote datastore is released at most once, even though finalize also
	 * calls destroy.
	 */
	private boolean _destroy = false; // false until destroy has been called
	private int _CallbkCnt = 0; /* keeps track of the number of callbacks */

	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
