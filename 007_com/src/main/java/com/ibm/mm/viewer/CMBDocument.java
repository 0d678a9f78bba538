package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.PrintJob;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.swing.JPanel;

/**
 *
 * This class represents a document.
 * <p>
 * 
 * The format of a document is defined by its mimeType.  
 * Some information about document are provided, such as
 * the mimeType, the number of pages, file enhancement 
 * capabilities, the annotations' position or the included 
 * resources.
 * <p>
 * 
 * To control how a document displays in the viewer, you can 
 * manipulate the scale, rotation, enhancement,
 * inversion and annotation showing.
 * <p>
 * 
 * To produce complete information about the pages, 
 * refer to the CMBPage object.
 * This class provides convenient access and the ability to create a <code>CMBPage</code>.
 *
 */
public class CMBDocument implements CMBViewerConstants, Serializable {

    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
        "\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Corp\n";

    /**
     *
     * The pages that comprise this document.
     *
     */
    private Hashtable _pages = new Hashtable();

    /**
     *
     * The scale to use for displays.
     *
     */
    private double _scale = 1.0;

    /**
     *
     * The rotation to apply for displays.
     *
     */
    private int _rotation;

    /**
     *
     * Whether we enhance the images for display.
     *
     */
    private boolean _enhance;

    /**
     *
     * Whether we invert the images for display.
     *
     */
    private boolean _invert;

    /**
     *
     * Whether we use annotations for displays.
     *
     */
    private boolean _withAnnotations;

    /**
     * 
     * This document's mime type.
     * 
     */
    private String _mimeType;    

    /**
     *
     * Whether this document can be enhanced.
     *
     */
    private boolean _canEnhance;

    /**
     *
     * Whether the enhancement capability
     * has been determined.
     *
     */
    private boolean _canEnhanceDetermined;

    /**
     *
     * The resolution for display.
     *
     */
    private int _resolution = 96;
    
    /**
     *
     * The streaming document services
     * controlling this document.
     *
     */
    private CMBStreamingDocServices _services;
    
    /**
     *
     * The engine responsible for
     * this document.
     *
     */
    private CMBDocumentEngine _engine;

    /**
     *
     * The document handle.
     *
     */
    private Object _hDocument;

    /**
     *
     * The document part stream.
     *
     */
    private Object _partContent;

    /**
     *
     * Whether we acquired the handle
     * to the part stream.
     *
     */
    private boolean _partStreamRead = false;

    /**
     *
     * Whether the document has been disposed.
     *
     */
    private boolean _documentDisposed = false;

    /**
     *
     * Internal shared object for synchronization
     * during document closure.
     *
     */
    Object documentDropping = new Object[0];
	
	private boolean _isNew = false; 
	private boolean _isModified = false;
	private boolean _isOCRValid = false;

    private String _resourcePrefix = null;

    /**
     *
     * Instantiates a document object for a document
     * that can be analyzed in detail by an engine.
     *
     * @param services the streaming document services controlling this document
     * @param engine a handler, for manipulation and analysis of this document
     * @param hDocument the document handle
     * @param mimeType the document's mime type
     *
     */
    CMBDocument(CMBStreamingDocServices services, CMBDocumentEngine engine, Object hDocument, String mimeType) {
        _services = services;
        _engine = engine;
        _hDocument = hDocument;
        _mimeType = mimeType;
    }
 
    /**
     *
     * Instantiates a document object for a document
     * that cannot be analyzed in detail, so an engine is
     * not required, or one is not available.
     *
     * @param services the streaming document services controlling this document
     * @param partContent the document part stream
     * @param mimeType the document's mime type
     *
     */
    CMBDocument(CMBStreamingDocServices services, Object partContent, String mimeType) {
        _services = services;
        _partContent = partContent;
        _mimeType = mimeType;
    }

	public boolean isNew(){
		_validateDocument();
		return _isNew;
	}

    public void setNew(boolean newFile){
        _validateDocument();
        _isNew = newFile;
    }

	public boolean isModified(){
		_validateDocument();
		return _isModified;
	}

    public void setModified(boolean modified){
        _validateDocument();
        _isModified = modified;
    }
	
	boolean isOCRValid(){
		_validateDocument();
		return _isOCRValid;
	}
	
	void setOCRValid(boolean isOCRValid){
		_validateDocument();
		_isOCRValid = isOCRValid;
	}

    /**
     * Returns this document's mime type.
     * @return the mime type
     *
     */
    public String getMimeType() {
		_validateDocument();
        return _mimeType;
    }

    /**
     * Reveals if this document can be paginated.
     * @return <code>true</code> if it is possible to paginate the document
     *
     */
    public boolean getCanPaginate() {
		_validateDocument();
        if ( _engine == null )
            return false;
        // A conversion property of "document" for this mime type disables pagination, even when
        // the engine could paginate it.
        String docType = (String)_services.getConversionProperties().get(_mimeType);
		if(docType != null && docType.equals("document")){
			if(_services.traceEnabled())
    			_services.trace( "Conversion is set to :" + docType);
			return false;
		}
        // The services record this document before each engine call in this class.
        _services.setLastDocument(this);
        return _engine.canPaginate(_mimeType);
    }

	/**
	 * Checks if The current Engine supports page manipulation.
	 * In that case, page's order or presence within document can 
	 * be changed by <i>movePages</i> or <i>deletePages</i>.
	 * 
	 * @see #movePages(int, int, int)
	 * @see #deletePages(int, int)
	 *
	 * @return true if page order or existence can be changed.
	 */
	public boolean getCanManipulatePages(){
		_validateDocument();
		if(_engine == null) return false;
		_services.setLastDocument(this);
        return _engine.canManipulatePages( getDocumentHandle() );
    }
	
