package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

// <br> Controller for the annotations of an annotation view.
// <p>The controller responds to key and mouse events from the view 
// and carries out the corresponding operation on the currently 
// displayed annotation set. The controller updates both the view and model 
// on annotation additions and deletions.</p>
// <p>The setIdleMode method of the controller may also be called by other programs, 
// providing a convenient way to turn off annotation editing.</p>
class PAnnotationController implements MouseListener, MouseMotionListener, CMBAnnotationConstants {

  private static final String copyright =
    "Licensed Materials - Property of Example Vendor\n"
  + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
  + "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
  + "US Government Users Restricted Rights -\n"
  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
  + "Contract with Example Vendor\n";

  // The current annotation of interest for any particular operation
  private CMBPageAnnotation selectedAnnotation = null;
  
  // The view associated with this controller
  private CMBAnnotationView annView = null;

  // The view component
  private JComponent annViewComponent;
  
  // The annotation set associated with this controller
  private CMBAnnotationSet annModel = null;

  // The properties dialog box
  private PPropertiesDialog propertiesDialog = null;

  // The stamp select dialog box
  private PStampSelectDialog stampSelectDialog = null;

  // Listeners for help from annotation dialogs
  private Vector annotationHelpListeners = new Vector();

  // Annotation listeners
  private Vector annotationListeners = new Vector();

  // Popup menu for the AnnotationController
  private JPopupMenu annoPopupMenu = null;

  // Last mouse point of a press or drag
  private Point oldPoint;

  // Point where the mouse was pressed, used by mouseReleased
  private Point originalPoint;

  private Point startPoint;

  private Point endPoint;

  // Rectangle circumscribing the mouse's "dragged" area
  private Rectangle dragRect;

  // Vector of temporary strokes for subsequent creation of pen annotations
  private Vector tempStrokes;

  // Current mode of the controller: 1 resize, 2 move, 3 idle, 4 placing, 5 erase
  private int mode = 3;

  // Are we currently in the middle of creating an annotation
  private boolean createState = false;

  // Annotation type to place on next click of mouse
  private int annotationToInsert   = 0;

  // Custom annotation class name
  private String customAnnoClassName = null;

  private int pageNumber = 1;
  
  // The Dialog used for note annotation 
  private JDialog noteDialog = null;
  // The Text Area on the Dialog
  private JTextArea noteArea = null;

  // Array that holds the cursors for handles
  private Cursor[] cursorArray = new Cursor[10];

  // Flag for quick cutoff of drag drawing and closer synchronization
  private boolean justStartedDragging = false;

  // CONSTRUCTORS

  // Constructor with no args
  // Sets up pen vector and handle cursors.
  public PAnnotationController() {
    tempStrokes = new Vector();
    createHandleCursors();
  }

  // PUBLIC METHODS

  // Set the controller's view
  public void setView(CMBAnnotationView annView) {
    this.annView = annView;
    // annView must not be null; the key bindings are attached to its component.
    this.annViewComponent = this.annView.getViewComponent();

    // This is to allow the component to receive key events
    annViewComponent.requestFocus();

    registerKeyActions();
  }

  // Public access to this annotation controller's view. 
  // @return   The controller's view. 
  public CMBAnnotationView getView() {
    return annView;
  }

  // Public access to this annotation controller's model. 
  // @return   The controller's model. 
  public CMBAnnotationSet getModel() {
    return annModel;
  }

  // Assign the controller a model, specifically the annotation set it is 
  // going to interact with.
  public void setModel(CMBAnnotationSet annModel) {
    this.annModel = annModel;
  }

  // Configures the controller to add an annotation of the given type on the 
  // next click of the mouse.
  // The new annotation's size is the default for that type.
  // @param annotType   The type of annotation to add. 
  // @param pageNumber  
  public void prepareToAddAnnotation(int annotType, int pageNumber) {
    // Leaving pen mode first turns the collected strokes into one pen annotation, so strokes drawn
    // so far are not carried into the next mode.
    if (annotationToInsert == 6) {
      createPenAnnotation();
    }

    // A stamp is created at once through its dialog; annotationToInsert and the mode are not
    // changed first.
    if (annotType == 8) {
      createStampAnnotation(pageNumber);
    } else {
      annotationToInsert = annotType;
      setMode(4);
      this.pageNumber = pageNumber;
    }
  }

  // Configures the controller to add an custom annotation on the next click of the mouse. 
  // @param annotType Custom annotation type  
  // @param annotClass The fully qualified name of the annotation class.
  // @param pageNumber  
  public void prepareToAddAnnotation(int annotType, String annotClass, int pageNumber) {
    customAnnoClassName = annotClass;
    prepareToAddAnnotation(annotType, pageNumber);
  }

  // Create a stamp annotation.
  // @param pageNumber  
  private void createStampAnnotation(int pageNumber) {
    Rectangle viewRect = new Rectangle(0,0,0,0);
    if (annViewComponent != null) {
      viewRect = annViewComponent.getVisibleRect();
    }

    // The stamp starts 10 pixels inside the top-left of the visible area, converted to model
    // units, with the default size scale(10). Example at scale 1000 with the visible area at (0,
    // 0): point (10, 10), size 10 by 10, before rotation.
    Point point = new Point( viewRect.x+10, viewRect.y+10);

    int width = scale(10);
    int height = scale(10);

    scalePoint(point);
    rotatePoint(point,width,height);

    Rectangle sRect = new Rectangle(point.x, point.y, width, height);
    CMBStampAnnotation stampAnnotation = new CMBStampAnnotation(sRect);
    stampAnnotation.setDummyStamp(true);

    if (stampSelectDialog == null) {
    	stampSelectDialog = new PStampSelectDialog( annView.getOwningFrame(), annModel.getAnnotationServices());
    	stampSelectDialog.setAnnotation(stampAnnotation);
    	stampSelectDialog.show();
    } else {
    	stampSelectDialog.setAnnotation(stampAnnotation);
    	stampSelectDialog.setVisible(true);
    }
    
    // isStampCreated is read right after the dialog is shown, so the dialog's result must already
    // be settled by then.
    if (!stampSelectDialog.isStampCreated())
    {
    	stampAnnotation = null;
        return;
    }
        
    stampAnnotation.setDummyStamp(false);
    stampAnnotation.setPageNumber(pageNumber);
    stampAnnotation.setInMotion(false);
    // The annotation added to the model is a clone, separate from the instance that was given to
    // the dialog.
    CMBPageAnnotation newAnnotation = (CMBStampAnnotation) stampAnnotation.clone();
    newAnnotation.setApplyNow(false);   
    createAnnotation(newAnnotation);
    // Fire the event
    annModel.fireCMBAnnCreatedEvent(annView, newAnnotation);
    annView.drawAnnotation(newAnnotation);
    setMode(3);    
  }

