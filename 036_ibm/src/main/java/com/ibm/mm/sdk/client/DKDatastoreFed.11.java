package com.ibm.mm.sdk.client;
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
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
The DKDatastoreFed class provides the functionality to connect to a
federated library server in order to store, retrieve, and query
metadata and resources.
*/
public class DKDatastoreFed extends dkAbstractDatastore
   implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
 private Hashtable _dsConnection = new Hashtable();
 private static Hashtable _beSMap = new Hashtable();
 private String _user_name;
 /**
  * This starts empty and is the password used for backends without a mapped native user.
  */
 private String _memorizedPw = "";
 private static dkLog _logger = DKLogAccessor.getInstance();
 private boolean _loggerDebug = false;
 private boolean _loggerEntryExit = false;

 
	/**
	* Deletes the data objects in a collection. The objects are grouped by
	* their backend datastore and each group is deleted there; folders of the
	* federated server are removed through the folder extension.
	* 
	* @param coll is the collection containing the source data objects.
	* @param deleteParameters is a list of parameters passed on to the
	*                backend datastores.
	* 
	* @exception DKUsageError if a usage error occurs.
	*/
 public void deleteObjects(dkCollection coll, DKNVPair deleteParameters[])
      throws DKException, Exception
 {
  if (_loggerEntryExit) {
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);
  }
  // A null collection raises 303. An empty collection builds no groups and deletes nothing.
  if( coll == null )
    throw new DKUsageError(
         DKMessage.getMessage(303),
         303);

  // get the dkDatastore pointer first
  int nbrDS = 0;                          
  int nbrPIDS = coll.cardinality();
  // These two arrays run in parallel: pidSets[k] holds the objects for dsList[k]. They are sized
  // to the cardinality because there can be at most one group per object, and only the first nbrDS
  // entries are used.
  dkCollection pidSets[] = new dkCollection[nbrPIDS];   
  dkDatastore  dsList[] = new dkDatastore[nbrPIDS];   
                                          
  dkDatastore  ds = null;
  DKPid        pid = null;
  DKDDO        ddo = null;

  int i = 0;
  dkIterator iter = null;
  String dType = "";

  String tableName = "";
  
  iter = coll.createIterator();
  while(iter.more())
  {
    int addToList=1;                      
    dkDataObject dObj = (dkDataObject)iter.next();
    DKDDOBase    ddoObj = (DKDDOBase)dObj;
    short ddoType = dObj.protocol();
    ds = null;
    // A DDO whose datastore is unset or federated has it cleared, so the PID decides where the
    // object goes.
    if ((ddoType == 5) && (dObj instanceof DKDDO))
      {
              ddo = (DKDDO)dObj;
              ds = ddo.getDatastore();
              if( ds != null)
              {
	                dType = ds.datastoreType();
              }
              if (ds == null || dType == "Fed")
              {
               ddo.setDatastore(null);
              }
      } 
      
    else if ((ddoType == 1) && (dObj instanceof DKDDOBase))
    {
      // the backend datastore is resolved from the PID below
    }
    
    else if ((ddoType == 13) && (dObj instanceof dkResource))
    {
      ddo = (DKDDO)dObj;
      ds = ddo.getDatastore();
      if( ds != null)
        dType = ds.datastoreType();
      if (ds == null || dType == "Fed")
        ddo.setDatastore(null);
    } else {
      // Any other protocol, or a protocol whose object has the wrong class, is rejected. The
      // message includes the protocol value.
      throw new DKUsageError(DKMessage.getMessage(386)+": "+ddoType,
        386);
    }
        
    pid = ddoObj.getPidObject();
    dType = pid.getDatastoreType();
    String sName = pid.getDatastoreName();
    String objType = pid.getObjectType();

    // A federated PID sends the object to the folder path even when the DDO carried a backend
    // datastore.
    if( dType.equalsIgnoreCase("Fed"))
	  ds = null;
    if (ds == null)       
    {
                if (sName.equals("")) 
      {
                 throw new DKUsageError(
                     DKMessage.getMessage(474),
                     474);
            }
                if (objType.equals(""))
      {
                 throw new DKUsageError(
                     DKMessage.getMessage(389),
                     389);
            }
            
        if (dType.equalsIgnoreCase("Fed"))
        {
                 PFolderMgmtFed f = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                 ddo.setDatastore(this);
            f.removeFolder(ddo);
                 // Federated folders are removed here at once and are not added to any backend
                 // group.
                 addToList = 0;
	    }
      else
      {
        dkSchemaMapping schemaObj = null;
        dkSchemaMapping sObj = null;
                // The object type must hold three parts separated by ';': mapped datastore,
                // server, table. For example, "M1;SRV;T1" gives M1, SRV and T1. If any part is
                // missing or empty, message 400 is raised.
                StringTokenizer st = new StringTokenizer(objType,String.valueOf(';'));
                String mdatastoreName="";
                if( st.hasMoreTokens() )
                	  mdatastoreName = st.nextToken();
        String bsName ="";
        if( st.hasMoreTokens() )
          bsName = st.nextToken();
        tableName= "";
        if( st.hasMoreTokens() )
                    tableName  = st.nextToken();
                if (mdatastoreName.equals("") ||
                    bsName.equals("") ||
                    tableName.equals(""))
        {
                  throw new DKUsageError(DKMessage.getMessage(400)+objType,
                                       400);
            }
              
              // The server part of the object type must match the PID's datastore name exactly,
              // and the match is case-sensitive.
              if (!sName.equals(bsName))
        {
                throw new DKUsageError(DKMessage.getMessage(388)+":"+
                                       sName+"<->"+bsName,388);                             
            }
              boolean foundserver=true;
             
                // _beSMap is static, so all instances share it. It maps server name to a table
                // that maps object type to schema mapping. A new per-server table is stored only
                // when this datastore is cached. Otherwise the mapping built below is used for
                // this call and then dropped.
                Hashtable schemaTable = (Hashtable)_beSMap.get(sName);
                if(schemaTable == null)
          {            	
                schemaTable = new Hashtable();
                foundserver=false;            
                }

            if (!schemaTable.isEmpty())           
              schemaObj = (dkSchemaMapping)schemaTable.get(objType);                      
            if (schemaObj == null)
            {
              sObj = new DKSchemaMappingFed(this);
                sObj.setMappedEntityName(mdatastoreName);
                sObj.setServerName(bsName);
                sObj.setEntityName(tableName);             
                sObj.retrieve();                   
                schemaTable.put(objType, sObj);               
                // Only a server that was missing is registered here. When the server table already
                // existed, the put above has added the mapping to it.
                if( this.isCached() && !foundserver)
              synchronized(_beSMap)
            {

                    _beSMap.put(sName,schemaTable);
                  }
              }    

          
            else 
          {
                  sObj = schemaObj;
            }
              
        boolean needPutCache = false;
              // A PID with an empty datastore type takes its type from the server name. The
              // connection pool key is the type followed by the server name, so the type must be
              // known before the lookup.
              if( dType.equals("") )
                  dType = _lookUpServerType(sName);
                            
              ds = datastoreByServerName(dType, sName);
              if( ds == null )
              {
                  ds = _allocateDatastore(dType, sName);
                  needPutCache = true;
          }
              ds.registerMapping(new DKNVPair("SCHEMA", sObj));
              if (!ds.isConnected() ) 
            {
                DKUserMapDataFed mapData = null;
                String mapUid = "";
                try {
                  // The federated user's name and memorized password are the default. A native
                  // user mapped for this server replaces both.
                  mapUid = _user_name;
                  String mapPw = _memorizedPw;
                  mapData = _getNativeUserData(sName);
                  // Prefer the native user mapped for this server when there is one.
                  if (mapData != null) {
                    mapUid = mapData.getMapUserName();
                    mapPw = mapData.getMapPassword();
                  }
                  String beCStr = _lookUpConnectString(sName);
                  if (beCStr == null)
                  {
                    beCStr = "";
                  }
                  if (_loggerDebug) { _logger.debug("DKDatastoreFed::deleteObjects - "+
                                        "Before BE connect()  dsname: "+sName+" beUID: "
                                        +mapUid+" beConnStr: "+beCStr+" beds: "+ds+" userMap: "+mapData+" "+this); }
                  ds.connect(sName, mapUid, mapPw, beCStr);
                  if (_loggerDebug) { _logger.debug("DKDatastoreFed::deleteObjects - "+
                                        "After BE connect()  dsname: "+sName+" beds: "+ds+" "+this); }              
                  
                } catch (DKLogonFailure e) {
                    // Only a datastore allocated in this call is destroyed. One taken from the
                    // pool stays there, still unconnected.
                    if (needPutCache) {
            ds.destroy();
                      ds = null;
                            }
                    String errMsg = e.getMessage();
                    // The server and user tag is added only once, so a failure that comes back
                    // through nested federation does not repeat it.
                    if (errMsg.indexOf("[SERVER=") < 0) {
                      errMsg += "[SERVER="+sName+":USERID="+mapUid+"]";
                    }
                    throw new DKLogonFailure( errMsg, e.getErrorId(), 
                                            sName, e.errorCode(), sName,mapUid);
                } catch (Exception e) {
                    if (needPutCache) {
                      ds.destroy();
                      ds = null;
                            }

                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));                  
            throw e;
                }
              }
        // A newly allocated datastore is pooled only after it has connected, so a failed connect
        // never leaves an entry in the pool.
        if (needPutCache ) { 
        _registerAllMappingsForServer(ds); 
                putDSToFreePool(_dsConnection, dType+sName, ds);        
              }
			  
      }
    }                 
    // Objects are grouped by the identity of their backend datastore, not by name, so each pooled
    // connection gets one group. Five objects on servers A, B, A, C, B give three groups: A with
    // 2, B with 2, C with 1. Groups keep the order in which their server first appears.
    if (addToList == 1 && ds != null) {                           
    	if (nbrDS == 0)
        	{
    	  nbrDS++;
    	  pidSets[nbrDS-1] =  new DKSequentialCollection();
    	  pidSets[nbrDS-1].addElement(ddoObj);
    	  dsList[0] = ds;            
    	}
        	else 
    	{
    	  int found = 0;
    	  for(i=0; found==0 && i<nbrDS; i++) 
        	{
    	    if (ds == dsList[i]) 
          	{
    	      found = 1;
    	      pidSets[i].addElement(ddoObj);
    	    }
        	}
    	  if (found == 0) 
        	{
    	    nbrDS++;
    	    pidSets[nbrDS-1] =  new DKSequentialCollection();
    	    pidSets[nbrDS-1].addElement(ddoObj);
    	    dsList[nbrDS-1] = ds;            
    	  }
    	}
    }
  }    
  // Each backend gets one deleteObjects call with its whole group. If one call throws, the groups
  // after it are not deleted.
  for(i=0; i<nbrDS; i++) 
  {
    dsList[i].deleteObjects(pidSets[i], deleteParameters);
    pidSets[i] = null;
    dsList[i] = null;
  }
   pidSets = null;
   ds = null;
   iter = null;
   pid = null;
   ddo = null;
   if (_loggerEntryExit) {
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);
   }
 }

 
	/**
	* Retrieves the attributes and resources of a data object from the
	* backend datastore named in its persistent identifier.
	* 
	* @param ddo is the data object to retrieve
	* @exception DKUsageError if a usage error occurs.
	* @exception RemoteException if a general RMI exception occurs.
	* @exception Exception if a general exception occurs.
	*/
 public void retrieveObject( dkDataObject ddo ) 
   throws DKException, RemoteException, Exception
 {
  if (_loggerEntryExit) {
    _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) "+this);
  }
  if( ddo == null )
    throw new DKUsageError(
      DKMessage.getMessage(385),
      385);

  // get the dkDatastore pointer first
  dkDatastore ds = null;

  DKDDO ddoObject = null;
  // whether the backend datastore is set on the DDO after the retrieve
  boolean setBackendDatastore = true;
    
  short type = ddo.protocol();

  if ((type == 5) && (ddo instanceof DKDDO))
    {
      ddoObject = (DKDDO)ddo;
      ds = ddoObject.getDatastore();

      String dType ="";
      if( ds != null)
        dType = ds.datastoreType();

      // A DDO already bound to a backend datastore retrieves itself and skips the PID lookup. This
      // is the binding that the end of this method sets.
      if (ds != null && dType != "Fed")
        {
          ddoObject.retrieve();
          if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
          }
          return;
        }
      
      ddoObject.setDatastore(null);
    } else if ((type == 1) && (ddo instanceof DKDDOBase))
    {
      // Protocol 1 objects are not DDOs, so ddoObject stays null and no datastore is bound after
      // the retrieve.
      setBackendDatastore = false;
    }
  else if ((type == 13) && (ddo instanceof dkResource)){
      ddoObject = (DKDDO)ddo;
      ds = ddoObject.getDatastore();
      
      String dType ="";
      if( ds != null)
        dType = ds.datastoreType();
      
      if (ds != null && dType != "Fed")
        {
          ddoObject.retrieve();
          if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
          }
          return;
        }
      
      ddoObject.setDatastore(null);
    

  }  else
    throw new DKUsageError(DKMessage.getMessage(386)+": "+type,
      386);
    
    DKDDOBase tObj = (DKDDOBase) ddo;
    DKPid pid = tObj.getPidObject();
    String dType = pid.getDatastoreType();
    String sName = pid.getDatastoreName();
    String objType = pid.getObjectType();
                
    if (sName.equals(""))
    {
      throw new DKUsageError(
        DKMessage.getMessage(474),
        474);                    
    } else if (objType.equals("")) {
      throw new DKUsageError(
        DKMessage.getMessage(389),
        389);
    } 
  
    // Federated objects are folders, and they are read through the folder extension with the DDO
    // bound to this datastore.
    if (dType.equalsIgnoreCase("Fed"))
    {
      PFolderMgmtFed f = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
      ddoObject.setDatastore(this);
      f.retrieveFolder(ddoObject);
      if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
      }
      return ;
  } else {
    
    dkSchemaMapping schemaObj = null;
    dkSchemaMapping sObj = null;
    StringTokenizer st = new StringTokenizer(objType,String.valueOf(';'));
    String mdatastoreName="";
    if( st.hasMoreTokens() )
      mdatastoreName = st.nextToken();
    String bsName ="";
    if( st.hasMoreTokens() )
      bsName = st.nextToken();
    String tableName= "";
    if( st.hasMoreTokens() )
      tableName  = st.nextToken();
    if (mdatastoreName.equals("") ||
      bsName.equals("") ||
      tableName.equals(""))
      throw new DKUsageError(DKMessage.getMessage(400)+objType,
        400);
  
    if (!sName.equals(bsName))
    { 
      throw new DKUsageError(DKMessage.getMessage(388)+":"+
        sName+"<->"+bsName,388);                
    } 
  
    boolean foundserver=true;

    Hashtable schemaTable = (Hashtable)_beSMap.get(sName);
    if(schemaTable == null)
    {    	
      schemaTable = new Hashtable();
      foundserver=false;            
    } 

    if (!schemaTable.isEmpty()) {           
      schemaObj = (dkSchemaMapping)schemaTable.get(objType);
    }
                        
    if (schemaObj == null)
    {
      sObj = new DKSchemaMappingFed(this);
      sObj.setMappedEntityName(mdatastoreName);
      sObj.setServerName(bsName);
      sObj.setEntityName(tableName);             
      sObj.retrieve();                   
      schemaTable.put(objType, sObj);             
      if( this.isCached() && !foundserver)
      {
        synchronized(_beSMap)
        {            	
        _beSMap.put(sName,schemaTable);
      }
      }
    }    

    else 
    {
      sObj = schemaObj     ;
    }
  
    boolean needPutCache = false;
    if( dType.equals("") )
      dType = _lookUpServerType(sName);

    // try to get the datastore object from cache first
    ds = datastoreByServerName(dType, sName);

    if(ds == null )
    {
      ds = _allocateDatastore(dType, sName);
      needPutCache = true;
    }

    // The schema mapping is registered before connecting, so even an existing pooled datastore
    // receives the mapping for this object type.
    ds.registerMapping(new DKNVPair("SCHEMA", sObj));
    if (!ds.isConnected()) { 

      DKUserMapDataFed mapData = null;
      String mapUid = "";
      try {
        mapUid = _user_name;
        String mapPw = _memorizedPw;
        mapData = _getNativeUserData(sName);
        if (mapData != null) {
          mapUid = mapData.getMapUserName();
          mapPw = mapData.getMapPassword();
        }              
        String beCStr = _lookUpConnectString(sName);
        if (beCStr == null)
        {
          beCStr = "";
        }
        if (_loggerDebug) { _logger.debug("DKDatastoreFed::retrieveObject - "+
          "Before BE connect()  dsname: "+sName+" beUID: "
          +mapUid+" beConnStr: "+beCStr+" beds: "+ds+" userMap: "+mapData+" "+this); }
        ds.connect(sName, mapUid, mapPw, beCStr);
        if (_loggerDebug) { _logger.debug("DKDatastoreFed::retrieveObject - "+
          "After BE connect()  dsname: "+sName+" beds: "+ds+" "+this); }              
      } catch (DKLogonFailure e) {
        if (needPutCache) {
          ds.destroy();
          ds = null;

        }
        String errMsg = e.getMessage();
        if (errMsg.indexOf("[SERVER=") < 0) {
          errMsg += "[SERVER="+sName+":USERID="+mapUid+"]";
        }
        throw new DKLogonFailure( errMsg, e.getErrorId()
                                  , sName, e.errorCode(), sName,mapUid);
      } catch (Exception e) {
        if (needPutCache) {
          ds.destroy();
          ds = null;

        }
        throw e;
      }
    }
    if (needPutCache ) {
      _registerAllMappingsForServer(ds); 
      putDSToFreePool(_dsConnection, dType+sName, ds);
    }
    // After a successful backend retrieve, the DDO is bound to the backend. Later calls on it then
    // take the direct path above.
    ds.retrieveObject( tObj );
    if (setBackendDatastore) {
      ddoObject.setDatastore(ds);
    }
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
    }
    }
       
  }
 
}
