/*
 * Gives the base producer the iWidget type class "iw-iWidget" and no inline style. Its div markup,
 * events and wires all come from BaseWidgetRuntimeContentProducer.
 */
package com.ibm.mm.framework.rest.next.layout.content.impl;

public class IWidgetRuntimeContentProducer extends BaseWidgetRuntimeContentProducer {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    private static final String WIDGET_TYPE = "iw-iWidget"; //$NON-NLS-1$
    
    @Override
    protected String getWidgetStyle() {
        // Null makes the base producer leave out the style attribute for iWidgets.
        return null;
    }

    @Override
    public String getWidgetType() {
        return WIDGET_TYPE;
    }

}
