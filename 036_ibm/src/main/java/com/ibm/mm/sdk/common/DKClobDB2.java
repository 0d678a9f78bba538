package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

import java.io.Serializable;

public class DKClobDB2 extends dkClob implements DKConstantDB2, DKMessageIdDB2, Serializable
{


	//------------------------------------------------------------------------
	// Parameters
	//------------------------------------------------------------------------

	public static final short OVERWRITE   = 1;
	public static final short NOOVERWRITE = 2;
	public static final short APPEND      = 3;

	//------------------------------------------------------------------------
	// Properties
	//------------------------------------------------------------------------

	protected PLobDataDB2 lobData;			// data for this instance

	//------------------------------------------------------------------------
	// Constructors
	//------------------------------------------------------------------------

	/**
		constructor

		@exception DKUsageError
	*/
	public DKClobDB2() throws DKUsageError, Exception
	{
		super();
		// No datastore is set, so any server operation fails in initImp until setDatastore is
		// called.
		pidP = new DKPidXDODB2();
		pidP.setObjectType( "DKClobDB2" );
		// lazy property initialization
		imp = null;
		lobData = null;
	}

	/**
		constructor

		@exception DKUsageError
	*/
	public DKClobDB2( dkDatastore dsDS ) throws DKUsageError, Exception
	{
		super();
		datastore = dsDS;
		// The datastore type must equal "DB2" exactly. A null datastore throws
		// NullPointerException here.
		if ( !( datastore.datastoreType().equals( "DB2" ) ) )

			throw new DKUsageError( DKMessage.getMessage( 342 ), 342 );

		pidP = new DKPidXDODB2();
		pidP.setObjectType( "DKClobDB2" );
		// lazy property initialization
		imp = null;
		lobData = null;
	}

	/**
		constructor

		@exception DKUsageError | DKException
	*/
	public DKClobDB2( dkDatastore dsDS, byte[] arrayContent ) throws DKException, Exception
	{
		super();
		datastore = dsDS;
		if ( !( datastore.datastoreType().equals( "DB2" ) ) )

			throw new DKUsageError( DKMessage.getMessage( 342 ), 342 );

		lobData = new PLobDataDB2();
		lobData.setLobType( 2 );
		lobData.setContentV( arrayContent );
		// The instance copies the class-wide handler in effect at construction. A later
		// setClassOpenHandler on another instance does not reach it.
		lobData.setInstanceOpenHandlerV( classOpenHandler, classSynchronousFlag );

		pidP = new DKPidXDODB2();
		pidP.setObjectType( "DKClobDB2" );
		// defer implementation initialization until needed
		imp = null;
	}

	/**
		constructor

		@exception DKUsageError
	*/
	public DKClobDB2( DKClobDB2 dkXDO ) throws DKException
	{
		super();
		// The Pid and lobData are copied rather than shared. imp stays null and is fetched on
		// first use, and the rank starts at -1.
		pidP = new DKPidXDODB2( (DKPidXDODB2)dkXDO.pidP );
		datastore = dkXDO.datastore;
		if ( dkXDO.lobData != null )
			lobData = new PLobDataDB2( dkXDO.lobData );
		else
			lobData = null;
	}

	//------------------------------------------------------------------------
	// Property access methods
	//------------------------------------------------------------------------

	/**
		return "DKClobDB2"

		@return "DKClobDB2"

	*/
	public String getObjectType()
	{
		return "DKClobDB2";
	}

	//------------------------------------------------------------------------
	// Public methods - dkXDOBase
	//------------------------------------------------------------------------

	/**
		called when application no longer has a reference to the object
	*/
	public void deletingValue()
	{
		if ( lobData != null )
			lobData.deletingValueV();
	}

	/**
		test whether content has changed

		
		@return boolean

	*/
	public boolean isContentChanged()
	{
		// check whether content has changed
		if ( lobData == null )
		{
			// No lobData means nothing was ever set or loaded, so there is no change to report.
			return false;
		}
		return lobData.isContentChanged();
	}

