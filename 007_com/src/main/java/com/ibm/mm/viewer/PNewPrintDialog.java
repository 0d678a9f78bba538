/*
 * Builds and drives a modal Swing print dialog that turns the user's choice of printer, page
 * range, copies, collation, zoom, centering, annotations and extra printables into a print request
 * attribute set and into settings on one print queue item, or on several items when printing
 * multiple documents. A caller constructs the dialog, registers any help listeners, calls
 * buildLayout and shows it. Components are created lazily by their getters, and creating the
 * printer combo box selects a printer, which writes orientation, media, copies and collation
 * defaults into the shared attribute set and page format. Pressing print runs printAction or
 * printMultiAction, which finalize and copy the settings onto the items and then close the dialog
 * through a window-closing event. printButtonSelected tells the caller whether that path
 * completed, and closing only hides the dialog so its state can still be read.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.URI;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleValue;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * A class which implements a print dialog for the print job page table
 * 
 */

class PNewPrintDialog extends JDialog implements ItemListener {

    private static final String copyright = "Licensed Materials - Property of Northwind\n"
                        + "© Copyright Northwind  1998, 2006.  All Rights Reserved.\n"
                        + "US Government Users Restricted Rights -\n"
                        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                        + "Contract with Northwind\n";
    /**
     * True only when built by the multi-document constructor; it decides which panels are built,
     * which print action runs, and whether finalizePrintSettings computes page ranges.
     */
    private boolean printMultiDocuments = false;
    /**
     * Number of documents in multi-document mode, taken from printItems.length; it stays 0 in
     * single mode and is read once, when the document count label is first created.
     */
    int documentCount = 0;
    /**
     * Sum of the positive page counts of all print items, recomputed by updatePageCount whenever a
     * document reports a change of type 2.
     */
    int pageCount = 0;

    /**
     * Values of pageRangeScope set by itemStateChanged: ALL_PAGES prints 1 to N, PAGE_RANGE parses
     * the page text field, and SELECTION prints only the current page position.
     */
    static final int ALL_PAGES = 0;
    static final int PAGE_RANGE = 1;
    static final int SELECTION = 2;

    /**
     * Bounds of the zoom spinner in percent; its start value comes from the viewer's Printing.zoom
     * client property, which must lie from 25 to 500 because SpinnerNumberModel rejects a start
     * value outside its bounds.
     */
    static final int ZOOM_MIN = 25;
    static final int ZOOM_MAX = 500;
    static final int ZOOM_DEFAULT = 100;

    /**
     * Bounds of the copies spinner; the lower bound of 1 keeps the Copies attribute built in
     * finalizePrintSettings valid, since Copies rejects values below 1.
     */
    static final int COPY_MIN = 1;
    static final int COPY_MAX = 999;
    static final int COPY_DEFAULT = 1;

    // define print-to-file suffix
    static final String printFileSuffix = PViewerUtilities.getMessage("printDialog.printFileFilter.suffix");

    // instance data
    private PrintService[] services = null;
    /**
     * Shared set collecting orientation, media, printable area, copies, collation, page ranges and
     * an optional file destination; the page setup dialog edits it in place, and each print item
     * receives its own copy when printing.
     */
    PrintRequestAttributeSet printRequestAttrSet = new HashPrintRequestAttributeSet();
    /**
     * Starts as ALL_PAGES to match the all-pages radio button, which is selected by default.
     */
    int pageRangeScope = ALL_PAGES; // default scope for page ranges
    /**
     * Page range text such as "1-5" or "2,4-6", rebuilt on every call of finalizePrintSettings and
     * extended with the custom printables' range.
     */
    StringBuffer selectedPageRanges = null;
    /**
     * One-based book positions of the first and last pages added by selected non-watermark custom
     * printables; both stay 0 when none are added, which tells finalizePrintSettings not to extend
     * the range.
     */
    int customStartPagePos = 0;
    int customEndPagePos = 0;

    /**
     * Book of the single print item; printAction appends the document's pages and then the
     * selected custom printables, and the printer job prints from it.
     */
    Book book = null;

    /**
     * List of CMBGenericDocHelpListener objects.
     */
    protected Vector docHelpListeners = new Vector();

    // default orientation
    private ComponentOrientation compOri = null;

    // GUI objects
    private JPanel mainPanel = null;
    private JPanel buttonPanel = null;
    private JLabel infoLabel = null;
    private JLabel pageCountLabel = null;
    private JLabel docCountLabel = null;
    private JLabel nameLabel = null;
    private JComboBox nameField = null;
    private JButton propertiesButton = null;
    private JCheckBox printToFileCheckbox = null;
    private JLabel statusLabel = null;
    private JLabel statusResultLabel = null;
    private JLabel typeLabel = null;
    private JLabel typeResultLabel = null;
    private JCheckBox centerOnPageCheckbox = null;
    private JCheckBox fitToPageCheckbox = null;
    private JLabel zoomLabel = null;
    private NumericSpinner zoomSpinner = null;
    private JCheckBox annotationsCheckbox = null;
    private JLabel copyLabel = null;
    private NumericSpinner copySpinner = null;
    private JCheckBox collateCheckbox = null;
    private JTextField selPagesText = null;
    private JLabel selPagesInfoAsLabel = null;
    private ButtonGroup bg = null;
    private JRadioButton currPageRB = null;
    private JRadioButton allPagesRB = null;
    private JRadioButton selPagesRB = null;
    private JButton printButton = null;
    private JButton cancelButton = null;
    private JButton setupButton = null;
    private JButton helpButton = null;

    /**
     * Set so that the first focus gain moves focus to the printer combo box; it is cleared after
     * that and set again on every window close, so reopening the dialog repeats it.
     */
    private boolean needToRequestFocus = true;

    /**
     * Custom printables shown as check boxes in the include panel; only the values are used, and
     * in multi-document mode the table starts empty.
     */
    Hashtable customPrintables = new Hashtable();

    /**
     * Job and format used by the page setup button and for the printable area; in single mode both
     * come from the print item, in multi mode the format is the first item's and the job is a new
     * default job.
     */
    PrinterJob printerJob = null;
    PageFormat pageFormat = null;
    /**
     * Becomes true when print is pressed and is reset to false on every path that aborts, so after
     * the dialog closes it tells whether the settings were applied.
     */
    boolean printButtonSelected = false;
    
    //set by Constructor
    private CMBGenericDocViewer viewer = null;

    /**
     * Set only by the single-document constructor, while printItems is set only by the
     * multi-document one; the combo box listener uses whichever is non-null.
     */
    PPrintQueueItem printItem = null;
      
    PPrintQueueItem[] printItems = null;

