package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

/**
 * This is an implementation of the abstract dkAbstractDatastoreDef class for the supported
 * library, DKDatastoreDD.
 */
public class DKDatastoreDefDD extends dkAbstractDatastoreDef
    implements DKConstantDD, DKMessageIdDD
{
    private static final String Me = "DKDatastoreDefDD";

    /** This constructor default constructor for the DKDatastoreDD library.
     *  @param parent the parent DKDatastoreDD created by my parent
     */
    public DKDatastoreDefDD(dkDatastore parent)
    {
        super(parent);
    }

    /** This method returns a collection of room definitions in this datastore
     *  complying with the dkDataStoreDef listEntities requirement
     *  @return a dkSequentialCollection of dkRoomDef objects
     */
    public dkCollection listEntities() throws DKException, Exception {
        return listRooms();
    }

    /** This method returns a list of users room names
     *  complying with the DKDataStoreDef listEntityNames requirement
     *  @return a String[] of user room names available for this datastore.
     */
    public String [ ] listEntityNames() throws DKException, Exception {
        return listRoomNames();
    }

    /** This method returns a collection of initial partition definitions in this datastore
     *  complying with the DKDataStoreDef listSearchableEntities requirement
     *  @return a dkSequentialCollection of cabinet definitions
     */
    public dkCollection listSearchableEntities() throws DKException, Exception {
        return listCabinets();
    }

    /** This method returns a String[] of initial partition names
     *  complying with the DKDataStoreDef listSearchableEntityNames requirement
     * @return a String[] of initial partition names.
     */
    public String [ ] listSearchableEntityNames() throws DKException, Exception {
        return listCabinetNames();
    }

    /**
    * This method returns a dkRoomDefDD object for this datastore without populating
    * its mandatory attributes or input format.
    * @return a dkRoomDefDD object for this datastore
    * @see com.ibm.mm.sdk.common.DKRoomDefDD
    */
    public dkEntityDef createEntity() throws DKException, Exception {
        return new DKRoomDefDD(_ds);
    }

    /**
    * This method returns an user room by name
    * @param name - name of the room
    * @return entityDef for the room name
    */
    public dkEntityDef getEntity(java.lang.String name) throws DKException, Exception {
        DKRoomDefDD entityDef = null;
        dkCollection rooms = listRooms();
        dkIterator iter = rooms.createIterator();
        iter.reset();
        while (iter.more()) {
               entityDef = (com.ibm.mm.sdk.common.DKRoomDefDD) iter.next();
               // Matching ignores case and returns the first room found. A null name never
               // matches, so it ends in the 1805 error.
               if (entityDef.getName().equalsIgnoreCase(name)) {
                   return entityDef;
               }
        }
        // This is reached when no room matches, including when the datastore has no rooms or _ds
        // is null.
        throw new DKUsageError(DKMessageDD.getMessage(1805), 1805);
    }

    /**
    * This method returns a collection of the cabinets (initial partitions)
    * available for this datastore
    * @return - A dkSequentialCollection of (dkCabinetDef objects)
    */
    public dkCollection listCabinets() throws DKException, Exception {
        // Each call discards the previous _cabinets, so this always refetches. If _ds is null, the
        // result is an empty collection rather than an error.
        _cabinets = new DKSequentialCollection();
        if (_ds != null)
        {
           // The cast to DKSequentialCollection throws ClassCastException if the extension returns
           // any other collection type. The empty string is the only argument this class ever
           // passes to the extension.
           _cabinets = (DKSequentialCollection) (((PDatastoreDefExtDD)
               _ds.getExtension("PDatastoreDefImpDD")).listCabinets(
                new String("")));
        }

       // Callers get a new collection built from _cabinets, not _cabinets itself.
       dkCollection dkColl = new DKSequentialCollection(_cabinets);
       return dkColl;
    } /* listCabinets */

    /** This method returns a String[] of initial partition names available for
    * this datastore
    * @return a String[] of names
    */
    public String [ ] listCabinetNames() throws DKException, Exception {
        // A non-null _cabinets is reused, so the names reflect the most recent listCabinets call,
        // not a fresh fetch.
        if (_cabinets == null) // only if not already done
            listCabinets(); // get cabinets
        // The array has exactly one slot per cabinet. Names are filled in iteration order, and an
        // empty datastore yields a zero-length array.
        String [] cs = new String[_cabinets.cardinality()];
        int i = 0;
        DKCabinetDefDD cd = null;
        dkIterator iter = _cabinets.createIterator();
        while (iter.more()) {
            cd = (DKCabinetDefDD)iter.next();
            cs[i++] = cd.getName();
        }
        return cs;
    } /* listCabinetNames */

    /**
    * This method returns an initial partition (cabinet) by name
    * @return cabinetDef for the name; throws DKUsageError if none matches
    */
    public dkEntityDef getCabinet(java.lang.String name) throws DKException, Exception {
        DKCabinetDefDD entityDef= null;
        dkCollection cabinets = listCabinets();
        dkIterator iter = cabinets.createIterator();
        iter.reset();
        while (iter.more()) {
        	entityDef = (com.ibm.mm.sdk.common.DKCabinetDefDD)iter.next();
            // getName may return null, so check for null
            // before equalsIgnoreCase method is called.
            if ((entityDef != null) && (entityDef.getName() != null) &&
                entityDef.getName().equalsIgnoreCase(name)) {
                return entityDef;
            }
        }
        // This is thrown when nothing matches, including for a null name, since
        // equalsIgnoreCase(null) is false.
        throw new DKUsageError(DKMessageDD.getMessage(1806), 1806);
    } /* getCabinet */

    /**
    * This method returns a collection of the room (user) partitions
    * available for this datastore
    * @return dkSequentialCollection of rooms (collection of dkRoomDef objects)
    */
    public dkCollection listRooms() throws DKException, Exception {
        // Rooms are fetched on every call and are never cached. A null _ds gives an empty
        // collection.
        DKSequentialCollection coll = new DKSequentialCollection();
        if (_ds != null) {
            coll = (DKSequentialCollection) (((PDatastoreDefExtDD) _ds.
                getExtension("PDatastoreDefImpDD")).listRooms());
        }
        return coll;
    } /* listRooms */

    /**
    * This method returns a String[] of room names available for
    * this datastore
    * @return String[] of room names.
    */
    public String [ ] listRoomNames() throws DKException, Exception {
        dkCollection coll = listRooms();
        int i = 0;
        // The array has one slot per room, in iteration order. No rooms gives a zero-length array.
        String [] ns = new String[coll.cardinality()];
        DKRoomDefDD cd = null;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            cd = (com.ibm.mm.sdk.common.DKRoomDefDD)iter.next();
            ns[i++] = cd.getName();
        }
        return ns;
    } /* listRoomNames */

    /**
    * This method returns a collection of searchable attributes defined for an entity.
    * Not supported for the Document Structure entity; always returns an empty collection.
    * @param entityName - the name of an entity
    * @return an empty DKSequentialCollection
    */
    public dkCollection listEntityAttrs(java.lang.String entityName) throws DKException, Exception {
        // The entity name is ignored, so even an unknown or null name gets an empty collection.
        return new DKSequentialCollection();
    } /* listEntityAttrs */

    /**
    * This method returns attribute names for a given entity name.
    * Not supported for the Document Structure entity; always returns an empty array.
    * @param entityName - the name of an entity
    * @return an empty String[]
    */
    public String [ ] listEntityAttrNames(String entityName) throws DKException {
        return new java.lang.String[0];
    } /* listEntityAttrNames */

    /**
     * This method is not supported for the document structure data definition.
     * <br><br><i><b>Note:</b>This method is not supported.</i>
     * @param entityDef Object containing an entity definition
     */
    public void add(dkEntityDef entityDef ) throws DKException {
        // This always throws. The message is message 341 followed by the class name and ".add ".
        throw new DKUsageError(DKMessage.getMessage(341)
              + this.getClass().getName() + ".add ", 341 );
    } /* add */

    /**
     * This method is not supported for the document structure data definition.
     * <br><br><i><b>Note:</b>This method is not supported.</i>
     * @param entityDef Object containing an entity definition
     */
    public void del(dkEntityDef entityDef ) throws DKException {
        // This always throws, with message 341 followed by the class name and ".del ".
        throw new DKUsageError(DKMessage.getMessage(341)
               + this.getClass().getName() + ".del ", 341 );
    }

    /**
     * This method is not supported for the document structure data definition.
     * <br><br><i><b>Note:</b>This method is not supported.</i>
     * @param entityDefName string representing an entity name
     */
    public void del(String entityDefName ) throws DKException {
        throw new DKUsageError(DKMessage.getMessage(341)
           + this.getClass().getName() + ".del ", 341 );
    } /* del */

    /**
     * This method formats the class members as a string
     * @return String formatted values of this class
     */
    public String toString() {
      try {
        Class me = this.getClass();

        String indicator = new String("\n  ");
        indicator = indicator + me.getName();
        indicator = indicator + ":\n";

        // These two checks are independent, so both notes are appended when both fields are null.
        if (_ds == null) indicator = indicator + "  _ds=null";
        if (_dsAdmin == null) indicator = indicator + "  _dsAdmin=null";
        return indicator;
      } catch (Exception e) {
        e.printStackTrace();
        return new String("");
      }
    } /* toString */

    /**
     * This stays null until listCabinets runs. listCabinetNames treats null as "not yet fetched".
     */
    dkCollection _cabinets = null;
    static final String copyright =
    "@copyright(internal) \nIBM Confidential\nOCO Source Materials\n\nIBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n(c ) Copyright IBM Corp. 1998,2002. \n\nThe source code for this program is not published or otherwise divested\nof its trade secrets, irrespective of what has been deposited with\nthe U.S. Copyright Office.\n@endCopyright\n";

} //end class
