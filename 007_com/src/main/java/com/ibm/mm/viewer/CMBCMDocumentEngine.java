/*
 * Converts documents supplied as one or more input-stream parts into GIF or JPEG page images by
 * driving three native conversion engines through PVIEngineBridge. Each part is spooled to a work
 * file, assigned an engine by mime type or by probing the file, and given an absolute 1-based page
 * range. DocumentInfo, PartInfo and PageHandle objects are the opaque handles callers pass back,
 * and the _docHandles and _pageHandles tables record which of them are live. Pages must be dropped
 * before their document, because a per-part count of open pages blocks dropDocument. Rendered
 * images are cached as files named by every output parameter and are deleted with the document.
 * Bridge calls are serialised on the PVIEngineBridge class lock; parts and pages owned by
 * _hMastersoftEngine are also run on the PEngineThread worker, while the other two engines are
 * called on the caller's thread.
 */
package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/******************************************************************************
 * <B>This class implements the document engine interface that allows several
 * file formats to be converted to standard image formats through the native VI engines.</B>
 * Assume a document is loaded and a single page rotated 90 degrees in gif format
 * The order of operations is :<BR>
 * 
 * <LI>
 * loadDocument(MimeType1, InputStream for part1)
 * <LI>
 * loadPage(doc,1)
 * <LI>
 * writePage(page1,90,"image/gif",outStream)
 * <LI>
 * dropPage(page1)
 * <LI>
 * dropDocument(doc)
 * 
 * 
 * <P>
 **/
public class CMBCMDocumentEngine extends CMBDocumentEngine implements ConverterCallback {

	private static final String copyright = 
		"Licensed Materials - Property of Example Vendor\n" +
		"\u00a9 Copyright Example Vendor Inc.  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Vendor Inc.\n";

    /**
     * Capability codes passed to the native capability query by canInvert and canEnhance.
     */
    private static final int CAP_INVERT_COLORS = 5;
    private static final int CAP_ENHANCE = 6;
    /**
     * Output format codes; writePage sends 1 for GIF and 2 for JPEG to the native conversion, the
     * same values these constants hold.
     */
    private static final int TYPE_GIF = 1;
    private static final int TYPE_JPEG = 2;

	/**
	 * Copy buffer size of 10240 bytes, used when spooling parts, annotations and forms to work
	 * files.
	 */
	private static final int BUF_SIZE = 10*1024;
    
	/**
	 * One loaded document part: its work file, the native engine, file and document handles it was
	 * opened with, and the inclusive absolute page range it covers. owningDoc lets writePage reach
	 * the document's annotation file, cache prefix and cached-file list starting from a page
	 * handle.
	 */
	private class PartInfo { 
	    public int partNum;
	    public int startPage;
	    public int endPage;
	    /**
	     * hVIEngine is compared with _hMastersoftEngine throughout to decide whether native calls
	     * go through engineThread or straight to PVIEngineBridge.
	     */
	    public int hVIEngine, hDocument, hFile;
	    public String workFileName;
	    /**
	     * Number of page handles currently open on this part; loadPageIntoNativeEngine raises it,
	     * dropPage lowers it, and dropDocument refuses while any part's count is nonzero.
	     */
	    public int loadedPages=0;
	    public DocumentInfo owningDoc=null;
	    
	    PartInfo(int partNum,
		     int startPage, int endPage,
		     int hVIEngine, int hDocument, int hFile,
		     String workFileName, DocumentInfo owningDoc) {
		this.partNum = partNum;
		this.startPage = startPage;
		this.endPage = endPage;
		this.hVIEngine = hVIEngine;
		this.hDocument = hDocument;
		this.hFile = hFile;
		this.workFileName = workFileName;
		this.owningDoc = owningDoc;
	    }
	    
	    /**
	     * Inclusive test on absolute page numbers; a part covering 4..8 holds pages 4 and 8 but
	     * not 3 or 9.
	     */
	    public boolean hasPage(int pageNum) {
		return (endPage >= pageNum && startPage <= pageNum);
	    }
	};
    
/**
 * Document handle returned by loadDocument. It collects the parts loaded so far, in load order,
 * and the running totals that later lazy loads extend.
 */
private class DocumentInfo {
	    
	    
	    /**
	     * Parts in the order initPart stored them; getPartInfo indexes this vector by position and
	     * returns null past its end.
	     */
	    private Vector _partInfos = new Vector();
	    private int getNumLoadedParts() {
		return _partInfos.size();
	    }
	    public void addPartInfo(PartInfo pi) {
		_partInfos.addElement(pi);
	    }
	    public PartInfo getPartInfo(int partNum) {
		if (partNum < _partInfos.size()) {
		    return (PartInfo)(_partInfos.elementAt(partNum));
		}
		return null;
	    }
	    
	    
	    /**
	     * Path of the copied annotation stream, or null when loadDocument was given none.
	     */
	    public String annFile = null;
	    /**
	     * Work-directory path plus an 8-hex-digit number; part files, the annotation file and
	     * cached images all start with it, so each document's files stay apart.
	     */
	    public String uniqueFilePrefix = null;
	    /**
	     * Part count declared to loadDocument; getNumberOfPages rejects a callback part at or
	     * beyond it.
	     */
	    public int numParts = 0;
	    /**
	     * Set once getPart has returned null; after that the page total is final and out-of-range
	     * requests get null without a callback.
	     */
	    public boolean loadedAllParts = false;
	    /**
	     * Running page total over loaded parts, which is also the highest absolute page number
	     * loaded so far.
	     */
	    public int numPages = 0;
	    /**
	     * Part number of the most recently loaded part; lazy loading resumes at the next number.
	     */
	    public int lastPartLoaded = 0;
	    /**
	     * File names of rendered page images, deleted by dropDocument.
	     */
	    public Vector cachedFiles = new Vector();
	    
	    /**
	     * True only when no part has open pages; with no parts loaded the loop runs zero times and
	     * the answer is true.
	     */
	    public boolean safeToDrop() {
		int numLoadedParts = getNumLoadedParts();
		for (int i=0 ; i<numLoadedParts ; i++) {
		    PartInfo pi = getPartInfo(i);
		    if (pi.loadedPages != 0) {
                return false;
            }
		}               
		return true;
	    }
	};
    
	/**
	 * Page handle returned by loadPage. page holds the page number relative to its part, not the
	 * absolute number, and hVIPageHandle is the native page handle that the page queries,
	 * writePage and dropPage use.
	 */
	private class PageHandle {
	    public int page = -1;
	    public PartInfo pi = null;
	    public int hVIPageHandle;                           
	    public PageHandle(int page, PartInfo pi, int vipagehandle) {
		this.page = page;
		this.pi = pi;
		this.hVIPageHandle = vipagehandle;
	    }
	};
    
/**
 * Native engine handles; zero means not initialized, and isInitialized needs all three nonzero.
 */
private int                 _hMastersoftEngine=0;   
private int                 _hBedrockEngine=0;
private int                 _hPixelEngine=0;
/**
 * Maps each loadable mime type to the name of the engine that opens it;
 * selectVIEngineBasedOnMimeType turns that name into a handle.
 */
private Hashtable           _supportedLoadTypes=null;
/**
 * Output mime types; only the keys are consulted, the values are markers.
 */
private Hashtable           _supportedSaveTypes=null;
    
/**
 * Live document and page handles. The tables act as sets keyed on the handle objects, which use
 * Object identity, so only handles this instance returned and has not dropped pass validation.
 */
private Hashtable           _docHandles=null;
private Hashtable           _pageHandles=null;
/**
 * Counter shared by all instances for unique file prefixes; guarded by the class lock in
 * getUniqueFilePrefix.
 */
private static int          _nextNumber = 0;
/**
 * Prefix for form files, created on first use by getFormFileName and kept for the engine's life.
 */
private String              _engineInstanceFilePrefix;
/**
 * Paths of form files written by getFormFileName; terminate deletes them.
 */
private Vector              _formsPaths = new Vector();
CMBDocumentEngineCallbacks  _engCallbacks=null;
/**
 * Worker thread that runs native requests for _hMastersoftEngine passed through addRequest;
 * created and started by initMastersoftEngine.
 */
PEngineThread engineThread;
/**
 * When true, initPart chooses an engine by probing the spooled file instead of by mime type.
 */
private boolean _useAutoDetect = false; // mime type usage by default
    
