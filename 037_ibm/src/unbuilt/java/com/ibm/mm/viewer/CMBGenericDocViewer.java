package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**  
  The PCMBGenericDocViewer acts as a parent controller for all present and
  future controller of PSingleDocViewer or its subclass. It controls the 
  PSingleDocViewer(s) of individual windows within the MDI application or
  controls the tabbed pane for each PSingleDocViewer within the SDI. The
  PCMBGenericDocViewer is the controller that client application should 
  instantiate in order to display a document(s) viewer. The configuration 
  properties for DocViewer can be specified either when instantiating the 
  PCMBGenericDocViewer or from the external resource bundle.
 */
public class CMBGenericDocViewer extends JPanel 
                    implements ChangeListener, CMBAnnotationCreatedListener, 
                    CMBAnnotationDeletedListener, CMBAnnotationPropertiesUpdatedListener, 
                    CMBAnnotationReorderedListener, CMBAnnotationMovedListener, 
                    CMBAnnotationResizedListener, CMBAnnotationSelectedListener, 
                    CMBDocStateChangedListener
{

	private static final String copyright = 
		"Licensed Materials - Property of Example Vendor\n" + 
		"Example Enterprise Information Portal  for Multiplatforms V8.1 " + 
		"(program number 5724-B43)\n"+ 
		"(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with Example Vendor\n";
	
  //displayed docs
  private Hashtable activeDocuments  = null;
  //toolbars that are added into PCMBGenericDocViewer
  private Hashtable activeToolbars  = null;
  // Document Controllers , 1 per Document
  private Vector activeViewers = null;
  //actions by name, so developers can add their own toolbars via API.
  private Hashtable actions = null;

  //tabs displaying/containing each document
  private JTabbedPane viewerTabbedPane = new JTabbedPane(); 
  
  //various panels that are used for layout
  private JPanel mainPanel = new JPanel();
  private Box northPanel = Box.createVerticalBox();
  private Box southPanel = Box.createVerticalBox();
  private Box eastPanel = Box.createHorizontalBox();
  private Box westPanel = Box.createHorizontalBox();
  
  //MDI/MDI modes
  private boolean isMDI = false;
  //Default Thumbnail presentation settings
  private boolean isWorkingSetEnabled = false;
  private String thumbnailsPosition = "East";
  private JPanel thumbnailsPanel = new JPanel();
  
  //controllers for the streaming documents service
  private CMBStreamingDocServices docServices = null;
  private CMBAnnotationServices annoServices = null;

  
  //event listeners 
  private Vector docOpenListeners = new Vector();
  private Vector docSelectListeners = new Vector();
  private Vector docStateChangedListeners = new Vector();
  private Vector docClosedListeners = new Vector();
  private Vector docHelpListeners = new Vector();
  	  
  // whether this document is editable
  private boolean isEditable = false;
  
  //whether the annotations are currently shown
  private boolean showAnnotations = true;
  
  private Properties configProperties = new Properties();
  private static final String VIEWER_CONFIG_DELIM = ",";
  // local clipboard for cut/copy/paste annotation
  private Clipboard localClipboard = 
    new Clipboard("Generic Doc Viewer local clipboard");

  /** the PageFormat for printing  */
  private PageFormat pageFormat = null;
  /** presentation state of thumbnails */
  private boolean bShowThumbnails = true;
  /** current page number */
  private int currentPageNumber = 1;
  
  //a map for storing the custom cursors and their associated names
  private Hashtable cursorTable = new Hashtable();
  
  //the annotation action that is currently in progress
  private CMBViewerAction currentAction = null;
	//cached owning frame for getOwningFrame
  private Frame viewerFrame = null;
  /**
   *  the popup menus created by this viewer
   */
  private Vector popupmenus = new Vector();
  
  private ToolbarBuilder tbarBuilder = null;
  
  /**
   * create an instance of PCMBGenericDocViewer
   * 
   * @param docServices The controller for services which is used for loading a document
   * @param annoServices this is the controller for Annotation services used for annotation, Can be
   * null if developer does not want to wrap the viewer with document annotation services
   * @param configProperties A reference to the property file to load customized settings to
   * the viewer. If null, the settings are read from the viewer resource bundle.
   */
  public CMBGenericDocViewer(CMBStreamingDocServices docServices, CMBAnnotationServices annoServices, Properties configProperties)
  {
    this.docServices = docServices;
    this.annoServices = annoServices;
    
    activeDocuments = new Hashtable();
    activeToolbars  = new Hashtable();
    activeViewers = new Vector();
    actions = new Hashtable();
        	
    // With no properties given, the settings come from the viewer resource bundle.
    if (configProperties == null)
      setupConfiguration();
    else
      this.configProperties = configProperties;
    
    // The builder is created before initializeLayout because setupToolbars, called from there,
    // starts it.
    tbarBuilder = new ToolbarBuilder(this, "ToolbarBuilder");
    tbarBuilder.setPriority(Thread.MIN_PRIORITY);

    initializeLayout();
  }
  
  /**
   * A convenience method to retrive the Frame that holds the GenericDocView.
   */
  public Frame getOwningFrame() {
  	if (viewerFrame == null)
  		getFrame();
  	return viewerFrame;
  }
  
  /**
   * update the look and feel of the popup menus as well
   */
  public void updateUI()
  {
    super.updateUI();
    //called by the super constructor before the fields are initialized
    if (popupmenus == null)
      return;
    int size = popupmenus.size();
    for (int i = 0; i < size; i++) {
      JPopupMenu menu = (JPopupMenu)popupmenus.elementAt(i);
      if (menu != null)
        SwingUtilities.updateComponentTreeUI(menu);
    }
  }
  
  /**
   * a convenience method that caches the Frame of the owning GenericDocViewer
   */
  private void getFrame() {
  	Component parent = null;
  	Component me = this;
  	// Walks to the top of the hierarchy, so the outermost Frame is kept. If there is none, the
  	// cache stays null and the next call looks again.
  	while (me != null) {
  		parent = me.getParent();
  		if (parent instanceof Frame)
  			viewerFrame = (Frame) parent;
  		me = parent;
  	}
  }  
  
  /**
   *   initialize the layout for GUI building
   */
  private void initializeLayout()
  {
  	setLayout(new BorderLayout());
    setPreferredSize(new Dimension(500, 200));
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(viewerTabbedPane, BorderLayout.CENTER);

        
    // set up layout for the thumbnails of the documents panel, 
    // depending on the configuration
    thumbnailsPanel.setLayout(new CardLayout());
    // "Center" is not a side position, so it is mapped to East.
    if (thumbnailsPosition.equalsIgnoreCase("Center"))
    {
      thumbnailsPosition = "East";
    }
    if (thumbnailsPosition.equalsIgnoreCase("North"))
    { 
      northPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("South"))
    {
      southPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("East"))
    {
      eastPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("West"))
    {
      westPanel.add(thumbnailsPanel);
    }
       
    
    mainPanel.add(northPanel, BorderLayout.NORTH);
    mainPanel.add(southPanel, BorderLayout.SOUTH);
    mainPanel.add(eastPanel, BorderLayout.EAST);
    mainPanel.add(westPanel, BorderLayout.WEST);
     
    add(mainPanel, BorderLayout.CENTER);
    
    setupToolbars();
   
    ActionListener tabFocusRequestor = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        Component selected = viewerTabbedPane.getSelectedComponent();
        if (selected != null)
          selected.requestFocus();
      }
    };
    // Pressing Enter anywhere in the window moves focus to the selected document's tab content.
    viewerTabbedPane.registerKeyboardAction(tabFocusRequestor, 
                                            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
                                            JComponent.WHEN_IN_FOCUSED_WINDOW);
  }
  
  private void setDocumentDisplayResolution(CMBDocument document)
  {
    if (configProperties == null) {
      System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
      return;
    }
    
    String sDisplayRes = (String)configProperties.getProperty("DisplayResolution");
    if (sDisplayRes != null) {
      try {
        // A non-numeric DisplayResolution is ignored, and the document keeps its resolution.
        int disRes = Integer.parseInt(sDisplayRes);
        document.setDisplayResolution(disRes);
      } catch (NumberFormatException e) {
      }
    }
    return;
  }
  
	/**
   *  setup the configuration properties for this viewer instance
   */
  private void setupConfiguration()
  {
    try {
      PropertyResourceBundle bundle = PViewerUtilities.getPropertyBundle();
      Enumeration keys = bundle.getKeys();
      String key = null;
      while (keys.hasMoreElements()) {
        key = (String) keys.nextElement();
        // Every bundle key is copied. On failure, the properties keep whatever was copied so far.
        configProperties.put(key, bundle.getObject(key));
      }     
    } catch(Exception e) {
      System.out.println(e);
    }
  }

  public void addDocOpenedListener(CMBGenericDocOpenedListener docListener)
  {
    docOpenListeners.addElement(docListener);
  }
  
  public void removeDocOpenedListener(CMBGenericDocOpenedListener docListener)
  {
    docOpenListeners.removeElement(docListener);
  }
  
  public void fireCMBDocOpenedEvent(CMBDocument doc)
  {
    CMBGenericDocOpenedEvent docEvent = new CMBGenericDocOpenedEvent(this, doc);
    // Listeners are called in registration order. The size is read again on each pass, so a
    // listener added during dispatch is also called.
    for (int i=0; i< docOpenListeners.size(); i++) {
      ((CMBGenericDocOpenedListener)docOpenListeners.elementAt(i)).genericDocOpened(docEvent);
    }
  }
  
  public void addDocSelectedListener(CMBGenericDocSelectedListener docListener)
  {
    docSelectListeners.addElement(docListener);
  }
  
  public void removeDocSelectedListener(CMBGenericDocSelectedListener docListener)
  {
    docSelectListeners.removeElement(docListener);
  }
  
  public void fireCMBDocSelectedEvent(CMBDocument doc)
  {
    CMBGenericDocSelectedEvent docEvent = new CMBGenericDocSelectedEvent(this, doc);
    for (int i=0; i< docSelectListeners.size(); i++) {
      ((CMBGenericDocSelectedListener)docSelectListeners.elementAt(i)).genericDocSelected(docEvent);
    }
  }
  
  public void addDocStateChangedListener(CMBGenericDocStateChangedListener listener)
  {
    docStateChangedListeners.addElement(listener);
  }

  public void removeDocStateChangedListener(CMBGenericDocStateChangedListener listener)
  {
    docStateChangedListeners.removeElement(listener);
  }

  public void fireCMBDocStateChangedEvent(CMBDocument doc)
  {
    CMBGenericDocStateChangedEvent docEvent = new CMBGenericDocStateChangedEvent(this, doc, currentPageNumber);
    for (int i=0; i< docStateChangedListeners.size(); i++) {
      ((CMBGenericDocStateChangedListener)docStateChangedListeners.elementAt(i)).genericDocStateChanged(docEvent);
    }
  }

  public void addDocClosedListener(CMBGenericDocClosedListener docListener)
  {
    docClosedListeners.addElement(docListener);
  }
  
  public void removeDocClosedListener(CMBGenericDocClosedListener docListener)
  {
    docClosedListeners.removeElement(docListener);
  }
  
  public void fireCMBDocClosedEvent(CMBDocument doc)
  {
    CMBGenericDocClosedEvent docEvent = new CMBGenericDocClosedEvent(this, doc);
    for (int i=0; i< docClosedListeners.size(); i++) {
      ((CMBGenericDocClosedListener)docClosedListeners.elementAt(i)).genericDocClosed(docEvent);
    }
  }

  public void addDocHelpListener(CMBGenericDocHelpListener docListener)
  {
    docHelpListeners.addElement(docListener);
  }

  public void removeDocHelpListener(CMBGenericDocHelpListener docListener)
  {
    docHelpListeners.removeElement(docListener);
  }

  public void fireCMBDocHelpEvent()
  {
    CMBGenericDocHelpEvent docEvent = new CMBGenericDocHelpEvent(this);
    for (int i=0; i< docHelpListeners.size(); i++) {
      ((CMBGenericDocHelpListener)docHelpListeners.elementAt(i)).onHelp(docEvent);
    }
  }

  /**
   * load this document and return the fully formed CMBDocument
   * @param is the InputStream to read the document content from
   * @param length the length of the input stream
   * @param mimeType the mime type of the document
   * @param label the label of the document
   * @param ann the InputStream to read annotations from
   * @param fix the IndexStream to read fix from
   * @return the laoded CMBDocument
   */
  public synchronized CMBDocument loadDocument(InputStream is, 
  															int length, String mimeType, String label, 
  															InputStream ann, InputStream fix)	
                                      throws IOException, ClassNotFoundException, 
                                      IllegalAccessException, InstantiationException
  {
    CMBDocument doc = null;
    
    // Returns null when no document services were given.
    if (docServices == null) {
      System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
      return doc;
    }
    
    doc = docServices.loadDocument(is, length, mimeType, label, ann, fix);
    
    return doc;
  }
  
  /**
   * load annotations for this document and return the fully formed 
   * CMBAnnotationSet
   * @param is the InputStream to read annotation data from
   * @param annoToolClass name of the Annotation Tool
	 * @param version version of the annotation tool
   * @param dataLength the number of bytes of data to read from the InputStream
   * @param pageCount the number of pages
   * @return the loaded CMBAnnotationSet
   */
  public synchronized CMBAnnotationSet loadAnnotations(InputStream is, String annoToolClass,
                                                       int version,
																								int dataLength, int pageCount)
                                            throws ClassNotFoundException, 
                                            IllegalAccessException, 
                                            InstantiationException, 
                                            CMBAnnotationEngineException
  {
    CMBAnnotationSet annModel;
    
    // Returns null when no annotation services were given.
    if (annoServices == null) {
      System.out.println(PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
      return null;
    }
    annModel = annoServices.loadAnnotationSet(is, annoToolClass,version,
    																					dataLength, pageCount);
  
    return annModel;
  }
  
  /**
   * save the annotations of the active document
   */
  public synchronized void saveAnnotations()
  {
    if (annoServices == null) {
      return;
    }
    try {
      // If saving throws, the dirty flag and the save action are left unchanged.
      annoServices.saveAnnotationSet(getSelectedAnnotationSet());
      if (getSelectedAnnotationSet() != null)
        getSelectedAnnotationSet().setDirty(false);
      getAction("save_doc").setEnabled(false);
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
  }

  /**
   * save all annotations
   */
  public synchronized void saveAllAnnotations()
  {
    if (annoServices == null) {
      return;
    }
    try {
      annoServices.saveAllAnnotationSets();
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
  }

  /**
   * Display the document to the DocViewer
   */
  public void showDocument(CMBDocument doc, CMBAnnotationSet annModel, 
  													final String label)
  {
    // The tab change listener is detached while the new tab is added and selected, and
    // addAllListners re-attaches it later on the event thread. Because it is removed here every
    // time, only one registration is kept.
    viewerTabbedPane.removeChangeListener(this);
    setAllActionsEnabled(true);
    setDocumentDisplayResolution(doc);
    addDocView(doc, annModel, label);
    activateDocument(doc);
    //notify the event listeners with the displayed document
    fireCMBDocOpenedEvent(doc);
    validate();
    //enble/disable buttons in the toolbar
    setDocPlayerStates();  //document toolbar items
    setToolStates();       //annotation toolbar items
    //register with the doc and annotation undo/redo
	  PTaskController.getInstance().setCurrentDocModel(getSelectedModel());
    //set the appropriate update model action to the taskManager
    PTaskController.getInstance().getTaskManager().setUndoRedoActions(getAction("undo"), 
                                                                     getAction("redo"));
    PTaskController.getInstance().getTaskManager().setUndoRedoStates();
  }
  
  
  public synchronized void closeDocument()
  {
    CMBDocument doc = getSelectedDocument();
    CMBAnnotationSet annModel = getSelectedAnnotationSet();
    activeDocuments.remove(doc);
    int activeDocIndex = viewerTabbedPane.getSelectedIndex();
    // activeViewers holds one controller per tab in tab order, so the selected tab index is also
    // the controller's index. addDocView appends to both together to keep them aligned.
    PSingleDocViewer viewer = (PSingleDocViewer)activeViewers.remove(activeDocIndex);
    // The thumbnail view sits in a viewport inside a scroll pane, so two getParent calls reach the
    // scroll pane that was added as this document's card.
    JScrollPane scrollPane = (JScrollPane)viewer.getThumbnailView().getParent().getParent();
    viewerTabbedPane.removeMouseListener((PFullSizePageView)viewer.getDocView());
    viewer.dispose();
    viewer = null;
    viewerTabbedPane.removeTabAt(activeDocIndex);
    
    ((CardLayout)thumbnailsPanel.getLayout()).next(thumbnailsPanel);
    thumbnailsPanel.remove(scrollPane);
    
    // The closed event is fired before the services drop the document, so listeners still receive
    // the document before it is destroyed.
    validate();
    //notify the event listeners 
    fireCMBDocClosedEvent(doc);
    //tell the document service to destroy this document and its related data.
    docServices.dropDocument(doc);
    // The annotation set is dropped only when annotation services exist.
    if (annoServices != null)
      //tell the annoatation service to destroy the annotation set
      annoServices.dropAnnotationSet(annModel);
  }
  
  
  /**
   * Removes all document(s), which causes the player boxes and toolbars to 
   * be disabled
   */
  public synchronized void closeAllDocuments()
  {
   
  	// The key enumeration is fetched again after each close because closeDocument removes the
  	// selected entry; the loop ends once the table is empty.
  	for (Enumeration e = activeDocuments.keys();
				e.hasMoreElements(); e = activeDocuments.keys()) {
      closeDocument();
    }
    thumbnailsPanel.setVisible(false);
    viewerTabbedPane.removeChangeListener(this);
    viewerTabbedPane.removeAll();
    thumbnailsPanel.removeAll();
    
    validate();
    // The listener was off while everything was removed and is restored so later tabs are tracked.
    viewerTabbedPane.addChangeListener(this);    
    setAllActionsEnabled(false);
  }

  /**
   * close all the documents, close the document services, and all the listeners.
   * make sure you call this method when you are done with the instance
   * of PCMBGenericDocViewer.
   */
  public synchronized void terminate()
  {
    // Documents are closed first so they are dropped while the services are still running.
    // Document services must be present; annotation services are optional.
    closeAllDocuments();
    activeToolbars.clear();
    docServices.terminate();
    if (annoServices != null)
      annoServices.terminate();
    docOpenListeners.clear();
    docSelectListeners.clear();
    docStateChangedListeners.clear();
    docClosedListeners.clear();
    docHelpListeners.clear();
    removeAll();
    return;
  }

  /**
   * select the first document
   */
  void firstDocument()
  {
    final int ntabs = viewerTabbedPane.getTabCount();
    if (ntabs > 0) {
      viewerTabbedPane.setSelectedIndex(0);
    }
  }   

  /**
   * select the previous document
   */
  void prevDocument()
  {
    if (viewerTabbedPane.getSelectedIndex() - 1 >= 0) {
      viewerTabbedPane.setSelectedIndex(viewerTabbedPane.getSelectedIndex() - 1);
    }
  }   

  /**
   * select the next document
   */
  void nextDocument()
  {
    int index = viewerTabbedPane.getSelectedIndex();
    int ntabs = viewerTabbedPane.getComponentCount();
    // With no selection, or on the last tab, the selection is left unchanged.
    if ((index >= 0) &&
        (index < (ntabs - 1))) {
      viewerTabbedPane.setSelectedIndex(viewerTabbedPane.getSelectedIndex() + 1);
    }
  }   

  /**
   * select the last document
   */
  void lastDocument()
  {
    int ntabs = viewerTabbedPane.getComponentCount();
    // With a single tab, that tab is already the last one.
    if (ntabs > 1) {
      viewerTabbedPane.setSelectedIndex(ntabs - 1);
    }
  }   
  
  void updateThumbnailImages(int page1,int page2)
  {
    // Requires a selected tab, whose index is also the index into activeViewers.
    int index = viewerTabbedPane.getSelectedIndex();
    PThumbnailsView thumbnailView = 
      ((PSingleDocViewer) activeViewers.get(index)).getThumbnailView();
    thumbnailView.updateThumbnails(page1,page2); 
  }
  
  /**
   * Registers on the selected document's model only, so a document must be selected, and the
   * listener does not follow later tab changes.
   */
  public void addDocStateChangedListener(CMBDocStateChangedListener listener)
  {
    getSelectedModel().addDocStateChangedListener(listener);
  }
  
  
  public void removeDocStateChangedListener(CMBDocStateChangedListener listener)
  {
    getSelectedModel().removeDocStateChangedListener(listener);
  }
  
  public void handleDocStateChangedEvent(final CMBDocument doc)
  {
    // do the internal things
    setPagePlayerStates();
    setZoomButtonStates();
    setIdleDrawingMode();
    if (getSelectedAnnotationSet() != null)
    	setAnnotationToolStates();
    // The page number is cached before firing, because the fired event and getCurrentPageNumber
    // both read the cached value.
    currentPageNumber = getSelectedModel().getCurrentPageNumber();
    fireCMBDocStateChangedEvent(doc);
  }
  
  public int getCurrentPageNumber()
  {
    return currentPageNumber;
  }
  
  private void setZoomButtonStates()
  {
    PPageModel model = (PPageModel)getSelectedModel();
    getAction("zoom_in").setEnabled(!model.isMaxZoomedIn());
    getAction("zoom_out").setEnabled(!model.isMaxZoomedOut());
  }
  
  
  private void setPagePlayerStates()
  {
    try {
      int currPage = getSelectedModel().getCurrentPageNumber();
      int numPages = ((PPageModel)getSelectedModel()).getPageCount();

      // Keeps the annotation service on the same page as the view.
      if (annoServices != null)
        annoServices.setCurrentPageNumber(currPage);

     
      // All page actions are enabled first and then disabled by rule. For example, a one-page
      // document ends with first, previous, next, last and go-to disabled.
      getAction("page_prev").setEnabled(true);
      getAction("page_next").setEnabled(true);
      getAction("page_first").setEnabled(true);
      getAction("page_last").setEnabled(true);
      getAction("rotate_pages").setEnabled(true);
      getAction("print").setEnabled(true);    
      getAction("goto_page").setEnabled(true);      
                 	
      if (currPage == 1) {
        getAction("page_first").setEnabled(false);
        getAction("page_prev").setEnabled(false);
      }
      
      if (currPage == numPages) {
        getAction("page_last").setEnabled(false);
        getAction("page_next").setEnabled(false);
      }
      
      // A page count of -1 also disables last, rotate, print and go-to, while next stays as the
      // current-page test left it.
      if (numPages == -1) {
        getAction("page_last").setEnabled(false);
        getAction("rotate_pages").setEnabled(false);
        getAction("print").setEnabled(false);    
        getAction("goto_page").setEnabled(false);        
      }
      
      if (numPages == 1) {
        getAction("goto_page").setEnabled(false);        
      }
                  
    }
    catch (NullPointerException e) {
      System.out.println(PViewerUtilities.getMessage("DocumentViewer.actionsNotSet"));
    }
    
    // Help is enabled only while at least one help listener is registered, and this runs even when
    // the steps above failed.
    getAction("help").setEnabled(!docHelpListeners.isEmpty());  
  }
  
  /**
  * enables/disables doc player actions when user switch tabs
  */
  public void stateChanged(ChangeEvent e)
  {
    // Deferred to the event queue so the tab pane has finished changing selection before the
    // selected document, thumbnail card and action states are read.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        // Card names are the document's toString, the same name addThumbView used. With no tabs
        // left the thumbnails are hidden and every action is disabled.
        if (viewerTabbedPane.getTabCount() >= 1) {
          ((CardLayout)thumbnailsPanel.getLayout()).show(thumbnailsPanel, 
            getSelectedDocument().toString());
          setToolStates();
          if ( annoServices != null && getSelectedAnnotationSet()!=null)
          {
          	annoServices.setAnnotationView(getSelectedView().getAnnotationView(),
                                            getSelectedAnnotationSet());
          	setAnnotationToolStates();
          }
          setDocPlayerStates();
          setPagePlayerStates();
          
          fireCMBDocSelectedEvent(getSelectedDocument());
          viewerTabbedPane.requestFocus();
          //register the model with the undoredo
          PTaskController.getInstance().setCurrentDocModel(getSelectedModel());
          //set the undoOredoactions
          PTaskController.getInstance().getTaskManager().setUndoRedoStates();
          setIdleDrawingMode();
        }
        else {
          thumbnailsPanel.setVisible(false);
          setAllActionsEnabled(false);
        }
      }
    });
  }
  
  
  private void setDocPlayerStates()
  {
    try {
      int numTabs = viewerTabbedPane.getTabCount();
      int selectedIndex = viewerTabbedPane.getSelectedIndex();

      //make sure all the playerbox items are enabled,
      //then disable them 1 by 1
      getAction("doc_prev").setEnabled(true);
      getAction("doc_next").setEnabled(true);
      getAction("doc_first").setEnabled(true);
      getAction("doc_last").setEnabled(true);
      // With a single tab, both first/previous and last/next are disabled, because index 0 is also
      // the last index.
      if (selectedIndex == 0) {
        getAction("doc_first").setEnabled(false);
        getAction("doc_prev").setEnabled(false);
      }
      if (selectedIndex == (numTabs - 1)) {
        getAction("doc_last").setEnabled(false);
        getAction("doc_next").setEnabled(false);
      }
    }
    catch (NullPointerException e) {
      System.out.println(PViewerUtilities.getMessage("DocumentViewer.actionsNotSet"));
    }
  }
  
  
  private void setToolStates() 
  {
		boolean read = false;
		boolean write = false;
		boolean delete = false;
	
		// Without an annotation set, every annotation tool is disabled. If a privilege query
		// fails, the flags not yet read stay false.
		CMBAnnotationSet model = getSelectedAnnotationSet();
		if (model != null) {
			try {
				read = model.getPrivilege(8);
				delete = model.getPrivilege(62);
				write = model.getPrivilege(7);
			} catch (CMBAnnotationEngineException e) {
				e.printStackTrace();
			}
		}

    getAction("Arrow").setEnabled(read);
    getAction("Circle").setEnabled(read);
    getAction("Highlight").setEnabled(read);
    getAction("Line").setEnabled(read);
    getAction("Note").setEnabled(read);
    getAction("Pen").setEnabled(read);
    getAction("Rect").setEnabled(read);
    getAction("Stamp").setEnabled(read);
    getAction("Text").setEnabled(read);
    getAction("delete").setEnabled(delete && (write || read));
    getAction("eraser").setEnabled(delete && (write || read));
    getAction("pointer").setEnabled(write || read); 
    getAction("hide_show").setEnabled(write || read);
    getAction("move_front").setEnabled(write || read);
    getAction("send_back").setEnabled(write || read);
    getAction("properties").setEnabled(write || read);
    // Cut needs read, write and delete; copy and paste need read and write.
    getAction("cut").setEnabled(read && write && delete);
    getAction("copy").setEnabled(read && write); 
    getAction("paste").setEnabled(read && write); 
  }

  /**
   *  retrieve the currently selected document
   * @return the currently selected document
   */  
  public CMBDocument getSelectedDocument()
  {
    // No selected tab (-1) gives null; otherwise the tab index is the index into activeViewers.
    final int selectedIndex = viewerTabbedPane.getSelectedIndex(); 
    if (selectedIndex == -1)
      return null;
    
    return ((PSingleDocViewer)activeViewers.get(selectedIndex)).getDocModel().getDocument();
  }

  /**
   *  retrieve the currently selected document's AnnotationModel
   * @return the currently selected document's annotation model
   */  
  public CMBAnnotationSet getSelectedAnnotationSet()
  {
    final int selectedIndex = viewerTabbedPane.getSelectedIndex(); 
    if (selectedIndex == -1)
      return null;
    
    return ((PSingleDocViewer)activeViewers.get(selectedIndex)).getDocModel().getAnnotationSet();
  }

  /**
   *  retrieve the currently selected document's page view
   * @return the currently selected document's page view
   */  
  PDocView getSelectedView()
  {
    final int selectedIndex = viewerTabbedPane.getSelectedIndex(); 
    if (selectedIndex == -1)
      return null;
    
    return ((PSingleDocViewer)activeViewers.get(selectedIndex)).getDocView();
  }

  /**
   *  retrieve the currently selected document's page model
   * @return the currently selected document's page model
   */  
  PDocModel getSelectedModel()
  {
    final int selectedIndex = viewerTabbedPane.getSelectedIndex(); 
    if (selectedIndex == -1)
      return null;
    
    return ((PSingleDocViewer) activeViewers.get(selectedIndex)).getDocModel();
  }


  /**
   * Make the input document active.
   * @param doc the document to make active
   */
  public void activateDocument(final CMBDocument doc)
  {
    // If there isn't a document with that id, then return
    PSingleDocViewer viewer = (PSingleDocViewer)activeDocuments.get(doc);
    PDocView page = null;
    // An unknown document leaves the tab selection unchanged, but activateThumbnailView is still
    // queued for it.
    if (viewer != null)
      page = viewer.getDocView();
    
    if (page != null) {    
      page.display();
      // The tab holds a scroll pane: the view's parent is its viewport and the viewport's parent
      // is that scroll pane.
      viewerTabbedPane.setSelectedComponent(
        page.getParent().getParent());
    }
    
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        activateThumbnailView(doc);
      }
    });  
  }
  
  /**
   * Activate the thumbnailview this involves in initiating the
   * thumbnailview and and also adding the tabsListener and adding
   * pagemodel listener to handle page state changes
   * @param doc
   */
  private void activateThumbnailView(final CMBDocument doc)
  {
    PThumbnailsView pageThumbnail = null;
    PSingleDocViewer controller = (PSingleDocViewer)activeDocuments.get(doc);
    pageThumbnail = controller.getThumbnailView();   
    if(pageThumbnail != null) {
			// Thumbnails are built only while they are shown. A failed build is reported, and
			// display still goes ahead.
			if (bShowThumbnails) {
				try {
					pageThumbnail.buildThumbnails();
				} catch (Exception e) {
					System.out.println(PViewerUtilities
							.getMessage("DocumentViewer.thumbnailsNotBuilt")
							+ e);
				}
				pageThumbnail.display();
			}
			thumbnailsPanel.setVisible(bShowThumbnails);
			((CardLayout) thumbnailsPanel.getLayout()).show(thumbnailsPanel, doc
					.toString());
	  }	
	  revalidate();
	  // Listener registration is queued behind this call, so it runs after the work already
	  // waiting on the event thread.
	  SwingUtilities.invokeLater(new Runnable()
	  {
	  	public void run() {
	  		addAllListners(doc);  
	  	}
	  });
		//to keep the scrollpane in sync with the thumbnails
	  ((JScrollPane)viewerTabbedPane.getSelectedComponent()).getViewport().addChangeListener((ChangeListener)controller);
	}
  
  private void addAllListners(final CMBDocument doc)
  {
  	PSingleDocViewer controller = (PSingleDocViewer)activeDocuments.get(doc);
  	// Re-attaches the tab listener detached by showDocument. It runs after the thumbnail view is
  	// shown, so the selection made in addDocView did not reach stateChanged.
  	viewerTabbedPane.addChangeListener(this);
    PDocModel model = controller.getDocModel();
    model.addDocStateChangedListener(controller);
    model.addDocStateChangedListener(this);
  }    

  
  private void addDocView(CMBDocument doc, CMBAnnotationSet annModel, String label) 
  {
    String mimeType = doc.getMimeType(); 
    CMBAnnotationView annotationView = null;
    
    PSingleDocViewer controller = getDefaultDocController(mimeType);
    PDocView fullsizeView = getDefaultDocView(mimeType);
    PDocModel pageModel = getDefaultDocModel(mimeType);
    pageModel.setDocument(doc);


    // Annotation views and listeners are wired only when both the annotation service and a set
    // exist. Otherwise the document is told to show its own annotations if it can.
    if( annModel != null )
    {
      pageModel.setAnnotationSet(annModel);
    }	
    /**
     * find out if user has the ability to see the annotations and also if the
     * developer decide to enable viewing annotations
     */
    if (annoServices != null && annModel!=null)
    {
      annotationView = annoServices.prepareAnnotationView(fullsizeView, annModel);
      fullsizeView.setAnnotationView(annotationView);
    	annModel.addAnnCreatedListener(this);
      annModel.addAnnDeletedListener(this);
     	annModel.addAnnMovedListener(this);
      annModel.addAnnPropertiesUpdatedListener(this);
      annModel.addAnnReorderedListener(this);
      annModel.addAnnResizedListener(this);
      annModel.addAnnSelectedListener(this);
    }
    else
    {
      try
      {  
        if ( doc.getCanShowAnnotations())
        {
          doc.setShowAnnotations(true);
        }  
      }
      catch(Exception e)
      {
        System.out.println(e);
      }
    }  
      
    fullsizeView.setDocModel(pageModel);    
    controller.setDocModel(pageModel);
    controller.setDocView(fullsizeView);
    
    // Both collections are filled before addTab, so the new tab's index matches the controller's
    // place in activeViewers.
    activeDocuments.put(doc, controller);
    activeViewers.add(controller);
    
    JScrollPane scrollPane = new JScrollPane((Component)fullsizeView);
    // A null label gives an empty tab title.
    if (label == null)
      label = new String("");
    
    viewerTabbedPane.addTab(label, scrollPane);
    viewerTabbedPane.setSelectedComponent(scrollPane);

    // The page view receives mouse events from the tab pane as well as from itself. The casts
    // require the default PFullSizePageView.
    viewerTabbedPane.addMouseListener((PFullSizePageView)fullsizeView);
    fullsizeView.addMouseListener((PFullSizePageView)fullsizeView);
    
    setupPageViewPopupMenus((PFullSizePageView)fullsizeView);
    //build the thumbnails
    addThumbView (doc, annotationView);
  }
  /**
   *   add the thumbnail view into the collection
  */
  private void addThumbView(CMBDocument doc, CMBAnnotationView thumbView)  
  {
    //get the controller associated with the document, notice we could get
    //by using the selectedIndex, but since we wanted to use a HashMap, we
    //need to use the selected Document and then do a reverse lookup
    PSingleDocViewer controller = (PSingleDocViewer)activeDocuments.get(doc);
    PThumbnailsView pageThumbnail = 
        getDefaultThumbnailsView(doc.getMimeType());
    pageThumbnail.setDocModel(controller.getDocModel());
    // Every thumbnail view gets the same fixed size of 60 by 100.
    pageThumbnail.setThumbnailSize(60, 100);
    if( thumbView != null)
      pageThumbnail.setAnnotationView(thumbView);
    //assign the thumbnail view to the documentController
    controller.setThumbnailView(pageThumbnail);
    //add the PageThumbnailsView into the  JScrollPane
    JScrollPane scrollPane = new JScrollPane((Component)pageThumbnail);
    // The card is named by doc.toString(); stateChanged and activateThumbnailView show it by that
    // same name.
    thumbnailsPanel.add(scrollPane, doc.toString());
    pageThumbnail.addMouseListener((PPageThumbnailView)pageThumbnail);
    pageThumbnail.addMouseMotionListener((PPageThumbnailView)pageThumbnail);
    //setup the popup menu of the thumbnail view
    setupThumbnailPopupMenu((PPageThumbnailView)pageThumbnail);
  }
  
  /**
   * setup the PThumbNailview popup menu
   * @param pageThumbnail
   */
  void setupThumbnailPopupMenu(PPageThumbnailView pageThumbnail)
  {
    JPopupMenu thumbPopupMenu = new JPopupMenu();
    if (setupPopupMenu(thumbPopupMenu, "thumbpopup") ) {
	    pageThumbnail.setThumbPopupMenu(thumbPopupMenu);
    	popupmenus.add(thumbPopupMenu);
    }
  }
  
  /**
   *   setup the popup menu for PFullSizePageView
   */
  void setupPageViewPopupMenus(PFullSizePageView pageView)
  {
    JPopupMenu pagePopupMenu = new JPopupMenu();
    if ( setupPopupMenu(pagePopupMenu, "pagepopup") ) {
    	//set the popup menu for each pageview
    	pageView.setPagePopupMenu(pagePopupMenu);
    	popupmenus.add(pagePopupMenu);
    }
    JPopupMenu doctabPopupMenu = new JPopupMenu();
    if ( setupPopupMenu(doctabPopupMenu, "doctabpopup") ) {
    	pageView.setDoctabPopupMenu(doctabPopupMenu);
    	popupmenus.add(doctabPopupMenu);
    }
    JPopupMenu annoPopupMenu = new JPopupMenu();
    if ( setupPopupMenu(annoPopupMenu, "annotationpopup") ) {
    	setAnnoPopupMenu(annoPopupMenu);
    	popupmenus.add(annoPopupMenu);
    }
  }
  
  /**
   * Set flag for editable andprivilege
   * @param docEditable true if editable
   */
  private void setDocumentEditable(boolean docEditable)
  {
    isEditable = docEditable;
  }
  
	/**
	 * is the document Editable, should this document allow annotation or any
	 * other acts of user input onto the image
	 */
	private boolean isDocumentEditable() {
		return isEditable;
	}

  /**
   * Get a property list set on this generic viewer.
   * @return the properties set on the document viewer on instantiation
   */
  public Properties getConfigProperties()
  {
    return configProperties;
  }

  /**
   * Set a property list for this DocumentViewer.  This should be called
   * before any setupToolbars and setupPopupMenus methods are called. 
   * @param config the properties list
   */
  public void setConfigProperties(Properties config)
  {
    configProperties = config;
  }
	
  
  
  /**
   * Adds a toolbar at the side specified.
   * This method can be used by clients to add additional custom toolbars
   * into this viewer after the viewer has been initialized.  
   * @param toolBar the toolbar to be added into CMBGenericDocViewer
   * @param toolbarName the name of the added toolbar 
   * @param position one of NORTH, SOUTH or EAST; any other value places
   * the toolbar at the west side
   */
  public void addToolbar(JToolBar toolBar, String toolbarName, String position)
  {
    // Positions are matched case-sensitively. NORTH and SOUTH stack toolbars in vertical boxes
    // aligned left; EAST and any other value place them side by side in horizontal boxes aligned
    // top.
    activeToolbars.put(toolbarName, toolBar);
    
    try {
      if (position.equals("NORTH")) 
      { 
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        northPanel.add(toolBar);
      }
      else if (position.equals("SOUTH"))
      {
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        southPanel.add(toolBar);
      }
      else if (position.equals("EAST"))
      {
        toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
        eastPanel.add(toolBar);
      }
      else 
      {
        toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
        westPanel.add(toolBar);
      }
      
    } catch(IllegalArgumentException e) {
      toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
      northPanel.add(toolBar);
    }
  
  }
  
  /**
   * Remove a toolbar from the PDocumentViewer.
   * @param ntoolbar The toolbar name.
   * @returns The removed toolbar.
   */
  public JToolBar removeToolbar(String ntoolbar)
  { 
  	JToolBar toolBar = (JToolBar)activeToolbars.remove(ntoolbar);
    //the toolbar lives in one of the side panels
    Container parent = toolBar.getParent();
    if (parent != null)
      parent.remove(toolBar);
    return toolBar;
  }

  /**
   * Returns the toolbar named otoolbar.
   * @param otoolbar The name of the toolbar to return. 
   * @returns The toolbar specified by the tool bar name.
   */
  public JToolBar getToolBar(String otoolbar)
  {
    return (JToolBar)activeToolbars.get(otoolbar);
  }

  /**
   * Show or hide all the toolbars that have been added to the document viewer.
   * @param visible if true the toolbar is visible
   */
  public void setAllToolbarsVisible(boolean visible)
  {
    for (Enumeration e = activeToolbars.elements();e.hasMoreElements(); ) {
      JToolBar toolBar = (JToolBar)e.nextElement();
      toolBar.setVisible(visible);
    }
  }

  /**
   * Get the array of toolbars that have been added to the PDocumentViewer
   * @return the array of toolbars
   */
  public JToolBar[] getAllToolbars()
  {
    return (JToolBar[])activeToolbars.values().toArray(new JToolBar[0]);
  }

  /**
   * Set up the toolbars and actions on this PDocumentViewer according to 
   * the Properties previously set on this PDocumentViewer.
   */
  private void setupToolbars()
  {
  	try {
    	if (configProperties == null) {
    		System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
	      return;
    	}
      //setup the thumbs through the property file
      String thumbbarPosition = configProperties.getProperty("Thumbnailbar.position", "East");
      setThumbnailsPosition(thumbbarPosition);
      // Any value other than "true", in any case, hides the thumbnails.
      bShowThumbnails = 
				(configProperties.getProperty("Thumbnailbar.show", "true"))
        .equalsIgnoreCase("true") ? true : false;
      
      // "Toolbars" lists comma-separated toolbar names, and each one needs ".position" and
      // ".tools" keys. An exception stops the remaining toolbars, but the builder thread below is
      // still started.
      final String toolbarName   = configProperties.getProperty("Toolbars");
      //get toolbars one by one
      StringTokenizer tlkn = new StringTokenizer(toolbarName, VIEWER_CONFIG_DELIM);
      while (tlkn.hasMoreTokens()) {      
        final String tbName = tlkn.nextToken();
        String tbPos = configProperties.getProperty(tbName+".position");
        CMBViewerToolbar toolBar = new CMBViewerToolbar(this);
        // Toolbars at NORTH or SOUTH are horizontal; every other position gives a vertical
        // toolbar.
        if (tbPos.equals("NORTH") || tbPos.equals("SOUTH")) {
          toolBar.setOrientation(SwingConstants.HORIZONTAL);
        }
        else {
          toolBar.setOrientation(SwingConstants.VERTICAL);
        }

        toolBar.getAccessibleContext().setAccessibleName(tbName);
        String actions = configProperties.getProperty(tbName+".tools");
        StringTokenizer atlkn = new StringTokenizer(actions, VIEWER_CONFIG_DELIM);
        while (atlkn.hasMoreTokens()) {
          String aName = atlkn.nextToken().trim();
          // Only the exact lowercase "separator" adds a separator here, while popup menus accept
          // any case.
          if (aName.equals("separator")) {
            toolBar.addSeparator();
          }
          else {
            Action act = createAction(aName);
            toolBar.addActionComponent(act);
            // The toolbar listens to the action so its button follows later enable changes.
            act.addPropertyChangeListener(toolBar);
          }
        }
        addToolbar(toolBar, tbName, tbPos);
      }
      //set initial fsm model
      validate();
      // All actions start disabled until a document is shown.
      setAllActionsEnabled(false);
    }
    catch (Exception e) {
      System.err.println("Error in setupToolbars()");
      e.printStackTrace(System.err);
  	}
    
    if(tbarBuilder == null) {  
      tbarBuilder = new ToolbarBuilder(this);
      tbarBuilder.setPriority(Thread.MIN_PRIORITY);
    }
        
    // Icons and cursors are loaded on this low-priority thread after the toolbars exist. A thread
    // starts only once, so this method must run only once per viewer.
    tbarBuilder.start();
  }
	
  private void loadIconsAndCursors(String tName, Action act, JButton btn)
  {
    ImageIcon icon = null;
    AbstractButton button = (AbstractButton)btn;
    //get the icon file and add it to the action
    String iconFile = configProperties.getProperty(tName+".icon");
    if (iconFile != null) { 

      URL url = getClass().getClassLoader().getResource(iconFile);
      if (url != null) {
        icon = new ImageIcon(url);
        act.putValue(Action.SMALL_ICON, icon);
      }
        //get the three states for the button
      if (icon != null) try {
	       // The state icons are found by name. The icon's description (the URL text) is cut at
	       // its last underscore, then "_over.gif", "_down.gif" and "_disabled.gif" are appended.
	       // For example, ".../pen_n.gif" gives ".../pen_over.gif".
	       String temp= icon.toString();
				int i = temp.lastIndexOf('_');
        URL rollOver = null;
        URL pressed = null;
        URL disabled = null;
				String tempClean = null;
				try {
					// A description without an underscore makes substring throw. The method then
					// returns before this tool's cursor is loaded.
					tempClean = temp.substring(0,i);
				} catch(Exception e) {
					System.out.println("Exception :"+e);
					return;
				}
				if (tempClean == null) {
			    return;
		    }
        rollOver = new URL(tempClean + "_over.gif");      
       	ImageIcon iconOver = new ImageIcon(rollOver);
        pressed = new URL(tempClean +"_down.gif");
        ImageIcon iconDown = new ImageIcon(pressed);
        disabled = new URL(tempClean +"_disabled.gif");
        ImageIcon iconDisabled = new ImageIcon(disabled);
			  
				if ((iconOver == null) && (iconDown ==	 null) && (iconDisabled == null)) {
						System.out.println("icons not loaded");
        } else {
          button.setRolloverIcon(iconOver);
          button.setPressedIcon(iconDown);
          button.setDisabledIcon(iconDisabled);
        }
      } catch (MalformedURLException e) {
        System.out.println("icons not loaded");
      }
    }
    	
    //get the custom cursor file name and asociate cursor into the map
    String cursorFileName = configProperties.getProperty(tName+".cursor");
    if (cursorFileName != null) {      
    	// The hotspot is given as "x,y" relative to the cursor image; without it, (1,1) is used.
    	String hotspot = configProperties.getProperty(tName+".hotspot");
    	Point hotPoint = null;
    	if(hotspot != null) {
    		StringTokenizer tokens =  new StringTokenizer(hotspot,",");
    		final int x = new Integer(tokens.nextToken()).intValue();
    		final int y = new Integer(tokens.nextToken()).intValue();
    		hotPoint = new Point(x,y);
    	} else {
    		hotPoint = new Point(1,1);
    	}	
    	Cursor cur = createCustomCursor(cursorFileName, hotPoint);
    	cursorTable.put(tName, cur);
		}
  }
	
  private boolean setupPopupMenu(final JPopupMenu popupMenu, 
                                 final String popupName)
  {
    // Returns true only when a submenu or a top-level ".items" list was configured; callers attach
    // and track the menu only then.
    boolean isSubmenuItem = false;
    boolean isOneItem = false;
    boolean isTwoItem = false;
    boolean isLeftToRight = PViewerUtilities.isLeftToRight();
    ComponentOrientation pme_orientation = ComponentOrientation.LEFT_TO_RIGHT;
    if (!isLeftToRight) {
      pme_orientation = ComponentOrientation.RIGHT_TO_LEFT;
    }
    try {
      if (configProperties == null) {
        System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
	      return false;
      }
      popupMenu.setComponentOrientation(pme_orientation);
      
      String subMenu = configProperties.getProperty(popupName+".submenus");
      if (subMenu != null)
      {
        StringTokenizer stlkn = new StringTokenizer(subMenu, VIEWER_CONFIG_DELIM);
        while (stlkn.hasMoreTokens()) {
          final String menuName = stlkn.nextToken();
          String newMenuLabel = 
            PViewerUtilities.getMessage(menuName+".label");
          // A message ending in ".label" is taken as a failed lookup. The configuration value is
          // tried next, then an empty label.
          if (newMenuLabel == null || newMenuLabel.endsWith(".label")) {
            newMenuLabel = configProperties.getProperty(menuName+".label");
          }
          if (newMenuLabel == null || newMenuLabel.endsWith(".label")) {
            newMenuLabel = "";
          }
          final JMenu cPopupMenu = new JMenu(newMenuLabel);
          cPopupMenu.setComponentOrientation(pme_orientation);
          String items = configProperties.getProperty(menuName+".items");
          
          // A submenu is added only when its ".items" key exists.
          if (items != null)  {
            StringTokenizer ptlkn = new StringTokenizer(items, VIEWER_CONFIG_DELIM);
            while (ptlkn.hasMoreTokens()) {
              final String iName = ptlkn.nextToken();
              if (iName.equalsIgnoreCase("separator")) {
                cPopupMenu.addSeparator();
              }
              else {
                // getAction creates missing actions, so every item name in the configuration
                // yields a menu entry.
                JMenuItem pmi = (JMenuItem)(cPopupMenu.add(getAction(iName)));
                String label = 
                  PViewerUtilities.getMessage(iName+".label");
                if (label == null || label.endsWith(".label")) {
                  label = configProperties.getProperty(iName+".label");
                }
                if (label == null || label.endsWith(".label")) {
                  label = "";
                }
                pmi.setText(label);
                pmi.setComponentOrientation(pme_orientation);
              }
            }
            popupMenu.add(cPopupMenu);
            isSubmenuItem = true;
          }
        } //while
        if (isSubmenuItem)
          isOneItem = true;
      }	//if

      String items = configProperties.getProperty(popupName+".items");
      // Any ".items" key, even an empty one, makes the method report the menu as set up.
      if (items != null)  { 
        StringTokenizer ptlkn = new StringTokenizer(items, VIEWER_CONFIG_DELIM);
        while (ptlkn.hasMoreTokens()) {
          final String iName = ptlkn.nextToken();
          if (iName.equalsIgnoreCase("separator")) {
            popupMenu.addSeparator();
          }
          else {
            JMenuItem pmi = (JMenuItem)(popupMenu.add(getAction(iName)));
            String label = PViewerUtilities.getMessage(iName+".label");
            if (label == null || label.endsWith(".label")) {
              label = configProperties.getProperty(iName+".label");
            }
            if (label == null || label.endsWith(".label")) {
              label = "";
            }
            pmi.setText(label);
            pmi.setComponentOrientation(pme_orientation);
          }
        }
        isTwoItem = true;
      }
    }
    catch (Exception e) {
      // An exception stops building, but items already added stay in the menu.
      System.err.println("Error in setting up PopupMenu"+popupName);
 		}
 		return ((isOneItem || isTwoItem));
  }

  /**
   * Create an action from the name, set its descriptions and accelerator
   * key from the configuration and register it with this viewer.
   * @param actionName the action command
   * @return the created Action
   */
  public Action createAction(String actionName)
  {
    Action act = null;
  
    act = new CMBViewerAction(this, actionName);		
    // Label and tooltip follow the same fallback as the menus: a message ending in the key suffix
    // counts as not found, then the configuration is tried, then an empty string.
    String name = PViewerUtilities.getMessage(actionName+".label");
    if (name == null || name.endsWith(".label")) {
      name = configProperties.getProperty(actionName+".label");
    }
    if (name == null || name.endsWith(".label")) {
      name = "";
    }
    
    try {
    	act.putValue(Action.LONG_DESCRIPTION, name);
    } catch(Exception e) {}
    
    String tooltip = PViewerUtilities.getMessage(actionName+".tooltip");
    if (tooltip == null || tooltip.endsWith(".tooltip")) {
      tooltip = configProperties.getProperty(actionName+".tooltip");
    }
    if (tooltip == null || tooltip.endsWith(".tooltip")) {
      tooltip = "";
    }
    
    try {
      act.putValue(Action.SHORT_DESCRIPTION, tooltip);
    } catch(Exception e) {}
    
    // A missing or unparsable ".key" value gives no accelerator, and any failure while registering
    // it is ignored.
    String keyevent = configProperties.getProperty(actionName+".key");    
    try {
      act.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyevent));
      //register the keyboard action to the generic doc viewer
      registerKeyboardAction(act,KeyStroke.getKeyStroke(keyevent), JComponent.WHEN_IN_FOCUSED_WINDOW);
    } catch(Exception e) {}
    
    // A later createAction for the same name replaces the stored action, and getAction then
    // returns the new one.
    actions.put(actionName, act);
    return act;
	}
  
  Cursor createCustomCursor(String cursorFileName, Point hotPoint) 
  {
  	try {
	    Cursor cur = null;
	    Toolkit tk = getToolkit();
	    MediaTracker tracker = new MediaTracker(this);
      URL url = getClass().getClassLoader().getResource(cursorFileName);
      // A resource missing from the class path gives the default cursor.
      if (url == null)
        return Cursor.getDefaultCursor();    
      	    
      Image cursorImage = tk.getImage(url);
	    tracker.addImage(cursorImage, 0);
	    
	    // Waits until the image is fully loaded, because the toolkit builds the cursor from the
	    // image as it is. An interrupt is only reported.
	    try {
	    	tracker.waitForID(0);
	    } catch(InterruptedException e) {
	    	e.printStackTrace();
	    }
	    
	    // A hotspot outside the image makes createCustomCursor throw IndexOutOfBoundsException,
	    // and null is then returned.
	    try {
	    	cur =  tk.createCustomCursor(cursorImage, hotPoint, "");
	   	} catch(IndexOutOfBoundsException e) {
	  		e.printStackTrace();
	  	}
	 	  	
	   	return cur;
  	} catch (Exception e) {
  		System.err.println("Creating custom cursor for " 
  			+ cursorFileName + " failed. Using default cursor.");
  		return Cursor.getDefaultCursor();
  	}
  }
  
  /**
   * Return the action of this viewer with the specified name, creating
   * it if it does not exist yet.
   * @param actionName the Action command or key shortcut
   */
  public Action getAction(String actionName)
  {
    Action action = null;
   
    action = (Action)actions.get(actionName);
    // Unknown names are created on demand, so this never returns null. Every enable call in this
    // class works even before a toolbar has defined the action.
    if (action == null) {
      action = createAction(actionName);
    } 
    
    return action;
  }

  /**
   * Get a list of all the actions that are created by the player boxes or
   * the Document Viewer's built in actions.  This list can be used by 
   * a client to set accelerator keys for the actions that come from the
   * player boxes or the build in actions.
   * @return An array of Actions currently used by the Document Viewer.
   */  
  public Action[] getAllActions()
  {
    return (Action[])actions.values().toArray(new Action[0]);
  }
  
  private void setAllActionsEnabled(boolean enabled)
  {
    //enable/disable the actions associated with the components
    //in the toolbar
    Iterator iter = actions.values().iterator();
    while (iter.hasNext()) {
      Action elem = (Action)iter.next();
      elem.setEnabled(enabled);
    }
  }

  private void setMDI(boolean mdi)
  {
    isMDI = mdi;
  }

  private boolean getMDI()
  {
    return isMDI;
  }

  /**
   * Set the placement of the tabs. May be one of TOP, LEFT, BOTTOM,
   * and RIGHT.  This sets the placement of the tabs for every viewer
   * within the DocView.
   * @param where one of TOP, LEFT, BOTTOM, and RIGHT
   */
  public void setTabPlacement(int where)
  {
    viewerTabbedPane.setTabPlacement(where);
  }

  /**
   * This method sets the position of the thumbnails panel to either
   * North, South, East or West of the PDocViewer.
   * @param position string "North", "South", "East" or "West"
   */
  public void setThumbnailsPosition(String position)
  {
    //if there's no change, do nothing
    if (thumbnailsPosition.equals(position))
      return;
    
    // The no-change test above is case-sensitive, while the side tests below ignore case. Adding
    // the panel to another box takes it out of its current box, and a value naming none of the
    // four sides leaves it where it was.
    thumbnailsPosition = position;
    mainPanel.remove(thumbnailsPanel);
    if (thumbnailsPosition.equalsIgnoreCase("North"))
    { 
      northPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("South"))
    {
      southPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("East"))
    {
      eastPanel.add(thumbnailsPanel);
    }
    else if (thumbnailsPosition.equalsIgnoreCase("West"))
    {
      westPanel.add(thumbnailsPanel);
    }

    if (position.equalsIgnoreCase("North") || 
        position.equalsIgnoreCase("South"))
    {
      thumbnailsPanel.setSize(10, 8);
    }
    else 
    {
      thumbnailsPanel.setSize(8, 10);
    }    

    // The selected document's thumbnails are displayed again in the new place.
    int selectedIndex = viewerTabbedPane.getSelectedIndex();
    if (selectedIndex > -1) {
      ((PSingleDocViewer)activeViewers.get(
        selectedIndex)).getThumbnailView().display();
    }
  }
  
  /**
   * Get the position of the thumbnails panel
   * @return thumbnails panel position
   */
  public String getThumbnailsPosition()
  {
    return thumbnailsPosition;
  }

  /**
   * Get the thumbnails container panel
   * @return the thumbnails container panel
   */
  public JPanel getThumbnailsPanel()
  {
    return thumbnailsPanel;
  }

  /**
   * Show thumbnails for views of all document
   * @param bShowThumbnails true to show
   */
  public void showThumbnails(boolean bShowThumbnails)
  {
    this.bShowThumbnails = bShowThumbnails;
    thumbnailsPanel.setVisible(bShowThumbnails);
    // Only the selected document's thumbnail view is told; the others keep their earlier setting.
    int selectedIndex = viewerTabbedPane.getSelectedIndex();
    if (selectedIndex > -1) {
      ((PSingleDocViewer)activeViewers.get(
        selectedIndex)).getThumbnailView().setDisplayNeeded(bShowThumbnails);
    }
  }
  
  /**
   * Toggle thumbnails display
   */
  public void showThumbnails()
  {
    showThumbnails(!bShowThumbnails);
  }
	
    
  /**
   * Get the component of the selected tab, which holds the document view.
   */
  public JPanel getDocViewPanel()
  {
    return (JPanel)viewerTabbedPane.getSelectedComponent();
  }
  
  void prepareToAddAnnotation( int x , int y , CMBViewerAction action)
  {
    if(annoServices != null )
    {
      setCurrentAction(action);
    	annoServices.prepareToAddAnnotation(x,y);
      // The custom cursor is looked up by the action's "Name" value. Actions without a registered
      // cursor keep the current one.
      String cursorName = (String)action.getValue("Name");
    	if(cursorTable.containsKey(cursorName))
    	{
    		Cursor customCursor = (Cursor)cursorTable.get(cursorName);
    		getSelectedView().setCursor(customCursor);
    	}
     	// Marks the tool as selected; annotationCreated fires the reverse change once an
     	// annotation is made.
     	getCurrentAction().fireAction("isSelected", Boolean.FALSE, Boolean.TRUE);
    }
  }

  void setIdleDrawingMode()
  {
    if( annoServices != null)
      annoServices.setIdleDrawingMode();
  }
  
  CMBPageAnnotation getSelectedAnnotation()
  {
    if (annoServices == null)
      return null;
    
    return annoServices.getSelectedAnnotation();
  }
	
  void deleteSelectedAnnotation()
  {
    if (annoServices == null)
      return;
    
    try {
      annoServices.removeAnnotation(getSelectedAnnotation());
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
  }
  
  void addAnnotation(CMBPageAnnotation pa)
  {
    if (annoServices == null)
      return;
    
    try {
      annoServices.addAnnotation(pa);
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
  }
  
  void hideShowAnnotations()
  {
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
		// The flag starts true. showAnnotations() and hideAnnotations() below do not change it.
		showAnnotations = !showAnnotations;
		if( showAnnotations )  
			annoServices.showAllAnnotations();
		else
			annoServices.hideAllAnnotations();
		int index = viewerTabbedPane.getSelectedIndex();
    PThumbnailsView thumbnail = 
      ((PSingleDocViewer) activeViewers.get(index)).getThumbnailView();
		// Repainted so the thumbnails match the new visibility.
		thumbnail.repaint();
	}
    
	void showAnnotations()
  {		
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
    annoServices.showAllAnnotations();
	}
    
	void hideAnnotations()
  {
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
    annoServices.hideAllAnnotations();
	}
    
	void moveAnnotationFront()
  {
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
    try {
      annoServices.reorderAnnotation(getSelectedAnnotation(), 0);
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
	}
    
	void sendAnnotationBack()
  {
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
    // Index count - 1 is the last position; for example, 5 annotations give index 4.
    // moveAnnotationFront uses 0.
    int index = getSelectedAnnotationSet().getAnnotationCount();
    try {
      annoServices.reorderAnnotation(getSelectedAnnotation(), index - 1);
    } catch(CMBAnnotationEngineException e) {
      e.printStackTrace();
    }
	}
    
	void eraseAnnotation(CMBViewerAction action)
  {
    if (annoServices == null)
      return;
    annoServices.setEraseMode();
    if(cursorTable.containsKey(action.getValue("Name")))
    {
      Cursor customCursor = (Cursor)cursorTable.get(action.getValue("Name"));
      getSelectedView().setCursor(customCursor);
    }
  }
    
  void changeAnnotationProperties()
  {
    if (annoServices == null)
      return;
    annoServices.setIdleDrawingMode();
    annoServices.changeAnnotationProperties(getSelectedAnnotation());
  }
  
  public void setAnnoPopupMenu(final JPopupMenu menu)
  {
    if (annoServices == null)
      return;
    
    annoServices.setPopupMenu(menu);
  }
  
  /**
   * @see CMBAnnotationSet#addAnnCreatedListener(CMBAnnotationCreatedListener)
   */
  public void annotationCreated(CMBAnnotationCreatedEvent cace)
  {
  	CMBAnnotationSet annModel =  cace.getAnnotationModel();
  	CMBPageAnnotation ann = cace.getAnnotation();
    //add the the annotationModel to the undo/redo
    new PCreateAnnotationTask( annModel, 
      cace.getAnnotationView(), ann );
    
    // Resets the tool's selected state that prepareToAddAnnotation set.
    if( getCurrentAction() != null )
    {
      getCurrentAction().fireAction("isSelected", Boolean.TRUE, Boolean.FALSE);
    }
    // Every annotation change event marks the set dirty and enables save; saveAnnotations reverses
    // both.
    annModel.setDirty(true);
    getAction("save_doc").setEnabled(true);
	}

  /**
   * @see CMBAnnotationSet#addAnnDeletedListener(CMBAnnotationDeletedListener)
   */
	public void annotationDeleted( CMBAnnotationDeletedEvent cade )
	{
  	CMBAnnotationSet annModel =  cade.getAnnotationModel();
  	CMBPageAnnotation ann = cade.getAnnotation();
   	// The task is built only for its constructor's effect, and no reference to it is kept.
   	new PDeleteAnnotationTask( annModel,cade.getAnnotationView(), 
                               ann, cade.getNextAnnotation());
    // Tool states are refreshed here only when the last annotation was deleted.
    if (annModel.getAnnotationCount() == 0)
      setAnnotationToolStates();
    annModel.setDirty(true);
    getAction("save_doc").setEnabled(true);
	}
    
  /**
   * @see CMBAnnotationSet#addAnnMovedListener(CMBAnnotationMovedListener)
   */
	public void annotationMoved( CMBAnnotationMovedEvent came )
	{
  	new PMoveAnnotationTask( came.getAnnotationView(),
      came.getAnnotation(), came.getNewPoint(), came.getOldPoint());
    came.getAnnotationModel().setDirty(true);
    getAction("save_doc").setEnabled(true);
	}
    
  /**
   * @see CMBAnnotationSet#addAnnResizedListener(CMBAnnotationResizedListener)
   */
	public void annotationResized( CMBAnnotationResizedEvent care )
	{
    new PResizeAnnotationTask( care.getAnnotationView(),
      care.getAnnotation(),care.getNewPoint(), care.getOldPoint()); 
    care.getAnnotationModel().setDirty(true);
    getAction("save_doc").setEnabled(true);
	}

  /**
   * @see CMBAnnotationSet#addAnnReorderedListener(CMBAnnotationReorderedListener)
   */
  public void annotationReordered( CMBAnnotationReorderedEvent care )
  {
  	CMBAnnotationSet annModel =  care.getAnnotationModel();
  	new PReorderAnnotationTask(annModel,care.getAnnotationView(), 
                               	care.getAnnotation(),care.getOrigIndex(),
                               	care.getNewIndex());
    annModel.setDirty(true);
    getAction("save_doc").setEnabled(true);
  }
    
  /**
   * @see CMBAnnotationSet#addAnnPropertiesUpdatedListener(CMBAnnotationPropertiesUpdatedListener)
   */
  public void annotationPropertiesUpdated(CMBAnnotationPropertiesUpdatedEvent capue)
  {
    CMBPageAnnotation ann = capue.getAnnotation();
  	CMBAnnotationSet annModel =  capue.getAnnotationModel();
  	ann.addAnnotationPropertiesListener(new PChangeAnnotationPropertiesTask(
                    annModel,
                    capue.getAnnotationView(), ann ));
    annModel.setDirty(true);
    getAction("save_doc").setEnabled(true);
  }
  
  public void annotationSelected(CMBAnnotationSelectedEvent asev)
  {
    setAnnotationToolStates();
  }
  
  private void setCurrentAction(CMBViewerAction action)
  {
    currentAction = action;
  }
  
  private CMBViewerAction getCurrentAction()
  {
    return currentAction;
  }
  
  private void setAnnotationToolStates()
  {
    int selected = 0;
    int page = 0;
    // Selection-dependent actions follow whether an annotation is selected. This method requires a
    // selected annotation set.
    boolean annExists = getSelectedAnnotation() != null;
    
    getAction("delete").setEnabled(annExists);
    getAction("move_front").setEnabled(annExists);
    getAction("send_back").setEnabled(annExists);
    getAction("properties").setEnabled(annExists);
    getAction("cut").setEnabled(annExists);
    getAction("copy").setEnabled(annExists);

    boolean annPageExists = getSelectedAnnotationSet().getAnnotationCount() > 0; 
    getAction("hide_show").setEnabled(annPageExists);   
    getAction("eraser").setEnabled(annPageExists);   
    
    // Paste follows the single local clipboard, which is shared by all open documents.
    boolean pasteCheck = localClipboard.getContents(this) != null;
    getAction("paste").setEnabled(pasteCheck);   

    // Save follows the set's dirty flag.
    boolean hasChanged = getSelectedAnnotationSet().isDirty();
    getAction("save_doc").setEnabled(hasChanged);
  }

	/** 
	 * Use the default PrintJob object to capture the PageFormat
	 */
  public void pageSetup()
  {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    // The previous format is offered again. If the dialog is cancelled, it returns the format it
    // was given.
    if (pageFormat == null) {
      pageFormat = printJob.defaultPage();
    }
    pageFormat = printJob.pageDialog(pageFormat);
  }
  
	public void printPreview()
  {
    PPrintPreviewDialog dialog = new PPrintPreviewDialog(
      getOwningFrame(), getSelectedModel()); 
    dialog.setSize(500,500);
    dialog.pack();
    dialog.show();
  }  

  /** 
   * Prints the currently selected document.
   */
  public void printDocument()
  {
    printDocument(getSelectedModel());
  }  

  private void printDocument(final PDocModel pageModel)
  {
    int returnCode = 0;
    PPrintDialog dialog = new PPrintDialog(getOwningFrame(), "Print");
    dialog.setModal(true);
    dialog.setTitle("Print Document");
    dialog.show();
    
    // A result of 0 closes the dialog, and nothing is printed.
    if (dialog.result == 0) {
      dialog.dispose();
      return;
    }
    pageFormat = dialog.pageFormat;
  
    final PrinterJob prtJob = PrinterJob.getPrinterJob();
    prtJob.setPageable(pageModel);

    if (pageFormat == null) {
      pageFormat = prtJob.defaultPage();
    }

    // If the system print dialog is cancelled, no scale is set and the print thread does nothing.
    final boolean printDialog = prtJob.printDialog();

    double preferredScale = pageModel.getDocument().getPreferredScale();
    double printScale = 0.0;

    double pageWidth = 0.0;
    double pageHeight = 0.0;
    double imageableWidth = 0.0;
    double imageableHeight = 0.0;

    if (printDialog) {
      PPageModel pModel = (PPageModel)pageModel;
      pModel.setPrintAnno(dialog.bIncludeAnno);

	    //get the page size to calculate the fit scales
	    try {
	      // Fit scales use the current page's size. If reading it fails, width and height stay 0.
	      CMBPage page = (CMBPage)pageModel.getDocument().getPages(
          pageModel.getCurrentPageNumber() -1);
	      pageWidth = page.getWidth();
	      pageHeight = page.getHeight();
	    }
      catch(Exception e) {
	      e.printStackTrace();
	    }
	    
	    imageableWidth = pageFormat.getImageableWidth();
	    imageableHeight = pageFormat.getImageableHeight();
	
	    //get value from comboBox
	    switch (dialog.zoomOptionIndex) {
	    case 0:
	    case 1:
	    case 2:
	    case 3:
	    case 4:
	    case 5:
  	    // Options 0 to 5 are percentage strings: the last character is dropped and the number is
  	    // divided by 100, so "75%" gives 0.75.
  	    printScale = new Double(dialog.zoomOption.substring(0,  
        	dialog.zoomOption.length() - 1)).doubleValue();

        //apply linear factor
        printScale = printScale / 100.0;
        break;
      case 6 :  // fit to page
        // Fit to page returns without printing if any size is not positive.
        if (pageWidth <=0 || pageHeight <=0 || imageableWidth <=0 || imageableHeight <=0 ) {
          return;
        }
        
        //is it a landscape or portrait page
        double scaleWidth = preferredScale / pageWidth * imageableWidth; 
        double scaleHeight = preferredScale / pageHeight * imageableHeight; 
        printScale = Math.min (scaleWidth, scaleHeight);
        break;
      case 7 :// Actual Size
        printScale = 1.0;
        break;
      case 8: //Fit to height
        printScale = preferredScale / pageHeight * imageableHeight;
        break;
      case 9: //Fit to width
        printScale = preferredScale / pageWidth * imageableWidth;
        break;
      }
	    //set the printScale that's to be applied
	    pModel.setPrintScale(printScale);
    }

    // Printing runs on its own thread so the caller is not blocked while the job prints.
    Thread printJob =
      new Thread() {
        public void run()
        {
          if (printDialog) {
            try {
              prtJob.print();
            }
            catch (PrinterException e) {
              System.err.println(
                PViewerUtilities.getMessage("DocumentViewer.printError") + e);
            }
          }
        }
      };
    printJob.start();
  }

  public void printDocument(final CMBDocument doc, CMBAnnotationSet annModel)
  {
    // Builds a model and view that are never added to a tab, so the document is printed without
    // being shown.
    String mimeType = doc.getMimeType(); 
    PSingleDocViewer controller = getDefaultDocController(mimeType);
    PDocView fullsizeView = getDefaultDocView(mimeType);
    PDocModel pageModel = getDefaultDocModel(mimeType);
    pageModel.setDocument(doc);
    pageModel.setAnnotationSet(annModel);
    pageModel.addDocStateChangedListener(controller);

    if ( (annoServices != null) && (annModel != null) ) {
      fullsizeView.setAnnotationView(annoServices.prepareAnnotationView(fullsizeView, annModel));
    }
    
    fullsizeView.setDocModel(pageModel);    
    controller.setDocModel(pageModel);
    controller.setDocView(fullsizeView);
    printDocument(pageModel);
  }

  public void cutAnnotation()
  {
    try {
      // Copies before deleting; paste is enabled only if an annotation was selected.
      localClipboard.setContents((CMBPageAnnotation)(getSelectedAnnotation()), null);
      boolean pasteCheck = getSelectedAnnotation() != null;
      getAction("paste").setEnabled(pasteCheck);   
    }
    catch (Exception e) {
      System.out.println(e);
    }
    deleteSelectedAnnotation();
  }

  public void copyAnnotation()
  {
    new PCopyAnnotationTask();
    try {
      localClipboard.setContents((CMBPageAnnotation)(getSelectedAnnotation()), null);
      boolean pasteCheck = getSelectedAnnotation() != null;
      getAction("paste").setEnabled(pasteCheck);   
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  public void pasteAnnotation()
  {
    Transferable content = localClipboard.getContents(this);
    if (content != null) {
      try {
        if (content.isDataFlavorSupported(CMBPageAnnotation.pageAnnotationFlavor)) {
          CMBPageAnnotation sourceAnn = 
            (CMBPageAnnotation)content.getTransferData(CMBPageAnnotation.pageAnnotationFlavor);
          int currentPage = ((PDocModel)getSelectedModel()).getCurrentPageNumber();
          // A clone is pasted so the clipboard keeps the original for further pastes. The copy is
          // placed on the current page.
          CMBPageAnnotation pasteAnn = (CMBPageAnnotation)sourceAnn.clone();
          pasteAnn.setPageNumber(currentPage);
          addAnnotation(pasteAnn);
        }
        else {
          System.out.println(PViewerUtilities.getMessage("DocumentViewer.clipboardFailure"));
        }
      }
      catch (Exception e) {
        System.err.println(e);
        e.printStackTrace(System.err);
      }
    }
  }
    
  /** 
   * This is a Thread class this iterates through all the toolbars, Get the 
   * Corresponsing Actions and loads its Icons and Custom Cursors
   */
  private static class ToolbarBuilder extends Thread
  {
    private final CMBGenericDocViewer viewer;
    
    /**
     * Constructor
     * @param viewer the generic doc viewer
     */   
    public ToolbarBuilder(CMBGenericDocViewer viewer)
    {
      this.viewer = viewer;
    }
    
    public ToolbarBuilder(CMBGenericDocViewer viewer, String name)
    {
      super(name);
      this.viewer = viewer;
    }
    
    public void run()
    {
      Action act = null;
      JButton btn = null;
      CMBViewerToolbar toolBar = null;
      
      Enumeration e = viewer.activeToolbars.keys();
      
      Component[] c = null;
      while (e.hasMoreElements()) {
        String toolbarName = (String)e.nextElement();
	      toolBar = (CMBViewerToolbar)viewer.getToolBar(toolbarName);
        c = toolBar.getComponents();
        for (int j = 0; j < c.length; j++) {
          // Only JButton children are handled. A button's action command names both its action and
          // its ".icon" and ".cursor" keys.
          if (c[j] instanceof JButton) {
            btn = (JButton)c[j];
	           
	          String actionName = ((JButton)c[j]).getActionCommand();
	          act = toolBar.getAction(actionName);
            viewer.loadIconsAndCursors(actionName, act, btn);
	        }
        }
      }
    }
  }
  
  //The Custom UI related methods, for implementation that uses
  //alternate Doc or Pageviewers;
  static PSingleDocViewer getDefaultDocController(String mimeType)
  {
    // Every mime type gets the same page-based classes; the parameter is not used.
    return new PPageViewer();
  }
  
  static PDocView getDefaultDocView(String mimeType)
  {
    return new PFullSizePageView();
  }
  
  static PDocModel getDefaultDocModel(String mimeType)
  {
    return new PPageModel();
  }
  
  static PThumbnailsView getDefaultThumbnailsView(String mimeType)
  {
    return new PPageThumbnailView();
  }
}
