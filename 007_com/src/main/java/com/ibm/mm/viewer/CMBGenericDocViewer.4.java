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
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.datatransfer.ClipboardOwner;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <CODE>CMBGenericDocViewer</CODE> provides common functionality for all document viewers.
 * It allows for generic processing of the user buttons and allows for the
 * same toolbar definition to be used for all viewers.
 */
public class CMBGenericDocViewer
	extends JPanel
	implements ChangeListener, CMBAnnotationCreatedListener, CMBAnnotationDeletedListener,
		CMBAnnotationPropertiesUpdatedListener, CMBAnnotationReorderedListener,
		CMBAnnotationMovedListener, CMBAnnotationResizedListener, CMBAnnotationSelectedListener,
		CMBDocStateChangedListener, CMBGenericDocStateChangedListener, ClipboardOwner, CMBViewerConstants
{
	// Viewers currently open.
	private Vector activeViewers = null;

	// All possible viewer actions.
	private Hashtable actions = null;

	// The viewer of the selected document.
	private PSingleDocViewer selectedViewer;

	/**
	 * Null when there is no annotation support; getCurrentMode then falls back to the currentMode
	 * field.
	 */
	private CMBAnnotationServices annoServices = null;

	/**
	 * The help action is enabled only while this list is non-empty.
	 */
	private Vector docHelpListeners = new Vector();

	/**
	 * This drives the selected state of the showhidethumb action.
	 */
	private boolean bShowThumbnails = true;

	// Set to true when some internal viewer method selects a view on behalf
	// of the user so we don't actually want to record the selection.
	private boolean selectedViewTemporary = false;
	// The current viewer mode (111 annotation, 112 select area, 113 text).
	private int currentMode = 111;

	public boolean canFirstPage()
	{
		// At first page if on page one.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			// Position 1 is the first page.
			if (current > 1)
			{
				result = true;
			}
		}
		return result;
	}

	public void firstPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			// The flag makes updateToolStates return early while the other view is selected on the
			// user's behalf. It must be cleared straight after so the refreshes that follow take
			// effect.
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).firstPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).firstPage();
		}
		else
		{
			// Thrown when nothing is selected or the selected model has no pages, so callers
			// should check canFirstPage first.
			throw new UnsupportedOperationException();
		}
	}

	public boolean canLastPage()
	{
		// Can go to the last page if not already on it.
		boolean result = false;

		PDocModel model = getSelectedModel();
		// While the count is not determined it is -1, so "current < -1" never holds and going to
		// the last page stays disabled until the count is known.
		if (model != null && model instanceof PPageModel && ((PPageModel)model).getCurrentPagePosition() < ((PPageModel)model).getPageCount())
		{
			result = true;
		}
		return result;
	}

	public void lastPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).lastPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
			((PPageModel)model).lastPage();
		else
			throw new UnsupportedOperationException();
	}

	public boolean canPrevPage()
	{
		// Can go to the previous page if past page one.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			if (current > 1)
			{
				result = true;
			}
		}
		return result;
	}

	public void prevPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).prevPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).prevPage();
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}

	public boolean canNextPage()
	{
		// At next page.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			int count = ((PPageModel)model).getPageCount();

			// A count of -1 means not yet determined. In that case the next position is probed
			// instead, e.g. current 3 and count -1 is enabled only if position 4 is valid.
			if (count > current)
			{
				result = true;
			}
			else if (count == -1 && ((PPageModel)model).isValidPagePosition(current + 1)) // count not determined
			{
				result = true;
			}
		}
		return result;
	}

	public void nextPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).nextPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).nextPage();
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}

	public boolean canUndo()
	{
		// Undo is unavailable with no selected model or while the selected document is printing.
		if (getSelectedModel() == null)
			return false;
		if (isDocumentPrinting(getSelectedDocument()))
			return false;
				
		return getSelectedModel().getTaskManager().canUndo();
	}

	private String getUndoDescription()
	{
		if (getSelectedModel() == null)
			return "";
		return getSelectedModel().getTaskManager().getUndoDescription();
	}

	public void undo()
	{	
		// This assumes a selected model; the undo action is enabled only when canUndo holds, which
		// requires one.
		new PUndoTask(getSelectedModel().getTaskManager());
	}

	public boolean canRedo()
	{	
		if (getSelectedModel() == null)
			return false;
		if (isDocumentPrinting(getSelectedDocument()))
			return false;
				
		return getSelectedModel().getTaskManager().canRedo();
	}

	private String getRedoDescription()
	{	
		if (getSelectedModel() == null)
			return "";
		return getSelectedModel().getTaskManager().getRedoDescription();
	}

	public void redo()
	{
		// This assumes a selected model, as canRedo requires one.
		new PRedoTask(getSelectedModel().getTaskManager());
	}	

	/**
	 * Runs the task through the selected model's task manager and refreshes the tool states.
	 * @param task 	CMBViewerTask
	 */
	public void addToUndoQueue(CMBViewerTask task)
	{
		getSelectedModel().getTaskManager().invokeTask(task, false);
		// The tool states are refreshed after the task runs, so undo and redo reflect the new
		// entry.
		updateToolStates();
	}

	/**
	 * Force the thumbnails of the selected document to update their images.
	 *
	 * @param from The first page to be updated.
	 * @param to The last page to be updated.
	 */
	void updateThumbnailImages(int from, int to)
	{
		if (selectedViewer != null && selectedViewer.getThumbnailsView() != null)
		{
			selectedViewer.getThumbnailsView().updateThumbnails(from, to);
		}
	}

	/**
	 * Force the thumbnails of all pages of the selected document to update their images.
	 */
	void updateThumbnailImages()
	{
		// This covers pages 1 through the count. It throws UnsupportedOperationException with no
		// selected document, and gives the empty range 1..0 if the count could not be read.
		updateThumbnailImages(1, getPageCount());
	}

	/**
	 * Force the thumbnails of the given pages of the selected document to update their images.
	 *
	 * @param positions The pages whose thumbnails are to be updated; each is mapped
	 * to its position in the model.
	 */
	void updateThumbnailImages(int[] positions)
	{
		PPageModel model = (PPageModel)getSelectedModel();
		for (int i = 0; i < positions.length; i++)
		{
			// Each page is refreshed as a one-page range after mapping it through getPagePosition.
			// This assumes the selected model is a PPageModel.
			updateThumbnailImages(model.getPagePosition(positions[i]), model.getPagePosition(positions[i]));
		}
	}

	public void addDocStateChangedListener(CMBDocStateChangedListener listener)
	{
		// The listener is registered on the model selected at the time of the call.
		getSelectedModel().addDocStateChangedListener(listener);
	}

	public void removeDocStateChangedListener(CMBDocStateChangedListener listener)
	{
		getSelectedModel().removeDocStateChangedListener(listener);
	}

	public void fireCMBDocStateChangedEvent(CMBDocument root)
	{
		fireCMBDocStateChangedEvent(root, 0);
	}

	public void handleDocStateChangedEvent(CMBDocument root)
	{
	}

	public void genericDocStateChanged(final CMBGenericDocStateChangedEvent event)
	{
		// The tool and page are captured at entry, so the sticky-tool cursor check below uses
		// their values from before this event was handled.
		int thisTool = 0;
		if (this.getAnnotationServices() != null)
			thisTool = this.getSelectedAnnotationTool();

		int thisPage = 1;
		if (this.getSelectedModel() != null)
			thisPage = this.getSelectedModel().getCurrentPageNumber();

		if (getAnnotationServices() != null)
		{
			// Pending pen strokes are committed before the tool states refresh and before
			// listeners are told of the change.
			if (event.getChangeType() == 1)
			{
				// Commit any pending pen strokes.
				getAnnotationServices().commitPen();
			}
		}

		checkPageCountForStickyTool(); // see if the page ends are within range

		// Refresh the enabled and selected states of the actions.
		updateToolStates();

		if (getAnnotationServices() != null)
		{
			if (event.getChangeType() == 12 ||
				event.getChangeType() == 1)
			{
				// The selected annotation is cleared only for change types 12 and 1.
				this.setSelectedAnnotation(null); // clear the selected annotation
			}
		}

		this.fireCMBDocStateChangedEvent(event);

		// The cursor is reset for every event. The sticky tool's cursor is reapplied below only in
		// mode 111, with a tool selected and a positive page.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (this.getCurrentMode() == 111)
		{
			if (thisTool != 0 && this.isAnnotationToolSticky())
			{
				if (thisPage > 0)
				{
					setCursorFromSelectedAnnotationTool(); // restore the cursor of the sticky tool
				}
			}
		}

		if (this.getCurrentMode() == 113)
		{
			// In text mode, text is selected again for every change except type 20.
			if (event.getChangeType() != 20)
				this.selectText();
		}

		if (this.getCurrentMode() == 112)
		{
			if (event.getChangeType() != 11)
			{
				// gets rid of the previous select area rectangle, and starts a new zero sized rectangle
				this.setSelectAreaRectangle(new Rectangle(0, 0, 0, 0));
			}
		}
	}

	/**
	 * Set the current viewer mode.  This method is used to change the viewer mode between
	 * select area/text search and annotation.
	 *
	 * @param mode The mode to set the viewer to.  Valid values are
	 * 112 (select area), 113 (text) and 111 (annotation).
	 * @exception IllegalArgumentException thrown if the mode is not valid.
	 */
	public void setCurrentMode(int mode) throws IllegalArgumentException
	{
		switch (mode)
		{
			case 112 :
				// Without annotation services, only the field holds the mode.
				if (annoServices == null)
				{
					this.currentMode = 112;
				}
				else
				{
					// The old mode is read before the field changes, so the event fires only on a
					// real mode change. This path assumes a selected model.
					int oldMode = getCurrentMode();
					this.currentMode = 112;
					if (oldMode != mode)
						getSelectedModel().fireDocStateChangedEvent(11);
					annoServices.setSelectAreaMode();
				}
				break;
			case 111 :
			{
				// Return to annotation (idle drawing) mode.
				int oldMode = getCurrentMode();
				if (annoServices == null)
				{
					this.currentMode = mode;
				}
				else
				{
					// The field is left unchanged here because getCurrentMode reports 111 once the
					// services leave select area mode.
					annoServices.setIdleDrawingMode();
				}
				if (oldMode != mode)
					getSelectedModel().fireDocStateChangedEvent(10);
				this.updateToolStates(); // selected state has changed, so update menu / toolbar
				break;
			}
			case 113 :
				// Text mode is only set when text can be selected.
				if (this.canSelectText())
				{
					// When canSelectText is false the request is ignored: no exception and no mode
					// change.
					int oldMode = getCurrentMode();
					this.currentMode = 113;
					if (oldMode != mode)
						getSelectedModel().fireDocStateChangedEvent(11);
					if (annoServices != null)
					{
						// Text mode also puts the services in select area mode; getCurrentMode
						// tells the two apart only by the field.
						annoServices.setSelectAreaMode();
					}
				}
				break;
			default :
				// Any value other than 111, 112 or 113 is rejected.
				throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentViewer.invalidMode", new Object[] {new Integer(mode)}));
		}
	}

	/**
	 * Return the current viewer mode
	 *
	 * @return Shows the current viewer mode.  Valid values are 112 (select area),
	 * 113 (text) and 111 (annotation).
	 */
	public int getCurrentMode()
	{
		if (annoServices == null)
		{
			return this.currentMode;
		}

		// With annotation services present, the services decide the mode and the field only tells
		// text from select area. For example, field 113 with the services in select area mode
		// gives 113, and the services idle gives 111 whatever the field holds.
		if (annoServices.isSelectAreaMode())
		{
			if (this.currentMode == 113)
			{
				return 113;
			}
			else
			{
				return 112;
			}
		}
		else
		{
			return 111;
		}
	}

	/**
	 * Get the current page number being shown in the viewer for the selected
	 * document.
	 */
	public int getCurrentPageNumber()
	{
		return getSelectedModel().getCurrentPageNumber();
	}

	/**
	 * Returns the current page count for the selected document.
	 *
	 * @exception UnsupportedOperationException thrown if no document is selected.
	 */
	public int getPageCount() throws UnsupportedOperationException
	{
		CMBDocument selectedDocument = this.getSelectedDocument();
		if (selectedDocument != null)
			try
			{
				return selectedDocument.getPageCount();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A read failure is printed and reported as zero pages rather than thrown.
				return 0;
			}
		else
			throw new UnsupportedOperationException();
	}

	/**
	 * Return whether the page count has yet been determined.
	 */
	public boolean isPageCountDetermined()
	{
		PDocModel model = getSelectedModel();
		if (model == null)
			return false;
		// -1 marks an undetermined count, so a count of 0 still counts as determined.
		return model.getPageCount() > -1;
	}

	// ChangeListener interface.
	public void stateChanged(ChangeEvent ce)
	{
	}

	// Update the enabled and selected states of all viewer actions from the state of the current viewer.
	void updateToolStates()
	{
		// No action state is changed while a view is selected only temporarily. The actions keep
		// their last states until a later refresh.
		if (isSelectedViewTemporary())
		{
			return;
		}
		
		// Any exception is printed and ends the refresh partway, so the actions after that point
		// keep their earlier states.
		try
		{
			boolean bPageSelected = false;

			boolean bCanEdit = false;
			boolean bCanDelete = false;
			boolean bCanView = false;
			
			// Get privileges for the current selection.
			CMBAnnotationSet selectedAnnotationSet = getSelectedAnnotationSet();
			if (selectedAnnotationSet != null)
			{
				try
				{
					bCanEdit = selectedAnnotationSet.getPrivilege(8);
					bCanDelete = selectedAnnotationSet.getPrivilege(62);
					bCanView = selectedAnnotationSet.getPrivilege(7);
					selectedAnnotationSet.getPrivilege(50);
				}
				catch (CMBAnnotationEngineException e)
				{
					// If reading privileges fails, all three stay false. That disables drawing,
					// the eraser and show/hide.
					e.printStackTrace();
				}
			}
			
			PDocModel model = getSelectedModel();
			// A page counts as selected only when the current page number is above zero.
			if (model != null && model.getCurrentPageNumber() > 0)
			{
				bPageSelected = true;
			}

			// Doc actions follow.
			getAction("save_doc").setEnabled(canSave());
			getAction("new_doc").setEnabled(canCreateDocument());
			// export_doc is the only action checked for presence; every other name must be
			// registered in actions.
			if (actions.get("export_doc") != null) // optional
			{
				getAction("export_doc").setEnabled(canExport());
			}
			getAction("save_as").setEnabled(getSelectedDocument() != null && bPageSelected);
			getAction("print").setEnabled(canPrint());
			getAction("print_all").setEnabled(canPrintAllDocuments());

			getAction("selectAll").setEnabled(canSelectAllPages());
			getAction("deselectAll").setEnabled(canDeselectAll());

			// Edit actions follow.
			getAction("cut").setEnabled(canCut());
			this.updateToolDescriptions("cut", this.getCutDescription());
			getAction("copy").setEnabled(canCopy());
			this.updateToolDescriptions("copy", this.getCopyDescription());
			getAction("paste").setEnabled(canPaste());
			this.updateToolDescriptions("paste", this.getPasteDescription());
			getAction("delete").setEnabled(canDelete());
			this.updateToolDescriptions("delete", this.getDeleteDescription());
			getAction("undo").setEnabled(canUndo());
			this.updateToolDescriptions("undo", this.getUndoDescription());
			getAction("redo").setEnabled(canRedo());
			this.updateToolDescriptions("redo", this.getRedoDescription());

			// View actions follow.
			getAction("rotate_90").setEnabled(canRotate());
			getAction("rotate_180").setEnabled(canRotate());
			getAction("rotate_270").setEnabled(canRotate());
			getAction("rotate_pages").setEnabled(canRotate());
			getAction("zoom_in").setEnabled(canZoomIn());
			getAction("zoom_out").setEnabled(canZoomOut());
			getAction("zoom_custom").setEnabled(canZoomIn() || canZoomOut());
			getAction("fit_height").setEnabled(canZoomIn() || canZoomOut());
			CMBViewerAction action =  (CMBViewerAction) getAction("fit_height");
			// Fit 2 marks fit_height; below, 1 marks fit_width, 3 fit_window and 4 fit_actualsize.
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 2);
                     

			getAction("fit_width").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_width");
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 1);

			getAction("fit_window").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_window");
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 3);

			getAction("fit_actualsize").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_actualsize");
			// Actual size shows as selected only at fit 4 with a scale of exactly 1.0.
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 4 && getSelectedModel() != null && getSelectedModel().getScale() == 1.0);

                     getAction("enhance").setEnabled(canEnhance());
                     action =(CMBViewerAction) getAction("enhance");
                     action.setSelected(getSelectedModel() != null && canEnhance() && isEnhanced());
                     
                     getAction("invert").setEnabled(canInvert());
                     action =(CMBViewerAction) getAction("invert");
                     action.setSelected(getSelectedModel() != null && isInverted());
                     
                     getAction("find").setEnabled(canFind());
                     
			// Layout 3 shows thumbnails only.
			action = (CMBViewerAction) getAction("showhidethumb");
			action.setEnabled(bPageSelected && getViewerLayout() != 3);
			action.setSelected(getSelectedModel() != null && bShowThumbnails && getViewerLayout() != 3);

			// Tools and Window actions follow.
			getAction("close_doc").setEnabled(getSelectedModel() != null);
			// This assumes the list of active viewers has been created.
			getAction("close_all_doc").setEnabled(activeViewers.size() > 0);
			getAction("help").setEnabled(!docHelpListeners.isEmpty());

			// Compute whether a view is shown for the selected model.
			boolean bSinglePageSelected = getSelectedModel() != null && getSelectedView() != null;
			
			// The select area mode is only active when a document is being shown.
			getAction("selectArea").setEnabled(bSinglePageSelected && bPageSelected);
			((CMBViewerAction) getAction("selectArea")).setSelected(bSinglePageSelected && bPageSelected && (this.getCurrentMode() == 112));
			
			// Set the drawing mode action states.  Only allow if the current page is valid.
			
			// Basic editing is allowed unless printing, for which no editing is allowed.
			boolean bDrawingAllowed = (model != null) && getSelectedView() != null && bCanEdit && !this.isDocumentPrinting(model.getDocument());
			
			// Viewing is enabled if there is something loaded and it may be viewed.
			boolean bViewingAllowed = (model != null) && getSelectedView() != null && bCanView;
			
			// Pointer is allowed when drawing or viewing is allowed.
			getAction("pointer").setEnabled(((bDrawingAllowed) || bViewingAllowed) && bPageSelected);
			((CMBViewerAction) getAction("pointer")).setSelected(((bDrawingAllowed) || bViewingAllowed) && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 0));
				// Tool numbers 1 to 9 map to the drawing actions in order, 0 to the pointer and 20
				// to the eraser. A tool shows as selected only in mode 111 with annotation
				// services present.
				getAction("Arrow").setEnabled(bDrawingAllowed && bPageSelected);			
				((CMBViewerAction) getAction("Arrow")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 1));

			getAction("Circle").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Circle")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 2));
			getAction("Highlight").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Highlight")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 3));
			getAction("Line").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Line")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 4));
			getAction("Note").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Note")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 5));
			getAction("Pen").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Pen")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 6));
			getAction("Rect").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Rect")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 7));
			getAction("Stamp").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Stamp")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 8));
			getAction("Text").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Text")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 9));

			// Properties need a selected annotation; z-order changes need one that can be updated
			// in an editable annotation set.
			boolean bAnnotationAvailable = (this.getAnnotationServices() != null) && (this.getSelectedAnnotation() != null);
			// Short-circuiting ensures the annotation set is asked whether it is editable only
			// once an updatable annotation is selected.
			boolean bAnnotationUpdatableSelected = (this.getAnnotationServices() != null) && (this.getSelectedAnnotation() != null) && (this.getSelectedAnnotation().canUpdate()) && this.getSelectedAnnotationSet().isEditable();
			getAction("move_front").setEnabled(bAnnotationUpdatableSelected && bPageSelected);
			getAction("send_back").setEnabled(bAnnotationUpdatableSelected && bPageSelected);
			getAction("properties").setEnabled(bAnnotationAvailable && bPageSelected);

			// Show/hide enabled state should be switched off when there aren't any annotations available.
			boolean bAnnotationsAvailable = (this.getSelectedAnnotationSet() != null) && (this.getSelectedAnnotationSet().getAnnotationCount() > 0);
			
			// The eraser also depends on whether there are annotations on the current page.
			boolean bPageAnnotationsAvailable = (this.getSelectedAnnotationSet() != null) && (this.getSelectedAnnotationSet().getPageAnnotations(this.getCurrentPageNumber()).length > 0);			
			action = (CMBViewerAction) getAction("hide_show");
			
			action.setEnabled(bAnnotationsAvailable && (bCanEdit || bCanView) && bPageSelected);
			action.setSelected(bAnnotationsAvailable && (bCanEdit || bCanView) && this.getAnnotationsShow() && bPageSelected);

			// The eraser is not allowed unless there is at least one annotation on the page.
			boolean bEraserAllowed = (model != null) && bCanDelete && (bCanEdit || bCanView) && bPageSelected && !this.isDocumentPrinting(model.getDocument());
			// On top of delete rights, the eraser needs at least one annotation on the current
			// page.
			getAction("eraser").setEnabled(bPageAnnotationsAvailable && bEraserAllowed);
			((CMBViewerAction) getAction("eraser")).setSelected(bPageAnnotationsAvailable && bEraserAllowed && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 20));

			// Navigation actions follow.
			getAction("page_first").setEnabled(canFirstPage());
			getAction("page_prev").setEnabled(canPrevPage());
			// Going to a page needs a known count and some other page to reach, so a one-page
			// document leaves it disabled.
			getAction("goto_page").setEnabled(isPageCountDetermined() && (canNextPage() || canPrevPage()));
			getAction("page_next").setEnabled(canNextPage());
			getAction("page_last").setEnabled(canLastPage());

			getAction("doc_first").setEnabled(canFirstDocument());
			getAction("doc_prev").setEnabled(canPrevDocument());
			getAction("doc_next").setEnabled(canNextDocument());
			getAction("doc_last").setEnabled(canLastDocument());

			// Layout actions follow.
			((CMBViewerAction) getAction("layout_tabbed")).setSelected(this.getViewerLayout() == 0);
			((CMBViewerAction) getAction("layout_split_horizontal")).setSelected(this.getViewerLayout() == 1);
			((CMBViewerAction) getAction("layout_split_vertical")).setSelected(this.getViewerLayout() == 2);
			((CMBViewerAction) getAction("layout_thumbnails_only")).setSelected(this.getViewerLayout() == 3);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return whether a view is currently selected only temporarily on the user's behalf.
	 */
	boolean isSelectedViewTemporary()
	{
		// Within this class the flag is set only around scroll-locked page moves.
		return selectedViewTemporary;
	}
}
