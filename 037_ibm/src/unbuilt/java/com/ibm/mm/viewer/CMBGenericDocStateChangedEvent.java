package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * CMBGenericDocStateChangedEvent.java
 *
 * <p>This class describes the event generated when the state of a document
 * has changed.
 */
public class CMBGenericDocStateChangedEvent extends EventObject
{
    static final private String  copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    private CMBDocument _doc;
    /**
     * The initial 1 is always replaced by the constructor argument, which is stored without any
     * range check.
     */
    private int _currentPageNumber = 1;

    /**
     * Constructor.
     * 
     * @param source            Source of this event.
     * @param doc               Document for which the state has changed.
     * @param currentPageNumber Current page number.    
     */
    public CMBGenericDocStateChangedEvent(Object source, CMBDocument doc,
                                          int currentPageNumber)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        _doc = doc;
        _currentPageNumber = currentPageNumber;
    }

    /**
     * Retrieve the document that has changed.
     *
     * @return Document.
     */
    public CMBDocument getDocument()
    {
        return _doc;
    }

    /**
     * Retrieve the current page number.
     *
     * @return Current page number.
     */
    public int getCurrentPageNumber()
    {
        return _currentPageNumber;
    }
}
