package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Document engine for line and AFP data. Document and page handles are the DocumentInfo and
 * PageInfo objects themselves, registered in _dochandles and _pagehandles. Every public call
 * checks the handle against those tables before casting it.
 */
public class CMBODDocumentEngine extends CMBDocumentEngine {

	/** data is line data 
	 	used in DocumentInfo.type
	 */
	private static final int LINE_DATA = 1;
	/** data is afp data 
		used in DocumentInfo.type
	*/
	private static final int AFP_DATA = 2;

	/**
	* Used to handle the conversion of native printstreams to PDF
	*/
	private PAFP2PDF _afp2pdf;

	/** 
		This structure will denote a segment of an OD line/afp document. 
		Large documents are broken up into chunks. 
		One chunk (or segment) holds a fixed number of pages (or an arbitrary number in the last chunk).
		This structure will hold a chunk/segment and it's associated page range.
	*/
	private class SegmentInfo {
		/** the segment's data */
		public byte[] data;

		/** first page in this segment */
		public int startPage  = -1;
		
		/** last page in this segment */
		public int endPage    = -1;

		/** the document info that the segment belongs to */
		public DocumentInfo owningDoc;
		
		/** number of pages the viewer is currently showing from this segment */
		public int numLoadedPages;

		/** helper function to determine whether the given page is in this segment */
		public boolean hasPage(int page) {
			// The range is inclusive at both ends. A segment whose endPage is below its startPage
			// holds no page at all.
			if (endPage >= page && startPage <= page)
				return true;
			else
				return false;
		}
	}

	/** Document type data */
	private class DocumentInfo {
		/** identify document type as being lin or afp */
		public int  type = -1;

		/** all the currently loaded segments of the document */
		public Hashtable loadedSegments = new Hashtable();

		/** number of parts as defined by the caller */
		public int  numParts;

		/** resource info (if it has any resources) */
		public byte[] resbuff;    

		/** total number of segments */
		public int  numSegments;

		/** pages per segment */
		public int  numPagesPerSegment;

		/** number of pages in the last segment */
		public int  numPagesInLastSegment;

		/** total number of pages in the document 
			for large objects this is
				(numSegments-1) * numPagesPerSegment + numPagesInLastSegment
		*/
		public int  numPages;
	}

	/** Individual page data */
	private class PageInfo {
		/** the page number this page represents */
		public int page = -1;
		
		/** segment  that this page lies in */
		public SegmentInfo si;
	}

	/** contains mimetypes this engine can load */
	private Hashtable _supportedLoadTypes = new Hashtable();

	/** contains mimetypes this engine can save */
	private Hashtable _supportedSaveTypes = new Hashtable();

	/** document handle values saved as keys for validation */
	private Hashtable _dochandles = new Hashtable();

	/** page handle values saved as keys for validation */
	private Hashtable _pagehandles = new Hashtable();

	/** abstraction layer used for trace, viewer ui notifictions and easier access to the data */
	private CMBDocumentEngineCallbacks _engCallbacks;

	/** 
		* flag to indicate whether AFP2PDF is installed, so that
		* AFP-type documents can be converted to PDF
		*/
	private boolean _afp2pdf_installed = true;

	public void initialize(CMBDocumentEngineCallbacks engCallbacks, Properties props) {
		// save the function pointers for later use
		_props      = props;

		// This must be assigned before the first trace call, because trace dereferences
		// _engCallbacks.
		_engCallbacks = engCallbacks;

		// does the user have afp2pdf conversion utilities installed?
		try {
			// This only tests whether the class is on the classpath. On failure _afp2pdf stays
			// null, so isInitialized returns true and writeDocument writes AFP data unconverted.
			Class.forName( "com.ibm.afp2pdf.AFP2Pdf" );
		}
		catch (ClassNotFoundException e) {
			// nope, couldn't find the class
			_afp2pdf_installed = false;
			trace("AFP2Pdf transform not installed.");
		}
		if(_afp2pdf_installed) {
			trace("AFP2Pdf transform installed.");
			_afp2pdf = new PAFP2PDF();   
		}


		// tell viewer what we can load
		_supportedLoadTypes.put("application/afp", "yes");
		// Both line-data names must stay in step with the type mapping in loadDocument, which
		// turns either one into LINE_DATA.
		_supportedLoadTypes.put("application/lin", "yes");
		_supportedLoadTypes.put("application/ondemand line", "yes");

		// notify viewer which mimetypes this engine can provide
		_supportedSaveTypes.put("application/pdf", "yes");	
	}

