/*
 * Serves page-level requests against a document that is still being loaded through fileDownLoad
 * into the m_pDocument chain and the m_pAllPages list. The loaders first wait on m_nTotPagesInFile
 * or fileDownLoad.bEof. They rethrow any stored download exception and return early when
 * bToTerminate is set. They then walk the page chain, copy shared AFP and page-segment state into
 * the chosen MSPage and let it parse itself. Results come back through fields such as annotation,
 * m_bScaleToGray and m_bCanScale, which hold what the last parsed page reported. When
 * MSTechTrace.m_bTraceEnabled is set, getImageResolution, CalculateResolution and
 * LoadImageObject() hand off to _T twins that add tracing.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.MEDMAP;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

/*
 * CLASS: MSModca()
 * 
 */
public class MSModca {

    /**
     * Annotation of the page most recently parsed by LoadImageObject(int, ...) or loadPage; each
     * such call overwrites it.
     */
    MSAnnotation annotation;
    /**
     * Set by setResolution and passed unchanged to every page parse call.
     */
    Point resolution;
    
    /* MODCA file info */
    int 	 m_nTotOutSideOvlys;
	int 	 m_nTotMedMaps;
	int 	 m_nTotNmdPgGrps;
	int 	 m_nTotPageSegs;
	int 	 m_nHead;
	int 	 m_nModcaIde;
	int 	 m_nTotalMedTriplets;

	/* multiple document info */
	int 	m_nTotalDocuments;
	
    /* Thread handles */
	int     m_unModcaDetailThreadId;
	int     m_unAssignBWCntThreadId;
	/* Original Page Dimensions */
	int	    m_nOriginalScrWidth;
	int	    m_nOriginalScrHeight;
	int 	 m_nTempTotPages;

	int     m_nTotalFileNames;
	/**
	 * Number of pages available so far. The loaders poll it in 50 ms sleeps until it reaches the
	 * page they need, and AssignBWCounts sizes its per-page arrays from it.
	 */
	int     m_nTotPagesInFile;
	int     m_nTotPageDetailsFound;
	int     m_nFileSize;
	/**
	 * FindNoOfPages reads m_FileData from this position and leaves it where the scan stopped;
	 * m_nFileSize bounds the scan.
	 */
	int     nFilePointer;
	/**
	 * Per-page alternate widths and heights, indexed by page number minus one and filled by
	 * AssignBWCounts.
	 */
	int     m_pnWidth[];
	int     m_pnHeight[];
	int     m_nTotalImages;

	/* internal */
	boolean m_bMdDtlThrdTerm;
	boolean m_bAssignBWCntThrdTerm;
	boolean m_bPopulateGlobals;
	boolean m_bIsModca;
	boolean m_bFormOverlay;
	boolean m_bIsAfp;

	boolean      m_bDocPresent;
	boolean      m_bFirstPageComp;
	/**
	 * Copied from the page that was most recently asked for resolution or parsed.
	 */
	boolean      m_bScaleToGray;
	boolean      m_bCanScale;

	byte[]        m_FileData;

	MEDMAP       m_pMedMap = null;
	NAMEDPGGRP   m_pPgGrp = null;
	/**
	 * Flat list of all pages, walked only by LoadFormObject; m_pDocument instead chains documents,
	 * each with its own page list.
	 */
	ALLPAGES     m_pAllPages = null;
	OVERLAY        m_pOutSideOvly = null;
	BWCOUNTBMP[] m_ppstbwActual;
	MODCADOCUMENT  m_pDocument = null;
	/* Structure for the Med Triplets */
	TRIPLET      m_pMedTriplets = null;
	DESCRIPTOR      m_pMediumDescriptor = null;
	PAGESEGMENT     m_pPageSegment = null;
	CMBDocumentEngineCallbacks      m_EngineCallbacks = null;
	FileDownLoad    fileDownLoad = null;
	int 	     m_TraceLevel = 0;
	boolean      m_bIsParentOnlyIoca;
	boolean      m_bIsParentOnlyPtoca;
	float        m_fXIocaResInch;
	float        m_fYIocaResInch;
	float        m_fResolution;


