package com.ibm.mm.viewer;

import com.ibm.mm.viewer.PThumbnailListView.PThumbnailList;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Transfer handler for dragging and dropping pages between thumbnail lists.
 *
 */
class PPageTransferHandler extends TransferHandler
{
	/**
	 * The parent viewer.   This is used when creating PPageSelection items.
	 */
	private CMBGenericDocViewer _viewer;
	private PPageTransferTask currentTask;
	private JComponent dragSource = null;
	private JComponent dropTarget;
	
	/**
	 * Static, so one flag is shared by every handler and isDragging() can read it without an
	 * instance. It is set by canImport or exportAsDrag, and cleared by exportDone or by a drop
	 * from another JVM.
	 */
	private static boolean _isDragging = false;
	
	/* The list selection at the start of a drag, restored if the drag is cancelled. */
	private int[] selectionAtDragStart = null;

	/**
	 * Default constructor
	 *
	 */
	public PPageTransferHandler()
	{
	}
	
	/**
	 * Constructor
	 * @param viewer - The generic document viewer that this handler will handle transferable events for.    
	 *
	 */
	public PPageTransferHandler(CMBGenericDocViewer viewer)
	{
		super();
		this._viewer = viewer;
	}
	
	/**
     * Returns true if the component is a thumbnail list and
     * any of the DataFlavors provided in the Flavors array
     * is a page selection flavor.
     * 
     * @param comp The component to receive the transfer.
     * 
     * @param transferFlavors The data formats available.
	 * @return boolean indicating whether the tranferable type can be imported.
     */
    public boolean canImport( JComponent comp, DataFlavor[] transferFlavors )
    {
    	// Any drag-over marks a drag as in progress, including one from another JVM that never
    	// passed through exportAsDrag.
    	if( _isDragging == false )
    		_isDragging = true;
    	
        boolean canImport = false;
        
        // Only a PThumbnailList can accept, whatever flavors are offered. An empty flavor array
        // returns false.
        for(int i=0;i<transferFlavors.length;i++) 
        {
        	if( comp instanceof PThumbnailList )
        	{
        		// a drag within this JVM
        		if( transferFlavors[i].equals (PPageSelection.localPageSelectionFlavor))
        		{
        			canImport = true;
        		}
        		
        		// if a drag is occurring outside the JVM, then
        		// there is a remote flavor in available types.
        		if( transferFlavors[i].equals( PPageSelection.remotePageSelectionFlavor ))
        		{
        			canImport = true;
        		}
        	}
        }

        // Force focus on the nearest component that 
        // makes sense.    
        if( canImport && comp instanceof PThumbnailList )
        {
        	// Focus moves to the list only when it will accept the drop.
        	comp.requestFocus();
        }
        
        return canImport;
    }

    /** like copy, it is invoked from utility methods */
	protected Transferable createTransferable(JComponent source){
		// Only thumbnail lists produce a transferable; any other component gets null.
		if(source instanceof PThumbnailList){

			// The pages come from the viewer's selected model, not from the source component.
			PPageModel pageModel = (PPageModel)this._viewer.getSelectedModel();
			PPageSelection ps = new PPageSelection(pageModel.getDocument(),
											pageModel.getAnnotationSet(),
											pageModel.getSelectedPages());
		
			// The services travel with the selection. A drop in another JVM replaces them with
			// that viewer's own services before reading the document.
			ps.setDocServices(this._viewer.getDocServices());
			ps.setAnnoServices(this._viewer.getAnnotationServices());

			return (Transferable)ps;
		}
		return null;
	}

	
	/**
	 * (Copy'ed from superclass description)
	 * Initiates a drag and drop export operation.
	 * This calls createTransferable to obtain the Transferable
	 * object, and then gets the DnDAction to use from
	 * getSourceActions. If getSourceActions does not
	 * include the requested action it is an invalid
	 * request, otherwise DragSource.startDrag is
	 * called with the arguments.
	 *
	 * @param comp The component to initiate the drag.
	 * @param e the originating MouseEvent for the drag
	 * @param action the starting action for the drag
	 * @see DragSource#startDrag
	 *
	 */
	public void exportAsDrag(JComponent comp, InputEvent e, int action) 
	{

		// keep track of the source...
		dragSource = comp;
		
		boolean dataSourceIsOK = false;

		// check to see if user is actually able to export
		// the data.
		PPageModel pageModel = (PPageModel)this._viewer.getSelectedModel();
		
		// A drag starts only if the model grants the privileges. COPY needs privilege 3. MOVE
		// needs both 2 and 3, or 5. Any other action, such as LINK, never starts a drag.
		if( action == TransferHandler.COPY )
		{
			if( pageModel.getPrivilege( 3 ) )
				dataSourceIsOK = true;
		}
		else if( action == TransferHandler.MOVE )
		{
			if( ( pageModel.getPrivilege( 2 ) &&
				  pageModel.getPrivilege( 3 ) ) ||
				  pageModel.getPrivilege( 5 ) )
				dataSourceIsOK = true;
		}	
		
		// do it??
		if( dataSourceIsOK )
		{
			// this is a bit of a kluge...see exportDone()
			// This is needed for restoring the selection
			// in the list in the event that the source
			// DOES NOT have a drop target...
			if( comp instanceof PThumbnailList )
				selectionAtDragStart = ((JList)comp).getSelectedIndices();

			// The flag is set before super.exportAsDrag, which starts the drag.
			_isDragging = true;
			super.exportAsDrag( comp, e, action );
		}
		else
			dragSource = null;
	}

