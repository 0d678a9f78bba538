/*
 * Walks one NLS keyword description for language FRA through add, retrieve, update and delete,
 * then confirms the ENU text of the same keyword is untouched. It uses a connection from
 * DKDatastoreICMTest.connect that is closed in finally.
 */
package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import org.junit.Test;

/** NLS keywords through the datastore administration on the library-server replacement. */
public class DKDatastoreAdminICMTest {

  @Test
  public void keywordGetsADescriptionInAnotherLanguage() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKDatastoreAdminICM admin = (DKDatastoreAdminICM) ((DKDatastoreDefICM) ds.datastoreDef()).datastoreAdmin();
      // This class and the keyword number 3 together identify the keyword, and both stay fixed
      // across every call.
      short aclClass = 13;
      admin.addNLSKeywordDesc("FRA", aclClass, 3, "Lecture pour tous");
      assertEquals("Lecture pour tous", admin.retrieveNLSKeywordDesc("FRA", aclClass, 3));
      admin.updateNLSKeywordDesc("FRA", aclClass, 3, "Tous lisent");
      assertEquals("Tous lisent", admin.retrieveNLSKeywordDesc("FRA", aclClass, 3));
      admin.deleteNLSKeywordDesc("FRA", aclClass, 3);
      // After the delete, the FRA lookup gives null rather than the text of another language.
      assertNull(admin.retrieveNLSKeywordDesc("FRA", aclClass, 3));
      assertEquals("Everyone may read", admin.retrieveNLSKeywordDesc("ENU", aclClass, 3));
    } finally {
      ds.disconnect();
    }
  }
}
