/*
 * Embeds a native document viewer, reached through stellentJni and nativeViewerHandle, inside an
 * AWT/Swing view and lays transparent per-page annotation panels over the pages it draws. The
 * native side reports scroll ranges, page sizes, positions and enabled states through the
 * on*Changed callbacks. These store the values in fields and update the Swing scroll bars later on
 * the AWT thread. Moving a scroll bar sends the value back through vScroll or hScroll.
 * positionAnnotationPanels turns scroll positions into panel bounds, treating every page as 8.5 by
 * 11 inches at 96 pixels per inch, scaled, with an 18-pixel border. Flags such as
 * inScrollCallback, settingPagePosition, settingViewRectangle, inSetScale and
 * inGenericDocStateChanged stop the model, the native viewer and the scroll bars from
 * re-triggering one another.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Registers itself with its doc model in the constructor and unregisters in dispose, so model
 * changes to scale, page and view rectangle are passed on to the native viewer.
 */
class POutsideInFullSizeView extends PFullSizeView implements CMBGenericDocStateChangedListener {

	/** a gap around the edge of each page (in screen pixels) */
	final static int STELLENT_BORDER_WIDTH = 18;

	/** screen pixels per inch (on an assumed typical display) */
	final static int DISPLAY_RESOLUTION = 96;

	/** standard page width */
	final static double PAGE_WIDTH = 8.5;

	/** standard page height */
	final static double PAGE_HEIGHT = 11.0;

	/** maximum scale (200%) */
	final static double MAX_SCALE = 2;

	/** minimum scale (10%) */
	final static double MIN_SCALE = .1;

	/**
	 * Holds the native viewer window; mouse points are converted into this panel's coordinates
	 * before they are sent to the native viewer.
	 */
	private ParentCanvas parentCanvas;
	private JScrollBar vscrollbar;
	private JScrollBar hscrollbar;
	/**
	 * Every native call passes nativeViewerHandle; both values come from the constructor and are
	 * never reassigned.
	 */
	private POutsideInJNI stellentJni;
	private int nativeViewerHandle;
	/**
	 * Horizontal scroll state as last reported by the native callbacks; the range feeds
	 * getHScrollPerPage, and genericDocStateChanged also updates hScrollPosition when it scrolls.
	 */
	private int hScrollRangeMin;
	private int hScrollRangeMax;
	private int hScrollPosition;
	private int hScrollPageSize;
	/**
	 * Vertical counterpart of the fields above; vScrollPosition is also read by the deferred
	 * page-position update in onVScrollPositionChanged.
	 */
	private int vScrollRangeMin;
	private int vScrollRangeMax;
	private int vScrollPosition;
	private int vScrollPageSize;
	/**
	 * True while this view writes a page position into the model or scrolls the native viewer
	 * itself, so genericDocStateChanged skips the scroll recalculation that its own write
	 * triggers.
	 */
	private boolean settingPagePosition;
	/**
	 * Null until ParentCanvas.addNotify first runs; methods that delegate to it, such as setCursor
	 * and getSubImage, rely on that having happened.
	 */
	private AnnotationCanvas annotationCanvas;
	/**
	 * Remembered by find to decide between starting a new search and continuing the previous one.
	 */
	private String lastSearchText;
	private boolean lastMatchCase;
	/**
	 * True while a paint method is asking the native viewer to repaint, so onPaint ignores the
	 * dirty-area reports that this repaint produces.
	 */
	private boolean withinPaint;
	/**
	 * Set through setPopupMenu; each AnnotationPanel reads selectAreaPopupMenu once, in its
	 * constructor, so panels created before the menu is set do not get it.
	 */
	private JPopupMenu pagePopupMenu;
	private JPopupMenu doctabPopupMenu;
	private JPopupMenu selectAreaPopupMenu;

	/** window has not been fit in the parent yet */
	int fit = 0;

	/**
	 * True while a scroll bar's own adjustment handler runs; while it is true, the position
	 * callbacks do not push values back into that bar.
	 */
	private boolean vscrolling;
	private boolean hscrolling;
	/**
	 * True while positionAnnotationPanels writes the view rectangle, so genericDocStateChanged
	 * does not rescale or scroll in response.
	 */
	private boolean settingViewRectangle;

	/**
	 * Fills the centre of the view and hosts both the native window and the annotation canvas;
	 * paint and update are empty so AWT does not clear the area the native viewer draws on.
	 */
	private class ParentCanvas extends Panel implements ComponentListener {

		public ParentCanvas() {
			super();
			System.getProperty("Background");
			this.setBackground(SystemColor.controlShadow);
			this.setLayout(new BorderLayout());
			this.setFocusable(false);
			// A zero preferred size lets BorderLayout give this panel whatever space the scroll
			// bars leave, instead of this panel deciding the view's size.
			this.setPreferredSize(new Dimension(0, 0));
			this.addComponentListener(this);
		}

		/**
		 * The native window is sized and parented only after super.addNotify, because only then
		 * does this panel have a peer and a real size.
		 */
		public void addNotify() {
			super.addNotify();

			// display bitmaps inside the canvas
			stellentJni.setDWordOption(nativeViewerHandle, 338484, 9);
			stellentJni.resizeViewerWindow(nativeViewerHandle, this.getWidth(), this.getHeight());
			stellentJni.parentViewerWindow(nativeViewerHandle, this);

			// add an annotation canvas
			if (annotationCanvas == null) {
				annotationCanvas = new AnnotationCanvas();
			}

			// create a canvas we can draw on (make it transparent)
			this.add(annotationCanvas, BorderLayout.CENTER);
			// Walks from the canvas up through every ancestor and turns off double buffering on
			// each JComponent, so AWT paints straight onto the area the native viewer also draws.
			noDoubleBuffering(annotationCanvas);
			stellentJni.makeTransparent(annotationCanvas);
		}

