package com.ibm.mashups.widget;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * The place of a widget instance on a page.
 */
public interface WidgetWindowNode extends Identifiable {

    public ObjectID getPageID();
}
