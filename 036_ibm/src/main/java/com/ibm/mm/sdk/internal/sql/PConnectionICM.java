/*
 * Most Connection calls pass straight to conn, but procedure statements go through a cache keyed
 * by procedure name that holds at most one idle statement per name. A caller gets a statement from
 * prepareCallByName, which takes a kept one out of the cache or has the subclass build a new one.
 * The caller hands it back through closeStatement, which either keeps it or closes it. All callers
 * of one connection share the cache, and close empties it. Subclasses supply conn, the database
 * type, the building of statements and temporary LOBs.
 */
package com.ibm.mm.sdk.internal.sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A library-server connection: hands every JDBC call on to the native connection of the
 * database and prepares the library server's stored procedures by name from a
 * call table. Unless caching is off, a closed procedure statement is kept and given out again the
 * next time the same procedure is prepared on this connection. close() gives up the kept
 * statements; the subclasses then close the native connection.
 */
public abstract class PConnectionICM implements Connection
{
  /**
   * The subclass sets this field, and every forwarding method uses it. Nothing in this class
   * closes it.
   */
  protected Connection conn;
  /**
   * True unless the constructor got disableCache. It is only read after construction.
   */
  protected boolean cacheStatement;
  /**
   * Maps a procedure name to an idle PCallableStatementICM. A statement is put in only when its
   * name is absent, so there is at most one per name.
   */
  private Hashtable statementCache = new Hashtable();

  protected PConnectionICM(boolean disableCache)
  {
    cacheStatement = !disableCache;
  }

  /** 1 for the connection of the sql.db2 package, 2 for that of sql.oracle. */
  public abstract int getDataBaseType();

  /** A new statement calling the named procedure as the call table gives it, or null. */
  public abstract CallableStatement createCallByName(String name, PCallSpecICM callSpec) throws SQLException;

  /**
   * Builds a temporary BLOB for this connection, and the subclass gives the flag its meaning.
   */
  public abstract PBlobICM createTemporaryBlob(boolean cache) throws SQLException;

  public abstract PClobICM createTemporaryClob(boolean cache) throws SQLException;

  public CallableStatement prepareCallByName(String name, PCallSpecICM callSpec) throws SQLException
  {
    // remove, not get, takes the statement out of the cache, so two callers never share one. For
    // example, if procedure X is prepared twice without a close, the first call gets the kept
    // statement and the second gets a new one from createCallByName.
    if (cacheStatement) {
      CallableStatement cached = (CallableStatement) statementCache.remove(name);
      // A kept statement is returned without looking at callSpec, so the spec matters only when a
      // new statement is built.
      if (cached != null)
        return cached;
    }
    // This line is reached when caching is off or nothing is kept for the name. It may return
    // null, as createCallByName allows.
    return createCallByName(name, callSpec);
  }

  /**
   * Takes back a statement its caller has closed: kept for the next prepareCallByName of its
   * procedure, or closed for good when caching is off, closeNow is set or another is kept already.
   * A statement the cache holds already is left as it is.
   */
  public void closeStatement(PCallableStatementICM stmt, boolean closeNow) throws SQLException
  {
    // A statement already in the cache would otherwise reach the else branch and be closed while
    // the cache still gives it out.
    if (statementCache.get(stmt.getName()) == stmt)
      return;
    // For example, A and B are both built for procedure X and are out. A comes back and is kept.
    // When B comes back, X is already taken, so B is closed.
    if (cacheStatement && !closeNow && !statementCache.containsKey(stmt.getName())) {
      // Parameters are cleared before the statement is stored, so the next caller starts without
      // the old values. If clearing throws, the statement is neither kept nor closed.
      stmt.clearParameters();
      statementCache.put(stmt.getName(), stmt);
    }
    else {
      // Closes stmt and auxStmt outright rather than going through the wrapper's close().
      stmt.closeStatement();
    }
  }

  public void close() throws SQLException
  {
    // Only kept statements are closed here; statements still held by callers are not touched.
    Enumeration e = statementCache.elements();
    // If one closeStatement throws, the rest stay open and clear is skipped, so they remain in the
    // cache.
    while (e.hasMoreElements())
      ((PCallableStatementICM) e.nextElement()).closeStatement();
    statementCache.clear();
  }

  /**
   * Aborts conn alone; kept statements stay in the cache.
   */
  public void abort(java.util.concurrent.Executor p0) throws java.sql.SQLException {
    conn.abort(p0);
  }

  public void clearWarnings() throws java.sql.SQLException {
    conn.clearWarnings();
  }

  /**
   * commit and rollback act on conn, and kept statements are not affected.
   */
  public void commit() throws java.sql.SQLException {
    conn.commit();
  }

  public java.sql.Array createArrayOf(java.lang.String p0, java.lang.Object[] p1) throws java.sql.SQLException {
    return conn.createArrayOf(p0, p1);
  }

  public java.sql.Blob createBlob() throws java.sql.SQLException {
    return conn.createBlob();
  }

  public java.sql.Clob createClob() throws java.sql.SQLException {
    return conn.createClob();
  }

  public java.sql.NClob createNClob() throws java.sql.SQLException {
    return conn.createNClob();
  }

  public java.sql.SQLXML createSQLXML() throws java.sql.SQLException {
    return conn.createSQLXML();
  }

  /**
   * Plain statements come from conn directly and never pass through the cache.
   */
  public java.sql.Statement createStatement() throws java.sql.SQLException {
    return conn.createStatement();
  }

