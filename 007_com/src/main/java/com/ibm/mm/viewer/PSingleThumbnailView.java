/*
 * Draws one document page as a thumbnail inside a Swing component and lets the user drive the main
 * page view from it. It renders the thumbnail once through the page model and caches it, either
 * directly or through a SoftReference. The paint path draws, in order, the frame, any current-page
 * or selection rings, drop markers, the page number label, and the image with the page's
 * annotations drawn on a private copy. On the current page it also draws a red rectangle mapping
 * the model's visible view area and an OCR confidence icon. The inner listener class turns presses
 * and drags inside that rectangle into pan and zoom changes on the model. Those handlers depend on
 * paint having recorded where the image was drawn, so the image must be built before paint can
 * show it or clamp the rectangle.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.ref.SoftReference;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * This class displays one thumbnail view for a specified document page.
 * 
 */
class PSingleThumbnailView extends PThumbnailsView
{
  // Base visual characteristics
  private int _pageNumber = 0; // page number of page thumbnail image represents
  /**
   * Property key used both when setPageNumber fires and when the constructor registers the
   * page-change listener, so the two must stay identical for the accessible name to follow page
   * changes.
   */
  private final String ELEMENT_PAGENUMBER_PROPERTY = "Page Number";

  /**
   * Box in pixels that the rendered page is fitted into, 60x78 by default. buildThumbnails scales
   * to it, paint frames and centres the image in it, and getPreferredSize sizes the component from
   * it.
   */
  private Dimension _thumbnailSize;
  /**
   * Both this and the rotation are copied from the model in buildThumbnails or supplied by
   * setThumbnailInfo, and here they are only read back through getters.
   */
  private boolean _thumbnailInverted; // invert flag
  private int _thumbnailRotation; // rotation degrees
  /**
   * Half of each offset is placed before the image (xpos = left inset + width / 2), while the full
   * amount is added to the preferred size, so the default 20x20 gives a 10 pixel margin on each
   * side.
   */
  private Dimension _thumbnailOffsets; // x- and y-offsets around medium

  /**
   * Only one of this field and the SoftReference below holds the image at a time, chosen by
   * _bUseSoftReference. setUseSoftReference moves the image between them.
   */
  private Image _thumbImage; // medium used by this view
  private SoftReference _thumbImageRef; // SoftReference to medium used by this view
  /**
   * When true, the garbage collector may reclaim the image under memory pressure. getThumbImage
   * then returns null and paint draws only the frame and label until buildThumbnails renders the
   * image again.
   */
  private boolean _bUseSoftReference = false; // indicates use of SoftReference

  /**
   * Ratio of thumbnail pixels to page units, used to map between the red rectangle and the model's
   * view rectangle. A value of 0 means not yet computed, and paint, getRedRectangle and
   * buildThumbnails fill it in lazily.
   */
  private double _thumbScale; // page wide display scale

  /**
   * Where the image was last drawn, in component coordinates, written by paint. Mouse handlers
   * clamp the red rectangle against it, so before the first paint it holds only the constructor's
   * default.
   */
  private Rectangle _currImageRect; // bounding rectangle of image
  /**
   * Red rectangle in component coordinates (image origin already added). It stays null until paint
   * or a mouse press computes it, and mouseMoved treats null as no rectangle.
   */
  private Rectangle _redRect = null; // current view rectangle

  /**
   * Set and cleared by the focus listener. paint draws the black focus outline only when the page
   * is neither current nor selected and borderDisplayed is also true.
   */
  private boolean hasFocus = false;

  private boolean pageNumberDisplayed = true;
  private boolean redRectangleDisplayed = true;

  private boolean borderDisplayed = false;

  // drag view parameters
  private boolean panAsDragged = true; // updating view as dragged
  private boolean scaleAsDragged = true; // updating view as dragged

  /**
   * While true, the next paint rebuilds _redRect from the model's current view rectangle.
   * display() and the mouse handlers set it, and paint clears it only when the view is not dirty.
   */
  private boolean _updateRedRectFromModel = true; // recalc red rect from scale and location of view

  /**
   * Updated by the press, release and move handlers from whether the pointer lies in the rectangle
   * or its sizing handle, and reset by mouseExited.
   */
  private boolean _inRedRect = false; // used internally to mean we are inside red rect when
  // mouse hovers or is pressed inside the red rect

  private boolean _isDirty = false; // indicates that dynamic property has changed that affects the display

  // drop locations
  private boolean _dropBefore = false;
  /**
   * Computed by updateDropFlags from the pointer position and drawn by paint only while a page
   * drag is in progress and _validDrop is true.
   */
  private boolean _dropAfter = false;
  /**
   * The before-drop marker is drawn only when this flag is also set, so only the first thumbnail
   * shows a marker at its leading edge.
   */
  private boolean _firstThumb = false;
  private boolean _validDrop;

  /**
   * 0 means no OCR indicator, 1 low confidence, 2 high confidence, as assigned in setOCRLevel.
   * paint shows the icon only when this is above 0.
   */
  private int ocrConfidentLevel = 0;
  private ImageIcon ocrConfidentIcon = null;

  static final int BORDERGAP = 3;
  static final int LINETHICKNESS_ACTIVEBORDER = 4;
  static final int LINETHICKNESS_SELECTEDBORDER = 2;
  static final int LINETHICKNESS_DROPCURSOR = 2;
  /**
   * Side in pixels of the square sizing handle at the red rectangle's bottom-right corner. It also
   * sets the red rectangle's minimum size in the mouse handlers (2 * 5 - 3 = 7) and the ring
   * distances paint uses for the highlight frames.
   */
  static final int REDRECTHANDLE_SIDE = 5;

  // viewer that uses this view
  private PSingleThumbnailViewer _thumbViewer;

