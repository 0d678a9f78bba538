package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKInvalidPasswordException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The federated connector on the federated database replacement (FEDDB of cmbds.ini: the library server's tables and
 * procedures with the federated tables): a federated entity mapped to a table of the JDBC connector's database and to
 * an item type of the library server, searched across both.
 */
public class DKDatastoreFedTest {

  public static DKDatastoreFed connect() throws Exception {
    DKDatastoreFed ds = new DKDatastoreFed();
    ds.connect("FEDDB", "ICMADMIN", "password", "");
    return ds;
  }

  /** Maps the federated attribute to a server's entity and attribute. */
  static void map(DKDatastoreFed ds, String fedEntity, DKAttrDefFed attr, String server, String type, String entity,
      String nativeAttr, DKAttrDefFed... sameNamed) throws Exception {
    DKSchemaMappingFed mapping = new DKSchemaMappingFed(ds);
    mapping.setMappedEntityName(fedEntity);
    mapping.setEntityName(entity);
    mapping.setServerName(server);
    mapping.setServerType(type);
    for (int i = -1; i < sameNamed.length; i++) {
      DKAttrInventoryDefFed to = new DKAttrInventoryDefFed(ds);
      to.setServerName(server);
      to.setEntityName(entity);
      to.setName(i < 0 ? nativeAttr : sameNamed[i].getName());
      to.setType(DKConstant.DK_CM_VARCHAR);
      to.setSize(40);
      DKAttrMappingFed attrMapping = new DKAttrMappingFed();
      attrMapping.addMappedAttr(i < 0 ? attr : sameNamed[i]);
      attrMapping.addMapToAttr(to);
      mapping.addAttrMapping(attrMapping);
    }
    mapping.add();
  }

  /**
   * Defines a federated entity FEn with an attribute TITLE, mapped to a table of the JDBC server ("Apple in a table",
   * "Pear") and to an item type ITn of the library server (an item "Apple in an item"), and a search template STn on
   * it; returns the datastore, connected.
   */
  public static DKDatastoreFed defineSearchTemplate(String n) throws Exception {
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    String table = "CMTEST.FT" + n;
    jdbc.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, TITLE VARCHAR(40))", (short) 4, null);
    jdbc.execute("INSERT INTO " + table + " VALUES (1, 'Apple in a table'), (2, 'Pear')", (short) 4, null);
    jdbc.commit();
    jdbc.disconnect();
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    DKDatastoreICMTest.defineAttrs(icm, new String[] { "T" + n }, new short[] { DKConstant.DK_CM_VARCHAR });
    DKItemTypeDefICM type = new DKItemTypeDefICM(icm);
    type.setName("IT" + n);
    type.addAttr((DKAttrDefICM) ((DKDatastoreDefICM) icm.datastoreDef()).retrieveAttr("T" + n));
    type.add();
    DKDDO item = icm.createDDO("IT" + n, DKConstant.DK_CM_ITEM);
    DKDatastoreICMTest.set(item, "T" + n, "Apple in an item");
    item.add();
    icm.disconnect();

