package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBPenStroke;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A freehand pen annotation held as linked segments of points. Each segment is kept twice, once in
 * document coordinates and once in window pixels.
 */
public class MSPen extends MSAnnotation {
	/* Some default properties set for this annotation */
	public boolean m_bPopulateWndSegments = false;
	public int m_bDefaultTransparent;
	public int m_nDefaultWidth;
	public int m_nDefaultColor;
	public int m_bDefaultApplyNow;
	public boolean m_bDefaultDWM;
	public int m_nPrevWidth;
	public int m_nPrevColor;
	public int m_nUncompSize;

	public float m_fPrevZoomFactor;
	public float m_fPrevOriginX;
	public float m_fPrevOriginY;

	public boolean m_bPropertiesChanged;
	public boolean m_bFirstTime; /* Used in MSPen::SetAnnWndPos() */

	CREATENEWPOINT m_pCurSegPoint;
	CREATENEWPOINT m_pCurDocSegPoint;
	PENSEGMENT m_pCurSegment;
	PENSEGMENT m_pCurDocSegment;
	MSPOINT m_stCurPoint; /* Spl. impl for Burst Mode */
	int m_nTotSegments;

	/* Docuement parameters starts here */
	PENSEGMENT m_pDocSegments;

	public MSPen() {
		int m_nDfclr = 0x00ff00;
		m_nDefaultColor = m_nDfclr;
		m_nDefaultWidth = 10;
		m_bFirstTime = true;
		m_nType = 1;
	}

	/* Window coordinate segments */
	PENSEGMENT m_pAnnWndSegments;
	public int m_nDebugRectCount;
	public Rectangle getRectangle() {
		return null;
	}

	public int getBorderColor() {
		return m_nColor;
	}

	public int getFillColor() {
		return 0;
	}

	public boolean isTransparent() {
		return m_bTransparent;
	}

	public Font getFont() {
		return null;
	}

	public Vector getPenPoints(){
		return penPointsVector;
	}
	
	public String getText() {
		return null;
	}

	public int getAngle() {
		return 0;
	}

	public int getBorderWidth(){
		return m_nWidth;
	}
	int g_nFunCallCount;


	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		int nBorder, nExactBorder;

		m_bTransparent = stAnnValues.bTransparent;
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;
		// The float width is truncated, so 2.9 becomes 2.
		m_nWidth = m_nPrevWidth = (int) stAnnValues.fWidth;

		/* Swap the red and blue bytes of the border color */
		nBorder = stAnnValues.nBorderColor;
		// Swaps the red and blue bytes and keeps the top byte, so 0x00112233 becomes 0x00332211.
		// The masked value shifted right is never negative, so no sign bits spill into the result.
		nExactBorder = (nBorder & 0xff000000);
		nExactBorder |= ((nBorder & 0x00ff0000) >> 16);
		nExactBorder |= ((nBorder & 0x0000ff00));
		nExactBorder |= ((nBorder & 0x000000ff) << 16);
		m_nPrevColor = nExactBorder;
		m_nColor = nExactBorder;

		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		// The segment list is shared with stAnnValues, not copied.
		m_pDocSegments = (PENSEGMENT) stAnnValues.pSegments;

		/* Total number of segments */
		m_nTotSegments = stAnnValues.nTotSegments;

