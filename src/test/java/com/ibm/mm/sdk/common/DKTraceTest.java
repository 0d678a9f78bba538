/*
 * Redirects System.out to a buffer, sends one trace line to a file through DKTrace and destroys
 * the trace. It then checks that System.out still prints and that the file holds the line, and
 * puts the original stream back in finally.
 */
package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A trace object as a server application uses it. */
public class DKTraceTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void tracingToAFileLeavesTheConsoleOpen() throws Exception {
    PrintStream saved = System.out;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(console);
    System.setOut(out);
    try {
      DKTrace trace = new DKTrace();
      File file = new File(dir.getRoot(), "trace.log");
      trace.enableTrace(1, file.getPath());
      trace.traceOut(1, "to the file");
      trace.destroy();
      // Printing after destroy is the point of the test: System.out is the buffer stream set
      // above.
      System.out.println("still on the console");
      // checkError turns true once a write has failed, for instance after the underlying stream
      // was closed.
      assertFalse(out.checkError());
      assertTrue(console.toString().contains("still on the console"));
      assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("to the file"));
    } finally {
      System.setOut(saved);
    }
  }
}
