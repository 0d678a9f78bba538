/*
 * Holds one arrow annotation, drawn as a line from a start point to an end point plus two wing
 * strokes that leave the end point, and turns it into window positions and pixels. SetAll copies a
 * record's document coordinates, colour and width, and normalises them into a top-left-based
 * rectangle and begin/end corners. It also derives the line angle and the wing ratio, then calls
 * SetAnnWndPos with identity scaling. SetAnnWndPos maps the document points to window positions,
 * can rebuild the wing ends from the stored angle and ratio, and grows a bounding box by half the
 * pen width. Draw reads those fields, so SetAnnWndPos must run before it.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * A class to handle Arrow
 * 
 * This class is derived from the annotation class
 *
 */
public class MSArrow extends MSAnnotation
{
  public static int m_nDefaultWidth = 10;
  public static int m_bDefaultTransparent;
  public static int m_nDefaultColor = 0xff00;

  public static int m_nDefaultWingAngle = 20;
  public static int m_nDefaultWingRatio = 25;
  public static boolean m_bDefaultApplyNow;
  public static boolean m_bDefaultDWM;

  public MSArrow() {
    m_bDWM = false;
    m_nType = 4;
  }

  /**
   * Always returns 0. The record's start and end coordinates are kept as given, while rect, pBegin
   * and pEnd are rebuilt so that they describe the same segment from its top-left corner.
   */
  public long SetAll(ANNOTATIONVALUES pAnn) {
    m_bTransparent = pAnn.bTransparent;
    m_nDocStartXPos = pAnn.nXStartDocPos;
    m_nDocStartYPos = pAnn.nYStartDocPos;
    m_nDocEndXPos = pAnn.nXEndDocPos;
    m_nDocEndYPos = pAnn.nYEndDocPos;
    pBegin = new Point(m_nDocStartXPos, m_nDocStartYPos);
    pEnd = new Point(m_nDocEndXPos, m_nDocEndYPos);
    // A flag is set only when the end lies above or left of the start. A record with equal
    // coordinates on an axis leaves that flag as it was.
    if (m_nDocStartYPos>m_nDocEndYPos)
    	bInvertVertical =true;
    if (m_nDocStartXPos>m_nDocEndXPos)
    	bInvertHorizontal =true;
    // With an inverted axis this first rectangle has a negative width or height. The branches
    // below replace it with the absolute size anchored at the smaller coordinates.
    rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, -m_nDocStartXPos + m_nDocEndXPos, -m_nDocStartYPos + m_nDocEndYPos);
    // Example: start (50,80) and end (10,20) invert both axes, giving rect (10,20,40,60), pBegin
    // (10,20) and pEnd (50,80).
    if (bInvertVertical && bInvertHorizontal) {
    	rect = new Rectangle(m_nDocEndXPos, m_nDocEndYPos, Math.abs(-m_nDocStartXPos + m_nDocEndXPos), Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
    	pBegin = new Point(m_nDocEndXPos, m_nDocEndYPos);
    	pEnd = new Point(m_nDocStartXPos, m_nDocStartYPos);
    }
    if (bInvertVertical && ! bInvertHorizontal) {
    	rect = new Rectangle(m_nDocStartXPos, m_nDocEndYPos, Math.abs(-m_nDocStartXPos + m_nDocEndXPos), Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
    	pBegin = new Point(m_nDocStartXPos, m_nDocEndYPos);
    	pEnd = new Point(m_nDocEndXPos, m_nDocStartYPos);
    }
    if (!bInvertVertical && bInvertHorizontal) {
    	rect = new Rectangle(m_nDocEndXPos, m_nDocStartYPos, Math.abs(-m_nDocStartXPos + m_nDocEndXPos), Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
    	pBegin = new Point(m_nDocEndXPos, m_nDocStartYPos);
    	pEnd = new Point(m_nDocStartXPos, m_nDocEndYPos);
    }      
    m_nDocWing1XEndPos = pAnn.nWing1XEndPos;
    m_nDocWing1YEndPos = pAnn.nWing1YEndPos;
    m_nDocWing2XEndPos = pAnn.nWing2XEndPos;
    m_nDocWing2YEndPos = pAnn.nWing2YEndPos;
    // swap the red and blue bytes, keep the rest
    m_nColor = m_nPrevColor = (pAnn.nBorderColor & ~0xffffff) | (pAnn.nBorderColor & 0x00ff0000) >> 16 | (pAnn.nBorderColor & 0x0000ff00) | (pAnn.nBorderColor & 0x000000ff) << 16;
    m_nWidth = m_nPrevWidth = (int)pAnn.fWidth;
    m_nTotAnnotations = pAnn.nTotAnnotations;
    m_nPageNo = pAnn.nPageNo;
    m_pchObjectName = pAnn.pchObjectName;
    // The object name must have at least four elements, or this index throws
    // ArrayIndexOutOfBoundsException.
    m_nCurAnnNum = m_pchObjectName[3];
    float fMod1 = Math.abs(m_nDocEndXPos - m_nDocStartXPos);
    float fMod2 = Math.abs(m_nDocEndYPos - m_nDocStartYPos);
    // Example: deltas 30 and 40 give a line length of 50.
    float fLineLength = (float)Math.sqrt(fMod1 * fMod1 + fMod2 * fMod2);

    // Because both deltas are absolute, the angle is folded into 0 to pi/2. A vertical line is set
    // to pi/2 directly instead of dividing by zero. Deltas 30 and 40 give atan(40/30), about 0.927
    // rad.
    if (Math.abs(fMod1) < 0.00001) 
    	m_fLineAngleWithX = (float) (Math.PI / 2.0);
    else 
    	m_fLineAngleWithX = (float) Math.atan(fMod2 / fMod1);
    
    fMod1 = Math.abs(m_nDocWing1XEndPos - m_nDocEndXPos);
    fMod2 = Math.abs(m_nDocWing1YEndPos - m_nDocEndYPos);
    
    float fWing1Angle;
    if (Math.abs(fMod1) < 0.00001) 
    	fWing1Angle = (float) (Math.PI / 2.0);
    else 
    	fWing1Angle = (float) Math.atan(fMod2 / fMod1);
    fMod1 = Math.abs(m_nDocWing2XEndPos - m_nDocEndXPos);
    fMod2 = Math.abs(m_nDocWing2YEndPos - m_nDocEndYPos);
   
    float fWing2Angle;    
    if (Math.abs(fMod1) < 0.00001) 
    	fWing2Angle = (float) (Math.PI / 2.0);
    else 
    	fWing2Angle = (float) Math.atan(fMod2 / fMod1);
    
    // This chained assignment stores the first wing's angle in m_fWingAngleWithX and saves the
    // same difference as both the current and the previous value.
    m_fAngleDiff = m_fPrevAngleDiff = m_fLineAngleWithX - (m_fWingAngleWithX = fWing1Angle);
    m_fAvgWingAngle = (Math.abs(m_fAngleDiff) + Math.abs(m_fLineAngleWithX - fWing2Angle)) / 2.0f;

    float fWing1Length = (m_nDocWing1XEndPos - m_nDocEndXPos);
    float fWing2Length = (m_nDocWing1YEndPos - m_nDocEndYPos);
    float fWing3Length = (m_nDocWing2XEndPos - m_nDocEndXPos);
    float fWing4Length = (m_nDocWing2YEndPos - m_nDocEndYPos);
    // The two wing lengths are measured from the end point and averaged. Wings of 10 and 15 give
    // 12.5.
    double dAvgWingLen = (Math.sqrt(fWing1Length * fWing1Length + fWing2Length * fWing2Length) + 
       Math.sqrt(fWing3Length * fWing3Length + fWing4Length * fWing4Length)) / 2.0;
    // The ratio is relative to the line length. A zero-length line makes this a floating-point
    // division by zero, giving infinity or NaN rather than an exception.
    m_fWingRatio = m_fPrevWingRatio = (float)(dAvgWingLen / fLineLength);

    // The percentage is rounded up when any fraction above 0.0001 remains. For example, 0.253
    // gives 25.3, truncated to 25 and bumped to 26.
    float fRatioTemp = m_fWingRatio * 100.0f;
    m_nWingRatio = (int)fRatioTemp;
    if (fRatioTemp - m_nWingRatio > 0.0001) 
    	m_nWingRatio++;
    m_nWingAngle = (int)(m_fAngleDiff * 180.0f / 3.141592654);
    // The record's angle and ratio replace the computed values. These stored integers are what
    // SetAnnWndPos uses when it rebuilds the wings.
    m_nWingAngle = pAnn.nAngle;
    m_nWingRatio = pAnn.nWingRatio;
    m_dWingLength = dAvgWingLen;
    // A zero reference, zero offsets and zoom 1 make the window positions equal the document
    // positions for non-negative coordinates. Passing no reset keeps the wing ends from the
    // record.
    SetAnnWndPos(0.0f,0.0f,0.0f,0.0f,0,0,false,1f);

    return 0L;
  }
  
  public int getBorderColor() {
    return this.m_nColor;
  }

  public Rectangle getRectangle(){
    return rect;
  }

  public int getFillColor() {
    return 0;
  }

  public boolean isTransparent() {
    return this.m_bTransparent;
  }

  public String getText() {
    return null;
  }

  public Font getFont() {
    return null;
  }

  public int getBorderWidth() {
    return this.m_nWidth;
  }

  public Vector getPenPoints() {
    return null;
  }

  public int getAngle() {
    return this.m_nWingAngle;
  }

  /**
   * Returns the stored average wing length as a rounded percentage of the rectangle's diagonal.
   * For a 30 by 40 rect (diagonal 50) and a wing of 12.5, this is round(1250/50) = 25.
   */
  public int getWingLength() {
    double dAbsLineLen = Math.sqrt(this.rect.width * this.rect.width + this.rect.height * this.rect.height);
    double doubleWingLen = this.m_dWingLength * 100.0;
    int wingLen=0;   
    wingLen = (int)Math.round(doubleWingLen / dAbsLineLen);

    return wingLen;
  }

  public boolean isInvertHorizontal() {
    return bInvertHorizontal;
  }

  public boolean isInvertVertical() {
    return bInvertVertical;
  }

  /**
   * After SetAll, pBegin is the top-left corner and pEnd the bottom-right corner of rect,
   * whichever way the arrow points.
   */
  public Point getBeginPoint() {
    return pBegin;
  }

  public Point getEndPoint() {
    return pEnd;
  }

  /**
   * Each window position is (document - reference) * zoom, with 0.5 added before truncation. This
   * rounds half up for non-negative results.
   */
  public void SetAnnWndPos(float fRefXPos, float fRefYPos, float fOffsetX, float fOffsetY, int nAnn,
    int nTotAnn, boolean bResetForDraw, float fZoomFactor) {
    m_fZoomFactor = fZoomFactor;
    m_nOriginX = (int)fRefXPos;
    m_nOriginY = (int)fRefYPos;
    // Example: document x 100, reference 20 and zoom 1.5 give 80 * 1.5 + 0.5 = 120.5, which
    // truncates to 120.
    m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fRefXPos) * m_fZoomFactor + 0.5);
    m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fRefYPos) * m_fZoomFactor + 0.5);
    m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fRefXPos) * m_fZoomFactor + 0.5);
    m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fRefYPos) * m_fZoomFactor + 0.5);
    //bounding rectangle of the line in window coordinates
    m_nLTXPos  = m_nAnnWndStartXPos;
    if (m_nLTXPos  > m_nAnnWndEndXPos) m_nLTXPos  = m_nAnnWndEndXPos;
    m_nRBXPos = m_nAnnWndEndXPos;
    if (m_nRBXPos  < m_nAnnWndStartXPos) m_nRBXPos = m_nAnnWndStartXPos;
    m_nLTYPos = m_nAnnWndStartYPos;
    if (m_nLTYPos > m_nAnnWndEndYPos) m_nLTYPos = m_nAnnWndEndYPos;
    m_nRBYPos = m_nAnnWndEndYPos;
    if (m_nRBYPos < m_nAnnWndStartYPos) m_nRBYPos = m_nAnnWndStartYPos;
    // These copies keep the line's box before it is widened by the pen.
    m_nLTXNoEdgePos = m_nLTXPos;
    m_nRBXNoEdgePos = m_nRBXPos;
    m_nLTYNoEdgePos = m_nLTYPos;
    m_nRBYNoEdgePos = m_nRBYPos;
    //find the extreme corners of the bounding rectangle
    m_nLTXPos = (int)(m_nLTXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
    m_nLTYPos = (int)(m_nLTYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
    m_nRBXPos = (int)(m_nRBXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
    m_nRBYPos = (int)(m_nRBYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);

    // Wing ends are rebuilt in document coordinates from m_nWingAngle in degrees and m_nWingRatio
    // in percent. The wing length is that percentage of the line length.
    if (bResetForDraw) {
      //calculate the doc points of both wing ends
      double dAngle = 1 * m_nWingAngle * 3.141592654 / 180.0;
      m_fAngleDiff = (float)dAngle;

      m_fWingRatio = (float)(m_nWingRatio / 100.0);

      float fEndStartX = m_nDocEndXPos - m_nDocStartXPos;
      float fEndStartY = m_nDocEndYPos - m_nDocStartYPos;
      float fLineLength = (float)Math.sqrt(fEndStartX * fEndStartX + fEndStartY * fEndStartY);
      float fWingLength = fLineLength * m_fWingRatio;
      // Here the angle is signed, within -pi/2 to pi/2. A vertical line takes the sign of its y
      // delta.
      if (Math.abs(fEndStartX) < 0.00001) 
    	  m_fLineAngleWithX = (float) (fEndStartY < 0 ? -Math.PI / 2.0 : Math.PI / 2.0);
      else 
    	  m_fLineAngleWithX = (float) Math.atan(fEndStartY / fEndStartX);
      // atan cannot tell a leftward line from a rightward one, so the wing offsets are negated
      // when the end lies left of the start. This keeps the wings pointing back along the line.
      int nMultiplier = 1;
      if (m_nDocStartXPos > m_nDocEndXPos) 
    	  nMultiplier = -1;
      // Example: start (0,0), end (100,0), angle 20 and ratio 25 give a wing length of 25. Wing 1
      // is (int)(100 - 23.49, 0 + 8.55) = (76, 8), and wing 2 is (76, -8).
      m_nDocWing1XEndPos = (int)(m_nDocEndXPos - fWingLength * nMultiplier * Math.cos(m_fLineAngleWithX - m_fAngleDiff));
      m_nDocWing1YEndPos = (int)(m_nDocEndYPos - fWingLength * nMultiplier * Math.sin(m_fLineAngleWithX - m_fAngleDiff));
      m_nDocWing2XEndPos = (int)(m_nDocEndXPos - fWingLength * nMultiplier * Math.cos(m_fLineAngleWithX + m_fAngleDiff));
      m_nDocWing2YEndPos = (int)(m_nDocEndYPos - fWingLength * nMultiplier * Math.sin(m_fLineAngleWithX + m_fAngleDiff));
    }
    //shift the wings
    m_nDocWing1XEndPos = (int)(m_nDocWing1XEndPos + fOffsetX);
    m_nDocWing2XEndPos = (int)(m_nDocWing2XEndPos + fOffsetX);
    m_nDocWing1YEndPos = (int)(m_nDocWing1YEndPos + fOffsetY);
    m_nDocWing2YEndPos = (int)(m_nDocWing2YEndPos + fOffsetY);

    // The offsets added just above are written back into the document wing fields, so each call
    // with non-zero offsets moves the wings again. The start and end points are not shifted. The
    // window wing positions then use the same mapping as the line ends.
    m_nAnnWndWing1EndXPos = (int)((m_nDocWing1XEndPos - fRefXPos) * m_fZoomFactor + 0.5);
    m_nAnnWndWing1EndYPos = (int)((m_nDocWing1YEndPos - fRefYPos) * m_fZoomFactor + 0.5);
    m_nAnnWndWing2EndXPos = (int)((m_nDocWing2XEndPos - fRefXPos) * m_fZoomFactor + 0.5);
    m_nAnnWndWing2EndYPos = (int)((m_nDocWing2YEndPos - fRefYPos) * m_fZoomFactor + 0.5);
    //find the extreme corners looking at the wing endpoints
    int nWidth = m_nWidth;
    // Each wing end, padded by half the zoomed pen width, can push the box further out than the
    // line alone.
    int nExtremePos = (int)(m_nAnnWndWing1EndXPos - m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nLTXPos> nExtremePos)
			m_nLTXPos= nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing2EndXPos - m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nLTXPos > nExtremePos)
			m_nLTXPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing1EndYPos - m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nLTYPos > nExtremePos)
			m_nLTYPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing2EndYPos - m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nLTYPos > nExtremePos)
			m_nLTYPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing1EndXPos + m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nRBXPos < nExtremePos) 
    	m_nRBXPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing2EndXPos + m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nRBXPos < nExtremePos) 
    	m_nRBXPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing1EndYPos + m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nRBYPos < nExtremePos) 
    	m_nRBYPos = nExtremePos;
    nExtremePos = (int)(m_nAnnWndWing2EndYPos + m_fZoomFactor * nWidth / 2.0 + 0.5);
    if (m_nRBYPos < nExtremePos) 
    	m_nRBYPos = nExtremePos;
  }
  /**
   * Method to paint the graphical representation of an Arrow annotation. 
   *
   * @param img Buffered image to paint
   * @param grp graphics object to paint
   * @param mZoomFactor current zoom factor
   * @param nRotation rotation of image in quarter turns (0 to 3)
   * @param nImageWidth original image width
   * @param nImageHeight original iamge height
   *
   * @return always 0
   */
  public long Draw(BufferedImage img, Graphics grp, double mZoomFactor,int nRotation, int nImageWidth, int nImageHeight) {
  // The points are scaled by mZoomFactor and placed in a rotated image whose size is given by
  // nImageWidth and nImageHeight.
  int x1, y1, x2, y2, x3, y3, x4, y4;
  
  this.mZoomFactor=mZoomFactor;
  this.m_nRotation=nRotation;
  // The stroke width is truncated, so a width of 1 at zoom 0.5 becomes 0.
  int nZoomedWidth = (int)(m_nWidth * mZoomFactor);
  x1 = y1 = x2 = y2 = x3 = y3 = x4 = y4 =0;
  // Any rotation outside 0 to 3 matches no case, so all eight coordinates stay 0.
  switch (m_nRotation){
  	case 0:  
  		x1 = (int)(m_nDocStartXPos * mZoomFactor);
  		y1 = (int)(m_nDocStartYPos * mZoomFactor);
	    x2 = (int)(m_nDocEndXPos * mZoomFactor);
	    y2 = (int)(m_nDocEndYPos * mZoomFactor);
	    // The start and end come from document positions, but the wing ends come from the window
	    // wing fields filled by SetAnnWndPos.
	    x3 = (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
	    y3 = (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
	    x4 = (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
	    y4 = (int)(m_nAnnWndWing2EndYPos * mZoomFactor); 
	    break;
      
  	case 1: 
  		// Quarter turn: x is measured back from the image width and x and y swap. Point (100,50)
  		// at zoom 1 in an 800-wide image lands at (750,100).
  		x1 = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor);
  		y1 = (int)(m_nDocStartXPos * mZoomFactor);
	    x2 = nImageWidth - (int)(m_nDocEndYPos * mZoomFactor);
	    y2 = (int)(m_nDocEndXPos * mZoomFactor);
	    x3 = nImageWidth - (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
	    y3 = (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
	    x4 = nImageWidth - (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
	    y4 = (int)(m_nAnnWndWing2EndXPos * mZoomFactor); 
	    break;
      
  	// Half turn: both axes are mirrored against the image width and height.
  	case 2: x1 = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
  		y1 = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);
	    x2 = nImageWidth - (int)(m_nDocEndXPos * mZoomFactor);
	    y2 = nImageHeight - (int)(m_nDocEndYPos * mZoomFactor);
	    x3 = nImageWidth - (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
	    y3 = nImageHeight - (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
	    x4 = nImageWidth - (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
	    y4 = nImageHeight - (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
	    break;
  	case 3: 
  		// Three-quarter turn: the axes swap, and y is mirrored against the image height.
  		x1 = (int)(m_nDocStartYPos * mZoomFactor);
  		y1 = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);
	    x2 = (int)(m_nDocEndYPos * mZoomFactor);
	    y2 = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);
	    x3 = (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
	    y3 = nImageHeight - (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
	    x4 = (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
	    y4 = nImageHeight - (int)(m_nAnnWndWing2EndXPos * mZoomFactor); 
	    break;      
  }
  
  if (!m_bTransparent) {
	   ((Graphics) grp).setColor(new Color(m_nColor));
	   Graphics2D g2_drawobject = (Graphics2D) grp;
	   // Round caps and joins make the three strokes meet cleanly at the tip.
	   g2_drawobject.setStroke(new BasicStroke(nZoomedWidth,
	        java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_ROUND));
	   g2_drawobject.drawLine(x1,y1, x2, y2);
	   g2_drawobject.drawLine(x2,y2, x3, y3);
	   g2_drawobject.drawLine(x2,y2, x4, y4);
  } else {
    // In the transparent path the arrow is drawn into a separate buffer the size of the four
    // points' bounding box instead of onto grp.
    int nLeftLimit, nTopLimit, nRightLimit, nBottomLimit;
    
    // Obtain the length of the rectangle
    nLeftLimit = x1; 
    if (nLeftLimit > x2) 
    	nLeftLimit = x2;
    if (nLeftLimit > x3) nLeftLimit = x3;
    if (nLeftLimit > x4) nLeftLimit = x4;
    nRightLimit = x1;
    if (nRightLimit < x2) nRightLimit = x2;
    if (nRightLimit < x3) nRightLimit = x3;
    if (nRightLimit < x4) nRightLimit = x4;
    // Obtain the breadth of the rectangle
    nTopLimit = y1;
    if (nTopLimit > y2) 
    	nTopLimit = y2;
    if (nTopLimit > y3) 
    	nTopLimit = y3;
    if (nTopLimit > y4) 
    	nTopLimit = y4;
    nBottomLimit = y1;
    if (nBottomLimit < y2) 
    	nBottomLimit = y2;
    if (nBottomLimit < y3) 
    	nBottomLimit = y3;
    if (nBottomLimit < y4) 
    	nBottomLimit = y4;
    // The box is grown by one full pen width so the round caps fit. With x from 10 to 110 and
    // width 10 the buffer is 110 wide, and the buffer origin sits 5 left of the leftmost point. If
    // the points coincide and the width is 0, the size is 0 and the BufferedImage constructor
    // throws IllegalArgumentException.
    int nBufferWidth  = nRightLimit - nLeftLimit + nZoomedWidth;
    int nBufferHeight = nBottomLimit - nTopLimit + nZoomedWidth;
    
    int nTransImgTopLeftX = nLeftLimit - (nZoomedWidth / 2);
    int nTransImgTopLeftY = nTopLimit - (nZoomedWidth / 2);
    BufferedImage BufImg=null;
    // The buffer matches an indexed target image; every other target type gets an RGB buffer.
    if (img.getType() == BufferedImage.TYPE_BYTE_INDEXED)
    	BufImg =new BufferedImage(nBufferWidth, 
    			nBufferHeight, BufferedImage.TYPE_BYTE_INDEXED);
    else
    	BufImg =new BufferedImage(nBufferWidth, nBufferHeight, BufferedImage.TYPE_INT_RGB);
	Graphics graphics = BufImg.getGraphics();
	// White fills the buffer before the arrow is drawn onto it.
	graphics.setColor(Color.white);
	graphics.fillRect(0,0,nBufferWidth, nBufferHeight);
	graphics.setColor(new Color(m_nColor));    
	Graphics2D g2_drawobject = (Graphics2D) graphics;
	g2_drawobject.setStroke(new BasicStroke(nZoomedWidth,
	        java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_ROUND));
	// Subtracting the buffer origin moves each point into buffer coordinates.
	g2_drawobject.drawLine(x1 - nTransImgTopLeftX, y1 - nTransImgTopLeftY, x2 - nTransImgTopLeftX, y2 - nTransImgTopLeftY);
	g2_drawobject.drawLine(x2 - nTransImgTopLeftX, y2 - nTransImgTopLeftY, x3 - nTransImgTopLeftX, y3 - nTransImgTopLeftY);
	g2_drawobject.drawLine(x2 - nTransImgTopLeftX, y2 - nTransImgTopLeftY, x4 - nTransImgTopLeftX, y4 - nTransImgTopLeftY);
				     
	graphics.dispose();
	// The finished buffer and its top-left position in img are handed to MERGE.MergeTransANN.
	MERGE.MergeTransANN(img, BufImg, nTransImgTopLeftX, nTransImgTopLeftY);
	BufImg=null;
  }
  return 0;
  }
  /**
   * These flags are set by SetAll when the end lies above or left of the start.
   */
  boolean bInvertVertical;
  boolean bInvertHorizontal;
  /**
   * pBegin and pEnd are the normalised corners returned by getBeginPoint and getEndPoint.
   */
  Point pBegin;
  Point pEnd;
  /**
   * These hold the window bounding box of the line alone, before the pen width and the wings widen
   * it.
   */
  public int m_nLTXNoEdgePos, m_nRBXNoEdgePos, m_nLTYNoEdgePos, m_nRBYNoEdgePos;
  /**
   * These are set equal to the current width and colour in SetAll.
   */
  public int m_nPrevWidth, m_nPrevColor;
  /**
   * These are the wing ends in window coordinates, derived from the document wing fields below.
   */
  public int m_nAnnWndWing1EndXPos, m_nAnnWndWing1EndYPos, m_nAnnWndWing2EndXPos, m_nAnnWndWing2EndYPos;
  public int m_nDocWing1XEndPos, m_nDocWing1YEndPos, m_nDocWing2XEndPos, m_nDocWing2YEndPos;
  /**
   * The angles are in radians. m_fAngleDiff holds the wing's angle from the line, either measured
   * by SetAll or converted from m_nWingAngle during a reset.
   */
  public float m_fLineAngleWithX, m_fWingAngleWithX, m_fAngleDiff, m_fPrevAngleDiff;
  public float m_fAvgWingAngle;
  public int m_nWingAngle;
  public float m_fWingRatio;
  public float m_fPrevWingRatio;
  public int m_nWingRatio;
  public boolean m_bPropertiesChanged =false;
  double m_dWingLength;
}