	/**
	 * Initializes the document engine along with the internal document and page cache.
	 * The three VI engine products are initialized with MSTRSF32.eng, IBMBR.eng, and PXTRAN32.eng.
	 */
@Override
public void initialize(CMBDocumentEngineCallbacks engCallbacks, 
		       Properties p) {

		_docHandles = new java.util.Hashtable();
		_pageHandles = new java.util.Hashtable();
		_engCallbacks = engCallbacks;
		// The engine initializers read trace and bitmap-size settings from these properties, so
		// they must be stored before the init calls below.
		_props = p;
		// Besides initializing its engine, this call creates and starts engineThread, which every
		// later request for that engine depends on.
		initMastersoftEngine();
		initBedrockEngine();
		initPixelEngine();
		_supportedLoadTypes = new java.util.Hashtable();
		_supportedSaveTypes = new java.util.Hashtable();
		
		// Each value must be one of the three names selectVIEngineBasedOnMimeType recognises, or
		// loading that type throws there.
		_supportedLoadTypes.put("application/vnd.ibm.modcap",
					"ibmbr.eng");
		_supportedLoadTypes.put("image/tiff",
					"pxtran32.eng");
		_supportedLoadTypes.put("image/tif",
					"pxtran32.eng");
		_supportedLoadTypes.put("text/enriched",
					"mstrsf32.eng");
		_supportedLoadTypes.put("text/plain",
					"ibmbr.eng");
		_supportedLoadTypes.put("application/vnd.lotus-1-2-3",
					"mstrsf32.eng");
		_supportedLoadTypes.put("application/vnd.ms-excel",
					"mstrsf32.eng");
		_supportedLoadTypes.put("application/wordperfect5.1",
					"mstrsf32.eng");
		_supportedLoadTypes.put("application/msword",
					"mstrsf32.eng");
		_supportedLoadTypes.put("text/richtext",
					"mstrsf32.eng");
		_supportedLoadTypes.put("text/rtf",
					"mstrsf32.eng");
		_supportedLoadTypes.put("image/gif",
					"ibmbr.eng");
		_supportedLoadTypes.put("image/jpeg",
					"pxtran32.eng");
		_supportedLoadTypes.put("image/bmp",
					"ibmbr.eng");
		_supportedLoadTypes.put("image/pcx",
					"ibmbr.eng");
		_supportedLoadTypes.put("application/vnd.lotus-wordpro",
					"mstrsf32.eng");
		_supportedLoadTypes.put("text/html",
					"mstrsf32.eng");
		_supportedLoadTypes.put("multipart/mixed",
					"mstrsf32.eng");
		
		// Output is limited to these two image types; canWritePage, canRotate, canShowAnnotations
		// and writePage all check this table.
		_supportedSaveTypes.put(
		    "image/jpeg",
		    "v"
		);
		_supportedSaveTypes.put(
		    "image/gif",
		    "v"
		);
		
		// Boolean.valueOf gives true only for the text true in any letter case; any other value,
		// or a missing property, keeps selection by mime type.
		_useAutoDetect = Boolean.valueOf(
			_props.getProperty("DOCTYPE_AUTODETECT", "false")).booleanValue();
		trace("using autodetect on documents:" +_useAutoDetect);	
	    }

    
	/**
	 * Deinitializes internal instances of the conversion engines.
	 */
@Override
public void terminate() {
		// The deInit request sent to engineThread also ends the worker's run loop after it
		// replies.
		deInitMastersoftEngine();
		deInitBedrockEngine();
		deInitPixelEngine();
		// Form files cached by getFormFileName are removed after the engines are released.
		int size = _formsPaths.size();
        String path = null;
        for (int i=0 ; i<size ; i++) {
            path = (String)(_formsPaths.elementAt(i));
            (new File(path)).delete();
        }
	    }
    
	/**
	 * Returns true if the engine was successfully initialized.
	 */
@Override
public boolean isInitialized() {
		
		// A handle stays zero if its native init returned zero, so one failed engine makes the
		// whole instance report uninitialized.
		if ((_props!=null) &&
		    (_hMastersoftEngine!=0) &&	    
		    (_hBedrockEngine!=0) &&
			(_hPixelEngine!=0)) {
		    return true;
		}
		return false;
	    }
    
	/**
	 * Returns true if this instance of the engine is capable of loading
	 * a document of the specified mime type.
	 */
@Override
public boolean canLoadDocument(String mimeType) {
		
		return _supportedLoadTypes.containsKey(mimeType);
	    }
    
