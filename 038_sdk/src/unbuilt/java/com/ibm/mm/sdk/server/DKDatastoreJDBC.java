/*
 * Implements a datastore over one JDBC connection. The constructors set three default options and
 * can load a driver class named in a ';'-separated string. connect opens the connection with
 * auto-commit chosen by option 73, and disconnect commits, closes and destroys every tracked
 * cursor. Queries run as prepared statements wrapped in DKResultSetCursorJDBC cursors, which are
 * kept in _cursorList through addRemoveCursor. createDDO reads column and primary-key metadata
 * into a cached template DDO. resetPid uses that template to build a "col=value AND ..." pid
 * string, which delete, retrieve and update append as their WHERE clause, and parsePidIdString
 * turns it back into typed name/value pairs.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKMessageJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkQueryBase;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * <code>DKDatastoreJDBC</code> is the implementation of <code>dkDatastore</code>
 * using Java DataBase Connectivity (<code>JDBC</code>) APIs 
 * to connect to the database system.<br>
 *
 * <P>It supports SQL queries, specified as <code>DKSQLQuery</code>
 * or as a String/short/NVPair array.
 *
 * <p>Option values are set and read by calling the
 * <code>setOption()/getOption()</code> methods.
 * Trying to set unknown options throws a <code>DKUsageError</code>.
 */
public class DKDatastoreJDBC extends dkAbstractDatastore implements DKConstantJDBC, DKMessageIdJDBC {
	private static final String ibmid = ("5648-D03 and 5648-D04 (C) Copyright Example Vendor 1994,1999.");

