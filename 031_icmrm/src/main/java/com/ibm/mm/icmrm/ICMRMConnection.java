/*
 * Implements the JDBC Connection interface purely by forwarding: each method calls the same method
 * on the connection passed to the constructor and returns or throws whatever that call does, with
 * no checks, caching or translation. The three bookkeeping fields are plain mutable state that the
 * wrapper never reads itself. Whoever holds the object sets and reads them. Expiry is fixed at
 * construction and again on each setExpireTime call.
 */
package com.ibm.mm.icmrm;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A pooled database connection of {@link ICMRMConnectionPoolManager}: hands every call on to the
 * driver's connection and carries the pool's sequence number, the thread that holds it and the
 * time after which an unused free connection may be closed.
 */
public class ICMRMConnection implements Connection
{
  /** A free connection unused this long (5 minutes) may be closed by the pool's cleanup thread. */
  private static final long EXPIRE_MILLIS = 300000;

  /**
   * The driver connection given at construction. It is final, so one wrapper always forwards to
   * the same driver connection, and getConnection hands it out directly.
   */
  private final Connection connection;
  /**
   * Sequence number assigned through setName. It is zero until set and is never read by this
   * class.
   */
  private long name;
  /**
   * Name of the thread holding the connection. It starts as "none" and changes only through
   * setThreadname, which accepts null as well.
   */
  private String threadname = "none";
  /**
   * Absolute time in System.currentTimeMillis terms, set by the constructor and by each
   * setExpireTime call.
   */
  private long expireTime;

  public ICMRMConnection(Connection connection) {
    this.connection = connection;
    setExpireTime();
  }

  public Connection getConnection() {
    return connection;
  }

  public long getName() {
    return name;
  }

  public void setName(long name) {
    this.name = name;
  }

  public String getThreadname() {
    return threadname;
  }

  public void setThreadname(String threadname) {
    this.threadname = threadname;
  }

  public long getExpireTime() {
    return expireTime;
  }

  /**
   * Moves expiry a fixed interval past now: at a clock of 1,000,000 ms the result is 1,300,000.
   * Calling it again restarts the interval rather than adding to it.
   */
  public void setExpireTime() {
    expireTime = System.currentTimeMillis() + EXPIRE_MILLIS;
  }

  /**
   * Statements and calls are created on the driver connection, so by JDBC their getConnection
   * returns that driver connection, not this wrapper.
   */
  public Statement createStatement() throws SQLException {
    return connection.createStatement();
  }

  public PreparedStatement prepareStatement(String p0) throws SQLException {
    return connection.prepareStatement(p0);
  }

  public CallableStatement prepareCall(String p0) throws SQLException {
    return connection.prepareCall(p0);
  }

  public String nativeSQL(String p0) throws SQLException {
    return connection.nativeSQL(p0);
  }

  /**
   * Auto-commit, read-only, catalog, isolation and similar settings live only on the driver
   * connection. The wrapper keeps no copy, so they stay as last set for whoever uses this object
   * next.
   */
  public void setAutoCommit(boolean p0) throws SQLException {
    connection.setAutoCommit(p0);
  }

  public boolean getAutoCommit() throws SQLException {
    return connection.getAutoCommit();
  }

  public void commit() throws SQLException {
    connection.commit();
  }

  public void rollback() throws SQLException {
    connection.rollback();
  }

  /**
   * Closes the driver connection itself. Nothing here marks the wrapper or informs the pool, and
   * isClosed afterwards reports the driver's state.
   */
  public void close() throws SQLException {
    connection.close();
  }

  public boolean isClosed() throws SQLException {
    return connection.isClosed();
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    return connection.getMetaData();
  }

  public void setReadOnly(boolean p0) throws SQLException {
    connection.setReadOnly(p0);
  }

  public boolean isReadOnly() throws SQLException {
    return connection.isReadOnly();
  }

  public void setCatalog(String p0) throws SQLException {
    connection.setCatalog(p0);
  }

  public String getCatalog() throws SQLException {
    return connection.getCatalog();
  }

