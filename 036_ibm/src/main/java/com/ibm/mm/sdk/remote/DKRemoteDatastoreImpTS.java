package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.server.DKDatastoreTS;

import java.rmi.RemoteException;

/**
 * Server-side remote datastore that forwards each call to one wrapped DKDatastoreTS. Result set
 * cursors from every execute overload are registered by id in a single shared cursor holder.
 */
public class DKRemoteDatastoreImpTS extends dkRemoteAbstractDatastore	implements dkRemoteDatastoreTS
{ 
    /**
     * Set by every constructor. It is null only after destroy, and any later call then throws
     * NullPointerException.
     */
    private DKDatastoreTS _dsts =null;
    /**
     * Created on the first execute and then reused. Every execute adds its cursor to this one
     * holder and returns the same holder, so callers tell cursors apart only by rscursorid.
     */
    private dkRemoteRSCursor _rrsc = null;

    
    public DKRemoteDatastoreImpTS() throws DKException, RemoteException, Exception
    {
        super();
        System.out.println("------- remote DS TS is created -----------");
        _dsts = new DKDatastoreTS();
        // Gives the base class the same instance held in _dsts, so inherited operations and the
        // methods here act on one datastore.
        super.setInternalDatastore(_dsts);
        
    }

    public DKRemoteDatastoreImpTS(String  serverName) throws DKException, RemoteException, Exception
    {
        super();
        System.out.println("------- remote DS TS is created -----------");
        // The server name goes to the wrapped datastore unchanged.
        _dsts = new DKDatastoreTS(serverName);
        super.setInternalDatastore(_dsts);
        
    }
    
    /**
     *	<b>Description:</b> Connect and establish a session.
     *              <br>Parameters are the same as dkDatastore.connect((String db, String user, String passwd, String options)
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public synchronized void  connect(String db, String user, String passwd, String options) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS TS connect ---------------");
        // Only connect and disconnect are synchronized on this instance; the other methods take no
        // lock.
        _dsts.connect(db, user, passwd, options);
        
    }
    
    /**
     *	<b>Description:</b> Connect and establish a session.
     *              <br>Parameters are the same as dkDatastore.connect(String db, String user, char pswd)
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public synchronized void  connect(String db, String user, char pswd) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS TS connect ---------------");
        _dsts.connect(db, user, pswd);
        
    }
    
    
    /**
     *	<b>Description:</b> disconnect and release all connection resources.
     *              <br>Parameters are the same as dkDatastore.disconnect()
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public synchronized void  disconnect() throws DKException, RemoteException, Exception
    {     
        System.out.println("------- remote DS TS disconnect ---------------");
        _dsts.disconnect();
    }
    
    /**
     *	<b>Description:</b> Get a specified value.
     *              <br>Parameters are the same as dkDatastore.getOption(int id)
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public Object getOption(final int id) throws DKException, RemoteException, Exception
    {
        return (_dsts.getOption(id));
    }
    
    /**
     *	<b>Description:</b> Set a specified value.
     *              <br>Parameters are the same as dkDatastore.setOption(int id, Object optValue)
     *
     </font></PRE><BLOCKQUOTE>
     */     
    public void   setOption(final int id,final  Object optValue) throws DKException, RemoteException, Exception
    {
        _dsts.setOption(id, optValue);
        
    }
    /**
     *	<b>Description:</b> Evaluates a Query and return a Collection of search results.
     *              <br>Parameters are the same as dkDatastore.evaluate(String querystmt, short language, DKNVPair options[])
     *
     </font></PRE><BLOCKQUOTE>
     */     
    public Object evaluate(String querystmt,short language,DKNVPair options[])throws DKException, RemoteException, Exception
    {
        return (_dsts.evaluate(querystmt, language, options));       
        
    }
    
