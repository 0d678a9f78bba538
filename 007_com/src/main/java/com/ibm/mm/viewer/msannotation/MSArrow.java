package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * <h1>MSArrow Class</h1>
 * <p>
 * This class provides the definition of a arrow. This class is derived from
 * MSAnnotation class.
 * <p>
 * <p>
 * The following members are added to this class:
 * <p>
 * <ul>
 * <li>m_nPrevWidth -- Stores the previous width</li>
 * <li>m_nPrevColor -- Stores the previous color</li>
 * <li>m_nAnnWndWing1EndXPos -- Stores the annotation window 1st wing end x position</li>
 * <li>m_nAnnWndWing1EndYPos -- Stores the annotation window 1st wing end y position</li>
 * <li>m_nAnnWndWing2EndXPos -- Stores the annotation window 2nd wing end x position</li>
 * <li>m_nAnnWndWing2EndYPos -- Stores the annotation window 2nd wing end y position</li>
 * <li>m_fDocWing1XEndPos -- Stores the 1st wing document x end position</li>
 * <li>m_fDocWing1YEndPos -- Stores the 1st wing document y end position</li>
 * <li>m_fDocWing2XEndPos -- Stores the 2nd wing document x end position</li>
 * <li>m_fDocWing2YEndPos -- Stores the 2nd wing document y end position</li>
 * <li>m_fLineAngleWithX -- Stores the line angle with x</li>
 * <li>m_fWingAngleWithX -- Stores the wing angle with x</li>
 * <li>m_fAngleDiff -- Stores the angle difference</li>
 * <li>m_fPrevAngleDiff -- Stores the previous angle difference</li>
 * <li>m_fAvgWingAngle -- Stores the average wing angle</li>
 * <li>m_nWingAngle -- Stores the wing angle in degrees</li>
 * <li>m_fWingRatio -- Stores the wing ratio</li>
 * <li>m_nWingRatio -- Stores the wing ratio as a percentage</li>
 * <li>m_fPrevWingRatio -- Stores the previous wing ratio</li>
 * </ul>
 */

public class MSArrow extends MSAnnotation {
    /**
     * Class-wide mutable defaults shared by every arrow.
     */
    public static int m_bDefaultTransparent = 0;
    public static int m_nDefaultWidth = 10;
    public static int m_nDefaultColor = 0x00FF00;
    public static int m_nDefaultWingAngle = 20;
    public static int m_nDefaultWingRatio = 25;
    public static boolean m_bDefaultApplyNow = false;
    public static boolean m_bDefaultDWM = false;

    // window bounds of the line without the pen width
    public int m_nLTXNoEdgePos;
    public int m_nRBXNoEdgePos;
    public int m_nLTYNoEdgePos;
    public int m_nRBYNoEdgePos;

    // properties changed flag
    public boolean m_bPropertiesChanged = false;

    public int m_nPrevWidth;
    public int m_nPrevColor;
    public int m_nAnnWndWing1EndXPos;
    public int m_nAnnWndWing1EndYPos; // Line2 - 1st wing
    public int m_nAnnWndWing2EndXPos;
    public int m_nAnnWndWing2EndYPos; // Line3 - 2nd wing

    public float m_fDocWing1XEndPos;
    public float m_fDocWing1YEndPos; // Line2 - 1st wing
    public float m_fDocWing2XEndPos;
    public float m_fDocWing2YEndPos; // Line3 - 2nd wing

    public float m_fLineAngleWithX;
    public float m_fWingAngleWithX;
    public float m_fAngleDiff; // AngleDiff between 1st wing and centre line
    public float m_fPrevAngleDiff; // Angle difference before translation and
                                   // scaling
    public float m_fAvgWingAngle; // Average angle of wing1 and wing2 with
                                  // centre line

    public int m_nWingAngle; // Angle of the wings from the centre of the line
    public float m_fWingRatio; // ratio to line length
    public float m_fPrevWingRatio;
    public int m_nWingRatio; // ratio to line length in percent

    double m_dWingLength;
    boolean bInvertVertical;
    boolean bInvertHorizontal;

    Point pBegin;
    Point pEnd;

    /**
     * This is the constructor for this class. It sets the m_nType member
     * variable to be the arrow.
     */

