/*
 * Keeps a freehand pen annotation as two linked lists of segments, each segment holding a linked
 * chain of points. One list is in document coordinates and the other in window coordinates,
 * derived from an origin and a zoom factor. SetAll loads the document geometry and colour, then
 * calls SetAnnWndPos, which shifts coordinates, builds or refreshes the window list through
 * PopulateWndSegments, computes a padded bounding box and rebuilds the stroke vector in setPoints.
 * Draw walks the window list again and paints each unbroken run of points as connected lines for
 * rotation codes 0 to 3, optionally through an offscreen image that MERGE.MergeTransANN combines
 * into the target. The origin and zoom saved at the end of SetAnnWndPos are what
 * PopulateWndSegments uses to map window points back.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.annotation.CMBPenStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class MSPen extends MSAnnotation
{
	// Class Attributes
	public boolean 		m_bPopulateWndSegments = false;

	// Attributes, used for default color and default width while drawing highlight
	public int             m_bDefaultTransparent; 
	/**
	 * The constructor gives this 10 and m_nDefaultColor 0x00FF00; the other defaults in this group
	 * keep Java's zero or false.
	 */
	public int      	   m_nDefaultWidth;
	public int             m_nDefaultColor;
	public int      	   m_bDefaultApplyNow;
	public boolean  	   m_bDefaultDWM;
	// End of attributes, used for default color and default width while drawing highlight

	public int             m_nPrevWidth;
	/**
	 * Holds the same byte-swapped colour that SetAll stores in m_nColor.
	 */
	public int             m_nPrevColor;
	public int      	   m_nUncompSize;
	/**
	 * Saved at the end of each SetAnnWndPos; starting at 0.0f, a first call with any nonzero zoom
	 * counts as a zoom change.
	 */
	public float    	   m_fPrevZoomFactor;
	public float           m_fPrevOriginX;
	public float 		   m_fPrevOriginY;
	public boolean         m_bPropertiesChanged;
	/**
	 * Cleared after the first PopulateWndSegments run inside SetAnnWndPos, so later calls
	 * repopulate only when the zoom changes.
	 */
	public boolean         m_bFirstTime;

	/**
	 * Points at the second point of the segment built when SetAnnWndPos gets bFromNewAttribs;
	 * m_stCurPoint shares that point's stPoint object.
	 */
	CREATENEWPOINT	m_pCurSegPoint;
	CREATENEWPOINT	m_pCurDocSegPoint;
	PENSEGMENT	 m_pCurSegment;
	PENSEGMENT   m_pCurDocSegment;
	MSPOINT	 	 m_stCurPoint;
	/**
	 * Bounds nearly every list walk; the lists must hold at least this many nodes, because most
	 * loops follow pNext without a null check.
	 */
	int			 m_nTotSegments;

	/**
	 * Document-coordinate segments handed over by SetAll; SetAnnWndPos moves these nodes in place
	 * when given a document offset.
	 */
	PENSEGMENT      m_pDocSegments;     /* Pointer to list of DOC segments 			  */
	/**
	 * Window-coordinate segments that setPoints and Draw read; created in SetAnnWndPos and filled
	 * by PopulateWndSegments.
	 */
	PENSEGMENT      m_pAnnWndSegments;  /* Pointer to list of window segments 		  */
	public int m_nDebugRectCount;
	int g_nFunCallCount;

	/**
	 * CMBPenStroke objects rebuilt by setPoints at the end of every SetAnnWndPos; null until the
	 * first such call.
	 */
	Vector penPointsVector = null;

	/**
	 * Sets only the highlight defaults, m_bFirstTime and the type code 1; geometry and colour come
	 * later from SetAll.
	 */
	public MSPen()
	{

		// Initialize Attributes
		m_nDefaultColor = 0x00FF00;
		m_nDefaultWidth = 10;

		m_bFirstTime = true;

		// Save the type of annotation
		m_nType = 1;

	}

/**
 * These accessors return null or zero for rectangle, font, text, angle and fill.
 */
public Rectangle getRectangle()
{
	return null;
}

/**
 * Returns the colour after SetAll's byte swap, not the value that was passed in.
 */
public int getBorderColor(){
	return m_nColor;
}

public int getFillColor(){
	return 0;
}

