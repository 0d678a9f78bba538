/*
 * Builds and keeps the DB2 JDBC connection URL for a content-manager datastore, keeps a client OS
 * string, and hands driver selection to PDB2ConnectionICM. The URL starts with an "ICM:jdbc:db2:"
 * prefix, and a database name is appended only while the URL still ends in ":" or "/". That means
 * the constructor used and any earlier setDBUrl or getDBUrl call decide whether a later call adds
 * the name. It also issues a per-session SET PATH statement built from a schema name, and maps two
 * DB2 SQL codes to "database not cataloged".
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.sql.db2.PDB2ConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * <summary>
 * This is the implementation of PDataBaseUtilICM for DB2
 * </summary>
 */
public class PDB2UtilICM implements PDataBaseUtilICM
{

  // variables for logger
  private static dkLog logger = DKLogAccessor.getInstance("PDB2UtilICM");

  private final static String copyright =
    "\n\n"+
    "Licensed Materials - Property of Acme\n"+
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Acme Inc. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Acme Inc."+
    "\n\n";

  private String _clientOS;
  private String _dbUrl;

    // Constants definitions

    private static final int SQLCODE_DB2_DB_NOT_FOUND 	  = -1013; 
    /**
     * DB2 SQL codes that isDBCataloged treats as the database not being cataloged.
     */
    private static final int SQLCODE_DB2_DB_DIR_NOT_FOUND = -1031; 


  // constructor
  public PDB2UtilICM() throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PDB2UtilICM::constructor ");

    // Ends with ":", so a later setDBUrl or getDBUrl(dbName) call can still append the database
    // name.
    _dbUrl = "ICM:jdbc:db2:";

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PDB2UtilICM::constructor ");
  }

  public String getJDBCDriver() throws DKException
  {
    return PDB2ConnectionICM.getDefaultDriver();
  }

  public void setDefaultDriver() throws Exception
  {
    // Loading the class by name registers the driver with JDBC; a missing class makes
    // Class.forName throw ClassNotFoundException.
    Class.forName(getJDBCDriver());
  }

  public void setJDBCDriver(String driver, dkServerDef dsServerDef1) throws DKException
  {
    if (logger.isEnabled_debug())
    {
      StringBuffer strBuff = new StringBuffer("setting jdbc driver to ");
      strBuff.append(driver);
      logger.debug(strBuff.toString());
    }
    try
    {
      PDB2ConnectionICM.setDefaultDriver(driver);
    }
    catch(Exception e)
    {
      // Only the message of the underlying exception is kept in the DKException.
      throw new DKException(e.getMessage());
    }
  }


  // constructor
  public PDB2UtilICM(String dbName) throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PDB2UtilICM::constructor ");

    _dbUrl = "ICM:jdbc:db2:"+dbName;

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PDB2UtilICM::constructor ");
  }

  /**
   * @param String dbUrl
   * @param String dbName
   */

  public void setDBUrl(String dbUrl, String dbName) throws DKException
  {
    if (logger.isEnabled_debug())
    {
      StringBuffer strBuff = new StringBuffer("setting jdbc url to ");
      strBuff.append(dbUrl);
      logger.debug(strBuff.toString());
    }

    // The "ICM:" prefix is added only when it is missing, and dbName is used only when dbUrl ends
    // in a separator. For example, "jdbc:db2:" with "SAMPLE" gives "ICM:jdbc:db2:SAMPLE", while
    // "jdbc:db2:X" with "SAMPLE" gives "ICM:jdbc:db2:X".
    if (dbUrl != null && dbUrl.length() > 0)
    {
      if (!dbUrl.startsWith("ICM:"))
      {
        _dbUrl = "ICM:";
      }
      else
      {
        _dbUrl = "";
      }
      if (dbUrl.endsWith(":") || dbUrl.endsWith("/"))
      {
        _dbUrl = _dbUrl + dbUrl;
        if (dbName != null && dbName.length() > 0)
        {
          _dbUrl = _dbUrl + dbName;
        }
      }
      else
      {
        _dbUrl = _dbUrl + dbUrl;
      }
    }
    else
    {
      // With no dbUrl the current URL is kept, and the name is added only after a trailing ":",
      // not after "/".
      if (_dbUrl.endsWith(":"))
      {
        if (dbName != null && dbName.length() > 0)
        {
          _dbUrl = _dbUrl + dbName;
        }
      }
    }

  }

  /**
   * @param String dbName
   */
  public void setDBUrl(String dbName) throws DKException
  {
    // Otherwise the URL is left unchanged, so a name already present is not replaced.
    if (_dbUrl.endsWith(":") || _dbUrl.endsWith("/") )
    {
      _dbUrl = _dbUrl + dbName;
    }
  }

  /**
   * @return java.lang.String
   * @param String dbName
   */
  public String getDBUrl(String dbName) throws DKException
  {
    // The getter also modifies _dbUrl: once the name is appended, later calls return the same URL
    // without adding it again.
    if (_dbUrl.endsWith(":") || _dbUrl.endsWith("/"))
    {
      _dbUrl = _dbUrl + dbName;
    }
    return _dbUrl;
  }

  /**
   * @return java.lang.String
   */
  public String getDBUrlWithOutDBName() throws DKException
  {
    int i = _dbUrl.lastIndexOf("/");
    if( i==-1)
    {
        i = _dbUrl.lastIndexOf(":");
    }
    String dbUrl = _dbUrl.substring(0, i+1);
    return dbUrl;
  }

  /**
   * @param String OS
   */
  public void setClientOS(String OS) throws DKException
  {
    _clientOS = OS;
  }

   /**
   * @return String
   */
  public String getClientOS() throws DKException
  {
    return _clientOS;
  }


   /**
   * @return String
   */
  public String getDBUrl() throws DKException
  {
    return _dbUrl;
  }

