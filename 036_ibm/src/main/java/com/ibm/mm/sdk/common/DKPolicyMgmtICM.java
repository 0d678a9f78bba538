package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PPolicyMgmtICM;

/** Retention policy management of a datastore; hands the calls on to its policy extension.
 */
public class DKPolicyMgmtICM
{
  private PPolicyMgmtICM _policyMgmtImp = null;

  public DKPolicyMgmtICM(dkDatastore ds) throws DKException, Exception
  {
    _policyMgmtImp = (PPolicyMgmtICM) ds.getExtension("PPolicyMgmtICM");
  }

  public DKRetentionPolicyDefICM retrieveRetentionPolicy(String policyName)
    throws DKNotExistException, DKException, Exception
  {
    return _policyMgmtImp.retrieveRetentionPolicy(policyName);
  }
}
