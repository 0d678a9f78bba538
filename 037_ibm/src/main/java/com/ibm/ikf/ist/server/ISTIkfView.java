/*
 * Caches the known catalog names and the taxonomy objects fetched for them. updateView reloads the
 * names from a library and clears the cache, getTaxonomy fills the cache lazily, and the create,
 * rename, remove and updateTaxonomy calls keep names and cache in step.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

class ISTIkfView {

    /**
     * Maps catalog name to its fetched taxonomy. An entry is present only after a getTaxonomy call
     * and until it is invalidated.
     */
    private Hashtable taxonomyObjects;
    /**
     * Catalog names known to this view; catalogExists checks requested names against it.
     */
    private Vector catalogNames;

    private static final String sccsid = "com/ibm/ikf/ist/server/ISTIkfView.java, ikf_ist, ikf3 1.8 02/08/07 19:56:26 @(#)";
    private static final String copyright = "Licensed Materials - Property of "+ "IBM\n" + "IBM Enterprise Information Portal  "+ "for Multiplatforms V8.1"+ "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  "+ "All Rights Reserved.\n"+ "US Government Users Restricted Rights -\n"+ "Use, duplication or disclosure restricted by "+ "GSA ADP Schedule\n" + "Contract with IBM Corporation\n";

    ISTIkfView() {
        taxonomyObjects = new Hashtable();
        catalogNames = new Vector();
    }

    /**
     * Clearing the cache together with the names means every taxonomy is fetched again after a
     * refresh.
     */
    synchronized void updateView(DKIKFLibrary library) {
        String[] names = library.getCatalogNames();
        taxonomyObjects.clear();
        catalogNames.clear();
        catalogNames.addAll(Arrays.asList(names));
    }

    DKIKFCatalog getCatalog(String catalogName, ISTSession session) throws IkfIstNoSuchCatalogException, DKIKFNoSuchCatalogException {
        // The name check uses the cached list, so a catalog deleted in the library since the last
        // refresh reaches the library call and fails there.
        if (catalogExists(catalogName)) return (DKIKFCatalog) session.getLibrary().getCatalog(catalogName);
        else throw new IkfIstNoSuchCatalogException(catalogName);
    }

    synchronized DKIKFTaxonomy getTaxonomy(String catalogName, ISTSession session) throws IkfIstNoSuchCatalogException, DKIKFNoSuchCatalogException {
        DKIKFTaxonomy taxonomy=(DKIKFTaxonomy) taxonomyObjects.get(catalogName);
        // On a cache miss the taxonomy is fetched through the session's library and stored. Later
        // calls return the same object until it is invalidated.
        if (taxonomy==null) {
            if (!catalogExists(catalogName)) {
                throw new IkfIstNoSuchCatalogException(catalogName);
            }
            taxonomy=getCatalog(catalogName, session).getTaxonomy();
            taxonomyObjects.put(catalogName, taxonomy);
        }
        return taxonomy;
    }

    boolean catalogExists(String catalogName) {
        return catalogNames.contains(catalogName);
    }

    /**
     * Only drops the cached entry; the catalog argument is not consulted.
     */
    synchronized void updateTaxonomy(String catalogName, DKIKFCatalog catalog){
        // remove reference here will force any new tax get request
        // to regenerate a new reference.
        taxonomyObjects.remove(catalogName);
    }

    synchronized void createCatalog(DKIKFCatalog catalog ) throws  DKIKFNoSuchCatalogException{
        String catalogName=catalog.getName();
        // A new name must have no cached taxonomy.
        Assert.assert_(!taxonomyObjects.containsKey(catalogName));
        catalogNames.add(catalogName);
    }

    synchronized void renameCatalog(String oldName, String newName){
        catalogNames.remove(oldName);
        catalogNames.add(newName);

        // A cached taxonomy moves to the new key so it does not need to be fetched again.
        Object tax=taxonomyObjects.remove(oldName);
        if (tax!=null) taxonomyObjects.put(newName, tax);
    }

    synchronized void removeCatalog(String catalogName){
        taxonomyObjects.remove(catalogName);
        // Asserts that the name was present. The cache entry has already been removed by then.
        Assert.assert_(catalogNames.remove(catalogName), "Attempt to delete catalog "+catalogName+" which doesn't exist in ISTIkfView");
    }

}