    DKDatastoreFed ds = connect();
    try {
      DKDatastoreAdminFed admin = (DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin();
      assertTrue(Arrays.asList(admin.listServerNames()).containsAll(Arrays.asList("ICMNLSDB", "jdbc:db2:CMTEST")));
      DKUserMgmtFed users = (DKUserMgmtFed) admin.userManagement();
      if (users.listMapUsers("ICMADMIN").cardinality() == 0) {   // the database's user on the JDBC server
        DKUserMapDataFed userMap = new DKUserMapDataFed();
        userMap.setFedUserName("ICMADMIN");
        userMap.setMapServerName("jdbc:db2:CMTEST");
        userMap.setMapServerType("JDBC");
        userMap.setMapUserName("cmtest");
        userMap.setMapPassword("cmtest");
        users.addMapUser(userMap);
      }
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FE" + n);
      entity.setType((short) 5);
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      title.setQueryable(true);
      entity.addAttr(title);
      entity.add();
      map(ds, "FE" + n, title, "jdbc:db2:CMTEST", "JDBC", table, "TITLE");
      map(ds, "FE" + n, title, "ICMNLSDB", "ICM", "IT" + n, "T" + n);

      DKSearchTemplateFed template = new DKSearchTemplateFed(ds);
      template.setName("ST" + n);
      template.setEntityName("FE" + n);
      DKSearchCriteria criterion = new DKSearchCriteria();
      criterion.setName("TITLE");
      criterion.setDisplayName("Title");
      criterion.setAttrName("TITLE");
      criterion.setAttrIntId(title.getIntId());
      criterion.setDefaultOperator((short) 1);
      criterion.setValidOperators(new short[] { 1 });
      criterion.setDisplayable(true);
      criterion.setDisplayPosition((short) 1);
      criterion.setDisplayWidth((short) 40);
      template.addCriteria(criterion);
      template.add();
      template.addUser("ICMADMIN", (short) 1);
      return ds;
    } catch (Exception e) {
      ds.disconnect();
      throw e;
    }
  }

  @Test
  public void entityMappedToTableAndItemTypeIsSearchedOnBoth() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      assertTrue(Arrays.asList(ds.listSearchTemplateNames()).contains("ST" + n));

