package com.ibm.mashups.widget;

import com.ibm.mashups.ObjectID;

/**
 * A widget instance that can be changed.
 */
public interface ModifiableWidgetInstanceNode extends ModifiableWidgetNode, WidgetInstanceNode {

    public void setOwnerID(ObjectID ownerID);

    public void setSandboxed(boolean sandboxed);
}
