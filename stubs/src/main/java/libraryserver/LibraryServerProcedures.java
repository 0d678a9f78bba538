// Stands in for the library server's stored procedures that the resource manager calls: Derby Java procedures over the ICMNLSDB tables (see db2/ICMNLSDB.sql).
package libraryserver;

import com.ibm.mm.icmrm.PSpParmICM;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

public class LibraryServerProcedures
{
  /** The library server refuses the logon (wrong user or password). */
  static final int RC_LOGON_FAILED = 7172;
  /** The item is checked out already (by another transaction, or a user). */
  static final int RC_CHECKED_OUT = 7400;

  private static Connection db() throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection");
  }

  /** The parameter block the caller sent (element values in the CLOB, headers in the BLOB). */
  private static PSpParmICM read(Clob[] clob, Blob[] blob) throws SQLException {
    String c = clob[0] == null ? "" : clob[0].getSubString(1, (int) clob[0].length());
    return new PSpParmICM(c, blob[0].getBytes(1, (int) blob[0].length()), 0);
  }

  private static void write(PSpParmICM out, Clob[] clob, Blob[] blob) throws SQLException {
    byte[] b = out.blob();
    clob[0] = new SerialClob(out.clob().toCharArray());
    blob[0] = new SerialBlob(b);
  }

  private static PSpParmICM block() throws SQLException {
    return new PSpParmICM((java.sql.CallableStatement) null, true);
  }

  /**
   * Checks the user's password (the connector sends it base64-encoded, marked by the AL= attribute it sends in
   * userInfo; the federated connector sends it base64-encoded without a mark, so a password that is not the user's
   * as it is sent is taken decoded; the object store sends it as it is) and returns the user's settings (in the places
   * the connector takes them from: grant set code, default ACL code, resource manager and collection codes in 17-20,
   * the names of the privilege set, grant set and ACL in 21-23, the system flags in 26, the domain in 29), the user's
   * privileges and the library server's settings (ICMSTSYSCONTROL) as two result sets.
   */
  public static void logon(int[] rc, int[] reason, int[] extRc, int[] extReason, short[] trace,
      Integer trusted, String[] userInfo, String[] userToken, int[] res, String[] lang, String[] userId,
      byte[] pswd, byte[] newPswd, String appName, String[] userName, int[] privSetCode, int[] priv,
      int[] grant, short[] depersist, short[] timeout, String[] privSet, String[] grantSet, String[] privSetName,
      String[] rmName, String[] smsColl, short[] checkoutType, int[] checkoutDuration, short[] checkinDuration,
      int[] checkinPurge, ResultSet[] privileges, ResultSet[] settings) throws SQLException {
    String password = pswd == null ? "" : new String(pswd, java.nio.charset.StandardCharsets.US_ASCII);
    if (userInfo[0] != null && userInfo[0].contains("AL="))
      password = new String(java.util.Base64.getDecoder().decode(password), java.nio.charset.StandardCharsets.US_ASCII);
    PreparedStatement ps = db().prepareStatement("SELECT U.USERID, U.PRIVSETCODE, S.PRIVSETNAME, U.USERNAME,"
        + " U.GRANTPRIVSETCODE, G.PRIVSETNAME, U.DFLTACLCODE, A.ACLNAME, U.DFLTRMCODE, R.RMNAME, U.DFLTCOLLCODE,"
        + " C.COLLNAME, U.DOMAINID FROM ICMSTUSERS U JOIN ICMSTPRIVSETS S ON S.PRIVSETCODE = U.PRIVSETCODE"
        + " LEFT JOIN ICMSTPRIVSETS G ON G.PRIVSETCODE = U.GRANTPRIVSETCODE LEFT JOIN ICMSTACCESSCODES A"
        + " ON A.ACLCODE = U.DFLTACLCODE LEFT JOIN ICMSTRESOURCEMGR R ON R.RMCODE = U.DFLTRMCODE LEFT JOIN"
        + " ICMSTCOLLECTIONS C ON C.RMCODE = U.DFLTRMCODE AND C.COLLCODE = U.DFLTCOLLCODE"
        + " WHERE U.USERID = ? AND U.PASSWORD = ?");
    ps.setString(1, userId[0] == null ? "" : userId[0].trim().toUpperCase());
    ps.setString(2, password);
    ResultSet rs = ps.executeQuery();
    boolean found = rs.next();
    if (!found && (userInfo[0] == null || !userInfo[0].contains("AL="))) {
      try {
        ps.setString(2, new String(java.util.Base64.getDecoder().decode(password),
            java.nio.charset.StandardCharsets.US_ASCII));
        rs.close();
        rs = ps.executeQuery();
        found = rs.next();
      } catch (IllegalArgumentException notEncoded) {
      }
    }
    if (!found) {
      rs.close();
      rc[0] = RC_LOGON_FAILED;
      return;
    }
    rc[0] = 0;
    userInfo[0] = rs.getString(1);
    userId[0] = rs.getString(1);
    privSetCode[0] = rs.getInt(2);
    privSet[0] = rs.getString(3);
    userName[0] = rs.getString(4);
    priv[0] = rs.getInt(5);
    grantSet[0] = rs.getString(6);
    grant[0] = rs.getInt(7);
    privSetName[0] = rs.getString(8);
    depersist[0] = rs.getShort(9);
    rmName[0] = rs.getString(10);
    timeout[0] = rs.getShort(11);
    smsColl[0] = rs.getString(12);
    checkinPurge[0] = rs.getInt(13);
    rs.close();
    userToken[0] = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    lang[0] = lang[0] == null || lang[0].trim().isEmpty() ? "ENU" : lang[0];
    rs = db().createStatement().executeQuery("SELECT SYSTEMFLAG FROM ICMSTSYSCONTROL");
    checkoutType[0] = rs.next() ? rs.getShort(1) : 0;
    rs.close();
    checkoutDuration[0] = 0;
    checkinDuration[0] = 0;
    ps = db().prepareStatement("SELECT P.PRIVDEFCODE, P.PRIVDEFNAME, P.DESCRIPTION FROM ICMSTPRIVSETCODES C"
        + " JOIN ICMSTPRIVDEFS P ON P.PRIVDEFCODE = C.PRIVDEFCODE WHERE C.PRIVSETCODE = ? ORDER BY 1");
    ps.setInt(1, privSetCode[0]);
    privileges[0] = ps.executeQuery();
    settings[0] = db().createStatement().executeQuery("SELECT * FROM ICMSTSYSCONTROL");
  }

  public static void logoff(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res) {
    rc[0] = 0;
  }

  /** Mode 0: the outcome of each transaction sent (1 committed, -1 unknown or rolled back); mode 1: forget them. */
  public static void getTxStatus(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId, Integer res1,
      String userInfo, String userToken, Integer res, Clob[] clob, Blob[] blob, long count, String rmName, short mode)
      throws SQLException {
    PSpParmICM in = count == 0 ? null : read(clob, blob);
    PSpParmICM out = block();
    PreparedStatement get = db().prepareStatement("SELECT STATUS FROM ICMSTTXSTATUS WHERE TXID = ?");
    PreparedStatement del = db().prepareStatement("DELETE FROM ICMSTTXSTATUS WHERE TXID = ?");
    for (long i = 0; i < count; i++) {
      String txid = in.extractString((short) 141, 26).trim();
      if (mode == 1) {
        del.setString(1, txid);
        del.executeUpdate();
        continue;
      }
      get.setString(1, txid);
      ResultSet rs = get.executeQuery();
      out.store((short) 141, txid);
      out.store((short) 142, rs.next() ? rs.getShort(1) : (short) -1);
      rs.close();
    }
    write(out, clob, blob);
    rc[0] = 0;
  }

  /** Mode 0: the items this resource manager is to delete; mode 1: the ones it deleted are crossed off. */
  public static void getToBeDeleted(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId,
      Integer res1, String userInfo, String userToken, Integer res, Clob[] clob, Blob[] blob, String rmName,
      Integer[] count, short mode) throws SQLException {
    if (mode == 1) {
      PSpParmICM in = read(clob, blob);
      PreparedStatement del = db().prepareStatement(
          "DELETE FROM ICMSTTOBEDELETED WHERE ITEMID = ? AND VERSIONID = ? AND COLLCODE = ? AND RMNAME = ?");
      for (int i = 0; count[0] != null && i < count[0].intValue(); i++) {
        del.setString(1, in.extractString((short) 53, 26).trim());
        del.setShort(2, in.extractShort((short) 107).shortValue());
        del.setShort(3, in.extractShort((short) 27).shortValue());
        del.setString(4, rmName);
        del.executeUpdate();
      }
      rc[0] = 0;
      return;
    }
    PreparedStatement ps = db().prepareStatement("SELECT ITEMID, VERSIONID, COLLCODE, COLLNAME, EXTOBJECTNAME"
        + " FROM ICMSTTOBEDELETED WHERE RMNAME = ? ORDER BY ITEMID");
    ps.setString(1, rmName);
    ResultSet rs = ps.executeQuery();
    PSpParmICM out = block();
    int n = 0;
    for (; rs.next(); n++) {
      out.store((short) 53, rs.getString(1));
      out.store((short) 107, rs.getShort(2));
      out.store((short) 27, rs.getShort(3));
      out.store((short) 26, rs.getString(4));
      out.store((short) 44, rs.getString(5));
    }
    rs.close();
    write(out, clob, blob);
    count[0] = Integer.valueOf(n);
    rc[0] = 0;
  }

  /** Mode 0 takes the lock on the object (err 1 when it is held already); mode 1 releases it. */
  public static void toggleAsyncRLock(int[] err, int[] rc, String objName, short mode) throws SQLException {
    PreparedStatement ps = db().prepareStatement(mode == 0 ? "INSERT INTO ICMSTLOCKS VALUES (?)"
        : "DELETE FROM ICMSTLOCKS WHERE OBJNAME = ?");
    ps.setString(1, objName);
    try {
      ps.executeUpdate();
      err[0] = 0;
    } catch (SQLException held) {
      err[0] = 1;
    }
    rc[0] = 0;
  }

  /**
   * The parts of documents whose objects the resource manager keeps, changed in the given time span, with their
   * objects' times as the resource manager gave them (its validator compares them with its own): one result set a
   * call, of the next part component type after the one given, which the call returns; none when there is no more.
   */
  public static void listUpdItems(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId, Integer res1,
      String userInfo, String userToken, Integer res, String rmName, String begin, String end, int[] compType,
      ResultSet[] result) throws SQLException {
    rc[0] = 0;
    ResultSet rs = LibraryServerItemProcedures.select("SELECT MIN(C.COMPTYPEID) FROM ICMSTCOMPDEFS C JOIN"
        + " ICMSTITEMTYPEDEFS T ON T.ITEMTYPEID = C.ITEMTYPEID WHERE T.CLASSIFICATION = 3 AND C.PARENTCOMPID = 0"
        + " AND C.COMPTYPEID > ?", compType[0]);
    rs.next();
    int next = rs.getInt(1);
    boolean more = !rs.wasNull();
    rs.close();
    if (!more)
      return;
    PreparedStatement ps = db().prepareStatement("SELECT P.ITEMID, P.VERSIONID, P.OBJECTCREATED, P.OBJECTUPDATED,"
        + " P.LASTCHANGEDUSERID, CAST(P.RESOURCELENGTH AS BIGINT), P.EXTOBJECTNAME, R.RMNAME, C.COLLNAME FROM "
        + LibraryServerItemProcedures.componentTable(next) + " P JOIN ICMSTRESOURCEMGR R ON R.RMCODE = P.RMCODE"
        + " JOIN ICMSTCOLLECTIONS C ON C.RMCODE = P.RMCODE AND C.COLLCODE = P.SMSCOLLCODE WHERE R.RMNAME = ?"
        + " AND (CAST(? AS TIMESTAMP) IS NULL OR P.LASTCHANGEDTS >= CAST(? AS TIMESTAMP))"
        + " AND (CAST(? AS TIMESTAMP) IS NULL OR P.LASTCHANGEDTS <= CAST(? AS TIMESTAMP)) ORDER BY P.ITEMID");
    ps.setString(1, rmName);
    ps.setString(2, begin);
    ps.setString(3, begin);
    ps.setString(4, end);
    ps.setString(5, end);
    result[0] = ps.executeQuery();
    compType[0] = next;
  }

  /**
   * Checks the item (element 23) out: for the object store's transaction, which may take it again; for the
   * connector's user (its block names the item type, element 138), to whom the block returns the holder, the time
   * and whether it was checked out already (23, 105, 157, 122). Access mode 1 only asks whether it is.
   */
  public static void checkOutItem(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId,
      Integer res1, String userInfo, String userToken, Integer res, short accessMode, short p11, short count,
      Clob[] clob, Blob[] blob, short p15, String[] txid) throws SQLException {
    String item = "";
    boolean byUser = false;
    for (Object[] e : LibraryServerItemProcedures.elements(clob[0], blob[0])) {
      if (LibraryServerItemProcedures.id(e) == 23)
        item = ((String) e[1]).trim();
      byUser |= LibraryServerItemProcedures.id(e) == 138;
    }
    String user = LibraryServerItemProcedures.user(userInfo);
    ResultSet rs = LibraryServerItemProcedures.select("SELECT TXID, USERID, CREATED FROM ICMSTCHECKEDOUT WHERE ITEMID = ?",
        item);
    java.sql.Timestamp created = new java.sql.Timestamp(System.currentTimeMillis());
    boolean held = rs.next();
    if (held) {
      String holder = rs.getString(byUser ? 2 : 1);
      user = byUser ? holder : user;
      created = rs.getTimestamp(3);
      rs.close();
      rc[0] = accessMode == 1 || !byUser && holder != null && txid[0] != null && holder.trim().equals(txid[0].trim())
          ? 0 : RC_CHECKED_OUT;
    } else if (accessMode == 1) {
      rs.close();
      rc[0] = 0;
    } else {
      rs.close();
      PreparedStatement ps = db().prepareStatement("INSERT INTO ICMSTCHECKEDOUT (ITEMID, TXID, USERID, CREATED)"
          + " VALUES (?, ?, ?, ?)");
      ps.setString(1, item);
      ps.setString(2, byUser || txid[0] == null ? null : txid[0].trim());
      ps.setString(3, user);
      ps.setTimestamp(4, created);
      ps.executeUpdate();
      rc[0] = 0;
    }
    if (!byUser)
      return;
    PSpParmICM out = block();
    out.store((short) 23, item);
    out.store((short) 105, user == null ? "" : user.trim());
    out.store((short) 157, created == null ? "" : created.toString());
    out.store((short) 122, (short) (held ? 1 : 0));
    write(out, clob, blob);
  }

  /** Checks the item (element 22) in again. */
  public static void checkInItem(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId, Integer res1,
      String userInfo, String userToken, Integer res, short count, short[] done, Clob[] clob, Blob[] blob,
      short lockType, String[] txid) throws SQLException {
    PreparedStatement ps = db().prepareStatement("DELETE FROM ICMSTCHECKEDOUT WHERE ITEMID = ?");
    for (Object[] e : LibraryServerItemProcedures.elements(clob[0], blob[0]))
      if (LibraryServerItemProcedures.id(e) == 22)
        ps.setString(1, ((String) e[1]).trim());
    done[0] = (short) ps.executeUpdate();
    rc[0] = 0;
  }

  /** The key the library server makes its access tokens with, in three parts; made at the first call. */
  public static void getKey(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer compId, Integer res1,
      String userInfo, String userToken, Integer res, byte[][] key1, byte[][] key2, byte[][] key3)
      throws SQLException {
    ResultSet rs = db().createStatement().executeQuery("SELECT KEY1, KEY2, KEY3 FROM ICMSTKEYS");
    if (!rs.next()) {
      rs.close();
      java.security.SecureRandom random = new java.security.SecureRandom();
      PreparedStatement ps = db().prepareStatement("INSERT INTO ICMSTKEYS VALUES (?, ?, ?)");
      for (int i = 1; i <= 3; i++) {
        byte[] part = new byte[8];
        random.nextBytes(part);
        ps.setBytes(i, part);
      }
      ps.executeUpdate();
      rs = db().createStatement().executeQuery("SELECT KEY1, KEY2, KEY3 FROM ICMSTKEYS");
      rs.next();
    }
    key1[0] = rs.getBytes(1);
    key2[0] = rs.getBytes(2);
    key3[0] = rs.getBytes(3);
    rs.close();
    rc[0] = 0;
  }

  /**
   * The resource managers the library server knows, as the object store and the connector read them: code,
   * platform, port, user, changed, flags, name, host, token duration, domain, user, password, access type, protocol,
   * path, protocol.
   */
  public static void listResourceMgr(long[] rc, long[] reason, long[] extRc, long[] extReason, Integer type,
      Integer seq, String userInfo, String userToken, long[] start, Integer maxRows, Integer p11, String lang,
      ResultSet[] result) throws SQLException {
    result[0] = db().createStatement().executeQuery("SELECT RMCODE, RMTYPE, PORT, '', '', 0, RMNAME, HOSTNAME, 0, 2,"
        + " '', X'', 0, PROTOCOL, '', PATH FROM ICMSTRESOURCEMGR ORDER BY RMCODE");
    rc[0] = 0;
  }

  /**
   * The collections on each resource manager: resource manager code, collection code, management class, storage
   * group, retention, domain, name.
   */
  public static void listColl(long[] rc, long[] reason, long[] extRc, long[] extReason, Integer type,
      Integer seq, String userInfo, String userToken, long[] start, Integer maxRows, Integer p11, String lang,
      ResultSet[] result) throws SQLException {
    result[0] = db().createStatement().executeQuery("SELECT RMCODE, COLLCODE, MGTCLASS, STGGROUP, RETENTION, 2,"
        + " COLLNAME FROM ICMSTCOLLECTIONS ORDER BY RMCODE, COLLCODE");
    rc[0] = 0;
  }

  /** Attribute ids that users define start here; lower ones are the system's. */
  static final int FIRST_USER_ATTR = 1000;
  /** The name is taken already. */
  static final int RC_EXISTS = 7010;
  /** No such definition. */
  static final int RC_NOT_FOUND = 7001;
  /** The SQL code of a restricted delete (a row that others refer to), in the extended return code. */
  static final int DELRESTRICT_VIOLATION = -532;

  /** Adds (1), updates (2) or deletes (3) a user attribute; an add returns the new id. */
  public static void defineAttribute(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short operation, int[] id, String lang,
      String name, String shortName, short type, int length, int decimal, int userFlag) throws SQLException {
    Connection db = db();
    PreparedStatement ps;
    if (operation == 1) {
      ps = db.prepareStatement("SELECT 1 FROM ICMSTATTRDEFS WHERE ATTRNAME = ?");
      ps.setString(1, name.trim());
      if (ps.executeQuery().next()) {
        rc[0] = RC_EXISTS;
        return;
      }
      ResultSet rs = db.createStatement().executeQuery("SELECT MAX(ATTRID) FROM ICMSTATTRDEFS");
      rs.next();
      id[0] = Math.max(rs.getInt(1) + 1, FIRST_USER_ATTR);
      ps = db.prepareStatement("INSERT INTO ICMSTATTRDEFS (ATTRID, ATTRNAME, SHORTNAME, ATTRTYPE, ATTRLENGTH,"
          + " ATTRDECIMAL, USERFLAG) VALUES (?, ?, ?, ?, ?, ?, ?)");
      ps.setInt(1, id[0]);
      ps.setString(2, name.trim());
      ps.setString(3, shortName);
      ps.setShort(4, type);
      ps.setInt(5, length);
      ps.setInt(6, decimal);
      ps.setInt(7, userFlag);
    } else if (operation == 2) { // a raised size of a VARCHAR, BLOB or CLOB widens the columns of the attribute too
      ResultSet rs = LibraryServerItemProcedures.select("SELECT A.COMPTYPEID, D.ATTRTYPE, D.ATTRNAME, CASE WHEN"
          + " D.ATTRTYPE IN (404, 405, 408, 409, 448, 449) AND D.ATTRLENGTH < ? THEN 1 ELSE 0 END FROM ICMSTCOMPATTRS A"
          + " JOIN ICMSTATTRDEFS D ON D.ATTRID = A.ATTRID WHERE A.ATTRID = ? AND D.ATTRLENGTH <> ?", length, id[0],
          length);
      while (rs.next()) {
        if (rs.getInt(4) == 0) { // another size change of an attribute in use: the columns can't follow, refused
          rs.close();
          rc[0] = LibraryServerUserProcedures.RC_DUPLICATE;
          extRc[0] = DELRESTRICT_VIOLATION;
          return;
        }
        db.createStatement().execute("ALTER TABLE " + LibraryServerItemProcedures.componentTable(rs.getInt(1))
            + " ALTER COLUMN " + (id[0] < FIRST_USER_ATTR ? rs.getString(3) : LibraryServerItemProcedures.attrColumn(
            id[0])) + " SET DATA TYPE " + LibraryServerItemProcedures.columnType(rs.getInt(2), length, 0));
      }
      rs.close();
      ps = db.prepareStatement("UPDATE ICMSTATTRDEFS SET SHORTNAME = ?, ATTRLENGTH = ?, ATTRDECIMAL = ?, USERFLAG = ?"
          + " WHERE ATTRID = ?");
      ps.setString(1, shortName);
      ps.setInt(2, length);
      ps.setInt(3, decimal);
      ps.setInt(4, userFlag);
      ps.setInt(5, id[0]);
    } else {
      ps = db.prepareStatement("SELECT 1 FROM ICMSTCOMPATTRS WHERE ATTRID = ?");
      ps.setInt(1, id[0]);
      if (ps.executeQuery().next()) { // a component type holds it: the delete is restricted
        rc[0] = LibraryServerUserProcedures.RC_DUPLICATE;
        extRc[0] = DELRESTRICT_VIOLATION;
        return;
      }
      ps = db.prepareStatement("DELETE FROM ICMSTATTRDEFS WHERE ATTRID = ?");
      ps.setInt(1, id[0]);
    }
    rc[0] = ps.executeUpdate() == 1 ? 0 : RC_NOT_FOUND;
    if (rc[0] == 0 && operation != 2) // the attribute's name, where the event monitor looks for it
      LibraryServerItemProcedures.keyword(1, id[0], lang, operation == 1 ? name : null, null);
  }

  /**
   * The attributes (all, or the one whose id is given): id, type, length, decimals, flag, name, description. With
   * attribute id 0 the attribute groups instead (all, or the one whose id comes in the last parameter): id, name,
   * description, then their members: group id, attribute id, sequence number.
   */
  public static void getAttrType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, String lang, int id, int start, ResultSet[] result,
      ResultSet[] members) throws SQLException {
    String groups = " FROM ICMSTATTRGROUPS WHERE ? <= 0 OR ATTRGROUPID = ?";
    PreparedStatement ps = db().prepareStatement(id == 0 ? "SELECT DISTINCT ATTRGROUPID, ATTRGROUPNAME, DESCRIPTION"
        + groups : "SELECT ATTRID, ATTRTYPE, ATTRLENGTH, ATTRDECIMAL, USERFLAG, ATTRNAME, SHORTNAME FROM ICMSTATTRDEFS"
        + " WHERE ? <= 0 OR ATTRID = ? ORDER BY ATTRID");
    ps.setInt(1, id == 0 ? start : id);
    ps.setInt(2, id == 0 ? start : id);
    result[0] = ps.executeQuery();
    if (id == 0) {
      ps = db().prepareStatement("SELECT ATTRGROUPID, ATTRID, SEQNO" + groups + " ORDER BY ATTRGROUPID, SEQNO");
      ps.setInt(1, start);
      ps.setInt(2, start);
      members[0] = ps.executeQuery();
    }
    rc[0] = 0;
  }
}
