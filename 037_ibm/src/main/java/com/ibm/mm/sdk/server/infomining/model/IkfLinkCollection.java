package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class represents a collection of links.
 * The collection is internally modeled by a DKLinkCollection which
 * contains all source- and target-DKDDOs.
 * The items are maintained in a hashmap.
 */
abstract class IkfLinkCollection extends IkfCollection {
    /**
     * The logger is built from a class object cached in ikfLinkCollectionClass, which is filled on
     * first use. loadClass turns a ClassNotFoundException into NoClassDefFoundError, so a failure
     * here fails class initialisation.
     */
    private static DKIKFLog log = DKIKFLog.create(
        (IkfLinkCollection.ikfLinkCollectionClass == null ?
         (ikfLinkCollectionClass = 
          loadClass("com.ibm.mm.sdk.server.infomining.model.IkfLinkCollection")) :
         IkfLinkCollection.ikfLinkCollectionClass));

    IkfCatalog catalog = null;

    // all items that have been created with retrieved or asynch status
    private HashMap items = null;

    // log file constants
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfLinkCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.23 02/08/21 11:14:29 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
    		"(program number 5724-B43)\n" +
    		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
    		"US Government Users Restricted Rights -" +
    		"\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    		"\nContract with IBM Corporation\n";

    // cached class object used to create the logger
    static Class ikfLinkCollectionClass;
    
