/*
 * Cuts selected pages to the viewer's local clipboard as an undoable task that the constructor
 * invokes at once. doIt builds a fresh PClippedPages from the viewer's services, sets its
 * thumbnail size, lets the selected page model delete the pages into it, and puts it on the
 * clipboard. undoIt asks the model to restore the pages from that same object using the original
 * page list. Any exception in either direction is printed, shown in an error dialog with its
 * message, and reported by returning false.
 */
package com.ibm.mm.viewer;

import javax.swing.JOptionPane;

class PCutPagesTask
	extends PAbstractTask
{

	private static final String copyright =
		"Licensed Materials - Property of ExampleSoft\n"
			+ "© Copyright ExampleSoft  1998, 2006.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with ExampleSoft\n";
	private CMBGenericDocViewer viewer = null;
	private int[] pages;
	private PClippedPages clippedPages;

	PCutPagesTask(PTaskManager manager, CMBGenericDocViewer viewer, int[] pages) {
		super(manager);
		this.viewer = viewer;
		this.pages = pages;
		getManager().invokeTask(this, true);
	}
	public boolean doIt() {
		try {
			PPageModel model = (PPageModel) viewer.getSelectedModel();
			clippedPages =
				new PClippedPages(viewer.getDocServices(), viewer.getAnnotationServices());
			clippedPages.setThumbnailSize(viewer.getThumbnailsSize());
			model.deletePages(pages, clippedPages);
			viewer.localClipboard.setContents(clippedPages, null);
			return true;
		} catch (Exception e) {
			// Catch all exceptions here so we won't
			// disappear into la la land
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				viewer,
				PViewerUtilities.getMessage(
					"DocumentViewer.pagesNotCut",
					new String[] { e.getMessage()}),
				PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
				JOptionPane.ERROR_MESSAGE,
				null);
			return false;
		}
	}

	public boolean undoIt() {
		try {
			PPageModel model = (PPageModel) viewer.getSelectedModel();
			// Uses the clippedPages and page list kept by the last doIt, so it restores only what
			// that call cut.
			model.restorePages(clippedPages, pages);
			return true;
		} catch (Exception e) {
			// Catch all exceptions here so we won't
			// disappear into la la land
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				viewer,
				PViewerUtilities.getMessage(
					"DocumentViewer.pagesNotRestored",
					new String[] { e.getMessage()}),
				PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
				JOptionPane.ERROR_MESSAGE,
				null);
			return false;
		}
	}
	public String getDescription() {
		return PViewerUtilities.getMessage("cutPagesTask.description");
	}
}
