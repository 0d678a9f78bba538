/*
 * A stored preference with its object id, its level and its set of values.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mashups.ObjectID;

public interface Preference extends Resource {

    public ObjectID getObjectID();

    public int getPreferenceLevel();

    public PreferenceSet getPreferenceSet();
}
