package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The single connection pool and connection factory of rm4icm db connections.
 * 
 * 
 * @see com.ibm.mm.icmrm.ICMRMConnection
 */
public class ICMRMConnectionPoolManager
{

  /**
   * {@link org.apache.log4j.Category Category} is the logging category for ICMRMConnectionPoolManager.class.
   */
  private final static ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance ( ICMRMConnectionPoolManager.class.getName () );
  static final String copyright =
      "Licensed Materials-Property of IBM \n" + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
          + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + "US Government Users Restricted Rights - \n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + "Contract with IBM Corporation\n";

  /* For clean up the freed connections after timeout. */
  private volatile CleanupThread cleanupThread = null;

  /**
   * {@link java.util.Hashtable Hashtable} that stores the DB connection pool according to DB URL.
   * 
   * @see com.ibm.mm.icmrm.ICMRMConnectionPoolManager
   */

  /* Hashtable to keep the connectionpool and it's pair jdbcurl for a key */
  private final Hashtable freePools = new Hashtable();
  /**
   * Keyed by the same url as freePools; createPool adds both entries, and the cleanup thread looks
   * up the in-use pool for every free-pool key.
   */
  private final Hashtable inUsePools = new Hashtable();
  /* minimum pool size is total 3. */
  private final int MINPOOLSIZE = 3;
  /* maximum pool size is total 500. */
  private final int MAXPOOLSIZE = 500;

  /**
   * 300000 ms is 5 minutes; it is both the cleanup interval and the longest getConnection waits
   * for a connection.
   */
  private long sleepTime = 300000;

  /**
   * The RM configuration object which stores configuration parameters to restore.
   */
  private Properties rmProperties = null;

  /**
   * The default String which specifies the JDBC Driver to load.
   */
  private String jdbcdriver = null;

  /**
   * The default string which is the url to the data source for initial connection pool.
   */
  private String jdbcurl = null;

  /**
   * The default string which is the user to the data source.
   */
  private String userid = null;

  /**
   * The default string which is the password to the data source.
   */
  private String password = null;

  /**
   * The default string which is the parameters to the data source.
   */
  private String parms = null;

  /**
   * The rm resource bundle.
   */
  private RMResources logResources;

  /* For each connection instance, use a sequence number as identifier */
  private long connectionSeq = 0;

  /**
   * Initializes a newly created {@link com.ibm.mm.icmrm.ICMRMConnectionPoolManager ICMRMConnectionPoolManager} object.
   */
  private ICMRMConnectionPoolManager()
  {
    // initialize pool
    createPool ();
    // The field is set before start so that the loop condition in run holds from its first check.
    cleanupThread = new CleanupThread ( this );
    log.debug ( "cleanupThread " + cleanupThread );
    cleanupThread.start ();
  }

  /* The single instance of ICMRMConnectionPool */
  private static final ICMRMConnectionPoolManager instance = new ICMRMConnectionPoolManager ();

  /**
   * Returns the instance of {@link com.ibm.mm.icmrm.ICMRMConnectionPoolManager ICMRMConnectionPoolManager}
   */
  public static ICMRMConnectionPoolManager getInstance ()
  {
    return instance;
  }

  /**
   * clean up.
   */

  public void finalize ()
  {
    log.debug ( "entry ICMRMConnectionPoolManager finalize()" );
    if ( cleanupThread != null )
    {
      // Ends run through the InterruptedException of its sleep; an interrupt that arrives during a
      // scan makes the next sleep throw at once.
      cleanupThread.interrupt ();
    }
  }

  /**
   * Creates connection pool
   */

