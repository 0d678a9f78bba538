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
 * The Document Engine can be used to open documents from Content Manager OnDemand and display the pages.
 * The selected OnDemand document can be of the following
 * 	line data ("application/lin", "application/ondemand line")
 * 	AFP data ("application/afp")
 * For AFP data the AFP2HTML API is used to generate GIF and HTML.
 *
 * LoadDocument
 *   A document may consist of one or more parts.
 *   If it has more than one part (large object), the input stream holds the table of contents, which is parsed
 *   to determine the number of segments, the pages per segment and the pages in the last segment.
 *   The segments themselves are obtained on demand with the getPart callback.
 *   If it has only one part, the whole document is read as a single segment.
 * The segment holding a requested page is determined from the number of pages per segment,
 * ie page 120, each segment has 100 pages, then page 120 is in part 2.
 */

public class CMBODDocumentEngine extends CMBDocumentEngine
{
  /**
   * defines what a large object segment looks like
   */
  private class SegmentInfo {
    public byte[] data;
    public int startPage;
    public int endPage;
    public DocumentInfo owningDoc;
    public int numLoadedPages;

    public SegmentInfo() {
      data = null;
      startPage = -1;
      endPage = -1;
      owningDoc = null;
      numLoadedPages = 0;
    }

    public boolean hasPage(int page) {
      return endPage >= page && startPage <= page;
    }
  }

  /**
   * defines what a Large object looks like
   */
  private class DocumentInfo {
    public int type;
    public Hashtable loadedSegments; /* of SegmentInfo - note large object parts start with part 1 OD counting starts at 0 */
    public int numParts;
    public byte[] resbuff;
    public int numSegments;
    public int numPagesPerSegment;
    public int numPagesInLastSegment;
    public int numPages;
    
    public DocumentInfo() {
      type = -1;
      loadedSegments = new Hashtable();
      numParts = 0;
      resbuff = null;
      numSegments = 0;
      numPagesPerSegment = 0;
      numPagesInLastSegment = 0;
      numPages = 0;
    }
  }

  private class PageInfo {
    public int page;
    public SegmentInfo si;

    public PageInfo() {
      page = -1;
      si = null;
    }
  }

  private static final int LINE_DATA = 1;
  private static final int AFP_DATA = 2;

	private AFP2HTML _afp2html = null;
  private Hashtable _supportedLoadTypes = new Hashtable();
  private Hashtable _supportedSaveTypes = new Hashtable();
  private Hashtable _dochandles = new Hashtable();
  private Hashtable _pagehandles = new Hashtable();
	private CMBDocumentEngineCallbacks _engCallbacks = null;

	private boolean _afp2web_installed = true; 

 /**
	* Pre-initialization of document engine. Afp2html class is instatiated. Properties 
	* set. Supported load types and supported save types set.
	* @see CMBDocumentEngineCallbacks 
	* @param callbacks handle to file callbacks
	* @param props Properties for the file callbacks
	*/
	public void initialize(CMBDocumentEngineCallbacks callbacks, Properties props)
	{
		/**
		* The engine must still run when the afp2web library
		* is not installed.
		*/
		try{
			// Catching Throwable also covers the UnsatisfiedLinkError raised when the library
			// cannot be found. _afp2web_installed then stays false, and _afp2html stays null.
			System.loadLibrary("afp2webd");
		}catch(Throwable t){
			_afp2web_installed = false;
		}

		if(_afp2web_installed)
			_afp2html = new AFP2HTML();

		_props = props;
		_engCallbacks = callbacks;
    _supportedLoadTypes.put("application/afp", "yes");
    _supportedLoadTypes.put("application/lin", "yes");
    _supportedLoadTypes.put("application/ondemand line", "yes");
    _supportedSaveTypes.put("text/html", "yes");
	}
	
 /**
	* Nothing to shut down for this engine.
	* See also : initialize
	*/
	public void terminate()
	{
	}

 /**
	* Check if Document Engine has been initialized.
	* @see initialize
	*/
	public boolean isInitialized()
	{
		// Without the afp2web library the engine still reports itself initialized, since line data
		// needs no converter.
		if(_afp2html != null) return _afp2html.isConverterReady();
    else return true;
	}
	
 /**
	* Check if supported Load Type.
	* @param mimeType the mime type
	* @return boolean true if the mime type is supported
	*/
	public boolean canLoadDocument(String mimeType)
	{
    return _supportedLoadTypes.containsKey(mimeType);
	}

