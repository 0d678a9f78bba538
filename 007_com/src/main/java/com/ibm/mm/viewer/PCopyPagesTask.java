/*
 * Copies selected pages to the viewer's local clipboard as a task that the constructor invokes at
 * once. doIt builds a fresh PClippedPages from the viewer's document and annotation services, sets
 * its thumbnail size and lets the selected page model fill it with the given pages. It then puts
 * the PClippedPages on the clipboard. Any exception is printed and shown in an error dialog
 * carrying its message. undoIt changes nothing because copying leaves the document as it was.
 */
package com.ibm.mm.viewer;

import javax.swing.JOptionPane;

class PCopyPagesTask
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

	PCopyPagesTask(PTaskManager manager, CMBGenericDocViewer viewer, int[] pages) {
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
			model.copyPages(pages, clippedPages);
			// Places the object itself on the clipboard with a null owner, so a later paste reads
			// the clip document built here.
			viewer.localClipboard.setContents(clippedPages, null);
		}
		catch (Exception e) {
			// Catch all exceptions here so we don't just vanish
			// off into la la land
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				viewer,
				PViewerUtilities.getMessage(
					"DocumentViewer.pagesNotCopied",
					new String[] { e.getMessage()}),
				PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
				JOptionPane.ERROR_MESSAGE,
				null);
		}
		return false;
	}

	public boolean undoIt() {
		return true;
	}
	public String getDescription() {
		return PViewerUtilities.getMessage("copyPagesTask.description");
	}
}
