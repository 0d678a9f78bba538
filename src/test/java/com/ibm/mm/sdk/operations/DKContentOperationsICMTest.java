package com.ibm.mm.sdk.operations;

import static org.junit.Assert.assertEquals;

import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.jaas.DKPrincipalICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import filenet.vw.api.VWAttachment;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.Test;

/**
 * The content operations as the workflow engine calls them: it starts them in the subject of a library-server
 * user, then reads and sets the properties of the documents its work attaches.
 */
public class DKContentOperationsICMTest {

  @Test
  public void workflowReadsAndSetsItemProperties() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(ds);
    String n = type.substring(4);
    String pid = DKDatastoreICMTest.createBook(ds, type, "Middlemarch", 880, "1871-12-01").getPidObject().pidString();
    ds.disconnect();
    final DKContentOperationsICM operations = new DKContentOperationsICM();
    Subject user = new Subject();
    user.getPrincipals().add(new DKPrincipalICM(new String[] { "ICMNLSDB" }, "ICMADMIN",
        new PEnDeCrypt().encrypt("password"), null));
    Subject.doAs(user, new PrivilegedExceptionAction<Object>() {
      public Object run() throws Exception {
        operations.PECMInit();
        return null;
      }
    });
    try {
      VWAttachment book = new VWAttachment();
      book.setLibraryName("ICMNLSDB");
      book.setLibraryType(4);
      book.setId(pid);
      assertEquals("Middlemarch", operations.getStringProperty(book, "S" + n + "S"));
      operations.setIntegerProperty(book, "S" + n + "I", Integer.valueOf(904));
      assertEquals(Integer.valueOf(904), operations.getIntegerProperty(book, "S" + n + "I"));
    } finally {
      operations.PECMStop();
    }
  }
}