    /**
     *	<b>Description:</b> Evaluates a Query and return a Collection of search results.
     *              <br>Parameters are the same as dkDatastore.evaluate(dkQuery query)
     *
     </font></PRE><BLOCKQUOTE>
     */     
    public Object evaluate(dkQuery query)throws DKException, RemoteException, Exception
    {   
        query.setDatastore(_dsts);
        // The query was bound to _dsts on the line above, so it runs here even if it was created
        // for another datastore.
        return (_dsts.evaluate(query));
    }
    
    
    /**
     *	<b>Description:</b> Evaluates a Query and return a Collection of search results.
     *              <br>Parameters are the same as dkDatastore.evaluate(DKCQExpr expr)
     *
     </font></PRE><BLOCKQUOTE>
     */     
    public Object evaluate(DKCQExpr cqExpr)throws DKException, RemoteException, Exception
    {
        //to be completed
    	return null;
        
    }
    
    
    /**
     *	<b>Description:</b> Executes a query and returns a result set cursor.
     *              <br>Parameters are the same as dkDatastore.execute(String querystmt, short language, DKNVPair[] options)
     *              <br> Returns an object dkRemoteRSCursor.
     *
     </font></PRE><BLOCKQUOTE>
     */     
    public dkRemoteRSCursor execute(String querystmt, short language, DKNVPair[] options,int rscursorid) throws DKException, RemoteException, Exception
    {
        // The query runs before the holder is touched. If execute throws, _rrsc and its registered
        // cursors stay as they were.
        dkResultSetCursor rsc = _dsts.execute(querystmt, language, options);
        // Lazy creation means a datastore that never executes a query has no cursor holder, which
        // destroy allows for.
        synchronized (this) {
        if (_rrsc == null)
            _rrsc =  new DKRemoteResultSetCursorImpTS();
        }
        // The new cursor is stored under the caller's id. getMatches later finds it by that same
        // id.
        _rrsc.addRemoveCursor(rscursorid, rsc,0);
        return (_rrsc);
    }
    
    /**
     *	<b>Description:</b> Executes a query and returns a result set cursor.
     *              <br>Parameters are the same as dkDatastore.execute(dkQuery query)
     *              <br> Returns an object dkRemoteRSCursor.
     *
     </font></PRE><BLOCKQUOTE>
     */
    
