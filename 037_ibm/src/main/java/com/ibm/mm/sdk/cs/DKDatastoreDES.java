/*
 * Wraps one DES datastore implementation, chosen once at construction, and forwards each datastore
 * call to it. A nonzero value from dkUtil.topologyHost selects a client object built directly;
 * otherwise a server class is loaded reflectively. Results that carry a datastore reference are
 * repointed at this wrapper after the inner call returns, so later use of them goes through it.
 * These include query results, new DDOs and queries, and server, entity and attribute definitions.
 * The wrapper also keeps its own extension registry and a lazily built datastore definition, and
 * copies DDOs. destroy releases the inner datastore once and detaches it from the base class.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobDES;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefDES;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDES;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkResultSetCursorScrollable;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

/**
 * The DKDatastoreDES class is the DES datastore class. It delegates
 * every call to either a server or a client DES datastore implementation.
 * 
 */
public class DKDatastoreDES extends dkAbstractDatastore implements dkDatastoreIntDES,
                                                                   DKConstantDES,
                                                                   DKMessageId
{
									   
	/**
	  *Constructor
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
    public DKDatastoreDES() throws DKException, RemoteException, Exception
    {
   		// Exactly one of _server and _client ends up non-null. Every forwarding method below tests
   		// _server first and otherwise uses _client, so this choice fixes the call target for the
   		// life of the object.
   		_server = null;
   		_client = null;
   		_dsdef  = null;
   		// Each instance gets its own extension registry, starting empty; getExtension and
   		// addExtension fill it.
   		_extensionList = new PKeyStringCollection();
   		
   		// the server implementation is loaded by its fully qualified class name
   		if (dkUtil.topologyHost("DES") != 0){
          // A nonzero topology result for the DES type selects the client implementation, which is
          // constructed directly rather than by reflection.
          _client = new com.ibm.mm.sdk.client.DKDatastoreDES();
          // Registering the inner datastore with the base class links it to this wrapper; destroy
          // later clears that link by passing null.
          setInternalDatastore(_client);
   		}
   		    else{
   		  	  // Reflection failures such as a missing class or an inaccessible no-argument
   		  	  // constructor propagate out of this constructor, which declares Exception.
   		  	  Class desClient =  Class.forName("com.ibm.mm.sdk.server.DKDatastoreDES");
   		      // The loaded object must implement dkDatastoreIntDES, or this cast throws
   		      // ClassCastException.
   		      _server = (dkDatastoreIntDES) desClient.newInstance();
              setInternalDatastore(_server);
   		}
	}
	
	/**
	  *Constructor
	  * @param String connectString
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKDatastoreDES(String connectString) throws DKException, RemoteException, Exception
	{
	    _server = null;
   		_client = null;
   		_dsdef = null;
		// Stays empty when the connect string has no DSNAME token, and that empty name is what the
		// topology check then receives.
		String dsName = "";
   		int i = 0;
   		
    	_extensionList = new PKeyStringCollection();
    	
   		/* client or server   ? */
    	
    	PParseSeparatedString tokenlist = null;
    	
  		// The connect string is split on semicolons into named tokens, which are searched by name
  		// below.
  		tokenlist = new PParseSeparatedString(connectString, ';');
  
   		// The code treats 0 as "no DSNAME token", so found tokens are numbered from 1.
   		i = tokenlist.tokenStringNumber("DSNAME");
   		if (i != 0)
   			dsName = tokenlist.tokenString(i).value();
   		
   		// Unlike the no-argument constructor, the topology decision here also takes the data
   		// source name, so the route can differ per data source.
   		if (dkUtil.topologyHost("DES", dsName) != 0)
   		{
            // The client gets the whole connect string, not just the DSNAME value.
            _client = new com.ibm.mm.sdk.client.DKDatastoreDES(connectString);
            setInternalDatastore(_client);
  		}
   		else
   		{
   		  	// The server constructor is found by reflection as the public one taking a single
   		  	// String, and it receives the unchanged connect string.
   		  	Class desServer =  Class.forName("com.ibm.mm.sdk.server.DKDatastoreDES");
            Class parmClass1[] = new Class[1];
   		  	parmClass1[0] = Class.forName("java.lang.String");
   		  	Object parmObject1[] = new Object[1];
   		  	parmObject1[0] = connectString;
   		  	// getConstructor throws if no such public constructor exists; the new object must also
   		  	// implement dkDatastoreIntDES for the cast to succeed.
   		  	_server = (dkDatastoreIntDES) desServer.getConstructor(parmClass1).newInstance(parmObject1);

            setInternalDatastore(_server);
   		}
	}
	
	/**
	  *connect method
	  * @param String sourcename
	  * @param String userid
	  * @param String password
	  * @param String tag
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void connect(String sourcename, String userid,
                        String password, String tag) throws DKException, RemoteException, Exception
    {
    	// The choice of target rests only on whether the constructor set _server; all four
    	// arguments pass through unchanged.
    	if (_server != null)
   		  	_server.connect(sourcename, userid, password, tag);
      	else
   		  	_client.connect(sourcename, userid, password,tag);
	}
	
	/**
	  *disconnect method
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void disconnect() throws DKException, RemoteException, Exception
    {
    	// Disconnecting does not touch _destroy, the extension registry or the cached definition;
    	// only destroy releases the inner datastore.
    	if (_server != null)
			_server.disconnect();
		else
			_client.disconnect();
	}
	
	/**
	  *getOption method
	  * @param int option
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object getOption(int option) throws DKException, RemoteException, Exception
    {
		// Option numbers and values are interpreted entirely by the inner datastore; no option is
		// handled or cached here.
		if (_server != null)
	
	   	  return _server.getOption(option);
		else
	       return _client.getOption(option);
	}
	
	/**
	  *setOption method 
	  * @param int option
	  * @param Object value
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void setOption(int option, Object value) throws DKException, RemoteException, Exception
	{
		// No copy of the value is kept in this wrapper; it goes straight to the inner datastore.
		if (_server != null)
	
			_server.setOption(option,value);
	    else
	
		    _client.setOption(option,value);
    }
	
	/**
	  *evaluate method
	  * @param String query
	  * @param short qlanguage
	  * @param DKNVPair options[]
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object evaluate(String query, short qlanguage,
                           DKNVPair options[]) throws DKException, RemoteException, Exception
	{
		// The local copies only rename the parameters; the query text, language and options reach
		// the inner datastore unchanged.
		Object result = null;
		String queryl = query;
		DKNVPair optionsl[] = options;
		short qlanguagel = qlanguage;
	   	dkCollection resultcol = null;
		dkIterator iter;
	
		// The inner result must be a dkCollection, or the cast throws ClassCastException.
		if (_server != null)
			resultcol = (dkCollection) _server.evaluate(queryl,qlanguagel, optionsl);
		else
			resultcol = (dkCollection) _client.evaluate(queryl,qlanguagel, optionsl);

        // Every element is cast to DKDDO and rebound through setDDO, so the collection must hold
        // only DDOs. An empty collection skips the loop and is returned as is.
        iter = resultcol.createIterator();

	    while (iter.more() == true) {
            // setDDO repoints the DDO, and the DDOs and XDOs inside its collection-valued data
            // items, at this wrapper in place of the inner datastore.
            setDDO( (DKDDO) iter.next() );
	    }
  
		// The caller gets the same collection object the inner datastore returned, its DDOs now
		// rebound in place.
		result = resultcol;
		
		return result;
	}
	
	/**
	  *evaluate method
	  * @param dkQuery querylocal
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object evaluate(dkQuery querylocal) throws DKException, RemoteException, Exception
	{
		// Follows the same path as the string form: delegate, cast to dkCollection, rebind each
		// DDO, then return the same collection.
		Object result = null;
		dkCollection resultcol = null;
		dkIterator iter;
	
        if (_server != null)
	        resultcol = (dkCollection)  _server.evaluate(querylocal);
        else
	        resultcol = (dkCollection)  _client.evaluate(querylocal);

        // Rebinding walks the whole result before returning, so the cost of evaluate includes one
        // setDDO walk per result DDO.
        iter = resultcol.createIterator();
    
        while (iter.more() == true) {
        	setDDO( (DKDDO) iter.next() );
        }

		result = resultcol;
		
		return result;
	}
	
	/**
	  *evaluate method
	  * @param DKCQExpr expr
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object evaluate(DKCQExpr exprl) throws DKException, RemoteException, Exception
	{
		Object result = null;
		DKCQExpr expr = (DKCQExpr)exprl;
		dkCollection resultcol = null;
		dkIterator iter;

		// Result handling matches the other evaluate overloads, including the requirement that
		// every element is a DDO.
		if (_server != null)
	    	resultcol = (dkCollection) _server.evaluate(expr);
		else
			resultcol = (dkCollection) _client.evaluate(expr);
    
        iter = resultcol.createIterator() ;

        while (iter.more() == true) {
        	setDDO( (DKDDO) iter.next() );
        }
			
		result = resultcol;
		
		return result;
	}
	
	/**
	  *execute method
	  * @param String query
	  * @param short qlanguage
	  * @param DKNVPair options[]
	  * @return dkResultSetCursor
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkResultSetCursor execute(String queryl,
									 short qlanguagel,
                                     DKNVPair optionsl[]) throws DKException, RemoteException, Exception
	{
	    // Unlike evaluate, nothing is rebound here; the inner cursor is wrapped instead.
	    dkResultSetCursor result = null;
		dkResultSetCursorScrollable rscursor = null;

        // The inner cursor must be scrollable, or the cast throws ClassCastException.
        if(_server != null)
            rscursor = (dkResultSetCursorScrollable)_server.execute(queryl, qlanguagel, optionsl);
        else
            rscursor = (dkResultSetCursorScrollable)_client.execute(queryl, qlanguagel, optionsl);

		// The caller receives a DKResultSetCursorDES holding both the inner scrollable cursor and
		// this wrapper, never the inner cursor itself.
		result = new DKResultSetCursorDES(rscursor, this);
		return result;
	}
	
	/**
	  *execute method 
	  * @param dkQuery querylocal
	  * @return dkResultSetCursor
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkResultSetCursor execute(dkQuery querylocal) throws DKException, RemoteException, Exception
	{
	    dkResultSetCursor result = null;
		dkResultSetCursorScrollable rscursor = null;

        // Same wrapping as the string form; the inner cursor must again be scrollable.
        if(_server != null)
            rscursor = (dkResultSetCursorScrollable)_server.execute(querylocal);
        else
            rscursor = (dkResultSetCursorScrollable)_client.execute(querylocal);

		result = new DKResultSetCursorDES(rscursor, this);
		return result;
	}
	
	/**
	  *execute method
	  * @param DKCQExpr expr
	  * @return dkResultSetCursor
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkResultSetCursor execute(DKCQExpr exprl) throws DKException, RemoteException, Exception
	{
	    dkResultSetCursor result = null;
		dkResultSetCursorScrollable rscursor = null;
		DKCQExpr expr = (DKCQExpr)exprl;

        // Same wrapping as the other execute overloads.
        if(_server != null)
            rscursor = (dkResultSetCursorScrollable)_server.execute(expr);
        else
            rscursor = (dkResultSetCursorScrollable)_client.execute(expr);

		result = new DKResultSetCursorDES(rscursor, this);
		return result;
	}
	
	/**
	  *executeWithCallback method
	  * @param dkQuery query
	  * @param dkCallback handleObj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void executeWithCallback(dkQuery queryl,
                                    dkCallback handleObjl) throws DKException, RemoteException, Exception
	{
	    // Results are delivered to the callback by the inner datastore; unlike evaluate, no DDO it
	    // delivers is rebound to this wrapper here.
	    dkCallback    handleObj = handleObjl;
	    dkQuery       query  = queryl;

        if (_server != null)
            _server.executeWithCallback(query,handleObj);
        else
            _client.executeWithCallback(query,handleObj);
	}
	
	/**
	  *executeWithCallback
	  * @param String query
	  * @param short qlanguage
	  * @param DKNVPair[] list
	  * @param dkCallback handleObj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void executeWithCallback(String queryl,
                                    short qlanguagel,
                                    DKNVPair listl[],
									dkCallback handleObjl) throws DKException, RemoteException, Exception
	{
		String        query    = queryl;
		short         qlanguage = qlanguagel;
		dkCallback    handleObj = handleObjl;
		DKNVPair[]    list     = listl;

        // The query text, language, options and callback pass through unchanged.
        if (_server != null)
            _server.executeWithCallback(query,qlanguage,list,handleObj);
        else
            _client.executeWithCallback(query,qlanguage,list,handleObj);
	}
	
	/**
	  *executeWithCallback method
	  * @param DKCQExpr expr
	  * @param dkCallback handleObj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void executeWithCallback(DKCQExpr exprl,
                                    dkCallback handleObjl) throws DKException, RemoteException, Exception
	{
		DKCQExpr      expr  = exprl;
		dkCallback    handleObj = handleObjl;

        // Behaves like the dkQuery form, with the combined expression passed through as given.
        if (_server != null)
            _server.executeWithCallback(expr,handleObj);
         else
            _client.executeWithCallback(expr,handleObj);
	}
	
	/**
	  *createQuery method
	  * @param String queryExpr
	  * @param short  qlanguage
	  * @param DKNVPair parms[]
	  * @return dkQuery
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkQuery createQuery(String queryExprl,
                               short qlanguagel,
                               DKNVPair parmsl[]) throws DKException, RemoteException, Exception
	{
		dkQuery result = null;
		short qlanguage = qlanguagel;
		String queryExpr = queryExprl;
		DKNVPair parms[] = parmsl;

        // The query is built by the inner datastore from the unchanged text, language and
        // parameters.
        if (_server != null)
            result = (dkQuery)_server.createQuery(queryExpr,qlanguage,parms);
        else
            result =(dkQuery) _client.createQuery(queryExpr,qlanguage,parms);
        // The new query is repointed at this wrapper rather than the inner implementation that
        // built it.
        result.setDatastore(this);
		return result;
	}
	
	/** 
	  *createQuery method
	  *@param DKCQExpr expr
	  *@return dkQuery
	  *@exception com.ibm.mm.sdk.common.DKException
	  *@exception java.rmi.RemoteException
	  *@exception java.lang.Exception
	  */
	public dkQuery createQuery(DKCQExpr exprl) throws DKException, RemoteException, Exception
	{
		dkQuery result = null;
		DKCQExpr expr = exprl;

        if (_server != null)
            result = (dkQuery) _server.createQuery(expr);
        else
            result = (dkQuery) _client.createQuery(expr);
        // As in the string form, the query built inside is repointed at this wrapper before it is
        // returned.
        result.setDatastore(this);
		return result;
	}

	/**
      * AddObject
	  * @param dkDataObject obj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void addObject(dkDataObject objl) throws DKException, RemoteException, Exception
	{
		 // The object is passed through as is; unlike retrieveObject, no datastore reference
		 // changes afterwards.
		 if (_server != null)
            _server.addObject(objl); 
         else
			_client.addObject(objl);
	}
	
	/**
	  *deleteObject method
	  * @param dkDataObject obj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void deleteObject(dkDataObject objl) throws DKException, RemoteException, Exception
	{
		 // Deletion is left entirely to the inner datastore; the object keeps whatever datastore
		 // reference it had.
		 if (_server != null)
            _server.deleteObject(objl);
         else
			_client.deleteObject(objl);
	}
	
	/**
	  *retrieveObject method 
	  * @param dkDataObject obj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void retrieveObject(dkDataObject objl) throws DKException, RemoteException, Exception
	{
		dkDataObject obj = objl;
		
		// After the inner call the object is cast to DKDDO and repointed at this wrapper, so only
		// DDOs may be passed. Any other dkDataObject fails with ClassCastException after the
		// retrieve has already run.
		if (_server != null)
            _server.retrieveObject(objl);
         else
			_client.retrieveObject(objl);
         
         ((DKDDO)obj).setDatastore(this);
	}
	
	/**
	  *updateObject method
	  * @param dkDataObject obj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void updateObject(dkDataObject objl) throws DKException, RemoteException, Exception
	{
		// Like addObject, the object's datastore reference is left as it was.
		if (_server != null)
            _server.updateObject(objl);
         else
			_client.updateObject(objl);
	}
	
	/**
	  *commit method 
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void commit() throws DKException, RemoteException, Exception
	{
		// Transaction control is entirely in the inner datastore; this wrapper holds no pending
		// state of its own to flush.
		if (_server != null)
            _server.commit();
         else
			_client.commit();
	}
	
	/**
	  *rollback method
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void rollback() throws DKException, RemoteException, Exception
	{
		// Nothing kept in this wrapper is discarded on rollback: the extension registry and cached
		// definition stay as they are.
		if (_server != null)
            _server.rollback();
         else
			_client.rollback();
	}
	
	/**
	  *isConnected method 
	  * @return boolean
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public boolean isConnected() throws RemoteException, Exception
	{
		boolean result = false;
		
		 // The false default is always overwritten by the inner answer.
		 if (_server != null)
            result=_server.isConnected();
         else
			result=_client.isConnected();
		
		return result;
	}
	
	/**
	  *datastoreName method
	  * @return String ;
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String datastoreName() throws RemoteException, Exception
	{
	    String result = null;
	    
	    // copyDDO reads this value for every blob it copies, to fill the new pid.
	    if (_server != null)
            result = _server.datastoreName();
         else
			result = _client.datastoreName();
	    
	    return result;
	}

	/**
	  *datastoreType method 
	  * @return String 
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String datastoreType() throws RemoteException, Exception
	{
	    String result = null;

	    // Also read by copyDDO for each copied blob pid, together with datastoreName.
	    if (_server != null)
            result = _server.datastoreType();
         else
			result = _client.datastoreType();

	    return result;
	}
	
	/**
	  *connection method
	  * @return DKHandle
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKHandle connection() throws RemoteException, Exception
    {
		DKHandle result = null;
		
		// The inner datastore's own handle is returned; no wrapping is applied.
		if (_server != null)
            result = _server.connection();
         else
			result = _client.connection();
		
		return result;
	}
	
	/**
	  *handle method
	  * @param String name
	  * @return DKHandle
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKHandle handle(String name) throws RemoteException, Exception
	{
		DKHandle result = null;
		
		// The named handle comes straight from the inner datastore.
		if (_server != null)
            result = _server.handle(name);
         else
			result = _client.handle(name);
		
		return result;
	}
	
	/**
	  *userName method
	  * @return String
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String userName() throws RemoteException, Exception
	{
		String result = null;
		
		if (_server != null)
            result = _server.userName();
         else
			result = _client.userName();
		
		return result;
	}
	
	/**
	  *listDataSources method
	  * @return dkCollection
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkCollection listDataSources() throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
        dkIterator iter;
  
		// Server definitions come from the inner datastore and are then repointed below.
		if (_server != null)
            result = _server.listDataSources();
         else
			result = _client.listDataSources();
		
        // Every element is cast to dkServerDef and repointed at this wrapper, so the collection
        // must hold only server definitions; an empty one is returned unchanged.
        iter = result.createIterator();
        dkServerDef server = null;
        while (iter.more()) {
            server = (dkServerDef) iter.next();
            server.setDatastore(this);
        }
		return result;
	}
	
	/**
	  *listDataSourceNames method
	  * @return String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception
	{
		String[] result = null;
		
		// Plain names carry no datastore reference, so nothing is rebound.
		if (_server != null)
            result = _server.listDataSourceNames();
         else
			result =  _client.listDataSourceNames();
		
		return result;
	}
	
	/**
	  *listServers method
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception 
	  */
	public Object listServers() throws DKException, RemoteException, Exception
	{
	    Object list = null;
	    
	    // Returned as an untyped Object exactly as the inner datastore produced it, with no
	    // rebinding, unlike listDataSources.
	    if (_server != null)
            list = _server.listServers();
         else
		    list= _client.listServers();
		
		return list;
	}
	
	/**
	  *listSchema method 
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object listSchema() throws DKException, RemoteException, Exception
	{
	    Object list = null;

	    // Passed through untyped and unmodified.
	    if (_server != null)
            list = _server.listSchema();
         else
			list = _client.listSchema();
		
		return list;
	}
	
	/**
	  *listSchemaAttributes method 
	  * @param String schemaName
	  * @return Object
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public Object listSchemaAttributes(String schemaName) throws DKException, RemoteException, Exception
   {
	    Object list = null;

	    // The schema name passes through unchanged; the result is returned without rebinding.
	    if (_server != null)
            list = _server.listSchemaAttributes(schemaName);
        else {
            list = _client.listSchemaAttributes(schemaName);
        }
		
		return list;
	}
	
	/**
	  *listEntities method
	  * @return dkCollection
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
	    dkIterator   iter;
	    
	    if (_server != null)
            result = _server.listEntities();
         else
		    result =  _client.listEntities();

        // Every element must be a dkEntityDef; each is repointed at this wrapper in place, and the
        // same collection is returned.
        iter = result.createIterator() ;
        dkEntityDef entityDef = null;
        while (iter.more() == true){
            entityDef = (dkEntityDef) iter.next();
            entityDef.setDatastore(this);
        }
		return result;
	}
	
	/**
	  *listEntityNames method
	  * @return String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		String[] result = null;
	
		// Names only, so no rebinding is needed.
		if (_server != null)
            result = _server.listEntityNames();
         else
		    result = _client.listEntityNames();
	
		return result;
	}
	
	/**
	  * listEntityAttrs method 
	  * @param String entityName
	  * @return dkCollection
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkCollection listEntityAttrs(String entityNamel) throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
		String entityName = entityNamel;
	    dkIterator iter;

	    if (_server != null)
            result = _server.listEntityAttrs(entityName);
         else
		    result = _client.listEntityAttrs(entityName);

        // Every element must be a dkAttrDef; each is repointed at this wrapper before the
        // collection is returned.
        iter = result.createIterator();
        dkAttrDef attrDef = null;
        while(iter.more() == true) {
            attrDef = (dkAttrDef) iter.next();
            attrDef.setDatastore(this);
        }

		return result;
   	}
	
	/**
	  *listEntityAttrNames method
	  * @param String entityName
	  * @return  String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String[] listEntityAttrNames(String entityNamel) throws DKException, RemoteException, Exception
	{
		String[] result = null;
		String entityName = entityNamel;
	
		// The entity name passes through unchanged and the names come back as produced.
		if (_server != null)
            result = _server.listEntityAttrNames(entityName);
         else
		    result = _client.listEntityAttrNames(entityName);
	
		return result;
	}

	/**
	  * listSearchableEntities method
	  * @return dkCollection
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
	    dkIterator iter;

	    if (_server != null)
            result = _server.listSearchableEntities();
         else
		    result =  _client.listSearchableEntities();

        // Same rebinding as listEntities, applied to the searchable subset.
        iter = result.createIterator() ;
        dkEntityDef entityDef = null;
        while (iter.more() == true){
            entityDef = (dkEntityDef) iter.next();
            entityDef.setDatastore(this);
        }

		return result;
	}
	
	/**
	  *listSearchableEntityNames method
	  * @return String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception 
	  */
	public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception
	{
		String[] result = null;
	
		if (_server != null)
            result = _server.listSearchableEntityNames();
         else
		    result =  _client.listSearchableEntityNames();
	
		return result;
	}
	
	/**
	  *datastoreDef method
	  * @return dkDatastoreDef 
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException
	{
		// Built once on the first call and cached; it is built over this wrapper, not the inner
		// datastore. destroy does not clear the cache, only finalize does.
		if (_dsdef == null)
		{
			_dsdef = new DKDatastoreDefDES(this);
		}
		return _dsdef;
	}
	
	/**
	  *registerMapping method
	  * @param DKNVPair option
	  * @return String
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public String registerMapping(DKNVPair optionl) throws DKException, RemoteException, Exception
	{
		String result = null;
		
		// The mapping option passes through unchanged and the inner datastore's result is
		// returned.
		if (_server != null)
            result = _server.registerMapping(optionl);
         else
		    result =  _client.registerMapping(optionl);
		
		return result;
	}
	
	/**
	  *unRegisterMapping method
	  * @param String mappingName
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void unRegisterMapping(String mappingNamel) throws DKException, RemoteException, Exception
	{
		// Unregistering is done only in the inner datastore; nothing is cached here.
		if (_server != null)
            _server.unRegisterMapping(mappingNamel);
         else
		    _client.unRegisterMapping(mappingNamel);
	}
	
	/**
	  *listMappingNames method
	  * @return String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception 
	  */
	public String[] listMappingNames() throws DKException, RemoteException, Exception
	{
		String[] result = null;
		
		// Mapping names come straight from the inner datastore.
		if (_server != null)
            result = _server.listMappingNames();
         else
		    result = _client.listMappingNames();
		
		return result;
	}
	
	/**
	  *getMapping method
	  * @param String mappingName
	  * @return dkSchemaMapping
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception 
	  */
	public dkSchemaMapping getMapping(String mappingNamel) throws DKException, RemoteException, Exception
   {
		dkSchemaMapping result = null;
		String mappingName = mappingNamel;
		
		// The mapping object is returned as produced, with no datastore rebinding.
		if (_server != null)
            result = _server.getMapping(mappingName);
         else
		    result = _client.getMapping(mappingName);
		
		return result;
	}
	
	/**
	  *getExtension method
	  * @param String extensionName
	  * @return dkExtension
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized dkExtension getExtension(String extensionNamel) throws DKException, RemoteException, Exception
    {
	    dkExtension result = null;
	    int index = 0;
	    String extensionName = extensionNamel;
	    
	    // The code treats 0 as "not registered"; found entries are indexed from 1.
	    index = _extensionList.locateElementWithKey(extensionName);
	
	    // A registered entry always wins, so an extension added under one of the three built-in
	    // names is returned instead of the built-in one.
	    if (index != 0)
	    	result = (dkExtension) _extensionList.elementAt(index);
	    else if (extensionName.equals("PDatastoreDefImpDES"))
	    {
	        // Each built-in extension is created over this wrapper and registered at once, so
	        // later calls with the same name return this same instance.
	        result = new PDatastoreDefImpDES(this);
	        // addExtension is also synchronized on this object; the lock is already held by this
	        // thread, so the nested call proceeds.
	        addExtension("PDatastoreDefImpDES", result);
	    }
	    else if (extensionName.equals("PLobImpDES"))
	    {
	        result = new PLobImpDES(this);
	        addExtension("PLobImpDES", result);
	    }
	    else if (extensionName.equals("DATASTORE_EXTENSION"))
	    {
	        result = new DKDatastoreExtDES(this);
	        addExtension("DATASTORE_EXTENSION", result);
	    }

	    // A name that is neither registered nor one of the three built-ins yields null.
	    return result;
	}
	
	/**
	  *addExtension method
	  * @param String name
	  * @param com.ibm.mm.sdk.common.dkExtension ext
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized void addExtension(String namel,dkExtension extl) throws DKException, RemoteException, Exception
	{
	    int index = 0;
	    
	    // Looked up first so that a name is never stored twice.
	    index = _extensionList.locateElementWithKey(namel);
    
         // A new name is added; an existing name keeps its index and gets the new extension. For
         // example, adding X, then Y, then X again leaves two entries, and X's entry holds the
         // second object.
         if (index == 0)
	 	     _extensionList.add(namel,extl);
	     else
	 		_extensionList.updateAt(index,extl);
    
	}
	
	/**
	  *removeExtension method 
	  * @param String extensionName
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized void removeExtension(String extensionNamel) throws DKException, RemoteException, Exception
    {
		int index = 0;
		String extensionName = extensionNamel;
		
		index = _extensionList.locateElementWithKey(extensionName);
	
		// Removing an unknown name does nothing. A built-in extension removed here is created
		// afresh on the next getExtension call.
		if (index != 0)
			_extensionList.remove(index);
	}
	
	/**
	  *listExtensionNames method 
	  * @return String[]
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
	{
    	String[] result = null;
    	int i = 0;
    
   	 	// The array is sized to the current entry count, so an empty registry gives an empty array
   	 	// rather than null.
   	 	result = new String[_extensionList.numberOfElements()];
    
    	for (i = 0; i < _extensionList.numberOfElements(); i++)
     	{
       		// Keys are 1-based, hence i + 1: with two entries, result[0] is keyAt(1) and result[1]
       		// is keyAt(2).
       		result[i] = _extensionList.keyAt(i + 1);
     	}
    
     	return result;
	}
	
	/**
	  *createDDO method
	  * @param String objectType
	  * @param int id
	  * @return DKDDO
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public DKDDO createDDO(String objectTypel,int idl) throws DKException, RemoteException, Exception
	{
		DKDDO result = null;
			
		// The inner datastore creates the DDO from the object type and id passed through
		// unchanged.
		if (_server != null)
            result = _server.createDDO(objectTypel,idl);
         else
		    result = _client.createDDO(objectTypel,idl);

		// The new DDO is repointed at this wrapper, as evaluate does for query results.
		result.setDatastore(this);
		
		return result;
	}
	
	/**
	  *destroy method
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.rmi.RemoteException
	  * @exception java.lang.Exception
	  */
	public void destroy() throws DKException, RemoteException, Exception
	{
		// The flag makes the release run once: a second call does nothing, including the one
		// finalize makes after an explicit destroy.
		if (!_destroy)
		{
			if (_server != null)
            	_server.destroy();
         	else
				_client.destroy();
			
			// Set only after the inner destroy returns, so if that call throws, a later destroy
			// tries again.
			_destroy = true;
			// Only the base class's link is cleared; _server and _client stay set until finalize.
			setInternalDatastore((dkDatastore) null);
		}
	}
	
	/**
     * finalize method
     */
    protected void finalize() throws Throwable
	{
		// destroy runs first, while _server or _client is still set, because it calls into the
		// inner datastore.
		destroy();
		_server = null;
		_client = null;
		_dsdef  = null;
		_extensionList = null;
		// The superclass finalizer runs last, after all fields here are cleared.
		super.finalize();
	}

	/**
     * get_interiorDatastore method
     */
    public dkDatastore get_interiorDatastore()
    {
        dkDatastore interiorDatastore = null;

        // Returns the forwarding target; it is still returned after destroy, since destroy does
        // not clear these fields.
        if(_server != null)
            interiorDatastore = _server;
        else
            interiorDatastore = _client;

        return interiorDatastore;
    }
	
	/**
	 * Set when the topology check chose the reflectively loaded server implementation; otherwise
	 * null.
	 */
	private dkDatastoreIntDES _server = null;
    /**
     * Used only when _server is null.
     */
    private com.ibm.mm.sdk.client.DKDatastoreDES _client = null;
    /**
     * Cache for datastoreDef; cleared only in finalize.
     */
    private dkDatastoreDef _dsdef;
	/**
	 * Keyed registry of extensions; lookups return 1-based indexes, with 0 meaning not found.
	 */
	private PKeyStringCollection _extensionList;
    /**
     * Guard that lets destroy release the inner datastore only once.
     */
    private boolean _destroy = false;
	
    /**
      * Points the DDO, and the DDOs and XDOs in its collection data items, at this datastore.
      */
    void setDDO(DKDDO ddo) throws DKException, Exception
	{
		dkCollection sec;
		Object obj = null;
		short i = 0;

		// The top DDO is rebound before its data items are walked.
		ddo.setDatastore(this);

		// Data items are numbered 1 to dataCount. Only values that are a dkCollection are walked;
		// scalar and single-object values are left untouched.
		for (i = 1; i <= ddo.dataCount(); i++)
		{
			obj = ddo.getData(i);

			if (obj instanceof dkCollection)
	        {   	    
				sec = (dkCollection)obj;
                dkIterator iterator = sec.createIterator();
	
				while (iterator.more())
	        	{    		
					Object o = iterator.next();
					
		    		// Collection members that are not dkDataObjectBase are skipped without error.
		    		if (!(o instanceof dkDataObjectBase))
		       			continue;
		  
		    		dkDataObjectBase dobj = (dkDataObjectBase)o;
		    
		    		// Protocol 5 members are treated as DDOs and rebound recursively, so DDOs in
		    		// folders nested inside folders are reached at any depth.
		    		if (dobj.protocol() == 5)
					{
	
		       			DKDDO leafddo =(DKDDO) dobj;
		       			leafddo.setDatastore(this);
		       			setDDO(leafddo);
		    		}
		   	 		else if (dobj.protocol() == 12)
					{
			    		// Protocol 12 members are treated as XDOs; they are only repointed, since
			    		// nothing beneath them is walked.
			    		dkXDO xdo = (dkXDO)dobj;
			    		xdo.setDatastore(this);
					}
				}
	        } 
    	}
	}
	
	/**
	  * Copies the contents of sourceObj into targetObj.
	  * @param sourceObj
	  * @param targetObj
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.lang.Exception
	  */
	public void copyDDO(DKDDO sourceObjl,
                        DKDDO targetObjl) throws DKException, Exception
	{
		DKDDO targetObj = (DKDDO)targetObjl;
		dkDataObjectBase obj = null;
		DKDDO sourceObj = (DKDDO)sourceObjl;
		short i = 0,
		j = 0;
		Object data = null;
		Object leaf = null;
		DKSequentialCollection dc = null;
		DKBlobDES newxdo = null;
		DKPidXDODES   pid = null;
		DKPidXDODES   newxpid = null;
		boolean isParts = false;

		// A null source leaves the target untouched, not even reset.
		if (sourceObj != null)
		{
			// Clearing first stops the target's earlier properties and data items mixing with the
			// copied ones. Data items are then added in source order, so index i names the same
			// item in both objects.
			targetObj.reset();

			targetObj.setPid(sourceObj.getPid());
			targetObj.setObjectType(sourceObj.getObjectType());

			// Properties are added by name in source order, from 1 to propertyCount.
			for (i = 1; i <= sourceObj.propertyCount(); i++)
			{
				data = sourceObj.getProperty(i);
 				targetObj.addProperty(sourceObj.getPropertyName(i),data);
			}
    
			for (i = 1; i <= sourceObj.dataCount(); i++)
			{
				short pcount = sourceObj.dataPropertyCount(i);
                String dname = sourceObj.getDataName(i);
				// addData must come before addDataProperty and setData at index i, so that the
				// index exists in the target.
				targetObj.addData(dname);
		
				// Data properties are numbered from 1 within each data item and are added in the
				// same order.
				for (j = 1; j <= pcount; j++)
				{
					String dpname = sourceObj.getDataPropertyName(i,j);
					data = sourceObj.getDataProperty(i,j);
					targetObj.addDataProperty(i,dpname,data);
				}

				data = sourceObj.getData(i);

				// A collection is rebuilt as a new DKFolder or DKParts chosen by the data item's
				// name, not by the class of the source collection.
				if (data instanceof dkCollection)
				{
					isParts =  false;
				
					if (dname.equals("DKFolder"))
					{
						// Tracking stays off while copied members are added and is switched on
						// once the collection is full.
						dc = new DKFolder();
						((DKFolder)dc).setTracking(false);
					}
					else if (dname.equals("DKParts"))
					{
						isParts = true;
						dc = new DKParts();
						((DKParts)dc).setTracking(false);
					}
				
					dkIterator iterator = ((dkCollection)data).createIterator();
					
					while (iterator.more())
					{
						// Every member is cast to dkDataObjectBase, so a member of any other type
						// throws here, whereas setDDO skips such members.
						obj = (dkDataObjectBase)iterator.next();
						
						// Protocol 5 members are copied through the one-argument copyDDO, giving
						// new DDOs built over this wrapper.
						if (obj.protocol() == 5)
							leaf = copyDDO((DKDDO)obj);
						else if (obj.protocol() == 12)
						{
							// Protocol 12 members must be DKBlobDES with a DKPidXDODES pid. Only
							// identity is copied: a new blob over this wrapper gets a new pid; no
							// blob content is read here.
							DKBlobDES xdo = (DKBlobDES)obj;
				
							pid = (DKPidXDODES) xdo.getPid();						
							newxdo  = new DKBlobDES(this); 
							newxpid = new DKPidXDODES();
							// The new pid takes its type and name from this datastore, and its
							// object type, id and field name from the source blob.
							newxpid.setDatastoreType(datastoreType());
							newxpid.setDatastoreName(datastoreName());
							newxpid.setObjectType(xdo.getObjectType());
							newxpid.setId(pid.getId());
							newxpid.setFieldName(pid.getFieldName());
							newxdo.setPid(newxpid);
							leaf = (DKBlobDES)newxdo;
						}
						dc.addElement(leaf);
					}
	
					// isParts was set only for DKParts, so every other case is cast back to
					// DKFolder.
					if (isParts == true)
						((DKParts)dc).setTracking(true);
	    	  		else
						((DKFolder)dc).setTracking(true);
					
					leaf = dc;
					// The rebuilt collection becomes the value of data item i in the target.
					targetObj.setData(i,leaf);
				}
				else if (data instanceof dkDataObjectBase)
				{
					// A single data-object value must be a DKDDO; it is copied through the
					// one-argument copyDDO.
					obj = (dkDataObjectBase)data;
					leaf = (DKDDO)copyDDO((DKDDO)obj);
                	targetObj.setData(i,leaf);
				}
				else if (data instanceof DKTime)
				{
					// Date and time values are rebuilt through a toString and valueOf round trip,
					// so the target gets its own objects.
					leaf = (DKTime)DKTime.valueOf(((DKTime)data).toString());
			    	targetObj.setData(i,leaf);
				}
				else if (data instanceof DKDate)
				{
					leaf = (DKDate)DKDate.valueOf(((DKDate)data).toString());
					targetObj.setData(i,leaf);
				}
				else if (data instanceof DKTimestamp)
				{
					leaf = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)data).toString());
					targetObj.setData(i,leaf);
				}
				else
				{
					// Any other value, including null, which fails every instanceof test, is
					// passed to setData as is.
					leaf = data;
					targetObj.setData(i,leaf);
				} 
			}
		}
	}
	
	/**  
	  *copyDDO method
	  * @param sourceObj
	  * @return DKDDO
	  * @exception com.ibm.mm.sdk.common.DKException
	  * @exception java.lang.Exception
	  */
	public DKDDO copyDDO(DKDDO sourceObjl) throws DKException, Exception
	{
		// Applies the same copy rules as the two-argument form, but builds its own target and
		// returns it.
		DKDDO targetObj = null;
		dkDataObjectBase obj = null;
		DKDDO sourceObj = (DKDDO)sourceObjl;
		short i = 0,
	    j = 0;
		Object data = null;
		Object leaf = null;
		DKSequentialCollection dc = null;
		DKBlobDES newxdo = null;
		DKPidXDODES   pid = null;
		DKPidXDODES   newxpid = null;
		boolean       isParts = false;
	
		// A null source returns null without creating anything.
		if (sourceObj != null) 
		{
    		// The target is a new DDO built over this wrapper, so copies always belong to this
    		// datastore whatever the source's.
    		targetObj = new DKDDO(this,""); 

			targetObj.setPid(sourceObj.getPid());
			targetObj.setObjectType(sourceObj.getObjectType());

			for (i = 1; i <= sourceObj.propertyCount(); i++)
			{
				data = sourceObj.getProperty(i);
 				targetObj.addProperty(sourceObj.getPropertyName(i),data);
			}
    
			for (i = 1; i <= sourceObj.dataCount(); i++)
			{
				short pcount = sourceObj.dataPropertyCount(i);
                String dname = sourceObj.getDataName(i);
				// As in the two-argument form, the data item must exist before its properties and
				// value are set at index i.
				targetObj.addData(dname);
            
				for (j = 1; j <= pcount; j++)
				{
					String dpname = sourceObj.getDataPropertyName(i,j);
					data = sourceObj.getDataProperty(i,j);
					targetObj.addDataProperty(i,dpname,data);
				}

				data = sourceObj.getData(i);

				if (data instanceof dkCollection)
				{
					isParts =  false;
				
					// The collection kind again follows the data item's name, DKFolder or DKParts.
					if (dname.equals("DKFolder"))
					{
						dc = new DKFolder();
						((DKFolder)dc).setTracking(false);
					}
					else if (dname.equals("DKParts"))
					{
						isParts = true;
						dc = new DKParts();
						((DKParts)dc).setTracking(false);
					}
				
					dkIterator iterator = ((dkCollection)data).createIterator();
					
					while (iterator.more())
					{
						obj = (dkDataObjectBase)iterator.next();
						
						// This method calls itself for nested DDOs, so the copy reaches DDOs at
						// any nesting depth.
						if (obj.protocol() == 5)
							leaf = copyDDO((DKDDO)obj);
						else if (obj.protocol() == 12)
						{
							// The copied blob keeps the source's id and field name under this
							// datastore's type and name.
							DKBlobDES xdo = (DKBlobDES)obj;
				
							pid = (DKPidXDODES) xdo.getPid();						
							newxdo  = new DKBlobDES(this); 
							newxpid = new DKPidXDODES();
							newxpid.setDatastoreType(datastoreType());
							newxpid.setDatastoreName(datastoreName());
							newxpid.setObjectType(xdo.getObjectType());
							newxpid.setId(pid.getId());
							newxpid.setFieldName(pid.getFieldName());
							newxdo.setPid(newxpid);
							leaf = (DKBlobDES)newxdo;
						}
						dc.addElement(leaf);
					}
	
					if (isParts == true)
						((DKParts)dc).setTracking(true);
	    	  		else
						((DKFolder)dc).setTracking(true);
					
					leaf = dc;
					// The rebuilt collection, with tracking on, replaces data item i's value.
					targetObj.setData(i,leaf);
				}
				else if (data instanceof dkDataObjectBase)
				{
					obj = (dkDataObjectBase)data;
					// A single nested DDO is copied recursively through this same method.
					leaf = (DKDDO)copyDDO((DKDDO)obj);
                	targetObj.setData(i,leaf);
				}
				else if (data instanceof DKTime)
				{
					// Time, date and timestamp values get new objects through their string form.
					leaf = (DKTime)DKTime.valueOf(((DKTime)data).toString());
			    	targetObj.setData(i,leaf);
				}
				else if (data instanceof DKDate)
				{
					leaf = (DKDate)DKDate.valueOf(((DKDate)data).toString());
					targetObj.setData(i,leaf);
				}
				else if (data instanceof DKTimestamp)
				{
					leaf = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)data).toString());
					targetObj.setData(i,leaf);
				}
				else
				{
					leaf = data;
					targetObj.setData(i,leaf);
				} 
			} 
		}
		// Returns the new DDO, or null when the source was null.
		return targetObj;
	}	
		
	public String[] listEntityCategoryNames() throws DKException, Exception
	{
		String[] result = null;
		
		// Category lookups are forwarded unchanged and return plain names, so nothing is rebound.
		if (_server != null)
			result = _server.listEntityCategoryNames();
			else
			result = _client.listEntityCategoryNames();
	
		return result;
	}

	public String[] listEntityNamesByCategory(String cat) throws DKException, Exception
	{
		String[] result = null;
		
		// The category passes through unchanged to the inner datastore.
		if (_server != null)
			result = _server.listEntityNamesByCategory(cat);
			else
			result = _client.listEntityNamesByCategory(cat);
	
		return result;
	}

	public String[] listEntityNamesByCategoryAndType(String cat, String type) throws DKException, Exception
	{
		String[] result = null;
		
		// Both filters pass through unchanged; the names come back as produced.
		if (_server != null)
			result = _server.listEntityNamesByCategoryAndType(cat,type);
			else
			result = _client.listEntityNamesByCategoryAndType(cat, type);
	
		return result;
	}

	public String getEntitySourceType(String entityName) throws DKException, Exception
	{
		String result = null;
		
		// The entity's source type comes straight from the inner datastore.
		if (_server != null)
			result = _server.getEntitySourceType(entityName);
			else
			result = _client.getEntitySourceType(entityName);
	
		return result;
	}

	public String[] listFileSystemEntities() throws DKException, Exception
	{
		String[] result = null;
		
		// Names only, returned as produced by the inner datastore.
		if (_server != null)
			result = _server.listFileSystemEntities();
			else
			result = _client.listFileSystemEntities();
	
		return result;
	}	
	
}
