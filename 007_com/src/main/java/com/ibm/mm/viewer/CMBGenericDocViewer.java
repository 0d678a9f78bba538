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

import com.ibm.mm.viewer.annotation.CMBAnnotationDefaultsChangedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationDefaultsChangedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import javax.print.CancelablePrintJob;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import java.awt.Rectangle;
import javax.swing.event.ChangeEvent;
import java.awt.Container;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicToolBarUI;
import java.awt.ComponentOrientation;
import java.net.URL;
import java.net.URLConnection;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedEvent;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.print.Book;
import java.util.Arrays;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.awt.Polygon;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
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
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException ioe) {
                }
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

   /**
    * Walks up the parent chain and returns null when the viewer is not inside a Frame.
    */
   public java.awt.Frame getOwningFrame()
   {
      Component doc = this;
      while (doc != null)
      {
         if (doc instanceof java.awt.Frame)
            return (java.awt.Frame)doc;
         doc = doc.getParent();
      }
      return null;
   }
        
   /**
    * Popup menus and preference views are not children of this panel. They would keep the old look
    * and feel unless they are updated explicitly here.
    */
   public void updateUI() {
      super.updateUI();
      if (annoServices!=null)
         annoServices.updateComponentUI();
      
      if (pagePopupMenu != null) SwingUtilities.updateComponentTreeUI(pagePopupMenu);
      if (selectAreaPopupMenu != null) SwingUtilities.updateComponentTreeUI(selectAreaPopupMenu);
      if (doctabPopupMenu != null) SwingUtilities.updateComponentTreeUI(doctabPopupMenu);
      if (annoPopupMenu != null) SwingUtilities.updateComponentTreeUI(annoPopupMenu);
      if (thumbPopupMenu != null) SwingUtilities.updateComponentTreeUI(thumbPopupMenu); 
          
      if (preferenceSets != null) {
         //update the user interface for all viewable components of
         //each preference set ..view displayed in preference dialog
         Enumeration all = getPreferenceSets().preorderEnumeration();
         while (all.hasMoreElements()) {
             DefaultMutableTreeNode node = (DefaultMutableTreeNode)all.nextElement();
             if(node.getUserObject() instanceof CMBPreferenceSet
               && ((CMBPreferenceSet)node.getUserObject()).getComponent() != null) {
                CMBPreferenceSetView panel    = ((CMBPreferenceSet)node.getUserObject()).getComponent();
                if (panel != null) SwingUtilities.updateComponentTreeUI(panel);
             }
         }
      }
   }
    
   /** Lays out the viewers according to current layout. */
    private void initializeLayout() {
      
      this.setLayout( new BorderLayout() );
      this.setPreferredSize( new Dimension( 500, 200 ) );
      
      String position = configProperties.getProperty("Thumbnailbar.position", thumbnailsPosition);
      // The center slot of the layout holds the viewer component, so a thumbnail bar configured
      // for the center is moved to the east side.
      if(position.equalsIgnoreCase("Center")) //thumbs not valid in center
         position=BorderLayout.EAST;
      _setThumbnailsPosition( position );
        
      String docked = configProperties.getProperty("Thumbnails.dock", "true");
      thumbnailsDocked = docked.equalsIgnoreCase( "true" );
      _dockThumbnails(thumbnailsDocked);

      String show = configProperties.getProperty("Thumbnailbar.show", "true");
      bShowThumbnails = show.equalsIgnoreCase("true");
      _showThumbnails( bShowThumbnails );
    
      // A missing or non-numeric thumbnail size gives the default, 60 x 78.
      int width = PViewerUtilities.getIntegerProperty("ThumbnailSize.width", configProperties, 60);
      int height = PViewerUtilities.getIntegerProperty("ThumbnailSize.height", configProperties, 78);
      setThumbnailsSize(new Dimension(width, height));
           
      toolbarsBorderLayout = new PToolbarsBorderLayout();
      toolbarsPanel = new JPanel(toolbarsBorderLayout);
      
      // record the toolbar position when a toolbar is added
      toolbarsPanel.addContainerListener(new java.awt.event.ContainerListener()
      {
         public void componentAdded(java.awt.event.ContainerEvent e)
         {
            if (e.getChild() instanceof javax.swing.JToolBar)
            {
               JToolBar toolbar = (JToolBar) e.getChild();
               
               activeToolbars.keys();
               
               String toolbarName = getToolBarName(toolbar);
               
               String position = toolbarsBorderLayout.getPosition(toolbar);
               // save position to client properties
               putClientProperty(toolbarName + ".position", position);
                  
               // save position to preferences
               if (userPrefs != null)
                  userPrefs.put(toolbarName + ".position", position);
            }
         }
         public void componentRemoved(java.awt.event.ContainerEvent e)
         {
         }        
      }
      );

      // The viewer component must take the center of the toolbar panel, because the toolbars
      // occupy the border positions around it.
      toolbarsPanel.add( currentLayout.getViewerComponent(), BorderLayout.CENTER);

      this.add(toolbarsPanel, BorderLayout.CENTER);
      
      setupToolbars();
      setupPopupMenus();
      
      toolbarsPanel.setFocusable(false);

      // need to update when defaults change
      if (annoServices!=null)
         annoServices.addAnnotationDefaultsChangedListener(new CMBAnnotationDefaultsChangedListener()
         {
            public void annotationDefaultsChanged(CMBAnnotationDefaultsChangedEvent event)
            {
               Properties props = new Properties();
               annoServices.getDefaultAnnotationProperties(event.getAnnotationClassName(), props);
               updateUserPreferencesFromProperties(props);
            }
         }
         );
   
   }

   /**
    * A "DisplayResolution" entry in the configuration overrides the screen resolution. An
    * unparsable entry falls back to the screen value. If the result is 0, the document keeps its
    * own resolution. Without configuration properties, no resolution is applied at all.
    */
   private void setDocumentDisplayResolution(CMBDocument document){
      int resolution = 0;
      try { 
         resolution = Toolkit.getDefaultToolkit().getScreenResolution();
      }
      catch (Exception excp) { 
         excp.printStackTrace();
      }
      
      if (configProperties == null) {
         System.out.println( PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
      } else {
         String sResolution = configProperties.getProperty("DisplayResolution");
         if (sResolution != null) {
            try {
               resolution = Integer.parseInt(sResolution);
            }
            catch (NumberFormatException nfe) {
               // do nothing - use the default screen resolution
            }
         }
         if (resolution != 0){
            document.setDisplayResolution(resolution);
         }
      }
   }

   /** Registers a GenericDocOpened listener.  
    * 
    * @param l A CMBGenericDocOpenedListener implementation.
    */    
   public void addDocOpenedListener(CMBGenericDocOpenedListener l)
   {
      docOpenListeners.addElement(l);
   }
    
   /** Removes a GenericDocOpened listener.  
    * 
    * @param l A CMBGenericDocOpenedListener implementation.
    */
   public void removeDocOpenedListener(CMBGenericDocOpenedListener l)
   {
      docOpenListeners.removeElement(l);
   }
    
   /** Fires a GenericDocOpened event on all registered listeners.
    * @param doc The CMBDocument opened.
    * @see CMBGenericDocOpenedEvent
    */
   public void fireCMBDocOpenedEvent(CMBDocument doc)
   {
      CMBGenericDocOpenedEvent evt = new CMBGenericDocOpenedEvent(this, doc);
      for (int i=0;i<docOpenListeners.size();i++)
         ((CMBGenericDocOpenedListener)docOpenListeners.elementAt(i)).genericDocOpened(evt);
   }
   
   /** Registers a GenericDocSelected listener.  
    * 
    * @param l A CMBGenericDocSelectedListener implementation.
    */    
   public void addDocSelectedListener(CMBGenericDocSelectedListener l)
   {
      docSelectListeners.addElement(l);
   }
    
   /** Removes a GenericDocSelected listener.  
    * 
    * @param l A CMBGenericDocSelectedListener implementation.
    */
   public void removeDocSelectedListener(CMBGenericDocSelectedListener l)
   {
      docSelectListeners.removeElement(l);
   }
    
   /** Fires a GenericDocSelected event on all registered listeners.
    * @param doc The CMBDocument selected.
    * @see CMBGenericDocSelectedEvent
    */
   public void fireCMBDocSelectedEvent(CMBDocument doc)
   {
      CMBGenericDocSelectedEvent evt = new CMBGenericDocSelectedEvent(this, doc);
      for (int i=0;i<docSelectListeners.size();i++)
         ((CMBGenericDocSelectedListener)docSelectListeners.elementAt(i)).genericDocSelected(evt);
   }
   
   /** Registers a GenericDocStateChanged listener.  
    * An event will be fired following a change in the state or content of a document.
    * 
    * @param l A CMBGenericDocStateChangedListener implementation.
    */    
   public void addDocStateChangedListener(CMBGenericDocStateChangedListener l)
   {
      docStateChangedListeners.addElement(l);
   }
    
   /** Removes a GenericDocStateChanged listener.  
    * 
    * @param l A CMBGenericDocStateChangedListener implementation.
    */
   public void removeDocStateChangedListener(CMBGenericDocStateChangedListener l)
   {
      docStateChangedListeners.removeElement(l);
   }
   
   /** Fires a GenericDocStateChanged event on all registered listeners.
    * The event carries the current page number of the selected model, or 1 if none is selected.
    * @param doc The CMBDocument selected.
    * @param changeType The kind of state change, passed on to the event.
    * @see CMBGenericDocStateChangedEvent
    */
   public void fireCMBDocStateChangedEvent(CMBDocument doc, int changeType)
   {
      // The event carries a one-element page array holding the selected model's current page, or 1
      // when no model is selected.
      int pageNumbers[] = new int[1];
      if (getSelectedModel() != null)
         pageNumbers[0] = getSelectedModel().getCurrentPageNumber();
      else
         pageNumbers[0] = 1;
      CMBGenericDocStateChangedEvent evt = new CMBGenericDocStateChangedEvent(this, doc, pageNumbers, changeType);        
      fireCMBDocStateChangedEvent(evt);
   }
   
   /** Fires a GenericDocStateChanged event on all registered listeners.
    * @see CMBGenericDocStateChangedEvent
    */
   private void fireCMBDocStateChangedEvent(CMBGenericDocStateChangedEvent evt)
   {
      for (int i=0;i<docStateChangedListeners.size();i++)
         ((CMBGenericDocStateChangedListener)docStateChangedListeners.elementAt(i)).genericDocStateChanged(evt);
   }

   /** Registers a GenericDocPrintStatus listener.  
    * 
    * @param l A CMBGenericDocPrintStatusListener implementation.
    */    
   public void addDocPrintStatusListener(CMBGenericDocPrintStatusListener l)
   {
      docPrintStatusListeners.add(l);
   }
    
   /** Removes a GenericDocPrintStatus listener.  
    * 
    * @param l A CMBGenericDocPrintStatusListener implementation.
    */
   public void removeDocPrintStatusListener(CMBGenericDocPrintStatusListener l)
   {
      docPrintStatusListeners.remove(l);
   }

   /** Fires a GenericDocPrintStatus event on all registered listeners.
    */
   void fireCMBDocPrintStatusEvent(int progressCurrent, int progressMin, int progressMax,
      CancelablePrintJob printJob, CMBDocument doc)
   {
      CMBGenericDocPrintStatusEvent evt = new CMBGenericDocPrintStatusEvent(this,
         progressCurrent, progressMin, progressMax, printJob, doc);
      for (int i=0;i<docPrintStatusListeners.size();i++)
         ((CMBGenericDocPrintStatusListener)docPrintStatusListeners.get(i)).printStatusChanged(evt);
   }

   /** Registers a GenericDocSave listener.  
    * If listeners are registered, saving fires a CMBGenericDocSave event instead of
    * saving the annotations directly; the listener is then responsible for the save.
    * 
    * @param l A CMBGenericDocSaveListener implementation.
    */    
   public void addDocSaveListener(CMBGenericDocSaveListener l)
   {
      docSaveListeners.add(l);
   }
    
   /** Removes a GenericDocSave listener.  
    * 
    * @param l A CMBGenericDocSaveListener implementation.
    */
   public void removeDocSaveListener(CMBGenericDocSaveListener l)
   {
      docSaveListeners.remove(l);
   }

   private void fireCMBDocSaveEvent(CMBDocument doc, CMBAnnotationSet annotationSet, boolean saveAsNew)
   {
      String saveKey=null;
      // The save key is the action command of the current action, or null when there is no current
      // action.
      if(getCurrentAction()!=null)
         saveKey=(String)getCurrentAction().getValue(Action.ACTION_COMMAND_KEY);
      CMBGenericDocSaveEvent evt = new CMBGenericDocSaveEvent(this, 
         doc, annotationSet, 
         saveAsNew, saveKey);
      for (int i=0;i<docSaveListeners.size();i++)
         ((CMBGenericDocSaveListener)docSaveListeners.get(i)).genericDocSave(evt);
   }

   /** Registers a GenericDocClosed listener.  
    * 
    * @param l A CMBGenericDocClosedListener implementation.
    */    
   public void addDocClosedListener(CMBGenericDocClosedListener l)
   {
      docClosedListeners.addElement(l);
   }
    
   /** Removes a GenericDocClosed listener.  
    * 
    * @param l A CMBGenericDocClosedListener implementation.
    */
   public void removeDocClosedListener(CMBGenericDocClosedListener l)
   {
      docClosedListeners.removeElement(l);
   }
    
   /** Fires a GenericDocClosed event on all registered listeners.
    * @param doc The CMBDocument closed.
    * @see CMBGenericDocClosedEvent
    */
   public void fireCMBDocClosedEvent(CMBDocument doc)
   {
      CMBGenericDocClosedEvent evt = new CMBGenericDocClosedEvent(this, doc);
      for (int i=0;i<docClosedListeners.size();i++)
         ((CMBGenericDocClosedListener)docClosedListeners.elementAt(i)).genericDocClosed(evt);
   }

   /** Registers a GenericDocHelp listener.
    * A CMBGenericDocHelpEvent event will be fired if the user requests application specific help.
    *
    * @param l A CMBGenericDocHelpListener implementation.
    */
   public void addDocHelpListener(CMBGenericDocHelpListener l)
   {
      docHelpListeners.addElement(l);
      // Tool states are refreshed because the set of help listeners has changed.
      updateToolStates();
   }

   /** Removes a GenericDocHelp listener.
    *
    * @param l A CMBGenericDocHelpListener implementation.
    */
   public void removeDocHelpListener(CMBGenericDocHelpListener l)
   {
      docHelpListeners.removeElement(l);
   }

   /** Fires a GenericDocHelp event on all registered listeners.
    * @see CMBGenericDocHelpEvent
    */
   public void fireCMBDocHelpEvent()
   {
      CMBGenericDocHelpEvent evt = new CMBGenericDocHelpEvent(this);
      for (int i=0;i<docHelpListeners.size();i++)
         ((CMBGenericDocHelpListener)docHelpListeners.elementAt(i)).onHelp(evt);
   }
   
   /** Registers an Action for a KeyStroke with this viewer and the current layout.
     * The registration is remembered so that it can be applied again to a new layout.
     */
   public void registerKeyboardAction(javax.swing.Action action, javax.swing.KeyStroke keystroke, int inputMapID)
   { 
      // The action's command key names the binding, and its NAME is the fallback. An action with
      // neither is neither bound nor remembered.
      String actionName = (String)action.getValue(Action.ACTION_COMMAND_KEY);
      if (actionName == null || actionName.equals(""))
         actionName = (String)action.getValue(Action.NAME);
      
      if (actionName != null && !actionName.equals(""))
      {         
         // Bindings are keyed by name, so a second action with the same name replaces the first
         // one in this viewer's action map.
         getInputMap(inputMapID).put(keystroke, actionName);
         getActionMap().put(actionName, action);
         
         // The binding is also made on the current layout, because key events may reach the
         // layout's components rather than this panel.
         currentLayout.registerKeyboardAction(action, keystroke, inputMapID);
         
         RegisteredKeyboardAction registered = new RegisteredKeyboardAction();
         registered.action = action;
         registered.keystroke = keystroke;
         registered.inputMapID = inputMapID;
         // Registrations are kept so that reregisterKeyboardActions can apply them to a
         // replacement layout. Registering the same action twice keeps both entries.
         registeredKeyboardActions.add(registered);
      }
   }
   
   /** Registers all previously registered keyboard actions. */
   void reregisterKeyboardActions()
   {
      // Only the current layout is updated, because this viewer's own input and action maps keep
      // their bindings across layout changes.
      for (int i = 0; i < registeredKeyboardActions.size(); i++)
      {
         RegisteredKeyboardAction keyboardAction = (RegisteredKeyboardAction) registeredKeyboardActions.get(i);
         currentLayout.registerKeyboardAction(keyboardAction.action, keyboardAction.keystroke, keyboardAction.inputMapID);
      }
   }

   /**  Loads a document from an InputStream through the document services.  

         The method will return the document instance created, or null if
         no document services are set.
         
         @param docSource                 A stream containing the document.
         @param docMode                   Sets how the document source is structured.
         @param docMimeType               The MIME type of the document or an empty string if not known.
         @param docAnnoType               The MIME type of the annotation set  or an empty string if not known.
         @param annSource                 A stream containing the annotations, this can be null.
         @param prepSource                An optional stream which may contain data used by preprocess engines.
   */
   public synchronized CMBDocument loadDocument(InputStream docSource, int docMode, String docMimeType, 
      String docAnnoType, InputStream annSource, InputStream prepSource)
   throws java.io.IOException, java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.InstantiationException
   {
      // Callers must handle a null result when no document services are set.
      if (docServices == null)
      {
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
         return null;
      }

      return docServices.loadDocument(docSource, docMode, docMimeType,  
         docAnnoType, annSource, prepSource);
   }

   /** Loads the Annotation Set for an InputStream. 

       @param annSource         The stream containing the annotations,
       @param sourceName        The name of the archive document.
       @param annMode           The mode of the annotation source.
       @param annOffset         The offset of the annotations in the source.
       @param annCount          The byte count for the annotation header.

       @return A new annotation set or null if no annotation services are set.
   */
   public synchronized CMBAnnotationSet loadAnnotations(InputStream annSource, String sourceName, 
      int annMode, int annOffset, int annCount)
   throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.InstantiationException,
      CMBAnnotationEngineException
   {
      // Callers must handle a null result when no annotation services are set.
      if (annoServices == null)
      {  
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
         return null;
      }
      
      return annoServices.loadAnnotationSet(annSource, sourceName, 
         annMode, annOffset, annCount);
   }

   /** Set flag to indicate that related info is modified.
    * @param doc Document whose PDocModel is to be marked.
    * @param isModified True if modified; otherwise false.
    */
   public void setRelatedInfoModified(CMBDocument doc, boolean isModified)
   {
      getViewer(doc).getDocModel().setRelatedInfoModified(isModified);
      updateToolStates();
   }

   /** Determines if a save is possible on the selected document and/or annotations.

     @return True if the document, its annotations or its related info have been modified.
   */
   public boolean canSave()
   {  
      // no page selected
      
      if (getSelectedModel()!=null && getSelectedModel().getCurrentPageNumber() <= 0)
         return false;
      else if (getSelectedDocument() != null && getSelectedDocument().isModified())
         return true;
      else if (getSelectedAnnotationSet()!=null && getSelectedAnnotationSet().isDirty())
         return true;
      else if (getSelectedModel()!= null && getSelectedModel().isRelatedInfoModified())
         return true;
      else
         return false;
   }
   
   /** Saves the selected document and annotations. 
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
       If save listeners have been registered with the viewer, a save event will be fired;
       otherwise modified annotations are saved by the viewer.
       @see CMBAnnotationServices     
   */
   public void save()
   {
      if (annoServices != null)
         annoServices.commitPen();      
      save(getSelectedDocument(), getSelectedAnnotationSet());
   }

   
   private void save(CMBDocument doc, CMBAnnotationSet annotationSet)
   {
      // Any registered save listener takes over the whole save. The viewer then writes nothing
      // itself and leaves the dirty flags to the listener.
      if (docSaveListeners.size() > 0) {
         // A document still marked new is reported as a save-as-new.
         fireCMBDocSaveEvent(doc, annotationSet, doc.isNew());
      }
      else if (annotationSet!=null && annotationSet.isDirty()) {
         //otherwise save annotations in the context of the viewer only
         try{
            annoServices.saveAnnotationSet(annotationSet);
            // The dirty flag is cleared only after the save returns. On an engine exception the
            // set stays dirty, so it can be saved again.
            annotationSet.setDirty(false);
         } catch (CMBAnnotationEngineException aee){
            aee.printStackTrace();
         }
      }   
   }
   
   /** Saves all modified documents and annotations.
   
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
       Each open document whose content, annotations or related info have been modified is saved.
     @see CMBAnnotationServices     
   */
   public void saveAll()
   {
      if (annoServices!=null)
         annoServices.commitPen();  //save any pending pen annotations
      
      // The viewer list is copied to an array first, so a save listener that opens or closes
      // documents cannot disturb the loop.
      Object [] viewerArray = activeViewers.toArray();
      for (int i = 0; i < viewerArray.length; i++)
      {
         PSingleDocViewer viewer = (PSingleDocViewer)viewerArray[i];
         PDocModel model = viewer.getDocModel();
         CMBDocument document=model.getDocument();
         CMBAnnotationSet annotationSet= model.getAnnotationSet();
         
         if((document.isModified()) || (annotationSet!=null && annotationSet.isDirty()) || model.isRelatedInfoModified())
            save(document, annotationSet);
      }
   }
   
   /** Signals that the open document should be saved as a new document and/or annotation. 
     * A CMBGenericDocSaveEvent is fired to the registered listeners.
     */   
   public void saveAsNew()
   {
      if (annoServices != null)
         annoServices.commitPen();
      // An event is fired even when nothing is selected. With no save listeners, nothing is saved
      // beyond the pending pen annotations.
      fireCMBDocSaveEvent(getSelectedDocument(), getSelectedAnnotationSet(), true);
   }
   
   /** Saves the annotations for the open document. 
   
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
     @see CMBAnnotationServices     
   */
   public synchronized void saveAnnotations()
   {  
      if (annoServices == null)
         return;
        
      try {
         annoServices.commitPen();
         // The dirty flag is cleared only after the save succeeds, and the tools are updated so
         // that save actions reflect the new state.
         annoServices.saveAnnotationSet(getSelectedAnnotationSet());
         if(getSelectedAnnotationSet() != null)
            getSelectedAnnotationSet().setDirty(false);
         updateToolStates();
      }catch (CMBAnnotationEngineException aee){
         aee.printStackTrace();
      }
   }
    
   /** Saves modified annotations for all open documents.
     @see CMBAnnotationServices     
   */
   public synchronized void saveAllAnnotations()
   {  
      if (annoServices == null)
         return;
        
      try {
         Object [] viewerArray = activeViewers.toArray();
         for (int i = 0; i < viewerArray.length; i++)
         {
            PSingleDocViewer viewer = (PSingleDocViewer)viewerArray[i];
            CMBAnnotationSet annotationSet= viewer.getDocModel().getAnnotationSet();
            // An engine exception ends the loop. Sets saved before it stay clean, and the rest
            // stay dirty.
            if(annotationSet != null && annotationSet.isDirty())
            {
               annoServices.saveAnnotationSet(annotationSet);
               annotationSet.setDirty(false);
            }
         }
      }catch (CMBAnnotationEngineException aee){
         aee.printStackTrace();
      }
   }

   /** Get if a document can be exported. 

     @return True if it is possible to export the document.
   */      
   public boolean canExport()
   {
      // Without a selected model nothing can be exported.
      if (getSelectedModel() == null)
         return false;
      else
         return getSelectedModel().canExport();
   }
   
   /** Exports the selected document to a stream in a specified format. 
       
      @param outputStream      The stream where output will be written.
      @param mergeAnnotations  Passed as the first flag of the document write.
      @param exportAllPages    Passed as the second flag of the document write.
      @param format            The MIME type of the desired output format.
      @exception CMBViewerException An unexpected error occured.
   */      
   public void exportDocument(OutputStream outputStream, 
      boolean mergeAnnotations, boolean exportAllPages, 
      String format)
      throws CMBViewerException, OutOfMemoryError
   {
      if (!canExport())
         throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
         
      if ((getSelectedModel() == null) || (getSelectedModel().getDocument() == null))
        throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
         
      String docMimeType = getSelectedModel().getDocument().getMimeType();
      // The document's engine decides whether its current MIME type can be written in the
      // requested format. The check happens before anything is written to the stream.
      boolean exportOK = getSelectedModel().document.getEngine().canWriteDocument(docMimeType, format);
       
      if (!exportOK)
        throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
      else
         exportDocument(getSelectedModel(), outputStream, mergeAnnotations, exportAllPages, format);
   }
    
   void exportDocument(PDocModel model, OutputStream outputStream, boolean mergeAnnotations, boolean exportAllPages, 
      String exportFormat)
   throws CMBViewerException, OutOfMemoryError
   {
      try {
         CMBDocument exportDoc;
         
         // The original document is written directly only when annotations are not merged and no
         // page subset is set. Every other case works on a loaded copy so that the open document
         // keeps its pages and annotations.
         if (!mergeAnnotations && (!(model instanceof PPageModel)
            || ((PPageModel)model).getViewablePageNumbers() == null))
            exportDoc = model.getDocument();
          else { // export a copy of the document

            CMBDocument doc = model.getDocument();
            CMBAnnotationSet as = model.getAnnotationSet();
            
            // write out the annotations as one stream and the doc
            // as the content stream
            
            ByteArrayOutputStream outAnnotations = new ByteArrayOutputStream();
            ByteArrayOutputStream outContent     = new ByteArrayOutputStream();
            
            // The copy's content is written with the same flag positions as the final write: merge
            // off and all pages on. The copy therefore starts with every page, and the annotations
            // travel in their own stream.
            doc.write(false, true, 
              outContent, doc.getMimeType());
            
            outContent.close();
            as.write( outAnnotations );
            outAnnotations.close();
            
            byte[] contentByteArray     = outContent.toByteArray();
            byte[] annotationsByteArray = outAnnotations.toByteArray();
            
            InputStream inAnnotations = new ByteArrayInputStream(annotationsByteArray);
            InputStream inContent     = new ByteArrayInputStream(contentByteArray);
              
            // The encoding of the first part is passed along, so the copy is loaded with the same
            // encoding as the original.
            String encoding = docServices.getServiceCallbacks().
              getPartEncoding(doc, 0);

            // now load a doc from these streams

            exportDoc = docServices.loadDocument(inContent, 1,
               doc.getMimeType(), doc.getMimeType(), 
               inAnnotations, null, encoding);
               
            if (model instanceof PPageModel)
            { // now delete out pages not in the subset

               // For a page model, only the viewable pages are kept in the exported copy.
               int[] pageNumbers = ((PPageModel)model).getViewablePageNumbers();
               int pageCount = exportDoc.getPageCount();
               
               // Pages are deleted from the back toward the front so that each deletion leaves the
               // lower page numbers still valid for the next one. This relies on the viewable page
               // numbers being 1-based and in ascending order. For example, with 10 pages and
               // viewable pages {2, 5, 6}, pages 7-10 go first, then the empty gap between 5 and 6
               // is skipped, then 3-4, then 1, which leaves the original 2, 5 and 6. When every
               // page is viewable (length equals the page count), nothing is deleted.
               if (pageNumbers!=null && pageNumbers.length > 0
                   && pageNumbers.length < pageCount)
               {
                  // pages after the last viewable page
                  int start = pageNumbers[pageNumbers.length - 1] + 1;
                  int end = pageCount;
                  if (start <= end)
                     exportDoc.deletePages(start, end);

                  // gaps between viewable pages, from the back
                  for (int i = (pageNumbers.length - 1); i > 0; i--)
                  {
                     int gapEnd = pageNumbers[i] - 1;
                     int gapStart = pageNumbers[i - 1] + 1;
                      if (gapStart <= gapEnd)
                         exportDoc.deletePages(gapStart, gapEnd);
                  }
                    
                  // pages before the first viewable page
                  start = 1;
                  end = pageNumbers[0] - 1;
                  if (start <= end)
                     exportDoc.deletePages(start, end);
               }
              }
            }
         
         exportDoc.write(mergeAnnotations, exportAllPages, outputStream, exportFormat);
         
         // Only the temporary copy is dropped from the document services. The document still shown
         // in the viewer is left open.
         if (exportDoc != model.document)
            docServices.dropDocument(exportDoc);
      }catch (OutOfMemoryError oom){
         throw oom;
      }catch(Exception e){
         throw new CMBViewerException(PViewerUtilities.getMessage("exportDialog.cannotBeExported", new Object[] {e.getMessage()}));
      }      
   }

    /**
     * <code>export</code> opens a dialog that will give various export
     * functions based on the current state of the viewer. If the dialog was
     * already created, its contents are refreshed for the currently selected
     * document before it is shown again.
     * <p>
     * If nothing can be exported, this method will do nothing.
     */
    public void export()
    {
        // Nothing happens without a selected exportable document, so the dialog is never built for
        // an empty viewer.
        if (!canExport())
            return;
        if (exportDialog == null)
        {
            // The dialog is built once and reused. Help listeners are copied into it only here, so
            // listeners added after the first export never reach it.
            exportDialog = new PExportDocumentDialog(getOwningFrame(), getSelectedModel(), docServices, this);
            for (int i = 0; i < docHelpListeners.size(); i++)
            {
                CMBGenericDocHelpListener l = (CMBGenericDocHelpListener) docHelpListeners.elementAt(i);
                exportDialog.addDocHelpListener(l);

            }
            exportDialog.buildLayout();
            exportDialog.pack();
            exportDialog.setLocationRelativeTo(this);
            // terminate() disposes whatever dialog is recorded here. The field is cleared again
            // once show() returns.
            dialogDisplayed = exportDialog;
            exportDialog.show();
            dialogDisplayed = null;
        }
        else
        {
            // Reuse path: the existing dialog is pointed at the currently selected model before it
            // is shown again.
            exportDialog.updateDialog(getSelectedModel(), docServices);
            dialogDisplayed = exportDialog;
            exportDialog.show();
            dialogDisplayed = null;
        }

    }

    /**
     * Adds the docment into the viewer and displays it
     * @param doc
     * @param annotSet
     * @param displayName The name to be displayed for the document
     */
    public void showDocument(CMBDocument doc, CMBAnnotationSet annotSet, String displayName, String lockUserID)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, true, false, null);
        }
        catch (IOException e)
        {
            //exceptions are not thrown from this method call
        }
    }

    public void showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            boolean shouldSelect)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, shouldSelect, false, null);
        }
        catch (IOException e)
        {
            //exceptions are not thrown from this method call
        }
    }

    private void _showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            boolean shouldSelect,
            boolean pagesSpecified,
            int[] pages)
            throws
            CMBDocumentEngineException,
            IOException,
            IllegalArgumentException
    {
        // Without an engine the document is not added at all. The error is posted to the event
        // thread and the method returns before any viewer state changes.
        if (doc.getEngine() == null)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    JOptionPane.showMessageDialog(
                            getOwningFrame(),
                            PViewerUtilities.getMessage("DocumentViewer.noEngineSupport", new Object[] { doc.getMimeType()}),
                            PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                            JOptionPane.PLAIN_MESSAGE);
                }
            });
            return;
        }
        selectInShow = shouldSelect;
        // The first document is always selected, whatever shouldSelect says, because nothing else
        // could be shown.
        if (activeViewers.size() < 1)
            selectInShow = true;
        if (selectInShow)
        {
            // The wait cursor and tool refresh apply only to a document that becomes selected. A
            // background open leaves the cursor alone.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            updateToolStates();
        }
        setDocumentDisplayResolution(doc);
        // The new viewer joins activeViewers before its model is configured and before the layout
        // adds it, so the navigation and close logic can already find it by index.
        PSingleDocViewer v = createSingleDocViewer(doc, annotSet, displayName);
        activeViewers.add(v);
        PDocModel docModel = v.getDocModel();
        docModel.initUsingProperties(configProperties);
        // Privilege 4 ends up granted in both branches. Only 3, 2 and 5 follow
        // pageManipulationEnabled.
        if (pageManipulationEnabled)
        {
            docModel.setPrivilege(3, true);
            docModel.setPrivilege(2, true);
            docModel.setPrivilege(5, true);
            docModel.setPrivilege(4, true);
        }
        else
        {
            docModel.setPrivilege(3, false);
            docModel.setPrivilege(2, false);
            docModel.setPrivilege(5, false);
            docModel.setPrivilege(4, true);
        }
        currentLayout.addDocView(doc, annotSet, displayName, selectInShow);
        // Rollback for a failed page restriction: close the document again (this goes through the
        // save prompt), restore the default cursor, refresh the tools and rethrow the same
        // exception. The engine-exception path skips validate().
        if (pagesSpecified)
        {
            try
            {
                setViewablePageNumbers(pages);
            }
            catch (IllegalArgumentException iae)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                this.validate();
                updateToolStates();
                throw iae;
            }
            catch (IOException ioe)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                this.validate();
                updateToolStates();
                throw ioe;
            }
            catch (CMBDocumentEngineException dee)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                updateToolStates();
                throw dee;
            }
        }

        if (selectInShow)
        {
            // A single open document needs no switch. Activation is only needed when another
            // document was showing.
            if (activeViewers.size() > 1)
            {
                activateDocument(doc);
            }
            currentLayout.getViewerComponent().requestFocus();
        }
        else
        {
            // Documents opened without selection get their thumbnails built here. Selected ones do
            // not.
            buildThumbnails(doc);

        }
        setShowAnnotations();
        fireCMBDocOpenedEvent(doc);
        validate();
        // setAnnotationProperties works on the selected annotation set, not annotSet. A document
        // opened in the background keeps its annotations' preview, drag and draw settings
        // untouched here.
        setAnnotationPrivileges(annotSet);
        setAnnotationProperties();
        // Permanent rotation is set only when page manipulation is enabled, the document allows it
        // and an annotation set exists.
        if (pageManipulationEnabled && doc.getCanManipulatePages() && annotSet != null)
            annotSet.setPermanentlyRotating(true);
        // Restored to the default so later code sees selection as the normal case.
        selectInShow = true;
        updateToolStates();
        testAnnotationCorruption(displayName, annotSet);
        // The viewer listens to the annotation set only after privileges and properties are
        // applied and the corruption warning has been shown.
        if (annotSet != null)
        {
            annotSet.addAnnCreatedListener(this);
            annotSet.addAnnDeletedListener(this);
            annotSet.addAnnMovedListener(this);
            annotSet.addAnnPropertiesUpdatedListener(this);
            annotSet.addAnnReorderedListener(this);
            annotSet.addAnnResizedListener(this);
            annotSet.addAnnSelectedListener(this);
        }
        // Removed again in closeDocument(CMBDocument, boolean, boolean). Both must stay paired.
        v.getDocModel().addDocStateChangedListener((CMBGenericDocStateChangedListener) this);
    }

    /**
     * Copies the set-level privileges onto every annotation: 50 drives update, 62 delete and 7
     * show. A null or empty set returns before the tool refresh. An engine exception is printed
     * and the tools are still refreshed.
     */
    private void setAnnotationPrivileges(CMBAnnotationSet annotSet)
    {
        try
        {
            if (annotSet == null || annotSet.getAnnotationCount() == 0)
                return;
            boolean w = annotSet.getPrivilege(50);
            boolean d = annotSet.getPrivilege(62);
            boolean v = annotSet.getPrivilege(7);
            Iterator iter = annotSet.getIterator();
            CMBPageAnnotation ann = null;
            while (iter.hasNext())
            {
                ann = (CMBPageAnnotation) iter.next();
                // Null entries in the set are skipped rather than failing the whole pass.
                if (ann != null)
                {
                    ann.setCanUpdate(w);
                    ann.setCanDelete(d);
                    ann.setCanShow(v);
                }
            }
        }
        catch (CMBAnnotationEngineException e)
        {
            e.printStackTrace();
        }
        updateToolStates();
    }

    /**
     * Pushes the viewer's current annotation settings (immediate preview, visible while dragging,
     * show or hide) onto each annotation of the selected set. A null or empty set does nothing.
     */
    private void setAnnotationProperties()
    {
        CMBAnnotationSet annoSet = getSelectedAnnotationSet();
        if (annoSet == null || annoSet.getAnnotationCount() == 0)
            return;
        Iterator iter = annoSet.getIterator();
        CMBPageAnnotation ann = null;
        while (iter.hasNext())
        {
            ann = (CMBPageAnnotation) iter.next();
            if (ann != null)
            {
                ann.setApplyNow(this.getAnnotationsImmediatePreview());
                ann.setVisibleWhileDragging(getAnnotationsVisibleWhileDrag());
                if (getAnnotationsShow())
                    ann.pleaseDraw();
                else
                    ann.dontDraw();
            }
        }
    }

    /**
     * Adds document to the viewer and selects it.
     * @param doc
     * @param annotSet
     * @param displayName
     */
    public void showDocument(CMBDocument doc, CMBAnnotationSet annotSet, String displayName)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, true, false, null);
        }
        catch (IOException e)
        {
        }

    }

    /**
     * Shows the document with only the given page numbers viewable.
     * If setting the viewable pages fails, the document is closed again
     * and the exception is rethrown.
     * @param doc
     * @param annotSet
     * @param displayName
     * @param pages
     */
    public void showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            int[] pages)
            throws
            CMBDocumentEngineException,
            IOException,
            IllegalArgumentException
    {
        _showDocument(doc, annotSet, displayName, true, true, pages);
    }

    private void testAnnotationCorruption(String docName, CMBAnnotationSet aSet)
    {
        if (aSet != null && aSet.isCorrupt())
        {
            JOptionPane.showMessageDialog(
                    getOwningFrame(),
                    PViewerUtilities.getMessage("DocumentViewer.annotationCorruption", new Object[] { docName}),
                    PViewerUtilities.getMessage("DocumentViewer.warningMessageTitle"),
                    JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * <code>closeDocument</code> takes no parameters, because it closes the
     * most recently selected document in the viewer. Just like
     * <code>closeDocument(CMBDocument)</code> method, this method is
     * synchronized.
     */
    public synchronized void closeDocument()
    {
        CMBDocument doc = getSelectedDocument();
        if (doc == null)
            return;
        closeDocument(doc, true, true);
    }

    /**
     * Closes the document associated with argument doc.
     * By default it prompts to save changes and/or terminate printing
     * Then by default selects the next available document in the viewer
     * @param doc
     */
    public synchronized void closeDocument(CMBDocument doc)
    {
        closeDocument(doc, true, true);
    }

    /**
     * Checks if doc (in the viewer) has been modified (based on its model's stateChange listener).
     * If it was modified - asks the user to save changes, and if chosen-saves the changes.
     * Also checks the status of any ongoing print job for this document. If one exists asks the user
     * if it should be cancelled and cancels it.
     * @param doc
     * @return false if the user cancelled closing
     */
    public boolean promptBeforeClosing(CMBDocument doc)
    {
        PSingleDocViewer tmpViewer = getViewer(doc);
        // the document may already have been closed
        if (tmpViewer == null)
            return true;
        PDocModel tmpDocModel = tmpViewer.getDocModel();
        if (tmpDocModel == null)
            return true;
        CMBAnnotationSet aSet = tmpDocModel.getAnnotationSet();
        // With annotation tool 9 active and a text field focused, firing the field's action lets
        // its pending input be handled before the modified checks below.
        if (getAnnotationServices() != null && getSelectedAnnotationTool() == 9)
        {
            Component fc =
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (fc instanceof JTextField)
                ((JTextField) fc).postActionEvent();
        }
        // if a pen annotation is being written close it w/o asking
        if (annoServices != null)
            annoServices.commitPen();

        // prompt before closing if changes need to be saved
        if (doc.isModified() || (aSet != null && aSet.isDirty()) || tmpDocModel.isRelatedInfoModified())
        {
            // A page number of 0 or less gets an OK/Cancel dialog with no save choice. Otherwise
            // the user may save, discard or cancel.
            if (tmpDocModel.getCurrentPageNumber() <= 0)
            {
                activateDocument(doc); // to bring window to front
                // prompt user for saving changes
                switch (POptionPane.showConfirmDialog(this, PViewerUtilities.getMessage("DocumentViewer.closeWithoutSaveDialogMessage", new String[] { PViewerUtilities.stripHtml(getDocName(doc))}), PViewerUtilities.getMessage("DocumentViewer.closeWithoutSaveDialogTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null))
                {
                    case JOptionPane.CANCEL_OPTION :
                    case JOptionPane.CLOSED_OPTION : // to capture ESC presses ...
                        return false;
                }
            }
            else
            {
                activateDocument(doc); // to bring window to front
                // prompt user for saving changes
                switch (POptionPane.showConfirmDialog(this, PViewerUtilities.getMessage("DocumentViewer.confirmDialogMessage", new String[] { PViewerUtilities.stripHtml(getDocName(doc))}), PViewerUtilities.getMessage("DocumentViewer.confirmDialogTitle"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null))
                {
                    case JOptionPane.CANCEL_OPTION :
                    case JOptionPane.CLOSED_OPTION : // to capture ESC presses ...
                        return false;
                    case JOptionPane.YES_OPTION :
                        // After saving, control falls through to the NO case. Only
                        // doc.isModified() is rechecked, so a save that left the document modified
                        // keeps it open.
                        save();
                        // still modified if saving was cancelled
                        if (doc.isModified())
                            return false;
                    case JOptionPane.NO_OPTION :
                    default :
                        break;
                }
            }
        }

        // prompt if the document is still printing
        if (!isTerminating && isDocumentPrinting(doc))
        {
            activateDocument(doc);
            switch (JOptionPane.showConfirmDialog(null,
                PViewerUtilities.getMessage("DocumentViewer.printWarningDialogMessage",
                new String[] { PViewerUtilities.stripHtml(getDocName(doc))}),
                PViewerUtilities.getMessage("DocumentViewer.printWarningDialogTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) )
            {
                case JOptionPane.YES_OPTION :
                    cancelPrintJob(doc);
                    break;
                // Answering No or dismissing the dialog keeps the document open.
                case JOptionPane.NO_OPTION :
                    return false;
                default :
                    return false;
            }

        }
        // True means the caller may go ahead and close.
        return true;
    }

    /**
     * Closes the given document, optionally prompting to save changes first
     * and optionally selecting another document afterwards.
     * @param doc the document to be closed
     * @param askSave whether to prompt before closing
     * @param selectNext whether to select another document after closing
     * @return false if the user cancelled closing
     */
    private synchronized boolean closeDocument(CMBDocument doc, boolean askSave, boolean selectNext)
    {
        // find out document's position
        PSingleDocViewer tmpViewer = getViewer(doc);
        // Both positions are taken before anything is removed. They drive the reselection logic
        // further down.
        int oldStart = getViewerIndex(tmpViewer);
        int oldEnd = getViewerIndex(selectedViewer);
        // the document may already have been closed
        if (tmpViewer == null)
        {
            return true;
        }
        PDocModel tmpDocModel = tmpViewer.getDocModel();
        if (tmpDocModel == null)
            return true;
        CMBAnnotationSet aSet = tmpDocModel.getAnnotationSet();
        // Repeated here so closes with askSave false still commit pending text and pen input.
        if (getAnnotationServices() != null && getSelectedAnnotationTool() == 9)
        {
            Component fc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (fc instanceof JTextField)
                ((JTextField) fc).postActionEvent();
        }
        // if a pen annotation is being written close it w/o asking
        if (annoServices != null)
            annoServices.commitPen();

        // prompt before closing if changes need to be saved
        if (askSave)
        {
            if (!promptBeforeClosing(doc))
            {
                return false;
            }
        }
        if (tmpViewer != null)
        {
            tmpViewer.getDocModel().removeDocStateChangedListener((CMBGenericDocStateChangedListener) this);
            // remove any listeners from thumbView
            CMBGenericDocSelectedListener doSelL = (CMBGenericDocSelectedListener) tmpViewer.getThumbnailsView();
            removeDocSelectedListener(doSelL);
        }
        // The layout closes the view before the viewer leaves activeViewers.
        currentLayout.closeDocument(doc, selectNext);
        // now remove references to this document
        activeViewers.remove(getViewer(doc));
        if (activeViewers.size() < 1)
        {
            // Once the last document is gone, focus goes back to the owning frame.
            if (getOwningFrame() != null)
                getOwningFrame().requestFocus();
        }
        try
        {
            // A failing dispose is printed and ignored so the rest of the close still runs.
            tmpViewer.dispose();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        // Example with A, B, C, D open and C selected (index 2). Closing A moves C to index 1 =
        // oldEnd - 1, and C is reactivated. Closing C selects index min(2, 3 - 1) = 2, which is D.
        // Closing a document after the selected one changes nothing.
        if (oldStart <= oldEnd) // anything before the current ...
        {
            if (oldStart < oldEnd) // then make that the current one
				activateDocument(
                    getViewer(oldEnd - 1).
                    getDocModel().getDocument());
            else
            if (oldStart == oldEnd) // current was closed
            {
                // The viewed timer is stopped only when the selected document itself was closed.
                stopDocViewedTimer();
                if (selectNext)
                {
                    // selects the one at the same position -or- the last one
                    if (activeViewers.size() > 0)
                        selectedViewer = getViewer(Math.min(oldStart, activeViewers.size() - 1));
                    else
                        selectedViewer = null;
                    // activate the new selected document
                    if (selectedViewer != null)
                    {
                        if (activeViewers.size() > 0)
                            activateDocument(selectedViewer.getDocModel().getDocument());
                    }
                }
            }
        }
        // inform all the listeners that the document is closed
        fireCMBDocClosedEvent(doc);

        // drop the document and its associated AnnotationSet from cache
		try
        {
			// Failures while dropping are printed and ignored. Closing counts as done either way.
			docServices.dropDocument(doc);
		}
        catch (Throwable t)
        {
			t.printStackTrace();
		}
		try
        {
			if (annoServices != null )
				annoServices.dropAnnotationSet(aSet);
		}
        catch (Throwable t)
        {
			t.printStackTrace();
		}
        return true;
    }

    /**
     * Closes all the documents in the viewer by calling  closeAllDocuments(true) - prompt to save on close.
     */
    public synchronized void closeAllDocuments()
    {
        closeAllDocuments(true);
    }

    /**
     * Closes all the documents in the viewer.
     * If askSave is set, invokes promptBeforeClosing() for each Document first - if it has been modified - ask
     * if the user wants to save changes.
     * If the users choses to cancel closing/saving for any document - closing is aborted before any
     * document is closed.
     */
    private synchronized boolean closeAllDocuments(boolean askSave)
    {
        // Snapshot, because each closeDocument call removes from activeViewers.
        Object[] activeDocs = activeViewers.toArray();
        // Every document is prompted before any is closed. One cancel aborts everything. A
        // RuntimeException while prompting is printed, and all documents are then closed.
        try
        {
        if (askSave)
			for (int i = 0; i < activeDocs.length; i++)
            {
				if (!promptBeforeClosing(((PSingleDocViewer)activeDocs[i]).getDocModel().getDocument()))
                {
                    return false;
                }
			}
		}
        catch (RuntimeException re)
        {
			re.printStackTrace();
        }
		for (int i = 0; i < activeDocs.length; i++)
        {
            // No prompt here (already done above) and no reselection, so documents about to close
            // are not activated on the way.
            closeDocument(((PSingleDocViewer)activeDocs[i]).getDocModel().getDocument(), false, false);
        }
        selectedViewer = null;
        return true;
    }

    /**
     * Terminates the viewer.
     * The termination of viewer calls closeAllDocuments() and this may
     * result in a dialog being brought up for the user to either Save/Don't Save changes to each document.
     * If one of the documents was not saved or closed - the viewer will stay up (will not terminate or clean up)
     * If CMBGenericDocViewer will be used to view documents again - it must be reinitialized
     */

    public synchronized boolean terminate()
    {
        return terminate(true);
    }

    public synchronized boolean terminate(boolean askSave)
    {
        // toolbarsPanel is null after a completed terminate, so a second call returns true at
        // once.
        if (toolbarsPanel == null)
        {
            return true;
        }
        // Selection events are held back while documents close one by one. They are released again
        // only if termination is aborted.
        currentLayout.suspendDocSelectedEvents(true);
        if (dialogDisplayed != null)
            dialogDisplayed.dispose();
        // Print jobs are cancelled before isTerminating is set. promptBeforeClosing then skips its
        // print check.
        this.cancelAllPrintJobs();
        isTerminating = true;
        closeAllDocuments(askSave);
        // Documents still open means the user cancelled a prompt. State is restored and the viewer
        // stays usable.
        if (activeViewers.size() > 0)
        {
            isTerminating = false;
            currentLayout.suspendDocSelectedEvents(false);
            return false;
        }
        // Teardown begins here. Toolbars are disposed before their table is cleared.
        // cleanUpComponents needs currentLayout and toolbarsPanel, so it can run only once.
        clearAllToolbars();
        registeredKeyboardActions.clear();
        if (actions != null)
        {
            actions.clear();
            actions = null;
        }
        cleanUpComponents();
		if (activeToolbars != null)
        {
			activeToolbars.clear();
			activeToolbars = null;
		}
		// Services are terminated and dropped. After this the viewer must be reinitialized before
		// it can show documents again.
		if (docServices != null)
        {
			docServices.terminate();
			docServices = null;
		}
		if (annoServices != null)
        {
			annoServices.terminate();
			annoServices = null;
		}
        configProperties = null;
        currentAction = null;
        cursorTable.clear();
        pageFormat = null;
        if (printPreference != null)
        {
            printPreference.clear();
		    printPreference = null;
        }
		docOpenListeners.clear();
		docSelectListeners.clear();
		docStateChangedListeners.clear();
		docClosedListeners.clear();
		docHelpListeners.clear();
        removeAll();
        // Only a hint to the JVM to reclaim the released viewers.
        System.gc();
        return true;
    }

    /**
     * Discards popup menus, the layout and the toolbar panel, then empties and repaints this
     * panel.
     */
    private void cleanUpComponents()
    {
        pagePopupMenu = null;
        doctabPopupMenu = null;
        annoPopupMenu = null;
        thumbPopupMenu = null;
		selectAreaPopupMenu = null;
        currentLayout.dispose();
        currentLayout = null;
        toolbarsPanel.removeAll();
        toolbarsPanel = null;
        this.removeAll();
        this.repaint();
    }

    private void clearAllToolbars()
    {
		Enumeration toolbars = activeToolbars.elements();
		while (toolbars.hasMoreElements())
        {
			CMBViewerToolbar tb = (CMBViewerToolbar) toolbars.nextElement();
			tb.dispose();
			tb = null;
		}

    }

    /**
     * <code>canFirstDocument</code> will return a boolean value based on the current
     * state of the viewer. If the selected document is not the first document
     * in the viewer, then this method will return true. Otherwise it will return false.
     *
     * @return true if the first document can be activated, and hence viewed.
     * @see #firstDocument
     */
    public boolean canFirstDocument()
    {
        // indexOf gives -1 when nothing is selected, so this is false with no selection.
        return activeViewers.indexOf(selectedViewer) > 0;
    }

    /**
      * <code>firstDocument</code> will change the focus to the first document
      * in the viewer.
      *
      * @see #canFirstDocument
      */
    public void firstDocument()
    {
        if (activeViewers.size() > 0)
        {
            if (activeViewers.indexOf(selectedViewer) > 0)
            {
                this.activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(0)).getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canPrevDocument</code> checks whether the viewer can select a document
     * before the current document. If this method returns true, then
     * the viewer is capable of focusing the previous document in the viewer.
     *
     * @return true if the previous document can be activated, and hence viewed.
     * @see #prevDocument
     */
    public boolean canPrevDocument()
    {
        // Same test as canFirstDocument: any selected position after the first.
        return activeViewers.indexOf(selectedViewer) > 0;
    }

    /**
     * <code>prevDocument</code> changes the focus to the previous document in the
     * viewer.
     *
     * @see #canPrevDocument
     */
    public void prevDocument()
    {
        if (activeViewers.size() > 0)
        {
            int selected = activeViewers.indexOf(selectedViewer);
            if (selected > 0)
            {
                activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(selected - 1))
                    .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canNextDocument</code> checks whether the viewer can select a document
     * after the current document. If this method returns true, then the viewer
     * is capable of focusing the next document in the viewer.
     *
     * @return true if the following document can be activated, and hence viewed.
     * @see #nextDocument
     */
    public boolean canNextDocument()
    {
        // With nothing selected, indexOf gives -1, so this is true whenever a document is open.
        // nextDocument then activates the first one.
        return activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1;
    }

    /**
     * <code>nextDocument</code> will change the focus to the document following the
     * one that is selected in the viewer.
     *
     * @see #canNextDocument
     */
    public void nextDocument()
    {
        if (activeViewers.size() > 0)
        {
            int selected = activeViewers.indexOf(selectedViewer);
            if (selected < activeViewers.size() - 1)
            {
                activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(selected + 1))
                    .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canLastDocument</code> checks whether the viewer can select the
     * last document in the viewer. If this method returns true,
     * then the viewer is capable of focusing the last document in the viewer.
     *
     * @return true if the last document can be activated, and hence viewed.
     * @see #lastDocument
     */
    public boolean canLastDocument()
    {
        // Same test as canNextDocument, including the case with nothing selected.
        return activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1;
    }

    /**
     * <code>lastDocument</code> will change the focus to the last document in the
     * viewer.
     *
     * @see #canLastDocument
     */
    public void lastDocument()
    {
        if (activeViewers.size() > 0)
        {
            if (activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1)
            {
                this.activateDocument(
                            ((PSingleDocViewer) activeViewers.elementAt(
                                activeViewers.size() - 1))
                                .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canEnhance</code> checks to see if there is a document selected, and if
     * that document can be enhanced.
     *
     * @return true if a selected image can be enhanced.
     * @see #setEnhance(boolean)
     * @see #isEnhanced
     */
    public boolean canEnhance()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canEnhance();
        }
        return false;
    }

    /**
     * <code>canInvert</code> checks to see if there is a document selected, and if
     * that document can be inverted, or turned "white to black" or
     * "black to white."
     *
     * @return true if the selected document can be inverted.
     * @see #setInvert(boolean)
     * @see #isInverted
     */
    public boolean canInvert()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canInvert();
        }
        return false;
    }

    /**
     * <code>setEnhance</code> sets the enhance state of the document that is currently
     * selected, if the document can be enhanced.
     *
     * @param enhance defines whether the document should be enhanced.
     * @see #canEnhance
     * @exception UnsupportedOperationException is thrown if no document is selected
     * or the selected document cannot be enhanced
     */
    public void setEnhance(boolean enhance) throws UnsupportedOperationException
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            // canEnhance fetches the selected model again. Both checks must agree for the change
            // to be applied.
            if (canEnhance())
            {
                model.setEnhance(enhance);
            }
            else
            {
                throw new UnsupportedOperationException(PViewerUtilities.getMessage("Document.cannotBeEnhanced"));
            }
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>isEnhanced</code> returns the current enhancement mode of the
     * selected document.
     *
     * @return true if the selected document is currently enhanced.
     * @see #canEnhance
     * @see #setEnhance(boolean)
     * @exception UnsupportedOperationException is thrown if no document is selected
     */
    public boolean isEnhanced() throws UnsupportedOperationException
    {
        // Unlike canEnhance, which returns false, this throws when nothing is selected.
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.isEnhance();
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>setInvert</code> sets the invert property of the selected document if
     * it can be inverted.
     *
     * @param invert is set to determine the current invert state of the selected document.
     * @see #canInvert
     * @exception UnsupportedOperationException is thrown if no document is selected
     * or the selected document cannot be inverted
     */
    public void setInvert(boolean invert) throws UnsupportedOperationException
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            if (canInvert())
            {
                model.setInvert(invert);
            }
            else
            {
                throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.cannotBeInverted"));
            }
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>isInverted</code> returns the current "invert" mode of the selected
     * document.
     *
     * @return true if the current selected document is set to invert, or "black to white."
     * @see #canInvert
     * @see #setInvert(boolean)
     * @exception UnsupportedOperationException is thrown if no document is selected
     */
    public boolean isInverted() throws UnsupportedOperationException
    {
        // Unlike canInvert, which returns false, this throws when nothing is selected.
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.isInvert();
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>canPaginate</code> checks whether a document is selected and
     * whether it can be paginated.
     *
     * @return true if the documents can be paginated.
     */
    public boolean canPaginate()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canPaginate();
        }
        return false;
    }

	public boolean canFirstPage()
	{
		// At first page if on page one.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			// Position 1 is the first page.
			if (current > 1)
			{
				result = true;
			}
		}
		return result;
	}

	public void firstPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			// The flag makes updateToolStates return early while the other view is selected on the
			// user's behalf. It must be cleared straight after so the refreshes that follow take
			// effect.
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).firstPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).firstPage();
		}
		else
		{
			// Thrown when nothing is selected or the selected model has no pages, so callers
			// should check canFirstPage first.
			throw new UnsupportedOperationException();
		}
	}

	public boolean canLastPage()
	{
		// Can go to the last page if not already on it.
		boolean result = false;

		PDocModel model = getSelectedModel();
		// While the count is not determined it is -1, so "current < -1" never holds and going to
		// the last page stays disabled until the count is known.
		if (model != null && model instanceof PPageModel && ((PPageModel)model).getCurrentPagePosition() < ((PPageModel)model).getPageCount())
		{
			result = true;
		}
		return result;
	}

	public void lastPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).lastPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
			((PPageModel)model).lastPage();
		else
			throw new UnsupportedOperationException();
	}

	public boolean canPrevPage()
	{
		// Can go to the previous page if past page one.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			if (current > 1)
			{
				result = true;
			}
		}
		return result;
	}

	public void prevPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).prevPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).prevPage();
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}

	public boolean canNextPage()
	{
		// At next page.
		boolean result = false;

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			int current = ((PPageModel)model).getCurrentPagePosition();
			int count = ((PPageModel)model).getPageCount();

			// A count of -1 means not yet determined. In that case the next position is probed
			// instead, e.g. current 3 and count -1 is enabled only if position 4 is valid.
			if (count > current)
			{
				result = true;
			}
			else if (count == -1 && ((PPageModel)model).isValidPagePosition(current + 1)) // count not determined
			{
				result = true;
			}
		}
		return result;
	}

	public void nextPage() throws UnsupportedOperationException
	{
		// Select the other view to allow the processing to find the next page
		// to go to when scrolling lock has set up expected page.
		if (isScrollingLocked())
		{
			setSelectedViewTemporary(true);
			((PFullSizePageView)getOtherView()).nextPage();
			setSelectedViewTemporary(false);
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel)
		{
			((PPageModel)model).nextPage();
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}

	public boolean canUndo()
	{
		// Undo is unavailable with no selected model or while the selected document is printing.
		if (getSelectedModel() == null)
			return false;
		if (isDocumentPrinting(getSelectedDocument()))
			return false;
				
		return getSelectedModel().getTaskManager().canUndo();
	}

	private String getUndoDescription()
	{
		if (getSelectedModel() == null)
			return "";
		return getSelectedModel().getTaskManager().getUndoDescription();
	}

	public void undo()
	{	
		// This assumes a selected model; the undo action is enabled only when canUndo holds, which
		// requires one.
		new PUndoTask(getSelectedModel().getTaskManager());
	}

	public boolean canRedo()
	{	
		if (getSelectedModel() == null)
			return false;
		if (isDocumentPrinting(getSelectedDocument()))
			return false;
				
		return getSelectedModel().getTaskManager().canRedo();
	}

	private String getRedoDescription()
	{	
		if (getSelectedModel() == null)
			return "";
		return getSelectedModel().getTaskManager().getRedoDescription();
	}

	public void redo()
	{
		// This assumes a selected model, as canRedo requires one.
		new PRedoTask(getSelectedModel().getTaskManager());
	}	

	/**
	 * Runs the task through the selected model's task manager and refreshes the tool states.
	 * @param task 	CMBViewerTask
	 */
	public void addToUndoQueue(CMBViewerTask task)
	{
		getSelectedModel().getTaskManager().invokeTask(task, false);
		// The tool states are refreshed after the task runs, so undo and redo reflect the new
		// entry.
		updateToolStates();
	}

	/**
	 * Force the thumbnails of the selected document to update their images.
	 *
	 * @param from The first page to be updated.
	 * @param to The last page to be updated.
	 */
	void updateThumbnailImages(int from, int to)
	{
		if (selectedViewer != null && selectedViewer.getThumbnailsView() != null)
		{
			selectedViewer.getThumbnailsView().updateThumbnails(from, to);
		}
	}

	/**
	 * Force the thumbnails of all pages of the selected document to update their images.
	 */
	void updateThumbnailImages()
	{
		// This covers pages 1 through the count. It throws UnsupportedOperationException with no
		// selected document, and gives the empty range 1..0 if the count could not be read.
		updateThumbnailImages(1, getPageCount());
	}

	/**
	 * Force the thumbnails of the given pages of the selected document to update their images.
	 *
	 * @param positions The pages whose thumbnails are to be updated; each is mapped
	 * to its position in the model.
	 */
	void updateThumbnailImages(int[] positions)
	{
		PPageModel model = (PPageModel)getSelectedModel();
		for (int i = 0; i < positions.length; i++)
		{
			// Each page is refreshed as a one-page range after mapping it through getPagePosition.
			// This assumes the selected model is a PPageModel.
			updateThumbnailImages(model.getPagePosition(positions[i]), model.getPagePosition(positions[i]));
		}
	}

	public void addDocStateChangedListener(CMBDocStateChangedListener listener)
	{
		// The listener is registered on the model selected at the time of the call.
		getSelectedModel().addDocStateChangedListener(listener);
	}

	public void removeDocStateChangedListener(CMBDocStateChangedListener listener)
	{
		getSelectedModel().removeDocStateChangedListener(listener);
	}

	public void fireCMBDocStateChangedEvent(CMBDocument root)
	{
		fireCMBDocStateChangedEvent(root, 0);
	}

	public void handleDocStateChangedEvent(CMBDocument root)
	{
	}

	public void genericDocStateChanged(final CMBGenericDocStateChangedEvent event)
	{
		// The tool and page are captured at entry, so the sticky-tool cursor check below uses
		// their values from before this event was handled.
		int thisTool = 0;
		if (this.getAnnotationServices() != null)
			thisTool = this.getSelectedAnnotationTool();

		int thisPage = 1;
		if (this.getSelectedModel() != null)
			thisPage = this.getSelectedModel().getCurrentPageNumber();

		if (getAnnotationServices() != null)
		{
			// Pending pen strokes are committed before the tool states refresh and before
			// listeners are told of the change.
			if (event.getChangeType() == 1)
			{
				// Commit any pending pen strokes.
				getAnnotationServices().commitPen();
			}
		}

		checkPageCountForStickyTool(); // see if the page ends are within range

		// Refresh the enabled and selected states of the actions.
		updateToolStates();

		if (getAnnotationServices() != null)
		{
			if (event.getChangeType() == 12 ||
				event.getChangeType() == 1)
			{
				// The selected annotation is cleared only for change types 12 and 1.
				this.setSelectedAnnotation(null); // clear the selected annotation
			}
		}

		this.fireCMBDocStateChangedEvent(event);

		// The cursor is reset for every event. The sticky tool's cursor is reapplied below only in
		// mode 111, with a tool selected and a positive page.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (this.getCurrentMode() == 111)
		{
			if (thisTool != 0 && this.isAnnotationToolSticky())
			{
				if (thisPage > 0)
				{
					setCursorFromSelectedAnnotationTool(); // restore the cursor of the sticky tool
				}
			}
		}

		if (this.getCurrentMode() == 113)
		{
			// In text mode, text is selected again for every change except type 20.
			if (event.getChangeType() != 20)
				this.selectText();
		}

		if (this.getCurrentMode() == 112)
		{
			if (event.getChangeType() != 11)
			{
				// gets rid of the previous select area rectangle, and starts a new zero sized rectangle
				this.setSelectAreaRectangle(new Rectangle(0, 0, 0, 0));
			}
		}
	}

	/**
	 * Set the current viewer mode.  This method is used to change the viewer mode between
	 * select area/text search and annotation.
	 *
	 * @param mode The mode to set the viewer to.  Valid values are
	 * 112 (select area), 113 (text) and 111 (annotation).
	 * @exception IllegalArgumentException thrown if the mode is not valid.
	 */
	public void setCurrentMode(int mode) throws IllegalArgumentException
	{
		switch (mode)
		{
			case 112 :
				// Without annotation services, only the field holds the mode.
				if (annoServices == null)
				{
					this.currentMode = 112;
				}
				else
				{
					// The old mode is read before the field changes, so the event fires only on a
					// real mode change. This path assumes a selected model.
					int oldMode = getCurrentMode();
					this.currentMode = 112;
					if (oldMode != mode)
						getSelectedModel().fireDocStateChangedEvent(11);
					annoServices.setSelectAreaMode();
				}
				break;
			case 111 :
			{
				// Return to annotation (idle drawing) mode.
				int oldMode = getCurrentMode();
				if (annoServices == null)
				{
					this.currentMode = mode;
				}
				else
				{
					// The field is left unchanged here because getCurrentMode reports 111 once the
					// services leave select area mode.
					annoServices.setIdleDrawingMode();
				}
				if (oldMode != mode)
					getSelectedModel().fireDocStateChangedEvent(10);
				this.updateToolStates(); // selected state has changed, so update menu / toolbar
				break;
			}
			case 113 :
				// Text mode is only set when text can be selected.
				if (this.canSelectText())
				{
					// When canSelectText is false the request is ignored: no exception and no mode
					// change.
					int oldMode = getCurrentMode();
					this.currentMode = 113;
					if (oldMode != mode)
						getSelectedModel().fireDocStateChangedEvent(11);
					if (annoServices != null)
					{
						// Text mode also puts the services in select area mode; getCurrentMode
						// tells the two apart only by the field.
						annoServices.setSelectAreaMode();
					}
				}
				break;
			default :
				// Any value other than 111, 112 or 113 is rejected.
				throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentViewer.invalidMode", new Object[] {new Integer(mode)}));
		}
	}

	/**
	 * Return the current viewer mode
	 *
	 * @return Shows the current viewer mode.  Valid values are 112 (select area),
	 * 113 (text) and 111 (annotation).
	 */
	public int getCurrentMode()
	{
		if (annoServices == null)
		{
			return this.currentMode;
		}

		// With annotation services present, the services decide the mode and the field only tells
		// text from select area. For example, field 113 with the services in select area mode
		// gives 113, and the services idle gives 111 whatever the field holds.
		if (annoServices.isSelectAreaMode())
		{
			if (this.currentMode == 113)
			{
				return 113;
			}
			else
			{
				return 112;
			}
		}
		else
		{
			return 111;
		}
	}

	/**
	 * Get the current page number being shown in the viewer for the selected
	 * document.
	 */
	public int getCurrentPageNumber()
	{
		return getSelectedModel().getCurrentPageNumber();
	}

	/**
	 * Returns the current page count for the selected document.
	 *
	 * @exception UnsupportedOperationException thrown if no document is selected.
	 */
	public int getPageCount() throws UnsupportedOperationException
	{
		CMBDocument selectedDocument = this.getSelectedDocument();
		if (selectedDocument != null)
			try
			{
				return selectedDocument.getPageCount();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A read failure is printed and reported as zero pages rather than thrown.
				return 0;
			}
		else
			throw new UnsupportedOperationException();
	}

	/**
	 * Return whether the page count has yet been determined.
	 */
	public boolean isPageCountDetermined()
	{
		PDocModel model = getSelectedModel();
		if (model == null)
			return false;
		// -1 marks an undetermined count, so a count of 0 still counts as determined.
		return model.getPageCount() > -1;
	}

	// ChangeListener interface.
	public void stateChanged(ChangeEvent ce)
	{
	}

	// Update the enabled and selected states of all viewer actions from the state of the current viewer.
	void updateToolStates()
	{
		// No action state is changed while a view is selected only temporarily. The actions keep
		// their last states until a later refresh.
		if (isSelectedViewTemporary())
		{
			return;
		}
		
		// Any exception is printed and ends the refresh partway, so the actions after that point
		// keep their earlier states.
		try
		{
			boolean bPageSelected = false;

			boolean bCanEdit = false;
			boolean bCanDelete = false;
			boolean bCanView = false;
			
			// Get privileges for the current selection.
			CMBAnnotationSet selectedAnnotationSet = getSelectedAnnotationSet();
			if (selectedAnnotationSet != null)
			{
				try
				{
					bCanEdit = selectedAnnotationSet.getPrivilege(8);
					bCanDelete = selectedAnnotationSet.getPrivilege(62);
					bCanView = selectedAnnotationSet.getPrivilege(7);
					selectedAnnotationSet.getPrivilege(50);
				}
				catch (CMBAnnotationEngineException e)
				{
					// If reading privileges fails, all three stay false. That disables drawing,
					// the eraser and show/hide.
					e.printStackTrace();
				}
			}
			
			PDocModel model = getSelectedModel();
			// A page counts as selected only when the current page number is above zero.
			if (model != null && model.getCurrentPageNumber() > 0)
			{
				bPageSelected = true;
			}

			// Doc actions follow.
			getAction("save_doc").setEnabled(canSave());
			getAction("new_doc").setEnabled(canCreateDocument());
			// export_doc is the only action checked for presence; every other name must be
			// registered in actions.
			if (actions.get("export_doc") != null) // optional
			{
				getAction("export_doc").setEnabled(canExport());
			}
			getAction("save_as").setEnabled(getSelectedDocument() != null && bPageSelected);
			getAction("print").setEnabled(canPrint());
			getAction("print_all").setEnabled(canPrintAllDocuments());

			getAction("selectAll").setEnabled(canSelectAllPages());
			getAction("deselectAll").setEnabled(canDeselectAll());

			// Edit actions follow.
			getAction("cut").setEnabled(canCut());
			this.updateToolDescriptions("cut", this.getCutDescription());
			getAction("copy").setEnabled(canCopy());
			this.updateToolDescriptions("copy", this.getCopyDescription());
			getAction("paste").setEnabled(canPaste());
			this.updateToolDescriptions("paste", this.getPasteDescription());
			getAction("delete").setEnabled(canDelete());
			this.updateToolDescriptions("delete", this.getDeleteDescription());
			getAction("undo").setEnabled(canUndo());
			this.updateToolDescriptions("undo", this.getUndoDescription());
			getAction("redo").setEnabled(canRedo());
			this.updateToolDescriptions("redo", this.getRedoDescription());

			// View actions follow.
			getAction("rotate_90").setEnabled(canRotate());
			getAction("rotate_180").setEnabled(canRotate());
			getAction("rotate_270").setEnabled(canRotate());
			getAction("rotate_pages").setEnabled(canRotate());
			getAction("zoom_in").setEnabled(canZoomIn());
			getAction("zoom_out").setEnabled(canZoomOut());
			getAction("zoom_custom").setEnabled(canZoomIn() || canZoomOut());
			getAction("fit_height").setEnabled(canZoomIn() || canZoomOut());
			CMBViewerAction action =  (CMBViewerAction) getAction("fit_height");
			// Fit 2 marks fit_height; below, 1 marks fit_width, 3 fit_window and 4 fit_actualsize.
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 2);
                     

			getAction("fit_width").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_width");
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 1);

			getAction("fit_window").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_window");
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 3);

			getAction("fit_actualsize").setEnabled(canZoomIn() || canZoomOut());
			action = (CMBViewerAction) getAction("fit_actualsize");
			// Actual size shows as selected only at fit 4 with a scale of exactly 1.0.
			action.setSelected(getSelectedView() != null && getSelectedView().getFit() == 4 && getSelectedModel() != null && getSelectedModel().getScale() == 1.0);

                     getAction("enhance").setEnabled(canEnhance());
                     action =(CMBViewerAction) getAction("enhance");
                     action.setSelected(getSelectedModel() != null && canEnhance() && isEnhanced());
                     
                     getAction("invert").setEnabled(canInvert());
                     action =(CMBViewerAction) getAction("invert");
                     action.setSelected(getSelectedModel() != null && isInverted());
                     
                     getAction("find").setEnabled(canFind());
                     
			// Layout 3 shows thumbnails only.
			action = (CMBViewerAction) getAction("showhidethumb");
			action.setEnabled(bPageSelected && getViewerLayout() != 3);
			action.setSelected(getSelectedModel() != null && bShowThumbnails && getViewerLayout() != 3);

			// Tools and Window actions follow.
			getAction("close_doc").setEnabled(getSelectedModel() != null);
			// This assumes the list of active viewers has been created.
			getAction("close_all_doc").setEnabled(activeViewers.size() > 0);
			getAction("help").setEnabled(!docHelpListeners.isEmpty());

			// Compute whether a view is shown for the selected model.
			boolean bSinglePageSelected = getSelectedModel() != null && getSelectedView() != null;
			
			// The select area mode is only active when a document is being shown.
			getAction("selectArea").setEnabled(bSinglePageSelected && bPageSelected);
			((CMBViewerAction) getAction("selectArea")).setSelected(bSinglePageSelected && bPageSelected && (this.getCurrentMode() == 112));
			
			// Set the drawing mode action states.  Only allow if the current page is valid.
			
			// Basic editing is allowed unless printing, for which no editing is allowed.
			boolean bDrawingAllowed = (model != null) && getSelectedView() != null && bCanEdit && !this.isDocumentPrinting(model.getDocument());
			
			// Viewing is enabled if there is something loaded and it may be viewed.
			boolean bViewingAllowed = (model != null) && getSelectedView() != null && bCanView;
			
			// Pointer is allowed when drawing or viewing is allowed.
			getAction("pointer").setEnabled(((bDrawingAllowed) || bViewingAllowed) && bPageSelected);
			((CMBViewerAction) getAction("pointer")).setSelected(((bDrawingAllowed) || bViewingAllowed) && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 0));
				// Tool numbers 1 to 9 map to the drawing actions in order, 0 to the pointer and 20
				// to the eraser. A tool shows as selected only in mode 111 with annotation
				// services present.
				getAction("Arrow").setEnabled(bDrawingAllowed && bPageSelected);			
				((CMBViewerAction) getAction("Arrow")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 1));

			getAction("Circle").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Circle")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 2));
			getAction("Highlight").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Highlight")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 3));
			getAction("Line").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Line")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 4));
			getAction("Note").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Note")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 5));
			getAction("Pen").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Pen")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 6));
			getAction("Rect").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Rect")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 7));
			getAction("Stamp").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Stamp")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 8));
			getAction("Text").setEnabled(bDrawingAllowed && bPageSelected);
			((CMBViewerAction) getAction("Text")).setSelected(bDrawingAllowed && bPageSelected && (this.getCurrentMode() == 111) && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 9));

			// Properties need a selected annotation; z-order changes need one that can be updated
			// in an editable annotation set.
			boolean bAnnotationAvailable = (this.getAnnotationServices() != null) && (this.getSelectedAnnotation() != null);
			// Short-circuiting ensures the annotation set is asked whether it is editable only
			// once an updatable annotation is selected.
			boolean bAnnotationUpdatableSelected = (this.getAnnotationServices() != null) && (this.getSelectedAnnotation() != null) && (this.getSelectedAnnotation().canUpdate()) && this.getSelectedAnnotationSet().isEditable();
			getAction("move_front").setEnabled(bAnnotationUpdatableSelected && bPageSelected);
			getAction("send_back").setEnabled(bAnnotationUpdatableSelected && bPageSelected);
			getAction("properties").setEnabled(bAnnotationAvailable && bPageSelected);

			// Show/hide enabled state should be switched off when there aren't any annotations available.
			boolean bAnnotationsAvailable = (this.getSelectedAnnotationSet() != null) && (this.getSelectedAnnotationSet().getAnnotationCount() > 0);
			
			// The eraser also depends on whether there are annotations on the current page.
			boolean bPageAnnotationsAvailable = (this.getSelectedAnnotationSet() != null) && (this.getSelectedAnnotationSet().getPageAnnotations(this.getCurrentPageNumber()).length > 0);			
			action = (CMBViewerAction) getAction("hide_show");
			
			action.setEnabled(bAnnotationsAvailable && (bCanEdit || bCanView) && bPageSelected);
			action.setSelected(bAnnotationsAvailable && (bCanEdit || bCanView) && this.getAnnotationsShow() && bPageSelected);

			// The eraser is not allowed unless there is at least one annotation on the page.
			boolean bEraserAllowed = (model != null) && bCanDelete && (bCanEdit || bCanView) && bPageSelected && !this.isDocumentPrinting(model.getDocument());
			// On top of delete rights, the eraser needs at least one annotation on the current
			// page.
			getAction("eraser").setEnabled(bPageAnnotationsAvailable && bEraserAllowed);
			((CMBViewerAction) getAction("eraser")).setSelected(bPageAnnotationsAvailable && bEraserAllowed && (this.getAnnotationServices() != null) && (this.getSelectedAnnotationTool() == 20));

			// Navigation actions follow.
			getAction("page_first").setEnabled(canFirstPage());
			getAction("page_prev").setEnabled(canPrevPage());
			// Going to a page needs a known count and some other page to reach, so a one-page
			// document leaves it disabled.
			getAction("goto_page").setEnabled(isPageCountDetermined() && (canNextPage() || canPrevPage()));
			getAction("page_next").setEnabled(canNextPage());
			getAction("page_last").setEnabled(canLastPage());

			getAction("doc_first").setEnabled(canFirstDocument());
			getAction("doc_prev").setEnabled(canPrevDocument());
			getAction("doc_next").setEnabled(canNextDocument());
			getAction("doc_last").setEnabled(canLastDocument());

			// Layout actions follow.
			((CMBViewerAction) getAction("layout_tabbed")).setSelected(this.getViewerLayout() == 0);
			((CMBViewerAction) getAction("layout_split_horizontal")).setSelected(this.getViewerLayout() == 1);
			((CMBViewerAction) getAction("layout_split_vertical")).setSelected(this.getViewerLayout() == 2);
			((CMBViewerAction) getAction("layout_thumbnails_only")).setSelected(this.getViewerLayout() == 3);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return whether a view is currently selected only temporarily on the user's behalf.
	 */
	boolean isSelectedViewTemporary()
	{
		// Within this class the flag is set only around scroll-locked page moves.
		return selectedViewTemporary;
	}

	/**
	 * Caches the unformatted template under "UNFORMATTED_NAME" and "UNFORMATTED_DESCRIPTION" on
	 * first use, so later calls always format from the template. For example, "Select {0}" with
	 * "Arrow" gives "Select Arrow", and a later call with "Line" gives "Select Line" instead of
	 * reusing the already-filled text.
	 */
	private void updateToolDescriptions(String toolString, String selToolString )
	{
		Action action = getAction(toolString);
		String origToolTip = (String)action.getValue("UNFORMATTED_NAME");
		if(origToolTip==null)
		{
			origToolTip = (String)action.getValue(Action.NAME);
			action.putValue("UNFORMATTED_NAME", origToolTip);
		}
		action.putValue(Action.NAME,MessageFormat.format(origToolTip, new String[]{selToolString}));

		origToolTip = (String)action.getValue("UNFORMATTED_DESCRIPTION");
		if(origToolTip==null)
		{
			origToolTip = (String)action.getValue(Action.SHORT_DESCRIPTION);
			action.putValue("UNFORMATTED_DESCRIPTION", origToolTip);
		}
		action.putValue(Action.SHORT_DESCRIPTION,MessageFormat.format(
				origToolTip, new String[]{selToolString}));
	}
	
	public CMBDocument getSelectedDocument()
	{
		/* verify selected viewer is valid */
		if (selectedViewer == null)
			return null;
		if (selectedViewer.getDocModel() == null)
			return null;
		/* Get document from selected viewer model */
		return selectedViewer.getDocModel().getDocument();
	}
	
	public CMBAnnotationSet getSelectedAnnotationSet()
	{
		/* verify selected viewer is valid */
		if (selectedViewer == null)
			return null;
		if (selectedViewer.getDocModel() == null)
			return null;
		/* Get annotationSet from selected viewer model */
		return selectedViewer.getDocModel().getAnnotationSet();
	}
	
	public CMBAnnotationSet getAnnotationSetForDocument(CMBDocument document)
	{
		// The document must be shown by an active viewer, because getViewer returns null
		// otherwise.
		PSingleDocViewer viewer = getViewer(document); 
		return viewer.getDocModel().getAnnotationSet();
	}
	
	PSingleDocViewer getSelectedViewer()
	{
		return selectedViewer;
	}

	/**
	 * @param document
	 * @return The PSingleDocViewer showing this document.
	 * Returns null if we can't find it.
	 */
	PSingleDocViewer getViewer(CMBDocument document)
	{
		for (int i = 0; i < activeViewers.size(); i++)
		{
			PSingleDocViewer viewer =
				(PSingleDocViewer) activeViewers.get(i) ;
			// Matches by identity, not equals.
			if(viewer.getDocModel().getDocument() == document)
				return viewer;
		}
		return null;
	}
	
	PFullSizeView getSelectedView()
	{
		if(currentLayout == null)
			return null;
		return currentLayout.getSelectedFullSizeView();
	}
	
	PFullSizeView getOtherView()
	{
		if(currentLayout == null)
			return null;
		return currentLayout.getOtherFullSizeView();
	}
	
	PThumbnailsView getSelectedThumbnailView()
	{
		if(selectedViewer == null) 
			return null;
		return selectedViewer.getThumbnailsView();
	}
	
	PDocModel getSelectedModel()
	{
		if (selectedViewer == null) 
			return null;
		return selectedViewer.getDocModel();
	}
	
	//activate the given document and its annotation set
	public void activateDocument(CMBDocument newDocument)
	{
		// un-activate current annotationSet
		if(getSelectedAnnotationSet() != null)
		{
			getSelectedAnnotationSet().setActive(false);
		}
		currentLayout.activateDocument(newDocument);
		
		if (getAnnotationServices() != null) 
		{
			// reset to no annotation tool unless the tool is sticky
			if (!isAnnotationToolSticky() && getSelectedAnnotationTool() != 0)
				setSelectedAnnotationTool(0);
		}

		updateToolStates();
		setCursorFromSelectedAnnotationTool();

		// make new annotationSet active
		if(getSelectedAnnotationSet() != null)
		{
			getSelectedAnnotationSet().setActive(true);
		}
	}
	
	public void setCurrentPageNumber(int newPageNumber) throws ArrayIndexOutOfBoundsException,
															   UnsupportedOperationException
	{
		PDocModel docModel = getSelectedModel();
		// With no selected viewer there is no page to set, so the call is rejected.
		if (docModel != null)
			docModel.setCurrentPageNumber(newPageNumber);
		else
			throw new UnsupportedOperationException();
	}
	
	
	private void buildThumbnails(CMBDocument doc)
	{
		PSingleDocViewer viewer = null;
		PThumbnailsView thumbnailsView = null;
		
		viewer = getViewer(doc);
		if(viewer != null)
		{
			thumbnailsView = viewer.getThumbnailsView(); 
			// Skipped while thumbnails are hidden. A build failure is printed, not thrown.
			if(thumbnailsView != null && bShowThumbnails)
			{
				try {
					thumbnailsView.buildThumbnails();
				}
				catch(Exception e)
				{
					System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt")+e);
				}
			}
		}
	}
	
	void setupThumbnailPopupMenu(PThumbnailsView v)
	{
		v.setPopupMenu(thumbPopupMenu, "thumbpopup");
	}

	/** setup the various popup menus that can occur. */
	void setupPageViewPopupMenus(PDocView v)
	{
		v.setPopupMenu(pagePopupMenu, "pagepopup");
		v.setPopupMenu(doctabPopupMenu, "doctabpopup");
		v.setPopupMenu(selectAreaPopupMenu, "selectareapopup");
		
		// The annotation menu goes through setAnnoPopupMenu, not onto the view.
		setAnnoPopupMenu(annoPopupMenu);
	}

	private void setDocumentEditable(boolean isEditable)
	{
		this.isEditable = isEditable;
	}
	
	private boolean isDocumentEditable()
	{
		return isEditable;
	}

	public void addToolbar(JToolBar toolBar, String name, String position)
	{
		activeToolbars.put(name, toolBar);
		String defString = name+".position";
		this.putClientProperty(defString, position);
		this.addPropertyChangeListener(defString, propertyHandler);
		// Preferences and system properties are written only when the key is absent, so values
		// that are already stored are kept.
		if(systemPrefs != null && systemPrefsUpdateAccess && !keyExists(systemPrefs, defString))
			systemPrefs.put(defString, position);
		if (!systemProperties.containsKey(defString))
			PViewerUtilities.setStringProperty(defString, systemProperties, position);

		defString = name + ".show";
		// An existing ".show" client property takes precedence over the configuration, which
		// defaults to "true". new Boolean(String) is true only for "true", ignoring case.
		if(this.getClientProperty(defString) == null)
		{
			String propString = configProperties.getProperty(defString, "true");
			this.putClientProperty(defString, new Boolean(propString));
		}
		this.addPropertyChangeListener(defString, propertyHandler);
		boolean visible = ((Boolean)this.getClientProperty(defString)).booleanValue();
		if(systemPrefs != null && systemPrefsUpdateAccess && !keyExists(systemPrefs, defString))
			systemPrefs.putBoolean(defString, visible);
		if (!systemProperties.containsKey(defString))
			PViewerUtilities.setBooleanProperty(defString, systemProperties, visible);
		// A hidden toolbar stays registered in activeToolbars but is not added to the panel.
		if(!visible)
			return;
		try
		{
			if(position.equalsIgnoreCase("NORTH"))
			{
				toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.HORIZONTAL);
				toolbarsPanel.add(toolBar, BorderLayout.NORTH);
			}
			else if(position.equalsIgnoreCase("SOUTH"))
			{
				toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.HORIZONTAL);
				toolbarsPanel.add(toolBar, BorderLayout.SOUTH);
			}
			else if(position.equalsIgnoreCase("EAST"))
			{
				toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.VERTICAL);
				toolbarsPanel.add(toolBar, BorderLayout.EAST);
			}
			else
			{
				toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.VERTICAL);
				toolbarsPanel.add(toolBar, BorderLayout.WEST);
			}
		}
		catch (IllegalArgumentException iae)
		{
			// A rejected constraint falls back to docking NORTH.
			toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
			toolbarsPanel.add(toolBar, BorderLayout.NORTH);
		}
	}
	
	private void setToolbarVisible(String toolbarName, boolean b)
	{
		JToolBar toolBar = getToolBar(toolbarName);
		if(toolBar != null)
		{
			if(b)
			{
				// A floating toolbar is not in toolbarsPanel, so it is removed from wherever it is
				// and re-added at its stored position.
				this.removeToolbar(toolbarName); //remove if had been floating
				addToolbar(toolBar,toolbarName,((CMBViewerToolbar)toolBar).getPosition());
				this.validate();
			}
			else
			{
				//check if not previously visible, but still floating
				if(((BasicToolBarUI) toolBar.getUI()).isFloating())				
				{
					((BasicToolBarUI) toolBar.getUI()).setFloating(false, null);
				}
				if(toolBar.getParent() != null)
				{
					Container c = toolBar.getParent();
					c.remove(toolBar);
					c.validate();
				}
			}
			toolBar.setVisible(b);
		}
	}
	
	boolean isToolbarVisible(String toolbarName)
	{
		// The ".show" client property wins. The fallback requires the toolbar to be registered.
		Object visible = getClientProperty(toolbarName+".show");
		if(visible != null)
			return ((Boolean)visible).booleanValue();
		//otherwise just use getToolbar
		return getToolBar(toolbarName).isVisible();
	}
	
	private String getToolbarPosition(String toolbarName)
	{
		return ((CMBViewerToolbar)(getToolBar(toolbarName))).getPosition();
	}
	
	private void setToolbarPosition(String toolbarName, String position)
	{
		CMBViewerToolbar toolbar = (CMBViewerToolbar) getToolBar(toolbarName);
		if(isToolbarVisible(toolbarName))
		{
			try {
				// Uses reflection, so any UI that has isFloating and setFloating is docked. If the
				// methods are missing or fail, the toolbar is left as is.
				if((Boolean) toolbar.getUI().getClass().getMethod("isFloating",null).invoke(toolbar.getUI(), null))
				{
					Class[] paramTypes = {boolean.class, java.awt.Point.class};
					toolbar.getUI().getClass().getMethod("setFloating",paramTypes).invoke(toolbar.getUI(),Boolean.FALSE, null);
				}
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// The toolbar is moved only when the position differs, ignoring case. The position is
			// stored even while the toolbar is hidden, so the next show uses it.
			if(!getToolbarPosition(toolbarName).equalsIgnoreCase(position))
			{
				this.removeToolbar(toolbarName); //remove old position
				addToolbar(toolbar,toolbarName,position);
				this.validate();
			}
		}
		toolbar.setPosition(position);
	}
	
	public JToolBar removeToolbar(String toolbarName)
	{
		JToolBar toolbar = (JToolBar)activeToolbars.remove(toolbarName);
		// Returns null if the name is not registered.
		if (toolbar != null && toolbar.getParent() != null)
		    toolbar.getParent().remove(toolbar);
		
		return toolbar;
	}
	
	public JToolBar getToolBar(String name)
	{
		return (JToolBar) activeToolbars.get(name);
	}
	
	
	String getToolBarName(JToolBar toolBar)
	{
		Enumeration e = activeToolbars.keys();
		boolean found = false;
		String keyName = null;
		
		while(e.hasMoreElements() && !found)
		{
			keyName = (String) e.nextElement();
			if(toolBar.equals(getToolBar(keyName)))
			{
				found = true;
				return keyName;
			}
		}
		return null;
	}	

	public void setAllToolbarsVisible(boolean visible)
	{
		// Only component visibility changes. The ".show" client properties are left as they are,
		// so isToolbarVisible may still report the old value.
		Enumeration initEnum = activeToolbars.elements() ;
		while(initEnum.hasMoreElements()){
			JToolBar bar = (JToolBar) initEnum.nextElement();
			bar.setVisible(visible);
		}

	}

	public JToolBar[] getAllToolbars()
	{
		// The array order follows Hashtable enumeration, not registration order or toolbarOrder.
		if (activeToolbars == null || activeToolbars.isEmpty())
			return new JToolBar[0];
		
		JToolBar[] toolbars = new JToolBar[activeToolbars.size()];
		Enumeration initEnum = activeToolbars.elements() ;
		JToolBar bar = null;
		int i = 0;
		while(initEnum.hasMoreElements()){
			bar = (JToolBar) initEnum.nextElement();
			toolbars[i] = bar;
			i++;
		}
		return toolbars;
	}

	private void setupToolbars()
	{
		try
		{
			if (configProperties == null)
			{
				System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
				return;
			}
			
			// "Toolbars" is a comma list of names, which are not trimmed. Each name reads
			// ".position" (default NORTH), ".displayName" and ".tools". Tool names are trimmed,
			// and "separator" inserts a separator.
			String toolBarString = configProperties.getProperty("Toolbars");
			if (toolBarString != null)
			{
				StringTokenizer toolbarTokenizer = new StringTokenizer(toolBarString, ",");
				
				while (toolbarTokenizer.hasMoreTokens())
				{
					String currentToolbar = null;
					currentToolbar = toolbarTokenizer.nextToken();
					String position = configProperties.getProperty(currentToolbar + ".position", "NORTH");
					
					CMBViewerToolbar toolbar = new CMBViewerToolbar(this);
					// toolbarOrder keeps counting across calls.
					toolbar.setOrder(toolbarOrder++);
					String toolbarNameKey = currentToolbar + ".displayName";
					String displayName = configProperties.getProperty(toolbarNameKey);
					if(displayName != null)
					{
						toolbar.setName(displayName);
					}
					
					// This check is case-sensitive. addToolbar sets the orientation again,
					// ignoring case.
					if(position.equals("NORTH") || position.equals("SOUTH"))
						toolbar.setOrientation(SwingConstants.HORIZONTAL);
					else
						toolbar.setOrientation(SwingConstants.VERTICAL);
					
					toolbar.setPosition(position);
					toolbar.getAccessibleContext().setAccessibleName(currentToolbar);
					
					String toolsString = configProperties.getProperty(currentToolbar + ".tools");
					if (toolsString != null)
					{
						StringTokenizer toolsTokenizer = new StringTokenizer(toolsString, ",");
						while (toolsTokenizer.hasMoreTokens())
						{
							String toolString = toolsTokenizer.nextToken().trim();
							if (toolString.equals("separator"))
							{
								toolbar.addSeparator();
							}
							else
							{
								Action viewerAction = createAction(toolString);
								//Custom component tools
								String componentClassName = getConfigPropertyOrMessage(toolString+".class");
								if(componentClassName != null && componentClassName.length() > 0)
								{
									try {
										//create
										JComponent cpt = (JComponent) Class.forName(componentClassName).
										getConstructor(new Class[]{CMBGenericDocViewer.class}).
										newInstance(new Object[]{this});
										
										//set tooltip
										String ttString = getConfigPropertyOrMessage(toolString+".tooltip");
										if(ttString == null)
											ttString = "";
										try {
											// A "{0" placeholder is filled with an empty string.
											// Tooltip errors are ignored.
											if(ttString.indexOf("{0") >= 0)
												ttString = MessageFormat.format(ttString,
												new String[]{""});
											cpt.setToolTipText(ttString);
											int numSubComps = cpt.getComponentCount();
											for(int j=0; j<numSubComps; j++)
											{
												((JComponent) cpt.getComponent(j)).setToolTipText(ttString);
											}
										}
										catch (Exception e)
										{
										}
										//If cpt is dd, then add the active button to the toolbar, and
										//pick up the toggle from inside it
										if(cpt instanceof PDropDownButton)
										{
											// For a drop-down, the sub-tools come from
											// "<tool>.tools". The toolbar shows the currently
											// selected sub-tool button, and the drop-down is also
											// registered under the main action.
											String toolsStringSelectMoveCopy = getConfigPropertyOrMessage(toolString+".tools");
											
											StringTokenizer toolsTokenizerMC = new StringTokenizer(toolsStringSelectMoveCopy, ",");
											Action action = null;
											ArrayList actions = new ArrayList();
											while (toolsTokenizerMC.hasMoreTokens())
											{
												String toolStringMC = toolsTokenizerMC.nextToken().trim();
												action = createAction(toolStringMC);
												loadIconsAndCursors(toolStringMC, action, null);
												actions.add(action);
											}

											Action[] selectActions = new Action[actions.size()];
											actions.toArray(selectActions);
											
											
											((PDropDownButton)cpt).setTools(selectActions);
											toolbar.addActionComponent(((PDropDownButton)cpt).getSelectedToolButton());
											//also register the component under the main action
											toolbar.addActionComponent(viewerAction, cpt);
										}
										else
											toolbar.addActionComponent(viewerAction, cpt);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								else
								//tools
								{
									String toggleProperty = getConfigPropertyOrMessage(toolString+".toggle");
									// Only the exact string "true" makes a toggle button.
									if (toggleProperty != null && toggleProperty.equals("true"))
									{
										JToggleButton buttonForTool = new JToggleButton(viewerAction);
										if (viewerAction instanceof CMBViewerAction)
										{
											viewerAction.putValue("Toggle", new Boolean(true));
											((CMBViewerAction)viewerAction).addComponent(buttonForTool);
										}
										toolbar.addActionComponent(buttonForTool);
									}
									else
										toolbar.addActionComponent(viewerAction);
									viewerAction.addPropertyChangeListener(toolbar);
								}
								
							}
						}
						// A toolbar without ".tools" is never registered.
						addToolbar(toolbar, currentToolbar, position);
					}
				}
			}
			validate();
		}
		catch (Exception e)
		{
			System.err.println("Error in setupToolbars()");
			e.printStackTrace(System.err);
		}
		
		/* Load icons and cursors for the buttons of every toolbar */
		
		Object key;
		CMBViewerToolbar curToolBar;
		Component comps[];
		String actionName;

		Enumeration keyEnum = activeToolbars.keys();
		while(keyEnum.hasMoreElements())
		{
			key = keyEnum.nextElement();
			
			curToolBar = (CMBViewerToolbar)getToolBar((String)key);
			comps = curToolBar.getComponents();
			for (int i=0; i < comps.length; i++)
			{
				// Only buttons get icons. Their action command is used as the tool name for the
				// lookup.
				if (comps[i] instanceof AbstractButton)
				{
					actionName = ((AbstractButton)comps[i]).getActionCommand();
					loadIconsAndCursors(actionName, curToolBar.getAction(actionName), (AbstractButton)comps[i]);
				}
			}
		}
		
		
		updateToolStates();
	}

	private void loadIconsAndCursors(String toolString, Action viewerAction, AbstractButton jb )
	{
		ImageIcon imgIcon = null;
		String props = null;
		AbstractButton ab = jb;
		
		props = getConfigPropertyOrMessage(toolString + ".icon");
		imgIcon = getImageIcon(props);
		if(imgIcon == null)
		{
			props = configProperties.getProperty(toolString + ".label");
			if(props != null)
				ab.setText(props);
		}
		else 
		{
			/* Strip the trailing _p or _pressed suffix from the icon name. */
			int index = props.lastIndexOf('_');
			String baseName;
			
			try {
				baseName = props.substring(0,index);
			}
			catch(Exception e)
			{
				System.out.println("Exception :"+e);
				return;
			}
			
			if(baseName == null)
			{
				return;
			}
			if(viewerAction != null)
				viewerAction.putValue(Action.SMALL_ICON,imgIcon);
		}
		props = getConfigPropertyOrMessage(toolString + ".cursor");
		if(props != null)
		{
			String pointString = getConfigPropertyOrMessage(toolString + ".hotspot");
			Point hotSpot;
			if(pointString != null)
			{
				// The hotspot is "x,y" in integers, for example "7,7". A missing or non-numeric
				// part throws. Without a hotspot the default is (1,1).
				StringTokenizer tokens = new StringTokenizer(pointString, ",");
				int x = (new Integer(tokens.nextToken())).intValue();
				int y = (new Integer(tokens.nextToken())).intValue();
				hotSpot = new Point(x,y);
			}
			else
				hotSpot = new Point(1,1); //defaults 
			// A cursor is created and stored under the tool name only when annotation services
			// exist.
			if(getAnnotationServices() != null)
			{
				Cursor newCursor = getAnnotationServices().createCustomCursor(props, hotSpot);
				cursorTable.put(toolString, newCursor);
			}
		}
	}
	
	private void setupPopupMenus()
	{
		pagePopupMenu = new JPopupMenu();
		// Heavyweight popups so the menus can appear over heavyweight components.
		pagePopupMenu.setLightWeightPopupEnabled(false);
		// These keys must match the ones used in setupPageViewPopupMenus and
		// setupThumbnailPopupMenu, and this method must run before those.
		setupPopupMenu(pagePopupMenu, "pagepopup");
		
		selectAreaPopupMenu = new JPopupMenu();
		selectAreaPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(selectAreaPopupMenu, "selectareapopup");
		
		doctabPopupMenu = new JPopupMenu();
		doctabPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(doctabPopupMenu, "doctabpopup");
		
		annoPopupMenu = new JPopupMenu();
		annoPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(annoPopupMenu, "annotationpopup");
		
		thumbPopupMenu = new JPopupMenu();
		thumbPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(thumbPopupMenu, "thumbpopup");
	}

 private boolean setupPopupMenu(JPopupMenu popupMenu, String menuNameKey) {

    String submenuKeyString;
    String itemKeyString;
    StringTokenizer tokenizer;
    boolean submenusInMenu = false;
    boolean submenusfound = false;
    boolean itemsInMenu = false;

    // Gets the bidi orientation.
    boolean leftToRight = PViewerUtilities.isLeftToRight();

    // save menu's bidi orientation and make item's orientation affected by
    // menu's changing
    ComponentOrientation co =
    leftToRight ?
    ComponentOrientation.LEFT_TO_RIGHT :
    ComponentOrientation.RIGHT_TO_LEFT ;

    try {

      // Report and give up if configProperties are not set.
      if (configProperties == null) {
        System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
        return false;
      }

      popupMenu.setComponentOrientation(co);

      // Submenus listed under ".submenus" are always added before the entries listed under
      // ".items", whatever their order in the configuration.
      submenuKeyString = configProperties.getProperty(menuNameKey + ".submenus");

      if (submenuKeyString != null) {
        tokenizer = new StringTokenizer(submenuKeyString, ",");
        while (tokenizer.hasMoreTokens()) {
          popupMenu.add(setupSubMenu(tokenizer.nextToken()));
          submenusfound = true;
        }
        if (submenusfound == true) {
          submenusInMenu = true;
        }
        submenusfound = false;
      }

      itemKeyString = configProperties.getProperty(menuNameKey + ".items");

      if (itemKeyString != null) {
        tokenizer = new StringTokenizer(itemKeyString, ",");
        while (tokenizer.hasMoreTokens()) {
          String tempItemKeyString = tokenizer.nextToken();
          // "separator" is matched case-insensitively and becomes a menu separator rather than an
          // action name.
          if (tempItemKeyString.equalsIgnoreCase("separator")) {
            popupMenu.addSeparator();
          }
          else {
            // An item that has its own ".items" key becomes a submenu. setupSubMenu does not
            // repeat this check, so nesting stops one level down: inside a submenu every other
            // token is an action.
            if (configProperties.getProperty(tempItemKeyString + ".items") != null) {
              popupMenu.add(setupSubMenu(tempItemKeyString));
              submenusfound = true;
            }
            else {
              JMenuItem item=popupMenu.add(getAction(tempItemKeyString));
              // In right-to-left layouts the accelerator is removed from the menu item. The
              // shortcut stays registered on the panel through createAction.
              if(!leftToRight)
                  item.setAccelerator(null);
              item.setComponentOrientation(co);
            }
          }
        }
        itemsInMenu = true;
      }
    }
    catch (Exception ex) {
      System.err.println("Error in setting up PopupMenu" + menuNameKey);
    }

    // True if any submenu was added or an ".items" key exists, even one listing nothing. After an
    // exception, it reports whatever had been flagged before the failure.
    return submenusInMenu || itemsInMenu;

  }

  private JMenu setupSubMenu(String menuKey) {
    String labelKeyString = menuKey + ".label";

    // get label; if not in config, get from message string;
    // if not in either, make label empty
    String labelString = getConfigPropertyOrMessage(labelKeyString);
    if (labelString == null) {
      labelString = "";
    }

    JMenu subMenu = new JMenu(labelString);

    // Gets the bidi orientation.
    boolean leftToRight = PViewerUtilities.isLeftToRight();

    // save menu's bidi orientation and make item's orientation affected by
    // menu's changing
    ComponentOrientation co =
    leftToRight ?
    ComponentOrientation.LEFT_TO_RIGHT :
    ComponentOrientation.RIGHT_TO_LEFT ;

    subMenu.setComponentOrientation(co);

    String itemKeyString = configProperties.getProperty(menuKey + ".items");

    if (itemKeyString != null) {
      StringTokenizer tokenizer = new StringTokenizer(itemKeyString, ",");
      while (tokenizer.hasMoreTokens()) {
        String tempItemKeyString = tokenizer.nextToken();
        if (tempItemKeyString.equalsIgnoreCase("separator")) {
          subMenu.addSeparator();
        }
        else {
          // Every token here becomes an action through getAction, created and cached on first use.
          // A token with its own ".items" key does not turn into a nested submenu at this level.
          JMenuItem item=subMenu.add(getAction(tempItemKeyString));
          if(!leftToRight)
          item.setAccelerator(null);
          item.setComponentOrientation(co);
        }
      }
    }

    return subMenu;
  }

  /**
   * Create new action if action does not exist.
   */
  public Action createAction(String actionName) {
    Action action = null;
    // Actions are cached by name, so every later request for the same name returns this instance
    // with its label, tooltip and accelerator as first set up.
    if (actions.containsKey(actionName)) {
      return (Action) actions.get(actionName);
    }
    String actionClassName = getConfigPropertyOrMessage(actionName + ".className");

    if (actionClassName == null) {
      action = new CMBViewerAction(this, actionName);
    }
    else {
      try {
        // A configured ".className" must name a class with a public constructor taking
        // (CMBGenericDocViewer, String). Any failure to load or build it falls back to a plain
        // CMBViewerAction, so a bad class name still gives a working menu entry.
        Class actionClass = getClass().getClassLoader().loadClass(actionClassName);
        action = (Action) actionClass.getConstructor(new Class[]{CMBGenericDocViewer.class, String.class}).newInstance(new Object[]{this, actionName});
      }
      catch (Exception ex) {
        ex.printStackTrace();
        action = new CMBViewerAction(this, actionName);
      }
    }
    String actionLabelKeyString = actionName + ".label";

    // get label; if not in config, get from message string;
    // if not in either, make label empty
    String actionLabelString = getConfigPropertyOrMessage(actionLabelKeyString);
    if (actionLabelString == null) {
      actionLabelString = "";
    }
    try {
      // The raw label is kept under "UNFORMATTED_NAME" so it can be formatted again later. For
      // display, a "{0" placeholder is filled with an empty string, so "Page {0}" shows as "Page
      // ". If formatting throws, NAME is left unset.
      action.putValue("UNFORMATTED_NAME", actionLabelString);
      if (actionLabelString.indexOf("{0") >= 0) {
        action.putValue(Action.NAME, MessageFormat.format(actionLabelString, new Object[]{""}));
      }
      else {
        action.putValue(Action.NAME, actionLabelString);
      }
    }
    catch (Exception ex) {
    }

    String actionToolTipKeyString = actionName + ".tooltip";
    String actionToolTipString = getConfigPropertyOrMessage(actionToolTipKeyString);
    if (actionToolTipString == null) {
      actionToolTipString = "";
    }
    try {
      // Same scheme as the label: the raw tooltip is kept under "UNFORMATTED_DESCRIPTION" and any
      // "{0" placeholder is shown empty.
      action.putValue("UNFORMATTED_DESCRIPTION", actionToolTipString);
      if (actionToolTipString.indexOf("{0") >= 0) {
        action.putValue(Action.SHORT_DESCRIPTION, MessageFormat.format(actionToolTipString, new Object[]{""}));
      }
      else {
        action.putValue(Action.SHORT_DESCRIPTION, actionToolTipString);
      }
    }
    catch (Exception ex) {
    }

    // set keyboard accelerator if specified in config
    String actionAccelerationKey = getConfigPropertyOrMessage(actionName + ".key");
    if (actionAccelerationKey != null) {
      try {
        // The accelerator is registered on this panel for both focus conditions. The shortcut then
        // fires while focus is inside the viewer and anywhere in its window, not only through the
        // menu item.
        KeyStroke ks = KeyStroke.getKeyStroke(actionAccelerationKey);
        action.putValue(Action.ACCELERATOR_KEY, ks);
        registerKeyboardAction(action, ks, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, ks, WHEN_IN_FOCUSED_WINDOW);
      }
      catch (Exception ex) {
      }
    }

    // set if its a toggle action
    String actionToggleString = getConfigPropertyOrMessage(actionName + ".toggle");
    if (actionToggleString != null) {
      // Only the exact, case-sensitive string "true" marks a toggle action. Any other value leaves
      // the "toggle" key unset.
      if (actionToggleString.equals("true")) {
        action.putValue("toggle", new Boolean(true));
      }
    }
    // save the new action in "actions" hashtable
    actions.put(actionName, action);
    return action;
  }

  /**
   * Method getConfigPropertyOrMessage. <br>
   * Gets configuration key and returns the <code>String</code> value either
   * from configuration table, from language defined message table, or returns
   * null, in that order if <code>key</code> is not found.
   *
   * @param key  The key of the configuration parameter
   * @return <code>String</code> Returns the value for a configuration
   * parameter as a String. If the key is not found, it returns null.
   */
  String getConfigPropertyOrMessage(String key) {

    // get the value from configration
    String value = configProperties.getProperty(key);

    // if not in the config, get from language specific messages.
    if (value == null) {
      // A value equal to its own key is treated as not found, whether it came from the
      // configuration or from the messages. So a config entry whose value is its own key name also
      // yields null.
      value = PViewerUtilities.getMessage(key);
    }

    // if not there either, make it equal null.
    if (value.equals(key)) {
      value = null;
    }
    return value;
  }

  /**
   * Returns an ImageIcon.
   * The file name is looked up as a class loader resource, first as given
   * and then inside the viewer's images folder.
   *
   * @param fileName  Name of the resource file.
   * @return An ImageIcon, or null if the resource cannot be found or read.
   */
  ImageIcon getImageIcon(String fileName) {

    URL imgURL = null;

    if (fileName == null) {
      return null;
    }

    else {


      // The name is tried first as given, then under the viewer's images folder.
      imgURL = getClass().getClassLoader().getResource(fileName);


      if (imgURL == null) {
        String str = "com/ibm/mm/viewer/images/" + fileName;
        imgURL = getClass().getClassLoader().getResource(str);
      }

      if (imgURL == null) {
        return null;
      }
    }

    ImageIcon imgIcon = null;

    // read the image bytes from the resource stream
    try {
      URLConnection connection = imgURL.openConnection();

      connection.setUseCaches(true);

      InputStream in = connection.getInputStream();

      // available() method will return the number of bytes you can read
      int size = in.available();
      // The buffer is sized from available(), and the whole resource is read into it before it is
      // decoded into an icon.
      byte[] buffer = new byte[size];

      int offset = 0;
      while (offset < size) {
        offset += in.read(buffer, offset, size - offset);
      }

      in.close();

      imgIcon = new ImageIcon(buffer);

    }
    catch (IOException ex) {
      System.err.println("Creating image icon for " + imgURL.toString() + " failed.");
      return null;
    }

    if (imgIcon == null) {
      return null;
    }
    return imgIcon;
  }



  /**
   * Returns an action. If the action with this name is not found
   * it is created.
   *
   * @param actionName Name of action.
   */
  public Action getAction(String actionName) {
    Action action = null;
    action = (Action) actions.get(actionName);

    if (action == null) {
      action = createAction(actionName);
    }
    return action;
  }

  /**
   * Method getAllActions. <br>
   * Gets all actions of this panel.
   *
   * @return <code>Action[]</code> Returns all actions
   */
  public Action[] getAllActions() {
    // A null or empty action table gives an empty array, never null.
    if (actions == null || actions.isEmpty()) {
      return new Action[0];
    }
    Action[] allActions = new Action[actions.size()];
    Enumeration enumeration = actions.elements();
    Object thisobj = null;
    int count = 0;
    while (enumeration.hasMoreElements()) {
      allActions[count] = (Action) enumeration.nextElement();
      count++;
    }
    return allActions;
  }

  /**
   * Method canScale. <br>
   *
   * @return <code>boolean</code> Returns true if scaling is possible
   */
  public boolean canScale() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canScale();
    }
    return false;
  }

  /**
   * Method canFitHeight. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the height of the VDocViewer
   */
  public boolean canFitHeight() {
    boolean fitHeight = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitHeight = currentView.canFitHeight();
    }
    return fitHeight;
  }

  /**
   * Method fitHeight. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitHeight() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      // With scrolling locked, the other view gets the same fit first, while the selection is
      // switched to it. The selected view is then fitted below. Fit codes as used here: 1 width, 2
      // height, 3 window, 4 actual size. The other view is cast to PFullSizePageView.
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(2);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitHeight();
    }
    else {
      // This is reached only after any locked other view has already been refitted.
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitWidth. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the width of the VDocViewer
   */
  public boolean canFitWidth() {
    boolean fitWidth = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitWidth = currentView.canFitWidth();
    }
    return fitWidth;
  }

  /**
   * Method fitWidth. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitWidth() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(1);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitWidth();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitInWindow. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the height and width of the DocViewer
   */
  public boolean canFitInWindow() {
    boolean fitInWindow = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitInWindow = currentView.canFitInWindow();
    }
    return fitInWindow;
  }

  /**
   * Method fitInWindow. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitInWindow() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(3);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitInWindow();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitActualSize. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * shown at the actual size.
   */
  public boolean canFitActualSize() {
    boolean fitActualSize = false;

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitActualSize = currentView.canFitActualSize();
    }
    return fitActualSize;
  }

  /**
   * Method fitActualSize. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitActualSize() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(4);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitActualSize();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canZoomIn. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * zoomed in.
   */
  public boolean canZoomIn() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canZoomIn();
    }
    return false;
  }

  /**
   * Method zoomIn. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void zoomIn() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).zoomInOtherView();
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.zoomIn();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canZoomOut. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * zoomed out.
   */
  public boolean canZoomOut() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canZoomOut();
    }
    return false;
  }

  /**
   * Method zoomOut. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void zoomOut() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).zoomOutOtherView();
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.zoomOut();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method setZoomFactor. <br>
   *
   * @param zoomFactor double - takes a value between 0 and 1
   * @exception  IllegalArgumentException  if zoomFactor is an invalid value
   * @exception  UnsupportedOperationException  if no document is loaded
   */
  public void setZoomFactor(double zoomFactor) throws IllegalArgumentException, UnsupportedOperationException {

    PDocModel model = getSelectedModel();

    // Both bounds are inclusive: 0 and 1 are accepted. The range is checked before the model, so a
    // bad value throws IllegalArgumentException even with no document loaded.
    if (zoomFactor < 0 || zoomFactor > 1) {
      throw new IllegalArgumentException();
    }

    if (model != null) {
      model.setZoomFactor(zoomFactor);
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method getZoomFactor. <br>
   *
   * @return  double - typically between 0 and 1
   * @exception  UnsupportedOperationException  if no document is loaded
   */
  public double getZoomFactor() throws UnsupportedOperationException{
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getZoomFactor();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method zoom. <br>
   * Shows the custom zoom dialog for the selected view.
   */
  void zoom() {
    PFullSizeView view = getSelectedView();
    int height = (int) view.getVisibleRect().getHeight();
    int width = (int) view.getVisibleRect().getWidth();
    // Assumes the view sits in a viewport inside a JScrollPane. The scroll bar sizes are passed on
    // along with the visible area. A selected view is required here.
    JScrollPane scroller = (JScrollPane) view.getParent().getParent();
    int verticalScrollBarWidth = scroller.getVerticalScrollBar().getPreferredSize().width;
    int horizontalScrollBarHeight = scroller.getHorizontalScrollBar().getPreferredSize().height;
    zoomCustom(view, new Dimension(width, height), this, verticalScrollBarWidth, horizontalScrollBarHeight);
  }

  /**
   * Initial selection for the custom zoom dialog. It is replaced by each accepted choice.
   */
  private String currentZoomOption = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomInitialValue");

  private void zoomCustom(PFullSizeView view, Dimension dim, CMBGenericDocViewer parent, int verticalScrollBarWidth, int horizontalScrollBarHeight) {
    String zoomOptionsString = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomOptions");
    StringTokenizer tokenizer = new StringTokenizer(zoomOptionsString, ",");
    int countOfOptions = tokenizer.countTokens();
    ArrayList options = new ArrayList();
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken();
      if (nextToken.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol"))) {
        String percent = nextToken.substring(0, nextToken.length() - 1);
        // The last character is taken to be the percentage symbol, and the rest must be a whole
        // number: "150%" gives 1.5. A token like "12.5%" throws NumberFormatException.
        double max = (double) new Integer(percent.trim()).intValue() / 100;
        if (getSelectedModel() instanceof PPageModel) {
          PPageModel model = (PPageModel) getSelectedModel();
          double docMaxScale = model.getPage(model.getCurrentPageNumber()).getMaxScale();
          // For page models, percentages above the current page's maximum scale are left out. With
          // a max scale of 2.0, "400%" is dropped and "200%" kept. Non-percentage options always
          // stay.
          if (docMaxScale >= max) {
            options.add(nextToken);
          }
        }
        else {
          options.add(nextToken);
        }
      }
      else {
        options.add(nextToken);
      }
    }

    // The last choice is the dialog's initial selection. A null result (dialog dismissed) changes
    // nothing.
    Object result = POptionPane.showInputDialog(parent,
     PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage"),
      PViewerUtilities.getMessage("DocumentViewer.ZoomCustomTitle"),
      options.toArray(), currentZoomOption);

    if (result == null) {
      return;
    }

    String selectedOption = (String) result;
    // Remembered before it is acted on, so the next dialog opens on this choice even if applying
    // it throws.
    currentZoomOption = (String) result;

    // Options are recognised by comparing them with the localized message texts. An option
    // matching none of them does nothing.
    if (selectedOption.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol"))) {
      String percent = selectedOption.substring(0, selectedOption.length() - 1);
      setScale((double) new Integer(percent.trim()).intValue() / 100);
    }
    else {
      if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitHeight"))) {
        fitHeight();
      }
      else {
        if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitWidth"))) {
          fitWidth();
        }
        else {
          if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitInWindow"))) {
            fitInWindow();
          }
          else {
            if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.ActualSize"))) {
              fitActualSize();
            }
          }
        }
      }
    }
  }

  /**
   * Method getRotation. <br>
   *
   * @return <code>int</code> Returns the rotation of the current in ROTATE_*
   * values
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public int getRotation() throws UnsupportedOperationException {
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getRotation();
    }
    else
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canRotate. <br>
   *
   * @return <code>boolean</code> Returns true if document/page can be rotated.
   */
  public boolean canRotate() {
    PDocModel model = getSelectedModel();
    if (model != null) {
      // With page manipulation disabled, the model alone decides. Otherwise rotation is also
      // refused while the selected document is printing.
      if (!isPageManipulationEnabled())
          return model.canRotate();

      if (model.canRotate() && !isDocumentPrinting(getSelectedModel().getDocument()))
          return true;
    }
    return false;
  }

  /**
   * Method setRotation. <br>
   *
   * @param newRotationSetting new rotation setting
   * @exception IllegalArgumentException if the new rotation is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void setRotation(int newRotationSetting) throws IllegalArgumentException, UnsupportedOperationException {

    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    // Only page models support rotation. Other models throw even when a document is loaded. After
    // a whole-document rotation, all thumbnails are refreshed.
    PDocModel model = getSelectedModel();
    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    ((PPageModel) model).setRotation(newRotationSetting);

    // trigger the update of the thumbnail views
    updateThumbnailImages();
  }

  /**
   * Method getPageRotation. <br>
   * Gets the rotation of the specified page.
   *
   * @param page and int value that represents the page number for which you
   * want to retrieve the rotation
   * @return int  Returns the rotation of the current page
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document/
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public int getPageRotation(int page) throws ArrayIndexOutOfBoundsException,
    UnsupportedOperationException {
    PDocModel model = getSelectedModel();

    if (model == null || !(model instanceof PPageModel))
         throw new UnsupportedOperationException();

    if (!((PPageModel) model).isPageValid(page))
        throw new ArrayIndexOutOfBoundsException();

    return ((PPageModel) model).getPageRotation(page);
  }

  /**
   * Method setPageRotation. <br>
   * Sets the rotation of the specified page.
   *
   * @param newRotationSetting new rotation setting
   * @param pageNumber and int value that represents the page number for which you
   * want to set the rotation
   * @exception IllegalArgumentException if the new rotation setting is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document
   */
  public void setPageRotation(int newRotationSetting, int pageNumber) throws IllegalArgumentException,
    UnsupportedOperationException,
    ArrayIndexOutOfBoundsException {

    // Only the one thumbnail for this page is refreshed. It is addressed by its position from
    // getPagePosition, not by its page number, as a range of one.
    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    PDocModel model = getSelectedModel();

    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    if (!((PPageModel) model).isPageValid(pageNumber))
        throw new ArrayIndexOutOfBoundsException();

    ( (PPageModel) model).setPageRotation(newRotationSetting, pageNumber);
    // trigger the update of the thumbnail view for specific page
    updateThumbnailImages(((PPageModel)model).getPagePosition(pageNumber),
                         ((PPageModel)model).getPagePosition(pageNumber));
  }

  /**
   * Method rotatePages. <br>
   *
   * @param newRotationSetting new rotation setting
   * @param start the number of the first page to rotate
   * @param end the number of the last page to rotate
   * @exception IllegalArgumentException if the new rotation is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document
   */
  public void rotatePages(int newRotationSetting, int start, int end) throws IllegalArgumentException,
    UnsupportedOperationException,
    ArrayIndexOutOfBoundsException {

    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    PDocModel model = getSelectedModel();
    PFullSizeView view = getSelectedView();

    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    // The range is validated before the 0-to-0 check below, so 0,0 must also pass
    // isPageRangeValid.
    if (!((PPageModel) model).isPageRangeValid(start, end))
        throw new ArrayIndexOutOfBoundsException();

    // Sized for an explicit range: start 3, end 5 gives a length of 3, filled below as {3, 4, 5}.
    int[] pages = new int[end - start + 1];

    // a range of 0 to 0 means the currently selected pages
    if (start == 0 && end == 0) {
      // The preallocated array is replaced by the selected page numbers, whatever their count.
      pages = getSelectedPageNumbers();
    }
    else {
      for (int i = 0; i < end - start + 1; i++)
        pages[i] = start+i;
    }

    // The rotation work is handed to a PRotatePagesTask on the model's task manager. The task
    // object is not kept here.
    PRotatePagesTask rotateTask = new PRotatePagesTask(model.getTaskManager(), this, pages, newRotationSetting);
  }


  /**
   * Method isRotationValid. <br>
   * Makes sure the provided rotation aligns with the ROTATE_* values
   *
   * @param newRotationSetting new rotation setting
   */
  boolean isRotationValid(int newRotationSetting) {
    boolean validRotationSetting = false;

    // Only 0 to 3 are accepted. Any other int, including negatives, is rejected.
    switch (newRotationSetting) {

      case 0:

      case 1:

      case 2:

      case 3:
        validRotationSetting = true;
        break;
    }

    return validRotationSetting;
  }

  /**
   * Method getImageSize. <br>
   *
   * @return <code>Dimension</code> Returns the size of the image as it
   * appears on the screen.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public Dimension getImageSize() {
    PFullSizeView currentView = getSelectedView();
    Dimension d = new Dimension();
    // Only page views report an image size. Any other view type throws like a missing document.
    if (currentView != null && currentView instanceof PFullSizePageView) {
      d.height = ((PFullSizePageView) currentView).getImageHeight();
      d.width = ((PFullSizePageView) currentView).getImageWidth();
      return d;
    }
    else
      throw new UnsupportedOperationException();
  }

  /**
   * Method getScale. <br>
   *
   * @return <code>double</code> Returns the scale of the current page.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public double getScale() {
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getScale();
    }
    else
        throw new UnsupportedOperationException();
  }

  /**
   * Method setScale. <br>
   *
   * @param newScaleFactor  the positive scale factor for the image,
   * affects both x and y equally
   * @exception IllegalArgumentException if the new scale factor is not positive.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void setScale(double newScaleFactor) throws IllegalArgumentException, UnsupportedOperationException {
    // Must be strictly positive. Unlike setZoomFactor, no upper bound is checked here.
    if (newScaleFactor <= 0) {
      throw new IllegalArgumentException();
    }

    // As with the fit methods, a locked other view is scaled and redisplayed first. The selected
    // view is scaled afterwards.
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewScale(newScaleFactor);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.setScale(newScaleFactor);
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

	/**
	 * Sets the brightness of the currently displayed document.
	 *
	 * @param value The brightness value, from 0 to 200.
	 * @exception IllegalArgumentException when value is not
	 * between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setBrightness(int value) throws IllegalArgumentException {
		// The range is inclusive, so 0 and 200 are accepted.
		if (value < 0 || value > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(value)}));
		}

		// Only the current page is changed, so the thumbnail refresh covers that single page
		// position as both start and end.
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			((PPageModel) model).setBrightness(
				value,
				getCurrentPageNumber());
			// Update thumbnails view
			updateThumbnailImages(
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()),
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()));
		}
		else {
			throw new UnsupportedOperationException();
		}

	}

	public int getBrightness() {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getBrightness(
				getCurrentPageNumber());
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Sets the contrast of the currently displayed document.
	 *
	 * @param value The contrast value, from 0 to 200.
	 * @exception IllegalArgumentException when value is not
	 * between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setContrast(int value) throws IllegalArgumentException {
		if (value < 0 || value > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(value)}));
		}

		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			((PPageModel) model).setContrast(value, getCurrentPageNumber());
			// Update thumbnails view
			updateThumbnailImages(
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()),
				((PPageModel) model).getPagePosition(
					getCurrentPageNumber()));
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public int getContrast() {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getContrast(getCurrentPageNumber());
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public boolean canBalance() {
		PDocModel model = getSelectedModel();

		if (model == null)
			return false;
		// Page numbers below 1 mean no page can be balanced.
		if (getCurrentPageNumber() <= 0)
			return false;
		if (!(model instanceof PPageModel))
			return false;

		return ((PPageModel) model).canBalance();
	}

	/**
	 * Sets the balance of the currently displayed document.
	 *
	 * @param blueYellow A value between 0 (blue) and 200 (yellow) representing
	 * desired blue and yellow fringing.
	 * @param greenMagenta A value between 0 (green) and 200 (magenta)
	 * representing desired green and magenta fringing.
	 * @exception IllegalArgumentException when either blueYellow or 
	 * greenMagenta is not between 0 and 200.
	 * @exception UnsupportedOperationException when the underlying document 
	 * does not support it.
	 */
	public void setBalance(int blueYellow, int greenMagenta)
		throws IllegalArgumentException {
		// Both values are checked before the model, so bad values throw IllegalArgumentException
		// even when balancing is unsupported.
		if (blueYellow < 0 || blueYellow > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(blueYellow)}));
		}

		if (greenMagenta < 0 || greenMagenta > 200) {
			throw new IllegalArgumentException(
					PViewerUtilities.getMessage(
						"DocumentViewer.balanceInvalidValue",
						new Object[] { new Integer(greenMagenta)}));
		}

		PDocModel docModel = getSelectedModel();
		if (docModel == null || !(docModel instanceof PPageModel) ) {
			throw new UnsupportedOperationException();
		}

		((PPageModel) docModel).setBalance(
			blueYellow,
			greenMagenta,
			getCurrentPageNumber());
		// Update thumbnails view
		updateThumbnailImages(
			((PPageModel) docModel).getPagePosition(getCurrentPageNumber()),
			((PPageModel) docModel).getPagePosition(getCurrentPageNumber()));
	}

	public Rectangle getCurrentViewRectangle() throws UnsupportedOperationException {
		PDocModel model = getSelectedModel();
		if (model != null && model instanceof PPageModel) {
			return ((PPageModel) model).getCurrentViewRectangle();
		}
		else {
			throw new UnsupportedOperationException();
		}
	}

	public void moveCurrentViewRectangle(int x, int y)
		throws IllegalArgumentException, UnsupportedOperationException {

		// When scrolling is locked, the other view is moved first, and only if it shows a
		// scrollbar. setSelectedViewTemporary(true) and setSelectedViewTemporary(false) bracket
		// that update and must stay paired.
		if (isScrollingLocked()) {
			JScrollPane scrollPane =
				(JScrollPane) getOtherView().getParent().getParent();
			boolean bHorzShowing =
				scrollPane.getHorizontalScrollBar().isVisible();
			boolean bVertShowing =
				scrollPane.getVerticalScrollBar().isVisible();

			if (bHorzShowing || bVertShowing) {
				setSelectedViewTemporary(true);
				((PFullSizePageView) getOtherView()).setViewRectangleLocation(
					x,
					y);
				((PFullSizePageView) getOtherView()).refit();
				((PFullSizePageView) getOtherView()).display();
				setSelectedViewTemporary(false);
			}

		}

		PDocView view = getSelectedView();
		if (view != null && view instanceof PFullSizePageView) {
			int height = ((PFullSizePageView) view).getImageHeight();
			int width = ((PFullSizePageView) view).getImageWidth();

			if (x < 0 || x > width || y < 0 || y > height)
				throw new IllegalArgumentException();

			JScrollPane scrollPane =
				(JScrollPane) view.getParent().getParent();
			boolean bHorzShowing =
				scrollPane.getHorizontalScrollBar().isVisible();
			boolean bVertShowing =
				scrollPane.getVerticalScrollBar().isVisible();

			// Cannot move if there aren't scrollbars
			if (!bHorzShowing && !bVertShowing)
				throw new UnsupportedOperationException();

			((PFullSizePageView) view).moveCurrentViewRect(x, y);
		}
		else
			throw new UnsupportedOperationException();
	}

	/**
	 * currentLayout must already be set, or this throws NullPointerException.
	 */
	public void setTabPlacement(int placement) {
		tabPosition = placement;
		currentLayout.setTabPlacement(tabPosition);
	}

	/**
	 * Specifies the position to place the thumbnails bar.
	 * 
	 * @param position thumbnails position
	 * @exception IllegalArgumentException Thrown if position is not one of 
	 * "North", "South", "East" or "West"
	 */
	public void setThumbnailsPosition(String position) {

		// A null position throws NullPointerException here, before the IllegalArgumentException
		// check.
		if (!position.equalsIgnoreCase("North")
			&& !position.equalsIgnoreCase("South")
			&& !position.equalsIgnoreCase("East")
			&& !position.equalsIgnoreCase("West")) {
			throw new IllegalArgumentException(position);
		}

		// The position is only stored as a client property; no layout change happens here. The
		// value is kept with the caller's case, and the check ignores case.
		putClientProperty("Thumbnailbar.position", position);
	}

	/**
	 * This is the version that does the actual work.
	 */
	private void _setThumbnailsPosition(String position) {

		// A position that differs only in case is treated as unchanged.
		if (thumbnailsPosition.equalsIgnoreCase(position))
			return;

		thumbnailsPosition = position;

		currentLayout.setThumbnailsPosition(thumbnailsPosition);
	}

	PSingleDocViewer[] getViewers() {
		// Returns a copy, so callers changing the array do not change activeViewers.
		PSingleDocViewer[] viewers = new PSingleDocViewer[activeViewers.size()];
		activeViewers.copyInto(viewers);
		return viewers;
	}

	int getViewerCount() {
		return activeViewers.size();
	}

	PSingleDocViewer getViewer(int i) {
		return (PSingleDocViewer) activeViewers.get(i);
	}

	int getViewerIndex(PSingleDocViewer docViewer) {
		for (int i = 0; i < activeViewers.size(); i++) {
			// The match is by identity, not equals(). Returns -1 when the viewer is absent.
			if (activeViewers.get(i) == docViewer) {
				return i;
			}
		}
		return -1;
	}

	void setSelectedViewer(PSingleDocViewer selectedViewer) {
		this.selectedViewer = selectedViewer;
	}

	/**
	 * Checks if scrolling of the two views can be locked or has already 
	 * been locked, i.e. a document is selected and the viewer layout is
	 * one of the two-view layouts (1 or 2).
	 * @return true if the setting can be locked or if it has already been locked
	 */
	public boolean canLockScrolling() {
		if (currentLayout == null)
			return false;

		PDocModel model = getSelectedModel();
		if (model == null)
			return false;

		// Only layouts 1 and 2 have two views to lock together.
		if ((getViewerLayout() != 1)
			&& (getViewerLayout() != 2))
			return false;

		return true;
	}

	/**
	 * Checks if scrolling of the two views is currently locked. 
	 * @return whether or not the view settings are locked 
	 */
	public boolean isScrollingLocked() {
		return scrollingLocked;
	}

	/**
	 * Toggles the scrolling of the two views between locked and unlocked.
	 */
	public void lockScrolling() {

		if (!canLockScrolling())
			return;

		// A call when locking is not possible leaves the state unchanged, including an existing
		// lock.
		if (isScrollingLocked()) {
			_unlockScrolling();
		} else {
			_lockScrolling();
		}
	}

	private void _unlockScrolling() {
		scrollingLocked = false;

		// Only the split layout shows a border marking locked scrolling.
		if (currentLayout instanceof PSplitViewerLayout)
			((PSplitViewerLayout) currentLayout).setBorder(
				BorderFactory.createEmptyBorder());
	}

	/**
	 * Locks scrolling, marks the split layout with a border and fits the
	 * pages in the window.
	 */
	private void _lockScrolling() {

		scrollingLocked = true;

		if (currentLayout instanceof PSplitViewerLayout)
			((PSplitViewerLayout) currentLayout).setBorder(
				BorderFactory.createLineBorder(
					SystemColor.windowBorder,
					3));

		// Both views are fitted so that locked scrolling starts from matching positions.
		fitInWindow();
	}

	/**
	 * Returns the position of thumbnails navigator component. 
	 * 
	 * @return Thumbnails position, one of "North", "South", "East" or "West"
	 * 
	 */
	public String getThumbnailsPosition() {
		return thumbnailsPosition;
	}

	public JPanel getThumbnailsPanel() {
		return currentLayout.getThumbnailsPanel();
	}
	/**
	 * Shows or hides the thumbnails navigator component.
	 */
	public void showThumbnails(boolean b) {

		// The request is only stored as a client property, so registered property listeners see
		// it. Swing fires no event when the same value is stored again, so repeating a call
		// changes nothing.
		putClientProperty("Thumbnailbar.show", b);
	}

	private void _showThumbnails(boolean yesno) {

		// Dock floating thumbnails before hiding them
		if (yesno == false
			&& canDockThumbnails()
			&& !areThumbnailsDocked()) {
			dockThumbnails(true);
		}

		bShowThumbnails = yesno;
		currentLayout.showThumbnails(bShowThumbnails);
	}

	/**
	 * Toggles thumbnails navigators visibility - if it's shown, this turns
	 * it off; if it's hidden, this turns it on.
	 */
	public void showThumbnails() {

		showThumbnails(!bShowThumbnails);
	}

	/**
	 * Are the thumbnails visible onscreen.
	 */
	public boolean areThumbnailsShowing() {
		return bShowThumbnails;
	}

	/**
	 * Are the thumbnails docked to the viewer or in a separate
	 * floating frame.
	 */
	public boolean areThumbnailsDocked() {
		return thumbnailsDocked;
	}

	/**
	 * Dock and Undock the thumbnails from the viewer into a floating
	 * frame.
	 */
	public void dockThumbnails(boolean yesno) {

		// Like the other thumbnail setters, this only stores a client property and does not move
		// the panel itself.
		putClientProperty("Thumbnails.dock", yesno);
	}

	private void _dockThumbnails(boolean yesno) {
		thumbnailsDocked = yesno;

		if (thumbnailsDocked) {
			_dockThumbnails();
		} else {
			_undockThumbnails();
		}
	}

	/**
	 * Reverse the dockedness of the thumbnails.
	 */
	public void dockThumbnails() {
		dockThumbnails(!areThumbnailsDocked());
	}

	/**
	 * Checks whether the thumbnails can be docked or undocked in the
	 * current state of the viewer.
	 */
	public boolean canDockThumbnails() {

		if (currentLayout == null)
			return false;

		// Viewer layout 3 does not support undocking of thumbnails.
		if (getViewerLayout() == 3)
			return false;

		PDocModel model = getSelectedModel();
		if (model == null)
			return false;

		// No page is shown when the page number is below 1.
		if (getSelectedModel().getCurrentPageNumber() < 1)
			return false;

		if (!areThumbnailsShowing())
			return false;

		return true;
	}

	/**
	 * Map the accelerator key for the action coming in from the document
	 * viewer into the target component, which is presumably the root pane
	 * of a JFrame containing the thumbnails. 
	 */
	private void updateMapWithAction(
		String actionName,
		JComponent targetComponent) {
		Action action = getActionMap().get(actionName);
		if (action == null)
			return;

		KeyStroke accelKey =
			(KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if (accelKey == null)
			return;

		String name = null;

		// An action without a NAME is not mapped. The key goes in the WHEN_IN_FOCUSED_WINDOW map
		// so the accelerator fires while the floating frame, a separate window, has focus.
		if (action.getValue(Action.NAME) != null) {
			name = (String) action.getValue(Action.NAME);
			targetComponent.getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				accelKey,
				name);
			targetComponent.getActionMap().put(name, action);
		}
	}

	private JFrame createFloatingThumbnailWindow() {
		JFrame frame = new JFrame();
		frame.getRootPane().setOpaque(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the floating frame docks the thumbnails back into the panel. The frame
				// is otherwise only hidden, which is the JFrame default.
				dockThumbnails(true);
			}
		});

		updateMapWithAction("doc_prev", frame.getRootPane());
		updateMapWithAction("doc_next", frame.getRootPane());
		updateMapWithAction("doc_first", frame.getRootPane());
		updateMapWithAction("doc_last", frame.getRootPane());
		updateMapWithAction("cut", frame.getRootPane());
		updateMapWithAction("copy", frame.getRootPane());
		updateMapWithAction("paste", frame.getRootPane());

		return frame;
	}

	/**
	 * Sets the title of the floating thumbnails frame to the name of the
	 * document shown in the selected view.
	 */
	void _setThumbnailFrameTitle() {
		if (thumbnailWindow == null) {
			return;
		}

		if (currentLayout == null
			|| currentLayout.getSelectedFullSizeView() == null
			|| currentLayout.getSelectedFullSizeView().getDocModel() == null) {
			return;
		}

		String title =
			PViewerUtilities.getMessage(
				"DocumentViewer.floatingThumbnails.title",
				new Object[] {
					PViewerUtilities.stripHtml(
						getDocName(
							currentLayout
								.getSelectedFullSizeView()
								.getDocModel()
								.getDocument()))});
		thumbnailWindow.setTitle(title);

	}

	/**
	 * When the thumbnails are floating they are always laid out as a row,
	 * regardless of their position.
	 */
	void _setThumbsViewOrientation(PThumbnailsView thumbnailsView) {

		// Docked thumbnails at North or South run horizontally, and those at East or West run
		// vertically.
		if (areThumbnailsDocked()) {
			// Docked orientation:
			if (getThumbnailsPosition().equalsIgnoreCase("North")
				|| getThumbnailsPosition().equalsIgnoreCase(
					"South")) {
				thumbnailsView.setOrientation(SwingConstants.HORIZONTAL);
			} else {
				thumbnailsView.setOrientation(SwingConstants.VERTICAL);
			}
		} else {
			// Undocked, floating frame orientation:
			thumbnailsView.setOrientation(SwingConstants.HORIZONTAL);
			_setThumbnailFrameTitle();
		}

	}

	/**
	 * Undock the thumbnails from the viewer into a separate 
	 * frame. The frame is shown only when a viewer is selected.
	 */
	private void _undockThumbnails() {
		// The frame and its doc-opened listener are created once. Later undocks reuse both, so the
		// listener is never added twice.
		if (thumbnailWindow == null) { // Create window if needed
			thumbnailWindow = createFloatingThumbnailWindow();
			addDocOpenedListener(
				new CMBGenericDocOpenedListener() {
				public void genericDocOpened(CMBGenericDocOpenedEvent e) {
					// Do nothing to the thumbnails if no viewer is selected
					// or they are docked.
					if (getSelectedViewer() == null)
						return;

					if (areThumbnailsDocked())
						return;

					if (thumbnailWindow != null)
						if (thumbnailWindow.getContentPane() != null
							&& thumbnailWindow.getContentPane().getSize().getHeight() <= 0)
							thumbnailWindow.setSize(
								currentLayout.getThumbnailsPanel().getPreferredSize());

					// On a doc-opened event the frame is shown only when exactly one viewer is
					// open.
					if (getViewerCount() == 1) {
						if (!thumbnailWindow.isVisible())
							thumbnailWindow.setVisible(true);
					}
				}
			});
		}

		JPanel thumbnailsPanel = currentLayout.getThumbnailsPanel();

		_setThumbnailFrameTitle();

		Container oldParent = thumbnailsPanel.getParent();

		// A panel with no parent is not moved. The frame may already exist at this point but stays
		// empty and hidden.
		if (oldParent == null)
			return;

		// Removing the panel and revalidating makes the old parent lay out again without the panel
		// before the panel is added to the frame.
		oldParent.remove(thumbnailsPanel);
		revalidate();

		PSingleDocViewer selectedViewer = getSelectedViewer();
		if (selectedViewer != null) {
			// Lay the thumbnails out as a row for the floating frame
			selectedViewer.getThumbnailsView().setOrientation(
				SwingConstants.HORIZONTAL);
		}

		thumbnailWindow.getContentPane().add(thumbnailsPanel);

		// if the thumbnail window doesn't have a height yet, size and 'pack' it
		if (thumbnailWindow.getContentPane() != null) {
			// The frame is sized only the first time, while its content has no height. pack() then
			// resizes it to the preferred size, so the user's later resizing is kept.
			if (thumbnailWindow.getContentPane().getSize().getHeight() <= 0) {
				thumbnailWindow.setSize(thumbnailsPanel.getPreferredSize());
				thumbnailWindow.pack();
			}
		}

		// With no selected viewer, the panel moves into the frame but the frame stays hidden until
		// a document opens.
		if (selectedViewer != null) {
			thumbnailWindow.setVisible(true);
			thumbnailWindow.validate();
		}

	}

	/**
	 * Dock the thumbnails from a separate thumbnail frame back into
	 * the main panel.
	 */
	private void _dockThumbnails() {

		if (thumbnailWindow == null)
			return;

		JPanel thumbnailsPanel = currentLayout.getThumbnailsPanel();

		// Take the thumbs panel out of the floating frame and hide it
		thumbnailWindow.getContentPane().remove(thumbnailsPanel);
		thumbnailWindow.setVisible(false);
		// Asks the layout to place the panel at the stored position again, because it was taken
		// out of the layout on undock.
		currentLayout.setThumbnailsPosition(thumbnailsPosition);
		revalidate();
	}

	/*
	 * Sets the size of thumbnails in pixels.
	 *
	 * @param thumbnailSize The base size of thumbnails in pixels.
	 */
	public void setThumbnailsSize(Dimension thumbnailSize) {

		this.thumbnailSize = thumbnailSize;

		// If selectedViewer is not in the list, indexOf gives -1, no tab regenerates its images,
		// and every tab is only resized.
		int selectedIndex = activeViewers.indexOf(selectedViewer);
		int size = activeViewers.size();

		// The base size is kept for any relative size other than small, medium or large. Example
		// with a base of 75x100: small gives 37x50 (integer division rounds down), and large gives
		// 150x200. A null base size throws NullPointerException.
		Dimension thumbnailSizeToSet = this.thumbnailSize;
		int thumbnailWidth = this.thumbnailSize.width;
		int thumbnailHeight = this.thumbnailSize.height;

		// Put together the relative size multiplier with the thumbnailSize
		if (thumbnailsRelativeSize
			.equalsIgnoreCase("small")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth / 2, thumbnailHeight / 2);
		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("medium")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth, thumbnailHeight);

		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("large")) {
			thumbnailSizeToSet =
				new Dimension(thumbnailWidth * 2, thumbnailHeight * 2);
		}

		for (int i = 0; i < size; i++) {
			PSingleDocViewer docViewer = (PSingleDocViewer) activeViewers.get(i);
			PThumbnailsView tb = docViewer.getThumbnailsView();

			tb.setThumbnailSize(thumbnailSizeToSet);

			if (selectedIndex == i) {
				// Only regenerate the images from the selected tab
				updateThumbnailImages();

				if (currentLayout.getThumbnailsPanel() != null) {
					currentLayout.getThumbnailsPanel().revalidate();
				}
			} else {
				// Just resize the blank thumbnails
				tb.updateThumbnails(1, docViewer.getDocModel().getPageCount());
			}
		}

		revalidate();
	}

	/**
	 * @return The size of thumbnails in pixels.
	 */
	Dimension getThumbnailsSize() {
		// This uses the same multiplier rules as setThumbnailsSize, and the two must stay in step.
		Dimension toReturn = this.thumbnailSize;
		int thumbnailWidth = this.thumbnailSize.width;
		int thumbnailHeight = this.thumbnailSize.height;

		// Put together the relative size multiplier with the thumbnailSize
		if (thumbnailsRelativeSize
			.equalsIgnoreCase("small")) {
			toReturn =
				new Dimension(thumbnailWidth / 2, thumbnailHeight / 2);
		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("medium")) {
			toReturn = new Dimension(thumbnailWidth, thumbnailHeight);

		} else if (
			thumbnailsRelativeSize
				.equalsIgnoreCase("large")) {
			toReturn = new Dimension(thumbnailWidth * 2, thumbnailHeight * 2);

		}

		return toReturn;
	}

	/**
	 * Sets a relative size multiplier for the thumbnails; the base size
	 * of the thumbnails images is used for the "medium" size.
	 */
	private void setThumbnailsRelativeSize(String size) {
		// A new relative size takes effect only through the re-apply below. thumbnailSize must
		// already be set.
		this.thumbnailsRelativeSize = size;

		setThumbnailsSize(this.thumbnailSize);
	}

	/**
	 * Returns the JComponent which displays the selected view.
	 */
	public JComponent getDocViewPanel() {
		// This assumes the selected view sits in a viewport inside a scroll pane, and returns that
		// outer component.
		return (
			(JComponent) currentLayout
				.getSelectedFullSizeView()
				.getParent()
				.getParent());
	}

	public void setSelectedAnnotationTool(int tool)
		throws UnsupportedOperationException, IllegalArgumentException {
			
		if(!isToolValid(tool))
		{
			throw new IllegalArgumentException(
				PViewerUtilities.getMessage(
					"DocumentViewer.invalidTool",
					new Object[] { new Integer(tool)}));
		}

		if (annoServices == null) {
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage(
					"DocumentViewer.annoservicesNotSet"));
		}
			
		
		// Tool 0 is allowed on a read-only annotation set; every other tool needs an editable set.
		if (tool != 0
			&& !getSelectedAnnotationSet().isEditable()) {
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage(
					"DocumentViewer.cannotUpdateAnnotations"));
		}
		
		// If this is the stamp tool and it is already the current
		// tool, put the drawing back into idle mode first.
		if(getAnnotationServices() != null && tool == 8)
		{
			if(tool == getSelectedAnnotationTool())
			{
				// Deselect the current stamp tool.
				annoServices.setIdleDrawingMode();
			}
		}
					
		// The cursor for a tool is set only in mode 111 (see setCursorFromSelectedAnnotationTool),
		// so the mode is switched before the tool.
		if(getCurrentMode() != 111)
		{
			setCurrentMode(111);
		}
		
		// Finally, set the tool
		annoServices.setSelectedAnnotationTool(tool);

	}

	/**
	 * Sets the cursor for the current annotation type.
	 */
	private void setCursorFromSelectedAnnotationTool() {

		// Set the cursor only if we are in the edit with tool mode.
		if(getCurrentMode() != 111){
			return;
		}
		
		// With no annotation services, tool stays 0 and the pointer cursor is used. Custom tools,
		// 100 and above, map to no name, so the cursor is left unchanged.
		int tool = 0;

		if (getAnnotationServices() != null)
			tool = getSelectedAnnotationTool();

		String cursorName = null;

		if (tool == 0)
			cursorName = "pointer";
		if (tool == 20)
			cursorName = "eraser";

		if (tool == 1)
			cursorName = "Arrow";
		if (tool == 2)
			cursorName = "Circle";
		if (tool == 3)
			cursorName = "Highlight";
		if (tool == 4)
			cursorName = "Line";
		if (tool == 5)
			cursorName = "Note";
		if (tool == 6)
			cursorName = "Pen";
		if (tool == 7)
			cursorName = "Rect";
		if (tool == 8)
			cursorName = "Stamp";
		if (tool == 9)
			cursorName = "Text";

		if (cursorName != null)
			setCursor(cursorName);

	}

	void setCursor(String cursorName) {
		// A name missing from the cursor table leaves the cursor unchanged.
		if (cursorTable.containsKey(cursorName)) {
			Cursor cursor = (Cursor) cursorTable.get(cursorName);
			currentLayout.setCursor(cursor);
		}
	}

	// Return true if the tool id is a valid tool
	boolean isToolValid(int tool) {
		boolean isValidTool = false;

		// The valid tools are 0 to 9, 20, and 100 or more. 10 to 19, 21 to 99 and negative values
		// are rejected.
		switch (tool) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 :
			case 20 :
				{
				isValidTool = true;
				break;
			}
			default : {

				// Custom tools start at 100
				if (tool >= 100)
					isValidTool = true;
			}
		}

		return isValidTool;
	}

	void prepareToAddAnnotation(
		int annoType,
		int screenModeWhenDone,
		CMBViewerAction actionToPerform) {
		/* Helper for programmatically creating an annotation:
		 * stores the action to perform and selects the annotation tool
		 * so that the next mouse click creates the annotation.
		 */

		if (annoServices != null) {
			// The action is stored before the tool is set. An invalid or unsupported tool throws
			// after the action is already stored.
			setCurrentAction(actionToPerform);
			setSelectedAnnotationTool(annoType);
		}
	}

	/**
	* Set the currently selected annotation.
	*/
	public void setSelectedAnnotation(CMBPageAnnotation annotation)
			throws UnsupportedOperationException, IllegalArgumentException
	{
		// Public annotation methods throw when annotation services are unset, while the package
		// and private ones return silently.
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				
		
		// Without a selected annotation set this is a no-op, not an error.
		if (getSelectedAnnotationSet() == null)
		{
			return;
		}

		if (annotation == null)
		{
			// A null annotation clears the selection.
			getSelectedAnnotationSet().setSelectedAnnotations(new CMBPageAnnotation[0]);
		}
		else
		{
			getSelectedAnnotationSet().setSelectedAnnotations(new CMBPageAnnotation[]{annotation});
		}
	}

	/**
	* Get the currently selected annotation.
	* 
	* @return the currently selected annotation. Null if no annotation
	* selected.
	*/
	public CMBPageAnnotation getSelectedAnnotation()
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotationSet() == null)
		{
			return null;
		}

		CMBPageAnnotation[] selectedAnnotations =
			getSelectedAnnotationSet().getSelectedAnnotations();

		if (selectedAnnotations.length == 0)
		{
			return null;
		}

		// When several annotations are selected, only the first is returned.
		return selectedAnnotations[0];
	}

	/**
	* Delete the currently selected annotation.
	*/
	public void deleteSelectedAnnotation()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException("DocumentViewer.noSelectedAnnotation");
		}

		// The final flag is true here, while annotationDeleted passes false for the same task
		// type.
		new PDeleteAnnotationTask(getSelectedModel().getTaskManager(),
			this,
			getSelectedAnnotation(), true);
	}

	/**
	* Add a new annotation to the currently showing document.
	* 
	* @param annotation the annotation to be added.
	* @exception CMBAnnotationEngineException error occurred while
	* the annotation was being saved to permanent store.
	*/
	public void addAnnotation(CMBPageAnnotation annotation)
			throws IllegalArgumentException,
			CMBAnnotationEngineException,
			UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		// Adding is refused while the selected document is printing, before any argument is
		// checked.
		if (isDocumentPrinting(getSelectedDocument()))
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.operationNotValidWhilePrinting"));
		}

		if (annotation == null)
		{
			throw new IllegalArgumentException();
		}

		// The rotation must be set first because the image size below is computed from it. The
		// cast assumes the selected model is a PPageModel; any other model type throws
		// ClassCastException.
		annotation.setRotation(((PPageModel) getSelectedModel()).
			getPageRotation(annotation.getPageNumber()));

		CMBPage page = null;

		// An out-of-range page number or a read failure leaves page null, which is then reported
		// as an IllegalArgumentException.
		try
		{
			page = getSelectedDocument().getPage(annotation.getPageNumber());
		}
		catch (IndexOutOfBoundsException e)
		{
		}
		catch (IOException e)
		{
		}

		if (page == null)
		{
			throw new IllegalArgumentException();
		}

		// The image size is the page size at its full resolution; width and
		// height are swapped unless the rotation is 0 or 2.
		if ((annotation.getRotation() == 0 ||
			annotation.getRotation() == 2))
		{
			// Each side is multiplied by the page resolution and truncated to an int. For example,
			// width 8.5 and height 11 at resolution 200 give image width 1700 and height 2200 for
			// rotation 0 or 2, and width 2200 and height 1700 otherwise.
			annotation.setImageHeight((int) (page.getHeight() *
				page.getPageResolution()));
			annotation.setImageWidth((int) (page.getWidth() *
				page.getPageResolution()));
		}
		else
		{
			annotation.setImageHeight((int) (page.getWidth() *
				page.getPageResolution()));
			annotation.setImageWidth((int) (page.getHeight() *
				page.getPageResolution()));
		}

		getSelectedAnnotationSet().addAnnotation(annotation);

		// Unless the tool is sticky, the tool is reset to 0 after one use.
		if (!isAnnotationToolSticky())
		{
			setSelectedAnnotationTool(0);
		}
	}

	/**
	* Show or hide all annotations.
	* 
	* @param show show annotations if true; false otherwise.
	*/
	public void showAnnotations(boolean show)
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		// This only stores the value. setShowAnnotations reads it back through getAnnotationsShow
		// and passes it to _showAnnotations.
		putClientProperty("Annotations.show", show);
	}

	private void _showAnnotations(boolean show)
	{
		if (annoServices == null)
		{
			return;
		}

		if (getSelectedAnnotationSet() == null)
		{
			return;
		}

		if (show)
		{
			annoServices.showAllAnnotations();
		}
		else
		{
			annoServices.hideAllAnnotations();
		}

		// The thumbnails are repainted so they follow the new visibility.
		getSelectedViewer().getThumbnailsView().repaint();
	}

	void stopDocViewedTimer()
	{
		if (docViewedTimer != null)
		{
			docViewedTimer.stop();			
			// Nulling the field lets a later stop or start tell that no timer is pending.
			docViewedTimer = null;
		}
	}

	private void startDocViewedTimer(int delay, ActionListener listener)
	{
		if (docViewedTimer != null)
		{
			// Any pending timer is stopped first, so at most one is ever scheduled. It fires once
			// because repeats are off.
			docViewedTimer.stop();
		}
		docViewedTimer = new Timer(delay, listener);
		docViewedTimer.setRepeats(false);
		docViewedTimer.start();
	}

	private void indicateViewedDocuments(boolean indicate)
	{
		Enumeration enumeration = activeViewers.elements();

		while (enumeration.hasMoreElements())
		{
			PSingleDocViewer docViewer =
				(PSingleDocViewer) enumeration.nextElement();
			CMBDocument document = docViewer.getDocModel().getDocument();

			// Only documents already viewed are indicated or unindicated.
			if (hasDocumentBeenViewed(document))
			{
				currentLayout.indicateDocument(document, indicate);
			}
		}
	}

	// Marks the selected document as viewed, either at once or after the
	// configured delay.
	void checkToIndicateDocument()
	{
		if (getSelectedDocument() == null)
		{
			return;
		}

		final int baseDelay = 1000; // in milliseconds

		if (((Boolean) getClientProperty("Appearance.tab.indicate")).
			booleanValue())
		{
			if (hasDocumentBeenViewed(getSelectedDocument()))
			{
				currentLayout.indicateDocument(getSelectedDocument(), true);
			}
			else
			{
				ActionListener listener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						stopDocViewedTimer();
						// The selected document is read when the timer fires, not when it was
						// started, so whichever document is selected after the delay is the one
						// marked as viewed.
						setDocumentViewed(getSelectedDocument(), true);
					}
				};
				// The delay property is in seconds and is scaled to milliseconds, so a value of 3
				// gives 3000 ms. Both client properties must hold non-null values, or unboxing
				// throws NullPointerException.
				startDocViewedTimer(baseDelay *
					((Integer) getClientProperty("Appearance.tab.delay")).intValue(), listener);
			}
		}
		else
		{
			// Turning indication off cancels a pending mark.
			stopDocViewedTimer();
		}
	}

	boolean getAnnotationsShow()
	{
		// Reading these client properties throws NullPointerException if they were never set to a
		// Boolean.
		return ((Boolean) getClientProperty("Annotations.show")).
			booleanValue();
	}

	/**
	* Get whether annotations should be visible while being dragged.
	*/
	public boolean getAnnotationsVisibleWhileDrag()
	{
		return ((Boolean) getClientProperty("Annotations.visibleWhileDrag")).
			booleanValue();
	}

	/**
	* Set whether annotations should be visible while being dragged.
	*/
	public void setAnnotationsVisibleWhileDrag(boolean visible)
	{
		putClientProperty("Annotations.visibleWhileDrag", visible);
	}

	/**
	* Get whether dragged annotations are drawn immediately.
	*/
	public boolean getAnnotationsImmediatePreview()
	{
		return ((Boolean) getClientProperty("Annotations.immediatePreview")).
			booleanValue();
	}

	/**
	* Set whether dragged annotations are drawn immediately.
	*/
	public void setAnnotationsImmediatePreview(boolean preview)
	{
		putClientProperty("Annotations.immediatePreview", preview);
	}

	/**
	* Show or hide all annotations.
	*/
	void hideShowAnnotations()
	{
		if (annoServices == null)
		{
			return;
		}
		// The guard above keeps the public method from throwing.
		showAnnotations(!getAnnotationsShow());
	}

	/**
	* Get whether a single annotation tool remains selected after first use
	*/
	public boolean isAnnotationToolSticky()
	{
		return ((Boolean) getClientProperty("AnnotationTool.sticky")).
			booleanValue();
	}

	/**
	* Set whether a single annotation tool remains selected after first use
	*/
	public void setAnnotationToolSticky(boolean sticky)
	{
		putClientProperty("AnnotationTool.sticky", sticky);
	}

	private void _setAnnotationToolSticky(boolean sticky)
	{
		if (annoServices != null)
		{
			annoServices.setAnnotationToolSticky(sticky);
		}
	}

	/**
	* Move the selected annotation to the top of the z-order.
	* Reflect the change in the annotation's draw order.
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void moveAnnotationFront()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.noSelectedAnnotation"));
		}

		// Reordering needs both an updatable annotation and an editable set.
		if (getSelectedAnnotation().canUpdate() &&
			getSelectedAnnotationSet().isEditable())
		{
			// Index 0 is the front of the z-order.
			annoServices.reorderAnnotation(getSelectedAnnotation(), 0);
		}
		else
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.cannotUpdateAnnotations"));
		}
	}

	/**
	* Move the selected annotation to the bottom of the z-order.
	* Reflect the change in the annotation's draw order.
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void sendAnnotationBack()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotationSet() == null ||
			getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.noSelectedAnnotation"));
		}

		if (getSelectedAnnotation().canUpdate() &&
			getSelectedAnnotationSet().isEditable())
		{
			// The last index is the back. With 5 annotations, this moves the selected one to index
			// 4.
			int zOrder = getSelectedAnnotationSet().getAnnotationCount();
			annoServices.reorderAnnotation(getSelectedAnnotation(),
				zOrder - 1);
		}
		else
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.cannotUpdateAnnotations"));
		}
	}

	void eraseAnnotation(CMBViewerAction action)
	{
		if (annoServices == null)
		{
			return;
		}
		setSelectedAnnotationTool(20);
	}

	/**
	* Change the properties of the selected annotation.
	* 
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void changeAnnotationProperties()
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException("DocumentViewer.noSelectedAnnotation");
		}

		annoServices.changeAnnotationProperties(getSelectedAnnotation());
	}

	/**
	* Set the annotation pop-up menu.
	* @param menu JPopupMenu - menu to be used as the annotation pop-up menu.
	*/
	public void setAnnoPopupMenu(JPopupMenu menu)
	{
		if (annoServices == null)
		{
			return;
		}

		annoServices.setPopupMenu(menu);
	}

	/**
	 * Each annotation listener follows the same steps. It wraps the change in a task on the
	 * selected model's task manager with the flag false, marks the set dirty, refreshes tool
	 * states and thumbnails, and fires a state change for the current page. The codes are 6 for
	 * created, 8 for deleted, and 7 for moved, resized, reordered and properties changed.
	 */
	public void annotationCreated(CMBAnnotationCreatedEvent event)
	{
		CMBAnnotationSet annotationSet = event.getAnnotationModel();
		CMBPageAnnotation annotation = event.getAnnotation();

		// The current preview and drag preferences are copied onto each new annotation when it is
		// created.
		annotation.setApplyNow(getAnnotationsImmediatePreview());
		annotation.setVisibleWhileDragging(getAnnotationsVisibleWhileDrag());

		new PCreateAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotation, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 6));
	}

	public void annotationDeleted(CMBAnnotationDeletedEvent event)
	{
		CMBAnnotationSet annotationSet = event.getAnnotationModel();
		CMBPageAnnotation annotation = event.getAnnotation();

		new PDeleteAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotation, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 8));
	}

	public void annotationMoved(CMBAnnotationMovedEvent event)
	{
		CMBPageAnnotation annotation = event.getAnnotation();

		new PMoveAnnotationTask(getSelectedModel().getTaskManager(),
			this, event.getAnnotationView(), annotation, event.getNewPoint(),
			event.getOldPoint(), false);

		event.getAnnotationModel().setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationResized(CMBAnnotationResizedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();

		new PResizeAnnotationTask(getSelectedModel().getTaskManager(),
			this, event.getAnnotationView(), event.getAnnotation(),
			event.getNewPoint(), event.getOldPoint(), false);

		event.getAnnotationModel().setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationReordered(CMBAnnotationReorderedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();
		CMBAnnotationSet annotationSet = event.getAnnotationModel();

		new PReorderAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotationSet, event.getAnnotationView(),
			event.getAnnotation(), event.getOrigIndex(),
			event.getNewIndex(), false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationPropertiesUpdated(
		CMBAnnotationPropertiesUpdatedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();
		CMBPageAnnotation oldProperties = event.getOldProperties();
		CMBPageAnnotation newProperties = event.getNewProperties();

		// This branch assumes the old and new properties are also pen annotations. It skips the
		// thumbnail repaint as well as the task.
		if (event.getAnnotation() instanceof CMBPenAnnotation)
		{
			// A changed number of pen strokes only marks the set dirty;
			// no properties task is created.
			if (((CMBPenAnnotation) oldProperties).getPenStrokes().size() !=
				((CMBPenAnnotation) newProperties).getPenStrokes().size())
			{
				event.getAnnotationModel().setDirty(true);
				updateToolStates();
				fireCMBDocStateChangedEvent(
					new CMBGenericDocStateChangedEvent(this,
						getSelectedModel().getDocument(),
						new int[]
				{
					getSelectedModel().getCurrentPageNumber()}
					, 7));

				return ;
			}
		}

		CMBAnnotationSet annotationSet = event.getAnnotationModel();

		new PChangeAnnotationPropertiesTask(getSelectedModel().getTaskManager(),
			this, annotationSet, event.getAnnotationView(), origAnnotation,
			oldProperties, newProperties, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationSelected(CMBAnnotationSelectedEvent event)
	{
		// if an annotation was selected while several pages are selected,
		// unselect the pages and keep the annotation selected.
		if (event.getAnnotation() != null)
		{
			PDocModel model = getSelectedModel();

			if (model != null)
			{
				if (model instanceof PPageModel)
				{
					// Pages are cleared only when more than one is selected, and a single selected
					// page is left alone. The annotation is then selected again.
					if (((PPageModel) model).getSelectedPages().length > 1)
					{
						((PPageModel) model).setSelectedPages(null);
						setSelectedAnnotation(event.getAnnotation());
					}
				}
			}
		}

		// this code updates the thumbnail annotation color
		if (getSelectedThumbnailView() != null)
		{
			getSelectedThumbnailView().repaint();
		}
		updateToolStates();
	}

	/**
	* Get the ID of the currently selected annotation tool.
	* 
	* @return the ID of the selected annotation tool.
	* @exception UnsupportedOperationException annotation services are not set.
	*/
	public int getSelectedAnnotationTool() throws UnsupportedOperationException
	{
		if (annoServices != null)
		{
			return annoServices.getSelectedAnnotationTool();
		}
		else
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}
	}

	void setCurrentAction(CMBViewerAction action)
	{
		currentAction = action;
	}

	private CMBViewerAction getCurrentAction()
	{
		return currentAction;
	}

	private void setShowAnnotations()
	{
		_showAnnotations(getAnnotationsShow());
	}

	/**
	* Add a custom preference set to the viewer.  The user properties are
	* imported into the set and the set is applied immediately.
	*/
	public void addCustomPreferenceSet(CMBPreferenceSet customPreferenceSet)
	{
		// The viewer is set before import and apply, which run at once. A set with an existing
		// name replaces the old entry, and a null name throws NullPointerException from Hashtable.
		customPreferenceSet.viewer = this;
		customPreferenceSets.put(customPreferenceSet.getName(),
			customPreferenceSet);
		customPreferenceSet.importAction(getUserProperties(null));
		customPreferenceSet.applyAction();
	}

	public void removeCustomPreferenceSet(String name)
	{
		customPreferenceSets.remove(name);
	}

	/**
	* Edit the viewer preferences.
	*/
	public void editPreferences()
	{
		// The tree is built once on first use. Later calls refresh the views of the existing sets.
		if (preferenceSets == null)
		{
			preferenceSets = PPreferenceSetsBuilder.createPreferenceTree(
					configProperties, this);
		}
		else
		{
			refreshPreferenceSets();
		}

		PPreferencesDialog preferencesDialog = new PPreferencesDialog(
				getOwningFrame(), this, configProperties, preferenceSets);
		// Help listeners are added before the layout is built.
		for (int i = 0; i < docHelpListeners.size(); i++)
		{
			preferencesDialog.addDocHelpListener(
				(CMBGenericDocHelpListener) docHelpListeners.elementAt(i));
		}
		preferencesDialog.buildLayout();
		preferencesDialog.pack();
		preferencesDialog.setLocationRelativeTo(this);
		// dialogDisplayed refers to the dialog only until show() returns.
		dialogDisplayed = preferencesDialog;
		preferencesDialog.show();
		dialogDisplayed = null;
	}

	DefaultMutableTreeNode getPreferenceSets()
	{
		if (preferenceSets == null)
		{
			preferenceSets =
				PPreferenceSetsBuilder.createPreferenceTree(configProperties, this);
		}

		return preferenceSets;
	}

	/**
	 * The preference tree must already exist, or this throws NullPointerException.
	 */
	void refreshPreferenceSets()
	{
		Enumeration elements = preferenceSets.preorderEnumeration();

		while (elements.hasMoreElements())
		{
			DefaultMutableTreeNode node =
				(DefaultMutableTreeNode) elements.nextElement();

			if (node.getUserObject() instanceof CMBPreferenceSet)
			{
				CMBPreferenceSet preferenceSet =
					(CMBPreferenceSet) node.getUserObject();
				preferenceSet.updateView();
			}
		}
	}

	/**
	* Specifies the page size, orientation, and margins. It displays a
	* dialog where the user can modify the settings.
	*/
	public void pageSetup()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();

		PageFormat format = (PageFormat) printPreference.
			get(getSelectedDocument().getMimeType());
		if (format == null)
		{
			format = printerJob.defaultPage();
		}

		PageFormat newFormat = printerJob.pageDialog(format);

		printPreference.remove(getSelectedDocument());
		// A clone is stored, so later changes to the dialog's result do not alter the saved
		// preference.
		printPreference.put(getSelectedDocument().getMimeType(),
			newFormat.clone());
	}

	/**
	* Print preview the current document.
	*/
	public void printPreview()
	{
		PPrintPreviewDialog printPreviewDialog = new PPrintPreviewDialog(
				getOwningFrame(), getSelectedModel());

		printPreviewDialog.setSize(500, 500);
		printPreviewDialog.pack();
		dialogDisplayed = printPreviewDialog;
		printPreviewDialog.show();
		dialogDisplayed = null;
	}

	/**
	* Add a custom printable.
	* @param printable Object to be added to the custom printables,
	* indexed by its text.
	*/
	public void addCustomPrintable(CMBCustomPageablePrintable printable)
	{
		// A printable with the same text replaces the earlier one.
		customPrintables.put(printable.getText(), printable);
	}

	/**
	* Remove a custom printable.
	* @param text Name of custom printable.
	*/
	public void removeCustomPrintable(String text)
	{
		customPrintables.remove(text);
	}

	boolean canPrint()
	{
		// With no selected model, nothing can be printed.
		PDocModel model = getSelectedModel();

		if (model != null)
		{
			return model.canPrint();
		}
		else
		{
			return false;
		}
	}

	/**
	* Check to see if any documents that are in a printable state are loaded.
	*/
	public boolean canPrintAllDocuments()
	{
		// The viewer list is copied to an array before it is scanned.
		Object[] myViewers = activeViewers.toArray();

		if (myViewers.length == 0)
		{
			return false;
		}

		PDocModel docModel = null;
		boolean foundPrintable = false;

		// loop until the first printable model is found; a viewer's
		// model may still be null.
		for (int i = 0; i < myViewers.length; i++)
		{
			docModel = ((PSingleDocViewer) myViewers[i]).getDocModel();

			if (docModel != null && docModel.canPrint())
			{
				foundPrintable = true;
				break;
			}
		}

		if (foundPrintable)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	* Prints the currently selected document loaded into the document viewer.
	* 
	* @exception CMBViewerException the selected document cannot be printed.
	*/
	public void printDocument() throws CMBViewerException
	{
		// The check runs before delegating, so an unprintable or missing model raises
		// CMBViewerException.
		if (!canPrint())
		{
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		}

		printDocument(getSelectedModel());
	}

	// ======================================================
	// Private Methods
	// ======================================================

	/**
	 * Shows a print dialog for the given document model and queues the print
	 * job if the user confirms.
	 * 
	 * @param model
	 *            PDocModel
	 */
	private void printDocument(PDocModel model) throws CMBViewerException {
		String mimeType = model.getDocument().getMimeType();

		// reuse the page format last used for this MIME type, if any
		PageFormat format = (PageFormat) printPreference.get(mimeType);
		PPagePrintable printable;
		if (format == null) {
			// With no stored preference, the format comes from the configuration properties, and
			// the first page's format becomes the dialog's starting value.
			printable = new PPagePrintable((PPageModel) model, configProperties, this);
			format = printable.getPageFormat(0);
		} else {
			printable = new PPagePrintable((PPageModel) model, format, this);
		}
		// The stored page format for this MIME type is dropped before any dialog opens. It is
		// stored again only when the user confirms (see the put calls below), so cancelling the
		// dialog also forgets the earlier preference.
		printPreference.remove(mimeType);

		// The property is read again on every print, so a changed "printDialog.new" setting takes
		// effect on the next call. It defaults to the older dialog.
		useNewPrintDialog = Boolean.valueOf(configProperties.getProperty("printDialog.new", "false"));
		if (useNewPrintDialog) {
			PrintService[] services = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE,
					null);

			// no print services available
			if (services == null || services.length == 0) {
				JOptionPane.showMessageDialog(getOwningFrame(), // Parent
						PViewerUtilities.getMessage("printDialog.noPrintServices"), // Message
						PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"), // Title
						JOptionPane.ERROR_MESSAGE, // Type
						null); // Icon
				return;
			}

			PPrintQueueItem item = new PPrintQueueItem(this, printable, PrinterJob.getPrinterJob(), new Book());
			PNewPrintDialog dialog = new PNewPrintDialog(getOwningFrame(), services, item, customPrintables, this);
			for (int i = 0; i < docHelpListeners.size(); i++) {
				dialog.addDocHelpListener((CMBGenericDocHelpListener) docHelpListeners.elementAt(i));
			}
			dialog.buildLayout();
			dialog.pack();
			dialog.setLocationRelativeTo(this);
			// dialogDisplayed refers to this dialog only while show() runs, and is cleared right
			// after.
			dialogDisplayed = dialog;
			dialog.show();
			dialogDisplayed = null;

			// Nothing is queued when the user closes without printing or no printer job was
			// chosen. Both the item and the dialog are released.
			if (!dialog.printButtonSelected || dialog.printerJob == null) {
				item.dispose();
				dialog.dispose();
				return;
			}
			dialog.dispose();

			// remember the chosen page format for this MIME type
			printPreference.put(mimeType, item.getPageFormat().clone());

			// pass the print settings on to the custom printables
			Enumeration enumeration = customPrintables.elements();
			// Every registered custom printable receives this job's settings. Values from a
			// previous print are overwritten.
			while (enumeration.hasMoreElements()) {
				CMBCustomPageablePrintable customPrintable = (CMBCustomPageablePrintable) enumeration.nextElement();
				customPrintable.setCenterOnPage(item.getPagePrintable().isCenterOnPage());
				customPrintable.setPrinterJob(item.getPj());
				customPrintable.setDocument(model.getDocument());
				customPrintable.viewer = this;
				customPrintable.aset = item.getPagePrintable().getAset();
			}

			printQueue.put(item);
			// The second argument is the document count and the third the page count, as in
			// printMultiDocuments.
			fireCMBDocPrintStatusEvent(1, 1, printable.getNumberOfPagesToPrint(), null, null);
		} else {
			PPrintDialog dialog = new PPrintDialog(getOwningFrame(), PViewerUtilities.getMessage("printDialog.Title"),
					format, this);
			dialogDisplayed = dialog;
			dialog.show();
			dialogDisplayed = null;
			// A result of 0 is treated as cancel. Nothing is queued, and the preference removed
			// above stays removed.
			if (dialog.result == 0) {
				dialog.dispose();
				return;
			}

			PageFormat pageFormat = dialog.pageFormat;
			// Saved before the system print dialog opens, so the chosen format is kept even if
			// that dialog is then cancelled.
			printPreference.put(mimeType, pageFormat.clone());
			printable.setPageFormat(pageFormat);

			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setPageable(printable);
			// printDialog() returns false when the user cancels the system dialog. In that case
			// nothing is queued.
			if (printerJob.printDialog()) {
				printable.setPrintAnno(dialog.bIncludeAnno);
				printable.setPrintScaleString(dialog.zoomOption);
				// This path passes no Book, unlike the new-dialog path.
				PPrintQueueItem item = new PPrintQueueItem(this, printable, printerJob, null);
				printQueue.put(item);
				fireCMBDocPrintStatusEvent(1, 1, printable.getNumberOfPagesToPrint(), null, null);
			}
		}
	}

	// ======================================================
	// Public Methods
	// ======================================================

	/**
	 * @param documents
	 *            CMBDocument array
	 * @param asets
	 *            CMBAnnotationSet array
	 * @return CMBDocument array
	 * @see CMBViewerConstants
	 */
	public CMBDocument[] printDocuments(CMBDocument[] documents, CMBAnnotationSet[] asets) {

		// if dimensions dont match up then exit
		if (documents.length != asets.length) {
			// Each document must have exactly one annotation set at the same index. A length
			// mismatch returns null without any dialog.
			return null;
		}

		// populate list of single doc viewers for printing
		Vector docViewers = new Vector();
		Object param = null;
		for (int i = 0; i < documents.length; i++) {
			// Each temporary viewer gets a distinct name made from its index: "document0",
			// "document1" and so on.
			docViewers.add(createSingleDocViewer(documents[i], asets[i], "document" + i));
		}

		// filter down to docs who are printable and make sure we have some
		Vector printableDocViewers = filterForPrintableDocuments(docViewers);
		// Null means nothing was printable or the user declined a partial print.
		if (printableDocViewers == null) {
			return null;
		}

		return printMultiDocuments(printableDocViewers, "printDocumentsDialog.title");
	}

	/**
	 * @throws CMBViewerException
	 * @see CMBViewerConstants
	 */
	public void printAllDocuments() throws CMBViewerException {
		if (!canPrintAllDocuments()) {
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		}
		Vector printableDocViewers = filterForPrintableDocuments(activeViewers);
		if (printableDocViewers == null) {
			return;
		}

		printMultiDocuments(printableDocViewers, "printAllDialog.title");
	}

   /**
    * Filter out non-printable documents. Returns null if no document can be
    * printed or if the user declines to print only the printable ones.
    */
	private Vector filterForPrintableDocuments(Vector viewerList) {

		// remove non-printable documents
		Object[] docArray = viewerList.toArray();
		Vector printableDocViewers = new Vector();
		for (int i = 0; i < docArray.length; i++) {
			PSingleDocViewer viewer = (PSingleDocViewer) docArray[i];
			if (viewer.getDocModel().canPrint())
				printableDocViewers.addElement(viewer);
		}

		// check if we have no printable documents
		if (printableDocViewers.size() < 1) {
			JOptionPane.showMessageDialog(this, PViewerUtilities // Parent
					.getMessage("printAllDialog.noDocumentsWithPriv"), // Message
					PViewerUtilities.getMessage("DocumentViewer.warningMessageTitle"), // Title
					JOptionPane.INFORMATION_MESSAGE, // Type
					null); // Icon
			return null;
		}

		// confirm with user if not enough printable documents
		if ((printableDocViewers.size() != viewerList.size())
				&& (JOptionPane.showConfirmDialog(this, // Parent
						PViewerUtilities.getMessage("printAllDialog.insufficientPriv"), // Message
						PViewerUtilities.getMessage("DocumentViewer.printWarningDialogTitle"), // Title
						JOptionPane.YES_NO_OPTION, // Option Value (integer)
						JOptionPane.WARNING_MESSAGE, // Message Type (integer)
						null) // Icon
				!= JOptionPane.YES_OPTION)) {
			return null;
		}

		return printableDocViewers;
	}

	// will be passing one of the two following strings
	// "printAllDialog.title" - title for print all dialog
	// "printDocumentsDialog.title" - title for print documents dialog

	private CMBDocument[] printMultiDocuments(Vector docViewers, String title) {

		// construct printer queue
		Object[] docArray = docViewers.toArray();
		Vector printerQueue = new Vector();

		// pick first viewable item to get default page format
		Object param = null;
		// Requires at least one viewer. The callers only pass a list from
		// filterForPrintableDocuments, which returns null rather than an empty list. The first
		// document's format, taken from configProperties, is then reused for every later document.
		PDocModel firstModel = ((PSingleDocViewer) docArray[0]).getDocModel();
		CMBDocument doc = firstModel.getDocument();
		PPagePrintable printable = new PPagePrintable((PPageModel) firstModel, configProperties, this);
		printerQueue.add(printable);
		PageFormat pageFormat = printable.getPageFormat(0);

		// all other viewable items just use that page format
		for (int i = 1; i < docArray.length; i++) {
			PDocModel model = ((PSingleDocViewer) docArray[i]).getDocModel();
			doc = model.getDocument();
			printable = new PPagePrintable((PPageModel) model, pageFormat, this);
			printerQueue.add(printable);
		}

		// pagePrintables (array of pages to be printed)
		PPagePrintable[] pagePrintables = (PPagePrintable[]) printerQueue.toArray(new PPagePrintable[printerQueue
				.size()]);

		// get existing print services
		PrintService[] ps;
		ps = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

		// no print services available
		if (ps == null || ps.length == 0) {
			JOptionPane.showMessageDialog(getOwningFrame(), // Parent
					PViewerUtilities.getMessage("printDialog.noPrintServices"), // Message
					PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"), // Title
					JOptionPane.ERROR_MESSAGE, // Type
					null); // Icon
			return null;
		}

		// We found viewable docs, so build a doc array
		CMBDocument[] docs = new CMBDocument[pagePrintables.length];

		// Create job print items from the pagePrintables obtained above
		PPrintQueueItem[] itemArray = new PPrintQueueItem[pagePrintables.length];
		for (int i = 0; i < pagePrintables.length; i++) {
			docs[i] = pagePrintables[i].getPageModel().getDocument();
			itemArray[i] = new PPrintQueueItem(this, pagePrintables[i]);
		}

		PNewPrintDialog newdialog = new PNewPrintDialog(getOwningFrame(), // Parent
				title, // title for dialog
				ps, // existing print services
				itemArray, // PPrintQueueItems doc/pages to print
				this); // viewer

		// Pass doc listeners among listeners to print dialog so we get all events
		for (int i = 0; i < docHelpListeners.size(); i++) {
			newdialog.addDocHelpListener((CMBGenericDocHelpListener) docHelpListeners.elementAt(i));
		}

		// Now build dialog UI components.
		// Custom printables are not used with multiple docs.
		newdialog.buildLayout();
		newdialog.pack();
		newdialog.setLocationRelativeTo(this);
		dialogDisplayed = newdialog;
		newdialog.show();
		dialogDisplayed = null;

		// On cancel every prepared item is disposed and cleared, and null is returned instead of
		// the document array.
		if (!newdialog.printButtonSelected) {
			newdialog.dispose();
			for (int i = 0; i < itemArray.length; i++) {
				itemArray[i].dispose();
				itemArray[i] = null;
			}
			return null;
		}

		// grab some values before we are disposed
		int docCount = newdialog.documentCount;
		int pageCount = newdialog.pageCount;
		newdialog.dispose();

		// Queue up each print job
		for (int i = 0; i < itemArray.length; i++) {
			// Items are queued in the same order as the filtered viewer list.
			printQueue.put(itemArray[i]);
		}

		// notify listeners of printing about a number of jobs
		fireCMBDocPrintStatusEvent(1, docCount, pageCount, null, null);
		return docs;
	}

	/**
	 * @return boolean
	 */
	public boolean hasDocumentsPrinting() {
		return printQueue.hasDocumentsPrinting();
	}

	/**
	 * @param doc
	 *            CMBDocument
	 * @return boolean
	 */
	public boolean isDocumentPrinting(CMBDocument doc) {
		return printQueue.isDocumentPrinting(doc);
	}

	/**
	 * @param doc
	 *            CMBDocument
	 */
	public void cancelPrintJob(CMBDocument doc) {
		printQueue.cancel(doc);
	}

	/**
	 * Clears the printing queue and cancels the current job
	 */
	public void cancelAllPrintJobs() {
		printQueue.cancelAll();
	}

	/**
	 * Prints the given document with its annotation set.
	 * 
	 * @param doc
	 *            CMBDocument
	 * @param docAset
	 *            CMBAnnotationSet
	 * @see CMBViewerConstants
	 */
	public void printDocument(CMBDocument doc, CMBAnnotationSet docAset) {
		PSingleDocViewer docViewer = createSingleDocViewer(doc, docAset, "document");
		PDocModel model = docViewer.getDocModel();
		printDocument(model);
	}

	/**
	 * Sets the select area rectangle.
	 * 
	 * @param rectangle
	 *            Rectangle
	 */
	public void setSelectAreaRectangle(Rectangle rectangle) throws IllegalArgumentException {
		PFullSizeView displayPanel = getSelectedView();
		// With no selected view the rectangle is silently ignored.
		if (displayPanel != null && displayPanel instanceof PFullSizeView) {
			displayPanel.setSelectAreaRectangle(rectangle);
		}
	}

	/**
	 * Gets the select area rectangle. Returns a rectangle with
	 * (0,0,0,0) if none.
	 * 
	 * @return Rectangle
	 */
	public Rectangle getSelectAreaRectangle() {
		PFullSizeView displayPanel = getSelectedView();
		if (displayPanel != null && displayPanel instanceof PFullSizeView) {
			return displayPanel.getSelectAreaRectangle();
		}
		// An empty rectangle stands for "no selection". canCopy relies on isEmpty() for this case.
		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * @return int array of viewable page numbers.
	 */
	public int[] getViewablePageNumbers() throws CMBDocumentEngineException, IOException {
		// Null means no document is selected. canDragDrop reads null as "no subset set".
		if (getSelectedModel() == null) {
			return null;
		}
		return ((PPageModel) getSelectedModel()).getViewablePageNumbers();
	}

	/**
	 * Sets viewable page numbers
	 * 
	 * @param pageNumbers
	 *            int[] page numbers
	 */
	public void setViewablePageNumbers(int[] pageNumbers) throws CMBDocumentEngineException, IllegalArgumentException,
			IOException {
		if (pageNumbers == null || pageNumbers.length <= 0) {
			throw new IllegalArgumentException();
		}
		PPageModel model = (PPageModel) getSelectedModel();
		// Sorts the caller's array in place, so the caller sees its array reordered. Sorting is
		// also what lets the range check test only the first and last elements.
		Arrays.sort(pageNumbers);
		int numPageNumbers = pageNumbers.length;
		// Pages are 1-based. After sorting, checking both ends confirms every entry lies in
		// 1..pageCount.
		if (pageNumbers[0] < 1 || pageNumbers[numPageNumbers - 1] > getSelectedDocument().getPageCount()) {
			throw new IllegalArgumentException();
		}

		// Remove duplicate page numbers from the array, resize the array
		Object param = null;
		Vector uniquePages = new Vector();
		// Removes duplicates from the sorted array by keeping an entry only when the next one
		// differs, then appending the last entry. For example, {3,1,3,2} sorts to {1,2,3,3}: the
		// loop keeps 1 and 2, skips the first 3, and the final add supplies 3, giving {1,2,3}.
		for (int i = 0; i < numPageNumbers - 1; i++) {
			if (pageNumbers[i] != pageNumbers[i + 1]) {
				uniquePages.add(new Integer(pageNumbers[i]));
			}
		}
		uniquePages.add(new Integer(pageNumbers[numPageNumbers - 1]));
		int[] cleanList = new int[uniquePages.size()];
		for (int i = 0; i < uniquePages.size(); i++) {
			cleanList[i] = ((Integer) uniquePages.get(i)).intValue();
		}

		model.setViewablePageNumbers(cleanList);

		// drag and drop is only allowed while no subset of viewable
		// pages is set.
		setDragDropAllowed(canDragDrop());
	}

	/**
	 * Removes viewable page numbers
	 */
	public void unsetViewablePageNumbers() throws IOException {

		((PPageModel) getSelectedModel()).unsetViewablePageNumbers();

		// drag and drop is only allowed while no subset of viewable
		// pages is set.
		setDragDropAllowed(canDragDrop());
	}

	/**
	 * @return True or false depending on whether the drag and drop operations
	 *         are allowed, i.e. if page manipulation is enabled and the
	 *         current view is not limited to a subset of pages.
	 * @see CMBViewerConstants
	 */
	boolean canDragDrop() {
		try {
			// A null list of viewable pages means the view is not limited to a subset. Only then,
			// with page manipulation enabled, is drag and drop allowed.
			return (isPageManipulationEnabled() && (getViewablePageNumbers() == null)) ? true : false;
		} catch (CMBDocumentEngineException e) {
			// Something is wrong with the document.
			// Simply return the value of isPageManipulationEnabled().
			return (isPageManipulationEnabled());
		} catch (IOException e) {
			return (isPageManipulationEnabled());
		}
	}

	/**
	 * Allow or disallow drag and drop for the PSingleDocViewer object
	 * 
	 * @param allowed
	 *            boolean
	 */
	void setDragDropAllowed(boolean allowed) {
		// Assumes a viewer is selected.
		getSelectedViewer().getThumbnailsView().setDragDropAllowed(allowed);
	}


	/**
	 * @return boolean - can cut
	 */
	public boolean canCut() {
		if (getSelectedModel() == null) {
			return false;
		}
		// if we have no pages return false.
		if (getSelectedModel().getCurrentPageNumber() <= 0) {
			return false;
		}

		// nothing can be cut in area select mode
		if (getCurrentMode() == 112) {
			return false;
		}

		// if document is printing
		if (isDocumentPrinting(getSelectedModel().getDocument())) {
			return false;
		}
		// When an annotation is selected, the result depends only on the annotation and its set.
		// Page privileges are not consulted.
		if ((getAnnotationServices() != null) && (getSelectedAnnotation() != null)) {
			try {
				return (((getSelectedAnnotation().canDelete())
						&& (getSelectedAnnotationSet().getPrivilege(62)))
						&& (getSelectedAnnotationSet().getPrivilege(7)));
			} catch (CMBAnnotationEngineException e) {
				e.printStackTrace();
				return false;
			}
		}
		return ((pageManipulationEnabled && getSelectedDocument() != null && getSelectedDocument()
				.getCanManipulatePages() && getSelectedModel().getPrivilege(2)));
	}

	// Private method called when updating tool tips
	private String getCutDescription() {
		if (getSelectedModel() == null) {
			return "";
		}
		if (getCurrentMode() == 112) {
			return "";
		}
		if ((getAnnotationServices() != null) && (getSelectedAnnotation() != null)) {
			return PViewerUtilities.getMessage("cut.annotationInsert");
		}
		if (pageManipulationEnabled && getSelectedDocument() != null
				&& getSelectedDocument().getCanManipulatePages()) {
			// The tool tip uses the plural text when more than one page is selected. This
			// description does not check privileges, unlike canCut.
			if (getSelectedPageNumbers().length > 1) {
				return PViewerUtilities.getMessage("cut.pagesInsert");
			}
			return PViewerUtilities.getMessage("cut.pageInsert");
		}
		return "";
	}

	/**
	 * Cuts the selected annotation or, if none is selected, the selected
	 * pages.
	 */
	public void cut() {
		if (!canCut()) {
			return;
		}

		// nothing to cut in area select mode
		if (getCurrentMode() == 112) {
			return;
		}
		// A selected annotation takes precedence over selected pages.
		if (getSelectedAnnotation() != null) {
			cutAnnotation();
		} else {
			cutPages();
		}
	}

	public void cutAnnotation() {
		// The task object is created here and not kept.
		new PCutAnnotationTask(getSelectedModel().getTaskManager(), this, getSelectedAnnotation());
	}

	/** Cuts selected pages */
	private void cutPages() {
		new PCutPagesTask(getSelectedModel().getTaskManager(), this, getSelectedPageNumbers());
	}

	/**
	 * @return boolean - can copy
	 */
	public boolean canCopy() {
		if (getSelectedModel() == null) {
			return false;
		}
		// if we have no pages return false.
		if (getSelectedModel().getCurrentPageNumber() <= 0) {
			return false;
		}
		// area select mode: copy only if an area is selected
		if (getCurrentMode() == 112) {
			return (!getSelectAreaRectangle().isEmpty());
		}
		// if text is selected we need to be able to copy it
		if (isTextSelected()) {
			return true;
		}
		if ((getAnnotationServices() != null) && (getSelectedAnnotation() != null)) {
			try {
				return (getSelectedAnnotationSet().getPrivilege(7));
			} catch (CMBAnnotationEngineException e) {
				e.printStackTrace();
				return false;
			}
		}
		return (pageManipulationEnabled && getSelectedDocument() != null && getSelectedDocument()
				.getCanManipulatePages());
	}

	// Private method called when updating tool tips
	private String getCopyDescription() {
		if (getSelectedModel() == null) {
			return "";
		}
		if (getCurrentMode() == 112) {
			return PViewerUtilities.getMessage("copy.areaInsert");
		}
		// if text is selected we need to be able to copy it
		if (isTextSelected()) {
			return PViewerUtilities.getMessage("copy.textInsert");
		}
		if ((getAnnotationServices() != null) && (getSelectedAnnotation() != null)) {
			return PViewerUtilities.getMessage("copy.annotationInsert");
		}
		if (pageManipulationEnabled && getSelectedDocument() != null
				&& getSelectedDocument().getCanManipulatePages()) {
			if (getSelectedPageNumbers().length > 1) {
				return PViewerUtilities.getMessage("copy.pagesInsert");
			}
			return PViewerUtilities.getMessage("copy.pageInsert");
		}
		return "";
	}

	public void copy() throws CMBViewerException {

		if (!canCopy()) {
			return;
		}
		// if clicked in area select mode
		if (getCurrentMode() == 112) {
			copySelectedArea();
		} else if (isTextSelected()) { // making note of text selection
			copyText();
		} else if ((getAnnotationServices() != null) && (getSelectedAnnotation() != null)) {
			copyAnnotation();
		} else { // copy pages
			copyPages();
		}
	}

	public void copySelection() throws CMBViewerException {
		// Only modes 111 and 112 are handled. In any other mode this call does nothing.
		if (getCurrentMode() == 111) {
			if (getSelectedAnnotation() == null) {
				throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.invalidSelection"));
			}
			copyAnnotation();
		} else if (getCurrentMode() == 112) {
			copySelectedArea();
		}
	}

	public void copyAnnotation() {
		new PCopyAnnotationTask(getSelectedModel().getTaskManager());
		try {
			// The local clipboard is used, not the system clipboard, and no owner is registered.
			// Tool states are updated only if setting the contents succeeds; failures are printed
			// and swallowed.
			localClipboard.setContents((Transferable) getSelectedAnnotation().clone(), null);
			updateToolStates();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	void copySelectedArea() throws CMBViewerException {
		// Area images go to the system clipboard, unlike annotations.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Image image = null;

		PFullSizeView view = getSelectedView();
		if (view != null && view instanceof PFullSizeView) {
			image = view.getSubImage();
		}

		clipboard.setContents(new PImageSelection(image), null);
	}

	/** Copies selected pages */
	private void copyPages() {
		new PCopyPagesTask(getSelectedModel().getTaskManager(), this, getSelectedPageNumbers());
	}

	/**
	 * @return boolean whether text is selected on the current page.
	 */
	private boolean isTextSelected() {
		PFullSizeView displayPanel = getSelectedView();
		if (displayPanel == null) {
			return false;
		}
		return displayPanel.isTextSelected();
	}

	private void copyText() {
		PFullSizeView displayPanel = getSelectedView();
		if (displayPanel != null) {
			displayPanel.copyTextToClipboard();
		}
	}

	
	/**
	 * Returns whether the selected document can be OCRed. The document
	 * services need to be set before using this method.
	 */
   public boolean canOcrDocument() {

      //Need to add docservices before running OCR.
      if (docServices==null) {
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
         return false;
      }

      if ( getSelectedModel() == null)
         return false;

      // if we have no pages return false.
      if (getSelectedModel().getCurrentPageNumber()<= 0) {
         return false;
      }

      return docServices.canOcr( getSelectedDocument() );
   }

   /**
    * Queues the specified pages of a document for OCR.
    * 
    * @param doc
    * @param pageNumbers
    */
   public void ocrPages(CMBDocument doc, int[] pageNumbers)
         throws IOException, IllegalArgumentException {

      if (pageNumbers == null || pageNumbers.length <= 0) {
         throw new IllegalArgumentException();
      }

      PPageModel model   = (PPageModel)getSelectedModel();

      if (pageNumbers == null || pageNumbers.length <= 0) {
         throw new IllegalArgumentException();
      }
      // Sorts the caller's array in place before the range check, as in setViewablePageNumbers.
      Arrays.sort( pageNumbers );
      int numPageNumbers = pageNumbers.length;
      if ( pageNumbers[0] < 1
            || pageNumbers[numPageNumbers-1] > getSelectedDocument().getPageCount() ) {
         throw new IllegalArgumentException();
      }

      // Remove duplicate page numbers from the array, resize the array
      Object param=null;
      Vector uniquePages = new Vector();
      for ( int i=0; i<numPageNumbers-1; i++ ) {
         if ( pageNumbers[i] != pageNumbers[i+1] ) {
            uniquePages.add( new Integer(pageNumbers[i]) );
         }
      }
      uniquePages.add( new Integer(pageNumbers[numPageNumbers-1]) );
      int[] cleanList = new int[uniquePages.size()];
      for ( int i=0; i<uniquePages.size(); i++ ) {
         cleanList[i] = ((Integer)uniquePages.get(i)).intValue();
      }

      //set status to OCR page
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      POCRQueueItem item = new POCRQueueItem(this, doc, pageNumbers);
      ocrQueue.put(item);
   }


	/**
	 * Queues all pages of the selected document for OCR and shows a progress
	 * dialog until OCR completes. The document services need to be set
   * before using this method. To OCR only a few pages then use method
	 * <code>ocrPages(CMBDocument doc, int[] pageNumbers)</code>.
	 */
	public void ocrDocument() {

      //Need to add docservices before running OCR.
      if (docServices==null) {
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
         return;
      }

      if ( !canOcrDocument() ) {
         throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
      }

		final CMBDocument doc = getSelectedDocument();
      final PPageModel model   = (PPageModel)getSelectedModel();

		final int numPages = getSelectedModel().getPageCount();

      //create popup for OCR status
		final PProgressOCRDialog popupOCRProgress = new PProgressOCRDialog(getOwningFrame(),
            model.getPageCount(), doc, this);
		// listen for OCR complete
		addDocStateChangedListener(popupOCRProgress);

		//set status to OCR page
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A null page list queues the whole document rather than selected pages.
		final POCRQueueItem ocrItem = new POCRQueueItem(this, doc, null);

		//Add an internal listener to OCR queue
		model.addDocStateChangedListener(new CMBGenericDocStateChangedListener() {
		  public void genericDocStateChanged ( CMBGenericDocStateChangedEvent event ) {
		     int changeType = event.getChangeType();

		     // OCR of the pages has completed
		     if (changeType == 24) {
		        // The document is compared by identity, so only completion of this exact document
		        // closes the popup.
		        if (event.getDocument() == doc) {
                  // The wait cursor is restored only once no OCR work remains queued.
                  if (ocrQueue.hasDocumentsOCR() == false) {
                     setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                  }

                  //remove the OCR popup listener and dispose the popup
                  removeDocStateChangedListener(popupOCRProgress);
                  popupOCRProgress.dispose();
                  model.removeDocStateChangedListener(this);
		        }
		     }
		  }
		});

		// put document into OCR queue and get started
		ocrQueue.put(ocrItem);
	}

	/**
	 * Drops the OCR data from every page of the specified document.
	 * If no document services have been set, a message is printed and nothing else happens.
	 * <BR>
	 * @param the CMBDocument whose OCR data will be dropped.
	 * @throws an CMBViewerException if the document does not have any pages or cannot be OCR'd.
	 * @throws an IOException when attempting to get the local cache file from the given page.
	 */
	public void dropOCR(CMBDocument doc) throws IndexOutOfBoundsException, IOException
	{
		if ( docServices == null )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}

		// The cast requires the document's viewer to hold a PPageModel.
		PPageModel pageModel = (PPageModel) ((getViewer(doc)).getDocModel());
		if ( pageModel.getPageCount() <= 0 )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		if ( !docServices.canOcr(doc) )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		CMBGenericDocOCRStatusListener ocrListener = new CMBGenericDocOCRStatusListener()
		{
			public void ocrStatusChanged(CMBGenericDocOCRStatusEvent e)
			{
				// Only events with status type 1 for this same document instance, compared by
				// reference, are handled. They store the letters on the page and fire a
				// state-changed event that names only that page's number.
				if ((e.getDocument() == doc) && (e.getStatusType() == 1))
				{
					e.getPage().ocrLetters = e.getLetters();
					CMBGenericDocStateChangedEvent docEvent =
							new CMBGenericDocStateChangedEvent(this, e.getDocument(), new int[]{ e.getPage().getPageNumber() },
							23);

					getViewer(e.getDocument()).getDocModel().fireDocStateChangedEvent(docEvent);
				}
			}
		};

		// The count comes from the viewer's model, but pages are fetched from the document by
		// 1-based number, so index i maps to page i+1.
		for (int i = 0; i < pageModel.getPageCount(); ++i )
		{
			CMBPage thisPage = doc.getPage(i+1);
			docServices.dropOcrPage(thisPage, ocrListener);
		}

	}

	/**
	 * Drops the OCR data from one or more pages.
	 * <BR> @param the CMBDocument that contains the pages on which OCR data will be dropped.
	 * <BR> @param an int[] that contains the pages on which OCR data will be dropped.
	 * <BR>
	 * @throws an IOException when attempting to get the local cache file from the given page.
	 * @throws an IllegalArgumentException if the page list is empty or does not represent real pages in the document.
	 */
	void dropOCRPages(CMBDocument doc, int[] pagelist) throws IOException, IllegalArgumentException
	{
		if ((pagelist == null) || (pagelist.length <= 0))
			throw new IllegalArgumentException();
		final PPageModel _model = (PPageModel) getSelectedModel();

		if ((pagelist == null) || (pagelist.length <= 0))
			throw new IllegalArgumentException();

		int pageCount = pagelist.length;
		// This sorts the caller's array in place, so the caller sees it reordered. Sorting is what
		// lets the bounds check and the duplicate pass look only at neighbouring entries.
		Arrays.sort( pagelist);

		// Because the list is sorted, checking the first and last entries covers every entry. Page
		// numbers start at 1, and the upper bound is the selected document's page count.
		if (pagelist[0] < 1 || pagelist[pageCount-1] > getSelectedDocument().getPageCount()) throw new IllegalArgumentException();

		Object old = null;
		// drop duplicate page numbers from the sorted list
		Vector tmpVector = new Vector();
		// An entry is kept only when it differs from the next one, so each run of equal numbers
		// keeps its last copy. The final element is appended after the loop. For example,
		// {3,1,3,2} sorts to {1,2,3,3} and becomes {1,2,3}.
		for (int k = 0; k< pageCount-1; k++)
		{
			if (pagelist[k] != pagelist[k+1])
				tmpVector.add(new Integer(pagelist[k]));
		}
		tmpVector.add(new Integer(pagelist[pageCount-1]));

		CMBPage thisPage;
		// From here on, pagelist is a new array, so removing duplicates does not alter the
		// caller's array any further.
		pagelist = new int[tmpVector.size()];
		for (int j = 0; j < tmpVector.size(); j++) pagelist[j] = ((Integer) tmpVector.get(j)).intValue();

		// This is a final copy so the anonymous listener below can refer to the document.
		final CMBDocument doc2 = doc;
		CMBGenericDocOCRStatusListener ocrListener = new CMBGenericDocOCRStatusListener()
		{
			public void ocrStatusChanged(CMBGenericDocOCRStatusEvent e)
			{
				if ((e.getDocument() == doc2) && (e.getStatusType() == 1))
				{
					e.getPage().ocrLetters = e.getLetters();
					CMBGenericDocStateChangedEvent docEvent =
							new CMBGenericDocStateChangedEvent(this, e.getDocument(), new int[]{ e.getPage().getPageNumber() },
							23);
					getViewer(e.getDocument()).getDocModel().fireDocStateChangedEvent(docEvent);
				}
			}
		};

		for (int i = 0; i < pagelist.length; ++i )
		{
			// The numbers are 1-based, deduplicated and range-checked, so each page is passed to
			// dropOcrPage once.
			thisPage = doc.getPage(pagelist[i]);
			docServices.dropOcrPage(thisPage, ocrListener);
		}

	}

	/**
	 * Queues the specified document for OCR processing.
	 * If no document services have been set, a message is printed and nothing else happens.
	 * <BR>
	 * @throws an CMBViewerException if the document does not have any pages or cannot be OCR'd.
	 */
	public void ocrDocument(CMBDocument doc)
	{
		if ( docServices == null )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}

		PPageModel pageModel = (PPageModel) ((getViewer(doc)).getDocModel());
		if ( pageModel.getPageCount() <= 0 )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		if ( !docServices.canOcr(doc) )
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		// This only queues the document; the OCR work itself is left to ocrQueue.
		POCRQueueItem ocritem = new POCRQueueItem(this, doc, null);
		ocrQueue.put(ocritem);

		return;
	}

	/**
	 * Cancel any pending or in-progress OCR with the document.
	 * <BR> @param the CMBDocument of the document in question.
	 *
	 */
	void cancelOCR(CMBDocument doc)
	{
		// Unset services and a document that cannot be OCR'd both print the same message and
		// return.
		if ( docServices == null || !docServices.canOcr(doc) )
		{
			System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
			return;
		}
		docServices.cancelOCR(doc);
	}

	/**
	 * Tells the viewer to enter its 'Select Text' mode.  In this mode, clicking and dragging will select
	 * text in the viewer document if that page has OCR text.
	 * <BR>
	 * If automatic OCR is on and the document's OCR data is not valid, the document is queued for OCR
	 * first; otherwise the current page is OCR'd and the mode is entered right away.
	 * <BR>
	 *     @throws an CMBViewerException if canSelectText() returns false.<BR>
	 */
	public void selectText()
	{
		if (!canSelectText())
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));

		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));  //make the cursor an hourglass

		// The "Document.ocr" client property must hold a Boolean. If it is absent, the unboxing
		// throws a NullPointerException.
		if( ((Boolean) getClientProperty("Document.ocr")).booleanValue() && !getSelectedDocument().isOCRValid() )
		{
			// The viewer is registered with ocrQueue before the document is queued. In this branch
			// the hourglass cursor is not reset here.
			ocrQueue.addListenerForSelectTextAction( CMBGenericDocViewer.this, getSelectedDocument());
			ocrDocument();
		}
		else
		{
			// OCR the current page before entering the mode
			try
			{
				// Failures to OCR the current page are ignored, and the mode is entered either
				// way.
				_ocrPage(getSelectedDocument().getPage(getCurrentPageNumber()));
			}
			catch (IndexOutOfBoundsException ioob) {}
			catch (IOException ioex) {}

			setCurrentMode(113);
			// The default cursor replaces the hourglass set above before the named select-text
			// cursor is applied.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setCursor("select_text");
		}
	}

	/**
	 *  Determines whether text can be selected.  Text selection needs the tabbed layout, a selected
	 *  document with a current page, and OCR support for the document.
	 *  <BR>
	 *  @return boolean that indicates support for text selection.
	 */
	public boolean canSelectText()
	{
    // Text selection is offered only in the tabbed layout.
    if (!(currentLayout instanceof PTabbedViewerLayout)) return false;

		PDocModel docModel = getSelectedModel();

		if ( (docModel == null) || (docModel.getCurrentPageNumber() <= 0) ) return false;

		return canOcrDocument();
	}

	/**
	 * Returns whether the viewer supports clipboard paste operations.
	 * @return <code>true</code> if the viewer supports clipboard paste operations.
	 */
	public boolean canPaste()
	{
		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return false;

		if ( getSelectedModel() == null ) return false;

		PDocModel docModel = getSelectedModel();

		// Nothing can be pasted in mode 112. getPasteDescription and paste test the same mode.
		if (getCurrentMode() == 112) return false;

		if( isDocumentPrinting( getSelectedModel().getDocument() ) )
			return false;

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			try
			{
				// Pasting an annotation needs at least one page and privilege 8 on the selected
				// annotation set. An engine error counts as not pasteable.
				return
					(docModel != null) &&
					(docModel.getPageCount() > 0) &&
					(getSelectedAnnotationSet() != null) &&
					(getSelectedAnnotationSet().getPrivilege(8));
			}
			catch (CMBAnnotationEngineException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			// a page
			return pageManipulationEnabled &&
				   getSelectedDocument().getCanManipulatePages() &&
				   (docModel != null) &&
				   docModel.getPrivilege(3);
		}
	}

	/**
	 * Returns a localized description of the clipboard paste operation, as determined by the current viewer state.
	 * @return a localized description of the clipboard paste operation, as determined by the current viewer state.
	 */
	private String getPasteDescription()
	{
		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return "";

		if (getCurrentMode() == 112) return "";

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			return PViewerUtilities.getMessage("paste.annotationInsert");
		}
		else if (contents instanceof PClippedPages)
		{
			// pages
			if (((PClippedPages) contents).getPageCount() == 1)
			{
				return PViewerUtilities.getMessage("paste.pageInsert");
			}
			else
			{
				return PViewerUtilities.getMessage("paste.pagesInsert");
			}
		}
		else
		{
			return "";
		}
	}

	/**
	 * Pastes the contents of the clipboard into the viewer.
	 */
	public void paste()
	{
		paste(null, getCurrentPageNumber());
	}

	/**
	 * The arguments p and pageNumber place only an annotation paste; pages always go relative to
	 * the current page. Since canPaste runs first, this does nothing whenever canPaste returns
	 * false.
	 */
	void paste(Point p, int pageNumber)
	{
		if (!canPaste()) return;

		Transferable contents = localClipboard.getContents(this);
		if (contents == null) return;

		if (getCurrentMode() == 112) return;

		// clipboard contains an annotation
		if (contents instanceof CMBPageAnnotation)
		{
			pasteAnnotation(p, pageNumber);
		}
		else
		{
			// a page
			pastePages();
		}
	}

	/**
	 * Pastes the annotation within the clipboard into the viewer.
	 */
	public void pasteAnnotation()
	{
		// The task is built with the selected model's task manager, and no reference to it is
		// kept.
		new PPasteAnnotationTask(getSelectedModel().getTaskManager(), this);
	}

	// paste annotation at point
	void pasteAnnotation(Point p, int pageNumber)
	{
		new PPasteAnnotationTask(getSelectedModel().getTaskManager(), this, p, pageNumber);
	}


	/**
	 * Pastes the pages within the clipboard into the viewer.
	 */
	private void pastePages()
	{
		// paste the pages relative to the current page number
		new PPastePagesTask(getSelectedModel().getTaskManager(), this, getCurrentPageNumber());
	}

	/**
	 * Called when the viewer loses local ownership of the clipboard object.
	 * <BR>
	 * @param clipboard  The clipboard on which the ownership change occurred.
	 * @param contents  The contents which the owner is surrendering.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		// Don't care
	}


	/**
	 * Returns whether the viewer supports removing the current anntoation or
	 * the currently selected pages..
	 * @return <code>true</code> if the viewer supports removing the current
	 * anntoation or pages.
	 */
	public boolean canDelete()
	{
		if ( getSelectedModel() == null ) return false;

		if (getSelectedModel().getCurrentPageNumber() <= 0) return false;

		// Mode 112 is tested before the printing check, so in that mode only page manipulation,
		// model privilege 8 and the redaction check decide. The cast requires a PPageModel.
		if (getCurrentMode() == 112)
		{
			if ( getSelectedModel() == null ) return false;

			return pageManipulationEnabled &&
				   (getSelectedDocument() != null) &&
				   getSelectedDocument().getCanManipulatePages() &&
				   getSelectedModel().getPrivilege(8) &&
				   ((PPageModel)getSelectedModel()).canRedact();
		} else if( isDocumentPrinting( getSelectedModel().getDocument() ) )
		{
			return false;
		}
		else if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			try
			{
				// Deleting an annotation needs the annotation's own permission plus privileges 62
				// and 7 on the selected set. An engine error counts as not deletable.
				return getSelectedAnnotation().canDelete() &&
						getSelectedAnnotationSet().getPrivilege(62) &&
						getSelectedAnnotationSet().getPrivilege(7);
			}
			catch (CMBAnnotationEngineException e)
			{
				// whoops
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			// pagemodel
			if ( getSelectedModel() == null )
				return false;

			// Page deletion uses model privilege 2, while area deletion in mode 112 uses privilege
			// 8.
			return pageManipulationEnabled &&
					(getSelectedDocument() != null) &&
					getSelectedDocument().getCanManipulatePages() &&
				   getSelectedModel().getPrivilege(2);
		}
	}

	/**
	 * Returns a localized description of the delete operation, as determined by the current viewer state.
	 * @return a localized description of the delete operation, as determined by the current viewer state.
	 */
	private String getDeleteDescription()
	{
		if (getSelectedModel() == null) return "";

		if (getCurrentMode() == 112)
		{
			if (pageManipulationEnabled &&
				getSelectedDocument().getCanManipulatePages() &&
				getSelectedModel().getPrivilege(8) &&
				((PPageModel)getSelectedModel()).canRedact())
			{
				return PViewerUtilities.getMessage("delete.selectedArea");
			}
			else
			{
				return "";
			}
		} else if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			return PViewerUtilities.getMessage("delete.annotationInsert");
		}
		else
		{
			// pagemodel
			if (pageManipulationEnabled &&
				(getSelectedDocument() != null) &&
				getSelectedDocument().getCanManipulatePages())
			{
				if (getSelectedPageNumbers().length > 1)
				{
					return PViewerUtilities.getMessage("delete.pagesInsert");
				}
				else
				{
					return PViewerUtilities.getMessage("delete.pageInsert");
				}
			}
			else
			{
				return "";
			}
		}
	}

	/**
	 * Performs appropriate delete operation for the current viewer state
	 */
	public void delete()
	{
		if (!canDelete()) return;

		if (getCurrentMode() == 112)
		{
			deleteSelectedArea();
		} else
		if (getSelectedAnnotation() != null)
		{
			try
			{
				deleteSelectedAnnotation();
			} catch (CMBAnnotationEngineException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// pagemodel
			deletePages();
		}
	} // end of delete()


	/**
	 * Prompts the user to remove the selected page or pages from
	 * the page model.
	 */
	private void deletePages()
	{
		// confirm delete
		if (confirmPageDelete)
		{
			// The selection is read here for the message and read again when the task is built.
			int[] pageNums = getSelectedPageNumbers();
			String msg = null;

			if (pageNums.length == 1)
			{
				// single page
				String[] substArray = { String.valueOf(pageNums[0]) };
				// A single page is named by its number, and several pages by their count. For
				// example, {4} gives "4" and {2,5,7} gives "3".
				msg = PViewerUtilities.getMessage("DocumentViewer.deletePageConfirmationMessage", substArray);

			}
			else
			{
				// multiple pages
				String[] substArray = { String.valueOf(pageNums.length) };
				msg = PViewerUtilities.getMessage("DocumentViewer.deletePagesConfirmationMessage", substArray);
			}

			// confirm deletion
			int choice = POptionPane.showConfirmDialog(
					this,
					msg,
					PViewerUtilities.getMessage("DocumentViewer.deletePagesConfirmationTitle"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null);


			// Any choice other than OK, including closing the dialog, leaves the pages untouched.
			if (choice != JOptionPane.OK_OPTION)
			{
				return;
			}
		}  // end of confirm delete

		new PDeletePagesTask(getSelectedModel().getTaskManager(), this, getSelectedPageNumbers());
	}

	/**
	 * Deletes the selected region of an image.
	 */
	private void deleteSelectedArea()
	{
		//get bounding rectangle for scaling purposes
		Rectangle selectRect = getSelectAreaRectangle();
		CMBPage pg = ((PPageModel) getSelectedModel()).getPage(getCurrentPageNumber());

		// This converts from view coordinates to page pixels by dividing out the zoom and scaling
		// by page resolution over display resolution. At zoom 2.0, with a 300 dpi page and a 100
		// dpi display, the factor is 0.5 × 3 = 1.5, so x = 100 becomes 150.
		double scale = (1.0 / getSelectedModel().getScale()) * pg.getPageResolution() / getSelectedDocument().getDisplayResolution();

		// The int casts truncate toward zero, so each edge can shift by up to one page pixel.
		selectRect = new Rectangle( (int) (selectRect.x * scale) , (int)(selectRect.y * scale),
									(int) (selectRect.width * scale), (int)(selectRect.height * scale));

		new PDeleteSelectedAreaTask(getSelectedModel().getTaskManager(), this, getCurrentPageNumber(), selectRect);
	}

	/**
	 * Returns a privilege for the current view.
	 *
	 * @param privilege
	 *            one of CMBDocModel's int constants
	 * @return <code>true</code> if the given privilege is allowed
	 */
	public boolean getPrivilege(CMBDocument doc, int privilege)
	{
		// Privilege 1 is held by the viewer itself rather than per document, so doc is not
		// consulted for it.
		if (privilege == 1)
		{
			return createDocumentPrivilege;
		}

		PSingleDocViewer sdv = getViewer(doc);

		if (sdv.getDocModel() instanceof PPageModel)
		{
			return ((PPageModel) sdv.getDocModel()).getPrivilege(privilege);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Sets a privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @param state
	 *            should the privilege be allowed?
	 */
	public void setPrivilege(CMBDocument doc, int privilege, boolean state)
	{
		// Privilege 1 is stored on the viewer and applies to every document. All other privileges
		// are set on the document's page model only.
		if (privilege == 1)
		{
			createDocumentPrivilege = state;
		}
		else
		{
			PSingleDocViewer sdv = getViewer(doc);

			if (sdv.getDocModel() instanceof PPageModel)
			{
				PPageModel pageModel = (PPageModel) sdv.getDocModel();

				pageModel.setPrivilege(privilege, state);

				// special case for treatment of rotation
				if (privilege == 4 &&
					pageModel.getAnnotationSet() != null)
				{
					if (state && pageManipulationEnabled && doc.getCanManipulatePages())
					{
						pageModel.getAnnotationSet().setPermanentlyRotating(true);
					}
					else
					{
						pageModel.getAnnotationSet().setPermanentlyRotating(false);
					}
				}
			}
		}
		// now reexamine the toolbar/menu bar
		updateToolStates();
	}

	/**
	 * Set whether page manipulation is enabled. This should be set to
	 * <code>true</code> by clients to enable the page order and page
	 * manipulation capabilities of the viewer.
	 *
	 * @param b <code>true</code> to enable page manipulation
	 */
	public void setPageManipulationEnabled(boolean b)
	{
		pageManipulationEnabled = b;
		updateToolStates();
	}

	/**
	 * Returns whether page manipulation is enabled.
	 *
	 * @return <code>true</code> if page manipulation is enabled
	 */
	public boolean isPageManipulationEnabled()
	{
		return pageManipulationEnabled;
	}

	/**
	 * Returns a per-document page manipulation privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @return <code>true</code> if the given privilege is allowed
	 */
	public boolean getPageManipulationPrivilege(CMBDocument doc, int privilege)
	{
		return getPrivilege(doc, privilege);
	}

	/**
	 * Sets a per-document page manipulation privilege for the current view.
	 * <p>
	 *
	 * @param privilege
	 *            one of CMBDocModel's constants
	 * @param state
	 *            should the privilege be allowed?
	 */
	public void setPageManipulationPrivilege(CMBDocument doc, int privilege, boolean state)
	{
		setPrivilege(doc, privilege, state);
	}

	/**
	 * Returns whether multiple pages may be selected for the current viewer
	 * instance.
	 *
	 * @return <code>true</code> if multiple pages may be selected, <code>false</code> if only a single page may be selected.
	 */
	public boolean isMultiplePageSelectionEnabled()
	{
		return multiplePageSelectionEnabled;
	}

	/**
	 * Sets whether multiple pages may be selected for the current viewer
	 * instance.
	 *
	 * @param multiplePageSelectionEnabled <code>true</code> if multiple page selection should be allowed
	 */
	public void setMultiplePageSelectionEnabled(boolean multiplePageSelectionEnabled)
	{
		this.multiplePageSelectionEnabled = multiplePageSelectionEnabled;
	}

	/**
	 * Returns a list of the currently selected page numbers. Valid for
	 * document models which support page selection, ie. PPageModel.
	 *
	 * @return A list of currently selected pages
	 */
	public int[] getSelectedPageNumbers()
	{
		// call through
		if (!(getSelectedModel() instanceof PPageModel))
		{
			// instanceof is false for null, so a missing model also throws here.
			throw new UnsupportedOperationException();
		}

		PPageModel pageModel = (PPageModel) getSelectedModel();
		return pageModel.getSelectedPages();
	}

	/**
	 * Sets the currently selected page numbers.
	 *
	 * @param selectedPages the page numbers to select.
	 * @throws IllegalArgumentException if the page model rejects the given page numbers.
	 */
	public void setSelectedPageNumbers(int[] selectedPages) throws IllegalArgumentException
	{
		// call through
		if (!(getSelectedModel() instanceof PPageModel))
		{
			throw new UnsupportedOperationException();
		}

		((PPageModel) getSelectedModel()).setSelectedPages(selectedPages);
	}

	void selectAllPages()
	{
		try
		{
			// Viewable page numbers take precedence. Only when they are null is every page from 1
			// to the count selected; a count of 3 gives {1,2,3}. An IOException leaves the
			// selection unchanged.
			int[] viewablePages = getViewablePageNumbers();
			if ( viewablePages != null )
				setSelectedPageNumbers( viewablePages );
			else
			{
				int pageCount = getPageCount();
				int[] allPages = new int[pageCount];
				for( int i = 1; i <= pageCount; ++i)
				{
					allPages[i-1] = i;
				}
				setSelectedPageNumbers( allPages );
			}
		}
		catch (IOException ioex) {}

		return;
	}

	void deselectAll()
	{
		// An empty array clears the selection. This throws when the model is not a PPageModel.
		setSelectedPageNumbers(new int[0]);
	}

	/**
	 * Returns whether this page selection operation is enabled.
	 * @return whether this page selection operation is enabled.
	 */
	boolean canSelectAllPages()
	{
		// Select-all is offered only while the selection size differs from the page count. A null
		// model or a model other than a PPageModel gives false.
		if (isMultiplePageSelectionEnabled() &&
			(getSelectedModel() != null) &&
			(getSelectedModel() instanceof PPageModel) &&
			(((PPageModel)getSelectedModel()).getSelectedPages().length !=
			 getSelectedModel().getPageCount()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Returns whether this page selection operation is enabled.
	 * @return whether this page selection operation is enabled.
	 */
	boolean canDeselectAll()
	{
		// A single selected page does not enable deselection; more than one page or a selected
		// annotation does.
		if (getAnnotationServices() != null && getSelectedAnnotation() != null)
		{
			// an annotation is selected
			return true;
		}
		else if ((getSelectedModel() != null) &&
				 (getSelectedModel() instanceof PPageModel) &&
				 (((PPageModel)getSelectedModel()).getSelectedPages().length > 1))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
      * getNewDocumentMimetype returns the mime type for use in creating new documents.
      * @return the mime type to use to create the new documents.
      */
	public String getNewDocumentMimetype()
	{
		return newDocumentMimetype;
	}

     /**
      * Sets the mime type to use for new documents.
      *
      * @param mimeType - the mime type for new documents.
      */
	public void setNewDocumentMimetype(String mimeType)
	{
		newDocumentMimetype = mimeType;
	}

	/**
	 * Returns whether this create document operation is enabled.
	 * @return <code>true</code> if the dpcument creation feature is enabled, <code>false</code> otherwise.
	 */
	public boolean canCreateDocument()
	{
		if ( isPageManipulationEnabled() && createDocumentPrivilege )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Creates a new document of the mime type specified by setNewDocumentMimetype().
	 * @returns the created CMBDocument.
	 * @throws CMBDocumentEngineException if a new document cannot be created.
	 * @throws CMBAnnotationEngineException if a new annotation set cannot be created.
	 */
	public CMBDocument createDocument() throws CMBDocumentEngineException, CMBAnnotationEngineException
	{
		// When creation is not allowed, this returns null rather than throwing.
		if (!canCreateDocument()) return null;
		String mimetype = getNewDocumentMimetype();

		// create a default annotation set
		String annotype = configProperties.getProperty("NewDocument.annotationtype");

		// annotype is null when the property is missing, and it is passed on unchanged.
		CMBDocument newDoc = getDocServices().createDocument(mimetype);

		if ( newDoc != null )
		{
			// add an annotation set for the document
			int position = newDoc.getAnnotationPosition();
			CMBAnnotationSet annoSet = null;

			// Failures to load the annotation set are printed, and the document is still shown
			// with a null set.
			try
			{
				annoSet = loadAnnotations(null, annotype, position, 1, 0);
			} catch(ClassNotFoundException e) {
				e.printStackTrace();
			} catch(IllegalAccessException e) {
				e.printStackTrace();
			} catch(InstantiationException e) {
				e.printStackTrace();
			}

			showDocument(newDoc, annoSet, PViewerUtilities.getMessage("DocumentViewer.NewDocument"));
		}

		return newDoc;
	}

     /**
      * Sets the document name for the given CMBDocument.
      * @param doc the document for which a name will be set.
      * @param name the document name to set.
      * @throws IllegalArgumentException if the document is not known to the viewer.
      */
	public void setDocName(CMBDocument doc, String name)
	{
		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		// The model's name is set before the layout is told. The tab indication is refreshed only
		// for documents already viewed.
		singleDocViewer.getDocModel().setDocName(name);
		currentLayout.setDocName(doc, name);

		if (hasDocumentBeenViewed(doc) == true)
		{
			// "Appearance.tab.indicate" must hold a Boolean client property.
			boolean highlightTab = ((Boolean) getClientProperty("Appearance.tab.indicate")).booleanValue();
			currentLayout.indicateDocument(doc, highlightTab);
		}
	}

	 /**
     * GetDocName retrieves the document name for a given CMBDocument.
     * @param doc CMBDocument for which the document name should be retrieved.
     * @return document name.
     * @throws IllegalArgumentException if the document is not known to the viewer.
     */
	public String getDocName(CMBDocument doc)
	{
		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();
		return singleDocViewer.getDocModel().getDocName();
	}

	/**
	 * Returns a boolean indicator that shows whether the specified document has been viewed.
	 * @param doc the document for which status should be returned.
	 * @returns boolean indicator of whether the given document has been viewed.
	 * @throws an IllegalArgumentException if the viewer does not have the specified document.
	 */
	public boolean hasDocumentBeenViewed(CMBDocument doc)
	{
		// An empty viewer throws before any lookup, exactly as an unknown document does.
		if (activeViewers.size() == 0) throw new IllegalArgumentException(); //shortcut for empty viewer - no documents have been viewed.

		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		return ((PPageModel)singleDocViewer.getDocModel()).isViewed();
	}

	 /**
     * This method can be used to indicate whether the document has been viewed.  This indication
     * updates the document's indication in the current layout.
     *
     * @param doc CMBDocument for the document in question.
     * @param viewState boolean designating whether we have viewed the document in question.
     * @throws IllegalArgumentException if the document is not known to the viewer.
     */
	public void setDocumentViewed(CMBDocument doc, boolean viewState)
	{
		if (activeViewers.size() == 0) throw new IllegalArgumentException(); //shortcut for empty viewer - no documents have been viewed.

		PSingleDocViewer singleDocViewer = getViewer(doc);
		if (singleDocViewer == null)
			throw new IllegalArgumentException();

		((PPageModel)singleDocViewer.getDocModel()).setViewed(viewState);
		boolean highlightTab = ((Boolean) getClientProperty("Appearance.tab.indicate")).booleanValue();
		currentLayout.indicateDocument(doc, highlightTab);
		// Only the selected document re-runs the indication check.
		if (getSelectedDocument().equals(doc))
			checkToIndicateDocument();
	}

	CMBStreamingDocServices getDocServices()
	{
		return docServices;
	}

	CMBAnnotationServices getAnnotationServices()
	{
		return annoServices;
	}

	JPopupMenu getPagePopupMenu()
	{
		return pagePopupMenu;
	}

	JPopupMenu getThumbPopupMenu()
	{
		return thumbPopupMenu;
	}

	void setDialogDisplayed(JDialog _d)
	{
		dialogDisplayed = _d;
	}

	/**
	 * Import system preferences from the given XML stream, replacing the current ones.
	 * @param in a stream from which to obtain preferences; it is closed afterwards
	 * @throws IOException on i/o errors
	 * @throws InvalidPreferencesFormatException if an exception is derived from the external format's DTD, including if the preferences file contains a key-value pair whose key, value or comment field is too long.
	 */
	public static void importSystemPreferences(InputStream in)
		throws IOException, InvalidPreferencesFormatException
	{
		// Only this package's system node is cleared, but the import writes whatever nodes the XML
		// names.
		Preferences prefs = Preferences.systemNodeForPackage(CMBGenericDocViewer.class);
		// clear current prefs
		try
		{
			// A failed clear only prints a message, and the import still runs, so old values can
			// remain alongside the imported ones.
			prefs.clear();
		} catch (BackingStoreException e)	{
			System.out.println(PViewerUtilities.getMessage("preference.backingStoreException"));
		}

		// import
		Preferences.importPreferences(in);
		in.close();
	}

  /**
   * Reads the user's viewer preferences from a file.
   */

  public static void importUserPreferences( InputStream fin )
    throws IOException, InvalidPreferencesFormatException
  {
    // The user node is emptied first so keys missing from the imported file do not linger. A
    // failure to clear is only logged and the import still runs.
    Preferences p = Preferences.userNodeForPackage( CMBGenericDocViewer.class );
    try 
    {
      p.clear();
    }
    catch ( BackingStoreException e )
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); 
      //$NON-NLS-1$
    }
    Preferences.importPreferences(fin);

    // The caller's stream is closed here, but only after a successful import.
    fin.close();
  }

  /**
   * Saves the system viewer preferences to a file.
   */
  public void exportSystemPreferences( OutputStream fout )
    throws IOException, 
           BackingStoreException,
           IllegalStateException
  {
    Preferences p = Preferences.systemNodeForPackage( CMBGenericDocViewer.class );
    p.exportNode(fout);
  }
  /**
   * Saves the user's viewer preferences to a file.
   */

  public void exportUserPreferences( OutputStream fout )
    throws IOException, 
           BackingStoreException,
           IllegalStateException
  {
    // Current preference-set values are pushed into userPrefs first, so the export reflects what
    // the viewer shows.
    updateUserPreferencesFromPreferenceSets();

    Preferences p = Preferences.userNodeForPackage( CMBGenericDocViewer.class );
    p.exportNode( fout );
  }
  
  Properties getSystemProperties()
  {
    return systemProperties;
  }
  
  /*
   * Returns Java Properties that incorporate backing system preferences.
   */
  private Properties getSystemProperties( Properties parent )
  {
    // The parent serves only as defaults: getProperty falls back to it, but containsKey and keys()
    // on pout see only the preference entries. "Unknown" is returned only if a key disappears
    // between keys() and get().
    Properties pout = new Properties( parent );
    if (systemPrefs == null) return pout;
    try 
    {
      String _keys[] = systemPrefs.keys();
      for (int i = 0; i < _keys.length; i++)
      {
        pout.put( _keys[i], systemPrefs.get( _keys[i], "Unknown" )); //$NON-NLS-1$
      }
    } 
    catch (BackingStoreException e)
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); //$NON-NLS-1$
    }
    return pout;
  }

  /*
   * Returns Java Properties that incorporate backing user preferences.
   * The property set can be preset with an application default property set.
   */
  Properties getUserProperties( Properties parent )
  {
    Properties pout = new Properties( parent );
    if (userPrefs == null) return pout;
    try
    {
      String _keys[] = userPrefs.keys();
      for (int i = 0; i < _keys.length; i++)
      {
        String k = _keys[i];
        pout.put( k, userPrefs.get( k, "Unknown" ) ); //$NON-NLS-1$
      }
    } 
    catch (BackingStoreException e)
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); //$NON-NLS-1$
    }
    return pout;
  }

  public Properties getConfigProperties()
  {
    return configProperties;
  }

  public void setConfigProperties( Properties newProperties )
  {
    configProperties = newProperties;
    // The given object is kept by reference and the viewer is refreshed from it at once.
    updateViewerFromProperties( false );
  }

  /*
   * Assigns any user preference whose property key 
   * has a non-null value from this property set.
   */
  void updateUserPreferencesFromProperties( Properties p )
  {
    if (p == null || userPrefs == null) return;

    String keyName;
    // propertyNames also lists keys inherited from default property sets, so those defaults are
    // written into userPrefs too.
    Enumeration propertyEnum = p.propertyNames();
    while (propertyEnum.hasMoreElements())
    {
      keyName = (String) propertyEnum.nextElement();
      userPrefs.put( keyName, p.getProperty( keyName ) );
    }
  } 

  /*
   * Assigns any property to the system preferences master object.
   */
  void updateSystemPreferencesFromProperties( Properties p, boolean overwrite )
  {
    // Does nothing unless write access to the system node was granted. Only keys listed in
    // PPreferenceSet.preferenceKeys and per-toolbar keys are copied. An existing system key is
    // replaced only when overwrite is true.
    if (systemPrefs == null || p == null || !systemPrefsUpdateAccess ) return;

    for (int i=0; i<PPreferenceSet.preferenceKeys.length; i++)
    {
      String k = PPreferenceSet.preferenceKeys[i];
      // containsKey ignores defaults, so keys present only in a parent property set are skipped.
      if (p.containsKey( k ))
      {
        if (!keyExists( systemPrefs, k ) || 
            keyExists( systemPrefs, k ) && overwrite)
        {
          systemPrefs.put( k, p.getProperty( k ) );
        }
      }
    } 

    //
    // Update all available toolbars.
    //
    String bars = p.getProperty( "Toolbars" ); //$NON-NLS-1$
    if (bars != null) 
    {
      // "Toolbars" is a comma-separated list, e.g. "A,B" checks A.position, A.show, B.position and
      // B.show. Empty tokens are skipped by StringTokenizer.
      StringTokenizer st = new StringTokenizer( bars, "," ); //$NON-NLS-1$
      while (st.hasMoreTokens())
      {
        String bb = st.nextToken();
        String key = bb + ".position"; //$NON-NLS-1$
        if (p.containsKey( key )) 
        {
          if (!keyExists( systemPrefs, key ) || 
              keyExists( systemPrefs, key ) && overwrite)
          {
              systemPrefs.put( key, p.getProperty( key ) );
          }
        }
        key = bb + ".show"; //$NON-NLS-1$
        if (p.containsKey( key )) 
        {
          if (!keyExists( systemPrefs, key ) || 
              keyExists( systemPrefs, key ) && overwrite)
          {
            systemPrefs.put( key, p.getProperty( key ) );
          }
        }
      }
    }
  } 

  /**
   * Returns true if user preferences have changed since the time 
   * the viewer configuration was first loaded.
   */
  public boolean haveUserPreferencesChanged() throws BackingStoreException
  {
    Properties userProps = new Properties();
    
    // Properties of all preference sets are merged in preorder, so a later set overwrites an
    // earlier one's value for the same key.
    Enumeration preferenceSets = getPreferenceSets().preorderEnumeration();
    while (preferenceSets.hasMoreElements())
    {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)preferenceSets.nextElement();
      if (treeNode.getUserObject() instanceof CMBPreferenceSet)
      {
        CMBPreferenceSet prefSet = (CMBPreferenceSet)treeNode.getUserObject();
        Properties p = prefSet.exportAction();
        if (p != null)
        {
          Enumeration e = p.propertyNames();
          while (e.hasMoreElements())
          {
            String key = (String)e.nextElement();
            userProps.setProperty( key, p.getProperty( key ));
          }
        }
      }
    }
    
    String key;
    Enumeration e = userProps.propertyNames();
    while (e.hasMoreElements())
    {
      key = (String)e.nextElement();
      String value = userProps.getProperty( key );
      // Only keys currently exported are compared. A key present at start but no longer exported
      // does not count as a change. Values are compared ignoring case. No preference sets means
      // false.
      if (!startingUserProperties.containsKey( key))
        return true;
      int i = startingUserProperties.getProperty( key ).compareToIgnoreCase( value );
      if (i != 0)
      {
        return true;
      }
    }
    
    return false;
  }
  
  /*
   * Assigns any non-null preference in this viewer
   * to the user preferences master object.
   */
  private void updateUserPreferencesFromPreferenceSets()
  {
    Enumeration preferenceSets = getPreferenceSets().preorderEnumeration();
    while (preferenceSets.hasMoreElements())
    {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)preferenceSets.nextElement();
      if (treeNode.getUserObject() instanceof CMBPreferenceSet)
      {
        CMBPreferenceSet prefSet = (CMBPreferenceSet)treeNode.getUserObject();
        updateUserPreferencesFromPreferenceSet( prefSet );
      }
    }
  }
  
  /*
   * Assigns any non-null preference in this preference set
   * to the user preferences master object.
   */
  void updateUserPreferencesFromPreferenceSet( CMBPreferenceSet p )
  {
    Properties props = p.exportAction();
    if (props != null)
    {
      updateUserPreferencesFromProperties( props );
    }
  }
  
  
  /*
   * Returns True if the key exists. Don't confuse with a null preference value,
   * which is allowed.
   */
  private boolean keyExists( Preferences prefs, String key )
  {
    // Linear scan over all keys of the node; i<n holds only when the loop broke on a match.
    Object o = null;
    String[] keys = null;
    try
    {
      keys = prefs.keys();
    }
    catch (BackingStoreException e)
    {
      // A backing-store failure reads as "absent", so callers go ahead and write the key.
      return false;
    }
    int i, n;
    for (i=0, n = keys.length; i<n; i++)
    {
      String k = keys[i];
      if (k.equals( key )) break;
    }
    return i<n;
  }
  
  /**
   * Tests write access by flipping a boolean in the system node and flushing it. Each successful
   * call toggles the stored test value. Denied access, by security manager or backing store,
   * yields false.
   */
  private static boolean systemPrefsAuthorization()
  {
    try 
    {
      Preferences p = Preferences.systemNodeForPackage( CMBGenericDocViewer.class );
      p.putBoolean( "SystemPrefsUpdateTest", !p.getBoolean( "SystemPrefsUpdateTest", false) ); //$NON-NLS-1$ //$NON-NLS-2$
      p.flush();
      return true;
    }
    catch (BackingStoreException e)
    {
      return false;
    }
    catch (SecurityException e)
    {
      return false;
    }
  }
  /*
   * 
   * Master viewer layout controller.
   * 
   */

  public void setViewerLayout( int viewType )
  {
    // Assumes a layout is already installed: currentLayout is read here before any null check
    // below. View types handled are 0 tabbed, 1 and 2 split (horizontal and vertical), 3
    // thumbnails only and 4 single. Any other value replaces nothing but still records
    // previousLayout and re-adds the current component.
    if (currentLayout.getViewType() == viewType)
      return; // nothing to do.

    // Floating thumbnails are docked before the old layout is disposed.
    if (!areThumbnailsDocked())
      dockThumbnails( true );

    // A scrolling lock survives only into the split layouts 1 and 2; every other target releases
    // it first.
    if (isScrollingLocked() &&
        viewType != 1 && 
        viewType != 2)
    {
      _unlockScrolling();
    }

    // Recorded before the 1/2 shortcut returns, so switching between the two split orientations
    // also updates previousLayout.
    previousLayout = currentLayout.getViewType();

    if (viewType == 0)
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PTabbedViewerLayout( this );
    }
    else if (viewType == 1)
    {
      if (currentLayout != null) 
      {
        if (currentLayout.getViewType() == 2)
        {
          //
          // shortcut; just change the orientation.
          // 
          ((PSplitViewerLayout)currentLayout).setHorizontalSplit( true );
          // give initial focus to the view
          currentLayout.getViewerComponent().requestFocus();
          return;
        }
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSplitViewerLayout( this, true );
    }
    else if (viewType == 2)
    {
      if (currentLayout != null) 
      {
        if (currentLayout.getViewType() == 1)
        {
          //
          // shortcut; just change the orientation.
          // 
          ((PSplitViewerLayout)currentLayout).setHorizontalSplit( false );
          // give initial focus to the view
          currentLayout.getViewerComponent().requestFocus();
          return;
        }
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSplitViewerLayout( this, false );
    }
    else if (viewType == 3) 
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PThumbnailsOnlyViewerLayout( this );
    }
    else if (viewType == 4) 
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSingleViewerLayout( this );
    }
    toolbarsPanel.add( currentLayout.getViewerComponent(), "Center" ); //$NON-NLS-1$
    toolbarsPanel.validate();
    currentLayout.setTabPlacement( tabPosition );

    // force re-registration of menu and toolbar listeners:
    reregisterKeyboardActions();

    // give initial focus to the view
    currentLayout.getViewerComponent().requestFocus();
  } 
  
  int getPreviousLayout()
  {
    return previousLayout;
  }
  
  /**
   * 
   * @return the viewer layout type.
   */
  public int getViewerLayout()
  {
    return currentLayout.getViewType();
  }

  private static Object printMutex = new Object();

  /*
   * 
   * Property change and proxy methods.
   * 
   */

  private class PropertyHandler implements PropertyChangeListener
  {
    public void propertyChange( final PropertyChangeEvent e )
    {
      // Exact names are matched, ignoring case, before the generic ".show" and ".position" suffix
      // tests further down. So "Annotations.show", "Thumbnailbar.show" and "Thumbnailbar.position"
      // never reach the toolbar branches. Keep new specific names above those two branches.
      if (e.getPropertyName().equalsIgnoreCase( "Annotations.show" )) // boolean //$NON-NLS-1$
      {
        // Each branch casts the new value to the type noted beside its name; a null or differently
        // typed value throws.
        Boolean boo = (Boolean) e.getNewValue();
        if (annoServices != null)
        {
          // toggle all annotation sets under control of this class.
          if (getSelectedModel() != null) 
          {
            _showAnnotations( boo.booleanValue() );
          }
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              CMBPageAnnotation anno = annos[j];
              if (boo.booleanValue())
                anno.pleaseDraw();
              else
                anno.dontDraw();
            }
          }
        }
        // Runs even when no annotation services are attached.
        validate(); // force draw and paint.
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Annotations.immediatePreview" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Annotations.immediatePreview", //$NON-NLS-1$
            configProperties, boo );
        if (annoServices != null)
        {
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              annos[j].setApplyNow( boo.booleanValue() );
            }
          }
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Annotations.visibleWhileDrag" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Annotations.visibleWhileDrag", //$NON-NLS-1$
            configProperties, boo );
        if (annoServices != null)
        {
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              annos[j].setVisibleWhileDragging( boo
                  .booleanValue() );
            }
          }
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "AnnotationTool.sticky" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "AnnotationTool.sticky", //$NON-NLS-1$
            configProperties, boo );
        _setAnnotationToolSticky( boo.booleanValue() );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "History.queue" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        // all viewers.
        Enumeration viewEnum = activeViewers.elements();
        while(viewEnum.hasMoreElements())
        {
          PDocModel docModel = ((PSingleDocViewer)viewEnum.nextElement()).getDocModel();
          docModel.getTaskManager().setMaxHistoryLength( intgr.intValue() );
        }
        PViewerUtilities.setIntegerProperty( "History.queue", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.rotate" ))  // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Document.rotate", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.invert" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.invert", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.enhance" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.enhance", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.ocr" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.ocr", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Zoom.factor" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        double factor = intgr.doubleValue();
        // Only percentages from 1 to 100 are applied, e.g. 75 becomes 0.75 on every viewer. Values
        // outside that range are dropped and not stored in configProperties.
        if (factor > 0 && factor <= 100)
        {
          factor = factor / 100.0000;
          // all viewers
          Enumeration viewEnum = activeViewers.elements();
          while(viewEnum.hasMoreElements())
          {
            ((PSingleDocViewer)viewEnum.nextElement()).getDocModel().setZoomFactor( factor );
          }
          PViewerUtilities.setIntegerProperty( "Zoom.factor", //$NON-NLS-1$
              configProperties, intgr );
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Zoom.default" )) // string //$NON-NLS-1$
      {
        String defzoom = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Zoom.default", //$NON-NLS-1$
            configProperties, defzoom );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.indicate" )) // boolean //$NON-NLS-1$
      {
        Boolean intgr = (Boolean) e.getNewValue();
        checkToIndicateDocument();
        indicateViewedDocuments( intgr.booleanValue() );
        PViewerUtilities.setBooleanProperty( "Appearance.tab.indicate", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.fontstyle" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Appearance.tab.fontstyle", //$NON-NLS-1$
            configProperties, intgr );
        // Requires the "Appearance.tab.indicate" client property to hold a non-null Boolean.
        boolean isEnabled = ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        indicateViewedDocuments( isEnabled );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.color" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setColorProperty( "Appearance.tab.color", //$NON-NLS-1$
            configProperties, intgr );
        boolean isEnabled = ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        indicateViewedDocuments( isEnabled );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.delay" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        PViewerUtilities.setIntegerProperty( "Appearance.tab.delay", //$NON-NLS-1$
            configProperties, intgr );
        ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        checkToIndicateDocument();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnailbar.show" )) // boolean //$NON-NLS-1$
      {
        Boolean intgr = (Boolean) e.getNewValue();
        _showThumbnails( intgr.booleanValue() );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "ThumbnailSize" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        setThumbnailsRelativeSize( intgr );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnailbar.position" )) // string //$NON-NLS-1$
      {
        String pos = (String) e.getNewValue();
        _setThumbnailsPosition( pos );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnails.dock" )) // boolean //$NON-NLS-1$
      {
        Boolean docked = (Boolean) e.getNewValue();
        _dockThumbnails( docked.booleanValue() );
        // force paint
        validate();
      }
      else if (e.getPropertyName().endsWith( ".show" )) // boolean //$NON-NLS-1$
      {
        String prop = e.getPropertyName();
        // The toolbar name is everything before the last dot, e.g. "a.b.show" gives "a.b". This
        // suffix test is case-sensitive, unlike the exact-name tests above.
        String bar = prop.substring( 0, prop.lastIndexOf( "." ) ); //$NON-NLS-1$
        Boolean boo = (Boolean) e.getNewValue();
        //
        // Set aside listeners while the toolbar changes
        // and reset them when done.
        //
        removePropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        removePropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
        setToolbarVisible( bar, boo );
        // force paint.
        validate();
        addPropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        addPropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
      }
      else if (e.getPropertyName().endsWith( ".position" )) // string //$NON-NLS-1$
      {
        String prop = e.getPropertyName();
        String bar = prop.substring( 0, prop.lastIndexOf( "." ) ); //$NON-NLS-1$
        //
        // Set aside listeners while the toolbar moves
        // and reset them when done.
        //
        removePropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        removePropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
        String pos = (String) e.getNewValue();
        setToolbarPosition( bar, pos );
        addPropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        addPropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
      }
    }
  }
  
  /**
   * A document that supplies its own viewer gets the title set on that viewer's model; otherwise
   * the title goes to the page viewer's constructor.
   */
  PSingleDocViewer createSingleDocViewer( final CMBDocument doc, final CMBAnnotationSet annoSet, final String title )
  {
    PSingleDocViewer view;
    if (doc.getCanProvideViewer())
    {
      view = doc.getViewerComponent( this, annoSet );
      view.getDocModel().setDocName( title );
    }
    else
    {
      view = new PPageViewer( this, doc, annoSet, title );
    }
    return view;
  }

   	/**
   	 * Opens the find dialog for the selected view, or the OCR find panel
   	 * if the selected view cannot find text itself.
   	 */
   	void find() {
        if (!canFind())
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid")); //$NON-NLS-1$

   		PFullSizeView view = getSelectedView();
   		if (view != null && view.canFind()) {
   			// The find dialog is created once and reused on later calls.
   			if (findDialog == null)
   				findDialog = new PFindDialog(getOwningFrame(), this);
   			findDialog.show();
   		} else
   			findWithOCR();
   	}

    /**
     * Determines if text can be found in the selected view or with OCR.
     * 
     * @return True if text can be found, False otherwise
     */
    public boolean canFind() {
        PFullSizeView view = getSelectedView();
        if (view != null && view.canFind())
            return true;
        return canFindWithOCR();
    }

    /**
     * The letters of the current page of the selected document, from its engine; null when
     * there is no page or the engine gives no text.
     */
    public CMBLetters extractText() {
        CMBDocument doc = getSelectedDocument();
        try {
            return doc == null || getCurrentPageNumber() < 1 ? null : doc.getPage(getCurrentPageNumber()).extractText();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Determines if the text of the current page can be extracted.
     */
    public boolean canExtractText() {
        return extractText() != null;
    }

    /**
     * Determines if text can be found with OCR in one of the active viewers.
     * 
     * @return True if an OCR find is possible, False otherwise.
     */
    boolean canFindWithOCR() {
        // OCR find is offered only in the tabbed layout.
        if (!(currentLayout instanceof PTabbedViewerLayout))
            return false;

        // IF TABBED VIEW AND -
        // WE HAVE A VIEW THEN -
        // WE CAN FIND.

        Object[] views = activeViewers.toArray();
        if (views.length == 0)
            return false;

        boolean canFind = true;
        // Returns true as soon as one viewer has a model on a page above 0 whose document can be
        // OCRed; with no active viewers it returns false.
        for (int i = 0; i < views.length; i++) {

            // Every active viewer is expected to be a PSingleDocViewer.
            PDocModel model = ((PSingleDocViewer) views[i]).getDocModel();
            canFind = model != null && model.getCurrentPageNumber() > 0;
            if (canFind && docServices.canOcr(model.getDocument()))
                return true;
        }
        return false;
    }

    /**
     * Shows the find panel for searching with OCR.
     */
    void findWithOCR() {
        if (!canFindWithOCR())
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
        currentLayout.showFindPanel(true);
    }

     /**
	    * Performs a find of the given text String.  This method may be called multiple
	    * times to iterate through the string matches.  If the document's engine can find,
	    * the find is passed to the PFullSizeView; otherwise the OCR text of the pages is searched.
	    * 
	    * @param text The text to be matched against.
	    * @param csense If true the find operation is case sensitive.
	    * @param backwards If true the find operation searches backwards; otherwise searches forwards. 
	    * @return True if the text is found, false otherwise.
	    */
    public boolean find(String text, boolean csense, boolean backwards) {

    	// The document engine decides the path: the view's own find, or an OCR search starting at
    	// the current page.
    	if(getSelectedDocument().getEngine().canFind(getSelectedDocument().getDocumentHandle()))
    	{
    		PFullSizeView view = getSelectedView();
    		if (view != null)
    			return view.find(text, csense, backwards);
    		// When the engine can find but there is no selected view, nothing is searched.
    		return false;
    	} else {
    		return findOnPage(getSelectedDocument(), getCurrentPageNumber(), text, csense, backwards, true);
    	}
    }

    /**
     * Searches from the given page toward the document's start or end until a match is found or
     * the pages run out; any exception from the document makes the search report not found.
     */
    boolean findOnPage(CMBDocument doc, int page, String text, boolean csense, boolean backwards, boolean ocr) {
    	
    	try {
    		int pageCount = doc.getPageCount();
  			doc.getPage(page);

    		int hitIdx = 0;    
    		boolean found;

    		if(backwards) {
    			do {
    				found = findPrevOnPage(doc, page, text, csense, ocr);
    				// On a miss, step back a page; once the page reaches 0, continue jumps to the
    				// loop test, which ends the search.
    				if(found == false) { 
    					page -= 1;
    					if(page <= 0)
    						continue;
    					CMBPage p = doc.getPage(page);
    					// Start the search on the previous page from its last match.
    					p.hitIndex = Integer.MAX_VALUE;
    				} else 
    					break;
    			} while (found == false && page > 0);
    		} else {    
    			do {
    				found = findNextOnPage(doc, page, text, csense, ocr);
    				if(found == false) {
    					page += 1;
    					if(page > pageCount)
    						continue;    				
    					CMBPage p = doc.getPage(page);
    					// Start the search on the next page from its first match.
    					p.hitIndex = -1;
    				}
    			} while (found == false && page <= pageCount);
    		}
        
    		return found;    	
    	} catch (Exception e) { return false; }
    }

    private boolean canNextPage(int currentPageNumber) {

        boolean nextPageValid = false;
    	PDocModel model = getSelectedModel();
    	if(model != null && model instanceof PPageModel) {
    		int pagePositionState = ((PPageModel) model).getPagePosition(currentPageNumber);
        	int pageCount = ((PPageModel) model).getPageCount();
        	// A count of -1 is handled by asking the model whether the following position is
        	// valid.
        	if( pageCount > pagePositionState)
        		nextPageValid = true;
        	else if (pageCount == -1 && ((PPageModel) model).isValidPagePosition(pagePositionState+1))
        		nextPageValid = true;
    	}
    	
    	return nextPageValid;
    }

    int findAll(CMBDocument doc, String text, boolean csense) throws IOException {
    	// Documents that cannot be OCRed, or whose OCR is not valid, report no hits.
    	if (! docServices.canOcr(doc) || doc.isOCRValid() == false)
    		return 0;

    	int hitCount = 0;
		int pageCount = doc.getPageCount();
        // Pages are numbered from 1 to the page count inclusive.
        for (int i= 1; i <= pageCount; ++i) {
    		hitCount += findAllOnPage(doc, i, text, csense);
        }
    	return hitCount;
    }

    private void _ocrPage( final CMBPage page) throws IOException {
    	// OCR runs only for pages that have no letters yet, so repeated searches do not OCR the
    	// same page again.
    	if (page != null && page.ocrLetters == null) {
        	docServices.ocrPage(page, new CMBGenericDocOCRStatusListener() {
        		public void ocrStatusChanged(CMBGenericDocOCRStatusEvent evt) {
        			// Only status type 1 stores the letters and notifies the page model; other
        			// statuses are ignored.
        			if(evt.getStatusType() == 1) {
        				evt.getPage().ocrLetters = evt.getLetters();
        				// The event source is the anonymous listener, because this refers to it
        				// here.
        				CMBGenericDocStateChangedEvent docStateChangeEvent = new CMBGenericDocStateChangedEvent(this, evt.getDocument(), new int [] { evt.getPage().getPageNumber() }, 23);
        				((PPageModel) getViewer(evt.getDocument()).getDocModel()).fireDocStateChangedEvent(docStateChangeEvent);
        			}
        		}
        	});
    	}
    }

    int findAllOnPage(CMBDocument doc, int page, String text, boolean csense) {
    	
    	int hitCount = 0;
    	
    	try {    		
    		// An exception on a page leaves that page's count at 0.
    		CMBPage p = doc.getPage(page);
    		_ocrPage(p);

    		// Matches cached for the same text and case sensitivity are counted again without
    		// searching a second time.
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
    			if(p.matchResults != null) {
    				hitCount = p.matchResults.size();
    			}
    		} else {
    			p.find(text, csense);
    			if(p.matchResults != null) 
    				hitCount = p.matchResults.size();
    		}
    	} catch (IndexOutOfBoundsException e) {
    	} catch (IOException e) {
    	}
    	
    	return hitCount;
}

	/**
	* Finds the next occurence of a particular pattern within a CMBDocument and specifies
    * the location of the text.
    */
    private boolean findNextOnPage(CMBDocument doc, int page, String text, boolean csense, boolean ocr) {
    	int hitIdx = -1;
    	
    	try {
    		CMBPage p = doc.getPage(page);
    		if(ocr)
    			_ocrPage(p);
    		if(p.ocrLetters == null || p.ocrLetters.getLetters() == null || p.ocrLetters.getLetters().length == 0)
    			return false;
    		// Cached matches are reused only when both the text and the case sensitivity match the
    		// last search; case sensitivity counts as matching when the CASE_INSENSITIVE flag is
    		// absent.
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
    			hitIdx = p.hitIndex + 1;
    		} else {
    			// A new search restarts at the first match, so hitIdx becomes 0.
    			p.hitIndex = -1;
    			p.find(text, csense);
    			hitIdx = p.hitIndex + 1;
    		}

    		if(p.matchResults==null || p.matchResults.size() == 0)
    			return false;
    		
    		// Running past the last match returns false, so findOnPage moves on to the following
    		// page.
    		if(hitIdx < 0 || hitIdx >= p.matchResults.size())
    			return false;
    	
    		p.hitIndex = hitIdx;
    		setCurrentPageNumber(page);
    	
			MatchResult loc = p.matchResults.get(hitIdx);
			// MatchResult.end() is exclusive, so the last letter is end() - 1; a match over
			// letters 4 to 6 has start 4 and end 7.
			Polygon lettersPolygon = p.getOCRLetters().getPolygonBounds(loc.start(), loc.end() - 1);

    		Polygon sPolygon = ((PPageModel) getSelectedModel()).getScaledPolygon(lettersPolygon);
    		try {
    			moveCurrentViewRectangle(sPolygon.getBounds().x, sPolygon.getBounds().y);
    		} catch (UnsupportedOperationException ex) {
    			// The view cannot be scrolled; the match is still selected.
    		}
    		// Forward searches leave the letter index at the start of the match.
    		p.letterIndex = loc.start();
    		
    		getSelectedModel().fireDocStateChangedEvent(21);
    		return true;
    	} catch (IndexOutOfBoundsException e) {
    		return false;
    	} catch (IOException e) {
    		return false;
    	}

    }	

	/**
	* Finds the previous occurence of a particular pattern within a CMBDocument and specifies
    * the location of the text.
    */
	private boolean findPrevOnPage(CMBDocument doc, int page, String text, boolean csense, boolean ocr) {
    	int hitIdx = -1;    	
    	try {
    		CMBPage p = doc.getPage(page);
    		if(ocr)
    			_ocrPage(p);
    		if(p.ocrLetters == null || p.ocrLetters.getLetters() == null || p.ocrLetters.getLetters().length == 0)
    			return false;    		
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
        		// The Integer.MAX_VALUE marker set by findOnPage selects the last match; otherwise
        		// the search steps one match back.
        		if(p.hitIndex == Integer.MAX_VALUE)
        			hitIdx = p.matchResults.size() - 1;
        		else
        			hitIdx = p.hitIndex - 1;
    		} else {
    			p.find(text, csense);    		
    			hitIdx = p.matchResults.size() - 1;
    		}
    		
    		if(p.matchResults == null || p.matchResults.size() == 0)
    			return false;
    		
    		if(hitIdx < 0 || hitIdx >= p.matchResults.size())
    			return false;
    	
    		p.hitIndex = hitIdx;
    		setCurrentPageNumber(page);    	
			MatchResult loc = p.matchResults.get(hitIdx);
    		Polygon lettersPolygon = p.getOCRLetters().getPolygonBounds(loc.start(), loc.end() - 1);

    		Polygon sPolygon = ((PPageModel) getSelectedModel()).getScaledPolygon(lettersPolygon);
    		try {
    			moveCurrentViewRectangle(sPolygon.getBounds().x, sPolygon.getBounds().y);
    		} catch (UnsupportedOperationException ex) {
    			// The view cannot be scrolled; the match is still selected.
    		}
    		// Backward searches leave the letter index on the last letter of the match.
    		p.letterIndex = loc.end() - 1;

    		getSelectedModel().fireDocStateChangedEvent(21);
    		return true;
    	} catch (IndexOutOfBoundsException e) {
    		return false;
    	} catch (IOException e) {
    		return false;
    	}


    }

	/**
     * @return True if continuous pagination is enabled, False otherwise.
     */
    boolean isContinuousPaginationEnabled() {
    	return continuousPaginationEnabled ;
   	}

	/**
	 * Marks whether the selected view is only temporarily selected.
     * 
     * @param selectedViewTemporary  true if the selected view is temporary.
     */
    void setSelectedViewTemporary(boolean selectedViewTemporary) {
    	this.selectedViewTemporary = selectedViewTemporary;
   	}

	
    public CMBBookmark[] getBookmarks() {
  		PDocModel model = getSelectedModel();
   		// Bookmarks exist only on page models; other models, or none, raise
   		// UnsupportedOperationException.
   		if (model != null && model instanceof PPageModel) {
  			return( ((PPageModel) model).getBookmarks() );
  		} else {
  			throw new UnsupportedOperationException();
  		}
    }

    public void setBookmarks(CMBBookmark [] bookmarks) {
  		PDocModel model = getSelectedModel();
   		if (model != null && model instanceof PPageModel) {
  			((PPageModel) model).setBookmarks(bookmarks);
  		} else {
  			throw new UnsupportedOperationException();
  		}    
   }

    public void addBookmarksEditListener(CMBBookmarksEditListener listener)
    {
        // The list is created on first use, and the same listener added twice is notified twice.
        if (bookmarksEditListeners == null)
            bookmarksEditListeners = new ArrayList();
        bookmarksEditListeners.add(listener);
    }

    public void removeBookmarksEditListener(CMBBookmarksEditListener listener)
    {
		if(bookmarksEditListeners != null) {
            // Removes only the first occurrence of the listener.
            bookmarksEditListeners.remove(listener);
        }
   }

	/**
	 * Notifies the bookmark edit listeners that editing of bookmarks begins.
	 * 
     * @param document The document in use
     * 
     * @return True if a listener marked the event as failed, False otherwise
     */
    boolean fireBookmarksBeginEditingEvent(CMBDocument document)
    {
        boolean	result = false;

        if (bookmarksEditListeners != null)
        {
            CMBBookmarksEditEvent event = new CMBBookmarksEditEvent(document, null);
            // All listeners receive the same event even after one marks it failed; the failure
            // flag is read only after the last one.
            for (int i = 0; i < bookmarksEditListeners.size(); ++i) {
                ((CMBBookmarksEditListener) bookmarksEditListeners.get(i)).beginEditing(event);
            }
            result = event.getEventFailed();
        }

        return result;
    }

    /**
     * Notifies the bookmark edit listeners that editing of bookmarks ended.
     * 
     * @param document The document in use
     * @param bookmarks The edited bookmarks of the document
     * 
     * @return True if a listener marked the event as failed, False otherwise
     */
    boolean fireBookmarksEndEditingEvent(CMBDocument document, CMBBookmark bookmarks[])
    {
        boolean	result = false;

        if (bookmarksEditListeners != null)
        {
            CMBBookmarksEditEvent event = new CMBBookmarksEditEvent(document, bookmarks);
            // All listeners share one event object, so a failure set by any of them is returned.
            for (int i = 0; i < bookmarksEditListeners.size(); ++i) {
                ((CMBBookmarksEditListener) bookmarksEditListeners.get(i)).endEditing(event);
            }
            result = event.getEventFailed();
        }

        return result;
    }
}