    /**
     * IkfLinkCollection constructor, intended to be used to create an empty collection.
     * Reusing an existing collection can be achieved by using a different collection of the containing object.
     */
    IkfLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source, String name) {
        // The empty DKLinkCollection passed to the superclass is the object that setData below
        // attaches under the new LINK attribute of the source ddo.
        super(session, source, name, new DKLinkCollection());

        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "IkfLinkCollection(IkfSession,IkfCatalog,IkfItem,String)";
            log.traceEntry(traceName, toString());
        }

        this.catalog = catalog;

        try {
            // create a new collection and add to ddo
            short id = source.ddo.addData("LINK", name);
            source.ddo.addDataProperty(id, "type", new Short((short) 1071)); // type is dkLinkCollection // todo constant
            source.ddo.setData(id, collection);
        } catch(DKUsageError e) {
            // DKUsageError is wrapped in a runtime exception so that this constructor declares no
            // checked exceptions.
            throw new DKIKFRuntimeException(e);
        }

        items = new HashMap();

        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * IkfLinkCollection constructor, intended to be used to preset an existing (initialized) collection.
     */
    IkfLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source, String name, DKLinkCollection collection) {
        super(session, source, name, collection);

        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "IkfLinkCollection(IkfSession,IkfCatalog,IkfItem,String,DKLinkCollection)";
            log.traceEntry(traceName, toString());
        }

        this.catalog = catalog;
        // The item cache starts empty even when the preset collection already holds links. It is
        // filled lazily by getTargets and getSources and is only sized here from size().
        items = new HashMap(size());

        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * checks if item is present in collection
     */
    private boolean containsTarget(IkfItem item) throws DKUsageError {
        // loop over all link targets and compare with item
        dkIterator iter = collection.createIterator();
        // This is a linear scan over all links. Targets are matched by OID, not by object
        // identity, so a different IkfItem instance with the same OID counts as present.
        while( iter.more() ) {
            DKLink link = (DKLink) iter.next();
            dkDataObject dObj = (DKDDO) link.getTarget();
            if( item.getOID().compare((DKPidICM)dObj.getPidObject()) )
                return true;
        }
        return false;
    }

    /**
     * checks if item is present in collection
     */
    private boolean containsSource(IkfItem item) throws DKUsageError {
        // loop over all link sources and compare with item
        dkIterator iter = collection.createIterator();
        while( iter.more() ) {
            DKLink link = (DKLink) iter.next();
            dkDataObject dObj = (DKDDO) link.getSource();
            if( item.getOID().compare((DKPidICM)dObj.getPidObject()) )
                return true;
        }
        return false;
    }

    /**
     * adds an item to the DKLinkCollection
     */
    void add(IkfItem item) throws DKUsageError, DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "add(IkfItem)";
            log.traceEntry(traceName, new StringBuffer().append(toString()).append(", new target= ").append(item.toString()).toString());
        }

        // Adding a target that is already linked does nothing, and the item cache is left
        // unchanged in that case.
        if( !containsTarget(item) ) {
            // create link (source is the collection) and add to collection
            if( DKIKFLog.isDebugEnabled(log) ) { log.debug("add item"); }

            DKLink link = new DKLink(type, source.ddo, item.ddo); // todo constant?
            ((DKLinkCollection) collection).addElement(link);

            // The cache is keyed by OID, so a later put with the same OID replaces the cached
            // item.
            items.put(item.getOID(), item);
        } else {
            if( DKIKFLog.isDebugEnabled(log) ) { log.debug("already in collection"); }
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * adds a source to the DKLinkCollection
     */
    void addSource(DKDDO source) throws DKUsageError, DKException, Exception {
        // create link (target is the collection) and add to collection
        DKLink link = new DKLink(type, source, this.source.ddo);
        ((DKLinkCollection) collection).addElement(link);
    }

    /**
     * adds an array of items to the DKLinkCollection
     */
    void addAll(IkfItem[] new_items) throws DKUsageError, DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "addAll(IkfItem[])";
            log.traceEntry(traceName, toString());
        }

        // no duplicates
        IkfItem[] input = removeDuplicates(new_items);

        // Duplicates inside the input are removed above. Items that are already linked are
        // filtered here as they are in add, so they get no further link.
        Vector newItems = new Vector(input.length);
        for( int i=0; i<input.length; i++ ) {
            if( !containsTarget(input[i]) ) {
                newItems.add(input[i]);
            }
        }
        addAllNoCheck((IkfItem[])newItems.toArray(new IkfItem[newItems.size()]));

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * removes duplicates from an array of items
     */
    private IkfItem[] removeDuplicates(IkfItem[] new_items) {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "removeDuplicates(IkfItem[])";
            log.traceEntry(traceName);
        }

        // remove the duplicates from new_items
        Vector tmpItems = new Vector(new_items.length);

        // Vector.contains relies on IkfItem.equals. The first occurrence is kept and input order
        // is preserved, at quadratic cost. A null array fails on new_items.length, and an empty
        // array yields an empty result.
        for( int i=0; i<new_items.length; i++) {
            if( !tmpItems.contains(new_items[i]) ) {
                tmpItems.add(new_items[i]);
            }
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        return (IkfItem[])tmpItems.toArray(new IkfItem[tmpItems.size()]);
    }

    /**
     * adds an array of items to the DKLinkCollection
     * no checks for duplicates in input or already present are done
     */
    private void addAllNoCheck(IkfItem[] new_items) throws DKUsageError, DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "addAllNoCheck(IkfItem[])";
            log.traceEntry(traceName);
        }

        // add all items to the collection
        dkDataObject dObj = null;
        dkIterator links = null;

        for( int i=0; i<new_items.length; i++ ) {
            IkfItem item = new_items[i];

            if( DKIKFLog.isDebugEnabled(log) ) { log.debug(traceName+" new target= "+item.toString()); }

            // create link (source is the collection) and add to collection
            DKLink link = new DKLink(type, source.ddo, item.ddo); // todo constant?
            ((DKLinkCollection) collection).addElement(link);

            // add item to the hash map
            items.put(item.getOID(), item);
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * replaces the items in the DKLinkCollection by a new array of items
     */
    void replace(IkfItem[] new_items) {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "replace(IkfItem[])";
            log.traceEntry(traceName, toString());
        }

        // no duplicates
        IkfItem[] input = removeDuplicates(new_items);

        // oldOids starts with the OIDs of every wanted input item. The scan below strikes out
        // those already linked, so afterwards it holds only the items still to be added. Example:
        // input {A,B,C} and linked targets {B,D} give remove={D} and oldOids={A,C}.
        Vector oldOids = new Vector(input.length);
        for( int i=0; i<input.length; i++ ) {
            oldOids.add( input[i].getOID() );
        }

        // find the links to keep and the links to remove
        Vector remove = new Vector();
        dkIterator iter = null;
        dkDataObject dObj = null;

        try {
            iter = collection.createIterator();

            while( iter.more() ) {
                DKLink link = (DKLink) iter.next();

                dObj = (DKDDO) link.getTarget();
                IkfOID oid = new IkfOID( (DKPidICM)dObj.getPidObject() );

                // If the same target is linked twice and is in the input, the first link strikes
                // it from oldOids and the second lands in remove. Exactly one link to it is kept.
                if( oldOids.contains(oid) ) {
                    // remember all items that are already in collection
                    oldOids.remove(oid);
                } else {
                    // remember all items to be removed from collection
                    remove.add(oid);
                }
            }

            /* remove all items in the collection that are not in the input */
            while( remove.size() > 0 ) {
                // Each pass restarts the iteration and removes exactly one link and one entry of
                // remove, so the loop ends after remove.size() passes.
                iter = collection.createIterator();
                boolean next = true;

                // remove each item individually to avoid ConcurrentModificationExceptions
                while( iter.more() && next ) {
                    DKLink link = (DKLink) iter.next();

                    dObj = (DKDDO) link.getTarget();
                    IkfOID oid = new IkfOID( (DKPidICM)dObj.getPidObject() );

                    if( remove.contains(oid) ) {
                        remove.remove(oid);

                        // The iterator is not used again after removeElementAt, because next
                        // becomes false and the next pass creates a fresh one.
                        collection.removeElementAt(iter);
                        next = false;
                    }
                }
            }

            // add all items to the collection that are not already there
            IkfItem[] add = new IkfItem[oldOids.size()];
            // This maps each remaining OID back to its input item, so the items are added in the
            // order of oldOids.
            for (int i=0; i<add.length; i++) {
                IkfOID oid = (IkfOID) oldOids.elementAt(i);
                
                for (int k=0; k<input.length; k++) {
                    if ( oid.equals( input[k].getOID() ) ) {
                        add[i] = input[k];
                        break;
                    }
                }
            }

            addAllNoCheck(add);
        }
        catch (Exception e) {
            // Every failure, checked or not, becomes a runtime exception. Links already removed or
            // added before the failure stay changed.
            throw new DKIKFRuntimeException(e);
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * returns number of out links for this collection
     */
    int getNumberOutLinks() throws DKUsageError {
        dkDataObject dObj = null;
        DKPidICM pid = null;
        dkIterator iter = collection.createIterator();
        int count=0;

        while( iter.more() ) {
            DKLink link = (DKLink) iter.next();

            dObj = (DKDDO) link.getTarget();
            pid = (DKPidICM) dObj.getPidObject();
            // A link counts as outgoing whenever its target is not the owning item. This uses
            // DKPidICM compare, while getTargets uses IkfOID equals.
            if( !source.getOID().compare(pid) ) { // out link
                count++;
            }
        }
        return count;
    }

    /**
     * returns number of in links for this collection
     */
    int getNumberInLinks() throws DKUsageError {
        dkDataObject dObj = null;
        DKPidICM pid = null;
        dkIterator iter = collection.createIterator();
        int count=0;

        while( iter.more() ) {
            DKLink link = (DKLink) iter.next();

            dObj = (DKDDO) link.getSource();
            pid = (DKPidICM) dObj.getPidObject();
            // A link counts as incoming whenever its source is not the owning item, as with links
            // created by addSource.
            if( !source.getOID().compare(pid) ) { // in link
                count++;
            }
        }
        return count;
    }
    
    /**
     * returns the targets of the links in form of items
     */
    Vector getTargets() {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "getTargets()";
            log.traceEntry(traceName, toString());
        }

        // loop over collection
        DKDDO dObj = null;
        dkIterator iter = collection.createIterator();
        Vector extTargets = new Vector(size());

        try {
            while( iter.more() ) {
                DKLink link = (DKLink) iter.next();

                // target is a ddo
                dObj = (DKDDO) link.getTarget();

                // convert ddo into IkfItem
                IkfOID itemOid = new IkfOID( (DKPidICM)dObj.getPidObject() );

                // Links whose target is the owner, which are those made by addSource, are skipped,
                // so only targets of outgoing links are returned.
                if( !source.getOID().equals(itemOid) ) {
                    IkfItem item = (IkfItem) items.get(itemOid);
                    // A cached item is reused only once it is retrieved. Otherwise it is rebuilt
                    // from the ddo and replaces the cache entry.
                    if( item != null && item.isRetrieved() ) {
                        // this target is already cached and retrieved
                        if( DKIKFLog.isDebugEnabled(log) ) { log.debug("item cached: "+itemOid); }
                        extTargets.add(item);
                    } else {
                        // item is not in the cache or asynchronously
                        if( DKIKFLog.isDebugEnabled(log) ) { log.debug("item not cached/retrieved: "+itemOid); }

                        // add new item to the instance cache
                        try {
                            // If the target object no longer exists, it is silently left out. The
                            // back reference is then not set and the cache keeps its old entry.
                            item = constructTarget(dObj);

                            // set items.item.source.ddo = items.source.ddo
                            // to kind of establish navigability of source
                            setSourceRefInTargetItem(dObj);

                            extTargets.add(item);
                            items.put(item.getOID(), item);
                        } catch( DKDataObjectNotFound e ) {
                            // don't add 
                        }
                    }
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        // The result can be shorter than size(): the owner's own entries and missing objects are
        // omitted.
        return extTargets;
    }

    /**
     * returns the OIDs of the links in form of items
     */
    IkfOID[] getTargetOIDs() {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "getTargetOIDs()";
            log.traceEntry(traceName);
        }

        // loop over collection
        dkDataObject dObj = null;
        dkIterator iter = collection.createIterator();
        Vector extTargetOIDs = new Vector(size());

        try {
            while( iter.more() ) {
                DKLink link = (DKLink) iter.next();

                // target is a ddo
                dObj = (DKDDO) link.getTarget();

                IkfOID itemOid = new IkfOID( (DKPidICM)dObj.getPidObject() );
                if( !source.getOID().equals(itemOid) ) {
                    extTargetOIDs.add(itemOid);
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }

        // trace string
        if( DKIKFLog.isDebugEnabled(log) ) {
            log.debug(new StringBuffer().append("").append(extTargetOIDs.toString()).toString());
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        // No items are constructed here, so OIDs of objects that may no longer exist are returned
        // too. Duplicate targets appear once per link.
        return (IkfOID[])extTargetOIDs.toArray(new IkfOID[extTargetOIDs.size()]);
    }

    /**
     * returns the sources of the links in form of items
     */
    Vector getSources() {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "getSources()";
            log.traceEntry(traceName, toString());
        }

        // loop over collection
        DKDDO dObj = null;
        dkIterator iter = collection.createIterator();
        Vector extSources = new Vector(size());

        try {
            while( iter.more() ) {
                DKLink link = (DKLink) iter.next();

                // source is a ddo
                dObj = (DKDDO) link.getSource();

                // convert ddo into IkfItem
                IkfOID itemOid = new IkfOID( (DKPidICM)dObj.getPidObject() );

                if( !source.getOID().equals(itemOid) ) {
                    IkfItem item = (IkfItem) items.get(itemOid);
                    if( item != null && item.isRetrieved() ) {
                        // this source is already cached and retrieved
                        if( DKIKFLog.isDebugEnabled(log) ) { log.debug("item cached: "+itemOid); }
                        extSources.add(item);
                    } else {
                        // item is not in the cache or asynchronously
                        if( DKIKFLog.isDebugEnabled(log) ) { log.debug("item not cached/retrieved: "+itemOid); }

                        // add new item to the instance cache
                        try {
                            item = constructSource(dObj);

                            // point the matching link target of the source item
                            // to this collection's ddo to establish navigability
                            setTargetRefInSourceItem(dObj);

                            extSources.add(item);
                            items.put(item.getOID(), item);
                        } catch( DKDataObjectNotFound e ) {
                            // don't add 
                        }
                    }
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        return extSources;
    }

    /**
     * returns the OIDs of the links in form of items
     */
    IkfOID[] getSourceOIDs() {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "getSourceOIDs()";
            log.traceEntry(traceName);
        }

        // loop over collection
        dkDataObject dObj = null;
        dkIterator iter = collection.createIterator();
        Vector extSourceOIDs = new Vector(size());

        try {
            while( iter.more() ) {
                DKLink link = (DKLink) iter.next();

                // source is a ddo
                dObj = (DKDDO) link.getSource();

                IkfOID itemOid = new IkfOID( (DKPidICM)dObj.getPidObject() );
                if( !source.getOID().equals(itemOid) ) {
                    extSourceOIDs.add(itemOid);
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }

        // trace string
        if( DKIKFLog.isDebugEnabled(log) ) {
            log.debug(new StringBuffer().append("").append(extSourceOIDs.toString()).toString());
        }

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        return (IkfOID[])extSourceOIDs.toArray(new IkfOID[extSourceOIDs.size()]);
    }

    /**
     * constructs an item for a given ddo object
     */
    IkfItem constructTarget(DKDDO dObj) throws DKDataObjectNotFound {
        // By default every target becomes an IkfCategory. Subclasses may override this, while the
        // source type must always be supplied by them.
        return new IkfCategory(session, catalog, dObj);
    }

    /**
     * constructs an item for a given ddo object
     */
    abstract IkfItem constructSource(DKDDO dObj) throws DKDataObjectNotFound;
    
    /**
     * sets the navigability of the source document in the
     * target's items collection
     */
    private void setSourceRefInTargetItem(DKDDO dObj) {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "setSourceRefInTargetItem(DKDDO)";
            log.traceEntry(traceName);
        }
        
        try {
            // retrieve the id
            short id = ((DKDDOBase)dObj).dataId("LINK",type); // todo constant
            if( id>0 ) {
                // loop through the collection
                DKLinkCollection externalItems = (DKLinkCollection) ((DKDDOBase)dObj).getData(id);
                dkIterator iter = externalItems.createIterator();
                boolean more = true;

                while( iter.more() && more ) {
                    // set the source of the link (for the external set) from the document
                    DKLink link = (DKLink) iter.next();
                    DKDDO source = (DKDDO) link.getSource();

                    // Pids are compared with equals. Only the first matching link is redirected to
                    // the owner's own ddo instance, so both sides share one ddo object.
                    if( source.getPidObject().equals(this.source.ddo.getPidObject()) ) {
                        link.setSource(this.source.ddo);
                        
                        more = false;
                    }
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }
        
        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * sets the navigability of the target document in the
     * source's items collection
     */
    private void setTargetRefInSourceItem(DKDDO dObj) {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "setTargetRefInSourceItem(DKDDO)";
            log.traceEntry(traceName);
        }
        
        try {
            // retrieve the id
            short id = ((DKDDOBase)dObj).dataId("LINK",type); // todo constant
            if( id>0 ) {
                // loop through the collection
                DKLinkCollection externalItems = (DKLinkCollection) ((DKDDOBase)dObj).getData(id);
                dkIterator iter = externalItems.createIterator();
                boolean more = true;

                while( iter.more() && more ) {
                    // set the target of the link (for the external set) from the document
                    DKLink link = (DKLink) iter.next();
                    DKDDO target = (DKDDO) link.getTarget();

                    // This mirrors setSourceRefInTargetItem, but it replaces the target of the
                    // first matching link in the source's collection.
                    if( target.getPidObject().equals(this.source.ddo.getPidObject()) ) {
                        link.setTarget(this.source.ddo);
                        
                        more = false;
                    }
                }
            }
        } catch( DKUsageError e ) {
            throw new DKIKFRuntimeException(e);
        }
        
        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }
    
    /**
     * A missing class is rethrown as an Error rather than a checked exception, because this runs
     * inside static initialisers.
     */
    static Class loadClass(String className) {
        Class theClass = null;
        
        try {
            theClass = Class.forName(className);
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        
        return theClass;
    }
}