  private void createPool ()
  {
    // get jdbcdriver, jdbcurl, userid and password from the rmproperties
    rmProperties = ICMRMConfiguration.getInstance ();

    jdbcdriver = rmProperties.getProperty ( "DBJDBCDriver" );
    jdbcurl = rmProperties.getProperty ( "DBUrl" );
    userid = rmProperties.getProperty ( "DBUserid" );
    password = rmProperties.getProperty ( "DBPassword" );
    parms = rmProperties.getProperty ( "DBParms" );
    String logLanguage = rmProperties.getProperty ( "RMLogLanguage" );
    String logCountry = rmProperties.getProperty ( "RMLogCountry" );

    // initialize logResources
    logResources = new RMResources ();
    // Both bundles use the locale built from RMLogLanguage and RMLogCountry.
    logResources.setStringBundle ( new Locale ( logLanguage, logCountry ) );
    logResources.setMessageBundle ( new Locale ( logLanguage, logCountry ) );
    log.debug ( "==cp==>jdbcdriver " + jdbcdriver );

    log.debug ( "==cp==>jdbcusl " + jdbcurl );

    log.debug ( "==cp==>userid " + userid );

    log.debug ( "==cp==>parms " + parms );

    log.debug ( "createPool()" );
    try
    {
      // Loading the driver class lets DriverManager find the driver; a failure here is only logged
      // and pool creation is still attempted.
      Class.forName ( jdbcdriver );
      Driver driver = DriverManager.getDriver ( jdbcurl );
      DriverPropertyInfo[] info = driver.getPropertyInfo ( jdbcurl, new Properties () );
      log.debug ( "jdbc property sets = " + info.length );

      for ( int i = 0; i < info.length; i++ )
      {
        log.debug ( "       name: " + info[i].name );
        log.debug ( "      value: " + info[i].value );
        log.debug ( "description: " + info[i].description );
        log.debug ( "    choices: " + info[i].choices );
        log.debug ( "   required: " + info[i].required );
      }
    }
    catch (Exception x)
    {
      log.debug ( "error in listing jdbc driver properties.", x );
    }
    // Builds the default pool from the settings just read.
    createPool ( jdbcdriver, jdbcurl, userid, password );
  }

  /**
   * Creates an initial pool of MINPOOLSIZE connections.
   * 
   * @param db
   *          The String which specifies the JDBC Driver to load.
   * @param url
   *          The string which is the url to the data source for initial connection pool.
   * @param user
   *          The string which is the user to the data source.
   * @param pwd
   *          The string which is the password to the data source.
   */
  private void createPool ( String db, String url, String user, String pwd )
  {
    log.debug ( "ICMRMConnectionPoolManager-createPool: init new pool using:-> " + db + " !" );
    Vector freePool = new Vector ();
    try
    {

      ICMRMConnection con = null;

      // Fewer than MINPOOLSIZE connections are pooled when the driver returns null; an
      // SQLException midway skips both puts, so no pool exists for the url and getConnected
      // throws.
      for ( int i = 0; i < MINPOOLSIZE; i++ )
      {
        Class.forName ( db );
        Connection dbcon = DriverManager.getConnection ( url, user, pwd );
        if ( dbcon != null )
        {
          // Pooled connections start in autocommit mode.
          dbcon.setAutoCommit ( true );
          con = new ICMRMConnection ( dbcon );
          /* For each connection instance, use a sequence number as identifier */
          connectionSeq++;
          con.setName ( connectionSeq );
          freePool.addElement ( con );
        }
        else
        {
          log.debug ( "Null Connection" );
        }
      }

      // Both maps get an entry for the url together, so any url in freePools also has an in-use
      // pool.
      inUsePools.put ( url, new Vector () );
      freePools.put ( url, freePool );
      log.debug ( "ICMRMConnectionPoolManager-createPool: initial size:-) " + freePool.size () + " JDBCURL: " + url + " using id: " + user );
    }
    catch (ClassNotFoundException e)
    {
      log.debug ( "ICMRMConnectionPoolManager.createPool " );
      log.error ( RMMsgUtil.getMsg ( logResources, "JDBC_DRIVER_NOT_FOUND", db ), e );
    }

    catch (SQLException e1)
    {
      log.debug ( "ICMRMConnectionPoolManager.createPool " );
      Vector msgVector = new Vector ();
      msgVector.addElement ( Integer.toString ( e1.getErrorCode () ) );
      msgVector.addElement ( new String ( e1.getMessage () ) );
      msgVector.addElement ( new String ( e1.getSQLState () ) );
      log.error ( RMMsgUtil.getMsg ( logResources, "SQL_ERR_2", msgVector ), e1 );
      for ( int i = 0; i < freePool.size (); i++ )
      {
        closeConnection ( (ICMRMConnection) freePool.elementAt ( i ) );
      }
    }
  }

