package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.PRemoteDSImpExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Client-side federated data store implementation.  It
 * communicates to the server through an RMI proxy.  
 *
 */

public class PDSImpFed extends PClientDSImpFed implements Remote, DKConstantFed, DKMessageIdFed
{
   private dkDatastore _dsJDBC = null;
   private String _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";

   private dkDatastore _ds; // datastore with which this object is associated
   private dkRemoteMain _main; // Remote main
   private PRemoteDSImpExtFed _dsImpFed; // Remote implementation
   
   /**
    * Shared by all instances. Used only for debug output from toFedResults.
    */
   private static dkLog logger = DKLogAccessor.getInstance(PDSImpFed.class.getName());
   private boolean _loggerDebug = false;

   /**
    * Constructor for federated data store implementation object.
    *
    * @param datastore Target datastore.
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public PDSImpFed(dkDatastore datastore)
     throws DKException, RemoteException, Exception
   {
      super();

      // The debug flag is read once here and reused by toFedResults, so later changes to the log
      // level are not seen by this instance.
      _loggerDebug = logger.isEnabled_debug();
      int dsId = ((DKDatastoreFed)datastore).get_datastoreId();
      PClientUtil parent = (PClientUtil)((DKDatastoreFed)datastore).get_clientUtil();
      try {
              // Builds an RMI URL of the form //host:port/DKPortalMain. For host srv1 and port
              // 1099 this gives //srv1:1099/DKPortalMain.
              _main = (dkRemoteMain) Naming.lookup("//" + parent.getRemoteHostName() + ":" + parent.getRemotePort() + "/" + "DKPortalMain");
	          // The remote extension is created for this datastore's id. Every other method in
	          // this class delegates to it, so a failure here leaves the object unusable.
	          _dsImpFed =  (PRemoteDSImpExtFed) _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDSImpFed", "Fed", dsId );
          }
	      catch (Exception e) {
                               // Any lookup or creation failure is logged twice, once as a message
                               // and once as a formatted exception, and then rethrown unchanged.
                               String str = "PDSImpFed creation error: " + e.getMessage();
                               DKLogAccessor.getInstance().error(str);
                               String str2 = PDKLogUtil.format_msg_exception(e);
                               DKLogAccessor.getInstance().error(str2);
                               throw e;
                            }
     // _ds is assigned only after the remote side was reached. If the constructor throws, no
     // instance is returned.
     _ds = datastore; 
   }

   /**
    * Gets the name by which an object is known.
    *
    * @return The name of the federated data store.
    *
    * @exception Exception General exception following CM framework convention.
    */
   public String getName()
       throws RemoteException, Exception
   { 
     // The name is held remotely, so getName and setName each make an RMI call.
     return _dsImpFed.getName();
   }

   /**
    * Sets the name by which an object is known.
    *
    * @param name The name to assign to the data store.
    *
    * @exception Exception General exception following CM framework convention.
    */
   public void setName(String name)
     throws RemoteException, Exception
   {
     _dsImpFed.setName(name);
   }

