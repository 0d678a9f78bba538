/*
 * Holds one stamp annotation, either a text line in a bordered, filled box or an image, and paints
 * it onto a page raster for a given zoom, page rotation and stamp angle. SetAll loads the stored
 * corners, rectangle, byte-swapped colours, text, font and angle. SetAnnWndPos maps document units
 * to window pixels. On the first call or a zoom change it rebuilds the text size, rotated corners
 * and bounding box through FindTextRect, FindAnnWndCoords and FindDocCoords. Both Draw overloads
 * measure the text, remap the box for page rotation 0 to 3 and choose a rotation origin. They then
 * draw the stamp rotated, or merge a composed buffer through MERGE.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Hashtable;
import java.awt.image.IndexColorModel;
/**
 * Every field used here but not declared below, such as rect, textLine, annotationFont,
 * mZoomFactor, m_nRotation, m_fZoomFactor, m_nOriginX, m_nWidth, xRes, yRes and the m_nDoc and
 * m_nAnnWnd positions, is inherited, so this class shares it with its superclass.
 */
public class MSStamp extends MSAnnotation
{
    /**
     * Returns the rect built in SetAll from the stored start and end positions; the eight-argument
     * Draw shrinks only a local copy, so drawing an image stamp leaves this value as loaded.
     */
    public Rectangle getRectangle()
    {
        return rect;
    }

    /**
     * The border colour as loaded by SetAll, already red/blue swapped; Draw's inversion and
     * grayscale choice change only the working field color, never m_nColor.
     */
    public int getBorderColor()
    {
        return m_nColor;
    }

    /**
     * As with the border colour, Draw's inversion works on the working field fillColor and leaves
     * m_nFillColor unchanged.
     */
    public int getFillColor()
    {
        return m_nFillColor;
    }

    /**
     * The eight-argument Draw sets m_bTransparent to false whenever isImage is true, so after such
     * a stamp is drawn this reports false even if the stored record said transparent.
     */
    public boolean isTransparent()
    {
        return m_bTransparent;
    }

    /**
     * Both Draw overloads derive zoomed copies from this font with deriveFont and never replace
     * it, so the returned font keeps its unzoomed size.
     */
    public Font getFont()
    {
        return annotationFont;
    }

    /**
     * A stamp has no freehand points: this returns null on every call, so callers must check
     * before iterating.
     */
    public Vector getPenPoints()
    {
        return null;
    }

    /**
     * textLine as set by SetAll: the stored characters with leading and trailing characters up to
     * U+0020 trimmed, which includes '\0' padding, or an empty string when the conversion threw.
     */
    public String getText()
    {
        return textLine;
    }

    /**
     * Reports 0 whatever the stamp's rotation; the stamp's own angle is read through
     * getStampAngle.
     */
    public int getAngle()
    {
        return 0;
    }

    /**
     * Degrees held in m_nAngle; SetAll loads it, setStampAngle adds the page turn, and Draw
     * reduces it modulo 360, which keeps a negative value negative.
     */
    public int getStampAngle()
    {
        return m_nAngle;
    }

