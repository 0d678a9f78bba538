package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

/**
 * Datastore definition whose entities are rooms and whose searchable entities are cabinets. Rooms
 * are fetched from the "PDatastoreDefImpDD" extension on every call, while cabinets are kept in
 * _cabinets between calls.
 */
public class DKDatastoreDefDD extends dkAbstractDatastoreDef implements DKConstantDD,
        DKMessageIdDD {

    private final static String Me = "DKDatastoreDefDD";

    public DKDatastoreDefDD(dkDatastore libSource) {
        super(libSource);
    }

    public dkCollection listEntities() throws DKException, Exception {
        return listRooms();
    } // end listEntities()

    public String[] listEntityNames() throws DKException, Exception {
        return listRoomNames();
    } // end listEntityNames()

    public dkCollection listSearchableEntities() throws DKException, Exception {
        return listCabinets();
    } // end listSearchableEntities()

    public String[] listSearchableEntityNames() throws DKException, Exception {
        return listCabinetNames();
    } // end listSearchableEntityNames()

    public dkEntityDef createEntity() throws DKException, Exception {
        return new DKRoomDefDD(_ds);
    } // end createEntity()

    /**
     * Matches room names ignoring case and returns the first hit. A missing room raises usage
     * error 1805, whose text does not include the requested name.
     */
    public dkEntityDef getEntity(String name) throws DKException, Exception {
        dkCollection room_collection = listRooms();
        Object obj = null;
        dkIterator room_iter = room_collection.createIterator();
        DKRoomDefDD room = null;
        room_iter.reset();
        while (room_iter.more()) {
            room = (DKRoomDefDD) room_iter.next();
            if (room.getName().equalsIgnoreCase(name)) {
                return room;
            }
        }
        String errMsg = DKMessageDD.getMessage(1805);
        throw new DKUsageError(errMsg, 1805);

    } // end getEntity()

    /**
     * Each call replaces the cache in _cabinets. With no datastore the cache becomes an empty
     * collection rather than null, so listCabinetNames() will not fetch again. The caller gets a
     * new collection made from the cache, not the cached object.
     */
    public dkCollection listCabinets() throws DKException, Exception {
        // used by listSearchableEntities()
        _cabinets = new DKSequentialCollection();

        // get the list of cabinets from the datastore extension
        if (_ds != null) {
            PDatastoreDefExtDD timpl = (PDatastoreDefExtDD) _ds
                    .getExtension("PDatastoreDefImpDD");
            // The cast requires the extension to return a DKSequentialCollection; any other
            // collection type throws ClassCastException.
            _cabinets = (DKSequentialCollection) timpl.listCabinets(new String(""));
        }
	
       return new DKSequentialCollection(_cabinets);
    } // end listCabinets()

    /**
     * Uses the cached cabinets when present and fetches only when none are cached. The names
     * therefore reflect the last listCabinets() or getCabinet() call.
     */
    public String[] listCabinetNames() throws DKException, Exception {
        // see if the list of cabinets has been collected
        // by listSearchableEntities()
        if (_cabinets == null) {
            // get the list of cabinets from the datastore extension
            listCabinets();
        }

        // convert the list of dkCollection of dkEntityDef
        // to a String array of its name
        // create a string array to hold the names
        String[] cablist = new String[_cabinets.cardinality()];
        dkIterator cabit = _cabinets.createIterator();
        int i = 0;
        while (cabit.more()) {
            // cast to an entity object
            DKCabinetDefDD entity = (DKCabinetDefDD) cabit.next();
            // put its name in the array
            cablist[i++] = entity.getName();
        }
        return cablist;
    } // end listCabinetNames()

    /**
     * Always fetches again through listCabinets(), which also refreshes the cache. No match raises
     * usage error 1806.
     */
    public dkEntityDef getCabinet(String name) throws DKException, Exception {
        dkCollection cabinets = listCabinets();
        Object obj = null;
        dkIterator entityIter = cabinets.createIterator();
        DKCabinetDefDD cabinet = null;
        entityIter.reset();
        while (entityIter.more()) {
            cabinet = (DKCabinetDefDD) entityIter.next();
	    // Entries that are null or have no name are skipped instead of failing the comparison.
	    if (cabinet != null && cabinet.getName() != null && cabinet.getName().equalsIgnoreCase(name)) {
                return cabinet;
            }
        }
        String errMsg = DKMessageDD.getMessage(1806);
        throw new DKUsageError(errMsg, 1806);

    } // end getCabinet()

    public dkCollection listRooms() throws DKException, Exception {
        DKSequentialCollection dkColl = new DKSequentialCollection();
        if (_ds != null) {
            PDatastoreDefExtDD timpl = (PDatastoreDefExtDD) _ds
                    .getExtension("PDatastoreDefImpDD");
            dkColl = (DKSequentialCollection) timpl.listRooms();
        }
        return dkColl;
    } // end listRooms()

    /**
     * Rooms are not cached, so this fetches them again. Names follow the collection's iteration
     * order.
     */
    public String[] listRoomNames() throws DKException, Exception {
        // get the list of rooms
        dkCollection roomlist = listRooms();

        // convert the list of dkCollection of dkEntityDef
        // to a String array of its name

        // create a string array to hold the names
        String[] namelist = new String[roomlist.cardinality()];
        dkIterator rlit = roomlist.createIterator();
        int i = 0;
        while (rlit.more()) {
            // cast to an entity object
            DKRoomDefDD entity = (DKRoomDefDD) rlit.next();
            // put its name in the array
            namelist[i++] = entity.getName();
        }
        return namelist;
    } // end listRoomNames()

    /**
     * Rooms expose no attributes here: an empty collection is returned for any name without
     * consulting the datastore.
     */
    public dkCollection listEntityAttrs(String entityName) throws DKException, Exception {
        return new DKSequentialCollection();
    } // end listEntityAttrs()

    /**
     * Likewise returns an empty array for any name, never null.
     */
    public String[] listEntityAttrNames(String entityName) throws DKException {
        return new String[0];
    } // end listEntityAttrNames()

    public void add(dkEntityDef entityDef) throws DKException {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".add ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    } // end add()

    public void del(dkEntityDef entityDef) throws DKException {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".del ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    } // end del()

    /**
     * The by-name overload rejects deletion the same way as del(dkEntityDef).
     */
    public void del(String entityName) throws DKException {
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".del ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    } // end del()

    /**
     * Only fields that are null are reported; a non-null field adds nothing after the class name
     * line.
     */
    public String toString() {
        try {
            Class c = this.getClass();
            String s = "\n  " + c.getName();
            s += ":\n";

            if (_ds == null)
                s += "  _ds=null";
            if (_dsAdmin == null)
                s += "  _dsAdmin=null";

            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String("");

    } // end toString()
    
    // cached list of cabinets, filled by listCabinets()
    dkCollection _cabinets = null;

    private static final String copyright = "\n\nLicensed Materials - Property of Acme\n"
            + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

} // end class DKDatastoreDefDD
