/*
 * Base class for annotation shapes. It holds a shape's document coordinates, left-top and
 * right-bottom box, zoom, window size and links to neighbouring annotations. Subclasses supply
 * angle, colours, border width, rectangle, font, pen points and transparency. The other hooks here
 * do nothing by default and return 0, null or false. ShiftAnnotation and CreateNewAttribs update
 * the document coordinates first and then call SetAnnWndPos, so an override of that hook sees the
 * new values.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Vector;

public abstract class MSAnnotation {
	int g_nFunCallCount = 0;
	int m_nTextColor;
	Vector vPoints = null;
	/**
	 * Static and shared by every instance. Each constructor call rewrites all 16 bytes with the
	 * same values, so the array is filled only once an instance has been built.
	 */
	static byte[] m_pu8BPG = new byte[16];
	Font annotationFont = null;
	boolean m_bTransparent;
	Rectangle rect = null;
	int m_nFillColor;
	/**
	 * Set directly by MSAnnotationDescriptor.GetAnnotations. It holds the extracted PTOCA note
	 * text, or the joined lines of a text annotation, each ending in the line separator. It stays
	 * empty for stamps.
	 */
	String textLine;
	public long LoadDefaults() {
		return 0L;
	}

	public long ReadDefaults(Object pvStream) {
		return 0L;
	}

	public abstract int getAngle();

	public abstract int getBorderColor();

	public abstract int getBorderWidth();

	public boolean isInvertHorizontal() {
		return false;
	}

	public boolean isInvertVertical() {
		return false;
	}

	public Point getBeginPoint() {
		return null;
	}

	public Point getEndPoint() {
		return null;
	}

	public abstract int getFillColor();

	public abstract boolean isTransparent();

	public abstract Rectangle getRectangle();

	public abstract Font getFont();

	public abstract Vector getPenPoints();

	public abstract String getText();

	/**
	 * Stores the factor only. No position is recomputed here.
	 */
	public void SetZoom(float newZoom) {
		this.m_fZoomFactor = newZoom;
	}

	public void GetLTRBPointsWithEdge(int j, int i, int k, int l) {
	}

	public void GetLTRBPointsNoEdge(int j, int i, int k, int l) {
	}

	public int GetMaxExtraEdge() {
		return 7;
	}

	/**
	 * Writes nOffset big-endian into the first 4 bytes of pu8ToRev, so 300 becomes 00 00 01 2C.
	 * The array needs at least 4 elements.
	 */
	public void GetRevInt(byte pu8ToRev[], int nOffset) {
		byte pu8Int[] = { (byte) nOffset, (byte) (nOffset >> 8), (byte) (nOffset >> 16), (byte) (nOffset >> 24) };
		pu8ToRev[0] = pu8Int[3];
		pu8ToRev[1] = pu8Int[2];
		pu8ToRev[2] = pu8Int[1];
		pu8ToRev[3] = pu8Int[0];
	}

	public void AdjustNonModcaValues() {
	}

	/**
	 * The new size and zoom are stored first, so AdjustNonModcaValues can read them. That hook,
	 * empty here, runs only when m_bIsModca is true.
	 */
	public void SetWndAttribs(int nWndWidth, int nWndHeight, float fZoom) {
		this.m_nWndWidth = nWndWidth;
		this.m_nWndHeight = nWndHeight;
		this.m_fZoomFactor = fZoom;
		if (this.m_bIsModca)
			AdjustNonModcaValues();
	}

	/**
	 * Each sum is truncated toward zero: a start of 10 shifted by 2.7 becomes 12, and shifted by
	 * -2.7 becomes 7. SetAnnWndPos receives the stored origin, which this method does not change,
	 * together with the shift and bCreateNewAnn set to false.
	 */
	public long ShiftAnnotation(float fXNewOrigin, float fYNewOrigin,
			int nWndWidth, int nWndHeight) {
		this.m_nDocStartXPos = (int) ((float) this.m_nDocStartXPos + fXNewOrigin);
		this.m_nDocStartYPos = (int) ((float) this.m_nDocStartYPos + fYNewOrigin);
		this.m_nDocEndXPos = (int) ((float) this.m_nDocEndXPos + fXNewOrigin);
		this.m_nDocEndYPos = (int) ((float) this.m_nDocEndYPos + fYNewOrigin);
		SetAnnWndPos((float) this.m_nOriginX, (float) this.m_nOriginY,
				fXNewOrigin, fYNewOrigin, nWndWidth, nWndHeight, false,
				this.m_fZoomFactor);
		return 0L;
	}

	public void AssignDefaults(int nRotAngle) {
	}

	/**
	 * Copies the four document coordinates into the m_fTemp fields. Nothing in this class reads
	 * them back.
	 */
	public void StoreTemp() {
		this.m_fTempDocStartXPos = this.m_nDocStartXPos;
		this.m_fTempDocStartYPos = this.m_nDocStartYPos;
		this.m_fTempDocEndXPos = this.m_nDocEndXPos;
		this.m_fTempDocEndYPos = this.m_nDocEndYPos;
	}

	public long SetAll(ANNOTATIONVALUES annvalues) {
		return 0L;
	}

	public void ChangeSize(float fStartX, float fStartY,
			float fEndX, float fEndY) {
	}

	public void SetAnnWndPos(float fXOrigin, float fYOrigin,
			float fXNewOrigin, float fYNewOrigin, int nWndWidth,
			int nWndHeight, boolean bCreateNewAnn, float fZoomFactor) {
	}

	/**
	 * Origin and coordinate are added as floats and then truncated once: an origin of 10.5 plus a
	 * start of 3.7 gives 14.2, stored as 14. SetAnnWndPos then gets zero shift, a 0 by 0 window
	 * and bCreateNewAnn set to true.
	 */
	public void CreateNewAttribs(float fNewOriginX, float fNewOriginY,
			float fStartX, float fStartY, float fEndX, float fEndY,
			float fZoomFact) {
		this.m_nDocStartXPos = (int) (fNewOriginX + fStartX);
		this.m_nDocStartYPos = (int) (fNewOriginY + fStartY);
		this.m_nDocEndXPos = (int) (fNewOriginX + fEndX);
		this.m_nDocEndYPos = (int) (fNewOriginY + fEndY);
		SetAnnWndPos(fNewOriginX, fNewOriginY, 0.0F, 0.0F, 0, 0, true, fZoomFact);
	}

	/**
	 * Tests whether the box from m_nLTXPos to m_nRBYPos lies wholly outside rectxl. Touching edges
	 * count as overlap, so m_nRBXPos 50 against a left of 50 is not outside. Both outcomes return
	 * without drawing.
	 */
	public void DrawPortion(Graphics gggg, MSRECT rectxl) {
		boolean bIsOutSideRect = false;
		if (this.m_nRBXPos < rectxl.left || this.m_nRBYPos < rectxl.top
				|| this.m_nLTXPos > rectxl.right
				|| this.m_nLTYPos > rectxl.bottom)
			bIsOutSideRect = true;
		if (bIsOutSideRect)
			return;
	}

	public long Draw(Graphics gggg) {
		return 0L;
	}

	private int GetAllColors(int mp2x2colors[]) {
		return 0;
	}

	static byte[] m_pu8NOP = { 0, 32, -45, -18, -18, 0, 0, 0, 0, 24,
			-45, -81, -40, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 1 };

	static byte[] m_pu8AEG = { 0, 8, -45, -88, -55, 0, 0, 0 };

	static byte[] m_pu8PGD = { 0, 23, -45, -90, -81, 0, 0, 0, 0, 0,
			56, 64, 56, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	static byte[] m_pu8EndAEG = { 0, 8, -45, -87, -55, 0, 0, 0 };

	static byte[] m_pu8BGR = { 0, 8, -45, -88, -69, 0, 0, 0 };

	static byte[] m_pu8BOEG = { 0, 8, -45, -88, -57, 0, 0, 0 };

	static byte[] m_pu8OBD = { 0, 28, -45, -90, 107, 0, 0, 0, 3, 67,
			1, 8, 75, 0, 0, 56, 64, 56, 64, 9, 76, 2, 0, 0, 0, 0, 0, 0 };

	static byte[] m_pu8OBP = { 0, 32, -45, -84, 107, 0, 0, 0, 1, 23,
			0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 45, 0, 0 };

	static byte[] m_pu8MGO = { 0, 13, -45, -85, -69, 0, 0, 0, 0, 5, 3,
			4, 16 };

	static byte[] m_pu8GDD = { 0, 22, -45, -90, -69, 0, 0, 0, -9, 13,
			-80, 0, 0, 2, 0, 6, 2, 3, 0, 0, 0, 0 };

	static byte[] m_pu8EndOEG = { 0, 8, -45, -87, -57, 0, 0, 0 };

	static byte[] m_pu8EGR = { 0, 8, -45, -87, -69, 0, 0, 0 };

	static byte[] m_pu8EPG = { 0, 8, -45, -87, -81, 0, 0, 0 };

	public int m_nWidth;

	public int m_nHeight;

	int nXDocStartPos;

	int nYDocStartPos;

	int m_nWndWidth;

	int m_nWndHeight;

	public int m_nAnnWndStartXPos;

	public int m_nAnnWndEndXPos;

	public int m_nAnnWndStartYPos;

	public int m_nAnnWndEndYPos;

	public OutputStream hTempFile;

	public byte pu8RevInt[];

	float m_fZoomFactor;

	public int m_nColor;

	public int m_nPrevColor;

	public int nYSize;

	public int nXSize;

	public int m_nPrevWidth;

	public char m_pchObjectName[];

	int m_nImageWidth;

	int m_nImageHeight;

	int m_nThumbImgWidth;

	int m_nThumbImgHeight;

	/**
	 * Set by MSAnnotationDescriptor.GetAnnotations, which links the annotations both ways in
	 * group-object order.
	 */
	MSAnnotation m_pNext;

	MSAnnotation m_pPrevious;

	public int m_bApplyNow;

	boolean m_bAnyChange;

	int m_nThumbOriginX;

	int m_nThumbOriginY;

	float m_fThumbZoomFactor;

	float m_fBmpZoomFactor;

	boolean m_bMirror;

	boolean m_bIsParentOnlyIoca;

	boolean m_bIsParentOnlyPtoca;

	int m_nImageRotate0Width;

	int m_nImageRotate0Height;

	boolean m_bSelected;

	public int m_nTotAnnotations;

	public int m_nCurAnnNum;

	boolean m_bSizeChanged;

	float m_fXIocaResInch;

	float m_fYIocaResInch;

	/**
	 * Set by GetAnnotations to the type code it read, such as MODCA_NOTE for PTOCA notes.
	 */
	int m_nType;

	byte m_pvBits;

	Object m_pvThumbBits;

	boolean m_bRotateToSave;

	boolean m_bRotateWithImg;

	boolean m_bTextEditing;

	int m_nRotate;

	boolean m_bDWM;

	int m_nXRes;

	int m_nYRes;

	boolean m_bIsModca;

	boolean m_bAllAnnCreated;

	boolean m_bWndPosAssigned;

	/**
	 * The constructor sets 1, and GetAnnotations then overwrites it with the descriptor's value.
	 */
	int m_nParentFileType;

	/**
	 * The box DrawPortion compares against the rectangle it is given.
	 */
	int m_nLTXPos;

	int m_nRBXPos;

	int m_nLTYPos;

	int m_nRBYPos;

	/**
	 * ShiftAnnotation and CreateNewAttribs set these, and StoreTemp copies them.
	 */
	int m_nDocStartXPos;

	int m_nDocStartYPos;

	int m_nDocEndXPos;

	int m_nDocEndYPos;

	/**
	 * ShiftAnnotation passes these to SetAnnWndPos as the current origin. This class never sets
	 * them to anything but 0.
	 */
	int m_nOriginX;

	int m_nOriginY;

	int nPageN0;

	int m_nPageNo;

	int m_fTempDocStartXPos;

	int m_fTempDocStartYPos;

	int m_fTempDocEndXPos;

	int m_fTempDocEndYPos;

	/**
	 * Allocates the 4-byte pu8RevInt and the 9-element m_pchObjectName and sets the page number to
	 * 1.
	 */
	public MSAnnotation() {
		nXDocStartPos = 0;
		nYDocStartPos = 0;
		m_nWndWidth = 0;
		m_nWndHeight = 0;
		m_nAnnWndStartXPos = 0;
		m_nAnnWndEndXPos = 0;
		m_nAnnWndStartYPos = 0;
		m_nAnnWndEndYPos = 0;
		hTempFile = null;
		pu8RevInt = new byte[4];
		m_nHeight = 0;
		m_nColor = 0;
		m_nPrevColor = 0;
		nYSize = 0;
		nXSize = 0;
		m_nPrevWidth = 0;
		m_pchObjectName = new char[9];
		m_bApplyNow = 0;
		m_nDocStartXPos = 0;
		m_nDocStartYPos = 0;
		m_nDocEndXPos = 0;
		m_nDocEndYPos = 0;
		m_nOriginX = 0;
		m_nOriginY = 0;

		// These writes go to the static array, so every construction refills the array all
		// instances share, with identical values each time.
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
		m_fTempDocStartXPos = 0;
		m_fTempDocStartYPos = 0;
		m_fTempDocEndXPos = 0;
		m_fTempDocEndYPos = 0;
	}
}