public boolean isTransparent(){
	return m_bTransparent;
}

public Font getFont()
{
	return null;
}

public Vector getPenPoints(){
	return penPointsVector;
}

public java.lang.String getText()
{
	return null;
}

public int getAngle()
{
	return 0;
}

public int getBorderWidth()
{
	return m_nWidth;
}

/**
 * Copies the document geometry and attributes, then lays the annotation out at origin (0,0) and
 * zoom 1.0 through SetAnnWndPos, which also builds the window segments and the stroke vector;
 * always returns 0.
 */
public long SetAll(ANNOTATIONVALUES stAnnValues)
{
    m_bTransparent = stAnnValues.bTransparent;;
	m_nDocStartXPos           	= stAnnValues.nXStartDocPos;
	m_nDocStartYPos 			= stAnnValues.nYStartDocPos;
	m_nDocEndXPos 				= stAnnValues.nXEndDocPos;
	m_nDocEndYPos 			= stAnnValues.nYEndDocPos;
    // The float width is truncated, so 2.9 becomes 2.
    m_nWidth = m_nPrevWidth = (int) stAnnValues.fWidth;
	int l_nDoccolor = stAnnValues.nBorderColor;
    /* RGB--->BGR */
    int colint = ((l_nDoccolor & 0xff0000)>>16) |
		(l_nDoccolor & 0xff) << 16 |
		(l_nDoccolor & 0xff00) |
		(l_nDoccolor &0xFF000000);
    m_nPrevColor = colint;
    m_nColor = colint; 
        
	m_nTotAnnotations		= stAnnValues.nTotAnnotations;
	// The list is assigned by reference, so later document offsets in SetAnnWndPos change the
	// caller's nodes too.
	m_pDocSegments   = (PENSEGMENT) stAnnValues.pSegments;
	m_nTotSegments			= stAnnValues.nTotSegments;
    m_nPageNo               = stAnnValues.nPageNo;
	m_pchObjectName    	= stAnnValues.pchObjectName;
 	m_fXIocaResInch 	    = stAnnValues.fXIocaResInch;
 	m_fYIocaResInch     = stAnnValues.fYIocaResInch;
  
	// No offsets and bFromNewAttribs false, so a window list mirroring the document list is built;
	// m_bFirstTime is still true on a fresh object, so it is filled whatever zoom was set before.
	SetAnnWndPos(0,0,0.0f,0.0f,0,0,false,1.0f);

    return 0;   

}


/******************************************************************************
*
*	Populates window segments, using DOC segment values.
*	
******************************************************************************/

