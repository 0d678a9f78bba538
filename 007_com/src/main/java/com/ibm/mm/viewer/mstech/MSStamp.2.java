package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class MSStamp extends MSAnnotation {

    public int m_nPrevTextColor;
    public int m_nPrevFillColor;
    public boolean m_bPropertiesChanged;
    public boolean m_bFontChange;
    public boolean m_bAngleChange;
    public boolean m_bTextChange;
    public boolean m_bFirstTime;
    public char[] m_pchText = new char[260];
    public char[] m_pchPrevText = new char[260];
    public char[] m_pchDisplayText = new char[260];
    public float m_fPrevZoom;
    public int m_nPrevWidth;
    public boolean m_bIsImage;
    public int m_n100PImgWidth;
    public int m_n100PImgHeight;
    int m_nPrevImgWidth;
    int m_nPrevImgHeight;
    boolean m_bPrevIsImage;
    float m_fStampDocLTXPos;
    float m_fStampDocLTYPos;
    float m_fStampDocRTXPos;
    float m_fStampDocRTYPos;
    float m_fStampDocLBXPos;
    float m_fStampDocLBYPos;
    float m_fStampDocRBXPos;
    float m_fStampDocRBYPos;
    int m_nStampAnnWndLTXPos;
    int m_nStampAnnWndLTYPos;
    int m_nStampAnnWndRTXPos;
    int m_nStampAnnWndRTYPos;
    int m_nStampAnnWndLBXPos;
    int m_nStampAnnWndLBYPos;
    int m_nStampAnnWndRBXPos;
    int m_nStampAnnWndRBYPos;
    int m_nActualAngle;
    float m_fAngleRad;
    int m_nAngle;
    int m_nPrevAngle;
    MSSIZE m_stTextSize;
    LOGFONT m_lfFont;
    LOGFONT m_lfActualFont;

    public void FindAnnWndCoords() {
        float fCosValue = (float) Math.cos(m_fAngleRad);
        float fSinValue = (float) Math.sin(m_fAngleRad);
        // Screen y grows downward, so the right-top corner moves up by cx·sin. For example, cx=100
        // at 90° puts RT at LT + (0, -100).
        m_nStampAnnWndRTXPos = (int) (m_nStampAnnWndLTXPos + (m_stTextSize.cx * (fCosValue)));
        m_nStampAnnWndRTYPos = (int) (m_nStampAnnWndLTYPos - (m_stTextSize.cx * (fSinValue)));
        // The left-bottom corner lies cy along the perpendicular to the baseline, measured from
        // LT.
        m_nStampAnnWndLBXPos = (int) (m_nStampAnnWndLTXPos + (m_stTextSize.cy * (fSinValue)));
        m_nStampAnnWndLBYPos = (int) (m_nStampAnnWndLTYPos + (m_stTextSize.cy * (fCosValue)));
        // The right-bottom corner completes the parallelogram as RT + (LB - LT), so all four
        // corners stay consistent after rounding.
        m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
        m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);
        // The bounding box is the minimum and maximum over all four rotated corners, so the order
        // of the comparisons does not matter.
        m_nAnnWndStartXPos = m_nStampAnnWndLTXPos;
        if (m_nAnnWndStartXPos > m_nStampAnnWndRTXPos) {
            m_nAnnWndStartXPos = m_nStampAnnWndRTXPos;
        }
        if (m_nAnnWndStartXPos > m_nStampAnnWndLBXPos) {
            m_nAnnWndStartXPos = m_nStampAnnWndLBXPos;
        }
        if (m_nAnnWndStartXPos > m_nStampAnnWndRBXPos) {
            m_nAnnWndStartXPos = m_nStampAnnWndRBXPos;
        }
        m_nAnnWndEndXPos = m_nStampAnnWndRBXPos;
        if (m_nAnnWndEndXPos < m_nStampAnnWndRTXPos) {
            m_nAnnWndEndXPos = m_nStampAnnWndRTXPos;
        }
        if (m_nAnnWndEndXPos < m_nStampAnnWndLBXPos) {
            m_nAnnWndEndXPos = m_nStampAnnWndLBXPos;
        }
        if (m_nAnnWndEndXPos < m_nStampAnnWndLTXPos) {
            m_nAnnWndEndXPos = m_nStampAnnWndLTXPos;
        }
        m_nAnnWndStartYPos = m_nStampAnnWndLTYPos;
        if (m_nAnnWndStartYPos > m_nStampAnnWndRTYPos) {
            m_nAnnWndStartYPos = m_nStampAnnWndRTYPos;
        }
        if (m_nAnnWndStartYPos > m_nStampAnnWndLBYPos) {
            m_nAnnWndStartYPos = m_nStampAnnWndLBYPos;
        }
        if (m_nAnnWndStartYPos > m_nStampAnnWndRBYPos) {
            m_nAnnWndStartYPos = m_nStampAnnWndRBYPos;
        }
        m_nAnnWndEndYPos = m_nStampAnnWndRBYPos;
        if (m_nAnnWndEndYPos < m_nStampAnnWndRTYPos) {
            m_nAnnWndEndYPos = m_nStampAnnWndRTYPos;
        }
        if (m_nAnnWndEndYPos < m_nStampAnnWndLBYPos) {
            m_nAnnWndEndYPos = m_nStampAnnWndLBYPos;
        }
        if (m_nAnnWndEndYPos < m_nStampAnnWndLTYPos) {
            m_nAnnWndEndYPos = m_nStampAnnWndLTYPos;
        }

        m_nLTXPos = m_nAnnWndStartXPos;
        m_nLTYPos = m_nAnnWndStartYPos;
        m_nRBXPos = m_nAnnWndEndXPos;
        m_nRBYPos = m_nAnnWndEndYPos;

        // Pads the box by half the line width in window pixels. For example, width 4 at zoom 1.5
        // widens each side by 3.
        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
    }

    /**
     * Scales the font height by zoom and sets the text angle in tenths of a degree, so 45° becomes
     * 450.
     */
    public void UpdateFontChange() {
        m_lfFont.lfHeight = (long) (m_lfActualFont.lfHeight * m_fZoomFactor);
        m_lfFont.lfWidth = 0;
        // lfFont refers to the same object as m_lfFont, so these writes change m_lfFont.
        LOGFONT lfFont = m_lfFont;
        lfFont.lfWidth = 0;
        lfFont.lfEscapement = m_nActualAngle * 10;
        lfFont.lfOrientation = m_nActualAngle * 10;
        if (m_nActualAngle == 0) {
            // An angle of zero is stored as 3600, a full turn, which points the same way as 0.
            lfFont.lfEscapement = 3600;
            lfFont.lfOrientation = 3600;
        }
    }

    //************************************************************************************
