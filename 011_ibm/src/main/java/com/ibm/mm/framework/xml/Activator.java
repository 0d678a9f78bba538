/*
 * Supplies the OSGi framework with a bundle activator whose start and stop callbacks do nothing,
 * so the bundle starts and stops without setup or teardown.
 */
package com.ibm.mm.framework.xml;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme, "
            + ", (C) 5724-U69 Copyright Acme Corp. 2008 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Acme "
            + "Corp.";
    
    /**
     * Registers no services and keeps no state, so stop has nothing to release.
     */
    public void start(BundleContext context) throws Exception
    {
    }

    public void stop(BundleContext context) throws Exception
    {
    }

}
