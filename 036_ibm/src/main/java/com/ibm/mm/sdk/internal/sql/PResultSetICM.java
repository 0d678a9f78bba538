/*
 * Wraps a driver's JDBC result set and forwards each ResultSet method, with the same arguments, to
 * it, returning its value and letting its SQLException pass through unchanged. The only state is
 * the wrapped result set in rs, set once by the constructor. Cursor position, the current row,
 * pending updates and warnings all live in that native object, so JDBC's call-order rules are
 * enforced there and not here: next before the first read, wasNull right after a getter, updateRow
 * after the updateXxx calls. Subclasses change behaviour by overriding single methods. The DB2
 * kind reads timestamps through a shared calendar, and the Oracle kind removes itself from its
 * connection before closing; everything else reaches the driver unaltered.
 */
package com.ibm.mm.sdk.internal.sql;

import java.sql.ResultSet;

/**
 * A result set of a library-server call: hands every call on to the native result set. The database
 * kinds extend it with what they do differently.
 */
public abstract class PResultSetICM implements ResultSet
{
  /**
   * The driver's result set that every call goes to. It is protected so subclasses can call it
   * directly, as the DB2 kind does for its calendar reads and the Oracle kind does in close. No
   * shown code reassigns it after construction, so each wrapper stays tied to one native cursor
   * for its whole life.
   */
  protected ResultSet rs;

  /**
   * Only subclasses can construct, since the class is abstract and the constructor protected. The
   * argument is stored without a null check, so a null here makes every later method throw
   * NullPointerException on first use.
   */
  protected PResultSetICM(ResultSet rs)
  {
    this.rs = rs;
  }

  /**
   * Closes only the native result set. The Oracle subclass overrides this to call removeCursor on
   * its connection first, so that bookkeeping happens only when close goes through the wrapper.
   */
  public void close() throws java.sql.SQLException {
    rs.close();
  }

  /**
   * Reads with the driver's default calendar. The DB2 subclass overrides this and the int form to
   * pass its shared calendar instead, while the Calendar-taking overloads further down stay plain
   * forwards.
   */
  public java.sql.Timestamp getTimestamp(java.lang.String p0) throws java.sql.SQLException {
    return rs.getTimestamp(p0);
  }

  /**
   * Column indexes are 1-based as in JDBC, so the first column is 1 and 0 is not valid; the same
   * holds for every int-indexed getter and updater here.
   */
  public java.sql.Timestamp getTimestamp(int p0) throws java.sql.SQLException {
    return rs.getTimestamp(p0);
  }

  /**
   * Per JDBC, a positive row counts from the start and a negative one from the end. For example,
   * absolute(1) is the first row, absolute(-1) the last, and absolute(0) leaves the cursor before
   * the first row; the boolean says whether the cursor landed on a row.
   */
  public boolean absolute(int p0) throws java.sql.SQLException {
    return rs.absolute(p0);
  }

  public void afterLast() throws java.sql.SQLException {
    rs.afterLast();
  }

  public void beforeFirst() throws java.sql.SQLException {
    rs.beforeFirst();
  }

  /**
   * Drops the updateXxx changes made to the current row since the last updateRow; once updateRow
   * has run, there is nothing left for it to undo.
   */
  public void cancelRowUpdates() throws java.sql.SQLException {
    rs.cancelRowUpdates();
  }

  /**
   * Clears the native warning chain; since warnings are held only there, getWarnings then returns
   * null until a new warning arises.
   */
  public void clearWarnings() throws java.sql.SQLException {
    rs.clearWarnings();
  }

  public void deleteRow() throws java.sql.SQLException {
    rs.deleteRow();
  }

  /**
   * Maps a column label to the 1-based index the int overloads take, so a loop can resolve names
   * once and then read by index.
   */
  public int findColumn(java.lang.String p0) throws java.sql.SQLException {
    return rs.findColumn(p0);
  }

  public boolean first() throws java.sql.SQLException {
    return rs.first();
  }

