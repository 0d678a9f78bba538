package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKColumnDefDB2;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefDB2;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDB2;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PAny;
import com.ibm.mm.sdk.internal.PConnectRecordDB2;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSQLString;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* Implementation site for the datastore class definition.
*
*/


public class DKDatastoreDB2 extends dkAbstractDatastore
							implements dkDatastoreIntDB2,
									   DKConstantDB2,
                                       DKMessageIdDB2
{
    /**
     * the option id and option value map
     * @directed
     * @link aggregation
     * @supplierCardinality 1
     */

    private PKeyIntCollection _optionList;

	/**
	* real connection status of this object
	* <p><code>true</code> means this object is connected to a datastore <br>
	* <code>false</code> means this object has not been connected to any 
	* datastore yet
	*/
	
    private boolean _connected;

    
    /**
     * the connection information holder
     * @directed
     * @link aggregation
     * @supplierCardinality 1
     */

    private PConnectRecordDB2 _conStruct;

    /** 
     * datastore connection handle
     * @directed
     * @link aggregation
     * @supplierCardinality 1
     */

    private DKHandle _handle;
	
	/** 
	 * datastore environment handle
	 * @directed
	 * @link aggregation
	 * @supplierCardinality 1
	 */

	private DKHandle _envHandle;

    /**
     * datastore name
     * @supplierCardinality 1
     */

    private String _datastore_name;

    /**
     * datastore type
     * @supplierCardinality 1
     */

    private String _datastore_type;

    /** @supplierCardinality 1 */
    private String _user_name;

    /** 
     * the ResultSetCursor list
     * @link aggregation
     * @supplierCardinality 0..n
     */

    private PKeyStringCollection _cursorList;
    
    /** 
     * the registered extension list
     * @link aggregation
     * @supplierCardinality 0..n
     */

    private PKeyStringCollection _extensionList;
    
    /** 
     * the active callback thread list
     * @link aggregation
     * @supplierCardinality 0..n
     */

    private PKeyStringCollection _callbackList;
    
    /** 
     * the datastore definition object
     * @directed
     * @link aggregation
     * @supplierCardinality 1
     */

    private dkDatastoreDef _dsDef;

	/**
	* Datastore constructor.
	*
	*/
	
	public DKDatastoreDB2() throws DKException, Exception
	{
        _datastore_type = "DB2";
		
		_optionList = new PKeyIntCollection();

        _cursorList = new PKeyStringCollection();
        
        _callbackList = new PKeyStringCollection();

		_extensionList = new PKeyStringCollection();

		// default option values
		setOption( 60, new Integer(62) );
		setOption( 1001, new Integer(2) );
		setOption( 1002, new Integer(5) );
        setOption( 65, new Integer(67) );
		setOption( DK_CM_OPT_TYPE_CONVERSION, new Integer(1) );
		setOption( 68, new Integer(512) );
		setOption( 69, new Integer(0) );
		setOption( 59, new Integer(0) );
		setOption( 1004, new Integer(1) );


		_connected = false;

		_handle = null;
		
		_envHandle = null;

		_datastore_name = "";

        _user_name = "";

        _dsDef = null;

        // set the default CC2MIME
        try
        {
            setOption(DK_CM_OPT_CC2MIME, new DKCC2Mime());
        }
        catch( DKException ex )
        {
        }
        catch( Exception ex )
        {
        }
	}

	/**
	* DKDatastoreDB2 class one-argument constructor.
	*
	* @param			theDC2 : ';' separated string that can be used to set
								 the object:
							CC2MIMEURL=(url), CC2MIMEFILE=(file), DSNAME=name,
							AUTOCOMMIT=ON/OFF (default is OFF)
	*/
	public DKDatastoreDB2(String theDC2) throws DKException, Exception
	{
        _datastore_type = "DB2";
		
		_optionList = new PKeyIntCollection();

        _cursorList = new PKeyStringCollection();

        _callbackList = new PKeyStringCollection();
        
		_extensionList = new PKeyStringCollection();

		// default option values
		setOption( 60, new Integer(62) );
		setOption( 1001, new Integer(2) );
		setOption( 1002, new Integer(5) );
        setOption( 65, new Integer(67) );
		setOption( DK_CM_OPT_TYPE_CONVERSION, new Integer(1) );
		setOption( 68, new Integer(512) );
		setOption( 69, new Integer(0) );
		setOption( 59, new Integer(0) );
		setOption( 1004, new Integer(1) );


		_connected = false;

		_handle = null;

		_envHandle = null;

		_datastore_name = "";

        _user_name = "";

	    _dsDef = null;

		String url_s = "";
		String fn = "";
		int dsname_tok = 0;
		int autocommit_tok = 0;

		if( theDC2.equals("") )
		{
			// take default CC2MIMEFILE file
			try
			{
				setOption(DK_CM_OPT_CC2MIME, new DKCC2Mime());
			}
			catch( DKException ex )
			{
			}
			catch( Exception ex )
			{
			}
		}
	
		if( !theDC2.equals("") )
		{
			PParseSeparatedString dc2seps = new PParseSeparatedString(theDC2, ';');
			int cc2mimeurl_tok = dc2seps.tokenStringNumber( "CC2MIMEURL" );

			if( cc2mimeurl_tok != 0 )
			{
				url_s = dc2seps.tokenString(cc2mimeurl_tok).value();

				int len = url_s.length();

				if( len > 0 )
				{
					if( url_s.charAt(0) != '(' )
					{
		 				throw new DKUsageError( DKMessage.getMessage(303) + " [" + url_s + "]", 303);
					}
					else if( url_s.charAt(len - 1) != ')')
					{
						throw new DKUsageError( DKMessage.getMessage(303) + " [" + url_s + "]", 303);
					}

					url_s = url_s.substring(1, len - 1);

					URL url = new URL(url_s);

					try
					{
						setOption(DK_CM_OPT_CC2MIME, new DKCC2Mime(url));
					}
					catch( DKException ex )
					{
					}
					catch( Exception ex )
					{
					}
				}

			}

			if (url_s.equals("")) {
				int cc2mimefile_tok = dc2seps.tokenStringNumber( "CC2MIMEFILE" );

				if( cc2mimefile_tok != 0 )
				{
					fn = dc2seps.tokenString(cc2mimefile_tok).value();

					int len = fn.length();

					if( len > 0 )
					{
						if( fn.charAt(0) != '(' )
						{
							throw new DKUsageError( DKMessage.getMessage(303) + " [" + fn + "]", 303);
						} 
						else if( fn.charAt(len - 1) != ')')
						{
							throw new DKUsageError( DKMessage.getMessage(303) + " [" + fn + "]", 303);
						}

						fn = fn.substring(1, len - 1);
						
						try
						{
							setOption(DK_CM_OPT_CC2MIME, new DKCC2Mime(fn));
						}
						catch( DKException ex )
						{
						}
						catch( Exception ex )
						{
						}
					}
				}
			}

			if (url_s.equals("") && fn.equals(""))
			{
			    // take default CC2MIMEFILE file
				try 
				{
					setOption(DK_CM_OPT_CC2MIME, new DKCC2Mime());
				}
				catch( DKException ex )
				{
				}
				catch( Exception ex )
				{
				}
				
			}

			// now handle the rest of the parameters
			dsname_tok = dc2seps.tokenStringNumber( "DSNAME" );
	
			if( dsname_tok != 0 )
			{
		 		_datastore_name = dc2seps.tokenString( dsname_tok ).value();
			}

			autocommit_tok = dc2seps.tokenStringNumber( "AUTOCOMMIT" );
					
			if( autocommit_tok != 0 )
			{
				String theAutocommit = dc2seps.tokenString( autocommit_tok ).value();
			
				if( theAutocommit.equals("ON") )
				{
					setOption( 1001, new Integer(1) );
				}
				else if( theAutocommit.equals("OFF") )
				{

				}
				else
				{
					throw new DKUsageError( DKMessage.getMessage(303) + " [" + theAutocommit + "]", 303);
				}
									
			}
		}
	}

	/**
	* Database connection method.  The datastore connection is established.
	* The connection context is within the ConnectRecord.
	*
	* @param    theServerName : The datastore name
	* @param    theUserID : The user identifier under which to be logged
	*                       on
	* @param    theAuthToken : The user authentication token 
									  (password)
	* @param    theConnectString : Connect string that is used to set the 
									datastore connection options. 
									The connectstring is specified to format 
									below:
	
				NATIVECONNECTSTRING=(<native connect options>);SCHEMA=<default schema>
				
					<native connect options> : the native datastore
											   connection string
					<default schema>: the non-null value if user wants to 
									  overwrite the default schema which is 
									  the same as the database user ID.
											
	*/
	public void connect(String theServerName,
						String theUserID,
						String theAuthToken,
						String theConnectString) 
			throws DKException, Exception
	{
		String dc2_parms = "";
		String dc2_schema = "";
			
		if (!theConnectString.equals("")) {
			PParseSeparatedString dc2seps = new PParseSeparatedString(theConnectString, ';');
			int dc2_parms_tok = dc2seps.tokenStringNumber( "NATIVECONNECTSTRING" );

			if( dc2_parms_tok != 0 )
			{
				dc2_parms = dc2seps.tokenString(dc2_parms_tok).value();

				int len = dc2_parms.length();

				if( len > 0 )
				{
					if( dc2_parms.charAt(0) != '(' )
					{
		 				throw new DKUsageError( DKMessage.getMessage(303) + " [" + dc2_parms + "]", 303);
					}
					else if( dc2_parms.charAt(len - 1) != ')')
					{
		 				throw new DKUsageError( DKMessage.getMessage(303) + " [" + dc2_parms + "]", 303);
					}

					dc2_parms = dc2_parms.substring(1, len - 1);
				}
			}

			int dc2_schema_tok = dc2seps.tokenStringNumber( "SCHEMA" );

			if( dc2_schema_tok != 0 )
			{
				dc2_schema = dc2seps.tokenString(dc2_schema_tok).value();
			}
		
		}

		if( theServerName != null && theUserID != null && theAuthToken != null )
		{
			if( !_connected ) 
			{
				_conStruct = new PConnectRecordDB2();

				// set the autocommit, access mode, and isolation level.
				Integer tmp_int = (Integer)getOption(1001);
				_conStruct.setAutoCommit(tmp_int.intValue());

				tmp_int =
					(Integer)getOption(60);
				
				_conStruct.setAccessMode(tmp_int.intValue());
				
				tmp_int =
					(Integer)getOption(1002);

				_conStruct.setTxnIsolation(tmp_int.intValue());
				
				connectNativeDB2(theServerName, 
								 theUserID,
								 theAuthToken,
								 dc2_parms,
								 _conStruct);

				int rc = _conStruct.getRC();
				
				if( rc != 0)
				{
					String thecode = null;

					String msgStart = DKMessage.getMessage(394) + _conStruct.getCFunc() +
						" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(_conStruct.getCode()).toString()) + ",SQLSTATE=";
					String state = _conStruct.getState();
					String msg = msgStart + state + ",SQLBUFFER=" + _conStruct.getBuffer() + "]";
						 
                         if (state.equals("08004") ||
                             state.equals("28000") ||
                             state.equals("08001") ||
							 state.equals("42602")) 
						 {
							  throw new DKLogonFailure( msg + "[SERVER=" + theServerName + ":USERID=" + theUserID + "]", 394, thecode, rc );
						 }
						 else
						 {
							throw new DKDatastoreAccessError( msg, 394, thecode, rc );
						 }
				}
				
				_connected = true;

				_handle = new DKHandle(new Integer(_conStruct.getHandle()), _datastore_type);
				
				_envHandle = new DKHandle(new Integer(_conStruct.getEnvHandle()), _datastore_type);

				_datastore_name = theServerName;

				_user_name = theUserID;

                // get the datastore definition
				if (_dsDef == null) {
					this.datastoreDef();
				}

				// set the default schema name
				if (dc2_schema.equals("")) {
					dc2_schema = ((DKDatastoreDefDB2)_dsDef).getSchemaName();
				}
				else {
					((DKDatastoreDefDB2)_dsDef).setSchemaName(dc2_schema);
				}

				if (dc2_schema.equals("")) {
					((DKDatastoreDefDB2)_dsDef).setSchemaName(theUserID.toUpperCase());
				}

			}
			else
			{
	    		throw new DKDatastoreError(DKMessage.getMessage(309), 309);
			}	
		}				
		else
		{
		    throw new DKUsageError(DKMessage.getMessage(303), 303);
		}						 
						 
	}
	
	/**
	 * Database disconnection method .
	 * 
	* @param    none
	* @return   none	 
	 * 
	 */
	 
	 public void disconnect() throws DKException, Exception
	 {
		String thecode = null;

		int rc = 0;

	    if (_connected) {

			// wait until all callback threads to finish before disconnecting
			int numberOfElements = _callbackList.numberOfElements();
	
			while(numberOfElements > 0) {
	            // call join(): the calling thread goes into a WAITING state 
	            // until the thread on which it's calling join() returns. 
		    	boolean joinFlag = false;
	            for(int cnt=1; cnt<= _callbackList.numberOfElements()&& !joinFlag; cnt++ )
	            {
	                PCallbackThreadDB2 thread = 
						(PCallbackThreadDB2)_callbackList.elementAt(cnt);
	            	if (thread.isAlive()) {
	                	thread.setPriority(Thread.MAX_PRIORITY);
		                thread.join();
						joinFlag=true;
	        		}
				numberOfElements = _callbackList.numberOfElements();
	            }
			}
	
			_callbackList.removeAll();

			// destroy all rsc pending on this connection 
    	    for(int cnt=1; cnt<=_cursorList.numberOfElements(); cnt++ )
		    {
		        dkResultSetCursor rscResult = 
					(dkResultSetCursor)_cursorList.elementAt(cnt);

				String  className = rscResult.objectType();
				if (className.equals("DKResultSetCursorDB2"))
				{
                    // execute query cursor
					((DKResultSetCursorDB2)rscResult).destroyByDS();
				}
				else if (className.equals("DKResultSetCursorEmptyDB2"))
				{
					((DKResultSetCursorEmptyDB2)rscResult).destroyByDS();
				}
		    }
		    _cursorList.removeAll();

	    	disconnectNativeDB2(_conStruct);

	    	rc = _conStruct.getRC();
		    if( rc != 0)
		    {
				throw new DKDatastoreAccessError( DKMessage.getMessage(394) + _conStruct.getCFunc() +
					" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(_conStruct.getCode()).toString()) +
					",SQLSTATE=" + _conStruct.getState() +
					",SQLBUFFER=" + _conStruct.getBuffer() + "]", 394, thecode, rc );
		    }

		    _connected = false;

		    // destroy the _handle by client side 
			_handle = null;

			_datastore_name = "";

			_user_name = "";

			_smap.clear();
        }
        else {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        
	 }
	 
	/**
	 * This method returns the value of the option specified.
	 * 
	* @param    theOptionID   ID of option.
	* @return   the value of the option specified by theOptionID.
	 *                  
	 */
	
	 public Object getOption( int theOptionID ) throws DKException, Exception
	 {
		Object tmp_int;

		tmp_int = getSetOption( theOptionID, null, 0 );

	 	return tmp_int;
	 }
	 
	/**
	* This method allows you to set a specific option.
	* 
	* The _option map is inserted with the key theOption and data theOptionValue.
	*
	* @param    theOptionID   ID of option.
	* @param    theOptionValue value of option.
	* @return   none.
	*                  
	*/ 
	
	public void setOption( int theOptionID, Object theOptionValue ) throws DKException, Exception
	{
		getSetOption( theOptionID, theOptionValue, 1 );
	}
	
	/**
	* Evaluate a query against this Datastore.
	*
	* @param    query The query string.
	* @param    qlType The query language type.
	* @param    queryParms The query parameters.
	* @return   Object The result collection.
	*/
	
	public Object evaluate(String query, short qlType, DKNVPair queryParms[])
		throws DKException, Exception
	{
		Object result = null;

		if (query != null)
		{
			DKResults dkResults = new DKResults(this);
			
			dkResultSetCursor rsc = execute(query, qlType, queryParms);
		
			if (rsc != null) 
			{
				while (rsc.isValid()) 
				{
					DKDDO ddo = null;

					try
					{
						ddo = rsc.fetchNext();
					}
					catch( Exception ex )
					{
						rsc.destroy();
						throw ex;
					}
				
					if (ddo != null)
					{
				
						dkResults.addElement(ddo);
					}	
				}

				rsc.destroy();

				result = dkResults;
			}
		}
		else
		{
			throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		}

		return result;
	}

	
	/**
	* Evaluate a dkQuery object.
	*
	* The caller must pass a valid SQL query object.
	*
	* @param    theQuery a valid dkQuery object.
	*
	* @return   The result collection.
	*
	*/
	
	public Object evaluate(dkQuery theQuery) throws DKException, Exception
	{
		Object result = null;
		DKNVPair parms[] = null;

		if ((theQuery != null) && (theQuery.qlType() == 4))
		{
			theQuery.execute(parms);
			result = theQuery.result();
		}
		else
		{
			throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		}

		return result;
	}

	/**
	* Evaluate a DKCQExpr object against this datastore.
	*
	* @param    theQuery a valid dkCQExpr object.
	*
	* @return   The result collection.
	*
	*/

    public Object evaluate(DKCQExpr theQuery) throws DKException, Exception
	{
		Object result = null;

		if (theQuery != null)
		{
			DKResults dkResults = new DKResults(this);

			dkResultSetCursor rsc = execute(theQuery);

			if (rsc != null) 
			{
				while (rsc.isValid()) 
				{
					DKDDO ddo = rsc.fetchNext();
				
					if (ddo != null)
					{
						dkResults.addElement(ddo);
					}
				}

				rsc.destroy();

				result = dkResults;
			}
		}
		else
		{
			throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		}

		return result;
	}

	/**
	* Execute a query against this datastore.
	* 
	* @param    query the query string
	* @param    qlType the query language type
	* @param    queryParms the query parameters
	* @return   the resultSetCursor, or null for a statement without result columns
	*	
	*/
				
	public dkResultSetCursor execute(String query, 
									 short qlType,
									 DKNVPair queryParms[]) throws DKException, Exception
	{
		dkResultSetCursor rsc = null;
		int rc = 0;

		String thecode = null;

		if (query == null) {
		    throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (_connected) {
			if (qlType == 4) {
				PStatementDB2 PStmt = new PStatementDB2(this, query);
				
				prepareNativeDB2(PStmt);

				rc = PStmt.getRC();
				
				if( rc != 0)
				{
					String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
						" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
						",SQLSTATE=" + PStmt.getState() +
						",SQLBUFFER=" + PStmt.getBuffer() + "]";

					if( PStmt.getState().equals("08001") ||
						PStmt.getState().equals("08003") ||
						PStmt.getState().equals("08004") || 
						PStmt.getState().equals("28000"))
					{
						 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
					}
					else
					{
						throw new DKUsageError( msg, 468 );
					}

				}

				if (PStmt.getNumCols() != 0) {
					rsc = new DKResultSetCursorDB2(this, queryParms, query, PStmt);
				}
				else {
					executeNativeDB2(PStmt);
					
					rc = PStmt.getRC();

					if( rc != 0)
					{
						String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
							" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
							",SQLSTATE=" + PStmt.getState() +
							",SQLBUFFER=" + PStmt.getBuffer() + "]";

						if( PStmt.getState().equals("08001") ||
							PStmt.getState().equals("08003") ||
							PStmt.getState().equals("08004") || 
							PStmt.getState().equals("28000"))
						{
							 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
						}
						else
						{
						   dropStmtNativeDB2(PStmt);
						   throw new DKUsageError( msg, 468 );
						}
					}
					
					dropStmtNativeDB2(PStmt);

					rc = PStmt.getRC();

					if( rc != 0)
					{
						String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
							" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
							",SQLSTATE=" + PStmt.getState() +
							",SQLBUFFER=" + PStmt.getBuffer() + "]";

						if( PStmt.getState().equals("08001") ||
							PStmt.getState().equals("08003") ||
							PStmt.getState().equals("08004") || 
							PStmt.getState().equals("28000"))
						{
							 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
						}
						else
						{
	                        throw new DKUsageError( msg, 468 );
						}
					}
				}
			}
		    else {
				throw new DKUsageError( DKMessage.getMessage(303), 303);
			}
		}
		else {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}

		return rsc;
	}
	
	/**
	* Executes the indicated query object.
	*
	* @param    theQuery a valid SQL query object.
	*
	* @return   The result set cursor.
	*/

	public dkResultSetCursor execute(dkQuery theQuery) throws DKException, Exception
	{

		  dkResultSetCursor rsc = null;
          DKNVPair parms[] = null;

		  if ((theQuery != null) && (theQuery.qlType() == 4))
		  {

			  	theQuery.execute(parms);

			    rsc = theQuery.resultSetCursor();

		  }
		  else
		  {
			  throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		  }
      	  
		  return rsc;

	}

	 /**
	 * Execute a combined query expression against this datastore.
	 * 
	 * @param    theQuery the query expression
	 * @return   the resultSetCursor, or null if the translation yields no query
	 *	After use, the caller should "destroy" the resultSetCursor.
	 */

	 public dkResultSetCursor execute(DKCQExpr theQuery) throws DKException, Exception
	 {
	 	  dkAbstractResultSetCursor result = null;
	 	  String sqlStr = "";
  		  DKNVPair[] dkNVPair = null; 	  
		  String thecode = null;

		  int rc = 0;

	 	  if( theQuery != null)
	 	  {
			DKCQExpr tQuery;

			if (theQuery.isTranslation()) {
				tQuery = translate(theQuery);
			}
			else {
				tQuery = theQuery;
			}

			if (tQuery == null) {
				return null;
			}

			DKQExpr qExpr = tQuery.getQueryExpr();
			PStatementDB2 PStmt = null;
			boolean hasSubQuery = false;

			short qlType = qExpr.getQLType();

			if( qExpr.isLeaf() && 
				qlType != 3 &&
				qlType != 4 )
			{
				throw new DKUsageError( DKMessage.getMessage(471) + qlType, 471 );
			}

			int subCnt = qExpr.subQueryCount();

			// a subquery without mapping, or a mapped one with a query term, needs execution
			for (int i = 0; i < subCnt; i++) {
				DKQSubExpr subExpr = qExpr.getSubQuery(i);

				String mapName = subExpr.getMappingName();

				if (!mapName.equals("")) {
					DKQTerm qTerm = subExpr.getQueryTerm();

					if (qTerm != null) {
						hasSubQuery = true;
						break;
					}
				}
				else {
					hasSubQuery = true;
					break;
				}
			}

			// every subquery is mapped but has no query term: nothing to run
			if (!hasSubQuery) {
				result = new DKResultSetCursorEmptyDB2(this, dkNVPair);
			}
			// need to start the execution
			else {
				sqlStr = tQuery.toSQL();

		  		PStmt = new PStatementDB2(this, sqlStr);
				
				prepareNativeDB2(PStmt);

				rc = PStmt.getRC();
				
				if( rc != 0)
				{
					String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
						" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
						",SQLSTATE=" + PStmt.getState() +
						",SQLBUFFER=" + PStmt.getBuffer() + "]";

					if( PStmt.getState().equals("08001") ||
						PStmt.getState().equals("08003") ||
						PStmt.getState().equals("08004") || 
						PStmt.getState().equals("28000"))
					{
						 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
					}
					else
					{
						throw new DKUsageError( msg, 468 );
					}

				}

				if( PStmt.getNumCols() != 0 )
				{
					result = new DKResultSetCursorDB2(this, tQuery, PStmt);
				}
				else
				{
					executeNativeDB2(PStmt);

					rc = PStmt.getRC();

					if( rc != 0)
					{
						String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
							" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
							",SQLSTATE=" + PStmt.getState() +
							",SQLBUFFER=" + PStmt.getBuffer() + "]";

						if( PStmt.getState().equals("08001") ||
							PStmt.getState().equals("08003") ||
							PStmt.getState().equals("08004") || 
							PStmt.getState().equals("28000"))
						{
							 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
						}
						else
						{
							dropStmtNativeDB2(PStmt);
							throw new DKUsageError( msg, 468 );
						}

					}
					
					dropStmtNativeDB2(PStmt);

					rc = PStmt.getRC();

					if( rc != 0)
					{
						String msg = DKMessage.getMessage(394) + PStmt.getCFunc() +
							" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(PStmt.getCode()).toString()) +
							",SQLSTATE=" + PStmt.getState() +
							",SQLBUFFER=" + PStmt.getBuffer() + "]";

						if( PStmt.getState().equals("08001") ||
							PStmt.getState().equals("08003") ||
							PStmt.getState().equals("08004") || 
							PStmt.getState().equals("28000"))
						{
							 throw new DKLogonFailure( msg + "[SERVER=" + _datastore_name + ":USERID=" + _user_name + "]", 394, thecode, rc );
						}
						else
						{
							throw new DKUsageError( msg, 468 );
						}
					}
				}
			}
	 	  }
	 	  else
	 	  {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
	 	  }


	 	  return result;		
	 }
	
	/**
	* Executes the indicated query object with a callback object.
	* The query runs in a daemon callback thread and control is returned to
	* the caller immediately.
	*
	* @param    theQuery a valid query object.
	* @param    theCallback the callback object.
	* 
	* @return   none 
	*/

	public void executeWithCallback(dkQuery theQuery,dkCallback theCallback) throws DKException, Exception
	{
	 	  dkResultSetCursor rsc = null;
	 	  
		  rsc = this.execute(theQuery);
			    				
		  PCallbackThreadDB2 thread = new PCallbackThreadDB2(this, rsc, theCallback);
		  thread.setDaemon(true);
		  thread.start();


	}
	
	/**
	 * Execute a query string with a callback.
	 * 
	 * @param    queryString the query string
	 * @param    theQL the query language type
	 * @param    queryParms the query parameters
	 * @param    theCallback the callback object
	 * @return   none
	 */

	public void executeWithCallback(String queryString, short theQL,
		DKNVPair queryParms[], dkCallback theCallback) throws DKException, Exception
	{
	 	  dkResultSetCursor rsc = null;

		  rsc = this.execute(queryString, theQL, queryParms);
			    				
		  PCallbackThreadDB2 thread = new PCallbackThreadDB2(this, rsc, theCallback);
		  thread.setDaemon(true);
		  thread.start();
	}

	/**
	 * Execute a DKCQExpr object with a callback. 
	 * 
	 * @param    theQuery a valid DKCQExpr object.
	 * @param    theCallback a valid callback object. 
	 * @return   none
	 * @exception	DKException
	 */

	public void executeWithCallback(DKCQExpr theQuery,dkCallback theCallback) throws DKException, Exception
	{
	 	  dkResultSetCursor rsc = null;

		  rsc = this.execute(theQuery);
			    				
		  PCallbackThreadDB2 thread = new PCallbackThreadDB2(this, rsc, theCallback);
		  thread.setDaemon(true);
		  thread.start();
	}
	/** 
	 * Create a query to be evaluated by this datastore.
	 * 
	 * @param	query the query string.
	 * @param	ql the query language.
	 * @param	parms the query parameter list.
	 * @return	the created query.	 
	*/
	
	public dkQuery createQuery(String query, short ql, DKNVPair parms[]) 
				throws DKException, Exception
	{
		if (query == null)
		{
			throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		}

		return new DKSQLQuery(this, query);
	}

	/** 
	 * Create a query to be evaluated by this datastore.
	 * 
	 * @param	theQuery the query expression
	 * @return	the created query.	 
	*/
	
	public dkQuery createQuery(DKCQExpr theQuery)
				throws DKException, Exception
	{
		if (theQuery == null)
		{
			throw 
				new DKUsageError(DKMessage.getMessage(303), 303);
		}

		return new DKSQLQuery(this, theQuery);
	}

	/**
	 * Adds the indicated DKDataObject to the datastore.
	 *
	 * <UL>
	 *  <LI>	The caller continues to own the DKDataObject.
	 *  <LI>    object must be a DDO.
	 * </UL>
	 *
	 * @param 	theObject  The DKDataObject to add.
	 * @return	none
	 */
	
	public void addObject(dkDataObject theObject)
				throws DKException,
					   Exception
   	{

		// Validate the object's properties.
		_verifyObject(theObject);

        DKDDOBase ddo = (DKDDOBase)theObject;
  		DKPid pid = ddo.getPid();

        // form the sql string based on object pid and object property
  		String objectType = pid.getObjectType();
		String entName = objectType;
		boolean mapping = (_smap.size() != 0);
		dkSchemaMapping sm = null;
        
		String primaryId = pid.getPrimaryId();
		boolean pidIsBlank = (primaryId.equals(""));
        StringBuffer sbPrimary = new StringBuffer();

		if (_dsDef == null) {
			this.datastoreDef();
		}

		if (mapping) 
		{
			sm = getMapping(objectType);

			if (sm != null) {
				entName = sm.getEntityName();
			}
			else {
				// an unmapped object type must name an existing entity
				if (objectType.indexOf(";") > 0 ||
					_dsDef.getEntity(entName) == null) {
					throw new DKUsageError( DKMessage.getMessage(476) + objectType, 476 );
				}

				// no mapping, assume field is a DB2 entity type
				mapping = false;
			}
		}

		StringBuffer sql = new StringBuffer("INSERT INTO ");

		sql.append(entName).append("(");

		StringBuffer valuesClause = new StringBuffer(" ) VALUES (");

		String NULL_STRING = "NULL";

		String stringWithSingleQuotes = "'";

		String sqlStr = null;

		dkCollection attrList = _dsDef.listEntityAttrs(entName);

		if (attrList == null || attrList.cardinality() == 0) {
			throw new DKUsageError( DKMessage.getMessage(490) + entName, 490 );                
		} 

		int cnt = attrList.cardinality();

		int columnCounter = 0;

		boolean firstTerm = true, hasPrimaryKey = false, hasAllKey = true;

		dkIterator iter = attrList.createIterator();

		String[] attrName = new String[cnt];
		short[] ctypes = new short[cnt];
		short[] sqltypes = new short[cnt];
		int[] clengths = new int[cnt];
		short[] cscale = new short[cnt];
		Object[] cvalues = new Object[cnt];

		while(iter.more()) {

			sqltypes[columnCounter] = 0;
			ctypes[columnCounter] = 0;
			clengths[columnCounter] = 0;
			cvalues[columnCounter] = null;
			cscale[columnCounter] = 0;

			DKColumnDefDB2 cdf = (DKColumnDefDB2)iter.next();

			if (cdf == null) { continue; }

			String mapToAttrName = cdf.getName();

            attrName[columnCounter] = mapToAttrName;

			if (mapping) {
				dkAttrMapping am = sm.getAttrMappingByMapToName(mapToAttrName);

				if (am == null) {
					// this attribute is not mapped to any real attribute
					continue;
				}

				switch (am.checkConversion()) {
					case 0:
						{
							attrName[columnCounter] = am.getMappedAttrName();
							break;
						}
					default: 
					{
						// mappings with conversion are not supported
						throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".addObject(with conversion) ", 341 );
					}
				}
			}

			short mapToAttrID = ddo.dataId(attrName[columnCounter]);

			if (mapToAttrID == 0) 
			{
				// no such data item: insert NULL
				ctypes[columnCounter] = 99;

				sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());

				clengths[columnCounter] = -1;

				cvalues[columnCounter] = null;

				if( columnCounter > 0 ) {
					sql.append(",").append(mapToAttrName);
					valuesClause.append(",").append(NULL_STRING);
				}
				else {
					sql.append(mapToAttrName);
					valuesClause.append(NULL_STRING);
				}
			}
			else 
			{					
				Object value = ddo.getData(mapToAttrID);

				if (ddo.isNull(mapToAttrID)) {
					if( columnCounter > 0 ) {
						sql.append(",").append(mapToAttrName);
						valuesClause.append(",").append(NULL_STRING);
					}
					else {
						sql.append(mapToAttrName);
						valuesClause.append(NULL_STRING);
					}	
				}
				else {
					if( columnCounter > 0 ) {
						sql.append(",").append(mapToAttrName);
						valuesClause.append(",?");
					}
					else {
						sql.append(mapToAttrName);
						valuesClause.append("?");
					}
				}
				
				short attrDataType = 0;

			     // get type property
				 short attrTypeID = ddo.dataPropertyId(mapToAttrID, "type" );
				 if (attrTypeID > 0)
				 {
				     attrDataType =
						 ((Short)ddo.getDataProperty(mapToAttrID,attrTypeID)).shortValue();
				 }
				 
				 switch (attrDataType) {
						case 1:
							// string
							ctypes[columnCounter] = 1;
							
							sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());

						    if (value != null) {
								clengths[columnCounter] = ((String)value).length();
								cvalues[columnCounter] = value;
							}
							else {
								cvalues[columnCounter] = value;
							}

							if (cdf.getType() == 6) {
								cscale[columnCounter] = (short)cdf.getScale();
							}

							break;
						
						case 3:
							// 16 bit integer
							ctypes[columnCounter] = 5;

							sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());
							clengths[columnCounter] = 2;			
							cvalues[columnCounter] = value;

							break;

						case 4:
							// 32 bit integer
							ctypes[columnCounter] = 4;

							sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());
							clengths[columnCounter] = 4;			
							cvalues[columnCounter] = value;

							break;

						case 7:
						case 8:
						case 9:
							// date, time and timestamp are passed as strings
							ctypes[columnCounter] = 1;
							
							sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());

						    if (value != null) {
							    String strValue = value.toString();
								
								cvalues[columnCounter] = strValue;
								clengths[columnCounter] = strValue.length();
							}
							else {
								cvalues[columnCounter] = value;
							}

							break;
						
						case 10:
							// double
							ctypes[columnCounter] = 8;

							sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());
							clengths[columnCounter] = 8;			
							cvalues[columnCounter] = value;

							break;

						case 49:
							{
								// XDO
								dkXDO dkLobDDO = (dkXDO)value;

								sqltypes[columnCounter] = _convertDKTypeToSQLType(cdf.getType());
																
								switch (sqltypes[columnCounter])
								{										
									case -350:
									case -97:
										{
											// graphic locator
											ctypes[columnCounter] = -5350;

											if (dkLobDDO != null) 
											{
												clengths[columnCounter] = dkLobDDO.length();
											}
											else 
											{
												clengths[columnCounter] = 0;
											}

											cvalues[columnCounter] = dkLobDDO;
										       
											break;
										} 

									case -99:
									case -1:
										{
											// character locator
											ctypes[columnCounter] = -5099;						

											if (dkLobDDO != null) 
											{
												clengths[columnCounter] = dkLobDDO.length();
											}
											else 
											{
												clengths[columnCounter] = 0;
											}

											cvalues[columnCounter] = dkLobDDO;
										    break;
										}

									case -98:
									case -4:
										{
											// binary locator
											ctypes[columnCounter] = -5098;	

											if (dkLobDDO != null) 
											{
												clengths[columnCounter] = dkLobDDO.length();
											}
											else 
											{
												clengths[columnCounter] = 0;
											}

											cvalues[columnCounter] = dkLobDDO;											
											    break;
										}
									default: 
										{
											throw new DKUsageError( DKMessage.getMessage(396) + " DB2:XDO: " + String.valueOf(sqltypes[columnCounter]), 396 );
										}
								}

								break;

							}
						default: 
							{
								throw new DKUsageError( DKMessage.getMessage(396) + " DB2 : " + String.valueOf(attrDataType), 396 );
							}
					}
				}
				
			if (cdf.isPrimaryKey()) {
				hasPrimaryKey = true;
				
				Object pk_object = ddo.getData(mapToAttrID);

				if (pk_object == null) {
					hasAllKey = false;
				}
				else {
					_checkKeyValue(cdf.getType(), pk_object);
					if (firstTerm) {
						sbPrimary.append(mapToAttrName).append(" = ");
						firstTerm = false;
					}
					else {
						sbPrimary.append(" AND ").append(mapToAttrName).append(" = ");
					}
					
					switch(cdf.getType()){
					case 3:
					case 4:
					case 5:
					case 6:
					case 10:
						sbPrimary.append(pk_object.toString());
						
						break;

					case 7:
					case 8:
					case 9:
						sbPrimary.append(stringWithSingleQuotes).
									append(pk_object.toString()).
										append(stringWithSingleQuotes);
						
						break;

					case 49:
					{
						dkXDO lbj = (dkXDO)pk_object;

						if( lbj != null )
						{
						    sbPrimary.append(DKQTerm.formatWithSingleQuotes(new String(lbj.getContent())));
						}

						break;
					}
					default:
						sbPrimary.append(DKQTerm.formatWithSingleQuotes(pk_object.toString()));
						
						break;										
					}
				}
			}
				
			columnCounter++;
		}

		if (!hasPrimaryKey && pidIsBlank) {
			System.err.println(" *** warning : "+DKMessage.getMessage(488)+objectType);
		}

		if (hasPrimaryKey && hasAllKey) {
			if (!primaryId.equals(sbPrimary)) {
				// replace primaryId with computed primaryId string				
				pid.setPrimaryId(sbPrimary.toString());
				
				ddo.setPidObject(pid);
			}
		}
		else if (pidIsBlank) /* no key attr value, no pid primary id*/ {
			throw new DKUsageError(DKMessage.getMessage(489)+objectType, 489);
		}
		
		sql.append(valuesClause.toString()).append(")");

		sqlStr = sql.toString();
			
		int envHandle = ((Integer)_envHandle.handle()).intValue();
		int connectHandle =	((Integer)_handle.handle()).intValue();
		
		PAny exceptionWrapper = new PAny(new DKDatastoreAccessError("Unknown Error", -1, 0));
		
		int rc = cNativeAddObject(envHandle, connectHandle, sqlStr,columnCounter, ctypes, 
						  sqltypes, cvalues, clengths, cscale, pid.pidString(), _objectFactory,exceptionWrapper);
		
		if (rc != 0)
		{
			DKLogAccessor.getInstance().error((DKException)exceptionWrapper.getValue());
			throw (DKException)exceptionWrapper.getValue();
		}
	}

	/**
	 * Server-side retrieval for the provided DKDataObject.
	 *
	 *  <UL>
	 *  <LI>	DDO must be non-null.
	 *  <LI>    The primary key values or the pid primary id must be set.
 	 * </UL>
	 *
	 * @param	theObject  The object to retrieve.
	 * @return	none
	 */

	public void retrieveObject(dkDataObject theObject)
				throws DKException, Exception
	{      
		// Validate the object's properties.
		_verifyObject(theObject);

        DKDDOBase ddo = (DKDDOBase)theObject;
  		DKPid pid = ddo.getPid();
		
        // form the sql string based on object pid and object property
  		String objectType = pid.getObjectType();
		String entName = objectType;
		boolean mapping = (_smap.size() != 0);
		dkSchemaMapping sm = null;
		
		String primaryId = pid.getPrimaryId();
		boolean pidIsBlank = primaryId.equals("");
        StringBuffer sbPrimary = new StringBuffer();

		if (_dsDef == null) {
			this.datastoreDef();
		}

		if (mapping) 
		{
			sm = getMapping(objectType);

			if (sm != null) {
				entName = sm.getEntityName();
			}
			else {
				// an unmapped object type must name an existing entity
				if (objectType.indexOf(";") > 0 ||
					_dsDef.getEntity(entName) == null) {
					throw new DKUsageError( DKMessage.getMessage(476) + objectType, 476 );
				}

				// no mapping, assume field is a DB2 entity type
				mapping = false;
			}
			
		}

		// begin: create the sql string
		StringBuffer sql = new StringBuffer("SELECT ");

		StringBuffer whereClause = new StringBuffer(" WHERE ");

		String stringWithSingleQuotes = "'";

		dkCollection attrList = _dsDef.listEntityAttrs(entName);

		if (attrList == null || attrList.cardinality() == 0) {
			throw new DKUsageError( DKMessage.getMessage(490) + entName, 490 );                
		} 

		int cnt = attrList.cardinality();

		int attrNameCounter = 0;
		boolean firstTerm = true, hasPrimaryKey = false, hasAllKey = true;
		dkIterator iter = attrList.createIterator();
		String[] attrName = new String[cnt];
		short[] attrType = new short[cnt];
		short[] keyFlag = new short[cnt]; // for keyinfo only
		short attrTypeID = 0;

		while(iter.more()) {
			keyFlag[attrNameCounter] = 0;
			attrType[attrNameCounter] = 0;

			DKColumnDefDB2 cdf = (DKColumnDefDB2)iter.next();

			if (cdf == null) { continue; }

			String mapToAttrName = cdf.getName();

			attrName[attrNameCounter] = mapToAttrName;

			if (mapping) {
				dkAttrMapping am = sm.getAttrMappingByMapToName(mapToAttrName);

				if (am == null) {
					// this attribute is not mapped to any real attribute
					if (cdf.isPrimaryKey()) {
						hasAllKey = false;
					}
					continue;
				}

				switch (am.checkConversion()) {
					case 0:
						{
							attrName[attrNameCounter] = am.getMappedAttrName();
							break;
						}
					default: 
					{
						// mappings with conversion are not supported
						throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".retrieveObject(with conversion) ", 341 );
					}
				}
			}

			short mapToAttrID = 0;

			if (attrNameCounter > 0) {
				sql.append(", ").append(mapToAttrName);
			}
			else {
				sql.append(mapToAttrName);
			}

			if (cdf.isPrimaryKey()) {
				hasPrimaryKey = true;
				// SQL_KEYINFO
				keyFlag[attrNameCounter] = 1;

				mapToAttrID = ddo.dataId(attrName[attrNameCounter]);

				if (mapToAttrID == 0) {
					hasAllKey = false;
				}
				else {
					Object pk_object = ddo.getData(mapToAttrID);

				     // get type property
					 attrTypeID = ddo.dataPropertyId(mapToAttrID, "type" );

					_checkKeyValue(cdf.getType(), pk_object);
				
					 if (attrTypeID > 0)
					 {
						 attrType[attrNameCounter] =
							 ((Short)ddo.getDataProperty(mapToAttrID,attrTypeID)).shortValue(); 
					 }
					
					if (pk_object == null) {
						hasAllKey = false;
					}
					else {
						if (firstTerm) {
							sbPrimary.append(mapToAttrName).append(" = ");
							firstTerm = false;
						}
						else {
							sbPrimary.append(" AND ").append(mapToAttrName).append(" = ");
						}

						switch(cdf.getType()){
						case 3:
						case 4:
						case 5:
						case 6:
						case 10:
							sbPrimary.append(pk_object.toString());
						
							break;

						case 7:
						case 8:
						case 9:
							sbPrimary.append(stringWithSingleQuotes).
										append(pk_object.toString()).
											append(stringWithSingleQuotes);
														
							break;

						case 49:
						{
							dkXDO lbj = (dkXDO)pk_object;

							if( lbj != null )
							{
							    sbPrimary.append(DKQTerm.formatWithSingleQuotes(new String(lbj.getContent())));
							}

							break;
						}
						default:

							sbPrimary.append(DKQTerm.formatWithSingleQuotes(pk_object.toString().trim()));
		
							break;								
						}
					}
				}
			}
			
			attrNameCounter++;
		}
		
		if (!hasPrimaryKey && pidIsBlank) {
			throw new DKUsageError(DKMessage.getMessage(488)+objectType, 488);
		}

		if (hasPrimaryKey && hasAllKey) {
			if (!primaryId.equals(sbPrimary)) {
				primaryId = sbPrimary.toString();
			
				pid.setPrimaryId(primaryId);

				ddo.setPidObject(pid);
			}
		}
		else if (pidIsBlank) /* no key attr value, no pid primary id*/ {
			throw new DKUsageError(DKMessage.getMessage(489)+objectType, 489);
		}

		whereClause.append(primaryId);

		sql.append(" FROM ").append(entName).append(whereClause);

		String sqlStr = sql.toString();

		int txFlag = ((Integer)getOption(DK_CM_OPT_TYPE_CONVERSION)).intValue();
		int autoCommitValue = ((Integer)getOption(1004)).intValue();

		int envHandle = ((Integer)_envHandle.handle()).intValue();
		int connectHandle =	((Integer)_handle.handle()).intValue();
	
		PAny exceptionWrapper = new PAny(new DKDatastoreAccessError("Unknown Error", -1, 0));
		
		
		int rc= cNativeRetrieveObject(envHandle, connectHandle, ddo, sqlStr, objectType, 
				primaryId, entName, attrNameCounter, attrName, attrType, keyFlag, 
				txFlag, autoCommitValue, 
				pid.pidString(), _datastore_type, 
				_datastore_name, _objectFactory, exceptionWrapper);	
					
		if (rc != 0)
		{
			DKLogAccessor.getInstance().error((DKException)exceptionWrapper.getValue());
			throw (DKException)exceptionWrapper.getValue();
		}
		
		if (ddo.propertyId("item-type") == 0) {
			ddo.addProperty("item-type", 
				new Short((short)4));
		}			
	}
	
	/**
	 * Update the indicated DKDataObject.
	 * 
	 * <UL>
	 *   <LI>	The DKPid must indicate an existing DKDataObject in the 
	 *             datastore.
	 *   <LI>    object must be a DDO.
	 * </UL>
	 *
	 * @param	theObject  The object to update.
	 * @return	None.
	 */
	
	public void updateObject(dkDataObject theObject)
				throws DKException,
					   Exception
	{
		// Validate the object's properties.
		_verifyObject(theObject);

        DKDDOBase ddo = (DKDDOBase)theObject;
  		DKPid pid = ddo.getPid();

        // form the sql string based on object pid and object property
  		String objectType = pid.getObjectType();
		String entName = objectType;
		boolean mapping = (_smap.size() != 0);
		dkSchemaMapping sm = null;
		
		String primaryId = pid.getPrimaryId();
		boolean pidIsBlank = primaryId.equals("");
        StringBuffer sbPrimary = new StringBuffer();

		if (_dsDef == null) {
			this.datastoreDef();
		}

		if (mapping) 
		{
			sm = getMapping(objectType);

			if (sm != null) {
				entName = sm.getEntityName();
			}
			else {
				// an unmapped object type must name an existing entity
				if (objectType.indexOf(";") > 0 ||
					_dsDef.getEntity(entName) == null) {
					throw new DKUsageError( DKMessage.getMessage(476) + objectType, 476 );
				}

				// no mapping, assume field is a DB2 entity type
				mapping = false;
			}
		}

		// begin: create the sql string
		StringBuffer sql = new StringBuffer("UPDATE ").append(entName);

		sql.append(" SET ");

		StringBuffer whereClause = new StringBuffer(" WHERE ");

		String sqlStr = null;

		String NULL_STRING = "NULL";

		dkCollection attrList = _dsDef.listEntityAttrs(entName);

		if (attrList == null || attrList.cardinality() == 0) {
			throw new DKUsageError( DKMessage.getMessage(490) + entName, 490 );                
		} 

		String stringWithSingleQuotes = "'";
    
		int cnt = attrList.cardinality();
		boolean firstTerm = true, hasPrimaryKey = false, hasAllKey = true;
		boolean needVerify = false;

		dkIterator iter = attrList.createIterator();

		String mapToAttrName = null;

		// struct to pass atributes information to cNativeUpdateObject method
		String[] attrName = new String[cnt];
		short[] attrType = new short[cnt];
		short[] attrDataScale = new short[cnt];
		int[] attrDataLength = new int[cnt];
		short[] varaType = new short[cnt];
		Object[] varaValPtr = new Object[cnt];

		int attrNameCounter = 0;
		
		short attrTypeID = 0;

		while(iter.more()) {
			varaType[attrNameCounter] = 0;
			attrType[attrNameCounter] = 0;
			attrDataLength[attrNameCounter] = 0;
			attrDataScale[attrNameCounter] = 0;
			varaValPtr[attrNameCounter] = null;

			short itemType = (short)0;

			DKColumnDefDB2 cdf = (DKColumnDefDB2)iter.next();

			if (cdf == null) { continue; }

			mapToAttrName = cdf.getName();

			attrName[attrNameCounter] = mapToAttrName;

			if (mapping) {
				dkAttrMapping am = sm.getAttrMappingByMapToName(mapToAttrName);

				if (am == null) {
					// this attribute is not mapped to any real attribute
					if (cdf.isPrimaryKey()) {
						hasAllKey = false;
					}
					continue;
				}

				switch (am.checkConversion()) {
					case 0:
						{
							attrName[attrNameCounter] = am.getMappedAttrName();
							break;
						}
					default: 
					{
						// mappings with conversion are not supported
						throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".updateObject(with conversion) ", 341 );
					}
				}
			}

			short mapToAttrID = ddo.dataId(attrName[attrNameCounter]);

			if (mapToAttrID == 0) 
			{
				// no such data item: set to NULL
				varaType[attrNameCounter] = 99;

				attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());

				attrDataLength[attrNameCounter] = -1;

				varaValPtr[attrNameCounter] = null;

				if( attrNameCounter > 0 ) {
					sql.append(",").append(mapToAttrName).
						append("=").append(NULL_STRING);
				}
				else {
					sql.append(mapToAttrName).append("=").append(NULL_STRING);
				}
			}
			else 
			{					
				Object value = ddo.getData(mapToAttrID);

				if (ddo.isNull(mapToAttrID)) {
					
					if( attrNameCounter > 0 ) {
						sql.append(",").append(mapToAttrName).
							append("=").append(NULL_STRING);
					}
					else {
						sql.append(mapToAttrName).append("=").append(NULL_STRING);
					}						
				} 
				else {
					if( attrNameCounter > 0 ) {
						sql.append(",").append(mapToAttrName).append("=?");
					}
					else {
						sql.append(mapToAttrName).append("=?");
					}
				}

			    // get type property 
				 attrTypeID = ddo.dataPropertyId(mapToAttrID, "type" );

				 if (attrTypeID > 0)
				 {
					 itemType =
						 ((Short)ddo.getDataProperty(mapToAttrID,attrTypeID)).shortValue(); 
				 }
				 
				 switch (itemType) {
						case 1:
							// string
							varaType[attrNameCounter] = 1;
							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());

						    if (value != null) {
								attrDataLength[attrNameCounter] = ((String)value).length();
								varaValPtr[attrNameCounter] = value;
							}
							else {
								varaValPtr[attrNameCounter] = value;
							}

							if (cdf.getType() == 6) {
								attrDataScale[attrNameCounter] = (short)cdf.getScale();
							}

							break;
						
						case 3:
							// 16 bit integer
							varaType[attrNameCounter] = 5;
							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());
							attrDataLength[attrNameCounter] = 2;			
							varaValPtr[attrNameCounter] = value;

							break;

						case 4:
							// 32 bit integer
							varaType[attrNameCounter] = 4;
							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());
							attrDataLength[attrNameCounter] = 4;			
							varaValPtr[attrNameCounter] = value;

							break;

						case 7:
						case 8:
						case 9:
							// date, time and timestamp are passed as strings
							varaType[attrNameCounter] = 1;
							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());

						    if (value != null) {
							    String strValue = value.toString();
								
								varaValPtr[attrNameCounter] = strValue;
								attrDataLength[attrNameCounter] = strValue.length();
							}
							else {
								varaValPtr[attrNameCounter] = value;
							}

							break;
						
						case 10:
							// double
							varaType[attrNameCounter] = 8;
							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());
							attrDataLength[attrNameCounter] = 8;			
							varaValPtr[attrNameCounter] = value;

							break;

						case 49:
						{
							// XDO
							dkXDO dkLobDDO = (dkXDO)value;

							attrType[attrNameCounter] = _convertDKTypeToSQLType(cdf.getType());

							switch (attrType[attrNameCounter])
							{										
								case -350:
								case -97:
								{
									// graphic locator
									varaType[attrNameCounter] = -5350;

									if (dkLobDDO != null) 
									{
										attrDataLength[attrNameCounter] = dkLobDDO.length();
									}
									else 
									{
									    attrDataLength[attrNameCounter] = 0;
									}

									varaValPtr[attrNameCounter] = dkLobDDO;
										       
									   break;
								} 

								case -99:
								case -1:
								{
									// character locator
									varaType[attrNameCounter] = -5099;						

									if (dkLobDDO != null) 
									{
										attrDataLength[attrNameCounter] = dkLobDDO.length();
									}
									else 
									{
										attrDataLength[attrNameCounter] = 0;
									}

									varaValPtr[attrNameCounter] = dkLobDDO;
							
									break;
								}

								case -98:
								case -4:
								{
									// binary locator
									varaType[attrNameCounter] = -5098;	

									if (dkLobDDO != null) 
									{
										attrDataLength[attrNameCounter] = dkLobDDO.length();
									}
									else 
									{
										attrDataLength[attrNameCounter] = 0;
									}

									varaValPtr[attrNameCounter] = dkLobDDO;											
									   break;
								}
								default: 
								{
									throw new DKUsageError( DKMessage.getMessage(396) + " DB2:XDO: " + String.valueOf(attrType[attrNameCounter]), 396 );
								}
							}

							break;

						}
						default: 
						{
							throw new DKUsageError( DKMessage.getMessage(396) + " DB2 : " + String.valueOf(itemType), 396 );
						}
					}
				}
						
				if (cdf.isPrimaryKey()) {
					hasPrimaryKey = true;

					_checkKeyValue(cdf.getType(), ddo.getData(mapToAttrID));
					
					Object pk_object = ddo.getData(mapToAttrID);
					
					if (pk_object == null) {
						hasAllKey = false;
					}
					else {
						if (firstTerm) {
							sbPrimary.append(mapToAttrName).append(" = ");
							firstTerm = false;
						}
						else {
							sbPrimary.append(" AND ").append(mapToAttrName).append(" = ");
						}
						
						switch(cdf.getType()){
						case 3:
						case 4:
						case 5:
						case 6:
						case 10:
							sbPrimary.append(pk_object.toString());
						
							break;

						case 7:
						case 8:
						case 9:
							sbPrimary.append(stringWithSingleQuotes).
										append(pk_object.toString()).
											append(stringWithSingleQuotes);
						
							break;

						case 49:
						{
							dkXDO lbj = (dkXDO)pk_object;

							if( lbj != null )
							{
							    sbPrimary.append(DKQTerm.formatWithSingleQuotes(new String(lbj.getContent())));
							}

							break;
						}
						default:
						
							sbPrimary.append(DKQTerm.formatWithSingleQuotes(pk_object.toString()));
		
							break;								
						}
					}
				}
			
			
				attrNameCounter++;
			}

			String pid_string = pid.pidString();

			if (!hasPrimaryKey && pidIsBlank) {
				throw new DKUsageError(DKMessage.getMessage(488)+objectType, 488);
			}

			if (hasPrimaryKey && hasAllKey) {
				if (!primaryId.equals(sbPrimary)) {
					// update the pid with sbPrimary after a successful update
					needVerify = true;

					if (pidIsBlank) {
						primaryId = sbPrimary.toString();
					}
				}
			}
			else if (pidIsBlank) /* no key attr value, no pid primary id*/ {
				throw new DKUsageError(DKMessage.getMessage(489)+objectType, 489);
			}

			// the where clause uses the primary id before the update
			whereClause.append(primaryId);

			sql.append(whereClause.toString());

			sqlStr = sql.toString();
			
		int envHandle = ((Integer)_envHandle.handle()).intValue();
		int connectHandle =	((Integer)_handle.handle()).intValue();
		
		PAny exceptionWrapper = new PAny(new DKDatastoreAccessError("Unknown Error", -1, 0));
		
		int rc = cNativeUpdateObject(envHandle, connectHandle, sqlStr,attrNameCounter, varaType, 
						  attrType, varaValPtr, attrDataLength, attrDataScale, pid_string, _objectFactory,exceptionWrapper);
		
		if (rc != 0)
		{
			DKLogAccessor.getInstance().error((DKException)exceptionWrapper.getValue());
			throw (DKException)exceptionWrapper.getValue();
		}
		else if (needVerify) {
			pid.setPrimaryId(sbPrimary.toString());
			ddo.setPidObject(pid);
		}
	}

	/**
	 * Deletes the indicated DKDataObject from the underlying datastore.
	 * 
	 * <UL>
	 * 	<LI> 	The DKPid must indicate an existing DKDataObject in the datastore.
	 *  <LI>	The caller continues to own the DKDataObject.
	 *	<LI>    Object must be a DDO.
	 * </UL>
	 * 
	 * @param	theObject  The object to delete.
	 * @return  None.
	 * 
	 */
	
	public void deleteObject(dkDataObject theObject) throws DKException, Exception
	{  
		// Validate the object's properties.
		_verifyObject(theObject);

        // form the sql string based on object pid and object property
  		DKDDOBase ddo = (DKDDOBase)theObject;
  		DKPid pid = ddo.getPid();
  		String objectType = pid.getObjectType();
		String entName = objectType;
		boolean mapping = (_smap.size() != 0);
		dkSchemaMapping sm = null;
		
		String primaryId = pid.getPrimaryId();
		boolean pidIsBlank = primaryId.equals("");
        StringBuffer sbPrimary = new StringBuffer();

		if (_dsDef == null) {
			this.datastoreDef();
		}

		if (mapping) 
		{
			sm = getMapping(objectType);

			if (sm != null) {
				entName = sm.getEntityName();
			}
			else {
				// an unmapped object type must name an existing entity
				if (objectType.indexOf(";") > 0 ||
					_dsDef.getEntity(entName) == null) {
					throw new DKUsageError( DKMessage.getMessage(476) + objectType, 476 );
				}

				// no mapping, assume field is a DB2 entity type
				mapping = false;
			}
		}
			
		StringBuffer sql = new StringBuffer("DELETE FROM ").append(entName);

		sql.append(" WHERE ");

		String stringWithSingleQuotes = "'";

		String sqlStr = null;

		dkCollection attrList = _dsDef.listEntityAttrs(entName);

		if (attrList == null || attrList.cardinality() == 0) {
			throw new DKUsageError( DKMessage.getMessage(490) + entName, 490 );                
		} 

		int cnt = attrList.cardinality();

		int columnCounter = 0;
		
		boolean firstTerm = true, hasPrimaryKey = false, hasAllKey = true;

		Object primaryKeyValue = null;

		dkIterator iter = attrList.createIterator();

		String mapToAttrName = "";

		String[] attrName = new String[cnt];

		while(iter.more()) 
		{
			DKColumnDefDB2 cdf = (DKColumnDefDB2)iter.next();

			if (cdf == null) { continue; }

			if (cdf.isPrimaryKey())
			{
				hasPrimaryKey = true;

				mapToAttrName = cdf.getName();

				attrName[columnCounter] = mapToAttrName;

				if (mapping) {
					dkAttrMapping am = sm.getAttrMappingByMapToName(mapToAttrName);

					if (am == null) {
						// this attribute is not mapped to any real attribute
						hasAllKey = false;
						continue;
					}

					switch (am.checkConversion()) {
						case 0:
							{
								attrName[columnCounter] = am.getMappedAttrName();
								break;
							}
						default: 
						{
							// mappings with conversion are not supported
							throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".retrieveObject(with conversion) ", 341 );
						}	
					}
				}
		
				short mapToAttrID = ddo.dataId(attrName[columnCounter]);

				if (mapToAttrID == 0) 
				{
					hasAllKey = false;
				}
				else 
				{
					primaryKeyValue = ddo.getData(mapToAttrID);

					_checkKeyValue(cdf.getType(), primaryKeyValue);
				
					if (primaryKeyValue == null) 
					{
						hasAllKey = false;
					}
					else 
					{
						if (firstTerm) {
							sbPrimary.append(mapToAttrName).append(" = ");
							firstTerm = false;
						}
						else {
							sbPrimary.append(" AND ").append(mapToAttrName).append(" = ");
						}
					
						switch(cdf.getType()){
						case 3:
						case 4:
						case 5:
						case 6:
						case 10:
							sbPrimary.append(primaryKeyValue.toString());
						
							break;

						case 7:
						case 8:
						case 9:
							sbPrimary.append(stringWithSingleQuotes).
										append(primaryKeyValue.toString()).
											append(stringWithSingleQuotes);
						
							break;

						case 49:
						{
							dkXDO lbj = (dkXDO)primaryKeyValue;

							if( lbj != null )
							{
							    sbPrimary.append(DKQTerm.formatWithSingleQuotes(new String(lbj.getContent())));
							}

							break;
						}
						default:
						
							sbPrimary.append(DKQTerm.formatWithSingleQuotes(primaryKeyValue.toString().trim()));
		
							break;								
						}
					}
				}
				
				columnCounter++;
			}
		}
		

		if (!hasPrimaryKey && pidIsBlank) {
			throw new DKUsageError(DKMessage.getMessage(488)+objectType, 488);
		}

		if (hasPrimaryKey && hasAllKey) {
			if (!primaryId.equals(sbPrimary)) {
				// replace primaryId with computed primaryId string				
				primaryId = sbPrimary.toString();
				
				pid.setPrimaryId(primaryId);
				
				ddo.setPidObject(pid);
			}
		}
		else if (pidIsBlank) /* no key attr value, no pid primary id*/ {
			throw new DKUsageError(DKMessage.getMessage(489)+objectType, 489);
		}
			
		sql.append(primaryId);

		sqlStr = sql.toString();
		
	    int envHandle = ((Integer)_envHandle.handle()).intValue();
		int connectHandle =	((Integer)_handle.handle()).intValue();
	
		PAny exceptionWrapper = new PAny(new DKDatastoreAccessError("Unknown Error", -1, 0));
		
		int rc = cNativeDeleteObject(envHandle, connectHandle, sqlStr, pid.pidString(), _objectFactory,exceptionWrapper);
		
		if (rc != 0)
		{
			DKLogAccessor.getInstance().error((DKException)exceptionWrapper.getValue());
			throw (DKException)exceptionWrapper.getValue();
		}
	}
	
    /**
     * Commit pending updates in open transactions on the
	 * connection.
     * 
     * @return None
     */
	
	public void commit() throws DKException, Exception
	{
		transactNativeDB2(_conStruct, 0);
		_checkTransactRC();
    }
	
    /**
     * Rollback pending updates in open transactions on the
	 * connection.
     * 
     * @return None
     */
	public void rollback() throws DKException, Exception
	{
		transactNativeDB2(_conStruct, 1);
		_checkTransactRC();
	}

	// throws if the last transaction call on the open connection failed
	private void _checkTransactRC() throws DKException, Exception
	{
		int rc = _connected ? _conStruct.getRC() : 0;

		if( rc != 0)
		{
			String thecode = new Integer(_conStruct.getCode()).toString();
			String s12 = DKMessage.getMessage(394) + _conStruct.getCFunc() +
				" [SQLRC=" + rc + ",SQLCODE=" + thecode +
				",SQLSTATE=" + _conStruct.getState() +
				",SQLBUFFER=" + _conStruct.getBuffer() + "]";

			throw new DKDatastoreAccessError( s12, 394, thecode, rc );
		}
	}

	/** 
	 * Check if this datastore is connected with a remote datastore server?
	 * 
	 * @return  <code>true</code> datastore is connected
	 * @return  <code>false</code> datastore is not connected
	 */
	public boolean isConnected() throws Exception
	{
		return _connected;
	}

	/** 
	 * Return datastore name.
	 * 
	 * @return the datastore name.
	 */
	
	public String datastoreName() throws Exception
	{
		return _datastore_name;
	}

	/** 
	 * Return datastore type.
	 * 
	 * @return the datastore type.
	 */
	public String datastoreType() throws Exception
	{
		return _datastore_type;
	}

	/** 
	 * Return datastore connection handle.
	 * 
	 * @return connection handle 
	 */
	public DKHandle connection() throws Exception
	{
		return _handle;
	}
	
	/** 
	 * Return datastore environment handle.
	 * 
	 * @return connection environment handle 
	 */
	public DKHandle environment() throws Exception
	{
		return _envHandle;
	}
	
	/** 
	 * Return other datastore-defined handles.
	 * 
	 * @return always null 
	 */
	public DKHandle handle(String val) throws Exception
	{
		return null;
	}

	/** 
	 * Return user id that was used for logon.
	 * 
	 * @return userName
	 */
	public String userName() throws Exception
	{
		return _user_name;
	}

    /**
     * Returns a list of remote datastores.
     * @return    A collection of the remote datastores' definitions.
     */

    public dkCollection listDataSources() throws DKException, Exception
    {
	    int rc = 0;
        String thecode = null;
		
		DKSequentialCollection theList = new DKSequentialCollection() ;
        PServerListDB2 thePServerList = new PServerListDB2(theList);
		
		listServersNativeDB2( thePServerList );
		
		rc = thePServerList.getRC();
		
		if( rc != 0) {
			
		    throw new DKDatastoreAccessError( DKMessage.getMessage(394) + thePServerList.getCFunc() +
		    	" [SQLRC=" + rc + ",SQLCODE=" + (thecode = new Integer(thePServerList.getCode()).toString()) +
		    	",SQLSTATE=" + thePServerList.getState() +
		    	",SQLBUFFER=" + thePServerList.getBuffer() + "]", 394, thecode, rc );        
		}
    
	    return theList;
	}   
	
	/**
	 * Returns a list of remote datastores names.
	 * @return   A list of the names of the accessible datastores.
	 */

    public String[] listDataSourceNames() throws DKException, Exception
    {        
    	int j = 0;
		String list[] = null;
		
   		DKSequentialCollection theCollection = (DKSequentialCollection)listDataSources();
		list = new String[theCollection.cardinality()];
			
		for(dkIterator iterator = theCollection.createIterator(); iterator.more();j++) {
			dkServerDef theServer = (dkServerDef)iterator.next();
			list[j] = theServer.getName();
		}
	    
	    return list ;
	}
	
    public Object listServers() throws DKException, Exception
    {
        throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".listServers ", 341 );  
    }

    public Object listSchema() throws DKUsageError
    {
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listSchema ", 341);
    }

    public Object listSchemaAttributes(String schema) throws DKUsageError, DKDatastoreAccessError
    {
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listSchemaAttributes ", 341);
    }

	
    public dkCollection listEntities() throws DKException, Exception
    {
		if (_dsDef == null) {
			this.datastoreDef();
		}
	
		return _dsDef.listEntities(); 
    }
	
    public String[] listEntityNames() throws DKException, Exception
    {
		if (_dsDef == null) {
			this.datastoreDef();
		}
		
		return _dsDef.listEntityNames(); 
    }

    public dkCollection listEntityAttrs(String theEntityName) throws DKException, Exception
    {
		if (_dsDef == null) {
			this.datastoreDef();
		}
		
		return _dsDef.listEntityAttrs(theEntityName);
    }

	public String[] listEntityAttrNames(String theEntityName) throws DKException, Exception
	{
		if (_dsDef == null) {
			this.datastoreDef();
		}
		
		return _dsDef.listEntityAttrNames(theEntityName);
	}
	
	public dkDatastoreDef datastoreDef()
	{
		if (_dsDef == null) {
			_dsDef = new DKDatastoreDefDB2(this);
		}

		return _dsDef;
	}
	
	/**
	* Add datastore level schema mapping. If there's already a mapping with the same name, 
	* the old one will be replaced.
	*
	* @param    theMapping DKNVPair which contains:
					(String)name            - "SCHEMA"
					(dkSchemaMapping)value  - your implementation of 
											  "dkSchemaMapping" interface.
	* @return   The name of the mapping.
	*
	* @exception IllegalArgumentException if the pair name is not "SCHEMA"
	*/
	public String registerMapping(DKNVPair theMapping) throws DKException, Exception
	{
		String mappingName = theMapping.getName();

		if (mappingName.equalsIgnoreCase("SCHEMA")) {
			dkSchemaMapping schemaMapping = (dkSchemaMapping)theMapping.getValue();
			mappingName = schemaMapping.getName();
			_smap.put(mappingName, schemaMapping);
		}
		else {
			throw new IllegalArgumentException(mappingName + " != SCHEMA");
		}
	
		return mappingName;
	}
