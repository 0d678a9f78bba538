package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Vector;

public class MSPage
{
	public int MSP_ipo = 0;
	public int MSP_mpo = 0;

	int totalOverlays;
	boolean m_IsPtoca;
	int m_bFormOverlay;
	int m_nPageNo;
	boolean isOverlay;
	float m_fIncActualSize;
	float m_fXScrRes, m_fYScrRes;
	int m_nTotalImgObjects;
	int m_nTotalPtocaObjects;
	float m_fPagePosX, m_fPagePosY;
	float m_fWidthDecrRatio;
	float m_fHeightDecrRatio;
	Graphics2D g2D = null;
	IFDBLOCK m_IfdBlock = null;
	byte m_pu8InvkMedMapName[] = new byte[8];
	int m_nUncompSize;
	float m_fXPageResInch;
	float m_fYPageResInch;
	float m_fMedGapXInch;
	float m_fMedGapYInch;
	float m_fPageSizeXInch;
	float m_fPageSizeYInch;
	float m_fAltPageSizeXInch;
	float m_fAltPageSizeYInch;
	int m_nTotalOverlays;
	int m_nMaxBitsPerPixel;
	int m_nAltPageWidth;
	int m_nAltPageHeight;
	OVERLAY m_pOverlays;
	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();

	//	parse-related
	PAGESEGPOINTER m_pPageSegPoint;
	IMIMAGE m_pImImages;
	int m_nTotalPageSegments;
	int m_nTotalMapPageSegs;
	MAPPAGESEG m_pMapPageSegs;
	boolean m_bParsed;
	boolean m_bIsIoca;
	IMGOBJECT m_pImgObjects;
	boolean m_bDocPresent;
	boolean m_bMedBitmapStart;
	boolean m_bIsAfp;
	DESCRIPTOR m_pstPageDescriptor;
	BufferedImage m_img = null;
	int m_nTotalImImgObjects;

	MSIoca pstIoca = null;
	FileDownLoad fileDownLoad = null;
    int m_nColorDepth;
    int dwReturn = 0;
    Vector mImageCountVector = null;
    Vector ptocaIndexes = null;
    boolean m_bPageHasIoca = false;

	DESCRIPTOR pDesc=null;

	public int FindMedGap(DESCRIPTOR pstMediumDescriptor ,MEDMAP pMedMaps)
	{
		float fXMedResInch, fYMedResInch;

		if( pstMediumDescriptor.nXpgBase == 0 )
		{
			fXMedResInch = (float) Math.abs(pstMediumDescriptor.nXpgUnits / 10.0f);
		}
		else
		{
			fXMedResInch = (float) Math.abs(pstMediumDescriptor.nXpgUnits * 2.54 / 10.0);
		}

		if( pstMediumDescriptor.nYpgBase == 0 )
		{
			fYMedResInch = (float) Math.abs(pstMediumDescriptor.nYpgUnits / 10.0f);
		}
		else
		{
			fYMedResInch = (float) Math.abs(pstMediumDescriptor.nYpgUnits * 2.54 / 10.0);
		}

		m_fMedGapXInch = pMedMaps.nXmOset / fXMedResInch;
		m_fMedGapYInch = pMedMaps.nYmOset / fYMedResInch;

		return 0;
	}

	public int getColorDepth(int nPageNo)
	{
		return m_nColorDepth;
	}

