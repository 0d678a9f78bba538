/*
 * Holds a box or circle annotation whose type code is passed to the constructor, and keeps static
 * default widths, colors and flags for box, circle and highlight annotations. SetAll loads the
 * corners, pen width, and border and fill colors from an ANNOTATIONVALUES record. SetAnnWndPos
 * must follow SetAll; it maps the corners into the annotation window by origin and zoom and pads
 * the bounds by half the pen width. There are no wings, so the window bounds come from the two
 * corners alone.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

public class MSCircleBox extends MSAnnotation
{
	public  static int    m_bDefaultBoxTransparent = 0;
	public static int	   m_nDefaultBoxWidth = 10;
	public static int      m_nDefaultBoxBorderColor = 0x0000FF00;
	public static int      m_nDefaultBoxFillColor = 0x0000FF00;
	public static boolean m_bDefaultBoxApplyNow = false;
	public static boolean m_bDefaultBoxDWM = false;
	
	public  static int    m_bDefaultCircleTransparent = 0;
	public static int	   m_nDefaultCircleWidth = 10;
	public static int      m_nDefaultCircleBorderColor = 0x0000FF00;
	public static int      m_nDefaultCircleFillColor = 0x0000FF00;
	public static boolean m_bDefaultCircleApplyNow = false;
	public static boolean m_bDefaultCircleDWM = false;

	public  static int    m_nDefaultHighlightBorderColor = 0x0000FFFF;
	public static int      m_nDefaultHighlightFillColor = 0x0000FFFF;
	public static boolean m_bDefaultHighlightApplyNow = false;
	public static boolean m_bDefaultHighlightDWM = false;
	
	/**
	 * Width and colors as loaded by SetAll; later changes to m_nWidth, m_nColor and m_nFillColor
	 * leave these copies untouched.
	 */
	public			 int		      m_nPrevWidth;
	public			 int		      m_nPrevBorderColor;
	public			 int				m_nPrevFillColor;
	
	public boolean m_bPropertiesChanged = false;
	
	public Rectangle getRectangle() {
		return rect;
	}

	public int getBorderColor() {
		return m_nColor;
	}

	public int getFillColor() {
		return m_nFillColor;
	}

	public boolean isTransparent() {
		return m_bTransparent;
	}

	public Font getFont() {
		return null;
	}

	public Vector getPenPoints() {
		return null;
	}

	public int getBorderWidth() {
		return m_nWidth;
	}

	public String getText() {
		return null;
	}
	
	/**
	 * No rotation is stored, so the angle is always 0.
	 */
	public int getAngle() {
		return 0;
	}

	/**
	 * Package-private, so only classes in this package can create one; the type code is stored
	 * unchanged.
	 */
	MSCircleBox(int nType)
	{
	    m_nType = nType;
	    m_bDWM = false;
	}
	/**
	 * Every shown path returns 0. AnnVal and its pchObjectName must be non-null, and the name
	 * needs at least four elements because element 3 becomes the annotation number.
	 */
	public long SetAll(ANNOTATIONVALUES AnnVal)
	{
	    m_bTransparent = AnnVal.bTransparent;
	    m_nDocStartXPos = AnnVal.nXStartDocPos;
	    m_nDocStartYPos = AnnVal.nYStartDocPos;
	    m_nDocEndXPos = AnnVal.nXEndDocPos;
	    m_nDocEndYPos = AnnVal.nYEndDocPos;
	    // Anchored at the minimum corner; width and height are absolute distances.
	    rect = new Rectangle(java.lang.Math.min(m_nDocStartXPos, m_nDocEndXPos),java.lang.Math.min(m_nDocStartYPos, m_nDocEndYPos),java.lang.Math.abs(m_nDocStartXPos - m_nDocEndXPos),java.lang.Math.abs(m_nDocStartYPos - m_nDocEndYPos));
	    m_nWidth = m_nPrevWidth = (int) AnnVal.fWidth;
	    // Border and fill colors both have their lowest and third bytes swapped, so 0x00112233
	    // becomes 0x00332211.
	    m_nColor = m_nPrevBorderColor = ((AnnVal.nBorderColor & 0xFF000000) |  
	                ((AnnVal.nBorderColor & 0xFF0000) >> 16) |
	                ((AnnVal.nBorderColor & 0x0000FF) << 16) |
	                ((AnnVal.nBorderColor & 0x00FF00)));
	    m_nFillColor = m_nPrevFillColor = ((AnnVal.nFillColor & 0xFF000000) |  
                ((AnnVal.nFillColor & 0xFF0000) >> 16) |
                ((AnnVal.nFillColor & 0x0000FF) << 16) |
                ((AnnVal.nFillColor & 0x00FF00)));
	    m_nTotAnnotations = AnnVal.nTotAnnotations;
	    m_nPageNo = AnnVal.nPageNo;
	    m_pchObjectName = AnnVal.pchObjectName;
	    m_nCurAnnNum = m_pchObjectName[3];
	    return 0L;
	}
	
	public void SetAnnWndPos(float fOriginX, float fOriginY, float fWidthOfAnn, float fHeightOfAnn, int nAnnWndWidth, int nAnnWndHeight, boolean recalcWingsAndAngles, float fZoom)
	{
	    // Reads the corners and pen width that SetAll stored, so it must run after SetAll.
	    m_fZoomFactor = fZoom;

	    m_nOriginX = (int)fOriginX;
	    m_nOriginY = (int)fOriginY;

	    // Window position is (document position - origin) * zoom, plus 0.5 and truncated. For
	    // example, document 110, origin 100 and zoom 1.25 give 13.
	    m_nAnnWndStartXPos = (int)((float)(m_nDocStartXPos - fOriginX) * m_fZoomFactor + 0.5);
	    m_nAnnWndStartYPos = (int)((float)(m_nDocStartYPos - fOriginY) * m_fZoomFactor + 0.5);
	    m_nAnnWndEndXPos = (int)((float)(m_nDocEndXPos - fOriginX) * m_fZoomFactor + 0.5);
	    m_nAnnWndEndYPos = (int)((float)(m_nDocEndYPos - fOriginY) * m_fZoomFactor + 0.5);

		// The min and max of the mapped corners give the left-top and right-bottom bounds,
		// whichever corner the shape was drawn from.
		m_nLTXPos = m_nAnnWndStartXPos;
		if(m_nLTXPos > m_nAnnWndEndXPos)
			m_nLTXPos = m_nAnnWndEndXPos;

		m_nRBXPos = m_nAnnWndEndXPos;
		if(m_nRBXPos < m_nAnnWndStartXPos)
			m_nRBXPos = m_nAnnWndStartXPos;

		m_nLTYPos = m_nAnnWndStartYPos;
		if(m_nLTYPos > m_nAnnWndEndYPos)
			m_nLTYPos = m_nAnnWndEndYPos;

		m_nRBYPos = m_nAnnWndEndYPos;
		if(m_nRBYPos < m_nAnnWndStartYPos)
			m_nRBYPos = m_nAnnWndStartYPos;

		// Pads each side by half the scaled pen width. For example, width 10 at zoom 1.5 moves a
		// left edge at 20 to 20 - 7.5 + 0.5 = 13.
		m_nLTXPos = (int)((float)(m_nLTXPos) - (m_fZoomFactor * m_nWidth/2.0) + 0.5);
		m_nLTYPos = (int) ((float)(m_nLTYPos)  - (m_fZoomFactor * m_nWidth/2.0)  + 0.5);
		m_nRBXPos = (int) ((float)(m_nRBXPos) + (m_fZoomFactor * m_nWidth/2.0)  + 0.5);
		m_nRBYPos = (int) ((float)(m_nRBYPos) + (m_fZoomFactor * m_nWidth/2.0)  + 0.5);
	}
}