	/**
	 * Schema and table of the cached template _newDDO; createDDO compares each request against
	 * them to decide whether metadata must be read again. _tableSchema stays null when the
	 * requested name had no schema part.
	 */
	private String _tableSchema, _tableName;
	/**
	 * Fetched from the connection on the first createDDO that needs it, then reused; disconnect
	 * does not clear it, only destroy does.
	 */
	private java.sql.DatabaseMetaData _dbMetaData;
	/**
	 * Template DDO for the table last loaded by createDDO; callers get copies of it.
	 * parsePidIdString reads its DATA_TYPE properties to type unquoted key values.
	 */
	private DKDDO _newDDO;
	/**
	 * Primary key column names in the order getPrimaryKeys returned them; null until createDDO
	 * loads a table. resetPid uses them to build a pid for a DDO that has none.
	 */
	private java.util.Vector _primKey;
	/**
	 * Cached INSERT statement and the "schema.table" key it was prepared for; addObject reuses it
	 * while the key matches, and it is closed when the key changes or createDDO switches tables.
	 */
	private java.sql.PreparedStatement _pAddStmt;
	private String _pAddKey;
	/**
	 * Option values keyed by option number, read and written only through getSetOption.
	 */
	private PKeyIntCollection _optionList;
/**
 * DKDatastoreJDBC default constructor.
 *
 * @exception DKException
 *            if setting the default options fails.
 */
public DKDatastoreJDBC() throws DKException, Exception
{
	// Makes the JVM run pending finalizers at exit, so finalize calls destroy and an open
	// connection is committed and closed.
	System.runFinalizersOnExit(true);

	_dbMetaData = null;
	_pAddStmt = null;
	_tableSchema = null;
	_tableName = null;
	_newDDO = null;
    // The type string is also passed to DKHandle when connect wraps the connection.
    _datastore_type = "JDBC";

    _dbDriver = "";
	_handle = null;
	_datastore_name = "";
	_user_name = "";
    // Both collections must exist before setOption, because getSetOption looks options up in
    // _optionList.
    _optionList = new PKeyIntCollection();
    _cursorList = new PKeyStringCollection();
    // Default option values. No option is stored yet, so option 73 does not touch a connection
    // here; its value 75 makes connect turn auto-commit off.
    setOption(60, new Integer(61));
    setOption(58, new Integer(1));
    setOption(73, new Integer(75));
}
/**
 * DKDatastoreJDBC constructor.
 *
 * @param      datastoreName
 *              String of ';'-separated settings; JDBCDRIVER=(driver class)
 *              names the JDBC driver to load, DSNAME gives the datastore name.
 * @exception DKException
 *            if the driver setting is not enclosed in parentheses.
 */

public DKDatastoreJDBC(String datastoreName) throws DKException,Exception
{	  
	 // Same setup as the default constructor, followed by parsing of the settings string.
	 System.runFinalizersOnExit(true);
	
	_dbMetaData = null;
	_pAddStmt = null;
	_tableSchema = null;
	_tableName = null;
	_newDDO = null;
	_datastore_type = "JDBC";

    _handle = null;
	_datastore_name = "";
	_user_name = "";
    _optionList = new PKeyIntCollection();
    _cursorList = new PKeyStringCollection();
    setOption(60, new Integer(61));
    setOption(58, new Integer(1));
    setOption(73, new Integer(75));

	PParseSeparatedString parser = null;

    String driver = "";
	int nn = 0;

	int pos=0;

	// An empty settings string skips parsing, leaving driver empty so no class is loaded and
	// _datastore_name stays "".
	if (!datastoreName.equals("")) 
	{
		parser = new PParseSeparatedString(datastoreName,';');
		// A token position of 0 is treated as "setting not present".
		pos = parser.tokenStringNumber("JDBCDRIVER");
		if (pos != 0)
		{
			driver = parser.tokenString(pos).value();
            nn = driver.length();
			if (nn > 0 )
			{
				// The driver value must be wrapped in parentheses. For "(p.D)", nn is 5 and
				// substring(1,4) gives p.D. A lone "(" fails the closing check and throws 303.
				if ( driver.charAt(0) != '(')			
				{
					throw new DKUsageError(DKMessage.getMessage(303),303);
				}
				if (driver.charAt(nn-1) != ')')			
				{
					throw new DKUsageError(DKMessage.getMessage(303),303);
				}				
				driver = driver.substring(1,(nn-1));
				
			}
		}

		// DSNAME only sets the initial name; connect later replaces _datastore_name with the
		// server URL.
		pos = parser.tokenStringNumber("DSNAME");
		if (pos != 0)
		{
			_datastore_name = parser.tokenString(pos).value();
		}
	}

	_dbDriver = driver;
	// Loading the class lets a JDBC driver register itself so DriverManager.getConnection in
	// connect can find it. Class loading and instantiation errors propagate, since the constructor
	// declares Exception.
	if (!_dbDriver.equals(""))
		_jdbcDriver = Class.forName(_dbDriver).newInstance();
}
/**
 * Connects to the datastore server.
 *
 * @param   serverName
 *          A String, specifies the JDBC URL of the database.
 * @param   userID
 *          A String, specifies the user id for the connection.
 * @param   userPW
 *          A String, specifies the user password.
 * @param   mappingName
 *          A String, not used currently.
 *
 * @exception DKException
 *            if an argument is missing, the datastore is already
 *            connected or the connection fails.
 */
public void connect(String serverName, String userID, String userPW, String mappingName) throws DKException, Exception
{
	java.sql.Connection connection = null;

	// mappingName is not checked or used.
	if (serverName == null
		|| userID == null
		|| userPW == null)

		throw new DKUsageError(DKMessage.getMessage(303),303);

	// A second connect without disconnect is rejected with 309; the open connection is kept.
	if (_connected)
		throw new DKDatastoreError(DKMessage.getMessage(309), 309);

	try
	{
	  // Any exception from getConnection, including a missing driver, is rethrown as 394 with the
	  // driver's message appended.
	  connection = java.sql.DriverManager.getConnection(serverName, userID, userPW);
	}
	catch (Exception e)
	{
	   String msg = DKMessage.getMessage(394);
	   msg += ":DriverManager.getConnection " + e.getMessage();
	   throw new DKDatastoreAccessError(msg, 394);
	}

	// Option 73 decides the transaction mode: value 75 turns auto-commit off, and any other stored
	// value (only 74 passes validation) turns it on.
	int opt = ((Integer)getOption(73)).intValue();
	try
	{
		if (opt == 75)
			connection.setAutoCommit(false);
		else
	        	connection.setAutoCommit(true);
	}
	catch (java.sql.SQLException e)
	{
	    String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
		msg +=  " " + e.getMessage();
		// The connection is closed on failure because it has not yet been stored in _handle and
		// would otherwise be lost.
		try
		{
			connection.close();
		}
		catch (java.sql.SQLException e2)
		{
		}
		throw new DKDatastoreAccessError(msg, 2202);
	}

	// State changes only after every step succeeded, so a failed connect leaves the datastore
	// disconnected.
	_connected = true;
	_handle = new DKHandle(connection,_datastore_type);
	_datastore_name = serverName;
	_user_name = userID;
}
/**
 * Disconnects from server.
 * Commits and closes the connection and destroys the open cursors.
 *
 * @exception  DKException
 *             if the datastore is not connected or the JDBC call fails.
 */
public void disconnect() throws DKException, Exception
{
	java.sql.Connection connection = null;

	if (_connected == true)
    {
	     // commit comes before close so uncommitted work is persisted when auto-commit is off. If
	     // either call fails, 2202 is thrown and _connected stays true.
	     connection = (java.sql.Connection) _handle.handle();
		try
		{
			connection.commit();
			connection.close();
		}
		catch (java.sql.SQLException e)
		{
		    String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
			msg +=  " " + e.getMessage();
			throw new DKDatastoreAccessError(msg, 2202);
		}

		_connected = false;
		_handle = null;
		_datastore_name = "";
		_user_name = "";
        // _cursorList is indexed from 1. Each cursor is told through destroyByDS that the
        // datastore is ending it, after the connection is already closed, and the list is then
        // emptied.
        for( int ii=1; ii <= _cursorList.numberOfElements(); ii++ )
        {
           DKResultSetCursorJDBC cursor = (DKResultSetCursorJDBC)_cursorList.elementAt(ii);
           cursor.destroyByDS();
        }
        _cursorList.removeAll();
	}
	else
    {
		// Disconnecting when not connected raises 310.
		throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
}
/**
 * Retrieves a specified datastore option and
 * returns the option value.
 *
 * @param   option
 *          A integer representing the datastore option.
 *
 * @exception  DKException
 *             if the option has not been set.
 */
public Object getOption(int option) throws DKException, Exception
{
	// changeFlag 0 selects the read path of getSetOption, which throws 311 for an option never
	// stored.
	int changeFlag = 0;
	Object data = null;

	return (getSetOption(option,data,changeFlag));
}
/**
 * Sets the datastore option to the specified value.  
 *
 * @param   option
 *          A integer representing the datastore options.
 * @param   data 
 *          An Object corresponding to the datastore option.
 *
 * @exception  DKException
 *             if the value is missing or not allowed, or the option is unknown.
 */
public void setOption(int option, Object data) throws DKException, Exception
{
	// changeFlag 1 validates and stores the value; the null result of getSetOption is ignored.
	int changeFlag = 1;

	getSetOption(option,data,changeFlag);
}
/**
 * Evaluates the input query string and collects all the
 * DKDDOs of the result.
 *
 * @param   queryString
 *          A String, contains the SQL query string.
 * @param   queryLanguageType
 *          A short integer, representing the query language type.
 * @param   options
 *          An <code>DKNVPair</code> array of query-specific options.
 *
 * @return  A DKResults collection with the fetched DKDDOs, or null when
 *          the statement produced no result set.
 *
 * @exception  DKException 
 *             if the datastore is not connected, an argument is invalid
 *             or the JDBC call fails.
 */
public Object evaluate(
	String queryString,
	short queryLanguageType,
	DKNVPair[] options)
	throws DKException, Exception
{
	dkResultSetCursor cursor = null;
        DKSequentialCollection _rc = null;
        // The result collection is created before execute validates anything, but it is returned
        // only when a cursor comes back.
        _rc = new DKResults(this);
        cursor = execute(queryString,queryLanguageType,options);
	if (cursor != null)
	{
		// Drains the cursor until it reports invalid; null fetches are skipped rather than added.
		while (cursor.isValid())
		{
			DKDDO ddo = (DKDDO) cursor.fetchNext();
			if (ddo != null )
                        {
                            _rc.addElement(ddo);
                        }
                }
		// Destroying the cursor releases the prepared statement it took over from execute.
		cursor.destroy();
		return _rc;
	}
	// Null means the statement produced no result set, such as an UPDATE. A query matching no rows
	// instead returns an empty DKResults.
	return null;
}
/**
 * Executes the input query and returns its result.
 *
 * @param   query
 *          A dkQuery, contains the references to the dkQuery object.
 *
 * @return  The result of the query.
 *
 * @exception  DKException 
 *             if the query is null or not an SQL query.
 */
public Object evaluate(dkQuery query) throws DKException, Exception
{
	DKNVPair[] dkEvaluateOptions = null;
        // Only query language type 4 is accepted. The query object runs itself with null options
        // and its own stored result is returned.
        if(query == null || query.qlType() != 4)
  	    throw new DKUsageError(DKMessage.getMessage(303),303);
        ((dkQueryBase)query).execute(dkEvaluateOptions);
	return ((dkQueryBase)query).result();
}
/**
 * Not supported; returns null.
 */
public Object evaluate(DKCQExpr query) throws DKException, Exception
{
	// The compound expression is ignored and nothing is executed.
	return null;
}
/**
 * Executes the input query string.
 *
 * @param   query
 *          A String, contains the SQL query string.
 * @param   queryLanguageType
 *          A short integer, representing the query language type.
 * @param   options
 *          An <code>DKNVPair</code> array of query-specific options.
 *
 * @return  A dkResultSetCursor over the result, or null when the
 *          statement produced no result set.
 *
 * @exception  DKException 
 *             if the datastore is not connected, an argument is invalid
 *             or the JDBC call fails.
 */
public dkResultSetCursor execute(String query, short queryLanguageType, DKNVPair[] options) throws DKException, Exception 
{
    DKResultSetCursorJDBC results = null;
    boolean execResults = false;
    // The null check comes before the connection check, so a null query reports 303 even when
    // disconnected.
    if(query == null)
  	    throw new DKUsageError(DKMessage.getMessage(303),303);
    if (_connected == true)
    {
        // Any language type other than 4 is rejected with 303.
        if(queryLanguageType != 4)
        {
                throw new DKUsageError(DKMessage.getMessage(303),303);
        }
        else
        {
		java.sql.Connection connection = (java.sql.Connection) _handle.handle();
		PreparedStatement queryStatement = null;
        	try
	        {
            	// The statement has no bound parameters, so the query text runs exactly as given.
            	queryStatement = connection.prepareStatement(query);
	            // execute returns true when the first result is a result set and false for an
	            // update count or no result.
	            execResults = queryStatement.execute();
        	}
	        catch (java.sql.SQLException e)
        	{
	            String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        	    msg +=  " " + e.getMessage();
	            // On failure the statement is closed before 2202 is thrown, if it was prepared.
	            if (queryStatement != null)
	            {
	                try
	                {
	                    queryStatement.close();
	                }
	                catch (java.sql.SQLException e2)
	                {
	                }
	            }
	            throw new DKDatastoreAccessError(msg, 2202);
        	}
        	if (execResults)
            {
                // The cursor takes over the open statement, which stays open until the cursor is
                // destroyed.
                results = new DKResultSetCursorJDBC(this, options,query, queryStatement);
	        }
        	else
            {
                // A statement without a result set is closed at once and null is returned; the
                // update count is not reported.
                try
                {
                    queryStatement.close();
                }
                catch (java.sql.SQLException e)
                {
                    String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
                    msg +=  " " + e.getMessage();
                    throw new DKDatastoreAccessError(msg, 2202);
                }
	        }
    	}
    }
    else
    {
 	   throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    return (dkResultSetCursor) results;
}
/**
 * Executes the input dkQuery and returns its result set cursor.
 *
 * @param   query
 *          A dkQuery, contains the references to the dkQuery object.
 *
 * @return  A dkResultSetCursor which is contained in the dkQuery object.
 *
 * @exception  DKException 
 *             if the query is null or not an SQL query.
 */
public dkResultSetCursor execute(dkQuery query) throws DKException, Exception
{
	DKNVPair[]	dkExecuteOpt = null;
        // Same rule as evaluate(dkQuery): type 4 only. The cursor returned is the one held by the
        // query object after it runs.
        if(query == null || query.qlType() != 4)
  	   throw new DKUsageError(DKMessage.getMessage(303),303);
		((dkQueryBase)query).execute(dkExecuteOpt);
		return ((dkQueryBase)query).resultSetCursor();
}
/**
 * Not supported; returns null.
 */
public dkResultSetCursor execute(DKCQExpr aCQExpr)
	throws DKException, Exception
{
	// The compound expression is ignored and no cursor is created.
	return null;
}
/**
 * Not supported; does nothing.
 */
public void executeWithCallback(
	String query,
	short queryLanguageType,
	DKNVPair[] options,
	final dkCallback callBackHandler)
	throws DKException, Exception
{
}
/**
 * Not supported; does nothing.
 */
public void executeWithCallback(
	dkQuery query,
	  final dkCallback callBackHandler)
	throws DKException, Exception
{
}
/**
 * Not supported; does nothing.
 */
public void executeWithCallback(DKCQExpr query, final dkCallback callBackHandler)	throws DKException, Exception
{
}
/**
 *  Returns a new <code>dkQuery</code> object.
 *
 * @param   query
 *          A String, contains the SQL query string.
 * @param   queryLanguageType
 *          A short integer, representing the query language type.
 * @param   options
 *          An <code>DKNVPair</code> array of query-specific options.
 *
 * @return  A <code>dkQuery</code> object.
 *
 * @exception  DKException 
 *             if the query string is null.
 */
public dkQuery createQuery(String query, short queryLanguageType, DKNVPair[] options) throws DKException, Exception
{
	// The DKSQLQuery is bound to this datastore. queryLanguageType and options are not used, and a
	// null query string is still rejected with 303.
	DKSQLQuery queryobj = new DKSQLQuery(this,query); 

    if(query == null)
  	    throw new DKUsageError(DKMessage.getMessage(303),303);

    return (dkQuery) queryobj;
}
/**
 *  Returns a new <code>dkQuery</code> object.
 *
 * @param aCQExpr
 *         A DKCQExpr object describing the query.
 *
 * @return  A <code>dkQuery</code> object.
 *
 * @exception  DKException 
 *             if the expression is null.
 */
public dkQuery createQuery(DKCQExpr aCQExpr) throws DKException, Exception
{
	DKSQLQuery query = null;
	// A null expression is rejected before any query object is built.
	if (aCQExpr == null)
	  throw new DKUsageError(DKMessage.getMessage(303),303);
	 query = new DKSQLQuery(this, aCQExpr);

	return (dkQuery) query;
   
}
/**
 * Adds a new DKDDO to the database.<br>
 * An add to a datastore will not be affected until a commit is
 * completed if the autocommit option is turned off on the connect.
 * The prepared INSERT statement is kept and reused for further adds.
 */
public void addObject(dkDataObject ddo) throws DKException, Exception
{	
    // Connection state is checked before the DDO is read.
    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    java.sql.Connection connection = (java.sql.Connection) _handle.handle();

    int numAffected = 0;
    String sql = null;
    String tableName = new String();
    String schemaName = new String();
    // Every data item of the DDO becomes a column of the INSERT, whether or not it is set.
    short count = ((DKDDO)ddo).dataCount();
    // Key naming the target table. Schema "S" and table "T" give "S.T"; a missing schema property
    // gives "null.T" through string concatenation.
    String addKey = (String)((DKDDO)ddo).getPropertyByName("table-schema") + "." + (String)((DKDDO)ddo).getPropertyByName("table-name");

    // A cached statement for another table is closed first, so at most one INSERT is held at a
    // time.
    if ((_pAddStmt != null) && !addKey.equals(_pAddKey))
    {
        _pAddStmt.close();
        _pAddStmt = null;
    }
    if (_pAddStmt == null)
    {
        // For items A, B, C and schema S this builds INSERT INTO "S"."T" (A, B, C) VALUES (?, ?,
        // ?). Schema and table are quoted; column names are written as the DDO stores them.
        sql = new String("INSERT INTO ");

        schemaName = (String)((DKDDO)ddo).getPropertyByName("table-schema");
        // The schema qualifier is left out when the property is null.
        if ((schemaName != null) && schemaName != "")
        {
            sql += "\"" + schemaName + "\".";
        }
        tableName = (String)((DKDDO)ddo).getPropertyByName("table-name");
        sql += "\"" + tableName + "\"";
        sql += " (";
        sql += ((DKDDO)ddo).getDataName( (short)1);
        for (short ii=2; ii <= count; ii++)
            sql += ", " + ((DKDDO)ddo).getDataName( ii);
        sql += ") VALUES (";
        sql += "?";
        for (short ii=2; ii <= count; ii++)
            sql += ", ?";
        sql += ")";

        try
        {   
            // The SQL text with placeholders is printed to standard output on every new prepare.
            System.out.println("SQL for addObject before substitution: " + sql);
	    _pAddStmt = connection.prepareStatement(sql);
	    // The key is recorded only after the prepare succeeds, so a failed prepare leaves no
	    // cached statement.
	    _pAddKey = addKey;
        }
        catch (java.sql.SQLException e)
        {
            String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
            msg +=  " " + e.getMessage();
            throw new DKDatastoreAccessError(msg, 2202);
        } 
    }
    else
    System.out.println("Reusing prepared INSERT statement.");


     if (_pAddStmt != null)
     {
         try
         {
	     // addFlag true binds every item in order, so unset or null items become SQL NULL of their
	     // column type.
	     fillInParams((DKDDO) ddo,count,_pAddStmt,true);
             numAffected =_pAddStmt.executeUpdate();
	     // After a successful insert the pid is rebuilt from the row's key values, so later
	     // retrieve, update and delete can find the row.
	     if (numAffected > 0 )
	     {
		  resetPid( (DKDDO) ddo);
	     }
	     else
	     {
		   // Zero affected rows raises 2203. The statement stays cached in either case.
		   throw new DKDatastoreError(com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2203),2203);
	     }
          }
        catch (java.sql.SQLException e)
        {
           String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
           msg +=  " " + e.getMessage();
           throw new DKDatastoreAccessError(msg, 2202);
        }
    }     
   

}

/**
 * Deletes a specific DDO.<br>
 * A delete from a datastore will not be effected until a commit is
 * completed if the autocommit option is turned off on the connect.
 */
public void deleteObject(dkDataObject ddo) throws DKException, Exception
{
    // The pid id is used verbatim as the WHERE condition. An empty pid is rebuilt from primary-key
    // values through resetPid, which needs createDDO to have loaded _primKey; if it is still
    // empty, 303 is thrown. This check runs before the connection check.
    String pidIdStr = ddo.getPid().getId();  
    if ((pidIdStr == null) || pidIdStr.equals(""))
    {
       resetPid((DKDDO)ddo);
       pidIdStr = ddo.getPid().getId();
       if ((pidIdStr == null) || pidIdStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(303),303);
    }
    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }    
    java.sql.Connection connection = (java.sql.Connection) _handle.handle();
    java.sql.PreparedStatement deleteStatement = null;
    int numAffected = 0;
    String sql = null;
    String tableName;
    String schemaName;


    // With schema S, table T and pid ID=5 this gives DELETE FROM "S"."T" WHERE ID=5.
    sql = new String("DELETE FROM ");

    schemaName = (String)((DKDDO)ddo).getPropertyByName("table-schema");
    if ((schemaName != null) && schemaName != "")
    {
        sql += "\"" + schemaName + "\".";
    }
    tableName = (String)((DKDDO)ddo).getPropertyByName("table-name");
    sql += "\"" + tableName + "\"";
    sql += " WHERE " + pidIdStr;

    try
    {
        System.out.println("SQL for deleteObject: "+sql);
        deleteStatement = connection.prepareStatement(sql);
    }
    catch (java.sql.SQLException e)
    {
        String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        msg +=  " " + e.getMessage();
        throw new DKDatastoreAccessError(msg, 2202);
    }
    if (deleteStatement != null)
    {
        try
        {
           // The statement is closed before the row count is checked; zero deleted rows raises
           // 2204.
           numAffected = deleteStatement.executeUpdate();
           deleteStatement.close();
           if (numAffected <= 0)
	   {
	       throw new DKDatastoreError(com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2204),2204);
	   }
   	}
   	catch (java.sql.SQLException e)
   	{
            String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
            msg +=  " " + e.getMessage();
            try
            {
                // A statement that failed in executeUpdate is closed here, and close errors are
                // ignored so 2202 carries the original message.
                deleteStatement.close();
            }
            catch (java.sql.SQLException e2)
            {
            }
            throw new DKDatastoreAccessError(msg, 2202);
       }
   }
}
/**
 * Retrieves a specific DDO.
 * Any data items currently in the object will be replaced with
 * data from the database.
 */