	public boolean ParsePage(FileDownLoad downLoad, int nTotMedMaps, boolean fromThread, MEDMAP pMedMaps, OVERLAY pOutSideOvly, 
	int nTotOutSideOvlys, DESCRIPTOR pstMediumDescriptor, CMBDocumentEngineCallbacks EngineCallbacks, Vector ImageCountVector, Vector PtocaIndexes, Point resolution, MSModca modca) throws Exception, Throwable
	{

		try
		{
			if(m_pImgObjects == null)
				Thread.sleep(800);
		}
		catch(Exception ex)
		{
		}

	   	boolean bPureOverlay = false ;
		boolean isPtoca = false;
		fileDownLoad = downLoad;
		mImageCountVector = ImageCountVector; 
		ptocaIndexes = PtocaIndexes ;

		IMGOBJECT pstImgObject = m_pImgObjects;
        int i = 0;
		//set to the default increment value
		m_fIncActualSize = (float)CSrcFile.m_fIncValue;

		pstIoca = null;
		MSIoca pstMaxColorIoca = null;
		DESCRIPTOR pstDescriptor = null;
		OVERLAY pstOverlay = null;
		OVERLAY pPrevOverlay = null;

		pstOverlay = m_pOverlays;
		m_fIncActualSize = 2.46f ;

		if ( MSP_mpo > MSP_ipo )
			m_nTotalOverlays = 0 ;

		for(i = 0; i < m_nTotalOverlays ; i ++ )
		{
			if( pstOverlay.bFormOverlay )
			{
  				isOverlay = true;		
	  			MSLoadOvly LoadOvly = new MSLoadOvly();
				pDesc = new DESCRIPTOR();
				try
				{
					bPureOverlay =  LoadOvly.LoadOvlyFile(pstOverlay, EngineCallbacks, true, mImageCountVector, pDesc);

					pstOverlay.check = bPureOverlay; 

				}
				catch(Throwable ex)
				{
					throw ex;
				}
			}   //  end of if
			pPrevOverlay = pstOverlay;
			if( pstOverlay == null )
				pstOverlay = m_pOverlays.pNext;
			else
				pstOverlay = pstOverlay.pNext;
		}	//	end of for

		//set m_pstPageDescriptor
		if( m_bFormOverlay != 0 && !m_bDocPresent )
			 pstDescriptor = m_pOverlays.pstPageDescriptor;
		else
		{
			 pstDescriptor = m_pstPageDescriptor;
		}

		if( pstDescriptor == null )
			pstDescriptor = pstMediumDescriptor;

		if( !m_bIsIoca )
		{
     	   dwReturn = ForSingleIoca(fileDownLoad);

			if( pstDescriptor == null )
			{
				m_pstPageDescriptor = new DESCRIPTOR();
				pstDescriptor = m_pstPageDescriptor;
			}
			if( pstDescriptor.nXpgBase == 0 )
				m_fXPageResInch = ( pstDescriptor.nXpgUnits * 1.0f) / 10.0f;
			else
				m_fXPageResInch = ( pstDescriptor.nXpgUnits * 2.54f ) / 10.0f;
			m_fPageSizeXInch = (pstDescriptor.nXpgSize * 1.0f) / m_fXPageResInch;
			if( pstDescriptor.nYpgBase == 0 )
				m_fYPageResInch = ( pstDescriptor.nYpgUnits * 1.0f)/ 10.0f;
			else
				m_fYPageResInch = (pstDescriptor.nYpgUnits * 2.54f) / 10.0f;
			m_fPageSizeYInch = (pstDescriptor.nYpgSize  * 1.0f) / m_fYPageResInch;

			if( (m_pu8InvkMedMapName != null) && (pstMediumDescriptor != null))
			{
				MEDMAP pTempMedMaps = pMedMaps;
				int nLoop = nTotMedMaps;
				if( nLoop > m_nPageNo - 1 )
					nLoop = m_nPageNo - 1;

				for( i = 0 ; i < nTotMedMaps; i ++)
				{
					if( BinCompare(m_pu8InvkMedMapName, pTempMedMaps.pchMedMapName, 8) )
					{
						FindMedGap(pstMediumDescriptor, pTempMedMaps);
						break;
					}
					else
						pTempMedMaps = pTempMedMaps.pNext ;
				}
				if(pTempMedMaps != null)
				    FindMedGap(pstMediumDescriptor, pTempMedMaps);
			}
			m_nMaxBitsPerPixel = 1;
			
			DecompImgObjects(fileDownLoad,fromThread,pstMaxColorIoca,modca);

			if( ((m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0) && (m_nTotalImgObjects == 0)) ||
				((m_nTotalImgObjects != 0) && (pPrevOverlay != null))) 
				m_fIncActualSize*=1.0/2.0;

			m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;

			if( pstImgObject != null )
			{
				if( (pstImgObject.m_pstIoca != null) && (!isOverlay))
				{
					int fTmpAltPageSizeXInch = (int) pstImgObject.m_pstIoca.m_fImageXRes;
					if( fTmpAltPageSizeXInch != m_fAltPageSizeXInch )
					{
						m_fIncActualSize = (float)(fTmpAltPageSizeXInch + 0.5) / m_fXScrRes;
						m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
					}
				}
				if( (pstImgObject.m_pstIoca != null ) && (pPrevOverlay == null ) && m_nMaxBitsPerPixel != 4)
				{
					if( m_nMaxBitsPerPixel != 1 )
					{
						int nTmpAltPageSizeXInch = (int) pstImgObject.m_pstIoca.m_fImageXRes;
						if( nTmpAltPageSizeXInch != (int) m_fAltPageSizeXInch )
						{
							m_fIncActualSize = (int)((float) nTmpAltPageSizeXInch + 0.5)/m_fXScrRes;
							m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
						}
					}
					else
					{
						m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
					}
				}	//	end of if
			}	//	end of if
			m_fAltPageSizeXInch = m_fPageSizeXInch * m_fIncActualSize;
			m_fAltPageSizeYInch = m_fPageSizeYInch * m_fIncActualSize;

			m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5f);
			m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5f);

