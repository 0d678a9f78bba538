package com.ibm.gcs.db.util;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Management of the RDBMS database connection.
 * 
 * To use this class, call the initialize method first.
 * Then call getManager to get the manager to use it.
 * Then call getConnection when needing to make queries and
 * releaseConnection when done.
 * 
 */
public class ConnectionManager
{
	static Logger logger = LoggerTree.getLogger(
	                           "gcs.db.util.connectionmanager", "com.ibm.gcs.nls.GCSBundle" );

	/**
	 * Returns the single manager set by initialize. Nothing here creates it on demand, so this
	 * throws ImplementationException until initialize has succeeded.
	 */
	public static ConnectionManager getManager()
	{
		if ( mgr == null )
		{
			throw new ImplementationException( "db.util.ConnectionManager:NoCONMGR" );
		}

		return mgr;
	}

	/**
	 * @return the connection.  Make sure you call releaseConnection( )!
	 * sychronized so that potentially several people can try to get connection
	 */
	public synchronized Connection getConnection( int iso )
	throws TransactionException

	{
		// Checked before the wait loop so a missing connection fails at once instead of blocking.
		if ( con == null )
		{
			// Someone has mucked up
			if (logger.debug)
				logger.debug("ConnectionManager::getConnection, why is connection null? Throwing exception.");

			throw new ImplementationException(
			  "db.util.ConnectionManager:NULLCON" );
		}

		// if anyone else has the connection
		// uses object's monitor, which is released when wait is called.
		while ( isBusy )
		{
			// wait 'till done with connection
			try
			{
				if (logger.trace)
					logger.trace("ConnectionManager: Connection busy, waiting ....");

				// wait() gives up this object's monitor so releaseConnection can enter, clear
				// isBusy and notify. The loop checks isBusy again because every waiter is woken
				// but only one gets the connection. An interrupt only restarts the wait.
				wait();

				if (logger.trace)
					logger.trace("ConnectionManager: Connection no longer busy, continue ...");

			} catch ( InterruptedException intx )
			{
			}
		}

		// Ok, it's time to set the isolation level and give connection over
		try
		{
			// The isolation is changed only when it differs from the connection's level, so the
			// usual default case makes no JDBC call. currentIsolation must always mirror what was
			// last set on con.
			if ( iso != defaultIsolation )
			{
				// The caller wants a non-default isolation
				currentIsolation = iso;
				con.setTransactionIsolation( currentIsolation );
			}

			// The caller wants the default isolation
			else if ( currentIsolation != defaultIsolation )
			{
				// But don't reset unless current connection isolation is
				// different.
				con.setTransactionIsolation( defaultIsolation );
				currentIsolation = defaultIsolation;
			}

		} catch ( SQLException sqlx )
		{
			// problems with connection
			throw new TransactionException(
			  "db.util.ConnectionManager:FAILCON",
			  sqlx.getMessage() );
		}

		// Set only after the isolation succeeded, so a SQLException above leaves the connection
		// free for the next caller.
		isBusy = true;

		return con;
	}

	// state memory of the last isolation level used
	private int currentIsolation = ConnectionManager.defaultIsolation;

	/**
	 *	Method that will release connections.
	 *	The status is used to test the connection in case of errors before releasing it
	 *	@param status pass in 0 if no errors, -1 to test connection
	 *	Sychronized so that people don't set isBusy to false at same time.
	 */
	public synchronized void releaseConnection( int status )
	{
		// Every release must match an earlier getConnection. A second release would wake waiters
		// while a caller may still hold con.
		if ( !isBusy )
		{
			throw new ImplementationException(
			  "db.util.ConnectionManager:RELCON" );
		}

		boolean test = false;

		try
		{
			if ( con != null )
			{
				// isClosed lets a connection that dropped during use be replaced even when the
				// caller passed 0.
				test = con.isClosed();
			}

		} catch ( SQLException sqlx )
		{
			sqlx.printStackTrace();
			logger.warn("db.util.ConnectionManager:UNABLE_TO_TEST_CON",sqlx.getMessage());
			status = -1;  // forces the connection to be reestablished below
		}

		if ( status == -1 || test )
		{
			// Client says to test or con is closed, test it
			logger.warn("db.util.ConnectionManager:CONST");

			// A connection already reported closed is not closed again. Otherwise a close is tried
			// and a failure only logged, since con is replaced anyway.
			if ( !test )
			{
				try
				{
					con.close();  // attempt clean close
				} catch ( SQLException sqlx )
				{
					logger.warn("db.util.ConnectionManager:OLDCON", sqlx.getMessage());
					logger.debug(sqlx);
				}
			}

			// Start with a clean slate, assume con is dead or not closed => assume dead
			try
			{
				// Configured like the constructor's connection: default isolation and auto-commit
				// off, so callers must commit explicitly.
				con = DriverManager.getConnection( database, user, password );

				con.setTransactionIsolation( this.defaultIsolation );
				con.setAutoCommit( false );

				if (logger.trace)
					logger.trace("ConnectionManager: Established new connection.");
			} catch ( SQLException sqlx )
			{
				// catastrophe!
				logger.warn("db.util.ConnectionManager:FAILCON", sqlx.getMessage());

				if (logger.debug)
				{
					StringBuffer mess = new StringBuffer();
					mess.append( "ConnectionManager: releaseConnecton, Failed to establish a new connection.  Reason: " );
					mess.append( sqlx.getMessage() );
					mess.append( "\nTrying again..." );
					logger.debug( mess.toString() );
				}

				if (logger.debug)
					logger.debug(sqlx);

				// A failure is logged and the connection released anyway, so getConnection callers
				// are not left waiting. A later release with -1, or one that finds con closed,
				// tries to reconnect again.
			}
		}

		isBusy = false;

		// notifyAll rather than notify, since any number of threads may be waiting and each checks
		// isBusy again.
		notifyAll();  // alerts those waiting in getConnection methods!
	}

