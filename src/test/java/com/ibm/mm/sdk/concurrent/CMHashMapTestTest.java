/*
 * Captures the output of CMHashMapTest.main to check that it runs to the end. It then checks
 * CMHashMap directly for put, remove and clear, and checks CMReadWriteLock with a writer
 * interrupted while waiting.
 */
package com.ibm.mm.sdk.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The thread self-test of CMHashMap and the map rules it exercises. */
public class CMHashMapTestTest {

  @Test
  public void selfTestRunsAllThreadsToTheEnd() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush makes each println of the self-test reach buf; System.out is restored in finally
    // even if main throws.
    System.setOut(new PrintStream(buf, true));
    try {
      CMHashMapTest.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String text = buf.toString().trim();
    assertTrue(text.endsWith("Done"));
    assertTrue(text.contains("****** TEST REMOVE *********"));
  }

  @Test
  public void putReplacesAndRemoveDeletes() {
    CMHashMap m = new CMHashMap(10);
    for (int i = 0; i < 50; i++)
      m.put("k" + i, "v" + i);
    // put returns the value it replaced, so k1 gives back v1 and the size stays at 50.
    assertEquals("v1", m.put("k1", "w1"));
    assertEquals(50, m.size());
    assertEquals("w1", m.get("k1"));
    assertEquals("v7", m.remove("k7"));
    assertNull(m.get("k7"));
    assertFalse(m.containsKey("k7"));
    // entrySet must reflect the remove: 50 entries minus k7 leaves 49.
    assertEquals(49, m.entrySet().size());
  }

  @Test
  public void interruptedWriterDoesNotBlockLaterReaders() throws Exception {
    final CMReadWriteLock lock = new CMReadWriteLock();
    // The main thread holds a read lock, so the writer has to wait.
    lock.acquireForRead();
    Thread writer = new Thread() {
      public void run() {
        try {
          lock.acquireForWrite();
        } catch (InterruptedException e) {
          // expected: the wait is given up
        }
      }
    };
    writer.start();
    // Spins until the writer is parked in WAITING, so the interrupt lands during the wait rather
    // than before acquireForWrite is called.
    while (writer.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    writer.interrupt();
    writer.join(5000);
    assertFalse(writer.isAlive());
    // Releasing the read lock leaves no holder, so the reader below must get in even though a
    // writer gave up its wait earlier.
    lock.release();

    Thread reader = new Thread() {
      public void run() {
        try {
          lock.acquireForRead();
          lock.release();
        } catch (InterruptedException e) {
        }
      }
    };
    // Daemon, so a reader stuck on the lock does not keep the JVM alive after the assertion fails.
    reader.setDaemon(true);
    reader.start();
    reader.join(5000);
    assertFalse("a reader after the interrupted writer must get the lock", reader.isAlive());
  }

  @Test
  public void clearEmptiesTheMapSoThatPutCountsAgain() {
    CMHashMap m = new CMHashMap(10);
    for (int i = 0; i < 30; i++)
      m.put("k" + i, "v" + i);
    m.clear();
    for (int i = 0; i < 30; i++)
      assertNull(m.put("k" + i, "w" + i));
    assertEquals(30, m.size());
    m.clear();
    assertTrue(m.isEmpty());
    assertFalse(m.entrySet().iterator().hasNext());
  }
}