  // Constructor
  PSingleThumbnailView(PSingleDocViewer viewer, PDocModel model)
  {
    // invoke the superclass constructor
    super(viewer, model);
    // Defaults for the fit box and margins. Callers can replace them through the setters before
    // the first build.
    _thumbnailSize = new Dimension(60, 78);
    _thumbnailOffsets = new Dimension(20, 20);
    // One listener object serves mouse, motion and focus events, so its press-time state (start
    // point, start rectangle, mode flags) is shared across the three registrations below.
    _thumbViewer = new PSingleThumbnailViewer();
    // Placeholder image rectangle at the raw offsets. paint replaces it with the centred position
    // once an image is drawn.
    _currImageRect = new Rectangle(_thumbnailOffsets.width, _thumbnailOffsets.height, _thumbnailSize.width, _thumbnailSize.height); // default

    // enable listeners
    addMouseListener(_thumbViewer);
    addMouseMotionListener(_thumbViewer);
    addFocusListener(_thumbViewer);

    // Focusable so that focusGained and focusLost reach the listener and the focus outline can be
    // painted.
    setFocusable(true);

    // listen for document state changes
    CMBGenericDocStateChangedListener docStateChangedListener = new CMBGenericDocStateChangedListener() {
      // Reacts to two change types from the document model: one refreshes the accessible name, the
      // other refreshes the OCR indicator.
      public void genericDocStateChanged(CMBGenericDocStateChangedEvent anEvent)
      {
        // For change type 2, rebuilds the accessible name from this view's page number and the
        // model's current page count.
        if (anEvent.getChangeType() == 2)
        {
          // update the accessible name of the view
          String altText = PViewerUtilities.getMessage("DocumentViewer.singleThumbnailAltText", 
                 new Object[] {new Integer(_pageNumber), new Integer(getDocModel().getNumberOfPages())});
          
          // Sets the name through getAccessibleContext, which creates the accessible context on
          // first use.
          getAccessibleContext().setAccessibleName(altText);
        }
        else if (anEvent.getChangeType() == 23
            && anEvent.getCurrentPageNumber() == _pageNumber && anEvent.getDocument() == getDocModel().getDocument())
        {
          setOCRLevel();
        }

      } // end-genericDocStateChanged
    }; // end-genericDocStateChangedListener

    // The listener is registered with the shared document model, not with this component.
    getDocModel().addDocStateChangedListener(docStateChangedListener);

    // add a property listener for property change which is triggered when
    // the page number is changed in the view
    PropertyChangeListener pageChangedListener = new PropertyChangeListener()
    {
      // Runs whenever setPageNumber fires the page-number property change, so the accessible name
      // tracks the page number this view shows.
      public void propertyChange(PropertyChangeEvent e)
      {
        String altText = PViewerUtilities.getMessage("DocumentViewer.singleThumbnailAltText", 
               new Object[] {new Integer(_pageNumber), new Integer(getDocModel().getNumberOfPages())});
        
        getAccessibleContext().setAccessibleName(altText);
      }
    };

    // Registered only for the page-number property, so other property changes on this component do
    // not rebuild the name.
    addPropertyChangeListener(ELEMENT_PAGENUMBER_PROPERTY, pageChangedListener);

  } // end-PSingleThumbnailView

  /**
   * Reads the page's OCR data from the model. It resets the level to 0 first, so a page without
   * OCR letters ends at 0. Otherwise it picks level 2 with the high icon or level 1 with the low
   * icon from isOcrConfident. The icon field is not cleared on 0, which is harmless because paint
   * checks the level first.
   */
  void setOCRLevel()
  {
    CMBPage page = ((PPageModel) getDocModel()).getPage(getPageNumber());
    ocrConfidentLevel = 0;
    if (page.getOCRLetters() != null)
    {
      if (page.getOCRLetters().getLetters() != null)
      {
        if (page.getOCRLetters().isOcrConfident())
        {
          ocrConfidentLevel = 2;
          ocrConfidentIcon = getViewer().getGdv().getImageIcon("OcrConfidenceHigh.png");
        }
        else
        {
          ocrConfidentLevel = 1;
          ocrConfidentIcon = getViewer().getGdv().getImageIcon("OcrConfidenceLow.png");
        }
      }
    }
  }

  // build thumbnails
  void buildThumbnails() throws IOException, CMBDocumentEngineException
  {
    // Clearing a dirty image here makes the cache lookup below find null, which forces a fresh
    // render.
    if (isDirty())
    {
      clearThumbnail();
    }

    Image thumbImg = null; // medium

    // Looks up the cached image the same way getThumbImage does, in whichever storage mode is
    // active.
    if (_bUseSoftReference)
    {
      if (_thumbImageRef != null)
      {
        Object objTemp = _thumbImageRef.get();
        if (objTemp instanceof Image)
        {
          thumbImg = (Image) objTemp;
        }
      }
    }
    else
    {
      thumbImg = _thumbImage;
    }

    // Rendering happens only when there is no usable cached image: never built, cleared, dirty, or
    // reclaimed from the SoftReference.
    if (thumbImg == null)
    {
      Image thumbnailImage = null;
      PPageModel pageModel = (PPageModel) getDocModel();

      if (pageModel != null)
      {
        if (pageModel.getDocument() != null)
        {
          // save off invert and rotation status
          // so that image can be redrawn w/o
          // calls to rendering operations
          _thumbnailInverted = pageModel.isInvert();
          _thumbnailRotation = pageModel.getRotation();
          // Asks the model to align the page's annotations with its current rotation before the
          // image is rendered.
          pageModel.updateAnnoForRotation(_pageNumber);
        }
      }

      int pagePosition = pageModel.getPagePosition(_pageNumber);

      // Computes the scale that fits this page into _thumbnailSize and keeps it, because paint,
      // getRedRectangle and getViewPoint all map coordinates through _thumbScale.
      _thumbScale = pageModel.getScaleToFit(_pageNumber, _thumbnailSize, 0, 0, 3);

      thumbnailImage = pageModel.getThumbnailImage(pagePosition, _thumbScale);

      // wait for the image to load
      try
      {
        // Blocks until the image has loaded, so paint can read its width and height instead of
        // getting -1.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(thumbnailImage, 0);
        tracker.waitForID(0);

        // embed the thumbnail into the view object

        if (_bUseSoftReference)
        {
          _thumbImageRef = new SoftReference(thumbnailImage);
        }
        else
        {
          _thumbImage = thumbnailImage;
        }
        // The dirty flag is cleared only after a completed load. An interrupted wait leaves the
        // image unstored and the flag unchanged, so the next call renders again.
        setIsDirty(false);
      }
      catch (java.lang.InterruptedException e)
      {
        // fall through
      }
    }
  } // end-buildThumbnails

  // default. update should not be called for entire verticalThumbnailView/simpleThumbnailView
  // but this method could be used to target a single tile view, knowing what its page id is
  void updateThumbnails(int startingPageNumber, int endingPageNumber)
  {
    // Accepts the call only when one end of the range is this view's page. For a view of page 5,
    // the range 5..9 or 1..5 is accepted, while 3..7 throws even though it contains 5.
    if (startingPageNumber != _pageNumber && endingPageNumber != _pageNumber)
    {
      throw new IllegalArgumentException();
    }
    // Clearing first guarantees buildThumbnails renders a new image instead of reusing the cache.
    this.clearThumbnail();
    try
    {
      // Rendering failures are swallowed, leaving the view with no image, so paint shows only the
      // frame and label.
      this.buildThumbnails();
    }

    catch (Exception e)
    {
      // unable to recreate a thumbnail.
    }
  }

  /**
   * Releases the image's pixel resources with flush and drops every reference in both storage
   * modes, so getThumbImage returns null until the next build.
   */
  void clearThumbnail()
  {
    Image tmpImage;

    if (_bUseSoftReference)
    {
      tmpImage = null;

      // flush current _thumbImage if it exists
      // as well as any Image which is referred
      // to by the SoftReference
      if (_thumbImageRef != null)
      {
        Object objTemp = _thumbImageRef.get();
        if (objTemp instanceof Image)
        {
          tmpImage = (Image) objTemp;
        }
        // Clearing the SoftReference as well as nulling the field means nothing keeps the old
        // image reachable through this view.
        _thumbImageRef.clear();
      }
      if (tmpImage != null)
        tmpImage.flush();
      tmpImage = null;
      _thumbImageRef = null;
    }
    else
    {
      // flush current _thumbImage if it exists
      if (_thumbImage != null)
        _thumbImage.flush();
      _thumbImage = null;
    }

  } // end-clearThumbnail

