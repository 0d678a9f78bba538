/*
 * Viewer action that starts OCR of the current document and is enabled only while the viewer's
 * canOcrDocument returns true. Each constructor ends in initialize. That method registers the
 * action for the viewer's document opened, closed, selected and state-changed events. Every one of
 * those events, and each use of the action, re-evaluates enablement through setToolStatus.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class POcrDocumentAction extends CMBViewerAction implements 
		CMBGenericDocOpenedListener, 
		CMBGenericDocClosedListener, 
		CMBGenericDocSelectedListener, 
		CMBGenericDocStateChangedListener
{
    private static final String copyright = "Licensed Materials - Property of Northwind Ltd.\n" + "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Northwind Ltd.\n";

    public POcrDocumentAction(CMBGenericDocViewer viewer)
    {
        super(viewer);
        initialize();
    }

    public POcrDocumentAction(CMBGenericDocViewer viewer, String text)
    {
        super(viewer, text);
        initialize();
    }

    public POcrDocumentAction(CMBGenericDocViewer viewer, String text, Icon icon)
    {
        super(viewer, text, icon);
        initialize();
    }

    public void actionPerformed(ActionEvent e)
    {
        getViewer().ocrDocument();
        // Enablement is rechecked straight after the OCR request instead of waiting for a later
        // viewer event.
        setToolStatus();
    }

    //---------------------------------------------------------------------
    // enablement
    //---------------------------------------------------------------------

    private void initialize()
    {
        // All four registrations lead to setToolStatus, so the enabled state follows the viewer
        // from construction on.
        CMBGenericDocViewer docViewer = getViewer();
        docViewer.addDocOpenedListener(this);
        docViewer.addDocClosedListener(this);
        docViewer.addDocSelectedListener(this);
        docViewer.addDocStateChangedListener(this);
        setToolStatus();
    }

    private void setToolStatus()
    {
        setEnabled(getViewer().canOcrDocument());
    }

    public void genericDocOpened(CMBGenericDocOpenedEvent event)
    {
        setToolStatus();
    }

    public void genericDocClosed(CMBGenericDocClosedEvent event)
    {
        setToolStatus();
    }

    public void genericDocSelected(CMBGenericDocSelectedEvent event)
    {
        setToolStatus();
    }

    public void genericDocStateChanged(CMBGenericDocStateChangedEvent event)
    {
        setToolStatus();
    }
}
