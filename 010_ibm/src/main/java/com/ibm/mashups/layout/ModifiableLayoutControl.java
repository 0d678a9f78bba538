package com.ibm.mashups.layout;

import com.ibm.mashups.ObjectID;

/**
 * A layout control that can be changed.
 */
public interface ModifiableLayoutControl extends ModifiableLayoutNode, LayoutControl {

    public void setSkin(ObjectID skin);
}