public void PopulateWndSegments ( )
{
	// Walks both lists in step for m_nTotSegments nodes; the window list must already have that
	// many nodes, as SetAnnWndPos creates them.
	PENSEGMENT	pTempDocSegment	= m_pDocSegments;
	PENSEGMENT		pTempWndSegment	= m_pAnnWndSegments;

	int			i				= 0;
	CREATENEWPOINT	pPrstPoint		= null;
	CREATENEWPOINT	pPrevPoint		= null;
	CREATENEWPOINT	pDocPoints		= null;
	CREATENEWPOINT	pAnnWndPoints	= null;
	int			nTotPoints		= 0;
	int			j				= 0;
 	
	float fDocX, fDocY;
	
	for (i = 0; i < m_nTotSegments; i++)
	{
		// With a document segment and the flag off, window values come straight from document
		// values; otherwise the window segment is rescaled from its own earlier values.
		if (pTempDocSegment != null && !m_bPopulateWndSegments) 
		{
			nTotPoints = pTempDocSegment.nTotPoints;
	
			if (nTotPoints != 0)
			{
				// Point chains are allocated once, on the first fill; later fills overwrite the
				// same nodes, so each document chain must keep its point count.
				if (pTempWndSegment.pPoints == null)
				{
					for (j = 0; j < nTotPoints; j++)
					{
						pPrstPoint = new CREATENEWPOINT();
						if (j != 0 )
						{
							pPrstPoint.pPrevious	= pPrevPoint;
							pPrevPoint.pNext		= pPrstPoint;
						}
						else
						{
							pTempWndSegment.pPoints = pPrstPoint;
						}
						pPrevPoint	= pPrstPoint;
					}
				}
	
				// Forward mapping with rounding: document x 150, origin 100, zoom 2.0 gives
				// 50*2+0.5 = 100.5, stored as 100.
				pTempWndSegment.fStartX	= (int)((pTempDocSegment.fStartX - (m_nOriginX)) * m_fZoomFactor +0.5f);
				pTempWndSegment.fStartY	= (int)((pTempDocSegment.fStartY - (m_nOriginY)) * m_fZoomFactor +0.5f);
				pTempWndSegment.fEndX	   	= (int)((pTempDocSegment.fEndX - (m_nOriginX)) * m_fZoomFactor +0.5f);
				pTempWndSegment.fEndY	   	= (int)((pTempDocSegment.fEndY - (m_nOriginY)) * m_fZoomFactor +0.5f);
				
				pAnnWndPoints	= pTempWndSegment.pPoints;
				pDocPoints		= pTempDocSegment.pPoints;
				
				pTempWndSegment.nTotPoints = nTotPoints;
					
				// Relies on the document chain holding at least nTotPoints linked nodes.
				for (j = 0; j < nTotPoints; j++)
				{
					pAnnWndPoints.stPoint.x = (int)((pDocPoints.stPoint.x - m_nOriginX) * m_fZoomFactor +0.5f);
					pAnnWndPoints.stPoint.y = (int)((pDocPoints.stPoint.y - m_nOriginY) * m_fZoomFactor +0.5f);
					pAnnWndPoints		= pAnnWndPoints.pNext;
					pDocPoints			= pDocPoints.pNext;
				}
			}
		} else {
			// recompute window segments from the previously saved zoom and origin values
			fDocX = (int)(m_fPrevOriginX + pTempWndSegment.fStartX / m_fPrevZoomFactor);
			fDocY = (int)(m_fPrevOriginY + pTempWndSegment.fStartY / m_fPrevZoomFactor);				
			// Segment bounds go back to document space with the saved origin and zoom, truncating,
			// then forward again without rounding: window 101 at previous zoom 2 and origin 0
			// gives document 50, then 50 at zoom 1 and origin 0.
			pTempWndSegment.fStartX  	= (int)(( fDocX - (m_nOriginX)) * m_fZoomFactor);			
			pTempWndSegment.fStartY  	= (int)(( fDocY - (m_nOriginY)) * m_fZoomFactor);
			
			fDocX = (int)(m_fPrevOriginX + pTempWndSegment.fEndX / m_fPrevZoomFactor);
			fDocY = (int)(m_fPrevOriginY + pTempWndSegment.fEndY / m_fPrevZoomFactor);								
			pTempWndSegment.fEndX	  	= (int)(( fDocX - (m_nOriginX)) * m_fZoomFactor);
			pTempWndSegment.fEndY	  	= (int)(( fDocY - (m_nOriginY)) * m_fZoomFactor);

			pAnnWndPoints = pTempWndSegment.pPoints;
			nTotPoints = pTempWndSegment.nTotPoints;
			// Points make the same round trip but add 0.5 before truncating on the way forward.
			for (j=0; j< nTotPoints; j++) {
				fDocX = (int)(m_fPrevOriginX + pAnnWndPoints.stPoint.x / m_fPrevZoomFactor);
				fDocY = (int)(m_fPrevOriginY + pAnnWndPoints.stPoint.y / m_fPrevZoomFactor);				
				pAnnWndPoints.stPoint.x 	= (int)(( fDocX - m_nOriginX) * m_fZoomFactor +0.5f);
				pAnnWndPoints.stPoint.y 	= (int)(( fDocY - m_nOriginY) * m_fZoomFactor +0.5f);
				pAnnWndPoints = pAnnWndPoints.pNext; 
			}
		}

 		// The window pointer always advances, while a null document pointer simply stays null.
 		if(pTempDocSegment != null) {
			pTempDocSegment  = pTempDocSegment.pNext;
		}
		pTempWndSegment = pTempWndSegment.pNext;
	}
}

/******************************************************************************
*
*	Builds the list of pen strokes from the window segments.
*
******************************************************************************/

