package com.ibm.mm.viewer;

import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;

/**
 * <code>PPastePagesTask</code> defines a task for pasting a set of pages in a document.
 */
class PPastePagesTask extends PAbstractTask {

	private static final String copyright =
		"Licensed Materials - Property of Sample\n" +
		"\u00a9 Copyright Sample Corp.  1998, 2006.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with Sample Corporation\n";


	/**
	* Constructor
	 * @param manager The task manager
	 * @param gdv The Viewer to use
	 * @param page The page to paste AFTER
	 */
	PPastePagesTask( PTaskManager manager, CMBGenericDocViewer gdv, int page ) {
		super( manager );
		this.viewer = gdv;
		this.page = page;

		// The task runs as soon as it is constructed.
		getManager().invokeTask( this, true );
	}

	/**
	 * Paste the clipboard pages to the location event
	 */
	public boolean doIt() {

		try {
			PPageModel pageModel = (PPageModel)viewer.getSelectedModel();
			// After an undo, a redo reinserts the pages the undo removed instead of reading the
			// clipboard again. Later clipboard changes therefore do not affect it.
			if (unPastedPages!=null) {
				// this can occur after an undo; just put back the pasted pages
				pageModel.insertPages(unPastedPages,page);
			} else {
				Transferable contents = viewer.localClipboard.getContents( this );

				// An empty clipboard pastes nothing and leaves nPagesPasted at 0, so the undo
				// deletes nothing.
				if( contents != null ) {
					if( contents.isDataFlavorSupported( PClippedPages.clippedPagesFlavor ) ) {

						PClippedPages pc = (PClippedPages)contents.getTransferData( PClippedPages.clippedPagesFlavor );
						// "Document.ocr" must hold a Boolean. If it is missing, the resulting
						// exception shows the error dialog. A false value marks the document's OCR
						// as invalid.
						if(!((Boolean)viewer.getClientProperty("Document.ocr")).booleanValue())
							pageModel.document.setOCRValid(false);
						pageModel.insertPages( pc, page );
						// The undo uses this count to size its deletion.
						nPagesPasted = pc.getPageCount();
					} else {
						System.out.println( PViewerUtilities.getMessage( "DocumentViewer.clipboardFailure" ) );
					}
				}
			}
		} catch( Exception ex ) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog( viewer, PViewerUtilities.getMessage( "DocumentViewer.pagesNotPasted", new String[]{ ex.getMessage() } ), PViewerUtilities.getMessage( "DocumentViewer.errorMessageTitle" ), JOptionPane.ERROR_MESSAGE, null );
			return false;
		}

		return true;

	}

	/**
	 * undo the task
	 * @return true if undone properly
	 */
	public boolean undoIt(){
		try{
			PPageModel pageModel = (PPageModel)viewer.getSelectedModel();
			// now delete all pages that were pasted into the document
			// +1 since its the pages AFTER the page chosen
			int[] pageNumbers = new int[ nPagesPasted ];
			for (int i=0;i<pageNumbers.length;i++)
				pageNumbers[i]=page+1+i;
			unPastedPages = new PClippedPages(this.viewer.getDocServices(), this.viewer.getAnnotationServices());
			unPastedPages.setThumbnailSize( this.viewer.getThumbnailsSize() );
			pageModel.deletePages(pageNumbers, unPastedPages);
		}catch( Exception ex ) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog( viewer, PViewerUtilities.getMessage( "DocumentViewer.pagesNotDeleted", new String[]{ ex.getMessage() } ), PViewerUtilities.getMessage( "DocumentViewer.errorMessageTitle" ), JOptionPane.ERROR_MESSAGE, null );
			return false;
		}
		return true;
	}

	public String getDescription() {
		return PViewerUtilities.getMessage( "pastePagesTask.description" );
	}

	/**
	 * The Viewer to paste to
	 */
	private CMBGenericDocViewer viewer = null;

	/**
	 * The Page to Paste to
	 */
	private int page;

	/**
	 * The number of pages pasted
	 */
	private int nPagesPasted;

	/** The Pages removed by an undo */
	private PClippedPages unPastedPages;
}