  /**
   * Gets default connection.
   * 
   * @return A synchronized Connection object created by this connection pool. In case of error or not available, it returns null
   */
  public Connection getConnection ()
  {

    // On null the settings are read again and one more attempt is made, so a caller can wait up to
    // twice sleepTime.
    Connection dbcon = getConnection ( jdbcdriver, jdbcurl, userid, password );

    if ( dbcon == null )
    {
      synchronized (this)
      {
        jdbcdriver = rmProperties.getProperty ( "DBJDBCDriver" );
        jdbcurl = rmProperties.getProperty ( "DBUrl" );
        userid = rmProperties.getProperty ( "DBUserid" );
        password = rmProperties.getProperty ( "DBPassword" );
      }
      dbcon = getConnection ( jdbcdriver, jdbcurl, userid, password );
    }

    if ( dbcon != null )
    {
      try
      {
        if ( log.isTraceEnabled () )
        {
          if ( dbcon.getTransactionIsolation () != Connection.TRANSACTION_READ_COMMITTED )
          {
            dbcon.setTransactionIsolation ( Connection.TRANSACTION_READ_COMMITTED );
          }
        }
        else
        {
          dbcon.setTransactionIsolation ( Connection.TRANSACTION_READ_COMMITTED );
        }
        // Every lease ends with READ_COMMITTED and autocommit on, whatever the trace branch did.
        dbcon.setTransactionIsolation ( Connection.TRANSACTION_READ_COMMITTED );
        dbcon.setAutoCommit ( true );
      }
      catch (SQLException e)
      {
        // Connections handed out here are always ICMRMConnection, so the cast holds.
        ICMRMConnection con = (ICMRMConnection) dbcon;
        log.warn ( "Minor problem setting up " + jdbcurl + " connection " + con.getName () + " to thread " + con.getThreadname (), e );
      }
    }

    return dbcon;
  }

  // ---------------------------------------------------------------------------
  public synchronized void refresh ()
  {
    jdbcdriver = rmProperties.getProperty ( "DBJDBCDriver" );
    jdbcurl = rmProperties.getProperty ( "DBUrl" );
    userid = rmProperties.getProperty ( "DBUserid" );
    password = rmProperties.getProperty ( "DBPassword" );
  }

  /**
   * Gets a Connection from the connection pool. If there is no available Connection, the ICMRMConnectionPoolManager will creates a new Connection when the limit is not reached.
   * 
   * @return A synchronized Connection object created by this connection pool. In case of error or not available, it returns null
   */
  public Connection getConnection ( String db, String url, String user, String pwd )
  {
    // The wait limit is sleepTime, 300000 ms unless setClientTimeout changed it, which allows
    // roughly 300 one-second retries.
    long timeout = System.currentTimeMillis () + sleepTime;
    ICMRMConnection connection = null;
    try
    {
      while ( ( connection == null ) && ( timeout > System.currentTimeMillis () ) )
      {
        connection = getConnected ( db, url, user, pwd );
        if ( connection == null )
        {
          // Put in a delay of 1 second until available.
          log.debug ( "Connection not available. Waiting..." );
          try
          {
            // An interrupt only cuts one sleep short; the loop keeps waiting until the timeout.
            Thread.currentThread ().sleep ( 1000 );
          }
          catch (InterruptedException ex)
          {
          }
        }
      }
    }
    catch (SQLException e1)
    {
      // Reached when no pool could be created for the url; the method then returns null without
      // waiting.
      log.debug ( "Not waiting pool not does not exist.", e1 );
    }
    if ( connection == null )
    {
      log.trace ( "Connection not available. Timed Out..." );
    }
    return connection;
  }

