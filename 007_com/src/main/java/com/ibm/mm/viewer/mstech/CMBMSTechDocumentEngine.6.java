package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * DocumentEngine for MicroSoft Technologies
 * Supports Modca,Tiff,Bmp,GIF etc
 */


public final class CMBMSTechDocumentEngine  extends CMBDocumentEngine {
    CMBDocumentEngineCallbacks  enginecallbacks; // callbacks used to fetch the document parts
    Properties                  mProperties = null;
    
	/**
     * Checks if a page can be stored in the given mime type.
     * @return   true if the extension of the mime type is GIF
     */
    public boolean CanStoreMimetype(String mimetype)
    {
        // The extension is the text after the last '/' or '\'. Example: "image/gif" gives "GIF".
        // With no separator the scan stops at -1 and the whole string is used. An empty string
        // gives "" and false. Locale.ENGLISH keeps the upper-casing independent of the default
        // locale.
        String      pszMimetype = mimetype.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        // Suffix match, so "image/x-gif" is accepted too.
        if(pchExtension.endsWith("GIF"))
        {
            pszMimetype = null;
            return true;
        }
        pszMimetype = null;
        return false;
    }
    
	/**
     * Checks if this MicroSoft Technologies supports enhancing a document page
     * @return boolean   true  if enhancements supported otherwise false
     */
    public boolean canEnhancePage(Object hPage, String destMimeType)
    {
        Page        pageObj=null;
        
        if (hPage == null || destMimeType == null)
            return false;
        if (destMimeType.compareToIgnoreCase("image/gif") == 0)
        {
            try
            {
                // A non-Page handle is reported as an exception rather than false.
                pageObj = (Page)hPage;
            }
            catch(ClassCastException e)
            {
               throw new CMBDocumentEngineException("This is not a page object: "+e);
            }
            try
            {
                int bitDepth = pageObj.ColorDepth;
                // Only depths 0, 1, 4 and 8 qualify. For example, 24 gives false.
                if (bitDepth == 1 || bitDepth == 4  || bitDepth == 8 || bitDepth == 0)
                    return true;
                else
                    return false;
            }
            catch(Exception ee)
            {
                // Any failure while reading the depth counts as not enhanceable.
                return false;
            }
        }
        return false;
    }
    
    /**
     * Checks if CMBMSTechDocumentEngine supports enhancements for a Document
     * @return boolean   true  if enhancements supported
     */
    public boolean canEnhance(Object hDocument, String destMimeType)
    {
        // Accepts any input, including null handles.
        return true;
    }
    
    /**
     * Checks if CMBMSTechDocumentEngine supports inverting a Document
     * @return boolean   true  if inversion supported otherwise false
     */
    public boolean canInvert(Object hDocument, String destMimeType)
    {
        if (hDocument == null || destMimeType == null)
            return false;
        // Exact, case-insensitive match on the whole mime type, not on its extension.
        if (destMimeType.equalsIgnoreCase("image/gif") || destMimeType.equalsIgnoreCase("image/jpeg") ||
                destMimeType.equalsIgnoreCase("image/jpg"))
            return true;
        else
            return false;
    }
    
