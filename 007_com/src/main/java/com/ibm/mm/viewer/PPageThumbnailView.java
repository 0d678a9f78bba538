package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Implements the Image thumbnail view of a page based model
 */
@SuppressWarnings("serial")
class PPageThumbnailView extends PThumbnailsView implements MouseListener, MouseMotionListener
{
	// constants
	private static boolean _trace = false;

	// variables
	private CMBAnnotationView thumbAnnView;
	private Dimension thumbnailSize;
	private Dimension thumbnailOffsets;
	private int thumbnailsCount = 0;
	/**
	 * -1 means the page count is not known yet. The builder then keeps building until a page
	 * yields no image, and grows thumbnailsCount as it goes.
	 */
	private int pageCountFromModel = -1;
	/**
	 * Keyed by zero-based page number (pageNumber - 1), not by display position, so a reordered
	 * page keeps its image.
	 */
	private Hashtable<Integer, Image> thumbnails = null; // holds the scaled page images
	/**
	 * Indexed by pageNumber - 1, like the thumbnails table. Each entry is the scale used to build
	 * that page's thumbnail, and the red rectangle and annotation overlay need it to map model
	 * coordinates.
	 */
	private Vector<Float> thumbImageScale; // holds the image scale for each page
	/**
	 * display() sets this, and paint clears it after it has scrolled to the current page and
	 * placed the red rectangle once.
	 */
	private boolean bGotoSelected = false; // flag to scroll to selected page
	/**
	 * The builder uses one tracker ID (0) for every image and removes each image once loaded.
	 */
	private MediaTracker tracker = new MediaTracker(this); // simple tracker to wait for image load completion.
	private thumbnailBuilder currThumbnailBuilder = null;

	// thumbnail builder thread states
	private static final byte TS_STOP = 0; // stops the current execution control
	private static final byte TS_PAUSE = 1; // pause the current execution
	private static final byte TS_RUN = 2; // run the current thread
	private static final byte TS_INIT = 3; // initialize the current thread
	private static final byte TS_RESET = 4; // reset the current thread
	private static final byte TS_JUMPTO = 5; // jump to and build a page, then resume the current execution

	// Red rectangle in the thumbnail which shows the extents of display area
	private Rectangle currImageRect = null; // rectangle of the current image in the thumbnail
	private Rectangle redRectangle = null; // actual red rectangle which is the display area indicator
	private Rectangle redRectangleHandle = null; // the scaling handle for the red rectangle
	private boolean redRectClicked = false; // is the red rectangle selected ?
	private boolean scalingRedRect = false; // is the red rectangle being scaled ?
	private Point ptInRedRect; // point in the red rectangle
	private Point ptInRedRectHandle; // point in the red rectangle handle
	private Point ptRedRectTopDisplacement = null; // initial offset of display rect in thumbnail
	private float redRectAspect; // aspect ratio of the red rectangle

	private JPopupMenu thumbPopupMenu = null;

	private static final int WD_OFFSET = 30; // horizontal offset between thumbnails
	private static final int HT_OFFSET = 30; // vertical offset between thumbnails
	private static final int STD_THUMBNAIL_WIDTH = 60;
	private static final int STD_THUMBNAIL_HEIGHT = 100;

	private boolean bMultiSelectAllowed = false;
	/**
	 * Anchor for SHIFT range selection. A SHIFT click does not move it, so repeated SHIFT clicks
	 * all extend from the same page.
	 */
	private int lastClickedPagePosition = 1;

