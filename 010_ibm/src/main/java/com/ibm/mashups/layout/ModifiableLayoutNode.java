package com.ibm.mashups.layout;

import com.ibm.mashups.ModifiableMetaData;

/**
 * A layout node that can be changed.
 */
public interface ModifiableLayoutNode extends LayoutNode {

    public ModifiableMetaData getModifiableMetaData();
}