			m_fWidthDecrRatio = m_nAltPageWidth/((float) pstDescriptor.nXpgSize);
			m_fHeightDecrRatio = m_nAltPageHeight/((float) pstDescriptor.nYpgSize);

			m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch) * m_fIncActualSize;
			m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch) * m_fIncActualSize;
			m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5);
			m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5);

			m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
			m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;

			// Reading ptoca objects
			if( ((m_nTotalOverlays - totalOverlays) > 0) || (m_nTotalOverlays == 0) || (m_nTotalPtocaObjects > 0) )
				ExtractPtocaObjects(downLoad);

		}  //end of if(!m_bIsIoca)
		else
		{
			if(m_pImgObjects.m_pstIoca == null)
			{

				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				m_pImgObjects.m_pstIoca = pstIoca;
			}
			else
            {
            	pstIoca = m_pImgObjects.m_pstIoca;
            }
			dwReturn = ForSingleIoca(fileDownLoad);
			if(pstIoca.m_nXRes == 0)
				m_nAltPageWidth = pstIoca.m_nImgWidth;
			else
				m_nAltPageWidth = (int) ((pstIoca.m_nImgWidth/(pstIoca.m_nXRes * 2.54/100.0)) * m_fXScrRes + 0.5);

			if(pstIoca.m_nYRes == 0)
				m_nAltPageHeight = pstIoca.m_nImgHeight;
			else
				m_nAltPageHeight = (int) ((pstIoca.m_nImgHeight/(pstIoca.m_nYRes * 2.54/100.0)) * m_fYScrRes + 0.5);
			m_fWidthDecrRatio = m_nAltPageWidth/((float) pstIoca.m_nImgWidth);
			m_fHeightDecrRatio = m_nAltPageHeight/((float) pstIoca.m_nImgHeight);

			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		}

		// for AFP the bits per pixel are forced to 4 or 24
		if(m_bIsAfp)
		{
			if( m_nMaxBitsPerPixel == 1)
				m_nMaxBitsPerPixel = 4;
			else
				m_nMaxBitsPerPixel = 24;
		}
		if((!m_bIsIoca) && (dwReturn != 1))
		{
			m_nColorDepth = 8;
       	}
      	else if(dwReturn == 1)
      	{
			m_nColorDepth = m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
      	}
		else
	  		m_nColorDepth = pstIoca.m_nBitsPerPixel;

		int count =0;
		if (  pPrevOverlay != null && pPrevOverlay.pFormAttribs != null
				&&
				  (
					  pPrevOverlay.pFormAttribs.m_FormImg.getColorModel().getPixelSize() == 8
				  )
		   )
		{
			  m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)pPrevOverlay.pFormAttribs.m_FormImg.getColorModel());
		}
		else
		{
			  m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
		}
		m_IfdBlock.ICM = MERGE.GetColorModel();

		// fill white background
		Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte)0xff);
		if( !m_bIsIoca && dwReturn != 1 )
		{
		 	MergeImageObjects(bPureOverlay);

			g2D = (Graphics2D) m_img.getGraphics();

        	isPtoca = true;

	   		MergeGraphicObjects();

			if(	(m_nTotalPageSegments != 0) || (m_nTotalMapPageSegs != 0) || (m_nTotalImImgObjects != 0) )
			{
				m_bPageHasIoca = true;
		    	MergePageSegments(fileDownLoad, fromThread, m_pPageSegPoint, m_pMapPageSegs, m_nTotalPageSegments, m_nTotalMapPageSegs, m_img);
            }

			if( m_nTotalImImgObjects > 0 )
			{
				m_bPageHasIoca = true;
				MergeRasterImages(fileDownLoad, m_pImImages, 0, 0, fromThread,	m_nTotalImImgObjects, m_img);
			}

			// medium map invoked by name: build its medium bitmap if not yet done
			if( (m_pu8InvkMedMapName[0] & 0xff) > 0 )
			{
				m_bPageHasIoca = true;
			    MEDMAP pTempMedMaps = pMedMaps;

				int nLoop = nTotMedMaps;
				if( nLoop > m_nPageNo - 1 )
					nLoop = m_nPageNo - 1;
				if( nLoop > nTotMedMaps - 1)
					nLoop = nTotMedMaps - 1;

				for( i = 0; i < nLoop; i ++ )
					pTempMedMaps = pTempMedMaps.pNext;

				if(pTempMedMaps.hMediumBitmap == false)
				{
					m_bMedBitmapStart = true;
					CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys, m_nUncompSize);
					m_bMedBitmapStart = false;
				}
				pTempMedMaps = pTempMedMaps.pNext;
			}
			else if( nTotMedMaps > 0 )
			{
	  			MEDMAP pTempMedMaps = pMedMaps;
				for( i = 0; i < (nTotMedMaps - 1); i++)
					pTempMedMaps = pTempMedMaps.pNext;

				if( pTempMedMaps.nTotMapMedOvlys > 0)
				{
					if(pTempMedMaps.hMediumBitmap == false)
					{
						m_bMedBitmapStart = true;
						CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys, m_nUncompSize);
						m_bMedBitmapStart = false;
					}
				}
			}
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int) (((m_fXScrRes * m_fIncActualSize * 100)/ 2.54) + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int) (((m_fYScrRes * m_fIncActualSize * 100)/ 2.54) + 0.5);

	  		m_IfdBlock.unXRes = (int) (((m_pBitmapInfo.bmiHeader.biXPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR) + 0.5);
    	    m_IfdBlock.unYRes = (int) (((m_pBitmapInfo.bmiHeader.biYPelsPerMeter *1.0f )/ CSrcFile.METERTOSCALEFACTOR) + 0.5);
		}
		else
		{
			if(dwReturn ==1 )
			{
		   		m_img = m_pImgObjects.m_pstIoca.getImage();
				m_IfdBlock.unXRes = (int) ((m_pBitmapInfo.bmiHeader.biXPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR);
				m_IfdBlock.unYRes = (int) ((m_pBitmapInfo.bmiHeader.biYPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR);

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

				m_IfdBlock.nColorDepth=m_img.getColorModel().getPixelSize();

				if(m_IfdBlock.nColorDepth==24)
				{
					int data[]=((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();

					m_IfdBlock.pu8ImageData=new byte[data.length*3];
					int nIndex=0;
					if(m_IfdBlock.nFormat==2)
					{

	    	      		for(i=0;i<data.length;i++)
						{
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)(data[i] & 0xff);
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff00)>>8);
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff0000)>>16);


						}
					}else
					{
		    	      	for(i=0;i<data.length;i++)
						{
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff0000)>>16);//r
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff00)>>8);//g
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)(data[i] & 0xff);//b

						}
					}
				}


				else
				{		m_IfdBlock.pu8ImageData = ((DataBufferByte)m_img.getRaster().getDataBuffer()).getData();
		    	    m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
				}
			}

			catch( Exception ex )
			{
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
		mImageCountVector.add((new StringBuffer()).append("").append(count).toString());
		g2D = null;

		if(pstIoca != null)

		{
			pstIoca.releaseAll();

		}

		pstIoca = null;

		m_IsPtoca = isPtoca;
		return(isPtoca);
	}
}
