/*
 * Wraps a DB2 java.sql.Connection, either opened from a URL through DriverManager after loading
 * the configured DB2 driver class, or taken as an existing connection. A static driver class name
 * is shared by setDefaultDriver, loadDriver and getDriver; the first two lock the class object
 * while using it. Calls by procedure name are resolved through a PCallSpecICM DB2 entry and
 * wrapped as PDB2CallableStatementICM, and blobs and clobs are in-memory objects.
 */
package com.ibm.mm.sdk.internal.sql.db2;

import com.ibm.mm.sdk.internal.sql.PBlobICM;
import com.ibm.mm.sdk.internal.sql.PCallSpecICM;
import com.ibm.mm.sdk.internal.sql.PClobICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class  PDB2ConnectionICM extends PConnectionICM
{
  private static String defaultDriverString = "COM.ibm.db2.jdbc.app.DB2Driver";
  static Class connectionClass;

  public int getDataBaseType()
  {
    return 1;
  }

  public static String getDefaultDriver()
  {
    return defaultDriverString;
  }

  public static void setDefaultDriver(String driverName)
  {
    if( driverName == null
        || driverName.length() == 0
        || driverName.equals(PDB2ConnectionICM.defaultDriverString ))
      return ;
    
    synchronized (connectionClass == null ? connectionClass = classForName("com.ibm.mm.sdk.internal.sql.db2.PDB2ConnectionICM") : connectionClass)
    {
      // A name whose class cannot be loaded is still stored, because the ClassNotFoundException is
      // dropped.
      try {
        Class.forName(driverName);
      }
      catch( ClassNotFoundException e )
      {
      }
      defaultDriverString = driverName; 
    }
    
  }

  private static void loadDriver()
  {
    synchronized (connectionClass == null ? connectionClass = classForName("com.ibm.mm.sdk.internal.sql.db2.PDB2ConnectionICM") : connectionClass)
    {
        try {
          // Loading the class runs its static initializer, which is how JDBC drivers usually
          // register with DriverManager; a missing class is ignored here.
          Class.forName(defaultDriverString);
        }
        catch( ClassNotFoundException e )
        {
        }
    }
  }

  public static Driver getDriver()
  {
    Driver myDriver = null;
    try
    {
      // Any failure, from a missing class to a failed instantiation, yields null.
      myDriver = (Driver)Class.forName(defaultDriverString).newInstance();
    }
    catch (Exception e)
    {
    }
    return myDriver;
  }

  public PDB2ConnectionICM(String urlString, Properties connectProperties) throws SQLException
  {
    super(false);

    loadDriver();

    // urlString is the URL that PDriverICM passes on, with the ICM: prefix removed.
    conn = DriverManager.getConnection(urlString, connectProperties);
  }

  public PDB2ConnectionICM(Connection conn)
  {
    super(false);

    this.conn = conn;
    cacheStatement = false;
  }

  public Connection getNativeConnection()
  {
    return conn;
  }

  public CallableStatement createCallByName(String name, PCallSpecICM callSpec) throws SQLException
  {
    PDB2CallableStatementICM stmt = null;

    PCallSpecICM.CallSpec callEntry = callSpec.getCallString(PCallSpecICM.DB2, name);

    // When no spec exists for this name, null is returned rather than an exception.
    if (callEntry != null)
    {
      String sql = callEntry.getCallString();
      stmt = new PDB2CallableStatementICM(this, name, sql);
    }

    return stmt;
  }

  public CallableStatement prepareCall(String sql) throws SQLException 
  {
    // Wrapped like the calls by name, so that a PSpParmICM can take the statement (the resource
    // manager definitions prepare their calls from the SQL text).
    return new PDB2CallableStatementICM(this, sql, sql);
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException 
  {
    // This overload returns the native statement, not a wrapper.
    return conn.prepareCall(sql, resultSetType, resultSetConcurrency);
  }

  public PBlobICM createTemporaryBlob(boolean cache) throws SQLException
  {
    // The cache flag is ignored; the blob is an empty in-memory buffer.
    return new PDB2BlobICM();
  }

  public PClobICM createTemporaryClob(boolean cache) throws SQLException
  {
    return new PDB2ClobICM();
  }

  public void close() throws SQLException
  {
    // The base class cleanup runs before the native connection is closed.
    super.close();
    conn.close();
  }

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
