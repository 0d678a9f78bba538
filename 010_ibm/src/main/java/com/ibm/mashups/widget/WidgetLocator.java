/*
 * Declares the lookups of the widget model: windows and instances by object id, and definitions by
 * object id, definition URL or widget id.
 */
package com.ibm.mashups.widget;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;

/**
 * Finds the widget windows, instances and definitions of the widget model.
 */
public interface WidgetLocator extends Locator<WidgetNode> {

    /**
     * Only this lookup declares ObjectNotFoundException for an id it cannot find.
     */
    public WidgetWindowNode findWidgetWindow(ObjectID id) throws ObjectNotFoundException;

    public WidgetInstanceNode findWidgetInstance(ObjectID id);

    public WidgetDefinitionNode findWidgetDefinitionByID(ObjectID id);

    public WidgetDefinitionNode findWidgetDefinitionByURL(String url);

    public WidgetDefinitionNode findWidgetDefinitionByWidgetID(String widgetID);
}
