package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

/**
 * The PSingleViewerLayout is used to layout the CMBGenericDocViewer such that
 * only one document is viewed at a time, next to its thumbnails.
 */
class PSingleViewerLayout extends PViewerLayout {
  /** The parent CMBGenericDocViewer. */
  private CMBGenericDocViewer gdv;

  /** A reference to the main panel containing all components for this layout. */
  private JPanel mainPanel;

  /** Contains the thumbnails for the document. */
  private PThumbnailsPanel thumbnailsPanel;

  /** The CardLayout manager. */
  private CardLayout cardLayout;

  /** The panel containing the document view. */
  private JPanel cardPanel;

  private ArrayList fullSizeViews = new ArrayList();

  private EventHandler eventHandler = new EventHandler();
  private PaneFocusListener paneFocusListener = new PaneFocusListener();

  /**
   * This constructor builds and lays out the UI.
   * 
   * @param viewer
   *          the CMBGenericDocViewer object
   */
  public PSingleViewerLayout(CMBGenericDocViewer viewer) {
    this.gdv = viewer;
    viewer.currentLayout = this;

    mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());

    cardLayout = new CardLayout();
    cardPanel = new JPanel(cardLayout);

    cardPanel.addContainerListener(eventHandler);
    thumbnailsPanel = new PThumbnailsPanel();
    thumbnailsPanel.setLayout(new CardLayout());
    thumbnailsPanel.addContainerListener(eventHandler);

