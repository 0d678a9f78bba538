package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Vector;

public class MSPage {
   //For image objects start position on the page.
   float m_fPagePosX,m_fPagePosY;
 
   //Image related information
   int m_nAltPageWidth;
   	int m_nAltPageHeight;
 	int m_nMaxBitsPerPixel;
 	PAGESEGPOINTER m_pPageSegPoint;
 	MAPPAGESEG m_pMapPageSegs;
 	int m_nTotalPageSegments;
 	int m_nTotalMapPageSegs;
 	IMIMAGE m_pImImages;
	int m_nTotalImImgObjects;
	int m_nTotalImgObjects;
		
   //************CMediumMap Information************
   int m_nUncompSize;
   BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
   byte m_pu8InvkMedMapName[] = new byte[8];
   float m_fMedGapXInch,m_fMedGapYInch;     //Medium gap in Inches
     	
    //Contains all the information related to a Page.
    //It may be a logical page or a Physical page
    int m_nPageNo;
    int m_bFormOverlay;                    //Flag to indicate Form overlay is present on the page.             
    DESCRIPTOR m_pstPageDescriptor;             //The page descriptor information                           
    OVERLAY m_pOverlays;                //All the overlays on the page.The list of overlay may be empty.                    
    float m_fIncActualSize;                 //Incremental actual Size(Zoom value).
    float m_fXScrRes,m_fYScrRes;               //Screen Resolution

    float m_fPageSizeXInch,m_fPageSizeYInch;         //Page size in Inches
    float m_fAltPageSizeXInch,m_fAltPageSizeYInch;   //Zoomed page size in Inches, including the medium gap
    float m_fXPageResInch,m_fYPageResInch;           //Page Resolution in Inches    
    int m_nTotalOverlays;               	//Total number of overlays present on the page          
    IMGOBJECT m_pImgObjects;                    //list of images present on the page..
    boolean m_bParsed;                          //Boolean flag to indicate Parse status.
    boolean m_bIsIoca;                   //To identify whether it is a MO:DCA image or IOCA image
    boolean m_bDocPresent;

    //Set while the medium copy bitmap is being created
    boolean m_bMedBitmapStart;
    //Bit per pixel information
	int m_nColorDepth;	
	//************IOCA Information************
	MSIoca pstIoca = null;
	
	float m_fWidthDecrRatio,m_fHeightDecrRatio;
	Vector mImageCountVector = null;
	Vector ptocaIndexes = null;
	boolean m_bIsAfp;
	
	BufferedImage m_img = null;
	
	Graphics2D g2D = null;
	IFDBLOCK m_IfdBlock = null;

	FileDownLoad fileDownLoad = null;
	int dwReturn = 0;