  void setThumbnailSize(int xThumbSize, int yThumbSize)
  {
    // Convenience overload that wraps the two values in a Dimension.
    setThumbnailSize(new Dimension(xThumbSize, yThumbSize));
  }

  // no instance-dependent changes to make
  void setThumbnailSize(Dimension thumbnailSize)
  {
    // Only stores the Dimension reference, so later changes to the caller's object show up here.
    // An existing image is not rescaled until the next build.
    _thumbnailSize = thumbnailSize;
  }

  // return thumbnail size
  Dimension getThumbnailSize()
  {
    return _thumbnailSize;
  }

  // no instance-dependent changes to make
  void setThumbnailOffsets(Dimension thumbnailOffsets)
  {
    // Stored by reference like the size. It affects painting position, hit-testing in getViewPoint
    // and preferred size from the next call on.
    _thumbnailOffsets = thumbnailOffsets;
  }

  // return thumbnail offsets
  Dimension getThumbnailOffsets()
  {
    return _thumbnailOffsets;
  }

  /**
   * A single-page view never allows multi-select or drag-and-drop, and the matching setters ignore
   * their argument.
   */
  boolean isMultiSelectAllowed()
  {
    return false;
  }

  void setMultiSelectAllowed(boolean multiSelect)
  {
  }

  boolean isDragDropAllowed()
  {
    return false;
  }

  void setDragDropAllowed(boolean dragDrop)
  {
  }

  boolean isDirty()
  {
    return _isDirty;
  }

  void setIsDirty(boolean dirtyFlag)
  {
    _isDirty = dirtyFlag;
  }

  /**
   * Forces paint to re-read the model's view rectangle, so the red rectangle follows pans and
   * zooms made elsewhere.
   */
  void display()
  {
    _updateRedRectFromModel = true;
    repaint();
  } //end-display

  /**
   * Flushes the cached image in the active storage mode, clearing the SoftReference if used, and
   * then passes disposal to the superclass.
   */
  void dispose()
  {
    Image tmpImage = null;

    if (_bUseSoftReference)
    {
      if (_thumbImageRef != null)
      {
        Object objTemp = _thumbImageRef.get();
        if (objTemp instanceof Image)
        {
          tmpImage = (Image) objTemp;
        }
        _thumbImageRef.clear();
      }
      if (tmpImage != null)
        tmpImage.flush();
    }
    else
    {
      if (_thumbImage != null)
        _thumbImage.flush();
    }

    super.dispose();
  } // end-dispose