   /**
    * Connect to a federated data store with the specified name.
    *
    * @param dataStoreName The name of the federated data store to which to connect.
    * @param userId The user identifier with which to connect.
    * @param password The user password used to verify the user identifier.
    * @param configuration The string that contains the parameters needed
    *               to establish a connection.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void connect(java.lang.String dataStoreName,
                       java.lang.String userId,
                       java.lang.String password,
                       java.lang.String configuration)
     throws DKException, RemoteException, Exception
   {
      // Credentials and configuration are sent as given to the remote side, which performs the
      // connection.
      _dsImpFed.connect(dataStoreName, userId, password, configuration);
     
   }

   /**
    * Get the correct dkServerGroup objects based on requested userName.
    *
    * @param userId The user identifier with which to connect.
    * @param password The user password used to verify the user identifier.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void getUserGroupIds(String userId, String password)
       throws DKException, RemoteException, Exception
   {
     _dsImpFed.getUserGroupIds(userId, password);
   }

   /**
    * Disconnect from this federated data store.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void disconnect()
     throws DKException, RemoteException, Exception
   {
     // Ends the remote connection but keeps the remote extension, so connect can be called again.
     _dsImpFed.disconnect();
   }

   /**
    * Disconnect from this federated data store if applicable, and
    * destroy the implementation.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void destroy()
     throws DKException, RemoteException, Exception
   {
      // Disposes of the remote extension. Further calls through this object go to a destroyed
      // remote object.
      _dsImpFed.destroy();
   }

   /**
    * Asynchronous query execution is not supported here; this method does nothing.
    *
    * @param query A query object that defines the document search.
    * @param callback A callback object that implements the dkCallback
    *        interface.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void executeWithCallback(dkQuery query, dkCallback callback)
     throws DKException, RemoteException, Exception
   {
     // not supported
   }

   /**
    * Asynchronous query execution is not supported here; this method does nothing.
    *
    * @param queryStatement A query string that specifies the query
    *        statement to be executed.
    * @param queryLanguageType The type of query language.
    * @param optionsPairs An array of option name and value pairs that qualify
    *        the execution of the query.
    * @param callback A callback object that implements the dkCallback
    *        interface.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void executeWithCallback(String queryStatement,
                                   short queryLanguageType,
                                   DKNVPair[] optionsPairs,
                                   dkCallback callback)
     throws DKException, RemoteException, Exception
   {
    // not supported
   }

   /**
    * Asynchronous query execution is not supported here; this method does nothing.
    *
    * @param expr A query expression.
    * @param callback A callback object that implements the dkCallback
    *        interface.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void executeWithCallback(DKCQExpr expr,
                                   dkCallback callback)
     throws DKException, RemoteException, Exception
   {
     // not supported
   }

   /**
    * Returns all content server names that are mapped to a federated library server.
    *
    * @param pName The name of the federated library server to be qualified.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listDataSourceNames(java.lang.String pName)
     throws DKException, RemoteException, Exception
   {
      // Delegates with a batch size of 1. Further names are then reported through isMoreItem,
      // according to the two-argument form's description.
      return(listDataSourceNames(pName,1));
   }

   /**
    * Returns vector of content server names that are mapped to a federated library server.
    *
    * @param pName The name of the federated library server to be qualified.
    * @param ptn   The maximum number of content server name returned at one time.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listDataSourceNames(java.lang.String pName, int ptn)
     throws DKException, RemoteException, Exception
   {
     // The ptn count is passed through unchanged; any limit on it is applied remotely.
     return _dsImpFed.listDataSourceNames(pName, ptn);
   }

   /**
    * Retrieves the definition of the specified content server.
    *
    * @param pName The name of the content server definition to retrieve.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKServerMapDefFed getDataSource(java.lang.String pName)
     throws DKException, RemoteException, Exception
   {
	   // The definition comes from the remote side and is bound to this client's datastore before
	   // it is returned. A null reply would throw at setDatastore.
	   DKServerMapDefFed tmp = null;
       tmp = _dsImpFed.getDataSource(pName);
 	   tmp.setDatastore(_ds);
	   return tmp;
   }

   /**
    * Removes the data source (content server) definition from the federated
    * library server with the specified name.
    *
    * @param pName The name of the content server definition to remove.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeDataSource(java.lang.String pName)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.removeDataSource(pName);
   }

   /**
    * Adding data objects is not supported here; this method does nothing.
    *
    * @param dataObject Data object to be added.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addObject(dkDataObject dataObject)
     throws DKException, RemoteException, Exception
   {
     // not supported
   }

   /**
    * Deleting data objects is not supported here; this method does nothing.
    *
    * @param dataObject Data object to be deleted.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void deleteObject(dkDataObject dataObject)
     throws DKException, RemoteException, Exception
   {
     // not supported
   }

   /**
    * Retrieving data objects is not supported here; this method does nothing.
    *
    * @param dataObject Data object to be retrieved.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void retrieveObject(dkDataObject dataObject)
     throws DKException, RemoteException, Exception
   {
     // not supported 
   }

   /**
    * Updating data objects is not supported here; this method does nothing.
    *
    * @param dataObject Data object to be updated.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateObject(dkDataObject dataObject)
     throws DKException, RemoteException, Exception
   {
     // not supported 
   }

   /**
    *  Returns the established connection.
    *
    * @return The connection handle maintained by the data store.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKHandle connection()
        throws DKException, RemoteException, Exception
   {
      return _dsImpFed.connection();
   }

   /**
    *  Returns the connection for given server mapping.
    *
    * @return The connection handle maintained by the data store.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKHandle handle(java.lang.String pServerName)
        throws DKException, RemoteException, Exception
   {
      // Looks up the handle for one server mapping on the remote side. The handle is returned as
      // received.
      return _dsImpFed.handle(pServerName);
   }

   /**
    * Returns a list of entity names for which you have privileges.  If you are connected as a
    * system administrator, the list is not qualified by your privileges.
    *
    * @return The Vector class that contains a list of entity names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listEntityNames()
     throws DKException, RemoteException, Exception
   {
     return _dsImpFed.listEntityNames();
   }

   /**
    * Returns a collection of all entities that meet a specified criteria of
    * selection and order.
    * 
    * @param selection
    *            The entities to select.
    * @param order
    *           The order in which the list is returned.
    * 
    * @return A collection of the entities that meet the specified selection
    *         criteria.
    *         
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public dkCollection listEntities(int selection, boolean order)
     throws DKException, RemoteException, Exception
   {
      // Entries are returned as received, without the rebinding to this datastore done by the
      // other listEntities overloads.
      return _dsImpFed.listEntities(selection, order);
   }

   /**
    * Returns a collection of all entity definitions, each bound to this datastore. 
    *
    * @return The collection of entity definitions.
    *         
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public dkCollection listEntities()
     throws DKException, RemoteException, Exception
   {
      dkCollection col = null;
	  // Every entity definition in the collection is bound to this client's datastore. The entries
	  // must be dkEntityDef, or the cast throws.
	  col = _dsImpFed.listEntities();

 	  for(dkIterator it = col.createIterator(); it.more();) {
		  dkEntityDef ed = (dkEntityDef)it.next();
		  ed.setDatastore(_ds);
	  }

	  return col; 
	  
   }

   /**
    * Returns a collection of all entity definitions with specified 'admin' filter. 
    *
    * @param admin     DK_ADMIN: return only admin entity 
    *                  DK_USER_DEFINED: return only user defined entity
    *
    * @return The collection of entity definitions.
    *         
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public dkCollection listEntities(java.lang.String admin)
     throws DKException, RemoteException, Exception
   {
	   dkCollection col = null;  
       // Same rebinding as the no-argument overload, applied to the filtered list.
       col = _dsImpFed.listEntities(admin);
       
       for(dkIterator it = col.createIterator(); it.more();) {
         dkEntityDef ed = (dkEntityDef)it.next();
         ed.setDatastore(_ds);
	   }

	   return col;
   }

   /**
    * Indicates whether more items are left to be read by a previous
    * listing call.
    *
    * @return boolean value (true: more elements; false: no more)
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public boolean isMoreItem()
     throws DKException, RemoteException, Exception
   {
      // Refers to whichever listing call was made last on the remote side, so interleaving
      // listings changes what it reports.
      return _dsImpFed.isMoreItem();
   }

   /**
    *  Returns a list of logical library server entity names.
    *
    * @return The vector class that contains a list of entity  names. The list
    *         contains an empty vector if no entity names are defined.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listEntityNames(java.lang.String serverName)
     throws DKException, Exception, RemoteException
   {
      return _dsImpFed.listEntityNames(serverName);
   }

   /**
    * Returns a list of logical library server entity names at specified server
    *
    * @param pServer The mapping/server name to access the entity
    * @param pName The wildcard pattern into the matching entity name is inferred
    * @return The vector class that contains a list of entity  names. The list
    *         contains an empty vector if no entity names are defined.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listNativeEntityNames(java.lang.String pServer, java.lang.String pName)
     throws DKException, RemoteException, Exception
   {
       return _dsImpFed.listNativeEntityNames(pServer, pName);
   }

   /**
    * Returns a list of logical Text Entity object names in the federated data store.
    *
    * @return The vector class that contains a list of Text Entity object names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTextEntityNames()
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listTextEntityNames();
   }

   /**
    *  Returns a list of declared link or part entity names for which you have privileges.
    *  If you are connected as a system administrator, the list is not qualified by your privileges.
    *  An empty list is returned if no link or part entity names are declared.
    *
    *  @return list of link entity name
    *
    *  @exception DKException general exception following CM framework convention.
    */
   public java.util.Vector listParmEntityNames()
     throws DKException, RemoteException, Exception
   {
       return _dsImpFed.listParmEntityNames();
   }

