package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

public class CMBGenericDocViewer
	extends JPanel
	implements
		ChangeListener,
		CMBAnnotationCreatedListener,
		CMBAnnotationDeletedListener,
		CMBAnnotationPropertiesUpdatedListener,
		CMBAnnotationReorderedListener,
		CMBAnnotationMovedListener,
		CMBAnnotationResizedListener,
		CMBAnnotationSelectedListener,
		CMBDocStateChangedListener,
		CMBGenericDocStateChangedListener,
		ClipboardOwner,
		CMBViewerConstants
{
	/* MultiImageViewer specific instance vars */
    // Vector of PSingleDocViewers, potentially displayed in tabbed format
    private Vector activeViewers = null;
    // The currently selected PSingleDocViewer
    private PSingleDocViewer selectedViewer;
	private String thumbnailsPosition = "East";
	private String thumbnailsRelativeSize = "medium";
	private Dimension thumbnailSize; // base size, used as is when thumbnailsRelativeSize is "medium"
	/*
	 * Frame which thumbnails will be put in when thumbnailsDocked is false.
	 */
	JFrame thumbnailWindow = null;
	private boolean thumbnailsDocked = true;

    // Annotation drawing and undo services
	private CMBAnnotationServices annoServices = null;

    private boolean bShowThumbnails = true;

	// Cache of custom cursors
	private Hashtable cursorTable = new Hashtable();

    // Whether scrolling of the two views is locked together
	private boolean scrollingLocked = false;

	PViewerLayout currentLayout;
	int tabPosition = SwingConstants.TOP;

	/**
	 * Sets the brightness of the currently displayed document.
	 *
	 * @param value The brightness value, from 0 to 200.
	 * @exception IllegalArgumentException when value is not
	 * between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setBrightness(int value) throws IllegalArgumentException {
		// The range is inclusive, so 0 and 200 are accepted.
		if (value < 0 || value > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(value)}));
		}

		// Only the current page is changed, so the thumbnail refresh covers that single page
		// position as both start and end.
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			((PPageModel) model).setBrightness(
				value,
				getCurrentPageNumber());
			// Update thumbnails view
			updateThumbnailImages(
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()),
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()));
		}
		else {
			throw new UnsupportedOperationException();
		}

	}

	public int getBrightness() {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getBrightness(
				getCurrentPageNumber());
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Sets the contrast of the currently displayed document.
	 *
	 * @param value The contrast value, from 0 to 200.
	 * @exception IllegalArgumentException when value is not
	 * between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setContrast(int value) throws IllegalArgumentException {
		if (value < 0 || value > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(value)}));
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			((PPageModel) model).setContrast(value, getCurrentPageNumber());
			// Update thumbnails view
			updateThumbnailImages(
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()),
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()));
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public int getContrast() {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getContrast(getCurrentPageNumber());
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public boolean canBalance() {
		PDocModel model = getSelectedModel();

		if (model == null)
			return false;
		// Page numbers below 1 mean no page can be balanced.
		if (getCurrentPageNumber() <= 0)
			return false;
		if (!(model instanceof PPageModel))
			return false;

		return ((PPageModel) model).canBalance();
	}

	/**
	 * Sets the balance of the currently displayed document.
	 *
	 * @param blueYellow A value between 0 (blue) and 200 (yellow) representing
	 * desired blue and yellow fringing.
	 * @param greenMagenta A value between 0 (green) and 200 (magenta)
	 * representing desired green and magenta fringing.
	 * @exception IllegalArgumentException when either blueYellow or 
	 * greenMagenta is not between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setBalance(int blueYellow, int greenMagenta)
		throws IllegalArgumentException {
		// Both values are checked before the model, so bad values throw IllegalArgumentException
		// even when balancing is unsupported.
		if (blueYellow < 0 || blueYellow > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(blueYellow)}));
		}

		if (greenMagenta < 0 || greenMagenta > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(greenMagenta)}));
		}

		PDocModel docModel = getSelectedModel();
		if (docModel == null || !(docModel instanceof PPageModel) ) {
			throw new UnsupportedOperationException();
		}

		((PPageModel) docModel).setBalance(
			blueYellow,
			greenMagenta,
			getCurrentPageNumber());
		// Update thumbnails view
		updateThumbnailImages(
			((PPageModel) docModel).getPagePosition(getCurrentPageNumber()),
			((PPageModel) docModel).getPagePosition(getCurrentPageNumber()));
	}

	public Rectangle getCurrentViewRectangle() throws UnsupportedOperationException {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getCurrentViewRectangle();
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public void moveCurrentViewRectangle(int x, int y)
		throws IllegalArgumentException, UnsupportedOperationException {

		// When scrolling is locked, the other view is moved first, and only if it shows a
		// scrollbar. setSelectedViewTemporary(true) and setSelectedViewTemporary(false) bracket
		// that update and must stay paired.
		if (isScrollingLocked()) {
			JScrollPane scrollPane =
				(JScrollPane) getOtherView().getParent().getParent();
			boolean bHorzShowing =
				scrollPane.getHorizontalScrollBar().isVisible();
			boolean bVertShowing =
				scrollPane.getVerticalScrollBar().isVisible();

			if (bHorzShowing || bVertShowing) {
				setSelectedViewTemporary(true);
				((PFullSizePageView) getOtherView()).setViewRectangleLocation(
					x,
					y);
				((PFullSizePageView) getOtherView()).refit();
				((PFullSizePageView) getOtherView()).display();
				setSelectedViewTemporary(false);
			}

		}

		PDocView view = getSelectedView();
		if (view != null && view instanceof PFullSizePageView) {
			int height = ((PFullSizePageView) view).getImageHeight();
			int width = ((PFullSizePageView) view).getImageWidth();

			if (x < 0 || (x > width && y < 0) || y > height)
				throw new IllegalArgumentException();

			JScrollPane scrollPane =
				(JScrollPane) view.getParent().getParent();
			boolean bHorzShowing =
				scrollPane.getHorizontalScrollBar().isVisible();
			boolean bVertShowing =
				scrollPane.getVerticalScrollBar().isVisible();

			// Cannot move if there aren't scrollbars
			if (!bHorzShowing && !bVertShowing)
				throw new UnsupportedOperationException();

			((PFullSizePageView) view).moveCurrentViewRect(x, y);
		}
		else
			throw new UnsupportedOperationException();
	}

	/**
	 * currentLayout must already be set, or this throws NullPointerException.
	 */
	public void setTabPlacement(int placement) {
		tabPosition = placement;
		currentLayout.setTabPlacement(tabPosition);
	}

	/**
	 * Specifies the position to place the thumbnails bar.
	 * 
	 * @param position thumbnails position
	 * @exception IllegalArgumentException Thrown if position is not one of 
	 * "North", "South", "East" or "West"
	 */
	public void setThumbnailsPosition(String position) {

		// A null position throws NullPointerException here, before the IllegalArgumentException
		// check.
		if (!position.equalsIgnoreCase("North")
			&& !position.equalsIgnoreCase("South")
			&& !position.equalsIgnoreCase("East")
			&& !position.equalsIgnoreCase("West")) {
			throw new IllegalArgumentException(position);
		}

		// The position is only stored as a client property; no layout change happens here. The
		// value is kept with the caller's case, and the check ignores case.
		putClientProperty("Thumbnailbar.position", position);
	}

	/**
	 * This is the version that does the actual work.
	 */
	private void _setThumbnailsPosition(String position) {

		// A position that differs only in case is treated as unchanged.
		if (thumbnailsPosition.equalsIgnoreCase(position))
			return;

		thumbnailsPosition = position;

		currentLayout.setThumbnailsPosition(thumbnailsPosition);
	}

	PSingleDocViewer[] getViewers() {
		// Returns a copy, so callers changing the array do not change activeViewers.
		PSingleDocViewer[] viewers = new PSingleDocViewer[activeViewers.size()];
		activeViewers.copyInto(viewers);
		return viewers;
	}

	int getViewerCount() {
		return activeViewers.size();
	}

	PSingleDocViewer getViewer(int i) {
		return (PSingleDocViewer) activeViewers.get(i);
	}

	int getViewerIndex(PSingleDocViewer docViewer) {
		for (int i = 0; i < activeViewers.size(); i++) {
			// The match is by identity, not equals(). Returns -1 when the viewer is absent.
			if (activeViewers.get(i) == docViewer) {
				return i;
			}
		}
		return -1;
	}

	void setSelectedViewer(PSingleDocViewer selectedViewer) {
		this.selectedViewer = selectedViewer;
	}

	/**
	 * Checks if scrolling of the two views can be locked or has already 
	 * been locked, i.e. a document is selected and the viewer layout is
	 * one of the two-view layouts (1 or 2).
	 * @return true if the setting can be locked or if it has already been locked
	 */
	public boolean canLockScrolling() {
		if (currentLayout == null)
			return false;

		PDocModel model = getSelectedModel();
		if (model == null)
			return false;

		// Only layouts 1 and 2 have two views to lock together.
		if ((getViewerLayout() != 1)
			&& (getViewerLayout() != 2))
			return false;

		return true;
	}

	/**
	 * Checks if scrolling of the two views is currently locked. 
	 * @return whether or not the view settings are locked 
	 */
	public boolean isScrollingLocked() {
		return scrollingLocked;
	}

	/**
	 * Toggles the scrolling of the two views between locked and unlocked.
	 */
	public void lockScrolling() {

		if (!canLockScrolling())
			return;

		// A call when locking is not possible leaves the state unchanged, including an existing
		// lock.
		if (isScrollingLocked()) {
			_unlockScrolling();
		} else {
			_lockScrolling();
		}
	}

	private void _unlockScrolling() {
		scrollingLocked = false;

		// Only the split layout shows a border marking locked scrolling.
		if (currentLayout instanceof PSplitViewerLayout)
			((PSplitViewerLayout) currentLayout).setBorder(
				BorderFactory.createEmptyBorder());
	}

	/**
	 * Locks scrolling, marks the split layout with a border and fits the
	 * pages in the window.
	 */
	private void _lockScrolling() {

		scrollingLocked = true;

		if (currentLayout instanceof PSplitViewerLayout)
			((PSplitViewerLayout) currentLayout).setBorder(
				BorderFactory.createLineBorder(
					SystemColor.windowBorder,
					3));

		// Both views are fitted so that locked scrolling starts from matching positions.
		fitInWindow();
	}

	/**
	 * Returns the position of thumbnails navigator component. 
	 * 
	 * @return Thumbnails position, one of "North", "South", "East" or "West"
	 * 
	 */
	public String getThumbnailsPosition() {
		return thumbnailsPosition;
	}

	public JPanel getThumbnailsPanel() {
		return currentLayout.getThumbnailsPanel();
	}
	/**
	 * Shows or hides the thumbnails navigator component.
	 */
	public void showThumbnails(boolean b) {

		// The request is only stored as a client property, so registered property listeners see
		// it. Swing fires no event when the same value is stored again, so repeating a call
		// changes nothing.
		putClientProperty("Thumbnailbar.show", b);
	}

	private void _showThumbnails(boolean yesno) {

		// Dock floating thumbnails before hiding them
		if (yesno == false
			&& canDockThumbnails()
			&& !areThumbnailsDocked()) {
			dockThumbnails(true);
		}

		bShowThumbnails = yesno;
		currentLayout.showThumbnails(bShowThumbnails);
	}

	/**
	 * Toggles thumbnails navigators visibility - if it's shown, this turns
	 * it off; if it's hidden, this turns it on.
	 */
	public void showThumbnails() {

		showThumbnails(!bShowThumbnails);
	}

	/**
	 * Are the thumbnails visible onscreen.
	 */
	public boolean areThumbnailsShowing() {
		return bShowThumbnails;
	}

	/**
	 * Are the thumbnails docked to the viewer or in a separate
	 * floating frame.
	 */
	public boolean areThumbnailsDocked() {
		return thumbnailsDocked;
	}

	/**
	 * Dock and Undock the thumbnails from the viewer into a floating
	 * frame.
	 */
	public void dockThumbnails(boolean yesno) {

		// Like the other thumbnail setters, this only stores a client property and does not move
		// the panel itself.
		putClientProperty("Thumbnails.dock", yesno);
	}

	private void _dockThumbnails(boolean yesno) {
		thumbnailsDocked = yesno;

		if (thumbnailsDocked) {
			_dockThumbnails();
		} else {
			_undockThumbnails();
		}
	}

	/**
	 * Reverse the dockedness of the thumbnails.
	 */
	public void dockThumbnails() {
		dockThumbnails(!areThumbnailsDocked());
	}

	/**
	 * Checks whether the thumbnails can be docked or undocked in the
	 * current state of the viewer.
	 */
	public boolean canDockThumbnails() {

		if (currentLayout == null)
			return false;

		// Viewer layout 3 does not support undocking of thumbnails.
		if (getViewerLayout() == 3)
			return false;

		PDocModel model = getSelectedModel();
		if (model == null)
			return false;

		// No page is shown when the page number is below 1.
		if (getSelectedModel().getCurrentPageNumber() < 1)
			return false;

		if (!areThumbnailsShowing())
			return false;

		return true;
	}

	/**
	 * Map the accelerator key for the action coming in from the document
	 * viewer into the target component, which is presumably the root pane
	 * of a JFrame containing the thumbnails. 
	 */
	private void updateMapWithAction(
		String actionName,
		JComponent targetComponent) {
		Action action = getActionMap().get(actionName);
		if (action == null)
			return;

		KeyStroke accelKey =
			(KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if (accelKey == null)
			return;

		String name = null;

		// An action without a NAME is not mapped. The key goes in the WHEN_IN_FOCUSED_WINDOW map
		// so the accelerator fires while the floating frame, a separate window, has focus.
		if (action.getValue(Action.NAME) != null) {
			name = (String) action.getValue(Action.NAME);
			targetComponent.getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				accelKey,
				name);
			targetComponent.getActionMap().put(name, action);
		}
	}

	private JFrame createFloatingThumbnailWindow() {
		JFrame frame = new JFrame();
		frame.getRootPane().setOpaque(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the floating frame docks the thumbnails back into the panel. The frame
				// is otherwise only hidden, which is the JFrame default.
				dockThumbnails(true);
			}
		});

		updateMapWithAction("doc_prev", frame.getRootPane());
		updateMapWithAction("doc_next", frame.getRootPane());
		updateMapWithAction("doc_first", frame.getRootPane());
		updateMapWithAction("doc_last", frame.getRootPane());
		updateMapWithAction("cut", frame.getRootPane());
		updateMapWithAction("copy", frame.getRootPane());
		updateMapWithAction("paste", frame.getRootPane());

		return frame;
	}

	/**
	 * Sets the title of the floating thumbnails frame to the name of the
	 * document shown in the selected view.
	 */
	void _setThumbnailFrameTitle() {
		if (thumbnailWindow == null) {
			return;
		}

		if (currentLayout == null
			|| currentLayout.getSelectedFullSizeView() == null
			|| currentLayout.getSelectedFullSizeView().getDocModel() == null) {
			return;
		}

		String title =
			PViewerUtilities.getMessage(
				"DocumentViewer.floatingThumbnails.title",
				new Object[] {
					PViewerUtilities.stripHtml(
						getDocName(
							currentLayout
								.getSelectedFullSizeView()
								.getDocModel()
								.getDocument()))});
		thumbnailWindow.setTitle(title);

	}

	/**
	 * When the thumbnails are floating they are always laid out as a row,
	 * regardless of their position.
	 */
	void _setThumbsViewOrientation(PThumbnailsView thumbnailsView) {

		// Docked thumbnails at North or South run horizontally, and those at East or West run
		// vertically.
		if (areThumbnailsDocked()) {
			// Docked orientation:
			if (getThumbnailsPosition().equalsIgnoreCase("North")
				|| getThumbnailsPosition().equalsIgnoreCase(
					"South")) {
				thumbnailsView.setOrientation(SwingConstants.HORIZONTAL);
			} else {
				thumbnailsView.setOrientation(SwingConstants.VERTICAL);
			}
		} else {
			// Undocked, floating frame orientation:
			thumbnailsView.setOrientation(SwingConstants.HORIZONTAL);
			_setThumbnailFrameTitle();
		}

	}

	/**
	 * Undock the thumbnails from the viewer into a separate 
	 * frame. The frame is shown only when a viewer is selected.
	 */
	private void _undockThumbnails() {
		// The frame and its doc-opened listener are created once. Later undocks reuse both, so the
		// listener is never added twice.
		if (thumbnailWindow == null) { // Create window if needed
			thumbnailWindow = createFloatingThumbnailWindow();
			addDocOpenedListener(
				new CMBGenericDocOpenedListener() {
				public void genericDocOpened(CMBGenericDocOpenedEvent e) {
					// Do nothing to the thumbnails if no viewer is selected
					// or they are docked.
					if (getSelectedViewer() == null)
						return;

					if (areThumbnailsDocked())
						return;

					if (thumbnailWindow != null)
						if (thumbnailWindow.getContentPane() != null
							&& thumbnailWindow.getContentPane().getSize().getHeight() <= 0)
							thumbnailWindow.setSize(
								currentLayout.getThumbnailsPanel().getPreferredSize());

					// On a doc-opened event the frame is shown only when exactly one viewer is
					// open.
					if (getViewerCount() == 1) {
						if (!thumbnailWindow.isVisible())
							thumbnailWindow.setVisible(true);
					}
				}
			});
		}

		JPanel thumbnailsPanel = currentLayout.getThumbnailsPanel();

		_setThumbnailFrameTitle();

		Container oldParent = thumbnailsPanel.getParent();

		// A panel with no parent is not moved. The frame may already exist at this point but stays
		// empty and hidden.
		if (oldParent == null)
			return;

		// Removing the panel and revalidating makes the old parent lay out again without the panel
		// before the panel is added to the frame.
		oldParent.remove(thumbnailsPanel);
		revalidate();

		PSingleDocViewer selectedViewer = getSelectedViewer();
		if (selectedViewer != null) {
			// Lay the thumbnails out as a row for the floating frame
			selectedViewer.getThumbnailsView().setOrientation(
				SwingConstants.HORIZONTAL);
		}

		thumbnailWindow.getContentPane().add(thumbnailsPanel);

		// if the thumbnail window doesn't have a height yet, size and 'pack' it
		if (thumbnailWindow.getContentPane() != null) {
			// The frame is sized only the first time, while its content has no height. pack() then
			// resizes it to the preferred size, so the user's later resizing is kept.
			if (thumbnailWindow.getContentPane().getSize().getHeight() <= 0) {
				thumbnailWindow.setSize(thumbnailsPanel.getPreferredSize());
				thumbnailWindow.pack();
			}
		}

		// With no selected viewer, the panel moves into the frame but the frame stays hidden until
		// a document opens.
		if (selectedViewer != null) {
			thumbnailWindow.setVisible(true);
			thumbnailWindow.validate();
		}

	}

	/**
	 * Dock the thumbnails from a separate thumbnail frame back into
	 * the main panel.
	 */
	private void _dockThumbnails() {

		if (thumbnailWindow == null)
			return;

		JPanel thumbnailsPanel = currentLayout.getThumbnailsPanel();

		// Take the thumbs panel out of the floating frame and hide it
		thumbnailWindow.getContentPane().remove(thumbnailsPanel);
		thumbnailWindow.setVisible(false);
		// Asks the layout to place the panel at the stored position again, because it was taken
		// out of the layout on undock.
		currentLayout.setThumbnailsPosition(thumbnailsPosition);
		revalidate();
	}

	/*
	 * Sets the size of thumbnails in pixels.
	 *
	 * @param thumbnailSize The base size of thumbnails in pixels.
	 */
	public void setThumbnailsSize(Dimension thumbnailSize) {

		this.thumbnailSize = thumbnailSize;

		// If selectedViewer is not in the list, indexOf gives -1, no tab regenerates its images,
		// and every tab is only resized.
		int selectedIndex = activeViewers.indexOf(selectedViewer);
		int size = activeViewers.size();

		// The base size is kept for any relative size other than small, medium or large. Example
		// with a base of 75x100: small gives 37x50 (integer division rounds down), and large gives
		// 150x200. A null base size throws NullPointerException.
		Dimension thumbnailSizeToSet = this.thumbnailSize;
		int thumbnailWidth = this.thumbnailSize.width;
		int thumbnailHeight = this.thumbnailSize.height;

		// Put together the relative size multiplier with the thumbnailSize
		if (thumbnailsRelativeSize
			.equalsIgnoreCase("small")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth / 2, thumbnailHeight / 2);
		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("medium")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth, thumbnailHeight);

		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("large")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth * 2, thumbnailHeight * 2);
		}

		for (int i = 0; i < size; i++) {
			PSingleDocViewer docViewer = (PSingleDocViewer) activeViewers.get(i);
			PThumbnailsView tb = docViewer.getThumbnailsView();

			tb.setThumbnailSize(thumbnailSizeToSet);

			if (selectedIndex == i) {
				// Only regenerate the images from the selected tab
				updateThumbnailImages();

				if (currentLayout.getThumbnailsPanel() != null) {
					currentLayout.getThumbnailsPanel().revalidate();
				}
			} else {
				// Just resize the blank thumbnails
				tb.updateThumbnails(1, docViewer.getDocModel().getPageCount());
			}
		}

		revalidate();
	}

	/**
	 * @return The size of thumbnails in pixels.
	 */
	Dimension getThumbnailsSize() {
		// This uses the same multiplier rules as setThumbnailsSize, and the two must stay in step.
		Dimension toReturn = this.thumbnailSize;
		int thumbnailWidth = this.thumbnailSize.width;
		int thumbnailHeight = this.thumbnailSize.height;

		// Put together the relative size multiplier with the thumbnailSize
		if (thumbnailsRelativeSize
			.equalsIgnoreCase("small")) {
			toReturn =
				new Dimension(thumbnailWidth / 2, thumbnailHeight / 2);
		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("medium")) {
			toReturn = new Dimension(thumbnailWidth, thumbnailHeight);

		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("large")) {
			toReturn = new Dimension(thumbnailWidth * 2, thumbnailHeight * 2);

		}

		return toReturn;
	}

	/**
	 * Sets a relative size multiplier for the thumbnails; the base size
	 * of the thumbnails images is used for the "medium" size.
	 */
	private void setThumbnailsRelativeSize(String size) {
		// A new relative size takes effect only through the re-apply below. thumbnailSize must
		// already be set.
		this.thumbnailsRelativeSize = size;

		setThumbnailsSize(this.thumbnailSize);
	}

	/**
	 * Returns the JComponent which displays the selected view.
	 */
	public JComponent getDocViewPanel() {
		// This assumes the selected view sits in a viewport inside a scroll pane, and returns that
		// outer component.
		return (
			(JComponent) currentLayout
				.getSelectedFullSizeView()
				.getParent()
				.getParent());
	}

	public void setSelectedAnnotationTool(int tool)
		throws UnsupportedOperationException, IllegalArgumentException {
			
		if(!isToolValid(tool))
		{
			throw new IllegalArgumentException(
				PViewerUtilities.getMessage(
					"DocumentViewer.invalidTool",
					new Object[] { new Integer(tool)}));
		}

		if (annoServices == null) {
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage(
					"DocumentViewer.annoservicesNotSet"));
		}
			
		
		// Tool 0 is allowed on a read-only annotation set; every other tool needs an editable set.
		if (tool != 0
			&& !getSelectedAnnotationSet().isEditable()) {
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage(
					"DocumentViewer.cannotUpdateAnnotations"));
		}
		
		// If this is the stamp tool and it is already the current
		// tool, put the drawing back into idle mode first.
		if(getAnnotationServices() != null && tool == 8)
		{
			if(tool == getSelectedAnnotationTool())
			{
				// Deselect the current stamp tool.
				annoServices.setIdleDrawingMode();
			}
		}
					
		// The cursor for a tool is set only in mode 111 (see setCursorFromSelectedAnnotationTool),
		// so the mode is switched before the tool.
		if(getCurrentMode() != 111)
		{
			setCurrentMode(111);
		}
		
		// Finally, set the tool
		annoServices.setSelectedAnnotationTool(tool);

	}

	/**
	 * Sets the cursor for the current annotation type.
	 */
	private void setCursorFromSelectedAnnotationTool() {

		// Set the cursor only if we are in the edit with tool mode.
		if(getCurrentMode() != 111){
			return;
		}
		
		// With no annotation services, tool stays 0 and the pointer cursor is used. Custom tools,
		// 100 and above, map to no name, so the cursor is left unchanged.
		int tool = 0;

		if (getAnnotationServices() != null)
			tool = getSelectedAnnotationTool();

		String cursorName = null;

		if (tool == 0)
			cursorName = "pointer";
		if (tool == 20)
			cursorName = "eraser";

		if (tool == 1)
			cursorName = "Arrow";
		if (tool == 2)
			cursorName = "Circle";
		if (tool == 3)
			cursorName = "Highlight";
		if (tool == 4)
			cursorName = "Line";
		if (tool == 5)
			cursorName = "Note";
		if (tool == 6)
			cursorName = "Pen";
		if (tool == 7)
			cursorName = "Rect";
		if (tool == 8)
			cursorName = "Stamp";
		if (tool == 9)
			cursorName = "Text";

		if (cursorName != null)
			setCursor(cursorName);

	}

	void setCursor(String cursorName) {
		// A name missing from the cursor table leaves the cursor unchanged.
		if (cursorTable.containsKey(cursorName)) {
			Cursor cursor = (Cursor) cursorTable.get(cursorName);
			currentLayout.setCursor(cursor);
		}
	}

	// Return true if the tool id is a valid tool
	boolean isToolValid(int tool) {
		boolean isValidTool = false;

		// The valid tools are 0 to 9, 20, and 100 or more. 10 to 19, 21 to 99 and negative values
		// are rejected.
		switch (tool) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 :
			case 20 :
				{
				isValidTool = true;
				break;
			}
			default : {

				// Custom tools start at 100
				if (tool >= 100)
					isValidTool = true;
			}
		}

		return isValidTool;
	}

	void prepareToAddAnnotation(
		int annoType,
		int screenModeWhenDone,
		CMBViewerAction actionToPerform) {
		/* Helper for programmatically creating an annotation:
		 * stores the action to perform and selects the annotation tool
		 * so that the next mouse click creates the annotation.
		 */

		if (annoServices != null) {
			// The action is stored before the tool is set. An invalid or unsupported tool throws
			// after the action is already stored.
			setCurrentAction(actionToPerform);
			setSelectedAnnotationTool(annoType);
		}
	}

}