  public java.sql.Statement createStatement(int p0, int p1, int p2) throws java.sql.SQLException {
    return conn.createStatement(p0, p1, p2);
  }

  public java.sql.Statement createStatement(int p0, int p1) throws java.sql.SQLException {
    return conn.createStatement(p0, p1);
  }

  public java.sql.Struct createStruct(java.lang.String p0, java.lang.Object[] p1) throws java.sql.SQLException {
    return conn.createStruct(p0, p1);
  }

  public boolean getAutoCommit() throws java.sql.SQLException {
    return conn.getAutoCommit();
  }

  public java.lang.String getCatalog() throws java.sql.SQLException {
    return conn.getCatalog();
  }

  public java.util.Properties getClientInfo() throws java.sql.SQLException {
    return conn.getClientInfo();
  }

  public java.lang.String getClientInfo(java.lang.String p0) throws java.sql.SQLException {
    return conn.getClientInfo(p0);
  }

  public int getHoldability() throws java.sql.SQLException {
    return conn.getHoldability();
  }

  public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException {
    return conn.getMetaData();
  }

  public int getNetworkTimeout() throws java.sql.SQLException {
    return conn.getNetworkTimeout();
  }

  public java.lang.String getSchema() throws java.sql.SQLException {
    return conn.getSchema();
  }

  public int getTransactionIsolation() throws java.sql.SQLException {
    return conn.getTransactionIsolation();
  }

  public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws java.sql.SQLException {
    return conn.getTypeMap();
  }

  public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
    return conn.getWarnings();
  }

  /**
   * Reflects conn only; close() in this class does not close conn.
   */
  public boolean isClosed() throws java.sql.SQLException {
    return conn.isClosed();
  }

  public boolean isReadOnly() throws java.sql.SQLException {
    return conn.isReadOnly();
  }

  public boolean isValid(int p0) throws java.sql.SQLException {
    return conn.isValid(p0);
  }

  public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
    return conn.isWrapperFor(p0);
  }

  public java.lang.String nativeSQL(java.lang.String p0) throws java.sql.SQLException {
    return conn.nativeSQL(p0);
  }

  /**
   * Plain prepareCall returns conn's statement unwrapped and skips the cache. Such a statement
   * cannot be handed to closeStatement, which takes a PCallableStatementICM.
   */
  public java.sql.CallableStatement prepareCall(java.lang.String p0, int p1, int p2, int p3) throws java.sql.SQLException {
    return conn.prepareCall(p0, p1, p2, p3);
  }

  public java.sql.CallableStatement prepareCall(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
    return conn.prepareCall(p0, p1, p2);
  }

  public java.sql.CallableStatement prepareCall(java.lang.String p0) throws java.sql.SQLException {
    return conn.prepareCall(p0);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int[] p1) throws java.sql.SQLException {
    return conn.prepareStatement(p0, p1);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
    return conn.prepareStatement(p0, p1);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1, int p2, int p3) throws java.sql.SQLException {
    return conn.prepareStatement(p0, p1, p2, p3);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
    return conn.prepareStatement(p0, p1, p2);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1) throws java.sql.SQLException {
    return conn.prepareStatement(p0, p1);
  }

  public java.sql.PreparedStatement prepareStatement(java.lang.String p0) throws java.sql.SQLException {
    return conn.prepareStatement(p0);
  }

  public void releaseSavepoint(java.sql.Savepoint p0) throws java.sql.SQLException {
    conn.releaseSavepoint(p0);
  }

  public void rollback() throws java.sql.SQLException {
    conn.rollback();
  }

  public void rollback(java.sql.Savepoint p0) throws java.sql.SQLException {
    conn.rollback(p0);
  }

  public void setAutoCommit(boolean p0) throws java.sql.SQLException {
    conn.setAutoCommit(p0);
  }

  public void setCatalog(java.lang.String p0) throws java.sql.SQLException {
    conn.setCatalog(p0);
  }

  /**
   * Connection declares SQLClientInfoException for both setClientInfo forms, so they forward that
   * narrower exception.
   */
  public void setClientInfo(java.lang.String p0, java.lang.String p1) throws java.sql.SQLClientInfoException {
    conn.setClientInfo(p0, p1);
  }

  public void setClientInfo(java.util.Properties p0) throws java.sql.SQLClientInfoException {
    conn.setClientInfo(p0);
  }

  public void setHoldability(int p0) throws java.sql.SQLException {
    conn.setHoldability(p0);
  }

  public void setNetworkTimeout(java.util.concurrent.Executor p0, int p1) throws java.sql.SQLException {
    conn.setNetworkTimeout(p0, p1);
  }

  public void setReadOnly(boolean p0) throws java.sql.SQLException {
    conn.setReadOnly(p0);
  }

  public java.sql.Savepoint setSavepoint() throws java.sql.SQLException {
    return conn.setSavepoint();
  }

  public java.sql.Savepoint setSavepoint(java.lang.String p0) throws java.sql.SQLException {
    return conn.setSavepoint(p0);
  }

  public void setSchema(java.lang.String p0) throws java.sql.SQLException {
    conn.setSchema(p0);
  }

  public void setTransactionIsolation(int p0) throws java.sql.SQLException {
    conn.setTransactionIsolation(p0);
  }

  public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> p0) throws java.sql.SQLException {
    conn.setTypeMap(p0);
  }

  /**
   * unwrap and isWrapperFor answer for conn, not for this wrapper.
   */
  public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
    return conn.unwrap(p0);
  }

}
