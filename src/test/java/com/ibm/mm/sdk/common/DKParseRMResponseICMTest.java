package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The object store's XML reply, read onto the part as DKLobICM reads it.
 */
public class DKParseRMResponseICMTest {

  @Test
  public void replyTextWithAnEntityIsKeptWhole() throws Exception {
    DKLobICM part = new DKLobICM();
    new DKParseRMResponseICM().parse("<response><returnmsg>R&amp;D notes stored</returnmsg><returncode>0</returncode></response>", part);
    assertEquals("R&D notes stored", part.getLastRCMessage());
    assertEquals(0, part.getLastRC());
  }
}
