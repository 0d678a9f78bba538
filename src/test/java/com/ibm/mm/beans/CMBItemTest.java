package com.ibm.mm.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

/** The item bean over items of the library-server replacement: folder members and the item's XML. */
public class CMBItemTest {

  private static CMBConnection connect() throws Exception {
    CMBConnection conn = new CMBConnection();
    conn.setDsType("ICM");
    conn.setServerName("ICMNLSDB");
    conn.setUserid("ICMADMIN");
    conn.setPassword("password");
    conn.connect();
    return conn;
  }

  private static CMBItem item(DKDDO ddo, CMBConnection conn) throws Exception {
    CMBItem item = new CMBItem(ddo.getPidObject().pidString());
    item.setConnection(conn);
    return item;
  }

  /** A member removed through an item made from its pid string is gone from the folder's listing, as from the server's. */
  @Test
  public void folderMemberRemovedByItsPidLeavesTheListing() throws Exception {
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(icm);
    DKDDO folder = icm.createDDO(type, DKConstant.DK_CM_FOLDER);
    DKDatastoreICMTest.set(folder, "S" + type.substring(4) + "S", "Shelf");
    DKDDO plum = DKDatastoreICMTest.createBook(icm, type, "Plum", 1, "2020-01-01");
    DKFolder members = (DKFolder) folder.getData(folder.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, DKConstant.DK_CM_DKFOLDER));
    members.addElement(plum);
    members.addElement(DKDatastoreICMTest.createBook(icm, type, "Pear", 2, "2020-01-01"));
    folder.add();
    icm.disconnect();
    CMBConnection conn = connect();
    try {
      CMBItem shelf = item(folder, conn);
      assertEquals(2, shelf.listFolderItems().size());
      shelf.removeFolderItem(item(plum, conn));
      assertEquals(1, shelf.listFolderItems().size());
      assertEquals(1, item(folder, conn).listFolderItems().size());
    } finally {
      conn.disconnect();
    }
  }

  /** A value with an ampersand and angle brackets is written so that the item's XML parses back to it. */
  @Test
  public void attributeValueStaysTextInTheItemXml() throws Exception {
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(icm);
    DKDDO book = DKDatastoreICMTest.createBook(icm, type, "Salt & Pepper <1>", 1, "2020-01-01");
    icm.disconnect();
    CMBConnection conn = connect();
    try {
      String xml = item(book, conn).toXML();
      NodeList attributes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(xml))).getElementsByTagName("cmb:attribute");
      assertEquals("S" + type.substring(4) + "S", ((Element) attributes.item(0)).getAttribute("name"));
      assertEquals("Salt & Pepper <1>", ((Element) attributes.item(0)).getAttribute("value"));
    } finally {
      conn.disconnect();
    }
  }

  /** An item given another item's pid string reads that item's values, not those of the item it held. */
  @Test
  public void itemGivenAnotherPidReadsThatItem() throws Exception {
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(icm);
    DKDDO plum = DKDatastoreICMTest.createBook(icm, type, "Plum", 1, "2020-01-01");
    DKDDO pear = DKDatastoreICMTest.createBook(icm, type, "Pear", 2, "2020-01-01");
    icm.disconnect();
    CMBConnection conn = connect();
    try {
      String title = "S" + type.substring(4) + "S";
      CMBItem item = item(plum, conn);
      assertEquals("Plum", item.getAttrValue(title));
      item.setPidString(pear.getPidObject().pidString());
      assertEquals("Pear", item.getAttrValue(title));
    } finally {
      conn.disconnect();
    }
  }

  /** An item type's entity answers that a name it lacks has no predefined values. */
  @Test
  public void entityHasNoPredefinedValuesForANameItLacks() throws Exception {
    DKDatastoreICM icm = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(icm);
    icm.disconnect();
    CMBConnection conn = connect();
    try {
      CMBEntity book = conn.getSchemaManagement().getEntity(type);
      assertFalse(book.hasPredefinedValues("S" + type.substring(4) + "S"));
      assertFalse(book.hasPredefinedValues("NOSUCHATTR"));
    } finally {
      conn.disconnect();
    }
  }
}
