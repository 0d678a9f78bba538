package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public class MSStamp extends MSAnnotation
{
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
        return m_nFillColor;
    }

    public boolean isTransparent()
    {
        return m_bTransparent;
    }

    public Font getFont()
    {
        return annotationFont;
    }

    public Vector getPenPoints()
    {
        return null;
    }

    public String getText()
    {
        return textLine;
    }

    public int getAngle()
    {
        return 0;
    }

    public int getStampAngle()
    {
        return m_nAngle;
    }

    /**
     * Adds 270, 180 or 90 degrees for page rotation 1, 2 or 3, then wraps into 0..359; any other
     * value only wraps. For example, 300 with rotation 1 becomes 570 % 360 = 210. A negative angle
     * stays negative, because Java's % keeps the sign.
     */
    public void setStampAngle(int pageRotation)
    {
        switch(pageRotation)
        {
        case 1:
            m_nAngle += 270;
            break;

        case 2:
            m_nAngle += 180;
            break;

        case 3:
            m_nAngle += 90;
            break;
        }
        m_nAngle %= 360;
    }

    public int getBorderWidth()
    {
        return m_nWidth;
    }

    public long SetAll(ANNOTATIONVALUES stAnnValues)
    {
        m_bTransparent = stAnnValues.bTransparent;
        CreateNewStampDefaults();
        m_nAngle = stAnnValues.nAngle;
        m_nDocStartXPos = stAnnValues.nXStartDocPos;
        m_nDocStartYPos = stAnnValues.nYStartDocPos;
        m_nDocEndXPos = stAnnValues.nXEndDocPos;
        m_nDocEndYPos = stAnnValues.nYEndDocPos;
        // Width and height are absolute differences, but the origin is the start point exactly as
        // given.
        rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
        m_fStampDocLTXPos = stAnnValues.nStampLTXPos;
        m_fStampDocLTYPos = stAnnValues.nStampLTYPos;
        m_fStampDocRTXPos = stAnnValues.nWing1XEndPos;
        m_fStampDocRTYPos = stAnnValues.nWing1YEndPos;
        m_fStampDocLBXPos = stAnnValues.nWing2XEndPos;
        m_fStampDocLBYPos = stAnnValues.nWing2YEndPos;
        m_fStampDocRBXPos = stAnnValues.nStampRBXPos;
        m_fStampDocRBYPos = stAnnValues.nStampRBYPos;
        m_nPageNo = stAnnValues.nPageNo;
        m_pchObjectName = stAnnValues.pchObjectName;
        // The fourth character of the object name must be a single digit 0-9. A shorter name or a
        // non-digit throws here, before any colour, text or angle is set.
        m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));
        int nXLength = (int)(m_fStampDocRTXPos - m_fStampDocLTXPos);
        int nYLength = (int)(m_fStampDocLTYPos - m_fStampDocRTYPos);
        // swap the red and blue bytes of the stored colours
        int nBorder = stAnnValues.nBorderColor;
        // The mask keeps the high byte and green, and the bytes at bits 16-23 and 0-7 trade
        // places, so 0x00112233 becomes 0x00332211.
        int nExactBorder = nBorder & 0xff00ff00 | (nBorder & 0xff0000) >> 16 | nBorder & 0xff00 | (nBorder & 0xff) << 16;
        m_nPrevTextColor = nExactBorder;
        m_nColor = nExactBorder;
        color = nExactBorder;
        int nFill = stAnnValues.nFillColor;
        int nExactFill = nFill & 0xff00ff00 | (nFill & 0xff0000) >> 16 | nFill & 0xff00 | (nFill & 0xff) << 16;
        m_nPrevFillColor = nExactFill;
        m_nFillColor = nExactFill;
        fillColor = nExactFill;
        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        m_nTotChars = stAnnValues.nTotSegments;
        m_nPrevWidth = m_nWidth = (int)stAnnValues.fWidth;
        m_pchText = stAnnValues.pchStampText;
        try
        {
            // If the count or the array is out of range, the exception is swallowed and textLine
            // keeps whatever value it had before.
            textLine = new String(m_pchText, 0, m_nTotChars);
            textLine = textLine.trim();
        }
        catch(Exception exception) { }
        // Text starting with this prefix marks an image stamp. The image size at 100% is taken
        // from the length of the top edge (LT to RT) and the left edge (LT to LB). A top edge of
        // 30 across and 40 down gives 50.
        if(textLine.startsWith("MSTechImg:"))
        {
            m_bIsImage = true;
            float fXDiff = (float)((m_fStampDocRTXPos - m_fStampDocLTXPos) + 0.5D);
            float fYDiff = (float)((m_fStampDocRTYPos - m_fStampDocLTYPos) + 0.5D);
            m_n100PImgWidth = (int)Math.sqrt(fXDiff * fXDiff + fYDiff * fYDiff + 0.5D);
            fXDiff = (float)((m_fStampDocLBXPos - m_fStampDocLTXPos) + 0.5D);
            fYDiff = (float)((m_fStampDocLBYPos - m_fStampDocLTYPos) + 0.5D);
            m_n100PImgHeight = (int)(Math.sqrt(fXDiff * fXDiff + fYDiff * fYDiff) + 0.5D);
        }
        m_lfFont = m_lfActualFont = stAnnValues.lfFont;
        // The angle from stAnnValues below overwrites this rounded value, so m_fAngleDegrees has
        // no lasting effect here.
        m_nPrevAngle = m_nAngle = (int)(m_fAngleDegrees + 0.5D);
        m_nActualAngle = m_nPrevActualAngle = m_nAngle;
        int nAngle = stAnnValues.nAngle;
        m_nPrevAngle = nAngle;
        m_nAngle = nAngle;
        m_nPrevActualAngle = nAngle;
        m_nActualAngle = nAngle;
        // This flag comes straight from stAnnValues and is separate from m_bIsImage set above.
        isImage = stAnnValues.isImage;
        if(isImage)
            imageData = stAnnValues.imageData;
        return 0L;
    }

    /**
     * The font defaults live in a static, so every call replaces the default font shared by all
     * stamps.
     */
    public void CreateNewStampDefaults()
    {
        m_bDefaultTextTransparent = false;
        m_bDefaultFillTransparent = false;
        m_nDefaultTextColor = 0xff0000;
        m_nDefaultFillColor = 0xffffff;
        m_lfDefaultFont = new LOGFONT();
        m_lfDefaultFont.lfHeight = 55L;
        m_lfDefaultFont.lfWidth = 23L;
        m_lfDefaultFont.lfEscapement = 0L;
        m_lfDefaultFont.lfOrientation = 0L;
        m_lfDefaultFont.lfWeight = 700L;
        m_lfDefaultFont.lfItalic = -1;
        m_lfDefaultFont.lfUnderline = 0;
        m_lfDefaultFont.lfStrikeOut = 0;
        m_lfDefaultFont.lfCharSet = 0;
        m_lfDefaultFont.lfOutPrecision = 3;
        m_lfDefaultFont.lfClipPrecision = 2;
        m_lfDefaultFont.lfQuality = 1;
        m_lfDefaultFont.lfPitchAndFamily = 34;
        m_lfDefaultFont.lfFaceName = "Arial";
        m_bDefaultApplyNow = false;
        m_bDefaultDWM = false;
        m_nDefaultWidth = 5;
        m_nDefaultAngle = 0;
        m_bDefaultIsImage = false;
        m_bDefaultMaintainAspect = false;
        m_nDefaultImgWidth = 1;
        m_nDefaultImgHeight = 1;
    }

    public void FindTextRect()
    {
        // This is the same object as m_lfFont, not a copy, so the escapement and orientation are
        // written into the stamp's own font.
        LOGFONT lfTempFont = m_lfFont;
        lfTempFont.lfEscapement = 480L;
        lfTempFont.lfOrientation = 480L;
        // Converts the text height from screen pixels to points, rounded. A 40-pixel height at 96
        // pixels per inch gives 40 * 72 / 96 = 30.
        m_stTextSize.cy = (long)(m_stTextSize.cy * 72D / (double)CSrcFile.m_fYScrRes + 0.5D);
    }

    public void FindAllCoords()
    {
        // Window coordinates must come first, because the document coordinates are derived from
        // them.
        FindAnnWndCoords();
        FindDocCoords();
    }

    public void FindDocCoords()
    {
        // The document position is the window position divided by the zoom plus the origin,
        // truncated to int even for the float fields. Window x 50 at zoom 2 with origin 100 gives
        // 125.
        m_nDocStartXPos = (int)((double)m_nAnnWndStartXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_nDocStartYPos = (int)((double)m_nAnnWndStartYPos / (double)m_fZoomFactor + (double)m_nOriginY);
        m_nDocEndXPos = (int)((double)m_nAnnWndEndXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_nDocEndYPos = (int)((double)m_nAnnWndEndYPos / (double)m_fZoomFactor + (double)m_nOriginY);
        m_fStampDocLTXPos = (int)((double)m_nStampAnnWndLTXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_fStampDocLTYPos = (int)((double)m_nStampAnnWndLTYPos / (double)m_fZoomFactor + (double)m_nOriginY);
        m_fStampDocRTXPos = (int)((double)m_nStampAnnWndRTXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_fStampDocRTYPos = (int)((double)m_nStampAnnWndRTYPos / (double)m_fZoomFactor + (double)m_nOriginY);
        m_fStampDocLBXPos = (int)((double)m_nStampAnnWndLBXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_fStampDocLBYPos = (int)((double)m_nStampAnnWndLBYPos / (double)m_fZoomFactor + (double)m_nOriginY);
        m_fStampDocRBXPos = (int)((double)m_nStampAnnWndRBXPos / (double)m_fZoomFactor + (double)m_nOriginX);
        m_fStampDocRBYPos = (int)((double)m_nStampAnnWndRBYPos / (double)m_fZoomFactor + (double)m_nOriginY);
    }

    public MSStamp()
    {
        img = null;
        isImage = false;
        imageData = null;
        m_nDefaultWidth = 5;
        m_nDefaultImgWidth = 1;
        m_nDefaultImgHeight = 1;
        m_pchDefaultText = new char[260];
        m_nDefaultTextColor = 0xff0000;
        m_nDefaultFillColor = 0xffffff;
        fYXResRatio = 0.0F;
        YXResRatio = 0.0F;
        resRatio = 0.0F;
        m_nType = 7;
        m_bFirstTime = true;
        m_fYGapFactor = 0.125F;
        m_fXGapFactor = 0.125F;
        m_pchText = new char[260];
        m_pchPrevText = new char[260];
        m_pchDisplayText = new char[260];
    }

    Image img;
    boolean isImage;
    byte imageData[];
    int g_nFunCallCount;
    int m_nDefaultWidth;
    int m_nDefaultAngle;
    int m_nDefaultImgWidth;
    int m_nDefaultImgHeight;
    boolean m_bDefaultIsImage;
    boolean m_bDefaultMaintainAspect;
    boolean m_bDefaultApplyNow;
    boolean m_bDefaultTextTransparent;
    boolean bDefaultFillTransparent;
    int m_nDefaultTextColor;
    int m_nDefaultFillColor;
    boolean m_bDefaultDWM;
    int m_nTotalSavedStamps;
    char m_pchDefaultText[];
    STAMPDETAILS m_pStampDetails;
    public static boolean m_bDefaultFillTransparent = false;
    public static LOGFONT m_lfDefaultFont;
    public boolean m_bFillTransparent;
    public boolean m_bTextTransparent;
    public int m_nPrevTextColor;
    public int m_nPrevFillColor;
    public int m_nFileType;
    public boolean m_bPropertiesChanged;
    public boolean m_bFontChange;
    public boolean m_bAngleChange;
    public boolean m_bTextChange;
    public boolean m_bImageChange;
    public boolean m_bFirstTime;
    public Object m_pvBits;
    public Object m_pvAnnBits;
    public Object m_pvMaskBits;
    public int m_nBitsPerPixel;
    public char m_pchText[] = new char[260];
    public char m_pchPrevText[] = new char[260];
    public char m_pchDisplayText[] = new char[260];
    public float m_fPrevZoom;
    public int m_nPrevWidth;
    public boolean m_bIsImage;
    public boolean m_bMaintainAspect;
    public int m_nAnnImgWidth;
    public int m_nAnnImgHeight;
    public int m_nImgWidth;
    public int m_nImgHeight;
    public int m_nOriginalWidth;
    public int m_nOriginalHeight;
    public int m_n100PImgWidth;
    public int m_n100PImgHeight;
    public float fYXResRatio;
    public float YXResRatio;
    public float resRatio;
    public int tempYPos;
    public int tempXPos;
    int m_nPrevImgWidth;
    int m_nPrevImgHeight;
    int m_nTotChars;
    boolean m_bPrevIsImage;
    int m_nLeftEdge;
    int m_nRightEdge;
    int m_nTopEdge;
    int m_nBottomEdge;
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
    float m_fXShift;
    float m_fYShift;
    float m_fXGapFactor;
    float m_fYGapFactor;
    float m_fActualAngleDegrees;
    float m_fActualAngleRad;
    int m_nActualAngle;
    int m_nPrevActualAngle;
    float m_fAngleDegrees;
    float m_fAngleRad;
    int m_nAngle;
    int m_nPrevAngle;
    MSSIZE m_stTextSize;
    LOGFONT m_lfFont;
    LOGFONT m_lfActualFont;
    LOGFONT m_lfChangedFont;
    int color;
    int fillColor;
    int tmpAngle;
    boolean isStampcropRotated;
}
