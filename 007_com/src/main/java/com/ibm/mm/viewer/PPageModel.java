package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class PPageModel
	extends PDocModel
	implements CMBViewerConstants
{
	private static final String copyright =
		"Licensed Materials - Property of Example Corp\n" +
		"© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	// If _scaleWithEngine is TRUE, the viewer will scale images using the engine.
	// If FALSE, the viewer will scale images using Java2D.
	//   - In either case, if the engine cannot supply an image, the viewer will
	//     use Java2D to scale the image.
	private static boolean _scaleWithEngine = true;

	// Default scale, also the initial print scale
	private static double DEFAULT_SCALE = 1.0;

	/**
	 * 1-based position within the viewable pages, not a raw page number. 0 means a new document
	 * with no pages.
	 */
	private int currentPagePosition = 1;
	/**
	 * -1 means the count is not known yet. With viewable page numbers set, it counts only the
	 * viewable pages.
	 */
	private int pageCount = -1;
	private int fit = 0;
	/**
	 * Quarter turns applied to the whole view, on top of each page's own rotation.
	 */
	private int rotation = 0; // in quarter turns: 0, 1, 2 or 3
	/**
	 * Zoom step as a fraction: 0.1 changes the scale by 10% per step.
	 */
	private double zoomFactor = 0.1;
	/**
	 * Page whose print image is cached, so repeated print calls for the same page skip
	 * re-rendering. -1 means none.
	 */
	private int cachePageNumber = -1;
	private BufferedImage cachePrintImage = null;
	private Image cacheDocImage = null;
	private Hashtable pageImages = new Hashtable();
	/**
	 * When not null, must be sorted ascending because every lookup uses Arrays.binarySearch.
	 * Position p maps to viewablePageNumbers[p - 1].
	 */
	private int[] viewablePageNumbers = null;
	private Image currentPageImage = null;
	private Rectangle currViewRectangle = null;
	private boolean bPrintAnno = false;
	private double printScale = DEFAULT_SCALE;
	private GetPageCountWorkerThread threadGetCount = null;
	private int[] selectedPages = null;
	private long pageRefreshDelay = 0;
	private boolean renderAhead = false;
	private RenderAheadThread lastRenderAheadThread = null;
	private int lastRenderAheadPage = 0;
	private boolean pageToTop = false;
	private boolean deletePagesPrivilege = true;
	private boolean addPagesPrivilege = true;
	private boolean movePagesPrivilege = true;
	private boolean rotatePagesPrivilege = true;
	private boolean printPrivilege = true;
	private boolean exportPrivilege = true;
	private boolean callbackPrintPrivilege;
	private boolean callbackPrintPrivilegeDetermined;
	private boolean redactPrivilege = true;
	private boolean modifyBookmarksPrivilege = true;
	/**
	 * This lock is static, so engine rendering is serialized across all open documents, not only
	 * within this model.
	 */
	private static Object imageMutex = new Object();

	private boolean outOfMemoryErrorShown = false;

	PFullSizeView activeFullSizeView;
	CMBBookmark[] bookmarks;
	/**
	 * Stamped before and after each engine render, and only by the active document. Inactive
	 * documents read it to hold back their own work.
	 */
	static long lastPageGeneratedTime = 0;
	/**
	 * Last scale applied by privateSetScale. It starts at 0, so the first real scale always goes
	 * through.
	 */
	private double oldScale;

	PPageModel(CMBDocument document, CMBAnnotationSet annoSet)
	{
		super(document, annoSet);

		// A new document starts with no page, at position 0.
		if (document.isNew())
			currentPagePosition = 0;

		if (document.getCanPaginate())
		{
			// The page count is fetched off the calling thread. Until it arrives, pageCount stays
			// -1, meaning unknown.
			threadGetCount = new GetPageCountWorkerThread("getCountThread");
			try
			{
				// Daemon so that a slow count cannot keep the JVM alive. The daemon flag is
				// optional, so a SecurityException is ignored.
				threadGetCount.setDaemon(true);
			}
			catch (SecurityException e)
			{
			}
			threadGetCount.start();
		}
	}

	boolean isMaxZoomedOut()
	{
		// An empty document counts as fully zoomed both ways, so both zoom actions are
		// unavailable.
		if (pageCount == 0)
			return true;
		return document.getPreferredScale() <= getCurrMinScale();
	}

	boolean isMaxZoomedIn()
	{
		if (pageCount == 0)
			return true;
		return document.getPreferredScale() >= getCurrMaxScale();
	}

	int getPageCount()
	{
		// A document that can't paginate counts as one page.
		if (document == null)
			return 0;

		// If the document doesn't paginate, say it has one page (the document)
		if (!document.getCanPaginate())
		{
			pageCount = 1;
			return pageCount;
		}

		if (viewablePageNumbers != null)
		{
			pageCount = viewablePageNumbers.length;
			return pageCount;
		}

		try
		{
			// A known count above the document's current count reports the document's count,
			// without storing it.
			if ((pageCount > -1) && (pageCount > document.getPageCount()))
				return document.getPageCount();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return pageCount;
		}

		return pageCount;
	}

	private void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;

		// Keeps the current position within [1, count]. A count of 0 leaves the position at 0.
		if ((this.pageCount >= 0) && (currentPagePosition > this.pageCount))
			setCurrentPagePosition(this.pageCount);

		if ((this.pageCount > 0) && (currentPagePosition <= 0))
			setCurrentPagePosition(1);

		fireDocStateChangedEvent(2);
	}

	// Implementation for Pageable(java.awt.print.Pageable)
	public int getNumberOfPages()
	{
		// Just in case, make sure the page count is up to date.
		if (document.getCanPaginate())
			return getPageCount();
		else
			return 1;
	}

	// Implementation for Pageable(java.awt.print.Pageable)
	public PageFormat getPageFormat(int pageIndex)
	{
		return pageFormat;
	}

	// Implementation for Pageable(java.awt.print.Pageable)
	public Printable getPrintable(int pageIndex)
	{
		return this;
	}

	Image getPageImage(int pageNumber)
		throws Exception
	{
		Image imageToReturn;

		// Synchronize on the shared image cache so concurrent loads don't race
		synchronized (pageImages)
		{
			long time1 = System.currentTimeMillis();

			// Cache key is "<page>-<scale>", for example page 3 at scale 1.5 gives "3-1.5".
			// removeCachedPageImage relies on this layout, so keep the dash.
			String key = "" + pageNumber + "-" + getScale(pageNumber);

			// The lock on pageImages is held across the load, so two callers asking for the same
			// key load it once, not twice.
			if (!pageImages.containsKey(key))
			{
				currentPageImage = loadPageImage(pageNumber);
			}
			else
			{
				Object obj = ((SoftReference) pageImages.get(key)).get();
				if (obj != null)
					currentPageImage = (Image) obj;
				else
					currentPageImage = loadPageImage(pageNumber);
			}

			// Stored as a SoftReference so the collector may reclaim page images under memory
			// pressure. A cleared reference just causes a reload on the next request.
			if (currentPageImage != null)
				pageImages.put(key, new SoftReference(currentPageImage));

			if (renderAhead)
				renderPageAhead(pageNumber);

			long time2 = System.currentTimeMillis();
			imageToReturn = currentPageImage;
		}

		return imageToReturn;
	}

	public boolean useDrawPage(int pageNumber)
		throws IOException
	{
		CMBPage page = null;
		if (document.getCanPaginate())
			page = document.getPage(pageNumber);

		// Documents that can't paginate never use draw.
		if (page == null)
			return false;
		else
			return page.getUseDraw();
	}

	public void drawPage(int pageNumber, double factor, Graphics2D g2)
		throws IOException
	{
		CMBPage page = null;
		if (document.getCanPaginate())
			page = document.getPage(pageNumber);

		if (page == null)
			return;

		// Serialize page rendering with the other image operations
		synchronized (imageMutex)
		{
			// Serialized with engine image calls across all documents.
			page.draw(factor, g2);
		}
	} //drawPage(int pageNumber, double factor, Graphics2D g2)

	public void drawPage(int pageNumber, Graphics2D g2)
		throws IOException
	{
		CMBPage page = null;
		if (document.getCanPaginate())
			page = document.getPage(pageNumber);

		if (page == null)
			return;

		// Serialize page rendering with the other image operations
		synchronized (imageMutex)
		{
			page.draw(g2);
		}
	} //drawPage(int pageNumber, Graphics2D g2)

	private void renderPageAhead(int pageNumber)
	{
		// A render-ahead starts only when the page changes, so repeated requests for the same page
		// don't restart it.
		if (this.lastRenderAheadPage != pageNumber)
		{
			this.lastRenderAheadPage = pageNumber;

			// Cancel any pending render-ahead
			if (lastRenderAheadThread != null)
			{
				try
				{
					// Interrupting during the 250 ms sleep below ends the old thread quietly.
					// After that the interrupt only shortens waitTillActiveDone, and the neighbour
					// pages are still loaded.
					lastRenderAheadThread.interrupt();
				}
				catch (SecurityException e)
				{
				}
			}

			lastRenderAheadThread = new RenderAheadThread(pageNumber);
		}
	}

	private class RenderAheadThread
		extends Thread
	{
		int pageNumber;

		RenderAheadThread(int pageNumber)
		{
			this.pageNumber = pageNumber;

			// Lowest priority so the pre-rendering of neighbours yields to the page the user is
			// looking at.
			setPriority(MIN_PRIORITY);

			try
			{
				setDaemon(true);
			}
			catch (SecurityException e)
			{
			}

			start();
		}

		public void run()
		{
			// Let's wait a quarter second in case they are just flipping through pages
			// quickly--we will interrupt(ed) before this ever completes and return
			try
			{
				Thread.currentThread().sleep(250);
			}
			catch (InterruptedException e)
			{
				return;
			}

			// Render page (pageNumber - 1)
			if (pageNumber > 1)
			{
				// Waits until no render holds imageMutex and the active document has been idle for
				// 250 ms before loading the previous page.
				waitTillActiveDone();

				try
				{
					String key = "" + (pageNumber - 1) + "-" + getScale(pageNumber);

					synchronized (pageImages)
					{
						Image img;
						if (!pageImages.containsKey(key))
						{
							img = loadPageImage(pageNumber - 1);
						}
						else
						{
							Object obj = ((SoftReference) pageImages.get(key)).get();
							if (obj != null)
								img = (Image) obj;
							else
								img = loadPageImage(pageNumber - 1);
						}

						if (img != null)
							pageImages.put(key, new SoftReference(img));
					}
				}
				catch (Exception e)
				{
				}
			}

			// Render page (pageNumber + 1)
			if (pageNumber < pageCount)
			{
				waitTillActiveDone();

				try
				{
					String key = "" + (pageNumber + 1) + "-" + getScale(pageNumber);

					synchronized (pageImages)
					{
						Image img;
						if (!pageImages.containsKey(key))
						{
							img = loadPageImage(pageNumber + 1);
						}
						else
						{
							Object obj = ((SoftReference) pageImages.get(key)).get();
							if (obj != null)
								img = (Image) obj;
							else
								img = loadPageImage(pageNumber + 1);
						}

						if (img != null)
							pageImages.put(key, new SoftReference(img));
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	boolean isValidPagePosition(int position)
	{
		// With a known count only the upper bound is checked; isPageValid rejects positions below
		// 1 first. With an unknown count the engine is asked about the page.
		if (pageCount >= 0)
		{
			if (position <= pageCount)
				return true;
			else
				return false;
		}
		else
		{
			try
			{
				int pageNumber = getPageNumber(position);
				return document.getPage(pageNumber).isValid();
			}
			catch (Exception e)
			{
				return false;
			}
		}
	}

	double getScaleToFit(int pageNumber, Dimension dim, int scrollXPos, int scrollYPos, int fit)
		throws IOException
	{
		if (document == null)
			return DEFAULT_SCALE;

		CMBPage page = document.getPage(pageNumber);

		if (!page.isValid())
			return DEFAULT_SCALE;

		double pageWidth, pageHeight;

		// Page rotation plus view rotation, in quarter turns. For example 3 + 2 gives 1, and an
		// odd result swaps width and height.
		int rot = (page.getRotation() + getRotation()) % 4;

		if ((rot == 0) || (rot == 2))
		{
			pageWidth = page.getWidth() * document.getDisplayResolution();
			pageHeight = page.getHeight() * document.getDisplayResolution();
		}
		else
		{
			pageWidth = page.getHeight() * document.getDisplayResolution();
			pageHeight = page.getWidth() * document.getDisplayResolution();
		}

		double scale = 0;
		// Returns 0 when the page or the window has no size. The fit callers treat 0 as "leave the
		// scale alone".
		if ((pageWidth > 0) && (pageHeight > 0) && (dim.width > 0) && (dim.height > 0))
		{
			// Example: a page of 8.5 × 11 at display resolution 96 gives 816 × 1056. In an 800 ×
			// 600 window, 800/816 ≈ 0.98 makes it 1035 tall, more than 600. So the scroll bar
			// width (say 16) is removed: 784/816 ≈ 0.96.
			if (fit == 1)
			{
				// scale the page so that it fill the horizontal width
				scale = dim.width / pageWidth;

				// if the vertical scrollbar would be present
				if (pageHeight * scale > dim.height)
				{
					// scale the page taking into account the width of the vertical scrollbar
					scale = (dim.width - scrollXPos) / pageWidth;
				}
			}
			else if (fit == 2)
			{
				// scale the page so that it fill the vertical height
				scale = dim.height / pageHeight;

				// if the horizontal scrollbar would be present
				if (pageWidth * scale > dim.width)
				{
					// scale the page taking into account the height of the horizontal scrollbar
					scale = (dim.height - scrollYPos) / pageHeight;
				}
			}
			else
			{
				// Fit in window takes the smaller ratio. For the example above, min(0.98, 600/1056
				// ≈ 0.57) = 0.57.
				scale = Math.min((dim.width / pageWidth), (dim.height / pageHeight));
			}

		}

		return scale;
	}

	private void waitTillActiveDone()
	{
		try
		{
			// The empty synchronized blocks act as a barrier. They return only once no thread
			// holds imageMutex, which means no engine render is in progress.
			Thread.sleep(100);

			// Wait for any image operation in progress
			synchronized (imageMutex)
			{
			}

			// Keep waiting until at least 250ms passed since the last page was generated
			while (!isActiveDocument() && ((System.currentTimeMillis() - lastPageGeneratedTime) < 250))
			{
				// This loop runs only for documents that are not active. It keeps yielding while
				// the active document produced a page within the last 250 ms.
				// lastPageGeneratedTime is static, so the timing is shared by every open document.
				Thread.sleep(100);

				// Wait for any image operation in progress
				synchronized (imageMutex)
				{
				}
			}
		}
		catch (InterruptedException e)
		{
		}
	}

	Image getThumbnailImage(int pageIndex, double factor)
	{
		// Wait for active document to finish generating a page
		if (!isActiveDocument())
			waitTillActiveDone();

		Image img;

		if (_scaleWithEngine)
		{
			img = getThumbnailImageFromEngine(pageIndex, factor);
		}
		else
		{
			img = getThumbnailImageFromJava(pageIndex, factor, Image.SCALE_SMOOTH);
		}

		// Only the active document stamps the time. Inactive documents waited above.
		if (isActiveDocument())
			lastPageGeneratedTime = System.currentTimeMillis();

		return img;
	}

	private Dimension getScaledRotatedPageSize(CMBPage page)
	{
		double pageScale = 0.0;
		double w = 0.0;
		double h = 0.0;
		int width = 0;
		int height = 0;

		w = page.getWidth() * page.getPageResolution();
		h = page.getHeight() * page.getPageResolution();

		int rot = (page.getRotation() + getRotation()) % 4;

		pageScale = document.getPreferredScale();

		width = (int) (w * pageScale);
		height = (int) (h * pageScale);

		Dimension pageSize = new Dimension(width, height);

		if ((rot == 1) || (rot == 3))
		{
			pageSize = new Dimension(height, width);
		}

		return pageSize;
	}

	Polygon getScaledPolygon(Polygon p)
	{
		// The result always has 9 points. The input must have at most 9 points; missing points
		// come out as (0, 0).
		int numpoints = 9;
		int xpoints[] = new int[numpoints];
		int ypoints[] = new int[numpoints];
		double scaleX = 1.0;
		double scaleY = 1.0;

		// Converts page units to screen pixels. Example: scale 1.0, display 96, page resolution
		// 200 gives 0.48 per unit.
		scaleX = (((getScale() * getDisplayResolution()) / getPageXResolution(getCurrentPageNumber())));
		scaleY = (((getScale() * getDisplayResolution()) / getPageYResolution(getCurrentPageNumber())));

		for (int i = 0; i < p.npoints; i++)
		{
			xpoints[i] = (int)(p.xpoints[i] * scaleX);
			ypoints[i] = (int)(p.ypoints[i] * scaleY);
		}

		return new Polygon(xpoints, ypoints, numpoints);
	}

	private Image getThumbnailImageFromEngine(int pageIndex, double factor)
	{
		int pageNumber = getPageNumber(pageIndex);
		Image existingImage = null;
		CMBPage page = null;

		double pageWidth = 0.0,
			pageHeight = 0.0;

		try
		{
			if (document.getCanPaginate())
				page = document.getPage(pageNumber);

			// Use the engine when it can supply the image, otherwise scale in Java
			if ((page == null) || !page.getCanGetImage())
			{
				existingImage = getThumbnailImageFromJava(pageIndex, factor, Image.SCALE_SMOOTH);
			}
			else
			{
				synchronized (imageMutex)
				{
					if (isActiveDocument())
						lastPageGeneratedTime = System.currentTimeMillis();

					// Enhancement is forced on only for this render and set back to what it was
					// afterwards.
					boolean enhanceState = false;
					// First get the current enhance state, then set enhance to true to scale
					// the small image.  Once scaled, reset the previous enhance state.
					if (document.getCanEnhance())
					{
						enhanceState = document.getEnhance();
						document.setEnhance(true);
					}
					// Resolution passed to the engine is factor / max(x, y page resolution) ×
					// display resolution. Example: 0.5 / 300 × 96 = 0.16.
					existingImage = page.getImage((factor) / (Math.max(page.getPageXResolution(), page.getPageYResolution())) * document.getDisplayResolution());
					if (document.getCanEnhance())
					{
						document.setEnhance(enhanceState);
					}
					if (isActiveDocument())
						lastPageGeneratedTime = System.currentTimeMillis();
				}
			}
			// A successful render re-arms the out-of-memory dialog. Until then, the dialog is
			// shown at most once however many thumbnails fail.
			outOfMemoryErrorShown = false;
			return existingImage;
		}
		catch (OutOfMemoryError oome)
		{
			if (!outOfMemoryErrorShown)
			{
				outOfMemoryErrorShown = true;
				JOptionPane.showMessageDialog(null, PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorMessage"),
					PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"), JOptionPane.ERROR_MESSAGE, null);
			}
		}
		catch (CMBDocumentEngineException e)
		{
			if (e.getErrorData() instanceof OutOfMemoryError)
			{
				if (!outOfMemoryErrorShown)
				{
					outOfMemoryErrorShown = true;
					OutOfMemoryError oomError = (OutOfMemoryError) e.getErrorData();
					JOptionPane.showMessageDialog(null, PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorMessage"), PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"), JOptionPane.ERROR_MESSAGE, null);
				}
			}
		}
		catch (Exception e)
		{
		} // try-catch
		return null;
	} //getThumbnailImageFromEngine(int, double)

	private Image getThumbnailImageFromJava(int pageIndex, double factor, int hint)
	{
		int pageNumber = getPageNumber(pageIndex);

		try
		{
			String key = "" + pageNumber + "-" + getScale(pageNumber);
			Image img;
			double pageWidth = 0.0,
				pageHeight = 0.0;
			int rotation = 0;

			if (!pageImages.containsKey(key))
				img = loadPageImage(pageNumber);
			else
			{
				Object obj = ((SoftReference) pageImages.get(key)).get();
				img = (obj != null) ? (Image) obj : loadPageImage(pageNumber);
			}

			try
			{
				// Waits until the image is fully loaded so that its width and height are known.
				MediaTracker tracker = new MediaTracker(new JPanel());
				tracker.addImage(img, 0);
				tracker.waitForID(0);
			}
			catch (InterruptedException e)
			{
			}

			if (img == null)
				return null;

			return img.getScaledInstance(
				(int)((img.getWidth(null) / document.getPreferredScale()) * factor),
				(int)((img.getHeight(null) / document.getPreferredScale()) * factor),
				hint);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private Image loadPageImage(int pageNumber)
		throws Exception
	{
		Image returnedImage = null;
		CMBPage page = null;

		try
		{
			if (document.getCanPaginate())
				page = document.getPage(pageNumber);

			if ((page != null) && page.getCanGetImage())
			{
				synchronized (imageMutex)
				{
					if (isActiveDocument())
						lastPageGeneratedTime = System.currentTimeMillis();

					returnedImage = page.getImage();

					if (isActiveDocument())
						lastPageGeneratedTime = System.currentTimeMillis();
				}
			}
			else
			{
				// Without an engine image, the page or the whole document is written out. Only GIF
				// and JPEG output becomes an image; other types yield null.
				ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
				String mimetype;
				if (page == null)
				{
					mimetype = document.getWriteMimeType();
					document.write(os);
				}
				else
				{
					mimetype = page.getWriteMimeType();
					page.write(os);
				}

				if (mimetype.equals("image/gif") || mimetype.equals("image/jpeg"))
					returnedImage = Toolkit.getDefaultToolkit().createImage(os.toByteArray());
			}
		}
		catch (Exception e)
		{
			// Any partly built image is flushed before the failure is rethrown.
			if (returnedImage != null)
				returnedImage.flush();
			throw e;
		}

		return returnedImage;
	}

	double getPrintScale()
	{
		return printScale;
	}

	void setPrintScale(double printScale)
	{
		this.printScale = printScale;
	}

	boolean getPrintAnno()
	{
		return bPrintAnno;
	}

	void setPrintAnno(boolean bEnabled)
	{
		bPrintAnno = bEnabled;
	}

	/**
	 * The document's print permission is asked for once and kept for the life of the model.
	 */
	boolean canPrint()
	{
		if (!printPrivilege)
			return false;

		if (getCurrentPagePosition() <= 0)
			return false;

		if (!callbackPrintPrivilegeDetermined)
		{
			callbackPrintPrivilege = document.getCanPrint();
			callbackPrintPrivilegeDetermined = true;
		}
		return callbackPrintPrivilege;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
		// Translate the requested (1..n) pageIndex into an actual page number
		int pageNumber = getPageNumber(pageIndex + 1);

		// pageIndex is 0-based from the printing system, while positions are 1-based, hence the +1
		// above. A Printable may be called more than once for the same page, which cachePageNumber
		// absorbs.
		if (((PrinterGraphics) graphics).getPrinterJob().isCancelled())
		{
			System.out.println("Print job has been cancelled");
			return Printable.NO_SUCH_PAGE;
		}

		Image printImage = null;

		double origPreferredScale = document.getPreferredScale();

		boolean bEnhance = document.getEnhance();
		if (document.getCanEnhance())
		{
			document.setEnhance(true);
		}

		// Component used to wait for the images to be fully loaded
		JPanel dummy = new JPanel();

		try
		{
			if (cachePageNumber != pageNumber)
			{
				if (_scaleWithEngine)
				{
					CMBPage page = null;
					if (document.getCanPaginate())
						page = document.getPage(pageNumber);

					if ((page != null) && page.getCanGetImage())
					{
						if (cacheDocImage != null)
						{
							cacheDocImage.flush();
							cacheDocImage = null;
							System.gc();
						}

						synchronized (imageMutex)
						{
							// The engine path renders at scale 1.0; printScale is applied through
							// g2.scale below.
							cacheDocImage = page.getImage(1.0);
						}
					}
					else if (cacheDocImage != null)
					{
						cacheDocImage.flush();
						cacheDocImage = null;
					}
				}

				if (cacheDocImage == null)
				{
					printImage = loadPageImage(pageNumber);
					try
					{
						MediaTracker tracker = new MediaTracker(dummy);
						tracker.addImage(printImage, 0);
						tracker.waitForID(0);
					}
					catch (InterruptedException e)
					{
					}

					int w, h;
					w = printImage.getWidth(null);
					h = printImage.getHeight(null);

					// The Java path undoes the screen scale, then applies the print scale.
					// Example: an image 1200 wide at preferred scale 1.5 and print scale 1.0
					// becomes 800 wide.
					cacheDocImage = printImage.getScaledInstance((int)((w / origPreferredScale) * printScale),
						(int)((h / origPreferredScale) * printScale), Image.SCALE_SMOOTH);

				}

				try
				{
					MediaTracker tracker = new MediaTracker(dummy);
					tracker.addImage(cacheDocImage, 0);
					tracker.waitForID(0);
				}
				catch (InterruptedException e)
				{
				}

				if (cacheDocImage == null)
				{
					if (document.getCanEnhance())
					{
						document.setEnhance(bEnhance);
					}
					return Printable.NO_SUCH_PAGE;
				}
			}

			Graphics2D g2 = (Graphics2D) graphics;
			Rectangle area = null;

			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2.scale(this.printScale, this.printScale);

			if (bPrintAnno && (annoSet != null) && (annoSet.getPageAnnotations(pageNumber).length > 0))
			{
				// get the printable area of the page from the Graphics object
				area = g2.getClipBounds();

				// if we don't have the special image with the annotations on it, create it
				if ((cachePageNumber != pageNumber))
				{
					if (cachePrintImage != null)
					{
						cachePrintImage.flush();
						cachePrintImage = null;
						System.gc();
					}

					// create a place to put the page image
					cachePrintImage = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_ARGB);
					// The annotated image is tied to this page number, so the next call for the
					// same page reuses it.
					cachePageNumber = pageNumber;

					// Draw the page image, then the annotations on top of it
					Graphics2D g3 = cachePrintImage.createGraphics();

					g3.drawImage(cacheDocImage, 0, 0, null);

					Iterator annIt = annoSet.getIterator(pageNumber);
					g3.getTransform();

					while (annIt.hasNext())
					{
						CMBPageAnnotation anno = (CMBPageAnnotation) annIt.next();

						//Turn handles off here
						anno.showHandles(false);
						// Handles are switched off so selection handles never appear on paper.
						anno.draw(g3);
					}

					g3.dispose();
					g3 = null;
				}    // end if... now I have the image

				// The annotated image was sized to the clip bounds, so drawing is limited to that
				// same area.
				g2.clip(area);
				g2.drawImage(cachePrintImage, 0, 0, null);
			}

			//Otherwise just draw the image
			else {
				g2.drawImage(cacheDocImage, 0, 0, null);

				// update cachePageNumber irrespective of annotations
				cachePageNumber = pageNumber;
			}

			System.gc();

			if (document.getCanEnhance())
			{
				document.setEnhance(bEnhance);
			}

			return Printable.PAGE_EXISTS;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (document.getCanEnhance())
			{
				document.setEnhance(bEnhance);
			}
			return Printable.NO_SUCH_PAGE;
		}
	}

	public boolean canExport()
	{
		if (!exportPrivilege)
			return false;

		if (getCurrentPageNumber() <= 0)
			return false;

		SecurityManager security = System.getSecurityManager();
		if (security != null)
		{
			try
			{
				// Write access is needed to the home directory and, through "-", to everything
				// below it.
				security.checkPermission(new FilePermission(System.getProperty("user.home"), "write"));
				security.checkPermission(new FilePermission(System.getProperty("user.home") + File.separator + "-", "write"));
			}
			catch (SecurityException e)
			{
				return false;
			}
		}

		return (getExportableMimetypes().length > 0);
	}

	private String[] exportableMimetypes;
	private String[] getExportableMimetypes()
	{
		if (exportableMimetypes == null)
		{
			// Computed once and cached. Each comma-separated extension names a mimetype message,
			// kept only if the engine can write it.
			String types = PViewerUtilities.getMessage("exportDialog.SaveAsType.validTypes");
			StringTokenizer st = new StringTokenizer(types, ",");
			int numTypes = st.countTokens();
			ArrayList list = new ArrayList();
			for (int i = 0; i < numTypes; i++)
			{
				String extension = st.nextToken();
				String mimetype = PViewerUtilities.getMessage("exportDialog.SaveAsType.validTypes." + extension + ".mimetype");
				if (document.getEngine().canWriteDocument(document.getMimeType(), mimetype))
					list.add(mimetype);
			}

			exportableMimetypes = new String[list.size()];
			list.toArray(exportableMimetypes);
		}

		return exportableMimetypes;
	}

	int getCurrentPageNumber()
	{
		if (viewablePageNumbers == null) // return pg number zero if doc is new
		{
			// A position past a known page count is reported as the last page.
			if ((getPageCount() > -1) & (currentPagePosition > getPageCount()))
				return getPageCount();
			else
				return currentPagePosition;
		}
		else
		{
			if (viewablePageNumbers.length == 0)
				return 0;

			// Out-of-range positions are clamped to the first or last viewable page.
			if (currentPagePosition < 1)
				return viewablePageNumbers[0];
			else if (currentPagePosition > viewablePageNumbers.length)
				return viewablePageNumbers[viewablePageNumbers.length - 1];
			else
				return viewablePageNumbers[currentPagePosition - 1];
		}
	} // getCurrentPageNumber()

	int getCurrentPagePosition()
	{
		return currentPagePosition;
	} // getCurrentPagePosition()

	void setCurrentPagePosition(int currentPagePosition)
	{
		// Selection is cleared below even when the position doesn't change.
		if (currentPagePosition != getCurrentPagePosition())
		{
			this.currentPagePosition = currentPagePosition;
			fireDocStateChangedEvent(1);
			Rectangle currRect = getCurrentViewRectangle();
			// Without pageToTop the scroll offset is kept and no second event is fired. With
			// pageToTop the view jumps to the top-left and an event is fired.
			if ((currRect != null) && (!pageToTop))
			{
				// Keep the view rectangle without firing another event
				setCurrentViewRectangle(new Rectangle(currRect.x, currRect.y, currRect.width, currRect.height), false);
			}
			else if ((currRect != null) && (pageToTop))
			{
				currRect.x = 0;
				currRect.y = 0;
				setCurrentViewRectangle(new Rectangle(currRect.x, currRect.y, currRect.width, currRect.height), true);
			}
		}

		// Unselect the pages
		setSelectedPages(null);
	} // setCurrentPagePosition(int)

	void setCurrentPageNumber(int pageNumber)
	{
		int newPagePosition = pageNumber;

		int[] pageNumbers = getViewablePageNumbers();
		if (pageNumbers != null)
		{
			// binarySearch returns a negative value for a missing page, so a non-viewable page
			// number throws.
			newPagePosition = Arrays.binarySearch(pageNumbers, pageNumber) + 1;
			if (newPagePosition < 1)
				throw new ArrayIndexOutOfBoundsException();
		}
		else if ((newPagePosition < 1) || ((getPageCount() >= 0) && (newPagePosition > getPageCount())))
			throw new ArrayIndexOutOfBoundsException();

		setCurrentPagePosition(newPagePosition);
	} // setCurrentPageNumber(int)

	//This event is used for notifying listeners that the curent view rectange has changed
	//as when moving from page to page
	void setCurrentViewRectangle(Rectangle r)
	{
		setCurrentViewRectangle(r, true);
	} // setCurrentViewRectange(Rectangle)

	private void setCurrentViewRectangle(Rectangle rect, boolean fireEvent)
	{

		// There is no need to fire the rectangle changed event if the rectangle hasn't changed
		if ((currViewRectangle != null) && (rect != null))
		{
			// An event fires only when the rectangle actually differs, or when either the old or
			// the new one is null.
			if ((currViewRectangle.x != rect.x) || (currViewRectangle.y != rect.y) || (currViewRectangle.width != rect.width) || (currViewRectangle.height != rect.height))
			{
				currViewRectangle = rect;
				if (fireEvent)
					fireDocStateChangedEvent(9);
			} // end if rectangles are different
		}
		else
		{
			currViewRectangle = rect;
			if (fireEvent)
				fireDocStateChangedEvent(9);
		} // end if an old rectangle is present
	} // setCurrentViewRectange(Rectangle,boolean)

	Rectangle getCurrentViewRectangle()
	{
		// A copy is returned, so changing it has no effect until it is passed back to
		// setCurrentViewRectangle.
		if (currViewRectangle == null)
			return null;
		else
			return (Rectangle) currViewRectangle.clone();
	} // getCurrentViewRectangle

	void firstPage()
	{
		setCurrentPagePosition(1);
	} // firstPage()

	void lastPage()
	{
		if (pageCount > 0)
			setCurrentPagePosition(pageCount);
	} // lastPage()

	void nextPage()
	{
		if ((pageCount == -1) || (pageCount > currentPagePosition))
		{
			setCurrentPagePosition(currentPagePosition + 1);
		}
	} // nextPage()

	void prevPage()
	{
		if (currentPagePosition > 1)
		{
			setCurrentPagePosition(currentPagePosition - 1);
		}
	} // prevPage()

	void gotoPage(CMBGenericDocViewer docViewer)
	{

		// Force get page count.  This ensures that the paging controls get adjusted correctly
		if (pageCount == 0)
			pageCount = getPageCount();
		if (pageCount <= 0)
			return;

		// Choices show real page numbers, which are mapped back to positions after the dialog.
		Object[] range = new Object[pageCount];
		for (int i = 0; i < pageCount; i++)
			range[i] = new Integer(getPageNumber(i + 1)).toString();
		Object result;

		result = POptionPane.showInputDialog(docViewer, PViewerUtilities.getMessage("DocumentViewer.GoToPageMessage"), PViewerUtilities.getMessage("DocumentViewer.GoToPageTitle"), range, new Integer(getCurrentPageNumber()).toString());

		if (result == null)
			return;

		int pageNumber = Integer.parseInt((String) result);

		// Without a viewable list, the position equals the page number.
		int newPagePosition = pageNumber;
		if (viewablePageNumbers != null)
			newPagePosition = Arrays.binarySearch(viewablePageNumbers, pageNumber) + 1;

		setCurrentPagePosition(newPagePosition);

	} // gotoPage()

	boolean isPageRangeValid(int startPage, int endPage)
	{
		boolean isValid = false;

		if (viewablePageNumbers == null)
		{
			// Force get page count.  This ensures that the paging controls get adjusted correctly
			if (pageCount <= 0)
				pageCount = getPageCount();

			if (startPage <= endPage)
			{
				if (pageCount > -1)
				{
					if ((startPage >= 0) && (endPage <= pageCount))
						isValid = true;
				}
				else
				{
					// With an unknown count, each page in the range is checked one at a time.
					isValid = true;

					// Check every page
					for (int i = startPage; i <= endPage; i++)
					{
						if (!isPageValid(i))
							isValid = false;
					}

				} // end if pagecount is -1
			} // end if startpage is less than or equal to endpage
		}
		else
		{
			// With a viewable list, both ends must be viewable positions in order, or both must be
			// 0.
			if ((startPage == 0) && (endPage == 0))
				isValid = true;

			int startPosition = getPagePosition(startPage);
			int endPosition = getPagePosition(endPage);
			if ((startPosition <= endPosition) && (startPosition >= 1) && (endPosition <= pageCount))
				isValid = true;
		}

		return isValid;
	} // isPageRangeValid(int,int)

	boolean isPageValid(int pageNumber)
	{
		boolean rc = false;
		int pagePosition = getPagePosition(pageNumber);
		if (pagePosition >= 1)
			if (isValidPagePosition(pagePosition))
				rc = true;

		return rc;
	} // isPageValid(int)

	void rotatePages(int rotate, int[] pageNumbers)
	{
		int newRotation = 0;

		CMBPage page = null;
		try
		{
			for (int i = 0; i < pageNumbers.length; i++)
			{
				int pageNumber = pageNumbers[i];
				page = document.getPage(pageNumber);
				// Rotations are quarter turns modulo 4. Example: a page at 3 rotated by 2 ends at
				// 1.
				newRotation = (page.getRotation() + rotate) % 4;
				page.setRotation(newRotation);
				if (annoSet != null)
					annoSet.setRotation(newRotation, pageNumber);

				// Clear our cached images so getImage() gets called to rerender
				// the page at the new rotate
				removeCachedPageImage(pageNumber);
			}

			fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, pageNumbers, 3));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // rotatePages(int, int[])

	void rotatePagesPermanently(int rotate, int[] pageNumbers)
	{
		CMBPage page = null;
		try
		{
			for (int i = 0; i < pageNumbers.length; i++)
			{
				int pageNumber = pageNumbers[i];
				page = document.getPage(pageNumber);

				if (annoSet != null)
				{
					// Update the annotations so that their dimensions are stated
					// relative to the unrotated page
					double pageResolution = getPage(pageNumber).getPageResolution();
					int pageWidth = (int)(getPage(pageNumber).getWidth() * pageResolution);
					int pageHeight = (int)(getPage(pageNumber).getHeight() * pageResolution);

					CMBPageAnnotation[] annos = annoSet.getPageAnnotations(pageNumber);
					for (int j = 0; j < annos.length; j++)
					{
						CMBPageAnnotation anno = annos[j];

						// The annotations are reset to the unrotated page size before the page
						// turns, so annoSet.rotate starts from the unrotated dimensions.
						anno.setImageHeight(pageHeight); // Reset the image height
						anno.setImageWidth(pageWidth); // Reset the image width
					}
				}

				page.rotate(rotate);

				if (annoSet != null)
				{
					annoSet.rotate(rotate, pageNumber);
					annoSet.setAnnotationPosition(document.getAnnotationPosition());
				}

				// Clear our cached images so getImage() gets called to rerender
				// the page at the new rotate
				removeCachedPageImage(pageNumber);
			}

			fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, pageNumbers, 3));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // rotatePagesPermanently(int, int[])

	int getRotation()
	{
		return rotation;
	} // getRotation()

	int getPageRotation(int pageNumber)
	{
		int rotation = 0;
		try
		{
			rotation = document.getPage(pageNumber).combinedRotation();
		}
		catch (Exception e)
		{
		}
		return rotation;
	} // getPageRotation(int)

	void setPageRotation(int rotation, int pageNumber)
	{
		try
		{
			// set the rotation of the page and of its annotations, and
			// invalidate the cached page image
			document.getPage(pageNumber).setRotation(rotation);

			if (annoSet != null)
			{
				annoSet.setRotation(rotation, pageNumber);
			}

			removeCachedPageImage(pageNumber);

			fireDocStateChangedEvent(3);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	} // setPageRotation(int, int)

	/**
	 * Update the image dimensions of the annotations on the page
	 * according to each annotation's rotation.
	 */
	void updateAnnoForRotation(int pageNumber)
	{
		try
		{
			CMBPage page = getPage(pageNumber);
			if ((annoSet != null) && (page != null))
			{
				double pageResolution = page.getPageResolution();
				int pageWidth = (int)(page.getWidth() * pageResolution);
				int pageHeight = (int)(page.getHeight() * pageResolution);

				Iterator annoIterator = annoSet.getIterator(pageNumber);
				while (annoIterator.hasNext())
				{
					// Odd quarter-turn rotations swap width and height.
					CMBPageAnnotation anno = (CMBPageAnnotation) annoIterator.next();

					// Change the height and width of the annotations
					// based on the rotation
					if ((anno.getRotation() == 0) || (anno.getRotation() == 2))
					{
						anno.setImageHeight(pageHeight); // Reset the image height
						anno.setImageWidth(pageWidth); // Reset the image width
					}
					else
					{
						anno.setImageHeight(pageWidth); // Reset the image height
						anno.setImageWidth(pageHeight); // Reset the image width
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // updateAnnoForRotation(int)

	void setRotation(int rotation)
	{
		if (rotation != this.rotation)
		{
			// Every cached image depends on the view rotation, so the whole cache is cleared
			// below.
			this.rotation = rotation;
			document.setRotation(rotation);

			if (annoSet != null)
			{
				annoSet.setRotation(rotation);
			}

			// clear the current hash and reset it on the next getPageImage call
			pageImages.clear();
			fireDocStateChangedEvent(3);
		}
	} // setRotation(int)

	double getScale()
	{
		// Uses the current page's scale, falling back to the document's preferred scale when there
		// is no valid page.
		if (getCurrentPage() != null)
			return getCurrentPage().getScale();
		else
			return document.getPreferredScale();
	} // getScale()

	double getScale(int pageNumber)
	{
		if (getPage(pageNumber) != null)
			return getPage(pageNumber).getScale();
		else
			return getScale();
	} // getScale(int)

	double getPageWidth(int pageNumber)
	{
		if (getPage(pageNumber) != null)
			return getPage(pageNumber).getWidth();
		else
			return 0;
	}

	double getPageXResolution(int pageNumber)
	{
		if (getPage(pageNumber) != null)
			return getPage(pageNumber).getPageXResolution();
		else
			return 72;
	}

	double getPageHeight(int pageNumber)
	{
		if (getPage(pageNumber) != null)
			return getPage(pageNumber).getHeight();
		else
			return 0;
	}

	double getPageYResolution(int pageNumber)
	{
		if (getPage(pageNumber) != null)
			return getPage(pageNumber).getPageYResolution();
		else
			return 72;
	}

	double getDisplayResolution()
	{
		if (getDocument() != null)
			return getDocument().getDisplayResolution();
		else
			return 72;
	}

	double getCurrMaxScale()
	{
		try
		{
			// With no valid current page, the range is the default 1.0, so canScale reports false.
			if (getCurrentPageNumber() <= 0)
				return DEFAULT_SCALE;

			CMBPage page = document.getPage(getCurrentPageNumber());

			if (!page.isValid())
				return DEFAULT_SCALE;

			return page.getMaxScale();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return DEFAULT_SCALE;
		}
	} // getCurrMaxScale()

	int getFit()
	{
		return this.fit;
	} // getFit()

	double getCurrMinScale()
	{
		try
		{
			if (getCurrentPageNumber() <= 0)
				return DEFAULT_SCALE;

			CMBPage page = document.getPage(getCurrentPageNumber());

			if (!page.isValid())
				return DEFAULT_SCALE;
			return page.getMinScale();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return DEFAULT_SCALE;
		}
	} // getCurrMinScale()

	void setScale(double scale)
	{
		// Any explicit scale leaves fit mode, even when the scale is unchanged. A scale of 0 is
		// ignored.
		this.fit = 0;

		// Apply a new nonzero scale; privateSetScale keeps it within the supported range
		if ((scale != getScale()) && scale != 0)
			privateSetScale(scale);
	} // setScale(double)

	private void privateSetScale(double localScale)
	{
		// Clamped into the current page's [min, max] range before it is compared with or stored as
		// oldScale.
		if (localScale < getCurrMinScale())
			localScale = getCurrMinScale();
		if (localScale > getCurrMaxScale())
			localScale = getCurrMaxScale();

		// avoid setting a scale that is already set
		if (localScale != oldScale)
		{

			oldScale = localScale;

			if (annoSet != null)
			{
				// The annotation scale is taken in thousandths: 1.5 becomes 1500, and 0.3335
				// truncates to 333.
				annoSet.setScale((int)(localScale * 1000));
			}

			document.setPreferredScale(localScale);
			// Landing exactly on 1.0 switches the fit mode to actual size (4).
			if (getScale() == 1.0)
			{
				fit = 4;
			}

			fireDocStateChangedEvent(9);
		}
	}

	void setZoomFactor(double zoomFactor)
	{
		this.zoomFactor = zoomFactor;
	} // setZoomFactor(double)

	double getZoomFactor()
	{
		return this.zoomFactor;
	} // getZoomFactor()

	boolean canScale()
	{
		if (getCurrentPagePosition() <= 0)
			return false;

		boolean rc = false;
		if (getCurrMinScale() < getCurrMaxScale())
			rc = true;

		return rc;
	} // canScale()

	// Zooms from originalRect to newRect.  The newRect will only be a perfect
	// fit if its aspect ratio is the same as originalRect
	void zoom(Rectangle originalRect, Rectangle newRect)
	{
		this.fit = 0;
		double origScale = getScale();
		// The smaller ratio keeps all of newRect visible. Example: scale 1.0, original 800 × 600,
		// new 400 × 200 gives min(0.5, 0.33) = 0.33.
		double newScale = Math.min(((origScale * newRect.width) / originalRect.width), ((origScale * newRect.height) / originalRect.height));
		privateSetScale(newScale);
	} // zoom(Rectange, Rectangle)

	void zoomIn()
	{
		this.fit = 0;

		double docScale = document.getPreferredScale();
		// With the default zoomFactor of 0.1, zooming in from 1.0 gives 1.1.
		double newScale = docScale + (docScale * this.zoomFactor);
		// Don't allow a 0 or negative scale
		if (newScale <= 0)
			return;

		privateSetScale(newScale);
	} // zoomIn()

	void zoomOut()
	{
		this.fit = 0;

		double oldScale = document.getPreferredScale();
		// Dividing by (1 + factor) makes zoom out the exact inverse of zoom in: 1.1 / 1.1 = 1.0.
		double newScale = document.getPreferredScale() / (1 + this.zoomFactor);

		// Don't allow a 0 or negative scale
		if (newScale <= 0)
			return;

		privateSetScale(newScale);
	} // zoomOut()

	void fitWidth(Dimension dim, int horizontalScrollBarWidth, int verticalScrollBarHeight)
	{
		// The fit mode is recorded even with no page, so refit applies it once a page exists.
		this.fit = 1;
		if (currentPagePosition <= 0)
			return;

		try
		{
			if (getCurrentPagePosition() <= 0)
				return;

			double newScale = getScaleToFit(getCurrentPageNumber(), dim, horizontalScrollBarWidth, verticalScrollBarHeight, 1);

			if (newScale != 0)
				privateSetScale(newScale);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return;
		}
	} // fitWidth(Dimension,int,int)

	void fitHeight(Dimension dim, int horizontalScrollBarWidth, int verticalScrollBarHeight)
	{
		this.fit = 2;
		if (currentPagePosition <= 0)
			return;

		try
		{
			if (getCurrentPagePosition() <= 0)
				return;

			double newScale = getScaleToFit(getCurrentPageNumber(), dim, horizontalScrollBarWidth, verticalScrollBarHeight, 2);

			if (newScale != 0)
				privateSetScale(newScale);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return;
		}
	} // fitHeight(Dimension,int,int)

	void fitInWindow(Dimension dim, int horizontalScrollBarWidth, int verticalScrollBarHeight)
	{
		this.fit = 3;
		if (currentPagePosition <= 0)
			return;

		try
		{
			if (getCurrentPagePosition() <= 0)
				return;

			double newScale = getScaleToFit(getCurrentPageNumber(), dim, horizontalScrollBarWidth, verticalScrollBarHeight, 3);

			if (newScale != 0)
				privateSetScale(newScale);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return;
		}
	} // fitInWindow(Dimension,int,int)

	/**
	 * Returns null for a page the engine reports as invalid, or when fetching it fails.
	 */
	CMBPage getPage(int index)
	{
		try
		{
			CMBPage page = document.getPage(index);

			if (!page.isValid())
				return null;
			return page;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return null;
		}
	} // getPage(int)

	private CMBPage getCurrentPage()
	{
		if (getCurrentPageNumber() <= 0)
			return null;

		return getPage(getCurrentPageNumber());
	} // getCurrentPage()

	void fitActualSize()
	{
		this.fit = 4;
		if (currentPagePosition <= 0)
			return;

		privateSetScale(1.0);
	} // fitActualSize()

	/**
	 * Only fit modes 1 to 3 depend on the viewport size; modes 0 and 4 are left alone.
	 */
	void refit(Dimension dim, int horizontalScrollBarWidth, int verticalScrollBarHeight)
	{
		// This queried the users preferred fit.  This is used to maintain a fit
		// while the viewport is resized.  The fit() methods change the fit mode.
		if (this.fit == 2)
			fitHeight(dim, horizontalScrollBarWidth, verticalScrollBarHeight);
		else if (this.fit == 1)
			fitWidth(dim, horizontalScrollBarWidth, verticalScrollBarHeight);
		else if (this.fit == 3)
			fitInWindow(dim, horizontalScrollBarWidth, verticalScrollBarHeight);
	} // refit(Dimension,int,int)

	boolean canEnhance()
	{
		try
		{
			CMBPage currentPage = getCurrentPage();

			if (currentPage == null)
				return false;

			return currentPage.getCanEnhance();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
	} // canEnhance()

	// Toggles enhance state
	private void enhance()
	{
		if (document.getCanEnhance())
		{
			boolean enhanced = !document.getEnhance();
			document.setEnhance(enhanced);

			// Page images depend on the enhance state, so every cached image is dropped.
			pageImages.clear();
			fireDocStateChangedEvent(5);
		}
	} // enhance()

	/**
	 * Changes the state only when it differs, because enhance() toggles rather than sets.
	 */
	private void enhance(boolean enhanced)
	{
		if (document.getEnhance() != enhanced)
		{
			enhance();
		}
	} // enhance(boolean)

	boolean canRotate()
	{
		if (getCurrentPagePosition() <= 0)
			return false;

		return document.getCanRotate();
	} // canRotate()

	boolean canPaginate()
	{
		return document.getCanPaginate();
	} // canPaginate()

	boolean canInvert()
	{
		if (getCurrentPagePosition() <= 0)
			return false;

		return document.getCanInvert();
	} // canInvert()

	private void invert()
	{
		if (document.getCanInvert())
		{
			boolean invert = !document.getInvert();
			document.setInvert(invert);

			// clear the current hash and reset it on the next getPageImage call
			pageImages.clear();
			fireDocStateChangedEvent(4);
		}
	} // invert()

	void invert(boolean invert)
	{
		if (document.getInvert() != invert)
		{
			invert();
		}
	} // invert(boolean)

	boolean isEnhance()
	{
		return document.getEnhance();
	} // isEnhance()

	boolean isInvert()
	{

		return document.getInvert();
	} // isInvert()

	void setEnhance(boolean enhance)
	{
		enhance(enhance);
	} // setEnhance(boolean)

	void setInvert(boolean invert)
	{
		invert(invert);
	} // setInvert(boolean)

	int[] getViewablePageNumbers()
	{
		return viewablePageNumbers;
	} // getViewablePageNumbers()

	void setViewablePageNumbers(int[] pageNumbers)
	{
		// The position is computed against the old current page before the list is replaced. The
		// new list must be sorted. A current page that is no longer viewable gives a value of 0 or
		// less.
		int newPagePosition = Arrays.binarySearch(pageNumbers, getCurrentPageNumber()) + 1;
		viewablePageNumbers = pageNumbers;

		// Fire the curr page has changed event so that the view can change the display page
		// immediately if the current page is no longer viewable
		// Otherwise, save that event for later so that the user is only alerted once to any
		// state changes if the current page is viewable
		if (newPagePosition <= 0)
			fireDocStateChangedEvent(1);

		// If the current page is no longer viewable, the view moves to the first viewable page.
		setCurrentPagePosition(newPagePosition < 1 ? 1 : newPagePosition);

		fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, pageNumbers, 17));
	} // setViewablePageNumbers(int[])

	void unsetViewablePageNumbers()
		throws IOException
	{
		int currentPageNumber = getCurrentPageNumber();

		viewablePageNumbers = null;

		setPageCount(document.getPageCount());
		// With no filter, position and page number are the same, so the old page number becomes
		// the position.
		setCurrentPagePosition(currentPageNumber < 1 ? 1 : currentPageNumber);

		int[] pageNumbers = new int[getPageCount()];
		for (int i = 0; i < getPageCount(); i++)
			pageNumbers[i] = i;

		fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, pageNumbers, 17));
	} // unsetViewablePageNumbers()

	int getPageNumber(int pagePosition)
		throws ArrayIndexOutOfBoundsException
	{
		if (viewablePageNumbers == null)
		{
			return pagePosition;
		}
		else
		{
			// Positions are 1-based. Position 0, or an empty viewable list, maps to page 0. A
			// position past the list throws ArrayIndexOutOfBoundsException.
			if (viewablePageNumbers.length == 0)
				return 0;

			if (pagePosition == 0)
				return 0;

			if (viewablePageNumbers != null)
				return viewablePageNumbers[pagePosition - 1];
			else
				return pagePosition;
		}
	} // getPageNumber(int)

	int getPagePosition(int pageNumber)
	{
		// A page number that is not viewable gives 0 or less.
		if (viewablePageNumbers != null)
			return Arrays.binarySearch(viewablePageNumbers, pageNumber) + 1;
		else
			return pageNumber;
	} // getPagePosition(int)

	void dispose()
	{
		super.dispose();
	}

	// Overridden to enhance, invert and zoom from properties
	public void initUsingProperties(Properties properties)
	{
		if (properties != null)
		{
			String temp = properties.getProperty("Document.invert");
			if ((temp != null) && canInvert())
			{
				if (temp.equalsIgnoreCase("true"))
				{
					invert(true);
				}
				else if (temp.equalsIgnoreCase("false"))
				{
					invert(false);
				}
			}

			temp = properties.getProperty("Document.enhance");
			if ((temp != null) && canEnhance())
			{
				if (temp.equalsIgnoreCase("true"))
				{
					enhance(true);
				}
				else if (temp.equalsIgnoreCase("false"))
				{
					enhance(false);
				}
			}

			temp = properties.getProperty("Zoom.factor");
			if (temp != null)
			{
				// Zoom.factor is a percentage from 1 to 100, stored as a fraction: 10 becomes 0.1.
				// Values outside that range are ignored.
				double newZoomFactor = new Double(temp).doubleValue();
				if ((newZoomFactor > 0) && (newZoomFactor <= 100))
				{
					newZoomFactor = newZoomFactor / 100;
					setZoomFactor(newZoomFactor);
				}
			}

			// Document.rotate is applied only when page manipulation is off.
			if (!PViewerUtilities.getBooleanProperty("PageManipulation", properties, false))
			{
				temp = properties.getProperty("Document.rotate");
				if ((temp != null) && canRotate())
				{
					if (temp.equalsIgnoreCase("rotate_0"))
					{
						setRotation(0);
					}
					else if (temp.equalsIgnoreCase("rotate_90"))
					{
						setRotation(1);
					}
					else if (temp.equalsIgnoreCase("rotate_180"))
					{
						setRotation(2);
					}
					else if (temp.equalsIgnoreCase("rotate_270"))
					{
						setRotation(3);
					}
				}
			}

			temp = properties.getProperty("Zoom.default");
			if ((temp != null) && (getDocument().isNew() || canScale()))
			{
				if (temp.equalsIgnoreCase("fit_height"))
				{
					fit = 2;
				}
				else if (temp.equalsIgnoreCase("fit_width"))
				{
					fit = 1;
				}
				else if (temp.equalsIgnoreCase("fit_in_window"))
				{
					fit = 3;
				}
				else if (temp.equalsIgnoreCase("fit_actual"))
				{
					fit = 4;
				}
				else
				{

					// Any other value is read as a percentage with its last character dropped.
					// "150%" gives 1.5. A non-numeric value throws NumberFormatException.
					temp = temp.substring(0, temp.length() - 1); // chop off the % symbol
					double newScale = new Integer(temp.trim()).intValue() / 100.0;
					setScale(newScale);
				}
			}
			else
			{
				// Page.fit is read only when Zoom.default was not applied.
				temp = properties.getProperty("Page.fit");
				if ((temp != null) && canScale())
				{
					if (temp.equalsIgnoreCase("fit_width"))
					{
						fit = 1;
					}
					else if (temp.equalsIgnoreCase("fit_height"))
					{
						fit = 2;
					}
					else if (temp.equalsIgnoreCase("fit_in_window"))
					{
						fit = 3;
					}
					else if (temp.equalsIgnoreCase("fit_none"))
					{
						fit = 0;
					}
				}
			}

			temp = properties.getProperty("RenderAhead");
			if (temp != null)
			{
				if (temp.equalsIgnoreCase("true"))
					renderAhead = true;
				else if (temp.equalsIgnoreCase("false"))
					renderAhead = false;
			}

			temp = properties.getProperty("PageToTop");
			if (temp != null)
			{
				if (temp.equalsIgnoreCase("true"))
					pageToTop = true;
				else if (temp.equalsIgnoreCase("false"))
					pageToTop = false;
			}

			temp = properties.getProperty("PageRefreshDelay");
			if (temp != null)
			{
				// A non-numeric value throws NumberFormatException. Values of 0 or less are
				// ignored.
				int delay = (new Integer(temp)).intValue();
				if (delay > 0)
					setPageRefreshDelay(delay);
			}

			temp = properties.getProperty("History.queue");
			if (temp != null)
			{
				int maxLength = (new Integer(temp)).intValue();
				if (maxLength > 0)
					getTaskManager().setMaxHistoryLength(maxLength);
			}
		}
	} // initUsingProperties(Properties)

	void setSelectedPages(int[] pageNumbers)
	{
		// No change
		if (selectedPages == pageNumbers)
			return;
		// An empty array is treated like null and clears the selection.
		if ((pageNumbers != null) && (selectedPages != null) && (selectedPages.equals(pageNumbers)))
			return;

		// Picky, selected array must either be null or have pages
		if ((pageNumbers != null) && (pageNumbers.length != 0))
		{
			// Make sure all pages are valid, throw runtime exception
			for (int i = 0; i < pageNumbers.length; i++)
			{
				// Every page is checked before anything changes, so a bad list leaves the
				// selection untouched.
				if (!isPageValid(pageNumbers[i]))
					throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentViewer.invalidPageNumber", new Object[] {new Integer(pageNumbers[i])}));
			}

			// Make sure none of the page numbers are duplicates
			int[] sortedArray = pageNumbers.clone();
			// Duplicates are found on a sorted copy, so the caller's array is never reordered. The
			// sorted copy is what gets stored, so getSelectedPages returns the pages in ascending
			// order.
			Arrays.sort(sortedArray);
			for (int i = 0; i < sortedArray.length - 1; i++)
			{
				if (sortedArray[i] == sortedArray[i + 1])
				{
					throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentViewer.duplicatePageNumber", new Object[] {new Integer(sortedArray[i])}));
				}
			}

			// If the current page isn't in the set, change the current page
			boolean currentInSet = false;
			for (int i = 0; i < pageNumbers.length; i++)
				if (getCurrentPageNumber() == pageNumbers[i])
					currentInSet = true;
			// The fallback is the first page in the caller's order, not the lowest page number.
			if (!currentInSet)
				setCurrentPagePosition(this.getPagePosition(pageNumbers[0]));

			// This is assigned after the current-page move above on purpose.
			// setCurrentPagePosition always calls setSelectedPages(null), so assigning first would
			// have the selection wiped at once.
			selectedPages = sortedArray;
		}
		else
		{
			selectedPages = null;
		}

		fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, getSelectedPages(), getCurrentPageNumber(), 12));
	} // setSelectedPages(int[])

	/**
	 * With nothing selected the current page counts as the selection. The copy keeps callers from
	 * changing the stored array.
	 */
	int[] getSelectedPages()
	{
		// If no selected pages are set, return the current page
		if (selectedPages == null)
			return new int[] {getCurrentPageNumber()};
		else
			return selectedPages.clone();
	} // getSelectedPages()

	boolean isPageSelected(int pageNumber)
	{
		int[] selectedPages = getSelectedPages();

		for (int i = 0; i < selectedPages.length; i++)
			if (selectedPages[i] == pageNumber)
				//Found it - return true
				return true;

		//Page not selected
		return false;
	} // isPageSelected(int)

	void addToSelectedPages(int[] pageNumbers)
	{
		int[] selectedPages = getSelectedPages();
		// Duplicates are not removed here. Adding a page that is already selected makes
		// setSelectedPages throw IllegalArgumentException. With nothing selected, the current page
		// counts as selected.
		int[] newSelection = new int[selectedPages.length + pageNumbers.length];

		int index = 0;
		for (int i = 0; i < selectedPages.length; i++)
		{
			newSelection[index] = selectedPages[i];
			index++;
		}

		for (int i = 0; i < pageNumbers.length; i++)
		{
			newSelection[index] = pageNumbers[i];
			index++;
		}

		// setSelectedPages will fire the DOC_STATE_CHANGED event, no need
		// to fire the event again
		setSelectedPages(newSelection);
	} // addToSelectedPages(int[])

	void removeFromSelectedPages(int[] pageNumbers)
	{
		int[] selectedPages = getSelectedPages();
		// Precondition: every number in pageNumbers is currently selected, or the array size no
		// longer matches the copy loop.
		int[] newSelection = new int[selectedPages.length - pageNumbers.length];

		int index = 0;
		for (int i = 0; i < selectedPages.length; i++)
		{
			boolean skip = false;

			for (int j = 0; j < pageNumbers.length; j++)
				if (selectedPages[i] == pageNumbers[j])
					skip = true;

			if (!skip)
			{
				newSelection[index] = selectedPages[i];
				index++;
			}
		}

		// setSelectedPages will fire the DOC_STATE_CHANGED event, no need
		// to fire the event again
		setSelectedPages(newSelection);
	} // removeFromSelectedPages(int[])

	// Copies the given pages of this document into the clipped pages
	void copyPages(int[] pageNumbers, PClippedPages clippedPages)
		throws IOException, CMBAnnotationEngineException, java.lang.InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		clippedPages.copyToClippedPages(document, annoSet, pageNumbers);
		CMBGenericDocStateChangedEvent event = new CMBGenericDocStateChangedEvent(this, document, pageNumbers, getCurrentPageNumber(), 18);
		fireDocStateChangedEvent(event);

		// Pass along the stuff that this document needs to recreate the "clip" given
		// my information
		if (event.getRelatedInfo() != null)
			clippedPages.setRelatedInfo(event.getRelatedInfo());
		clippedPages.setThumbnailPageImages(event.getPageThumbnails());
	} // copyPages(int[], PClippedPages)

	// Moves the given pages out of this document into the clipped pages
	void deletePages(int[] pageNumbers, PClippedPages clippedPages)
		throws IOException, CMBAnnotationEngineException, java.lang.InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// Move the pages (and their annotations) to the clip
		clippedPages.moveToClippedPages(document, annoSet, pageNumbers);
		if (annoSet != null)
			annoSet.setAnnotationPosition(document.getAnnotationPosition());

		// The cached images are all out of wack now--clear the cache
		pageImages.clear();

		// Adjust the page count
		setPageCount(document.getPageCount());

		CMBGenericDocStateChangedEvent event = new CMBGenericDocStateChangedEvent(this, document, pageNumbers, getCurrentPageNumber(), 14);

		// Everybody's in the model but not yet the view.  Notify so that they can update
		// the display/thumbnails as necessary
		fireDocStateChangedEvent(event);

		// Pass along the stuff that this document needs to recreate the "clip" given
		// my information
		if (event.getRelatedInfo() != null)
			clippedPages.setRelatedInfo(event.getRelatedInfo());
		clippedPages.setThumbnailPageImages(event.getPageThumbnails());

		// Clear the selected pages
		setSelectedPages(null);

		// Adjust the viewable page numbers
		if (viewablePageNumbers != null)
		{
			// The deleted numbers must come in ascending order. Each removal shifts the later
			// entries down by one, and offset shifts the search key to match. Example: viewable
			// [2,4,6] minus [2,4]. Removing 2 leaves [3,5] with offset 1. Searching 4-1=3 removes
			// it and leaves [4], which is the old page 6 after two earlier pages went away.
			int[] newList = viewablePageNumbers.clone();
			int offset = 0;

			// Remove any of the viewable page numbers that have been deleted
			for (int i = 0; i < pageNumbers.length; i++)
			{
				// The search key is reduced by the number of entries already removed, because the
				// remaining entries have already been shifted down.
				int index = Arrays.binarySearch(newList, pageNumbers[i] - offset);
				if (index >= 0)
				{
					int[] smallerList = new int[newList.length - 1];

					// Copy the "left" portion of the list
					for (int j = 0; j < index; j++)
						smallerList[j] = newList[j];

					// Copy the "right" portion of the list, shifting the page
					// numbers down by one
					for (int j = index; j < smallerList.length; j++)
						smallerList[j] = newList[j + 1] - 1;

					newList = smallerList;
					offset++;
				}
			}

			setViewablePageNumbers(newList);
		}
	} // deletePages(int[], PClippedPages)

	// Puts the clipped pages back into this document at the given page numbers
	void restorePages(PClippedPages clippedPages, int[] pageNumbers)
		throws IOException, CMBAnnotationEngineException
	{
		clippedPages.restoreFromClippedPages(document, annoSet, pageNumbers);
		if (annoSet != null)
			annoSet.setAnnotationPosition(document.getAnnotationPosition());

		// The cached images are all out of wack now--clear the cache
		pageImages.clear();

		// Adjust the page count
		setPageCount(document.getPageCount());

		CMBGenericDocStateChangedEvent event = new CMBGenericDocStateChangedEvent(this, document, pageNumbers, getCurrentPageNumber(), 15);

		if (clippedPages.getRelatedInfo() != null)
			event.setRelatedInfo(clippedPages.getRelatedInfo());
		event.setThumbnailsInfo(clippedPages.getThumbnailPageImages(), clippedPages.getThumbnailSize(), clippedPages.getClipDocument());
		// Everybody's in the model but not yet the view.  Notify so that they can update
		// the display/thumbnails as necessary
		fireDocStateChangedEvent(event);

		// Adjust the viewable page numbers
		if (viewablePageNumbers != null)
		{
			// The new array is sized by the clip's page count, which must equal
			// pageNumbers.length, or unused slots stay 0.
			int[] newList = new int[viewablePageNumbers.length + clippedPages.getPageCount()];

			// A) Copy any page that will be unchanged
			// B) Update (increment) any page that will need to shift
			// C) Save slots for any pages that will be added

			for (int i = 0; i < viewablePageNumbers.length; i++)
				newList[i] = viewablePageNumbers[i];

			// Every viewable page at or after an insertion point moves up once per restored page
			// before it. Example: viewable [1,3] with [2] restored becomes [1,4] plus the new 2,
			// sorted to [1,2,4].
			for (int i = 0; i < pageNumbers.length; i++)
				for (int j = 0; j < viewablePageNumbers.length; j++)
					if (viewablePageNumbers[j] >= pageNumbers[i])
						newList[j]++;

			for (int i = 0; i < pageNumbers.length; i++)
				newList[viewablePageNumbers.length + i] = pageNumbers[i];

			Arrays.sort(newList);
			setViewablePageNumbers(newList);
		}
	} // restorePages(PClippedPages, int[])

	// Inserts the clipped pages into this document after the given page
	void insertPages(PClippedPages clippedPages, int startingAt)
		throws IOException, CMBAnnotationEngineException
	{
		clippedPages.copyFromClippedPages(document, annoSet, startingAt);
		if (annoSet != null)
			annoSet.setAnnotationPosition(document.getAnnotationPosition());

		// The cached images are all out of wack now--clear the cache
		pageImages.clear();

		// Adjust the page count
		setPageCount(document.getPageCount());

		// New pages follow startingAt. Example: startingAt 3 with two clipped pages gives [4,5].
		int[] pagesAdded = new int[clippedPages.getPageCount()];
		for (int i = 0; i < pagesAdded.length; i++)
			pagesAdded[i] = startingAt + 1 + i;

		CMBGenericDocStateChangedEvent event = new CMBGenericDocStateChangedEvent(this, document, pagesAdded, getCurrentPageNumber(), 15);

		if (clippedPages.getRelatedInfo() != null)
			event.setRelatedInfo(clippedPages.getRelatedInfo());
		event.setThumbnailsInfo(clippedPages.getThumbnailPageImages(), clippedPages.getThumbnailSize(), clippedPages.getClipDocument());
		// Everybody's in the model but not yet the view.  Notify so that they can update
		// the display/thumbnails as necessary
		fireDocStateChangedEvent(event);

		// Adjust the viewable page numbers
		if (viewablePageNumbers != null)
		{
			int[] newList = new int[viewablePageNumbers.length + clippedPages.getPageCount()];

			// A) Copy any page that will be unchanged
			// B) Update (increment) any page that will need to shift
			// C) Save slots for any pages that will be added

			for (int i = 0; i < viewablePageNumbers.length; i++)
				if (viewablePageNumbers[i] >= startingAt)
					newList[i] = viewablePageNumbers[i] + clippedPages.getPageCount();
				else
					newList[i] = viewablePageNumbers[i];

			for (int i = 0; i < clippedPages.getPageCount(); i++)
				newList[viewablePageNumbers.length + i] = startingAt + i;

			Arrays.sort(newList);
			setViewablePageNumbers(newList);
		}

		// Done last: selecting the inserted pages also moves the current page onto the first of
		// them if needed.
		setSelectedPages(pagesAdded);
	} // insertPages(PClippedPages, int)

	long getPageRefreshDelay()
	{
		return this.pageRefreshDelay;
	}

	void setPageRefreshDelay(long sleep)
	{
		this.pageRefreshDelay = sleep;
	}

	public void redact(int pageNud, java.awt.Rectangle r)
		throws java.io.IOException
	{
		CMBPage page = getPage(pageNud);

		page.redact(r);

		removeCachedPageImage(pageNud);

		this.fireDocStateChangedEvent(new CMBGenericDocStateChangedEvent(this, document, new int[] {pageNud}, 13));
	} // redact(int,Rectangle)

	private class GetPageCountWorkerThread
		extends Thread
	{
		int count;

		public GetPageCountWorkerThread(String name)
		{
			super(name);
		}

		public void run()
		{
			// After an OutOfMemoryError, retry getPageCount() once memory is available
			boolean outOfMemory = false;
			do
			{
				// An OutOfMemoryError is retried every second until the count succeeds. Any other
				// failure settles on a count of 1.
				outOfMemory = false;
				try
				{
					count = document.getPageCount();
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
					outOfMemory = true;

					try
					{
						Thread.currentThread().sleep(1000);
					}
					catch (InterruptedException ie)
					{
					}
				}
				catch (Exception e)
				{
					// Failures after the document was disposed are expected while closing, so only
					// failures on a live document are printed.
					if (document != null && !document.isDisposed())
					{
						e.printStackTrace();
					}
					count = 1;
				}
			}
			while (outOfMemory);

			// setPageCount fires listener events, so the count found on this background thread is
			// applied on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setPageCount(count);
				}
			});
		}
	}

	public void setPrivilege(int privilege, boolean value)
	{
		// 6 and 7 are tested on their own; the remaining codes form one else-if chain.
		if (privilege == 6)
			this.printPrivilege = value;
		if (privilege == 7)
			this.exportPrivilege = value;
		if (privilege == 3)
			this.addPagesPrivilege = value;
		else if (privilege == 2)
			this.deletePagesPrivilege = value;
		else if (privilege == 5)
			this.movePagesPrivilege = value;
		else if (privilege == 4)
			this.rotatePagesPrivilege = value;
		else if (privilege == 8)
			this.redactPrivilege = value;
		else if (privilege == 9)
			this.modifyBookmarksPrivilege = value;
	}

	public boolean getPrivilege(int privilege)
	{
		if (privilege == 6)
			return this.printPrivilege;
		else if (privilege == 7)
			return this.exportPrivilege;
		else if (privilege == 3)
			return addPagesPrivilege;
		else if (privilege == 2)
			return deletePagesPrivilege;
		else if (privilege == 5)
			return movePagesPrivilege;
		else if (privilege == 4)
			return rotatePagesPrivilege;
		else if (privilege == 8)
			return redactPrivilege;
		else if (privilege == 9)
			return modifyBookmarksPrivilege;
		return false;
	}

	void removeCachedPageImage(int pageNumber)
	{
		// Clear our cached images of the page so getImage() gets called to
		// rerender it
		Enumeration en = pageImages.keys();
		while (en.hasMoreElements())
		{
			String key = (String) en.nextElement();
			// The trailing dash keeps page 3 from matching keys of page 31. "31-1.0" does not
			// start with "3-".
			if (key.startsWith("" + pageNumber + "-"))
				pageImages.remove(key);
		}
	}

	int getBrightness(int pageNumber)
	{
		try
		{
			return document.getPage(pageNumber).getBrightness();
		}
		catch (Exception e)
		{
			return 100;
		}
	}

	void setBrightness(int brightness, int pageNumber)
	{
		try
		{
			// set the brightness of the page and
			// invalidate the cached page image
			document.getPage(pageNumber).setBrightness(brightness);
			removeCachedPageImage(pageNumber);
			fireDocStateChangedEvent(19);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	int getContrast(int pageNumber)
	{
		try
		{
			return document.getPage(pageNumber).getContrast();
		}
		catch (Exception e)
		{
			return 100;
		}
	}

	void setContrast(int contrast, int pageNumber)
	{
		try
		{
			// set the contrast of the page and
			// invalidate the cached page image
			document.getPage(pageNumber).setContrast(contrast);
			removeCachedPageImage(pageNumber);
			fireDocStateChangedEvent(19);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	boolean canBalance()
	{
		try
		{
			CMBPage page = document.getPage(getCurrentPageNumber());
			// Pages that don't use draw always allow balance.
			if (!page.getUseDraw())
				return true;
			return page.getCanBalance();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
	}

	boolean canRedact()
	{
		try
		{
			return document.getPage(getCurrentPageNumber()).getCanRedact();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
	}

	void setBalance(int brightness, int contrast, int pageNumber)
	{
		try
		{
			// set the brightness and contrast of the page and
			// invalidate the cached page image

			CMBPage page = document.getPage(pageNumber);
			page.setBrightness(brightness);
			page.setContrast(contrast);
			removeCachedPageImage(pageNumber);
			fireDocStateChangedEvent(19);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	boolean canFind()
	{
		return getDocument().getCanFind();
	}

	String lastSearchText;
	int[] lastHitPosition;

	boolean find(String searchText, boolean caseBool, boolean fwdBool)
	{
		boolean rc = false;
		int[] hitPos;
		// Repeating the same text continues from the previous hit record, so the engine resumes
		// after it. New text starts from the current page.
		if (searchText.equals(lastSearchText))
		{
			hitPos = lastHitPosition;
		}
		else
		{
			// hit record: [0] page, [2] x, [3] y, [4] width, [5] height
			hitPos = new int[6];
			hitPos[0] = getCurrentPageNumber();
		}

		// Hits on pages outside the viewable set are skipped by searching again.
		do
		{
			rc = getDocument().find(searchText, hitPos, caseBool, fwdBool);
		}
		while ((rc) && (!isPageValid(hitPos[0])));

		if (!rc)
		{
			lastSearchText = null;
			lastHitPosition = null;
			fireDocStateChangedEvent(21);
		}
		else
		{
			lastSearchText = searchText;
			lastHitPosition = hitPos;

			// move to the page with the hit
			int newPage = hitPos[0];
			if (newPage != getCurrentPageNumber())
				setCurrentPageNumber(newPage);

			// Move the hit into view
			Rectangle viewRect = getCurrentViewRectangle();
			Rectangle highlightRect = getHitHighlight(getCurrentPageNumber());

			// Hit coordinates are in page units. Example: scale 1.0, display 96, page resolution
			// 200 turns x 1000 into 480 pixels.
			double scaleX = (((getScale() * getDisplayResolution()) / getPageXResolution(getCurrentPageNumber())));
			double scaleY = (((getScale() * getDisplayResolution()) / getPageYResolution(getCurrentPageNumber())));

			highlightRect.x = (int)(highlightRect.x * scaleX);
			highlightRect.y = (int)(highlightRect.y * scaleY);
			highlightRect.width = (int)(highlightRect.width * scaleX);
			highlightRect.height = (int)(highlightRect.height * scaleY);

			Rectangle intersectRect = viewRect.intersection(highlightRect);
			// The view moves only when the hit is not fully visible.
			if ((intersectRect.width < highlightRect.width) || (intersectRect.height < highlightRect.height))
			{
				// The highlightRect is not entirely in view.  Move the viewRect so it
				// is more aesthetically pleasing.
				int width = (int)(getPageWidth(getCurrentPageNumber()) * (getScale() * getDisplayResolution()));
				// Page size in screen pixels, used to keep the moved view on the page.
				int height = (int)(getPageHeight(getCurrentPageNumber()) * (getScale() * getDisplayResolution()));

				// Shift the viewRect.  Put the highlightRect's x pos at viewRect's left boundary
				viewRect.x = highlightRect.x;

				// Put the highlightRect at viewRect's top boundary, or at its bottom when fwdBool is set
				if (!fwdBool)
					viewRect.y = highlightRect.y;
				else
					viewRect.y = Math.max(highlightRect.y - viewRect.height + highlightRect.height, 0);

				// keep the viewRect on the page
				if (viewRect.x + viewRect.width > width)
					viewRect.x = width - viewRect.width - 1;
				// The view is pulled back one pixel inside the page edge when it would run past
				// it.
				if (viewRect.y + viewRect.height > height)
					viewRect.y = height - viewRect.height - 1;

				setCurrentViewRectangle(viewRect);
			}

			fireDocStateChangedEvent(21);
		}

		return rc;
	}

	public Rectangle getHitHighlight(int pageNumber)
	{
		// A highlight exists only for the page of the last successful hit.
		if (lastHitPosition == null)
		{
			return null;
		}
		else if (pageNumber != lastHitPosition[0])
		{
			return null;
		}
		else
		{
			return new Rectangle(
				lastHitPosition[2],
				lastHitPosition[3],
				lastHitPosition[4],
				lastHitPosition[5]);
		}
	}

	public CMBBookmark[] getBookmarks()
	{
		// Never returns null; no bookmarks gives an empty array.
		if (bookmarks == null)
			return new CMBBookmark[0];
		else
			return bookmarks;
	}

	public void setBookmarks(CMBBookmark[] bookmarks)
	{
		this.bookmarks = bookmarks;
		fireDocStateChangedEvent(22);
	}

}
