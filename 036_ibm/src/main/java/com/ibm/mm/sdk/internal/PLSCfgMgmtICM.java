/*
 * Declares an extension that reads and writes a DKLSCfgDefICM configuration and offers two
 * separate flush operations, each able to throw DKException or any Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.dkExtension;

public interface PLSCfgMgmtICM extends dkExtension
{
  public DKLSCfgDefICM retrieveConfigParameters() throws DKException, Exception;
  /**
   * Accepts the same definition type that retrieveConfigParameters returns.
   */
  public void defineConfigParameters( DKLSCfgDefICM connInfo) throws DKException, Exception;
  public void keyFlush() throws DKException, Exception;

  public void hashKeyFlush() throws DKException, Exception;
}
