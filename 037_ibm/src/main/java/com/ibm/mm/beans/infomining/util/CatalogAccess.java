/*
 * Holds a catalog name and lazily fetches, through a connection's IKF service, the library, the
 * catalog of that name, and that catalog's taxonomy and schema, caching each. getTaxonomy and
 * getSchema go through getCatalog first, so the library and catalog are loaded before either
 * derived object. Only the name is serialized; the cached objects are transient and are fetched
 * again on first use after deserialization. Changing the name drops the cached catalog, and the
 * next getCatalog call clears the taxonomy and schema so they are fetched again for the new
 * catalog.
 */
package com.ibm.mm.beans.infomining.util;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.infomining.CMBInfoMiningRuntimeException;
import com.ibm.mm.beans.infomining.CMBNoSuchCatalogException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

public class CatalogAccess implements java.io.Serializable
{
	/**
	 * Starts as empty rather than null so the equals call in setCatalogName always has a receiver.
	 */
	private String                   catalogName    = "" ;
	private transient DKIKFLibrary   library		    ;
	private transient DKIKFCatalog   catalog		    ;
	private transient DKIKFTaxonomy  taxonomy	      ;
	private transient DKIKFSchema	   schema		      ;

	public void setCatalogName(String newName)
	{
		if (newName == null)
		{
			throw new NullPointerException();
		}
						
		// Setting the same name keeps the cached catalog; a different name clears it so the next
		// getCatalog call fetches the catalog for that name.
		if (!catalogName.equals(newName))
		{
			catalogName = newName;
	
			catalog  = null;
		}
	}

	public String getCatalogName()
	{
		return catalogName;
	}

	public DKIKFCatalog getCatalog(CMBConnection connection) throws CMBNoSuchCatalogException, CMBNoConnectionException
	{
		try {
            if (connection == null) {
                throw new CMBNoConnectionException(ResourceService.getExceptionMessage(ResourceService.NOT_CONNECTED));
            }
            // The library is fetched at most once per instance and kept across name changes, since
            // only the catalog depends on the name.
            if (library == null) {
                DKIKFService ikfService = connection.getIKFService();
                if(ikfService == null) {
                    throw new CMBInfoMiningRuntimeException(ResourceService.getExceptionMessage(ResourceService.IKF_NOT_ENABLED));
                }   
                library = ikfService.getLibrary();
            }
            if (library != null) {                                             
                // Taxonomy and schema are cleared whenever the catalog is fetched again, so they
                // never belong to a previous catalog.
                if (catalog == null) {
                    catalog = library.getCatalog(catalogName);
                    taxonomy = null;
                    schema = null;                                   
                }
            }
        } catch (DKIKFNoSuchCatalogException e) {
		    // The SDK's missing-catalog exception is rethrown as the bean-level exception, keeping
		    // only its message.
		    throw new CMBNoSuchCatalogException(e.getMessage());
        }
		return catalog;
	}

	public DKIKFTaxonomy getTaxonomy(CMBConnection connection) throws CMBNoSuchCatalogException, CMBNoConnectionException
	{
		try {
		    DKIKFCatalog catalog = getCatalog(connection);
		    // Stays cached until getCatalog loads a new catalog, which resets it to null.
		    if (taxonomy == null) {
			    taxonomy = catalog.getTaxonomy();			    
		    }
		    return taxonomy;
	    } catch (DKIKFNoSuchCatalogException e) {
		    throw new CMBNoSuchCatalogException(e.getMessage());
        }
    } 

	public DKIKFSchema getSchema(CMBConnection connection) throws CMBNoSuchCatalogException, CMBNoConnectionException
	{
    	try {
			DKIKFCatalog catalog = getCatalog(connection);
			// Cached on the same terms as the taxonomy.
			if (schema == null) {
				schema = catalog.getSchema();
			}
		} catch (DKIKFNoSuchCatalogException e) {
			throw new CMBNoSuchCatalogException(e.getMessage());
		}
		return schema;
    } 

    private static final String sccsid = "com/ibm/mm/beans/infomining/util/CatalogAccess.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.10 02/07/29 13:33:31 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme Vendor\nAcme Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Vendor\n";
}