	/**
	 * (Copy'ed from superclass description)
	 * This method is called after data has been exported.
	 * This method should remove the data that was transfered
	 * if the action was MOVE.
	 * 
	 * @param c The component that was the source of the data.
	 * 
	 * @param data The data that was transferred or possibly null
	 * if the action is NONE
	 * 
	 * @param action The actual action that was performed
	 *
	 */
	protected void exportDone(JComponent c, Transferable data, int action) 
	{
		// NONE means nothing was dropped. The else branch restores the selection saved in
		// exportAsDrag. The privileges are checked again because the final action can differ from
		// the one the drag started with.
		if( action != TransferHandler.NONE )
		{
			// Normally, this method gets invoked AFTER the importData call is executed.
			// If this is the case, then the prepared task is run here.
			
			// However, if the drop occurs outside the JVM, then the
			// source needs to be cleared.    
			
			boolean dataSourceIsOK = false;

			// check to see if user is actually able to export
			// the data.
			PPageModel pageModel = (PPageModel)this._viewer.getSelectedModel();
			
			if( action == TransferHandler.COPY )
			{
				if( pageModel.getPrivilege( 3 ) )
					dataSourceIsOK = true;
			}
			else if( action == TransferHandler.MOVE )
			{
				if( ( pageModel.getPrivilege( 2 ) &&
					pageModel.getPrivilege( 3 ) ) ||
					pageModel.getPrivilege( 5 ) )
					dataSourceIsOK = true;
			}	
			
			// do it??
			if( dataSourceIsOK )
			{
				try 
				{
					// dropTarget is set only if importData ran here, i.e. a local drop. That
					// prepared the task as COPY. The real action overrides it now, so a MOVE also
					// removes the source pages.
					if(dropTarget!=null)
					{ 
						currentTask.setTaskType(action);
						currentTask.getManager().invokeTask( currentTask, true );
						this._viewer.updateToolStates();

					}
					else if (action==TransferHandler.MOVE)
					{
						//data is not transferred to anything (drag was dropped outside DocViewer)
						PPageSelection ps;
						Object pagesXfer;
						
						// The drop went outside this viewer. A MOVE still deletes the source
						// pages; a COPY leaves them alone. The delete task object is not kept.
						pagesXfer = data.getTransferData( PPageSelection.localPageSelectionFlavor );

						if( pagesXfer instanceof PPageSelection )
						{
							ps = (PPageSelection)pagesXfer;
							new PDeletePagesTask( pageModel.getTaskManager(), this._viewer, ps.getPageNumbers() );
						}
					}					
				}
				catch( Exception ex )
				{
		        	// Failures are printed and swallowed; the state reset below still runs.
		        	System.out.println( "Caught Exception" + ex);
		    	}
			}
		}
		else 
		{
			if( c instanceof PThumbnailList )
				((JList)c).setSelectedIndices( selectionAtDragStart );
		}
		
		// YES....it does turn this back off!!!
		if( c instanceof PThumbnailList )
			((JList)c).setDragEnabled( false );
            
		// Reset the state vars
		_isDragging = false;
		// These must be cleared so the next importData can tell a local drag (dragSource set) from
		// one coming from another JVM.
		dragSource = null;
		dropTarget = null;
        
	}


	/**
	 * (copied from super-class description)
	 * Causes a transfer to the system clipboard from the
	 * given component with a hint as to whether this was
	 * the result of a cut or copy operation for use if
	 * the data source needed to temporarily store the
	 * selection somewhere (as on the Unix platform for
	 * instance).  This method is invoked from the 
	 * utility methods.
	 * 
	 * @param comp The component to initiate the drag
	 * 
	 * @param clip The clipboard used for the export
	 * 
	 * @param action The action to perform.
	 */
	public void exportToClipboard(JComponent comp, Clipboard clip, int action)
	{
	}

