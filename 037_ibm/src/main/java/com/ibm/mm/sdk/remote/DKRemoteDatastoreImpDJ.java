package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDJ;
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
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDJ;

import java.rmi.RemoteException;

/**
 * The DKRemoteDatastoreImpDJ is remote datastore for DJ.
 * It encapsulates dkDataStoreDJ and translates methods from the remote datastore 
 * interface to real datastore. 
 */
public class DKRemoteDatastoreImpDJ extends dkRemoteAbstractDatastore
							 		implements dkRemoteDatastoreDJ, DKConstantDJ
{
    /**
     * constructor
     */
    public DKRemoteDatastoreImpDJ() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DJ is created -----------");

	// Created before being handed to the base class, so this class and dkRemoteAbstractDatastore
	// share one instance.
	_dsdj = new DKDatastoreDJ();

	setInternalDatastore(_dsdj);
    }
    
    /**
     * constructor
     */
    public DKRemoteDatastoreImpDJ(String argDsClassName) 
				throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DJ is created -----------");

	// argDsClassName is passed unchanged to the DKDatastoreDJ constructor.
	_dsdj = new DKDatastoreDJ(argDsClassName);
	
	setInternalDatastore(_dsdj);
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
        // Synchronized with disconnect on this object. The remaining methods take no lock.
        System.out.println("------- remote DS DJ connect ---------------");

 	      _dsdj.connect(server, userID, passwd, schema);
    }

    /**
     * Disconnects from server and leaves the datasource available for future 
     * connections.
     */
    public synchronized void disconnect()
    	     throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DJ disconnect ---------------");
	    
        _dsdj.disconnect();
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
	       return _dsdj.getOption(optionCode);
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
 	      _dsdj.setOption(optionCode, optionValue);
    }

    /**
     * Evaluates a string expression in the specified
     * language.
     *
     * @param String cmd is the expression to evaluate. 
     * @param short language
     * @param DKNVPair [] params specifies the input and output parameters.
     */
    public Object evaluate(String cmd, short language, DKNVPair [] params)
	 	throws DKException, RemoteException, Exception
    {
      return _dsdj.evaluate(cmd, language, params);
    }
    
    /**
     * Executes the query statement represented by q.
     */
    public Object evaluate(dkQuery q)
	throws DKException, RemoteException, Exception
    { 
      // Rebinding makes the evaluation run against this server-side datastore whatever datastore
      // the query was created with.
      q.setDatastore(_dsdj);
      return _dsdj.evaluate(q);
    }

    /**
     * Executes a query represented by a boolean CQ expression.
     *
     * @param expr is a boolean CQ expression to evaluate. 
     */    
    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
      return _dsdj.evaluate(expr);
    }
    
    /**
     * Executes a query.
     *
     * @param command is a query to evaluate.
     * @param params have parameters for query.
     * @returns dkRemoteRSCursor, or null if no cursor was produced.
     */
    public dkRemoteRSCursor execute(String          command,
                                    short           language,
                                    DKNVPair []     params,
						                        int 		      clientCursorId)
			  throws DKException, RemoteException, Exception
    {
      dkResultSetCursor rsc = _dsdj.execute(command, language, params);

      // A null cursor from the datastore goes back to the client as null. Nothing is registered,
      // and the shared remote cursor is not created.
      if (rsc == null)  return null;

      //save this result set cursor for later use
      synchronized (this)
      {
      if (_rrsc == null)
      {
        // Created on the first execute that yields a cursor, then shared by all later execute
        // calls until destroy.
        _rrsc = new DKRemoteResultSetCursorImpDJ();
      }
      }
      // Registers the result under clientCursorId and returns the shared object. The client tells
      // results apart only by the ids it supplies, so they must not collide.
      _rrsc.addRemoveCursor(clientCursorId, rsc, 0);
      
      return _rrsc;
    }

    /**
     * Executes the query statement represented by q.
     */
    public dkRemoteRSCursor execute(dkQuery q, int clientCursorId) 
			throws DKException, RemoteException, Exception{
      // Binds the query to the wrapped datastore before executing, as evaluate(dkQuery) does. This
      // modifies the caller's query object.
      q.setDatastore(_dsdj);
      dkResultSetCursor rsc = _dsdj.execute(q);
      if (rsc == null)	
        return null;
	
      //save this result set cursor for later use
      synchronized (this){
      if (_rrsc == null){
	 _rrsc = new DKRemoteResultSetCursorImpDJ();
      }
      }
      _rrsc.addRemoveCursor(clientCursorId, rsc, 0);
      return _rrsc;
    }

    /**
     * Executes a query represented by a boolean CQ expression.
     */
    public dkRemoteRSCursor execute(DKCQExpr expr, int clientCursorId) 
			throws DKException, RemoteException, Exception{
      dkResultSetCursor rsc = _dsdj.execute(expr);
      if (rsc == null)	
	return null;
	
      //save this result set cursor for later use
      synchronized (this){
      if (_rrsc == null){
         _rrsc = new DKRemoteResultSetCursorImpDJ();
      }
      }
      _rrsc.addRemoveCursor(clientCursorId, rsc, 0);
      return _rrsc;
    }
    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(dkQuery q, dkCallback c) 
				throws DKException, RemoteException, Exception{
    }

    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(String cmd, short language, DKNVPair [] params, dkCallback c)
			throws DKException, RemoteException, Exception{
    }


    /**
     * Callback execution is not supported; this method does nothing.
     */
    public void executeWithCallback(DKCQExpr expr, dkCallback c) 
			throws DKException, RemoteException, Exception{
    }

    /**
     * Creates a query.
     *
     * @param cmd The query string in the language specified by the type parameter.
     * @param type The query type.
     * @param params The options structure.
     */
    public dkQuery createQuery(String cmd, short type, DKNVPair [] params)
		throws DKException, RemoteException, Exception
    { 
	return (_dsdj.createQuery(cmd, type, params));
    }

    /**
     * Creates a query.
     *
     * @param expr The query expression.
     */
    public dkQuery createQuery(DKCQExpr expr) 
	    throws DKException, RemoteException, Exception{
		return  (_dsdj.createQuery(expr));
    } 

    /** 
     * addObject translates to add attributes information to datastore
     * 
     */
    public dkDataObject addObject(dkDataObject ddo) throws DKException, RemoteException, 
    							                                      Exception{
			((DKDDO)ddo).setDatastore(_dsdj); 
			// Binds the object and each of its XDO data items to this datastore before the
			// operation, so their content is handled through it. The cast throws
			// ClassCastException for any dkDataObject that is not a DKDDO.
			setDDO((DKDDO)ddo);
            _dsdj.addObject(ddo);
	          return ddo;    	
    }

    /** 
     * deleteObject translates to delete attributes information to datastore
     * 
     */
    public void deleteObject(dkDataObject ddo) throws DKException, RemoteException, 
    							                                          Exception{
			((DKDDO)ddo).setDatastore(_dsdj); 
			setDDO((DKDDO)ddo);
	          _dsdj.deleteObject(ddo);  
    }

    /** 
     * retrieveObject translates to retrieve attributes information from datastore
     */
    public dkDataObject retrieveObject(dkDataObject ddo) throws DKException, RemoteException, 
    							                                             Exception{
			((DKDDO)ddo).setDatastore(_dsdj); 
			setDDO((DKDDO)ddo);
            // The attributes are filled into the given object, which is returned, so the retrieved
            // values reach the caller.
            _dsdj.retrieveObject(ddo); 
        	return ddo;    	
    }
    
    /** 
     * updateObject translates to update datastore information for the ddo
     * 
     */    
    public void updateObject(dkDataObject ddo) throws DKException, RemoteException, 
    							                                          Exception{
			((DKDDO)ddo).setDatastore(_dsdj); 
			setDDO((DKDDO)ddo);
	        _dsdj.updateObject(ddo);
    }

    /**
     * commit
     */
    public void commit() throws DKException, RemoteException, Exception
    {
	       _dsdj.commit();
    }

    /**
     * rollback
     */
    public void rollback() throws DKException, RemoteException, Exception
    {
	       _dsdj.rollback();
    }

    /**
     * isConnected
     */
    public boolean isConnected()  throws RemoteException, Exception
    {
	       return _dsdj.isConnected();
    }

    /**
     * getDatastoreName
     */
    public String datastoreName()  throws RemoteException, Exception
    {
	      return _dsdj.datastoreName();
    }
    
    /**
     * getDatastoreType
     */
    public String datastoreType()  throws RemoteException, Exception
    {
	      return _dsdj.datastoreType();
    }

    /**
     * connection
     */
    public DKHandle connection()  throws RemoteException, Exception
    {
	      return _dsdj.connection();
    }

    /**
     * handle
     */
    public DKHandle handle(String name)  throws RemoteException, Exception
    {
	     return _dsdj.handle(name);
    }

    /**
     * userName
     */
    public String userName() throws RemoteException, Exception
    {
	     return _dsdj.userName();
    }

    /** 
     * getDataSourceList
     * 
     * @return dkCollection
     */
    public dkCollection listDataSources() 
    	throws DKException, RemoteException, Exception
    {
	     return _dsdj.listDataSources();
    }


    /** 
     * getDataSourceNames
     * 
     * @return String[]
     */
    public String[] listDataSourceNames() 
    				throws DKException, RemoteException, Exception
    {
        return _dsdj.listDataSourceNames();
    }
       
    /** 
     * getServerList
     * 
     * @return Object
     */
    public Object listServers() 
    	throws DKException, RemoteException, Exception
    {
	    return _dsdj.listServers();
    }
        
    /** 
     * getSchemaMap
     * 
     * @return Object
     */
    public Object listSchema()	
    				throws DKException, RemoteException, Exception
    {
	    return _dsdj.listSchema();
    }
       
       
    /** 
     * getSchemaAttributes
     * 
     * @return Object
     */
    public Object listSchemaAttributes(String schemaName) 
    		throws DKException, RemoteException, Exception
    {
	     return _dsdj.listSchemaAttributes(schemaName);
    }
    
    
    /** 
     * getObjectTypeList
     * 
     * @return dkCollection
     */
    public dkCollection listEntities()	
    	throws DKException, RemoteException, Exception
    {
	     return _dsdj.listEntities();
    }
    
    
    /** 
     * getObjectTypeNames
     * 
     * @return String[]
     */
    public String[] listEntityNames() 
    			throws DKException, RemoteException, Exception
    {
	     return _dsdj.listEntityNames();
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
	    return _dsdj.listEntityAttrs(entityName);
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
	     return _dsdj.listEntityAttrNames(entityName);
    }
    
    										       
    /** 
     * getDatastoreDef
     * 
     * @return dkDatastoreDef
     */
    public dkDatastoreDef datastoreDef()
    	throws DKException, RemoteException, Exception
    {
	    return _dsdj.datastoreDef();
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
	    return _dsdj.registerMapping(mapDefinition);
    }
    
    
    /** 
     * unRegisterMapping
     * 
     * @param mapName
     */
    public void unRegisterMapping(String mapName)
	    		throws DKException, RemoteException, Exception
    {
     _dsdj.unRegisterMapping(mapName);    	
    }


    /** 
     * listMappingNames
     * 
     * @return String[]
     */
    public String[] listMappingNames()		throws DKException, RemoteException, Exception
    {
	     return _dsdj.listMappingNames();
    }


    /** 
     * getMapping
     * 
     * @return dkSchemaMapping
     */
    public dkSchemaMapping getMapping(String mapName)
	    	throws DKException, RemoteException, Exception
    {
	    return _dsdj.getMapping(mapName);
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
	     return _dsdj.createDDO(objectType, dataId);    	
    }
    
    	  /**
		   * environment
		   */
		  public DKHandle environment() throws RemoteException, Exception
		  {
		  			// Only this datastore variant exposes environment. It is a plain pass-through
		  			// that fails once destroy has run.
		  			return _dsdj.environment();
  		}
    
    /**
     * Constructor
     */
    DKRemoteDatastoreImpDJ(dkDatastore dstore)
			throws RemoteException, Exception
    {
	     // Wraps an existing datastore without creating one. The cast throws ClassCastException
	     // unless dstore is a DKDatastoreDJ, and null leaves _dsdj null.
	     _dsdj = (DKDatastoreDJ)dstore;
	     setInternalDatastore(_dsdj);
    }

    /**
     * get the real DKDatastoreDJ object
     */
    dkDatastore get_Datastore()
    {
	     // Returns the wrapped datastore itself, or null after destroy.
	     return _dsdj;
    }
    
    /**
     * loop thru ddo to find xdo objects and set the datastore object for them
     */
     void setDDO(DKDDO ddo) throws DKException, Exception, RemoteException
    {
	Object o = null;
	int n = 0;
	int j = 0;
	Object dataObj = null;
	Object partData = null;
	Object varData = null;
	Object linkData = null;
	Object linkObj = null;
	
	// The DDO itself is bound here too, so every caller of setDDO gets the same binding, not only
	// the four object methods.
	ddo.setDatastore(_dsdj);
			
	// Data items are numbered from 1 up to dataCount inclusive. For example, dataCount 3 visits
	// items 1, 2 and 3, and dataCount 0 skips the loop.
	short dataCount = ddo.dataCount();
	for (short i=1; i<=dataCount; i++){
	    o = ddo.getData(i);
		 // Only items that are themselves dkXDO are bound. Other values, including null items, for
		 // which instanceof is false, are left unchanged.
		 if ((o instanceof dkXDO))
	    {
	        dkXDO xdo = (dkXDO)o;
		       xdo.setDatastore(_dsdj);
		 }
		 
	}
    	
    }


    /**
     * Free the resources
     * This method is used to destroy all resources for the DKDataStoreDJ
     * 
     * @throws DKException if unable to free the dataobject.
     */
 public void destroy() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DJ destroy ---------------");
        //destroy the ResultSetCursor, then the real Datastore
        if (_rrsc != null)
        {
                // The shared cursor is destroyed first, while the datastore that produced its
                // result cursors still exists.
                _rrsc.destroy();
                _rrsc = null;
        }

        // After this _dsdj is null, so any later forwarded call throws NullPointerException. That
        // includes a second destroy.
        _dsdj.destroy();
        _dsdj = null;
        // Clears the base class's reference as well, so the destroyed datastore is no longer held
        // by either field.
        setInternalDatastore((dkDatastore) null);
    }

    /**
     * The single datastore every method forwards to and that setDDO binds objects to. It is null
     * only after destroy or a null constructor argument.
     */
    private DKDatastoreDJ _dsdj = null;
    /**
     * Shared remote cursor keyed by client cursor id. It is null until an execute returns a
     * cursor, and again after destroy.
     */
    private dkRemoteRSCursor _rrsc = null;
}