	PPageThumbnailView(PSingleDocViewer sdv, PDocModel dm)
	{
		super(sdv, dm);

		// Set the default thumbnail size and offset
		thumbnailSize = new Dimension(STD_THUMBNAIL_WIDTH, STD_THUMBNAIL_HEIGHT);
		thumbnailOffsets = new Dimension(WD_OFFSET, HT_OFFSET);

		thumbnails = new Hashtable<Integer, Image>();

		Border b = BorderFactory.createRaisedBevelBorder();
		setBorder(b);
		Insets r = b.getBorderInsets(this);
		// Room for one thumbnail plus its gaps and the border insets, e.g. 60 + 30 + insets wide,
		// 100 + 30 + insets high.
		setPreferredSize(new Dimension(thumbnailSize.width + thumbnailOffsets.width + r.left + r.right, thumbnailSize.height
				+ thumbnailOffsets.height + r.top + r.bottom));

		// enable listeners for mouse pointer events
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	void setAnnotationView(CMBAnnotationView av)
	{
		this.thumbAnnView = av;
	}

	/**
	 * Sets the size to which the thumbnail image must be scaled to.
	 * 
	 * @param d
	 *            Size of the thumbnail image specified by a <code>Dimension</code>
	 */
	@Override
	void setThumbnailSize(Dimension d)
	{
		this.thumbnailSize = d;
	}

	/**
	 * Sets the size to which the thumbnail image must be scaled to.
	 * 
	 * @param width
	 *            Width of the thumbnail image
	 * @param height
	 *            Height of the thumbnail image
	 */
	@Override
	void setThumbnailSize(int width, int height)
	{
		thumbnailSize = new Dimension();
		thumbnailSize.width = width;
		thumbnailSize.height = height;
	}

	/**
	 * Retrieves the current thumbnail size.
	 * 
	 * @return Thumbnail size specified by a <code>Dimension</code>
	 */
	@Override
	Dimension getThumbnailSize()
	{
		return thumbnailSize;
	}

	/**
	 * Retrieves the current thumbnail offsets.
	 * 
	 * @return Offsets of the thumbnail image from the margin, specified by a <code>Dimension</code>
	 */
	@Override
	Dimension getThumbnailOffsets()
	{
		return thumbnailOffsets;
	}

	/**
	 * Sets the offsets of the thumbnail from the origin of the viewport
	 * 
	 * @param d
	 *            Thumbnail offsets specified by a <code>Dimension</code>
	 */
	@Override
	void setThumbnailOffsets(Dimension d)
	{
		this.thumbnailOffsets = d;
	}

	/**
	 * Can multi page selection be made from the thumbnail view ?
	 * 
	 * @return true if allowed, false otherwise
	 */
	@Override
	public boolean isMultiSelectAllowed()
	{
		return bMultiSelectAllowed;
	}

	/**
	 * Allows or disallows selection of multiple pages from the thumbnail view.
	 * 
	 * Note that by default it is false.
	 * 
	 * @param bMultiSelectAllowed
	 *            true to allow selecting multiple pages, false otherwise
	 */
	@Override
	public void setMultiSelectAllowed(boolean bMultiSelectAllowed)
	{
		this.bMultiSelectAllowed = bMultiSelectAllowed;
	}

	/**
	 * Get the popup menu for the thumbs
	 * 
	 * @param menuname
	 *            "ThumbPopup" module name.
	 * 
	 * @return Popup menu for the thumbnails view
	 */
	@Override
	public JPopupMenu getPopupMenu(String menuname)
	{
		if (menuname.equalsIgnoreCase("thumbPopup"))
			return thumbPopupMenu;

		return null;
	}

	/**
	 * Set a popup menu for the thumbnails view
	 * 
	 * @param jpopupmenu
	 *            Popup menu to be set
	 * @param menuname
	 *            "thumbPopup" module name for the menu
	 * 
	 */
	@Override
	public void setPopupMenu(JPopupMenu jpopupmenu, String menuname)
	{
		if (menuname.equalsIgnoreCase("thumbPopup"))
			setThumbPopupMenu(jpopupmenu);
	}

	void setThumbPopupMenu(JPopupMenu jpopupmenu)
	{
		this.thumbPopupMenu = jpopupmenu;
	}

	/**
	 * Start the thumbnail builder.
	 * 
	 * @exception <code>IOException</code> when a IOException occurs while trying to extract the thumbnails
	 * @exception <code>CMBDocumentEngineException</code> when there is an exception while reading a document, either because of internal problems or
	 *                communication error.
	 */
	@Override
	void buildThumbnails() throws IOException, CMBDocumentEngineException
	{
		// At most one builder thread exists. A new one is created only when none exists or the
		// previous one has ended.
		if (currThumbnailBuilder == null) // check for thread creation here
		{
			// build thumbnails.
			currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
			currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
			currThumbnailBuilder.byCurrThreadState = TS_INIT;
			try
			{
				// A daemon builder does not keep the JVM alive. If the security manager refuses,
				// the thread still starts as a normal thread.
				currThumbnailBuilder.setDaemon(true);
			}
			catch (SecurityException e)
			{
			}

			currThumbnailBuilder.start();
		}
		else
		{
			if (!currThumbnailBuilder.isAlive())
			{
				currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
				traceOut("in buildThumbnails THREAD " + currThumbnailBuilder.getName() + " is not alive, starting it now");
				currThumbnailBuilder.byCurrThreadState = TS_INIT;
				currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
				currThumbnailBuilder.start();
			}
			else
			{
				// A running builder is redirected to build the current page first. TS_JUMPTO
				// returns to TS_RUN afterwards and sequential building continues from where it
				// was.
				if (currThumbnailBuilder.byCurrThreadState == TS_RUN)
				{
					PPageModel pPageModel = (PPageModel) getDocModel();
					currThumbnailBuilder.jumpPagePosition = pPageModel.getCurrentPagePosition();
					currThumbnailBuilder.byCurrThreadState = TS_JUMPTO;
				}
				// A TS_RUN set just above is not TS_PAUSE, so a state moves through only one of
				// these branches per call.
				if (currThumbnailBuilder.byCurrThreadState == TS_PAUSE)
				{
					currThumbnailBuilder.byCurrThreadState = TS_RUN; // set to run if necessary
				}
			}
		}
	}

	// displays the thumbnails in the window
	void display()
	{
		// Also run on the event thread after each thumbnail is built, so the count and the
		// preferred size follow the builder's progress.
		pageCountFromModel = ((PPageModel) getDocModel()).getPageCount(); // get the page count

		if (pageCountFromModel != -1)
			thumbnailsCount = pageCountFromModel;

		Border b = getBorder();
		Insets r = b.getBorderInsets(this);
		// Vertical orientation is one column of cells, each thumbnail height + offset tall. For
		// example, 5 pages × (100 + 30) = 650 plus insets. Horizontal orientation is one row.
		if (getOrientation() == JScrollBar.VERTICAL)
			setPreferredSize(new Dimension(thumbnailSize.width + thumbnailOffsets.width + r.left + r.right, (thumbnailSize.height + thumbnailOffsets.height)
					* thumbnailsCount + r.top + r.bottom));
		else
			setPreferredSize(new Dimension((thumbnailSize.width + thumbnailOffsets.width) * thumbnailsCount + r.left + r.right, thumbnailSize.height
					+ thumbnailOffsets.height + r.top + r.bottom));

		bGotoSelected = true;

		revalidate();
		repaint();
	}

	// updates a range of thumbnails. Needs to remove the images before triggering a rebuild.
	@Override
	void updateThumbnails(int start, int end)
	{
		int currPagePosition = ((PPageModel) getDocModel()).getCurrentPagePosition();
		// (0, 0) means the current page only.
		if (start == 0 && end == 0)
			start = end = currPagePosition;

		// (0, -1) means every page, 1 through thumbnailsCount.
		if (start == 0 && end == -1)
		{
			start = 1;
			end = thumbnailsCount;
		}
		// remove current page image if necessary
		if (currPagePosition < start || currPagePosition > end)
		{
			// When the current page lies outside the range, its image is dropped as well, so it is
			// always rebuilt.
			int currPageNumber = ((PPageModel) getDocModel()).getCurrentPageNumber();
			thumbnails.remove(new Integer(currPageNumber - 1));
		}

		// start and end are positions. Each position is mapped to its page number because the
		// table is keyed by page number.
		for (int i = start - 1; i < end; i++)
		{
			int j = ((PPageModel) getDocModel()).getPageNumber(i + 1) - 1;
			thumbnails.remove(new Integer(j));
		}

		// reset the red rectangle
		redRectangle = null;
		// The red rectangle is recalculated from the model on the next paint, once bGotoSelected
		// is set.
		redRectangleHandle = null;

		// reset the thumbnail builder
		if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive())
		{
			traceOut("In updateThumbnails THREAD " + currThumbnailBuilder.getName() + " is alive, in state " + currThumbnailBuilder.byCurrThreadState);
			// The builder clears every cached thumbnail on TS_RESET, not only the requested range,
			// and restarts from position 1.
			currThumbnailBuilder.byCurrThreadState = TS_RESET;
		}
	}

