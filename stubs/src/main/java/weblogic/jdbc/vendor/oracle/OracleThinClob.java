// Stands in for the application server's Oracle thin-driver CLOB interface: a JDBC Clob with a writer from the start.
package weblogic.jdbc.vendor.oracle;

import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public interface OracleThinClob extends Clob
{
  Writer getCharacterOutputStream() throws SQLException;
}
