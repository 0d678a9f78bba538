package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The DKDatastoreExtDB2 class specifies Content Manager specific datastore
 * interfaces. DKDatastoreExtDB2 is a remotable class for facilitating
 * Content Manager specific dkDatastore methods invoked on DB2 datastore
 * implementation.
 * 
 */

public class DKDatastoreExtDB2 extends dkAbstractDatastoreExt implements DKConstantDB2, DKMessageIdDB2, Remote
{

	/**
	 * Reserved. Constructor.
	 * 
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKDatastoreExtDB2() throws DKException, RemoteException, Exception
	{
		// A result of 0 loads the server extension by name; any other result uses the client
		// class. No datastore is attached in this form, so _ds stays null until setDatastore is
		// called.
		if ( dkUtil.topologyHost( "DB2" ) == 0 )
		{
			_server = (dkDatastoreExt) Class.forName( "com.ibm.mm.sdk.server.DKDatastoreExtDB2" ).newInstance();
		}
		else
		{
			_client = new com.ibm.mm.sdk.client.DKDatastoreExtDB2();
		}
		_ds = null;
	}

	/**
	 * Constructor. This constructor take a dkDatastore object.
	 * 
	 * @param ds
	 *            dkDatastore object that is set by the constructor
	 * @exception DKException
	 *                When an error has occurred in the datastore.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public DKDatastoreExtDB2( dkDatastore ds ) throws DKException, RemoteException, Exception
	{
		// ds must be a DKDatastoreDB2, or the cast fails. The extension is fetched from the inner
		// datastore under "DATASTORE_EXTENSION", so this wrapper shares that datastore's extension
		// object instead of creating its own. The cast on each branch must match the kind of
		// delegate the topology selects.
		dkDatastore server = ( (DKDatastoreDB2) ds ).get_interiorDatastore();

		if ( dkUtil.topologyHost( "DB2", server.datastoreName() ) == 0 )
		{

			_server = (dkDatastoreExt) server.getExtension( "DATASTORE_EXTENSION" );
		}
		else
		{

			_client = (com.ibm.mm.sdk.client.DKDatastoreExtDB2) server.getExtension( "DATASTORE_EXTENSION" );
		}
		_ds = ds;
	}

	///////////////////////////////////////////////
	// DKDatastoreExtDB2 Methods
	///////////////////////////////////////////////

	/**
	 * Gets the datastore
	 * 
	 * @return dkDatastore object
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public dkDatastore getDatastore() throws Exception, RemoteException
	{
		return _ds;
	}

	/**
	 * Sets the datastore
	 * 
	 * @param ds
	 *            dkDatastore object that is set
	 * @exception DKUsageError
	 *                When the given datastore is not a DKDatastoreDB2.
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void setDatastore( dkDatastore ds ) throws DKUsageError, RemoteException, Exception
	{
		// Only a DKDatastoreDB2 is accepted. Anything else, including null, raises DKUsageError
		// with message 303, and the current datastore is kept.
		if ( ds instanceof DKDatastoreDB2 )
			_ds = ds;
		else
			throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
	}

	///////////////////////////////////////////////
	// dkDatastoreExt Methods
	///////////////////////////////////////////////

	/**
	 * Returns the dkDatastoreExt name
	 * 
	 * @return dkDatastoreExt name
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public String getName() throws Exception, RemoteException
	{
		if ( _server != null )
		{
			return _server.getName();
		}
		else
		{
			return _client.getName();
		}
	}

	/**
	 * Sets the dkDatastoreExt name
	 * 
	 * @param name
	 *            dkDatastoreExt name
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public void setName( String name ) throws Exception, RemoteException
	{
		if ( _server != null )
		{
			_server.setName( name );
		}
		else
		{
			_client.setName( name );
		}
	}

	/**
	 * Checks whether a function is supported or not by the datastore
	 * 
	 * @param function
	 *            Function name
	 * @return boolean True if the function is supported. Otherwise, false
	 * @exception Exception
	 *                When an unexpected system exception has occurred.
	 */
	public boolean isSupported( String function ) throws Exception, RemoteException
	{
		if ( _server != null )
		{
			return _server.isSupported( function );
		}
		else
		{
			return _client.isSupported( function );
		}
	}

	/** Lists all the supported functions of the datastore
	 * @return List of functions that the datastore supports
	 * @exception Exception When an unexpected system exception has occurred.
	 */
	public String[] listFunctions() throws Exception, RemoteException
	{
		if ( _server != null )
		{
			return _server.listFunctions();
		}
		else
		{
			return _client.listFunctions();
		}
	}

	/**
	 * Exactly one of _server and _client is set by the constructors. Each method tests _server
	 * first and otherwise calls _client.
	 */
	private dkDatastoreExt _server = null;
	private com.ibm.mm.sdk.client.DKDatastoreExtDB2 _client = null;
	private dkDatastore _ds;
	
	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Corp\n" + "Example Corp DB2 Content Manager Enterprise Edition " + "V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. " + "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - " + "Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule " + "Contract with Example Corp.\n\n";

}