public void retrieveObject(dkDataObject ddo) throws DKException, Exception
{
    // Same pid handling as deleteObject: an empty pid is rebuilt from primary-key values,
    // otherwise 303 is thrown.
    String pidIdStr = ddo.getPid().getId();    
    if ((pidIdStr == null) || pidIdStr.equals(""))
    {
       resetPid((DKDDO)ddo);
       pidIdStr = ddo.getPid().getId();
       if ((pidIdStr == null) || pidIdStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(303),303);
    }

    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    java.sql.Connection connection = (java.sql.Connection) _handle.handle();
    java.sql.PreparedStatement selectStatement = null;
    String sql = null;
    String tableName = new String();
    String schemaName = new String();

    short count = ((DKDDO)ddo).dataCount();

    sql = new String("SELECT ");

    // Every data item of the DDO is selected, in DDO order, so fetched item numbers line up with
    // the target DDO.
    sql += ((DKDDO)ddo).getDataName( (short)1);
    for (short ii=2; ii <= count; ii++)
        sql += ", " + ((DKDDO)ddo).getDataName( ii);

    sql += " FROM ";

    schemaName = (String)((DKDDO)ddo).getPropertyByName("table-schema");
    if ((schemaName != null) && (schemaName != ""))
    {
        sql += "\"" + schemaName + "\".";
    }

    tableName = (String)((DKDDO)ddo).getPropertyByName("table-name");
    sql += "\"" + tableName + "\"";

    sql += " WHERE " + pidIdStr;

    try
    {
        System.out.println("SQL for retrieveObject: " + sql);
    	    selectStatement =connection.prepareStatement(sql);
    }
    catch (java.sql.SQLException e)
     {
        String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        msg +=  " " + e.getMessage();
        throw new DKDatastoreAccessError(msg, 2202);
    }

    if (selectStatement != null)
    {
        DKResultSetCursorJDBC cursor = null;
        try
        {
            // The cursor wraps the executed statement and reads its result set; only the first row
            // is used.
            selectStatement.execute();

            DKNVPair[] options = null;

            cursor = new DKResultSetCursorJDBC(this, options,sql,selectStatement);
            if ( cursor.isValid()  )
            {
               DKDDO  nddo;
               nddo = (DKDDO)cursor.fetchNext();
               if (nddo != null)
               {
               short cnt;
               Object value = null;
               cnt = (short) ((DKDDO)ddo).dataCount();
               for (short ii=1; ii <= cnt; ii++)
               {
                // Only items the fetched row has set are copied, so other items of the target keep
                // their previous values.
                if (nddo.isDataSet(ii))
                {
                 value = nddo.getData(ii);
                 // Time, date and timestamp values are rebuilt through their string form with
                 // valueOf before being stored in the target.
                 if (value instanceof DKTime)
                        value = DKTime.valueOf(((DKTime)value).toString());
                    else if (value instanceof DKDate)
                        value = DKDate.valueOf(((DKDate)value).toString());
                    else if (value instanceof DKTimestamp)
                        value = DKTimestamp.valueOf(((DKTimestamp)value).toString());
                 ((DKDDO)ddo).setData(ii,value);
                }  
               }
               }
               else
               throw new DKDatastoreError(DKMessageJDBC.getMessage(2205),2205);
           }
           else
           throw new DKDatastoreError(DKMessageJDBC.getMessage(2205),2205);
        }
        catch (java.sql.SQLException e)
        {
            String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
            msg +=  " " + e.getMessage();
            throw new DKDatastoreAccessError(msg, 2202);
        }       
        finally
        {
            // Runs whether or not a row was found: the cursor is destroyed and the statement
            // closed.
            if (cursor != null)
                cursor.destroy();
            selectStatement.close();
        }
    }
}
/**
 * Update a DKDDO's data values to the database.
 * The data items that are set in the DDO are written to the database.<br>
 * A update to a datastore will not be affected until a commit is
 * completed if the autocommit option is turned off on the connect.
 *
 * <P><strong>Notes:</strong> When updating objects, the pid parameter must be set.
 *                            If pid is not set, the primary key information must be
 *                            present in the ddo.
 */
