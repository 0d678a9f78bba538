package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class MSPage {

	int m_nFontWidthPixels;
	int m_nFontHeightPixels;
	float	m_fIncActualSize;
        float m_fXScrRes ;
	float m_fDesiredCharWidth;
	float m_fCharIncrement;

	int m_nTotalPtocaObjects;
	int m_nTotalMCFTriplets;
	int m_nTotalMCF1;

        float	m_fPagePosX ;
        float	m_fPagePosY ;

	float m_fWidthDecrRatio;
        float m_fHeightDecrRatio ;
	Graphics2D g2D  = null;

	float m_fXPageResInch;
	float m_fYPageResInch;

	int m_nTotalOverlays;

	boolean m_bMedBitmapStart;
	boolean m_bIsAfp;

	PTOCADESCRIPTOR  m_pstPtocaDescriptor;
	PTOCAOBJ m_pPtocaObjects;
	OVERLAY m_pOverlays;
	MCF1 m_pMcf1;
	TRIPLET	m_pMCFTriplets;

	//variable for trace
	int		m_TraceLevel	= 0;


	/**
	 * Draws the rules and text of nPtocaObjects PTOCA objects, shifted by the overlay offsets when
	 * pOverlay is given, and always returns 0. Trace level 2 or 3 logs entry and exit, level 3
	 * also each word.
	 */
	public int DrawPtocaObjects_T(int nPtocaObjects,
		PTOCAOBJ pPtocaObjects,
		TRIPLET pMCFTriplets,
		OVERLAY pOverlay,
		int iCurIndex,
		Graphics2D g2D
		)
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3) {
			MSTechTrace.engineCallbacks.trace( "MSPage.DrawPtocaObjects_T() entered." );
		}
		
		COLORSTRUCT clrstruct =null;
		
		int nCol, nRow;
		CModcaFont pModcaFont = new CModcaFont();
		PASSPARAM m_structuprcossparam = new PASSPARAM( );
		RECT prevRect = null;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		boolean bCharRotate = false;
		int	nCharWidth = 0;
		int nXolOset = 0;
		int nYolOset = 0;

		RECT rect = new RECT();
		RECT rect_org = new RECT();

		int	nFontDescent = 0;
		int nFontMax = 0;


		// If pOverlay is a not null, then we supposed to draw an overlay and
		// thus use the x, y coordinates adjust offsets for the overlay.
		if (pOverlay != null)
		{
			nXolOset = pOverlay.nXolOset;
			nYolOset = pOverlay.nYolOset;
		}
		int  linethickness  =0 ;

		int nTotalTextObjects=0;
		// Walks nPtocaObjects entries through pNext, so the list must hold at least that many;
		// each object's axis list mixes rules, which have no text object, and text.
		for (int iPtocaIndex=0; iPtocaIndex < nPtocaObjects; iPtocaIndex++, pPtocaObjects = pPtocaObjects.pNext)
		{

			TEXTAXIS tempAxis = pPtocaObjects.pPtoca.m_pTextAxis;
			rect.bottom = -100;
			// Horizontal position shared by the lines and the text of this object
			int xstart = 0;
			bIsCourier = true;
			nCol = 0;
			nRow=0;

			while(tempAxis!= null)
			{

				PTOCATEXT	pTextObj	= tempAxis.pTextObj;
				DRAWAXIS 	pAxis		= tempAxis.pAxis ;

				if(pTextObj == null)
				{
				        // Codes with and without the 0xff high byte map to the same colour; any
				        // other code draws black.
				        switch( pAxis.u16PenColor )
				        {
				        case 0x0001:
				        case 0xff01:
				        	g2D.setColor( new Color(0, 0, 0xc0) );
										break;		
				        case 0x0003:
				        case 0xff03:
				        	g2D.setColor( new Color(0xc0, 0, 0xc0) );
										break;
				        case 0x0002:
				        case 0xff02:
				        	g2D.setColor( new Color(0xc0, 0, 0) );
										break;
				        case 0x0004:
				        case 0xff04:
				        	g2D.setColor( new Color(0, 0xc0, 0) );
										break;
				        case 0x0005:
				        case 0xff05:
				        	g2D.setColor( new Color(0, 0xb6, 0xb5) );
										break;
				        case 0x0006:
				        case 0xff06:
				        	g2D.setColor( new Color(0xb5, 0xb6, 0) );
										break;
				        case 0x0010:
				        case 0xff10:
				        	g2D.setColor( new Color(0x90, 0x30, 0) );
										break;
				        default:
				        	g2D.setColor( new Color(0, 0, 0) );
				        	}
					 //draw line

					short nWidth = pAxis.n16RWidth;
					// A negative width keeps its magnitude for thickness but stacks the extra
					// lines up or left of the start instead of down or right.
					int nDirection = 1;
					if (nWidth <0)
					{

						nDirection = -1;
					}

					short n1, n;
					n = (short)Math.abs(nWidth); //make sure it's 0 or positive
					if (n>15)
					{
						n1 = (short)(n >> 4); //divides n by 16
					}
					else
					{
						n1 = (short)(n / 2);
					}
					int ystart = 0;
					int xend = 0, yend = 0;

					ystart = (int)( (nYolOset + pAxis.nBc) * m_fHeightDecrRatio );

					// The relative move is applied before the absolute test, so when both are set
					// the absolute position wins; xstart carries over between entries of the same
					// object.
					if (pAxis.nRlMvInline != 0)
					{
						xstart = (int)(xstart + pAxis.nRlMvInline * m_fWidthDecrRatio);
					}
					if (pAxis.bAbsIlPos || pAxis.bYPosChange)
					{
						xstart = (int)( (nXolOset + pAxis.nIc) * m_fWidthDecrRatio );
					}
					if (pAxis.bIAxis)
					{
						xend = xstart + (int)(pAxis.nRLength * m_fWidthDecrRatio + 0.5);
						yend = ystart;
					}
					else
					{
						xend = xstart;
						yend = (int)( (nYolOset + pAxis.nBc + pAxis.nRLength) * m_fHeightDecrRatio + 0.5);
					}



					// Scales the rule width to pixels, at least 1; for example a width of 144 with
					// 96 for m_fXScrRes and 1 for the other factors gives 144/1440*96*11 = 105.6,
					// drawn as 106 one-pixel lines.
					int nScaleLineWidth = (int)Math.abs(nWidth / 1440.0 * m_fXScrRes *
						m_fIncActualSize * m_fWidthDecrRatio * 11.0 + 0.5);

					if (nScaleLineWidth <1)
					{
						nScaleLineWidth =1;
					}
					if(linethickness==7)  nScaleLineWidth=1;

					// Orientation is decided from the scaled end points, so an inline rule whose
					// length rounds to zero takes the vertical branch.
					if ((xend - xstart)!= 0) //horizontal line
					{

						for (int x=0; x< (nScaleLineWidth);x++)
						{

							// When m_bMedBitmapStart is set, coordinates are relative to the
							// bitmap; otherwise the page position is added.
							if (m_bMedBitmapStart)
								g2D.drawLine(xstart, ystart+(x*nDirection), xend, ystart+(x*nDirection));
							else
								g2D.drawLine((int)(m_fPagePosX+xstart), (int)(m_fPagePosY+ystart+(x*nDirection) ), (int)(m_fPagePosX+xend), (int)(m_fPagePosY+ystart+(x*nDirection) ));

						}
					}
					else
					{	//vertical drawing
						for (int x=0;x< (nScaleLineWidth) ;x++)
						{

							if (m_bMedBitmapStart)
								g2D.drawLine(xstart+(x*nDirection), ystart, xstart+(x*nDirection) , yend);
							else
								g2D.drawLine((int)(m_fPagePosX+xstart+(x*nDirection)), (int)(m_fPagePosY+ystart), (int)(m_fPagePosX+xstart+(x*nDirection)) , (int)(m_fPagePosY+yend));

						}
					}

				}
				else
				{


					// Only overlay entries pass their overlay to the font
					if (iCurIndex!=0 )
					{

							// The PASSPARAM round trip carries font state from one text entry to
							// the next; m_bIsAfp, m_fDesiredCharWidth and the font pixel sizes are
							// fields, so they also persist into later objects and calls.
							m_structuprcossparam.nCharWidth = nCharWidth;
							m_structuprcossparam.bIsCourier = bIsCourier;
							m_structuprcossparam.bIsCenter = bIsCenter;
							m_structuprcossparam.bIsAfp = m_bIsAfp;
							m_structuprcossparam.bCharRotate = bCharRotate;
							m_structuprcossparam.fDesiredCharWidth = m_fDesiredCharWidth;
							m_structuprcossparam.nFontWidthPixels=m_nFontWidthPixels;
							m_structuprcossparam.nFontHeightPixels=m_nFontHeightPixels;

						pModcaFont.CreateFont(pOverlay,
							pMCFTriplets, m_nTotalMCFTriplets,
							m_pMcf1     , m_nTotalMCF1,
							pTextObj.u8LID, clrstruct, pTextObj.u16Iorntion, pTextObj.u16Borntion, m_fIncActualSize,
							m_structuprcossparam,
							g2D);
							nCharWidth=m_structuprcossparam.nCharWidth;
							bIsCourier=m_structuprcossparam.bIsCourier;
							bIsCenter=m_structuprcossparam.bIsCenter;
							m_bIsAfp =m_structuprcossparam.bIsAfp;
							bCharRotate =m_structuprcossparam.bCharRotate;
							m_fDesiredCharWidth =m_structuprcossparam.fDesiredCharWidth;
							m_nFontWidthPixels=m_structuprcossparam.nFontWidthPixels;
							m_nFontHeightPixels=m_structuprcossparam.nFontHeightPixels;

					}
					else
					{

							m_structuprcossparam.nCharWidth = nCharWidth;
							m_structuprcossparam.bIsCourier = bIsCourier;
							m_structuprcossparam.bIsCenter = bIsCenter;
							m_structuprcossparam.bIsAfp = m_bIsAfp;
							m_structuprcossparam.bCharRotate = bCharRotate;
							m_structuprcossparam.fDesiredCharWidth = m_fDesiredCharWidth;
							m_structuprcossparam.nFontWidthPixels=m_nFontWidthPixels;
							m_structuprcossparam.nFontHeightPixels=m_nFontHeightPixels;


						pModcaFont.CreateFont(null,
							pMCFTriplets, m_nTotalMCFTriplets,
							m_pMcf1, m_nTotalMCF1,
							pTextObj.u8LID,
							clrstruct, pTextObj.u16Iorntion,pTextObj.u16Borntion, m_fIncActualSize,
							m_structuprcossparam,
							g2D);
							nCharWidth=m_structuprcossparam.nCharWidth;
							bIsCourier=m_structuprcossparam.bIsCourier;
							bIsCenter=m_structuprcossparam.bIsCenter;
							m_bIsAfp =m_structuprcossparam.bIsAfp;
							bCharRotate =m_structuprcossparam.bCharRotate;
							m_fDesiredCharWidth =m_structuprcossparam.fDesiredCharWidth;
							m_nFontWidthPixels=m_structuprcossparam.nFontWidthPixels;
							m_nFontHeightPixels=m_structuprcossparam.nFontHeightPixels;

					}





				       //find out  Present Space
				       float	LineacpPSInc;
				       // Courier text uses 0.6 of the desired character width as row pitch, other
				       // fonts 3 times it; the same value is the character step for rotated text.
				       if (bIsCourier)
				       {

				       	LineacpPSInc = (float)(m_fDesiredCharWidth*0.6);
				       }
				       else
				       {

							LineacpPSInc = m_fDesiredCharWidth *3.0f;
				       }



					switch( pTextObj.u16TextColor )
					{
					case 0x0001:
					case 0xff01:
						g2D.setColor( new Color(0, 0, 0xb5) );
									break;
					case 0x0003:
					case 0xff03:
							g2D.setColor( new Color(0xb5, 0, 0xb5) );
									break;
					case 0x0002:
					case 0xff02:
							g2D.setColor( new Color(0xb5, 0, 0) );
									break;
					case 0x0004:
					case 0xff04:
							g2D.setColor( new Color(0, 0xb6, 0) );
									break;
					case 0x0005:
					case 0xff05:
							g2D.setColor( new Color(0, 0xb6, 0xb5) );
									break;
					case 0x0006:
					case 0xff06:
							g2D.setColor( new Color(0xb6, 0xb6, 0) );
									break;
					case 0x0010:
					case 0xff10:
							g2D.setColor( new Color(100, 100, 0) );
									break;
					default:
							g2D.setColor( new Color(0, 0, 0) );
					}




					byte catID = pTextObj.u8LID;
					int iorntion = pTextObj.u16Iorntion;
					int borntion = pTextObj.u16Borntion;

					nTotalTextObjects++;
					// Row pitch comes from LineacpPSInc; for example a desired width of 10 with a
					// Courier font gives 6, so row 2 with nBc 100, no overlay offset and a ratio
					// of 0.5 starts at 12 + 50 + 0.5, truncated to 62.
					int LineStartAcp = (int)(nRow*LineacpPSInc + ( (nYolOset+pTextObj.nBc) * m_fHeightDecrRatio) +0.5f);

					// The row count rises after LineStartAcp is computed, so a new line takes
					// effect from the next text entry; nRow restarts at zero for each PTOCA
					// object.
					if (pTextObj.nBeginLineHeight == -1)
					{

						nRow++;

					}


					int nStringLen = pTextObj.size - 1;


					if (pTextObj.nRlMvInline != 0) {
						xstart += (int) (pTextObj.nRlMvInline * m_fWidthDecrRatio + 0.5);
					}
					if (pTextObj.bAbsIlPos || pTextObj.bYPosChange) {
						xstart = (int) ((nXolOset + pTextObj.nIc) * m_fWidthDecrRatio + 0.5);
					}

					if (bCharRotate == true)
					{
						m_fCharIncrement = LineacpPSInc;
					}
					else
					{
						m_fCharIncrement = m_fDesiredCharWidth;
					}



					FontMetrics fm = g2D.getFontMetrics();
					nFontDescent = fm.getDescent();
					nFontMax = fm.getAscent();




					rect.left = xstart;
					// This estimate over size - 1 characters is used only for text drawn in one
					// call; the per-character branch resets rect.right to xstart.
					rect.right = (int)(rect.left + 2 * m_fCharIncrement * nStringLen + 0.5);
					rect.bottom = LineStartAcp+fm.getDescent();
					rect.top = (int)(LineStartAcp - m_fCharIncrement*5 +0.5);


					if (m_TraceLevel == 3) {
						MSTechTrace.engineCallbacks.trace("Drawing Ptoca Word : " + (new String(pTextObj.pchText, 0, pTextObj.size)) );
					}


					if (bIsCourier || bCharRotate)
					{

						int nWordLen = pTextObj.size;
						float letter_add_dist = pTextObj.n16VSpaceInc*m_fWidthDecrRatio;
						int nCharInc = (int)(m_fCharIncrement + 0.5);

						rect.right = xstart;
						if (nWordLen > 0)
						{

							//loop through
							for(int w=0; w<nWordLen; w++)
							{

									int w2 = w;


								rect.left = rect.right;
								// Each right edge is measured from xstart, not from the previous
								// edge, so rounding never accumulates: with an increment of 7.4
								// and xstart 10, characters end at 17, 25 and 32.
								int y = (int) ((w2 + 1) * m_fCharIncrement + 0.5) + xstart;
								rect.right = y;
								// With a zero increment the right edge falls back to the font's
								// measured width of the first w+1 characters.
								if (m_fCharIncrement == 0)
									rect.right += fm.charsWidth(pTextObj.pchText, 0,w2+1);

								rect.bottom = LineStartAcp+fm.getDescent();
								rect.top = LineStartAcp - nCharInc * 3;

								// rect1 is the same object as rect, so centering moves rect
								// itself; left and bottom are both reset at the top of the next
								// pass, so the shift does not build up.
								RECT rect1=rect;

									if (bIsCenter)
									{
										rect1.left = (int) (rect1.left - LineacpPSInc / 2.0F + 0.5);

										rect1.bottom  = 	(int) (rect1.bottom + m_fDesiredCharWidth/2.0 +0.5);
									}




								this.DrawTextUpdate(rect1, pTextObj, pTextObj.pchText, w, true, g2D,nFontDescent, nFontMax, 0);

								// After a space the next character's left edge becomes this left
								// edge plus the space increment, but its right edge is still taken
								// from xstart, so later characters do not shift.
								if (pTextObj.pchText[w2] == ' ' && letter_add_dist>0)
									{
										rect.right = (int)(rect.left +letter_add_dist+0.5);

									}



							}
						}
						// The next entry starts where this word ended; an empty word leaves xstart
						// unchanged.
						xstart = rect.right;

					}
					else
					{

						this.DrawTextUpdate(rect, pTextObj, null, 0, false, g2D,nFontDescent, nFontMax, pTextObj.size);

						// Text drawn in one call advances by the font's measured width, without
						// m_fWidthDecrRatio.
						xstart += fm.charsWidth(pTextObj.pchText, 0, pTextObj.size);

					}
					// Resetting colour and font keeps one entry's settings from carrying into the
					// next.
					g2D.setColor( Color.black);

					g2D.setFont(null);



				} //draw, not line




			tempAxis = tempAxis.pNext;

			g2D.setColor( Color.black);

			g2D.setFont(null);
		}//loop for drawaxis



	} //ptoca object



	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.DrawPtocaObjects_T() exited." );
	}
	
	return 0;
}




