package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetLocator;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventProvider;

/**
 * The widgets of the pages: windows, their instances and the definitions of these.
 */
public interface WidgetModel {

    public WidgetLocator getLocator();

    public WidgetInstanceNode getWidgetInstance(WidgetWindowNode window);

    public WidgetDefinitionNode getWidgetDefinition(WidgetWindowNode window);

    public WidgetDefinitionNode getWidgetDefinition(WidgetInstanceNode instance) throws ObjectNotFoundException;

    public WidgetWindowNode getWidgetWindow(WidgetInstanceNode instance);

    /**
     * @return the widget window that the layout control holds
     */
    public WidgetWindowNode getWidgetWindow(LayoutControl control) throws ObjectNotFoundException;

    /**
     * @return the instance as personalized by the owner, or the shared one if the owner has none
     */
    public WidgetInstanceNode getPersonalizedInstance(WidgetInstanceNode instance, String ownerID);

    public WidgetInstanceNode getSharedInstance(WidgetInstanceNode instance) throws ObjectNotFoundException;

    /**
     * @return the events of the window's widget for the owner
     */
    public EventProvider getEventHierarchy(WidgetWindowNode window, String ownerID);
}