/**
	* Remove a schema mapping based on its name in the datastore.
	*
	* @param 	theMapName The name of the mapping to remove.
	* @return   none.
	*/
	public void unRegisterMapping(String theMapName) throws DKException, Exception
	{
		_smap.remove(theMapName) ;
	}
	
/** 	
	* List all mapping names.
	*
	* @return   A list of mapping names, or null if there are none.
	*/
	public String[] listMappingNames() throws DKException, Exception
	{
		int len = _smap.size();

		if (len == 0) {
			return null;
		}
	
		String[] mapName = new String[len];
	
		for (Enumeration e = _smap.keys() ; e.hasMoreElements() ;) {
            mapName[--len] = (String)e.nextElement();
        }

		return mapName;
	}
	
/** 
	* Gets the named schema mapping.
	*
	* @return       The schema mapping according to the specified name.
	*/
	public dkSchemaMapping getMapping(String theMapName) throws DKException, Exception
	{
		dkSchemaMapping theMapping = null;

        if (_smap.size() > 0) {
            theMapping = (dkSchemaMapping)_smap.get(theMapName);
		}

		return theMapping;
	}

	public synchronized dkExtension getExtension(String name) throws DKException, Exception
	{
		dkExtension theExt = null;
		
		int	index = 0;
	
		index = _extensionList.locateElementWithKey(name);
		
		if(index != 0) {
			theExt = (dkExtension)_extensionList.elementAt(index);
		}
		else if (name.equals("PDatastoreDefImpDB2")) {
			theExt = new PDatastoreDefImpDB2(this);
			this.addExtension("PDatastoreDefImpDB2", theExt);
		}
		else if (name.equals("DATASTORE_EXTENSION")) {
			theExt = new DKDatastoreExtDB2(this);
			this.addExtension("DATASTORE_EXTENSION", theExt);
		}
		else if (name.equals("PLobImpDB2")) {
			theExt = new PLobImpDB2(this);
			this.addExtension("PLobImpDB2", theExt);
		}

		return theExt;	
	}
	
	/** 
	 * Add a new extension class to this datastore.
	 * <UL>
	 * 	<LI>	If an extension is added with the same name, this method 
     *			will update the extension.
	 * </UL>
	 * @param	theName the name of the object to add.
	 * @param	theObject the object to add.
	 * @return	none
	 */
	public synchronized void addExtension(String theName, dkExtension theObject)
		throws DKException, Exception
	{
		int index = 0;

		index = _extensionList.locateElementWithKey(theName);
		
		if(index ==0)
		{
			_extensionList.add(theName, theObject);
		}
		else
		{
			_extensionList.updateAt(index, theObject);
		}
	}

	/**
	 * Removes the indicated extension class from the datastore.
	 *
      * <UL>
	 * 	<LI>	If the extension is not found, this method returns without
	 *             error.
     * </UL>
	 * @param	theName extension name
	 * @return	none
	 */
	public synchronized void removeExtension(String theName) throws DKException, Exception
	{
	    int index = 0;

	    index = _extensionList.locateElementWithKey(theName);  

	    if(index != 0) {
            _extensionList.remove(index);
		}
	}

	public synchronized String[] listExtensionNames() throws DKException, Exception
	{
	    String[] _extNames;

		int len = _extensionList.numberOfElements();
	
		_extNames = new String[len];
	
		for (int doLoop=0; doLoop<len; doLoop++)
		{
	    	_extNames[doLoop] = _extensionList.keyAt(doLoop + 1);	   
		}

	    return _extNames;
	}
	
	/**
	* Creates a DDO object for the given type and return the handle to the 
	* caller.<p>
	* <UL>
	* 	<LI>	An exception is thrown if an object type is not defined 
	*             in the datastore.
    * </UL>
	*
	* @param    objectType entity name, or mapping name containing ';'
	* @param    flags 0 or 4
	* @return   DKDDO 
	*/
	public DKDDO createDDO(String objectType, int flags) throws DKException, Exception
	{
		DKDDO theDDO = null;
		
		if (objectType.equals("")) {
			throw new DKUsageError( DKMessage.getMessage(389), 389 );
		}

		if (flags != 4 && flags != 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName() + ".createDDO(): Flags = " + String.valueOf(flags), 303);
		}

		if (_dsDef == null) {
			datastoreDef();
		}

		boolean mapping = (_smap.size() != 0);
		
		// only a name containing ';' refers to a mapping
		if (mapping && objectType.indexOf(";") < 0) {
			mapping = false;
		}

		if (mapping) {
			dkSchemaMapping sm = getMapping(objectType);
			
			if (sm == null) {
				throw new DKUsageError( DKMessage.getMessage(476) + objectType, 476 );
			}

			String mapEntName = sm.getEntityName();
			
			if (mapEntName.equals("")) 
			{
				throw new DKUsageError( DKMessage.getMessage(470), 470 );
			}

			dkCollection attrList = _dsDef.listEntityAttrs(mapEntName);

			long attrCnt = 0L;

			if (attrList != null) {
				attrCnt = attrList.cardinality();
			}

			if (attrCnt == 0L) {
				throw new DKUsageError( DKMessage.getMessage(490) + objectType, 490 );                
			}
			
			DKPid pid = new DKPid();

			pid.setDatastoreType(_datastore_type);
			pid.setDatastoreName(_datastore_name);
			pid.setObjectType(objectType);

			theDDO = new DKDDO(this, pid);

			// use a dkAttrMapping collection to get dataitem type
			dkCollection mappingList = sm.listAttrMappings();

			if (mappingList != null) {
				dkAttrMapping mapping_ele = null;

				for(dkIterator iter = mappingList.createIterator(); iter.more();) {
					mapping_ele = (dkAttrMapping)iter.next();

					if (mapping_ele.numberOfMappedAttr() == 1) {
						dkAttrDef attr = mapping_ele.getMappedAttr();
						String attrName = attr.getName();
						short attrType = attr.getType();
						boolean attrIsNullable = attr.isNullable();
						Boolean bNullable = new Boolean(attrIsNullable);

						short mapToAttrID = theDDO.addData(attrName);

						Short attrTempType;

						switch (attrType) {
							case 0:
								throw new DKUsageError( DKMessage.getMessage(396), 0 );
							case 1:
							case 2:
								attrTempType = new Short((short)1);
								break;
							case 3:
								attrTempType = new Short((short)3);
								break;
							case 4:
								attrTempType = new Short((short)4);
								break;
							case 5:
							case 6:
								attrTempType = new Short((short)1);
								break;
							case 7:
								attrTempType = new Short((short)7);
								break;
							case 8:
								attrTempType = new Short((short)8);
								break;
							case 9:
								attrTempType = new Short((short)9);
								break;
							case 10:
								attrTempType = new Short((short)10);
								break;
							case 18:
							case 19:
							case 25:
								attrTempType = new Short((short)49);
								break;
							default:
								throw new DKUsageError( DKMessage.getMessage(396), attrType );
						}

						theDDO.addDataProperty(mapToAttrID, 
							"type",
							attrTempType);

						theDDO.addDataProperty(mapToAttrID, 
							"nullable",
							bNullable);
					}
				}
			}					
		}
		else {
			if (objectType.indexOf(";") >= 0) {
				throw new DKUsageError( DKMessage.getMessage(400) + objectType, 400 );
			}

			dkCollection attrList = _dsDef.listEntityAttrs(objectType);

            long attrCnt = 0L;

			if (attrList != null) {
				attrCnt = attrList.cardinality();
			}

			if (attrCnt == 0L) {
	   			throw new DKUsageError( DKMessage.getMessage(490) + objectType, 490 );                
			}

			DKPid pid = new DKPid();

			pid.setDatastoreType(datastoreType());
			pid.setDatastoreName(datastoreName());
			pid.setObjectType(objectType);

			theDDO = new DKDDO(this, pid);

			Boolean bTrue = new Boolean(true);

			// with option 58 set to 0 every data item is typed as string
			boolean allStrings = ((Integer)getOption(DK_CM_OPT_TYPE_CONVERSION)).intValue() == 0;

			Short stringType = new Short((short)1);

			for(dkIterator iter = attrList.createIterator(); iter.more();) {
				DKColumnDefDB2 cdf = (DKColumnDefDB2)iter.next();

				if (cdf == null) { continue; }

				short mapToAttrID = theDDO.addData(cdf.getName());

				Short attrTempType;

				if (allStrings) 
				{
					attrTempType = stringType;
				}
				else {
					attrTempType = new Short(_convertDKTypeToDataItemType(cdf.getType()));
			    }

				theDDO.addDataProperty(mapToAttrID, 
					"type", 
					attrTempType);

				if (cdf.isNullable()) {
					theDDO.addDataProperty(
						mapToAttrID,
						"nullable",
						bTrue);
				}

				if (cdf.isPrimaryKey()) {
					theDDO.addDataProperty(
						mapToAttrID,
						"primary key",
						bTrue);
				}
			}
		}

		theDDO.addProperty("item-type", 
			new Short((short)4));
		
		return theDDO;
	}

	/**
	* Destroy this datastore object.
	*
	* @param    none.
	* @return   none.
	*/	
	public void destroy() throws DKException, Exception
	{
		if (_destroy)
		{
			return;
		}

		// call disconnect if object still connected.
		if (isConnected()) {
			this.disconnect();
		}

		_optionList = null;

		_cursorList = null;

		_extensionList = null;

		_callbackList = null;

		_dsDef = null;

		_destroy = true;

		_smap = null;
	}

	DKCQExpr translate(DKCQExpr theQuery)throws DKException, Exception
	{
		DKCQExpr retQuery = null;

		if (!theQuery.isTranslation()) 
		{
			retQuery = theQuery;
		}
		else 
		{
			DKQExpr tQExpr = theQuery.getQueryExpr();

			DKQExpr retQExpr = _translateQExpr(tQExpr);

			if (retQExpr != null) 
			{
				retQuery = new DKCQExpr(retQExpr);
				retQuery.setQLType(theQuery.getQLType());
			}
		}

		return retQuery;
	}

	private DKQExpr _translateQExpr(DKQExpr theQExpr) throws DKException, Exception
	{

		DKQExpr retQExpr = null;

		if (theQExpr == null) 
		{
			return null;
		}

		DKQExpr leftRetQExpr = null;

		DKQExpr leftQExpr = theQExpr.left();

		if ((leftQExpr != null) && (leftQExpr.isTranslation()))
		{
			leftRetQExpr = _translateQExpr(leftQExpr);
		}

 	    DKQExpr rightRetQExpr = null;

		DKQExpr rightQExpr = theQExpr.right();

		if ((rightQExpr != null) && (rightQExpr.isTranslation()))
		{
			rightRetQExpr = _translateQExpr(rightQExpr);
		}

		short operator = theQExpr.opCode();

		if ((leftQExpr == null) && (rightQExpr == null))
		{
			short qlType = theQExpr.getQLType();

			retQExpr  = new DKQExpr();

			retQExpr.setQLType(qlType);

			retQExpr.setOptionList(theQExpr.getOptionList());

			retQExpr.setParameterList(theQExpr.getParameterList());

			retQExpr.setDatastoreName(theQExpr.getDatastoreName());

			retQExpr.setDatastoreType (theQExpr.getDatastoreType());

            retQExpr.setAssociatedMapping(theQExpr.getAssociatedMapping());

			switch (qlType)
			{
				case 3:
					{
						DKQSubExpr aSubQ = null;

						int subSize = theQExpr.subQueryCount();

						String mapName = "";

						dkSchemaMapping sm = null;

						DKQSubExpr newSQ = null;

						String entName = "";

					   for (int i = 0; i < subSize; i++)
					   {
						   aSubQ = theQExpr.getSubQuery(i);

						   mapName = aSubQ.getMappingName();

						   sm =  getMapping(mapName);

						   if (sm == null) {

			                  throw new DKUsageError( DKMessage.getMessage(476) + mapName, 476 );
						   }

						   if (!aSubQ.getEntityName().equalsIgnoreCase(sm.getMappedEntityName()))
						   {
							   throw new DKUsageError( DKMessage.getMessage(477) + mapName, 477 );
						   }

						   newSQ = new DKQSubExpr();

						   entName = sm.getEntityName();

					        if (_dsDef == null) {
						        this.datastoreDef();
							}
						    
						   try {
							      // check the right entity name
							      _dsDef.getEntity(entName);
						   }
						   catch( DKException ex )
						   {
							      throw new DKUsageError( DKMessage.getMessage(478) + entName, 478 );
					       }
						
						   newSQ.setEntityName(entName);
						   
						   newSQ.setMappingName(aSubQ.getMappingName());


						   String[] sub_disp_info = aSubQ.getDisplayList();

					
						   if (sub_disp_info != null) {

							   Vector disp_vec = new Vector();
							
							   for (int j = 0; j < sub_disp_info.length; j++)
							   {

								   dkAttrMapping attrMapping =  
									   sm.getAttrMappingByMappedName(sub_disp_info[j]);

								   if (attrMapping != null)
								   {
									   String[] mappedStr=attrMapping.listMapToAttrNames();

									   for(int t1=0;t1<mappedStr.length;t1++){
				                           disp_vec.addElement(mappedStr[t1]);
									   }
								   }
							   }

						       String attStr[] = new String[disp_vec.size()];

                               disp_vec.copyInto(attStr);

						       newSQ.setDisplayList(attStr);
						   }

						   // change the query term to the corresponding query term
						   newSQ.setQueryTerm(_translateQTerm(aSubQ.getQueryTerm(), sm));

						   newSQ.setOptionList(aSubQ.getOptionList());

						   newSQ.setParameterList(aSubQ.getParameterList());

						   retQExpr.addSubQuery(newSQ);

					   }						   

				return retQExpr;
			}
				default:
				{
						   throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".translate(TEXT/IMAGE query) ", 341 );
				}
			}
		}
		else if (((leftQExpr != null) && (rightQExpr != null)))
		{
			if ((leftRetQExpr != null) && (rightRetQExpr  != null))
			{
				retQExpr = new DKQExpr(leftRetQExpr, operator, rightRetQExpr);

				retQExpr.setQLType(theQExpr.getQLType());
			} 
			else if ((leftRetQExpr == null) && (rightRetQExpr != null))
			{
				if (operator == 7)
				{
					retQExpr = rightRetQExpr;
				}
			}
			else if ((leftRetQExpr != null) && (rightRetQExpr == null))
			{
				if (operator == 7)
				{
					retQExpr = leftRetQExpr;
				}
			}
			else
			{
				throw new DKUsageError( DKMessage.getMessage(303), 303 );
			}
		}
		else 
		{
   	           throw new DKUsageError( DKMessage.getMessage(303), 303 );
		}
    
		return retQExpr;
		
	}

    private DKQTerm _translateQTerm(DKQTerm theQTerm, dkSchemaMapping smap) 
				throws DKException
	{
		if (theQTerm == null) 
		{
			return null;
		}

		DKQTerm leftRetQTerm = null;
		DKQTerm rightRetQTerm = null;

		DKQTerm leftQTerm = theQTerm.getLeft();

		if ((leftQTerm != null) )
		{
			leftRetQTerm = _translateQTerm(leftQTerm, smap);
		}

		DKQTerm rightQTerm = theQTerm.getRight();

		if (rightQTerm != null) 
		{
			rightRetQTerm = _translateQTerm(rightQTerm, smap);
		}

		short operator = theQTerm.getOpCode();
			
		if ((leftRetQTerm == null) && (rightRetQTerm == null))
		{
			// handle the mapping 
			String mapedName = theQTerm.getName();

  			String mapedValue = theQTerm.getValue();

			dkAttrMapping amap =  
					 smap.getAttrMappingByMappedName(mapedName);

			if (amap == null)
			{
				return null;    
			}

			short tmp = amap.checkConversion();

			switch(tmp) 
			{
				case 0:
				{
					DKQTerm retQTerm = (DKQTerm)theQTerm.clone();

					retQTerm.setName(amap.getMapToAttrName());

					// update the value string
					String strVal = PParseSQLString.unDoubleQuoteString(mapedValue);

					if (!strVal.equals(mapedValue))
					{
						retQTerm.setValue(DKQTerm.formatWithSingleQuotes(strVal));
					}
					return retQTerm;
				}
				default: 
				{
					throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".translate(with conversion = " + tmp + "), AttrName=" + mapedName, 341 );
				}
			}
		}
		else if ((leftRetQTerm == null) && (rightRetQTerm != null) &&
			(operator == 8))
		{
			return new DKQTerm(null, (short)8, rightRetQTerm);
		}
		else if ((leftRetQTerm != null) && (rightRetQTerm != null))
		{
			return new DKQTerm(leftRetQTerm, operator, rightRetQTerm);
			
		}
		else if ((leftRetQTerm == null) && (rightRetQTerm != null))
		{
			if (operator == 7)
			{
				return rightRetQTerm;
			}
		}
		else if ((leftRetQTerm != null) && (rightRetQTerm == null))
		{
			if (operator == 7)
			{		
				return leftRetQTerm;
			}
		}

		return null;
	}    

    // called when GC occurs
	protected void finalize() throws Throwable 
    {
        // call destroy if it has not yet
        destroy();

        super.finalize();
    }

	/*
	 * flag 0 adds the cursor under a new key, otherwise the cursor is removed.
	 */
	synchronized String addRemoveCursor(dkResultSetCursor theCursor, int flag) throws DKException, Exception
	{
	    String cursorKey= null ;

		int index =0; 

		if(flag == 0)
		{
			int cnt = getRSCCnt();

			cursorKey = new Integer(cnt).toString();
			
			_cursorList.add( cursorKey, theCursor);
	      
		}
		else
		{
			String tmpName = theCursor.objectType();

			if (tmpName.equals("DKResultSetCursorDB2"))
			{
				cursorKey = ((DKResultSetCursorDB2)theCursor).cursorName();
			}
			else if (tmpName.equals("DKResultSetCursorEmptyDB2"))
			{
				cursorKey = ((DKResultSetCursorEmptyDB2)theCursor).cursorName();
			}

			index = _cursorList.locateElementWithKey(cursorKey);
			_cursorList.remove(index);

		}

		return cursorKey ;
	}

	synchronized String addRemoveCallbackThread(PCallbackThreadDB2 theCallbkThread, int flag) throws DKException, Exception
	{
		String thdKey = null;

		int index =0; 

		if(flag == 0)
		{
			int cnt = getCallbkCnt();
			
			thdKey = new Integer(cnt).toString();

			_callbackList.add(thdKey, theCallbkThread);

		}
		else
		{
			thdKey = theCallbkThread.getCallbackName();

			index = _callbackList.locateElementWithKey(thdKey);
			_callbackList.remove(index);
		}

		return thdKey ;
	}

	public synchronized int getRSCCnt() 
	{
        _RSCCnt++;
        if (_RSCCnt > 90000000){
			_RSCCnt = 1;
        }
		return _RSCCnt;
	}

	public synchronized int getCallbkCnt()
	{
        _CallbkCnt++;
        if (_CallbkCnt > 90000000){
			_CallbkCnt = 1;
        }
		return _CallbkCnt;
	}


   /**
     * This is the generic getSet option method.
     * If flag == 0, then we are doing a get and return the value.
     * If flag == 1, then we are doing a set after validating the value.
     * <p>getOption or setOption method calls this.
	 *
     * @param    theOptionID the option id
     * @param    theOptionValue the option value
     * @param    flag 1:set    0:get
	 * @return   the option value if flag == 0,
				 null if flag == 1
     */

	synchronized Object getSetOption(int theOptionID, 
									 Object theOptionValue, 
									 int flag) 
		throws DKException, Exception
	{
		Object tmp_int = null;

		int	index = 0;
	
		if(flag == 0)
		{
			index = _optionList.locateElementWithKey(theOptionID);

			if(index == 0)
			{
				// Exception, option ID not found.
				throw new	DKUsageError( DKMessage.getMessage(311), 311 );
			}
			else
			{
				tmp_int = _optionList.elementAt(index);
			}
		}
		else
		{
			index = _optionList.locateElementWithKey(theOptionID);

			if (theOptionValue == null) {
				// Exception: the option value is null
		        throw new DKUsageError( DKMessage.getMessage(303), 303 );
	        }

			int intVal = 0;

		 	switch (theOptionID)
			{
				case DK_CM_OPT_TYPE_CONVERSION:
				case 59:
				case 69:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 1 && intVal != 0) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				case 60:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 61 && intVal != 62) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				case 65:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 66 && intVal != 67) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				case 68:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 1 && intVal != 2 && intVal != 512) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				// CC2MIME object, not validated
				case DK_CM_OPT_CC2MIME:
				break;

				case 1001:
				case 1004:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 1 && intVal != 2) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				case 1002:
					if (!(theOptionValue instanceof Integer)) {
						throw new	DKUsageError( DKMessage.getMessage(313), 313 );
					}

					intVal = ((Integer)theOptionValue).intValue();

					if (intVal != 1 && intVal != 2 && intVal != 3 && intVal != 4 && intVal != 5) {
						throw new	DKUsageError( DKMessage.getMessage(314), 314 );
					}
				break;

				default:
					// Exception, option ID not supported.
					throw new	DKUsageError( DKMessage.getMessage(312), 312 );
			}

			if(index != 0)
			{
			    _optionList.updateAt(index, theOptionValue);
			}
			else
			{
	    		_optionList.add(theOptionID, theOptionValue);
			}
		}
	
      return tmp_int;
	}

	/**
	* returns the connect record.
	* 
	* @return  the connect record
	*/
	Object getConnRec()
	{
		return _conStruct;
	}

    /**
     * Verify that the pid ObjectType, DatastoreType
     * and DatastoreName match this datastore.  The object must be a
	 * protocol 1 or 5 object.
     * 
	 * @param  theObject 
     * @return none
     */
	
	private void _verifyObject(dkDataObject theObject) throws DKException, Exception
	{
		if (!_connected) {
			throw new DKUsageError( DKMessage.getMessage(391), 391 );
		}

		if (theObject != null && theObject instanceof DKDDOBase) 
		{
			
			short objProt = theObject.protocol();

			if (objProt != 5 &&
				objProt != 1)
			{
				throw new DKUsageError( DKMessage.getMessage(386), 386 );				
			}

			boolean sync_pid = false;

			DKPid pid = ((DKDDOBase)theObject).getPid();

			String ds_type = pid.getDatastoreType();
			
			if (ds_type.equals("")) {
				pid.setDatastoreType(this.datastoreType());
				sync_pid = true;
			}
			else if (!ds_type.equals(this.datastoreType())) {
				throw new DKUsageError( DKMessage.getMessage(387), 387 );				
			}

			String ds_name = pid.getDatastoreName();
			
			if (ds_name.equals("")) {
				pid.setDatastoreName(this.datastoreName());
				sync_pid = true;
			}
			else if (!ds_name.equals(this.datastoreName())) {
				throw new DKUsageError( DKMessage.getMessage(388), 388);				
			}

			if (pid.getObjectType().equals("")) {
				throw new DKUsageError( DKMessage.getMessage(389), 389);				
			}

			if (sync_pid) {
				theObject.setPid(pid);
			}
		}
		else {
			throw new DKUsageError( DKMessage.getMessage(385), 385 );				
		}
	}

	// numeric key values must be numbers, date and time key values contain no quote
	private static void _checkKeyValue(short theType, Object theValue) throws DKUsageError
	{
		if (theValue == null) {
			return;
		}

		String text = theValue.toString();

		switch (theType) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 10:
				try {
					new BigDecimal(text.trim());
				}
				catch (NumberFormatException ex) {
					throw new DKUsageError(DKMessage.getMessage(303) + " [" + text + "]", 303);
				}
				break;

			case 7:
			case 8:
			case 9:
				if (text.indexOf('\'') >= 0) {
					throw new DKUsageError(DKMessage.getMessage(303) + " [" + text + "]", 303);
				}
				break;

			default:
				break;
		}
	}

	// maps a DK attribute type to the DB2 CLI SQL type code
	short _convertDKTypeToSQLType(short theType) throws DKUsageError	{

			switch (theType) 
			{
				case 1:
					return 12;
				case 2:
					return 1;
				case 3:
					return 5;
				case 4:
					return 4;
				case 5:
					return 6;
				case 6:
					return 3;
				case 7:
					return 91;
				case 8:
					return 92;
				case 9:
					return 93;
				case 10:
					return 8;
				case 12:
					return 2;
				case 15:
					return 7;
				case 16:
					return -2;
				case 17:
					return -3;
				case 18:
					return -98;
				case 19:
					return -99;
				case 23:
					return -95;
				case 24:
					return -96;
				case 25:
					return -350;
				case 118:
					return -4;
				case 119:
					return -1;
				case 125:
					return -97;

				default:
					{
						throw new DKUsageError( DKMessage.getMessage(396) + "DK_CM_TYPE : " + String.valueOf(theType), 396 );

			  		}
		}
	}

	// maps a DK attribute type to the DDO data item type
	short _convertDKTypeToDataItemType(short theType) throws DKUsageError {
		switch (theType) 
		{
			case 1:
				return 1;
			case 2:
				return 1;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 1;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return 1;
			case 18:
			case 19:
				return 49;
			case 23:
			case 24:
				return 1;
			case 25:
				return 49;
			case 118:
			case 119:
			case 125:
				return 49;
			default:
			{
				throw new DKUsageError( DKMessage.getMessage(396) + "DK_CM_TYPE : " + String.valueOf(theType), 396 );
			}
		}

	}