/**
 * Draws the page's own PTOCA data at index 0, then each overlay in list order, so later overlays
 * paint over earlier output. With tracing enabled the traced copy runs instead, so any change here
 * must be made in both.
 */
public int	MergePtocaObjects( FileDownLoad file_download ) {
	if( MSTechTrace.m_bTraceEnabled == true )
		return MergePtocaObjects_T( file_download );

	PTOCAOBJ pPtocaObjects = null;

	OVERLAY pOverlays = null;
	OVERLAY pCurOverlay = null;
	PTOCADESCRIPTOR pstPtocaDescriptor = null;

	int nTotalOverlays =0;
	int nTotalPtocaObjects = 0;
	int nXolOset = 0;
	int nYolOset = 0;

	int nXpgSize = 0;
	int nYpgSize= 0;


	// Overlays
	nTotalOverlays = m_nTotalOverlays;

	// +1 for Page Object itself or main Ptoc data
	int nTotalObjectsIncludingPage = nTotalOverlays + 1;

	for(int iCurIndex=0; iCurIndex < nTotalObjectsIncludingPage; iCurIndex++)
	{

	 if (iCurIndex == 0) // 1st entry is the Page Object itself or main Ptoc data
	 {
		nTotalPtocaObjects = m_nTotalPtocaObjects;
		pPtocaObjects = m_pPtocaObjects;
		pCurOverlay = null;

		pstPtocaDescriptor = m_pstPtocaDescriptor;
	  }
	else
	  {
	  if (iCurIndex == 1)
	  	 {
	  	   pOverlays = m_pOverlays;
	  	 }
	  	else
	  	 {
	  	   // Overlays are reached by walking pNext from m_pOverlays, so the list must hold at
	  	   // least m_nTotalOverlays entries.
	  	   pOverlays = pOverlays.pNext;
	  	 }


		// An outside overlay, when set, supplies all data for this entry in place of the listed
		// one.
		if (pOverlays.pOutSideOvly != null)
			pCurOverlay = (OVERLAY)pOverlays.pOutSideOvly;
		else
			pCurOverlay = pOverlays;
		pstPtocaDescriptor = pCurOverlay.pstPtocaDescriptor;

		nXolOset = pCurOverlay.nXolOset;
		nYolOset =pCurOverlay.nYolOset;

		if (pCurOverlay.bFormOverlay != true)
		  {
		  PGDESCRIPTOR pPstPageLDescriptor = pCurOverlay.pstPageDescriptor;

		  float ratio;
		  // The ratio is nXpgUnits/10, scaled by 2.54 when nXpgBase is nonzero; for example 2400
		  // units give 240, and a page resolution of 240 then gives a ratio of 1. Zero units make
		  // the result infinite rather than throwing, since this is float division.
		  if (pPstPageLDescriptor.nXpgBase != 0)
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits * 2.54f)/10;
		  }
		  else
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ratio);

		  float ratio1;
		  if (pPstPageLDescriptor.nYpgBase !=0)
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits* 2.54f)/10;
		  }
		  else
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ratio1);

		   //Use local Page Descriptor Info
		  pPtocaObjects = pCurOverlay.pPtocaObjects;

		  nXpgSize = pCurOverlay.pstPageDescriptor.nXpgSize;
		  nYpgSize = pCurOverlay.pstPageDescriptor.nYpgSize;

		  // The overlay size is converted to page resolution and then to the screen scale; for
		  // example 2400 units at a ratio of 0.5 and a decrease ratio of 0.25 give 300.
		  nXpgSize = (int)(nXpgSize * pCurOverlay.fPgOvlyXResRatio  *  m_fWidthDecrRatio);
		  nYpgSize = (int)(nYpgSize * pCurOverlay.fPgOvlyYResRatio  *  m_fHeightDecrRatio);



		}
	nTotalPtocaObjects = pCurOverlay.nTotalPtocaObjects;

	  int nXoffSet;
	  if (m_bMedBitmapStart)
	  	nXoffSet = (int)(nXolOset *  m_fWidthDecrRatio);
	  else
	  	nXoffSet = (int)(m_fPagePosX + (nXolOset *  m_fWidthDecrRatio ));

	  int nYoffSet;
	  if (m_bMedBitmapStart)
	  	nYoffSet = (int)(nYolOset *  m_fHeightDecrRatio);
	  else
	  	nYoffSet = (int)(m_fPagePosY + (nYolOset *  m_fHeightDecrRatio));

	  // When the mixing rule returns true, the overlay area is filled white first, hiding what
	  // earlier passes drew beneath it.
	  if (GetMixingRule ( pCurOverlay.pPGDTriplets, pCurOverlay.nTotalPGDTriplets)  == true)
	  {

	  	// Make bitmap white for the whole size of Overlay area
	  	this.g2D.setColor(Color.white);
	  	this.g2D.fillRect(nXoffSet, nYoffSet, nXpgSize, nYpgSize);

		this.g2D.setColor(Color.black);

	  }
         pPtocaObjects=pCurOverlay.pPtocaObjects;
         }


        // Draw the PTOCA objects data
        TRIPLET tripletToUse;
        // The overlay's own MCF triplets are used while an overlay is current, the page's
        // otherwise.
        if (pCurOverlay != null)
        {
		      	tripletToUse = pCurOverlay.pMCFTriplets;
        }
      else
        {
		      tripletToUse = m_pMCFTriplets;
      }







        DrawPtocaObjects(nTotalPtocaObjects, pPtocaObjects, tripletToUse, pCurOverlay, iCurIndex,  g2D);

	}



	return 0;

}






