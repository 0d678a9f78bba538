// Stands in for the library server's stored procedures that define item types and component types: Derby Java
// procedures over the definition tables of ICMNLSDB (see db2/ICMNLSDB.sql); each component type keeps its
// components in a table of its own, ICMUTnnnnn001, with a column ATTR00000nnnnn per attribute.
package libraryserver;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.ibm.mm.icmrm.PSpParmICM;

public class LibraryServerItemProcedures
{
  /** The name is taken already. */
  static final int RC_EXISTS = 7010;
  /** No such definition. */
  static final int RC_NOT_FOUND = 7120;
  /** Ids that users define start here; lower ones are the system's. */
  static final int FIRST_USER_ID = 1000;
  /** The item type still has items (return code and reason). */
  static final int RC_ITEMS_PRESENT = 7968;
  static final int REASON_ITEMS_PRESENT = 8001;
  /** The database's SQL code of a value that a unique attribute holds in another item already. */
  static final int UNIQUE_VIOLATION = -803;

  static Connection db() throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection");
  }

  /**
   * The elements of a parameter block as the connector sends it: the BLOB holds a byte-order mark, the CLOB and BLOB
   * lengths and then for each element its id, type (1 string, 2 short, 3 int, 4 binary, 5 double, 6 bigint; 500 more
   * when nullable) and length (-1 for null) and the value; strings and doubles (as text) stand in the CLOB, each ended
   * by four zero chars.
   */
  static List<Object[]> elements(Clob clob, Blob blob) throws SQLException {
    return elements(clob == null ? "" : clob.getSubString(1, (int) clob.length()),
        blob == null ? null : blob.getBytes(1, (int) blob.length()));
  }

  /** The elements of a parameter block that comes as a string and bytes (where the LOBs are VARCHARs). */
  static List<Object[]> elements(String c, byte[] b) {
    List<Object[]> list = new ArrayList<Object[]>();
    if (b == null)
      return list;
    c = c == null ? "" : c;
    boolean little = b.length > 1 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF;
    int blobLength = (int) number(b, 6, 4, little);
    int at = 10;
    int clobAt = 0;
    while (at + 8 <= Math.min(blobLength, b.length)) {
      short id = (short) number(b, at, 2, little);
      int type = (int) number(b, at + 2, 2, little) % 500;
      int length = (int) number(b, at + 4, 4, little);
      at += 8;
      Object value = null;
      if (length >= 0) {
        if (type == 1 || type == 5) {
          int end = c.indexOf('\0', clobAt);
          value = c.substring(clobAt, end);
          value = type == 5 ? (Object) Double.valueOf((String) value) : value;
          clobAt = end + 4;
        } else if (type == 4) {
          byte[] data = new byte[length];
          System.arraycopy(b, at, data, 0, length);
          value = data;
          at += length;
        } else {
          int size = type == 2 ? 2 : type == 3 ? 4 : 8;
          long n = number(b, at, size, little);
          value = type == 2 ? Short.valueOf((short) n) : type == 3 ? Integer.valueOf((int) n) : (Object) Long.valueOf(n);
          at += size;
        }
      }
      list.add(new Object[] { Short.valueOf(id), value });
    }
    return list;
  }

  private static long number(byte[] b, int at, int size, boolean little) {
    long n = 0;
    for (int i = 0; i < size; i++)
      n = (n << 8) | (b[little ? at + size - 1 - i : at + i] & 0xFF);
    return size == 2 ? (short) n : size == 4 ? (int) n : n;
  }

  static int id(Object[] element) {
    return ((Short) element[0]).intValue();
  }

  static int intValue(Object[] element) {
    return element[1] == null ? 0 : ((Number) element[1]).intValue();
  }

  /** The next free id of a definition table, from FIRST_USER_ID on. */
  private static int nextId(String table, String column) throws SQLException {
    ResultSet rs = db().createStatement().executeQuery("SELECT MAX(" + column + ") FROM " + table);
    rs.next();
    int id = Math.max(rs.getInt(1) + 1, FIRST_USER_ID);
    rs.close();
    return id;
  }

  /** Names the definition in the language given: its NLS keyword of the class given (replaced when it stands). */
  static void keyword(int keywordClass, int code, String lang, String name, String description) throws SQLException {
    PreparedStatement ps = db().prepareStatement("DELETE FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ? AND KEYWORDCODE = ?");
    ps.setInt(1, keywordClass);
    ps.setInt(2, code);
    ps.executeUpdate();
    if (name == null)
      return;
    ps = db().prepareStatement("INSERT INTO ICMSTNLSKEYWORDS VALUES (?, ?, ?, ?, ?)");
    ps.setString(1, lang == null || lang.trim().isEmpty() ? "ENU" : lang.trim());
    ps.setInt(2, keywordClass);
    ps.setInt(3, code);
    ps.setString(4, name.trim());
    ps.setString(5, description);
    ps.executeUpdate();
  }

  /** The NLS keywords of a class in a language: all, or the one of the code given. */
  public static void listNLSKeyword(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short keywordClass, int code, String lang,
      ResultSet[] result) throws SQLException {
    PreparedStatement ps = db().prepareStatement("SELECT LANGUAGECODE, KEYWORDCLASS, KEYWORDCODE, KEYWORDNAME,"
        + " KEYWORDDESCRIPTION FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ? AND (? < 0 OR KEYWORDCODE = ?)"
        + " AND LANGUAGECODE = ? ORDER BY KEYWORDCODE", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
        ResultSet.HOLD_CURSORS_OVER_COMMIT);
    ps.setInt(1, keywordClass);
    ps.setInt(2, code);
    ps.setInt(3, code);
    ps.setString(4, lang == null || lang.trim().isEmpty() ? "ENU" : lang.trim());
    result[0] = ps.executeQuery();
    rc[0] = 0;
  }

  /** The NLS keyword of a class by its name, in a language. */
  public static void listNLSKeywordByName(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short keywordClass, String name, String lang,
      ResultSet[] result) throws SQLException {
    PreparedStatement ps = db().prepareStatement("SELECT LANGUAGECODE, KEYWORDCLASS, KEYWORDCODE, KEYWORDNAME,"
        + " KEYWORDDESCRIPTION FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = ? AND KEYWORDNAME = ?"
        + " AND LANGUAGECODE = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
        ResultSet.HOLD_CURSORS_OVER_COMMIT);
    ps.setInt(1, keywordClass);
    ps.setString(2, name == null ? "" : name.trim());
    ps.setString(3, lang == null || lang.trim().isEmpty() ? "ENU" : lang.trim());
    result[0] = ps.executeQuery();
    rc[0] = 0;
  }

  /** The table that keeps the components of a component type. */
  static String componentTable(int compTypeId) {
    return "ICMUT" + pad(compTypeId) + "001";
  }

  /** The column of a user attribute (group 0). */
  static String attrColumn(int attrId) {
    return "ATTR00000" + pad(attrId);
  }

  private static String pad(int n) {
    String s = "0000" + n;
    return s.substring(s.length() - 5);
  }

  /** Adds (1), updates (2) or deletes (3) an item type; an add returns the new id. */
  public static void defineItemType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String lang, String name,
      String description, short classification, short aclFlag, int aclCode, short rmCode, short collCode,
      short prefetchCollCode, short retentionUnit, int retention, int xdoClassId, short autoLink, short autoLinkSMS,
      int segmentThreshold, int partitionThreshold, short versionControl, short versionMax, int[] itemTypeId,
      short eventFlag, String processName, int priority) throws SQLException {
    Connection db = db();
    PreparedStatement ps;
    if (action == 1) {
      ps = db.prepareStatement("SELECT 1 FROM ICMSTITEMTYPEDEFS WHERE ITEMTYPENAME = ?");
      ps.setString(1, name.trim());
      if (ps.executeQuery().next()) {
        rc[0] = RC_EXISTS;
        return;
      }
      itemTypeId[0] = nextId("ICMSTITEMTYPEDEFS", "ITEMTYPEID");
      ps = db.prepareStatement("INSERT INTO ICMSTITEMTYPEDEFS (ITEMTYPENAME, DESCRIPTION, CLASSIFICATION,"
          + " ITEMLEVELACLFLAG, ACLCODE, DFLTRMCODE, DFLTCOLLCODE, PREFETCHCOLLCODE, RETENTIONUNIT, RETENTION,"
          + " XDOCLASSID, AUTOLINKENABLE, AUTOLINKSMS, VERSIONCONTROL, VERSIONMAX, ITEMEVENTFLAG, PROCESSNAME, PRIORITY,"
          + " ITEMTYPEID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
      ps.setString(1, name.trim());
    } else if (action == 2) {
      ps = db.prepareStatement("UPDATE ICMSTITEMTYPEDEFS SET DESCRIPTION = ?, CLASSIFICATION = ?, ITEMLEVELACLFLAG = ?,"
          + " ACLCODE = ?, DFLTRMCODE = ?, DFLTCOLLCODE = ?, PREFETCHCOLLCODE = ?, RETENTIONUNIT = ?, RETENTION = ?,"
          + " XDOCLASSID = ?, AUTOLINKENABLE = ?, AUTOLINKSMS = ?, VERSIONCONTROL = ?, VERSIONMAX = ?, ITEMEVENTFLAG = ?,"
          + " PROCESSNAME = ?, PRIORITY = ? WHERE ITEMTYPEID = ?");
    } else {
      ps = db.prepareStatement("DELETE FROM ICMSTITEMTYPEDEFS WHERE ITEMTYPEID = ?");
      ps.setInt(1, itemTypeId[0]);
      rc[0] = ps.executeUpdate() == 1 ? 0 : RC_NOT_FOUND;
      keyword(2, itemTypeId[0], lang, null, null);
      keyword(18, itemTypeId[0], lang, null, null);
      return;
    }
    int i = action == 1 ? 2 : 1;
    ps.setString(i++, description);
    ps.setShort(i++, classification);
    ps.setShort(i++, aclFlag);
    ps.setInt(i++, aclCode);
    ps.setShort(i++, rmCode);
    ps.setShort(i++, collCode);
    ps.setShort(i++, prefetchCollCode);
    ps.setShort(i++, retentionUnit);
    ps.setInt(i++, retention);
    ps.setInt(i++, xdoClassId);
    ps.setShort(i++, autoLink);
    ps.setShort(i++, autoLinkSMS);
    ps.setShort(i++, versionControl);
    ps.setShort(i++, versionMax);
    ps.setShort(i++, eventFlag);
    ps.setString(i++, processName);
    ps.setInt(i++, priority);
    ps.setInt(i, itemTypeId[0]);
    rc[0] = ps.executeUpdate() == 1 ? 0 : RC_NOT_FOUND;
    if (rc[0] == 0 && action == 1) {
      keyword(2, itemTypeId[0], lang, name, description);
      keyword(18, itemTypeId[0], lang, name, description);
    }
  }

  /**
   * Adds (1), updates (2) or deletes (3) a component type of an item type (the root one, with parent 0, bears the
   * item type's name); its attributes come in the attribute block, one entry of elements a attribute: the attribute
   * id (16), group (36), sequence (94), then its flag (17), default type (30), minimum (34), maximum (35) and default
   * value (31). An add returns the new id. The root component holds one row an item: its cardinality is 1.
   */
  public static void defineCompType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String lang, String name,
      String description, int itemTypeId, int parentId, short cardMin, short cardMax, short deleteRule,
      short compClass, short fkCount, Clob[] fkClob, Blob[] fkBlob, short attrCount, Clob[] attrClob,
      Blob[] attrBlob, int[] compTypeId) throws SQLException {
    Connection db = db();
    PreparedStatement ps;
    if (action == 3) {
      ResultSet rs = select("SELECT 1 FROM ICMSTITEMS001001 I JOIN ICMSTCOMPDEFS C ON C.ITEMTYPEID = I.ITEMTYPEID"
          + " WHERE C.COMPTYPEID = ?", compTypeId[0]);
      boolean used = rs.next();
      rs.close();
      if (used) { // its item type has items: the connector deletes the component types before the item type
        rc[0] = RC_ITEMS_PRESENT;
        reason[0] = REASON_ITEMS_PRESENT;
        return;
      }
      dropCompType(compTypeId[0]);
      rc[0] = 0;
      return;
    }
    if (parentId == 0)
      cardMin = cardMax = 1;
    if (action == 1) {
      ps = db.prepareStatement("SELECT 1 FROM ICMSTCOMPDEFS WHERE COMPTYPENAME = ?");
      ps.setString(1, name.trim());
      if (ps.executeQuery().next()) {
        rc[0] = RC_EXISTS;
        return;
      }
      compTypeId[0] = nextId("ICMSTCOMPDEFS", "COMPTYPEID");
      ps = db.prepareStatement("INSERT INTO ICMSTCOMPDEFS (COMPTYPEID, COMPTYPENAME, DESCRIPTION, ITEMTYPEID,"
          + " PARENTCOMPID, CARDMIN, CARDMAX, DELETERULE, COMPCLASS, CREATETS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,"
          + " CURRENT_TIMESTAMP)");
      ps.setInt(1, compTypeId[0]);
      ps.setString(2, name.trim());
      ps.setString(3, description);
      ps.setInt(4, itemTypeId);
      ps.setInt(5, parentId);
      ps.setShort(6, cardMin);
      ps.setShort(7, cardMax);
      ps.setShort(8, deleteRule);
      ps.setShort(9, compClass);
    } else {
      ps = db.prepareStatement("UPDATE ICMSTCOMPDEFS SET DESCRIPTION = ?, CARDMIN = ?, CARDMAX = ?, DELETERULE = ?"
          + " WHERE COMPTYPEID = ?");
      ps.setString(1, description);
      ps.setShort(2, cardMin);
      ps.setShort(3, cardMax);
      ps.setShort(4, deleteRule);
      ps.setInt(5, compTypeId[0]);
    }
    if (ps.executeUpdate() != 1) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    if (action == 1) {
      keyword(5, compTypeId[0], lang, name, description);
      keyword(3, compTypeId[0], lang, name, description);
    }
    compAttrs(compTypeId[0], elements(attrClob[0], attrBlob[0]), false);
    rc[0] = 0;
  }

  /**
   * Adds attributes to a component type that stands (its table built): the attribute block as defineCompType takes
   * it, without the sequence (each comes after the ones it has); each gets its column in the table.
   */
  public static void modifyCompAttr(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, String lang, int compTypeId, short attrCount,
      Clob[] attrClob, Blob[] attrBlob) throws SQLException {
    compAttrs(compTypeId, elements(attrClob[0], attrBlob[0]), true);
    rc[0] = 0;
  }

  /** Stores the attributes of the block (with their columns in the component type's table when alter is set). */
  private static void compAttrs(int compTypeId, List<Object[]> e, boolean alter) throws SQLException {
    Connection db = db();
    PreparedStatement del = db.prepareStatement("DELETE FROM ICMSTCOMPATTRS WHERE COMPTYPEID = ? AND ATTRID = ?"
        + " AND ATTRGROUPID = ?");
    PreparedStatement add = db.prepareStatement("INSERT INTO ICMSTCOMPATTRS (COMPTYPEID, ATTRID, ATTRGROUPID, SEQNO,"
        + " ATTRFLAG, DEFAULTTYPE, MINVAL, MAXVAL, DEFAULTVALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
    for (int i = 1; i < e.size(); i++) {
      boolean seqGiven = i + 1 < e.size() && id(e.get(i + 1)) == 94;
      if (id(e.get(i)) != 36 || id(e.get(i - 1)) != 16 || seqGiven == alter)
        continue;
      int attrId = intValue(e.get(i - 1));
      int group = intValue(e.get(i));
      int seq;
      if (seqGiven)
        seq = intValue(e.get(i + 1));
      else {
        ResultSet rs = select("SELECT COALESCE(MAX(SEQNO), 0) + 1 FROM ICMSTCOMPATTRS WHERE COMPTYPEID = ?",
            compTypeId);
        rs.next();
        seq = rs.getInt(1);
        rs.close();
      }
      Number flag = null, defaultType = null, min = null, max = null;
      String defaultValue = null;
      for (int j = i + 1; j < e.size() && id(e.get(j)) != 131; j++) {
        Object value = e.get(j)[1];
        switch (id(e.get(j))) {
        case 17:
          flag = flag == null ? (Number) value : flag;
          break;
        case 30:
          defaultType = (Number) value;
          break;
        case 34:
          min = (Number) value;
          break;
        case 35:
          max = (Number) value;
          break;
        case 31:
          defaultValue = (String) value;
          break;
        }
      }
      del.setInt(1, compTypeId);
      del.setInt(2, attrId);
      del.setInt(3, group);
      del.executeUpdate();
      add.setInt(1, compTypeId);
      add.setInt(2, attrId);
      add.setInt(3, group);
      add.setInt(4, seq);
      add.setInt(5, flag == null ? 0 : flag.intValue());
      add.setInt(6, defaultType == null ? 0 : defaultType.intValue());
      add.setInt(7, min == null ? 0 : min.intValue());
      add.setInt(8, max == null ? 0 : max.intValue());
      add.setString(9, defaultValue);
      add.executeUpdate();
      if (!alter)
        continue;
      ResultSet rs = select("SELECT ATTRTYPE, ATTRLENGTH, ATTRDECIMAL, ATTRNAME FROM ICMSTATTRDEFS WHERE ATTRID = ?",
          attrId);
      rs.next();
      db.createStatement().execute("ALTER TABLE " + componentTable(compTypeId) + " ADD COLUMN "
          + (attrId < FIRST_USER_ID ? rs.getString(4) : attrColumn(attrId)) + " "
          + columnType(rs.getInt(1), rs.getInt(2), rs.getInt(3)) + unique(flag == null ? 0 : flag.intValue()));
      rs.close();
    }
  }

  private static void dropCompType(int compTypeId) throws SQLException {
    Connection db = db();
    try {
      db.createStatement().execute("DROP TABLE " + componentTable(compTypeId));
    } catch (SQLException notBuilt) {
    }
    for (String table : new String[] { "ICMSTCOMPATTRS", "ICMSTCOMPINDEXES", "ICMSTCOMPDEFS" }) {
      PreparedStatement ps = db.prepareStatement("DELETE FROM " + table + " WHERE COMPTYPEID = ?");
      ps.setInt(1, compTypeId);
      ps.executeUpdate();
    }
    keyword(5, compTypeId, null, null, null);
    keyword(3, compTypeId, null, null, null);
  }

  /** The constraint of an attribute's column: unique unless its flag says non-unique (2). */
  private static String unique(int attrFlag) {
    return (attrFlag & 2) == 0 ? " UNIQUE" : "";
  }

  /**
   * Makes the component type's table: the system columns of a component (a root one's: its ACL, semantic type,
   * creation and last change; a child's: its parent) and one column an attribute (named as the
   * attribute when it is a system one), of the attribute's type (ICMSTATTRDEFS, types as the connector sends them),
   * unique as the attribute's flag in the component type says.
   */
  public static void buildCompType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, int compTypeId) throws SQLException {
    Connection db = db();
    ResultSet root = select("SELECT PARENTCOMPID FROM ICMSTCOMPDEFS WHERE COMPTYPEID = ?", compTypeId);
    root.next();
    StringBuilder sql = new StringBuilder("CREATE TABLE ").append(componentTable(compTypeId)).append(
        " (COMPCLUSTERID INTEGER GENERATED ALWAYS AS IDENTITY, COMPONENTID CHAR(18) NOT NULL PRIMARY KEY,"
            + " ITEMID CHAR(26) NOT NULL, VERSIONID SMALLINT NOT NULL").append(root.getInt(1) != 0
        ? ", PARENTCOMPID CHAR(18) NOT NULL" : ", ACLCODE INTEGER, SEMANTICTYPE INTEGER, CREATETS TIMESTAMP,"
            + " CREATEUSERID VARCHAR(32), LASTCHANGEDTS TIMESTAMP, LASTCHANGEDUSERID VARCHAR(32)");
    root.close();
    PreparedStatement ps = db.prepareStatement("SELECT A.ATTRID, D.ATTRTYPE, D.ATTRLENGTH, D.ATTRDECIMAL, D.ATTRNAME,"
        + " A.ATTRFLAG FROM ICMSTCOMPATTRS A JOIN ICMSTATTRDEFS D ON D.ATTRID = A.ATTRID WHERE A.COMPTYPEID = ?"
        + " ORDER BY A.SEQNO");
    ps.setInt(1, compTypeId);
    ResultSet rs = ps.executeQuery();
    while (rs.next())
      sql.append(", ").append(rs.getInt(1) < FIRST_USER_ID ? rs.getString(5) : attrColumn(rs.getInt(1))).append(' ')
          .append(columnType(rs.getInt(2), rs.getInt(3), rs.getInt(4))).append(unique(rs.getInt(6)));
    rs.close();
    db.createStatement().execute(sql.append(')').toString());
    rc[0] = 0;
  }

  /** The column type of an attribute type (the SQL type codes the connector sends, nullable or not). */
  static String columnType(int type, int length, int decimal) {
    switch (type & ~1) {
    case 452:
      return "CHAR(" + Math.max(length, 1) + ")";
    case 496:
      return "INTEGER";
    case 500:
      return "SMALLINT";
    case 492:
      return "BIGINT";
    case 384:
      return "DATE";
    case 388:
      return "TIME";
    case 392:
      return "TIMESTAMP";
    case 480:
      return "DOUBLE";
    case 484:
      return "DECIMAL(" + Math.max(length, 1) + ", " + decimal + ")";
    case 404:
      return "BLOB(" + Math.max(length, 1) + ")";
    case 408:
      return "CLOB(" + Math.max(length, 1) + ")";
    default:
      return "VARCHAR(" + Math.max(length, 1) + ")";
    }
  }

  /** The access module of a component type: its table stands ready once built, so there is nothing more to make. */
  public static void genAccessModule(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int compTypeId) throws SQLException {
    PreparedStatement ps = db().prepareStatement("UPDATE ICMSTCOMPDEFS SET ACCESSMODULESTATUS = 1 WHERE COMPTYPEID = ?");
    ps.setInt(1, compTypeId);
    rc[0] = ps.executeUpdate() == 1 ? 0 : RC_NOT_FOUND;
  }

  /**
   * The text index of a component type (1 create, 2 update, 3 delete, 8 reorganize): the text search engine is not
   * part of the replacement, so there is no index to make; the text-searchable flags stay as the definitions keep them.
   */
  public static void defineTieIndex(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int compTypeId, short action) {
    rc[0] = 0;
  }

  /**
   * Adds (1) or deletes (3) an index on the table of a component type: the block holds, for each column in turn, the
   * attribute (111), its group (112) and its order (113: 0 ascending, 1 descending).
   */
  public static void defineIndexOnComp(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, String name, short unique,
      int compTypeId, short attrCount, Clob[] clob, Blob[] blob) throws SQLException {
    ResultSet rs = select("SELECT 1 FROM SYS.SYSCONGLOMERATES WHERE CONGLOMERATENAME = ?", name.trim());
    boolean exists = rs.next();
    rs.close();
    if (action == 3 || exists) {
      rc[0] = action != 3 ? RC_EXISTS : exists ? 0 : RC_NOT_FOUND;
      if (action == 3 && exists) {
        db().createStatement().execute("DROP INDEX \"" + name.trim() + "\"");
        update("DELETE FROM ICMSTCOMPINDEXES WHERE INDEXNAME = ?", name.trim());
      }
      return;
    }
    StringBuilder sql = new StringBuilder(unique == 1 ? "CREATE UNIQUE INDEX \"" : "CREATE INDEX \"").append(
        name.trim()).append("\" ON ").append(componentTable(compTypeId)).append(" (");
    List<Object[]> e = elements(clob[0], blob[0]);
    for (int i = 2, n = 0; i < e.size(); i++)
      if (id(e.get(i)) == 113 && id(e.get(i - 1)) == 112 && id(e.get(i - 2)) == 111) {
        String column = column(intValue(e.get(i - 2)));
        sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ").append(column)
            .append(intValue(e.get(i)) == 1 ? " DESC" : " ASC");
        update("INSERT INTO ICMSTCOMPINDEXES VALUES (?, ?, CURRENT SCHEMA, ?, ?, ?, ?)", compTypeId, name.trim(),
            unique == 1 ? "U" : "D", column, ++n, intValue(e.get(i)) == 1 ? "D" : "A");
      }
    db().createStatement().execute(sql.append(')').toString());
    rc[0] = 0;
  }

  /**
   * The indexes that defineIndexOnComp made (on the table of the component type given, or all for -1), one row a
   * column in turn: component type, index name, schema, unique rule (U or D), count of columns, column, its place
   * and its order (A or D).
   */
  public static void listIndexOnComp(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int compTypeId, ResultSet[] result)
      throws SQLException {
    result[0] = select("SELECT COMPTYPEID, INDEXNAME, INDEXSCHEMA, UNIQUERULE, (SELECT COUNT(*) FROM ICMSTCOMPINDEXES C"
        + " WHERE C.INDEXNAME = I.INDEXNAME), COLNAME, COLSEQ, COLORDER FROM ICMSTCOMPINDEXES I"
        + " WHERE ? < 0 OR COMPTYPEID = ? ORDER BY COMPTYPEID, INDEXNAME, COLSEQ", compTypeId, compTypeId);
    rc[0] = 0;
  }
  /**
   * Links (action 1) or unlinks (2) items: the block holds, for each link in turn, the action (15), the target (97)
   * and source (95) items, the link item (61, empty for none) and the link type (63; a folder's contents are links of
   * the type DKFolder). A link of a type that is not defined (an NLS keyword of class 4) is refused.
   */
  public static void linkItems(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, Clob[] clob, Blob[] blob, int count) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    for (int i = 4; i < e.size(); i++) {
      if (id(e.get(i)) != 63 || id(e.get(i - 4)) != 15)
        continue;
      if (intValue(e.get(i - 4)) == 1 && !select("SELECT 1 FROM ICMSTNLSKEYWORDS WHERE KEYWORDCLASS = 4"
          + " AND KEYWORDCODE = ?", intValue(e.get(i))).next()) {
        rc[0] = com.ibm.mm.sdk.common.DKConstantICM.DK_ICM_RC_INVALID_LINK_TYPE_CODE;
        return;
      }
      String target = ((String) e.get(i - 3)[1]).trim(), source = ((String) e.get(i - 2)[1]).trim();
      update("DELETE FROM ICMSTLINKS001001 WHERE SOURCEITEMID = ? AND TARGETITEMID = ? AND LINKTYPE = ?", source,
          target, intValue(e.get(i)));
      if (intValue(e.get(i - 4)) == 1)
        update("INSERT INTO ICMSTLINKS001001 (SOURCEITEMID, TARGETITEMID, LINKTYPE, LINKITEMID) VALUES (?, ?, ?, ?)",
            source, target, intValue(e.get(i)), e.get(i - 1)[1] == null ? "" : ((String) e.get(i - 1)[1]).trim());
    }
    rc[0] = 0;
  }

  /**
   * The items linked to an item (direction 1: the links it is the source of, 0: the target of), one row a link: the
   * other item, its item type, last change, the link type, the link item, the other item's root component type, version
   * and root component.
   */
  public static void getLinkedItems(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, String itemId, int linkType, short direction,
      short option, ResultSet[] links) throws SQLException {
    String other = direction == 1 ? "TARGETITEMID" : "SOURCEITEMID";
    links[0] = select("SELECT I.ITEMID, I.ITEMTYPEID, I.LASTCHANGEDTS, L.LINKTYPE, L.LINKITEMID, C.COMPTYPEID,"
        + " I.VERSIONID, I.COMPONENTID FROM ICMSTLINKS001001 L JOIN ICMSTITEMS001001 I ON I.ITEMID = L." + other
        + " JOIN ICMSTCOMPDEFS C ON C.ITEMTYPEID = I.ITEMTYPEID AND C.PARENTCOMPID = 0 WHERE L."
        + (direction == 1 ? "SOURCEITEMID" : "TARGETITEMID") + " = ? AND (? = -1 OR L.LINKTYPE = ?)"
        + " ORDER BY L.LINKID", itemId.trim(), linkType, linkType);
    rc[0] = 0;
  }

  /**
   * The item types (all, or the one whose id the block holds as element 55) in ten result sets: item types,
   * component types, their attributes, the component type views (each component type is its own view, of the same id;
   * an item type's view has the item type's id), the views' attributes, the item type views, text indexes, auto-link
   * rules, foreign keys and item type relations; asked for with 4 (truncate), the component types alone; with 64, each
   * component type view's item type, item type view and id.
   */
  public static void getItemType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, String lang, int byId, Clob clob, Blob blob, short truncate,
      int filter, Clob userClob, Blob userBlob, ResultSet[] itemTypes, ResultSet[] compTypes,
      ResultSet[] compAttrs, ResultSet[] compViews, ResultSet[] viewAttrs, ResultSet[] itemTypeViews,
      ResultSet[] textIndexes, ResultSet[] autoLinks, ResultSet[] foreignKeys, ResultSet[] relations)
      throws SQLException {
    int id = 0;
    if (byId == 1)
      for (Object[] e : elements(clob, blob))
        if (id(e) == 55)
          id = intValue(e);
    String components = "SELECT COMPTYPENAME, DESCRIPTION, COMPTYPEID, ITEMTYPEID, PARENTCOMPID, CARDMIN, CARDMAX,"
        + " DELETERULE, COMPCLASS FROM ICMSTCOMPDEFS I WHERE ? = 0 OR ITEMTYPEID = ? ORDER BY COMPTYPEID";
    if (truncate == 4 || truncate == 64) {
      itemTypes[0] = truncate == 4 ? select(components, id, id) : select("SELECT ITEMTYPEID, ITEMTYPEID, COMPTYPEID"
          + " FROM ICMSTCOMPDEFS WHERE ? = 0 OR ITEMTYPEID = ? ORDER BY COMPTYPEID", id, id);
      rc[0] = 0;
      return;
    }
    itemTypes[0] = select("SELECT ITEMTYPENAME, DESCRIPTION, ITEMTYPEID, CLASSIFICATION, ITEMLEVELACLFLAG, ACLCODE,"
        + " DFLTRMCODE, DFLTCOLLCODE, PREFETCHCOLLCODE, RETENTIONUNIT, RETENTION, XDOCLASSID, AUTOLINKENABLE,"
        + " AUTOLINKSMS, 0, 0, 0, 0, VERSIONCONTROL, VERSIONMAX, ITEMEVENTFLAG, 0, 0, PROCESSNAME, PRIORITY"
        + " FROM ICMSTITEMTYPEDEFS I WHERE ? = 0 OR ITEMTYPEID = ? ORDER BY ITEMTYPEID", id, id);
    compTypes[0] = select(components, id, id);
    compAttrs[0] = select("SELECT I.ITEMTYPEID, A.COMPTYPEID, A.ATTRID, A.ATTRGROUPID, A.SEQNO, A.ATTRFLAG,"
        + " A.DEFAULTTYPE, A.MINVAL, A.MAXVAL, A.DEFAULTVALUE, 3 FROM ICMSTCOMPATTRS A JOIN ICMSTCOMPDEFS I"
        + " ON I.COMPTYPEID = A.COMPTYPEID WHERE ? = 0 OR I.ITEMTYPEID = ? ORDER BY A.COMPTYPEID, A.SEQNO", id, id);
    compViews[0] = select("SELECT COMPTYPENAME, DESCRIPTION, COMPTYPEID, COMPTYPEID, 0, 0, 0, '', ACCESSMODULESTATUS,"
        + " 0, 0, '', '', CREATETS, PARENTCOMPID FROM ICMSTCOMPDEFS I WHERE ? = 0 OR ITEMTYPEID = ?"
        + " ORDER BY COMPTYPEID", id, id);
    viewAttrs[0] = select("SELECT I.ITEMTYPEID, A.COMPTYPEID, A.ATTRID, A.ATTRGROUPID, 3, A.SEQNO, 0,"
        + " CAST(NULL AS VARCHAR(254)), A.ATTRFLAG, A.MINVAL, A.MAXVAL, A.DEFAULTTYPE, A.DEFAULTVALUE"
        + " FROM ICMSTCOMPATTRS A JOIN ICMSTCOMPDEFS I ON I.COMPTYPEID = A.COMPTYPEID WHERE ? = 0 OR I.ITEMTYPEID = ?"
        + " ORDER BY A.COMPTYPEID, A.SEQNO", id, id);
    itemTypeViews[0] = select("SELECT I.COMPTYPENAME, I.ITEMTYPEID, I.COMPTYPEID, T.ACLCODE, '', I.CREATETS"
        + " FROM ICMSTCOMPDEFS I JOIN ICMSTITEMTYPEDEFS T ON T.ITEMTYPEID = I.ITEMTYPEID"
        + " WHERE ? = 0 OR I.ITEMTYPEID = ? ORDER BY I.COMPTYPEID", id, id);
    textIndexes[0] = select("SELECT 0 FROM SYSIBM.SYSDUMMY1 WHERE 1 = 0");
    autoLinks[0] = select("SELECT 0 FROM SYSIBM.SYSDUMMY1 WHERE 1 = 0");
    foreignKeys[0] = select("SELECT 0 FROM SYSIBM.SYSDUMMY1 WHERE 1 = 0");
    relations[0] = select("SELECT SOURCEITEMTYPEID, TARGETITEMTYPEID, DFLTRMCODE, DFLTCOLLCODE, DFLTACLCODE,"
        + " PREFETCHCOLLCODE, VERSIONCONTROL FROM ICMSTITEMTYPEREL I WHERE ? = 0 OR SOURCEITEMTYPEID = ?"
        + " ORDER BY SOURCEITEMTYPEID, TARGETITEMTYPEID", id, id);
    rc[0] = 0;
  }

  /** The rows of a query with the given parameters; they stay open when the caller commits. */
  static ResultSet select(String sql, Object... params) throws SQLException {
    PreparedStatement ps = db().prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
        ResultSet.HOLD_CURSORS_OVER_COMMIT);
    for (int i = 0; i < params.length; i++)
      ps.setObject(i + 1, params[i]);
    return ps.executeQuery();
  }

  /** The relations between item types (of the source item type and the target one, each when above 0). */
  public static void listItemTypeRel(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int sourceId, int targetId, ResultSet[] relations)
      throws SQLException {
    relations[0] = select("SELECT SOURCEITEMTYPEID, TARGETITEMTYPEID, DFLTRMCODE, DFLTCOLLCODE, DFLTACLCODE,"
        + " PREFETCHCOLLCODE, VERSIONCONTROL FROM ICMSTITEMTYPEREL WHERE (? <= 0 OR SOURCEITEMTYPEID = ?)"
        + " AND (? <= 0 OR TARGETITEMTYPEID = ?) ORDER BY 1, 2", sourceId, sourceId, targetId, targetId);
    rc[0] = 0;
  }

  /**
   * Adds (1), updates (2) or deletes (3) relations between item types: which item types' items may be parts or
   * children of a source item type's items, each with its defaults. Each relation comes as the structure tag (96), the
   * source and target item type ids (55, 55) and, unless deleted, its resource manager (88), collection (27), ACL
   * (136), prefetch collection (27) and version control (148).
   */
  public static void defItemTypeRel(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, short count, Clob[] clob,
      Blob[] blob) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    PreparedStatement del = db().prepareStatement("DELETE FROM ICMSTITEMTYPEREL WHERE SOURCEITEMTYPEID = ?"
        + " AND TARGETITEMTYPEID = ?");
    PreparedStatement add = db().prepareStatement("INSERT INTO ICMSTITEMTYPEREL VALUES (?, ?, ?, ?, ?, ?, ?)");
    for (int i = 0; i < e.size(); i++) {
      if (id(e.get(i)) != 96)
        continue;
      del.setInt(1, intValue(e.get(i + 1)));
      del.setInt(2, intValue(e.get(i + 2)));
      int deleted = del.executeUpdate();
      if (action == 3) {
        if (deleted == 0) {
          rc[0] = RC_NOT_FOUND;
          return;
        }
        continue;
      }
      for (int k = 1; k <= 7; k++)
        add.setInt(k, intValue(e.get(i + k)));
      add.executeUpdate();
    }
    rc[0] = 0;
  }
  /** The resource object classes (all, or the one of the id given): id, attribute group, name, Java class. */
  public static void listXDOObject(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int xdoClassId, String lang, ResultSet[] result)
      throws SQLException {
    result[0] = select("SELECT XDOCLASSID, ATTRGROUPID, (SELECT MAX(ATTRGROUPNAME) FROM ICMSTATTRGROUPS G WHERE"
        + " G.ATTRGROUPID = I.ATTRGROUPID), XDOCLASSNAME, DESCRIPTION, JAVACLASSNAME, 0, 0, '' FROM ICMSTXDOOBJECTS I"
        + " WHERE ? <= 0 OR XDOCLASSID = ? ORDER BY XDOCLASSID", xdoClassId, xdoClassId);
    rc[0] = 0;
  }
  /** A new id: the library's item id prefix (items) or C (components), then a number of the sequence. */
  private static String newId(boolean item) throws SQLException {
    ResultSet rs = db().createStatement().executeQuery(
        "SELECT ITEMIDPREFIX, NEXT VALUE FOR ICMSTIDSEQ FROM ICMSTSYSCONTROL");
    rs.next();
    String number = "00000000000000000" + rs.getLong(2);
    String id = (item ? rs.getString(1).trim() + "A" : "C") + number.substring(number.length() - 17);
    rs.close();
    return id;
  }

  /** The user of the call (the connector's user information begins with the user's id, ended by ';'). */
  static String user(String userInfo) {
    return userInfo == null ? "" : userInfo.split(";")[0].trim();
  }

  /**
   * Creates items: the block holds the item's common part (semantic type 155, item type 126, item type view 127,
   * component view 128, access 122, ACL 131, flags 132, token 133), its pid (53, 33, 107), the component flag (176)
   * and its root component structure (96 = 1014: action 15, component view 128, component 33, parent 77, the count
   * (69) of attribute structures (96 = 1003: attribute 16, group 36, size 18, type 19, value 20), the count (68) of
   * child component structures that follow). Returns the pid and the system values of the item; the transaction
   * id, when the caller has none, is new and marked committed with the transaction.
   */
  public static void createItems(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    String itemId = newId(true);
    java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
    String root = newId(false);
    java.sql.Savepoint before = db().setSavepoint();
    try {
      addItem(e, 0, itemId, root, user(userInfo), now);
    } catch (SQLException x) {
      duplicate(x, before, rc, extRc);
      return;
    }
    LibraryServerEventProcedures.itemEvent(301, itemId);
    if (txid[0] == null || txid[0].trim().isEmpty()) {
      txid[0] = newId(true);
      update("INSERT INTO ICMSTTXSTATUS VALUES (?, 1)", txid[0]);
    }
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    itemOut(out, itemId, root, now.toString(), user(userInfo));
    write(out, clob, blob);
    rc[0] = 0;
  }

  /**
   * Adds the item whose common part starts at element at (item type 126, ACL 131, semantic type 155; the item
   * type's ACL when none is given) with its root component structure; returns the index after it.
   */
  private static int addItem(List<Object[]> e, int at, String itemId, String root, String user,
      java.sql.Timestamp now) throws SQLException {
    int itemTypeId = 0, aclCode = 0, semanticType = 1;
    for (; at < e.size() && id(e.get(at)) != 96; at++) {
      if (id(e.get(at)) == 126)
        itemTypeId = intValue(e.get(at));
      else if (id(e.get(at)) == 131)
        aclCode = intValue(e.get(at));
      else if (id(e.get(at)) == 155)
        semanticType = intValue(e.get(at));
    }
    if (aclCode == 0) {
      ResultSet rs = select("SELECT ACLCODE FROM ICMSTITEMTYPEDEFS WHERE ITEMTYPEID = ?", itemTypeId);
      aclCode = rs.next() ? rs.getInt(1) : 0;
      rs.close();
    }
    update("INSERT INTO ICMSTITEMS001001 (ITEMID, VERSIONID, ITEMTYPEID, COMPONENTID, SEMANTICTYPE, ACLCODE, CREATETS,"
        + " CREATEUSERID, LASTCHANGEDTS, LASTCHANGEDUSERID) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?)", itemId,
        itemTypeId, root, semanticType, aclCode, now, user, now, user);
    return writeComponent(e, at, itemId, root, null);
  }

  private static void write(PSpParmICM out, Clob[] clob, Blob[] blob) throws SQLException {
    clob[0] = new javax.sql.rowset.serial.SerialClob(out.clob().toCharArray());
    blob[0] = new javax.sql.rowset.serial.SerialBlob(bytes(out));
  }

  /** The used part of a block's bytes (their length stands in the header, low byte first). */
  static byte[] bytes(PSpParmICM out) {
    byte[] b = out.blob();
    return java.util.Arrays.copyOf(b, (int) number(b, 6, 4, true));
  }

  /** One component structure of a block: its action, component view, component id, attributes and child count. */
  private static final class Component {
    int action, view, children, end;
    String id = "";
    List<String> columns = new ArrayList<String>();
    List<Object> values = new ArrayList<Object>();

    /** Reads the structure that starts at element at (its tag, 96). */
    Component(List<Object[]> e, int at) throws SQLException {
      for (at++; id(e.get(at)) != 69; at++)
        if (id(e.get(at)) == 15)
          action = intValue(e.get(at));
        else if (id(e.get(at)) == 128)
          view = intValue(e.get(at));
        else if (id(e.get(at)) == 33)
          id = ((String) e.get(at)[1]).trim();
      int attrs = intValue(e.get(at++));
      for (int a = 0; a < attrs; a++) {
        int attrId = 0;
        Object value = null;
        for (at++; id(e.get(at)) != 96 && id(e.get(at)) != 68; at++)
          if (id(e.get(at)) == 16)
            attrId = intValue(e.get(at));
          else if (id(e.get(at)) == 20)
            value = e.get(at)[1];
        columns.add(column(attrId));
        values.add(value);
      }
      children = intValue(e.get(at));
      end = at + 1;
    }
  }

  /**
   * Writes the new component whose structure starts at element at (of id compId, a child of parent when that is
   * given) into its component type's table, then its children; returns the index after it.
   */
  private static int writeComponent(List<Object[]> e, int at, String itemId, String compId, String parent)
      throws SQLException {
    Component c = new Component(e, at);
    StringBuilder columns = new StringBuilder("COMPONENTID, ITEMID, VERSIONID");
    List<Object> values = new ArrayList<Object>();
    values.add(compId);
    values.add(itemId);
    values.add(Integer.valueOf(1));
    if (parent != null) {
      columns.append(", PARENTCOMPID");
      values.add(parent);
    } else {
      ResultSet rs = select("SELECT ACLCODE, SEMANTICTYPE, CREATETS, CREATEUSERID, LASTCHANGEDTS,"
          + " LASTCHANGEDUSERID FROM ICMSTITEMS001001 WHERE ITEMID = ?", itemId);
      rs.next();
      columns.append(", ACLCODE, SEMANTICTYPE, CREATETS, CREATEUSERID, LASTCHANGEDTS, LASTCHANGEDUSERID");
      for (int i = 1; i <= 6; i++)
        values.add(rs.getObject(i));
      rs.close();
    }
    for (String column : c.columns)
      columns.append(", ").append(column);
    values.addAll(c.values);
    StringBuilder marks = new StringBuilder("?");
    for (int i = 1; i < values.size(); i++)
      marks.append(", ?");
    update("INSERT INTO " + componentTable(c.view) + " (" + columns + ") VALUES (" + marks + ")", values.toArray());
    at = c.end;
    for (int i = 0; i < c.children; i++)
      at = writeComponent(e, at, itemId, newId(false), compId);
    return at;
  }

  /** A value that a unique attribute holds already: undoes the item's changes and answers so; else throws x. */
  private static void duplicate(SQLException x, java.sql.Savepoint before, int[] rc, int[] extRc)
      throws SQLException {
    if (!"23505".equals(x.getSQLState()))
      throw x;
    db().rollback(before);
    rc[0] = LibraryServerUserProcedures.RC_DUPLICATE;
    extRc[0] = UNIQUE_VIOLATION;
  }

  /** Runs an insert, update or delete with the given parameters; returns the count of rows. */
  static int update(String sql, Object... params) throws SQLException {
    PreparedStatement ps = db().prepareStatement(sql);
    for (int i = 0; i < params.length; i++)
      ps.setObject(i + 1, params[i]);
    return ps.executeUpdate();
  }

  /**
   * Applies the component structure that starts at element at to the stored item: adds (1) the component, a child
   * of parent, updates (2) its attributes, deletes (3) it with the components below it, or leaves it (0); then its
   * children. Returns the index after it.
   */
  private static int changeComponent(List<Object[]> e, int at, String itemId, String parent) throws SQLException {
    Component c = new Component(e, at);
    if (c.action == 1)
      return writeComponent(e, at, itemId, newId(false), parent);
    if (c.action == 2 && !c.columns.isEmpty()) {
      StringBuilder set = new StringBuilder();
      for (String column : c.columns)
        set.append(set.length() == 0 ? "" : ", ").append(column).append(" = ?");
      List<Object> values = new ArrayList<Object>(c.values);
      values.add(c.id);
      update("UPDATE " + componentTable(c.view) + " SET " + set + " WHERE COMPONENTID = ?", values.toArray());
    } else if (c.action == 3)
      deleteComponent(c.view, c.id);
    at = c.end;
    for (int i = 0; i < c.children; i++)
      at = changeComponent(e, at, itemId, c.id);
    return at;
  }

  /** Deletes a component and the components below it. */
  private static void deleteComponent(int compType, String compId) throws SQLException {
    ResultSet types = select("SELECT COMPTYPEID FROM ICMSTCOMPDEFS WHERE PARENTCOMPID = ?", compType);
    while (types.next()) {
      ResultSet below = select("SELECT COMPONENTID FROM " + componentTable(types.getInt(1)) + " WHERE PARENTCOMPID = ?",
          compId);
      while (below.next())
        deleteComponent(types.getInt(1), below.getString(1));
      below.close();
    }
    types.close();
    update("DELETE FROM " + componentTable(compType) + " WHERE COMPONENTID = ?", compId);
  }

  /**
   * Updates an item as createItems' block describes it (its pid and root component structure, whose children are
   * added, updated, deleted or left as their actions say) and checks it in when the access asked for (122) is 1;
   * refused while another user has the item checked out.
   */
  public static void updateItems(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    String itemId = null;
    int at = 0, access = 0;
    for (; id(e.get(at)) != 96; at++)
      if (id(e.get(at)) == 53)
        itemId = ((String) e.get(at)[1]).trim();
      else if (id(e.get(at)) == 122)
        access = intValue(e.get(at));
    String user = user(userInfo);
    ResultSet rs = select("SELECT USERID FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
    boolean other = rs.next() && rs.getString(1) != null && !rs.getString(1).trim().equals(user);
    rs.close();
    if (other) {
      rc[0] = LibraryServerProcedures.RC_CHECKED_OUT;
      return;
    }
    java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
    java.sql.Savepoint before = db().setSavepoint();
    if (update("UPDATE ICMSTITEMS001001 SET LASTCHANGEDTS = ?, LASTCHANGEDUSERID = ? WHERE ITEMID = ?", now, user,
        itemId) == 0) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    try {
      changeComponent(e, at, itemId, null);
    } catch (SQLException x) {
      duplicate(x, before, rc, extRc);
      return;
    }
    LibraryServerEventProcedures.itemEvent(302, itemId);
    rs = select("SELECT I.COMPONENTID, I.ITEMTYPEID, C.COMPTYPEID, I.CREATETS, I.CREATEUSERID FROM ICMSTITEMS001001 I"
        + " JOIN ICMSTCOMPDEFS C ON C.ITEMTYPEID = I.ITEMTYPEID AND C.PARENTCOMPID = 0 WHERE I.ITEMID = ?", itemId);
    rs.next();
    update("UPDATE " + componentTable(rs.getInt(3)) + " SET LASTCHANGEDTS = ?, LASTCHANGEDUSERID = ? WHERE ITEMID = ?",
        now, user, itemId);
    if (access == 1)
      update("DELETE FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    out.store((short) 53, itemId);
    out.store((short) 33, rs.getString(1).trim());
    out.store((short) 107, (short) 1);
    out.store((short) 134, now.toString());
    out.store((short) 135, user);
    out.store((short) 136, rs.getTimestamp(4).toString());
    out.store((short) 137, rs.getString(5));
    rs.close();
    write(out, clob, blob);
    rc[0] = 0;
  }

  /**
   * Moves an item to another item type (reindex): the block is createItems' for the item in its new item type (126)
   * with the item's pid (53) and the new attributes; its components leave the old item type's table and the new
   * root component takes their place under the item's root component id. Checks the item in when the access asked
   * for (122) is 1; returns what createItems returns.
   */
  public static void reindexItem(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Clob[] clob, Blob[] blob,
      Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    String itemId = null;
    int at = 0, access = 0, itemTypeId = 0;
    for (; id(e.get(at)) != 96; at++)
      if (id(e.get(at)) == 53)
        itemId = ((String) e.get(at)[1]).trim();
      else if (id(e.get(at)) == 122)
        access = intValue(e.get(at));
      else if (id(e.get(at)) == 126)
        itemTypeId = intValue(e.get(at));
    ResultSet rs = select("SELECT C.COMPTYPEID, I.COMPONENTID FROM ICMSTITEMS001001 I JOIN ICMSTCOMPDEFS C"
        + " ON C.ITEMTYPEID = I.ITEMTYPEID AND C.PARENTCOMPID = 0 WHERE I.ITEMID = ?", itemId);
    if (!rs.next()) {
      rc[0] = RC_NOT_FOUND;
      return;
    }
    String root = rs.getString(2).trim();
    deleteComponent(rs.getInt(1), root);
    rs.close();
    java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
    String user = user(userInfo);
    update("UPDATE ICMSTITEMS001001 SET ITEMTYPEID = ?, LASTCHANGEDTS = ?, LASTCHANGEDUSERID = ? WHERE ITEMID = ?",
        itemTypeId, now, user, itemId);
    writeComponent(e, at, itemId, root, null);
    if (access == 1)
      update("DELETE FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    itemOut(out, itemId, root, now.toString(), user);
    write(out, clob, blob);
    rc[0] = 0;
  }

  /** The column of an attribute: ATTR00000nnnnn for a user attribute, the attribute's name for a system one. */
  private static String column(int attrId) throws SQLException {
    if (attrId >= FIRST_USER_ID)
      return attrColumn(attrId);
    ResultSet rs = select("SELECT ATTRNAME FROM ICMSTATTRDEFS WHERE ATTRID = ?", attrId);
    rs.next();
    String name = rs.getString(1);
    rs.close();
    return name;
  }
  /**
   * The components of items, one result set a component type: the block holds, for each component view asked for,
   * the item type view (126), the component view (37, 38), whether it is a child's (164) and the items (72: their
   * version 107, item 53 and component 33; a child's view is asked for by component; 23 is 1 to check the item out for
   * the user, refused as by checkOutItem while another user has it checked out) and, when the caller names them,
   * the attributes to answer (71 component types, each 38, the count 69, -1 for all, and the attribute ids 16; the
   * system columns always come; a component type that they do not name is not answered). The level says which
   * component types: 1 the one asked for, 4 it and its children, 2 its children only, 3 the whole tree below it.
   * The output block holds the resource tokens (none for items that are no resources) and, for each view, the item
   * type and the component types whose result sets follow, by level.
   */
  public static void getItem(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, String[] clob, byte[][] blob, short count, short level,
      String[] tokenClob, byte[][] tokenBlob, short[] invalid, Integer txFlag, String[] txid, ResultSet[] r1,
      ResultSet[] r2, ResultSet[] r3, ResultSet[] r4, ResultSet[] r5, ResultSet[] r6, ResultSet[] r7,
      ResultSet[] r8, ResultSet[] r9, ResultSet[] r10) throws SQLException {
    ResultSet[][] results = { r1, r2, r3, r4, r5, r6, r7, r8, r9, r10 };
    List<Integer> views = new ArrayList<Integer>();
    List<List<String>> items = new ArrayList<List<String>>();
    List<List<String>> components = new ArrayList<List<String>>();
    List<Boolean> children = new ArrayList<Boolean>();
    List<java.util.Map<Integer, List<Integer>>> asked = new ArrayList<java.util.Map<Integer, List<Integer>>>();
    Integer projected = null;
    List<String> checkOut = new ArrayList<String>();
    for (Object[] e : elements(clob[0], blob[0]))
      if (id(e) == 37) {
        views.add(Integer.valueOf(intValue(e)));
        items.add(new ArrayList<String>());
        components.add(new ArrayList<String>());
        children.add(Boolean.FALSE);
        asked.add(new java.util.HashMap<Integer, List<Integer>>());
        projected = null;
      } else if (id(e) == 71 && !views.isEmpty() && intValue(e) > 0)
        projected = Integer.valueOf(0);
      else if (id(e) == 38 && projected != null)
        asked.get(asked.size() - 1).put(projected = Integer.valueOf(intValue(e)), new ArrayList<Integer>());
      else if (id(e) == 69 && projected != null && intValue(e) < 0)
        asked.get(asked.size() - 1).put(projected, null);
      else if (id(e) == 16 && projected != null && asked.get(asked.size() - 1).get(projected) != null)
        asked.get(asked.size() - 1).get(projected).add(Integer.valueOf(intValue(e)));
      else if (id(e) == 164 && !views.isEmpty())
        children.set(children.size() - 1, Boolean.valueOf(intValue(e) == 1));
      else if (id(e) == 53 && !views.isEmpty())
        items.get(items.size() - 1).add(((String) e[1]).trim());
      else if (id(e) == 33 && !views.isEmpty())
        components.get(components.size() - 1).add(((String) e[1]).trim());
      else if (id(e) == 23 && intValue(e) == 1 && !views.isEmpty())
        checkOut.add(items.get(items.size() - 1).get(items.get(items.size() - 1).size() - 1));
    String user = user(userInfo);
    for (String itemId : checkOut) {
      ResultSet rs = select("SELECT USERID FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
      boolean held = rs.next(), other = held && rs.getString(1) != null && !rs.getString(1).trim().equals(user);
      rs.close();
      if (other) {
        rc[0] = LibraryServerProcedures.RC_CHECKED_OUT;
        return;
      }
      if (!held)
        update("INSERT INTO ICMSTCHECKEDOUT (ITEMID, USERID, CREATED) VALUES (?, ?, ?)", itemId, user,
            new java.sql.Timestamp(System.currentTimeMillis()));
    }
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    out.store((short) 158, (short) 0);
    for (int v = 0; v < views.size(); v++)
      resourceTokens(out, items.get(v));
    int next = 0;
    for (int v = 0; v < views.size(); v++) {
      List<List<Integer>> levels = new ArrayList<List<Integer>>();
      List<Integer> current = new ArrayList<Integer>();
      current.add(views.get(v));
      while (!current.isEmpty() && (levels.isEmpty() || level == 3 || level > 1 && levels.size() < 2)) {
        levels.add(current);
        List<Integer> below = new ArrayList<Integer>();
        for (Integer comp : current) {
          ResultSet rs = select("SELECT COMPTYPEID FROM ICMSTCOMPDEFS WHERE PARENTCOMPID = ? ORDER BY COMPTYPEID", comp);
          while (rs.next())
            if (asked.get(v).isEmpty() || asked.get(v).containsKey(Integer.valueOf(rs.getInt(1))))
              below.add(Integer.valueOf(rs.getInt(1)));
          rs.close();
        }
        current = below;
      }
      if (level == 2)
        levels.remove(0);
      ResultSet rs = select("SELECT ITEMTYPEID FROM ICMSTCOMPDEFS WHERE COMPTYPEID = ?", views.get(v));
      out.store((short) 126, rs.next() ? rs.getInt(1) : 0);
      rs.close();
      if (level == 3)
        out.store((short) 116, (short) levels.size());
      int all = 0;
      for (List<Integer> l : levels)
        all += l.size();
      if (level != 3)
        out.store((short) 71, (short) all);
      for (List<Integer> l : levels) {
        if (level == 3)
          out.store((short) 71, (short) l.size());
        for (Integer comp : l) {
          out.store((short) 38, comp.intValue());
          boolean child = children.get(v).booleanValue() && comp.equals(views.get(v));
          List<String> ids = child ? components.get(v) : items.get(v);
          StringBuilder in = new StringBuilder("?");
          for (int i = 1; i < ids.size(); i++)
            in.append(", ?");
          String columns = "*";
          List<Integer> attrs = asked.get(v).get(comp);
          if (attrs != null) {
            ResultSet none = select("SELECT * FROM " + componentTable(comp.intValue()) + " WHERE 1 = 0");
            java.sql.ResultSetMetaData md = none.getMetaData();
            columns = md.getColumnName(1);
            for (int c = 2; c <= md.getColumnCount(); c++)
              if (!md.getColumnName(c).startsWith("ATTR") || attrs.contains(Integer.valueOf(md.getColumnName(c).substring(9))))
                columns += ", " + md.getColumnName(c);
            none.close();
          }
          results[next++][0] = select("SELECT " + columns + " FROM " + componentTable(comp.intValue()) + " WHERE "
              + (child ? "COMPONENTID" : "ITEMID") + " IN (" + in + ") ORDER BY COMPCLUSTERID", ids.toArray());
        }
      }
    }
    tokenClob[0] = out.clob();
    tokenBlob[0] = bytes(out);
    invalid[0] = 0;
    rc[0] = 0;
  }
  /**
   * The count (75) and the tokens to read the objects of those of the items that are parts of documents: each
   * with its pid (53, 33, 107), token (92), where its object is stored (the resource manager's flag 158, available,
   * resource manager 161, collection 162), its resource flag (146), length (87), times (207, 208) and again the
   * flag of the resource manager that serves it (158).
   */
  private static void resourceTokens(PSpParmICM out, List<String> items) throws SQLException {
    List<Object[]> parts = new ArrayList<Object[]>();
    for (String itemId : items) {
      String table = partTable(itemId);
      if (table == null)
        continue;
      ResultSet rs = select("SELECT COMPONENTID, RMCODE, SMSCOLLCODE, RESOURCEFLAG, RESOURCELENGTH, OBJECTCREATED,"
          + " OBJECTUPDATED FROM " + table + " WHERE ITEMID = ?", itemId);
      rs.next();
      parts.add(new Object[] { itemId, rs.getString(1).trim(), rs.getShort(2), rs.getShort(3), rs.getShort(4),
          rs.getDouble(5), rs.getString(6) == null ? "" : rs.getString(6), rs.getString(7) == null ? "" : rs.getString(7) });
      rs.close();
    }
    out.store((short) 75, (short) parts.size());
    for (Object[] part : parts) {
      out.store((short) 53, (String) part[0]);
      out.store((short) 33, (String) part[1]);
      out.store((short) 107, (short) 1);
      out.store((short) 92, token((String) part[0], "1", 0));
      out.store((short) 158, (short) 2);
      out.store((short) 161, (Short) part[2]);
      out.store((short) 162, (Short) part[3]);
      out.store((short) 146, (Short) part[4]);
      out.store((short) 87, (Double) part[5]);
      out.store((short) 207, (String) part[6]);
      out.store((short) 208, (String) part[7]);
      out.store((short) 158, (short) 2);
    }
  }

  /**
   * Deletes the items the block names (element 53 each) with all their components and, of a document, its parts;
   * refused for one checked out.
   */
  public static void deleteItem(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short count, Clob clob, Blob blob, short[] reqNum)
      throws SQLException {
    for (Object[] e : elements(clob, blob)) {
      if (id(e) != 53)
        continue;
      String itemId = ((String) e[1]).trim();
      ResultSet rs = select("SELECT USERID FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
      boolean other = rs.next() && rs.getString(1) != null && !rs.getString(1).trim().equals(user(userInfo));
      rs.close();
      rs = select("SELECT C.COMPTYPEID, I.COMPONENTID FROM ICMSTITEMS001001 I JOIN ICMSTCOMPDEFS C"
          + " ON C.ITEMTYPEID = I.ITEMTYPEID AND C.PARENTCOMPID = 0 WHERE I.ITEMID = ?", itemId);
      if (other || !rs.next()) {
        rs.close();
        rc[0] = other ? LibraryServerProcedures.RC_CHECKED_OUT : RC_NOT_FOUND;
        return;
      }
      LibraryServerEventProcedures.itemEvent(303, itemId);
      deleteComponent(rs.getInt(1), rs.getString(2));
      rs.close();
      rs = select("SELECT PARTITEMID FROM ICMSTDOCPARTS WHERE ITEMID = ?", itemId);
      while (rs.next())
        deletePart(rs.getString(1));
      rs.close();
      update("DELETE FROM ICMSTITEMS001001 WHERE ITEMID = ?", itemId);
      update("DELETE FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", itemId);
      update("DELETE FROM ICMSTLINKS001001 WHERE SOURCEITEMID = ? OR TARGETITEMID = ?", itemId, itemId);
    }
    reqNum[0] = 0;
    rc[0] = 0;
  }
  /**
   * Runs a query that the connector's query engine translated into SQL over the component tables: the block holds
   * its maximum of results (the first 90), the order (127), the parts the SQL was split into at the markers where
   * an access check would go (165, each a 166 element) and last the whole SQL (166), whose rows name the items
   * found. Flag 1 asks for their count.
   */
  public static void search(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, int flags, String p11, Clob clob, Blob blob,
      ResultSet[] result) throws SQLException {
    String sql = null, order = "";
    int max = -1;
    for (Object[] e : elements(clob, blob))
      if (id(e) == 166)
        sql = (String) e[1];
      else if (id(e) == 127 && e[1] != null)
        order = (String) e[1];
      else if (id(e) == 90 && max < 0)
        max = intValue(e);
    if ((flags & 1) != 0)
      sql = "SELECT COUNT(*) FROM (" + sql + ") T";
    else
      sql += order;
    PreparedStatement ps = db().prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
        ResultSet.HOLD_CURSORS_OVER_COMMIT);
    ps.setMaxRows(Math.max(max, 0));
    result[0] = ps.executeQuery();
    rc[0] = 0;
  }
  /** The languages the library server keeps names in: code and name. */
  public static void listNLSLanguages(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, ResultSet[] result) throws SQLException {
    result[0] = select("SELECT LANGUAGECODE, LANGUAGENAME FROM ICMSTNLSLANGUAGES ORDER BY LANGUAGECODE");
    rc[0] = 0;
  }
  /** The MIME types the library server knows (all, or the one of the id given), with their names in a language. */
  public static void listMimeType(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int id, String lang, ResultSet[] result)
      throws SQLException {
    result[0] = select("SELECT MIMETYPEID, MIMETYPEFLAG, MIMETYPE, APPNAME, APPFLAGS, SUFFIXES, MIMETYPE, MIMETYPE"
        + " FROM ICMSTMIMETYPES WHERE ? <= 0 OR MIMETYPEID = ? ORDER BY MIMETYPEID", id, id);
    rc[0] = 0;
  }
  /**
   * The access token of an object on the resource manager: the URL-safe Base64 HMAC-SHA1, under the library's key, of
   * "::item:version:access" (access 3 stores, 1 replaces, 0 reads).
   */
  static String token(String itemId, String version, int access) throws SQLException {
    ResultSet rs = select("SELECT KEY1 || KEY2 || KEY3 FROM ICMSTKEYS");
    rs.next();
    try {
      javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
      mac.init(new javax.crypto.spec.SecretKeySpec(rs.getBytes(1), "HmacSHA1"));
      return java.util.Base64.getUrlEncoder().encodeToString(
          mac.doFinal(("::" + itemId + ":" + version + ":" + access).getBytes("UTF-8")));
    } catch (Exception e) {
      throw new SQLException(e);
    } finally {
      rs.close();
    }
  }

  /**
   * Prepares a document with parts (noting the parts' numbers): the block holds the document (common part, pid and component flag, as for
   * createItems, without its components) and the count of parts (150), each with its action (15), part number
   * (149), common part and pid, and where its object is to be stored (resource manager 174, collection 175: 0 for the
   * item type's default). Returns ids for the document and its parts, where each part's object goes, a token to
   * store it and the transaction with its token, under which the resource manager stores the objects.
   */
  public static void prepCreateDocPart(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    int docType = 0;
    List<Integer> partTypes = new ArrayList<Integer>();
    for (int at = 0; at < e.size(); at++)
      if (id(e.get(at)) == 126 && docType == 0)
        docType = intValue(e.get(at));
      else if (id(e.get(at)) == 126)
        partTypes.add(Integer.valueOf(intValue(e.get(at))));
    if (txid[0] == null || txid[0].trim().isEmpty())
      txid[0] = newId(true);
    txToken[0] = token(txid[0].trim(), "", 1);
    String now = new java.sql.Timestamp(System.currentTimeMillis()).toString();
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    String docId = newId(true);
    itemOut(out, docId, newId(false), now, user(userInfo));
    out.store((short) 150, (short) partTypes.size());
    for (int i = 0; i < partTypes.size(); i++)
      newPart(out, docId, docType, partTypes.get(i), i + 1, now, user(userInfo));
    write(out, clob, blob);
    rc[0] = 0;
  }

  /** A new part of a document (its number given): its ids, where its object is to be stored and a token to store it. */
  private static void newPart(PSpParmICM out, String docId, int docType, int partType, int number, String now,
      String user) throws SQLException {
    String partId = newId(true);
    ResultSet rs = select("SELECT R.DFLTRMCODE, R.DFLTCOLLCODE FROM ICMSTITEMTYPEREL R WHERE R.SOURCEITEMTYPEID = ?"
        + " AND R.TARGETITEMTYPEID = ?", docType, partType);
    boolean related = rs.next();
    out.store((short) 15, (short) 1);
    out.store((short) 149, number);
    itemOut(out, partId, newId(false), now, user);
    out.store((short) 161, related ? rs.getShort(1) : (short) 1);
    out.store((short) 162, related ? rs.getShort(2) : (short) 1);
    out.store((short) 146, (short) 0);
    out.store((short) 165, "");
    out.store((short) 168, (short) 0);
    out.store((short) 92, token(partId, "1", 3));
    rs.close();
    update("INSERT INTO ICMSTDOCPARTS VALUES (?, ?, ?)", docId, number, partId);
  }

  /**
   * Creates a document with its parts under the ids that ICMPREPCRTDOCPART gave: the block holds the document as for
   * createItems (its pid 53, 33) and the count of parts (150), each with its action (15), part number (149), its item
   * as for createItems and where its object was stored (resource manager 174, collection 175). Returns the document
   * and the parts as ICMPREPCRTDOCPART does, with a token to replace each object.
   */
  public static void createDocPart(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    List<Object[]> e = elements(clob[0], blob[0]);
    java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
    String user = user(userInfo);
    String docId = string(e, 53, 0);
    int at = addItem(e, 0, docId, string(e, 33, 0), user, now);
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    itemOut(out, docId, string(e, 33, 0), now.toString(), user);
    int parts = intValue(e.get(at));
    out.store((short) 150, (short) parts);
    for (int i = 0; i < parts; i++) {
      int partNumber = intValue(e.get(at + 2));
      String partId = string(e, 53, at), compId = string(e, 33, at);
      at = addPart(e, at + 3, partId, compId, user, now);
      out.store((short) 15, (short) 1);
      out.store((short) 149, partNumber);
      itemOut(out, partId, compId, now.toString(), user);
      replaceToken(out, partId);
      for (at += 2; at + 1 < e.size() && id(e.get(at + 1)) != 15; at++)
        ;
    }
    write(out, clob, blob);
    rc[0] = 0;
  }

  /** Adds a part's item (at its place in the block) with where its object was stored (resource manager, collection). */
  private static int addPart(List<Object[]> e, int at, String partId, String compId, String user,
      java.sql.Timestamp now) throws SQLException {
    at = addItem(e, at, partId, compId, user, now);
    short rm = (short) intValue(e.get(at + 1)), coll = (short) intValue(e.get(at + 2));
    update("UPDATE " + partTable(partId) + " SET RMCODE = ?, SMSCOLLCODE = ?, RESOURCELENGTH = 0, RESOURCEFLAG = 0,"
        + " XDOCLASSID = (SELECT XDOCLASSID FROM ICMSTITEMTYPEDEFS T JOIN ICMSTITEMS001001 I"
        + " ON I.ITEMTYPEID = T.ITEMTYPEID WHERE I.ITEMID = ?) WHERE ITEMID = ?", rm, coll, partId, partId);
    storedObject(partId, false);
    return at;
  }

  /**
   * Takes the length, MIME type and times (created, updated) of a part's object from the resource manager that stored
   * it (the object store's database RMDB beside this one) into the part's resource attributes; of a replaced object,
   * the latest new object, which the resource manager keeps under a temporary item until the transaction ends.
   */
  private static void storedObject(String partId, boolean replaced) throws SQLException {
    ResultSet name = select("VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_NAME()");
    name.next();
    Connection rm = DriverManager.getConnection("jdbc:derby:" + new java.io.File(new java.io.File(name.getString(1))
        .getParentFile(), "RMDB"));
    name.close();
    try {
      PreparedStatement ps = rm.prepareStatement("SELECT OBJ_SIZE, OBJ_MIMETYPE, OBJ_CREATEDATE, OBJ_UPDATEDATE FROM"
          + " RMADMIN.RMOBJECTS WHERE OBJ_ITEMID = "
          + (replaced ? "(SELECT MAX(TT_ITEMID) FROM RMADMIN.RMTRACKING WHERE TT_TMP_ITEMID = ? AND TT_ACTION = 'R')" : "?"));
      ps.setString(1, partId);
      ResultSet rs = ps.executeQuery();
      if (rs.next())
        update("UPDATE " + partTable(partId) + " SET RESOURCELENGTH = ?, MIMETYPEID = (SELECT MIMETYPEID FROM"
            + " ICMSTMIMETYPES WHERE MIMETYPE = ?), OBJECTCREATED = ?, OBJECTUPDATED = ? WHERE ITEMID = ?",
            rs.getDouble(1), rs.getString(2), rs.getTimestamp(3), rs.getTimestamp(4), partId);
      rs.close();
    } finally {
      rm.close();
    }
  }

  /**
   * The parts of documents: the block names each document (its item 53 and version 107); returns for each its
   * count of parts (74) and each part's item type (55), component type (129), pid (53, 33, 107) and number (149).
   */
  public static void getDocToc(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short count, Clob[] clob, Blob[] blob) throws SQLException {
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    for (Object[] doc : elements(clob[0], blob[0])) {
      if (id(doc) != 53)
        continue;
      String docId = ((String) doc[1]).trim();
      out.store((short) 96, 0);
      out.store((short) 53, docId);
      out.store((short) 107, (short) 1);
      ResultSet rs = select("SELECT I.ITEMTYPEID, I.ITEMID, I.COMPONENTID, P.PARTNUMBER FROM ICMSTDOCPARTS P JOIN"
          + " ICMSTITEMS001001 I ON I.ITEMID = P.PARTITEMID WHERE P.ITEMID = ? ORDER BY P.PARTNUMBER", docId);
      List<Object[]> parts = new ArrayList<Object[]>();
      while (rs.next())
        parts.add(new Object[] { rs.getInt(1), rs.getString(2).trim(), rs.getString(3).trim(), rs.getInt(4) });
      rs.close();
      out.store((short) 74, (short) parts.size());
      for (Object[] part : parts) {
        out.store((short) 96, 0);
        out.store((short) 55, ((Integer) part[0]).intValue());
        out.store((short) 129, ((Integer) part[0]).intValue());
        out.store((short) 53, (String) part[1]);
        out.store((short) 33, (String) part[2]);
        out.store((short) 107, (short) 1);
        out.store((short) 149, ((Integer) part[3]).intValue());
      }
    }
    write(out, clob, blob);
    rc[0] = 0;
  }

  /**
   * Prepares the update of a document with parts: the block holds the document as for updateItems (a root component
   * structure only when its attributes change) and the count of parts (150), each with its action (15: 1 add,
   * 2 update, 3 delete), number (149) and item. Returns the document and those parts with their pids and last changes,
   * where their objects are stored and the tokens to replace them (a new part: its ids, number and token to store),
   * and the transaction with its token, under which the resource manager replaces the objects.
   */
  public static void prepUpdateDocPart(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    if (txid[0] == null || txid[0].trim().isEmpty())
      txid[0] = newId(true);
    txToken[0] = token(txid[0].trim(), "", 1);
    rc[0] = updateDoc(elements(clob[0], blob[0]), false, user(userInfo), clob, blob);
  }

  /**
   * Updates a document with parts as prepUpdateDocPart's block describes it: its attributes and child components,
   * its last change; adds the new parts as createDocPart does; deletes the parts to delete (their objects go to the
   * resource manager's deletion list), takes the length and MIME type of an updated part's replaced object; checks it
   * in when the access asked for (122) is 1. Refused while another user has it checked out.
   */
  public static void updateDocPart(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, Integer libraryId, Integer count, Clob[] clob,
      Blob[] blob, Integer reqNum, Integer txFlag, String[] txid, String[] txToken) throws SQLException {
    rc[0] = updateDoc(elements(clob[0], blob[0]), true, user(userInfo), clob, blob);
  }

  private static int updateDoc(List<Object[]> e, boolean apply, String user, Clob[] clob, Blob[] blob)
      throws SQLException {
    String docId = string(e, 53, 0);
    int parts = 0, access = 0, docType = 0;
    for (; id(e.get(parts)) != 150; parts++)
      if (id(e.get(parts)) == 122 && access == 0)
        access = intValue(e.get(parts));
      else if (id(e.get(parts)) == 126 && docType == 0)
        docType = intValue(e.get(parts));
    java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
    if (apply) {
      ResultSet rs = select("SELECT USERID FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", docId);
      boolean other = rs.next() && rs.getString(1) != null && !rs.getString(1).trim().equals(user);
      rs.close();
      if (other)
        return LibraryServerProcedures.RC_CHECKED_OUT;
      if (update("UPDATE ICMSTITEMS001001 SET LASTCHANGEDTS = ?, LASTCHANGEDUSERID = ? WHERE ITEMID = ?", now, user,
          docId) == 0)
        return RC_NOT_FOUND;
      for (int at = 0; at < parts; at++)
        if (id(e.get(at)) == 96) {
          changeComponent(e, at, docId, null);
          break;
        }
      if (access == 1)
        update("DELETE FROM ICMSTCHECKEDOUT WHERE ITEMID = ?", docId);
    }
    PSpParmICM out = new PSpParmICM((java.sql.CallableStatement) null, true);
    itemOut(out, docId, string(e, 33, 0), now.toString(), user);
    out.store((short) 150, (short) intValue(e.get(parts)));
    for (int at = parts + 1; at + 1 < e.size(); at++) {
      if (id(e.get(at)) != 15 || id(e.get(at + 1)) != 149)
        continue;
      String partId = string(e, 53, at);
      if (!apply && intValue(e.get(at)) == 1) {
        ResultSet rs = select("SELECT MAX(PARTNUMBER) FROM ICMSTDOCPARTS WHERE ITEMID = ?", docId);
        rs.next();
        newPart(out, docId, docType, intValue(e.get(at + 3)), rs.getInt(1) + 1, now.toString(), user);
        rs.close();
        continue;
      }
      out.store((short) 15, (short) intValue(e.get(at)));
      out.store((short) 149, intValue(e.get(at + 1)));
      itemOut(out, partId, string(e, 33, at), now.toString(), user);
      if (apply && intValue(e.get(at)) == 1)
        addPart(e, at + 2, partId, string(e, 33, at), user, now);
      else if (apply && intValue(e.get(at)) == 3)
        deletePart(partId);
      else if (apply && intValue(e.get(at)) == 2)
        storedObject(partId, true);
      else if (!apply && intValue(e.get(at)) >= 2)
        replaceToken(out, partId);
      for (at++; at < e.size() && id(e.get(at)) != 33; at++)
        ;
    }
    write(out, clob, blob);
    return 0;
  }

  /** Where a part's object is stored, with the token to replace it. */
  private static void replaceToken(PSpParmICM out, String partId) throws SQLException {
    ResultSet rs = select("SELECT RMCODE, SMSCOLLCODE, RESOURCEFLAG FROM " + partTable(partId) + " WHERE ITEMID = ?",
        partId);
    rs.next();
    out.store((short) 161, rs.getShort(1));
    out.store((short) 162, rs.getShort(2));
    out.store((short) 146, rs.getShort(3));
    out.store((short) 165, "");
    out.store((short) 168, (short) 0);
    out.store((short) 92, token(partId, "1", 1));
    rs.close();
  }

  /** Deletes documents with their parts: the block names them as deleteItem's does. */
  public static void deleteDoc(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace, Integer res1,
      String userInfo, String userToken, int[] res, short libraryId, short count, Clob clob, Blob blob, short txFlag,
      String[] txid) throws SQLException {
    deleteItem(rc, reason, extRc, extReason, trace, res1, userInfo, userToken, res, count, clob, blob, new short[1]);
  }

  /** Deletes a part of a document; its object goes to its resource manager's list of objects to delete. */
  private static void deletePart(String partId) throws SQLException {
    String table = partTable(partId);
    update("INSERT INTO ICMSTTOBEDELETED SELECT P.ITEMID, P.VERSIONID, P.SMSCOLLCODE, C.COLLNAME, P.EXTOBJECTNAME,"
        + " R.RMNAME FROM " + table + " P JOIN ICMSTRESOURCEMGR R ON R.RMCODE = P.RMCODE JOIN ICMSTCOLLECTIONS C"
        + " ON C.RMCODE = P.RMCODE AND C.COLLCODE = P.SMSCOLLCODE WHERE P.ITEMID = ?", partId);
    update("DELETE FROM " + table + " WHERE ITEMID = ?", partId);
    update("DELETE FROM ICMSTDOCPARTS WHERE PARTITEMID = ?", partId);
    update("DELETE FROM ICMSTITEMS001001 WHERE ITEMID = ?", partId);
  }

  /** The root component table of a part of a document, null for an item that is no part. */
  private static String partTable(String itemId) throws SQLException {
    ResultSet rs = select("SELECT I.ITEMTYPEID FROM ICMSTDOCPARTS P JOIN ICMSTITEMS001001 I ON I.ITEMID = P.PARTITEMID"
        + " WHERE P.PARTITEMID = ?", itemId);
    String table = rs.next() ? componentTable(rs.getInt(1)) : null;
    rs.close();
    return table;
  }

  /** The string of the first element of the id from the index on, trimmed. */
  private static String string(List<Object[]> e, int id, int at) {
    for (; id(e.get(at)) != id; at++)
      ;
    return ((String) e.get(at)[1]).trim();
  }

  /** An item's out structure: its pid (version 1) and its creation and last change. */
  private static void itemOut(PSpParmICM out, String itemId, String compId, String when, String user) {
    out.store((short) 53, itemId);
    out.store((short) 33, compId);
    out.store((short) 107, (short) 1);
    out.store((short) 134, when);
    out.store((short) 135, user);
    out.store((short) 136, when);
    out.store((short) 137, user);
  }
}
