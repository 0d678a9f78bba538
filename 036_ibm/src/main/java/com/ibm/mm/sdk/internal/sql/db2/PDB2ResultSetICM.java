package com.ibm.mm.sdk.internal.sql.db2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import com.ibm.mm.sdk.internal.sql.PResultSetICM;

/**
 * A result set of a library-server call (sql.db2 package): hands every call on to the native result set and
 * reads timestamps through the one shared calendar.
 */
public class PDB2ResultSetICM extends PResultSetICM
{
  private static final GregorianCalendar calendar = new GregorianCalendar();

  PDB2ResultSetICM(PDB2ConnectionICM conn, ResultSet rs)
  {
    super(rs);
  }

  /** The calendar timestamps are read with; callers synchronize on it. */
  static GregorianCalendar gregorianCalendar()
  {
    return calendar;
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    synchronized (calendar) {
      return rs.getTimestamp(columnIndex, calendar);
    }
  }

  public Timestamp getTimestamp(String columnLabel) throws SQLException
  {
    synchronized (calendar) {
      return rs.getTimestamp(columnLabel, calendar);
    }
  }
}
