package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBSelectedAnnotationToolChangedEvent;
import com.ibm.mm.viewer.annotation.CMBSelectedAnnotationToolChangedListener;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A document viewer capable of displaying any supported document.
 */

public class CMBGenericDocViewer extends JPanel
        implements
            ChangeListener,
            CMBAnnotationCreatedListener,
            CMBAnnotationDeletedListener,
            CMBAnnotationPropertiesUpdatedListener,
            CMBAnnotationReorderedListener,
            CMBAnnotationMovedListener,
            CMBAnnotationResizedListener,
            CMBAnnotationSelectedListener,
            CMBDocStateChangedListener,
            CMBGenericDocStateChangedListener,
            ClipboardOwner,
            CMBViewerConstants {
    /** 
     * The copyright notice.
     */
    private final static String copyright =
            "Licensed Materials - Property of Example Vendor\n"
                    + "\u00a9 Copyright Example Vendor  1998, 2006.  All Rights Reserved.\n"
                    + "US Government Users Restricted Rights -\n"
                    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                    + "Contract with Example Vendor\n";
    /**
     * Created in the constructor; null until then.
     */
    private Hashtable activeToolbars = null;
    private Vector activeViewers = null; // the single doc viewer objects
    private Hashtable actions = null;
    PPrintQueue printQueue = null;
    POCRQueue ocrQueue = null;
    private boolean isTerminating = false;
    private PSingleDocViewer selectedViewer;
    private PToolbarsBorderLayout toolbarsBorderLayout;
    private JPanel toolbarsPanel;
    private String thumbnailsPosition = "East";
    private String thumbnailsRelativeSize ="medium";// Thumbnail size settings
    private Dimension thumbnailSize; // Selected and loaded in updateViewerFromProperties
    // The frame to contain the thumbnails when they are shown in a window
    JFrame thumbnailWindow = null;
    private boolean thumbnailsDocked = true;
    private CMBStreamingDocServices docServices = null;
    private CMBAnnotationServices annoServices = null;
    /**
     * Listener lists are created with the object, before the constructor body runs, so the add
     * methods called in the constructor find them ready.
     */
    private Vector docOpenListeners = new Vector();
    private Vector docSelectListeners = new Vector();
    private Vector docStateChangedListeners = new Vector();
    private ArrayList docSaveListeners = new ArrayList();
    private Vector docClosedListeners = new Vector();
    private Vector docHelpListeners = new Vector();
    /**
     * List of listeners to print status events issued by this viewer.
     */
    private ArrayList docPrintStatusListeners = new ArrayList();
    /**
     * Whether annotations in documents loaded within this instance of the viewer
     * are editable.
     */
    private boolean isEditable = false;
    private static final String VIEWER_CONFIG_DELIM = ",";
    /**
     * A Clipboard instance held by this viewer, separate from the system clipboard; the viewer
     * itself implements ClipboardOwner.
     */
    Clipboard localClipboard =
            new Clipboard("Generic Doc Viewer local clipboard");
    private PageFormat pageFormat = null;
    private boolean bShowThumbnails = true; // Hide or show the thumbnails
    private Hashtable cursorTable = new Hashtable();
    private Hashtable printPreference = new Hashtable();
    private CMBViewerAction currentAction = null; // the last action selected
    private JPopupMenu pagePopupMenu = null;
    private JPopupMenu doctabPopupMenu = null;
    private JPopupMenu annoPopupMenu = null;
    private JPopupMenu thumbPopupMenu = null;
    private JPopupMenu selectAreaPopupMenu = null;
    private boolean selectInShow = true;
    private Properties configProperties = new Properties(); // user properties
    private Properties systemProperties = new Properties();
    private PropertyHandler propertyHandler = new PropertyHandler();
    private Properties startingUserProperties = new Properties();
    private Preferences userPrefs = null; // for user Preferences
    private Preferences systemPrefs = null; // for system Preferences
    private static final String SYSTEM_PREFS_UPDATE_TEST =
            "SystemPrefsUpdateTest";
    private boolean systemPrefsUpdateAccess = false;
    DefaultMutableTreeNode preferenceSets = null;
    Hashtable customPreferenceSets = new Hashtable();
    private boolean pageManipulationEnabled = false;
    private boolean confirmPageDelete = false;
    private boolean continuousPaginationEnabled = false;
    private boolean multiplePageSelectionEnabled;
    private boolean scrollingLocked = false;
    // Determines whether the selected view is destroyed on deselection
    private boolean selectedViewTemporary = false;
    private boolean createDocumentPrivilege = true;
    private String newDocumentMimetype = null;
    private PExportDocumentDialog exportDialog = null;
    private Hashtable customPrintables = new Hashtable();
    boolean useNewPrintDialog = false;
    private JDialog dialogDisplayed = null;
    // this is for the toolbar order
    private int toolbarOrder;
    private Timer docViewedTimer = null;
    PViewerLayout currentLayout;
    int previousLayout = 0;
    int tabPosition = SwingConstants.TOP;
    PFindDialog findDialog;
    private int currentMode = 111;

    /**
     * Records one keyboard binding: the action, its keystroke and the input map condition it was
     * registered under.
     */
    private class RegisteredKeyboardAction {
        Action action;
        KeyStroke keystroke;
        int inputMapID;
    }

    private ArrayList registeredKeyboardActions = new ArrayList();
    private ArrayList bookmarksEditListeners;

    /**
     * annoServices may be null, in which case the annotation tool listener and the annotation
     * defaults are skipped. properties may also be null.
     */
    public CMBGenericDocViewer(
            CMBStreamingDocServices docServices,
            CMBAnnotationServices annoServices, Properties properties) {
        setName("CMBGenericDocViewer");
        this.docServices = docServices;
        this.annoServices = annoServices;
        // Heavyweight popups and tooltips
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // This and the popup setting above are static and shared. They affect every popup menu and
        // tooltip created afterwards in the whole application, not only those of this viewer.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        activeToolbars = new Hashtable();
        activeViewers = new Vector();
        actions = new Hashtable();
        printQueue = new PPrintQueue();
        ocrQueue = new POCRQueue();

        // On a SecurityException both nodes stay null; later code tests systemPrefs for null
        // before writing.
        try {
            userPrefs =
                    Preferences.userNodeForPackage(CMBGenericDocViewer.class);
            systemPrefs =
                    Preferences.systemNodeForPackage(CMBGenericDocViewer.class);
        } catch (SecurityException se) {
            System.out.println(PViewerUtilities
                    .getMessage("preference.securityException"));
        }
      
        // This must run before initializeViewerUsingProperties, which reads
        // systemPrefsUpdateAccess to decide whether to write system preferences; until then the
        // flag is false.
        systemPrefsUpdateAccess = systemPrefsAuthorization();

        currentLayout = new PTabbedViewerLayout(this);
        // Load up the properties to get the appropriate settings
        initializeViewerUsingProperties(properties);
        
        setTransferHandler(new PPageTransferHandler(this));
        initializeLayout();
        if (annoServices != null) {
            annoServices
                    .addAnnotationToolListener(new CMBSelectedAnnotationToolChangedListener() {
                        public void annotationToolChanged(
                                CMBSelectedAnnotationToolChangedEvent event) {
                            // Put the annotation services into the mode
                            // matching the selected tool.
                            switch (event.getAnnotationTool()) {
                                // Tools 0 and 20 switch the drawing mode, tool 21 changes no mode,
                                // and any other tool prepares creation on the current page. In
                                // every case the cursor and tool states are refreshed afterwards.
                                case 0 :
                                    CMBGenericDocViewer.this.annoServices.setIdleDrawingMode();
                                    break;
                                case 20 :
                                    CMBGenericDocViewer.this.annoServices.setEraseMode();
                                    break;
                                case 21 :
                                    break;
                                default :
                                    // Ensure that a page has been loaded before
                                    // telling the annotation services that it
                                    // needs to expect annotations to be created
                                    if (getSelectedModel() != null) {
                                        CMBGenericDocViewer.this.annoServices
                                                .prepareToAddAnnotation(
                                                		event
                                                        .getAnnotationTool(),
                                            getCurrentPageNumber());
                                    }
                                    break;
                            }
                            setCursorFromSelectedAnnotationTool();
                            updateToolStates();
                        }
                    });
        }
        this.addDocSelectedListener(new CMBGenericDocSelectedListener() {
            public void genericDocSelected(CMBGenericDocSelectedEvent event) {
                // With a sticky annotation tool, enable or disable the
                // annotation set depending on the current page.
                checkPageCountForStickyTool();
            }
        });
        this.addDocPrintStatusListener(new CMBGenericDocPrintStatusListener() {
            public void printStatusChanged(CMBGenericDocPrintStatusEvent event) {
                // Status events arriving while the viewer is terminating are ignored, so no viewer
                // or annotation set is touched during shutdown.
                if (isTerminating)
                    return;
                switch (event.getStatusType()) {
                    // The event's document is not used here. Every open viewer is checked, so all
                    // documents currently printing lose annotation editing, not only the one whose
                    // job started.
                    case 1 :
                        {
                            // A job has started. Disable the annotation set of
                            // the models of documents being printed.
                            Enumeration e = activeViewers.elements();
                            while (e.hasMoreElements()) {
                                PSingleDocViewer viewer = (PSingleDocViewer) e
                                        .nextElement();
                                CMBDocument doc = null;
                                CMBAnnotationSet annoSet = null;
                                if (viewer != null) {
                                    PDocModel dm = viewer.getDocModel();
                                    if (dm != null) {
                                        doc = dm.getDocument();
                                        if (isDocumentPrinting(doc)) {
                                            annoSet = dm.getAnnotationSet();
                                            if (annoSet != null
                                                    && getAnnotationServices() != null) {
                                                getAnnotationServices()
                                                        .setAnnotationSetEditable(
                                                                annoSet, false);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        break;
                    // Only the document named in the event is made editable again, and only while
                    // at least one viewer is open.
                    case 3 :
                        {
                            // The job has ended. Enable the annotation set again.
                            CMBDocument doc = event.getDocument();
                            if (activeViewers.size() > 0) {
                                PSingleDocViewer sdv = getViewer(doc);
                                if (sdv != null) {
                                    CMBAnnotationSet annoSet =
                                            sdv.getDocModel().getAnnotationSet();
                                    if (annoSet != null
                                            && getAnnotationServices() != null) {
                                        getAnnotationServices()
                                                .setAnnotationSetEditable(
                                                        annoSet, true);
                                    }
                                }
                            }
                        }
                        break;
                    // Status types other than 1 and 3 change nothing except the tool state refresh
                    // below.
                    default :
                        break;
                }
                updateToolStates();
            }
        });
    }

    /**
     * With a sticky annotation tool selected, keeps the annotation set of the selected document
     * editable only while a real page is shown. Returns without change when no document is
     * selected, the tool is not sticky, tool 0 is selected, or there is no annotation service or
     * set.
     */
    private void checkPageCountForStickyTool() {
        final int EMPTY_DOCUMENT_PAGEID = 1;
        PDocModel docModel = getSelectedModel();
        if (docModel == null || !isAnnotationToolSticky())
            return;
        if (getAnnotationServices() == null
                || getSelectedAnnotationTool() == 0)
            return;
        int currentPage = docModel.getCurrentPageNumber();
        CMBAnnotationSet as = docModel.getAnnotationSet();
        if (as == null || getAnnotationServices() == null)
            return;
        // A page number below 1, for example 0, means no page is loaded, so annotation editing is
        // turned off. On page 1 or later it is turned back on unless the document is printing, so
        // a document in a print job stays read-only.
        if (currentPage < EMPTY_DOCUMENT_PAGEID) {
            getAnnotationServices().setAnnotationSetEditable(as, false);
        } else {
            if (!as.isEditable() && !isDocumentPrinting(docModel.getDocument())) {
                getAnnotationServices().setAnnotationSetEditable(as, true);
            }
        }
    }

    /**
     * Builds the viewer configuration from the given properties, which may be null. Annotation
     * defaults and system preferences are updated first. The bundled configuration resource is
     * then merged with the given properties into systemProperties, user properties are derived
     * from those, and the result is applied through updateViewerFromProperties.
     */
    private void initializeViewerUsingProperties(Properties properties) {
        if (annoServices != null) {
           // A null argument is replaced by an empty Properties object, so the annotation services
           // always receive a non-null set.
           if (properties != null) {
                annoServices.setDefaultAnnotationProperties(properties);
            } else {
                Properties dummy = new Properties();
                annoServices.setDefaultAnnotationProperties(dummy);
            }

            Properties currentProperties = new Properties();
            annoServices.getDefaultAnnotationProperties(currentProperties);

            // System preferences are written only when the system node was obtained and the write
            // check succeeded. With properties given, every current annotation default overwrites
            // the stored one; with none given, only keys not yet stored are added. A put on a
            // removed node throws IllegalStateException, which is ignored so the remaining keys
            // are still tried.
            if (systemPrefs != null && systemPrefsUpdateAccess) {
                Enumeration propertyNames = currentProperties.propertyNames();
                while (propertyNames.hasMoreElements()) {
                    String propName = (String) propertyNames.nextElement();
                    String propValue = currentProperties.getProperty(propName);
                    if (properties != null) { // init via properties
                        try {
                            systemPrefs.put(propName, propValue);
                        } catch (IllegalStateException ise) {
                        }
                    } else if (keyExists(systemPrefs, propName)) {
                        // do nothing
                    } else { // Do not replace values in the preferences if they exist.
                        try {
                            systemPrefs.put(propName, propValue);
                        } catch (IllegalStateException ise) {
                        }
                    } 
                }

            }
        } 

            // Default properties of the viewer are loaded from the configuration
            // resource and may be overridden by the given properties.
            Properties systemDefaultProperties = new Properties();
            InputStream is =getClass().getClassLoader().getResourceAsStream("com/ibm/mm/viewer/CMBViewerConfiguration.properties");
            try {
                // A read failure is printed and loading continues with whatever defaults were read
                // before it, possibly none.
                systemDefaultProperties.load(is);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            
            // Update the system preferences
            updateSystemPreferencesFromProperties(systemDefaultProperties,
                    false); // do not update if present
            // This runs after the bundled defaults were written without replacing existing
            // entries. The given properties do replace, so a caller's value is the one applied
            // last.
            updateSystemPreferencesFromProperties(properties, true); // override

            if (properties != null) {
                // Start with the default system properties
                Properties systemProperties =
                        getSystemProperties(systemDefaultProperties);
                // The merged system values become the defaults of a fresh Properties object, and
                // each given property is put on top. A key absent from the given set falls through
                // to the defaults, and propertyNames on the result lists keys from both layers.
                this.systemProperties = new Properties(systemProperties);
                // and override with the given properties
                Enumeration persistentProperties = properties.propertyNames();
                while (persistentProperties.hasMoreElements()) {
                    String propName = (String) persistentProperties.nextElement();
                    String propValue = properties.getProperty(propName);
                    this.systemProperties.put(propName,propValue);

                }
            } else {
                systemProperties = getSystemProperties(systemDefaultProperties);
            }

        // Base user properties on the system properties
        Properties userProperties = getUserProperties(systemProperties);

		// Keep a copy of the user properties we started out with
		startingUserProperties = getUserProperties(null);

        // configProperties must hold the user properties before updateViewerFromProperties reads
        // it.
        configProperties = userProperties;
        updateViewerFromProperties(true);
    }


    /**
     * Pushes every setting from configProperties into client properties and related state, using
     * the default and bounds given in each read. configProperties must be set before the call.
     * When doAddPropertyChangeListener is true, propertyHandler is registered for each client
     * property key.
     */
    private void updateViewerFromProperties(boolean doAddPropertyChangeListener) {
        if (annoServices != null)           
        annoServices.setDefaultAnnotationProperties(configProperties);

        String imPropertyName = "Annotations.show";
        putClientProperty(imPropertyName,
                PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true));

        // Each listener is added after the first putClientProperty for its key, so the initial
        // value never reaches propertyHandler, while a later put with a different value does.
        // Passing true again would register propertyHandler a second time for every key;
        // initializeViewerUsingProperties passes true.
        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        imPropertyName = "Annotations.immediatePreview";
        putClientProperty(imPropertyName,
                PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, false));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        imPropertyName = "Annotations.visibleWhileDrag";
        putClientProperty(imPropertyName,
                PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, false));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Annotation sticky indicates whether the annotation tool stays
        // selected after an annotation has been created.
        imPropertyName = "AnnotationTool.sticky";
        boolean sticky =
           PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, false);
        putClientProperty(imPropertyName, sticky);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

         _setAnnotationToolSticky(sticky);

        // Zoom
        imPropertyName = "Zoom.default";
        String defaultZoom =
                PViewerUtilities.getStringProperty(imPropertyName, configProperties, "fit_actual",
                        PPreferenceSet.ZOOM_DEFAULT_VALUES);

        putClientProperty(imPropertyName,defaultZoom);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        imPropertyName = "Zoom.factor";

        int factor = PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 10, 1, 99);

        putClientProperty(imPropertyName,new Integer(factor));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        // Rotate
        imPropertyName = "Document.rotate";
        String rotation =
        		PViewerUtilities.getStringProperty(imPropertyName, configProperties, "rotate_0",
        		        PPreferenceSet.DOCUMENT_ROTATE_VALUES);

        putClientProperty(imPropertyName,rotation);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        // Invert
        imPropertyName = "Document.invert";
        boolean invert =
        	PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, false);
        putClientProperty(imPropertyName,invert);
        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        // Enhance
        imPropertyName = "Document.enhance";
        boolean enhance =
        	PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);
        putClientProperty(imPropertyName,enhance);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // OCR
        imPropertyName = "Document.ocr";
        boolean ocr =
        		PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);
        putClientProperty(imPropertyName,ocr);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // HistorySize
        imPropertyName = "History.queue";
        int historyQueue =
                PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 25,0,100);
        putClientProperty(imPropertyName,new Integer(historyQueue));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        // Printing iPrintAnnotations
        imPropertyName = "Printing.annotations.include";
        boolean iPrintAnnotations =PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);
        putClientProperty(imPropertyName,iPrintAnnotations);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Printing bPrintCenterOnPage

        imPropertyName = "Printing.centerOnPage";
        boolean bPrintCenterOnPage =
        		PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);
        putClientProperty(imPropertyName,bPrintCenterOnPage);


        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Printing bPrintFitToPage
        imPropertyName = "Printing.fitToPage";
        boolean bPrintFitToPage =
        		PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);

        putClientProperty(imPropertyName,bPrintFitToPage);


        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Printing iPrintZoom
        imPropertyName = "Printing.zoom";
        int iPrintZoom =
                PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 100,25,500);
        
        putClientProperty(imPropertyName,new Integer(iPrintZoom));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Tab indicator
        imPropertyName = "Appearance.tab.indicate";
        boolean bTestAppearance =
        		PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);

        putClientProperty(imPropertyName,bTestAppearance);


        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Delay time
        imPropertyName = "Appearance.tab.delay";
        int iDelayTime =
                PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 10, 0, 1024);
        putClientProperty(imPropertyName,new Integer(iDelayTime));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Font style of tab
        imPropertyName = "Appearance.tab.fontstyle";
        String iFontStyle =
        	PViewerUtilities.getStringProperty(imPropertyName, configProperties, "bold",
        	        PPreferenceSet.FONT_STYLE_VALUES);
        putClientProperty(imPropertyName,iFontStyle);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Color of tab
        imPropertyName = "Appearance.tab.color";
        putClientProperty(imPropertyName,
                PViewerUtilities.getColorProperty(imPropertyName, configProperties, "#00FF00"));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Position of the thumbnails
        imPropertyName = "Thumbnailbar.position";
        String thumbnailsPosition =
        	PViewerUtilities.getStringProperty(imPropertyName, configProperties, "east",
        	        PPreferenceSet.POSITION_VALUES);

        // This local hides the field of the same name, so only the client property receives the
        // chosen position and the field keeps its own value. A "center" entry in any letter case
        // is replaced with "East".
        if (thumbnailsPosition.equalsIgnoreCase("Center"))
        {
            // The thumbnailbar may not be put in the center;
            // switch it back to East
            thumbnailsPosition = "East";
        }

        putClientProperty(imPropertyName,thumbnailsPosition);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        imPropertyName = "Thumbnailbar.show";
        bShowThumbnails =
        		PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);

        putClientProperty(imPropertyName,bShowThumbnails);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Whether the thumbnails are currently docked
        imPropertyName = "Thumbnails.dock";

        thumbnailsDocked = PViewerUtilities.getBooleanProperty(imPropertyName, configProperties, true);

        putClientProperty(imPropertyName,thumbnailsDocked);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }


        // thumbnailsize width and height
        imPropertyName = "ThumbnailSize.width";
        int thumbnailWidth =
                PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 60);
        putClientProperty(imPropertyName,new Integer(thumbnailWidth));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        imPropertyName = "ThumbnailSize.height";
        int thumbnailHeight =
                PViewerUtilities.getIntegerProperty(imPropertyName, configProperties, 77);
        putClientProperty(imPropertyName,new Integer(thumbnailHeight));

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        // Built only after both sides are read. The relative size read next does not change this
        // Dimension.
        thumbnailSize = new Dimension(thumbnailWidth, thumbnailHeight);

        // Relative size of thumbnails
        imPropertyName = "ThumbnailSize";
        thumbnailsRelativeSize =
        		PViewerUtilities.getStringProperty(imPropertyName, configProperties, "medium",
        		        PPreferenceSet.RELATIVE_SIZE_VALUES);

        putClientProperty(imPropertyName,thumbnailsRelativeSize);

        if (doAddPropertyChangeListener) {
            addPropertyChangeListener(imPropertyName, propertyHandler);
        }

        PThumbnailListModel.setContinuousPaginationEnabled(PViewerUtilities
            .getBooleanProperty("ContinuousPagination", configProperties,
                    false));
        
        pageManipulationEnabled =  PViewerUtilities.getBooleanProperty("PageManipulation", configProperties,true);
        multiplePageSelectionEnabled =  PViewerUtilities.getBooleanProperty("MultiplePageSelection", configProperties,false);

        imPropertyName = "PageManipulation";
        // Boolean.valueOf gives true only for the text "true" in any letter case. A missing key or
        // any other text, such as "yes" or "1", gives false, and the same rule holds for the three
        // reads below.
        pageManipulationEnabled =
           Boolean.valueOf(configProperties.getProperty(
              imPropertyName,"false"));

        imPropertyName = "ConfirmPageDelete";
        confirmPageDelete =
           Boolean.valueOf(configProperties.getProperty(
                imPropertyName,"false"));

        imPropertyName = "ContinuousPagination";
        continuousPaginationEnabled =
           Boolean.valueOf(configProperties.getProperty(
              imPropertyName,"false"));

        imPropertyName = "MultiplePageSelection";
        multiplePageSelectionEnabled =
           Boolean.valueOf(configProperties.getProperty(
              imPropertyName,"false"));

        imPropertyName = "NewDocument.mimetype";
        newDocumentMimetype = configProperties.getProperty(
              imPropertyName,"image/tiff");

        // Thumbnail rendering mode: 0 visible, 1 ahead, 2 all
        imPropertyName = "ThumbnailsRendering";
        String ThumbnailsRendering = configProperties.getProperty(
              imPropertyName,"ALL");
        // Anything other than "VISIBLE" or "AHEAD", including the default "ALL" or a misspelling,
        // selects mode 2.
        int thumbnailsRendering = 2;
        if (ThumbnailsRendering.equalsIgnoreCase("VISIBLE"))
           thumbnailsRendering = 0;
        else if (ThumbnailsRendering.equalsIgnoreCase("AHEAD"))
           thumbnailsRendering = 1;
        PThumbnailListModel.setRenderingMode((short)thumbnailsRendering);

        // Special handling for Continuous pagination
        if (continuousPaginationEnabled)
        {

           // Page Up and Page Down are bound with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so they act
           // while focus is on any child of the viewer.
           PFullSizeViewScrollAction keyScrollAction =
             new PFullSizeViewScrollAction(this,
               "scrollUp", 1,
               -1, true);
           KeyStroke key = KeyStroke.getKeyStroke("PAGE_UP");
           keyScrollAction.putValue(Action.ACCELERATOR_KEY,key);
           registerKeyboardAction(keyScrollAction,key,
              JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

           keyScrollAction =
             new PFullSizeViewScrollAction(this,
               "scrollDown", 1,
               1, true);
           key = KeyStroke.getKeyStroke("PAGE_DOWN");
           keyScrollAction.putValue(Action.ACCELERATOR_KEY,key);
           registerKeyboardAction(keyScrollAction,key,
              JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }

        // Set after the key bindings, from the value read with Boolean.valueOf above.
        PThumbnailListModel.setContinuousPaginationEnabled(continuousPaginationEnabled);
    }

}
