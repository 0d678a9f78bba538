/*
 * Gives the base producer the "iw-OSGadget" type class and a fixed inline style. Everything else
 * in the markup, including events and wires, is built by BaseWidgetRuntimeContentProducer.
 */
package com.ibm.mm.framework.rest.next.layout.content.impl;

public class OSGadgetRuntimeContentProducer extends BaseWidgetRuntimeContentProducer {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    private static final String WIDGET_TYPE = "iw-OSGadget"; //$NON-NLS-1$
    /**
     * The style makes the gadget div fill its container, with width and height at 100% and
     * relative positioning, and scroll when content overflows.
     */
    private static final String STYLE = "overflow: auto; position: relative; width: 100%; height: 100%;"; //$NON-NLS-1$

    
    @Override
    protected String getWidgetStyle() {
        return STYLE;
    }

    @Override
    public String getWidgetType() {
        return WIDGET_TYPE;
    }

}
