/*
 * Base type for annotation shapes. It keeps an annotation's document coordinates
 * (m_nDocStart/End), its window box, its zoom and its display flags, and leaves drawing and the
 * shape getters to subclasses. Moves go through CreateNewAttribs or ShiftAnnotation. These update
 * the document coordinates first and then call SetAnnWndPos, which does nothing here, so an
 * override works from the already updated values. StoreTemp snapshots the document coordinates.
 * The static byte records are shared by every instance, and m_pu8BPG is filled only when an
 * instance is constructed.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Vector;

public abstract class MSAnnotation
{

    /**
     * Sets per-instance defaults: all four tolerances and mZoomFactor 1.0, page 1, parent file
     * type 1, and both m_nXRes and m_nYRes 7874. Fields not named here, such as m_fZoomFactor and
     * m_bIsModca, keep Java's zero or false defaults.
     */
    public MSAnnotation()
    {
        g_nFunCallCount = 0;
        vPoints = null;
        annotationFont = null;
        rect = null;
        m_fGifTol = 1.0D;
        m_fBmpTol = 1.0D;
        m_fJpegTol = 1.0D;
        m_fTifTol = 1.0D;
        m_parentFileType = 0;
        xRes = 0;
        yRes = 0;
        units = 0;
        m_nAnnWndStartXPos = 0;
        m_nAnnWndEndXPos = 0;
        m_nAnnWndStartYPos = 0;
        m_nAnnWndEndYPos = 0;
        hTempFile = null;
        // Four bytes, the size GetRevInt writes.
        pu8RevInt = new byte[4];
        m_nHeight = 0;
        m_nColor = 0;
        m_nPrevColor = 0;
        nYSize = 0;
        nXSize = 0;
        m_nPrevWidth = 0;
        m_pchObjectName = new char[9];
        m_bApplyNow = 0;
        nXDocStartPos = 0;
        nYDocStartPos = 0;
        m_nWndWidth = 0;
        m_nWndHeight = 0;
        m_nDocStartXPos = 0;
        m_nDocStartYPos = 0;
        m_nDocEndXPos = 0;
        m_nDocEndYPos = 0;
        m_nOriginX = 0;
        m_nOriginY = 0;
        m_fTempDocStartXPos = 0;
        m_fTempDocStartYPos = 0;
        m_fTempDocEndXPos = 0;
        m_fTempDocEndYPos = 0;
        // mZoomFactor starts at 1.0, while m_fZoomFactor stays 0 until SetZoom or SetWndAttribs
        // sets it.
        mZoomFactor = 1.0D;
        // the shared BPG record is refilled each time an annotation is created
        m_pu8BPG[0] = 0;
        m_pu8BPG[1] = 16;
        m_pu8BPG[2] = -45;
        m_pu8BPG[3] = -88;
        m_pu8BPG[4] = -81;
        m_pu8BPG[5] = 0;
        m_pu8BPG[6] = 0;
        m_pu8BPG[7] = 0;
        m_pu8BPG[8] = 48;
        m_pu8BPG[9] = 48;
        m_pu8BPG[10] = 48;
        m_pu8BPG[11] = 49;
        m_pu8BPG[12] = 48;
        m_pu8BPG[13] = 48;
        m_pu8BPG[14] = 48;
        m_pu8BPG[15] = 50;
        m_nPageNo = 1;
        m_nParentFileType = 1;
        m_nYRes = 7874;
        m_nXRes = 7874;
    }

    public void AssignDefaults(int nFileType)
    {
    }

    public long LoadDefaults()
    {
        return 0L;
    }

    public long ReadDefaults(Object pProfile)
    {
        return 0L;
    }

    public abstract Rectangle getRectangle();

    public abstract int getBorderColor();

    public abstract int getFillColor();

    public abstract boolean isTransparent();

    public abstract Font getFont();

    public abstract Vector getPenPoints();

    public abstract String getText();

    public boolean isInvertHorizontal()
    {
        return false;
    }

    public boolean isInvertVertical()
    {
        return false;
    }

    public abstract int getAngle();

    public abstract int getBorderWidth();

    public Point getBeginPoint()
    {
        return null;
    }

    public Point getEndPoint()
    {
        return null;
    }

    /**
     * Only stores the factor; no window position is recomputed here.
     */
    public void SetZoom(float fNewZoomFactor)
    {
        m_fZoomFactor = fNewZoomFactor;
    }

    public long SetAll(ANNOTATIONVALUES av)
    {
        return 0L;
    }

    /**
     * Treats m_nLTXPos/m_nLTYPos and m_nRBXPos/m_nRBYPos as the annotation's box and counts it as
     * outside pRect when the box lies wholly left of, above, right of or below pRect. For example,
     * a box from (10,10) to (50,50) against a rect with left 60 fails the first test, since 50 <
     * 60. Both outcomes return without drawing in this class.
     */
    public void DrawPortion(Graphics pGraph, MSRECT pRect)
    {
        boolean nOverlap = true;
        if(m_nRBXPos < pRect.left || m_nRBYPos < pRect.top || m_nLTXPos > pRect.right || m_nLTYPos > pRect.bottom)
            nOverlap = false;
        if(nOverlap == true)
            return;
    }

    public long Draw(BufferedImage pDib, Graphics pGraph, double fAttachmentZoomFactor, int nOriginX, int nOriginY, int nForWhat)
    {
        return 0L;
    }

    /**
     * Draws the annotation on the page image; invert draws it for an inverted image and
     * isGrayScaleAnnotations in gray levels. The shapes override it.
     */
    public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight, boolean invert, boolean isGrayScaleAnnotations)
    {
        return 0L;
    }

    public void GetLTRBPointsWithEdge(int pLeft, int pTop, int pRight, int pBottom)
    {
    }

    public void GetLTRBPointsNoEdge(int pLeft, int pTop, int pRight, int pBottom)
    {
    }

    /**
     * Fixed at 7 here; subclasses may override it.
     */
    public int GetMaxExtraEdge()
    {
        return 7;
    }

    public void ChangeSize(float fDiffX1, float fDiffY1, float fDiffX2, float fDiffY2)
    {
    }

    /**
     * Takes the new document box as offsets from the given start and truncates each sum toward
     * zero: a start x of 100.7 with fDiffX1 2.5 gives 103, and with fDiffX2 50 gives 150. Only
     * after all four fields are set does it call SetAnnWndPos, with zero diffs and nUseSizeToo
     * true.
     */
    public void CreateNewAttribs(float m_fDocStartXPos, float m_fDocStartYPos, float fDiffX1, float fDiffY1, float fDiffX2, float fDiffY2, float fZoomFactor)
    {
        m_nDocStartXPos = (int)(m_fDocStartXPos + fDiffX1);
        m_nDocStartYPos = (int)(m_fDocStartYPos + fDiffY1);
        m_nDocEndXPos = (int)(m_fDocStartXPos + fDiffX2);
        m_nDocEndYPos = (int)(m_fDocStartYPos + fDiffY2);
        SetAnnWndPos(m_fDocStartXPos, m_fDocStartYPos, 0.0F, 0.0F, 0, 0, true, fZoomFactor);
    }

    /**
     * Writes nFrom into pInt[0..3] with the most significant byte first, so pInt needs at least
     * four slots; 258 (0x00000102) gives {0, 0, 1, 2}. Java bytes are signed, so a byte value of
     * 255 reads back as -1.
     */
    public void GetRevInt(byte pInt[], int nFrom)
    {
        byte pTmpInt[] = { (byte)nFrom, (byte)(nFrom >> 8), (byte)(nFrom >> 16), (byte)(nFrom >> 24) };
        pInt[0] = pTmpInt[3];
        pInt[1] = pTmpInt[2];
        pInt[2] = pTmpInt[1];
        pInt[3] = pTmpInt[0];
    }

    public void AdjustNonModcaValues()
    {
    }

    /**
     * Stores the window size and zoom, then runs the AdjustNonModcaValues hook only when
     * m_bIsModca is set; that hook is empty here.
     */
    public void SetWndAttribs(int nWndWidth, int nWndHeight, float vZoomFactor)
    {
        m_nWndWidth = nWndWidth;
        m_nWndHeight = nWndHeight;
        m_fZoomFactor = vZoomFactor;
        if(m_bIsModca)
            AdjustNonModcaValues();
    }

    public void SetAnnWndPos(float m_fDocStartXPos, float m_fDocStartYPos, float fXDiff, float fYDiff, int nOriginX, int nOriginY, boolean nUseSizeToo, float fZoomFactor)
    {
    }

    /**
     * Shifts all four document coordinates by the same diffs and truncates each result: a start x
     * of 10 with fDiffX 2.9 becomes 12. SetAnnWndPos then receives the stored m_nOriginX/Y as its
     * start arguments, plus the diffs, the new origin and nUseSizeToo false. Always returns 0.
     */
    public long ShiftAnnotation(float fDiffX, float fDiffY, int nOriginX, int nOriginY)
    {
        m_nDocStartXPos = (int)((float)m_nDocStartXPos + fDiffX);
        m_nDocStartYPos = (int)((float)m_nDocStartYPos + fDiffY);
        m_nDocEndXPos = (int)((float)m_nDocEndXPos + fDiffX);
        m_nDocEndYPos = (int)((float)m_nDocEndYPos + fDiffY);
        SetAnnWndPos(m_nOriginX, m_nOriginY, fDiffX, fDiffY, nOriginX, nOriginY, false, m_fZoomFactor);
        return 0L;
    }

    /**
     * Snapshots the current document box into the m_fTemp fields, which are ints despite their
     * prefix.
     */
    public void StoreTemp()
    {
        m_fTempDocStartXPos = m_nDocStartXPos;
        m_fTempDocStartYPos = m_nDocStartYPos;
        m_fTempDocEndXPos = m_nDocEndXPos;
        m_fTempDocEndYPos = m_nDocEndYPos;
    }

    private int GetAllColors(int AnnFgColor[])
    {
        return 0;
    }
    int g_nFunCallCount;
    Vector vPoints;
    String textLine;
    Font annotationFont;
    Rectangle rect;
    int m_nFillColor;
    int m_nTextColor;
    boolean m_bTransparent;
    double m_fGifTol;
    double m_fBmpTol;
    double m_fJpegTol;
    double m_fTifTol;
    int m_parentFileType;
    int xRes;
    int yRes;
    int units;
    boolean m_bIsParentOnlyIoca;
    boolean m_bIsParentOnlyPtoca;
    float m_fXIocaResInch;
    float m_fYIocaResInch;
    public int m_nAnnWndStartXPos;
    public int m_nAnnWndEndXPos;
    public int m_nAnnWndStartYPos;
    public int m_nAnnWndEndYPos;
    public OutputStream hTempFile;
    public byte pu8RevInt[];
    public int  m_nWidth;
    public int  m_nHeight;
    public int  m_nColor;
    public int  m_nPrevColor;
    public int nYSize;
    public int  nXSize;
    public int  m_nPrevWidth;
    public char m_pchObjectName[];
    public int  m_nTotAnnotations;
    public int  m_nCurAnnNum;
    public int m_bApplyNow;
    int m_nType;
    int m_nParentFileType;
    int m_nPageNo;
    boolean m_bIsModca;
    int m_nThumbOriginX;
    int m_nThumbOriginY;
    float m_fZoomFactor;
    float m_fThumbZoomFactor;
    float m_fBmpZoomFactor;
    int m_nImageWidth;
    int m_nImageHeight;
    int m_nThumbImgWidth;
    int m_nThumbImgHeight;
    int m_nImageRotate0Width;
    int m_nImageRotate0Height;
    boolean m_bSizeChanged;
    boolean m_bSelected;
    boolean m_bMirror;
    boolean m_bAnyChange;
    boolean m_bRotateToSave;
    boolean m_bRotateWithImg;
    boolean m_bTextEditing;
    int m_nRotate;
    boolean m_bDWM;
    int m_nXRes;
    int m_nYRes;
    boolean m_bAllAnnCreated;
    MSAnnotation m_pNext;
    /** The page is cropped, so the annotation is drawn against the cropped image. */
    boolean m_bCropped;
    /** Set while saving once the annotation has been moved by the crop of its page. */
    boolean m_bIsCropped;
    /** Width of a text line's characters, taken from its font and fitted to the line's length. */
    static double TextWidth;
    /** Indexes of the annotations on a page that only hold a stamp's image. */
    static Vector stampImageIndex = new Vector();
    MSAnnotation m_pPrevious;
    MSAnnotation m_pNextPage;
    boolean m_bWndPosAssigned;
    byte m_pvBits;
    int  nYDocStartPos;
    int  nXDocStartPos;
    /**
     * Box corners read by DrawPortion; its outside test assumes LT is not greater than RB on
     * either axis.
     */
    int  m_nLTXPos;
    int  m_nRBXPos;
    int  m_nLTYPos;
    int  m_nRBYPos;
    int m_nWndWidth;
    int m_nWndHeight;
    int m_nDocStartXPos;
    int m_nDocStartYPos;
    int m_nDocEndXPos;
    int m_nDocEndYPos;
    int m_nOriginX;
    int m_nOriginY;
    int nPageN0;
    int m_fTempDocStartXPos;
    int m_fTempDocStartYPos;
    int m_fTempDocEndXPos;
    int m_fTempDocEndYPos;
    int m_nRotation;
    double mZoomFactor;
    /**
     * The constructor fills this with fixed bytes, so it holds all zeros until the first
     * MSAnnotation is built. Because it is static, there is one array for every instance.
     */
    static byte m_pu8BPG[] = new byte[16];
    /**
     * Byte records held in static arrays. Like m_pu8BPG, each is a single array shared by all
     * instances, so writing into one changes it everywhere.
     */
    static byte m_pu8NOP[] = {
        0, 32, -45, -18, -18, 0, 0, 0, 0, 24, 
        -45, -81, -40, 0, 0, 1, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 1
    };
    static byte m_pu8AEG[] = {
        0, 8, -45, -88, -55, 0, 0, 0
    };
    static byte m_pu8PGD[] = {
        0, 23, -45, -90, -81, 0, 0, 0, 0, 0, 
        56, 64, 56, 64, 0, 0, 0, 0, 0, 0, 
        0, 0, 0
    };
    static byte m_pu8EndAEG[] = {
        0, 8, -45, -87, -55, 0, 0, 0
    };
    static byte m_pu8BGR[] = {
        0, 8, -45, -88, -69, 0, 0, 0
    };
    static byte m_pu8BOEG[] = {
        0, 8, -45, -88, -57, 0, 0, 0
    };
    static byte m_pu8OBD[] = {
        0, 28, -45, -90, 107, 0, 0, 0, 3, 67, 
        1, 8, 75, 0, 0, 56, 64, 56, 64, 9, 
        76, 2, 0, 0, 0, 0, 0, 0
    };
    static byte m_pu8OBP[] = {
        0, 32, -45, -84, 107, 0, 0, 0, 1, 23, 
        0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 45, 
        0, 0
    };
    static byte m_pu8MGO[] = {
        0, 13, -45, -85, -69, 0, 0, 0, 0, 5, 
        3, 4, 16
    };
    static byte m_pu8GDD[] = {
        0, 22, -45, -90, -69, 0, 0, 0, -9, 13, 
        -80, 0, 0, 2, 0, 6, 2, 3, 0, 0, 
        0, 0
    };
    static byte m_pu8EndOEG[] = {
        0, 8, -45, -87, -57, 0, 0, 0
    };
    static byte m_pu8EGR[] = {
        0, 8, -45, -87, -69, 0, 0, 0
    };
    static byte m_pu8EPG[] = {
        0, 8, -45, -87, -81, 0, 0, 0
    }; 
}