public void updateObject(dkDataObject ddo) throws DKException, Exception
{
   int count = 0;
   int ii = 0;
   boolean addFlag = false;
   // count is the number of data items; each set item becomes one SET assignment.
   count = (short) ((DKDDO)ddo).dataCount();
   DKNVPair[] pidPairs;
   short dataId = 0;
   String pidIdString = ddo.getPid().getId();    
    // With a pid present, the WHERE clause keeps the old key values. If any key column is also
    // being set, the pid is rebuilt after the update. Example: pid ID=5 with ID set to 6 updates
    // WHERE ID=5, then resetPid gives ID=6.
    if ((pidIdString != null) && !pidIdString.equals(""))
    {
        pidPairs = parsePidIdString( pidIdString);
	for (ii=0; ii < pidPairs.length; ii++)
	{
	   dataId = ((DKDDO)ddo).dataId(pidPairs[ii].getName());
	   // a key column being changed means the pid must be rebuilt afterwards
	   if(((DKDDO)ddo).isDataSet(dataId))
	   {
	      addFlag = true;
	   }
	}
     }
     else
     {
          // Without a pid, the key is built from the DDO's own primary-key values; 303 is thrown
          // if that yields nothing.
          resetPid((DKDDO)ddo);
	  pidIdString = ddo.getPid().getId();
	  if ((pidIdString == null) || pidIdString.equals(""))
	  {
	    throw new DKUsageError(DKMessage.getMessage(303),303);
	  }
     }




    // Unlike addObject, the pid is resolved before the connection is checked.
    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    java.sql.Connection connection = (java.sql.Connection) _handle.handle();
    java.sql.PreparedStatement updateStatement = null;

    int numAffected = 0;
    String sql = null;
    String dataName = null;   
    String tableName = new String();
    String schemaName = new String();
    short separator = 1;

    sql = new String("UPDATE ");

    schemaName = (String)((DKDDO)ddo).getPropertyByName("table-schema");
    if ((schemaName != null) && schemaName != "")
    {
           sql += "\"" + schemaName + "\".";
    }       
    tableName = (String)((DKDDO)ddo).getPropertyByName("table-name");
    sql += "\"" + tableName + "\"";

    sql += " SET ";

     // Only set items are listed; separator is 1 until the first item is written, so no leading
     // comma appears. With items 1 and 3 set this gives SET A=?, C=?.
     for (ii=1; ii <= count; ii++)
     {
          if (((DKDDO)ddo).isDataSet( (short)ii ) )
          {
              dataName = ((DKDDO)ddo).getDataName( (short) ii);
              if ( separator == 1)
                  sql += dataName + "=?";
              else
                  sql += ", " + dataName + "=?";
              separator=0;
          } 
    }
    // The pid string is appended as written, with its values inline rather than as parameters.
    sql += " WHERE " + pidIdString;
    try
    {
        // The SQL with placeholders is printed to standard output.
        System.out.println("SQL for updateObject before substitution: "+sql);
	    updateStatement = connection.prepareStatement(sql);
    }
    catch (java.sql.SQLException e)
    {
    	    String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
    	    msg +=  " " + e.getMessage();
    	    throw new DKDatastoreAccessError(msg, 2202);
    }


    if (updateStatement != null)
    {        
         try
         {         		      
              // addFlag false binds only set items, in item order, so the parameter numbers match
              // the SET list.
              fillInParams((DKDDO) ddo,count,updateStatement,false);
              numAffected =updateStatement.executeUpdate();
              updateStatement.close();
              // Zero updated rows raises 2206; the statement is already closed at that point.
              if (numAffected <= 0 )
	      {
		throw new DKDatastoreError(com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2206),2206);
	      }
   	}
   	catch (java.sql.SQLException e)
   	{          
            String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
    	    msg +=  " " + e.getMessage();
            try
            {
                updateStatement.close();
            }
            catch (java.sql.SQLException e2)
            {
            }
    	    throw new DKDatastoreAccessError(msg, 2202);
       }
    }
    // Rebuilt only after a successful update, so a failed update leaves the old pid in the DDO.
    if (addFlag)
    {
	resetPid((DKDDO)ddo);
    }		
}
/**
 * Commits the current transaction.<br>
 * All changes made during the current transaction are committed to the database.
 */

 public void commit() throws DKException, Exception
{
    // Needed only when auto-commit is off, i.e. option 73 is 75; with auto-commit on, the driver
    // decides how commit behaves.
    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    java.sql.Connection connection = (java.sql.Connection) _handle.handle();
    try
    {
	   connection.commit();  
    }
    catch (java.sql.SQLException e)
    {
       String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
       msg +=  " " + e.getMessage();
       throw new DKDatastoreAccessError(msg, 2202);
     }
}
/**
 * Rolls back the current transaction.<br>
 * All changes made during the current transaction are rolled back and
 * will not be made to the database.
 */
 public void rollback() throws DKException, Exception
{
    if (_connected == false)
    {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    java.sql.Connection connection = (java.sql.Connection) _handle.handle();
    try
    {
           // Discards everything since the last commit on this connection, including adds, updates
           // and deletes.
           connection.rollback();
    }
    catch (java.sql.SQLException e)
    {
      String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
      msg +=  " " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 2202);
   }
}
/**
 * Returns true when the datastore is connected.
 */
