/*
 * Serves the metadata of a DL datastore. Entity and attribute collections and their names come
 * from the datastore's "PDatastoreDefImpDL" extension, which is looked up again on every call, so
 * nothing is cached here except the admin object. getEntity builds on listEntities by scanning its
 * result. Every structural change (add, del, addAttr, delAttr) is refused with usage error 341.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

import java.io.Serializable;

public class DKDatastoreDefDL extends dkAbstractDatastoreDef implements DKConstantDL,
        DKMessageIdDL, Serializable {

    public DKDatastoreDefDL(dkDatastore ds) {
        super(ds);
    }

    /**
     * Returns a fresh index class definition bound to the same datastore; it does not join the
     * listed entities, because add always throws.
     */
    public dkEntityDef createEntity() throws DKException, Exception {
        return new DKIndexClassDefDL(_ds);
    }

    /**
     * Matches names exactly and case-sensitively, so "emp" does not find "EMP". When nothing
     * matches, or entityName is null, the result is null rather than an exception.
     */
    public dkEntityDef getEntity(String entityName) throws DKException, Exception {
        dkEntityDef ent = null;
		
		Object obj = null;

        dkCollection entityList = null;
        dkEntityDef entityDef = null;
        dkIterator iterator = null;

        boolean searchIndex = false;

        //	obtain list of entities
        entityList = listEntities();

        String entName = "";

        // search for entity with matching name; null if none matches
        entityDef = null;
        searchIndex = false;
        iterator = entityList.createIterator();
        // The searchIndex flag stops the scan at the first match, so if two entities share a name,
        // the earlier one in the extension's list order wins.
        while (iterator.more() && !searchIndex) {
            entityDef = (dkEntityDef) iterator.next();
            entName = entityDef.getName();
            if (entName.equals(entityName)) {
                ent = entityDef;
                searchIndex = true;
            }
        }

        return ent;
    }

    public dkCollection listEntities() throws DKException, Exception {
        dkCollection dkCollection = null;
        // The extension is fetched and cast on each call; an extension object of another type
        // would fail here with a ClassCastException.
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        dkCollection = timpl.listEntities();
        return dkCollection;
    }

    public String[] listEntityNames() throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        names = timpl.listEntityNames();
        return names;
    }

    public dkCollection listEntityAttrs(String entityName) throws DKException, Exception {
        dkCollection dkCollection = null;
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        dkCollection = timpl.listEntityAttrs(entityName);
        return dkCollection;
    }

    public String[] listEntityAttrNames(String entityName) throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        names = timpl.listEntityAttrNames(entityName);
        return names;
    }

    /**
     * Takes no entity name, unlike listEntityAttrs, and returns whatever attribute collection the
     * extension reports for the whole datastore.
     */
    public dkCollection listAttrs() throws DKException, Exception {
        dkCollection dkCollection = null;
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        dkCollection = timpl.listAttrs();
        return dkCollection;
    }

    public String[] listAttrNames() throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDL timpl = (PDatastoreDefExtDL) _ds.getExtension("PDatastoreDefImpDL");
        names = timpl.listAttrNames();
        return names;
    }

    /**
     * The message is text 341 followed by the class and method name, for example
     * "...DKDatastoreDefDL.add ", and the same error id goes to callers.
     */
    public void add(dkEntityDef entityDef) throws DKException, Exception {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".add ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    public void del(dkEntityDef entityDef) throws DKException, Exception {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".del ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    /**
     * Built on the first call and stored in the inherited _dsAdmin, so later calls return that
     * same instance.
     */
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception {
        if (_dsAdmin == null) {
            _dsAdmin = new DKDatastoreAdminDL(_ds);
        }
        return _dsAdmin;
    }

    /**
     * Like createEntity, this only builds an unattached definition, since addAttr below always
     * rejects it.
     */
    public dkAttrDef createAttr() throws DKException, Exception {
        return new DKAttrDefDL(_ds);
    }

    public void addAttr(dkAttrDef attr) throws DKException, Exception {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".addAttr ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    public void delAttr(dkAttrDef attr) throws DKException, Exception {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".delAttr ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    private static final String copyright =

    "\n\nLicensed Materials - Property of Acme\n" +

    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +

    "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +

    "US Government Users Restricted Rights - Use, duplication or\n" +

    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