    /**
     * Returns the number of pages in this document.
     * @return the number of pages
     * @exception java.io.IOException if any error prevented
     * to collect the necessary informations
     *
     */
	public int getPageCount() throws IOException {
        if ( !getCanPaginate() )
            throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotPaginate" ) );
        _services.setLastDocument(this);
        int pageCount = 0;
        // Engine failures are swallowed here, so a page count of 0 can mean either an empty
        // document or a failed count. Use _getPageCount to see the exception.
        try{
        	pageCount = _engine.getNumberOfPages( getDocumentHandle() );
        } catch (CMBDocumentEngineException cmbDEe) {
        }
        if(_services.traceEnabled())
    		_services.trace("Document page count:"+ pageCount);
        return pageCount;
    }
    
    /**
     * Returns the number of pages in this document. 
     * Unlike <code>getPageCount</code>, this routine passes on
     * the CMBDocumentEngineException raised by the engine.
     * @return the number of pages
     * @exception java.io.IOException if any error prevented
     * to collect the necessary informations
     * @exception CMBDocumentEngineException if the engine cannot count the pages
     *
     */	
    int _getPageCount() throws IOException, CMBDocumentEngineException {
        if ( !getCanPaginate() )
            throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotPaginate" ) );
        _services.setLastDocument(this);
        int pageCount = _engine.getNumberOfPages( getDocumentHandle() );
        if(_services.traceEnabled())
    		_services.trace("Document page count:"+ pageCount);
        return pageCount;
    }

    /**
     * Returns all the pages that comprise this document.
     * @return the pages
     * @exception java.io.IOException if any error prevented
     * to collect the necessary informations
     *
     */
    public CMBPage[] getPages() throws IOException {
        if ( !getCanPaginate() )
            throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotPaginate" ) );
        int pageCount = getPageCount();
        // CMBPage objects are cached by the decimal string of their 1-based number. Repeated calls
        // return the same objects, created only on first request.
        CMBPage[] pages = new CMBPage[ pageCount ];
        CMBPage page = null;
        for ( int i = 1; i <= pageCount; i++ ) {
			page = (CMBPage)_pages.get( "" + i );
            if ( page == null ) {
                page = new CMBPage( _services, _engine, this, i );
                _pages.put( "" + i, page );
            }
            pages[ i - 1 ] = page;
        }
        return pages;
    }

    /**
     * Returns a particular page given the specified page number.
     * @param pageIndex the index (0-based) of the page to return
     * @return the requested page
     * @exception java.io.IOException if any error prevented
     * to collect the necessary informations
     * @exception java.lang.ArrayIndexOutOfBoundsException if the 
     * specified page number  does not fall into the valid page 
     * number range
     *
     */
    public CMBPage getPages( int pageIndex ) throws ArrayIndexOutOfBoundsException, IOException {									   
        return getPage( pageIndex+1 );		   
    }

    /**
     * Returns the requested page, based on this page's "real"
     * number. "Real" means the actual position of the page, not
     * its apparent position. For example, if you delete the first page and then
     * ask for page 1, the second page will be returned
     * because now it is in the first document position.
     * @param pageNumber the number (1-based) of the page to return
     * @return the requested page
     * @exception java.io.IOException if any error prevented
     * to collect the necessary informations
     * @exception java.lang.IndexOutOfBoundsException if the specified
     * page number is less than one
     *
     */
    public CMBPage getPage( int pageNumber ) throws IndexOutOfBoundsException, IOException {
        if ( !getCanPaginate() )
            throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotPaginate" ) );
        // Only the lower bound is checked. A number past the last page still creates and caches a
        // CMBPage.
        if ( pageNumber <= 0 )
            throw new IndexOutOfBoundsException( PViewerUtilities.getMessage( "Document.pageLessThanOne" ) );
        CMBPage page = (CMBPage)_pages.get( "" + pageNumber );
        if ( page == null ) {
            page = new CMBPage( _services, _engine, this, pageNumber );
            _pages.put( "" + pageNumber, page );
        }
        return page;
    }

    /**
     * Return the current scale by which
     * this document's pages will display.
     * @return the presentation scale
     */
    public double getPreferredScale() {
		_validateDocument();
        return _scale;
    }

    /**
     *
     * Sets the scale herein, but does not
     * adjust the page beyond making a record
     * of the scale that should be applied for
     * display.
     *
     * @param scale the scale to apply for display
     *
     */
    public void setPreferredScale( double scale ) {
		_validateDocument();
        _scale = scale;
    }

    /**
     * Determine whether this document may rotate.
     * This does not reveal whether this document is
     * currently rotated, but merely whether it may
     * be rotated.
     * @return <code>true</code> if rotatable, <code>false</code> if not
     *
     */
    public boolean getCanRotate() {
        if ( !getCanPaginate() )
            return false;
        _services.setLastDocument(this);
        return _engine.canRotate( getDocumentHandle(), getPageWriteMimeType() );
    }

    /**
     * Returns the number of ninety-degree rotations required to display
     * this document's pages. A <code>0</code> value indicates no rotation; 
     * a <code>1</code> requires rotating 90o to the right.
     * @return the number of ninety-degree clockwise rotations required for display
     *
     */
    public int getRotation() {
        _validateDocument();
    	return _rotation;
    }

    /**
     * Sets the number of ninety-degree rotations recorded for this document.
     * @param rotation number of ninety-degree clockwise rotations
     * @exception java.lang.IllegalArgumentException if the rotation is less than zero or
     * larger than <code>3</code>; if the document cannot rotate
     *
     */
    public void setRotation( int rotation ) {
        _validateDocument();
    	// An unchanged value returns before the range and capability checks, so setting the
    	// current rotation never throws. Valid values are 0 to 3, counted in ninety-degree
    	// clockwise steps.
    	if ( rotation == _rotation )
    		return;
        if ( rotation < 0 || rotation > 3 )
            throw new IllegalArgumentException( PViewerUtilities.getMessage( "Document.invalidRotation" ) );
        if ( !getCanRotate() )
            throw new IllegalArgumentException( PViewerUtilities.getMessage( "Document.cannotBeRotated" ) );
        _rotation = rotation;
    }

