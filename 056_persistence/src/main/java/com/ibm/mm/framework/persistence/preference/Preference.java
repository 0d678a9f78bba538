package com.ibm.mm.framework.persistence.preference;

import com.ibm.mashups.ObjectID;

public interface Preference {

    public ObjectID getObjectID();

    public int getPreferenceLevel();

    public PreferenceSet getPreferenceSet();
}