  public java.sql.Array getArray(java.lang.String p0) throws java.sql.SQLException {
    return rs.getArray(p0);
  }

  public java.sql.Array getArray(int p0) throws java.sql.SQLException {
    return rs.getArray(p0);
  }

  /**
   * Per JDBC, a stream from a getter must be read fully before any other column is read, because
   * the next getter call on the cursor may close it; this applies to every stream and reader
   * getter here.
   */
  public java.io.InputStream getAsciiStream(java.lang.String p0) throws java.sql.SQLException {
    return rs.getAsciiStream(p0);
  }

  public java.io.InputStream getAsciiStream(int p0) throws java.sql.SQLException {
    return rs.getAsciiStream(p0);
  }

  /**
   * The int second argument is the scale, the number of digits kept after the decimal point; the
   * one-argument overloads leave the scale to the driver.
   */
  public java.math.BigDecimal getBigDecimal(java.lang.String p0, int p1) throws java.sql.SQLException {
    return rs.getBigDecimal(p0, p1);
  }

  public java.math.BigDecimal getBigDecimal(java.lang.String p0) throws java.sql.SQLException {
    return rs.getBigDecimal(p0);
  }

  public java.math.BigDecimal getBigDecimal(int p0, int p1) throws java.sql.SQLException {
    return rs.getBigDecimal(p0, p1);
  }

  public java.math.BigDecimal getBigDecimal(int p0) throws java.sql.SQLException {
    return rs.getBigDecimal(p0);
  }

  public java.io.InputStream getBinaryStream(java.lang.String p0) throws java.sql.SQLException {
    return rs.getBinaryStream(p0);
  }

  public java.io.InputStream getBinaryStream(int p0) throws java.sql.SQLException {
    return rs.getBinaryStream(p0);
  }

  public java.sql.Blob getBlob(java.lang.String p0) throws java.sql.SQLException {
    return rs.getBlob(p0);
  }

  public java.sql.Blob getBlob(int p0) throws java.sql.SQLException {
    return rs.getBlob(p0);
  }

  /**
   * For SQL NULL, the primitive getters return false or 0 rather than null, so callers must call
   * wasNull right after to tell a NULL from a real zero or false.
   */
  public boolean getBoolean(java.lang.String p0) throws java.sql.SQLException {
    return rs.getBoolean(p0);
  }

  public boolean getBoolean(int p0) throws java.sql.SQLException {
    return rs.getBoolean(p0);
  }

  public byte getByte(java.lang.String p0) throws java.sql.SQLException {
    return rs.getByte(p0);
  }

  public byte getByte(int p0) throws java.sql.SQLException {
    return rs.getByte(p0);
  }

  public byte[] getBytes(java.lang.String p0) throws java.sql.SQLException {
    return rs.getBytes(p0);
  }

  public byte[] getBytes(int p0) throws java.sql.SQLException {
    return rs.getBytes(p0);
  }

  public java.io.Reader getCharacterStream(java.lang.String p0) throws java.sql.SQLException {
    return rs.getCharacterStream(p0);
  }

  public java.io.Reader getCharacterStream(int p0) throws java.sql.SQLException {
    return rs.getCharacterStream(p0);
  }

  public java.sql.Clob getClob(java.lang.String p0) throws java.sql.SQLException {
    return rs.getClob(p0);
  }

  public java.sql.Clob getClob(int p0) throws java.sql.SQLException {
    return rs.getClob(p0);
  }

  /**
   * Reports the concurrency mode the native cursor was opened with; the update methods below work
   * only on an updatable cursor, otherwise the driver throws.
   */
  public int getConcurrency() throws java.sql.SQLException {
    return rs.getConcurrency();
  }

  public java.lang.String getCursorName() throws java.sql.SQLException {
    return rs.getCursorName();
  }

  /**
   * The Calendar overloads let the caller choose the time zone used to build the value. The
   * caller's calendar is passed on untouched, unlike the DB2 subclass's own timestamp reads.
   */
  public java.sql.Date getDate(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getDate(p0, p1);
  }