/**
     * This method will be used to set per session SCHEMA.
     * @param java.sql.Connection
     * @param String
     * @return void
     */

    public void setSchemaPerSession(java.sql.Connection conn,String schema)  throws DKException ,Exception
    {
            java.sql.Statement uStmt = null;
            String s = getSchemaValidateQryString(schema);
            try
            {
                uStmt = conn.createStatement();
                uStmt.executeUpdate(s);
            }
            catch( Exception e)
            {
                logger.error("PDB2UtilICM::setSchemaPerSession()-->error trying to set schema make sure the schema provided is correct  ");
                throw e;
            }
            finally
            {
                // The statement is closed and the connection committed even when executeUpdate
                // failed; the original exception is still rethrown.
                if (uStmt != null)
                {
                    uStmt.close();
                    uStmt=null;
                }

                if(conn != null)
                {
                  conn.commit();
                }
             }
    }

    public String getSchemaValidateQryString(String schemaName) throws DKException
    {
        // For the schema O'NEIL this builds SET PATH = SYSIBM, SYSFUN, 'O''NEIL'. A null schema is
        // appended by StringBuffer as the text null.
        StringBuffer strBuf = new StringBuffer(128);
        // quotes in the schema name are doubled to keep it a single SQL string literal
        strBuf.append("SET PATH = SYSIBM, SYSFUN, '").
               append(schemaName == null ? null : schemaName.replace("'", "''")).
               append("'");

        return strBuf.toString();
    }
        
    public boolean isDBCataloged( int errcode ) throws DKException 
    {
          boolean dbCatalogFlag = true;
          // Only these two codes give false; any other code, including 0, counts as cataloged.
          if( errcode == this.SQLCODE_DB2_DB_NOT_FOUND || errcode == this.SQLCODE_DB2_DB_DIR_NOT_FOUND) 
          {
		dbCatalogFlag = false;
          }
          return dbCatalogFlag;
    }    
}
