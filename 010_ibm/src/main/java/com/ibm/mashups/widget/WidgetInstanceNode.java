package com.ibm.mashups.widget;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.widget.event.EventProvider;

/**
 * An instance of a widget definition, shared or personalized for its owner.
 */
public interface WidgetInstanceNode extends WidgetNode, EventProvider {

    /**
     * @return the owner of a personalized instance, or <code>null</code> for a shared one
     */
    public ObjectID getOwnerID();

    public boolean isSandboxed();
}
