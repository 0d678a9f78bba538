// Stands in for the library server's stored procedures for users, user groups, privileges, privilege groups, privilege
// sets, access control lists and administration domains: Derby Java procedures over the ICMNLSDB tables (see
// db2/ICMNLSDB.sql). Names of users and groups are kept in upper case.
package libraryserver;

import com.ibm.mm.icmrm.PSpParmICM;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LibraryServerUserProcedures
{
  /** The name is taken already. */
  static final int RC_EXISTS = 7010;
  /** No such definition. */
  static final int RC_NOT_FOUND = 7001;
  /** A rule for this user or group stands in the list already (with the database's duplicate-key code as ext). */
  static final int RC_DUPLICATE = 7015;
  /** The keyword is in use (a link type that links still have), which the connector reports as such. */
  static final int RC_IN_USE = 7023;
  /** Ids that users define start here; lower ones are the system's. */
  static final int FIRST_USER_ID = 1000;
  /** The group that stands for every user. */
  static final String PUBLIC_GROUP = "ICMPUBLC";

  private static Connection db() throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection");
  }

  private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
    PreparedStatement ps = db().prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
        ResultSet.HOLD_CURSORS_OVER_COMMIT);
    for (int i = 0; i < args.length; i++)
      if (args[i] == null)
        ps.setNull(i + 1, ps.getParameterMetaData().getParameterType(i + 1));
      else
        ps.setObject(i + 1, args[i]);
    return ps;
  }

  private static ResultSet query(String sql, Object... args) throws SQLException {
    return prepare(sql, args).executeQuery();
  }

  private static int update(String sql, Object... args) throws SQLException {
    return prepare(sql, args).executeUpdate();
  }

  private static boolean exists(String sql, Object... args) throws SQLException {
    ResultSet rs = query(sql, args);
    boolean found = rs.next();
    rs.close();
    return found;
  }

  /** The next free id of a definition table, from FIRST_USER_ID on. */
  private static int nextId(String table, String column) throws SQLException {
    ResultSet rs = db().createStatement().executeQuery("SELECT MAX(" + column + ") FROM " + table);
    rs.next();
    int id = Math.max(rs.getInt(1) + 1, FIRST_USER_ID);
    rs.close();
    return id;
  }

  /** The values of one element id in the parameter block the caller sent (count of them). */
  private static List<Object> values(Clob clob, Blob blob, short id, int count, boolean strings)
      throws SQLException {
    List<Object> list = new ArrayList<Object>();
    if (count <= 0 || blob == null)
      return list;
    String c = clob == null ? "" : clob.getSubString(1, (int) clob.length());
    PSpParmICM in = new PSpParmICM(c, blob.getBytes(1, (int) blob.length()), 0);
    for (int i = 0; i < count; i++)
      list.add(strings ? (Object) in.extractString(id, 32).trim().toUpperCase() : in.extractInt(id));
    return list;
  }

  private static String upper(String name) {
    return name == null ? null : name.trim().toUpperCase();
  }

  /** Turns a name pattern with * or % into one for LIKE; a plain name matches only itself. */
  private static String pattern(String name) {
    return name == null || name.trim().isEmpty() ? "%" : upper(name).replace('*', '%');
  }

  /** The library server's settings, in the order the connector reads them (password duration 17, database type 26). */
  public static void listControlParameters(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int parmId, String lang, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT LIBRARYID, LIBRARYNAME, LIBRARYNAME, DEFAULTLANG, 0, 0, ACLBINDINGLEVEL, DEFAULTACL,"
        + " PUBLICACCESS, 0, 0, 0, MAXUSERS, 0, 0, 0, 0, 0, SYSTEMFLAG, '', DATABASENAME, 'ICMADMIN', TRACEFILE, '',"
        + " 0, DBTYPE, 0, 0, 0, 0, TIMEOUT, 0, '', 0, 0, 0 FROM ICMSTSYSCONTROL");
    rc[0] = 0;
  }

  /** The replication rules of a collection (all when its codes are below 0): code pairs of source and copy. */
  public static void listReplicaRules(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short collCode, short rmCode, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT RMCODE, COLLCODE, REPLRMCODE, REPLCOLLCODE FROM ICMSTREPLRULES WHERE (? < 0 OR"
        + " COLLCODE = ?) AND (? < 0 OR RMCODE = ?) ORDER BY 1, 2", collCode, collCode, rmCode, rmCode);
    rc[0] = 0;
  }

  /**
   * The users (of a domain, or the one named, or only the administrators): name, description, domain, privilege
   * set, grant privilege set, default ACL, resource manager, collection, password expiry, password, DN.
   */
  public static void listUser(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, int domainId, short adminOnly, String userId, String domainName,
      ResultSet[] result) throws SQLException {
    result[0] = query("SELECT USERID, COALESCE(USERNAME, USERID), DOMAINID, PRIVSETCODE, GRANTPRIVSETCODE,"
        + " DFLTACLCODE, DFLTRMCODE, DFLTCOLLCODE, PASSWORDEXPIRATION, PASSWORD, USERDN FROM ICMSTUSERS U"
        + " WHERE USERID LIKE ? AND (? <= 0 OR DOMAINID = ?) AND (? = 0 OR EXISTS (SELECT 1 FROM ICMSTPRIVSETCODES"
        + " C WHERE C.PRIVSETCODE = U.PRIVSETCODE AND C.PRIVDEFCODE = 40)) AND (CAST(? AS VARCHAR(32)) IS NULL"
        + " OR DOMAINID IN (SELECT DOMAINID FROM ICMSTADMINDOMAINS WHERE DOMAINNAME = ?)) ORDER BY USERID",
        pattern(userId), domainId, domainId, (int) adminOnly, domainName, domainName);
    rc[0] = 0;
  }

  /** Adds (1), updates (2) or deletes (3) a user, or changes (4) its password (sent base64-encoded). */
  public static void defineUser(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short action, String userId, String description, int domainId,
      int privSetCode, int grantPrivSetCode, int aclCode, short rmCode, short collCode, byte[] pswd,
      String expiration, String userDN) throws SQLException {
    String name = upper(userId);
    String password = pswd == null ? null
        : new String(java.util.Base64.getDecoder().decode(new String(pswd, StandardCharsets.US_ASCII).trim()),
            StandardCharsets.US_ASCII);
    java.sql.Date expires = expiration == null ? null : java.sql.Date.valueOf(expiration.trim());
    boolean known = exists("SELECT 1 FROM ICMSTUSERS WHERE USERID = ?", name);
    if (action == 1) {
      if (known || exists("SELECT 1 FROM ICMSTUSERGROUPS WHERE GROUPNAME = ?", name)) {
        rc[0] = RC_EXISTS;
        return;
      }
      update("INSERT INTO ICMSTUSERS (USERID, PASSWORD, USERNAME, PRIVSETCODE, DOMAINID, GRANTPRIVSETCODE,"
          + " DFLTACLCODE, DFLTRMCODE, DFLTCOLLCODE, PASSWORDEXPIRATION, USERDN) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
          name, password, description, privSetCode, domainId, grantPrivSetCode, aclCode, rmCode, collCode, expires,
          userDN);
    } else if (!known) {
      rc[0] = RC_NOT_FOUND;
      return;
    } else if (action == 2) {
      update("UPDATE ICMSTUSERS SET USERNAME = ?, PRIVSETCODE = ?, DOMAINID = ?, GRANTPRIVSETCODE = ?,"
          + " DFLTACLCODE = ?, DFLTRMCODE = ?, DFLTCOLLCODE = ?, PASSWORDEXPIRATION = ?, USERDN = ? WHERE USERID = ?",
          description, privSetCode, domainId, grantPrivSetCode, aclCode, rmCode, collCode, expires, userDN, name);
      if (password != null)
        update("UPDATE ICMSTUSERS SET PASSWORD = ? WHERE USERID = ?", password, name);
    } else if (action == 3) {
      update("DELETE FROM ICMSTGROUPMEMBERS WHERE USERID = ?", name);
      update("DELETE FROM ICMSTACCESSLISTS WHERE USERID = ?", name);
      update("DELETE FROM ICMSTUSERS WHERE USERID = ?", name);
    } else {
      update("UPDATE ICMSTUSERS SET PASSWORD = ?, PASSWORDEXPIRATION = ? WHERE USERID = ?", password, expires, name);
    }
    rc[0] = 0;
  }

  /** The groups (the one named or matching, or of a domain): name, domain, description. */
  public static void listGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, String groupName, String res2, int domainId, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT GROUPNAME, DOMAINID, COALESCE(DESCRIPTION, GROUPNAME) FROM ICMSTUSERGROUPS"
        + " WHERE GROUPNAME LIKE ? AND (? <= 0 OR DOMAINID = ?) ORDER BY GROUPNAME", pattern(groupName), domainId,
        domainId);
    rc[0] = 0;
  }

  /**
   * Action 1 makes the group when it is new and adds the users sent (element 105); 2 updates its description and
   * domain; 3 takes the users sent out of it, or deletes the group when none is sent.
   */
  public static void defineGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short action, String groupName, String description, int domainId,
      int userCount, Clob[] clob, Blob[] blob) throws SQLException {
    String name = upper(groupName);
    List<Object> users = values(clob[0], blob[0], (short) 105, userCount, true);
    boolean known = exists("SELECT 1 FROM ICMSTUSERGROUPS WHERE GROUPNAME = ?", name);
    if (action == 1) {
      if (!known) {
        if (exists("SELECT 1 FROM ICMSTUSERS WHERE USERID = ?", name)) {
          rc[0] = RC_EXISTS;
          return;
        }
        update("INSERT INTO ICMSTUSERGROUPS VALUES (?, ?, ?)", name, description, domainId);
      }
      for (Object user : users) {
        if (!exists("SELECT 1 FROM ICMSTUSERS WHERE USERID = ?", user)) {
          rc[0] = RC_NOT_FOUND;
          return;
        }
        if (!exists("SELECT 1 FROM ICMSTGROUPMEMBERS WHERE GROUPNAME = ? AND USERID = ?", name, user))
          update("INSERT INTO ICMSTGROUPMEMBERS VALUES (?, ?)", name, user);
      }
    } else if (!known) {
      rc[0] = RC_NOT_FOUND;
      return;
    } else if (action == 2) {
      update("UPDATE ICMSTUSERGROUPS SET DESCRIPTION = ?, DOMAINID = ? WHERE GROUPNAME = ?", description,
          domainId > 0 ? domainId : 1000, name);
    } else if (users.isEmpty()) {
      update("DELETE FROM ICMSTGROUPMEMBERS WHERE GROUPNAME = ?", name);
      update("DELETE FROM ICMSTACCESSLISTS WHERE USERID = ?", name);
      update("DELETE FROM ICMSTUSERGROUPS WHERE GROUPNAME = ?", name);
    } else {
      for (Object user : users)
        update("DELETE FROM ICMSTGROUPMEMBERS WHERE GROUPNAME = ? AND USERID = ?", name, user);
    }
    rc[0] = 0;
  }

  /** The users in a group: name, domain, description, DN. */
  public static void listUsersInGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, String groupName, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT U.USERID, U.DOMAINID, COALESCE(U.USERNAME, U.USERID), U.USERDN FROM ICMSTUSERS U"
        + " JOIN ICMSTGROUPMEMBERS M ON M.USERID = U.USERID WHERE M.GROUPNAME = ? ORDER BY U.USERID", upper(groupName));
    rc[0] = 0;
  }

  /** The groups a user is in: name, domain, description. */
  public static void listGroupsForUser(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, String userId, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT G.GROUPNAME, G.DOMAINID, COALESCE(G.DESCRIPTION, G.GROUPNAME) FROM ICMSTUSERGROUPS G"
        + " JOIN ICMSTGROUPMEMBERS M ON M.GROUPNAME = G.GROUPNAME WHERE M.USERID = ? ORDER BY G.GROUPNAME",
        upper(userId));
    rc[0] = 0;
  }

  /** The administration domains (all, or the one whose id is given): id, name, description. */
  public static void listDomain(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, int domainId, String lang, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT DOMAINID, DOMAINNAME, DESCRIPTION FROM ICMSTADMINDOMAINS WHERE ? <= 0 OR DOMAINID = ?"
        + " ORDER BY DOMAINID", domainId, domainId);
    rc[0] = 0;
  }

  /** The privileges (all, or the one whose id is given): id, name, description. */
  public static void listPrivilege(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int access, int privCode, String lang,
      ResultSet[] result) throws SQLException {
    result[0] = query("SELECT PRIVDEFCODE, PRIVDEFNAME, DESCRIPTION FROM ICMSTPRIVDEFS WHERE ? < 0 OR PRIVDEFCODE = ?"
        + " ORDER BY PRIVDEFCODE", privCode, privCode);
    rc[0] = 0;
  }

  /** Adds (1, returning the new id), updates (2) or deletes (3) a privilege of the users' own. */
  public static void definePrivilege(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String lang, String name,
      String description, int[] privCode) throws SQLException {
    if (action == 1) {
      if (exists("SELECT 1 FROM ICMSTPRIVDEFS WHERE PRIVDEFNAME = ?", name.trim())) {
        rc[0] = RC_EXISTS;
        return;
      }
      privCode[0] = nextId("ICMSTPRIVDEFS", "PRIVDEFCODE");
      update("INSERT INTO ICMSTPRIVDEFS VALUES (?, ?, ?)", privCode[0], name.trim(), description);
    } else if (action == 2) {
      if (update("UPDATE ICMSTPRIVDEFS SET PRIVDEFNAME = ?, DESCRIPTION = ? WHERE PRIVDEFCODE = ?", name.trim(),
          description, privCode[0]) == 0) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
    } else {
      update("DELETE FROM ICMSTPRIVSETCODES WHERE PRIVDEFCODE = ?", privCode[0]);
      update("DELETE FROM ICMSTPRIVGROUPCODES WHERE PRIVDEFCODE = ?", privCode[0]);
      if (update("DELETE FROM ICMSTPRIVDEFS WHERE PRIVDEFCODE = ?", privCode[0]) == 0) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
      name = null;
    }
    LibraryServerItemProcedures.keyword(10, privCode[0], lang, name, description);
    rc[0] = 0;
  }

  /**
   * The privilege sets. Domain 0: id, name, description of each set; else one row a set and domain it is in (all
   * domains, or the one given): domain id, name, description, set id, name, description.
   */
  public static void listPrivilegeSet(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int domainId, int privSetCode, String lang,
      ResultSet[] result) throws SQLException {
    if (domainId == 0)
      result[0] = query("SELECT PRIVSETCODE, PRIVSETNAME, DESCRIPTION FROM ICMSTPRIVSETS WHERE ? < 0 OR"
          + " PRIVSETCODE = ? ORDER BY PRIVSETCODE", privSetCode, privSetCode);
    else
      result[0] = query("SELECT D.DOMAINID, D.DOMAINNAME, D.DESCRIPTION, S.PRIVSETCODE, S.PRIVSETNAME, S.DESCRIPTION"
          + " FROM ICMSTPRIVSETS S JOIN ICMSTDOMAINPRIVSETS X ON X.PRIVSETCODE = S.PRIVSETCODE JOIN ICMSTADMINDOMAINS"
          + " D ON D.DOMAINID = X.DOMAINID WHERE (? < 0 OR S.PRIVSETCODE = ?) AND (? < 0 OR D.DOMAINID = ?)"
          + " ORDER BY S.PRIVSETCODE, D.DOMAINID", privSetCode, privSetCode, domainId, domainId);
    rc[0] = 0;
  }

  /** The privileges of a set (their ids), or of all sets (-1): set id, privilege id, name, description, language. */
  public static void listPrivilegesInSet(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int privSetCode, ResultSet[] result)
      throws SQLException {
    if (privSetCode < 0)
      result[0] = query("SELECT C.PRIVSETCODE, P.PRIVDEFCODE, P.PRIVDEFNAME, P.DESCRIPTION, 'ENU'"
          + " FROM ICMSTPRIVSETCODES C JOIN ICMSTPRIVDEFS P ON P.PRIVDEFCODE = C.PRIVDEFCODE ORDER BY 1, 2");
    else
      result[0] = query("SELECT PRIVDEFCODE FROM ICMSTPRIVSETCODES WHERE PRIVSETCODE = ? ORDER BY 1", privSetCode);
    rc[0] = 0;
  }

  /**
   * Action 1 makes the set when its id is 0 (returning the new id) and adds the privileges sent (element 85); 2
   * updates its name and description; 3 takes the privileges sent out of it, or deletes it when none is sent.
   */
  public static void definePrivilegeSet(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String lang, int[] privSetCode,
      String name, String description, short privCount, Clob[] clob, Blob[] blob) throws SQLException {
    List<Object> privileges = values(clob[0], blob[0], (short) 85, privCount, false);
    if (action == 1 && privSetCode[0] <= 0) {
      if (exists("SELECT 1 FROM ICMSTPRIVSETS WHERE PRIVSETNAME = ?", name.trim())) {
        rc[0] = RC_EXISTS;
        return;
      }
      privSetCode[0] = nextId("ICMSTPRIVSETS", "PRIVSETCODE");
      update("INSERT INTO ICMSTPRIVSETS VALUES (?, ?, ?)", privSetCode[0], name.trim(), description);
      LibraryServerItemProcedures.keyword(11, privSetCode[0], lang, name, description);
    } else if (!exists("SELECT 1 FROM ICMSTPRIVSETS WHERE PRIVSETCODE = ?", privSetCode[0])) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    if (action == 1) {
      for (Object privilege : privileges)
        if (!exists("SELECT 1 FROM ICMSTPRIVSETCODES WHERE PRIVSETCODE = ? AND PRIVDEFCODE = ?", privSetCode[0],
            privilege))
          update("INSERT INTO ICMSTPRIVSETCODES VALUES (?, ?)", privSetCode[0], privilege);
    } else if (action == 2) {
      update("UPDATE ICMSTPRIVSETS SET PRIVSETNAME = ?, DESCRIPTION = ? WHERE PRIVSETCODE = ?", name.trim(),
          description, privSetCode[0]);
      LibraryServerItemProcedures.keyword(11, privSetCode[0], lang, name, description);
    } else if (privileges.isEmpty()) {
      if (exists("SELECT 1 FROM ICMSTUSERS WHERE PRIVSETCODE = ? OR GRANTPRIVSETCODE = ?", privSetCode[0],
          privSetCode[0]) || exists("SELECT 1 FROM ICMSTACCESSLISTS WHERE PRIVSETCODE = ?", privSetCode[0])) {
        rc[0] = RC_DUPLICATE;
        return;
      }
      update("DELETE FROM ICMSTPRIVSETCODES WHERE PRIVSETCODE = ?", privSetCode[0]);
      update("DELETE FROM ICMSTDOMAINPRIVSETS WHERE PRIVSETCODE = ?", privSetCode[0]);
      update("DELETE FROM ICMSTPRIVSETS WHERE PRIVSETCODE = ?", privSetCode[0]);
      LibraryServerItemProcedures.keyword(11, privSetCode[0], lang, null, null);
    } else {
      for (Object privilege : privileges)
        update("DELETE FROM ICMSTPRIVSETCODES WHERE PRIVSETCODE = ? AND PRIVDEFCODE = ?", privSetCode[0], privilege);
    }
    rc[0] = 0;
  }

  /** Puts the privilege sets sent (element 156) into the domain (1) or takes them out of it (3). */
  public static void defineDomainPrivilegeSets(int[] rc, int[] reason, int[] extRc, int[] extReason,
      Integer trace, Integer res1, String userInfo, String userToken, int[] res, short action, int domainId,
      short count, Clob[] clob, Blob[] blob) throws SQLException {
    domainMembers("ICMSTDOMAINPRIVSETS", "PRIVSETCODE", action, domainId, values(clob[0], blob[0], (short) 156,
        count, false));
    rc[0] = 0;
  }

  /** Puts the access control lists sent (element 136) into the domain (1) or takes them out of it (3). */
  public static void defineDomainACLs(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, int domainId, short count,
      Clob[] clob, Blob[] blob) throws SQLException {
    domainMembers("ICMSTDOMAINACLS", "ACLCODE", action, domainId, values(clob[0], blob[0], (short) 136, count, false));
    rc[0] = 0;
  }

  private static void domainMembers(String table, String column, short action, int domainId, List<Object> codes)
      throws SQLException {
    for (Object code : codes) {
      boolean in = exists("SELECT 1 FROM " + table + " WHERE DOMAINID = ? AND " + column + " = ?", domainId, code);
      if (action == 1 && !in)
        update("INSERT INTO " + table + " VALUES (?, ?)", domainId, code);
      else if (action == 3)
        update("DELETE FROM " + table + " WHERE DOMAINID = ? AND " + column + " = ?", domainId, code);
    }
  }

  /** The privilege groups (all, or the one whose id is given): id, name, description. */
  public static void listPrivilegeGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int groupCode, String lang, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT PRIVGROUPCODE, PRIVGROUPNAME, DESCRIPTION FROM ICMSTPRIVGROUPS WHERE ? < 0 OR"
        + " PRIVGROUPCODE = ? ORDER BY PRIVGROUPCODE", groupCode, groupCode);
    rc[0] = 0;
  }

  /** The privileges of a privilege group: their ids. */
  public static void listPrivilegesInGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int groupCode, ResultSet[] result)
      throws SQLException {
    result[0] = query("SELECT PRIVDEFCODE FROM ICMSTPRIVGROUPCODES WHERE PRIVGROUPCODE = ? ORDER BY 1", groupCode);
    rc[0] = 0;
  }

  /** As definePrivilegeSet, for a privilege group. */
  public static void definePrivilegeGroup(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String lang, int[] groupCode,
      String name, String description, short privCount, Clob[] clob, Blob[] blob) throws SQLException {
    List<Object> privileges = values(clob[0], blob[0], (short) 85, privCount, false);
    if (action == 1 && groupCode[0] <= 0) {
      if (exists("SELECT 1 FROM ICMSTPRIVGROUPS WHERE PRIVGROUPNAME = ?", name.trim())) {
        rc[0] = RC_EXISTS;
        return;
      }
      groupCode[0] = nextId("ICMSTPRIVGROUPS", "PRIVGROUPCODE");
      update("INSERT INTO ICMSTPRIVGROUPS VALUES (?, ?, ?)", groupCode[0], name.trim(), description);
      LibraryServerItemProcedures.keyword(12, groupCode[0], lang, name, description);
    } else if (!exists("SELECT 1 FROM ICMSTPRIVGROUPS WHERE PRIVGROUPCODE = ?", groupCode[0])) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    if (action == 1) {
      for (Object privilege : privileges)
        update("INSERT INTO ICMSTPRIVGROUPCODES VALUES (?, ?)", groupCode[0], privilege);
    } else if (action == 2) {
      update("UPDATE ICMSTPRIVGROUPS SET PRIVGROUPNAME = ?, DESCRIPTION = ? WHERE PRIVGROUPCODE = ?", name.trim(),
          description, groupCode[0]);
      LibraryServerItemProcedures.keyword(12, groupCode[0], lang, name, description);
    } else if (privileges.isEmpty()) {
      update("DELETE FROM ICMSTPRIVGROUPCODES WHERE PRIVGROUPCODE = ?", groupCode[0]);
      update("DELETE FROM ICMSTPRIVGROUPS WHERE PRIVGROUPCODE = ?", groupCode[0]);
      LibraryServerItemProcedures.keyword(12, groupCode[0], lang, null, null);
    } else {
      for (Object privilege : privileges)
        update("DELETE FROM ICMSTPRIVGROUPCODES WHERE PRIVGROUPCODE = ? AND PRIVDEFCODE = ?", groupCode[0],
            privilege);
    }
    rc[0] = 0;
  }

  private static final String ACL_DOMAINS = " FROM ICMSTACCESSCODES A JOIN ICMSTDOMAINACLS X ON X.ACLCODE = A.ACLCODE"
      + " JOIN ICMSTADMINDOMAINS D ON D.DOMAINID = X.DOMAINID";

  /**
   * The access control lists (all, or the one whose code is given). Form -1 or -2: one row a rule and domain: ACL
   * code, name, description, set id, name, description, patron type, user or group, -, domain id, name, description,
   * -, ACL type. Other forms: one row an ACL and domain: code, name, description, -, domain id, name, description,
   * ACL type.
   */
  public static void listACL(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, int form, int aclCode, String lang, ResultSet[] result)
      throws SQLException {
    if (form == -1 || form == -2)
      result[0] = query("SELECT A.ACLCODE, A.ACLNAME, A.DESCRIPTION, S.PRIVSETCODE, S.PRIVSETNAME, S.DESCRIPTION,"
          + " L.PATRONTYPE, L.USERID, 0, D.DOMAINID, D.DOMAINNAME, D.DESCRIPTION, 0, A.ACLTYPE" + ACL_DOMAINS
          + " JOIN ICMSTACCESSLISTS L ON L.ACLCODE = A.ACLCODE JOIN ICMSTPRIVSETS S ON S.PRIVSETCODE = L.PRIVSETCODE"
          + " WHERE ? <= 0 OR A.ACLCODE = ? ORDER BY A.ACLCODE, L.USERID, D.DOMAINID", aclCode, aclCode);
    else
      result[0] = query("SELECT A.ACLCODE, A.ACLNAME, A.DESCRIPTION, 0, D.DOMAINID, D.DOMAINNAME, D.DESCRIPTION,"
          + " A.ACLTYPE" + ACL_DOMAINS + " WHERE ? <= 0 OR A.ACLCODE = ? ORDER BY A.ACLCODE, D.DOMAINID", aclCode,
          aclCode);
    rc[0] = 0;
  }

  /** The access control lists with a rule for the user or group given (all when none is given), as listACL's form 0. */
  public static void listUserACL(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int form, short patronType, String lang,
      String userId, ResultSet[] result) throws SQLException {
    String name = upper(userId);
    result[0] = query("SELECT A.ACLCODE, A.ACLNAME, A.DESCRIPTION, 0, D.DOMAINID, D.DOMAINNAME, D.DESCRIPTION,"
        + " A.ACLTYPE" + ACL_DOMAINS + " WHERE ? = '' OR A.ACLCODE IN (SELECT ACLCODE FROM ICMSTACCESSLISTS"
        + " WHERE USERID = ?) ORDER BY A.ACLCODE, D.DOMAINID", name == null ? "" : name, name);
    rc[0] = 0;
  }

  /** Adds (1, returning the new code), updates (2) or deletes (3) an access control list; 11-13 the same for a user's. */
  public static void defineACL(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short action, String lang, int[] aclCode, String name,
      String description) throws SQLException {
    if (action % 10 == 1) {
      if (exists("SELECT 1 FROM ICMSTACCESSCODES WHERE ACLNAME = ?", name.trim())) {
        rc[0] = RC_EXISTS;
        return;
      }
      aclCode[0] = nextId("ICMSTACCESSCODES", "ACLCODE");
      update("INSERT INTO ICMSTACCESSCODES VALUES (?, ?, ?, ?)", aclCode[0], name.trim(), description, action / 10);
    } else if (action % 10 == 2) {
      if (update("UPDATE ICMSTACCESSCODES SET ACLNAME = ?, DESCRIPTION = ? WHERE ACLCODE = ?", name.trim(),
          description, aclCode[0]) == 0) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
    } else {
      update("DELETE FROM ICMSTACCESSLISTS WHERE ACLCODE = ?", aclCode[0]);
      update("DELETE FROM ICMSTDOMAINACLS WHERE ACLCODE = ?", aclCode[0]);
      if (update("DELETE FROM ICMSTACCESSCODES WHERE ACLCODE = ?", aclCode[0]) == 0) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
      name = null;
    }
    LibraryServerItemProcedures.keyword(13, aclCode[0], lang, name, description);
    rc[0] = 0;
  }

  /** Adds (1), changes (2) or removes (3) the rule of a user or group in an access control list (11-13 the same). */
  public static void setACL(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short action, int aclCode, String userId, short patronType,
      int privSetCode) throws SQLException {
    String name = upper(userId);
    if (action % 10 == 1) {
      if (exists("SELECT 1 FROM ICMSTACCESSLISTS WHERE ACLCODE = ? AND USERID = ?", aclCode, name)) {
        rc[0] = RC_DUPLICATE;
        extRc[0] = -803;
        return;
      }
      if (!exists("SELECT 1 FROM ICMSTACCESSCODES WHERE ACLCODE = ?", aclCode)
          || !exists("SELECT 1 FROM ICMSTPRIVSETS WHERE PRIVSETCODE = ?", privSetCode)
          || !exists("SELECT 1 FROM ICMSTUSERS WHERE USERID = ? UNION SELECT 1 FROM ICMSTUSERGROUPS WHERE GROUPNAME = ?",
              name, name)) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
      update("INSERT INTO ICMSTACCESSLISTS VALUES (?, ?, ?, ?)", aclCode, name, patronType, privSetCode);
      rc[0] = 0;
    } else if (action % 10 == 2) {
      rc[0] = update("UPDATE ICMSTACCESSLISTS SET PATRONTYPE = ?, PRIVSETCODE = ? WHERE ACLCODE = ? AND USERID = ?",
          patronType, privSetCode, aclCode, name) == 1 ? 0 : RC_NOT_FOUND;
    } else {
      rc[0] = update("DELETE FROM ICMSTACCESSLISTS WHERE ACLCODE = ? AND USERID = ?", aclCode, name) == 1 ? 0
          : RC_NOT_FOUND;
    }
  }

  /**
   * What the user may do under each access control list sent (element 136; -1 for all): user, ACL code, privilege,
   * one row each. A list grants the privileges of its rules for the user, the user's groups and ICMPUBLC, as far as
   * the user's own privilege set holds them.
   */
  public static void listCompiledACL(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, String userId, short count, Clob clob, Blob blob,
      ResultSet[] result) throws SQLException {
    String name = upper(userId);
    List<Object> acls = values(clob, blob, (short) 136, count, false);
    boolean all = acls.isEmpty() || ((Integer) acls.get(0)).intValue() < 0;
    StringBuilder in = new StringBuilder("0");
    List<Object> args = new ArrayList<Object>();
    args.add(name);
    args.add(name);
    args.add(name);
    args.add(name);
    args.add(all ? 1 : 0);
    for (Object acl : acls) {
      in.append(", ?");
      args.add(acl);
    }
    result[0] = query("SELECT DISTINCT CAST(? AS VARCHAR(32)), L.ACLCODE, C.PRIVDEFCODE FROM ICMSTACCESSLISTS L"
        + " JOIN ICMSTPRIVSETCODES C ON C.PRIVSETCODE = L.PRIVSETCODE WHERE (L.USERID = ? OR L.USERID = '"
        + PUBLIC_GROUP + "' OR L.USERID IN (SELECT GROUPNAME FROM ICMSTGROUPMEMBERS WHERE USERID = ?))"
        + " AND C.PRIVDEFCODE IN (SELECT P.PRIVDEFCODE FROM ICMSTUSERS U JOIN ICMSTPRIVSETCODES P"
        + " ON P.PRIVSETCODE = U.PRIVSETCODE WHERE U.USERID = ?) AND (? = 1 OR L.ACLCODE IN (" + in + "))"
        + " ORDER BY 2, 3", args.toArray());
    rc[0] = 0;
  }

  /**
   * Adds (1) an NLS keyword of a class: a new code is returned, or, for a code given, the name in one more language;
   * updates (2) or deletes (3) it in a language (in all when none is given).
   */
  public static void defineNLSKeyword(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, short[] keywordClass, int[] code,
      String lang, String name, String description) throws SQLException {
    String language = lang == null || lang.trim().isEmpty() ? null : lang.trim();
    if (action == 1) {
      if (exists("SELECT 1 FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ? AND KEYWORDNAME = ? AND LANGUAGECODE = ?",
          keywordClass[0], name == null ? "" : name.trim(), language == null ? "ENU" : language)) {
        rc[0] = RC_EXISTS;
        return;
      }
      if (code[0] <= 0) {
        ResultSet rs = query("SELECT MAX(KEYWORDCODE) FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ?", keywordClass[0]);
        rs.next();
        code[0] = Math.max(rs.getInt(1) + 1, FIRST_USER_ID);
        rs.close();
      }
      update("INSERT INTO ICMSTNLSKEYWORDS VALUES (?, ?, ?, ?, ?)", language == null ? "ENU" : language,
          keywordClass[0], code[0], name == null || name.trim().isEmpty() ? description : name.trim(), description);
    } else if (action == 2) {
      if (update("UPDATE ICMSTNLSKEYWORDS SET KEYWORDNAME = COALESCE(?, KEYWORDNAME), KEYWORDDESCRIPTION = ?"
          + " WHERE KEYWORDCLASS = ? AND KEYWORDCODE = ? AND LANGUAGECODE = COALESCE(?, LANGUAGECODE)",
          name == null || name.trim().isEmpty() ? null : name.trim(), description, keywordClass[0], code[0],
          language) == 0) {
        rc[0] = RC_NOT_FOUND;
        return;
      }
    } else if (keywordClass[0] == 4 && exists("SELECT 1 FROM ICMSTLINKS001001 WHERE LINKTYPE = ?", code[0])) {
      rc[0] = RC_IN_USE;
      return;
    } else if (update("DELETE FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ? AND KEYWORDCODE = ?"
        + " AND LANGUAGECODE = COALESCE(?, LANGUAGECODE)", keywordClass[0], code[0], language) == 0) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    rc[0] = 0;
  }
}