    /**
     * Determine whether the current engine supports image enhancement for this document.
     * Image enhancement makes documents more readable, by
     * increasing the contrast of the characters.
     * 
     * @return <code>true</code> if enhanceable, <code>false</code> if not
     *
     */	
    public boolean getCanEnhance() {
        if ( !getCanPaginate() )
            return false;
    	// The engine is asked once per document; later calls return the stored answer.
    	if ( !_canEnhanceDetermined ) {
            _services.setLastDocument(this);
    		_canEnhance = _engine.canEnhance( getDocumentHandle(), getPageWriteMimeType() );
    		_canEnhanceDetermined = true;
    	}
    	return _canEnhance;
    }

    /**
     * Determine if the image is currently enhanced.
     * Image enhancement makes documents more readable, by
     * increasing the contrast.
     * @return <code>true</code> if the image is currently enhanced
     *
     */
    public boolean getEnhance() {
        _validateDocument();
    	return _enhance;
    }		

    /**
     *
     * Applies image enhancement if possible.
     * Note that an exception may be thrown.
     * @param enhance <code>true</code> to enhance, or <code>false</code> to disable enhancement
     * @exception java.lang.IllegalArgumentException when enhancement is not possible
     *
     */	
    public void setEnhance( boolean enhance ) {
        _validateDocument();
    	// As with rotation, an unchanged value skips the capability check.
    	if ( enhance == _enhance )
    		return;
        if ( !getCanEnhance() )
            throw new IllegalArgumentException( PViewerUtilities.getMessage( "Document.cannotBeEnhanced" ) );
    	_enhance = enhance;
    }		

    /**
     * Determine whether this document may be inverted.
     * Image inversion reverses the image's black to
     * white and white to black.
     * @return <code>true</code> if invertible, <code>false</code> otherwise
     *
     */	
    public boolean getCanInvert() {
        if ( !getCanPaginate() )
            return false;
        _services.setLastDocument(this);
        return _engine.canInvert( getDocumentHandle(), getPageWriteMimeType() );
    }

    /**
     * Reveals if the current engine has inverted this document 
     * for display.
     * @return <code>true</code> if the document's been inverted, else <code>false</code>
     *
     */
    public boolean getInvert() {
        _validateDocument();
    	return _invert;
    }		

    /**
     * Sets whether the document pages should be displayed inverted.
     * @param invert <code>true</code> to invert, <code>false</code> to disable inversion
     * @exception java.lang.IllegalArgumentException if trying to invert when not supported
     */
    public void setInvert( boolean invert ) {
        _validateDocument();
    	if ( invert == _invert )
    		return;
        if ( !getCanInvert() )
            throw new IllegalArgumentException( PViewerUtilities.getMessage( "Document.cannotBeInverted" ) );
    	_invert = invert;
    }	

    /**
     * Determine whether this document pages can display annotations.
     * @return <code>true</code> if the current engine can display the document with annotations,
     * <code>false</code> if annotations cannot be shown
     */
    public boolean getCanShowAnnotations() {
        if ( !getCanPaginate() )
            return false;
        _services.setLastDocument(this);
        return _engine.canShowAnnotations( getDocumentHandle(), getPageWriteMimeType() );
    }

    /**
     * Reveal whether this document pages are drawn with annotations.
     * @return <code>true</code> if the pages show annotations
     *
     */
    public boolean getShowAnnotations() {
        _validateDocument();
    	return _withAnnotations;
    }		

    /**
     * Set whether the document should present annotations.
     * @param showAnnotations <code>true</code> to show annotations,
     * <code>false</code> to hide annotations
     * @exception IllegalArgumentException when trying to display
     * annotations for a document that allows no such manipulation
     */
    public void setShowAnnotations( boolean showAnnotations ) {
        _validateDocument();
    	if ( showAnnotations == _withAnnotations )
    		return;
        if ( !getCanShowAnnotations() )
            throw new IllegalArgumentException( PViewerUtilities.getMessage( "Document.cannotShowAnnotations" ) );
    	_withAnnotations = showAnnotations;
    }		


    /**
     * Reveals whether this document may be printed.
     * @return <code>true</code> if printing is possible, else <code>false</code>
     *
     */	
    public boolean getCanPrint() {
        // Printing needs pagination, a page image from the engine, and the host's print privilege
        // for this document.
        _services.setLastDocument(this);
        if ( getCanPaginate() && _engine.canProvidePageImage( _mimeType ) && _services.getServiceCallbacks().getPrintPrivilege( this ) )
            return true;
        return false;
    }

    /**
     * Returns the mime type to use when this document
     * is written to an output stream. The method
     * returns <code>null</code> when writing is not possible.
     * @return the best mime type to write
     */
    public String getWriteMimeType() {
        _validateDocument();
        if ( _engine == null )
            return _mimeType;
        // Preferred formats are tried in the order the services give them. The document's own mime
        // type is the fallback, and null means it cannot be written. Without an engine, the
        // original mime type is returned, and _write copies the raw part stream.
        String[] preferredFormats = _services.getPreferredFormats();
        String preferredFormat = null;
        for ( int i = 0; i < preferredFormats.length; i++ ) {
            preferredFormat = preferredFormats[ i ];
            _services.setLastDocument(this);
            if ( _engine.canWriteDocument( _mimeType, preferredFormat ) ) {
            	if(_services.traceEnabled())
            		_services.trace("Engine canWriteDocument from "+_mimeType+" to "+preferredFormat);
                return preferredFormat;
            }
        }
        if ( _engine.canWriteDocument( _mimeType, _mimeType ) ) {
        	if(_services.traceEnabled())
        		_services.trace("Engine canWriteDocument into the original format :"+_mimeType);
            return _mimeType;
        }
        return null;
    }
	