	/**
		test whether instance is ready to use

		
		@return boolean

	*/
	public boolean isSet()
	{
		// check whether instance has required fields set
		if ( lobData == null )
		{
			return false;
		}
		return lobData.isSet();
	}

	/**
		test whether object is 'null'

		@return boolean
	*/
	public boolean isNull()
	{
		if ( lobData == null )
		{
			// An instance with no lobData is treated as null.
			return( true );
		}
		else
		{
			return lobData.isNullV();
		}
	}

	/**
		set the object to 'null'
	*/
	public void setNull()
	{
		// Does nothing when no data exists, so isNull still reports true.
		if ( lobData != null )
		{
			lobData.setNullV();
		}
	}

	/**
		test whether Pid and content of Objects are equivalent

		@param dkXDOBase

		@return boolean | DKException

		@exception DKException
	*/
	public boolean equals( dkXDOBase dkXDO ) throws DKException
	{
		// Two references to the same object are equal. A different object type throws instead of
		// returning false. Pid strings are compared first, and two instances whose lobData are
		// both null count as equal.
		if ( this == dkXDO )
			return true;

		// target class type must match this class type
		if ( this.getObjectType().equals( ((DKClobDB2)dkXDO).getObjectType() ) )
		{
			// compare Pids
			// if Pids not equal then objects not equal
			if ( !( pidP.pidString().equals( ((DKClobDB2)dkXDO).pidP.pidString() ) ) )
			{
				return false;
			}
			else
			{
				// if Pids equal then compare remainder of objects
				// if objects not equal then objects not equal
				if ( this.lobData != null && ((DKClobDB2)dkXDO).lobData == null )
				{
					return false;
				}
				else
				{
					if ( this.lobData == null && ((DKClobDB2)dkXDO).lobData != null )
					{
						return false;
					}
				}

				if ( this.lobData != null && ((DKClobDB2)dkXDO).lobData != null )
					if ( !this.lobData.equals( ((DKClobDB2)dkXDO).lobData ) )
						return false;

			}
		}
		else
		{
			throw new DKXDOError( DKMessage.getMessage( 343 ), 343 );
		}
		return true;
	}

	/**
		test whether Pid and content of Objects are equivalent

		@param dkXDOBase

		@return boolean

		@exception DKException
	*/
	public boolean notEqual( dkXDOBase dkXDO ) throws DKException
	{
		return !(equals( dkXDO ));
	}

	// metadata related methods

	/**
		get the Pid

		@return Pid | null
	*/
	public DKPid getPid()
	{
		return getPidObject();
	}

	/**
		set the Pid

		@param Pid

		@exception DKUsageError
	*/
	public void setPid( DKPid pidPid ) throws DKUsageError
	{
		if ( pidPid == null )

			throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );

