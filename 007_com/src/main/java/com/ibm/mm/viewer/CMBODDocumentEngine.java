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
 * Document engine for AFP and line data. A document handle is a DocumentInfo and a page handle is
 * a PageInfo. A single-part document is held as one segment 0, while a large object is a table of
 * contents plus segments loaded from parts on demand. Rendering AFP to HTML or GIF needs the
 * native afp2web library.
 */
public class CMBODDocumentEngine extends CMBDocumentEngine {
	
    private static final int LINE_DATA = 1;
    private static final int AFP_DATA = 2;

    /**
     * A segment's data is its part bytes preceded by the document's resources. numLoadedPages
     * counts the page handles still open on it.
     */
    private class SegmentInfo
    {
      public byte[] data = null;
      public int startPage = -1;
      public int endPage = -1;
      public DocumentInfo owningDoc = null;
      public int numLoadedPages = 0;

      /**
       * Both ends are inclusive: a segment from page 21 to 30 holds page 30.
       */
      public boolean hasPage(int pagenum)
      {  //returns true if this page is in this segment
        return ((endPage >= pagenum) && (startPage <= pagenum));
      }
    }
    private class DocumentInfo
    {
      public int type = -1; //set to either LINE_DATA or AFP_DATA
      public Hashtable loadedSegments = new Hashtable();
      public int numParts = 0;
      public byte[] resbuff = null;
      public int numSegments = 0;
      public int numPagesPerSegment = 0; //assume all segments are the same size
      public int numPagesInLastSegment = 0;
      public int numPages = 0;
    }
    private class PageInfo
    {
      public int page = -1;
      public SegmentInfo si = null;
    }

    private AFP2HTML _afp2html = null;
    private Hashtable _supportedLoadTypes = new Hashtable();
    private Hashtable _supportedSaveTypes = new Hashtable();
    private Hashtable _dochandles = new Hashtable();
    private Hashtable _pagehandles = new Hashtable();
    private CMBDocumentEngineCallbacks _engCallbacks = null;
    private boolean _afp2web_installed = true;

    public void initialize(CMBDocumentEngineCallbacks engcallbacks, Properties engprops) {
    	
    	// try to load the afp2web libraries. if not found then set a flag.
    	try {
    	  	// loadLibrary reports a missing native library with an Error, not an Exception, so
    	  	// Throwable is caught. The engine then runs without AFP conversion.
    	  	System.loadLibrary("afp2webd");			
    	} catch (Throwable t)
    	{
    		_afp2web_installed = false;
    	}
    	
    	if(_afp2web_installed) {
    		_afp2html = new AFP2HTML();
    	}
    			
        _props = engprops; //save these for future use
        _engCallbacks = engcallbacks;

        _supportedLoadTypes.put("application/afp","yes");
        _supportedLoadTypes.put("application/lin","yes");
        _supportedLoadTypes.put("application/ondemand line","yes");  
        _supportedSaveTypes.put("text/html","yes");
    }

    public void terminate() {

    }

    public boolean isInitialized() {
    	// With no converter there is nothing to wait for, so the engine counts as ready.
    	if(_afp2html != null) {
    		return _afp2html.isConverterReady();    		
    	} else
    		return true;
    }