	boolean canFitHeight()
	{
		return false;
	}

	boolean canFitInWindow()
	{
		return false;
	}

	boolean canFitWidth()
	{
		return false;
	}

	void fitHeight()
	{
	}

	void fitInWindow()
	{
	}

	void fitWidth()
	{
	}

	// scale the red rectangle according to the thumbnail dimensions
	private void scaleRedRectangle(Rectangle modelRect)
	{
		double scale = 0;

		// The rectangles are created even when modelRect is null. paint and the mouse handlers
		// need them to be non-null once the current page is shown.
		if (redRectangle == null)
		{
			redRectangle = new Rectangle();
			redRectangleHandle = new Rectangle();
		}

		if (modelRect == null)
			return;

		int currPagePosition = ((PPageModel) getDocModel()).getCurrentPagePosition();
		int currPageNumber = ((PPageModel) getDocModel()).getCurrentPageNumber();
		double tScale = thumbImageScale.elementAt(currPageNumber - 1).floatValue();

		traceOut("scaleRedRectangle() - thumbnail scale set to :" + tScale);

		scale = getDocModel().getScale();

		// Converts from the model's current scale to the thumbnail scale. For example, x = 200 at
		// scale 0.5 with thumbnail scale 0.1 gives 200 × 0.1 / 0.5 = 40.
		int x = (int) (modelRect.x * tScale / scale);
		int y = (int) (modelRect.y * tScale / scale);
		int w = (int) (modelRect.width * tScale / scale);
		int h = (int) (modelRect.height * tScale / scale);

		redRectangle.setBounds(x, y, w, h);
		// The 5×5 resize handle sits inside the rectangle's bottom-right corner.
		redRectangleHandle.setBounds(x + w - 5, y + h - 5, 5, 5);
	}

	// set the current view rect after having moved the red rectangle
	void setCurrentViewRect()
	{
		int currPagePosition = ((PPageModel) getDocModel()).getCurrentPagePosition();
		int currPageNumber = ((PPageModel) getDocModel()).getCurrentPageNumber();

		double nScale = getDocModel().getScale();
		Rectangle modelRect = new Rectangle(((PPageModel) getDocModel()).getCurrentViewRectangle());
		double tScale = thumbImageScale.elementAt(currPageNumber - 1).floatValue();

		if (redRectClicked)
		{
			// The inverse of the thumbnail mapping. The offset of the thumbnail in the view is
			// removed first, then the result is scaled by the model's current scale.
			int newX = (int) (((redRectangle.x - ptRedRectTopDisplacement.x) / tScale) * nScale);
			int newY = (int) (((redRectangle.y - ptRedRectTopDisplacement.y) / tScale) * nScale);

			modelRect.setLocation(newX, newY);
		}

		if (scalingRedRect)
		{
			double dX = redRectangle.width / tScale;
			double dY = redRectangle.height / tScale;

			// Scaling the red rectangle changes the model scale, not the view location. The
			// smaller ratio keeps the whole dragged area visible.
			double newScale = Math.min(modelRect.width / dX, modelRect.height / dY);

			((PPageModel) getDocModel()).setScale(newScale);
		}
		else
		{
			int dX = (int) (currImageRect.width / tScale);
			int dY = (int) (currImageRect.height / tScale);

			((PPageModel) getDocModel()).setCurrentViewRectangle(modelRect);
		}
	}

