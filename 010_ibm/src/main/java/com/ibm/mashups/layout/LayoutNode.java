package com.ibm.mashups.layout;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.TimeStamped;
import com.ibm.mashups.MetaData;

/**
 * A node of the layout of a page.
 */
public interface LayoutNode extends Identifiable, MetaDataProvider, TimeStamped {

    public MetaData getMetaData();
}
