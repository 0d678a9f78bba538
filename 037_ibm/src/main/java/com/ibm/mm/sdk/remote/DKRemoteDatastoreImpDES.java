package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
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
import com.ibm.mm.sdk.server.DKDatastoreDES;

import java.rmi.RemoteException;

/**
 * The dkRemoteDatastoreImpDES is remote datastore for DES.
 * It encapsulates dkDataStoreDES and translates methods from the remote datastore 
 * interface to real datastore. 
 */
public class DKRemoteDatastoreImpDES extends dkRemoteAbstractDatastore
							 		 implements dkRemoteDatastore
{
    /**
     * constructor
     */
    public DKRemoteDatastoreImpDES() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DES is created -----------");

	// The datastore is created before it is handed to the base class, so this class and
	// dkRemoteAbstractDatastore share the same instance from here on.
	_dsdes = new DKDatastoreDES();

	setInternalDatastore(_dsdes);
    }
    
    /**
     * constructor
     */
    public DKRemoteDatastoreImpDES(String argDsClassName) 
				throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DES is created -----------");

	// argDsClassName is passed unchanged to the DKDatastoreDES constructor.
	_dsdes = new DKDatastoreDES(argDsClassName);
	
	setInternalDatastore(_dsdes);
    }
    
    /**
     * Connects to the specified server using the specified password.
     *
     * @param String server is the name of the server to connect to. 
     * @param String userID is the login name.
     * @param String password is the password.
     * @param String schema is the datasource name.
     */
    public synchronized void connect(String server, 
                                     String userID, 
                                     String passwd,
				     String schema) 
		throws DKException, RemoteException, Exception  
    {
        // connect and disconnect are synchronized on this object, so two remote calls cannot run
        // them at the same moment. The other methods are not synchronized and can run alongside
        // them.
        System.out.println("------- remote DS DES connect ---------------");

 	_dsdes.connect(server, userID, passwd, schema);
    }

    /**
     * Disconnects from server and leaves the datasource available for future 
     * connections.
     */
    public synchronized void disconnect()
    	     throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DES disconnect ---------------");
	    
        _dsdes.disconnect();
    }
	
    /**
     * Gets the value of a datastore option.
     *
     * @param int optionCode is the option code whose value is to be retrieved.
     * @return Object
     */
    public Object getOption(int optionCode) 
    		throws DKException, RemoteException, Exception
    {
	return _dsdes.getOption(optionCode);
    }
	
    /**
     * Sets a datastore option's value.
     *
     * @param int optionCode is the option code whose value is to be set.
     * @param Object optionValue is the value of the option to set.
     */
    public void setOption(int optionCode, Object optionValue)
		throws DKException, RemoteException, Exception
    {
 	_dsdes.setOption(optionCode, optionValue);
    }

    /**
     * Evaluates a string expression in the specified
     * language.
     *
     * @param String cmd is the expression to evaluate. 
     * @param short language
     * @param DKNVPair [] parms specifies the input and output parameters.
     */
    public Object evaluate(String cmd, short language, DKNVPair [] parms)
	 	throws DKException, RemoteException, Exception
    {
	return _dsdes.evaluate(cmd, language, parms);
    }
    
    /**
     *
     * Executes the query statement represented by q.
     */
    public Object evaluate(dkQuery q)
	throws DKException, RemoteException, Exception
    {
        // Binds the query to the wrapped datastore before evaluating, so evaluation runs here
        // whichever datastore the query was built against. This changes the caller's query object.
        q.setDatastore(_dsdes);
	return _dsdes.evaluate(q);
    }

    /**
     * Executes a query represented by a boolean CQ expression.
     *
     * @param expr is a boolean CQ expression to evaluate. 
     */    
    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
	return _dsdes.evaluate(expr);
    }
    
    /**
     * Executes a query.
     *
     * @param command is a query to evaluate.
     * @param params have parameters for query.
     * @returns dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(String          command,
                                    short           language,
                                    DKNVPair []     params,
				    	int 		clientCursorId)
				throws DKException, RemoteException, Exception
    {
	// Every execute variant registers its result cursor under clientCursorId in one shared remote
	// cursor and returns that same object. The client must keep its ids distinct to tell the
	// results apart.
	dkResultSetCursor rc = _dsdes.execute(command, 
					      language, 
					      params);
	// The remote cursor is created on the first execute and reused by every later execute until
	// destroy.
	synchronized (this)
	{
	if (_rrsc == null)
	{
		_rrsc = new DKRemoteResultSetCursorImpDES();
	}
	_rrsc.addRemoveCursor(clientCursorId, rc, 0);
	return _rrsc;
	}
    }

    /**
     * Executes the query statement represented by q.
     */
    public dkRemoteRSCursor execute(dkQuery q, int clientCursorId) 
						throws DKException, RemoteException, Exception
    {
	dkResultSetCursor rc = _dsdes.execute(q);
	synchronized (this)
	{
	if (_rrsc == null)
	{
		_rrsc = new DKRemoteResultSetCursorImpDES();
	}
	_rrsc.addRemoveCursor(clientCursorId, rc, 0);
	return _rrsc;
	}
    }

    /**
     * Executes a query represented by a boolean CQ expression.
     */
    public dkRemoteRSCursor execute(DKCQExpr expr, int clientCursorId) 
					throws DKException, RemoteException, Exception
    {
	dkResultSetCursor rc = _dsdes.execute(expr);
	synchronized (this)
	{
	if (_rrsc == null)
	{
		_rrsc = new DKRemoteResultSetCursorImpDES();
	}
	_rrsc.addRemoveCursor(clientCursorId, rc, 0);
	return _rrsc;
	}
    }

    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(dkQuery q, dkCallback c) 
				throws DKException, RemoteException, Exception{}

    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(String cmd, short type, 
			                    DKNVPair [] parms, dkCallback c)
	    	throws DKException, RemoteException, Exception{}

    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(DKCQExpr expression, dkCallback c) 
    					throws DKException, RemoteException, Exception{}


    /**
     * Creates a query.
     *
     * @param query The query string in the language specified by the type parameter.
     * @param type The query type.
     * @param options The options structure.
     */
    public dkQuery createQuery(String query, short type, DKNVPair [] options) 
		throws DKException, RemoteException, Exception
    {
	return _dsdes.createQuery(query, type, options);
    }

    /**
     * Creates a query.
     *
     * @param expression The query expression.
     */
    public dkQuery createQuery(DKCQExpr expression) 
				throws DKException, RemoteException, Exception
    {
	return _dsdes.createQuery(expression);
    } 

    /** 
     * addObject translates to add attributes information to datastore
     * 
     */

    public dkDataObject addObject(dkDataObject ddo) throws DKException, RemoteException, 
    							   Exception
    {
        // The datastore works on the given object in place, so returning the argument carries
        // those changes back to the caller.
        _dsdes.addObject(ddo);
	return ddo;    	
    }

    /** 
     * deleteObject translates to delete attributes information to datastore
     * 
     */
    public void deleteObject(dkDataObject ddo) throws DKException, RemoteException, 
    							   Exception
    {
	_dsdes.deleteObject(ddo);  
    }

    /** 
     * retrieveObject translates to retrieve attributes information from datastore
     */
    public dkDataObject retrieveObject(dkDataObject ddo) throws DKException, RemoteException, 
    							Exception
    {
	// The attributes are filled into the given object, which is then returned. No new object is
	// created here.
	_dsdes.retrieveObject(ddo);
	return ddo;    	
    }
    
    /** 
     * updateObject translates to update datastore information for the ddo
     * 
     */
    
    public void updateObject(dkDataObject ddo) throws DKException, RemoteException, 
    							Exception
    {
	_dsdes.updateObject(ddo);
    }

    /**
     * commit
     */
    public void commit() throws DKException, RemoteException, Exception
    {
	_dsdes.commit();
    }

    /**
     * rollback
     */
    public void rollback() throws DKException, RemoteException, Exception
    {
	_dsdes.rollback();
    }

    /**
     * isConnected
     */
    public boolean isConnected()  throws RemoteException, Exception
    {
	return _dsdes.isConnected();
    }

    /**
     * getDatastoreName
     */
    public String datastoreName()  throws RemoteException, Exception
    {
	return _dsdes.datastoreName();
    }
    
    /**
     * getDatastoreType
     */
    public String datastoreType()  throws RemoteException, Exception
    {
	return _dsdes.datastoreType();
    }

    /**
     * connection
     */
    public DKHandle connection()  throws RemoteException, Exception
    {
	return _dsdes.connection();
    }

    /**
     * handle
     */
    public DKHandle handle(String name)  throws RemoteException, Exception
    {
	return _dsdes.handle(name);
    }

    /**
     * userName
     */
    public String userName() throws RemoteException, Exception
    {
	return _dsdes.userName();
    }

    /** 
     * getDataSourceList
     * 
     * @return dkCollection
     */
    public dkCollection listDataSources() 
    	throws DKException, RemoteException, Exception
    {
	return _dsdes.listDataSources();
    }


    /** 
     * getDataSourceNames
     * 
     * @return String[]
     */
    public String[] listDataSourceNames() 
    				throws DKException, RemoteException, Exception
    {
        return _dsdes.listDataSourceNames();
    }
       
       /** 
        * getServerList
        * 
        * @return Object
        */
    public Object listServers() 
    	throws DKException, RemoteException, Exception
    {
	return _dsdes.listServers();
    }
    
    
    /** 
     * getSchemaMap
     * 
     * @return Object
     */
    public Object listSchema()	
    				throws DKException, RemoteException, Exception
    {
	return _dsdes.listSchema();
    }
       
       
    /** 
     * getSchemaAttributes
     * 
     * @return Object
     */
    public Object listSchemaAttributes(String schemaName) 
    		throws DKException, RemoteException, Exception
    {
	return _dsdes.listSchemaAttributes(schemaName);
    }
    
    
    /** 
     * getObjectTypeList
     * 
     * @return dkCollection
     */
    public dkCollection listEntities()	
    	throws DKException, RemoteException, Exception
    {
	return _dsdes.listEntities();
    }
    
    
    /** 
     * getObjectTypeNames
     * 
     * @return String[]
     */
    public String[] listEntityNames() 
    			throws DKException, RemoteException, Exception
    {
	return _dsdes.listEntityNames();
    }
    
    
    /** 
     * getAttrList
     * 
     * @param entityName
     * @return dkCollection
     */
    public dkCollection listEntityAttrs(String entityName)    			
			throws DKException, RemoteException, Exception
    {
	return _dsdes.listEntityAttrs(entityName);
    }
    
    
    /** 
     * getAttrNames
     * 
     * @param entityName
     * @return String[]
     */
    public String[] listEntityAttrNames(String entityName)    			
			throws DKException, RemoteException, Exception
    {
	return _dsdes.listEntityAttrNames(entityName);
    }
    
    										       
    /** 
     * getDatastoreDef
     * 
     * @return dkDatastoreDef
     */
    public dkDatastoreDef datastoreDef()
    	throws DKException, RemoteException, Exception
    {
	return _dsdes.datastoreDef();
    }
    
    
    /** 
     * registerMapping
     * 
     * @param mapDefinition
     * @return String
     */
    public String registerMapping(DKNVPair mapDefinition)
    			throws DKException, RemoteException, Exception
    {
	return _dsdes.registerMapping(mapDefinition);
    }
    
    
    /** 
     * unRegisterMapping
     * 
     * @param mapName
     */
    public void unRegisterMapping(String mapName)
	    		throws DKException, RemoteException, Exception
    {
        _dsdes.unRegisterMapping(mapName);    	
    }

    /** 
     * listMappingNames
     * 
     * @return String[]
     */
    public String[] listMappingNames()		throws DKException, RemoteException, Exception
    {
	return _dsdes.listMappingNames();
    }


    /** 
     * getMapping
     * 
     * @return dkSchemaMapping
     */
    public dkSchemaMapping getMapping(String mapName)
	    	throws DKException, RemoteException, Exception
    {
	return _dsdes.getMapping(mapName);
    }


    /** 
     * Extensions are not supported; always returns null.
     * 
     * @param extName is the extension name.
     * @return dkExtension
     */
    public dkExtension getExtension(String extName)
	    	throws DKException, RemoteException, Exception
    {
	return null;
    }


    /** 
     * Extensions are not supported; does nothing.
     * 
     * @param extName is the extension name.
     * @param ext is the extension
     */
    public void addExtension(String extName, dkExtension ext)
	    	throws DKException, RemoteException, Exception
    {
    }


    /** 
     * Extensions are not supported; does nothing.
     * 
     * @param extName is the extension name.
     */
    public void removeExtension(String extName)
	    	throws DKException, RemoteException, Exception
    {
    }


    /** 
     * Extensions are not supported; always returns null.
     * 
     * @return String[]
     */
    public String[] listExtensionNames()
	    	throws DKException, RemoteException, Exception
    {
	return null;
    }
   
    /**
     * 	create a DDO
     * @param String objectType
     * @param int dataId
     * @return DKDDO
     */ 
    public DKDDO createDDO(String objectType, int dataId)
		throws DKException, RemoteException, Exception
    {
	return _dsdes.createDDO(objectType, dataId);    	
    }

    /**
     * Constructor
     */
    DKRemoteDatastoreImpDES(dkDatastore dstore)
			throws RemoteException, Exception
    {
	// Wraps an existing datastore instead of creating one. The cast throws ClassCastException
	// unless dstore is a DKDatastoreDES, and null passes the cast and leaves _dsdes null.
	_dsdes = (DKDatastoreDES)dstore;
	setInternalDatastore(_dsdes);
    }

    /**
     * get the real DKDatastoreDES object
     */
    dkDatastore get_Datastore()
    {
	// Returns the wrapped datastore itself. It is null after destroy.
	return _dsdes;
    }

    /**
     * Finalize component.
     * Do nothing. Use destroy instead
     * @throws DKException
     */
    protected void finalize() throws DKException
    {
        //do nothing
    }
    
    /**
     * Free the resources
     * This method is used to destroy all resources for the DKDataStoreDES
     * 
     * @throws DKException if unable to free the dataobject.
     */
    public void destroy() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DES destroy ---------------");
        //destroy the ResultSetCursor, then the real Datastore
        if (_rrsc != null)
        {
                // The shared cursor is destroyed first, while the datastore that produced its
                // result cursors still exists.
                _rrsc.destroy();
                _rrsc = null;
        }

        // After this _dsdes is null, so any later call that forwards to the datastore throws
        // NullPointerException. That includes a second destroy.
        _dsdes.destroy();
        _dsdes = null;
        // Clears the base class's reference too, so the destroyed datastore is no longer held
        // through either field.
        setInternalDatastore((dkDatastore) null);
    }

    /**
     * Pass-through to the wrapped datastore, like the documented list methods above.
     */
    public String[] listEntityCategoryNames()
            throws DKException, Exception {
        return _dsdes.listEntityCategoryNames();		
    }
    
    public String[] listEntityNamesByCategory(String catName)       
         throws DKException, Exception {
        return _dsdes.listEntityNamesByCategory(catName);
    }
    
    public String[] listEntityNamesByCategoryAndType(String catName, String objType)
    		  throws DKException, Exception {
    	return _dsdes.listEntityNamesByCategoryAndType(catName, objType);
    }
    
    /**
     * Pass-through. It fails with NullPointerException once destroy has run.
     */
    public String getEntitySourceType(String entityName)
            throws DKException, Exception {
	return _dsdes.getEntitySourceType(entityName);
    }
    
    public String[] listFileSystemEntities()
    		throws DKException, Exception {
    	return _dsdes.listFileSystemEntities();
    }
    
    /**
     * The single datastore every method forwards to. It is set at construction and is null only
     * after destroy, or when the package constructor is given null.
     */
    private DKDatastoreDES _dsdes = null;
    /**
     * Shared remote cursor holding all result cursors by client id. It is null until the first
     * execute and again after destroy.
     */
    private dkRemoteRSCursor _rrsc = null;
}
