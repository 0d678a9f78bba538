package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows only thumbnails, one tab per document. Tab index must equal the viewer index in gdv: tabs
 * are added in viewer order, and stateChanged, setStyledDocName, setDocName and closeDocument all
 * convert between the two by index.
 */
class PThumbnailsOnlyViewerLayout extends PViewerLayout implements ChangeListener
{
    private CMBGenericDocViewer gdv;
    private JTabbedPane tabbedPane;
    private ArrayList thumbnailsViews = new ArrayList();
    private EventHandler eventHandler = new EventHandler();
    private ThumbnailActionListener thumbnailActionListener = new ThumbnailActionListener();

  public PThumbnailsOnlyViewerLayout(CMBGenericDocViewer gdv)
  {
      this.gdv = gdv;
      gdv.currentLayout = this;
      tabbedPane = new JTabbedPane();
      // Attached before any tab is added, so every thumbnail scroll pane passes through
      // componentAdded and gets the page navigation bindings.
      tabbedPane.addContainerListener(eventHandler);

      //Add a listener to request focus for the selected thumbnail view when the
      // 'ENTER' key is pressed.
      ActionListener gainThumbnailDocViewFocus = new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  PSingleDocViewer sdv = gdv.getSelectedViewer();
                  if (sdv != null)
                      sdv.getThumbnailsView().requestFocus();
              }
          };
      // Fires on key press. Because the condition is WHEN_IN_FOCUSED_WINDOW, Enter works wherever
      // focus is in the window.
      KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
      tabbedPane.registerKeyboardAction(gainThumbnailDocViewFocus, enter,
              JComponent.WHEN_IN_FOCUSED_WINDOW);

      // create the components for each document
      PSingleDocViewer sdv = gdv.getSelectedViewer();
      // Tabs are created in viewer index order, which sets up the tab index to viewer index rule.
      for (int i=0; i<gdv.getViewerCount(); i++)
      {
          PSingleDocViewer psdv = gdv.getViewer(i);
          addDocView(psdv.getDocModel().getDocument(),
                             psdv.getDocModel().getAnnotationSet(),
                             psdv.getDocModel().getDocName(),
                             psdv == sdv);
          // A failed build is only printed, so construction goes on for the other documents.
          buildThumbnails(psdv.getDocModel().getDocument());
      }

      if (gdv.getSelectedDocument() != null)
          activateDocument(gdv.getSelectedDocument());

      // Registered last, so the tab selection caused by adding tabs and the first activation do
      // not call back into stateChanged.
      addViewerTabbedPaneChangeListener();
  }

    public int getViewType()
    {
        return 3;
    }

  public JComponent getViewerComponent()
  {
      return tabbedPane;
  }

  /**
   * The tabbed pane is null after this call. Only setStyledDocName checks for that, so the layout
   * must not be used again.
   */
  public void dispose()
  {
      // removing all ActionListeners to avoid memory leak when removing the layout
      for(int i=0; i<thumbnailsViews.size(); i++)
      {
          ((PThumbnailsView)thumbnailsViews.get(i)).removeActionListener(thumbnailActionListener);
      }
      thumbnailsViews.clear();

      tabbedPane.removeChangeListener(this);
      tabbedPane.removeAll();
      tabbedPane = null;
  }

  public void registerKeyboardAction(Action action, KeyStroke stroke, int condition)
  {
          // The action's NAME is the binding key. Actions with the same name replace each other in
          // the action map.
          String key = (String) action.getValue(Action.NAME);
          tabbedPane.getInputMap(condition).put(stroke,key);
          tabbedPane.getActionMap().put(key,action);
  }

  //Adds this layout as change listener unless it is already registered
  private void addViewerTabbedPaneChangeListener()
  {
      // The equality check keeps the listener from being added twice. Two registrations would
      // activate the document twice on every tab change.
      ChangeListener[] listeners = tabbedPane.getListeners(ChangeListener.class);
      boolean addNeeded = true;
      for (int i=0;i<listeners.length;i++)
      {
          if (listeners[i].equals(this))
              addNeeded = false;
      }
      if (addNeeded)
          tabbedPane.addChangeListener(this);
  }

  public void activateDocument(CMBDocument document)
  {
      // Every model is cleared before one is set, so exactly one document is active at a time.
      for(int i=0; i<gdv.getViewerCount(); i++)
      {
          gdv.getViewer(i).getDocModel().setActiveDocument(false);
      }
      PSingleDocViewer  sdv = gdv.getViewer(document);
      gdv.setSelectedViewer(sdv);
      sdv.getDocModel().setActiveDocument(true);

      // The selected viewer and active flag are set first, so listeners of the doc-selected event
      // fired inside activateThumbnailView see the new state.
      activateThumbnailView(document);

      // indicate whether or not this document has been viewed
      gdv.checkToIndicateDocument();
  }

  private void activateThumbnailView(CMBDocument document)
  {
      PThumbnailsView thumbView=null;
      PSingleDocViewer  sdv = gdv.getViewer(document);
      if (sdv !=null)
      {
          thumbView = sdv.getThumbnailsView();
          if (thumbView != null)
          {
              // A build failure here is printed, and the view is still shown and selected.
              if (gdv.areThumbnailsShowing())
              {
                  try
                  {
                      thumbView.buildThumbnails();
                  }
                  catch(Exception e)
                  {
                      String errmsg = PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt");
                      System.out.println(errmsg + e);
                  }
                  thumbView.setOrientation(2);
              }
              thumbView.setDisplayNeeded(true);
              // The view's parent is the viewport and its grandparent is the scroll pane added as
              // the tab. If the selection changes, stateChanged calls gdv.activateDocument.
              // Selecting the tab that is already selected fires no change event, which ends that
              // round trip.
              tabbedPane.setSelectedComponent(thumbView.getParent().getParent());
          }
          gdv.revalidate();
          // Puts back the listener if suspendDocSelectedEvents or closeDocument removed it. The
          // duplicate check prevents a second registration.
          addViewerTabbedPaneChangeListener();
      }

      ((PPageModel)sdv.getDocModel()).activeFullSizeView = (PFullSizePageView)getSelectedFullSizeView();
      gdv.fireCMBDocSelectedEvent(document);
  }

  public void closeDocument(CMBDocument document, boolean doNotify)
  {
      PSingleDocViewer  sdv = gdv.getViewer(document);
      // Must run while the document still has its viewer index, since that index is also its tab
      // index.
      int idx = gdv.getViewerIndex(sdv);

      try
      {
        PThumbnailsView docView = sdv.getThumbnailsView();
        JScrollPane thumbScrollPane = (JScrollPane) docView.getParent().getParent();

        // The listener is off while the tab is removed, so the resulting shift of selection does
        // not activate another document through stateChanged.
        tabbedPane.removeChangeListener(this);
          tabbedPane.removeTabAt(idx);
          addViewerTabbedPaneChangeListener();

          // removing all ActionListeners to avoid memory leak
          docView.removeActionListener(thumbnailActionListener);
          thumbnailsViews.remove(docView);

          gdv.validate();

      }
      catch(IndexOutOfBoundsException e)
      {
          e.printStackTrace();
      }
  }

  public JPanel getThumbnailsPanel()
  {
      return null;
  }

  public void setThumbnailsPosition(String position)
  {
  }

  public void setTabPlacement(int tabPlacement)
  {
      tabbedPane.setTabPlacement(tabPlacement);
  }

  public PFullSizeView getSelectedFullSizeView()
  {
      return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  //
  //  Function to indicate if the specified document has been viewed
  //
  //  Indicating whether a document has been viewed is accomplished by
  //  styling the document tab title with the color from the
  //  "Appearance.tab.color" client property and the font style from the
  //  "Appearance.tab.fontstyle" client property.
  //
  //  @parameter - The document to indicate
  //  @parameter - Indicate or not
  //
  //////////////////////////////////////////////////////////////////////////////
  public void indicateDocument(CMBDocument document, boolean indicate)
  {
      PSingleDocViewer  sdv = gdv.getViewer(document);
      if (sdv == null)
          return;

      // A styled title is used only when indicating is requested and the document has been viewed.
      // Otherwise the plain name is restored. A font style other than the four below leaves the
      // title as it was.
      if (indicate && gdv.hasDocumentBeenViewed(document))
      {
          String color = (String)gdv.getClientProperty("Appearance.tab.color");
          String tagStart = "<p style=\"color : " + color + "\">";

          String fontStyle = (String)gdv.getClientProperty("Appearance.tab.fontstyle");
          // HTML is stripped first so that an already styled title is not wrapped twice. For
          // example, color "red", style "bold" and name "Doc" give <html><body><p style="color :
          // red"><b>Doc</b></p></body></html>.
          String nameWithNoHTML = PViewerUtilities.stripHtml(gdv.getDocName(document));

          if (fontStyle.equalsIgnoreCase("bold"))
          {
              setStyledDocName(document,"<html><body>"+tagStart+"<b>" +
                      nameWithNoHTML + "</b></p></body></html>");
          }
          else if (fontStyle.equalsIgnoreCase("italic"))
          {
              setStyledDocName(document,"<html><body>"+tagStart+"<i>" +
                      nameWithNoHTML + "</i></p></body></html>");
          }
          else if (fontStyle.equalsIgnoreCase("bold_italic"))
          {
              setStyledDocName(document,"<html><body>"+tagStart+"<b><i>" +
                      nameWithNoHTML + "</i></b></p></body></html>");
          }
          else if (fontStyle.equalsIgnoreCase("plain"))
          {
              setStyledDocName(document,"<html><body>"+tagStart+
                      nameWithNoHTML + "</p></body></html>");
          }
      }
      else
      {
          gdv.getDocName(document);
          setStyledDocName(document,gdv.getDocName(document));
      }
  }

  //////////////////////////////////////////////////////////////////////////////
  //
  //  setStyledDocName - sets the styled name of a document
  //
  //  @param document to set the name for
  //  @param name  styled name
  //
  //////////////////////////////////////////////////////////////////////////////
  private void setStyledDocName(CMBDocument document, String name)
  {
      PSingleDocViewer  sdv = gdv.getViewer(document);
      int idx = gdv.getViewerIndex(sdv);
      // idx is -1 when the document has no viewer, and tabbedPane is null after dispose. In both
      // cases nothing is set.
      if (idx > -1 && tabbedPane != null)
          tabbedPane.setTitleAt(idx,name);
  }

  public void addDocView(CMBDocument document, CMBAnnotationSet annotationSet,
          String docName, boolean activate)
  {
      addThumbView(document);

      PSingleDocViewer psdv = gdv.getViewer(document);
      ((PPageModel)psdv.getDocModel()).setCurrentViewRectangle(null);

      if (gdv.hasDocumentBeenViewed(document))
      {
          // The "Appearance.tab.indicate" client property must hold a Boolean.
          indicateDocument(document, ((Boolean)gdv.getClientProperty(
          "Appearance.tab.indicate")).booleanValue());
      }

      // Runs after the new tab exists, so its bindings are included.
      gdv.reregisterKeyboardActions();
  }

    private void addThumbView(CMBDocument doc)
    {
        PSingleDocViewer sdv = gdv.getViewer(doc);
        PThumbnailsView docView = sdv.getThumbnailsView();

        // connecting to changes the user wants to make to the thumbnails view
        docView.addActionListener(thumbnailActionListener);
        // Kept so that dispose can detach the listener from every view.
        thumbnailsViews.add(docView);

        docView.setMultiSelectAllowed(gdv.isMultiplePageSelectionEnabled());
        docView.setDragDropAllowed(gdv.canDragDrop());
        docView.setOrientation(2);
        if (gdv.getThumbnailsSize() != null)
            docView.setThumbnailSize(gdv.getThumbnailsSize());
        // Clearing first makes the next call a real change even when the same handler was already
        // set, so its property change is fired again.
        docView.setTransferHandler(null);
        docView.setTransferHandler(gdv.getTransferHandler());

        JScrollPane docViewScrollPane = new JScrollPane(docView);
        // The scroll pane parts cannot take focus, which leaves keyboard focus on the thumbnails
        // view.
        docViewScrollPane.getViewport().setFocusable(false);
        docViewScrollPane.getHorizontalScrollBar().setFocusable(false);
        docViewScrollPane.getVerticalScrollBar().setFocusable(false);

        // One scroll step moves exactly one thumbnail. With 60x78 thumbnails, 20x20 offsets and a
        // 15 pixel label, that is 60+20 = 80 horizontally and 78+20+15+4 = 117 vertically.
        docViewScrollPane.getHorizontalScrollBar().setUnitIncrement(
                docView.getThumbnailSize().width + docView.getThumbnailOffsets().width);
        docViewScrollPane.getVerticalScrollBar().setUnitIncrement(
                docView.getThumbnailSize().height +
                docView.getThumbnailOffsets().height +
                docView.getPageNumberStringBounds(0).height + 4);

        if(docView instanceof PThumbnailListView)
        {
            // The list view follows viewport changes, so it is notified when the user scrolls.
            docViewScrollPane.getViewport().addChangeListener((PThumbnailListView)docView);
        }

        gdv.setupThumbnailPopupMenu(docView);
        // Adding the tab fires componentAdded on eventHandler, which copies the page key bindings
        // onto this scroll pane.
        tabbedPane.addTab(sdv.getDocModel().getDocName(), docViewScrollPane);
    }

  public void showThumbnails(boolean show)
  {
      // do nothing... the thumbnails are always showing
  }

  public void showFindPanel(boolean show)
  {
      // do nothing... there is no find panel available
  }

  /**
   * While suspended, tab changes do not activate documents. Resuming adds the listener back only
   * once.
   */
  public void suspendDocSelectedEvents(boolean suspend)
  {
      if (suspend)
      {
          tabbedPane.removeChangeListener(this);
      }
      else
      {
          addViewerTabbedPaneChangeListener();
      }
  }

  /**
   * Callback for the tabbed pane to change the active view when traversing tabs.
   *
   */
  public void stateChanged(ChangeEvent event) {
    int idx = tabbedPane.getSelectedIndex();
    // An empty pane or no selection disables the pane, stops the viewed timer and clears the
    // selected viewer.
    if ( (tabbedPane.getTabCount() < 1) || (idx < 0) )
    {
        tabbedPane.setEnabled(false);
        gdv.stopDocViewedTimer();
        gdv.setSelectedViewer(null);
    }
    else
    {
      // retrieve the viewer for the selected tab
      PSingleDocViewer sdv = gdv.getViewer(idx);

      // Activate the document
      gdv.activateDocument(sdv.getDocModel().getDocument());
    }
  }

  public void setCursor(Cursor c)
  {
      // nothing to do
  }

  public void setDocName(CMBDocument doc, String docName)
  {
      int idx = gdv.getViewerIndex(gdv.getViewer(doc));
      tabbedPane.setTitleAt(idx, docName);
  }

  public JPanel getFindPanel()
  {
      return null;
  }

    /**
     * build the thumbnails for the given document
     */
    private void buildThumbnails(CMBDocument document)
    {
        PThumbnailsView thumbView = null;
        PSingleDocViewer sdv = gdv.getViewer(document);

        if(sdv != null)
        {
            thumbView = sdv.getThumbnailsView();
            if(thumbView != null)
            {
                try
                {
                    thumbView.buildThumbnails();
                }
                catch(Exception e)
                {
                    String errmsg = PViewerUtilities.getMessage(
                    "DocumentViewer.thumbnailsNotBuilt");
                    System.out.println(errmsg + e);
                }
            }
        }
    }

   /**
     * This is the event handler class for this viewer layout.
     * It takes care of ensuring all the document views that are added have the right key bindings
     */
    private class EventHandler implements ContainerListener
    {

        /** handles when a component is added to the layout */
        public void componentAdded(ContainerEvent e)
        {
            // Only scroll panes, the tab content built in addThumbView, receive bindings.
            if(e.getChild() instanceof JScrollPane) {
                JScrollPane sp = (JScrollPane)e.getChild();
                updateMap("page_prev",sp);
                updateMap("page_next",sp);
                updateMap("page_first",sp);
                updateMap("page_last",sp);

            }
        }

        /** handles when a component is removed from the layout */
        public void componentRemoved(ContainerEvent e)
        {
        }

        /**
         * Copies gdv's binding for the accelerator of the named action onto jc. The bound action
         * is whatever gdv maps that keystroke to, which may differ from the named action.
         */
        private void updateMap(String name,JComponent jc){
            // get the action, keystroke from viewer and add to inputmap of the child added
            Action a = gdv.getActionMap().get(name);
            if(a == null){return;}
            KeyStroke ks = (KeyStroke)a.getValue(Action.ACCELERATOR_KEY);
            if(ks == null){return;}
            //check to make sure we have an entry in the viewers inputmap
            if(gdv.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks)==null ||
                gdv.getActionForKeyStroke(ks)==null)
            {
                return;
            }
            Action a2 = (Action)gdv.getActionForKeyStroke(ks);
            String name2=null;
            //if the action has no name, do not add it to the input map
            if(a2.getValue(Action.NAME)!=null)
            {
                name2=(String)a2.getValue(Action.NAME);
            }
            else return;

            // only rebind keystrokes the component already maps
            if(jc.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks)==null) return;

            jc.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks,name2);
            jc.getActionMap().put(name2,a2);
            if(jc instanceof JScrollPane){
                JScrollPane jsp = (JScrollPane)jc;
                // getInputMap() with no argument is the scroll bar's WHEN_FOCUSED map, so the gdv
                // action also applies while a scroll bar has focus.
                jsp.getHorizontalScrollBar().getInputMap().put(ks,name2);
                jsp.getHorizontalScrollBar().getActionMap().put(name2,a2);
                jsp.getVerticalScrollBar().getInputMap().put(ks,name2);
                jsp.getVerticalScrollBar().getActionMap().put(name2,a2);
            }
        }
    }

  // the thumbnail action listener switches back to the previous layout when a
  // thumbnail action occurs
  private class ThumbnailActionListener implements ActionListener
  {
      public void actionPerformed(ActionEvent event)
      {
          gdv.setViewerLayout(gdv.getPreviousLayout());
      }
  }
}
