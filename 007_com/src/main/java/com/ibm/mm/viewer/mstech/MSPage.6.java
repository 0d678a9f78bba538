package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/*
 * Page of a MO:DCA document. The routine below paints PTOCA text and draw-axis
 * line objects onto a Graphics2D, applying the page scale, rotation and
 * overlay offsets.
 */
public class MSPage {

	int m_nFontWidthPixels; // member variables to pass to the class functions
	int m_nFontHeightPixels;

	int m_nTotalMCFTriplets;
	int m_nTotalMCF1;
	float m_fIncActualSize;
	float m_fXScrRes;
	float m_fDesiredCharWidth;
	float m_fCharIncrement;
	boolean m_bMedBitmapStart;
	float m_fWidthDecrRatio;
	float m_fHeightDecrRatio;
  MCF1 m_pMcf1;
	boolean m_bIsAfp;
  DESCRIPTOR m_pstPageDescriptor;
	float m_fPagePosX;
  float m_fPagePosY;
  boolean isOverlay;

  double m_Scale = 1.0;
  int m_Rotation = 0;
  
  int m_iWidth, m_iHeight;
	
	/**
	 * Paints every text and rule entry of nTotPtocaObjects chained PTOCA objects, and always
	 * returns 0.
	 */
	public int DrawPtocaObjects(int nTotPtocaObjects, PTOCAOBJ pstPtocaObject, TRIPLET pMCFTriplets, OVERLAY pstOverlay, int nIIndex, Graphics2D g2d, Rectangle rBoundary, Page pg) {
	  FontMetrics stTextMetrics = null;
		CModcaFont stFont = new CModcaFont();
		PASSPARAM parm = new PASSPARAM();
		TEXTAXIS pTempTextAxis=null;
		int j;//objects
		int nCurColor = 0;
		boolean bCharRotate=false;
		float fCharHeight;
		boolean bIsCenter=false;
		int nCharWidth=0;
		
		byte u8PrevLid;
		int u16PrevIorntion, u16PrevBorntion;
		int n;
		RECT
		Rect = new RECT(),
		AppRect = new RECT();
		int x1, y1, x2, y2, nLoop;
		int nDestX, nDestY;
		int nYPos = 0;
		int nMulti = 1;
		int nFontDescent=0;
		int nFontAscent=0;
		int nWidth;
		
		int nCurXPos=0, nCurYPos=0;
		int nNoHeightLineCount=0, nTextCount=0;
		int nTextLength=0;
		int nOvlyXPos=0, nOvlyYPos=0;

		// Without an overlay, both offsets stay 0.
		if (pstOverlay!=null) {
			nOvlyXPos = pstOverlay.nXolOset;
			nOvlyYPos = pstOverlay.nYolOset;
		}

		for (j=0; j<nTotPtocaObjects; j++) {
			
			pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis; // will get the pointer to the current element in the text/axis list
			Rect.bottom=-100;

			// positions and line counts start afresh for every PTOCA object
			nNoHeightLineCount = 0;
			nTextCount = 0;
			nCurXPos = 0;
			nCurYPos = 0;

			boolean bIsCourier = true;
			
      			while  (pTempTextAxis!= null) {
      			  PTOCATEXT pTempText = pTempTextAxis.pTextObj;
      			  DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis;
      								
      				if ((pDesc!=null) && (m_pstPageDescriptor!=null) && (m_pstPageDescriptor.nXpgUnits != pDesc.nXpgUnits)) {					
      					// This runs only when both descriptors exist and their X units differ;
      					// otherwise fIncrRatio keeps its previous value, which persists across
      					// calls because it is a field. For example, 1440 page units over 240
      					// descriptor units gives 2.54*1440/240 = 15.24.
      					fIncrRatio=(float)((2.54*m_pstPageDescriptor.nXpgUnits)/(pDesc.nXpgUnits));
      				}
      				
      				
      				if (pTempText!=null) { 
    			
	      				// Both branches copy the running font state into parm and read it back
	      				// afterwards, because CreateFont reads and updates it there. The state
	      				// carries over to the next text entry, and the m_ fields keep it between
	      				// calls. Only a nonzero nIIndex passes the overlay.
	      				if (nIIndex != 0) {
	      					//initialize parameters before sending.
	      					parm.nCharWidth = nCharWidth;
	      					parm.bIsCourier = bIsCourier;
	      					parm.bIsCenter = bIsCenter;
	      					parm.bIsAfp = m_bIsAfp;
	    					parm.bCharRotate = bCharRotate;
	    					parm.fDesiredCharWidth = m_fDesiredCharWidth;
	    					parm.nFontWidthPixels = m_nFontWidthPixels;
	    					
	    					parm.nFontHeightPixels = m_nFontHeightPixels;
	    					
	    					
	      					stFont.CreateFont(pstOverlay,
	      									  pMCFTriplets,
	      									  m_nTotalMCFTriplets,
	      									  m_pMcf1,
	      									  m_nTotalMCF1,
	      									  pTempText.u8LID,
	      									  null,
	      									  pTempText.u16Iorntion,
	      									  pTempText.u16Borntion,
	      									  m_fIncActualSize, 
	      									  parm,
	      									  
	      									  g2d,
	    									  m_Scale,  
			              			  		  fIncrRatio, // To get the change in the units ratio.
			              			  		  fBestRatio);
								
	      					nCharWidth = parm.nCharWidth;
	      					bIsCourier = parm.bIsCourier;
	      					bIsCenter = parm.bIsCenter;
	      					m_bIsAfp = parm.bIsAfp;
	      					bCharRotate = parm.bCharRotate;
	      					m_fDesiredCharWidth = parm.fDesiredCharWidth;
	      					m_nFontWidthPixels = parm.nFontWidthPixels;
	      					m_nFontHeightPixels = parm.nFontHeightPixels;
	      				}
	      				else {
	      				    parm.nCharWidth = nCharWidth;
	      					parm.bIsCourier = bIsCourier;
	      					parm.bIsCenter = bIsCenter;
	      					parm.bIsAfp = m_bIsAfp;
	      					parm.bCharRotate = bCharRotate;
	      					parm.fDesiredCharWidth = m_fDesiredCharWidth;
	      					parm.nFontWidthPixels = m_nFontWidthPixels;
	      					parm.nFontHeightPixels = m_nFontHeightPixels;
	      						      					
	      					stFont.CreateFont(null,
	      									  pMCFTriplets,
	      									  m_nTotalMCFTriplets,
	      									  m_pMcf1,
	      									  m_nTotalMCF1,
	      									  pTempText.u8LID,
	      									  null,	
	      									  pTempText.u16Iorntion,
	      									  pTempText.u16Borntion,
	      									  m_fIncActualSize, 
	      									  parm,
	      									  
	      									  g2d,
	    									  m_Scale,  
			              			  		  fIncrRatio, // To get the change in the units ratio.
			              			  		  fBestRatio);
																	
	      					nCharWidth = parm.nCharWidth;
	      					bIsCourier = parm.bIsCourier;
	      					bIsCenter = parm.bIsCenter;
	      					m_bIsAfp = parm.bIsAfp;
	      					bCharRotate = parm.bCharRotate;
	      					m_fDesiredCharWidth = parm.fDesiredCharWidth;
	      					m_nFontWidthPixels = parm.nFontWidthPixels;
	      					m_nFontHeightPixels = parm.nFontHeightPixels;						
															
	      				}

      					// This only ever clears the flag. One non-Courier entry is enough to mark
      					// the whole page.
      					if(pg != null && !bIsCourier)
      						pg.isCourierOnly = false;

      					// For example, a desired width of 10 gives a height of 6 for Courier and
      					// 30 otherwise.
      					if (bIsCourier)
      						fCharHeight = (float) (m_fDesiredCharWidth * 0.6);
      					else
      						fCharHeight = m_fDesiredCharWidth * 3;
      					// Each colour is accepted both as its plain code and with the 0xff prefix.
      					// Any other code draws black.
      					switch (pTempText.u16TextColor)
      					{
      						case 1:
      						case 0xff01:		
      							g2d.setColor(new Color(  0,  0,181));
      							break;
      						case 2:
      						case 0xff02:
      							g2d.setColor(new Color(181,  0,  0));
      							break;
      						case 3:
      						case 0xff03:
      							g2d.setColor(new Color(181,  0,181));
      							break;
      						case 4:
      						case 0xff04:
      							g2d.setColor(new Color(  0,182,  0));
      							break;
      						case 5:
      						case 0xff05:
      							g2d.setColor(new Color(  0,182,181));
      							break;
      						case 6:
      						case 0xff06:
      							g2d.setColor(new Color(182,182,  0));
      							break;
      						case 0x10:
      						case 0xff10:
      							g2d.setColor(new Color(100,100,0));
      							break;
      						default:
      							g2d.setColor(new Color(  0,  0,  0));
      							break;
      					}
      					
      					nTextCount++;
      				  u8PrevLid = pTempText.u8LID;
      					u16PrevIorntion = pTempText.u16Iorntion;
      					u16PrevBorntion = pTempText.u16Borntion;
      		
      					// Compute the y-coordinate of the next line to
      					// be drawn, including the overlay offset.
      								
      					nYPos = (int)(nNoHeightLineCount * fCharHeight * 2 + (nOvlyYPos + pTempText.nBc)*m_fHeightDecrRatio + 0.5F);
      		
      					// The counter is bumped after nYPos is computed, so the first text without
      					// a line height sits at its own baseline. Each later one drops by
      					// 2*fCharHeight. For overlays with nMPOType 1, every text entry counts.
      					if((pTempText.nBeginLineHeight==-1) || ((pstOverlay!=null) && (pstOverlay.nMPOType==1)))
      					{		  
      						// text without a line height of its own is placed one line further down
      						nNoHeightLineCount++;
      					}
      		
      					// This is used only for the estimated box below; the per-character branch
      					// resets it to the full size.
      					nTextLength=(pTempText.size)-1;
      							
      					// relative move in the inline direction
      					if (pTempText.nRlMvInline != 0 )
      					{
      						nCurXPos += (int)(pTempText.nRlMvInline * m_fWidthDecrRatio + 0.5 );
      					}
      				
      					// absolute inline position
      					if (pTempText.bAbsIlPos || pTempText.bYPosChange) 
      					{
      						// The absolute position replaces any relative move just applied.
      						nCurXPos = (int)((nOvlyXPos + pTempText.nIc)*m_fWidthDecrRatio + 0.5 );
      					}
      		            
      					if(bCharRotate)
        						m_fCharIncrement = fCharHeight * fBestRatio;
        				else
        						m_fCharIncrement = m_fDesiredCharWidth;
      					stTextMetrics = g2d.getFontMetrics();
        										    										
      					Rect.left = nCurXPos;
        				// The box is an estimate. With an increment of 5 and 4 characters, the
        				// right edge is left+30 and the top is nYPos-25.
        				Rect.right = (int)(Rect.left
        							+ ( (m_fCharIncrement * 2) * nTextLength )
        							+ 0.5
        							);
      				  Rect.bottom = nYPos;
  							Rect.top = (int) ( nYPos - (m_fCharIncrement * 5) + 0.5);
        			
      						// Only the descent is scaled by m_Scale; the ascent is passed
      						// unscaled.
      						nFontDescent = (int)(stTextMetrics.getDescent() * m_Scale + 0.5);
        			nFontAscent = stTextMetrics.getAscent();
      		        
        		  		// draw the whole string at once unless the font is Courier or rotated
        		  		if (!bIsCourier && !bCharRotate)
        		  		{
      		  			DrawTextUpdate (Rect, pTempText, null, 0, false, g2d, nFontDescent, nFontAscent, pTempText.size, rBoundary);
      		  			nCurYPos = nYPos;
      		  			// The compound assignment truncates the scaled width to an int.
      		  			nCurXPos += stTextMetrics.charsWidth(pTempText.pchText, 0, pTempText.size) * fBestRatio;
	  		  			
        		  		}
        		  		else 
        		  		{
        		  			// Draw each char iteratively
        		  			nTextLength =  pTempText.size;
        		  			float fVSpaceInc = pTempText.n16VSpaceInc * m_fWidthDecrRatio;
        		  			int nCharIncrement = (int) (m_fCharIncrement + 0.5);
        		  			    										
        		  			Rect.right = nCurXPos;
        		  			for (n=0; n<nTextLength; n++)
        		  			{

        		  				Rect.left = Rect.right;
        		  				// Each right edge is measured from the run's starting nCurXPos
        		  				// rather than from the previous edge, so rounding does not add up.
        		  				// With an increment of 7.4, the first character ends at x+7 and
        		  				// the second at x+15.
        		  				Rect.right = nCurXPos + (int)((n + 1) * m_fCharIncrement + 0.5);
        		  				// With a zero increment, the right edge grows by the metric width
        		  				// of the first n+1 characters.
        		  				if (m_fCharIncrement == 0)
        		  				{
        		  					Rect.right += stTextMetrics.charsWidth(pTempText.pchText, 0, n + 1);
        		  				}

        		  				    // A main-page STO text that is not SBI keeps its bottom on the
        		  				    // baseline. Other main-page text gets 15 extra pixels, and
        		  				    // overlay text gets the font descent.
        		  				    if (   !isOverlay && pstOverlay == null && pstPtocaObject.pPtoca.isSTO
        		  				        && !pstPtocaObject.pPtoca.bIsSBI)
        		  				        Rect.bottom = nYPos;  // text drawing with different line space
  		        				else if (!isOverlay && pstOverlay == null)
  		        			          Rect.bottom = nYPos + 15;
  		        				else if (stTextMetrics != null)
        		  					Rect.bottom = nYPos + stTextMetrics.getDescent();
        		  				else
        		  					Rect.bottom = nYPos + 3;
        		  				
        		  			    // Draw the text in it.
      			  			  AppRect = Rect;
      			  			// AppRect is the same object as Rect, so these shifts also change
      			  			// Rect. They do not build up, because left and bottom are both set
      			  			// again for the next character.
      			  			if (bIsCenter) {
      			  				AppRect.left -= (fCharHeight/2 - 0.5);
      			  				AppRect.bottom += (m_fDesiredCharWidth/2 + 0.5);
      			  			}
        		  			DrawTextUpdate (AppRect, pTempText, pTempText.pchText, n, true, g2d, nFontDescent, nFontAscent, 0, rBoundary);					
      		  			 				
        		  				// The next character recomputes Rect.right from nCurXPos, so this
        		  				// space width only carries over when the space is the last
        		  				// character, through nCurXPos after the loop.
        		  				if (pTempText.pchText[n] == ' ' )
        		  				{
        		  					if (fVSpaceInc > 0)
        		  						Rect.right = (int) (Rect.left + fVSpaceInc + 0.5);
        		  				}
        		  			} // for loop ends 
      		  			nCurYPos = nYPos;
      		  			nCurXPos = Rect.right;
      		  			
        		  			
        		  		}  // end of if (bIsCourier || bCharRotate)
        		  		
      					g2d.setColor(Color.black);
      					g2d.setFont(null);
      				}
      				else	// draw-axis entry
      				{
      					switch (pTempDrawAxis.u16PenColor) {
      						case 1:
      						case 0xff01:
      							g2d.setColor(new Color(  0,  0,192));
      							break;
      						case 2:
      						case 0xff02:
      							g2d.setColor(new Color(192,  0,  0));
      							break;
      						case 3:
      						case 0xff03:
      							g2d.setColor(new Color(192,  0,192));
      							break;
      						case 4:
      						case 0xff04:
      							g2d.setColor(new Color(  0,192,  0));
      							break;
      						case 5:
      						case 0xff05:
      							g2d.setColor(new Color(  0,182,181));
      							break;
      						case 6:
      						case 0xff06:
      							g2d.setColor(new Color(181,182,  0));
      							break;
      						case 0x10:
      						case 0xff10:
      							g2d.setColor(new Color(144, 48,  0));
      							break;
      						default:
      							g2d.setColor(new Color(  0,  0,  0));
      							break;
      					}
      			
      					nWidth = pTempDrawAxis.n16RWidth;
      					nMulti = 1;
      					if (nWidth < 0)
      						nMulti = (-1);
      							
      					int nTemp = Math.abs(nWidth);
      					if(nTemp > 15)
      						nTemp = nTemp >> 4;
      					else
      						nTemp = (int)(nTemp/2);		  		  
      			
      					// Unlike text, the rule's baseline position is truncated, not rounded.
      					nYPos = (int) ( (nOvlyYPos + pTempDrawAxis.nBc)*m_fHeightDecrRatio );

      					if (pTempDrawAxis.nRlMvInline != 0 )
      					{
      						// The relative move comes first, so an absolute position on the same
      						// entry overrides it.
      						nCurXPos = (int)(nCurXPos  + pTempDrawAxis.nRlMvInline*m_fWidthDecrRatio);
      					}
      					
      					if (pTempDrawAxis.bAbsIlPos || pTempDrawAxis.bYPosChange) 
      					{
      						nCurXPos = (int)((nOvlyXPos + pTempDrawAxis.nIc)*m_fWidthDecrRatio);
      					}
      		
      					//case of moving along the I-axis.
      					if (pTempDrawAxis.bIAxis)
      					{
      						nDestX = nCurXPos + (int)(pTempDrawAxis.nRLength*m_fWidthDecrRatio + 0.5 );
      						nDestY = nYPos;								
      					}
      					//case of moving along the B-axis
      					else
      					{
      						nDestX = nCurXPos;						
      						nDestY = (int)((nOvlyYPos + pTempDrawAxis.nBc + pTempDrawAxis.nRLength)*m_fHeightDecrRatio + 0.5);
      					}
      						
      					// number of parallel one-pixel lines that make up the rule thickness
      					nLoop = (int)(Math.abs(nWidth/1440.0 * m_fXScrRes *m_fIncActualSize *m_fWidthDecrRatio *11 + 0.5));
      					// At least one line is always drawn, so a rule with zero width still
      					// shows. For example, width 14 at 96 dpi with both ratios 1 gives
      					// 14/1440*96*11 ≈ 10.3, so 10 lines.
      					if (nLoop < 1)
      						nLoop = 1;
      					if (nCurColor == 7)
      						nLoop = 1;						
      					
      					int temp = 0;
          			// A B-axis rule always has nDestX equal to nCurXPos, so it takes the vertical
          			// branch. An I-axis rule of zero length does too.
          			if (nDestX - nCurXPos != 0)
          			{	  
          				for (int k=0;k<nLoop;k++) //on screen			
          				{
      						// if the line is being drawn relative to Media Presentation Space.
          					if (m_bMedBitmapStart)
          					{
      						    x1 = (int)((nCurXPos)*m_Scale + 0.5);
      						    // The thickness lines are stacked one pixel apart. nMulti is -1
      						    // for a negative width, so the lines then stack upward from nYPos
      						    // instead of downward.
      						    y1 = (int)((nYPos + nMulti*k)*m_Scale + 0.5);
      						    x2 = (int)((nDestX)*m_Scale + 0.5);
      						    y2 = (int)((nYPos + nMulti*k)*m_Scale + 0.5);
          					}
          					else
          					{
	          					x1 = (int)((m_fPagePosX + nCurXPos)*m_Scale + 0.5);
	          					y1 = (int)((m_fPagePosY + nYPos + nMulti*k)*m_Scale + 0.5);
	      						x2 = (int)((m_fPagePosX + nDestX)*m_Scale + 0.5);
	          					y2 = (int)((m_fPagePosY + nYPos + nMulti*k)*m_Scale + 0.5);
          					}
      		
          					// Quarter turns are applied to coordinates that are already scaled.
          					// With 1, (x,y) becomes (H-y, x); with 2, (W-x, H-y); with 3, (y,
          					// W-x). Any other value leaves the line unrotated.
          					switch (m_Rotation) {
          					case 0:
          						break;
          					case 1:
          						temp = x1;
          						x1 = m_iHeight - y1;
          						y1 = temp;
                          
          						temp = x2;
          						x2 = m_iHeight - y2;
          						y2 = temp;
          						break;
          					case 2:
          						x1 = m_iWidth - x1;
          						y1 = m_iHeight - y1;
                          
          						x2 = m_iWidth - x2;
          						y2 = m_iHeight - y2;
          						break;
          					case 3:
          						temp = y1;
          						y1 = m_iWidth - x1;
          						x1 = temp;
                          
          						temp = y2;
          						y2 = m_iWidth - x2;
          						x2 = temp;
          						break;
          					}
      		            
          					g2d.drawLine(x1, y1, x2, y2); //on screen
          				}
          			}
          			
          			else // vertical line
          			{
          				for (int k=0;k<nLoop;k++) //on screen
          				{
      						// if the line is being drawn relative to Media Presentation Space.
      						if (m_bMedBitmapStart)
          					{
          						x1 = (int)((nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y1 = (int)((nYPos)*m_Scale + 0.5);
          						x2 = (int)((nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y2 = (int)((nDestY)*m_Scale + 0.5);
          					}
      						else
          					{
      						x1 = (int)((m_fPagePosX + nCurXPos + m_fPagePosY + (nMulti * k))*m_Scale + 0.5);
          						y1 = (int)((nYPos)*m_Scale + 0.5);
          						x2 = (int)((m_fPagePosX + nCurXPos + m_fPagePosY + (nMulti * k))*m_Scale + 0.5);
          						y2 = (int)((nDestY)*m_Scale + 0.5);
          					}
                          
          					switch (m_Rotation) {
          					case 0:
          						break;
          					case 1:
          						temp = x1;
          						x1 = m_iHeight - y1;
          						y1 = temp;
                          
          						temp = x2;
          						x2 = m_iHeight - y2;
          						y2 = temp;
          						break;
          					case 2:
          						x1 = m_iWidth - x1;
          						y1 = m_iHeight - y1;
                          
          						x2 = m_iWidth - x2;
          						y2 = m_iHeight - y2;
          						break;
          					case 3:
          						temp = y1;
          						y1 = m_iWidth - x1;
          						x1 = temp;
                          
          						temp = y2;
          						y2 = m_iWidth - x2;
          						x2 = temp;
          						break;
          					}
      		            
          					g2d.drawLine(x1, y1, x2, y2); //on screen
          				}								
          			} // else
      					}  // end of draw-axis entry
      					// The colour is reset after every entry, so each entry starts from black.
      					pTempTextAxis = pTempTextAxis.pNext;
      					g2d.setColor(Color.black);
      					g2d.setFont(null);
      				} // while (pTempTextAxis)			
						
      			// The list must hold at least nTotPtocaObjects objects; a shorter list ends in a
      			// null dereference.
      			pstPtocaObject = pstPtocaObject.pNext;
      		}// outer most loop
        
    	return 0;
	}
	// end of DrawPtocaObjects()

	float fIncrRatio = 1.0f;
	float fBestRatio = 1.0f;
	/**
	 * While pDesc is null, fIncrRatio is never recomputed.
	 */
	DESCRIPTOR pDesc = null;
	
}
