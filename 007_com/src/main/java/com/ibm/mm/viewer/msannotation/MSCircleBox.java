package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * <h1>MSCircleBox Class</h1>
 * <p>
 * This class provides the definition of a annotation rectangle and circle. This
 * class is derived from MSAnnotation class.
 * <p>
 * <p>
 * The following members are added to this class:
 * <p>
 * <ul>
 * <li>m_nPrevWidth -- Stores the previous width of the shape</li>
 * <li>m_nPrevBorderColor -- Stores the previous border color of the shape</li>
 * <li>m_nPrevFillColor -- Stores the previous fill color of the shape</li>
 * </ul>
 */

public class MSCircleBox extends MSAnnotation {
    /**
     * Class-wide mutable defaults, with separate sets for box, circle and highlight.
     */
    public static int m_bDefaultBoxTransparent = 0;
    public static int m_nDefaultBoxWidth = 10;
    public static int m_nDefaultBoxBorderColor = 0x00FF00;
    public static int m_nDefaultBoxFillColor = 0x00FF00;
    public static boolean m_bDefaultBoxApplyNow = false;
    public static boolean m_bDefaultBoxDWM = false;
    public static int m_bDefaultCircleTransparent = 0;
    public static int m_nDefaultCircleWidth = 10;
    public static int m_nDefaultCircleBorderColor = 0x00FF00;
    public static int m_nDefaultCircleFillColor = 0x00FF00;
    public static boolean m_bDefaultCircleApplyNow = false;
    public static boolean m_bDefaultCircleDWM = false;
    public static int m_nDefaultHighlightBorderColor = 0x00FFFF;
    public static int m_nDefaultHighlightFillColor = 0x00FFFF;
    public static boolean m_bDefaultHighlightApplyNow = false;
    public static boolean m_bDefaultHighlightDWM = false;

    public int m_nPrevWidth;
    public int m_nPrevBorderColor;
    public int m_nPrevFillColor;

    // properties changed flag
    public boolean m_bPropertiesChanged = false;

    /**
     * This is the constructor for this class. It sets the m_nType member
     * variable to be the current passed type
     * 
     * @param nType
     */

    MSCircleBox(int nType) {

        // The type is stored as given, and nothing here checks it.
        m_nType = nType;
        m_bDWM = false; // ensure false
    }

    /**
     * Function to return the rectangle of the shape
     *
     * @return Rectangle
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getRectangle()
     * 
     */
    public Rectangle getRectangle() {
        return rect;
    }

    /**
     * Function to return the border color of the rectangle
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getBorderColor()
     * 
     */
    public int getBorderColor() {
        return m_nColor;
    }

    /**
     * Function to return the fill color the rectangle
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getFillColor()
     * 
     */
    public int getFillColor() {
        return m_nFillColor;
    }

    /**
     * Function to return the transparent property of the rectangle
     *
     * @return boolean
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#isTransparent()
     * 
     */
    public boolean isTransparent() {
        return m_bTransparent;
    }

    /**
     * Function to return the font. Not implemented in this class
     *
     * @return Font
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getFont()
     * 
     */
    public Font getFont() {
        return null;
    }

    /**
     * Function to return vector containing coordinates of pen path. Not
     * implemented in this class
     *
     * @return vector containing vector of Points
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getPenPoints()
     * 
     */

    public Vector getPenPoints() {
        return null;
    }

    /**
     * Function to return the text value of the rectangle. Not implemented in
     * this class
     *
     * 
     * @return String
     */
    public String getText() {
        return null;
    }

    /**
     * Function to return the angle value of the rectangle. Not implemented in
     * this class
     *
     * 
     * @return int
     */

    public int getAngle() {
        return 0;
    }

    /**
     * Function to return the width of the rectangle
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getBorderWidth()
     * 
     */
    public int getBorderWidth() {
        return m_nWidth;
    }

    /**
     * This function is used to set all member variable values of the
     * MSCircleBox object.
     * 
     * @param stAnnValues
     *            - A reference to ANNOTATIONVALUES structure.
     * 
     * @return Returns zero.
     * 
     */