public boolean isConnected()
        throws Exception
{
	return _connected;
}
/**
 * Returns the datastore name as a string.
 */
public String datastoreName()
        throws Exception
{
        return _datastore_name;
}
/**
 * Returns the datastore type as a string.
 */
public String datastoreType()
        throws Exception
{
        return _datastore_type;
}
/**
 * Returns the datastore connection
 */
public DKHandle connection()
        throws Exception
{
        // Returns null when not connected, because disconnect clears _handle.
        return _handle;
}
/**
 * Not supported; returns null.
 */
public DKHandle handle(String arg)
        throws Exception
{
        DKHandle result = null;

        return result;
}
/**
 * Returns the datastore user name
 */

public String userName()
        throws Exception
{
        return _user_name;
}
/**
 * Not supported; returns null.
 */
public dkCollection listDataSources()
	throws DKException, Exception
{
	return null;

} 
/**
 * Not supported; returns null.
 */
public String[] listDataSourceNames()
	throws DKException, Exception
{
	return null;
}
/**
 * Not supported; returns null.
 */
public Object listServers()
	throws DKException, Exception
{
	return null;
}
/**
 * Not supported; returns null.
 */
public Object listSchema()
	throws DKException, Exception
{
	return null;
}
/**
 * Not supported; always throws a DKUsageError.
 */
public Object listSchemaAttributes(String schemaName)
	throws DKException, Exception
{

        // Always throws 341, with the class name and method name appended to the message.
        throw new DKUsageError(
		DKMessage.getMessage(341)+
                this.getClass().getName() + ".listSchemaAttribues ",
                341);

}
/**
 * Not supported; returns null.
 */
public dkCollection listEntities() throws DKException, Exception
{         		
          return null;

}                 
/**
 * Not supported; returns null.
 */
public String[] listEntityNames()
        throws DKException, Exception
{

	return null;
}
/**
 * Not supported; returns null.
 */
public dkCollection listEntityAttrs(String arg)
                throws DKException, Exception
{
        dkCollection collResult =  null;
	return collResult;
}
/**
 * Not supported; returns null.
 */
public String[] listEntityAttrNames(String arg)
        throws DKException, Exception
{
        String[] result = null;
	return result;
}
/**
 * Not supported; returns null.
 */
public dkDatastoreDef datastoreDef()
        throws DKException, Exception
{
	dkDatastoreDef result = null;
	return result;
}
/**
 * Not supported; returns an empty string.
 */
public String registerMapping(DKNVPair pair)
        throws DKException, Exception
{
        String result = new String();
        return result;
}
/**
 * Not supported; does nothing.
 */
public void unRegisterMapping(String arg)
        throws DKException, Exception
{

}
/**
 * Not supported; returns null.
 */
public String[] listMappingNames()
        throws DKException, Exception
{
        String[] result = null;
        return result;
}
/**
 * Not supported; returns null.
 */
public dkSchemaMapping getMapping(String arg)
        throws DKException, Exception
{
        dkSchemaMapping result = null;
        return result;
}
/**
 * Not supported; returns null.
 */
public dkExtension getExtension(String arg)
        throws DKException, Exception
{
        dkExtension result = null;
        return result;
}
/**
 * Not supported; does nothing.
 */
public void addExtension(String arg1, dkExtension arg2)
        throws DKException, Exception
{

}
/**
 * Not supported; does nothing.
 */
public void removeExtension(String arg1)
        throws DKException, Exception
{
}
/**
 * Not supported; returns null.
 */
public String[] listExtensionNames()
        throws DKException, Exception
{
        String[] result = null;
        return result;
}
/**
 * Creates a DKDDO for the table "[schema.]table".
 * The column layout and primary key are read from the database metadata
 * and cached until another table is requested; a copy is returned.
 */
