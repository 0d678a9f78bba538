/*
 * Wraps a DB2 CallableStatement prepared on the connection's native connection and converts
 * between the ICM blob and clob types and plain byte arrays and strings. Result sets are wrapped
 * in PDB2ResultSetICM and remembered, so close can close the last one before handing the statement
 * back to the owning connection. Timestamps are read through a calendar obtained from
 * PDB2ResultSetICM.
 */
package com.ibm.mm.sdk.internal.sql.db2;

import com.ibm.mm.sdk.internal.sql.PBlobICM;
import com.ibm.mm.sdk.internal.sql.PCallableStatementICM;
import com.ibm.mm.sdk.internal.sql.PClobICM;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.GregorianCalendar;

public class PDB2CallableStatementICM extends PCallableStatementICM
{
  private PDB2ConnectionICM conn;
  private String name;

  PDB2CallableStatementICM(PDB2ConnectionICM conn, String name, String sqlText) throws SQLException 
  {
    // The call is prepared before the fields are set, so a failed prepare throws and no wrapper is
    // created.
    stmt = conn.getNativeConnection().prepareCall(sqlText);
    this.conn = conn;
    this.name = name;
  }

  public void closeStatement() throws SQLException
  {
    stmt.close();
  }

  public String getName()
  {
    return name;
  }

  public Connection getConnection()
  {
    return conn;
  }

  public void setPBlob(int idx, PBlobICM blob) throws SQLException
  {
    stmt.setObject(idx, blob.getBytes(), Types.BLOB);
  }

  public void setPClob(int idx, PClobICM clob) throws SQLException
  {
    // Any clob that is not a PDB2ClobICM fails this cast with ClassCastException.
    PDB2ClobICM db2Clob = (PDB2ClobICM)clob;
    // Only the chars from the clob's offset, for its length, are sent, not the whole backing
    // array.
    stmt.setObject(idx, new String(db2Clob.getChars(), db2Clob.getOffset(), (int)db2Clob.length()), Types.CLOB);
  }

  public PBlobICM getPBlob(int idx) throws SQLException
  {
    return new PDB2BlobICM(stmt.getBytes(idx));
  }

  public PClobICM getPClob(int idx) throws SQLException
  {
    String value = stmt.getString(idx);
    // SQL NULL becomes an empty clob, so callers never get null back.
    return new PDB2ClobICM(value == null ? new char[0] : value.toCharArray());
  }

  private ResultSet activeResult = null;

  public ResultSet getResultSet() throws SQLException
  {
    // Each call replaces the remembered result, so close only closes the most recent one.
    activeResult = stmt.getResultSet();
    activeResult = new PDB2ResultSetICM(conn, activeResult);
    return activeResult;
  }

  public boolean getMoreResults() throws SQLException
  {
    return stmt.getMoreResults();
  }

  public boolean execute() throws SQLException
  {
    return stmt.execute();
  }

  public void close() throws SQLException
  {
    if (activeResult != null)
    {
      activeResult.close();
      activeResult = null;
    }
    conn.closeStatement(this, false);
  }

  public int getLobPosSynonym(int pos)
  {
    return -1;
  }

  public Timestamp getTimestamp(int parameterIndex) throws SQLException
  {
    Timestamp ret = null;
    
    GregorianCalendar calendar = PDB2ResultSetICM.gregorianCalendar();
        
    // The calendar stays locked while the driver uses it, so callers locking the same object never
    // use it at the same time.
    synchronized( calendar ) {
        ret = stmt.getTimestamp(parameterIndex, calendar);
    }
    
    return ret; 
  }

  public Timestamp getTimestamp(String parameterName) throws SQLException
  {   
    Timestamp ret = null;
    
    GregorianCalendar calendar = PDB2ResultSetICM.gregorianCalendar();
        
    synchronized( calendar ) {
        ret = getTimestamp( parameterName, calendar );
    }
    
    return ret; 
  }
}