	/**
	 * Paint the thumbnails for the document and page model supplied
	 * 
	 * @param g
	 *            Graphics object
	 */
	@Override
	public void paint(Graphics g)
	{
		// Layout walks cells left to right and starts a new row when the next thumbnail would pass
		// the component's width.
		int thumbX = WD_OFFSET / 2;
		int thumbY = HT_OFFSET / 2;
		int maxHeight = getHeight() - thumbnailOffsets.width;
		int lastImgWidth = 0;
		int lastImgHeight = 0;
		int currPagePosition = ((PPageModel) getDocModel()).getCurrentPagePosition();
		Image thumbnail = null;
		Image tImage = null;

		// Fetch the scrolled view port boundaries
		JViewport jvp = (JViewport) getParent();
		Point ptView = jvp.getViewPosition();
		Dimension scrolledWindow = jvp.getExtentSize();
		Rectangle scrolledView = new Rectangle(ptView, scrolledWindow);
		int goRect = 0;

		// Fetch the current font
		Font f = g.getFont();

		PPageModel pPageModel = (PPageModel) getDocModel();
		// Every page is drawn on each paint. Pages without an image get a grey box and a request
		// to the builder.
		for (int i = 0; i < thumbnailsCount; i++)
		{
			// Offset the x and y to reckon the thumbnail page number and border
			int x1 = thumbX;
			int y1 = thumbY + HT_OFFSET / 2;

			int pageNumber = pPageModel.getPageNumber(i + 1);

			if (currPagePosition == i + 1)
			{
				// set the color and thickness of the selected box
				g.setColor(SystemColor.textHighlight);

				// Draw the border
				for (int j = 7; j > 3; j--)
					g.drawRect(x1 - j, y1 - j, thumbnailSize.width + 1 + ((j - 1) * 2), thumbnailSize.height + 1 + ((j - 1) * 2));

				// The current page is scrolled into view once per display() call, not on every
				// paint, so the user can still scroll away.
				if (bGotoSelected && !scrolledView.contains(thumbX - 1, thumbY + HT_OFFSET / 2 - 1, thumbnailSize.width, thumbnailSize.height))
				{
					// check viewport and the thumbPoint
					if (thumbX <= ptView.x)
						goRect = thumbX - WD_OFFSET / 2;
					else if (thumbX + thumbnailSize.width >= ptView.x + scrolledWindow.width)
						goRect = thumbX + thumbnailSize.width + 10 - scrolledWindow.width;
					jvp.setViewPosition(new Point(goRect, thumbY - HT_OFFSET / 2));
				}

				// Highlight tab behind the page number of the current page. The page number text
				// is then drawn in the contrasting highlight text colour.
				g.fillRect(thumbX + thumbnailSize.width / 2 - WD_OFFSET / 2, thumbY - 5, WD_OFFSET, HT_OFFSET / 2);
				g.setColor(SystemColor.textHighlightText);
			}
			else if (pPageModel.isPageSelected(pageNumber))
			{
				// set the color and thickness of the selected box
				g.setColor(SystemColor.textHighlight);

				// Draw the border
				for (int j = 6; j > 4; j--)
					g.drawRect(x1 - j, y1 - j, thumbnailSize.width + 1 + ((j - 1) * 2), thumbnailSize.height + 1 + ((j - 1) * 2));
			}

			// Pages below 10 are padded to two digits, e.g. 7 becomes "07", so the label width
			// stays steady.
			String sPageNum = "0";
			if (pageNumber < 10)
				sPageNum = sPageNum + String.valueOf(pageNumber);
			else
				sPageNum = String.valueOf(pageNumber);
			// draw text for the page number
			g.setFont(new Font(f.getName(), Font.BOLD, 15));
			g.drawString(sPageNum, thumbX + thumbnailSize.width / 2 - 5, thumbY + 10);
			// reset font
			g.setFont(f);

			// Create the border with the thumbnailSize and the x & y offsets
			g.setColor(Color.gray);
			g.fillRect(x1 - 1, y1 - 1, thumbnailSize.width + 1, thumbnailSize.height + 1);
			g.setColor(Color.black);
			g.drawRect(x1 - 1, y1 - 1, thumbnailSize.width + 1, thumbnailSize.height + 1);

			// May be null while the builder has not reached this page yet.
			thumbnail = thumbnails.get(new Integer(pageNumber - 1));

			if (thumbnail != null)
			{
				lastImgWidth = thumbnail.getWidth(this);
				lastImgHeight = thumbnail.getHeight(this);
				int tempX = (thumbnailSize.width - lastImgWidth) / 2;
				int tempY = (thumbnailSize.height - lastImgHeight) / 2;

				double nScale = getDocModel().getDocument().getPreferredScale();

				// Width and height are -1 or 0 until the image has loaded. In that case the raw
				// thumbnail is drawn without annotations.
				if (lastImgWidth > 0 && lastImgHeight > 0)
				{
					if (tImage != null)
					{
						tImage.flush();
						tImage = null;
					}
					// Annotations are painted onto an off-screen copy, so the cached thumbnail
					// itself is never drawn on.
					tImage = createImage(lastImgWidth, lastImgHeight);
					Graphics2D ld = (Graphics2D) tImage.getGraphics();
					ld.drawImage(thumbnail, 0, 0, this);

					// scale the graphics object
					double tScale = 0;

					tScale = thumbImageScale.elementAt(pageNumber - 1).floatValue();

					CMBDocument currDoc = getDocModel().getDocument();
					CMBPage currPage = ((PPageModel) getDocModel()).getPage(pageNumber);
					// Maps page-resolution annotation coordinates to the thumbnail. For example,
					// thumbnail scale 0.1, page resolution 300 and display resolution 96 give
					// 0.032. Each axis uses the page's resolution for that axis.
					ld.scale(tScale / currPage.getPageXResolution() * currDoc.getDisplayResolution(), tScale / currPage.getPageYResolution()
							* currDoc.getDisplayResolution());

					if (thumbAnnView != null)
					{
						thumbAnnView.paintAnnotations(ld, pageNumber, false); // highlight flag always set to false for thumbnails.
					}
					ld.dispose();
					g.drawImage(tImage, x1 + tempX, y1 + tempY, this); // leaves space for the border
				}
				else
					g.drawImage(thumbnail, x1 + tempX, y1 + tempY, this); // leaves space for the border

				// The red rectangle is drawn on the current page only, and only once its image
				// exists.
				if (currPagePosition == i + 1)
				{
					currImageRect = new Rectangle(x1 + tempX, y1 + tempY, lastImgWidth, lastImgHeight);

					// scaleRedRectangle gives coordinates relative to the image, so they are
					// shifted by the image's position in the view.
					if (bGotoSelected)
					{
						// adjust the red rectangle's size and location
						scaleRedRectangle(((PPageModel) getDocModel()).getCurrentViewRectangle());

						// shift the origin to the thumbnail origin
						ptRedRectTopDisplacement = new Point(x1 + tempX, y1 + tempY);
						redRectangle.setLocation(redRectangle.x + x1 + tempX, redRectangle.y + y1 + tempY);
						// The rectangle is now in view coordinates. Shifting it again on a later
						// paint would move it twice.
						bGotoSelected = !bGotoSelected;
					}

					// check the red rectangle
					if (!currImageRect.contains(redRectangle))
						redRectangle = (Rectangle) currImageRect.createIntersection(redRectangle);

					// Clipping to the image can change the rectangle's size, so the handle is
					// re-anchored to its corner.
					redRectangleHandle.setBounds(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5, 5, 5);
					Stroke tStroke = ((Graphics2D) g).getStroke();
					((Graphics2D) g).setStroke(new BasicStroke(1));
					((Graphics2D) g).setColor(Color.cyan);
					Rectangle rfh1 = new Rectangle(redRectangleHandle.x - 1, redRectangleHandle.y - 1, redRectangleHandle.width, redRectangleHandle.height);
					Rectangle rr1 = new Rectangle(redRectangle.x + 1, redRectangle.y + 1, redRectangle.width, redRectangle.height);
					((Graphics2D) g).fill(redRectangleHandle);
					((Graphics2D) g).draw(rr1);
					((Graphics2D) g).setColor(Color.red);
					((Graphics2D) g).setStroke(new BasicStroke(2));
					((Graphics2D) g).draw(redRectangle);
					((Graphics2D) g).draw(rfh1);
					((Graphics2D) g).setStroke(tStroke);
				}
			}
			else
			{
				// thumbnail not built yet, make sure the builder is running
				try
				{
					buildThumbnails();
				}
				catch (Exception e)
				{
					System.out.println("Thumbnails not built. Caught exception :" + e);
				}
			}

			super.paint(g);
			thumbX += thumbnailSize.width + thumbnailOffsets.width;

			// compute whether next image fits will in thumb view
			if (thumbX + thumbnailSize.width + (thumbnailOffsets.width / 2) > getWidth())
			{
				// Wraps to a new row. Cells are thumbnail size + offset apart, starting half an
				// offset from the edge.
				thumbX = thumbnailOffsets.width / 2;
				thumbY += thumbnailSize.height + thumbnailOffsets.height;
			}
		}

		// if thumbnail build is not completed yet, mention so in the view.
		// 0 is page 1.
		if (!thumbnails.containsKey(new Integer(pageCountFromModel - 1)))
		{
			// The loading message is shown while the last page's thumbnail is missing. It is
			// skipped when no builder exists or the builder has stopped.
			if ((currThumbnailBuilder == null) || (currThumbnailBuilder.byCurrThreadState == TS_STOP))
			{
				return;
			}

			String strBuilding = PViewerUtilities.getMessage("DocumentViewer.LoadingThumbnails");

			g.setColor(SystemColor.textText);

			FontRenderContext frc = ((Graphics2D) g).getFontRenderContext();
			Rectangle2D stringRect = f.getStringBounds(strBuilding, frc);

			// Greedy word wrap. Words are added while the line still fits the component width, and
			// each line is drawn right-aligned in the visible area.
			StringTokenizer st = new StringTokenizer(strBuilding);
			int spaceAddition = 1;
			int lSpace = 5;
			StringBuffer line = new StringBuffer();
			FontMetrics currFontMetrics = g.getFontMetrics();
			// The first line goes two text lines above the bottom of the visible area.
			int rPosition = ((ptView.y + scrolledWindow.height) / currFontMetrics.getHeight() - 2);

			while (st.hasMoreTokens())
			{
				String word = st.nextToken();

				// A single word wider than the component is drawn on a line by itself.
				if ((currFontMetrics.stringWidth(line.toString() + word) + lSpace) < getSize().width)
				{
					// add the word to the line
					line.append(word);
					line.append(' ');
				}
				else
				{
					// see if we filled up a line
					if (line.length() == 0)
					{
						g.drawString(word, ptView.x + scrolledWindow.width - currFontMetrics.stringWidth(word) - 5, rPosition * currFontMetrics.getHeight());
						rPosition++;
					}
					else
					{
						g.drawString(
								line.toString(),
								ptView.x + scrolledWindow.width - currFontMetrics.stringWidth(line.toString()) - 5,
								rPosition * currFontMetrics.getHeight());
						line = new StringBuffer(word + " ");
						rPosition++;
					}
				}
			}
			if (line.length() > 0)
			{
				g.drawString(line.toString(), ptView.x + scrolledWindow.width - currFontMetrics.stringWidth(line.toString()) - 5, rPosition
						* currFontMetrics.getHeight());
				rPosition++;
			}
		}
	}

