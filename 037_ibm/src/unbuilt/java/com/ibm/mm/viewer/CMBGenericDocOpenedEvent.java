package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * CMBGenericDocOpenedEvent.java
 *
 * <p>This class describes the event generated when a document has been opened.
 */
public class CMBGenericDocOpenedEvent extends EventObject
{
    static final private String  copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    /**
     * Stored as given; the constructor does not check it for null.
     */
    private CMBDocument _doc;

    /**
     * Constructor.
     * 
     * @param source Source of this event.
     * @param doc    Document that is opening.    
     */
    public CMBGenericDocOpenedEvent(Object source, CMBDocument doc)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        _doc = doc;
    }

    /**
     * Retrieve the document that is opening.
     *
     * @return Document that is opening.
     */
    public CMBDocument getDocument()
    {
        return _doc;
    }
}