/**
 * Same steps as MergePtocaObjects, with entry and exit traced at levels 2 and 3.
 */
public int	MergePtocaObjects_T( FileDownLoad file_download )
{

	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.MergePtocaObjects_T() entered." );
	}


	PTOCAOBJ pPtocaObjects = null;

	OVERLAY pOverlays = null;
	OVERLAY pCurOverlay = null;
	PTOCADESCRIPTOR  pstPtocaDescriptor = null;


	int nTotalOverlays =0;
	int nTotalPtocaObjects = 0;
	int nXolOset = 0;
	int nYolOset = 0;

	int nXpgSize = 0;
	int nYpgSize= 0;


	// Overlays
	nTotalOverlays = m_nTotalOverlays;


	// +1 for Page Object itself or main Ptoc data
	int nTotalObjectsIncludingPage = nTotalOverlays + 1;

	for(int iCurIndex=0; iCurIndex < nTotalObjectsIncludingPage; iCurIndex++)
	{

	 if (iCurIndex == 0) // 1st entry is the Page Object itself or main Ptoc data
	 {
		nTotalPtocaObjects = m_nTotalPtocaObjects;
		pPtocaObjects = m_pPtocaObjects;
		pCurOverlay = null;

		pstPtocaDescriptor = m_pstPtocaDescriptor;
	  }
	else
	  {
	  if (iCurIndex == 1)
	  	 {
	  	   pOverlays = m_pOverlays;
	  	 }
	  	else
	  	 {
	  	   pOverlays = pOverlays.pNext;
	  	 }


		if (pOverlays.pOutSideOvly != null)
			pCurOverlay = (OVERLAY)pOverlays.pOutSideOvly;
		else
			pCurOverlay = pOverlays;
		pstPtocaDescriptor = pCurOverlay.pstPtocaDescriptor;

		nXolOset = pCurOverlay.nXolOset;
		nYolOset =pCurOverlay.nYolOset;

		if (pCurOverlay.bFormOverlay != true)
		  {
		  PGDESCRIPTOR pPstPageLDescriptor = pCurOverlay.pstPageDescriptor;

		  float ratio;
		  if (pPstPageLDescriptor.nXpgBase != 0)
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits * 2.54f)/10;
		  }
		  else
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ratio);
		  float ratio1;
		  if (pPstPageLDescriptor.nYpgBase !=0)
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits* 2.54f)/10;
		  }
		  else
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ratio1);

		   //Use local Page Descriptor Info
		  pPtocaObjects = pCurOverlay.pPtocaObjects;

		  nXpgSize = pCurOverlay.pstPageDescriptor.nXpgSize;
		  nYpgSize = pCurOverlay.pstPageDescriptor.nYpgSize;

		  nXpgSize = (int)(nXpgSize * pCurOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
		  nYpgSize = (int)(nYpgSize * pCurOverlay.fPgOvlyYResRatio  * m_fHeightDecrRatio);



		}
	nTotalPtocaObjects = pCurOverlay.nTotalPtocaObjects;

	  int nXoffSet;
	  if (m_bMedBitmapStart)
	  	nXoffSet = (int)(nXolOset *  m_fWidthDecrRatio);
	  else
	  	nXoffSet = (int)(m_fPagePosX + (nXolOset *  m_fWidthDecrRatio ));

	  int nYoffSet;
	  if (m_bMedBitmapStart)
	  	nYoffSet = (int)(nYolOset *  m_fHeightDecrRatio);
	  else
	  	nYoffSet = (int)(m_fPagePosY + (nYolOset *  m_fHeightDecrRatio));

	  if (GetMixingRule ( pCurOverlay.pPGDTriplets, pCurOverlay.nTotalPGDTriplets)  == true)
	  {
	  	// Make bitmap white for the whole size of Overlay area
	  	this.g2D.setColor(Color.white);
	  	this.g2D.fillRect(nXoffSet, nYoffSet, nXpgSize, nYpgSize);

		this.g2D.setColor(Color.black);

	  }
         pPtocaObjects=pCurOverlay.pPtocaObjects;

         }


        // Draw the PTOCA objects data
        TRIPLET tripletToUse;
        if (pCurOverlay != null)
        {
		      	tripletToUse = pCurOverlay.pMCFTriplets;
        }
      		else
        		{
		      		tripletToUse = m_pMCFTriplets;
        	}

        DrawPtocaObjects(nTotalPtocaObjects, pPtocaObjects, tripletToUse, pCurOverlay, iCurIndex, g2D);

	}


	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.MergePtocaObjects_T() exited." );
	}

	return 0;

}

}
