/*
 * Models a straight-line annotation built on inherited MSAnnotation fields. SetAll loads document
 * coordinates, width, colour and naming data from an ANNOTATIONVALUES record, and derives the
 * inversion flags and a bounding rectangle. SetAnnWndPos maps the stored document points into
 * zoomed window coordinates. Draw scales and rotates the points, then either strokes the line
 * straight onto the Graphics or, when transparent, draws it into a scratch image that
 * MERGE.MergeTransANN combines with the target image.
 */
package com.ibm.mm.viewer.inso;

public class MSLine extends MSAnnotation {

  /**
   * Set to true by SetAll when the start Y is greater than the end Y; returned by
   * isInvertVertical.
   */
  boolean bInvertVertical;
  /**
   * Set to true by SetAll when the start X is greater than the end X; returned by
   * isInvertHorizontal.
   */
  boolean bInvertHorizontal;

	public java.awt.Rectangle getRectangle() 
	{
		return rect;
	}
	
	public int getBorderColor() 
	{
		return m_nColor;
	}
	
	public int getFillColor() 
	{
		return 0;
	}

	public boolean isTransparent() 
	{
		return m_bTransparent;
	}

	public java.awt.Font getFont() 
	{
		return null;
	}

	public java.util.Vector getPenPoints()	
	{
		return null;
	}
	
	public boolean isInvertHorizontal() 
	{
		return bInvertHorizontal;
	}
	
	public boolean isInvertVertical() 
	{
		return bInvertVertical;
	}
   
	public int getAngle() 
	{
		return 0;
	}
	
	public int getBorderWidth() 
	{
		return m_nWidth;
	}
	
	public String getText()	
	{
		return null;
	}
	
