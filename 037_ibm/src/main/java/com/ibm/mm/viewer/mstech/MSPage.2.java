package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

/**
 * Holds one page's object counts, descriptor, overlay and image-object lists, and the resolution
 * and scale values that GetResolution derives from them. Each public method has a _T twin that
 * runs when MSTechTrace.m_bTraceEnabled is set, so both copies must be changed together.
 */
public class MSPage {
	boolean m_bIsIoca;
	int m_nTotalPageSegments;
	int m_nAltPageWidth;
	int m_nAltPageHeight;
	int m_nTotalPtocaObjects;
	int m_nTotalImgObjects;
	int m_nTotalImImgObjects;
	byte[] m_pu8InvkMedMapName = new byte[8];
	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
	DESCRIPTOR m_pstPageDescriptor;
	int m_nTotalOverlays;
	OVERLAY m_pOverlays;
	IMGOBJECT m_pImgObjects;
	int m_nMaxBitsPerPixel;
	float m_fWidthDecrRatio;
	float m_fHeightDecrRatio;
	int m_nPageNo;
	boolean m_bIsAfp;
	int m_bFormOverlay;
	boolean m_bDocPresent;
	float m_fIncActualSize;
	float m_fXScrRes;
	float m_fYScrRes;

	MSIoca pstIoca=null;
	FileDownLoad fileDownLoad=null;

	float m_fXPageResInch;
	float m_fYPageResInch;
	float m_fPageSizeXInch;
	float m_fPageSizeYInch;
	
	int m_TraceLevel=0;
	
