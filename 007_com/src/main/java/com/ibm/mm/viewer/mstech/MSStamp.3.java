package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

// Draws a stamp annotation onto the page at the rotation given, either by compositing
// a transparent copy or by rotating the graphics context.
public class MSStamp extends MSAnnotation 

{
	/**
	 * Stamp angle in degrees. It is reduced modulo 360 at the start of each Draw.
	 */
	int m_nAngle;
	/**
	 * Set from m_nColor on every Draw and inverted in negative mode. It colours the border and
	 * text.
	 */
	int color;
	/**
	 * Set from m_nFillColor on every Draw and inverted in negative mode. It fills the box.
	 */
	int fillColor;

	/**
	 * Draws Stamp annotation.
	 * @param bi
	 * 			destination buffered image
	 * @param g
	 * 			destination graphics
	 * @param scale
	 * 			zoom factor
	 * @param nRotation
	 * 			page rotation in 90 degree steps (0 to 3)
	 * @param nImageWidth
	 * 			destination document width - after rotation
	 * @param nImageHeight
	 * 			destination document height - after rotation
	 * @param invert
	 * 			true if the document is displayed in negative mode
	 * @return
	 * 			always 0L
	 * 
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight, boolean invert)
	{
		
		// Java's remainder keeps the sign, so 360 becomes 0 but -30 stays -30. A negative angle
		// matches none of the 0..360 ranges below, so the origin keeps its default corner.
		m_nAngle %= 360;

		mZoomFactor = scale;		
		m_nRotation = nRotation;
		
		Graphics2D g2d = (Graphics2D) g;
		FontRenderContext frc = null;
		TextLayout layout = null;
		FontMetrics fm = null;
		int height=0, width=0;
		int	nDocStartXPos = 0;
		int	nDocStartYPos = 0;
		int	nDocEndXPos = 0;
		int	nDocEndYPos = 0;
		BufferedImage biStamp = null;
		BufferedImage biann = null;
		Graphics2D stGr = null;
		int nFontSize = 0;
		int fontHeight = 0;
		Hashtable ht = null;
		// The border width is in destination pixels and truncated. m_nWidth 3 at scale 1.5 gives
		// 4.
		int nBorderWidth = (int)( m_nWidth*mZoomFactor);
		int nOriX=0;
		int nOriY=0;
		String spc = " ";
		Font fScaledFont;
		
		// The font is scaled by the zoom so the metrics measured below match the text as drawn. 12
		// at scale 2.0 becomes 24.
		fScaledFont = annotationFont.deriveFont((float)((annotationFont.getSize2D() * scale)));
		ImageThread imageThread = new ImageThread();
		imageThread.start();
		
		fillColor = this.m_nFillColor ;
		color = this.m_nColor ;			

		
		if (invert) {
			// XOR with all ones flips every bit, alpha included. Color(int) reads only the RGB
			// bytes, so red 0x00FF0000 comes out as cyan 0x00FFFF.
			fillColor ^= 0xffffffff;
			color ^= 0xffffffff;
		}

		// Only CMBDocumentEngineException leaves this method, rewrapped with the same message and
		// cause. Other exceptions and errors are caught here and fm keeps its previous value.
		try
		{
			fm = (imageThread.getToolkit()).getFontMetrics(fScaledFont);
		} catch (CMBDocumentEngineException doc)
        {
            throw new CMBDocumentEngineException(doc.getMessage(), doc);
        } catch (Exception ex)
		{
		} catch (Throwable ee)
		{
		}

		// Only the ascent is kept here; it serves as the baseline offset for every drawString
		// below.
		fontHeight = fm.getAscent();
		
		// The width of one space is the padding put on each side of the text.
		int spcWidth = fm.charsWidth(spc.toCharArray(), 0, 1);
		
		int descent = fm.getDescent() ;		
	
		
		// The box is the text width plus one space and one border on each side, rounded. Text 100,
		// space 5 and border 2 give 100 + 10 + 4 = 114.
		width = (int)(fm.charsWidth(textLine.toCharArray(), 0, textLine.length())+2*spcWidth+nBorderWidth*2+ 0.5f);
		// Height is ascent, two spaces, descent, two borders and 5 * zoom. Ascent 20, space 5,
		// descent 4, border 2 and zoom 1 give 43.
		height = (int)(fm.getAscent()+2*spcWidth+descent+2*nBorderWidth+5*mZoomFactor+ 0.5);
		// Create the stamp
		if(!m_bTransparent)
		{
			// The opaque stamp is painted once into its own image, then drawn onto g after the
			// rotation for the page is set.
			biStamp = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED); 
			stGr = (Graphics2D)biStamp.getGraphics();
			stGr.setColor(new Color(fillColor)); 
			stGr.fillRect(0, 0, width, height); 
			stGr.setColor(new Color(color));
			stGr.setFont(fScaledFont);
			stGr.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
			// A stroke is centred on the rectangle edge. Insetting by half the border keeps the
			// whole line inside the image: border 4 draws at 2,2 with size width-4 by height-4.
			stGr.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
			// The baseline is the ascent below the border plus about 2 * zoom, truncated. Zoom 1
			// adds 1 and zoom 2 adds 3.
			stGr.drawString(textLine, spcWidth+nBorderWidth/2,fontHeight+nBorderWidth+ (int) (2*mZoomFactor-0.5)); 
		}
		
        int angle = 0;
        int ntempx = 0;
        int ntempy = 0;
        int tempAngle = 0;
		// Only rotations 0 to 3 are handled. Any other value matches no case, so angle stays 0,
		// nothing is drawn and the final rotate has no effect.
		switch(m_nRotation) {
		    	case 0:
		      	{
		      	    	// Document coordinates are scaled with +0.5 rounding. At scale 1.5 a
		      	    	// position of 101 becomes 152.
		      	    	nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = (int) (m_nDocEndXPos * mZoomFactor+0.5);
		      	    	nDocEndYPos   = (int) (m_nDocEndYPos * mZoomFactor+0.5);
		      	    	// Only this case orders the corners so that start is top-left. The other
		      	    	// rotations keep start and end as mapped.
		      	    	if(nDocStartYPos > nDocEndYPos )
						{
						   int temp = nDocStartYPos ;
						   nDocStartYPos = nDocEndYPos ;
						   nDocEndYPos = temp ;
						}
		      	    	if(nDocStartXPos > nDocEndXPos )
						{
						   int temp = nDocStartXPos ;
						   nDocStartXPos = nDocEndXPos ;
						   nDocEndXPos = temp ;
						}
		      	    //** Capture the Origin Points. **//
		      	    nOriX=nDocStartXPos ;
					nOriY=nDocStartYPos ;
		      	    
