package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;

/**
 * Entity lookups return null for every name. add and del keep nothing, so an entity added here
 * cannot be read back.
 */
public class PClientDatastoreDefImpTS implements PDatastoreDefExtTS,
                                               DKConstantDL, DKMessageIdDL
{
    public String getName() throws Exception { return ""; }

    /**
     * The name is discarded, so getName keeps returning the empty string.
     */
    public void setName(String name) throws Exception { }

    /**
     * This method retrieves the dkEntityDef by name.
     *
     * @param entityName is the name of the entity
     *                   whose dkEntityDef is to be retrieved.
     *
     * @return dkEntityDef which is retrieved for the specified entity
     */
    public dkEntityDef getEntity(String entityName) throws DKException, Exception { return null; }

    /**
     * This method lists the entities in a collection.
     *
     * @return dkCollection of entities.
     *
     */
    public dkCollection listEntities() throws DKException, Exception { return null; }

    /**
     * This method is used to add an entity.
     *
     * @param entityDef is the definition of the entity
     *        to be added.
     */
    public void add( dkEntityDef entityDef)
            throws DKException, Exception { }

    /**
     * This method is used to delete an entity.
     *
     * @param entityDef is the definition of the entity
     *        to be deleted.
     */
    public void del( dkEntityDef entityDef)
            throws DKException, Exception { }
}
