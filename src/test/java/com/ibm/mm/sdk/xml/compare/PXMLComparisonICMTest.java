/*
 * Tests the comparison of an exported item type's data model with the library server's
 * definitions, and the helpers that compare elements and attributes. The default-namespace test
 * defines an item type over a live connection, then starts main in another program through
 * runWithInstall and checks that the printed records name that type. The other tests need no
 * server. They parse XML text into DOM elements for PXMLCompareUtil, and load XSD attribute
 * declarations through EMF for PXMLRecord, whose child rows are keyed by their display name.
 */
package com.ibm.mm.sdk.xml.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.DKXMLExportList;
import com.ibm.mm.sdk.xml.DKXMLSysAdminService;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.dom.ElementImpl;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** The data-model comparison of an exported item type with the library server's own. */
public class PXMLComparisonICMTest {

  /**
   * Exports item type args[0], writes its schema in the default namespace and compares it; prints the records
   * of the item types. It reads the install's settings, so it runs in a program started with them on its class path.
   */
  public static void main(String[] args) throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    ArrayList names = new ArrayList();
    names.add(args[0]);
    // Extracts the definitions for the one name in the list and takes the data-model document from
    // the result.
    Document schema = ((DKXMLDOMObjectDefs) new DKXMLSysAdminService(ds).extract(new DKXMLExportList(534, names), 2))
        .getDataModelDefs();
    NodeList all = schema.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "*");
    for (int i = 0; i < all.getLength(); i++)
      all.item(i).setPrefix(null);
    schema.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://www.w3.org/2001/XMLSchema");
    // Parses the reworked schema, compares it with the server and prints the entry the result
    // holds under 534.
    System.out.println(new PXMLComparisonICM(ds, 0).compare(PXMLUtil.parseDataModelObjDef(schema)).get(534));
    ds.disconnect();
  }

  @Test
  public void schemaInTheDefaultNamespaceIsCompared() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(ds);
    // The connection is closed before the other program is started.
    ds.disconnect();
    String out = com.ibm.mm.sdk.server.DKXMLServicesICMTest.runWithInstall(getClass(), type);
    // The printed records hold the type name in brackets; out is passed as the message, so a
    // failure shows the whole output.
    assertTrue(out, out.contains("[" + type + "]"));
  }

  @Test
  public void elementsAreComparedByTheirChildElements() throws Exception {
    // The two users have identical attributes and differ only in the group child's name, so
    // CONFLICT shows that child elements take part in the comparison.
    assertEquals(PXMLCompareUtil.EQUAL, PXMLCompareUtil.compare(user("g1"), user("g1")));
    assertEquals(PXMLCompareUtil.CONFLICT, PXMLCompareUtil.compare(user("g1"), user("g2")));
  }

  /** A user element as an export writes it, indented, with one group child named group. */
  private static ElementImpl user(String group) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness lets the cm prefix resolve; the newlines and indentation in the text
    // become whitespace text nodes that the comparison meets.
    factory.setNamespaceAware(true);
    return (ElementImpl) factory.newDocumentBuilder().parse(new InputSource(new StringReader(
        "<cm:user xmlns:cm=\"http://www.ibm.com/xmlns/db2/cm/api/1.0/schema\" name=\"u1\">\n  <cm:group name=\""
        + group + "\"/>\n</cm:user>"))).getDocumentElement();
  }

  @Test
  public void decimalTotalIsItsPrecisionAndFixedPlacesItsScale() throws Exception {
    java.util.Map<String, PXMLChildRecord> rows = compareAttribute(
        "<xsd:restriction base=\"xsd:decimal\"><xsd:totalDigits value=\"10\"/><xsd:fractionDigits value=\"2\"/></xsd:restriction>",
        "<xsd:restriction base=\"xsd:decimal\"><xsd:totalDigits value=\"12\"/><xsd:fractionDigits value=\"3\"/></xsd:restriction>");
    // totalDigits 10 against 12 appears in the row "Total" and fractionDigits 2 against 3 in
    // "Fixed Places", with the first argument as source.
    assertEquals("10", rows.get("Total").getSource());
    assertEquals("12", rows.get("Total").getTarget());
    assertEquals("2", rows.get("Fixed Places").getSource());
    assertEquals("3", rows.get("Fixed Places").getTarget());
  }

  @Test
  public void maximumValuesAreCompared() throws Exception {
    java.util.Map<String, PXMLChildRecord> rows = compareAttribute(
        "<xsd:restriction base=\"xsd:integer\"><xsd:maxInclusive value=\"100\"/></xsd:restriction>",
        "<xsd:restriction base=\"xsd:integer\"><xsd:maxInclusive value=\"200\"/></xsd:restriction>");
    assertEquals("100", rows.get("Maximum Value").getSource());
    assertEquals("200", rows.get("Maximum Value").getTarget());
  }

  /** The rows of the comparison of attribute a with the given simple type against a with the other. */
  private static java.util.Map<String, PXMLChildRecord> compareAttribute(String type, String importingType) throws Exception {
    java.util.Map<String, PXMLChildRecord> rows = new java.util.HashMap<String, PXMLChildRecord>();
    // Child rows are stored by name, so a later row with the same name replaces an earlier one in
    // the map.
    for (Object row : new PXMLRecord(attribute(type), attribute(importingType), new Integer(531), 0, "a").createChildRecord())
      rows.put(((PXMLChildRecord) row).getName(), (PXMLChildRecord) row);
    return rows;
  }

  private static org.eclipse.xsd.XSDAttributeDeclaration attribute(String type) throws Exception {
    org.eclipse.emf.ecore.resource.ResourceSet set = new org.eclipse.emf.ecore.resource.impl.ResourceSetImpl();
    // Registers the XSD factory for the xsd extension so that the resource made for a.xsd parses
    // schemas; the URI only names it, and the content comes from the stream.
    set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xsd", new org.eclipse.xsd.util.XSDResourceFactoryImpl());
    org.eclipse.emf.ecore.resource.Resource schema = set.createResource(org.eclipse.emf.common.util.URI.createURI("a.xsd"));
    schema.load(new java.io.ByteArrayInputStream(("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
        + "<xsd:attribute name=\"a\"><xsd:simpleType>" + type + "</xsd:simpleType></xsd:attribute></xsd:schema>").getBytes("UTF-8")), null);
    // The schema declares just one attribute, a, so the first declaration is the one the simple
    // type was put into.
    return ((org.eclipse.xsd.XSDSchema) schema.getContents().get(0)).getAttributeDeclarations().get(0);
  }
}