  // paint method for drawing thumbnail
  public void paint(Graphics g)
  {
    // The annotated copy lives only for this call and is released at the end.
    int xTemp = 0, yTemp = 0; // temporary place holders
    Image thumbImage = null;
    Image tmpThumbImage = null;
    Font savedFont = g.getFont(); // for string operations

    // determine the margins of this view,
    // offsets, image rectangle and thumbnail
    // dimensions, and the model

    Insets margins = getInsets();
    // The measured page number label sets how much vertical room is left above the image.
    Dimension pageNumberBounds = getPageNumberStringBounds(_pageNumber);
    Dimension marginMargin = new Dimension(4, 4);

    // Example: with zero insets, 20x20 offsets and a label 18 pixels tall, the image box starts at
    // xpos 10, ypos 10 + 18 + 4 = 32. getViewPoint repeats this same arithmetic.
    int xpos = margins.left + _thumbnailOffsets.width / 2;
    int ypos = margins.top + _thumbnailOffsets.height / 2 + pageNumberBounds.height + marginMargin.height;

    // The border is reset to empty on every paint, regardless of any line border getPreferredSize
    // installed.
    setBorder(BorderFactory.createEmptyBorder());

    // A gray fill with a black outline one pixel outside the box marks the thumbnail area even
    // when no image is available.
    g.setColor(Color.gray);
    g.fillRect(xpos - 1, ypos - 1, _thumbnailSize.width + 1, _thumbnailSize.height + 1);

    g.setColor(Color.black);
    g.drawRect(xpos - 1, ypos - 1, _thumbnailSize.width + 1, _thumbnailSize.height + 1);

    try
    {
      // A model that is not a PPageModel, or any later failure, jumps to the catch below and skips
      // the rest of the custom painting.
      PPageModel model = (PPageModel) getDocModel();
      int currentPageNum = model.getCurrentPageNumber();
      g.setColor(SystemColor.textText);

      // define the backdrop rectangle first
      // the backdrop color varies by the state of
      // the thumbnail

      if (_pageNumber == currentPageNum)
      {
        g.setColor(SystemColor.textHighlight);

        // The current page gets four nested rings, 7 down to 4 pixels outside the box
        // (REDRECTHANDLE_SIDE + 2 down to REDRECTHANDLE_SIDE - 1), which form a thick highlight
        // frame.
        for (int i = PSingleThumbnailView.REDRECTHANDLE_SIDE + 2; i > PSingleThumbnailView.REDRECTHANDLE_SIDE - 2; i--)
        {
          g.drawRect(xpos - i, ypos - i, _thumbnailSize.width + 1 + 2 * (i - 1), _thumbnailSize.height + 1 + 2 * (i - 1));
        }
        if (pageNumberDisplayed)
        {
          // Fills a highlight bar behind the label, centred over the image and 4 pixels wider on
          // each side than the text, then switches to the contrasting text colour for the number.
          g.fillRect(xpos + _thumbnailSize.width / 2 - (pageNumberBounds.width / 2 + marginMargin.width),
              (ypos - 3 - pageNumberBounds.height - marginMargin.height),
              pageNumberBounds.width + marginMargin.width * 2, pageNumberBounds.height + marginMargin.height);
          g.setColor(SystemColor.textHighlightText);
        }
      }
      else if (model.isPageSelected(_pageNumber))
      {
        g.setColor(SystemColor.textHighlight);
        // A selected page that is not current gets only two rings, 5 and 4 pixels out, so it reads
        // lighter than the current page.
        for (int i = PSingleThumbnailView.REDRECTHANDLE_SIDE; i > PSingleThumbnailView.REDRECTHANDLE_SIDE - 2; i--)
        {
          g.drawRect(xpos - i, ypos - i, _thumbnailSize.width + 1 + 2 * (i - 1), _thumbnailSize.height + 1 + 2 * (i - 1));
        }

      }
      else if (hasFocus && borderDisplayed)
      {
        // if this view has focus and the border should be drawn
        Rectangle bounds = this.getBounds();

        g.setColor(Color.BLACK);
        g.drawRect(0, 0, bounds.width - 1, bounds.height - 1);
      }

      // Drop markers are shown only during an active page drag that has been marked valid for this
      // view.
      if (PPageTransferHandler.isDragging() && _validDrop)
      {
        Rectangle viewBounds = this.getBounds();
        Color saveColor = g.getColor();
        g.setColor(SystemColor.textHighlight);

        // handle drop before
        if (_dropBefore && _firstThumb)
        {
          // Horizontal strips get a vertical bar at the left edge, vertical strips a horizontal
          // bar at the top. Both are LINETHICKNESS_SELECTEDBORDER pixels thick.
          if (this.getOrientation() == SwingConstants.HORIZONTAL)
            g.fillRect(0, ypos, LINETHICKNESS_SELECTEDBORDER, _thumbnailSize.height);
          else
            g.fillRect(xpos, 0, _thumbnailSize.width, LINETHICKNESS_SELECTEDBORDER);
        }
        // handle drop after
        if (_dropAfter)
        {
          // The after marker sits at the right or bottom edge, pulled in one extra pixel so it
          // stays inside the component.
          if (this.getOrientation() == SwingConstants.HORIZONTAL)
            g.fillRect(viewBounds.width - LINETHICKNESS_SELECTEDBORDER - 1, ypos, LINETHICKNESS_SELECTEDBORDER, _thumbnailSize.height);
          else
            g.fillRect(xpos, viewBounds.height - LINETHICKNESS_SELECTEDBORDER - 1, _thumbnailSize.width, LINETHICKNESS_SELECTEDBORDER);
        }
        g.setColor(saveColor);
      }

      // optionally, display the artifical page number in the tile view index
      if (pageNumberDisplayed == true)
      {
        String prefix = new String("0");
        String idString;
        // Pads single-digit page numbers to two characters, so page 7 shows as 07 and page 12 as
        // 12.
        if (_pageNumber < 10)
        {
          idString = prefix + String.valueOf(_pageNumber);
        }
        else
        {
          idString = String.valueOf(_pageNumber);
        }
        // Uses a bold 15-point version of the current font and restores the saved font right after
        // drawing.
        g.setFont(new Font(savedFont.getName(), Font.BOLD, 15));
        g.drawString(idString, (xpos + _thumbnailSize.width / 2 - pageNumberBounds.width / 2),
            (ypos - 3 - 1 - marginMargin.height));
        g.setFont(savedFont);
      }

      // May be null when nothing was built or the SoftReference was cleared, in which case only
      // the frame and label are painted.
      thumbImage = getThumbImage();
      if (thumbImage != null)
      {
        int width = thumbImage.getWidth(this);
        int height = thumbImage.getHeight(this);

        // Centres the image in the box. A 45-pixel-wide image in the 60-pixel box gives xdiff = 7.
        int xdiff = (_thumbnailSize.width - width) / 2; // Center thumbnails horizontally within their 'allotted' space
        int ydiff = (_thumbnailSize.height - height) / 2; // Center thumbnails vertically within their 'allotted' space

        // Annotations are drawn only when the image size is known. Otherwise the bare image is
        // drawn and the image observer repaints later.
        if (width > 0 && height > 0)
        {
          if (tmpThumbImage != null)
            tmpThumbImage.flush();

          // Clone thumbImage
          tmpThumbImage = createImage(width, height);

          // Render the cloned image.
          Graphics2D img2DGraphics = (Graphics2D) tmpThumbImage.getGraphics();
          img2DGraphics.drawImage(thumbImage, 0, 0, this);

          CMBDocument doc = getDocModel().getDocument();

          CMBPage page = model.getPage(_pageNumber);

          // _thumbScale may not have been computed yet
          if (_thumbScale == 0)
          {
            try
            {
              _thumbScale = model.getScaleToFit(_pageNumber, _thumbnailSize, 0, 0, 3);
            }
            catch (IOException e)
            {
            }
          }
          // Maps annotation coordinates onto the thumbnail. Annotations are scaled by thumbScale
          // divided by the page's larger resolution times the display resolution. With a scale of
          // 0.1, 300 dpi and a display resolution of 96, that is 0.1 / 300 * 96 = 0.032.
          img2DGraphics.scale(_thumbScale / Math.max(page.getPageXResolution(), page.getPageYResolution())
              * doc.getDisplayResolution(), _thumbScale / Math.max(page.getPageXResolution(), page.getPageYResolution())
              * doc.getDisplayResolution());

          // Annotations of the page are drawn onto the thumbnail image as well

          CMBAnnotationSet annSet = model.getAnnotationSet();
          if (annSet != null)
          {
            // Drawn from last to first, so the first annotation in the array ends up on top.
            CMBPageAnnotation annotations[] = annSet.getPageAnnotations(_pageNumber);

            //Draw in reverse order
            for (int i = annotations.length - 1; i >= 0; i--)
            {
              // Handles and motion state are switched off only while drawing the thumbnail, then
              // restored, so the thumbnail shows plain annotations and the main view's editing
              // state is left as it was.
              boolean handles = annotations[i].handlesShowing();
              boolean inmotion = annotations[i].getInMotion();
              annotations[i].showHandles(false);
              annotations[i].setInMotion(false);
              annotations[i].draw(img2DGraphics);
              annotations[i].showHandles(handles); // restore the previous state
              annotations[i].setInMotion(inmotion);
            }

          }
          // Only the copy's Graphics is disposed. The caller's Graphics stays usable for the
          // drawing that follows.
          img2DGraphics.dispose(); // Release system resources associated with graphics

          // Draws the annotated copy at the centred position.
          g.drawImage(tmpThumbImage, xpos + xdiff, ypos + ydiff, this);
        }
        else
        {
          g.drawImage(thumbImage, xpos + xdiff, ypos + ydiff, this);
        }

        // save off image based on position and
        // thumbnail size without regard to the
        // image dimensions -- xpos and ypos
        // only give hints as to where the image
        // bounding rectangle starts. update the
        // widths with the image width and height

        _currImageRect = new Rectangle(xpos + xdiff, ypos + ydiff, width, height);

        // update the red rectangle for drag-and-pan and
        // drag-and-scale
        if ((_pageNumber == currentPageNum) && redRectangleDisplayed)
        {
          // Rebuilds the red rectangle when it does not exist yet or the flag asks for it. The
          // result is relative to the image, so it is shifted to the image origin.
          if ((_redRect == null) || _updateRedRectFromModel == true)
          {
            _redRect = getRedRectangle(model.getCurrentViewRectangle());
            if (_redRect != null)
            {
              _redRect.translate(_currImageRect.x, _currImageRect.y);
            }

            // should avoid setting this to false -- easy to lose
            // updates on the view. 

            if (!_isDirty)
            {
              // While the view is dirty the flag stays set, so the paint after the rebuild
              // recomputes the rectangle against the new image.
              _updateRedRectFromModel = false;
            }
          }

          if (_redRect != null)
          {
            // keep the red rectangle's corners from
            // being out of the image... recompute its
            // bounding rect as needed.

            if (!_currImageRect.contains(_redRect))
            {
              // Clips the red rectangle to the image, for example when the main view shows area
              // beyond the page edge.
              _redRect = (Rectangle) _currImageRect.createIntersection(_redRect);
            }

            // The sizing handle is a 5x5 square inside the rectangle's bottom-right corner. The
            // mouse handlers rebuild it the same way for hit-testing.
            Rectangle sizingHandle = new Rectangle(_redRect.x + _redRect.width - REDRECTHANDLE_SIDE, _redRect.y + _redRect.height
                - REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE);
            Stroke oldStroke = ((Graphics2D) g).getStroke();

            ((Graphics2D) g).setStroke(new BasicStroke(1.0f));
            ((Graphics2D) g).setColor(Color.cyan);

            // Draws a cyan outline shifted one pixel down-right as a shadow, then the 2-pixel red
            // rectangle on top, with the handle outlined one pixel up-left of its cyan fill.
            Rectangle sizingHandleShadow = new Rectangle(sizingHandle.x - 1, sizingHandle.y - 1, sizingHandle.width,
                sizingHandle.height);
            Rectangle redRectShadow = new Rectangle(_redRect.x + 1, _redRect.y + 1, _redRect.width, _redRect.height);

            ((Graphics2D) g).fill(sizingHandle);
            ((Graphics2D) g).draw(redRectShadow);

            ((Graphics2D) g).setColor(Color.red);
            ((Graphics2D) g).setStroke(new BasicStroke(2.0f));
            ((Graphics2D) g).draw(_redRect);
            ((Graphics2D) g).draw(sizingHandleShadow); // looks better with drawing than fill
            ((Graphics2D) g).setStroke(oldStroke);
          }
        }
        // Ocr Confident
        if (ocrConfidentLevel > 0 && ocrConfidentIcon != null)
        {
          // The 16x16 OCR icon sits in the bottom-right corner of the fixed box, not of the
          // possibly smaller centred image.
          Rectangle parentBounds = new Rectangle(xpos, ypos, _thumbnailSize.width, _thumbnailSize.height);
          g.drawImage(ocrConfidentIcon.getImage(), (int) (parentBounds.getMaxX() - 16), (int) (parentBounds.getMaxY() - 16), 16, 16,
              this);
        }

      }
    }
    catch (Exception exc)
    {
      // no document model... paint nothing
    }

    // Superclass painting runs after all of the custom drawing.
    super.paint(g);

    thumbImage = null;
    tmpThumbImage = null;

  } // end-paint

