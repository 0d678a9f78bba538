package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.xml.DKXMLDOMItem;
import com.ibm.mm.sdk.xml.DKXMLDataInstanceService;
import com.ibm.mm.sdk.xml.DKXMLStringItem;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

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
      DKDDO back = ds.createDDO(book.getPidObject().pidString(), false);
      back.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals("Persuasion", DKDatastoreICMTest.get(back, "S" + n + "S"));
      StringWriter xml = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(
          new DOMSource(((DKXMLDOMItem) service.extract(back, 0)).getXMLItem()), new StreamResult(xml));
      assertTrue(xml.toString(), xml.toString().contains("S" + n + "I=\"250\"")
          && xml.toString().contains("<CHAP" + n + " S" + n + "C=\"Chapter 1\"/>"));
    } finally {
      ds.disconnect();
    }
  }
}
