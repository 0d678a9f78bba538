// Stands in for the application server's Oracle thin-driver BLOB interface: a JDBC Blob with a write stream from the start.
package weblogic.jdbc.vendor.oracle;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public interface OracleThinBlob extends Blob
{
  OutputStream getBinaryOutputStream() throws SQLException;
}