public void setPoints(  ) 
{

	boolean bBelongsToWindow  = true; 

	if( m_nRBXPos < 0 || m_nRBYPos < 0 || m_nLTXPos > m_nWndWidth ||	m_nLTYPos > m_nWndHeight ) 
		bBelongsToWindow	=  false;

	CREATENEWPOINT pPoints         = null;
	CREATENEWPOINT pPrevPoints     = null;
	PENSEGMENT pTempSegment    = m_pAnnWndSegments;
	int  nTotPoints		  = 0;

	int nXSrc = 0;
	int nYSrc = 0;
	int nXDest = 0;
	int nYDest = 0;

	// A new vector each call, so strokes from earlier layouts are dropped.
	penPointsVector = new Vector();
	for( int i = 0; i < m_nTotSegments; i++ )
	{
		pPoints = pTempSegment.pPoints;
		nTotPoints = pTempSegment.nTotPoints;
		// A one-point segment passes this test but adds no stroke, since the inner loop starts at
		// the second point.
		if( nTotPoints >= 1 )
		{
			nXSrc	= pPoints.stPoint.x;
			nYSrc	= pPoints.stPoint.y;
			pPrevPoints = pPoints;
			pPoints = pPoints.pNext;
			for( int j = 1; j < nTotPoints; j++, pPoints = pPoints.pNext )
			{
				// A point flagged deleted ends a run: the next point becomes a new start with no
				// stroke to it. Points a, b (deleted), c, d give strokes a-b and c-d.
				if( pPrevPoints.bDeleted )
				{
					nXSrc	= pPoints.stPoint.x;
					nYSrc	= pPoints.stPoint.y;
				}
				else
				{
					Point from  = new Point(nXSrc, nYSrc);
					Point to    = new Point(pPoints.stPoint.x, pPoints.stPoint.y);
					CMBPenStroke penStroke = new CMBPenStroke(from, to);
					penPointsVector.add(penStroke);
					
					nXSrc	= pPoints.stPoint.x;
					nYSrc	= pPoints.stPoint.y;
				}
				pPrevPoints = pPoints;
			}
		}
		pTempSegment = pTempSegment.pNext;
	}
}

/******************************************************************************
*
*	Sets the annotation position i.e. annotation object is placed such 
*	that its top left coordinates equal the given values, respecting the 
*	given zoom factor
*
******************************************************************************/