   /**
    * Returns a vector of parameter entity names based on 'admin' keyword
    * for admin entity and user defined entity
    *
    * @param admin admin parameter which is either 'DK_ADMIN_ENTITY' 
    *                 or 'DK_USER_DEFINED_ENTITY' keyword
    *
    * @return vector of String where each string is for 
    *             for admin entity or user defined entity based on
    *         the admin parameter The list may contain an
    *                 empty element if no entities are declared.
    *
    * @exception DKException general exception following CM framework convention.
    */
   public java.util.Vector listParmEntityNames(java.lang.String admin)
     throws DKException, RemoteException, Exception
   {
       return _dsImpFed.listParmEntityNames(admin);
   }

   /**
    * Creates the specified entity on the federated data store.
    *
    * @param entityDef Entity definition that has the metadata of entity.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addEntity(DKEntityDefFed entityDef)
     throws DKException, RemoteException, Exception
   {
     // The id assigned by the server is written back into the caller's entity definition, so the
     // same object can be used for later calls that need the id.
     int id = 0;
     id = _dsImpFed.addEntity(entityDef); 
     entityDef.setEntId(id);
   }

   /**
    * Removes the entity from the federated data store.
    *
    * @param entName Name of the entity to remove.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeEntity(java.lang.String entName)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.removeEntity(entName);
   }

   /**
    * Updates the entity definition of an existing entity on the federated data store.
    *
    * @param entityDef Entity definition to be updated.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateEntity(DKEntityDefFed entityDef)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.updateEntity(entityDef);
   }

   /**
    * Retrieves the specified entity definition information from the federated data store.
    *
    * @param entName Name of the entity to retrieve.
    *
    * @return Entity definition of the specified entity.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKEntityDefFed retrieveEntity(java.lang.String entName)
     throws DKException, RemoteException, Exception
   {
	   // Bound to this client's datastore before it is returned, like the other retrieve methods.
	   DKEntityDefFed tmp = null;
	   tmp = _dsImpFed.retrieveEntity(entName);
 	   tmp.setDatastore(_ds);
	   return tmp;
   }

   /**
    * Retrieves the entity id  for the specified entity name from the federated data store.
    *
    * @param entName Name of the entity to retrieve.
    *
    * @return Entity id of the specified entity.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public int retrieveEntityId(java.lang.String entName)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.retrieveEntityId(entName);
   }

   /**
    * Retrieves the entity type for the specified entity name from the federated data store.
    *
    * @param entName Name of the entity to retrieve.
    *
    * @return Entity type of the specified entity.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public short retrieveEntityType(java.lang.String entName)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.retrieveEntityType(entName);
   }

   /**
    * Lists the explicit text schema mapping names for the specified entity name from
    * the federated data store.
    *
    * @param txtEnt Name of the text entity to retrieve.
    * @param pServer name to identify the content server
    *
    * @return list of schema mapping names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTextSchemaMappingNamesByServer(java.lang.String txtEnt, java.lang.String pServer)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listTextSchemaMappingNamesByServer(txtEnt, pServer);
   }

   /**
    * Lists the explicit text schema mapping names for the specified entity name from
    * the federated data store.
    *
    * @param txtEnt Name of the text entity to retrieve.
    * @return list of schema mapping names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTextSchemaMappingNames(java.lang.String txtEnt)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listTextSchemaMappingNames(txtEnt);
   }

   /**
    * Lists the explicit schema mapping names of a federated server for the specified
    * entity name from the federated data store.
    *
    * @param pEntity name of the entity to retrieve.
    * @param pServer name to identify the content server
    *
    * @return list of schema mapping names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSchemaMappingNamesByServer(java.lang.String pEntity, java.lang.String pServer)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listSchemaMappingNamesByServer(pEntity, pServer);
   }

   /**
    * Lists the explicit schema mapping names of a federated server
    * from the federated data store.
    *
    * @param pServer name to identify the content server
    *
    * @return list of schema mapping names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSchemaMappingNamesByServer(java.lang.String pServer)
     throws DKException, Exception
   {
       return _dsImpFed.listSchemaMappingNamesByServer(pServer);
   }

   /**
    * Lists the explicit schema mapping names for the specified entity name from
    * the federated data store.
    *
    * @param pEntity Name of the entity to retrieve.
    *
    * @return list of schema mapping names.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSchemaMappingNames(java.lang.String pEntity)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listSchemaMappingNames(pEntity);
   }

   /**
    * Returns a list of federated search template names defined on the federated data store.
    *
    * @return list of search templates
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSearchTemplateNames()
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listSearchTemplateNames();
   }

   /**
    * Returns a list of federated search template names defined on the federated data store.
    *
    * @param pName the filter for template names
    *
    * @return list of search templates
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSearchTemplateNames(java.lang.String pName)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listSearchTemplateNames(pName);
   }

   /**
    * Creates a new document search template for a federated server.
    *
    * @param searchTmplNew definition of the search template
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addTemplate(DKSearchTemplateFed searchTmplNew)
     throws DKException, RemoteException, Exception
   {
	  // The server-assigned template id is written into the template passed in.
	  int id = 0;
      id = _dsImpFed.addTemplate(searchTmplNew);
	  searchTmplNew.setIntId(id);
   }

   /**
    * Creates a new document search template for a federated server.
    *
    * @param searchTmplNew definition of the search template
    * @param jcrit pseudo criteria
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addTemplate(DKSearchTemplateFed searchTmplNew, java.util.Vector jcrit)
     throws DKException, RemoteException, Exception
   {
	  // As above, with the pseudo criteria sent along. The returned id replaces the template's
	  // internal id.
	  int id = 0;
      id = _dsImpFed.addTemplate(searchTmplNew, jcrit);
	  searchTmplNew.setIntId(id);
   }

   /**
    * Removes the document search template from the library server.
    *
    * @param sId the id of the search template to be removed.
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeTemplate(int sId)
     throws DKException, RemoteException, Exception
   {
      // Removes by template id alone. The overload below also takes the mapping name.
      _dsImpFed.removeTemplate(sId);
   }

   /**
    * Removes the document search template from the specified mapping.
    *
    * @param sMap the mapping for the search template
    * @param sId the id for the search template
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeTemplate(java.lang.String sMap, int sId)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.removeTemplate(sMap, sId);
   }

   /**
    * Updates the document search template in the library server.
    *
    * @param tmplEntity the search template to be updated
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateTemplate(DKSearchTemplateFed tmplEntity)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.updateTemplate(tmplEntity);
   }

   /**
    * Retrieves document search template from federated library server
    *
    * @param name name of the template to retrieve
    * @return templateEntity the search template builds from name
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKSearchTemplateFed retrieveTemplate(java.lang.String name)
     throws DKException, RemoteException, Exception
   {
	   // The retrieved template is bound to this client's datastore so that later calls made
	   // through it use this connection.
	   DKSearchTemplateFed tmp = null;
	   tmp = _dsImpFed.retrieveTemplate(name);
 	   tmp.setDatastore(_ds);
	   return tmp;
   }

   /**
    * Retrieves document search template from federated library server
    *
    * @param name name of the template to retrieve
    * @return templateEntity the search template builds from name
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKSearchTemplateFed retrieveTemplate2(java.lang.String name)
     throws DKException, RemoteException, Exception
   {
	   // Same binding as retrieveTemplate, applied to the result of the second remote retrieve
	   // call.
	   DKSearchTemplateFed tmp = null;
	   tmp = _dsImpFed.retrieveTemplate2(name);
 	   tmp.setDatastore(_ds);
       return tmp;
   }

    /**
    * Retrieve search template id from federated library server
    * @param name name of the search template
    * @return template id
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public int retrieveSTId(java.lang.String name)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.retrieveSTId(name);
   }
    
   /**
    * Retrieve  attribute display names from federated library server
    * @param id of the template entity
    * @return list of attribute display names
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector retrieveAttrDisplayNames(int id)
     throws DKException, RemoteException, Exception

   {
      return   _dsImpFed.retrieveAttrDisplayNames(id);
   }

   /**
    * Retrieve all attribute display names from federated library server
    * @param id of the template entity
    * @return list of attribute display names
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector retrieveAttrDisplayNamesAll(int id)
     throws DKException, RemoteException, Exception

   {
       return _dsImpFed.retrieveAttrDisplayNamesAll(id);
   }
   
   /**
    * Retrieve all text criteria entity names
    * @param id of the template entity
    * @return list of text criteria names
    * 
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTextCriteriaNames(int id)
     throws DKException, RemoteException, Exception
   {
    return   _dsImpFed.listTextCriteriaNames(id);
   }

   /**
    * Retrieve all parametric or link criteria entity names
    * @param id of the template entity
    * @return list of parametric or link criteria names
    * 
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listParmCriteriaNames(int id)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.listParmCriteriaNames(id);
   }

   /**
    * Retrieve all query by image content criteria entity names
    * @param id of the template entity
    * @return list of query by image content criteria names
    * 
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listQBICCriteriaNames(int id)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.listQBICCriteriaNames(id);
   }

   /**
    * Retrieve all attribute display names from federated library server
    * @param id of the template entity
    * @return list of search support attribute display names
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listDisplayNames(int id)
     throws DKException, RemoteException, Exception
   {
     return   _dsImpFed.listDisplayNames(id);
   }
   
   /**
    * Retrieve all searchable parametric or link criteria entity names
    * @param id of the template entity
    * @return list of searchable parametric or link criteria names
    * 
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listSearchableParmCriteriaNames(int id)
     throws DKException, RemoteException, Exception
   {
    return   _dsImpFed.listSearchableParmCriteriaNames(id);
   }

   /**
    * Add criteria for the template
    *
    * @param tmplEntity the template entity
    * @param ci         the criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addCriteria(DKSearchTemplateFed tmplEntity, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
      // The server replies with a Vector whose positions are fixed. Position 0 holds the entity
      // name as a String. Positions 1 to 5 hold Integers: criteria id, entity id, attribute id,
      // type and data type. These indexes must stay in step with the remote side. The template and
      // the criteria passed in are updated in place.
      Vector ret = null;
      ret = _dsImpFed.addCriteria(tmplEntity, ci);
      tmplEntity.setEntityName((String)ret.elementAt(0));
      ci.setIntId(((Integer)ret.elementAt(1)).intValue());
      ci.setEntityIntId(((Integer)ret.elementAt(2)).intValue());
      ci.setAttrIntId(((Integer)ret.elementAt(3)).intValue());
      // Type and data type travel as Integer and are narrowed to short, which keeps only the low
      // 16 bits. For example, 70000 would become 4464.
      ci.setType((short) ((Integer)ret.elementAt(4)).intValue());
      ci.setDataType((short) ((Integer)ret.elementAt(5)).intValue());
   }

   /**
    * Add the parametric criteria into the template
    *
    * @param id the template id
    * @param ci the parametric criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addParametricCriteria(int id, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
      // Reply layout: position 0 is the new criteria id, and position 1 is the data type, narrowed
      // to short. Both are Integers.
      Vector ret = _dsImpFed.addParametricCriteria(id, ci);
      ci.setIntId(((Integer)ret.elementAt(0)).intValue());
      ci.setDataType((short) ((Integer)ret.elementAt(1)).intValue());
   }

   /**
    * Add the text criteria into the template
    *
    * @param id the template id
    * @param ci the text criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addTextCriteria(int id, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
      // Only the id comes back for text criteria, and it is written into the criteria object
      // passed in.
      int ci_id = 0;
      ci_id = _dsImpFed.addTextCriteria(id, ci);
      ci.setIntId(ci_id);
   }

   /**
    * Remove the criteria template
    *
    * @param id the template id
    * @param ci the criteria name
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeCriteria(int id, java.lang.String ci)
     throws DKException, RemoteException, Exception
   {
      _dsImpFed.removeCriteria(id, ci);
   }

   /**
    * Update the criteria template
    *
    * @param id the template id
    * @param ci the criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateCriteria(int id, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
      // Reply layout: position 0 is the entity id, position 1 the attribute id, position 2 the
      // type and position 3 the data type. The last two are narrowed to short.
      Vector ret = _dsImpFed.updateCriteria(id, ci);
      ci.setEntityIntId(((Integer)ret.elementAt(0)).intValue());
      ci.setAttrIntId(((Integer)ret.elementAt(1)).intValue());
      ci.setType((short) ((Integer)ret.elementAt(2)).intValue());
      ci.setDataType((short) ((Integer)ret.elementAt(3)).intValue());
   }

   /**
    * Update the parametric criteria template
    *
    * @param id the template id
    * @param ci the parametric criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateParmCriteria(int id, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
      // Same four-position layout as updateCriteria: entity id, attribute id, type, data type.
      Vector ret = _dsImpFed.updateParmCriteria(id, ci);
      ci.setEntityIntId(((Integer)ret.elementAt(0)).intValue());
      ci.setAttrIntId(((Integer)ret.elementAt(1)).intValue());
      ci.setType((short) ((Integer)ret.elementAt(2)).intValue());
      ci.setDataType((short) ((Integer)ret.elementAt(3)).intValue());
   }

   /**
    * Update the text criteria template
    *
    * @param id the template id
    * @param ci the text criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void updateTextCriteria(int id, DKSearchCriteria ci)
     throws DKException, RemoteException, Exception
   {
     // Text criteria replies carry only two positions: entity id, then type narrowed to short. No
     // attribute id or data type is returned.
     Vector ret = _dsImpFed.updateTextCriteria(id, ci);
     ci.setEntityIntId(((Integer)ret.elementAt(0)).intValue());
     ci.setType((short) ((Integer)ret.elementAt(1)).intValue());
   }

   /**
    * Retrieve parametric criteria from the template
    *
    * @param templEntity the template entity
    * @param name        the parametric criteria entity name
    *
    * @return DKSearchCriteria the parametric criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed templEntity, java.lang.String name)
     throws DKException, RemoteException, Exception
   {
     // The criteria is returned as received and is not rebound to this datastore.
     return _dsImpFed.retrieveParmCriteria(templEntity, name);
   }

   /**
    * Retrieve text criteria from the template
    *
    * @param templEntity the template entity
    * @param name        the text criteria entity name
    *
    * @return DKSearchCriteria the text criteria entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed templEntity, java.lang.String name)
     throws DKException, RemoteException, Exception
   {
      // The criteria is returned as received, like retrieveParmCriteria.
      return _dsImpFed.retrieveTextCriteria( templEntity, name);
   }

   /**
    * Add user type mapping for this search template
    *
    * @param id the template id
    * @param uid the user identifier to be included into this search template jurisdiction
    * @param tp the type of privilege 
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addTemplateUsr(int id, java.lang.String uid, short tp)
     throws DKException, RemoteException, Exception
   {
      // The privilege type is passed through as a short without being checked on this side.
      _dsImpFed.addTemplateUsr(id, uid, tp);
   }

   /**
    * Add group type mapping for this search template
    *
    * @param id the template id
    * @param grpid the group identifier
    * @param tp the type of privilege
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addTemplateGrp(int id, java.lang.String grpid, short tp)
     throws DKException, RemoteException, Exception
   {
     _dsImpFed.addTemplateGrp(id, grpid, tp);
   }

   /**
    * Remove user type mapping for this search template
    *
    * @param id the template id
    * @param uid the user identifier to be excluded from this search template jurisdiction
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeTemplateUsr(int id, java.lang.String uid)
     throws DKException, RemoteException, Exception
   {
     _dsImpFed.removeTemplateUsr(id, uid);
   }

   /**
    * Remove group type mapping for this search template
    *
    * @param id the template id
    * @param grpid the group identifier to be excluded from this search template jurisdiction
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeTemplateGrp(int id, java.lang.String grpid)
     throws DKException, RemoteException, Exception
   {
     _dsImpFed.removeTemplateGrp(id, grpid);
   }

   /**
    * List of user jurisdiction for this search template
    *
    * @param id the template id
    * @return a vector consists of the tuple with $userid$ and $type$
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTemplateUsrs(int id)
     throws DKException, RemoteException, Exception
   {
      // Each entry pairs a user id with a privilege type, as described above. The pairs are built
      // remotely.
      return   _dsImpFed.listTemplateUsrs(id);
   }

   /**
    * List of group jurisdiction for this search template
    *
    * @param id the template id
    * @return a vector consists of the tuple with $groupid$ and $type$
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listTemplateGrps(int id)
     throws DKException, RemoteException, Exception
   {
     // Each entry pairs a group id with a privilege type, built remotely.
     return   _dsImpFed.listTemplateGrps(id);
   }

   /**
    * Lists all attributes for a given entity name
    *
    * @param name name of the entity to be retrieved
    * @return vector of attributes defined on the entity
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public java.util.Vector listEntityAttrNames(java.lang.String name)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.listEntityAttrNames(name);
   }

   /**
    * Adds attribute to the entity specified by id
    *
    * @param entid entity id 
    * @param attr  the attribute definition
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void addEntityAttr(int entid, DKAttrDefFed attr)
     throws DKException, RemoteException, Exception
   {
      // Reply layout: position 0 is the new attribute id, and position 1 is the owning entity id.
      // Both are written back into the attribute definition passed in.
      Vector result = null;
      result = _dsImpFed.addEntityAttr(entid, attr);
      attr.setIntId(((Integer)result.elementAt(0)).intValue());
      attr.setEntityIntId(((Integer)result.elementAt(1)).intValue());
   }

   /**
    * Removes attribute  from the entity specified by id
    *
    * @param entid entity id 
    * @param name  name of attribute to be removed
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void removeEntityAttr(int entid, java.lang.String name)
     throws DKException, RemoteException, Exception
   {
       _dsImpFed.removeEntityAttr(entid, name);
   }

   /**
    * Updates attribute for  entity
    *
    * @param entid entity id 
    * @param attr  attribute to be updated
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
    public void updateEntityAttr(int entid, DKAttrDefFed attr)
       throws DKException, RemoteException, Exception
    {
      _dsImpFed.updateEntityAttr(entid, attr);
    }

   /**
    * Retrieves id of attribute from entity for the  given entity id and attribute name
    *
    * @param entid entity id
    * @param attrname attribute name
    *
    * @return id of attribute int form
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public int retrieveEntityAttrId(int entid, java.lang.String attrname)
     throws DKException, RemoteException, Exception
   {
      return  _dsImpFed.retrieveEntityAttrId(entid, attrname);
   }

   /**
    * Retrieves attribute from entity for the  given entity id and attribute name
    *
    * @param entid entity id
    * @param attrname attribute name
    *
    * @return attribute
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public DKAttrDefFed retrieveEntityAttr(int entid, java.lang.String attrname)
     throws DKException, RemoteException, Exception
   {
	   DKAttrDefFed tmp = null;
	   // The reply is cast to DKAttrDefFed and bound to this client's datastore before it is
	   // returned.
	   tmp = _dsImpFed.retrieveEntityAttr(entid, attrname);
	   tmp.setDatastore(_ds);
       return tmp;
   }

     /**
      * Retrieves associated federated attribute entity (if any ) for given non-federated attribute entity
      *
      * @param entity_name  entity name
      *
      * @return entity_name federated entity name
      *              empty string "" if no associated federated atribute entity exists
      *
      * @exception DKException General exception following CM framework convention.
      * @exception Exception General exception following CM framework convention.
      */
    public java.lang.String getAssocFedEntity(java.lang.String entity_name)
     throws DKException, RemoteException, Exception
    {
       // The empty-string result for entities without an associated federated entity comes from
       // the remote side unchanged.
       return _dsImpFed.getAssocFedEntity(entity_name);
    }