	/**
	 *Checks if this MicroSoft Technologies supports pagination
	 * This function is required because, all the Document Types may not support Pagination.
     * @return boolean   true  if pagination supported otherwise false
	 */
	public boolean canPaginate(String mimetype)
	{
        if (mimetype == null)
            return false;
        String      pszMimetype = mimetype.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        // Suffix match on the extension, so "image/tiff" gives "TIFF" and is accepted.
        if(pchExtension.endsWith("TIF") || pchExtension.endsWith("TIFF") ||
                pchExtension.endsWith("BMP") || pchExtension.endsWith("PCX") ||
                pchExtension.endsWith("DCX") || pchExtension.endsWith("PLAIN") ||
                pchExtension.endsWith("GIF") || pchExtension.endsWith("MODCAP") ||
                pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
        {
            pszMimetype = null;
            return true;
        }
        pszMimetype = null;
        return false;
	}
    
	/* Function to check whether the mimetype can provide the url for the image of the page.
	 */
	public boolean canProvidePageImage(String mimetype)
	{
		if (mimetype == null)
			return false;
		// Gives the same answer as canLoadDocument for any non-null mime type.
		return( canLoadDocument(mimetype) );
	}
    
	/* Function to check whether the page image can be rotated.
	 */
	public boolean canRotate(Object hDocument, String destMimeType)
	{
		if (hDocument == null)
			return false;
        String      pszMimetype = destMimeType.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);

		// Only GIF and JPEG targets can be rotated.
		if(pchExtension.endsWith("GIF") || pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
		{
			pszMimetype = null;
			return true;
		}

		return false;
	}

    /* Function to check whether the annotations can be shown.
     */
    public boolean canShowAnnotations(Object hDocument, String destMimeType)
    {
        if (hDocument == null)
            return false;
        String      pszMimetype = destMimeType.toUpperCase(Locale.ENGLISH);
        String      pchExtension;
        // find Extension
        int         nExtStart = pszMimetype.length();
        while(--nExtStart >= 0)
            if (pszMimetype.charAt(nExtStart)=='/' || pszMimetype.charAt(nExtStart)=='\\')
                break;
        nExtStart++;
        pchExtension = pszMimetype.substring(nExtStart);
        
        // Annotations are shown only for GIF and JPEG targets.
        if(pchExtension.endsWith("GIF") || pchExtension.endsWith("JPEG") || pchExtension.endsWith("JPG"))
        {
            pszMimetype = null;
            return true;
        }
        return false;
    }
    
	/**
	 * Checks whether MicroSoft Technologies supports storing (writing) from mime type sourceMimeType to mime type
	 * destMimeType, when the input is a complete document.
	 * This function is meant for determining possible target mime types for
	 * source mime types.
	 */

	public boolean canWriteDocument(String sourceMimeType, String destMimeType)
	{
        // Only the source is lower-cased. destMimeType is matched as given, so its suffix checks
        // are case-sensitive.
        sourceMimeType = sourceMimeType.toLowerCase();
		if(sourceMimeType == null || destMimeType == null)
			return false;
        if( !canLoadDocument(sourceMimeType) )
            return false;
      
		// The checks run in order and the first match returns true. TIFF or MODCA targets are
		// accepted for any loadable source.
		if((destMimeType.endsWith("tiff")) || (destMimeType.endsWith("modca")))
		{
			return true;
		}
        
        if (sourceMimeType.endsWith("ascii") && destMimeType.endsWith("ascii"))
            return true;
        
        if(!(sourceMimeType.endsWith("jpeg")) && (destMimeType.endsWith("gif")))
            return true;
        
        if(!(sourceMimeType.endsWith("jpg")) && (destMimeType.endsWith("gif")))
            return true;
        
        if(destMimeType.endsWith("modcap"))
            return true;
        
        if(destMimeType.endsWith("jpg") || destMimeType.endsWith("jpeg") || destMimeType.endsWith("bmp"))
            return true;
        
        if (sourceMimeType.endsWith("plain") && destMimeType.endsWith("plain"))
            return true;

		return false;
	}
    
    /**
     *     Checks if the conversion from sourcemimetype to destMimeType is
	 * possible.
     * @return boolean   true if conversion for a specific sourceMimeType to destMimeType is possible 
     */
    public boolean canWriteDocumentFromPages(String sourceMimeType, String destMimeType)
    {
        // Uses the same rules as converting a whole document.
        return canWriteDocument(sourceMimeType, destMimeType);
    }
    
    //checks if the page can be written from sourcemimetype to destination mime type
    public boolean canWritePage(String sourceMimeType, String destMimeType)
    {
        if (sourceMimeType == null || destMimeType == null)
            return false;
       // The source must be loadable and the target must have a GIF extension.
       return (canLoadDocument(sourceMimeType) && CanStoreMimetype(destMimeType)) ;
    }
    
    /**
     * Returns true if current specified document/page can be converted to specified Mime Type 
     * @return	boolean 	true if page can be stored in the mime type
     */
	public boolean canWritePage(Object hDocument, String destMimeType)
	{
		if (hDocument == null || destMimeType ==null)
			return false;
        Document    DocObj = null;
        Page        PageObj = null;
        // Get Document and Page
        try
        {
            // A Document is tried first. On a failed cast the object is treated as a Page and its
            // owning document is used. If neither cast works, the answer is false.
            DocObj = (Document)hDocument;
        }
        catch(Exception ee)
        {
            try
            {
                PageObj = (Page)hDocument;
                DocObj = PageObj.DocObj;
            }
            catch(Exception eee)
            {
                return false;
            }
        }
        
		PARTPAGENOS PartPageNo = new PARTPAGENOS();
        if( destMimeType.compareToIgnoreCase("image/gif") == 0)
        {
			WaitForPage (DocObj,1, PartPageNo);
			// WaitForPage only writes 0 or a part index, so -1 means it returned before resolving
			// a page. GIF output is then allowed.
			if(PartPageNo.nPartNo == -1)
				return (true);
            
            // GIF output: raster types 1 to 5 need a colour depth below 16. Plain and GIF are
            // always allowed, JPEG never, and unknown types are allowed.
            switch (PageObj.nFileType)
            {
                case 1: // BMP
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 2: // TIFF
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 3: // MODCA
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 4: // DCX
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 5: // PCX
					if( PageObj.ColorDepth < 16)
						return (true);
					else
						return (false);
                case 6: // PLAIN
					return(true);
                case 7: // GIF
					return(true);
                case 8: // JPEG
					return(false);
                default :
				 return(true);
            }
        }
        else if(destMimeType.compareToIgnoreCase("image/jpeg") == 0 || destMimeType.compareToIgnoreCase("image/jpg") == 0)
        {
            try
            {
                // Failures while waiting are ignored, so the answer uses whatever page data is
                // present.
                WaitForPage(DocObj, 1, PartPageNo);
            }
            catch(Exception ee) {}
            try
            {
                // JPEG output is the reverse case. BMP needs depth 16 or more, while TIFF, MODCA,
                // DCX and PCX need more than 8. Example: a 12-bit BMP gives false but a 12-bit
                // TIFF gives true.
                switch (PageObj.nFileType)
                {
                case 1: // BMP
                    if( PageObj.ColorDepth < 16)
                        return (false);
                    else
                        return (true);
                case 2: // TIFF
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 3: // MODCA
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 4: // DCX
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 5: // PCX
                    if( PageObj.ColorDepth > 8)
                        return (true);
                    else
                        return (false);
                case 6: // PLAIN
                    return(false);
                case 7: // GIF
                    return(false);
                case 8: // JPEG
                    return(true);
                default :
                    return(true);
                }
            }
            catch(Exception ee)
            {
                return (true); // PageObj is null when a Document was passed
            }
        }
		return false;
	}

    //Method for waiting until the request make sures that the page is available
    private void WaitForPage(Object hPage,int page,PARTPAGENOS PartPageNo)
                                                        throws CMBDocumentEngineException
    {
        if (hPage == null)
            return;
        
        InputStream   tempPartStream = null; 
		Page          PageObj = null;
		Document	  DocObj = null;
        try
        {
            PageObj = (Page)hPage;
            DocObj = PageObj.DocObj;
        }
        catch (ClassCastException ee) {  DocObj = (Document)hPage;   }
		// Self-created documents resolve straight to part 0, page 0, without waiting.
		if (DocObj.m_isSelfCreated)
        {
            PartPageNo.nPartNo = 0;
            PartPageNo.nPageNo = 0;
            return;
        }
		int nPrevTotFiles = 0;
            int             nNumParts=0;
            int             nFileType,nPartSize;
		    byte[]          Header=null;
		StreamingFile StreamFile;
		FileDownLoad fileDownLoad;
        try
		{
		nNumParts = DocObj.nNumParts;
		StreamFile = null;
        fileDownLoad = null;
		
		// Page 1 always lies in part 0. This path expects StreamFile[0] and fileDownLoad[0] to
		// exist already and never starts a part.
		if (page == 1)
		{
			StreamFile = DocObj.StreamFile[0];
            fileDownLoad = DocObj.fileDownLoad[0];
			// Total known and zero pages: return without touching PartPageNo.
			if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow==0)
				return;
			// Stops once part 0 has at least 2 pages counted, or returns early once its total is
			// known to be exactly 1.
			while (StreamFile.nTotPagesUntilNow <= 1)
			{
				synchronized(StreamFile.m_o1)
				{
					try
					{
						if(fileDownLoad.outOfMemory)
							throw fileDownLoad.m_MemoryError;
						if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow == 1)
						{
							PartPageNo.nPartNo = 0;
							PartPageNo.nPageNo = 0;
							return;
						}
						// The total became known with no pages.
						if (StreamFile.bTotPagesFound == true && StreamFile.nTotPagesUntilNow < 1)
							throw new CMBDocumentEngineException("Invalid Input Stream Data");
						if (fileDownLoad.m_isException)
							throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
																"for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
						if (StreamFile.m_isException)
							throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
																"for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
						StreamFile.m_o1.m_PagesTillNow = true;
						StreamFile.m_o1.wait(10);
					}
					catch(InterruptedException ee) { }
					catch(CMBDocumentEngineException e) 
					{ 
						throw new CMBDocumentEngineException(e.getMessage(),e);
					}
				}
			}//end of while
			PartPageNo.nPartNo = 0;
			PartPageNo.nPageNo = 0;
			return;
		}//end of if (page == 1)
        
		// Parts are scanned in order. nPrevTotFiles holds the pages of earlier parts whose totals
		// are known. Example: parts of 3 and 5 pages, page 5: part 0 ends with 3 < 5 so
		// nPrevTotFiles = 3, and part 1 gives nPartNo 1, nPageNo 5-3-1 = 1. If page exceeds every
		// part's total, PartPageNo is left unchanged.
		for (int iIndex = 0; iIndex < nNumParts; iIndex ++)
		{
			StreamFile = DocObj.StreamFile[iIndex];
			fileDownLoad = DocObj.fileDownLoad[iIndex];
			if (StreamFile == null)
			{
				// Lock on the document and re-check PartStreams so that only one thread fetches
				// and starts a given part. A thread that loses the race takes the objects the
				// other one stored, in the else branch.
				synchronized(DocObj)
				{
					if ( DocObj.PartStreams[iIndex] == null)
					{
						StringBuffer sb = new StringBuffer(DocObj.Mimetype);
                            DocObj.PartStreams[iIndex] = enginecallbacks.getPart(DocObj,iIndex,sb);
						tempPartStream = DocObj.PartStreams[iIndex];
						if (tempPartStream == null)
							throw new CMBDocumentEngineException("NULL partstream in callback for part number "+iIndex);
						// GetFileType reads the first bytes into Header, and the same buffer is
						// then handed to FileDownLoad together with the stream.
						Header = new byte[10];
						nFileType = GetFileType(tempPartStream,Header);
						DocObj.nFileType[iIndex] = nFileType;
						switch(nFileType)
						{
						case 2: // TIFF
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							DocObj.PartObjects[iIndex]= new MSTiff(StreamFile);
							break;
						case 1: // BMP
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							DocObj.PartObjects[iIndex]= new MSBmp(fileDownLoad);
							DocObj.nTotPagesInFiles[0] = 1;
                            
                            StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            
                            // BMP holds a single page. Wait until the download has freed its
                            // packets, then mark the part's page total as found and equal to 1.
                            while (fileDownLoad.bPacketsFreed == false)
                            {
                                synchronized(fileDownLoad.m_o2)
                                {
                                    try
                                    {
                                        if(fileDownLoad.outOfMemory)
                                            throw fileDownLoad.m_MemoryError;
                                        if (fileDownLoad.m_isException)
                                            throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
                                                            "for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
                                        if (StreamFile.m_isException)
                                            throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
                                                            "for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
                                        fileDownLoad.m_o2.m_PacketsFreed = true;
                                        fileDownLoad.m_o2.wait(10);
                                    }
                                    catch(InterruptedException ee) {}
                                }
                            }
                            StreamFile.bTotPagesFound = true;
                                    StreamFile.nTotPagesUntilNow = 1;
							 break;
						case 4: // DCX
								DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSDcx(DocObj.StreamFile[iIndex]);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

						case 5: // PCX
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSPcx(DocObj.StreamFile[iIndex],true);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

						case 3: // MODCA
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSModca(enginecallbacks);
							// The streaming side needs the MSModca object and its download linked
							// before startrun.
							DocObj.StreamFile[iIndex].modca = (MSModca)DocObj.PartObjects[iIndex];
							DocObj.StreamFile[iIndex].modca.fileDownLoad = DocObj.fileDownLoad[iIndex];
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							DocObj.nFileType[iIndex] = nFileType;
							break;

                        case 6: // PLAIN
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSAscii(DocObj.StreamFile[iIndex]);
							// mProperties must be set before a plain-text part is opened. These
							// values stay null when the properties are absent.
							DocObj.StreamFile[iIndex].MAX_GDI_BMP_WIDTH = mProperties.getProperty("PLAIN_TEXT_PAGE_WIDTH");
							DocObj.StreamFile[iIndex].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("PLAIN_TEXT_PAGE_HEIGHT");
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            break;

						case 7: // GIF
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
							nPartSize = 0;
							fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
							DocObj.fileDownLoad[iIndex].startrun(nPartSize);
							StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
							DocObj.PartObjects[iIndex] = new MSGif(DocObj.StreamFile[iIndex]);
							DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
							break;

                        case 8: // JPEG
                            //Start Downloading
                            DocObj.PartObjects[iIndex] = null;
                            nPartSize = 0;
                            fileDownLoad = DocObj.fileDownLoad[iIndex] = new FileDownLoad(tempPartStream,Header,nPartSize);
                            DocObj.fileDownLoad[iIndex].startrun(nPartSize);
                            StreamFile = DocObj.StreamFile[iIndex] = new StreamingFile(DocObj.pages,fileDownLoad,nFileType);
                            DocObj.PartObjects[iIndex] = new MSJpeg(DocObj.StreamFile[iIndex]);
                            DocObj.StreamFile[iIndex].startrun(DocObj.PartObjects[iIndex]);
                            break;
                        }//end of switch
						
					}//end of if (DocObj.PartStreams[iIndex] == null)
					else
                    {
                        StreamFile = DocObj.StreamFile[iIndex];
                        fileDownLoad = DocObj.fileDownLoad[iIndex];
                        nFileType = DocObj.nFileType[iIndex];
                    }
				}//end of synchronized
			}//end of if (StreamFile == null)
			// Now Wait for the pagecount to be received...
			while ((nPrevTotFiles + StreamFile.nTotPagesUntilNow < page) && (StreamFile.bTotPagesFound == false))
			{
				synchronized(StreamFile.m_o1)
				{
					try
					{
						if(fileDownLoad.outOfMemory)
							throw fileDownLoad.m_MemoryError;
						if (fileDownLoad.m_isException)
							throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage()+
															"for part number"+PartPageNo.nPartNo,fileDownLoad.m_Exception);
						if (StreamFile.m_isException)
							throw new CMBDocumentEngineException(StreamFile.m_Exception.getMessage()+
															"for part number"+PartPageNo.nPartNo,StreamFile.m_Exception);
						StreamFile.m_o1.m_PagesTillNow = true;
						StreamFile.m_o1.m_Pages = page - nPrevTotFiles;
						// Waits last at most 10 ms, so download and parse failures are rechecked
						// even without a notify. An interrupt does not end the loop.
						StreamFile.m_o1.wait(10);
					}
					catch(InterruptedException ee) { }
				}
			}
				
			if (nPrevTotFiles + StreamFile.nTotPagesUntilNow >= page)
			{
				PartPageNo.nPartNo = iIndex;
				PartPageNo.nPageNo = page - nPrevTotFiles-1;
				return;
			}
			else if (StreamFile.bTotPagesFound == true && nPrevTotFiles + StreamFile.nTotPagesUntilNow < page)
				nPrevTotFiles += StreamFile.nTotPagesUntilNow;
            
		}//end of FOR
		}//end of try
        catch(Exception e)
        { 
            // Every exception, including CMBDocumentEngineException, is rewrapped.
            throw new CMBDocumentEngineException(e.getMessage(),e);   
        }
        catch(Throwable ee) 
        {
            // Only part 0's recorded out-of-memory error is rethrown. Any other Throwable ends the
            // method normally.
            if (DocObj.fileDownLoad[0].outOfMemory)
                throw DocObj.fileDownLoad[0].m_MemoryError;
        }
	}//end of the function
}
