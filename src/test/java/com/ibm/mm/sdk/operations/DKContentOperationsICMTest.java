/*
 * Builds test data through a direct connection: a book of the helper's item type, and an item of a
 * new type with a DECIMAL and a DOUBLE attribute. It then closes that connection and starts the
 * content operations inside Subject.doAs, for a subject holding a DKPrincipalICM with an encrypted
 * password. The items' attributes are read and written through VWAttachment handles that carry the
 * library name, type and pid string, and PECMStop runs in finally once PECMInit has been called.
 */
package com.ibm.mm.sdk.operations;

import static org.junit.Assert.assertEquals;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.jaas.DKPrincipalICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import filenet.vw.api.VWAttachment;

import java.math.BigDecimal;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.Test;

/**
 * The content operations as the workflow engine calls them: it starts them in the subject of a library-server
 * user, then reads and sets the properties of the documents its work attaches.
 */
public class DKContentOperationsICMTest {

  /** Also DECIMAL and DOUBLE values, which travel as text in the parameter blocks. */
  @Test
  public void workflowReadsAndSetsItemProperties() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(ds);
    String n = type.substring(4);
    String pid = DKDatastoreICMTest.createBook(ds, type, "Middlemarch", 880, "1871-12-01").getPidObject().pidString();
    DKItemTypeDefICM goods = new DKItemTypeDefICM(ds);
    goods.setName("GOODS" + n);
    // Each attribute is named G, then the type-name suffix, then the numeric value of its type
    // constant; precision 8 and scale 2 apply to both.
    for (short t : new short[] { DKConstant.DK_CM_DECIMAL, DKConstant.DK_CM_DOUBLE }) {
      DKAttrDefICM attr = new DKAttrDefICM(ds);
      attr.setName("G" + n + t);
      attr.setType(t);
      attr.setPrecision(8);
      attr.setScale(2);
      attr.add();
      goods.addAttr(attr);
    }
    goods.add();
    DKDDO item = ds.createDDO(goods.getName(), DKConstant.DK_CM_ITEM);
    // The suffixes 6 and 10 written here must equal the values of the two type constants, or these
    // names match no attribute defined above.
    DKDatastoreICMTest.set(item, "G" + n + 6, new BigDecimal("19.95"));
    DKDatastoreICMTest.set(item, "G" + n + 10, Double.valueOf(1.25));
    item.add();
    // From here on, the items are reached only through the operations object.
    ds.disconnect();
    final DKContentOperationsICM operations = new DKContentOperationsICM();
    Subject user = new Subject();
    // The principal holds the password in the form that PEnDeCrypt.encrypt produces.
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
      VWAttachment goodsItem = new VWAttachment();
      goodsItem.setLibraryName("ICMNLSDB");
      goodsItem.setLibraryType(4);
      goodsItem.setId(item.getPidObject().pidString());
      // 19.95 was stored as a BigDecimal, yet the getter's Double must equal Double.valueOf(19.95)
      // exactly. The new values 24.5 and 2.75 have at most two decimals, within the scale of 2 set
      // above.
      assertEquals(Double.valueOf(19.95), operations.getDoubleProperty(goodsItem, "G" + n + 6));
      assertEquals(Double.valueOf(1.25), operations.getDoubleProperty(goodsItem, "G" + n + 10));
      operations.setDoubleProperty(goodsItem, "G" + n + 6, Double.valueOf(24.5));
      operations.setDoubleProperty(goodsItem, "G" + n + 10, Double.valueOf(2.75));
      assertEquals(Double.valueOf(24.5), operations.getDoubleProperty(goodsItem, "G" + n + 6));
      assertEquals(Double.valueOf(2.75), operations.getDoubleProperty(goodsItem, "G" + n + 10));
    } finally {
      operations.PECMStop();
    }
  }
}