   /**
      * Get associated text entity for given parametric entity
      *
      * @param entity_name  name of the abstract entity definition
      *
      * @return name of  corresponding  entity definition
      *
      * @exception DKException General exception following CM framework convention.
      * @exception Exception General exception following CM framework convention.
      */
   public java.lang.String getAssocFedTextEntity(java.lang.String entity_name)
     throws DKException, RemoteException, Exception
   {
      return _dsImpFed.getAssocFedTextEntity(entity_name);
   }

   /**
    * Commit a transaction (applicable for manual commit mode only).
    *
    * @exception DKException General exception following CM framework convention.
    * @exception Exception General exception following CM framework convention.
    */
   public void commit()
     throws DKException, RemoteException, Exception
   {
      // Applies to the remote side's transaction; nothing is buffered on this client.
      _dsImpFed.commit();
   }

   /**
    * Reads every backend cursor of the given federated cursor and collects
    * the non-empty results into a federated result collection.
    * The federated cursor is destroyed afterwards.
    */
   
   public DKResults toFedResults(dkResultSetCursor del)
       throws DKException, RemoteException, Exception
   {

    // The argument must be a DKResultSetCursorFed or null. A null passes the cast and is handled
    // by the check below.
    DKResultSetCursorFed al = (DKResultSetCursorFed) del; 
	DKFederatedCollection  fc = new DKFederatedCollection();
	DKResults tmp = null;
	dkResultSetCursor rsc = null;
    DKDDO child = null;
 		
	if(al != null)
      {
	    // The loop ends when the federated cursor becomes invalid or when it hands back no further
	    // backend cursor. Both ways, and a failure while draining, lead to the destroy call.
	    try {
	    while(al.isValid()) 
	    {
	      rsc = al.fetchNextRSCursor();
	      if(rsc == null)
		     break;
	      // A fresh DKResults is created per backend cursor, so items from different backend
	      // servers are never mixed in one inner collection.
	      tmp = new DKResults(_ds);
	      // Reading stops when the backend cursor becomes invalid or fetchNext returns null,
	      // whichever comes first.
	      while(rsc.isValid()) 
	      {
              // The debug flag was cached in the constructor, so changing the log level later does
              // not switch these messages on or off for this instance.
              if (_loggerDebug) {
                  logger.debug("PDSImpFed - Before BE RSC.fetchNext: " + rsc + " "  + this );
              }
	          child = rsc.fetchNext();
              if (_loggerDebug ) {
                  logger.debug("PDSImpFed - After BE RSC.fetchNext: " + rsc + " " + this );
              }
	          if(child == null) {
                  break;
              }

              // Datastores are attached before the DDO is added, so every element in the returned
              // results already has a datastore wherever setDDO could find one.
              setDDO( child);
			  tmp.addElement(child);
		  } // end of while(rsc)
		  // An empty backend result is dropped instead of being added as an empty inner
		  // collection.
		  if(tmp.cardinality() != 0) {
             fc.addElement(tmp);
          }
	  } // end of while(al)
	  } finally {
	  // The federated cursor is destroyed here once it has been drained or draining failed.
	  // Callers must not use it after this method returns.
	  al.destroy();
	  }
	} // end of if(al)

    // The result is bound to this client's datastore, and the federated collection is attached
    // only after all backend cursors have been read.
    DKResultsFed rc = new DKResultsFed(_ds);
	rc.setFedColl(fc);
	return rc;
   }
   
