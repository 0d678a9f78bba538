package com.ibm.mm.sdk.internal.sql.oracle;

import java.sql.ResultSet;

import com.ibm.mm.sdk.internal.sql.PResultSetICM;
import java.sql.SQLException;

/**
 * A result set (cursor) of an Oracle library-server call: hands every call on to the native
 * result set. It stays registered with its connection while open, so that commit closes it.
 */
public class POraResultSetICM extends PResultSetICM
{
  private POraConnectionICM conn;

  POraResultSetICM(POraConnectionICM conn, ResultSet rs)
  {
    super(rs);
    this.conn = conn;
    conn.addCursor(this);
  }

  public void close() throws SQLException
  {
    conn.removeCursor(this);
    rs.close();
  }
}
