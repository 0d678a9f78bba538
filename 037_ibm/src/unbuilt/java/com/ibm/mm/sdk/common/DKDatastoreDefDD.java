package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

/**
 * Definition object whose entities are rooms, with cabinets exposed as the searchable entities;
 * add and del always refuse.
 */
public class DKDatastoreDefDD
        extends dkAbstractDatastoreDef
        implements DKConstantDD, DKMessageIdDD
{

    private static final String Me = "DKDatastoreDefDD";


    /**
      Creates a dkDatastoreDefDD object.
    */
    /*begin-method-DKDatastoreDefDD*/
    public DKDatastoreDefDD(   // begin-method-DKDatastoreDefDD
                                   dkDatastore datastore)
    {
        super(datastore);

    }        // end-method-DKDatastoreDefDD
    /*end-method-DKDatastoreDefDD*/

  /**
   * Return a list (dkCollection) of all rooms
   *<br>
   * The Collection will be empty if there are no rooms.
   *
   * @return A list of rooms.
   *
   * @see com.ibm.mm.sdk.common.DKRoomDefDD
   *
   */



    /*begin-method-listEntities*/

    public dkCollection listEntities() throws DKException, Exception
    {
        // Entities here are rooms, so this returns the same list as listRooms.
        return listRooms();
    }        // end-method-listEntities

    /*end-method-listEntities*/

    /**
     * Return a list (String[]) of all rooms
     *<br>
     * The arry will be empty if there are no rooms.
     *
     * @return A list of room names.
     *
     * @see com.ibm.mm.sdk.common.DKRoomDefDD
     *
     */

    /*begin-method-listEntityNames*/

    public String[] listEntityNames() throws DKException, Exception
    {
        return listRoomNames();
    }        // end-method-listEntityNames

    /*end-method-listEntityNames*/

    /**
     * Retrieve a List of All Cabinets.
     * <br>
     * <br>
     *
     * @return A dkCollection of all the cabinets.
     * @see com.ibm.mm.sdk.common.DKCabinetDefDD
     */

    /*begin-method-listSearchableEntities*/

    public dkCollection listSearchableEntities() throws DKException, Exception
    {
        // The searchable entities are the cabinets, not the rooms.
        return listCabinets();
    }        // end-method-listSearchableEntities

    /*end-method-listSearchableEntities*/

    /**
     * Retrieve a list of all searchable dEntities.
     * <br>
     * <br>
     *
     * @return A String array of entity names (cabinets).
     * @see com.ibm.mm.sdk.common.DKCabinetDefDD
     */

    /*begin-method-listSearchableEntityNames*/

    public String[] listSearchableEntityNames() throws DKException, Exception
    {
        return listCabinetNames();
    }        // end-method-listSearchableEntityNames

    /*end-method-listSearchableEntityNames*/

    /**
     * Creates and returns a new room definition.
     *<p>
     * @return A new DKRoomDefDD object.
     */
    /*begin-method-createEntity*/

    public dkEntityDef createEntity() throws DKException, Exception
    {
        // Returns a new, unsaved room bound to this datastore.
        return new DKRoomDefDD(_ds);
    }        // end-method-createEntity

    /*end-method-createEntity*/

    /**
     * Returns a room definition with a specific name (case is ignored).
     * <p>
     * @return The room definition with the given name.
     *
     * @param name - name of the room
     *
     * @see com.ibm.mm.sdk.common.DKRoomDefDD
     *
     */


    /*begin-method-getEntity*/

    public dkEntityDef getEntity(String name)   // begin-method-getEntity
            throws DKException, Exception
    {
        dkCollection entities = null;
        dkEntityDef       entity   = null;
        dkIterator        iter     = null;

        // get the set of entities (rooms), will throw exception if problem
        boolean isMatch = false;
        // Fetched fresh on every call; rooms are not cached.
        entities = this.listRooms();
        // obtain iterator from the set of entities
        iter = entities.createIterator ();
        iter.reset();
        for (; iter.more();)
        {
            // get entity obj to cast and compare
            entity = (DKRoomDefDD)iter.next();
            // Names are compared ignoring case; if two rooms differ only in case, the first one
            // listed wins.
            if( (entity.getName()).equalsIgnoreCase(name)==true)
            {
                // found entity we want, exit iteration
                isMatch = true;
                break;
            }
        }
        // After a full loop without a match, entity still holds the last item, so the flag, not
        // entity, decides the result.
        if (isMatch)
            return entity;

        // if here - no name match, throw exception
        throw new DKUsageError (DKMessageDD.getMessage( 1805 ) ,
                1805);
    } // end-getEntity
  /*end-method-getEntity*/


    ////////////////////
    // Methods for cabinets
    ////////////////////

    /**
     * Retrieve a list of all cabinets defined in the data store.
     * <br>
     * <br>
     *
     * @return A dkCollection of cabinet definitions
     * @see com.ibm.mm.sdk.common.DKCabinetDefDD
     */

    /*begin-method-listCabinets*/
    public dkCollection listCabinets()
            throws DKException, Exception
    {
        // The cache is reset to empty first, so with no datastore it ends up empty instead of
        // keeping an older list.
        _cabinets = new DKSequentialCollection ();
        if (_ds != null)
            _cabinets = (DKSequentialCollection)((PDatastoreDefExtDD)_ds.getExtension ("PDatastoreDefImpDD")).listCabinets("");
        // Returns a new collection object built from the cache, not the _cabinets field itself.
        return new DKSequentialCollection (_cabinets);
    }        // end-method-listCabinets

    /*end-method-listCabinets*/

    /**
     * Retrieve a list of the names of all cabinets defined in the data store.
     * <br>
     * <br>
     * @return A String[] of cabinet names
     * @see com.ibm.mm.sdk.common.DKCabinetDefDD
     */
    /*begin-method-listCabinetNames*/

    public String[] listCabinetNames() throws DKException, Exception
    {
        // Reuses the list cached by the last listCabinets or getCabinet call and fetches only when
        // nothing has been loaded yet, so the names can lag behind the store.
        if (_cabinets == null)
        {
            listCabinets();
        }
        dkIterator   iter;
        String[]       names;
        dkAbstractEntityDef obj;
        int  i;

        // The array is sized from cardinality, so the iterator must yield exactly that many
        // cabinets. An empty cache gives a zero-length array.
        names = new String[_cabinets.cardinality()];

        iter = _cabinets.createIterator (); i=0;
        while( iter.more())
        {
            // Every element must be a DKCabinetDefDD, or the cast throws ClassCastException.
            obj = (DKCabinetDefDD)iter.next();
            names[i++] = obj.getName();
        }

        return names;
    }        // end-method-listCabinetNames

    /*end-method-listCabinetNames*/

    /**
     * Returns a cabinet definition with a specific name (case is ignored).
     * <p>
     * @return The cabinet definition with the given name.
     *
     * @param cabinetName - name of cabinet
     *
     * @see com.ibm.mm.sdk.common.DKCabinetDefDD
     *
     */

    /*begin-method-getCabinet*/

    public dkEntityDef getCabinet(String cabinetName)
            throws DKException, Exception
    {
        dkCollection entities = null;
        dkEntityDef       entity   = null;
        dkIterator        iter     = null;

        // gets the set of cabinets LIST, can throw exception if problem
        boolean isMatch = false;
        // As a side effect, this refreshes the _cabinets cache that listCabinetNames reads.
        entities = this.listCabinets();
        // obtain iterator from the set of entities
        iter = entities.createIterator ();
        iter.reset();
        for (; iter.more();)
        {
            // get cabinet obj to cast and compare
            entity = (DKCabinetDefDD)iter.next();
            // Null entries and entries without a name are skipped rather than compared.
            if( entity == null || entity.getName()==null )
            {
                // skip entries without a name
            } else
            {
                if( (entity.getName()).equalsIgnoreCase(cabinetName)==true)
                {
                    // found cabinet we want, exit iteration
                    isMatch = true;
                    break;
                }
            }
        }
        if (isMatch)
            return entity;

        // if here - no name match, throw exception
        throw new DKUsageError (DKMessageDD.getMessage( 1806 ) ,
                1806);

    }        // end-method-getCabinet

    /*end-method-getCabinet*/

    ////////////////////
    // Methods for rooms
    ////////////////////

    /**
     * Retrieve a list of all rooms defined in the data store.
     * <br>
     *
     * @return A dkCollection of the room definitions in
     * this data store.
     */
    /*begin-method-listRooms*/
    public dkCollection listRooms()
            throws DKException, Exception
    {

        DKSequentialCollection rooms  = new DKSequentialCollection ();
        DKSequentialCollection rooms1 = null;
        if (_ds != null)
        {
            PDatastoreDefExtDD extensionObj;
            extensionObj =
                (PDatastoreDefExtDD)_ds.getExtension ("PDatastoreDefImpDD");
             rooms1 = (DKSequentialCollection)extensionObj.listRooms();
             rooms = rooms1;
        }
        // Empty when _ds is null; otherwise exactly what the extension returned.
        return rooms;
    }        // end-method-listRooms

    /*end-method-listRooms*/

    /**
     * Retrieve a list of all defined rooms in the data store.
     * <br>
     * <br>
     * @return A String[] of room names
     * @see com.ibm.mm.sdk.common.DKRoomDefDD
     */
    /*begin-method-listRoomNames*/

    public String[] listRoomNames() throws DKException, Exception
    {
        // Unlike listCabinetNames, this always fetches a fresh list.
        dkCollection rooms = listRooms();
        dkIterator   iter;
        String[]       names;
        dkAbstractEntityDef  actObj;
        int  i;

        names = new String[rooms.cardinality()];

        iter = rooms.createIterator (); i=0;
        while( iter.more())
        {
            actObj = (DKRoomDefDD)iter.next();
            names[i++] = actObj.getName();
        }

        return names;
    }        // end-method-listRoomNames

    /*end-method-listRoomNames*/

    ////////////////////
    // Methods used to manage the attributes of objects
    ////////////////////

    /**
     * Not implemented; always returns an empty collection.
     */
    /*begin-method-listEntityAttrs*/

    public dkCollection listEntityAttrs(String entName)
            throws DKException, Exception
    {
        // Returns a new empty collection on every call, whatever entName is.
        return new DKSequentialCollection ();
    }        // end-method-listEntityAttrs

    /*end-method-listEntityAttrs*/

    /**
     * Not implemented; always returns an empty array.
     */
    /*begin-method-listEntityAttrNames*/


    public String[] listEntityAttrNames(String entName)
            throws DKException
    {
        return new String[0];
    }        // end-method-listEntityAttrNames

    /*end-method-listEntityAttrNames*/

    ////////////
    /**
     Not supported; always throws a DKUsageError.

     @param entityObj dkEntityDef to add to the server.

     @exception com.ibm.mm.sdk.common.DKException
     */
    /*begin-method-add*/
    public void add (   // begin-method-add
                                   dkEntityDef entityObj)
                             throws DKException
    {
        throw new DKUsageError (DKMessage.getMessage( 341 ) +
                                    this.getClass().getName() + ".add ",
                                341);
    }        // end-method-add
/*end-method-add*/

    /**
     Not supported; always throws a DKUsageError.

     @param entityObj dkEntityDef to delete.

     @exception com.ibm.mm.sdk.common.DKException
     */
    /*begin-method-del*/
    public void del (   // begin-method-del
                                   dkEntityDef entityObj)
                             throws DKException
    {
        throw new DKUsageError (DKMessage.getMessage( 341 ) +
                                    this.getClass().getName() + ".del ",
                                341);
    }        // end-method-del
/*end-method-del*/

    /**
     Not supported; always throws a DKUsageError.

     @param entityName name of the entity to delete.

     @exception com.ibm.mm.sdk.common.DKException
     */
    /*begin-method-del*/
    public void del (   // begin-method-del
                                   String entityName)
                             throws DKException
    {
        // The name-based overload refuses too, with error 341 and ".del" in the message.
        throw new DKUsageError (DKMessage.getMessage( 341 ) +
                                    this.getClass().getName() + ".del ",
                                341);
    }        // end-method-del
/*end-method-del*/

public String toString()
    {
        try
        {
            String str;

            // Reports only whether _ds and _dsAdmin are null; no other state is printed.
            str = "\n  "+getClass().getName()+":\n";
            if (_ds == null)
                str += "  _ds=null";
            if (_dsAdmin == null)
               str += "  _dsAdmin=null";

            return str;
        }
        catch (Exception e)
        {
            // Any failure while building the string yields an empty string, so toString never
            // throws.
            e.printStackTrace();
            return new String("");
        }
    }
    dkCollection _cabinets = null;
    static final String copyright =
        "@copyright(internal) \n"+
        "ExampleCo Confidential\n"+
        "OCO Source Materials\n"+
        "\n"+
        "ExampleCo Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n"+
        "(c ) Copyright ExampleCo Corp. 1998,2002. \n"+
        "\n"+
        "The source code for this program is not published or otherwise divested\n"+
        "of its trade secrets, irrespective of what has been deposited with\n"+
        "the U.S. Copyright Office.\n"+
        "@endCopyright\n";

} // end-class-DKDatastoreDefDD
