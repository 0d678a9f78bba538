package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The implementation of the dkConfigurationMgmt interface, which is used to
 * manage library servers and resource managers. This class is the
 * starting point for further configuration management.
 *
 */
public class DKConfigurationMgmtICM extends dkAbstractConfigurationMgmt
  implements DKMessageIdICM, DKConstantICM, Serializable {

  /**
   * Constructs a configuration manager for the given data source.
   *
   * @param ds The data source.
   */
  public DKConfigurationMgmtICM(dkDatastore ds)
throws DKException, Exception {
    super(ds);
  }

  /**
   * Retrieves a manager object that manages resource managers.
   *
   * @return The resource manager manager.
   * @exception DKException
   * @exception Exception
   */
  public DKRMConfigurationMgmtICM rmConfigurationMgmt()
throws DKException, Exception {
	// The manager is created on first request and then reused, so callers share one instance and
	// its cache.
	if (_rmMgmt == null) {
	  _rmMgmt= new DKRMConfigurationMgmtICM(_ds);
	}
	return _rmMgmt;
  }

  /**
   * Retrieves a management object that manages library servers.
   *
   * @return The library server manager.
   * @exception DKException
   * @exception Exception
   */
  public DKLSConfigurationMgmtICM lsConfigurationMgmt()
throws DKException, Exception {
	if (_lsMgmt == null) {
	  _lsMgmt= new DKLSConfigurationMgmtICM(_ds);
	}
	return _lsMgmt;
  }

  public void clearCache()
throws DKException, Exception {
    // Only managers that have already been created are cleared. Clearing never creates one.
    if (_lsMgmt != null)
      _lsMgmt.clearCache();
    if (_rmMgmt != null)
      _rmMgmt.clearCache();
  }

  private DKRMConfigurationMgmtICM _rmMgmt= null;
  private DKLSConfigurationMgmtICM _lsMgmt= null;
}
