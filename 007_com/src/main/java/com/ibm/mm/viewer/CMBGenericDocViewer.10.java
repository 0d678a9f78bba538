package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;

public class CMBGenericDocViewer extends JPanel implements ChangeListener, CMBAnnotationCreatedListener,
													   CMBAnnotationDeletedListener,
													   CMBAnnotationPropertiesUpdatedListener,
													   CMBAnnotationReorderedListener,
													   CMBAnnotationMovedListener, CMBAnnotationResizedListener,
													   CMBAnnotationSelectedListener,
													   CMBDocStateChangedListener,
													   CMBGenericDocStateChangedListener,
													   ClipboardOwner, CMBViewerConstants
{
	private Vector activeViewers = null;
	POCRQueue ocrQueue = null;

	private CMBStreamingDocServices docServices = null;
	private CMBAnnotationServices annoServices = null;

	/**
	 * This clipboard is local to the viewer and separate from the system clipboard; lostOwnership
	 * ignores changes to it.
	 */
	Clipboard localClipboard =
		new Clipboard("Generic Doc Viewer local clipboard");

	private JPopupMenu pagePopupMenu = null;
	private JPopupMenu thumbPopupMenu = null;

	/**
	 * createDocument reads "NewDocument.annotationtype" from these properties.
	 */
	private Properties configProperties = new Properties();

	// **************************************************
	// Page manipulation privileges
	// **************************************************
	private boolean pageManipulationEnabled = false;
	/**
	 * This defaults to false; deletePages asks for confirmation only when it is true.
	 */
	private boolean confirmPageDelete = false;
	private boolean multiplePageSelectionEnabled;
	/**
	 * This defaults to true and stands for privilege 1 in getPrivilege and setPrivilege.
	 */
	private boolean createDocumentPrivilege = true;
	private String newDocumentMimetype = null;

	private JDialog dialogDisplayed = null;
	PViewerLayout currentLayout;

	/**
	 * Drops the OCR data from every page of the specified document.
	 * If no document services have been set, a message is printed and nothing else happens.
	 * <BR>
	 * @param the CMBDocument whose OCR data will be dropped.
	 * @throws an CMBViewerException if the document does not have any pages or cannot be OCR'd.
	 * @throws an IOException when attempting to get the local cache file from the given page.
	 */
	public void dropOCR(CMBDocument doc) throws IndexOutOfBoundsException, IOException
	{
		if ( docServices == null )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}

		// The cast requires the document's viewer to hold a PPageModel.
		PPageModel pageModel = (PPageModel) ((getViewer(doc)).getDocModel());
		if ( pageModel.getPageCount() <= 0 )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		if ( !docServices.canOcr(doc) )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		CMBGenericDocOCRStatusListener ocrListener = new CMBGenericDocOCRStatusListener()
		{
			public void ocrStatusChanged(CMBGenericDocOCRStatusEvent e)
			{
				// Only events with status type 1 for this same document instance, compared by
				// reference, are handled. They store the letters on the page and fire a
				// state-changed event that names only that page's number.
				if ((e.getDocument() == doc) && (e.getStatusType() == 1))
				{
					e.getPage().ocrLetters = e.getLetters();
					CMBGenericDocStateChangedEvent docEvent =
							new CMBGenericDocStateChangedEvent(this, e.getDocument(), new int[]{ e.getPage().getPageNumber() },
							23);

					getViewer(e.getDocument()).getDocModel().fireDocStateChangedEvent(docEvent);
				}
			}
		};

		// The count comes from the viewer's model, but pages are fetched from the document by
		// 1-based number, so index i maps to page i+1.
		for (int i = 0; i < pageModel.getPageCount(); ++i )
		{
			CMBPage thisPage = doc.getPage(i+1);
			docServices.dropOcrPage(thisPage, ocrListener);
		}

	}

	/**
	 * Drops the OCR data from one or more pages.
	 * <BR> @param the CMBDocument that contains the pages on which OCR data will be dropped.
	 * <BR> @param an int[] that contains the pages on which OCR data will be dropped.
	 * <BR>
	 * @throws an IOException when attempting to get the local cache file from the given page.
	 * @throws an IllegalArgumentException if the page list is empty or does not represent real pages in the document.
	 */
	void dropOCRPages(CMBDocument doc, int[] pagelist) throws IOException, IllegalArgumentException
	{
		if ((pagelist == null) || (pagelist.length <= 0))
			throw new IllegalArgumentException();
		final PPageModel _model = (PPageModel) getSelectedModel();

		if ((pagelist == null) || (pagelist.length <= 0))
			throw new IllegalArgumentException();

		int pageCount = pagelist.length;
		// This sorts the caller's array in place, so the caller sees it reordered. Sorting is what
		// lets the bounds check and the duplicate pass look only at neighbouring entries.
		Arrays.sort( pagelist);

		// Because the list is sorted, checking the first and last entries covers every entry. Page
		// numbers start at 1, and the upper bound is the selected document's page count.
		if (pagelist[0] < 1 || pagelist[pageCount-1] > getSelectedDocument().getPageCount()) throw new IllegalArgumentException();

		Object old = null;
		// drop duplicate page numbers from the sorted list
		Vector tmpVector = new Vector();
		// An entry is kept only when it differs from the next one, so each run of equal numbers
		// keeps its last copy. The final element is appended after the loop. For example,
		// {3,1,3,2} sorts to {1,2,3,3} and becomes {1,2,3}.
		for (int k = 0; k< pageCount-1; k++)
		{
			if (pagelist[k] != pagelist[k+1])
				tmpVector.add(new Integer(pagelist[k]));
		}
		tmpVector.add(new Integer(pagelist[pageCount-1]));

		CMBPage thisPage;
		// From here on, pagelist is a new array, so removing duplicates does not alter the
		// caller's array any further.
		pagelist = new int[tmpVector.size()];
		for (int j = 0; j < tmpVector.size(); j++) pagelist[j] = ((Integer) tmpVector.get(j)).intValue();

		// This is a final copy so the anonymous listener below can refer to the document.
		final CMBDocument doc2 = doc;
		CMBGenericDocOCRStatusListener ocrListener = new CMBGenericDocOCRStatusListener()
		{
			public void ocrStatusChanged(CMBGenericDocOCRStatusEvent e)
			{
				if ((e.getDocument() == doc2) && (e.getStatusType() == 1))
				{
					e.getPage().ocrLetters = e.getLetters();
					CMBGenericDocStateChangedEvent docEvent =
							new CMBGenericDocStateChangedEvent(this, e.getDocument(), new int[]{ e.getPage().getPageNumber() },
							23);
					getViewer(e.getDocument()).getDocModel().fireDocStateChangedEvent(docEvent);
				}
			}
		};

		for (int i = 0; i < pagelist.length; ++i )
		{
			// The numbers are 1-based, deduplicated and range-checked, so each page is passed to
			// dropOcrPage once.
			thisPage = doc.getPage(pagelist[i]);
			docServices.dropOcrPage(thisPage, ocrListener);
		}

	}

	/**
	 * Queues the specified document for OCR processing.
	 * If no document services have been set, a message is printed and nothing else happens.
	 * <BR>
	 * @throws an CMBViewerException if the document does not have any pages or cannot be OCR'd.
	 */
	public void ocrDocument(CMBDocument doc)
	{
		if ( docServices == null )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}

		PPageModel pageModel = (PPageModel) ((getViewer(doc)).getDocModel());
		if ( pageModel.getPageCount() <= 0 )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		if ( !docServices.canOcr(doc) )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		// This only queues the document; the OCR work itself is left to ocrQueue.
		POCRQueueItem ocritem = new POCRQueueItem(this, doc, null);
		ocrQueue.put(ocritem);

		return;
	}

	/**
	 * Cancel any pending or in-progress OCR with the document.
	 * <BR> @param the CMBDocument of the document in question.
	 *
	 */
	void cancelOCR(CMBDocument doc)
	{
		// Unset services and a document that cannot be OCR'd both print the same message and
		// return.
		if ( docServices == null || !docServices.canOcr(doc) )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}
		docServices.cancelOCR(doc);
	}

	/**
	 * Tells the viewer to enter its 'Select Text' mode.  In this mode, clicking and dragging will select
	 * text in the viewer document if that page has OCR text.
	 * <BR>
	 * If automatic OCR is on and the document's OCR data is not valid, the document is queued for OCR
	 * first; otherwise the current page is OCR'd and the mode is entered right away.
	 * <BR>
	 *     @throws an CMBViewerException if canSelectText() returns false.<BR>
	 */
	public void selectText()
	{
		if (!canSelectText())
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));  //make the cursor an hourglass

		// The "Document.ocr" client property must hold a Boolean. If it is absent, the unboxing
		// throws a NullPointerException.
		if( ((Boolean) getClientProperty("Document.ocr")).booleanValue() && !getSelectedDocument().isOCRValid() )
		{
			// The viewer is registered with ocrQueue before the document is queued. In this branch
			// the hourglass cursor is not reset here.
			ocrQueue.addListenerForSelectTextAction( CMBGenericDocViewer.this, getSelectedDocument());
			ocrDocument();
		}
		else
		{
			// OCR the current page before entering the mode
			try
			{
				// Failures to OCR the current page are ignored, and the mode is entered either
				// way.
				_ocrPage(getSelectedDocument().getPage(getCurrentPageNumber()));
			}
			catch (IndexOutOfBoundsException ioob) {}
			catch (IOException ioex) {}

			setCurrentMode(113);
			// The default cursor replaces the hourglass set above before the named select-text
			// cursor is applied.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setCursor("select_text");
		}
	}

	/**
	 *  Determines whether text can be selected.  Text selection needs the tabbed layout, a selected
	 *  document with a current page, and OCR support for the document.
	 *  <BR>
	 *  @return boolean that indicates support for text selection.
	 */
	public boolean canSelectText()
	{
    // Text selection is offered only in the tabbed layout.
    if (!(currentLayout instanceof PTabbedViewerLayout)) return false;

		PDocModel docModel = getSelectedModel();

		if ( (docModel == null) || (docModel.getCurrentPageNumber() <= 0) ) return false;

		return canOcrDocument();
	}

	/**
	 * Returns whether the viewer supports clipboard paste operations.
	 * @return <code>true</code> if the viewer supports clipboard paste operations.
	 */
	public boolean canPaste()
	{
		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return false;

		if ( getSelectedModel() == null ) return false;

		PDocModel docModel = getSelectedModel();

		// Nothing can be pasted in mode 112. getPasteDescription and paste test the same mode.
		if (getCurrentMode() == 112) return false;

		if( isDocumentPrinting( getSelectedModel().getDocument() ) )
			return false;

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			try
			{
				// Pasting an annotation needs at least one page and privilege 8 on the selected
				// annotation set. An engine error counts as not pasteable.
				return
					(docModel != null) &&
					(docModel.getPageCount() > 0) &&
					(getSelectedAnnotationSet() != null) &&
					(getSelectedAnnotationSet().getPrivilege(8));
			}
			catch (CMBAnnotationEngineException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			// a page
			return pageManipulationEnabled &&
				   getSelectedDocument().getCanManipulatePages() &&
				   (docModel != null) &&
				   docModel.getPrivilege(3);
		}
	}

	/**
	 * Returns a localized description of the clipboard paste operation, as determined by the current viewer state.
	 * @return a localized description of the clipboard paste operation, as determined by the current viewer state.
	 */
	private String getPasteDescription()
	{
		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return "";

		if (getCurrentMode() == 112) return "";

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			return PViewerUtilities.getMessage("paste.annotationInsert");
		}
		else if (contents instanceof PClippedPages)
		{
			// pages
			if (((PClippedPages) contents).getPageCount() == 1)
			{
				return PViewerUtilities.getMessage("paste.pageInsert");
			}
			else
			{
				return PViewerUtilities.getMessage("paste.pagesInsert");
			}
		}
		else
		{
			return "";
		}
	}

	/**
	 * Pastes the contents of the clipboard into the viewer.
	 */
	public void paste()
	{
		paste(null, getCurrentPageNumber());
	}

	/**
	 * The arguments p and pageNumber place only an annotation paste; pages always go relative to
	 * the current page. Since canPaste runs first, this does nothing whenever canPaste returns
	 * false.
	 */
	void paste(Point p, int pageNumber)
	{
		if (!canPaste()) return;

		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return;

		if (getCurrentMode() == 112) return;

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			pasteAnnotation(p, pageNumber);
		}
		else
		{
			// a page
			pastePages();
		}
	}

	/**
	 * Pastes the annotation within the clipboard into the viewer.
	 */
	public void pasteAnnotation()
	{
		// The task is built with the selected model's task manager, and no reference to it is
		// kept.
		new PPasteAnnotationTask(getSelectedModel().getTaskManager(), this);
	}

	// paste annotation at point
	void pasteAnnotation(Point p, int pageNumber)
	{
		new PPasteAnnotationTask(getSelectedModel().getTaskManager(), this, p, pageNumber);
	}


	/**
	 * Pastes the pages within the clipboard into the viewer.
	 */
	private void pastePages()
	{
		// paste the pages relative to the current page number
		new PPastePagesTask(getSelectedModel().getTaskManager(), this, getCurrentPageNumber());
	}

	/**
	 * Called when the viewer loses local ownership of the clipboard object.
	 * <BR>
	 * @param clipboard  The clipboard on which the ownership change occurred.
	 * @param contents  The contents which the owner is surrendering.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		// Don't care
	}


	/**
	 * Returns whether the viewer supports removing the current anntoation or
	 * the currently selected pages..
	 * @return <code>true</code> if the viewer supports removing the current
	 * anntoation or pages.
	 */
	public boolean canDelete()
	{
		if ( getSelectedModel() == null ) return false;

		if (getSelectedModel().getCurrentPageNumber() <= 0) return false;

		// Mode 112 is tested before the printing check, so in that mode only page manipulation,
		// model privilege 8 and the redaction check decide. The cast requires a PPageModel.
		if (getCurrentMode() == 112)
		{
			if ( getSelectedModel() == null ) return false;

			return pageManipulationEnabled &&
				   (getSelectedDocument() != null) &&
				   getSelectedDocument().getCanManipulatePages() &&
				   getSelectedModel().getPrivilege(8) &&
				   ((PPageModel)getSelectedModel()).canRedact();
		} else if( isDocumentPrinting( getSelectedModel().getDocument() ) )
		{
			return false;
		}
		else if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			try
			{
				// Deleting an annotation needs the annotation's own permission plus privileges 62
				// and 7 on the selected set. An engine error counts as not deletable.
				return getSelectedAnnotation().canDelete() &&
						getSelectedAnnotationSet().getPrivilege(62) &&
						getSelectedAnnotationSet().getPrivilege(7);
			}
			catch (CMBAnnotationEngineException e)
			{
				// whoops
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			// pagemodel
			if ( getSelectedModel() == null )
				return false;

			// Page deletion uses model privilege 2, while area deletion in mode 112 uses privilege
			// 8.
			return pageManipulationEnabled &&
					(getSelectedDocument() != null) &&
					getSelectedDocument().getCanManipulatePages() &&
				   getSelectedModel().getPrivilege(2);
		}
	}

	/**
	 * Returns a localized description of the delete operation, as determined by the current viewer state.
	 * @return a localized description of the delete operation, as determined by the current viewer state.
	 */
	private String getDeleteDescription()
	{
		if (getSelectedModel() == null) return "";

		if (getCurrentMode() == 112)
		{
			if (pageManipulationEnabled &&
				getSelectedDocument().getCanManipulatePages() &&
				getSelectedModel().getPrivilege(8) &&
				((PPageModel)getSelectedModel()).canRedact())
			{
				return PViewerUtilities.getMessage("delete.selectedArea");
			}
			else
			{
				return "";
			}
		} else if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			return PViewerUtilities.getMessage("delete.annotationInsert");
		}
		else
		{
			// pagemodel
			if (pageManipulationEnabled &&
				(getSelectedDocument() != null) &&
				getSelectedDocument().getCanManipulatePages())
			{
				if (getSelectedPageNumbers().length > 1)
				{
					return PViewerUtilities.getMessage("delete.pagesInsert");
				}
				else
				{
					return PViewerUtilities.getMessage("delete.pageInsert");
				}
			}
			else
			{
				return "";
			}
		}
	}

	/**
	 * Performs appropriate delete operation for the current viewer state
	 */
	public void delete()
	{
		if (!canDelete()) return;

		if (getCurrentMode() == 112)
		{
			deleteSelectedArea();
		} else
		if (getSelectedAnnotation() != null)
		{
			try
			{
				deleteSelectedAnnotation();
			} catch (CMBAnnotationEngineException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// pagemodel
			deletePages();
		}
	} // end of delete()


	/**
	 * Prompts the user to remove the selected page or pages from
	 * the page model.
	 */
	private void deletePages()
	{
		// confirm delete
		if (confirmPageDelete)
		{
			// The selection is read here for the message and read again when the task is built.
			int[] pageNums = getSelectedPageNumbers();
			String msg = null;

			if (pageNums.length == 1)
			{
				// single page
				String[] substArray = { String.valueOf(pageNums[0]) };
				// A single page is named by its number, and several pages by their count. For
				// example, {4} gives "4" and {2,5,7} gives "3".
				msg = PViewerUtilities.getMessage("DocumentViewer.deletePageConfirmationMessage", substArray);

			}
			else
			{
				// multiple pages
				String[] substArray = { String.valueOf(pageNums.length) };
				msg = PViewerUtilities.getMessage("DocumentViewer.deletePagesConfirmationMessage", substArray);
			}

			// confirm deletion
			int choice = POptionPane.showConfirmDialog(
					this,
					msg,
					PViewerUtilities.getMessage("DocumentViewer.deletePagesConfirmationTitle"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null);


			// Any choice other than OK, including closing the dialog, leaves the pages untouched.
			if (choice != JOptionPane.OK_OPTION)
			{
				return;
			}
		}  // end of confirm delete

		new PDeletePagesTask(getSelectedModel().getTaskManager(), this, getSelectedPageNumbers());
	}

	/**
	 * Deletes the selected region of an image.
	 */
	private void deleteSelectedArea()
	{
		//get bounding rectangle for scaling purposes
		Rectangle selectRect = getSelectAreaRectangle();
		CMBPage pg = ((PPageModel) getSelectedModel()).getPage(getCurrentPageNumber());

		// This converts from view coordinates to page pixels by dividing out the zoom and scaling
		// by page resolution over display resolution. At zoom 2.0, with a 300 dpi page and a 100
		// dpi display, the factor is 0.5 × 3 = 1.5, so x = 100 becomes 150.
		double scale = (1.0 / getSelectedModel().getScale()) * pg.getPageResolution() / getSelectedDocument().getDisplayResolution();

		// The int casts truncate toward zero, so each edge can shift by up to one page pixel.
		selectRect = new Rectangle( (int) (selectRect.x * scale) , (int)(selectRect.y * scale),
									(int) (selectRect.width * scale), (int)(selectRect.height * scale));

		new PDeleteSelectedAreaTask(getSelectedModel().getTaskManager(), this, getCurrentPageNumber(), selectRect);
	}

	/**
	 * Returns a privilege for the current view.
	 *
	 * @param privilege
	 *            one of CMBDocModel's int constants
	 * @return <code>true</code> if the given privilege is allowed
	 */
	public boolean getPrivilege(CMBDocument doc, int privilege)
	{
		// Privilege 1 is held by the viewer itself rather than per document, so doc is not
		// consulted for it.
		if (privilege == 1)
		{
			return createDocumentPrivilege;
		}

		PSingleDocViewer sdv = getViewer(doc);

		if (sdv.getDocModel() instanceof PPageModel)
		{
			return ((PPageModel) sdv.getDocModel()).getPrivilege(privilege);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Sets a privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @param state
	 *            should the privilege be allowed?
	 */
	public void setPrivilege(CMBDocument doc, int privilege, boolean state)
	{
		// Privilege 1 is stored on the viewer and applies to every document. All other privileges
		// are set on the document's page model only.
		if (privilege == 1)
		{
			createDocumentPrivilege = state;
		}
		else
		{
			PSingleDocViewer sdv = getViewer(doc);

			if (sdv.getDocModel() instanceof PPageModel)
			{
				PPageModel pageModel = (PPageModel) sdv.getDocModel();

				pageModel.setPrivilege(privilege, state);

				// special case for treatment of rotation
				if (privilege == 4 &&
					pageModel.getAnnotationSet() != null)
				{
					if (state && pageManipulationEnabled && doc.getCanManipulatePages())
					{
						pageModel.getAnnotationSet().setPermanentlyRotating(true);
					}
					else
					{
						pageModel.getAnnotationSet().setPermanentlyRotating(false);
					}
				}
			}
		}
		// now reexamine the toolbar/menu bar
		updateToolStates();
	}

	/**
	 * Set whether page manipulation is enabled. This should be set to
	 * <code>true</code> by clients to enable the page order and page
	 * manipulation capabilities of the viewer.
	 *
	 * @param b <code>true</code> to enable page manipulation
	 */
	public void setPageManipulationEnabled(boolean b)
	{
		pageManipulationEnabled = b;
		updateToolStates();
	}

	/**
	 * Returns whether page manipulation is enabled.
	 *
	 * @return <code>true</code> if page manipulation is enabled
	 */
	public boolean isPageManipulationEnabled()
	{
		return pageManipulationEnabled;
	}

	/**
	 * Returns a per-document page manipulation privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @return <code>true</code> if the given privilege is allowed
	 */
	public boolean getPageManipulationPrivilege(CMBDocument doc, int privilege)
	{
		return getPrivilege(doc, privilege);
	}

	/**
	 * Sets a per-document page manipulation privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @param state
	 *            should the privilege be allowed?
	 */
	public void setPageManipulationPrivilege(CMBDocument doc, int privilege, boolean state)
	{
		setPrivilege(doc, privilege, state);
	}

	/**
	 * Returns whether multiple pages may be selected for the current viewer
	 * instance.
	 *
	 * @return <code>true</code> if multiple pages may be selected, <code>false</code> if only a single page may be selected.
	 */
	public boolean isMultiplePageSelectionEnabled()
	{
		return multiplePageSelectionEnabled;
	}

	/**
	 * Sets whether multiple pages may be selected for the current viewer
	 * instance.
	 *
	 * @param multiplePageSelectionEnabled <code>true</code> if multiple page selection should be allowed
	 */
	public void setMultiplePageSelectionEnabled(boolean multiplePageSelectionEnabled)
	{
		this.multiplePageSelectionEnabled = multiplePageSelectionEnabled;
	}

	/**
	 * Returns a list of the currently selected page numbers. Valid for
	 * document models which support page selection, ie. PPageModel.
	 *
	 * @return A list of currently selected pages
	 */
	public int[] getSelectedPageNumbers()
	{
		// call through
		if (!(getSelectedModel() instanceof PPageModel))
		{
			// instanceof is false for null, so a missing model also throws here.
			throw new UnsupportedOperationException();
		}

		PPageModel pageModel = (PPageModel) getSelectedModel();
		return pageModel.getSelectedPages();
	}

	/**
	 * Sets the currently selected page numbers.
	 *
	 * @param selectedPages the page numbers to select.
	 * @throws IllegalArgumentException if the page model rejects the given page numbers.
	 */
	public void setSelectedPageNumbers(int[] selectedPages) throws IllegalArgumentException
	{
		// call through
		if (!(getSelectedModel() instanceof PPageModel))
		{
			throw new UnsupportedOperationException();
		}

		((PPageModel) getSelectedModel()).setSelectedPages(selectedPages);
	}

	void selectAllPages()
	{
		try
		{
			// Viewable page numbers take precedence. Only when they are null is every page from 1
			// to the count selected; a count of 3 gives {1,2,3}. An IOException leaves the
			// selection unchanged.
			int[] viewablePages = getViewablePageNumbers();
			if ( viewablePages != null )
				setSelectedPageNumbers( viewablePages );
			else
			{
				int pageCount = getPageCount();
				int[] allPages = new int[pageCount];
				for( int i = 1; i <= pageCount; ++i)
				{
					allPages[i-1] = i;
				}
				setSelectedPageNumbers( allPages );
			}
		}
		catch (IOException ioex) {}

		return;
	}

	void deselectAll()
	{
		// An empty array clears the selection. This throws when the model is not a PPageModel.
		setSelectedPageNumbers(new int[0]);
	}

	/**
	 * Returns whether this page selection operation is enabled.
	 * @return whether this page selection operation is enabled.
	 */
	boolean canSelectAllPages()
	{
		// Select-all is offered only while the selection size differs from the page count. A null
		// model or a model other than a PPageModel gives false.
		if (isMultiplePageSelectionEnabled() &&
			(getSelectedModel() != null) &&
			(getSelectedModel() instanceof PPageModel) &&
			(((PPageModel)getSelectedModel()).getSelectedPages().length !=
			 getSelectedModel().getPageCount()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Returns whether this page selection operation is enabled.
	 * @return whether this page selection operation is enabled.
	 */
	boolean canDeselectAll()
	{
		// A single selected page does not enable deselection; more than one page or a selected
		// annotation does.
		if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			// an annotation is selected
			return true;
		}
		else if ((getSelectedModel() != null) &&
				 (getSelectedModel() instanceof PPageModel) &&
				 (((PPageModel)getSelectedModel()).getSelectedPages().length > 1))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
      * getNewDocumentMimetype returns the mime type for use in creating new documents.
      * @return the mime type to use to create the new documents.
      */
	public String getNewDocumentMimetype()
	{
		return newDocumentMimetype;
	}

     /**
      * Sets the mime type to use for new documents.
      *
      * @param mimeType - the mime type for new documents.
      */
	public void setNewDocumentMimetype(String mimeType)
	{
		newDocumentMimetype = mimeType;
	}

	/**
	 * Returns whether this create document operation is enabled.
	 * @return <code>true</code> if the dpcument creation feature is enabled, <code>false</code> otherwise.
	 */
	public boolean canCreateDocument()
	{
		if ( isPageManipulationEnabled() && createDocumentPrivilege )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Creates a new document of the mime type specified by setNewDocumentMimetype().
	 * @returns the created CMBDocument.
	 * @throws CMBDocumentEngineException if a new document cannot be created.
	 * @throws CMBAnnotationEngineException if a new annotation set cannot be created.
	 */
	public CMBDocument createDocument() throws CMBDocumentEngineException, CMBAnnotationEngineException
	{
		// When creation is not allowed, this returns null rather than throwing.
		if (!canCreateDocument()) return null;
		String mimetype = getNewDocumentMimetype();

		// create a default annotation set
		String annotype = configProperties.getProperty("NewDocument.annotationtype");

		// annotype is null when the property is missing, and it is passed on unchanged.
		CMBDocument newDoc = getDocServices().createDocument(mimetype);

		if ( newDoc != null )
		{
			// add an annotation set for the document
			int position = newDoc.getAnnotationPosition();
			CMBAnnotationSet annoSet = null;

			// Failures to load the annotation set are printed, and the document is still shown
			// with a null set.
			try
			{
				annoSet = loadAnnotations(null, annotype, position, 1, 0);
			} catch(ClassNotFoundException e) {
				e.printStackTrace();
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch(InstantiationException e) {
				e.printStackTrace();
			}

			showDocument(newDoc, annoSet, PViewerUtilities.getMessage("DocumentViewer.NewDocument"));
		}

		return newDoc;
	}

     /**
      * Sets the document name for the given CMBDocument.
      * @param doc the document for which a name will be set.
      * @param name the document name to set.
      * @throws IllegalArgumentException if the document is not known to the viewer.
      */
	public void setDocName(CMBDocument doc, String name)
	{
		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		// The model's name is set before the layout is told. The tab indication is refreshed only
		// for documents already viewed.
		singleDocViewer.getDocModel().setDocName(name);
		currentLayout.setDocName(doc, name);

		if (hasDocumentBeenViewed(doc) == true)
		{
			// "Appearance.tab.indicate" must hold a Boolean client property.
			boolean highlightTab = ((Boolean) getClientProperty("Appearance.tab.indicate")).booleanValue();
			currentLayout.indicateDocument(doc, highlightTab);
		}
	}

	 /**
     * GetDocName retrieves the document name for a given CMBDocument.
     * @param doc CMBDocument for which the document name should be retrieved.
     * @return document name.
     * @throws IllegalArgumentException if the document is not known to the viewer.
     */
	public String getDocName(CMBDocument doc)
	{
		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();
		return singleDocViewer.getDocModel().getDocName();
	}

	/**
	 * Returns a boolean indicator that shows whether the specified document has been viewed.
	 * @param doc the document for which status should be returned.
	 * @returns boolean indicator of whether the given document has been viewed.
	 * @throws an IllegalArgumentException if the viewer does not have the specified document.
	 */
	public boolean hasDocumentBeenViewed(CMBDocument doc)
	{
		// An empty viewer throws before any lookup, exactly as an unknown document does.
		if (activeViewers.size() == 0) throw new IllegalArgumentException(); //shortcut for empty viewer - no documents have been viewed.

		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		return ((PPageModel)((PPageModel)singleDocViewer.getDocModel())).isViewed();
	}

	 /**
     * This method can be used to indicate whether the document has been viewed.  This indication
     * updates the document's indication in the current layout.
     *
     * @param doc CMBDocument for the document in question.
     * @param viewState boolean designating whether we have viewed the document in question.
     * @throws IllegalArgumentException if the document is not known to the viewer.
     */
	public void setDocumentViewed(CMBDocument doc, boolean viewState)
	{
		if (activeViewers.size() == 0) throw new IllegalArgumentException(); //shortcut for empty viewer - no documents have been viewed.

		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		((PPageModel)((PPageModel)singleDocViewer.getDocModel())).setViewed(viewState);
		boolean highlightTab = ((Boolean) getClientProperty("Appearance.tab.indicate")).booleanValue();
		currentLayout.indicateDocument(doc, highlightTab);
		// Only the selected document re-runs the indication check.
		if (getSelectedDocument().equals(doc))
			checkToIndicateDocument();
	}

	CMBStreamingDocServices getDocServices()
	{
		return docServices;
	}

	CMBAnnotationServices getAnnotationServices()
	{
		return annoServices;
	}

	JPopupMenu getPagePopupMenu()
	{
		return pagePopupMenu;
	}

	JPopupMenu getThumbPopupMenu()
	{
		return thumbPopupMenu;
	}

	void setDialogDisplayed(JDialog _d)
	{
		dialogDisplayed = _d;
	}

	/**
	 * Import system preferences from the given XML stream, replacing the current ones.
	 * @param in a stream from which to obtain preferences; it is closed afterwards
	 * @throws IOException on i/o errors
	 * @throws InvalidPreferencesFormatException if an exception is derived from the external format's DTD, including if the preferences file contains a key-value pair whose key, value or comment field is too long.
	 */
	public static void importSystemPreferences(InputStream in)
		throws IOException, InvalidPreferencesFormatException
	{
		// Only this package's system node is cleared, but the import writes whatever nodes the XML
		// names.
		Preferences prefs = Preferences.systemNodeForPackage(CMBGenericDocViewer.class);
		// clear current prefs
		try
		{
			// A failed clear only prints a message, and the import still runs, so old values can
			// remain alongside the imported ones.
			prefs.clear();
		} catch (BackingStoreException e)	{
			System.out.println(PViewerUtilities.getMessage("preference.backingStoreException"));
		}

		// import
		Preferences.importPreferences(in);
		in.close();
	}

}