	/**
	 * Get the corner position where annotations are drawn.
	 *
	 * @return the annotation position reported by the engine,
	 * or <code>0</code> when there is no engine
	 */
	public int getAnnotationPosition() {
        // Returns 0 without checking whether the document was disposed.
        if ( _engine == null )
			return 0;
        _services.setLastDocument(this);
		int annotationPosition = _engine.getAnnotationPosition( getDocumentHandle() );
    	if(_services.traceEnabled())
    		_services.trace("getAnnotationPosition = "+annotationPosition);
		return annotationPosition;
	}
	
	/**
	 * Gets the current resolution for the document display
	 * in pixels per inch.
	 *
	 * @return the document image generation resolution in pixels per inch
	 */
	public int getDisplayResolution() {
	    _validateDocument();
	    return _resolution;
	}

	/**
	 * Sets the document display resolution in pixels per inch.
	 * There is no need to call this method unless the display resolution
	 * needs to be differnet than the default of 96 dpi.
	 *
	 * @param resolution the new document image generation resolution, in pixels (dots) per inch
	 */
	public void setDisplayResolution(int resolution){
	    _validateDocument();
	    _resolution = resolution;
	}

	/**
	 * Removes the pages from the document.
	 *
	 * @param firstSourcePage the first page number to be removed (1-based)
	 * @param lastSourcePage the last page number to be removed
	 * @exception java.lang.IndexOutOfBoundsException if specified page number is invalid
	 * @exception java.lang.IllegalArgumentException if firstSourcePage is larger than lastSourcePage
	 * @exception java.io.IOException if any error when processing the document
	 * @exception java.lang.UnsupportedOperationException if page manipulation operation is not supported
	 */
	public void deletePages(
		int firstSourcePage,
		int lastSourcePage)
		throws IndexOutOfBoundsException, IOException, IllegalArgumentException {

	    _validateDocument();
	    _validatePageManipulation();
	    if ((firstSourcePage < 1) || (firstSourcePage > this.getPageCount())) {
	        throw new IndexOutOfBoundsException(PViewerUtilities.getMessage("DocumentServices.firstSourcePageInvalid"));
	    }
	    if ((lastSourcePage < 1) || (lastSourcePage > this.getPageCount())) {
	        throw new IndexOutOfBoundsException(PViewerUtilities.getMessage("DocumentServices.lastSourcePageInvalid"));
	    }
	    if (firstSourcePage > lastSourcePage) {
	        throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentServices.lastSourcePageLessThanFirstSourcePage"));
	    }
	    int oldpageCount = this.getPageCount();
	    // Cached pages in the range are detached from this document before the engine deletes
	    // them.
	    for(int i = firstSourcePage ; i <= lastSourcePage ; i++){
    	    pageToBeRemoved(i);
	    }
	    _engine.deletePages(getDocumentHandle(), firstSourcePage, lastSourcePage);

	    int removedPageCount = (lastSourcePage - firstSourcePage) + 1;
	    // Pages after the deleted range close the gap in ascending order, so each target key has
	    // already been vacated. Example: 10 pages, delete 3..5. Pages 3, 4 and 5 were detached
	    // above, removedPageCount is 3, and pages 6..10 become 3..7.
	    for(int i = lastSourcePage + 1; i <= oldpageCount; i++){
	        pageMoved(i, (i - removedPageCount));
	    }
	    setModified(true);
	}

	/**
	 * Moves pages from one location to another.
	 * The order in which the moved pages appear in
	 * the document is unchanged.
	 *
	 * @param firstSourcePage the first page to move (1-based)
	 * @param lastSourcePage the last page to move
	 * @param destPage the page number, 0-based, after which the moved
	 * pages will be placed
	 *
	 * @exception java.lang.IndexOutOfBoundsException if specified page numbers are invalid
	 * @exception java.lang.IllegalArgumentException if the given arguments conflict logically: e.g. firstSourcePage exceeds lastSourcePage
	 * or destPage is within the source page range
	 * @exception java.io.IOException if an error occurred.
	 * @exception java.lang.UnsupportedOperationException if page manipulation operation is not supported
	 *
	 */
	public void movePages(
		int firstSourcePage,
		int lastSourcePage,
		int destPage)
		throws IndexOutOfBoundsException, IllegalArgumentException, IOException {

	    _validateDocument();
	    _validatePageManipulation();
	    if ((firstSourcePage < 1) || (firstSourcePage > this.getPageCount())) {
	        throw new IndexOutOfBoundsException(PViewerUtilities.getMessage("DocumentServices.firstSourcePageInvalid"));
	    }
	    if ((lastSourcePage < 1) || (lastSourcePage > this.getPageCount())) {
	        throw new IndexOutOfBoundsException(PViewerUtilities.getMessage("DocumentServices.lastSourcePageInvalid"));
	    }
	    if ((destPage < 0) || (destPage > this.getPageCount())) {
	        throw new IndexOutOfBoundsException(PViewerUtilities.getMessage("DocumentServices.destPageInvalid"));
	    }
	    if (firstSourcePage > lastSourcePage) {
	        throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentServices.lastSourcePageLessThanFirstSourcePage"));
	    }
	    if ((destPage >= firstSourcePage) && (destPage <= lastSourcePage)) {
	        throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentServices.destPageWithinSourcePages"));
	    }

        // The engine receives destPage shifted by one. After the engine call, the cached CMBPage
        // objects are renumbered so their numbers again match the engine's order. pageMoved onto a
        // key that is still occupied replaces that cache entry, so the order of the loops in
        // each branch matters.
        _engine.movePages(getDocumentHandle(), (firstSourcePage), lastSourcePage, getDocumentHandle(), destPage + 1, true);
	    int pageMovedSize = (lastSourcePage - firstSourcePage) + 1;
	    if(destPage < firstSourcePage){
	        int pageInterval = (firstSourcePage - destPage) - 1;
	        CMBPage[] movedPages = new CMBPage[pageMovedSize];
	        for(int j = firstSourcePage; j <= lastSourcePage; j++)
	            movedPages[j - firstSourcePage] = (CMBPage)_pages.remove(""+j);
	        for(int i = firstSourcePage - 1; i > destPage; i--){
	            pageMoved(i, (i + pageMovedSize));
	        }
	        for(int j = firstSourcePage; j <= lastSourcePage; j++){
	            CMBPage p = movedPages[j - firstSourcePage];
	            if(p != null){
	                p.setPageNumber(j - pageInterval);
	                _pages.put(""+(j - pageInterval), p);
	            }
	        }
	    }else{
	        int pageInterval = destPage - lastSourcePage;
	        CMBPage[] movedPages = new CMBPage[pageMovedSize];
	        for(int i = firstSourcePage; i <= lastSourcePage; i++)
	            movedPages[i - firstSourcePage] = (CMBPage)_pages.remove(""+i);
	        for(int j = lastSourcePage + 1; j <= destPage; j++){
	            pageMoved(j, (j - pageMovedSize));
	        }
	        for(int i = firstSourcePage; i <= lastSourcePage; i++){
	            CMBPage p = movedPages[i - firstSourcePage];
	            if(p != null){
	                p.setPageNumber(i + pageInterval);
	                _pages.put(""+(i + pageInterval), p);
	            }
	        }
	    }
	    setModified(true);
	}
	
