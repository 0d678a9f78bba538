package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.cs.DKCSConfig;

import org.junit.Test;

/** The JDBC connector on an embedded Derby database: rows as DDOs through the cs facade. */
public class DKDatastoreJDBCTest {

  /** Adds, queries, updates, retrieves and deletes one row of APP.EMP; used for both transports. */
  public static void rowLifeCycle(dkDatastore ds) throws Exception {
    ds.execute("CREATE TABLE EMP (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))", (short) 4, null);
    ds.commit();
    DKDDO ddo = ds.createDDO("APP.EMP", 0);
    ddo.setData(ddo.dataId("ID"), Integer.valueOf(7));
    ddo.setData(ddo.dataId("NAME"), "Ann");
    ddo.add();
    ds.commit();
    assertEquals("ID = 7", ddo.getPidObject().getPrimaryId());

    dkResultSetCursor cur = ds.execute("SELECT ID, NAME FROM APP.EMP", (short) 4, null);
    DKDDO row = cur.fetchNext();
    assertEquals("Ann", row.getData(row.dataId("NAME")));
    assertNull(cur.fetchNext());
    cur.destroy();

    ddo.setData(ddo.dataId("NAME"), "Bob");
    ddo.update();
    ds.commit();
    ddo.setData(ddo.dataId("NAME"), "");
    ddo.retrieve();
    assertEquals("Bob", ddo.getData(ddo.dataId("NAME")));

    ddo.del();
    ds.commit();
    cur = ds.execute("SELECT ID FROM APP.EMP", (short) 4, null);
    assertNull(cur.fetchNext());
    cur.destroy();
  }

  @Test
  public void rowsAreAddedQueriedUpdatedAndDeleted() throws Exception {
    DKCSConfig.setConfig("JDBC", 0);
    com.ibm.mm.sdk.cs.DKDatastoreJDBC ds = new com.ibm.mm.sdk.cs.DKDatastoreJDBC();
    ds.connect("jdbc:derby:memory:jdbctest;create=true", "app", "app", "");
    try {
      rowLifeCycle(ds);
      try {
        ds.connect("jdbc:derby:memory:jdbctest", "app", "app", "");
        fail("a second connect must be refused");
      } catch (DKDatastoreError e) {
        assertEquals(309, e.getErrorId());
      }
    } finally {
      ds.disconnect();
      ds.destroy();
    }
  }

  @Test
  public void rowWithoutKeyValueIsRefused() throws Exception {
    DKDatastoreJDBC ds = new DKDatastoreJDBC("JDBCDRIVER=(org.apache.derby.iapi.jdbc.AutoloadedDriver);AUTOCOMMIT=ON");
    ds.connect("jdbc:derby:memory:jdbctest2;create=true", "app", "app", "");
    try {
      ds.execute("CREATE TABLE DEPT (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40))", (short) 4, null);
      DKDDO ddo = ds.createDDO("APP.DEPT", 0);
      ddo.setData(ddo.dataId("NAME"), "Sales");
      try {
        ddo.add();
        fail("a row without its key value must be refused");
      } catch (DKUsageError e) {
        assertEquals(489, e.getErrorId());
      }
    } finally {
      ds.disconnect();
      ds.destroy();
    }
  }
}
