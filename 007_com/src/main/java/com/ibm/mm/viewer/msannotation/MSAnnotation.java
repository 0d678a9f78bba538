/*
 * Base state and default behaviour for one annotation: document coordinates, window size, zoom and
 * several static byte tables shared by all instances. Subclasses supply shape, colours, font, text
 * and pen points through the abstract getters, while most other methods here are empty or return
 * 0, null or false. ShiftAnnotation and CreateNewAttribs update the four document coordinates and
 * then call SetAnnWndPos, which does nothing in this class. So window positions change only where
 * a subclass overrides it.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Cannot be instantiated directly; a subclass must implement every abstract getter declared below.
 */
public abstract class MSAnnotation
{
	// A general counter to see how many times
	// repaints and other functions have
	// been called - to check if we are on right track.
	int g_nFunCallCount = 0;

	// Color information
	int m_nTextColor;

	Vector vPoints = null;

	/**
	 * Static, so every instance shares one 16-byte array, and each constructor call overwrites it
	 * with the same values.
	 */
	static byte[] m_pu8BPG = new byte[16];
	Font annotationFont = null;
	boolean m_bTransparent;	
	
	Rectangle rect = null;
	int m_nFillColor;
	String textLine;

	/**
	 * These tables are static and never reassigned here, so they are shared by all instances and
	 * subclasses.
	 */
	static byte m_pu8NOP[] = { 0, 0x20, -45, -18, -18, 0, 0, 0, 0, 0x18, -45, -81, -40, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };
    static byte m_pu8AEG[] = { 0, 0x8, -45, -88, -55, 0, 0, 0 } ;
    static byte m_pu8PGD[] = { 0, 0x17, -45, -90, -81, 0, 0, 0, 0, 0, 0x38, 0x40, 0x38, 0x40, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    static byte m_pu8EndAEG[] = { 0, 0x8, -45, -87, -55, 0, 0, 0} ;
    static byte m_pu8BGR[] = { 0, 0x8, -45, -88, -69, 0, 0, 0 } ;
    static byte m_pu8BOEG[] = { 0, 0x8, -45, -88, -57, 0, 0, 0 } ;
    static byte m_pu8OBD[] = { 0, 0x1C, -45, -90, 107, 0, 0, 0, 0x3, 0x43, 0x01, 0x08, 0x4B, 0, 0, 0x38, 0x40, 0x38, 0x40, 0x09, 0x4C, 0x02, 0, 0, 0, 0, 0, 0} ;
    static byte m_pu8OBP[] = { 0, 0x20, -45, -84, 107, 0, 0, 0 , 0x01, 0x17, 0, 0, 0, 0, 0, 0, 0, 0, 0x2D, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x2D, 0, 0 };
    static byte m_pu8MGO[] = { 0, 0x0D, -45, -85, -69, 0, 0, 0, 0, 0x5, 0x3, 0x4, 0x10 } ;
    static byte m_pu8GDD[] = { 0, 0x16, -45, -90, -69, 0, 0, 0, -9, 0x0D, -80, 0, 0, 2, 0, 6, 2, 3, 0, 0, 0, 0 } ;
    static byte m_pu8EndOEG[] = { 0, 0x8, -45, -87, -57, 0, 0, 0 } ;
    static byte m_pu8EGR[] = { 0, 0x8, -45, -87, -69, 0, 0, 0 } ;
    static byte m_pu8EPG[] = { 0, 0x8, -45, -87, -81, 0, 0, 0 } ;

    boolean m_bIsParentOnlyIoca; // Whether parent file has only IOCA or not.
	boolean m_bIsParentOnlyPtoca; // Whether parent file has only PTOCA or not.

	float m_fXIocaResInch = 0; // IOCA image's X and Y Resolution
	float m_fYIocaResInch = 0;
	
	// Top left and Bottom right points - rect used
	// directly for annotation
	public int m_nAnnWndStartXPos =0;
	public int m_nAnnWndEndXPos=0;
	public int m_nAnnWndStartYPos =0;
	public int m_nAnnWndEndYPos=0;
	public OutputStream hTempFile = null;

	/**
	 * Four bytes, matching what GetRevInt writes, so it can be passed as GetRevInt's target
	 * buffer.
	 */
	public byte pu8RevInt[] = new byte[4] ;

	public int m_nWidth;
	public int m_nHeight=0;
	public int m_nColor=0;
	public int m_nPrevColor=0;
    public int nYSize=0;
    public int nXSize=0;
    public int m_nPrevWidth=0;
	public char m_pchObjectName[] = new char[9] ;
	public int m_nTotAnnotations;
	public int m_nCurAnnNum;
    int m_nType;
    int m_nParentFileType;
    int m_nPageNo;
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
    public int m_bApplyNow=0;
    boolean m_bAnyChange;
    boolean m_bRotateToSave;
    boolean m_bRotateWithImg;
    boolean m_bTextEditing;
    int m_nRotate;
    boolean m_bDWM;
    int m_nXRes;
	int m_nYRes;
    boolean m_bIsModca;
    boolean m_bAllAnnCreated;
	/**
	 * These fields can chain annotations to each other in both directions; no method in this class
	 * reads or assigns them.
	 */
	MSAnnotation m_pNext;
	MSAnnotation m_pPrevious;
    boolean m_bWndPosAssigned;

    byte m_pvBits;
    Object m_pvThumbBits;

    /*
     * Left-top and right-bottom X positions of the annotation.
     */
    int m_nLTXPos;
    int m_nRBXPos;

    /*
     * Left-top and right-bottom Y positions of the annotation.
     */
    int m_nLTYPos;
    int m_nRBYPos;

	/***************************************************************************************
	 * The start X and Y position of the annotation with reference
	 * to the document.
	 ***************************************************************************************/
	int nXDocStartPos = 0;
	int nYDocStartPos = 0;
	/***************************************************************************************
	 * The width and height of the annotation with respect to
	 * the annotation window.
	 ***************************************************************************************/
	int m_nWndWidth = 0;
    int m_nWndHeight = 0;
	/***************************************************************************************
	 * The document start X and Y position of the annotation.
	 * This position is with reference to the document.
	 ***************************************************************************************/
	int m_nDocStartXPos = 0;
	int m_nDocStartYPos = 0;
	int m_nDocEndXPos = 0;
	int m_nDocEndYPos = 0;
	int m_nOriginX = 0;
	int m_nOriginY = 0;
	int nPageN0;
	int m_fTempDocStartXPos = 0;
	int m_fTempDocStartYPos = 0;
	int m_fTempDocEndXPos = 0;
	int m_fTempDocEndYPos = 0;
	/**
	 * Static, so this index list and flag are shared by every annotation rather than held per
	 * instance.
	 */
	static Vector stampImageIndex = new Vector();
	static boolean stampImage = false;

    
    
	public MSAnnotation(){
		// Writing the static array here means any change made to m_pu8BPG elsewhere is lost as
		// soon as another annotation is constructed.
		m_pu8BPG[0] = 0; 
		m_pu8BPG[1] = 0x10; 
		m_pu8BPG[2] = -45;
		m_pu8BPG[3] = -88;
		m_pu8BPG[4] = -81;
		m_pu8BPG[5] = 0;
		m_pu8BPG[6] = 0;
		m_pu8BPG[7] = 0;
		m_pu8BPG[8] = 0x30; // 0 in ASCII
		m_pu8BPG[9] = 0x30;
		m_pu8BPG[10] = 0x30;
		m_pu8BPG[11] = 0x31; // 1 in ASCII
		m_pu8BPG[12] = 0x30;
		m_pu8BPG[13] = 0x30;
		m_pu8BPG[14] = 0x30;
		m_pu8BPG[15] = 0x32; // 2 in ASCII

		m_nPageNo = 1;
	
		m_nParentFileType = 1;

		m_nYRes = 7874; // Resolution of Annotation - by default
		m_nXRes = 7874; // 200dpi in meters
	}
	/**
	 * Has no effect in this class and always returns 0; ReadDefaults below behaves the same way.
	 */
	public long LoadDefaults() {
		return (long)0;

	}
	public long ReadDefaults(Object hMainKey) {
		return (long)0;
	}
	public boolean getFlag()
	{
		return false;
	}

	public byte[] getData(){
		return null;
	}

	/**
	 * Abstract getters each concrete annotation type must implement to expose its geometry and
	 * style.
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
	public Point getBeginPoint(){ return null; }
	public Point getEndPoint(){ return null; }



	public void SetZoom(float fZoomFactor)
	{
		m_fZoomFactor = fZoomFactor;
	}
	/**
	 * Both LTRB methods take their coordinates by value and have empty bodies here, so calling
	 * them changes nothing in this class.
	 */
	public void GetLTRBPointsWithEdge(int nLTXPos,int nLTYPos, int nRBXPos,int nRBYPos)
	{
	}

	public void GetLTRBPointsNoEdge(int nLTXPos,int nLTYPos,int nRBXPos,int nRBYPos)
	{
	}

	/**
	 * Fixed at 7 in this class; subclasses may return a different edge size.
	 */
	public int GetMaxExtraEdge()
	{
		return 0x7;
	}


	// Get the reverse
	public void GetRevInt( byte[] pu8IntRev, int nNum )
	{
		// Splits nNum into bytes, least significant first, and then stores them reversed so the
		// buffer is big-endian. For example, 0x01020304 gives temp {04,03,02,01} and result
		// {01,02,03,04}. The last shift is signed, but the byte cast keeps only the low 8 bits, so
		// the top byte still comes out right. pu8IntRev must hold at least 4 bytes or an
		// ArrayIndexOutOfBoundsException is thrown.
		byte[] pu8Temp = { (byte)( nNum & 0x000000ff), (byte)((nNum & 0x0000ff00) >> 8 ), (byte)((nNum & 0x00ff0000) >> 16), (byte) ((nNum & 0xff000000) >> 24) };
		pu8IntRev[0] = pu8Temp[3];
		pu8IntRev[1] = pu8Temp[2];
		pu8IntRev[2] = pu8Temp[1];
		pu8IntRev[3] = pu8Temp[0];
	}

	public void AdjustNonModcaValues()
	{
	}

	public void SetWndAttribs(int nWndWidth, int nWndHeight,float fZoomFactor)
	{
		m_nWndWidth  = nWndWidth;
	    m_nWndHeight = nWndHeight;
	    m_fZoomFactor = fZoomFactor;
    		
	    // The adjustment runs only when m_bIsModca is true, and AdjustNonModcaValues is empty
	    // unless a subclass overrides it.
	    if (m_bIsModca)
	    {
	        AdjustNonModcaValues();
	    }
	}
	
	/**
	 * The float offsets are added to all four document coordinates, and the int cast truncates
	 * toward zero. For example, 10 + 2.7 gives 12 and 10 + -2.7 gives 7. The current origin is
	 * then passed to SetAnnWndPos with bFromNewAttribs false. The return value is always 0.
	 */
	public long ShiftAnnotation(float fDiffX, float fDiffY,int nWndDiffX,int nWndDiffY)
	{
		m_nDocStartXPos = (int)(m_nDocStartXPos + fDiffX);
		m_nDocStartYPos = (int)(m_nDocStartYPos + fDiffY);

		m_nDocEndXPos = (int)(m_nDocEndXPos + fDiffX);
		m_nDocEndYPos = (int)(m_nDocEndYPos + fDiffY);

		SetAnnWndPos(m_nOriginX,m_nOriginY,fDiffX,fDiffY,nWndDiffX,nWndDiffY,false,m_fZoomFactor);		
		
        return (long) 0;
	}
	
	public void AssignDefaults(int nType)
	{
	}	
	
    /**
     * Copies the four document coordinates into int holders so a caller can keep the positions
     * from before a change.
     */
    public void StoreTemp()
    {
        m_fTempDocStartXPos = m_nDocStartXPos;
        m_fTempDocStartYPos = m_nDocStartYPos;
        m_fTempDocEndXPos = m_nDocEndXPos;
        m_fTempDocEndYPos = m_nDocEndYPos;		
    }

	// Set All
	public long SetAll(ANNOTATIONVALUES stAnnValues) {
	    return (long)0;
	}	
	
	public void DrawPortion(Graphics hDestDC,MSRECT m_stPortion)
	{
	    // Check whether the annotation lies within the portion
	    boolean bBelongsToWindow = true;
	    if ((m_nRBXPos < m_stPortion.left || m_nRBYPos < m_stPortion.top) ||
	        m_nLTXPos > m_stPortion.right || m_nLTYPos > m_stPortion.bottom)
	    {
	        bBelongsToWindow = false;
	    }
	    if (bBelongsToWindow == true)
	    {
	        return;
	    }
	}
	
	/**
	 * Draws nothing and always returns 0 in this class; GetAllColors below is private and likewise
	 * just returns 0.
	 */
	public long Draw(Graphics hDestDC)
	{
	    return (long)0;
	}    
	
	private int GetAllColors(int pnAnnColors[])
	{
		return 0;
    }
	
	public void ChangeSize(float fLTXDiff, float fLTYDiff,float fRBXDiff, float fRBYDiff)
	{
	}

	/**
	 * Empty here, so ShiftAnnotation and CreateNewAttribs only update document coordinates unless
	 * a subclass overrides this.
	 */
	public void SetAnnWndPos(float fNewOriginX,float fNewOriginY,float fDiffX,float fDiffY,int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs,float fZoomFactor)
	{
	}
	
    /**
     * Document coordinates are the origin plus each offset, truncated to int. For example, origin
     * 50.5 plus start 10.7 gives 61. m_nOriginX and m_nOriginY are not updated here, and
     * SetAnnWndPos is called with zero differences and bFromNewAttribs true.
     */
    public void CreateNewAttribs(float fNewOriginX,float fNewOriginY,float fStartX,float fStartY,float fEndX,float fEndY,float fZoomFactor)
    {
		m_nDocStartXPos =(int) (fNewOriginX + fStartX);
		m_nDocStartYPos =(int) (fNewOriginY + fStartY);
        m_nDocEndXPos = (int)(fNewOriginX + fEndX);
        m_nDocEndYPos = (int)(fNewOriginY + fEndY);
        SetAnnWndPos(fNewOriginX,fNewOriginY,0,0,0,0,true,fZoomFactor);
    }
}
