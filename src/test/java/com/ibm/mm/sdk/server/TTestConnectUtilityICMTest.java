/*
 * Runs the connection test tool twice and checks the banner it prints. For the right password it
 * runs in this JVM, with System.out swapped for a buffer. For a wrong one it runs in a separate
 * java process, since that run ends with exit status 1, which would otherwise stop the test JVM.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The connection test tool on the library-server replacement, as README starts it. */
public class TTestConnectUtilityICMTest {

  /**
   * Captures what the tool prints. The old stream is put back in finally, so a throwing main does
   * not leave System.out redirected.
   */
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
    // a failed check ends the tool with status 1, so it runs in a JVM of its own
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"), TTestConnectUtilityICM.class.getName(),
        "-server", "ICMNLSDB", "-userid", "ICMADMIN", "-password", "wrong").redirectErrorStream(true).start();
    // Output is read to its end before waitFor, so a child blocked on a full pipe cannot stall the
    // test. The derby properties passed on give the child the same database as this JVM.
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    assertEquals(out, 1, p.waitFor());
    assertTrue(out, out.contains("*** Test connect/disconnect unsuccessful ****"));
  }
}