  public java.sql.Date getDate(java.lang.String p0) throws java.sql.SQLException {
    return rs.getDate(p0);
  }

  public java.sql.Date getDate(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getDate(p0, p1);
  }

  public java.sql.Date getDate(int p0) throws java.sql.SQLException {
    return rs.getDate(p0);
  }

  public double getDouble(java.lang.String p0) throws java.sql.SQLException {
    return rs.getDouble(p0);
  }

  public double getDouble(int p0) throws java.sql.SQLException {
    return rs.getDouble(p0);
  }

  public int getFetchDirection() throws java.sql.SQLException {
    return rs.getFetchDirection();
  }

  /**
   * Reports the fetch size the driver currently uses, which may be its own choice if setFetchSize
   * was never called or was given 0.
   */
  public int getFetchSize() throws java.sql.SQLException {
    return rs.getFetchSize();
  }

  public float getFloat(java.lang.String p0) throws java.sql.SQLException {
    return rs.getFloat(p0);
  }

  public float getFloat(int p0) throws java.sql.SQLException {
    return rs.getFloat(p0);
  }

  /**
   * Tells whether the native cursor stays open across a commit; the Oracle subclass instead keeps
   * each open cursor registered on its connection.
   */
  public int getHoldability() throws java.sql.SQLException {
    return rs.getHoldability();
  }

  public int getInt(java.lang.String p0) throws java.sql.SQLException {
    return rs.getInt(p0);
  }

  public int getInt(int p0) throws java.sql.SQLException {
    return rs.getInt(p0);
  }

  public long getLong(java.lang.String p0) throws java.sql.SQLException {
    return rs.getLong(p0);
  }

  public long getLong(int p0) throws java.sql.SQLException {
    return rs.getLong(p0);
  }

