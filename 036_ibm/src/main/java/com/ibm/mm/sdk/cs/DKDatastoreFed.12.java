package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
  * The DKDatastoreFed class provides an interface for the management of data 
  * in the federated environment.
  */
public class DKDatastoreFed extends dkAbstractDatastore 
	                                    implements DKConstantFed,
	                                    	DKMessageIdFed,
	                                    	dkFederation
{
    private String _user_name = "";
    private Hashtable _dsConnection = new Hashtable();
    /** schema mapping tables per backend server name */
    private static Hashtable _beSMap = new Hashtable();
    private String _memorizedPw = "";

    /** Logging Member Data */
    private static dkLog  _logger         = DKLogAccessor.getInstance();
    /**
     * These switches guard debug and entry/exit tracing. Debug output includes backend user names
     * and connect strings.
     */
    private boolean  _loggerDebug = false,
                     _loggerEntryExit = false;

/**
  * Retrieves the given data object, through its own datastore or through the
  * backend datastore named in its pid.
  */
public void retrieveObject (dkDataObject obj, int partType) 
                                   throws DKException, RemoteException, Exception 
{
   if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	
	if (obj == null) {
	    throw new DKUsageError(DKMessage.getMessage(385), 385);
	}

	short dispatchType = obj.protocol();
	
	boolean setOurDs = true;
	DKDDO ddo = null;
	
	// Only these protocol and class pairs are accepted. A DKDDOBase that is not a DKDDO goes
	// straight to pid-based retrieval.
	if (dispatchType == 5 && obj instanceof DKDDO) {
		     ddo = (DKDDO) obj;
	} else if (dispatchType == 1 && obj instanceof DKDDOBase) {
		setOurDs = false;
	} else if (dispatchType == 13 && obj instanceof dkResource) {
		     ddo = (DKDDO) obj;
	} else {
		throw new DKUsageError(DKMessage.getMessage(386) + ": " + dispatchType, 386);
	}
	if (setOurDs) {
		dkDatastore ds = ddo.getDatastore();

		String oldDsType = "";
	    //Obtain the native retrieve function of the high level datastore object only if the DDO datastore
		//is not this (federated) datastore object. Note that the DDO datastore may be null
		if (ds != null) {
		    oldDsType = ds.datastoreType();
	    }
		
		// When the DDO has no datastore or a federated one, it is detached and fetched through its
		// pid below. Otherwise its own datastore does the retrieve and this method returns early.
		if (ds == null || oldDsType == "Fed") {
		    ddo.setDatastore(null);
		} else {
		    ddo.retrieve(partType);
	    
			if( _loggerEntryExit ) 
			   _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	    
		    return;
		}
	}

	DKDDOBase dds = (DKDDOBase) obj;
	DKPid pid = dds.getPidObject();
	
	String serverType = pid.getDatastoreType();
	String serverName = pid.getDatastoreName();
	String objType = pid.getObjectType();
	
	if (serverName.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(474), 474);
	}
	if (objType.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(389), 389);
	}
	
	if (serverType.equalsIgnoreCase("Fed")) {
		// Pids of type "Fed" name federated folders, which the folder extension retrieves with
		// this datastore set on the DDO.
		PFolderMgmtFed retFolder = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		
		//set datastore to the default datastore 
		ddo.setDatastore(this);  
		retFolder.retrieveFolder(ddo);
		
    	if( _loggerEntryExit ) 
		    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
		
		return;
	}
	
	dkSchemaMapping sMap = null;
	String mappedEntityName = "", beServName = "", entityName = "";

	// object type is "mappedEntityName;serverName;entityName"
	StringTokenizer tkn = new StringTokenizer(objType,String.valueOf(';'));
	if (tkn.hasMoreTokens()) mappedEntityName = tkn.nextToken();
	else mappedEntityName = "";
	if (tkn.hasMoreTokens()) beServName= tkn.nextToken();
	else beServName= "";
	if (tkn.hasMoreTokens()) entityName = tkn.nextToken();
	else entityName = "";
	// StringTokenizer skips empty tokens, so "A;;B" gives only two tokens and fails here just like
	// a missing part. Tokens after the third are ignored. For example, "Doc;S1;Ent" gives mapped
	// entity "Doc", server "S1" and entity "Ent".
	if (mappedEntityName.equals("") || beServName.equals("") || entityName.equals("")) {
        throw new
		DKUsageError(DKMessage.getMessage(400) + objType, 400);
	}

	// The server in the pid must be the same as the server inside the object type.
	if ( !serverName.equals(beServName)) {	
	    // wrong object type
		throw new 
	    DKUsageError(DKMessage.getMessage(388) + ":" + 
	                                           serverName + "<->" + beServName,
	                                           388);
	}
	
	boolean foundBE = true;
	// Mappings are cached per backend server name, then per full object type string.
	Hashtable schemaMapTb = (Hashtable) _beSMap.get(serverName);
	if (schemaMapTb == null) {
	    foundBE = false;
	    schemaMapTb = new Hashtable();
	}
	if (! schemaMapTb.isEmpty()) {
	    sMap = (dkSchemaMapping) schemaMapTb.get(objType);
	}
	if (sMap == null) {
	    // no mapping cached for this object type yet
		sMap = (dkSchemaMapping) new DKSchemaMappingFed(this);
		sMap.setMappedEntityName(mappedEntityName);
		sMap.setServerName(beServName);
		sMap.setEntityName(entityName);
		sMap.retrieve();
		
	    schemaMapTb.put(objType, sMap);
	}
	// The per-server table goes into the shared static cache only when caching is on and no table
	// existed yet. When a table already existed, the mapping put above has already landed in the
	// shared table, whatever isCached() returns.
	if (isCached() && foundBE == false) {
	    synchronized (_beSMap) {
			_beSMap.put(serverName, schemaMapTb);
	    }
	}

	dkDatastore beDs = null;

	// true when a new backend datastore is allocated here
	boolean allocated = false;
	String type = "";
	
	if (serverType.equals("")) {
	    // An empty type in the pid is resolved from the server name.
	    type = _lookUpServerType(serverName);
	} else {
	    type = serverType;
	}

	beDs = datastoreByServerName(type, serverName);
	if (beDs == null) {
	    // allocated marks a datastore created by this call, so a failed connect destroys only that
	    // one and never a pooled datastore.
	    beDs =_allocateDatastore(type, serverName);
	    allocated = true;
	}

    // The mapping is registered before connect, on both reused and new datastores.
    beDs.registerMapping(new DKNVPair("SCHEMA",sMap));

	if (! beDs.isConnected()) {
		String beNameAux = "";
		
		String bePasswordAux = "";
		String beConnStr = "";
		
		try {
			// The federated user's name and memorized password are the defaults. A user mapping
			// for this server replaces both.
			beNameAux = _user_name;
			bePasswordAux = _memorizedPw;
			
			DKUserMapDataFed beConnData =_getNativeUserData(serverName);
			
			if (beConnData != null) {
			    beNameAux = beConnData.getMapUserName();
			    bePasswordAux = beConnData.getMapPassword();
			}
			beConnStr = _lookUpConnectString(serverName);
			
			// A missing connect string is passed to connect as an empty string.
			if (beConnStr == null) {
				beConnStr = "";
			  }
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: " + 
					serverName + " beUID: " + beNameAux + " beConnStr: " +
					beConnStr + " beds: "+ beDs + " userMap: " +
					beConnData + " " + this);
			}
			beDs.connect(serverName, beNameAux, bePasswordAux, beConnStr);
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: " +
                 serverName + " beds: "+ beDs + " " + this);
			  }
		} catch (DKLogonFailure exc) {
            // If connection fails on the backend datastore then destroy
			// only if allocated
		    if (allocated) {
		        beDs.destroy();
		        beDs=null;
		    }
		    String errorMessage = exc.getMessage();
		    
		    // Server and user are appended only when the message lacks them, so a failure passed
		    // up through several layers is tagged once. For example, "logon failed" becomes "logon
		    // failed[SERVER=S1:USERID=u1]".
		    if (errorMessage.indexOf("[SERVER=") < 0) {
				errorMessage = errorMessage + "[SERVER=" + serverName + ":USERID=" +
				               beNameAux + "]";
		    }
            throw new DKLogonFailure(errorMessage,
                                     exc.getErrorId(),
                                     serverName,
                                     exc.errorCode(),
                                     serverName, beNameAux);
		} catch (Exception exc) {
			if (allocated) {
		        beDs.destroy();
		        beDs=null;
		    }
	
			// Other failures are logged and rethrown unchanged, after the same cleanup.
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc));
			throw exc;
		}
	}

	// register and pool a newly allocated backend datastore
	if (allocated) {
	    // A new datastore is pooled only after it has connected, under the key type + serverName.
	    // For example, type "T" and server "S1" give "TS1".
	    _registerAllMappingsForServer(beDs);
	    putDSToFreePool(_dsConnection, type + serverName, beDs);
	}

	// retrieve the object through the backend datastore
	beDs.retrieveObject(dds, partType);
	// After retrieval, a DDO points at the backend datastore that filled it. A plain DKDDOBase is
	// left as it is.
	if (setOurDs == true) {
        ddo.setDatastore(beDs);
  }

	if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	
	return;

}

