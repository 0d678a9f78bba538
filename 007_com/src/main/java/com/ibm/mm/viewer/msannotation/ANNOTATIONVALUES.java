package com.ibm.mm.viewer.msannotation;

public class ANNOTATIONVALUES {
    
    
    byte [] imageData;
    boolean isImage;
    
    //Position Of the Annotation
    int nXStartDocPos; //For Pclc 
    int nYStartDocPos; //For Pclc
    
    int nXEndDocPos;//For Pclc
    int nYEndDocPos;//For Pclc
    
    int nStampLTXPos;//New fields to take care of stamps
    int nStampLTYPos;
    int nStampRBXPos;
    int nStampRBYPos;
    
    
    int nWing1XEndPos;//For Arrow
    int nWing1YEndPos;
    int nWing2XEndPos;
    int nWing2YEndPos;
    
    //Annotation Attributes
    
    int nWingRatio;
    
    boolean bRotateWithImg;
    
    //Name of the AFPFont
    char[] pchObjectName;
    
    float fWidth;
    
    
    //Pointer to the triplets for this annotation
    TRIPLET pMcfTriplets;
    
    //Total number of triplets for this annotation
    int nTotTriplets;
    
    //Stamp or PText Attributes
    int nBorderColor;
    int nFillColor;
    boolean bTransparent;
    boolean bWordWrap;
    
    
    LOGFONT lfFont;
    
    //Free Handed Line Attributes
    
    //This stores the actual segments of the Line viz each segment
    Object pSegments;
    
    //Number of Pen Segments. A Pentop or Penlift updates this values.
    int nTotSegments;
    
    //Text Stamp Attributes
    char [] pchStampText;
    
    int nPageNo;    
    int nAngle;
 
	//ioca
  boolean bIsParentOnlyIoca;
  float fXIocaResInch;
  float fYIocaResInch;
    
    //Field to hold the LID to be used while drawing stamps
    byte u8LID;
    
    //the message will have the flags and the client info like user name etc.
    MSWriteNoteNOP writenote;
    
  //Total number of annotations.
	int nTotAnnotations;
    
    /**
     * Counts and positions are not set here and start at 0.
     */
    public ANNOTATIONVALUES()
    {
       
    	isImage = false;
        imageData = null;
        pMcfTriplets = null;
        // Room for nine characters.
        pchObjectName = new char[9];
        // Every instance allocates 349044 chars for stamp text, 698088 bytes or about 682 KB, even
        // when the annotation is not a stamp.
        pchStampText = new char[349044];
        
        pSegments = null;
        // lfFont is created here, so it is never null for a new instance.
        lfFont = new LOGFONT();
        
    }

}