	/**
	 * Invoked when a drop occurs and it is determined
	 * that the transferable type is acceptable.
	 * For a local drag this prepares the transfer task that
	 * exportDone() runs; for a remote drag the task is run here.
	 * 
	 * @param comp The component to receive the transfer.
	 * 
	 * @param t The data formats available.
	 *
	 */
	public boolean importData( JComponent comp, Transferable t )
	{
	   	try 
	   	{
	   		// store the target component
			dropTarget = comp;
			
   			// extract the Pages from the
   			// transferable
   			PPageModel pageModel = (PPageModel)this._viewer.getSelectedModel();

   			// A non-null dragSource means the drag started in this handler. In that case a task is
   			// only prepared here, and exportDone runs it with the final action.
   			if( dragSource != null )
   			{
   				// Make sure its valid to do the drop...
   				if( validateLocalDropAfterPage( comp ) == false )
   					return false;
   				
   				PPageSelection ps;
   				Object pagesXfer;
   				
   				pagesXfer = t.getTransferData( PPageSelection.localPageSelectionFlavor );

   				if( pagesXfer instanceof PPageSelection )
   				{
   					ps = (PPageSelection)pagesXfer;
   					
   					// create task to run?
   					currentTask = new PPageTransferTask ( pageModel.getTaskManager(), this._viewer, ps );
   					
   					currentTask.setTaskType( TransferHandler.COPY );
   					// The 0-based drop index is shifted by one before the lookup; a drop at index
   					// 2 looks up 3.
   					currentTask.setDestPage( pageModel.getPageNumber( ((PThumbnailList)comp).getDropIndex() + 1 ));

   				}
   			}
   			else
			{
   				PPageSelection ps;
   				Object pagesXfer;
   				
   				// The drag came from another JVM, so the data is read through the remote flavor
   				// and the task runs here at once as COPY. The source JVM handles its own MOVE
   				// deletion.
   				pagesXfer = t.getTransferData( PPageSelection.remotePageSelectionFlavor );

   				if( pagesXfer instanceof PPageSelection )
   				{
   					ps = (PPageSelection)pagesXfer;
   					
					// This viewer's services are attached before the document is read from bytes.
					ps.setDocServices(this._viewer.getDocServices());
					ps.setAnnoServices(this._viewer.getAnnotationServices());
					
					ps.readDocumentFromByteArray();

   					currentTask = new PPageTransferTask ( pageModel.getTaskManager(), this._viewer, ps );

   					currentTask.setTaskType( TransferHandler.COPY );
   					currentTask.setDestPage( pageModel.getPageNumber( ((PThumbnailList)comp).getDropIndex() + 1 ));
   					currentTask.getManager().invokeTask( currentTask, true );
   					_viewer.updateToolStates();

   					// Make sure this this is OFF.
   					_isDragging = false;

   				}   				
			}
   		} 
	   	catch( Exception ex ) 
	   	{
        	// Any failure rejects the drop.
        	System.out.println( "Caught Exception" + ex);
        	return false;
    	}
		
		return true;
	}

	/**
	 * Return the type of transfer actions supported 
	 * by the source; any bitwise-OR combination of 
	 * MOVE, COPY, and LINK.
	 * 
	 * @param c The component holding the data to be 
	 * transfered.  This argument is provided to enable 
	 * sharing of TransferHandlers by multiple components.
	 * 
	 * @return COPY_OR_MOVE
	 */
	public int getSourceActions(JComponent c)
	{
		// Both actions are offered; exportAsDrag then filters them by privilege.
		return TransferHandler.COPY_OR_MOVE;
	}


    /**
     * Return a boolean to indicate whether or not a drag is currently in progress
     * @return boolean indicating whether an active drag is in progress
     */
    public static boolean isDragging()
    {
        return _isDragging;
    }


	/**
	 * Another kluge.  This is used during the importData() method
	 * when the items are dropped into the list.   The drop is valid
	 * only if the drop location lies outside the current page selection
	 * and not directly before it.
	 * @return true if the drop is valid, false otherwise or if the
	 * component is not a thumbnail list
	 */
	public boolean validateLocalDropAfterPage( JComponent comp )
	{
		if( comp instanceof PThumbnailList )
		{
			PThumbnailList thumbnailList = (PThumbnailList)comp;
			PPageModel pageModel = (PPageModel)this._viewer.getSelectedModel();
			
			// The 0-based drop index is shifted by one to compare it with page positions.
			int dropPageNum = thumbnailList.getDropIndex() + 1;
			
			int[] selectedIndices = pageModel.getSelectedPages();
			
			// Only the first and last selected pages bound the range. Example: selected positions
			// 4 to 6 allow drops at 1, 2 or 7 and up, and reject 3 to 6. An empty selection throws
			// here.
			if( dropPageNum < pageModel.getPagePosition( selectedIndices[ 0 ] ) - 1 ||			// The page before the array range 
				dropPageNum > pageModel.getPagePosition( selectedIndices[ selectedIndices.length - 1] ))	// is ok to drop after
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// Any component other than a thumbnail list is never a valid drop target.
			return false;
		}
	}
}
