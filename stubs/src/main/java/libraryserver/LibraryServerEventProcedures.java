// Stands in for the library server's event subscriptions and event queue: Derby Java procedures over the ICMNLSDB
// tables ICMSTEVENTSUBSCRIPTIONS, ICMSTEVENTSUBSCRIPTIONATTRS and ICMSTEVENTQUEUE (see db2/ICMNLSDB.sql); the item
// procedures call itemEvent when an item is created, updated or deleted.
package libraryserver;

import static libraryserver.LibraryServerItemProcedures.id;
import static libraryserver.LibraryServerItemProcedures.intValue;
import static libraryserver.LibraryServerItemProcedures.select;
import static libraryserver.LibraryServerItemProcedures.update;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import com.ibm.mm.icmrm.PSpParmICM;

public class LibraryServerEventProcedures
{
  /** No event subscription of that id. */
  static final int RC_NO_SUBSCRIPTION = 8015;

  /**
   * Adds (action 1), updates (2) or deletes (3) an event subscription: its id (in and out), event code, item type,
   * process id and version, application type, and the attributes in the block (for each: component type 37, kind
   * 240, attribute group 36, attribute 16, mapped name 241).
   */
  public static void defineEventSubscription(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, short action, int[] subscriptionId, int eventCode,
      int itemTypeId, String processId, String processVersion, int applicationType, short attrCount, Clob clob,
      Blob blob) throws SQLException {
    Timestamp now = new Timestamp(System.currentTimeMillis());
    if (action == 1) {
      ResultSet rs = select("SELECT MAX(EVENTSUBSCID) FROM ICMSTEVENTSUBSCRIPTIONS");
      rs.next();
      subscriptionId[0] = rs.getInt(1) + 1;
      rs.close();
      update("INSERT INTO ICMSTEVENTSUBSCRIPTIONS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", subscriptionId[0], eventCode,
          itemTypeId, text(processId), text(processVersion), applicationType, now, now,
          LibraryServerItemProcedures.user(userInfo));
    } else if (update(action == 2 ? "UPDATE ICMSTEVENTSUBSCRIPTIONS SET EVENTCODE = ?, ITEMTYPEID = ?, PROCESSID = ?,"
        + " PROCESSVERSION = ?, APPLICATIONTYPE = ?, UPDATED = ? WHERE EVENTSUBSCID = ?"
        : "DELETE FROM ICMSTEVENTSUBSCRIPTIONS WHERE EVENTSUBSCID = ?", action == 2 ? new Object[] { eventCode,
            itemTypeId, text(processId), text(processVersion), applicationType, now, subscriptionId[0] }
            : new Object[] { subscriptionId[0] }) == 0) {
      rc[0] = RC_NO_SUBSCRIPTION;
      return;
    }
    update("DELETE FROM ICMSTEVENTSUBSCRIPTIONATTRS WHERE EVENTSUBSCID = ?", subscriptionId[0]);
    if (action != 3) {
      Object[] row = new Object[6];
      row[0] = subscriptionId[0];
      int[] columns = { 240, 37, 36, 16 };
      for (Object[] e : LibraryServerItemProcedures.elements(clob, blob)) {
        for (int c = 0; c < columns.length; c++)
          if (id(e) == columns[c])
            row[c + 1] = intValue(e);
        if (id(e) == 241) {
          row[5] = e[1] == null ? "" : e[1];
          update("INSERT INTO ICMSTEVENTSUBSCRIPTIONATTRS VALUES (?, ?, ?, ?, ?, ?)", row);
        }
      }
    }
    rc[0] = 0;
  }

  private static String text(String value) {
    return value == null ? "" : value;
  }

  /** The event subscriptions of an item type (all when it is 0 or less), one row each attribute, by id. */
  public static void getEventSubscriptions(int[] rc, int[] reason, int[] extRc, int[] extReason, Integer trace,
      Integer res1, String userInfo, String userToken, int[] res, int itemTypeId, ResultSet[] result)
      throws SQLException {
    result[0] = select("SELECT S.EVENTSUBSCID, S.EVENTCODE, S.ITEMTYPEID, S.PROCESSID, S.PROCESSVERSION,"
        + " S.APPLICATIONTYPE, S.CREATED, S.UPDATED, S.CREATEUSER, COALESCE(A.COMPONENTTYPEID, 0), A.COMPONENTKIND,"
        + " A.ATTRIBUTEGROUPID, A.ATTRIBUTEID, A.MAPPEDATTRIBUTE FROM ICMSTEVENTSUBSCRIPTIONS S"
        + " LEFT JOIN ICMSTEVENTSUBSCRIPTIONATTRS A ON A.EVENTSUBSCID = S.EVENTSUBSCID"
        + " WHERE ? <= 0 OR S.ITEMTYPEID = ? ORDER BY S.EVENTSUBSCID", itemTypeId, itemTypeId);
    rc[0] = 0;
  }

