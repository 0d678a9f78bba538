/*
 * A Swing panel that lays out one thumbnail per document page in a row or column and lets the user
 * pick a page or pan and zoom the main view through a red rectangle drawn over the current page's
 * thumbnail. A background thumbnailBuilder thread renders page images through the PPageModel into
 * the thumbnails table, and posts thumbnailPainter to the event thread to resize and repaint the
 * panel. The panel and the thread coordinate through the builder's volatile state byte:
 * buildThumbnails starts or redirects the thread, updateThumbnails asks it to reset, and dispose
 * stops it. paint calls buildThumbnails whenever a thumbnail is missing. The mouse handlers move
 * or resize the red rectangle, and mouseReleased maps it back to page coordinates through the
 * per-page scale factors.
 */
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
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Expects its parent to be a JViewport, and the ancestor three levels above that to sit three
 * levels below a CMBGenericDocViewer; the casts in display, paint and thumbnailPainter throw
 * ClassCastException otherwise.
 */
class PPageThumbnailView extends PThumbnailsView implements MouseListener, MouseMotionListener {
  /**
   * trace option. When true, it enables trace data to be displayed on stdout.
   */
  private static boolean _trace = false;
  
  /**
   * Number of thumbnail slots that are laid out and painted. It equals the model's page count when
   * that count is known, and otherwise grows by one for each page the builder renders.
   */
  private int thumbnailsCount = 0;
  /**
   * -1 means the model has not reported a count yet; display asks the model again only while it is
   * still -1.
   */
  private int pageCountFromModel = -1;
  /**
   * Maps a zero-based page index (Integer) to its thumbnail Image. The builder thread writes it
   * and paint reads it; a missing key makes paint call buildThumbnails.
   */
  private Hashtable thumbnails;
  /**
   * Float scale factors from page view coordinates to thumbnail pixels, indexed by zero-based
   * page. It is passed to getScaledPageImage together with each page request, and the builder
   * creates it in TS_INIT.
   */
  private Vector thumbImageScale;
  /**
   * Set by display; the next paint of the current page scrolls that thumbnail into view, rebuilds
   * the red rectangle from the model's view rectangle, and then clears the flag.
   */
  private boolean bGotoSelected = false;
  /**
   * The builder uses id 0 to block until each rendered image has loaded.
   */
  private MediaTracker  tracker = new MediaTracker(this); //track image rendering
  private thumbnailBuilder currThumbnailBuilder = null;
  /**
   * Builder states held in byCurrThreadState: STOP ends run(), PAUSE returns to RUN on the next
   * pass, RUN builds pages in order, INIT sets up and falls into RUN, RESET clears every thumbnail
   * and restarts from page 1, and JUMPTO builds jumpPageIndex once.
   */
  private static final byte TS_STOP = 0;
  private static final byte TS_PAUSE = 1;
  private static final byte TS_RUN = 2;
  private static final byte TS_INIT = 3;
  private static final byte TS_RESET = 4;
  private static final byte TS_JUMPTO = 5;
  /**
   * Local variables named thumbnailScale in scaleRedRectangle and setCurrentViewRect hide this
   * field.
   */
  private double thumbnailScale;
  /**
   * Where the current page's thumbnail image is drawn in this component. The red rectangle is
   * clipped and clamped to it.
   */
  private Rectangle currImageRect = null;
  /**
   * The visible part of the main view, in this component's coordinates. It stays null until
   * scaleRedRectangle runs, and the mouse handlers ignore it while it is null.
   */
  private Rectangle redRectangle = null;
  /**
   * A 5x5 square at the red rectangle's bottom-right corner; pressing inside it starts a resize
   * instead of a move.
   */
  private Rectangle redRectangleHandle = null;
  /**
   * Drag mode flags. mousePressed sets at most one of them, and mouseReleased applies the result
   * and clears both.
   */
  private boolean redRectClicked = false;
  private boolean scalingRedRect = false;
  /**
   * The last drag positions, updated on each drag event so that each delta is measured from the
   * previous event.
   */
  private Point ptInRedRect;
  private Point ptInRedRectHandle;
  /**
   * Top-left of the current thumbnail image; setCurrentViewRect subtracts it to turn red rectangle
   * positions back into page offsets.
   */
  private Point ptRedRectTopDisplacement = null;
  /**
   * Width/height of the red rectangle, taken when the handle is pressed and kept during the
   * resize.
   */
  private float redRectAspect;
  private Dimension thumbnailSize;
  /**
   * currDocScale is the document scale at which the thumbnails were last rebuilt, and
   * changeInScale is the current scale divided by it. Example: thumbnails built at 1.0 and the
   * document now at 2.0 give changeInScale 2, so a stored factor of 0.1 is used as 0.05.
   */
  private double currDocScale = 1.0;
  private double changeInScale = 1.0;
  /**
   * Set by updateThumbnails. While it is true the stored scales are used unchanged, and the next
   * display call resets currDocScale to the current scale.
   */
  private boolean bThumbnailsUpdated = false;
  private CMBAnnotationView thumbAnnView;
  private JPopupMenu thumbPopupMenu = null; //popup menu on thumbnail panel
  private JMenuItem mItemHideThumb = null;
  private JMenuItem mItemFirstPage = null;
  private JMenuItem mItemPrevPage = null;
  private JMenuItem mItemNextPage = null;
  private JMenuItem mItemLastPage = null;
  /**
   * Each layout slot is the thumbnail size plus these offsets, e.g. 90x130 for the default 60x100
   * thumbnail.
   */
  private static final int WD_OFFSET = 30;
  private static final int HT_OFFSET = 30;
  private static final int STD_THUMBNAIL_WIDTH = 60;
  private static final int STD_THUMBNAIL_HEIGHT = 100;

