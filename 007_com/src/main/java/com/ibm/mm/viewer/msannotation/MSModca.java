/*
 * Parses a stream of length-prefixed structured fields, fetched through a FileDownLoad, into
 * linked lists of documents, pages, graphic and text objects, overlays, page segments and medium
 * maps. It then turns each page's annotations into CMB annotation objects. LoadFile starts the
 * download and calls ReadModcaFileDetails, which walks the records in order and dispatches on each
 * 3-byte identifier. m_FileData and nFilePointer form a shared read cursor used by
 * GetDownLoadedData, ReadnBytes, ReadTriplets and Function. AddAnnotations polls
 * m_bAllAnnotationsFound, which the parser sets when it stops, so the parse must run first or on
 * another thread.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.InputStream;
import java.util.Vector;

/*
 * Reads a MODCA annotation stream and builds the page, graphic object and
 * PTOCA object structures from which the annotations are created.
 */
public class MSModca {

	boolean IsAnnStream = false;
	/**
	 * Set by LoadFile. When true, BPG records are read as page and object numbers, and PTD records
	 * create graphic objects that carry the pending annotation settings.
	 */
	boolean m_bIsT_LFile = false; 
	int m_nT_LFilePos; 
	int m_nParentFileType;
	int nTempT_LPage;
	boolean isAnnotation = false;
	int m_nTotOutSideOvlys;
	int m_nTotMedMaps;
	int m_nTotNmdPgGrps;
	int m_nTotPageSegs;
	
	int m_nHead;
	int m_nModcaIde;
	int m_nTotalMedTriplets;
	int m_nTotalDocuments;
	int m_unModcaDetailThreadId;
	int m_unAssignBWCntThreadId;
	int m_nOriginalScrWidth;
	int m_nOriginalScrHeight;
	int m_nTempTotPages ;
	int m_nTotalFileNames;
	/**
	 * Counts distinct page numbers met in BPG records. AddAnnotations sizes its per-page array
	 * with it and walks that many pages.
	 */
	int m_nTotPagesInFile;
	int m_nTotPageDetailsFound;
	int m_nFileSize;
	int nFilePointer;
	
	int[] m_pnWidth;
	int[] m_pnHeight;
	
	byte[] u8RsrcGrpName = new byte[10];
	byte[] u8ResName = new byte[10];
	MemManageIndex m_MemIndex  = null;
	
	int m_nTotalImages;
	
	boolean m_bMdDtlThrdTerm;
	boolean m_bAssignBWCntThrdTerm;
	boolean m_bPopulateGlobals;
	boolean m_bIsModca;
	boolean m_bFormOverlay;
	boolean m_bIsAfp;
	boolean m_bDocPresent;
	boolean m_bFirstPageComp;
	boolean m_bScaleToGray;
	boolean m_bCanScale;
	byte[] m_FileData;
	
	/**
	 * Last object number read from a BPG record. The next record uses it plus one when its own
	 * object number is not numeric.
	 */
	int nCurT_LObj = 0;
	
	/**
	 * Heads of the lists built by the parser. m_pAllPages links every page descriptor in creation
	 * order.
	 */
	MEDMAP m_pMedMap = null;
	NAMEDPGGRP m_pPgGrp = null;
	ALLPAGES m_pAllPages = null;
	OVERLAY m_pOutSideOvly = null;
	
	BWCOUNTBMP[] m_ppstbwActual;
	
	/**
	 * Head of the document chain. AddAnnotations reads pages only from this first document's page
	 * chain.
	 */
	MODCADOCUMENT m_pDocument = null;
	TRIPLET m_pMedTriplets = null;
	DESCRIPTOR m_pMediumDescriptor = null;
	PAGESEGMENT m_pPageSegment = null;
	
	/**
	 * Replaced in BDT handling when the code-page value found there maps to a name in
	 * MSCodePageIds. BPG page and object numbers are decoded with it.
	 */
	String codePage = "Cp1252"; // target code page
	

	public MemManageIndex memFileIndex = null; 
	/**
	 * nopCheck, vCheck, codeValue and resUnit are filled while parsing and passed unchanged to
	 * every GetAnnotations call in AddAnnotations.
	 */
	boolean nopCheck = false;
	int vCheck = 0;
	int codeValue = 0;
	int resUnit = 0;
	/**
	 * Record identifiers. They are compared against the three bytes read right after each record's
	 * two-byte length, most significant byte first.
	 */
	final int	GAD		= 0xd3eebb;
    final int	BDT		= 0xd3a8a8;
    final int	BPG		= 0xd3a8af;
    final int	BMO		= 0xd3a8df;
    final int	BAG		= 0xd3a8c9;
    final int	BIM		= 0xd3a8fb;
    final int	BPT		= 0xd3a89b;
    final int	BGR		= 0xd3a8bb;
    final int	BRC		= 0xd3a8ce;
    final int	BRG		= 0xd3a8c2;
    final int	BPS		= 0xd3a85f;
    final int	BII		= 0xd3a87b;
    final int	BOG		= 0xd3a8c3;
    final int	BMM		= 0xd3a8c8;
    final int	BNG		= 0xd3a8ad;
    final int	IOC		= 0xd3a77b;
    final int	IID		= 0xd3a67b;
    final int	IRD		= 0xd3ee7b;
    final int	ICP		= 0xd3ac7b;
    final int	MPO		= 0xd3abd8;
    final int	MCF		= 0xd3ab8a;
    final int	MCF_1		= 0xd3b18a;
    final int	MMO		= 0xd3b1df;
    final int	MIO		= 0xd3abfb;
    final int	PGP		= 0xd3b1af;
    final int	PGP_1		= 0xd3acaf;
    final int	PGD		= 0xd3a6af;
    final int	MDD		= 0xd3a688;
    final int	OBD		= 0xd3a66b;
    final int	OBP		= 0xd3ac6b;
    final int	IDD		= 0xd3a6fb;
    final int	IMM		= 0xd3abcc;
    final int   IPO     = 0xd3afd8;
    final int   IPS     = 0xd3af5f;
    final int   IPD     = 0xd3eefb;
	final int	PTD		= 0xd3b19b;
	final int	PTD_1	= 0xd3a69b;
	final int	PTX		= 0xD3EE9B;

	final int EII = 0xd3a97b;
   	final int EPS = 0xd3a95f;
   	final int ERS = 0xd3a9ce;
   	final int ERG = 0xd3a9c6;
   	final int EOG = 0xd3a9c7;
   	final int EPT = 0xd3a99b;
   	final int EGR = 0xd3a9bb;
   	final int ENG = 0xd3a9ad;
   	final int EIM = 0xd3a9fb;
   	final int EAG = 0xd3a9c9;  
   	final int EPG = 0xd3a9af;
   	final int EMO = 0xd3a9df;
   	final int EDT = 0xd3a9a8;
	final int NOP = 0xD3EEEE;
	final int MPS = 0xD3D15F;

	public MemManageIndex memFileIndex_bi = null; 
	int m_nTotalAnnotations;
	FileDownLoad fileDownLoad = null;
	int m_nByteCount;
	/**
	 * Written by ReadModcaFileDetails when it stops, normally or on failure, and polled by
	 * AddAnnotations. It is volatile so the polling thread sees the write.
	 */
	volatile boolean m_bAllAnnotationsFound;

	public MSModca(){}