  /**
   * Queues an event of the item (301 created, 302 updated, 303 deleted) when its item type has a subscription to
   * that event. Its data, a parameter block, holds the version before the change (107, for an update) and the count
   * (71) of component types whose attributes follow: the root component type (37), its one component (70) and the
   * count (69) of its attributes, each with its id (16), group (36), length (18, -1 for null), type (19) and value
   * (20), of the types that events carry.
   */
  static void itemEvent(int eventCode, String itemId) throws SQLException {
    ResultSet rs = select("SELECT I.ITEMTYPEID, I.VERSIONID, I.COMPONENTTYPEID, I.COMPONENTID FROM ICMSVALLITEM001001 I"
        + " WHERE I.ITEMID = ? AND EXISTS (SELECT 1 FROM ICMSTEVENTSUBSCRIPTIONS S WHERE S.ITEMTYPEID = I.ITEMTYPEID"
        + " AND S.EVENTCODE = ?)", itemId, eventCode);
    if (rs.next()) {
      Timestamp now = new Timestamp(System.currentTimeMillis());
      PSpParmICM data = new PSpParmICM((java.sql.CallableStatement) null, true);
      if (eventCode == 302)
        data.store((short) 107, rs.getShort(2));
      data.store((short) 71, (short) 1);
      data.store((short) 37, rs.getInt(3));
      data.store((short) 70, (short) 1);
      ResultSet attrs = select("SELECT A.ATTRID, A.ATTRTYPE FROM ICMSTCOMPATTRS C JOIN ICMSTATTRDEFS A"
          + " ON A.ATTRID = C.ATTRID WHERE C.COMPTYPEID = ? AND A.ATTRID >= ? AND A.ATTRTYPE - MOD(A.ATTRTYPE, 2)"
          + " IN (448, 452, 456, 500, 496, 492, 484, 480, 384, 392) ORDER BY C.SEQNO, A.ATTRID", rs.getInt(3),
          LibraryServerItemProcedures.FIRST_USER_ID);
      List<Object[]> values = new ArrayList<Object[]>();
      while (attrs.next()) {
        ResultSet value = select("SELECT " + LibraryServerItemProcedures.attrColumn(attrs.getInt(1)) + " FROM "
            + LibraryServerItemProcedures.componentTable(rs.getInt(3)) + " WHERE COMPONENTID = ?", rs.getString(4));
        value.next();
        values.add(new Object[] { attrs.getInt(1), attrs.getShort(2), value.getObject(1) });
        value.close();
      }
      attrs.close();
      data.store((short) 69, (short) values.size());
      for (Object[] v : values) {
        short type = (Short) v[1];
        Object value = v[2] instanceof java.math.BigDecimal ? ((Number) v[2]).doubleValue()
            : v[2] instanceof java.util.Date || v[2] instanceof String ? v[2].toString().trim() : v[2];
        data.store((short) 16, (Integer) v[0]);
        data.store((short) 36, 0);
        data.store((short) 18, value == null ? -1 : value instanceof String ? ((String) value).length() : 8);
        data.store((short) 19, type);
        if (value instanceof String)
          data.store((short) 20, (String) value);
        else if ((type & ~1) == 500)
          data.store((short) 20, ((Number) value).shortValue());
        else if ((type & ~1) == 496)
          data.store((short) 20, ((Number) value).intValue());
        else if ((type & ~1) == 492)
          data.store((short) 20, ((Number) value).longValue());
        else if (value != null)
          data.store((short) 20, ((Number) value).doubleValue());
      }
      update("INSERT INTO ICMSTEVENTQUEUE (EVENTCODE, ITEMTYPEID, ITEMID, VERSIONID, EVENTTIME, EVENTDATAVC,"
          + " EVENTDATAVB, PROCESSED) VALUES (?, ?, ?, ?, ?, ?, ?, 0)", eventCode, rs.getInt(1), itemId,
          rs.getShort(2), now, data.clob(), LibraryServerItemProcedures.bytes(data));
    }
    rs.close();
  }
}
