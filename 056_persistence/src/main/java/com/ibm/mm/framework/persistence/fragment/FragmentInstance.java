/*
 * Adds name-value meta data, an object id, and store and delete to a fragment's stream access.
 * Both store and delete can fail with a backend error or a concurrent modification.
 */
package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Map;

/**
 * The stored markup of a page fragment, with its meta data.
 */
public interface FragmentInstance extends FragmentNode {

    public Map<String, String> getMetaData();

    public void setMetaData(String name, String value);

    public void removeAllMetaDatas();

    public void setObjectID(ObjectID objectID);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void delete() throws DataBackendException, ConcurrentModificationException;
}
