package com.ibm.mashups.layout;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaData;

/**
 * A node of the layout of a page.
 */
public interface LayoutNode extends Identifiable {

    public MetaData getMetaData();
}