  public double getThumbScale()
  {
    return _thumbScale;
  }

  public void setThumbScale(double scale_)
  {
    _thumbScale = scale_;
  }

  boolean isThumbnailInverted()
  {
    return _thumbnailInverted;
  }

  int getThumbnailRotation()
  {
    return _thumbnailRotation;
  }

  /**
   * Returns the image from whichever storage mode is active. In soft mode this is null once the
   * garbage collector has reclaimed it.
   */
  public Image getThumbImage()
  {
    Image img = null;

    if (_bUseSoftReference)
    {
      if (_thumbImageRef != null)
      {
        Object objTemp = _thumbImageRef.get();
        if (objTemp instanceof Image)
        {
          img = (Image) objTemp;
        }
      }
    }
    else
    {
      img = _thumbImage;
    }

    return img;
  }

  /**
   * Clears the old SoftReference without flushing the image, since that image may still be in use
   * elsewhere.
   */
  private void setThumbImage(Image newImg)
  {
    if (_bUseSoftReference)
    {
      if (_thumbImageRef != null)
      {
        _thumbImageRef.clear(); // Clear previous HandledThumbImage.
      }
      _thumbImageRef = new SoftReference(newImg);
    }
    else
    {
      _thumbImage = newImg;
    }
  }

  /**
   * Installs an image rendered elsewhere, together with its size and orientation, without calling
   * the model. It does not touch _thumbScale or the dirty flag, so paint computes the scale lazily
   * if it is still 0.
   */
  public void setThumbnailInfo(Image thumbImage, Dimension thumbSize, boolean inverted, int rotation)
  {
    setThumbImage(thumbImage);
    setThumbnailSize(thumbSize);
    _thumbnailInverted = inverted;
    _thumbnailRotation = rotation;
  }

  public int getPageNumber()
  {
    return _pageNumber;
  }

  /**
   * Fires the page-number property change that refreshes the accessible name. Swing does not fire
   * it when the old and new numbers are equal.
   */
  public void setPageNumber(int newPageNumber)
  {
    int oldPageNumber = _pageNumber;
    _pageNumber = newPageNumber;

    // fire an event. events can be fired for other attributes of page thumbnails
    // as the event will need to have its type coded into it.

    firePropertyChange(ELEMENT_PAGENUMBER_PROPERTY, oldPageNumber, newPageNumber);
  }

  public boolean isBorderDisplayed()
  {
    return borderDisplayed;
  }

  public boolean isPageNumberDisplayed()
  {
    return pageNumberDisplayed;
  }

  public boolean isRedRectangleDisplayed()
  {
    return redRectangleDisplayed;
  }

  public void setBorderDisplayed(boolean b)
  {
    borderDisplayed = b;
  }

  public void setPageNumberDisplayed(boolean b)
  {
    pageNumberDisplayed = b;
  }

  public void setRedRectangleDisplayed(boolean b)
  {
    redRectangleDisplayed = b;
  }

  // get the attached viewer object

  public PSingleThumbnailViewer getThumbViewer()
  {
    return _thumbViewer;
  }

  // attach a new viewer object

  public void setThumbViewer(PSingleThumbnailViewer anothe_viewer)
  {
    _thumbViewer = anothe_viewer;
  }

  // return status of mouse relative to red rectangle

  public boolean isInRedRect()
  {
    return _inRedRect;
  }

  // return views drag as dragged parameters

  public boolean isPanAsDragged()
  {
    return panAsDragged;
  }

  public boolean isScaleAsDragged()
  {
    return scaleAsDragged;
  }

  // set view drag-as-dragged parameters

  public void setPanAsDragged(boolean panDrag)
  {
    this.panAsDragged = panDrag;
  }

  public void setScaleAsDragged(boolean scaleDrag)
  {
    this.scaleAsDragged = scaleDrag;
  }

  public boolean isHasFocus()
  {
    return hasFocus;
  }

  public void setHasFocus(boolean hasFocus)
  {
    this.hasFocus = hasFocus;
  }

  public boolean isUseSoftReference()
  {
    return _bUseSoftReference;
  }