  /**
   * Manage database connection from a pool.
   * 
   * @param db
   *          The String which specifies the JDBC Driver to load.
   * @param url
   *          The string which is the url to the data source.
   * @param user
   *          The string which is the user to the data source.
   * @param pwd
   *          The string which is the password to the data source.
   * 
   * @return a database connection from the free pool.
   */
  protected synchronized ICMRMConnection getConnected ( String db, String url, String user, String pwd ) throws SQLException
  {
    Vector freePool = (Vector) freePools.get ( url );
    if ( freePool == null )
    {
      createPool ( db, url, user, pwd );
      freePool = (Vector) freePools.get ( url );
      if ( freePool == null )
      {
        throw new SQLException ( "Cannot create free pool!" );
      }
    }
    Vector inUsePool = (Vector) inUsePools.get ( url );

    if ( ( freePool.size () > 0 ) )
    {
      Connection dbcon = null;
      // Takes from the end while returns are appended, so the most recently returned connection is
      // reused first and older ones at the front are the ones left to expire.
      ICMRMConnection con = (ICMRMConnection) freePool.remove ( freePool.size () - 1 );
      try
      {
        dbcon = con.getConnection ();
        if ( dbcon == null )
        {
          log.trace ( "Null connection pulled" );
          // A null connection is dropped rather than put back, and the next one is tried; each
          // call shrinks the free pool, so once it is empty the call falls through to opening a
          // new connection.
          return getConnected ( db, url, user, pwd );
        }
        // A connection closed while pooled is dropped and the next one is tried
        if ( con.isClosed () )
        {
          log.trace ( "This connection was pulled closed" );
          return getConnected ( db, url, user, pwd );
        }
      }
      catch (SQLException e)
      {
        log.error ( e.getMessage (), e );
        closeConnection ( con );
        return null;
      }
      con.setThreadname ( Thread.currentThread ().getName () );
      inUsePool.addElement ( con );
      if ( log.isDebugEnabled () )
      {
        log.debug ( "allocating " + url + " connection " + con.getName () + " to thread " + con.getThreadname () );
        log.debug ( "getConnection " + url + ", free pool size:-> " + freePool.size () + " and connections in use:-> " + inUsePool.size () + " !" );
      }
      return con;
    }
    else if ( freePool.size () == 0 )
    {
      // At most MAXPOOLSIZE connections per url are handed out at once; null here makes
      // getConnection wait a second and try again.
      if ( inUsePool.size () >= MAXPOOLSIZE )
      {
        log.debug ( "Max Con reached NULL! " + url + ", free pool size:-> " + freePool.size () + " connection in use:-> " + inUsePool.size () + " !" );
        return null;
      }
      try
      {
        // A new connection goes straight to the in-use pool and reaches the free pool only when it
        // is released.
        Connection dbcon = DriverManager.getConnection ( url, user, pwd );

        ICMRMConnection con = new ICMRMConnection ( dbcon );
        /* For each connection instance, use a sequence number as identifier */
        connectionSeq++;
        con.setName ( connectionSeq );

        con.setThreadname ( Thread.currentThread ().getName () );
        inUsePool.add ( con );

        log.debug ( "allocating " + url + " connection " + con.getName () + " to thread " + con.getThreadname () );
        log.debug ( "ICMRMConnectionPoolManager-getConnection: adding a connnection! " + url + ", free pool size:-> " + freePool.size () + " connection in use:-> " + inUsePool.size () + " !" );
        return con;
      }
      catch (SQLException e)
      {
        log.error ( e.getMessage (), e );
        // Only this SQL state is rethrown, which ends the wait loop in getConnection at once;
        // other failures return null and are retried until the timeout.
        if ( "57019".equals ( e.getSQLState () ) )
        {
          throw e;
        }
      }
      catch (Exception e)
      {
        log.error ( e.getMessage (), e );
      }

    }
    return null;
  }