  //constructor
  PPageThumbnailView() {
    thumbnailScale = 0.1;
    thumbnailSize = new Dimension(STD_THUMBNAIL_WIDTH, STD_THUMBNAIL_HEIGHT);

    thumbnails = new Hashtable();
  }

  //Set the annotation view
  void setAnnotationView(CMBAnnotationView annView) {
    thumbAnnView = annView;
  }

  //set new thumbnailview dimension
  void setThumbnailSize(Dimension thumbnailSize) {
    this.thumbnailSize = thumbnailSize;
  }

  //set new thumbnailview dimension
  void setThumbnailSize(int wd, int ht) {
    thumbnailSize = new Dimension();
    thumbnailSize.width = wd;
    thumbnailSize.height = ht;
  }
  
  //get thumbnail dimension
  Dimension getThumbnailSize() {
    return thumbnailSize;
  }

  //set popup menu for thumbnail panel
  void setThumbPopupMenu(JPopupMenu thumbMenu) {
    thumbPopupMenu = thumbMenu;
  }

  //Build thumbnails. Spawn worker thread to build thumbnails.
  void buildThumbnails() throws IOException, CMBDocumentEngineException {
    // No thread yet, or the previous one has ended: create a new thread at lowest priority,
    // because a Thread cannot be restarted.
    if (currThumbnailBuilder == null) {
      //create new thread and start it up
      currThumbnailBuilder = new thumbnailBuilder(this, "ThumbnailBuilder");
      currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
      // The builder constructor leaves the state at PAUSE; INIT must be set before start so that
      // run() first sets up the count and the scale vector.
      currThumbnailBuilder.byCurrThreadState = TS_INIT;
      currThumbnailBuilder.start();
    }
    else if (!currThumbnailBuilder.isAlive()) {
      //create new thread and start it up
      currThumbnailBuilder = new thumbnailBuilder(this, "ThumbnailBuilder");
      traceOut("in buildThumbnails THREAD " + currThumbnailBuilder.getName() + " is not alive, starting it now");
      currThumbnailBuilder.byCurrThreadState = TS_INIT;
      currThumbnailBuilder.setPriority(Thread.MIN_PRIORITY);
      currThumbnailBuilder.start();
    }
    else  //a thumbnailBuilder instance exists already. is it paused?
    {
      // While the thread runs, redirect it to the current page first. JUMPTO does not touch
      // currPageIndex, so the sequential build resumes where it stopped.
      if (currThumbnailBuilder.byCurrThreadState == TS_RUN) { //thread running, jump to latest page number
        PPageModel docModel = (PPageModel) getDocModel();
        currThumbnailBuilder.jumpPageIndex = docModel.getCurrentPageNumber();
        currThumbnailBuilder.byCurrThreadState = TS_JUMPTO;
      }

      // A paused builder resumes. A thread that is alive in STOP, RESET or INIT is left as it is.
      if (currThumbnailBuilder.byCurrThreadState == TS_PAUSE)
        currThumbnailBuilder.byCurrThreadState = TS_RUN; //paused, move back to RUN
    }
  }

  //Displays thumbnails panel.
  void display() {
    setBorder(BorderFactory.createRaisedBevelBorder());

    // Walks fixed parent levels to reach the panel that is sized together with this view, and then
    // the viewer that says where the thumbnail window sits.
    JPanel vParent = (JPanel) getParent().getParent().getParent();
    CMBGenericDocViewer parent = (CMBGenericDocViewer) vParent.getParent().getParent().getParent();
    String thumbWindowPos = parent.getThumbnailsPosition();

    PPageModel docModel = (PPageModel) getDocModel();

    // The page count is fetched only once. If the model still returns -1, thumbnailsCount is left
    // to the builder, which grows it page by page.
    if (this.pageCountFromModel == -1) {
      this.pageCountFromModel = docModel.getPageCount();
      if (this.pageCountFromModel != -1) {
        thumbnailsCount = this.pageCountFromModel;
      }
    }

    // East or West means a single vertical column. Example: a 60x100 thumbnail and 10 pages give
    // 90x1300 here, and 108 wide for the parent, leaving room for a vertical scrollbar.
    if (thumbWindowPos.equalsIgnoreCase("East") || thumbWindowPos.equalsIgnoreCase("West")) {
      setPreferredSize(new Dimension(thumbnailSize.width + WD_OFFSET, (thumbnailSize.height + HT_OFFSET) * thumbnailsCount));
      vParent.setPreferredSize(new Dimension((thumbnailSize.width + WD_OFFSET + 18), (thumbnailSize.height + HT_OFFSET) * thumbnailsCount));
    }
    else //thumb window at north or south, horiz scrollbar, req extra 18 allocation
    {
      // North or South means a single horizontal row, with 18 extra pixels of height for the
      // horizontal scrollbar.
      setPreferredSize(new Dimension((thumbnailSize.width + WD_OFFSET) * thumbnailsCount, thumbnailSize.height + HT_OFFSET));
      vParent.setPreferredSize(new Dimension((thumbnailSize.width + WD_OFFSET) * thumbnailsCount, (thumbnailSize.height + HT_OFFSET + 18)));
    }
    
    bGotoSelected = true;
    double docScale = docModel.getDocument().getPreferredScale();
    // After a rebuild, the new thumbnails match the current document scale, so the baseline moves
    // to it and changeInScale becomes 1.
    if (bThumbnailsUpdated) currDocScale = docScale;
    changeInScale = docScale / currDocScale;
    
    traceOut("currDocScale=" + currDocScale + " " +
             "docScale=" + docScale + " " +
             "changeInScale=" + changeInScale);

    // From now on, paint and the red rectangle code divide the stored scales by changeInScale.
    bThumbnailsUpdated = false;

    //force repaint of red rect
    repaint();
  }