	@Override
	void dispose()
	{
		// The builder checks its state once per loop, so join waits until the current page has
		// finished before the thread ends.
		if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive())
		{
			currThumbnailBuilder.byCurrThreadState = TS_STOP;
			try
			{
				// wait for the builder to finish
				currThumbnailBuilder.join();
			}
			catch (InterruptedException ie)
			{
			}
			currThumbnailBuilder = null;
		}

		redRectangle = null;
		redRectangleHandle = null;
		thumbPopupMenu = null;
		currImageRect = null;
		thumbAnnView = null;
		thumbImageScale = null;
		thumbnails.clear();
		thumbnails = null;
	}

	private void showPopupMenu(MouseEvent e)
	{
		if (thumbPopupMenu != null)
			thumbPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	private void traceOut(String msg)
	{
		if (_trace)
			System.out.println(msg);
	}

	/**
	 * Builds thumbnails one page at a time at minimum priority. Other threads steer it by writing
	 * byCurrThreadState and jumpPagePosition, and the loop reads them once per pass.
	 */
	private class thumbnailBuilder extends Thread
	{
		public int currPagePosition = 0;
		public int jumpPagePosition = 0;
		public volatile byte byCurrThreadState = TS_PAUSE;

		public thumbnailBuilder(String name)
		{
			super(name);
		}

		public void run()
		{
			Image thumbnail = null;
			PPageModel pPageModel = (PPageModel) getDocModel();

			// TS_STOP is the only exit. Every other state leads back to TS_RUN or TS_STOP.
			while (byCurrThreadState != TS_STOP)
			{
				switch (byCurrThreadState)
				{
				// Pause is immediately turned into run, so a pause lasts no more than one pass.
				case TS_PAUSE:
					byCurrThreadState = TS_RUN;
					continue; // no break required

				// Clears every cached image. The next run rebuilds from the first position.
				case TS_RESET:
					thumbnails.clear();
					currPagePosition = 1;
					byCurrThreadState = TS_PAUSE;
					continue; // no break required

				// Falls through into TS_RUN, so the first page is built in the same pass.
				case TS_INIT:
					thumbnail = null;

					// A count of -1 or 0 starts with no cells. An unknown count grows as pages are
					// built.
					if (pageCountFromModel <= 0)
						thumbnailsCount = 0;
					else
						thumbnailsCount = pageCountFromModel;

					if (thumbImageScale == null)
						thumbImageScale = new Vector<Float>();

					currPagePosition = 1;
					byCurrThreadState = TS_RUN;
					// fallthru

				case TS_RUN:
					int pageNumber = ((PPageModel) getDocModel()).getPageNumber(currPagePosition);
					// With an unknown count, only the lower bound is checked. A missing image ends
					// the build instead.
					if (currPagePosition >= 1 && (pageCountFromModel == -1 || currPagePosition <= pageCountFromModel))
					{
						try
						{
							// Pages that are already cached, e.g. after a jump, are skipped
							// without rebuilding.
							if (thumbnails.containsKey(new Integer(pageNumber - 1)))
							{
								currPagePosition++;
								continue;
							}
							double derivedScale = pPageModel.getScaleToFit(pageNumber, // page number
									thumbnailSize, // image size
									0,
									0,
									3);

							yield();
							thumbnail = pPageModel.getThumbnailImage(currPagePosition, derivedScale);
							// insertElementAt followed by removing the next element replaces the
							// entry at pageNumber - 1. The vector must already hold pageNumber - 1
							// elements, or insertElementAt throws and the builder stops.
							thumbImageScale.insertElementAt(new Float(derivedScale), pageNumber - 1);

							if (pageNumber < thumbImageScale.size())
								thumbImageScale.remove(pageNumber);

							// Waiting for the load means width and height are known before paint
							// uses them.
							try
							{
								tracker.addImage(thumbnail, 0);
								tracker.waitForID(0);
							}
							catch (InterruptedException ie)
							{
							}
							tracker.removeImage(thumbnail, 0);
						}
						catch (Exception e)
						{
							// Any exception while building ends the whole build.
							byCurrThreadState = TS_STOP;
							continue;
						}
						catch (OutOfMemoryError oome)
						{
							System.out.println("Getting pageImage:" + oome);
							// After an out-of-memory error the state goes to pause and then run.
							// The same position is retried because currPagePosition was not
							// advanced.
							byCurrThreadState = TS_PAUSE;
							continue;
						}

						if (thumbnail != null)
						{
							thumbnails.put(new Integer(pageNumber - 1), thumbnail);
							// With an unknown count, the view grows by one cell per built page.
							if ((pageCountFromModel == -1) && (thumbnailsCount < currPagePosition))
								thumbnailsCount++;

							// Repaints on the event thread. display() also recalculates the
							// preferred size.
							SwingUtilities.invokeLater(new thumbnailPainter());
						}

						currPagePosition++;

						// The build ends after the last known page, or at the first page that
						// yields no image. At that point an unknown count is asked for again.
						if (thumbnail == null || (pageCountFromModel != -1 && currPagePosition > pageCountFromModel))
						{
							if (pageCountFromModel == -1)
							{
								pageCountFromModel = pPageModel.getPageCount();
								if (pageCountFromModel != -1)
									thumbnailsCount = pageCountFromModel;
							}
							byCurrThreadState = TS_STOP;
						}
					}
					else
						byCurrThreadState = TS_STOP;
					break;
				// Builds one requested page. currPagePosition is left unchanged, so sequential
				// building resumes afterwards.
				case TS_JUMPTO:
					int jumpPageNumber = ((PPageModel) getDocModel()).getPageNumber(jumpPagePosition);
					thumbnail = null;
					try
					{
						// A cached page skips the build and goes straight back to sequential
						// building.
						if (thumbnails.containsKey(new Integer(jumpPageNumber - 1)))
						{
							if (byCurrThreadState == TS_JUMPTO)
								byCurrThreadState = TS_RUN;
							continue;
						}
						double derivedScale = pPageModel.getScaleToFit(jumpPageNumber, // page number
								thumbnailSize, // image size
								0,
								0,
								3);

						yield();
						thumbnail = pPageModel.getThumbnailImage(jumpPagePosition, derivedScale);
						// Same replace-in-place step as in TS_RUN, keyed by the jumped-to page
						// number.
						thumbImageScale.insertElementAt(new Float(derivedScale), jumpPageNumber - 1);

						if (jumpPageNumber < thumbImageScale.size())
							thumbImageScale.remove(jumpPageNumber);

						try
						{
							tracker.addImage(thumbnail, 0);
							tracker.waitForID(0);
						}
						catch (InterruptedException ie)
						{
						}
						tracker.removeImage(thumbnail, 0);
					}
					catch (Exception e)
					{
						thumbnail = null;
					}
					catch (OutOfMemoryError oome)
					{
						System.out.println("Getting pageImage:" + oome);
						byCurrThreadState = TS_PAUSE;
						continue;
					}

					if (thumbnail != null)
					{
						thumbnails.put(new Integer(jumpPageNumber - 1), thumbnail);

						SwingUtilities.invokeLater(new thumbnailPainter());
					}
					// Returns to TS_RUN even after an exception, unlike TS_RUN which stops.
					if (byCurrThreadState == TS_JUMPTO)
						byCurrThreadState = TS_RUN;
				}
			}

			// A final display refreshes the count and clears the loading message after the builder
			// stops.
			SwingUtilities.invokeLater(new thumbnailPainter());
			System.gc();
		}
	}

	private class thumbnailPainter implements Runnable
	{
		public void run()
		{
			display();
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		if (isShowing())
		{
			MouseEvent me = SwingUtilities.convertMouseEvent((JComponent) e.getSource(), e, this);
			Point p = me.getPoint();

			if (me.isPopupTrigger())
				showPopupMenu(me);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
		if (isShowing())
		{
			MouseEvent me = SwingUtilities.convertMouseEvent((JComponent) e.getSource(), e, this);
			Point p = me.getPoint();
			boolean b1 = ((me.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK);

			if (b1)
			{
				if (scalingRedRect)
				{
					// The handle drag is measured from the previous drag point, so each event adds
					// only the new movement.
					int deltaX = p.x - ptInRedRectHandle.x;
					int deltaY = p.y - ptInRedRectHandle.y;

					if (deltaX != 0 || deltaY != 0)
					{
						ptInRedRectHandle.x = p.x;
						ptInRedRectHandle.y = p.y;
						int newWidth = redRectangle.width + deltaX;
						int newHeight = redRectangle.height + deltaY;

						// Keeps the rectangle at least 7 pixels, larger than its 5-pixel handle.
						if (newWidth < 7)
							newWidth = 7;
						if (newHeight < 7)
							newHeight = 7;

						// clamp to the image rectangle
						if (redRectangle.x + newWidth > currImageRect.x + currImageRect.width)
							newWidth = (currImageRect.x + currImageRect.width) - redRectangle.x;
						if (redRectangle.y + newHeight > currImageRect.y + currImageRect.height)
							newHeight = (currImageRect.y + currImageRect.height) - redRectangle.y;

						// The aspect ratio recorded at mouse press is restored from the shorter
						// side. For example, aspect 0.5 and width 40 give height 80. This can
						// again pass the image bounds clamped above.
						if (((float) newWidth / (float) newHeight) != redRectAspect)
						{
							// keep the aspect ratio of the red rectangle
							if (redRectAspect < 1)
								newHeight = (int) (newWidth / redRectAspect);
							else
								newWidth = (int) (newHeight * redRectAspect);
						}

						redRectangle.setSize(newWidth, newHeight);
						redRectangleHandle.setLocation(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5);

						repaint();
					}
				}
				if (redRectClicked)
				{
					// move the red rectangle
					int deltaX = p.x - ptInRedRect.x;
					// The move is also relative to the previous drag point, so the grab offset
					// inside the rectangle is kept.
					int deltaY = p.y - ptInRedRect.y;

					if (deltaX != 0 || deltaY != 0)
					{
						ptInRedRect.x = p.x;
						ptInRedRect.y = p.y;
						int newX = redRectangle.x + deltaX;
						int newY = redRectangle.y + deltaY;

						// Keeps the whole rectangle inside the current page image.
						if (newX < currImageRect.x)
							newX = currImageRect.x;
						if (newY < currImageRect.y)
							newY = currImageRect.y;
						if (newX + redRectangle.width > currImageRect.x + currImageRect.width)
							newX = currImageRect.x + currImageRect.width - redRectangle.width - 1;
						if (newY + redRectangle.height > currImageRect.y + currImageRect.height)
							newY = currImageRect.y + currImageRect.height - redRectangle.height - 1;

						redRectangle.setLocation(newX, newY);
						redRectangleHandle.setLocation(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5);

						repaint();
					}
				}
			}
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		if (isShowing())
		{
			MouseEvent me = SwingUtilities.convertMouseEvent((JComponent) e.getSource(), e, this);
			Point p = me.getPoint();

			if (redRectangle == null)
				return;

			if (redRectangleHandle.contains(p))
				setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			else
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if (isShowing())
		{
			MouseEvent me = SwingUtilities.convertMouseEvent((JComponent) e.getSource(), e, this);
			Point p = me.getPoint();
			boolean b1 = ((me.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK);
			boolean b2 = ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK);

			if ((b1 || b2))
			{
				if (b1)
				{
					if (redRectangle != null)
					{
						// The handle is tested first because it lies inside the rectangle.
						// Otherwise a press on it would start a move.
						if (redRectangleHandle.contains(p))
						{
							setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
							ptInRedRectHandle = p;
							scalingRedRect = true;
							redRectAspect = (float) redRectangle.width / (float) redRectangle.height;
							return;
						}

						if (redRectangle.contains(p))
						{
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							ptInRedRect = p;
							redRectClicked = true;
							return;
						}
					}
				}
				// get the correct page number
				int pageCount = getPagePositionFromPoint(p);

				// A press in a gap between thumbnails gives 0 and is ignored.
				if (pageCount < 1 || pageCount > thumbnailsCount)
					return;

				PPageModel pPageModel = ((PPageModel) getDocModel());
				int intPage = pPageModel.getPageNumber(pageCount);
				int greatestPosition = 0;
				int leastPosition = 0;
				int[] oldSelected = null;
				if (bMultiSelectAllowed)
				{
					// check for SHIFT first, then CONTROL
					if (((me.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK))
					{
						/* Set all the pages between this and the last clicked point to selected state */
						greatestPosition = Math.max(pageCount, lastClickedPagePosition);
						// Selects the inclusive range between the anchor and the clicked position,
						// in either direction.
						leastPosition = Math.min(pageCount, lastClickedPagePosition);
						oldSelected = new int[greatestPosition - leastPosition + 1];
						for (int j = 0; j <= greatestPosition - leastPosition; j++)
						{
							int modelPageNumber = pPageModel.getPageNumber(leastPosition + j);
							// Positions whose page is not valid leave 0 in the array.
							if (pPageModel.isPageValid(modelPageNumber))
								oldSelected[j] = modelPageNumber;
						}
						pPageModel.setSelectedPages(oldSelected);
					}
					else if ((me.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK)
					{
						/* Toggle the select status of this one */
						if (!pPageModel.isPageSelected(intPage))
							pPageModel.addToSelectedPages(new int[] { intPage });
						else
							pPageModel.removeFromSelectedPages(new int[] { intPage });

						// A CTRL click toggles one page and moves the anchor without changing the
						// current page.
						lastClickedPagePosition = pageCount;
					}
					else
					{
						// A plain click makes the page current and becomes the new anchor.
						pPageModel.setCurrentPagePosition(pageCount);
						lastClickedPagePosition = pageCount;
					}
				}
				else
				{
					pPageModel.setCurrentPagePosition(pageCount);
					lastClickedPagePosition = pageCount;
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			else if (me.isPopupTrigger())
				showPopupMenu(me);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (isShowing())
		{
			MouseEvent me = SwingUtilities.convertMouseEvent((JComponent) e.getSource(), e, this);
			Point p = me.getPoint();

			if (me.isPopupTrigger())
				showPopupMenu(me);

			boolean b1 = ((me.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK);

			if (b1)
			{
				if (redRectClicked || scalingRedRect)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// set the scale and modelRect ...
					setCurrentViewRect();

					// After the view changes, the current page's thumbnail is rebuilt, but only
					// while the builder is actively running.
					if (currThumbnailBuilder != null)
					{
						// rebuild the current page thumbnail
						if (currThumbnailBuilder.isAlive() && currThumbnailBuilder.byCurrThreadState == TS_RUN)
						{
							updateThumbnails(0, 0);
						}
					}

					redRectClicked = scalingRedRect = false;
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
	}

	// helper function to get the correct page number based on the point specified
	private int getPagePositionFromPoint(Point p)
	{
		int pageCount; // number of pages per row

		// Cells per row. This is at least 1, so a component narrower than one cell still maps
		// points to pages.
		pageCount = getWidth() / (thumbnailSize.width + thumbnailOffsets.width);
		if (pageCount == 0) // cannot have zero pageCount
			pageCount = 1;

		int columnCount = p.x / (thumbnailSize.width + thumbnailOffsets.width);
		// Row-major position, 1-based. For example, width 180 with 90-wide cells gives 2 per row,
		// and point (110, 175) with 130-high cells falls in row 1, column 1, giving position 4.
		int pagePosition = ((p.y / (thumbnailSize.height + thumbnailOffsets.height)) * pageCount) + columnCount + 1;

		// fine tune the value to make sure that it is a valid entry
		int ySlop = p.y % (thumbnailSize.height + thumbnailOffsets.height);

		// Points in the gap above the thumbnail or in the label area are rejected. The band is
		// measured with thumbnailOffsets.width, which is 30 like the height offset by default. In
		// the example, 175 % 130 = 45 passes.
		if (ySlop > thumbnailOffsets.width && ySlop < (thumbnailOffsets.width + thumbnailSize.height))
		{
			int xSlop = p.x % (thumbnailSize.width + thumbnailOffsets.width);
			int modelPageNumber = ((PPageModel) getDocModel()).getPageNumber(pagePosition);
			boolean isValid = false;

			// Points in the horizontal gaps are rejected. In the example, 110 % 90 = 20 lies
			// between 15 and 75.
			if (xSlop > thumbnailOffsets.width / 2 && xSlop < (thumbnailOffsets.width / 2 + thumbnailSize.width))
				isValid = true;

			if (!isValid)
				pagePosition = 0; // an invalid value
		}
		else
			pagePosition = 0; // an invalid value

		return pagePosition;
	}
}