/**
  * Retrieves the given data object with the given options, through its own
  * datastore or through the backend datastore named in its pid.
  */
public void retrieveObject (dkDataObject obj, DKNVPair pairs[]) 
                                    throws DKException, RemoteException, Exception 
{
    if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	
	if (obj == null) {
	    throw new DKUsageError(DKMessage.getMessage(385), 385);
	}

	short dispatchType = obj.protocol();
		
	boolean setOurDs = true;
	DKDDO ddo = null;
	
	if (dispatchType == 5 && obj instanceof DKDDO) {
		     ddo = (DKDDO) obj;
	} else if (dispatchType == 1 && obj instanceof DKDDOBase) {
		setOurDs = false;
	} else if (dispatchType == 13 && obj instanceof dkResource) {
		     ddo = (DKDDO) obj;
	} else {
		throw new DKUsageError(DKMessage.getMessage(386) + ": " + dispatchType, 386);
	}
	
	if (setOurDs) {
		dkDatastore ds = ddo.getDatastore();
		
		String oldDsType = "";
		
		// Obtain the native retrieve function of the high level datastore object
		// only if the DDO datastore is not this (federated) datastore object.
		//
		// Note that the DDO datastore may be null
		if (ds != null) {
		    oldDsType = ds.datastoreType();
		}
	
		// Same dispatch as retrieveObject(dkDataObject,int), except that the pairs are passed to
		// the DDO's own retrieve.
		if (ds == null || oldDsType == "Fed") {
		    ddo.setDatastore(null);
		} else {
		    ddo.retrieve(pairs);
	    
			if( _loggerEntryExit ) 
				_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	    
		    return;
		}
	}

	DKDDOBase dds = (DKDDOBase) obj;
	DKPid pid = dds.getPidObject();
	String serverType = pid.getDatastoreType();
	String serverName = pid.getDatastoreName();
	String objType = pid.getObjectType();
	
	if (serverName.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(474), 474);
	}
	if (objType.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(389), 389);
	}
	
	if (serverType.equalsIgnoreCase("Fed")) {
	    PFolderMgmtFed retFolder = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
	
	    //set the datastore to be the default datastore 
	    ddo.setDatastore(this);  
	    retFolder.retrieveFolder(ddo);
	    
		if( _loggerEntryExit ) 
			_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	    
		return;
	}
	
	dkSchemaMapping sMap = null;
	String mappedEntityName = "", beServName = "", entityName = "";
	
	// object type is "mappedEntityName;serverName;entityName"
	StringTokenizer tkn = new StringTokenizer(objType,String.valueOf(';'));

	if (tkn.hasMoreTokens()) mappedEntityName = tkn.nextToken();
	else mappedEntityName = "";
	if (tkn.hasMoreTokens()) beServName= tkn.nextToken();
	else beServName= "";
	if (tkn.hasMoreTokens()) entityName = tkn.nextToken();
	else entityName = "";
	// The same three-part object type rule applies. Empty parts are skipped by the tokenizer.
	if (mappedEntityName.equals("") || beServName.equals("") || entityName.equals("")) {
        throw new 
        DKUsageError(DKMessage.getMessage(400) + objType, 400);
	}
	
	if (! serverName.equals(beServName)) {		
	    // wrong object type
		throw new 
	    DKUsageError(DKMessage.getMessage(388) + 
	                                           ":" + serverName + "<->" + beServName,
		                                       388);
	}
	
	
	boolean foundBE = true;
	Hashtable schemaMapTb = (Hashtable) _beSMap.get(serverName);

	if (schemaMapTb == null) {
	    foundBE = false;
	    schemaMapTb = new Hashtable();
	}
	if (! schemaMapTb.isEmpty()) {
	    sMap = (dkSchemaMapping) schemaMapTb.get(objType);
	}

	if (sMap == null) {
	    // no mapping cached for this object type yet
		sMap = (dkSchemaMapping) new DKSchemaMappingFed(this);
		sMap.setMappedEntityName(mappedEntityName);
		sMap.setServerName(beServName);
		sMap.setEntityName(entityName);
		sMap.retrieve();
		
	            schemaMapTb.put(objType, sMap);
	}
	
	// The shared cache is updated only when caching is on and the server had no table yet.
	if (isCached() && ( foundBE == false )) {
	            synchronized (_beSMap) {
		        _beSMap.put(serverName,schemaMapTb);
	        }
	}
	
    dkDatastore beDs = null;
	// true when a new backend datastore is allocated here
	boolean allocated = false;
	
	String type = "";
	
    if (serverType.equals("")) {
	    type = _lookUpServerType(serverName);
	} else {
        type = serverType;
	}
	beDs = datastoreByServerName(type, serverName);
	
	// Reuse the pooled datastore when one exists. Otherwise allocate one and clean it up if the
	// connect fails.
	if (beDs == null) {
	    beDs =_allocateDatastore(type, serverName);
	    allocated = true;
	}
	
    beDs.registerMapping(new DKNVPair("SCHEMA",sMap));
	
    if (! beDs.isConnected()) {
		String beNameAux = "";
		String bePasswordAux = "";
		String beConnStr = "";
		
	    try {
			beNameAux = _user_name;
			bePasswordAux = _memorizedPw;
	
			DKUserMapDataFed beConnData = _getNativeUserData(serverName);

			if (beConnData != null) {
			        beNameAux = beConnData.getMapUserName();
			        bePasswordAux = beConnData.getMapPassword();
			}
			beConnStr = _lookUpConnectString(serverName);

			if (beConnStr == null) {
				beConnStr = "";
			}
			if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: " +
                 serverName + " beUID: " + beNameAux + " beConnStr: " + beConnStr + " beds: "+ beDs + 
                " userMap: " + beConnData + " " + this);
			}			
			beDs.connect(serverName, beNameAux, bePasswordAux, beConnStr);
    
			if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: " +
                 serverName + " beds: "+ beDs + " " + this);
			}           
	    } catch (DKLogonFailure e) {
            //If connection fails on the backend datastore then destroy only if allocated
	        if (allocated) {
			    beDs.destroy();
			    beDs=null;
		    }
	    
			String errMsg = e.getMessage();
			// Server and user are appended only once to the logon failure message.
			if (errMsg.indexOf("[SERVER=") < 0) {
			    errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beNameAux + "]";
			}
            throw new DKLogonFailure(errMsg,e.getErrorId(),serverName,e.errorCode(),
                                     serverName, beNameAux);
	    } catch (Exception e) {
		    if (allocated) {
		        beDs.destroy();
		        beDs=null;
	        }
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
    }

    // register and pool a newly allocated backend datastore
	if (allocated) {
	    // Pool a new datastore only after it has connected successfully.
	    _registerAllMappingsForServer(beDs);
	    putDSToFreePool(_dsConnection, type + serverName, beDs);
	}

    // The options go to the backend retrieve unchanged.
    beDs.retrieveObject(dds, pairs);
	
	if (setOurDs) {
	    ddo.setDatastore(beDs);
	}
	
    if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	
	return;

}


}