	String driver = null;
	String database = null;
	String user = null;
	String password = null;
	int maxSqlInsertSize = 31000;

	Connection con = null;
	private boolean isBusy = false;

	/**
	 * Loads the driver and opens the one shared connection. Failures become
	 * InstantiationException, which initialize rethrows as InitializationException.
	 */
	private ConnectionManager( String driver, String database, String user, String password )
	throws InstantiationException
	{
		this.driver = driver;
		this.database = database;
		this.user = user;
		this.password = password;

		// load the JDBC driver
		try
		{
			// Loading the class runs its static initializer, which is how a JDBC driver registers
			// with DriverManager before getConnection below.
			Class.forName( driver ).newInstance();
		}
		catch ( ClassNotFoundException cnfx )
		{
			throw new InstantiationException( "No suitable driver.  " + cnfx.getMessage() );
		}
		catch ( IllegalAccessException iax )
		{
			if (logger.debug)
				logger.debug(iax.getMessage());
			if (logger.debug)
				logger.debug(iax);
			throw new InstantiationException( iax.getMessage() );
		}

		// Now try to establish a connection
		try
		{
			if (logger.info)
				logger.info("db.util.ConnectionManager:CONECTING", database);
			con = DriverManager.getConnection( database, user, password );
			if (logger.info)
				logger.info("db.util.ConnectionManager:CONECTED", database);
			con.setTransactionIsolation( this.defaultIsolation );
			con.setAutoCommit( false );
		} catch ( SQLException sqlx )
		{
			logger.warn("db.util.ConnectionManager:FAILCON", sqlx.getMessage());
			throw new InstantiationException( "Unable to establish a database connection."
			                                  + "  \nReason:  " + sqlx.getMessage() );
		}
	} // end constructor

	public String getUser()
	{return user;}
	public String getPassword()
	{return password;}

	public int getMaxSqlBytes()
	{
		return maxSqlInsertSize;
	}

	/**
	 * Returns the text after the last colon of the URL, e.g. "a:b:SAMPLE" gives "SAMPLE". A URL
	 * with no colon returns whole, since lastIndexOf gives -1.
	 */
	public String getDBName()
	{
		// find name of database
		int c = database.lastIndexOf( ':' );

		return database.substring( c + 1, database.length() );
	}

	static final String DEFAULT_PROPSFILE = "db2properties.txt";
	private static ConnectionManager mgr = null;  // singleton only one manager
	/**
	 * 1 is the value of Connection.TRANSACTION_READ_UNCOMMITTED.
	 */
	private static int defaultIsolation = 1;

	private static boolean debug = false;

	public static void initialize()
	{
		initialize( DEFAULT_PROPSFILE );
	}

	/**
	 * Parse the properties file, where each line looks like this:
	 * key=value and pass driver, database, user and password on to initialize
	 */
	public static void initialize( String propsfile )
	{
		Properties props = null;

		File pv = new File( propsfile );

		try
		{
			props = new Properties();
			// A relative file name is resolved against the process working directory.
			FileInputStream in = new FileInputStream( pv.getAbsolutePath() );
			try
			{
				props.load( in );
			} finally
			{
				in.close();
			}
			String driver = props.getProperty( "driver" );
			String database = props.getProperty( "database" );
			String user = props.getProperty( "user" );
			String password = props.getProperty( "password" );

			initialize( driver, database, user, password );
		} catch ( FileNotFoundException fnfx )
		{
			throw new InitializationException( "File not found: "
			                                   + fnfx.getMessage() );
		} catch ( IOException iox )
		{
			throw new InitializationException( "Properties file unreadable.  \nReason:  "
			                                   + iox.getMessage() );
		}

		debug = false;
	}

	public static void initialize( String driver, String database, String user, String password )
	{
		try
		{
			if (logger.info)
				logger.info("db.util.ConnectionManager:INITIALIZE_INFO");
			// Each call replaces the singleton with a new manager and connection.
			mgr = new ConnectionManager( driver, database, user, password );
		} catch ( InstantiationException ix )
		{
			logger.warn("db.util.ConnectionManager:INITIALIZE", ix.getMessage());
			throw new InitializationException( ix.getMessage() );
		}
	}

	/**
	 * Quick check: initialize from the default file, then take and release the connection once
	 * with status 0.
	 */
	public static void main( String args[] )
	{
		try
		{
			// Quick test of connection
			debug = true;
			ConnectionManager.initialize();
			ConnectionManager cm = ConnectionManager.getManager();
			Connection con = cm.getConnection( defaultIsolation );
			int maxBytes = cm.getMaxSqlBytes();
			cm.releaseConnection( 0 );
		} catch ( Exception x )
		{
			x.printStackTrace();
		}
	}

	private static final String copyright =
	  "Licensed Materials - Property of IBM\n"
	  + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
	  + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with IBM Corporation";
}