	/*!*****************************************************************************************
	 *@brief		Works out the page resolution and page size.
	 *****************************************************************************************/
	public void GetResolution(FileDownLoad p_ufileDownLoad, boolean bNORDrop, int nNumMedMaps, MEDMAP stFirstMedMap, OVERLAY p_pstOverlays, int nSetNum, DESCRIPTOR stDescriptor, CMBDocumentEngineCallbacks p_ucmbDoc, MSModca p_uObj) throws Exception {
		 
		// The _T variant repeats this logic with trace output, so keep the two in step.
		if( MSTechTrace.m_bTraceEnabled ){ 
			GetResolution_T(p_ufileDownLoad, bNORDrop, nNumMedMaps, stFirstMedMap, p_pstOverlays, nSetNum, stDescriptor, p_ucmbDoc, p_uObj ); return;
		}
		

		IMGOBJECT stTempImgObjects;
		int i;
		MEDMAP stTempMedMap;
		DESCRIPTOR pstNewDescr;
		DESCRIPTOR pstFinalDescr;
		byte[] pu8ImageXRes;
		byte[] pu8ImageYRes;
		MSIoca pstSelectedIoca=null;
		int nSetOverlays;
		this.fileDownLoad = p_ufileDownLoad;

		stTempImgObjects = this.m_pImgObjects;
		stTempMedMap = null;
		pstNewDescr = null;
		pu8ImageXRes = null;
		pu8ImageYRes = null;
		this.pstIoca = null;

		nSetOverlays=0;

		// A form overlay with no document takes its page descriptor from the first overlay;
		// otherwise the page's own descriptor is used. If either is null, stDescriptor is used
		// instead.
		if( this.m_bFormOverlay!=0 && !this.m_bDocPresent)
			pstFinalDescr = this.m_pOverlays.pstPageDescriptor;
		else
			pstFinalDescr = this.m_pstPageDescriptor;

		if( pstFinalDescr==null )
			pstFinalDescr = stDescriptor;

		if(!this.m_bIsIoca)
		{
			// A non-zero return means the page is a single image object already handled by
			// ForSingleIoca. Page size, medium map and image scanning are then skipped.
			if( ForSingleIoca(p_ufileDownLoad, p_uObj)!=0 )
			{
				return;
			}

			if( pstFinalDescr == null )
			{
				//dont know how to handle this
				pstFinalDescr = new DESCRIPTOR();
				// The placeholder is stored on the page so that later calls find a descriptor.
				this.m_pstPageDescriptor =pstFinalDescr;
			}

			//find page size
			if( pstFinalDescr.nXpgBase==0 )
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 1.0F)/ 10.0F);
			else
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 2.54F) / 10.0F);

			// m_fXPageResInch is units per inch: base 0 divides nXpgUnits by 10, any other base
			// multiplies by 2.54 first. For example, base 0 with nXpgUnits 14400 gives 1440, and
			// nXpgSize 12240 then gives 8.5 inches. This is float division, so a zero resolution
			// yields infinity or NaN rather than an exception.
			this.m_fPageSizeXInch = (float)((pstFinalDescr.nXpgSize * 1.0F) / this.m_fXPageResInch);

			if( pstFinalDescr.nYpgBase==0 )
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 1.0F) / 10.0F);
			else
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeYInch = (float)((pstFinalDescr.nYpgSize * 1.0F)/this.m_fYPageResInch );

			//find the medmap number
			if( this.m_pu8InvkMedMapName != null && stDescriptor!=null )
			{
				stTempMedMap = stFirstMedMap;

				if( nNumMedMaps > this.m_nPageNo-1 )
					i = this.m_nPageNo-1;

				// Walks at most nNumMedMaps nodes, comparing the 8-byte invoked name. The list
				// must hold that many nodes unless a match comes first.
				for(i=0; i<nNumMedMaps; i++)
				{
					if( BinCompare(this.m_pu8InvkMedMapName, stTempMedMap.pchMedMapName, 8) )
					{
						FindMedGap(stDescriptor, stTempMedMap);
						break;
					}
					else
						stTempMedMap = stTempMedMap.pNext;
				}

				if( stTempMedMap!=null )
					FindMedGap(stDescriptor, stTempMedMap);
			}
			
			DecompImgObjects(p_ufileDownLoad, bNORDrop, pstSelectedIoca);
		
			if( this.m_nTotalImgObjects==0 && this.m_nTotalImImgObjects==0 && this.m_nTotalPageSegments==0 )
			{
				// convert resolution to half the size.
				p_uObj.m_bIsParentOnlyPtoca = true;
				// This is a text-only page. The halving compounds if this runs again for the same
				// page.
				this.m_fIncActualSize *= (1.0/2.0);
			} 
		}	
		else
		{
			// Reuses the MSIoca already attached to the first image object, or attaches a new one
			// so that later passes share it.
			if(this.m_pImgObjects.m_pstIoca==null)
			{
				this.pstIoca=new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			else
			{
				this.pstIoca = this.m_pImgObjects.m_pstIoca;
			}
			
			// The return value is ignored here. With m_bIsIoca set, ForSingleIoca does not wait
			// for the IPD position.
			ForSingleIoca(p_ufileDownLoad, p_uObj);

			// The resolution is converted with the factor 2.54/100 and scaled to the screen. For
			// example, width 2400, m_nXRes 11811 (300.0 after conversion) and m_fXScrRes 96 give
			// 2400/300*96 = 768, and adding 0.5 rounds to 768. A zero resolution keeps the image's
			// pixel width.
			if( this.pstIoca.m_nXRes == 0 )
				this.m_nAltPageWidth = (int)(this.pstIoca.m_nImgWidth);
			else
				this.m_nAltPageWidth = (int)((this.pstIoca.m_nImgWidth / ( this.pstIoca.m_nXRes*2.54 / 100.0))*this.m_fXScrRes+0.5);

			if( this.pstIoca.m_nYRes == 0 )
				this.m_nAltPageHeight = (int)(this.pstIoca.m_nImgHeight);
			else
				this.m_nAltPageHeight =(int)((this.pstIoca.m_nImgHeight / (this.pstIoca.m_nYRes*2.54 / 100.0)) *this.m_fYScrRes+0.5);

			// Ratio of screen size to image pixels, which is 1.0 when the resolution is zero. A
			// zero image width gives infinity or NaN, not an exception.
			this.m_fWidthDecrRatio =(float) (this.m_nAltPageWidth) / this.pstIoca.m_nImgWidth ;

			this.m_fHeightDecrRatio =(float)(this.m_nAltPageHeight) / this.pstIoca.m_nImgHeight;

			this.m_nMaxBitsPerPixel=this.pstIoca.m_nBitsPerPixel;
		}		
	}
	
	public void GetResolution_T(FileDownLoad p_ufileDownLoad, boolean bNORDrop, int nNumMedMaps, MEDMAP stFirstMedMap, OVERLAY p_pstOverlays, int nSetNum, DESCRIPTOR stDescriptor, CMBDocumentEngineCallbacks p_ucmbDoc, MSModca p_uObj) throws Exception {

		// Trace levels 2 and 3 log entry and exit; level 3 also logs the resolution in
		// ForSingleIoca_T.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() entered."); }

		IMGOBJECT stTempImgObjects;
		int i;
		MEDMAP stTempMedMap;
		DESCRIPTOR pstNewDescr;
		DESCRIPTOR pstFinalDescr;
		byte[] pu8ImageXRes;
		byte[] pu8ImageYRes;
		MSIoca pstSelectedIoca=null;
		int nSetOverlays;
		this.fileDownLoad = p_ufileDownLoad;

		stTempImgObjects = this.m_pImgObjects;
		stTempMedMap = null;
		pstNewDescr = null;
		pu8ImageXRes = null;
		pu8ImageYRes = null;
		this.pstIoca = null;

		nSetOverlays=0;

		if( this.m_bFormOverlay!=0 && !this.m_bDocPresent)
			pstFinalDescr = this.m_pOverlays.pstPageDescriptor;
		else
			pstFinalDescr = this.m_pstPageDescriptor;

		if( pstFinalDescr==null )
			pstFinalDescr = stDescriptor;

		if(!this.m_bIsIoca)
		{
			if( ForSingleIoca(p_ufileDownLoad, p_uObj)!=0 )
			{
				return;
			}

			if( pstFinalDescr == null )
			{
				//dont know how to handle this
				pstFinalDescr = new DESCRIPTOR();
				this.m_pstPageDescriptor =pstFinalDescr;
			}

			//find page size
			if( pstFinalDescr.nXpgBase==0 )
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 1.0F)/ 10.0F);
			else
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeXInch = (float)((pstFinalDescr.nXpgSize * 1.0F) / this.m_fXPageResInch);

			if( pstFinalDescr.nYpgBase==0 )
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 1.0F) / 10.0F);
			else
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeYInch = (float)((pstFinalDescr.nYpgSize * 1.0F)/this.m_fYPageResInch );

			//find the medmap number
			if( this.m_pu8InvkMedMapName != null && stDescriptor!=null )
			{
				stTempMedMap = stFirstMedMap;

				if( nNumMedMaps > this.m_nPageNo-1 )
					i = this.m_nPageNo-1;

				for(i=0; i<nNumMedMaps; i++)
				{
					if( BinCompare(this.m_pu8InvkMedMapName, stTempMedMap.pchMedMapName, 8) )
					{
						FindMedGap(stDescriptor, stTempMedMap);
						break;
					}
					else
						stTempMedMap = stTempMedMap.pNext;
				}

				if( stTempMedMap!=null )
					FindMedGap(stDescriptor, stTempMedMap);
			}
			
			DecompImgObjects(p_ufileDownLoad, bNORDrop, pstSelectedIoca);
		
			if( this.m_nTotalImgObjects==0 && this.m_nTotalImImgObjects==0 && this.m_nTotalPageSegments==0 )
			{
				// convert resolution to half the size.
				p_uObj.m_bIsParentOnlyPtoca = true;
				this.m_fIncActualSize *= (1.0/2.0);
			} 
		}	
		else
		{
			if(this.m_pImgObjects.m_pstIoca==null)
			{
				this.pstIoca=new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			else
			{
				this.pstIoca = this.m_pImgObjects.m_pstIoca;
			}
			
			ForSingleIoca(p_ufileDownLoad, p_uObj);
					
			if( this.pstIoca.m_nXRes == 0 )
				this.m_nAltPageWidth = (int)(this.pstIoca.m_nImgWidth);
			else
				this.m_nAltPageWidth = (int)((this.pstIoca.m_nImgWidth / ( this.pstIoca.m_nXRes*2.54 / 100.0))*this.m_fXScrRes+0.5);
			
			if( this.pstIoca.m_nYRes == 0 )
				this.m_nAltPageHeight = (int)(this.pstIoca.m_nImgHeight);
			else
				this.m_nAltPageHeight =(int)((this.pstIoca.m_nImgHeight / (this.pstIoca.m_nYRes*2.54 / 100.0)) *this.m_fYScrRes+0.5);

			this.m_fWidthDecrRatio =(float) (this.m_nAltPageWidth) / this.pstIoca.m_nImgWidth ;

			this.m_fHeightDecrRatio =(float)(this.m_nAltPageHeight) / this.pstIoca.m_nImgHeight;
 
			this.m_nMaxBitsPerPixel=this.pstIoca.m_nBitsPerPixel;
		}		
		
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() exited."); }
		
	}	
	
	/*!*****************************************************************************************
	 *@brief		Sets the resolution for single page IOCA.
	 *****************************************************************************************/
	public int ForSingleIoca(FileDownLoad p_ufileDownLoad, MSModca p_mod) throws Exception
	{
		
		if( MSTechTrace.m_bTraceEnabled ) { return ForSingleIoca_T(p_ufileDownLoad, p_mod); }

		// if only one ioca image object exists on the page

		if( this.m_nTotalOverlays <= 0 && this.m_nTotalPtocaObjects <= 0 && 
			this.m_nTotalImgObjects<=1 && this.m_nTotalPageSegments <= 0  && this.m_nTotalImgObjects != 0 )
		{			
			this.pstIoca=this.m_pImgObjects.m_pstIoca;																				
			if (this.pstIoca==null)
			{
				this.pstIoca = new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			
			// m_bImgObject is set only around DecompIoca; if DecompIoca throws, the flag is left
			// true.
			this.pstIoca.m_bImgObject=true;

			// Polls every 50 ms until the image's IPD position is known. In IOCA mode (m_bIsIoca)
			// it never waits. A download failure recorded on p_ufileDownLoad is rethrown here, and
			// an interrupted sleep is ignored.
			while (this.m_pImgObjects.m_nIPDPos==0 && !this.m_bIsIoca)
			{
				if(p_ufileDownLoad.m_isException)
				{
					throw p_ufileDownLoad.m_Exception;
				}
				
				try
				{
					Thread.sleep(50);
				}
				catch(Exception e){}

			} 
			
			this.pstIoca .DecompIoca(p_ufileDownLoad, false, this.m_bIsIoca, this.m_pImgObjects.m_nIPDPos);
		
			this.pstIoca.m_bImgObject=false;			

			p_mod.m_bIsParentOnlyIoca = true;
			p_mod.m_fResolution = this.pstIoca.m_fImageXRes;
			//convert to pixels per meter
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((CSrcFile.m_fXScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((CSrcFile.m_fYScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);

			return 1;
		}
		else
			return 0;		
	} 

	/*!*****************************************************************************************
	 *@brief		Sets the resolution for single page IOCA.
	 *****************************************************************************************/
	public int ForSingleIoca_T(FileDownLoad p_ufileDownLoad, MSModca p_mod) throws Exception
	{
		
		
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() entered."); }

		// if only one ioca image object exists on the page

		if( this.m_nTotalOverlays <= 0 && this.m_nTotalPtocaObjects <= 0 && 
			this.m_nTotalImgObjects<=1 && this.m_nTotalPageSegments <= 0  && this.m_nTotalImgObjects != 0 )
		{			
			this.pstIoca=this.m_pImgObjects.m_pstIoca;																				
			if (this.pstIoca==null)
			{
				this.pstIoca = new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			
			this.pstIoca.m_bImgObject=true;

			// Unlike ForSingleIoca, this waits until the whole download is concatenated, not just
			// until the IPD position is set, and it waits in IOCA mode too. Object.wait needs the
			// m_o2 monitor held, which is why the wait sits inside the synchronized block.
			while (p_ufileDownLoad.bConcatenated==false )
			{
				 synchronized(p_ufileDownLoad.m_o2)
				 {	
					 try
					 {
						if(p_ufileDownLoad.m_isException)
						{
							throw p_ufileDownLoad.m_Exception;
						}
						
						p_ufileDownLoad.m_o2.m_isCon = true;
						p_ufileDownLoad.m_o2.wait( 50 );	
					 }
					 catch(InterruptedException ie )
					 {
										
					 }	
				}	
			}

						 												
			this.pstIoca .DecompIoca(p_ufileDownLoad, false, this.m_bIsIoca, this.m_pImgObjects.m_nIPDPos);
		
			this.pstIoca.m_bImgObject=false;			

			p_mod.m_bIsParentOnlyIoca = true;
			p_mod.m_fResolution = this.pstIoca.m_fImageXRes;
			//convert to pixels per meter
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((CSrcFile.m_fXScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((CSrcFile.m_fYScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			
			if( m_TraceLevel==3){ MSTechTrace.engineCallbacks.trace("Resolution : "+p_mod.m_fResolution); }

			if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() exited."); }
			return 1;

		}
		else
			return 0;
		
		
	} 


	/*!*****************************************************************************************
	 *@brief		Looks for any ioca images on the page.
	 *****************************************************************************************/
	public int DecompImgObjects(FileDownLoad p_ufileDownLoad, boolean bNORDrop, MSIoca pstSelectedIoca) throws Exception
	{
			
		if( MSTechTrace.m_bTraceEnabled ){ return DecompImgObjects_T(p_ufileDownLoad, bNORDrop, pstSelectedIoca); }

		OVERLAY stTempOverlays=null;
		IMGOBJECT stTempImgObjects = null;
		MSIoca pstTempIoca=null;
		int nStartIndex;
		int i;

		// Pass 0 covers the page's own image objects. Passes 1 to m_nTotalOverlays walk the
		// overlay list in order, so the list must hold at least that many nodes.
		for(nStartIndex=0; nStartIndex<(this.m_nTotalOverlays+1); nStartIndex++)
		{
			int nNumIoca;
			
			
			if(nStartIndex==0)
			{
				nNumIoca= this.m_nTotalImgObjects;
				stTempImgObjects = this.m_pImgObjects;
			}				
			else
			{
				if(nStartIndex==1)			
					stTempOverlays = this.m_pOverlays;
				else
					stTempOverlays = stTempOverlays.pNext;

				OVERLAY stTempDescrPtr = null;

				// When an overlay has a pOutSideOvly, that object supplies the image objects and
				// count instead of the overlay itself. Form overlays contribute no images.
				if( stTempOverlays.pOutSideOvly != null )
					stTempDescrPtr = stTempOverlays.pOutSideOvly;
				else
					stTempDescrPtr = stTempOverlays;

				nNumIoca = stTempDescrPtr.nTotalImgObjects;

				if( stTempDescrPtr.bFormOverlay )
					nNumIoca = 0;

				stTempImgObjects = stTempDescrPtr.pImgObjects; 
			}					
			for(i=0; i<nNumIoca; i++)					   		
			{	
				if(stTempImgObjects.m_pstIoca == null )
				{
					pstTempIoca=new MSIoca();	

					pstTempIoca.m_bIsAfp = this.m_bIsAfp;
					stTempImgObjects.m_pstIoca=pstTempIoca;
				}
				else
				{
					pstTempIoca = stTempImgObjects.m_pstIoca;
				}

				if( pstSelectedIoca==null )
					pstSelectedIoca = pstTempIoca;


				// Decompresses only images still missing bit depth, height or width, so images
				// decoded earlier are not decoded again. It uses this.fileDownLoad, set by
				// GetResolution, not the p_ufileDownLoad argument.
				if( pstTempIoca.m_nBitsPerPixel==0 ||  pstTempIoca.m_nImgHeight==0 || 
					pstTempIoca.m_nImgWidth==0  )
				{										
					pstTempIoca.m_bImgObject=true;
					pstTempIoca.m_bBWCreate = false;
					pstTempIoca.DecompressIoca(this.fileDownLoad, bNORDrop,m_bIsIoca, stTempImgObjects.m_nIPDPos);
					pstTempIoca.m_bImgObject=false;
				}

				// m_nMaxBitsPerPixel only grows and is not reset here, so it carries the maximum
				// across calls.
				if( pstTempIoca.m_nBitsPerPixel > this.m_nMaxBitsPerPixel)
				{
					this.m_nMaxBitsPerPixel=pstTempIoca.m_nBitsPerPixel;
					pstSelectedIoca = pstTempIoca;
				}

				// Marked decompressed even when the dimensions were already known.
				stTempImgObjects.m_bDecompressed=true;

				stTempImgObjects = stTempImgObjects.m_pNext;
				
			}			
		}												

		// Always returns 0.
		return 0;

	}


	/*!*****************************************************************************************
	 *@brief		Looks for any ioca images on the page.
	 *****************************************************************************************/
	public int DecompImgObjects_T(FileDownLoad p_ufileDownLoad, boolean bNORDrop, MSIoca pstSelectedIoca) throws Exception
	{
		
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() entered."); }

		OVERLAY stTempOverlays=null;
		IMGOBJECT stTempImgObjects = null;
		MSIoca pstTempIoca=null;
		int nStartIndex;
		int i;

		for(nStartIndex=0; nStartIndex<(this.m_nTotalOverlays+1); nStartIndex++)
		{
			int nNumIoca;
			
			
			if(nStartIndex==0)
			{
				nNumIoca= this.m_nTotalImgObjects;
				stTempImgObjects = this.m_pImgObjects;
			}				
			else
			{
				if(nStartIndex==1)			
					stTempOverlays = this.m_pOverlays;
				else
					stTempOverlays = stTempOverlays.pNext;

				OVERLAY stTempDescrPtr = null;

				if( stTempOverlays.pOutSideOvly != null )
					stTempDescrPtr = stTempOverlays.pOutSideOvly;
				else
					stTempDescrPtr = stTempOverlays;

				nNumIoca = stTempDescrPtr.nTotalImgObjects;

				if( stTempDescrPtr.bFormOverlay )
					nNumIoca = 0;

				stTempImgObjects = stTempDescrPtr.pImgObjects; 
			}					
			for(i=0; i<nNumIoca; i++)					   		
			{	
				if(stTempImgObjects.m_pstIoca == null )
				{
					pstTempIoca=new MSIoca();	

					pstTempIoca.m_bIsAfp = this.m_bIsAfp;
					stTempImgObjects.m_pstIoca=pstTempIoca;
				}
				else
				{
					pstTempIoca = stTempImgObjects.m_pstIoca;
				}

				if( pstSelectedIoca==null )
					pstSelectedIoca = pstTempIoca;


				if( pstTempIoca.m_nBitsPerPixel==0 ||  pstTempIoca.m_nImgHeight==0 || 
					pstTempIoca.m_nImgWidth==0  )
				{										
					pstTempIoca.m_bImgObject=true;
					pstTempIoca.m_bBWCreate = false;
					pstTempIoca.DecompressIoca(this.fileDownLoad, bNORDrop,m_bIsIoca, stTempImgObjects.m_nIPDPos);
					pstTempIoca.m_bImgObject=false;
				}

				if( pstTempIoca.m_nBitsPerPixel > this.m_nMaxBitsPerPixel)
				{
					this.m_nMaxBitsPerPixel=pstTempIoca.m_nBitsPerPixel;
					pstSelectedIoca = pstTempIoca;
				}

				stTempImgObjects.m_bDecompressed=true;

				stTempImgObjects = stTempImgObjects.m_pNext;
				
			}			
		}
		
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() exited."); }												

		return 0;

	}




}
