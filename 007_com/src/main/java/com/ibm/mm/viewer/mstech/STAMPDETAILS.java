/*
 * Holds the settings for one stamp: name and text buffers, font, angle, colors, transparency flags
 * and image size. Stamps chain into a singly linked list through pNext. The package-private
 * constructor fills in the defaults.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.LOGFONT;

public class STAMPDETAILS
{
    public int nWidth;
    /**
     * Both 260-char buffers start empty: the constructor writes 0 only at index 0.
     */
    public char []pchName=new char[260];
    public char []pchText=new char[260];
    public LOGFONT lfFont;
    public int nAngle;
    public boolean bDWM;
    public boolean bTextTransparent;
    public boolean bFillTransparent;
    public int nTextColor;
    public int nFillColor;
    public STAMPDETAILS pNext;
    
      public boolean  bApplyNow;
       public boolean  bIsImage;
       public boolean  bMaintainAspect;
       /**
        * The constructor starts both at 1, not 0.
        */
       public int nImgWidth,nImgHeight;
     
    STAMPDETAILS()
    {

     nWidth = 5;
     nAngle = 0;
     bApplyNow = false;
     bIsImage = false;
     bMaintainAspect = false;
     nImgHeight = 1;
     nImgWidth = 1;
     bTextTransparent = false;
     bFillTransparent = false;
     nTextColor = 0xff;
     nFillColor = 0xffffff;
     bDWM = false;
     nAngle = 0;

       pchName[0] = 0;
        pchText[0] = 0;
        pNext = null;
    }
        
}
