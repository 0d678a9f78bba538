/*
 * Checks how document parts travel between the connector and an object store. Two tests build
 * request bodies with the form encoder, one reads the raw request a connection sends to a bare
 * socket, and the last drives a full document life cycle against an object store running in an
 * embedded Jetty server. That last test defines the system item types, connects, and uses one
 * datastore handle and one server for all its steps; both are released in its finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PHttpURLConnection;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

/**
 * A document with a part whose content the object store (031's web app in Jetty, named by the library server's
 * resource manager row) keeps, through the connector as a program calls it.
 */
public class DKDocumentPartsICMTest {

  /**
   * Looks the DKParts attribute up by its data id in the attribute namespace; the cast holds only
   * for a DDO created as a document, which carries this attribute.
   */
  private static DKParts parts(DKDDO doc) throws Exception {
    return (DKParts) doc.getData(doc.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, DKConstant.DK_CM_DKPARTS));
  }

  @Test
  public void formToTheObjectStoreKeepsItsOwnTypeAndEncodesItsValues() throws Exception {
    PHTMLFormData store = new PHTMLFormData(PHTMLFormData.MULTIPARTFORMDATA);
    PHTMLFormData retrieve = new PHTMLFormData(PHTMLFormData.WWWURLENCODEDDATA);
    // The multipart form still reports its own type after a form of another type has been created,
    // so each instance keeps its own type.
    assertEquals(PHTMLFormData.MULTIPARTFORMDATA, store.getFormType());
    retrieve.add("objname", "R&D notes");
    // The buffer is generated twice and only the second result is checked, so building it must not
    // add the fields a second time. For "R&D notes" the '&' becomes %26 and the space becomes '+',
    // and the body ends with CRLF.
    retrieve.generateByteBuffer();
    assertEquals("objname=R%26D+notes\r\n", new String(retrieve.generateByteBuffer(), "UTF-8"));
  }

  @Test
  public void multipartFormWithoutAFileSendsOnlyItsFields() throws Exception {
    PHTMLFormData form = new PHTMLFormData(PHTMLFormData.MULTIPARTFORMDATA);
    Hashtable args = new Hashtable();
    args.put("order", "store");
    String b = form.getBoundary();
    // The boundary from getBoundary starts each separator line exactly as returned. With the three
    // null arguments no file part is written, so the body is the single field's part followed by
    // the boundary closed with "--".
    assertEquals(b + "\r\nContent-Disposition: form-data; name=\"order\"\r\n\r\nstore\r\n" + b + "--\r\n",
        new String(form.makeBuffer(args, null, null, null), "UTF-8"));
  }

  @Test
  public void requestToAnExplicitPortNamesThatPortInItsHostHeader() throws Exception {
    // Port 0 lets the system pick a free port, so the URL carries an explicit port that is not the
    // default.
    ServerSocket server = new ServerSocket(0);
    try {
      int port = server.getLocalPort();
      PHttpURLConnection con = new PHttpURLConnection(new URL("http://localhost:" + port + "/icmrm/ICMResourceManager"));
      // Flushing makes the connection open and send its request headers, so the accept below has a
      // connection to take.
      con.getOutputStream().flush();
      Socket s = server.accept();
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
      List<String> lines = new ArrayList<String>();
      // Collects header lines up to the blank line that ends them; the body is not read.
      for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine())
        lines.add(line);
      s.close();
      con.disconnect();
      // With a chosen port of 54321, for example, the request must carry the line "Host:
      // localhost:54321".
      assertEquals(true, lines.contains("Host: localhost:" + port));
    } finally {
      server.close();
    }
  }

  @Test
  public void documentPartContentIsStoredRetrievedReplacedAndDeleted() throws Exception {
    Server server = CMBDocumentViewerServletTest.objectStoreWith();
    DKDatastoreICM ds = null;
    try {
      ICMDefineSystemItemTypes.main(new String[] { "ICMNLSDB", "ICMADMIN", "password", "ICMADMIN",
          "target/DKDocumentPartsICMTest.err" });
      ds = DKDatastoreICMTest.connect();
      DKDDO doc = ds.createDDO("NOINDEX", DKConstant.DK_CM_DOCUMENT);
      doc.setData(doc.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, "SOURCE"), "scanner");
      // The part is a DDO of its own with the base semantic type; it is stored only once it sits
      // in the document's parts and the document is added.
      DKLobICM part = (DKLobICM) ds.createDDO("ICMBASE", DKConstantICM.DK_ICM_SEMANTIC_TYPE_BASE);
      part.setMimeType("text/plain");
      part.setContent("first page".getBytes("UTF-8"));
      parts(doc).addElement(part);
      doc.add();
      String pid = doc.getPidObject().pidString();

      // A fresh DDO for the same pid. The item-tree retrieve loads the parts, but a part's content
      // arrives only through that part's own content retrieve.
      DKDDO again = ds.createDDO(pid, false);
      again.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      DKLobICM back = (DKLobICM) parts(again).createIterator().next();
      back.retrieve(DKConstant.DK_CM_CONTENT_YES);
      assertEquals("first page", new String(back.getContent(), "UTF-8"));

      again.setData(again.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, "SOURCE"), "fax");
      back.setContent("second page".getBytes("UTF-8"));
      // A single update carries both the changed attribute and the replaced part content.
      again.update();
      DKDDO updated = ds.createDDO(pid, false);
      updated.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals("fax", DKDatastoreICMTest.get(updated, "SOURCE"));
      assertEquals(1, parts(updated).cardinality());
      DKLobICM replaced = (DKLobICM) parts(updated).createIterator().next();
      replaced.retrieve(DKConstant.DK_CM_CONTENT_YES);
      assertEquals("second page", new String(replaced.getContent(), "UTF-8"));
      // "second page" is 11 UTF-8 bytes, against 10 for "first page", so the size shows that the
      // content was replaced and not appended.
      assertEquals(11, replaced.getSize());
      DKLobICM added = (DKLobICM) ds.createDDO("ICMANNOTATION", DKConstantICM.DK_ICM_SEMANTIC_TYPE_ANNOTATION);
      added.setMimeType("application/vnd.ibm.modcap");   // as the viewer saves an annotation
      added.setContent("a note".getBytes("UTF-8"));
      parts(updated).addElement(added);
      // The annotation is added to a freshly retrieved copy; after reloading, the document must
      // hold two parts.
      updated.update();
      updated = ds.createDDO(pid, false);
      updated.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals(2, parts(updated).cardinality());
      dkIterator note = parts(updated).createIterator();   // removed as the viewer's delete does: its MIME type unread
      while (!"ICMANNOTATION".equals(((DKDDO) note.next()).getObjectType()));
      // removeElementAt drops the element the iterator returned last. The empty loop above stops
      // with the iterator on the annotation, which leaves only the base part.
      parts(updated).removeElementAt(note);
      updated.update();
      DKDDO left = ds.createDDO(pid, false);
      left.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals(1, parts(left).cardinality());

      // Deleting through this copy removes the first document; the retrieve at the end of the test
      // checks that it is gone.
      updated.del();

      DKDDO two = ds.createDDO("NOINDEX", DKConstant.DK_CM_DOCUMENT);
      for (String text : new String[] { "page one", "page two" }) {
        DKLobICM page = (DKLobICM) ds.createDDO("ICMBASE", DKConstantICM.DK_ICM_SEMANTIC_TYPE_BASE);
        page.setMimeType("text/plain");
        page.setContent(text.getBytes("UTF-8"));
        parts(two).addElement(page);
      }
      // Both pages are stored by one add of the new document.
      two.add();
      DKDDO both = ds.createDDO(two.getPidObject().pidString(), false);
      both.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals(2, parts(both).cardinality());
      // The TreeSet sorts the texts, so the final check does not depend on the order in which the
      // parts come back.
      java.util.Set<String> texts = new java.util.TreeSet<String>();
      for (dkIterator it = parts(both).createIterator(); it.more();) {
        DKLobICM page = (DKLobICM) it.next();
        page.retrieve(DKConstant.DK_CM_CONTENT_YES);
        assertEquals(DKConstantICM.DK_ICM_SEMANTIC_TYPE_BASE, page.getSemanticType());   // each part's own, not the first's
        texts.add(new String(page.getContent(), "UTF-8"));
      }
      assertEquals("[page one, page two]", texts.toString());
      both.del();
      try {
        // A retrieve of the deleted pid must throw DKDataObjectNotFound. Any other exception fails
        // the test, and so does a retrieve that returns.
        ds.createDDO(pid, false).retrieve(DKConstant.DK_CM_CONTENT_ATTRONLY);
        fail("a deleted document is gone");
      } catch (DKDataObjectNotFound e) {
      }
    } finally {
      // ds stays null when defining the item types or connecting failed, so it is disconnected
      // only when it was connected; the server is stopped in every case.
      if (ds != null)
        ds.disconnect();
      server.stop();
    }
  }
}