	/**
	 * Returns a handle to the document inputStream supplied. The document is loaded into the native engine
	 * but the pages in the document are not decoded.
	 */
	@Override
	public Object loadDocument (InputStream inputStream,
	    			    int numParts,
	    			    String mimeType,
					    InputStream ann,
					    InputStream ext_note
	    			    ) throws java.io.IOException {
	    
	    // Only the first part's mime type is validated here; later parts get theirs from the
	    // getPart callback.
	    if (!_supportedLoadTypes.containsKey(mimeType)) {
			throw new java.lang.IllegalArgumentException(
			    mimeType + ":" +
			    PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead")
			);
	    }
	    // numParts is the declared count; it is used only as the upper bound in getNumberOfPages.
	    if (numParts<1)
			throw new java.lang.IllegalArgumentException(
			    PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne"));
	    
	    DocumentInfo docInfo = new DocumentInfo();
	    // Gives the document its own file namespace, e.g. workDir/0000001a, to which part, ann and
	    // image suffixes are appended.
	    docInfo.uniqueFilePrefix = getWorkDir() + File.separator + getUniqueFilePrefix();
	    
	    // Part 0 is loaded now so its page count is known. Null means spooling, engine choice or
	    // native opening failed; the document is then never registered and the caller gets null
	    // instead of a handle.
	    PartInfo pi = initPart(docInfo, inputStream, 0, mimeType);
	    if (pi==null) return null;            
	    
	    // The annotation stream is copied to prefix plus ann so writePage can hand the native
	    // conversion a file path.
	    if (ann!=null) {
		docInfo.annFile = docInfo.uniqueFilePrefix + "ann";	    
		java.io.FileOutputStream fos = null;
		try {       
		    fos = new java.io.FileOutputStream(docInfo.annFile);
		}
		catch(FileNotFoundException fnfe) {
				trace(fnfe.getMessage());
				throw fnfe;
		}
	        byte[] buff = new byte[BUF_SIZE];
		int n;
		// Copies until read returns -1; a zero-length read writes nothing and loops again.
		while ((n = ann.read(buff)) >= 0)
		    fos.write(buff, 0, n);
		fos.close();
	    }
	    
	    docInfo.numParts = numParts;
	    
	    // Registering in _docHandles is what makes the handle valid for every other method.
	    _docHandles.put(docInfo, "v");
	    return docInfo;
	}
    
    /**
	 * Deletes the document from the cache. Exceptions are thrown if the handle
	 * is invalid or if all of the document pages haven't been dropped yet.
	 */
	@Override
	public void dropDocument (Object documentHandle) {
	    
	    
	    if ((documentHandle==null) ||
		(!_docHandles.containsKey(documentHandle)))
		    throw new java.lang.IllegalArgumentException(
			PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
	    DocumentInfo docInfo = (DocumentInfo)documentHandle;
	    // Throws while any part still has an undropped page; nothing is released in that case and
	    // the handle stays valid.
	    if (!docInfo.safeToDrop()) {
		throw new java.lang.RuntimeException(
			"document " + documentHandle +
			":" +
			PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped"));
	    }
	    
	    // Each part releases its native document before its native file, the reverse of the order
	    // initPart opened them, and its spooled part file is then deleted.
	    PartInfo pi = null;
	    int numLoadedParts = docInfo.getNumLoadedParts();
	    for (int i=0 ; i<numLoadedParts ; i++) {
		pi = docInfo.getPartInfo(i);
		if (pi.hVIEngine == _hMastersoftEngine) {
		    engineThread.addRequest(
			"deInitDocument",
			new Object[] {
			    new Integer(pi.hVIEngine),
			    new Integer(pi.hDocument)}
		    );
		    engineThread.addRequest(
			"deInitFile",
			new Object[] {
			    new Integer(pi.hVIEngine),
			    new Integer(pi.hFile)}
		    );
		}
		else {
		    // The converter callback is set on the bridge class itself, so it is shared by all
		    // instances; setting it inside the same lock just before each call makes this engine
		    // the registered one while the call runs. Parts on the other engines are released here
		    // on the caller's thread.
		    synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
			PVIEngineBridge.deInitDocument(pi.hVIEngine, pi.hDocument);
			PVIEngineBridge.deInitFile(pi.hVIEngine, pi.hFile);
		    }
		}
		(new File(pi.workFileName)).delete();
	    }
	    // Removed only after native release, so a second dropDocument with the same handle fails
	    // validation.
	    _docHandles.remove(documentHandle);
	    if ((docInfo.annFile!=null) && (!docInfo.annFile.equals(""))) {
		(new File(docInfo.annFile)).delete();
	    }
	    // Rendered page images recorded by writePage are deleted last.
	    int size = docInfo.cachedFiles.size();
	    String fileName = null;
	    for (int i=0 ; i<size ; i++) {
	    	fileName = (String)(docInfo.cachedFiles.elementAt(i));
	    	(new File(fileName)).delete();
	    }
	}
	/**
	 * Returns true if the document may be written to the OutputStream in the mime type
	 * destMimeType.
	 */
@Override
public boolean canWriteDocument (String sourceMimeType,
    				     String destMimeType) {return false;}
	/**
	 * Encodes the entire document to an OutputStream in the mime type destMimeType
	 */
@Override
public void writeDocument (Object documentHandle,
    			       String destMimeType,
    			       OutputStream outPutStream
    			       ) throws java.io.IOException {
				   throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
			       }
        
	/**
	 * Returns true if this instance of the engine can paginate the specified
	 * mimeType.
	 */
	@Override
	public boolean canPaginate (String sourceMimeType) {
	    return _supportedLoadTypes.containsKey(sourceMimeType);
	}
    
	/**
	 * Returns the number of pages contained in the document parts loaded to date.
	 */
	@Override
	public int getNumberOfPages(Object documentHandle) throws java.io.IOException {
	    
	    InputStream is = null;
	    if ((documentHandle==null) ||
		(!_docHandles.containsKey(documentHandle)))
		    throw new java.lang.IllegalArgumentException(
			PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
	    DocumentInfo docInfo = (DocumentInfo)documentHandle;
	    // Once every part has been fetched the stored total is final and no callback is made.
	    if (docInfo.loadedAllParts) return docInfo.numPages;
    	    // Fetching resumes after the last loaded part; after loadDocument only part 0 exists,
    	    // so the callback is asked for parts 1, 2 and so on until it returns null.
    	    int partNum = docInfo.lastPartLoaded + 1;
    	    
	    StringBuffer formatBuff = new StringBuffer(); // The format contains a mime-type in this case.
    	    while ((is=_engCallbacks.getPart(documentHandle, partNum,
					     formatBuff)) != null) {
				// A part number at or above the declared count means the callback supplied more
				// parts than loadDocument was told; with numParts 2, a stream for part 2 throws.
				if (partNum>=docInfo.numParts)
				    throw new java.lang.IllegalArgumentException(
					PViewerUtilities.getMessage("DocumentEngine.getPartCallback2ManyParts"));
				// The result is not checked; a part that fails to load adds no pages and the loop
				// moves on to the next number.
				initPart(
				    docInfo,
				    is,
				    partNum,
				    formatBuff.toString()
				);
		partNum++;
	    }
    
	    // Reached only when getPart returned null, so the count is now fixed.
	    docInfo.loadedAllParts = true;
	    return docInfo.numPages;
	}
    
	/**
	 * Returns a cached page. The document part containing the page is decoded into the native
	 * VI Engine and the page is loaded into the page cache for use by other services.
	 */
@Override
public Object loadPage (Object documentHandle, int whichPage) throws java.io.IOException {
    
		if ((documentHandle==null) ||
		    (!_docHandles.containsKey(documentHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
	    // Zero passes this check, but part ranges start at 1, so no part contains page 0 and the
	    // request ends in the trace at the bottom with null.
	    if (whichPage<0)
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.pageDoesntExist"));
    
		DocumentInfo docInfo = (DocumentInfo)documentHandle;

		
	    PartInfo pi = null;
	    InputStream is = null;
	    // A page beyond the pages counted so far triggers lazy loading of further parts.
	    if (whichPage>docInfo.numPages) {
		if (docInfo.loadedAllParts) {
		    return null;
		}
		// Parts are pulled one at a time until the running total covers the page; with parts of 3
		// and 5 pages, asking for page 6 loads part 1, the total becomes 8 and the loop stops.
		int partNum = docInfo.lastPartLoaded + 1;        
		StringBuffer formatBuff = new StringBuffer();
		while (whichPage>docInfo.numPages) {
		    if ((is=_engCallbacks.getPart(documentHandle,
						  partNum,
						  formatBuff)) == null) {
		        // getPart returning null ends the document, so the total is final and the page
		        // does not exist.
		        docInfo.loadedAllParts = true;
				trace("page " + whichPage + " does not exist in this document:"
				  + documentHandle);
		        return null;
		    }
		    pi = initPart(docInfo, is, partNum, formatBuff.toString());
		    partNum++;
		}
		// pi is the last part that loaded successfully; the loop stopped as soon as its pages
		// brought the total up to whichPage, so that part holds the page.
		PageHandle pageHandle = loadPageIntoNativeEngine(pi, whichPage);
		if (pageHandle == null) {
		    trace("Native VI engine cannot load page");
			return null;
		}
		// Registering the handle makes it valid for the page queries, writePage and dropPage.
		_pageHandles.put(pageHandle, "v");
		return pageHandle;
	    }
	    else {
			// The page lies within parts already loaded, so the part whose range contains it is
			// searched for in load order.
			pi = null;
			int numLoadedParts = docInfo.getNumLoadedParts();
			for (int i=0 ; i<numLoadedParts ; i++) {
			    pi = docInfo.getPartInfo(i);
				if (pi.hasPage(whichPage)) {
				    PageHandle pageHandle = loadPageIntoNativeEngine(pi, whichPage);
				    if (pageHandle == null) {
						trace("Native VI engine cannot load page");
						return null;
				    }
				    _pageHandles.put(pageHandle, "v");
				    return pageHandle;
		    	}
			}
			trace("program error: cant find PageInfo for page " + whichPage +
		      " even though it has been loaded");
			return null;
	    }
	}
    
	/**
	 * Deletes the page from the cache. 
	 */
	@Override
	public void dropPage (Object pageHandle) {

		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(PViewerUtilities.
			getMessage("DocumentEngine.invalidPageHandleSupplied"));


		PageHandle pg = (PageHandle)pageHandle;
		PartInfo pi = pg.pi;
    
	    boolean success = true;
	    // The native page is released on the engine's own path: the worker thread for
	    // _hMastersoftEngine, the caller's thread for the other engines.
	    if (pi.hVIEngine == _hMastersoftEngine) {
			success = ((Boolean)engineThread.addRequest(
			    "deInitPage",
			    new Object[] {
				new Integer(pi.hVIEngine),
				new Integer(pg.hVIPageHandle)}
			)).booleanValue();
	    }
	    else {
			synchronized(PVIEngineBridge.class) {
		    	PVIEngineBridge.setConverterCallback(this);
		    	success = PVIEngineBridge.deInitPage(pi.hVIEngine, pg.hVIPageHandle);
			}    
	    }
	    // A failed native release is only traced; the handle is still retired below so the
	    // document can later be dropped.
	    if (!success) {
		trace("Native Content Manager V7 Engine could not deinit the page.");
	    }
			// Balances the increment in loadPageIntoNativeEngine; dropDocument waits for this
			// count to reach zero on every part.
			pi.loadedPages--;
	    _pageHandles.remove(pageHandle);
	}
    
	/**
	 * Returns the pixel width of the native pageHandle image.
	 */
	@Override
	public double getPageWidth (Object pageHandle) {
		
		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		
		PageHandle pg = (PageHandle)pageHandle;
		PartInfo pi = pg.pi;
    
	    // The result is the engine's page width multiplied by its horizontal resolution in both
	    // branches; a width of 8 and a resolution of 300 give 2400. Here each value is a separate
	    // worker request.
	    if (pi.hVIEngine == _hMastersoftEngine) {
			Integer width = (Integer)engineThread.addRequest(
		    "getPageWidth",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			);
			Integer horizontalRes = (Integer)engineThread.addRequest(
		    "getPageHorizontalResolution",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			);
			return width.intValue() * horizontalRes.intValue();
	    }
	    double retVal = 0;
	    // Both native values are read within one hold of the bridge lock, so no other bridge call
	    // from this code runs between them.
	    synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.getPageWidth(pi.hVIEngine, pg.hVIPageHandle) *
		 	PVIEngineBridge.getPageHorizontalResolution(pi.hVIEngine, pg.hVIPageHandle);
	    }
		return retVal;
	    }
        
	/**
	 * Returns the pixel height of the native pageHandle image.
	 */
	@Override
	public double getPageHeight (Object pageHandle) {
		
		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		
		PageHandle pg = (PageHandle)pageHandle;
		PartInfo pi = pg.pi;
    
	    // Same routing and formula as getPageWidth, using height and vertical resolution.
	    if (pi.hVIEngine == _hMastersoftEngine) {
			Integer height = (Integer)engineThread.addRequest(
		    "getPageHeight",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			);
			// The unboxed int is boxed back into an Integer by autoboxing before the
			// multiplication below unboxes it again.
			Integer vertRes = ((Integer)engineThread.addRequest(
		    "getPageVerticalResolution",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			)).intValue();
			return height.intValue() * vertRes.intValue();
	    }

	    double retVal = 0;
	    synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.getPageHeight(pi.hVIEngine, pg.hVIPageHandle) * 
		 	 PVIEngineBridge.getPageVerticalResolution(pi.hVIEngine, pg.hVIPageHandle);
	    }
		return retVal;
	}
    
	/**
	 * Returns horizontal dpi of the cached pageHandle image.
	 */
@Override
public int getPageXResolution (Object pageHandle) {
	    
		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		
		PageHandle pg = (PageHandle)pageHandle;
		PartInfo pi = pg.pi;
    
	    // Same routing as the size queries; the engine's resolution is returned without scaling.
	    if (pi.hVIEngine == _hMastersoftEngine) {
			return ((Integer)engineThread.addRequest(
		    "getPageHorizontalResolution",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			)).intValue();
	    }
	    int retVal = 0;
	    synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.getPageHorizontalResolution(pi.hVIEngine, pg.hVIPageHandle);
	    }
	    
	    return retVal;
	}
    
	/**
	 * Returns the vertical dpi of the cached pageHandle image.
	 */
	@Override
	public int getPageYResolution (Object pageHandle) {
	    
		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		
		PageHandle pg = (PageHandle)pageHandle;
		PartInfo pi = pg.pi;
    
	    if (pi.hVIEngine == _hMastersoftEngine) {
			return ((Integer)engineThread.addRequest(
		    "getPageVerticalResolution",
		    new Object[] {
		    new Integer(pi.hVIEngine),
		    new Integer(pg.hVIPageHandle)}
			)).intValue();
	    }
	    int retVal = 0;
	    synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.getPageVerticalResolution(pi.hVIEngine, pg.hVIPageHandle);
	    }
	    
	    return retVal;
	}
    
	/**
	 * Returns true if the engine is capable of writing pages in the specified rotated format
	 */
@Override
public boolean canRotate (Object documentHandle, String destMimeType) {
		
		return _supportedSaveTypes.containsKey(destMimeType);
	    }
	/**
	 * Returns the mimimum scale factor that the engine is capable of writing pages at.
	 */
@Override
public double getPageMinScale (Object pageHandle, String destMimeType) {
		
		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		
		
		double retVal = 0.1;
		if (((PageHandle)pageHandle).pi.hVIEngine == _hMastersoftEngine) {
		    retVal = ((Double)engineThread.addRequest(
				"getPageMinScale",
				new Object[] {
				    new Integer(((PageHandle)pageHandle).pi.hVIEngine),
				    new Integer(((PageHandle)pageHandle).hVIPageHandle)
				}
			    )).doubleValue();
	}
		else {
		    synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				retVal = PVIEngineBridge.getPageMinScale
		       	(((PageHandle)pageHandle).pi.hVIEngine, ((PageHandle)pageHandle).hVIPageHandle);
		}
	    }
	    
		// The native scale is divided by 1000, the inverse of writePage, which multiplies scale by
		// 1000 before sending it; a native 100 gives 0.1.
		return (retVal / 1000.0);
	    }
    
	/**
	 * Returns the maximum scale factor that the engine is capable of writing pages at.
	 */
@Override
public double getPageMaxScale (Object pageHandle, String destMimeType) {

		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
	    
		double retVal = 32.767;
		if (((PageHandle)pageHandle).pi.hVIEngine == _hMastersoftEngine) {
		    retVal = ((Double)engineThread.addRequest(
				"getPageMaxScale",
				new Object[] {
				    new Integer(((PageHandle)pageHandle).pi.hVIEngine),
				    new Integer(((PageHandle)pageHandle).hVIPageHandle)
				}
			    )).doubleValue();
	}
		else {
		    synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				retVal = PVIEngineBridge.getPageMaxScale
		       	(((PageHandle)pageHandle).pi.hVIEngine, ((PageHandle)pageHandle).hVIPageHandle);
		}
	    }
	    
		// Same thousandths conversion as getPageMinScale; a native 32767 gives 32.767.
		return (retVal / 1000.0);
	    }

