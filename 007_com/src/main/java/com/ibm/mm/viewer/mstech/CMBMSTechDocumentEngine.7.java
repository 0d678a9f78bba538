package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{
	int m_nMaxWidth = 2400; // maximum document width 
	int m_nMaxHeight = 2400; // maximum document height
	
	// Turns encoded image bytes back into an Image, used when drawing annotations onto 8 bit pages.
	ImageThread m_ImageThread;

	/**
	Drops a valid document represented by the opaque handle returned from
	openDocument, stopping any pending file download and releasing the
	annotation data held by its pages.
	@param hDocument Document handle issued by openDocument.	
	@exception CMBDocumentEngineException if the handle is null or releasing the document fails
	*/

	public void dropDocument(Object hDocument) throws CMBDocumentEngineException
	{
		FileDownLoad filedownload = null;
		
		if(hDocument == null )
			throw new CMBDocumentEngineException("Null document handle in dropDocument");
		
		// Documents flagged sacSelfCreated return at once, with no download stopped and no
		// annotations released.
		if(((Document)hDocument).sacSelfCreated){
			return;
		}
		
		try{
			Document DocObj = (Document)hDocument;
			StreamingFile streamFile = null;
			// StreamFile is filled from the start, so the first null slot ends the loop and later
			// slots are never visited.
			for(int i = 0; i < DocObj.StreamFile.length; i++)
			{
				streamFile = DocObj.StreamFile[ i ];
				if(streamFile == null)
					break;

				filedownload = streamFile.fileDownLoad;

				// Ask the download to terminate and wait until it has freed its packets.
				if(!filedownload.bPacketsFreed)
				{
					// Setting bToTerminate and polling under m_o2 makes the download stop and free
					// its packets before the pages are cleared. wait(10) releases the lock so the
					// download thread can get in, and the flag is rechecked every 10 ms.
					synchronized (filedownload.m_o2) 
					{
						filedownload.bToTerminate = true;
						try {
							while(!filedownload.bPacketsFreed)	
							{
										// A memory error or exception recorded by the download
										// ends the drop here. A CMBDocumentEngineException thrown
										// here is caught below and wrapped again with its own
										// message.
										if(filedownload.outOfMemory)
											throw filedownload.m_MemoryError;
										if(filedownload.m_isException)
											throw new CMBDocumentEngineException("Error in File download", filedownload.m_Exception);
										filedownload.m_o2.m_PacketsFreed = true;
										filedownload.m_o2.wait(10);
										filedownload.bAtGetBuffer = false;
							}
						}
						catch (InterruptedException ee){ }
					}
				}
				// A failure while clearing one stream file's annotations is ignored, so the
				// remaining stream files are still processed.
				try{
					if(streamFile.m_Pages != null)
					{
					
						for(int p = 0; p < streamFile.m_Pages.size(); p++ )
						{
							Page pg = (Page)streamFile.m_Pages.elementAt(p);
							
							if(pg == null || pg.m_pAnn == null)
								continue;	
								
							// This walks the annotation chain through m_pNext, clearing each
							// node's text references until the chain ends.
							while(pg.m_pAnn != null)
							{
								if(pg.m_pAnn.textLine != null)
									pg.m_pAnn.textLine = null;
								// The type code decides the cast: 1 is read as MSNote, 14 as
								// MSText, 15 as MSStamp. If the code and class disagree, the cast
								// throws and the rest of this stream file's pages are skipped.
								// Other codes only lose textLine.
								switch(pg.m_pAnn.m_nType)
								{
									case 1:
									{ 
										if(((MSNote)pg.m_pAnn).m_pDocLines != null)
										{
											if(((MSNote)pg.m_pAnn).m_pDocLines.pchText != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pDocLines.pNext != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pDocLines.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pDocLines.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pDocLines = null;
										}
										if(((MSNote)pg.m_pAnn).m_pAnnWndLines != null)
										{
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pchText != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pNext != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pAnnWndLines.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pAnnWndLines = null;
										} 
										if(((MSNote)pg.m_pAnn).m_pCurLine != null)
										{
											if(((MSNote)pg.m_pAnn).m_pCurLine.pchText != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pCurLine.pNext != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pCurLine.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pCurLine.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pCurLine = null;
										}
										if(((MSNote)pg.m_pAnn).m_pCurDocLine != null)
										{
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pchText != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pchText = null;
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pNext != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pNext = null;
											if(((MSNote)pg.m_pAnn).m_pCurDocLine.pPrevious != null)
												((MSNote)pg.m_pAnn).m_pCurDocLine.pPrevious = null;
											((MSNote)pg.m_pAnn).m_pCurDocLine = null;
										}
								    break;
									}
									case 14:
									{
								     
										if(((MSText)pg.m_pAnn).m_pDocLines != null)
										{
											if(((MSText)pg.m_pAnn).m_pDocLines.pchText != null)
												((MSText)pg.m_pAnn).m_pDocLines.pchText = null;
											if(((MSText)pg.m_pAnn).m_pDocLines.pNext != null)
												((MSText)pg.m_pAnn).m_pDocLines.pNext = null;
											if(((MSText)pg.m_pAnn).m_pDocLines.pPrevious != null)
												((MSText)pg.m_pAnn).m_pDocLines.pPrevious = null;
											((MSText)pg.m_pAnn).m_pDocLines = null;
										}
										if(((MSText)pg.m_pAnn).m_pAnnWndLines != null)
										{
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pchText != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pchText = null;
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pNext != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pNext = null;
											if(((MSText)pg.m_pAnn).m_pAnnWndLines.pPrevious != null)
												((MSText)pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
											((MSText)pg.m_pAnn).m_pAnnWndLines = null;
										} 
										if(((MSText)pg.m_pAnn).m_pCurLine != null)
										{
											if(((MSText)pg.m_pAnn).m_pCurLine.pchText != null)
												((MSText)pg.m_pAnn).m_pCurLine.pchText = null;
											if(((MSText)pg.m_pAnn).m_pCurLine.pNext != null)
												((MSText)pg.m_pAnn).m_pCurLine.pNext = null;
											if(((MSText)pg.m_pAnn).m_pCurLine.pPrevious != null)
												((MSText)pg.m_pAnn).m_pCurLine.pPrevious = null;
											((MSText)pg.m_pAnn).m_pCurLine = null;
										}
										if(((MSText)pg.m_pAnn).m_pCurDocLine != null)
										{
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pchText != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pchText = null;
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pNext != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pNext = null;
											if(((MSText)pg.m_pAnn).m_pCurDocLine.pPrevious != null)
												((MSText)pg.m_pAnn).m_pCurDocLine.pPrevious = null;
											((MSText)pg.m_pAnn).m_pCurDocLine = null;
										}
									
									break;
									}
									case 15:
									{
									   if(((MSStamp)pg.m_pAnn).m_pchDefaultText  !=  null) {

												((MSStamp)pg.m_pAnn).m_pchDefaultText  = null;
														}
									   if(((MSStamp)pg.m_pAnn).m_pchDisplayText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchDisplayText  = null;
										}
									   if(((MSStamp)pg.m_pAnn).m_pchPrevText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchPrevText  =  null;
										}

									   if(((MSStamp)pg.m_pAnn).m_pchText  !=  null){

											((MSStamp)pg.m_pAnn).m_pchText  =  null;
										}
									   if(((MSStamp)pg.m_pAnn).m_pStampDetails  !=  null){

										  	((MSStamp)pg.m_pAnn).m_pStampDetails  = null;
										}
									  break;
									}
									
								}
								pg.m_pAnn = pg.m_pAnn.m_pNext;
							}
							pg.m_pAnn = null;
						}
					}
				}catch(Exception e){
				}
			}
			
			if(DocObj.modca_Ann != null)
				DocObj.modca_Ann = null;
			DocObj.PartStreams = null;
			DocObj.nTotPagesInFiles = null;
			DocObj.PartObjects = null;
			
			if(hDocument != null)
				hDocument = null;
			if(DocObj != null)
				DocObj = null;
		}catch(Exception e){
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Drops a valid page handle that is passed in and releases the image
	data held by the page.
	 
	@param  hPage page to be destroyed
	@exception CMBDocumentEngineException if the handle is null or releasing the page fails
	*/

	public void dropPage(Object hPage) throws CMBDocumentEngineException
	{
		 
		if(hPage == null){
			
			throw new CMBDocumentEngineException(" Null Page Handle in dropPage");
		}
		try{
			Page PageObj = (Page)hPage;
			int nFileType = PageObj.nFileType; 	
			switch(nFileType)
			{
				case 3:
				{
					// For file type 3 the part must be an MSModca. Any Throwable from freeing its
					// page memory is ignored so the fields below are still reset.
					MSModca modca = (MSModca)PageObj.m_Part;
					try
					{
						modca.freePageMemory(PageObj.PartPageNo);
					} 
					catch(Throwable e){
					}

				break;
				}
			}
			PageObj.ImageHeight = 0;
			PageObj.ImageWidth	= 0;
			PageObj.ColorDepth =0;
			PageObj.ICM = null;
			PageObj.m_iRotation= 0;
			PageObj.m_bCropped = false;
			PageObj.m_bAnnotationBurned = false;
			PageObj.ImageBuffer = null;
			// The start point is reset to the origin rather than null, so code reading it after a
			// drop still finds a point.
			PageObj.m_StartPoint = new Point(0,0);
			PageObj.m_isLoaded  =false;
			PageObj.m_bTextBurnedIn = false;
			PageObj.m_Ifd = null;
			PageObj = null;
		}catch(Exception e){
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the height of the page in pixels.
	  
	@param hPage Handle to a valid page in memory.
	@return The height in pixels
	*/
	 
	public double getPageHeight(Object hPage) throws CMBDocumentEngineException
	{

		try{
			// A null or non-Page handle fails here and is rethrown as CMBDocumentEngineException.
			// Math.abs makes a negative stored size report as positive. For example, a 1700 x 2200
			// page with rotation 1 reports a height of 1700.
			Page PageObj = (Page)hPage;
			// for rotation codes 1 and 3 the original width and height are swapped
			if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)
				return Math.abs(PageObj.originalImageWidth);
			else
				return Math.abs(PageObj.originalImageHeight);
		}catch(Exception e){
	
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}

	}

	/**
	Returns the width of the page in pixels.
	  
	@param hPage Handle to a valid page in memory.
	@return The page width in pixels 
	*/
	 
	public double getPageWidth(Object hPage) throws CMBDocumentEngineException
	{
		
		try{
			Page PageObj = (Page)hPage;
			// for rotation codes 1 and 3 the original width and height are swapped
			if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)
				return Math.abs(PageObj.originalImageHeight);
			else
				return Math.abs(PageObj.originalImageWidth);
		}catch(Exception e){
			 
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the maximum possible scale that may be used when writing the page out as an image,
	so that the scaled page fits within the maximum width and height.
	  
	@param  hPage Handle to a valid page in memory.
	@param  destMimeType The target mime type.
	@return Max scale. 
	*/
	public double getPageMaxScale(Object hPage, String destMimeType) throws CMBDocumentEngineException
	{

		try{
			Page PageObj = (Page)hPage;
			// The smaller of the two ratios is used so that both dimensions fit. For a 1700 x 2200
			// image, 2400/2200 ≈ 1.09 and 2400/1700 ≈ 1.41 give 1.09. The current ImageWidth and
			// ImageHeight are used, not the original size. A zero dimension gives Infinity rather
			// than an exception.
			double fRatioH =  ((double)(m_nMaxHeight*1.0))/PageObj.ImageHeight;
			double fRatioW =  ((double)(m_nMaxWidth*1.0))/PageObj.ImageWidth;
			return ( fRatioH > fRatioW ? fRatioW : fRatioH);
		}catch(Exception e){

			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the minimum possible scale that may be used when writing the page out as an image.
	  
	@param  hPage Handle to a valid page in memory.
	@param  destMimeType The target mime type.
	@return min scale possible 
	*/
	 
	public double getPageMinScale(Object hPage, String destMimeType) throws CMBDocumentEngineException
	{

		try {
			Page PageObj = (Page)hPage;
			// The minimum is fixed at 0.1 for every page. A null handle casts without error and
			// also gets 0.1, while a non-Page handle throws and is wrapped.
			return 0.1;
		}catch(Exception e){
			
			throw new CMBDocumentEngineException(e.getMessage(),e);
		}
	}

	/**
	Returns the mime type of a resource referenced by the page.
	  
	@param hPage Handle to the page.
	@param  resourceId The resource identifier.
	@return always null
	*/
	public String getPageResourceMimeType(Object hPage, String resourceId)
	{
		return null;
	}

	/**
	Writes the document without annotations to the given output stream.

    @param hDocument Handle to a document in memory.  
    @param destMimeType The mime type of the output image.
    @param output The output stream where the image will be written. 
    @exception IOException
    @exception CMBDocumentEngineException
    */ 
	public void writeDocument(Object hDocument, String destMimeType, OutputStream output) throws IOException,CMBDocumentEngineException
	{
			// The document is written without annotations.
			writeDocument(hDocument, false, destMimeType, null, output);
	}

	/**
	Writes a range of pages of the document to the given output stream.

    @param hDocument Handle to a document in memory.  
    @param startingPage The first Page to be written.
    @param endingPage The last Page to be written.
    @param destMimeType The mime type of the output image.
    @param output The output stream where the image will be written.	 
    @param withAnnotations Whether annotations are drawn onto the pages.
    @exception IOException
    @exception CMBDocumentEngineException
    */ 
	public void writeDocumentFromPages(Object hDocument, int startingPage, int endingPage, String destMimeType, OutputStream output, boolean withAnnotations) throws IOException,CMBDocumentEngineException
	{
			// The trailing false is passed unchanged to the full writeDocument overload.
			writeDocument(hDocument, withAnnotations, destMimeType, null, startingPage , endingPage, output, false);
	}
	
	/**
	 * This writes only pages with ColorDepth below 24; deeper pages produce no output. With
	 * annotations present, only depths 1 and 8 are written.
	 */
	private void write8BitImageWithAnn(IFDBLOCK IfdBlock, Page PageObj, double scale, int rotation, OutputStream output, int nFilePos, boolean masking) throws Exception
	{
		MSGifSave GifObj = null;
		Image img = null;
		boolean enhance = false;
		boolean invert = false;
		boolean withAnnotations = false;

		ByteArrayOutputStream  bAOS = new ByteArrayOutputStream();
		if(PageObj.ColorDepth < 24)
		{
			if(PageObj.m_pAnn != null)
			{
				BufferedImage biSrc = null, biDest = null;
				
				if(PageObj.ColorDepth == 1)  
				{
					biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY, IfdBlock.ICM);

					// Without masking, the binary page is merged into an 8 bit indexed image
					// before drawing. With masking, annotations are drawn straight onto the 1 bit
					// image.
					if(!masking)
					{
						byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						// The copy length is the raster's buffer size, so pu8ImageData must hold
						// at least that many bytes or arraycopy throws.
						System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
					
						biDest = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
						MERGE.MergeImage1(biDest, biSrc, 0, 0);
					}
					else
					{	
						biDest = biSrc;
					}//end of masking.
					
					Graphics g = biDest.getGraphics();
					DrawAnnotations(biDest, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, true);
					// The page keeps the annotated pixels and palette after this, so later writes
					// of the same page start from the drawn raster.
					PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
					PageObj.ICM = (IndexColorModel) biDest.getColorModel();
					GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
					GifObj.gdImageGif();
				}
				
				if(PageObj.ColorDepth == 8)
				{
					// Pages with their own colour table go through an in-memory GIF round trip.
					// The target uses the default TYPE_BYTE_INDEXED palette, so colours are mapped
					// onto it.
					if(IfdBlock.isOurClrTbl)
					{
						// Encode the page as GIF in memory and load it back as an Image to draw on.
						MSGifImage GifImageObj = new MSGifImage(PageObj,rotation,scale,enhance,invert,withAnnotations,bAOS);
						GifImageObj.gdImageGif();
						img = m_ImageThread.getImage(bAOS.toByteArray());
						try
					 	{
						    // The MediaTracker blocks until the decoded image is complete so that
						    // drawImage does not paint a partial page. Errors while waiting are
						    // ignored.
						    MediaTracker mt = new MediaTracker(null);
						    mt.addImage(img, 0);
						    mt.waitForID(0);
						}
				 		catch(Exception ee){}
						
						biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight,	BufferedImage.TYPE_BYTE_INDEXED);

						Graphics g = biSrc.getGraphics();
						g.drawImage(img, 0,0,null);

						DrawAnnotations(biSrc, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);
						
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();
						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
					else
					{
						// Otherwise the page's own ICM is kept and the raw pixels are copied in
						// directly.
						biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
						byte[] data = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);
						Graphics g = biSrc.getGraphics();
						DrawAnnotations(biSrc, PageObj.m_pAnn, g, scale, rotation, PageObj, false, masking, false);
						PageObj.ImageBuffer = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biSrc.getColorModel();
						GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
						GifObj.gdImageGif();
					}
				}
			}
			else
			{
				// Without annotations the page is written as GIF unchanged.
				GifObj = new MSGifSave(PageObj, rotation, scale, false, false, false, output, true, nFilePos);
				GifObj.gdImageGif();
			}
		}	
	}

}