public void SetAnnWndPos( float  fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY,
									    int nWndDiffX,										 int nWndDiffY,
										boolean bFromNewAttribs, 
										float   fZoomFactor ) 											
{
	CREATENEWPOINT       pDocPoints          = null;
	CREATENEWPOINT       pAnnWndPoints       = null;
	PENSEGMENT      pPrstWndSegment     = null;
	PENSEGMENT      pPrevWndSegment     = null;
	boolean     		bZoomChange = false;


	// Compared against the zoom saved at the end of the previous call.
	if ( m_fPrevZoomFactor != fZoomFactor )
		bZoomChange = true;
		
	m_fZoomFactor = fZoomFactor;

	// Set new values of window origin
	m_nOriginX = (int) fNewOriginX;
	m_nOriginY = (int) fNewOriginY;

	// Set values of m_nAnnWnd{Start, End }{X, Y}Pos
	m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor +0.5f);
	m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor +0.5f);

	m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor +0.5f);
	m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - fNewOriginY) *  m_fZoomFactor +0.5f);


	// Discards any existing window list and replaces it with one two-point segment running from
	// the start corner to the end corner.
	if ( bFromNewAttribs ) /* set a new pen segment */
	{
		m_nTotSegments = 1;
		m_pAnnWndSegments = new PENSEGMENT();
		m_pCurSegment	  	= m_pAnnWndSegments;
		m_pCurSegment.fStartX	= m_nAnnWndStartXPos;
		m_pCurSegment.fStartY	= m_nAnnWndStartYPos;
		m_pCurSegment.fEndX 	= m_nAnnWndEndXPos;
		m_pCurSegment.fEndY	= m_nAnnWndEndYPos;
		m_pCurSegment.nTotPoints = 2;
		
		m_pCurSegment.pPoints = new CREATENEWPOINT();
				
		CREATENEWPOINT pNewPoints	= m_pCurSegment.pPoints;
		pNewPoints.stPoint.x	= m_nAnnWndStartXPos;
		pNewPoints.stPoint.y	= m_nAnnWndStartYPos;
		pNewPoints.pNext = new CREATENEWPOINT();
		pNewPoints = pNewPoints.pNext;
		m_pCurSegPoint		= pNewPoints;

		pNewPoints.stPoint.x  = m_nAnnWndEndXPos;
		pNewPoints.stPoint.y  = m_nAnnWndEndYPos;
		m_stCurPoint			= pNewPoints.stPoint;

	}
		
	if ( m_pDocSegments != null ) 
	{
		// Document offsets below 0.00001 in both axes count as no move.
		if( Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001 )
		{
			int nTotPoints; 

			PENSEGMENT pTempSegment = m_pDocSegments;
			int i = 0;

			for( i = 0; i < m_nTotSegments && pTempSegment != null ;pTempSegment = pTempSegment.pNext, i++ )
			{	
				nTotPoints = pTempSegment.nTotPoints;
				pDocPoints = pTempSegment.pPoints;
				pTempSegment.fStartX += fDiffX;
				pTempSegment.fEndX   += fDiffX;
				pTempSegment.fStartY += fDiffY;
				pTempSegment.fEndY   += fDiffY;
						
				/* Set the positions of corresponding doc points */

				for( int j = 0 ; j < nTotPoints; j++ )
				{
					// Points round by adding 0.5 before truncating, while segment bounds keep the
					// exact float sum.
					pDocPoints.stPoint.x = (int)(pDocPoints.stPoint.x + fDiffX + 0.5f);
					pDocPoints.stPoint.y = (int)(pDocPoints.stPoint.y + fDiffY + 0.5f);
					pDocPoints = pDocPoints.pNext;
				}
			}
		}
		
		
		/* If we only have DOC segments, create the window segments and set 
		the last window segment as the current segment */

		if ( m_pAnnWndSegments == null && !bFromNewAttribs ) 
		{
			// Builds empty doubly linked window nodes, one per document segment, and leaves the
			// last one current; their coordinates come from PopulateWndSegments when it runs
			// below.
			for( int i = 0; i < m_nTotSegments; i++ )
			{
				pPrstWndSegment = new PENSEGMENT();
				if( i != 0 )
				{
					pPrstWndSegment.pPrevious = pPrevWndSegment;
					pPrevWndSegment.pNext  = pPrstWndSegment;
				}
				else
					m_pAnnWndSegments = pPrstWndSegment;
				pPrevWndSegment = pPrstWndSegment;
			}
			m_pCurSegment = pPrstWndSegment;
		}
	

		// Repopulates only on the first call or a zoom change; an origin change at the same zoom
		// does not remap the window list here.
		if ( m_bFirstTime || bZoomChange )
		{
			PopulateWndSegments( );
			m_bFirstTime = false;
		}
	}

	// Set window coordinates of all the points/segments
	/* if nWndDiffX or nWndDiffY is non-zero, reset the annotation window coordinates */

	if ( Math.abs(nWndDiffX) > 0.00001 || Math.abs(nWndDiffY) > 0.00001 )
	{
		// Whole-pixel window offsets shift every window point and bound directly, leaving document
		// data untouched.
		PENSEGMENT pTempNewSegment = m_pAnnWndSegments;

		for ( int i = 0; i < m_nTotSegments; i++ )
		{
			CREATENEWPOINT  pNewPoints = pTempNewSegment.pPoints;
			int nTotPoints = pTempNewSegment.nTotPoints;

			pTempNewSegment.fEndX += nWndDiffX;
			pTempNewSegment.fEndY += nWndDiffY;
			pTempNewSegment.fStartX += nWndDiffX;
			pTempNewSegment.fStartY += nWndDiffY;

			/* Set the positions of corresponding wnd points */

			for ( int j = 0; j < nTotPoints; j++ )
			{
				pNewPoints.stPoint.x += nWndDiffX;
				pNewPoints.stPoint.y += nWndDiffY;
				pNewPoints = pNewPoints.pNext;
			}

			pTempNewSegment = pTempNewSegment.pNext;
		}
	} 

	// Normalises the box so LT holds the smaller and RB the larger value on each axis.
	m_nLTXPos = m_nAnnWndStartXPos;
	if ( m_nLTXPos > m_nAnnWndEndXPos )
		m_nLTXPos = m_nAnnWndEndXPos;

	m_nRBXPos = m_nAnnWndEndXPos;
	if ( m_nRBXPos < m_nAnnWndStartXPos )
		m_nRBXPos = m_nAnnWndStartXPos;

	m_nLTYPos = m_nAnnWndStartYPos;
	if ( m_nLTYPos > m_nAnnWndEndYPos )
		m_nLTYPos = m_nAnnWndEndYPos;

	m_nRBYPos = m_nAnnWndEndYPos;
	if ( m_nRBYPos < m_nAnnWndStartYPos )
		m_nRBYPos = m_nAnnWndStartYPos;

	// So that the drawn pen is always inside the (marker rectangle - selection points).
	m_nLTXPos = (int)(m_nLTXPos - ((m_fZoomFactor * m_nWidth /1.5) + 0.5));
	m_nLTYPos = (int)(m_nLTYPos - ((m_fZoomFactor * m_nWidth /1.5) + 0.5));
	m_nRBXPos = (int)(m_nRBXPos + (m_fZoomFactor * m_nWidth /1.5) + 0.5);
	m_nRBYPos = (int)(m_nRBYPos + (m_fZoomFactor * m_nWidth /1.5) + 0.5);

	// Saved for the next call's zoom test and for the reverse mapping in PopulateWndSegments.
	m_fPrevOriginX = m_nOriginX; 
	m_fPrevOriginY = m_nOriginY;
	m_fPrevZoomFactor = m_fZoomFactor;

	// Strokes are rebuilt here, so they follow every repositioning.
	setPoints();
	return ;
}

