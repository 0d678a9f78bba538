/*
 * Holds a freehand pen annotation as linked lists of segments, each a linked list of points, kept
 * in both document and window coordinates, and draws it. SetAll loads document-space values, then
 * calls SetAnnWndPos. SetAnnWndPos maps the document box into the window and shifts document or
 * window points by the given deltas. On the first call or a zoom change it rebuilds the window
 * segments through PopulateWndSegments. It then pads the window bounding box, saves origin and
 * zoom for the next call, and ends with setPoints to rebuild the stroke list. Draw scales the
 * window segments by the view scale, maps them for rotation codes 0 to 3, and draws either onto
 * the given Graphics or, for transparent pens, into a separate image.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.annotation.CMBPenStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

public class MSPen extends MSAnnotation {
	/**
	 * When true, PopulateWndSegments ignores the document list and rescales the window segments
	 * already present, using the previous origin and zoom.
	 */
	public boolean m_bPopulateWndSegments = false;

	public int m_bDefaultTransparent;

	public int m_nDefaultWidth;

	public int m_nDefaultColor;

	public int m_bDefaultApplyNow;

	public boolean m_bDefaultDWM;

	/**
	 * Set together with m_nWidth and m_nColor by SetAll.
	 */
	public int m_nPrevWidth;

	public int m_nPrevColor;

	public int m_nUncompSize;

	/**
	 * Saved at the end of each SetAnnWndPos. PopulateWndSegments divides by the saved zoom to
	 * recover document coordinates, and SetAnnWndPos compares it with the new zoom to detect a
	 * change. It starts at 0, so the first call with any non-zero zoom counts as a change.
	 */
	public float m_fPrevZoomFactor;

	public float m_fPrevOriginX;

	public float m_fPrevOriginY;

	public boolean m_bPropertiesChanged;

	/**
	 * Starts true so the first SetAnnWndPos that finds document segments builds the window
	 * segments; cleared right after.
	 */
	public boolean m_bFirstTime;

	CREATENEWPOINT m_pCurSegPoint; /* Points to current Wnd coord pen segments */

	CREATENEWPOINT m_pCurDocSegPoint; /* Pointst o current Doc coord pen Segments */

	PENSEGMENT m_pCurSegment; /* Last Wind coord Segment of the PenSegments */

	PENSEGMENT m_pCurDocSegment; /* Last Doc coord Segment of the PenSegments */

	MSPOINT m_stCurPoint; /* Cur. Last pt of Pen in the Wnd coord */

	/**
	 * Loop bound for both lists. The window list is walked without null checks, so it must hold at
	 * least this many nodes.
	 */
	int m_nTotSegments; /* Total No.of Pen segments */

	PENSEGMENT m_pDocSegments; /* Pen Segments in Doc coordinates */

	PENSEGMENT m_pAnnWndSegments; /* Pen Segments in Wnd Coordinates, */

	public int m_nDebugRectCount;

	int g_nFunCallCount;

	/**
	 * Rebuilt by setPoints on every SetAnnWndPos. getPenPoints returns this same Vector, which is
	 * null until the first SetAnnWndPos.
	 */
	Vector penPointsVector = null;

	/*
	 * If m_bPopulateWndSegments is FALSE and Doc Segments exist, the AnnWnd
	 * Segments are populated from the Doc Segments using the current origin
	 * and ZoomFactor. Otherwise the existing AnnWnd Segments are rescaled
	 * using the previous Doc Origin and previous ZoomFactor: DocCoords =
	 * m_fPrevOriginX + (point.x / prevZoomFactor); AnnWndcoords = (DocCoords -
	 * m_nOriginX) * new ZoomFactor.
	 */

	public MSPen() {
		// The default color is stored as written, without the byte swap that SetAll applies to
		// loaded colors.
		m_nType = 1;
		m_nDefaultColor = 0x0000FF00;
		m_nDefaultWidth = 10;
		m_bFirstTime = true;
	}

	/**
	 * No ordering is applied, so an end before the start gives a negative size, e.g. start 50 and
	 * end 30 give width -20.
	 */
	public Rectangle getRectangle() {
		int width = m_nDocEndXPos - m_nDocStartXPos;
		int height = m_nDocEndYPos - m_nDocStartYPos;

		return new Rectangle(m_nDocStartXPos, m_nDocStartYPos, width, height);
	}

	public int getBorderColor() {
		return (this.m_nColor);
	}

	public int getFillColor() {
		return 0;
	}

	public boolean isTransparent() {
		return (this.m_bTransparent);
	}

	public Font getFont() {
		return null;
	}

	public Vector getPenPoints() {
		return (penPointsVector);
	}

	public String getText() {
		return null;
	}

	public int getAngle() {
		return 0;
	}

	public int getBorderWidth() {
		return (m_nWidth);
	}

	/**
	 * Copies a loaded annotation's values, converts width and color, then positions the window
	 * copy at origin 0,0 with zoom 1, so window coordinates start equal to document coordinates.
	 * Always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		/* The Normal Annotation data. */
		m_bTransparent = stAnnValues.bTransparent;

		/*
		 * These coordinates are in Doc space and are used to set the AnnWnd
		 * positions.
		 */
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;

		/*
		 * Width comes as a float and the color has its red and blue bytes
		 * swapped.
		 */
		m_nWidth = m_nPrevWidth = (int) stAnnValues.fWidth;

		// The cast above truncates the width, e.g. 2.9 becomes 2. The swap keeps the top and
		// middle bytes and exchanges the low and third bytes: 0x00112233 becomes 0x00332211.
		// Masking before the right shift keeps the sign bit out.
		int nBorder = stAnnValues.nBorderColor;
		int nExactBorder = (nBorder & 0xFF000000)
				| ((nBorder & 0x000000FF) << 16) | (nBorder & 0x0000FF00)
				| ((nBorder & 0x00FF0000) >> 16);

		m_nPrevColor = nExactBorder;

		m_nColor = nExactBorder;

		m_nTotAnnotations = stAnnValues.nTotAnnotations;

		// The reference is stored, so later document shifts in SetAnnWndPos change these same
		// nodes.
		m_pDocSegments = (PENSEGMENT) stAnnValues.pSegments;

		m_nTotSegments = stAnnValues.nTotSegments;
		m_nPageNo = stAnnValues.nPageNo;
		m_pchObjectName = stAnnValues.pchObjectName;

		m_fXIocaResInch = stAnnValues.fXIocaResInch;
		m_fYIocaResInch = stAnnValues.fYIocaResInch;

		// Zero deltas and zoom 1 mean document segments are mirrored into window segments if
		// m_bFirstTime is set or the previous zoom was not 1.
		SetAnnWndPos(0.0F, 0.0F, 0.0F, 0.0F, 0, 0, false, 1.0F);

		return 0L;
	}

	/**
	 * Walks the document and window lists in step for m_nTotSegments segments. The document
	 * pointer advances only while it is non-null, so segments past its end take the rescale
	 * branch.
	 */
	public void PopulateWndSegments() {
		PENSEGMENT pTempDocSegment = m_pDocSegments;
		PENSEGMENT pTempWndSegment = m_pAnnWndSegments;
		CREATENEWPOINT pAnnWndPoints = null, pDocPoints = null;

		int nTotPoints;
		int j;
		float fDocX, fDocY;
		for (int i = 0; i < m_nTotSegments; i++) {
			if ((pTempDocSegment != null) && (!m_bPopulateWndSegments)) {
				nTotPoints = pTempDocSegment.nTotPoints;

				if (nTotPoints != 0) {
					// Point nodes are allocated only when the window segment has none, linked both
					// ways. An existing chain is reused and must be at least nTotPoints long.
					if (pTempWndSegment.pPoints == null) {
						CREATENEWPOINT pPrstPoint = null;
						CREATENEWPOINT pPrevPoint = null;

						for (j = 0; j < nTotPoints; j++) {
							pPrstPoint = new CREATENEWPOINT();

							if (j != 0) {
								pPrstPoint.pPrevious = pPrevPoint;
								pPrevPoint.pNext = pPrstPoint;
							} else {
								pTempWndSegment.pPoints = pPrstPoint;
							}
							pPrevPoint = pPrstPoint;
						}
					}

					// Doc to window is (doc - origin) * zoom + 0.5, truncated: doc 110, origin 10
					// and zoom 1.5 give 150.5, stored as 150. Truncation goes toward zero, so
					// negative results do not round the same way.
					pTempWndSegment.fStartX = (int) ((pTempDocSegment.fStartX - m_nOriginX)
							* m_fZoomFactor + 0.5F);
					pTempWndSegment.fStartY = (int) ((pTempDocSegment.fStartY - m_nOriginY)
							* m_fZoomFactor + 0.5F);
					pTempWndSegment.fEndX = (int) ((pTempDocSegment.fEndX - m_nOriginX)
							* m_fZoomFactor + 0.5F);
					pTempWndSegment.fEndY = (int) ((pTempDocSegment.fEndY - m_nOriginY)
							* m_fZoomFactor + 0.5F);

					pAnnWndPoints = pTempWndSegment.pPoints;
					pDocPoints = pTempDocSegment.pPoints;
					pTempWndSegment.nTotPoints = nTotPoints;

					for (j = 0; j < nTotPoints; j++) {
						pAnnWndPoints.stPoint.x = (int) ((pDocPoints.stPoint.x - m_nOriginX)
								* m_fZoomFactor + 0.5F);
						pAnnWndPoints.stPoint.y = (int) ((pDocPoints.stPoint.y - m_nOriginY)
								* m_fZoomFactor + 0.5F);
						pAnnWndPoints = pAnnWndPoints.pNext;
						pDocPoints = pDocPoints.pNext;
					}
				}
			} else {
				// Goes back to document space with the origin and zoom that SetAnnWndPos saves
				// only after calling this method, then forward with the new ones. Window 150 with
				// previous origin 10 and zoom 1.5 gives doc 110; new origin 0 and zoom 2 then give
				// 220. Start and end get no +0.5, unlike the points.
				fDocX = (int) (m_fPrevOriginX + (pTempWndSegment.fStartX / m_fPrevZoomFactor));
				fDocY = (int) (m_fPrevOriginY + (pTempWndSegment.fStartY / m_fPrevZoomFactor));

				pTempWndSegment.fStartX = (int) ((fDocX - m_nOriginX) * m_fZoomFactor);
				pTempWndSegment.fStartY = (int) ((fDocY - m_nOriginY) * m_fZoomFactor);

				fDocX = (int) (m_fPrevOriginX + (pTempWndSegment.fEndX / m_fPrevZoomFactor));
				fDocY = (int) (m_fPrevOriginY + (pTempWndSegment.fEndY / m_fPrevZoomFactor));
				pTempWndSegment.fEndX = (int) ((fDocX - m_nOriginX) * m_fZoomFactor);
				pTempWndSegment.fEndY = (int) ((fDocY - m_nOriginY) * m_fZoomFactor);

				pAnnWndPoints = pTempWndSegment.pPoints;
				nTotPoints = pTempWndSegment.nTotPoints;
				for (j = 0; j < nTotPoints; j++) {
					fDocX = (int) (m_fPrevOriginX + (pAnnWndPoints.stPoint.x / m_fPrevZoomFactor));
					fDocY = (int) (m_fPrevOriginY + (pAnnWndPoints.stPoint.y / m_fPrevZoomFactor));

					pAnnWndPoints.stPoint.x = (int) ((fDocX - m_nOriginX)
							* m_fZoomFactor + 0.5F);
					pAnnWndPoints.stPoint.y = (int) ((fDocY - m_nOriginY)
							* m_fZoomFactor + 0.5F);
					pAnnWndPoints = pAnnWndPoints.pNext;
				}
			}
			if (pTempDocSegment != null) {
				pTempDocSegment = pTempDocSegment.pNext;
			}
			pTempWndSegment = pTempWndSegment.pNext;
		}
	}

	/**
	 * Builds one window-space stroke per consecutive pair of points in each segment. No stroke
	 * starts at a point flagged deleted: A, B (deleted), C, D give strokes A-B and C-D. A
	 * one-point segment gives none.
	 */
	public void setPoints() {
		boolean bBelongsToWindow = true;

		penPointsVector = new Vector();

		if (m_nRBXPos < 0 || m_nRBYPos < 0 || m_nLTXPos > m_nWndWidth
				|| m_nLTYPos > m_nWndHeight) {
			bBelongsToWindow = false;
		}

		CREATENEWPOINT pPoints = null;
		CREATENEWPOINT pPrevPoints = null;
		PENSEGMENT pTempSegment = m_pAnnWndSegments;
		int nXSrc = 0;
		int nYSrc = 0;
		int nXDest = 0;
		int nYDest = 0;

		for (int i = 0; i < m_nTotSegments; i++) {
			pPoints = pTempSegment.pPoints;
			int nTotPoints = pTempSegment.nTotPoints;

			if (nTotPoints >= 1) {
				nXSrc = pPoints.stPoint.x;
				nYSrc = pPoints.stPoint.y;

				pPrevPoints = pPoints;
				pPoints = pPoints.pNext;
				for (int j = 1; j < nTotPoints; j++) {
					if (pPrevPoints.bDeleted) { // if the previous point is
												// deleted just set the
												// xSrc and ySrc
						nXSrc = pPoints.stPoint.x;
						nYSrc = pPoints.stPoint.y;
					} else {
						Point from = new Point(nXSrc, nYSrc);
						Point to = new Point(pPoints.stPoint.x,
								pPoints.stPoint.y);
						CMBPenStroke penStroke = new CMBPenStroke(from, to);
						penPointsVector.add(penStroke);

						nXSrc = pPoints.stPoint.x;
						nYSrc = pPoints.stPoint.y;
					}

					pPrevPoints = pPoints;
					pPoints = pPoints.pNext;
				}
			}
			pTempSegment = pTempSegment.pNext;
		}
	}

	/**
	 * Repositions the annotation for a new view. Origin and zoom define the document-to-window
	 * mapping, fDiff shifts document points, and nWndDiff shifts window points. bFromNewAttribs
	 * replaces the window segments with one two-point segment spanning the box. The steps keep
	 * this order so that PopulateWndSegments still sees the previous origin and zoom.
	 */
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,
			float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY,
			boolean bFromNewAttribs, float fZoomFactor) {
		int i;
		int j;

		CREATENEWPOINT pDocPoints = null;
		CREATENEWPOINT pAnnWndPoints = null;
		boolean bZoomChange = false;

		if (m_fPrevZoomFactor != fZoomFactor) {
			bZoomChange = true;
		}

		// The origin fields are truncated to int, but the box below is computed with the float
		// origin.
		m_fZoomFactor = fZoomFactor;
		m_nOriginX = (int) fNewOriginX;
		m_nOriginY = (int) fNewOriginY;

		// Example: doc start 100, origin 20, zoom 2 gives 80 * 2 + 0.5 = 160.5, stored as 160.
		m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor) + 0.5F);
		m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor) + 0.5F);
		m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor) + 0.5F);
		m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor) + 0.5F);

		// Discards any earlier window segments and sets the count to 1, so later loops see only
		// this segment.
		if (bFromNewAttribs == true) {
			m_nTotSegments = 1;
			m_pAnnWndSegments = new PENSEGMENT();
			m_pCurSegment = m_pAnnWndSegments;
			m_pCurSegment.fStartX = m_nAnnWndStartXPos;
			m_pCurSegment.fStartY = m_nAnnWndStartYPos;
			m_pCurSegment.fEndX = m_nAnnWndEndXPos;
			m_pCurSegment.fEndY = m_nAnnWndEndYPos;

			/*
			 * If its a brand new pen segment, usually 2 points are entered :
			 * StartX, StartY and EndX, EndY pt.
			 */
			m_pCurSegment.nTotPoints = 2;

			m_pCurSegment.pPoints = new CREATENEWPOINT();

			CREATENEWPOINT pNewPoints = m_pCurSegment.pPoints;
			pNewPoints.stPoint.x = m_nAnnWndStartXPos;
			pNewPoints.stPoint.y = m_nAnnWndStartYPos;

			pNewPoints.pNext = new CREATENEWPOINT();
			pNewPoints = pNewPoints.pNext;
			// m_pCurSegPoint and m_stCurPoint are left on the end point, the last of the segment.
			m_pCurSegPoint = pNewPoints;

			pNewPoints.stPoint.x = m_nAnnWndEndXPos;
			pNewPoints.stPoint.y = m_nAnnWndEndYPos;
			m_stCurPoint = pNewPoints.stPoint;
		}

		// Doc shifts touch only the document list; the window list follows only if
		// PopulateWndSegments runs below.
		if (m_pDocSegments != null) {
			// The document shift is applied only when fDiffX or fDiffY differs from zero by more than 0.00001.
			if ((Math.abs(fDiffX) > 0.00001) || (Math.abs(fDiffY) > 0.00001)) {
				int nTotPoints;
				PENSEGMENT pTempSegment = m_pDocSegments;

				for (i = 0; i < m_nTotSegments; i++) {
					if (pTempSegment == null) {
						break;
					}

					nTotPoints = pTempSegment.nTotPoints;
					pDocPoints = pTempSegment.pPoints;
					// Segment bounds move by the exact float delta and points by the rounded
					// delta: x 100 with fDiffX 2.6 becomes (int) 103.1 = 103.
					pTempSegment.fStartX += fDiffX;
					pTempSegment.fEndX += fDiffX;
					pTempSegment.fStartY += fDiffY;
					pTempSegment.fEndY += fDiffY;

					for (j = 0; j < nTotPoints; j++) {
						pDocPoints.stPoint.x = (int) (pDocPoints.stPoint.x
								+ fDiffX + 0.5F);
						pDocPoints.stPoint.y = (int) (pDocPoints.stPoint.y
								+ fDiffY + 0.5F);
						pDocPoints = pDocPoints.pNext;
					}
					pTempSegment = pTempSegment.pNext;
				} /* for */
			}

			// make sure if there are no AnnWnd segs set to Doc segs then create
			// AnnWnd segs at least
			if (m_pAnnWndSegments == null && bFromNewAttribs == false) {
				// One empty node per segment, linked both ways. With m_nTotSegments 0 no node is
				// made, and m_pAnnWndSegments and m_pCurSegment stay null.
				PENSEGMENT pPrstWndSegment = null;
				PENSEGMENT pPrevWndSegment = null;

				for (i = 0; i < m_nTotSegments; i++) {
					pPrstWndSegment = new PENSEGMENT();

					if (i != 0) {
						pPrstWndSegment.pPrevious = pPrevWndSegment;
						pPrevWndSegment.pNext = pPrstWndSegment;
					} else {
						m_pAnnWndSegments = pPrstWndSegment;
					}
					pPrevWndSegment = pPrstWndSegment;
				}
				m_pCurSegment = pPrstWndSegment;
			}
			// Other calls leave the window segments to the nWndDiff shift below.
			if ((m_bFirstTime) || (bZoomChange)) {
				PopulateWndSegments();

				m_bFirstTime = false;
			}
		}

		// The deltas are ints, so comparing with 0.00001 means any non-zero delta shifts every
		// window segment and point.
		if ((Math.abs(nWndDiffX) > 0.00001) || (Math.abs(nWndDiffY) > 0.00001)) {
			int nTotPoints;
			PENSEGMENT pTempNewSegment = m_pAnnWndSegments;
			CREATENEWPOINT pNewPoints = null;

			for (i = 0; i < m_nTotSegments; i++) {
				pNewPoints = pTempNewSegment.pPoints;
				nTotPoints = pTempNewSegment.nTotPoints;
				pTempNewSegment.fEndX += nWndDiffX;
				pTempNewSegment.fEndY += nWndDiffY;
				pTempNewSegment.fStartX += nWndDiffX;
				pTempNewSegment.fStartY += nWndDiffY;

				for (j = 0; j < nTotPoints; j++) {
					pNewPoints.stPoint.x = pNewPoints.stPoint.x + nWndDiffX;
					pNewPoints.stPoint.y = pNewPoints.stPoint.y + nWndDiffY;
					pNewPoints = pNewPoints.pNext;
				}
				pTempNewSegment = pTempNewSegment.pNext;
			} /* for */
		}

		// Corners are the minimum and maximum of window start and end.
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

		// Each side is padded by zoom * width / 1.5 + 0.5, and the compound assignment truncates
		// the double result. With zoom 1 and width 10 the pad is 7.17, so LT 50 becomes 42 and RB
		// 200 becomes 207.
		m_nLTXPos -= (m_fZoomFactor * m_nWidth / 1.5 + 0.5);
		m_nLTYPos -= (m_fZoomFactor * m_nWidth / 1.5 + 0.5);
		m_nRBXPos += (m_fZoomFactor * m_nWidth / 1.5 + 0.5);
		m_nRBYPos += (m_fZoomFactor * m_nWidth / 1.5 + 0.5);

		// Kept for the next call's zoom-change test and rescale.
		m_fPrevOriginX = m_nOriginX;
		m_fPrevOriginY = m_nOriginY;
		m_fPrevZoomFactor = m_fZoomFactor;

		// Runs last so the strokes use the fully shifted window points.
		setPoints();
	}

	/**
	 * Draws the window segments scaled by scale and mapped by nRotation onto g, or for a
	 * transparent non-grayscale pen into a separate image handed to a merge with bi. The document
	 * box fields are adjusted for resolution for the duration of the call. Always returns 0.
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation,
			int nImageWidth, int nImageHeight, boolean invert,
			boolean isGrayScaleAnnotations) {

		mZoomFactor = scale;
		m_nRotation = nRotation;
		boolean bBelongsToWindow = true;
		Graphics2D g2d1 = null;
		BufferedImage biann = null;
		int minx = 0, miny = 0;
		int w = 0, h = 0, ntemp = 0;
		int nDocStartXPos = 0, nDocStartYPos = 0, nDocEndXPos = 0, nDocEndYPos = 0;
		// Saved so the resolution scaling below, which writes these fields, can be undone at the
		// end. Without that, the scaling would compound on every call.
		int nSavedDocStartXPos = m_nDocStartXPos, nSavedDocStartYPos = m_nDocStartYPos;
		int nSavedDocEndXPos = m_nDocEndXPos, nSavedDocEndYPos = m_nDocEndYPos;

		int color = m_nColor;
		byte[] red = new byte[2];

		// bi must have an IndexColorModel here, or the cast throws. A first palette red of 0 picks
		// white, otherwise black.
		if (isGrayScaleAnnotations) // if GrayScale image then set the color to
									// White or black depending on the
									// PhotometricsInterpretation

		{
			((IndexColorModel) bi.getColorModel()).getReds(red);
			if (red[0] == 0) {
				color = Color.white.getRGB();
			} else {
				color = Color.black.getRGB();
			}
		}

		// Flips every bit, alpha included: 0xFF0000FF becomes 0x00FFFF00. new Color(int) later
		// ignores the alpha byte.
		if (invert) { // if image is inverted
			color = color ^ 0xFFFFFFFF;
		}

		/*
		 * Scale the lower resolution axis by the ratio of the x and y
		 * resolutions so that both axes match the higher resolution.
		 */
		if (xRes > yRes) {
			// Example: xRes 300 and yRes 200 turn y 150 into 100.
			m_nDocStartYPos = (int) (((float) m_nDocStartYPos) * yRes / xRes);
			m_nDocEndYPos = (int) (((float) m_nDocEndYPos) * yRes / xRes);
		} else if (yRes > xRes) {
			m_nDocStartXPos = (int) (((float) m_nDocStartXPos) * xRes / yRes);
			m_nDocEndXPos = (int) (((float) m_nDocEndXPos) * xRes / yRes);
		}

		// The offscreen size is the box extent times scale plus one pen width: x from 100 to 200
		// at scale 1.5 with width 10 gives w = 160.
		if (m_bTransparent && !isGrayScaleAnnotations) { // add extra width, height and include rotation
			w = (int) (Math.abs((m_nDocStartXPos) * mZoomFactor
					- (m_nDocEndXPos) * mZoomFactor) + m_nWidth);
			h = (int) (Math.abs((m_nDocStartYPos) * mZoomFactor
					- (m_nDocEndYPos) * mZoomFactor) + m_nWidth);
			// Maps the scaled box into rotated image space. Code 1 sends (x, y) to (imageWidth -
			// y, x), 2 to (imageWidth - x, imageHeight - y), and 3 to (y, imageHeight - x). Any
			// other code leaves all four at 0.
			switch (nRotation) {
			case 0:
				nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor);
				nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor);
				nDocEndXPos = (int) (m_nDocEndXPos * mZoomFactor);
				nDocEndYPos = (int) (m_nDocEndYPos * mZoomFactor);
				break;
			case 1:
				nDocStartXPos = nImageWidth - (int) (m_nDocStartYPos * mZoomFactor);
				nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor);
				nDocEndXPos = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor);
				nDocEndYPos = (int) (m_nDocEndXPos * mZoomFactor);
				break;
			case 2:
				nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor);
				nDocStartYPos = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor);
				nDocEndXPos = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor);
				nDocEndYPos = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor);
				break;
			case 3:
				nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
				nDocStartYPos = nImageHeight - (int) (m_nDocStartXPos * mZoomFactor);
				nDocEndXPos = (int) (m_nDocEndYPos * mZoomFactor);
				nDocEndYPos = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
				break;
			}
			// After reordering, start is the top-left. minx and miny are the start minus half a
			// pen width, and become the offscreen origin.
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
			minx = (nDocStartXPos > nDocEndXPos) ? nDocEndXPos : nDocStartXPos;
			miny = (nDocStartYPos > nDocEndYPos) ? nDocEndYPos : nDocStartYPos;
			minx -= (m_nWidth / 2);
			miny -= (m_nWidth / 2);
			// Codes 1 and 3 swap the image's width and height.
			if ((nRotation == 1) || (nRotation == 3)) {
				int t = w;
				w = h;
				h = t;
			}

			Graphics ga = null;
			if (isGrayScaleAnnotations) {
				biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
				((IndexColorModel) biann.getColorModel()).getReds(red);
				if (red[0] == 0) {
					color = Color.white.getRGB();
				} else {
					color = Color.black.getRGB();
				}
				ga = biann.getGraphics();
			} else {
				// Uses an indexed image when bi is indexed and RGB otherwise, filled white before
				// drawing.
				if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
					biann = new BufferedImage(w, h,
							BufferedImage.TYPE_BYTE_INDEXED);
				} else {
					biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				}
				ga = biann.getGraphics();
				ga.setColor(Color.white);
				ga.fillRect(0, 0, w, h);
			}

			g2d1 = (Graphics2D) ga;
		} else {
			// When drawing directly onto g, minx and miny stay 0, so the offsets below change
			// nothing.
			g2d1 = (Graphics2D) g;
		} /* endif */

		if (isGrayScaleAnnotations) {
			g2d1.setColor(Color.BLACK);
		} else {
			g2d1.setColor(new Color(color));
		}

		if (m_nRBXPos < 0 || m_nRBYPos < 0 || m_nLTXPos > m_nWndWidth
				|| m_nLTYPos > m_nWndHeight) {
			bBelongsToWindow = false;
		}
		// Pen width scales with the view: width 10 at scale 0.25 gives 2.
		g2d1.setStroke(new BasicStroke((int) (m_nWidth * mZoomFactor),
				BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		CREATENEWPOINT pPoints = null;
		CREATENEWPOINT pPrevPoints = null;
		PENSEGMENT pTempSegment = m_pAnnWndSegments;
		int nXSrc = 0;
		int nYSrc = 0;
		int nXDest = 0;
		int nYDest = 0;
		int nTotPoints;
		int i, j;
		/*
		 * Draw the lines between the points of each segment, skipping deleted
		 * points, mapped for the current rotation.
		 */
		switch (m_nRotation) {
		// Follows the deleted-point rule of setPoints but needs at least two points. Window
		// coordinates are multiplied by scale, given the resolution ratio as for the box, then
		// offset by minx/miny into the target.
		case 0:
			for (i = 0; i < m_nTotSegments; i++) {
				pPoints = pTempSegment.pPoints;
				nTotPoints = pTempSegment.nTotPoints;
				if (nTotPoints > 1) {
					nXSrc = (int) (pPoints.stPoint.x * mZoomFactor);
					nYSrc = (int) (pPoints.stPoint.y * mZoomFactor);
					/*
					 * Scale the lower resolution axis by the ratio of the x
					 * and y resolutions.
					 */
					if (xRes > yRes) {
						nYSrc = (int) (((float) nYSrc) * yRes / xRes);
					}
					if (yRes > xRes) {
						nXSrc = (int) (((float) nXSrc) * xRes / yRes);
					}

					pPrevPoints = pPoints;
					pPoints = pPoints.pNext;
					for (j = 1; j < nTotPoints; j++) {
						if (pPrevPoints.bDeleted) { // if the previous point
													// is deleted just set
													// the xSrc and ySrc
							nXSrc = (int) (pPoints.stPoint.x * mZoomFactor);
							nYSrc = (int) (pPoints.stPoint.y * mZoomFactor);
							if (xRes > yRes) {
								nYSrc = (int) (((float) nYSrc) * yRes / xRes);
							} else if (xRes < yRes) {
								nXSrc = (int) (((float) nXSrc) * xRes / yRes);
							}
						} else {
							nXDest = (int) (pPoints.stPoint.x * mZoomFactor);
							nYDest = (int) (pPoints.stPoint.y * mZoomFactor);

							/*
							 * Scale the lower resolution axis by the ratio of
							 * the x and y resolutions.
							 */
							if (xRes > yRes) {
								nYDest = (int) (((float) nYDest) * yRes / xRes);
							} else if (xRes < yRes) {
								nXDest = (int) (((float) nXDest) * xRes / yRes);
							}

							g2d1.drawLine(nXSrc - minx, nYSrc - miny, nXDest
									- minx, nYDest - miny);
							nXSrc = nXDest;
							nYSrc = nYDest;
						}

						pPrevPoints = pPoints;
						pPoints = pPoints.pNext;
					}
				}
				pTempSegment = pTempSegment.pNext;
			}
			break;
		// ntemp keeps the scaled x before it is overwritten. Point (30, 40) at scale 2 with image
		// width 500 scales to (60, 80) and maps to (420, 60). Only case 0 applies the resolution
		// ratio to points.
		case 1:
			for (i = 0; i < m_nTotSegments; i++) {
				pPoints = pTempSegment.pPoints;
				nTotPoints = pTempSegment.nTotPoints;
				if (nTotPoints > 1) {
					ntemp = nXSrc = (int) (pPoints.stPoint.x * mZoomFactor);
					nYSrc = (int) (pPoints.stPoint.y * mZoomFactor);

					nXSrc = nImageWidth - nYSrc;
					nYSrc = ntemp;
					pPrevPoints = pPoints;
					pPoints = pPoints.pNext;
					for (j = 1; j < nTotPoints; j++) {
						if (pPrevPoints.bDeleted) { // if the previous point
													// is deleted just set
													// the xSrc and ySrc
							nXSrc = nImageWidth - (int) (pPoints.stPoint.y * mZoomFactor);
							nYSrc = (int) (pPoints.stPoint.x * mZoomFactor);
						} else {
							ntemp = nXDest = (int) (pPoints.stPoint.x * mZoomFactor);
							nYDest = (int) (pPoints.stPoint.y * mZoomFactor);

							nXDest = nImageWidth - nYDest;
							nYDest = ntemp;
							g2d1.drawLine(nXSrc - minx, nYSrc - miny, nXDest
									- minx, nYDest - miny);
							nXSrc = nXDest;
							nYSrc = nYDest;
						}

						pPrevPoints = pPoints;
						pPoints = pPoints.pNext;
					}
				}
				pTempSegment = pTempSegment.pNext;
			}
			break;
		// Both axes are mirrored against the image size.
		case 2:
			for (i = 0; i < m_nTotSegments; i++) {
				pPoints = pTempSegment.pPoints;
				nTotPoints = pTempSegment.nTotPoints;
				if (nTotPoints > 1) {
					nXSrc = (int) (pPoints.stPoint.x * mZoomFactor);
					nYSrc = (int) (pPoints.stPoint.y * mZoomFactor);

					nXSrc = nImageWidth - nXSrc;
					nYSrc = nImageHeight - nYSrc;
					pPrevPoints = pPoints;
					pPoints = pPoints.pNext;
					for (j = 1; j < nTotPoints; j++) {
						if (pPrevPoints.bDeleted) { // if the previous point
													// is deleted just set
													// the xSrc and ySrc
							nXSrc = nImageWidth - (int) (pPoints.stPoint.x * mZoomFactor);
							nYSrc = nImageHeight - (int) (pPoints.stPoint.y * mZoomFactor);
						} else {
							nXDest = (int) (pPoints.stPoint.x * mZoomFactor);
							nYDest = (int) (pPoints.stPoint.y * mZoomFactor);

							nXDest = nImageWidth - nXDest;
							nYDest = nImageHeight - nYDest;
							g2d1.drawLine(nXSrc - minx, nYSrc - miny, nXDest
									- minx, nYDest - miny);
							nXSrc = nXDest;
							nYSrc = nYDest;
						}

						pPrevPoints = pPoints;
						pPoints = pPoints.pNext;
					}
				}
				pTempSegment = pTempSegment.pNext;
			}
			break;
		// The scaled point (x, y) becomes (y, imageHeight - x): (60, 80) with height 400 gives
		// (80, 340).
		case 3:
			for (i = 0; i < m_nTotSegments; i++) {
				pPoints = pTempSegment.pPoints;
				nTotPoints = pTempSegment.nTotPoints;
				if (nTotPoints > 1) {
					ntemp = nXSrc = (int) (pPoints.stPoint.x * mZoomFactor);
					nYSrc = (int) (pPoints.stPoint.y * mZoomFactor);

					nXSrc = nYSrc;
					nYSrc = nImageHeight - ntemp;
					pPrevPoints = pPoints;
					pPoints = pPoints.pNext;
					for (j = 1; j < nTotPoints; j++) {
						if (pPrevPoints.bDeleted) { // if the previous point
													// is deleted just set
													// the xSrc and ySrc
							nXSrc = (int) (pPoints.stPoint.y * mZoomFactor);
							nYSrc = nImageHeight - (int) (pPoints.stPoint.x * mZoomFactor);
						} else {
							ntemp = nXDest = (int) (pPoints.stPoint.x * mZoomFactor);
							nYDest = (int) (pPoints.stPoint.y * mZoomFactor);

							nXDest = nYDest;
							nYDest = nImageHeight - ntemp;
							g2d1.drawLine(nXSrc - minx, nYSrc - miny, nXDest
									- minx, nYDest - miny);
							nXSrc = nXDest;
							nYSrc = nYDest;
						}

						pPrevPoints = pPoints;
						pPoints = pPoints.pNext;
					}
				}
				pTempSegment = pTempSegment.pNext;
			}
			break;
		}

		// The offscreen image goes to MERGE.MergeTransANN with bi and an offset taken from the
		// rotated box start, then is released.
		if (m_bTransparent && !isGrayScaleAnnotations) { // merge the separately drawn annotation image
			if (isGrayScaleAnnotations) {
				MERGE.MergeTransANN(bi, biann, nDocStartXPos - m_nWidth,
						nDocStartYPos - m_nWidth);
				biann = null;
			} else {
				MERGE.MergeTransANN(bi, biann, (nDocStartXPos / 2)
						- (m_nWidth / 2), nDocStartYPos - (m_nWidth / 2));
				biann = null;
			}

		}
		// Restores the box fields scaled above, so getRectangle and later calls see document
		// values again.
		m_nDocStartXPos = nSavedDocStartXPos;
		m_nDocStartYPos = nSavedDocStartYPos;
		m_nDocEndXPos = nSavedDocEndXPos;
		m_nDocEndYPos = nSavedDocEndYPos;
		return 0L;
	}

}
