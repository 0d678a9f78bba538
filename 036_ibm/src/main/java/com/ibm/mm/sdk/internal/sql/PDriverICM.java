/*
 * Registers a JDBC driver that accepts URLs beginning with ICM: and hands them to a DB2 or Oracle
 * connection wrapper. Each URL method first calls morphString, which puts the URL without its
 * prefix in dbString and a lowercased copy of the whole URL in testString. The caller then reads
 * these two fields and picks the database by searching for db2, then oracle. loadDriver must run
 * once so that DriverManager knows this driver.
 */
package com.ibm.mm.sdk.internal.sql;

import com.ibm.mm.sdk.internal.sql.db2.PDB2ConnectionICM;
import com.ibm.mm.sdk.internal.sql.oracle.POraConnectionICM;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

public class PDriverICM implements Driver
{
  private static boolean _initialized = false;

  private String dbString, testString;

  static Class driverClass;

  /**
   * Locks the class object, loaded on first use, so concurrent callers register only one instance.
   */
  public static void loadDriver() throws SQLException
  {
    synchronized (driverClass == null ? driverClass = classForName("com.ibm.mm.sdk.internal.sql.PDriverICM") : driverClass)
    {
      if (_initialized == false)
      {
        DriverManager.registerDriver(new PDriverICM());
        _initialized = true;
      }
    }
  }

  public static final String ICM_PREFIX = "ICM:";

  /**
   * The prefix match is case-sensitive, so icm:... is rejected, while the db2 and oracle tests run
   * on the lowercased whole URL. Example: ICM:jdbc:db2:sample gives dbString jdbc:db2:sample.
   */
  private boolean morphString(String urlString)
  {
    boolean morph = false;

    if (urlString.startsWith(ICM_PREFIX))
    {
      dbString = urlString.substring(ICM_PREFIX.length());
      testString = urlString.toLowerCase();
      morph = true;
    }
    return morph;
  }

  private Driver getDriver(String url) throws SQLException
  {
    Driver driver = null;

    if (morphString(url))
    {
      // DB2 is tested first, so a URL containing both words picks DB2.
      if (testString.indexOf("db2") != -1)
      {
        driver = PDB2ConnectionICM.getDriver();
      }
      else if (testString.indexOf("oracle") != -1)
      {
        driver = POraConnectionICM.getDriver();
      }
    }

    return driver;
  }

  // dbType 0 wraps as DB2, 1 as Oracle; any other value returns the connection unwrapped
  static public Connection connect(int dbType, Connection conn)
  {
    if (dbType == 0)
      return new PDB2ConnectionICM(conn);
    else if (dbType == 1)
      return new POraConnectionICM(conn);
    else
      return conn;
  }

  /**
   * Returns null when the prefix is missing or neither word appears; the wrapper gets the URL
   * without the prefix.
   */
  public Connection connect(String urlString, Properties connectProperties) throws SQLException
  {
    PConnectionICM connection = null;

    if (morphString(urlString))
    {
      if (testString.indexOf("db2") != -1)
      {
        connection = new PDB2ConnectionICM(dbString, connectProperties);
      }
      else if (testString.indexOf("oracle") != -1)
      {
        connection = new POraConnectionICM(dbString, connectProperties);
      }
    }

    return connection;
  }

  /**
   * Accepts any ICM: URL, even one for which connect would then return null.
   */
  public boolean acceptsURL(String urlString)
    throws SQLException
  {
    boolean accept = false;
    if (morphString(urlString))
    {
      accept = true;
    }

    return accept;
  }

  public DriverPropertyInfo[] getPropertyInfo(String urlString, Properties props)
    throws SQLException
  {
    DriverPropertyInfo info[] = null;
    // The underlying driver is given the URL without the prefix. The result is null when no
    // underlying driver is found.
    Driver driver = getDriver(urlString);

    if (driver != null)
    {
      info = driver.getPropertyInfo(dbString, props);
    }

    return info;
  }

  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
  {
    throw new java.sql.SQLFeatureNotSupportedException();
  }

  public int getMajorVersion()
  {
    return 8;
  }

  public int getMinorVersion()
  {
    return 2;
  }

  public boolean jdbcCompliant()
  {
    return true;
  }

  /**
   * Rethrows a missing class as NoClassDefFoundError, an unchecked error, and keeps the message.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
