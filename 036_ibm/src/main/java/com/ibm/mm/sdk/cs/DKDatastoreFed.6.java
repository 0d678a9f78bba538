package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The DKDatastoreFed class provides the federated datastore capability.
 * 
 * It creates federated queries, lists the registered data servers and adds
 * objects either locally or to a backend datastore chosen by the object's PID.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed,
                                                                  DKMessageIdFed,
                                                                  dkFederation 
{
  private dkDatastore _server = null;
  private com.ibm.mm.sdk.client.DKDatastoreFed _client = null;
  
  private String _user_name = "";
  
  // List of dkDatastore connections
  private Hashtable _dsConnection = new Hashtable();
  /**
   * Shared by every instance of this class. It maps a server name to a Hashtable of schema
   * mappings keyed by the full item type string.
   */
  private static Hashtable _beSMap = new Hashtable();

  /**
   * Used as the backend password when no user mapping exists for the target server.
   */
  private String _memorizedPw = "";
  
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false ;
  private boolean _loggerEntryExit = false ;
  	
  /**
   * Creates a federated query based on a query expression.
   * 
   * @param expArgs a query expression string
   * @param options query options.
   * @param params query parameters
   * @return dkQuery (Created query object)
   */
  public dkQuery createQuery(
                           String expArgs, // a query expression string
                           short options, // query options.
                           DKNVPair params[]
                             // query parameters
                          )
    throws DKException, RemoteException, Exception 
  {
    dkQuery dkQuery = null;

    if (expArgs == null) {
      // 303 - query string is null
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    dkQuery = new DKFederatedQuery( this, expArgs );
    
    return dkQuery;
  } // createQuery(String, short, DKNVPair[])

  /**
   * Creates a federated query based on a query expression tree.
   * 
   * @param expTree a query predicate tree.
   * @return dkQuery (Created query object)
   */
  public dkQuery createQuery(
                           DKCQExpr expTree
                          )
    throws DKException, RemoteException, Exception 
  {
    dkQuery dkQuery = null;

    if (expTree == null) {
      // 303 - query expression is null
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    dkQuery = new DKFederatedQuery( this, expTree );
    
    return dkQuery;
  } // createQuery(DKCQExpr)

  /**
   * Same as listDataSources().
   */
  public Object listServers()
    throws DKException, RemoteException, Exception 
  {
    return listDataSources();
  }

  /**
   * Gets a list of data servers, represented by dkServerDef objects, 
   * each set to refer to this datastore.
   * 
   * @return A collection of server definition objects.
   */
  public dkCollection listDataSources()
    throws DKException, RemoteException, Exception 
  {
    dkIterator iter = null ;
    dkServerDef sd = null ;
    dkCollection cltn = null ;
    
    // A server-side datastore takes precedence; the client is used only when _server is null.
    if ( _server != null )
    {
      cltn = _server.listDataSources() ;
    }
    else 
    {
      cltn = _client.listDataSources() ;
    }
    // Each server definition is pointed back at this federated datastore, whichever side produced
    // the list.
    for( iter = cltn.createIterator(); iter.more(); )
    {
      sd = (dkServerDef)iter.next();
      sd.setDatastore( this );
    }
    return cltn;
  }//end listDataSources

  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
    if ( _server != null ) {
      return _server.listDataSourceNames();
    }
    else {
      return _client.listDataSourceNames();
    }
  }
  
  /**
   * Adds a data object. The PID of the object controls the server to be 
   * used for the operation:
   *   If the PID represents 'Fed' the object is added locally as a folder.
   *   Otherwise it must be a remote server - identified by name and type -
   *   whose datastore is looked up or allocated and connected, and the object
   *   is added there.
   * 
   * @param dataObject The data object to be added to the data store.
   */
  public void addObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception 
  {
    if( _loggerEntryExit )
      _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject) "+this );

    // Check input parameter
    if( dataObject==null ) {
      // 385 - dataObject is null
      throw new DKUsageError( DKMessage.getMessage(385), 385 );
    }

    // Assume we own the object unless we see something special we won't own it
    boolean doOwn = true;

    dkDatastore ds = null;
    DKDDO obj = null;
    
    // Branch by supported protocols
    short oid = dataObject.protocol();
    String dstype = "";

    // An object already bound to a datastore other than the federated one is added through that
    // datastore, and PID routing is skipped.
    if( oid==5 && dataObject instanceof DKDDO ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();
      if( ds != null )
        dstype = ds.datastoreType();
      if( ds!=null && dstype!="Fed" ) // it exists and it's not local
      {
        obj.add();
        if( _loggerEntryExit )
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
        return;
      }
      // The old binding is cleared so the datastore is chosen from the PID below, and set again
      // after a successful add.
      obj.setDatastore(null); // break any existing relation
    }

    else if( oid==1 && dataObject instanceof DKDDOBase ) {
      // Such objects are routed by PID but are not bound to the backend datastore after the add.
      doOwn = false; // We will not take ownership of any other protocol object
    }

    else if( oid == 13 && dataObject instanceof dkResource ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();

      if( ds != null ) {
        dstype = ds.datastoreType();
      }

      if( ds != null && dstype != "Fed" ) { // it exists and it's not local
        obj.add();
        if( _loggerEntryExit ) {
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) " + this );
        }
        return;
      }

      obj.setDatastore(null); // break any existing relation
    }

    else { // unknown protocol
      // 386 - unknown protocol
      throw new DKUsageError( DKMessage.getMessage(386) + ": " + oid, 386 );
    }

    // From here on, routing depends only on the PID: datastore type, datastore name and object
    // type.
    DKDDOBase obj2 = (DKDDOBase) dataObject;
    // Get expected PidObject values
    DKPid objPid = obj2.getPidObject();
    String dsType = objPid.getDatastoreType();
    String dsName = objPid.getDatastoreName();
    String iType  = objPid.getObjectType();

    // Check for required object properties
    if( dsName.equals("") ) {
      // 474 - datastore name not specified
      throw new DKUsageError( DKMessage.getMessage(474), 474 );
    }
    if( iType.equals("") ) {
      // 389 - item type name not specified
      throw new DKUsageError( DKMessage.getMessage(389), 389 );
    }

    //---------------------------------------------------------------------
    // If the dsType is "Fed", this datastore does a local add, else it
    // defers to a connected remote datastore.
    //---------------------------------------------------------------------
    if( dsType.equalsIgnoreCase("Fed") ) {
      // Local add operation
      PFolderMgmtFed pfmf = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
      // need to assign object to this datastore
      obj.setDatastore(this);
      // Local adds go through the folder extension, not through a backend datastore.
      pfmf.addFolder( obj );

      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
      return;
    }
    else { // Remote datastore
      // Access needed schema mapping
      dkSchemaMapping sm = null;
      // The item type must hold three ';'-separated parts. For example, "A;srv1;B" gives entity
      // "A", server "srv1" and remote entity "B". Empty parts are skipped, so "A;;srv1;B" gives
      // the same result. Parts after the third are ignored.
      StringTokenizer st = new StringTokenizer(iType,String.valueOf(';'));
      String entity = (st.hasMoreTokens())? st.nextToken() : "";
      String servName = (st.hasMoreTokens())? st.nextToken() : "";
      String remoteObj = (st.hasMoreTokens())? st.nextToken() : "";

      if ((entity.equals(""))||(servName.equals(""))||(remoteObj.equals(""))) {
        // Not really full mapping filled
        // 400 - invalid entity map for item type
        throw new DKUsageError(DKMessage.getMessage(400)+iType,400);
      }

      // The server named inside the item type must equal the PID's datastore name, case included.
      if (!dsName.equals(servName)) {
        // 388 - PID information inconsistent
        throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+servName,388);
      }

      // Look up the schema mapping
      Hashtable sMap = (Hashtable) _beSMap.get( dsName );
      // A mapping retrieved on a cache miss is put into sMap. If sMap came from _beSMap, that also
      // updates the shared cache.
      boolean sMapInCache = true;
      if( sMap == null ) {
        sMap = new Hashtable();
        sMapInCache = false;
      }
      if( sMap.isEmpty() == false ) {
        sm = (dkSchemaMapping) sMap.get( iType );
      }
      if( sm == null ) {
        sm = new DKSchemaMappingFed(this);
        sm.setMappedEntityName( entity );
        sm.setServerName( servName );
        sm.setEntityName( remoteObj );
        sm.retrieve();
        sMap.put( iType, sm );
      }
      // A new per-server table is published only when caching is on. Otherwise it is dropped after
      // this call, and the mapping is retrieved again next time.
      if( isCached() ) {
        if( sMapInCache == false ) {
          synchronized( _beSMap ) {
            _beSMap.put( dsName, sMap );
          }
        }
      }

      // Access remote data store using servername and data store type
      boolean newConnect = false;
      // An empty datastore type is resolved from the server name before the pool lookup.
      if (dsType.equals("")) {
        dsType = _lookUpServerType( dsName );
      }
      ds = datastoreByServerName( dsType,dsName );
      if ( ds==null ) {
        // Allocate a new dkDatastore of requested type
        ds = _allocateDatastore( dsType, dsName );
        // Marks a datastore created by this call. Only such a datastore is destroyed on a connect
        // failure and added to the pool.
        newConnect = true;
      }

      // Register schema mapping for item type
      ds.registerMapping( new DKNVPair( "SCHEMA", sm ) ); 

      // Connect
      if( ds.isConnected() == false ) {
        // Backend credentials default to the federated user's and are replaced by the mapped user
        // when one exists for this server.
        String beuid = "";
        String bepw = "";
        DKUserMapDataFed dkUserMapData = null;

        try {
          // default to the federated user's credentials
          beuid = _user_name;
          bepw = _memorizedPw;
              
          // look up the mapped backend user
          dkUserMapData = _getNativeUserData( dsName );
          // if we found data then we can use it
          if( dkUserMapData != null ) {
            beuid = dkUserMapData.getMapUserName();
            bepw = dkUserMapData.getMapPassword();
          }

          String becs = _lookUpConnectString( dsName );
          if( becs == null ) {
            becs = "";
          }

          if( _loggerDebug ) {
            // The debug line shows the user and connect string but not the password.
            _logger.debug( "DKDatastoreFed::addObject - Before BE connect() "+
                           " dsname: "+dsName+
                           " beUID: " + beuid +
                           " beConnStr: "+ becs +
                           " beds: " + ds +
                           " userMap: " + dkUserMapData +
                           " " + this);
          }

          ds.connect( dsName, beuid, bepw, becs );

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - After BE connect() "+
                           " dsname: "+dsName+
                           " beds: " + ds +
                           " " + this);
          }
        }
        catch ( DKLogonFailure e ) {
          // A pooled datastore that failed to connect is left in place. Only one allocated in this
          // call is destroyed.
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          String msg = e.getMessage();

          // If error message contains server information, don't add it again
          if( msg.indexOf("[SERVER=") < 0 ) {
            msg = msg+ "[SERVER=" + dsName+":USERID="+beuid+"]";
          }
          throw new DKLogonFailure(msg, e.getErrorId()
                                   , dsName, e.errorCode(), dsName
                                   , beuid ) ;
        }
        catch ( Exception e ) {
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          
          DKLogAccessor.getInstance().error
              (PDKLogUtil.format_msg_exception(e));
              
          throw e;
        }
      
      }
      // Reached only after a successful connect. A new datastore gets all known mappings and is
      // pooled under type + name, e.g. type "X" and name "srv1" give key "Xsrv1".
      if (newConnect) {
        // Register all known mappings
        _registerAllMappingsForServer( ds );
        // insert dsConnection to dsPool
        putDSToFreePool( _dsConnection, (dsType + dsName), ds );
      }

      // Add remote object
      ds.addObject(obj2);
      // The object is bound to the backend datastore that stored it, so later operations on it go
      // there directly.
      if (doOwn) {
        obj.setDatastore(ds);
      }
      
      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
      return;
    }
  } // end addObject(dkDataObject dataObject)

  /**
   * Adds a data object with the given add mode. The PID of the object controls
   * the server to be used for the operation:
   *   If the PID represents 'Fed' the object is added locally as a folder.
   *   Otherwise it must be a remote server - identified by name and type -
   *   whose datastore is looked up or allocated and connected, and the object
   *   is added there.
   * 
   * @param dataObject The data object to be added to the data store.
   * @param mode add mode passed on to the add of the object
   */
  public void addObject(dkDataObject dataObject,int mode)
    throws DKException, RemoteException, Exception 
  {
    if( _loggerEntryExit )
      _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,int) "+this );

    // Check input parameter
    if( dataObject==null ) {
      // 385 - dataObject is null
      throw new DKUsageError( DKMessage.getMessage(385), 385 );
    }

    // Assume we own the object unless we see something special we won't own it
    boolean doOwn = true;

    dkDatastore ds = null;
    DKDDO obj = null;
    
    // Branch by supported protocols
    short oid = dataObject.protocol();
    String dstype = "";

    // Same routing as addObject(dkDataObject), with mode passed to every add.
    if( oid==5 && dataObject instanceof DKDDO ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();
      if( ds != null )
        dstype = ds.datastoreType();
      // An object already bound to a datastore other than the federated one is added there with
      // the given mode.
      if( ds!=null && dstype!="Fed" ) // it exists and it's not local
      {
        obj.add(mode);
        if( _loggerEntryExit )
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
        return;
      }
      // The old binding is cleared so the PID decides the target datastore.
      obj.setDatastore(null); // break any existing relation
    }

    else if( oid==1 && dataObject instanceof DKDDOBase ) {
      // Objects of this protocol are not bound to the backend datastore after the add.
      doOwn = false; // We will not take ownership of any other protocol object
    }

    else if( oid == 13 && dataObject instanceof dkResource ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();

      if( ds != null ) {
        dstype = ds.datastoreType();
      }

      if( ds != null && dstype != "Fed" ) { // it exists and it's not local
        obj.add( mode );
        if (_loggerEntryExit) {
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) " + this );
        }
        return;
      }

      obj.setDatastore(null); // break any existing relation
    }

    else { // unknown protocol
      // 386 - unknown protocol
      throw new DKUsageError( DKMessage.getMessage(386) + ": " + oid, 386 );
    }

    DKDDOBase obj2 = (DKDDOBase) dataObject;
    // Get expected PidObject values
    DKPid objPid = obj2.getPidObject();
    String dsType = objPid.getDatastoreType();
    String dsName = objPid.getDatastoreName();
    String iType  = objPid.getObjectType();

    // Check for required object properties
    if( dsName.equals("") ) {
      // 474 - datastore name not specified
      throw new DKUsageError( DKMessage.getMessage(474), 474 );
    }
    if( iType.equals("") ) {
      // 389 - item type name not specified
      throw new DKUsageError( DKMessage.getMessage(389), 389 );
    }

    //---------------------------------------------------------------------
    // If the dsType is "Fed", this datastore does a local add, else it
    // defers to a connected remote datastore.
    //---------------------------------------------------------------------
    if( dsType.equalsIgnoreCase("Fed") ) {
      // Local add operation
      PFolderMgmtFed pfmf = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
      // need to assign object to this datastore
      obj.setDatastore(this);
      // The local folder add does not receive mode.
      pfmf.addFolder( obj );

      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
      return;
    }
    else { // Remote datastore
      // Access needed schema mapping
      dkSchemaMapping sm = null;
      // Same three-part item type rule as in addObject(dkDataObject). "A;srv1;B" gives "A", "srv1"
      // and "B".
      StringTokenizer st = new StringTokenizer(iType,String.valueOf(';'));
      String entity = (st.hasMoreTokens())? st.nextToken() : "";
      String servName = (st.hasMoreTokens())? st.nextToken() : "";
      String remoteObj = (st.hasMoreTokens())? st.nextToken() : "";

      if ((entity.equals(""))||(servName.equals(""))||(remoteObj.equals(""))) {
        // Not really full mapping filled
        // 400 - invalid entity map for item type
        throw new DKUsageError(DKMessage.getMessage(400)+iType,400);
      }

      if (!dsName.equals(servName)) {
        // 388 - PID information inconsistent
        throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+servName,388);
      }

      // Look up the schema mapping
      Hashtable sMap = (Hashtable) _beSMap.get( dsName );
      boolean sMapInCache = true;
      if( sMap == null ) {
        sMap = new Hashtable();
        sMapInCache = false;
      }
      if( sMap.isEmpty() == false ) {
        sm = (dkSchemaMapping) sMap.get( iType );
      }
      if( sm == null ) {
        sm = new DKSchemaMappingFed(this);
        sm.setMappedEntityName( entity );
        sm.setServerName( servName );
        sm.setEntityName( remoteObj );
        sm.retrieve();
        sMap.put( iType, sm );
      }
      // A new per-server table becomes shared only when caching is on.
      if( isCached() ) {
        if( sMapInCache == false ) {
          synchronized( _beSMap ) {
            _beSMap.put( dsName, sMap );
          }
        }
      }

      // Access remote data store using servername and data store type
      boolean newConnect = false;
      // An empty type is resolved from the server name before the pool key is built.
      if (dsType.equals("")) {
        dsType = _lookUpServerType( dsName );
      }
      ds = datastoreByServerName( dsType,dsName );
      if ( ds==null ) {
        // Allocate a new dkDatastore of requested type
        ds = _allocateDatastore( dsType, dsName );
        // Only a datastore created here is destroyed on failure or added to the pool.
        newConnect = true;
      }

      // Register schema mapping for item type
      ds.registerMapping( new DKNVPair( "SCHEMA", sm ) ); 

      // Connect
      if( ds.isConnected() == false ) {
        String beuid = "";
        String bepw = "";
        DKUserMapDataFed dkUserMapData = null;

        try {
          // default to the federated user's credentials
          beuid = _user_name;
          bepw = _memorizedPw;
          // look up the mapped backend user
          dkUserMapData = _getNativeUserData( dsName );
          // if we found data then we can use it
          if( dkUserMapData != null ) {
            beuid = dkUserMapData.getMapUserName();
            bepw = dkUserMapData.getMapPassword();
          }

          String becs = _lookUpConnectString( dsName );
          if( becs == null ) {
            becs = "";
          }

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - Before BE connect() "+
                           " dsname: "+dsName+
                           " beUID: " + beuid +
                           " beConnStr: "+ becs +
                           " beds: " + ds +
                           " userMap: " + dkUserMapData +
                           " " + this);
          }

          ds.connect( dsName, beuid, bepw, becs );

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - After BE connect() "+
                           " dsname: "+dsName+
                           " beds: " + ds +
                           " " + this);
          }
        }
        catch ( DKLogonFailure e ) {
          // A pooled datastore that failed to connect is kept, not destroyed.
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          String msg = e.getMessage();
          
          // If error message contains server information, don't add it again
          if( msg.indexOf("[SERVER=") < 0 ) {
            msg = msg+ "[SERVER=" + dsName+":USERID="+beuid+"]";
          }

          throw new DKLogonFailure(msg, e.getErrorId()
                                   , dsName, e.errorCode(), dsName
                                   , beuid ) ;
        }
        catch ( Exception e ) {
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          
          DKLogAccessor.getInstance().error
              (PDKLogUtil.format_msg_exception(e));
              
          throw e;
        }
      }
      // Mappings are registered and the datastore is pooled only after a successful connect.
      if (newConnect) {
        // Register all known mappings
        _registerAllMappingsForServer( ds );
        // insert dsConnection to dsPool
        putDSToFreePool( _dsConnection, (dsType + dsName), ds );
      }

      // Add remote object
      ds.addObject(obj2,mode);
      // The object is bound to the backend datastore that stored it.
      if (doOwn) {
        obj.setDatastore(ds);
      }
      
      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
      return;

    }
  } // end addObject(dkDataObject dataObject,int mode)

}