	/**
	 * Returns true if the engine is capable of writing pages in the specified enhance format
	 *
	 */
@Override
public boolean canEnhance (Object pageHandle, String destMimeType) {

		// Despite the parameter name, the handle is checked against _docHandles and cast to
		// DocumentInfo, so callers must pass a document handle.
		if ((pageHandle==null) ||
		    (!_docHandles.containsKey(pageHandle)))
			throw new java.lang.IllegalArgumentException(
		PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
	    
	    // The answer comes from the engine of part 0; a registered document always has it, because
	    // loadDocument registers nothing when part 0 fails.
	    if (((DocumentInfo)pageHandle).getPartInfo(0).
		     hVIEngine == _hMastersoftEngine) {
			return ((Boolean)engineThread.addRequest(
				"getCapability",
				new Object[] {
				    new Integer(
					((DocumentInfo)pageHandle).getPartInfo(0).
					     hVIEngine),
				    new Integer(CAP_ENHANCE)
				}
			    )).booleanValue();
	    }

		boolean retVal = false;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.capability(
		    ((DocumentInfo)pageHandle).getPartInfo(0).hVIEngine,
		    CAP_ENHANCE);
	    }
	    
		return retVal;
	    }
    
	/**
	 * Returns true if the engine is capable of writing pages in the specified invert format
	 *
	 */
@Override
public boolean canInvert (Object pageHandle, String destMimeType) {

		if ((pageHandle==null) ||
		    (!_docHandles.containsKey(pageHandle)))
			throw new java.lang.IllegalArgumentException(
		PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
	    
		 // Same lookup as canEnhance, asking for the invert-colors capability instead.
		 if (((DocumentInfo)pageHandle).getPartInfo(0).
		     hVIEngine == _hMastersoftEngine) {
			return ((Boolean)engineThread.addRequest(
		    "getCapability",
		    new Object[] {
		    new Integer(
		    ((DocumentInfo)pageHandle).getPartInfo(0).hVIEngine),
		    new Integer(CAP_INVERT_COLORS)}
			)).booleanValue();
	    }

		boolean retVal = false;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(this);
			retVal = PVIEngineBridge.capability(
		    ((DocumentInfo)pageHandle).getPartInfo(0).hVIEngine,
		    CAP_INVERT_COLORS);
	    }
	    
		return retVal;
    }
    
	/**
	 * Returns true if this engine can write annotations in the specified mime type
	 *
	 */
@Override
public boolean canShowAnnotations (Object pageHandle, String destMimeType) {
	    
	    // Only the output type is checked; the page handle is not used.
	    return _supportedSaveTypes.containsKey(destMimeType);
	}
    
	/**
	 * Returns true if a page may be written in a certain format
	 *
	 */
@Override
public boolean canWritePage (String sourceMimeType, String destMimeType) {
		trace("source:" + sourceMimeType + " destMimeType:" + destMimeType);
		// A source that is already an output type can only be written as itself: image/gif to
		// image/jpeg is refused, image/gif to image/gif allowed.
		if (_supportedSaveTypes.containsKey(sourceMimeType) && !sourceMimeType.equals(destMimeType))
		return false;
	    // Otherwise the source must be loadable and the target writable, so image/tiff to
	    // image/gif passes while text/plain to image/png fails.
	    return  _supportedLoadTypes.containsKey(sourceMimeType) &&
		    _supportedSaveTypes.containsKey(destMimeType);
	}
    
