package com.ibm.mm.viewer.inso;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Vector;

/**
 ***********************************************************************
 *
 *  This is the base class for all annotations.
 *
 *  This is an abstract class, so should not be instantiated.
 *
 *  Sub-classes of this class will override the abstract methods
 *
 ***********************************************************************
**/

abstract public class MSAnnotation
 {
     //Methods
     public MSAnnotation ()
     {
         // Begin Page structured field header
         m_pu8BPG[0] = (byte) 0;
         // Bytes 0 and 1 hold the field length, 16, which equals the array size; bytes 2 to 4 are
         // the identifier. The array is static, so every new annotation rewrites the one copy
         // shared by all instances.
         m_pu8BPG[1] = (byte) 16;
         m_pu8BPG[2] = (byte) 0xD3;
         m_pu8BPG[3] = (byte) 0xA8;
         m_pu8BPG[4] = (byte) 0xAF;
         m_pu8BPG[5] = (byte) 0;
         m_pu8BPG[6] = (byte) 0;
         m_pu8BPG[7] = (byte) 0;
         m_pu8BPG[8] = (byte) 48;
         m_pu8BPG[9] = (byte) 48;
         m_pu8BPG[10] = (byte) 48;
         m_pu8BPG[11] = (byte) 49;
         m_pu8BPG[12] = (byte) 48;
         m_pu8BPG[13] = (byte) 48;
         m_pu8BPG[14] = (byte) 48;
         m_pu8BPG[15] = (byte) 50;
         //Set the page No. to 1
         m_nPageNo = 1;
         m_nParentFileType = 1;
         // 7874 equals 200 / 2.54 × 100.
         m_nYRes = 7874;  // For 200 dpi Resolution
         m_nXRes = 7874;  // For 200 dpi Resolution
     }

     //Defaults Routines
     public long LoadDefaults()
     {
         // The base class has no defaults and always returns 0.
         return 0l;
     }

     public long ReadDefaults( Object hMainKey)
     {
         return 0l;
     }

     //Shape Tag
     int g_nFunCallCount = 0;
     int m_nType;
     int m_nTextColor;

     //Used for passing the points for rendering the
     //Penline Annotation
     Vector vPoints = null;
     /**
      * These header templates are static and shared, so changing a byte here alters output for
      * every annotation.
      */
     static byte[] m_pu8BPG = new byte[16];
     Font annotationFont = null;
     /**
      * Static, so text measurements are shared by all annotations, and the last value written
      * wins.
      */
     static double TextHeight = 0.0;
     static double TextWidth = 0.0;
     boolean m_bTransparent;
     Rectangle rect = null;
     int m_nFillColor;
     String textLine;
     /**
      * The outer length is 32. Bytes 8 and 9 start an inner length of 24, which covers exactly the
      * remaining bytes 8 to 31.
      */
     static byte[] m_pu8NOP =
           {(byte) 0, (byte) 32,//3 byte Length
            (byte) 0xD3,(byte) 0xEE,(byte) 0xEE, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 0, (byte) 24,
            (byte) 0xD3, (byte) 0xAF, (byte) 0xD8,
            (byte) 0, (byte) 0, (byte) 1,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 0,
            (byte) 0,(byte) 1
            };


     /**
      * In every static field below, bytes 0 and 1 give the big-endian total length including the
      * 8-byte header. If bytes are added or removed, that value must change with them.
      */
     static byte[] m_pu8AEG =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA8,(byte) 0xC9, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     /**
      * 23 = 8 header bytes + 15 data bytes.
      */
     static byte[] m_pu8PGD =
           {(byte) 0, (byte) 23,//3 byte Length
            (byte) 0xD3,(byte) 0xA6,(byte) 0xAF, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 0,
            (byte) 0,
            (byte) 56,
            (byte) 64,
            (byte) 56,
            (byte) 64,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0
           };

     /**
      * End fields carry only the 8-byte header, so their length is 8.
      */
     static byte[] m_pu8EndAEG =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA9,(byte) 0xC9, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     static byte[] m_pu8BGR =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA8,(byte) 0xBB, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     static byte[] m_pu8BOEG =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA8,(byte) 0xC7, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     /**
      * 28 = 8 header bytes + three triplets of 3, 8 and 9 bytes. Each triplet's first byte is its
      * own length.
      */
     static byte [] m_pu8OBD =
           {(byte) 0, (byte) 28,//3 byte Length
            (byte) 0xD3,(byte) 0xA6,(byte) 0x6B, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 3,//OBD Triplet 1
            (byte) 0x43,
            (byte) 0x01,
            (byte) 8,//OBD Triplet 2
            (byte) 0x4B,
            (byte) 0,
            (byte) 0,
            (byte) 56,
            (byte) 64,
            (byte) 56,
            (byte) 64,
            (byte) 9,//OBD Triplet 3
            (byte) 0x4C,
            (byte) 0x02,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0
           };


     /**
      * 32 = 8 header bytes + 24 data bytes.
      */
     static byte [] m_pu8OBP =
           {(byte) 0, (byte) 32,//3 byte Length
            (byte) 0xD3,(byte) 0xAC,(byte) 0x6B, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 1,//OBP Triplet 1
            (byte) 0x17,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 45,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 45,
            (byte) 0,
            (byte) 0
           };

     /**
      * 13 = 8 header bytes + 5 data bytes.
      */
     static byte [] m_pu8MGO =
           {(byte) 0, (byte) 13,//3 byte Length
            (byte) 0xD3,(byte) 0xAB,(byte) 0xBB, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 0,//MGO Triplet 1
            (byte) 5,
            (byte) 3,
            (byte) 4,
            (byte) 16
           };

     /**
      * 22 = 8 header bytes + 14 data bytes. The values 247 and 176 exceed 127, so the byte cast
      * stores them as negative Java bytes with the same bit pattern.
      */
     static byte [] m_pu8GDD =
           {(byte) 0, (byte) 22,//3 byte Length
            (byte) 0xD3,(byte) 0xA6,(byte) 0xBB, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0,//Flag Byte
            (byte) 247,
            (byte) 13,
            (byte) 176,
            (byte) 0,
            (byte) 0,
            (byte) 2,
            (byte) 0,
            (byte) 6,
            (byte) 2,
            (byte) 3,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0
           };//Graphics Data Descriptor

     static byte [] m_pu8EndOEG =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA9,(byte) 0xC7, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };


     static byte [] m_pu8EGR =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA9,(byte) 0xBB, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     static byte [] m_pu8EPG =
           {(byte) 0, (byte) 8,//3 byte Length
            (byte) 0xD3,(byte) 0xA9,(byte) 0xAF, //MO:DCA Structured Field IDentifier
            (byte) 0, (byte) 0,//Sequence Number
            (byte) 0//Flag Byte
           };

     //Resolution support
     boolean m_bIsParentOnlyIoca;
     boolean m_bIsParentOnlyPtoca;
     float   m_fXIocaResInch; /** Unit Base Resolution X of only the Parent in Inch */
     float   m_fYIocaResInch; /** Unit Base Resolution Y of only the Parent in Inch */

   //Total Annotation Window extent
     public int m_nAnnWndStartXPos = 0; /** Annotation Start X of the whole Annotation Window */
     public int m_nAnnWndEndXPos   = 0; /** Annotation End X of the whole Annotation Window */
     public int m_nAnnWndStartYPos = 0; /** Annotation Start Y of the whole Annotation Window */
     public int m_nAnnWndEndYPos   = 0; /** Annotation End Y of the whole Annotation Window */

     public OutputStream hTempFile = null;
     public byte [] pu8RevInt = new byte[4];


     public int m_nWidth;
     public int m_nHeight = 0;
     public int m_nColor = 0;
     public int m_nPrevColor = 0;
     public int nYSize = 0;
     public int nXSize = 0;
     public int m_nPrevWidth = 0;
     public char m_pchObjectName[] = new char[9];

 	 public int m_nTotAnnotations;
 	 public int m_nCurAnnNum;

     public int m_nPageNo;
     int m_nParentFileType;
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
     public int m_bApplyNow = 0;
     boolean m_bAnyChange;
     boolean m_bRotateToSave;  /* Whether Ann has to be rotated while saving */
     boolean m_bRotateWithImg; /* Whether Image rotated with Annotation */
     boolean m_bTextEditing;   /* Whether in Text Edit/ Modify Text Mode */
     int  m_nRotate;
     boolean m_bDWM;
     int m_nXRes;
     int m_nYRes;
     boolean m_bIsModca;
     boolean m_bAllAnnCreated;

     /**
      * Annotations on a page are doubly linked through m_pNext and m_pPrevious, while m_pNextPage
      * moves to the next page's chain.
      */
     public MSAnnotation m_pNext; //Link List
     MSAnnotation m_pPrevious;
     public MSAnnotation m_pNextPage; //Next Page pointer
     boolean m_bWndPosAssigned;

     //Used for Graphical Transformations
     byte       m_pvBits;          /** Bits of the annotation rendered */
     int        m_nLTXPos;         /** Left-top X position */
     int        m_nRBXPos;         /** Right-bottom X position */
     int        m_nLTYPos;         /** Left-top Y position */
     int        m_nRBYPos;         /** Right-bottom Y position */

     int nXDocStartPos = 0;
     int nYDocStartPos = 0;


     /** Shape Details */
     int m_nWndWidth = 0;
     int m_nWndHeight = 0;

     int m_nDocStartXPos = 0;
     int m_nDocStartYPos = 0;
     int m_nDocEndXPos = 0;
     int m_nDocEndYPos = 0;


     /** Origin passed on when the annotation is shifted */
     int m_nOriginX = 0;
     int m_nOriginY = 0;

     int nPageN0;

     /* Temporary storage variables */
     int m_fTempDocStartXPos = 0;
     int m_fTempDocStartYPos = 0;
     int m_fTempDocEndXPos = 0;
     int m_fTempDocEndYPos = 0;

     int m_nRotation;

     double mZoomFactor = 1;


     /***********************************************************************
         Functions / Attributes to be overridden in sub-classes
      ***********************************************************************/

      public abstract Rectangle getRectangle();

      public abstract int getBorderColor();

      public abstract int getFillColor();

      public abstract boolean isTransparent();

      public abstract Font getFont();

      public abstract Vector getPenPoints();

      public abstract String getText();

      public abstract int getAngle();

     public abstract int getBorderWidth();

     public boolean isInvertHorizontal() { return false; }

     public boolean isInvertVertical() { return false; }

     public Point getBeginPoint() { return null; }

     public Point getEndPoint() { return null; }

    /***********************************************************************
        Functions / Attributes ends
    ***********************************************************************/

     public void SetZoom(float fZoomFactor)
     {
        m_fZoomFactor = fZoomFactor;
     }

     public void GetLTRBPointsWithEdge (int nLTXPos, int nLTYPos, int nRBXPos, int nRBYPos)
     {
     }

     public void GetLTRBPointsNoEdge (int nLTXPos, int nLTYPos, int nRBXPos, int nRBYPos)
     {
     }

    /************************************************************
     * GetMaxExtraEdge(): Gets the maximum extra Edge i.e. 7
     ************************************************************
     */
    public int GetMaxExtraEdge()
    {
        // Fixed at 7 for all annotations unless a subclass overrides it.
        return  7;
    }

     /**=====================================================================**
     * @param    pu8IntRev pu8IntRev
     * @param    nNum nNum
     *
     *
     **=====================================================================**/
     public void GetRevInt (byte [] pu8IntRev, int nNum)
     {
    	 byte[] pu8Temp = { (byte)nNum, (byte)(nNum >> 8), (byte)(nNum >> 16), (byte)(nNum >> 24) };
         pu8IntRev[0] = pu8Temp[3];
         pu8IntRev[1] = pu8Temp[2];
         pu8IntRev[2] = pu8Temp[1];
         pu8IntRev[3] = pu8Temp[0];
     }

     public void AdjustNonModcaValues()
     {

     }

     public void SetWndAttribs(int nWndWidth, int nWndHeight, float fZoomFactor)
     {
        m_nWndWidth = nWndWidth;
        m_nWndHeight = nWndHeight;
        m_fZoomFactor = fZoomFactor;
        if (m_bIsModca)
           AdjustNonModcaValues ();
     }

    public long ShiftAnnotation(float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY)
    {
        // Compound assignment casts the float sum back to int, truncating toward zero: 10 += 2.7f
        // gives 12.
        m_nDocStartXPos += fDiffX;
        m_nDocStartYPos += fDiffY;
        m_nDocEndXPos += fDiffX;
        m_nDocEndYPos += fDiffY;

        // The document coordinates are updated before this call, so an override sees the shifted
        // rectangle.
        SetAnnWndPos (m_nOriginX, m_nOriginY, fDiffX, fDiffY, nWndDiffX, nWndDiffY, false, m_fZoomFactor);

        return 0l;
    }
    
     public void AssignDefaults(int nType)
     {
     }

    /**=====================================================================**/


    public void StoreTemp()
    {
        // Overwrites any earlier snapshot with the current document rectangle.
        m_fTempDocStartXPos = m_nDocStartXPos;
        m_fTempDocStartYPos = m_nDocStartYPos;
        m_fTempDocEndXPos = m_nDocEndXPos;
        m_fTempDocEndYPos = m_nDocEndYPos;
    }

    public long SetAll(ANNOTATIONVALUES stAnnValues)
    {
        return 0l;
    }
    
    public void DrawPortion( Graphics hDestDC,MSRECT m_stPortion)
    {
                 // Strict comparisons mean an annotation that only touches the portion edge still
                 // counts as inside; for example, m_nRBXPos equal to left keeps it.
                 boolean bBelongsToWindow = true;

                 //Initially assume that the annotation to be in page window
                 if(m_nRBXPos < m_stPortion.left ||
                    m_nRBYPos < m_stPortion.top ||
                    m_nLTXPos > m_stPortion.right||
                    m_nLTYPos > m_stPortion.bottom)
                   bBelongsToWindow = false;

                //Nothing is drawn by the base class
                if(bBelongsToWindow)
                {
                }
    }

    public long Draw(BufferedImage bi, Graphics hDestDC, double scale, int nRotation, int nImageWidth, int nImageHeight)
    {
       // The base class draws nothing and always returns 0.
       return 0l;
    }

    private  int GetAllColors( int[] pnAnnColors)
    {
		return 0;
    }

    public void ChangeSize(float fLTXDiff, float fLTYDiff, float fRBXDiff, float fRBYDiff)
    {
    	return;
    }
    
    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
    { 
    }

    public void CreateNewAttribs(float fNewOriginX, float fNewOriginY, float fStartX, float fStartY, float fEndX, float fEndY, float fZoomFactor)
    {
        // Each sum is truncated to int: origin 10.5 plus start 3.7 gives 14.
        m_nDocStartXPos = (int) (fNewOriginX + fStartX);
        m_nDocStartYPos = (int) (fNewOriginY + fStartY);
        m_nDocEndXPos = (int) (fNewOriginX + fEndX);
        m_nDocEndYPos = (int) (fNewOriginY + fEndY);

        // Zero differences with bFromNewAttribs true tell SetAnnWndPos that the position comes
        // from fresh attributes rather than from a shift.
        SetAnnWndPos (fNewOriginX, fNewOriginY, 0 ,    0, 0, 0, true, fZoomFactor);
    }
    
}
