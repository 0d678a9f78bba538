package com.ibm.mashups.widget;

import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mashups.ObjectID;

/**
 * The place of a widget instance on a page.
 */
public interface WidgetWindowNode extends WidgetNode, EventProvider {

    public ObjectID getPageID();
}