		/**
		 * The native window is detached before super.removeNotify destroys this panel's peer.
		 */
		public void removeNotify() {
			// unparent viewer window
			stellentJni.parentViewerWindow(nativeViewerHandle, null);

			this.remove(annotationCanvas);

			super.removeNotify();
		}

		private void noDoubleBuffering(Component component) {
			Component undoubleBufferedComponent = component;
			while (undoubleBufferedComponent != null) {
				if (undoubleBufferedComponent instanceof JComponent) {
					((JComponent) undoubleBufferedComponent).setDoubleBuffered(false);
				}
				undoubleBufferedComponent = undoubleBufferedComponent.getParent();
			}
		}

		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
		}

		/**
		 * Resizes the native window to match this panel, then calls refit so any fit mode
		 * recalculates the scale for the new size.
		 */
		public void componentResized(ComponentEvent e) {
			stellentJni.resizeViewerWindow(nativeViewerHandle, this.getWidth(), this.getHeight());
			refit();
		}

		public void componentShown(ComponentEvent e) {
		}

		public void paint(Graphics g) {
		}

		public void update(Graphics g) {
		}

	}

	/**
	 * Scrolls 50 units per arrow click; block increments follow the native page size through
	 * onVScrollPageSizeChanged.
	 */
	private class VScrollBar extends JScrollBar implements AdjustmentListener {

		public VScrollBar() {
			super();
			this.setFocusable(false);
			this.addAdjustmentListener(this);
			this.setUnitIncrement(50);
		}

		/* adjustment event */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			vscrolling = true;
			// inScrollCallback is true only when onVScrollPositionChanged set this value, so a
			// position reported by the native viewer is not sent back to it.
			if (!inScrollCallback) {
				stellentJni.vScroll(nativeViewerHandle, 7, e.getValue());
			}
			// Panels are moved on every value change, whether it came from the user or from a
			// native callback.
			annotationCanvas.positionAnnotationPanels();
			vscrolling = false;
		}
	}

	/**
	 * Horizontal counterpart of VScrollBar; onHScrollPageSizeChanged sets its block increment.
	 */
	private class HScrollBar extends JScrollBar implements AdjustmentListener {

		public HScrollBar() {
			super(JScrollBar.HORIZONTAL);
			this.setFocusable(false);
			this.addAdjustmentListener(this);
			this.setUnitIncrement(50);
		}

		/* adjustment event */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			hscrolling = true;
			if (!inScrollCallback) {
				stellentJni.hScroll(nativeViewerHandle, 7, e.getValue());
			}
			annotationCanvas.positionAnnotationPanels();
			hscrolling = false;
		}
	}

	/**
	 * Uses no layout manager; positionAnnotationPanels sets each panel's bounds by hand, and
	 * panels are kept in a table keyed by 1-based page number.
	 */
	private class AnnotationCanvas extends Panel implements ComponentListener {

		Hashtable annotationPanels;

		public AnnotationCanvas() {
			super();
			annotationPanels = new Hashtable();
			this.setFocusable(false);
			this.setBackground(SystemColor.controlShadow);
			this.setLayout(null); // setup for custom layout
			this.addComponentListener(this);
			positionAnnotationPanels();
		}

		/**
		 * Paints in two passes: first the native viewer fills the whole canvas, then each page
		 * panel draws on top of it.
		 */
		public void paint(Graphics g1) {
			Graphics2D g2 = (Graphics2D) g1;

			// 1. fill the whole space with stellent JNI
			withinPaint = true;
			stellentJni.repaint(nativeViewerHandle, 0, 0, getWidth(), getHeight());
			withinPaint = false;

			// 2. paint all the individual annotation panels/canvases
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				AnnotationPanel ap = getAnnotationPanel(cnt);
				// The transform is saved and restored on each pass, so every panel's translation
				// starts from the canvas origin and not from the previous panel's origin.
				AffineTransform at = g2.getTransform();
				g1.translate(ap.getX(), ap.getY());
				g1.setClip(0, 0, ap.getWidth(), ap.getHeight());
				ap.paint(g1);
				g2.setTransform(at);
			}
		}

		/**
		 * Skips the default clear-then-paint, which would wipe out the native drawing.
		 */
		public void update(Graphics g) {
			paint(g);
		}

		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
		}

		public void componentResized(ComponentEvent e) {
			positionAnnotationPanels();
		}

		public void componentShown(ComponentEvent e) {
		}

		/**
		 * Creates a page's panel on first request and adds it to the canvas; later calls for the
		 * same page return that same panel.
		 */
		private AnnotationPanel getAnnotationPanel(int pageNumber) {
			Integer pageNumberInteger = new Integer(pageNumber);
			if (annotationPanels.containsKey(pageNumberInteger)) {
				return (AnnotationPanel) annotationPanels.get(pageNumberInteger);
			}
			AnnotationPanel annotationPanel = new AnnotationPanel(getViewer(), getDocModel(), pageNumber);
			annotationPanels.put(pageNumberInteger, annotationPanel);
			this.add(annotationPanel);
			return annotationPanel;
		}

		/**
		 * Positions are expressed in page units. Example: vertical scroll per page 1000, scroll
		 * bar at 1500, page 2 gives vpos (1000 − 1500) / 1000 = −0.5. At scale 1 a page is 96 × 11
		 * = 1056 px high, so y = 18 − 528 = −510 and the size is 816 + 18 = 834 by 1056 + 18 =
		 * 1074.
		 */
		public void positionAnnotationPanels() {
			if (getDocModel() == null) {
				return;
			}
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				double hpos = 0, vpos = 0;
				if (getDocModel() != null) {
					hpos = (0 - hscrollbar.getValue()) / getHScrollPerPage();
					vpos = vpos + ((cnt - 1) * getVScrollPerPage() - vscrollbar.getValue())
							/ getVScrollPerPage();
				}
				getAnnotationPanel(cnt).setBounds(
						(int) (STELLENT_BORDER_WIDTH + ((hpos * (DISPLAY_RESOLUTION * PAGE_WIDTH)) * getScale())),
						(int) (STELLENT_BORDER_WIDTH + ((vpos * (DISPLAY_RESOLUTION * PAGE_HEIGHT)) * getScale())),
						(int) (POutsideInFullSizeView.DISPLAY_RESOLUTION * POutsideInFullSizeView.PAGE_WIDTH
								* getScale() + POutsideInFullSizeView.STELLENT_BORDER_WIDTH),
						(int) (POutsideInFullSizeView.DISPLAY_RESOLUTION * POutsideInFullSizeView.PAGE_HEIGHT * getScale() + POutsideInFullSizeView.STELLENT_BORDER_WIDTH));
				Rectangle apBounds = getAnnotationPanel(cnt).getBounds();

                // For the current page, the view rectangle is the canvas area in page coordinates;
                // a panel at y = −510 gives a rectangle starting at y = 510.
                if (cnt == getDocModel().getCurrentPageNumber()) {
                    // set the view rectangle even if nothing has changed
                    // so the event will fire
                    ((PPageModel)getDocModel()).getCurrentViewRectangle();
                    Rectangle r3 = new Rectangle(-apBounds.x, -apBounds.y,
                            this.getWidth(), this.getHeight());
                    // The flag stops genericDocStateChanged from scrolling back in response to
                    // this write.
                    settingViewRectangle = true;
                    ((PPageModel) getDocModel()).setCurrentViewRectangle(r3);
                    settingViewRectangle = false;
                }
			}
		}

		/**
		 * Pushes the current model scale to each page's annotation view; it runs after the native
		 * viewer reports a new vertical page size.
		 */
		public void updateAnnotationViewScales() {
			if (getDocModel() == null) {
				return;
			}
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				getAnnotationPanel(cnt).updateAnnotationViewScale();
			}
		}

		/**
		 * Returns the lowest page number whose selection rectangle has positive width, or 0 when
		 * no page has a selection.
		 */
		private int getSelectAreaPage() {
			if (getDocModel() == null) {
				return 0;
			}
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				AnnotationPanel ap = getAnnotationPanel(cnt);
				Rectangle r = ap.getSelectAreaRectangle();
				if (r.width > 0) {
					return cnt;
				}
			}
			return 0;
		}

		/**
		 * An empty rectangle means there is no model or no page holds a selection.
		 */
		Rectangle getSelectAreaRectangle() {
			if (getDocModel() == null) {
				return new Rectangle(0, 0, 0, 0);
			}
			int pn = getSelectAreaPage();
			if (pn < 1) {
				return new Rectangle(0, 0, 0, 0);
			}
			return (getAnnotationPanel(pn).getSelectAreaRectangle());
		}

		/**
		 * Clears the selection on every page first, so at most one page, the current one, holds
		 * the new rectangle.
		 */
		void setSelectAreaRectangle(Rectangle rectangle) {
			if (getDocModel() == null) {
				return;
			}
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				AnnotationPanel ap = getAnnotationPanel(cnt);
				ap.setSelectAreaRectangle(new Rectangle(0, 0, 0, 0));
			}
			AnnotationPanel ap = getAnnotationPanel(getDocModel().getCurrentPageNumber());
			ap.setSelectAreaRectangle(rectangle);
		}

		/**
		 * Throws CMBViewerException when no page has a selection; otherwise it takes the image
		 * from the first selected page and then releases that page's full image.
		 */
		public Image getSubImage() {
			int pn = getSelectAreaPage();
			if (pn < 1) {
				throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.invalidSelectAreaRectangle"));
			}
			AnnotationPanel ap = getAnnotationPanel(pn);
			ap.display();
			Image image = ap.getSubImage();
			ap.currentPageImage = null; // release the full page image
			return image;
		}

		/**
		 * Applies the cursor to the canvas and to every page panel, creating any panel not yet
		 * made.
		 */
		public void setCursor(Cursor c) {
			super.setCursor(c);
			int pageCount = getDocModel().getPageCount();
			for (int cnt = 1; cnt <= pageCount; cnt++) {
				AnnotationPanel ap = getAnnotationPanel(cnt);
				ap.setCursor(c);
			}
		}
	}

	/**
	 * One panel per page: transparent and not double-buffered, it draws annotations over the
	 * native rendering and passes mouse and key input to the native viewer when annotations do not
	 * take it.
	 */
	private class AnnotationPanel extends PFullSizePageView implements KeyListener {

		/**
		 * Records whether the last press went to the native viewer, so the matching drag and
		 * release go to the same place.
		 */
		boolean pressedSentToOI;

		public AnnotationPanel(PSingleDocViewer viewer, PDocModel model, int pageNumber) {
			super(viewer, model);

			this.setLayout(null); // custom layout
			setPageNumber(pageNumber);

			this.setPopupMenu(selectAreaPopupMenu, "selectAreaPopup");

			if (this.getDocModel().getAnnotationSet() != null) {
				CMBAnnotationView av = this.getAnnotationView();
				av.setCurrentPage(pageNumber);
				av.setViewComponent(this);

				// Calculate the dpi scale from the display and page resolutions
				// to set the scaleFactor of the annotations.
				try {
					double screenResolution;
					CMBDocument doc = getDocModel().getDocument();
					CMBPage pg = doc.getPage(pageNumber);

					screenResolution = doc.getDisplayResolution();

					double xDpi = pg.getPageXResolution();
					double yDpi = pg.getPageYResolution();
					double dpi = Math.max(xDpi, yDpi);

					double pageWidth = pg.getWidth();
					double pageHeight = pg.getHeight();

					double dpiScale;
					dpiScale = ((xDpi / yDpi) == 1.0 ? 1.0 : (xDpi / yDpi));

					av.getModel().setScaleFactor(screenResolution / dpi);

					// Now set the image size for the scaleFactor to do
					// anything
					getDocModel().getAnnotationSet().setImageSize((int) (xDpi * pageWidth), (int) (yDpi * pageHeight),
							pageNumber);

				}
				catch (Exception e) { // so startup doesn't fail if there's no
										// CMBDocument
				}
			}

			// Not opaque and not double-buffered, so the native rendering beneath shows through;
			// focus traversal keys are disabled so Tab reaches keyPressed.
			this.setDoubleBuffered(false);
			this.setOpaque(false);
			this.setBackground(SystemColor.controlShadow);
			this.setFocusable(true);
			this.setFocusTraversalKeysEnabled(false);
			this.addKeyListener(this);
		}
		
        /**
         * These overrides do nothing here: the native viewer renders the page and the owning view
         * handles fitting.
         */
        protected void display() {}
        
        public boolean isSelectedView() { return true; }

        void refit() {}

		/**
		 * The clip is shifted by this panel's position because the native viewer paints in canvas
		 * coordinates; annotations and children are then drawn over it.
		 */
		public void paint(Graphics g1) {
			withinPaint = true;

			Rectangle r = g1.getClipBounds();
			if (r == null) {
				stellentJni.repaint(nativeViewerHandle, 0, 0, this.getWidth(), this.getHeight());
			}
			else {
				r.translate(getX(), getY());
				stellentJni.repaint(nativeViewerHandle, r.x, r.y, r.width, r.height);
			}
			if (this.getAnnotationView() != null) {
				this.getAnnotationView().drawAllAnnotations((Graphics2D) g1);
			}
			this.paintChildren(g1);
			withinPaint = false;
		}

		public void update(Graphics g) {
			paint(g);
		}

		/**
		 * Only a double click that is unconsumed and not over an annotation goes to the native
		 * viewer.
		 */
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			if (e.isConsumed()) {
				return;
			}
			if (e.getClickCount() < 2) {
				return;
			}
			if ((this.getAnnotationView() != null) && (this.getAnnotationView().isOverAnnotation(e.getPoint()))) {
				return;
			}
			Point p = SwingUtilities.convertPoint(this, e.getPoint(), parentCanvas);
			stellentJni.sendMouseLButtonDblClk(nativeViewerHandle, p.x, p.y);
		}

		/**
		 * Checks run in order: a consumed event, an active annotation tool, a right click and a
		 * press on an annotation each keep the press away from the native viewer; only a press
		 * that passes all of them is forwarded.
		 */
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			if (e.isConsumed()) {
				pressedSentToOI = false;
				return;
			}
			if ((this.getAnnotationView() != null)
					&& (this.getAnnotationView().getModel().getAnnotationServices().getSelectedAnnotationTool() != 0)) {
				// if an annotation tool is selected, have the annotation mouse
				// handler use the press
				pressedSentToOI = false;
				return;
			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
				// if right click, have PAWT show a popup menu
				pressedSentToOI = false;
				return;
			}

			if ((this.getAnnotationView() == null)
					|| (this.getAnnotationView().getModel().getAnnotationServices().getSelectedAnnotationTool() == 0)) {
				// grab focus so that key events reach the viewer
				requestFocus();
			}

			if ((this.getAnnotationView() != null) && (this.getAnnotationView().isOverAnnotation(e.getPoint()))) {
				pressedSentToOI = false;
				return;
			}
			pressedSentToOI = true;
			Point p = SwingUtilities.convertPoint(this, e.getPoint(), parentCanvas);
			stellentJni.sendMouseLButtonDown(nativeViewerHandle, p.x, p.y);
		}

		/**
		 * A forwarded press gets a forwarded release and a change event of type 20; otherwise a
		 * right click shows the page popup at the pointer, if one is set.
		 */
		public void mouseReleased(MouseEvent e) {
			if (pressedSentToOI) {
				pressedSentToOI = false;
				Point p = SwingUtilities.convertPoint(this, e.getPoint(), parentCanvas);
				stellentJni.sendMouseLButtonUp(nativeViewerHandle, p.x, p.y);
				getDocModel().fireDocStateChangedEvent(20);
			}
			else {
				if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
					if (pagePopupMenu != null) {
						pagePopupMenu.show(this, e.getX(), e.getY());
					}
				}
				else {
					super.mouseReleased(e);
				}
			}
		}

		/**
		 * Drags follow the press: they go to the native viewer only when the press did.
		 */
		public void mouseDragged(MouseEvent e) {
			if (pressedSentToOI) {
				Point p = SwingUtilities.convertPoint(this, e.getPoint(), parentCanvas);
				stellentJni.sendMouseLDrag(nativeViewerHandle, p.x, p.y);
			}
			else {
				super.mouseDragged(e);
			}
		}

		public void updateAnnotationViewScale() {
			if (this.getAnnotationView() != null) {
				this.getAnnotationView().setScale(getScale());
			}
		}

		public void componentResized(ComponentEvent e) {
			// we do not want the parent viewer window to resize
		}

		/**
		 * Tab moves focus to the next or previous component that is not an AnnotationPanel; the
		 * loop stops if it wraps back to this panel. Shift-Tab is recognised only when Shift is
		 * the only modifier.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				Container fatos = this.getFocusCycleRootAncestor();
				FocusTraversalPolicy policy = fatos.getFocusTraversalPolicy();
				if (e.getModifiers() == InputEvent.SHIFT_MASK) {
					Component comp = this;
					while (comp instanceof AnnotationPanel) {
						comp = policy.getComponentBefore(fatos, comp);
						if (comp == this) {
							break;
						}
					}
					comp.requestFocus();
				}
				else {
					Component comp = this;
					while (comp instanceof AnnotationPanel) {
						comp = policy.getComponentAfter(fatos, comp);
						if (comp == this) {
							break;
						}
					}
					comp.requestFocus();
				}
				return;
			}
			// Every other key goes to the native viewer and fires a change event of type 20; key
			// releases are forwarded without an event.
			stellentJni.sendKeyDown(nativeViewerHandle, e.getKeyCode());
			getDocModel().fireDocStateChangedEvent(20);
		}

		public void keyReleased(KeyEvent e) {
			stellentJni.sendKeyUp(nativeViewerHandle, e.getKeyCode());
		}

		public void keyTyped(KeyEvent e) {
		}

		/**
		 * Focus changes on a panel activate or deactivate the native viewer.
		 */
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			stellentJni.sendActivate(nativeViewerHandle);
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			stellentJni.sendDeactivate(nativeViewerHandle);
		}
		
        /**
         * On change type 1 the annotation view is pointed back at this panel's page.
         */
        public void genericDocStateChanged(CMBGenericDocStateChangedEvent event)
        {
            super.genericDocStateChanged(event);
            if (event.getChangeType() == 1)
            {
                CMBAnnotationView av = getAnnotationView();
                if (av != null)
                {
                    av.setCurrentPage(this.getPageNumber());
                }
            }
        }
      

	}

	/**
	 * Turning off lightweight tooltips makes tooltips use their own windows. The layout puts the
	 * native area in the centre, the vertical bar at the line end and the horizontal bar at the
	 * bottom.
	 */
	public POutsideInFullSizeView(PSingleDocViewer viewer, PDocModel model, POutsideInJNI jni, int handle) {
		super(viewer, model);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		stellentJni = jni;
		nativeViewerHandle = handle;

		this.setLayout(new BorderLayout());

		parentCanvas = new ParentCanvas();
		this.add(parentCanvas, BorderLayout.CENTER);

		vscrollbar = new VScrollBar();
		this.add(vscrollbar, BorderLayout.LINE_END);

		hscrollbar = new HScrollBar();
		this.add(hscrollbar, BorderLayout.SOUTH);

		model.addDocStateChangedListener(this);
	}

	/**
	 * Nulling the bars makes every pending scroll runnable skip its work, since each one checks
	 * for null before use.
	 */
	public void dispose() {
		vscrollbar = null;
		hscrollbar = null;
		if (this.getDocModel() != null) {
			this.getDocModel().removeDocStateChangedListener(this);
		}
		super.dispose();
	}

	public void setCursor(Cursor c) {
		annotationCanvas.setCursor(c);
	}

	Image getSubImage() throws CMBViewerException {
		return annotationCanvas.getSubImage();
	}

	/**
	 * The last scale pushed to the native viewer by genericDocStateChanged, used to spot a scale
	 * change.
	 */
	private double oldScale = 1.0;

	/**
	 * True while a callback sets a scroll bar's value, so the bar's listener does not send that
	 * value back.
	 */
	private boolean inScrollCallback;

	public boolean canFind() {
		return true;
	}

	/**
	 * A new search starts only when the text or the case setting changes; otherwise searchNext
	 * continues in the given direction. findWhat must not be null. Returns true when the native
	 * call returns 0.
	 */
	public boolean find(String findWhat, boolean findMatchCase, boolean findForward) {
		int rc;
		if (!findWhat.equals(lastSearchText) || lastMatchCase != findMatchCase) {
			rc = stellentJni.search(nativeViewerHandle, findWhat, findMatchCase, findForward);
			lastSearchText = findWhat;
			lastMatchCase = findMatchCase;
		}
		else {
			rc = stellentJni.searchNext(nativeViewerHandle, findForward);
		}

		return (rc == 0);
	}

	public JComponent getAnnotationComponent() {
		return null;
	}

	/**
	 * Example at scale 1: page width 816, with borders 852; with a native range of 852 the result
	 * is (816 + 18) / (852 / 852) = 834. A zero range falls back to this view's width.
	 */
	private double getHScrollPerPage() {
		double wid = DISPLAY_RESOLUTION * PAGE_WIDTH * getScale();
		double widWithBorder = wid + (STELLENT_BORDER_WIDTH * 2);
		double horWidth = hScrollRangeMax - hScrollRangeMin;
		if (horWidth == 0) {
			horWidth = this.getWidth();
		}
		double scrollWid1 = (wid + STELLENT_BORDER_WIDTH)
				/ (widWithBorder / horWidth);
		return scrollWid1;
	}

	/**
	 * Example with 3 pages at scale 1: page height 1056, total 3 × 1056 + 4 × 18 = 3240; with a
	 * range of 3240 the result is 1056 + 18 = 1074. Returns 0 when there are no pages.
	 */
	private double getVScrollPerPage() {
		int pageCount = ((POutsideInDocModel) getDocModel()).getPageCount();
		if (pageCount <= 0) {
			return 0;
		}

		double ht = DISPLAY_RESOLUTION * PAGE_HEIGHT * getScale();
		// scroller should include borders between pages too
		double htWithBorder = (ht * pageCount)
				+ (STELLENT_BORDER_WIDTH * (pageCount + 1));
		double verWidth = vScrollRangeMax - vScrollRangeMin;
		if (verWidth == 0) {
			verWidth = this.getHeight();
		}
		double scrollHt1 = (ht + STELLENT_BORDER_WIDTH)
				/ (htWithBorder / verWidth);
		return scrollHt1;
	}

	double getScale() {
		return getDocModel().getScale();
	}

	/**
	 * Called when the native viewer reports a changed area; the canvas repaints that area only
	 * when the report did not come from one of this view's own paint passes.
	 */
	void onPaint(Rectangle rect) {

		if (!withinPaint) {
			// One or more annotation panels are changed.
			annotationCanvas.repaint(rect.x, rect.y, rect.width, rect.height);
		}
	}

	/**
	 * Each callback stores its value at once and defers the Swing change to the AWT thread,
	 * checking the bar again there because dispose may have nulled it in between.
	 */
	void onVScrollPageSizeChanged(final int pageSize) {
		vScrollPageSize = pageSize;

		if (vscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (annotationCanvas != null) {
						annotationCanvas.updateAnnotationViewScales();
					}
					if (vscrollbar != null) {
						vscrollbar.setVisibleAmount(pageSize);
						vscrollbar.setBlockIncrement(pageSize);
					}
				}
			});
		}
	}

	/**
	 * The current page is derived from the latest stored position: position 2500 with 1074 per
	 * page gives 2500 / 1074 + 1 = 3.
	 */
	void onVScrollPositionChanged(final int position) {
		vScrollPosition = position;

		if (vscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					POutsideInDocModel docModel = (POutsideInDocModel) getDocModel();
					if ((docModel != null) && (docModel.getPageCount() > 0)) {
						int pagePos = (vScrollPosition / (int) getVScrollPerPage()) + 1;
						if (docModel.getCurrentPagePosition() != pagePos) {
							settingPagePosition = true;
							docModel.setCurrentPagePosition(pagePos);
							settingPagePosition = false;
						}
					}
					if ((vscrollbar != null) && (!vscrolling)) {
						inScrollCallback = true;
						vscrollbar.setValue(position);
						inScrollCallback = false;
					}
				}
			});
		}
	}

	void onVScrollRangeChanged(int minPosition, int maxPosition) {
		vScrollRangeMin = minPosition;
		vScrollRangeMax = maxPosition;

		if (vscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (vscrollbar != null) {
						vscrollbar.setMinimum(vScrollRangeMin);
						vscrollbar.setMaximum(vScrollRangeMax);
					}
				}
			});
		}
	}

	void onVScrollStateChanged(final boolean enabled) {
		if (vscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (vscrollbar != null) {
						vscrollbar.setEnabled(enabled);
					}
				}
			});
		}
	}

	void onHScrollPageSizeChanged(final int pageSize) {
		hScrollPageSize = pageSize;

		if (hscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (hscrollbar != null) {
						hscrollbar.setVisibleAmount(pageSize);
						hscrollbar.setBlockIncrement(pageSize);
					}
				}
			});
		}
	}

	/**
	 * Unlike the vertical case, the hscrolling check is made when the callback arrives, not when
	 * the runnable runs, and no page position is derived.
	 */
	void onHScrollPositionChanged(final int position) {
		hScrollPosition = position;

		POutsideInDocModel docModel = (POutsideInDocModel) getDocModel();

		if ((hscrollbar != null) && (!hscrolling)) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (hscrollbar != null) {
						inScrollCallback = true;
						hscrollbar.setValue(position);
						inScrollCallback = false;
					}
				}
			});
		}
	}

	void onHScrollRangeChanged(int minPosition, final int maxPosition) {
		hScrollRangeMin = minPosition;
		hScrollRangeMax = maxPosition;

		if (hscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (hscrollbar != null) {
						hscrollbar.setMinimum(minPosition);
						hscrollbar.setMaximum(maxPosition);
					}
				}
			});
		}
	}

	void onHScrollStateChanged(final boolean enabled) {
		if (hscrollbar != null) {
			// run on the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (hscrollbar != null) {
						hscrollbar.setEnabled(enabled);
					}
				}
			});
		}
	}

	/**
	 * Only the first refit reads the fit mode from the model; after that the view's own fit field
	 * decides.
	 */
	private boolean firstFit = true;

	/**
	 * Fit codes 4, 2, 3 and 1 choose actual size, height, window and width; any other code
	 * re-applies the model scale through setScale, which also resets fit to 0.
	 */
	public void refit() {
		if (firstFit) {
			fit = ((PPageModel) this.getDocModel()).getFit();
			firstFit = false;
		}

		if (fit == 4) {
			fitActualSize();
		} else if (fit == 2) {
			fitHeight();
		} else if (fit == 3) {
			fitInWindow();
		} else if (fit == 1) {
			fitWidth();
		} else {
			this.setScale(getDocModel().getScale());
		}
	}
	
    /**
     * Lets the model refit for the given size and page first, then recomputes this view's scale.
     */
    void refit(Dimension size, int pagecount, int currPage){
    	getDocModel().refit(size, pagecount, currPage);
    	refit();
    }

	boolean canFitHeight() {
		return true;
	}

	boolean canFitInWindow() {
		return true;
	}

	boolean canFitWidth() {
		return true;
	}

	boolean canFitActualSize() {
		return true;
	}

	/**
	 * Only one border is subtracted from the height: a canvas 1074 px high gives (1074 − 18) /
	 * 1056 = 1.0.
	 */
	void fitHeight() {
		fit = 2;
		double vscrollpage = (annotationCanvas.getHeight() - STELLENT_BORDER_WIDTH)
				/ (DISPLAY_RESOLUTION * PAGE_HEIGHT);
		_setScale(vscrollpage);
	}

	/**
	 * Takes the smaller of the width and height scales; a canvas 852 px wide gives (852 − 36) /
	 * 816 = 1.0.
	 */
	void fitInWindow() {
		fit = 3;

		double hscrollpage = (annotationCanvas.getWidth() - (2 * STELLENT_BORDER_WIDTH))
				/ (DISPLAY_RESOLUTION * PAGE_WIDTH);
		double vscrollpage = (annotationCanvas.getHeight() - STELLENT_BORDER_WIDTH)
				/ (DISPLAY_RESOLUTION * PAGE_HEIGHT);

		double fitinsize = Math.min(hscrollpage, vscrollpage);
		_setScale(fitinsize);
	}

	void fitWidth() {
		fit = 1;
		double hscrollpage = (annotationCanvas.getWidth() - (2 * STELLENT_BORDER_WIDTH))
				/ (DISPLAY_RESOLUTION * PAGE_WIDTH);
		_setScale(hscrollpage);
	}

	void fitActualSize() {
		fit = 4;
		this._setScale(1.0);
	}

	int getFit() {
		return fit;
	}

	/**
	 * Zooming stays possible while the scale is strictly below 2 (or, for canZoomOut, strictly
	 * above 0.1).
	 */
	boolean canZoomIn() {
		if ((getDocModel().getScale()) < MAX_SCALE) {
			return true;
		} else {
			return false;
		}
	}

	boolean canZoomOut() {
		if ((getDocModel().getScale()) > MIN_SCALE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Example: zoom factor 0.25 and scale 1.8 give 2.25, which is capped at 2; fit is cleared so
	 * later resizes keep the chosen zoom.
	 */
	void zoomIn() {
		double percent = 1.0 + getDocModel().getZoomFactor();
		double increment = getDocModel().getScale() * percent;
		if (increment > MAX_SCALE)
			increment = MAX_SCALE;
		fit = 0;
		_setScale(increment);
	}

	/**
	 * Example: zoom factor 0.25 and scale 0.12 give 0.09, which is raised to 0.1.
	 */
	void zoomOut() {
		double percent = 1.0 - getDocModel().getZoomFactor();
		double decrement = getDocModel().getScale() * percent;
		if (decrement < MIN_SCALE)
			decrement = MIN_SCALE;
		fit = 0;
		_setScale(decrement);
	}

	/**
	 * Calls to setScale that arrive while _setScale is running, for example through model events,
	 * are ignored.
	 */
	private boolean inSetScale;

	void setScale(final double scale) throws UnsupportedOperationException {
		if (inSetScale) {
			return;
		}
		fit = 0;
		this._setScale(scale);
	}

	// set scale without setting fit
	private void _setScale(double scale) {
		inSetScale = true;
		int scaleNumerator = (int) (scale * 100);
		stellentJni
				.setDWordOption(
						nativeViewerHandle,
						337886,
						5);
		stellentJni.setZoomOption(nativeViewerHandle,
				337885, scaleNumerator, 100,
				scaleNumerator, 100);
		getDocModel().setScale(scale);
		inSetScale = false;
	}

	/**
	 * Menu ids are matched ignoring case; an unknown id returns null, and setPopupMenu ignores it.
	 */
	public JPopupMenu getPopupMenu(String menuID) {
		if (menuID.equalsIgnoreCase("pagepopup")) {
			return pagePopupMenu;
		} else if (menuID.equalsIgnoreCase("docTabPopup")) {
			return doctabPopupMenu;
		} else if (menuID.equalsIgnoreCase("selectAreaPopup")) {
			return selectAreaPopupMenu;
		} else {
			return null;
		}
	}

	public void setPopupMenu(JPopupMenu menu, String menuID) {
		if (menuID.equalsIgnoreCase("pagepopup")) {
			pagePopupMenu = menu;
		} else if (menuID.equalsIgnoreCase("docTabPopup")) {
			doctabPopupMenu = menu;
		} else if (menuID.equalsIgnoreCase("selectAreaPopup")) {
			selectAreaPopupMenu = menu;
		}
	}

	/**
	 * Text counts as selected when bit 0 of the native clip info is set.
	 */
	public boolean isTextSelected() {
		int rc = stellentJni.getClipInfo(nativeViewerHandle);
		if ((rc & 1) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public void copyTextToClipboard() {
		stellentJni.copyToClip(nativeViewerHandle);
	}

	public void setViewStateIntoModel() {
		// should not do anything
	}
	
    /**
     * True only when this very object is the viewer's selected view.
     */
    public boolean isSelectedView() {
        if (this == this.getViewer().getGdv().getSelectedView())
            return true;
        else return false;
    }  

	private boolean inGenericDocStateChanged;
	/**
	 * A view that is not selected handles only change types 3, 4, 5, 14, 15 and 16. A nested call
	 * is dropped; types 2 and 10, or no display being needed, end processing; types 1, 3, 14, 15
	 * and 16 refit first. It then turns the model's view rectangle and page into native scroll
	 * positions.
	 */
	public void genericDocStateChanged(CMBGenericDocStateChangedEvent event) {
        if (!isSelectedView() &&
                       event.getChangeType() != 3 &&
                       event.getChangeType() != 5 &&
                       event.getChangeType() != 4 &&
                       event.getChangeType() != 15 &&
                       event.getChangeType() != 14 &&
                       event.getChangeType() != 16 )
            return;

        if ( inGenericDocStateChanged ) return;
        inGenericDocStateChanged = true;
                         
		try {		
	        if (!(isDisplayNeeded()) ||
	                event.getChangeType() == 2 ||
	                event.getChangeType() == 10 )
	            return;
	 
	       	if ( event.getChangeType() == 3 ||
	       		 event.getChangeType() == 1 ||
	       		 event.getChangeType() == 15 ||
	       		 event.getChangeType() == 14 ||
	       		 event.getChangeType() == 16 ) refit();
	        
			if (!settingPagePosition) {
				POutsideInDocModel docModel = (POutsideInDocModel) getDocModel();
				int pagePosition = docModel.getCurrentPagePosition();
				if (docModel.getPageCount() > 0) {

					Rectangle vr = docModel.getCurrentViewRectangle();
					if (vr == null) {
						vr = new Rectangle();
					}
	
					// Example at scale 1 with 834 per page horizontally and 1074 vertically: vr.x
					// 0 gives 18 × 834 / 852 ≈ 17.6, so 17; vr.y 510 gives 528 × 1074 / 1092 ≈
					// 519.3, which on page 2 becomes 519.3 + 1074 = 1593.
					double hpage = (vr.x + STELLENT_BORDER_WIDTH)
							* getHScrollPerPage()
							/ (DISPLAY_RESOLUTION * PAGE_WIDTH * getScale() + STELLENT_BORDER_WIDTH * 2);
					double vpage = (vr.y + STELLENT_BORDER_WIDTH)
							* getVScrollPerPage()
							/ (DISPLAY_RESOLUTION * PAGE_HEIGHT * getScale() + STELLENT_BORDER_WIDTH * 2);
					// Skipped when the rectangle was written by positionAnnotationPanels, since
					// the scroll position already matches it.
					if (!settingViewRectangle) {
						if (oldScale != getScale()) {
							setScale(getScale());
							oldScale = getScale();
						}
	
						settingPagePosition = true;
						int hscrollpos = (int) hpage;
						int vscrollpos = (int) (vpage + ((pagePosition - 1) * getVScrollPerPage()));
	
						// only scroll when the position moved by more than 16
						if (Math.abs(hScrollPosition - hscrollpos) > 16) {
							stellentJni.hScroll(nativeViewerHandle, 7, hscrollpos);
							hScrollPosition = hscrollpos;
						}
	
						// For example, a stored position of 1600 against a computed 1593 differs
						// by 7, so the native viewer is not scrolled.
						if (Math.abs(vScrollPosition - vscrollpos) > 16) {
							stellentJni.vScroll(nativeViewerHandle, 7, vscrollpos);
							vScrollPosition = vscrollpos;
						}
	
						settingPagePosition = false;
					}
				}
			}
        }
        catch (Exception e) {
            // Any failure is printed and shown as an error dialog; the finally block always clears
            // the re-entry flag so later events are processed.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, PViewerUtilities.getMessage("DocumentViewer.unexpectedError"),
                    PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"), JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            inGenericDocStateChanged = false;
        }
	}

	/**
	 * Both select-area methods delegate to the annotation canvas, which keeps the selection on at
	 * most one page.
	 */
	Rectangle getSelectAreaRectangle() {
		return annotationCanvas.getSelectAreaRectangle();
	}

	void setSelectAreaRectangle(Rectangle r) {
		annotationCanvas.setSelectAreaRectangle(r);
	}

}
