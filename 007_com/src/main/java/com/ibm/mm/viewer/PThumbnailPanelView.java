/*
 * Shows a strip of page thumbnails for a document model, built lazily on a low-priority background
 * thread and laid out by a FlowLayout either vertically or horizontally. The builder thread walks
 * page positions, creates a PSingleThumbnailView per page, caches it in the thumbnails table keyed
 * by page number minus one, and queues a thumbnailPainter on the event thread, which calls
 * display() to add the cached views and resize the panel. Other threads steer the builder mainly
 * by writing its volatile state byte: buildThumbnails starts it or makes it jump to the current
 * page, updateThumbnails resets it, and dispose stops and joins it. Mouse presses and the
 * space-key action both turn a thumbnail into a page selection. When multiselect is allowed, shift
 * extends a range from the last clicked position and control toggles a single page.
 */
package com.ibm.mm.viewer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;

/* **************************************************************
 *  PThumbnailPanelView - Package only Class for stand-alone Viewer
 *                      - Represents the ThumbnailsView corresponding to a MainViewer
 */

class PThumbnailPanelView extends PThumbnailsView
		implements MouseListener, MouseMotionListener, CMBGenericDocStateChangedListener {
    /**
     * Gates traceOut; being static, it is shared by every panel instance.
     */
    private static boolean _trace = false;

	// Thumbnail data members
	private Dimension thumbnailSize;
	/**
	 * Extra width and height added to each thumbnail cell when preferred sizes are computed; also
	 * handed to each single thumbnail view the builder creates.
	 */
	private Dimension thumbnailOffsets;
	
	/**
	 * Number of cells that display() lays out and sizes for. It is written by both the builder
	 * thread and the event thread, hence volatile.
	 */
	private volatile int thumbnailsCount = 0;
	/**
	 * A value of -1 means the page count is not known; the builder then grows thumbnailsCount as
	 * pages appear and queries the model again when the walk ends.
	 */
	private volatile int pageCountFromModel = -1;

	/**
	 * Maps page number minus one (as an Integer) to a built PSingleThumbnailView. It is filled by
	 * the builder thread and read by display(); Hashtable synchronizes each single call.
	 */
	private Hashtable thumbnails;
	/**
	 * Per-page Float scale of the thumbnail image, indexed by page number minus one, read by
	 * setCurrentViewRect and scaleRedRectangle.
	 */
	private Vector thumbImageScale;
	
	private boolean bGotoSelected = false;
	
	private MediaTracker tracker = new MediaTracker(this);

	/**
	 * Null until the first build, replaced once the previous thread has died, and set back to null
	 * by dispose.
	 */
	private thumbnailBuilder currThumbnailBuilder = null;
	/**
	 * Builder states. STOP ends the loop, PAUSE is turned into RUN on the next pass, INIT resets
	 * count and position, RESET empties the cache, and JUMPTO builds the page at jumpPagePosition
	 * first. RUN has no case of its own and falls into the default page walk.
	 */
	private static final byte TS_STOP = 0;
	private static final byte TS_PAUSE = 1;
	private static final byte TS_RUN = 2;
	private static final byte TS_INIT = 3;
	private static final byte TS_RESET = 4;
	private static final byte TS_JUMPTO = 5;

	// Red Rectangle sub-image tracking
	private Rectangle currImageRect = null;
	/**
	 * Current view rectangle mapped into thumbnail coordinates by scaleRedRectangle.
	 */
	private Rectangle redRectangle = null;	// sub-image scaled
	/**
	 * A 5x5 square at the bottom-right corner of redRectangle.
	 */
	private Rectangle redRectangleHandle = null; // thumbnail handle enabling scaling
	private boolean redRectClicked = false;	// whether thumbnail was clicked in, to position red rectangle
	/**
	 * When set, setCurrentViewRect rescales the document instead of moving the view.
	 */
	private boolean scalingRedRect = false;
	private Point ptInRedRect;		// where in red rectangle was the thumbnail clicked
	private Point ptInRedRectHandle;		// where in red rectangle was the handle clicked
	/**
	 * Subtracted from the red rectangle origin before it is mapped back to page coordinates.
	 */
	private Point ptRedRectTopDisplacement = null;	// displacement beyond the top of redrectangle required to keep it inside the rbounds of the thumbnail
	private float redRectAspect;		// aspect ratio of the redrectangle
	
	/**
	 * Shown by showPopupMenu; while null, popup triggers do nothing.
	 */
	private JPopupMenu thumbPopupMenu = null;
	private boolean bMultiSelectAllowed = false;
	/**
	 * Anchor for shift-range selection, as a 1-based page position; it starts at the first page.
	 */
	private int lastClickedPagePosition = 1;
	/**
	 * Keeps exportAsDrag to one call per drag gesture; mouseReleased clears it.
	 */
	private boolean bDragStarted;

	/**
	 *   Constructor for thumbnail view
	 *   Creates an instance of the thumbnail view to interact with the document and viewer.
	 *   @param viewer    Viewer
	 *   @param docModel  DocModel
	 */   
	PThumbnailPanelView(PSingleDocViewer viewer, PDocModel docModel) {
		super(viewer, docModel);

		// With these defaults and the empty border's zero insets, the initial preferred size is
		// 60+20 by 78+20, that is 80x98.
		thumbnailSize = new Dimension(60,78);	// Default thumbnailSize
		thumbnailOffsets = new Dimension(20,20);

    	thumbnails = new Hashtable();

		// Zero gaps for now; display() later sets a 10-pixel gap along the strip's orientation.
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Border border = BorderFactory.createEmptyBorder();
		setBorder(border);

		Insets necessaryInsets = border.getBorderInsets(this);

		setPreferredSize(new Dimension(thumbnailSize.width+thumbnailOffsets.width + necessaryInsets.left + necessaryInsets.right,
				thumbnailSize.height+thumbnailOffsets.height + necessaryInsets.top + necessaryInsets.bottom));

		// As a focus cycle root the panel keeps focus among its thumbnails. Right arrows move
		// forward and left arrows move backward, Tab leaves the cycle upward and Shift-Tab goes
		// down a cycle.
		setFocusCycleRoot(true);
		Set keys;
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);

		keys = new HashSet(getFocusTraversalKeys
							   (KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		// The copied defaults are discarded so that only the keys added next remain bound.
		keys.clear();
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0));
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);

		keys = new HashSet(getFocusTraversalKeys
							   (KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
		keys.clear();
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0));
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);

		keys = new HashSet(getFocusTraversalKeys
							   (KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS));
		keys.clear();
		keys.add(tab);
		setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS, keys);

		keys = new HashSet(getFocusTraversalKeys
							   (KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS));
		keys.clear();
		keys.add(shiftTab);
		setFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS, keys);

		// Bound below to plain, shift and control space. It acts only when the keyboard focus
		// owner is a PSingleThumbnailView.
		Action selectKeyAction = new AbstractAction("SelectThumb") {
			{
				putValue(SHORT_DESCRIPTION, "Select Thumbnail");
				putValue(LONG_DESCRIPTION, "Select Thumbnail in Focus");
			}

			public void actionPerformed(ActionEvent ev) {
				System.out.println("in action performed on space");
				if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof PSingleThumbnailView) {
					PPageModel pageModel = (PPageModel)getDocModel();
					int pagenumber = ((PSingleThumbnailView)KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()).getPageNumber();
					int pageposn = pageModel.getPagePosition(pagenumber);
				
					// The shift test comes first, so shift+control behaves as shift. For example,
					// with the anchor at position 3 and focus on position 6, positions 3 to 6 fill
					// an array of four entries.
					if (bMultiSelectAllowed && (ev.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK) {
						// select range of selected pages
						int startPagePosn = Math.min(pageposn, lastClickedPagePosition);
						int endPagePosn = Math.max(pageposn, lastClickedPagePosition);
						int[] selectedPages = new int[(endPagePosn - startPagePosn) + 1];
						
						for (int i=0; i<=endPagePosn-startPagePosn; i++) {
						    int page = pageModel.getPageNumber(startPagePosn + i);
						    // Only valid pages are written; other slots keep the array default.
						    if (pageModel.isPageValid(page))
						        selectedPages[i] = page;
						}
						pageModel.setSelectedPages(selectedPages);
					}
					else if (bMultiSelectAllowed && (ev.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
						if (!pageModel.isPageSelected(pagenumber))
							pageModel.addToSelectedPages(new int[] {pagenumber});
						else
							pageModel.removeFromSelectedPages(new int[] {pagenumber});
					
						// Control and plain selection move the anchor; the shift branch leaves it,
						// so repeated shift selections all span from the same anchor.
						lastClickedPagePosition = pageposn;
					}					
					else {				
						((PPageModel)getDocModel()).setCurrentPagePosition(pageposn);
						lastClickedPagePosition = pageposn;
					}
				}
			}
		};

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets these keys fire while a child thumbnail holds
		// focus. The action name is the key that links the input map to the action map.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), selectKeyAction.getValue(Action.NAME));
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK), selectKeyAction.getValue(Action.NAME));
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), selectKeyAction.getValue(Action.NAME));
		getActionMap().put(selectKeyAction.getValue(Action.NAME), selectKeyAction);

		// Stays registered until dispose removes it.
		docModel.addDocStateChangedListener(this);	// to receive DocModel changed events
	}
	
	@Override
	void setThumbnailSize(Dimension d) {
		// Keeps the caller's object itself, not a copy. Only thumbnails built afterwards and the
		// next display() sizing see the new size.
		thumbnailSize = d;
	}
	
	@Override
	void setThumbnailSize(int x, int y) {
		thumbnailSize = new Dimension();
		thumbnailSize.width = x;
		thumbnailSize.height = y;
	}
	
	@Override
	/*package*/ Dimension getThumbnailSize() {
		// Returns the live field, so changing the result changes this panel's size.
		return thumbnailSize;	
	}

	@Override
	/*package*/ Dimension getThumbnailOffsets() {
		return thumbnailOffsets;	
	}

	@Override
	void setThumbnailOffsets(Dimension d) {
		thumbnailOffsets = d;	
	}
	
	@Override
	/*package*/ boolean isMultiSelectAllowed() {
		return bMultiSelectAllowed;
	}
	
	@Override
	void setMultiSelectAllowed(boolean bMultiSelectAllowed) {
		this.bMultiSelectAllowed = bMultiSelectAllowed;
	}

	void setThumbPopupMenu(JPopupMenu thumbPopupMenu) {
		this.thumbPopupMenu = thumbPopupMenu;
	}

	

	@Override
	void buildThumbnails() throws IOException, CMBDocumentEngineException {

			// The first call creates a daemon thread at minimum priority in TS_INIT. If setDaemon
			// is refused, the thread still starts with its inherited daemon status.
			if (currThumbnailBuilder == null) {
				currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
				currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
				currThumbnailBuilder.byCurrThreadState = TS_INIT;
        		try {
		        	currThumbnailBuilder.setDaemon(true);
        		} catch (SecurityException e) { }
				currThumbnailBuilder.start();
			}
			
			else if (!currThumbnailBuilder.isAlive()) {
				currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
				traceOut("in buildThumbnails THREAD " + currThumbnailBuilder.getName() + " is not alive, starting it now");
				currThumbnailBuilder.byCurrThreadState = TS_INIT;
				currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
        		try {
		        	currThumbnailBuilder.setDaemon(true);
        		} catch (SecurityException e) { }
				currThumbnailBuilder.start();
			}
			
			else {
				// The position is written before the state change, so the builder sees it once it
				// reads JUMPTO. The current page is then built ahead of the ongoing walk.
				if (currThumbnailBuilder.byCurrThreadState == TS_RUN) {
					// jump to the specified page. restart builder
					PPageModel pageModel = (PPageModel)getDocModel();
					currThumbnailBuilder.jumpPagePosition = pageModel.getCurrentPagePosition();
					currThumbnailBuilder.byCurrThreadState = TS_JUMPTO;
				}
				// After a jump request the state is JUMPTO, so this only wakes a builder that was
				// already paused.
				if (currThumbnailBuilder.byCurrThreadState == TS_PAUSE) {
					currThumbnailBuilder.byCurrThreadState = TS_RUN;
				}
			}

	}
	
	
	private void display() {
		PPageModel pageModel = (PPageModel)getDocModel();
		// A count of -1 leaves thumbnailsCount as the builder last set it.
		pageCountFromModel = pageModel.getPageCount();
	
		if (pageCountFromModel != -1)
		    thumbnailsCount = pageCountFromModel;

		Insets necessaryInsets = getBorder().getBorderInsets(this);
		Dimension pageNumberDim = getPageNumberStringBounds(0);
		// Half the label size is reserved as spacing. For example, a label 30x12 gives 15x6, so a
		// vertical cell is 78+20+12+6 = 116 high with default sizes.
		Dimension pageNumberSpace = new Dimension(pageNumberDim.width/2,pageNumberDim.height/2);

		bGotoSelected = true;
		for (int iThumb = 0; iThumb < thumbnailsCount; iThumb++) {
		    PSingleThumbnailView thumbnail =
		        (PSingleThumbnailView)thumbnails.get(new Integer(iThumb));
			if (thumbnail != null) {
				// Removing and re-adding moves each view to the end of the container, so after the
				// loop the children follow ascending key order. Removing the listeners before
				// adding them stops repeated display() calls from registering this panel twice.
				remove(thumbnail);
				add(thumbnail);
				thumbnail.display();
				// Forward the thumbnail's mouse events to this panel
				thumbnail.removeMouseListener(this);
				thumbnail.addMouseListener(this);
				thumbnail.removeMouseMotionListener(this);	// for drag-drop
				thumbnail.addMouseMotionListener(this);				
			}
			else {
				// A missing thumbnail starts the first builder, or makes a running builder jump to
				// the current page.
				try {
					// A finished builder is not restarted here. While a builder runs, each missing
					// thumbnail sends it another jump to the current position.
					if (currThumbnailBuilder == null || currThumbnailBuilder.isAlive())
						buildThumbnails();
				} catch (Exception e) {
					System.out.println("Thumbnails not built. Caught exception :" + e);
				}
			}
		}
		// With five thumbnails and the 116-pixel cell from the example above, the height becomes
		// 580 plus insets and the width 80 plus insets.
		if (getOrientation() == SwingConstants.VERTICAL)  {
			setPreferredSize(new Dimension(thumbnailSize.width+
										   thumbnailOffsets.width+
										   necessaryInsets.left + necessaryInsets.right,
				(thumbnailSize.height+thumbnailOffsets.height + pageNumberDim.height + pageNumberSpace.height) *
				thumbnailsCount+necessaryInsets.top + necessaryInsets.bottom));
				
			((FlowLayout)getLayout()).setVgap(10);
			((FlowLayout)getLayout()).setHgap(0);
		}
		else {	// Horizontal view
			setPreferredSize(new Dimension((thumbnailSize.width+
											thumbnailOffsets.width) * thumbnailsCount
										   + necessaryInsets.left + necessaryInsets.right,
										   thumbnailSize.height+thumbnailOffsets.height + pageNumberDim.height + pageNumberSpace.height +
										   necessaryInsets.top + necessaryInsets.bottom));
										   
			((FlowLayout)getLayout()).setHgap(10);
			((FlowLayout)getLayout()).setVgap(0);
		}
		
		// Revalidation is needed so the scroll pane picks up the new preferred size.
		revalidate();
		repaint();
	}
	
	@Override
	void updateThumbnails(int pageposition1, int pageposition2) {
		PPageModel pageModel = (PPageModel)getDocModel();
		int currpageposition = pageModel.getCurrentPagePosition();
		
		// special cases
		if (pageposition1 == 0 && pageposition2 == 0) {
			
			pageposition1 = currpageposition;
			pageposition2 = currpageposition;
		}
		if (pageposition1 == 0 && pageposition2 == -1) {
			
			pageposition1 = 1;
			pageposition2 = thumbnailsCount;
		}
			
			for (int iThumb = pageposition1-1; iThumb < pageposition2; iThumb++) {
				int pagenumber = pageModel.getPageNumber(iThumb + 1);

				// thumbnails still being built are skipped
				if (thumbnails.containsKey(new Integer(pagenumber - 1))) {
					((PSingleThumbnailView)thumbnails.get(new Integer(pagenumber - 1))).updateThumbnails(pagenumber, pagenumber);
				}
			}

		// Cleared so that scaleRedRectangle allocates fresh rectangles.
		redRectangle = null;
		redRectangleHandle = null;
		
		// A live builder is sent to RESET, which empties the cache and restarts the walk at
		// position 1.
		if (currThumbnailBuilder == null || !currThumbnailBuilder.isAlive()) {
			try {
				buildThumbnails();
			} catch (Exception e) {
				System.out.println("Thumbnails not built. Caught exception :" + e);
			}
		}
		else {
			traceOut("In updateThumbnails THREAD " + currThumbnailBuilder.getName() + " is alive, in state "
				+ currThumbnailBuilder.byCurrThreadState);
			currThumbnailBuilder.byCurrThreadState = TS_RESET;
		}
	}
	

	/**
	 * The thumbnail strip has no fit modes: each query answers false and each fit call does
	 * nothing.
	 */
	boolean canFitHeight() {
		return false;
	}

	boolean canFitInWindow() {
		return false;
	}

	boolean canFitWidth() {
	return false;
	}

	void fitHeight() {
	}

	void fitInWindow() {
	}

	void fitWidth() {
	}

	void setCurrentViewRect() {
		int currPage = ((PPageModel)getDocModel()).getCurrentPageNumber();
		double scale = getDocModel().getDocument().getPreferredScale();
		Rectangle rect = new Rectangle(((PPageModel)getDocModel()).getCurrentViewRectangle());
		// A scale entry must exist for the current page.
		double thumbImageScaleVal = ((Float)thumbImageScale.elementAt(currPage-1)).floatValue();
		// Maps thumbnail coordinates back to page coordinates. For example, a red x of 30 with
		// zero displacement, thumbnail scale 0.1 and preferred scale 1.0 gives 300.
		if (redRectClicked) {
			rect.setLocation (
				(int)((double)(redRectangle.x - ptRedRectTopDisplacement.x)/thumbImageScaleVal * scale),
				(int)((double)(redRectangle.y - ptRedRectTopDisplacement.y)/thumbImageScaleVal * scale));
		}
		if (scalingRedRect) {

			// For example, a 20x20 red rectangle at thumbnail scale 0.1 covers 200x200 page units.
			// With an 800x600 view that gives min(4, 3) = 3, and returning here leaves the view
			// rectangle unchanged.
			double thumbWidthAtCurrScale = redRectangle.width/thumbImageScaleVal;
			double thumbHeightAtCurrScale = redRectangle.height/thumbImageScaleVal;
			
			double newscaleW = (double)rect.width / thumbWidthAtCurrScale;
			double newscaleH = (double)rect.height / thumbHeightAtCurrScale;
			
			double newscale = Math.min(newscaleW, newscaleH);
			
			((PPageModel)getDocModel()).setScale(newscale);
			return;
		}
		((PPageModel)getDocModel()).setCurrentViewRectangle(rect);
	}
	
	@Override
	void dispose() {
		// Removing the listener first stops further events from triggering updates. The join then
		// waits until the builder loop exits and queues its last painter.
		getDocModel().removeDocStateChangedListener(this);
		if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive()) {
			currThumbnailBuilder.byCurrThreadState = TS_STOP;
			try {
				currThumbnailBuilder.join();
			} catch (InterruptedException ie) {}
			currThumbnailBuilder = null;
		}
		redRectangle = null;
		redRectangleHandle = null;
		thumbPopupMenu = null;
		currImageRect = null;
		thumbImageScale = null;
		// A painter that is already queued finds thumbnails null and skips display().
		thumbnails.clear();
		thumbnails = null;
    }
    
    // Popup menu access
	
	@Override
	public JPopupMenu getPopupMenu(String menuspec) {
		// The spec is matched ignoring case; any other spec gets null, and setPopupMenu ignores
		// it.
		if (menuspec.equalsIgnoreCase("thumbPopup"))
			return thumbPopupMenu;
		return null;
	}
	
	@Override
	public void setPopupMenu(JPopupMenu menu, String menuspec) {
		if (menuspec.equalsIgnoreCase("thumbPopup"))
			setThumbPopupMenu(menu);
	}


	// Mouse Event handling
	
	public void mouseClicked(MouseEvent me) {
		// isPopupTrigger depends on the platform, so clicked, pressed and released all check it.
		if (isShowing()) {
			if (me.isPopupTrigger())
				showPopupMenu(me);
		}
	}
	
	public void mouseEntered(MouseEvent me) {
	}
	
	public void mouseExited(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
		if (!bDragStarted) {
			bDragStarted = true;
		// Events also come from the thumbnails, since display() registers this panel as their
		// motion listener. A transfer handler must be set.
		getTransferHandler().exportAsDrag(this, me, TransferHandler.COPY);
	}
	}
	
	public void mouseMoved(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
		MouseEvent mouseEvent = null;
		if (!isShowing()) return;
		{
			// The source is usually a thumbnail, so the event is converted into this panel's
			// coordinates.
			mouseEvent = SwingUtilities.convertMouseEvent((JComponent)me.getSource(), me, this);
			
			// left or right button selects the page of the pressed thumbnail
			boolean bLeftButton = (mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK;
			boolean bRightButton = (mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK;
			// A right press selects the page and returns here. Its popup comes from mouseReleased
			// or mouseClicked, since the else branch only sees other buttons.
			if (bLeftButton || bRightButton) {
				PPageModel pageModel = (PPageModel)getDocModel();
				
					if (me.getSource() instanceof PSingleThumbnailView) {
						PSingleThumbnailView srcthumbnail = (PSingleThumbnailView)me.getSource();
						int pagenumber = ((PSingleThumbnailView)me.getSource()).getPageNumber();
						int pageposn = pageModel.getPagePosition(pagenumber);

						// Unlike the key action, this uses the extended modifier masks; the range,
						// toggle and anchor rules match the key action.
						if (bMultiSelectAllowed && (mouseEvent.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
							// select range of selected pages
							int startPagePosn = Math.min(pageposn, lastClickedPagePosition);
							int endPagePosn = Math.max(pageposn, lastClickedPagePosition);
							
							int[] selectedPages = new int[(endPagePosn - startPagePosn) + 1];
							for (int i=0; i<=endPagePosn-startPagePosn; i++) {
							    int page = pageModel.getPageNumber(startPagePosn + i);
							    if (pageModel.isPageValid(page))
							        selectedPages[i] = page;
							}
							pageModel.setSelectedPages(selectedPages);
						}
						else if (bMultiSelectAllowed && (mouseEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK) {
							if (!pageModel.isPageSelected(pagenumber))
								pageModel.addToSelectedPages(new int[]{pagenumber});
							else
								pageModel.removeFromSelectedPages(new int[]{pagenumber});
							
							lastClickedPagePosition = pageposn;
						}
						else {
							pageModel.setCurrentPagePosition(pageposn);
							lastClickedPagePosition = pageposn;
						}
						}

					
					// Presses on the panel itself, outside any thumbnail, only reset the cursor.
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			else {
				if (mouseEvent.isPopupTrigger())
					showPopupMenu(mouseEvent);
			}
		}
	}

	public void mouseReleased(MouseEvent me) {
		if (!isShowing()) return;
		MouseEvent mouseEvent = SwingUtilities.convertMouseEvent((JComponent)me.getSource(), me, this);
		if (mouseEvent.isPopupTrigger())
			showPopupMenu(mouseEvent);
		// Cleared so that the next drag exports again.
		bDragStarted = false;
	}
	
	private void showPopupMenu(MouseEvent me) {
		
		if (thumbPopupMenu != null) {
			thumbPopupMenu.show(me.getComponent(), me.getX(), me.getY());
		}
	}	

	private void scaleRedRectangle(Rectangle viewRect) {
		double saveScale = 0;
		
		// Allocated lazily; a null viewRect leaves them allocated but unchanged.
		if (redRectangle == null) {
			redRectangle = new Rectangle();
			redRectangleHandle = new Rectangle();
		}
			
		if (viewRect == null) 	// not loaded yet
			return;

		// map the view rectangle onto the thumbnail image
		int currPage = ((PPageModel)getDocModel()).getCurrentPageNumber();
		double thumbImageScaleVal = ((Float)thumbImageScale.elementAt(currPage-1)).floatValue();
		traceOut("scaleRedRectangle() - thumbnail scale set to :" + thumbImageScaleVal);
		double ratio = getDocModel().getScale();
		// Page coordinates are scaled by thumbnail scale over document scale. For example, view
		// (400,200,800,600) at scale 2.0 and thumbnail scale 0.1 gives (20,10,40,30), and the
		// handle becomes (55,35,5,5).
		int redRectX = (int)((double)viewRect.x *thumbImageScaleVal/ratio);
		int redRectY = (int)((double)viewRect.y *thumbImageScaleVal/ratio);
		int redRectWidth = (int)((double)viewRect.width *thumbImageScaleVal/ratio);
		int redRectHeight = (int)((double)viewRect.height *thumbImageScaleVal/ratio);
		
		redRectangle.setBounds(redRectX, redRectY, redRectWidth, redRectHeight);
		redRectangleHandle.setBounds(redRectX + redRectWidth -5, redRectY + redRectHeight -5, 5, 5);
	}

	private void traceOut(String outmsg) {
		if (this._trace)
			System.out.println(outmsg);
 	}

	/**
	 * A thread that is driven from outside through byCurrThreadState and dies once it reaches
	 * STOP.
	 */
	private class thumbnailBuilder extends Thread {
		public int currPagePosition = 0;
		/**
		 * A plain field; it is visible to the builder because it is written before the volatile
		 * state is set to JUMPTO.
		 */
		public int jumpPagePosition = 0;
		/**
		 * Both creators set TS_INIT before start(), so this default is not what the loop sees
		 * first.
		 */
		public volatile byte byCurrThreadState = TS_PAUSE;
		
		public thumbnailBuilder (String str) {
			super(str);
		}

		@Override
		public void run() {
			PSingleThumbnailView thumb = null;
	        int pagenumber = 0;
	        PPageModel pageModel = (PPageModel)getDocModel();

			// The state is read once per pass, and another thread may change it between passes.
			Longloop: while (byCurrThreadState != TS_STOP) {
	            switch (byCurrThreadState) {
                case TS_STOP:
                    break Longloop;
                // PAUSE does not block; the next pass continues the walk.
                case TS_PAUSE:
                	byCurrThreadState = TS_RUN;
                    break;

                case TS_INIT:
                	thumb = null;
                	
                    // With an unknown count, thumbnailsCount starts at 0 and grows as pages are
                    // built.
                    if (pageCountFromModel <= 0)
                        thumbnailsCount = 0;
                    else
	                    thumbnailsCount = pageCountFromModel;
	
	                currPagePosition = 1;	                
	                byCurrThreadState = TS_RUN;
	                continue Longloop;

                // The walk then restarts at the first position through PAUSE and RUN, rebuilding
                // every page.
                case TS_RESET:
                	thumbnails.clear();
					currPagePosition = 1;	                
					byCurrThreadState = TS_PAUSE;	                
                    break;
                    
                // Builds only the requested page. currPagePosition is untouched, so the walk
                // resumes where it was.
                case TS_JUMPTO:
                    int jmppagenumber = ((PPageModel)getDocModel()).getPageNumber(jumpPagePosition);
                    thumb = null;
                    try {
                    		if (thumbnails.containsKey(new Integer(jmppagenumber - 1)))  {
                    		  // no change
	                          byCurrThreadState = TS_RUN;
         	                  continue Longloop;
                    		}
                    		else {
		                        double scaleToFit = pageModel.getScaleToFit(jmppagenumber, thumbnailSize, 0, 0, 3);
		            			thumb = new PSingleThumbnailView(getViewer(),getDocModel());
		            			
		            			thumb.setPageNumber(jmppagenumber);
		            	
		            			thumb.setThumbnailSize(thumbnailSize);
		            			thumb.setThumbnailOffsets(thumbnailOffsets);
		            			thumb.setThumbScale(scaleToFit);
		            			thumb.buildThumbnails();
                    		}
	            		
            	 	} catch (Exception ioex) {
            	 		System.out.println("Getting pageImage:" + ioex);
            	 	}
            	 	
            	 	catch (OutOfMemoryError ome) {
			               System.out.println("Getting pageImage:" + ome);
			               byCurrThreadState = TS_PAUSE;
			               continue Longloop;
			        } 
            	 	
	            	// Only views with an image are cached; the painter then shows them on the
	            	// event thread.
	            	if (thumb != null && thumb.getThumbImage() != null) {
			               thumbnails.put(new Integer(jmppagenumber - 1), thumb);
			               SwingUtilities.invokeLater(new thumbnailPainter());
	   	    		}
					
					// A stop or reset set meanwhile by another thread is kept.
					if (byCurrThreadState == TS_JUMPTO)
						byCurrThreadState = TS_RUN;
					continue Longloop;
                

                default:	// fall into the current page position loop
                	// The page number is fetched before the range check, so the position may be
                	// out of range here.
                	pagenumber = ((PPageModel)getDocModel()).getPageNumber(currPagePosition);
		            if (currPagePosition >= 1 && (pageCountFromModel == -1 || currPagePosition <= pageCountFromModel)) {

		                try {
		                        // Cached pages are skipped without rebuilding.
		                        if (thumbnails.containsKey(new Integer(pagenumber - 1))) {
		                          // no change
		                          currPagePosition++;	// preset for next position
		             	          continue Longloop;
		                        }	
		                
				                double scaleToFit = pageModel.getScaleToFit(pagenumber, thumbnailSize, 0, 0, 3);

		            			thumb = new PSingleThumbnailView(getViewer(),getDocModel());
		            			
		            			thumb.setPageNumber(pagenumber);
		            	
		            			thumb.setThumbnailSize(thumbnailSize);
		            			thumb.setThumbnailOffsets(thumbnailOffsets);
		            			thumb.setThumbScale(scaleToFit);
		            			thumb.buildThumbnails();

            	 		} catch (Exception ioex) {
            	 			System.out.println("Getting pageImage:" + ioex);
            	 			// With a known count the walk goes on with the next page.
            	 			if (pageCountFromModel == -1)
            	 				byCurrThreadState = TS_STOP;
            	 			else
            	 				currPagePosition++;
		               		continue Longloop;
            	 		} 

            	 		catch (OutOfMemoryError ome) {
			               System.out.println("Getting pageImage:" + ome);
			               // Running out of memory during the walk stops the builder entirely.
			               byCurrThreadState = TS_STOP;
			               continue Longloop;
			        } 

            	 		if (thumb.getThumbImage() != null) {
		                		thumbnails.put(new Integer(pagenumber - 1), thumb);
		                		// For example, with the count unknown, position 5 and
		                		// thumbnailsCount 4, the count grows to 5.
		                		if (pageCountFromModel == -1) {	 
			                	    if (thumbnailsCount < currPagePosition ) thumbnailsCount++;	                	    	
			                	}
		                		SwingUtilities.invokeLater(new thumbnailPainter());
	   	   	    		}
	   	   	    		currPagePosition++;
		            	// A page without an image or passing the last known page ends the walk.
		            	// With an unknown count, the model is asked again for the final count.
		            	if (thumb.getThumbImage() == null ||
		            		(pageCountFromModel != -1 && currPagePosition > pageCountFromModel)) {
		            		if (pageCountFromModel == -1) {	 
			                	pageCountFromModel = pageModel.getPageCount();
			                	if (pageCountFromModel != -1) {
			                    	thumbnailsCount = pageCountFromModel;
		    	            	}
    	                	}
    	                	byCurrThreadState = TS_STOP;
		               		continue Longloop;
            	 		}
            	 	}
            	 	else {
            	 		// A position outside 1..count stops the builder.
            	 		byCurrThreadState = TS_STOP;
		               	continue Longloop;
            	 	}
		    } // end of Switch
                	
				}
			// Queues one last display() after the loop ends, then requests garbage collection.
			SwingUtilities.invokeLater(new thumbnailPainter());
			System.gc();
		}
	}
	
	private class thumbnailPainter implements Runnable {
		public void run() {
			// Skipped once dispose has cleared the table.
			if (thumbnails != null)
				display();
		}
	}
	
	// CMBGenericDocStateChangedListener Interface

	public void genericDocStateChanged(CMBGenericDocStateChangedEvent changeEvent) {
		// Types 10 and 11 return before the display check. Types 14, 18, 15, 1, 17, 3 and 4
		// refresh all thumbnails and reset the builder. Any other type only reaches the display
		// check.
		if (changeEvent.getChangeType() == 10 || changeEvent.getChangeType() == 11) {
			// nothing to update for these changes
			return;
		} else if (changeEvent.getChangeType() == 14 ||
		           changeEvent.getChangeType() == 18 ||
		           changeEvent.getChangeType() == 15 ||
		           changeEvent.getChangeType() == 1 ||
		           changeEvent.getChangeType() == 17 ||
		           changeEvent.getChangeType() == 3) {
			updateThumbnails(0, -1);
		} else if (changeEvent.getChangeType() == 4) {
		    updateThumbnails(0, -1);
		}
		
		// Runs on whichever thread delivers the event.
		if (isDisplayNeeded()) {
		    display();
		}
	    
	}
	
}
