package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;

import java.io.Serializable;

/**
 * Library server configuration management that forwards every call to the PLSCfgMgmtICM extension
 * of its datastore.
 */
public class DKLSConfigurationMgmtICM
    extends dkAbstractConfigurationMgmt
    implements DKMessageIdICM, DKConstantICM, Serializable{

    public DKLSConfigurationMgmtICM(dkDatastore ds)
	    throws DKException, Exception {
	super(ds);
	// errors while looking up the implementation are traced and rethrown
	try {
	    // The implementation is looked up only for "ICM" datastores. Otherwise it
	    // stays null and the calls below fail with NullPointerException.
	    if (ds.datastoreType().equals("ICM")) {
		DKDatastoreAdminICM admin = (DKDatastoreAdminICM)
			ds.datastoreDef().datastoreAdmin();

            	_configurationMgmtImp = (PLSCfgMgmtICM)
                	ds.getExtension("PLSCfgMgmtICM");
	    }
	} catch (DKException e) {
	    _traceMsg("_init", e);
	    throw e;
	} catch (Exception e) {
	    _traceMsg("_init", e);
	    throw e;
	}
    } // end of DKLSConfigurationMgmtICM()

    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    public void clearCache() throws DKException, Exception {
    } // end of clearCache()

    public DKLSCfgDefICM retrieveConfigParameters()
	    throws DKException, Exception {
	DKLSCfgDefICM lsCfgDef = null;
	lsCfgDef = _configurationMgmtImp.retrieveConfigParameters();

	return lsCfgDef;
    } // end of retrieveConfigParameters()

    public void defineConfigParameters(DKLSCfgDefICM lsCfgDef)
	    throws DKException, Exception {
	_configurationMgmtImp.defineConfigParameters(lsCfgDef);

    } // end of defineConfigParameters

    public void keyFlush ()
	    throws DKException, Exception	{
	_configurationMgmtImp.keyFlush();
    } // end of keyFlush

    
    private void _traceMsg(String methodNameIn, Exception e) {
	return;
        
    } // end of _traceMsg()

    /**
     * This field is transient, so after deserialization it is null.
     */
    private transient PLSCfgMgmtICM _configurationMgmtImp = null;

    static private final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
} // end of DKLSConfigurationMgmtICM Class
