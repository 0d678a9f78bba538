/*
 * Passes the JDBC CallableStatement calls to the wrapped statement and leaves four things to
 * subclasses: the procedure name, binding and reading the library server's own LOB types, and a
 * LOB position mapping. Only the two close methods touch auxStmt. Every other forwarded call
 * reaches stmt alone, so the results, warnings, batches, parameters and state reported here are
 * those of stmt. A subclass must set stmt before any call is made. PConnectionICM keys its
 * per-procedure cache on getName and uses closeStatement when a statement is not to be kept.
 */
package com.ibm.mm.sdk.internal.sql;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * A library-server stored-procedure call: hands every JDBC call on to the native statement.
 * auxStmt is the second call some procedures need to fetch more result cursors, with cloneCount
 * parameters copied from the first.
 */
public abstract class PCallableStatementICM implements CallableStatement
{
  /**
   * Every forwarded call goes to this native statement. It stays null until a subclass assigns it,
   * and a forwarded call made before then throws NullPointerException.
   */
  protected CallableStatement stmt;
  /**
   * This can stay null, because both close paths check for null before closing it. No forwarding
   * method passes calls on to it.
   */
  protected CallableStatement auxStmt;
  /**
   * Nothing in this class reads or changes this count, so as a plain int field it stays 0 unless a
   * subclass sets it.
   */
  protected int cloneCount;

  /** The name of the procedure this statement calls. */
  public abstract String getName();

  /** Closes the native statement for good. */
  public void closeStatement() throws SQLException
  {
    // stmt is closed first. If that close throws, the exception leaves before auxStmt is closed.
    // PConnectionICM calls this for statements it does not keep and for every kept statement on
    // its own close.
    stmt.close();
    if (auxStmt != null)
      auxStmt.close();
  }

  /**
   * Binds a library-server BLOB at parameter idx, and each subclass decides how. The JDBC setBlob
   * overloads below only forward driver Blob values to stmt.
   */
  public abstract void setPBlob(int idx, PBlobICM blob) throws SQLException;

  /**
   * This is the CLOB counterpart of setPBlob and is also left to each subclass.
   */
  public abstract void setPClob(int idx, PClobICM clob) throws SQLException;

  /**
   * Reads an output parameter as a PBlobICM. getBlob hands back the driver's value unchanged, but
   * here the wrapping is done by the subclass.
   */
  public abstract PBlobICM getPBlob(int idx) throws SQLException;

  /**
   * The CLOB counterpart of getPBlob; getClob returns the driver's value unwrapped.
   */
  public abstract PClobICM getPClob(int idx) throws SQLException;

  /**
   * Maps one int position to another for LOB parameters. No forwarding method in this class calls
   * it, so the indexes given to those methods reach stmt unchanged.
   */
  public abstract int getLobPosSynonym(int pos);

  /**
   * Adds the current parameter set to stmt's batch only; auxStmt takes no part in batches.
   */
  public void addBatch() throws java.sql.SQLException {
    stmt.addBatch();
  }

  /**
   * Adds an SQL text to stmt's batch without changing it.
   */
  public void addBatch(java.lang.String p0) throws java.sql.SQLException {
    stmt.addBatch(p0);
  }

  /**
   * Cancels stmt only, so a running auxStmt call is not cancelled from here.
   */
  public void cancel() throws java.sql.SQLException {
    stmt.cancel();
  }

  /**
   * Empties stmt's batch. This pairs with addBatch and executeBatch, which also use stmt alone.
   */
  public void clearBatch() throws java.sql.SQLException {
    stmt.clearBatch();
  }

  /**
   * PConnectionICM.closeStatement calls this before keeping a statement, so the next
   * prepareCallByName of that procedure starts with no bound values on stmt. Parameters set on
   * auxStmt are not cleared here.
   */
  public void clearParameters() throws java.sql.SQLException {
    stmt.clearParameters();
  }

  /**
   * Clears stmt's warnings only, which matches what getWarnings reports.
   */
  public void clearWarnings() throws java.sql.SQLException {
    stmt.clearWarnings();
  }

  /**
   * Asks stmt to close itself once its result sets are closed. This object does not see that
   * close, so auxStmt is not closed by it.
   */
  public void closeOnCompletion() throws java.sql.SQLException {
    stmt.closeOnCompletion();
  }

