package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLogonFailure;

import org.junit.Test;

/**
 * The library-server connector on the replacement (stubs/libraryserver over the ICMNLSDB database that
 * cmbicmsrvs.ini and cmbicmenv.ini name), as a program calls it.
 */
public class DKDatastoreICMTest {

  /** A datastore connected to ICMNLSDB as the administrator. */
  public static DKDatastoreICM connect() throws Exception {
    DKDatastoreICM ds = new DKDatastoreICM();
    ds.connect("ICMNLSDB", "ICMADMIN", "password", "");
    return ds;
  }

  @Test
  public void administratorLogsOnAndOff() throws Exception {
    DKDatastoreICM ds = connect();
    assertTrue(ds.isConnected());
    assertEquals("ICMADMIN", ds.userName());
    ds.disconnect();
    assertTrue(!ds.isConnected());
  }

  @Test
  public void wrongPasswordIsTheLogonError() throws Exception {
    DKDatastoreICM ds = new DKDatastoreICM();
    try {
      ds.connect("ICMNLSDB", "ICMADMIN", "wrong", "");
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      assertEquals(394, e.getErrorId());
    }
  }

  /** A name of its own for each run. */
  static String newName(String prefix) {
    return prefix + Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
  }

  @Test
  public void attributesAreDefinedAndRetrieved() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      String[] names = { newName("S"), newName("I"), newName("D") };
      short[] types = { DKConstant.DK_CM_VARCHAR, DKConstant.DK_CM_INTEGER, DKConstant.DK_CM_DATE };
      for (int i = 0; i < 3; i++) {
        DKAttrDefICM attr = new DKAttrDefICM(ds);
        attr.setName(names[i]);
        attr.setType(types[i]);
        attr.setSize(40);
        attr.add();
      }
      for (int i = 0; i < 3; i++)
        assertEquals(types[i], ((DKAttrDefICM) dsDef.retrieveAttr(names[i])).getType());
      DKAttrDefICM again = new DKAttrDefICM(ds);
      again.setName(names[0]);
      again.setType(DKConstant.DK_CM_VARCHAR);
      again.setSize(40);
      try {
        again.add();
        fail("a second attribute of the same name must be refused");
      } catch (DKAlreadyExistException e) {
        assertEquals(4010, e.getErrorId());
      }
    } finally {
      ds.disconnect();
    }
  }

  /** Defines attributes of the given names and types (strings of 40 characters). */
  static void defineAttrs(DKDatastoreICM ds, String[] names, short[] types) throws Exception {
    for (int i = 0; i < names.length; i++) {
      DKAttrDefICM attr = new DKAttrDefICM(ds);
      attr.setName(names[i]);
      attr.setType(types[i]);
      attr.setSize(40);
      attr.add();
    }
  }

  /**
   * Defines an item type BOOKnnn with a string, an integer and a date attribute (SnnnS, SnnnI, SnnnD) and a child
   * component CHAPnnn with a string attribute SnnnC; returns its name.
   */
  static String defineBookType(DKDatastoreICM ds) throws Exception {
    String n = newName("");
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
    defineAttrs(ds, new String[] { "S" + n + "S", "S" + n + "I", "S" + n + "D", "S" + n + "C" }, new short[] {
        DKConstant.DK_CM_VARCHAR, DKConstant.DK_CM_INTEGER, DKConstant.DK_CM_DATE, DKConstant.DK_CM_VARCHAR });
    DKItemTypeDefICM book = new DKItemTypeDefICM(ds);
    book.setName("BOOK" + n);
    for (String a : new String[] { "S", "I", "D" })
      book.addAttr((DKAttrDefICM) dsDef.retrieveAttr("S" + n + a));
    DKComponentTypeDefICM chapter = new DKComponentTypeDefICM(ds);
    chapter.setName("CHAP" + n);
    chapter.addAttr((DKAttrDefICM) dsDef.retrieveAttr("S" + n + "C"));
    book.addSubEntity(chapter);
    book.add();
    return book.getName();
  }

  @Test
  public void itemTypeWithChildComponentIsDefinedAndRetrieved() throws Exception {
    DKDatastoreICM ds = connect();
    String name = defineBookType(ds);
    ds.disconnect();
    ds = connect();
    try {
      DKItemTypeDefICM back = (DKItemTypeDefICM) ((DKDatastoreDefICM) ds.datastoreDef()).retrieveEntity(name);
      assertEquals(3, back.listAttrNames().length);
      assertEquals("CHAP" + name.substring(4),
          ((DKComponentTypeDefICM) back.listSubEntities().createIterator().next()).getName());
    } finally {
      ds.disconnect();
    }
  }
}
