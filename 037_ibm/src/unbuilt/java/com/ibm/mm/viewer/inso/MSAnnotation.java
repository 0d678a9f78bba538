/*
 * Holds the state that every page annotation shares: document and window coordinates, zoom
 * factors, colors, rotation flags, and the m_pNext link that chains the annotations of one page.
 * Subclasses supply geometry and style through the abstract getters. Many methods here are empty
 * or return a constant, so subclasses can replace them. Positions change through ShiftAnnotation
 * and CreateNewAttribs, which write the document bounds and then call SetAnnWndPos; that method is
 * empty in this class. The static byte arrays, including m_pu8BPG filled by the constructor, exist
 * once for all instances.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Base class for the annotations of a document page.
 */
public abstract class MSAnnotation
{

    int g_nFunCallCount = 0;

    int m_nTextColor;

    Vector vPoints = null;

    /**
     * Static, so all instances share it, and every constructor rewrites the same 16 bytes.
     */
    static byte[] m_pu8BPG = new byte[16];

    /**
     * Set by MSAnnotationDescriptor.GetAnnotations only for text and stamp annotations, from the
     * font described in the record.
     */
    Font annotationFont = null;

    boolean m_bTransparent;

    Rectangle rect = null;

    /**
     * GetAnnotations writes this directly only for box annotations; every type also gets its fill
     * color through SetAll.
     */
    int m_nFillColor;

    /**
     * GetAnnotations stores here either the extracted text of a note or the lines of a text
     * annotation joined by the line separator.
     */
    String textLine;

    /**
     * These templates are static and shared; writing into one changes it for every annotation.
     */
    static byte m_pu8NOP[] =
        {
                0x00, 0x20, (byte)0xD3, (byte)0xEE, (byte)0xEE, 0x00, 0x00, 0x00, 0x00,
                0x18, (byte)0xD3, (byte)0xAF, (byte)0xD8, 0x00, 0x00, 0x01, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x01
        };

    static byte m_pu8AEG[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA8, (byte)0xC9, 0x00, 0x00, 0x00
        };

    static byte m_pu8PGD[] =
        {
                0x00, 0x17, (byte)0xD3, (byte)0xA6, (byte)0xAF, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00,
        };

    static byte m_pu8EndAEG[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA9, (byte)0xC9, 0x00, 0x00, 0x00
        };

    static byte m_pu8BGR[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA8, (byte)0xBB, 0x00, 0x00, 0x00
        };

    static byte m_pu8BOEG[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA8, (byte)0xC7, 0x00, 0x00, 0x00
        };

    static byte m_pu8OBD[] =
        {
                0x00, 0x1C, (byte)0xD3, (byte)0xA6, (byte)0x6B, 0x00, 0x00, 0x00, 0x03,
                0x43, 0x01, 0x08, 0x4B, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x09, 0x4C,
                0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };

    static byte m_pu8OBP[] =
        {
                0x00, 0x20, (byte)0xD3, (byte)0xAC, 0x6B, 0x00, 0x00, 0x00, 0x01,
                0x17, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2D, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2D, 0x00, 0x00
        };

    static byte m_pu8MGO[] =
        {
                0x00, 0x0D, (byte)0xD3, (byte)0xAB, (byte)0xBB, 0x00, 0x00, 0x00, 0x00,
                0x05, 0x03, 0x04, 0x10
        };

    static byte m_pu8GDD[] =
        {
                0x00, 0x16, (byte)0xD3, (byte)0xA6, (byte)0xBB, 0x00, 0x00, 0x00,
                (byte)0xF7, 0x0D, (byte)0xB0, 0x00, 0x00, 0x02, 0x00, 0x06, 0x02, 0x03,
                0x00, 0x00, 0x00, 0x00
        };

    static byte m_pu8EndOEG[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA9, (byte)0xC7, 0x00, 0x00, 0x00
        };

    static byte m_pu8EGR[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA9, (byte)0xBB, 0x00, 0x00, 0x00
        };

    static byte m_pu8EPG[] =
        {
                0x00, 0x08, (byte)0xD3, (byte)0xA9, (byte)0xAF, 0x00, 0x00, 0x00
        };

    boolean m_bIsParentOnlyIoca;

    boolean m_bIsParentOnlyPtoca;

    float m_fXIocaResInch;

    float m_fYIocaResInch;

    public int m_nAnnWndStartXPos = 0, m_nAnnWndEndXPos = 0, m_nAnnWndStartYPos = 0, m_nAnnWndEndYPos =
        0;

    public OutputStream hTempFile = null;

    /**
     * Four bytes, the number of entries GetRevInt writes.
     */
    public byte[] pu8RevInt = new byte[4];

    public int m_nWidth;

    public int m_nHeight = 0;

    public int m_nColor = 0;

    public int m_nPrevColor = 0;

    public int nYSize = 0, nXSize = 0;

    public int m_nPrevWidth = 0;

    public char[] m_pchObjectName = new char[9];

    public int m_nTotAnnotations;

    public int m_nCurAnnNum;