		// The passed Pid is stored by reference, and its object type is set on that same object,
		// so the caller's Pid changes too.
		pidP = (DKPidXDO)pidPid;
		pidP.setObjectType( "DKClobDB2" );
		// invalidate any cached data if Pid changes
		if ( lobData != null )
		{
			// The cached size, locator and MIME type refer to the old row. Clearing them makes
			// size, retrieve and getMimeType ask the server again.
			lobData.setSizeFromDBFlag( false );
			lobData.setLocatorFlag( false );
			lobData.setMimeType( "" );
		}
	}

	/**
		get the Pid

		@return Pid | null
	*/
	public DKPid getPidObject()
	{
		return pidP;
	}

	/**
		set the Pid

		@param Pid

		@exception DKException | Exception
	*/
	public void setPidObject( DKPid pidPid ) throws DKException
	{
		if ( pidPid == null )

			throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );

		pidP = (DKPidXDO)pidPid;
		pidP.setObjectType( "DKClobDB2" );
		// invalidate any cached data if Pid changes
		if ( lobData != null )
		{
			lobData.setSizeFromDBFlag( false );
			lobData.setLocatorFlag( false );
			lobData.setMimeType( "" );
		}
	}

	// CRUD related methods

	/**
		add new Clob object

		@exception DKUsageError | DKException
	*/
	public void add() throws DKException, Exception 
	{
		// initImp must come first: it rejects a missing datastore and creates lobData, so the
		// isSet call below never sees a null lobData.
		initImp();
		isPidSet();

		// Unlike the annotation variant, this add refuses to send content that is not set.
		if ( !( lobData.isSet() ) )
		{
			throw new DKXDOError( DKMessage.getMessage( 350 ), 350 );
		}
		else
		{
			imp.add( (DKPidXDODB2)pidP, lobData );
		}
	}

	/**
		add new Clob object

		@param String

		@exception DKUsageError | DKException | Exception
	*/
	public void add( String annotationContextStr ) throws DKException, Exception
	{
		initImp();
		isPidSet();
		// No isSet check here; the content goes to the extension as it is.
		imp.add( annotationContextStr, (DKPidXDODB2)pidP, lobData );
	}

	/**
		retrieve content from server

		@return void

		@exception DKException | Exception
	*/
	public void retrieve() throws DKException, Exception 
	{
		initImp();
		// A set locator flag lets retrieve go ahead without the table, column and predicate check,
		// so content can be fetched with only the locator. The flag is cleared whenever the Pid,
		// table, column, predicate or datastore changes.
		if ( !( lobData.getLocatorFlag() ) )
			isPidSet();
		imp.retrieve( (DKPidXDODB2)pidP, lobData );
	}

	/**
		retrieve content from server

		@return void

		@exception DKException | Exception
	*/
	public void retrieve( String annotationContextStr ) throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.retrieve( annotationContextStr, (DKPidXDODB2)pidP, lobData );
	}

	/**
		update Clob object

		@exception DKUsageError | DKException | Exception
	*/
	public void update() throws DKException, Exception 
	{
		initImp();
		isPidSet();
		imp.update( (DKPidXDODB2)pidP, lobData );
	}

	/**
		update Clob object

		@param String

		@exception DKUsageError | DKException | Exception
	*/
	public void update( String annotationContextStr ) throws DKException, Exception 
	{
		initImp();
		isPidSet();
		imp.update( annotationContextStr, (DKPidXDODB2)pidP, lobData );
	}

	/**
		delete Clob object

		@exception DKException
	*/
	public void del() throws DKException, Exception 
	{
		// Defaults to true for the parts flag.
		del( true );
	}

	/**
		delete Clob object

		@param boolean

		@return void | DKException

		@exception DKException | Exception
	*/
	public void del( boolean boolParts ) throws DKException, Exception 
	{
		initImp();
		isPidSet();
		imp.del( boolParts, (DKPidXDODB2)pidP, lobData );
	}

	//------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------

	// additional instance access methods

	/**
		copy instance data / metadata

		@param dkXDO
	*/
	public void copyData( dkXDO dkXDO ) throws DKException, Exception
	{
		// target class type must match this class type
		if ( !( this.getObjectType().equals( dkXDO.getObjectType() ) ) )
			throw new DKXDOError( DKMessage.getMessage( 351 ), 351 );

		// copy the data

		// at least one of these objects is not initialized...
		this.initLobData();
		((DKClobDB2)dkXDO).initLobData();
		// An unset source is retrieved from the server first, so copying can cost a round trip and
		// needs the source's datastore and Pid.
		if ( !(((DKClobDB2)dkXDO).lobData.isSet()) )
			((DKClobDB2)dkXDO).retrieve();
		lobData.setContentV( ((DKClobDB2)dkXDO).lobData );
	}

	/**
		compare instance data / metadata

		@param dkXDO

		@return boolean

		@exception DKXDOError | Exception
	*/
	public boolean compareData( dkXDO dkXDO ) throws DKException, Exception 
	{
		// target class type must match this class type
		if ( this.getObjectType().equals( dkXDO.getObjectType() ) )
		{
			// comparision of the objects

			// at least one of these objects is not initialized...
			this.initLobData();
			((DKClobDB2)dkXDO).initLobData();

			// Both sides are primed, so neither compares unloaded content.
			this.prime();
			if ( !(((DKClobDB2)dkXDO).lobData.isSet()) )
				((DKClobDB2)dkXDO).retrieve();
			return( lobData.compareData( ((DKClobDB2)dkXDO).lobData ) );
		}
		else
		{
			throw new DKXDOError( DKMessage.getMessage( 343 ), 343 );
		}
	}

	/**
		set content

		@param byte[]
	*/
	public void setContent( byte[] arrayContent )
	{
		initLobData();
		lobData.setContentV( arrayContent );
	}

	/**
		get content
		@return byte[] | DKException
		@exception DKException | Exception
	*/
	public byte[] getContent() throws DKException, Exception    
	{
		// May trigger a retrieve, which needs a datastore and a complete Pid.
		prime();
		return lobData.getContentV();
	}

	/**
		get content from temporary to client file

		@param String | int
	*/
	public void getContentToClientFile( String strFileName, int intLen ) throws DKException, Exception
	{
		// Primed first, so an unset instance is fetched before writing the file.
		prime();
		lobData.strToFile( strFileName, intLen );
	}

	/**
		set content from client file

		@param String
	*/
	public void setContentFromClientFile( String strFileName ) throws DKException
	{
		initLobData();
		lobData.setContentFromClientFileV( strFileName );	 
	}

	/**
		open the instance for access

	*/
	public void open() throws DKException, Exception
	{
		open( "" );
	}

	/**
		open the instance for access

		@param String

		@return void

		@exception DKException
	*/
	public void open( String strOpenHandler ) throws DKException, Exception
	{
		prime();
		lobData.openV( strOpenHandler ); 
	}

	/**
		set the instance open handler

		@param String | boolean
	*/
	public void setInstanceOpenHandler( String strInstanceOpenHandler, boolean booSynchron ) 
	{
		initLobData();
		lobData.setInstanceOpenHandlerV( strInstanceOpenHandler, booSynchron );
	}

	/**
		set the class open handler

		@param String | boolean

	*/
	public void setClassOpenHandler( String strClassOpenHandler, boolean booSynchron )
	{
		// These are static, so the new handler becomes the default for every instance created
		// afterwards in the same JVM. Existing instances keep their own handler, except this one.
		classOpenHandler = strClassOpenHandler;
		classSynchronousFlag = booSynchron;
		setInstanceOpenHandler( classOpenHandler, classSynchronousFlag );// also apply it to this instance
	}

	/**
		get the open handler

		@return String
	*/
	public String getOpenHandler( ) 
	{
		initLobData();
		return lobData.getOpenHandlerV();
	}

	/**
		return a boolean indicating whether or not the open should be 
		performed synchronously.

		@return boolean
	*/
	public boolean isOpenSynchronous()
	{
		initLobData();
		return lobData.isOpenSynchronousV();	
	}

	// additional metadata access methods

	/**
		set rank of returned results
	*/
	public void setRank( int intRank ) 
	{
		_rank = intRank;
    }

	/**
		get rank of returned results
	*/
	public int getRank() 
	{
		return _rank;
    }

	/**
		get mime type

		@return String | DKException
	*/
	public String getMimeType() throws DKException, Exception
	{
		String strMimeType = "";

		// attempt to get from instance data or look up if needed
		initImp();
		// An empty string means the type is not known yet and triggers the server lookup.
		strMimeType = lobData.getMimeType();
		// if already know type, just return it
		if ( !( strMimeType.equals( "" ) ) )
			return( strMimeType );

		// retrieve mimeType from dbase
		if ( pidP != null )
		{
			// The MIME lookup needs only table and column. The data predicate is not checked here,
			// unlike the CRUD methods.
			if ( ( !( ((DKPidXDODB2)pidP).getTable().equals( "" ) ) ) && ( !( ((DKPidXDODB2)pidP).getColumn().equals( "" ) ) ) )
			{
				return( imp.getMimeType( (DKPidXDODB2)pidP, lobData ) );
			}
			else
			{
				throw new DKXDOError( DKMessage.getMessage( 487 ), 487 );
			}
		}
		else
		{
			// error no pid
			throw new DKXDOError( DKMessage.getMessage( 344 ), 344 );
		}

	}

	/**
		get the size of Clob

		@return int | DKException
	*/
	public int size() throws DKException, Exception
	{
		initImp();

		// The server is queried whenever the size was not taken from the database. Unlike CRUD
		// operations, the Pid is not validated first.
		if ( lobData.getSizeFromDBFlag() )
			return( lobData.getSize() );
		else
			return( imp.getSize( (DKPidXDODB2)pidP, lobData ) );
	}

	public int length()throws DKException,Exception
	{
		// Reports the local content length only, never the server. It returns 0 when nothing was
		// ever loaded or set.
		if(lobData != null)
			return lobData.lengthV();
		
		else return 0;
	}

	/**
		get the size of Clob

		@return int | DKException | Exception
	*/
	public int getSize() throws DKException, Exception
	{
		initImp();

		if ( lobData.getSizeFromDBFlag() )
			return( lobData.getSize() );
		else
			return( imp.getSize( (DKPidXDODB2)pidP, lobData ) );
	}

	public void setSize( int intSize ) throws DKException, Exception
	{
		initLobData();
		lobData.setSize( intSize );
	}

	/**
		clone this object.  The contents will not be cloned, but pids
		will be.

		@return dkXDO
	*/
	public dkXDO cloneSkeleton() throws DKUsageError, Exception
	{
		DKClobDB2 dkClob = null;
		try
		{
			// The copy shares the datastore and holds a cloned Pid but no lobData, so it reports
			// not set until content is set or retrieved. Any failure comes back as a DKUsageError
			// carrying the original exception's text.
			dkClob = new DKClobDB2( datastore );
			dkClob.setPidObject( (DKPid)pidP.clone() );
		}
		catch( Exception e )
		{
			throw new DKUsageError( e.toString() );
		}
		return dkClob;
	}

	// user-implementation specific extensions

	public String getTable()
	{
		return ((DKPidXDODB2)pidP).getTable();
	}

	public void setTable( String table )
	{
		((DKPidXDODB2)pidP).setTable( table );
		// invalidate any cached data if Pid changes
		if ( lobData != null )
		{
			// Only the size and locator flags are cleared here; the cached MIME type stays.
			lobData.setSizeFromDBFlag( false );
			lobData.setLocatorFlag( false );
		}
	}

	public String getColumn()
	{
		return ((DKPidXDODB2)pidP).getColumn();
	}

	public void setColumn( String column )
	{
		((DKPidXDODB2)pidP).setColumn( column );
		// invalidate any cached data if Pid changes
		if ( lobData != null )
		{
			lobData.setSizeFromDBFlag( false );
			lobData.setLocatorFlag( false );
		}
	}

	public String getDataPredicate()
	{
		return ((DKPidXDODB2)pidP).getDataPredicate();
    }

	public void setDataPredicate( String dataPredicate )
	{
		((DKPidXDODB2)pidP).setDataPredicate( dataPredicate );
		// invalidate any cached data if Pid changes
		if ( lobData != null )
		{
			lobData.setSizeFromDBFlag( false );
			lobData.setLocatorFlag( false );
		}
    }

	public int getLocator() throws DKException, Exception
	{
		initLobData();
		return( lobData.getLocator() );
	}

	public void setLocator( int intLocator ) throws DKException, Exception
	{
	}


	/**
		replace the local datastore and reinitialize the instance

	*/
	public void setDatastore( dkDatastore _dsDS )
	{
		// The same datastore reference keeps the already-fetched extension. A null argument with a
		// null current datastore also returns here.
		if ( datastore == _dsDS )
			return;

		try
		{
			// On a type mismatch the exception is caught below: datastore and imp stay unchanged,
			// and the error is printed, not thrown.
			if ( !( _dsDS.datastoreType().equals( "DB2" ) ) )

				throw new DKUsageError( DKMessage.getMessage( 342 ), 342 );

			datastore = _dsDS;
			// The extension is fetched eagerly because any previous imp belongs to the old
			// datastore.
			imp = (PLobExtDB2)datastore.getExtension( "PLobImpDB2" );
			if ( lobData != null )
			{
				lobData.setSizeFromDBFlag( false );
				lobData.setLocatorFlag( false );
			}
		}
		catch ( Exception error )
		{
			error.printStackTrace();
		}
	}

	//------------------------------------------------------------------------
	// Private methods
	//------------------------------------------------------------------------

	// instance initialization

	/**
		initialize the attribute implementation routines

	*/
	private void initImp() throws DKException, Exception
	{
		// instance should be initialized with datastore
		if ( datastore == null )

			throw new DKException( DKMessage.getMessage( 458 ), 458 );

		// get extension if not already retrieved
		if ( imp == null )
			imp = (PLobExtDB2)datastore.getExtension( "PLobImpDB2" );

		// lobData is created after the extension lookup. Every server operation relies on it being
		// non-null once this returns.
		initLobData();
	}

	/**
		initialize the lobData structure

	*/
	private void initLobData()
	{
		// data for this instance
		if ( lobData == null )
		{
			lobData = new PLobDataDB2();
			lobData.setLobType( 2 );
			lobData.setInstanceOpenHandlerV( classOpenHandler, classSynchronousFlag );
		}
	}

	// data validation

	/**
		ensure CLOB bytes are present in instance data

	*/
	private void prime() throws DKException, Exception
	{
		initLobData();
		// Content already held locally, such as content from setContent, is never replaced. Only
		// an unset instance goes to the server, which needs a datastore and a complete Pid.
		if ( !(lobData.isSet()) )
			retrieve();
	}

	/**
		ensure the object is ready for CRUD operation

		@return boolean | DKException
	*/
	private boolean isPidSet() throws DKException, Exception
	{
		// Every caller shown runs initImp first, so datastore is non-null here. imp is transient,
		// so after deserialization it is null and is fetched again on first use.
		if ( imp == null )
			imp = (PLobExtDB2)datastore.getExtension( "PLobImpDB2" );
		// initialize data if necessary
		initLobData();

		// Pid is required before objects can perform CRUD ops
		if ( pidP != null )
		{
			// Table, column and data predicate must all be non-empty. The method either returns
			// true or throws; it never returns false.
			if ( !( ((DKPidXDODB2)pidP).getTable().equals( "" ) ) &&
				   !( ((DKPidXDODB2)pidP).getColumn().equals( "" ) ) &&
					 !( ((DKPidXDODB2)pidP).getDataPredicate().equals( "" ) ) )
			{
				return( true );
			}
			else
			{
				throw new DKXDOError( DKMessage.getMessage( 487 ), 487 );
			}
		}
		else
		{
			// error no pid
			throw new DKXDOError( DKMessage.getMessage( 344 ), 344 );
		}
	}

	//------------------------------------------------------------------------
	// Private Static Data
	//------------------------------------------------------------------------

	private static String classOpenHandler = new String( "NOTEPAD" );
	private static boolean classSynchronousFlag = true;
	//------------------------------------------------------------------------
	// Private Properties
	//------------------------------------------------------------------------

	// note: these members will not be passed when DKClobDB2 serialized
	private transient PLobExtDB2 imp;		// access to attribute implementation

	/**
	rank of returned results
	*/
	private int _rank = -1;

	private static final String copyright =
	"\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
