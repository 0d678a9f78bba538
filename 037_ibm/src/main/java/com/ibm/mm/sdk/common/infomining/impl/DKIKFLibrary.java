/*
 * Exposes catalog management and catalog cleanup control for one InfoMining service by forwarding
 * each call to the service handle given at construction. Apart from that handle no state is kept.
 * getCatalog and createCatalog turn a catalog name into the service's catalog ID and wrap the ID
 * and name in a new DKIKFCatalog, so two calls for the same name give two distinct objects bound
 * to the same service.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema;

/**
 * This class implements the <code>DKIKFLibrary</code> interface.
 */
public class DKIKFLibrary
   extends com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary
{

    // internal handle to the InfoMining(r) Service.
    private DKIKFService ikfService;


    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFLibrary.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.10 02/07/23 17:15:38 @(#)";
    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";
    
    

    // PUBLIC CONSTRUCTORS

    public DKIKFLibrary(com.ibm.mm.sdk.common.DKIKFService service)
    {
        // The cast requires the concrete impl DKIKFService; any other implementation of the common
        // service type fails here with ClassCastException, while a null service is stored and
        // makes every later call throw NullPointerException.
        ikfService = (DKIKFService) service;
    }



    
    // DKIKFLibrary INTERFACE METHODS

    public String[] getCatalogNames()
    {
        return ikfService.getCatalogNames();
    }


    public boolean catalogExists(String catalogName)
    {
        return ikfService.catalogExists(catalogName);
    }


    public com.ibm.mm.sdk.common.infomining.DKIKFCatalog 
        getCatalog(String catalogName)
        throws DKIKFNoSuchCatalogException
    {
        // The name is resolved to the service-side ID before any catalog object is built, so a
        // lookup of an unknown name can fail before anything is created.
        String catalogID = ikfService.getCatalogID(catalogName);
        
        // Nothing is cached; each call builds a fresh catalog object holding both the ID and the
        // name.
        return new DKIKFCatalog(ikfService, catalogID, catalogName);
    }


    public com.ibm.mm.sdk.common.DKIKFService getService()
    {
        return ikfService;
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFCatalog
        createCatalog(String catalogName, String description,
                      DKIKFSchema schema, String cleanupProgram)
        throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException
    {
        // No check for an existing name or size limits is made here; the service call alone
        // decides, and the ID it returns identifies the new catalog.
        String catalogID =
            ikfService.createCatalog(catalogName, description, schema, 
                            cleanupProgram);
        
        return new DKIKFCatalog(ikfService, catalogID, catalogName);
    }


    /**
     * Deletion goes by name only; catalog objects obtained earlier for this name are not touched
     * by this method.
     */
    public void deleteCatalog(String catalogName)
        throws DKIKFNoSuchCatalogException
    {
        ikfService.deleteCatalog(catalogName);
    }


    /**
     * Start, stop and isCleanupRunning all go to the service, so isCleanupRunning reports the
     * service's state, not calls made through this object.
     */
    public void startCleanup()
    {
        ikfService.startCleanup();
    }

    
    public void stopCleanup()
    {
        ikfService.stopCleanup();
    }


    public boolean isCleanupRunning()
    {
        return ikfService.isCleanupRunning();
    }
}