  /**
   * Returns an in-use DB connection to the free pool.
   * 
   * @param connection
   *          The Connection object which was created by getConnection()
   */
  public synchronized void releaseConnection ( Connection connection )
  {
    // Files the connection under the current default url, which matches getConnection() only while
    // refresh has not changed DBUrl in between.
    releaseConnection ( jdbcurl, connection );
  }

  /**
   * Returns an in-use DB connection to the free pool.
   * 
   * @param url
   *          The string which is the url to the data source.
   * 
   * @param connection
   *          The Connection object which was created by getConnection()
   */

  public synchronized void releaseConnection ( String url, Connection connection )
  {
    if ( connection == null )
    {
      return;
    }
    ICMRMConnection temp = null;
    ICMRMConnection con = (ICMRMConnection) connection;

    log.debug ( "returning " + url + ", connection " + con.getName () + " from thread " + con.getThreadname () );
    con.setThreadname ( "none" );
    Vector freePool = (Vector) freePools.get ( url );
    Vector inUsePool = (Vector) inUsePools.get ( url );
    if ( log.isDebugEnabled () )
    {
      if ( freePool != null )
      {
        log.debug ( "releaseConnection pool size: " + freePool.size () + " for " + url );
      }
    }
    if ( inUsePool == null )
    {
      inUsePool = new Vector ();
      inUsePools.put ( url, inUsePool );
    }
    // With no free pool for the url, the connection starts a new one as is, without rollback and
    // without leaving the in-use pool.
    if ( freePool == null )
    {
      freePool = new Vector ();
      freePool.addElement ( con );
      freePools.put ( url, freePool );
    }
    else if ( freePool.size () < MAXPOOLSIZE )
    {
      try
      {
        if ( !con.isClosed () )
        {
          // Uncommitted work is rolled back so the next borrower starts clean.
          con.rollback ();
          if ( !con.isClosed () )
          {
            boolean autocommit = con.getAutoCommit ();
            if ( !autocommit )
            {
              ;
            }
            // Autocommit is restored because a borrower may have switched it off.
            con.setAutoCommit ( true );
            if ( !con.isClosed () )
            {
              /* remove con from inUsePool */
              temp = null;
              // Only a connection found in the in-use pool is put back; one not found is logged
              // and not pooled.
              for (Iterator iter = inUsePool.iterator (); iter.hasNext ();)
              {
                ICMRMConnection candidate = (ICMRMConnection) iter.next ();
                if ( con.equals ( candidate ) )
                {
                  temp = candidate;
                  iter.remove ();
                  break;
                }
              }
              if ( temp == null )
              {
                log.error ( "db connection " + url + " not found in inuse pool! So discarded" );
              }
              else
              {
                // Restart the expiry of the returned connection.
                temp.setExpireTime ();
                freePool.addElement ( temp );
                log.debug ( "db connection returned to pool" );
              }
            }
            else
            {
              log.error ( RMMsgUtil.getMsg ( logResources, "DBCONN_CLOSED", "return" ) );
              inUsePool.remove ( con );
            }
          }
          else
          {
            log.error ( RMMsgUtil.getMsg ( logResources, "DBCONN_CLOSED", "setAutoCommit" ) );
            inUsePool.remove ( con );
          }
        }
        else
        {
          log.error ( RMMsgUtil.getMsg ( logResources, "DBCONN_CLOSED", "rollback" ) );
          inUsePool.remove ( con );
        }
      }
      catch (SQLException e)
      {
        log.error ( e.getMessage (), e );
        inUsePool.remove ( con );
        closeConnection ( con );
      }

      log.trace ( "releaseConnection: returning " + url + " connection to pool, free size  now:-> " + freePool.size () + " connection in use:-> " + inUsePool.size () + " !" );
    }
    else
    {
      log.debug ( "releaseConnection " + url + " max capacity reached, discarding connection !!! free pool size now:-> " + freePool.size () + " connection in use: " + inUsePool.size () );
    }
  }

