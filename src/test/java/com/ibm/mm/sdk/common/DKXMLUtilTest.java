/*
 * Exports a one-attribute DDO through DKXMLUtil.xmlExport into the value of a BUFFER name-value
 * pair. It checks the text written for a decimal attribute and for a float attribute.
 */
package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A DDO written as XML, as DKDDOBase.toXML writes it. */
public class DKXMLUtilTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void decimalIsWrittenWithAllItsDigits() throws Exception {
    // An empty ddo.dtd is placed in the folder passed to xmlExport before each export.
    dir.newFile("ddo.dtd");
    DKDDO ddo = new DKDDO("BOOK");
    ddo.setPidObject(new DKPid());
    short id = ddo.addData("PRICE");
    ddo.addDataProperty(id, "type", Short.valueOf(DKConstant.DK_CM_DECIMAL));
    // Twenty-two significant digits is more than a double holds, so the expected text only appears
    // if the BigDecimal value is written as is.
    ddo.setData(id, new BigDecimal("12345678901234567890.12"));
    DKNVPair out = new DKNVPair("BUFFER", null);
    DKXMLUtil.xmlExport(ddo, out, dir.getRoot().getPath(), 0);
    assertTrue((String) out.getValue(), ((String) out.getValue()).contains("<dataValue>12345678901234567890.12</dataValue>"));
  }

  @Test
  public void floatIsWritten() throws Exception {
    dir.newFile("ddo.dtd");
    DKDDO ddo = new DKDDO("BOOK");
    ddo.setPidObject(new DKPid());
    short id = ddo.addData("WEIGHT");
    ddo.addDataProperty(id, "type", Short.valueOf(DKConstant.DK_CM_FLOAT));
    // 1.5 is exact in binary, so the expected text carries no rounding digits.
    ddo.setData(id, Float.valueOf(1.5f));
    DKNVPair out = new DKNVPair("BUFFER", null);
    DKXMLUtil.xmlExport(ddo, out, dir.getRoot().getPath(), 0);
    assertTrue((String) out.getValue(), ((String) out.getValue()).contains("<dataValue>1.5</dataValue>"));
  }
}
