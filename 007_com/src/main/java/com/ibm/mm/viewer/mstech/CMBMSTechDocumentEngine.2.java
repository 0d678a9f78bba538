package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine 
{
    int m_nPageNo;
    /**
     * Holds the value from the last page loaded by this engine. MO:DCA, PCX, DCX and ASCII loads
     * leave it unchanged.
     */
    int resolutionUNIT = 0;

    /**
     * Returns the Page for a 1-based page number, with its size, resolution, IFD block and
     * annotations filled in.
     */
    public Object loadPage(Object hDocument, int page
                          )throws CMBDocumentEngineException 
    {
        if (hDocument == null) 
        {
            // The message travels in an NPE that is kept as the cause of the engine exception.
            NullPointerException NPE = new NullPointerException("Null Document Handle passed to loadPage");
            throw new CMBDocumentEngineException(NPE.getMessage(),NPE);
        }

        // Page numbers are 1-based, so 0 and negatives are rejected before any waiting.
        if (page <= 0)
            throw new CMBDocumentEngineException("Invalid page number" );

        Document Docobj;
        Page PageObj = null;
        try{
            Docobj = (Document )hDocument;
            if (Docobj.StreamFile != null || Docobj.fileDownLoad != null){
                StreamingFile streamingFile = Docobj.StreamFile[0];
                FileDownLoad fileDownLoad = Docobj.fileDownLoad[0];
                // The loop waits while the total page count is unknown and the download is not
                // concatenated, and either the downloaded bytes have reached the streaming offset
                // or the download has ended or is terminating.
                while (!streamingFile.bTotPagesFound && 
                        !fileDownLoad.bConcatenated && 
                        (fileDownLoad.nTotBufGot >= streamingFile.nTempOffSet || 
                        fileDownLoad.bEof || fileDownLoad.bToTerminate)) 
                {
                    synchronized (fileDownLoad.m_o1) 
                    {
                        fileDownLoad.m_o1.m_isCon = true;
                            try 
                            {
                                if (fileDownLoad.outOfMemory)
                                {
                                    // bTotPagesFound is set before rethrowing, so this loop's
                                    // condition is false for this and any later call.
                                    streamingFile.bTotPagesFound = true;
                                    throw fileDownLoad.m_MemoryError;
                                }
                                
                                // The 30 ms timeout makes the loop re-check its condition even if
                                // the download thread never calls notify.
                                fileDownLoad.m_o1.wait(30);
                            } 
                            catch (Exception ee) 
                            {
                            }
                    }

                    // An exception recorded by the download thread is rethrown here, outside the
                    // lock. The outer catch wraps checked ones as CMBDocumentEngineException.
                    if (fileDownLoad.m_isException)
                        throw fileDownLoad.m_Exception;

                }
            }

            int nTotalParts = Docobj.nNumParts;
            PARTPAGENOS PartPageNo;
            IFDBLOCK IfdBlock;
            int nPartPageNo = 0;
            MSModca ModcaObj = null;
            MSBmp BmpObj;
            MSTiff TiffObj ;
            MSDcx DcxObj;
            MSPcx PcxObj;
            MSAscii AsciiObj;
            int nPageCount = 0;
            int nPartCount = 0;
            int nPrevTotPageCount = 0;
            int nImageWidth, nImageHeight, nColorDepth, nPartNo;
            nPartNo = nPartCount;
            // For documents not self-created, WaitForPage maps the 1-based page to a part number
            // and a page within that part. A part number of -1 means the stream could not be
            // parsed.
            if (!Docobj.m_isSelfCreated)
            {
                 PartPageNo = new PARTPAGENOS();
                 WaitForPage(Docobj,page,PartPageNo);

                 if (PartPageNo.nPartNo == -1)
                     throw new CMBDocumentEngineException("Invalid Input Stream Data" );


                 PageObj = (Page)Docobj.pages.get(page - 1);
                 PageObj.PartNo = PartPageNo.nPartNo;
                 PageObj.PartPageNo = PartPageNo.nPageNo;

                // The part object is attached only once, and later loads keep the existing one.
                if (PageObj.m_Part == null)
    			{
                    PageObj.m_Part = Docobj.PartObjects[PartPageNo.nPartNo];
                }
            }else{
                 // A self-created document's Page already carries its part and numbering.
                 PageObj = (Page)Docobj.pages.get(page - 1);
            }

            try
            {
                PageObj.DocObj = Docobj;
            }
            catch(Exception e){              
            }
            nPartNo = PageObj.PartNo;
            int nFileType = PageObj.nFileType;
            // The page is marked not loaded here, and of the cases below only GIF sets it back to
            // true.
            PageObj.m_isLoaded = false;
            IfdBlock = null;
            // File types are 1 BMP, 2 TIFF, 3 MO:DCA, 4 DCX, 5 PCX, 6 ASCII, 7 GIF and 8 JPEG. Any
            // other value leaves IfdBlock null, and null is what gets stored in m_Ifd.
            switch(nFileType)
            {
                case 2 : // TIFF
                  TiffObj = (MSTiff ) PageObj.m_Part;
                  IfdBlock = TiffObj.getIfdBlock(PageObj.m_iPageNum);
                  // Math.abs turns a negative stored size positive, so a width of -1728 becomes
                  // 1728.
                  PageObj.originalImageWidth = nImageWidth = Math.abs(IfdBlock.nImageWidth);
                  PageObj.ImageWidth = nImageWidth;
                  PageObj.Compression = TiffObj.getCompression(PageObj.m_iPageNum);
                  PageObj.originalImageHeight = nImageHeight = Math.abs(IfdBlock.nImageHeight);
                  PageObj.ImageHeight = nImageHeight;
                  PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;
                  PageObj.ICM = IfdBlock.ICM;
                  PageObj.UncompSize = IfdBlock.nUncompSize ;
                  PageObj.m_nXResolution = IfdBlock.unXRes;
                  PageObj.m_nYResolution = IfdBlock.unYRes;
                  PageObj.resUnit = IfdBlock.unRUnit;

                  // Rotation 1 or 3 swaps the X and Y resolutions. For example, unXRes 200 and
                  // unYRes 100 give nOriginalXRes 100 and nOriginalYRes 200. Every format below
                  // applies the same swap.
                  if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                  else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                  if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                  else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                  // For TIFF, resolutionUNIT takes the page's Y resolution.
                  resolutionUNIT  = PageObj.m_nYResolution;
                  break;
    
                case 3: // MO:DCA

                   ModcaObj = (MSModca ) PageObj.m_Part;
                    PageObj.ImageCountVector = new Vector();
                    PageObj.PtocaIndexes = new Vector();
                    // The MO:DCA page must be loaded before getIfdBlock so that its IFD exists.
                    // This call also fills the two new vectors and returns whether the page is
                    // PTOCA.
                    PageObj.m_isPtoca = ModcaObj.loadPage(PageObj.m_iPageNum,1,PageObj.ImageCountVector,PageObj.PtocaIndexes);
                    IfdBlock = ModcaObj.getIfdBlock(PageObj.m_iPageNum);

                    nImageWidth = IfdBlock.nImageWidth;
                    // nWidth and nHeight are mirrored from nImageWidth and nImageHeight, so
                    // readers of either field see the same size.
                    IfdBlock.nWidth = nImageWidth;
                    PageObj.originalImageWidth = nImageWidth;
                    PageObj.ImageWidth = nImageWidth;
                    nImageHeight = IfdBlock.nImageHeight;
                    IfdBlock.nHeight = nImageHeight;
                    PageObj.originalImageHeight = nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;
                    PageObj.ICM = IfdBlock.ICM;
                    m_nPageNo = PageObj.m_iPageNum;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                    // Once the sizes and resolutions are copied, the part's page data is released.
                    // Only the IFD block and the vectors stay on the Page.
                    ModcaObj.freePageMemory(PageObj.m_iPageNum);
                    ModcaObj.freeMemory(PageObj.m_iPageNum);
                  break;
    
                case 1 : // BMP
					BmpObj       = (MSBmp )PageObj.m_Part;
                    // A BMP part is decoded only once, and its image buffer is shared with the
                    // Page.
                    if (!BmpObj.m_bLoaded)
                        BmpObj.LoadPage();
                    IfdBlock     = BmpObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth   = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight  = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.ColorDepth = nColorDepth  = IfdBlock.nColorDepth;
                    PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;
                    resolutionUNIT  = BmpObj.m_nYResolution;
                    break;
    
                case 7 : // GIF
                    MSGif   GifObjMain = (MSGif )PageObj.m_Part;
                    // A GIF is reloaded on every call at scale 1.0 for this page index. Its size
                    // comes from nWidth and nHeight.
                    GifObjMain.LoadFile(1.0,false,0,PageObj.m_iPageNum);
                    IfdBlock  = GifObjMain.getIfdBlock();
                    PageObj.originalImageWidth = IfdBlock.nWidth  ;
                    PageObj.ImageWidth  = IfdBlock.nWidth;
                    PageObj.originalImageHeight = IfdBlock.nHeight  ;
                    PageObj.ImageHeight   = IfdBlock.nHeight  ;
                    PageObj.ColorDepth = IfdBlock.nColorDepth  ;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.ImageBuffer  = (IfdBlock.pu8ImageData)  ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalXRes  = IfdBlock.unYRes;
                    else
                      PageObj.nOriginalXRes  = IfdBlock.unXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                      PageObj.nOriginalYRes  = IfdBlock.unXRes;
                    else
                      PageObj.nOriginalYRes  = IfdBlock.unYRes;

                    resolutionUNIT = PageObj.m_nYResolution;
                    PageObj.m_isLoaded = true;
                    break;
    
                case 8 : // JPEG
                    MSJpeg  JpegObj = (MSJpeg )PageObj.m_Part;
                    if (!JpegObj.m_bLoaded)
                        JpegObj.LoadFile();
                    IfdBlock = JpegObj.getIfdBlock();
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.ColorDepth = IfdBlock.nColorDepth;

                    PageObj.originalImageWidth = nImageWidth = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;
                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalYRes;
                    else
                        PageObj.nOriginalXRes  = IfdBlock.unXRes;
                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalXRes;
                    else
                        PageObj.nOriginalYRes  = IfdBlock.unYRes;
                    // The decoded JPEG data is dropped from the IFD block, so the Page keeps no
                    // image buffer.
                    IfdBlock.pu8ImageData = null;
                    PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                    resolutionUNIT  = JpegObj.Xresolution;
                    break;
    
                case 5  : // PCX
                    PcxObj = (MSPcx ) PageObj.m_Part;
                    PcxObj.ReadPcxHeader(0);
                    IfdBlock  = PcxObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth  = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight=  (IfdBlock.nImageHeight)   ;
                    PageObj.ImageHeight = nImageHeight;

                    PageObj.ColorDepth = nColorDepth = (IfdBlock.nColorDepth)    ;
                    PageObj.ICM = IfdBlock.ICM;
                    PageObj.UncompSize = IfdBlock.nUncompSize ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = (IfdBlock.nOriginalYRes) ;
                    else
                        PageObj.nOriginalXRes  = (IfdBlock.nOriginalXRes) ;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = (IfdBlock.nOriginalXRes) ;
                    else
                        PageObj.nOriginalYRes  = (IfdBlock.nOriginalYRes) ;

                    break;

                case 4 : // DCX
                    DcxObj = (MSDcx ) PageObj.m_Part;
                    // ReadDcxHeader is passed m_iPageNum + 1, the same 1-based shift the
                    // single-part annotation lookup below uses.
                    DcxObj.ReadDcxHeader(PageObj.m_iPageNum + 1);
                    IfdBlock = DcxObj.getIfdBlock();
                    PageObj.originalImageWidth = nImageWidth = IfdBlock.nImageWidth;
                    PageObj.ImageWidth = nImageWidth;

                    PageObj.originalImageHeight = nImageHeight = IfdBlock.nImageHeight;
                    PageObj.ImageHeight = nImageHeight;

                    PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth   ;
                    PageObj.ICM = IfdBlock.ICM;

                    PageObj.UncompSize = IfdBlock.nUncompSize ;
                    PageObj.m_nXResolution = IfdBlock.unXRes;
                    PageObj.m_nYResolution = IfdBlock.unYRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalYRes;
                    else
                        PageObj.nOriginalXRes  = IfdBlock.nOriginalXRes;

                    if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalXRes;
                    else
                        PageObj.nOriginalYRes  = IfdBlock.nOriginalYRes;
                    break;

                case 6 : // ASCII
                    
						// An interrupt during this pause reaches the outer catch and comes back as
						// CMBDocumentEngineException.
						Thread.sleep(50);
						AsciiObj = (MSAscii )PageObj.m_Part;
                        AsciiObj.loadPage(PageObj.m_iPageNum);
                        IfdBlock = AsciiObj.getIFDBlock(PageObj.m_iPageNum);
                        PageObj.originalImageWidth = PageObj.ImageWidth = IfdBlock.nWidth ;
                        PageObj.originalImageHeight = PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.m_nXResolution = IfdBlock.unXRes;
                        PageObj.m_nYResolution = IfdBlock.unYRes;
                        // The document's encoding is copied onto the part on every load.
                        AsciiObj.partEncoding = Docobj.partEncoding;
                        if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                            PageObj.nOriginalXRes  = IfdBlock.unYRes;
                        else
                            PageObj.nOriginalXRes  = IfdBlock.unXRes;

                        if(PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3 )
                            PageObj.nOriginalYRes  = IfdBlock.unXRes;
                        else
                            PageObj.nOriginalYRes  = IfdBlock.unYRes;
                        PageObj.ColorDepth = IfdBlock.nColorDepth;
                    break;
                default:
                break;
            }

            PageObj.m_Ifd = IfdBlock;                   
			// Multi-part documents look annotations up by document page number. Single-part
			// documents use the 0-based m_iPageNum plus one. Either way, an existing m_pAnn is
			// kept.
			if(Docobj.isMultiPart)
			{
				if(Docobj.modca_Ann != null && PageObj.m_pAnn==null)
					PageObj.m_pAnn =getAnnotationHandle(Docobj.modca_Ann.m_Ann,page);
			}
			else
			{
				if(Docobj.modca_Ann != null && PageObj.m_pAnn==null)
					PageObj.m_pAnn =getAnnotationHandle(Docobj.modca_Ann.m_Ann,PageObj.m_iPageNum+1);
			}

            // Append the MO:DCA part's own annotations to the end of the page's chain once
            if(ModcaObj != null && !PageObj.isAnnotationAppended)
            {
                if(PageObj.m_pAnn != null)
                {
                    MSAnnotation ann = PageObj.m_pAnn,tempAnn = PageObj.m_pAnn;
                    while(ann!=null)
                    {
                        tempAnn = ann;
                        ann=ann.m_pNext;
                    }
                    // Appending only while isAnnotationAppended is false matters. A second append
                    // would point the tail of the MO:DCA chain back at its own head, and the walk
                    // above and DrawAnnotations would then loop forever.
                    tempAnn.m_pNext = ModcaObj.annotation;
                } 
                else 
                {
                    PageObj.m_pAnn = ModcaObj.annotation;
				}
				// The flag is set only when the chain is non-empty, so a page with no annotations
				// at all retries the append on its next load.
				if(PageObj.m_pAnn!=null)
					PageObj.isAnnotationAppended = true;
			}

			return PageObj;
        }
        catch(Throwable ee )
        {
            // Errors and runtime exceptions pass through unchanged, and only checked exceptions
            // are wrapped.
            if(ee instanceof Error)
                throw (Error)ee;
            else if(ee instanceof RuntimeException)
                throw (RuntimeException)ee;
            else
                throw new CMBDocumentEngineException("Exception caught in secondary thread",ee);
        }
    }

    private void DrawTiffAnnotations(BufferedImage bi,MSTiff TiffObj,IFDBLOCK IfdBlock, Graphics g,double scale, int nRotation,Page page,boolean invert)throws Exception
   {
     		byte[] fileData = TiffObj.streamFile.fileDownLoad.TotalFileData;
     		long annOffset = IfdBlock.tiffAnnotationOffset;
     		long annLength = IfdBlock.tiffAnnotationLength;
     		// Length is compared against fileData.length - annOffset rather than adding the two,
     		// so the check cannot overflow. For example, 100 bytes of data, offset 90 and length
     		// 20 is rejected because 20 > 10. Once it passes, annLength also fits in an int.
     		if (fileData == null || annOffset < 0 || annLength < 0 ||
     		    annOffset > fileData.length || annLength > fileData.length - annOffset)
     		    throw new CMBDocumentEngineException("Invalid TIFF annotation data");
     		byte[] annData = new byte[(int)annLength];
 			System.arraycopy(fileData,(int)annOffset,annData,0,annData.length);
 			TiffObj.getTiffAnnotations(bi,IfdBlock,annData,g,scale, nRotation,page,invert);
   }

    private void DrawAnnotations(BufferedImage bi, MSAnnotation pAnn ,
                                 Graphics g , double scale , 
                                 int nRotation , Page page,
                                 boolean  invert ,boolean masking , 
                                 boolean isGrayScaleAnnotations )
             throws Exception
    {
        MSAnnotation annTemp  = pAnn;

        while (annTemp != null)
        {
            // In masking mode only annotations of type 2 are drawn, and the rest are skipped.
            if (masking && annTemp.m_nType != 2)
            {
                annTemp = annTemp.m_pNext;
                continue;
            }

            annTemp.m_parentFileType = page.nFileType;
            annTemp.xRes = page.m_nXResolution ;
            annTemp.yRes = page.m_nYResolution ;

            // Images built for getImage use the Y resolution on both axes.
            if (page.isForGetImage)
                annTemp.xRes = annTemp.yRes ;

            // Shift, draw and shift back all happen under the annotation's lock, so the annotation
            // is at its stored coordinates again when the lock is released.
            synchronized(annTemp)
            {
                if (page.m_StartPoint.x !=0 || page.m_StartPoint.y !=0) 
                    annTemp.ShiftAnnotation(-page.m_StartPoint.x ,
                                            -page.m_StartPoint.y ,
                                            -page.m_StartPoint.x ,
                                            -page.m_StartPoint.y );

                annTemp.m_bCropped = page.m_bCropped;
                if(page.m_Ifd != null)
                    MERGE.photometric = page.m_Ifd.nPhotometric;
                annTemp.Draw(bi,g, scale, nRotation,page.ImageWidth,page.ImageHeight,invert,isGrayScaleAnnotations);

                if(page.m_StartPoint.x != 0 || page.m_StartPoint.y != 0)
                    annTemp.ShiftAnnotation(page.m_StartPoint.x,page.m_StartPoint.y,
						page.m_StartPoint.x,page.m_StartPoint.y );
            }

            annTemp = annTemp.m_pNext;
        }
    }

    /**
     * Shifts every annotation in the chain by x and y, passing 0,0 for the second pair. A null
     * chain does nothing.
     */
    private void ShiftAnnotations(MSAnnotation pAnn , int x , int y  )
    {
        MSAnnotation annTemp  = pAnn;

        while (annTemp != null)
        {
            annTemp.ShiftAnnotation(x , y,0,0);
            annTemp = annTemp.m_pNext;
        }
    }
}