public DKDDO createDDO(String entityName, int type)
        throws DKException, Exception
{
    boolean schemaChanged = false;
    String table = null;
    String tableSchema = null;
   
    if(entityName == null)
          throw new DKUsageError(DKMessage.getMessage(303),303);

    // The name is split at the first dot: "S.T" gives schema S and table T, "A.B.C" gives schema A
    // and table "B.C", and a name without a dot gives a null schema.
    int dotloc=entityName.indexOf(".");
    if (dotloc < 0)
    {
        table = entityName;
    }
    else
    {
        tableSchema = entityName.substring(0,dotloc);
        table = entityName.substring(dotloc+1);
    }
    // The schema counts as changed when exactly one of the requested and cached schemas is null,
    // or when both are set and differ. Two nulls count as unchanged.
    if ((tableSchema != null) || (_tableSchema != null))
    {
        if ((tableSchema != null) && (_tableSchema != null))
        {
            if ( !tableSchema.equals(_tableSchema))
                schemaChanged = true;
        }
        else
        {
            schemaChanged = true;
        }
    }
    // Metadata is read again when the schema or table differs or no template exists; otherwise
    // only a copy of the cached template is returned.
    if ( (schemaChanged)     
         ||
         ((_tableName == null) ||
           !table.equals(_tableName))
         ||
         (_newDDO == null)) 

    {
       // The cache fields are updated before any metadata is read. The cached INSERT is closed
       // because it was prepared for the previous table.
       _tableSchema = tableSchema;
       _tableName = table;
       _newDDO = null;
       if (_pAddStmt != null)
       {
           _pAddStmt.close();
           _pAddStmt = null;
       }
       _primKey = null;
       java.sql.ResultSet resultSet=null;
       java.sql.ResultSet primResultSet=null;
       // The metadata object is fetched once per connection state and reused; fetching it needs a
       // live connection.
       if (_dbMetaData == null)
       {
            if (_connected == false)
            {
              throw new DKDatastoreError(DKMessage.getMessage(310), 310);
            }

            try
            {
                java.sql.Connection connection = (java.sql.Connection) _handle.handle();
                 _dbMetaData = connection.getMetaData();
            }
            catch (java.sql.SQLException e)
            {
        	String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        	msg +=  " " + e.getMessage();
        	throw new DKDatastoreAccessError(msg, 2202);
            }
       }
       if (_dbMetaData != null)
       {
          try
          {
              // With no schema given, the connection's user name narrows the lookup. _tableSchema
              // stays null, so the template's table-schema property is null and generated SQL has
              // no schema qualifier.
              if (tableSchema == null)
                  tableSchema = _dbMetaData.getUserName();
              // "%" matches every column, and a null catalog means the catalog does not narrow the
              // search.
              resultSet = _dbMetaData.getColumns(null,tableSchema,_tableName,"%");
              primResultSet = _dbMetaData.getPrimaryKeys(null,tableSchema,_tableName);
          }
          catch (java.sql.SQLException e)
          {
        	String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        	msg +=  " " + e.getMessage();
        	throw new DKDatastoreAccessError(msg, 2202);
          }
       }

       try
       {
       if (resultSet != null)
       {
                // Each column becomes one data item, in the order getColumns returns the rows.
                _newDDO = new DKDDO(this,""); 
                _newDDO.addProperty( "table-schema", _tableSchema);
                _newDDO.addProperty( "table-name", _tableName);
        
                short dataId = 0;
                String fieldName = null;
                Short datatype = null;
                short sqlType = 0;
                Integer nullable =null;
                int isNullable = 0;
                
                while (resultSet.next())
    	        {
            		fieldName = null;
           		try { fieldName = resultSet.getString("COLUMN_NAME"); } 
                       catch (Exception e)
                        {
                            String msg = com.ibm.mm.sdk.common.DKMessage.getMessage(394);
                            msg += ":ResultSet.getString(COLUMN_NAME) " + e.getMessage();
                            throw new DKDatastoreAccessError(msg, 394);
                        }
            		dataId = _newDDO.addData(fieldName);
           		try 
            		{
			   		sqlType = resultSet.getShort("DATA_TYPE"); 
			
                       			String typeName = resultSet.getString("TYPE_NAME");
			      			// A TYPE_NAME of DATE, TIME or TIMESTAMP overrides the reported
			      			// DATA_TYPE, so fillInParams binds these columns with setDate, setTime
			      			// or setTimestamp.
			      			if (typeName.equals("DATE"))
			        		 sqlType = java.sql.Types.DATE;
			      			else if (typeName.equals("TIME"))
			         			sqlType = java.sql.Types.TIME;
			      			else if (typeName.equals("TIMESTAMP"))
			         			sqlType = java.sql.Types.TIMESTAMP;
                           } 
                           catch (Exception e)
                           {
                             String msg = com.ibm.mm.sdk.common.DKMessage.getMessage(394);
                             msg += ":ResultSet.getShort(DATA_TYPE) " + e.getMessage();
                             throw new DKDatastoreAccessError(msg, 394);
                       
                           }
                            
            		// Stored as a Short under "DATA_TYPE"; fillInParams and parsePidIdString cast
            		// it back to Short.
            		datatype = new Short(sqlType);
            		_newDDO.addDataProperty( dataId, "DATA_TYPE", datatype );
            		
            		try { isNullable = resultSet.getInt("NULLABLE"); }
                        catch (Exception e) 
                        {
                            String msg = com.ibm.mm.sdk.common.DKMessage.getMessage(394);
                            msg += ":ResultSet.getInt(NULLABLE) " + e.getMessage();
                            throw new DKDatastoreAccessError(msg, 394);
     	       	    	}
           		// Only columnNullable maps to nullable; columnNullableUnknown is recorded as
           		// columnNoNulls.
           		if (isNullable == java.sql.DatabaseMetaData.columnNullable)
              			nullable = new Integer(java.sql.DatabaseMetaData.columnNullable);
           		else
              			nullable = new Integer(java.sql.DatabaseMetaData.columnNoNulls);

           		_newDDO.addDataProperty( dataId, "nullable", nullable );
    
                }
	                resultSet.close();
        }
        if (primResultSet != null)
 	{
     	   // Key columns follow the order of the getPrimaryKeys rows, and resetPid writes them
     	   // into pid strings in that order.
     	   _primKey = new java.util.Vector();
     	   String fieldName = null;
           while (primResultSet.next())
      	   {
              try { fieldName = primResultSet.getString("COLUMN_NAME"); }
              catch (Exception e)
              {
                 String msg = com.ibm.mm.sdk.common.DKMessage.getMessage(394);
                 msg += ":ResultSet.getString(COLUMN_NAME) " + e.getMessage();
                 throw new DKDatastoreAccessError(msg, 394);
              }
              _primKey.addElement(fieldName);
      	   }
           primResultSet.close();
        }
       }
       finally
       {
           // Both result sets are closed here as well, so they are released even when a read
           // throws.
           if (resultSet != null)
               resultSet.close();
           if (primResultSet != null)
               primResultSet.close();
       }
     }
     // A copy is returned so that changes made by callers never alter the cached template.
     return (copyDDO(_newDDO));

}
/**
 * Creates a pid string for a table with primary key columns.<br>
 * 
 * Returns "name=value AND ..." where non-numeric values are quoted
 * and their single quotes doubled.
 */

public String createPidIdString(DKNVPair[] primaryPairs)
        throws DKException, Exception
{
    int iii, nn;
    String result = "";
    Object value = null;
    String charValue = "";
    String sqlBuffer = "";
    int pos1, pos2;

    // A null or empty array is rejected with 303.
    if ((primaryPairs == null))
       throw new DKUsageError(DKMessage.getMessage(303),303);

    nn = primaryPairs.length;
    if ( nn <= 0 )
    	throw new DKUsageError(DKMessage.getMessage(303),303);
    for (iii=0; (iii < nn) ; iii++)
    {
	   if (iii > 0 )
	   {
	       result += " AND ";
	   }
           result += primaryPairs[iii].getName() + "=";

	   value = primaryPairs[iii].getValue();
	   charValue = "";
	   // A value whose direct superclass is Number, such as Integer or BigDecimal, is written
	   // bare. Anything else, strings and dates included, is quoted.
	   if (!(value.getClass().getSuperclass().equals(Class.forName("java.lang.Number")) ))
	   {
	   	charValue = value.toString();
    		pos2 = 0;
		sqlBuffer = "";
    		// Each single quote is doubled. For O'Neil the first quote is at 1, the buffer becomes
    		// O'' and then O''Neil, and the result is 'O''Neil'. Pairs ID=5 and NAME=O'Neil give
    		// ID=5 AND NAME='O''Neil'.
    		pos1 = charValue.indexOf("'",pos2);
    		while (pos1 >= 0)
    		{
      			sqlBuffer = sqlBuffer + charValue.substring(pos2,pos1+1) + "'";
      			pos2 = pos1 + 1;
      			pos1 = charValue.indexOf("'",pos2);
    		}
    		sqlBuffer = sqlBuffer + charValue.substring(pos2);
    		charValue = "'" + sqlBuffer + "'";
	   }
	   else
	   {
	   	charValue = value.toString();
           }
	   result += charValue;
    }
    return result;
}    
/**
 * Gets name/value pairs of a PID.<br>
 * 
 * Return an array of name/value pairs of argument pidIDString.
 *See createPidIdString
 */