 /**
	* Loads an OnDemand document for use. File callbacks CMBDocumentEngineCallbacks are used
	* to obtain further parts of large objects.
	* @param input the document data, or the table of contents if there is more than one part
	* @param numparts the number of parts of the document
	* @param name not used by this document engine
	* @param mimeType the mime type
	* @param auxData1 not used by this document engine, may be null
	* @param auxData2 the resources of the document, may be null
  * @return Object the doc handle, or null if the table of contents does not match the number of parts
  * @exception throws IOException
  */
	public Object loadDocument(InputStream input, int numparts, String name, String mimeType, 
                             InputStream auxData1, InputStream auxData2) throws IOException
	{
    if(!_supportedLoadTypes.containsKey(mimeType))
      throw new IllegalArgumentException(mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));

    if(numparts < 1)
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne"));

    DocumentInfo di = new DocumentInfo();
    di.numParts = numparts;

    if(mimeType.equals("application/afp"))
      di.type = AFP_DATA;
    else if(mimeType.equals("application/lin") || mimeType.equals("application/ondemand line"))
      di.type = LINE_DATA;
    else
      throw new IllegalArgumentException(mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));

    if(auxData2 != null) {
      trace("Document has resources");
      di.resbuff = new byte[auxData2.available()];
      auxData2.read(di.resbuff);
    }

    if(numparts > 1) {
      // read TOC and create page index
      trace("Document is a large object. It contains more than one part");
      // The whole table of contents is taken in a single read of as many bytes as available()
      // reports.
      byte[] tocbuff = new byte[input.available()];
      input.read(tocbuff);
      trace("parsing table of contents:");
      PLargeObjIndexParser indexParser = new PLargeObjIndexParser();
      indexParser.parseLargeObjectIndex(tocbuff);
      di.numSegments = indexParser.getNumSegments();
      di.numPagesPerSegment = indexParser.getNumPagesPerSeg();
      di.numPagesInLastSegment = indexParser.getNumPagesLastSeg();
      // Every segment but the last holds the same number of pages. Three segments of 100 pages
      // with 40 in the last give 2 * 100 + 40 = 240 pages.
      di.numPages = (di.numSegments-1) * di.numPagesPerSegment + di.numPagesInLastSegment;
      trace("large object document has: " + di.numSegments + " segments,"
        + di.numPagesPerSegment + " pages per segment,"
        + di.numPagesInLastSegment + " pages in the last segment");
      trace(di.numPages + " total pages");
      // The table of contents is one part of its own, so three segments must arrive with numparts
      // 4. On a mismatch no handle is registered and null is returned.
      if(di.numSegments != numparts-1) {
        trace("the number of segments deduced from parsing the TOC does not match the number of part claimed to be in the document");
        return null;
      }
    } else {
      // -1 stays when no page count is obtained, which is line data or AFP without the afp2web
      // library. Since loadPage rejects any page above numPages, pages from 0 up then get null.
      int numpages = -1;
      byte[] datbuff = new byte[input.available()];
      input.read(datbuff);
      if(di.type == AFP_DATA) {
        if(_afp2web_installed) {
          numpages = _afp2html.getNumberOfPages(datbuff);
        } else {
          numpages = -1;
        }
      } else if(di.type == LINE_DATA) {
        numpages = -1;
      }
      // create single segment with one part
      di.numSegments = 1;
      di.numPagesPerSegment = numpages;
      di.numPages = numpages;
      di.numPagesInLastSegment = numpages;
      SegmentInfo si = createSegment(input, di, 0, datbuff);
      // The single segment is loaded here under key "0". loadPage never fetches part 0.
      di.loadedSegments.put("0", si);
    }
    Object docHandle = di;
    // The DocumentInfo itself is the handle. The table only records which handles are valid, and
    // the value "v" is never read.
    _dochandles.put(docHandle, "v");
    return docHandle;
  }

  private SegmentInfo createSegment(InputStream input, DocumentInfo di, int segment, byte[] buff) throws IOException {
    if(buff == null) {
      buff = new byte[input.available()];
      input.read(buff);
    }
    SegmentInfo si = new SegmentInfo();
    // The resources go in front of the segment bytes, so the data later passed to the afp2html
    // converter carries them along with every segment.
    if(di.resbuff != null && di.resbuff.length > 0) {
      // prepend resource buffer
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      baos.write(di.resbuff);
      baos.write(buff);
      si.data = baos.toByteArray();
    } else {
      si.data = buff;
    }
    // Segment 0 is the single-part case and spans the whole document, pages 1 to numPages.
    if(segment == 0) {
      si.startPage = 1;
      si.endPage = di.numPages;
    } else {
      // segment is at least one
      si.startPage = (segment-1) * di.numPagesPerSegment + 1;
      if(di.numSegments == segment-1) {
        si.endPage = si.startPage + di.numPagesInLastSegment - 1;
      } else {
        si.endPage = si.startPage + di.numPagesPerSegment - 1;
      }
    }
    si.owningDoc = di;
    return si;
  }

 /**
	* Drop the document.
  * @param handle document handle
  * @exception throws IllegalArgumentException if binary doc handle is not valid
	*/
	public void dropDocument(Object handle)
	{
    if(!_dochandles.containsKey(handle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
    DocumentInfo di = (DocumentInfo) handle;
    //throw an exception if not all pages have been dropped
    SegmentInfo si = null;
    // Every page loaded from this document must have been dropped first, otherwise the document
    // stays registered and its segments stay loaded.
    for(Enumeration e = di.loadedSegments.elements(); e.hasMoreElements();) {
      si = (SegmentInfo) e.nextElement();
      if(si.numLoadedPages != 0) {
        throw new RuntimeException("document " + handle + ":" + PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped"));
      }
    }
    // The segment data is released here, and the handle becomes invalid for every later call.
    di.loadedSegments.clear();
    _dochandles.remove(handle);
	}

 /**
	* Checks if able to write document
	* @see CMBDocumentEngine
	* @return boolean true or false
  * @param sourceType binary input type
  * @param targetType the output type
	*/
	public boolean canWriteDocument(String sourceType, String targetType)
	{
    // The line data checks ignore case, while the AFP check is case-sensitive.
    if((sourceType.equalsIgnoreCase("application/lin") || sourceType.equalsIgnoreCase("application/ondemand line")) && targetType.equalsIgnoreCase("text/plain"))
      return true;
		if(sourceType.equals("application/afp") && targetType.equals("application/afp"))
			return true;
		return false;
	}

 /**
  * Method writeDocument
	* @param handle document handle.
	* @param mimeType the mime type.
	* @param output the output stream.
  * @exception throws IOException	
  */
	public void writeDocument(Object handle, String mimeType, OutputStream output) throws IOException
	{
    if(!_dochandles.containsKey(handle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
    DocumentInfo di = (DocumentInfo) handle;
		if(di.resbuff != null) {
      // The resources are written once, ahead of all segment data.
      output.write(di.resbuff);
		}
    SegmentInfo si = null;
    InputStream input = null;
    // Segments are written in order from key "0". A segment that is not yet loaded is fetched as
    // part i+1 and written without being added to loadedSegments.
    for(int i=0; i < di.numSegments; i++) {
      si = (SegmentInfo) di.loadedSegments.get(Integer.toString(i));
      if(si == null) {
        trace("OD segment " + i + " has not been loaded yet. Loading now.");
        input = _engCallbacks.getPart(di, i+1, null);
        if(input == null) {
          trace("EIP part " + (i+1) + " could not be obtained");
          // A missing part aborts the write, and whatever bytes were already written stay in the
          // output stream.
          throw new CMBDocumentEngineException("EIP part " + (i+1) + " could not be obtained");
        }
        si = createSegment(input, di, i, null);
      }
      // The resources in front of each segment's data were already written above.
      int off = (di.resbuff != null) ? di.resbuff.length : 0;
      output.write(si.data, off, si.data.length - off);
    }
	}
	
 /**
	* Check whether this document engine is able to split a document into pages.
	* @param mimetype
	* @return boolean true for AFP if the afp2web library is installed
	*/
	public boolean canPaginate(String mimetype)
	{
    if(mimetype.equals("application/afp")) {
      // Pagination depends only on whether the native library loaded.
      if(_afp2web_installed)
        return true;
      else
        return false;
    } else
		return false;
	}

 /**
	* Counts pages in the doc handle.
	* @param handle the document handle.
  * @return int the number of pages
  * @exception throws IllegalArgumentException if doc handle is not valid
	*/
	public int getNumberOfPages(Object handle)
	{
    if(!_dochandles.containsKey(handle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
    return ((DocumentInfo)handle).numPages;
	}

 
 /**
	* Select/ load a page.
	* @param handle the document handle
	* @param page the page in the document to load
  * @return Object handle for a new page, or null if the page cannot be loaded.
	*/
	public Object loadPage(Object handle, int page) throws IOException
	{
    if(!_dochandles.containsKey(handle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));

    DocumentInfo di = (DocumentInfo) handle;
    if(page > di.numPages) {
      trace("page " + page + " does not exist in this document:" + handle);
      return null;
    }
    Object ph = null;
    // Every call makes a new handle, even for a page already loaded, so loading the same page
    // twice needs two dropPage calls.
    PageInfo pi = new PageInfo();
    pi.page = page;
    SegmentInfo si = null;
    boolean found = false;
    // check if segment is already loaded by checking start and end page number
    for(Enumeration e = di.loadedSegments.elements(); e.hasMoreElements();) {
      si = (SegmentInfo) e.nextElement();
      if(si.hasPage(page)) {
        found = true;
        break;
      }
    }
    if(!found) {
      int segment = 0;
      if(di.numSegments > 1) {
        // large object
        segment = ((page-1) / di.numPagesPerSegment) + 1;
      }
      // segment stays 0 only when the document has at most one segment. That segment was loaded in
      // loadDocument, so reaching this point means its page range does not hold the page.
      if(segment == 0) {
        trace("Problem: page " + page + " is said to be in part 0, but this part must have been loaded in LoadDocument()");
        return null;
      }
      InputStream part = _engCallbacks.getPart(di, segment, null);
      if(part == null) {
        trace("part in which page " + page + " is in could not be obtained");
        return null;
      }
      si = createSegment(part, di, segment, null);
      // The key is the segment number less one, because loadedSegments counts from 0 while parts
      // count from 1. Part 2 is stored under "1".
      di.loadedSegments.put(Integer.toString(segment-1), si);
    }
    pi.si = si;
    // Each page handle counts as one use of its segment. dropPage takes the count back down, and
    // dropDocument refuses while any count is not zero.
    pi.si.numLoadedPages++;
		ph = pi;
    _pagehandles.put(ph, "v");
		return ph;
	}

 /**
	* Drop the page.
	* @param pagehandle the handle for a page.
  * @exception throws IllegalArgumentException if page handle is not valid
	*/
	public void dropPage(Object pagehandle)
	{
    if(!_pagehandles.containsKey(pagehandle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       PageInfo pi = (PageInfo) pagehandle;
    // The segment stays in loadedSegments after its count reaches zero. It is released only by
    // dropDocument.
    pi.si.numLoadedPages--;
		_pagehandles.remove(pagehandle);
	}

	/**
	* Get the Width for the page. Not supported.
	* @param pagehandle the handle for a page
	* @return double
	*/
	public double getPageWidth(Object pagehandle)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* Get the height for the page. Not supported.
	* @param pagehandle handle for a page
	* @return double
	*/
	public double getPageHeight(Object pagehandle)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* Check to see if document engine is able to rotate document.
	* @param doc
	* @param mimeType
	* @return boolean true or false
	*/
	public boolean canRotate(Object doc, String mimeType)
	{
    DocumentInfo di = (DocumentInfo) doc;
    if(di.type == AFP_DATA && mimeType.equals("text/html"))
      return true;
    else
		return false;
	}

	/**
	* Min image scale factor
	* @param doc
	* @param mimeType.
	* @return double.0.01
	*/
	public double getPageMinScale(Object doc, String mimeType)
	{
		return 0.01;
	}

	/**
	* Max image scale factor
	* @param doc
	* @param mimeType.
	* @return double.2.0
	*/
	public double getPageMaxScale(Object doc, String mimeType)
	{
		return 2.0;
	}

	/**
	* Check if an image can be enhanced.
	* @param doc.
	* @param mimeType String.
	* @return boolean. false
	*/
	public boolean canEnhance(Object doc, String mimeType)
	{
		return false;
	}

	/**
	* Check if an image can be inverted.
	* @param doc.
	* @param mimeType String.
	* @return boolean. false
	*/
	public boolean canInvert(Object doc, String mimeType)
	{
		return false;
	}

	/**
	* Check if DocumentEngine can show annotations.
  * @param doc.
	* @param mimeType.
	* @return boolean
	*/
	public boolean canShowAnnotations(Object doc, String mimeType)
	{
		return false;
	}

	/**
	* Check if the page can be written.
	* @param sourceType.
	* @param targetType.
	* @return boolean
	*/
	public boolean canWritePage(String sourceType, String targetType)
	{
    if(sourceType.equals("application/afp"))
      return true;
    else
		return false;
	}

	/**
	* Write a page
	* @param pagehandle PageHandle.
	* @param rotation int.
	* @param scaleFactor double.
	* @param grayscale boolean.
	* @param enhanced boolean.
	* @param inverted boolean.
	* @param output OutputStream
	* @param mimeType String.
  * @param resourcePrefix prefix for the image reference in the generated HTML
  *
	* @exception throws IOException	
	*/
	public void writePage(Object pagehandle, int rotation, double scaleFactor, boolean grayscale,
		boolean enhanced, boolean inverted, OutputStream output, String mimeType, String resourcePrefix)
			throws IOException, CMBDocumentEngineException
	{
    if(!_pagehandles.containsKey(pagehandle)) {
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
    }

    if(!_supportedSaveTypes.containsKey(mimeType))
      throw new IllegalArgumentException(mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));

    // The segment and its owning document are reached through the page handle, so a page handle
    // outlives no part of its document until it is dropped.
    PageInfo pi = (PageInfo) pagehandle;
    byte[] data = pi.si.data;
    int type = pi.si.owningDoc.type;
		if(mimeType.equals("text/html")) {
      if(type == LINE_DATA)
        throw new IllegalArgumentException("DocumentEngine.notSupported");
			int rot = 0;
			// Rotation codes 0 to 3 map to 0, 90, 180 and 270 degrees. Any other code leaves
			// rotation at 0.
			switch(rotation) {
				case 0:
					rot = 0;
					break;
				case 1:
					rot = 90;
					break;
				case 2:
					rot = 180;
					break;
				case 3:
					rot = 270;
					break;
			}
      // The converter is given the page number within the segment. Page 120 in a segment starting
      // at page 101 becomes page 20.
      int pageNumber = pi.page-pi.si.startPage+1;
			byte[] html = _afp2html.getHTML(data, true, pageNumber,
                                      rot, resourcePrefix + "IMG1.gif", (float)scaleFactor);

      // Both the String constructor and getBytes use the platform default charset.
      String presult = new String (html);
      int markerstart = presult.indexOf("<IMG SRC=");

      // replace the image reference up to its query string with the prefixed image name
      if (markerstart != -1) {
        String modifiedResult = presult.substring(0, markerstart);
        modifiedResult = modifiedResult + "<IMG SRC=\"" + resourcePrefix + "IMG1.gif";
        String n = presult.substring(presult.indexOf(
                                          '"', presult.indexOf('?', markerstart)));
        modifiedResult = modifiedResult + n;
        
        html = modifiedResult.toString().getBytes();
      } 

      output.write(html);
		}
	}

  public String getPageResourceMimeType(Object pagehandle, String resourceName) {
    return "image/gif";
  }

  /**
   * Write the GIF image of a page.
   */
  public void writePageResource(Object pagehandle, String resourceName, int rotation,
                                double scaleFactor, boolean grayscale,
                                boolean enhanced, boolean inverted, OutputStream output)
      throws IOException, CMBDocumentEngineException {
    if(!_pagehandles.containsKey(pagehandle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
    PageInfo pi = (PageInfo) pagehandle;
    byte[] data = pi.si.data;
    int type = pi.si.owningDoc.type;
    if(type == LINE_DATA) {
      throw new IllegalArgumentException("DocumentEngine.notSupported");
    }
		int rot = 0;
		switch(rotation) {
			case 0:
				rot = 0;
				break;
			case 1:
				rot = 90;
				break;
			case 2:
				rot = 180;
				break;
			case 3:
				rot = 270;
				break;
		}
    int pageNumber = pi.page-pi.si.startPage+1;
    // resourceName is not used. The page GIF is always written, and nothing is written when the
    // converter returns null.
    byte[] gif = _afp2html.getGif(data, true, pageNumber, rot, "", (float)scaleFactor);
    if(gif != null)
      output.write(gif);
  }

  /**
	* Write a page
	* @param pagehandle PageHandle.
	* @param rotation int.
	* @param scaleFactor double.
	* @param grayscale boolean.
	* @param enhanced boolean.
	* @param inverted boolean.
	* @param output OutputStream
	* @param mimeType String.
	* @exception throws IOException	
	*/
	public void writePage(Object pagehandle, int rotation, double scaleFactor, boolean grayscale,
		boolean enhanced, boolean inverted, OutputStream output, String mimeType)
			throws IOException
	{
    if(!_pagehandles.containsKey(pagehandle))
      throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));

    if(!_supportedSaveTypes.containsKey(mimeType))
      throw new IllegalArgumentException(mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));

    PageInfo pi = (PageInfo) pagehandle;
    byte[] data = pi.si.data;
    int type = pi.si.owningDoc.type;

		if(mimeType.equals("text/html")) {
      if(type == LINE_DATA)
        throw new IllegalArgumentException("DocumentEngine.notSupported");

			int rot = 0;
			switch(rotation) {
				case 0:
					rot = 0;
					break;
				case 1:
					rot = 90;
					break;
				case 2:
					rot = 180;
					break;
				case 3:
					rot = 270;
					break;
			}
      int pageNumber = pi.page-pi.si.startPage+1;
			// This variant writes the HTML and then the GIF bytes to the same output stream. The
			// HTML refers to the image as THEGIF.gif.
			byte[] html = _afp2html.getHTML(data, true, pageNumber,
                                      rot, "THEGIF.gif", (float)scaleFactor);
      byte[] gif = _afp2html.getGif(data, true, pageNumber, rot, "THEGIF.gif", (float)scaleFactor);

      output.write(html);
      // A null GIF from the converter is skipped, so only the HTML is written.
      if(gif != null)
        output.write(gif);
		}


	}

	/**
	* Check if the document can be written from pages.
	* @param sourceType String.
	* @param targetType String.
	* @return boolean.
	*/
	public boolean canWriteDocumentFromPages(String sourceType, String targetType)
	{
		return false;
	}

	/**
	* Write a document from the pages in that document. Not supported.
	* @param handle
	* @param firstPage int.
	* @param lastPage int.
	* @param mimeType String.
	* @param output OutputStream
  * @param ranges boolean.
  * @exception throws IOException	
	*/
	public void writeDocumentFromPages(Object handle, int firstPage, int lastPage,  
      String mimeType, OutputStream output, boolean ranges) throws IOException
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* provide The ability to display a page image. It is always false.
	* @return boolean
	* @param mimetype
	*/
	public boolean canProvidePageImage(String mimetype)
	{
		return false;
	}

	/**
	* get the Image for the page. Not supported.
	* @param pagehandle.
	* @param rotation.
	* @param scaleFactor .
	* @param grayScale boolean.
	* @param enhanced boolean.
	* @param inverted boolean.
	* @return Image.
	*/
	public Image getPageImage(Object pagehandle, int rotation, double scaleFactor,
		boolean grayScale, boolean enhanced, boolean inverted)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* Check if the document engine is able to load a table (PTable)
	* @param mimetype
	* @return false
	*/
	boolean canTabulate(String mimetype)
	{
		return false;
	}
	
	/**
	* get the number of rows in the table. Not supported.
	* @param doc
	* @return int.
	*/
	int getTableRows(Object doc)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	
	/**
	* get the number of columns in the table. Not supported.
	* @param doc
	* @return int.
	*/
	int getTableColumns(Object doc)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* get the number of rows per page. Not supported.
	* @param doc
	* @return int.
	*/
	int getRowsPerPage(Object doc)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	
	/**
	* get the header text of tables. Not supported.
	* @param doc
	* @param column the column number
	* @return String.
	*/
	String getHeaderText(Object doc, int column)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	
	/**
	* get cell text. Not supported.
	* @param doc
	* @param row the row number
	* @param column the column number
	* @return String.
	*/
	String getCellText(Object doc, int row, int column)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	/**
	* get rows text. Not supported.
	* @param doc
	* @param firstRow the first row number
	* @param lastRow the last row number
	* @return String[].
	*/
	String[] getRowsText(Object doc, int firstRow, int lastRow)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}


	/**
	* Get the preferred width for column in a table. Not supported.
	* @param doc
	* @param column the column number
	* @return int.
	*/
	int getPreferredColumnWidth(Object doc, int column)
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}

	private void trace(String msg) {
          // _engCallbacks is read here, so initialize must run before any method that traces, such
          // as loadDocument.
          if (_engCallbacks.traceEnabled()) {
  		_engCallbacks.trace(msg);
          }
  	}
}
