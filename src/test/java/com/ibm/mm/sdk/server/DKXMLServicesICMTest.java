/*
 * Tests the XML data-instance and system-admin services against a datastore connected through the
 * DKDatastoreICMTest helpers. Items are ingested from XML strings into DDOs, then extracted back
 * into DOM and serialized so the text can be searched; definitions are exported as DOM documents.
 * Two cases run in a separate JVM started by runWithInstall: the nested ExportOfAMissingItemType
 * program and this class's own main. Their tests check only how the printed output ends.
 * In-process tests disconnect in finally, and the child programs disconnect at the end of main.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.xml.DKXMLDOMItem;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.DKXMLDataInstanceService;
import com.ibm.mm.sdk.xml.DKXMLExportList;
import com.ibm.mm.sdk.xml.DKXMLOperationResultSummary;
import com.ibm.mm.sdk.xml.DKXMLStringItem;
import com.ibm.mm.sdk.xml.DKXMLSysAdminService;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The connector's XML services on the library-server replacement, as a program calls them. */
public class DKXMLServicesICMTest {

  @Test
  public void itemIsCreatedFromXmlAndRetrievedAsXml() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      String type = DKDatastoreICMTest.defineBookType(ds);
      String n = type.substring(4);
      DKXMLDataInstanceService service = new DKXMLDataInstanceService(ds);
      DKDDO book = (DKDDO) service.ingest(new DKXMLStringItem("<" + type + " S" + n + "S=\"Persuasion\" S" + n
          + "I=\"250\" S" + n + "D=\"1817-12-20\"><CHAP" + n + " S" + n + "C=\"Chapter 1\"/></" + type + ">"), 0);
      book.add();
      // A new DDO is made from the pid string rather than reusing the ingested object, so retrieve
      // has to read from the server.
      DKDDO back = ds.createDDO(book.getPidObject().pidString(), false);
      // The retrieval must bring back the child components, because the extracted XML is checked
      // for the CHAP element.
      back.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals("Persuasion", DKDatastoreICMTest.get(back, "S" + n + "S"));
      StringWriter xml = new StringWriter();
      // An identity transformer serializes the DOM item; the whole XML text serves as the
      // assertion message so that a failure shows it.
      TransformerFactory.newInstance().newTransformer().transform(
          new DOMSource(((DKXMLDOMItem) service.extract(back, 0)).getXMLItem()), new StreamResult(xml));
      assertTrue(xml.toString(), xml.toString().contains("S" + n + "I=\"250\"")
          && xml.toString().contains("<CHAP" + n + " S" + n + "C=\"Chapter 1\"/>"));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void userIsExportedAsXml() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      // A raw ArrayList is used because that is the type DKXMLExportList takes.
      ArrayList names = new ArrayList();
      names.add("ICMADMIN");
      Document users = ((DKXMLDOMObjectDefs) new DKXMLSysAdminService(ds).extract(new DKXMLExportList(506, names), 2))
          .getSysAdminDefs();
      StringWriter xml = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(users), new StreamResult(xml));
      // Passes if the quoted user name appears anywhere in the exported definitions.
      assertTrue(xml.toString(), xml.toString().contains("\"ICMADMIN\""));
    } finally {
      ds.disconnect();
    }
  }

  /** Exports item type args[0], which does not exist; prints the names in the export summary. */
  public static class ExportOfAMissingItemType {
    public static void main(String[] args) throws Exception {
      DKDatastoreICM ds = DKDatastoreICMTest.connect();
      ArrayList names = new ArrayList();
      names.add(args[0]);
      DKXMLSysAdminService admin = new DKXMLSysAdminService(ds);
      try {
        // On failure only the error id and a colon are printed, and the program goes on to read
        // the summary.
        admin.extract(new DKXMLExportList(534, names), 2);
      } catch (DKException e) {
        System.out.print(e.getErrorId() + ":");
      }
      // Even after a failed extract, the summary of the last operation lists the objects it
      // attempted.
      ArrayList results = admin.getSummaryOfLastOperation().getObjectList();
      for (int i = 0; i < results.size(); i++)
        System.out.print(" " + ((DKXMLOperationResultSummary.DKXMLObjectResult) results.get(i)).getObjectName());
      System.out.println();
      ds.disconnect();
    }
  }

  @Test
  public void failedFirstItemTypeIsInTheExportSummary() throws Exception {
    // The name comes fresh from newName, so no item type of that name exists.
    String name = DKDatastoreICMTest.newName("NONE");
    String out = runWithInstall(ExportOfAMissingItemType.class, name);
    // The program prints the id and ":", then " " and the name, then a newline, so the output ends
    // with ": " + name + "\n".
    assertTrue(out, out.endsWith(": " + name + "\n"));
  }

  @Test
  public void propertiesElementWithAnXsiTypeGivesTheItemItsType() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      String type = DKDatastoreICMTest.defineBookType(ds);
      DKDDO folder = (DKDDO) new DKXMLDataInstanceService(ds).ingest(new DKXMLStringItem("<" + type
          + " xmlns:cm=\"http://www.ibm.com/xmlns/db2/cm/api/1.0/schema\""
          + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" S" + type.substring(4) + "S=\"Emma\">"
          + "<cm:properties xsi:type=\"cm:partPropertyType\" type=\"folder\"/></" + type + ">"), 0);
      // The item-type property is held as a Short.
      assertEquals(DKConstant.DK_CM_FOLDER, ((Short) folder.getPropertyByName("item-type")).shortValue());
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void stringItemIsReadAsTheStringWhateverEncodingItsDeclarationNames() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      String type = DKDatastoreICMTest.defineBookType(ds);
      String attr = "S" + type.substring(4) + "S";
      DKDDO book = (DKDDO) new DKXMLDataInstanceService(ds).ingest(new DKXMLStringItem(
          "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><" + type + " " + attr + "=\"\u00c9mma\"/>"), 0);
      assertEquals("\u00c9mma", DKDatastoreICMTest.get(book, attr));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void rootElementIsNamedAfterACommentAndWithoutAttributes() throws Exception {
    // The first input puts a comment before the root and attributes on it; the second has no
    // declaration and a child element. Both must give BOOK.
    assertEquals("BOOK", PXMLUtil.extractRootElementNameFromXMLDoc(new ByteArrayInputStream(
        "<?xml version=\"1.0\"?><!-- a book --><BOOK TITLE=\"Emma\"/>".getBytes("UTF-8"))));
    assertEquals("BOOK", PXMLUtil.extractRootElementNameFromXMLDoc(new ByteArrayInputStream(
        "<BOOK><CHAP/></BOOK>".getBytes("UTF-8"))));
  }

  /**
   * Exports item type args[0] and imports it again as args[1] (its child component type args[2] as args[3]), twice; prints
   * the imported item type's attribute count and child component. The XML services find the data model schema
   * through the install's settings, so this runs in a program started with them on its class path.
   */
  public static void main(String[] args) throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    ArrayList names = new ArrayList();
    names.add(args[0]);
    DKXMLSysAdminService admin = new DKXMLSysAdminService(ds);
    Document schema = ((DKXMLDOMObjectDefs) admin.extract(new DKXMLExportList(534, names), 2)).getDataModelDefs();
    // The namespace-aware lookup finds every element declaration of the XML Schema namespace in
    // the exported schema.
    NodeList elements = schema.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "element");
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      // j takes 0 and 2, renaming args[0] to args[1] and args[2] to args[3]; four arguments are
      // therefore required.
      for (int j = 0; j < 4; j += 2)
        if (args[j].equals(element.getAttribute("name")))
          element.setAttribute("name", args[j + 1]);
    }
    // The first import creates the item type under its new name.
    admin.ingest(new DKXMLDOMObjectDefs(null, schema), 0);
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
    try {
      admin.ingest(new DKXMLDOMObjectDefs(null, schema), 0); // again without the update bit: refused, the type stays
    } catch (DKException e) {
      // Prints the error id and whether args[1] still exists after the refusal, for example "669
      // true ".
      System.out.print(e.getErrorId() + " " + (dsDef.retrieveEntity(args[1]) != null) + " ");
    }
    admin.ingest(new DKXMLDOMObjectDefs(null, schema), 0x80); // again, now that it stands: updated in place
    DKItemTypeDefICM copy = (DKItemTypeDefICM) dsDef.retrieveEntity(args[1]);
    // Prints the attribute count and the name of the first sub-entity, which shows the renamed
    // child survived the update.
    System.out.println(copy.listAttrNames().length + " "
        + ((DKComponentTypeDefICM) copy.listSubEntities().createIterator().next()).getName());
    ds.disconnect();
  }

  @Test
  public void itemTypeIsExportedAndImportedUnderAnotherName() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    // The type is defined in this JVM, which disconnects before the child JVM connects on its own.
    String type = DKDatastoreICMTest.defineBookType(ds);
    ds.disconnect();
    String n = type.substring(4);
    String out = runWithInstall(getClass(), type, "COPY" + n, "CHAP" + n, "CCHP" + n);
    // 669 comes from the refused second import, true because the copy remains, then three
    // attributes and the renamed child.
    assertTrue(out, out.endsWith("669 true 3 CCHP" + n + "\n"));
  }

  /** Runs main's main with args in a JVM of its own, with the install's settings on its class path; returns its output. */
  public static String runWithInstall(Class main, String... args) throws Exception {
    // Builds the command from this JVM's java binary, the derby.* port and home properties
    // (defaults 1527 and "."), this class path plus the settings directory, and the main class
    // name.
    java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber", "1527"),
        "-Dderby.system.home=" + System.getProperty("derby.system.home", "."), "-cp", System.getProperty("java.class.path")
            + File.pathSeparator + new File("062_webservices/src/main/cmroot/cmgmt").getAbsolutePath(),
        main.getName()));
    cmd.addAll(java.util.Arrays.asList(args));
    Process program = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The \A delimiter makes the Scanner return the whole stream as one token, and stderr is
    // merged into it; output that is entirely empty would make next() throw
    // NoSuchElementException.
    String out = new Scanner(program.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    // Output is read before waitFor so that a full pipe cannot stall the child; the exit code must
    // be 0, and the output serves as the assertion message.
    assertEquals(out, 0, program.waitFor());
    return out;
  }
}