  /**
   * Takes the same steps as closeStatement: stmt first, then auxStmt when it is set. As written
   * here, the statement is closed outright and is not handed back to any cache.
   * PConnectionICM.closeStatement is the path that can keep a statement.
   */
  public void close() throws java.sql.SQLException {
    stmt.close();
    if (auxStmt != null)
      auxStmt.close();
  }

  /**
   * Runs stmt's batch, and the update counts returned belong to stmt's batched entries, one count
   * for each.
   */
  public int[] executeBatch() throws java.sql.SQLException {
    return stmt.executeBatch();
  }

  /**
   * Runs the call on stmt and returns its first result set. Result sets held by auxStmt cannot be
   * reached through this method.
   */
  public java.sql.ResultSet executeQuery() throws java.sql.SQLException {
    return stmt.executeQuery();
  }

  /**
   * Passes the SQL text to stmt as given; auxStmt does not run it.
   */
  public java.sql.ResultSet executeQuery(java.lang.String p0) throws java.sql.SQLException {
    return stmt.executeQuery(p0);
  }

  /**
   * Returns the update count that stmt reports for the call.
   */
  public int executeUpdate() throws java.sql.SQLException {
    return stmt.executeUpdate();
  }

  /**
   * Passes the column-index array on as the caller gave it. The generated keys are then read with
   * getGeneratedKeys, which also goes to stmt.
   */
  public int executeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
    return stmt.executeUpdate(p0, p1);
  }

  /**
   * Works like the index form but names the key columns instead.
   */
  public int executeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
    return stmt.executeUpdate(p0, p1);
  }

  /**
   * The int flag goes straight to stmt, so it takes JDBC Statement constants such as
   * RETURN_GENERATED_KEYS.
   */
  public int executeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
    return stmt.executeUpdate(p0, p1);
  }

  public int executeUpdate(java.lang.String p0) throws java.sql.SQLException {
    return stmt.executeUpdate(p0);
  }

  /**
   * Runs the call on stmt. A true result means the first result is a result set, which is read
   * with getResultSet and advanced with getMoreResults, both also on stmt.
   */
  public boolean execute() throws java.sql.SQLException {
    return stmt.execute();
  }

  public boolean execute(java.lang.String p0, int[] p1) throws java.sql.SQLException {
    return stmt.execute(p0, p1);
  }

  public boolean execute(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
    return stmt.execute(p0, p1);
  }

  public boolean execute(java.lang.String p0, int p1) throws java.sql.SQLException {
    return stmt.execute(p0, p1);
  }

  public boolean execute(java.lang.String p0) throws java.sql.SQLException {
    return stmt.execute(p0);
  }

  /**
   * The getters from here on read stmt's registered output parameters, either by name or by
   * 1-based index. The index is passed unchanged and does not go through getLobPosSynonym.
   */
  public java.sql.Array getArray(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getArray(p0);
  }

  public java.sql.Array getArray(int p0) throws java.sql.SQLException {
    return stmt.getArray(p0);
  }

  public java.math.BigDecimal getBigDecimal(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getBigDecimal(p0);
  }

  /**
   * The index-and-scale form; the scale reaches stmt as given.
   */
  public java.math.BigDecimal getBigDecimal(int p0, int p1) throws java.sql.SQLException {
    return stmt.getBigDecimal(p0, p1);
  }

  public java.math.BigDecimal getBigDecimal(int p0) throws java.sql.SQLException {
    return stmt.getBigDecimal(p0);
  }

  public java.sql.Blob getBlob(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getBlob(p0);
  }

  /**
   * Returns the driver's Blob as stmt gives it. getPBlob gives the library-server form.
   */
  public java.sql.Blob getBlob(int p0) throws java.sql.SQLException {
    return stmt.getBlob(p0);
  }

  public boolean getBoolean(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getBoolean(p0);
  }

  public boolean getBoolean(int p0) throws java.sql.SQLException {
    return stmt.getBoolean(p0);
  }

  public byte getByte(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getByte(p0);
  }

  public byte getByte(int p0) throws java.sql.SQLException {
    return stmt.getByte(p0);
  }

  public byte[] getBytes(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getBytes(p0);
  }

  public byte[] getBytes(int p0) throws java.sql.SQLException {
    return stmt.getBytes(p0);
  }

  public java.io.Reader getCharacterStream(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getCharacterStream(p0);
  }

  public java.io.Reader getCharacterStream(int p0) throws java.sql.SQLException {
    return stmt.getCharacterStream(p0);
  }

  public java.sql.Clob getClob(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getClob(p0);
  }

  /**
   * Returns the driver's Clob unchanged. getPClob gives the wrapped form.
   */
  public java.sql.Clob getClob(int p0) throws java.sql.SQLException {
    return stmt.getClob(p0);
  }

  /**
   * Returns whatever connection stmt reports. Nothing here maps it back to a PConnectionICM.
   */
  public java.sql.Connection getConnection() throws java.sql.SQLException {
    return stmt.getConnection();
  }

  /**
   * The Calendar is passed to stmt, and stmt uses it to build the date.
   */
  public java.sql.Date getDate(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getDate(p0, p1);
  }

  public java.sql.Date getDate(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getDate(p0);
  }

  public java.sql.Date getDate(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getDate(p0, p1);
  }

  public java.sql.Date getDate(int p0) throws java.sql.SQLException {
    return stmt.getDate(p0);
  }

  public double getDouble(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getDouble(p0);
  }

  public double getDouble(int p0) throws java.sql.SQLException {
    return stmt.getDouble(p0);
  }

  /**
   * Fetch settings are read from stmt only.
   */
  public int getFetchDirection() throws java.sql.SQLException {
    return stmt.getFetchDirection();
  }

  public int getFetchSize() throws java.sql.SQLException {
    return stmt.getFetchSize();
  }

  public float getFloat(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getFloat(p0);
  }

  public float getFloat(int p0) throws java.sql.SQLException {
    return stmt.getFloat(p0);
  }

  /**
   * The keys come from stmt's last execution, so a run made through auxStmt does not show here.
   */
  public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
    return stmt.getGeneratedKeys();
  }

  public int getInt(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getInt(p0);
  }

  public int getInt(int p0) throws java.sql.SQLException {
    return stmt.getInt(p0);
  }

  public long getLong(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getLong(p0);
  }

  public long getLong(int p0) throws java.sql.SQLException {
    return stmt.getLong(p0);
  }

  public int getMaxFieldSize() throws java.sql.SQLException {
    return stmt.getMaxFieldSize();
  }

  public int getMaxRows() throws java.sql.SQLException {
    return stmt.getMaxRows();
  }

  /**
   * Describes the columns of stmt's current result set.
   */
  public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
    return stmt.getMetaData();
  }

  /**
   * Moves stmt on to its next result. Cursors that auxStmt may hold are not reached this way.
   */
  public boolean getMoreResults() throws java.sql.SQLException {
    return stmt.getMoreResults();
  }

  /**
   * The int tells stmt what to do with the current result set, using JDBC Statement constants.
   */
  public boolean getMoreResults(int p0) throws java.sql.SQLException {
    return stmt.getMoreResults(p0);
  }

  public java.io.Reader getNCharacterStream(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getNCharacterStream(p0);
  }

  public java.io.Reader getNCharacterStream(int p0) throws java.sql.SQLException {
    return stmt.getNCharacterStream(p0);
  }

  public java.sql.NClob getNClob(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getNClob(p0);
  }

  public java.sql.NClob getNClob(int p0) throws java.sql.SQLException {
    return stmt.getNClob(p0);
  }

  public java.lang.String getNString(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getNString(p0);
  }

  public java.lang.String getNString(int p0) throws java.sql.SQLException {
    return stmt.getNString(p0);
  }

  /**
   * stmt converts the value to T, and it throws SQLException if it cannot convert.
   */
  public <T> T getObject(java.lang.String p0, java.lang.Class<T> p1) throws java.sql.SQLException {
    return stmt.getObject(p0, p1);
  }

  /**
   * The type map goes to stmt, which uses it to map user-defined types.
   */
  public java.lang.Object getObject(java.lang.String p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
    return stmt.getObject(p0, p1);
  }

  public java.lang.Object getObject(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getObject(p0);
  }

  public <T> T getObject(int p0, java.lang.Class<T> p1) throws java.sql.SQLException {
    return stmt.getObject(p0, p1);
  }

  public java.lang.Object getObject(int p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
    return stmt.getObject(p0, p1);
  }

  public java.lang.Object getObject(int p0) throws java.sql.SQLException {
    return stmt.getObject(p0);
  }

  /**
   * Describes the parameters of stmt, so the count given is that of the first call.
   */
  public java.sql.ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
    return stmt.getParameterMetaData();
  }

  public int getQueryTimeout() throws java.sql.SQLException {
    return stmt.getQueryTimeout();
  }

  public java.sql.Ref getRef(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getRef(p0);
  }

  public java.sql.Ref getRef(int p0) throws java.sql.SQLException {
    return stmt.getRef(p0);
  }

  public int getResultSetConcurrency() throws java.sql.SQLException {
    return stmt.getResultSetConcurrency();
  }

  public int getResultSetHoldability() throws java.sql.SQLException {
    return stmt.getResultSetHoldability();
  }

  public int getResultSetType() throws java.sql.SQLException {
    return stmt.getResultSetType();
  }

  /**
   * Returns stmt's current result set, wherever execute and getMoreResults have left it.
   */
  public java.sql.ResultSet getResultSet() throws java.sql.SQLException {
    return stmt.getResultSet();
  }

  public java.sql.RowId getRowId(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getRowId(p0);
  }

  public java.sql.RowId getRowId(int p0) throws java.sql.SQLException {
    return stmt.getRowId(p0);
  }

  public java.sql.SQLXML getSQLXML(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getSQLXML(p0);
  }

  public java.sql.SQLXML getSQLXML(int p0) throws java.sql.SQLException {
    return stmt.getSQLXML(p0);
  }

  public short getShort(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getShort(p0);
  }

  public short getShort(int p0) throws java.sql.SQLException {
    return stmt.getShort(p0);
  }

  /**
   * Strings come back exactly as stmt returns them, with no trimming or case change.
   */
  public java.lang.String getString(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getString(p0);
  }

  public java.lang.String getString(int p0) throws java.sql.SQLException {
    return stmt.getString(p0);
  }

  /**
   * As with the date getters, the Calendar is used by stmt to build the value.
   */
  public java.sql.Time getTime(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getTime(p0, p1);
  }

  public java.sql.Time getTime(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getTime(p0);
  }

  public java.sql.Time getTime(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getTime(p0, p1);
  }

  public java.sql.Time getTime(int p0) throws java.sql.SQLException {
    return stmt.getTime(p0);
  }

  public java.sql.Timestamp getTimestamp(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getTimestamp(p0, p1);
  }

  public java.sql.Timestamp getTimestamp(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getTimestamp(p0);
  }

  public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return stmt.getTimestamp(p0, p1);
  }

  public java.sql.Timestamp getTimestamp(int p0) throws java.sql.SQLException {
    return stmt.getTimestamp(p0);
  }

  public java.net.URL getURL(java.lang.String p0) throws java.sql.SQLException {
    return stmt.getURL(p0);
  }

  public java.net.URL getURL(int p0) throws java.sql.SQLException {
    return stmt.getURL(p0);
  }

  /**
   * A result of -1 from stmt means the current result is a result set or there are no more
   * results.
   */
  public int getUpdateCount() throws java.sql.SQLException {
    return stmt.getUpdateCount();
  }

  /**
   * Returns only stmt's warnings; any raised on auxStmt stay on that statement.
   */
  public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
    return stmt.getWarnings();
  }

  public boolean isCloseOnCompletion() throws java.sql.SQLException {
    return stmt.isCloseOnCompletion();
  }

  /**
   * Reflects stmt alone, so it returns true once stmt is closed, whether or not auxStmt has been
   * closed.
   */
  public boolean isClosed() throws java.sql.SQLException {
    return stmt.isClosed();
  }

  public boolean isPoolable() throws java.sql.SQLException {
    return stmt.isPoolable();
  }

  /**
   * The question is put to stmt, so the answer is about the native statement's wrappers and not
   * about this class.
   */
  public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
    return stmt.isWrapperFor(p0);
  }

  /**
   * Out parameters are registered on stmt only. This form passes the SQL type name through
   * unchanged.
   */
  public void registerOutParameter(java.lang.String p0, int p1, java.lang.String p2) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1, p2);
  }

  public void registerOutParameter(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1, p2);
  }

  public void registerOutParameter(java.lang.String p0, int p1) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1);
  }

  public void registerOutParameter(int p0, int p1, java.lang.String p2) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1, p2);
  }

  public void registerOutParameter(int p0, int p1, int p2) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1, p2);
  }

  /**
   * p1 is a java.sql.Types code, and stmt checks it.
   */
  public void registerOutParameter(int p0, int p1) throws java.sql.SQLException {
    stmt.registerOutParameter(p0, p1);
  }

  /**
   * The setters from here on bind values on stmt, with the index or name passed unchanged.
   */
  public void setArray(int p0, java.sql.Array p1) throws java.sql.SQLException {
    stmt.setArray(p0, p1);
  }

  public void setAsciiStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1, p2);
  }

  public void setAsciiStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1, p2);
  }

  public void setAsciiStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1);
  }

  /**
   * The int length tells stmt how many bytes to read from the stream.
   */
  public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1, p2);
  }

  /**
   * The same as the int form, but the length is a long.
   */
  public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1, p2);
  }

  /**
   * With no length given, stmt reads the stream up to its end when it needs the value.
   */
  public void setAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setAsciiStream(p0, p1);
  }

  public void setBigDecimal(java.lang.String p0, java.math.BigDecimal p1) throws java.sql.SQLException {
    stmt.setBigDecimal(p0, p1);
  }

  public void setBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
    stmt.setBigDecimal(p0, p1);
  }

  public void setBinaryStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1, p2);
  }

  public void setBinaryStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1, p2);
  }

  public void setBinaryStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1);
  }

  public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1, p2);
  }

  public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1, p2);
  }

  public void setBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setBinaryStream(p0, p1);
  }

  public void setBlob(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setBlob(p0, p1, p2);
  }

  public void setBlob(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setBlob(p0, p1);
  }

  public void setBlob(java.lang.String p0, java.sql.Blob p1) throws java.sql.SQLException {
    stmt.setBlob(p0, p1);
  }

  public void setBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    stmt.setBlob(p0, p1, p2);
  }

  public void setBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    stmt.setBlob(p0, p1);
  }

  /**
   * Binds a driver Blob; library-server LOBs go through setPBlob instead.
   */
  public void setBlob(int p0, java.sql.Blob p1) throws java.sql.SQLException {
    stmt.setBlob(p0, p1);
  }

  public void setBoolean(java.lang.String p0, boolean p1) throws java.sql.SQLException {
    stmt.setBoolean(p0, p1);
  }

  public void setBoolean(int p0, boolean p1) throws java.sql.SQLException {
    stmt.setBoolean(p0, p1);
  }

  public void setByte(java.lang.String p0, byte p1) throws java.sql.SQLException {
    stmt.setByte(p0, p1);
  }

  public void setByte(int p0, byte p1) throws java.sql.SQLException {
    stmt.setByte(p0, p1);
  }

  public void setBytes(java.lang.String p0, byte[] p1) throws java.sql.SQLException {
    stmt.setBytes(p0, p1);
  }

  public void setBytes(int p0, byte[] p1) throws java.sql.SQLException {
    stmt.setBytes(p0, p1);
  }

  public void setCharacterStream(java.lang.String p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1, p2);
  }

  public void setCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1, p2);
  }

  public void setCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1);
  }

  public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1, p2);
  }

  public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1, p2);
  }

  public void setCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setCharacterStream(p0, p1);
  }

  public void setClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setClob(p0, p1, p2);
  }

  public void setClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setClob(p0, p1);
  }

  public void setClob(java.lang.String p0, java.sql.Clob p1) throws java.sql.SQLException {
    stmt.setClob(p0, p1);
  }

  public void setClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setClob(p0, p1, p2);
  }

  public void setClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setClob(p0, p1);
  }

  /**
   * Binds a driver Clob; setPClob is used for the library-server CLOB type.
   */
  public void setClob(int p0, java.sql.Clob p1) throws java.sql.SQLException {
    stmt.setClob(p0, p1);
  }

  public void setCursorName(java.lang.String p0) throws java.sql.SQLException {
    stmt.setCursorName(p0);
  }

  public void setDate(java.lang.String p0, java.sql.Date p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setDate(p0, p1, p2);
  }

  public void setDate(java.lang.String p0, java.sql.Date p1) throws java.sql.SQLException {
    stmt.setDate(p0, p1);
  }

  public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setDate(p0, p1, p2);
  }

  public void setDate(int p0, java.sql.Date p1) throws java.sql.SQLException {
    stmt.setDate(p0, p1);
  }

  public void setDouble(java.lang.String p0, double p1) throws java.sql.SQLException {
    stmt.setDouble(p0, p1);
  }

  public void setDouble(int p0, double p1) throws java.sql.SQLException {
    stmt.setDouble(p0, p1);
  }

  public void setEscapeProcessing(boolean p0) throws java.sql.SQLException {
    stmt.setEscapeProcessing(p0);
  }

  public void setFetchDirection(int p0) throws java.sql.SQLException {
    stmt.setFetchDirection(p0);
  }

  /**
   * Passes the fetch size hint to stmt only.
   */
  public void setFetchSize(int p0) throws java.sql.SQLException {
    stmt.setFetchSize(p0);
  }

  public void setFloat(java.lang.String p0, float p1) throws java.sql.SQLException {
    stmt.setFloat(p0, p1);
  }

  public void setFloat(int p0, float p1) throws java.sql.SQLException {
    stmt.setFloat(p0, p1);
  }

  public void setInt(java.lang.String p0, int p1) throws java.sql.SQLException {
    stmt.setInt(p0, p1);
  }

  public void setInt(int p0, int p1) throws java.sql.SQLException {
    stmt.setInt(p0, p1);
  }

  public void setLong(java.lang.String p0, long p1) throws java.sql.SQLException {
    stmt.setLong(p0, p1);
  }

  public void setLong(int p0, long p1) throws java.sql.SQLException {
    stmt.setLong(p0, p1);
  }

  public void setMaxFieldSize(int p0) throws java.sql.SQLException {
    stmt.setMaxFieldSize(p0);
  }

  /**
   * The row limit applies only to the result sets that stmt produces.
   */
  public void setMaxRows(int p0) throws java.sql.SQLException {
    stmt.setMaxRows(p0);
  }

  public void setNCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setNCharacterStream(p0, p1, p2);
  }

  public void setNCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setNCharacterStream(p0, p1);
  }

  public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setNCharacterStream(p0, p1, p2);
  }

  public void setNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setNCharacterStream(p0, p1);
  }

  public void setNClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setNClob(p0, p1, p2);
  }

  public void setNClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setNClob(p0, p1);
  }

  public void setNClob(java.lang.String p0, java.sql.NClob p1) throws java.sql.SQLException {
    stmt.setNClob(p0, p1);
  }

  public void setNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    stmt.setNClob(p0, p1, p2);
  }

  public void setNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
    stmt.setNClob(p0, p1);
  }

  public void setNClob(int p0, java.sql.NClob p1) throws java.sql.SQLException {
    stmt.setNClob(p0, p1);
  }

  public void setNString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
    stmt.setNString(p0, p1);
  }

  public void setNString(int p0, java.lang.String p1) throws java.sql.SQLException {
    stmt.setNString(p0, p1);
  }

  public void setNull(java.lang.String p0, int p1, java.lang.String p2) throws java.sql.SQLException {
    stmt.setNull(p0, p1, p2);
  }

  public void setNull(java.lang.String p0, int p1) throws java.sql.SQLException {
    stmt.setNull(p0, p1);
  }

  public void setNull(int p0, int p1, java.lang.String p2) throws java.sql.SQLException {
    stmt.setNull(p0, p1, p2);
  }

  /**
   * Binds SQL NULL, where p1 is the java.sql.Types code of the parameter.
   */
  public void setNull(int p0, int p1) throws java.sql.SQLException {
    stmt.setNull(p0, p1);
  }

  public void setObject(java.lang.String p0, java.lang.Object p1, int p2, int p3) throws java.sql.SQLException {
    stmt.setObject(p0, p1, p2, p3);
  }

  public void setObject(java.lang.String p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
    stmt.setObject(p0, p1, p2);
  }

  public void setObject(java.lang.String p0, java.lang.Object p1) throws java.sql.SQLException {
    stmt.setObject(p0, p1);
  }

  /**
   * p2 is the target SQL type and p3 is the scale or length; both are passed unchanged.
   */
  public void setObject(int p0, java.lang.Object p1, int p2, int p3) throws java.sql.SQLException {
    stmt.setObject(p0, p1, p2, p3);
  }

  public void setObject(int p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
    stmt.setObject(p0, p1, p2);
  }

  /**
   * With no type given, stmt picks the SQL type from the object's Java class.
   */
  public void setObject(int p0, java.lang.Object p1) throws java.sql.SQLException {
    stmt.setObject(p0, p1);
  }

  public void setPoolable(boolean p0) throws java.sql.SQLException {
    stmt.setPoolable(p0);
  }

  /**
   * Sets stmt's timeout in seconds; in JDBC, 0 means no limit.
   */
  public void setQueryTimeout(int p0) throws java.sql.SQLException {
    stmt.setQueryTimeout(p0);
  }

  public void setRef(int p0, java.sql.Ref p1) throws java.sql.SQLException {
    stmt.setRef(p0, p1);
  }

  public void setRowId(java.lang.String p0, java.sql.RowId p1) throws java.sql.SQLException {
    stmt.setRowId(p0, p1);
  }

  public void setRowId(int p0, java.sql.RowId p1) throws java.sql.SQLException {
    stmt.setRowId(p0, p1);
  }

  public void setSQLXML(java.lang.String p0, java.sql.SQLXML p1) throws java.sql.SQLException {
    stmt.setSQLXML(p0, p1);
  }

  public void setSQLXML(int p0, java.sql.SQLXML p1) throws java.sql.SQLException {
    stmt.setSQLXML(p0, p1);
  }

  public void setShort(java.lang.String p0, short p1) throws java.sql.SQLException {
    stmt.setShort(p0, p1);
  }

  public void setShort(int p0, short p1) throws java.sql.SQLException {
    stmt.setShort(p0, p1);
  }

  public void setString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
    stmt.setString(p0, p1);
  }

  public void setString(int p0, java.lang.String p1) throws java.sql.SQLException {
    stmt.setString(p0, p1);
  }

  public void setTime(java.lang.String p0, java.sql.Time p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setTime(p0, p1, p2);
  }

  public void setTime(java.lang.String p0, java.sql.Time p1) throws java.sql.SQLException {
    stmt.setTime(p0, p1);
  }

  public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setTime(p0, p1, p2);
  }

  public void setTime(int p0, java.sql.Time p1) throws java.sql.SQLException {
    stmt.setTime(p0, p1);
  }

  public void setTimestamp(java.lang.String p0, java.sql.Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setTimestamp(p0, p1, p2);
  }

  public void setTimestamp(java.lang.String p0, java.sql.Timestamp p1) throws java.sql.SQLException {
    stmt.setTimestamp(p0, p1);
  }

  public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
    stmt.setTimestamp(p0, p1, p2);
  }

  public void setTimestamp(int p0, java.sql.Timestamp p1) throws java.sql.SQLException {
    stmt.setTimestamp(p0, p1);
  }

  public void setURL(java.lang.String p0, java.net.URL p1) throws java.sql.SQLException {
    stmt.setURL(p0, p1);
  }

  public void setURL(int p0, java.net.URL p1) throws java.sql.SQLException {
    stmt.setURL(p0, p1);
  }

  /**
   * Forwards the stream and its length of p2 bytes to stmt as they are.
   */
  public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    stmt.setUnicodeStream(p0, p1, p2);
  }

  /**
   * The unwrapping is done by stmt, so a request for this class's own type is answered by stmt and
   * not by this object.
   */
  public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
    return stmt.unwrap(p0);
  }

  /**
   * Tells whether the last value read from stmt was SQL NULL. Every getter here reads stmt, so
   * this holds after any getter on this object.
   */
  public boolean wasNull() throws java.sql.SQLException {
    return stmt.wasNull();
  }

}
