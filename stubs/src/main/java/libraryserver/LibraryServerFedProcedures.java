// Stands in for the federated server's stored procedures beyond the library server's: Derby Java procedures over the FEDDB tables (see db2/FEDDB.sql).
package libraryserver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LibraryServerFedProcedures
{
  private static Connection db() throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection");
  }

  /**
   * The library server's logon (the user and password are checked there, and the output parameters are its own),
   * answering the content servers (id, name, type) and the federated server's settings, 26 columns in the order the
   * federated connector reads them: limits (none here), the database and library names, the schema, the server type
   * and the time-out; then the library server's version.
   */
  public static void logon(int[] rc, int[] reason, int[] extRc, int[] extReason, short[] trace,
      Integer trusted, String[] userInfo, String[] userToken, int[] res, String[] lang, String[] userId,
      byte[] pswd, byte[] newPswd, String appName, String[] userName, int[] privSetCode, int[] priv,
      int[] grant, short[] depersist, short[] timeout, String[] privSet, String[] grantSet, String[] privSetName,
      String[] rmName, String[] smsColl, short[] checkoutType, int[] checkoutDuration, short[] checkinDuration,
      int[] checkinPurge, ResultSet[] servers, ResultSet[] settings) throws SQLException {
    LibraryServerProcedures.logon(rc, reason, extRc, extReason, trace, trusted, userInfo, userToken, res, lang, userId,
        pswd, newPswd, appName, userName, privSetCode, priv, grant, depersist, timeout, privSet, grantSet, privSetName,
        rmName, smsColl, checkoutType, checkoutDuration, checkinDuration, checkinPurge, servers, settings);
    if (rc[0] != 0)
      return;
    servers[0].close();
    settings[0].close();
    servers[0] = db().createStatement().executeQuery("SELECT SERVERID, SERVERNAME, TYPE FROM FASERVERS ORDER BY 1");
    settings[0] = db().createStatement().executeQuery("SELECT 0, '', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,"
        + " 0, LIBRARYID, 0, DATABASENAME, LIBRARYNAME, CURRENT SCHEMA, 'FED', TIMEOUT, LSVERSION FROM ICMSTSYSCONTROL");
  }
}
