package com.ibm.mm.viewer;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JCheckBox;

/**
 * An abstract generic implementation of Pageable and Printable interface. Here, getPageFormat()
 * returns the PageFormat that is created with this object. getNumberOfPages() always
 * returns 1. print() always returns Printable.PAGE_EXISTS. 
 * 
 * Any component can have this printing functionality customized by being a subclass of this 
 * abstract class and implementing the print(Graphics, PageFormat, int) method.
 *
 */

public abstract class CMBCustomPageablePrintable extends JCheckBox implements Pageable, Printable {

	int bookStartIndex=0;
	boolean centerOnPage=true;
	/**
	 * A single PageFormat is shared by every page index, so changing it affects all pages.
	 */
	PageFormat pageFormat=new PageFormat();
	PrinterJob printerJob=null;
	CMBDocument document=null;
	/**
	 * aset and viewer stay null until package code sets them, and print() dereferences both, so
	 * they must be set before printing.
	 */
	PrintRequestAttributeSet aset = null;
	CMBGenericDocViewer viewer = null;

	/**
	 * Creates a checkbox with given text and selection state.
	 * 
	 * @param text - The text to be displayed.
	 * @param selected - The state of selection of the checkbox.
	 */
	public CMBCustomPageablePrintable(String text, boolean selected) {
		// The checkbox text and selection state come from the caller; the printing behaviour does
		// not read them.
		super(text, selected);
	}

	/**
         * Implementation of Printable.print(Graphics, PageFormat, int). This method is
         * to be overriden by all subclasses to have their own printing capabilities.
         * 
	 * @param graphics - a graphics context
	 * @param pageFormat - the page format of the current object to be printed.
	 * @param pageIndex - the index of the page to be printed based on the book's
	 *                    start page.
	 * @return PAGE_EXISTS.
	 */

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		// pageIndex + 1 turns the zero-based index from the print system into the one-based
		// position passed to getPageNumberFromPageRange.
		PageRanges pageRanges = (PageRanges) aset.get(PageRanges.class);
    	viewer.fireCMBDocPrintStatusEvent(4,
                                       1,
                                       PPagePrintable.getPageNumberFromPageRange(pageRanges, pageIndex + 1),
                                       null,
                                       document);

		// PAGE_EXISTS is returned for every index. When printed as a Pageable, getNumberOfPages()
		// is what limits the output to one page.
		return PAGE_EXISTS;
	}

	/**
	* Returns the number of pages in the book.
	* is 1 and can be custom implemented.
	* 
	* @return Number of pages in this book.
	*/

	public int getNumberOfPages() {
		return 1; //override this in subclass
	}

	/**
	 * Returns the page format for the given page.
	 * 
	 * @param pageIndex - Index of the page from the startIndex of the document.
	 * @return The page format for the requested page index.
	 */

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		return pageFormat;
	}

	/**
	 * Returns the printable object for the given page index. This is always
         * this object.
	 * 
	 * @param pageIndex - Index of the page from the startIndex of the document.
         *
	 * @return Printable - This object.
	 */

	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		// Returns this object for any index, with no bounds check.
		return this;
	}

	/**
         * Returns the index of the start page. Defaults to zero.
	 *
	 * @return The start page index.
	 */
	public int getBookStartIndex() {
		return bookStartIndex;
	}

	/**
	 * Sets the start page index.
	 * Some applications may have one based page indexing.
	 * 
	 * @param newBookStartIndex - The new start page index.
	 */
	void setBookStartIndex(int newBookStartIndex) {
		this.bookStartIndex = newBookStartIndex;
	}

	/**
	 * Returns a boolean value if we are supposed to center the document
	 * we are printing on the physical page. If a page is 11 inches wide
	 * and our document is only 8.5 inches wide we can center the document
	 * on the page.
	 * 
	 * @return boolean false if we do NOT center, true if we do center.
	 */
	public boolean isCenterOnPage() {
		return centerOnPage;
	}

	/**
	 * Determines if we will center the document on the physical page.
	 * 
	 * @param newCenterOnPage - boolean true if we center, false if otherwise.
	 */

	void setCenterOnPage(boolean newCenterOnPage) {
		this.centerOnPage = newCenterOnPage;
	}

	/**
	 * Returns the printer job used in the printing process.
	 * 
	 * @return - PrinterJob.
	 */
	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	/**
         * Returns whether this printable is of watermark type or not.
         */
	public boolean isWatermark() {
		return false;
	}
        
        /**
         * Set the printer job which getting printed.
         *
         * @param newPrinterJob - PrinterJob instance used in printing this document.
         */
	void setPrinterJob(PrinterJob newPrinterJob) {
		this.printerJob = newPrinterJob;
	}

	/**
         * Gets the CMBDocument instance associated with this printable object.
         *
         * @return CMBDocument instance associated with this object.
         */
	public CMBDocument getDocument() {
		return document;
	}

	/**
         * Allows to associate a CMBDocument as the document used in the printing
         * of this object.
         *
         * @param newDocument - CMBDocument instance associated with this object.
         */
	void setDocument(CMBDocument newDocument) {
		this.document = newDocument;
	}

}