		      	    // The pivot corner is chosen by the stamp's quadrant. With an angle of 90,
		      	    // start y 100 and a rectangle 50 high, nOriY is 100 + 50 = 150.
		      	    if(m_nAngle >=0 && m_nAngle <=90) {	
		      	        nOriX=nDocStartXPos ;
						nOriY=nDocStartYPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	    }
		      	    else if(m_nAngle >90 && m_nAngle <=180) {
		      	        nOriX=nDocStartXPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
						nOriY=nDocEndYPos;
		      	    }
		      	    else if(m_nAngle > 180 && m_nAngle <=270) {
		      	        nOriX=nDocEndXPos + nBorderWidth;
						nOriY=nDocEndYPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	    }
		      	    else if(m_nAngle > 270 && m_nAngle <=360) {
		      	        nOriX=nDocEndXPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
						nOriY=nDocStartYPos;
		      	    }
		      	    
					// With y pointing down, a positive Graphics2D rotation turns clockwise. 360
					// minus the stamp angle therefore turns it counter-clockwise by m_nAngle; 30
					// gives 330.
					angle =360-m_nAngle ;
					
					// Each transparent branch below ends in return 0L, so the closing rotate and
					// the biStamp drawing are never reached on this path.
					if(m_bTransparent)
					{
						int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
						int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
					
						// Only at exact right angles does the scratch image grow to at least the
						// stamp size. At other angles it stays at the rectangle size plus one
						// border.
						if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270)
						{
							if( h1 < height) h1 = height;
							if( w1 < width) w1 = width;
						}
						// The scratch image is indexed when bi is indexed; otherwise it is
						// TYPE_INT_RGB.
						if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
						{
							biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED);
						}
						else
						{
							biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB);
						}
						// The scratch image starts fully white before the rotated box is painted
						// on it.
						Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
						g2d1.setColor(Color.white);
						g2d1.fillRect(0,0,w1,h1);
						if(m_nAngle >=0 && m_nAngle <=90) 
						{
							ntempx = 0;
							// At 0 degrees this puts the box at the bottom of the scratch image.
							// h1 60 with height 43 gives 17.
							ntempy = (int)(h1-Math.cos(m_nAngle*Math.PI/180)*height);
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							// ntempx is 0 in this branch, so this exactly undoes the translate
							// above.
							g2d1.translate(ntempx,-ntempy);
							MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocStartYPos+nBorderWidth/2) ;
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							return 0L;
						}
						else if(m_nAngle >90 && m_nAngle <=180)
						{
							ntempx =  -(int)(Math.cos(m_nAngle*Math.PI/180)*w1);
							ntempy = h1;
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;	
							MERGE.MergeTransANN(bi, biann, temp/2+nBorderWidth,nDocStartYPos-nBorderWidth) ;
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							return 0L;
						}
						else if(m_nAngle>180 && m_nAngle<=270)
						{
							ntempx = w1;
							ntempy = (int)(-Math.cos(m_nAngle*Math.PI/180)*height);
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.setFont(fScaledFont);
							g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;
							MERGE.MergeTransANN(bi, biann, temp/2,nDocStartYPos) ;
							biann = null;
							return 0L;
						}
						else if(m_nAngle>270 && m_nAngle <=360)
						{
							ntempx = -(int)(Math.sin(m_nAngle*Math.PI/180)*height);
							ntempy = 0;
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;
							MERGE.MergeTransANN(bi, biann, temp/2,nDocStartYPos) ;	
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							return 0L;
						}
					}
					//** Apply the rotation to Graphics **//
				    g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
				    //*** Draw the image into the correct positions ***//				
				  	g2d.drawImage(biStamp,nOriX+nBorderWidth/2,nOriY+nBorderWidth/2,null);
				    break;
		      	}
		      	
		      	//***************** 90 degree-start ****************************//
		      	case 1:
		      	{	      	    
		      	    	// A 90 degree page maps x' = width - y and y' = x. Width 600 with y 100 at
		      	    	// scale 1 gives x' 500.
		      	    	nDocStartXPos = nImageWidth - (int) (m_nDocStartYPos * mZoomFactor+0.5) ;
		      	    	nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor+0.5) ;
		      	    	nDocEndYPos   = (int) (m_nDocEndXPos * mZoomFactor+0.5) ;
		      	    
		      	    	//** Capture the Origin Points. **//
		      	    	nOriX = nDocStartXPos + nBorderWidth/2 ;
				    	nOriY = nDocStartYPos - nBorderWidth/2 ;
				    	
		      	        // The range starts above 0, so an angle of 0 keeps the default origin set
		      	        // just above.
		      	        if(m_nAngle >0  && m_nAngle <=90) {
		      	            nOriX = nDocEndXPos + nBorderWidth/2 ;
		      	            nOriX = nDocStartYPos +(int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	        }
		      	        else if(m_nAngle > 90 && m_nAngle <=180) {
		      	            nOriX = nDocStartXPos - nBorderWidth/2 ;
		      	        	nOriY = nDocStartYPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
		      	            nOriY +=nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 180 && m_nAngle <=270) {
		      	            nOriX = nDocStartXPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	            nOriY = nDocEndYPos + nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 270 && m_nAngle <=360) {
		      	            nOriX = nDocEndXPos + nBorderWidth/2 ;
		      	        	nOriY = nDocEndYPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	        	nOriY -=nBorderWidth ;
		      	        }
		      	        // The page turn is added to the stamp turn. m_nAngle 30 gives 420, which
		      	        // rotate treats the same as 60.
		      	        angle =360-m_nAngle+90 ;
		      	    
						if(m_bTransparent)
						{
							//******************Applying 90 degree rotation********************//
							angle =Math.abs(360-Math.abs((360+(m_nAngle-90))) %360);
							int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
							int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
							if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) 
							{ 
								if( h1 < height) h1 = height; 
								if( w1 < width) w1 = width; 
							}
							if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
							{
								biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
							}
							else { biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB); }
							Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
							g2d1.setColor(Color.white);
							g2d1.fillRect(0,0,w1,h1);
							
							// This is the stamp angle relative to the page turned by 90, used only
							// to choose the quadrant branch. m_nAngle 0 gives 270 and m_nAngle 30
							// gives 300.
							tempAngle =Math.abs((360+(m_nAngle-90))) %360;
							
							if(tempAngle >=0 && tempAngle <=90) 
							{
								ntempx = 0;
								ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
								g2d1.translate(0,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor)); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(0,-ntempy);
								MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocStartYPos+nBorderWidth/2) ;
								//**************DRAW SPECIAL TEXT W/O BACKGROUND FOR 90 DEGREE********//								
								 int x=0,y=0;
					              x = nDocStartXPos+ntempx;
					              y = nDocStartYPos+ntempy;
					              Graphics2D gg= (Graphics2D)g;
					              gg.translate(x,y);
					              gg.rotate(angle*Math.PI/180);
					              gg.setFont(fScaledFont);
					              gg.setColor(new Color(color) );
					              gg.drawString(textLine,spcWidth-nBorderWidth/2,fontHeight);	
					              gg.rotate(-angle*Math.PI/180);	
					              gg.translate(-x,-y);
					              biann = null;
								return 0L;
							}
						    else if(tempAngle >90 && tempAngle <=180) 
							{
								ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
								ntempy = h1;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocStartYPos-nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >180 && tempAngle <=270) 
							{
								ntempx = w1;
								ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth/2,nDocStartYPos) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >270 && tempAngle <=360) 
							{
								ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
								ntempy = 0;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocEndXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocStartYPos) ;
								biann = null;
								return 0L;
							}					
						} 
						//****************************************************//
				    	    
		      	    //** Apply the rotation to Graphics **//
				    	g2d.rotate(angle*Math.PI/180, nOriX,nOriY);
				    //*** Draw the image into the correct positions ***//
				    	g2d.drawImage(biStamp,nOriX,nOriY,null);
			    	break;
		
		      	}//==================90 degree-end ========================//
		      	//***************** 180 degree-start ****************************//
		      	case 2:
		      	{
		      		
		      	    	// A 180 degree page mirrors both axes. Width 800 with x 100 at scale 1
		      	    	// gives 700.
		      	    	nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocStartYPos = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor+0.5);
		      	    	nDocEndYPos   = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor+0.5);
		      	   
		      	    //** Capture the Origin Points. **//
		      	    	nOriX = nDocStartXPos + nBorderWidth/2 ; 
		      	       	nOriY = nDocStartYPos + nBorderWidth/2 ;
		      	        if(m_nAngle > 0  && m_nAngle <=90) {
		      	      	   nOriY  = nDocEndYPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)); 
			               nOriY -= nBorderWidth/2;
		         		}
		      	        else if(m_nAngle > 90 && m_nAngle <=180) 
		      	        {
		      	        	nOriX = nDocEndXPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ; 
		      	        	nOriY = nDocStartYPos - nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 180 && m_nAngle <=270) 
		      	        {
		      	        	nOriX = nDocStartXPos - nBorderWidth/2 ;
		      	        	nOriY = nDocStartYPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
		      	        	nOriY -=nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 270 && m_nAngle <=360) 
		      	        {
		      	        	nOriX = nDocStartXPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	        	nOriX +=nBorderWidth/2 ;
		      	        	nOriY = nDocEndYPos + nBorderWidth/2 ;
		      	        }
		      	        // 180 is added for the page turn. m_nAngle 30 gives 510, the same turn as
		      	        // 150.
		      	        angle =360-m_nAngle+180 ;
		      	   
						if(m_bTransparent)
						{
							//******************Applying 180 degree rotation********************//
							angle =Math.abs(360-Math.abs((360+(m_nAngle-180))) %360);
							int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
							int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
							if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) 
							{ 
								if( h1 < height) h1 = height; 
								if( w1 < width) w1 = width; 
							}
							if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
							{
								biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
							}
							else {biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB);}
							Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
							g2d1.setColor(Color.white);
							g2d1.fillRect(0,0,w1,h1);
							
							tempAngle =Math.abs((360+(m_nAngle-180))) %360;
							
							if(tempAngle >=0 && tempAngle <=90) 
							{
								ntempx = 0;
								ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
								g2d1.translate(0,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(0,-ntempy);
								MERGE.MergeTransANN(bi, biann,nDocEndXPos/2-nBorderWidth/2,nDocEndYPos+nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >90 && tempAngle <=180) 
							{
								ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
								ntempy = h1;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth+nBorderWidth+(int)(2*spcWidth*scale+ 0.5),descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocEndYPos-nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >180 && tempAngle <=270) 
							{
								ntempx = w1;
								ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >270 && tempAngle <=360) 
							{
								ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
								ntempy = 0;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
								biann = null;
								return 0L;
							}					
						} 
						//****************************************************//
		      	    
		      	    //** Apply the rotation to Graphics **//
		      	    	g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
		      	    //*** Draw the image into the correct positions ***//
		      	    
		      	    	g2d.drawImage(biStamp,nOriX,nOriY,null);				    
				    break;
					
		      	}//=============180 degree - end ========================//

		      	case 3:
		      	{
		      	    	// A 270 degree page maps x' = y and y' = height - x. Unlike the other
		      	    	// cases, these truncate without adding 0.5.
		      	    	nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
		      	    	nDocStartYPos = nImageHeight - (int) (m_nDocStartXPos * mZoomFactor);
		      	    	nDocEndXPos   = (int) (m_nDocEndYPos * mZoomFactor);
		      	    	nDocEndYPos   = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
                    
		      	    //** Capture the Origin Points. **//
		      	    nOriX = nDocStartXPos + nBorderWidth/2 ;
		   	        nOriY = nDocStartYPos + nBorderWidth/2 ;

		   	     if(m_nAngle > 0  && m_nAngle <=90) {
		            nOriX = nDocStartXPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ; 
		   	        nOriX += nBorderWidth/2 ;
	         	}
	            else if(m_nAngle > 90 && m_nAngle <=180) {
	                nOriX = nDocEndXPos + nBorderWidth/2 ; 
	                nOriY = nDocEndYPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
	                nOriY -=nBorderWidth/2 ;
	            }
	            else if(m_nAngle > 180 && m_nAngle<=270) {
	                nOriX = nDocEndXPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
	                nOriX += nBorderWidth/2 ;
	                nOriY = nDocStartYPos - nBorderWidth/2 ;
	            }
	            else if(m_nAngle > 270 && m_nAngle <=360) {
	                nOriX = nDocStartXPos - nBorderWidth/2 ;
	                nOriY  = nDocEndYPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
	                nOriY +=nBorderWidth/2 ;
	            }
	            // 270 is added for the page turn. m_nAngle 30 gives 600, the same turn as 240.
	            angle =360-m_nAngle+270 ;
	            
	       
				if(m_bTransparent)
				{
					
					//******************Applying 270 degree rotation********************//
					angle =Math.abs(360-Math.abs((360+(m_nAngle-270))) %360);
					int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
					int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
					// In this case the minimum stamp size is applied at every angle, not only at
					// right angles.
					if( h1 < height) h1 = height; if( w1 < width) w1 = width;
					if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
					{
						biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
					}
					else { biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB); }
					Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
					g2d1.setColor(Color.white);
					g2d1.fillRect(0,0,w1,h1);
					
					tempAngle =Math.abs((360+(m_nAngle-270))) %360;
					
					if(tempAngle >=0 && tempAngle <=90) 
					{
						ntempx = 0;
						ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
						g2d1.translate(0,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(0,-ntempy);
						MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocEndYPos+nBorderWidth) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >90 && tempAngle <=180) 
					{
						ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
						ntempy = h1;
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocEndYPos-nBorderWidth) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >180 && tempAngle <=270) 
					{
						ntempx = w1;
						ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >270 && tempAngle <=360) 
					{
						ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
						ntempy = 0;
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
						biann = null;
						return 0L;
					}					
				} 
				
				//****************************************************//
				                   
		      	    //** Apply the rotation to Graphics **//
		      	    g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
		      	  //*** Draw the image into the correct positions ***//
		      	    
		      	    g2d.drawImage(biStamp,nOriX,nOriY,null);
				    
				    break;
				    
		      	}//=============270 degree - end ========================//
			    
		}
		// This undoes the rotation set inside the case so later drawing on g is not turned. Only
		// the opaque path reaches it.
		g2d.rotate(-angle*Math.PI/180,nOriX,nOriY);
		biStamp = null;
		return 0;
	}
	
	
}