/******************************************************************************
*
*	Draws the pen annotation.
*
******************************************************************************/
public long Draw(BufferedImage bi, Graphics g,double scale, int nRotation, int nImageWidth, int nImageHeight )           
{
	// Window points are multiplied by scale again here, then mapped for rotation codes 0 to 3; any
	// other code draws nothing. Always returns 0.
	mZoomFactor = scale;
	m_nRotation = nRotation;
	boolean bBelongsToWindow  = true; 
		
	BufferedImage biann = null;
	Graphics2D g2d; 
	int minx = 0, miny = 0, w = 0, h = 0, ntemp = 0;
	int nDocStartXPos = 0, nDocStartYPos = 0, nDocEndXPos = 0, nDocEndYPos = 0;
	// A transparent pen is drawn on a white scratch image the size of the scaled box plus one pen
	// width, with every line offset by minx and miny into it.
	if (m_bTransparent) {
		// Transparent pen is drawn into a separate image and merged afterwards
		w = (int)(Math.abs(m_nDocStartXPos*mZoomFactor - m_nDocEndXPos*mZoomFactor) + m_nWidth);
		h = (int)(Math.abs(m_nDocStartYPos*mZoomFactor - m_nDocEndYPos*mZoomFactor) + m_nWidth);
		// Maps the box corners for rotation; with rotation 1 and image width 800, corner (100,200)
		// becomes (600,100).
		switch(nRotation) {
			case 0:
				nDocStartXPos = (int)(m_nDocStartXPos*mZoomFactor);
				nDocStartYPos = (int)(m_nDocStartYPos*mZoomFactor);
				nDocEndXPos = (int)(m_nDocEndXPos*mZoomFactor);
				nDocEndYPos = (int)(m_nDocEndYPos*mZoomFactor);
			break;
			case 1:
				nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos*mZoomFactor);
				nDocStartYPos = (int)(m_nDocStartXPos*mZoomFactor);
				nDocEndXPos = nImageWidth - (int)(m_nDocEndYPos*mZoomFactor);
				nDocEndYPos = (int)(m_nDocEndXPos*mZoomFactor);
				break;
			case 2:
				nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos*mZoomFactor);
				nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos*mZoomFactor);
				nDocEndXPos = nImageWidth - (int)(m_nDocEndXPos*mZoomFactor);
				nDocEndYPos = nImageHeight - (int)(m_nDocEndYPos*mZoomFactor);
				break;
			case 3:
				nDocStartXPos = (int)(m_nDocStartYPos*mZoomFactor);
				nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos*mZoomFactor);
				nDocEndXPos = (int)(m_nDocEndYPos*mZoomFactor);
				nDocEndYPos = nImageHeight - (int)(m_nDocEndXPos*mZoomFactor);
				break;
		}
		// Orders each axis so start is the smaller value; minx and miny below therefore equal the
		// start values.
		if (nDocEndYPos < nDocStartYPos) {
			ntemp = nDocEndYPos;
			nDocEndYPos = nDocStartYPos;
			nDocStartYPos = ntemp;
		}
		if (nDocEndXPos < nDocStartXPos) {
			ntemp = nDocEndXPos;
			nDocEndXPos = nDocStartXPos;
			nDocStartXPos = ntemp;
		}
		minx = nDocStartXPos > nDocEndXPos ? nDocEndXPos : nDocStartXPos;
		miny = nDocStartYPos > nDocEndYPos ? nDocEndYPos : nDocStartYPos;
		// Moves the scratch origin half a pen width before the start corner, matching the extra
		// m_nWidth added to w and h.
		minx -= (m_nWidth/2); miny -= (m_nWidth/2); /*distance by (m_nWidth/2) before the start point */ 		
		// Quarter turns swap the scratch image's width and height.
		if (nRotation == 1 || nRotation == 3) {
			int t = w; w = h; h = t;
		}
		// A binary source gets a binary scratch image; any other type uses packed RGB.
		if (bi.getType() == BufferedImage.TYPE_BYTE_BINARY)
			biann = new BufferedImage(w, h, bi.TYPE_BYTE_BINARY ); 
		else
			biann = new BufferedImage(w, h, bi.TYPE_INT_RGB);
		Graphics ga = biann.getGraphics();
		ga.setColor(Color.white);
		ga.fillRect(0,0,w,h);
		g2d = (Graphics2D)ga; 	
	}
	else
		g2d = (Graphics2D)g; 	
	
	// Color(int) ignores the top byte, so the pen is drawn fully opaque.
	g2d.setColor(new Color(m_nColor));

	if( m_nRBXPos < 0 || m_nRBYPos < 0 || m_nLTXPos > m_nWndWidth ||	m_nLTYPos > m_nWndHeight ) 
		bBelongsToWindow	=  false;

	// Stroke width is truncated: width 10 at scale 0.75 gives 7.
	g2d.setStroke(new BasicStroke((int)(m_nWidth*mZoomFactor), BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
	
	CREATENEWPOINT pPoints         = null;
	CREATENEWPOINT pPrevPoints     = null;
	PENSEGMENT pTempSegment    = m_pAnnWndSegments;
	int  nTotPoints		  = 0;

	int nXSrc = 0;
	int nYSrc = 0;
	int nXDest = 0;
	int nYDest = 0;
	// minx and miny stay 0 unless transparent, so lines then land directly in g's coordinates.
	switch (m_nRotation) {
		case 0: 
		for( int i = 0; i < m_nTotSegments; i++ )
		{
			pPoints = pTempSegment.pPoints;
			nTotPoints = pTempSegment.nTotPoints;
			// A single-point segment draws nothing; deleted flags break runs the same way as in
			// setPoints.
			if( nTotPoints > 1 )
			{
				nXSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
				nYSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
				for( int j = 1; j < nTotPoints; j++, pPoints = pPoints.pNext )
				{
					if( pPrevPoints.bDeleted )
					{
						nXSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
						nYSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
					}
					else
					{
						nXDest = (int)(pPoints.stPoint.x*mZoomFactor);
						nYDest = (int)(pPoints.stPoint.y*mZoomFactor);
						g2d.drawLine( nXSrc-minx, nYSrc - miny, nXDest -minx, nYDest - miny );
						nXSrc = nXDest;
						nYSrc = nYDest;
						
					}
					pPrevPoints = pPoints;
				}
			}
			pTempSegment = pTempSegment.pNext;
		}	
		break;
		case 1: 	
		for( int i = 0; i < m_nTotSegments; i++ )
		{
			pPoints = pTempSegment.pPoints;
			nTotPoints = pTempSegment.nTotPoints;
			if( nTotPoints > 1 )
			{
				// Quarter-turn mapping: x becomes nImageWidth minus the scaled y, and y becomes
				// the scaled x; ntemp keeps the old x across the swap.
				ntemp = nXSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
				nYSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
				nXSrc = nImageWidth - nYSrc;
				nYSrc = ntemp;

				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
				for( int j = 1; j < nTotPoints; j++, pPoints = pPoints.pNext )
				{
					if( pPrevPoints.bDeleted )
					{
						nXSrc	= nImageWidth - (int)(pPoints.stPoint.y*mZoomFactor);
						nYSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
					}
					else
					{
						ntemp = nXDest = (int)(pPoints.stPoint.x*mZoomFactor);
						nYDest = (int)(pPoints.stPoint.y*mZoomFactor);
						nXDest = nImageWidth - nYDest;
						nYDest = ntemp;
						g2d.drawLine( nXSrc - minx, nYSrc - miny, nXDest - minx, nYDest - miny );
						nXSrc = nXDest;
						nYSrc = nYDest;
					}
					pPrevPoints = pPoints;
				}
			}
			pTempSegment = pTempSegment.pNext;
		}	
		break;
		case 2: 
		for( int i = 0; i < m_nTotSegments; i++ )
		{
			pPoints = pTempSegment.pPoints;
			nTotPoints = pTempSegment.nTotPoints;
			if( nTotPoints > 1 )
			{
				// Half turn mirrors both axes: x becomes nImageWidth minus x and y becomes
				// nImageHeight minus y.
				nXSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
				nYSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
				nXSrc = nImageWidth - nXSrc;
				nYSrc = nImageHeight - nYSrc;
				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
				for( int j = 1; j < nTotPoints; j++, pPoints = pPoints.pNext )
				{
					if( pPrevPoints.bDeleted )
					{
						nXSrc	= nImageWidth - (int)(pPoints.stPoint.x*mZoomFactor);
						nYSrc	= nImageHeight - (int)(pPoints.stPoint.y*mZoomFactor);
					}
					else
					{
						nXDest = (int)(pPoints.stPoint.x*mZoomFactor);
						nYDest = (int)(pPoints.stPoint.y*mZoomFactor);
						nXDest = nImageWidth - nXDest;
						nYDest = nImageHeight - nYDest;
						g2d.drawLine( nXSrc-minx, nYSrc - miny, nXDest -minx, nYDest - miny );
						nXSrc = nXDest;
						nYSrc = nYDest;
					}
					pPrevPoints = pPoints;
				}
			}
			pTempSegment = pTempSegment.pNext;
		}	
		break;
	case 3: 
		for( int i = 0; i < m_nTotSegments; i++ )
		{
			pPoints = pTempSegment.pPoints;
			nTotPoints = pTempSegment.nTotPoints;
			if( nTotPoints > 1 )
			{
				// Other quarter turn: x becomes the scaled y, and y becomes nImageHeight minus the
				// scaled x.
				ntemp = nXSrc	= (int)(pPoints.stPoint.x*mZoomFactor);
				nYSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
				nXSrc = nYSrc;
				nYSrc = nImageHeight - ntemp;
				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
				for( int j = 1; j < nTotPoints; j++, pPoints = pPoints.pNext )
				{
					if( pPrevPoints.bDeleted )
					{
						nXSrc	= (int)(pPoints.stPoint.y*mZoomFactor);
						nYSrc	= nImageHeight - (int)(pPoints.stPoint.x*mZoomFactor);
					}
					else
					{
						ntemp = nXDest = (int)(pPoints.stPoint.x*mZoomFactor);
						nYDest = (int)(pPoints.stPoint.y*mZoomFactor);
						nXDest = nYDest;
						nYDest = nImageHeight - ntemp;;
						g2d.drawLine( nXSrc - minx, nYSrc - miny, nXDest - minx, nYDest - miny );
						nXSrc = nXDest;
						nYSrc = nYDest;
					}
					pPrevPoints = pPoints;
				}
			}
			pTempSegment = pTempSegment.pNext;
		}	
		break;
	}	

	if (m_bTransparent) {
		// Merges at the start corner less half a width, the same point used as minx and miny, so
		// the scratch lines land where they would on the target.
		MERGE.MergeTransANN(bi, biann, nDocStartXPos - (m_nWidth/2), nDocStartYPos - (m_nWidth/2));
		biann = null;
	}

	return 0;
}
}