		m_nPageNo = stAnnValues.nPageNo;
		m_pchObjectName = stAnnValues.pchObjectName;
		m_fXIocaResInch = stAnnValues.fXIocaResInch;
		m_fYIocaResInch = stAnnValues.fYIocaResInch;
		return 0;
	}

	public void PopulateWndSegments() {
		PENSEGMENT pTempDocSegment = m_pDocSegments;
		PENSEGMENT pTempWndSegment = m_pAnnWndSegments;
		CREATENEWPOINT pAnnWndPoints = null;
		CREATENEWPOINT pDocPoints = null;
		int nTotSegments = m_nTotSegments;
		for (int i = 0; i < nTotSegments; i++) {
			if (pTempDocSegment != null && !m_bPopulateWndSegments) {
				int nTotDocSegments = pTempDocSegment.nTotPoints;
				if (nTotDocSegments != 0) {
					/* Step#1: Alloc new points in pTempWndSegment */
					if (pTempWndSegment.pPoints == null) {
						CREATENEWPOINT pPrstPoint = null;
						CREATENEWPOINT pPrevPoint = null;
						/* Alloc. and link the list */
						for (int j = 0; j < nTotDocSegments; j++) {
							pPrstPoint = new CREATENEWPOINT();
							if (j != 0) {
								pPrstPoint.pPrevious = pPrevPoint;
								pPrevPoint.pNext = pPrstPoint;
							}
							else
								pTempWndSegment.pPoints = pPrstPoint;
							pPrevPoint = pPrstPoint;
						}
					}
					/* Now copy all the values for creating PenRect */
					pTempWndSegment.fStartX = (int) (((pTempDocSegment.fStartX - m_nOriginX) * m_fZoomFactor) + 0.5F);
					pTempWndSegment.fStartY = (int) (((pTempDocSegment.fStartY - m_nOriginY) * m_fZoomFactor) + 0.5F);
					pTempWndSegment.fEndX = (int) (((pTempDocSegment.fEndX - m_nOriginX) * m_fZoomFactor) + 0.5F);
					pTempWndSegment.fEndY = (int) (((pTempDocSegment.fEndY - m_nOriginY) * m_fZoomFactor) + 0.5F);
					pAnnWndPoints = pTempWndSegment.pPoints;
					pDocPoints = pTempDocSegment.pPoints;
					pTempWndSegment.nTotPoints = nTotDocSegments;
					for (int j = 0; j < nTotDocSegments; j++) {
						pAnnWndPoints.stPoint.x = (int) (((pDocPoints.stPoint.x - m_nOriginX) * m_fZoomFactor) + 0.5F);
						pAnnWndPoints.stPoint.y = (int) (((pDocPoints.stPoint.y - m_nOriginY) * m_fZoomFactor) + 0.5F);
						pAnnWndPoints = pAnnWndPoints.pNext;
						pDocPoints = pDocPoints.pNext;
					}
				}
			}
			else {
				/* Map the window points back to document coordinates with the
				 * previous origin and zoom, then apply the current ones.
				 */
				float fDocX = (int) (m_fPrevOriginX + (pTempWndSegment.fStartX / m_fPrevZoomFactor));
				float fDocY = (int) (m_fPrevOriginY + (pTempWndSegment.fStartY / m_fPrevZoomFactor));
				pTempWndSegment.fStartX = (int) ((fDocX - m_nOriginX) * m_fZoomFactor);
				pTempWndSegment.fStartY = (int) ((fDocY - m_nOriginY) * m_fZoomFactor);

				fDocX = (int) (m_fPrevOriginX + (pTempWndSegment.fEndX / m_fPrevZoomFactor));
				fDocY = (int) (m_fPrevOriginY + (pTempWndSegment.fEndY / m_fPrevZoomFactor));
				pTempWndSegment.fEndX = (int) ((fDocX - m_nOriginX) * m_fZoomFactor);
				pTempWndSegment.fEndY = (int) ((fDocY - m_nOriginY) * m_fZoomFactor);

				pAnnWndPoints = pTempWndSegment.pPoints;

				int nCurNoOfPointsInSegment = pTempWndSegment.nTotPoints;
				for (int j = 0; j < nCurNoOfPointsInSegment; j++) {
					fDocX = (int) (m_fPrevOriginX + (pAnnWndPoints.stPoint.x / m_fPrevZoomFactor));
					fDocY = (int) (m_fPrevOriginY + (pAnnWndPoints.stPoint.y / m_fPrevZoomFactor));
					pAnnWndPoints.stPoint.x = (int) (((fDocX - m_nOriginX) * m_fZoomFactor) + 0.5F);
					pAnnWndPoints.stPoint.y = (int) (((fDocY - m_nOriginY) * m_fZoomFactor) + 0.5F);
					pAnnWndPoints = pAnnWndPoints.pNext;
				}
			}
			if (pTempDocSegment != null)
				pTempDocSegment = pTempDocSegment.pNext;
			pTempWndSegment = pTempWndSegment.pNext;
		}
	}

	Vector penPointsVector = null;
	

	public void setPoints() {

		// A new list is built on every call. getPenPoints returns null until this has run once.
		penPointsVector = new Vector();
		
		boolean bBelongsToWindow = true;
		if (m_nRBXPos < 0 ||
				m_nRBYPos < 0 ||
				m_nLTXPos > m_nWndWidth ||
				m_nLTYPos > m_nWndHeight)
			bBelongsToWindow = false;

		/* Now proceed with points */
		int nTotPoints, nXSrc = 0, nYSrc = 0, nXDest = 0, nYDest = 0;
		CREATENEWPOINT pPoints = null, pPrevPoints = null;
		PENSEGMENT pTempSegment = m_pAnnWndSegments;

		int i = 0, j;
		for (i = 0; i < m_nTotSegments; i++) {
			pPoints = pTempSegment.pPoints;
			nTotPoints = pTempSegment.nTotPoints;
			// Segments with no points add no stroke. A single-point segment also adds none,
			// because the inner loop starts at 1.
			if (nTotPoints < 1) {
				/* Skip segments without points */
				pTempSegment = pTempSegment.pNext;
				continue;
			}
			nXSrc = pPoints.stPoint.x; nYSrc = pPoints.stPoint.y;
			pPrevPoints = pPoints; /*pPrevPoints used because for the first time in
									the for loop pPrevPoints has to contain pPoints*/
			pPoints = pPoints.pNext;
			for (j = 1; j < nTotPoints; j++) {

				// A stroke is never drawn out of a deleted point, so the next stroke starts at the
				// current point. A segment of n points yields at most n - 1 strokes.
				if (pPrevPoints.bDeleted) {
					nXSrc = pPoints.stPoint.x; nYSrc = pPoints.stPoint.y;
				}
				else {
					Point pointSrc = new Point(nXSrc, nYSrc);
					Point pointDest = new Point(pPoints.stPoint.x, pPoints.stPoint.y);
					
					CMBPenStroke penStroke = new CMBPenStroke(pointSrc, pointDest);
					penPointsVector.add(penStroke);


					nXSrc = pPoints.stPoint.x; nYSrc = pPoints.stPoint.y;
				}
				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
			}
			pTempSegment = pTempSegment.pNext;
		}

	}

	
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,
			float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY,
			boolean bFromNewAttribs, float fZoomFactor){

		/* fDiffX and fDiffY are in doc coord. */
		/* nWndDiffX and nWndDiffY are in pixels from the last coord. */
		/* fNewOriginX, fNewOriginY is the changed Scroll position
		 *  to be updated in the object */
		/* Temp vars. used for modifying the value in structure  */
		CREATENEWPOINT pNewPoints, pDocPoints=null;
		PENSEGMENT pTempNewSegment, pTempSegment;
		CREATENEWPOINT pAnnWndPoints = null;
		int nTotPoints = 0;

		boolean bZoomChange = false;
		if (m_fPrevZoomFactor != fZoomFactor){
			bZoomChange = true;
		}
		/* Set the fZoomFactor value to the required factor Zoom
		 * value always points to the main zoom factor of this app.
		 *  Meaning this always points to Current Zoom Value */
		m_fZoomFactor = fZoomFactor;
		m_nOriginX = (int)fNewOriginX;
		m_nOriginY = (int)fNewOriginY;
		/* Set the screen points based on the document coordinates and
		fixed scroll positions
		 * Just convert the values to pixels
		 *  0.5 is added to round the values. Otherwise the
		 *  values goes to n-1 always */
		m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor) + 0.5F);
		m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor) + 0.5F);
		m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor) + 0.5F);
		m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor) + 0.5F);

		/* Burst mode: build a single two-point segment from the
		 *  window start and end positions. */
		if (bFromNewAttribs) {
			m_nTotSegments = 1;
			m_pAnnWndSegments = new PENSEGMENT();
			m_pCurSegment = m_pAnnWndSegments;
			m_pCurSegment.fStartX = m_nAnnWndStartXPos;
			m_pCurSegment.fStartY = m_nAnnWndStartYPos;
			m_pCurSegment.fEndX = m_nAnnWndEndXPos;
			m_pCurSegment.fEndY = m_nAnnWndEndYPos;
			m_pCurSegment.nTotPoints = 2;
			m_pCurSegment.pPoints = new CREATENEWPOINT();
			pNewPoints = m_pCurSegment.pPoints;
			pNewPoints.stPoint.x = m_nAnnWndStartXPos;
			pNewPoints.stPoint.y = m_nAnnWndStartYPos;
			pNewPoints.pNext = new CREATENEWPOINT();
			pNewPoints = pNewPoints.pNext;
			m_pCurSegPoint = pNewPoints;
			pNewPoints.stPoint.x = m_nAnnWndEndXPos;
			pNewPoints.stPoint.y = m_nAnnWndEndYPos;
			m_stCurPoint = pNewPoints.stPoint;
		}
		/* Shift the document segments and their points by the document offset. */
		if (m_pDocSegments != null) {
			// The shift applies only when fDiffX or fDiffY differs from zero by more than 0.00001.
			// Both are then added whatever their sign. These segments are the ones passed to SetAll, so the caller's
			// list changes in place.
			if (Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001) {
				pTempSegment = m_pDocSegments;
				int i = 0;
				for (; i < m_nTotSegments && pTempSegment != null;
				pTempSegment = pTempSegment.pNext, i++)
				{
					nTotPoints = pTempSegment.nTotPoints;
					pDocPoints = pTempSegment.pPoints;
					pTempSegment.fStartX += fDiffX;
					pTempSegment.fEndX += fDiffX;
					pTempSegment.fStartY += fDiffY;
					pTempSegment.fEndY += fDiffY;
					for (int j = 0; j < nTotPoints; j++) {
						// Each shift rounds the points to whole document units, so repeated small
						// offsets accumulate as rounded steps.
						pDocPoints.stPoint.x = (int) (pDocPoints.stPoint.x + fDiffX + 0.5F);
						pDocPoints.stPoint.y = (int) (pDocPoints.stPoint.y + fDiffY + 0.5F);
						pDocPoints = pDocPoints.pNext;
					}
				}
			}

			/* Allocate the window segments mirroring the document segments */
			if (m_pAnnWndSegments == null && !bFromNewAttribs) {
				PENSEGMENT pPrstWndSegment = null;
				PENSEGMENT pPrevWndSegment =null;
				/* Alloc. and link the list */
				for (int i = 0; i < m_nTotSegments; i++) {
					pPrstWndSegment = new PENSEGMENT();
					if (i != 0) {
						pPrstWndSegment.pPrevious = pPrevWndSegment;
						pPrevWndSegment.pNext = pPrstWndSegment;
					}
					else
						m_pAnnWndSegments = pPrstWndSegment;
					pPrevWndSegment = pPrstWndSegment;
				}
				m_pCurSegment = pPrstWndSegment;
			}
			// Window segments are rebuilt from the document only on the first call or after a zoom
			// change. Otherwise they are moved by nWndDiffX/nWndDiffY below. This must run after
			// the new origin and zoom are set and before the previous origin and zoom are saved,
			// because the rescaling branch reads both.
			if (m_bFirstTime || bZoomChange) {
				PopulateWndSegments();
				m_bFirstTime = false;
			}
		}

		/* Shift the window segments by the window offset */
		if (Math.abs(nWndDiffX) >0.00001  || Math.abs(nWndDiffY) > 0.00001) {
			pTempNewSegment = m_pAnnWndSegments;
			for (int i = 0; i < m_nTotSegments; i++) {
				pNewPoints = pTempNewSegment.pPoints;
				nTotPoints = pTempNewSegment.nTotPoints;
				/* This is to adjust the window left and right positions */
				pTempNewSegment.fEndX += nWndDiffX;
				pTempNewSegment.fEndY += nWndDiffY;
				pTempNewSegment.fStartX += nWndDiffX;
				pTempNewSegment.fStartY += nWndDiffY;

				/* This is to adjust the individual points left and right positions */
				for (int j = 0; j < nTotPoints; j++) {
					pNewPoints.stPoint.x += nWndDiffX;
					pNewPoints.stPoint.y += nWndDiffY;
					pNewPoints = pNewPoints.pNext;
				}
				pTempNewSegment = pTempNewSegment.pNext;
			}
		}

		/* Set the screen bounds so that Left Top is less than
		 *  Right Bottom */
		m_nLTXPos = m_nAnnWndStartXPos;
		if (m_nLTXPos > m_nAnnWndEndXPos) {
			m_nLTXPos = m_nAnnWndEndXPos;
		}
		m_nRBXPos = m_nAnnWndEndXPos;
		if (m_nRBXPos < m_nAnnWndStartXPos) {
			m_nRBXPos = m_nAnnWndStartXPos;
		}
		m_nLTYPos = m_nAnnWndStartYPos;
		if (m_nLTYPos > m_nAnnWndEndYPos) {
			m_nLTYPos = m_nAnnWndEndYPos;
		}
		m_nRBYPos = m_nAnnWndEndYPos;
		if (m_nRBYPos < m_nAnnWndStartYPos) {
			m_nRBYPos = m_nAnnWndStartYPos;
		}
		// Widens the bounds by zoom * width / 1.5 + 0.5 on every side so the stroke thickness
		// stays inside. For example, zoom 1.5 and width 10 give a margin of 10.5.
		m_nLTXPos -= (m_fZoomFactor * m_nWidth/1.5 + .5);
		m_nLTYPos -= (m_fZoomFactor * m_nWidth/1.5 + .5);
		m_nRBXPos += (m_fZoomFactor * m_nWidth/1.5 + .5);
		m_nRBYPos += (m_fZoomFactor * m_nWidth/1.5 + .5);
		// These values are saved for the next call's zoom-change test and for the rescaling in
		// PopulateWndSegments.
		m_fPrevOriginX = m_nOriginX;
		m_fPrevOriginY = m_nOriginY;
		m_fPrevZoomFactor = m_fZoomFactor;

		// create solid lines to draw
		setPoints();
	}
}