      dkResultSetCursor cursor = ds.execute("PARAMETRIC_SEARCH=(ENTITY=FE" + n + ",MAX_RESULTS=10,"
          + "COND=(TITLE LIKE 'Apple%'))", (short) 6, null);
      TreeSet<String> found = new TreeSet<String>();
      for (DKDDO row = cursor.fetchNext(); row != null; row = cursor.fetchNext())
        found.add(row.getData(row.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, "TITLE")) + " from "
            + row.getPidObject().getObjectType().split(";")[1]);
      cursor.destroy();
      assertEquals("[Apple in a table from jdbc:db2:CMTEST, Apple in an item from ICMNLSDB]", found.toString());
    } finally {
      ds.disconnect();
    }
  }

  /** A federated query object hands over the hits of both servers after its execute. */
  @Test
  public void federatedQueryHandsOverItsResults() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      com.ibm.mm.sdk.common.dkQuery query = ds.createQuery("PARAMETRIC_SEARCH=(ENTITY=FE" + n
          + ",MAX_RESULTS=10,COND=(TITLE LIKE 'Apple%'))", (short) 6, null);
      query.execute(null);
      assertEquals(2, ((dkCollection) query.result()).cardinality());
    } finally {
      ds.disconnect();
    }
  }

  /** Fetching all values of an attribute by name goes on past a hit that has no value for it. */
  @Test
  public void fetchAllByNameGoesOnPastAHitWithoutTheValue() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    try {
      String table = "CMTEST.FT" + n;
      jdbc.execute("ALTER TABLE " + table + " ADD NOTE VARCHAR(40)", (short) 4, null);
      jdbc.execute("INSERT INTO " + table + " VALUES (3, 'Plum', 'ripe')", (short) 4, null);
      jdbc.commit();
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FN" + n);
      entity.setType((short) 5);
      DKAttrDefFed[] attrs = { new DKAttrDefFed(), new DKAttrDefFed() };
      attrs[0].setName("TITLE");
      attrs[1].setName("NOTE");
      for (DKAttrDefFed attr : attrs) {
        attr.setType(DKConstant.DK_CM_VARCHAR);
        attr.setSize(40);
        attr.setQueryable(true);
        entity.addAttr(attr);
      }
      entity.add();
      map(ds, "FN" + n, attrs[0], "jdbc:db2:CMTEST", "JDBC", table, "TITLE", attrs[1]);
      dkResultSetCursor cursor = ds.execute("PARAMETRIC_SEARCH=(ENTITY=FN" + n + ",MAX_RESULTS=10,"
          + "COND=(TITLE LIKE 'P%'))", (short) 6, null);
      Object[] notes = new Object[3];   // Pear has no note, Plum has one; a slot for the end
      cursor.fetchNextNByName("NOTE", 0, notes);
      assertTrue(Arrays.asList(notes).contains("ripe"));
      assertTrue(cursor.isEnd());
      cursor.destroy();
    } finally {
      ds.disconnect();
      jdbc.disconnect();
    }
  }

  /** The first value of a query of FEDDB on a connection of another client. */
  static String other(String sql) throws Exception {
    Connection con = DriverManager.getConnection("jdbc:db2:FEDDB");
    try {
      ResultSet rs = con.createStatement().executeQuery(sql);
      rs.next();
      return rs.getString(1);
    } finally {
      con.close();
    }
  }

  /** A template changed and deleted, an entity deleted: committed at once, with their fields and attributes. */
  @Test
  public void templateAndEntityChangesAreCommittedWithWhatTheyHold() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      DKSearchTemplateFed template = (DKSearchTemplateFed) ds.getSearchTemplate("ST" + n);
      int id = template.getIntId();
      template.setDescription("Changed");
      template.update();
      assertEquals("Changed", other("SELECT DESCRIPTION FROM ICMADMIN.FANLSWORD WHERE NLSID IN"
          + " (SELECT NLSID FROM ICMADMIN.FATEMPLATE WHERE TEMPLATEID = " + id + ")"));
      DKSearchCriteria criterion = template.retrieve("TITLE");   // on an entity of type 5
      criterion.setDefaultOperator((short) 5);
      template.update(criterion);
      assertEquals("5", other("SELECT DEFAULTOP FROM ICMADMIN.FAPARAMETRICFIELD WHERE TEMPLATEID = " + id));
      template.del();
      assertEquals("0", other("SELECT COUNT(*) FROM ICMADMIN.FAPARAMETRICFIELD WHERE TEMPLATEID = " + id));
      DKEntityDefFed entity = (DKEntityDefFed) ((DKDatastoreDefFed) ds.datastoreDef()).getEntity("FE" + n);
      int entityId = entity.getEntIntId();
      entity.addAttr(entity.getAttr("TITLE"));
      entity.del();
      assertEquals("0", other("SELECT COUNT(*) FROM ICMADMIN.FAFEDATTRIBUTE WHERE FENTITYID = " + entityId));
      entity.add();   // made again under its name: mapped to the new entity
      map(ds, "FE" + n, (DKAttrDefFed) entity.getAttr("TITLE"), "jdbc:db2:CMTEST", "JDBC", "CMTEST.FT" + n, "TITLE");
      assertEquals("1", other("SELECT COUNT(*) FROM ICMADMIN.FAFEDATTRMAP WHERE FATTRID IN (SELECT FATTRID FROM"
          + " ICMADMIN.FAFEDATTRIBUTE WHERE FENTITYID = " + entity.getEntIntId() + ")"));
    } finally {
      ds.disconnect();
    }
  }

  /** A native attribute that a second entity maps is stored once. */
  @Test
  public void nativeAttributeMappedAgainIsStoredOnce() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FF" + n);
      entity.setType((short) 5);
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      entity.addAttr(title);
      entity.add();
      map(ds, "FF" + n, title, "jdbc:db2:CMTEST", "JDBC", "CMTEST.FT" + n, "TITLE");
      assertEquals("1", other("SELECT COUNT(*) FROM ICMADMIN.FANATIVEENTITYATTR A, ICMADMIN.FANLSWORD E"
          + " WHERE A.ENTITYNLSID = E.NLSID AND E.NAME = 'CMTEST.FT" + n + "'"));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void serverUnderANameThatStandsIsRefused() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKServerMapDefFed twin = new DKServerMapDefFed();
      twin.setServerType("ICM");
      twin.setName("ICMNLSDB");
      ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).addServer(twin);
      fail("the server name stands");
    } catch (Exception e) {
      assertEquals("1", other("SELECT COUNT(*) FROM ICMADMIN.FASERVERS WHERE SERVERNAME = 'ICMNLSDB'"));
    } finally {
      ds.disconnect();
    }
  }

  /**
   * An item type's attributes and child components that the entity does not map stay out of a hit, which keeps the
   * mapped ones' values.
   */
  @Test
  public void hitOfAnItemTypeWithAnUnmappedAttributeHasTheMappedValues() throws Exception {
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(icm); // attributes and a child component the entity does not map
    String n = type.substring(4);
    DKDatastoreICMTest.createBook(icm, type, "Plum", 120, "2001-01-01");
    icm.disconnect();
    DKDatastoreFed ds = connect();
    try {
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FU" + n);
      entity.setType((short) 5);
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      title.setQueryable(true);
      entity.addAttr(title);
      entity.add();
      map(ds, "FU" + n, title, "ICMNLSDB", "ICM", type, "S" + n + "S");
      dkResultSetCursor cursor = ds.execute("PARAMETRIC_SEARCH=(ENTITY=FU" + n + ",MAX_RESULTS=10,"
          + "COND=(TITLE LIKE 'Plum%'))", (short) 6, null);
      DKDDO row = cursor.fetchNext();
      assertEquals("Plum", row.getData(row.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, "TITLE")));
      cursor.destroy();
    } finally {
      ds.disconnect();
    }
  }

  /** A template's parametric fields give the display names of their attributes. */
  @Test
  public void templateListsTheAttributesOfItsParametricFields() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      DKSearchTemplateFed template = (DKSearchTemplateFed) ds.getSearchTemplate("ST" + n);
      assertEquals("[TITLE]", Arrays.asList(template.listAllAttrDisplayNames()).toString());
    } finally {
      ds.disconnect();
    }
  }

  /** A datastore disconnected and connected again searches as before. */
  @Test
  public void datastoreConnectedAgainListsItsTemplates() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = defineSearchTemplate(n);
    ds.disconnect();
    ds.connect("FEDDB", "ICMADMIN", "password", "");
    try {
      assertTrue(Arrays.asList(ds.listSearchTemplateNames()).contains("ST" + n));
    } finally {
      ds.disconnect();
    }
  }

  /** Servers' cursors come in the order their searches finish: empty ones before the one with hits are passed over. */
  @Test
  public void cursorReadsPastEveryEmptyServerCursor() throws Exception {
    DKDatastoreFed ds = connect();
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    try {
      DKResultSetCursorFed cursor = new DKResultSetCursorFed(ds, null);
      cursor.addRSCursor(ds.getFolderRSC());
      cursor.addRSCursor(ds.getFolderRSC());
      cursor.addRSCursor(jdbc.execute("SELECT 'Apple' AS TITLE FROM SYSIBM.SYSDUMMY1", (short) 4, null));
      cursor.done();
      DKDDO row = cursor.fetchNext();
      assertEquals("Apple", row.getData(row.dataId("TITLE")));
      assertEquals(null, cursor.fetchNext());
      cursor.destroy();
    } finally {
      ds.disconnect();
      jdbc.disconnect();
    }
  }


  /** A federated cursor closed and then destroyed destroys its servers' cursors too. */
  @Test
  public void closedCursorDestroyedDestroysItsServerCursors() throws Exception {
    DKDatastoreFed ds = connect();
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    try {
      DKResultSetCursorFed cursor = new DKResultSetCursorFed(ds, null);
      dkResultSetCursor server = jdbc.execute("SELECT 'Apple' AS TITLE FROM SYSIBM.SYSDUMMY1", (short) 4, null);
      cursor.addRSCursor(server);
      cursor.done();
      cursor.close();
      cursor.destroy();
      try {
        server.destroy();
        fail("the server cursor was left undestroyed");
      } catch (DKException e) {
        assertEquals(310, e.getErrorId());
      }
    } finally {
      ds.disconnect();
      jdbc.disconnect();
    }
  }

  /** A federated cursor read through two servers' cursors, closed and opened again, starts at the first. */
  @Test
  public void cursorOpenedAgainReadsFromItsFirstServerCursor() throws Exception {
    DKDatastoreFed ds = connect();
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    try {
      DKResultSetCursorFed cursor = new DKResultSetCursorFed(ds, null);
      for (String title : new String[] { "Ann", "Bob" })
        cursor.addRSCursor(jdbc.execute("SELECT '" + title + "' AS TITLE FROM SYSIBM.SYSDUMMY1", (short) 4, null));
      cursor.done();
      cursor.fetchNext();
      cursor.fetchNext();
      cursor.close();
      cursor.open();
      DKDDO row = cursor.fetchNext();
      assertEquals("Ann", row.getData(row.dataId("TITLE")));
      cursor.destroy();
    } finally {
      ds.disconnect();
      jdbc.disconnect();
    }
  }

  /** findObject with ">" on a text attribute takes the row whose value sorts after the one given. */
  @Test
  public void findObjectTakesTheRowAfterTheValue() throws Exception {
    DKDatastoreFed ds = connect();
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    try {
      DKResultSetCursorFed cursor = new DKResultSetCursorFed(ds, null);
      for (String title : new String[] { "Ann", "Bob", "Cy" })
        cursor.addRSCursor(jdbc.execute("SELECT '" + title + "' AS TITLE FROM SYSIBM.SYSDUMMY1", (short) 4, null));
      cursor.done();
      DKDDO row = cursor.findObject(7, "TITLE > Bob");
      assertEquals("Cy", row.getData(row.dataId("TITLE")));
      cursor.destroy();
    } finally {
      ds.disconnect();
      jdbc.disconnect();
    }
  }

  /** The caller's callback of a federated query: counts the hits and the end calls, asks to stop after stopAfter hits. */
  static class Caller implements dkCallback {
    final List<Object> hits = new ArrayList<>();
    int ends;
    int stopAfter = Integer.MAX_VALUE;

    public void setThreshold(int threshold) {
    }

    public int getThreshold() {
      return 2;
    }

    public void cancelQuery() {
    }

    public synchronized boolean dataCallback(dkCollection c, boolean endOfData) {
      try {
        if (c != null)   // the final batch may be null
          for (dkIterator i = c.createIterator(); i.more();)
            hits.add(i.next());
      } catch (Exception e) {
        throw new AssertionError(e);
      }
      if (endOfData)
        ends++;
      return hits.size() >= stopAfter;
    }

    public void reportException(DKException e) {
      throw new AssertionError(e);
    }
  }

  static DKSequentialCollection hits(int n) throws Exception {
    DKSequentialCollection c = new DKSequentialCollection();
    for (int i = 0; i < n; i++)
      c.addElement(new DKDDO());
    return c;
  }

  /** Two servers end with more hits than the caller's threshold: the caller gets them all, and one end call. */
  @Test
  public void federatedCallbackPassesOnEveryHitOfItsServers() throws Exception {
    Caller caller = new Caller();
    PCallbackThreadFed thread = new PCallbackThreadFed(new DKDatastoreFed(), caller);
    thread.fedFolderInd();
    thread.fedFolderInd();
    thread.addDSDone();
    thread.start();
    thread.dataCallback(hits(3), true);
    thread.dataCallback(hits(1), false);
    thread.dataCallback(hits(3), true);
    thread.join(10000);
    assertEquals(7, caller.hits.size());
    assertEquals(1, caller.ends);
    assertTrue("the callback thread still waits", !thread.isAlive());
  }

  /** A federated folder and a server end before the thread knows how many servers there are, while the thread already waits: the query ends once, with both hits. */
  @Test
  public void federatedCallbackEndsWhenItsServerFinishesBeforeTheCountIsKnown() throws Exception {
    Caller caller = new Caller();
    PCallbackThreadFed thread = new PCallbackThreadFed(new DKDatastoreFed(), caller);
    thread.fedFolderInd();
    thread.addDS(new DKDatastoreJDBC());
    thread.setDaemon(true);
    thread.start();
    for (int i = 0; i < 500 && thread.getState() != Thread.State.WAITING; i++)
      Thread.sleep(10);
    thread.dataCallback(hits(1), true);
    thread.dataCallback(hits(1), true);
    thread.addDSDone();
    thread.join(10000);
    assertEquals(2, caller.hits.size());
    assertEquals(1, caller.ends);
    assertTrue("the callback thread still waits", !thread.isAlive());
  }

  /** The caller stops the query after its first batch: the other server's later hits end it once, not on each delivery. */
  @Test
  public void federatedCallbackStoppedByTheCallerEndsOnce() throws Exception {
    Caller caller = new Caller();
    caller.stopAfter = 2;
    PCallbackThreadFed thread = new PCallbackThreadFed(new DKDatastoreFed(), caller);
    thread.fedFolderInd();
    thread.fedFolderInd();
    thread.addDSDone();
    thread.start();
    thread.dataCallback(hits(2), false);
    assertTrue(thread.dataCallback(hits(2), false));
    assertTrue(thread.dataCallback(hits(2), false));
    thread.join(10000);
    assertEquals(1, caller.ends);
    assertTrue("the callback thread still waits", !thread.isAlive());
  }

  /** The query is cancelled while a server's last hit is held back for a fuller batch: the caller gets that hit in its end call. */
  @Test
  public void federatedCallbackCancelledHandsOverTheHeldHits() throws Exception {
    Caller caller = new Caller();
    PCallbackThreadFed thread = new PCallbackThreadFed(new DKDatastoreFed(), caller);
    thread.fedFolderInd();
    thread.fedFolderInd();
    thread.addDSDone();
    thread.start();
    thread.cancelQuery();
    thread.dataCallback(hits(1), true);
    thread.join(10000);
    assertEquals(1, caller.hits.size());
    assertEquals(1, caller.ends);
  }

  @Test
  public void wrongPasswordIsTheLogonErrorAndTheNextLogonWorks() throws Exception {
    DKDatastoreFed ds = new DKDatastoreFed();
    try {
      ds.connect("FEDDB", "ICMADMIN", "wrong", "");
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      assertEquals(394, e.getErrorId());
    }
    ds.connect("FEDDB", "ICMADMIN", "password", "");
    ds.disconnect();
  }

  @Test
  public void userIsFoundBeforeAnyUserListIsRead() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKUserMgmtFed users = (DKUserMgmtFed) ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).userManagement();
      assertEquals("ICMADMIN", users.getUser("ICMADMIN").getName());
    } finally {
      ds.disconnect();
    }
  }

  /** A user is validated, and checked, only with its own password. */
  @Test
  public void userIsValidatedAndCheckedOnlyWithItsPassword() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKUserMgmtFed users = (DKUserMgmtFed) ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).userManagement();
      users.validateUser("ICMADMIN", "password");
      assertEquals(1, users.checkUser("ICMADMIN", "password"));
      for (int check = 0; check < 2; check++)
        try {
          if (check == 0)
            users.validateUser("ICMADMIN", "wrong");
          else
            users.checkUser("ICMADMIN", "wrong");
          fail("a wrong password must be refused");
        } catch (DKInvalidPasswordException e) {
          assertEquals(466, e.getErrorId());
        }
    } finally {
      ds.disconnect();
    }
  }

  /** A domain's group list holds that domain's groups only. */
  @Test
  public void groupsListedForADomainAreItsOwn() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKUserMgmtFed users = (DKUserMgmtFed) ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).userManagement();
      List<String> names = new ArrayList<String>();
      for (dkIterator i = users.listUserGroupDefs("DefaultDomain").createIterator(); i.more();)
        names.add(((DKUserGroupDataFed) i.next()).getName());
      assertFalse(names.contains("ICMPUBLC"));   // a group of the public domain
    } finally {
      ds.disconnect();
    }
  }

  /** The administrator's answer is not given for a user without privileges asked about next. */
  @Test
  public void adminCheckAnswersForTheUserAskedAbout() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKDatastoreAdminFed admin = (DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin();
      DKUserMgmtFed users = (DKUserMgmtFed) admin.userManagement();
      String n = DKDatastoreICMTest.newName("U");
      DKUserDataFed user = (DKUserDataFed) users.createUserDef();
      user.setUserName(n);
      user.setUserPWD("password");
      user.setPrivSetCode(2);   // no privileges
      users.add(user);
      try {
        assertTrue(admin.isAdminUser("ICMADMIN"));
        assertFalse(admin.isAdminUser(n));
      } finally {
        users.delUser(n);
      }
    } finally {
      ds.disconnect();
    }
  }

  /** A filtered privilege-name list read first leaves the full list to a later call. */
  @Test
  public void filteredPrivilegeNamesReadFirstLeaveTheFullList() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKACLMgmtFed acls = (DKACLMgmtFed) ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).authorizationMgmt();
      String[] all = acls.listPrivilegeNames(0);
      acls.clearCache();
      acls.listPrivilegeNames(2);
      assertEquals(Arrays.asList(all), Arrays.asList(acls.listPrivilegeNames()));
    } finally {
      ds.disconnect();
    }
  }

  /** An access control list held by several domains lists each of its users and groups once. */
  @Test
  public void aclDataOfAListInSeveralDomainsHasEachUserOnce() throws Exception {
    DKDatastoreFed ds = connect();
    try {
      DKACLMgmtFed acls = (DKACLMgmtFed) ((DKDatastoreAdminFed) ds.datastoreDef().datastoreAdmin()).authorizationMgmt();
      assertEquals(2, acls.listACLData("PublicReadACL").cardinality());   // ICMPUBLC and ICMADMIN
    } finally {
      ds.disconnect();
    }
  }

  /** Removing the last element of a member collection leaves that member's other elements. */
  @Test
  public void removingTheLastElementOfAMemberKeepsTheMember() throws Exception {
    DKFederatedCollection fed = new DKFederatedCollection();
    DKSequentialCollection one = new DKSequentialCollection();
    one.addElement("a");
    one.addElement("b");
    DKSequentialCollection two = new DKSequentialCollection();
    two.addElement("c");
    fed.addElement(one);
    fed.addElement(two);
    dkIterator it = fed.createIterator();
    it.next();
    assertEquals("b", it.next());
    fed.removeElementAt(it);
    assertEquals(2, fed.memberCardinality());
    assertEquals(2, fed.cardinality());
  }

  /** A federated iterator read to its end has no more and, reset, starts again at the first element. */
  @Test
  public void federatedIteratorResetAfterTheEndStartsAgain() throws Exception {
    DKFederatedCollection fed = new DKFederatedCollection();
    DKSequentialCollection one = new DKSequentialCollection();
    one.addElement("a");
    fed.addElement(one);
    dkIterator it = fed.createIterator();
    assertEquals("a", it.next());
    assertEquals(null, it.next());
    assertFalse(it.more());
    it.reset();
    assertEquals("a", it.next());
  }

  /** At the end of a nested member whose enclosing member still has an element, the iterator has more. */
  @Test
  public void federatedIteratorAtTheEndOfANestedMemberHasTheNextElementOfItsParent() throws Exception {
    DKFederatedCollection fed = new DKFederatedCollection();
    DKSequentialCollection outer = new DKSequentialCollection();
    DKSequentialCollection inner = new DKSequentialCollection();
    inner.addElement("a");
    outer.addElement(inner);
    outer.addElement("b");
    fed.addElement(outer);
    dkIterator it = fed.createIterator();
    assertEquals("a", it.next());
    assertTrue(it.more());
    assertEquals("b", it.next());
  }

  /** A folder is found by a condition on an attribute with a blank in its name, held in the column of its SQL name. */
  @Test
  public void folderIsFoundByAnAttributeWithABlankInItsName() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = connect();
    try {
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FF" + n);
      entity.setType((short) 5);
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("MY TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      entity.addAttr(title);
      entity.add();
      Connection con = DriverManager.getConnection("jdbc:db2:FEDDB");
      try {
        con.createStatement().executeUpdate("INSERT INTO ICMADMIN.FAFEDFOLDER (FEDENTITYID, FEDFOLDERID, SECURITY)"
            + " VALUES (" + entity.getId() + ", 'F" + n + "', 0)");
        con.createStatement().executeUpdate("INSERT INTO ICMADMIN.FA_FF" + n + " VALUES ('F" + n + "', 'Apple')");
      } finally {
        con.close();
      }
      dkResultSetCursor cursor = ds.execute("PARAMETRIC_SEARCH=(ENTITY=FF" + n + ",COND=('MY TITLE' == 'Apple'))",
          (short) 6, null);
      assertTrue(cursor.fetchNext() != null);
      cursor.destroy();
    } finally {
      ds.disconnect();
    }
  }

  /** An entity definition given by its name is filled with the stored definition. */
  @Test
  public void entityRetrievedByNameHoldsItsStoredDefinition() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreFed ds = connect();
    try {
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FR" + n);
      entity.setType((short) 5);
      entity.setDescription("Books");
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      entity.addAttr(title);
      entity.add();
      DKEntityDefFed back = new DKEntityDefFed(ds);
      back.setName("FR" + n);
      ((DKDatastoreDefFed) ds.datastoreDef()).retrieve(back);
      assertEquals("Books", back.getDescription());
      assertEquals(5, back.getType());
      assertEquals(entity.getEntIntId(), back.getId());
    } finally {
      ds.disconnect();
    }
  }

  /** With a search's cursor open on the JDBC server only, the library server is still looked up and connected. */
  @Test
  public void serverLookedUpWhileACursorHoldsAnotherServer() throws Exception {
    String n = DKDatastoreICMTest.newName("");
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    DKDatastoreJDBCTest.connect(jdbc);
    jdbc.execute("CREATE TABLE CMTEST.FC" + n + " (ID INTEGER NOT NULL PRIMARY KEY, TITLE VARCHAR(40))", (short) 4, null);
    jdbc.execute("INSERT INTO CMTEST.FC" + n + " VALUES (1, 'Apple')", (short) 4, null);
    jdbc.commit();
    jdbc.disconnect();
    DKDatastoreFed ds = defineSearchTemplate(n);
    try {
      DKEntityDefFed entity = new DKEntityDefFed(ds);
      entity.setName("FC" + n);
      entity.setType((short) 5);
      DKAttrDefFed title = new DKAttrDefFed();
      title.setName("TITLE");
      title.setType(DKConstant.DK_CM_VARCHAR);
      title.setSize(40);
      title.setQueryable(true);
      entity.addAttr(title);
      entity.add();
      map(ds, "FC" + n, title, "jdbc:db2:CMTEST", "JDBC", "CMTEST.FC" + n, "TITLE");
      dkResultSetCursor cursor = ds.execute("PARAMETRIC_SEARCH=(ENTITY=FC" + n + ",MAX_RESULTS=10,"
          + "COND=(TITLE LIKE 'Apple%'))", (short) 6, null);
      assertTrue(ds.datastoreByServerName("ICM", "ICMNLSDB").isConnected());
      cursor.destroy();
    } finally {
      ds.disconnect();
    }
  }
}
