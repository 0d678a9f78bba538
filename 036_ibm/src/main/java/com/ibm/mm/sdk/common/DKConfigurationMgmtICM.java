package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKConfigurationMgmtICM class gives access to the resource manager
 * and library server configuration management objects of a datastore.
 *
 */
public class DKConfigurationMgmtICM extends dkAbstractConfigurationMgmt
	implements DKMessageIdICM, DKConstantICM, Serializable
{
	private static final String copyright ="\n\nLicensed Materials - Property of Example Corp.\nExample Content Server V8\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n\n";

    /**
     * Constructor for the DKConfigurationMgmtICM object.
     *
     * @param ds Datastore object
     * @exception DKException Possible datastore errors
     * @exception Exception General exception
     */
	public DKConfigurationMgmtICM (dkDatastore ds) throws DKException, Exception
	{ super(ds); }

    /**
     * Retrieves the resource manager configuration, creating it on first use.
     *
     * @return The resource manager configuration object.
     * @exception DKException Possible datastore error.
     * @exception Exception General exception
     */
	public DKRMConfigurationMgmtICM rmConfigurationMgmt() throws DKException, Exception
	{
		// Each manager is built on its first request, and the same instance is returned on every
		// later call.
		if ( _rmMgmt == null )
			_rmMgmt = new DKRMConfigurationMgmtICM(_ds);
		return _rmMgmt;
	}

    /**
     * Retrieves the library server configuration, creating it on first use.
     *
     * @return The library server configuration object.
     * @exception DKException Possible datastore error.
     * @exception Exception General exception
     */
	public DKLSConfigurationMgmtICM lsConfigurationMgmt() throws DKException, Exception
	{
		if ( _lsMgmt == null )
			_lsMgmt = new DKLSConfigurationMgmtICM(_ds);
		return _lsMgmt;
	}

    /**
     * Clears the configuration information cache.  
     *
     * @exception DKException Possible datastore error.
     * @exception Exception General exception
     */
  public void clearCache() throws DKException, Exception {
    // Only managers already created are cleared. One never requested has nothing cached yet, and
    // this call does not create it.
    if ( _lsMgmt != null ) _lsMgmt.clearCache();
    if ( _rmMgmt != null ) _rmMgmt.clearCache();
  }

  /**
   * Both stay null until first requested through rmConfigurationMgmt or lsConfigurationMgmt.
   */
  private DKRMConfigurationMgmtICM  _rmMgmt = null;
  private DKLSConfigurationMgmtICM  _lsMgmt = null;
  
}
