package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertEquals;

import com.ibm.mm.sdk.server.DKDatastoreV4;
import com.ibm.mm.sdk.server.PObjectFactoryV4;

import org.junit.Test;

/** A part of a V4 item as the connector's object factory makes it from a hit. */
public class DKBlobV4Test {

  @Test
  public void partFromTheFactoryKeepsItsCreatedAndUpdatedTime() throws Exception {
    DKBlobV4 part = (DKBlobV4) new PObjectFactoryV4().DKBlobV4_Ctor(new DKDatastoreV4(), new DKPidXDOV4(), "        ",
        1, 0, 10, "1999-01-02-03.04.05", "2000-06-07-08.09.10", 0, 0, (short) 0, (short) 0);
    // the values that getCreatedTimestamp and getUpdatedTimestamp answer for such a part (calling them needs a V4 server)
    assertEquals("1999-01-02-03.04.05", part.v4Parm.getCreatedTimestamp());
    assertEquals("2000-06-07-08.09.10", part.v4Parm.getUpdatedTimestamp());
  }
}
