package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDL;

import java.rmi.RemoteException;

/**
 * This class implements the remote dkRemoteDatastoreDL interface.
 *
 */
public class DKRemoteDatastoreImpDL extends 
      dkRemoteAbstractDatastore
      implements dkRemoteDatastoreDL, DKConstantDL
{
   /**
    * The wrapped local datastore that every method here delegates to. Each constructor sets it and
    * destroy sets it to null, after which any delegating call throws NullPointerException.
    */
   private DKDatastoreDL _dsdl = null;
   /**
    * Single remote cursor object shared by all execute calls on this datastore. It stays null
    * until the first execute and is set back to null by destroy.
    */
   private dkRemoteRSCursor _rrsc = null;

   /**
    * Constructor.
    *
    * @exception DKException
    */
   public DKRemoteDatastoreImpDL()
      throws DKException, java.rmi.RemoteException, Exception
   {
      System.out.println("------- remote DS DL is created -----------");
      _dsdl = new DKDatastoreDL();
      // Hands the same instance to the base class, so the base class and _dsdl refer to one
      // datastore.
      setInternalDatastore(_dsdl);
   }

   /**
    * Constructor.
    * 
    * @param datastoreName
    * @exception DKException
    */
   public DKRemoteDatastoreImpDL(String datastoreName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      System.out.println("------- remote DS DL is created -----------");
      _dsdl = new DKDatastoreDL(datastoreName);
      // Hands the same instance to the base class, so the base class and _dsdl refer to one
      // datastore.
      setInternalDatastore(_dsdl);
   }

   /**
    * Connects to a content server.
    * <p>
    * @param dataSourceName name of datasource (database).
    * @param uid user ID.
    * @param password user password.
    * @param pSide connect string.
    * @exception DKException
    */
   public synchronized void connect(
      String dataSourceName,
      String uid,
      String password,
      String pSide) 
      throws DKException, java.rmi.RemoteException, Exception
   {
      System.out.println("------- remote DS DL connect ---------------");
      // connect and disconnect are synchronized on this object, so they never overlap each other.
      // The other methods take no such lock.
      _dsdl.connect(dataSourceName, uid, password, pSide);
   }

   /**
    * Disconnects from the content server.
    *
    * @exception DKException
    */
   public synchronized void disconnect() 
      throws DKException, java.rmi.RemoteException, Exception
   {
      System.out.println("------- remote DS DL disconnect ---------------");
      _dsdl.disconnect();
   }

   /**
    * Gets an datastore option.
    *
    * @param optionId Datastore option identifier.
    * @return Object which represents the current setting of a Datastore option.
    * @exception DKException
    */
   public Object getOption(int optionId)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.getOption(optionId);
   }

   /**
    * Sets an datastore option.
    *
    * @param optionId Datastore option identifier.
    * @param value Value of a Datastore option.
    * @exception DKException
    */
   public void setOption(int optionId, Object value)
      throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.setOption(optionId, value);
   }

   /**
    * Evaluates an query statement.
    *
    * @param stmt String which represents query statement.
    * @param lang Language of the evaluation of the query statement.
    * @param params Parameters.
    * @exception DKException
    */
   public Object evaluate(String stmt, short lang, DKNVPair params[])
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.evaluate(stmt, lang, params);
   }

   /**
    * Evaluates a dkQuery object.
    *
    * @param query dkQuery object.
    * @return the Object.
    * @exception DKException
    */
   public Object evaluate(dkQuery query)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Binds the query to the wrapped datastore before evaluating, so it runs against this
      // datastore and not whatever datastore the query held before.
      query.setDatastore(_dsdl);
      return _dsdl.evaluate(query);
   }

   /**
    * Evaluates a CQ expression.
    *
    * @param expr CQ expression.
    * @return Object which represents this CQ expression.
    * @exception DKException
    */
   public Object evaluate(DKCQExpr expr)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.evaluate(expr);
   }

   /**
    * Executes an query statement.
    *
    * @param stmt String which represents a query statement.
    * @param lang Language of a query statement.
    * @param params Parameters.
    * @param cursorId Cursor Identifier.
    * @return the remote result set cursor.
    * @exception DKException
    */
   public dkRemoteRSCursor execute(
         String stmt, short lang, DKNVPair params[], int cursorId)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The local cursor is produced first. If execute throws, the shared remote cursor object is
      // neither created nor changed.
      dkResultSetCursor rsc = _dsdl.execute(stmt, lang, params);
      // The remote cursor object is created lazily on the first execute of any kind and reused by
      // all three execute overloads.
      synchronized (this)
      {
      if ( _rrsc == null )
      {
         _rrsc = new DKRemoteResultSetCursorImpDL();
      }
      }
      // Registers this cursor with the shared object under the caller's cursorId. Every execute
      // returns the same object, so callers tell their cursors apart only by that id.
      _rrsc.addRemoveCursor( cursorId, rsc, 0 );
      return _rrsc; 
   }

   /**
    * Executes a dkQuery statement.
    * @param query dkQuery object.
    * @param cursorId Cursor Identifier.
    * @return the remote result set cursor.
    * @exception DKException
    */
   public dkRemoteRSCursor execute(dkQuery query, int cursorId)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Binds the query to the wrapped datastore before executing, as in evaluate(dkQuery).
      query.setDatastore(_dsdl);
      dkResultSetCursor rsc = _dsdl.execute(query);
      synchronized (this)
      {
      if ( _rrsc == null )
      {
         _rrsc = new DKRemoteResultSetCursorImpDL();
      }
      }
      _rrsc.addRemoveCursor( cursorId, rsc, 0 );
      return _rrsc; 
   }

   /**
    * Executes a CQ expression.
    * @param expr CQ expression.
    * @param cursorId Cursor Identifier.
    * @return the remote result set cursor.
    * @exception DKException
    */
   public dkRemoteRSCursor execute(DKCQExpr expr, int cursorId)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkResultSetCursor rsc = _dsdl.execute(expr);
      synchronized (this)
      {
      if ( _rrsc == null )
      {
         _rrsc = new DKRemoteResultSetCursorImpDL();
      }
      }
      _rrsc.addRemoveCursor( cursorId, rsc, 0 );
      return _rrsc; 
   }

   /**
    * Executes a query with callback specified.
    * @param query dkQuery query object.
    * @param callback dkCallback callback object.
    * @exception DKException
    */
   public void executeWithCallback(
      dkQuery query,
      dkCallback callback) 
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Binds the query to the wrapped datastore before the callback run starts.
      query.setDatastore(_dsdl);
      _dsdl.executeWithCallback(query, callback);
   }

   /**
    * Executes a query statement with callback specified.
    * @param stmt String which is a query statement.
    * @param lang Language of the query statement.
    * @param params Parameters.
    * @param callback dkCallback object.
    * @exception DKException
    */
   public void executeWithCallback( String stmt, short lang, DKNVPair[] params, dkCallback callback)
         throws DKException, java.rmi.RemoteException, Exception
   {
   }

   /**
    * Executes a CQ expression with callback specified.
    * @param expr CQ expression.
    * @param callback dkCallback object.
    * @exception DKException
    */
   public void executeWithCallback(DKCQExpr expr, dkCallback callback)
      throws DKException, java.rmi.RemoteException, Exception
   {
   }

   /**
    * Creates query object.
    * @param stmt String which is a query statement.
    * @param lang Language of the query statement.
    * @param params Parameters.
    * @return dkQuery query object.
    * @exception DKException
    */
   public dkQuery createQuery( String stmt, short lang, DKNVPair[] params)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.createQuery( stmt, lang, params );
   }

   /**
    * Creates query object.
    * @param cqExpr CQ expression.
    * @return dkQuery query object.
    * @exception DKException
    */
   public dkQuery createQuery( DKCQExpr cqExpr )
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.createQuery( cqExpr );
   }

   /**
    * Adds a data Object to a Content Server.
    * @param object Data object.
    * @return the data object.
    * @exception DKException
    */
   public dkDataObject addObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The argument must be a DKDDO. Any other dkDataObject fails here with ClassCastException
      // before the datastore is called.
      DKDDO ddo = (DKDDO) object;
      ddo.setDatastore(_dsdl);

      // Also binds the DDOs and XDOs held in this DDO's collections, so the whole tree refers to
      // this datastore before the add.
      setDDO(ddo);

      _dsdl.addObject(object);
      // Returns the same instance that was passed in, not a new object.
      return object;
   }

   /**
    * Deletes a data Object from the Content Server.
    * @param object Data object.
    * @exception DKException
    */
   public void deleteObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The argument must be a DKDDO, or the cast throws ClassCastException before the delete is
      // attempted.
      DKDDO ddo = (DKDDO) object;
      ddo.setDatastore(_dsdl);

      // Binds nested DDOs and XDOs as well, the same way addObject does.
      setDDO(ddo);

      _dsdl.deleteObject(object);
   }

   /**
    * Retrieves the metadata stored in the Content Server.
    * @param object Data object.
    * @exception DKException
    */
   public dkDataObject retrieveObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The argument must be a DKDDO, or the cast throws ClassCastException before the retrieve is
      // attempted.
      DKDDO ddo = (DKDDO) object;
      ddo.setDatastore(_dsdl);

      setDDO(ddo);

      _dsdl.retrieveObject(object);
      // Returns the instance that was passed in, not a new object.
      return object;
   }

   /**
    * Updates the metadata stored in the Content Server. 
    * @param object Data object.
    * @exception DKException
    */
   public void updateObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The argument must be a DKDDO, or the cast throws ClassCastException before the update is
      // attempted.
      DKDDO ddo = (DKDDO) object;
      ddo.setDatastore(_dsdl);

      setDDO(ddo);

      _dsdl.updateObject(object);
   }

   /**
    * Moves items from one folder to another one.
    * @param object Data object.
    * @param folder The folder item to which the data is moved.
    * @exception DKException
    */
   public dkDataObject moveObject(dkDataObject object, String folder)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The argument must be a DKDDO, or the cast throws ClassCastException before the move is
      // attempted.
      DKDDO ddo = (DKDDO) object;
      ddo.setDatastore(_dsdl);

      setDDO(ddo);

      _dsdl.moveObject(object, folder);
      // Returns the instance that was passed in, not a new object.
      return object;
   }

   /**
    * Commits the current transaction to the Content Server.
    * @exception DKException
    */
   public void commit() throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.commit();
   }

   /**
    * Rollbacks the current transaction in the Content Server.
    * @exception DKException
    */
   public void rollback() throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.rollback();
   }

   /**
    * Retrieves datastore connection state.
    */
   public boolean isConnected() throws java.rmi.RemoteException, Exception
   {
      return _dsdl.isConnected();
   }

   /**
    * Retrieves datastore name.
    */
   public String datastoreName() throws java.rmi.RemoteException, Exception
   {
      return _dsdl.datastoreName();
   }

   /**
    * Retrieves datastore type.
    */
   public String datastoreType() throws java.rmi.RemoteException, Exception
   {
      return _dsdl.datastoreType();
   }

   /**
    * Retrieves database connection handle.
    */
   public DKHandle connection() throws java.rmi.RemoteException, Exception
   {
      return _dsdl.connection();
   }

   /**
    * Retrieves data source handle.
    */
   public DKHandle handle(String handleId)
      throws java.rmi.RemoteException, Exception
   {
      return _dsdl.handle(handleId);
   }

   /**
    * Retrieves user name.
    */
   public String userName() throws java.rmi.RemoteException, Exception
   {
      return _dsdl.userName();
   }

   /**
    * Lists names of all data sources.
    *
    * @return Contains the data source names.
    * @exception DKException
    */
   public dkCollection listDataSources()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listDataSources();
   }

   /**
    * Lists all names of all data sources.
    *
    * @return Contains the data source name.
    * @exception DKException
    */
   public String[] listDataSourceNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listDataSourceNames();
   }

   /**
    * Lists names of all servers.
    *
    * @return Contains the server names.
    * @exception DKException
    */
   public Object listServers()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listServers();
   }

   /**
    * Lists names of all schemas.
    *
    * @return The names of all schemas.
    * @exception DKException
    */
   public Object listSchema()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listSchema();
   }

   /**
    * Lists names of all schema attributes.
    *
    * @param schemaName The name of a schema.
    * @return The names of all schema attributes.
    * @exception DKException
    */
   public Object listSchemaAttributes(String schemaName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listSchemaAttributes(schemaName);
   }

   /**
    * Lists all entities from the data source connected.
    *
    * @return Contains the entities for the data source.
    * @exception DKException
    */
   public dkCollection listEntities()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listEntities();
   }

   /**
    * Lists all entity names from the data source connected.
    *
    * @return Contains the entity names for the data source.
    * @exception DKException
    */
   public String[] listEntityNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listEntityNames();
   }

   /**
    * Lists all attributes within a specific entity for the data source
    * connected.
    *
    * @param entityName Name of entity.
    * @return Contains the attributes for the data source.
    * @exception DKException
    */
   public dkCollection listEntityAttrs(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listEntityAttrs(entityName);
   }

   /**
    * Lists all attribute names within a specific entity for the data source
    * connected.
    *
    * @param entityName Name of the entity.
    * @return Contains the attribute names for the data source.
    * @exception DKException
    */
   public String[] listEntityAttrNames(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.listEntityAttrNames(entityName);
   }

   public void startTransaction()
      throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.startTransaction();
   }

   public DKHandle transactionConnection()
      throws DKException, java.rmi.RemoteException, Exception
   {
      return _dsdl.transactionConnection();
   }

   public void wakeUpService(String serviceName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.wakeUpService(serviceName);
   }

   public void invokeSearchEngine(String type, String command)
      throws DKException, java.rmi.RemoteException, Exception
   {
      _dsdl.invokeSearchEngine(type, command);
   }

   public void addFolderItem(String folderId, String itemId)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      _dsdl.addFolderItem(folderId, itemId);
   }
   
   public void removeFolderItem(String folderId, String itemId)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      _dsdl.removeFolderItem(folderId, itemId);
   }

   public boolean isCheckedOut(dkDataObject object)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      return _dsdl.isCheckedOut(object);
   }

   public String checkedOutUserid(dkDataObject object)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      return _dsdl.checkedOutUserid(object);
   }
   
   public void unlockCheckedOut(dkDataObject object)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      _dsdl.unlockCheckedOut(object);
   }
   
   public void checkOut(dkDataObject object)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      _dsdl.checkOut(object);
   }
   
   public void checkIn(dkDataObject object)
      throws DKUsageError, DKDatastoreAccessError,
      java.rmi.RemoteException, Exception
   {
      _dsdl.checkIn(object);
   }
   
   public void changePassword(
         String userId,
         String oldPassword,
         String newPassword )
      throws com.ibm.mm.sdk.common.DKException,
             java.lang.Exception,
             java.rmi.RemoteException
   {
      _dsdl.changePassword( userId, oldPassword, newPassword );
   }

   public dkXDO retrieveFormOverlay( String formName )
      throws com.ibm.mm.sdk.common.DKException,
             java.lang.Exception,
             java.rmi.RemoteException
   {
      return _dsdl.retrieveFormOverlay( formName );
   }

   public dkDatastoreDef datastoreDef()
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.datastoreDef();
   }

   public String registerMapping(DKNVPair registerInfo)
      throws DKException, java.rmi.RemoteException,
      java.lang.Exception
   {
      return _dsdl.registerMapping(registerInfo);
   }

   public void unRegisterMapping(String mappingName)
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      _dsdl.unRegisterMapping(mappingName);
   }

   public String[] listMappingNames()
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.listMappingNames();
   }

   public dkSchemaMapping getMapping(String mappingName)
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.getMapping(mappingName);
   }

   public dkExtension getExtension( String extensionName )
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return null;
   }

   public void addExtension( String extensionName, dkExtension extensionObj )
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
   }

   public void removeExtension( String extensionName )
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
   }

   public String[] listExtensionNames()
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return null;
   }

   public DKDDO createDDO( String itemType, int protocol )
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.createDDO( itemType, protocol );
   }

   public String[] listRefFolders( dkDataObject object )
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.listRefFolders( object );
   }

   public dkCollection listAttrs()
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException,
             java.lang.Exception
   {
      return _dsdl.listAttrs();
   }

   public String[] listAttrNames()
      throws com.ibm.mm.sdk.common.DKException,
             java.rmi.RemoteException, 
             java.lang.Exception
   {
      return _dsdl.listAttrNames();
   }

   /**
    * Wraps an existing datastore. ds must be a DKDatastoreDL, or the cast throws
    * ClassCastException. Like the public constructors, this one calls
    * setInternalDatastore.
    */
   DKRemoteDatastoreImpDL(dkDatastore ds) throws java.rmi.RemoteException, Exception
   {
      _dsdl = (DKDatastoreDL) ds;
      setInternalDatastore(_dsdl);
   }

   dkDatastore get_Datastore()
   {
      // Returns null once destroy has run.
      return _dsdl;
   }

   // Binds the DDO and all nested DDOs and XDOs in its collections to this datastore.
   void setDDO(DKDDO ddo)
         throws DKException, Exception, RemoteException
   {
      ddo.setDatastore(_dsdl);

      short count;
      // Data ids are 1-based, so the loop runs from 1 through dataCount inclusive. For example, a
      // DDO with 3 data items is read at ids 1, 2 and 3. A DDO with no data items skips the loop,
      // and only the DDO itself is bound.
      short max = ddo.dataCount();
      for (count = 1; count <= max; count++) {
         Object data = ddo.getData(count);
         // Only collection-valued data items are walked. Plain values need no binding and are left
         // untouched.
         if (data instanceof dkCollection) {
            dkIterator iterator = ((dkCollection) data).createIterator();
            while ( iterator.more() ) {
               // Every element of a collection must be a dkDataObjectBase, or the cast throws
               // ClassCastException partway through the binding.
               dkDataObjectBase item = (dkDataObjectBase) iterator.next();
               // Items with protocol 5 are cast to DKDDO and descended into recursively, so
               // collections nested at any depth get bound.
               if ( item.protocol() == 5 ) {
                  DKDDO nddo = (DKDDO) item;
                  nddo.setDatastore(_dsdl);
                  setDDO(nddo);
               } else if ( item.protocol() == 12 ) {
                  // Reached for protocol 12. The item is cast to dkXDO and bound, with no further
                  // descent. Items of any other protocol are left unbound.
                  dkXDO nxdo = (dkXDO) item;
                  nxdo.setDatastore(_dsdl);
               }
            }
         }
      }
   }

   public void destroy()
      throws DKException, java.rmi.RemoteException, Exception
   {
      System.out.println("------- remote DS DL destroy ---------------");

      // The shared cursor object is destroyed before the datastore its cursors came from.
      if ( _rrsc != null )
      {
         _rrsc.destroy();
         _rrsc = null;
      } 

      _dsdl.destroy();
      // Both this reference and the base class reference are cleared, so the object cannot be
      // reused. Later delegating calls throw NullPointerException.
      _dsdl = null;
      setInternalDatastore( (dkDatastore) null );
   }
}
