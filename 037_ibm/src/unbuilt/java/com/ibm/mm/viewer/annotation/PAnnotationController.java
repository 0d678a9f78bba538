package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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

/**
 * This class represents Annotation controller role in Annotation MVC model.
 * In MVC, a controller process inputs, a model maintains data and state,
 * and a view generates output.
 * The AnnotationController receives mouse event from view component,
 * translates these events to method calls on the model
 * and fires annotation events through the model.
 *
 * @see CMBAnnotationView
 * @see CMBAnnotationSet
 */
class PAnnotationController implements MouseListener, MouseMotionListener, CMBAnnotationConstants {

	private static final String copyright =
		"Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(c ) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Corporation\n";

	private CMBPageAnnotation selectedAnnotation = null;
	private CMBAnnotationView annView = null;
	private JComponent annViewComponent;
	private CMBAnnotationSet annModel = null;

	private PPropertiesDialog propertiesDialog = null;
	private PStampSelectDialog stampSelectDialog = null;

	private Vector annotationHelpListeners = new Vector();
	private Vector annotationListeners = new Vector();

	private JPopupMenu annoPopupMenu = null;

	private Point oldPoint, originalPoint;
	private Point startPoint, endPoint;
	private Rectangle dragRect;
	private Vector tempStrokes;

	// 1 = resize, 2 = move, 3 = idle, 4 = draw new annotation, 5 = erase
	private int mode = 3;
	/**
	 * true while a newly created annotation is being dragged after the mouse press;
	 * no resize event is fired for it on release.
	 */
	private boolean createState = false;
	/**
	 * 0 means none and 1 to 9 are the built-in types (5 note, 6 pen, 8 stamp, 9 text). Values of
	 * 100 and above name a custom class.
	 */
	private int annotationToInsert = 0;
	private String customAnnoClassName = null;
	private int pageNumber = 1;

	private final int INITIAL_ANN_WIDTH = 10;
	private final int INITIAL_ANN_HEIGHT = 10;

	private JDialog noteDialog = null;
	private JTextArea noteArea = null;

	private Cursor[] cursorArray;


	public PAnnotationController() {
		cursorArray = new Cursor[10];
		tempStrokes = new Vector();
		createHandleCursors();
	}