    public MSArrow() {
        m_bDWM = false; // ensure false
        m_nType = 4;
    }

    /**
     * Function to return the rectangle of the arrow
     *
     * @return Rectangle
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getRectangle()
     * 
     */
    public Rectangle getRectangle() {
        return rect;
    }

    /**
     * Function to return the border color of the arrow
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getBorderColor()
     * 
     */
    public int getBorderColor() {
        return m_nColor;
    }

    /**
     * Function to return the fill color of the arrow
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getFillColor()
     * 
     */
    public int getFillColor() {
        return 0;
    }

    /**
     * Function to return the transparent property of the arrow
     *
     * @return boolean
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#isTransparent()
     * 
     */
    public boolean isTransparent() {
        return m_bTransparent;
    }

    /**
     * Function to return font
     *
     * @return Font
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getFont()
     * 
     */
    public Font getFont() {
        return null;
    }

    /**
     * Function to return vector containing coordinates of pen path
     *
     * @return Vector containing a vector of Points
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getPenPoints()
     * 
     */
    public Vector getPenPoints() {
        return null;
    }

    /**
     * Function to return the width of the arrow
     * 
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getBorderWidth()
     * 
     */
    public int getBorderWidth() {
        return m_nWidth;
    }

    /**
     * Function to return the text of the arrow
     *
     * @return String
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getText()
     * 
     */
    public String getText() {
        return null;
    }

    /**
     * Function to return the angle value of the arrow
     *
     * @return int
     * @see com.ibm.mm.viewer.msannotation.MSAnnotation#getAngle()
     * 
     */
    public int getAngle() {
        return m_nWingAngle;
    }

    /**
     * Function to return the wing length as a percentage of the diagonal of
     * the arrow rectangle
     * 
     * @return int
     * 
     */
    public int getWingLength() {
        // Example: a 30 by 40 rectangle has a diagonal of 50, and a wing length of 12 gives 24
        // percent.
        double dHyp = Math.sqrt(rect.width * rect.width + rect.height * rect.height);
        double dNumerator = m_dWingLength * 100;
        int nWl = 0;
        nWl = (int) Math.round(dNumerator / dHyp);
        return nWl;

    }

    public boolean isInvertHorizontal() {
        return bInvertHorizontal;
    }

    public boolean isInvertVertical() {
        return bInvertVertical;
    }

    /**
     * Returns the stored Point itself, so a caller that changes it moves this arrow's begin point.
     */
    public Point getBeginPoint() {
        return pBegin;

    }

    public Point getEndPoint() {
        return pEnd;

    }

