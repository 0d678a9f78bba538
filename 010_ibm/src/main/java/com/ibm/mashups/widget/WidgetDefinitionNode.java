package com.ibm.mashups.widget;

import com.ibm.mashups.Localized;
import com.ibm.mashups.widget.event.EventProvider;

/**
 * The definition of a widget, read from its definition URL.
 */
public interface WidgetDefinitionNode extends WidgetNode, Localized, EventProvider {

    public String getDefinitionURL();

    public String getWidgetID();

    public WidgetType getWidgetType();
}