  /**
   * Moves any existing image into the newly chosen storage. Switching to soft mode wraps the
   * image, flushes it and drops the strong field. Switching back takes the image out of the
   * reference, which yields null if it was already reclaimed. Repeating the current mode changes
   * nothing.
   */
  public void setUseSoftReference(boolean b)
  {
    _bUseSoftReference = b;
    Image tmpImage = null;

    if (_bUseSoftReference)
    {
      if (_thumbImage != null)
      {
        Image newImg = _thumbImage;
        _thumbImageRef = new SoftReference(newImg);
        _thumbImage.flush();
        _thumbImage = null;
      }
    }
    else
    {
      if (_thumbImageRef != null)
      {
        Object objTemp = _thumbImageRef.get();
        if (objTemp instanceof Image)
        {
          tmpImage = (Image) objTemp;
        }
        _thumbImage = tmpImage;
        _thumbImageRef.clear();
        _thumbImageRef = null;
      }
    }
  }

  public Dimension getPreferredSize()
  {
    // The border is read before a default may be installed. When the border is displayed and none
    // is set, a black line border is installed.
    Border border = this.getBorder();
    if (borderDisplayed)
    {
      setBorder(border != null ? border : BorderFactory.createLineBorder(Color.black));
    }

    // insets
    Insets margins = this.getInsets();
    // An existing border supplies the insets directly. Otherwise getInsets reflects whatever
    // border was just installed.
    if (border != null)
    {
      margins = border.getBorderInsets(this);
    }

    // dimensions
    Dimension pageNumberBounds = getPageNumberStringBounds(_pageNumber);
    Dimension marginMargin = new Dimension(4, 4);

    // With the default 60x78 box, 20x20 offsets and no insets, the width is 80 and the height is
    // 98 plus the label height plus 4.
    int totalWidth = (_thumbnailSize.width + _thumbnailOffsets.width) + margins.left + margins.right;

    int totalHeight = _thumbnailSize.height + _thumbnailOffsets.height + margins.top + margins.bottom + pageNumberBounds.height + marginMargin.height;
    return new Dimension(totalWidth, totalHeight);
  }

  public void updateDropFlags(Point mousePt)
  {
    // The zones use the preferred size, not the current bounds, and the point is taken in this
    // view's coordinates.
    Dimension d = getPreferredSize();
    if (this.getOrientation() == SwingConstants.HORIZONTAL)
    {
      // The before zone runs from half a width left of the view to its middle, and the after zone
      // from the middle to one and a half widths. With a width of 80, x in -40..39 sets before,
      // 40..119 sets after, and anything else clears both.
      if (mousePt.getX() >= -d.width / 2 && mousePt.getX() < d.width / 2)
      {
        _dropBefore = true;
      }
      else
      {
        _dropBefore = false;
      }

      if (mousePt.getX() >= d.width / 2 && mousePt.getX() < d.width + d.width / 2)
      {
        _dropAfter = true;
      }
      else
      {
        _dropAfter = false;
      }
    }
    else
    {
      // The vertical layout uses the same half-size zones along y with the preferred height.
      if (mousePt.getY() >= -d.height / 2 && mousePt.getY() < d.height / 2)
      {
        _dropBefore = true;
      }
      else
      {
        _dropBefore = false;
      }

      if (mousePt.getY() >= d.height / 2 && mousePt.getY() < d.height + d.height / 2)
      {
        _dropAfter = true;
      }
      else
      {
        _dropAfter = false;
      }
    }

  }

  public void clearDropFlags()
  {
    _dropBefore = false;
    _dropAfter = false;
  }

  public boolean getDropBefore()
  {
    return _dropBefore;
  }

  public boolean getDropAfter()
  {
    return _dropAfter;
  }

  public void setFirstThumb(boolean firstThumb)
  {
    _firstThumb = firstThumb;
  }

  public void setValidDrop(boolean validDrop)
  {
    _validDrop = validDrop;
  }

  // red rectangle

  private Rectangle getRedRectangle(Rectangle viewRect)
  {
    // A new Rectangle is returned on every call, so callers may translate or resize it freely.
    Rectangle redRect = null;

    if (redRect == null)
    {
      redRect = new Rectangle();
    }

    // With no view rectangle there is nothing to map, and callers keep or set a null red
    // rectangle.
    if (viewRect == null)
    {
      return null;
    }

    double pageScale = getDocModel().getScale();
    if (_thumbScale == 0)
    {
      PPageModel model = (PPageModel) getDocModel();
      try
      {
        // Computes the fit scale if no build or paint has yet, so the mapping below does not
        // collapse to a zero-sized rectangle.
        _thumbScale = model.getScaleToFit(_pageNumber, _thumbnailSize, 0, 0, 3);
      }
      catch (IOException e)
      {
      }
    }

    // Converts the view rectangle from the model's scaled coordinates to thumbnail pixels relative
    // to the image origin. With page scale 1 and thumbnail scale 0.1, a view at x = 500 with width
    // 400 maps to x = 50 and width 40.
    redRect.setBounds((int) ((viewRect.x) * _thumbScale / pageScale), (int) ((viewRect.y) * _thumbScale / pageScale),
        (int) ((viewRect.width) * _thumbScale / pageScale), (int) ((viewRect.height) * _thumbScale / pageScale));

    return redRect;
  } // end-getRedRectangle

  // get rendered view point of given view point based on
  //   - thumbnail size offsets,
  //   - current-relative zoom scaling

  Point getViewPoint(Point aMouseMovedPoint)
  {
    // Rebuilds paint's image position so that a component point can be turned into page
    // coordinates.
    Dimension pageNumberBounds = getPageNumberStringBounds(_pageNumber);
    Dimension marginMargin = new Dimension(4, 4);

    Insets margins = this.getInsets();
    int xpos = margins.left + _thumbnailOffsets.width / 2;
    int ypos = margins.top + _thumbnailOffsets.height / 2 + pageNumberBounds.height + marginMargin.height;

    // Falls back to the last painted image size when no image is cached.
    int width = _currImageRect.width;
    int height = _currImageRect.height;

    Image thumbImage = getThumbImage();
    if (thumbImage != null)
    {
      width = thumbImage.getWidth(this);
      height = thumbImage.getHeight(this);
    }

    int xdiff = (_thumbnailSize.width - width) / 2;
    int ydiff = (_thumbnailSize.height - height) / 2;

    Point viewPoint = new Point(aMouseMovedPoint);
    // Makes the point relative to the image's top-left corner.
    viewPoint.translate(-xpos - xdiff, -ypos - ydiff);

    ((PPageModel) getDocModel()).getPage(_pageNumber);
    double pageScale = ((PPageModel) getDocModel()).getScale(_pageNumber);

    // Inverse of getRedRectangle: a point 25 pixels into the image at thumbnail scale 0.1 and page
    // scale 1 maps to 250.
    viewPoint.x = (int) (viewPoint.x * pageScale / _thumbScale);
    viewPoint.y = (int) (viewPoint.y * pageScale / _thumbScale);

    return viewPoint;

  } //end-getViewPoint

