/*
 * Deletes a set of pages from the viewer's selected page model as an undoable task, keeping the
 * removed pages in a clipped-pages holder so that undo can stitch them back in at the same page
 * numbers. The constructor stores the viewer and page numbers, then hands itself to the task
 * manager with its immediate flag set to true. doIt fills a fresh holder through deletePages, and
 * undoIt passes that holder and the same page array to restorePages, so undo depends on an earlier
 * successful doIt. Either step that throws prints the stack trace, shows an error dialog and
 * returns false.
 */
package com.ibm.mm.viewer;

import javax.swing.JOptionPane;

/** This class represents an 'Delete Pages' operation.  It is an undoable task.
 */
class PDeletePagesTask extends PAbstractTask
{
	private static final String copyright = "Licensed Materials - Property of Example\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
    private CMBGenericDocViewer viewer = null;
    /**
     * Kept by reference; the same numbers select the pages to delete and later give the positions
     * where restorePages puts them back.
     */
    private int[] pages;
    /**
     * Null until doIt runs; each doIt replaces it, so a redo after an undo captures the pages
     * again.
     */
    private PClippedPages clippedPages;
    
    PDeletePagesTask( PTaskManager manager,
    				  CMBGenericDocViewer viewer,
    				  int[] pages )
    {
        super( manager );
        this.viewer = viewer;
        this.pages = pages;
        // Registration comes last, after viewer and pages are set, because running the task reads
        // both fields.
        getManager().invokeTask( this, true );
    }
          
    /** Delete the pages, keeping them for a later restore.
     */
    @Override
    public boolean doIt()
    {
        try
        {
            PPageModel selectedModel = (PPageModel)
                viewer.getSelectedModel();
            // The holder is built from the viewer's document and annotation services, and its
            // thumbnail size is set before deletePages places the removed pages in it.
            clippedPages = 
                new PClippedPages( viewer.getDocServices(),
                                   viewer.getAnnotationServices() );
            clippedPages.setThumbnailSize( viewer.getThumbnailsSize() );
            selectedModel.deletePages( pages, clippedPages );                       
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // The exception message is substituted into the localized error text; the dialog
            // parent is the viewer.
            JOptionPane.showMessageDialog(
                viewer,
                PViewerUtilities.getMessage( "DocumentViewer.pagesNotDeleted",
                    new String[] { e.getMessage() } ), 
                PViewerUtilities.getMessage( "DocumentViewer.errorMessageTitle" ),
                JOptionPane.ERROR_MESSAGE, null );
            return false;
        }
    }


    /** Restore deleted pages (stitch them back in)
     */
    @Override
    public boolean undoIt()
    {
        // Undo reuses the holder and page array from the last doIt, so it only restores what that
        // doIt removed.
        try
        {
            // Stitch the pages back in
            ( (PPageModel) viewer.getSelectedModel() ).
                restorePages( clippedPages, pages );
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                viewer,
                PViewerUtilities.getMessage( "DocumentViewer.pagesNotRestored",
                    new String[] { e.getMessage() } ), 
                PViewerUtilities.getMessage( "DocumentViewer.errorMessageTitle" ),
                JOptionPane.ERROR_MESSAGE, null );
            return false;
        }
    }


    /** Return the action description, used mostly for Undo strings
     * by the task manager
     */
    @Override
    public String getDescription()
    {
        // The localized text is looked up on each call.
        return PViewerUtilities.getMessage( "deletePagesTask.description" );
    }
}
