package com.ibm.mashups.user;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaData;

/**
 * A user or a group.
 */
public interface Entity extends Identifiable {

    public MetaData getMetaData();
}
