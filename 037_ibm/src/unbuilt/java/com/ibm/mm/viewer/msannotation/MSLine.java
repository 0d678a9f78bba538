/*
 * Holds a straight-line annotation for the viewer. SetAll copies document coordinates, pen width,
 * border color and identity from an ANNOTATIONVALUES record. SetAnnWndPos then maps those document
 * coordinates into window pixels for a given origin and zoom. SetAll must run first, because
 * SetAnnWndPos reads the document positions and width that it stores. The getters report the
 * normalized rectangle, converted color, width and inversion flags, and return fixed 0, false or
 * null values for fill, font, pen points, angle and text.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

public class MSLine extends MSAnnotation
{
    public  int  ictr;
    int  m_bDefaultApplyNow;
    int  m_nDefaultColor;
    int  m_nDefaultWidth;
    boolean  m_bDefaultDWM;
    boolean m_bPropertiesChanged;
    boolean  m_bDWM;
    int  m_nType;
    int  m_nDebugRectCount;
    int  COLORREF;
    char  pchData[] = new char[16];
	char  pszValueName[] = new char[64];
	char  pu8Temp[] = new char[16];
	int  g_nFunCallCount;
	String strTemp, strTemp1, strTemp2, strTemp4;
	/**
	 * SetAll sets these flags when the end Y (or X) is smaller than the start Y (or X), recording
	 * the line's direction inside its normalized rectangle.
	 */
	boolean bInvertVertical;
	boolean bInvertHorizontal;

		public MSLine()
		{
			COLORREF = 0;
			m_bDefaultApplyNow = 0;

			// Default color and width only; SetAll writes the live m_nColor and m_nWidth, not
			// these defaults.
			m_nDefaultColor = 65280;
			m_nDefaultWidth = 10;
		}
                public Rectangle getRectangle()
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
                public Font getFont()
                {
                    return null;
                }
                public Vector getPenPoints()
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
		public long SetAll(ANNOTATIONVALUES pAnnotValues)
		{ 	
			m_bTransparent = pAnnotValues.bTransparent;
                        m_nDocStartXPos = pAnnotValues.nXStartDocPos;
                        m_nDocStartYPos = pAnnotValues.nYStartDocPos;
                         m_nDocEndXPos = pAnnotValues.nXEndDocPos;
             		m_nDocEndYPos = pAnnotValues.nYEndDocPos;

                        if(m_nDocStartYPos > m_nDocEndYPos)
                            bInvertVertical = true;
                        if(m_nDocStartXPos > m_nDocEndXPos)
                            bInvertHorizontal = true;

                        // This rectangle is correct only when neither flag is set. Each case below
                        // replaces it so that x and y are the minimum corner and width and height
                        // are non-negative. Example: start (50,80) and end (10,20) set both flags,
                        // giving Rectangle(10,20,40,60).
                        rect = new Rectangle(m_nDocStartXPos,m_nDocStartYPos,(m_nDocEndXPos-m_nDocStartXPos),(m_nDocEndYPos-m_nDocStartYPos));
                        if(bInvertVertical && bInvertHorizontal)
                        {
                            rect = new Rectangle(m_nDocEndXPos,m_nDocEndYPos,Math.abs(m_nDocEndXPos-m_nDocStartXPos),Math.abs(m_nDocEndYPos-m_nDocStartYPos));
                        }
                        if(bInvertVertical && (!bInvertHorizontal))
                        {
                            rect = new Rectangle(m_nDocStartXPos,m_nDocEndYPos,Math.abs(m_nDocEndXPos-m_nDocStartXPos),Math.abs(m_nDocEndYPos-m_nDocStartYPos));
                        }
                        if((!bInvertVertical) && bInvertHorizontal)
                        {
                            rect = new Rectangle(m_nDocEndXPos,m_nDocStartYPos,Math.abs(m_nDocEndXPos-m_nDocStartXPos),Math.abs(m_nDocEndYPos-m_nDocStartYPos));
                        }
                        // The float width is truncated by the cast, not rounded, so 2.9 becomes 2.
                        // The previous width and previous color are seeded with the same values as
                        // the current ones.
                        m_nWidth = (int) pAnnotValues.fWidth;
                        m_nPrevWidth = (int) pAnnotValues.fWidth;
			int col = pAnnotValues.nBorderColor;
                        // swap the red and blue bytes
                        int nColor = ((col&0xFF000000)) | (((col&0x00FF0000)) >> 16) | (((col&0x0000FF00))) | ((col&0x000000FF) << 16);
                        m_nPrevColor = m_nColor = nColor;
                        m_nTotAnnotations = pAnnotValues.nTotAnnotations;
                        m_nPageNo = pAnnotValues.nPageNo;
                        m_pchObjectName = pAnnotValues.pchObjectName;
                        m_bIsParentOnlyIoca = pAnnotValues.bIsParentOnlyIoca;
                        m_fXIocaResInch = pAnnotValues.fXIocaResInch;
                        m_fYIocaResInch = pAnnotValues.fYIocaResInch;
			// The annotation number is the fourth element of the object name, parsed as a decimal
			// digit. A non-digit there makes Integer.parseInt throw NumberFormatException.
			String str = ""+m_pchObjectName[3];
                        m_nCurAnnNum = Integer.parseInt(str);
			// Returns 0 on every path that completes.
			return 0;
		}
                 
                public void SetAnnWndPos(float fXPos, float fYPos, float fXIocaResInch, float fYIocaResInch, 
                                int width, int height, boolean vFlip, float fZoomFactor)
                {
                     m_fZoomFactor = fZoomFactor;
                     m_nOriginX = (int) fXPos;
                     m_nOriginY = (int) fYPos;

                     // Each point is shifted by the window origin, scaled by the zoom, and rounded
                     // by adding 0.5 before the int cast. Example: doc X 100, fXPos 40 and zoom 2
                     // give (60*2+0.5) truncated to 120.
                     m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fXPos) * m_fZoomFactor+0.5f);
                     m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fYPos) * m_fZoomFactor+0.5f);
                     m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fXPos) * m_fZoomFactor+0.5f);
                     m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fYPos) * m_fZoomFactor+0.5f);
                     

                     // LT holds the minimum and RB the maximum of the start and end window
                     // positions on each axis, whatever direction the line was drawn in.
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
                    
                     // The box grows by half the zoomed pen width on every side so that a thick
                     // stroke stays inside it. Example: width 10 at zoom 2 moves LT 120 to 110 and
                     // RB 200 to 210.
                     m_nLTXPos = (int) (m_nLTXPos - m_fZoomFactor*m_nWidth/2.0f+0.5f);
                     m_nLTYPos = (int) (m_nLTYPos - m_fZoomFactor*m_nWidth/2.0f+0.5f);
                     m_nRBXPos = (int) (m_nRBXPos + m_fZoomFactor*m_nWidth/2.0f+0.5f);
                     m_nRBYPos = (int) (m_nRBYPos + m_fZoomFactor*m_nWidth/2.0f+0.5f);
                }

}
