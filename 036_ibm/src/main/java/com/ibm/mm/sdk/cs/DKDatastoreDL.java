/*
 * Wraps one DL datastore implementation, either a server-side class loaded by reflection or a
 * client-side class, and forwards each datastore operation to whichever one the constructor
 * created. After construction exactly one of _server and _client is non-null, and each forwarding
 * method tests _server first. Objects that come back from the delegate, such as DDOs with their
 * nested parts, queries, cursors, schema definitions and blobs, are re-pointed at this wrapper
 * with setDatastore so they refer to it rather than to the delegate. The class also keeps a keyed
 * registry of extension objects that is filled on demand, and it can deep-copy DDOs so that the
 * copies and their blob parts belong to this datastore. destroy is guarded so its work runs once,
 * and finalize calls it.
 */
package com.ibm.mm.sdk.cs;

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
import com.ibm.mm.sdk.common.DKMessageId;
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
import com.ibm.mm.sdk.common.dkDatastore;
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
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

/**
 * DL datastore that forwards every call to a server-side or client-side
 * implementation, chosen from the configured topology.
 */

public class DKDatastoreDL extends dkAbstractDatastore
  implements dkDatastoreIntDL , DKConstantDL, DKMessageId
{
  //Constructor
  /**
   * DKDatastoreDL()
   * @throws DKException, RemoteException, Exception
   */
  public DKDatastoreDL() throws DKException,RemoteException,Exception
  {
    // Both delegates start null; the topology test below fills in exactly one, and every
    // forwarding method takes a null _server to mean the client path.
    _server = null;
    _client = null;
    _dsdef  = null;
    // The extension registry starts empty; getExtension and addExtension fill it later, keyed by
    // name.
    _extensionList  = new PKeyStringCollection();

    // 0 selects the server-side implementation
    if ( dkUtil.topologyHost("DL") == 0 )
    {
      // A topologyHost result of 0 picks the server class, which is loaded by name and built
      // through its no-argument constructor, so it is resolved only when this branch runs. Any
      // other result builds the client class directly.
      _server = (dkDatastoreIntDL )
                Class.forName("com.ibm.mm.sdk.server.DKDatastoreDL").newInstance();
      // setInternalDatastore hands the chosen delegate to the base class; destroy clears that
      // reference again by passing null.
      setInternalDatastore( _server );
    }
    else
    {
      _client = new  com.ibm.mm.sdk.client.DKDatastoreDL();
      setInternalDatastore( _client );
    }
  }

  /**
   * DKDatastoreDL()
   * @param cstring
   * @throws DKException, RemoteException, Exception
   */
  public DKDatastoreDL( String cstring) throws DKException,RemoteException,Exception
  {
    // Same setup as the no-argument constructor, except that the host given to the topology lookup
    // is taken from the connection string.
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList  = new PKeyStringCollection();

    String server = null;
    String hostname = "";
    int host2 = 0;
    // The connection string is split into ';'-separated tokens. tokenStringNumber gives the
    // position of the DSNAME token, with 0 meaning it is absent; in that case hostname keeps its
    // initial value and is still passed to topologyHost.
    PParseSeparatedString psub  = new PParseSeparatedString(cstring,';');

    host2 = psub.tokenStringNumber("DSNAME");
    if ( host2 != 0 )
    {
      hostname = psub.tokenString(host2).value();
    }

    // 0 selects the server-side implementation
    if ( dkUtil.topologyHost("DL", hostname) == 0 )
    {
    	// The server class is built through reflection with its constructor that takes a single
    	// String, and it receives the whole unparsed connection string, just as the client class
    	// does in the other branch.
    	Class  cc_cs = Class.forName("com.ibm.mm.sdk.server.DKDatastoreDL");
    	Class  ss =  Class.forName("java.lang.String");
    	Class  dd[] = new Class[1];
    	dd[0] = ss;
    	java.lang.reflect.Constructor ctor =
        cc_cs.getConstructor(dd);
        
    	String s[] = {cstring};
    	_server = (dkDatastoreIntDL)
        		ctor.newInstance(s);
      setInternalDatastore( _server );
    }
    else
    {
      // The client path gets the same full connection string; the parsing above only affects which
      // path is chosen.
      _client = new  com.ibm.mm.sdk.client.DKDatastoreDL(cstring);
      setInternalDatastore( _client );
    }
  }

  /**
   *  connect()
   *  @param username
   *  @param authentication
   *  @param connection
   *  @param locale
   *  @throws DKException, RemoteException, Exception
   */

  public void connect(String username, String authentication,
                      String connection, String locale)
    throws DKException,RemoteException,Exception
  {
    // This is the forwarding pattern used throughout: the server delegate is called when present,
    // otherwise the client delegate gets the identical arguments, and exceptions from either pass
    // through unchanged.
    if (_server != null)
      _server.connect(username, authentication,connection,locale);
    else
      _client.connect(username, authentication,connection,locale);
  }

  /**
   * disconnect()
   * @throws DKException, RemoteException, Exception
   */
  public void disconnect() throws DKException,RemoteException,Exception
  {
    if (_server != null)
      _server.disconnect();
    else
      _client.disconnect();
  }

  /**
   * getOption()
   * @param key
   * @throws DKException, RemoteException, Exception
   */
  public Object getOption(int key) throws DKException,RemoteException,Exception
  {
    if (_server != null)
      return _server.getOption(key);
    else
      return _client.getOption(key);
  }

  /**
   * setOption()
   * @param key
   * @param value
   * @throws DKException, RemoteException, Exception
   */
  public void setOption(int key, Object value) throws DKException,RemoteException,Exception
  {
    if (_server != null)
      _server.setOption(key, value);
    else
      _client.setOption(key, value);
  }

  //Find result set interfaces
  /**
   * evaluate()
   * @param queryString
   * @param tbl_ind
   * @param inoutList
   * @throws DKException, RemoteException, Exception
   */
  public Object evaluate(String queryString, short tbl_ind,
                         DKNVPair[] inoutList)
    throws DKException, RemoteException, Exception
  {
    // The delegate's result must be a non-null dkCollection whose elements are all DKDDO; any
    // other element type raises ClassCastException in the loop below.
    dkCollection ddoList = null;
    DKDDO ddo = null;
    dkIterator iter = null;
    if (_server != null)
      ddoList = (dkCollection) _server.evaluate(queryString,tbl_ind,inoutList);
    else
      ddoList = (dkCollection) _client.evaluate(queryString, tbl_ind,inoutList);

    // Each DDO goes through setDDO, which re-points it and every part nested inside it at this
    // wrapper before the list is returned to the caller.
    iter  = ddoList.createIterator();
    while ( iter.more() )
	{
      ddo = (DKDDO)iter.next();
      setDDO( ddo );
	}
    return ddoList;
  }

  /**
   * evaluate()
   * @param dkQuery
   * @throws DKException, RemoteException, Exception
   */

  public Object evaluate(dkQuery query)
    throws DKException, RemoteException,Exception
  {
    dkCollection ddoList = null;
    DKDDO ddo = null;
    dkIterator iter = null;
    if (_server != null)
    {
      // The query is pointed at the delegate that runs it for the length of the call.
      query.setDatastore ( _server );
      ddoList = (dkCollection) _server.evaluate(query);
	}
    else
    {
      query.setDatastore ( _client );
      ddoList = (dkCollection) _client.evaluate(query);
	}
    // Once the delegate returns, the query is pointed back at this wrapper, so the caller's query
    // object keeps referring to this wrapper for later use.
    query.setDatastore(this);
    
    // The results are stamped the same way as in the string-form evaluate.
    iter  = ddoList.createIterator();
    while ( iter.more() )
	{
      ddo = (DKDDO)iter.next();
      setDDO( ddo );
	}
    return ddoList;
  }


  /**
   *  evaluate()
   *  @param expr
   *  @throws DKException, RemoteException, Exception
   */
  public Object evaluate(DKCQExpr expr)
    throws DKException, RemoteException, Exception
  {
    dkCollection ddoList = null;
    DKDDO ddo = null;
    // The expression form has no query object to swap; only the returned DDOs are re-pointed.
    if (_server != null)
      ddoList = (dkCollection) _server.evaluate(expr);
    else
      ddoList = (dkCollection) _client.evaluate(expr);
    dkIterator iter  = ddoList.createIterator();

    while ( iter.more() )
	{
      ddo = (DKDDO)iter.next();
      setDDO( ddo );
	}
    return ddoList;
  }


  /**
   * execute()
   * @param queryString
   * @param tbl_ind
   * @param inoutList
   * @throws DKException, RemoteException, Exception
   */
  public dkResultSetCursor execute(String queryString, short tbl_ind,
                                   DKNVPair[] inoutList)
    throws DKException, RemoteException, Exception
  {
    // The delegate's cursor is never handed out directly.
    dkResultSetCursor cur  = null;

    if (_server != null)
      cur = _server.execute(queryString,tbl_ind,inoutList);
    else
      cur = _client.execute(queryString, tbl_ind,inoutList);

    // It is wrapped in a DKResultSetCursorDL built with this wrapper, the same as in the other
    // execute forms.
    return (dkResultSetCursor) new DKResultSetCursorDL(cur,this);
  }
  /**
   * execute()
   * @param dkQuery
   * @throws DKException, RemoteException, Exception
   */
  public dkResultSetCursor execute(dkQuery query) throws DKException, RemoteException,Exception
  {
    dkResultSetCursor cur  = null;

    if (_server != null)
    {
      query.setDatastore( _server );
      cur = _server.execute(query);
	}
    else
    {
      query.setDatastore( _client );
      cur = _client.execute(query);
	}
    // The wrapper cursor is built while the query still points at the delegate; the query is
    // pointed back at this wrapper only afterwards.
    DKResultSetCursorDL dkRes = new DKResultSetCursorDL(cur,this);
    query.setDatastore( this );
    return dkRes;
  }

  /**
   *  execute()
   *  @param DKCQExpr
   *  @throws DKException, RemoteException, Exception
   */

  public dkResultSetCursor execute(DKCQExpr expr)
    throws DKException, RemoteException, Exception
  {
    dkResultSetCursor cur = null;
    if (_server != null)
      cur = _server.execute(expr);
    else
      cur = _client.execute(expr);
    // The expression form has no query to swap, only the cursor wrapping.
    return (dkResultSetCursor) new DKResultSetCursorDL(cur,this);
  }

  
	/**
	 *  executeWithCallback()
	 *  @param query, dkCallback callback
	 *  @throws DKException, Exception, RemoteException
	 */
	
	public void executeWithCallback(dkQuery query,dkCallback callback)
	throws DKException,RemoteException,Exception
	{
		// The callback is passed straight to the delegate. This wrapper does no setDDO stamping on
		// what the callback receives, unlike evaluate.
		if ( _server != null )
		{
			query.setDatastore( _server );
               _server.executeWithCallback(query,callback);
		}
		else
		{
			query.setDatastore( _client );
			_client.executeWithCallback(query,callback);
		}   
		// The query is pointed back at this wrapper after the delegate's call returns, as in
		// evaluate and execute.
		query.setDatastore( this );              
	}

	/**
	 *  executeWithCallback()
	 *  @param queryString, short tbl_ind, DKNVPair[] inoutList, dkCallback callback
	 *  @throws DKException, Exception, RemoteException
	 */
	
	public void executeWithCallback(String queryString,short tbl_ind, DKNVPair[] inoutList, dkCallback callback)
	throws DKException,RemoteException,Exception
	{
		// The string and expression callback forms have no query object, so nothing is swapped or
		// restored.
		if ( _server != null )
               _server.executeWithCallback(queryString,tbl_ind,inoutList,callback);
		else
			_client.executeWithCallback(queryString,tbl_ind,inoutList,callback);
	}

	/**
	 *  executeWithCallback()
	 *  @param DKCQExpr, dkCallback callback
	 *  @throws DKException, Exception, RemoteException
	 */
		
	public void executeWithCallback(DKCQExpr expr, dkCallback callback)
	throws DKException, RemoteException, Exception 
	{
		if ( _server != null )
               _server.executeWithCallback(expr,callback); 
		else
			_client.executeWithCallback(expr,callback); 
	}
	   
  //create query from the querstring
  /**
   * createQuery()
   * @param queryString
   * @param tbl_ind
   * @param inoutList
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkQuery createQuery(String queryString, short tbl_ind,
                             DKNVPair[] inoutList)
    throws DKException, RemoteException, Exception
  {
    // The query is built by the delegate from the string, table indicator and in/out pairs, all
    // passed unchanged.
    dkQuery query = null;
    if (_server != null)
      query = _server.createQuery(queryString,tbl_ind,inoutList);
    else
      query = _client.createQuery(queryString, tbl_ind,inoutList);
    // The returned query is re-pointed at this wrapper, so it refers to this wrapper when later
    // passed to evaluate or execute here. This requires the delegate to return a non-null query.
    query.setDatastore(this);
    return query;
  }

  /**
   * createQuery()
   * @param DKCQExpr
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkQuery createQuery(DKCQExpr expr)
    throws DKException, RemoteException, Exception
  {
    dkQuery query = null;
    if (_server != null)
      query = _server.createQuery(expr);
    else
      query = _client.createQuery(expr);
    // Same re-pointing as the string form.
    query.setDatastore(this);
    return query;
  }

  //Data management interface
  /**
   * addObject()
   * @param ddo
   * @throws DKException, RemoteException, Exception
   */
  public void addObject(dkDataObject ddo) throws DKException,RemoteException,Exception
  {
    // The DDO is forwarded as is and re-pointed at this wrapper only after the delegate returns;
    // the cast requires the object to be a DKDDO.
    if (_server != null)
      _server.addObject(ddo);
    else
      _client.addObject(ddo);
    ( (DKDDO) ddo).setDatastore(this);
  }

  /**
   * deleteObject()
   * @param ddo
   * @throws DKException, RemoteException, Exception
   */
  public void deleteObject(dkDataObject ddo) throws DKException,RemoteException,Exception
  {
    // Unlike add, retrieve, update and move, deleteObject leaves the DDO's datastore reference
    // untouched.
    if (_server != null)
      _server.deleteObject(ddo);
    else
      _client.deleteObject(ddo);
  }

  /**
   * retrieveObject()
   * @param ddo
   * @throws DKException, RemoteException, Exception
   */
  public void retrieveObject(dkDataObject ddo) throws DKException,RemoteException,Exception
  {
    // After the delegate fills the DDO, it is re-pointed at this wrapper. Only the top-level DDO
    // is set here, not its nested parts as setDDO would do.
    if (_server != null)
      _server.retrieveObject(ddo);
    else
      _client.retrieveObject(ddo);

    ( (DKDDO) ddo).setDatastore(this);
  }

/**
 * retrieveObject()
 * @param ddo
 * @param option
 * @throws DKException, RemoteException, Exception
 */
  public void retrieveObject(dkDataObject ddo, int option)
    throws DKException,RemoteException,Exception
  {
    // The option value is passed through to the delegate unchanged.
    if (_server != null)
      _server.retrieveObject(ddo,option);
    else
      _client.retrieveObject(ddo,option);

    ( (DKDDO) ddo).setDatastore(this);
  }

  /**
   * retrieveObjects()
   * @param ddoList
   * @throws DKException, RemoteException, Exception
   */
  public void retrieveObjects(dkCollection ddoList)
    throws DKException,
		   	 RemoteException,
		     Exception
  {
    DKDDO ddo  = null;
    dkIterator iter = null;
    // A null list does nothing. Each element must be a DKDDO and is fetched one at a time through
    // retrieveObject, so each is re-pointed here. An exception on one element stops the loop, and
    // earlier elements stay retrieved.
    if ( ddoList != null )
    {
      iter = ddoList.createIterator();
      while ( iter.more() )
	  {
        ddo = (DKDDO) iter.next();
        retrieveObject( ddo );
	  }
      // Clearing these locals has no effect on the result.
      ddo = null;
      iter = null;
    }
  }

  /**
   * retrieveObjects()
   * @param ddoList
   * @param option
   * @throws DKException, RemoteException, Exception
   */
  public void retrieveObjects(dkCollection ddoList,
                              int option)
    throws DKException,
		           RemoteException,
		           Exception
  {
    // Same loop as above, with the option applied to each element's retrieval.
    DKDDO ddo = null;
    dkIterator iter = null;
    if ( ddoList != null )
    {
      iter = ddoList.createIterator();
      while ( iter.more() )
	  {
        ddo = (DKDDO) iter.next();
        retrieveObject( ddo, option );
	  }
      ddo = null;
      iter = null;
    }
  }

  /**
   * updateObject()
   * @param ddo
   * @throws DKException, RemoteException, Exception
   */
  public void updateObject(dkDataObject ddo) throws DKException,RemoteException,Exception
  {
    // The DDO is re-pointed at this wrapper after the update, as in addObject.
    if (_server != null)
      _server.updateObject(ddo);
    else
      _client.updateObject(ddo);

    ( (DKDDO) ddo).setDatastore(this);
  }

  /**
   * moveObject()
   * @param ddo
   * @param annotationOption
   * @throws DKException, RemoteException, Exception
   */
  public void moveObject(dkDataObject ddo, String annotationOption) throws DKException,RemoteException,Exception
  {
    // The annotation option string is passed to the delegate as is; the DDO is re-pointed
    // afterwards.
    if (_server != null)
      _server.moveObject(ddo, annotationOption);
    else
      _client.moveObject(ddo,annotationOption);

    ( (DKDDO) ddo).setDatastore(this);
  }
  /**
   * retrieveFormOverlay()
   * @param formOverlayName
   * @throws DKException, RemoteException, Exception
   */
	public dkXDO retrieveFormOverlay(String formOverlayName)
	throws DKException, Exception, RemoteException
	{
		// The delegate's result is cast to DKBlobDL, so a delegate returning another dkXDO type
		// raises ClassCastException. A null result fails at setDatastore.
		DKBlobDL formOverlay = null;
	
		if ( _server != null  )
			formOverlay = (DKBlobDL) _server.retrieveFormOverlay(formOverlayName);
		else
			formOverlay = (DKBlobDL) _client.retrieveFormOverlay(formOverlayName);
		
		formOverlay.setDatastore(this);
		return formOverlay;

	}
  /**
   * commit()
   * @throws DKException, RemoteException, Exception
   */
  public void commit() throws DKException,RemoteException,Exception
  {
    // This wrapper holds no transaction state; commit, rollback and startTransaction act only
    // through the delegate.
    if (_server != null)
      _server.commit();
    else
      _client.commit();
  }

  /**
   * rollback()
   * @throws DKException, RemoteException, Exception
   */
  public void rollback() throws DKException,RemoteException,Exception
  {
    if (_server != null)
      _server.rollback();
    else
      _client.rollback();
  }

  /**
   * isConnected()
   * @return
   * @throws RemoteException, Exception
   */
  public boolean isConnected() throws RemoteException,Exception
  {
    // createWorkFlowService uses this check as its precondition.
    if (_server != null)
      return _server.isConnected();
    else
      return _client.isConnected();
  }

  /**
   * datastoreName()
   * @return
   * @throws RemoteException, Exception
   */
  public String datastoreName() throws RemoteException,Exception
  {
    // Name and type come from the delegate on every call, so copyDDO makes two delegate calls per
    // blob part it copies.
    if (_server != null)
      return _server.datastoreName();
    else
      return _client.datastoreName();
  }

  /**
   * datastoreType()
   * @return
   * @throws RemoteException, Exception
   */
  public String datastoreType() throws RemoteException,Exception
  {
    if (_server != null)
      return _server.datastoreType();
    else
      return _client.datastoreType();
  }

  /**
   * connection()
   * @return
   * @throws RemoteException, Exception
   */

  public DKHandle connection() throws RemoteException,Exception
  {
    // Handles from the delegate are returned without re-pointing, since DKHandle is not stamped
    // with a datastore here.
    if (_server != null)
      return _server.connection();
    else
      return _client.connection();
  }

  /**
   * handle()
   * @param valString
   * @return
   * @throws RemoteException, Exception
   */
  public DKHandle handle(String valString) throws RemoteException,Exception
  {
    if (_server != null)
      return _server.handle(valString);
    else
      return _client.handle(valString);
  }

  /**
   * userName()
   * @return
   * @throws RemoteException, Exception
   */
  public String userName() throws RemoteException,Exception
  {
    if (_server != null)
      return _server.userName();
    else
      return _client.userName();
  }

  /**
   * listDataSources()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkCollection listDataSources() throws DKException,RemoteException,Exception
  {
    // Each returned element must be a dkServerDef and is re-pointed at this wrapper before the
    // collection is returned.
    dkCollection ddoList =
        null;
    dkIterator iter = null;
    Object ddo = null;
    if (_server != null)
      ddoList = _server.listDataSources();
    else
      ddoList = _client.listDataSources();

    iter = ddoList.createIterator();
    while ( iter.more() )
    {
      ddo = iter.next();
      ((dkServerDef) ddo).setDatastore(this);
    }
    return ddoList;
  }

  /**
   * listDataSourceNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listDataSourceNames() throws DKException,RemoteException,Exception
  {
    // Name arrays come back from the delegate unchanged; there is nothing in them to re-point.
    if (_server != null)
      return _server.listDataSourceNames();
    else
      return _client.listDataSourceNames();
  }

  /**
   * listServers()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public Object listServers() throws DKException,RemoteException,Exception
  {
    // Servers, schema and schema attributes are returned as untyped objects, forwarded without any
    // re-pointing.
    if (_server != null)
      return _server.listServers();
    else
      return _client.listServers();
  }

  /**
   * listSchema()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public Object listSchema() throws DKException,RemoteException,Exception
  {
    if (_server != null)
      return _server.listSchema();
    else
      return _client.listSchema();
  }

  /**
   * listSchemaAttributes()
   * @param schemaName
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public Object listSchemaAttributes(String schemaName) throws DKException,RemoteException,Exception
  {
    if (_server != null)
      return _server.listSchemaAttributes(schemaName);
    else
      return _client.listSchemaAttributes(schemaName);
  }

  /**
   * listEntities()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkCollection listEntities() throws DKException,RemoteException,Exception
  {
    // Each element must be a dkEntityDef and is re-pointed at this wrapper.
    dkCollection ddoList = null;
    Object ddo           = null;
    dkIterator iter      = null;

    if (_server != null)
      ddoList = _server.listEntities();
    else
      ddoList = _client.listEntities();

    iter = ddoList.createIterator();
    while ( iter.more() )
    {
      ddo = iter.next();
      ((dkEntityDef) ddo).setDatastore(this);
    }
    return ddoList;
  }

  /**
   * listEntityNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listEntityNames() throws DKException,RemoteException,Exception
  {
    String[] names = null;
    if (_server != null)
      names = _server.listEntityNames();
    else
      names = _client.listEntityNames();

    return names;
  }

  /**
   * listEntityAttrs()
   * @param enitityName
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkCollection listEntityAttrs(String enitityName)
    throws DKException,RemoteException,Exception
  {
    // Each attribute definition of the named entity must be a dkAttrDef and is re-pointed at this
    // wrapper; the entity name is passed through unchanged.
    dkCollection ddoList = null;
    Object ddo           = null;
    dkIterator iter      = null;
    if (_server != null)
      ddoList = _server.listEntityAttrs(enitityName);
    else
      ddoList = _client.listEntityAttrs(enitityName);

    iter = ddoList.createIterator();
    while ( iter.more() )
    {
      ddo = iter.next();
      ((dkAttrDef) ddo).setDatastore(this);
    }
    return ddoList;
  }

  /**
   * listEntityAttrNames()
   * @param enitityName
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listEntityAttrNames(String enitityName)
    throws DKException,RemoteException,Exception
  {
    String[] names = null;

    if (_server != null)
      names = _server.listEntityAttrNames(enitityName);
    else
      names = _client.listEntityAttrNames(enitityName);
    return names;
  }

  /**
   * listAttrs()
   *
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkCollection listAttrs() throws DKException,RemoteException,Exception
  {
    // Same re-pointing as listEntityAttrs, applied to the full attribute list.
    dkCollection ddoList = null;
    Object ddo           = null;
    dkIterator iter      = null;

    if (_server != null)
      ddoList = _server.listAttrs();
    else
      ddoList = _client.listAttrs();

    iter = ddoList.createIterator();
    while ( iter.more() )
    {
      ddo  = iter.next();
      ((dkAttrDef) ddo).setDatastore(this);
    }
    return ddoList;
  }

  /**
   * listAttrNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listAttrNames() throws DKException,RemoteException,Exception
  {
    String[] names = null;
    if (_server != null)
      names = _server.listAttrNames();
    else
      names = _client.listAttrNames();

    return names;
  }

  /**
   * listSearchableEntities()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkCollection listSearchableEntities()
    throws DKException,RemoteException,Exception
  {
    // Searchable entities are re-pointed as dkEntityDef, like listEntities.
    dkCollection ddoList = null;
    Object ddo           = null;
    dkIterator iter      = null;

    if (_server != null)
      ddoList = _server.listSearchableEntities();
    else
      ddoList = _client.listSearchableEntities();

    iter = ddoList.createIterator();
    while ( iter.more() )
    {
      ddo = iter.next();
      ((dkEntityDef) ddo).setDatastore(this);
    }
    return ddoList;
  }

  /**
   * listSearchableEntityNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listSearchableEntityNames() throws DKException,RemoteException,Exception
  {
    String[] names = null;

    if (_server != null)
      names = _server.listSearchableEntityNames();
    else
      names = _client.listSearchableEntityNames();


    return names;
  }

  /**
   * datastoreDef()
   * @return
   * @throws DKException, RemoteException
   */
  public dkDatastoreDef datastoreDef() throws DKException,RemoteException
  {
    // The definition is built on first request around this wrapper, not the delegate, and is then
    // cached in _dsdef and reused by later calls. This is the one call here that never reaches the
    // delegate.
    if (_dsdef == null)
      _dsdef = (dkDatastoreDef) new DKDatastoreDefDL(this);

    return _dsdef;
  }

  /**
   * registerMapping()
   * @param aMappingPairs
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String registerMapping(DKNVPair aMappingPairs)
    throws DKException,RemoteException,Exception
  {
    // Mapping registration, removal, listing and lookup are pure forwards, and the mapping id
    // string is produced and interpreted by the delegate.
    if (_server != null)
      return _server.registerMapping(aMappingPairs);
    else
      return _client.registerMapping(aMappingPairs);
  }

  /**
   * unRegisterMapping()
   * @param mappingId
   * @throws DKException, RemoteException, Exception
   */
  public void unRegisterMapping(String mappingId)
    throws DKException,RemoteException,Exception
  {
    if (_server != null)
      _server.unRegisterMapping(mappingId);
    else
      _client.unRegisterMapping(mappingId);
  }

  /**
   * listMappingNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listMappingNames() throws DKException,RemoteException,Exception
  {
    if (_server != null)
      return _server.listMappingNames();
    else
      return _client.listMappingNames();
  }

  /**
   * getMapping()
   * @param mappingId
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public dkSchemaMapping getMapping(String mappingId)
    throws DKException,RemoteException,Exception
  {
    if (_server != null)
      return _server.getMapping(mappingId);
    else
      return _client.getMapping(mappingId);
  }

  //get extension object by name
  /**
   * getExtension()
   * @param kstr
   * @return
   * @throws DKException, RemoteException, Exception
   */
  synchronized public dkExtension getExtension(String kstr)
    throws DKException,RemoteException,Exception
  {
    // An entry already registered under kstr is returned as is. Otherwise only seven recognised
    // names create a new extension bound to this wrapper and register it under the same name, so
    // later calls return the same instance. Any other unregistered name returns null. Being
    // synchronized with the other registry methods keeps the lookup and insertion from
    // interleaving with other registry changes on this object.
    dkExtension ex = null;
    int ind        = 0;

    // locateElementWithKey yields a 1-based position, with 0 meaning the key is absent;
    // listExtensionNames relies on the same 1-based indexing.
    ind  = _extensionList.locateElementWithKey(kstr);
    if ( ind != 0 )
	{
      ex = (dkExtension) _extensionList.elementAt(ind);
    }
    else
    {
      // Names are compared with equals, so an exact, case-sensitive match is needed.
      if ( kstr.equals("PDatastoreDefImpDL") )
      {
        ex = new PDatastoreDefImpDL(this);
        // addExtension is called while this thread already holds this object's monitor; Java
        // monitors are reentrant, so the call does not block.
        addExtension("PDatastoreDefImpDL",ex);
      }
      else if ( kstr.equals("PWorkFlowServiceImpDL") )
      {
        ex = new PWorkFlowServiceImpDL(this);
        addExtension("PWorkFlowServiceImpDL",ex);
      }
      else if ( kstr.equals("PAccessControlImpDL") )
      {
        ex = new PAccessControlImpDL(this);
        addExtension("PAccessControlImpDL",ex);
      }
      else if ( kstr.equals("PLobImpDL") )
      {
        ex = new PLobImpDL(this);
        addExtension("PLobImpDL",ex);
      }
      else if ( kstr.equals("PResultSetCursorOptImpDL") )
      {
        ex = new PResultSetCursorOptImpDL(this);
        addExtension("PResultSetCursorOptImpDL",ex);
      }
      else if ( kstr.equals("DATASTORE_EXTENSION") )
      {
        ex = new DKDatastoreExtDL(this);
        addExtension("DATASTORE_EXTENSION",ex);
      }
      else if ( kstr.equals("PContentImpDL") )
      {
        ex = new PContentImpDL(this);
        addExtension("PContentImpDL",ex);
      }
    }
    // Null here means kstr was neither registered nor one of the recognised names.
    return ex;
  }

  //add different extension type with a string
  /**
   * addExtension()
   * @param kstr
   * @param anExt
   * @throws DKException, RemoteException, Exception
   */
  synchronized public void addExtension(String kstr, dkExtension anExt)
    throws DKException,RemoteException,Exception
  {
    int ind         = 0;

    // Adding under an existing key replaces the stored extension in place rather than adding a
    // second entry, so each name maps to at most one extension.
    ind  = _extensionList.locateElementWithKey(kstr);
    if ( ind == 0 )
      _extensionList.add(kstr,anExt);
    else
      _extensionList.updateAt(ind,anExt);
  }

  //remove extension object by name
  /**
   * removeExtension()
   * @param kstr
   * @throws DKException, RemoteException, Exception
   */
  synchronized public void removeExtension(String kstr)
    throws DKException,RemoteException,Exception
  {
    int ind    = 0;
    // Removing a name that is not registered is a no-op.
    ind  = _extensionList.locateElementWithKey(kstr);
    if ( ind != 0 )
      _extensionList.remove(ind);
  }

  //list all extensions
  /**
   * listExtensionNames()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  synchronized public String[] listExtensionNames() throws DKException,RemoteException,Exception
  {
    String[] tmp1 = null;
    int num       = 0;
    // The registry is read by 1-based position, so keyAt(num + 1) fills the 0-based array. For
    // example, with two entries, keys 1 and 2 go to slots 0 and 1. With no entries the result is
    // an empty array, not null.
    int total     = _extensionList.numberOfElements();
    tmp1  = new String[total];
    for (num = 0; num < total; num++)
    {
      tmp1[num] = _extensionList.keyAt(num + 1);
    }
    return tmp1;
  }

  /**
   * createDDO()
   * @param objectType
   * @param itemType
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public DKDDO createDDO(String objectType, int itemType)
    throws DKException,RemoteException,Exception
  {
    // The new DDO comes from the delegate with the given object type and item type.
    DKDDO ddo = null;

    if (_server != null)
      ddo = _server.createDDO(objectType,itemType);
    else
      ddo = _client.createDDO(objectType,itemType);

    // It is re-pointed at this wrapper before the caller sees it.
    ddo.setDatastore(this);
    return ddo;
  }

  /**
   * startTransaction()
   * @throws DKException, RemoteException, Exception
   */
  public void startTransaction() throws DKException,RemoteException,Exception
  {
    if (_server != null)
      _server.startTransaction();
    else
      _client.startTransaction();
  }

  /**
   * transactionConnection()
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public DKHandle transactionConnection()
    throws DKException,RemoteException,Exception
  {
    // The transaction handle is returned as the delegate gives it.
    if (_server != null)
      return _server.transactionConnection();
    else
      return _client.transactionConnection();
  }

  /**
   * wakeUpService()
   * @param indoutString
   * @throws DKException, RemoteException, Exception
   */
  public void wakeUpService(String indoutString)
    throws DKException,RemoteException,Exception
  {
    // The service string is forwarded unchanged.
    if (_server != null)
      _server.wakeUpService(indoutString);
    else
      _client.wakeUpService(indoutString);
  }

  /**
   * addFolderItem()
   *
   * @param INparentString
   * @param INdocString
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public void addFolderItem(String INparentString, String INdocString)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    // Parent and document are identified by strings, passed unchanged, so no DDO here needs
    // re-pointing.
    if (_server != null)
      _server.addFolderItem(INparentString, INdocString);
    else
      _client.addFolderItem(INparentString, INdocString);
  }
  
  /**
   * Passes the collection and SQL query strings to the delegate unchanged and returns nothing; any
   * results stay with the delegate.
   */
  public void invokeSearchEngine(String collectionString, String sqlQueryString)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.invokeSearchEngine(collectionString, sqlQueryString);
    else
      _client.invokeSearchEngine(collectionString, sqlQueryString);
  }

  /**
   * removeFolderItem()
   *
   * @param INparentString
   * @param INdocString
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public void removeFolderItem(String INparentString, String INdocString)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    // This mirrors addFolderItem, with the same string arguments.
    if (_server != null)
      _server.removeFolderItem(INparentString, INdocString);
    else
      _client.removeFolderItem(INparentString, INdocString);
  }

  /**
   * isCheckedOut()
   * @param INddo
   * @return
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public boolean isCheckedOut(dkDataObject INddo)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    // The check-out group takes the data object as is and, unlike retrieve or update, never
    // re-points it.
    if (_server != null)
      return _server.isCheckedOut(INddo);
    else
      return _client.isCheckedOut(INddo);
  }

  /**
   * checkedOutUserid()
   * @param INddo
   * @return
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public String checkedOutUserid(dkDataObject INddo)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    if (_server != null)
      return _server.checkedOutUserid(INddo);
    else
      return _client.checkedOutUserid(INddo);
  }

  /**
   * unlockCheckedOut()
   * @param INddo
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public void unlockCheckedOut(dkDataObject INddo)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    // Unlocking, checking out and checking in are single forwards; this wrapper keeps no record of
    // check-out state itself.
    if (_server != null)
      _server.unlockCheckedOut(INddo);
    else
      _client.unlockCheckedOut(INddo);
  }

  /**
   * checkOut()
   * @param INddo
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public void checkOut(dkDataObject INddo)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    if (_server != null)
      _server.checkOut(INddo);
    else
      _client.checkOut(INddo);
  }

  /**
   * checkIn()
   * @param INddo
   * @throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
   */
  public void checkIn(dkDataObject INddo)
    throws DKUsageError,
		   DKDatastoreAccessError,
		   RemoteException,
		   Exception
  {
    if (_server != null)
      _server.checkIn(INddo);
    else
      _client.checkIn(INddo);
  }


  /**
   * changePassword()
   * @param INuser
   * @param INOldPass
   * @param INNewPass
   * @throws DKException, RemoteException, Exception
   */
  public void changePassword(String INuser,
                             String INOldPass,
                             String INNewPass)
    throws DKException, Exception, RemoteException
  {
    // All three strings go to the delegate unchanged.
    if (_server != null)
      _server.changePassword(INuser, INOldPass, INNewPass);
    else
      _client.changePassword(INuser, INOldPass, INNewPass);
  }

  /**
   * createWorkFlowService()
   * @return
   * @throws DKException, RemoteException, Exception
   */

  public DKWorkFlowServiceDL createWorkFlowService() throws DKException,RemoteException,Exception
  {
    DKWorkFlowServiceDL workflow = null;

    // A workflow service needs a live connection. isConnected asks the delegate, and when it
    // answers false a DKDatastoreError carrying message 310 is thrown instead of returning null.
    if ( isConnected() )
      workflow = new DKWorkFlowServiceDL(this);
    else
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    return workflow;
  }
  
  

  /**
   * listRefFolders()
   * @param ddo
   * @return
   * @throws DKException, RemoteException, Exception
   */
  public String[] listRefFolders(dkDataObject ddo)
    throws DKException,RemoteException,Exception
  {
    // The folder names for the given object come back from the delegate unchanged.
    String[] ret = null;

    if (_server != null)
      ret = _server.listRefFolders(ddo);
    else
      ret = _client.listRefFolders(ddo);

    return ret;
  }

  /**
   * get_interiorDatastore()
   * @return
   */

  public dkDatastore get_interiorDatastore()
  {
    // Returns the delegate itself, which bypasses the re-pointing the other methods perform.
    if (_server != null)
      return _server;
    else
      return _client;
  }

  /**
   * destroy()
   * @throws DKException, RemoteException, Exception
   */
  public void destroy() throws DKException,RemoteException,Exception
  {
    // The _destroy flag makes the delegate's destroy run once, so later calls, including the one
    // from finalize, do nothing. The flag is set only after the delegate's destroy returns without
    // throwing.
    if (_destroy == false)
    {
      if (_server != null)
        _server.destroy();
      else
        _client.destroy();

      _destroy = true;
      // The base class's reference to the delegate is cleared once it has been destroyed.
      setInternalDatastore((dkDatastore)null);
    }
  }


  /**
   * destroy runs first, while the delegates are still referenced. The fields are then released and
   * the base class finalizer runs last.
   */
  protected void finalize() throws Throwable
  {
    destroy();
    _server = null;
    _client = null;
    _dsdef  = null;
    _extensionList  = null;

    super.finalize();
  }

  /**
   * The server-side delegate is typed by its interface because its class is loaded by name. A
   * non-null value means the server topology was chosen.
   */
  private dkDatastoreIntDL  _server = null;

  /**
   * The client-side delegate is used only when _server is null.
   */
  private com.ibm.mm.sdk.client.DKDatastoreDL _client = null;

  /**
   * The definition cached by datastoreDef stays null until its first request.
   */
  private dkDatastoreDef  _dsdef;

  // map data structures to hold the extension objects
  private PKeyStringCollection  _extensionList;
  /**
   * This flag becomes true once destroy has completed, and stops the delegate being destroyed
   * twice.
   */
  private boolean _destroy = false;
  
  private static final String copyright = "\n\nLicensed Materials - Property of Sample Vendor\n"
			+ "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Sample Vendor Inc. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

  /**
   * Re-points a DDO, and depth first everything nested in its collection data items, at this
   * wrapper. Data items are numbered 1 to dataCount, and only items that are collections are
   * examined. Example: a DDO whose item 1 is a DKParts of two blobs and whose item 2 is a folder
   * holding one DDO gets both blobs re-pointed, then recursion into that DDO. A DDO stored
   * directly as a non-collection item is not visited.
   */
  private void setDDO(DKDDO ddo)
    throws
    DKException,
    Exception
  {
    Object dat = null;
    dkIterator iter = null;
    DKDDO ddo1 = null;
    short dt = 0;
    short total = 0;

    // The parent is stamped before its children. Setting ddo1's datastore before the recursive
    // call is repeated at the start of that call.
    ddo.setDatastore(this);
    // total and dt are shorts, so a DDO with more than 32767 data items would loop past the short
    // range.
    total = ddo.dataCount();
    for ( dt = 1; dt <= total; dt++ )
    {
      dat = ddo.getData(dt);
      if ( dat instanceof dkCollection )
        {
         iter = ((dkCollection) dat).createIterator();
         while ( iter.more() )
	  {
          // Elements with a protocol other than the two handled below are left untouched.
          dkDataObjectBase dd = (dkDataObjectBase) iter.next();
          // protocol 5 is a nested DDO, protocol 12 an XDO
          if ( dd.protocol() == 5 )
		  {
            ddo1 = (DKDDO) dd;
            ddo1.setDatastore(this);
            setDDO(ddo1);
          }
          else if ( dd.protocol() == 12 )
		  {
			((dkXDO) dd).setDatastore(this);
          }
		}
          
        }
    }
  }

  /**
   * Fills an existing DDO with a copy of srcDDO, using the same steps as the one-argument copyDDO
   * but writing into toDDO. A null source returns without resetting or changing toDDO. Nested DDOs
   * are copied through the one-argument form, so they become new DDOs created with this wrapper.
   */
  public void copyDDO(DKDDO srcDDO, DKDDO toDDO)
    throws
    DKException,
    Exception
    {
  	String keyName = null;
	String dataName = null;
	int type1 = 0;
	short j = 0;
	short type = 0;
	short i = 0;
	dkIterator iterDat = null;
	Object dat = null;
	DKSequentialCollection parts = null;
	Object retObject = null;
	dkDataObjectBase se = null;
	DKBlobDL b = null;
	DKBlobDL b1 = null;
	DKPidXDODL pid = null;
	DKPidXDODL pid1 = null;
	short total = 0;
	if (srcDDO != null)
	{
		// toDDO is reset before anything is added, because data items below are addressed by the
		// same 1-based index i as in the source. That only lines up if toDDO starts without data
		// items.
		toDDO.reset();
		// The pid and object type are taken from the source, so the copy names the same stored
		// item.
		toDDO.setPid(srcDDO.getPid());
		toDDO.setObjectType(srcDDO.getObjectType());

		// Properties are added by name in source order, with the value objects passed as they are.
		for (total = srcDDO.propertyCount(), i = 1; i <= total; i++) {
			retObject = srcDDO.getProperty(i);
			toDDO.addProperty(srcDDO.getPropertyName(i),retObject);
		}

		// For each data item, the name is added first, then its data properties by 1-based index,
		// and finally the value, rebuilt according to its type.
		for (total = srcDDO.dataCount(), i = 1; i <= total; i++) {
			j = srcDDO.dataPropertyCount(i);
		
			dataName = srcDDO.getDataName(i);
			toDDO.addData(dataName);
			for (type = 1; type <= j; type++) {
				keyName = srcDDO.getDataPropertyName(i, type);
				retObject = srcDDO.getDataProperty(i, type);
				// addDataProperty(i, ...) targets the item just created by addData, which holds
				// position i because of the reset.
				toDDO.addDataProperty(i,keyName,retObject);
			}

			dat = srcDDO.getData(i);

			// Collections are rebuilt, not shared. A fresh DKFolder or DKParts is chosen by the
			// data item's name, and its tracking is off while elements are added and switched back
			// on after the loop.
			if (dat instanceof dkCollection) {
				// type1 is 1 for DKParts, 0 for DKFolder
				type1 = 0;
				if (dataName.equals("DKFolder")) {
					parts = new DKFolder();
					((DKFolder) parts).setTracking(false);
				} else if (dataName.equals("DKParts")) {
					type1 = 1;
					parts = new DKParts();
					((DKParts) parts).setTracking(false);
				}

				iterDat = ((dkCollection) dat).createIterator();
				while (iterDat.more()) 
				{
					se = (dkDataObjectBase) iterDat.next();
					// Nested DDOs are deep-copied through the one-argument form.
					if (se.protocol() == 5) 
					{
						retObject = copyDDO((DKDDO) se);
					} else if (se.protocol() == 12) {
						// Blob parts are not shared either. A new DKBlobDL bound to this wrapper
						// gets a fresh DKPidXDODL with this datastore's type and name and the
						// source pid's id and part id. It also gets the source's representation
						// type, content class, affiliated type, size and both timestamps.
						b1 = (DKBlobDL) se;
						pid = (DKPidXDODL) (b1.getPid());
						b = new DKBlobDL(this);
						pid1 = new DKPidXDODL();
						pid1.setDatastoreType(datastoreType());
						pid1.setDatastoreName(datastoreName());
						pid1.setObjectType(b1.getObjectType());
						pid1.setId(pid.getId());
						pid1.setPartId(pid.getPartId());					
						b.setPid(pid1);
						
						b.setRepType(b1.getRepType());
						b.setContentClass(b1.getContentClass());
						b.setAffiliatedType(b1.getAffiliatedType());
						b.setSize(b1.getSize());
						b.setCreatedTimestamp(b1.getCreatedTimestamp());
						b.setUpdatedTimestamp(b1.getUpdatedTimestamp());
						// Affiliated data is carried over only when the affiliated type equals 8.
						// For any other type the copy's affiliated data is left unset.
						if (b1.getAffiliatedType() == 8)
							b.setAffiliatedData(b1.getAffiliatedData());

						// The copy's affTocFlag is always set to true, whatever the source blob's
						// flag was.
						b.setAffTocFlag(true);
						retObject = b;
					}
					parts.addElement(retObject);
				}
				// reset the tracking back, which has been turned off
				if (type1 == 1)
					((DKParts) parts).setTracking(true);
				else
					((DKFolder) parts).setTracking(true);
				// The rebuilt collection takes the source collection's place in the copy.
				retObject = parts;
		  }
		  else if (dat instanceof dkDataObjectBase) {
			// A non-collection data object must be a DDO and is deep-copied; another
			// dkDataObjectBase type raises ClassCastException at the cast.
			retObject = copyDDO((DKDDO) (dkDataObjectBase) dat);
		  }
		  else if(dat instanceof DKTime) {
			// Time, date and timestamp values are duplicated by formatting with toString and
			// parsing back with valueOf, giving the copy its own instance with the same text form.
			retObject = (DKTime) DKTime.valueOf(((DKTime) dat).toString());
		  }
		  else if(dat instanceof DKDate) {
			retObject = (DKDate) DKDate.valueOf(((DKDate) dat).toString());
		  }
		  else if(dat instanceof DKTimestamp) {
			retObject = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp) dat).toString());
		  }
		  else {
			// Any other value object is stored in the copy as the same reference the source holds.
			retObject = dat;
		  }
		  // setData(i) writes into the item created by addData earlier in this iteration.
		  toDDO.setData(i, retObject);
		}
		}
	}

  /**
   * Returns a new DDO created with this wrapper that deep-copies srcDDO, or null when srcDDO is
   * null. The steps match the two-argument copyDDO. Example: a source with 2 properties and one
   * DKParts item of 3 blobs yields a new DDO with the same pid, 2 properties, and a new DKParts
   * holding 3 new blobs whose pids carry this datastore's name and type.
   */
  public DKDDO copyDDO(DKDDO srcDDO)
  throws
    DKException,
	Exception
    {
  	String keyName = null;
	String dataName = null;
	DKDDO retDDO = null;
	int type1 = 0;
	short j = 0;
	short type = 0;
	short i = 0;
	dkIterator iterDat = null;
	Object dat = null;
	DKSequentialCollection parts = null;
	Object retObject = null;
	dkDataObjectBase se = null;
	DKBlobDL b = null;
	DKBlobDL b1 = null;
	DKPidXDODL pid = null;
	DKPidXDODL pid1 = null;
	short total = 0;
	if ( srcDDO != null )
	{
		// The new DDO is bound to this wrapper and starts with an empty object-type string, which
		// the source's object type replaces on the next lines.
		retDDO  = new DKDDO(this, "");
		retDDO.setPid(srcDDO.getPid());
		retDDO.setObjectType(srcDDO.getObjectType());

		// Property values are passed over as they are, as in the two-argument form.
		for ( total = srcDDO.propertyCount(),i = 1; i <= total; i++ )
          {
          	retObject = srcDDO.getProperty(i);
          	retDDO.addProperty(srcDDO.getPropertyName(i), retObject);
		}

		// Because retDDO is new, each addData call creates item i, matching the source index used
		// by addDataProperty and setData.
		for ( total = srcDDO.dataCount(),i = 1; i <= total; i++ )
          {
          	j = srcDDO.dataPropertyCount(i);
          
          	dataName = srcDDO.getDataName(i);
          	retDDO.addData(dataName);
          	for ( type = 1; type <= j; type++ )
            {
            	keyName = srcDDO.getDataPropertyName(i,type);
            	retObject = srcDDO.getDataProperty(i,type);
               retDDO.addDataProperty(i,keyName,retObject);
          }
          
          dat = srcDDO.getData(i);
          
          // As in the two-argument form, a collection becomes a new DKFolder or DKParts chosen by
          // data item name, filled with tracking off.
          if ( dat instanceof dkCollection )
            {
            // type1 is 1 for DKParts, 0 for DKFolder
            type1 = 0;
            if (dataName.equals("DKFolder")) {
              parts = new DKFolder();
              ((DKFolder) parts).setTracking(false);
            }
            else if (dataName.equals("DKParts")) {
              type1 = 1;
              parts = new DKParts();
              ((DKParts) parts).setTracking(false);
            }

            iterDat = ((dkCollection) dat).createIterator();
            while (iterDat.more()) {
              se = (dkDataObjectBase) iterDat.next();
              // Recursion copies nested DDOs to any depth, and each level creates its own new DDO
              // bound to this wrapper.
              if (se.protocol() == 5) {
                retObject = copyDDO((DKDDO)se);
              }
              else if (se.protocol() == 12) {
								// The blob rebuild is the same as in the two-argument form,
								// including the new pid with this datastore's type and name, the
								// type-8 affiliated data rule and the affTocFlag set to true.
								b1 = (DKBlobDL) se;
								pid = (DKPidXDODL) (b1.getPid());
								b = new DKBlobDL(this);
								pid1 = new DKPidXDODL();
								pid1.setDatastoreType(datastoreType());
								pid1.setDatastoreName(datastoreName());
								pid1.setObjectType(b1.getObjectType());
								pid1.setId(pid.getId());
								pid1.setPartId(pid.getPartId());
								b.setPid(pid1);
								b.setRepType(b1.getRepType());
								b.setContentClass(b1.getContentClass());
								b.setAffiliatedType(b1.getAffiliatedType());
								b.setSize(b1.getSize());
								b.setCreatedTimestamp(b1.getCreatedTimestamp());
								b.setUpdatedTimestamp(b1.getUpdatedTimestamp());
								if (b1.getAffiliatedType() == 8)
								b.setAffiliatedData(b1.getAffiliatedData());

								b.setAffTocFlag(true);
								retObject = b;
							}
              parts.addElement(retObject);
						}
            // reset the tracking back, which has been turned off
            if (type1 == 1)
              ((DKParts) parts).setTracking(true);
            else
              ((DKFolder) parts).setTracking(true);
            // The new collection replaces the source collection in the copy.
            retObject = parts;
            }
        else if (dat instanceof dkDataObjectBase)
          {
          // A single nested DDO data value is deep-copied as well.
          retObject = copyDDO((DKDDO) (dkDataObjectBase) dat);
          }
        else if(dat instanceof DKTime)
          {
            // Temporal values get new instances through a toString and valueOf round trip.
            retObject = (DKTime) DKTime.valueOf(((DKTime) dat).toString());
          }
        else if(dat instanceof DKDate)
          {
            retObject = (DKDate) DKDate.valueOf(((DKDate) dat).toString());
          }
        else if(dat instanceof DKTimestamp)
          {
            retObject = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp) dat).toString());
          }
        else
          {
            // Other values are shared by reference with the source.
            retObject = dat;
          }
        retDDO.setData(i, retObject);
        }
	}
    	// Null is returned only when srcDDO was null.
    	return retDDO;
    }    

}
