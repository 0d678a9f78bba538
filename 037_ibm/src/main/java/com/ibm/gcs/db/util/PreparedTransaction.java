package com.ibm.gcs.db.util;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Transaction intended to combine prepared
 * statement processing with the general transaction
 * class.
 */
public class PreparedTransaction
  extends Transaction
{
	/**
	 * Null until prepareStatement and again after commit, abort or a failed prepare. The setters
	 * and execute methods reject a null statement.
	 */
	PreparedStatement prepared = null;

	/**
	 * Default constructor, uses the default transaction isolation level
	 */
	public PreparedTransaction()
	{}

	/**
	 * Set transaction isolation levels at instantiation time.
	 *
	 * @param iso a constant specifying isolation level like in Connection
	 */
	public PreparedTransaction( int iso )
	{
		super( iso );
	}

	/**
	 * Must be called first to prepare a statement but it does NOT execute it!
	 * Then you may call setBinaryStream or whatever and finally one of the
	 * execute methods.
	 *
	 * @param sql the sql prepared statement to prepare
	 * @exception TransactionException problem with transaction including commit, connection, statement errors
	 */
	public void prepareStatement( String sql )
	throws TransactionException
	{
		if (logger.debug)
			logger.debug( "PreparedTransaction: Getting connection ..." );

		// The connection is taken from the manager once per transaction. Asking again while
		// holding it would block in getConnection until it was released.
		if ( con == null )
		{
			con = mgr.getConnection( isolationLevel );
		}

		if (logger.debug)
			logger.debug( "PreparedTransaction: Got connection ..." );

		try
		{
			prepared = con.prepareStatement( sql );

			if (logger.debug)
				logger.debug( "PreparedTransaction: " + sql );
		} catch ( Throwable sqlx ) // any
		{
			// done with it
			prepared = null;

			// prepared is cleared first, so later setters refuse a statement that failed to
			// prepare.
			super.handleThrowable( sqlx, "PreparedStatment#prepare: " + sql );
		}
	}

	/**
	 * Exposes the Prepared Statement setting of a stream
	 *
	 * @param param the index to set the stream into the prepared statement
	 * @param input the input stream
	 * @param size how many bytes to read into the stream
	 * @exception TransactionException problem with transaction including commit, connection, statement errors
	 */
	public void setBinaryStream( int param, InputStream input,
	                             int size )
	throws TransactionException
	{
		if ( con == null || prepared == null )
		{
			// the connection should have settled up if already commited
			throw new ImplementationException( "Must prepare a statement first!!" );
		}

		try
		{
			// param is 1-based, as in JDBC.
			prepared.setBinaryStream( param, input, size );
		} catch ( Throwable shx )
		{
			super.handleThrowable( shx, "PreparedStatement#setBinaryStream" );
		}
	}

	/**
	 * Exposes the prepared statement's setString
	 *
	 * @param param the index to set the string variable.  index starts with 1.
	 *              setString replaces ? in the prepared statement
	 * @param str the string
	 * @exception TransactionException problem with transaction including commit, connection, statement errors
	 */
	public void setString( int param, String str )
	throws TransactionException
	{
		if ( (con == null) || (prepared == null) )
		{
			// the connection should have settled up if already commited
			throw new ImplementationException( "Must prepare a statement first!!" );
		}

		try
		{
			prepared.setString( param, str );
		} catch ( Throwable shx )
		{
			super.handleThrowable( shx, "setString(" + param + "," + str );
		}
	}

	/**
	 * Executes the prepared update statement
	 *
	 * @return the update count to indicate how many rows were affected
	 * @exception TransactionException problem with transaction including commit, connection, statement errors
	 */
	public synchronized int executeUpdate()
	throws TransactionException
	{
		if ( (con == null) || (prepared == null) )
		{
			// the connection should have settled up if already commited
			throw new ImplementationException( "No statement to execute!!" );
		}

		// -1 reaches the caller only if handleThrowable returns without throwing.
		int iResult = -1;

		try
		{
			iResult = prepared.executeUpdate();
			print( "Update count=" + iResult );
		} catch ( Throwable sqx )
		{
			super.handleThrowable( sqx, "[prepared:] " + prepared );
		}

		return iResult;
	}

	/**
	 * Method wrapper for execute methods.  Handles errors and such.
	 *
	 * @return a hashtable of the first row of results
	 * @exception TransactionException problem with transaction including commit, connection, statement errors
	 */
	public synchronized Hashtable executeQuery()
	throws TransactionException
	{
		if ( (con == null) || (prepared == null) )
		{
			// the connection should have settled up if already commited
			throw new ImplementationException( "No statement to execute!!" );
		}

		Hashtable tuple = null;

		try
		{
			// only the first row is used
			prepared.setMaxRows( 1 );

			ResultSet rs = prepared.executeQuery();

			// Assume only ONE tuple for this method
			// ResultSet will be valid even if no tuples.
			if ( rs.next() )
			{
				ResultSetMetaData rmd = rs.getMetaData();
				int ncolumns = rmd.getColumnCount();
				tuple = new Hashtable();

				for ( int i = 1; i <= ncolumns; ++i )
				{
					// Null columns are left out, since Hashtable rejects null values. A missing
					// key therefore means either SQL NULL or no such column.
					Object value = rs.getObject( i );

					// Don't add null-valued objects
					if ( value != null )
					{
						// Columns with the same name share one key, so the later column overwrites
						// the earlier.
						tuple.put( rmd.getColumnName( i ), value );
					}
				}

				if (logger.debug)
					logger.debug( "PreparedTransaction: Querry had results" );
			}
			else
			{
				if (logger.debug)
					logger.debug( "PreparedTransaction: Querry had no results" );

				// the result set was ok but no results
				// this means tuple is still null, that's all.
			}
		} catch ( Throwable ex )
		{
			super.handleThrowable( ex, "[prepared]: " + prepared );
		}

		// Null when the query matched no row.
		return tuple;
	}

	/**
	 * Aborts the transaction through the superclass and also closes the
	 * prepared statement since we're done with it.
	 */
	public synchronized void abort()
	{
		// The superclass aborts first. Then the statement is closed, with errors only printed, and
		// prepared is cleared either way so this instance can prepare again.
		super.abort();

		if ( prepared != null )
		{
			try
			{
				prepared.close();
			} catch ( SQLException sqx )
			{
				sqx.printStackTrace();
			}
		}

		prepared = null;
	}

	/**
	 * Invoke this to release statement and call superclass' commit
	 */
	public synchronized void commit()
	throws TransactionException
	{
		try
		{
			// The finally block closes and clears the statement even when commit fails, so later
			// setters throw ImplementationException until a new prepare.
			super.commit();
		} catch ( TransactionException tex )
		{
			throw tex;
		} finally
		{
			// Close the statement in ANY case
			try
			{
				if ( prepared != null )
					prepared.close();
			} catch ( SQLException sqx )
			{
				// ignored
			}

			prepared = null;
		}
	}

	private void log( String stg )
	{
		LoggerTree.getDefaultLogger().info( "Transaction:  " + stg );
	}

	private static final Logger logger =
	  LoggerTree.getLogger( "gcs.db.util" );
	private static final String copyright =
	  "Licensed Materials - Property of IBM\n"
	  + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
	  + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with IBM Corporation";
}