    /**
     * GetAnnotations sets this after construction to one of the MODCA_ codes of
     * MSAnnotationDescriptor.
     */
    int m_nType;

    int m_nParentFileType;

    public int m_nPageNo;

    int m_nThumbOriginX, m_nThumbOriginY;

    /**
     * m_fZoomFactor is written by SetZoom and SetWndAttribs, and ShiftAnnotation hands it to
     * SetAnnWndPos.
     */
    float m_fZoomFactor, m_fThumbZoomFactor, m_fBmpZoomFactor;

    int m_nImageWidth, m_nImageHeight, m_nThumbImgWidth, m_nThumbImgHeight;

    int m_nImageRotate0Width, m_nImageRotate0Height;

    boolean m_bSizeChanged, m_bSelected, m_bMirror;

    public int m_bApplyNow = 0;

    boolean m_bAnyChange, m_bRotateToSave, m_bRotateWithImg, m_bTextEditing;

    int m_nRotate;

    boolean m_bDWM;

    int m_nXRes, m_nYRes;

    /**
     * When true, SetWndAttribs runs the AdjustNonModcaValues hook after storing the window values.
     */
    boolean m_bIsModca;

    boolean m_bAllAnnCreated;

    /**
     * GetAnnotations appends each new annotation of a page here, in the order the group objects
     * are read; the last one keeps null.
     */
    public MSAnnotation m_pNext;

    MSAnnotation m_pPrevious;

    public MSAnnotation m_pNextPage;

    boolean m_bWndPosAssigned;

    byte m_pvBits;

    /**
     * Left-top and right-bottom corners that DrawPortion compares with the update rectangle.
     */
    int m_nLTXPos, m_nRBXPos, m_nLTYPos, m_nRBYPos;

    /**
     * The m_nDoc fields are the document-space bounds that ShiftAnnotation and CreateNewAttribs
     * write and StoreTemp copies.
     */
    int nXDocStartPos = 0, nYDocStartPos = 0, m_nWndWidth = 0, m_nWndHeight =
        0, m_nDocStartXPos = 0, m_nDocStartYPos = 0, m_nDocEndXPos =
        0, m_nDocEndYPos = 0;

    /**
     * All start at 0 except nPageN0, which keeps the int default.
     */
    int m_nOriginX =
        0, m_nOriginY = 0, nPageN0, m_fTempDocStartXPos =
        0, m_fTempDocStartYPos = 0, m_fTempDocEndXPos = 0, m_fTempDocEndYPos = 0;

    int m_nRotation;

    double mZoomFactor = 1;

    /**
     * Defaults are page 1, parent file type 1 and both resolutions 7874.
     */
    public MSAnnotation()
    {
        m_pu8BPG[0] = 0x00;
        m_pu8BPG[1] = 0x10;
        m_pu8BPG[2] = (byte)0xD3;
        m_pu8BPG[3] = (byte)0xA8;
        m_pu8BPG[4] = (byte)0xAF;
        m_pu8BPG[5] = 0x00;
        m_pu8BPG[6] = 0x00;
        m_pu8BPG[7] = 0x00;
        m_pu8BPG[8] = 0x30;
        m_pu8BPG[9] = 0x30;
        m_pu8BPG[10] = 0x30;
        m_pu8BPG[11] = 0x31;
        m_pu8BPG[12] = 0x30;
        m_pu8BPG[13] = 0x30;
        m_pu8BPG[14] = 0x30;
        m_pu8BPG[15] = 0x32;
        // GetAnnotations overwrites the page number and the parent file type on each annotation it
        // builds.
        m_nPageNo = 1;
        m_nParentFileType = 1;
        m_nYRes = 7874;
        m_nXRes = 7874;
    }

    /**
     * Both default loaders return 0 without reading anything; a subclass can replace them.
     */
    public long LoadDefaults()
    {
        return 0;
    }

    public long ReadDefaults(Object section)
    {
        return 0;
    }

    /**
     * Subclasses supply each annotation's geometry and style.
     */
    public abstract Rectangle getRectangle();

    public abstract int getBorderColor();

    public abstract int getFillColor();

    public abstract boolean isTransparent();

    public abstract Font getFont();

    public abstract Vector getPenPoints();

    public abstract String getText();

    public abstract int getAngle();

    public abstract int getBorderWidth();

    public boolean isInvertHorizontal()
    {
        return false;
    }

    public boolean isInvertVertical()
    {
        return false;
    }

    public Point getBeginPoint()
    {
        return null;
    }

    public Point getEndPoint()
    {
        return null;
    }

    public void SetZoom(float fZoom)
    {
        m_fZoomFactor = fZoom;
    }

    public void GetLTRBPointsWithEdge(int nLeft, int nTop, int nRight, int nBottom)
    {
    }

    public void GetLTRBPointsNoEdge(int nLeft, int nTop, int nRight, int nBottom)
    {
    }

    public int GetMaxExtraEdge()
    {
        return 0x07;
    }

