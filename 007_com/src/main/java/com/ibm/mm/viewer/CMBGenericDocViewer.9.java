package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A panel that shows documents and coordinates their printing, OCR, clipboard operations and
 * annotation events. Print and OCR work is handed to queues, and dialogDisplayed tracks whichever
 * modal print dialog is showing.
 */
public class CMBGenericDocViewer extends JPanel implements ChangeListener, CMBAnnotationCreatedListener,
		CMBAnnotationDeletedListener, CMBAnnotationPropertiesUpdatedListener, CMBAnnotationReorderedListener,
		CMBAnnotationMovedListener, CMBAnnotationResizedListener, CMBAnnotationSelectedListener,
		CMBDocStateChangedListener, CMBGenericDocStateChangedListener, ClipboardOwner, CMBViewerConstants {

	/**
	 * Vector storing PSingleDocViewer objects, which contains panels, which
	 * display document content and other information.
	 */
	private Vector activeViewers = null;

	/* a queue of doc views which need to print, ordered by the print order */
	PPrintQueue printQueue = null;

	/* a queue of doc views which need to OCR, ordered by the OCR order */
	POCRQueue ocrQueue = null;

	/**
	 * Services (if any) provided by the application.
	 */
	private CMBStreamingDocServices docServices = null;

	/* a collection of listeners for doc invoke-helps */
	private Vector docHelpListeners = new Vector();

	/*
	 * Clipboard belongs to this viewer, has no system-level association
	 */
	Clipboard localClipboard = new Clipboard("Generic Doc Viewer local clipboard");

	/* the page format to be used when printing */
	private PageFormat pageFormat = null;

	/* Hashtable to store print preference (PageFormat) keyed by MIME type */
	private Hashtable printPreference = new Hashtable();

	/* Properties to configure viewer (also support printing through this) */
	private Properties configProperties = new Properties();

	/* whether page manipulation is enabled */
	private boolean pageManipulationEnabled = false;

	/* To store CMBCustomPageablePrintable objects */
	private Hashtable customPrintables = new Hashtable();

	/* for print dialog selection */
	boolean useNewPrintDialog = false;

	/*
	 * keep track of the dialog currently displayed
	 */
	private JDialog dialogDisplayed = null;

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
		PageFormat pageFormat = (PageFormat) printable.getPageFormat(0);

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
			((PFullSizeView) displayPanel).setSelectAreaRectangle(rectangle);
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
			return ((PFullSizeView) displayPanel).getSelectAreaRectangle();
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
			image = ((PFullSizeView) view).getSubImage();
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
		        }
		     }
		  }
		});

		// put document into OCR queue and get started
		ocrQueue.put(ocrItem);
	}
}