    /**
     * This function is used to set all member variable values of the
     * MSArrow object.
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
        pBegin = new Point(m_nDocStartXPos, m_nDocStartYPos);
        pEnd = new Point(m_nDocEndXPos, m_nDocEndYPos);
        int temp = 0;
        if (m_nDocStartYPos > m_nDocEndYPos) {
            bInvertVertical = true;

        }
        if (m_nDocStartXPos > m_nDocEndXPos) {
            bInvertHorizontal = true;

        }
        // this is the annotation rectangle
        rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, (-m_nDocStartXPos + m_nDocEndXPos), (-m_nDocStartYPos + m_nDocEndYPos));
        // For each inverted axis the rectangle origin moves to the smaller coordinate and the
        // begin and end points swap on that axis. pBegin is then always the top-left and pEnd the
        // bottom-right corner of rect. Only the invert flags keep the drawn direction. Example:
        // start (50,80), end (10,20) gives rect (10,20,40,60), pBegin (10,20), pEnd (50,80).
        if (bInvertVertical == true && bInvertHorizontal == true) {
            rect = new Rectangle(m_nDocEndXPos, m_nDocEndYPos, (Math.abs(-m_nDocStartXPos + m_nDocEndXPos)), (Math.abs(-m_nDocStartYPos + m_nDocEndYPos)));
            pBegin = new Point(m_nDocEndXPos, m_nDocEndYPos);
            pEnd = new Point(m_nDocStartXPos, m_nDocStartYPos);

        }
        if (bInvertVertical == true && bInvertHorizontal == false) {
            rect = new Rectangle(m_nDocStartXPos, m_nDocEndYPos, Math.abs(-m_nDocStartXPos + m_nDocEndXPos), Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
            pBegin = new Point(m_nDocStartXPos, m_nDocEndYPos);
            pEnd = new Point(m_nDocEndXPos, m_nDocStartYPos);
        }
        if (bInvertVertical == false && bInvertHorizontal == true) {
            rect = new Rectangle(m_nDocEndXPos, m_nDocStartYPos, Math.abs(-m_nDocStartXPos + m_nDocEndXPos), Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
            pBegin = new Point(m_nDocEndXPos, m_nDocStartYPos);
            pEnd = new Point(m_nDocStartXPos, m_nDocEndYPos);
        }

        m_fDocWing1XEndPos = stAnnValues.nWing1XEndPos;
        m_fDocWing1YEndPos = stAnnValues.nWing1YEndPos;
        m_fDocWing2XEndPos = stAnnValues.nWing2XEndPos;
        m_fDocWing2YEndPos = stAnnValues.nWing2YEndPos;
        m_nWidth = m_nPrevWidth = (int) stAnnValues.fWidth;
        int nBorder = stAnnValues.nBorderColor;
        // Swaps the red and blue bytes and keeps the alpha and green bytes, so 0x11223344 becomes
        // 0x11443322. Each byte is masked before shifting, so a set alpha bit never spreads into
        // the other bytes.
        int nExactBorder = (nBorder & 0xFF000000 | // to preserve the alpha
                                                   // byte.
        (nBorder & 0x00FF0000) >> 16 | // convert RGB to BGR format,
                (nBorder & 0x0000FF00) | (nBorder & 0x000000FF) << 16);
        m_nPrevColor = nExactBorder;
        m_nColor = nExactBorder;
        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        m_nPageNo = stAnnValues.nPageNo;
        m_pchObjectName = stAnnValues.pchObjectName;
        // Needs an object name of at least four elements. The fourth element is taken as the
        // current annotation number.
        m_nCurAnnNum = m_pchObjectName[3];
        // Both lengths are absolute, so the line angle lies between 0 and 90 degrees whatever the
        // drawn direction. A zero x length is taken as vertical, so a zero-length line gives 90
        // degrees rather than NaN from 0/0.
        float fXLength = Math.abs(m_nDocEndXPos - m_nDocStartXPos);
        float fYLength = Math.abs(m_nDocEndYPos - m_nDocStartYPos);
        float fLineLength = (float) Math.sqrt(fXLength * fXLength + fYLength * fYLength);
 
        if (Math.abs(fXLength) < 0.00001) {
            m_fLineAngleWithX = (float) (Math.PI / 2);
        } else {
            m_fLineAngleWithX = (float) Math.atan(fYLength / fXLength);
        }

        // Wing calculations
        fXLength = Math.abs(m_fDocWing1XEndPos - m_nDocEndXPos);
        fYLength = Math.abs(m_fDocWing1YEndPos - m_nDocEndYPos);
        float fWingAngle1;
        float fWingAngle2;
        // check for zero x length and use a vertical angle
        if (Math.abs(fXLength) < 0.00001) {
            fWingAngle1 = (float) (Math.PI / 2);
        } else {
            fWingAngle1 = (float) Math.atan(fYLength / fXLength);
        }

        fXLength = Math.abs(m_fDocWing2XEndPos - m_nDocEndXPos);
        fYLength = Math.abs(m_fDocWing2YEndPos - m_nDocEndYPos);
        if (Math.abs(fXLength) < 0.00001) {
            fWingAngle2 = (float) (Math.PI / 2);
        } else {
            fWingAngle2 = (float) Math.atan(fYLength / fXLength);
        }
        m_fWingAngleWithX = fWingAngle1;
        m_fAngleDiff = m_fPrevAngleDiff = m_fLineAngleWithX - m_fWingAngleWithX;
        m_fAvgWingAngle = (Math.abs(m_fAngleDiff) + Math.abs(m_fLineAngleWithX - fWingAngle2)) / 2;
        // Wing ratio calculation
        float fXWingLength1 = m_fDocWing1XEndPos - m_nDocEndXPos;
        float fYWingLength1 = m_fDocWing1YEndPos - m_nDocEndYPos;
        float fXWingLength2 = m_fDocWing2XEndPos - m_nDocEndXPos;
        float fYWingLength2 = m_fDocWing2YEndPos - m_nDocEndYPos;

        double fWingLength1 = Math.sqrt(fXWingLength1 * fXWingLength1 + fYWingLength1 * fYWingLength1);
        double fWingLength2 = Math.sqrt(fXWingLength2 * fXWingLength2 + fYWingLength2 * fYWingLength2);
        double fWingLength = (fWingLength1 + fWingLength2) / 2;
        // Example: a line from (0,0) to (30,40) is 50 long, and wings of 10 and 14 average 12,
        // giving a ratio of 0.24. A zero-length line gives an infinite or NaN ratio, not an
        // exception.
        m_fWingRatio = m_fPrevWingRatio = (float) (fWingLength / fLineLength); // use
                                                                               // the
                                                                               // avg
                                                                               // of
                                                                               // both
                                                                               // wing
                                                                               // length
        float fTemp = m_fWingRatio * 100; // convert to integer for
                                                    // UI display
        m_nWingRatio = (int) fTemp;
        // Rounds the percentage up unless the fraction is at most 0.0001, so 24.3 gives 25 and
        // 24.00005 gives 24.
        if ((fTemp - m_nWingRatio) > 0.0001) {
            m_nWingRatio++; // to get correct percentage value
        }
        m_nWingAngle = (int) ((m_fAngleDiff * 180) / 3.141592654); // degrees
        m_nWingAngle = stAnnValues.nAngle;
        m_nWingRatio = stAnnValues.nWingRatio;
        // Average of both wing lengths in document units. getWingLength reads it back.
        m_dWingLength = fWingLength;

        return 0;

    }

    /**
     * This function is used to set the annotation window position based on a
     * new absolute origin of left top of image.
     * 
     * @param fNewOriginX
     *            - A reference to new absolute x origin.
     * 
     * @param fNewOriginY
     *            - A reference to new absolute y origin.
     * 
     * @param fDiffX
     *            - A reference to delta x from previous origin.
     * 
     * @param fDiffY
     *            - A reference to delta y from previous origin.
     * 
     * @param nWndDiffX
     *            - A reference to window client area left rectangle start.
     * 
     * @param nWndDiffY
     *            - A reference to window client area top rectangle start.
     * 
     * @param bFromNewAttribs
     *            - Used when setting new attributes.
     * 
     * @param fZoomFactor
     *            - A reference to zoom factor.
     * 
     * @return void
     */

    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor) {
        int nTemp = 0;
        float fLineLength;
        float fWingLength;
        m_fZoomFactor = fZoomFactor;
        m_nOriginX = (int) fNewOriginX;
        m_nOriginY = (int) fNewOriginY;
        // Maps a document position to the window as (doc - origin) * zoom. Adding 0.5 before
        // truncation rounds to the nearest pixel only for non-negative results. Example: doc 107,
        // origin 100, zoom 1.5 gives 10.5, which becomes 11.
        m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor) + 0.5);
        m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor) + 0.5);
        // Orders the corners so LT holds the smaller and RB the larger coordinate, whichever way
        // the line was drawn.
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
        // Must come before the pen padding below, which overwrites the LT and RB fields.
        m_nLTXNoEdgePos = m_nLTXPos;
        m_nRBXNoEdgePos = m_nRBXPos;
        m_nLTYNoEdgePos = m_nLTYPos;
        m_nRBYNoEdgePos = m_nRBYPos;
        // Grows the bounds by half the scaled pen width on each side, so a thick stroke stays
        // inside. Width 10 at zoom 1.5 adds 7.5.
        m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBXPos = (int) (m_nRBXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        m_nRBYPos = (int) (m_nRBYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);

        // Rebuilds both wing ends from the end point, using m_nWingAngle in degrees and
        // m_nWingRatio in percent. Example: a line from (0,0) to (40,30) is 50 long, and angle 20
        // with ratio 25 gives wings 12.5 long at about 16.9 and 56.9 degrees from the x axis. Both
        // wings point back toward the start.
        if (bFromNewAttribs == true)// Recalculate based on wing change
        {
            int nMulti = 1;
            m_fAngleDiff = (float) ((nMulti * m_nWingAngle * 3.141592654) / 180.0);
            m_fWingRatio = (float) (m_nWingRatio / 100.0);
            float fXLength = m_nDocEndXPos - m_nDocStartXPos;
            float fYLength = m_nDocEndYPos - m_nDocStartYPos;
            fLineLength = (float) Math.sqrt((fXLength * fXLength + fYLength * fYLength));
            fWingLength = (fLineLength * m_fWingRatio);

            if (Math.abs(fXLength) < 0.00001) {
                m_fLineAngleWithX = (float) (fYLength < 0 ? -Math.PI / 2 : Math.PI / 2);
            } else {
                m_fLineAngleWithX = (float) Math.atan((fYLength / fXLength));
            }
            int nMultiFactor = 1;
            // atan only spans -90 to 90 degrees, so a line running leftward gets the same angle as
            // one running rightward. The factor of -1 flips the wings so they still point back
            // toward the start.
            if (m_nDocStartXPos > m_nDocEndXPos)
                nMultiFactor = -1;
            m_fDocWing1XEndPos = (float) (m_nDocEndXPos - (fWingLength * nMultiFactor * Math.cos((m_fLineAngleWithX - m_fAngleDiff))));
            m_fDocWing1YEndPos = (float) (m_nDocEndYPos - (fWingLength * nMultiFactor * Math.sin((m_fLineAngleWithX - m_fAngleDiff))));
            m_fDocWing2XEndPos = (float) (m_nDocEndXPos - (fWingLength * nMultiFactor * Math.cos((m_fAngleDiff + m_fLineAngleWithX))));
            m_fDocWing2YEndPos = (float) (m_nDocEndYPos - (fWingLength * nMultiFactor * Math.sin((m_fAngleDiff + m_fLineAngleWithX))));
        }

        // Wing document positions are shifted by the origin delta on every call, including right
        // after a rebuild. The line's own document positions are not changed here.
        m_fDocWing1XEndPos = m_fDocWing1XEndPos + fDiffX;
        m_fDocWing2XEndPos = m_fDocWing2XEndPos + fDiffX;
        m_fDocWing1YEndPos = m_fDocWing1YEndPos + fDiffY;
        m_fDocWing2YEndPos = m_fDocWing2YEndPos + fDiffY;

        m_nAnnWndWing1EndXPos = (int) (((m_fDocWing1XEndPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndWing1EndYPos = (int) (((m_fDocWing1YEndPos - fNewOriginY) * m_fZoomFactor) + 0.5);
        m_nAnnWndWing2EndXPos = (int) (((m_fDocWing2XEndPos - fNewOriginX) * m_fZoomFactor) + 0.5);
        m_nAnnWndWing2EndYPos = (int) (((m_fDocWing2YEndPos - fNewOriginY) * m_fZoomFactor) + 0.5);

        // Widens the padded line bounds so each projected wing end, plus half the pen width, also
        // fits.
        nTemp = (int) (m_nAnnWndWing1EndXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nLTXPos > (nTemp)) {
            m_nLTXPos = nTemp;
        }
        nTemp = (int) (m_nAnnWndWing2EndXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nLTXPos > (nTemp))
            m_nLTXPos = nTemp;
        nTemp = (int) (m_nAnnWndWing1EndYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nLTYPos > (nTemp))
            m_nLTYPos = nTemp;
        nTemp = (int) (m_nAnnWndWing2EndYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nLTYPos > (nTemp))
            m_nLTYPos = nTemp;
        nTemp = (int) (m_nAnnWndWing1EndXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nRBXPos < (nTemp))
            m_nRBXPos = nTemp;

        nTemp = (int) (m_nAnnWndWing2EndXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nRBXPos < (nTemp))
            m_nRBXPos = nTemp;
        nTemp = (int) (m_nAnnWndWing1EndYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nRBYPos < (nTemp))
            m_nRBYPos = nTemp;
        nTemp = (int) (m_nAnnWndWing2EndYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
        if (m_nRBYPos < (nTemp))
            m_nRBYPos = nTemp;

        return;
    }
}
