package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The connection test tool on the library-server replacement, as README starts it. */
public class TTestConnectUtilityICMTest {

  static String run(String password) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      TTestConnectUtilityICM.main(new String[] { "-server", "ICMNLSDB", "-userid", "ICMADMIN", "-password", password });
    } finally {
      System.setOut(out);
    }
    return buffer.toString("UTF-8");
  }

  @Test
  public void connectsAndReportsAWrongPassword() throws Exception {
    assertTrue(run("password").contains("*** Test connect/disconnect successful ****"));
    assertTrue(run("wrong").contains("*** Test connect/disconnect unsuccessful ****"));
  }
}
