package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import java.sql.Connection;
import java.util.StringTokenizer;

/**
 * <code>DKDatastoreICM</code> represents a connection to a Content Manager
 * Library Server.
 * <code>DKDatastoreICM</code> provides methods so a client application can
 * control transactions, connections, and execute queries against a Content Manager
 * Library Server.
 * <p>
 * Methods supporting CRUD operations on components in the datastore:<br>
 *</p><p>
 *<ul><li><code>addObject()</code> <li><code>retrieveObject()</code>  <li><code>retrieveObjects()</code>
 * <li><code>updateObject()</code>  <li><code>deleteObject()</code> <li><code>deleteObjects()</code>
 * </ul>
 * </p>
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{
	private boolean _connected = false ;
	private DKHandle _handle ;
	private DKHandle _newHandle ;
	private String _datastore_name;
	private String _datastore_type;
	private String _user_name;
  private DKDatastoreDefICM _dsDef;
	private PTxManagerICM _txMgr = null ;

      // Connection pooling related
	private String _sqlUID = "";
	private String _sqlPWDEncryt = "";
	private PCreateItemICM createItem = null;
	private PRetrieveItemICM retrieveItem = null;
	private PDeleteItemAndLinksICM deleteItem = null;
	private PUpdateItemICM updateItem = null;
	private PRetrieveCollItemICM retrieveCollItem = null;
	private PDocItemICM docItem = null;
	private PMoveObjectICM _pMoveObj = null;
    
  // Connection pool manager
  private String _pool_dsName = "";
  private boolean _poolDefined = false;
  private DKPoolManagerJDBC _poolMgr = null;
  
    /**
     *  @exception Exception if provider fails to return new connection! 
     */ 
    private Connection getNewConnectionFromPool() throws Exception
    {      
      // password will be decrypted 
      String password = "";
      // With no stored encrypted password, an empty password is sent to the pool.
      if ( !_sqlPWDEncryt.equals("") )
      		password = (new PEnDeCrypt()).decrypt(_sqlPWDEncryt);
          
      DKHandle handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, password );
      // The handle is typed "ICM" before its raw JDBC connection is unwrapped and returned.
      handle.setType("ICM");          			
      return (java.sql.Connection) handle.handle();      
    }
    /**
     *  Returns the connection to the pool, or closes it if no pool is defined.
     */ 	
  void returnNewConnection( Connection con ) throws Exception
  {
    // A connection goes back to the pool only when a pool is defined. Otherwise it is closed and
    // must not be used again.
    if ( _poolDefined )
    	returnNewConnectionToPool( con );
    else 
        	// Close connection if no pool defined
    	con.close();
  }
            
  /**
   * Return a new connection to the conn pool! 
  */ 
  private void returnNewConnectionToPool( Connection con ) throws Exception
  {
         	/*
             1. Check if conn is null. 
             2. Return new connection to pool
             */ 
    if ( con == null )
    	throw new DKUsageError( DKMessage.getMessage(391) ,391 );
    else
    {
    	// The connection is rewrapped with this datastore's type before the pool takes it back.
    	DKHandle handle = new DKHandle( con, _datastore_type );
       _poolMgr.returnConnection( handle, _pool_dsName );
    }
  }

	public dkResultSetCursor execute(DKCQExpr query) throws DKException, Exception
	{
		return execute( query , false );
	}

	private dkResultSetCursor execute(DKCQExpr query, boolean isTransactional) throws DKException, Exception
	{
		dkResultSetCursor cursor = null;

		Object expr = null;
		Object type = null;

		if(query==null)
		{
		    throw new DKUsageError( DKMessageICM.getMessage(5268),
				5268 );
		}

	  // This overwrites the type and name on the caller's query object before the cursor is built.
	  query.setDatastoreType(datastoreType());
	  query.setDatastoreName(datastoreName());

		// A transactional cursor shares the datastore's manager from txManager(). Otherwise the
		// cursor gets the manager from getNewTxManager() instead.
		if( isTransactional )
			 cursor = new DKResultSetCursorICM( this, query, txManager() );
		else
			cursor = new DKResultSetCursorICM( this, query, getNewTxManager() );

		return cursor;

	}

	/**
	 * Executes the query and hands the results to the callback on a daemon thread.
	 */
	public void executeWithCallback(String dmlString, short dType, DKNVPair[] options,dkCallback dCallBack) throws DKException,Exception
	{
		dkResultSetCursor cursor = null;
		Thread pCallBack = null;

	  	// The cursor is always non-transactional. The method returns once the thread is started,
	  	// before the callback runs.
	  	cursor = execute(dmlString, dType, options ,false);

		pCallBack = new PCallbackThreadICM( this, cursor, dCallBack );
		// As a daemon, the callback thread does not keep the JVM alive on its own.
		pCallBack.setDaemon(true);
		pCallBack.start();

	}

	public void executeWithCallback(DKCQExpr qExpr, dkCallback dCallBack) throws DKException, Exception
	{
		dkResultSetCursor cursor = null;
		Thread pCallBack = null;

 		cursor = execute(qExpr ,false);

		pCallBack = new PCallbackThreadICM( this, cursor, dCallBack );
		pCallBack.setDaemon(true);
		pCallBack.start();
	}



   protected int getSemanticTypeOfDDO(DKDDO ddo) throws DKUsageError
    {
        // The property must be present and hold an Integer. Otherwise the unboxing throws.
        int semType = ((Integer) ddo.getPropertyByName("semantic-type")).intValue();
        return semType;
    }


   protected short getItemTypePropertyOfDDO(DKDDO ddo) throws DKUsageError
    {
        // The property must be present and hold a Short.
        short itemType = (((Short) ddo.getPropertyByName("item-type")).shortValue());
        return itemType;
    }

	
	/**
	 * Add an <code>dkDataObject</code> into the datastore.
	 * Merely calls addObject(obj, 0).
	 * @param obj the object that needs to be added.
	 * @see  #addObject(dkDataObject, int)
	 */
	public void addObject(dkDataObject obj) throws DKException, Exception
	{
	  addObject( obj, 0 );
	}

   protected boolean isDocument( DKDDO ddo ) throws DKUsageError, Exception
    {
    	String itemtype;
    	String temp = ddo.getPidObject().getObjectType();
    	// The object type is either a bare item type name or a ';'-separated list whose third
    	// token is the item type. For example, "x;y;z" yields "z", "x;y" yields "", and "x" is
    	// used whole.
    	StringTokenizer tk = new StringTokenizer( temp, ";" );
		if ( tk.countTokens() > 1 )
		{
			// a compound object type holds the item type in its third token
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
			itemtype = ( tk.hasMoreTokens() )? tk.nextToken() : "";
		}
		else
			itemtype = temp;

        // Next, use the item type from DDO to find out whether this DDO represents
		// a document by checking the classification of its item type.

		DKComponentTypeDefICM typeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(itemtype);
		// An item type with no view definition, including the empty name from a two-token type, is
		// not treated as a document.
		if ( typeDef == null )
		    return false;
		// only root component types can be documents
		if (!typeDef.isRoot())
            return false;
		// check for document
		int classification = ( (DKItemTypeViewDefICM)typeDef ).getClassification();

        // Only classification 2 makes the DDO take the document path in add, update and delete.
        if ( classification == 2 )
            return true;
        else
            return false;

    }

	public void addObject( dkDataObject obj, int operation ) throws DKException, Exception
	{
		// Throw a usage error if there is no DDO specified
		if (( obj == null )) {
			throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
					DKMessage.getMessage( 385 ),
						303 );
		}

		( ( DKDDO ) obj ).setDatastore( this );

		// Throw a usage error if this object is not a root DDO.
		if(!isRoot((DKDDO) obj))
		{
			throw new  DKUsageError( DKMessageICM.getMessage( 5251 ) +
				" :  " + DKMessageICM.getMessage( 3921 ),
					5251 );
		}

		// First, check if the object to be inserted/ created is a document by inspecting the DDO for a document.
		if( isDocument((DKDDO) obj))
		{
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.createDoc((DKDDO) obj, operation, (short) 1 );
		}
		else if ( isResource( (DKDDO) obj ) )
					( (DKDDO) obj).add(operation);
		else {

			// Each helper is built once and cached. It keeps the transaction manager it was built
			// with.
			if ( createItem == null )
				createItem = new PCreateItemICM( this, _txMgr );

			createItem.createItem( obj, operation );
		}

		return ;
	}

	 /* check if the checkout option is set  */
   private boolean isCheckoutOptionSet( int options )
    {
        return ( (options & 8) > 0 );

    }



	/**
	 * Retrieve a <code>dkDataObject</code> from the datastore.
	 * @param obj The object that needs to be retrieved.
	 * @see  #retrieveObject(dkDataObject, int)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject obj) throws DKException, Exception
	{
			// Federated DDOs get a new PFedItemICM on every call, with operation 4 for the
			// variants that take no operation.
			if(PUtilCRUDICM.isFedDDO((DKDDO) obj)){
					(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)obj, 4);
			}
			else {
				if ( retrieveItem == null )
					retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

				retrieveCollItem.retrieveItem( obj, 65 );

			}

	}

	/**
	 * Retrieve a <code>dkDataObject</code> from the data store.
	 * @param deinObj the object that needs to be retrieved.
	 * @param operation the operation that needs to be done.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #retrieveObject(dkDataObject)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject deinObj, int operation) throws DKException, Exception
	{
			if( PUtilCRUDICM.isFedDDO((DKDDO)deinObj)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)deinObj, operation);
			} else {
				if ( retrieveItem == null )
					retrieveCollItem= new PRetrieveCollItemICM( this, _txMgr );

				// Operation 0 is replaced by 65, the same value the one-argument retrieve uses.
				if(operation==0)
				  operation = 65;
				retrieveCollItem.retrieveItem( deinObj, operation );
			}
	}

	/**
	 * Retrieve a collection of <code>dkDataObject</code> objects from the datastore.
	 * @param coll the collection of objects that needs to be retrieved.
	 * @see  #retrieveObjects(dkCollection, int)
	 * @see  #retrieveObject(dkDataObject)
	 */
	public void retrieveObjects(dkCollection coll) throws DKException, Exception
	{
	  if(PUtilCRUDICM.isFedDDO(coll)){
		new PFedItemICM(this, _txMgr, _dsDef).retrieve(coll, 4);
	  }

	  else {
	   if ( retrieveCollItem == null )
	    	retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

		retrieveCollItem.retrieveItem( (dkCollection) coll, 65 );
	  }
	}

	/**
	 * Retrieve a collection of <code>dkDataObject</code> objects from the datastore.
	 * @param coll the collection of objects that needs to be retrieved.
	 * @param operation the operation that needs to be done.
	 * @see  #retrieveObjects(dkCollection)
	 * @see  #retrieveObject(dkDataObject, int)
	 */
	public void retrieveObjects(dkCollection coll, int operation) throws DKException, Exception
	{

	  if(PUtilCRUDICM.isFedDDO(coll)){
		(new PFedItemICM(this, _txMgr, _dsDef)).retrieve(coll, operation);
	  }
	  else {
		if ( retrieveCollItem == null )
		retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );

        // Operation 0 is replaced by 65, matching retrieveObjects(coll).
        if(operation==0)
          operation=65;
        retrieveCollItem.retrieveItem( coll, operation );
	  }
	}

	/**
	 * Retrieve a <code>dkDataObject</code> from the datastore.
	 * @param deinObj the object that needs to be retrieved.
	 * @param options Specified returned attributes and parts.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #retrieveObject(dkDataObject)
	 * @see  #retrieveObjects(dkCollection)
	 */
	public void retrieveObject(dkDataObject deinObj, DKNVPair[] options) throws Exception
	{
		if(PUtilCRUDICM.isFedDDO((DKDDO)deinObj)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve((DKDDO)deinObj, options);
			} else {
				// This variant always builds a new retriever and replaces the cached one.
				retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );
				( (PRetrieveCollItemICM) retrieveCollItem ).retrieveItem(  ( dkDataObject ) deinObj,  options  );
			}


	}

	public void retrieveObjects(dkCollection coll, DKNVPair[] options) throws Exception
	{
		if(PUtilCRUDICM.isFedDDO(coll)){
				(new PFedItemICM(this, _txMgr, _dsDef)).retrieve(coll, options );
			} else {
				retrieveCollItem = new PRetrieveCollItemICM( this, _txMgr );
				( (PRetrieveCollItemICM) retrieveCollItem ).retrieveItem(  ( dkCollection ) coll,  options  );
			}

	}


	/**
	 * Update a <code>dkDataObject</code> in the datastore.
	 * Merely calls updateObject(obj,0)
	 * @param obj the object that needs to be updated.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #updateObject(dkDataObject, int)
	 */
	public void updateObject(dkDataObject obj) throws DKException, Exception
	{
	   updateObject(obj,0);
	}
	
	/**
	 * Update a <code>dkDataObject</code> in the datastore.
	 * @param obj The object that needs to be updated.
	 * @param operation the operation that needs to be done.
	 * @see  com.ibm.mm.sdk.common.DKConstant
	 * @see  #updateObject(dkDataObject)
	 */
	public void updateObject( dkDataObject obj, int operation ) throws DKException, Exception
	{
		// Throw a usage error if there is no DDO specified
		if ( ( obj == null ) )
		{
			throw new DKUsageError( DKMessage.getMessage( 303 ) +
				" :  " + DKMessage.getMessage( 385 ),
				303 );
		}
		// Throw a usage error if this object is not a root DDO.
		if(!isRoot((DKDDO) obj)) {
			throw new  DKUsageError(DKMessageICM.getMessage(5251) +
			" :  " + DKMessageICM.getMessage( 3921 ),
			5251);
		}

		( ( DKDDO ) obj ).setDatastore( this );

		// First, check if the object to be updated is a document by inspecting the DDO for a document.
		if( isDocument( (DKDDO) obj) ) {
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.updateDoc((DKDDO) obj, operation, (short) 1 );
		}
		else if(isResource((DKDDO) obj))
			((DKDDO)obj).update(operation);
		else {
			if ( updateItem == null )
				updateItem = new PUpdateItemICM( this, _txMgr );

			updateItem.updateItem( obj, operation );
		}

		return ;
	}
		/**
		 * Delete a <code>dkDataObject</code> in the datastore.
		 * Merely calls deleteObject(dObj,0)
		 * @param dObj the object that needs to be deleted.
		 * @see  #deleteObject(dkDataObject,int)
		 * @see  #deleteObjects(dkCollection,int)
		 */
	public void deleteObject( dkDataObject dObj) throws DKException, Exception
	{
				deleteObject( dObj,0);
	}

	/**
	 * Delete a <code>dkDataObject</code> in the datastore.
	 * @param dObj the object that needs to be deleted.
	 * @param operation the operation that needs to be done.
	 * @see  #deleteObject(dkDataObject)
	 * @see  #deleteObjects(dkCollection,int)
	 */
	public void deleteObject( dkDataObject dObj, int operation ) throws DKException, Exception
	{
		if ( ( dObj == null ) )
		{
			throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
				DKMessage.getMessage( 385 ),
				303 );
		}
		// Throw a usage error if this object is not a root DDO.
		if( !isRoot((DKDDO) dObj))
		{
			throw new DKUsageError( DKMessageICM.getMessage( 5251 ) +
				" :  " + DKMessageICM.getMessage( 3921 ),
				5251 );
		}

		// Document parts are refused here. Only whole documents or plain items can be deleted.
		if( isDocPart(( DKDDO ) dObj) )
			throw new DKUsageError(DKMessageICM.getMessage( 7181),
        		7181);

		// First, check if the object to be deleted is a document by inspecting the DDO for a document.
		if( isDocument( (DKDDO) dObj ) )
		{
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.deleteDoc( (DKDDO) dObj, operation );
		}
		else
		{

			if ( deleteItem == null )
				deleteItem = new PDeleteItemAndLinksICM( this, _txMgr );

			deleteItem.deleteItem( dObj, operation );
		}

		return ;
	}

	/**
	 * This method will delete all <code>dkDataObject</code>s passed in to the Content Manager system.
		* Merely calls deleteObjects(coll,0)
		* @param coll A collection of objects to be deleted.
		* @see  #deleteObject(dkDataObject,int)
		* @see  #deleteObjects(dkCollection,int)
		*/
	public void deleteObjects( dkCollection coll) throws DKException, Exception
	{
			deleteObjects(coll,0);
	}

	/**
	 * This method will delete all <code>dkDataObject</code>s passed in to the Content Manager system.
	 * Documents and other items are deleted in separate batches.
	 * @param coll A collection of dkDataObjects to be deleted.
	 * @param operation The delete operation.
	 * @see #deleteObject(dkDataObject)
	 */
	public void deleteObjects( dkCollection coll, int operation ) throws DKException, Exception
	{
		Integer typeDDO = null;
		DKSequentialCollection docsSeq = new DKSequentialCollection();
		DKSequentialCollection itemsSeq = new DKSequentialCollection();
		dkDataObject currDDO;

		dkIterator iter = coll.createIterator();
		iter.reset();

		// Every element is validated before anything is deleted, so one null, non-root or
		// document-part entry aborts the whole call with nothing removed.
		while(iter.more()) {
			currDDO = (DKDDO) iter.next();
			// Throw a usage error if there is no DDO specified
			if ( ( currDDO == null ) )
				throw new DKUsageError( DKMessage.getMessage( 303 ) + " :  " +
					DKMessage.getMessage( 385 ),
					303 );

			if (! isRoot((DKDDO) currDDO))
				throw new DKUsageError( DKMessageICM.getMessage(
						5251 )+
					" :  " + DKMessageICM.getMessage( 3921 ),
					5251 );

			if( isDocPart((DKDDO) currDDO ) )
			    throw new DKUsageError(DKMessageICM.getMessage(
							7181),
							7181)	;

			// First, check if the object to be deleted is a document by inspecting the DDO for a document.
			if(isDocument((DKDDO) currDDO))
				docsSeq.addElement(currDDO);
			else
				itemsSeq.addElement(currDDO);
		}
		// deleting as documents
		if(docsSeq.cardinality()>0) {
			if ( docItem == null )
				docItem = new PDocItemICM( this, _txMgr, _dsDef );

			docItem.deleteDoc( docsSeq, operation );
		}
		// deleting as items
		if(itemsSeq.cardinality()>0) {
			if ( deleteItem == null )
				deleteItem = new PDeleteItemAndLinksICM( this, _txMgr );

			deleteItem.deleteItem(itemsSeq, operation );
		}

	return ;
	}

	/**
	 * Moves a document to the specified folder in this datastore.
	 * Calls moveObject(dObj,folder,0).
	 * @param dObj The document to be moved.
	 * @param folder The folder the document is moved to.
	 * @see  com.ibm.mm.sdk.common.DKDDO
	 * @see  #moveObject(dkDataObject,dkDataObject, int)
	 */
	public void moveObject( dkDataObject dObj, String folder ) throws DKException, Exception
	{
		moveObject( dObj, folder,0 );
	}


	private void moveObject( dkDataObject dObj, String to_pid, int options) throws DKException, Exception
	{
		if ( _pMoveObj == null )
			_pMoveObj = new PMoveObjectICM( this, _txMgr );

			// A target given as a pid string passes a null target object and false as the last
			// flag.
			_pMoveObj.moveObject( dObj, null, to_pid, options, false);
	}

	/**
	* Moves a document to the specified folder in this datastore.
	* @param fromObj The document to be moved.
	* @param toObj The new folder with which the object will be linked.
	* @param operation Move option.
	* @see  com.ibm.mm.sdk.common.DKDDO
	* @see  #moveObject(dkDataObject, String)
	*/
	public void moveObject( dkDataObject fromObj, dkDataObject toObj, int operation) throws DKException, Exception
	{
		if ( _pMoveObj == null )
			_pMoveObj = new PMoveObjectICM( this, _txMgr );

		// A target given as a DDO passes a null pid and true as the last flag.
		_pMoveObj.moveObject( fromObj, toObj, null, operation, true );
	}

   
	/**
	 * Commit any changes made in the datastore in the explicit transaction.
	 * @see  #rollback
	 */
	public void commit() throws DKException,Exception
	{
		// Commits only the explicit transaction held by the shared manager. Cursors from the
		// non-transactional execute carry their own manager.
		_txMgr.commitExplicitTx();
	}

	/**
	 * Rollback any changes made in the datastore in the explicit transaction.
	 * @see  #commit
	 */
	public void rollback() throws DKException,Exception
	{
		_txMgr.rollbackExplicitTx();
	}

    // one Tx manager per datastore, created on first use
    PTxManagerICM txManager() throws DKException,Exception
    {
        // There is one manager per datastore, created lazily and reused by every later call.
        if ( _txMgr == null )
            _txMgr = new PTxManagerICM( this );

        return _txMgr;
    }

	public boolean isConnected() throws Exception
	{
		return _connected;
	}

	// GETTERS - to be used by the rest of the classes..
	public String datastoreName() throws Exception
	{
		return _datastore_name;
	}

	public String datastoreType() throws Exception
	{
		return _datastore_type;
	}

	public DKHandle connection() throws Exception
	{
		return _handle;
	}

	public DKHandle handle(String type) throws Exception
	{
		// "DSICM" selects the second handle and "ICM" the main one. Any other name throws 5021,
		// and a null name throws NullPointerException.
		if (type.equals("DSICM"))
			return _newHandle;

		if (type.equals("ICM"))
			return _handle;

		throw new DKUsageError( DKMessageICM.getMessage(5021) +
						"  Handle = '" + type + "'", 5021);
	}

	public String userName() throws Exception
	{
		return _user_name;
	}

}