	//===================start=Document print features===================
	/**
	 * Prints the document using the print job provided.
	 *
	 * @param pjj the print job to draw the pages into
	 * @param printAnnotations flag to indicate if annotations should be printed
	 *
	 * @exception com.ibm.mm.viewer.CMBDocumentEngineException if the engine fails
	 * @exception java.io.IOException if any error occurs during printing
	 */
	public synchronized void print(PrintJob pjj, boolean printAnnotations) throws CMBDocumentEngineException, IOException {
		if ( !getCanPrint() )
			throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotBePrinted" ) );
	
		// Same save, neutralize and restore sequence as the PrinterJob variant. Pages are drawn
		// unscaled at the origin of each page's graphics.
		double origScale = getPreferredScale();
		int origRotation = getRotation();
		boolean origShowAnnotations = getShowAnnotations();
        boolean origEnhance = getEnhance();
        boolean origInvert = getInvert();
	    
		try {
        setPreferredScale(1.0);//no scaling for printing 
        setRotation(0);//no rotation for printing
        setShowAnnotations( printAnnotations );    
        setEnhance(false);//no enhancement for printing
        setInvert(false);//no invert for printing 
        
		Image pageImg; 
		int numPages = this.getPageCount(); 
		
		for(int i=0;i<numPages;i++)
		{
			CMBPage page = this.getPages(i);
			pageImg = page.getImage();
			
			pjj.getPageResolution();
			Graphics pg = pjj.getGraphics(); 
			pg.drawImage( pageImg, 0, 0, null); 
		    pg.dispose();
		}
		} finally {
	    
		setPreferredScale(origScale);
		setRotation(origRotation);
	    setShowAnnotations( origShowAnnotations );    
		setEnhance(origEnhance);
        setInvert(origInvert);
		}
	}

   private class PrintablePageableImpl implements Printable, Pageable {
     
	    private int[] _printablePages = null; 
	    
	    public void setPrintablePages(int[] pagesToPrint)
	    {
			_printablePages = pagesToPrint;
	    }
	    
		public int print(Graphics graphics, PageFormat pageFormat, int pageNumber) {
		    try {
				// make the page number 1-based.  In 1-base coordinates,
				// the correct page number will be either pageNumber+1
				// or the correct page number indexed in _printablePages
				int newPageNumber = pageNumber + 1;
				if ( _printablePages != null )
				    newPageNumber = _printablePages[pageNumber];
		        
		        //---- Bad page number support ----------
		        if( newPageNumber > getPageCount() ) {
		            return NO_SUCH_PAGE;
		        }
		        //---------------------------------------

		        Graphics g = graphics;
		        
		        // the panel only serves as the image observer for loading the page image
		        JPanel panel = new JPanel();
		        // The print system may ask for the same page more than once. The page image is
		        // loaded only when the requested page differs from the cached one.
		        if (cachedPrintPageNumber != newPageNumber) {
		            CMBPage page = getPage(newPageNumber);
		            // release previous memory
		            if (cachedPrintPageImage != null) {
		                cachedPrintPageImage.flush(); // hint for GC
		                cachedPrintPageImage = null;
		            }
		            cachedPrintPageNumber = -1;
		            if (page != null && page.getCanGetImage()) { 
		                 cachedPrintPageImage = page.getImage(1.0);
		                try {
		                    // MediaTracker blocks until the image is fully loaded, so width and
		                    // height are known before scaling. An interrupted wait is ignored.
		                    MediaTracker mt = new MediaTracker(panel);
		                    mt.addImage(cachedPrintPageImage, 0);
		                    mt.waitForID(0);
		                } catch (InterruptedException ie) {
		                        }
		             }
		            if (cachedPrintPageImage == null) {
			                return NO_SUCH_PAGE;
			            }
		            cachedPrintPageNumber = newPageNumber;
		        }
		        double height = _cachedPrintPageImageHeight(panel);
		        double width = cachedPrintPageImage.getWidth(panel);
		        // fit the page image into the imageable area
		        double scale = Math.min((pageFormat.getImageableWidth()) / width, (pageFormat.getImageableHeight()) / height );
		        Graphics2D g2d = (Graphics2D) g;

		        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		        g2d.scale(scale, scale);
		        g2d.drawImage(cachedPrintPageImage, 0, 0, null);

		    } catch (Exception ex) {
		        ex.printStackTrace();
		        return NO_SUCH_PAGE;//something went wrong
		    }

		    //tell caller this is a valid page
		    return PAGE_EXISTS;
		}