	public void terminate(){
		// nothing to terminate
	}


	/**
	 * Without a converter the engine counts as ready. With one, readiness is the converter's own
	 * classpath probe.
	 */
	public boolean isInitialized() {
		boolean isInit = true;

		if(_afp2pdf != null) {
			isInit = _afp2pdf.isConverterReady();
		}

		return isInit;
	}

	public boolean canLoadDocument(String mimeType) 
	{
		boolean iret = false;
		if(_supportedLoadTypes.containsKey(mimeType)) {
			iret=true;
		} else {
			iret=false;     
		}

		return(iret);
	}

	/**
	 * Returns a registered DocumentInfo handle, or null when the table of contents disagrees with
	 * numParts. In that case nothing is registered. Each stream is read up to its end.
	 */
	public Object loadDocument(InputStream stream, int numParts, String text, String mimeType, 
		InputStream extra, InputStream stream2)
		throws IOException
	{
		// can read the mime type?
   		if(!_supportedLoadTypes.containsKey(mimeType)) {
			throw new IllegalArgumentException(mimeType+":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));
		}

		// valid number of segments?
		if(numParts < 1) {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne"));
		}

		// create the DocumentInfo to be returned
		DocumentInfo docInfo = new DocumentInfo();
		docInfo.numParts =numParts;

		// we know which format the original document is in, so save it
		// this will enable us detect whether we need to convert (e.g. when saving to other formats)
		if(mimeType.equals("application/afp")) {
			docInfo.type = AFP_DATA;
		} else if (mimeType.equals("application/lin") || mimeType.equals("application/ondemand line")) {
			docInfo.type = LINE_DATA;  
		}
		else{
			// Reached only if a type is added to _supportedLoadTypes without a matching mapping
			// here.
			throw new IllegalArgumentException(mimeType+":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));  
		}

		// does the document come with resources?
		if(stream2 != null) {
			trace("Document has resources");

			// yep, so create a buffer to contain all the resources
			// read it
			docInfo.resbuff = readFully(stream2);
		}

		// With several parts, the first stream is the large object's table of contents, not page
		// data. The segments themselves are fetched later through getPart.
		if( numParts > 1 ) 
		{
			// a large object contains more than one part
			trace("Document is a large object. It contains more than one part");
			// parse the table of contents of the lot.
			byte[] tblOfCont = readFully(stream);
			trace("parsing table of contents:");
			// this should give us the number of segments, pages per segment and pages in the last segment
			PLargeObjIndexParser toc = new PLargeObjIndexParser();
			toc.parseLargeObjectIndex(tblOfCont);
			docInfo.numSegments          = toc.getNumSegments();
			docInfo.numPagesPerSegment   = toc.getNumPagesPerSeg();
			docInfo.numPagesInLastSegment= toc.getNumPagesLastSeg();
			// For example, 3 segments of 100 pages with 40 in the last gives (3-1)*100+40 = 240
			// pages.
			docInfo.numPages = (docInfo.numSegments-1) * docInfo.numPagesPerSegment + docInfo.numPagesInLastSegment;

			// log to trace what the parser returned
			trace("large object document has: " + docInfo.numSegments + " segments,"+docInfo.numPagesPerSegment+" pages per segment,"+docInfo.numPagesInLastSegment+" pages in the last segment");
			trace(docInfo.numPages + " total pages");

			// The table of contents is itself one of the parts. So 3 segments require numParts of
			// 4.
			if( docInfo.numSegments != numParts-1 ) 
			{
				trace("the number of segments deduced from parsing the TOC does not match the number of part claimed to be in the document");

				return(null);
			}
		}
		else 
		{
			// just one part, so we have a line/afp document
			// all pages are in the only segment we'll parse
			int pageCount     = -1;
			int pagePerSeg    = -1;
			int pageInLastSeg = -1;

			// get the document from the stream
			byte[] buffer = readFully(stream);

			// the page count is not known for either type
			if(docInfo.type == AFP_DATA) {
				pageCount     = -1;
				pagePerSeg    = -1;
				pageInLastSeg = -1;
			} else if (docInfo.type == LINE_DATA) {
				pageCount     = -1;
				pagePerSeg    = -1;
				pageInLastSeg = -1;
			}

			docInfo.numSegments          = 1;
			docInfo.numPagesPerSegment   = pagePerSeg;
			docInfo.numPages             = pageCount;
			docInfo.numPagesInLastSegment= pageInLastSeg;

			// save to a new segment handle
			docInfo.loadedSegments.put("0", createSegment(stream, docInfo, 0,  buffer));
		}

		// successfully loaded the doc handle
		_dochandles.put(docInfo, "v");	

		return(docInfo);
	}

	/** 
	 * Create a segment from the given buffer of data, or from the stream if no buffer is given,
	 * and compute the page range it covers.
	 * Do not load any pages, since they will be loaded on demand.
	 */
	private SegmentInfo createSegment(InputStream st, DocumentInfo di, int segnum, byte[] buffer) throws IOException  
	{
		// some helpers to acceess engine data easier
		SegmentInfo di2 = new SegmentInfo(); 

		// A null buffer means the segment bytes still have to be read from the stream.
		if(buffer==null) {
			// get the document from the stream
			buffer = readFully(st);
		}

		// The resources are placed in front of every segment's data, so each segment buffer can
		// stand on its own.
		if(di.resbuff != null && di.resbuff.length>0) {
			// the document has resources, so prepend them to the segment data
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bos.write(di.resbuff);
			bos.write(buffer);
			di2.data = bos.toByteArray();
		} else {
			// no resources, so just use the raw buffer
			di2.data = buffer;
		}

		// Segment zero is the single-part case and spans the whole document, from page 1 to
		// numPages.
		if(segnum==0) {
			// segment zero always starts with page one
			di2.startPage = 1;
			// and ends with the last page of the document
			di2.endPage   = di.numPages;
		} else {
			// what is the first page in this segment?
			// number of pages per segment * number of pages we're in = first page number
			di2.startPage = (di.numPagesPerSegment * (segnum-1)) + 1;
			if(di.numSegments == (segnum-1)) {
				// the last segment holds the remaining pages
				di2.endPage = di2.startPage + di.numPagesInLastSegment - 1;
			} else {
				// some page in the doc, other than the last so get a full range of pages
				di2.endPage = di2.startPage + di.numPagesPerSegment - 1;
			}
		}

		// save the doc & segment info in the new segment info
		di2.owningDoc = di;


		return(di2);
	}

	/**
	 * Every page loaded from this document must have been dropped first. Otherwise a
	 * RuntimeException is thrown and the document stays registered.
	 */
	public void dropDocument(Object doc) 
	{
		// valid doc handle?
		if(_dochandles.containsKey(doc)) {
			// yep, so cast the document handle
			DocumentInfo di = (DocumentInfo)doc;
			SegmentInfo  si = null;

			// did the caller drop all pages previously acquired from this document?
			// we want to prevent memory leaks in the viewer by having non-dropped pages
			Enumeration enu=di.loadedSegments.elements();
			while(enu.hasMoreElements()) {
				si = (SegmentInfo)enu.nextElement();
				if(si.numLoadedPages!=0)
					throw new RuntimeException("document "+di+":"+ PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped"));
			}

			// all doc pages are dropped, so drop all segments.
			di.loadedSegments.clear();

			// this is now a deleted doc
			_dochandles.remove(doc);      
		} 		
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
		}	

		return;
	}

	/**
	 * Input types for line data are compared ignoring case, while the AFP/PDF pair must match
	 * exactly.
	 */
	public boolean canWriteDocument(String inputType, String outputType)
	{
		// we save line data as plain text
		if((inputType.equalsIgnoreCase("application/lin") || inputType.equalsIgnoreCase("application/ondemand line")) && outputType.equalsIgnoreCase("text/plain")) {
			return(true);

		} else if(inputType.equals("application/afp") && outputType.equals("application/pdf")) {
			// afp data is converted to pdf
			return(true);
		}

		return(false);
	}

	/**
	 * Resources are written first, then every segment in order. Missing segments are fetched and
	 * built but not cached, so memory is held only until the write ends.
	 */
	public void writeDocument(Object doc, String mimeType, OutputStream os) throws IOException 
	{
		SegmentInfo   si = null;

		// valid doc handle?
		if(_dochandles.containsKey(doc)) {
			// yep, so cast the document handle
			DocumentInfo di = (DocumentInfo)doc;    
			InputStream  is = null;

			// holds the returned doc pages
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			// first write out document resources
			if(di.resbuff != null)
				bos.write(di.resbuff);

			// write out every segment of the document, loading the ones that are missing.
			// This can take a while for large documents.

			// load each segment
			for(int segnum=0;segnum<di.numSegments;segnum++) {
				// get the segment
				si = (SegmentInfo)di.loadedSegments.get(Integer.toString(segnum));

				if(si==null) {
					trace("OD segment "+segnum+" has not been loaded yet. Loading now.");
					// part not loaded. so do it now
					is = _engCallbacks.getPart( di, segnum+1, null );
					if(is==null) {
						String errmsg = "EIP part "+(segnum+1)+" could not be obtained";

						trace(errmsg);
						throw new CMBDocumentEngineException(errmsg);
					}
					// read the part, but don't keep it in the loaded segments.
					SegmentInfo si2 = createSegment( is, di, segnum, null );

					si = si2;
				}

				// skip the resources that createSegment put in front of the segment data
				int resLen = (di.resbuff != null ? di.resbuff.length : 0);
				bos.write(si.data, resLen, si.data.length - resLen);
			}

			// convert on the fly
			boolean needConvertToPdf = false;
			// The mimeType argument is not consulted. AFP is converted to PDF only when the
			// converter object exists, and line data is always written as loaded.
			if (di.type == AFP_DATA && _afp2pdf != null)
				needConvertToPdf = true;  

			if( needConvertToPdf == true )
			{
				byte[] pdfbuff = _afp2pdf.getPDFDoc(bos.toByteArray(), 0 /* portrait orientation */);
				os.write(pdfbuff);
			}
			else {
				// no conversion necessary
				os.write(bos.toByteArray());
			}
		}
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
		}

		return;
	}

	public boolean canPaginate(String mimeType) 
	{
		// all the segments are paginated by definition.
		return(false);
	}

	public int getNumberOfPages(Object doc) 
	{
		// valid doc handle?
		if(_dochandles.containsKey(doc)) {
			// yep, so cast the document handle
			DocumentInfo di = (DocumentInfo)doc;

			return(di.numPages);
		}
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
		}		
	}  

