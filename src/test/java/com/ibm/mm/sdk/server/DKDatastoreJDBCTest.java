/*
 * Exercises the JDBC connector against a live database: it connects, creates throwaway tables,
 * moves rows between SQL and DDOs, and checks the error ids the connector raises. The public
 * static helpers connect, newTable and rowLifeCycle can be called from other test classes; here
 * rowLifeCycle runs through the cs facade class. Tests that use the auto-commit option string
 * issue no commits, while the facade tests commit explicitly and roll back before dropping. Every
 * test that makes a table drops it in a finally block, so a failed assertion leaves no table
 * behind. A few tests need no connection at all and check parsing, comparison or the not-connected
 * error.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKBlobJDBC;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKClobJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefJDBC;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.cs.DKCSConfig;

import java.util.UUID;

import org.junit.Test;

/**
 * The JDBC connector on the database that cmbjdbcsrvs.ini names (CMTEST through the database driver stand-in, on the
 * Derby network server): rows as DDOs through the cs facade.
 */
public class DKDatastoreJDBCTest {

  /** Connects to the first data source of cmbjdbcsrvs.ini as cmtest. */
  public static void connect(dkDatastore ds) throws Exception {
    // Takes index 0 of the configured names, so an empty list fails here with an
    // ArrayIndexOutOfBoundsException before connect is reached.
    ds.connect(ds.listDataSourceNames()[0], "cmtest", "cmtest", "");
  }

  /** A table name of its own for each run, in the user's schema. */
  public static String newTable() {
    // Removing the dashes leaves only hex letters and digits, and the T prefix keeps the name from
    // starting with a digit, so it is a valid unquoted SQL identifier; upper case matches how
    // unquoted names are stored.
    return "CMTEST.T" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
  }