		private double _cachedPrintPageImageHeight(JPanel panel) {
			return cachedPrintPageImage.getHeight(panel);
		}

		public void setPageFormat(PageFormat pf) {
			_pageFormat = pf;
		}
		
		/**
		 * Reports 1 when the document cannot paginate or counting fails. With a page list, only
		 * that many pages are offered.
		 */
		public int getNumberOfPages() {
		    if (getCanPaginate()){
		        try {
		        	if(_printablePages == null)
		        		return getPageCount();
		        	else
		        		return _printablePages.length;
		        } catch (IOException e) {
		            return 1;
		        }
		    } else {
		        return 1;
		    }
		}

		// java.awt.print.Pageable Methods
		public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
			// The same format serves every page index; when none was set, the printer's default
			// page is created on first use.
			if (_pageFormat == null) {
				_pageFormat = PrinterJob.getPrinterJob().defaultPage();
			}
			return _pageFormat;
		}

		public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
			return this;
		}
		
	    /**
		 * Reset the cached pages and clear the cachedPrintPageNumber
		 * when this java.awt.Pageable object is no longer useful
		 */
	    void dispose() {
	        if (cachedPrintPageImage != null) {
	            cachedPrintPageImage.flush();
	            cachedPrintPageImage = null;
	        }
	        cachedPrintPageNumber = -1;
	    }

	    private int cachedPrintPageNumber = -1;
	    private Image cachedPrintPageImage = null;
	    private PageFormat _pageFormat = null;
	    
	}
   
	/**
	 * Prints the document with the given printer job.
	 *
	 * @param pjj the printer job to print with
	 * @param pageFormat the page format to use, or null for the default page
	 * @param printAnnotations flag to indicate if annotations should be printed
	 * @param printablePages the 1-based page numbers to print, or null to print all pages
	 *
	 * @exception com.ibm.mm.viewer.CMBDocumentEngineException if the engine fails
	 * @exception java.io.IOException if any error occurs during printing
	 * @exception java.lang.IllegalArgumentException if a page number is out of range
	 * @exception java.awt.print.PrinterException if the printer job fails
	 */
	public void print(java.awt.print.PrinterJob pjj, PageFormat pageFormat, boolean printAnnotations, int[] printablePages) throws CMBDocumentEngineException, IOException, IllegalArgumentException, PrinterException{
		if ( !getCanPrint() || !getCanPaginate())
			throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotBePrinted" ) );
		// The display settings are saved, forced to plain values for printing, and restored
		// afterwards. A setter throws only when its value actually changes and the engine lacks
		// the capability, so restoring the saved values never needs a capability the document did
		// not already have.
		double origScale = getPreferredScale();
		int origRotation = getRotation();
		boolean origShowAnnotations = getShowAnnotations();
		boolean origEnhance = getEnhance();
		boolean origInvert = getInvert();
	    
		PrintablePageableImpl printablePageable = new PrintablePageableImpl();
		try {
		setPreferredScale(1.0);//no scaling for printing 
		setRotation(0);//no rotation for printing
		// Throws IllegalArgumentException if printAnnotations differs from the current setting and
		// the engine cannot show annotations.
		setShowAnnotations( printAnnotations );    
		setEnhance(false);//no enhancement for printing
		setInvert(false);//no invert for printing 
		
		// Reject page numbers outside the document; an invalid page number
		// would otherwise cause a printer error while painting.
		int[] newPrintablePages = null;
		if(printablePages != null){
			// Sorting reorders the caller's array in place. An empty array fails here at
			// printablePages[0] with ArrayIndexOutOfBoundsException.
			Arrays.sort(printablePages);
			int arraySize = printablePages.length;
	        if( (printablePages[0] <1) || printablePages[arraySize-1]>getPageCount()){
	        	throw new IllegalArgumentException();
	        }
	        
	        // Remove duplicate page number
	        ArrayList pageSet = new ArrayList();
	        int i;
	        // Keeps each value that differs from its successor, then the last value. Example:
	        // {3,1,3,2} sorts to {1,2,3,3} and becomes {1,2,3}.
	        for(i = 0; i < arraySize-1; i++)
	        {
	        	if(printablePages[i] != printablePages[i+1])
	        		pageSet.add(new Integer(printablePages[i]));
	        }
	        pageSet.add(new Integer(printablePages[arraySize-1]));
	        
	        int newArraySize = pageSet.size();
	        newPrintablePages = new int[newArraySize]; 
	        for(i = 0; i < newArraySize; i++){
	        	newPrintablePages[i] = ((Integer)pageSet.get(i)).intValue();
	        }
		}
		
		printablePageable.setPageFormat(pageFormat);
		printablePageable.setPrintablePages(newPrintablePages);
			pjj.setPageable(printablePageable); 
			pjj.print();
		} finally {
		printablePageable.dispose();
	    
		setPreferredScale(origScale);
		setRotation(origRotation);
        setShowAnnotations( origShowAnnotations );    
		setEnhance(origEnhance);
		setInvert(origInvert);
		}
	}
	
	//===================end=Document print features===================

    /**
     * Determine whether this document can be represented in another format.
     * @return <code>true</code> if the document can be written to an output stream,
     * false otherwise.
     */
    public boolean getCanWrite() {
        _validateDocument();
        if ( getWriteMimeType() != null )
            return true;
        else
            return false;
    }
	
    /**
     *
     * Writes the document to the output stream using the preferred format.
     *
     * @param outputStream the output stream
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException if writing is impossible
     * @exception java.io.IOException if any error occurs during writing
     *
     */
    public void write( OutputStream outputStream ) throws CMBDocumentEngineException, IOException {
        _write( false, false, outputStream, null,null,null );
    }

    /**
     *
     * Writes the document to the output stream using the preferred format,
     * passing further parameters on to the engine.
     *
     * @param outputStream the output stream
     * @param otherParms further parameters for the engine
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException if writing is impossible
     * @exception java.io.IOException if any error occurs during writing
     *
     */
    public void write( OutputStream outputStream, String otherParms) throws CMBDocumentEngineException, IOException {
        _write( false, false, outputStream, null, null, otherParms);
    }

    /**
     *
     * Writes the document to the output stream using the preferred format.
     *
     * @param bCreateMultiImage whether the engine should create a multi-image document
     * @param outputStream the output stream
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException if writing is impossible
     * @exception java.io.IOException if any error occurs during writing
     *
     */
    public void write( boolean bCreateMultiImage, OutputStream outputStream ) throws CMBDocumentEngineException, IOException {
        _write( bCreateMultiImage, false, outputStream, null, null, null );
    }

	/**
	 * Writes the document in the given format. When bCreateMultiImage is set,
	 * the engine creates a multi-image document, optionally as a single page update.
	 */
    public void write( boolean bCreateMultiImage, boolean bSinglePageUpdate, OutputStream outputStream, String mimeType) throws CMBDocumentEngineException, IOException {
        _write( bCreateMultiImage, bSinglePageUpdate, outputStream, null, mimeType, null);
    }

    
    /**
     *
     * Writes the document to two output streams.
     *
     * @param outputStreamTiff the first output stream
     * @param outputStreamAFP the second output stream
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException if writing is impossible
     * @exception java.io.IOException if any error occurs during writing
     *
     */
    public void write( OutputStream outputStreamTiff,  OutputStream outputStreamAFP ) throws CMBDocumentEngineException, IOException {
        _write( false, false, outputStreamTiff, outputStreamAFP, null, null);
    }

    /**
     * Every write runs under documentDropping, the same lock dispose() takes, so the engine handle
     * cannot be dropped while a write is using it. bCreateMultiImage takes precedence over a
     * second stream and over cszOtherParms. A second stream in turn takes precedence over
     * cszOtherParms, which is then not passed on.
     */
    private void _write( boolean bCreateMultiImage, boolean bSinglePageUpdate, OutputStream outputStream1, OutputStream outputStream2, String mimeType, String cszOtherParms ) throws CMBDocumentEngineException, IOException {
    	synchronized( documentDropping ) {
            _validateDocument();
	        String docMimeType;
	        if ( _engine == null ) {
	        	if(_services.traceEnabled())
	        		_services.trace("Engine is null, writing out the first part document data... ");
	            //We already have taken the part stream out the first time we write
	            //We don't go to the service caller again
	            if ( _partStreamRead )
	                _partContent = _services.getServiceCallbacks().getPart( this, 0, null );
	             else
	                _partStreamRead = true;

	            if ( _partContent == null )
	            {
	            	if(_services.traceEnabled())
	            		_services.trace("_partStream is null");
	                throw new CMBDocumentEngineException( PViewerUtilities.getMessage( "Document.nullPartStream" ) );
	            }
			    
	            InputStream inputStream = null;
			    if ( _partContent instanceof URL) {
			    	inputStream = ((URL)_partContent).openStream();
			    } else
			    	inputStream = (InputStream)_partContent;

			    // The 0x7fff-byte (32767) buffer is copied until read returns -1. A read of zero
			    // bytes writes nothing and keeps looping.
			    byte[] buffer = new byte[ 0x7fff ];
			    int read = 0;
			    try {
			    while ( read >= 0 ) {
			        read = inputStream.read( buffer );
			        if ( read >= 0 )
			        	outputStream1.write( buffer, 0, read );
			    }
			    } finally {
			        if ( _partContent instanceof URL )
			            inputStream.close();
			    }
	        } else {
		        docMimeType = null;
			    if ( mimeType != null )
			    	docMimeType = mimeType;
			    else
			    	docMimeType = getWriteMimeType();
			    
			    if(_services.traceEnabled())
			    	_services.trace("Engine's writeDocument called for writing document in "+docMimeType+" format.");
			    if ( docMimeType != null ) {
			        try {
			            _services.setLastDocument(this);
			            if ( bCreateMultiImage ){
			            	_engine.writeDocument( this.getDocumentHandle(), bCreateMultiImage, bSinglePageUpdate, docMimeType, outputStream1 );
			            }else {
			            	if (outputStream2!= null)
			            		_engine.writeDocument( this.getDocumentHandle(), docMimeType, outputStream1, outputStream2 );
			            	else if (cszOtherParms!= null)
			            		_engine.writeDocument( this.getDocumentHandle(), docMimeType, outputStream1, cszOtherParms );
			            	else
			            		_engine.writeDocument( this.getDocumentHandle(), docMimeType, outputStream1);
			            }
				 	} catch(CMBMultiPageNotSupportedException ex) {
				 	    // The engine's exception is rethrown with a message naming the target mime
				 	    // type and is kept as the cause.
				 	    CMBMultiPageNotSupportedException ex2 = new CMBMultiPageNotSupportedException(PViewerUtilities.getMessage("Document.cannotBeWrittenMultiPage",
				 	            new String[] { docMimeType }), ex);
                        throw ex2; 
				 	}
			    } else
			        throw new RuntimeException( PViewerUtilities.getMessage( "Document.cannotBeWritten" ) );	
	        }
    	}
    }

	/**
     *
     * Gets the mime type of one of the resources
     * included with the document.
     *
     * @param resourceUID the identifier of the resource whose mime type is desired
     * @return the desired mime type
     * @exception java.io.IOException if any error occurs.
     *
     */
	public String getResourceMimeType( String resourceUID ) throws IOException {
        _validateDocument();
        _services.setLastDocument(this);
        return _engine.getDocumentResourceMimeType( getDocumentHandle(), resourceUID );
	}
    

    /**
     * Writes a document resource, such as a font, to the output stream.
     * @param outputStream the output stream
     * @param resourceUID the identifier of the resource to write
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException if the writing fails
     * @exception java.io.IOException if any other error occurs
     *
     */
    public void writeResource( OutputStream outputStream, String resourceUID ) throws CMBDocumentEngineException, IOException {
        _validateDocument();
        _services.setLastDocument(this);
        _engine.writeDocumentResource( getDocumentHandle(), resourceUID, outputStream );
    }	

    /**
     * Find out if find/highlighting search is supported.
     */
	public boolean getCanFind() {
		if ( _engine == null )
			return false;
		return _engine.canFind(getDocumentHandle());
	}
	
	int getMatchCount(Pattern pattern) {
		int retVal = 0;
		try {
			for(int i = 1;i<=this.getPageCount();i++){
                CMBPage p = getPage(i);
                // Only pages whose last find used the same pattern text and flags are counted. Any
                // exception makes the whole count 0.
                if ((p.matchResults != null) && (p.matchResults.size() > 0)) {
                	if ((p.findPattern != null &&
                		 p.findPattern.pattern().equals(pattern.pattern())) &&
                		p.findPattern.flags() == pattern.flags()) {
                		retVal += getPage(i).matchResults.size();	
                	}
                }
            }
		} catch (Exception ex) {
			retVal = 0;
		}
		return retVal;
	}
	
	
	void clearFind() {
		// Exceptions, including a failed page count, end the clearing silently.
		try {
			for(int i=1;i<=this.getPageCount();i++){
			    CMBPage p = getPage(i);
			    p.clearFind();
			}
		} catch (Exception ex) {
		} 
	}
	
	/**
     * Searches the document for the given text and highlights the matches.
     *
     * @return the engine's search result
     */
    public boolean find( String find, int[] highlightColor, boolean isIgnoreCase, boolean isWholeWord)  {
    	return _engine.find(getDocumentHandle(), find, highlightColor, isIgnoreCase, isWholeWord);
	}

    boolean getCanProvideViewer() {
        return _engine.canProvideViewer( getMimeType() );
    }
	
    PSingleDocViewer getViewerComponent( CMBGenericDocViewer parent, CMBAnnotationSet annotations ) {
        return _engine.getViewerComponent( parent, getDocumentHandle(), this, annotations );
    }

    /**
     * Rekeys a cached page under its new number and updates the page. Pages not yet cached are
     * skipped.
     */
    void pageMoved( int oldPageNumber, int newPageNumber ) {
        CMBPage p = (CMBPage)_pages.get(""+oldPageNumber);
        if ( p != null ) {
            _pages.remove(""+oldPageNumber);
            p.setPageNumber( newPageNumber );
            _pages.put( ""+newPageNumber, p );
        }
    }

    /**
     * The page is detached from this document and returned, or null if it was never cached.
     */
    CMBPage pageToBeRemoved( int oldPageNumber ) {
        CMBPage p = (CMBPage)_pages.get( ""+oldPageNumber );
        if ( p != null ) {
            _pages.remove( ""+oldPageNumber );
            p.setDocument( null );
    	}
        return p;
    }

    void pageAdded( CMBPage p, int newPageNumber ) {
        if(p != null){
            p.setPageNumber(newPageNumber);
            p.setDocument(this);
            _pages.put(""+newPageNumber,p );
        }
    }

    boolean isDisposed() {
        synchronized( documentDropping ) {
            return _documentDisposed;
        }
    }

    CMBDocumentEngine getEngine() {
	    _validateDocument();
        return _engine;
    }

    Object getDocumentHandle() {
	    _validateDocument();
        return _hDocument;
    }

    /****
     * The method asks the engine if it can write the preferred formats
     * of the host application for a page.
     */
    String getPageWriteMimeType() {
        _validateDocument();
        if ( _engine == null )
            return null;
        String[] preferredFormats = _services.getPreferredPageFormats();
        String preferredFormat = null;
        for ( int i = 0; i < preferredFormats.length; i++ ) {
            preferredFormat = preferredFormats[ i ];
            _services.setLastDocument(this);
            if ( _engine.canWritePage( _mimeType, preferredFormat ) )
                return preferredFormat;
        }
        return null;
    }

    /**
     * Only an InputStream part is closed. A URL part has no open stream kept here.
     */
    void dropStream() throws IOException {
        if ( (_partContent != null) && (_partContent instanceof InputStream) )
            ((InputStream)_partContent).close();
    }

    /**
     * Idempotent. A document created without a handle is never marked disposed and stays usable.
     * Cached pages are disposed before the engine drops the handle.
     */
    void dispose() {
        synchronized( documentDropping ) {
            if(_documentDisposed) {
	            return;
	        }
            if ( _hDocument != null ) {
                Object key;
                CMBPage p;
                for ( Enumeration enumeration = _pages.keys(); enumeration.hasMoreElements(); ) {
                    key = enumeration.nextElement();
                    p = (CMBPage)_pages.get( key );
                    _pages.remove( key );
                    p.dispose();
                }
                _documentDisposed = true;
                _services.setLastDocument(this);
                if ( _engine != null )
                    _engine.dropDocument(_hDocument);
                _hDocument = null;
            }
        }
    }

    /**
     * Reads the flag without taking documentDropping. Every accessor calls this, so any use after
     * dispose() throws RuntimeException.
     */
    void _validateDocument() {
    	if(_documentDisposed) {
    	        throw new RuntimeException( PViewerUtilities.getMessage( "Document.usedAfterDropped" ) );
    	}
    }

    void _validatePageManipulation() {
        if( !getCanManipulatePages() ) {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("Document.pageManipulationNotSupported"));
        }
    }

}
