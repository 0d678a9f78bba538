package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

/**
 *
 * PPageTransferTask
 * This task copies or moves a selection of pages within the selected
 * document model to a destination page, and supports undoing that.
 */
class PPageTransferTask extends PAbstractTask {

	/**
	 * Constructor
	 * Requires the PTaskManager, the GDV, and the selected pages
     *
     * @param manager The task manager
     * @param viewer The GDV for this session
     * @param pagesToTransfer The pages that are being transferred
	 */
	PPageTransferTask(PTaskManager manager, CMBGenericDocViewer viewer, PPageSelection pagesToTransfer)
	{
		super( manager );

		_viewer = viewer;
		_pagesToTransfer = pagesToTransfer;
	}

	/**
	 * Called when the task should be done.
	 * @return true if the task complete successfully
	 * @see CMBTask
	 */
	public boolean doIt() 
	{
		try 
		{
			//create array of source pagenumbers
			_sourcePageNumbers = _pagesToTransfer.getPageNumbers().clone();
			
			PPageModel sourceDocModel = (PPageModel)this._viewer.getSelectedModel();

			//create PClippedPages - Destination Document
			_clippedPages = new PClippedPages( this._viewer.getDocServices(), this._viewer.getAnnotationServices() );
			_clippedPages.setThumbnailSize( this._viewer.getThumbnailsSize() );

			// Any type other than MOVE, including the initial 0, copies. Either way, _clippedPages
			// ends up holding the pages to insert.
			if( _taskType == TransferHandler.MOVE )
			{
				//Delete pages from Source Document
				sourceDocModel.deletePages( _sourcePageNumbers, _clippedPages );
			}
			else
			{
				//Copy Pages from Source Document
				sourceDocModel.copyPages( _sourcePageNumbers, _clippedPages );
				_clippedPages.setThumbnailSize( this._viewer.getThumbnailsSize() );				
			}
						
			// Create array for paste to routine
			int[] pagesToPaste = new int[ _sourcePageNumbers.length ];
			
			// If this is a MOVE and the start page is less than the destination,
			// the destination shifts back by the number of moved pages.
			int adjustment = 0;
			if( _taskType == TransferHandler.MOVE )
			{
				// Only the first source page is compared, so all source pages are assumed to lie
				// on one side of the destination. Example: moving pages 2 and 3 after page 6
				// inserts after page 4, because old page 6 became 4 once they were deleted.
				if( _sourcePageNumbers[ 0 ] < _destPage )
					adjustment = _sourcePageNumbers.length;
			}
			
			sourceDocModel.insertPages( _clippedPages, _destPage - adjustment  );
			
			return true;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
 
		    // The error message depends on the task type.
		    if(this._taskType == TransferHandler.COPY)
			JOptionPane.showMessageDialog(this._viewer, 
											PViewerUtilities.getMessage( "DocumentViewer.pagesNotCopied", new String[]{ ex.getMessage() }),
											PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
											JOptionPane.ERROR_MESSAGE, 
											null);
			else
			JOptionPane.showMessageDialog(this._viewer, 
											PViewerUtilities.getMessage( "DocumentViewer.pagesNotMoved", new String[]{ ex.getMessage() } ),
											PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
											JOptionPane.ERROR_MESSAGE, 
											null);

			return false;
		}
	}

	
	/**
	 * Called when the task should be undone.
     * @return true if the task was undone properly
	 * @see CMBTask
	 */
	public boolean undoIt()
	{
		try
		{
			// remove inserted pages from current document.
			PPageModel sourceDocModel = (PPageModel)this._viewer.getSelectedModel();

			// Create an array that cotains the page numbers of the 
			// pages that will be deleted for the undo.
			int[] pageNumbers = new int[ this._clippedPages.getPageCount() ];

			// The first one is 1 cause its after the inserted page.  If this was a move task,
			// then this first array element may need to be adjusted
			int adjustment = 1;

			if( this._taskType == TransferHandler.MOVE )
			{
				// Example: after moving pages 2 and 3 after page 6, they sit at 5 and 6. The
				// adjustment is 1-2 = -1, so 6-1+0 = 5 and 6-1+1 = 6 are removed.
				if( this._sourcePageNumbers[0] > this._destPage )
					adjustment = 1;
				else
					adjustment = 1 - this._sourcePageNumbers.length;
			}
				
			for( int i = 0; i < pageNumbers.length; i++ )
				pageNumbers[ i ] = this._destPage + adjustment + i;
		
			PClippedPages deletedPages = new PClippedPages( this._viewer.getDocServices(), this._viewer.getAnnotationServices() );
			deletedPages.setThumbnailSize( this._viewer.getThumbnailsSize() );
			sourceDocModel.deletePages( pageNumbers, deletedPages );

			if( this._taskType == TransferHandler.MOVE )
			{
				// Get the page numbers from the PPageSelection.    It may be a clone, or 
				// not.    This approach works either way
				int[] pagesToRestore = this._pagesToTransfer.getPageNumbers().clone();
				
				// Only a MOVE puts the pages back at their original numbers. A COPY just deletes
				// the inserted copies.
				sourceDocModel.restorePages( this._clippedPages, pagesToRestore );
			}
			
			return true;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
 
		    if(this._taskType == TransferHandler.COPY)
			JOptionPane.showMessageDialog(this._viewer, 
											PViewerUtilities.getMessage( "DocumentViewer.pagesNotDeleted", new String[]{ ex.getMessage() } ),
											PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
											JOptionPane.ERROR_MESSAGE, 
											null);
			else
			JOptionPane.showMessageDialog(this._viewer, 
											PViewerUtilities.getMessage( "DocumentViewer.pagesNotMoved", new String[]{ ex.getMessage() } ),
											PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
											JOptionPane.ERROR_MESSAGE, 
											null);

			return false;
		}
	}	

	/**
	 * Returns a String describing this task
	 * This is useful for displaying to the
	 * user as the name of this task.
	 * @return description
	 */
	public String getDescription()
	{
		return PViewerUtilities.getMessage( "pageTransfer.description" );
	}

	/**
	 * Get the type of tranfer -- COPY or MOVE
	 * @return COPY | MOVE
	 */
	public int getTaskType()
	{
		return _taskType;
	}
	
	/**
	 * Set the task type -- COPY or MOVE
	 */
	public void setTaskType( int taskType )
	{
		_taskType = taskType;
	}

	/**
	 * Get the destination page number that pages should be pasted after
	 * @return page number
	 */
	public int getDestPage()
	{
		return _destPage;
	}
	
	/**
	 * set the destination page (pages are pasted afterwards)
	 */
	public void setDestPage( int page )
	{
		_destPage = page;
	}	

	/** The parent viewer */
	private CMBGenericDocViewer _viewer;
	
	/** The TransferrableObeject */
	private PPageSelection _pagesToTransfer;

	/** The Document to transfer pages to */
	private CMBDocument _destDoc;
	
	/** The annotation set in the transfer document */
	private CMBAnnotationSet _destAnnoSet;
	
	/** Where the pages belong in the destination model */
	private int _destPage;

	/** Transfer Type (one of java.awt.dnd.DnDConstants.*) */
	private int _taskType = 0x0000;
	
	/** The destination model */
	private PPageModel _destModel;
	
	/** The pages clipped from the source document */
	private PClippedPages _clippedPages;
	
	/** The source page numbers */
	private int[] _sourcePageNumbers;
	
}
