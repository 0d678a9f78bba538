/*
 * Registers a DL server entry, checks that a new text-search datastore returns its
 * PDatastoreDefImpTS extension under that name, and removes the entry in finally even when the
 * check fails.
 */
package com.ibm.mm.sdk.cs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PDatastoreDefImpTSTest
{
  @Test
  public void localTextSearchBesideARemoteLibraryServer() throws Exception
  {
    DKCSConfig.setServerConfig("DL", "", 1);
    try
    {
      DKDatastoreTS ds = new DKDatastoreTS();
      PDatastoreDefImpTS def = (PDatastoreDefImpTS) ds.getExtension("PDatastoreDefImpTS");
      assertEquals("PDatastoreDefImpTS", def.getName());
    }
    finally
    {
      DKCSConfig.removeServerConfig("DL", "");
    }
  }
}