  // Setup all the dialogs in the correct look and feel
  void updateComponentUI() {
    if (propertiesDialog != null) {
      SwingUtilities.updateComponentTreeUI(propertiesDialog);
    }
    if (stampSelectDialog != null) {
        SwingUtilities.updateComponentTreeUI(stampSelectDialog);
      }
    if (noteDialog != null) {
      SwingUtilities.updateComponentTreeUI(noteDialog);
    }
    if (noteArea != null) {
      SwingUtilities.updateComponentTreeUI(noteArea);
    }
  }

  public void setPageNumber(int pageNum) {
    this.pageNumber = pageNum;
  }

  // Tells the controller to not be in any annotation mode
  public void setIdleMode() {
    // Pending pen strokes are flushed as in prepareToAddAnnotation; idle and erase modes never
    // collect strokes.
    if (annotationToInsert == 6) {
      createPenAnnotation();
    }
    annotationToInsert = 0;
    setMode(3);

    if (annViewComponent != null) {
      annViewComponent.setCursor(cursorArray[9]);
    }
  }

  // Tells the controller to switch to erase mode
  public void setEraseMode() {
    if (annotationToInsert == 6) {
      createPenAnnotation();
    }
    annotationToInsert = 0;
    setMode(5);
  }

  // Add an annotation to the model and paint it in the controller's view.
  // @param anno The annotation to add. 
  // @exception CMBAnnotationEngineException 
  public void addAnnotation(CMBPageAnnotation anno) throws CMBAnnotationEngineException {
    // The annotation takes the model's current scale before it enters the model.
    anno.setScaleNum(annModel.getScale());
    annModel.addAnnotation(anno);
    
    annView.paintThoseInRect(anno.getRefreshRect(), anno.getPageNumber());
  }

  // Remove an annotation from the controller's model. 
  // Then send the event, to the view that will remove the annotation from the view and clean up. 
  // @param annoToRemove The annotation to be removed. 
  public void removeAnnotation(CMBPageAnnotation annoToRemove) throws CMBAnnotationEngineException {
    CMBPageAnnotation newSelectedAnnotation;
    
    // An annotation that may not be updated stays in place, and no event is fired.
    if (!annoToRemove.canUpdate())
      return;
    
    // The model returns the annotation to select after the removal, possibly null, and the event
    // reports both.
    newSelectedAnnotation = annModel.removeAnnotation(annoToRemove);
    annView.refreshSlightlyBiggerRect(annoToRemove.getRefreshRect());
    // Turn on the handles for the new selected annotation
    selectedAnnotation = newSelectedAnnotation;
    if (selectedAnnotation != null) {
      selectedAnnotation.showHandles(true);
      annView.refreshSlightlyBiggerRect(newSelectedAnnotation.getRefreshRect());
    }
    annModel.fireCMBAnnDeletedEvent(annView, annoToRemove, newSelectedAnnotation);
  } 

  // Move an annotation to a different index in the model.
  // Then send the event and redraw the view. 
  // @param annoToMove The annotation to be moved. 
  // @param newIndex The new z-order index for the annotation. 
  public void reorderAnnotation(CMBPageAnnotation annoToMove, int newIndex) throws CMBAnnotationEngineException {
    if (!annoToMove.canUpdate())
      return;
    
    annModel.reorderAnnotation(annoToMove, newIndex);
    // The event is fired after the model has reordered.
    annModel.fireCMBAnnReorderedEvent(annView, annoToMove, annoToMove.getCurrentIndex(), newIndex);
    
    annView.refreshEntireDrawArea();
  } 


  public void moveAnnotation(CMBPageAnnotation annotToMove, String keyword, int mag) throws CMBAnnotationEngineException {
    if (!annotToMove.canUpdate())
      return;
    
    // Moves by mag in model units, because both points are scaled before the offset is added. "up"
    // and "left" subtract. An unknown keyword moves nothing, but the moved event still fires with
    // equal points. The work is done on selectedAnnotation, which is what the key actions pass in.
    oldPoint = new Point(annotToMove.getBoundingRect().x,annotToMove.getBoundingRect().y);
    Point newPoint = new Point(oldPoint);

    scalePoint(newPoint);
    scalePoint(oldPoint);
    
    if( keyword.equalsIgnoreCase("up") )
      newPoint.y -= mag;
    else if( keyword.equalsIgnoreCase("down") )
      newPoint.y += mag;
    else if( keyword.equalsIgnoreCase("left") )
      newPoint.x -= mag;
    else if( keyword.equalsIgnoreCase("right") )
      newPoint.x += mag;

    setMode(2);
    selectedAnnotation.setInMotion(true);
    annView.eraseAnnotationFromScreen(selectedAnnotation);
    selectedAnnotation.translateBy(newPoint.x-oldPoint.x, newPoint.y-oldPoint.y);
    selectedAnnotation.setInMotion(false);
    annModel.fireCMBAnnMovedEvent(annView, selectedAnnotation, newPoint, oldPoint);
    annView.drawAnnotation(selectedAnnotation);
    setMode(3);
    createState= false ;
  }

  public void resizeAnnotation(CMBPageAnnotation annotToResize, String keyword, int mag) throws CMBAnnotationEngineException {
    if (!annotToResize.canUpdate())
      return;
    
    // "up" and "right" grow by mag, while "down" and "left" shrink. growBy gets the difference of
    // the points, for example (0, 5) for "up" with mag 5.
    oldPoint = new Point(annotToResize.getBoundingRect().x,annotToResize.getBoundingRect().y);
    Point newPoint = new Point(oldPoint);

    scalePoint(newPoint);
    scalePoint(oldPoint);
    
    if( keyword.equalsIgnoreCase("up") )
      newPoint.y += mag;
    else if( keyword.equalsIgnoreCase("down") )
      newPoint.y -= mag;
    else if( keyword.equalsIgnoreCase("right") )
      newPoint.x += mag;
    else if( keyword.equalsIgnoreCase("left") )
      newPoint.x -= mag;

    setMode(1);
    selectedAnnotation.setInMotion(true);
    annView.eraseAnnotationFromScreen(selectedAnnotation);
    selectedAnnotation.growBy(newPoint.x-oldPoint.x, newPoint.y-oldPoint.y);
    selectedAnnotation.setInMotion(false);
    annModel.fireCMBAnnResizedEvent(annView, selectedAnnotation, newPoint, oldPoint);
    annView.drawAnnotation(selectedAnnotation);
    setMode(3);
    createState= false ;
  }

