/*
 * Opens a bookmark management dialog for the viewer and keeps the action enabled only for
 * documents that have bookmarks to manage. Each constructor calls initialize, which registers the
 * action for document open, close, selection and state-change events; every handler rechecks
 * enablement through updateEnablement.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

final class PManageBookmarksAction 
    extends CMBViewerAction
    implements CMBGenericDocOpenedListener, 
    CMBGenericDocClosedListener, CMBGenericDocSelectedListener,
    CMBGenericDocStateChangedListener 
{
    public PManageBookmarksAction( CMBGenericDocViewer gdv ) 
    {
        super( gdv );
        initialize();
    } 

    public PManageBookmarksAction( CMBGenericDocViewer gdv, String name ) 
    {
        super( gdv, name );
        initialize();
    } 

    public PManageBookmarksAction( CMBGenericDocViewer gdv, 
                                   String name, Icon icon ) 
    {
        super( gdv, name, icon );
        initialize();
    } 

    private void initialize() 
    {
        CMBGenericDocViewer gdv = getViewer();

        gdv.addDocOpenedListener(this);
        gdv.addDocClosedListener(this);
        gdv.addDocSelectedListener(this);
        gdv.addDocStateChangedListener(this);

        // Sets the initial state right away, since no event may arrive before the action is first
        // shown.
        updateEnablement();
    } //initialize

    /**
     * Enabled only for a selected PPageModel with at least one bookmark, and then only if the
     * model grants privilege 9; a null or empty bookmark array, a missing model or any other model
     * type disables it.
     */
    private void updateEnablement()
    {
        PDocModel docmodel = getViewer().getSelectedModel();
        if ( docmodel != null 
             && docmodel instanceof PPageModel )
        {
            CMBBookmark[] bookmarks = 
                ((PPageModel)docmodel).getBookmarks();
            if ( bookmarks != null && bookmarks.length > 0 )
            {
                setEnabled(docmodel.getPrivilege(9));
                return;
            }
        }

        setEnabled(false);
    } //updateEnablement

    public void actionPerformed(ActionEvent evt) 
    {
        CMBGenericDocViewer viewer = getViewer();
        
        PManageBookmarksDialog dialog = 
            new PManageBookmarksDialog(viewer.getOwningFrame(),viewer);

        dialog.show();
        // Runs once show returns, so the viewer's tools are refreshed after the dialog.
        viewer.updateToolStates();
    } //actionPerformed

    /**
     * @see com.ibm.mm.viewer.CMBGenericDocOpenedListener#genericDocOpened(CMBGenericDocOpenedEvent)
     */
    public void genericDocOpened(CMBGenericDocOpenedEvent evt) {
        updateEnablement();
    }

    /**
     * @see com.ibm.mm.viewer.CMBGenericDocClosedListener#genericDocClosed(CMBGenericDocClosedEvent)
     */
    public void genericDocClosed(CMBGenericDocClosedEvent evt) {
        updateEnablement();
    }

    /**
     * @see com.ibm.mm.viewer.CMBGenericDocSelectedListener#genericDocSelected(CMBGenericDocSelectedEvent)
     */
    public void genericDocSelected(CMBGenericDocSelectedEvent evt) {
        updateEnablement();
    }

    /**
     * @see com.ibm.mm.viewer.CMBGenericDocStateChangedListener#genericDocStateChanged(CMBGenericDocStateChangedEvent)
     */
    public void genericDocStateChanged(CMBGenericDocStateChangedEvent evt) {
        updateEnablement();
    }
}