	/**
	 * Returns null when the page lies beyond numPages or its part cannot be fetched. Each handle
	 * returned must later be passed to dropPage, or dropDocument will refuse the document.
	 */
	public Object loadPage(Object doc, int index) 
		throws IOException 
	{  	
		// valid doc handle?
		if(_dochandles.containsKey(doc)) {
			DocumentInfo di = (DocumentInfo)doc;    

			// see if this page is in a valid range 
			if(di.numPages >= 0 && index > di.numPages) {
				trace("page "+index+" does not exist in this document:"+doc);

				return(null);
			}

			// match the page to it's segment
			PageInfo pi = new PageInfo();
			pi.page = index;

			// see if the page we want is loaded somewhere, otherwise we need to load the part it's in.
			boolean       isLoaded = false;
			SegmentInfo seg = null;

			// Is this really thread safe. If another thread comes in here while we're fetching another page?
			// maybe we can get the same part twice or more.
			Enumeration enu=di.loadedSegments.elements();
			while(enu.hasMoreElements()) {
				seg = (SegmentInfo)enu.nextElement();
				if(seg.hasPage(index) || di.numParts == 1) {
					isLoaded = true;
					break;
				}
			}

			if(!isLoaded) {
				SegmentInfo si2 = null;
				InputStream is  = null;
				// With 100 pages per segment, page 250 gives (249/100)+1 = 3. Single-part
				// documents map to 0.
				int         part  = ( di.numParts>1 ? ((index-1)/di.numPagesPerSegment)+1 : 0);

				if(part==0)
				{
					trace("Problem: page "+index+" is said to be in part 0, " + "but this part must have been loaded in LoadDocument()");
					return null;
				}

				// load the part
				is = _engCallbacks.getPart( di, part, null );
				if(is==null) {
					// couldn't load the part, nothing more to do.
					trace("part in which page "+index+" is in could not be obtained");

					return(null);
				}

				// create the segment
				seg = createSegment( is, di, part, null );

				// save the segment
				di.loadedSegments.put(Integer.toString((part-1)), seg);
			}

			pi.si = seg;
			// This counter is what dropDocument checks, so it must be balanced by dropPage.
			seg.numLoadedPages++;

			// successfully loaded this page
			_pagehandles.put(pi, "v");			

			return(pi);
		}
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
		}
	}
	
	/**
	 * A handle that was never issued, or was already dropped, throws instead of decrementing
	 * twice.
	 */
	public void dropPage(Object page) 
	{
		// valid page handle?
		if(_pagehandles.containsKey(page)) {
			// yep, so delete the page.
			PageInfo pi = (PageInfo)page;

			// just decrement the page count to enable dropping of segment
			pi.si.numLoadedPages--;

			// and delete the page handle
			_pagehandles.remove(page);   
		} 
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		}
	}

	public double getPageWidth(Object page)
	{
		// the page size is not known at this point
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	public double getPageHeight(Object page)
	{
		// the page size is not known at this point
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	public boolean canRotate(Object page, String filter)
	{
		DocumentInfo di = (DocumentInfo)page;    

		if(di.type == CMBODDocumentEngine.AFP_DATA && filter.equals("text/html"))
			return(true);
		else 
			return(false);
	}

	public double getPageMinScale(Object page, String filter)
	{
		// smallest scale a page of this document may be shrunk to
		return(0.01);
	}

	public double getPageMaxScale(Object page, String filter)
	{   
		// largest scale a page of this document may be zoomed to
		return(2.);
	}

	public boolean canEnhance(Object page, String filter)   
	{
		return(false);
	}

	public boolean canInvert(Object page, String filter)   
	{
		return(false);
	}

	public boolean canShowAnnotations(Object page, String filter)   
	{
		return(false);
	}

	public boolean canWritePage(String inputType, String outputType)
	{
		return(false);
	}

	public void writePage(Object page, int width, double scale, boolean enhance, boolean invert, 
		boolean showAnnotations, OutputStream os, String inputType, String outputType) 
		throws IOException, CMBDocumentEngineException
	{   
		if(_pagehandles.containsKey(page)) {
			if(_supportedSaveTypes.containsKey(inputType)) {
				// cast the generic page handle to a page handle i understand
				PageInfo pi = (PageInfo)page;

				if(inputType.equals("text/html")) {
					throw new IllegalArgumentException("DocumentEngine.notSupported");
				}
			}
			else {
				throw new IllegalArgumentException(inputType+":"+PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));
			}
		}
		else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		}
	}

	public String getPageResourceMimeType(Object page, String resourceId)
	{
		// Always image/gif, whatever resourceId is given.
		String mimetype = "image/gif";

		return(mimetype);
	}

	/**
	 * Writes a resource embedded in a generated page. Not supported by this engine.
	 */
	public void writePageResource(Object page, String fileName, int width, double rotation, boolean enhance, boolean invert,
		boolean showAnnotations, OutputStream os) 
		throws IOException, CMBDocumentEngineException
	{
		if(_pagehandles.containsKey(page)) {
			PageInfo pi = (PageInfo)page;

			throw new IllegalArgumentException("DocumentEngine.notSupported");
		} else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		}
	}

	public void writePage(Object page, int width, double rotation, boolean enhance, boolean invert, 
		boolean showAnnotations, OutputStream os, String outputFormat)
		throws IOException
	{
		if(_pagehandles.containsKey(page)) {
			if(_supportedSaveTypes.containsKey(outputFormat)) {
				// cast the generic page handle to a page handle i understand
				PageInfo pi = (PageInfo)page;

				if(outputFormat.equals("text/html")) {
					throw new IllegalArgumentException("DocumentEngine.notSupported");
				}
			} else {
				throw new IllegalArgumentException(outputFormat+":"+PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));
			}
		} else {
			throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
		}
	}

	public boolean canWriteDocumentFromPages(String inputType, String outputType)
	{
		return(false);
	}

	public void writeDocumentFromPages(Object doc, int startPage, int endPage, String mimeType, OutputStream os, boolean append)
		throws IOException
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	public boolean canProvidePageImage(String filter)
	{
		return(false);
	}

	public Image getPageImage(Object page, int width, double rotation, boolean enhance, boolean invert, boolean showAnnotations)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	boolean canTabulate(String filter)
	{
		return(false);
	}
	
	int getTableRows(Object doc)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	int getTableColumns(Object doc)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	int getRowsPerPage(Object doc)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	String getHeaderText(Object doc, int col)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	String getCellText(Object doc, int row, int col)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	String[] getRowsText(Object doc, int startRow, int numRows)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	int getPreferredColumnWidth(Object doc, int col)
	{  
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/** reads the stream up to its end */
	private static byte[] readFully(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while((n = in.read(chunk)) != -1)
			bos.write(chunk, 0, n);
		return bos.toByteArray();
	}

	/**
	 * The callbacks set in initialize must be in place before any trace call.
	 */
	private void trace(String what) {
		if(_engCallbacks.traceEnabled()) {
			_engCallbacks.trace(what);
		}
	}

}