	public MSModca()
	{
		// The trace level is copied once at construction, so later changes to
		// MSTechTrace.m_nTraceNo do not reach this object.
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}
	public MSModca(CMBDocumentEngineCallbacks callBacks)
	{
		m_EngineCallbacks = callBacks;
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}
	
	public void setResolution(Point pt){
		resolution = pt;
	}
	
	/// <returns> returns the Resolution </returns>
	public int getImageResolution() throws Exception
	{
		if (MSTechTrace.m_bTraceEnabled)
			return getImageResolution_T();
		LoadImageObject();
		CalculateResolution();

		return (int)(m_fResolution * 10000.0f);
	}



	public int getImageResolution_T() throws Exception
	{
		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.getImageResolution_T() entered.");
		}

		LoadImageObject();
		CalculateResolution();

		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.getImageResolution_T() exited.");
		}

		return (int)(m_fResolution * 10000.0f);
	}
	/**
	 * Only parent type 3 tells content kinds apart. In the IOCA-only case the value already held
	 * in m_fResolution is scaled, so it must have been set beforehand; LoadImageObject passes this
	 * object to the page's GetResolution. The other branches overwrite the value with fixed
	 * numbers.
	 */
	public void CalculateResolution()
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			CalculateResolution_T();
			return;
		}
		if (m_nParentFileType == 3)
		{
			if (m_bIsParentOnlyIoca)
			{
				m_fResolution = (float)(m_fResolution * 0.0006933);
			}
			else if (m_bIsParentOnlyPtoca)
			{
				m_fResolution = 0.5f;
				m_fResolution *= 0.139f;
			}
			else
			{
				m_fResolution = 0.139f;
			}
		}
		else
		{
			m_fResolution = 0.138f;
		}
	}

	/**
	 * Yields the same values as CalculateResolution, building the PTOCA case as 1, then 0.5, then
	 * times 0.139; trace level 3 also logs the result.
	 */
	public void CalculateResolution_T()
	{
		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.CalculateResolution_T() entered.");
		}

		if (m_nParentFileType == 3)
		{
			if (m_bIsParentOnlyIoca)
			{
				m_fResolution = (float)(m_fResolution * 0.0006933);
			}
			else
			{
				m_fResolution = 1f;

				if (m_bIsParentOnlyPtoca)
				{
					m_fResolution = 0.5f;
				}

				m_fResolution *= 0.139f;
			}
		}
		else
		{
			m_fResolution = 0.138f;
		}

		if (m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("Resolution : " + m_fResolution);
		}

		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.CalculateResolution_T() exited.");
		}
	}
    /**
     * Defaults to 3, the value that selects the content-specific branches of CalculateResolution.
     */
    int  m_nParentFileType = 3;
    /**
     * Blocks until at least one page exists. It returns without touching any state if termination
     * is requested, and rethrows the download's stored exception if loading failed. Only the first
     * page of the first document supplies the resolution and scaling flags.
     */
    public void LoadImageObject() throws Exception
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			LoadImageObject_T();
            return;
		}

		int 	    i;
		MSPage	 pstTempPage;
		MODCADOCUMENT  pstTempDocument;

		i = 0;
		// wait until the first page has been downloaded
		while(true)
		{
			if(m_nTotPagesInFile >= 1)
			{
				pstTempDocument = m_pDocument;
				pstTempPage = pstTempDocument.m_pPages;
				pstTempPage.m_bIsAfp = m_bIsAfp;
				pstTempPage.m_nOutSidePageSegs = m_nTotPageSegs;
				pstTempPage.m_pPageSegment = m_pPageSegment;
				// The AFP flag and page segments must be on the page before GetResolution runs;
				// this object is passed so the page can write back into it.
				pstTempPage.GetResolution(fileDownLoad,false,m_nTotMedMaps,m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,m_pMediumDescriptor,m_EngineCallbacks,this);
				m_bScaleToGray = pstTempPage.m_bScaleToGray;
				m_bCanScale = pstTempPage.m_bCanScale;
				break;
			}

			if (fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
			// Exceptions from the sleep are swallowed, so the loop keeps going until a page
			// arrives, an error is recorded or termination is requested.
			try
			{
				Thread.sleep(50);

				if(fileDownLoad.bToTerminate)
	            {
	                return;
	            }
			}
			catch (Exception ee)
			{
			}
		}
	}


	/**
	 * Same wait and lookup as LoadImageObject(), plus entry and exit tracing and a trace line for
	 * any exception caught around the sleep.
	 */
	public void LoadImageObject_T() throws Exception
	{
		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() entered.");
		}

		int 	    i;
		MSPage	 pstTempPage;
		MODCADOCUMENT  pstTempDocument;

		i = 0;

		pstTempDocument = m_pDocument;
		// wait until the first page has been downloaded
		while(true)
		{
			if(m_nTotPagesInFile >= 1)
			{
				pstTempDocument = m_pDocument;
				pstTempPage = pstTempDocument.m_pPages;

				pstTempPage.m_bIsAfp = m_bIsAfp;
				pstTempPage.m_nOutSidePageSegs = m_nTotPageSegs;
				pstTempPage.m_pPageSegment = m_pPageSegment;
				pstTempPage.GetResolution(fileDownLoad,false,m_nTotMedMaps,m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,m_pMediumDescriptor,m_EngineCallbacks,this);
				m_bScaleToGray = pstTempPage.m_bScaleToGray;
				m_bCanScale = pstTempPage.m_bCanScale;

				break;
			}

			if (fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
			try
			{
				Thread.sleep(50);

				if(fileDownLoad.bToTerminate)
	            {
	                return;
	            }
			}
			catch (Exception ee)
			{
				MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() Exc. in Downloading " + ee);
			}
		}

		if ((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() exited.");
		}
	}


	/**
	 * Drops decoded images from pages of the first document only. In the non-PTOCA case, each of
	 * up to nPgNo pages that still has a successor loses bi, m_img and m_pstBWActual. A
	 * single-page document loses just bi and m_img. In the PTOCA case only the first page is
	 * cleared, and only when a second page exists.
	 */
	public void  freeAllMemory(int nPgNo,boolean isPtoca)
    {
        MODCADOCUMENT pstTempDocument=null;
        pstTempDocument = m_pDocument;
        MSPage hPage = m_pDocument.m_pPages;
        int i=0;
        if (isPtoca==false) {
            if (hPage.m_pNext!=null) {
                for (i=0;i<nPgNo;i++) {
                    if (hPage.m_pNext!=null) {
                        hPage.bi=null;
                        hPage.m_img=null;
                        hPage.m_pstBWActual=null;
                        hPage = hPage.m_pNext;
                    }
                }
            }
            else {
                hPage.bi=null;
                hPage.m_img=null;  
            }
        }
        else {
            if (hPage.m_pNext!=null) {
                hPage.bi=null;
                hPage.m_img=null;
                hPage = hPage.m_pNext;
            }
        }
        
    }
    
    /**
     * nPgNo is a zero-based index across all documents. Each step moves to the next page, or to
     * the first page of the next document when a page list ends. Pages passed over within a list
     * lose their image data; the last page of a list and the returned page keep theirs. Example:
     * with documents [p0, p1] and [q0], nPgNo 2 clears only p0 and returns q0's block.
     */
    public IFDBLOCK getIfdBlock(int nPgNo) {
        MODCADOCUMENT pstTempDocument=null;
        pstTempDocument = m_pDocument;
        MSPage hPage = m_pDocument.m_pPages;
        int i=0;
        for (i=0;i<nPgNo;i++) {
            if (hPage.m_pNext!=null) {
                hPage.m_IfdBlock.pu8ImageData = null;
                hPage = hPage.m_pNext;
            }
            else {
                hPage = pstTempDocument.m_pNext.m_pPages;
                pstTempDocument = pstTempDocument.m_pNext;
            }
        }
        return hPage.m_IfdBlock;
    }
    
    /**
     * Unlike the other loaders, this waits for the whole download before locating the page.
     */
    public BufferedImage LoadFormObject(int nPageNo,Vector ImageCountVector) throws Exception,Throwable
    {
		int i=0;

		ALLPAGES pTempAllPages = m_pAllPages;
		MSPage pstTempPage = pTempAllPages.m_pPage;

		// wait until the whole file has been downloaded
		while(fileDownLoad.bEof == false)
		{
			// m_noteof is set under the m_o2 monitor before each 10 ms wait; a notify on m_o2 ends
			// the wait early.
			synchronized(fileDownLoad.m_o2)
			{
				fileDownLoad.m_o2.m_noteof = true;
				try
				{
					fileDownLoad.m_o2.wait(10);
                    if(fileDownLoad.bToTerminate)
                    {
                        return null;
                    }
				}
				catch (Exception ee)
				{
				}
				if(fileDownLoad.m_isException)
				{
				    throw fileDownLoad.m_Exception;
				}
			}
		}

		// nPageNo is one-based here, so page 1 takes no steps. The flat m_pAllPages list needs no
		// switching between documents.
		for(i = 0; i < nPageNo-1; i++)
		{
			pTempAllPages = pTempAllPages.m_pNext;
		}

		pstTempPage = pTempAllPages.m_pPage;

		pstTempPage.m_bIsAfp = m_bIsAfp;
		pstTempPage.m_nOutSidePageSegs = m_nTotPageSegs;
		pstTempPage.m_pPageSegment = m_pPageSegment;
		// Each page is parsed once; later calls return the images already stored on it.
		if (pstTempPage.m_bParsed == false)
		{
			try
			{
				pstTempPage.ParsePage(fileDownLoad,m_nTotMedMaps,false,
				                      m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
				                      m_pMediumDescriptor,m_EngineCallbacks,ImageCountVector,null,resolution,this);
			}	
			catch (Throwable e)
			{
			    throw e;
			}			
			m_bScaleToGray = pstTempPage.m_bScaleToGray;
			m_bCanScale = pstTempPage.m_bCanScale;
		}
		// A form-overlay image, when present, is returned instead of the plain page image.
		if (pstTempPage.m_biFormOverlay == null)
        {
            return pstTempPage.m_img;
        }
		else
        {
            return pstTempPage.m_biFormOverlay;
        }
		
		
	}
    /**
     * Walks to zero-based page nPgNo across documents, the same way getIfdBlock does but without
     * clearing anything, and lets that page release its memory.
     */
    public void freePageMemory(int nPgNo) {
        MODCADOCUMENT pstTempDocument=null;
        pstTempDocument = m_pDocument;
        MSPage hPage = m_pDocument.m_pPages;
        int i=0;
        for (i=0;i<nPgNo;i++) {
            if (hPage.m_pNext!=null) {
                hPage = hPage.m_pNext;
            }
            else {
                hPage = pstTempDocument.m_pNext.m_pPages;
                pstTempDocument = pstTempDocument.m_pNext;
            }
        }
        hPage.freePageMemory();
    }
    /**
     * Same walk as freePageMemory, then calls the page's freeMemory.
     */
    public void freeMemory(int nPgNo) {
        MODCADOCUMENT pstTempDocument=null;
        pstTempDocument = m_pDocument;
        MSPage hPage = m_pDocument.m_pPages;
        int i=0;
        for (i=0;i<nPgNo;i++) {
            if (hPage.m_pNext!=null) {
                hPage = hPage.m_pNext;
            }
            else {
                hPage = pstTempDocument.m_pNext.m_pPages;
                pstTempDocument = pstTempDocument.m_pNext;
            }
        }
        hPage.freeMemory();
    }
	/**
	 * nPageNo is one-based: page 1 takes no steps. The original number, not the position reached,
	 * is passed on to the page.
	 */
	public int getColorDepth(int nPageNo)
	{
		MSPage pstTempPage = m_pDocument.m_pPages;
		MODCADOCUMENT pstTempDocument = m_pDocument;
		int i=0;

		for(i = 0; i < nPageNo-1; i++)
		{
			if (pstTempPage.m_pNext!=null) {
				pstTempPage = pstTempPage.m_pNext;
			}
			else {
				pstTempDocument = pstTempDocument.m_pNext;
				pstTempPage = pstTempDocument.m_pPages;
			}
		}
		return pstTempPage.getColorDepth(nPageNo);
	}
	
	/**
	 * nPageNo is a zero-based index across documents. The page-segment list is copied onto the
	 * page before drawing so that drawPtocaText can use it.
	 */
	public void drawTextObject(int nPageNo,Graphics2D g,double scale,int rotation,Dimension dim, Page pg) {
		MODCADOCUMENT pstTempDocument = m_pDocument;
		int i =0;
		
		MSPage pstTempPage = pstTempDocument.m_pPages;
		
		for(i = 0; i < nPageNo; i++)
		{
			if (pstTempPage.m_pNext!=null) {
				pstTempPage = pstTempPage.m_pNext;
			}
			else {
				pstTempDocument		= pstTempDocument.m_pNext;
				pstTempPage			= pstTempDocument.m_pPages;
			}
		}
		
		pstTempPage.m_pPageSegment = m_pPageSegment; 
		pstTempPage.drawPtocaText(g, fileDownLoad, scale, rotation, dim,pg);
	}
	/**
	 * Waits for the document chain to exist, then for m_nTotPagesInFile to reach nPageNo. It then
	 * walks nPageNo steps, zero-based across documents, and parses that page if it has no image
	 * data yet. It returns whether the page is PTOCA, or false on termination.
	 */
	public boolean  LoadImageObject(int nPageNo,int nImgObjNo, Vector ImageCountVector,Vector PtocaIndexes) throws Exception,Throwable
	{
		int i=0;
		MSPage pstTempPage;
		// Spins, yielding the CPU each turn, until m_pDocument is assigned elsewhere.
		while (m_pDocument==null) {
		    Thread.yield();
		}
		MODCADOCUMENT pstTempDocument = m_pDocument;
		
		// wait until the requested page has been downloaded
		while(true)
		{
			if(m_nTotPagesInFile >= nPageNo && pstTempDocument.m_pPages!=null)
			{
				break;
			}

			if (fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
			try
			{
				Thread.sleep(50);

				if(fileDownLoad.bToTerminate)
	            {
	                return false;
	            }
			}
			catch (Exception ee)
			{
				
			}
		}

		pstTempPage = pstTempDocument.m_pPages;
		
		// walk the pages, moving on to the next document when one runs out
		for (i = 0; i < nPageNo; ++i)
		{
		    if(pstTempPage.m_pNext != null)
		    {
		        pstTempPage = pstTempPage.m_pNext;
		    }
		    else
		    {
		        pstTempDocument = pstTempDocument.m_pNext;
		        pstTempPage     = pstTempDocument.m_pPages;
		    }
		}
		
		// A page that still holds image data is not parsed again; its stored PTOCA flag is
		// returned.
		if (pstTempPage.m_IfdBlock.pu8ImageData != null)
			return pstTempPage.m_IsPtoca;

		pstTempPage.m_bIsAfp = m_bIsAfp;
		pstTempPage.m_nOutSidePageSegs = m_nTotPageSegs;
		pstTempPage.m_pPageSegment = m_pPageSegment;		
		boolean isPtoca=false;
		try
		{			
		    isPtoca =pstTempPage.ParsePage(fileDownLoad,m_nTotMedMaps,false,
		                          m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
                                  m_pMediumDescriptor,m_EngineCallbacks,ImageCountVector,PtocaIndexes,resolution,this);
		}	
		catch (Throwable e)
		{
			throw e;
		}		
		annotation = pstTempPage.annotation; // retrieve the new annotation 
		m_bScaleToGray = pstTempPage.m_bScaleToGray;
		m_bCanScale = pstTempPage.m_bCanScale;
		return isPtoca;
	}
	 /**
	  * Same wait, walk and early return as LoadImageObject(int, ...), but parses with
	  * ParseSinglePages.
	  */
	 public boolean  loadPage(int nPageNo,int nImgObjNo, Vector ImageCountVector,Vector PtocaIndexes) throws Exception,Throwable
	{
	
		int i=0;
		MSPage pstTempPage;
		while (m_pDocument==null) {
		    Thread.yield();
		}
		MODCADOCUMENT pstTempDocument = m_pDocument; 
		
		// wait until the requested page has been downloaded
		while(true)
		{
			if(m_nTotPagesInFile >= nPageNo && pstTempDocument.m_pPages!=null)
			{
				break;
			}

			if (fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
			try
			{
				Thread.sleep(50);

				if(fileDownLoad.bToTerminate)
	            {
	                return false;
	            }
			}
			catch (Exception ee)
			{
				
			}
		}
		
		pstTempPage = pstTempDocument.m_pPages;
		
		// walk the pages, moving on to the next document when one runs out
		for (i = 0; i < nPageNo; ++i)
		{
		    if(pstTempPage.m_pNext != null)
		    {
		        pstTempPage = pstTempPage.m_pNext;
		    }
		    else
		    {
		        pstTempDocument = pstTempDocument.m_pNext;
		        pstTempPage     = pstTempDocument.m_pPages;
		    }
		}
		
		if (pstTempPage.m_IfdBlock.pu8ImageData != null)
			return pstTempPage.m_IsPtoca;

		pstTempPage.m_bIsAfp = m_bIsAfp;
		pstTempPage.m_nOutSidePageSegs = m_nTotPageSegs;
		pstTempPage.m_pPageSegment = m_pPageSegment;		
		boolean isPtoca=false;
		try
		{			
		    isPtoca =pstTempPage.ParseSinglePages(fileDownLoad,m_nTotMedMaps,false,
		                          m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys, 
                                  m_pMediumDescriptor,m_EngineCallbacks,ImageCountVector,PtocaIndexes,resolution,this);
		}	
		catch (Throwable e)
		{
			throw e;
		}		
		
		annotation = pstTempPage.annotation; 

		m_bScaleToGray = pstTempPage.m_bScaleToGray;
		m_bCanScale = pstTempPage.m_bCanScale;
		
		return isPtoca;
	}
	/**
	 * Records origin, orientation and optionally the MPO type on one overlay of pstPrstPage. The
	 * target is found by first skipping overlays whose origin is already assigned, then searching
	 * for a matching name.
	 */
	public void AssignValues(int nXolSet,int nYolSet,int nOvlyOrent,byte[] pu8OvlyName,int nTotTriplets,MSPage pstPrstPage,TRIPLET pTriplets,int nType)
	{
		int i;
		int nTotOverlays;
		OVERLAY pstOverlay;
		byte[] pu8Temp;

		nTotOverlays = pstPrstPage.m_nTotalOverlays;
		pstOverlay = pstPrstPage.m_pOverlays;

		if (pstOverlay == null)
			return;

		i=0;

		// skip the overlays whose origin is already assigned
		while((i < nTotOverlays) && (pstOverlay.bOriginAssigned))
		{
			pstOverlay = pstOverlay.pNext;
			i++;
		}

		// The counter restarts at the first unassigned overlay. The search stops at the first
		// overlay whose first 8 name bytes equal pu8OvlyName, or once the counter reaches that
		// overlay's name length. The overlay where it stops is the one updated.
		for (i=0;(i<nTotOverlays) && (pstOverlay != null);i++)
		{
			pu8Temp = pstOverlay.pu8OverlayName;
			if ((i >= pu8Temp.length) || (BinCompare(pu8Temp, pu8OvlyName, 8)))
			{
				break;
			}
			else
			{
				pstOverlay = pstOverlay.pNext;
			}
		}

		if ((nTotOverlays > 0) && (pstOverlay != null))
		{
			pstOverlay.nXolOset = nXolSet;
			pstOverlay.nYolOset = nYolSet;
			pstOverlay.nOvlyOrent = nOvlyOrent;

			// An nType of -1 or below leaves the MPO type as it was. Setting bOriginAssigned makes
			// later calls skip this overlay.
			if(nType > -1)
            {
                pstOverlay.nMPOType = nType;
            }

			pstOverlay.bOriginAssigned = true;
		}
		pu8Temp = null;
	}



	/**
	 * Returns true when the first nLength bytes match; an nLength of 0 gives true. Either array
	 * shorter than nLength throws ArrayIndexOutOfBoundsException unless a mismatch comes first.
	 */
	public boolean BinCompare(byte [] pu8Data1,byte [] pu8Data2,int nLength)
	{
		int i;
		for (i=0;i<nLength;i++)
		{
			if ((pu8Data1[i] != pu8Data2[i]) )
			{
				break;
			}
		}
		return (i == nLength);
	}
	/**
	 * Counts Begin Page structured fields from nFilePointer onward and adds them to a starting
	 * count of 1, so a file with 3 such fields yields 4. The scan stops at a header that would not
	 * fit, a length below 8, or the end of the file.
	 */
	public int FindNoOfPages()
	{
		int nPages = 1;
		int nPrstTemp,  nTemp;
		int nByteCount;
		int nLength;
		int nIdentifier;

		nPrstTemp = nFilePointer;
		do
		{
			// AFP records carry one leading byte before the 8-byte header, and that byte is
			// skipped.
			int nHeaderSize = m_bIsAfp ? 9 : 8;
			if ((nFilePointer < 0) || (nFilePointer > m_FileData.length - nHeaderSize))
			{
				break;
			}

			if(m_bIsAfp)
            {
                nFilePointer++;
            }

			nByteCount = 0;
			nLength = 0;

			// Big-endian 2-byte length, then a 3-byte identifier and 3 further header bytes that
			// are read only to move past them.
			nLength = (m_FileData[nFilePointer++] & 0xff) << 8;
			nLength |= m_FileData[nFilePointer++] & 0xff;

			nIdentifier = (m_FileData[nFilePointer++] & 0xff) << 16;
			nIdentifier |= (m_FileData[nFilePointer++] & 0xff) << 8;
			nIdentifier |= m_FileData[nFilePointer++] & 0xff;


			nTemp = (m_FileData[nFilePointer++] & 0xff) << 16;
			nTemp |= (m_FileData[nFilePointer++] & 0xff) << 8;
			nTemp |= m_FileData[nFilePointer++] & 0xff;

			nPrstTemp = nFilePointer;
			nByteCount= 8;

			// 0xD3A8AF is BPG, the Begin Page identifier in MSModcaConstants.
			if(nIdentifier == 0xD3A8AF)
            {
                nPages++;
            }

			// A length below 8 cannot cover the header just read, so the scan stops rather than
			// move backwards or stall.
			if (nLength < nByteCount)
			{
				break;
			}

			// The length includes the 8 header bytes already consumed. For example, a length of
			// 0x0010 moves 8 more bytes to the next field.
			nFilePointer = nFilePointer + nLength - nByteCount;

		}while((m_nFileSize != nPrstTemp) && (nFilePointer < m_nFileSize));

		return nPages;
	}


	/**
	 * nPageNo is one-based. The arrays are created at the size m_nTotPagesInFile has on the first
	 * call. The black/white counts are stored only once per page, while width and height are
	 * overwritten on each call.
	 */
	public void AssignBWCounts(int nPageNo,MSPage pTempPage)
	{
		int i=0;
		if (m_ppstbwActual==null)
		{
			m_ppstbwActual = new BWCOUNTBMP[m_nTotPagesInFile];

			if(m_ppstbwActual == null)
			{
				for(i=0;i<m_nTotPagesInFile;i++)
                {
                    m_ppstbwActual[i] = null;
                }
			}
		}

		if (m_ppstbwActual[nPageNo-1] == null)
        {
            m_ppstbwActual[nPageNo-1] = pTempPage.m_pstBWActual;
        }

		if (m_pnWidth==null)
        {
            m_pnWidth = new int[m_nTotPagesInFile];
        }

		if (m_pnHeight==null)
        {
            m_pnHeight = new int[m_nTotPagesInFile];
        }

		m_pnWidth[nPageNo-1] = pTempPage.m_nAltPageWidth;
		m_pnHeight[nPageNo-1] = pTempPage.m_nAltPageHeight;
	}
	public int GetTotPages()
	{
		return m_nTotPagesInFile;
	}
	
	public int getPageXResolution(IFDBLOCK ifd) {
	    return 0;
	}
	public int getPageYResolution(IFDBLOCK ifd) {
	    return 0;
	}

}