  // Hide all annotations displayed on the current page.
  // This does not remove the annotations from the model, it simply turns off their
  // flags that tell them to draw.
  public void hideAnnotations() {
    Iterator iter;
    CMBPageAnnotation anno;
    Rectangle bigRect;

    iter = annModel.getIterator();
    while (iter.hasNext()) {
      anno = (CMBPageAnnotation) iter.next();
      // An annotation that may not be hidden is skipped and keeps drawing; the others are hidden.
      if (!anno.canHide()) 
        continue;
      
      anno.dontDraw();
      
      bigRect = new Rectangle(anno.getRefreshRect());
      // Example: refresh rect (5, 5, 10, 10) grows to (3, 3, 14, 14), so the edges are repainted
      // too.
      bigRect.grow(2,2);
      annView.refreshRect(bigRect);
    }
  }
  
  
  public void showAnnotations() {
    Iterator iter;
    CMBPageAnnotation anno;

    iter = annModel.getIterator();
    while (iter.hasNext()) {
      anno = (CMBPageAnnotation) iter.next();
      // Annotations that may not be shown are explicitly switched off.
      if (anno.canShow())
        anno.pleaseDraw();
      else
        anno.dontDraw();
    }
    
    annView.refreshEntireDrawArea();
  }

  
  public CMBPageAnnotation findAnnotationFromPoint(Point p) {
    Iterator iter;
    CMBPageAnnotation anno;

    // Only the current page is searched, in iteration order, and the first hit wins. p must be in
    // model units.
    iter = annModel.getIterator(pageNumber);
    
    while (iter.hasNext()) {
      anno = (CMBPageAnnotation) iter.next();
      if (anno.contains(p)) 
        return anno;
    }
    
    return null;
  }

  
  public CMBPageAnnotation getSelectedAnnotation() {
    return selectedAnnotation;
  }


  // PRIVATE METHODS
  // Select the annotation under the point and switch to resize mode if one of its
  // handles was hit, otherwise to move mode
  private void clickedOnAnnotation(Point p) {
    selectedAnnotation = findAnnotationFromPoint(p);

    // This is also called with null, so a click on empty space clears the selection and fires a
    // selection event with null.
    setSelectionHandles(selectedAnnotation);
    
    if (selectedAnnotation == null)
      return;
    
    annView.refreshSlightlyBiggerRect(selectedAnnotation.getRefreshRect());
    
    if (selectedAnnotation.pointInHandle(p)) {
      setMode(1);
    } else {
      setMode(2);  
    }
    
    // Whether a handle was hit decides resize or move. justStartedDragging lets the first drag
    // switch the annotation to XOR drawing.
    justStartedDragging = true;
    selectedAnnotation.setInMotion(true);
  }
    
    
  // Set the appropriate annotation to be selected 
  private void setSelectionHandles(CMBPageAnnotation anno) {
    Iterator iter;
    CMBPageAnnotation oneAnno;

    iter = annModel.getIterator(pageNumber);
    while (iter.hasNext()) {
      oneAnno = (CMBPageAnnotation) iter.next();
      // The target is skipped, so its handles are not hidden only to be shown again.
      if (oneAnno == anno) {
        continue;
      }
      // If selecting a new rectangle then deselect the old one
      if (oneAnno.handlesShowing()) {
         oneAnno.showHandles(false);
         annView.refreshSlightlyBiggerRect(oneAnno.getRefreshRect());
       }
    }

    selectedAnnotation = anno;
    if (selectedAnnotation != null) {
      selectedAnnotation.showHandles(true);
    }
    annModel.fireCMBAnnSelectedEvent(annView, selectedAnnotation);
  }
  

  // Show the properties dialog for any annotation
  // @param anno The annotation to display properties for. 
  // @return True if user clicks ok to these properties, false otherwise 
  boolean showPropertiesDialog(CMBPageAnnotation anno) {

    // 1) Create properties dialog the first time or just change the annotation
    //    on the properties Dialog.
    // 2) Add anno help listeners the first time (when the Dialog is created).
    if (propertiesDialog == null) {
      propertiesDialog = new PPropertiesDialog( annView.getOwningFrame(), false);
      propertiesDialog.setAnnotation(anno);
      // Queued help listeners are handed over only once, when the dialog is created.
      if (!annotationHelpListeners.isEmpty()) {
        int sz = annotationHelpListeners.size();
        for (int i = 0; i < sz; i++) {
          propertiesDialog.addAnnHelpListener((CMBAnnotationHelpListener) annotationHelpListeners.elementAt(i));
        }
      }
      propertiesDialog.show();
    } else {
      propertiesDialog.setAnnotation(anno);
      propertiesDialog.setVisible(true);
    }
    // isOkPressed is read right after show returns, so the result must be set by then.
    return propertiesDialog.isOkPressed();
  }
  
  
  // Add an annotation help listener to this annotation controller
  // @param l  The listener to add. 
  void addAnnHelpListener(CMBAnnotationHelpListener l) {
    if (propertiesDialog != null) {
      // Once the dialog exists, listeners go straight to it and are no longer queued.
      propertiesDialog.addAnnHelpListener(l);
    } else {
      annotationHelpListeners.addElement(l);
    }
  }
  
  
  // Remove an annotation help listener from this annotation controller
  // @param l  The listener to remove. 
  void removeAnnHelpListener(CMBAnnotationHelpListener l) {
    if (propertiesDialog != null) {
      propertiesDialog.removeAnnHelpListener(l);
    }
    // The listener is always dropped from the queue, so it leaves both places.
    annotationHelpListeners.removeElement(l);
  }

  // Show the properties dialog for an annotation and, when OK was pressed,
  // fire the update event and refresh the view.
  public void changeAnnotationProperties(CMBPageAnnotation anno) {
    if (showPropertiesDialog(anno)) {
      annModel.fireCMBAnnPropertiesUpdatedEvent(annView, anno);
      annView.refreshSlightlyBiggerRect(anno.getRefreshRect());
    }
  }

  void setPopupMenu(Object menu) {
  	// Anything other than a JPopupMenu is ignored, and the previous menu is kept.
  	if (menu instanceof JPopupMenu) {
  		annoPopupMenu = (JPopupMenu)menu;
  	} 
  	return;
  }
  
  // Creates and saves the different cursors for different handles.
  private void createHandleCursors() {
    try {
      Cursor handleCursor;

      // Opposite handles share one custom image (0 and 4, 6 and 2, 1 and 5, 7 and 3), while the
      // predefined fallbacks differ per direction. Indexes 8 and 9 hold the move and default
      // cursors.
      handleCursor = createCustomCursor(HANDLE_CURSOR[0], HANDLE_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[0] = handleCursor;
        cursorArray[4] = handleCursor;
      }
      else {
        cursorArray[0] = Cursor.getPredefinedCursor( Cursor.N_RESIZE_CURSOR );
        cursorArray[4] = Cursor.getPredefinedCursor( Cursor.S_RESIZE_CURSOR );
      }
    
      handleCursor = createCustomCursor(HANDLE_CURSOR[6], HANDLE_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[6] = handleCursor;
        cursorArray[2] = handleCursor;
      }
      else {
        cursorArray[6] = Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR );
        cursorArray[2] = Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR );
      }

      handleCursor = createCustomCursor(HANDLE_CURSOR[1], HANDLE_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[1] = handleCursor;
        cursorArray[5] = handleCursor;
      }
      else {
        cursorArray[1] = Cursor.getPredefinedCursor( Cursor.NE_RESIZE_CURSOR );
        cursorArray[5] = Cursor.getPredefinedCursor( Cursor.SW_RESIZE_CURSOR );
      }