public DKNVPair[] parsePidIdString(String pidIdString)
        throws DKException, Exception
{
     int pos1, pos2, nn;
     String pidIdStr = null;
     char pidChar;  
     java.util.Vector vectorResults = new java.util.Vector();
     int iii =0;
     DKNVPair dkNVPair = null;
     DKNVPair[] dkNVPairs = null;
     String name = null;
     String value = null;

     short dataId =0;
     short type = 0;
     
     pidIdStr = pidIdString;
  
     pos2 = 0;
     // Each pass takes the text before the first '=' as the name; the loop ends when no '='
     // remains in what is left.
     pos1 = pidIdStr.indexOf("=",pos2);
     while (pos1 >=0)
     {
         name = pidIdStr.substring(pos2,pos1);
         value = null;
         pos2 = pos1+1;
         // skipQuoted moves past a quoted value first, so " AND " inside quotes is not taken as a
         // separator. For ID=5 AND NAME='A AND B' the values are 5 and 'A AND B'.
         pos1 =pidIdStr.indexOf(" AND ",skipQuoted(pidIdStr,pos2));
         if (pos1 >= 0)
         {
             value = pidIdStr.substring(pos2,pos1);
             // Whatever follows the five-character " AND " becomes the string for the next pass.
             pidIdStr = pidIdStr.substring(pos1+5);                    
         }
         else
         {
             value = pidIdStr.substring(pos2);
             pidIdStr = "";
         }
         pos2 = 0;
         pos1 = pidIdStr.indexOf("=",pos2);

         // An unquoted value is a number typed by the template column's DATA_TYPE. For an INTEGER
         // column "5" becomes Integer 5. The template is the table createDDO last loaded.
         pidChar = value.charAt(0);
         if (pidChar != '\'')
         {
            if (_newDDO != null)
            {
            dataId = ((DKDDOBase) _newDDO).dataId(name);
            // The DATA_TYPE property is cast to Short and unboxed for the switch.
            type = (Short)((DKDDOBase) _newDDO).getDataPropertyByName(dataId, "DATA_TYPE");
            switch (type)
            {
               case java.sql.Types.DECIMAL:
               case java.sql.Types.NUMERIC:
                    dkNVPair = new DKNVPair(name, new java.math.BigDecimal(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.TINYINT:
                    dkNVPair = new DKNVPair(name,new Byte(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.BIGINT:
                    dkNVPair = new DKNVPair(name,new Long(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.INTEGER:
                    dkNVPair = new DKNVPair(name,new Integer(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.SMALLINT:
                    dkNVPair = new DKNVPair(name,new Short(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.FLOAT:
                    dkNVPair = new DKNVPair(name,new Float(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               case java.sql.Types.DOUBLE:
                    dkNVPair = new DKNVPair(name,new Double(value));
                    vectorResults.addElement(dkNVPair);
                    break;
               // REAL and every type without its own case are parsed as BigDecimal.
               default:
                    dkNVPair = new DKNVPair(name, new java.math.BigDecimal(value));
                    vectorResults.addElement(dkNVPair);
                    break;
            }
            }
            else
            {
                 // With no template loaded, every unquoted value becomes a BigDecimal.
                 dkNVPair = new DKNVPair(name, new java.math.BigDecimal(value));
                 vectorResults.addElement(dkNVPair);
            }

         }
         else
         {  
           // The surrounding quotes are removed, then each '' is collapsed to one quote. 'O''Neil'
           // becomes O''Neil and then O'Neil. Quoted values stay Strings.
           value = value.substring(1);
           nn = value.length();
           if ( value.charAt(nn-1) == '\'' )
              value = value.substring(0,nn-1);
           pos2 = 0;
           String sqlBuffer="";
           pos1=value.indexOf("''",pos2);
           while (pos1 >= 0)
           {
              sqlBuffer += value.substring(pos2,pos1+1);
              pos2=pos1+2;
              pos1 = value.indexOf("''",pos2);
            }
            sqlBuffer += value.substring(pos2);
            value=sqlBuffer;
            dkNVPair = new DKNVPair(name,value);
            vectorResults.addElement(dkNVPair);
            pos2 = 0;
            pos1 = pidIdStr.indexOf("=",pos2);
          }
     } 
     // The pairs are returned in the order they appear in the string.
     nn = vectorResults.size();
     dkNVPairs = new DKNVPair[nn];
     for (iii = 0; iii < nn ; iii++)
     {
       dkNVPairs[iii] = (DKNVPair)vectorResults.elementAt(iii);
     }
     return dkNVPairs;
 }
 /**
  * <p>Frees an instance of the class, disconnecting first when connected.
  *
  * @exception  DKException 
  *             if disconnecting fails.
  */
  public void destroy() throws DKException, Exception
{
        // The _destroy flag makes repeated calls, including the one from finalize, do nothing.
        // Disconnecting first commits, closes and destroys open cursors. _optionList and
        // _cursorList are null afterwards, so option calls and cursor registration need a new
        // instance.
        if (!_destroy)
        {
                if (isConnected())
                        disconnect();

		_dbMetaData = null;
		_newDDO = null;
		_primKey = null;
		_pAddStmt = null;
		_optionList = null;
		_handle = null;
                _cursorList = null;
                _destroy = true;
        }
}
/**
  * Finalize that runs when garbage collected.
  */
protected void finalize()
  throws Throwable
{
    // Cleanup runs at collection, or at exit because of runFinalizersOnExit, and happens only once
    // because of the _destroy flag.
    destroy();
    super.finalize();
}
/**
 * Synchronized so the counter and cursor list change together when cursors register or unregister
 * from several threads.
 */
synchronized String addRemoveCursor(dkResultSetCursor cursor, int removeFlag)
        throws DKException, Exception
{
        String handle = null;
        int ii = 0;

	DKResultSetCursorJDBC _cursor = (DKResultSetCursorJDBC) cursor;

        // removeFlag 0 registers the cursor under the next counter value as a string ("1", "2",
        // ...); handles are never reused in this instance. Any other flag removes the entry keyed
        // by the cursor's cursorName().
        if ((int)removeFlag == 0)
        {
           ii = ++_cursorCount;
           handle = (new Integer(ii)).toString();
           _cursorList.add(handle,_cursor);
        }
        else
        {
           handle = _cursor.cursorName();
           ii = _cursorList.locateElementWithKey(handle);
           _cursorList.remove( (int) ii);
        }
      return handle;
}
/**
  * synchronized method for setting and getting options
  */

synchronized Object getSetOption(int option, Object value, int changeFlag)
	throws DKException, Exception
{
	int pos=0;
	Object result = null;
	int intResult=0;

	pos = 0;
	if ((int)changeFlag == 0)
	{
	        // Position 0 means the option was never stored, which raises 311.
	        pos = _optionList.locateElementWithKey(option);
        	if (pos == 0)
           		throw new DKUsageError(DKMessage.getMessage(311),311);
           	result = _optionList.elementAt(pos);
  	}
	else
	{
        	pos = _optionList.locateElementWithKey(option);
		intResult = 0;
		// The write path rejects null with 303 and unknown options with 312. Values must be
		// Integers (313) within the allowed set (314): 61 or 62 for option 60, 1 or 0 for option
		// 58, and 74 or 75 for option 73.
		if (value == null)
			throw new DKUsageError(DKMessage.getMessage(303),303);

		switch (option)
		{

			case 60:
				if (! (value instanceof Integer) )
              				throw new DKUsageError(DKMessage.getMessage(313),313);

				intResult= ((Integer) value).intValue();
				if ((intResult != 61) && (intResult != 62))
              				throw new DKUsageError(DKMessage.getMessage(314),314);
				break;
                        case 58:
                                if (!(value instanceof Integer))
                                        throw new DKUsageError(DKMessage.getMessage(313),313);

                                intResult= ((Integer) value).intValue();
                                if ((intResult != 1) && (intResult != 0))
                                        throw new DKUsageError(DKMessage.getMessage(314),314);
                                break;
			case 73:
				if (! (value instanceof java.lang.Integer) )
                                        throw new DKUsageError(DKMessage.getMessage(313),313);
				intResult = ((Integer) value).intValue();
				if ((intResult != 74) && (intResult != 75))
                                        throw new DKUsageError(DKMessage.getMessage(314),314);
				// apply the change at once to an open connection
				if ((pos != 0) && (_connected))
				{
					java.sql.Connection connection = (java.sql.Connection) _handle.handle();
					try
					{
                                               if (intResult == 75)
                                                        connection.setAutoCommit(false);
                                                else
                                                        connection.setAutoCommit(true);

					}
					catch (java.sql.SQLException e)
					{
				                String msg = com.ibm.mm.sdk.common.DKMessageJDBC.getMessage(2202);
        			        	msg +=  " " + e.getMessage();
                				throw new DKDatastoreAccessError(msg, 2202);
					}
				}
				break;
			default:
				throw new DKUsageError(DKMessage.getMessage(312),312);
		}
        	// An existing entry is replaced in place; otherwise the option is appended.
        	if (pos != 0)
            		_optionList.updateAt( (int) pos, value);
        	else
            		_optionList.add(option,value);
	}
	// result stays null on the write path.
	return result;
}
/**
 * Builds a new DKDDO for this datastore carrying the source's pid, its properties by name and
 * order, each data item with its data properties, and each set value. Nested data objects are
 * copied recursively. Time values are rebuilt through their string form. Other values are stored
 * as the same object reference. A null source returns null.
 */
private DKDDO copyDDO(DKDDO ddo)
        throws DKException, Exception
{
    DKDDO ddoClone = null;
   
    DKDDO result = null;
    Object value = null;
    short cloneDataId = 0;
    String propertyName = null;

    DKDDO _ddo = null;
    _ddo = ddo;

    if (_ddo != null)
    {
        result = new DKDDO(this,"");
	((DKDDO) result).setPid(((DKDDO) _ddo).getPid());

        short dataCount, idProperty, nameProperty, ii, jj;
 
        idProperty = ((DKDDOBase) _ddo).propertyCount();
        for (ii=1; ii <= idProperty; ii++)
        {
            value = ((DKDDOBase) _ddo).getProperty(ii);
            propertyName = ((DKDDOBase)_ddo).getPropertyName(ii);
            ((DKDDOBase)result).addProperty(propertyName,value);
        }

        dataCount = (short) ((DKDDOBase) _ddo).dataCount();
        for (ii = 1; ii <= dataCount ; ii++)
        {
            nameProperty =((DKDDOBase) _ddo).dataPropertyCount(ii);
	    cloneDataId = ((DKDDOBase) result).addData(((DKDDOBase)_ddo).getDataName(ii));

            for (jj=1; jj <= nameProperty; jj++)
            {

                propertyName = ((DKDDOBase) _ddo).getDataPropertyName(ii,jj);
                value = ((DKDDOBase) _ddo).getDataProperty(ii,jj);

	        ((DKDDOBase) result).addDataProperty(ii,propertyName,value);          
            }
	    if (((DKDDOBase) _ddo).isDataSet(ii))
	    {
	  	value = ((DKDDOBase) _ddo).getData(ii);
		if( value instanceof dkDataObjectBase)
		{
		   ddoClone = copyDDO((DKDDO) value);
		   value = ddoClone;
	        }
		else if (value instanceof DKTime)
			value = DKTime.valueOf(((DKTime)value).toString());
		else if (value instanceof DKDate)
			value = DKDate.valueOf(((DKDate)value).toString());
		else if (value instanceof DKTimestamp)
			value = DKTimestamp.valueOf(((DKTimestamp)value).toString());
		((DKDDOBase)result).setData(ii,value);
	    }

       }
   }
    return result;
}
/**
 * ii walks data items from 1 while jj counts bound parameters. With addFlag true every item is
 * bound, matching the INSERT column list; with false only set items are bound, matching the SET
 * list.
 */
private void fillInParams(DKDDO ddo,int count, PreparedStatement statement,boolean addFlag)
	throws DKException, Exception
{

	Object data = null;
    	short sqlType = 0;
    	short dataCount = 0;
    	short ii = 0;
    	short jj = 0;

     dataCount = (short) ((DKDDOBase) ddo).dataCount();
     for (ii = 1, jj = 0; ii <= dataCount; ii++)
     {
          if (( addFlag==true)
              ||
              ((DKDDOBase) ddo).isDataSet(ii) )
          {  
             jj = (short)(jj+1);
  	     // Each item must carry the "DATA_TYPE" property that createDDO adds, so the DDO should
  	     // come from createDDO.
  	     sqlType = (Short)((DKDDOBase) ddo).getDataPropertyByName(ii, "DATA_TYPE");

             data = null;
             if (((DKDDOBase) ddo).isDataSet(ii))
             data = ((DKDDOBase) ddo).getData(ii);
                // An unset item, or one whose value is null, is bound as SQL NULL of its column
                // type.
                if (data == null)
                    statement.setNull(jj,(int)sqlType);
                else
                {
		   // Each case casts the value to the Java type for that SQL type; an INTEGER column needs
		   // an Integer, and a mismatch throws ClassCastException.
		   switch (sqlType)
		   { 
			 case java.sql.Types.BIT:
			                  statement.setBoolean(jj,((Boolean)data).booleanValue());
			 		  break;
                	case java.sql.Types.TINYINT:
                             		statement.setByte(jj,((Byte)data).byteValue());
                			break;                                    
			 case java.sql.Types.BIGINT:
                		       statement.setLong(jj,((Long)data).longValue());
                		       break;                                    
                	case java.sql.Types.LONGVARBINARY:
                		case java.sql.Types.VARBINARY:
                		case java.sql.Types.BINARY:
                	   		// Binary columns take a String value, converted with the platform
                	   		// default charset.
                	   		statement.setBytes(jj,((String)data).getBytes());
                	   	break;
			 case java.sql.Types.LONGVARCHAR:
			 case java.sql.Types.CHAR:
			 case java.sql.Types.VARCHAR:
			                  statement.setString(jj,(String)data);
			 		  break;
			 case java.sql.Types.NUMERIC:
			 case java.sql.Types.DECIMAL:
			                  statement.setBigDecimal(jj,(BigDecimal)data);
			 		  break;
			 case java.sql.Types.INTEGER:
			                  statement.setInt(jj,((Integer)data).intValue());
			 		  break;
			 case java.sql.Types.SMALLINT:
			                  statement.setShort(jj,((Short)data).shortValue());
			 		  break;
			 case java.sql.Types.FLOAT:
			                  statement.setFloat(jj,((Float)data).floatValue());
			 		  break;
			 case java.sql.Types.REAL:
			                  statement.setObject(jj,data,sqlType);
			 		  break;
			 case java.sql.Types.DOUBLE:
			                  statement.setDouble(jj,((Double)data).doubleValue());
			 		  break;
			 case java.sql.Types.DATE:
			                  statement.setDate(jj,(Date)data);
			 		  break;
			 case java.sql.Types.TIME:
			                  statement.setTime(jj,(Time)data);
			 		  break;
			 case java.sql.Types.TIMESTAMP:
			                  statement.setTimestamp(jj,(Timestamp)data);
			 		  break;
			 case java.sql.Types.OTHER:
			                  statement.setObject(jj,data,sqlType);
			 		  break;
			 default:
			                  // Types without a case are announced on standard output and bound
			                  // with setObject, leaving the conversion to the driver.
			                  System.out.println("  Data type = UNKNOWN");
			                  statement.setObject(jj,data);
			 		  break;
                	}             
    		  }

	     }
   }
}
	
/**
 * Recomputes the DDO's pid id string and stores the pid back on the DDO.
 */
private void resetPid(DKDDO ddo)
        throws DKException, Exception
{
    String pidIdString = null;
    DKPid pid = null;
    pid = ddo.getPid();
    pidIdString = pid.getId();
    String result = "";
    DKNVPair[] pidPairs = null;
    // With an existing pid, each key value is replaced by the DDO's current data when that column
    // is set, and the string is rebuilt. Pid ID=5 with ID set to 6 becomes ID=6.
    if ((pidIdString != null) && !pidIdString.equals(""))
    {
       pidPairs = parsePidIdString(pidIdString);
       for (int iii=0; iii < pidPairs.length; iii++)
       {
          short dataId = ((DKDDOBase) ddo).dataId(pidPairs[iii].getName());
          if(((DKDDOBase) ddo).isDataSet(dataId))
          {
             pidPairs[iii].setValue(((DKDDOBase) ddo).getData(dataId));
          }
       }
    }
    else
    {
        // Without a pid, every primary-key column must be set. Key [ID] with ID 7 gives ID=7. One
        // unset key column gives an empty id. A table with no key columns gives an empty array,
        // which createPidIdString rejects with 303.
        if (_primKey != null)
     {
              String value = "";
              int jj = _primKey.size();
              pidPairs = new DKNVPair[jj];
              short columnid = 0;
              for (int iii=0; iii < jj; iii++)
              {
                 value = (String)_primKey.elementAt(iii);
                 columnid = ((DKDDOBase) ddo).dataId(value);
                 if (((DKDDOBase) ddo).isDataSet(columnid))
                 {
                    pidPairs[iii] = new DKNVPair(value, ((DKDDOBase) ddo).getData(columnid) );
                }
              else
              {
                pidPairs = null;
                break;
              }
          }
       }
    }
   if (pidPairs != null)
   {
       result = createPidIdString(pidPairs);
   }
   ((DKPid)pid).setId(result);
   ddo.setPid(pid);
}
private void verifyDDO(DKDDO ddo)
        throws DKException, Exception
 {
}
/**
 * Returns pos unchanged unless it points at a quote. Otherwise it returns the index just past the
 * closing quote, treating '' as an escaped quote. For 'a''b' AND it returns 6. An unterminated
 * quote returns the string length.
 */
private int skipQuoted(String s, int pos)
{
    if (pos >= s.length() || s.charAt(pos) != '\'')
        return pos;
    pos++;
    while (pos < s.length())
    {
        if (s.charAt(pos) == '\'')
        {
            if ((pos + 1 < s.length()) && (s.charAt(pos + 1) == '\''))
                pos += 2;
            else
                return pos + 1;
        }
        else
            pos++;
    }
    return pos;
}
/**
 * Set only by a successful connect and cleared by disconnect; every data operation checks it
 * first.
 */
private boolean _connected = false;
private DKHandle           _handle;
private String                _datastore_name;
private String                _datastore_type;
private String                _user_name;
/**
 * Open cursors keyed by the handle string from addRemoveCursor; disconnect destroys them all.
 */
private PKeyStringCollection       _cursorList;
/**
 * Driver class name from JDBCDRIVER; "" means no driver class was loaded.
 */
private String               _dbDriver;
private boolean               _destroy = false;
private Object _jdbcDriver;
/**
 * Last cursor handle number issued; it only grows.
 */
private int _cursorCount = 0;
}