    /**
     * Byte-order reversal: the last byte of the value nOff, low byte first, becomes the first.
     */
    public void GetRevInt(byte pu8RevInt[], int nOff)
    {
        // Example: nOff 0x01020304 gives pu8OrigInt 04 03 02 01 and pu8RevInt 01 02 03 04, which
        // is the value in big-endian order. The caller's array needs at least four entries.
        byte pu8OrigInt[] = { (byte) nOff, (byte) (nOff >> 8), (byte) (nOff >> 16), (byte) (nOff >> 24) };
        pu8RevInt[0] = pu8OrigInt[3];
        pu8RevInt[1] = pu8OrigInt[2];
        pu8RevInt[2] = pu8OrigInt[1];
        pu8RevInt[3] = pu8OrigInt[0];
    }

    public void AdjustNonModcaValues()
    {
    }

    public void SetWndAttribs(int nVisWidth, int nVisHeight, float fZoomFactor)
    {
        // The window size and zoom are stored before the hook runs, so an override of
        // AdjustNonModcaValues already sees the new values.
        m_nWndWidth = nVisWidth;
        m_nWndHeight = nVisHeight;
        m_fZoomFactor = fZoomFactor;

        // The adjustment hook runs only when m_bIsModca is set; in this class it does nothing, so
        // subclasses supply its effect.
        if (m_bIsModca)
        {
            AdjustNonModcaValues();
        }
    }

    public long ShiftAnnotation(
            float nShiftX, float nShiftY, int nPageWidth, int nPageHeight)
    {
        // The int casts truncate, so fractional shifts are lost on each call. Shifting 10 by 0.6
        // twice leaves 10 rather than 11.
        m_nDocStartXPos = ((int)(m_nDocStartXPos + nShiftX));
        m_nDocStartYPos = ((int)(m_nDocStartYPos + nShiftY));
        m_nDocEndXPos = ((int)(m_nDocEndXPos + nShiftX));
        m_nDocEndYPos = ((int)(m_nDocEndYPos + nShiftY));

        // The stored origin and the same shift go to SetAnnWndPos with bCalWithCurZoom false and
        // m_fZoomFactor as the zoom. In this class that call does nothing, so only the document
        // bounds change.
        SetAnnWndPos(m_nOriginX, m_nOriginY, nShiftX, nShiftY, nPageWidth,
                nPageHeight, false, m_fZoomFactor);
        return 0;
    }

    public void AssignDefaults(int m_nRotate)
    {
    } // eof AssignDefaults

    private int GetAllColors(int uColors[])
    {
        return 0;
    } // eof GetAllColors

    public void ChangeSize(float fNewW, float fNewH, float fDocXPos,
            float fDocYPos)
    {
    }

    public void SetAnnWndPos(float fDocStartXPos, float fDocStartYPos,
            float nShiftX, float nShiftY, int nPageWidth, int nPageHeight,
            boolean bCalWithCurZoom, float dZoom)
    {
    }

    public long Draw(BufferedImage lpImage, Graphics graphics,
            double dPageZoom, int xPageOffset, int yPageOffset, int pageno)
    {
        long retValue = 0;
        return retValue;
    }

    public long SetAll(ANNOTATIONVALUES Values)
    {
        return 0;
    }

    /**
     * Snapshot of the current document coordinates. The m_fTemp fields are int, so only whole
     * positions are kept.
     */
    public void StoreTemp()
    {
        m_fTempDocStartXPos = m_nDocStartXPos;
        m_fTempDocStartYPos = m_nDocStartYPos;
        m_fTempDocEndXPos = m_nDocEndXPos;
        m_fTempDocEndYPos = m_nDocEndYPos;
    }

    public void DrawPortion(Graphics g2D, MSRECT rcUpdate)
    {
        boolean bIsEvery = true;

        // True only when the annotation box lies wholly outside rcUpdate; edges that coincide
        // count as overlapping.
        if (m_nRBXPos < rcUpdate.left || m_nRBYPos < rcUpdate.top ||
                m_nLTXPos > rcUpdate.right || m_nLTYPos > rcUpdate.bottom)
        {
            bIsEvery = false;
        }

        if (bIsEvery)
            return;
        else
            return;
    }

    public void CreateNewAttribs(float nPos1, float nPos2, float nPos3,
            float nPos4, float nWndWidth, float nWndHeight, float dZoom)
    {
        // The start adds the inner offset while the end adds the full window size. Example: pos1
        // 100, pos3 5, width 50 gives start 105 and end 150.
        m_nDocStartXPos = ((int)(nPos1 + nPos3));
        // The y bounds follow the same rule: pos2 plus pos4 for the start and pos2 plus the window
        // height for the end. Each cast drops the fraction, so 10.9 becomes 10.
        m_nDocStartYPos = ((int)(nPos2 + nPos4));
        m_nDocEndXPos = ((int)(nPos1 + nWndWidth));
        m_nDocEndYPos = ((int)(nPos2 + nWndHeight));
        // Zero shifts and page size; true asks for the window position to be computed with dZoom.
        SetAnnWndPos(nPos1, nPos2, 0, 0, 0, 0, true, dZoom);
    }

}