      handleCursor = createCustomCursor(HANDLE_CURSOR[7], HANDLE_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[7] = handleCursor;
        cursorArray[3] = handleCursor;
      }
      else {
        cursorArray[7] = Cursor.getPredefinedCursor( Cursor.NW_RESIZE_CURSOR );
        cursorArray[3] = Cursor.getPredefinedCursor( Cursor.SE_RESIZE_CURSOR );
      }

      handleCursor = createCustomCursor(HANDLE_CURSOR[8], MOVE_CURSOR_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[8] = handleCursor;
      }
      else {
        cursorArray[8] = Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR );
      }
 
      handleCursor = createCustomCursor(HANDLE_CURSOR[9], DEFAULT_CURSOR_HOTSPOT);
      if(handleCursor != null) {
        cursorArray[9] = handleCursor;
      }
      else {
        cursorArray[9] = Cursor.getDefaultCursor();
      }
    } // try
    catch(Exception e) {
      // An exception partway leaves the entries not yet filled as null.
      System.err.println("Error during createHandleCursors");
      e.printStackTrace(System.err);
    }
  }
    
    
  // Loads a cursor image resource and creates a custom cursor from it
  private Cursor createCustomCursor(String cursorName, Point hotspot) {

    Cursor cursor = null;
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    try {
      MediaTracker mt = new MediaTracker(new Frame());
      
      URL url = this.getClass().getClassLoader().getResource(cursorName);
      if(url == null) {
        System.err.println("Loading of cursor image for  " + cursorName + "failed. Using default cursor.");
        // null tells createHandleCursors to fall back to a predefined cursor.
        return null;
      }
      Image img = toolkit.getImage(url);
      mt.addImage(img, 0);
      try {
        // Waiting on the tracker means the cursor is built from a loaded image. If the wait is
        // interrupted, the cursor is still created.
        mt.waitForID(0);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      catch(Exception e) {
        System.err.println("Loading of cursor image for " + cursorName + " failed. Using default cursor.");
        e.printStackTrace(System.err);
        return null;
      }
      cursor = toolkit.createCustomCursor(img, hotspot, "custom cursor");
    } catch(Exception e) {
      System.err.println("Creating custom cursors failed. Using default cursors.");
      e.printStackTrace(System.err);
      return null;
    }
    return cursor;
  }

    
  // INTERFACE MouseListener
  // Respond to mouse clicks in the annotation view by erasing an annotation beneath the mouse,
  // by showing the popup menu or properties for it, or by editing a note or text annotation
  // on double-click.
  public void mouseClicked(MouseEvent e) {
    Point p;
    
    // In erase mode a left click removes the annotation under it, except pen annotations. Those
    // are erased a segment at a time by dragging.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && getMode() == 5) {
      p = e.getPoint();
      scalePoint(p);
      CMBPageAnnotation annoToErase = findAnnotationFromPoint(p);
      if (annoToErase == null) {
        return;
      }
      if (annoToErase instanceof CMBPenAnnotation == false) {
        try {
          removeAnnotation(annoToErase);
        } catch (CMBAnnotationEngineException annE) {
          annE.printStackTrace();
        }
      }
    } else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      // A right click selects the annotation under the pointer. It shows the popup menu if one was
      // set, otherwise the properties dialog; a click on empty space does nothing.
      p = e.getPoint();
      scalePoint(p);
      CMBPageAnnotation anno = findAnnotationFromPoint(p);
      if (anno == null)
        return;
      setSelectionHandles(anno);
        if (annoPopupMenu != null) {
          annoPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        } else {
          changeAnnotationProperties(anno);
        }
    }

    // A double click acts on the annotation that the press of the same click already selected.
    if (e.getClickCount()==2) {
      if( selectedAnnotation == null )
        return;

      if(selectedAnnotation.getType() == 5) {
        CMBNoteAnnotation noteAnn = (CMBNoteAnnotation)selectedAnnotation;
        String text = noteAnn.getText();

        Rectangle rect = noteAnn.getRefreshRect();
        Point loc = new Point(rect.x, rect.y);
        // The dialog is built once and reused; its text area is given the current text each time
        // below.
        if(noteDialog == null)
          setupNoteDialog(text);
        Point screenLocation = annViewComponent.getLocationOnScreen();
        Point pointOnScreen = new Point(screenLocation.x + loc.x, screenLocation.y + loc.y);
        noteDialog.setLocation(pointOnScreen); // move the dialog here
        noteArea.setText(text); // set text to be displayed here
        noteDialog.pack();
        // The dialog takes the note's size. This is set after pack so that pack does not override
        // it.
        noteDialog.setSize(rect.width, rect.height);
        noteArea.selectAll();
        noteArea.grabFocus();
        // noteDialog is modal, so show() blocks until it closes. The note then takes whatever the
        // area holds, whether or not it changed.
        noteDialog.show();
        noteAnn.clearText(); 
        noteAnn.setText(noteArea.getText()); 
        annView.refreshEntireDrawArea();
      }

      else if (selectedAnnotation.getType() == 9) {	
        final CMBTextAnnotation ta = (CMBTextAnnotation) selectedAnnotation;
        String text = ta.getTextLine();
        
        ta.dontDraw();
        final Rectangle refRect = ta.getRefreshRect();

        // construct a JTextField holding the annotation's text
        final JTextField textField = new JTextField(text);
        textField.setLocation(refRect.x, refRect.y);
        textField.setSize(refRect.width, refRect.height);
        annViewComponent.add(textField);
	       
        // The annotation stops drawing and hides its handles while the text field covers it.
        ta.showHandles(false);

        annView.refreshSlightlyBiggerRect(refRect);
  
        textField.setVisible(true);

        // Make sure the text is selected and the field has keyboard focus
        textField.selectAll();
        textField.grabFocus();

        textField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
              ta.setTextLine(textField.getText());
              textField.setVisible(false);
              annViewComponent.remove(textField);
              ta.pleaseDraw();
              ta.showHandles(true);
              annView.refreshSlightlyBiggerRect(refRect);
              // Both the old and the new area are refreshed, since the new text can change the
              // annotation's extent.
              annView.refreshSlightlyBiggerRect(ta.getRefreshRect());
            }
        });
        textField.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent fe) {
            // The isVisible check keeps a commit from running again after the action listener has
            // hidden the field.
            if (textField.isVisible() == true)
              textField.postActionEvent();
          }
        });
      }
    } // double-click
  } // mouseClicked(MouseEvent e)
  

  // Respond to annotation view mouse-entry by doing nothing.
  public void mouseEntered(MouseEvent e) {
    return;
  }

  
  // Respond to annotation view mouse-exit by doing nothing.
   public void mouseExited(MouseEvent e) {
    return;
  }

  
  // Respond to annotation view mouse-press by doing all the pre-calculating for a 
  // potential annotation to be added.
  // Some of the annotations require only one click, but others need to wait for a mouseReleased
  // event. So we store the point from which it was pressed.
  // Also, some annotations require a mouse-drag to be created, so continue to store mouse
  // points as that drag proceeds. 
  public void mousePressed(MouseEvent e) {
    // Right-button presses leave the selection and mode alone; mouseClicked handles them.
    if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) 
      return;
    
    oldPoint = e.getPoint();
    originalPoint = new Point(oldPoint);

    scalePoint(originalPoint);
    // Both points are kept in model units. originalPoint stays fixed for mouseReleased, while
    // oldPoint follows the drag.
    scalePoint(oldPoint);

    switch (getMode()) {
      case 2:
      case 1:
      case 3:
        // In idle, move or resize mode a press selects the annotation under the pointer. With none
        // there, it clears the selection.
        clickedOnAnnotation(oldPoint);
        break;

      case 4:
        CMBPageAnnotation clickedOnAnno = findAnnotationFromPoint(oldPoint);
        // A click on an existing annotation selects it instead of placing a new one.
        // clickedOnAnnotation switches to move or resize mode, which ends placing mode.
        if (clickedOnAnno != null) {
          clickedOnAnnotation(oldPoint);
          // Fire the selection event
          annModel.fireCMBAnnSelectedEvent(annView, clickedOnAnno);
          return;
        }
        Rectangle newPointer;

        int width = scale(10);
        int height = scale(10);
        Point pnt = new Point(oldPoint.x, oldPoint.y);

        // compute the location based on the Rotation and Default Annot size
        rotatePoint(pnt, 0, 0);
        // The default-size rectangle is placed so that its far corner is at the rotated click.
        // Example at scale 1000 and rotation 0: width and height are 10, and a click at (100, 100)
        // gives the rectangle (90, 90, 10, 10).
        pnt.x = pnt.x - width;
        pnt.y = pnt.y - height;

        newPointer = new Rectangle(pnt.x, pnt.y, width, height);
        dragRect = (Rectangle) newPointer.clone();

        CMBPageAnnotation creatAnnotation = null;
        // createState stays true until mouseReleased, which keeps the first release from reporting
        // a resize of the new annotation.
        createState = true;
 
        // begin adding another kind of annotation
        switch (annotationToInsert) {
          case 3:
            CMBHighlightAnnotation hlAnnot = new CMBHighlightAnnotation(newPointer, pageNumber);
            if (hlAnnot != null) {
              creatAnnotation = hlAnnot;
              createAnnotation(creatAnnotation, oldPoint);
            }
            break;
          case 4:
            CMBLineAnnotation lnAnnot = new CMBLineAnnotation(newPointer, pageNumber);
            if (lnAnnot != null) {
              creatAnnotation = lnAnnot; 
              createAnnotation(creatAnnotation, oldPoint);
            }
            break;
          case 1:
            CMBArrowAnnotation arAnnot = new CMBArrowAnnotation(newPointer, pageNumber);
            if (arAnnot != null) {
              creatAnnotation = arAnnot;
              createAnnotation(creatAnnotation, oldPoint);
            }
            break;
          case 7:
            CMBRectAnnotation rctAnnot = new CMBRectAnnotation(newPointer, pageNumber);
            if (rctAnnot != null) {
              creatAnnotation = rctAnnot;
              createAnnotation(creatAnnotation, oldPoint);
            }
            break; 
          case 2:
            CMBCircleAnnotation cirAnnot = new CMBCircleAnnotation(newPointer, pageNumber);
            if (cirAnnot != null) {
              creatAnnotation = cirAnnot;
              createAnnotation(creatAnnotation, oldPoint);
            }
            break;
          case 5:
            if(noteDialog == null)
              setupNoteDialog(null);
            Point np = annViewComponent.getLocationOnScreen();
            Point evtPt = e.getPoint();
            Point pointOnScreen = new Point(np.x + evtPt.x, np.y + evtPt.y);
            noteDialog.setLocation(pointOnScreen);
            noteDialog.pack();

            // Center the dialog on the location clicked on
            int xAdj = noteDialog.getWidth() / 2;
            int yAdj = noteDialog.getHeight() / 2;
            noteDialog.setLocation(noteDialog.getX() - xAdj, noteDialog.getY() - yAdj);
            Point loc = new Point(evtPt.x - xAdj, evtPt.y - yAdj);

            scalePoint(loc);

            // Use the size of the dialog as the size of the note
            width = scale(noteDialog.getWidth());
            height = scale(noteDialog.getHeight());
            rotatePoint(loc, width, height);

            noteArea.setText("");
            noteArea.grabFocus();
            // The dialog is modal. The note is built from the text present when it closes, so it
            // is added even if nothing was typed.
            noteDialog.show();

            Rectangle rect = new Rectangle(loc, new Dimension(width, height));
            CMBNoteAnnotation noteAnnot = new CMBNoteAnnotation(rect, noteArea.getText(), pageNumber);
            if (noteAnnot != null) {
              creatAnnotation = noteAnnot;
              createAnnotation(creatAnnotation, oldPoint);              
              // clickedOnAnnotation sets justStartedDragging when it selects the new note, so this
              // XOR draw runs only when it did not.
              if (justStartedDragging == false) {
                annView.drawAnnotationInXOR(creatAnnotation);
              }
              creatAnnotation.setInMotion(false);
              annView.drawAnnotation(creatAnnotation);
              // The note is complete once the dialog closes, so placing mode ends here without
              // waiting for a drag.
              setMode(3);
            }
            break;

          case 6:
            // Case handled in mouseDragged
            break;
            
          case 8:
            // Case handled in createStampAnnotation()
            break;
          
          case 9:
            // Text placement is one-shot. The controller goes idle, flushing any pen strokes, so
            // later clicks do not add more text annotations.
            setIdleMode();
           
            FontRenderContext textContxt = new FontRenderContext(null, false, false);
            // The default text and font only size the box; the field itself starts empty.
            TextLayout tl = new TextLayout(CMBTextAnnotation.defaultText, CMBTextAnnotation.defaultFont, textContxt);

            final JTextField jtxtFld = new JTextField(20);

            annViewComponent.add(jtxtFld);

            Point txtPoint = e.getPoint();

            // compute the width and height of the textAnnotation
            int txtWidth = reverseScale((int)tl.getBounds().getWidth());
            // The height adds the ascent to the layout bounds' height.
            int txtHeight = reverseScale((int)(tl.getBounds().getHeight() + tl.getAscent()));

            // compute the position of the textAnnotation
            Rectangle rctFld = new Rectangle(txtPoint.x, txtPoint.y, txtWidth, txtHeight);

            // The field sits at the raw event point in the view, while the annotation rectangle
            // uses the scaled and rotated press point.
            Point txtPt = new Point(oldPoint.x, oldPoint.y);
            rotatePoint(txtPt, 0, 0);
            final Rectangle txtRect = new Rectangle(txtPt.x, txtPt.y, txtWidth, txtHeight);

            jtxtFld.setBounds(rctFld);
            jtxtFld.setVisible(true);
            jtxtFld.grabFocus();
            annViewComponent.revalidate();

            jtxtFld.addActionListener(new java.awt.event.ActionListener() {
			  public void actionPerformed(java.awt.event.ActionEvent evt) {
		        // oldPoint is read when the action fires, not when the field was created.
		        createTextAnnotation(txtRect, jtxtFld.getText(), oldPoint);
		        if(jtxtFld != null) {
  			      jtxtFld.setVisible(false);
                  annViewComponent.remove((Component)jtxtFld);
                }
			  }
            });
            jtxtFld.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent fe) {
                // The isVisible check keeps the focus loss caused by hiding the field from
                // committing a second time.
                if(jtxtFld.isVisible() == true)
                  jtxtFld.postActionEvent();
              }
            });
            break;

          default:
            // Types below 100 that reach here are not placed. 100 and above are custom types built
            // by reflection.
            if(annotationToInsert < 100)
              return;
              
            String annClassName = customAnnoClassName;

            try {
              // The custom class needs a public constructor taking (Rectangle, int). Any failure
              // to load, find, construct or cast it is printed, and nothing is added.
              Class annClass = Class.forName(annClassName);
              Class [] paramTypes = new Class[2];
              paramTypes[0] = (Class) Class.forName("java.awt.Rectangle");
              paramTypes[1] = int.class;
              Constructor annConstr = annClass.getConstructor(paramTypes);        
              Object [] constrArgs = new Object[2];
              constrArgs[0] = (Object) newPointer;
              constrArgs[1] = new Integer(pageNumber);
              creatAnnotation = (CMBPageAnnotation) annConstr.newInstance(constrArgs);

              if (creatAnnotation != null) {
                createAnnotation(creatAnnotation, oldPoint);
              }
            } catch (Exception ex) {
              System.out.println("Unable to create custom annotation:" + annClassName);
              ex.printStackTrace();
            }
            break;
        }
      break;
    }

    return;
  }
    
  
  // Respond to annotation view mouse-release by stopping any mouse-drags
  // that are in progress, and possibly by completing a mouse-click
  public void mouseReleased(MouseEvent e) {
    Point newPoint = e.getPoint();
    scalePoint(newPoint);
    if ((getMode() == 2) || (getMode() == 1)) {

      if (selectedAnnotation != null) {
        // erase old one first because it's in XOR mode, and thus has not been erased 
        if (justStartedDragging == false) {
          annView.drawAnnotationInXOR(selectedAnnotation);
        }
  
        // only move the selected annotation
        selectedAnnotation.setInMotion(false);
        if (getMode() == 2) {
          // Both points are in model units, so the moved event fires only when the release lands
          // on a different scaled position than the press.
          if (newPoint.equals(originalPoint) == false) {
            annModel.fireCMBAnnMovedEvent(annView, selectedAnnotation, newPoint, originalPoint);
          }  
        } else if (getMode() == 1) {
          // createState is true while a just-placed annotation is being sized by the same press.
          // No resize event is fired then; only later resizes of existing annotations report one.
          if (createState == false && newPoint.equals(originalPoint) == false) {
            annModel.fireCMBAnnResizedEvent(annView, selectedAnnotation, newPoint, originalPoint);
          }
        }

        // draw the completely fresh one
        annView.drawAnnotation(selectedAnnotation);
      }

      setMode(3);
    }
    createState = false;
  }

 
  // INTERFACE MouseMotionListener
  // Respond to annotation view mouse-drag by either moving or growing the selected
  // annotation, collecting pen strokes, dragging the placement rectangle or erasing
  // pen segments.
  // We make the editing state modal so that a move cannot begin unless there has been a
  // preceeding mouseDown.
  public void mouseDragged(MouseEvent e) {

    Point newPoint = e.getPoint();
    scalePoint(newPoint);

    switch (getMode()) {
      case 2:
      case 1:
        if (selectedAnnotation != null) {
          // erase old one first because it's in XOR mode, and thus has not been erased 
          if (justStartedDragging == true) {
            annView.eraseAnnotationFromScreen(selectedAnnotation);
            annView.drawAnnotationInXOR(selectedAnnotation);
            justStartedDragging = false;
          return;
          }

          // Drawing the same shape twice in XOR restores the pixels, so this removes the previous
          // outline before the annotation is moved or grown.
          annView.drawAnnotationInXOR(selectedAnnotation);
  
          // only move the selected annotation
          if (getMode() == 2) {
            selectedAnnotation.translateBy(newPoint.x-oldPoint.x, newPoint.y-oldPoint.y);
          } else {
            selectedAnnotation.growBy(newPoint.x-oldPoint.x, newPoint.y-oldPoint.y);
          }

          // draw a new one in XOR
          annView.drawAnnotationInXOR(selectedAnnotation);
        }
        break;

      case 4:
        // Every branch of this inner switch returns, so placing mode never falls through into the
        // erase case below.
        switch (annotationToInsert) {
          case 6:
            // The first stroke starts at the press point stored by mousePressed. Each later stroke
            // starts where the previous one ended.
            CMBPenStroke newStroke = new CMBPenStroke(oldPoint, newPoint);
            tempStrokes.addElement(newStroke);
            Color newPenColor = CMBPenAnnotation.defaultBorderColor;
            BasicStroke newPenStroke = new BasicStroke(CMBPenAnnotation.defaultWidth);
            annView.setPenStrokes(tempStrokes, true, newPenColor, newPenStroke, pageNumber);
            annView.drawStroke(newStroke, newPenColor, newPenStroke);
            oldPoint.x= newPoint.x;
            oldPoint.y= newPoint.y;
            return;

          default:
            // The previous placement outline is repainted away before the new outline is drawn in
            // XOR.
            annView.refreshRect(dragRect);
            dragRect.setSize(newPoint.x-oldPoint.x, newPoint.y-oldPoint.y);
            annView.drawRectInXOR(dragRect);
            oldPoint.x = newPoint.x;
            oldPoint.y = newPoint.y;
            return;
        }

      case 5:
        // Dragging in erase mode removes pen segments under the pointer; other annotations are
        // left as they are.
        CMBPageAnnotation annoToErase = findAnnotationFromPoint(newPoint);
        if (annoToErase == null) {
          return;
        } else if (annoToErase instanceof CMBPenAnnotation) {
          ((CMBPenAnnotation)annoToErase).eraseSegment(newPoint);
          annView.refreshRect(annoToErase.getRefreshRect());
        }
    }
    oldPoint.x = newPoint.x;
    oldPoint.y = newPoint.y;
  }


  // Respond to mouse-moves over the selected annotation by showing a handle, move or default cursor
  public void mouseMoved(MouseEvent e) {
    Point p;
    int mode = getMode();

    // Placing and erase modes keep whatever cursor is set.
    if ((mode == 4) || (mode == 5)) {
      return;
    } 

    if (selectedAnnotation != null) {
      p = e.getPoint();
      scalePoint(p);
	  Component source = (Component) annViewComponent;
			
      if (selectedAnnotation.pointInHandle(p)) {
        // A handle hit takes that handle's cursor. Inside the annotation the move cursor (index 8)
        // is used, elsewhere the default one (index 9).
        int cursIndx = selectedAnnotation.getCurrentHandleCursorType( selectedAnnotation.getCurrentHandleType());
        source.setCursor( cursorArray[cursIndx] ); 
      }
      else if ( selectedAnnotation.getAnnoDrawRect().contains(p) ) {
        source.setCursor( cursorArray[8] ); 
      }
      else { 
        source.setCursor( cursorArray[9] ); 
      }
    } else {
      Component source = (Component) annViewComponent;
      source.setCursor( cursorArray[9] ); 
    }
    
  }


  // Scaling common routines

  // Scale a point by 1000 divided by the model's scale.
  // @param p Point holding coordinates of the annotation. 
  // IMPORTANT: on output, p's member variables are changed to contain the scaled coordinates.
  private void scalePoint(Point p) {
    // Converts view pixels to model units. Example: scale 500 gives a factor of 2.0, so (30, 41)
    // becomes (60, 82). Fractions are cut toward zero, and a scale of zero makes the factor
    // infinite.
    double factor = 1000.0 / annModel.getScale();
    p.x = (int) (factor * (double) p.x);
    p.y = (int) (factor * (double) p.y);
    return;
  }

  // Scale a value by 1000 divided by the model's scale.
  private int scale(int value) {
    // Example: value 10 gives 5 at scale 2000 and 20 at scale 500.
    return ((int)(value * (1000.0/annModel.getScale())));
  }
  
  /** 
   * Reverse of scale.
   */
  private int reverseScale(int value) {
    // Example: value 10 at scale 2000 gives 20, undoing scale(). Both directions truncate, so a
    // round trip may lose one unit.
    return ((int)(value * ((double)annModel.getScale()/1000)));
  }

  // Rotate a point according to the model's rotation setting, using the
  // image size and the annotation size.
  // @param p        Point holding coordinates of the annotation.
  // @param width    Width of the annotation.
  // @param height   Height of the annotation.
  private void rotatePoint(Point p, int width, int height) {
    int newX, newY;
    int x = p.x;
    int y = p.y;
    
    // Rotation codes 1, 2 and 3 remap the point against the image size; any other value leaves it
    // unchanged. Width and height shift the reference to the opposite corner so the rectangle
    // covers the same area. Example: rotation 1, image width 800, point (100, 50) and width 20
    // give (50, 680).
    switch(annModel.getRotation()) {
    case 1:
      newX = y;
      newY = annModel.getImageWidth() - (x + width);
      break;
    case 2:
      newX = annModel.getImageWidth() - (x + width);
      newY = annModel.getImageHeight() - (y + height);
      break;
    case 3:
      newX = annModel.getImageHeight() - (y + height);
      newY = x;
      break;
    default:
      newX = x;
      newY = y;
      break;
    }
    p.x = newX;
    p.y = newY;
  }
  
  // Pen strokes have no width or height, so rotate both end points
  // of each stroke before creating a pen annotation
  private void rotatePenStrokes() {
    int i;
    
    int size = tempStrokes.size();
    CMBPenStroke ps = null;
    
    for (i = 0; i < size; i++) {
      ps = (CMBPenStroke) tempStrokes.elementAt(i);
      // Stroke end points are single points, so they are rotated with zero width and height.
      rotatePoint(ps.from, 0, 0);
      rotatePoint(ps.to, 0, 0);
    }
    return;
  }

   
  // Create a pen annotation from the strokes collected while dragging.
  // This happens when the controller leaves pen mode; the stroke points are
  // rotated to where they belong first.
  private void createPenAnnotation() {
    // With no collected strokes nothing is created, so leaving pen mode without drawing adds
    // nothing.
    if (tempStrokes.size() <= 0) {
      return;
    }
   
    // Stroke points are rotated in place, so this may run only once per collected set. tempStrokes
    // is cleared below before new strokes arrive.
    rotatePenStrokes();
   
    CMBPageAnnotation newPen = new CMBPenAnnotation(tempStrokes, annView.getPenPageNumber());
    newPen.setInMotion(false);
    createAnnotation(newPen);
    annModel.fireCMBAnnCreatedEvent(annView, newPen);

    selectedAnnotation = newPen;
    tempStrokes.clear();
    // The view is handed an empty pen state (null strokes, page -1) once the strokes have become
    // an annotation.
    annView.setPenStrokes(null, false, null, null, (-1));
    
    setSelectionHandles(selectedAnnotation);
    
    if (selectedAnnotation != null) {
      selectedAnnotation.showHandles(true);
      annView.refreshSlightlyBiggerRect(selectedAnnotation.getRefreshRect());
    }
    
  }

  
  private void createAnnotation(CMBPageAnnotation creatAnnot, Point p) {
    // After adding, clickedOnAnnotation selects the annotation under p and sets move or resize
    // mode for the drag that follows the same press.
    createAnnotation(creatAnnot);
    annModel.fireCMBAnnCreatedEvent(annView, creatAnnot);
    clickedOnAnnotation(p);
  }
  

  private void setupNoteDialog(String text) {
    // The dialog is modal (third argument true), so show() blocks the caller until it closes.
    noteDialog = new JDialog(getView().getOwningFrame(), PAnnotationUtilities.getMessage("Annotation.noteDialogTitle"), true);
    if(text == null)
      text = "";
    noteArea = new JTextArea(text, 5, 5);
    JScrollPane noteScrollPane = new JScrollPane(noteArea);
    noteDialog.getContentPane().add(noteScrollPane);
    noteDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }
  

  private void createTextAnnotation(Rectangle rec, String text, Point p) {
    CMBPageAnnotation creatAnnotation = null;
    CMBTextAnnotation txtAnnot = new CMBTextAnnotation(rec, text, pageNumber);
    if (txtAnnot != null) {
      creatAnnotation = txtAnnot;
      // createAnnotation selects the new text annotation; the mode then returns to idle with its
      // handles shown.
      createAnnotation(creatAnnotation, p);
      if (justStartedDragging == false) {
        annView.drawAnnotationInXOR(creatAnnotation);
      }
      creatAnnotation.setInMotion(false);
      annView.drawAnnotation(creatAnnotation);
      setMode(3);
      setSelectionHandles(creatAnnotation);
    }
  }

  
  // Common routines used by the methods above
  private void createAnnotation(CMBPageAnnotation creatAnnot) {
    // Do not draw this annotation until we're through creating it.
    creatAnnot.dontDraw();
    creatAnnot.addAnnotationPropertiesListener(annView);
    creatAnnot.setImageHeight(annModel.getImageHeight());
    creatAnnot.setImageWidth(annModel.getImageWidth());
    // Image size and rotation are copied from the model at creation. The annotation's own rotation
    // always starts at 0.
    creatAnnot.setRotation(annModel.getRotation());
    creatAnnot.setAnnotationRotation(0);

    try {
      // addAnnotation repaints while the annotation is still marked not to draw; pleaseDraw and
      // the paint below then show it once it is complete. A failure to add is only printed, and
      // the annotation is still marked to draw and painted.
      addAnnotation(creatAnnot);
    } catch (CMBAnnotationEngineException annE) {
      annE.printStackTrace();
    }
    // Now that we're finished creating this annotation, allow it to draw.
    creatAnnot.pleaseDraw();
    annView.paintThoseInRect(creatAnnot.getRefreshRect(), creatAnnot.getPageNumber());
  }

  
  // Internal state of what the controller is doing
  private void setMode(int modeNumber) {
    mode = modeNumber;
  }

  
  private int getMode() {
    return mode;
  }

  
  // Release references and dispose the dialogs
  void dispose() {
    // The controller cannot be used after this. tempStrokes is emptied but kept.
    annModel = null;
    annoPopupMenu = null;
    annView = null;
    annViewComponent = null;

    startPoint = null;
    endPoint = null;
    oldPoint = null;
    originalPoint = null;
    dragRect = null;
    customAnnoClassName = null;
    noteArea = null;
    if (noteDialog != null) {
      noteDialog.dispose();
    }
    noteDialog = null;
    if (propertiesDialog != null) {
      propertiesDialog.dispose();
    }
    propertiesDialog = null;
    if (stampSelectDialog != null) {
      stampSelectDialog.dispose();
    }
    stampSelectDialog = null;
    if (tempStrokes != null) {
      tempStrokes.clear();
    }

  }

  /**
   * Use the keyboard to perform moving, resizing, selecting and delete
   * operations on the annotations. 
   */
  private void registerKeyActions() {
    ActionListener listener; 
    KeyStroke ks;
    
    // DELETE Key -- Delete Annnotation
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Every key action ends in setIdleMode. That turns any collected pen strokes into an
        // annotation and leaves placing mode.
        if( selectedAnnotation != null ) {
          try {
          
            removeAnnotation(selectedAnnotation);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen 
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0, false/*onKeyRelease*/);
    // WHEN_IN_FOCUSED_WINDOW makes the keys fire whenever the view's window has focus, even when
    // another component inside it holds the focus.
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // ALT+UP -- Moving selection relatively upward 
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try {
          
            moveAnnotation(selectedAnnotation, "up", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_UP, 
      InputEvent.ALT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    

    // ALT+DOWN -- Moving selection relatively downward 
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try {
         
            moveAnnotation(selectedAnnotation, "down", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 
      InputEvent.ALT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);

    // ALT+RIGHT -- Moving selection relatively rightward 
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try {
            moveAnnotation(selectedAnnotation, "right", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 
      InputEvent.ALT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // ALT+LEFT -- Moving selection relatively leftward 
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try {
            moveAnnotation(selectedAnnotation, "left", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 
      InputEvent.ALT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);

    // SHIFT+UP -- Resize selection increasing height
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try {
            resizeAnnotation(selectedAnnotation, "up", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_UP, 
      InputEvent.SHIFT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // SHIFT+DOWN -- Resize selection decreasing height
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try { 
            resizeAnnotation(selectedAnnotation, "down", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace(); }
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 
      InputEvent.SHIFT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
     // SHIFT+RIGHT -- Resize selection increasing width
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try { 
            resizeAnnotation(selectedAnnotation, "right", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 
      InputEvent.SHIFT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // SHIFT+LEFT -- Resize selection decreasing width
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( selectedAnnotation != null ) {
          try { 
            resizeAnnotation(selectedAnnotation, "left", 5);
          } catch(CMBAnnotationEngineException annE) { annE.printStackTrace();}
        }
        // in case create pen
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 
      InputEvent.SHIFT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
   
    // Alt+F2 -- place the pending annotation near the top-left of the visible area
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only in placing mode: a synthetic press and release 25 pixels inside the visible
        // top-left place the pending annotation there. The events carry no button bits, so
        // mousePressed does not treat them as right clicks.
        if( getMode() == 4 ) {
          Rectangle viewRect = new Rectangle(0,0,0,0);
          if (annViewComponent != null) {
            viewRect = annViewComponent.getVisibleRect();
          }
          MouseEvent pressedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_PRESSED, 0l, 0, 
          viewRect.x+25, viewRect.y+25, 1, false);
          mousePressed(pressedEvent); 
          MouseEvent releasedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_RELEASED, 0l, 0,
          viewRect.x+25, viewRect.y+25, 1, false);
          mouseReleased(releasedEvent);
        }
        setIdleMode();
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_F2, 
      InputEvent.ALT_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // CTRL+SPACE -- Select the first annoation
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Selects the model's first annotation by pressing at the corner of its draw rectangle.
        // The mode is left at resize afterwards.
        if(annModel.getAnnotationCount() >= 1 ) { 
          CMBPageAnnotation anno = (CMBPageAnnotation) annModel.getIterator().next();
          int x = (int) anno.getAnnoDrawRect().getX();
          int y = (int) anno.getAnnoDrawRect().getY();
          MouseEvent pressedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_PRESSED, 0l, 0, 
            x, y, 1, false);
          mousePressed(pressedEvent); 
          MouseEvent releasedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_RELEASED, 0l, 0,
            x, y, 1, false);
          mouseReleased(releasedEvent);
        }
        setMode(1);
      }
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_SPACE,  
      InputEvent.CTRL_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    // CTRL+D -- Deselect the selection
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (selectedAnnotation != null) {
          // Clearing the selection here fires no selection event. The whole area is repainted to
          // remove the handles.
          selectedAnnotation.showHandles( false );       
         
          selectedAnnotation = null;
          annView.refreshEntireDrawArea();
        }
        setIdleMode();
      }         
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_D,  
      InputEvent.CTRL_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
   
    // CTRL+F2 -- Select the next annotation 
    listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Example: with three annotations, a selection at position 0 moves to 1, position 2 wraps
        // to 0, and with none selected 0 is chosen.
        if(annModel.getAnnotationCount() >= 2 ) {
          int count = 0;
          int selected = 0;
          Vector annList = new Vector();
          Iterator iter = annModel.getIterator();
          
          while( iter.hasNext() ) {
        		CMBPageAnnotation oneAnno = (CMBPageAnnotation) iter.next();
            annList.add(oneAnno);

            if ( oneAnno == selectedAnnotation ) {
              if(count < annModel.getAnnotationCount() -1) {
                count++;
                selected = count;
              }
              else {
                 selected = 0;
              }
            }
            count++;
          }
          
          CMBPageAnnotation anno = (CMBPageAnnotation)annList.elementAt(selected);
          int x = (int) anno.getAnnoDrawRect().getX();
          int y = (int) anno.getAnnoDrawRect().getY();
          
          MouseEvent pressedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_PRESSED, 0l, 0, 
            x, y, 1, false);
          mousePressed(pressedEvent); 
          MouseEvent releasedEvent = new MouseEvent(annViewComponent, MouseEvent.MOUSE_RELEASED, 0l, 0,
            x, y, 1, false);
          mouseReleased(releasedEvent);
        }
        // The mode is set to resize even when fewer than two annotations exist.
        setMode(1);
      }              
    };
    ks = KeyStroke.getKeyStroke( KeyEvent.VK_F2,  
      InputEvent.CTRL_MASK, false/*onKeyRelease*/);
    annViewComponent.registerKeyboardAction(listener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
  }
}
