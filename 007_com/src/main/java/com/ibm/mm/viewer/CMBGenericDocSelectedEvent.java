package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * The event fired by the CMBGenericDoc when it selects a document.
 */
public class CMBGenericDocSelectedEvent extends EventObject
{
    private final static String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    private CMBDocument  document;

    /**
     * Constructs a new CMBGenericDocSelectedEvent
     * 
     * @param source   the source of the event, typically the component that generated
     *                 the event, usually but not necessarily the CMBGenericDoc object
     * @param document the newly selected document
     */
    public CMBGenericDocSelectedEvent(Object source, CMBDocument document)
    {
        // EventObject throws IllegalArgumentException for a null source, so this event cannot be
        // built without one.
        super(source);
        // The document is stored as given; null is not rejected here.
        this.document = document;
    }

    /**
     * Retrieves the newly selected document
     * 
     * @return the document
     */
    public CMBDocument getDocument()
    {
        return document;
    }
}