  /*updateThumbnails removes the thumbnails from pageFromNum to pageToNum and the
  * thumbnail of the current page so that they will be rebuilt*/
  void updateThumbnails(int pageFromNum, int pageToNum) {
    // The range is one-based and inclusive. (0,0) means the current page only and (0,-1) means
    // every page. The current page's thumbnail is removed even when it lies outside the range.
    int pageNumber = getDocModel().getCurrentPageNumber();

    if (pageFromNum == 0 && pageToNum == 0) {
      pageFromNum = pageNumber;
      pageToNum = pageNumber;
    }
    if (pageFromNum == 0 && pageToNum == -1) {
      pageFromNum = 1;
      pageToNum = thumbnailsCount;
    }

    if (pageNumber < pageFromNum || pageNumber > pageToNum)
      thumbnails.remove(new Integer(pageNumber - 1));
    // Converts to zero-based keys; e.g. (3,5) removes keys 2, 3 and 4.
    for (int i = pageFromNum - 1; i < pageToNum; i++)
      thumbnails.remove(new Integer(i));

    // The red rectangle is dropped; the mouse handlers ignore it until paint recreates it after
    // the next display call.
    redRectangle = null;
    redRectangleHandle = null;
    bThumbnailsUpdated = true;

    // A live builder is told to RESET, which clears the whole table, not just this range, and
    // rebuilds from page 1.
    if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive()) {
      traceOut("In updateThumbnails THREAD " + currThumbnailBuilder.getName() + " is alive, in state " + currThumbnailBuilder.byCurrThreadState);
      currThumbnailBuilder.byCurrThreadState = TS_RESET;
    }
  }

  /**
   * Maps the model's view rectangle onto the current thumbnail, relative to the thumbnail image's
   * top-left corner; paint then adds that corner. It needs thumbImageScale to hold an entry for
   * the current page, and paint calls it only after finding that page's image.
   */
  private void scaleRedRectangle(Rectangle viewRect) {
    // Both rectangles are created once and reused. If viewRect is null they keep their current
    // bounds, which are zero on the first call.
    if (redRectangle == null) {
      redRectangle = new Rectangle();
      redRectangleHandle = new Rectangle();
    }

    if (viewRect == null)
      return;

    int pageIndex = getDocModel().getCurrentPageNumber();
    double thumbnailScale;
    
    // Example: a stored factor of 0.1 with changeInScale 2 gives 0.05; a view rectangle at
    // (400,200) of size 800x600 then becomes (20,10) 40x30, with the handle at (55,35).
    if (bThumbnailsUpdated) {
      thumbnailScale  =((Float) thumbImageScale.elementAt(pageIndex - 1)).floatValue();
    } else {
      thumbnailScale  =((Float) thumbImageScale.elementAt(pageIndex - 1)).floatValue()/changeInScale;
    }
    traceOut("scaleRedRectangle() - thumbnail scale set to :"+thumbnailScale);
    int pageImageWidth = (int) (currImageRect.width/thumbnailScale);
    int pageImageHeight = (int) (currImageRect.height/thumbnailScale);
    Rectangle pageImageRectit = new Rectangle(0, 0, pageImageWidth, pageImageHeight);

    int x = (int) (viewRect.x * thumbnailScale);
    int y = (int) (viewRect.y * thumbnailScale);
    int width = (int) (viewRect.width * thumbnailScale);
    int height = (int) (viewRect.height * thumbnailScale);

    redRectangle.setBounds(x, y, width, height);
    redRectangleHandle.setBounds(x + width - 5, y + height - 5, 5, 5);
  }

  //set current view rect of current document
  void setCurrentViewRect() {
    // Reverses scaleRedRectangle after a drag. A move sets the model's view origin; a resize
    // changes only the document scale and returns before the view rectangle is set.
    int pageIndex = getDocModel().getCurrentPageNumber();
    double docScale = getDocModel().getDocument().getPreferredScale();
    Rectangle docViewRect = new Rectangle(((PPageModel) getDocModel()).getCurrentViewRectangle());
    double thumbnailScale;
    
    if (bThumbnailsUpdated) {
      thumbnailScale  =((Float) thumbImageScale.elementAt(pageIndex - 1)).floatValue();
    } else {
      thumbnailScale  =((Float) thumbImageScale.elementAt(pageIndex - 1)).floatValue()/changeInScale;
    }

    // Subtract the image origin, then divide by the scale. Example: origin (105,45), red rectangle
    // at (125,55) and scale 0.05 give a view origin of (400,200).
    if (redRectClicked)
      docViewRect.setLocation((int) ((redRectangle.x - ptRedRectTopDisplacement.x) / thumbnailScale),
          (int) ((redRectangle.y - ptRedRectTopDisplacement.y) / thumbnailScale));

    //set the doc scale
    if (scalingRedRect) {
      // The view grows by the factor the red rectangle grew, so the scale shrinks by it; the
      // smaller of the two axis scales keeps the whole selected area visible. Example: 800x600 at
      // 1.0 resized to 1200x900 gives 0.667, sent as 66 percent.
      int oldDocViewRectWidth = docViewRect.width;
      int oldDocViewRectHeight = docViewRect.height;

      double newRedRectWidth = redRectangle.width / thumbnailScale;
      double newRedRectHeight = redRectangle.height / thumbnailScale;

      double scaleX = docScale * (oldDocViewRectWidth / newRedRectWidth);
      double scaleY = docScale * (oldDocViewRectHeight / newRedRectHeight);

      docScale = Math.min(scaleX, scaleY);

      ((PPageModel) getDocModel()).setScale((int) (docScale * 100));
      return;
    }

    int width = (int) (currImageRect.width / thumbnailScale);
    int height = (int) (currImageRect.height / thumbnailScale);
    ((PPageModel) getDocModel()).setCurrentViewRectangle(docViewRect);
  }

  //paint method for thumbnails
  public void paint(Graphics g) {
    // Slots start at a 15-pixel margin. Each slot has a page number label, a framed thumbnail
    // below it starting 14 pixels lower, and for the current page a highlight and the red
    // rectangle.
    int xPos = 15;
    int yPos = 15;
    int scrollX = 0;
    int inc = 0;
    int thumbnailWidth = 0;
    int thumbnailHeight = 0;
    int pageNumber = getDocModel().getCurrentPageNumber();
    String numText;
    Image pageImage = null;
    Image scaledImage = null;

    // The visible part of this panel, used to scroll the current thumbnail into view and to place
    // the loading message.
    JViewport vPort = (JViewport) getParent();
    Point pt = vPort.getViewPosition();
    Dimension extentSize = vPort.getExtentSize();
    Rectangle viewRect = new Rectangle(pt, extentSize);

    Font initialFont = g.getFont();

    for (int i = 0; i < thumbnailsCount; i++) {
      // The current page gets two white 3D borders, at insets of 7 and 6 pixels, and a light gray
      // backing; its number label is then drawn in red.
      if (pageNumber == i + 1) {
        g.setColor(Color.white);
        for (int drAdj = 7; drAdj > 5; drAdj--)
          g.draw3DRect(xPos - drAdj, yPos - drAdj, thumbnailSize.width + 2 * drAdj, thumbnailSize.height + 15 + 2 * drAdj, false);

        g.setColor(Color.lightGray);
        g.fillRect(xPos - 5, yPos - 5, thumbnailSize.width + 10, thumbnailSize.height + 15 + 10);
        //scroll the current page thumbnail into view
        if (bGotoSelected && !(viewRect.contains((xPos - 1), yPos + 14, thumbnailSize.width, thumbnailSize.height))) {
          if (xPos <= pt.x)
            scrollX = xPos - 15;
          else if (xPos + thumbnailSize.width >= viewRect.x + viewRect.width)
            scrollX = xPos + thumbnailSize.width + 10 - viewRect.width;
          vPort.setViewPosition(new Point(scrollX, yPos - 15));
        }
        g.setColor(Color.red);
      }

      // Pages 1 to 9 get a leading zero ("01" to "09"); higher numbers are drawn as they are.
      numText = "0";
      if (i + 1 < 10)
        numText = numText + String.valueOf(i + 1);
      else numText = String.valueOf(i + 1);

      // A bold 15-point label is drawn above the frame, and then the original font is restored for
      // the next slot.
      g.setFont(new Font(initialFont.getName(), Font.BOLD, 15));
      g.drawString(numText, xPos + (thumbnailSize.width / 2) - 5, yPos + 10);
      g.setFont(initialFont);

      g.setColor(Color.gray);
      g.fillRect(xPos - 1, yPos + 14, thumbnailSize.width + 1, thumbnailSize.height + 1);
      g.setColor(Color.black);
      g.drawRect(xPos - 1, yPos + 14, thumbnailSize.width + 1, thumbnailSize.height + 1);

      pageImage = (Image) thumbnails.get(new Integer(i));
      if (pageImage != null) {
        //- get actual width and height
        thumbnailWidth = pageImage.getWidth(this);
        thumbnailHeight = pageImage.getHeight(this);
        // Centres the image in the slot; e.g. a 50x80 image in a 60x100 slot gives offsets of 5
        // and 10.
        inc = (thumbnailSize.width - thumbnailWidth) / 2;
        int heightInc = (thumbnailSize.height - thumbnailHeight) / 2;

        getDocModel().getDocument().getPreferredScale();

        // Once the image size is known it is copied into an offscreen image, so annotations can be
        // painted over it. A size of -1 (not loaded yet) draws the image directly, without
        // annotations.
        if (thumbnailWidth > 0 && thumbnailHeight > 0) {
          if (scaledImage != null) scaledImage.flush();
          scaledImage = createImage(thumbnailWidth, thumbnailHeight);
          Graphics2D scaledGraphics = (Graphics2D) scaledImage.getGraphics();

          scaledGraphics.drawImage(pageImage, 0, 0, this);
          double scaleX = 0, scaleY = 0;
          if (bThumbnailsUpdated)
            scaleX = scaleY = ((Float) thumbImageScale.elementAt(i)).floatValue();
          else
            scaleX = scaleY = ((Float) thumbImageScale.elementAt(i)).floatValue() / changeInScale;

          // The annotation view paints in page coordinates, so this scale shrinks them to the
          // thumbnail's pixel size.
          scaledGraphics.scale(scaleX, scaleY);

          //paint the annotations onto the scaled thumbnail
          if (thumbAnnView != null)
            thumbAnnView.paintAnnotations(scaledGraphics, i + 1, true);
          scaledGraphics.dispose();
          g.drawImage(scaledImage, xPos + inc, yPos + 15 + heightInc, this);
        }
        else {
          g.drawImage(pageImage, xPos + inc, yPos + 15 + heightInc, this);
        }

        if (pageNumber == i + 1) {
          // Stored for clamping the red rectangle in the drag handlers.
          currImageRect = new Rectangle(xPos + inc, yPos + 15 + heightInc, thumbnailWidth, thumbnailHeight);

          // Red rectangle offsets are relative to the image, so the image's top-left corner is
          // added here and kept for the reverse mapping in setCurrentViewRect.
          if (bGotoSelected) {
            scaleRedRectangle(((PPageModel) getDocModel()).getCurrentViewRectangle());
            ptRedRectTopDisplacement = new Point(xPos + inc, yPos + 15 + heightInc);
            redRectangle.setLocation(redRectangle.x + xPos + inc, redRectangle.y + yPos + 15 + heightInc);
            bGotoSelected = false;
          }

          // Clips the red rectangle to the thumbnail when the main view shows more than the page.
          if (!currImageRect.contains(redRectangle))
            redRectangle = (Rectangle) currImageRect.createIntersection(redRectangle);

          // The handle is placed again because clipping may have moved the corner.
          redRectangleHandle.setBounds(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5, 5, 5);

          g.setColor(Color.red);
          Stroke origStroke = ((Graphics2D) g).getStroke();
          ((Graphics2D) g).setStroke(new BasicStroke(3.0f));
          g.drawRect(redRectangle.x, redRectangle.y, redRectangle.width, redRectangle.height);
          g.fillRect(redRectangleHandle.x, redRectangleHandle.y, redRectangleHandle.width, redRectangleHandle.height);
          ((Graphics2D) g).setStroke(origStroke);
        }
      }
      else //pageImage == null
      {
        try {
          // Called for each slot without an image. It starts the builder if it is not alive, or
          // points a running one at the current page. Failures are only printed, and painting
          // continues.
          buildThumbnails();
        } catch (Exception e) {
          System.out.println("Thumbnails not built. Caught exception :" + e);
        }
      }
      super.paint(g);

      // Advances one slot and wraps when the next slot plus the 15-pixel margin would cross the
      // panel's width. Example: a panel 90 wide gives 105+60+15 > 90, so there is one column.
      xPos += WD_OFFSET + thumbnailSize.width;
      if (xPos + thumbnailSize.width + 15 > getWidth()) {
        xPos = 15;
        yPos += thumbnailSize.height + HT_OFFSET;
      }
    }

    // The loading message is shown until the last page's thumbnail exists. While the page count is
    // -1 and the builder has not stopped, the key tested is -2, so the message keeps showing.
    int pageCount = pageCountFromModel;
    // When the count is unknown but the builder has stopped, the number of slots built so far
    // stands for the last page.
    if (pageCount == -1 && currThumbnailBuilder != null && currThumbnailBuilder.byCurrThreadState == TS_STOP)
      pageCount = thumbnailsCount;
    if (thumbnails.containsKey(new Integer(pageCount - 1)))
      return;
    String loadThumbnails = null;

    int currentLine = 1;
    int PADDING = 5;

    // Looks up the localized loading message.
    loadThumbnails = PViewerUtilities.getMessage("DocumentViewer.LoadingThumbnails");
    g.setColor(Color.blue);
    initialFont.getStringBounds(loadThumbnails, ((Graphics2D) g).getFontRenderContext());

    //line up the text at the bottom of the visible area, right aligned
    StringBuffer buffer = new StringBuffer();

    FontMetrics fontmetrics = g.getFontMetrics();
    int l = (pt.y + extentSize.height) / fontmetrics.getHeight();
    currentLine = l - 2;

    // Use a StringTokenizer to break up the words in the string.
    StringTokenizer tokens = new StringTokenizer(loadThumbnails);
    while (tokens.hasMoreTokens()) {
      String nextWord = tokens.nextToken();
      // Greedy wrap: a word joins the current line while the line plus 5 pixels of padding stays
      // narrower than the panel.
      if (fontmetrics.stringWidth(buffer.toString() + nextWord) + PADDING < getSize().width) {
        buffer.append(nextWord);
        buffer.append(' ');
      }
      else {
        // An empty buffer means the single word is wider than a line, so it gets a line of its
        // own.
        if (buffer.length() == 0) {
          // word was too long for the line, simply draw it and start a new line
          g.drawString(nextWord, (pt.x + extentSize.width) - fontmetrics.stringWidth(nextWord) - 5, currentLine * fontmetrics.getHeight());
          currentLine++;
        }
        else {
          g.drawString(buffer.toString(), (pt.x + extentSize.width) - fontmetrics.stringWidth(buffer.toString()) - 5, currentLine * fontmetrics.getHeight());
          // The word that did not fit starts the next line.
          buffer = new StringBuffer(nextWord + " ");
          currentLine++;
        }
      }
    } //loop through tokenizer

    // Draws the last, partly filled line.
    if (buffer.length() > 0) {
      g.drawString(buffer.toString(), (pt.x + extentSize.width) - fontmetrics.stringWidth(buffer.toString()) - 5, currentLine * fontmetrics.getHeight());

      currentLine++;
    }

  }

  //dispose the thumbnailView
  void dispose() {
    // run() checks the state once per loop pass, so this spin waits until the page being rendered
    // finishes and the thread exits.
    if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive()) {
      //stop the builder thread and wait for it to end
      currThumbnailBuilder.byCurrThreadState = TS_STOP;
      while (currThumbnailBuilder.isAlive()) {
      }
      currThumbnailBuilder = null;
    }
    
    redRectangle = null;
    thumbAnnView = null;
    thumbImageScale = null;

    // The table is cleared and then set to null, so the view must not be painted or used again
    // after this call.
    thumbnails.clear();
    thumbnails = null;
  }

  private void showPopupMenu(MouseEvent e) {
    // With no popup menu set, a popup trigger does nothing.
    if (thumbPopupMenu != null)
      thumbPopupMenu.show(e.getComponent(), e.getX(), e.getY());
  }

  //==== Member Class thumbnailBuilder =================================================
  private static class thumbnailBuilder extends Thread {
    /**
     * currPageIndex is the one-based next page in the sequential build; jumpPageIndex is the
     * one-based page that JUMPTO builds.
     */
    public int currPageIndex;
    public int jumpPageIndex;
    /**
     * Volatile, because the event thread writes it and the loop reads it.
     */
    public volatile byte byCurrThreadState;
    private final PPageThumbnailView owner;

    public thumbnailBuilder(PPageThumbnailView owner, String name) {
      super(name);

      this.owner = owner;
      currPageIndex = 0;
      jumpPageIndex = 0;
      // PAUSE would turn into RUN on the first pass; buildThumbnails sets INIT before start
      // instead.
      byCurrThreadState = TS_PAUSE; //set to run when ready
    }

    public void run() {
      Image pageImage;
      PPageModel model = (PPageModel) owner.getDocModel();
      pageImage = null;

      while (byCurrThreadState != TS_STOP) {
        switch (byCurrThreadState) {
          case TS_STOP: //stop the thread
            break;
          case TS_INIT: //init updating, set up starting page
            pageImage = null;

            // An unknown or non-positive page count starts the count at 0, and it then grows as
            // pages are rendered.
            if (owner.pageCountFromModel <= 0)
              owner.thumbnailsCount = 0;
            else
              owner.thumbnailsCount = owner.pageCountFromModel;

            if (owner.thumbImageScale == null)
              owner.thumbImageScale = new Vector();
            // The first page is built in the same pass because INIT falls through into RUN.
            currPageIndex = 1;
            byCurrThreadState = TS_RUN;
            //fall through: build the first page right away
          case TS_RUN:
            //build thumbnails for pages [1...pageCount]
            if (currPageIndex < 1 ||
                (owner.pageCountFromModel != -1 && currPageIndex > owner.pageCountFromModel)) {
              byCurrThreadState = TS_STOP;
              break;
            }
            //- else we have more thumbnails to build
            pageImage = null;
            try {
              // Skips pages that already have a thumbnail, such as pages built by JUMPTO, without
              // rendering them again.
              if (owner.thumbnails.containsKey(new Integer(currPageIndex - 1))) {
                //thumbnail exists for this document page. Get the next page
                currPageIndex++;
                break;
              }

              pageImage = model.getScaledPageImage(currPageIndex, owner.thumbnailSize, owner.thumbImageScale);

              //add the thumbnail image to the tracker and wait until it is loaded
              try {
                // Blocks until the image has loaded; an interrupt is ignored. The image is removed
                // afterwards, so the next wait on id 0 covers only the next page.
                owner.tracker.addImage(pageImage, 0);
                owner.tracker.waitForID(0);
              } catch (java.lang.InterruptedException ie) {
              }
              owner.tracker.removeImage(pageImage, 0);
            } catch (Exception exp) {
              System.out.println("Exception in getting pageImage:" + exp);
              exp.printStackTrace();
            } catch (java.lang.OutOfMemoryError oome) {
              System.out.println("Getting pageImage:" + oome);

              // Out of memory pauses the builder. PAUSE switches back to RUN on the next pass, and
              // currPageIndex is unchanged, so the same page is tried again.
              byCurrThreadState = TS_PAUSE;
              break;
            }
            if (pageImage != null) {
              owner.thumbnails.put(new Integer(currPageIndex - 1), pageImage);
              // With an unknown count, each new page past the current count adds a slot. The
              // resize and repaint run on the event thread.
              if (owner.pageCountFromModel == -1 && owner.thumbnailsCount < currPageIndex)
                owner.thumbnailsCount++;
              SwingUtilities.invokeLater(owner.new thumbnailPainter());
            }

            currPageIndex++; //move onto the next page
            // A null image, which also follows a caught exception, ends the build. The repaint
            // lets paint drop the loading message.
            if (pageImage == null || (owner.pageCountFromModel != -1 && currPageIndex > owner.pageCountFromModel)) {
              byCurrThreadState = TS_STOP;
              owner.repaint();
              break;
            }

            break; //we are done with Start State

          case TS_JUMPTO:
            pageImage = null;
            try {
              // An existing thumbnail returns the thread to RUN without rendering. Every return to
              // RUN checks for JUMPTO first, so a STOP or RESET set meanwhile is kept.
              if (owner.thumbnails.containsKey(new Integer(jumpPageIndex - 1))) {
                if (byCurrThreadState == TS_JUMPTO)
                  byCurrThreadState = TS_RUN;
                break;
              }
              pageImage = model.getScaledPageImage(jumpPageIndex, owner.thumbnailSize, owner.thumbImageScale);
              try {
                owner.tracker.addImage(pageImage, 0);
                owner.tracker.waitForID(0);
              } catch (java.lang.InterruptedException ie) {
              }
              owner.tracker.removeImage(pageImage, 0);

            } catch (Exception exp) {
              System.out.println("Exception in getting pageImage:" + exp);
              exp.printStackTrace();
            } catch (java.lang.OutOfMemoryError oome) {
              System.out.println("Getting pageImage:" + oome);

              byCurrThreadState = TS_PAUSE;
              break;
            }
            if (pageImage != null) {
              owner.thumbnails.put(new Integer(jumpPageIndex - 1), pageImage);
              SwingUtilities.invokeLater(owner.new thumbnailPainter());
            }
            if (byCurrThreadState == TS_JUMPTO)
              byCurrThreadState = TS_RUN;

            break;

          case TS_PAUSE: //thumbNails are paused, move back to run
            // A pause lasts only one loop pass.
            byCurrThreadState = TS_RUN;
            break;
          case TS_RESET: //thumbNails should be rebuilt, thumbnails from docViewer updated
            // Every thumbnail is dropped, but thumbnailsCount and thumbImageScale are kept; the
            // build restarts from page 1 through PAUSE and then RUN.
            owner.thumbnails.clear();
            currPageIndex = 1;
            byCurrThreadState = TS_PAUSE;
            break;
        } //end of switch
      }
    } //end of thread.run()

  }

  //==== Member Class thumbnailPainter =================================================
  private class thumbnailPainter implements Runnable {
    public void run() {
      // Same ancestor walk as display; this runs on the event thread through invokeLater.
      JComponent vParent = (JPanel) getParent().getParent().getParent();

      if (vParent != null) {
        // Defaults to a horizontal row, and switches to a vertical column when the parent is
        // taller than it is wide.
        PPageThumbnailView.this.setPreferredSize(new Dimension((WD_OFFSET + thumbnailSize.width) * thumbnailsCount, HT_OFFSET + thumbnailSize.height));
        if (vParent.getWidth() < vParent.getHeight())
          PPageThumbnailView.this.setPreferredSize(new Dimension((WD_OFFSET + thumbnailSize.width), (HT_OFFSET + thumbnailSize.height) * thumbnailsCount));

        // Invalidating and then revalidating the parent lets the enclosing scroll pane pick up the
        // new preferred size.
        PPageThumbnailView.this.repaint();
        PPageThumbnailView.this.invalidate();
        vParent.revalidate();
      }
    }
  }

  public void mouseClicked(MouseEvent evt) {
    if (this.isShowing()) {
      // Converts the event to this panel's coordinates, since the listener may be registered on
      // another component.
      JComponent tmpSrc = (JComponent) evt.getSource();
      MouseEvent convertedEvt = SwingUtilities.convertMouseEvent(tmpSrc, evt, this);
      Point ptClicked = convertedEvt.getPoint();

      // Popup triggers are checked on clicked, pressed and released events because platforms raise
      // them on different mouse events.
      if (convertedEvt.isPopupTrigger()) {
        showPopupMenu(convertedEvt); //display the popup
      }

      if ((convertedEvt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
        // Column count as paint lays it out, at least 1.
        int totColumns = getWidth() / (WD_OFFSET + thumbnailSize.width);
        if (totColumns == 0) totColumns = 1;

        //Page Screen position: Row Number, Column Number
        int cX = (ptClicked.x / (WD_OFFSET + thumbnailSize.width));
        int cY = (ptClicked.y / (HT_OFFSET + thumbnailSize.height));
        // Example: a panel 270 wide has 3 columns; a click at (200,180) gives column 2, row 1 and
        // page 6.
        int pageNum = (cY * totColumns) + cX + 1; //one based page number

        if (pageNum < 0 || pageNum > thumbnailsCount)
          return;

        // Rejects clicks on the label band or the gap; in the example 180 % 130 = 50 and 200 % 90
        // = 20, both inside the thumbnail area.
        cY = ptClicked.y % (HT_OFFSET + thumbnailSize.height);
        if (cY <= HT_OFFSET || cY >= (HT_OFFSET + thumbnailSize.height))
          return;

        cX = ptClicked.x % (WD_OFFSET + thumbnailSize.width);
        if (cX <= (WD_OFFSET / 2) || cX >= ((WD_OFFSET / 2) + thumbnailSize.width))
          return;

        //set the current page number
        ((PPageModel) getDocModel()).setCurrentPageNumber(pageNum);
      }
    }
  } //end of thumbnail.mouseClicked

  public void mouseEntered(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mouseDragged(MouseEvent evt) {
    if (this.isShowing()) {
      JComponent tmpSrc = (JComponent) evt.getSource();
      MouseEvent convertedEvt = SwingUtilities.convertMouseEvent(tmpSrc, evt, this);
      Point ptClicked = convertedEvt.getPoint();

      if ((convertedEvt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
        if (scalingRedRect) {
          // Incremental resize: the handle follows the pointer from its last position.
          int deltaX = ptClicked.x - ptInRedRectHandle.x;
          int deltaY = ptClicked.y - ptInRedRectHandle.y;

          if (deltaX != 0 || deltaY != 0) {
            ptInRedRectHandle.x = ptClicked.x;
            ptInRedRectHandle.y = ptClicked.y;

            int newRedRectWidth = redRectangle.width + deltaX;
            int newRedRectHeight = redRectangle.height + deltaY;

            // The rectangle is at least 7x7 and does not pass the image's right or bottom edge.
            if (newRedRectWidth < 7)
              newRedRectWidth = 7;
            if (newRedRectHeight < 7)
              newRedRectHeight = 7;

            if (redRectangle.x + newRedRectWidth > currImageRect.x + currImageRect.width)
              newRedRectWidth = currImageRect.x + currImageRect.width - redRectangle.x;
            if (redRectangle.y + newRedRectHeight > currImageRect.y + currImageRect.height)
              newRedRectHeight = currImageRect.y + currImageRect.height - redRectangle.y;

            //keep the aspect ratio of the red rectangle
            float currentAspect = (float) newRedRectWidth / newRedRectHeight;
            if (currentAspect != redRectAspect) {
              if (redRectAspect < 1.0)
                newRedRectHeight = (int) (newRedRectWidth / redRectAspect);
              else
                newRedRectWidth = (int) (newRedRectHeight * redRectAspect);
            }
            redRectangle.setSize(newRedRectWidth, newRedRectHeight);
            redRectangleHandle.setLocation(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5);

            repaint();
          }
        }
        if (redRectClicked) {
          int deltaX = ptClicked.x - ptInRedRect.x;
          int deltaY = ptClicked.y - ptInRedRect.y;

          if (deltaX == 0 && deltaY == 0)
            return;

          ptInRedRect.x = ptClicked.x;
          ptInRedRect.y = ptClicked.y;

          int newRedRectX = redRectangle.x + deltaX;
          int newRedRectY = redRectangle.y + deltaY;

          // Keeps the rectangle inside the image; at the right or bottom edge it sits one pixel
          // inside. Example: image x 105 and width 50 with a red width of 40 allow at most x 114.
          if (newRedRectX < currImageRect.x)
            newRedRectX = currImageRect.x;
          if (newRedRectY < currImageRect.y)
            newRedRectY = currImageRect.y;
          if (newRedRectX + redRectangle.width > currImageRect.x + currImageRect.width)
            newRedRectX = (currImageRect.x + currImageRect.width - redRectangle.width) - 1;
          if (newRedRectY + redRectangle.height > currImageRect.y + currImageRect.height)
            newRedRectY = (currImageRect.y + currImageRect.height - redRectangle.height) - 1;

          redRectangle.setLocation(newRedRectX, newRedRectY);
          redRectangleHandle.setLocation(redRectangle.x + redRectangle.width - 5, redRectangle.y + redRectangle.height - 5);
          repaint();
        }
      }
    }
  } //thumbnail.mouseDragged

  public void mouseMoved(MouseEvent evt) {
    if (this.isShowing()) {
      JComponent tmpSrc = (JComponent) evt.getSource();
      MouseEvent convertedEvt = SwingUtilities.convertMouseEvent(tmpSrc, evt, this);
      Point ptClicked = convertedEvt.getPoint();

      if (redRectangle == null)
        return;

      // Shows the resize cursor only over the handle.
      if (redRectangleHandle.contains(ptClicked))
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
      else {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  } //end of thumbnails.mouseMoved

  public void mousePressed(MouseEvent evt) {
    if (this.isShowing()) {
      JComponent tmpSrc = (JComponent) evt.getSource();
      MouseEvent convertedEvt = SwingUtilities.convertMouseEvent(tmpSrc, evt, this);
      Point ptClicked = convertedEvt.getPoint();

      if (convertedEvt.isPopupTrigger()) {
        showPopupMenu(convertedEvt); //display the popup
      }

      if ((convertedEvt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
        if (redRectangle == null)
          return;

        // The handle lies inside the rectangle's corner, so it is tested first, and a press there
        // resizes rather than moves.
        if (redRectangleHandle.contains(ptClicked)) {
          setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
          ptInRedRectHandle = ptClicked;
          scalingRedRect = true;
          redRectAspect = (float) redRectangle.width / redRectangle.height;
        }
        else if (redRectangle.contains(ptClicked)) {
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          ptInRedRect = ptClicked;
          redRectClicked = true;
        }
        else {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

      } //BUTTON1_MASK
    }
  }

  public void mouseReleased(MouseEvent evt) {
    if (this.isShowing()) {
      JComponent tmpSrc = (JComponent) evt.getSource();
      MouseEvent convertedEvt = SwingUtilities.convertMouseEvent(tmpSrc, evt, this);

      if (convertedEvt.isPopupTrigger()) {
        showPopupMenu(convertedEvt); //display the popup
      }
      if ((convertedEvt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
        // Applies a finished move or resize to the model. If the builder is running,
        // updateThumbnails(0,0) makes it reset and rebuild every thumbnail, starting from page 1.
        if (redRectClicked || scalingRedRect) {
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          setCurrentViewRect();

          //remove the thumbnail of the current page so that it is regenerated
          if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive() &&
              currThumbnailBuilder.byCurrThreadState == TS_RUN) {
            updateThumbnails(0, 0);
          }
          redRectClicked = false;
          scalingRedRect = false;
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      } //BUTTON1_MASK
    }
  }

  //traceOut.
  private void traceOut(String msg) {
    // Printing is controlled by the static _trace flag, which is false here.
    if (_trace)
      System.out.println(msg);
  }

}//--end of PPageThumbnailView
