/*
 * Keeps one version counter per catalog name plus one counter for the catalog list as a whole, so
 * callers can compare versions to see that a catalog or the set of catalogs has changed. Catalog
 * versions start at 1 and rise by one in updateCatalogVersion. The list version starts at 0 and
 * rises on initialisation, on refresh, on creating a new name, on a successful rename and on
 * removal. Every method that touches the map or the counters is synchronized, except the private
 * list-version increment, which is only called from synchronized methods.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

import java.util.Hashtable;

class CatalogVersionManager {
    /**
     * Maps each catalog name to its Integer version; updateCatalogList replaces the whole map
     * rather than editing it in place.
     */
    private Hashtable catalogList;
    private int catalogListVersion;

    static private final String sccsid = "com/ibm/ikf/ist/server/CatalogVersionManager.java, ikf_ist, ikf3 1.3 02/01/18 11:05:02 @(#)";
    static private final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Inc. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Incorporated\n";

    // Constructor
    CatalogVersionManager() {
        catalogList = new Hashtable();
        catalogListVersion = 0;
    }

    // initialize the catalog list with the catalogs from the library
    synchronized void initCatalogList(DKIKFLibrary library) {
        // Clearing first discards every previous version, so after initialisation each catalog the
        // library reports is back at version 1.
        catalogList.clear();
        
        String[] listOfCatalogs = library.getCatalogNames();
        for(int i = 0; i < listOfCatalogs.length; i++) {
            catalogList.put(listOfCatalogs[i], new Integer(1));
        }

        // catalog list has been updated
        updateCatalogListVersion();
        
    }

    // update the table. Since we make no assumption on the 
    // original catalog list, we add new catalogs and remove catalogs that are not
    // returned by library.getCatalogNames()
    synchronized void updateCatalogList(DKIKFLibrary library) {
        
        // Rebuilds the map from the library's current names: a known name keeps its version, a new
        // name starts at 1, and a name the library no longer reports is dropped. For example,
        // {A:3, B:2} with library names [B, C] becomes {B:2, C:1}. The list version is bumped even
        // when the set of names did not change.
        String[] listOfCatalogs = library.getCatalogNames(); 
        Object currentObj = null;
        Hashtable newCatalogList = new Hashtable();
        for(int i = 0; i < listOfCatalogs.length; i++) {
            currentObj = catalogList.get(listOfCatalogs[i]); 
            if(currentObj == null) {
                newCatalogList.put(listOfCatalogs[i], new Integer(1));
            }
            else {
                newCatalogList.put(listOfCatalogs[i], currentObj);
            }
        }
        catalogList = newCatalogList;
 
        // catalog list has been updated
        updateCatalogListVersion();

    }

    synchronized int getCatalogVersion(String catalogName) {
        Integer catalogVersion = (Integer)catalogList.get(catalogName); 
        // Asking for a catalog that is not in the map fails this assertion, with the catalog name
        // in the message.
        Assert.assert_(catalogVersion != null, "Catalog not found in catalog list: " + catalogName);
        int catalogVersionAsInt = catalogVersion.intValue();
        return catalogVersionAsInt;
    }

    // increment the version number of the catalog
    synchronized void updateCatalogVersion(String catalogName) {
        Integer catalogVersion = (Integer) catalogList.get(catalogName);
        Assert.assert_(catalogVersion != null, "Catalog not found in catalog list" + catalogName);
        // Integer is immutable, so the incremented value is stored as a new Integer under the same
        // key; the list version is not changed.
        catalogList.put(catalogName, new Integer(catalogVersion.intValue() + 1));
    }

    synchronized String[] getCatalogNames() {
        // Copies the key set into a new String array that callers can keep after the lock is
        // released; the order follows the Hashtable and is not sorted.
        Object[] objCatList = catalogList.keySet().toArray();

        String[] stringCatList = new String[objCatList.length];
        for(int i=0; i < objCatList.length; i++) {
            stringCatList[i] = (String)objCatList[i];
        } 
        return stringCatList;
    }
        
    synchronized int getCatalogListVersion() {
        return catalogListVersion;
    }

    /**
     * Not synchronized itself; each caller is a synchronized method, so the increment always runs
     * under the instance lock.
     */
    private void updateCatalogListVersion() {
        catalogListVersion++;
    }

    synchronized void createCatalog(String catalogName) {
        // Creating a name that is already listed changes nothing: its version is kept and the list
        // version stays the same.
        if(!catalogList.containsKey(catalogName)) {
            catalogList.put(catalogName, new Integer(1));

            // catalog list has been updated
            updateCatalogListVersion();
        }
    }

    synchronized void renameCatalog(String oldName, String newName) {
        // The renamed catalog keeps its version number under the new name; an unknown old name
        // fails the assertion and leaves the list version unchanged.
        Integer catalogAsInt = (Integer) catalogList.remove(oldName);
        if (catalogAsInt != null) {
            catalogList.put(newName, catalogAsInt);
            // catalog list has been updated
            updateCatalogListVersion();
        }
        else {
            Assert.assert_(false, "Rename failed: " + oldName + "doesn't appear in catalog list");
        }
    }

    synchronized void removeCatalog(String catalogName) {
        // The list version is bumped even when the name was not in the map.
        catalogList.remove(catalogName);
        // catalog list has been updated
        updateCatalogListVersion();
    }

}
