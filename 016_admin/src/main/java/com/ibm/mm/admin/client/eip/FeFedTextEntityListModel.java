/*
 * Keeps the text entity names of the federated datastore as an Observable model. getEntityList
 * fetches the names from the connection manager's datastore definition, replaces the stored list
 * with trimmed copies, notifies observers with an Integer 0 argument and returns a copy. addEntity
 * appends one name with the same notification, and changed notifies with no argument.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;

import java.util.Hashtable;
import java.util.Vector;

public class FeFedTextEntityListModel
        extends CsaModelBase
        implements FeConstants, DKConstantFed {
    private static final String copyright =
            "Acme Soft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
                    + "(c) Copyright Acme Soft 1998, 1999, 2000.\n"
                    + "Licensed Materials - Property of Acme Soft\n"
                    + "All Rights Reserved.\n"
                    + "US Government Users Restricted Rights -\n"
                    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                    + "Contract with Acme Soft";

    Vector entities = new Vector();
    Hashtable cache = new Hashtable();

    public void addEntity(String entity) {
        entities.addElement(entity);
        setChanged();
        notifyObservers(new Integer(0));
    }

    public void serverAction() {
    }

    /**
     * Builds a new array on each call, so callers can change it without touching the stored
     * Vector.
     */
    public String[] getEntities() {
        String[] ents = new String[entities.size()];
        for (int i = 0; i < ents.length; i++)
            ents[i] = (String)entities.elementAt(i);
        return ents;
    }

    public void changed() {
        setChanged();
        notifyObservers();
    }
    // This method queries the text entity names of the federated datastore
    // and saves them in the Vector called entities
    public String[] getEntityList()
            throws DKException, Exception {
        String entNames[];

        // get the entities
        entNames = ((DKDatastoreDefFed)CsaConnectionManager.getDatastoreDef()).listTextEntityNames();

        // Clearing first makes each fetch replace the list; without it, repeated calls would stack
        // duplicate names.
        entities.removeAllElements();

        //trim leading and trailing spaces from the entity names
        for (int i = 0; i < entNames.length; i++)
            entities.addElement(entNames[i].trim());

        // notify the observers.
        setChanged();
        // The setChanged call above is required, since Observable ignores notifyObservers unless
        // the changed flag is set.
        notifyObservers(new Integer(0));
        return getEntities();
    }
}
