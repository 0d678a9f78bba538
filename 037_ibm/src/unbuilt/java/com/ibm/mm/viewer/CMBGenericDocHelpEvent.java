package com.ibm.mm.viewer;

import java.util.EventObject;

/**
 * CMBGenericDocHelpEvent.java
 *
 * <p>This class describes the event generated when help is requested.
 */
public class CMBGenericDocHelpEvent extends EventObject
{
    static final private String  copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    /**
     * Constructor.
     * 
     * @param source Source of this event.
     */
    public CMBGenericDocHelpEvent(Object source)
    {
        // EventObject rejects a null source with IllegalArgumentException; this event carries
        // nothing beyond its source, so listeners can only tell where help was requested.
        super(source);
    }
}