  public void setTransactionIsolation(int p0) throws SQLException {
    connection.setTransactionIsolation(p0);
  }

  public int getTransactionIsolation() throws SQLException {
    return connection.getTransactionIsolation();
  }

  public SQLWarning getWarnings() throws SQLException {
    return connection.getWarnings();
  }

  public void clearWarnings() throws SQLException {
    connection.clearWarnings();
  }

  public Statement createStatement(int p0, int p1) throws SQLException {
    return connection.createStatement(p0, p1);
  }

  public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
    return connection.prepareStatement(p0, p1, p2);
  }

  public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
    return connection.prepareCall(p0, p1, p2);
  }

  public Map<String, Class<?>> getTypeMap() throws SQLException {
    return connection.getTypeMap();
  }

  public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
    connection.setTypeMap(p0);
  }

  public void setHoldability(int p0) throws SQLException {
    connection.setHoldability(p0);
  }

  public int getHoldability() throws SQLException {
    return connection.getHoldability();
  }

  public Savepoint setSavepoint() throws SQLException {
    return connection.setSavepoint();
  }

  public Savepoint setSavepoint(String p0) throws SQLException {
    return connection.setSavepoint(p0);
  }

  public void rollback(Savepoint p0) throws SQLException {
    connection.rollback(p0);
  }

  public void releaseSavepoint(Savepoint p0) throws SQLException {
    connection.releaseSavepoint(p0);
  }

  public Statement createStatement(int p0, int p1, int p2) throws SQLException {
    return connection.createStatement(p0, p1, p2);
  }

  public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
    return connection.prepareStatement(p0, p1, p2, p3);
  }

  public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
    return connection.prepareCall(p0, p1, p2, p3);
  }

  public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
    return connection.prepareStatement(p0, p1);
  }

  public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
    return connection.prepareStatement(p0, p1);
  }

  public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
    return connection.prepareStatement(p0, p1);
  }

  public Clob createClob() throws SQLException {
    return connection.createClob();
  }

  public Blob createBlob() throws SQLException {
    return connection.createBlob();
  }

  public NClob createNClob() throws SQLException {
    return connection.createNClob();
  }

  public SQLXML createSQLXML() throws SQLException {
    return connection.createSQLXML();
  }

  /**
   * By JDBC the argument is a timeout in seconds, 0 meaning none, and a negative value raises
   * SQLException.
   */
  public boolean isValid(int p0) throws SQLException {
    return connection.isValid(p0);
  }

  public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
    connection.setClientInfo(p0, p1);
  }

  public void setClientInfo(Properties p0) throws SQLClientInfoException {
    connection.setClientInfo(p0);
  }

  public String getClientInfo(String p0) throws SQLException {
    return connection.getClientInfo(p0);
  }

  public Properties getClientInfo() throws SQLException {
    return connection.getClientInfo();
  }

  public Array createArrayOf(String p0, Object[] p1) throws SQLException {
    return connection.createArrayOf(p0, p1);
  }

  public Struct createStruct(String p0, Object[] p1) throws SQLException {
    return connection.createStruct(p0, p1);
  }

  public void setSchema(String p0) throws SQLException {
    connection.setSchema(p0);
  }

  public String getSchema() throws SQLException {
    return connection.getSchema();
  }

  public void abort(Executor p0) throws SQLException {
    connection.abort(p0);
  }

  public void setNetworkTimeout(Executor p0, int p1) throws SQLException {
    connection.setNetworkTimeout(p0, p1);
  }

  public int getNetworkTimeout() throws SQLException {
    return connection.getNetworkTimeout();
  }
  /**
   * Checks only the driver connection, never this wrapper: unwrap(Connection.class) returns the
   * driver connection. Any other interface is left to the driver's own unwrap, which throws
   * SQLException when it cannot supply it.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    return iface.isInstance(connection) ? iface.cast(connection) : connection.unwrap(iface);
  }

  /**
   * Mirrors unwrap: true when the driver connection implements iface directly or reports that it
   * can unwrap to it.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(connection) || connection.isWrapperFor(iface);
  }
}