    /**
     * Walks one DDO and attaches a datastore to everything reachable from it that came back
     * without one. The DDO's own datastore is taken first and then handed down to its XDOs and
     * link DDOs. Nested DDOs are handled by a recursive call, so each one resolves its own
     * datastore from its own pid rather than inheriting the parent's. A null DDO is ignored.
     */
    void setDDO( DKDDO ddo ) throws Exception {

       DKDDO dkChild = null;
	   short dkCMDataId, i, pid;
       dkDatastore ds1 = null;
       DKDDO ddo1 = null;
       dkXDO xdo1 = null;
       DKPid id1 = null;
       DKLink link = null;
       Object obj1 = null;
       String dsname = null;
       String dstype = null;
       
       if(ddo != null) {
        
          // The pid is read before the null check on the datastore, so every DDO passed in must
          // carry a DKPid, even one that already has a datastore.
          id1 = ddo.getPidObject();
          dsname = id1.getDatastoreName();
          dstype = id1.getDatastoreType();
          ds1 = ddo.getDatastore();
          // A DDO that already has a datastore keeps it. Only a missing one is looked up on the
          // federated datastore by the pid's server type and name. The same ds1 is then reused for
          // the children below.
          if(ds1 == null) {
              // no datastore attached: look it up by the pid's server type and name
              ds1 = ((DKDatastoreFed) _ds).datastoreByServerNameAndQueue(dstype, dsname);
              ddo.setDatastore(ds1);
          }
              
          // Data items are numbered from 1 up to and including dataCount. For a DDO with 3 data
          // items the loop visits 1, 2 and 3; with 0 items the body never runs.
          pid = ddo.dataCount();
          for(i = 1 ; i <= pid; i++) {

             obj1 = ddo.getData(i);
             // The "type" property of every data item must be present and must be a Short.
             // Otherwise the cast fails and the whole walk aborts with an exception.
             dkCMDataId = ((Short) ddo.getDataPropertyByName(i, "type")).shortValue();

             // collection of DDOs and XDOs
             if( dkCMDataId == 1072 || dkCMDataId == 1073 ) {
                 // For these two type codes the data value is a collection, and each element is
                 // handled according to its protocol(). A null collection is skipped, and elements
                 // with any other protocol are left untouched.
                 dkCollection col = (dkCollection) obj1;
                 if(col != null) {
                    dkIterator it = col.createIterator();
                    while(it.more()) {
                       dkDataObjectBase objTmp = (dkDataObjectBase)it.next();
                       // Elements with protocol 5 are cast to DKDDO and walked recursively, so
                       // their own children are fixed up as well.
                       if(objTmp.protocol() == 5) { 
                          setDDO((DKDDO) objTmp);
                       }
					   else if(objTmp.protocol() == 12) {
                           // Elements with protocol 12 are cast to dkXDO. They receive the
                           // enclosing DDO's datastore only when they have none, so a datastore
                           // already set on them is kept.
                           xdo1 = (dkXDO) objTmp;
                           if(xdo1.getDatastore() == null)
                               xdo1.setDatastore(ds1);
                      }
                    }
                 }
             } 
             // single XDO
             else if(dkCMDataId == 49) {
                  // A single XDO value follows the same rule as XDOs inside a collection: it is
                  // set only when missing, and a null value is skipped.
                  xdo1 = (dkXDO) obj1;
				  if(xdo1 != null) {
				    if(xdo1.getDatastore() == null)
				        xdo1.setDatastore(ds1);
				  }
             } 
             // nested DDO
             else if(dkCMDataId == 48) {
                  // A nested DDO is walked recursively, which also resolves its own datastore from
                  // its own pid.
                  dkChild = (DKDDO) obj1;
               if(dkChild != null) {
                  setDDO(dkChild);
               }
             } 
             // collection of links
			 else if(dkCMDataId == 1071 ) {
                // For a collection of links, the source, target and link item of every link are
                // bound to ds1. Unlike XDOs, they are set unconditionally, replacing any datastore
                // they already hold. They are not walked recursively, so their own children are
                // not visited here.
                dkCollection colLink = (dkCollection)obj1;

				if(colLink != null) {
				   for(dkIterator it1 = colLink.createIterator(); it1.more();) {
					  link = (DKLink)it1.next();

					  // Each of the three link ends may be null and is then skipped. The elements
					  // of the collection themselves must be DKLink, or the cast throws.
					  ddo1 = (DKDDO) link.getSource();
					  if(ddo1 != null)
						  ddo1.setDatastore(ds1);

					  ddo1 = (DKDDO) link.getTarget();
					  if(ddo1 != null)
						  ddo1.setDatastore(ds1);

					  ddo1 = (DKDDO) link.getLinkItem();
					  if(ddo1 != null)
						  ddo1.setDatastore(ds1);
				   }
				}
             }
          } // end of for
       } //end of if
   }

}