	public long SetAll(ANNOTATIONVALUES stAnnValues)
	{
		m_bTransparent			= stAnnValues.bTransparent;
		m_nDocStartXPos			= stAnnValues.nXStartDocPos;
		m_nDocStartYPos			= stAnnValues.nYStartDocPos;
    	             		
	    m_nDocEndXPos			= stAnnValues.nXEndDocPos;
		m_nDocEndYPos			= stAnnValues.nYEndDocPos;

		// The flags select which corner the rectangle starts from. For example, start (10,50) and
		// end (40,20) set only the vertical flag, so the branch at 92 gives rect (10,20,30,30).
		if(m_nDocStartYPos > m_nDocEndYPos)
			bInvertVertical = true;

		if(m_nDocStartXPos > m_nDocEndXPos)
			bInvertHorizontal = true;

			// This uses the start corner with signed extents, which are non-negative only when
			// neither flag is set. Each later branch replaces it with the top-left corner and
			// absolute extents.
			rect	=	new java.awt.Rectangle (	m_nDocStartXPos,
														m_nDocStartYPos,
														(-m_nDocStartXPos+m_nDocEndXPos),
														(-m_nDocStartYPos+m_nDocEndYPos));
			
		if(bInvertVertical&&bInvertHorizontal){
	
			rect = new java.awt.Rectangle(m_nDocEndXPos,
										  m_nDocEndYPos,
										  Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
										  Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
			
		}
		if(bInvertVertical && bInvertHorizontal==false){
			
			rect = new java.awt.Rectangle(m_nDocStartXPos,
										  m_nDocEndYPos,
										  Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
										  Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
	
		}
		if(bInvertVertical==false && bInvertHorizontal){
	
			rect = new java.awt.Rectangle(m_nDocEndXPos,
										  m_nDocStartYPos,
										  Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
										  Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		}
   
		// The float width is truncated, and the same value seeds both the current and previous
		// width.
		m_nWidth				= m_nPrevWidth = (int)stAnnValues.fWidth;
    		           
		int nBorder				= stAnnValues.nBorderColor;
		// swap the red and blue bytes of the stored colour
		int nExactBorder		= (nBorder & 0xFF000000) |
								  (nBorder & 0x00FF0000) >> 16		|
								  (nBorder & 0x0000FF00) 			|	
								  (nBorder & 0x000000FF) << 16;
		
		// Both colour fields receive the swapped value. Draw passes it to new Color(int), which
		// ignores the top byte.
		m_nPrevColor			= nExactBorder;
		m_nColor				= nExactBorder;
	    
		m_nTotAnnotations	    = stAnnValues.nTotAnnotations;
		m_nPageNo 				= stAnnValues.nPageNo;		
		m_pchObjectName 		= stAnnValues.pchObjectName;;
	    m_bIsParentOnlyIoca		= stAnnValues.bIsParentOnlyIoca;;
		m_fXIocaResInch			= stAnnValues.fXIocaResInch;
		m_fYIocaResInch			= stAnnValues.fYIocaResInch;
		   
		// Reads the fourth element of m_pchObjectName as a decimal number. A shorter array or a
		// non-digit element throws, and the throw escapes SetAll.
		m_nCurAnnNum 			= Integer.parseInt( "" + m_pchObjectName[3] );
	
		return 0;
	}	

	/**
	 * Each window coordinate is (document - origin) * zoom, plus 0.5, then truncated. For example,
	 * doc X 110, origin 10, zoom 1.5 gives 150.5, which becomes 150.
	 */
	public void SetAnnWndPos(	float fNewOriginX
									,float fNewOriginY
									,float fDiffX
									,float fDiffY
									,int nWndDiffX
									,int nWndDiffY
									,boolean bFromNewAttribs
									,float fZoomFactor
								)
	{
		m_fZoomFactor		= fZoomFactor;
		m_nOriginX			= (int)fNewOriginX;
		m_nOriginY			= (int)fNewOriginY;
	
		m_nAnnWndStartXPos	= (int)(((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor) + 0.5f);
		m_nAnnWndStartYPos	= (int)(((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor) + 0.5f);
		m_nAnnWndEndXPos	= (int)(((m_nDocEndXPos   - fNewOriginX) * m_fZoomFactor) + 0.5f);
		m_nAnnWndEndYPos	= (int)(((m_nDocEndYPos   - fNewOriginY) * m_fZoomFactor) + 0.5f);
	}
	
	/**
	 * scale is the zoom, i is the quarter-turn rotation, and win/hin are the target width and
	 * height used to mirror coordinates. The switch tests i itself, so any i outside 0–3 leaves
	 * all four points at 0.
	 */
	public long Draw(java.awt.image.BufferedImage bi , java.awt.Graphics g , double scale , int i , int win, int hin)
	{
        mZoomFactor = scale;
        
        m_nRotation = i % 4;
        
        // Rounds the scaled stroke width with a floor of 1. For example, width 1 at scale 0.2
        // gives 0.7, truncated to 0, then raised to 1.
        int nWidth = (int)((m_nWidth * mZoomFactor) + 0.5);
       	                
        if ( nWidth < 1 )
        {
            nWidth = 1;
        }
        
		g.setColor(new java.awt.Color(m_nColor));
	     java.awt.Graphics2D g2d1=(java.awt.Graphics2D)g; 
        
	    int nDocStartXPos = 0;
	    int nDocStartYPos = 0;
	    int nDocEndXPos = 0;
	    int nDocEndYPos = 0;
	    
	    // Case 1 maps (x,y) to (win - y*s, x*s). With win 800, s 1 and point (100,50), that gives
	    // (750,100). Case 2 mirrors both axes, and case 3 maps to (y*s, hin - x*s).
	    switch (i)
	    {
	    	case 0:
		        nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor);
		        nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor);
		    
		        nDocEndXPos = (int) (m_nDocEndXPos * mZoomFactor);
		        nDocEndYPos = (int) (m_nDocEndYPos * mZoomFactor);
		        break;
	    	case 1:
		        nDocStartXPos = win - (int) (m_nDocStartYPos * mZoomFactor);
		        nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor);
		    
		        nDocEndXPos = win - (int) (m_nDocEndYPos * mZoomFactor);
		        nDocEndYPos = (int) (m_nDocEndXPos * mZoomFactor);
		        break;
		    case 2:
		        nDocStartXPos = win - (int) (m_nDocStartXPos * mZoomFactor);
		        nDocStartYPos = hin - (int) (m_nDocStartYPos * mZoomFactor);
		    
		        nDocEndXPos = win - (int) (m_nDocEndXPos * mZoomFactor);
		        nDocEndYPos = hin - (int) (m_nDocEndYPos * mZoomFactor);
		        break;
		    case 3:
		        nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
		        nDocStartYPos = hin - (int) (m_nDocStartXPos * mZoomFactor);
		    
		        nDocEndXPos = (int) (m_nDocEndYPos * mZoomFactor);
		        nDocEndYPos = hin - (int) (m_nDocEndXPos * mZoomFactor);
		        break;
	    }
	    
		if( ! m_bTransparent )
	    {
		g2d1.setStroke(new java.awt.BasicStroke(nWidth,
		java.awt.BasicStroke.CAP_ROUND,
				java.awt.BasicStroke.JOIN_ROUND));

	    	g2d1.drawLine(
	    			nDocStartXPos, 
	    			nDocStartYPos, 
	    			nDocEndXPos, 
	    			nDocEndYPos
	    	);
	    	// Restores paint mode on the shared Graphics after stroking.
	    	g.setPaintMode();
	    }	
		else
		{
			// The scratch image covers the endpoints' bounding box, padded by the stroke width.
			// For example, start (10,40), end (30,20) and width 4 give w 24, h 24, x 10, y 20.
			int w,h,x,y;
			
			w = ( (nDocStartXPos > nDocEndXPos) ? nDocStartXPos : nDocEndXPos ) - 
								( (nDocStartXPos < nDocEndXPos  ) ? nDocStartXPos : nDocEndXPos  ) + nWidth;	

			h = ( (nDocStartYPos > nDocEndYPos) ? nDocStartYPos : nDocEndYPos ) - 
								( (nDocStartYPos < nDocEndYPos  ) ? nDocStartYPos : nDocEndYPos  ) + nWidth;	
			
			x = (nDocStartXPos < nDocEndXPos)   ? 	nDocStartXPos : nDocEndXPos;	

			y = (nDocStartYPos < nDocEndYPos)   ? 	nDocStartYPos : nDocEndYPos;	
		
			
			java.awt.image.BufferedImage biann = null;
			// 13 is BufferedImage.TYPE_BYTE_INDEXED, so an indexed target gets an indexed scratch
			// image; every other type gets int RGB.
			if(bi.getType() == 13)
				biann = new java.awt.image.BufferedImage(w,h,java.awt.image.BufferedImage.TYPE_BYTE_INDEXED);
			else		
				biann = new java.awt.image.BufferedImage(w,h,java.awt.image.BufferedImage.TYPE_INT_RGB);
			
			java.awt.Graphics ga =biann.getGraphics();
			
			// The scratch image is filled white before the line goes on, so everything outside the
			// stroke is white when merged.
			ga.setColor( java.awt.Color.white );
			ga.fillRect( 0,0,w,h );
			
			ga.setColor(new java.awt.Color(m_nColor));
			java.awt.Graphics2D gg  = (java.awt.Graphics2D)ga;
			gg.setStroke(new java.awt.BasicStroke(nWidth,
			java.awt.BasicStroke.CAP_ROUND,
					java.awt.BasicStroke.JOIN_ROUND));
						
			// An endpoint on the box's minimum edge moves to nWidth/2, otherwise to the size minus
			// nWidth/2, so the round caps fit inside. In the example above, the line runs from
			// (2,22) to (22,2).
			int x1 = (nDocStartXPos ==  x) ? nWidth/2 : w - nWidth/2; 
			int y1 = (nDocStartYPos ==  y) ? nWidth/2 : h - nWidth/2; 
			int x2 = (nDocEndXPos ==  x) ? nWidth/2 : w - nWidth/2; 
			int y2 = (nDocEndYPos ==  y) ? nWidth/2 : h - nWidth/2; 	    	
			gg.drawLine	(x1,y1,x2,y2);
			ga.dispose();
			
			// Combines the scratch image into bi with its top-left corner at (x,y).
			MERGE.MergeTransANN(bi,biann,x,y);
			
			biann = null;
		}
		
        return 0;
	
	}
}
