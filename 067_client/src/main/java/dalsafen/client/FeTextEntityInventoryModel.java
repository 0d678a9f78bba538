package dalsafen.client;

import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;

/**
 * This class wraps an entity defined on a text server
 *
 */
public class FeTextEntityInventoryModel {

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";

    /**
     * Holds the entity passed in, not a copy.
     */
    DKEntityInventoryDefFed entity;

    /**
     * This function constructs the FeTextEntityInventoryModel
     * using the Entity of a text server
     * @param textEntity DKEntityInventoryDefFed object for entity
     * on text server
     */
    public FeTextEntityInventoryModel( DKEntityInventoryDefFed textEntity ) {
        entity = textEntity;
    }

    /**
     * This function returns the DKEntityInventoryDefFed object
     * that represents the entity on the text server
     * @return a DKEntityInventoryDefFed object representing the
     * entity object
     */
    public DKEntityInventoryDefFed getEntity() {
        return( entity );
    }

    /**
     * This functio returns the name of the entity
     * @return name of entity on text server
     */
    public String getName() {
        // The wrapped entity must also be a dkAbstractEntityDef, or the cast throws
        // ClassCastException. A null entity throws NullPointerException.
        return( ((dkAbstractEntityDef)entity).getName() );
    }

    /**
     * This function returns a display stringg, for a list box
     * @return string representing this object
     */
    public String toString() {
        // Returns the bare name so a list box displays just the entity name.
        return( ((dkAbstractEntityDef)entity).getName() );
    }
}
