// Stands in for the database driver's SQL exception class; the driver stand-in reports errors as plain SQLExceptions of this kind's super type.
package COM.ibm.db2.jdbc;

import java.sql.SQLException;

public class DB2Exception extends SQLException
{
  public DB2Exception(String reason, String sqlState, int vendorCode) {
    super(reason, sqlState, vendorCode);
  }
}