  /**
   * Releases all connections in pool.
   */
  public synchronized void releasePool ()
  {
    // Closes the underlying connections of both pools and removes every url entry; later calls for
    // a url create its pool again.
    Vector freePool = null;
    ICMRMConnection con = null;

    // Closing freepool connection
    for (Enumeration e = freePools.keys (); e.hasMoreElements ();)
    {
      String key = (String) e.nextElement ();
      log.debug ( "releasing free pool for db " + key );
      freePool = (Vector) freePools.get ( key );
      if ( freePool != null )
      {
        int size = freePool.size ();
        for (int i = 0; i < size; i++)
        {
          con = (ICMRMConnection) freePool.lastElement ();
          freePool.remove ( con );
          // close only real connection.
          try
          {
            con.getConnection ().close ();
          }
          catch (Exception ex)
          {
            log.error ( ex.getMessage (), ex );
          }

        }
        freePools.remove ( key );
      }
    }

    // Closing inuse pool connection
    for (Enumeration e = inUsePools.keys (); e.hasMoreElements ();)
    {
      String key = (String) e.nextElement ();
      log.debug ( "releasing inuse pool for db " + key );
      Vector inUsePool = (Vector) inUsePools.get ( key );
      if ( inUsePool != null )
      {
        int size = inUsePool.size ();
        for (int i = 0; i < size; i++)
        {
          con = (ICMRMConnection) inUsePool.lastElement ();
          inUsePool.remove ( con );
          // close only real connection.
          try
          {
            con.getConnection ().close ();
          }
          catch (Exception ex)
          {
            log.error ( ex.getMessage (), ex );
          }

        }
        inUsePools.remove ( key );
      }
    }

  }

  private void closeConnection ( ICMRMConnection con )
  {
    try
    {
      con.getConnection ().close ();
    }
    catch (Exception ex)
    {
      log.error ( ex.getMessage (), ex );
    }
  }

  /**
   * Sets client time out.
   */
  public synchronized void setClientTimeout ()
  {
    ICMRMDBManager rmdbmgr = new ICMRMDBManager ();
    this.sleepTime = rmdbmgr.getClientTimeout ();
    log.debug ( "set clientTimeout to " + sleepTime );
  }

  static Class classForName ( String className )
  {
    try
    {
      return Class.forName ( className );
    }
    catch (ClassNotFoundException ex)
    {
      // Turns the checked exception into an error so callers need no catch.
      throw new NoClassDefFoundError ( ex.getMessage () );
    }
  }

  private static class CleanupThread extends Thread
  {
    private final ICMRMConnectionPoolManager pool;

    private CleanupThread ( ICMRMConnectionPoolManager pool )
    {
      this.pool = pool;
    }

