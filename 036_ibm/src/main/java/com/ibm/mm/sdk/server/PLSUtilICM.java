package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;

/**
 * Library server helpers shared by the item and administration classes of one datastore.
 */
class PLSUtilICM
{
  private DKDatastoreICM _ds = null;

  PLSUtilICM(DKDatastoreICM ds)
  {
    _ds = ds;
  }

  /**
   * Whether the library server is at the given level or later. The level is that of the data
   * object's datastore, or of this object's datastore when ddo is null.
   */
  boolean isLSVersionEqualtoOrAbove(DKDDO ddo, int major, int version, int csd, int fp) throws Exception
  {
    DKDatastoreICM ds = _ds;
    if (ddo != null && ddo.getDatastore() instanceof DKDatastoreICM)
      ds = (DKDatastoreICM) ddo.getDatastore();
    PConnectHandleICM icmHandle = (PConnectHandleICM) ds.handle("DSICM").handle();
    return icmHandle.isLSVersionEqualtoOrAbove(major, version, csd, fp);
  }
}