//  native part 

	/**
	* Connects to the datastore; the result is stored in the connect record.
	*
	* @param theServerName  the datastore name
	* @param theUserID the user ID
	* @param theAuthToken the authentication token
	* @param theDC2OptionList the native connect string.
	* @param connectStruct the connect record
	*
	* @return none
	*/

   private native void connectNativeDB2(String theServerName, 
										String theUserID,
						                String theAuthToken,
										String theDC2OptionList,
										PConnectRecordDB2 connectStruct);

	/**
	* Disconnects from the datastore.
	* 
	* @param  connectStruct the connect record
	*
	* @return none
	*/	

	 private native void disconnectNativeDB2(PConnectRecordDB2 connectStruct);

	/**
	* Ends the current transaction.
	* 
	* @param  connectStruct the connect record
	* @param  theOp the operation, 1 is rollback, 0 is commit
	*
	* @return none
	*/

	private native void transactNativeDB2(PConnectRecordDB2 connectStruct,
	                                      int theOp);

	/**
	* Fills the server list with the available data sources.
	* 
	* @param  theList the server list holder
	*
	* @return none
	*/

	private native void listServersNativeDB2(PServerListDB2 theList);
			
			  
	/**
	* Prepares an SQL statement to be later executed.
	*
	* @param thePStmt the statement holder.
	* 
	* @return none
	*/
			  
	private native void prepareNativeDB2(PStatementDB2 thePStmt);
				  

	/**
	* Executes a prepared SQL statement.
	*
	* @param thePStmt the statement holder.
	* 
	* @return none
	*/
			  
	private native void executeNativeDB2(PStatementDB2 thePStmt);
				  

    /**
	* Frees the statement.
	* 
	* @param thePStmt the statement holder
	*
	* @return none
	*/

	private native void dropStmtNativeDB2(PStatementDB2 thePStmt);



	/**
	* Runs the INSERT statement built by addObject.
	* 
    * @return            0 on success; otherwise the error is in exceptionWrapper.
	*/
	private native int cNativeAddObject (int envHandle , int connectHandle,
                    						String sqlStr,int itemtypeCnt,
                                            short[] itemTypeArray, short[] sqlItemTypeID_array ,
                                            Object[] itemValue_array, int[] itemLength_array,
                                            short[] itemScale_array, String thePid_string,
                                            PObjectFactoryDB2 objFactory, PAny exceptionWrapper);


	/**
	* Runs the SELECT statement built by retrieveObject and fills the DDO.
	* 
    * @return            0 on success; otherwise the error is in exceptionWrapper.
	*/
	
	private native int cNativeRetrieveObject (int envHandle, int connectHandle,
									 DKDDOBase 	theDDO , 
									 String  	sqlStr,
									 String		objectType,	
									 String		primaryId,
									 String 	entityName,
				                     int		attrNameCounter,
			                         String[]	attrName, 
									 short[]	attrType,
								     short[]	keyFlag,
								     int		currentTxFlag,
									 int		autoCommitValue,
				                     String		pid_string,
									 String		theDSType,  
									 String		theDSName,
									 PObjectFactoryDB2 objFactory,
									 PAny exceptionWrapper);

	/**
	* Runs the UPDATE statement built by updateObject.
	* 
    * @return            0 on success; otherwise the error is in exceptionWrapper.
	*/

	private native int cNativeUpdateObject (int envHandle, int connectHandle,
                        String sqlStr,int itemtypeCnt,
                        short[] itemTypeArray, short[] sqlItemTypeID_array ,
                        Object[] itemValue_array, int[] itemLength_array,
                        short[] itemScale_array, String thePid_string,PObjectFactoryDB2 objFactory,PAny exceptionWrapper);


	/**
	* Runs the DELETE statement built by deleteObject.
	* 
    * @return            0 on success; otherwise the error is in exceptionWrapper.
	*/
	private native int cNativeDeleteObject (int envHandle, int connectHandle, String sqlStr,
                                            String thePid_string,PObjectFactoryDB2 objFactory,PAny exceptionWrapper);


	private boolean _destroy = false;

	/**
	 * registered schema mappings by name
	 */
	private Hashtable			 _smap = new Hashtable();

	/**
	 * object factory passed to the native calls
	 */
	private PObjectFactoryDB2 _objectFactory = new PObjectFactoryDB2();
	
	/**
	 *  Result Set Cursor Counter 
	 */
	private int _RSCCnt = 0;

	/**
	 *  Callback Thread Counter 
	 */
	private int _CallbkCnt = 0;

	/**
	 * loads the native library of this class
	 *
	 */
	static 
	{
		System.loadLibrary("cmbdsdb281");
	}
}