	public void setView(CMBAnnotationView v) {
		annView = v;
		annViewComponent = annView.getViewComponent();
		annViewComponent.requestFocus();

		//take care of the delete key
		ActionListener deleteListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (selectedAnnotation != null) {
					try {
						removeAnnotation(selectedAnnotation);
					} catch (CMBAnnotationEngineException ex) {
						ex.printStackTrace();
					}
				}
				setMode(3);
			}
		};
		// With WHEN_IN_FOCUSED_WINDOW, Delete works whenever the window has focus, not only the
		// view. Mode returns to idle even when nothing is selected.
		annViewComponent.registerKeyboardAction(deleteListener, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


	public void setModel(CMBAnnotationSet model) {
		annModel = model;
	}


	public void prepareToAddAnnotation(int annotationToInsert, int pageNumber) {
		// The pending pen drawing is built before annotationToInsert is overwritten, because
		// createPenAnnotation is only triggered while that value is 6.
		if (this.annotationToInsert == 6)
			createPenAnnotation();
		// Type 8 opens the stamp dialog at once and leaves annotationToInsert and the stored page
		// number unchanged.
		if (annotationToInsert == 8) {
			createStampAnnotation(pageNumber);
		} else {
			this.annotationToInsert = annotationToInsert;
			setMode(4);
			this.pageNumber = pageNumber;
		}
	}

	public void prepareToAddAnnotation(int annotationToInsert, String annoClass, int pageNumber) {
		customAnnoClassName = annoClass;
		this.prepareToAddAnnotation(annotationToInsert, pageNumber);
	}

	private void createStampAnnotation(int pageNumber) {
		CMBStampAnnotation newAnn;
		Rectangle visible = new Rectangle(0, 0, 0, 0);

		if (annViewComponent != null)
			visible = annViewComponent.getVisibleRect();

		// The stamp starts 10 view pixels in from the top-left corner of the visible area,
		// converted to model coordinates. With no view component, the origin is used.
		Point startPoint = new Point(visible.x + INITIAL_ANN_WIDTH, visible.y + INITIAL_ANN_HEIGHT);
		int width = scale(INITIAL_ANN_WIDTH);
		int height = scale(INITIAL_ANN_HEIGHT);
		scalePoint(startPoint);

		rotatePoint(startPoint, width, height);

		newAnn = new CMBStampAnnotation(new Rectangle(startPoint.x, startPoint.y, width, height));
		newAnn.setDummyStamp(true);

		if (this.stampSelectDialog == null) {
			stampSelectDialog = new PStampSelectDialog(annView.getOwningFrame(), newAnn);
			stampSelectDialog.initLayout();
			stampSelectDialog.show();
		} else {
			stampSelectDialog.setAnnotation(newAnn);
			stampSelectDialog.setVisible(true);
		}
		// If the dialog reports no stamp, nothing is added and the mode is left as it was.
		if (!stampSelectDialog.isStampCreated()) {
			newAnn = null;
			return;
		} else {
			newAnn.setDummyStamp(false);
		}
		newAnn.setPageNumber(pageNumber);
		newAnn.setInMotion(false);

		//create the stamp ann now
		CMBPageAnnotation ann = (CMBStampAnnotation) newAnn.clone();
		ann.setApplyNow(false);
		createAnnotation(ann);
		annModel.fireCMBAnnCreatedEvent(annView, ann);
		annView.drawAnnotation(ann);

		setMode(3);
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setIdleMode() {
		if (annotationToInsert == 6) {
			createPenAnnotation();
		}
		annotationToInsert = 0;
		setMode(3);
		if (annViewComponent != null)
			annViewComponent.setCursor(cursorArray[9]);
	}

	public void setEraseMode() {
		if (annotationToInsert == 6) {
			createPenAnnotation();
		}
		annotationToInsert = 0;
		setMode(5);
	}

	/**
	 * add an Annotation to the annotation model
	 * and repaint the area it covers.
	 */
	public void addAnnotation(CMBPageAnnotation ann) throws CMBAnnotationEngineException {
		// The current scale is stored on the annotation before it goes into the model.
		ann.setScaleNum(annModel.getScale());
		annModel.addAnnotation(ann);
		annView.paintThoseInRect(ann.getRefreshRect(), ann.getPageNumber());
	}

	/**
	 * remove an Annotation from the annotation model,
	 * select the annotation the model gives back as the new current one
	 * and fire a deleted event.
	 */
	public void removeAnnotation(CMBPageAnnotation ann) throws CMBAnnotationEngineException {
		// An annotation that may not be updated is left in place, and no event is fired.
		if (!ann.canUpdate())
			return;
		// The model returns the annotation to select next, which may be null.
		CMBPageAnnotation newCurrent = annModel.removeAnnotation(ann);
		annView.refreshSlightlyBiggerRect(ann.getRefreshRect());

		selectedAnnotation = newCurrent;
		if (newCurrent != null) {
			selectedAnnotation.showHandles(true);
			annView.refreshSlightlyBiggerRect(newCurrent.getRefreshRect());
		}

		annModel.fireCMBAnnDeletedEvent(annView, ann, newCurrent);
	}

	/**
	 * reorder an Annotation in the annotation model,
	 * fire a reordered event and repaint the whole draw area.
	 */
	public void reorderAnnotation(CMBPageAnnotation ann, int newIndex) throws CMBAnnotationEngineException {

		if (!ann.canUpdate()) {
			return;
		}
		annModel.reorderAnnotation(ann, newIndex);
		annModel.fireCMBAnnReorderedEvent(annView, ann, ann.getCurrentIndex(), newIndex);

		annView.refreshEntireDrawArea();
	}

	/**
	 * Hide all the annotations.
	 * An annotation that may not be hidden is skipped.
	 */

	public void hideAnnotations() {
		Iterator e = annModel.getIterator();
		while (e.hasNext()) {
			CMBPageAnnotation ann = (CMBPageAnnotation) e.next();
			if (!ann.canHide())
				continue;
			ann.dontDraw();
			Rectangle rect = new Rectangle(ann.getRefreshRect());
			// Example: a 10 x 10 rectangle at (5, 5) is refreshed as 14 x 14 at (3, 3).
			rect.grow(2, 2);
			annView.refreshRect(rect);
		}
	}

	/**
	 * Show all the annotations that may be shown.
	 */
	public void showAnnotations() {
		Iterator e = annModel.getIterator();
		while (e.hasNext()) {
			CMBPageAnnotation ann = (CMBPageAnnotation) e.next();
			if (ann.canShow())
				ann.pleaseDraw();
			else
				ann.dontDraw();
		}
		annView.refreshEntireDrawArea();
	}

	/**
	 * give the first CMBPageAnnotation with given point,
	 * or give null if no annotation found.
	 */
	public CMBPageAnnotation findAnnotationFromPoint(Point clickedPoint) {
		// Only annotations on the current page are searched, and the point must already be in
		// model coordinates. The first match in iteration order is returned.
		Iterator iter = annModel.getIterator(pageNumber);

		while (iter.hasNext()) {
			CMBPageAnnotation ann = (CMBPageAnnotation) iter.next();
			if (ann.contains(clickedPoint))
				return ann;
		}
		return null;
	}

	public CMBPageAnnotation getSelectedAnnotation() {
		return selectedAnnotation;
	}

	private void clickedOnAnnotation(Point pt) {

		selectedAnnotation = findAnnotationFromPoint(pt);
		setSelectionHandles(selectedAnnotation);

		if (selectedAnnotation == null)
			return;

		annView.refreshSlightlyBiggerRect(selectedAnnotation.getRefreshRect());

		if (selectedAnnotation.pointInHandle(pt)) {
			setMode(1);
		} else {
			setMode(2);
		}
		justStartedDragging = true;
		selectedAnnotation.setInMotion(true);
	}

	// set to show selection handles of the given annotation,
	// unset for all the rest.
	private void setSelectionHandles(CMBPageAnnotation ann) {
		// Handles are cleared on every other annotation of the page. A selected event is fired
		// even when ann is null.
		Iterator e = annModel.getIterator(pageNumber);
		while (e.hasNext()) {
			CMBPageAnnotation a = (CMBPageAnnotation) e.next();
			if ((a != ann) && (a.handlesShowing())) {
				a.showHandles(false);
				annView.refreshSlightlyBiggerRect(a.getRefreshRect());
			}
		}

		selectedAnnotation = ann;
		if (selectedAnnotation != null)
			selectedAnnotation.showHandles(true);

		annModel.fireCMBAnnSelectedEvent(annView,selectedAnnotation);
	}

	/**
	 * Use PPropertiesDialog to bring up a property dialog of
	 * the given annotation.
	 * show the property dialog,
	 * and return true if the dialog is exited by pressing ok,
	 * return false otherwise.
	 *
	 */
	boolean showPropertiesDialog(CMBPageAnnotation ann) {
		// A single dialog is created and then reused for every annotation.
		if (this.propertiesDialog == null) {
			this.propertiesDialog = new PPropertiesDialog(annView.getOwningFrame(), ann);
			// Help listeners added before the dialog exists are queued and handed over when it is
			// first created. Later listeners go to the dialog directly.
			if (!this.annotationHelpListeners.isEmpty()) {
				int s = this.annotationHelpListeners.size();
				for (int i = 0; i < s; i++)
					this.propertiesDialog.addAnnHelpListener((CMBAnnotationHelpListener) this.annotationHelpListeners.elementAt(i));
			}
			this.propertiesDialog.initLayout();
			this.propertiesDialog.show();
		} else {
			propertiesDialog.setAnnotation(ann);
			propertiesDialog.setVisible(true);
		}
		return this.propertiesDialog.isOkPressed();
	}

	void addAnnHelpListener(CMBAnnotationHelpListener listener) {
		if (this.propertiesDialog != null)
			this.propertiesDialog.addAnnHelpListener(listener);
		else
			this.annotationHelpListeners.addElement(listener);
	}

	void removeAnnHelpListener(CMBAnnotationHelpListener listener) {
		if (this.propertiesDialog != null)
			this.propertiesDialog.removeAnnHelpListener(listener);
		// The listener is also removed from the queue, so one still waiting is not handed to a
		// dialog created later.
		this.annotationHelpListeners.removeElement(listener);
	}

	/**
	 * show a property dialog, and if that dialog's ok was pressed,
	 * redraw the annotation.
	 */
	public void changeAnnotationProperties(CMBPageAnnotation ann) {
		if (showPropertiesDialog(ann)) {
			annModel.fireCMBAnnPropertiesUpdatedEvent(annView, ann);
			annView.refreshSlightlyBiggerRect(ann.getRefreshRect());
		}
	}

	void setPopupMenu(Object menu) {
		// Any object that is not a JPopupMenu is ignored and the existing menu is kept.
		if (menu instanceof JPopupMenu)
			annoPopupMenu = (JPopupMenu) menu;
	}

	/**
	 *	Create a custom cursor if possible, if not, use the default cursor
	 */
	private void createHandleCursors() {
		// The fallbacks show the index order: 0 to 7 go clockwise from north (N, NE, E, SE, S, SW,
		// W, NW), 8 is move and 9 is default. One custom image serves both opposite handles. If an
		// exception is thrown part way, the remaining entries stay null.
		try {
			// create custom cursors if possible, if not then
			// use the default cursor
			Cursor NWCRHandle = createCustomCursor(HANDLE_CURSOR[0], HANDLE_HOTSPOT);
			if (NWCRHandle != null) {
				cursorArray[0] = NWCRHandle;
				cursorArray[4] = NWCRHandle;
			} else {
				cursorArray[0] = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
				cursorArray[4] = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			}

			Cursor NECRHandle = createCustomCursor(HANDLE_CURSOR[6], HANDLE_HOTSPOT);
			if (NECRHandle != null) {
				cursorArray[6] = NECRHandle;
				cursorArray[2] = NECRHandle;
			} else {
				cursorArray[6] = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
				cursorArray[2] = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			}

			Cursor NCRHandle = createCustomCursor(HANDLE_CURSOR[1], HANDLE_HOTSPOT);
			if (NCRHandle != null) {
				cursorArray[1] = NCRHandle;
				cursorArray[5] = NCRHandle;
			} else {
				cursorArray[1] = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
				cursorArray[5] = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			}

			Cursor WECRHandle = createCustomCursor(HANDLE_CURSOR[7], HANDLE_HOTSPOT);
			if (WECRHandle != null) {
				cursorArray[7] = WECRHandle;
    			cursorArray[3] = WECRHandle;
			} else {
				cursorArray[7] = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
				cursorArray[3] = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			}

			// NON HANDLE CURSOR
			Cursor moveCursor = createCustomCursor(HANDLE_CURSOR[8], MOVE_CURSOR_HOTSPOT);
			if (moveCursor != null) {
				cursorArray[8] = moveCursor;
			} else {
				cursorArray[8] = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
			}

			Cursor defaultCursor = createCustomCursor(HANDLE_CURSOR[9], DEFAULT_CURSOR_HOTSPOT);
			if (defaultCursor != null) {
				cursorArray[9] = defaultCursor;
			} else {
				cursorArray[9] = Cursor.getDefaultCursor();
			}
		} catch (Exception e) {
			System.err.println("Error during createHandleCursors");
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Returns null when the image resource is missing or loading fails, so the caller falls back
	 * to a predefined cursor.
	 */
	private Cursor createCustomCursor(String fileName, Point pt) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Cursor cursor = null;

		try {
			MediaTracker tracker = new MediaTracker(new Frame());
			URL url = this.getClass().getClassLoader().getResource(fileName);
			if (url == null) {
				System.err.println("Loading of cursor image for  " + fileName + "failed. Using default cursor.");
				return cursor;
			}

			Image cursorImage = toolkit.getImage(url);
			tracker.addImage(cursorImage, 0);
			try {
				// Blocks until the image is loaded, so the cursor is built from complete image
				// data.
				tracker.waitForID(0);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				System.err.println("Loading of cursor image for " + fileName + " failed. Using default cursor.");
				ex.printStackTrace(System.err);
				return cursor;
			}
			cursor = toolkit.createCustomCursor(cursorImage, pt, "custom cursor");
		} catch (Exception e) {
			System.err.println("Creating custom cursors failed. Using default cursors.");
			e.printStackTrace(System.err);
		}
		return cursor;
	}


	public void mouseClicked(MouseEvent evt) {
		// if user is in erase mode and he clicks the mouse, then
		// we will remove the annotation (except pen marks) that is underneath what he clicks
        if (((evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) && getMode() == 5) {
			Point pt = evt.getPoint();
			scalePoint(pt);

			CMBPageAnnotation ann = findAnnotationFromPoint(pt);
			if (ann == null)
				return;

			if (!(ann instanceof CMBPenAnnotation)){
				try {
					removeAnnotation(ann);
				} catch (CMBAnnotationEngineException cbe) {
					cbe.printStackTrace();
				}				
			}
		}
        else if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			// do right click popup menu stuff here!
			// it will assume that the popup menu is not for the note only, but
			// applies to all annotations.

			Point pt = evt.getPoint();
			scalePoint(pt);
			
			CMBPageAnnotation ann = findAnnotationFromPoint(pt);
			if (ann == null)
				return;

			setSelectionHandles(ann);

			if (this.annoPopupMenu != null) {
				annoPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			} else {
				changeAnnotationProperties(ann);
			}
		}

		// if a mouse click, check if it was a double click
		if (evt.getClickCount() == 2) {
			// check if there is a selected annotation
			if (selectedAnnotation == null)
				return;

			// check if it is a note annotation, if so the popup a dialog to edit text
			if (selectedAnnotation.getType() == 5) {
				// selectedAnnotation was set by the press that preceded this double click.
				final CMBNoteAnnotation ta = (CMBNoteAnnotation) selectedAnnotation;
				String currentText = ta.getText();
				Rectangle refRect = ta.getRefreshRect();
				Point lp = new Point(refRect.x, refRect.y);

				if (noteDialog == null)
					setupNoteDialog(currentText);

				// move the dialog to the appropriate position on the screen
				Point screenPoint = annViewComponent.getLocationOnScreen();
				Point p = new Point(screenPoint.x + lp.x, screenPoint.y + lp.y);
				noteDialog.setLocation(p);

				noteArea.setText(currentText);
				noteDialog.pack();

				//set the dialog size to the new rectangle size
				noteDialog.setSize(refRect.width, refRect.height);

				//selects all the text
				noteArea.selectAll();

				// set the focus on it
				noteArea.grabFocus();
				// The dialog is modal; the text is copied back into the note only after it closes.
				noteDialog.show();

				ta.clearText();
				ta.setText(noteArea.getText());
				annView.refreshEntireDrawArea();
			}else if (selectedAnnotation.getType() == 9) {  // if it is a text annotation, bring up a JTextField to edit the string

				final CMBTextAnnotation ta = (CMBTextAnnotation) selectedAnnotation;
				String currentText = ta.getTextLine();

				// The annotation is hidden while the overlaid field shows its text, and it is
				// drawn again when the edit is committed.
				ta.dontDraw();

				Rectangle refRect = ta.getRefreshRect();

				// create a text field to edit text
				final JTextField tf = new JTextField(currentText);
				tf.setLocation(refRect.x, refRect.y);
				tf.setSize(refRect.width, refRect.height);
				annViewComponent.add(tf);
				ta.showHandles(false);
				annView.refreshSlightlyBiggerRect(refRect);

				// show the text field and set focus on it
				tf.setVisible(true);
				tf.selectAll();
				tf.grabFocus();

				// add the action listener that is needed
				tf.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ta.setTextLine(tf.getText());
						tf.setVisible(false);
						annViewComponent.remove(tf);
						ta.pleaseDraw();
						ta.showHandles(true);
						annView.refreshSlightlyBiggerRect(refRect);
						annView.refreshSlightlyBiggerRect(ta.getRefreshRect());
					}
				});

				//add the focus listener (if the text field loses focus, then save any edits made)
				tf.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						// Enter hides the field first, so a later focus loss does not commit the
						// same edit again.
						if (tf.isVisible()) {  // if the text field is still showing, then send an actionevent to it.
							tf.postActionEvent();
						}
					}
				});
			}
		}
	}
	public void mouseEntered(MouseEvent evt) {
	}
	public void mouseExited(MouseEvent evt) {
	}


	public void mousePressed(MouseEvent evt) {

    // right clicks are handled in mouseClicked
    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK){
      return;
    }
    
		oldPoint = evt.getPoint();
		// originalPoint is kept as a separate copy because oldPoint is overwritten on every drag,
		// and the release handler needs the press point.
		originalPoint = new Point(oldPoint);
		scalePoint(originalPoint);
		scalePoint(oldPoint);

		switch (getMode()) {
			case 3:
			case 1:
			case 2: {
				clickedOnAnnotation(oldPoint);
				break;
			}

			case 4: {
				CMBPageAnnotation tempann = findAnnotationFromPoint(oldPoint);
				if (tempann != null) {
					clickedOnAnnotation(oldPoint);
					annModel.fireCMBAnnSelectedEvent(annView, tempann);
					// the user clicked on an existing annotation,
					// so it is selected for moving or resizing instead.
					return;
				}
				// The new box is placed so that its bottom-right corner sits on the click. With
				// scale 500 the initial size is 20 x 20, so a click at model (100, 100) gives a
				// box starting at (80, 80).
				int width = scale(INITIAL_ANN_WIDTH);
				int height = scale(INITIAL_ANN_HEIGHT);
				Point startPoint = new Point((oldPoint.x - width), (oldPoint.y - height));

				rotatePoint(startPoint, width, height);

				//use this if shape is rectangle
				Rectangle l_rect = new Rectangle(startPoint.x, startPoint.y, width, height);
				CMBPageAnnotation newAnn;
				dragRect = (Rectangle) (l_rect.clone());

				// createState stays true until the next release, so the drag that sizes the new
				// annotation fires no resized event.
				createState = true;

				switch (annotationToInsert) {
					case 1:
						newAnn = new CMBArrowAnnotation(l_rect, pageNumber);
						if (newAnn != null) {
							// createAnnotation(newAnn, oldPoint) selects the new annotation at the
							// pressed point and switches to mode 1 or 2, so the same drag goes on
							// to size or move it.
							createAnnotation(newAnn, oldPoint);
						}
						break;
					case 2:
						newAnn = new CMBCircleAnnotation(l_rect, pageNumber);
						if (newAnn != null) {
							createAnnotation(newAnn, oldPoint);
						}
						break;
					case 3:
						newAnn = new CMBHighlightAnnotation(l_rect, pageNumber);
						if (newAnn != null) {
							createAnnotation(newAnn, oldPoint);
						}
						break;
					case 4:
						newAnn = new CMBLineAnnotation(l_rect, pageNumber);
						if (newAnn != null) {
							createAnnotation(newAnn, oldPoint);
						}
						break;
					case 5:
						// show the note dialog

						if (noteDialog == null)
							setupNoteDialog(null);

						// move the dialog to the appropriate position on the screen
						Point screenPoint = annViewComponent.getLocationOnScreen();
						Point clicked = evt.getPoint();
						Point p = new Point(screenPoint.x + clicked.x, screenPoint.y + clicked.y);
						noteDialog.setLocation(p);
						noteDialog.pack();

						// center it by shifting (the dialog)
						int shiftAmountX = noteDialog.getWidth() / 2;
						int shiftAmountY = noteDialog.getHeight() / 2;
						noteDialog.setLocation(noteDialog.getX() - shiftAmountX, noteDialog.getY() - shiftAmountY);

						// center it by shifting (the rectangle)
						Point shiftedPoint = new Point(clicked.x - shiftAmountX, clicked.y - shiftAmountY);

						rotatePoint(shiftedPoint, noteDialog.getWidth(), noteDialog.getHeight());

						// zero the text area
						noteArea.setText("");

						// set the focus to it
						noteArea.grabFocus();
						// noteDialog is modal, so show() returns only after the user closes it,
						// and the note text is read after that.
						noteDialog.show();

						Rectangle noteRect = new Rectangle(shiftedPoint, noteDialog.getSize());

						newAnn = new CMBNoteAnnotation(noteRect, noteArea.getText(), pageNumber);
						if (newAnn != null) {
							createAnnotation(newAnn, oldPoint);
							if (!justStartedDragging)
								annView.drawAnnotationInXOR(newAnn);
							newAnn.setInMotion(false);
							annView.drawAnnotation(newAnn);
							setMode(3);
						}
						break;
					case 6:
						break;
					case 7:
						newAnn = new CMBRectAnnotation(l_rect, pageNumber);
						if (newAnn != null) {
							createAnnotation(newAnn, oldPoint);
						}
						break;
					case 8:
						break;
					case 9:

						// Idle mode is set first, so further presses select annotations instead of
						// creating another text annotation while the field is open.
						setIdleMode();

						FontRenderContext context = new FontRenderContext(null, false, false);

						TextLayout tl = new TextLayout(CMBTextAnnotation.defaultText, CMBTextAnnotation.defaultFont, context);

						// create the text field
						final JTextField tf = new JTextField(20);
						annViewComponent.add(tf);

						Point e = evt.getPoint(); //unscaled clicked point

						// The field is sized from the default text in the default font.
						// reverseScale turns that size into view pixels, because the field sits in
						// the view component. textRect uses the unscaled click, while refRect uses
						// the scaled and rotated press point that goes to the model.
						int textBoxWidth = reverseScale((int) tl.getBounds().getWidth());
						int textBoxHeight = reverseScale((int) (tl.getBounds().getHeight() + tl.getAscent()));

						//initialize a rectangle for the textfield at the clicked point
						Rectangle textRect = new Rectangle(e.x, e.y, textBoxWidth, textBoxHeight);

						//initialize a rectangle scaled and in rotated view (for output to model)
						Point ltp = new Point(oldPoint);
						rotatePoint(ltp, 0, 0);
						Rectangle refRect = new Rectangle(ltp.x, ltp.y, textBoxWidth, textBoxHeight);

						tf.setBounds(textRect);
						tf.setVisible(true);
						tf.grabFocus();

						annViewComponent.revalidate();

						tf.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {

								createTextAnnotation(refRect, tf.getText(), oldPoint);
								if (tf != null) {
									tf.setVisible(false);
									annViewComponent.remove(tf);
								}
							}
						});

						//add the focus listener (if the text field loses focus, then save any edits made)
						tf.addFocusListener(new FocusAdapter() {
							public void focusLost(FocusEvent e) {
								// Enter hides the field before focus leaves, so this visibility
								// check keeps one edit from being committed twice.
								if (tf.isVisible()) {  // if the text field is still showing, then send an actionevent to it.
									tf.postActionEvent();
								}
							}
						});

						break;
					default: //check if it is an annotation that is not part of the base
						// Types below 100 that reach this branch create nothing. From 100 up, the
						// class named by customAnnoClassName is loaded and must have a public
						// (Rectangle, int) constructor. Any failure is printed and no annotation
						// is added.
						if (annotationToInsert < 100)
							return;
						String className = customAnnoClassName;
						try {
							Class clazz = Class.forName(className);
							Constructor c = clazz.getConstructor(new Class[] { Class.forName("java.awt.Rectangle"), Integer.TYPE });
							Object[] parameters = { l_rect, new Integer(pageNumber) };
							newAnn = (CMBPageAnnotation) c.newInstance(parameters);
							if (newAnn != null) {
								createAnnotation(newAnn, oldPoint);
							}
						} catch (Exception exc) {
							System.out.println("Unable to create custom annotation:" + className);
							exc.printStackTrace();
						}
						break;
				}
				break;
			}
		}

	}


	public void mouseReleased(MouseEvent evt) {
		Point pt = evt.getPoint();
		scalePoint(pt);

		switch (getMode()) {
			case 2:
			case 1:
				if (selectedAnnotation != null) {
					// Without a drag there is no XOR copy on screen, so drawing one here would
					// leave a stray outline.
					if (!justStartedDragging)
						annView.drawAnnotationInXOR(selectedAnnotation);
					selectedAnnotation.setInMotion(false);
						if (getMode() == 2) {
							// The release point is compared with the press point in model
							// coordinates. A press and release at the same point fires no event.
							if (!pt.equals(originalPoint)) {
								annModel.fireCMBAnnMovedEvent(annView, selectedAnnotation, pt, originalPoint);
							}
						} else if (getMode() == 1) {
							if (!createState && !pt.equals(originalPoint)) {
								annModel.fireCMBAnnResizedEvent(annView, selectedAnnotation, pt, originalPoint);
							}
						}
					annView.drawAnnotation(selectedAnnotation);
				}
				setMode(3);
				break;
		}
		createState = false;
	}

	public void mouseDragged(MouseEvent evt) {
		Point pt = evt.getPoint();
		scalePoint(pt);

		// handle mouse dragged event
		switch (getMode()) {
			case 2:
			case 1:
				if (selectedAnnotation != null) {
					// The first drag after a press only swaps the normal drawing for an XOR copy,
					// without moving it. Later drags XOR the old outline away, move or grow the
					// annotation, then XOR the new outline. Drawing the same XOR shape twice
					// erases it, so these calls must stay paired.
					if (justStartedDragging) {
						annView.eraseAnnotationFromScreen(selectedAnnotation);
						annView.drawAnnotationInXOR(selectedAnnotation);
						justStartedDragging = false;
						return;
					} else {
						annView.drawAnnotationInXOR(selectedAnnotation);
						if (getMode() == 2)
							selectedAnnotation.translateBy(pt.x - oldPoint.x, pt.y - oldPoint.y);
						else
							selectedAnnotation.growBy(pt.x - oldPoint.x, pt.y - oldPoint.y);
						annView.drawAnnotationInXOR(selectedAnnotation);
					}
				}
				break;
			case 4:
				// Both branches return. Mode 4 therefore never falls into case 5 and skips the
				// oldPoint update at the end, so each branch updates oldPoint itself.
				switch (annotationToInsert) {
					case 6:
						// Each drag adds one segment starting at the previous point. The strokes
						// stay in tempStrokes until leaving pen insertion builds the pen
						// annotation.
						CMBPenStroke temp = new CMBPenStroke(oldPoint, pt);
						tempStrokes.addElement(temp);
						Color color = CMBPenAnnotation.defaultBorderColor;
						BasicStroke stroke = new BasicStroke(CMBPenAnnotation.defaultWidth);

						// tell the view which strokes are temp
						annView.setPenStrokes(tempStrokes, true, color, stroke, pageNumber);
						annView.drawStroke(temp, color, stroke);

						oldPoint.x = pt.x;
						oldPoint.y = pt.y;

						return;
					default:
						// erase the rectangle that was drawn
						annView.refreshRect(dragRect);
						// reset the dimensions
						dragRect.setSize(pt.x - oldPoint.x, pt.y - oldPoint.y);
						//redraw the rectangle in XOR mode
						annView.drawRectInXOR(dragRect);
						oldPoint.x = pt.x;
						oldPoint.y = pt.y;
						return;
				}
			// Dragging in erase mode removes the pen segment under the pointer and leaves other
			// annotation types alone.
			case 5:
				CMBPageAnnotation ann = findAnnotationFromPoint(pt);
				if (ann == null)
					return;
				if (ann instanceof CMBPenAnnotation) {
					CMBPenAnnotation anno = (CMBPenAnnotation) ann;
					anno.eraseSegment(pt);
					annView.refreshRect(ann.getRefreshRect());
				}
				break;
		}
		oldPoint.x = pt.x;
		oldPoint.y = pt.y;
	}
	public void mouseMoved(MouseEvent evt) {
		if ((getMode() == 4) || (getMode() == 5))
			return;
		if (selectedAnnotation != null) {
			Point pt = evt.getPoint();
			scalePoint(pt);
			Component parent = annViewComponent;

			// Cursor choice: a handle uses its own entry from 0 to 7, the annotation body uses 8,
			// and anywhere else uses 9.
			if (selectedAnnotation.pointInHandle(pt)) {
				int cursorType = selectedAnnotation.getCurrentHandleCursorType(selectedAnnotation.getCurrentHandleType());
				parent.setCursor(cursorArray[cursorType]);
			} else {
				if (selectedAnnotation.getDrawRect().contains(pt)) {
					parent.setCursor(cursorArray[8]);
				} else {
					parent.setCursor(cursorArray[9]);
				}
			}
		} else
			annViewComponent.setCursor(cursorArray[9]);
	}

	/**
	 *  Set the given rotation on all annotations
	 *  and repaint the whole draw area.
	 */
	public void rotate(int rotation) {
		Iterator e = annModel.getIterator();
		while (e.hasNext()) {
			CMBPageAnnotation tempAnn = (CMBPageAnnotation) e.next();
			tempAnn.setRotation(rotation);
		}
		annView.refreshEntireDrawArea();
	}

	public CMBAnnotationView getView() {
		return this.annView;
	}

	public CMBAnnotationSet getModel() {
		return this.annModel;
	}

	/**
	 * Converts a view pixel to model coordinates by the factor 1000 / scale, truncating toward
	 * zero. With scale 500, (30, 41) becomes (60, 82); with scale 1000 the point is unchanged.
	 * Mouse points are passed through this before they are compared with annotation bounds.
	 */
	private void scalePoint(Point p) {

		double d = 1000.0 / (double) annModel.getScale();
		p.x = (int) (p.x * d);
		p.y = (int) (p.y * d);
	}

	private int scale(int dim) {
		double d = 1000.0 / (double) annModel.getScale();
		int x = (int) (dim * d);

		return x;
	}

	/**
	 * Inverse of scale(). With scale 500, 60 becomes 30. Truncation means a round trip can lose a
	 * unit: 61 gives 30 here, and scale(30) gives 60.
	 */
	private int reverseScale(int dim) {
		double d = (double) annModel.getScale() / 1000.0;
		int x = (int) (dim * d);

		return x;
	}

	// rotation 1, 2 and 3 map the point into the rotated image; any other leaves it unchanged
	private void rotatePoint(Point pt, int xOffset, int yOffset) {
		int x = pt.x;
		int y = pt.y;

		// xOffset and yOffset are the width and height of the box whose corner pt is, so the
		// corner that ends up top-left after rotation is computed. For example, rotation 1 with
		// image height 1000, pt (100, 50) and xOffset 10 gives (50, 890). Pass 0, 0 for a bare
		// point.
		switch (annModel.getRotation()) {
			case 1:
				pt.x=y;
				pt.y=annModel.getImageHeight()-(x+xOffset);
				return;

			case 2:
				pt.x=annModel.getImageWidth()-(x+xOffset);
				pt.y=annModel.getImageHeight()-(y+yOffset);
				return;

			case 3:

				pt.x=annModel.getImageWidth()-(y+yOffset);
				pt.y=x;
				return;
		}
	}

	private void rotatePenStrokes() {

		int penStrokesSize = tempStrokes.size();
		CMBPenStroke tempPenStroke = null;
		for (int i = 0; i < penStrokesSize; i++) {
			tempPenStroke = (CMBPenStroke) tempStrokes.elementAt(i);
			rotatePoint(tempPenStroke.from,0,0);
			rotatePoint(tempPenStroke.to,0,0);
		}
	}

	/**
	 *	Create a pen annotation from the collected strokes
	 */

	private void createPenAnnotation() {
		// This is called on every exit from pen insertion. If nothing was drawn, no annotation is
		// created.
		if (tempStrokes.size() <= 0)
			return;

		// Stroke points are rotated in place into image orientation. This must happen once per set
		// of strokes, since rotating the same points again would move them further.
		rotatePenStrokes();

		CMBPageAnnotation newAnn = new CMBPenAnnotation(tempStrokes, annView.getPenPageNumber());

		newAnn.setInMotion(false);
		createAnnotation(newAnn);
		annModel.fireCMBAnnCreatedEvent(annView, newAnn);

		selectedAnnotation = newAnn;

		// now clear the strokes and set the strokes in annView to null
		tempStrokes.clear();
		// The view is told there are no longer any temporary strokes to draw.
		annView.setPenStrokes(null, false, null, null, -1);
		setSelectionHandles(selectedAnnotation);
		if (selectedAnnotation != null) {
			selectedAnnotation.showHandles(true);
			annView.refreshSlightlyBiggerRect(selectedAnnotation.getRefreshRect());
		}
	}

	/**
	 *	create the annotation and leave GUI in clicked mode
	 */

	private void createAnnotation(CMBPageAnnotation ann, Point pt) {
		createAnnotation(ann);
		annModel.fireCMBAnnCreatedEvent(annView, ann);
		// Selecting at pt puts the controller into move or resize mode, so the drag that follows
		// acts on the new annotation.
		clickedOnAnnotation(pt);
	}

	private void setupNoteDialog(String initialText) {

		if (initialText == null)
			initialText = "";

		noteDialog = new JDialog(getView().getOwningFrame(), PAnnotationUtilities.getMessage("Annotation.noteDialogTitle"), true);
		noteArea = new JTextArea(initialText, 5, 5);

		JScrollPane sp = new JScrollPane(noteArea);
		noteDialog.getContentPane().add(sp);
		noteDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	private void createTextAnnotation(Rectangle rect, String text, Point p) {
		CMBPageAnnotation newAnn;

		newAnn = new CMBTextAnnotation(rect, text, pageNumber);
		if (newAnn != null) {
			createAnnotation(newAnn, p);
			if (!justStartedDragging)
				annView.drawAnnotationInXOR(newAnn);
			newAnn.setInMotion(false);
			annView.drawAnnotation(newAnn);
			setMode(3);
			setSelectionHandles(newAnn);
		}
	}

	/**
	 *	create the annotation, add it to the model and paint it
	 */
	private void createAnnotation(CMBPageAnnotation ann) {

		// Drawing is switched off while the annotation is added, then switched back on and its
		// area repainted. If adding fails, the error is only printed and the annotation is still
		// painted.
		ann.dontDraw(); //so we can draw with XOR.
		ann.addAnnotationPropertiesListener(annView);
		ann.setImageHeight(annModel.getImageHeight());
		ann.setImageWidth(annModel.getImageWidth());
		// The model rotation is copied before adding, and the annotation's own rotation starts at
		// 0.
		ann.setRotation(annModel.getRotation());
		ann.setAnnotationRotation(0);

		try {
			addAnnotation(ann);
		} catch (CMBAnnotationEngineException cbe) {
			cbe.printStackTrace();
		}
		ann.pleaseDraw();
		annView.paintThoseInRect(ann.getRefreshRect(), ann.getPageNumber());

	}
	/**
	 * True from a press on an annotation until the first drag. While it is true, no XOR copy is on
	 * screen.
	 */
	private boolean justStartedDragging = false;

	private void setMode(int mode) {
		this.mode = mode;
	}
	private int getMode() {
		return this.mode;
	}

}