  /**
   * Metadata comes straight from the driver, so column counts and labels describe the native query
   * exactly and agree with findColumn and the indexed getters.
   */
  public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
    return rs.getMetaData();
  }

  public java.io.Reader getNCharacterStream(java.lang.String p0) throws java.sql.SQLException {
    return rs.getNCharacterStream(p0);
  }

  public java.io.Reader getNCharacterStream(int p0) throws java.sql.SQLException {
    return rs.getNCharacterStream(p0);
  }

  public java.sql.NClob getNClob(java.lang.String p0) throws java.sql.SQLException {
    return rs.getNClob(p0);
  }

  public java.sql.NClob getNClob(int p0) throws java.sql.SQLException {
    return rs.getNClob(p0);
  }

  public java.lang.String getNString(java.lang.String p0) throws java.sql.SQLException {
    return rs.getNString(p0);
  }

  public java.lang.String getNString(int p0) throws java.sql.SQLException {
    return rs.getNString(p0);
  }

  /**
   * The Class overloads ask the driver to convert the column to the given Java type and return it
   * typed; an unsupported conversion surfaces as the driver's SQLException.
   */
  public <T> T getObject(java.lang.String p0, java.lang.Class<T> p1) throws java.sql.SQLException {
    return rs.getObject(p0, p1);
  }

  /**
   * The Map overloads pass a type map telling the driver which Java class to build for each
   * user-defined SQL type name.
   */
  public java.lang.Object getObject(java.lang.String p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
    return rs.getObject(p0, p1);
  }

  public java.lang.Object getObject(java.lang.String p0) throws java.sql.SQLException {
    return rs.getObject(p0);
  }

  public <T> T getObject(int p0, java.lang.Class<T> p1) throws java.sql.SQLException {
    return rs.getObject(p0, p1);
  }

  public java.lang.Object getObject(int p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
    return rs.getObject(p0, p1);
  }

  public java.lang.Object getObject(int p0) throws java.sql.SQLException {
    return rs.getObject(p0);
  }

  public java.sql.Ref getRef(java.lang.String p0) throws java.sql.SQLException {
    return rs.getRef(p0);
  }

  public java.sql.Ref getRef(int p0) throws java.sql.SQLException {
    return rs.getRef(p0);
  }

  public java.sql.RowId getRowId(java.lang.String p0) throws java.sql.SQLException {
    return rs.getRowId(p0);
  }

  public java.sql.RowId getRowId(int p0) throws java.sql.SQLException {
    return rs.getRowId(p0);
  }

  /**
   * Current row number, 1-based; it is 0 when there is no current row, for example before the
   * first row or after the last.
   */
  public int getRow() throws java.sql.SQLException {
    return rs.getRow();
  }

  public java.sql.SQLXML getSQLXML(java.lang.String p0) throws java.sql.SQLException {
    return rs.getSQLXML(p0);
  }

  public java.sql.SQLXML getSQLXML(int p0) throws java.sql.SQLException {
    return rs.getSQLXML(p0);
  }

  public short getShort(java.lang.String p0) throws java.sql.SQLException {
    return rs.getShort(p0);
  }

  public short getShort(int p0) throws java.sql.SQLException {
    return rs.getShort(p0);
  }

  /**
   * Returns whatever the native result set reports, with no wrapping, so the statement a caller
   * gets back is the driver's own object.
   */
  public java.sql.Statement getStatement() throws java.sql.SQLException {
    return rs.getStatement();
  }

  public java.lang.String getString(java.lang.String p0) throws java.sql.SQLException {
    return rs.getString(p0);
  }

  public java.lang.String getString(int p0) throws java.sql.SQLException {
    return rs.getString(p0);
  }

  public java.sql.Time getTime(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getTime(p0, p1);
  }

  public java.sql.Time getTime(java.lang.String p0) throws java.sql.SQLException {
    return rs.getTime(p0);
  }

  public java.sql.Time getTime(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getTime(p0, p1);
  }

  public java.sql.Time getTime(int p0) throws java.sql.SQLException {
    return rs.getTime(p0);
  }

  /**
   * Not overridden by the DB2 subclass, so a calendar passed here is used instead of that
   * subclass's shared calendar.
   */
  public java.sql.Timestamp getTimestamp(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getTimestamp(p0, p1);
  }

  public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws java.sql.SQLException {
    return rs.getTimestamp(p0, p1);
  }

  public int getType() throws java.sql.SQLException {
    return rs.getType();
  }

  public java.net.URL getURL(java.lang.String p0) throws java.sql.SQLException {
    return rs.getURL(p0);
  }

  public java.net.URL getURL(int p0) throws java.sql.SQLException {
    return rs.getURL(p0);
  }

  public java.io.InputStream getUnicodeStream(java.lang.String p0) throws java.sql.SQLException {
    return rs.getUnicodeStream(p0);
  }

  public java.io.InputStream getUnicodeStream(int p0) throws java.sql.SQLException {
    return rs.getUnicodeStream(p0);
  }

  /**
   * Warnings are read from the native result set alone; this wrapper adds none of its own.
   */
  public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
    return rs.getWarnings();
  }

  /**
   * Inserting follows JDBC's order: moveToInsertRow, then updateXxx for the columns, then
   * insertRow, then moveToCurrentRow to return to the row the cursor was on.
   */
  public void insertRow() throws java.sql.SQLException {
    rs.insertRow();
  }

  public boolean isAfterLast() throws java.sql.SQLException {
    return rs.isAfterLast();
  }

  public boolean isBeforeFirst() throws java.sql.SQLException {
    return rs.isBeforeFirst();
  }

  /**
   * Reflects only the native object, so it becomes true whenever that object is closed, whether
   * through close here or any other way.
   */
  public boolean isClosed() throws java.sql.SQLException {
    return rs.isClosed();
  }

  public boolean isFirst() throws java.sql.SQLException {
    return rs.isFirst();
  }

  public boolean isLast() throws java.sql.SQLException {
    return rs.isLast();
  }

  /**
   * Asked of the native result set, not this wrapper, so the answer depends on what the driver's
   * object implements or wraps, not on this class or its subclasses.
   */
  public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
    return rs.isWrapperFor(p0);
  }

  /**
   * Per JDBC, returns false when the result has no rows, so it doubles as an emptiness check on a
   * scrollable cursor.
   */
  public boolean last() throws java.sql.SQLException {
    return rs.last();
  }

  public void moveToCurrentRow() throws java.sql.SQLException {
    rs.moveToCurrentRow();
  }

  public void moveToInsertRow() throws java.sql.SQLException {
    rs.moveToInsertRow();
  }

  /**
   * The native cursor starts before the first row, so next must be called once before the first
   * read. It returns false once past the last row; a one-row result gives true, then false.
   */
  public boolean next() throws java.sql.SQLException {
    return rs.next();
  }

  /**
   * Moves one row back and returns false when that leaves the cursor before the first row; this
   * needs a scrollable cursor, otherwise the driver throws.
   */
  public boolean previous() throws java.sql.SQLException {
    return rs.previous();
  }

  public void refreshRow() throws java.sql.SQLException {
    rs.refreshRow();
  }

  /**
   * Moves by an offset from the current row: relative(2) from row 3 goes to row 5 and relative(0)
   * stays put. A move past either end leaves the cursor before first or after last and returns
   * false.
   */
  public boolean relative(int p0) throws java.sql.SQLException {
    return rs.relative(p0);
  }

  /**
   * Whether a deleted, inserted or updated row is detected depends on the native driver; these
   * three calls add nothing of their own.
   */
  public boolean rowDeleted() throws java.sql.SQLException {
    return rs.rowDeleted();
  }

  public boolean rowInserted() throws java.sql.SQLException {
    return rs.rowInserted();
  }

  public boolean rowUpdated() throws java.sql.SQLException {
    return rs.rowUpdated();
  }

  public void setFetchDirection(int p0) throws java.sql.SQLException {
    rs.setFetchDirection(p0);
  }

  /**
   * Fetch size is a hint for how many rows the driver fetches at a time; 0 leaves the choice to
   * the driver.
   */
  public void setFetchSize(int p0) throws java.sql.SQLException {
    rs.setFetchSize(p0);
  }

  /**
   * Unwraps from the native object, so unwrap(PResultSetICM.class) is not answered by this
   * wrapper; a caller gets whatever the driver's object yields, or its SQLException.
   */
  public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
    return rs.unwrap(p0);
  }

  public void updateArray(java.lang.String p0, java.sql.Array p1) throws java.sql.SQLException {
    rs.updateArray(p0, p1);
  }

  public void updateArray(int p0, java.sql.Array p1) throws java.sql.SQLException {
    rs.updateArray(p0, p1);
  }

  /**
   * The int and long length overloads differ only in the length type and pass the length on. The
   * overloads without a length leave it to the driver to read the stream to its end.
   */
  public void updateAsciiStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1, p2);
  }

  public void updateAsciiStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1, p2);
  }

  public void updateAsciiStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1);
  }

  public void updateAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1, p2);
  }

  public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1, p2);
  }

  public void updateAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateAsciiStream(p0, p1);
  }

  public void updateBigDecimal(java.lang.String p0, java.math.BigDecimal p1) throws java.sql.SQLException {
    rs.updateBigDecimal(p0, p1);
  }

  public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
    rs.updateBigDecimal(p0, p1);
  }

  public void updateBinaryStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1, p2);
  }

  public void updateBinaryStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1, p2);
  }

  public void updateBinaryStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1);
  }

  public void updateBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1, p2);
  }

  public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1, p2);
  }

  public void updateBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateBinaryStream(p0, p1);
  }

  public void updateBlob(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateBlob(p0, p1, p2);
  }

  public void updateBlob(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateBlob(p0, p1);
  }

  public void updateBlob(java.lang.String p0, java.sql.Blob p1) throws java.sql.SQLException {
    rs.updateBlob(p0, p1);
  }

  public void updateBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
    rs.updateBlob(p0, p1, p2);
  }

  public void updateBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
    rs.updateBlob(p0, p1);
  }

  public void updateBlob(int p0, java.sql.Blob p1) throws java.sql.SQLException {
    rs.updateBlob(p0, p1);
  }

  public void updateBoolean(java.lang.String p0, boolean p1) throws java.sql.SQLException {
    rs.updateBoolean(p0, p1);
  }

  public void updateBoolean(int p0, boolean p1) throws java.sql.SQLException {
    rs.updateBoolean(p0, p1);
  }

  public void updateByte(java.lang.String p0, byte p1) throws java.sql.SQLException {
    rs.updateByte(p0, p1);
  }

  public void updateByte(int p0, byte p1) throws java.sql.SQLException {
    rs.updateByte(p0, p1);
  }

  /**
   * Updates change only the current row or insert row held by the native cursor; they reach the
   * database after updateRow or insertRow.
   */
  public void updateBytes(java.lang.String p0, byte[] p1) throws java.sql.SQLException {
    rs.updateBytes(p0, p1);
  }

  public void updateBytes(int p0, byte[] p1) throws java.sql.SQLException {
    rs.updateBytes(p0, p1);
  }

  public void updateCharacterStream(java.lang.String p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1, p2);
  }

  public void updateCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1, p2);
  }

  public void updateCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1);
  }

  public void updateCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1, p2);
  }

  public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1, p2);
  }

  public void updateCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateCharacterStream(p0, p1);
  }

  public void updateClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateClob(p0, p1, p2);
  }

  public void updateClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateClob(p0, p1);
  }

  public void updateClob(java.lang.String p0, java.sql.Clob p1) throws java.sql.SQLException {
    rs.updateClob(p0, p1);
  }

  public void updateClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateClob(p0, p1, p2);
  }

  public void updateClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateClob(p0, p1);
  }

  public void updateClob(int p0, java.sql.Clob p1) throws java.sql.SQLException {
    rs.updateClob(p0, p1);
  }

  public void updateDate(java.lang.String p0, java.sql.Date p1) throws java.sql.SQLException {
    rs.updateDate(p0, p1);
  }

  public void updateDate(int p0, java.sql.Date p1) throws java.sql.SQLException {
    rs.updateDate(p0, p1);
  }

  public void updateDouble(java.lang.String p0, double p1) throws java.sql.SQLException {
    rs.updateDouble(p0, p1);
  }

  public void updateDouble(int p0, double p1) throws java.sql.SQLException {
    rs.updateDouble(p0, p1);
  }

  public void updateFloat(java.lang.String p0, float p1) throws java.sql.SQLException {
    rs.updateFloat(p0, p1);
  }

  public void updateFloat(int p0, float p1) throws java.sql.SQLException {
    rs.updateFloat(p0, p1);
  }

  public void updateInt(java.lang.String p0, int p1) throws java.sql.SQLException {
    rs.updateInt(p0, p1);
  }

  public void updateInt(int p0, int p1) throws java.sql.SQLException {
    rs.updateInt(p0, p1);
  }

  public void updateLong(java.lang.String p0, long p1) throws java.sql.SQLException {
    rs.updateLong(p0, p1);
  }

  public void updateLong(int p0, long p1) throws java.sql.SQLException {
    rs.updateLong(p0, p1);
  }

  public void updateNCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateNCharacterStream(p0, p1, p2);
  }

  public void updateNCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateNCharacterStream(p0, p1);
  }

  public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateNCharacterStream(p0, p1, p2);
  }

  public void updateNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateNCharacterStream(p0, p1);
  }

  public void updateNClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateNClob(p0, p1, p2);
  }

  public void updateNClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateNClob(p0, p1);
  }

  public void updateNClob(java.lang.String p0, java.sql.NClob p1) throws java.sql.SQLException {
    rs.updateNClob(p0, p1);
  }

  public void updateNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
    rs.updateNClob(p0, p1, p2);
  }

  public void updateNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
    rs.updateNClob(p0, p1);
  }

  public void updateNClob(int p0, java.sql.NClob p1) throws java.sql.SQLException {
    rs.updateNClob(p0, p1);
  }

  public void updateNString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
    rs.updateNString(p0, p1);
  }

  public void updateNString(int p0, java.lang.String p1) throws java.sql.SQLException {
    rs.updateNString(p0, p1);
  }

  /**
   * Sets the column to SQL NULL, the way to store NULL into a column whose updater takes a
   * primitive, such as updateInt.
   */
  public void updateNull(java.lang.String p0) throws java.sql.SQLException {
    rs.updateNull(p0);
  }

  public void updateNull(int p0) throws java.sql.SQLException {
    rs.updateNull(p0);
  }

  /**
   * The third int is, per JDBC, the number of digits after the decimal point for DECIMAL or
   * NUMERIC values and the length for stream or reader values; other types ignore it.
   */
  public void updateObject(java.lang.String p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
    rs.updateObject(p0, p1, p2);
  }

  public void updateObject(java.lang.String p0, java.lang.Object p1) throws java.sql.SQLException {
    rs.updateObject(p0, p1);
  }

  public void updateObject(int p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
    rs.updateObject(p0, p1, p2);
  }

  public void updateObject(int p0, java.lang.Object p1) throws java.sql.SQLException {
    rs.updateObject(p0, p1);
  }

  public void updateRef(java.lang.String p0, java.sql.Ref p1) throws java.sql.SQLException {
    rs.updateRef(p0, p1);
  }

  public void updateRef(int p0, java.sql.Ref p1) throws java.sql.SQLException {
    rs.updateRef(p0, p1);
  }

  public void updateRowId(java.lang.String p0, java.sql.RowId p1) throws java.sql.SQLException {
    rs.updateRowId(p0, p1);
  }

  public void updateRowId(int p0, java.sql.RowId p1) throws java.sql.SQLException {
    rs.updateRowId(p0, p1);
  }

  /**
   * Writes the current row's updateXxx changes to the database through the native cursor; moving
   * the cursor before calling it loses those changes.
   */
  public void updateRow() throws java.sql.SQLException {
    rs.updateRow();
  }

  public void updateSQLXML(java.lang.String p0, java.sql.SQLXML p1) throws java.sql.SQLException {
    rs.updateSQLXML(p0, p1);
  }

  public void updateSQLXML(int p0, java.sql.SQLXML p1) throws java.sql.SQLException {
    rs.updateSQLXML(p0, p1);
  }

  public void updateShort(java.lang.String p0, short p1) throws java.sql.SQLException {
    rs.updateShort(p0, p1);
  }

  public void updateShort(int p0, short p1) throws java.sql.SQLException {
    rs.updateShort(p0, p1);
  }

  public void updateString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
    rs.updateString(p0, p1);
  }

  public void updateString(int p0, java.lang.String p1) throws java.sql.SQLException {
    rs.updateString(p0, p1);
  }

  public void updateTime(java.lang.String p0, java.sql.Time p1) throws java.sql.SQLException {
    rs.updateTime(p0, p1);
  }

  public void updateTime(int p0, java.sql.Time p1) throws java.sql.SQLException {
    rs.updateTime(p0, p1);
  }

  public void updateTimestamp(java.lang.String p0, java.sql.Timestamp p1) throws java.sql.SQLException {
    rs.updateTimestamp(p0, p1);
  }

  public void updateTimestamp(int p0, java.sql.Timestamp p1) throws java.sql.SQLException {
    rs.updateTimestamp(p0, p1);
  }

  /**
   * Refers to the last column read on the native cursor. Every getter here, and the DB2 subclass's
   * timestamp reads, go straight to that cursor, so the check is valid when made right after any
   * of them.
   */
  public boolean wasNull() throws java.sql.SQLException {
    return rs.wasNull();
  }

}