	public void ParsePage(FileDownLoad fileDownLoad, int nCurrentPageIndex,
		boolean bIsAfp, MEDMAP pMedMap, OVERLAY pMedBitmapOvly, int lFlowDirCount,
		DESCRIPTOR pDefaultDescriptor, CMBDocumentEngineCallbacks cmbCallbackPtr, Vector vec, Vector ptocaIndexes) throws Exception
	{
        if (MSTechTrace.m_bTraceEnabled)
        {
           	ParsePage_T(fileDownLoad, nCurrentPageIndex,
    			bIsAfp,pMedMap, pMedBitmapOvly, lFlowDirCount,
    			pDefaultDescriptor,cmbCallbackPtr, vec, ptocaIndexes);
            return;
        }
	    this.fileDownLoad = fileDownLoad;
	    
		DESCRIPTOR tmpDescriptor;   
	    
	   //Temporary variables.
	   OVERLAY pTempOverlays = null;
	   MEDMAP pMedMapNode = null;
	   int   iCount = 0;
	    
		this.mImageCountVector = vec;
		this.ptocaIndexes = ptocaIndexes;
		boolean m_bAfp = bIsAfp;
	    IMGOBJECT pImgObjects = m_pImgObjects;
	    
	    m_fIncActualSize = CSrcFile.m_fIncValue; 

	    pstIoca = null;
	    MSIoca pioca = null;
	               m_fIncActualSize = (float)2.46;
		pTempOverlays = m_pOverlays;
	         iCount = 0;
		while(iCount < m_nTotalOverlays && pTempOverlays != null) 
		{
		  if(pTempOverlays.bFormOverlay) //  Find Form Overlay
		   {	
	     	  // Create an object of MSLoadOvly and load the overlay
			   MSLoadOvly oLoadOverlay;
			   oLoadOverlay = new MSLoadOvly();				
			   oLoadOverlay.LoadOvlyFile(pTempOverlays,cmbCallbackPtr,true,mImageCountVector);
		    }
			if(pTempOverlays != null)
			{
				pTempOverlays = pTempOverlays.pNext;
			}
			else
				pTempOverlays = pTempOverlays.pNext;
			iCount++;
	     }//while	
		if(m_bFormOverlay != 0 && !m_bDocPresent)
		{   
			//Make the Presentation space height and width same as that of overlays present
			tmpDescriptor = m_pOverlays.pstPageDescriptor;
		}
		else
		{
			tmpDescriptor = m_pstPageDescriptor;
		}
		if(tmpDescriptor == null)
		{
			tmpDescriptor = pDefaultDescriptor;
		}
	    if(!m_bIsIoca)
	    {
	     	   //fall through here as the Image is not an IOCA Image.
	     	   dwReturn = ForSingleIoca(fileDownLoad);
			   //Initialize the Page units info
	    	   if(tmpDescriptor == null)
	    	   {
	    		   m_pstPageDescriptor = new DESCRIPTOR();
	    		   tmpDescriptor = m_pstPageDescriptor;
	    	   }  
	    	   if(tmpDescriptor.nXpgBase == 0)
	    	   {
	    		   m_fXPageResInch = (tmpDescriptor.nXpgUnits * 1.0f) / 10.0f;
	    	   }
	    	   else
	    	   {
	    		   m_fXPageResInch = (tmpDescriptor.nXpgUnits * 2.54f) / 10.0f;
	    	   }
	    	   m_fPageSizeXInch = (tmpDescriptor.nXpgSize * 1.0f) / m_fXPageResInch;
			    
	    	   if(tmpDescriptor.nYpgBase == 0)
	    	   {
	    		   m_fYPageResInch = (tmpDescriptor.nYpgUnits * 1.0f) / 10.0f;
	    	   }
	    	   else
	    	   {
	    		   m_fYPageResInch =(tmpDescriptor.nYpgUnits * 2.54f) / 10.0f;
	    	   }
	    	   m_fPageSizeYInch = (tmpDescriptor.nYpgSize * 1.0f) / m_fYPageResInch;
			     
				//Invoke Media copy if any on the page is availabale.
	     	   if(m_pu8InvkMedMapName != null && pDefaultDescriptor != null)
	     	   {
	     	   		pMedMapNode = pMedMap;
					if(nCurrentPageIndex > m_nPageNo-1)
					{
						      int nLogicalPageNo = m_nPageNo-1;
					}

					for(int iCnt=0;iCnt < nCurrentPageIndex;iCnt++)
					{ 
				 	   if(BinCompare(m_pu8InvkMedMapName,pMedMapNode.pchMedMapName,8))
				 	   {
				 	       //Proceed with medium map copy
				 	       FindMedGap(pDefaultDescriptor,pMedMapNode);
				 	       break;
				 	   }	
				 	   pMedMapNode = pMedMapNode.pNext;
					}//for
					if(pMedMapNode != null)
					{
						FindMedGap(pDefaultDescriptor,pMedMapNode);
			  	    } 	  
			}//if(m_pu8InvkMedMapName != null)
	    	m_nMaxBitsPerPixel = 1;	
	    	DecompImgObjects(this.fileDownLoad,m_bAfp,pioca);
	    	if(m_nTotalImgObjects == 0 && m_nTotalImImgObjects == 0 &&
	    	  m_nTotalPageSegments == 0)
	    	  {
	    			//No image objects on the page: halve the zoom value.
	    		m_fIncActualSize *=(1.0/2.0);
		
	    	  }
	    	  m_fAltPageSizeXInch = m_fPageSizeXInch*m_fIncActualSize;
			  m_fAltPageSizeYInch = m_fPageSizeYInch*m_fIncActualSize;
			  m_nAltPageWidth = (int)((m_fAltPageSizeXInch) * m_fXScrRes + 0.5F);			 
			  m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes + 0.5F);
				//Width and Height decrement ratios
				m_fWidthDecrRatio = (float)m_nAltPageWidth/(float)tmpDescriptor.nXpgSize;
				m_fHeightDecrRatio = (float)m_nAltPageHeight/(float)tmpDescriptor.nYpgSize;
				m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch)*m_fIncActualSize;
				m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch)*m_fIncActualSize;
				m_nAltPageWidth = (int)((m_fAltPageSizeXInch) * m_fXScrRes + 0.5);
				m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes + 0.5);
				m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
				m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;
				ExtractPtocaObjects(fileDownLoad);						
 	 }//if(!m_bIsIoca)
	 else
	 {
		 
			if(this.m_pImgObjects.m_pstIoca == null)
			{
				pstIoca = new MSIoca();	
				pstIoca.m_bIsAfp = m_bIsAfp;
				this.m_pImgObjects.m_pstIoca = pstIoca;
			}//if(this.m_pImgObjects.m_pstIoca == null)
			else
			{
				pstIoca = this.m_pImgObjects.m_pstIoca;
			} 
		 	dwReturn = ForSingleIoca(this.fileDownLoad);
			if(pstIoca.m_nXRes == 0 )
			{
				m_nAltPageWidth = pstIoca.m_nImgWidth;
			}
			else
			{
				m_nAltPageWidth = (int)((pstIoca.m_nImgWidth/((pstIoca.m_nXRes * 2.54 )/100.0)) *m_fXScrRes + 0.5);
			}

			if(pstIoca.m_nYRes == 0)
			{
				m_nAltPageHeight = pstIoca.m_nImgHeight;
			}
			else
			{
				m_nAltPageHeight = (int)(((pstIoca.m_nImgHeight /((pstIoca.m_nYRes * 2.54 )/100.0))) * m_fYScrRes + 0.5);
			}
			//Width and Height increment ratios    
			m_fWidthDecrRatio = (float)m_nAltPageWidth/pstIoca.m_nImgWidth;
			m_fHeightDecrRatio = (float)m_nAltPageHeight/pstIoca.m_nImgHeight;
	  		m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
	}//else
	if(m_bIsAfp)
	{
		if(m_nMaxBitsPerPixel == 1)//For Binary images
		{
			m_nMaxBitsPerPixel = 4;
		}
		else
		{
			m_nMaxBitsPerPixel = 24;
		}
	}
	if(!m_bIsIoca && dwReturn != 1)
	 {
		m_nColorDepth = 8;		/* Assume the bpp as 8 */
	 }
	else
	{
	    	if(dwReturn == 1)//For compressed JPEG images
	    	{
	    		   m_nColorDepth = this.m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
	    	}
	    	else
	    	{
	    		   m_nColorDepth = pstIoca.m_nBitsPerPixel;	
	    	}
	 }    
	int iNoOfEntriesInVec = 0;//To track the number of entries in the image vector
	//Allocate the page bitmap.
	m_img = new BufferedImage(m_nAltPageWidth,m_nAltPageHeight,BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
	m_IfdBlock.ICM = MERGE.GetColorModel();
	Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte)0xFF);
	//If no text is found background is filled as white.
	g2D = (Graphics2D) m_img.getGraphics();
	//Merge all the images onto Image Bitmap.
    if(!m_bIsIoca  && dwReturn != 1)		
	 {
    		MergeImageObjects();
			g2D = (Graphics2D) m_img.getGraphics();

	 		MergePtocaObjects(this.fileDownLoad);
    		if(m_nTotalPageSegments != 0 || m_nTotalMapPageSegs != 0 || m_nTotalImImgObjects != 0)
    		{
    			MergePageSegments(this.fileDownLoad,m_bAfp,m_pPageSegPoint,
				m_pMapPageSegs,m_nTotalPageSegments,m_nTotalMapPageSegs,m_img);
    		}
    		if(m_nTotalImImgObjects > 0)
    		{
    			//Last attribute indicates the count of Images in the list
    			MergeRasterImages(this.fileDownLoad,m_pImImages,0,0,m_bAfp,m_nTotalImImgObjects,m_img);
    		}
	     		//Overlay part
	     	    if((m_pu8InvkMedMapName[0] & 0xFF) > 0)
	     	  {
	     	  	pMedMapNode = pMedMap;
	     	    if((iCount = nCurrentPageIndex) > (m_nPageNo-1))
					iCount = (m_nPageNo-1);
				if(iCount > (nCurrentPageIndex-1))
					iCount = (nCurrentPageIndex-1);
	     	  	for(int iDone = 0;iDone < iCount;iDone++)
					pMedMapNode = pMedMapNode.pNext;
	     	   //Convert the overlay into the bitmap
				if(pMedMapNode.hMediumBitmap == false)
				{
				  m_bMedBitmapStart = true;	
				  {
					CreateMediumBitmap(this.fileDownLoad,pMedMapNode,m_pBitmapInfo,pMedBitmapOvly,lFlowDirCount,m_nUncompSize);
				  }
				  m_bMedBitmapStart = false;
				}
				pMedMapNode = pMedMapNode.pNext;
	        
	    	 }//if(m_pu8InvkMedMapName)
	    	 else
	    	 {
	    		if(nCurrentPageIndex > 0)
	    		{
	    			iCount = 0;
	    			pMedMapNode = pMedMap;
					while(iCount < (nCurrentPageIndex-1))
					{
					   pMedMapNode = pMedMapNode.pNext;
					   iCount =iCount + 1;
					}
					if(pMedMapNode.nTotMapMedOvlys > 0)
					{
						if(pMedMapNode.hMediumBitmap == false)
						{
							//Create Bitmap
							m_bMedBitmapStart = true;
							CreateMediumBitmap(this.fileDownLoad,pMedMapNode,m_pBitmapInfo,
						 		pMedBitmapOvly,lFlowDirCount,m_nUncompSize);
							m_bMedBitmapStart = false;
						}
					}
				}
	    	 }
        m_pBitmapInfo.bmiHeader.biXPelsPerMeter = 
        (int)((m_fXScrRes * m_fIncActualSize) * 100.0F /2.54  + 0.5);
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter = 
			(int)((m_fYScrRes * m_fIncActualSize) * 100.0F /2.54  + 0.5);
		//Assign the values of bitmap header to bitmap structure of output format.
		m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
		m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
    }//if (!m_bIsIoca)
    else
    {
		//JPEG creates its own buffered image, so it is taken as it is.
		if(dwReturn == 1)
		{	
			m_img = this.m_pImgObjects.m_pstIoca.getImage();
			//********For JPEG Compression*********
			m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
			m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
		}    	
		else
		{
			m_img = pstIoca.getImage();	
		}
    }
    if(m_img != null)
	{
		m_IfdBlock.nImageWidth = m_img.getWidth();
		m_IfdBlock.nImageHeight = m_img.getHeight();
		try
		{			
			m_IfdBlock.nColorDepth = m_img.getColorModel().getPixelSize();
			//24-bit images are stored as packed RGB bytes.
	    	if(m_IfdBlock.nColorDepth ==24)
	    	{
				int[] data = ((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();
				m_IfdBlock.pu8ImageData = new byte[data.length*3];
				for(int i =0,j=0;i<data.length;i++)
				{
					m_IfdBlock.pu8ImageData[j++] = (byte)((data[i] & 0x00FF0000)>>16);
					m_IfdBlock.pu8ImageData[j++] = (byte)((data[i] & 0x0000FF00)>>8);
					m_IfdBlock.pu8ImageData[j++] = (byte)(data[i] & 0x000000FF);
				}	
			}
			else
			{
				m_IfdBlock.pu8ImageData = ((DataBufferByte)m_img.getRaster().getDataBuffer()).getData();
				m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
			}
	   	}
		catch (Exception e)
		{
			//switch to aternate buffer
			m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
			m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
			m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
			m_IfdBlock.ICM = null;
			m_IfdBlock.nBitsPerPixel = 24;
			m_IfdBlock.nColorDepth = 24;
	
		}
	}
    else
     {
    	m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
		m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
		m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
		m_IfdBlock.ICM = null;
		m_IfdBlock.nBitsPerPixel = 24;
		m_IfdBlock.nColorDepth = 24;
     }

  m_bParsed = true;		       	
  this.mImageCountVector.add(""+iNoOfEntriesInVec);
  g2D = null;
  pstIoca = null;
	}
}