	/*
	 * Starts from the given stream; the data is fetched through a FileDownLoad.
	 */
	public MSModca(InputStream fis, byte[] Header)
	{
		// Construction only builds the downloader; nothing is read until LoadFile calls startrun.
		fileDownLoad  = new FileDownLoad(fis, Header, 0);	
	
	}
	
	
	/**
	 * Starts the download, reads the first eight bytes for the header values, stores unit in
	 * resUnit and then parses the whole stream. An exception in the header step is printed and
	 * swallowed, so parsing still runs. Parse failures reach the caller as
	 * CMBAnnotationEngineException.
	 */
	public void LoadFile(int bModcaJpeg, int nCompSize, int unit) throws CMBAnnotationEngineException
	{
		try{
			fileDownLoad.startrun(0);
				isAnnotation = true;
				m_bIsT_LFile = true;
				m_nTotalFileNames = 1;
			// Blocks until offsets 0 to 7 are available.
			m_FileData = GetDownLoadedData(0, 7);
            // m_nHead is little-endian from bytes 0 and 1, while m_nModcaIde is big-endian from
            // bytes 2 to 4. For example, bytes 0x10 0x00 give m_nHead 16.
            m_nHead = ((m_FileData[0] & 0xff) | (m_FileData[1] & 0xff) << 8);
            m_nModcaIde = (((m_FileData[2] & 0xff)<< 16) |((m_FileData[3] & 0xff) << 8) | (m_FileData[4] & 0xff));
			
			}catch(Exception e) {System.out.println("Exception "+e);}
			
		// Stored before parsing because the NOP handling reads resUnit to decide nopCheck.
		resUnit = unit;

		ReadModcaFileDetails();
		
	}

	
	/**
	 * Waits until the downloader holds the requested range, then returns the buffer to read from.
	 * It leaves nFilePointer at the index that corresponds to nStartOffset. Returns null when the
	 * download is being terminated.
	 */
	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) throws Exception{
			byte[] fileData = null;
			// Waits on the downloader's monitor, rechecking bConcatenated each time it is woken.
			while(!fileDownLoad.bConcatenated)
			{
				synchronized(fileDownLoad.m_o1){
					try{
						if(fileDownLoad.m_isException == true)
						{
							Exception e = (Exception)fileDownLoad.m_Exception;
							throw e;
						}
						fileDownLoad.m_o1.wait();
					}catch(Exception ee){}
				}
			}
			// Then polls every 50 ms until nEndOffset is buffered, the end of input is reached or
			// termination is requested. Near the end of the stream the range may therefore be only
			// partly filled.
			while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
			{
				try{Thread.sleep(50);}catch(Exception ee){}
			}

			if(fileDownLoad.bToTerminate)return null;
			// With a partial buffer, the inclusive range is copied into a fresh array indexed from
			// 0. Otherwise the whole TotalFileData array is returned and indexing uses absolute
			// offsets.
			if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
			{
				fileData = new byte[nEndOffset - nStartOffset +1];
				fileDownLoad.GetBuffer(nStartOffset,nEndOffset, fileData);
				nFilePointer = 0;
			}
			else
			{
				fileData = fileDownLoad.TotalFileData;
				nFilePointer = nStartOffset;
			}
			
		return fileData;
		}

	/**
	 * Set during conversion to the stored page number of the page whose annotation was converted
	 * last.
	 */
	int m_nMaxPage = 0;
	/**
	 * Set when parsing throws. AddAnnotations then returns without adding anything.
	 */
	boolean m_bBadAnnFormat;
	/**
	 * Builds CMB annotation objects for every page and appends them to vPageAnnotations in page
	 * order. It first waits for the parse to finish and returns without adding anything if the
	 * parse failed. Page descriptors are walked from m_pDocument.m_pPages, and failures are
	 * rethrown as CMBAnnotationEngineException.
	 */
	public void AddAnnotations(int nResolution, int nPageNumber,
		Vector vPageAnnotations, int resUnit, int vcRes) throws CMBAnnotationEngineException
	{
	    // Busy-waits in 50 ms steps. If the parse never sets the flag, this never returns.
	    while(!m_bAllAnnotationsFound)
	    {
	    	try{	
		    	Thread.sleep(50);
		    	}catch(Exception ee){}
	    }
	    
	    if(m_bBadAnnFormat)	return;
	    try
	    {
	    	// A first pass fills one ANNATTRIBS per page from m_FileData. The second pass below
	    	// converts the results.
	    	ANNATTRIBS stAnnotationAttribs[] = new ANNATTRIBS[m_nTotPagesInFile];
	    	MSAnnotationDescriptor pstPrstPage = null;	    	
	    	pstPrstPage = m_pDocument.m_pPages;
	    	m_nTotalAnnotations = 0; 
	    	int nTotAnnotationInPage = 0;
	    	try
	    	{
			for( int i = 0; i< m_nTotPagesInFile; i++ ){
				
				stAnnotationAttribs[i] = new ANNATTRIBS();
				// The page numbers given to GetAnnotations are 1-based positions, not the numbers
				// stored in the descriptors.
				stAnnotationAttribs[i].nCurPageNo = i+1;
				pstPrstPage.GetAnnotations(stAnnotationAttribs[i], m_FileData, nResolution, nopCheck, resUnit, vCheck, vcRes, codeValue);
				nTotAnnotationInPage = ((MSAnnotation)stAnnotationAttribs[i].pAllAnnotations).m_nTotAnnotations;
				m_nTotalAnnotations += nTotAnnotationInPage ;
				// The pointer advances only while a next descriptor exists. If there are fewer
				// descriptors than m_nTotPagesInFile, the last one is reused for the remaining
				// pages.
				if(pstPrstPage.m_pNext != null)
					pstPrstPage = pstPrstPage.m_pNext; 
			}
	    	}catch(Exception ee){
	    		throw new CMBAnnotationEngineException(ee.getMessage(), ee);
	    	}
	    	
	    	// Rewinds to the first descriptor so the conversion pass pairs each page with the same
	    	// descriptor the first pass used.
	    	pstPrstPage = m_pDocument.m_pPages;
			
			CMBPageAnnotation annotObj = null;
			int annotationIndex = 0;
			MSAnnotation annotationObj = null;
			Rectangle rect = null;
			
			
			for( int i = 0; i< m_nTotPagesInFile; i++ ){
			
			annotationObj = ((MSAnnotation)stAnnotationAttribs[i].pAllAnnotations);
			int nTotAnnotations = annotationObj.m_nTotAnnotations;
			int nXPos = 0;
			int nYPos = 0;
			int nRectWidth = 0;
			int nRectHeight = 0;
			
			// j indexes the annotation list and annotationObj advances with it, so an index in
			// stampImageIndex refers to the entry at that position.
			for(int j=0;j<nTotAnnotations;j++)
			{
				// stamp images are skipped
				if(annotationObj.stampImageIndex.contains(new Integer(j))){
					// The entry is skipped, but the list still advances so later indexes stay
					// aligned with j.
					if(annotationObj.m_pNext != null)
					annotationObj = annotationObj.m_pNext;
					continue;
				}
				
			annotObj = null;
			
			// The type code selects the CMB class, and each case copies the attributes that class
			// uses. Every case except stamp first calls SetAnnWndPos, with true as the seventh
			// argument only for notes.
			switch(annotationObj.m_nType)
			{
				case 0x01	:	// note
												annotationObj.SetAnnWndPos(0,0,0,0,0,0, true, 1);
												// The note takes its text and the descriptor's
												// stored page number, not the loop index.
												annotObj = new CMBNoteAnnotation(annotationObj.getRectangle(), annotationObj.getText(), pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber( pstPrstPage.m_nAnnotationPageNo );
												((CMBNoteAnnotation)annotObj).setBorderColor(new Color( annotationObj.getBorderColor() ));
												((CMBNoteAnnotation)annotObj).setFillColor(new Color( annotationObj.getFillColor() ));
												((CMBNoteAnnotation)annotObj).setFont(annotationObj.getFont());
												((CMBNoteAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBNoteAnnotation)annotObj).getFont();
												((CMBNoteAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBNoteAnnotation)annotObj).setWordWrap(((MSNote)annotationObj).isWordWrap());
												break;
				case 0x03 :	// highlight
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												rect = annotationObj.getRectangle();
												annotObj  = new CMBHighlightAnnotation( annotationObj.getRectangle(), pstPrstPage.m_nAnnotationPageNo );
												annotObj.setPageNumber( pstPrstPage.m_nAnnotationPageNo);
												((CMBHighlightAnnotation)annotObj).setCanShow(true);
												((CMBHighlightAnnotation)annotObj).showHandles(true);
												((CMBHighlightAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBHighlightAnnotation)annotObj).setFillColor(new Color( annotationObj.getFillColor() ));
												break;
				case 0x0A 	: 	// arrow
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												annotObj  = new CMBArrowAnnotation(annotationObj.getRectangle(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBArrowAnnotation)annotObj).setBorderColor( new Color(annotationObj.getBorderColor()));
												((CMBArrowAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBArrowAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBArrowAnnotation)annotObj).setWingAngle(annotationObj.getAngle());
												((CMBArrowAnnotation)annotObj).setWingLength(((MSArrow)annotationObj).getWingLength());
												((CMBArrowAnnotation)annotObj).setInvertHorizontal(annotationObj.isInvertHorizontal());
												((CMBArrowAnnotation)annotObj).setInvertVertical(annotationObj.isInvertVertical());
												((CMBArrowAnnotation)annotObj).setBeginPoint(annotationObj.getBeginPoint());
												((CMBArrowAnnotation)annotObj).setEndPoint(annotationObj.getEndPoint());
												break;
				case 0x0B 	: 	// circle
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												annotObj  = new CMBCircleAnnotation(annotationObj.getRectangle(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBCircleAnnotation)annotObj).setBorderColor( new Color(annotationObj.getBorderColor()));
												((CMBCircleAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBCircleAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBCircleAnnotation)annotObj).setFillColor(new Color(annotationObj.getFillColor()));
												break;
				case 0x0C 	: 	// rectangle
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												annotObj  = new CMBRectAnnotation(annotationObj.getRectangle(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBRectAnnotation)annotObj).setFillColor(new Color(annotationObj.getFillColor()));
												((CMBRectAnnotation)annotObj).setCanShow(true);
												((CMBRectAnnotation)annotObj).showHandles(true);
												((CMBRectAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBRectAnnotation)annotObj).setBorderColor(new Color(annotationObj.getBorderColor() ));
												((CMBRectAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												break;
				case 0x0D 	: 	// line
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												annotObj  = new CMBLineAnnotation(annotationObj.getRectangle(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBLineAnnotation)annotObj).setBorderColor(new Color( annotationObj.getBorderColor() ));
												((CMBLineAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBLineAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBLineAnnotation)annotObj).setInvertHorizontal(annotationObj.isInvertHorizontal());
												((CMBLineAnnotation)annotObj).setInvertVertical(annotationObj.isInvertVertical());
												((CMBLineAnnotation)annotObj).setCanShow(true);
												((CMBLineAnnotation)annotObj).showHandles(true);
												break;
				case 0x0E 	: 	// text
												annotationObj.SetAnnWndPos(0,0,0,0,0,0,false, 1);
												annotObj  = new CMBTextAnnotation(annotationObj.getRectangle(), annotationObj.getText(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBTextAnnotation)annotObj).setBorderColor( new Color( annotationObj.getBorderColor() ));
												((CMBTextAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBTextAnnotation)annotObj).setFont(annotationObj.getFont());
												((CMBTextAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBTextAnnotation)annotObj).setFillColor(new Color(annotationObj.getFillColor()));
												((CMBTextAnnotation)annotObj).setRotateWithImage(annotationObj.m_bRotateWithImg);
												break;
				case 0x0F 	: 	// stamp
												rect = annotationObj.getRectangle();
												annotObj  = new CMBStampAnnotation(annotationObj.getRectangle(),pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBStampAnnotation)annotObj).setCanShow(true);
												((CMBStampAnnotation)annotObj).showHandles(true);
												((CMBStampAnnotation)annotObj).setBorderColor( new Color(annotationObj.getBorderColor()));
												((CMBStampAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBStampAnnotation)annotObj).setFillColor(new Color(annotationObj.getFillColor()));
												((CMBStampAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												((CMBStampAnnotation)annotObj).setFont(annotationObj.getFont());
												((CMBStampAnnotation)annotObj).setStampText(annotationObj.getText());
												((CMBStampAnnotation)annotObj).setStampAngle(annotationObj.getAngle());
												// getFlag selects an image stamp. Otherwise the
												// stamp is text only and its image data is set to
												// null.
												if(annotationObj.getFlag()){
												((CMBStampAnnotation)annotObj).setImageStamp(true);
												byte[] data = annotationObj.getData();
												// The image size excludes the border on both sides:
												// a 100 by 50 rectangle with border width 3 gives 94
												// by 44. The change is made on the Rectangle
												// returned by getRectangle.
												rect.width -= (annotationObj.getBorderWidth()*2); // image lies inside the border
												rect.height -= (annotationObj.getBorderWidth()*2);
												Dimension Rect = new Dimension(rect.width, rect.height);
												((CMBStampAnnotation)annotObj).setImageSize(Rect);
												((CMBStampAnnotation)annotObj).setImageData(data);
												}
												else 
												{
												  ((CMBStampAnnotation)annotObj).setImageStamp(false);
												  ((CMBStampAnnotation)annotObj).setImageData(null);
												}
												break;
				case 0x10 	: // pen
												annotationObj.SetAnnWndPos(0,0,0,0,0,0, false, 1);
												annotObj  = new CMBPenAnnotation(annotationObj.getPenPoints(), pstPrstPage.m_nAnnotationPageNo);
												annotObj.setPageNumber(pstPrstPage.m_nAnnotationPageNo);
												((CMBPenAnnotation)annotObj).setBorderColor(new Color( annotationObj.getBorderColor() ));
												((CMBPenAnnotation)annotObj).setBorderWidth(annotationObj.getBorderWidth());
												((CMBPenAnnotation)annotObj).setTransparent(annotationObj.isTransparent());
												break;
				// Unknown type codes leave annotObj null, and that null is still appended below.
				default:
												break;
		}
			m_nMaxPage = pstPrstPage.m_nAnnotationPageNo;

				vPageAnnotations.add( annotObj );

			// A page's list ends at its count or at a null link, whichever comes first.
			if( annotationObj.m_pNext == null )
				break;
			annotationObj = annotationObj.m_pNext;
			}
			if( pstPrstPage.m_pNext != null )
				pstPrstPage = pstPrstPage.m_pNext; 
			}
		}catch(Exception eeee){
			throw new CMBAnnotationEngineException(eeee.getMessage(), eeee); 
		}
	}
	
	/**
	 * Reads records one after another until the stream ends or a zero-length record is read,
	 * building the structure lists and the record positions used later by GetAnnotations. The
	 * local pstPrst variables are cursors to the most recently added item of each list and are
	 * reset at page and overlay boundaries. On any exception it marks the stream bad, releases
	 * AddAnnotations and rethrows.
	 */
	public void ReadModcaFileDetails() throws CMBAnnotationEngineException
	{
		MSAnnotationDescriptor pstT_LLastPage = null;

		GRPOBJECT		pstTempGrpObject = null;
		GRPOBJECT		pstPrstGrpObject = null;

		TRIPLET			pMcfGocaTriplets = null;
		boolean			bNewT_LPage = false;
		char[]			pchT_LObjectName = new char[9];
		char[]			pchTempT_LPage = new char[4];
		char[]			pchTempT_LObjNum = new char[4];
		byte			u8AnnType = 0;
		DESCRIPTOR 		pstPrstGocaDescriptor = null;

		int				nCurT_LPage = 0;
		int				nT_LPageDiff = 0;
		int				nMcfGocaTotalTriplets = 0;
		int				g_nTotModcaPages = 0;
		int				nAnnXPos = 0;
		int				nAnnYPos = 0;
		boolean			bWordWrap = false;
		boolean			IsIextStamp = false;
		int n = 0;
		int nIdentifier = 0;
		int nLength = 0;
		int nTemp = 0;
		int nFlags = 0;
		int nByteCount = 0;
		int nTripLength = 0;
		int nPrstTemp = 0;
		int nIPOCount = 0;
		int nMPOCount = 0;
		int nPrstFilePointer = 0;
		int  nTotCompSize = 0;
		
		boolean bFirst = false;
		boolean bEvnFileFirst = true;
	    boolean bCellImage = false;
	    int nCellImgXSize=0, nCellImgYSize =0;
		
		// These locals shadow the fields of the same names. BRC and BRG fill them, and BPS, BMM
		// and BMO copy from them.
		byte[] u8ResName = new byte[10];
		byte[] u8RsrcGrpName = new byte[10];
		MODCADOCUMENT	pstPrstDocument = null;
		MODCADOCUMENT	pstTempDocument	= null;
		MSAnnotationDescriptor		pstPrstPage	= null;
		MSAnnotationDescriptor		pstTempPage	= null;
		ALLPAGES pstPrstAllPages = null;
		boolean bOverlay = false;
		// When a document already exists, the cursors resume from it, its first page and the first
		// all-pages entry.
		if(m_pDocument != null){
			pstPrstDocument = m_pDocument;
			pstPrstPage		= m_pDocument.m_pPages;
			pstPrstAllPages = m_pAllPages;
		}
		IMGOBJECT pstPrstImgObject = null;
		IMGOBJECT pstTempImgObject = null;
		IMGOBJECT pstPageImgObject = null;	//For overlay on Image
		OBJENVGROUP pstPrstObjEnvGroup = null;
		RESOURCEGROUP pTempRsGrp = null;
		RESOURCEGROUP pstPrstRsGrp = null;
		OVERLAY pstTempOverlay = null;
		OVERLAY pstPrstOverlay = null;
		IMIMAGE pstPrstImImage = null;
		IMIMAGE pTempImImage = null;
		IMCELL pstPrstImCell = null;
		IMCELL pTempImCell = null;
		MCF1 pstPrstMCF1 = null;
		MCF1 pTempMCF1 = null;
		PAGESEGMENT pstPrstPageSeg = null;
		PAGESEGMENT pTempPageSeg = null;
		PAGESEGPOINTER pstPrstPagePointer = null;
		PAGESEGPOINTER pTempPagePointer = null;
		PAGESEGPOINTER pstPagePagePointer = null;
		MAPPAGESEG pstTempMapPageSeg = null;
		MAPPAGESEG pstPrstMapPageSeg = null;
		MAPPAGESEG pstPageMapPageSeg = null;
		MEDMAP pstTempMedMap = null;
		MEDMAP pstPrstMedMap = null;
		MAPMEDOVLY pstPrstMapMedOvly = null;
		NAMEDPGGRP pstPrstNamedPgGrp = null;
		NAMEDPGGRP pstTempNamedPgGrp = null;
		byte[] u8CurInvkMedMap = new byte[9];
		boolean bSameImage = false;
		boolean bSameText = false;
		boolean bSameImImage = false;
		boolean bGraphicObject = false;
		boolean bNamedPgGrp = false;
	    boolean bPageBegin = false;
		OBJAREAPOS pstTempObjAreaPos = null;
		PTOCAOBJ pstTempPtocaObject = null;
		PTOCAOBJ pstPrstPtocaObject = null;
		PTOCAOBJ pstPagePtocaObject = null;
		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;

		u8ResName[0]=0;
		u8RsrcGrpName[0]=0;
		u8CurInvkMedMap[0]=0;
		nFilePointer = 0;
		PASSPARAM pTempParam = new PASSPARAM();
		// The two previous identifiers decide how a NOP record is read.
		int nPrevPrevIdent = 0, nPrevIdent = 0;
		int nStartOffset = 0, nEndOffset = 0;

		try
		{
			nByteCount = 0;
			nLength = 0;
			// Continues while data beyond the current record end is buffered or the download has
			// not ended. It stops after a record whose length is zero; nStartOffset is 0 only
			// before the first record.
			while((fileDownLoad.nTotBufGot > nEndOffset || !fileDownLoad.bEof) && (nLength != 0 || nStartOffset == 0))
			{
				nStartOffset = nEndOffset;
				// In AFP mode each record is preceded by one escape byte, so the header range is
				// one byte longer.
				if(m_bIsAfp)
					nEndOffset = nStartOffset + 3;
				else
					nEndOffset = nStartOffset + 2;
				m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
				if(m_bIsAfp)nFilePointer++;//ESC is 1 byte only
				// Two-byte big-endian record length, which counts itself but not the escape byte.
				// Without the escape byte, a record at offset 0 with length 16 gives a second
				// range of 2 to 16, and the next record starts at 16.
				nLength = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
				nStartOffset = nEndOffset;
				nEndOffset = nEndOffset + nLength-2;
				
				m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
				// Three-byte identifier, followed by three more header bytes that are skipped.
				// This leaves nFilePointer at byte 8 of the record, counted from the length field.
				nIdentifier = (((m_FileData[nFilePointer++] & 0xff) << 16) | ((m_FileData[nFilePointer++] & 0xff) << 8) 
				| (m_FileData[nFilePointer++] & 0xff));
				nFilePointer += 3;
				nByteCount = 8;// Because Triplet starts after this
				// Cases read fields in place and skip what they don't use. The start of the next
				// record comes from nEndOffset, since GetDownLoadedData resets nFilePointer on
				// every call.
				switch(nIdentifier)
				{
					//Object Area Descriptor
					case OBD:
						// Outside a graphic object, the triplets go to the current object
						// environment group's area descriptor list. Inside one the record is
						// skipped, and outside one with no group it is ignored.
						if(!bGraphicObject)
						{
							if(nLength > nByteCount && pstPrstObjEnvGroup != null)
							{
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
								pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjAreaDescTriplets
											, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
							}
							break;
						}
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Image Data Descriptor
					case IID:
						if(nLength > nByteCount)
						{
							// Skips 14 bytes, then reads resolutions and sizes as big-endian
							// 16-bit values and the colour value little-endian. Needs an earlier
							// BII so pstPrstImImage is set.
							nFilePointer += 14;
							pstPrstImImage.u16XRes = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.u16YRes = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.u16XSize = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.u16YSize = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							nFilePointer += 6;
							pstPrstImImage.u16XSizeD = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.u16YSizeD = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							nFilePointer += 2;
							pstPrstImImage.un16Color = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
							// A non-zero second size pair marks a cell image, and the first sizes
							// are saved so EII can write them back. Otherwise the second pair is
							// set equal to the first.
							if(pstPrstImImage.u16XSizeD != 0)
							{
								bCellImage = true;
								nCellImgXSize = pstPrstImImage.u16XSize;
								nCellImgYSize = pstPrstImImage.u16YSize;
								break;
							}
							bCellImage = false;
							pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
							pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
						}
						break;

					//Medium and Page Descriptor
					case MDD:
					case PGD:
						// A new descriptor is made for each record and attached to the most recent
						// page. It is also kept in pstPrstGocaDescriptor for the next BPG, BGR or
						// PTD to take over.
						pstPrstGocaDescriptor = new DESCRIPTOR();
						if(pstTempPage != null)
							pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
						Function(nIdentifier, bOverlay, m_bIsT_LFile, pstPrstGocaDescriptor, pstPrstOverlay, nLength, nByteCount, pstPrstPage);
						break;

					//PTOCA Descriptor
					case PTD_1:
					case PTD:
						// Consumes the two leading bytes into scratch.
						nTemp = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
						pstTempPtocaDescriptor = new PTOCADESCRIPTOR();
						if(bOverlay)
							pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
						else if(m_bIsT_LFile)
						{
							pstTempGrpObject = new GRPOBJECT();
							pstTempGrpObject.u8AnnType = u8AnnType;
							pstTempGrpObject.m_nAnnXPos = nAnnXPos;
							pstTempGrpObject.m_nAnnYPos = nAnnYPos;
							pstTempGrpObject.m_bWordWrap = bWordWrap;
							pstTempGrpObject.m_pchGrpObjName = pchT_LObjectName;
							pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
							pstPrstGocaDescriptor = null;
							pstTempGrpObject.m_pMCFTriplets = pMcfGocaTriplets;
							pstTempGrpObject.m_nTotalMCFTriplets = nMcfGocaTotalTriplets;
							pstTempGrpObject.m_pstPtocaDescriptor = pstTempPtocaDescriptor;
							if(pstPrstGrpObject != null)
								pstPrstGrpObject.m_pNext = pstTempGrpObject;
							else if(bOverlay)
								pstPrstOverlay.pGrpObjects = pstTempGrpObject;
							else if(pstPrstPage != null)
								pstPrstPage.m_pGrpObjects = pstTempGrpObject;
							else
								pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
							if(bOverlay)
								pstPrstOverlay.nTotalGrpObjects++;
							else if(pstPrstPage != null)
								pstPrstPage.m_nTotalGrpObjects++;
							else
								pstPrstPageSeg.nTotGrpObjects++;
							pstPrstGrpObject = pstTempGrpObject;
						}
						// Units are two bytes each. Extents are two bytes for PTD_1 and three for
						// PTD; for example, bytes 0x00 0x01 0x2C give 300.
						pstTempPtocaDescriptor.u16XPUniVl = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
						pstTempPtocaDescriptor.u16YPUniVl = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
						pstTempPtocaDescriptor.nXPExtent = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
						if(nIdentifier == PTD)
						{
							pstTempPtocaDescriptor.nXPExtent <<= 8;
							pstTempPtocaDescriptor.nXPExtent |= (m_FileData[nFilePointer++] & 0xff);
						}
						pstTempPtocaDescriptor.nYPExtent = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
						if(nIdentifier == PTD)
						{
							pstTempPtocaDescriptor.nYPExtent <<= 8;
							pstTempPtocaDescriptor.nYPExtent |= (m_FileData[nFilePointer++] & 0xff);
						}
						// 12 for PTD (2 + 2 + 2 + 3 + 3) and 10 for PTD_1 (five two-byte values),
						// counting the two leading bytes.
						if(nIdentifier == PTD)
							nByteCount += 12;
						else
							nByteCount += 10;
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Image Output Control
					case IOC:
						if(nLength > nByteCount)
						{
							// Offsets are three-byte big-endian, and orientations and map values
							// are two-byte little-endian. The 8 bytes between them are skipped, 22
							// bytes in all.
							pstPrstImImage.unXoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
											((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.unYoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
											((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstImImage.unXoaOrent = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
							pstPrstImImage.unYoaOrent = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
							nFilePointer += 8;
							pstPrstImImage.u16XMap = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
							pstPrstImImage.u16YMap = ((m_FileData[nFilePointer++] & 0xff) | ((m_FileData[nFilePointer++] & 0xff) << 8));
							nByteCount += 22;
						}
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Begin IM Image: its descriptor and data fields fill this object
					case BII:
						// Opens the image object that the following IID, IOC, IRD and EII records
						// fill.
						pstPrstImImage = new IMIMAGE();
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Begin Page Segment
					case BPS:
						// Page segments form a list from m_pPageSegment. Each has an 8-byte name
						// and takes its resource name from the last BRC.
						pTempPageSeg = new PAGESEGMENT();
						if(pstPrstPageSeg != null)
							pstPrstPageSeg.pNext = pTempPageSeg;
						else
							m_pPageSegment = pTempPageSeg;
						pstPrstPageSeg = pTempPageSeg;
						// Image cursors are cleared so the segment's contents don't attach to the
						// previous image.
						pstPrstImImage = null;
						pstPrstImgObject = null;
						System.arraycopy(m_FileData, nFilePointer, pTempPageSeg.u8PsegName, 0, 8);
						nFilePointer += 8;
						BinCopy(pTempPageSeg.u8ResName, u8ResName, 8);
						nByteCount += 8;
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						m_nTotPageSegs++;
						break;

					//Begin Presentation Text
					case BPT:
						// Chains to the previous text object. If there is none, it becomes the
						// first of the overlay, or of the current graphic object in a T_L file.
						pstTempPtocaObject = new PTOCAOBJ();
						if(pstPrstPtocaObject != null)
							pstPrstPtocaObject.pNext = pstTempPtocaObject;
						else if(bOverlay)
							pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
						else if(m_bIsT_LFile)
							pstPrstGrpObject.m_pPtocaObjects = pstTempPtocaObject;
						pstPrstPtocaObject = pstTempPtocaObject;
						if(bOverlay)
							pstPrstOverlay.nTotalPtocaObjects++;
						else if(m_bIsT_LFile)
							pstPrstGrpObject.m_nTotalPtocaObjects++;
						if(nLength > nByteCount)
						{
							// An 8-byte name, stored one char per byte, followed by optional
							// triplets.
							for(int i=0;i<8;i++)
								pstTempPtocaObject.pchPtocaName[i] = (char)(m_FileData[nFilePointer++] & 0xff);
						}
						nByteCount += 8;
						if(nLength > nByteCount)
						{
							pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
							pstTempPtocaObject.nTotalPtocaTriplets = ReadTriplets(nLength, nByteCount, pstTempPtocaObject.nTotalPtocaTriplets
										, pTempParam, 0);
							pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;
						}
						break;
						
					//Begin Document
					case BDT:
						// Each document is appended to the chain from m_pDocument and restarts its
						// own page chain.
						pstTempDocument = new MODCADOCUMENT();
						if(pstPrstDocument != null)
							pstPrstDocument.m_pNext = pstTempDocument;
						else
							m_pDocument = pstTempDocument;
						pstPrstDocument = pstTempDocument;
						pstPrstPage = null;
						if(nLength > nByteCount)
						{
                          int size = (pstTempDocument.m_pchDocName).length;
						  // The name is copied without moving nFilePointer, so the next read sees
						  // the first two name bytes.
						  System.arraycopy(m_FileData, nFilePointer, pstTempDocument.m_pchDocName, 0, 8);
						  int codePage_codeValue = ((((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff)));
						  // 0xFFFF in those bytes means no code page is given, and the remaining 6
						  // name bytes are skipped. Any other value is reread as codeValue, and if
						  // MSCodePageIds maps it to a name, that name replaces codePage. Both
						  // paths advance 8 bytes.
						  if(codePage_codeValue != 0xffff)
						  {
						  	nFilePointer -= 2;

							codeValue = ((m_FileData[nFilePointer++] << 8) & 0xFF00) | ((int)(m_FileData[nFilePointer++])&0xFF) ;
							nFilePointer += 6;
							try{
								Object ob = MSCodePageIds.intToStringCodePage.get(new Integer(codeValue));
								if(ob != null)
								codePage = (String)ob;
							}catch(Exception ex){}
						  }
						  else
						  {
				  	        nFilePointer += 6;	
						  }
						  
						}
						nByteCount += 8;
						if(nLength > nByteCount)
						{
							nTemp = 0;
							// An optional two-byte field. Zero counts as part of the fixed part; a
							// non-zero value is rewound so it is read as the start of the
							// triplets.
							nTemp = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							if(nTemp != 0)
							{
								nFilePointer -= 2;
							}
							else
								nByteCount += 2;
						}
						if(nLength > nByteCount)
						{
							// Form-overlay streams skip the document triplets and don't count the
							// document.
							if(m_bFormOverlay == false)
							{
								pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
								pstTempDocument.m_nTotalDocTriplets = ReadTriplets(nLength, nByteCount, pstTempDocument.m_nTotalDocTriplets
											, pTempParam, 0);
								pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
							}
							else
								nFilePointer += nLength - nByteCount;
						}
						if(m_bFormOverlay == false)
							m_nTotalDocuments++;
						pstPrstPageSeg = null;
						break;

					//Named Page Group Begin
					case BNG:
						// Named page groups chain from m_pPgGrp, each with an 8-byte name and
						// optional triplets.
						bNamedPgGrp = true;
						pstTempNamedPgGrp = new NAMEDPGGRP();
						if(pstPrstNamedPgGrp != null)
							pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
						else
							m_pPgGrp = pstTempNamedPgGrp;
						pstPrstNamedPgGrp = pstTempNamedPgGrp;
						m_nTotNmdPgGrps++;
						System.arraycopy(m_FileData, nFilePointer, pstTempNamedPgGrp.pchGrpName, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;
						if(nLength > nByteCount)
						{
							pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
							pstTempNamedPgGrp.nTotTriplets = ReadTriplets(nLength, nByteCount, pstTempNamedPgGrp.nTotTriplets
										, pTempParam, 0);
							pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
						}
						break;

					//Begin Page
					case BPG:
					{
						byte[] pageNoTemp = new byte[4];
						byte[] aNoTemp = new byte[4];
						bNewT_LPage = false;
						nPrstTemp = nFilePointer;
						// In a T_L file the first four name bytes hold the page number and the
						// next four the object number, both decoded as text in codePage.
						if(m_bIsT_LFile)
						{
							nTempT_LPage = 0;
							int nTempT_LObjNum = 0;
							for(int q=0;q<4;q++)
								pchTempT_LPage[q] = (char)(m_FileData[nFilePointer++]& 0xff);
							for(int q=0; q<4; q++)
								pageNoTemp[q] = (byte)pchTempT_LPage[q];
							 String pageNoTempStr =  new String(pageNoTemp, codePage);
							try
							{
								// Four digit bytes that decode to 0005 give page 5.
								nTempT_LPage = Integer.parseInt(pageNoTempStr);
							}
							catch (NumberFormatException e)
							{
								// page name is not numeric: take the number stored further on
								int tempPointer = nFilePointer;
								// A non-numeric page name falls back to a four-byte big-endian
								// number read 20 bytes past the current position, plus one. The
								// position is restored afterwards.
								nFilePointer	+= 20;
								nTempT_LPage	= ReadnBytes(nCurT_LPage, 4);
								nTempT_LPage++;
								nFilePointer = tempPointer;
							}
							
							for(int q=0;q<4;q++)
								pchTempT_LObjNum[q] = (char)(m_FileData[nFilePointer++]& 0xff);
							for(int q=0; q<4; q++)
								aNoTemp[q] = (byte)pchTempT_LObjNum[q];
								String str	= new String(aNoTemp, codePage);
							try
							{
								nTempT_LObjNum = Integer.parseInt(str);
								 
							}
							catch (NumberFormatException e)
							{
								// A non-numeric object number follows on from the last one.
								nTempT_LObjNum = nCurT_LObj + 1;
							}
							nCurT_LObj = nTempT_LObjNum;
							// The page number is re-encoded in Cp1252 and written back into the
							// array that pchT_LObjectName then refers to.
							byte[] temp_pchTempT_LPage = pageNoTempStr.getBytes("Cp1252");
							for(int q=0; q<4; q++)
								pchTempT_LPage[q] = (char)temp_pchTempT_LPage[q];
							
							pchT_LObjectName = pchTempT_LPage;
							// Only a change of page number opens a new page. Going from 3 to 5
							// counts one page, sets nT_LPageDiff to 2 and nCurT_LPage to 5. A
							// repeated number leaves bNewT_LPage false, and the record ends at the
							// break below.
							if(nTempT_LPage != nCurT_LPage)
							{
								m_nTotPagesInFile++;
								bNewT_LPage = true;
								nT_LPageDiff = nTempT_LPage - nCurT_LPage;
								nCurT_LPage =  nTempT_LPage;
								nByteCount += 8;
							}
							// Pending MCF triplets and the text cursor are cleared for the new
							// page.
							pMcfGocaTriplets = null;
							pstPrstPtocaObject = null;
						}

						if(m_bIsT_LFile &&!bNewT_LPage)
							break;
						bPageBegin = true;

						if(!m_bFormOverlay || !bFirst)
						{
							if(!m_bFormOverlay)
							{
								// Creates the page descriptor with the pending PGD, the parsed
								// page number and the record position. It is linked after the
								// current page, or as the document's first page, and appended to
								// the all-pages list.
								pstTempPage = new MSAnnotationDescriptor();
								pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
								pstTempPage.m_nAnnotationPageNo = nTempT_LPage;
 								pstTempPage.m_nParentFileType = 5;
 								// nPrstTemp was taken at byte 8 of the record, so subtracting 8
 								// gives the position of its length field.
 								pstTempPage.m_nT_LFilePos = nPrstTemp - 8;
								if(pstPrstPage!= null)
									pstPrstPage.m_pNext = pstTempPage;
								else
									pstPrstDocument.m_pPages = pstTempPage;
								if(m_pAllPages != null && m_bFormOverlay == false)
								{
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}
								else
								{
									m_pAllPages = new ALLPAGES();
									m_pAllPages.m_pPage = pstTempPage;
									pstPrstAllPages = m_pAllPages;
								}
								if( m_bIsT_LFile && nT_LPageDiff > 1)
								{									
									MSAnnotationDescriptor pPrstPage = pstTempPage;
									pPrstPage.m_nParentFileType = 5;

									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pPrstPage.m_pNext;
									pPrstPage = pPrstPage.m_pNext;
								}
							pstPrstDocument.m_nTotalPages++;
							pstPrstPage = pstTempPage;
							}
							else
							{
								// In a form-overlay stream the first BPG reuses the current page.
								// It moves the outside-overlay chain from pNext links to
								// pOutSideOvly links, stepping m_nTotOutSideOvlys times.
								if(bEvnFileFirst)
								{
									pstTempPage = pstPrstPage;
									bEvnFileFirst = false;
									OVERLAY pTempOvly1 = m_pOutSideOvly;
									for(int q=0;q<m_nTotOutSideOvlys;q++)
									{
										OVERLAY pTempOvly2 = pTempOvly1.pNext;
										pTempOvly1.pOutSideOvly = pTempOvly2;
										pTempOvly1.pNext = null;
										pTempOvly1 = pTempOvly2;
									}
								}
								else
								{
									pstTempPage = new MSAnnotationDescriptor();
									pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
									pstTempPage.m_nParentFileType = 5;
									pstPrstPage.m_pNext = pstTempPage;
								pstPrstDocument.m_nTotalPages++;
								pstPrstPage = pstTempPage;
								pstPrstAllPages.m_pNext = new ALLPAGES();
								pstPrstAllPages = pstPrstAllPages.m_pNext;
 								pstPrstAllPages.m_pPage = pstTempPage;
								}
							}
						}
						// Per-page cursors are reset so the new page's objects start fresh lists.
						bFirst = false;
						pstPrstImgObject = null;
						pstPrstGrpObject = null;
						pstPrstPtocaObject = null;
						pstPrstOverlay = null;
						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstImImage = null;
						pstPrstMapPageSeg = null;
						nIPOCount = 0;
						nMPOCount = 0;
						break;
					}

					case BGR:	//Begin Graphic 
						// While this is set, OBD, BOG and OBP records are treated as part of the
						// graphic object.
						bGraphicObject = true;
						// The new graphic object takes the pending annotation type, position, name
						// and page descriptor, and is linked as in the PTD case.
						pstTempGrpObject = new GRPOBJECT();
						pstTempGrpObject.u8AnnType = u8AnnType;
						pstTempGrpObject.m_nAnnXPos = nAnnXPos;
						pstTempGrpObject.m_nAnnYPos = nAnnYPos;
						pstTempGrpObject.m_pchGrpObjName = pchT_LObjectName;
						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
						pstPrstGocaDescriptor = null;
								
						if(pstPrstGrpObject != null)
							pstPrstGrpObject.m_pNext = pstTempGrpObject;
						else if(bOverlay)
							pstPrstOverlay.pGrpObjects = pstTempGrpObject;
						else if(pstPrstPage != null)
							pstPrstPage.m_pGrpObjects = pstTempGrpObject;
						else
							pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
						if(bOverlay)
							pstPrstOverlay.nTotalGrpObjects++;
						else if(pstPrstPage != null)
							pstPrstPage.m_nTotalGrpObjects++;
						else
							pstPrstPageSeg.nTotGrpObjects++;
						pstPrstGrpObject = pstTempGrpObject;
						if(nLength > nByteCount)
						{
							// A name in the record gives the object its own 9-char array in place
							// of the shared one.
							pstTempGrpObject.m_pchGrpObjName = new char[9];
							for(int i=0;i<8;i++)
								pstTempGrpObject.m_pchGrpObjName[i] = (char)(m_FileData[nFilePointer++] & 0xff);
						}
						nByteCount += 8;
						if(nLength > nByteCount)
						{
							// Only the triplet count is kept on the object; the list that is built
							// is not stored.
							pTempParam.pTempTriplet = null;
							pstTempGrpObject.m_nTotalGrpObjTriplets = ReadTriplets(nLength, nByteCount, pstTempGrpObject.m_nTotalGrpObjTriplets
										, pTempParam, 0);
						}
						break;

					//Begin Resource Group
					case BRG:
						// Resource group and resource names are held until BPS, BMM or BMO copies
						// them.
						if(nLength >= nByteCount + 8)
						{
							System.arraycopy(m_FileData, nFilePointer,  u8RsrcGrpName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if((nLength > nByteCount))
							nFilePointer +=	nLength-nByteCount;
					break;

					//Begin Object Environment Group
					case BOG:
						if(!bGraphicObject)
						{
							// Outside a graphic object, the environment group hangs off the
							// current image object and becomes the target of the following OBD and
							// OBP records. Its name needs a record of at least 16 bytes: 8 header
							// plus 8 name.
							pstPrstImgObject.m_stObjEnvGroup = new OBJENVGROUP();
							pstPrstObjEnvGroup = pstPrstImgObject.m_stObjEnvGroup;
							if(nLength >= 16)
							{
								for(int i=0;i<8;i++)
									pstPrstObjEnvGroup.pchOEGName[i] = (char)(m_FileData[nFilePointer++] & 0xff);
							}
							nByteCount += 8;
							if(nLength > nByteCount)
							{
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
								pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets
											, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;
							}
							break;
						}
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Begin Active Environment Group
					case BAG:
						// Only overlays keep active environment group data; otherwise the record's
						// contents are not read.
						if(nLength > nByteCount && bOverlay)
						{
							for(int i=0;i<8;i++)
								pstPrstOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
							nByteCount += 8;
						}
						if(nLength > nByteCount && bOverlay)
						{
							pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
							pstPrstOverlay.nTotalAEGTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalAEGTriplets
										, pTempParam, 0);
							pstPrstOverlay.pAEGTriplets = pTempParam.pTempTriplet;
						}
					break;

					//Read Medium Map
					case BMM:
							// Each medium map is appended to m_pMedMap and takes copies of the
							// current resource and resource group names. The overlay mapping
							// cursor restarts.
							pstPrstMapMedOvly = null;
							pstTempMedMap = new MEDMAP();
							if(pstPrstMedMap != null)
								pstPrstMedMap.pNext = pstTempMedMap;
							else
								m_pMedMap = pstTempMedMap;
							pstPrstMedMap = pstTempMedMap;
							m_nTotMedMaps++;
							if(nLength > nByteCount)
							{
								System.arraycopy(m_FileData, nFilePointer, pstTempMedMap.pchMedMapName, 0, 8);
								nFilePointer += 8;
							}
							nByteCount += 8;
							if(nLength > nByteCount)
								nFilePointer += nLength - nByteCount;
							BinCopy(pstTempMedMap.u8ResName, u8ResName, 8);
							BinCopy(pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8);
							break;

					//Begin Resource
					case BRC:
						if(nLength >= nByteCount + 8)
						{
							System.arraycopy(m_FileData, nFilePointer,  u8ResName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if((nLength > nByteCount))
							nFilePointer +=	nLength-nByteCount;
						break;

					//Begin Overlay
					case BMO:
						// Page-level cursors are saved and cleared so overlay objects form their
						// own lists. EMO restores them.
						bOverlay = true;
						pstPageImgObject = pstPrstImgObject;
						pstPagePtocaObject = pstPrstPtocaObject;
						pstPagePagePointer = pstPrstPagePointer;
						pstPageMapPageSeg = pstPrstMapPageSeg;
						pstPrstPagePointer = null;
						pstPrstImgObject = null;
						pstPrstPtocaObject = null;
						pstPrstImImage = null;
						pstTempOverlay = new OVERLAY();
						pstPrstOverlay = pstTempOverlay;
						// The overlay keeps a reference to the current read buffer.
						pstTempOverlay.pchFileName = m_FileData;
						if(nLength > nByteCount)
						{
							System.arraycopy(m_FileData, nFilePointer, pstTempOverlay.pu8OverlayName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if(nLength > nByteCount)
						{
							pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
							pstTempOverlay.nTotOverlayTriplets = ReadTriplets(nLength, nByteCount, pstTempOverlay.nTotOverlayTriplets
										, pTempParam, 0);
							pstTempOverlay.pOverlayTriplets = pTempParam.pTempTriplet;
						}
						// Copies as many bytes of the last BRC name as pu8ResourceName holds.
						for(int i=0;i<(pstTempOverlay.pu8ResourceName).length;i++)
									(pstTempOverlay.pu8ResourceName)[i] = u8ResName[i];
						break;

					case EII:	//End Image
						// Writes back the sizes that IID saved for a cell image.
						if(bCellImage)
						{
							pstPrstImImage.u16XSize = nCellImgXSize;
							pstPrstImImage.u16YSize = nCellImgYSize;
						}
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case EPT:	//End Presentation Text
					{
						int dwDWord = 0;
						if(nLength > nByteCount)
						{
							
							// A record of at least 17 bytes (8 header plus 9) holds the text
							// colour, the fill colour and a transparency byte equal to 1 for
							// transparent. That byte also becomes u8AnnType.
							if(nLength >= 17)
							{
								dwDWord = ReadnBytes(dwDWord, 4);
								pstPrstPtocaObject.nTextColor = dwDWord;
								dwDWord = ReadnBytes(dwDWord, 4);
								pstPrstPtocaObject.nFillColor = dwDWord;
								u8AnnType = m_FileData[nFilePointer++];
								 if((u8AnnType & 0xff) == 1)
									pstPrstPtocaObject.bTransparent = true;
								else
									pstPrstPtocaObject.bTransparent = false;
								nByteCount += 9;
							}
							nFilePointer = nLength - nByteCount;
						}
						break;
					}

					case ENG:	//End Named Page Group
						bNamedPgGrp = false;
						if((nLength > nByteCount))
							nFilePointer +=	nLength-nByteCount;
					break;

					case EPG:	//End Page
						break;

					case EGR:	//End Graphics object
						// Ends the graphic-object mode entered at BGR.
						bGraphicObject = false;
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case EMO:	//End Overlay
						// Restores the page cursors saved at BMO.
						bOverlay = false;
						pstPrstImgObject = pstPageImgObject;
						pstPrstPtocaObject = pstPagePtocaObject;
						pstPrstPagePointer = pstPagePagePointer;
						pstPrstMapPageSeg = pstPageMapPageSeg;
						if((nLength > nByteCount))
							nFilePointer +=	nLength-nByteCount;
					break;

					//Map Coded Font
					case MCF:
					{
						int nRGLength = 0;
						if(nLength > nByteCount)
						{
							// The first two bytes give the repeating-group length that
							// ReadTriplets uses to split the triplets.
							nRGLength	= (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							nByteCount += 2;
						}
						if(nLength > nByteCount)
						{
							if(bOverlay == true)
							{
								pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
								pstPrstOverlay.nTotalMCFTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalMCFTriplets
											, pTempParam, nRGLength);
								pstPrstOverlay.pMCFTriplets = pTempParam.pTempTriplet;
								break;
							}
							pTempParam.pTempTriplet = pMcfGocaTriplets;
							// In a T_L file the triplets replace the pending MCF list, which the
							// next PTD hands to its graphic object. Outside a T_L file and an
							// overlay, the triplets are not read.
							if(m_bIsT_LFile)
							{
								nMcfGocaTotalTriplets = 0;
								nMcfGocaTotalTriplets = ReadTriplets(nLength, nByteCount, nMcfGocaTotalTriplets, pTempParam, nRGLength);
							}
							pMcfGocaTriplets = pTempParam.pTempTriplet;
						}
						break;
					}

					//Object Area Position
					case OBP:
						if(!bGraphicObject)
						{
							// Outside a graphic object the position goes into the current
							// environment group, or into a standalone object when there is none.
							if(pstPrstObjEnvGroup == null)
								pstTempObjAreaPos = new OBJAREAPOS();
							else
							{
								pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
								pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
							}
							// Layout is: an id byte, one skipped byte, two three-byte offsets, two
							// two-byte orientations, one skipped byte, a second set of offsets and
							// orientations, and a reference byte. That makes 24 bytes.
							pstTempObjAreaPos.nOAPosID = (m_FileData[nFilePointer++] & 0xff);
							nTemp = (m_FileData[nFilePointer++] & 0xff);
							pstTempObjAreaPos.nXoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
											((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstTempObjAreaPos.nYoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
											((m_FileData[nFilePointer++]& 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstTempObjAreaPos.nXoaOrent = (((m_FileData[nFilePointer++]& 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstTempObjAreaPos.nYoaOrent = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							nTemp = (m_FileData[nFilePointer++] & 0xff);
							pstTempObjAreaPos.nOBPXoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
												((m_FileData[nFilePointer++]& 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstTempObjAreaPos.nOBPYoaOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
												((m_FileData[nFilePointer++] & 0xff)<< 8) | (m_FileData[nFilePointer++] & 0xff));
							pstTempObjAreaPos.nOBPXoaOrent = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++]& 0xff));
							pstTempObjAreaPos.nOBPYoaOrent = (((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++]& 0xff));
							pstTempObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
							nByteCount += 24;
							if(nLength > nByteCount)
								nFilePointer += nLength - nByteCount;
						}
						else
						{
							if(nLength > nByteCount)
								nFilePointer += nLength - nByteCount;
						}
						break;

					//Medium Position Offsets
					case PGP_1:
						// Three-byte offsets for the current medium map. Without one, the record
						// is skipped.
						if(pstPrstMedMap != null)
						{
							pstPrstMedMap.nXmOset = (((m_FileData[nFilePointer++] & 0xff) << 16) | 
											 ((m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							pstPrstMedMap.nYmOset = (((m_FileData[nFilePointer++] & 0xff) << 16) |
											 (( m_FileData[nFilePointer++] & 0xff) << 8) | (m_FileData[nFilePointer++] & 0xff));
							nByteCount += 6;
						}
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Image Raster Data
					case IRD:
						// Only the first IRD of a run records its record start, in the current
						// cell if any, else in the image. Each IRD adds its data length (length
						// minus 8) to nTotCompSize, so three 1008-byte records total 3000. The
						// total is stored when a different record follows.
						if(!bSameImImage)
						{
							if(pstPrstImCell != null)
								pstPrstImCell.nIPDPos = (nFilePointer - 8);
							else
								pstPrstImImage.nImImgIpdPos = (nFilePointer - 8);
							bSameImImage = true;
						}
						nTotCompSize += nLength - 8;
						if(nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					//Presentation Text Data
					case PTX:
						// Consecutive PTX records are treated as one. Only the first records its
						// start and length in the current text object, creating one if none
						// exists.
						if(bSameText)
						{
							nFilePointer +=nLength-8;
							break;
						}
						nPrstFilePointer = nFilePointer;
						nFilePointer +=nLength-8;
						if(pstPrstPtocaObject == null)
							pstPrstPtocaObject = new PTOCAOBJ();
						pstPrstPtocaObject.nIPDPos = (nPrstFilePointer - 8);		//IPD position
						pstPrstPtocaObject.nFirstLength = nLength;		//IPD length
						bSameText = true;
					break;

					//Graphics Data
					case GAD:
						// Every GAD records its record start and length in the current graphic
						// object, creating one on the current page when none exists. It also takes
						// over the stamp flag set by the preceding NOP.
						nPrstFilePointer = nFilePointer;
						nFilePointer +=	nLength-8;
						if(pstPrstGrpObject == null)
						{
							pstPrstGrpObject = new GRPOBJECT();
							pstPrstPage.m_pGrpObjects = pstPrstGrpObject;
						pstPrstPage.m_nTotalGrpObjects++;
						}
						pstPrstGrpObject.m_nIPDPos = (nPrstFilePointer - 8);
						pstPrstGrpObject.m_nFirstLength = nLength;
						
						pstPrstGrpObject.m_bIsIextStamp = IsIextStamp;
						IsIextStamp = false;
					break;

					//No Operation, carries the annotation attributes
					case NOP:
							{
							int dwDWord = 0;
							if(nLength > nByteCount)
							{
								// A NOP whose two previous records were NOP or EPT, then EPG,
								// carries 13 bytes of attributes for the current text object:
								// border width, text colour, fill colour and a transparency byte.
								if ((nPrevPrevIdent == NOP || nPrevPrevIdent == EPT) && nPrevIdent == EPG)
								{
									dwDWord = ReadnBytes(dwDWord, 4);
									pstPrstPtocaObject.nBorderWidth = dwDWord;
									dwDWord = ReadnBytes(dwDWord, 4);
									pstPrstPtocaObject.nTextColor = dwDWord;
									dwDWord = ReadnBytes(dwDWord, 4);
									pstPrstPtocaObject.nFillColor = dwDWord;
									u8AnnType = m_FileData[nFilePointer++];
									if ((u8AnnType & 0xff) == 1)
										pstPrstPtocaObject.bTransparent = true;
									else
										pstPrstPtocaObject.bTransparent = false;
									nByteCount += 13;
								}
								else if (nPrevPrevIdent == EGR && nPrevIdent == EPG)
								{
									dwDWord = ReadnBytes(dwDWord, 4);
									pstPrstGrpObject.m_nHLColor = dwDWord;
									nByteCount += 4;
								}
								else if(nLength == 70)
								{
									nFilePointer += 2;
									MSWriteNoteNOP writenote = new MSWriteNoteNOP();
									dwDWord = ReadnBytes(dwDWord, 4);
									writenote.m_nHeight = dwDWord;
                              
									dwDWord = ReadnBytes(dwDWord, 4);
									writenote.m_nWidth = dwDWord;
                              
									dwDWord = ReadnBytes(dwDWord, 4);
									writenote.m_nEscapement = dwDWord;
                              
									dwDWord = ReadnBytes(dwDWord, 4);
									writenote.m_nOrientation = dwDWord;
                              
									dwDWord = ReadnBytes(dwDWord, 4);
									writenote.m_nWeight = dwDWord;
                              
									writenote.m_BItalic = m_FileData[nFilePointer++];
									writenote.m_BUnderline = m_FileData[nFilePointer++];
									writenote.m_BStrikeout = m_FileData[nFilePointer++];
									writenote.m_BCharset = m_FileData[nFilePointer++];
									writenote.m_BOutPrecision = m_FileData[nFilePointer++];
									writenote.m_BClipPrecision =m_FileData[nFilePointer++];
									writenote.m_BQuality = m_FileData[nFilePointer++];
									writenote.m_BPitch_Family = m_FileData[nFilePointer++];
									byte[] temp = new byte[32];
									System.arraycopy(m_FileData, nFilePointer, temp, 0, 32);
									writenote.m_sFaceName = new String(temp);
									
									pstPrstGrpObject.writenote = writenote;
									nFilePointer += 32;
                              
								}
								else if (nLength >= 32)
								{
									nFilePointer += 5;
									vCheck = ReadnBytes(dwDWord, 1);
									
									nFilePointer += 6;
									
									dwDWord = ReadnBytes(dwDWord, 4);
									nAnnXPos = dwDWord;
									
									dwDWord = ReadnBytes(dwDWord, 4);
									nAnnYPos = dwDWord;
									nFilePointer += 2;
									
									u8AnnType = m_FileData[nFilePointer++];
									
									byte temp = m_FileData[nFilePointer++];
									if(u8AnnType == 0x0F)//IF it is stamp
										IsIextStamp = (temp == 0x02);
									else
									{
										bWordWrap = (temp == 0x02);
										nByteCount += ((1<<4) +7);
									}
								}
								nFilePointer += nLength - nByteCount;
								// nopCheck becomes true when vCheck holds one of the listed values
								// and resUnit is 1, and it is never reset. Since vCheck starts at
								// 0, any NOP longer than its header can set it when resUnit is 1.
								if( (vCheck == 0 || vCheck == 245 || vCheck == 246 ) && resUnit == 1)
							   	{
							   		nopCheck = true;
							   	}
							}
							}
						break;

					default:
					// Unknown records are skipped.
					if(nLength != 0)
						nTemp = nFilePointer;
					if(nLength > nByteCount)
						nFilePointer += nLength - nByteCount;
					break;
				}
				// Shifted after every record so the NOP case sees the two records before it.
				nPrevPrevIdent = nPrevIdent;
				nPrevIdent = nIdentifier;

				if(nIdentifier != IPD)
					bSameImage = false;
				if(nIdentifier != PTX)
					bSameText = false;
				// Ends an IRD run by storing the summed data size on the current image.
				if(nIdentifier != IRD && bSameImImage)
				{
					pstPrstImImage.nTotImgSize = nTotCompSize;
					nTotCompSize = 0;
					bSameImImage = false;
				}
			}
			// Reached when the loop ends normally; it releases AddAnnotations.
			m_bAllAnnotationsFound = true;
			nFilePointer = 0;
		}
	catch(Exception ee){ 
			// Both flags are set so a waiting AddAnnotations returns instead of polling forever.
			m_bBadAnnFormat = true;
			m_bAllAnnotationsFound = true;
			if(MSTrace.bTraceEnabled)
				MSTrace.fireTrace( "MSModca.ReadModcaFileDetails() Exc. is " + ee);
			throw new CMBAnnotationEngineException(ee.getMessage(), ee);
			}

		pTempParam.pTempTriplet = null;
		pTempParam = null;
		
	}

	/**
	 * Copies the first nLength bytes of pu8Data into pu8Data1; both arrays need at least that many
	 * bytes.
	 */
	public void BinCopy(byte[] pu8Data1, byte[] pu8Data,int nLength)
	{
		for(int i=0;i<nLength;i++)
			pu8Data1[i] = pu8Data[i];
	}

	/**
	 * Reads triplets from nFilePointer up to the record end and appends them to the list whose
	 * head is passed in pTempParam.pTempTriplet. It returns the updated count and leaves the head
	 * in pTempParam. nByteCount is the number of record bytes already consumed. A non-zero
	 * nRGLength splits the triplets into repeating groups, each headed by a two-byte length, and
	 * the first triplet of each group is marked bNewRG.
	 */
	public int ReadTriplets(int nLength, int nByteCount, int nTripletCount, PASSPARAM pTempParam, int nRGLength)
	{
		TRIPLET pstStartTriplet = pTempParam.pTempTriplet;
		int nTripLength = 0;
		int nModcaLengthCount = 2;
		boolean bNewRG = false;
		TRIPLET pTempTriplet1 = null, pTempTriplet2 = pstStartTriplet;
		// Finds the current tail so new triplets are appended after it.
		while(pTempTriplet2 != null && pTempTriplet2.m_pNext != null)
			pTempTriplet2 = pTempTriplet2.m_pNext;
		// skip padding bytes before the first triplet
		while(nLength > nByteCount && nTripLength == 0)
		{
			// Leading zero bytes are consumed as padding. If they run to the end of the record,
			// nothing is added.
			nTripLength = (m_FileData[nFilePointer++] & 0xff);
			nByteCount += 1;
		}
		if(nLength == nByteCount)
			return nTripletCount;
		// Steps back so the first non-zero byte is read again as a triplet length.
		nFilePointer--;
		if( nRGLength != 0 )
				bNewRG = true;
		while(nLength > nByteCount )
		{
			// nModcaLengthCount starts at 2 for the group's own length field. Once it reaches
			// nRGLength, two bytes are consumed as the next group's length field and counting
			// restarts. With nRGLength 12, triplets of 4 and 6 bytes fill one group (2 + 4 + 6).
			if ( nModcaLengthCount == nRGLength && nRGLength != 0 )
			{
				nRGLength = m_FileData[nFilePointer++] & 0xff;
				nRGLength <<= 8;
				nRGLength = (m_FileData[nFilePointer++] & 0xff);
				nModcaLengthCount = 2;
				nByteCount += 2;
				bNewRG = true;					
			} 

			pTempTriplet1 = new TRIPLET();
			nTripLength = 0;
			nTripLength = (m_FileData[nFilePointer++] & 0xff);
			pTempTriplet1.bNewRG = bNewRG;
			bNewRG = false;
			pTempTriplet1.m_nTripletID = (m_FileData[nFilePointer++] & 0xff);

			// Each triplet is a length byte that counts itself, an id byte, and length minus 2
			// data bytes. m_pData has 4 spare bytes beyond the data.
			pTempTriplet1.nDataLength = nTripLength-2;
			pTempTriplet1.m_pData = new byte[nTripLength+2];


			for(int i=0; i<nTripLength-2; i++)
				pTempTriplet1.m_pData[i] = m_FileData[nFilePointer++];

			if(pstStartTriplet == null)
				pstStartTriplet = pTempTriplet1;
			else
				pTempTriplet2.m_pNext = pTempTriplet1;
			pTempTriplet2 = pTempTriplet1;
			nByteCount += nTripLength;
			nModcaLengthCount += nTripLength;
			nTripletCount++;
		}
		pTempParam.pTempTriplet = pstStartTriplet;
		return nTripletCount;
	}

	/**
	 * Returns true when the first nLength bytes match; nLength 0 gives true.
	 */
	public boolean BinCompare( byte[] pu8Data1, byte[] pu8Data2, int nLength)
	{
		int i;
		for( i=0; i<nLength; i++)
			if(pu8Data1[i] != pu8Data2[i])
				break;
		if(i == nLength)
			return true;
		else
			return false;
	}

	/**
	 * Reads nBytes bytes, most significant first, from nFilePointer and advances it; the incoming
	 * dwWord is ignored. Bytes 0x00 0x00 0x01 0x2C give 300, and a four-byte value with the top
	 * bit set comes out negative.
	 */
	public int ReadnBytes(int dwWord, int nBytes)
	{
	dwWord = 0;
	
	dwWord = (m_FileData[nFilePointer++] & 0xff);

	for(int i = 0; i < (nBytes - 1); i++)
	{
		dwWord <<= 8;

		dwWord |= (m_FileData[nFilePointer++] & 0xff);
	
	}

	return dwWord;
	}

/**
 * Parses an MDD or PGD record into the given descriptor: X and Y base bytes, two-byte units and
 * three-byte sizes, 12 bytes in all. MDD descriptors become m_pMediumDescriptor, and PGD
 * descriptors inside an overlay go to that overlay. Remaining triplets replace m_pMedTriplets for
 * MDD or are appended to the overlay's PGD triplets. A PGD outside an overlay has its triplets
 * left unread.
 */
public void Function(int nIdentifier, boolean bOverlay, boolean bT_LFile, DESCRIPTOR pstGocaDescriptor,
		     OVERLAY pstPrstOverlay, int nLength, int nByteCount, MSAnnotationDescriptor pstPrstPage)
{
	DESCRIPTOR pstTempDescriptor = pstGocaDescriptor;
	PASSPARAM pTempParam = new PASSPARAM();

	//Medium Descriptor
	if(nIdentifier == MDD)
	{
		m_pMediumDescriptor = pstTempDescriptor;
	}

	else if(bOverlay)
	{
		pstPrstOverlay.pstPageDescriptor = pstTempDescriptor;
	}

	pstGocaDescriptor = pstTempDescriptor;
	if(nLength > nByteCount)
	{
		int dwDWord = 0;
		pstTempDescriptor.nXpgBase = ((m_FileData[nFilePointer++] & 0xff));
		pstTempDescriptor.nYpgBase = ((m_FileData[nFilePointer++] & 0xff));

		pstTempDescriptor.nXpgUnits = ReadnBytes(dwDWord, 2);
		pstTempDescriptor.nYpgUnits = ReadnBytes(dwDWord, 2);
		// Sizes are three bytes each: 0x00 0x04 0xB0 gives 1200.
		pstTempDescriptor.nXpgSize = ReadnBytes(dwDWord, 3);
		pstTempDescriptor.nYpgSize = ReadnBytes(dwDWord, 3);
	}
	if(nIdentifier == MDD)
	{
		nByteCount += 12;
		if(nLength > nByteCount)
		{
			// MDD has one more byte, skipped when the record holds it.
			nFilePointer++;
			nByteCount++;
		}
	}
	else
	{
		nByteCount += 12;
		
		// The 3 bytes after the sizes are skipped when the record holds them, otherwise up to the
		// record end; nByteCount grows by 3 either way.
		if( nLength >= nByteCount + 3 )
			nFilePointer += 3;
		else
			nFilePointer += (nLength-nByteCount);
		nByteCount += 3;		
		
	
	}
	if(nLength > nByteCount)
	{
		if(nIdentifier == MDD)
		{
			if(m_pMedTriplets != null)
			{
				// An existing medium triplet list is dropped so each MDD replaces it.
				m_pMedTriplets = null;
				m_nTotalMedTriplets = 0;
			}
			pTempParam.pTempTriplet = m_pMedTriplets;
			m_nTotalMedTriplets = ReadTriplets(nLength, nByteCount, m_nTotalMedTriplets
							   , pTempParam, 0);
			m_pMedTriplets = pTempParam.pTempTriplet;
		}
		else if(bOverlay)
		{
			pTempParam.pTempTriplet = pstPrstOverlay.pPGDTriplets;
			pstPrstOverlay.nTotalPGDTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalPGDTriplets
							, pTempParam, 0);
			pstPrstOverlay.pPGDTriplets = pTempParam.pTempTriplet;
		}
	}
}
}