    public dkRemoteRSCursor execute(dkQuery query , int rscursorid) throws DKException, RemoteException, Exception
    {
        // The query is bound to the wrapped datastore before it runs, as in evaluate(dkQuery).
        query.setDatastore(_dsts);
        dkResultSetCursor rsc = _dsts.execute(query);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc =  new DKRemoteResultSetCursorImpTS();         
        }
        // Same registration as the other execute overloads; all of them share the one holder.
        _rrsc.addRemoveCursor(rscursorid, rsc,0);
        return (_rrsc);
    }
    
    /**
     *	<b>Description:</b> Executes a query and returns a result set cursor.
     *              <br>Parameters are the same as dkDatastore.execute(DKCQExpr expr)
     *              <br> Returns an object dkRemoteRSCursor.
     *
     </font></PRE><BLOCKQUOTE>
     */
    
    public dkRemoteRSCursor execute(DKCQExpr expr , int rscursorid)
    throws DKException, RemoteException, Exception
    {
        // Unlike the dkQuery overload, no datastore is bound here; the CQ expression is passed as
        // is.
        dkResultSetCursor rsc = _dsts.execute(expr);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc =  new DKRemoteResultSetCursorImpTS();         
        }
        _rrsc.addRemoveCursor(rscursorid, rsc,0);
        return (_rrsc);
    }

    

    /**
     *	<b>Description:</b> Executes the query represented by the specified dkQuery
     *              object and invokes callback methods to handle the results.
     *              <br>Parameters are the same as dkDatastore.executeWithCallback(dkQuery query, dkCallback callback)
     *              <br>
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public void executeWithCallback(dkQuery query,dkCallback cb) throws DKException, RemoteException, Exception
    {
        // The query is bound to the wrapped datastore before the callbacks start.
        query.setDatastore(_dsts);
        _dsts.executeWithCallback(query, cb);
    }
    
    /**
     *	<b>Description:</b> Executes the query represented by the specified dkQuery
     *              object and invokes callback methods to handle the results.
     *              <br>Parameters are the same as dkDatastore.executeWithCallback(String queryStmt, short languageType, DKNVPair options[], dkCallback callback)
     *              <br>
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public void executeWithCallback(String queryStmt,short languageType,DKNVPair options[],dkCallback callback) throws DKException, RemoteException, Exception
    {
        _dsts.executeWithCallback( queryStmt,languageType,options,callback);
        
    }
    
    
    /**
     *	<b>Description:</b> Executes the query represented by the specified CQ expression
     *              and invokes callback methods to handle the results.
     *              <br>Parameters are the same as dkDatastore.executeWithCallback(DKCQExpr cqExpr, dkCallback callback)
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public void executeWithCallback( DKCQExpr expr, dkCallback cb) throws DKException, RemoteException, Exception
    {
    	_dsts.executeWithCallback(expr, cb);
    	
    }
    
    /**
     *	<b>Description:</b> Formulates a Query statement for a set a DKNVPair values.
     *              <br>Parameters are the same as dkDatastore.createQuery(String querystmt, short language, DKNVPair options[])
     *              <br> Returns an object dkQuery.
     *
     </font></PRE><BLOCKQUOTE>
     */        
    public dkQuery createQuery(String querystmt,short language,DKNVPair options[]) throws DKException, RemoteException, Exception
    {
       return (_dsts.createQuery(querystmt, language, options));
        
    }
    
    /**
     *	<b>Description:</b> Formulates a Query statement a for a CQ expression.
     *              <br>Parameters are the same as dkDatastore.createQuery(DKCQExpr cqExpr)
     *              <br> Returns an object dkQuery.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkQuery createQuery(DKCQExpr cqEx) throws DKException, RemoteException, Exception
    {   
       return (_dsts.createQuery(cqEx));
    }
    
    
    /**
     *	<b>Description:</b> Add a fully formed dkDataObject to the server. 
     *              <br>Parameters are the same as dkDatastore.addObject(dkDataObject ddo)
     *              <br> Returns an object dkDataObject.
     *
     </font></PRE><BLOCKQUOTE>
     */
       public dkDataObject  addObject( dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsts.addObject(ddo);
        // Returns the same object that was passed in, not a new one. Whatever the wrapped add set
        // on it is what the caller gets back.
        return (ddo);
           
    }
    /**
     *	<b>Description:</b> Deletes the specified dkDataObject from the datastore.
     *              <br>Parameters are the same as dkDatastore.deleteObject(dkDataObject ddo)
     *              <br>
     *
     </font></PRE><BLOCKQUOTE>
     */
    public void deleteObject(dkDataObject ddo)  throws DKException, RemoteException, Exception
    {
        _dsts.deleteObject(ddo);
        
    }
    /**
     *	<b>Description:</b> Retrieves the specified dkDataObject from the datastore. 
     *              <br>Parameters are the same as dkDatastore.retrieveObject(dkDataObject ddo)
     *              <br> Returns an object dkDataObject.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkDataObject  retrieveObject(dkDataObject ddo)  throws DKException, RemoteException, Exception
    {
        _dsts.retrieveObject(ddo);
        // Returns the argument itself; any retrieved content is whatever the wrapped call put on
        // this object.
        return (ddo);
        
    }
    /**
     *	<b>Description:</b> Updates the specified dkDataObject from the datastore. 
     *              <br>Parameters are the same as dkDatastore.updateObject(dkDataObject ddo)
     *              <br>
     *
     </font></PRE><BLOCKQUOTE>
     */
    public void updateObject(dkDataObject ddo)  throws DKException, RemoteException, Exception
    {
        _dsts.updateObject(ddo);
        
    }
    /**
     *	<b>Description:</b> Commits a series of datastore changes.
     *             <br>
     *
     </font></PRE><BLOCKQUOTE>
     */
    public void commit()  throws DKException, RemoteException, Exception
    {
        _dsts.commit();
    }
    /**
     *	<b>Description:</b> Rolls back a series of datastore changes.
     *             <br>
     *
     </font></PRE><BLOCKQUOTE>
     */
    public void rollback()  throws DKException, RemoteException, Exception
    {
        _dsts.rollback();
        
    }
    /**
     *	<b>Description:</b> Indicates whether the user is connected to the datastore.
     *             <br> Returns boolean
     *
     </font></PRE><BLOCKQUOTE>
     */
    public boolean isConnected()  throws  RemoteException, Exception
    {
        // Once destroy has run, _dsts is null, so this throws rather than returning false.
        return (_dsts.isConnected());
         
	
    }
    /**
     *	<b>Description:</b> Returns the name of the data source.
     *             <br> Returns a string.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public String datastoreName() throws  RemoteException, Exception
    {
        return (_dsts.datastoreName());
    }
   /**
     *	<b>Description:</b>  Returns the data source type.
     *             <br> Returns a string.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public String datastoreType() throws  RemoteException, Exception
    {
        return (_dsts.datastoreType());
    }
    
    
    /**
     *	<b>Description:</b> Returns the connectionHandle used by the dkDatastore object.
     *             <br> Returns a specific dkHandle object. Cast to DKHandle object based on the selected language binding.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public DKHandle connection() throws  RemoteException, Exception
    {
        return (_dsts.connection());
    }
    
    /**
     *	<b>Description:</b> Creates a NativeLanguageObject handle to be used with
     *             the native C++ and native Java APIs.
     *             <br> Returns dkHandle object.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public DKHandle handle(String s) throws  RemoteException, Exception
    {
        return (_dsts.handle(s));
    }
    
    /**
     *	<b>Description:</b> Returns the user name of the user currently connected to 
     *             the data source.
     *             <br> Returns a string
     *
     </font></PRE><BLOCKQUOTE>
     */
    public String userName() throws  RemoteException, Exception
    {
        return (_dsts.userName()); 
    }
    
    /**
     *	<b>Description:</b> Lists all data sources in a collection that can be accessed.
     *             <br>Parameters are the same as dkDatastore.listDataSources()
     *             <br> Returns dkCollection
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkCollection listDataSources()  throws DKException, RemoteException, Exception
    {
        return (_dsts.listDataSources());
    }
  
    /**
     *	<b>Description:</b> Lists all data sources in an array that can be accessed.
     *             <br>Parameters are the same as dkDatastore.listDataSourceNames();
     *             <br> Returns an array of string.
     *
     </font></PRE><BLOCKQUOTE>
     */
       
    public String[] listDataSourceNames()    throws DKException, RemoteException, Exception
    {
        return (_dsts.listDataSourceNames());
    }

    /**
    *	<b>Description:</b> Lists the servers known to the datastore.
    *             <br> Returns Collection
    *
    </font></PRE><BLOCKQUOTE>
    */
    
    public Object listServers()  throws DKException, RemoteException, Exception
    {
        return (_dsts.listServers());
    }  
    /**
     *	<b>Description:</b> List all entities.
     *             <br> Returns a Collection of entities
     *
     </font></PRE><BLOCKQUOTE>
     */
    public Object listSchema() throws DKException, RemoteException, Exception
    {
        return (_dsts.listSchema());
    }
    /**
     *	<b>Description:</b> List the schema attributes of the given item.
     *             <br><br>  
     *
     </font></PRE><BLOCKQUOTE>
     */
    public Object listSchemaAttributes(String item) throws DKException, RemoteException, Exception
    {
        return (_dsts.listSchemaAttributes(item));
        
    }

    /**
     *	<b>Description:</b>  List entities.
     *             <br><br>
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkCollection listEntities()throws DKException, RemoteException, Exception
    {
        return (_dsts.listEntities());
        
    }
    /**
     *	<b>Description:</b> List entity names.
     *             <br><br> Returns an Array of String.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception
    {
        return (_dsts.listEntityNames());
               
    }
    /**
     *	<b>Description:</b> List entity attributes.
     *             <br><br> Returns an Collection.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
    {
        return (_dsts.listEntityAttrs(entityName));
               
    }
    /**
     *	<b>Description:</b> List entity attribute names.
     *             <br><br> Returns an Array of String.
     *
     </font></PRE><BLOCKQUOTE>
     */    
    public String[] listEntityAttrNames(String entityName)  throws DKException, RemoteException, Exception
    {
        return (_dsts.listEntityAttrNames(entityName));
               
    }
    
    /**
     *	<b>Description:</b> Returns the dkDatastoreDef object of this datastore.
     *
     </font></PRE><BLOCKQUOTE>
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
        return (_dsts.datastoreDef());
               
    }
    /**
     *	Not supported; returns an empty string.
     */    
    public String registerMapping(DKNVPair option) throws DKException, RemoteException, Exception
    {
        return "";
    }
    /**
     *	Not supported; does nothing.
     */
    public void unRegisterMapping(String entityMappingName) throws DKException, RemoteException, Exception
    {
    }
    /**
     *	Not supported; returns null.
     */
    public String[] listMappingNames() throws DKException, RemoteException, Exception
    {
        return null;
               
    }
    /**
     *	Not supported; returns null.
     */
    public dkSchemaMapping getMapping(String entityMappingName) throws DKException, RemoteException, Exception
    {
        return null;
        
    }
    /**
     *	Not supported; returns null.
     */
    public  dkExtension getExtension(String extensionName) throws DKException, RemoteException, Exception
    {
        return null;
    }
    /**
     *	Not supported; does nothing.
     */
    public void addExtension(String extensionName, dkExtension ext) throws DKException, RemoteException, Exception
    {
    }
    /**
     *	Not supported; does nothing.
     */    
    public void removeExtension(String extensionName) throws DKException, RemoteException, Exception
    {
    }
    /**
     *	Not supported; returns null.
     */    
    public String[] listExtensionNames() throws DKException, RemoteException, Exception
    {
        return null;
    }
    public DKDDO createDDO(final String modelName, final int keyType)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
            // Always returns null. The wrapped datastore is not consulted.
            return null;
    }
    public void startUpdateIndex(final String indexSpaceName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        _dsts.startUpdateIndex(indexSpaceName);
    }
    public void clearIndex(final String indexName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        _dsts.clearIndex(indexName);
    }
    public void createIndex(DKIndexInfoTS pIndexInfo)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        _dsts.createIndex(pIndexInfo);
    }
    public void deleteIndex(final String indexName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        _dsts.deleteIndex(indexName);
    }
    public DKIndexInfoTS getIndexInformation(final String indexName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    return _dsts.getIndexInformation(indexName);
    }
    public DKIndexFuncStatusTS getIndexFunctionStatus(final String indexSpaceName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    return _dsts.getIndexFunctionStatus(indexSpaceName);
    }
    public void setIndexFunctionStatus(final String indexSpaceName, final int flags)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        // The flags go through unchanged; their meaning is defined by DKDatastoreTS.
        _dsts.setIndexFunctionStatus(indexSpaceName, flags);
    }

    // Looks up the server-side cursor by id and returns the text matches for it
    public DKMatchesInfoTS getMatches(dkRemoteRSCursor rsc,String indexSpaceName, String textExpression, boolean caseSensitive, int rscursorid) throws DKException, RemoteException, Exception
    {
    	dkResultSetCursor  cursor =null;
    	DKMatchesInfoTS mp = null;
        // rsc must be a DKRemoteResultSetCursorImpTS, otherwise this throws ClassCastException.
        // The cursor comes from the holder passed in, not from _rrsc, so it can belong to another
        // datastore instance.
        cursor = ((DKRemoteResultSetCursorImpTS)rsc).get_RSCursor(rscursorid);
        // The server-side cursor found under rscursorid is passed to the wrapped datastore along
        // with the index space and text expression.
        mp = _dsts.getMatches(cursor, indexSpaceName,  textExpression, caseSensitive);
    	return mp;
    
    }

    /**
     * Releases the cursors first and then the datastore. The instance cannot be used afterwards.
     */
    public void destroy() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS TS destroy ---------------");
        // _rrsc exists only if some execute ran. The null check keeps destroy working on a
        // datastore that never executed a query.
        if(_rrsc != null) {
            _rrsc.destroy();
            // Cleared so a second destroy skips the cursors instead of destroying them again.
            _rrsc = null;
        }
        // Cursors are destroyed before this call, so they are released while the datastore they
        // came from is still live.
        _dsts.destroy();
        // After this, every forwarding method throws NullPointerException, and a second destroy
        // also fails on this line.
        _dsts = null;
        // Clears the base-class reference as well, so it does not keep pointing at the destroyed
        // datastore.
        setInternalDatastore((dkDatastore)null);
    }
    
    /**
     * Wraps an existing text search datastore.
     */
    DKRemoteDatastoreImpTS(final  dkDatastore ds) throws RemoteException,   Exception
    {
    	// ds must be a DKDatastoreTS or this throws ClassCastException. This constructor does not
    	// print the creation message.
    	_dsts = (DKDatastoreTS)ds;
    	super.setInternalDatastore(_dsts);
    }

    dkDatastore get_Datastore() 
    {
     	// Returns the wrapped datastore itself, not a copy; it is null after destroy.
     	return _dsts;
    } 

   
      
}
