package com.ibm.mm.viewer.inso;

/**
*
* Description: It is used to store the details of the stamps.
* text stamps are drawn with boundaries and Text using these set of attributes.
*/

public class STAMPDETAILS {
	public int nWidth;

    public boolean bTextTransparent;
    public boolean bFillTransparent;
    public int  nTextColor;
    public int nFillColor;
    public boolean bApplyNow;
    public boolean bDWM;
    public boolean bIsImage;
    public boolean bMaintainAspect;
    public int nImgWidth;
    public int nImgHeight;
    
    public int nAngle;
    
    /**
     * Name and text are '\0'-terminated in fixed 260-char buffers, so each holds at most 259
     * characters.
     */
    public char [] pchName = new char [260];
    public char [] pchText = new char [260];
    
    public STAMPDETAILS pNext;

    STAMPDETAILS() {

		nWidth = 5;
        nAngle = 0;
        
        bApplyNow = false;
        bIsImage = false;
        bMaintainAspect = false;
        // Image size starts at 1 by 1, not 0; text color starts at 0x00FF and fill at 0xffffff.
        nImgHeight = 1;
        nImgWidth = 1;
        
        bTextTransparent = false;
        bFillTransparent = false;
        
        nTextColor = 0x00FF;
        nFillColor = 0xffffff;

        bDWM = false;
        nAngle = 0;

    	pchName [0] = '\0';
    	pchText[0] = '\0';
    	
		pNext = null;		
	}
    
    

}