//  Input Parameters:		fNewOrigin - The new origin of this bitmap (converted)
//							fDiffX     - The difference of this origin from the last origin
//							fDiffY     - The y difference of this origin from the last orig
//							nWndDiffX  - The difference of the window origin from the last wnd
//								origin.
//							nWndDiffY  -  The y difference of wnd origin from last wnd orig
//							bFromNewAttribs	-   If this function is being called from the
//							newAttributes user call
//							fZoomFactor - The zoom factor that will be used to nullify the
//							effect of a changed fZoomFactor
//  Output Parameters:	None
//  Returns:					Nothing
//	 Purpose:					Translates the text based on the new window and zoom factor
//************************************************************************************
    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,
            float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor) {
        MSPOINT pDocPoints = null;
        MSPOINT pAnnWndPoints = null;
        boolean bZoomChange = false;
        // Compares the zoom stored by the previous call with m_fPrevZoom before the argument
        // overwrites m_fZoomFactor. m_fPrevZoom is updated only at the end of this method.
        if (m_fZoomFactor != m_fPrevZoom) {
            bZoomChange = true;
        }
        m_fZoomFactor = fZoomFactor;
        /* Set the origin */
        m_nOriginX = (int) fNewOriginX;
        m_nOriginY = (int) fNewOriginY;
        // With new attributes only the left-top corner comes from the document start. The other
        // corners are derived afterwards from the text size and angle.
        if (bFromNewAttribs) {
            /* The text left top position is the document offset in this case
			 and scale it */
            m_fStampDocLTXPos = m_nDocStartXPos;
            m_fStampDocLTYPos = m_nDocStartYPos;
            /* Translate the text */
            m_nStampAnnWndLTXPos = (int) (((m_fStampDocLTXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndLTYPos = (int) (((m_fStampDocLTYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
            String.valueOf(m_pchDisplayText).concat(String.valueOf(m_pchText));
            String.valueOf(m_pchDisplayText).concat(" ");
        } else {
            /* retrieve the first (updated) annwnd (i.e., the scaled values from	m_nDocStartXPos,etc.) */
            m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX)
                    * m_fZoomFactor) + 0.5);
            m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY)
                    * m_fZoomFactor) + 0.5);

            m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX)
                    * m_fZoomFactor) + 0.5);
            m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY)
                    * m_fZoomFactor) + 0.5);

            // The stored corners are shifted only when at least one difference exceeds 0.00001.
            if (fDiffX > .00001 || fDiffY > .00001) {
                m_fStampDocLTXPos += fDiffX;
                m_fStampDocLTYPos += fDiffY;
                m_fStampDocRTXPos += fDiffX;
                m_fStampDocRTYPos += fDiffY;
                m_fStampDocLBXPos += fDiffX;
                m_fStampDocLBYPos += fDiffY;
                m_fStampDocRBXPos += fDiffX;
                m_fStampDocRBYPos += fDiffY;
            }
            // Every corner is projected again from document coordinates, so repeated zooms do not
            // accumulate pixel rounding.
            m_nStampAnnWndLTXPos = (int) (((m_fStampDocLTXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndLTYPos = (int) (((m_fStampDocLTYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndRTXPos = (int) (((m_fStampDocRTXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndRTYPos = (int) (((m_fStampDocRTYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndLBXPos = (int) (((m_fStampDocLBXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndLBYPos = (int) (((m_fStampDocLBYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndRBXPos = (int) (((m_fStampDocRBXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            m_nStampAnnWndRBYPos = (int) (((m_fStampDocRBYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
        }
        // Size and font are recomputed only on the first call or after a zoom change.
        if (bZoomChange || this.m_bFirstTime) {
            if (m_bIsImage) {
                long dwReturn = 0L;
                if (0 != dwReturn) {
                    this.FindAllCoords();
                    m_bFontChange = false;
                    m_bAngleChange = false;
                    m_bTextChange = false;
                    m_nPrevAngle = m_nAngle;
                    m_nPrevImgHeight = m_n100PImgHeight;
                    m_nPrevImgWidth = m_n100PImgWidth;
                    m_nPrevTextColor = m_nTextColor;
                    m_nPrevFillColor = m_nFillColor;
                    m_bPropertiesChanged = false;
                    m_pchPrevText = m_pchText;
                    m_bPrevIsImage = true;
                }
            }
            if (!m_bIsImage) {
                UpdateFontChange();
                if (m_bFirstTime) {
                    // On the first call the text size is measured back from the window corners as
                    // edge lengths. For example, LT (0,0) and LB (30,40) give cy=50.
                    int nXLength = (m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos);
                    int nYLength = (m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos);
                    if (m_stTextSize == null) {
                        m_stTextSize = new MSSIZE();
                    }
                    m_stTextSize.cy = (long) (Math.sqrt((nXLength * nXLength) + (nYLength * nYLength)) + .5);
                    nXLength = (m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos);
                    nYLength = (m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos);
                    m_stTextSize.cx = (long) (Math.sqrt((nXLength * nXLength) + (nYLength * nYLength)) + .5);
                }

                // Geometry is rebuilt only for new attributes or for a zoom change after the first
                // call. A plain first call keeps the corners projected above.
                if (bFromNewAttribs || (bZoomChange && !m_bFirstTime)) {
                    this.FindTextRect();
                    this.FindAnnWndCoords();
                    this.FindDocCoords();
                }
                m_bPrevIsImage = false;
            }
        }
        // Normalises the rectangle so that LT is never right of or below RB, even when start and
        // end are reversed.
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

        // Uses the same half-width padding as FindAnnWndCoords.
        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        // These values are stored for change detection on the next call. Clearing m_bFirstTime
        // means the text size is measured from the corners only once.
        m_fPrevZoom = m_fZoomFactor;
        m_nPrevWidth = m_nWidth;
        m_bFirstTime = false;
    }

    /*
     * get the scaled font object based on the base font object and the zoom factor
     * base font object,  It get the font size from zoom factor, then scale font
     * @parm base font object
     * @return scaled font object
     */
    private java.awt.Font getScaledFont(java.awt.Font fSrc) {
        // Scales getSize() by mZoomFactor. For example, 12 at zoom 1.5 gives 18.0f. Only family,
        // posture and weight are carried over, and all other attributes of fSrc are dropped.
        java.awt.Font fDest = null;
        int nFontSize = fSrc.getSize();
        java.util.Hashtable ht = (java.util.Hashtable) fSrc.getAttributes();
        java.util.Hashtable ht1 = new java.util.Hashtable();
        ht1.put(java.awt.font.TextAttribute.SIZE, new Float(nFontSize * mZoomFactor));
        ht1.put(java.awt.font.TextAttribute.FAMILY, ht.get(java.awt.font.TextAttribute.FAMILY));
        if (ht.get(java.awt.font.TextAttribute.POSTURE) != null) {
            ht1.put(java.awt.font.TextAttribute.POSTURE, ht.get(java.awt.font.TextAttribute.POSTURE));
        }
        if (ht.get(java.awt.font.TextAttribute.WEIGHT) != null) {
            ht1.put(java.awt.font.TextAttribute.WEIGHT, ht.get(java.awt.font.TextAttribute.WEIGHT));
        }
        fDest = new java.awt.Font(ht1);
        return fDest;
    }

    /*
     * get a font object scaled by the given zoom factor; only the size is kept
     * @parm base font object
     * @parm zoom factor
     * @return scaled font object
     */
    private java.awt.Font getScaledFont(java.awt.Font fSrc, float zoom) {
        // Only the size attribute is set, so family, weight and posture of fSrc are not kept.
        java.awt.Font fDest = null;
        int nFontSize = fSrc.getSize();
        java.util.Hashtable ht = (java.util.Hashtable) fSrc.getAttributes();
        java.util.Hashtable ht1 = new java.util.Hashtable();
        ht1.put(java.awt.font.TextAttribute.SIZE, new Float(nFontSize * zoom));
        fDest = new java.awt.Font(ht1);
        return fDest;
    }

    /**
     * stretch an indexed stamp image horizontally when xRes is less than yRes
     * @param biSrc the source image
     * @param xRes --the horizontal resolution
     * @param yRes --the vertical resolution
     * @return the image after stretch
     */
    private BufferedImage stampStretch(BufferedImage biSrc, int xRes, int yRes) {

        // Returns the same object unchanged unless the image is TYPE_BYTE_INDEXED and xRes < yRes.
        BufferedImage bi = biSrc;
        if (biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
            byte[] SrcImgData = (byte[]) ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
            byte[] buff;

            if (xRes < yRes) {
                Stretch st = new Stretch();
                // Only the width shrinks, by xRes/yRes. For example, 200/300 turns width 301 into
                // 201, while the height is kept.
                double ratio = (double) xRes / (double) yRes;
                buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1.0);

                bi = new BufferedImage((int) (biSrc.getWidth() * ratio + 0.5), biSrc.getHeight(), biSrc.getType());

                SrcImgData = (byte[]) ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
                // buff must not exceed the new raster's byte array, or arraycopy throws.
                System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
            }
        }
        return bi;
    }
}
