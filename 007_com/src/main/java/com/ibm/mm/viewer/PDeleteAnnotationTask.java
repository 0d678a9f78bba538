package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

/** This class represents an 'Delete Annotation' operation.  It is an undoable task.
 */
class PDeleteAnnotationTask extends PAbstractTask
{
	private static final String copyright = "Licensed Materials - Property of Example\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
    private CMBGenericDocViewer viewer = null;
    private CMBPageAnnotation anno;
    private int originalIndex;
    
    PDeleteAnnotationTask( PTaskManager manager,
    					   CMBGenericDocViewer viewer,
    					   CMBPageAnnotation anno,
    					   boolean immediate )
    {
        super( manager );
        this.viewer = viewer;
        this.anno = anno;
        // The index is read here, before the task runs, because once doIt removes the annotation
        // its position in the set is gone.
        this.originalIndex = anno.getCurrentIndex();
        // Registers with the task manager and passes the immediate flag through, so building the
        // task may already perform the delete.
        getManager().invokeTask( this, immediate );
    }
          
    /** Delete the annotation.
     * @return boolean - successful or not
     */
    @Override
    public boolean doIt()
    {
        try
        {
            viewer.getSelectedAnnotationSet().removeAnnotation( anno );
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return false;
        }
    }


    /** Add the annotation back and restore its original position.
     */
    @Override
    public boolean undoIt()
    {
        try
        {
            viewer.addAnnotation(anno);
            // Re-adding alone does not restore the old position, so the annotation is then moved
            // back to the saved index. It must be added before it can be reordered.
            viewer.getSelectedAnnotationSet().reorderAnnotation(anno, originalIndex);
            return true;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return false;
        }
    }

    /** Return the action description, used mostly for Undo strings
     * by the task manager
     */
    @Override
    public String getDescription()
    {
        return PViewerUtilities.getMessage( "deleteAnnotationTask.description" );
    }
}
