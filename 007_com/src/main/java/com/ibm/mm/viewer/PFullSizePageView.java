package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBSelectedAnnotationToolChangedEvent;
import com.ibm.mm.viewer.annotation.CMBSelectedAnnotationToolChangedListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Iterator;
import java.util.regex.MatchResult;

import javax.accessibility.AccessibleRole;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

class PFullSizePageView extends PFullSizeView
               implements MouseListener, MouseMotionListener, FocusListener,
               CMBAnnotationSelectedListener, CMBSelectedAnnotationToolChangedListener,
               CMBGenericDocStateChangedListener, ChangeListener, ComponentListener,
               CMBViewerConstants
{
  private final static String copyright = "Licensed Materials - Property of Example Corp\n"
    + "\u00A9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with Example Corporation\n";

  /**
   * Null when the page is rendered through drawPage, when no page is shown, or after a failed
   * load.
   */
  protected java.awt.Image currentPageImage;

  private CMBAnnotationView annView;
  private javax.swing.JPopupMenu pagePopupMenu = null;
  private javax.swing.JPopupMenu doctabPopupMenu = null;

  KeyBinding []commonBindings = null;

  private Color viewBackground = null;
  private Color viewOutline = null;
  private Color viewSelected = null;
  
  private SelectTextCursor selectTextCursor = null;
  private String selectedText = null;
  private FindTextCursor findTextCursor = null;
  /**
   * Set by change type 21 and cleared by type 20 or a press in mode 113. drawFindText only draws
   * while it is set.
   */
  private boolean findTextCursorActive = false;

  private PResizeHandles resizeHandles = null;
  /**
   * The rectangle being dragged, in view pixels. It is empty when no drag is in progress.
   */
  private Rectangle dragRect = new Rectangle(0, 0, 0, 0);
  private java.awt.Point originalPoint;
  private static int OFFSET = 2;
  private boolean justStartedDragging = true;

  private javax.swing.JPopupMenu selectAreaPopupMenu;
  private boolean selectedView = true;

  // When a view is not the selected view we save some values indicating the state of the
  // view from the perspective of the model + this view. This is necessary in order to
  // enter this state by a singel assignment to the models accordingly.
  // Typically this is done in the case when the selected view changes.
  private int fit;
  /**
   * This view's own scale. paintComponent and the image size methods use it unless this view is
   * the active selected one.
   */
  private double scale;
  private int pageNumber;
  private Rectangle viewRectangle;
  private boolean displayedOnce;
  private boolean drawExceptionEncountered;
  /**
   * False until refit or display has cached values, so setViewStateIntoModel does nothing before
   * that.
   */
  private boolean containsViewSpecificValues;
  /**
   * Guards genericDocStateChanged against nested calls.
   */
  private boolean inGenericDocStateChanged;

  //----------------
  // constructors
  //----------------

  /****
   * Constructs the PFullSizePageView and initializes components.
   * @param viewer
   * @param docModel
   */
  public PFullSizePageView(
    PSingleDocViewer viewer,
    PDocModel docModel)
  {
    super(viewer, docModel);

    setFocusable(true);
    
    defineKeyBindings();
    registerKeyBindings();
    
    addComponentListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addFocusListener(this);

    // The annotation view exists only when annotation services and an annotation set are present,
    // so every use of annView must allow for null.
    if (viewer.getGdv().getAnnotationServices() != null)
    {
      viewer.getGdv().getAnnotationServices().addAnnotationToolListener(this);
      if (docModel.getAnnotationSet() != null)
      {
        annView = viewer.getGdv().getAnnotationServices().prepareAnnotationView(this.getAnnotationComponent(), docModel.getAnnotationSet());
        this.getAnnotationView().setCurrentPage(docModel.getCurrentPageNumber());
        this.annView.getModel().addAnnSelectedListener(this);
      }
    }

    docModel.addDocStateChangedListener(this);

    // selectTextCursor is registered after this view's own mouse listeners, and its handlers
    // ignore events this view has already consumed.
    selectTextCursor = new SelectTextCursor(this);
    addMouseListener(selectTextCursor);
    addMouseMotionListener(selectTextCursor);
    
    findTextCursor = new FindTextCursor(this);
    
    // Does nothing unless the component is already showing. componentShown displays the page
    // later.
    display();

    getAccessibleContext().setAccessibleDescription(
                             PViewerUtilities.getMessage("DocumentViewer.fullSizePageAltText"));
  }

  // This method is late bound: give a chance to have view specific background colour
  // else use whatever container is using
  private Color getViewBackground()
  {
    // The colour is resolved once and cached, so later changes to the background or configuration
    // are not picked up. A null background falls back to gray as the default.
    if (viewBackground == null)
    {
      Color background = getBackground();
      if (background == null) background = Color.gray ;
      viewBackground = Color.decode(
         PViewerUtilities.getColorProperty(
           "View.background.color", 
            getViewer().getGdv().getConfigProperties(), background)) ;
    }

    return viewBackground ;
  }

  // This method is late bound: give a chance to have view specific outline colour
  // else use the control shadow colour
  private Color getViewOutline()
  {
    if (viewOutline == null)
    {
      viewOutline = Color.decode(
         PViewerUtilities.getColorProperty(
           "View.outline.color", 
            getViewer().getGdv().getConfigProperties(), SystemColor.controlShadow)) ;
    }

    return viewOutline ;
  }

  // This method is late bound: give a chance to have view specific selection colour
  // else use the control shadow colour
  private Color getViewSelected()
  {
    if (viewSelected == null)
    {
      viewSelected = Color.decode(
         PViewerUtilities.getColorProperty(
           "View.selected.color", 
            getViewer().getGdv().getConfigProperties(), SystemColor.controlShadow)) ;
    }

    return viewSelected ;
  }

  //---------------------------------------
  // general methods specific to this view
  //---------------------------------------

  /****
   * Gets the annotation view for the single document.
   * @return CMBAnnotationView annotationView
   */
  CMBAnnotationView getAnnotationView(
      ) 
  {
    return this.annView;
  }

  /****
   * Display the previous page image.
   */
  void prevPage()
  {
    PPageModel dm = (PPageModel) getDocModel();
    // Navigation is by position, and page numbers are mapped through the model. When the
    // neighbouring page is not valid, nothing changes.
    int currPgPos = dm.getPagePosition(pageNumber);

    if (dm.isPageValid(dm.getPageNumber(currPgPos - 1)))
    {
      pageNumber = dm.getPageNumber(currPgPos - 1);
      // refit runs before display so the new page is sized with this view's fit.
      refit();
      display();
    }
  }

  /****
   * Display the next page image.
   */
  void nextPage()
  {
    PPageModel dm = (PPageModel) getDocModel();
    int currPgPos = dm.getPagePosition(pageNumber);

    if (dm.isPageValid(dm.getPageNumber(currPgPos + 1)))
    {
      pageNumber = dm.getPageNumber(currPgPos + 1);
      refit();
      display();
    }
  }

  /****
   * Display the first page image.
   */
  void firstPage()
  {
    PPageModel dm = (PPageModel) getDocModel();
    int firstPgPos = dm.getPagePosition(1);

    if (dm.isPageValid(dm.getPageNumber(firstPgPos)))
    {
      pageNumber = dm.getPageNumber(firstPgPos);
      refit();
      display();
    }
  }

  /****
   * Display the last page image for a document..
   */
  void lastPage()
  {
    PPageModel dm = (PPageModel) getDocModel();
    int lastPgPos = dm.getPagePosition(dm.getPageCount());

    if (dm.isPageValid(dm.getPageNumber(lastPgPos)))
    {
      pageNumber = dm.getPageNumber(lastPgPos);
      refit();
      display();
    }
  }
  
  /***
   * Refits the document model to this view and caches the resulting view values.
   */
  void refit()
  {
    // Variables set from selected view
    int fit = getDocModel().getFit() ;
    double scale = getDocModel().getScale() ;
    int pageNumber = getDocModel().getCurrentPageNumber() ;
    // The model holds the selected view's state, so these locals let it be restored after this
    // view is refitted. getImageWidth and getImageHeight use the model's per-page scale only while
    // this view is both the selected view and the model's activeFullSizeView.
    PFullSizeView savedActiveFullSizeView = ((PPageModel) getDocModel()).activeFullSizeView ;

    // Copy values to model if this view was seen last
    if (!isSelectedView() || ((PPageModel) getDocModel()).activeFullSizeView != this)
    {
      // This is skipped when this view is selected and already active, because the model then
      // already holds its values. Pushing the cache again would overwrite changes made directly on
      // the model.
      setViewStateIntoModel() ;
    }

    ((PPageModel) getDocModel()).activeFullSizeView = this ;
    ((PPageModel) getDocModel()).refit(
      getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight());

    if (getAnnotationView() != null)
    {
      getAnnotationView().setScale(getDocModel().getScale());
    }

    // Save a cache of this views values we are about to overwrite in the model
    this.fit = getDocModel().getFit() ;
    // Caching the refit result here lets a non-selected view keep its own fit, scale and page
    // while the model is handed back to the selected view below.
    this.scale = getDocModel().getScale() ;
    this.pageNumber = getDocModel().getCurrentPageNumber() ;
    containsViewSpecificValues = true ;

    // If this is not the selected view restore the model to the values of the selected view
    if (!this.isSelectedView())
    {
      // Fit codes as handled here are 4 actual size, 2 height, 3 in window and 1 width. Any other
      // value restores the saved scale directly. The same mapping appears in display and
      // setViewStateIntoModel and must stay in step.
      if (fit == 4)
        getDocModel().fitActualSize();
      else if (fit == 2)
        fitHeight();
      else if (fit == 3)
        fitInWindow();
      else if (fit == 1)
        fitWidth();
      else
        getDocModel().setScale(scale);

      // Set previous values
      ((PPageModel) getDocModel()).activeFullSizeView = savedActiveFullSizeView ;
      // Here the page is restored after the fit, unlike in display and setViewStateIntoModel. If
      // the model rejects the page number with ArrayIndexOutOfBoundsException, it stays on the
      // page this view left it on.
      try
      {
        getDocModel().setCurrentPageNumber(pageNumber);
      }
      catch (ArrayIndexOutOfBoundsException caught)
      {
        /* fail silently */
      }
    }
  }
  
  //---------------------------
  // abstract methods from super
  //---------------------------

  /****
   * Display the document image.
   */
  protected void display()
  {
    // Nothing is loaded or sized while the component is off screen. componentShown runs refit and
    // display once it appears.
    if (!isShowing())
    {
      return;
    }

    // This is set before any early return below, so paintComponent starts painting after the first
    // attempt even when no page is shown.
    displayedOnce = true;
    
    // Save the current model state into locals
    int fit = getDocModel().getFit() ;
    double scale = getDocModel().getScale() ;
    // This is a page position, not a page number, and it is restored through
    // setCurrentPagePosition further down.
    int pageNumber = getDocModel().getCurrentPagePosition() ;
    Rectangle viewRectangle = ((PPageModel) getDocModel()).getCurrentViewRectangle() ;
    PFullSizeView savedActiveFullSizeView = ((PPageModel) getDocModel()).activeFullSizeView ;

    // If this view is not currently selected, set the doc models values to the values of this view
    if (!isSelectedView() || ((PPageModel) getDocModel()).activeFullSizeView != this)
    {
      // This loads this view's cached fit, scale, page and rectangle into the model, so everything
      // below computes with them.
      setViewStateIntoModel() ;
    }

    ((PPageModel) getDocModel()).activeFullSizeView = this ;

    // PERFORMANCE
    java.awt.Cursor priorCursor = getCursor();
    // The prior cursor is restored on success. The no-page path sets the default cursor instead.
    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    try
    {
      int pageNumber2 = ((PPageModel) getDocModel()).getCurrentPageNumber();
      // A page number of zero or less means no page is selected. The view collapses to 0x0 and
      // paintComponent fills it with the background.
      if (pageNumber2 <= 0)
      {
        currentPageImage = null;
        setPreferredSize(new Dimension(0, 0));
        revalidate();
        repaint();
        // PERFORMANCE
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        return;
      }
      // Pages rendered through drawPage keep no image. getImageWidth and getImageHeight then
      // compute the size from the model.
      if (((PPageModel) getDocModel()).useDrawPage(pageNumber2))
      {
        // the page is drawn directly, so no image is kept
        currentPageImage = null;
      }
      else
      {
        // get current page image
        try
        {
          currentPageImage = ((PPageModel) getDocModel()).getPageImage(pageNumber2);
          // wait on image to get image height, width
          try
          {
            // Image.getWidth and getHeight return -1 until the image is loaded, so the tracker
            // must finish before the size is read below. An interrupt is swallowed and can leave
            // those values unknown.
            java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
            tracker.addImage(currentPageImage, 0);
            tracker.waitForID(0);
          } catch (InterruptedException caught) {}
        }
        catch (OutOfMemoryError e)
        {
          // After running out of memory, the size falls back to the computed path below, since
          // currentPageImage is null.
          currentPageImage = null;
          setPreferredSize(new Dimension(0, 0));
          revalidate();
          repaint();
          javax.swing.JOptionPane.showMessageDialog(this,
            PViewerUtilities.getMessage("DocumentViewer.outOfMemoryPageImage"),
            PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"),
            javax.swing.JOptionPane.ERROR_MESSAGE, null);
        }
      }
      int w = getImageWidth();
      int h = getImageHeight();
      final double origScale = 1.0d;
      // The preferred size is the scaled page size, so the enclosing scroll pane can scroll over
      // the whole page.
      setPreferredSize(new java.awt.Dimension(w, h));
      setVisible(true);
      revalidate();
      
      if (annView != null)
      {
        // set resolution
        try
        {
          // The annotation scale factor maps page resolution to display resolution using the
          // larger page axis. For example, display 96 with page resolutions 300 by 200 gives 96 /
          // 300 = 0.32. Any failure keeps the previous factor.
          double dispRes = ((PPageModel) getDocModel()).getDocument().getDisplayResolution();
          double pageXRes = ((PPageModel) getDocModel()).getPage(pageNumber2).getPageXResolution();
          double pageYRes = ((PPageModel) getDocModel()).getPage(pageNumber2).getPageYResolution();
          double maxRes = Math.max(pageXRes, pageYRes);
          double resolutionRatio = pageXRes / pageYRes;    
          // the resolution ratio is not used for annotations
          annView.getModel().setScaleFactor(dispRes / maxRes);
        }
        catch (Exception caught) { }

        // Set rotation... rotate based on acquired page rotation
        annView.getModel().setRotation(
          ((PPageModel) getDocModel()).getPageRotation(pageNumber2), pageNumber2);

        // Scale, rotation and image size are set per page, so annotations line up with the page
        // just loaded.
        annView.setScale(getDocModel().getScale());
        annView.getModel().setImageSize(w, h, pageNumber2);
      }
      
      // scroll to cached view from doc model
      Rectangle localRect = ((PPageModel)getDocModel()).getCurrentViewRectangle();
      // Scrolling happens only when the model's rectangle differs from the one captured before
      // this view's state was loaded, and only inside a JViewport.
      if (localRect != null
      && !localRect.equals(viewRectangle)
      && getParent() != null
      && getParent() instanceof javax.swing.JViewport)
        ((javax.swing.JViewport) getParent()).setViewPosition(localRect.getLocation());
      
      repaint();

      // Only the layout's selected full size view writes its visible rectangle back to the model.
      if (getViewer().getGdv().currentLayout.getSelectedFullSizeView() == this)
      {
        setCurrentViewRect() ;
      }

      // PERFORMANCE
      setCursor(priorCursor);

      // Variables set from selected view
      this.fit = getDocModel().getFit() ;
      // These are the values this view leaves with. A later setViewStateIntoModel replays them
      // into the model.
      this.scale = getDocModel().getScale() ;
      getDocModel().getCurrentPageNumber() ;
      this.viewRectangle = ((PPageModel) getDocModel()).getCurrentViewRectangle() ;
      containsViewSpecificValues = true ;

      // If the current view is not the selected one re-set the doc model to the cached values
      // of the selected view.
      if (!this.isSelectedView())
      {
        // Change events are switched off so that this display method is not called again
        getDocModel().setFireChangeEvents(false);
        // The page is restored by position, matching the position read at the top.
        getDocModel().setCurrentPagePosition(pageNumber) ;

        if (fit == 4)
          getDocModel().fitActualSize();
        else if (fit == 2)
          fitHeight();
        else if (fit == 3)
          fitInWindow();
        else if (fit == 1)
          fitWidth();
        else
         getDocModel().setScale(scale) ;
      
        // Restore view rectangle
        ((PPageModel) getDocModel()).setCurrentViewRectangle(viewRectangle);

        // Events come back on only after the rectangle is restored, so none of these restores
        // reaches the listeners.
        getDocModel().setFireChangeEvents(true);

        // Restore the active view
        ((PPageModel) getDocModel()).activeFullSizeView = savedActiveFullSizeView ;
      }
    }
    catch (Exception caught)
    {
      // Any failure leaves an empty 0x0 view and shows one generic error dialog for this call.
      caught.printStackTrace();
      setCursor(priorCursor);
      currentPageImage = null;
      setPreferredSize(new Dimension(0, 0));
      revalidate();
      repaint();
      javax.swing.JOptionPane.showMessageDialog(this,
        PViewerUtilities.getMessage("DocumentViewer.unexpectedError"),
        PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
        javax.swing.JOptionPane.ERROR_MESSAGE);
    }
  }

  /****
   * Return true to not allow the Swing paint mechanism to paint behind this
   * component. This improves painting performance.
   */
  public boolean isOpaque()
  {
    return true;
  }
  
  /****
   * Paint the specified image in the viewport. This method is called from the UI delegate
   * in response to a revalidate or repaint request.
   * @param g The graphics used to draw with.
   */
  public void paintComponent(
    java.awt.Graphics g)
  {
    // Nothing is painted until display has run once while the component was showing.
    if (!displayedOnce) return;
    
    int pageNumber = getPageNumber();
    if (pageNumber <= 0)
    {
      g.setColor(getViewBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      return;
    }
    
    try
    {
      // isOpaque returns true, so every pixel must be covered here. The strips right of and below
      // the page get the background, and the page covers the rest.
      if (getImageWidth() < getWidth())
      {
        g.setColor(getViewBackground());
        g.fillRect(getImageWidth(), 0, getWidth() - getImageWidth(), getHeight());
      }
      if (getImageHeight() < getHeight())
      {
        g.setColor(getViewBackground());
        g.fillRect(0, getImageHeight(), getWidth(), getHeight() - getImageHeight());
      }
      // drawPage renders at this view's cached scale, not the model's.
      if (((PPageModel) getDocModel()).useDrawPage(pageNumber))
      {
        currentPageImage = null;
        try
        {
          ((PPageModel) getDocModel()).drawPage(pageNumber, scale, (java.awt.Graphics2D) g);
        }
        catch (Exception e)
        {
          // display exception only once
          if (!drawExceptionEncountered)
          {
            e.printStackTrace();
            // The dialog is deferred with invokeLater so it is not opened from inside a paint
            // call. drawExceptionEncountered limits it to one per view, and nothing in this class
            // clears it.
            SwingUtilities.invokeLater(new Runnable() 
            {
              public void run()
              {
                javax.swing.JOptionPane.showMessageDialog(PFullSizePageView.this,
                  PViewerUtilities.getMessage("DocumentViewer.unexpectedError"),
                  PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                  javax.swing.JOptionPane.ERROR_MESSAGE);
              }
            });
            drawExceptionEncountered = true;
          }
        }
        catch (OutOfMemoryError e)
        {
          if (!drawExceptionEncountered)
          {
            SwingUtilities.invokeLater(new Runnable() 
            {
              public void run()
              {
                javax.swing.JOptionPane.showMessageDialog(PFullSizePageView.this,
                  PViewerUtilities.getMessage("DocumentViewer.outOfMemoryPageImage"),
                  PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"),
                  javax.swing.JOptionPane.ERROR_MESSAGE);
              }
            });
            drawExceptionEncountered = true;
          }
        }
        // since drawPage does not paint a border
        g.setColor(getViewOutline());
        // The outline is inset by one pixel, so a page 816 wide is outlined on columns 0 to 815.
        g.drawRect(0, 0, getImageWidth()-1, getImageHeight()-1);
      }
      else if (currentPageImage != null)
      {
        g.drawImage(currentPageImage, 0, 0, this);
        g.setColor(getViewOutline());
        g.drawRect(0, 0, getImageWidth() - 1, getImageHeight() - 1);
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);//don't expect here hopefully
    }
    
    // paint annotations
    if (annView != null)
    {
      // Overlay order matters. Annotations go over the page, then the hit highlight, select area,
      // selected text and find result. Several of these draw in XOR mode.
      annView.paintAnnotations((java.awt.Graphics2D) g, pageNumber, true);
    }

    drawHitHighlight(g);
    drawSelectArea(g);
    drawSelectText(g);
    drawFindText(g);
  }

  /**
   * Highlights the current find hit on this view's page while findTextCursorActive is set. It
   * returns quietly when the page, its OCR letters, the match list or the hit index is missing or
   * out of range.
   */
  void drawFindText(java.awt.Graphics g)
  {
    if(!findTextCursorActive)
    {
      return;
    }
    
    CMBPage page;
    try
    {
      // ocr letters are referenced off of the document page
      page =  getDocModel().getDocument().getPage(pageNumber);
    }
    catch(IndexOutOfBoundsException e)
    {
      // do nothing; letters on this page do not exist
      return;
    }
    catch(IOException e)
    {
      // do nothing; document may not be valid
      return;
    }

    CMBOCRLetters ocr = page.ocrLetters;
    if(ocr == null
    || ocr.getLetters() == null
    || ocr.getLetters().length == 0)
    {
      // no letters on this page to draw
      return;
    }

    if(page.matchResults == null)
    {
      // cannot determine the actual characters that are part of the find
      return;
    }

    int hitIndex = page.hitIndex;
    if(hitIndex < 0
    || hitIndex >= page.matchResults.size())
    {
      return;
    }

    // highlight the current hit
    MatchResult match = page.matchResults.get(hitIndex);

    // MatchResult.end is exclusive while the cursor's mark is inclusive, so a match from 4 to 9
    // selects letters 4 through 8.
    findTextCursor.dot =  match.start();
    findTextCursor.mark = match.end() - 1;

    // The polygon is rebuilt on every paint, so it follows the hit index without a separate reset.
    findTextCursor.selectedPolygon = findTextCursor.getSelectedPolygon();
    findTextCursor.setVisible(true);

    findTextCursor.drawSelectedPolygon(g);
  }

  void drawSelectText(java.awt.Graphics g)
  {
    if (getViewer().getGdv().getCurrentMode() == 113)
    {
      // The polygon is hidden while the mouse is down, so the selection is drawn only once the
      // button is released.
      if (selectTextCursor.isVisible
      &&  !selectTextCursor.isAdjusting)
      {
        selectTextCursor.drawSelectedPolygon(g);
      }
    }
  }

  /**
   * Draw area that was selected by the selectarea tool.
   */
  void drawSelectArea(
    java.awt.Graphics g)
  {
    // Used by paintComponent and, in XOR mode, by drawRectInXOR. The drawing must be identical
    // each time so that a second XOR draw erases the first.
    java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
    Color saveColor = g2.getColor();
    Stroke saveStroke = g2.getStroke();

    if (resizeHandles != null
    && !resizeHandles.getSelectedRect().isEmpty()
    && resizeHandles.isVisible())
    {
      // selection square is drawn by the resize handles
    }
    else if (getViewer().getGdv().getCurrentMode() != 111
    && dragRect != null 
    && !dragRect.isEmpty())
    {
      // Dashed stroke, 5 pixels on and 5 off. Nothing is drawn in mode 111 or while dragRect is
      // empty.
      g2.setStroke(
        new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0f, 
        new float[] {5.0f, 5.0f}, 0.0f)
        );
      g2.drawRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);
    }

    // Colour and stroke are restored because the same Graphics carries on into the other overlays.
    g2.setColor(saveColor);
    g2.setStroke(saveStroke);
  }

  void drawHitHighlight(java.awt.Graphics g)
  {
    PPageModel dm = (PPageModel) getDocModel();
    // The hit rectangle is in page-resolution units and is looked up for the model's current page,
    // not this view's cached page.
    java.awt.Rectangle hitHighlight = dm.getHitHighlight(dm.getCurrentPageNumber());
    if (hitHighlight == null) return;

    java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
    java.awt.Color saveColor = g2.getColor();
    java.awt.Composite saveComposite = g2.getComposite();

    g2.setColor(java.awt.Color.blue);
    // XOR against white means painting the same rectangle twice restores the pixels underneath.
    g2.setXORMode(java.awt.Color.white);

    // Draw the rectangle by scaling the hit area onto the converted image.
    // This is based on the display resolution and the resolution of the page.
    // Take the z factor into account when calculating width and height.
    double sw = dm.getScale() * dm.getDisplayResolution()
            / dm.getPageXResolution(dm.getCurrentPageNumber());
    double sh = dm.getScale() * dm.getDisplayResolution()
            / dm.getPageYResolution(dm.getCurrentPageNumber());
    // Example: scale 1.0, display resolution 96 and page resolution 300 give a factor of 0.32, so
    // a hit at x = 600 is painted at 192.
    g2.fillRect((int) (hitHighlight.x * sw),
                  (int) (hitHighlight.y * sh),
                  (int) (hitHighlight.width * sw),
                  (int) (hitHighlight.height * sh));

    g2.setColor(saveColor);
    g2.setComposite(saveComposite);
  }

  /****
   * Get the height of the current image.
   */
  int getImageHeight()
  {
    // A loaded image reports its own height, or -1 if that is not yet known. Otherwise the height
    // is computed from the model.
    if (currentPageImage != null)
      return currentPageImage.getHeight(this);

    // Use this view's own scale unless it is the active selected view
    int pageNumber = getPageNumber();
    if (pageNumber <= 0 )
      return 0;
    else
    {
      PPageModel dm = (PPageModel) getDocModel();
      
      double scale = this.scale;
      // The model's per-page scale applies only while this view is selected and the model's active
      // view. Otherwise the view's cached scale applies, so a second view can show a different
      // zoom.
      if (isSelectedView() && ((PPageModel) getDocModel()).activeFullSizeView == this)
      {
        scale = dm.getScale(pageNumber) ;
      }

      // width/height reversed if page is rotated 90 or 270
      if (dm.getPageRotation(pageNumber) == 0 || dm.getPageRotation(pageNumber) == 2)
      {
        // Rotation codes 0 and 2 keep the orientation, while 1 and 3 swap width and height.
        // Example: page height 11 at display resolution 96 and scale 1.0 gives 1056.
        return (int) (dm.getPageHeight(pageNumber) * dm.getDisplayResolution() * scale);
      }
      else
      {
        return (int) (dm.getPageWidth(pageNumber) * dm.getDisplayResolution() * scale);
      }
    }
  }

  /****
   * Gets the width of the current image.
   */
  int getImageWidth()
  {
    if (currentPageImage != null)
      return currentPageImage.getWidth(this);

    // Use this view's own scale unless it is the active selected view
    int pageNumber = getPageNumber();
    if (pageNumber <= 0)
      return 0;
    else
    {
      PPageModel dm = (PPageModel) getDocModel();
      
      double scale = this.scale;
      if (isSelectedView() && ((PPageModel) getDocModel()).activeFullSizeView == this)
      {
        scale = dm.getScale(pageNumber) ;
      }

      // width/height reversed if page is rotated 90 or 270
      if (dm.getPageRotation(pageNumber) == 0 || dm.getPageRotation(pageNumber) == 2)
      {
        // Example: page width 8.5 at display resolution 96 and scale 1.0 gives 816. At rotation 1
        // or 3, the page height is used instead.
        return (int) (dm.getPageWidth(pageNumber) * dm.getDisplayResolution() * scale);
      }
      else
      {
        return (int) (dm.getPageHeight(pageNumber) * dm.getDisplayResolution() * scale);
      }
    }
  }

  /***
   * Sets current view rectangle to this image's visible rectangle.
   */
  void setCurrentViewRect()
  {
    // get the component's visible rect from the scroll pane
    java.awt.Rectangle localRect = getVisibleRect();
    // required if size of current page image is smaller than view
    java.awt.Rectangle imageRect = new java.awt.Rectangle(0, 0, getImageWidth() - 1, getImageHeight() - 1);
    // When the viewport is larger than the page, the visible rectangle is cut to the page bounds.
    // Example: an 800x600 page in a 1000x700 viewport gives 0,0,799,599. A non-selected view
    // leaves the model and viewRectangle unchanged.
    if (!imageRect.contains(localRect))
      localRect = (java.awt.Rectangle) imageRect.createIntersection(localRect);

    // set the current view rectangle in the document model if this view is the one currently selected
    if (isSelectedView())
    {
      // Turn off display flag while setting values so that we wont
      // get inapproprate display calls
      setDisplayNeeded(false) ;

      ((PPageModel) getDocModel()).setCurrentViewRectangle(localRect);
      setDisplayNeeded(true) ;

      // Set our local variable as well
      viewRectangle = localRect ;
    }
  }

  /****
   * Move to the x, y coordinates in the currrent view rectangle.
   * @param x X-offset to move to.
   * @param y Y-offset to move to.
   */
  void moveCurrentViewRect(int x, int y)
  {
    // The model's rectangle is copied so only the location changes and its size is kept. The model
    // must already hold a rectangle.
    java.awt.Rectangle localRect = new java.awt.Rectangle(((PPageModel) getDocModel()).getCurrentViewRectangle());
    localRect.setLocation(x, y);
    ((PPageModel) getDocModel()).setCurrentViewRectangle(localRect);
  }

  /****
   * Accesses an existing PopupMenu.
   * @param totalPopup Which popup menu to access:
   * "pagepopup", "docTabPopup" or "selectAreaPopup"
   */
  public javax.swing.JPopupMenu getPopupMenu(String totalPopup)
  {
      // Names match case-insensitively, and any other name returns null. totalPopup must not be
      // null.
      if (totalPopup.equalsIgnoreCase("pagepopup"))
        return pagePopupMenu;
      else if (totalPopup.equalsIgnoreCase("docTabPopup"))
        return doctabPopupMenu;
      else if (totalPopup.equalsIgnoreCase("selectAreaPopup"))
        return selectAreaPopupMenu;
      else
          return null;
  }
  
  /****
   * Set the popup menu for this view.
   * @param jpop The new popup menu.
   * @param totalPopup Which popup menu to set:
   * "pagepopup", "docTabPopup" or "selectAreaPopup"
   */
  public void setPopupMenu(javax.swing.JPopupMenu jpop, String totalPopup)
  {
      // Unknown names are ignored. A select area menu set here reaches existing resize handles
      // only on the next setSelectAreaRectangle call.
      if (totalPopup.equalsIgnoreCase("pagepopup"))
        setPagePopupMenu(jpop);
      else if (totalPopup.equalsIgnoreCase("docTabPopup"))
        setDoctabPopupMenu(jpop);
      else if (totalPopup.equalsIgnoreCase("selectAreaPopup"))
        selectAreaPopupMenu = jpop;
      
  }
        
  /****
   * Set the popup menu to display in this view.
   * @param pagePopupMenu The new popup menu.
   */
  void setPagePopupMenu(javax.swing.JPopupMenu pagePopupMenu) {
      this.pagePopupMenu = pagePopupMenu;
  }

  /****
   * Set the document tab popup menu to display for the view.
   * @param doctabPopupMenu The new popup menu.
   */
  void setDoctabPopupMenu(javax.swing.JPopupMenu doctabPopupMenu) {
      this.doctabPopupMenu = doctabPopupMenu;
  }
    
  //--------------------
  // KEYBOARD BINDINGS
  //--------------------

  private void defineKeyBindings()
  {
    // Create Action - Start a selection via keyboard
    final javax.swing.AbstractAction createAction = new javax.swing.AbstractAction("createAction") {
        // Mode 112 places a 25x25 selection at the top-left corner, and mode 113 selects the first
        // OCR letter if there is one.
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // Select-Area mode
            if (getViewer().getGdv().getCurrentMode() == 112)
            {
                Rectangle rect = new Rectangle(0,0,25,25);
                setSelectAreaRectangle(rect);
            }

          // Select-Text mode
          if (getViewer().getGdv().getCurrentMode() == 113)
          {
            selectTextCursor.createAction();
          }
        }
    };

    // Pop-Up Menu - Popup a menu via keyboard
    final javax.swing.AbstractAction popupAction = new javax.swing.AbstractAction("popupAction") {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            invokePopupMenu();
        }
    };

    final javax.swing.AbstractAction moveLeftAction = new javax.swing.AbstractAction("moveLeftAction") {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        selectTextCursor.moveLeft();
      }
    };

    final javax.swing.AbstractAction moveRightAction = new javax.swing.AbstractAction("moveRightAction") {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        selectTextCursor.moveRight();
      }
    };

    final javax.swing.AbstractAction resizeLeftAction = new javax.swing.AbstractAction("resizeLeftAction") {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        selectTextCursor.resizeLeft();
      }
    };

    final javax.swing.AbstractAction resizeRightAction = new javax.swing.AbstractAction("resizeRightAction") {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        selectTextCursor.resizeRight();
      }
    };

    final javax.swing.AbstractAction ignoreAction = new javax.swing.AbstractAction("ignoreAction") {
      public void actionPerformed(java.awt.event.ActionEvent e){ }
    };
    
    // Keystrokes fire on press. Alt and Shift with Up or Down are bound to a do-nothing action, so
    // those strokes are consumed at this view.
    commonBindings = new KeyBinding[]
    {
      new KeyBinding(createAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.ALT_MASK, false)),
      new KeyBinding(popupAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK, false)),
      new KeyBinding(moveLeftAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK, false)),
      new KeyBinding(moveRightAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK, false)),
      new KeyBinding(resizeLeftAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK, false)),
      new KeyBinding(resizeRightAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK, false)),
      new KeyBinding(ignoreAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK, false)),
      new KeyBinding(ignoreAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK, false)),
      new KeyBinding(ignoreAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_MASK, false)),
      new KeyBinding(ignoreAction, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_MASK, false))
      
    };
  }

  private void registerKeyBindings()
  {
    // The action name doubles as the ActionMap key, and annotationSelected finds the popup binding
    // by that name. put replaces existing entries, so repeating this is harmless.
    for(KeyBinding binding : commonBindings)
    {
      getInputMap(WHEN_IN_FOCUSED_WINDOW).put(binding.key, binding.action.getValue(Action.NAME));
      getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(binding.key, binding.action.getValue(Action.NAME));
      getActionMap().put(binding.action.getValue(Action.NAME), binding.action);
    }
  }    

  //----------------------------
  // methods specific to 'this'
  //----------------------------

  //---------------------------------
  // implements java.awt.MouseListener
  //---------------------------------

  public void mouseEntered(java.awt.event.MouseEvent e) {}
  public void mouseExited(java.awt.event.MouseEvent e) {}

  /**
   * Double clicks are dropped after popupPoint is cleared. A right click inside a showing
   * annotation is left to the annotation. Every other click that gets through hides the resize
   * handles.
   */
  public void mouseClicked(java.awt.event.MouseEvent e)
  {
    // Resets the pop point for all click events.  None generated when the pop-up menu is displayed
    popupPoint = null;

    if(e.getClickCount() == 2)
    {
      return;//don't deal with double clicks here
    }
    
    if (getViewer().getGdv().getCurrentMode() == 113)
    {
      // any click other than the right button leaves the select text mode
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)
      {
        selectedText = null;
        getViewer().getGdv().setSelectedAnnotationTool(0);
        e.consume();
        return;
      }

      if (isShowing()) {
        // The source may be another component, so coordinates are converted to this view before a
        // menu is shown.
        java.awt.event.MouseEvent newE = SwingUtilities.convertMouseEvent((JComponent) (e.getSource()), e, PFullSizePageView.this);
        if (e.getSource() == PFullSizePageView.this)   // this is in the FullSizePageView
        {
          popupPoint = e.getPoint();
          showPopupMenu(newE, pagePopupMenu);
          e.consume();
          return;
        }
      }
    }

    if (getDocModel() == null)
    {
      return;
    }

    // Mouse click should activate the view regardless of the mode state.
    if (getDocModel().isActiveDocument() && e.getSource().equals(PFullSizePageView.this))
    {
      // Focus is taken only for the active document and only for clicks on the view itself.
      requestFocus();
    }

    if (isShowing())
    {
      java.awt.event.MouseEvent newE = SwingUtilities.convertMouseEvent((JComponent) (e.getSource()), e, PFullSizePageView.this);
      
      if ((newE.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
      {
        // check for point in the existing annotation before displaying popup menu
        if(isPointinAnnotation(newE))
        {
          popupPoint = e.getPoint();
          // Returning here also leaves the resize handles as they are.
          return; // done: let the annotation get this event
        }
        else if (e.getSource() == PFullSizePageView.this) // this is in the FullSizePageView
        {
          popupPoint = e.getPoint();
          showPopupMenu(newE, pagePopupMenu);
        }
        else
        {
          showPopupMenu(newE, doctabPopupMenu);
        }
      }
      if (resizeHandles != null) resizeHandles.setVisible(false);
      revalidate();
    }
  }

    public void focusGained(java.awt.event.FocusEvent e) {
      // Temporary focus changes leave the border as it is, so it follows only permanent focus
      // moves.
      if (!e.isTemporary())
      {
        setBorder(BorderFactory.createLineBorder(getViewSelected(), 3));
      }
    }

    public void focusLost(java.awt.event.FocusEvent e) {
      if (!e.isTemporary())
      {
        setBorder(BorderFactory.createEmptyBorder()) ;
      }
    }

  void scalePoint(java.awt.Point p)
  {
    if(annView != null)
    {
      // Converts a view point to annotation coordinates by dividing by the annotation scale and
      // its scale factor. Example: scale 2.0 and factor 0.32 give 1.5625, so x = 100 becomes 156,
      // truncated by the int assignment. Without an annotation view, the point is unchanged.
      double scale = 1.0/(annView.getScale()) / annView.getModel().getScaleFactor();
      p.x *= scale;
      p.y *= scale;
    }

  }

  /**
   * Maps the origin of a w by h rectangle from the rotated page back to unrotated page
   * coordinates. The page extent in pixels is its size times its resolution. annView must be
   * non-null. Example at rotation 2: page width 8.5 at resolution 300 is 2550, so origX 100 with w
   * 50 maps to x = 2400.
   */
  void rotatePoint(java.awt.Point p, int w, int h, int pageNum)
  {
    int origX = p.x;
    int origY = p.y;
    annView.getModel();

    CMBPage page = ((PPageModel)getDocModel()).getPage(pageNum);

    switch (page.getRotation())
    {
      case 1:
        p.x = origY;
        p.y = (int)(page.getHeight() * page.getPageResolution())- (origX + w);
        break;
      case 2:
        p.x = (int)(page.getWidth() * page.getPageResolution())  - (origX + w);
        p.y = (int)(page.getHeight() * page.getPageResolution())- (origY + h);
        break;
      case 3:
        p.x = (int)(page.getWidth() * page.getPageResolution())  - (origY + h);
        p.y = origX;
        break;
      default:
        break;
    }
  }

  private boolean isPointinAnnotation(java.awt.event.MouseEvent e)
  {
    if(annView == null)
    {
      return false;
    }
    
    CMBAnnotationSet doc = annView.getModel();
    if(doc == null)
    {
      return false;
    }

    Iterator iter = doc.getIterator(((PPageModel) getDocModel()).getCurrentPageNumber());
    
    java.awt.Point point = e.getPoint();
    // This is the inverse of the display scaling: a click at 100 with scale 2.0 and factor 0.32
    // tests point 156. Only showing annotations on the model's current page count.
    double scale = 1/(getScale() * doc.getScaleFactor());
    point.x *= scale;
    point.y *= scale;
    while(iter.hasNext()) {
      CMBPageAnnotation a = (CMBPageAnnotation)iter.next();
      if (a.isShowing() && a.contains(point))
      {
        return true;
      }
    }
    return false;
  }

  /****
   * Release PageModel, pageImage, and any listeners this view registered.
   */
  void dispose()
  {
    // Listeners are removed before the annotation view is disposed. Clearing activeFullSizeView
    // stops the model referring to this view, and super.dispose runs last because getDocModel and
    // getViewer are still used above.
    getDocModel().removeDocStateChangedListener(this);

    if (getViewer().getGdv().getAnnotationServices() != null)
    {
        getViewer().getGdv().getAnnotationServices().removeAnnotationToolListener(this);
        if(getAnnotationView() != null)
        {
          this.getAnnotationView().getModel().removeAnnSelectedListener(this);
          this.getAnnotationView().dispose();
          annView = null;
        }
    }

    if (currentPageImage != null)
    {
      currentPageImage.flush();
      currentPageImage = null;
    }

    if (((PPageModel) getDocModel()).activeFullSizeView == this)
      ((PPageModel) getDocModel()).activeFullSizeView = null;

    super.dispose();
  }

  /****
   * Show the popup menu at the location of an event.
   * @params e The MouseEvent of bringing up the popup menu
   * @params m The popup menu to display
   */
  private void showPopupMenu(java.awt.event.MouseEvent e, javax.swing.JPopupMenu m)
  {
    if (m != null)
      m.show(e.getComponent(), e.getX(), e.getY());
  }

  /****
   * Show the popup menu when key action detected.
   */
  private void invokePopupMenu()
  {
    if (pagePopupMenu != null)
    {
      // The keyboard gives no mouse position, so the menu and popupPoint use the top-left corner.
      pagePopupMenu.show(this, 0,0);
      popupPoint = new java.awt.Point(0,0);
    }
  }

  //---------------------------------------
  // implements java.awt.event.MouseListener
  //---------------------------------------

  public void mousePressed(java.awt.event.MouseEvent e)
  {
    // If the event occurs outside the page, ignore it
    if (e.getSource() != PFullSizePageView.this) return;

    // Resizing handlers will receive this event since they are contained
    // in this view. Make sure this view has the focus in order to process keyboard strokes
    requestFocus();

    // Do nothing in select annotation mode
    if (getViewer().getGdv().getCurrentMode() == 111) return;

    // Focus is requested before the mode checks so the key bindings work in every mode.
    if (getViewer().getGdv().getCurrentMode() == 113)
    {
      // when mouse down reset the flag which tracks the state of the finder
      findTextCursorActive = false;
      return;
    }

    // Remember where we started; will be used in the mouseDragged method to draw the new selection area rect
    originalPoint = e.getPoint();

    // Hide the resize handles
    if(resizeHandles != null)
    {
      resizeHandles.setVisible(false);
    }

    // Must not allow the event to propagate to the PAnn in this code since the user intends
    // to draw in this new area; else the annotation will catch it -- consume
    e.consume();
  }
  
  /**
   * Commits the dragged rectangle to the resize handles. A click without a drag commits an empty
   * one.
   */
  public void mouseReleased(java.awt.event.MouseEvent e)
  {
    // If the event occurs outside the page, ignore it
    if (e.getSource() != PFullSizePageView.this) return;

    // Do nothing in select annotation mode
    if (getViewer().getGdv().getCurrentMode() == 111) return;

    if (getViewer().getGdv().getCurrentMode() == 113)
    {
      return;
    }

    // Update the resize handles with the new selected rectangle
    setSelectAreaRectangle(dragRect);

    // Must not allow the event to propagate to the PAnn in this code since the user intends
    // to draw in this new area; else the annotation will catch it -- consume
    e.consume();
  }

  //---------------------------------------------
  // implements java.awt.event.MouseMotionListener
  //---------------------------------------------

  public void mouseDragged(java.awt.event.MouseEvent e)
  {
    // If the event occurs outside the page, ignore it
    if (e.getSource() != PFullSizePageView.this) return;

    // Do nothing in select annotation mode
    if (getViewer().getGdv().getCurrentMode() == 111) return;

    // Drags in mode 113 belong to SelectTextCursor. Other drags are consumed below, and
    // SelectTextCursor ignores consumed events.
    if (getViewer().getGdv().getCurrentMode() == 113)
    {
      return;
    }
    
    java.awt.Point p = e.getPoint();

    // Do initial paintImmediately on the dragRect to repaint what used to be behind the rectangle
    // which was previously painted there
    if (justStartedDragging)
    {
      // On the first drag, the old dragRect area is repainted and then drawn once, so the erase
      // below cancels it.
      paintImmediately(dragRect);
      drawRectInXOR();
      justStartedDragging = false;
    }

    // Erase the previous rectangle
    drawRectInXOR();

    // Re-set dragRect to the new area defined by the original point, and the current point
    dragRect.setLocation(Math.min(originalPoint.x, p.x), Math.min(originalPoint.y, p.y));
    // Normalised so dragging up or left works. Example: start 50,40 and current 20,70 give
    // location 20,40 and size 30x30.
    dragRect.setSize(Math.abs(p.x - originalPoint.x), Math.abs(p.y - originalPoint.y));

    // Draw the rect
    drawRectInXOR();

    // Must not allow the event to propagate to the PAnn in this code since the user intends
    // to draw in this new area; else the annotation will catch it -- consume
    e.consume();
  }


  /**
   * Erases existing selection area and draws a selection area that is up to date with periodic
   * changes occuring while dragging.
   */
  void drawRectInXOR()
  {
    java.awt.Graphics g = this.getGraphics();
    // XOR with white makes every draw a toggle. Painting goes straight to the screen, outside the
    // paint cycle.
    g.setXORMode(Color.white);

    // Draw - xor mode will erase
    drawSelectArea(g);

    // Reset to paint mode
    g.setPaintMode();
    g.dispose();
  }

  /**
   * Required by MouseMotionListener; nothing to do.
   */
  public void mouseMoved(java.awt.event.MouseEvent e) { }

  /****
   * Get the image for the selected area that was selected by the selectarea tool.
   * @return Image selected image area.
   */
  Image getSubImage(
    )
		   throws CMBViewerException
  {
    Rectangle rect = null;

    // Get the selected rectangle if it exists
    if(resizeHandles != null)
    {
      rect = resizeHandles.getSelectedRect();
    }
    
    // Without resize handles the rectangle is null, and the call below throws CMBViewerException.
    return getSubImage(rect);
  }

  Image getSubImage(
    java.awt.Rectangle subRect)
	   throws CMBViewerException
  {
    if (subRect == null)
    {
      throw new CMBViewerException(PViewerUtilities.getMessage(
        "DocumentViewer.invalidSelectAreaRectangle", new Object[] {subRect}));
    }

    // use BufferedImage of type 1 (TYPE_INT_RGB)
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(getImageWidth(), getImageHeight(), 1);

    java.awt.image.BufferedImage subImg = null;
    java.awt.Graphics2D g = img.createGraphics();
    try
    {
      if (((PPageModel) getDocModel()).useDrawPage(pageNumber))
      {
        // keep the entire image in one region on which
        // to getSubImage ; without this the images are broken up into multiple
        // tiled regions, preventing the getSubImage from capturing what you want
        g.setClip(0, 0, getImageWidth(), getImageHeight());
        ((PPageModel) getDocModel()).drawPage(pageNumber, g);
      }
      else
      {
        g.drawImage(currentPageImage, 0, 0, this);
      }
    }
    catch (IOException e)
    {
      throw new CMBViewerException(e.getMessage(), e);
    }
    if (annView != null)
      annView.paintAnnotations(g, ((PPageModel) getDocModel()).getCurrentPageNumber(), true);

    // The selected area is bounded within the image of the current view only
    java.awt.Rectangle imageRect = new java.awt.Rectangle(0, 0, getImageWidth(), getImageHeight());
    // If intersection occurs, the intersected image will result, else a 0x0 Image result
    subRect = imageRect.intersection(subRect);

    // Example: an 800x600 page with a request of 700,500,200,200 crops to 700,500,100,100.
    subImg = img.getSubimage(subRect.x, subRect.y, subRect.width, subRect.height);
    img.flush();
    img = null;

    return subImg;
  }

  /***
   * Sets the selected area rectangle in document coordinates and shows the resize handles.
   *
   * @param rect In document coordinates.
   */
  void setSelectAreaRectangle(Rectangle rect)
    throws IllegalArgumentException
  {
    if (rect == null)
    {
      throw new IllegalArgumentException();
    }
    // Create the resizable handles if they don't exist
    if (resizeHandles == null)
    {
      // The handles are created once as a child of this view, and later calls only update them.
      resizeHandles = new PResizeHandles(rect.x, rect.y, rect.width, rect.height);
      resizeHandles.setNextFocusableComponent(this);
      add(resizeHandles);
      resizeHandles.setVisible(true);
    }
    if (selectAreaPopupMenu != null)
      resizeHandles.setPopupMenu(selectAreaPopupMenu);

    // Assume the rect is in document coordinates and needs
    // no scaling. Display resolution should be 1!
    resizeHandles.setSelectedRect(rect);

    resizeHandles.setVisible(true);
    // Change type 11 then makes genericDocStateChanged clear the text selection while mode 112 is
    // current. dragRect is emptied so drawSelectArea does not draw it as well.
    resizeHandles.requestFocus();

    // Reset the draggedRectangle
    dragRect.setBounds(0,0,0,0);
    
    // Repaint
    repaint();
    // Notify listeners that the selected area changed
    getDocModel().fireDocStateChangedEvent(11);
  }

  /***
   * Gets the selected area rectangle from the resizable handles.
   */
  Rectangle getSelectAreaRectangle()
  {
    // A clone is returned so callers cannot change the handles' rectangle.
    if(resizeHandles != null
    && resizeHandles.isVisible()
    && getViewer().getGdv().getCurrentMode() == 112)
    {
      // Return the selected area rectangle only if the select area mode is current and
      // the resize handles are visible
      return (Rectangle) resizeHandles.getSelectedRect().clone();
    }
    else
    {
      // Return an empty rectangle with nothing selected
      return new Rectangle(0,0,0,0);
    }
  }

  //-------------------------------------------
  // implements PValidBoundsedAndScaleableView
  //-------------------------------------------

  boolean canFitHeight()
  {
    PPageModel dm = (PPageModel) getDocModel();
    try
    {
      // currentPagePosition will be less than or equal to 0 if there is no page selected.
      if (dm.getCurrentPagePosition() <= 0)
        return false;
      // True only when fitting would change the scale, compared as exact doubles. An IOException
      // reports false.
      return (dm.getScale() != dm.getScaleToFit(dm.getCurrentPageNumber(),
        getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight(), 2));
    }
    catch (java.io.IOException e)
    {
      return false;
    }
  }

  boolean canFitWidth()
  {
    PPageModel dm = (PPageModel) getDocModel();
    try
    {
      // currentPagePosition will be less than or equal to 0 if there is no page selected.
      if (dm.getCurrentPagePosition() <= 0)
        return false;
      return (dm.getScale() != dm.getScaleToFit(dm.getCurrentPageNumber(),
        getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight(), 1));
    }
    catch (java.io.IOException e)
    {
      return false;
    }
  }

  boolean canFitInWindow()
  {
    PPageModel dm = (PPageModel) getDocModel();
    try
    {
      // currentPagePosition will be less than or equal to 0 if there is no page selected.
      if (dm.getCurrentPagePosition() <= 0)
        return false;
      return (dm.getScale() != dm.getScaleToFit(dm.getCurrentPageNumber(),
        getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight(), 3));
    }
    catch (java.io.IOException e)
    {
      return false;
    }
  }

  boolean canFitActualSize()
  {
    PPageModel dm = (PPageModel) getDocModel();
    // currentPagePosition will be less than or equal to 0 if there is no page selected.
    if (dm.getCurrentPagePosition() <= 0)
      return false;
    // Actual size is offered only if 1.0 is not already current and lies within the model's
    // current minimum and maximum scale.
    return (dm.getScale() != 1.0) && (1.0 <= dm.getCurrMaxScale()) && (1.0 >= dm.getCurrMinScale());
  }

  /**
   * Update current view rectangle coordinates
   * @param x
   * @param y
   */
  void setViewRectangleLocation(int x, int y)
  {
    viewRectangle.x = x;
    viewRectangle.y = y;
  }
  
  /**
   * Set view to 'original' values.  This should always be set when the page image or scale is
   * explicitly changed by the user.  This will NOT be set when spawnining a new view, or when
   * changing fit or drawing down the page image.
   * @param fit
   */
  void setViewFit(int fit)
  {
    this.fit = fit;
  }
  
  /**
   * Set view to 'original' values.  This should always be set when the page image or scale is
   * explicitly changed by the user.  This will NOT be set when spawnining a new view, or when
   * changing fit or drawing down the page image.
   * @param scale
   */
  void setViewScale(double scale)
  {
    // Changes only this view's cache, not the model, and takes effect when setViewStateIntoModel
    // pushes it. Only exactly 1.0 counts as actual size (fit 4), and anything else is free scale
    // (fit 0).
    this.scale = scale;
    
    // a scale of 1.0 means actual size
    if (scale == 1.0)
      setViewFit(4);
    else
      setViewFit(0);
  }

  /****
   * Try to set the scale so that the page height will fill the view screen. Will do nothing if the scale won't change.
   */
  void fitHeight()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).fitHeight(getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight());
  }
  
  /****
   * Set the scale so that the width of the page will fill the view screen. Will do nothing if the scale won't change.
   */
  void fitWidth()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).fitWidth(getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight());
  }

  /****
   * Set the scale so that the the page will fit entirely within the view screen. Will do
   * nothing if the scale won't change.
   */
  void fitInWindow()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).fitInWindow(getViewDimension(), getVScrollBarWidth(), getHScrollBarHeight());
  }

  /****
   * Set the page view scale to 1.0.
   */
  void fitActualSize()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).fitActualSize();
  }

  /****
   * Return the way this page view is currently fit.
   */
  int getFit()
  {
    // Returns the model's fit, not this view's cached fit, and 0 without a page model.
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      return ((PPageModel) dm).getFit();
    else
      return 0;
  }

  boolean canScale()
  {
    boolean ret = false;
    if (getDocModel() != null)
      ret = getDocModel().canScale();
    return ret;
  }

  boolean canZoomIn()
  {
    boolean ret = false;
    if (getDocModel() != null)
      ret = !getDocModel().isMaxZoomedIn();
    return ret;
  }

  boolean canZoomOut()
  {
    boolean ret = false;
    if (getDocModel() != null)
      ret = !getDocModel().isMaxZoomedOut();
    return ret;
  }

  /**
   * Zooms in this view's own scale without modifying the model's
   * current scale.
   */
  void zoomInOtherView()
  {
    // Example: scale 1.0 with zoom factor 0.25 becomes 1.25, and zoomOutOtherView turns 1.25 back
    // into 1.0.
    setViewScale( scale + ( scale * getDocModel().getZoomFactor() ) );
  }
  
  /**
   * Zooms out this view's own scale without modifying the model's
   * current scale.
   */
  void zoomOutOtherView()
  {
    setViewScale( scale / ( 1.0 + getDocModel().getZoomFactor() ) );
  }
  
  void zoomIn()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).zoomIn();
  }

  void zoomOut()
  {
    PDocModel dm = getDocModel();
    if (dm != null && dm instanceof PPageModel)
      ((PPageModel) dm).zoomOut();
  }

  double getScale()
  {
    PDocModel dm = getDocModel();
    if (dm != null)
      return dm.getScale();

    throw new UnsupportedOperationException();
  }

  void setScale(
    double s)
    throws UnsupportedOperationException
  {
    PDocModel dm = getDocModel();
    if (dm != null)
      dm.setScale(s);
    else
      throw new UnsupportedOperationException();
  }

  //-----------------
  // members from super
  //-----------------

  /****
   * Get the size of this view.
   */
  private Dimension getViewDimension()
  {
    if (getParent() == null) return new Dimension(0, 0);
    // The view sits in a viewport whose parent is the scroll pane. Outside a scroll pane the
    // component's own size is used.
    if (!(getParent().getParent() instanceof javax.swing.JScrollPane))
      return getSize();
    javax.swing.JScrollPane scrollPane = (javax.swing.JScrollPane) this.getParent().getParent();
    javax.swing.JScrollBar horiz = scrollPane.getHorizontalScrollBar();
    javax.swing.JScrollBar vert = scrollPane.getVerticalScrollBar();

    // viewport size plus any visible scroll bars
    int height = scrollPane.getViewport().getHeight();
    // Visible bars are added back so the size passed to the model does not depend on whether bars
    // are showing. The bar sizes are passed separately. Example: an 800x600 viewport with a
    // visible 17 pixel vertical bar gives 817x600.
    if (horiz.isVisible())
      height += horiz.getHeight();
    int width = scrollPane.getViewport().getWidth();
    if (vert.isVisible())
      width += vert.getWidth();
    return new Dimension(width, height);
  }

  /****
   * Get the scroll bar width for this view.
   * @return Scroll bar width.
   */
  private int getVScrollBarWidth()
  {
    if (getParent() == null) return 0;
    if (!(getParent().getParent() instanceof javax.swing.JScrollPane))
      return 0;
    // This is the preferred width, returned whether or not the bar is visible.
    return ((javax.swing.JScrollPane) this.getParent().getParent()).getVerticalScrollBar().getPreferredSize().width;
  }

  /****
   * Get the scroll bar height for this view.
   * @return Scroll bar height.
   */
  private int getHScrollBarHeight()
  {
    if (getParent() == null) return 0;
    if (!(getParent().getParent() instanceof javax.swing.JScrollPane))
      return 0;
    return ((javax.swing.JScrollPane) this.getParent().getParent()).getHorizontalScrollBar().getPreferredSize().height;
  }
  
  //------------------------------------
  // implements java.awt.event.ComponentListener
  //------------------------------------

  public void componentHidden(java.awt.event.ComponentEvent e)
  {
  }

  public void componentMoved(java.awt.event.ComponentEvent e)
  {
  }

  public void componentResized(java.awt.event.ComponentEvent e)
  {
    // refit runs first so fit modes follow the new size, then display runs at that size.
    refit();
    display();
  }

  public void componentShown(java.awt.event.ComponentEvent e)
  {
    // display() should never be called if there is no current document
    if (null != getDocModel() && null != getDocModel().getDocument())
    {
      refit();
      display();
    }
  }
  
  //--------------------------------------------------
  // implements CMBAnnotationSelectedListener interface
  //--------------------------------------------------

  /****
   * Do when an annotation has been selected.
   */
  public void annotationSelected(CMBAnnotationSelectedEvent e)
  {
    // A null annotation means none is selected. The popup binding is then restored in all three
    // input maps, including WHEN_FOCUSED, which registerKeyBindings does not set.
    if (e.getAnnotation() == null)
        {
      for(KeyBinding binding : commonBindings)
      {
        if(binding.action.getValue(Action.NAME) == "popupAction")
        {
          // restore popupAction binding
          getInputMap(WHEN_IN_FOCUSED_WINDOW).put(binding.key, binding.action.getValue(Action.NAME));
          getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(binding.key, binding.action.getValue(Action.NAME));
          getInputMap(WHEN_FOCUSED).put(binding.key, binding.action.getValue(Action.NAME));
          getActionMap().put(binding.action.getValue(Action.NAME), binding.action);
        }
      }
    }
  }
  
  //---------------------------------------------------
  // implements CMBGenericDocStateChangedListener interface
  //---------------------------------------------------

  /****
   * Do when the document state has changed.
   */
  public void genericDocStateChanged(CMBGenericDocStateChangedEvent e)
  {
    // A view that is not the selected view only reacts to some change types
    if (!isSelectedView() &&
        e.getChangeType() != 3 &&
        e.getChangeType() != 5 &&
        e.getChangeType() != 4 &&
        e.getChangeType() != 15 &&
        e.getChangeType() != 14 &&
        e.getChangeType() != 16 &&
        e.getChangeType() != 19 &&
        e.getChangeType() != 1 &&
        e.getChangeType() != 17)
      return;

    // Clear any selected areas if the doc has been reloaded
    if (e.getChangeType() == 10)
    {
      // Change types 10, 11, 20 and 21 are not among those a non-selected view accepts, so only
      // the selected view handles them.
      selectTextCursor.reset();
      if(resizeHandles != null)
      {
        resizeHandles.setVisible(false);
      }
      revalidate();
    }
    
    // Clear the selection of the other tool when the select area changes
    if (e.getChangeType() == 11)
    {
      // Type 11 is fired by setSelectAreaRectangle, and the two selection tools exclude each
      // other.
      int currentToolbarMode = getViewer().getGdv().getCurrentMode();
      if(currentToolbarMode == 112)
      {
        selectTextCursor.reset();
      }
      else if(currentToolbarMode == 113)
      {
        if(resizeHandles != null)
        {
          resizeHandles.setVisible(false);
        }
        revalidate();
      }
    }

    // Reset the polygon when the page changes
    if (e.getChangeType() == 1)
    {
      selectTextCursor.reset();
    }

    if (e.getChangeType() == 21)
    {
      // Type 21 turns the find highlight on and type 20 turns it off. SelectTextCursor fires 20,
      // so a new text selection hides the find highlight.
      findTextCursorActive = true;
    }
    else if (e.getChangeType() == 20)
    {
      findTextCursorActive = false;
    }

    // This method can be called recursively while handling an event; the outer
    // invocation does the work.
    if (inGenericDocStateChanged) return;

    // The selection updates above still run on a nested call. Only the refit and display below run
    // once.
    inGenericDocStateChanged = true;
    try
    {
      if (isDisplayNeeded())
      {
        // Types 2 and 10 never trigger a display from here.
        if (e.getChangeType() != 2 &&
            e.getChangeType() != 10)
        {
          if (e.getChangeType() == 1)
          {
            // save the current scroll rectangle -- preserve localposition
            viewRectangle = ((PPageModel) getDocModel()).getCurrentViewRectangle();

            // set new page
            if (annView != null)
            {
              annView.setCurrentPage(e.getCurrentPageNumber()); 
              annView.setScale(getDocModel().getScale());
            }
          }
          
          if (e.getChangeType() == 9)
          {
            viewRectangle = ((PPageModel) getDocModel()).getCurrentViewRectangle();
            // Type 9 scrolls this view to the model's rectangle.
            if (viewRectangle != null)
              scrollRectToVisible(((PPageModel) getDocModel()).getCurrentViewRectangle());
          }

          // Refit when needed to make use of this views fit mode
          if (e.getChangeType() == 3
          ||  e.getChangeType() == 1
          ||  e.getChangeType() == 15
          ||  e.getChangeType() == 14
          ||  e.getChangeType() == 16)
          {
            // Only these types refit. Others redisplay with the current fit.
            refit();
          }

          display() ;
        }
      }
    }
    catch (Exception caught)
    {
      caught.printStackTrace();
      javax.swing.JOptionPane.showMessageDialog(this,
        PViewerUtilities.getMessage("DocumentViewer.unexpectedError"),
        PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
        javax.swing.JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      // This is reset in finally so an exception cannot leave the view ignoring all later events.
      inGenericDocStateChanged = false;
    }
  }

  //---------------------------------------------------
  // implements javax.swing.event.ChangeListener interface
  //---------------------------------------------------

  /**
   * Receive the state changed messages from the scroll bars. Store the new
   * current view rectangle with the document model. When the scroll bars are moved
   * and stop, a state changed message is received to update the current screen rectangle
   * within the current document model.
   * @param e javax.swing.event.ChangeEvent
   * @see javax.swing.event.ChangeEvent
   */
  public void stateChanged(javax.swing.event.ChangeEvent e)
  {
    // Deferred so the viewport has settled before its visible rectangle is read. The model is
    // checked when the task runs, not when it is queued.
    javax.swing.SwingUtilities.invokeLater(new Runnable() 
    {
      public void run() 
      {
        if (getDocModel() != null)
          setCurrentViewRect();
      }
    } );
  }

  /**
   * Sets the view's scale and page number and view rectangle into the doc model.
   */
  public void setViewStateIntoModel()
  {
    // Nothing happens until refit or display has cached this view's values.
    if (containsViewSpecificValues)
    {
      // Only a non-selected view suppresses events. For the selected view, the model's listeners
      // (this view included) see every change.
      if (!this.isSelectedView())
      {
        // Change events are switched off so that display is not called again
        getDocModel().setFireChangeEvents(false) ;
      }

      // The page is set first. If the model rejects it with ArrayIndexOutOfBoundsException, the
      // fit and rectangle are skipped too. Events are switched back on in every case, even if they
      // were off before this call.
      try
      {
        // Set this values into the document model
        getDocModel().setCurrentPageNumber(pageNumber);

        if (fit == 4)
          getDocModel().fitActualSize();
        else if (fit == 2)
          fitHeight();
        else if (fit == 3)
          fitInWindow();
        else if (fit == 1)
          fitWidth();
        else
          getDocModel().setScale(scale) ;

        // Restore view rectangle
        ((PPageModel) getDocModel()).setCurrentViewRectangle(viewRectangle);
      }
      catch (ArrayIndexOutOfBoundsException caught)
      {
        /* fail silently */
      }

      // Turn firing of change events back on
      getDocModel().setFireChangeEvents(true) ;
    }
  }
  
  public boolean isSelectedView()
  {
    if (this == getViewer().getGdv().getSelectedView())
      return true;
    else
      return false;
  }
  
  public boolean isOtherView()
  {
    if (this == getViewer().getGdv().getOtherView())
      return true;
    else
      return false;
  }
  
  public void annotationToolChanged(CMBSelectedAnnotationToolChangedEvent e)
  {
    int toolbarMode = getViewer().getGdv().getCurrentMode();
    // Mode 111 hides both selections. Modes 112 and 113 re-register the key bindings, and 113 also
    // hides the resize handles.
    if(toolbarMode == 111)
    {
      if(resizeHandles != null)
      {
        resizeHandles.setVisible(false);
      }
      if(selectTextCursor != null)
      {
        selectTextCursor.reset();
      }
      revalidate();
    }
    else if(toolbarMode == 112)
    {
      registerKeyBindings();
    }
    else if(toolbarMode == 113)
    {
      registerKeyBindings();
      if(resizeHandles != null)
      {
        resizeHandles.setVisible(false);
      }
    }
   }

  /**
   * Mouse-driven text selection over the page's OCR letters. dot is the anchor letter index and
   * mark the other end, both inclusive, and -1 means no selection. dotPoint and markPoint are in
   * page-resolution coordinates.
   */
  private class SelectTextCursor implements MouseListener, MouseMotionListener
  {
    PFullSizePageView viewComponent;
    java.awt.Point dotPoint = null;
    java.awt.Point markPoint = null;
    int dot = -1;
    int mark = -1;
    java.awt.Polygon selectedPolygon = null;
    int drawcnt = 0;
    double scalex = 1.0;
    double scaley = 1.0;
    double scalem = 1.0;
    /**
     * Tracks whether the XOR polygon is on screen. It must stay in step with the screen, since
     * drawing the polygon again erases it.
     */
    private boolean isVisible = false ;
    /**
     * Set from mouse press to release, and paintComponent skips the polygon meanwhile.
     */
    private boolean isAdjusting = false ;

    public SelectTextCursor(PFullSizePageView component)
    {
      viewComponent = component;
    }
    
    void createAction()
    {
      int d = 0;
      int m = 0;
      // Selects the first letter only when the page has a letter at index 0.
      if (selectTextCursor.validLetterRequest(d, m))
      {
        selectTextCursor.setSelectedPolygon(d, m);
      }
      
    }

    void moveLeft()
    {
      if (getViewer().getGdv().getCurrentMode() == 113)
      {
        // Both ends move by one letter, and only if both new indices exist. Example: dot 5, mark 8
        // becomes 4, 7.
        if (validLetterRequest(dot-1, mark-1))
        {
          setSelectedPolygon(dot-1, mark-1);
        }
      }
    }
    
    void moveRight()
    {
      if (getViewer().getGdv().getCurrentMode() == 113)
      {
        if (validLetterRequest(dot+1, mark+1))
        {
          setSelectedPolygon(dot+1, mark+1);
        }
      }
    }
    
    void resizeLeft()
    {
      if (getViewer().getGdv().getCurrentMode() == 113)
      {
        // Only the mark end moves. Example: dot 5, mark 8 becomes 5, 7.
        if (validLetterRequest(dot, mark-1))
        {
          setSelectedPolygon(dot, mark-1);
        }
      }
    }

    void resizeRight()
    {
      if (getViewer().getGdv().getCurrentMode() == 113)
      {
        if (validLetterRequest(dot, mark+1))
        {
          setSelectedPolygon(dot, mark+1);
        }
      }
    }

    /**
     * Returns Backward when the mark lies above the dot, or left of it at the same height.
     * Otherwise it returns Forward, including when either point is missing.
     */
    Position.Bias getDirection()
    {
      if (dotPoint != null && markPoint != null)
      {
        if (dotPoint.x == markPoint.x)
        {
          if (markPoint.y < dotPoint.y)
          {
            return Position.Bias.Backward;
          }
          return Position.Bias.Forward;
        }
        else if (dotPoint.x < markPoint.x)
        {
          if (markPoint.y < dotPoint.y)
          {
            return Position.Bias.Backward;
          }
          return Position.Bias.Forward;
        }
        else if (dotPoint.x > markPoint.x)
        {
          if (markPoint.y > dotPoint.y)
          {
            return Position.Bias.Forward;
          }
          return Position.Bias.Backward;
        }
        return Position.Bias.Forward;
      }
      return Position.Bias.Forward;
    }
    
    void drawSelectedPolygon(java.awt.Graphics g)
    {
      java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
      if (selectedPolygon != null)
      {
        
        java.awt.Color saveColor = g2.getColor();
        java.awt.Composite saveComposite = g2.getComposite();

        java.awt.Color hilitedColor = javax.swing.UIManager.getColor("TextPane.selectionBackground");
        // The half-transparent selection colour is drawn in XOR mode, so drawing the same polygon
        // twice restores the page.
        g2.setColor(new java.awt.Color(hilitedColor.getRed(), hilitedColor.getGreen(), hilitedColor.getBlue(), 128));
        g2.setXORMode(java.awt.Color.white);
        g2.fillPolygon(getScaledPolygon());

        // Reset the color                                                                          
        g2.setColor(saveColor);
        g2.setComposite(saveComposite);
        g2.setPaintMode();
      }
    }
    
    void reset()
    {
      // The old polygon is erased with its own XOR draw before the fields are cleared. If it is
      // not on screen, the fields are just cleared.
      if (selectedPolygon != null && isVisible())
            {
              // un-draw the last one
              setVisible(false);
              drawSelectedPolygon(viewComponent.getGraphics());
            }
      
      selectedPolygon = null;
      dot = -1;
      mark = -1;
      dotPoint = null;
      markPoint = null;
      isVisible = false ;
      isAdjusting = false ;
    }

    java.awt.Polygon getScaledPolygon()
    {
      return ((PPageModel) viewComponent.getDocModel()).getScaledPolygon(selectedPolygon);
    }
    
    void setSelectedPolygon(int d, int m)
    {
      dot = d;
      mark = m;
      // The old polygon must be erased before it is replaced, since only the same polygon drawn
      // again removes it.
      java.awt.Graphics g = viewComponent.getGraphics();
      if (selectedPolygon != null && isVisible())
      {
        // un-draw the last one
        setVisible(false);
        drawSelectedPolygon(g);
      }
      selectedPolygon = getSelectedPolygon();
      setVisible(true);
      drawSelectedPolygon(g);
      selectedText = getSelectedText();
      // Listeners learn of the new selection through change type 20.
      viewComponent.getDocModel().fireDocStateChangedEvent(20);
    }

    java.awt.Polygon getSelectedPolygon()
    {
      // No polygon results when there is no selection, a missing page or an IOException.
      if (dot == -1)
      {
        return null;
      }
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        return  ocrLetters.getPolygonBounds(dot, mark);
      }
      catch (IndexOutOfBoundsException caught) 
      {
      }
      catch (java.io.IOException caught) {}
      return null;
    }
    
    boolean validLetterRequest(
       int index0,
       int index1)
    {
      // Any exception counts as invalid, including a page without OCR letters, so this works as a
      // bounds check on both indices.
      boolean retVal = true;
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        ocrLetters.get(index0);
        ocrLetters.get(index1);
      }
      catch (Exception caught)
      {
        retVal = false;
      }
      return retVal;
    }
    
    String getSelectedText()
    {
      String retVal = null;
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        retVal =  ocrLetters.getSelectedText(dot, mark);
      }
      catch (IndexOutOfBoundsException caught) 
      {
        caught.printStackTrace();
      }
      catch (java.io.IOException caught) {caught.printStackTrace();}
      catch (BadLocationException caught) { caught.printStackTrace(); }
      // Returns null when the letters cannot be read.
      return retVal;
    }
    
    public String toString()
    {
      String retStr = PViewerUtilities.showName(this) + " ";

      return retStr + super.toString();
    }

    public boolean isAdjusting()
    {
      return isAdjusting;
    }
    
    public void setAdjusting(boolean value)
    {
      isAdjusting = value;
    }
    
    public boolean isVisible()
    {
      return isVisible;
    }
    
    public void setVisible(boolean value)
    {
      isVisible = value;
    }


    public void mouseClicked(java.awt.event.MouseEvent e) { }
    public void mouseEntered(java.awt.event.MouseEvent e) { }
    public void mouseExited(java.awt.event.MouseEvent e) { }
    public void mouseMoved(java.awt.event.MouseEvent e) { }

    public void mousePressed(java.awt.event.MouseEvent e)
    {
      // Events already consumed by the view's own handlers are ignored, as are modes 111 and 112
      // and right-button presses.
      if (e.isConsumed()) return;

      // Do nothing in select annotation mode
      if (getViewer().getGdv().getCurrentMode() == 111) return;

      // Do nothing in select area mode
      if (getViewer().getGdv().getCurrentMode() == 112) return;

      // Do nothing if in popup mode
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) return;

      java.awt.Graphics g = viewComponent.getGraphics();

      PPageModel dm = (PPageModel) getDocModel();

      // These scale view pixels to page-resolution coordinates. They are kept in fields, so
      // release and drag convert with the press-time scale. Example: scale 1.0, display 96 and
      // page resolution 300 give scalex 0.32, so view x 96 maps to 300.
      scalex = dm.getScale() * dm.getDisplayResolution()
              / dm.getPageXResolution(dm.getCurrentPageNumber());
      scaley = dm.getScale() * dm.getDisplayResolution()
              / dm.getPageYResolution(dm.getCurrentPageNumber());
      scalem = dm.getScale();

      int x = (int) (e.getPoint().x *  1.0 / scalex);
      int y = (int) (e.getPoint().y *  1.0 / scaley);
      
      java.awt.Point markPoint = new java.awt.Point(x,y);
        
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        int index = ocrLetters.indexOf(markPoint);
        
        // Disable the borders
        setAdjusting(true);
        dot = -1;
        mark = -1;
        // A press starts a fresh selection anchored at the letter under the point.
        dot = index;
        mark = index;
        dotPoint = markPoint;
        this.markPoint = markPoint;
        if (selectedPolygon != null && isVisible())
        {
          // un-draw the last one
          setVisible(false);
          drawSelectedPolygon(g);
        }
      }
      catch (IndexOutOfBoundsException caught) 
      {
        caught.printStackTrace();
      }
      catch (java.io.IOException caught) {caught.printStackTrace();}
    }
    
    public void mouseReleased(java.awt.event.MouseEvent e)
    {
      if (e.isConsumed()) return;
     
      // Do nothing in select annotation mode
      if (getViewer().getGdv().getCurrentMode() == 111) return;

      // Do nothing in select area mode
      if (getViewer().getGdv().getCurrentMode() == 112) return;

      // Do nothing if in popup mode
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) return;

      java.awt.Graphics g = viewComponent.getGraphics();

      int x = (int) (e.getPoint().x *  1.0 / scalex);
      int y = (int) (e.getPoint().y *  1.0 / scaley);

      java.awt.Point markPoint = new java.awt.Point(x,y);
        
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        this.markPoint = markPoint;
        // The search for the end letter is guided by the anchor point and the drag direction.
        int index = ocrLetters.indexOf(markPoint, dotPoint, getDirection());
        
        if (index == dot)
        {
          // no selection
          reset();
          return;
        }
        
        // A negative index keeps the mark set while dragging. The selection is dropped if either
        // end is still negative.
        if (index >= 0) mark = index;
        if (mark < 0 || dot < 0)
        {
          reset();
          return;
        }
        if (selectedPolygon != null && isVisible())
        {
          // un-draw the last one
          setVisible(false);
          drawSelectedPolygon(g);
        }

        selectedPolygon = getSelectedPolygon();
        
        // Get the info for the selection
        setAdjusting(false);
        setVisible(true);

        drawSelectedPolygon(g);
      }
      catch (IndexOutOfBoundsException caught) 
      {
        caught.printStackTrace();
      }
      catch (java.io.IOException caught) {caught.printStackTrace();}
      // This is also reached after a caught exception, so selectedText and the change event
      // reflect whatever state the cursor is in.
      selectedText = getSelectedText();
      viewComponent.getDocModel().fireDocStateChangedEvent(20);
    }

    public void mouseDragged(java.awt.event.MouseEvent e)
    {
      if (e.isConsumed()) return;
      
      // Do nothing in select annotation mode
      if (getViewer().getGdv().getCurrentMode() == 111) return;

      // Do nothing in select area mode
      if (getViewer().getGdv().getCurrentMode() == 112) return;

      // Do nothing if in popup mode
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) return;
      
      java.awt.Graphics g = viewComponent.getGraphics();
        
      int x = (int) (e.getPoint().x *  1.0 / scalex);
      int y = (int) (e.getPoint().y *  1.0 / scaley);

      java.awt.Point markPoint = new java.awt.Point(x,y);
      try
      {
        CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
        CMBOCRLetters ocrLetters = page.ocrLetters;
        this.markPoint = markPoint;
        // NOTE: no -1 if closer to the exterior
        int index = ocrLetters.indexOf(markPoint, dotPoint, getDirection());
        if (index >= 0)
        {
          // dot is still -1 when the press was not on a letter. It is then derived from the anchor
          // point, searching opposite to the drag direction.
          if (dot == -1)
          {
            dot = ocrLetters.indexOf(dotPoint);
            if (getDirection() == Position.Bias.Backward)
            {
              dot = ocrLetters.indexOf(dotPoint, markPoint, Position.Bias.Forward);
            }
            else
            {
              dot = ocrLetters.indexOf(dotPoint, markPoint, Position.Bias.Backward);
            }
          }
          if (mark != index)
          {
            // The mark never crosses the anchor. Dragging forward keeps mark >= dot and backward
            // keeps mark <= dot, and a crossing pins the mark to dot.
            if (getDirection() == Position.Bias.Forward)
            {
              if (index >= dot)
              {
                mark = index;
              }
              else
              {
                mark = dot;
              }
            }
            else
            {
              if (index <= dot)
              {
                mark = index;
              }
              else
              {
                mark = dot;
              }
            }

            if (selectedPolygon != null && isVisible())
            {
              // un-draw the last one
              setVisible(false);
              drawSelectedPolygon(g);
            }
            selectedPolygon = getSelectedPolygon();
            setVisible(true);
            drawSelectedPolygon(g);
          }
        }
      }
      catch (IndexOutOfBoundsException caught) 
      {
        caught.printStackTrace();
      }
      catch (java.io.IOException caught) {caught.printStackTrace();}
    }
  }

    /**
     * Holds the current find hit as an inclusive letter range on this view's page. drawFindText
     * fills dot and mark from the match before each draw.
     */
    private class FindTextCursor
    {
        PFullSizePageView viewComponent;
        int dot = -1;
        int mark = -1;
        java.awt.Polygon selectedPolygon = null;
        double scalex = -1.0;
        double scaley = -1.0;
        double scalem = -1.0;
        private boolean isVisible = false;

        public FindTextCursor(PFullSizePageView component)
        {
            viewComponent = component;
        }

        void drawSelectedPolygon(java.awt.Graphics g)
        {
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
            if (selectedPolygon != null)
            {
        
                java.awt.Color saveColor = g2.getColor();
                java.awt.Composite saveComposite = g2.getComposite();

                java.awt.Color hilitedColor = javax.swing.UIManager.getColor("TextPane.selectionBackground");
                g2.setColor(new java.awt.Color(hilitedColor.getRed(), hilitedColor.getGreen(), hilitedColor.getBlue(), 128));
                g2.setXORMode(java.awt.Color.white);
                g2.fillPolygon(getScaledPolygon());

                // Reset the color
                g2.setColor(saveColor);
                g2.setComposite(saveComposite);
                g2.setPaintMode();
            }
        }

        void reset()
        {
            if (selectedPolygon != null && isVisible())
            {
                // un-draw the last one
                setVisible(false);
                drawSelectedPolygon(viewComponent.getGraphics());
            }

            selectedPolygon = null;
            dot = -1;
            mark = -1;
            isVisible = false;
        }

        java.awt.Polygon getScaledPolygon()
        {
            return ((PPageModel) viewComponent.getDocModel()).getScaledPolygon(selectedPolygon);
        }

        java.awt.Polygon getSelectedPolygon()
        {
            if (dot == -1)
            {
                return null;
            }
            try
            {
                CMBPage page = viewComponent.getDocModel().getDocument().getPage(viewComponent.pageNumber);
                CMBOCRLetters ocrLetters = page.ocrLetters;
                return  ocrLetters.getPolygonBounds(dot, mark);
            }
            catch (IndexOutOfBoundsException caught)
            {
            }
            catch (java.io.IOException caught) {}
            return null;
        }

        public String toString()
        {
            String retStr = PViewerUtilities.showName(this) + " ";

            return retStr + super.toString();
        }

        public boolean isVisible()
        {
            return isVisible;
        }

        public void setVisible(boolean value)
        {
            isVisible = value;
        }
    }


  /**
   * Return true if text is selected.
   * 
   * @return boolean
   */
  public boolean isTextSelected()
  {
    boolean returnValue = false;
    if(selectedText != null && selectedText.length() > 0)
    {
      returnValue = true;
    }
    return returnValue;
  }

  /**
   * Copy text selected in a view to the clipboard
   */
  public void copyTextToClipboard()
  {
    java.awt.Toolkit.getDefaultToolkit()
    .getSystemClipboard()
    .setContents(new java.awt.datatransfer.StringSelection(selectedText), null);
  }
  
  public boolean canFind()
  {
    return ((PPageModel) getDocModel()).canFind();
  }  
  
  /****
   * Find the given text on the current page of this view.
   *
   * @return boolean
   */
  public boolean find(
    String searchString, boolean regExp, boolean wrap)
  {
    return ((PPageModel) getDocModel()).find(searchString, regExp, wrap);
  }  

  /****
   * Gets the page number for this view to display.
   */
  public int getPageNumber()
  {
    // 0 means not set yet, so the model's current page is taken and cached on first use.
    // setPageNumber(0) makes the next call read the model again.
    if (pageNumber == 0)
    {
      pageNumber = ((PPageModel) getDocModel()).getCurrentPageNumber();
    }
    return pageNumber;
  }

  /****
   * Sets the page number for this view to display.
   * @param value Page number to set.
   */
  public void setPageNumber(int value) 
  {
    pageNumber = value;
  }

  //---------------------
  // Accessibility
  //---------------------
  
    public javax.accessibility.AccessibleContext getAccessibleContext()
    {
      if (accessibleContext == null)
      {
        accessibleContext = new AccessibleFullSizePageView();
      }
      return accessibleContext;
    }

    protected class AccessibleFullSizePageView extends PDocView.AccessiblePDocView
    {
        protected AccessibleFullSizePageView()
        {
          super();
        }

        public javax.accessibility.AccessibleRole getAccessibleRole()
        {
          return AccessibleRole.LIST_ITEM;
        }

        public String getAccessibleName()
        {
          // The name uses the model's current page and page count, so it is rebuilt on every call.
          String name = PViewerUtilities.getMessage("DocumentViewer.fullSizePageNameText", new Object[] { new Integer(getDocModel().getCurrentPageNumber()), new Integer(getDocModel().getNumberOfPages()), 
            PViewerUtilities.stripHtml(getViewer().getGdv().getDocName(getDocModel().getDocument()))});
          setAccessibleName(name);
          return name;
        }
    }

  //----------------
  // misc functions
  //----------------

  public String toString()
  {
    String retVal = PViewerUtilities.showName(this);
    retVal += " scale: " + scale;
    retVal += " page number: " + pageNumber;
    retVal += " fit: " + fit;
    retVal += " view rect: " + viewRectangle;
    retVal += super.toString();
    return retVal;
  }
  
  class KeyBinding
  {
    public javax.swing.KeyStroke key;
    public javax.swing.Action action;
    
    public KeyBinding(javax.swing.Action action, javax.swing.KeyStroke key)
    {
      this.key = key;
      this.action = action;
    }
    
    public String toString()
    {
      return super.toString()+"key: "+key.toString()+" action: "+action.getValue(javax.swing.Action.NAME);
    }
  }
  
}