    public long SetAll(ANNOTATIONVALUES stAnnValues) {
        m_bTransparent = stAnnValues.bTransparent;
        m_nDocStartXPos = stAnnValues.nXStartDocPos;
        m_nDocStartYPos = stAnnValues.nYStartDocPos;
        m_nDocEndXPos = stAnnValues.nXEndDocPos;
        m_nDocEndYPos = stAnnValues.nYEndDocPos;
        // The origin is the smaller of start and end on each axis, and width and height are absolute.
        rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
        m_nWidth = m_nPrevWidth = (int) stAnnValues.fWidth;

        int nBorder = stAnnValues.nBorderColor;
        // Swaps the red and blue bytes and keeps the alpha and green bytes, so 0x11223344 becomes
        // 0x11443322.
        int nExactBorder = (nBorder & 0xFF000000 | // to preserve the alpha
                                                   // byte.
        (nBorder & 0x00FF0000) >> 16 | // convert RGB to BGR format,
                (nBorder & 0x0000FF00) | (nBorder & 0x000000FF) << 16);

        m_nPrevBorderColor = nExactBorder;
        m_nColor = nExactBorder;

        // set the fill color
        int nFill = stAnnValues.nFillColor;
        // Same byte swap as the border color, applied to the fill color.
        int nExactFill = (nFill & 0xFF000000 | // to preserve the alpha
                                               // byte.
        (nFill & 0x00FF0000) >> 16 | // convert RGB to BGR format,
                (nFill & 0x0000FF00) | (nFill & 0x000000FF) << 16);

        m_nPrevFillColor = nExactFill;
        m_nFillColor = nExactFill;

        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        m_nPageNo = stAnnValues.nPageNo;
        m_pchObjectName = stAnnValues.pchObjectName;
        // Needs an object name of at least four elements. The fourth element is taken as the
        // current annotation number.
        m_nCurAnnNum = m_pchObjectName[3];

        return 0;
    }

    /**
     * This function is used to set the annotation window position based on a
     * new absolute origin of left top of image.
     * 
     * @param fNewOriginX
     *            - A reference to the new absolute x origin.
     * 
     * @param fNewOriginY
     *            - A reference to the new absolute y origin.
     * 
     * @param fDiffX
     *            - A reference to the delta x from the previous origin.
     * 
     * @param fDiffY
     *            - A reference to the delta y from the previous origin.
     * 
     * @param nWndDiffX
     *            - A reference to the window client area left rectangle start.
     * 
     * @param nWndDiffY
     *            - A reference to the window client area top rectangle start.
     * 
     * @param fZoomFactor
     *            - A reference to the zoom factor.
     * 
     * @return void
     */

    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor) {

        m_fZoomFactor = fZoomFactor;
        m_nOriginX = (int) fNewOriginX;
        m_nOriginY = (int) fNewOriginY;
        // Maps a document position to the window as (doc - origin) * zoom. Adding 0.5 rounds to
        // nearest only for non-negative results. Example: doc 107, origin 100, zoom 1.5 gives 11.
        m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor) + 0.5);
        m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor) + 0.5);
        // Orders the corners so LT is the smaller and RB the larger coordinate, whichever way the
        // shape was drawn.
        m_nLTXPos = m_nAnnWndStartXPos;
        if (m_nLTXPos > m_nAnnWndEndXPos)
            m_nLTXPos = m_nAnnWndEndXPos;
        m_nRBXPos = m_nAnnWndEndXPos;
        if (m_nRBXPos < m_nAnnWndStartXPos)
            m_nRBXPos = m_nAnnWndStartXPos;
        m_nLTYPos = m_nAnnWndStartYPos;
        if (m_nLTYPos > m_nAnnWndEndYPos)
            m_nLTYPos = m_nAnnWndEndYPos;
        m_nRBYPos = m_nAnnWndEndYPos;
        if (m_nRBYPos < m_nAnnWndStartYPos)
            m_nRBYPos = m_nAnnWndStartYPos;
        // Grows the bounds by half the scaled pen width on each side. Width 10 at zoom 1.5 adds
        // 7.5. With no wings, these are the final bounds.
        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);

        return;
    }

}