  /**
   * Adds, queries, updates, retrieves and deletes one row of a new table, then drops it; used for both transports. The
   * row has a NUMERIC and a DATE column, and the row the query fetched is updated too, and a DDO that only holds the key.
   */
  public static void rowLifeCycle(dkDatastore ds) throws Exception {
    String table = newTable();
    // ID is the single primary-key column, and the DDOs below are located by it; the pid string
    // "ID = 7" checked after the add is built from it.
    ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40), PAY NUMERIC(9,2),"
        + " DUE DATE)", (short) 4, null);
    // The DDL is committed first so that the rollback in the finally block cannot undo the table
    // creation.
    ds.commit();
    try {
      DKDDO ddo = ds.createDDO(table, 0);
      ddo.setData(ddo.dataId("ID"), Integer.valueOf(7));
      ddo.setData(ddo.dataId("NAME"), "Ann");
      // PAY and DUE are given as strings; the later assertion reads their string forms back, so
      // the connector converts them to NUMERIC and DATE on write and back on read.
      ddo.setData(ddo.dataId("PAY"), "12.50");
      ddo.setData(ddo.dataId("DUE"), "2024-01-31");
      ddo.add();
      ds.commit();
      // After add, the pid's primary id is built from the key column and its value.
      assertEquals("ID = 7", ddo.getPidObject().getPrimaryId());

      // The query selects only ID and NAME, but the fetched row keeps the key, and row.update()
      // later uses that key to locate the row.
      dkResultSetCursor cur = ds.execute("SELECT ID, NAME FROM " + table, (short) 4, null);
      DKDDO row = cur.fetchNext();
      assertEquals("Ann", row.getData(row.dataId("NAME")));
      // With only one row in the table, the second fetch returns null.
      assertNull(cur.fetchNext());
      cur.destroy();
      row.setData(row.dataId("NAME"), "Cy");
      row.update();
      ds.commit();

      // retrieve rereads the row by ddo's key and overwrites its local NAME, so the value written
      // through the query row shows up here.
      ddo.retrieve();
      assertEquals("Cy", ddo.getData(ddo.dataId("NAME")));
      // This DDO is never retrieved: it holds only the key and a new NAME, and its update must
      // still reach the stored row by key alone.
      DKDDO unread = ds.createDDO(table, 0);
      unread.setData(unread.dataId("ID"), Integer.valueOf(7));
      unread.setData(unread.dataId("NAME"), "Dee");
      unread.update();
      ds.commit();
      ddo.retrieve();
      assertEquals("Dee", ddo.getData(ddo.dataId("NAME")));
      ddo.setData(ddo.dataId("NAME"), "Bob");
      ddo.setData(ddo.dataId("PAY"), "13.75");
      ddo.setData(ddo.dataId("DUE"), "2024-02-29");
      ddo.update();
      ds.commit();
      // NAME is blanked locally, so the assertion after retrieve proves the stored value replaced
      // the in-memory one.
      ddo.setData(ddo.dataId("NAME"), "");
      ddo.retrieve();
      assertEquals("Bob", ddo.getData(ddo.dataId("NAME")));
      // PAY is NUMERIC(9,2), so two decimals are kept and "13.75" comes back exactly as it was
      // written.
      assertEquals("13.75 2024-02-29", ddo.getData(ddo.dataId("PAY")) + " " + ddo.getData(ddo.dataId("DUE")));

      ddo.del();
      ds.commit();
      // After del and commit, a fresh query finds no row.
      cur = ds.execute("SELECT ID FROM " + table, (short) 4, null);
      assertNull(cur.fetchNext());
      cur.destroy();
    } finally {
      // Any uncommitted work left open by a failed step is discarded before the drop; the commit
      // afterwards makes the drop final.
      ds.rollback();
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.commit();
    }
  }

  @Test
  public void rowsAreAddedQueriedUpdatedAndDeleted() throws Exception {
    // The cs facade is configured for JDBC before it is constructed on the next line.
    DKCSConfig.setConfig("JDBC", 0);
    com.ibm.mm.sdk.cs.DKDatastoreJDBC ds = new com.ibm.mm.sdk.cs.DKDatastoreJDBC();
    connect(ds);
    try {
      rowLifeCycle(ds);
      // The connection opened before rowLifeCycle is still open here, so this second connect is
      // expected to fail with error 309.
      try {
        connect(ds);
        fail("a second connect must be refused");
      } catch (DKDatastoreError e) {
        assertEquals(309, e.getErrorId());
      }
    } finally {
      // disconnect comes before destroy, and both run even when an assertion fails.
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void clobValuesAreAddedAndRetrieved() throws Exception {
    // The option string names a driver class and turns auto-commit on, so no statement in this
    // test needs a commit.
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver);AUTOCOMMIT=ON");
    connect(ds);
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, TXT CLOB(1M))", (short) 4, null);
      // Row 1 comes from plain SQL and row 2 from a DDO holding a DKClobJDBC; the loop reads both
      // back to cover either origin.
      ds.execute("INSERT INTO " + table + " VALUES (1, 'made by SQL')", (short) 4, null);
      DKDDO ddo = ds.createDDO(table, 0);
      ddo.setData(ddo.dataId("ID"), Integer.valueOf(2));
      // The bytes use the platform default charset, and the loop decodes them with the same
      // default, so ASCII text makes the round trip unchanged.
      ddo.setData(ddo.dataId("TXT"), new DKClobJDBC(ds, "added as a DDO".getBytes()));
      ddo.add();
      for (int id = 1; id <= 2; id++) {
        DKDDO row = ds.createDDO(table, 0);
        row.setData(row.dataId("ID"), Integer.valueOf(id));
        // Retrieval by key alone fills TXT with a DKClobJDBC whose getContent bytes are compared
        // as text.
        row.retrieve();
        assertEquals(id == 1 ? "made by SQL" : "added as a DDO",
            new String(((DKClobJDBC) row.getData(row.dataId("TXT"))).getContent()));
      }
    } finally {
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void wrongPasswordIsALogonFailure() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC();
    try {
      // The connect helper is not used because the password differs; the failure must be a
      // DKLogonFailure, so destroy alone is enough.
      ds.connect(ds.listDataSourceNames()[0], "cmtest", "wrong", "");
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      assertEquals(394, e.getErrorId());
    } finally {
      ds.destroy();
    }
  }

  @Test
  public void combinedQueryWithoutConnectionIsError310() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC();
    DKQExpr expr = new DKQExpr();
    expr.setQLType((short) 3);
    DKQSubExpr sub = new DKQSubExpr();
    sub.setEntityName("CMTEST.EMP");
    sub.setQueryTerm(new DKQTerm("NAME = 'A'"));
    expr.addSubQuery(sub);
    try {
      // The datastore was never connected, so executing the combined query must raise error 310.
      ds.execute(new DKCQExpr(expr));
      fail("not connected");
    } catch (DKDatastoreError e) {
      assertEquals(310, e.getErrorId());
    } finally {
      ds.destroy();
    }
  }

  @Test
  public void rowWithoutKeyValueIsRefused() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver);AUTOCOMMIT=ON");
    connect(ds);
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))", (short) 4, null);
      DKDDO ddo = ds.createDDO(table, 0);
      // ID, the primary key, is left unset, and add must refuse the row with DKUsageError 489.
      ddo.setData(ddo.dataId("NAME"), "Sales");
      try {
        ddo.add();
        fail("a row without its key value must be refused");
      } catch (DKUsageError e) {
        assertEquals(489, e.getErrorId());
      }
    } finally {
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void findObjectTakesTheRowAfterTheValue() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver);AUTOCOMMIT=ON");
    connect(ds);
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))", (short) 4, null);
      ds.execute("INSERT INTO " + table + " VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Cy')", (short) 4, null);
      dkResultSetCursor cur = ds.execute("SELECT ID, NAME FROM " + table + " ORDER BY ID", (short) 4, null);
      // The rows are ordered by ID, so the first row whose NAME is greater than Bob is Cy.
      DKDDO row = cur.findObject(7, "NAME > Bob");
      assertEquals("Cy", row.getData(row.dataId("NAME")));
      cur.destroy();
    } finally {
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  /** Fetching all values of a column by name fills an array that has just one slot per row left. */
  @Test
  public void fetchAllByNameFillsAnArrayOfTheRowsLeft() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver);AUTOCOMMIT=ON");
    connect(ds);
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))", (short) 4, null);
      ds.execute("INSERT INTO " + table + " VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Cy')", (short) 4, null);
      dkResultSetCursor cur = ds.execute("SELECT ID, NAME FROM " + table + " ORDER BY ID", (short) 4, null);
      // The cursor is fresh, so all three rows are left, and the array has exactly one slot for
      // each.
      Object[] names = new Object[3];
      cur.fetchNextNByName("NAME", 0, names);
      assertEquals("Ann Bob Cy", names[0] + " " + names[1] + " " + names[2]);
      cur.destroy();
    } finally {
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void unconfiguredDatastoreReadsABooleanColumn() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("");
    // Connects with a JDBC URL instead of a configured data source name.
    ds.connect("jdbc:db2:CMTEST", "cmtest", "cmtest", "");
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40), PAID BOOLEAN)",
          (short) 4, null);
      ds.execute("INSERT INTO " + table + " VALUES (1, 'Ann', TRUE)", (short) 4, null);
      dkResultSetCursor cur = ds.execute("SELECT NAME, PAID FROM " + table, (short) 4, null);
      DKDDO row = cur.fetchNext();
      // The BOOLEAN column is expected to come back as a Boolean object.
      assertEquals(Boolean.TRUE, row.getData(row.dataId("PAID")));
      cur.destroy();
    } finally {
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void preparedQueryKeepsItsOptions() throws Exception {
    DKCSConfig.setConfig("JDBC", 0);
    com.ibm.mm.sdk.cs.DKDatastoreJDBC ds = new com.ibm.mm.sdk.cs.DKDatastoreJDBC();
    connect(ds);
    String table = newTable();
    try {
      ds.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY)", (short) 4, null);
      ds.execute("INSERT INTO " + table + " VALUES (1), (2), (3)", (short) 4, null);
      // The three rows are committed before querying, so the rollback in the finally block cannot
      // remove them.
      ds.commit();
      dkQuery query = ds.createQuery("SELECT ID FROM " + table, (short) 4, null);
      // Each option array ends with an End pair; MAX_RESULTS 1 caps the result at one of the three
      // rows.
      query.prepare(new DKNVPair[] { new DKNVPair("MAX_RESULTS", "1"), new DKNVPair("End", null) });
      query.execute(null);
      assertEquals(1, ((dkCollection) query.result()).cardinality());
      // Preparing again without MAX_RESULTS gives all three rows, so each prepare replaces the
      // options of the previous one.
      query.prepare(new DKNVPair[] { new DKNVPair("End", null) });
      query.execute(null);
      assertEquals(3, ((dkCollection) query.result()).cardinality());
    } finally {
      ds.rollback();
      ds.execute("DROP TABLE " + table, (short) 4, null);
      ds.commit();
      ds.disconnect();
      ds.destroy();
    }
  }

  /** The foreign keys of a table are its own columns that reference another table's key. */
  @Test
  public void foreignKeysAreTheTablesOwnReferencingColumns() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver);AUTOCOMMIT=ON");
    connect(ds);
    String parent = newTable();
    String child = newTable();
    try {
      ds.execute("CREATE TABLE " + parent + " (ID INTEGER NOT NULL PRIMARY KEY)", (short) 4, null);
      ds.execute("CREATE TABLE " + child + " (ID INTEGER NOT NULL PRIMARY KEY, PARENT INTEGER REFERENCES " + parent
          + " (ID))", (short) 4, null);
      DKDatastoreDefJDBC def = (DKDatastoreDefJDBC) ds.datastoreDef();
      // The child's only referencing column is PARENT; the parent lists none, so columns in other
      // tables that reference it are not counted.
      assertEquals("[PARENT]", java.util.Arrays.toString(def.listForeignKeyNames(child)));
      assertEquals("[]", java.util.Arrays.toString(def.listForeignKeyNames(parent)));
    } finally {
      // The child is dropped first, because its foreign key refers to the parent and SQL refuses
      // to drop a table that is still referenced.
      ds.execute("DROP TABLE " + child, (short) 4, null);
      ds.execute("DROP TABLE " + parent, (short) 4, null);
      ds.disconnect();
      ds.destroy();
    }
  }

  /** A character LOB and a binary LOB of a row are of different types: comparing them is refused with 343. */
  @Test
  public void clobAndBlobAreNotCompared() throws Exception {
    try {
      // No connection is needed; comparing across the two LOB types throws instead of returning
      // false.
      new DKClobJDBC().equals(new DKBlobJDBC());
      fail("a clob is not compared with a blob");
    } catch (DKXDOError e) {
      assertEquals(343, e.getErrorId());
    }
    try {
      new DKBlobJDBC().notEqual(new DKClobJDBC());
      fail("a blob is not compared with a clob");
    } catch (DKXDOError e) {
      assertEquals(343, e.getErrorId());
    }
  }

  /** A pid string with a numeric key keeps that key when parsed: parsed and written again it is the same. */
  @Test
  public void pidStringWithANumericKeyParsesToAllItsPairs() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC();
    // The doubled quote inside the NAME value is SQL's escaped single quote, so the parser must
    // not split there; it yields two pairs and writes the same string back.
    DKNVPair[] pairs = ds.parsePidIdString("ID=7 AND NAME='O''Hara'");
    assertEquals(2, pairs.length);
    assertEquals("ID=7 AND NAME='O''Hara'", ds.createPidIdString(pairs));
  }
}