    /**
     * Turns the stamp angle against the page rotation: codes 1, 2 and 3 add 270, 180 and 90
     * degrees, and any other code adds nothing; the sum is then taken modulo 360. Example: angle
     * 45 with code 1 gives 315. Each call adds to the current value, so calling it twice with code
     * 1 turns the angle by 180 in total.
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
        // Java's % keeps the sign of the left operand, so an angle stored as -30 stays -30 here
        // rather than becoming 330.
        m_nAngle %= 360;
    }

    public int getBorderWidth()
    {
        return m_nWidth;
    }

    /**
     * Copies every stored property from stAnnValues into this object and its inherited fields. It
     * then derives the rectangle, the swapped colours and the trimmed text, and, for text starting
     * with the image prefix, the image size at 100 percent. Returns 0 when it finishes; a failure
     * while parsing the object name is not caught and escapes as an exception.
     */
    public long SetAll(ANNOTATIONVALUES stAnnValues)
    {
        // Set before CreateNewStampDefaults, which resets only the default-value fields and leaves
        // m_bTransparent as loaded.
        m_bTransparent = stAnnValues.bTransparent;
        CreateNewStampDefaults();
        m_nAngle = stAnnValues.nAngle;
        m_nDocStartXPos = stAnnValues.nXStartDocPos;
        m_nDocStartYPos = stAnnValues.nYStartDocPos;
        m_nDocEndXPos = stAnnValues.nXEndDocPos;
        m_nDocEndYPos = stAnnValues.nYEndDocPos;
        // Width and height are absolute differences, but x and y are the start point as stored, so
        // the rectangle is not normalised: start (100,50) with end (40,80) gives x 100, y 50,
        // width 60, height 30.
        rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
        // The four stamp corners in document units: LT from the stamp start, RT from the first
        // wing end, LB from the second wing end, RB from the stamp end. FindAnnWndCoords later
        // rebuilds RT, LB and RB from LT with this same layout.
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
        // Reads the element at index 3 of the object name as the annotation number.
        // Integer.parseInt throws NumberFormatException unless that element's string form is a
        // decimal integer, and the name needs at least four elements; neither failure is caught
        // here.
        m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));
        int nXLength = (int)(m_fStampDocRTXPos - m_fStampDocLTXPos);
        int nYLength = (int)(m_fStampDocLTYPos - m_fStampDocRTYPos);
        // swap the red and blue bytes of the stored colours
        int nBorder = stAnnValues.nBorderColor;
        // Worked example: 0x00AABBCC becomes 0x00CCBBAA. The mask 0xff00ff00 keeps the top and
        // green bytes, while the two shifts exchange the low and high colour bytes.
        int nExactBorder = nBorder & 0xff00ff00 | (nBorder & 0xff0000) >> 16 | nBorder & 0xff00 | (nBorder & 0xff) << 16;
        // The swapped border colour goes to three fields: m_nPrevTextColor for change tracking,
        // m_nColor as the stored value, and color as the working value that Draw later recomputes
        // from m_nColor.
        m_nPrevTextColor = nExactBorder;
        m_nColor = nExactBorder;
        color = nExactBorder;
        int nFill = stAnnValues.nFillColor;
        // Same byte swap for the fill: 0x00FFEEDD becomes 0x00DDEEFF.
        int nExactFill = nFill & 0xff00ff00 | (nFill & 0xff0000) >> 16 | nFill & 0xff00 | (nFill & 0xff) << 16;
        m_nPrevFillColor = nExactFill;
        m_nFillColor = nExactFill;
        fillColor = nExactFill;
        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        // The segment count is used as the number of characters of m_pchText that form the text; a
        // count above the array length makes the String constructor below throw, which leaves
        // textLine empty.
        m_nTotChars = stAnnValues.nTotSegments;
        // The cast truncates the stored width toward zero, so 2.9 becomes a 2-unit border; Draw
        // scales this by the zoom for the stroke.
        m_nPrevWidth = m_nWidth = (int)stAnnValues.fWidth;
        m_pchText = stAnnValues.pchStampText;
        try
        {
            // If the count or the array is out of range, the exception is swallowed and textLine
            // is left empty.
            textLine = new String(m_pchText, 0, m_nTotChars);
            // String.trim removes leading and trailing characters up to U+0020, including '\0', so
            // unused slots at the end of the fixed-size char array do not reach textLine.
            textLine = textLine.trim();
        }
        catch(Exception exception) { textLine = ""; }
        // Text beginning with this prefix flags an image stamp. Its size at 100 percent zoom is
        // the LT-to-RT edge length and the LT-to-LB edge length, with 0.5 added to both
        // differences and to the root. Example: LT (10,10) and RT (110,10) give sqrt(100.5² +
        // 0.5²) ≈ 100.5, plus 0.5, truncated to 101.
        if(textLine.startsWith("MSTechImg:"))
        {
            m_bIsImage = true;
            float fXDiff = (float)((m_fStampDocRTXPos - m_fStampDocLTXPos) + 0.5D);
            float fYDiff = (float)((m_fStampDocRTYPos - m_fStampDocLTYPos) + 0.5D);
            m_n100PImgWidth = (int)(Math.sqrt(fXDiff * fXDiff + fYDiff * fYDiff) + 0.5D);
            fXDiff = (float)((m_fStampDocLBXPos - m_fStampDocLTXPos) + 0.5D);
            fYDiff = (float)((m_fStampDocLBYPos - m_fStampDocLTYPos) + 0.5D);
            m_n100PImgHeight = (int)(Math.sqrt(fXDiff * fXDiff + fYDiff * fYDiff) + 0.5D);
        }
        // m_lfFont refers to the stored font object; m_lfActualFont is a new object that copies
        // only lfHeight, keeping the unzoomed height that UpdateFontChange scales into m_lfFont.
        m_lfFont = stAnnValues.lfFont;
        m_lfActualFont = new LOGFONT();
        m_lfActualFont.lfHeight = m_lfFont.lfHeight;
        m_nPrevAngle = m_nAngle = (int)(m_fAngleDegrees + 0.5D);
        m_nActualAngle = m_nPrevActualAngle = m_nAngle;
        // The stored angle replaces the values just derived from m_fAngleDegrees, so after SetAll
        // the current, previous and actual angle fields all hold stAnnValues.nAngle.
        int nAngle = stAnnValues.nAngle;
        m_nPrevAngle = nAngle;
        m_nAngle = nAngle;
        m_nPrevActualAngle = nAngle;
        m_nActualAngle = nAngle;
        // isImage selects the image path of the eight-argument Draw, where imageData is decoded;
        // when the flag is false the earlier imageData is left as it was.
        isImage = stAnnValues.isImage;
        if(isImage)
            imageData = stAnnValues.imageData;
        return 0L;
    }

    /**
     * Resets the values a new stamp starts from. m_lfDefaultFont and m_bDefaultFillTransparent are
     * static, so each call replaces the default font object and flag for every MSStamp in the
     * process, not just this one.
     */
    public void CreateNewStampDefaults()
    {
        m_bDefaultTextTransparent = false;
        m_bDefaultFillTransparent = false;
        m_nDefaultTextColor = 0xff0000;
        m_nDefaultFillColor = 0xffffff;
        // A new object on each call, so any earlier reference to the previous default font keeps
        // its old values.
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

    /**
     * Sets escapement and orientation on m_lfFont itself, because lfTempFont is the same object.
     * It then scales the text height cy by 72 / CSrcFile.m_fYScrRes, rounded. Example: cy 100 with
     * a resolution of 96 gives 75.0, plus 0.5, truncated to 75. Only cy is converted; cx is left
     * as it was. m_stTextSize must be non-null; SetAnnWndPos creates it on its first call for a
     * text stamp.
     */
    public void FindTextRect()
    {
        LOGFONT lfTempFont = m_lfFont;
        lfTempFont.lfEscapement = 480L;
        lfTempFont.lfOrientation = 480L;
        m_stTextSize.cy = (long)(m_stTextSize.cy * 72D / (double)CSrcFile.m_fYScrRes + 0.5D);
    }

    /**
     * Window corners first, document corners second: FindDocCoords reads the window positions that
     * FindAnnWndCoords has just written, so reversing the calls would convert stale values.
     */
    public void FindAllCoords()
    {
        FindAnnWndCoords();
        FindDocCoords();
    }

    /**
     * Inverse of the document-to-window mapping in SetAnnWndPos: document = window / zoom +
     * origin, truncated to int. Example: window 150, zoom 2, origin 10 gives 85. The stamp corners
     * are float fields but also pass through the int cast, so fractions are dropped; m_nOriginX
     * and m_nOriginY are the truncated origins that SetAnnWndPos stored.
     */
    public void FindDocCoords()
    {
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

    /**
     * m_bFirstTime starts true so the first SetAnnWndPos call measures m_stTextSize from the stamp
     * corners; the char arrays get 260 slots each, and resRatio stays 0 until the eight-argument
     * Draw sets it.
     */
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

    /**
     * Decoded picture of an image stamp; the eight-argument Draw rebuilds it from imageData on
     * each call and rescales it, so it holds the last drawn size.
     */
    Image img;
    /**
     * Taken from the stored record by SetAll; true sends the eight-argument Draw through
     * MSImageStampFunction and forces its opaque paths.
     */
    boolean isImage;
    /**
     * Raw image bytes, kept only when isImage is true and passed to MSImageStampFunction.retImage
     * on every eight-argument Draw.
     */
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
    /**
     * Static, so shared by every MSStamp; CreateNewStampDefaults writes it.
     */
    public static boolean m_bDefaultFillTransparent = false;
    /**
     * Static default font shared by all stamps; CreateNewStampDefaults replaces it with a new
     * object on each call.
     */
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
    /**
     * True until the first SetAnnWndPos call completes; that first call derives m_stTextSize from
     * the corner positions.
     */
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
    /**
     * yRes divided by xRes, or 1 when they are equal. Set before the page-rotation switch of the
     * eight-argument Draw and read in its rotation-0 position and origin adjustments. Example:
     * xRes 200, yRes 300 gives 1.5.
     */
    public float resRatio;
    /**
     * Rotation-0 positions saved by the eight-argument Draw right after the resolution rescale: y
     * when xRes > yRes, x when xRes < yRes. Later stretch branches of the same draw move the
     * drawing origin back to them.
     */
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
    /**
     * The four stamp corners in document units as floats. SetAll loads them, SetAnnWndPos shifts
     * all four by the same difference and maps them to window pixels, and FindDocCoords rewrites
     * them from the window corners.
     */
    float m_fStampDocLTXPos;
    float m_fStampDocLTYPos;
    float m_fStampDocRTXPos;
    float m_fStampDocRTYPos;
    float m_fStampDocLBXPos;
    float m_fStampDocLBYPos;
    float m_fStampDocRBXPos;
    float m_fStampDocRBYPos;
    /**
     * The same four corners in window pixels, set by SetAnnWndPos or rebuilt by FindAnnWndCoords
     * from LT, the angle and m_stTextSize.
     */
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
    /**
     * Text box size in window pixels: cx is the LT-to-RT length and cy the LT-to-LB length;
     * FindTextRect rescales cy.
     */
    MSSIZE m_stTextSize;
    LOGFONT m_lfFont;
    /**
     * Holds the unzoomed font height; UpdateFontChange writes height times zoom into m_lfFont, so
     * repeated zoom changes do not compound.
     */
    LOGFONT m_lfActualFont;
    LOGFONT m_lfChangedFont;
    /**
     * Working border and fill colours for the current draw. Each Draw resets them from m_nColor
     * and m_nFillColor, then may invert them or replace them with the grayscale choice; drawText
     * reads color.
     */
    int color;
    int fillColor;
    int tmpAngle;
    boolean isStampcropRotated;

    /**
     * Rebuilds the rotated stamp in window pixels from its left-top corner: RT lies cx along (cos,
     * -sin) of the angle, LB lies cy along (sin, cos), and RB = RT + LB - LT, so a positive angle
     * turns the box counterclockwise on a y-down screen. Example at 0 degrees, LT (10,20), size
     * 100 by 30: RT (110,20), LB (10,50), RB (110,50). It then takes the axis-aligned bounding box
     * and widens it by half the zoomed border. m_stTextSize must be set beforehand.
     */
    public void FindAnnWndCoords() {
        m_fAngleRad = (float) (m_nAngle * Math.PI / 180);
        float fCosValue = (float) Math.cos(m_fAngleRad);
        float fSinValue = (float) Math.sin(m_fAngleRad);
        // The casts truncate toward zero, so a corner computed as 9.99 lands on 9, not 10.
        m_nStampAnnWndRTXPos = (int) (m_nStampAnnWndLTXPos + (m_stTextSize.cx * (fCosValue)));
        m_nStampAnnWndRTYPos = (int) (m_nStampAnnWndLTYPos - (m_stTextSize.cx * (fSinValue)));
        m_nStampAnnWndLBXPos = (int) (m_nStampAnnWndLTXPos + (m_stTextSize.cy * (fSinValue)));
        m_nStampAnnWndLBYPos = (int) (m_nStampAnnWndLTYPos + (m_stTextSize.cy * (fCosValue)));
        // Parallelogram rule on both axes: the Y line rewrites LBY - (LTY - RTY), which equals LBY
        // + RTY - LTY.
        m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
        m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);
        // Start X becomes the smallest X of the four corners, whichever corner that is for the
        // current angle.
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
        // End X becomes the largest X of the four corners.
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
        // Same minimum and maximum scan for Y.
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

        // The inherited LT/RB pair receives the bounding box, pushed out by half the zoomed border
        // width, which covers the outer half of a border stroke centred on the edge. Example:
        // start 10, zoom 2, width 5 gives 10 - 5 + 0.5 = 5.5, truncated to 5; end 110 gives 115.5,
        // truncated to 115.
        m_nLTXPos = m_nAnnWndStartXPos;
        m_nLTYPos = m_nAnnWndStartYPos;
        m_nRBXPos = m_nAnnWndEndXPos;
        m_nRBYPos = m_nAnnWndEndYPos;

        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
    }

    /**
     * Scales the unzoomed height in m_lfActualFont by the current zoom into m_lfFont and clears
     * the width. Escapement and orientation become ten times m_nActualAngle, and a zero angle is
     * written as 3600 instead of 0. Example: height 55 at zoom 0.5 gives 27 after the long cast,
     * and 45 degrees gives 450. lfFont is m_lfFont itself, not a copy.
     */
    public void UpdateFontChange() {
        m_lfFont.lfHeight = (long) (m_lfActualFont.lfHeight * m_fZoomFactor);
        m_lfFont.lfWidth = 0;
        LOGFONT lfFont = m_lfFont;
        lfFont.lfWidth = 0;
        lfFont.lfEscapement = m_nActualAngle * 10;
        lfFont.lfOrientation = m_nActualAngle * 10;
        if (m_nActualAngle == 0) {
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
        // Writes the window-space positions and the tracking fields. The document corners change
        // only by fDiffX and fDiffY, by the LT reset when bFromNewAttribs is set, or through
        // FindDocCoords when the text geometry is recomputed.
        MSPOINT pDocPoints = null;
        MSPOINT pAnnWndPoints = null;
        boolean bZoomChange = false;
        // Compares the new zoom with m_fPrevZoom, which is updated only at the end of this method.
        if (fZoomFactor != m_fPrevZoom) {
            bZoomChange = true;
        }
        // Stored before any recomputation below, because FindAnnWndCoords and FindDocCoords read
        // m_fZoomFactor.
        m_fZoomFactor = fZoomFactor;
        /* Set the origin */
        m_nOriginX = (int) fNewOriginX;
        // The int casts drop any fraction of the origin for FindDocCoords, while the translations
        // below subtract the float arguments.
        m_nOriginY = (int) fNewOriginY;
        // With new attributes only the LT corner is placed, at the document start; the other
        // corners and the bounding box are rebuilt later by FindAnnWndCoords, and only for text
        // stamps.
        if (bFromNewAttribs) {
            /* The text left top position is the document offset in this case
			 and scale it */
            m_fStampDocLTXPos = m_nDocStartXPos;
            m_fStampDocLTYPos = m_nDocStartYPos;
            /* Translate the text */
            m_nStampAnnWndLTXPos = (int) (((m_fStampDocLTXPos - fNewOriginX) *
                    m_fZoomFactor) + 0.5);
            // Document to window: (doc - origin) * zoom + 0.5, truncated. Example: doc 101, origin
            // 0, zoom 1.5 gives 152.0, so 152.
            m_nStampAnnWndLTYPos = (int) (((m_fStampDocLTYPos - fNewOriginY) *
                    m_fZoomFactor) + 0.5);
            // String.valueOf(char[]) uses every element of the array, so the space appended next
            // goes after all of them, including any '\0' padding.
            m_pchDisplayText = String.valueOf(m_pchText).toCharArray();
            m_pchDisplayText = String.valueOf(m_pchDisplayText).concat(" ").toCharArray();
        } else {
            /* retrieve the first (updated) annwnd (i.e., the scaled values from	m_nDocStartXPos,etc.) */
            m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX)
                    * m_fZoomFactor) + 0.5);
            // The bounding-box ends are mapped from the stored document start and end with the
            // same rounding as the corners.
            m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY)
                    * m_fZoomFactor) + 0.5);

            m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX)
                    * m_fZoomFactor) + 0.5);
            m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY)
                    * m_fZoomFactor) + 0.5);

            // The stored corners are shifted only when at least one difference is above 0.00001 in size.
            if (Math.abs(fDiffX) > .00001 || Math.abs(fDiffY) > .00001) {
                // All four corners move by the same amounts, so the stamp keeps its shape and
                // angle in document space.
                m_fStampDocLTXPos += fDiffX;
                m_fStampDocLTYPos += fDiffY;
                m_fStampDocRTXPos += fDiffX;
                m_fStampDocRTYPos += fDiffY;
                m_fStampDocLBXPos += fDiffX;
                m_fStampDocLBYPos += fDiffY;
                m_fStampDocRBXPos += fDiffX;
                m_fStampDocRBYPos += fDiffY;
            }
            // Each corner is mapped with the same (doc - origin) * zoom + 0.5 rule, from the
            // possibly shifted float values.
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
        // Geometry is refreshed only on the first call or when the zoom differs from the previous
        // call; a pure pan keeps the previous text size and font.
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
            // Text stamps rescale the font for the new zoom; image stamps skip this block
            // entirely.
            if (!m_bIsImage) {
                UpdateFontChange();
                if (m_bFirstTime) {
                    // On the first call the text box size comes from the corner distances: cy is
                    // the LT-to-LB length and cx the LT-to-RT length, rounded. Example: LB - LT =
                    // (-15, 20) gives sqrt(625) = 25, plus 0.5, truncated to 25.
                    int nXLength = (m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos);
                    int nYLength = (m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos);
                    // Created lazily, so FindTextRect and FindAnnWndCoords can dereference it from
                    // here on.
                    if (m_stTextSize == null) {
                        m_stTextSize = new MSSIZE();
                    }
                    m_stTextSize.cy = (long) (Math.sqrt((nXLength * nXLength) + (nYLength * nYLength)) + .5);
                    nXLength = (m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos);
                    nYLength = (m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos);
                    m_stTextSize.cx = (long) (Math.sqrt((nXLength * nXLength) + (nYLength * nYLength)) + .5);
                }

                // New attributes, or a zoom change after the first call, convert cy with
                // FindTextRect, rebuild the corners and bounding box from LT, then write document
                // coordinates back. The first call alone keeps the mapped stored corners.
                if (bFromNewAttribs || (bZoomChange && !m_bFirstTime)) {
                    this.FindTextRect();
                    this.FindAnnWndCoords();
                    this.FindDocCoords();
                }
                m_bPrevIsImage = false;
            }
        }
        // Normalises the bounding box whichever way start and end are ordered: LT takes the
        // smaller value and RB the larger. Example: start 120, end 80 gives LT 80 and RB 120.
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

        // Same half-border widening as in FindAnnWndCoords, applied again because the box was just
        // reset from unwidened positions.
        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        // Recording the zoom and clearing m_bFirstTime last means the next call with the same zoom
        // skips the recomputation block above.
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
        // Builds a new font whose size is the integer point size times mZoomFactor, the zoom last
        // stored by Draw. It keeps the family, and the posture and weight when present; all other
        // attributes are dropped. getSize truncates a 10.5-point font to 10 before scaling, so at
        // zoom 1.5 the result is 15.0.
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
        // Copies only the size: 12 at zoom 2 gives a 24-point font with the default family and
        // style, since no other attribute is carried over.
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

        // Returns biSrc itself unless it is TYPE_BYTE_INDEXED and xRes < yRes. In that case
        // Stretch8BitImage rescales the pixel bytes horizontally by xRes / yRes, and the result is
        // copied into a new image of the rounded width. Example: width 200, xRes 200, yRes 300
        // gives 200 * 0.667 + 0.5 ≈ 133.8, so 133 columns; the height stays.
        BufferedImage bi = biSrc;
        if (biSrc.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
            byte[] SrcImgData = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
            byte[] buff;

            if (xRes < yRes) {
                Stretch st = new Stretch();
                double ratio = (double) xRes / (double) yRes;
                buff = st.Stretch8BitImage(SrcImgData, biSrc.getWidth(), biSrc.getHeight(), ratio, 1.0);

                bi = new BufferedImage((int) (biSrc.getWidth() * ratio + 0.5), biSrc.getHeight(), biSrc.getType());

                SrcImgData = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
                System.arraycopy(buff, 0, SrcImgData, 0, buff.length);
            }
        }
        return bi;
    }

	/**
	 * Draws Stamp annotation.
	 * @param bi
	 * 			destination buffered image
	 * @param g
	 * 			destination graphics
	 * @param scale
	 * 			zoom factor
	 * @param nRotation
	 * 			page rotation in 90 degree steps (0 to 3)
	 * @param nImageWidth
	 * 			destination document width - after rotation
	 * @param nImageHeight
	 * 			destination document height - after rotation
	 * @param invert
	 * 			true if the document is displayed in negative mode
	 * @return
	 * 			always 0L
	 * 
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight, boolean invert)
	{
		
		// Seven-argument form: measures textLine in the zoomed font and builds the opaque stamp
		// image. It maps the stored box through the page rotation, then draws the stamp rotated on
		// g or, when transparent, paints a rotated box into a white buffer for MERGE.MergeTransANN
		// and adds the text. A CMBDocumentEngineException from the metrics lookup is rethrown.
		// m_nAngle is reduced in place modulo 360; a negative angle stays negative and matches no
		// quadrant below.
		m_nAngle %= 360;

		// mZoomFactor is the zoom that getScaledFont reads; m_nRotation selects the case below.
		// Both keep this call's values afterwards.
		mZoomFactor = scale;		
		m_nRotation = nRotation;
		
		Graphics2D g2d = (Graphics2D) g;
		FontRenderContext frc = null;
		TextLayout layout = null;
		FontMetrics fm = null;
		int height=0, width=0;
		int	nDocStartXPos = 0;
		int	nDocStartYPos = 0;
		int	nDocEndXPos = 0;
		int	nDocEndYPos = 0;
		BufferedImage biStamp = null;
		BufferedImage biann = null;
		Graphics2D stGr = null;
		int nFontSize = 0;
		int fontHeight = 0;
		Hashtable ht = null;
		// Border thickness in page pixels, truncated: width 5 at zoom 1.5 gives 7.
		int nBorderWidth = (int)( m_nWidth*mZoomFactor);
		int nOriX=0;
		int nOriY=0;
		String spc = " ";
		Font fScaledFont;
		
		// deriveFont keeps the family and style and scales the float size: 20 at zoom 0.5 gives
		// 10.
		fScaledFont = annotationFont.deriveFont((float)((annotationFont.getSize2D() * scale)));
		// The started ImageThread's getToolkit supplies the font metrics below; if that lookup
		// fails, g supplies them instead.
		ImageThread imageThread = new ImageThread();
		imageThread.start();
		
		// Working colours restart from the stored ones on every call, so an inversion from a
		// previous call does not carry over.
		fillColor = this.m_nFillColor ;
		color = this.m_nColor ;			

		
		// XOR with all ones flips every bit, alpha included; new Color(int) ignores the alpha
		// byte, so only RGB changes. Example: red 0x00FF0000 becomes 0xFF00FFFF, drawn as cyan.
		if (invert) {
			fillColor ^= 0xffffffff;
			color ^= 0xffffffff;
		}

		// The engine exception is rethrown wrapped. Every other Exception or Throwable, Errors
		// included, is swallowed and leaves fm null, and the check below then takes the metrics
		// from g.
		try
		{
			fm = (imageThread.getToolkit()).getFontMetrics(fScaledFont);
		} catch (CMBDocumentEngineException doc)
        {
            throw new CMBDocumentEngineException(doc.getMessage(), doc);
        } catch (Exception ex)
		{
		} catch (Throwable ee)
		{
		}

		if (fm == null)
			fm = g.getFontMetrics(fScaledFont);
		// fontHeight is the ascent only; the descent is added separately where the box height
		// needs it.
		fontHeight = fm.getAscent();
		
		// Width of one space, used as horizontal padding beside the text.
		int spcWidth = fm.charsWidth(spc.toCharArray(), 0, 1);
		
		int descent = fm.getDescent() ;		
	
		
		// Stamp width = text advance + two spaces + two border widths. Example: text 100, space 5,
		// border 3 gives 116.
		width = (int)(fm.charsWidth(textLine.toCharArray(), 0, textLine.length())+2*spcWidth+nBorderWidth*2+ 0.5f);
		// Stamp height = ascent + two spaces + descent + two borders + 5 * zoom, rounded. Example:
		// ascent 15, space 5, descent 4, border 3, zoom 1 gives 40.
		height = (int)(fm.getAscent()+2*spcWidth+descent+2*nBorderWidth+5*mZoomFactor+ 0.5);
		// Create the stamp
		if(!m_bTransparent)
		{
			// Only opaque stamps are prebuilt here; transparent ones are painted later into biann.
			// The indexed type maps drawn colours to the nearest entries of its default palette.
			biStamp = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED); 
			stGr = (Graphics2D)biStamp.getGraphics();
			stGr.setColor(new Color(fillColor)); 
			stGr.fillRect(0, 0, width, height); 
			stGr.setColor(new Color(color));
			stGr.setFont(fScaledFont);
			stGr.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
			// The stroke is centred on a rectangle inset by half the border, so its outer edge
			// meets the image edge. Example: border 4 in a 116-wide image strokes x 2 to 114,
			// covering 0 to 116.
			stGr.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
			// Baseline at the ascent plus one border plus (int)(2 * zoom - 0.5), which is 1 at
			// zoom 1; the text starts one space and half a border from the left.
			stGr.drawString(textLine, spcWidth+nBorderWidth/2,fontHeight+nBorderWidth+ (int) (2*mZoomFactor-0.5)); 
		}
		
        int angle = 0;
        int ntempx = 0;
        int ntempy = 0;
        int tempAngle = 0;
		// The page rotation picks how document coordinates land on the turned page: 0 as is, 1 and
		// 3 swap the axes, 2 mirrors both. Any other value leaves angle 0 and draws nothing.
		switch(m_nRotation) {
		    	case 0:
		      	{
		      	    	// Zoomed and rounded, then ordered so that start is the top-left of the
		      	    	// box whichever corners were stored first.
		      	    	nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = (int) (m_nDocEndXPos * mZoomFactor+0.5);
		      	    	nDocEndYPos   = (int) (m_nDocEndYPos * mZoomFactor+0.5);
		      	    	if(nDocStartYPos > nDocEndYPos )
						{
						   int temp = nDocStartYPos ;
						   nDocStartYPos = nDocEndYPos ;
						   nDocEndYPos = temp ;
						}
		      	    	if(nDocStartXPos > nDocEndXPos )
						{
						   int temp = nDocStartXPos ;
						   nDocStartXPos = nDocEndXPos ;
						   nDocEndXPos = temp ;
						}
		      	    //** Capture the Origin Points. **//
		      	    nOriX=nDocStartXPos ;
					nOriY=nDocStartYPos ;
		      	    
		      	    // Rotation origin by quadrant of the stamp angle. For 0 to 90 it sits on the
		      	    // left edge, lowered by sin(angle) times the box height: angle 30 with a box
		      	    // 100 high puts it 50 below the top.
		      	    if(m_nAngle >=0 && m_nAngle <=90) {	
		      	        nOriX=nDocStartXPos ;
						nOriY=nDocStartYPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	    }
		      	    else if(m_nAngle >90 && m_nAngle <=180) {
		      	        // For 90 to 180 cos is negative, so subtracting cos times the box width
		      	        // moves the origin right; angle 120 with width 200 moves it 100. It sits
		      	        // on the bottom edge.
		      	        nOriX=nDocStartXPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
						nOriY=nDocEndYPos;
		      	    }
		      	    else if(m_nAngle > 180 && m_nAngle <=270) {
		      	        // For 180 to 270 the origin is one border past the right edge, and sin is
		      	        // negative, so the Y term raises it from the bottom.
		      	        nOriX=nDocEndXPos + nBorderWidth;
						nOriY=nDocEndYPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	    }
		      	    else if(m_nAngle > 270 && m_nAngle <=360) {
		      	        // For 270 to 360 cos is positive, so the origin moves left from the right
		      	        // edge, along the top.
		      	        nOriX=nDocEndXPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
						nOriY=nDocStartYPos;
		      	    }
		      	    
					// Graphics2D.rotate turns positive angles clockwise on a y-down page, so
					// rotating by 360 - m_nAngle turns the stamp counterclockwise by m_nAngle.
					// Example: 30 gives 330, the same as -30.
					angle =360-m_nAngle ;
					
					if(m_bTransparent)
					{
						// The transparent buffer covers the box plus one border; at the four axis
						// angles it grows to at least the stamp size so the whole stamp fits.
						int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
						int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
					
						if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270)
						{
							if( h1 < height) h1 = height;
							if( w1 < width) w1 = width;
						}
						// The buffer copies the page's indexed or RGB layout.
						if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
						{
							biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED);
						}
						else
						{
							biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB);
						}
						Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
						// biann starts all white; the rotated fill and border are painted over it.
						g2d1.setColor(Color.white);
						g2d1.fillRect(0,0,w1,h1);
						// 0 to 90: the rotated box's corner sits h1 - cos(angle) * height down the
						// buffer. Example: h1 100, height 40, angle 0 gives 60, so the box rests
						// on the bottom edge.
						if(m_nAngle >=0 && m_nAngle <=90) 
						{
							ntempx = 0;
							ntempy = (int)(h1-Math.cos(m_nAngle*Math.PI/180)*height);
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							// The rotation is undone before the translation, the reverse of how
							// they were applied. ntempx is 0 here, so translating by (ntempx,
							// -ntempy) cancels the first translate.
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(ntempx,-ntempy);
							// Only the fill and border go through the merge; drawText then writes
							// the text straight onto g, offset from the box start by (ntempx,
							// ntempy) and rotated by the same angle.
							MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocStartYPos+nBorderWidth/2) ;
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							// Transparent paths return here, skipping the closing g2d.rotate; they
							// never rotate g2d, and drawText undoes its own translate and rotate.
							return 0L;
						}
						else if(m_nAngle >90 && m_nAngle <=180)
						{
							// 90 to 180: cos is negative, so ntempx = -cos(angle) * w1 is
							// positive; angle 120 with w1 200 gives 100. The box's origin sits at
							// the buffer's bottom, ntempy = h1.
							ntempx =  -(int)(Math.cos(m_nAngle*Math.PI/180)*w1);
							ntempy = h1;
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;	
							MERGE.MergeTransANN(bi, biann, temp/2+nBorderWidth,nDocStartYPos-nBorderWidth) ;
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							return 0L;
						}
						else if(m_nAngle>180 && m_nAngle<=270)
						{
							// 180 to 270: origin at the buffer's right edge, and -cos is positive
							// here, so ntempy moves it down by up to the stamp height. This branch
							// draws the text into biann instead of calling drawText.
							ntempx = w1;
							ntempy = (int)(-Math.cos(m_nAngle*Math.PI/180)*height);
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.setFont(fScaledFont);
							g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;
							MERGE.MergeTransANN(bi, biann, temp/2,nDocStartYPos) ;
							biann = null;
							return 0L;
						}
						else if(m_nAngle>270 && m_nAngle <=360)
						{
							// 270 to 360: sin is negative, so ntempx = -sin(angle) * height is
							// positive, and the box hangs from the top edge.
							ntempx = -(int)(Math.sin(m_nAngle*Math.PI/180)*height);
							ntempy = 0;
							g2d1.translate(ntempx,ntempy);
							g2d1.rotate(angle*Math.PI/180);
							g2d1.setColor(new Color(fillColor)); 
							g2d1.fillRect(0, 0, width, height); 
							g2d1.setColor(new Color(color));
							g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
							g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
							g2d1.rotate(-angle*Math.PI/180);	
							g2d1.translate(-ntempx,-ntempy);
							int temp =  nDocEndXPos-w1 ;
							MERGE.MergeTransANN(bi, biann, temp/2,nDocStartYPos) ;	
							drawText(textLine, g, angle, spcWidth, nBorderWidth, descent, fontHeight, fScaledFont, nDocStartXPos, nDocStartYPos, ntempx, ntempy);
							biann = null;
							return 0L;
						}
					}
					//** Apply the rotation to Graphics **//
				    g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
				    //*** Draw the image into the correct positions ***//				
				  	g2d.drawImage(biStamp,nOriX+nBorderWidth/2,nOriY+nBorderWidth/2,null);
				    // Opaque stamp: g2d was rotated about (nOriX, nOriY) and biStamp drawn there,
				    // offset by half a border. The rotation stays on g2d until the statement after
				    // the switch undoes it.
				    break;
		      	}
		      	
		      	//***************** 90 degree-start ****************************//
		      	case 1:
		      	{	      	    
		      	    	// Page turned by 90: the zoomed document point (x, y) lands at
		      	    	// (nImageWidth - y, x). Example: width 800, zoom 1, start (100, 200) gives
		      	    	// (600, 100). Start and end are not reordered here, so start may lie right
		      	    	// of end.
		      	    	nDocStartXPos = nImageWidth - (int) (m_nDocStartYPos * mZoomFactor+0.5) ;
		      	    	nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor+0.5) ;
		      	    	nDocEndYPos   = (int) (m_nDocEndXPos * mZoomFactor+0.5) ;
		      	    
		      	    	//** Capture the Origin Points. **//
		      	    	nOriX = nDocStartXPos + nBorderWidth/2 ;
				    	// Default origin, kept for angle 0 and any angle that matches no quadrant
				    	// below.
				    	nOriY = nDocStartYPos - nBorderWidth/2 ;
				    	
		      	        // Angle 0 is excluded and keeps the default; 0 < angle <= 90 starts from
		      	        // the end X and moves left by sin(angle) times the box width.
		      	        if(m_nAngle >0  && m_nAngle <=90) {
		      	            nOriX = nDocEndXPos + nBorderWidth/2 ;
		      	            nOriX -= (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	        }
		      	        else if(m_nAngle > 90 && m_nAngle <=180) {
		      	            // 90 to 180: origin on the left edge, moved down by -cos times the box
		      	            // height plus half a border.
		      	            nOriX = nDocStartXPos - nBorderWidth/2 ;
		      	        	nOriY = nDocStartYPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
		      	            nOriY +=nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 180 && m_nAngle <=270) {
		      	            // 180 to 270: sin is negative, so the origin moves right of the start
		      	            // X; it sits on the end Y.
		      	            nOriX = nDocStartXPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	            nOriY = nDocEndYPos + nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 270 && m_nAngle <=360) {
		      	            // 270 to 360: origin at the end X, shifted by cos times the box height
		      	            // and raised one border.
		      	            nOriX = nDocEndXPos + nBorderWidth/2 ;
		      	        	nOriY = nDocEndYPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
		      	        	nOriY -=nBorderWidth ;
		      	        }
		      	        // Adds 90 for the page turn. rotate uses only sine and cosine, so angle 30
		      	        // giving 420 acts as 60.
		      	        angle =360-m_nAngle+90 ;
		      	    
						if(m_bTransparent)
						{
							//******************Applying 90 degree rotation********************//
							angle =Math.abs(360-Math.abs((360+(m_nAngle-90))) %360);
							// Just above, angle was recomputed as |360 - ((360 + m_nAngle - 90) %
							// 360)|. This lies in 0..360 and equals the opaque value modulo 360:
							// stamp 30 gives 360 - 300 = 60.
							int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
							int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
							if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) 
							{ 
								if( h1 < height) h1 = height; 
								if( w1 < width) w1 = width; 
							}
							if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
							{
								biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
							}
							else { biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB); }
							Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
							g2d1.setColor(Color.white);
							g2d1.fillRect(0,0,w1,h1);
							
							// tempAngle is the stamp angle relative to the turned page, 0 to 359:
							// stamp 30 gives 300, so the 270-to-360 branch runs.
							tempAngle =Math.abs((360+(m_nAngle-90))) %360;
							
							// 0 to 90 relative: after the merge, the text is written straight onto
							// g with the same translate, rotate, draw and undo steps as drawText,
							// but with the baseline at the ascent alone.
							if(tempAngle >=0 && tempAngle <=90) 
							{
								ntempx = 0;
								ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
								g2d1.translate(0,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor)); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(0,-ntempy);
								MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocStartYPos+nBorderWidth/2) ;
								//**************DRAW SPECIAL TEXT W/O BACKGROUND FOR 90 DEGREE********//								
								 int x=0,y=0;
					              x = nDocStartXPos+ntempx;
					              y = nDocStartYPos+ntempy;
					              Graphics2D gg= (Graphics2D)g;
					              gg.translate(x,y);
					              gg.rotate(angle*Math.PI/180);
					              gg.setFont(fScaledFont);
					              gg.setColor(new Color(color) );
					              gg.drawString(textLine,spcWidth-nBorderWidth/2,fontHeight);	
					              gg.rotate(-angle*Math.PI/180);	
					              gg.translate(-x,-y);
					              biann = null;
								return 0L;
							}
						    else if(tempAngle >90 && tempAngle <=180) 
							{
								// ntempx uses the stamp width here, where the rotation-0 branch
								// used w1.
								ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
								ntempy = h1;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocStartYPos-nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >180 && tempAngle <=270) 
							{
								ntempx = w1;
								ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth/2,nDocStartYPos) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >270 && tempAngle <=360) 
							{
								ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
								ntempy = 0;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocEndXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocStartYPos) ;
								biann = null;
								return 0L;
							}					
						} 
						//****************************************************//
				    	    
		      	    //** Apply the rotation to Graphics **//
				    	g2d.rotate(angle*Math.PI/180, nOriX,nOriY);
				    //*** Draw the image into the correct positions ***//
				    	g2d.drawImage(biStamp,nOriX,nOriY,null);
			    	// Case 1 opaque: rotated about the origin chosen above and drawn at it without
			    	// the half-border offset that rotation 0 adds.
			    	break;
		
		      	}//==================90 degree-end ========================//
		      	//***************** 180 degree-start ****************************//
		      	case 2:
		      	{
		      		
		      	    	// Page turned by 180: both axes mirror. Example: page 800 by 1000, zoom 1,
		      	    	// start (100, 200) gives (700, 800).
		      	    	nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor+0.5);
		      	    	nDocStartYPos = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor+0.5);
		      	    	nDocEndXPos   = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor+0.5);
		      	    	nDocEndYPos   = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor+0.5);
		      	   
		      	    //** Capture the Origin Points. **//
		      	    	nOriX = nDocStartXPos + nBorderWidth/2 ; 
		      	       	// Default origin for angle 0 and any angle that matches no quadrant.
		      	       	nOriY = nDocStartYPos + nBorderWidth/2 ;
		      	        if(m_nAngle > 0  && m_nAngle <=90) {
		      	      	   nOriY  = nDocEndYPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)); 
			               nOriY -= nBorderWidth/2;
		         		}
		      	        else if(m_nAngle > 90 && m_nAngle <=180) 
		      	        {
		      	        	nOriX = nDocEndXPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ; 
		      	        	nOriY = nDocStartYPos - nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 180 && m_nAngle <=270) 
		      	        {
		      	        	nOriX = nDocStartXPos - nBorderWidth/2 ;
		      	        	nOriY = nDocStartYPos - (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
		      	        	nOriY -=nBorderWidth/2 ;
		      	        }
		      	        else if(m_nAngle > 270 && m_nAngle <=360) 
		      	        {
		      	        	nOriX = nDocStartXPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
		      	        	nOriX +=nBorderWidth/2 ;
		      	        	nOriY = nDocEndYPos + nBorderWidth/2 ;
		      	        }
		      	        // Adds 180 for the page turn: stamp 30 gives 510, acting as 150.
		      	        angle =360-m_nAngle+180 ;
		      	   
						if(m_bTransparent)
						{
							//******************Applying 180 degree rotation********************//
							angle =Math.abs(360-Math.abs((360+(m_nAngle-180))) %360);
							// As in case 1, the transparent angle is the opaque one reduced into
							// 0..360: stamp 200 gives 360 - 20 = 340.
							int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
							int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
							if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) 
							{ 
								if( h1 < height) h1 = height; 
								if( w1 < width) w1 = width; 
							}
							if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
							{
								biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
							}
							else {biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB);}
							Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
							g2d1.setColor(Color.white);
							g2d1.fillRect(0,0,w1,h1);
							
							// Relative angle: stamp 30 gives 210, the 180-to-270 branch.
							tempAngle =Math.abs((360+(m_nAngle-180))) %360;
							
							// Unlike the rotation-0 branch, the text is drawn into biann before
							// the merge, and the merge is placed from the end corner.
							if(tempAngle >=0 && tempAngle <=90) 
							{
								ntempx = 0;
								ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
								g2d1.translate(0,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(0,-ntempy);
								MERGE.MergeTransANN(bi, biann,nDocEndXPos/2-nBorderWidth/2,nDocEndYPos+nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >90 && tempAngle <=180) 
							{
								ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
								ntempy = h1;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								// This branch pads the text by one space, plus one border, plus 2
								// * space * scale rounded, which puts it further right than in the
								// other branches.
								g2d1.drawString(textLine,spcWidth+nBorderWidth+(int)(2*spcWidth*scale+ 0.5),descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocEndYPos-nBorderWidth) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >180 && tempAngle <=270) 
							{
								ntempx = w1;
								ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
								biann = null;
								return 0L;
							}
							else if(tempAngle >270 && tempAngle <=360) 
							{
								ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
								ntempy = 0;
								g2d1.translate(ntempx,ntempy);
								g2d1.rotate(angle*Math.PI/180);
								g2d1.setColor(new Color(fillColor) ); 
								g2d1.fillRect(0, 0, width, height); 
								g2d1.setColor(new Color(color) );
								g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
								g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
								g2d1.setFont(fScaledFont);
								g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
								g2d1.rotate(-angle*Math.PI/180);	
								g2d1.translate(-ntempx,-ntempy);
								int temp =  nDocStartXPos-w1;
								MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
								biann = null;
								return 0L;
							}					
						} 
						//****************************************************//
		      	    
		      	    //** Apply the rotation to Graphics **//
		      	    	g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
		      	    //*** Draw the image into the correct positions ***//
		      	    
		      	    	g2d.drawImage(biStamp,nOriX,nOriY,null);				    
				    break;
					
		      	}//=============180 degree - end ========================//

		      	case 3:
		      	{
		      	    	// Page turned by 270: (x, y) lands at (y, nImageHeight - x), truncated
		      	    	// without the +0.5 the other cases add. Example: height 1000, zoom 1.5,
		      	    	// doc (101, 200) gives x 300 and y 1000 - 151 = 849.
		      	    	nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
		      	    	nDocStartYPos = nImageHeight - (int) (m_nDocStartXPos * mZoomFactor);
		      	    	nDocEndXPos   = (int) (m_nDocEndYPos * mZoomFactor);
		      	    	nDocEndYPos   = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
                    
		      	    //** Capture the Origin Points. **//
		      	    nOriX = nDocStartXPos + nBorderWidth/2 ;
		   	        nOriY = nDocStartYPos + nBorderWidth/2 ;

		   	     // For 0 < angle <= 90 the origin moves right from the start X by sin(angle) times
		   	     // the box width, plus half a border.
		   	     if(m_nAngle > 0  && m_nAngle <=90) {
		            nOriX = nDocStartXPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ; 
		   	        nOriX += nBorderWidth/2 ;
	         	}
	            else if(m_nAngle > 90 && m_nAngle <=180) {
	                nOriX = nDocEndXPos + nBorderWidth/2 ; 
	                nOriY = nDocEndYPos + (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ; 
	                nOriY -=nBorderWidth/2 ;
	            }
	            else if(m_nAngle > 180 && m_nAngle<=270) {
	                nOriX = nDocEndXPos + (int)(Math.sin(m_nAngle*Math.PI/180)*Math.abs(nDocStartXPos-nDocEndXPos)) ;
	                nOriX += nBorderWidth/2 ;
	                nOriY = nDocStartYPos - nBorderWidth/2 ;
	            }
	            else if(m_nAngle > 270 && m_nAngle <=360) {
	                nOriX = nDocStartXPos - nBorderWidth/2 ;
	                nOriY  = nDocEndYPos - (int)(Math.cos(m_nAngle*Math.PI/180)*Math.abs(nDocStartYPos-nDocEndYPos)) ;
	                nOriY +=nBorderWidth/2 ;
	            }
	            // Adds 270 for the page turn: stamp 30 gives 600, acting as 240.
	            angle =360-m_nAngle+270 ;
	            
	       
				if(m_bTransparent)
				{
					
					//******************Applying 270 degree rotation********************//
					angle =Math.abs(360-Math.abs((360+(m_nAngle-270))) %360);
					int h1 = Math.abs(nDocStartYPos-nDocEndYPos) + nBorderWidth;
					int w1 = Math.abs(nDocStartXPos-nDocEndXPos) + nBorderWidth;
					// Unlike the other cases, h1 and w1 are raised to the stamp size at every
					// angle, not only at the four axis angles.
					if( h1 < height) h1 = height; if( w1 < width) w1 = width;
					if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
					{
						biann = new BufferedImage(w1,h1,BufferedImage.TYPE_BYTE_INDEXED); 
					}
					else { biann = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_RGB); }
					Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
					g2d1.setColor(Color.white);
					g2d1.fillRect(0,0,w1,h1);
					
					// Relative angle: stamp 30 gives 120, the 90-to-180 branch.
					tempAngle =Math.abs((360+(m_nAngle-270))) %360;
					
					if(tempAngle >=0 && tempAngle <=90) 
					{
						ntempx = 0;
						ntempy = (int)(h1-Math.cos((tempAngle)*Math.PI/180)*height);
						g2d1.translate(0,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(0,-ntempy);
						MERGE.MergeTransANN(bi, biann,nDocStartXPos/2-nBorderWidth/2,nDocEndYPos+nBorderWidth) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >90 && tempAngle <=180) 
					{
						ntempx = -(int)(Math.cos((tempAngle)*Math.PI/180)*width);
						ntempy = h1;
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2+nBorderWidth,nDocEndYPos-nBorderWidth) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >180 && tempAngle <=270) 
					{
						ntempx = w1;
						ntempy = (int)(-Math.cos(tempAngle*Math.PI/180)*height);
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
						biann = null;
						return 0L;
					}
					else if(tempAngle >270 && tempAngle <=360) 
					{
						ntempx = -(int)(Math.sin(tempAngle*Math.PI/180)*height);
						ntempy = 0;
						g2d1.translate(ntempx,ntempy);
						g2d1.rotate(angle*Math.PI/180);
						g2d1.setColor(new Color(fillColor) ); 
						g2d1.fillRect(0, 0, width, height); 
						g2d1.setColor(new Color(color) );
						g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
						g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
						
						g2d1.setFont(fScaledFont);
						g2d1.drawString(textLine,spcWidth-nBorderWidth/2,descent+fontHeight-nBorderWidth);
						
						g2d1.rotate(-angle*Math.PI/180);	
						g2d1.translate(-ntempx,-ntempy);
						int temp =  nDocEndXPos-w1;
						MERGE.MergeTransANN(bi, biann,temp/2,nDocEndYPos) ;
						biann = null;
						return 0L;
					}					
				} 
				
				//****************************************************//
				                   
		      	    //** Apply the rotation to Graphics **//
		      	    g2d.rotate(angle*Math.PI/180,nOriX,nOriY);
		      	  //*** Draw the image into the correct positions ***//
		      	    
		      	    g2d.drawImage(biStamp,nOriX,nOriY,null);
				    
				    break;
				    
		      	}//=============270 degree - end ========================//
			    
		}
		// Undoes the rotation the chosen case applied to g2d for an opaque stamp; with an unknown
		// page rotation, angle is still 0 and this changes nothing.
		g2d.rotate(-angle*Math.PI/180,nOriX,nOriY);
		biStamp = null;
		return 0;
	}  
   
  /**
   * Renders the stamp onto bi and g1. dDocZoomFactor scales document units to page pixels, and
   * DocRotAngle selects page case 0 to 3. nImageWidth and nImageHeight are the page size used to
   * mirror coordinates. bMergeTrans inverts the colours, and m_grayScaleAnnot selects two-colour
   * output taken from bi's palette. Every path returns 0. With m_grayScaleAnnot set, bi must carry
   * an IndexColorModel or the casts throw ClassCastException. The call overwrites mZoomFactor,
   * m_nRotation, resRatio, tempXPos, tempYPos and img, and for image stamps also
   * m_bTransparent.
   */
  public long Draw(BufferedImage bi,Graphics g1,double dDocZoomFactor,int DocRotAngle,int nImageWidth,int nImageHeight,boolean bMergeTrans,boolean m_grayScaleAnnot )
  {
    // A copy of the stamp's rect, so that shrinking it below lasts for this draw only.
    Rectangle rect = (this.rect == null) ? null : new Rectangle(this.rect);
    // Image stamps decode imageData for the current rect and inversion flag, fit the result inside
    // the border, and go through the opaque paths.
    if(isImage)
    {
        MSImageStampFunction isf = new MSImageStampFunction();                    
        img = isf.retImage(imageData,rect,bMergeTrans);
        // The copy is shrunk by one border on each side so the image fits inside the frame,
        // and later geometry in this draw reads the reduced rect. Example: rect 200x100 with
        // m_nWidth 3 becomes 194x94.
        rect.width = rect.width-2*m_nWidth;
        rect.height=rect.height-2*m_nWidth;
        // When retImage returns null the rect copy is still shrunk, so the geometry below uses the
        // reduced size even without an image.
        if (img != null)
            img = img.getScaledInstance(rect.width,rect.height,Image.SCALE_SMOOTH);
        m_bTransparent = false;        
    }
      // Same normalisation as the seven-argument form; a negative angle reaches no quadrant, and
      // in page case 0 that ends with nothing drawn.
      m_nAngle %= 360;
      // mZoomFactor and m_nRotation are fields and keep this call's values afterwards.
      mZoomFactor = dDocZoomFactor;
      m_nRotation = DocRotAngle;
      
      Graphics2D g2d = (Graphics2D)g1;
      FontRenderContext frc = null;
      TextLayout layout = null;
      FontMetrics fm = null;
      int height=0,width=0, nDocStartXPos=0,nDocStartYPos=0,nDocEndXPos=0,nDocEndYPos=0;
      BufferedImage biStamp = null;
      BufferedImage biann = null;
      Graphics2D stGr = null;
      int nFontSize = 0;
      int fontHeight = 0;
      Hashtable ht = null;
      // Truncated page-pixel border: 3 at zoom 1.5 gives 4.
      int nBorderWidth = (int)(m_nWidth * mZoomFactor);
      int nOriX = 0,nOriY=0; 
      String spc = " ";
      Font fScaledFont= annotationFont.deriveFont((float)(annotationFont.getSize2D() * dDocZoomFactor));
      // Text and metrics in this overload use 85 percent of the zoomed size: a 20-point font at
      // zoom 1 becomes 17.
      Font tempFont= annotationFont.deriveFont((float)(annotationFont.getSize2D() * dDocZoomFactor*0.85));
      // As in the seven-argument form, the started ImageThread supplies the toolkit for the
      // metrics lookup.
      ImageThread t1 = new ImageThread();
      t1.start();
      // Working colours restart from the stored values on each call.
      fillColor     = m_nFillColor;
      color = m_nColor;
      // red receives palette reds through IndexColorModel.getReds, which writes one entry per
      // palette entry, so the grayscale path needs a palette of at most two colours.
      byte red[] = new byte[2];
      /* For grayscale annotations the border and fill colors are taken from the
       * palette of the page image: black on white or white on black.
       */
      if(m_grayScaleAnnot==true)
      {
    	  ((IndexColorModel)bi.getColorModel()).getReds(red);
          // A zero red in palette entry 0 selects white on black; any other value gives black on
          // white. Example: palette {black, white} gives a white border on a black fill.
          if(red[0]==0)
          {
             color     = Color.white.getRGB();
             fillColor = Color.black.getRGB();
          }
          else
          {
            color     = Color.black.getRGB();
            fillColor = Color.white.getRGB();
        	  
          }
      }
      // The inversion comes after the grayscale choice, so both apply: a white border 0xFFFFFFFF
      // becomes 0x00000000, drawn black.
      if(bMergeTrans)
      {
          fillColor = fillColor^0xFFFFFFFF;
          color = color^0xFFFFFFFF;          
      }
                    
      try
      {       
          // Metrics come from the 85 percent font, the one the text is drawn with.
          fm = t1.getToolkit().getFontMetrics(tempFont);
      }
      catch(CMBDocumentEngineException doc)
      {throw new CMBDocumentEngineException(doc.getMessage(),doc);}
      catch(Exception e)
      {}
	  catch(Throwable ee)
			{}
      
      if (fm == null)
          fm = g1.getFontMetrics(tempFont);
      fontHeight  = fm.getAscent();
      int spcWidth = fm.charsWidth(spc.toCharArray(),0,1); 
      int descent = fm.getDescent();      
      // Stamp width here pads with one space, not two: text 100, space 5, border 3 gives 111.
      width = (int)(fm.charsWidth(textLine.toCharArray(),0,textLine.length()) + spcWidth +(nBorderWidth*2) + 0.5f);
      // Height uses three borders and no space padding: ascent 15, descent 4, border 3, zoom 1
      // gives 15 + 4 + 9 + 5 = 33.
      height = (int)(fm.getAscent() + descent + (nBorderWidth*3) + 5* mZoomFactor + 0.5);
      
    
      // Image stamps replace the text-based size with the corner distances at 100 percent, then
      // scale them by the zoom.
      if(img!=null)
      {      
          // Width is the LT→RT edge length, with 0.5 added to each difference and after the root.
          // Example: LT (0,0), RT (300,0) gives sqrt(300.5² + 0.5²) ≈ 300.5, plus 0.5 gives
          // 301.
          float fXDiff = (float)(m_fStampDocRTXPos-m_fStampDocLTXPos+0.5);
          float fYDiff = (float)(m_fStampDocRTYPos-m_fStampDocLTYPos+0.5);
          m_n100PImgWidth = (int)(Math.sqrt((fXDiff*fXDiff)+(fYDiff*fYDiff))+0.5);
          
          // Height is the LT-to-LB edge length, rounded the same way as the width.
          fXDiff = (float)(m_fStampDocLBXPos-m_fStampDocLTXPos+0.5);
          fYDiff = (float)(m_fStampDocLBYPos-m_fStampDocLTYPos+0.5);
          m_n100PImgHeight = (int)(Math.sqrt((fXDiff*fXDiff)+(fYDiff*fYDiff))+0.5);
          
          width  = m_n100PImgWidth;
          height = m_n100PImgHeight;
          // At zoom exactly 1 the image keeps the size set above; otherwise width and height are
          // truncated: 301 by 151 at zoom 0.5 gives 150 by 75.
          if(dDocZoomFactor!=1)
          {
              width  = (int)(width * dDocZoomFactor);
              height = (int)(height * dDocZoomFactor);        
              img = img.getScaledInstance(width,height,Image.SCALE_DEFAULT); 
          }
          
      }
      // The opaque stamp: fill, border and text are drawn once into an indexed image, which is
      // later drawn rotated onto g1 or stretched.
      if(!m_bTransparent)
      {
          biStamp = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);          
          stGr = (Graphics2D)biStamp.getGraphics();
          // In grayscale mode biStamp is fixed black on white, whatever the palette choice above.
          if(m_grayScaleAnnot==true)
          {
            stGr.setColor(Color.WHITE);
          }
          else
          {
          stGr.setColor(new Color(fillColor));
          }
          stGr.fillRect(0,0,width,height);                                    
          if(m_grayScaleAnnot==true)
          {
           stGr.setColor(Color.BLACK);
          }
          else
              stGr.setColor(new Color(color));
             
          // The text is drawn in the 85 percent font that the width and height were measured with.
          stGr.setFont(tempFont); 
          
          // The stroke keeps the fractional zoomed border width, while the inset uses the
          // truncated nBorderWidth.
          stGr.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
          stGr.drawRect(nBorderWidth/2,nBorderWidth/2, width-nBorderWidth, height -nBorderWidth);
          
          // Baseline: ascent + 1.5 borders in integer arithmetic + (int)(2 * zoom - 0.5). Example:
          // ascent 15, border 3, zoom 1 gives 15 + 4 + 1 = 20. The text starts one space and one
          // border from the left.
          stGr.drawString(textLine,spcWidth+nBorderWidth , fontHeight+(nBorderWidth*3/2)+(int)((2* mZoomFactor)-0.5));
          
      }      
      
      
      int angle =0, ntempx=0,ntempy=0;
      
      int tempAngle =0;
      Graphics2D g2d1 =null;     
      
      // resRatio is yRes over xRes, or exactly 1 when they are equal: xRes 200, yRes 300 gives
      // 1.5.
      if(xRes!=yRes)
      {
          resRatio = (float)yRes/(float)xRes ;          
      }
      else
          resRatio = 1;
      // Each case computes a box on the turned page and an origin, then draws the stamp opaque or
      // transparent.
      switch(m_nRotation)
      {
          case 0:
          {          
              
              // Rotation 0: document coordinates are only scaled by the zoom and rounded.
              nDocStartXPos = (int)((m_nDocStartXPos)*mZoomFactor + 0.5);
              nDocStartYPos = (int)((m_nDocStartYPos)*mZoomFactor + 0.5);
              nDocEndXPos = (int)((m_nDocEndXPos)*mZoomFactor + 0.5);
              nDocEndYPos = (int)((m_nDocEndYPos)*mZoomFactor + 0.5);                
              // WIDTH and HEIGHT start from the rect copy, which is already shrunk for image
              // stamps.
              int WIDTH = rect.width;
              int HEIGHT = rect.height;
              // When the x resolution is lower, both sizes are stretched by yRes / xRes, except at
              // 90 and 270. Example: 200 by 100 with xRes 200, yRes 300 gives 300 by 150.
              if(xRes<yRes && m_nAngle!=90 && m_nAngle!=270)
              {
                WIDTH = (int) (rect.width * ((double)yRes*1.0/xRes));
                HEIGHT= (int) (rect.height * ((double)yRes*1.0/xRes));
              }
                
              // 0 < angle <= 90: the extent height is WIDTH * sin + HEIGHT * cos, measured up from
              // the end Y. The extent width is HEIGHT * cos(90 - angle) + WIDTH * cos, measured
              // right from the start X. Example: 200 by 100 at 30 gives 100 + 86 = 186 high and 50
              // + 173 = 223 wide. Angle 0 takes none of these blocks and keeps the stored box.
              if(m_nAngle> 0 && m_nAngle <= 90)
              {
                 int temp=0;
                 tempAngle =0;
                 tempAngle = (m_nAngle);
                 temp = (int) (WIDTH* Math.sin((tempAngle*Math.PI)/180));
                 temp += (int) (HEIGHT* Math.cos((tempAngle*Math.PI)/180));
                 nDocStartYPos = nDocEndYPos - temp;
                 
                 tempAngle = (90 - m_nAngle);
                 temp =  (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                 temp += (int)(WIDTH * Math.cos((m_nAngle*Math.PI)/180));
                 nDocEndXPos = nDocStartXPos + temp;
                 // Exactly 90: with xRes < yRes the box moves left by rect.height * xRes / yRes
                 // (100 at 200/300 gives 66); otherwise it moves right and down by half of WIDTH -
                 // HEIGHT.
                 if(m_nAngle == 90)
                 {
                     if(xRes<yRes)
                     {
                         temp =(int)(rect.height * ((double)xRes*1.0/yRes));
                         nDocStartXPos -= temp;
                         nDocEndXPos -= temp;
                     }
                     else
                     {
                         temp = (WIDTH - HEIGHT)/2;
                         nDocStartXPos += temp;
                         nDocEndXPos += temp;
                         temp = Math.abs(WIDTH - HEIGHT)/2;
                         nDocStartYPos += temp;
                         nDocEndYPos += temp;
                   
                     }
                 }
                 else
                 {
                     // Other angles move the box down by half the extent less half HEIGHT, scaled
                     // by xRes / yRes when the x resolution is lower. Example: extent 186, HEIGHT
                     // 100 gives 93 - 50 = 43.
                     temp = (nDocEndYPos - nDocStartYPos)/2-HEIGHT/2;
                     if(xRes<yRes)
                         temp = (int)((float)temp*(float)xRes/(float)yRes);
                     nDocStartYPos += temp;
                     nDocEndYPos   += temp;
                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth  = nDocEndXPos - nDocStartXPos;
                     // A box taller than wide moves right by half the difference, scaled the same
                     // way for a lower x resolution.
                     if(tempHeight>tempWidth)
                     {

                         temp = (tempHeight-tempWidth)/2;
                         if(xRes<yRes)
                         temp = (int)((float)temp*(float)xRes/(float)yRes);
                         nDocStartXPos += temp;
                         nDocEndXPos   += temp;
                     }
                 }
                 // Keeps the box from starting above the page, except at 90.
                 if(nDocStartYPos<0 && m_nAngle!=90)
                    nDocStartYPos = 0;
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
                  // 90 < angle <= 180: the extent height is WIDTH * sin(180 - angle) + HEIGHT *
                  // sin(angle - 90), measured up from the end Y; at exactly 180 the width stays as
                  // stored.
                  int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                  tempAngle =0;
                  tempAngle = (180 - m_nAngle);
                  temp =   (int) (WIDTH* Math.sin((tempAngle*Math.PI)/180));
                  tempVar = temp;
                  nDocStartYPos = nDocEndYPos;
                  nDocStartYPos -= temp;
                  
                  tempAngle = (m_nAngle - 90);
                  temp = (int)(HEIGHT * Math.sin((tempAngle*Math.PI)/180));
                  tempVar-=temp;
                  nDocStartYPos-=temp;
                  
                  if(m_nAngle!=180)
                  {
                    tempAngle = (180 - m_nAngle);
                    temp =  (int)(WIDTH * Math.cos((tempAngle*Math.PI)/180));
                    tempAngle = (90 - m_nAngle);
                    temp += (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                    nDocEndXPos = nDocStartXPos + temp;
                  }                                    
                  // The box then moves down by half the extent less half HEIGHT, scaled by xRes /
                  // yRes when the x resolution is lower.
                  tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - HEIGHT/2;
                  if(xRes<yRes)
                    tempVar = (int)(tempVar*(xRes*1.0/yRes));
                   nDocStartYPos += tempVar;
                   nDocEndYPos   += tempVar;
                   
                   tempHeight = nDocEndYPos - nDocStartYPos;
                   tempWidth  = nDocEndXPos - nDocStartXPos;
                   
                  if(tempHeight>tempWidth)
                  {                      
                      // A tall box moves right by half its excess height; with a lower x
                      // resolution the next block scales that shift by xRes / yRes instead.
                      if(xRes>=yRes) 
                      {
                      temp = (tempHeight-tempWidth)/2;
                      nDocStartXPos += temp;
                      nDocEndXPos   += temp;}
                  }
                  if(xRes<yRes && tempHeight>tempWidth)
                  {
                       temp = (tempHeight-tempWidth)/2;
                       temp =(int)(temp*(xRes*1.0/yRes));
                       nDocStartXPos += temp;
                       nDocEndXPos   += temp;
                  }
                  // At 180 with a lower x resolution, the box moves right by (width - rect.height
                  // / 2) * (yRes / xRes - 1): width 300, height 100 at 200/300 gives 250 * 0.5 =
                  // 125.
                  if(xRes<yRes && m_nAngle == 180)
                    {
                        temp = Math.abs(nDocEndXPos - nDocStartXPos) - rect.height/2;
                        float ratio = (float)yRes/(float)xRes - 1;
                        temp = (int)(temp*ratio);
                        nDocStartXPos += temp;
                        nDocEndXPos   += temp;
                    }
                  if(nDocStartYPos<0 )
                      nDocStartYPos =0;
              }
              else if(m_nAngle> 180 && m_nAngle <= 270)
              {
                  
                 // 180 < angle <= 270: the extent height is measured down from the start Y and the
                 // extent width left from the end X.
                 int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                 tempAngle =0;
                 tempAngle = (270 - m_nAngle);
                 temp =  (int) (WIDTH* Math.cos((tempAngle*Math.PI)/180));
                 temp += (int) (HEIGHT* Math.sin((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos + temp;
                 
                 tempAngle = (m_nAngle - 180);
                 temp =  (int)(WIDTH * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = 90 - tempAngle;
                 temp += (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartXPos = nDocEndXPos - temp;
                 // Exactly 270: moves up and left by half of WIDTH - HEIGHT when xRes >= yRes, or
                 // only up by half of rect.width - rect.height when the x resolution is lower.
                 if(m_nAngle == 270)
                 {
                    if(xRes>=yRes)
                    {
                     temp =(WIDTH - HEIGHT)/2;
                     nDocStartYPos -= temp;
                     nDocEndYPos -= temp;
                     temp = (WIDTH - HEIGHT)/2;
                     nDocStartXPos -= temp;
                     nDocEndXPos -= temp;
                    }
                    else if (xRes<yRes)
                    {
                      temp = (rect.width - rect.height)/2;
                      nDocStartYPos -= temp;
                      nDocEndYPos -= temp;
                    }
                 }
                 else
                 {
                     // Otherwise the box moves up, scaled by xRes / yRes for a lower x resolution.
                     // Then a tall box with xRes >= yRes moves left by half the excess, and a tall
                     // box with a lower x resolution moves right by half its width. A wide box
                     // with a lower x resolution moves right by a quarter of its width times yRes
                     // / xRes.
                     tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - HEIGHT/2;
                     if(xRes<yRes)
                        tempVar = (int)(tempVar*(xRes*1.0/yRes));

                     nDocStartYPos -= tempVar;
                     nDocEndYPos-=tempVar;
                   
                     tempHeight = nDocEndYPos - nDocStartYPos;
                     tempWidth  = nDocEndXPos - nDocStartXPos;
                     
                     if( tempHeight> tempWidth )
                    {
                        if(xRes>=yRes)
                        {
                        temp = (tempHeight-tempWidth)/2; 
                        nDocStartXPos -= temp;
                        nDocEndXPos-=temp;}                    
                    }
                    if(tempHeight>tempWidth && xRes<yRes)
                    {
                          tempVar = Math.abs(nDocEndXPos - nDocStartXPos)/2;
                            nDocStartXPos += tempVar;
                            nDocEndXPos   += tempVar;
                    }
                    if(tempHeight<tempWidth && xRes<yRes)
                    {
                          tempVar = Math.abs(nDocEndXPos - nDocStartXPos)/4;
                          tempVar = (int)(tempVar*(yRes*1.0/xRes));
                          nDocStartXPos += tempVar;
                          nDocEndXPos   += tempVar;  
                    }
                }
              }
             else if(m_nAngle> 270 && m_nAngle <= 360)
              {
                  // 270 < angle <= 360: both extents grow down and right from the start corner,
                  // height WIDTH * sin(360 - angle) + HEIGHT * cos, width WIDTH * cos + HEIGHT *
                  // sin(360 - angle). Example: 200 by 100 at 330 gives 186 high and 223 wide.
                  int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                  tempAngle =0;
                  tempAngle = (360 - m_nAngle);
                  temp = (int) (WIDTH* Math.sin((tempAngle*Math.PI)/180));
                  nDocEndYPos = nDocStartYPos;
                  nDocEndYPos += temp;
                 
                  tempAngle = 90 - tempAngle;
                  temp = (int)(HEIGHT * Math.sin((tempAngle*Math.PI)/180));
                  nDocEndYPos+=temp;

                  nDocEndXPos = nDocStartXPos;
                  temp = (int)(WIDTH * Math.sin((tempAngle*Math.PI)/180));
                  nDocEndXPos+=temp;
                 
                  tempAngle = 90 - tempAngle;
                  temp = (int)(HEIGHT * Math.sin((tempAngle*Math.PI)/180));
                  nDocEndXPos+=temp;
                                  
                  // The box moves up by half the extent less half HEIGHT. A tall box then moves
                  // right by half its excess, or by a resolution-scaled amount when the x
                  // resolution is lower.
                  tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - HEIGHT/2;
                  if(xRes<yRes)
                    tempVar = (int)(tempVar*(float)xRes/(float)yRes);
                  nDocStartYPos -= tempVar;
                  nDocEndYPos-=tempVar;
                  
                  tempHeight = nDocEndYPos - nDocStartYPos;
                  tempWidth  = nDocEndXPos - nDocStartXPos;
                  if(tempHeight>tempWidth)
                  {
                      if(xRes>=yRes) 
                      {
                      temp = (tempHeight-tempWidth)/2;
                      nDocStartXPos += temp;
                      nDocEndXPos += temp;}
                  }
                  if(tempHeight>tempWidth && xRes<yRes)
                  {
                      temp = Math.abs(nDocEndXPos - nDocStartXPos)/2 - HEIGHT/2;
                      temp = (int)((float)temp*xRes/yRes);
                      nDocStartXPos += temp;
                      nDocEndXPos += temp; 
                  }
                   
              }
              // With non-square resolution the axis of higher resolution is compressed. When xRes
              // > yRes, Y scales by yRes / xRes (300 at 300/200 gives 200), and the result is
              // saved in tempYPos for the stretch branches.
              if(xRes>yRes)
              {
               
              nDocStartYPos = (int)((float)nDocStartYPos*(float)yRes/(float)xRes);
              nDocEndYPos   = (int)((float)nDocEndYPos*(float)yRes/(float)xRes);
              tempYPos = nDocStartYPos;
              // At 0 and 180 the box also rises by rect.height * resRatio * (xRes / yRes - 1):
              // height 100 at 300/200 gives 66 * 0.5 = 33.
              if((m_nAngle==0 || m_nAngle ==180) && xRes>yRes)
              {
                  float ratio = (float)xRes/(float)yRes - 1;
                  int tempHeight = (int)(rect.height * resRatio);                  
                  int temp = (int)(tempHeight*ratio);
                  nDocStartYPos -= temp;
                  nDocEndYPos -= temp;
              }
              }
              else if(xRes<yRes)
              {
                // With xRes < yRes, X scales by xRes / yRes and is saved in tempXPos.
                nDocStartXPos = (int)((float)nDocStartXPos*(float)xRes/(float)yRes);
                nDocEndXPos   = (int)((float)nDocEndXPos*(float)xRes/(float)yRes);
                tempXPos = nDocStartXPos;
                // At 90 the box moves right by half of rect.width, scaled the same way, and down
                // by half of rect.width - rect.height.
                if(m_nAngle==90)
                {
                    int temp = rect.width/2;
                    temp =(int)(temp*(float)xRes/(float)yRes);
                    nDocStartXPos += temp;
                    nDocEndXPos += temp;
                    
                    temp = (rect.width - rect.height)/2;
                    nDocStartYPos += temp;
                    nDocEndYPos += temp;
                }
                else if(m_nAngle == 270)
                {
                    // At 270 the X shift is the box height times xRes / yRes times (yRes / xRes -
                    // 1), less half of rect.width - rect.height times xRes / yRes.
                    int temp = 0;
                    temp = nDocEndYPos - nDocStartYPos;
                    temp = (int)(temp*(xRes*1.0/yRes));
                    float ratio = (float)yRes/(float)xRes -1;
                    temp = (int)(temp*ratio);
                    temp = temp - (int)((rect.width/2 - rect.height/2)*(xRes*1.0/yRes));
                    nDocStartXPos += temp;
                    nDocEndXPos += temp;
                }
              }
               
              // Reorders so that start is the top-left corner, since the quadrant adjustments can
              // leave the coordinates crossed.
              if(nDocStartYPos>nDocEndYPos)
              {
                  int temp = nDocStartYPos;
                  nDocStartYPos = nDocEndYPos;
                  nDocEndYPos = temp;
              }
              
              if(nDocStartXPos>nDocEndXPos)
              {
                  int temp = nDocStartXPos;
                  nDocStartXPos = nDocEndXPos;
                  nDocEndXPos = temp;                  
                  
              }
              nOriX = nDocStartXPos;
              nOriY = nDocStartYPos;
              
              // Origin choice matches the seven-argument rotation-0 case, here including angle 0,
              // which puts the origin at the top-left because sin 0 is 0.
              if(m_nAngle>=0 && m_nAngle<=90)
              { 
                  nOriX = nDocStartXPos;
                  nOriY = nDocStartYPos + (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
              }    
              else if(m_nAngle>90 && m_nAngle<=180)
              {   
                   nOriX = nDocStartXPos - (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                   nOriY = nDocEndYPos;
              }
              else if(m_nAngle>180 && m_nAngle<=270)
              {     
                  nOriX = nDocEndXPos + nBorderWidth;
                  nOriY = nDocEndYPos +(int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos)); 
              }
              else if(m_nAngle>270 && m_nAngle<=360)
              {
                  nOriX = nDocEndXPos - (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                  nOriY = nDocStartYPos;
              }
              
              // 360 - m_nAngle turns the stamp counterclockwise by m_nAngle, as in the other
              // overload.
              angle = 360 - m_nAngle;  
              
              // Buffer for the transparent, grayscale and merged paths: the box plus one border,
              // and at least the stamp size at the four axis angles.
              int h1 = Math.abs(nDocStartYPos - nDocEndYPos)+ nBorderWidth ;
              int w1 = Math.abs(nDocStartXPos - nDocEndXPos)+ nBorderWidth ;
              if(m_nAngle == 0 || m_nAngle ==90 || m_nAngle ==180 || m_nAngle ==270)
              {
                  if(h1 < height)
                      h1 = height;
                  if(w1 < width)
                      w1 = width;
              }
              // A taller buffer for a higher x resolution: h1 times xRes / yRes, so 120 at 300/200
              // gives 180.
              if(xRes>yRes)
                h1 = (int)((float)h1*xRes/yRes);
              // Image stamps with square pixels size the buffer from the stamp alone, plus one
              // border.
              if(img != null && xRes==yRes)
              {
                h1 = height + nBorderWidth;
                w1 = width  + nBorderWidth; 
              }
              
              // Grayscale uses a two-colour buffer, and the colours are picked again from bi's
              // palette. These assignments replace the values the bMergeTrans inversion produced,
              // so from here on color and fillColor are not inverted.
              if(m_grayScaleAnnot==true)
              {
                              
                // TYPE_BYTE_BINARY starts with every pixel at 0, which is black in its default
                // two-colour palette; the grayscale path does not clear it.
                biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_BINARY);
                ((IndexColorModel)bi.getColorModel()).getReds(red);
                if(red[0]==0)
                {
                   color     = Color.white.getRGB();
                   fillColor = Color.black.getRGB();
                }
                else
                {
                  color     = Color.black.getRGB();
                  fillColor = Color.white.getRGB();
              	  
                }
           
              }
              else
              {
                  if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                  biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
              
                  else
                  biann = new BufferedImage(w1, h1, BufferedImage.TYPE_INT_RGB);
              }                              
              // g2d1 paints into whichever buffer was just created; only colour mode clears it to
              // white.
              g2d1 =(Graphics2D) biann.getGraphics ();
              if(m_grayScaleAnnot==false)
              {
                  g2d1.setColor (Color.white);            
                  g2d1.fillRect (0, 0, w1, h1);
              }
              // 0 <= angle <= 90, angle 0 included: the box corner sits h1 - cos * height down the
              // buffer, and the drawing that follows happens in the rotated frame. Example: h1
              // 100, height 33, angle 0 gives 67.
              if(m_nAngle>=0 && m_nAngle<=90)
              {              
                  ntempx = 0;
                  ntempy = (int)(h1 - Math.cos((m_nAngle*Math.PI)/180)*height);
                  
                  g2d1.translate(ntempx,ntempy);
                  g2d1.rotate((angle*Math.PI)/180);
                  // Grayscale skips the fill and strokes the border in fillColor, the colour
                  // picked for the background from the palette.
                  if(m_grayScaleAnnot==false)
                  {
                     g2d1.setColor(new Color(fillColor));            
                     g2d1.fillRect(0,0,width,height);   
                  }
              if(m_grayScaleAnnot==false)
                  g2d1.setColor(new Color(color));
              else
              {
                  g2d1.setColor(new Color(fillColor));
              }
                  g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  
                  // With square pixels, image stamps are composed unrotated into a fresh buffer,
                  // and text stamps go through drawText into biann.
                  if(xRes==yRes)
                  {
                    if(img!=null)
                    {
                    // A new indexed biann replaces the one g2d1 was painting. The image, scaled to
                    // w1 and h1 less two borders, is drawn unrotated inside a width-by-height
                    // frame.
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D gd1 =(Graphics2D) biann.getGraphics (); 
                    
                    img = img.getScaledInstance(w1-2*nBorderWidth,h1-2*nBorderWidth,Image.SCALE_FAST);
                    gd1.drawImage(img,nBorderWidth,nBorderWidth, null);                           
                    if(m_grayScaleAnnot==false)
                    gd1.setColor(new Color(color));
                    else
                        gd1.setColor(new Color(fillColor));
                    gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                    gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width,height);
                    }
                    else
                    {
                    // drawText receives a fresh Graphics from biann, whose transform is the
                    // identity, and applies the same translate and rotate as g2d1; in grayscale
                    // mode it writes white text.
                    g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
                    drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                    
                    // ntempx is 0 in this quadrant, so translate(ntempx, -ntempy) cancels the
                    // earlier translate.
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(ntempx,-ntempy); 
                    }
                    // Grayscale output: a transparent stamp merges biann at the box start;
                    // otherwise the image buffer or biStamp is drawn rotated about the origin,
                    // with the rotation undone right after.
                    if(m_grayScaleAnnot==true)
                    {
                      if(m_bTransparent)
                      { 
                          MERGE.MergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos); 
                      }
                      else if(img!=null)
                      {
                          g2d.rotate((angle*Math.PI)/180,nOriX,nOriY);                          
                          g2d.drawImage(biann,nOriX,nOriY,null);              
                          g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY);  
                          
                      }
                      else
                      {
                          g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY);                          
                          g2d.drawImage(biStamp,nOriX,nOriY,null);              
                          g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY);
                      }                         
                    }
                    else
                    {
                      // Colour output: a transparent stamp merges at half the start X. An RGB page
                      // gets the image buffer or biStamp drawn rotated. An indexed page draws the
                      // image buffer, or merges a text stamp through SolidMergeTransANN with the
                      // resolutions.
                      if(m_bTransparent)
                      { 
                          MERGE.MergeTransANN(bi,biann,nDocStartXPos/2 - nBorderWidth/2,nDocStartYPos + nBorderWidth/2 );
                      }
                      else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                      {
                          if(img!=null)
                          {
                              g2d.rotate((angle*Math.PI)/180,nOriX,nOriY);                          
                              g2d.drawImage(biann,nOriX, nOriY,null);              
                              g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY);                              
                          }                            
                          else
                          {
                             g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY);                          
                             g2d.drawImage(biStamp,nOriX,nOriY,null);              
                             g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY);
                          }
                      }
                      else if(img!=null)
                      {      
                        g2d.rotate((angle*Math.PI)/180,nOriX,nOriY);                          
                        g2d.drawImage(biann,nOriX,nOriY,null);              
                        g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY); 
                      }
                      else  
                      {
                        MERGE.SolidMergeTransANN(bi,biann,nDocStartXPos/2- nBorderWidth/2,nDocStartYPos + nBorderWidth/2 ,xRes,yRes );                          
                      }
                    }
                  }
                  else
                  {
                      // Non-square pixels: the image, if any, is drawn into the rotated frame, and
                      // every merge call takes xRes and yRes as extra arguments.
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth, null);   
                      g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
                      drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(ntempx,-ntempy);
                        
                      if(m_grayScaleAnnot==true)
                      {
                          if(m_bTransparent)
                          { 
                             MERGE.StampMergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos,xRes,yRes);
                          }
                          else
                          {
                            MERGE.StampMergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos,xRes,yRes);
                          }
                      }
                      else
                      {
                          
                        if(m_bTransparent)
                        { 
                            MERGE.StampMergeTransANN(bi,biann,nDocStartXPos/2 - nBorderWidth/2,nDocStartYPos + nBorderWidth/2,xRes,yRes );
                        }
                        else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                        {
                            // On an RGB page an image stamp's picture is drawn over biStamp's
                            // contents inside the border, and the frame is stroked again.
                            if(img!=null)
                            {
                             
                              Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                              gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                              gd1.setColor(new Color(color));
                              gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                              gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth); 
                            }
                            // A higher x resolution squeezes biStamp by yRes / xRes, in height at
                            // 0 and in width at 90. Example: height 40 at 300/200 gives 40 * 0.667
                            // + 0.5 ≈ 27.2, so 27 rows. At 0 the origin Y returns to tempYPos.
                            if(xRes>yRes && (m_nAngle ==0 || m_nAngle ==90))
                            {
                                Stretch st =  new Stretch();
                                double ratio = (double)yRes/(double)xRes;
                                byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                byte[] buff = null;
                                if(m_nAngle ==0)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), 1, ratio);
                                    biStamp = new BufferedImage(biStamp.getWidth(),(int)(biStamp.getHeight()*ratio + 0.5),biStamp.getType());
                                    nOriY = tempYPos;
                                    
                                }
                                else if(m_nAngle == 90)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), ratio, 1);
                                    biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());
                                }
                                // The new image is created blank from the sizes and type, then its
                                // byte raster receives the stretched pixels.
                                SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                System.arraycopy(buff, 0, SImgData, 0, buff.length);
                                
                            }
                            // A lower x resolution squeezes by xRes / yRes, in width at 0 and in
                            // height at 90.
                            if(xRes<yRes && (m_nAngle ==0 || m_nAngle ==90))
                            {
                                Stretch st =  new Stretch();
                                double ratio = (double)xRes/(double)yRes;
                                byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                byte[] buff = null;
                                if(m_nAngle ==0)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), ratio, 1);
                                    biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());
                                }
                                else if(m_nAngle == 90)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), 1, ratio);
                                    biStamp = new BufferedImage(biStamp.getWidth(),(int)(biStamp.getHeight()*ratio+ 0.5),biStamp.getType());
                                }
                                SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                System.arraycopy(buff, 0, SImgData, 0, buff.length);
                                
                            }
                            // The rotation about the origin is applied and undone around the
                            // single drawImage, so g2d leaves this branch unrotated.
                            g2d.rotate((angle*Math.PI)/180,nOriX,nOriY);
                            g2d.drawImage(biStamp,nOriX,nOriY,null);
                            g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY);
                        }
                        else
                        {
                            MERGE.StampSolidMergeTransANN( bi,biann,nDocStartXPos/2 - nBorderWidth/2,nDocStartYPos + nBorderWidth/2,xRes,yRes );
                        }
                      }                   
                  }
                  // Returns before the closing rotate at the end of Draw; every drawing above
                  // already undid its own rotation.
                  biann = null;                 
                  return 0; 
              }
              else if(m_nAngle>90 && m_nAngle<=180)
              {
                  // 90 < angle <= 180: cos is negative, so ntempx = -cos * width is positive;
                  // angle 135 with width 100 gives 70. The box's origin sits at the bottom of the
                  // buffer.
                  ntempx = -(int)(Math.cos((m_nAngle*Math.PI)/180)* width);
                  ntempy = h1;
                  
                  g2d1.translate(ntempx,ntempy);
                  g2d1.rotate((angle*Math.PI)/180);
                             
                  if(m_grayScaleAnnot==false)
                  {
                     g2d1.setColor(new Color(fillColor));            
                     g2d1.fillRect(0,0,width,height);
                     
                  }
              if(m_grayScaleAnnot==false)
                  g2d1.setColor(new Color(color));
              else
              {
                  g2d1.setColor(new Color(fillColor));
              }
                  g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  
                  if(xRes==yRes)
                  {
                    if(img!=null)
                    {
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D gd1 =(Graphics2D) biann.getGraphics (); 
                    img = img.getScaledInstance(w1-2*nBorderWidth,h1-2*nBorderWidth,Image.SCALE_FAST);
                    gd1.drawImage(img,nBorderWidth,nBorderWidth, null);                        
                    if(m_grayScaleAnnot==false)
                    gd1.setColor(new Color(color));
                    else
                    gd1.setColor(new Color(fillColor));
                    gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                    gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width,height);
                    }
                    else
                    {
                    g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
                    drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                    g2d1.rotate(-(angle*Math.PI)/180);
                   
                    g2d1.translate(-ntempx,-ntempy); 
                    }
                    // The merge X is the end X minus the buffer width.
                    int temp = nDocEndXPos - w1;
                    if(m_grayScaleAnnot==true)
                    {
                     if(m_bTransparent)
                    {
                      MERGE.MergeTransANN(bi,biann,temp,nDocStartYPos);   
                    }
                    else if(img!=null)
                        {
                        g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY );
                        g2d.drawImage(biann,nOriX ,nOriY,null);  
                        g2d.rotate(-(angle*Math.PI)/180,nOriX ,nOriY );
                        }
                        else
                        {
                            g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY );                          
                            g2d.drawImage(biStamp,nOriX ,nOriY ,null);  
                            g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY );
                        }
                    }
                    else
                      {
                        if(m_bTransparent)
                        {
                            MERGE.MergeTransANN(bi,biann,temp/2 + nBorderWidth,nDocStartYPos - nBorderWidth);
                        }
                        else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                        {
                            
                            if(img!=null)
                            {
                             g2d.rotate((angle*Math.PI)/180,  nOriX ,nOriY );                  
                             g2d.drawImage(biann,nOriX ,nOriY,null);  
                             g2d.rotate(-(angle*Math.PI)/180, nOriX , nOriY );
                            }
                            else
                            {
                                g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );                          
                                g2d.drawImage(biStamp,nOriX,nOriY,null);                         
                                g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY );
                            }
                            
                        }
                        else if(img!=null)
                        {
                          g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY );                  
                          g2d.drawImage(biann,nOriX ,nOriY ,null);  
                          g2d.rotate(-(angle*Math.PI)/180, nOriX , nOriY );  
                        }
                        else
                            MERGE.SolidMergeTransANN(bi,biann,temp/2 + nBorderWidth,nDocStartYPos - nBorderWidth,xRes,yRes );
                      }
                  }
                  else
                  {
                      if(img!=null  )
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width - nBorderWidth,height - nBorderWidth);
                      drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(-ntempx,-ntempy);
                      
                      int temp = nDocEndXPos - w1;
                      if(m_grayScaleAnnot==true)
                      {
                          if(m_bTransparent)
                          { 
                             MERGE.StampMergeTransANN(bi,biann,temp,nDocStartYPos,xRes,yRes);
                          }
                          else
                          {
                                 MERGE.StampSolidMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                          }
                      }
                      
                      else
                      {
                      if(m_bTransparent)
                      {  
                          MERGE.StampMergeTransANN(bi,biann,temp/2 + nBorderWidth,nDocStartYPos - nBorderWidth,xRes,yRes);
                      }
                      else if(bi.getType() == BufferedImage.TYPE_INT_RGB) 
                      {                          
                            if(img!=null)
                            {
                              Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                              gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                              gd1.setColor(new Color(color));
                              gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                              gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);                             
                          }
                      // At 180 with a higher x resolution, biStamp is squeezed in height and the
                      // origin moves down by half of rect.height.
                      if(xRes>yRes && m_nAngle ==180)
                      {
                          Stretch st =  new Stretch();
                          double ratio = (double)yRes/(double)xRes;                          
                          byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          byte[] buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), 1, ratio);
                          biStamp = new BufferedImage(biStamp.getWidth(),(int)(biStamp.getHeight()*ratio + 0.5),biStamp.getType());
                          SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData(); 
                          System.arraycopy(buff, 0, SImgData, 0, buff.length);
                        nOriY += rect.height/2;
                     }
                     // At 180 with a lower x resolution, biStamp is squeezed in width and the
                     // origin X restarts at tempXPos, less rect.height scaled by xRes / yRes.
                     if(xRes<yRes && m_nAngle ==180)
                      {
                          Stretch st =  new Stretch();
                          double ratio = (double)xRes/(double)yRes;
                          byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          byte[] buff =  st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(),ratio,1);
                          biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());                                
                          SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          System.arraycopy(buff, 0, SImgData, 0, buff.length);
                          nOriX = tempXPos;
                          nOriX -= (int)(rect.height*(xRes*1.0/yRes));
                     }
                      g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );                  
                      g2d.drawImage(biStamp,nOriX,nOriY,null);  
                      g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY) ;     
                          
                      }
                      else
                      {
                          MERGE.StampSolidMergeTransANN(bi,biann,temp/2 + nBorderWidth,nDocStartYPos - nBorderWidth,xRes,yRes);
                      }
                      }
                  }
                  biann = null;                   
                  return 0;
              }
              else if(m_nAngle>180 && m_nAngle<=270)
              {
                  
                  // 180 < angle <= 270: origin at the buffer's right edge, moved down by -cos *
                  // height; angle 225 with height 40 gives 28.
                  ntempx = w1;
                  ntempy = (int)(-Math.cos((m_nAngle*Math.PI)/180)* height);
                  g2d1.translate(ntempx,ntempy);
                  g2d1.rotate((angle*Math.PI)/180);
                  
                  if(m_grayScaleAnnot==false)
                  {
                     g2d1.setColor(new Color(fillColor));            
                     g2d1.fillRect(0,0,width,height);
                     
                  }
              if(m_grayScaleAnnot==false)
                  g2d1.setColor(new Color(color));
              else
              {
                  g2d1.setColor(new Color(fillColor));
              }
                  g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  
                  
                  if(xRes==yRes)
                  {
                    if(img!=null)
                    {
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D gd1 =(Graphics2D) biann.getGraphics (); 
                    img = img.getScaledInstance(w1-2*nBorderWidth,h1-2*nBorderWidth,Image.SCALE_FAST);
                    gd1.drawImage(img,nBorderWidth,nBorderWidth, null);                       
                    if(m_grayScaleAnnot==false)
                    gd1.setColor(new Color(color));
                    else
                    gd1.setColor(new Color(fillColor));
                    gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                    gd1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width,height);
                    
                    }
                  else
                      {
                        // This quadrant writes the text through g2d1 in the rotated frame instead
                        // of drawText, with the baseline at ascent + descent - border.
                        g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    
                        g2d1.setFont(tempFont);
                        g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                        
                        g2d1.rotate(-(angle*Math.PI)/180);
                        
                        g2d1.translate(-ntempx,-ntempy); 
                  }
                    int temp = nDocEndXPos - w1;
                    if(m_grayScaleAnnot==true)
                    {
                      if(m_bTransparent)
                     {
                     MERGE.MergeTransANN(bi,biann,temp,nDocStartYPos);
                     }
                     else if(img!=null)
                        {
                        g2d.rotate((angle*Math.PI)/180,nOriX ,nOriY );                          
                        g2d.drawImage(biann,nOriX ,nOriY,null);  
                        g2d.rotate(-(angle*Math.PI)/180, nOriX ,nOriY );
                        }
                        else
                        {
                            g2d.rotate((angle*Math.PI)/180, nOriX ,nOriY );                          
                            g2d.drawImage(biStamp,nOriX ,nOriY,null);  
                            g2d.rotate(-(angle*Math.PI)/180,nOriX ,nOriY );
                        }
                    }
                    
                    else
                    {
                      if(m_bTransparent)
                      { 
                          MERGE.MergeTransANN(bi,biann,temp/2,nDocStartYPos);
                      }
                    else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                    {
                        
                        if(img!=null)
                        {
                          g2d.rotate((angle*Math.PI)/180, nOriX ,nOriY );                  
                          g2d.drawImage(biann,nOriX ,nOriY,null);  
                          g2d.rotate(-(angle*Math.PI)/180,nOriX ,nOriY );                           
                      }
                     else
                        {
                            g2d.rotate((angle*Math.PI)/180, nOriX ,nOriY );                          
                            g2d.drawImage(biStamp, nOriX ,nOriY,null);  
                            g2d.rotate(-(angle*Math.PI)/180,nOriX ,nOriY );
                        }          
                    }
                    else if(img!=null)
                    {        
                        g2d.rotate((angle*Math.PI)/180, nOriX ,nOriY );                  
                        g2d.drawImage(biann,nOriX ,nOriY,null);  
                        g2d.rotate(-(angle*Math.PI)/180, nOriX ,nOriY ); 
                    }
                    else 
                        MERGE.SolidMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                    }
                  }
                  else
                  {
                     if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                     g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    
                     g2d1.setFont(tempFont);
                     g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                     
                     g2d1.rotate(-(angle*Math.PI)/180);
                     g2d1.translate(-ntempx,-ntempy); 
                     int temp = nDocEndXPos - w1;
                      if(m_grayScaleAnnot==true)
                      {
                          if(m_bTransparent)
                          { 
                             MERGE.StampMergeTransANN(bi,biann,temp,nDocStartYPos,xRes,yRes);
                          }
                          else
                          {
                            MERGE.StampMergeTransANN(bi,biann,temp,nDocStartYPos,xRes,yRes);
                          }
                      }
                     
                    else
                    { 
                      if(m_bTransparent)
                      {
                          MERGE.StampMergeTransANN(bi,biann,temp/2 ,nDocStartYPos,xRes,yRes);
                      }
                    else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                    {
                        if(img!=null)
                        {
                          Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                          gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                          gd1.setColor(new Color(color));
                          gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                          gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
                          
                     }                          
                      // At 270 with a higher x resolution, biStamp is squeezed in width and the
                      // origin Y returns to tempYPos.
                      if(xRes>yRes && m_nAngle ==270)
                      {
                          Stretch st =  new Stretch();
                          double ratio = (double)yRes/(double)xRes;
                          byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          byte[]buff;
                          buff =buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), ratio, 1);
                          biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());
                          
                          SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          System.arraycopy(buff, 0, SImgData, 0, buff.length);
                          nOriY = tempYPos;
                     }
                      // At 270 with a lower x resolution, it is squeezed in height and the origin
                      // X returns to tempXPos.
                      if(xRes<yRes && m_nAngle ==270)
                      {
                          Stretch st =  new Stretch();
                          double ratio = (double)xRes/(double)yRes;
                          byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          byte[]buff;
                          buff =buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), 1, ratio);
                          biStamp = new BufferedImage(biStamp.getWidth(),(int)(biStamp.getHeight()*ratio + 0.5),biStamp.getType());
                          
                          SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          System.arraycopy(buff, 0, SImgData, 0, buff.length);
                          nOriX = tempXPos;                          
                     }
                     
                      g2d.rotate((angle*Math.PI)/180, nOriX,nOriY );                  
                      g2d.drawImage(biStamp,nOriX,nOriY,null);  
                      g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY );                          
                    }
                    else
                    {
                        MERGE.StampSolidMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                    }
                    }
                  }
                  biann = null;                   
                  return 0;
              }
              else if(m_nAngle>270 && m_nAngle<=360)
              {
                  
                  // 270 < angle <= 360: sin is negative, so ntempx = -sin * height is positive;
                  // angle 300 with height 40 gives 34, and the box hangs from the top.
                  ntempx = -(int)(Math.sin((m_nAngle*Math.PI)/180)* height);
                  ntempy = 0;
                  g2d1.translate(ntempx,ntempy);
                  g2d1.rotate((angle*Math.PI)/180);
                  
                  if(m_grayScaleAnnot==false)
                  {
                     g2d1.setColor(new Color(fillColor));            
                     g2d1.fillRect(0,0,width,height);
                     
                  }
              if(m_grayScaleAnnot==false)
                  g2d1.setColor(new Color(color));
              else
              {
                  g2d1.setColor(new Color(fillColor));
              }
                  g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                  
                  if(xRes==yRes)
                  {
                    if(img!=null)
                    {
                    // Unlike the other quadrants, the image is drawn into the existing biann,
                    // neither rescaled nor given a new buffer.
                    Graphics2D gd1 =(Graphics2D) biann.getGraphics (); 
                    gd1.drawImage(img,nBorderWidth,nBorderWidth, null);   
                    if(m_grayScaleAnnot==false)
                    gd1.setColor(new Color(color));
                    else
                        gd1.setColor(new Color(fillColor));
                    gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                    gd1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    }

                  else
                      {
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                    
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(-ntempx,-ntempy); 
                      }
                    int temp = nDocEndXPos - w1;
                    if(m_grayScaleAnnot==true)
                    {
                      if(m_bTransparent)
                      { 
                          MERGE.MergeTransANN(bi,biann,temp,nDocStartYPos);
                      }
                      else if(img!=null)
                        {
                        g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );
                        g2d.drawImage(biann,nOriX,nOriY,null);  
                        g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
                        }
                        else
                        {
                            g2d.rotate((angle*Math.PI)/180, nOriX,nOriY );                          
                            g2d.drawImage(biStamp,nOriX,nOriY,null);  
                            g2d.rotate(-(angle*Math.PI)/180,nOriX,nOriY );
                        }
                    }
                    else
                    {
                        if(m_bTransparent)
                        { 
                            MERGE.MergeTransANN(bi,biann,temp/2,nDocStartYPos);
                        }
                        else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                        {
                            if(img!=null)
                            {
                              g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );
                              g2d.drawImage(biann,nOriX,nOriY,null);  
                              g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
                            }
                            else
                            {
                              g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );
                              g2d.drawImage(biStamp,nOriX,nOriY,null);  
                              g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
                            }
                        }
                        else if(img!=null)
                        {
                            g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );
                            g2d.drawImage(biann,nOriX,nOriY,null);  
                            g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
                        }
                        else
                            MERGE.SolidMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                    }
                  }
                  else
                  {
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      drawText(textLine,biann.getGraphics (),angle,spcWidth,nBorderWidth,descent,fontHeight,tempFont,ntempx,ntempy,m_grayScaleAnnot);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(-ntempx,-ntempy);
                      int temp = nDocEndXPos - w1;
                      if(m_grayScaleAnnot==true)
                      {
                          if(m_bTransparent)
                          { 
                             MERGE.StampMergeTransANN(bi,biann,temp,nDocStartYPos,xRes,yRes);
                          }
                          else
                          {
                            MERGE.StampMergeTransANN(bi,biann,temp,nDocStartYPos,xRes,yRes);
                          }
                      }
                      else
                      {
                        if(m_bTransparent)
                        {
                            MERGE.StampMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                        }
                        else if(bi.getType() == BufferedImage.TYPE_INT_RGB)
                        {
                            if(img!=null)
                            {
                              Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                              gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                              gd1.setColor(new Color(color));
                              gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                              gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);     
                            }                            
                            // Dividing by resRatio maps the origin Y back: 300 with resRatio 1.5
                            // gives 200; with equal resolutions it stays the same.
                            nOriY = (int)(nOriY/resRatio);
                            g2d.rotate((angle*Math.PI)/180,nOriX,nOriY );
                            g2d.drawImage(biStamp,nOriX,nOriY,null);  
                            g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
                        }
                        else
                        {
                            MERGE.StampSolidMergeTransANN(bi,biann,temp/2,nDocStartYPos,xRes,yRes);
                        }
                      }
                  }
                 biann = null;                  
                  return 0;
              }
              // Reached only when m_nAngle matched no range above, that is a negative angle: angle
              // 0 makes the closing rotate do nothing, and no stamp is drawn.
              angle = 0;
              break;
          }                            
          case 1:
          {         
              // Page turned by 90: the zoomed point (x, y) lands at (nImageWidth - y, x).
              nDocStartXPos = nImageWidth - (int)((m_nDocStartYPos)*mZoomFactor + 0.5);
              nDocStartYPos = (int)((m_nDocStartXPos)*mZoomFactor + 0.5);
              nDocEndXPos = nImageWidth - (int)((m_nDocEndYPos)*mZoomFactor + 0.5);
              nDocEndYPos = (int)((m_nDocEndXPos)*mZoomFactor + 0.5);
              // A transparent stamp at angle 0 moves right by rect.height.
              if( m_nAngle==0 && m_bTransparent)
              {
              nDocStartXPos += rect.height;
              nDocEndXPos   += rect.height;
              }
              // 0 < angle <= 90: width W sin + H cos and height W cos + H sin from the start
              // corner; the box then shifts left by half its width plus half the stamp height.
              // Example: 200 by 100 at 30 gives 100 + 86 = 186 wide and 173 + 50 = 223 high.
              if(m_nAngle> 0 && m_nAngle <= 90)
              {                
                  int temp=0;
                  tempAngle = 0;
                  tempAngle = (91 - m_nAngle);
                  temp     = (int) (rect.width * Math.sin((m_nAngle*Math.PI)/180));                  
                  temp += (int)(rect.height * Math.sin(((90-m_nAngle)*Math.PI)/180));                  
                  nDocEndXPos = nDocStartXPos + temp;
                  
                  temp     = (int) (rect.width * Math.cos((m_nAngle*Math.PI)/180));
                  temp     += (int) (rect.height * Math.cos(((90-m_nAngle)*Math.PI)/180));                  
                  nDocEndYPos = nDocStartYPos + temp; 
                  
                  temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                  nDocStartXPos -= temp;
                  nDocEndXPos   -= temp;
                  
                  // Exactly 90 moves down by half of rect.width - rect.height. Other angles move a
                  // wide box down by half its excess. Opaque stamps then move right by
                  // rect.height, or by half of it, depending on how tall the box is.
                  if(m_nAngle == 90)
                  {                                          
                    nDocStartYPos += (rect.width - rect.height)/2;
                    nDocEndYPos   += (rect.width - rect.height)/2;
                  }
                  else
                  {                      
                      int tempHeight = nDocEndYPos - nDocStartYPos;
                      int tempWidth = nDocEndXPos - nDocStartXPos;
                      if(tempWidth>tempHeight)
                      {
                          temp = (tempWidth- tempHeight)/2;
                          nDocStartYPos += temp;
                          nDocEndYPos += temp;
                      }                                                  
                      if(!m_bTransparent)
                      {
                         tempHeight = nDocEndYPos - nDocStartYPos;
                         tempWidth = nDocEndXPos - nDocStartXPos;
                         if(tempHeight>tempWidth)
                         { 
                            nDocStartXPos += rect.height;
                            nDocEndXPos   += rect.height;
                         }
                         else if((tempHeight + rect.height) > tempWidth)
                         {
                            nDocStartXPos += rect.height/2;
                            nDocEndXPos   += rect.height/2;
                         }
                      }                                          
                  }                                  
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
                 // 90 < angle <= 180: extents are measured right from the start X and up from the
                 // end Y, then shifted left by half the width plus half the stamp height;
                 // transparent stamps also rise by half of any excess width.
                 int temp=0;
                 tempAngle = (m_nAngle - 90);                 
                 temp =   (int) (rect.height* Math.sin((tempAngle*Math.PI)/180));
                 temp +=  (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));                  
                 nDocEndXPos = nDocStartXPos + temp;
                 
                 tempAngle = (180 - m_nAngle);
                 temp =  (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = (m_nAngle - 90);
                 temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartYPos = nDocEndYPos - temp;
                 
                 temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                 nDocStartXPos -= temp;
                 nDocEndXPos -= temp;
                 
                 if(m_bTransparent)
                 {
                  int tempHeight = nDocEndYPos - nDocStartYPos;
                  int tempWidth = nDocEndXPos - nDocStartXPos;
                  if(tempWidth>tempHeight)
                  {
                    temp = (tempWidth-tempHeight)/2;
                    nDocStartYPos  -= temp;
                    nDocEndYPos   -= temp;
                  }
                 }
              }
             else if(m_nAngle> 180 && m_nAngle <= 270)
              {
                 // 180 < angle <= 270: width right from the start X, height up from the end Y.
                 // Exactly 270 instead moves the box up by half of rect.width - rect.height and
                 // left by half of rect.width plus half of rect.height.
                 int temp=0;                                  
                 tempAngle =0;
                 tempAngle = (270 - m_nAngle);
                 temp =  (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = (90 - tempAngle);
                 temp += (int) (rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocEndXPos = nDocStartXPos + temp; 
                 
                 tempAngle = (270 - m_nAngle);
                 temp =  (int)(rect.width* Math.sin((tempAngle*Math.PI)/180));
                 temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartYPos = nDocEndYPos - temp;

                 if(m_nAngle!=270)
                 {
                     temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                     nDocStartXPos -= temp;
                     nDocEndXPos   -= temp;
                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth = nDocEndXPos - nDocStartXPos;
                     if(tempWidth>tempHeight)
                     {
                         temp =(tempWidth ) - tempHeight;
                         temp = temp/2;
                         nDocStartYPos -= temp;
                         nDocEndYPos -= temp;
                     }
                    if(!m_bTransparent)
                     {
                        tempHeight = nDocEndYPos - nDocStartYPos;
                        tempWidth = nDocEndXPos - nDocStartXPos;
                        if(tempHeight>tempWidth)
                        { 
                           temp = (tempHeight - tempWidth)/2;
                           nDocStartXPos += temp;
                           nDocEndXPos   += temp;
                        }                                             
                     }
                 }
                 if(m_nAngle == 270)
                 {
                  nDocStartYPos -= (rect.width - rect.height)/2;
                  nDocEndYPos   -= (rect.width - rect.height)/2;
                  nDocStartXPos = nDocStartXPos - rect.width/2 - rect.height/2;
                  nDocEndXPos   = nDocEndXPos   - rect.width/2 - rect.height/2;  
                 }
              }
             else if(m_nAngle> 270 && m_nAngle <= 360)
              {
                 // 270 < angle <= 360: the start X is pulled left by the extent width and the end
                 // Y pushed down by the extent height. Transparent stamps then slide right by that
                 // width plus half of it and half the stamp height. Opaque stamps slide right by
                 // the half amount and are repositioned vertically.
                 int temp=0;
                 tempAngle = (360 - m_nAngle);
                 temp = (int) (rect.width * Math.sin((tempAngle*Math.PI)/180));
                 temp += (int)(rect.height*Math.cos((tempAngle*Math.PI)/180));
                 nDocStartXPos = nDocEndXPos - temp;
                  
                 tempAngle = (360 - m_nAngle);
                 temp = (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = (90-tempAngle);
                 temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos + temp;
                 
                 if(m_bTransparent)
                 {
                    temp =(nDocEndXPos - nDocStartXPos);
                    nDocStartXPos = nDocEndXPos;
                    nDocEndXPos = nDocStartXPos + temp;

                    temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                    nDocStartXPos += temp;
                    nDocEndXPos   += temp;

                    int tempHeight = nDocEndYPos - nDocStartYPos;
                    int tempWidth = nDocEndXPos - nDocStartXPos;
                    if(tempWidth>tempHeight)
                    { 
                       temp = (tempWidth - tempHeight)/2;
                       nDocStartYPos += temp;
                       nDocEndYPos   += temp;
                    }
                 }
                 else
                 {
                     temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                      nDocStartXPos += temp;
                      nDocEndXPos   += temp;
                      
                      temp = (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                      temp = temp + nDocEndYPos - nDocStartYPos - rect.height;
                      nDocStartYPos = nDocStartYPos - temp;
                      nDocEndYPos   = nDocEndYPos - temp;
                      
                      int tempHeight = nDocEndYPos - nDocStartYPos;
                      int tempWidth = nDocEndXPos - nDocStartXPos;

                       if(tempWidth>tempHeight)
                       {    
                           temp = (tempWidth - tempHeight)/2;
                           nDocStartYPos += temp;
                           nDocEndYPos   += temp;                           
                       }
                       else
                       {
                           nDocStartYPos -= rect.height/2;
                           nDocEndYPos   -= rect.height/2;
                       }
                       
                 }
                 
              }
              
              
              // Default origin, kept for 0 <= angle <= 90: the test below only admits angles at or
              // below 0 or above 90, and 0 matches none of its inner ranges.
              nOriX = nDocStartXPos + nBorderWidth/2;
              nOriY = nDocStartYPos - nBorderWidth/2;
              
              if(m_nAngle<=0 || m_nAngle>90)
              {
                  if(m_nAngle>90 && m_nAngle<=180)
                  {
                       nOriX = nDocStartXPos - nBorderWidth/2;
                       nOriY = nDocStartYPos - (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                       nOriY = nOriY + nBorderWidth/2; 
                  }
                  else if(m_nAngle>180 && m_nAngle<=270)
                  {
                     nOriX = nDocStartXPos - (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                     nOriY = nDocEndYPos + nBorderWidth/2;
                  }
                  else if(m_nAngle>270 && m_nAngle<=360)
                  {
                      nOriX = nDocEndXPos + nBorderWidth/2;
                      nOriY = nDocEndYPos + (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                      nOriY = nOriY - nBorderWidth;
                  }
              }
               
              // Adds 90 for the page turn, as in the seven-argument case 1.
              angle = 360 - m_nAngle + 90;
              if(m_bTransparent)
              {
                  // Same reduction into 0..360, equal to the opaque value modulo 360: stamp 30
                  // gives 60.
                  angle = Math.abs(360 - Math.abs(360 + ( m_nAngle - 90))% 360);
                  // The transparent path reorders the box so that start is top-left before sizing
                  // the buffer; ntempx and ntempy serve as swap temporaries and are set again by
                  // each branch below.
                  if(nDocStartXPos>nDocEndXPos)
                  {
                      ntempx = nDocEndXPos;
                      nDocEndXPos   = nDocStartXPos;
                      nDocStartXPos = ntempx;
                  }
                  if(nDocStartYPos>nDocEndYPos)
                  {
                      ntempy = nDocEndYPos;
                      nDocEndYPos   = nDocStartYPos;
                      nDocStartYPos = ntempy;
                  }                  
                  // This case pads the buffer by two borders on each axis, one more than the other
                  // cases.
                  int h1 = Math.abs(nDocStartYPos - nDocEndYPos) + 2*nBorderWidth;
                  int w1 = Math.abs(nDocStartXPos - nDocEndXPos) + 2*nBorderWidth;
                  if(m_nAngle == 0 || m_nAngle ==90 || m_nAngle ==180 || m_nAngle ==270)
                  {
                      if(h1 < height)
                          h1 = height;
                      if(w1 < width)
                          w1 = width;
                  }
                  // As in rotation 0, grayscale picks the colours again from bi's palette,
                  // replacing any inverted values.
                  if(m_grayScaleAnnot==true)
                  {
                   
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_BINARY);
                    ((IndexColorModel)bi.getColorModel()).getReds(red);
                    if(red[0]==0)
                    {
                       color     = Color.white.getRGB();
                       fillColor = Color.black.getRGB();
                    }
                    else
                    {
                      color     = Color.black.getRGB();
                      fillColor = Color.white.getRGB();
                  	  
                    }
               
                  }
                  else
                  {
                  if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                    else
                        biann = new BufferedImage(w1, h1, BufferedImage.TYPE_INT_RGB);
                  }
                  g2d1 =(Graphics2D) biann.getGraphics ();
                  if(m_grayScaleAnnot==false)
                  {
                      g2d1.setColor (Color.white); 
                      g2d1.fillRect (0, 0, w1, h1);
                  }
                  
                  // Stamp angle relative to the turned page: stamp 30 gives 300.
                  tempAngle = Math.abs(360 + ( m_nAngle - 90) ) % 360;
                  // Here the fill is painted in grayscale mode too, and the image, if any, goes
                  // into the rotated frame; only the fill, border and image go through the merge.
                  if(tempAngle>=0 && tempAngle<=90)
                  {                  
                      ntempx = 0;   
                      ntempy = (int)(h1 - Math.cos((tempAngle*Math.PI)/180)*height);
                      g2d1.translate(0,ntempy);
                      g2d1.rotate((angle*Math.PI)/180);                      
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                     
                      g2d1.rotate(-(angle*Math.PI)/180);                      
                      g2d1.translate(0,-ntempy); 
                      MERGE.MergeTransANN(bi,biann,nDocStartXPos/2 - nBorderWidth/2,nDocStartYPos + nBorderWidth/2);
                      // the text is drawn straight onto the page, outside the merged box
                      int x = 0, y = 0;
                      // The text is placed at the box start plus the rotated-frame offset, then
                      // the translate and rotate on g1 are undone in reverse order.
                      x = nDocStartXPos + ntempx;
                      y = nDocStartYPos + ntempy;
                      Graphics2D gg = (Graphics2D)g1;
                      gg.translate(x,y);
                      gg.rotate((angle*Math.PI)/180);
                      gg.setFont(tempFont);
                      gg.setColor(new Color(color));
                      gg.drawString(textLine,spcWidth - nBorderWidth/2,fontHeight);
                      gg.rotate(-(angle*Math.PI)/180);
                      gg.translate(-x,-y);
                      biann = null;
                      return 0; 
                  }
                  else if(tempAngle>90 && tempAngle<=180)
                  {
                      // 90 to 180 relative: the text is drawn into biann and merged with the box.
                      ntempx = -(int)(Math.cos((tempAngle*Math.PI)/180)* width);
                      ntempy = h1;  
                      g2d1.translate(ntempx,ntempy);
                      g2d1.rotate((angle*Math.PI)/180);           
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);           
                      g2d1.translate(-ntempx,-ntempy);
                      int temp = nDocStartXPos;
                     MERGE.MergeTransANN(bi,biann,temp/2 + nBorderWidth,nDocStartYPos - nBorderWidth);
                     biann = null;                    
                      return 0;
                  }
                  else if(tempAngle>180 && tempAngle<=270)
                  {
                      ntempx = w1;  
                      ntempy = (int)(-Math.cos((tempAngle*Math.PI)/180)* height); 
                      g2d1.translate(ntempx,ntempy);
                      g2d1.rotate((angle*Math.PI)/180);              
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      
                      g2d1.rotate(-(angle*Math.PI)/180); 
                      g2d1.translate(-ntempx,-ntempy);
                      int temp = nDocStartXPos - w1;                  
                      MERGE.MergeTransANN(bi,biann,temp/2 + nBorderWidth/2 ,nDocStartYPos );
                     biann = null;                     
                      return 0;
                  }
                  else if(tempAngle>270 && tempAngle<=360)
                  {
                      ntempx = -(int)(Math.sin((tempAngle*Math.PI)/180)* height);
                      ntempy = 0;
                      g2d1.translate(ntempx,ntempy);
                      g2d1.rotate((angle*Math.PI)/180);
                                
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                      g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);                  
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      g2d1.rotate(-(angle*Math.PI)/180); 
                      g2d1.translate(-ntempx,-ntempy);
                      int temp = nDocEndXPos - w1;
                      MERGE.MergeTransANN(bi,biann,temp/2,nDocStartYPos);
                      biann = null;                     
                      return 0;
                  }
                 
              }
              // Opaque path: image stamps draw their picture inside biStamp's border; then g2d is
              // rotated about the origin and stays rotated until the statement after the switch.
              if(img!=null)
              {
                  Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                  gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                  gd1.setColor(new Color(color));
                  gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
              }
              g2d.rotate((angle*Math.PI)/180,  nOriX ,nOriY );                  
              g2d.drawImage(biStamp,nOriX ,nOriY ,null);  
              break;
          }
          
          case 2:
          {              
              // Page turned by 180: both axes mirror, then start and end are reordered to top-left
              // and bottom-right.
              nDocStartXPos = nImageWidth - (int)((m_nDocStartXPos)*mZoomFactor + 0.5);
              nDocStartYPos = nImageHeight - (int)((m_nDocStartYPos)*mZoomFactor + 0.5); 
              nDocEndXPos = nImageWidth - (int)((m_nDocEndXPos)*mZoomFactor + 0.5);
              nDocEndYPos = nImageHeight - (int)((m_nDocEndYPos)*mZoomFactor + 0.5);
              if(nDocStartYPos>nDocEndYPos)
              {
                int temp = nDocStartYPos;
                nDocStartYPos = nDocEndYPos;
                nDocEndYPos = temp;
              }
              if(nDocStartXPos>nDocEndXPos)
              {
                int temp = nDocStartXPos;
                nDocStartXPos = nDocEndXPos;
                nDocEndXPos = temp;
              }              
              // At angle 0 the box moves right by rect.width, and up by rect.height for a
              // transparent stamp or down by it for an opaque one.
              if(m_nAngle == 0)
              {
                  nDocStartXPos += rect.width;
                  nDocEndXPos   += rect.width;
                  if(m_bTransparent)
                  {
                    nDocStartYPos -= rect.height;
                    nDocEndYPos   -= rect.height;
                  }
                  else
                  {
                    nDocStartYPos += rect.height;
                    nDocEndYPos   += rect.height;
                  }
              } 
              // 0 < angle <= 90: the end Y grows by rect.width * cos(91 - angle), which stays
              // below rect.width even at 90: 200 * cos(1°) gives 199. The end X is the start X
              // plus H sin + W cos.
              if(m_nAngle> 0 && m_nAngle <= 90)
              {                
                 int temp=0;
                 tempAngle = 0;
                 tempAngle = (91 - m_nAngle);
                 temp = (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));                                                
                 nDocEndYPos += temp;
                 
                 tempAngle = (90 - m_nAngle);
                 temp = (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 temp +=(int)(rect.width* Math.cos((m_nAngle*Math.PI)/180));                 
                 nDocEndXPos = nDocStartXPos + temp; 
                 
                 // Exactly 90 moves right by half of rect.width - rect.height, plus rect.height.
                 // Transparent stamps then move up by rect.width plus that amount; opaque ones
                 // move up by the half difference only.
                 if(m_nAngle == 90)
                 {                  
                  temp = (rect.width-rect.height)/2 + rect.height;                                  
                  nDocStartXPos+= temp;
                  nDocEndXPos += temp;
                  
                  if(m_bTransparent)
                  {
                    temp = rect.width;
                    nDocStartYPos -= temp;
                    nDocEndYPos -= temp;
                    
                    temp = (rect.width-rect.height)/2 + rect.height;
                    nDocStartYPos -= temp;
                    nDocEndYPos -= temp;
                  }
                  else
                  {
                    temp = (rect.width-rect.height)/2;                   
                    nDocStartYPos-= temp;
                    nDocEndYPos -= temp;
                  }
                 }
                 else if (m_bTransparent)
                 {
                   temp = nDocEndXPos - nDocStartXPos;
                   nDocStartXPos = nDocEndXPos;
                   nDocEndXPos = nDocStartXPos + temp;
                    
                   temp = (nDocEndYPos - nDocStartYPos)/2 - height/2;
                   nDocStartYPos -= temp;
                   nDocEndYPos   -= temp;
                   temp = nDocEndYPos - nDocStartYPos;
                   nDocEndYPos = nDocStartYPos;
                   nDocStartYPos = nDocEndYPos - temp;
                   
                    int tempHeight = nDocEndYPos - nDocStartYPos;
                    int tempWidth  = nDocEndXPos - nDocStartXPos;
                    if(tempHeight>tempWidth)
                    {
                        temp = (tempHeight-tempWidth)/2;
                        nDocStartXPos += temp;
                        nDocEndXPos   += temp;
                    }
                 }
                 else
                {                   
                    temp = nDocEndXPos - nDocStartXPos;
                    nDocStartXPos = nDocEndXPos;
                    nDocEndXPos = nDocStartXPos + temp;
                    
                    temp = (nDocEndYPos - nDocStartYPos)/2 - height/2;
                    nDocStartYPos -= temp;
                    nDocEndYPos   -= temp;
                    
                    int tempHeight = nDocEndYPos - nDocStartYPos;
                    int tempWidth  = nDocEndXPos - nDocStartXPos;
                    if(tempHeight>tempWidth)
                    {
                        temp = (tempHeight-tempWidth)/2;
                        nDocStartXPos += temp;
                        nDocEndXPos   += temp;
                    }
                    // A wide box rises by half its excess width; otherwise it drops, and moves
                    // left, by half of rect.height.
                    if(tempWidth>tempHeight)
                    {
                        temp = (tempWidth-tempHeight)/2;
                        nDocStartYPos -= temp;
                        nDocEndYPos -= temp;
                    }
                    else
                    {
                        nDocStartYPos+= rect.height/2;
                        nDocEndYPos += rect.height/2;
                        nDocStartXPos-= rect.height/2;
                        nDocEndXPos -= rect.height/2;
                    }
                }                  
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
                 // 90 < angle <= 180: the extent height is measured up from the end Y. Exactly 180
                 // keeps the stored width, and moves a transparent stamp left by 2 * rect.width.
                 int temp=0;
                 int tempVar=0;
                 tempAngle =0;
                 tempAngle = (180 - m_nAngle);
                 temp = (int) (rect.width * Math.sin((tempAngle*Math.PI)/180));
                 tempVar = temp;
                 nDocStartYPos = nDocEndYPos;
                 nDocStartYPos -= temp;
                 
                 tempAngle = (m_nAngle - 90);
                 temp = (int)(rect.height * Math.sin((tempAngle*Math.PI)/180));
                 tempVar-=temp;
                 nDocStartYPos-=temp ;
                 
                  if(m_nAngle!=180)
                  {
                    tempAngle = (180 - m_nAngle);
                    temp =  (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));
                    tempAngle = (90 - m_nAngle);
                    temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                    nDocEndXPos = nDocStartXPos + temp;
                  }
                 else if(m_bTransparent)
                 {
                     temp = 2* rect.width;
                     nDocStartXPos -= temp;
                     nDocEndXPos -= temp;
                 }
                 // Transparent: slides right by the box width, moves a tall box right by half the
                 // excess, then rises by half its height plus half the stamp height. Opaque stamps
                 // only drop by half the height less half the stamp height.
                 if(m_bTransparent)
                 {
                    temp =(nDocEndXPos - nDocStartXPos);
                    nDocStartXPos = nDocEndXPos;
                    nDocEndXPos = nDocStartXPos + temp;
                    int tempHeight = nDocEndYPos - nDocStartYPos;
                    int tempWidth = nDocEndXPos - nDocStartXPos;
                    if (tempHeight>tempWidth)
                    {
                        temp = (tempHeight-tempWidth)/2;
                        nDocStartXPos += temp;
                        nDocEndXPos += temp;                        
                    }
                    tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2  + height/2;
                    nDocStartYPos -= tempVar;
                    nDocEndYPos   -= tempVar;
                 }
                 else
                 {
                   tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                   nDocStartYPos += tempVar;
                   nDocEndYPos   += tempVar;
                 }
              }
             else if(m_nAngle> 180 && m_nAngle <= 270)
              {
                 // 180 < angle <= 270: height down from the start Y, width left from the end X.
                 // Exactly 270 moves the box up and left by half of rect.width - rect.height;
                 // transparent stamps go a further rect.width up and rect.height left.
                 int temp=0, tempWidth=0,tempHeight=0,tempVar=0;                                  
                 tempAngle =0;
                 tempAngle = (270 - m_nAngle);
                 temp = (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                 temp += (int) (rect.height * Math.sin((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos + temp; 
                 
                 tempAngle = (m_nAngle - 180);
                 temp =  (int)(rect.width * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = (90 - tempAngle);
                 temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartXPos = nDocEndXPos - temp;
                 
                 if(m_nAngle == 270)
                 {
                     if(m_bTransparent)
                     {
                        temp =(rect.width - rect.height)/2 + rect.width;
                        nDocStartYPos -= temp;
                        nDocEndYPos -= temp;
                        
                        temp = (rect.width - rect.height)/2 + rect.height;
                        nDocStartXPos -= temp;
                        nDocEndXPos -= temp;                    
                      }
                     else
                     {
                         temp =(rect.width - rect.height)/2;
                         nDocStartYPos -= temp;
                         nDocEndYPos -= temp;
                         
                         temp =(rect.width - rect.height)/2;
                         nDocStartXPos -= temp;
                         nDocEndXPos -= temp;
                     }
                 }
                 else if(m_bTransparent)
                 { 
                    // Transparent: the box moves up by half its height less half the stamp height,
                    // flips left by its width and up by its height, and a tall box moves left by
                    // half the excess.
                    tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                    nDocStartYPos -= tempVar;
                    nDocEndYPos-=tempVar;
                    
                    temp = nDocEndXPos - nDocStartXPos;
                    nDocEndXPos = nDocStartXPos;
                    nDocStartXPos = nDocEndXPos - temp;
                    
                    temp = nDocEndYPos - nDocStartYPos;
                    nDocEndYPos = nDocStartYPos;
                    nDocStartYPos = nDocEndYPos - temp;
  
                    tempHeight = nDocEndYPos - nDocStartYPos;
                    tempWidth  = nDocEndXPos - nDocStartXPos;
                    
                    if(tempHeight>tempWidth)
                    { 
                        temp = (tempHeight-tempWidth)/2;
                        nDocStartXPos -= temp;
                        nDocEndXPos -= temp;
                    }
                 }
                 else
                 {
                     tempHeight = nDocEndYPos - nDocStartYPos;
                     tempWidth = nDocEndXPos - nDocStartXPos;

                    if(tempHeight>tempWidth)
                    {    
                        temp = (tempHeight-tempWidth)/2;
                        nDocStartXPos -= temp;
                        nDocEndXPos -= temp;
                    }
                    tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                    nDocStartYPos -= tempVar;
                    nDocEndYPos-=tempVar;
                    
                    if(tempWidth>tempHeight)
                    {
                        temp = (tempWidth-tempHeight)/2;
                        nDocStartYPos += temp;
                        nDocEndYPos += temp;
                    }
                 }
                 
              }
             else if(m_nAngle> 270 && m_nAngle <= 360)
              {
                 // 270 < angle <= 360: both extents grow down and right from the start corner, as
                 // in rotation 0.
                 int temp=0, tempWidth=0,tempHeight=0,tempVar=0;
                 tempAngle =0;
                 tempAngle = (360- m_nAngle);
                 temp =(int)(rect.width * Math.sin((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos;
                 nDocEndYPos += temp;
                 
                 tempAngle = (90 - tempAngle);
                 temp = (int)(rect.height * Math.sin((tempAngle*Math.PI)/180));
                 nDocEndYPos+=temp;
                 
                 nDocEndXPos = nDocStartXPos;
                 temp = (int)(rect.width * Math.sin((tempAngle*Math.PI)/180));
                 nDocEndXPos+=temp;
                 
                 tempAngle = (90 - tempAngle);
                 temp = (int)(rect.height * Math.sin((tempAngle*Math.PI)/180));
                 nDocEndXPos+=temp ;  
                 if(m_bTransparent)
                 {
                     tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                     nDocStartYPos -= tempVar;
                     nDocEndYPos -= tempVar;
                     
                    temp =nDocEndYPos - nDocStartYPos;
                    nDocEndYPos = nDocStartYPos;
                    nDocStartYPos = nDocEndYPos - temp;                    
                    
                    temp =nDocEndXPos - nDocStartXPos;
                    nDocStartXPos = nDocEndXPos;
                    nDocEndXPos = nDocStartXPos + temp;
                    
                    tempHeight = nDocEndYPos - nDocStartYPos;
                    tempWidth  = nDocEndXPos - nDocStartXPos;
                    if(tempHeight > tempWidth)
                    {
                        temp = (tempHeight - tempWidth)/2;
                        nDocStartXPos += temp;
                        nDocEndXPos   += temp;
                    }
                 }
                 else
                 {
                     tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                     nDocStartYPos -= tempVar;
                     nDocEndYPos-=tempVar;
                   
                     tempHeight = nDocEndYPos - nDocStartYPos;
                     tempWidth  = nDocEndXPos - nDocStartXPos;
                     
                     if( tempHeight> tempWidth )
                    {
                        temp = tempHeight- tempWidth;
                        nDocStartXPos += temp; 
                        nDocEndXPos+=temp;                    
                    }
                    else if((tempHeight + rect.height > tempWidth) && rect.width > rect.height*3)
                  {
                       temp =Math.abs(tempHeight- tempWidth);
                       nDocStartXPos += temp;
                       nDocEndXPos+=temp;
                    }
                 }
                 
              }
              
              // Default origin, half a border in from the start corner, used for angle 0 and any
              // angle matching no range.
              nOriX = nDocStartXPos + nBorderWidth/2;
              nOriY = nDocStartYPos + nBorderWidth/2;
              if(m_nAngle>0 && m_nAngle<=90)
              {                
                nOriY = nDocEndYPos - (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                nOriY = nOriY - nBorderWidth/2;
              }
              else if(m_nAngle>90 && m_nAngle<=180)
              {                
                nOriX = nDocEndXPos + (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                nOriY = nDocStartYPos - nBorderWidth/2;
              }
              else if(m_nAngle>180 && m_nAngle<=270)
              {                
                nOriX = nDocStartXPos - nBorderWidth/2;
                nOriY = nDocStartYPos - (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                nOriY = nOriY - nBorderWidth/2;
              }
              else if(m_nAngle>270 && m_nAngle<=360)
              {                
                nOriX = nDocStartXPos + (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                nOriX = nOriX + nBorderWidth/2;
                nOriY = nDocEndYPos + nBorderWidth/2;
              }
              // Adds 180 for the page turn.
              angle = 360 - m_nAngle + 180;
              if(m_bTransparent)
              {
                // Reduced into 0..360: stamp 200 gives 340, equal to the opaque 360 - 200 + 180.
                angle = Math.abs( 360 - Math.abs(360 + ( m_nAngle - 180))% 360);
                int h1 = Math.abs(nDocStartYPos - nDocEndYPos) + nBorderWidth;
                int w1 = Math.abs(nDocStartXPos - nDocEndXPos) + nBorderWidth;
                if(m_nAngle == 0 || m_nAngle ==90 || m_nAngle ==180 || m_nAngle ==270)
                {
                    if(h1 < height)
                    h1 = height;
                    if(w1 < width)
                    w1 = width;
                }
                if(m_grayScaleAnnot==true)
                  {
                   
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_BINARY);
                    ((IndexColorModel)bi.getColorModel()).getReds(red);
                    if(red[0]==0)
                    {
                       color     = Color.white.getRGB();
                       fillColor = Color.black.getRGB();
                    }
                    else
                    {
                      color     = Color.black.getRGB();
                      fillColor = Color.white.getRGB();
                  	  
                    }
               
                  }
                  else
                  {
                    if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                        biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                        else
                            biann = new BufferedImage(w1, h1, BufferedImage.TYPE_INT_RGB);
                  }
                  g2d1 =(Graphics2D) biann.getGraphics ();
                  
                 if(m_grayScaleAnnot==false)
                  {
                      g2d1.setColor (Color.white); 
                      g2d1.fillRect (0, 0, w1, h1);
                  }
                 
                 // Relative angle: stamp 200 gives 20.
                 tempAngle = Math.abs(360 + ( m_nAngle - 180)) % 360;                 
                 if(tempAngle>=0 && tempAngle<=90)
                  {                  
                      ntempx = 0;   
                      ntempy = (int)(h1 - Math.cos((tempAngle*Math.PI)/180)*height);
                      g2d1.translate(0,ntempy);
                      g2d1.rotate((angle*Math.PI)/180);                      
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(0,-ntempy);
                   
                     MERGE.MergeTransANN(bi,biann,nDocEndXPos/2 - nBorderWidth/2,nDocEndYPos + nBorderWidth);
                      biann = null;
                     return 0; 
                  }
                 else if(tempAngle>90 && tempAngle<=180 )
                 {
                    ntempx = -(int)(Math.cos((tempAngle*Math.PI)/180)* width);
                    ntempy = h1; 
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
                              
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                    if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                    g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    
                    g2d1.setFont(tempFont);
                    g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                    
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(-ntempx,-ntempy); 
                                        
                    int temp = nDocStartXPos -   w1;
                    MERGE.MergeTransANN(bi,biann,temp/2 + nBorderWidth ,nDocEndYPos -nBorderWidth);
                    biann = null;
                    return 0;
                 }
                 else if(tempAngle>180 && tempAngle<=270)
                 {
                    ntempx = w1; 
                    ntempy = (int)(-Math.cos((tempAngle*Math.PI)/180)* height);
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
              
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                    if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                    g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    
                    g2d1.setFont(tempFont);
                    g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                    
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(-ntempx,-ntempy); 
                    int temp = nDocStartXPos - w1;
                    MERGE.MergeTransANN(bi,biann,temp/2 ,nDocEndYPos );

                    biann = null;
                    return 0;
                 }
                 else if(tempAngle>270 && tempAngle<=360)
                 {
                    ntempx = -(int)(Math.sin((tempAngle*Math.PI)/180)* height);
                    ntempy = 0;                    
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
          
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                    if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                    g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                    
                    g2d1.setFont(tempFont);
                    g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                    
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(-ntempx,-ntempy);
                    int temp = nDocStartXPos - w1;
                    MERGE.MergeTransANN(bi,biann,temp/2 ,nDocEndYPos );
                    biann = null;
                    return 0;
                 }
              }
              
              // Opaque path, as in the other cases: the image goes inside the border, then g2d is
              // rotated and biStamp drawn.
              if(img!=null)
              {
                  Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                  gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                  gd1.setColor(new Color(color));
                  gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                  gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
              }
              g2d.rotate((angle*Math.PI)/180, nOriX,nOriY );                  
              g2d.drawImage(biStamp,nOriX,nOriY,null);  
              break;                          
          }                                
          case 3:
          {                  
              // Page turned by 270: (x, y) lands at (y, nImageHeight - x), truncated without
              // rounding; start and end are then reordered.
              nDocStartXPos = (int)((m_nDocStartYPos)*mZoomFactor);
              nDocStartYPos = nImageHeight - (int)((m_nDocStartXPos)*mZoomFactor);
              nDocEndXPos = (int)((m_nDocEndYPos)*mZoomFactor);
              nDocEndYPos = nImageHeight - (int)((m_nDocEndXPos)*mZoomFactor);  
              if(nDocStartYPos>nDocEndYPos)
              {
                int temp = nDocStartYPos;
                nDocStartYPos = nDocEndYPos;
                nDocEndYPos = temp;
              }
              if(nDocStartXPos>nDocEndXPos)
              {
                int temp = nDocStartXPos;
                nDocStartXPos = nDocEndXPos;
                nDocEndXPos = temp;
              }
              // At angle 0 the box moves up by rect.width when transparent and down by it when
              // opaque.
              if(m_nAngle == 0)
              {
                  if(m_bTransparent)
                  {
                    nDocStartYPos -= rect.width;
                    nDocEndYPos   -= rect.width;
                  }
                  else
                  {
                    nDocStartYPos += rect.width;
                    nDocEndYPos   += rect.width;
                  }
              } 
              // 0 < angle <= 90: height W cos + H sin, measured up from the end Y; width W sin + H
              // cos, measured right from the start X.
              if(m_nAngle> 0 && m_nAngle <= 90)
              {                
                 int temp=0;
                 tempAngle = 0;
                 temp     = (int)(rect.width * Math.cos((m_nAngle*Math.PI)/180));                 
                 tempAngle = (90 - m_nAngle);
                 temp +=(int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartYPos = nDocEndYPos - temp;
                 
                 temp = (int)(rect.width * Math.sin((m_nAngle*Math.PI)/180));                 
                 temp += (int)(rect.height * Math.cos((m_nAngle*Math.PI)/180));                 
                 nDocEndXPos = nDocStartXPos + temp; 
                 
                 // Exactly 90 moves left by half of rect.width - rect.height. It then moves up by
                 // that half difference plus rect.height when transparent, or by the half
                 // difference minus rect.height when opaque.
                 if(m_nAngle == 90)
                 {                  
                  temp = (rect.width - rect.height)/2;
                  nDocStartXPos = nDocStartXPos - temp;
                  nDocEndXPos   = nDocEndXPos - temp;
                  if(m_bTransparent)
                  {
                    temp = (rect.width-rect.height)/2 + rect.height;                  
                    nDocStartYPos -= temp;
                    nDocEndYPos -= temp;
                  }
                  else
                  {
                    temp = (rect.width-rect.height)/2 - rect.height;                  
                    nDocStartYPos -= temp;
                    nDocEndYPos -= temp;
                  }
                  
                 }
                 else if(m_bTransparent)
                 {                   
                  temp = nDocEndYPos - nDocStartYPos;
                  nDocEndYPos = nDocStartYPos;
                  nDocStartYPos = nDocEndYPos - temp;          
                  temp = (rect.width-rect.height)/2;                  
                  nDocStartXPos = nDocStartXPos - temp;
                  nDocEndXPos = nDocEndXPos - temp;
                  
                  int tempHeight = nDocEndYPos - nDocStartYPos;
                  int tempWidth  = nDocEndXPos - nDocStartXPos;
                  
                  if(tempWidth>tempHeight)
                  {
                      temp = (tempWidth-tempHeight)/2;
                      nDocStartYPos -= temp;
                      nDocEndYPos   -= temp;
                  }
                  if(tempHeight>tempWidth)
                  {
                      temp = (tempHeight-tempWidth)/2;
                      nDocStartXPos += temp;
                      nDocEndXPos   += temp;
                  }                  
                 }
                 else
                 {
                    // Opaque: the box drops by its own height. A wide box then rises by half its
                    // excess width and moves left by the same amount plus half of rect.height.
                    temp = Math.abs(nDocEndYPos - nDocStartYPos);
                    nDocStartYPos = nDocStartYPos + temp;
                    nDocEndYPos = nDocEndYPos + temp;
                    
                    int tempHeight = nDocEndYPos - nDocStartYPos;
                    int tempWidth  = nDocEndXPos - nDocStartXPos;
                    if(tempWidth>tempHeight)
                    {
                        temp = ( tempWidth - tempHeight)/2;
                        nDocStartYPos -= temp;
                        nDocEndYPos -= temp;
                    }
                    if(tempWidth>tempHeight)
                    {
                        temp = ( tempWidth - tempHeight)/2;
                        temp = temp +(rect.height/2);
                        nDocStartXPos -= temp;
                        nDocEndXPos -= temp;
                    }

                 }                  
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
                  // 90 < angle <= 180: the start X is pulled left by W cos(angle - 90) + H
                  // sin(angle - 90), and the end Y pushed down by W sin + H cos of (angle - 90).
                  // Exactly 180 moves a transparent stamp up by rect.width only.
                  int tempWidth=0,temp=0,tempHeight=0,tempVar=0;
                  tempAngle = (m_nAngle - 90);
                  temp =   (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                  tempAngle = 90 - tempAngle;                  
                  temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                  nDocStartXPos = nDocEndXPos - temp;
                  
                  tempAngle = (m_nAngle - 90);                  
                  temp =  (int)(rect.width * Math.sin((tempAngle*Math.PI)/180));                  
                  temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                  nDocEndYPos = nDocStartYPos + temp;
                  
                  if(m_nAngle == 180)
                  {
                      if(m_bTransparent)
                         {
                          nDocStartYPos -= rect.width;
                          nDocEndYPos   -= rect.width;
                         }
                  }                  
                  else if(m_bTransparent)
                  {
                    // Transparent: moves right by half its width less half of rect.height, rises
                    // by its own height, and a wide box then drops by half the excess. Opaque
                    // stamps take only the X shift.
                    temp = (nDocEndXPos - nDocStartXPos)/2-rect.height/2;
                    nDocStartXPos = nDocStartXPos + temp;
                    nDocEndXPos = nDocEndXPos + temp;
                    
                    temp = (nDocEndYPos - nDocStartYPos);
                    nDocStartYPos = nDocStartYPos - temp;
                    nDocEndYPos = nDocEndYPos - temp;
                    
                    tempHeight = nDocEndYPos - nDocStartYPos;
                    tempWidth  = nDocEndXPos - nDocStartXPos;
                    if(tempWidth>tempHeight)
                    {
                      temp = (tempWidth - tempHeight)/2;
                      nDocStartYPos += temp;
                      nDocEndYPos   += temp;  
                    }                    
                  }
                  else
                  {
                      temp = (nDocEndXPos - nDocStartXPos)/2-rect.height/2;
                      nDocStartXPos = nDocStartXPos + temp;
                      nDocEndXPos = nDocEndXPos + temp;
                  }                              
              }
              else if(m_nAngle> 180 && m_nAngle <= 270)
              {
                   // 180 < angle <= 270: both extents grow right and down from the start corner.
                   int temp=0;
                   tempAngle = (270 - m_nAngle);
                   temp = (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                   temp += (int)(rect.height * Math.sin((tempAngle*Math.PI)/180));
                   nDocEndXPos = nDocStartXPos + temp; 
                   
                   temp = (int) (rect.width * Math.sin((tempAngle*Math.PI)/180));
                   temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                   nDocEndYPos = nDocStartYPos + temp;
                   
                   // Exactly 270 moves left by half of rect.width - rect.height, and down by that
                   // half difference, less rect.height when transparent.
                   if(m_nAngle == 270)
                   {                       
                       temp = (rect.width - rect.height)/2;
                       nDocStartXPos -= temp;
                       nDocEndXPos   -= temp ;
                       
                       if(m_bTransparent)
                       {
                          temp = (rect.width - rect.height)/2 - rect.height;
                          nDocStartYPos += temp;
                          nDocEndYPos += temp;
                       }
                       else
                       {
                          temp = (rect.width - rect.height)/2;
                          nDocStartYPos += temp;
                          nDocEndYPos += temp;
                       }
                     }
                   else if(m_bTransparent)
                    {
                       // Transparent: left by half its width less half of rect.height, up by its
                       // own height, and a wide box drops by half the excess.
                       temp = (nDocEndXPos - nDocStartXPos)/2 - rect.height/2;
                       nDocStartXPos -= temp;
                       nDocEndXPos -= temp; 
                       
                       temp = (nDocEndYPos - nDocStartYPos);                  
                       nDocStartYPos = nDocStartYPos - temp;
                       nDocEndYPos = nDocEndYPos - temp;

                      int tempHeight = nDocEndYPos - nDocStartYPos;
                      int tempWidth  = nDocEndXPos - nDocStartXPos;

                      if(tempWidth>tempHeight)
                      {
                          temp = (tempWidth - tempHeight)/2;
                          nDocStartYPos += temp;
                          nDocEndYPos += temp;
                      }

                    }
                    else
                    {
                        // Opaque: the X shift is taken from the vertical extent; a wide box then
                        // moves down and left by half its excess.
                        temp =(nDocEndYPos - nDocStartYPos)/2 - rect.height/2 ;
                        nDocStartXPos -= temp;
                        nDocEndXPos   -= temp;

                        int tempHeight = nDocEndYPos - nDocStartYPos;
                        int tempWidth  = nDocEndXPos - nDocStartXPos;
                        if(tempWidth>tempHeight)
                            {
                                temp = (tempWidth - tempHeight)/2;
                                nDocStartYPos += temp;
                                nDocEndYPos += temp;
                            }
                            if(tempWidth>tempHeight)
                            {
                                temp = (tempWidth - tempHeight)/2;
                                nDocStartXPos -= temp;
                                nDocEndXPos -= temp;
                            }
                    }
              }
             else if(m_nAngle> 270 && m_nAngle <= 360)
              {
                 // 270 < angle <= 360: both extents grow down and right from the start corner.
                 int temp=0;
                 tempAngle = (360 - m_nAngle);
                 temp = (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = (90 - tempAngle);
                 temp += (int) (rect.height * Math.cos((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos + temp;   
                 
                 tempAngle = (360 - m_nAngle);                 
                 temp = (int) (rect.width * Math.sin((tempAngle*Math.PI)/180));                 
                 temp += (int) (rect.height * Math.cos((tempAngle*Math.PI)/180));                 
                 nDocEndXPos = nDocStartXPos + temp;
                 
                 if(m_bTransparent)
                  {
                     temp = (nDocEndXPos - nDocStartXPos)/2 - rect.height /2;
                     nDocStartXPos = nDocStartXPos - temp;
                     nDocEndXPos   = nDocEndXPos - temp;
                     
                     temp = (nDocEndYPos - nDocStartYPos);                  
                     nDocStartYPos = nDocStartYPos - temp;
                     nDocEndYPos = nDocEndYPos - temp;
                     
                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth  = nDocEndXPos - nDocStartXPos;
                     
                     if(tempWidth>tempHeight)
                     {
                      temp = (tempWidth - tempHeight)/2;
                      nDocStartYPos += temp;
                      nDocEndYPos   += temp;
                     }
                  }
                 else
                 { 
                     temp = (nDocEndXPos - nDocStartXPos)/2 - rect.height /2;
                     nDocStartXPos       -= temp;
                     nDocEndXPos         -= temp;
      
                     // Opaque: the box drops by its height less half of rect.height. A wide box
                     // then rises by half its excess when the stamp is over four times as wide as
                     // tall, else by the whole excess; at 311 to 329 degrees a box that is not
                     // wider than tall rises by rect.height.
                     temp = nDocEndYPos - nDocStartYPos - rect.height/2;
                     nDocStartYPos    += temp;
                     nDocEndYPos      += temp;

                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth  = nDocEndXPos - nDocStartXPos;
                     if(tempWidth > tempHeight )
                     {
                         if(rect.width>rect.height*4)
                         {
                             temp = (tempWidth - tempHeight)/2;
                         }
                         else
                         temp = tempWidth- tempHeight;
                         nDocStartYPos -= temp;
                         nDocEndYPos -= temp;
                       }
                     else if(m_nAngle > 310 && m_nAngle <330)
                     {
                         nDocStartYPos -= rect.height;
                         nDocEndYPos -= rect.height;
                     }                   
                  }
              }
               
             // Default origin, half a border in from the start corner, used for angle 0 and any
             // angle matching no range.
             nOriX = nDocStartXPos + nBorderWidth/2;
             nOriY = nDocStartYPos + nBorderWidth/2;
              
              if(m_nAngle>0 && m_nAngle<=90)
              {                
                nOriX = nDocStartXPos + (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                nOriX = nOriX + nBorderWidth/2;
              }
              else if(m_nAngle>90 && m_nAngle<=180)
              {                
                   nOriX = nDocEndXPos + nBorderWidth/2;
                   nOriY = nDocEndYPos + (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                   nOriY = nOriY - nBorderWidth/2;
              }
              else if(m_nAngle>180 && m_nAngle<=270)
              {                
                  nOriX = nDocEndXPos + (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartXPos - nDocEndXPos));
                  nOriX = nOriX + nBorderWidth/2;
                  nOriY = nDocStartYPos - nBorderWidth/2;
              }
              else if(m_nAngle>270 && m_nAngle<=360)
              {                
                  nOriX = nDocStartXPos - nBorderWidth/2;
                  nOriY = nDocEndYPos - (int)(Math.cos((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
                  nOriY = nOriY + nBorderWidth/2;
              }
              // Adds 270 for the page turn.
              angle = 360 - m_nAngle + 270;
              
              if(m_bTransparent)
              {
                // Reduced into 0..360, equal to the opaque value modulo 360: stamp 30 gives 360 -
                // 120 = 240.
                angle = Math.abs( 360 - Math.abs(360 + ( m_nAngle - 270))% 360);
                int h1 = Math.abs(nDocStartYPos - nDocEndYPos) + nBorderWidth;
                int w1 = Math.abs(nDocStartXPos - nDocEndXPos) + nBorderWidth;
                if(m_nAngle == 0 || m_nAngle ==90 || m_nAngle ==180 || m_nAngle ==270)
                {
                    if(h1 < height)
                        h1 = height;
                    if(w1 < width)
                        w1 = width;
                }
                if(m_grayScaleAnnot==true)
                  {
                   
                    biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_BINARY);
                    ((IndexColorModel)bi.getColorModel()).getReds(red);
                    if(red[0]==0)
                    {
                       color     = Color.white.getRGB();
                       fillColor = Color.black.getRGB();
                    }
                    else
                    {
                      color     = Color.black.getRGB();
                      fillColor = Color.white.getRGB();
                  	  
                    }
                    g2d1 =(Graphics2D) biann.getGraphics ();
               
                  }
                  else
                  {
                    if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                        biann = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED);
                    
                        else
                            biann = new BufferedImage(w1, h1, BufferedImage.TYPE_INT_RGB);
                  }
                  g2d1 =(Graphics2D) biann.getGraphics ();
                
                    if(m_grayScaleAnnot==false)
                    {
                  g2d1.setColor (Color.white); 
                  g2d1.fillRect (0, 0, w1, h1);
                    }
                  // Relative angle: stamp 30 gives 120.
                  tempAngle = Math.abs(360 + ( m_nAngle - 270) ) % 360;
                  if(tempAngle>=0 && tempAngle<=90)
                  {
                      ntempx = 0;  
                      ntempy = (int)(h1 - Math.cos((tempAngle*Math.PI)/180)*height);
                      g2d1.translate(0 ,ntempy );
                      g2d1.rotate((angle*Math.PI)/180);                   
                      g2d1.setColor(new Color(fillColor));            
                      g2d1.fillRect(0, 0, width, height);
                      g2d1.setColor(new Color(color));
                      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                    
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(0,-ntempy );
                      
                      MERGE.MergeTransANN(bi,biann,nDocStartXPos/2 - nBorderWidth/2,nDocEndYPos + nBorderWidth);
                      biann = null;                   
                      return 0;  
                  }
                  else if(tempAngle>90 && tempAngle<=180)
                  {
                    ntempx = -(int)(Math.cos((tempAngle*Math.PI)/180)* width);
                    ntempy = h1; 
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
                  
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(-ntempx,-ntempy); 
                                     
                      int temp=0;
                      temp = nDocEndXPos - w1;
                      MERGE.MergeTransANN(bi,biann,temp/2 + nBorderWidth ,nDocEndYPos - nBorderWidth );
                      biann = null;                     
                      return 0;
                  }else if(tempAngle>180 && tempAngle<=270)
                  {
                    ntempx = w1;
                    ntempy = (int)(-Math.cos((tempAngle*Math.PI)/180)* height);
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
               
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                     
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(-ntempx,-ntempy);                  
                    
                      int temp=0;
                      temp = nDocEndXPos - w1;                      
                     MERGE.MergeTransANN(bi,biann,temp/2 ,nDocEndYPos );
                     biann = null;               
                      return 0;
                 }else if(tempAngle>270 && tempAngle<=360)
                 {
                    ntempx = -(int)(Math.sin((tempAngle*Math.PI)/180)* height);
                    ntempy = 0; 
                
                    g2d1.translate(ntempx,ntempy);
                    g2d1.rotate((angle*Math.PI)/180);
                  
                    g2d1.setColor(new Color(fillColor));            
                    g2d1.fillRect(0, 0, width, height);
                    g2d1.setColor(new Color(color));
                    g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
                      if(img!=null)
                          g2d1.drawImage(img,nBorderWidth,nBorderWidth,null);
                      g2d1.drawRect(nBorderWidth/2 ,nBorderWidth/2 ,width-nBorderWidth,height-nBorderWidth);
                      
                      g2d1.setFont(tempFont);
                      g2d1.drawString(textLine,spcWidth - nBorderWidth/2,descent + fontHeight - nBorderWidth);
                      
                      g2d1.rotate(-(angle*Math.PI)/180);
                      g2d1.translate(-ntempx,-ntempy);                    
                      int temp = nDocEndXPos - w1;
                     MERGE.MergeTransANN(bi,biann,temp/2 ,nDocEndYPos );
                      biann = null;                     
                      return 0;
                 }
              }
              
              // Opaque path: as in the other cases, g2d stays rotated until the statement after
              // the switch.
              if(img!=null)
              {
                  Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                  gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                  gd1.setColor(new Color(color));
                  gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
              }
              g2d.rotate((angle*Math.PI)/180, nOriX,nOriY );                                              
              g2d.drawImage(biStamp, nOriX,nOriY,null);              
              break;
          }
          // Unknown page rotations draw nothing: angle stays 0, so the closing rotate changes
          // nothing.
          default:
              break;
      }
      // Undoes the opaque-path rotation about the same origin; no opaque path changes nOriX or
      // nOriY after rotating, so the two calls cancel exactly.
      g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
      biStamp = null;      
      return 0;    
  }
  
  /**
   * Draws textLine on g2d1 at the page point (nDocStartXPos + ntempx, nDocStartYPos + ntempy),
   * rotated by angle degrees, in the working colour color. The baseline sits one ascent, one
   * descent and one border down, one space in. Rotation is undone before translation, the reverse
   * of how they were applied, which restores the caller's transform; the font and colour set here
   * stay on the Graphics.
   */
  private void drawText(String textLine,Graphics g2d1,int angle, int spcWidth, int nBorderWidth, int descent, int fontHeight,Font fScaledFont,int nDocStartXPos,int nDocStartYPos,int ntempx,int ntempy)
  {
      int x=0,y=0;
      x = nDocStartXPos + ntempx;
      y = nDocStartYPos + ntempy;
      Graphics2D gg = (Graphics2D)g2d1;
      gg.translate(x,y);
      gg.rotate((angle*Math.PI)/180);
      gg.setFont(fScaledFont);
      gg.setColor(new Color(color));
      gg.drawString(textLine,spcWidth ,descent + fontHeight + nBorderWidth);
      gg.rotate(-(angle*Math.PI)/180);
      gg.translate(-x,-y);
  }
  /**
   * Variant for drawing into a stamp buffer: offset only by (ntempx, ntempy), with the baseline
   * one ascent and one border down. BW selects white text; otherwise the working colour color is
   * used. The transform is restored, but the font and colour are not.
   */
  private void drawText(String textLine,Graphics g2d1,int angle, int spcWidth, int nBorderWidth, int descent, int fontHeight,Font fScaledFont,int ntempx,int ntempy,boolean BW)
  {
      int x=0,y=0;
      x = ntempx;
      y = ntempy;
      Graphics2D gg = (Graphics2D)g2d1;
      gg.translate(x,y);
      gg.rotate((angle*Math.PI)/180);
      gg.setFont(fScaledFont);
      if(BW==true)
      {
          gg.setColor(Color.white);
      }
      else
          gg.setColor(new Color(color));
      gg.drawString(textLine,spcWidth  ,fontHeight + nBorderWidth);
      gg.rotate(-(angle*Math.PI)/180);
      gg.translate(-x,-y);
  }
  /**
   * Paints the stamp's fill and border into g2d1, rotated by angle at vertical offset ntempy, then
   * restores the transform and passes bi and biann to MERGE.MergeTransANN at (mx, my). These are
   * the same steps the transparent 0-to-90 branches of the seven-argument Draw perform inline.
   */
  private void MergeBackGround(Graphics2D g2d1,int ntempx,int ntempy,int angle,int width,int height,int nBorderWidth,BufferedImage bi,BufferedImage biann,int mx,int my)
  {
      g2d1.translate(0,ntempy);
      g2d1.rotate((angle*Math.PI)/180);

      g2d1.setColor(new Color(fillColor));
      
      g2d1.fillRect(0,0,width,height);
      g2d1.setColor(new Color(color));
      g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
      g2d1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
      g2d1.rotate(-(angle*Math.PI)/180);
      g2d1.translate(0,-ntempy); 
      MERGE.MergeTransANN(bi,biann,mx,my);  
  }
}
