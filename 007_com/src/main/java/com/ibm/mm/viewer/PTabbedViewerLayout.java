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
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A PTabbedViewerLayout object does whatever's necessary 
 * to display a view containing views of all the docs.  
 * This is the default view.</p>
 * <p>
 * This component contains a JTabbedPane which serves as its layout manager, 
 * a view of thumbnails of each document's pages, 
 * and analogous components that track full-sized views */
class PTabbedViewerLayout extends PViewerLayout implements ChangeListener {

    private JTabbedPane tabbedPane;
    private JPanel mainPanel;
    private PThumbnailsPanel thumbnailsPanel;
    private PFindPanel findPanel;
    private CMBGenericDocViewer gdv;
    private ArrayList fullSizeViews = new ArrayList();
    private EventHandler eventHandler = new EventHandler();
    
    public PTabbedViewerLayout(CMBGenericDocViewer v)  {
        gdv = v;
        gdv.currentLayout = this;
        
        mainPanel = new JPanel() {
            @Override
            public void requestFocus() {
                // A focus request on the main panel is passed on to the tab pane.
                tabbedPane.requestFocus();
            }
        };
        mainPanel.setLayout(new BorderLayout());
        
        tabbedPane = new JTabbedPane();
        tabbedPane.addContainerListener(eventHandler);
        
        // PThumbnailsPanel holds a component for each doc
        thumbnailsPanel = new PThumbnailsPanel();
        thumbnailsPanel.setLayout(new CardLayout());
        thumbnailsPanel.addContainerListener(eventHandler);
        mainPanel.add(thumbnailsPanel, gdv.getThumbnailsPosition());
  
        findPanel = new PFindPanel(gdv);
        showFindPanel(false); // Start with the find panel hidden.
        // Add the Find Panel to the opposite side of the main panel as thumbnails.
        if(gdv.getThumbnailsPosition().equalsIgnoreCase(BorderLayout.NORTH))
        	mainPanel.add(findPanel, BorderLayout.SOUTH);
        else
        	mainPanel.add(findPanel, BorderLayout.NORTH);
        
        mainPanel.add(tabbedPane, BorderLayout.CENTER);

        ActionListener tabLetsUsFocusOnDocView = new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                // When the user hits Enter, give the focus to the selected doc view.
                PDocView selectedDocView = gdv.getSelectedView();
                if(selectedDocView != null)
                    selectedDocView.requestFocus();
            }
        };
        // The binding is WHEN_IN_FOCUSED_WINDOW, so Enter moves the focus into the selected
        // document view whenever the window has the focus, not only when the tabs do.
        tabbedPane.registerKeyboardAction(tabLetsUsFocusOnDocView,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The thumbnails panel should not take the focus.
        thumbnailsPanel.setFocusable(false);
        
        if(gdv.getViewerCount() == 0)
            tabbedPane.setEnabled(false);
 
        PSingleDocViewer selectedDvl = gdv.getSelectedViewer();
        for (int i=0; i<gdv.getViewerCount(); i++) {
            PSingleDocViewer dvl = gdv.getViewer(i);
            addDocView(
                dvl.getDocModel().getDocument(),
                dvl.getDocModel().getAnnotationSet(),
                dvl.getDocModel().getDocName(),
                dvl==selectedDvl);
            buildThumbnails(dvl.getDocModel().getDocument());
        }
   
        if (gdv.getSelectedDocument()!=null) {
            activateDocument(gdv.getSelectedDocument());
        }
        // The change listener is added last, so building the tabs and selecting the first document
        // above do not fire stateChanged.
        addViewerTabbedPaneChangeListener();
    }
    

    // get the view type
    @Override
    public int getViewType(){
        return 0;
    }    
    
    // get the viewer as a JComponent
    @Override
    public JComponent getViewerComponent(){
       return mainPanel;
    }  

    /*
     * Called when parent is about to go away.
     */
    @Override
    public void dispose() {
        for (int i=0; i<fullSizeViews.size(); i++) {
            PFullSizeView fsv = (PFullSizeView)fullSizeViews.get(i);
            if(fsv.getViewer() != null)
                fsv.getViewer().destroyFullSizeView(fsv);
        }
        fullSizeViews.clear();
        
        mainPanel.removeAll();
        mainPanel = null;
        
        // The listener is removed before the tabs so that clearing them does not fire
        // stateChanged. After this, tabbedPane is null; getSelectedFullSizeView and
        // setStyledDocName check for that.
        tabbedPane.removeChangeListener(this);
        tabbedPane.removeAll();
        tabbedPane = null;
    }

    /**
     * We need to add the registered KeyboardAction not only to the
     * TabbedPane but also to every fullSizeView in the TabbedPane
     * @param a Action to register
     * @param ks KeyStroke
     * @param iMap an int to define which InputMap should be referenced
     */
    @Override
    public void registerKeyboardAction(Action a, KeyStroke ks, int iMap) {
        String actionName = (String)a.getValue(Action.NAME);
        tabbedPane.getInputMap(iMap).put(ks, actionName);
        tabbedPane.getActionMap().put(actionName, a);
        // now add the action to the fullSizeViews within the TabbedPane
        for(int i = 0; i < fullSizeViews.size(); i++) {
            PFullSizeView fsv = (PFullSizeView)fullSizeViews.get(i);
            fsv.getInputMap(iMap).put(ks, actionName);
            fsv.getActionMap().put(actionName, a);
        }
    }

    /* Prevent accidentally adding a duplicate ChangeListener to the
     * viewer tabbed pane. */
    private void addViewerTabbedPaneChangeListener(){
        // canAdd becomes true when this object is already registered, and the listener is added
        // only in that other case. Calling this repeatedly is therefore harmless.
        boolean canAdd = false;
        ChangeListener[] changeListeners = tabbedPane.getListeners(ChangeListener.class);
        for(int i=0; i<changeListeners.length; i++){
            if( changeListeners[i].equals(this) ){
                canAdd = true;
            }
        }
        if(canAdd == false){
            tabbedPane.addChangeListener(this);
        }
    }
    
    /*
     * See CMBGenericDocViewer.activateDocument(int) for details.
     */
    @Override
    public void activateDocument(CMBDocument doc) {
        
        // Let all viewers know they're out of focus:
        for (int i=0; i<gdv.getViewerCount(); i++) {
            gdv.getViewer(i).getDocModel().setActiveDocument(false);
        }

        // Activate this docViewer
        PSingleDocViewer viewer = gdv.getViewer(doc);
        gdv.setSelectedViewer(viewer);

        // Figure out the full size view to work with.
        PFullSizeView fullSizeView = null;
        if (viewer!=null) {
            fullSizeView = viewer.getFullSizeView(0);
        }
        
        if (fullSizeView != null){
            gdv.validate();

            if(fullSizeView.getDocModel() != null)
                fullSizeView.getDocModel().setActiveDocument(true);
            
            // The listener is detached while the tab is selected in code, so the selection does
            // not come back through stateChanged and call gdv.activateDocument again for the same
            // document. It is re-attached right after, even if the selection threw.
            tabbedPane.removeChangeListener(this);
            try{
                // The tab component is the scroll pane: full size view, then viewport, then
                // JScrollPane.
                tabbedPane.setSelectedComponent( (fullSizeView.getParent()).getParent());
            }
            catch(Exception e){
                // Ignore failures to select the tab.
            }
            addViewerTabbedPaneChangeListener();

            gdv.checkToIndicateDocument();
        }

        // Make sure proper thumbs shown
        activateThumbnailView( doc );

        if(gdv.getAnnotationServices()!=null
        && gdv.getSelectedAnnotationSet()!=null
        && fullSizeView instanceof PFullSizePageView) {
            PFullSizePageView pfsv = (PFullSizePageView)fullSizeView;
            if(pfsv.getAnnotationView() != null) {
                gdv.getAnnotationServices().setAnnotationView(
                    pfsv.getAnnotationView(),
                    pfsv.getAnnotationView().getModel());
            }
        }

        // Remember what was the last active view
        ((PPageModel) fullSizeView.getDocModel()).activeFullSizeView = fullSizeView;
        
        gdv.fireCMBDocSelectedEvent( doc );
    }

    /* Act appropriately to ensure the correct thumbnails shown.
     */
    private void activateThumbnailView( CMBDocument doc ){
       //determine if the thumbsview has focus
       Component comp = KeyboardFocusManager.
         getCurrentKeyboardFocusManager().getFocusOwner();
 
       PThumbnailsView thumbnailsView = null;

       PSingleDocViewer viewer = gdv.getViewer(doc);
       if (viewer != null) {
           thumbnailsView = viewer.getThumbnailsView();
           if (thumbnailsView != null ){
               // Thumbnails are only built while they are shown. A failed build is logged and the
               // card is still switched.
               if(gdv.areThumbnailsShowing()){
               // Thumbnails are only built when they are shown.
                   try{
                       thumbnailsView.buildThumbnails();
                   } catch (Exception e) {
                       System.out.println(PViewerUtilities.
                         getMessage("DocumentViewer.thumbnailsNotBuilt") + e);
                    }
                 gdv._setThumbsViewOrientation(thumbnailsView);
               }
               thumbnailsPanel.setVisible(gdv.areThumbnailsShowing());
               thumbnailsView.setDisplayNeeded(gdv.areThumbnailsShowing());

               CardLayout cl = (CardLayout)thumbnailsPanel.getLayout();
               try{
                  // Cards are keyed by doc.toString(), the same key addThumbView uses when it adds
                  // the card, so both places must build the key the same way.
                  cl.show(thumbnailsPanel, doc.toString());
                  // special case here.
                  // if the focus was on the thumbnails view before we changed
                  // cards, we need to make sure that the focus moves over to the
                  // instance of the thumbnails view in the newly selected tab.
                  if( comp != null ) {
                      // If a thumbnail list had the focus, the focus follows to the thumbnails of
                      // the newly shown document.
                      if(comp.getParent() instanceof PThumbnailListView){
                          thumbnailsView.requestFocus();
                      }
                  }
               }
               catch(Exception e){
                  e.printStackTrace();
               }
           }
           gdv.revalidate();
           addViewerTabbedPaneChangeListener();
           // Let the page view follow the changes of its viewport.
           JScrollPane sp = (JScrollPane)viewer.getFullSizeView(0).getParent().getParent();
           if (viewer instanceof PPageViewer)
           { //The FSV may be of another format.
               sp.getViewport().removeChangeListener((PFullSizePageView)viewer.getFullSizeView(0));
               sp.getViewport().addChangeListener((PFullSizePageView)viewer.getFullSizeView(0));
           }
        }
    }
    
    
    /*
     * Called when a document is closed
     */ 
    @Override
    public void closeDocument(CMBDocument doc, boolean doCallback) {
        PSingleDocViewer vLayout = gdv.getViewer(doc);
        if(vLayout instanceof PPageViewer){
            /* remove the page view's mouse listener from the tabs */
            PPageViewer vLayoutPV = (PPageViewer) vLayout;
            // This undoes the mouse listener that addDocView put on the tab pane for page views.
            tabbedPane.removeMouseListener((PFullSizePageView) vLayoutPV.getFullSizeView(0));
        }
        // The index is read before the viewer is dropped from gdv, so the tab, the fullSizeViews
        // entry and the viewer all share this position. For the same reason gdv still counts the
        // closing document below, and a count of 1 or less means this was the last one.
        int iDoc = gdv.getViewerIndex(vLayout);
        
        try{
            // The thumbnails scroll pane is looked up before any removal, because it is the card
            // that is taken out of thumbnailsPanel below.
            JScrollPane sp = (JScrollPane)vLayout.getThumbnailsView().getParent().getParent();

            // The tab is removed with the listener detached so the selection change caused by the
            // removal does not activate a document while the viewer lists are still being updated.
            tabbedPane.removeChangeListener(this);
            tabbedPane.removeTabAt(iDoc);
            addViewerTabbedPaneChangeListener();

            fullSizeViews.remove(iDoc);
            thumbnailsPanel.remove(sp);

            // hide it if last doc closed
            if(gdv.getViewerCount() <= 1 ) {
                thumbnailsPanel.setVisible(false);
                // If the GDV's thumbs are not docked, and there is a ThumbWindow
                // instance that was created, then hide.
                if(gdv.areThumbnailsDocked() == false && gdv.thumbnailWindow != null) {
                    gdv.thumbnailWindow.setVisible(false);
                }
                
            }
            gdv.validate();
        }
        catch(IndexOutOfBoundsException aioobe){
            aioobe.printStackTrace();
        }
    }
    
    @Override
    public JPanel getThumbnailsPanel() {
        return thumbnailsPanel;
    }
    
    /*
     * Change the thumbnails position.
     */
    @Override
    public void setThumbnailsPosition(String position) {
        // The panel is only moved inside mainPanel while it is docked. The orientation is updated
        // in either case.
        if(gdv.areThumbnailsDocked()) {
            mainPanel.remove(thumbnailsPanel);
            if(position.equalsIgnoreCase(BorderLayout.NORTH))
                mainPanel.add(thumbnailsPanel, BorderLayout.NORTH);
            else if(position.equalsIgnoreCase(BorderLayout.SOUTH))
                mainPanel.add(thumbnailsPanel, BorderLayout.SOUTH);
            else if(position.equalsIgnoreCase(BorderLayout.EAST))
                mainPanel.add(thumbnailsPanel, BorderLayout.EAST);
            else if(position.equalsIgnoreCase(BorderLayout.WEST))
                mainPanel.add(thumbnailsPanel, BorderLayout.WEST);
        }
        // reset the thumbnail orientation
        tabbedPane.getSelectedIndex();
        int tabCount = tabbedPane.getTabCount();
        for (int viewer = 0; viewer < tabCount; viewer++) {
            PSingleDocViewer dvl = gdv.getViewer(viewer);
            PThumbnailsView thumbsView = dvl.getThumbnailsView();
            // Orientation 0 is used for NORTH and SOUTH docking and 1 for the side positions. The
            // loop runs over the tab count and relies on each tab having a viewer at the same
            // index.
            if (position.equalsIgnoreCase(BorderLayout.NORTH) ||
                  position.equalsIgnoreCase(BorderLayout.SOUTH)) {
                 thumbsView.setOrientation(0);
            }
            else{
               thumbsView.setOrientation(1);
           }
        }
        gdv.revalidate();
    }

    /*
     * Change the placement of the tabs.
     */
    @Override
    public void setTabPlacement(int position) {
        tabbedPane.setTabPlacement(position);
    }

    /*
     * Return the selected full size view
     */
    @Override
    public PFullSizeView getSelectedFullSizeView() {
        if (tabbedPane==null)
        {
            return null;
        }
        
        JScrollPane sp = (JScrollPane) tabbedPane.getSelectedComponent();
        
        if (sp == null)
        {
           return null;
        }
            
        return (PFullSizeView) sp.getViewport().getView();
    }
    
    @Override
    public void indicateDocument( CMBDocument doc, boolean doVisual ){
        
        if(gdv.getViewer(doc) == null)
            return;
        
        // focus the doc of the current doc.
        if(doVisual && gdv.hasDocumentBeenViewed(doc) ) {
            String docHighlightColor = (String)
                gdv.getClientProperty( "Appearance.tab.color" );
            String preStr = "<p style=\"color : " + docHighlightColor + "\">";
            String postStr = "</p>";
            String fontStyle = (String)
                gdv.getClientProperty( "Appearance.tab.fontstyle" );            
            /* strip any markup from the document name */
            String title = PViewerUtilities.stripHtml(gdv.getDocName(doc));
            if (fontStyle.equalsIgnoreCase("bold"))
            {
                // Set to bold plus the difference color.
                setStyledDocName(doc, "<html><body>"+preStr+"<b>" + title + "</b>"+postStr+"</body></html>");
            }
            else if (fontStyle.equalsIgnoreCase("italic"))
            {
                // Set to italics plus the difference color.
                setStyledDocName(doc, "<html><body>"+preStr+"<i>" + title + "</i>"+postStr+"</body></html>");
            }
            else if (fontStyle.equalsIgnoreCase("bold_italic"))
            {    
                setStyledDocName(doc, "<html><body>"+preStr+"<b><i>" + title + "</i></b>"+postStr+"</body></html>");
            }
            else if (fontStyle.equalsIgnoreCase("plain"))
            {
                setStyledDocName(doc, "<html><body>"+preStr+title+postStr+"</body></html>");
            }
        }
        else {
            gdv.getDocName(doc);
            setStyledDocName( doc, gdv.getDocName(doc));
        }
    }

    private void setStyledDocName(CMBDocument doc, String name) {
        PSingleDocViewer viewer = gdv.getViewer(doc);
        int viewerIndex = gdv.getViewerIndex(viewer);

        // The index is -1 when the document has no viewer, and then nothing is set.
        if (viewerIndex > -1 && tabbedPane != null) {
            tabbedPane.setTitleAt(viewerIndex, name);

            if(gdv.hasDocumentBeenViewed(doc)) {
                tabbedPane.setToolTipTextAt(viewerIndex,
                    PViewerUtilities.getMessage("DocumentViewer.documentViewed"));
            }
            else {
                tabbedPane.setToolTipTextAt(viewerIndex,
                    PViewerUtilities.getMessage("DocumentViewer.documentNotViewed"));
            }
        }
     }   


    /*
     * Adds a new view. 
     */
    @Override
    public void addDocView( CMBDocument doc, CMBAnnotationSet anSet, String docName, boolean isSelected){
        CMBAnnotationView annotationView = null;
        
        // Get a full size view
        PFullSizeView fullSizeView = gdv.getViewer(doc).createFullSizeView();
        fullSizeViews.add(fullSizeView);


        if(anSet != null) {
            try{
                // use the first page's resolution for the scale factor of the anSet
                if( doc.getPage(1).isValid() ){
                   double annXRes = doc.getPage( 1 ).getPageXResolution();
                   // The annotation scale is the display scale divided by the first page's X
                   // resolution. Pages are numbered from 1. For example, preferred scale 1.0 and
                   // display resolution 96 over a page at 300 give 0.32. Any failure leaves the
                   // scale unchanged.
                   anSet.setScaleFactor((doc.getPreferredScale()*doc.getDisplayResolution()) / annXRes );
                }
            }
            catch(Exception e){;}
        }  
            
        // With no annotation services or no annotation set, the document's own annotation display
        // is turned on where it supports one.
        if(gdv.getAnnotationServices() == null || anSet == null) {
            // Turn on annotations if they can be shown.
            try  {
                if( doc.getCanShowAnnotations() ) {
                       doc.setShowAnnotations(true);
                } 
            } catch (Exception e )  {
                System.out.println( e );
            }
        }
         
        JScrollPane sp = new JScrollPane(fullSizeView);
        // By default, arrow scrolling of JScrollpane is set to 1.
        // Override this behavior to scroll 50 pixels each increment
        sp.getVerticalScrollBar().setUnitIncrement(50);
        sp.getHorizontalScrollBar().setUnitIncrement(50);
        sp.getViewport().setFocusable(false);
        sp.getHorizontalScrollBar().setFocusable(false);
        sp.getVerticalScrollBar().setFocusable(false);
        if(fullSizeView instanceof PFullSizePageView)
            sp.addComponentListener((PFullSizePageView)fullSizeView);
        
        // A null name gives an empty tab title.
        if(docName == null)
            docName = new String("");
        
        // Create a tab to contain the full size view
        tabbedPane.addTab(docName, sp);
        // The pane is created disabled when there are no viewers, so the first tab added
        // re-enables it.
        if (!tabbedPane.isEnabled())
            tabbedPane.setEnabled(true);
        // Once the change listener is registered, this selection also activates the document
        // through stateChanged.
        if (isSelected) {
            tabbedPane.setSelectedComponent(sp);
        }

        if(fullSizeView instanceof PFullSizePageView)
            tabbedPane.addMouseListener((PFullSizePageView)fullSizeView);

        // Set up the popup menus for each full size view
        gdv.setupPageViewPopupMenus(fullSizeView);

        // Create a thumbnails view
        addThumbView( doc, annotationView );

        boolean doVisual = 
               ((Boolean)gdv.getClientProperty("Appearance.tab.indicate")).booleanValue();
        if( gdv.hasDocumentBeenViewed(doc) ) {
            indicateDocument( doc, doVisual );
        }

        if(doVisual) {
            int index = tabbedPane.indexOfComponent(sp);
            if ( gdv.hasDocumentBeenViewed(doc) ) {
                tabbedPane.setToolTipTextAt(index,
                    PViewerUtilities.getMessage("DocumentViewer.documentViewed"));
            }
            else {
                tabbedPane.setToolTipTextAt(index,
                    PViewerUtilities.getMessage("DocumentViewer.documentNotViewed"));
            }

        }

        gdv.reregisterKeyboardActions();
        
    }

    
    private void addThumbView(CMBDocument doc, CMBAnnotationView annotationView){

        PThumbnailsView thumbsView = gdv.getViewer( doc ).getThumbnailsView();
        thumbsView.setMultiSelectAllowed(gdv.isMultiplePageSelectionEnabled());
        thumbsView.setDragDropAllowed(gdv.canDragDrop());

        gdv._setThumbsViewOrientation(thumbsView); 

        /* Clear the TransferHandler before installing the viewer's one. */
        thumbsView.setTransferHandler(null);
        thumbsView.setTransferHandler( gdv.getTransferHandler());

        // Create a scrollpane to contain the thumbs view
        JScrollPane tsp = new JScrollPane(thumbsView);
        tsp.getViewport().setFocusable(false);
        tsp.getHorizontalScrollBar().setFocusable(false);
        tsp.getVerticalScrollBar().setFocusable(false);
        
        // Set the unit increment of both vertical and horizontal scrollbars to match size of a page thumbnail.
        tsp.getHorizontalScrollBar().setUnitIncrement(thumbsView.getThumbnailSize().width+thumbsView.getThumbnailOffsets().width);
        tsp.getVerticalScrollBar().setUnitIncrement(
                  thumbsView.getThumbnailSize().height+thumbsView.getThumbnailOffsets().height+
                  thumbsView.getPageNumberStringBounds(0).height+4);

        // Let the list view follow the changes of its viewport
        if (thumbsView instanceof PThumbnailListView)
        {
            PThumbnailListView ptlv = ((PThumbnailListView) thumbsView);
            tsp.getViewport().addChangeListener(ptlv);
        }
        
        // Add the scroll pane to the container of thumbnails panes.
        thumbnailsPanel.setVisible(gdv.areThumbnailsShowing());
        thumbnailsPanel.add(tsp, doc.toString());

        gdv.setupThumbnailPopupMenu(thumbsView);
    }

    @Override
    public void showThumbnails(boolean visible) {
        // Visibility is decided inside activateThumbnailView from gdv.areThumbnailsShowing(), not
        // from the argument.
        if(gdv.getSelectedDocument() != null)
            activateThumbnailView(gdv.getSelectedDocument());
    }

    @Override
    public void suspendDocSelectedEvents( boolean doSuspend ) {
       if(doSuspend)
          tabbedPane.removeChangeListener(this);
       else
          addViewerTabbedPaneChangeListener();
    }
    

    /**
     * Tab positions and viewer indexes must stay aligned. addDocView appends one tab per viewer in
     * viewer order, and closeDocument removes the tab at the viewer's index, so the selected tab
     * index is used directly as a viewer index here. The else branch runs when no tab is left or
     * none is selected: the pane is disabled and the selected viewer is cleared.
     */
    public void stateChanged(ChangeEvent e) {
        
        // Get tab number of selected tab
        int index = tabbedPane.getSelectedIndex();
        int tabCount = tabbedPane.getTabCount();
        if ((tabCount >= 1 ) && (index >= 0) ) {
            // Get dvl corresponding to the selected tab
            PSingleDocViewer dvl = gdv.getViewer(index);
            gdv.activateDocument(dvl.getDocModel().getDocument());
        } else {
            // Hide thumbnails panel
            thumbnailsPanel.setVisible(false);
            tabbedPane.setEnabled(false);
            gdv.stopDocViewedTimer();
            gdv.setSelectedViewer(null);
        }
    }
    
    
    /*
     * Set the cursor for all full size views
     */
    @Override
    public void setCursor(Cursor a) {
        for (int i=0; i<fullSizeViews.size(); i++) {
            PFullSizeView fsv = (PFullSizeView)fullSizeViews.get(i);
            fsv.setCursor(a);
        }
    }
    
    private void buildThumbnails( CMBDocument doc ) {
        PThumbnailsView thumbsView = null;

        PSingleDocViewer viewer = gdv.getViewer(doc);
        if (viewer != null) {
            thumbsView = viewer.getThumbnailsView();
            if (thumbsView != null && gdv.areThumbnailsShowing() == true){
                try{
                    thumbsView.buildThumbnails();
                } catch (Exception e) {
                    System.out.println(PViewerUtilities.
                         getMessage("DocumentViewer.thumbnailsNotBuilt") + e);
                }
            }
        }
    }

    /**
     * If this document's name changed, update the title of its tab.
     */
    @Override
    public void setDocName(CMBDocument doc, String docName) {

        // trigger update of appearance
        PSingleDocViewer viewer = gdv.getViewer(doc);
        int viewerIndex = gdv.getViewerIndex(viewer);
        tabbedPane.setTitleAt(viewerIndex, docName);

    }

    private class MouseWheelHandler implements MouseWheelListener {
        JScrollPane scrollPane;
        MouseWheelListener defaultListener;
        public MouseWheelHandler(JScrollPane sp,
                                 MouseWheelListener oldListener) {
            scrollPane = sp;
            defaultListener = oldListener;
        }
        /**
         * Wheel events turn pages at the edges of the view. Scrolling up at the top goes to the
         * previous page and shows its bottom; scrolling down at the bottom goes to the next page
         * and shows its top. Anywhere else, the scroll pane's original listener handles the event.
         */
        public void mouseWheelMoved(MouseWheelEvent e) {
            JViewport vp =  scrollPane.getViewport();
            Rectangle vr = vp.getViewRect();
            Dimension v = vp.getView().getSize();
            if (e.getWheelRotation() < 0) {
                if (vp.getViewPosition().y <= 0) {
                    // If we can go back a page, set to end of prev page
                    if (gdv.canPrevPage()) {
                        gdv.prevPage();
                        vr = vp.getViewRect();
                        // The view is placed so its bottom edge meets the viewport's bottom edge.
                        // For example, a view 2000 high in a viewport 600 high gives y = 1400.
                        vr.y = vp.getView().getSize().height-vr.height;
                        vp.setViewPosition(vr.getLocation());
                    }
                } else {
                    // Not at end yet, handle normally
                    defaultListener.mouseWheelMoved(e);
                }
            } else {
                // The bottom is reached when the viewport's lower edge is at or past the view
                // height. For example, at y = 1400 with extent 600 and view height 2000, the sum
                // is 2000.
                if (vp.getViewPosition().y+vp.getExtentSize().height >=
                    vp.getViewSize().height){
                    // we are at the end of the page, we can go 
                    // to the next page if it exists
                    if (gdv.canNextPage()) {
                        gdv.nextPage();
                        vr = vp.getViewRect();
                        vr.y = 0;
                        vp.setViewPosition(vr.getLocation());
                    }    
                } else { //we not at the end, handle normally:
                    defaultListener.mouseWheelMoved(e);
                }
            }
        }
    }

    private class EventHandler implements ContainerListener {
        /**
         * Both tabbedPane and thumbnailsPanel report here, and both receive JScrollPanes, so page
         * keys are copied to document and thumbnail panes alike. Only the document panes get the
         * wheel handler.
         */
        public void componentAdded(ContainerEvent e) {
            if (e.getChild() instanceof JScrollPane) {
                JScrollPane sp = (JScrollPane)e.getChild();
                // Add page navigation actions to scroll view
                updateMap("page_prev", sp);
                updateMap("page_next", sp);
                updateMap("page_first", sp);
                updateMap("page_last", sp);
                // If continuous, then Add mouse wheel listener
                if (gdv.isContinuousPaginationEnabled()) {
                    // Map the scroll up and down keys
                    updateMap("scrollUp", sp);
                    updateMap("scrollDown", sp);
                    // Set mousewheel listener
                    //Special case for the thumbnail pane
                    if ((sp.getViewport().getView() instanceof PThumbnailsView) == false) {
                        MouseWheelListener[] listeners =
                            sp.getMouseWheelListeners();
                        // Remove the default scroller, and listen to mouse
                        // wheel ourselfs
                        sp.removeMouseWheelListener(listeners[0]);
                        MouseWheelHandler scrollWatchDog =
                            new MouseWheelHandler(sp, listeners[0]);
                        sp.addMouseWheelListener(scrollWatchDog);
                    }
                }
            }
        }
        public void componentRemoved(ContainerEvent e) {}

        // Copy the GDV's action for this key to the component
        private void updateMap(String name, JComponent c) {
            
            // Nothing is copied unless gdv has an action under this name, that action has an
            // accelerator, and gdv binds that key to an action of its own.
            Action action = gdv.getActionMap().get(name);
            if(action == null) {
                return;
            }
            KeyStroke key = 
                (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
            if(key == null)
                return;
            // Only keys that the GDV binds to an action of its own are copied.
            if((gdv.getInputMap(JComponent.
                WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)).get(key) != null
                && gdv.getActionForKeyStroke(key) != null) {
                Action gdvAction = (Action)gdv.getActionForKeyStroke(key);
                String actionName = null;
                if(gdvAction.getValue(Action.NAME) != null) {
                    actionName = 
                        (String)gdvAction.getValue(Action.NAME);
                    // A binding is only replaced when the component already maps this key in its
                    // ancestor input map. A key the component does not map is left unbound.
                    if(c.getInputMap
                    (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(key) != null) {
                        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, actionName);
                        c.getActionMap().put(actionName, gdvAction);
                        if (c instanceof JScrollPane) {
                            JScrollPane scroller = (JScrollPane)c;
                            //The following is required to handle key events
                            //when the component is a scroll pane
                            scroller.
                                getHorizontalScrollBar().getInputMap().
                                put(key, actionName);
                            scroller.
                                getHorizontalScrollBar().getActionMap().
                                put(actionName, gdvAction);
                            scroller.
                                getVerticalScrollBar().getInputMap().
                                put(key, actionName);
                            scroller.
                                getVerticalScrollBar().getActionMap().
                                put(actionName, gdvAction);
                        }    
                    }
                }
            }
        }
    
    } // end of eventHandler class

       
    private class PThumbnailsPanel extends JPanel {
        @Override
        public Dimension getPreferredSize() {
            // The size stays 0 by 0 when no thumbnails view is selected or the view is not yet
            // inside a scroll pane, so the panel takes no space.
            Dimension prefSize = new Dimension(0,0);
            PThumbnailsView pThumbView = 
                gdv.getSelectedThumbnailView();
            if(pThumbView != null) {
                if((pThumbView.getParent() != null) &&
                (pThumbView.getParent().getParent() != null)) {
                    JScrollPane pThumbSP = 
                        (JScrollPane)pThumbView.getParent().
                        getParent();
                    Insets scrollPaneBorders = new Insets(0,0,0,0);
                    if(pThumbSP.getBorder() == null) {
                        scrollPaneBorders = new Insets(0,0,0,0);
                    }
                    else {
                        scrollPaneBorders = 
                            pThumbSP.getBorder().
                            getBorderInsets(pThumbSP);
                    }
                    Dimension pageNumStringBounds = pThumbView.getPageNumberStringBounds(0);
                    Dimension hackToMakeFitBackOnLeftSideOfScrolll = new Dimension(4,4);
                      
                    // Need the border insets of the thumbnails.
                    Insets thumbViewBorders;
                    if( pThumbView.getBorder() != null ){
                       thumbViewBorders = pThumbView.getBorder().getBorderInsets(pThumbView);
                    }
                    else
                       thumbViewBorders = new Insets(0,0,0,0);
                      
                    Dimension sizeOfViewport = new Dimension(
                          (pThumbView.getThumbnailSize().width + 20 + thumbViewBorders.left + thumbViewBorders.right),
                          (pThumbView.getThumbnailSize().height + 20 + thumbViewBorders.top + thumbViewBorders.bottom) );

             // The width is the thumbnail width plus 20, the thumbnail borders, the vertical
             // scroll bar width and the scroll pane borders. For example, 100 + 20 + 0 + 17 + 0 =
             // 137. The height adds the horizontal scroll bar, the page number label and 4 in the
             // same way.
             prefSize = new Dimension( (sizeOfViewport.width + 
                                               pThumbSP.getVerticalScrollBar().
                                               getPreferredSize().width + scrollPaneBorders.left +
                                            scrollPaneBorders.right),
                                           (sizeOfViewport.height +
                                                pThumbSP.getHorizontalScrollBar().
                                               getPreferredSize().height + scrollPaneBorders.top +
                                            scrollPaneBorders.bottom + 
                                            pageNumStringBounds.height + 
                                            hackToMakeFitBackOnLeftSideOfScrolll.height ) );
                }
            }

            return prefSize;           
        }
   } // end of thumbnailsPanel class PThumbnailsPanel
    
	@Override
	public JPanel getFindPanel() {
		return findPanel;
	}

	@Override
	public void showFindPanel(boolean visible) {
		 findPanel.setVisible(visible);
	}    
}
