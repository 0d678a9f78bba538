package com.ibm.mm.framework.rest.next.layout.content;

import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;

/**
 * Produces the markup for one widget on a layout page. The manager finds a producer by the
 * widgetType attribute of its extension element, not by getWidgetType. The value returned by
 * getWidgetType becomes the CSS class of the rendered div.
 */
public interface WidgetRuntimeContentProducer {

    static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    /** The extension point. */
    public static final String EXTENSION_POINT_ID = "com.ibm.mm.framework.rest.next.layout.content.widgetRuntimeContentProducer"; //$NON-NLS-1$
    
    /**
     * Return the widget type this runtime content producer supports.
     * 
     * @return the widget type
     */
    String getWidgetType();

    /**
     * Render the div for the widget.
     * 
     * The div should look like: 
     *
     * <div class="[widget type]" id="[id prefix][control id]">
     *      ......
     * </div>
     * 
     * @param navigationModel
     * @param navigationPage
     * @param layoutContent
     * @param widgetModel
     * @param widgetDefinition
     * @param widgetInstance
     * @param user
     * 
     * @return div html snippet
     */
    String getRuntimeContent(NavigationModel navigationModel,
                             NavigationPage navigationPage,
                             LayoutControl layoutContent,
                             WidgetModel widgetModel,
                             WidgetDefinitionNode widgetDefinition,
                             WidgetInstanceNode widgetInstance,
                             User user) throws ObjectNotFoundException;
    
    
}
