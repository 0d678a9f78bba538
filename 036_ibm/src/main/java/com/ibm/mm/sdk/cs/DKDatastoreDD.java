package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDD;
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
 *  DKDatastoreDD class implements the
 *  {@link com.ibm.mm.sdk.common.dkDatastore} interface to allow an
 *  application developer to access various entity definitions (or schemas).
 *  
 */

public class DKDatastoreDD extends dkAbstractDatastore implements dkDatastoreIntDD, DKConstantDD, DKMessageId
{
	/**
	 * Constructor. This constructor does not logon to any DataSource (server).
	 * The datastore should be connected by calling the {@link #connect}
	 * method.
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKDatastoreDD() throws DKException, RemoteException, Exception
	{
		_extensionList = new PKeyStringCollection();

		// A result of 0 from topologyHost selects the server implementation. It is created by
		// reflection, so this class needs no compile-time reference to the server package. Any
		// other result builds the client implementation instead. The object handed to
		// setInternalDatastore is the same one the methods below forward to.
		if ( dkUtil.topologyHost( "DD" ) == 0 )
		{
			_server = (dkDatastoreIntDD) Class.forName( "com.ibm.mm.sdk.server.DKDatastoreDD" ).newInstance();
			this.setInternalDatastore( _server );
		}
		else
		{
			_client = new com.ibm.mm.sdk.client.DKDatastoreDD();
			this.setInternalDatastore( _client );
		}
	}

	/**
	 * Constructor. This constructor does not logon to any DataSource (server).
	 * The datastore should be connected by calling the {@link #connect}
	 * method.
	 * 
	 * @param connectString
	 *            Semicolon separated options; the DSNAME entry selects the
	 *            data source.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKDatastoreDD(String connectString) throws DKException, RemoteException, Exception
	{
		_extensionList = new PKeyStringCollection();

		String dsName = "";
		int dsnIndex = 0;
		PParseSeparatedString parser = new PParseSeparatedString( connectString, ';' );
		// tokenStringNumber returns 0 when there is no DSNAME entry. In that case dsName stays
		// empty and topologyHost decides without a data source name.
		dsnIndex = parser.tokenStringNumber( "DSNAME" );
		if ( dsnIndex != 0 )
			dsName = parser.tokenString( dsnIndex ).value();

		if ( dkUtil.topologyHost( "DD", dsName ) == 0 )
		{
			Class server = Class.forName( "com.ibm.mm.sdk.server.DKDatastoreDD" );
			Class p0 = Class.forName( "java.lang.String" );
			// The server class is looked up by its (String) constructor. The whole connectString,
			// not just the DSNAME value, is passed on, so the server sees every option. A failure
			// inside that constructor reaches the caller wrapped in InvocationTargetException.
			java.lang.reflect.Constructor mythodConstructor = server.getConstructor( new Class[] { p0 } );
			_server = (dkDatastoreIntDD) mythodConstructor.newInstance( new String[] { connectString } );
			this.setInternalDatastore( _server );
		}
		else
		{
			_client = new com.ibm.mm.sdk.client.DKDatastoreDD( connectString );
			this.setInternalDatastore( _client );
		}
	}

	///////////////////////////////////////////////
	// Interface dkDatastore
	///////////////////////////////////////////////

	/**
	 * Connects to a specified DataSource (server). This connection is used for
	 * all future interaction. This connection will be severed when
	 * {@link #disconnect disconnect} is called or when the object is
	 * collected.
	 * 
	 * @param userid
	 *            The user ID of the DataSource.
	 * @param password
	 *            The password for the DataSource.
	 * @param xuserid
	 *            Reserved.
	 * @param xpassword
	 *            Reserved.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void connect( String userid, String password, String xuserid, String xpassword ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.connect( userid, password, xuserid, xpassword );
		}
		else
		{
			_client.connect( userid, password, xuserid, xpassword );
		}
	}

	/**
	 * Disconnect from the specified DataSource (server).
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void disconnect() throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.disconnect();
		}
		else
		{
			_client.disconnect();
		}

	}

	/**
	 * Gets the specified option for this datastore.
	 * 
	 * @param key
	 *            The identifying key of this option.
	 * @return The value of this option.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public Object getOption( int key ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.getOption( key );
		}
		else
		{
			return _client.getOption( key );
		}
	}

	/**
	 * Sets the specified option for this datastore.
	 * 
	 * @param key
	 *            The identifying key of this option.
	 * @param value
	 *            The value of this option.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void setOption( int key, Object value ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.setOption( key, value );
		}
		else
		{
			_client.setOption( key, value );
		}
	}

	/**
	 * Executes a source-specific expression. The expression type is indicated
	 * by the type parameter. An error is sent back to the application if the
	 * DataStore cannot support the expression type.
	 * 
	 * @param expression
	 *            A valid input expression for a DataSource (server).
	 * @param type
	 *            The expression type.
	 * @param nvOption
	 *            Reserved.
	 * @return A collection of the resulting DKDDO objects.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public Object evaluate( String expression, short type, DKNVPair[] nvOption ) throws DKException, RemoteException, Exception
	{
		com.ibm.mm.sdk.common.dkCollection coll = null;
		DKDDO ddo = null;

		if ( _server != null )
		{
			coll = (dkCollection) _server.evaluate( expression, type, nvOption );
		}
		else
		{
			coll = (dkCollection) _client.evaluate( expression, type, nvOption );
		}

		// Every DDO in the result, and through setDDO every nested DDO and XDO, is pointed at this
		// facade rather than at the delegate. Later calls made on those objects then come back
		// through here. Each element is cast to DKDDO, so the delegate must return a collection
		// holding only DDOs.
		dkIterator it = coll.createIterator();

		while ( it.more() == true )
		{
			ddo = (DKDDO) it.next();
			setDDO( ddo );
		}

		return coll;

	}

	/**
	 * Runs the given dkQuery against the datastore.
	 * 
	 * @param query
	 *            The dkQuery object to be run.
	 * @return The dkCollection of the results will be returned.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public Object evaluate( dkQuery query ) throws DKException, RemoteException, Exception
	{
		com.ibm.mm.sdk.common.dkCollection coll = null;
		DKDDO ddo = null;

		if ( _server != null )
		{
			// The query is bound to the delegate only while it runs, so the delegate executes it
			// against its own implementation. It is then bound back to this facade, so the
			// caller's query object refers to this wrapper if it is run again.
			query.setDatastore( _server );
			coll = (dkCollection) _server.evaluate( query );
		}
		else
		{
			query.setDatastore( (dkDatastore) _client );
			coll = (dkCollection) _client.evaluate( query );
		}

		query.setDatastore( (dkDatastore) this );

		dkIterator it = coll.createIterator();

		while ( it.more() == true )
		{
			ddo = (DKDDO) it.next();
			setDDO( ddo );
		}

		return coll;

	}

	/**
	 * Runs the given dkCQExpr against the datastore.
	 * 
	 * @param cqexpr
	 *            The dkCQExpr object to be run.
	 * @return The object of the results will be returned.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public Object evaluate( DKCQExpr cqexpr ) throws DKException, RemoteException, Exception
	{
		com.ibm.mm.sdk.common.dkCollection coll = null;
		DKDDO ddo = null;

		if ( _server != null )
		{
			coll = (dkCollection) _server.evaluate( cqexpr );
		}
		else
		{
			coll = (dkCollection) _client.evaluate( cqexpr );
		}

		dkIterator it = coll.createIterator();

		while ( it.more() == true )
		{
			ddo = (DKDDO) it.next();
			setDDO( ddo );
		}

		return coll;
	}

	/**
	 * Executes a source-specific expression. The expression type is indicated
	 * by the type parameter. Return result set cursor. An error is sent back to
	 * the application if the DataStore cannot support the expression type.
	 * 
	 * @param expression
	 *            A valid input expression for a DataSource (server).
	 * @param type
	 *            The expression type.
	 * @param nvOption
	 *            Reserved.
	 * @return A result set cursor over the results.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public dkResultSetCursor execute( String expression, short type, DKNVPair nvOption[] ) throws DKException, RemoteException, Exception
	{

		com.ibm.mm.sdk.common.dkResultSetCursor cursor = null;

		if ( _server != null )
		{
			cursor = _server.execute( expression, type, nvOption );
		}
		else
		{
			cursor = _client.execute( expression, type, nvOption );
		}

		// The caller receives a DKResultSetCursorDD that holds the delegate's cursor together with
		// this datastore, never the delegate's cursor itself.
		DKResultSetCursorDD returnedCursorDD = new DKResultSetCursorDD( cursor, (dkDatastore) this );

		return returnedCursorDD;
	}

	/**
	 * Runs the given dkQuery against the datastore.
	 * 
	 * @param query
	 *            The dkQuery object to be run.
	 * @return A result set cursor over the results.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public dkResultSetCursor execute( dkQuery query ) throws DKException, RemoteException, Exception
	{

		DKResultSetCursorDD returnedCursorDD = null;
		com.ibm.mm.sdk.common.dkResultSetCursor cursor = null;
		if ( _server != null )
		{
			query.setDatastore( _server );
			cursor = _server.execute( query );

		}
		else
		{
			query.setDatastore( (dkDatastore) _client );
			cursor = _client.execute( query );
		}

		// The wrapper is built while the query is still bound to the delegate. The query is
		// rebound to this facade only afterwards.
		returnedCursorDD = new DKResultSetCursorDD( cursor, (dkDatastore) this );
		query.setDatastore( (dkDatastore) this );

		return returnedCursorDD;

	}

	/**
	 * Runs the given dkCQExpr against the datastore.
	 * 
	 * @param cqexpr
	 *            The dkCQExpr object to be run.
	 * @return A result set cursor over the results.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public dkResultSetCursor execute( DKCQExpr cqexpr ) throws DKException, RemoteException, Exception
	{

		com.ibm.mm.sdk.common.dkResultSetCursor cursor = null;

		if ( _server != null )
		{
			cursor = _server.execute( cqexpr );
		}
		else
		{
			cursor = _client.execute( cqexpr );
		}

		// A DKCQExpr has no datastore binding, so there is nothing to rebind here, unlike the
		// dkQuery form.
		DKResultSetCursorDD returnedCursorDD = new DKResultSetCursorDD( cursor, this );

		return returnedCursorDD;

	}

	public void executeWithCallback( dkQuery query, dkCallback callback ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			query.setDatastore( _server );
			_server.executeWithCallback( query, callback );
		}
		else
		{
			query.setDatastore( (dkDatastore) _client );
			_client.executeWithCallback( query, callback );
		}

		// This follows the same bind, run and rebind order as evaluate(dkQuery).
		query.setDatastore( (dkDatastore) this );
	}

	public void executeWithCallback( String expression, short type, DKNVPair[] nvOption, dkCallback callback ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			// The expression form carries no query object, so nothing is bound or rebound.
			_server.executeWithCallback( expression, type, nvOption, callback );
		}
		else
		{
			_client.executeWithCallback( expression, type, nvOption, callback );
		}

	}

	/**
	 * Runs the given dkCQExpr against the datastore with a dkCallback object.
	 * 
	 * @param cqExpr
	 *            The dkCQExpr object to be run.
	 * @param callback
	 *            dkCallback object.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void executeWithCallback( DKCQExpr cqExpr, dkCallback callback ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.executeWithCallback( cqExpr, callback );
		}
		else
		{
			_client.executeWithCallback( cqExpr, callback );
		}

	}

	/**
	 * Creates a new dkQuery. The caller is responsible for deleting this new
	 * object. The dkQuery.destroy() method should be called to ensure that the
	 * memory held by this object is freed. This method shouldn't call the
	 * destroy() of the DKCQExpr object since these objects can be shared by
	 * multiple dkQuery objects.
	 * 
	 * @param expression
	 *            Value or file containing input for a dkQuery.
	 * @param type
	 *            The dkQuery type.
	 * @param nvOption
	 *            Reserved.
	 * @return The new dkQuery object.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public dkQuery createQuery( String expression, short type, DKNVPair[] nvOption ) throws DKException, RemoteException, Exception
	{
		dkQuery dkquery = null;
		if ( _server != null )
		{
			dkquery = _server.createQuery( expression, type, nvOption );
		}
		else
		{
			dkquery = _client.createQuery( expression, type, nvOption );

		}

		// The new query is bound to this facade, not to the delegate that created it. evaluate and
		// execute called on it then route through here.
		dkquery.setDatastore( (dkDatastore) this );
		return dkquery;

	}

	/**
	 * Creates a new dkQuery. The caller is responsible for deleting this new
	 * object. The dkQuery.destroy() method should be called to ensure that the
	 * memory held by this object is freed. This method shouldn't call the
	 * destroy() of the DKCQExpr object since these objects can be shared by
	 * multiple dkQuery objects.
	 * 
	 * @param expression
	 *            Value or file containing input for a dkQuery.
	 * @return The new dkQuery object.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public dkQuery createQuery( DKCQExpr expression ) throws DKException, RemoteException, Exception
	{
		dkQuery dkquery = null;
		if ( _server != null )
		{
			dkquery = _server.createQuery( expression );
		}
		else
		{
			dkquery = _client.createQuery( expression );
		}

		dkquery.setDatastore( (dkDatastore) this );
		return dkquery;
	}

	/**
	 * Adds the given object to the specified datastore.
	 * 
	 * @param dataobject
	 *            The dkDataObject to add to the datastore
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void addObject( dkDataObject dataobject ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.addObject( dataobject );
		}
		else
		{
			_client.addObject( dataobject );
		}
	}

	/**
	 * Deletes the given object from the specified datastore.
	 * 
	 * @param dataobject
	 *            The dkDataObject to delete from the datastore
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void deleteObject( dkDataObject dataobject ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.deleteObject( dataobject );
		}
		else
		{
			_client.deleteObject( dataobject );
		}
	}

	/**
	 * Retrieves the given object from the specified datastore.
	 * 
	 * @param dataobject
	 *            The dkDataObject to retrieve from the datastore
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void retrieveObject( dkDataObject dataobject ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.retrieveObject( dataobject );
		}
		else
		{
			_client.retrieveObject( dataobject );
		}

		( (DKDDO) dataobject ).setDatastore( (dkDatastore) this );

	}

	/**
	 * Updates the given object in the specified datastore.
	 * 
	 * @param dataobject
	 *            The dkDataObject to update in the datastore
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void updateObject( dkDataObject dataobject ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.updateObject( dataobject );
		}
		else
		{
			_client.updateObject( dataobject );
		}
	}

	/**
	 * Issues a commit on a DataStore work unit. This method is available to
	 * enable an application to issue a commit request on a transaction that was
	 * manually coordinated.
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void commit() throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.commit();
		}
		else
		{
			_client.commit();
		}
	}

	/**
	 * Issues a rollback on a DataStore work unit. This method is available to
	 * enable an application to issue a rollback request on a transaction that
	 * was manually coordinated.
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */

	public void rollback() throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.rollback();
		}
		else
		{
			_client.rollback();
		}
	}

	/**
	 * Indicates whether connection to data source is established.
	 * 
	 * @return true, if connected to data source
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public boolean isConnected() throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.isConnected();
		}
		else
		{
			return _client.isConnected();
		}
	}

	/**
	 * Get the name of the connected data source.
	 * 
	 * @return Name of the data source.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String datastoreName() throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.datastoreName();
		}
		else
		{
			return _client.datastoreName();
		}
	}

	/**
	 * Get the type of the impl datastore.
	 * 
	 * @return Type of the impl datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String datastoreType() throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.datastoreType();
		}
		else
		{
			return _client.datastoreType();
		}
	}

	/**
	 * Returns a handle to the connection handle below the datastore.
	 * 
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKHandle connection() throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.connection();
		}
		else
		{
			return _client.connection();
		}
	}

	/**
	 * Returns a handle of the given type from the datastore below.
	 * 
	 * @param ds_type
	 *            The type of the handle.
	 * @return The handle.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKHandle handle( String ds_type ) throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.handle( ds_type );
		}
		else
		{
			return _client.handle( ds_type );
		}
	}

	/**
	 * Returns the name of the user under which the datastore connection is
	 * established.
	 * 
	 * @return the name of the user, or null if no user is logged on.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String userName() throws RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.userName();
		}
		else
		{
			return _client.userName();
		}
	}

	///////////////////////////////////////////////
	// Interface dkDatastoreIntDD
	///////////////////////////////////////////////

	/**
	 * Retrieves a list of DataSources provided by the datastore.
	 * 
	 * @return A dkCollection of dkServerDef objects.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkCollection listDataSources() throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;
		if ( _server != null )
		{
			coll = _server.listDataSources();
		}
		else
		{
			coll = _client.listDataSources();
		}

		dkIterator it = coll.createIterator();
		while ( it.more() == true )
		{
			dkServerDef rsdef = (dkServerDef) it.next();
			// Each dkServerDef is pointed at this facade so calls made through it come back here.
			rsdef.setDatastore( (dkDatastore) this );
		}

		return coll;
	}

	/**
	 * Retrieves the names of the DataSources provided by the datastore.
	 * 
	 * @return A list of all DataSource names provided by the datastore.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.listDataSourceNames();
		}
		else
		{
			return _client.listDataSourceNames();
		}
	}

	/**
	 * Retrieves all the entity definitions for the datastore.
	 * 
	 * @return a dkCollection of dkEntityDef objects
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;

		if ( _server != null )
		{
			coll = _server.listEntities();
		}
		else
		{
			coll = _client.listEntities();
		}

		dkEntityDef ddo = null;
		dkIterator it = coll.createIterator();
		while ( it.more() == true )
		{
			ddo = (dkEntityDef) it.next();
			// Each entity definition is pointed at this facade rather than at the delegate.
			ddo.setDatastore( (dkDatastore) this );
		}

		return coll;
	}

	/**
	 * Retrieves a list of entity definition names for the datastore.
	 * 
	 * @return a string array of entity definition names.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		String names[] = null;
		if ( _server != null )
		{
			names = _server.listEntityNames();
		}
		else
		{
			names = _client.listEntityNames();
		}

		return names;

	}

	/**
	 * Retrieves a list of attribute definitions that belong to the specified
	 * entity definition.
	 * 
	 * @param entityDefName
	 *            Name of an entity definition for an entity type
	 * @return a collection of dkAttrDef objects
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkCollection listEntityAttrs( String entityDefName ) throws DKException, RemoteException, Exception
	{
		com.ibm.mm.sdk.common.dkCollection coll = null;

		if ( _server != null )
		{
			coll = _server.listEntityAttrs( entityDefName );
		}
		else
		{
			coll = _client.listEntityAttrs( entityDefName );
		}

		dkAttrDef adef = null;
		dkIterator it = coll.createIterator();
		while ( it.more() == true )
		{
			adef = (dkAttrDef) it.next();
			// Each attribute definition is pointed at this facade rather than at the delegate.
			adef.setDatastore( (dkDatastore) this );
		}

		return coll;
	}

	/**
	 * Retrieves a list of attribute definition names that belong to the
	 * specified entity definition.
	 * 
	 * @param entityDefName
	 *            Name of an entity definition for an entity type
	 * @return a string array of attribute definition names
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String[] listEntityAttrNames( String entityDefName ) throws DKException, RemoteException, Exception
	{
		String names[] = null;
		if ( _server != null )
		{
			names = _server.listEntityAttrNames( entityDefName );
		}
		else
		{
			names = _client.listEntityAttrNames( entityDefName );
		}

		return names;

	}

	/**
	 * Retrieves a list of value-based searchable entity definitions in the
	 * datastore.
	 * 
	 * @return A list of dkEntityDef object.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
	{
		com.ibm.mm.sdk.common.dkCollection coll = null;
		if ( _server != null )
		{
			coll = _server.listSearchableEntities();
		}
		else
		{
			coll = _client.listSearchableEntities();
		}

		dkEntityDef edef = null;
		dkIterator it = coll.createIterator();
		while ( it.more() == true )
		{
			edef = (dkEntityDef) it.next();
			// Each searchable entity definition is pointed at this facade rather than at the
			// delegate.
			edef.setDatastore( (dkDatastore) this );
		}

		return coll;
	}

	/**
	 * Retrieves a list of value-based searchable entity definition names in the
	 * datastore.
	 * 
	 * @return A string array of entity definition names
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception
	{
		String names[] = null;
		if ( _server != null )
		{
			names = _server.listSearchableEntityNames();
		}
		else
		{
			names = _client.listSearchableEntityNames();
		}

		return names;

	}

	/**
	 * Changes password for the specified datasource (server).
	 * 
	 * @param datasourceName
	 *            The name of an existing DataSource (server).
	 * @param passwordString
	 *            The current password.
	 * @param newPasswordString
	 *            The new password.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void changePassword( String datasourceName, String passwordString, String newPasswordString ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.changePassword( datasourceName, passwordString, newPasswordString );
		}
		else
		{
			_client.changePassword( datasourceName, passwordString, newPasswordString );
		}
	}

	private dkDatastoreDef _dsdef;

	/**
	 * Returns the datastore definition, creating it on first use.
	 * 
	 * @return A dkDatastoreDef.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException
	{
		// The definition is built on first use and the same instance is returned from then on.
		if ( _dsdef == null )
		{
			_dsdef = new DKDatastoreDefDD( this );
		}
		return _dsdef;
	}

	/**
	 * Registers a schema mapping XML file with the datastore.
	 * 
	 * @param schemaMappingDocument
	 *            The schema mapping XML file
	 * @return The name of the mapping that's registered.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String registerMapping( DKNVPair schemaMappingDocument ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.registerMapping( schemaMappingDocument );
		}
		else
		{
			return _client.registerMapping( schemaMappingDocument );
		}

	}

	/**
	 * Unregisters a schema mapping with the specified name with the datastore.
	 * 
	 * @param schemaMappingName
	 *            The name of the registered schema mapping file to be
	 *            unregistered.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void unRegisterMapping( String schemaMappingName ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.unRegisterMapping( schemaMappingName );
		}
		else
		{
			_client.unRegisterMapping( schemaMappingName );
		}
	}

	/**
	 * Retrieves a list of registered schema mapping names from the datastore.
	 * 
	 * @return An array of schema mapping names.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String[] listMappingNames() throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.listMappingNames();
		}
		else
		{
			return _client.listMappingNames();
		}
	}

	/**
	 * Creates a schema mapping object for the registered schema mapping file
	 * specified by name.
	 * 
	 * @param schemaMappingName
	 *            Name of the schema mapping file registered by the schema
	 *            mapping registry.
	 * @return The schema mapping object requested.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkSchemaMapping getMapping( String schemaMappingName ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.getMapping( schemaMappingName );
		}
		else
		{
			return _client.getMapping( schemaMappingName );
		}
	}

	/**
	 * Retrieves server-specific extended support for the datastore.
	 * 
	 * @param extName
	 *            Name for the extension type.
	 * @return dkExtension
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public synchronized dkExtension getExtension( String extName ) throws DKException, RemoteException, Exception
	{
		int i = 0;
		dkExtension ext = null;

		// Returns the registered extension if one exists for extName,
		// otherwise creates and registers the known built-in ones.
		i = _extensionList.locateElementWithKey( extName );
		// locateElementWithKey returns 0 for a name that is not registered. Only the three
		// built-in names below are created on demand; any other unregistered name returns null. A
		// built-in is registered through addExtension when it is first made, so later lookups
		// return that same instance. Because the method is synchronized, two threads cannot each
		// create one.
		if ( i != 0 )
			ext = (dkExtension) _extensionList.elementAt( i );
		else if ( extName.equals( "PLobImpDD" ) )
		{
			ext = new PLobImpDD( this );
			addExtension( "PLobImpDD", ext );
		}
		else if ( extName.equals( "DATASTORE_EXTENSION" ) )
		{
			ext = new DKDatastoreExtDD( this );
			addExtension( "DATASTORE_EXTENSION", ext );
		}
		else if ( extName.equals( "PDatastoreDefImpDD" ) )
		{
			ext = new PDatastoreDefImpDD( this );
			addExtension( "PDatastoreDefImpDD", ext );
		}

		return ext;
	}

	/**
	 * Used to register an extension class with the datastore.
	 * 
	 * @param extName
	 *            The name of the extension type.
	 * @param ext
	 *            The user-defined extension.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public synchronized void addExtension( String extName, dkExtension ext ) throws DKException, RemoteException, Exception
	{
		int j = 0;

		j = _extensionList.locateElementWithKey( extName );
		// Adding a name that already exists replaces its extension in place, so the list never
		// holds two entries under one key.
		if ( j == 0 )
			_extensionList.add( extName, ext );
		else
			_extensionList.updateAt( j, ext );

	}

	/**
	 * Unregisters the extension class that was previously registered with this
	 * datastore.
	 * 
	 * @param extName
	 *            The name of the extension type.
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public synchronized void removeExtension( String extName ) throws DKException, RemoteException, Exception
	{
		int i = 0;

		i = _extensionList.locateElementWithKey( extName );
		// Removing a name that is not registered does nothing.
		if ( i != 0 )
			_extensionList.remove( i );

	}

	/**
	 * Retrieves the name of all the registered extensions with the datastore.
	 * 
	 * @return Extension names
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception
	{
		String[] list = null;
		int i = 0;

		// The array has exactly one slot per registered extension. It is empty when none are
		// registered.
		list = new String[_extensionList.numberOfElements()];

		for ( i = 0; i < _extensionList.numberOfElements(); i++ )
		{
			list[i] = _extensionList.keyAt( i + 1 );
		}

		return list;
	}

	/**
	 * @see DKDDO
	 * 
	 *      Creates a DKDDO. The caller is responsible for deleting this new
	 *      objects. The DKDDO.destroy() method should be called to ensure that
	 *      the memory held by this object is freed.
	 * 
	 * @param entityDefName
	 *            Name of the entity definition.
	 * @param sourceType
	 *            Indicates if the new DKDDO supports XDO addressing.
	 * @return a DKDDO
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKDDO createDDO( String entityDefName, int sourceType ) throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.createDDO( entityDefName, sourceType );
		}
		else
		{
			return _client.createDDO( entityDefName, sourceType );
		}
	}

	/**
	 * Releases the connection to the server. This call will release all
	 * DataObjects connected with the server. This DataStore object is no longer
	 * usable. This should be called when the object is collected.
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void destroy() throws DKException, RemoteException, Exception
	{

		// destroy is idempotent. A second call, for example from finalize after an explicit
		// destroy, returns here without touching the delegate again. The flag is set only after
		// the delegate's destroy returns, so if that call throws, a later call tries again.
		if ( _destroy == true )
		{
			return;
		}

		if ( _server != null )
		{
			_server.destroy();
		}
		else
		{
			_client.destroy();
		}

		_destroy = true;
		// This clears the base class's reference to the delegate. _server and _client stay set
		// until finalize.
		setInternalDatastore( (dkDatastore) null );
	}

	/**
	 * Release the resource when this object is collected by the gc.
	 * 
	 * @exception Throwable
	 *                When an error occurs while releasing the resources.
	 */

	protected void finalize() throws Throwable
	{
		// destroy releases the delegate, or does nothing if that was already done. The remaining
		// references are dropped afterwards.
		destroy();
		_server = null;
		_client = null;
		_dsdef = null;
		_extensionList = null;
		super.finalize();
	}

	/**
	 * This method will return the datastore that is directly below the
	 * datastore object.
	 * 
	 * @return dkDatastore
	 */

	public dkDatastore get_interiorDatastore()
	{
		if ( _server != null )
		{
			// This returns whichever delegate the constructor chose.
			return (dkDatastore) _server;
		}
		else
		{
			return (dkDatastore) _client;
		}
	}

	/**
	 * Set this datastore on the DKDDO and, recursively, on the DDOs and XDOs
	 * held in its collection-valued data items.
	 */
	private void setDDO( com.ibm.mm.sdk.common.DKDDO ddo_1 ) throws DKException, Exception
	{
		// setDDO sets this datastore on the given DDO, then walks its data items, numbered 1
		// through dataCount inclusive. Only items that are collections are searched. Nested DDOs
		// (protocol 5) recurse to any depth. XDOs (protocol 12) get this datastore but are not
		// descended into. Elements with any other protocol are left untouched. With dataCount of
		// 3, items 1, 2 and 3 are read and item 0 never is.
		short numChildren = 0;
		dkIterator it1 = null;
		DKDDO ddo = null;
		dkXDO dxdo = null;
		dkCollection coll = null;
		dkDataObjectBase dobj = null;

		ddo_1.setDatastore( this );
		numChildren = ddo_1.dataCount();

		for ( int i = 1; i <= numChildren; i++ )
		{
			Object obj = ddo_1.getData( (short) i );
			if ( obj instanceof dkCollection )
			{
				coll = (dkCollection) obj;
				it1 = coll.createIterator();
				while ( it1.more() == true )
				{
					dobj = (dkDataObjectBase) it1.next();
					// protocol 5: nested DDO
					if ( dobj.protocol() == 5 )
					{
						ddo = (DKDDO) dobj;
						ddo.setDatastore( (dkDatastore) this );
						setDDO( ddo );
					}
					// protocol 12: XDO
					else if ( dobj.protocol() == 12 )
					{
						dxdo = (dkXDO) dobj;
						dxdo.setDatastore( (dkDatastore) this );
					}
				}
			}
		}
	}

	/**
	 * Exactly one of _server and _client is set by the constructors, and nothing here reassigns
	 * either until finalize. Every forwarding method tests _server first and otherwise calls
	 * _client, so the choice made at construction fixes the route for the life of this object.
	 * _server is typed by the interface because its class is only ever loaded by name.
	 */
	private dkDatastoreIntDD _server = null;
	private com.ibm.mm.sdk.client.DKDatastoreDD _client = null;
	/**
	 * The extension list is keyed by extension name. An index of 0 from locateElementWithKey means
	 * the name was not found.
	 */
	private PKeyStringCollection _extensionList;
	/**
	 * This flag is set once destroy has run and makes later destroy calls return immediately.
	 */
	private boolean _destroy = false;

	public void copyDDO( DKDDO srcDDO, DKDDO targetParentDDO ) throws DKException, Exception
	{

	}

	public DKDDO copyDDO( DKDDO srcDDO ) throws DKException, Exception
	{
		return null;
	}

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Corp\n" + "Example Corp DB2 Content Manager Enterprise Edition " + "V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. " + "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - " + "Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule " + "Contract with Example Corp.\n\n";
}
