/*
 * Redacts a rectangle on one page as an undoable task. doIt first copies the page into a
 * clipped-pages holder and then redacts the live page. undoIt deletes the redacted page into a
 * throwaway holder and stitches the saved copy back in at the same page number. The constructor
 * registers the task with the manager with its immediate flag set to true, after every field is
 * set. Failures print the stack trace, show an error dialog carrying the exception message, and
 * return false.
 */
package com.ibm.mm.viewer;

import java.awt.Rectangle;

import javax.swing.JOptionPane;

/** This class represents an 'Delete Selected Area' operation.  It is an undoable task.
 */
class PDeleteSelectedAreaTask extends PAbstractTask
{
	private static final String copyright = "Licensed Materials - Property of Example\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
    private CMBGenericDocViewer viewer = null;
    /**
     * The single page number that doIt redacts and undoIt replaces; it is package-private, unlike
     * the other fields.
     */
    int pageNumber;
    private Rectangle selectedArea;
    /**
     * Filled by doIt with the unredacted copy of the page; undoIt restores from it, so undo only
     * works after a successful doIt.
     */
    private PClippedPages originalPages;
        
    PDeleteSelectedAreaTask( PTaskManager manager,
    		                 CMBGenericDocViewer viewer, 
    		                 int pageNumber,
    		                 Rectangle selectedArea )
    {
        super( manager );
        this.viewer = viewer;
        this.pageNumber = pageNumber;
        this.selectedArea = selectedArea;
        // Registered last because the task's doIt reads viewer, pageNumber and selectedArea.
        getManager().invokeTask( this, true );
    }
          
    /** Redact the selected area of the page, keeping a copy of the original page.
     */
    @Override
    public boolean doIt()
    {
        try
        {
            PPageModel selectedModel = (PPageModel)
                viewer.getSelectedModel();
            
            // Save the original page before redacting it
            originalPages =
                new PClippedPages( viewer.getDocServices(),
                viewer.getAnnotationServices() );
            originalPages.setThumbnailSize( viewer.getThumbnailsSize() );
            // The copy must come before redact; in the other order the saved page would already
            // carry the redaction, and undo would restore a redacted page.
            selectedModel.copyPages( new int[] { pageNumber }, originalPages );
            // Only the area inside selectedArea on this one page is changed; the copy in
            // originalPages stays as it was.
            selectedModel.redact( pageNumber, selectedArea );	
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                viewer,
                PViewerUtilities.getMessage( "DocumentViewer.selectedAreaNotDeleted",
                    new String[] { e.getMessage() } ), 
                PViewerUtilities.getMessage( "DocumentViewer.errorMessageTitle" ),
                JOptionPane.ERROR_MESSAGE, null );
            return false;
        }
    }


    /** Restore the original page (stitch it back in)
     */
    @Override
    public boolean undoIt()
    {
        try
        {
            PPageModel selectedModel = (PPageModel)
                viewer.getSelectedModel();
            
            // Delete the redacted page
            PClippedPages pages = 
                new PClippedPages( viewer.getDocServices(),
                viewer.getAnnotationServices() );
            // This holder is local and is dropped when undoIt returns; it is only there because
            // deletePages needs somewhere to put the removed page.
            pages.setThumbnailSize( viewer.getThumbnailsSize() );
            // The redacted page is removed before the original is restored, so the page number
            // again holds one page, the saved original, instead of two.
            selectedModel.deletePages( new int[] { pageNumber }, pages );
                       
            // Stitch back in original pages
            selectedModel.restorePages( originalPages, new int[] { pageNumber } );
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                viewer,
                PViewerUtilities.getMessage( "DocumentViewer.selectedAreaNotRestored",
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
        // Used as the undo text for this task.
        return PViewerUtilities.getMessage( "deleteSelectedAreaTask.description" );
    }
}