    /**
     * Create a modal <code>JDialog</code>.
     * 
     * @param parent
     *                main frame
     * @param services
     *                list of print services
     * @param printItem
     *                the current print queue item
     * @param customPrintables
     *                list of customized printables of the current document
     * @param viewerInstance
     * 				the current viewer instance           
     * 			
     */
    public PNewPrintDialog(Frame parent, PrintService[] services,
                    PPrintQueueItem printItem, Hashtable customPrintables, CMBGenericDocViewer viewerInstance) {
        // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
        // hidden.
        super(parent, PViewerUtilities.getMessage("printDialog.Title"), true); // title
        setName("PrintDocument");
        printMultiDocuments = false;

        this.printItem = printItem;
        // The book, format and job are read from the item; printAction later appends pages to this
        // book and hands it to this job.
        this.book = printItem.getBook();
        this.pageFormat = printItem.getPageFormat();
        this.printerJob = printItem.getPj();
        this.customPrintables = customPrintables;
        this.services = services;
        this.viewer = viewerInstance;
        
        // Closing only hides the dialog and keeps its components and settings for the caller to
        // read; dispose must be called separately to release them.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }


    /**
     * Create a modal <code>JDialog</code> for printing multiple documents.
     * 
     * @param parent
     *                main frame
     * @param aTitle
     *                title of print all dialog
     * @param services
     *                list of print services
     * @param printItems
     * 				  list of print queue items
     */
    public PNewPrintDialog(Frame parent, String aTitle, PrintService[] services,
                    PPrintQueueItem[] printItems, CMBGenericDocViewer viewerInstance) {
        super(parent, PViewerUtilities.getMessage(aTitle), true);
        setName("PrintDocuments");
        printMultiDocuments = true;

        this.printItems = printItems;
        // All documents share the first item's page format for page setup and the printable area,
        // so printItems must hold at least one element.
        this.pageFormat = printItems[0].getPageFormat(); // page format of 1st printable
        this.customPrintables = new Hashtable();
        // No book is built in multi mode; this job only serves the default page and the page setup
        // dialog.
        this.printerJob = PrinterJob.getPrinterJob();
        this.services = services;
        this.viewer = viewerInstance;
        setDefaultCloseOperation(HIDE_ON_CLOSE);
                
        documentCount = printItems.length;
		// Needs printItems assigned first; it also creates the page count label with the current
		// total before any layout is built.
		updatePageCount();
		
		// install a listener to update the page count
		// when the number of pages change
        for (int i=0; i<printItems.length; ++i) {
            printItems[i].getPagePrintable().getPageModel()
                .addDocStateChangedListener(new CMBGenericDocStateChangedListener() {
                    public void genericDocStateChanged(CMBGenericDocStateChangedEvent evt) {
                        // Only change type 2 triggers a recount; other state changes leave the
                        // page count label as it is.
                        if (evt.getChangeType() == 2) {
                            updatePageCount();
                        }
                    }
                });
        }
	}
	

	/**
	 * Updates the page count of all print items.
	 *
	 */
	private void updatePageCount() {
		// update page count
        pageCount = 0;
        for (int i=0; i<printItems.length; ++i) {
            final int numberOfPages = printItems[i].getPagePrintable().getNumberOfPagesToPrint();
            // Items reporting zero or a negative count add nothing; items with 3, 0 and 5 pages
            // give a pageCount of 8.
            if (numberOfPages > 0) {
                pageCount += numberOfPages;
            }
        }

        // update page count label
        String message = PViewerUtilities.getMessage("printAllDialog.pageCount",
                        new String[] { String.valueOf(pageCount) });
        // The label may already exist with an older count, so its text is set explicitly rather
        // than relying on creation.
        getPageCountLabel().setText(message);
	}

     /**
     * Disposes and frees the allocated resources.
     */
    public void dispose() {
        // After these fields are nulled, any later print, page setup or settings call that touches
        // them fails, so dispose must come after the caller has read the results.
        if (printRequestAttrSet != null) {
            printRequestAttrSet.clear();
            printRequestAttrSet = null;
        }
        if (customPrintables != null) {
            customPrintables.clear();
            customPrintables = null;
        }
        printerJob = null;
        pageFormat = null;
        book = null;
        super.dispose();
    }

    /**
     * Must be called once after construction and after help listeners are added, because the
     * button panel only shows Help when listeners exist at this moment; the printer panel goes
     * north, range, copies, options and includes in the center, buttons south.
     */
    public void buildLayout() {
        getContentPane().add("North", makePrinterPanel());
        getContentPane().add("Center", makeCenterPanel());
        getContentPane().add("South", makeButtonPanel());
        // Applied after all panels are added so the orientation reaches every child component.
        applyComponentOrientation(getCompOri());

        // add key listener to close the dialog by pressing ESC key
        AbstractAction escapeClose = new AbstractAction() {
        	public void actionPerformed(ActionEvent e) {
        		dispatchEvent(new WindowEvent(PNewPrintDialog.this, WindowEvent.WINDOW_CLOSING));
        	}
        };

        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        Object escapeActionKey = getRootPane().getInputMap().get(escapeStroke);
        // Bound in the focused-window input map so Escape works whichever child has focus; it
        // posts a window-closing event, which takes the same path as the close box and resets the
        // focus flag.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke,
                        "escape");
        getRootPane().getActionMap().put("escape", escapeClose);

        // request focus if window gained focus for the first time
        addWindowFocusListener(new WindowAdapter() {
            // Focus is requested on focus gain, when the window is showing, instead of at
            // construction; the flag limits this to the first gain after each opening.
            public void windowGainedFocus(WindowEvent e) {
                if (needToRequestFocus) {
                    getNameField().requestFocus();
                    needToRequestFocus = false;
                }
            }
        });

        // requestFocus again if the dialog will be opened again after a close
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                needToRequestFocus = true;
            }
        });
    }

    /**
     * Returns the top panel containing information about selected printer.
     * 
     * @return top panel
     */
     private JPanel makeTopPanel() {
         // In multi mode the document counts are stacked above the printer panel; otherwise the
         // printer panel is returned alone.
         if (printMultiDocuments) {
             JPanel topPanel = new JPanel();
             topPanel.setLayout(new BorderLayout());
             topPanel.add(makeDocInfoPanel(), BorderLayout.PAGE_START);
             topPanel.add(makePrinterPanel(), BorderLayout.CENTER);
             return topPanel;
         } else {
             return makePrinterPanel();
         }
    }
    
    /**
     * Returns the top panel containing information document.
     * 
     * @return doc info panel
     */
     private JPanel makeDocInfoPanel() {
         JPanel domainPanel = new JPanel();
         domainPanel.setLayout(new BorderLayout());
         
         JPanel ocPanel = new JPanel();
         ocPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
         JPanel docPanel = new JPanel();
         // One column of rows holding the document count label above the page count label, which
         // updatePageCount keeps current.
         docPanel.setLayout(new GridLayout(0,1,10,5));
         docPanel.add(getDocCountLabel());
         docPanel.add(getPageCountLabel());
         docPanel.setComponentOrientation(getCompOri());
         ocPanel.add(docPanel, BorderLayout.LINE_START);
         domainPanel.add(ocPanel, BorderLayout.CENTER);
         domainPanel.setComponentOrientation(getCompOri());
         return domainPanel;
    }


    /**
     * Returns a panel containing printer related GUI elements.
     * 
     * @return printer panel
     */
    private JPanel makePrinterPanel() {
        JComponent component = null;

        JPanel domainPanel = new JPanel();
        domainPanel.setLayout(new BorderLayout());
        domainPanel.setBorder(new TitledBorder(PViewerUtilities.getMessage("printDialog.printer.title")));

        JPanel ocPanel = new JPanel();
        ocPanel.setLayout(new BorderLayout());

        // first column
        JPanel fPanel = new JPanel();
        fPanel.setLayout(new BorderLayout());

        JPanel fnsPanel = new JPanel();
        // Labels sit in the first column and their values in the second, both in grids with the
        // same row spacing, so the name label lines up with the combo box and the status label
        // with the status text.
        fnsPanel.setLayout(new GridLayout(0, 1, 5, 5));
        fnsPanel.add(getNameLabel());
        fnsPanel.add(getStatusLabel());

        // second column
        JPanel snsPanel = new JPanel();
        snsPanel.setBorder(new EmptyBorder(0, 5, 0, 5));
        snsPanel.setLayout(new GridLayout(0, 1, 5, 5));
        // In buildLayout this is the first call that creates the combo box, which selects a
        // printer and runs initializePrintSettings, so the copies spinner and collate checkbox
        // already hold printer defaults before their panel is built.
        snsPanel.add(component = getNameField());
        component.getAccessibleContext().setAccessibleParent(domainPanel);
        snsPanel.add(getStatusResultLabel());

        fPanel.add(fnsPanel, BorderLayout.LINE_START);
        fPanel.add(snsPanel, BorderLayout.CENTER);
        
        // Print to file is offered only for a single document; printMultiAction never reads this
        // checkbox.
        if ( !printMultiDocuments ) {
 	       	JPanel printToFilePanel = new JPanel(new BorderLayout());
    	   	printToFilePanel.add(component = getPrintToFileCheckbox(), BorderLayout.LINE_END);
        	component.getAccessibleContext().setAccessibleParent(domainPanel);
               
        	fPanel.add(printToFilePanel, BorderLayout.SOUTH);
        }
        
        ocPanel.add(fPanel, BorderLayout.CENTER);

        domainPanel.add(ocPanel, BorderLayout.NORTH);
        domainPanel.setComponentOrientation(getCompOri());

        getNameLabel().setLabelFor(getNameField());
        getStatusLabel().setLabelFor(domainPanel);
        getStatusResultLabel().setLabelFor(domainPanel);

        return domainPanel;
    }

    /**
     * Returns the top panel containing two panel on the left and one on the right side.
     * 
     * @return top panel
     */
    private JPanel makeCenterPanel() {
        JPanel tPanel = new JPanel();
        tPanel.setLayout(new BorderLayout());
        tPanel.add(makeCenterLeftPanel(), BorderLayout.CENTER);
        tPanel.add(makeCenterRightPanel(), BorderLayout.LINE_END);

        return tPanel;

    }

    /**
     * Creates the page range and copies panels.
     * 
     * @return top panels
     */
    private JPanel makeCenterLeftPanel() {
        JPanel ltPanel = new JPanel();
        ltPanel.setLayout(new BorderLayout());
        // Multi mode has no page range panel because finalizePrintSettings sets no page ranges
        // there; the document info panel takes its place below the copies panel.
        if (printMultiDocuments) {
        	ltPanel.add(makePageCopyPanel(), BorderLayout.NORTH);
        	ltPanel.add(makeDocInfoPanel(), BorderLayout.CENTER);
        } else {
        	ltPanel.add(makePageRangePanel(), BorderLayout.NORTH);
        	ltPanel.add(makePageCopyPanel(), BorderLayout.CENTER);
        }
        return ltPanel;
    }

    /**
     * Creates the options and includes panels.
     * 
     * @return top panels
     */
    private JPanel makeCenterRightPanel() {
        JPanel rtPanel = new JPanel();
        rtPanel.setLayout(new BorderLayout());

        JPanel rPanel = new JPanel();
        // A single-column grid gives the option and include panels equal height.
        rPanel.setLayout(new GridLayout(0, 1, 0, 0));

        rPanel.add(makeOptionPanel());
        JPanel includePanel = makeIncludePanel(); // may return null if no include-able items
        if (includePanel != null) {
            rPanel.add(includePanel);
        }
        rtPanel.add(rPanel, BorderLayout.CENTER);

        return rtPanel;
    }

    /**
     * Creates the option panel.
     * 
     * @return option panel
     */
    private JPanel makeOptionPanel() {
        JComponent component = null;

        JPanel oPanel = new JPanel();
        oPanel.setLayout(new BorderLayout());
        oPanel.setBorder(new TitledBorder(PViewerUtilities
                        .getMessage("printDialog.printOptions.title")));

        JPanel ioPanel = new JPanel();
        ioPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

        JPanel cbPanel = new JPanel();
        cbPanel.setLayout(new GridLayout(0, 1, 0, 0));

        cbPanel.add(component = getCenterOnPageCheckbox());
        component.getAccessibleContext().setAccessibleParent(oPanel);
        cbPanel.add(component = getFitToPageCheckbox());
        component.getAccessibleContext().setAccessibleParent(oPanel);

        JPanel sssPanel = new JPanel();
        sssPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 0));
        JLabel zoomLabel = getZoomLabel();
        sssPanel.add(zoomLabel);
        NumericSpinner zoomSpinner = getZoomSpinner();
        sssPanel.add(zoomSpinner);
        // Links the zoom label to the spinner's text field so the label's mnemonic focuses the
        // editor, and makes the option panel the accessible parent of both.
        zoomSpinner.setAccessibility(zoomLabel, oPanel);
        cbPanel.add(sssPanel);
        cbPanel.setComponentOrientation(getCompOri());
        ioPanel.add(cbPanel, BorderLayout.LINE_START);

        oPanel.add(ioPanel, BorderLayout.CENTER);
        oPanel.setComponentOrientation(getCompOri());

        return oPanel;
    }

    /**
     * Creates the check box container for others items.
     * 
     * @return include panel
     */
    private JPanel makeIncludePanel() {
        // With no annotation services and no custom printables nothing can be included, so null is
        // returned and makeCenterRightPanel leaves the slot empty.
        if (viewer.getAnnotationServices() == null && customPrintables.size() == 0) { // nothing to include
            return null;
        }

        JComponent component = null;

        JPanel ioPanel = new JPanel();
        ioPanel.setLayout(new BorderLayout());
        ioPanel.setBorder(new TitledBorder(PViewerUtilities
                        .getMessage("printDialog.include.title")));

        JPanel iioPanel = new JPanel();
        iioPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

        JPanel cbPanel = new JPanel();
        cbPanel.setLayout(new GridLayout(0, 1, 0, 0));

        // show annotation checkbox if the viewer has annotation services
        if (viewer.getAnnotationServices() != null) {
            cbPanel.add(component = getAnnotationsCheckbox());
            component.getAccessibleContext().setAccessibleParent(ioPanel);
        }

        // show only customized printables in list

        Enumeration enumerator = customPrintables.elements();
        // Each custom printable is itself a component and is added directly as a check box, and
        // printAction later reads its selected state; Hashtable enumeration order is not defined,
        // so the order shown need not match the order of insertion.
        while (enumerator.hasMoreElements()) {
            CMBCustomPageablePrintable customPrintable = (CMBCustomPageablePrintable) enumerator
                            .nextElement();
            cbPanel.add(customPrintable);
            customPrintable.getAccessibleContext().setAccessibleParent(ioPanel);
        }

        cbPanel.setComponentOrientation(getCompOri());
        iioPanel.add(cbPanel, BorderLayout.LINE_START);
        ioPanel.add(iioPanel, BorderLayout.CENTER);
        ioPanel.setComponentOrientation(getCompOri());

        return ioPanel;
    }

    /**
     * Creates the page range panel.
     * 
     * @return page range panel
     */
    private JPanel makePageRangePanel() {
        JComponent component = null;

        // top flow layout with input data
        JPanel pagesmPanel = new JPanel();
        pagesmPanel.setLayout(new BorderLayout());
        pagesmPanel.setBorder(new TitledBorder(PViewerUtilities
                        .getMessage("printDialog.printRange.title")));

        ButtonGroup bg = getBg();

        JPanel ePanel = new JPanel();
        ePanel.setLayout(new BorderLayout());

        JPanel fmPanel = new JPanel();
        fmPanel.setLayout(new BorderLayout());

        JPanel po1Panel = new JPanel();
        po1Panel.setLayout(new GridLayout(0, 1, 5, 0));
        po1Panel.getAccessibleContext().setAccessibleName(PViewerUtilities.getMessage("printDialog.printRange.title")); 

        // Buttons come out in the order getBg added them: current page, all pages, then selected
        // pages.
        Enumeration radioButtons = bg.getElements();
        while (radioButtons.hasMoreElements()) {
            po1Panel.add((JRadioButton) radioButtons.nextElement());
        }

        JPanel po2Panel = new JPanel();
        po2Panel.setLayout(new GridLayout(0, 1, 5, 0));
        // The two empty labels fill the first two grid rows so the text field lands in the third
        // row, beside the selected-pages radio button.
        po2Panel.add(new JLabel()); // same size as RB
        po2Panel.add(new JLabel()); // same size as RB
        po2Panel.add(component = getSelPagesText());
        component.getAccessibleContext().setAccessibleDescription(PViewerUtilities.getMessage("printDialog.printRange.pages.info")); 
        
        fmPanel.add(po1Panel, BorderLayout.LINE_START);
        fmPanel.add(po2Panel, BorderLayout.CENTER);

        ePanel.add(fmPanel, BorderLayout.NORTH);

        // bottom layout with additional info label
        JPanel selPagesInfoPanel = new JPanel();
        selPagesInfoPanel.setLayout(new BorderLayout());
        selPagesInfoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        selPagesInfoPanel.add(getSelPagesInfoAsLabel(), BorderLayout.CENTER);
        getSelPagesInfoAsLabel().setLabelFor(selPagesInfoPanel);
        ePanel.add(selPagesInfoPanel, BorderLayout.CENTER);

        pagesmPanel.add(ePanel, BorderLayout.CENTER);
        pagesmPanel.setComponentOrientation(getCompOri());

        return pagesmPanel;
    }

    /**
     * Creates the page copy panel.
     * 
     * @return page range panel
     */
    private JPanel makePageCopyPanel() {
        // bottom flow layout with input data
        JComponent component = null;

        JPanel copysPanel = new JPanel();
        FlowLayout copysLayout = new FlowLayout(FlowLayout.LEADING);
        copysPanel.setLayout(copysLayout);
        copysPanel.setBorder(new TitledBorder(PViewerUtilities
                        .getMessage("printDialog.copies.title")));

        JPanel ccPanel = new JPanel();
        ccPanel.setLayout(new GridLayout(0, 1, 0, 0));

        // first column
        JPanel snlPanel = new JPanel();
        // The copies label and spinner share one row, and the collate checkbox takes the row below
        // it in ccPanel.
        snlPanel.setLayout(new GridLayout(1, 0, 5, 5));
        JLabel copyLabel = getCopyLabel();
        snlPanel.add(copyLabel);
        NumericSpinner copySpinner = getCopySpinner();
        snlPanel.add(copySpinner);
        copySpinner.setAccessibility(copyLabel, copysPanel);
        ccPanel.add(snlPanel);
        // second column
        ccPanel.add(component = getCollateCheckbox());
        component.getAccessibleContext().setAccessibleParent(copysPanel);

        copysPanel.add(ccPanel, BorderLayout.LINE_START);
        copysPanel.setComponentOrientation(getCompOri());

        return copysPanel;
    }

    /**
     * Creates the button panel with the ok, cancel and help buttons.
     * 
     * @return button panel
     */
    private JPanel makeButtonPanel() {
        JPanel bbPanel = new JPanel();
        FlowLayout layout = new FlowLayout(FlowLayout.TRAILING);
        bbPanel.setLayout(layout);

        JPanel obcLayoutPanel = new JPanel();
        obcLayoutPanel.setLayout(new GridLayout(1, 0, 5, 5));
        
        obcLayoutPanel.add(getPrintButton());
        obcLayoutPanel.add(getCancelButton());
        obcLayoutPanel.add(getSetupButton());
        // Help is added only if listeners were registered before this panel was built; listeners
        // added later neither add the button nor make it visible.
        if (!docHelpListeners.isEmpty()) {
            obcLayoutPanel.add(getHelpButton());
        }

        obcLayoutPanel.setComponentOrientation(getCompOri());
        bbPanel.add(obcLayoutPanel, BorderLayout.LINE_END);

        bbPanel.setComponentOrientation(getCompOri());

        return bbPanel;
    }

    /* -------------------- Component getters ----------------------- */

    public JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel(PViewerUtilities.getMessage("printDialog.printer.name"));
            // The mnemonic is the first character of its localized message; setLabelFor in
            // makePrinterPanel makes it move focus to the printer combo box.
            nameLabel.setDisplayedMnemonic((PViewerUtilities
                            .getMessage("printDialog.printer.name.mnemonic")).charAt(0));
        }
        return nameLabel;
    }

    public JComboBox getNameField() {
        if (nameField == null) {
            nameField = new JComboBox(services);
            // A JComboBox built from an array preselects its first item; clearing the selection
            // before the listener exists makes the later setSelectedItem a real change, so the
            // listener also runs when the default printer is the first entry.
            nameField.setSelectedIndex(-1);
            nameField.setRenderer(new PrintServicesComboBoxRenderer());
            nameField.setEnabled(true);

            nameField.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Only SELECTED events are handled, since a change of printer also fires
                    // DESELECTED for the previous one.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        PrintService service = (PrintService) e.getItem();
                        
                        // The new printer's default orientation and media are written into
                        // pageFormat and the shared attribute set before the service is handed to
                        // the item or items.
                        updateAttributesFromPrintService(service);
                        
                        try {
					        // A printer an item rejects is only reported on the error stream; the
					        // status updates below still run.
					        if (printItem != null) { 
					            printItem.setPrintService(service);
					        } else if (printItems != null) {
					            for (int i=0; i<printItems.length; ++i) {
					                printItems[i].setPrintService(service);
					            }
					        }
						} catch (PrinterException pe) {
							System.err.println(
									PViewerUtilities.getMessage("DocumentViewer.printError") + pe);
						}
                        
                        // The status label and the combo box's accessible description both tell
                        // whether the printer currently accepts jobs.
                        if ((service.getAttribute(PrinterIsAcceptingJobs.class))
                                        .equals(PrinterIsAcceptingJobs.ACCEPTING_JOBS)) {
                            getStatusResultLabel().setText(
                                            PViewerUtilities.getMessage(
                                                            "printDialog.status.acceptingJobs"));             
                            nameField.getAccessibleContext().setAccessibleDescription(
                                            PViewerUtilities.getMessage(
                                                            "printDialog.status.acceptingJobs"));
                            
                        } else {
                            getStatusResultLabel().setText(
                                            PViewerUtilities.getMessage(
                                                            "printDialog.status.notAcceptingJobs"));
                            nameField.getAccessibleContext().setAccessibleDescription(
                                            PViewerUtilities.getMessage(
                                                            "printDialog.status.notAcceptingJobs"));   
                        }
                       
                    }
                }
            });

            // set default printer as current selected printer
            PrintService defaultPrinter = PrintServiceLookup.lookupDefaultPrintService();
            // setSelectedItem leaves the selection unchanged when there is no default printer or
            // it is not in services, so the selection stays null and the first entry is taken;
            // services must then hold at least one printer.
            nameField.setSelectedItem(defaultPrinter);
            // if there's no default printer, select 1st possible printer
            if (nameField.getSelectedItem() == null) {
                nameField.setSelectedIndex(0);
            }

            // Runs only on first creation, after a printer has been selected, because it reads the
            // selected service.
            initializePrintSettings();
        }
        return nameField;
    }

    /**
     * Opens the system's printer properties for the selected printer by running an external
     * command built from its name; a printer must be selected, and failures to launch are only
     * printed.
     */
    public JButton getPropertiesButton() {
        if (propertiesButton == null) {
            propertiesButton = new JButton(PViewerUtilities
                            .getMessage("printDialog.printer.properties"));
            propertiesButton.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printer.properties.mnemonic")).charAt(0));
            propertiesButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    String lpString = ((PrintService) nameField.getSelectedItem()).getName();
                	String cmdString = "RUNDLL32 PRINTUI.DLL,PrintUIEntry /e /n \"" + lpString + "\"";
                	
                    try { 
                        Runtime.getRuntime().exec(cmdString); 
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }

                  
                }
            });
        }
        return propertiesButton;
    }

    public JLabel getStatusLabel() {
        if (statusLabel == null) {
            statusLabel = new JLabel(PViewerUtilities.getMessage("printDialog.printer.status"));
        }
        return statusLabel;
    }

    public JLabel getStatusResultLabel() {
        if (statusResultLabel == null) {
            statusResultLabel = new JLabel();
        }
        return statusResultLabel;
    }

    public JLabel getCopyLabel() {
        if (copyLabel == null) {
            copyLabel = new JLabel(PViewerUtilities.getMessage("printDialog.numberOfCopies"));
            copyLabel.setDisplayedMnemonic((PViewerUtilities
                            .getMessage("printDialog.numberOfCopies.mnemonic")).charAt(0));
        }
        return copyLabel;
    }

    public JCheckBox getCollateCheckbox() {
        if (collateCheckbox == null) {
            collateCheckbox = new JCheckBox(PViewerUtilities.getMessage("printDialog.collate"));
            collateCheckbox.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.collate.mnemonic")).charAt(0));
            // Unchecked here, but initializePrintSettings then sets it from the printer's default,
            // checking it when the printer gives none.
            collateCheckbox.setSelected(false);
        }
        return collateCheckbox;
    }

    /**
     * The enabled state mirrors the fit-to-page checkbox only at creation; later toggles are
     * handled by that checkbox's listener.
     */
    public JLabel getZoomLabel() {
        if (zoomLabel == null) {
            zoomLabel = new JLabel(PViewerUtilities.getMessage("printDialog.printOptions.zoom"));
            zoomLabel.setDisplayedMnemonic((PViewerUtilities
                            .getMessage("printDialog.printOptions.zoom.mnemonic")).charAt(0));
            if (getFitToPageCheckbox().isSelected()) {
                zoomLabel.setEnabled(false);
            } else {
                zoomLabel.setEnabled(true);
            }
        }
        return zoomLabel;
    }
    
    /**
     * The text is fixed at first creation, since documentCount does not change after construction.
     */
    public JLabel getDocCountLabel() {
        if (docCountLabel == null) {
            String message = PViewerUtilities.getMessage("printAllDialog.docCount",
                            new String[] { String.valueOf(documentCount) });
            docCountLabel = new JLabel(message);
        }
        return docCountLabel;
    }


    /**
     * Created with the count known at that time; updatePageCount refreshes the text afterwards.
     */
    public JLabel getPageCountLabel() {
        if (pageCountLabel == null) {
            String message = PViewerUtilities.getMessage("printAllDialog.pageCount",
                            new String[] { String.valueOf(pageCount) });
            pageCountLabel = new JLabel(message);
        }
        return pageCountLabel;
    }


    public JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(PViewerUtilities.getMessage("printDialog.button.Cancel"));
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Hiding first and then posting a window-closing event resets the focus flag;
                    // printButtonSelected is not touched here.
                    setVisible(false);
                    dispatchEvent(new WindowEvent(PNewPrintDialog.this,
                                    WindowEvent.WINDOW_CLOSING));
                }
            });
        }
        return cancelButton;
    }

    public JButton getSetupButton() {
        if (setupButton == null) {
            setupButton = new JButton(PViewerUtilities.getMessage("printDialog.button.PageSetup"));
            setupButton.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.button.PageSetup.mnemonic")).charAt(0));
            setupButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Falls back to the job's default page when no format was provided.
                    if (pageFormat == null) {
                        pageFormat = printerJob.defaultPage();
                    }
                    // pageDialog works on the shared attribute set, so choices made there remain
                    // in it for printing; cancelling returns null and leaves pageFormat as it was.
                    final PageFormat pf = printerJob.pageDialog(getPrintRequestAttrSet());
                    if (pf != null) {
                        pageFormat = pf;
                    }
                }
            });
        }
        return setupButton;
    }

    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(PViewerUtilities.getMessage("printDialog.button.Help"));
            helpButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    fireCMBDocHelpEvent();
                }
            });
        }
        return helpButton;
    }

    public JButton getPrintButton() {
        if (printButton == null) {
            printButton = new JButton(PViewerUtilities.getMessage("printDialog.button.OK"));
            // Made the root pane's default button, so pressing Enter in the dialog triggers
            // printing.
            getRootPane().setDefaultButton(printButton);
            printButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (printMultiDocuments) {
                        printMultiAction();
                    } else {
                        printAction();
                    }
                }
            });
        }
        return printButton;
    }

    /**
     * This method is invoked by clicking the OK button in the print dialog. It provides all of
     * the page range overhead like CUSTOM handling, etc.
     */
    void printAction() {
        // Set first so every abort below can reset it; only a run that reaches the end leaves it
        // true.
        printButtonSelected = true;

        // apply custom page format
        if (pageFormat != null) {
            printItem.setPageFormat(pageFormat);
        }
        // Reset so a second press does not reuse a custom range from an earlier run.
        customStartPagePos = 0;
        customEndPagePos = 0;

        // first: add document
        
        for (int i=0; i<printItem.getPagePrintable().getNumberOfPages(); ++i ) {
            // Each document page is appended with its own page format, so the document occupies
            // book positions 1 to its page count before any custom pages.
            book.append(printItem.getPagePrintable().getPrintable(i), 
            			printItem.getPagePrintable().getPageFormat(i) );
        }
        
        // followed by customized items
        Enumeration enumerator = customPrintables.elements();
        while (enumerator.hasMoreElements()) {
            CMBCustomPageablePrintable customPrintable = (CMBCustomPageablePrintable) enumerator.nextElement();
            // Unchecked custom printables are skipped entirely.
            if ( customPrintable.isSelected() ) {
            	if ( customPrintable.isWatermark() ) { 
            	    // watermarks are handed to the page printable instead of being
            	    // appended to the book as separate pages
                    printItem.getPagePrintable().addWatermarkPrintable(customPrintable);
            	} else {
	            	// The start is the same for every custom printable while the end grows with
	            	// the book; a 5-page document with a 2-page and a 3-page printable gives start
	            	// 6 each time and end 7, then 10, so the range 6-10 covers both.
	            	customStartPagePos = printItem.getPagePrintable().getNumberOfPages() + 1; // real printing starts with position 1
	            	// The book index is zero-based while customStartPagePos is one-based; with a
	            	// 5-page document the first custom page has index 5 and position 6.
	            	customPrintable.setBookStartIndex(book.getNumberOfPages());
	                for (int i=0; i<customPrintable.getNumberOfPages(); ++i) {
	                    PageFormat customPF = customPrintable.getPageFormat(i);
	                    // apply custom page format
	                    book.append(customPrintable, customPF);
	                    customEndPagePos = book.getNumberOfPages();
	                }
            	}
            }
        }

        // pass book to printer job
        printerJob.setPageable(book);

        try {
            // The chosen printer is applied before the settings are finalized; if the item rejects
            // it, the error is printed and the dialog stays open.
            printItem.setPrintService(getSelectedPrintService());
        } catch (PrinterException pe) {
            System.err.println(PViewerUtilities.getMessage("DocumentViewer.printError") + pe);
            printButtonSelected = false;
            return;
        }

        // finalizePrintSettings() could throw an exception if the CUSTOM
        // page range
        // list contains invalid page number
        try {
            // Malformed range text also lands in this catch, because PageRanges throws
            // IllegalArgumentException for bad syntax as well as finalizePrintSettings throwing it
            // for a page past the end.
            finalizePrintSettings();
        } catch (IllegalArgumentException iae) {
            // show an error panel
            JOptionPane.showMessageDialog(null, PViewerUtilities
                            .getMessage("printDialog.printRange.pages.errorMessage"), PViewerUtilities
                            .getMessage("DocumentViewer.errorMessageTitle"), JOptionPane.ERROR_MESSAGE, null);
            printButtonSelected = false;
            return;
        }

        // A destination from an earlier print-to-file run is removed so a file is only used when
        // the checkbox is checked now.
        printRequestAttrSet.remove(Destination.class);
        // check if the print to file checkbox is selected.
        if (getPrintToFileCheckbox().isSelected()) {
            JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.addChoosableFileFilter(new PrintFileFilter());
            chooser.setComponentOrientation(getCompOri());
            int chooserButton = chooser.showSaveDialog(this);
            if (chooserButton != JFileChooser.APPROVE_OPTION) {
                printButtonSelected = false;
                return;
            }
            String filePath = chooser.getSelectedFile().getAbsolutePath();
            // The suffix is added only when the print-file filter is active and the name lacks it,
            // so "scan" becomes "scan." plus the suffix, while a name chosen under the all-files
            // filter is kept unchanged.
            if ((chooser.getFileFilter() instanceof PrintFileFilter)
                            && (!filePath.endsWith("." + printFileSuffix))) {
                filePath = filePath + "." + printFileSuffix;
            }
            File myFile = new File(filePath);
            if (myFile.exists()) {
                // check if the user wants to overwrite the existing file.
                int overwriteFile = JOptionPane
                                .showConfirmDialog(this, PViewerUtilities
                                                .getMessage("printDialog.overwriteWarning.message"),
                                                PViewerUtilities
                                                        .getMessage("printDialog.overwriteWarning.title"),
                                                JOptionPane.YES_NO_OPTION);
                // Any answer other than yes, including closing the confirmation box, aborts
                // printing.
                if (overwriteFile != JOptionPane.YES_OPTION) {
                    printButtonSelected = false;
                    return;
                }
            }
            // The file URI becomes the Destination attribute, so the print output goes to that
            // file rather than to the printer.
            URI uri = myFile.toURI();
            printRequestAttrSet.add(new Destination(uri));

        }

        printItem.getPagePrintable().setPrintAnno(isIncludeAnnotations());
        printItem.getPagePrintable().setCenterOnPage(isCenterOnPage());
        // The page printable gets its own copy of the attribute set, so later changes in this
        // dialog do not alter it.
        printItem.getPagePrintable().setAset(
                        new HashPrintRequestAttributeSet(printRequestAttrSet));
        // Fit to page sends the configured fit-page text as the scale; otherwise the zoom percent
        // is sent as text, such as "150".
        if (isFitToPage() == true) {
            printItem.getPagePrintable().setPrintScaleString(
                        viewer.getConfigPropertyOrMessage("zoom.item.FitPage"));
        } else {
            Integer zoomtest = getZoomValue();
            printItem.getPagePrintable().setPrintScaleString(zoomtest.toString());
        }

        // Closing through a window event runs the close listeners and, with HIDE_ON_CLOSE, hides
        // the dialog.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * This method is invoked by clicking the OK button in the print all dialog.
     */
    void printMultiAction() {
        printButtonSelected = true;

        // apply the selected print service to all print items
        try {
            // Every item gets the same printer; the first rejection stops the loop, leaving
            // earlier items already switched, and aborts printing.
            for (int i = 0; i < printItems.length; i++) {
                printItems[i].setPrintService(getSelectedPrintService());
            }
        } catch (PrinterException pe) {
            System.err.println(PViewerUtilities.getMessage("DocumentViewer.printError") + pe);
            printButtonSelected = false;
            return;
        }

        // finalize the shared print request attributes
        finalizePrintSettings();

        // finalizePrintSettings sets no page ranges in multi mode, so no range error can occur
        // here, and each item then receives the same options.
        for (int i = 0; i < printItems.length; i++) {
            // apply current printer options to all print items
            if (pageFormat != null) {
                // All items receive one page format, either the one chosen in page setup or the
                // first item's.
                printItems[i].setPageFormat(pageFormat);
            }
            printItems[i].getPagePrintable().setPrintAnno(isIncludeAnnotations());
            printItems[i].getPagePrintable().setCenterOnPage(isCenterOnPage());
            // Each item gets a separate copy of the same attribute set.
            printItems[i].getPagePrintable().setAset(
                            new HashPrintRequestAttributeSet(printRequestAttrSet));
            if (isFitToPage() == true) {
                printItems[i].getPagePrintable().setPrintScaleString(
                                viewer.getConfigPropertyOrMessage("zoom.item.FitPage"));
            } else {
                Integer zoomtest = getZoomValue();
                printItems[i].getPagePrintable().setPrintScaleString(zoomtest.toString());
            }
        }

        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    
    /**
     * Updates print dialog may with current default settings.
     */
    private void initializePrintSettings() {
        // Needs a selected printer and a non-null pageFormat; it is called once, from
        // getNameField.
        PrintService printService = (PrintService) nameField.getSelectedItem();
        try {
            // The printer's default copies set the spinner; a missing default or an
            // IllegalArgumentException falls back to COPY_DEFAULT.
            Object tmpObj = printService.getDefaultAttributeValue(Copies.class);
            if (tmpObj != null) {
                int copiesValue = ((IntegerSyntax) tmpObj).getValue();
                getCopySpinner().setValue(new Integer(copiesValue));
            } else {
                getCopySpinner().setValue(new Integer(COPY_DEFAULT));
            }
        } catch (IllegalArgumentException iae) {
            getCopySpinner().setValue(new Integer(COPY_DEFAULT));
        }
        try {
            // Collation is checked when the printer gives no default; any default other than
            // COLLATED unchecks it.
            Object tmpObj = printService.getDefaultAttributeValue(SheetCollate.class);
            if (tmpObj != null) {
                if (tmpObj.equals(SheetCollate.COLLATED)) {
                    getCollateCheckbox().setSelected(true);
                } else {
                    getCollateCheckbox().setSelected(false);
                }
            } else {
                getCollateCheckbox().setSelected(true);
            }
        } catch (IllegalArgumentException iae) {
            // if there's no default printer attribute, we use collated on as default
            getCollateCheckbox().setSelected(true);
        }

        // Orientation and media are applied again for the same printer; adding an attribute of a
        // category already in the set replaces it. The printable area then follows, converting
        // paper points at 72 per inch, so an imageable X of 36 becomes 0.5 inch.
        updateAttributesFromPrintService(printService);
        // reflect page format to print request attribute set
        printRequestAttrSet.add(new MediaPrintableArea(
                        (float) (pageFormat.getPaper().getImageableX() / 72.0),
                        (float) (pageFormat.getPaper().getImageableY() / 72.0), 
						(float) (pageFormat.getPaper().getImageableWidth() / 72.0),
                        (float) (pageFormat.getPaper().getImageableHeight() / 72.0),
                        MediaPrintableArea.INCH));
    }
    
    /**
     * Updates the attribute set using defaults provided by the print service.
     * 
     * @param service the print service
     */
    private void updateAttributesFromPrintService(PrintService service) {
        //portrait is the default orientation
        try {
            // Maps the printer's default orientation onto both pageFormat and the attribute set;
            // any value other than reverse landscape or portrait is treated as landscape.
            Object orValue = service
                    .getDefaultAttributeValue(OrientationRequested.class);
            if (orValue != null) {
                if (orValue.equals(OrientationRequested.REVERSE_LANDSCAPE)) {
                    pageFormat.setOrientation(PageFormat.REVERSE_LANDSCAPE);
                    printRequestAttrSet.add(
                            OrientationRequested.REVERSE_LANDSCAPE);

                } else if (orValue.equals(OrientationRequested.PORTRAIT)) {
                    pageFormat.setOrientation(PageFormat.PORTRAIT);
                    printRequestAttrSet.add(OrientationRequested.PORTRAIT);
                } else {
                    pageFormat.setOrientation(PageFormat.LANDSCAPE);
                    printRequestAttrSet.add(OrientationRequested.LANDSCAPE);
                }
            } else {
                // Without a default, pageFormat is set to portrait and no orientation attribute is
                // added to the set.
                pageFormat.setOrientation(PageFormat.PORTRAIT);
            }
        } catch (IllegalArgumentException iae) {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }

        // media: use the print service's default media
        Attribute mtAttr = (Attribute) service.getDefaultAttributeValue(Media.class);
        // Media is added only when the printer names a default media.
        if (mtAttr != null) {
            printRequestAttrSet.add(mtAttr);
        }
    }

    /**
     * Sets the page ranges set for selected pages in printer job,<br>
     * together with copies, collation and printable area.
     * This method will be called in the OK button press event handler.
     * 
     * @throws IllegalArgumentException 
     */
    private void finalizePrintSettings() throws IllegalArgumentException {
        PageRanges pageRanges = null;
        // Page ranges are computed only for a single document; multi mode goes straight to copies,
        // collation and printable area.
        if (!printMultiDocuments) {
            int pageNumber = -1;
            switch (pageRangeScope) {
            case ALL_PAGES:
                // All pages means 1 to the page model's count, for example "1-12".
                selectedPageRanges = new StringBuffer("1-"
                                + printItem.getPagePrintable().getPageModel().getNumberOfPages());
                break;
            case PAGE_RANGE:
                selectedPageRanges = new StringBuffer(getSelPagesText().getText());
                // check for a page number beyond the last page
                PageRanges tmpRanges = new PageRanges(selectedPageRanges.toString());
                // next(n) returns the first listed page greater than n, or -1 when none exists;
                // any other result names a page past the last one and is then checked. For a
                // 10-page document, "2-4,12" yields 12.
                pageNumber = tmpRanges.next(printItem.getPagePrintable().getPageModel()
                                .getNumberOfPages());
                if (pageNumber != -1 && !printItem.getPagePrintable().getPageModel().isValidPagePosition(
                                    pageNumber)) {
                    throw new IllegalArgumentException(PViewerUtilities
                                    .getMessage("printDialog.printRange.pages.errorMessage"));
                }
                break;
            case SELECTION:
            default:
                // The current page gives a single-page range such as "7".
                selectedPageRanges = new StringBuffer(new Integer(printItem.getPagePrintable().getPageModel()
                                .getCurrentPagePosition()).toString());
                break;
            }
            // The custom pages are appended as their own range; with "2-4" and custom positions 11
            // to 12 the text becomes "2-4,11-12".
            if (customEndPagePos > 0) {
                if ((selectedPageRanges == null) || (selectedPageRanges.length() == 0)) {
                    selectedPageRanges = new StringBuffer(customStartPagePos + "-"
                                    + customEndPagePos);
                } else {
                    selectedPageRanges.append("," + customStartPagePos + "-" + customEndPagePos);
                }
            }

            /* Now, parse the created page range string once more. */
            pageRanges = new PageRanges(selectedPageRanges.toString());

            /*
             * Determine the total page range count in pages ... 
             */
            int[][] members = pageRanges.getMembers();
            int totalPages = 0;
            for (int i=0; i<members.length; ++i) {
                // PageRanges sorts and merges its members, so overlaps are counted once;
                // "2-4,11-12" gives 3 + 2 = 5, and "1-3,2-4" gives 4 rather than 6.
                totalPages += members[i][1] - members[i][0] + 1; // +1 as there's at least one page per member
            }
            // The total is stored directly in the page printable's field for its own use.
            printItem.getPagePrintable().pageRangeCount = totalPages;
            
            printRequestAttrSet.add(pageRanges);
        }

        // The spinner's model holds Integers from 1 to 999, so the cast and the Copies constructor
        // both accept the value.
        int copyValue = ((Integer) getCopySpinner().getValue()).intValue();
        printRequestAttrSet.add(new Copies(copyValue));

        // check if the collate checkbox is checked.
        if (getCollateCheckbox().isSelected()) {
            // The collation attribute is written in both states so a value from the printer
            // defaults is always replaced.
            printRequestAttrSet.add(SheetCollate.COLLATED);
        } else {
            printRequestAttrSet.add(SheetCollate.UNCOLLATED);
        }

        // reflect page format to print request attribute set
        printRequestAttrSet.add(new MediaPrintableArea(
                        (float) (pageFormat.getPaper().getImageableX() / 72.0),
                        (float) (pageFormat.getPaper().getImageableY() / 72.0), 
						(float) (pageFormat.getPaper().getImageableWidth() / 72.0),
                        (float) (pageFormat.getPaper().getImageableHeight() / 72.0),
                        MediaPrintableArea.INCH));
    }

     
    public JCheckBox getPrintToFileCheckbox() {
        if (printToFileCheckbox == null) {
            printToFileCheckbox = new JCheckBox(PViewerUtilities
                            .getMessage("printDialog.printToFile"));
            printToFileCheckbox.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printToFile.mnemonic")).charAt(0));
            printToFileCheckbox.setSelected(false);
            printToFileCheckbox.setEnabled(true);
        }
        return printToFileCheckbox;
    }

    public JCheckBox getCenterOnPageCheckbox() {
        if (centerOnPageCheckbox == null) {
            centerOnPageCheckbox = new JCheckBox(PViewerUtilities
                            .getMessage("printDialog.printOptions.center"));
            centerOnPageCheckbox
                            .setMnemonic((PViewerUtilities
                                            .getMessage("printDialog.printOptions.center.mnemonic")).charAt(0));
            // Reads the viewer's Printing.centerOnPage client property, which must hold a Boolean;
            // an absent value fails when unboxed.
            boolean centerOn = ( (Boolean) viewer.getClientProperty("Printing.centerOnPage")).booleanValue();
            centerOnPageCheckbox.setSelected(centerOn);
            centerOnPageCheckbox.setEnabled(true);
        }
        return centerOnPageCheckbox;
    }

    public JCheckBox getFitToPageCheckbox() {
        if (fitToPageCheckbox == null) {
            fitToPageCheckbox = new JCheckBox(PViewerUtilities
                            .getMessage("printDialog.printOptions.fitToPage"));
            fitToPageCheckbox.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printOptions.fitToPage.mnemonic")).charAt(0));
            // Keeps the zoom label and spinner disabled while fit to page is checked, since a zoom
            // value is then not used by the print actions.
            fitToPageCheckbox.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    if (getFitToPageCheckbox().isSelected()) {
                        getZoomLabel().setEnabled(false);
                        getZoomSpinner().setEnabled(false);
                    } else {
                        getZoomLabel().setEnabled(true);
                        getZoomSpinner().setEnabled(true);
                    }
                }
            });
            // Selecting it fires the listener above, which may create the zoom label and spinner
            // at this point; they read this checkbox, already assigned, and start disabled.
            boolean fitOn = ( (Boolean) viewer.getClientProperty("Printing.fitToPage")).booleanValue();
            fitToPageCheckbox.setSelected(fitOn);
        }
        return fitToPageCheckbox;
    }

    public JCheckBox getAnnotationsCheckbox() {
        if (annotationsCheckbox == null) {
            annotationsCheckbox = new JCheckBox(PViewerUtilities
                            .getMessage("printDialog.include.annotations"));
            annotationsCheckbox.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.included.annotations.mnemonic")).charAt(0));
            boolean annotsOn = ( (Boolean) viewer.getClientProperty("Printing.annotations.include")).booleanValue();
            annotationsCheckbox.setSelected(annotsOn);
        }
        // The enabled state is re-evaluated on every call, not only at creation; when no document
        // has annotations the box is unchecked and disabled, so isIncludeAnnotations returns
        // false.
        if (printMultiDocuments) { // disable the checkbox if there are no annotations
            boolean hasAnnotations = false;
            for (int i = 0; i < printItems.length; i++) {
                if ((printItems[i].getPagePrintable() != null)
                                && (printItems[i].getPagePrintable().hasAnnotations())) {
                    hasAnnotations = true;
                }
            }
            if (!hasAnnotations) {
                annotationsCheckbox.setSelected(false);
                annotationsCheckbox.setEnabled(false);
            }
        } else {
            // In single mode a null page printable leaves the box as the viewer property set it.
            if ((printItem.getPagePrintable() != null)
                            && (!printItem.getPagePrintable().hasAnnotations())) {
                annotationsCheckbox.setSelected(false);
                annotationsCheckbox.setEnabled(false);
            }
        }
        return annotationsCheckbox;
    }

    public NumericSpinner getZoomSpinner() {
        if (zoomSpinner == null) {
            // The Printing.zoom client property must be an Integer from 25 to 500, or building the
            // model fails.
            int zoom = ((Integer)viewer.getClientProperty("Printing.zoom")).intValue();
            SpinnerNumberModel snm = new SpinnerNumberModel(zoom, ZOOM_MIN, ZOOM_MAX, 1);
            zoomSpinner = new NumericSpinner(snm);
            if (getFitToPageCheckbox().isSelected()) {
                zoomSpinner.setEnabled(false);
            } else {
                zoomSpinner.setEnabled(true);
            }
        }
        return zoomSpinner;
    }

    public NumericSpinner getCopySpinner() {
        if (copySpinner == null) {
            // Starts at 1; the listener enables collation only for two or more copies, as
            // collating a single copy changes nothing.
            SpinnerNumberModel snm = new SpinnerNumberModel(1, COPY_MIN, COPY_MAX, 1);
            copySpinner = new NumericSpinner(snm);
            copySpinner.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (((Integer) (getCopySpinner().getValue())).intValue() > 1) {
                        getCollateCheckbox().setEnabled(true);
                    } else {
                        getCollateCheckbox().setEnabled(false);
                    }
                }

            });
        }
        return copySpinner;
    }

    public JTextField getSelPagesText() {
        if (selPagesText == null) {
            selPagesText = new JTextField();

        }
        return selPagesText;
    }

    public JLabel getSelPagesInfoAsLabel() {
        if (selPagesInfoAsLabel == null) {
            // HTML text lets the long hint wrap, and the fixed 150 by 50 preferred size gives it a
            // width to wrap within.
            selPagesInfoAsLabel = new JLabel("<html>"
                            + PViewerUtilities.getMessage("printDialog.printRange.pages.info")
                            + "</html>") {
                public Dimension getPreferredSize() {
                    return new Dimension(150, 50);
                }
            };
            selPagesInfoAsLabel.setVerticalAlignment(SwingConstants.CENTER);
            selPagesInfoAsLabel.setHorizontalAlignment(SwingConstants.LEADING);
        }
        return selPagesInfoAsLabel;
    }

    public ButtonGroup getBg() {
        if (bg == null) {
            // The group keeps exactly one range option selected; the order of these adds sets the
            // order in makePageRangePanel.
            bg = new ButtonGroup();
            bg.add(getCurrPageRB());
            bg.add(getAllPagesRB());
            bg.add(getSelPagesRB());
        }
        return bg;
    }

    public JRadioButton getCurrPageRB() {
        if (currPageRB == null) {
            currPageRB = new JRadioButton(PViewerUtilities
                            .getMessage("printDialog.printRange.currentPage"));
            currPageRB.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printRange.currentPage.mnemonic")).charAt(0));
            // The dialog itself is the listener; itemStateChanged maps the selection to
            // pageRangeScope.
            currPageRB.addItemListener(this);
        }
        return currPageRB;
    }

    public JRadioButton getAllPagesRB() {
        if (allPagesRB == null) {
            allPagesRB = new JRadioButton(PViewerUtilities
                            .getMessage("printDialog.printRange.allPages"));
            allPagesRB.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printRange.allPages.mnemonic")).charAt(0));
            allPagesRB.addItemListener(this);
            // Selected after the listener is attached, so itemStateChanged runs now, sets
            // ALL_PAGES and disables the page text field; that call also creates the
            // selected-pages button, which getBg then adds to the group.
            allPagesRB.setSelected(true); // default print range
        }
        return allPagesRB;
    }

    public JRadioButton getSelPagesRB() {
        if (selPagesRB == null) {
            selPagesRB = new JRadioButton(PViewerUtilities
                            .getMessage("printDialog.printRange.pages"));
            selPagesRB.setMnemonic((PViewerUtilities
                            .getMessage("printDialog.printRange.pages.mnemonic")).charAt(0));
            // With one page or none a page range adds nothing, so the option is disabled; this
            // reads printItem and is only built in single mode, by makePageRangePanel.
            if (printItem.getPagePrintable().getPageModel().getNumberOfPages() <= 1) {
                selPagesRB.setEnabled(false);
            }
            selPagesRB.addItemListener(this);
        }
        return selPagesRB;
    }

    public ComponentOrientation getCompOri() {
        // set initial text orientation
        if (compOri == null) {
            // Computed once and cached, so every panel and the renderer use the same orientation.
            boolean isLeftToRight = PViewerUtilities.isLeftToRight();
            compOri = ComponentOrientation.LEFT_TO_RIGHT;

            if (!isLeftToRight) {
                compOri = ComponentOrientation.RIGHT_TO_LEFT;
            }
        }
        return compOri;
    }

    /**
     * Add a CMBGenericDocHelpListener to this viewer
     * 
     * @param listener
     *                CMBGenericDocHelpListener
     */
    public void addDocHelpListener(CMBGenericDocHelpListener listener) {
        docHelpListeners.addElement(listener);
    }

    /**
     * Remove a CMBGenericDocHelpListener from this viewer
     * 
     * @param listener
     *                CMBGenericDocHelpListener
     */
    public void removeDocHelpListener(CMBGenericDocHelpListener listener) {
        docHelpListeners.removeElement(listener);
    }

    /**
     * Call onHelp for each listener attached
     */
    public void fireCMBDocHelpEvent() {
        // Listeners are called in registration order with one shared event whose source is this
        // dialog.
        CMBGenericDocHelpEvent event = new CMBGenericDocHelpEvent(this);
        for (int i = 0; i < docHelpListeners.size(); i++) {
            ((CMBGenericDocHelpListener) (docHelpListeners.elementAt(i))).onHelp(event);
        }
    }

    /**
     * Writes the service's name, its printer info, every attribute and the default value of every
     * supported category to standard output, for inspecting what a printer reports.
     */
    void dumpAttributes(PrintService printService) {
        System.out.println("printService.getName: " + printService.getName());
        Object pInfo = printService.getDefaultAttributeValue(PrinterInfo.class);
        System.out.println("o printerinfo: " + pInfo);

        Attribute[] attr = printService.getAttributes().toArray();

        for (int i = 0; i < attr.length; i++) {
            System.out.println("***i: " + i + " Category: " + attr[i].getCategory());
            System.out.println("\tattr: " + attr[i]);
            System.out.println("\tname: " + attr[i].getName());
            System.out.println("\tvalue: " + attr[i].toString());

        }

        Class[] supportedAttrs = printService.getSupportedAttributeCategories();
        System.out.println("Supported Atrribute Categories");
        for (int i = 0; i < supportedAttrs.length; i++) {
            System.out.println("***i: " + i + " Category: " + supportedAttrs[i].getName());
            System.out.println("\tdefaultvalue: "
                            + printService.getDefaultAttributeValue(supportedAttrs[i]));
        }
    }

    /**
     * Handle radiobutton select events.
     */
    public void itemStateChanged(ItemEvent e) {
        // A radio change fires a deselect and a select, so this runs twice; checking all three
        // buttons each time makes the last call leave the scope and text field matching the
        // selected button.
        if (getAllPagesRB().isSelected()) {
            pageRangeScope = ALL_PAGES;
            getSelPagesText().setEnabled(false);
        }
        if (getSelPagesRB().isSelected()) {
            pageRangeScope = PAGE_RANGE;
            getSelPagesText().setEnabled(true);
            getSelPagesText().requestFocus(); // focus on text field
        }
        if (getCurrPageRB().isSelected()) {
            pageRangeScope = SELECTION;
            getSelPagesText().setEnabled(false);
        }
    }

    /**
     * Used by the print actions to copy the checkbox state onto each page printable.
     */
    boolean isCenterOnPage() {
        return getCenterOnPageCheckbox().isSelected();
    }

    boolean isFitToPage() {
        return getFitToPageCheckbox().isSelected();
    }

    boolean isIncludeAnnotations() {
        return getAnnotationsCheckbox().isSelected();
    }

    /**
     * Null while no printer is selected.
     */
    PrintService getSelectedPrintService() {
        return (PrintService) getNameField().getSelectedItem();
    }

    Integer getZoomValue() {
        // The value is an Integer because the zoom model was built from int arguments.
        return (Integer) getZoomSpinner().getValue();
    }

    /**
     * Renders each print service by its name rather than its toString text.
     */
    class PrintServicesComboBoxRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value != null) {
                // A null value, as for an empty selection, keeps the text set by the default
                // renderer.
                setText(((PrintService) value).getName());
            }
            setComponentOrientation(getCompOri());
            return this;
        }
    }

    /**
     * JSpinner whose accessible context reports the spin box role and exposes the current, minimum
     * and maximum numbers as an AccessibleValue; setAccessibility ties a label and an accessible
     * parent to its editor.
     */
    public class NumericSpinner extends JSpinner implements Accessible {
        public NumericSpinner(SpinnerModel model) {
            super(model);
        }

        /**
         * {@inheritDoc}
         * 
         * @see javax.accessibility.Accessible#getAccessibleContext()
         */
        public AccessibleContext getAccessibleContext() {
            // Created on first request and cached in the field JComponent provides.
            if (accessibleContext == null) {
                accessibleContext = new AccessibleJSpinner();
            }
            return accessibleContext;
        }

        public void setAccessibility(JLabel label, JPanel panel) {
            // The cast relies on the default editor JSpinner creates for a SpinnerNumberModel,
            // which is a NumberEditor.
            NumberEditor editor = (NumberEditor) getEditor();
            JFormattedTextField field = editor.getTextField();
            field.getAccessibleContext().setAccessibleParent(panel);
            this.getAccessibleContext().setAccessibleParent(panel);
            label.setLabelFor(editor.getTextField());

        }

        /**
         * <code>AccessibleJSpinner</code> implementation of <code>Accessible</code>.
         */
        protected class AccessibleJSpinner extends AccessibleJComponent implements
                        AccessibleValue, ChangeListener {

            /**
             * Previous value, sent as the old value of each accessible value property change.
             */
            private Object oldModelValue = null;

            /**
             * Constructor.
             */
            protected AccessibleJSpinner() {
                super();
                // listen for value changes to fire accessible value property changes
                oldModelValue = getModel().getValue();
                // Registering in the constructor means value events start only once the accessible
                // context has first been requested.
                NumericSpinner.this.addChangeListener(this);
            }

            /**
             * {@inheritDoc}
             * 
             * @see javax.accessibility.AccessibleContext#getAccessibleRole()
             */
            public AccessibleRole getAccessibleRole() {
                return AccessibleRole.SPIN_BOX;
            }

            /**
             * {@inheritDoc}
             * 
             * @see javax.accessibility.AccessibleContext#setAccessibleName(java.lang.String)
             */
            public void setAccessibleName(String name) {
                super.setAccessibleName(name);
            }

            /**
             * {@inheritDoc}
             * 
             * @see javax.accessibility.AccessibleContext#getAccessibleValue()
             */
            public AccessibleValue getAccessibleValue() {
                return this;
            }

            /**
             * Get the value of this object as a Number.
             * 
             * @return the current value of the spinner model.
             * 
             * @see javax.accessibility.AccessibleValue#getCurrentAccessibleValue()
             */
            public Number getCurrentAccessibleValue() {
                return (Number) getModel().getValue();
            }

            /**
             * Set the value of this object as a Number.
             * 
             * @param n
             *                the new value of this object.
             * @return Always <code>true</code> except for non-Integers where it returns <code>false</code>.
             * 
             * @see javax.accessibility.AccessibleValue#setCurrentAccessibleValue
             */
            public boolean setCurrentAccessibleValue(Number n) {
                // Only Integers are accepted, matching the Integer values of both spinner models;
                // other Number types return false and leave the value unchanged.
                if (n instanceof Integer) {
                    ((SpinnerNumberModel) getModel()).setValue(n);
                    return true;
                }
                return false;
            }

            /**
             * Get the minimum accessible value of this object as a Number.
             * 
             * @return the minimum of the spinner model.
             * 
             * @see javax.accessibility.AccessibleValue#getMinimumAccessibleValue()
             */
            public Number getMinimumAccessibleValue() {
                return (Number) ((SpinnerNumberModel) getModel()).getMinimum();
            }

            /**
             * Get the maximum accessible value of this object as a Number.
             * 
             * @return the maximum of the spinner model.
             * 
             * @see javax.accessibility.AccessibleValue#getMaximumAccessibleValue()
             */
            public Number getMaximumAccessibleValue() {
                return (Number) ((SpinnerNumberModel) getModel()).getMaximum();
            }

            /**
             * Did the value change? If so, fire a property change. (Done so that listeners of
             * the AccessibleJSpinner can be notified of value changes.)
             */
            public void stateChanged(ChangeEvent e) {
                if (e == null) {
                    throw new NullPointerException();
                }
                // The old and new values are sent as one property change, and the new value is
                // kept as the old value for the next event.
                final Object o = getModel().getValue();
                firePropertyChange(AccessibleContext.ACCESSIBLE_VALUE_PROPERTY, oldModelValue, o);
                oldModelValue = o;
            }
        } // inner class AccessibleJSpinner

    }

    /**
     * Returns the live set, not a copy; page setup edits it directly.
     */
    public PrintRequestAttributeSet getPrintRequestAttrSet() {
        return printRequestAttrSet;
    }
    

	/**
	 * <code>PrintFileFilter</code> implementation of <code>FileFilter</code>.
	 * 
	 * 
	 */
	class PrintFileFilter extends FileFilter {
		/**
		 * Directories are always accepted so the user can browse into them; files pass only when
		 * their lowercased suffix equals printFileSuffix exactly.
		 */
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}

			String extension = getSuffix(f);
			if (extension != null) {
				if (extension.equals(printFileSuffix)) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		public String getSuffix(File f) {
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			// A dot at the start, as in ".out", or at the end gives no suffix; "Print.OUT" gives
			// "out".
			if (i > 0 && i < s.length() - 1) {
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}

		public String getDescription() {
			// The description shown in the file chooser's filter list comes from the localized
			// messages.
			return (PViewerUtilities.getMessage("printDialog.printFileFilter.description"));
		}

	}
}