  // private class to support thumbnail viewing functions
  //   . manage red rectangle contained in thumbnail view
  //      + scalable red rectangle by sizing handle
  //      + draggable red rectangle to pan
  // 

  class PSingleThumbnailViewer implements FocusListener, MouseListener, MouseMotionListener
  {

    // location of point in red rectangle when pressed, and
    // its rectangle and those values when dragging started

    private Point ptInRedRect;
    /**
     * At most one of these two flags is set by a press: scaling when the press hit the handle,
     * moving when it hit the rectangle body. mouseReleased clears both.
     */
    private boolean scalingRedRect;
    private boolean redRectClicked;
    /**
     * Snapshot taken at press time. Every drag step is measured from it and the press point, not
     * from the previous step, so rounding does not build up.
     */
    private Rectangle RedRectAtDragStart;

    // mouse events

    public void mouseClicked(MouseEvent e)
    {

    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
      // Leaving the component resets the pointer state so the next entry starts with the default
      // cursor.
      _inRedRect = false;
      PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    public void mousePressed(MouseEvent e)
    {
      // Only the current page's thumbnail responds, and only when the red rectangle is shown and
      // the left button is down.
      PPageModel model = (PPageModel) getDocModel();
      int currentPageNum = model.getCurrentPageNumber();

      if (currentPageNum == _pageNumber && redRectangleDisplayed)
      {
        Point mousePt = e.getPoint();
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
        {
          // Recomputes the rectangle from the model instead of trusting the painted one, then
          // shifts it by the image origin into component coordinates.
          _redRect = getRedRectangle(model.getCurrentViewRectangle());
          if (_redRect != null)
          {
            if (_currImageRect != null)
            {
              _redRect.setLocation(_redRect.x + _currImageRect.x, _redRect.y + _currImageRect.y);
            }
            Rectangle sizingHandle = new Rectangle(_redRect.x + _redRect.width - REDRECTHANDLE_SIDE, _redRect.y + _redRect.height
                - REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE);

            ptInRedRect = mousePt;

            // save red rectangle for relative movements after drag
            RedRectAtDragStart = new Rectangle(_redRect);

            // The handle is tested first because it lies inside the rectangle. Otherwise a press
            // on it would count as a move.
            if (sizingHandle.contains(mousePt))
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
              scalingRedRect = true;
              _inRedRect = true;
            }
            else if (_redRect.contains(mousePt))
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
              redRectClicked = true;
              _inRedRect = true;
            }
            else
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              _inRedRect = false;
            }
          }
        }
      }
    }

    /**
     * Applies the final size or position to the model once more at release, so the result also
     * lands when live updates during the drag are turned off.
     */
    public void mouseReleased(MouseEvent e)
    {
      PPageModel model = (PPageModel) getDocModel();
      int currentPageNum = model.getCurrentPageNumber();

      if (currentPageNum == _pageNumber && redRectangleDisplayed)
      {
        Point mousePt = e.getPoint();
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
        {
          if (redRectClicked || scalingRedRect)
          {
            // Shows the wait cursor while the model applies the change. The cursor is reset below
            // from the pointer's final position.
            PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            int dx = mousePt.x - ptInRedRect.x;
            int dy = mousePt.y - ptInRedRect.y;

            if (scalingRedRect)
            {
              // compute new width and height relative to drag position

              int newWidth = RedRectAtDragStart.width + dx;
              int newHeight = RedRectAtDragStart.height + dy;

              // ensure small non-zero dimensions

              if (newWidth < REDRECTHANDLE_SIDE * 2 - 3)
              {
                newWidth = REDRECTHANDLE_SIDE * 2 - 3;
              }

              if (newHeight < REDRECTHANDLE_SIDE * 2 - 3)
              {
                newHeight = REDRECTHANDLE_SIDE * 2 - 3;
              }

              // ensure resized rectangle within image extents on right and bottom

              if (RedRectAtDragStart.x + newWidth > _currImageRect.x + _currImageRect.width)
              {
                newWidth = (_currImageRect.x + _currImageRect.width) - RedRectAtDragStart.x;
              }

              if (RedRectAtDragStart.y + newHeight > _currImageRect.y + _currImageRect.height)
              {
                newHeight = (_currImageRect.y + _currImageRect.height) - RedRectAtDragStart.y;
              }

              _redRect.setSize(newWidth, newHeight);

            }
            else if (redRectClicked)
            {
              // compute new position

              int newX = RedRectAtDragStart.x + dx;
              int newY = RedRectAtDragStart.y + dy;

              // ensure position is within view

              if (newX < _currImageRect.x)
              {
                newX = _currImageRect.x;
              }

              if (newY < _currImageRect.y)
              {
                newY = _currImageRect.y;
              }

              // ensure red rectangle moved within image on right and bottom

              if (newX + RedRectAtDragStart.width > _currImageRect.x + _currImageRect.width)
              {
                newX = (_currImageRect.x + _currImageRect.width) - RedRectAtDragStart.width - 1;
              }

              if (newY + RedRectAtDragStart.height > _currImageRect.y + _currImageRect.height)
              {
                newY = (_currImageRect.y + _currImageRect.height) - RedRectAtDragStart.height - 1;
              }

              _redRect.setLocation(newX, newY);
            }

            // update view

            _updateRedRectFromModel = true;
            setCurrentViewRect();
          }

          // configure cursor based on newly computed red rectangle
          if (_redRect != null)
          {
            Rectangle sizingHandle = new Rectangle(_redRect.x + _redRect.width - REDRECTHANDLE_SIDE, _redRect.y + _redRect.height
                - REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE);

            if (sizingHandle.contains(mousePt))
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
              _inRedRect = true;
            }
            else if (_redRect.contains(mousePt))
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
              _inRedRect = true;
            }
            else
            {
              PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              _inRedRect = false;
            }
          }
          // Resets the mode so a later drag without a fresh press does nothing.
          redRectClicked = false;
          scalingRedRect = false;
        }
      }
    }

    public void mouseDragged(MouseEvent e)
    {
      PPageModel model = (PPageModel) getDocModel();
      int currentPageNum = model.getCurrentPageNumber();

      if (currentPageNum == _pageNumber && redRectangleDisplayed)
      {
        Point mousePt = e.getPoint();
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
        {
          // Resize drag: the same limits as on release. It updates the model on every step only
          // when scaleAsDragged is on, and otherwise repaints the local rectangle alone until
          // release.
          if (scalingRedRect)
          {
            PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));

            int dx = mousePt.x - ptInRedRect.x;
            int dy = mousePt.y - ptInRedRect.y;

            // Zero-distance drag events are ignored, which avoids pointless model updates.
            if (dx != 0 || dy != 0)
            {
              float ratio = RedRectAtDragStart.width / (float) (RedRectAtDragStart.height);

              // compute new width and height relative to drag position

              int newWidth = RedRectAtDragStart.width + dx;
              int newHeight = RedRectAtDragStart.height + dy;

              // ensure small non-zero dimensions

              if (newWidth < REDRECTHANDLE_SIDE * 2 - 3)
              {
                newWidth = REDRECTHANDLE_SIDE * 2 - 3;
              }

              if (newHeight < REDRECTHANDLE_SIDE * 2 - 3)
              {
                newHeight = REDRECTHANDLE_SIDE * 2 - 3;
              }

              // ensure resized rectangle within image extents on right and bottom

              if (RedRectAtDragStart.x + newWidth > _currImageRect.x + _currImageRect.width)
              {
                newWidth = (_currImageRect.x + _currImageRect.width) - RedRectAtDragStart.x;
              }

              if (RedRectAtDragStart.y + newHeight > _currImageRect.y + _currImageRect.height)
              {
                newHeight = (_currImageRect.y + _currImageRect.height) - RedRectAtDragStart.y;
              }

              _redRect.setSize(newWidth, newHeight);

              // Pushing each step to the model makes the main view zoom live, and the next paint
              // re-reads the rectangle from the model.
              if (scaleAsDragged)
              {
                _updateRedRectFromModel = true;
                setCurrentViewRect();
              }
              else
              {
                // Without live scaling, only the locally resized rectangle is repainted. With
                // _updateRedRectFromModel left as it was, paint keeps this local rectangle rather
                // than replacing it.
                if (isShowing())
                {
                  repaint();
                }
              }
            }
          }
          else if (redRectClicked)
          {
            // Move drag: the same clamping as on release, with the model updated live only when
            // panAsDragged is on.
            PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            int dx = mousePt.x - ptInRedRect.x;
            int dy = mousePt.y - ptInRedRect.y;

            if (dx != 0 || dy != 0)
            {
              // compute new position

              int newX = RedRectAtDragStart.x + dx;
              int newY = RedRectAtDragStart.y + dy;

              // ensure position is within view

              if (newX < _currImageRect.x)
              {
                newX = _currImageRect.x;
              }

              if (newY < _currImageRect.y)
              {
                newY = _currImageRect.y;
              }

              // ensure red rectangle moved within image on right and bottom

              if (newX + RedRectAtDragStart.width > _currImageRect.x + _currImageRect.width)
              {
                newX = (_currImageRect.x + _currImageRect.width) - RedRectAtDragStart.width - 1;
              }

              if (newY + RedRectAtDragStart.height > _currImageRect.y + _currImageRect.height)
              {
                newY = (_currImageRect.y + _currImageRect.height) - RedRectAtDragStart.height - 1;
              }

              _redRect.setLocation(newX, newY);

              // Live panning moves the main view on each drag step. Otherwise the model is updated
              // once, on release.
              if (panAsDragged)
              {
                _updateRedRectFromModel = true;
                setCurrentViewRect();
              }
              else
              {
                if (isShowing())
                {
                  repaint();
                }
              }
            }
          }
        }
      }
      else
      {
        // Drags over thumbnails other than the current page only reset the cursor.
        PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }

    /**
     * Gives cursor feedback only. It reads the last computed _redRect, which is null until the
     * first paint or press.
     */
    public void mouseMoved(MouseEvent e)
    {
      PPageModel model = (PPageModel) getDocModel();
      int currentPageNum = model.getCurrentPageNumber();
      Point mousePt = e.getPoint();

      if ((currentPageNum == _pageNumber) && redRectangleDisplayed)
      {
        if (_redRect == null)
        {
          PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          _inRedRect = false;
          return;
        }

        Rectangle sizingHandle = new Rectangle(_redRect.x + _redRect.width - REDRECTHANDLE_SIDE, _redRect.y + _redRect.height
            - REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE, REDRECTHANDLE_SIDE);

        // The handle is tested before the body for the same reason as in mousePressed.
        if (sizingHandle.contains(mousePt))
        {
          PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
          _inRedRect = true;
        }
        else if (_redRect.contains(mousePt))
        {
          PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          _inRedRect = true;
        }
        else
        {
          PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          _inRedRect = false;
        }
      }
      else
      {
        PSingleThumbnailView.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        _inRedRect = false;
      }
    }

    // handle focus changes

    public void focusGained(FocusEvent e)
    {
      // set the has focus flag to true and repaint the view
      hasFocus = true;
      // The repaint lets paint add or remove the focus outline.
      repaint();
    }

    public void focusLost(FocusEvent e)
    {
      // set the has focus flag to false and repaint the view
      hasFocus = false;
      repaint();
    }

    //
    //  Set the red rectangle relative to views scaling and panning drag changes
    //

    private void setCurrentViewRect()
    {
      // Translates the red rectangle back into a model change: a new scale when resizing, a new
      // view origin when moving.
      PPageModel model = (PPageModel) getDocModel();

      double modelScale = getDocModel().getDocument().getPreferredScale();
      Rectangle modelViewRect = new Rectangle(model.getCurrentViewRectangle());

      if (scalingRedRect)
      {
        // Red rectangle size in page units. For a 40x40 rectangle at thumbnail scale 0.1 that is
        // 400x400, and with an 800x600 view the new scale is min(2.0, 1.5) = 1.5, so the whole
        // rectangle stays visible.
        double redRectWidth = _redRect.width / _thumbScale;
        double redRectHeight = _redRect.height / _thumbScale;

        model.setScale(Math.min(modelViewRect.width / redRectWidth, modelViewRect.height / redRectHeight));

      }
      else if (redRectClicked)
      {
        // Offset from the image origin, converted to page units and multiplied by the document's
        // preferred scale. At thumbnail scale 0.1 and preferred scale 1, an offset of 20 pixels
        // gives 200.
        int dx = (int) ((_redRect.x - _currImageRect.x) / _thumbScale * modelScale);
        int dy = (int) ((_redRect.y - _currImageRect.y) / _thumbScale * modelScale);

        // Negative offsets are clamped to 0 so the view origin never lies before the page start.
        if (dx < 0)
        {
          dx = 0;
        }
        if (dy < 0)
        {
          dy = 0;
        }
        // Only the origin changes. The view rectangle keeps its size from the model.
        modelViewRect.setLocation(dx, dy);
        model.setCurrentViewRectangle(modelViewRect);
      }
    }

    // end-thumbnailViewer
  }

  public AccessibleContext getAccessibleContext()
  {
    // Created lazily on first request and reused afterwards, so the name set by the listeners
    // persists.
    if (accessibleContext == null)
      accessibleContext = new AccessibleSingleThumbnailView();
    return accessibleContext;
  }

  // Accessible Context for PSingleThumbnailView
  protected class AccessibleSingleThumbnailView extends AccessiblePDocView
  {
    protected AccessibleSingleThumbnailView()
    {
      super();
    }

    // accessible role

    public AccessibleRole getAccessibleRole()
    {
      // Reports each thumbnail to assistive technology as a list item.
      return AccessibleRole.LIST_ITEM;
    }
  }

  // endPSingleThumbnailView
}

// end-PSingleThumbnailView