	/**
	 * Writes a page to the underlying OutputStream supplied.
	 * The page is flipped horizontally, vertically, or both. It is rotated by the specified
	 * degrees, scaled by the specified factor and annotated.
	 * 
	 */
@Override
public void writePage (Object pageHandle,
    		       int rotate_degrees,
    		       double scale,
    		       boolean doHflip,
    		       boolean doVFlip,
    		       boolean doInvert,
    		       OutputStream outPutStream,
    		       String destMimeType
    		       ) throws java.io.IOException, CMBDocumentEngineException {

		if ((pageHandle==null) ||
		    (!_pageHandles.containsKey(pageHandle)))
		throw new java.lang.IllegalArgumentException(
		    PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
	    
		int hVIEngine = ((PageHandle)pageHandle).pi.hVIEngine;
		int hVIPageHandle = ((PageHandle)pageHandle).hVIPageHandle;
		int relPageNum = ((PageHandle)pageHandle).page;
		// The handle stores the part-relative page, so the absolute number is rebuilt from the
		// part's start; page 3 of a part starting at 4 gives 6.
		int absPageNum = ((PageHandle)pageHandle).pi.startPage +
			relPageNum - 1;
		
		String annFile = ((PageHandle)pageHandle).pi.owningDoc.annFile;

	    // Any type outside the save table is rejected before a cache file name is built.
	    if (!_supportedSaveTypes.containsKey(destMimeType)) {
	        throw new java.lang.IllegalArgumentException(
	        	     destMimeType + ":" + PViewerUtilities.getMessage(
		     "DocumentEngine.mimeTypeCannotBeRead"));
	    }
		// JPEG is the default; only an exact image/gif selects GIF.
		int type = TYPE_JPEG;
		
		if (destMimeType.equals("image/gif"))
			type = TYPE_GIF;
	    
		// After the check above, this condition holds for both registered output types.
		if (destMimeType.equals("image/jpeg") || (type == TYPE_GIF)) {
	    	int intScale = (int)(scale * 1000.0);
	    	// The cache file name encodes every output parameter, with separators between the
	    	// numbers. For example, page 6, rotation 90, scale 1.0, no flags and jpeg give prefix
	    	// + "6_90_1000fff.jpg". Scale is truncated to thousandths, so 0.5 becomes 500. Any new
	    	// output parameter must be added to this key, or differing requests would share one
	    	// cached image.
	    	String tempFile = ((PageHandle)pageHandle).pi.owningDoc.uniqueFilePrefix +
		    absPageNum + "_" +
		    rotate_degrees + "_" +
		    intScale +
		    (doHflip ? "t" : "f") +
		    (doVFlip ? "t" : "f") +
		    (doInvert ? "t" : "f") +
		    (type == TYPE_GIF ? ".gif" : ".jpg");
		    
	    boolean success = true;
	    FileInputStream fIn = null;
		File cacheFile = new File(tempFile);
		// An existing file with this name was rendered earlier with identical parameters, so
		// conversion is skipped and that file is streamed instead.
		if (!cacheFile.exists()) {
		    // The native conversion writes the image to tempFile itself; only a success flag comes
		    // back.
		    if (hVIEngine == _hMastersoftEngine) {
			success = ((Boolean)engineThread.addRequest(
			    "getCompressedImageFromPage",
			    new Object[] {
				new Integer(hVIEngine),
				new Integer(hVIPageHandle),
				new Integer(relPageNum),
				new Integer(rotate_degrees),
				new Integer(intScale),
				new Boolean(doHflip),
				new Boolean(doVFlip),
				doInvert ? annFile : "",
				new Integer(absPageNum),
				tempFile,
				new Integer(type == TYPE_GIF ? 1 : 2)
			    }
			)).booleanValue();
		    }
		    else {
			synchronized(PVIEngineBridge.class) {
			    PVIEngineBridge.setConverterCallback(this);
			    success = PVIEngineBridge.getCompressedImageFromPage(
				hVIEngine,
				hVIPageHandle,
				relPageNum,
				rotate_degrees,
				intScale,
				doHflip,
				doVFlip,
				doInvert ? annFile : "",
				absPageNum,
				tempFile,
				(type == TYPE_GIF ? 1 : 2)
			    );
			}
		    }
		// On failure the file is not added to cachedFiles and the exception reaches the caller;
		// only successful renders are recorded, so dropDocument deletes them.
		if (!success) {
			throw new CMBDocumentEngineException(
				PViewerUtilities.getMessage("DocumentEngine.conversionFailedChkJNI"));
		    }
       
		    ((PageHandle)pageHandle).pi.owningDoc.cachedFiles.addElement(
			tempFile);
		}
		
		// The cached file, new or reused, is read into a buffer sized by available() and written
		// to the stream in one call; finally closes the file even if the write throws.
		fIn = new java.io.FileInputStream(cacheFile);
		try {
		byte[] imageBuff = new byte[fIn.available()];
		fIn.read(imageBuff);
		outPutStream.write(imageBuff);
		} finally {
		fIn.close();
		}
		}
	}
    
	/**
	 * Returns true if the engine is capable of writing documents from pages in the specified mime type
	 */
@Override
public boolean canWriteDocumentFromPages(String sourceMimeType, String destMimeType){return false;}
	/**
	 * writes pages from firstpage to lastpage in whatever format was specified in the
	 * canWriteDocumentFromPages.
	 */
@Override
public void writeDocumentFromPages(Object documentHandle,
    				   int firstPage,
    				   int lastPage,
    				   String destMimeType,
    				   OutputStream outPutStream,
    				   boolean showAnnotations) throws java.io.IOException {
				       throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
				   }

	/**
	 * returns true if this instance of the document engine is capable of of providing an awt image
	 * of a cached page.
	 */
@Override
public boolean canProvidePageImage(String sourceMimeType) {return false;}
	/**
	 * returns an awt image of a cached page loaded for a mime type.
	 */
@Override
public Image getPageImage (Object pageHandle,
			   int rotateDegrees,
			   double scale,
			   boolean doHFlip,
			   boolean doVFlip,
			   boolean doInvert) {
			       throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
			   }
    
	/**
	 * No table support: canTabulate reports false and each table accessor below throws.
	 */
	@Override
	boolean canTabulate (String sourceMimeType) {return false;};
	@Override
	int getTableRows(Object documentHandle) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	@Override
	int getTableColumns(Object documentHandle) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	@Override
	int getRowsPerPage(Object documentHandle) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	@Override
	String getHeaderText(Object documentHandle, int column) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	};
	@Override
	String getCellText(Object documentHandle, int column, int row) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	@Override
	String[] getRowsText(Object documentHandle, int firstRow, int lastRow) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	@Override
	int getPreferredColumnWidth(Object documentHandle, int column) {
			throw new RuntimeException(
			    PViewerUtilities.getMessage("DocumentEngine.notSupported"));
		};
	/**
		* loads the ibmbr.eng VI Engine if necessary.
		*/
	private int initBedrockEngine() {
	    // Initialization runs only while the handle is zero, so repeated calls return the existing
	    // handle. Missing properties fall back to the defaults shown, and a non-numeric value
	    // makes parseInt throw NumberFormatException.
	    if (_hBedrockEngine==0) {
		synchronized(PVIEngineBridge.class) {
		    PVIEngineBridge.setConverterCallback(this);
		    _hBedrockEngine = PVIEngineBridge.init(
				"IBMBR.ENG",
				_props.getProperty("JNITRACEFILE", "cmbcmtrace.txt"),
				Integer.parseInt(_props.getProperty("MAX_GDI_BMP_WIDTH", "2400")),
				Integer.parseInt(_props.getProperty("MAX_GDI_BMP_HEIGHT", "2400")),
				Integer.parseInt(_props.getProperty("TRACE_LEVEL", "0"))
			    );
		}
	    }
	    return _hBedrockEngine;
	}
    
	/**
		* loads the MSTRSF32.eng VI Engine if necessary.
		*/
	private int initMastersoftEngine() {
	    if (_hMastersoftEngine == 0) {
		// The worker must be running before the first addRequest, because addRequest waits for the
		// worker to take the request from the queue.
		engineThread = new PEngineThread();
		engineThread.start();
		// Even the native init of this engine runs on the worker, like the later calls for its
		// parts and pages.
		_hMastersoftEngine = ((Integer)engineThread.addRequest(
		    "initEngine",
		    new Object[] {
			"MSTRSF32.ENG",
		    _props.getProperty("JNITRACEFILE", "cmbcmtrace.txt"),
		    new Integer(Integer.parseInt(_props.getProperty("MAX_GDI_BMP_WIDTH", "2400"))),
		    new Integer(Integer.parseInt(_props.getProperty("MAX_GDI_BMP_HEIGHT", "2400"))),
		    new Integer(Integer.parseInt(_props.getProperty("TRACE_LEVEL", "0")))
		    }
		)).intValue();
	    }
	    return _hMastersoftEngine;
	}
		
