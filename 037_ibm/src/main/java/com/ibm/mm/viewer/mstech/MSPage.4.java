package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Draws the text and rule entries of page objects onto an AWT Graphics. Page position, scale
 * ratios and font state live in fields, and drawing updates them as it goes.
 */
public class MSPage 
{
  /**
   * A value of 2 or 3 makes DrawTextUpdate_T write entry and exit trace lines.
   */
  int m_TraceLevel = 0;

  int		m_nFontWidthPixels;
  int 		m_nFontHeightPixels;

  float m_fIncActualSize;	
  float m_fXScrRes;

  float 		m_fDesiredCharWidth;	
  float 		m_fCharIncrement;

  int m_nTotalMCFTriplets;
  int m_nTotalMCF1;

  float 		m_fPagePosX;
  float 		m_fPagePosY;

  float 		m_fWidthDecrRatio;
  float		m_fHeightDecrRatio;

  int    m_nAltPageWidth;
  int    m_nAltPageHeight;

boolean     m_bMedBitmapStart;
  boolean   m_bIsAfp;

  MCF1 			m_pMcf1;

/**
 * Does the same placement as DrawTextUpdate and adds tracing. Any placement change has to be made
 * in both methods or the traced output will differ.
 */
public void DrawTextUpdate_T(RECT pAxisRec, PTOCATEXT pTextObj, char pchText[], 
			  int nChar, boolean bOneChar, Graphics g, int nDescent,
			  int nAscent, int nSize)
{
	  if (m_TraceLevel == 2 || m_TraceLevel == 3) {
	    String strFunctionName = new String( "MSPage.DrawTextUpdate_T() entered." );
	    MSTechTrace.engineCallbacks.trace( strFunctionName );
	  }

	  // Object Area in the document coordinate
	  RECT ObjRec;
	  ObjRec = new RECT();
	  ObjRec.right = 0;
	  ObjRec.left= 0;
	  ObjRec.bottom= 0;
	  ObjRec.top= 0;

	  try {

	    // With the bitmap flag set, the rectangle starts at 0, so positions are relative to the
	    // bitmap. Otherwise the page position is added, rounded to the nearest pixel (12.6 becomes
	    // 13).
	    if (!m_bMedBitmapStart) {
		  ObjRec.left	=  (int) (m_fPagePosX + 0.5f);
		  ObjRec.right =  (int) (m_fPagePosX + 0.5f);
		  ObjRec.bottom =(int) (m_fPagePosY + 0.5f);
		  ObjRec.top	=  (int) (m_fPagePosY + 0.5f);
	    }

	    // The outer switch picks by u16Iorntion and the inner one by u16Borntion. Each branch maps
	    // the axis rectangle onto different page edges; in 11520 the axis left/right become
	    // top/bottom.
	    switch (pTextObj.u16Iorntion) {
  
		case 11520:

		  ObjRec.top			+= pAxisRec.left;
		  ObjRec.bottom		+= pAxisRec.right;

		  switch (pTextObj.u16Borntion) {

		    case 23040:
		      // Measured back from m_nAltPageWidth. m_fPagePosX is subtracted because ObjRec
		      // already includes it.
		      ObjRec.left = (int) (ObjRec.left + 
		              (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom));
		      ObjRec.right = (int) (ObjRec.right + 
		              (m_nAltPageWidth - m_fPagePosX - 	
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;

		    default:
		      ObjRec.left				+= pAxisRec.bottom;
		      ObjRec.right =  (int) (ObjRec.right	+ 
		      (pAxisRec.bottom + 5 * m_fCharIncrement + 0.5) );
		      break;
		  }
	      
          // In the 11520 and 21504 branches the text is placed at top plus ascent. In the 34560
          // and default branches it is placed at bottom minus descent.
          if (bOneChar)
              g.drawChars(pchText, nChar, 1, 
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      else		
	      g.drawChars(pTextObj.pchText, 0, nSize, 
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      break;
    
		case 21504:

		  ObjRec.right			+= (m_nAltPageWidth - pAxisRec.left);
		  ObjRec.left      	+= (m_nAltPageWidth - pAxisRec.right);

		  switch (pTextObj.u16Borntion) {
            
		    case 23040:
		      ObjRec.top = (int) (ObjRec.top +
		              (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom ) );
		      ObjRec.bottom = (int) (ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;
      
		    default:
		      ObjRec.top				+= pAxisRec.bottom;
		      ObjRec.bottom = (int) (ObjRec.bottom + 
			      (pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;
		  }
		  
		 if (bOneChar)
              g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      else 
		      g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      break;

		case 34560:

		  ObjRec.bottom += (m_nAltPageHeight - pAxisRec.left);
		  ObjRec.top += (m_nAltPageHeight - pAxisRec.right);

		  switch (pTextObj.u16Borntion) {

		    case 23040:
		      ObjRec.right = (int) (ObjRec.right + 
			      (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom) );
		      ObjRec.bottom =(int) (ObjRec.bottom + 
		      (m_nAltPageWidth-m_fPagePosX-pAxisRec.bottom-5*m_fCharIncrement+0.5) );
		      break;

		    default:
		      ObjRec.right	+= pAxisRec.bottom;
		      ObjRec.left =  (int) (ObjRec.left +
		              (pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      break;
	      }

		  if (bOneChar)
              g.drawChars(pchText, nChar, 1, 
			      ObjRec.left, 
			      ObjRec.bottom - nDescent);
	      else
		        g.drawChars(pTextObj.pchText, 0, nSize,  
			        ObjRec.left, 
			        ObjRec.bottom - nDescent);
		  break;

		default:	

		  ObjRec.left		+= pAxisRec.left;
	      ObjRec.right	+= pAxisRec.right;

		  switch (pTextObj.u16Borntion) {

		    case 34560:
		      ObjRec.top= (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.top = (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.bottom =(int)(ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom) );
		      break;

		    default:
		      ObjRec.top	+= pAxisRec.top;
		      ObjRec.bottom+= pAxisRec.bottom;
		      break;
	      }

		  if (bOneChar)
	           g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
	      else
		       g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
		  break;

	    }/* switch u16Iorntion	*/
      }
      catch(Exception e) {

	    String strMessage = new String ( "MSPage" +
			       ".DrawTextUpdate_T() exited abnormally." +
			       "  " + e );
	    MSTechTrace.engineCallbacks.trace( strMessage );
      }

      if ( m_TraceLevel == 2 || m_TraceLevel == 3 ) {

	String strFunctionName = new String ( "MSPage" +
			       ".DrawTextUpdate_T() exited." );
        MSTechTrace.engineCallbacks.trace( strFunctionName );
      }
}

/**
 * With bOneChar set, only pchText[nChar] is drawn. Otherwise the first nSize chars of
 * pTextObj.pchText are drawn and pchText is not read. Any exception is swallowed, so a char that
 * fails to draw is skipped without notice.
 */
public void DrawTextUpdate(RECT pAxisRec, PTOCATEXT pTextObj, char pchText[], 
			  int nChar, boolean boneChar, Graphics g, int nDescent,
			  int nAscent, int nSize)
{
  // When tracing is on, the traced variant does all the drawing and this method returns.
  if ( MSTechTrace.m_bTraceEnabled ) {
	DrawTextUpdate_T( pAxisRec, pTextObj, pchText, nChar, boneChar, g, 
		             nDescent, nAscent, nSize );
	return;
  }

   // Object Area in the document coordinate
  RECT ObjRec;
  ObjRec = new RECT();
  ObjRec.right = 0;
  ObjRec.left= 0;
  ObjRec.bottom= 0;
  ObjRec.top= 0;

  try {
	if (!m_bMedBitmapStart) {
		ObjRec.left	=  (int) (m_fPagePosX + 0.5f);
		ObjRec.right =  (int) (m_fPagePosX + 0.5f);
		ObjRec.bottom =(int) (m_fPagePosY + 0.5f);
		ObjRec.top	=  (int) (m_fPagePosY + 0.5f);
	}

	switch (pTextObj.u16Iorntion) {
  
		case 11520:

		ObjRec.top			+= pAxisRec.left;
		ObjRec.bottom		+= pAxisRec.right;

		switch (pTextObj.u16Borntion) {

			case 23040:
				ObjRec.left = (int) (ObjRec.left + 
					(m_nAltPageWidth - m_fPagePosX - 
					pAxisRec.bottom));
				ObjRec.right = (int) (ObjRec.right + 
					(m_nAltPageWidth - m_fPagePosX - 	
					pAxisRec.bottom + 
					5 * m_fCharIncrement + 0.5) );
				break;

			default:
				ObjRec.left				+= pAxisRec.bottom;
				ObjRec.right =  (int) (ObjRec.right	+ 
					(pAxisRec.bottom + 5 * m_fCharIncrement + 0.5) );
				break;
		}
	      
		if (boneChar)
			g.drawChars(pchText, nChar, 1, 
			ObjRec.left, 
			ObjRec.top + nAscent);
	    else		
	    	g.drawChars(pTextObj.pchText, 0, nSize, 
			ObjRec.left, 
			ObjRec.top + nAscent);
	    break;
    
	case 21504:

		ObjRec.right			+= (m_nAltPageWidth - pAxisRec.left);
		ObjRec.left      	+= (m_nAltPageWidth - pAxisRec.right);

		switch (pTextObj.u16Borntion) {
            
			case 23040:
		      ObjRec.top = (int) (ObjRec.top +
					  (m_nAltPageHeight - m_fPagePosY - 
					  pAxisRec.bottom ) );
		      ObjRec.bottom = (int) (ObjRec.bottom + 
					(m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
			break;
      
			default:
				ObjRec.top				+= pAxisRec.bottom;
				ObjRec.bottom = (int) (ObjRec.bottom + 
			      (pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
				break;
		}
		  
		if (boneChar)
              g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
		else 
		    g.drawChars(pTextObj.pchText, 0, nSize,
				ObjRec.left, 
				ObjRec.top + nAscent);
		break;

	case 34560:

		  ObjRec.bottom += (m_nAltPageHeight - pAxisRec.left);
		  ObjRec.top += (m_nAltPageHeight - pAxisRec.right);

		  switch (pTextObj.u16Borntion) {

		    case 23040:
		      ObjRec.right = (int) (ObjRec.right + 
			      (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom) );
		      ObjRec.bottom =(int) (ObjRec.bottom + 
		      (m_nAltPageWidth-m_fPagePosX-pAxisRec.bottom-5*m_fCharIncrement+0.5) );
		      break;

		    default:
		      ObjRec.right	+= pAxisRec.bottom;
		      ObjRec.left =  (int) (ObjRec.left +
		              (pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
	              break;
	      }

	       if (boneChar)
              g.drawChars(pchText, nChar, 1, 
			      ObjRec.left, 
			      ObjRec.bottom - nDescent);
	      else
		        g.drawChars(pTextObj.pchText, 0, nSize,  
			        ObjRec.left, 
			        ObjRec.bottom - nDescent);
		break;

	default:	

	  ObjRec.left		+= pAxisRec.left;
	  ObjRec.right	+= pAxisRec.right;

	  switch (pTextObj.u16Borntion) {

	    case 34560:
		      ObjRec.top= (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.top = (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.bottom =(int)(ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom) );
		      break;

	    default:
		      ObjRec.top	+= pAxisRec.top;
		      ObjRec.bottom+= pAxisRec.bottom;
		      break;
		}

		if (boneChar)
	           g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
	       else
		       g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
		break;

    } /* switch u16Iorntion	*/
  }
  catch(Exception e) {
  }

}

//----------------------------------------------------------------------------

public int DrawPtocaObjects( int nSizeOfov3ln, 
				 PTOCAOBJ 		pPtoca,
				 TRIPLET          	pNamedFontRefLinkId,
				 OVERLAY 			pOvl,
				 int 				bOvl,
				 Graphics2D g)
{
  // Walks nSizeOfov3ln objects along the pNext chain, so the chain must have at least that many
  // links. The return value is always 0.
  if ( MSTechTrace.m_bTraceEnabled )
    return DrawPtocaObjects( nSizeOfov3ln, 
				 pPtoca,
				 pNamedFontRefLinkId,
				 pOvl,
				 bOvl,
				 g);

  CModcaFont mcfFont;
  PASSPARAM pPassParam;
  mcfFont = new CModcaFont();
  pPassParam = new PASSPARAM();
  MCF1 pMCF1Tmp = null;

  int nCharWidth = 0;
  boolean bIsCenter = false;
  boolean bCharRotate = false;
  int nLinePattern = 0;
  
  int iNOvlOset =0;
  int iNOlOset =0;

  RECT ObjRec;
  ObjRec = new RECT();
  RECT AxisRec;
  AxisRec = new RECT();

  // Overlay offsets are added to every position. They stay 0 when there is no overlay.
  if ( pOvl != null ) { // Image and Overlay Case
    iNOvlOset =pOvl.nXolOset;
    iNOlOset =pOvl.nYolOset;
  }

  TEXTAXIS 	pTextAxis;
  for (int ii=0;ii<nSizeOfov3ln;ii++,pPtoca=pPtoca.pNext) 
  {
    pTextAxis = pPtoca.pPtoca.m_pTextAxis;
    int n16HSpaceInc = 0;
    // nIc and nIdx start at 0 for each object and carry across its axis entries in order.
    ObjRec.bottom = -100;

    int ibC				=0;
    int nIdx =0; //Using for line painting
    int nTextIdx = 0;
    float n16VSpacing;                 
    float n16DUnitsPerLine;				// in D units
	int nIc = 0;
    boolean bIsCourier = true;

    while (pTextAxis != null) {

      PTOCATEXT pTextObj = pTextAxis.pTextObj;
      DRAWAXIS pAxis	= pTextAxis.pAxis;

      if ( pTextObj == null ) { //Draw line

	  // The low code and its 0xFF-prefixed form give the same colour. Any other code draws black.
	  switch( pAxis.u16PenColor ) {
	  case 0x01:     // Blue
	  case 0xFF01:
	    g.setColor( new Color(0,0,192) );
	    break;
	  case 0x02:     // Red
	  case 0xFF02:
	    g.setColor( new Color(192,0,0) );
	    break;
	  case 0x03:     // Magenta
	  case 0xFF03:
	    g.setColor( new Color(192,0,192) );
	    break;
	  case 0x04:     // Green
	  case 0xFF04:
	    g.setColor( new Color(0,192,0) );	    
	    break;
	  case 0x05:     // Cyan
	  case 0xFF05:
	    g.setColor( new Color(0,182,181) );
	    break;
	  case 0x06:     // Yellow
	  case 0xFF06:
	    g.setColor( new Color(181,182,0) );
	    break;
	  case 0x10:     // Brown
	  case 0xFF10:
	    g.setColor( new Color(144,48,0) );
	    break;
	  case 0x07:     // Black
	  case 0x00FF:
	  default:       // Default
	    g.setColor( new Color(0,0,0) );
	    break;
	  }

	//Stroke Line Width
	int counter=1;
	int n16RWidth = pAxis.n16RWidth;
	// A negative width stacks the extra strokes upward or leftward instead of downward or
	// rightward.
	if ( n16RWidth < 0 )
	  counter = -1; 
	int nScaledWidth = Math.abs( n16RWidth );

	if( nScaledWidth > 15 )
	  nScaledWidth = (nScaledWidth >> 4);
	else
	  nScaledWidth = (nScaledWidth / 2);

	int nNewY = (int) ((iNOlOset + pAxis.nBc) * m_fHeightDecrRatio);		

        //--------nRlMvInLine------addition of Presentation Posn 
        if ( pAxis.nRlMvInline != 0 ) {
          // Relative moves accumulate on nIc. An absolute position below replaces the sum, so it
          // must stay after this step.
          nIc = (int) (nIc + pAxis.nRlMvInline*m_fWidthDecrRatio);
        }   
        //--------bAbsIlPos-------- AbsoluteIlPos
        if ( pAxis.bAbsIlPos || pAxis.bYPosChange == true )
        {
            nIc = (int) ((iNOvlOset + pAxis.nIc)*m_fWidthDecrRatio);
        }
        //--------bIAxis-----------determine line is horizontal。
	int bx, by;
	// Horizontal when bIAxis is set. The length is scaled and rounded.
	if( pAxis.bIAxis ) {
	  bx = nIc + (int)(pAxis.nRLength * m_fWidthDecrRatio + 0.5);
	  by = nNewY;                                                   
	}
	else {
	  bx = nIc;
	  by = (int) ((iNOlOset + pAxis.nBc + pAxis.nRLength)*m_fHeightDecrRatio + 0.5);
	}

	//Stroke Line Width
	int iLineWidth = (int) ( Math.abs(n16RWidth/1440.0 *m_fXScrRes *m_fIncActualSize*m_fWidthDecrRatio*11 + 0.5) );
	if (iLineWidth<1)
	  iLineWidth = 1;	

	//Stroke Pattern
	if (nLinePattern == 7)
	  iLineWidth = 1;

	//Draw line
	if( (bx - nIc) != 0 ){ // Horizontal line
	  for( int xx=0;xx < iLineWidth;xx++){
	    if (m_bMedBitmapStart)
	      g.drawLine( nIc,nNewY+(counter*xx),bx,nNewY+(counter*xx) );
	    else
	      g.drawLine( (int)(m_fPagePosX + nIc),
			  (int)(m_fPagePosY + nNewY + counter*xx),
			  (int)(m_fPagePosX + bx),
			  (int)(m_fPagePosY + nNewY + counter*xx) );
	  }
	}
	else {     // Vertical line
	  for (int xx=0;xx < iLineWidth; xx++) {
	    if( m_bMedBitmapStart )
	      g.drawLine( nIc+(counter*xx),nNewY,nIc+(counter*xx),by );
	    else
	      g.drawLine( (int)(m_fPagePosX + nIc + counter*xx),
			  (int)(m_fPagePosY + nNewY),
			  (int)(m_fPagePosX + nIc + counter*xx),
			  (int)(m_fPagePosY + by) );
	  }
	} 
      }// Draw line
      else {//Draw text

	// Both branches differ only in passing pOvl or null. CreateFont reads and updates pPassParam,
	// so state is copied in and back, and the font state carries over to the next text entry.
	if( bOvl != 0 ) {
	  pPassParam.nCharWidth = nCharWidth;
	  pPassParam.bIsCourier = bIsCourier;
	  pPassParam.bIsCenter = bIsCenter;
	  pPassParam.bIsAfp = m_bIsAfp;
	  pPassParam.bCharRotate = bCharRotate;
	  pPassParam.fDesiredCharWidth = m_fDesiredCharWidth;
	  pPassParam.nFontWidthPixels = m_nFontWidthPixels;
	  pPassParam.nFontHeightPixels = m_nFontHeightPixels;
    
      mcfFont.CreateFont( pOvl, pNamedFontRefLinkId,
			    m_nTotalMCFTriplets,
			    m_pMcf1,
			    m_nTotalMCF1, 
			    pTextObj.u8LID,
			    pMCF1Tmp,
			    pTextObj.u16Iorntion,
			    pTextObj.u16Borntion,
			    m_fIncActualSize, pPassParam, g );

	  nCharWidth = pPassParam.nCharWidth;
	  bIsCourier= pPassParam.bIsCourier;
	  bIsCenter= pPassParam.bIsCenter;
	  m_bIsAfp= pPassParam.bIsAfp;
	  bCharRotate= pPassParam.bCharRotate;
	  m_fDesiredCharWidth= pPassParam.fDesiredCharWidth;
	  m_nFontWidthPixels= pPassParam.nFontWidthPixels;
	  m_nFontHeightPixels= pPassParam.nFontHeightPixels; 
	}
	else {
	  pPassParam.nCharWidth = nCharWidth;
	  pPassParam.bIsCourier = bIsCourier;
	  pPassParam.bIsCenter = bIsCenter;
	  pPassParam.bIsAfp = m_bIsAfp;
	  pPassParam.bCharRotate = bCharRotate;
	  pPassParam.fDesiredCharWidth = m_fDesiredCharWidth;
	  pPassParam.nFontWidthPixels = m_nFontWidthPixels;
	  pPassParam.nFontHeightPixels = m_nFontHeightPixels;
    
	  mcfFont.CreateFont( null, 
			    pNamedFontRefLinkId,
			    m_nTotalMCFTriplets,
			    m_pMcf1,
		        m_nTotalMCF1, 
			    pTextObj.u8LID,
		        pMCF1Tmp,
		        pTextObj.u16Iorntion,
			    pTextObj.u16Borntion,
			    m_fIncActualSize, pPassParam, g );

	  nCharWidth = pPassParam.nCharWidth;
	  bIsCourier= pPassParam.bIsCourier;
	  bIsCenter= pPassParam.bIsCenter;
	  m_bIsAfp= pPassParam.bIsAfp;
	  bCharRotate= pPassParam.bCharRotate;
	  m_fDesiredCharWidth= pPassParam.fDesiredCharWidth;
	  m_nFontWidthPixels= pPassParam.nFontWidthPixels;
	  m_nFontHeightPixels= pPassParam.nFontHeightPixels;
	}  

      /*************************************************************************/
      /*   Paint Text	 		                      		   */
      /*************************************************************************/
      //Line Space
	  if (bIsCourier)
	    n16VSpacing = (float)(m_fDesiredCharWidth *0.6);  
	  else
        	      n16VSpacing = m_fDesiredCharWidth * 3;

      //Set pen color for text
	  switch (pTextObj.u16TextColor) {
	  case 0x01:  // Blue  
	  case 0xFF01:
	      g.setColor(new Color(0, 0, 181));
		  break;
	  case 0x02:  // Red
	  case 0xFF02:
	      g.setColor(new Color(181, 0, 0));
		  break;
	  case 0x03:  // Magenta
	  case 0xFF03:
	      g.setColor(new Color(181,0,181));
		  break;
	  case 0x04:  // Green
	  case 0xFF04:
	      g.setColor(new Color(0,182,0));
		  break;
	  case 0x05:  // Cyan
	  case 0xFF05:
		  g.setColor(new Color(0, 182, 181));
		  break;
	  case 0x06:  // Yellow
	  case 0xFF06:
        	  g.setColor(new Color(182, 182, 0));     
	      break;                                 	      
	  case 0x0010: //Brown
	  case 0xFF10:
		  g.setColor(new Color(100, 100, 0));    	      
	      break;                                          
	  case 0x07:  // Black
	  case 0xFF07: 
	  default:    // Default
	      g.setColor(new Color(0,0,0));              
              break;
	  }

	  
	  byte  u8LID =  pTextObj.u8LID;    
	  int u16Iorntion =  pTextObj.u16Iorntion;
	  int 	u16Borntion =  pTextObj.u16Borntion;   

	  nTextIdx++;

	  n16DUnitsPerLine = n16VSpacing;
  
	  // Baseline is nIdx line spacings plus the scaled baseline. Example: nIdx 1, spacing 6, nBc
	  // 100, ratio 0.5, no overlay gives 6 + 50 + 0.5, so 56. nIdx is bumped afterwards, so only
	  // later entries move down.
	  ibC = (int) (nIdx*n16DUnitsPerLine + (iNOlOset + pTextObj.nBc)* m_fHeightDecrRatio + 0.5f);

        //--------nBeginLineHeight------OverProcess
        if ( pTextObj.nBeginLineHeight == -1) {
          nIdx++;                       
        }

      int iMaxCharPerLine = pTextObj.size-1;

        //--------nRlMvInLine ----------Relative Move In Line
        if ( pTextObj.nRlMvInline != 0 ) {
          nIc += (int)(pTextObj.nRlMvInline*m_fWidthDecrRatio+0.5);
        }   

        //--------bAbsIlPos----------AbsoluteIlPos
        if ( pTextObj.bAbsIlPos || pTextObj.bYPosChange == true ) {
          nIc = (int) ((iNOvlOset + pTextObj.nIc)*m_fWidthDecrRatio + 0.5);
        }

      // Rotated chars step by the line spacing; others step by the desired char width.
      if ( bCharRotate == true )
        m_fCharIncrement = n16DUnitsPerLine;
      else
	    m_fCharIncrement = m_fDesiredCharWidth;

      FontMetrics    m    = g.getFontMetrics();

      ObjRec.left		= nIc;
      ObjRec.right	= (int) (ObjRec.left+2*m_fCharIncrement * iMaxCharPerLine + 0.5);
      ObjRec.bottom	= ibC+m.getDescent();
      ObjRec.top		= (int) (ibC- 5 * m_fCharIncrement + 0.5);
      		
	  int nDescent=m.getDescent();
      int nAscent=m.getAscent();

      // Draws char by char. The right edge is nIc + (i+1)*increment rounded, and each left edge is
      // the previous right edge. With increment 7.5 the lefts are 0, 8 and 15.
      if ( bIsCourier || bCharRotate )  {
		int iMyLength=pTextObj.size;
		float   iSpaceInc = pTextObj.n16VSpaceInc*m_fWidthDecrRatio;

              int iNIc = 0;
	      int h = (int)(m_fCharIncrement+0.5);
	      ObjRec.right= nIc;
		for (int iChar=0; iChar< iMyLength; iChar++) {
	  	  ObjRec.left   = ObjRec.right;
                  //use the char increase to paint one char by one char.
		  ObjRec.right  = nIc + (int) ((iChar+1)*m_fCharIncrement+0.5);
	          // With a zero increment, the font's width of the first iChar+1 chars is added
	          // instead.
	          if ( m_fCharIncrement == 0.0f) {
		    ObjRec.right += m.charsWidth(pTextObj.pchText, 
						   0, iChar+1);
		  }
		  ObjRec.bottom= ibC+m.getDescent();
		  ObjRec.top= ibC - 3 * h;  

		  // pRec is the same object as ObjRec, so the centring change alters ObjRec itself. Left
		  // and bottom are reset on the next pass.
		  RECT pRec = ObjRec;

	  	  if ( bIsCenter == true ) {
                    pRec.left = (int) (pRec.left - n16VSpacing / 2.0f + 0.5);
                    pRec.bottom = (int) (pRec.bottom + m_fDesiredCharWidth / 2.0f + 0.5);
		  }
		  DrawTextUpdate(pRec, pTextObj, pTextObj.pchText, 
			  iChar, true, g, nDescent, nAscent, 0);

		  // A space's right edge is replaced after it is drawn. That sets the next char's left
		  // edge, or the next entry's start when the space is last.
		  if (pTextObj.pchText[iChar] == ' ') {
                    //if the char is space, the width of one space will be changed.
                    if (iSpaceInc > 0)
                      ObjRec.right =  (int) (ObjRec.left + iSpaceInc +0.5);
		} // if ' '
	      } // for
	  //Renew start pos
	      iNIc =  ObjRec.right;
	      // The run's end becomes the start for the next text entry of this object.
	      nIc = iNIc;
      } // if bIsCourier
      else {//(bIsCourier)
	  // Draws the whole run in one call and then advances nIc by the font's measured width.
	  DrawTextUpdate(ObjRec, pTextObj, null, 0,false, g, nDescent, 
		    nAscent, pTextObj.size);
	  //Renew start pos
      nIc += m.charsWidth( pTextObj.pchText, 0, pTextObj.size);
      }

      // Colour is reset to black after every text entry and again after every axis entry.
      g.setColor(Color.black);
      g.setFont(null);
    } //End find text
    pTextAxis = pTextAxis.pNext;
    g.setColor(Color.black);
    g.setFont(null);
    } //End find rec, one object end
  }
  return 0;
}
}
