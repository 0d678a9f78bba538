/*
 * Holds one producer registration: the manager stores the configuration element in handle, and the
 * first getContentProducer call swaps it for the producer built from that element's "class"
 * attribute.
 */
package com.ibm.mm.framework.rest.next.layout.content;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

final class WidgetRuntimeContentProducerInfo {

    private static final String CLASS  = "class";  //$NON-NLS-1$

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    String uriScheme;

    Object handle;

    String title;

    /**
     * Creates the producer at most once. Later calls see the instance and return it. If creation
     * failed, handle is null and every later call returns null without trying again.
     */
    public WidgetRuntimeContentProducer getContentProducer() {
        if(handle instanceof IConfigurationElement) {
            try {
                handle = (WidgetRuntimeContentProducer) ((IConfigurationElement)handle).createExecutableExtension(CLASS);
            } catch (CoreException e) {
                // The failure is printed but not thrown, so callers must handle a null producer.
                e.printStackTrace();
                handle = null;
            }
        }

        return (handle instanceof WidgetRuntimeContentProducer) ? (WidgetRuntimeContentProducer) handle : null;
    }

}