    public void run ()
    {
      log.debug ( "CleanupThread::run start...." );

      // The loop runs only while this thread is the one recorded in the manager's volatile
      // cleanupThread field, so setting that field to null or to another thread stops it after its
      // current sleep.
      while ( pool.cleanupThread == Thread.currentThread () )
      {
        try
        {
          // continually loop looking for times when we need to close connections
          log.debug ( "CleanupThread about to sleep with sleepTime=" + pool.sleepTime );
          // sleep first until we have some work to do
          Thread.sleep ( pool.sleepTime );
        }
        catch (InterruptedException e)
        {
          // if we were interrupted then something (like the pool)
          // has asked us to shutdown!!!
          return;
        }

        // Holds the manager's monitor, the same lock used by getConnected and releaseConnection,
        // so no connection moves between the pools while they are scanned and trimmed.
        synchronized (pool)
        {
          Enumeration free = pool.freePools.keys ();
          long currentTimeInMillis = System.currentTimeMillis ();

          // for debugging show the thread that is running the CleanUp

          if ( log.isDebugEnabled () )
          {
            log.debug ( "running threadlist" );
            Thread[] tarr;
            Thread t;
            ThreadGroup group;
            t = Thread.currentThread ();
            log.debug ( "This thread name is " + t.getName () );
            log.debug ( "has " + Thread.activeCount () + " running active threads" );
            group = t.getThreadGroup ();
            log.debug ( "This threadgroups name is " + group.getName () );
            tarr = new Thread[Thread.activeCount ()];
            int cnt = Thread.enumerate ( tarr );
            for (int ii = 0; ii < cnt; ii++)
            {
              if ( tarr[ii] != null )
              {
                log.debug ( ( ii + 1 ) + ". thread name is " + tarr[ii].getName () );
              }
            }
          }

          log.debug ( "running keylist" );
          while ( free.hasMoreElements () )
          {
            String key = (String) free.nextElement ();
            log.debug ( "running pool " + key );
            if ( log.isDebugEnabled () )
            {
              Vector inUsePool = (Vector) pool.inUsePools.get ( key );
              Iterator inUseIter = inUsePool.iterator ();
              log.debug ( "inuse pool size = " + inUsePool.size () );
              while ( inUseIter.hasNext () )
              {
                ICMRMConnection con = (ICMRMConnection) inUseIter.next ();
                if ( con != null )
                {
                  try
                  {
                    log.debug ( "inuse " + key + " connection " + con.getName () + " for thread " + con.getThreadname () + " expireTime " + con.getExpireTime () + " < " + currentTimeInMillis );
                  }
                  catch (Exception e)
                  {
                    log.debug ( e + "CleanupThread::run" , e );
                  }
                }
                else
                {
                  log.debug ( "null connection found in inuse pool for " + key );
                  inUseIter.remove ();
                }
              }
            }

            Vector freePool = (Vector) pool.freePools.get ( key );
            Iterator iter = freePool.iterator ();
            log.debug ( "free pool size = " + freePool.size () );

            while ( iter.hasNext () )
            {
              ICMRMConnection con = (ICMRMConnection) iter.next ();
              if ( con != null )
              {
                log.debug ( "free " + key + " connection " + con.getName () + " for thread " + con.getThreadname () + " expireTime " + con.getExpireTime () + " < " + currentTimeInMillis );
              }
              else
              {
                log.debug ( "null connection found in free pool for " + key );
                iter.remove ();
              }
              // The size is checked again for each element, so trimming stops at MINPOOLSIZE: with
              // 5 expired free connections, 2 are closed and 3 stay.
              if ( ( con != null ) && ( freePool.size () > pool.MINPOOLSIZE ) )
              {
                // The expire time is restarted on every return to the free pool, so only
                // connections that sat unused past it are closed.
                if ( con.getExpireTime () < currentTimeInMillis )
                {
                  try
                  {
                    log.debug ( "CleanupThread about to close con=" + con.getName () + " of thread " + con.getThreadname () );
                    log.debug ( "pool size = " + freePool.size () );
                    log.debug ( "expireTime " + con.getExpireTime () + " < " + currentTimeInMillis );
                    con.close ();
                  }
                  catch (SQLException e)
                  {
                    log.debug ( e + "CleanupThread::run" , e );
                  }
                  catch (Exception e)
                  {
                    log.debug ( e + "CleanupThread::run" , e );
                  }
                  // The connection leaves the free pool even when close threw.
                  iter.remove ();
                }
              }
            }
          }
        }

      }
    }
  }

}