    // Positions are matched ignoring case, and any value other than North, South or East places
    // the panel at West.
    if (viewer.getThumbnailsPosition().equalsIgnoreCase("North")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.NORTH);
    }
    else if (viewer.getThumbnailsPosition().equalsIgnoreCase("South")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.SOUTH);
    }
    else if (viewer.getThumbnailsPosition().equalsIgnoreCase("East")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.EAST);
    }
    else {
      mainPanel.add(thumbnailsPanel, BorderLayout.WEST);
    }

    mainPanel.add(cardPanel, BorderLayout.CENTER);

    // The thumbnails panel itself never takes focus, so focus stays on the views inside it.
    thumbnailsPanel.setFocusable(false);

    // The card panel starts disabled when there are no viewers, and addDocView enables it again.
    if (viewer.getViewerCount() == 0) {
      cardPanel.setEnabled(false);
    }

    // add all the doc views and thumbnail views
    fullSizeViews = new ArrayList();

    PSingleDocViewer selectedDocView = viewer.getSelectedViewer();

    // Only the selected viewer's card is shown as each doc view is added.
    for (int i = 0; i < viewer.getViewerCount(); i++) {
      PSingleDocViewer docView = viewer.getViewer(i);

      addDocView(
          docView.getDocModel().getDocument(),
          docView.getDocModel().getAnnotationSet(),
          docView.getDocModel().getDocName(),
          (docView == selectedDocView));

      buildThumbnails(docView.getDocModel().getDocument());
    }

    if (viewer.getSelectedDocument() != null) {
      activateDocument(viewer.getSelectedDocument());
    }

    // Enter anywhere in the focused window moves focus to the selected view.
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PDocView view = gdv.getSelectedView();
        if (view != null) {
          view.requestFocus();
        }
      }
    };
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    mainPanel.registerKeyboardAction(actionListener,
        keyStroke,
        JComponent.WHEN_IN_FOCUSED_WINDOW);
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    mainPanel.registerKeyboardAction(actionListener,
        keyStroke,
        JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * @return The view type associated with this viewer layout.
   */
  public int getViewType() {
    return 4;
  }

  public JComponent getViewerComponent() {
    return mainPanel;
  }

  public void dispose() {
    for (int i = 0; i < fullSizeViews.size(); i++) {
      PFullSizeView fullSizeView = (PFullSizeView) fullSizeViews.get(i);
      // destroyFullSizeView removes each view from its own viewer's list and from its parent
      // before disposing it.
      PSingleDocViewer docViewer = fullSizeView.getViewer();
      docViewer.destroyFullSizeView(fullSizeView);
    }
    fullSizeViews.clear();
    mainPanel.removeAll();
    mainPanel = null;
  }

  public void registerKeyboardAction(Action action,
      KeyStroke key,
      int condition) {
    // The action's NAME is the action-map key. Only views present now receive the binding.
    String name = (String) action.getValue(Action.NAME);

    for (int i = 0; i < fullSizeViews.size(); i++) {
      PFullSizeView fullSizeView = (PFullSizeView) fullSizeViews.get(i);

      fullSizeView.getInputMap(condition).put(key, name);
      fullSizeView.getActionMap().put(name, action);
    }
  }

  /**
   * Make the specified document the active one in the viewer.
   * 
   * @param aDoc
   *          the CMBDocument
   */
  public void activateDocument(CMBDocument aDoc) {
    int i;
    PSingleDocViewer docViewer;

    // deactivate all docs
    for (i = 0; i < gdv.getViewerCount(); i++) {
      docViewer = gdv.getViewer(i);
      docViewer.getDocModel().setActiveDocument(false);
    }
    // indicate this doc as the active doc
    docViewer = gdv.getViewer(aDoc);
    gdv.setSelectedViewer(docViewer);
    docViewer.getDocModel().setActiveDocument(true);
    try {
      cardLayout.show(cardPanel, docViewer.getDocModel().hashCode() + "");
    }
    catch (Exception err) {
    }
    gdv.checkToIndicateDocument();

    // update the view state model
    getSelectedFullSizeView().setViewStateIntoModel();
    // activate the right thumbnail view
    activateThumbnailView(aDoc);

    // activate the annotation view
    if (gdv.getAnnotationServices() != null &&
        gdv.getSelectedAnnotationSet() != null) {
      PFullSizeView fullSizeView = getSelectedFullSizeView();
      if (fullSizeView instanceof PFullSizePageView) {
        PFullSizePageView fullSizePageView = (PFullSizePageView) fullSizeView;
        if (fullSizePageView.getAnnotationView() != null) {
          gdv.getAnnotationServices().setAnnotationView(
              fullSizePageView.getAnnotationView(),
              fullSizePageView.getAnnotationView().getModel());
        }
      }
    }

  }

  /**
   * Show the thumbnails view for the given document.
   */
  private void activateThumbnailView(CMBDocument doc) {

    // The focus owner is read before the card switch below. The check further down then sees where
    // focus was before.
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    Component focusOwner = kfm.getFocusOwner();

    PSingleDocViewer viewer = this.gdv.getViewer(doc);
    if (viewer != null) {
      PThumbnailsView thumbView = viewer.getThumbnailsView();
      if (thumbView != null) {
        if (this.gdv.areThumbnailsShowing()) {
          try {
            thumbView.buildThumbnails();
          }
          catch (Exception err) {
            System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt") + err);
          }

          this.gdv._setThumbsViewOrientation(thumbView);
        }

        thumbnailsPanel.setVisible(this.gdv.areThumbnailsShowing());
        thumbView.setDisplayNeeded(this.gdv.areThumbnailsShowing());

        ((CardLayout) thumbnailsPanel.getLayout()).show(thumbnailsPanel, doc.toString());

        // request focus if the focus was on the thumbnails
        if (focusOwner != null &&
            focusOwner.getParent() instanceof PThumbnailListView) {
          thumbView.requestFocus();
        }

      }

      this.gdv.revalidate();

      // if this is a fullSizePageView component, add viewport change listener
      PFullSizeView viewerFullSizeView = viewer.getFullSizeView(0);

      // The full-size view's grandparent is the JScrollPane built in addDocView.
      JScrollPane sp = (JScrollPane) (viewerFullSizeView.getParent().getParent());
      if ((viewerFullSizeView) instanceof PFullSizePageView) {
        sp.getViewport().removeChangeListener((PFullSizePageView) viewerFullSizeView);
        sp.getViewport().addChangeListener((PFullSizePageView) viewerFullSizeView);
      }
    }
  }

  /**
   * Close the given document and view.
   */
  public void closeDocument(CMBDocument doc, boolean maximizing) {
    PSingleDocViewer viewer = gdv.getViewer(doc);

    try {
      JScrollPane scPane = (JScrollPane) viewer.getThumbnailsView().getParent().getParent();
      int index = gdv.getViewerIndex(viewer);
      // This assumes a view's position in fullSizeViews equals its viewer's index in gdv. That
      // holds because addDocView appends in viewer order.
      PFullSizeView fullSizeView = (PFullSizeView) fullSizeViews.get(index);
      // The full-size view sits in a viewport inside the JScrollPane that is the card. The card is
      // removed from both the layout and the panel.
      cardLayout.removeLayoutComponent(fullSizeView.getParent().getParent());
      cardPanel.remove(fullSizeView.getParent().getParent());
      fullSizeViews.remove(index);

      thumbnailsPanel.remove(scPane);
      // With one viewer or fewer, the docked thumbnails panel and the undocked thumbnail window
      // are hidden.
      if (gdv.getViewerCount() <= 1) {
        thumbnailsPanel.setVisible(false);
        if (gdv.areThumbnailsDocked() == false && gdv.thumbnailWindow != null) {
          gdv.thumbnailWindow.setVisible(false);
        }
      }
      gdv.validate();
    }
    catch (IndexOutOfBoundsException ie) {
      ie.printStackTrace();
    }
  }

  /**
   * @return The panel containing the thumbnails views.
   */
  public JPanel getThumbnailsPanel() {
    return thumbnailsPanel;
  }

  /**
   * Changes the position of the Thumbnails Panel in the Viewer.
   * 
   * @param pos
   *          "North", "South", "East" or "West"
   */
  public void setThumbnailsPosition(String pos) {
    mainPanel.remove(thumbnailsPanel);

    if (pos.equalsIgnoreCase("North")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.NORTH);
    }
    else if (pos.equalsIgnoreCase("South")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.SOUTH);
    }
    else if (pos.equalsIgnoreCase("East")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.EAST);
    }
    else if (pos.equalsIgnoreCase("West")) {
      mainPanel.add(thumbnailsPanel, BorderLayout.WEST);
    }

    for (int k = 0; k < gdv.getViewerCount(); k++) {
      PSingleDocViewer viewer = gdv.getViewer(k);

      PThumbnailsView tview = viewer.getThumbnailsView();

      // North and South lay thumbnails out horizontally. Every other value lays them out
      // vertically. getThumbnailsView may create a view here.
      if (pos.equalsIgnoreCase("North") ||
          pos.equalsIgnoreCase("South")) {
        tview.setOrientation(javax.swing.SwingConstants.HORIZONTAL);
      }
      else {
        tview.setOrientation(javax.swing.SwingConstants.VERTICAL);
      }
    }

    gdv.revalidate();
  }

  /**
   * Set the placement for the viewer tabs. Only in tabbed mode.
   * 
   * @param tabPlacement
   *          JTabbedPane.TOP, JTabbedPane.LEFT
   * @see javax.swing.JTabbedPane
   */
  public void setTabPlacement(int tabPlacement) {
    // no-op. no tabs in the single-document layout
  }

  /**
   * @return The currently active full-size doc view
   */
  public PFullSizeView getSelectedFullSizeView() {
    PFullSizeView fullSizeView = null;
    JScrollPane docScrollPane = null;

    // CardLayout leaves only the shown card visible, so that card's scroll pane holds the current
    // view. The result is null when the panel has no cards.
    Component[] comps = cardPanel.getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i].isVisible() == true) {
        docScrollPane = (JScrollPane) comps[i];
      }
    }
    if (docScrollPane != null) {
      fullSizeView = (PFullSizeView) docScrollPane.getViewport().getView();
    }
    return fullSizeView;
  }

  /**
   * Indicate either that the given document is the active document or that the
   * document has been viewed in the current session.
   * 
   * @param doc
   *          the CMBDocument
   * @param indicate
   *          true if document has been viewed in the current session
   * 
   */
  public void indicateDocument(CMBDocument doc, boolean indicate) {
    // no-op. no document indication in the single-document layout
  }

  /**
   * Add a docView to the viewer. Also add the thumbView for the document.
   * 
   * @param doc
   *          the CMBDocument
   * @param annotSet
   *          annotation set
   * @param docName
   *          the name of the document
   * @param selectIt
   *          select the newly added viewer immediately
   */
  public void addDocView(CMBDocument doc, CMBAnnotationSet annotSet,
      String docName, boolean selectIt) {

    CMBAnnotationView annotView = null;

    PSingleDocViewer viewer = gdv.getViewer(doc);
    PFullSizeView fullSizeView = viewer.createFullSizeView();
    fullSizeViews.add(fullSizeView);

    // set the scale factor of the annotset
    if (annotSet != null) {
      try {
        if (annotSet != null && doc.getPage(1).isValid() == true) {
          double xResolution = doc.getPage(1).getPageXResolution();
          // The annotation scale is preferred scale times display resolution over the page's x
          // resolution. For example, 1.0 * 96 / 200 gives 0.48. It is applied only when page 1 is
          // valid. Any exception leaves the scale unchanged.
          double zoom = doc.getPreferredScale() * doc.getDisplayResolution();
          zoom = zoom / xResolution;
          annotSet.setScaleFactor(zoom);
        }
      }
      catch (Exception err) {

      }
    }

    // without annotation services, let the document show its built-in annotations
    if (gdv.getAnnotationServices() == null || annotSet == null) {
      try {
        if (doc.getCanShowAnnotations() == true) {
          doc.setShowAnnotations(true);
        }
      }
      catch (Exception err) {
        System.out.println(err);
      }
    }

    JScrollPane docScrollPane = new JScrollPane(fullSizeView);
    docScrollPane.getVerticalScrollBar().setUnitIncrement(50);
    docScrollPane.getHorizontalScrollBar().setUnitIncrement(50);

    docScrollPane.getViewport().setFocusable(false);
    docScrollPane.getHorizontalScrollBar().setFocusable(false);
    docScrollPane.getVerticalScrollBar().setFocusable(false);

    if (fullSizeView instanceof PFullSizePageView) {
      docScrollPane.addComponentListener((PFullSizePageView) fullSizeView);
    }

    // The card name is the doc model's hashCode as a string. activateDocument shows the card under
    // the same key, so both must derive it identically.
    cardPanel.add(viewer.getDocModel().hashCode() + "", docScrollPane);

    if (cardPanel.isEnabled() == false) {
      cardPanel.setEnabled(true);
    }
    if (selectIt) {
      cardLayout.show(cardPanel, viewer.getDocModel().hashCode() + "");
    }

    if (fullSizeView instanceof PFullSizePageView) {
      fullSizeView.addFocusListener(paneFocusListener);
    }

    gdv.setupPageViewPopupMenus(fullSizeView);

    addThumbView(doc, annotView);

    // A document already viewed is passed to indicateDocument. That method does nothing in this
    // layout.
    if (gdv.hasDocumentBeenViewed(doc)) {
      indicateDocument(doc, (Boolean) gdv.getClientProperty("Appearance.tab.indicate"));
    }
    // Views added after earlier registerKeyboardAction calls get the viewer's keyboard actions
    // here.
    gdv.reregisterKeyboardActions();

    //activate if the first viewer
    if (gdv.getViewerCount() == 1) activateDocument(doc);
  }

  /**
   * Add a ThumbView to the viewer.
   * 
   * @param annotView
   *          the annotation view
   */
  private void addThumbView(CMBDocument doc, CMBAnnotationView annotView) {

    PThumbnailsView thumbView = gdv.getViewer(doc).getThumbnailsView();

    boolean enable = gdv.isMultiplePageSelectionEnabled();
    thumbView.setMultiSelectAllowed(enable);

    boolean dnd = gdv.canDragDrop();
    thumbView.setDragDropAllowed(dnd);

    gdv._setThumbsViewOrientation(thumbView);

    thumbView.setTransferHandler(null);
    thumbView.setTransferHandler(gdv.getTransferHandler());

    JScrollPane tScrollPane = new JScrollPane(thumbView);

    tScrollPane.getViewport().setFocusable(false);
    tScrollPane.getHorizontalScrollBar().setFocusable(false);
    tScrollPane.getVerticalScrollBar().setFocusable(false);

    Dimension cellSize = thumbView.getThumbnailSize();
    Dimension cellOffsets = thumbView.getThumbnailOffsets();
    // Scrolling moves one thumbnail cell per unit. For example, a 100x130 cell with 10x10 offsets
    // and a 12 high label gives steps of 110 and 156.
    int hOffset = cellSize.width + cellOffsets.width;
    int vOffset = cellSize.height + cellOffsets.height;
    vOffset = vOffset + thumbView.getPageNumberStringBounds(0).height + 4;

    tScrollPane.getHorizontalScrollBar().setUnitIncrement(hOffset);
    tScrollPane.getVerticalScrollBar().setUnitIncrement(vOffset);

    if (thumbView instanceof PThumbnailListView) {
      tScrollPane.getViewport().addChangeListener((PThumbnailListView) thumbView);
    }

    thumbnailsPanel.setVisible(gdv.areThumbnailsShowing());

    // The thumbnail card is keyed by doc.toString(), which activateThumbnailView uses to show it.
    thumbnailsPanel.add(tScrollPane, doc.toString());

    gdv.setupThumbnailPopupMenu(thumbView);
  }

  /**
   * Show or hide the ThumbnailsPanel.
   * 
   * @param show
   *          true or false
   */
  public void showThumbnails(boolean show) {

    if (gdv.getSelectedDocument() != null) {
      activateThumbnailView(gdv.getSelectedDocument());
    }

  }

  /**
   * Suspend sending tab-change event
   * 
   * @param setter
   *          true or false
   */
  public void suspendDocSelectedEvents(boolean setter) {
    // no-op for single doc
  }

  public void setCursor(Cursor c) {
    for (int i = 0; i < fullSizeViews.size(); i++) {
      ((PFullSizeView) fullSizeViews.get(i)).setCursor(c);
    }
  }

  /**
   * Set the name of the given doc.
   */
  public void setDocName(CMBDocument doc, String name) {
    // no-op for single doc
  }

  /**
   * Returns find panel, null in single-document layout
   * 
   * @return the panel containing the find text box and search button
   */
  public JPanel getFindPanel() {
    return null;
  }

  /**
   * Hides or shows the Find panel for the viewer 
   * [no-op for single-document layout]
   * 
   * @param show
   *          true or false
   */
  public void showFindPanel(boolean show) {
  }

  /**
   * Build the thumbnails for the given document.
   */
  private void buildThumbnails(CMBDocument doc) {
    PSingleDocViewer viewer = gdv.getViewer(doc);
    if (viewer != null) {
      PThumbnailsView tview = viewer.getThumbnailsView();
      if (tview != null) {
        if (gdv.areThumbnailsShowing() == true) {
          try {
            tview.buildThumbnails();
          }
          catch (Exception err) {
            System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt") + err);
          }
        }
      }
    }
  }

  /**
   * Listener that records components added to the doc and thumbnail panels,
   * so keyboard action keystrokes can be assigned to their scrollbars.
   */
  private class EventHandler implements ContainerListener {

    public void componentAdded(ContainerEvent e) {
      // This listener is attached to both cardPanel and thumbnailsPanel. It fires for every scroll
      // pane added by addDocView and addThumbView.
      if (e.getChild() instanceof JScrollPane) {
        JScrollPane dsp = (JScrollPane) e.getChild();

        updateMap("page_prev", dsp);
        updateMap("page_next", dsp);
        updateMap("page_first", dsp);
        updateMap("page_last", dsp);

        // if continuous pagination is on, also map the scroll keystrokes
        // and take over the mouse wheel of document views
        if (gdv.isContinuousPaginationEnabled() == true) {
          if ((dsp.getViewport().getView() instanceof PThumbnailsView) == false) {
            updateMap("scrollUp", dsp);
            updateMap("scrollDown", dsp);

            // The first wheel listener already on the scroll pane is wrapped, not discarded. It
            // still scrolls within the page, and the handler only pages at the top or bottom edge.
            // Thumbnail scroll panes keep their own wheel handling.
            MouseWheelListener[] wl = dsp.getMouseWheelListeners();
            dsp.removeMouseWheelListener(wl[0]);
            dsp.addMouseWheelListener(new MouseWheelHandler(dsp, wl[0]));
          }
        }
      }
    }

    public void componentRemoved(ContainerEvent e) {
    }

    /**
     * Make a new entry in the input map and the action map for the child
     */
    private void updateMap(String inputString, JComponent child) {
      //get current action for this input action
      Action currentAction = gdv.getActionMap().get(inputString);
      if (currentAction == null) return;

      //get the input key stroke for the current action
      KeyStroke keyStroke = (KeyStroke) currentAction.getValue(Action.ACCELERATOR_KEY);
      if (keyStroke == null) return;

      //the viewer must have the keystroke mapped to an action
      Object actionMapKey = gdv.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(keyStroke);
      if (actionMapKey == null || gdv.getActionForKeyStroke(keyStroke) == null) return;

      //get action from the action map;
      Action action = (Action) gdv.getActionForKeyStroke(keyStroke);
      String referenceToActionInActionMap = (String) action.getValue(Action.NAME);
      if (referenceToActionInActionMap == null) return;

      //prepare the maps of the child 
      if (child.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(keyStroke) == null) {
        return;
      }
      else {
        child.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, referenceToActionInActionMap);
        child.getActionMap().put(referenceToActionInActionMap, action);

        //extra care for scrollbars which are not part of the child
        if (child instanceof JScrollPane) {
          JScrollPane scrollPane = (JScrollPane) child;
          scrollPane.getHorizontalScrollBar().getInputMap().put(keyStroke, referenceToActionInActionMap);
          scrollPane.getHorizontalScrollBar().getActionMap().put(referenceToActionInActionMap, action);
          scrollPane.getVerticalScrollBar().getInputMap().put(keyStroke, referenceToActionInActionMap);
          scrollPane.getVerticalScrollBar().getActionMap().put(referenceToActionInActionMap, action);
        }
      }

    }

  }

  /**
   * On mouse wheel, moves to the previous or next page when the view is
   * scrolled to its top or bottom; otherwise delegates to the default listener.
   */
  private class MouseWheelHandler implements java.awt.event.MouseWheelListener {
    JScrollPane sp;
    MouseWheelListener defaultWl;

    public MouseWheelHandler(JScrollPane sp, MouseWheelListener wl) {
      this.sp = sp;
      this.defaultWl = wl;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {

      JViewport vp = sp.getViewport();
      Rectangle viewRect = vp.getViewRect();
      Dimension viewSize = vp.getView().getSize(); //scaled size                        

      if (e.getWheelRotation() < 0) { //mouse wheel up

        // check position of view and possibly try going to prev page
        if (vp.getViewPosition().y <= 0) { //at top of viewport already
          if (gdv.canPrevPage()) {
            gdv.prevPage();
            viewRect = vp.getViewRect();
            viewRect.y = vp.getView().getSize().height - viewRect.height;
            vp.setViewPosition(viewRect.getLocation());
          }

        }
        else {
          defaultWl.mouseWheelMoved(e);
        }
      }

      else { //mouse wheel down

        // This is the bottom test. For example, y 600 plus extent 400 is at least view height
        // 1000, so the next page is shown from y 0.
        if (vp.getViewPosition().y + vp.getExtentSize().height >= vp.getViewSize().height) { //at bottom of viewport already
          if (gdv.canNextPage()) {
            gdv.nextPage();
            viewRect = vp.getViewRect();
            viewRect.y = 0;
            vp.setViewPosition(viewRect.getLocation());
          }

        }
        else {
          defaultWl.mouseWheelMoved(e);
        }
      }
    }
  }

  /**
   * Extended panel for the position at middle and resizing the height when in
   * horizontal mode
   */
  private class PThumbnailsPanel extends JPanel {

    public Dimension getPreferredSize() {
      // The result stays 0x0 until the selected thumbnail view sits inside a scroll pane.
      Dimension res = new Dimension(0, 0);
      PThumbnailsView thumbView = gdv.getSelectedThumbnailView();
      if (thumbView != null && thumbView.getParent() != null &&
          thumbView.getParent().getParent() != null) {

        JScrollPane scPane = (JScrollPane) (thumbView.getParent().getParent());

        Insets borderInsets;
        if (scPane.getBorder() == null)
          borderInsets = new Insets(0, 0, 0, 0);
        else
          borderInsets = scPane.getBorder().getBorderInsets(scPane);
        // preferred size is the size of one cell plus borders and scrollbar;
        // 20 pixels are added around each thumbnail, plus the height of the
        // page number string

        Dimension labelSize = thumbView.getPageNumberStringBounds(0);
        Dimension labelOffsets = new Dimension(4, 4);

        //border insets
        Insets insetsOfThumbnail;
        if (thumbView.getBorder() == null) {
          insetsOfThumbnail = new Insets(0, 0, 0, 0);
        }
        else {
          insetsOfThumbnail = thumbView.getBorder().getBorderInsets(thumbView);
        }
        int thumbnailBorder = insetsOfThumbnail.left + insetsOfThumbnail.right;

        // A cell is the thumbnail plus 20 pixels and its border. For example, a 100x130 thumbnail
        // with no borders, 17 pixel scrollbars and a 12 high label gives 137x183.
        Dimension thCellSize = new Dimension(
            ((thumbView).getThumbnailSize().width + 20 + thumbnailBorder),
            ((thumbView).getThumbnailSize().height + 20 + insetsOfThumbnail.top + insetsOfThumbnail.bottom));

        res = new Dimension(
            thCellSize.width
                + scPane.getVerticalScrollBar().getPreferredSize().width
                + borderInsets.left + borderInsets.right,
            thCellSize.height
                + scPane.getHorizontalScrollBar().getPreferredSize().height
                + borderInsets.top + borderInsets.bottom + labelSize.height + labelOffsets.height);
      }
      return res;    
    }
  }

  /**
   * Activates the document of the selected full-size view when it gains focus.
   */
  private class PaneFocusListener implements FocusListener {

    public void focusGained(FocusEvent e) {
      PFullSizeView fSView = getSelectedFullSizeView();
      // The comparison avoids reactivating the document that is already selected.
      if (fSView != null &&
          fSView.getViewer() != gdv.getSelectedViewer()) {
        gdv.activateDocument(fSView.getViewer().getDocModel().getDocument());
      }
    }

    public void focusLost(FocusEvent e) {
    }
  }
}