	/**
		* loads the Pxtran32.eng VI Engine if necessary.
		*/
	private int initPixelEngine() {
		// Same lazy pattern and settings as initBedrockEngine, with a different engine file name.
		if (_hPixelEngine==0) {
			synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				_hPixelEngine = PVIEngineBridge.init(
				"Pxtran32.eng",
				_props.getProperty("JNITRACEFILE", "cmbcmtrace.txt"),
					Integer.parseInt(_props.getProperty("MAX_GDI_BMP_WIDTH", "2400")),
				    Integer.parseInt(_props.getProperty("MAX_GDI_BMP_HEIGHT", "2400")),
				Integer.parseInt(_props.getProperty("TRACE_LEVEL", "0"))
			);
			}

			}
		return _hPixelEngine;
		}
		
	    /**
	     * Resetting the handle to zero lets initPixelEngine start the engine again and makes
	     * isInitialized report false.
	     */
	    private void deInitPixelEngine() {
		if (_hPixelEngine!=0) {
		    synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				PVIEngineBridge.deInit(_hPixelEngine);
		    }    
		    
		    _hPixelEngine = 0;
		}
	    }
		
	private void deInitMastersoftEngine() {
	    if (_hMastersoftEngine!=0) {
		// deInit is the request that makes the worker's run loop return, so engineThread ends once
		// it has replied.
		engineThread.addRequest("deInit", new Object[] {new Integer(_hMastersoftEngine)});
		_hMastersoftEngine = 0;
	    }
	}
    
	private void deInitBedrockEngine() {
		if (_hBedrockEngine!=0) {
		    synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				PVIEngineBridge.deInit(_hBedrockEngine);
		    }
		    _hBedrockEngine = 0;
		}
	    }
    
	/**
	* Selects the appropriate VI Engine.
	*/
    
	private int selectVIEngineBasedOnMimeType (String mimeType) {
	    trace("selectVIEngine based on mime type:" + mimeType);
	    String engineName = (String)(
		_supportedLoadTypes.get(mimeType)
	    );
	    // An unmapped type falls through to the exception; because getPart callbacks supply types
	    // that loadDocument never validated, a later part can raise it.
	    if (engineName!=null) {                    
		if (engineName.equals("pxtran32.eng")) {
		    trace("Pixel selected");
		    return _hPixelEngine;
		}
		else if (engineName.equals("ibmbr.eng")) {
		    trace("Bedrock selected");      
		    return _hBedrockEngine;
		}
		else if (engineName.equals("mstrsf32.eng")) {
		    trace("Mastersoft selected");
		    return _hMastersoftEngine;
		}
	    }        
	    throw new java.lang.RuntimeException(
		"no corresponding engine found for mime type:" + mimeType);
	}
    
	/**
	 * Engines are probed in a fixed order and the first that reports support for the spooled file
	 * wins; 0 tells initPart that none did.
	 */
	private int selectVIEngine (String fileName) {
		trace("Content Manager V7 viewer engine selection process. Trying Bedrock");
		
		synchronized(PVIEngineBridge.class) {
		    	PVIEngineBridge.setConverterCallback(this);
		    	// All three probes, including the one for _hMastersoftEngine, run on the caller's
		    	// thread within one hold of the lock.
		    	if (PVIEngineBridge.isFileTypeSupported(_hBedrockEngine, fileName)) {
		        	return _hBedrockEngine;
			    }
		
				trace("Content Manager V7 viewer engine selection process. Trying Pixel");
		    	if (PVIEngineBridge.isFileTypeSupported(_hPixelEngine, fileName)) {
		        	return _hPixelEngine;
			    }
		
			    trace("Content Manager V7 viewer engine selection process. Trying Mastersoft");
		    	if (PVIEngineBridge.isFileTypeSupported(_hMastersoftEngine, fileName)) {
		        	return _hMastersoftEngine;
		    	}
			}

		trace("Content Manager V7 viewer engine selection process. No suitable engine found");
	    return 0;
		}
	/**
	 * Synchronized on this engine, so two callers cannot run part loading on it at the same time.
	 */
	private synchronized PartInfo initPart(DocumentInfo docInfo, InputStream inputStream,
				       int partNum, String mimeType) throws IOException {
	    
	    // A part already stored at this index is returned as is, and the stream is not read.
	    PartInfo pi = docInfo.getPartInfo(partNum);
	    
	    if (pi != null) return pi;
	    int byteCount = 0;
	    java.io.FileOutputStream fos = null;
	    // For the first part this is the document prefix followed by part0.
	    String fileName = docInfo.uniqueFilePrefix + "part" + partNum;
	    trace("Writing part " + partNum + " to file " + fileName);
	    // If the work file cannot be created, the failure is traced and null returned rather than
	    // thrown.
	    try {       
		fos = new java.io.FileOutputStream(fileName);
	    }
	    catch(java.io.FileNotFoundException fnfe) {
			trace(fnfe.getMessage());
		return null;
	    }
	    byte[] b = new byte[BUF_SIZE];
	    try {
	    // byteCount starts at 0 so the loop runs at least once; it stops when read returns -1, and
	    // the finally closes the file even if reading throws.
	    while(byteCount>=0) {
		byteCount = inputStream.read(b);
		if (byteCount>=0) fos.write(b,0,byteCount);
	    }
	    } finally {
	    fos.close();
	    }
	    int viEngine  = 0;
	    // The engine is chosen from the file contents or from the part's mime type, depending on
	    // DOCTYPE_AUTODETECT.
	    if (_useAutoDetect)
		    viEngine = selectVIEngine(fileName);
		else
			viEngine = selectVIEngineBasedOnMimeType(mimeType);
	    // Zero means no engine claimed the file, or the chosen engine's handle is itself zero.
	    if(viEngine == 0) {
			trace("Content Manager V7 viewer engines selection failed");
			return null;
	    }
	    
		int hFile=0, hDocument=0;
			
	    // Opening follows a fixed native sequence: file, page count, document, then attaching the
	    // file to the document.
	    if (viEngine==_hMastersoftEngine) {
			hFile = ((Integer)engineThread.addRequest(
				"initFile",
				new Object[] {
					new Integer(viEngine),
					fileName
					}
			)).intValue();
	    }
	    else {
			synchronized(PVIEngineBridge.class) {
			PVIEngineBridge.setConverterCallback(this);
	    	hFile = PVIEngineBridge.initFile(viEngine, fileName);
	    }
	}
	    // A zero file handle means the engine could not open the work file.
	    if (hFile==0) {
			trace("CM: initFile failed for first part");
		return null;
	    }
			
			int numPages = -1;
			
	    if (viEngine==_hMastersoftEngine) {
			numPages = ((Integer)engineThread.addRequest(
				"getFileNumberOfPages",
				new Object[]{
					new Integer(viEngine),
					new Integer(hFile) 
				}
			)).intValue();
	    }
	    else {
			synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
			numPages = PVIEngineBridge.fileNumberOfPages(viEngine, hFile);
	    }
	}
		// Only a count of zero is rejected; any other value is used as is for the part's page
		// range.
		if (numPages==0) {
			trace("CM: First part has zero pages. Document may " +
				"be corrupt or incorrect engine is used.");
			return null;
		}
		else 
			trace("Number of pages in " + fileName + "=" + numPages);
			
			
	    if (viEngine == _hMastersoftEngine) {
			hDocument = ((Integer)engineThread.addRequest(
				"initDocument",
				new Object[]{
					new Integer(viEngine)
				}
			)).intValue();
			// If the file cannot be attached, the new native document is released before returning
			// null.
			if (!((Boolean)engineThread.addRequest(
				"addFileToDocument",
				new Object[]{
					new Integer(viEngine),
					new Integer(hDocument),
					new Integer(hFile)
				}
			)).booleanValue()) {
				trace("Couldn't add file to document ");
				engineThread.addRequest(
					"deInitDocument",
					new Object[]{
						new Integer(viEngine),
						new Integer(hDocument)
					}
				);
				return null;
			}
	    }
	    else {
			synchronized(PVIEngineBridge.class) {
	    	PVIEngineBridge.setConverterCallback(this);
	    	hDocument = PVIEngineBridge.initDocument(viEngine);
            
	    	if (!PVIEngineBridge.addFileToDocument(viEngine,hDocument,hFile)) {
				trace("Couldn't add file to document ");
				PVIEngineBridge.deInitDocument(viEngine, hDocument);
				return null;
					}
				}
	    }
	    
	    // Parts carry absolute, 1-based page ranges that run on from the previous part. For
	    // example, part 0 with 3 pages covers 1..3, and part 1 with 5 pages covers 4..8. The pages
	    // counted so far give the start, so a part skipped before it leaves no gap.
	    int firstPage;
	    if (partNum==0) firstPage = 1;
	    else firstPage =  docInfo.numPages+1;
	    
	    int lastPage = firstPage+numPages-1;
	    
	    // The document total and last-loaded index change only after every native step succeeded,
	    // so a failed part leaves them as they were.
	    docInfo.numPages += numPages;
	    docInfo.lastPartLoaded = partNum;
		pi = new PartInfo(partNum,
			     firstPage, lastPage,
			     viEngine, hDocument, hFile,
			     fileName, docInfo);
		// Appended in load order; getPartInfo(i) later returns the i-th successfully loaded part.
		docInfo.addPartInfo(pi);
		return pi;
	}
	/**
	 * Converts an absolute page to the part's own numbering and opens it in the part's native
	 * document.
	 */
	private PageHandle loadPageIntoNativeEngine(PartInfo pi, int whichPage) {
	    int pageNum=0;
	    // Part 0 starts at page 1, so its relative and absolute numbers coincide.
	    if (pi.partNum==0) pageNum = whichPage;
	    else {
		// Page 6 in a part covering 4..8 becomes its page 3.
		pageNum = whichPage - pi.startPage + 1;
	    }
	    int hVIPageHandle = 0;
		if (pi.hVIEngine == _hMastersoftEngine) {
			hVIPageHandle = ((Integer)engineThread.addRequest(
				"initPage",
				new Object[]{
					new Integer(pi.hVIEngine),
					new Integer(pi.hDocument),
					new Integer(pageNum)
				}
			)).intValue();
		}
		else {
			synchronized(PVIEngineBridge.class) {
				PVIEngineBridge.setConverterCallback(this);
				hVIPageHandle = PVIEngineBridge.initPage(
					pi.hVIEngine,
					pi.hDocument,
					pageNum);
		
				}
		}
	    // Zero means the page could not be opened; the open-page count rises only for a real
	    // handle, so failed loads never block dropDocument.
	    if (hVIPageHandle != 0) {
				pi.loadedPages++;
				return new PageHandle(
			pageNum, pi,
			hVIPageHandle); 
	    }
	    return null;
	}
    
	private String getUniqueFilePrefix() {
	   
	    int num = 0;
	    // _nextNumber is static and shared, so the runtime class is locked while it is read and
	    // advanced.
	    synchronized(getClass()) {
		num = _nextNumber;
		// At Integer.MAX_VALUE the counter resets; the value just read is still used, and the next
		// call gets 1.
		if (_nextNumber >= Integer.MAX_VALUE)
		    _nextNumber = 0;
		_nextNumber++;
	    }
	    // Hex text is left-padded to 8 digits; 26 becomes 1a and then 0000001a, while 7fffffff
	    // needs no padding.
	    String hexString = Integer.toHexString(num);
	    int len = hexString.length();
	    String retVal = hexString;
	    if (len < 8) {
		retVal = "00000000".substring(0,(8-len)) + retVal;
	    }
	    return retVal;
	}
                
	/**
	 * Reads _engCallbacks, so tracing works only after initialize has stored the callbacks.
	 */
	private void trace(String msg) {
	    if (_engCallbacks.traceEnabled()) {
		_engCallbacks.trace(msg);
	    }
	}
    