    public boolean canLoadDocument(String mimetype)
    {
        return _supportedLoadTypes.containsKey(mimetype);
    }

    
    public Object loadDocument(InputStream docdata,
                                int numparts,
                                String key,
                                String mimetype,
                                InputStream jobfile,
                                InputStream resfile) throws java.io.IOException
	{
        if(_supportedLoadTypes.containsKey(mimetype) == false)
        {
            throw new IllegalArgumentException( mimetype + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));
        }
        if(numparts < 1)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne"));
        }


        DocumentInfo newdoc = new DocumentInfo();
        newdoc.numParts = numparts;
        if(mimetype.equals("application/afp"))
        {
          newdoc.type = AFP_DATA;
        }
        else
        if(mimetype.equals("application/lin") || mimetype.equals("application/ondemand line"))
        {
          newdoc.type = LINE_DATA;
        }
        else
        {
			throw new IllegalArgumentException(mimetype + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));
        }

        if(resfile != null)
        {  //document has resources
    	  trace("Document has resources");
          newdoc.resbuff = getByteArrayFromInputStream(resfile);
        }
        
        if(numparts > 1)
        {
          byte[] loTOC = null;

          //we have a large object. we will not create segment now. first load the toc and
          //work out meaning of all segments.

          trace("Document is a large object. It contains more than one part");
          // For a large object the first stream holds the table of contents, not page data.
          // Segments are fetched later through the engine callbacks when a page or the whole
          // document is needed.
          loTOC = getByteArrayFromInputStream(docdata);
          trace("parsing table of contents:");
          PLargeObjIndexParser toc = new PLargeObjIndexParser();
          toc.parseLargeObjectIndex(loTOC);
          newdoc.numSegments = toc.getNumSegments();
          newdoc.numPagesPerSegment = toc.getNumPagesPerSeg();
          newdoc.numPagesInLastSegment = toc.getNumPagesLastSeg();
          // Every segment but the last is full. 4 segments of 10 pages with 7 in the last gives 3
          // * 10 + 7 = 37 pages.
          newdoc.numPages =
            (newdoc.numSegments - 1) * newdoc.numPagesPerSegment + newdoc.numPagesInLastSegment;

          trace("large object document has: " + newdoc.numSegments + " segments," +
            newdoc.numPagesPerSegment + " pages per segment," +
            newdoc.numPagesInLastSegment + " pages in the last segment");
          trace(newdoc.numPages + " total pages");

          // The first part carries only the table of contents, so a valid large object has exactly
          // one more part than segments. On a mismatch null is returned and the document is never
          // registered as a handle.
          if(newdoc.numSegments != (numparts - 1))
          {
            trace("the number of segments deduced from parsing the TOC does not match the number of part claimed to be in the document");
            return null;
          }

        }
        else
        {
          int pages = -1;

          byte[] data = getByteArrayFromInputStream(docdata);

          //create 0th segment and compute page count
          if(newdoc.type == AFP_DATA)
          {
		    // Without the afp2web library the page count stays -1, and line data always gets -1.
		    // With numPages at -1, loadPage returns null for any page number from 0 up.
		    if(_afp2web_installed) {
		    	  pages = _afp2html.getNumberOfPages(data);
		    } else {
		    	  pages = -1;
		    }
          }
          else
          if(newdoc.type == LINE_DATA)
          {
            pages = -1;
          }

          newdoc.numSegments = 1;
          newdoc.numPagesPerSegment = pages; //doesn't really apply since there is only one segment here
          newdoc.numPages = pages;
          newdoc.numPagesInLastSegment = pages;

          // The stream has already been read into data, so passing data keeps createSegment from
          // reading the exhausted stream again.
          newdoc.loadedSegments.put("0",createSegment(docdata, newdoc, 0, data));
        }


        // Handles are the DocumentInfo objects themselves and the value is only a marker. Lookups
        // rely on object identity, since DocumentInfo does not override equals.
        _dochandles.put(newdoc, "v");

        return newdoc;
    }

    //create a segment for the specified document.
    //if datain is null, then the data is pulled out of the inputstream. Otherwise, it is
    //assumed that datain holds the data already read.
    private SegmentInfo createSegment(InputStream docdata, DocumentInfo doc, int segnum, byte[] datain) throws java.io.IOException
    {
      byte[] segdata = datain;

      if(datain == null)
      {
    	segdata = getByteArrayFromInputStream(docdata);
      }

      SegmentInfo segment = new SegmentInfo();

      //include resource data in segment data, if any
      if((doc.resbuff != null) && (doc.resbuff.length > 0))
      {
        ByteArrayOutputStream indocdata = new ByteArrayOutputStream();
        indocdata.write(doc.resbuff);
        indocdata.write(segdata);
        segment.data = indocdata.toByteArray();
      }
      else
      {
        segment.data = segdata;
      }

      // Segment 0 is the whole single-part document, so it spans page 1 to numPages.
      if(segnum == 0)
      {
        segment.startPage = 1;
        segment.endPage = doc.numPages;
      }
      else
      {
        // For part number segnum, pages start after the earlier parts. With segnum 3 and 10 pages
        // per segment, startPage is 21, and endPage is 30 for a full segment.
        segment.startPage = (segnum - 1) * doc.numPagesPerSegment + 1;
        if(doc.numSegments == segnum)
        {
          segment.endPage = segment.startPage + doc.numPagesInLastSegment - 1;
        }
        else
        {
          segment.endPage = segment.startPage + doc.numPagesPerSegment - 1;
        }
      }
      segment.owningDoc = doc;
      return segment;
    }

    public void dropDocument(Object docHandle)
    {
        if(_dochandles.containsKey(docHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
        }

    	// Any segment that still has pages loaded makes this throw before anything is cleared,
    	// leaving the document registered. Every loadPage must be matched by a dropPage first.
    	Enumeration es = ((DocumentInfo)docHandle).loadedSegments.elements();

    	SegmentInfo segment = null;
    	while (es.hasMoreElements()) {
    	 segment = (SegmentInfo) es.nextElement();
    	 if (segment.numLoadedPages != 0) {
    	 throw new RuntimeException("document " + docHandle + ":" + PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped"));
    	 }
    	}
    	// clear the hashtable
    	((DocumentInfo)docHandle).loadedSegments.clear();

        _dochandles.remove(docHandle);
    }

    public boolean canWriteDocument(String sourceMimeType, String targetMimeType)
    {
        if(((sourceMimeType.equalsIgnoreCase("application/lin")) ||
            (sourceMimeType.equalsIgnoreCase("application/ondemand line"))
            ) &&
            (targetMimeType.equalsIgnoreCase("text/plain")))
        {
            return true;
        }

        if(sourceMimeType.equals("application/afp") && targetMimeType.equals("application/afp"))
        {
          return true;
        }

        return false;
    }

    public void writeDocument(Object docHandle, String targetMimeType, java.io.OutputStream docdata)
        throws java.io.IOException
    {
        if(_dochandles.containsKey(docHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
        }
        byte[] segdata = null;
        DocumentInfo di = (DocumentInfo)docHandle;

        //write out any resources
        if(di.resbuff != null)
        {
          docdata.write(di.resbuff);
        }

		SegmentInfo segment = null;
		//go thru all segments and write them out. If a segment isn't loaded, then load it first
		for(int i = 0; i < di.numSegments; i++)
		{
		  // A segment loaded here is written out but not added to loadedSegments.
		  segment = (SegmentInfo)di.loadedSegments.get(Integer.toString(i));
		  if(segment == null)
		  {
			trace("OD segment " + i + " has not been loaded yet. Loading now.");

		    //part is not loaded. get inputstream for it from the engine callbacks
			//and load it into a segment object
			InputStream segdatain = _engCallbacks.getPart(di,i+1,null);
			// A null stream from the callback becomes an exception here, whereas loadPage returns
			// null in the same case.
			if(segdatain == null)
			{
			  trace("Part " + (i + 1) + " could not be obtained");
			  throw new CMBDocumentEngineException("Part " + (i + 1) + " could not be obtained");
			}
            try
            {
              segment = createSegment(segdatain, di, i, null);
            }
            finally
            {
              segdatain.close();
            }
		  }

		  int reslen = (di.resbuff != null) ? di.resbuff.length : 0;
		  docdata.write(segment.data, reslen, segment.data.length - reslen);
		}


    }

    /**
     * Pagination is offered only for AFP, and only when the native converter loaded.
     */
    public boolean canPaginate(String sourceMimeType)
    {
      if(sourceMimeType.equals("application/afp"))
      {
		if(_afp2web_installed) {
			return true;
        } else {
        	return false;
        }
      } else {
        return false;
      }
    }

    public int getNumberOfPages(Object docHandle)
    {
        if(_dochandles.containsKey(docHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
        }
        return ((DocumentInfo)docHandle).numPages;
    }

    public Object loadPage(Object docHandle, int pagenum) throws java.io.IOException
    {
        if(_dochandles.containsKey(docHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
        }

        DocumentInfo doc = (DocumentInfo)docHandle;

        // Only the upper bound is checked here. Lower page numbers fall through to the segment
        // search.
        if(pagenum > doc.numPages)
        {
            trace("page " + pagenum + " does not exist in this document:" + docHandle);
            return null;
        }
        PageInfo pageInfo = new PageInfo();
		pageInfo.page = pagenum;

		//pagenum is the page that we are loading. find in what segment does the
		//page reside. if this segment does not exist then we must load
		//the segment first.
		Enumeration ess = doc.loadedSegments.elements();
		SegmentInfo segmentInfo = null;
		boolean bIsLoaded = false;

		while (ess.hasMoreElements())
		{
    	   segmentInfo = (SegmentInfo) ess.nextElement() ;
		   if (segmentInfo.hasPage(pagenum)) {
		     //we have already loaded the segment that contains the page.
		     bIsLoaded = true;
		     break;
		   }
		}

		if(bIsLoaded == false)
        {
          //we must load the segment the page is in:
          int containerpart = (doc.numParts > 1)? ((pagenum - 1) / doc.numPagesPerSegment) + 1 : 0;
          //determine which part the page is in. parts holding segments are numbered from one;
          //a single-part document has its segment loaded in loadDocument already.

          if(containerpart == 0)
          {  //this is a problem. the page must be in the 0th part, e.g., primary data part, but
			 //this part must have been loaded already in the LoadDocument routine. something is wrong
			 // if we get here.
            trace("Problem: page " + pagenum + " is said to be in part 0, but this part must have been loaded in LoadDocument()");
            return null;
          }
          //part not loaded yet, load part into a segment
          InputStream segdata = _engCallbacks.getPart(doc,containerpart,null);
          if(segdata == null)
          {
            trace("part in which page " + pagenum + " is in could not be obtained");
            return null;
          }
		  try
		  {
		    segmentInfo = createSegment(segdata, doc, containerpart, null); //loads segment data and associated resources, if any
		  }
		  finally
		  {
		    segdata.close();
		  }

          //add segment to document's list
          doc.loadedSegments.put(Integer.toString(containerpart - 1),segmentInfo);
		}

		pageInfo.si = segmentInfo;
		// dropDocument checks this count and dropPage decrements it, so each page handle must be
		// dropped exactly once.
		segmentInfo.numLoadedPages++;

		// Each loadPage call registers a new PageInfo, even for a page that already has a handle.
		_pagehandles.put(pageInfo,"v");

        return pageInfo;
    }

    public void dropPage(Object pageHandle)
    {
        if(_pagehandles.containsKey(pageHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
        }
        ((PageInfo)pageHandle).si.numLoadedPages--;
        _pagehandles.remove(pageHandle);
    }

    public double getPageWidth(Object pageHandle)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    public double getPageHeight(Object pageHandle)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    public boolean canRotate(Object docHandle, String targetMimeType)
    {
      DocumentInfo doc = (DocumentInfo)docHandle;
      if(doc.type == AFP_DATA)
      {
        if(targetMimeType.equals("text/html"))
        {
          return true;
        }
        else
        {
          return false;
        }

      }
      else
      {
        return false;
      }
    }

    public double getPageMinScale(Object docHandle, String targetMimeType)
    {
        return 0.01;
    }

    public double getPageMaxScale(Object docHandle, String targetMimeType)
    {
        return (double)2;
    }

    public boolean canEnhance(Object docHandle, String targetMimeType)
    {
        return false;
    }

    public boolean canInvert(Object docHandle, String targetMimeType)
    {
        return false;
    }

    public boolean canShowAnnotations(Object docHandle, String targetMimeType)
    {
        return false;
    }

    //capabilities define the set of input and output types supported
    public boolean canWritePage(String targetMimeType, String sourceMimeType)
    {
      if(targetMimeType.equals("application/afp"))
      {
        return true;
      }

      return false;
    }

    public void writePage(Object pageHandle,
        int angle, double scale, boolean invert, boolean useAnno, boolean hotSpotsOpen,
        OutputStream targetData, String targetMimeType, String targetFileName)
        throws java.io.IOException, CMBDocumentEngineException
    {
        if(_pagehandles.containsKey(pageHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
        }
        if(_supportedSaveTypes.containsKey(targetMimeType) == false)
        {
            throw new IllegalArgumentException(targetMimeType + ":"+ PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));
        }
        
        PageInfo page = (PageInfo) pageHandle;
        byte[] data = page.si.data;
        int sourcetype = page.si.owningDoc.type;
        
		if(targetMimeType.equals("text/html"))
		{

          if(sourcetype == LINE_DATA)
          {
            throw new IllegalArgumentException("DocumentEngine.notSupported");
          }

          //otherwise, use afp2web. Convert raw angle number for use in afp2web API
          int rot = 0;
          // angle counts quarter turns, so 0 to 3 give 0 to 270 degrees. Any other value leaves
          // the page unrotated.
          switch(angle)
          {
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
            default:
              break;
          }

          // afp2web numbers pages within the segment data it is given, so the document page is
          // made relative to the segment. Page 25 in a segment starting at 21 becomes page 5.
          int pg = (page.page - page.si.startPage) + 1; //get logical page number for page because AFP2Web works at object level

          //make call to afp2web to get html for the page
          byte[] html = _afp2html.getHTML(data, true, pg, rot, targetFileName + "IMG1.gif", (float) scale);
		  String htmltxt = new String(html);
		  // The text from the image tag up to the first double quote after the first '?' following
		  // it is replaced by the client's file name plus "IMG1.gif", and the rest of the HTML is
		  // kept. Conversion to and from bytes uses the platform default charset.
		  int ix = htmltxt.indexOf("<IMG SRC=");
		  if(ix != -1)
		  {
		    String tmp = htmltxt.substring(0,ix);
		    tmp = tmp + "<IMG SRC=\"" + targetFileName + "IMG1.gif";
		    tmp = tmp + htmltxt.substring(htmltxt.indexOf('\"',htmltxt.indexOf('?',ix)));	

		    //update html so that it points to any image we write out with the relative path
		    //that the client asks for in targetFileName
		    html = tmp.getBytes();
		  }
          
          targetData.write(html);
        }
    }
    
    public String getPageResourceMimeType(Object pageHandle, String resource) {
		// for now since only supported type in paged documents is afp,
		// resources are only images (gifs) 
    	return "image/gif";
    }
    
    public void writePageResource(Object pageHandle,
    		String resource, 
	        int angle, 
	        double scale, 
	        boolean invert,
	        boolean useAnn,
	        boolean hotSpotsOpen,
	        OutputStream targetData)  throws IOException, CMBDocumentEngineException {
    	
    	if(!_pagehandles.containsKey(pageHandle)) {
    		throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
    	}
    	
    	PageInfo page = (PageInfo) pageHandle;
        byte[] data = page.si.data;
        int sourcetype = page.si.owningDoc.type;
    	
		if(sourcetype == LINE_DATA)
		{
		    throw new IllegalArgumentException("DocumentEngine.notSupported");
		}
      
      	int rot = 0;
      	// Same quarter-turn mapping as writePage. Values outside 0 to 3 mean no rotation.
      	switch(angle)
      	{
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
      	default:
	      	break;
      	}
      
      	int pg = (page.page - page.si.startPage) + 1; //get logical page number for page because AFP2Web works at object level
      
      	//make call to afp2web to get the gif image for the page
      	byte[] gif = _afp2html.getGif(data, true, pg, rot, "", (float) scale);
      
      	// A null image from the converter writes nothing and raises no error.
      	if(gif != null) {
      		targetData.write(gif);
      	}      	
    }
    
    public void writePage(Object pageHandle,
        						int angle, double scale, boolean invert, boolean useanno, boolean useShared,
        						OutputStream targetData, String targetMimeType)
        							throws java.io.IOException
    {
        if(_pagehandles.containsKey(pageHandle) == false)
        {
            throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
        }
        if(_supportedSaveTypes.containsKey(targetMimeType) == false)
        {
            throw new IllegalArgumentException(targetMimeType + ":"+ PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));
        }
        
        PageInfo page = (PageInfo) pageHandle;
        byte[] data = page.si.data;
        int sourcetype = page.si.owningDoc.type;
        
		if(targetMimeType.equals("text/html"))
		{

          if(sourcetype == LINE_DATA)
          {
            throw new IllegalArgumentException("DocumentEngine.notSupported");
          }

          //otherwise, use afp2web. Convert raw angle number for use in afp2web API
          int rot = 0;
          switch(angle)
          {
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
            default:
              break;
          }

          int pg = (page.page - page.si.startPage) + 1; //get logical page number for page because AFP2Web works at object level

          //make call to afp2web to get html for the page
          byte[] html = _afp2html.getHTML(data, true, pg, rot, "THEGIF.gif", (float) scale);
          //reuse method getGif to get the GIF image out of "data".
          byte[] gif = _afp2html.getGif(data, true, pg, rot, "THEGIF.gif", (float) scale);

		  // HTML and GIF bytes go to the same stream one after the other, so the reader must know
		  // where the HTML ends.
		  targetData.write(html);
		  
		  if(gif!=null) {
			  //Append GIF image to HTML text.
			  targetData.write(gif);  
		  }		  
        }
    }

    public boolean canWriteDocumentFromPages(String sourceMimeType, String targetMimeType)
    {  //operation not supported
        return false;
    }
    public void writeDocumentFromPages(Object docHandle, int startpage, int endpage, String targetMimeType, java.io.OutputStream target, boolean appendDocHandle)
        throws java.io.IOException
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    public boolean canProvidePageImage(String targetMimeType)
    {
        return false;
    }
    public Image getPageImage(Object docHandle,
            int angle, double scale, boolean invert, boolean useanno,
            boolean hotSpotsOpen)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    
    boolean canTabulate(String mimeType)
    {
    	 return false;
    }

    int getTableRows(Object docHandle)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    int getTableColumns(Object docHandle)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    int getRowsPerPage(Object pageHandle)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    String getHeaderText(Object docHandle, int col)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    String getCellText(Object docHandle, int row, int col)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    String[] getRowsText(Object docHandle, int startRow, int numberRows)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    
    int getPreferredColumnWidth(Object docHandle, int col)
    {
         throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

	private void trace(String msg)
	{
	  // _engCallbacks is set in initialize, so initialize must run before any method that traces.
	  if(_engCallbacks.traceEnabled())
	  {
		_engCallbacks.trace(msg);
	  }
	}

    /**
     * Reads one byte at a time until end of stream, and an empty stream gives an empty array. The
     * input stream is left open for the caller.
     */
    private static byte[] getByteArrayFromInputStream(InputStream instream) throws IOException
    {
		ByteArrayOutputStream tempstr = null;
		InputStream in = null;

		tempstr = new ByteArrayOutputStream();
		int b;
		while ((b = instream.read()) > -1)
		{
		  tempstr.write(b);
		}
		tempstr.flush();
		byte[] ret = tempstr.toByteArray();
		tempstr.close();


		return ret;
	}
}