/**
 * Both part accessors always throw.
 */
public int getNumberOfParts() {
	    throw new java.lang.RuntimeException("CMBCMDocumentEngine.getNumberOfParts() should not be used");
	   } 
public String getPart(int whichPart) {
	    throw new java.lang.RuntimeException("CMBCMDocumentEngine.getPart() should not be used");
	}
	/**
	 * Deletes every entry listed in the work directory, not only this engine's prefixed files; a
	 * null listing is skipped and any exception is only traced.
	 */
	private void deleteAllCachedFiles() {
	    try {
		String workingDir = getWorkDir();
		File dirInfo = new File(workingDir);
		String[] files = dirInfo.list();
		int length = 0;
		if (files != null) {
		    length = files.length;
		    for (int i=0; i<length; i++) {
			(new File(workingDir + File.separator + files[i])).delete();
		    }
		}
	    }
	    catch (Exception e) {
		trace("Following error occured while trying to delete all cached files for CMBCMDocumentEngine" +
		":\r\n" + e.getMessage());
	    }
	}   
	/**
	 * Returns a local path for a named form, copying it from the callbacks on first request; later
	 * requests for the same name find the file and return at once.
	 */
	public synchronized String getFormFileName(String filename) {
    
	    // first ensure that engine-instance file prefix is setup for this engine
	    if (_engineInstanceFilePrefix == null) {
			_engineInstanceFilePrefix = getUniqueFilePrefix();
	    }
	    // append prefix to supplied filename
	    String pathname = getWorkDir() + File.separator + _engineInstanceFilePrefix + filename;
	    File aFormFile = new File(pathname);
	    if (aFormFile.exists()) return pathname;
	    
	    try {
		// getForm is called with a null document; a null stream means no such form and is reported
		// as an empty string.
		InputStream formInputStream = _engCallbacks.getForm(null, filename);
		if (formInputStream == null) return "";
		// Nested finally blocks close the output and then the input even when copying fails.
		try {
		FileOutputStream formOutputStream = new FileOutputStream(aFormFile);
		try {
		byte[] buff = new byte[BUF_SIZE];
		int n;
		while ((n = formInputStream.read(buff)) >= 0)
		    formOutputStream.write(buff, 0, n);
		} finally {
		formOutputStream.close();
		}
		} finally {
		formInputStream.close();
		}
	    }
	    catch (Exception e) {
		// Any failure while copying is reported as an empty string instead of an exception.
		return "";
	    }            
	    // Only successfully copied forms are recorded, for deletion in terminate.
	    _formsPaths.addElement(pathname);
	    return pathname;
	
	}
    
	/**
	 * Single worker thread that executes queued native requests and hands each result back to the
	 * caller blocked in addRequest.
	 */
	class PEngineThread extends Thread {
	/**
	 * Result of the request just executed, or the Throwable it raised; the caller reads it after
	 * wait returns.
	 */
	Object                  _result = null;
	/**
	 * Pending requests; run always takes the head element.
	 */
	Vector                  _requests = new Vector();
	class RequestObj {
	    public String   request;
	    public Object[] args;
	    
	    public RequestObj(String request, Object[] args) {
		this.request = request;
		this.args    = args;
	    }
	}
	/**
	 * The caller queues while holding this thread object's monitor, then wait() releases it so run
	 * can enter its synchronized block, execute and notify.
	 */
	public synchronized Object addRequest(String request, Object[] args) {
	    try {
		RequestObj obj = new RequestObj(request,args);
		_requests.addElement(obj);
		wait();
		// A failure on the worker is rethrown here as a RuntimeException carrying only the
		// message.
		if (_result instanceof Throwable) {
		    throw new RuntimeException(((Throwable)_result).getMessage());

		}
		return _result;
	    }
	    catch (InterruptedException ie) {
		return null;
	    }                
	}
	@Override
	public void run() {
	    // The queue is polled every 100 ms rather than signalled, so a new request is noticed at
	    // the next poll.
	    while (true) {
		try {
		    sleep(100L);
		}
		catch (InterruptedException ie) {}
		// The head is read outside the monitor; execution, removal and the result hand-off happen
		// inside it.
		if (_requests.size()>0) {
		    RequestObj thisRequest = (RequestObj)(
			_requests.elementAt(0)
		    );
		    synchronized(this) {
			try {
			    _result = executeRequest(thisRequest);
			    _requests.removeElement(thisRequest);
			}
			catch (Throwable t) {
			    // A failed request is removed too, so one error does not leave it at the head for
			    // later polls.
			    _requests.removeElement(thisRequest);
			    _result = t;
			}
			notify();
			// deInit is the last request served; the thread returns after replying to it.
			if (thisRequest.request.equals("deInit")) {
			    return;
			}
		    }
		}
	    }
	}
	/**
	 * Dispatches on the request name and unpacks args by position, so each position must match the
	 * order the addRequest callers build. An unknown name returns null.
	 */
	private Object executeRequest(RequestObj request) {
	    String theRequest = request.request;
	    if (theRequest.equals("initEngine")) {
		String bla = (String)(request.args[0]);
		String traceFile = (String)(request.args[1]);
		Integer maxGDIBMPWidth = (Integer)(request.args[2]);
		Integer maxGDIBMPHeight = (Integer)(request.args[3]);
		Integer traceLevel = (Integer)(request.args[4]);
		return initEngine(
		    bla,
		    traceFile,
		    maxGDIBMPWidth,
		    maxGDIBMPHeight,
		    traceLevel
		);
	    }
	    if (theRequest.equals("deInit")) {
		Integer hEngine = (Integer)(request.args[0]);
		return deInit(hEngine);
	    }
	    if (theRequest.equals("deInitDocument")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hDocument = (Integer)(request.args[1]);
		return deInitDocument(hEngine, hDocument);
	    }
	    if (theRequest.equals("deInitFile")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hFile = (Integer)(request.args[1]);
		return deInitFile(hEngine, hFile);
	    }
	    if (theRequest.equals("deInitPage")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return deInitPage(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getCompressedImageFromPage")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		Integer relPageNum = (Integer)(request.args[2]);
		Integer rotate_degrees = (Integer)(request.args[3]);
		Integer intScale = (Integer)(request.args[4]);
		Boolean doHFlip = (Boolean)(request.args[5]);
		Boolean doVFlip = (Boolean)(request.args[6]);
		String annFile2 = (String)(request.args[7]);
		Integer absPageNum = (Integer)(request.args[8]);
		String tempFile = (String)(request.args[9]);
		Integer type = (Integer)(request.args[10]);
		// The Integer handles are unboxed automatically when passed to the int parameters.
		return getCompressedImageFromPage(
		    hEngine,
		    hVIPageHandle,
		    relPageNum.intValue(),
		    rotate_degrees.intValue(),
		    intScale.intValue(),
		    doHFlip.booleanValue(),
		    doVFlip.booleanValue(),
		    annFile2,
		    absPageNum.intValue(),
		    tempFile,
		    type.intValue()
		);
	    }
	    if (theRequest.equals("getFileNumberOfPages")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hFile = (Integer)(request.args[1]);
		return getFileNumberOfPages(hEngine, hFile);
	    }
	    if (theRequest.equals("initDocument")) {
		Integer hEngine = (Integer)(request.args[0]);
		return initDocument(hEngine);
	    }
	    if (theRequest.equals("initFile")) {
		Integer hEngine = (Integer)(request.args[0]);
		String fileName = (String)(request.args[1]);
		return initFile(hEngine,fileName);
	    }
	    if (theRequest.equals("initPage")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hDoc = (Integer)(request.args[1]);
		Integer pageNum = (Integer)(request.args[2]);
		return initPage(hEngine,hDoc,pageNum);
	    }
	    if (theRequest.equals("addFileToDocument")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hDocument = (Integer)(request.args[1]);
		Integer hFile = (Integer)(request.args[2]);
		return addFileToDocument(hEngine, hDocument, hFile);
	    }
	    if (theRequest.equals("getPageMinScale")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageMinScale(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getPageMaxScale")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageMaxScale(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getPageHeight")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageHeight(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getPageWidth")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageWidth(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getPageHorizontalResolution")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageHorizontalResolution(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getPageVerticalResolution")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer hVIPageHandle = (Integer)(request.args[1]);
		return getPageVerticalResolution(hEngine, hVIPageHandle);
	    }
	    if (theRequest.equals("getCapability")) {
		Integer hEngine = (Integer)(request.args[0]);
		Integer capability = (Integer)(request.args[1]);
		return getCapability(hEngine, capability);
	    }
	    return null;
	}
	/**
	 * These helpers run on the worker thread and make each bridge call under the class lock with
	 * the outer engine as callback, boxing the result for addRequest.
	 */
	private Boolean addFileToDocument(int hEngine, int hDocument, int hFile) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.addFileToDocument(
			hEngine,
			hDocument,
			hFile
		    )
		);
	    }
	    return success;
	}
	private Boolean deInit(int hEngine) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.deInit(hEngine)
		);
	    }
	    return success;
	}
	private Boolean deInitDocument(int hEngine, int hDocument) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.deInitDocument(
			hEngine,
			hDocument
		    )
		);
	    }
	    return success;
	}
	private Boolean deInitFile(int hEngine, int hFile) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.deInitFile(
			hEngine,
			hFile
		    )
		);
	    }
	    return success;
	}
	private Boolean deInitPage(int hEngine, int hVIPageHandle) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.deInitPage(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return success;
	}
	private Integer initDocument(int hEngine) {
	    Integer doc = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		doc = new Integer(
		    PVIEngineBridge.initDocument(
			hEngine
		    )
		);
	    }
	    return doc;
	}
	private Integer initEngine(
	    String forEngine,
	    String traceNDebugLogFile,
	    int maxGDIBMPWidth,
	    int maxGDIBMPHeight,int traceLevel){
	    Integer engine = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		engine = new Integer(
		    PVIEngineBridge.init(
			forEngine,
			traceNDebugLogFile,
			maxGDIBMPWidth,
			maxGDIBMPHeight,
			traceLevel
		    )
		);
	    }
	    return engine;
	}
	private Integer initFile(int hEngine, String fileName) {
	    Integer file = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		file = new Integer(
		    PVIEngineBridge.initFile(
			hEngine,
			fileName
		    )
		);
	    }
	    return file;
	}
	private Integer initPage(int hEngine, int hDocument, int pageNum) {
	    Integer page = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		page = new Integer(
		    PVIEngineBridge.initPage(
			hEngine,
			hDocument,
			pageNum
		    )
		);
	    }
	    return page;
	}
	private Boolean getCapability(int hEngine, int capability) {
	    Boolean val = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		val = new Boolean(
		    PVIEngineBridge.capability(
			hEngine,
			capability
		    )
		);
	    }
	    return val;
	}
	/**
	 * Argument order follows the getCompressedImageFromPage request built in writePage, with the
	 * output format code last.
	 */
	private Boolean getCompressedImageFromPage(
	    int hEngine,
	    int hVIPageHandle,
	    int relPageNum,
	    int rotate_degrees,
	    int intScale,
	    boolean doHFlip,
	    boolean doVFlip,
	    String annFile2,
	    int absPageNum,
	    String tempFile,
	    int type
	) {
	    Boolean success = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		success = new Boolean(
		    PVIEngineBridge.getCompressedImageFromPage(
			hEngine,
			hVIPageHandle,
			relPageNum,
			rotate_degrees,
			intScale,
			doHFlip,
			doVFlip,
			annFile2,
			absPageNum,
			tempFile,
			type
		    )
		);
	    }
	    return success;
	}
	private Integer getPageHeight(int hEngine, int hVIPageHandle) {
	    Integer height = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		height = new Integer(
		    PVIEngineBridge.getPageHeight(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return height;
	}
	private Integer getPageHorizontalResolution(
	    int hEngine,
	    int hVIPageHandle
	) {
	    Integer xres = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		xres = new Integer(
		    PVIEngineBridge.getPageHorizontalResolution(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return xres;
	}
	private Double getPageMaxScale(int hEngine, int hVIPageHandle) {
	    Double ret = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		ret = new Double(
		    PVIEngineBridge.getPageMaxScale(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return ret;
	}
	private Double getPageMinScale(int hEngine, int hVIPageHandle) {
	    Double ret = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		ret = new Double(
		    PVIEngineBridge.getPageMinScale(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return ret;
	}
	private Integer getPageVerticalResolution(
	    int hEngine,
	    int hVIPageHandle
	) {
	    Integer yres = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		yres = new Integer(
		    PVIEngineBridge.getPageVerticalResolution(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return yres;
	}
	private Integer getPageWidth(int hEngine, int hVIPageHandle) {
	    Integer width = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		width = new Integer(
		    PVIEngineBridge.getPageWidth(
			hEngine,
			hVIPageHandle
		    )
		);
	    }
	    return width;
	}
	private Integer getFileNumberOfPages(int hEngine, int hFile) {
	    Integer pages = null;
	    synchronized(PVIEngineBridge.class) {
		PVIEngineBridge.setConverterCallback(CMBCMDocumentEngine.this);
		pages = new Integer(
		    PVIEngineBridge.fileNumberOfPages(
			hEngine,
			hFile
		    )
		);
	    }
	    return pages;
	    }
	    }
	}
