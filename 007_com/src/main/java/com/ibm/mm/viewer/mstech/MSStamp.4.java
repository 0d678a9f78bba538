package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;

/**
 * Draws a stamp annotation: a bordered box holding either one line of text (textLine) or a decoded
 * image. The box is turned by m_nAngle degrees and placed on the page image for one of four page
 * quarter-turns. Position comes from the m_nDocStart/End fields and rect, scaled by the zoom
 * factor and corrected when xRes and yRes differ.
 */
public class MSStamp extends MSAnnotation
{

  Image img = null;
  boolean isImage =false;
  byte[] imageData= null;
  /**
   * Size of the image stamp at zoom 1, taken from the corner fields in Draw. It is only set when
   * an image is present.
   */
  public int m_n100PImgWidth;
  public int m_n100PImgHeight;
  /**
   * yRes/xRes, or 1 when they match; set on every Draw. Example: xRes 100, yRes 200 gives 2.0.
   */
  public float resRatio = 0;
  /**
   * tempYPos and tempXPos keep the start position right after the resolution rescale in case 0,
   * before any angle-specific shift.
   */
  public int tempYPos; 
  public int tempXPos;

  /**
   * Document positions of three stamp corners: left-top, right-top and left-bottom. Their
   * distances give the image size, so turning the stamp does not change it.
   */
  float m_fStampDocLTXPos;
  float m_fStampDocLTYPos;
  float m_fStampDocRTXPos;
  float m_fStampDocRTYPos;
  float m_fStampDocLBXPos;
  float m_fStampDocLBYPos;
  /**
   * Stamp angle in degrees. Draw reduces it with %, which keeps the sign.
   */
  int m_nAngle;
  
  /**
   * Per-call working colours. Draw copies them from m_nColor and m_nFillColor and may replace or
   * invert them before drawing.
   */
  int color;
  int fillColor;  
   
  /**
   * Renders the stamp onto bi and g1. dDocZoomFactor scales document units to page pixels, and
   * DocRotAngle selects page case 0 to 3. nImageWidth and nImageHeight are the page size used to
   * mirror coordinates. bMergeTrans inverts the colours, and m_grayScaleAnnot selects two-colour
   * output taken from bi's palette. Every path returns 0. With m_grayScaleAnnot set, bi must carry
   * an IndexColorModel or the casts throw ClassCastException. The call overwrites mZoomFactor,
   * m_nRotation, resRatio, tempXPos, tempYPos and img, and for image stamps also rect and
   * m_bTransparent.
   */
  public long Draw(BufferedImage bi,Graphics g1,double dDocZoomFactor,int DocRotAngle,int nImageWidth,int nImageHeight,boolean bMergeTrans,boolean m_grayScaleAnnot )
  {
    if(isImage)
    {
        MSImageStampFunction isf = new MSImageStampFunction();                    
        img = isf.retImage(imageData,rect,bMergeTrans);
        // rect is shrunk in place by one border on each side so the image fits inside the frame,
        // and later geometry reads the reduced rect. Example: rect 200x100 with m_nWidth 3 becomes
        // 194x94.
        rect.width = rect.width-2*m_nWidth;
        rect.height=rect.height-2*m_nWidth;
        img = img.getScaledInstance(rect.width,rect.height,Image.SCALE_SMOOTH);
        // Image stamps are forced onto the opaque paths, so the transparent branches below are
        // never taken for them.
        m_bTransparent = false;        
    }
      // 450 becomes 90, but -30 stays -30 because Java's % keeps the sign of the dividend. A
      // negative angle matches none of the quadrant ranges used later.
      m_nAngle %= 360;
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
      // Border thickness in page pixels, truncated. Example: m_nWidth 3 at zoom 1.5 gives 4.
      int nBorderWidth = (int)(m_nWidth * mZoomFactor);
      int nOriX = 0,nOriY=0; 
      String spc = " ";
      Font fScaledFont= annotationFont.deriveFont((float)(annotationFont.getSize2D() * dDocZoomFactor));
      // The layout font is 85% of the zoomed annotation font: 20 pt at zoom 2 gives 34 pt. All
      // measuring and drawing below use tempFont.
      Font tempFont= annotationFont.deriveFont((float)(annotationFont.getSize2D() * dDocZoomFactor*0.85));
      // t1 is started first, and its toolkit then supplies the font metrics.
      ImageThread t1 = new ImageThread();
      t1.start();
      fillColor     = m_nFillColor;
      color = m_nColor;
      // Room for the first two palette reds; only entry 0 is tested.
      byte red[] = new byte[2];
      /* For grayscale annotations the border and fill colors are taken from the
       * palette of the page image: black on white or white on black.
       */
      if(m_grayScaleAnnot==true)
      {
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
      if(bMergeTrans)
      {
          // XOR with 0xFFFFFFFF flips all 32 bits, alpha included. new Color(int) ignores the
          // alpha byte, so opaque red 0xFFFF0000 becomes 0x0000FFFF and draws as cyan. The
          // grayscale buffer setups below read the palette again and overwrite both values, so the
          // flip does not survive there.
          fillColor = fillColor^0xFFFFFFFF;
          color = color^0xFFFFFFFF;          
      }
                    
      // Document engine errors are rethrown with the original as cause. Other failures are caught
      // and leave fm null.
      try
      {       
          fm = t1.getToolkit().getFontMetrics(tempFont);
      }
      catch(CMBDocumentEngineException doc)
      {throw new CMBDocumentEngineException(doc.getMessage(),doc);}
      catch(Exception e)
      {}
	  catch(Throwable ee)
			{}
      
      fontHeight  = fm.getAscent();
      int spcWidth = fm.charsWidth(spc.toCharArray(),0,1); 
      int descent = fm.getDescent();      
      // Text stamp width is the text advance plus one space of padding plus a border on each side,
      // rounded. Example: text 100 px, space 5 px, border 3 px gives (int)(111.5) = 111.
      width = (int)(fm.charsWidth(textLine.toCharArray(),0,textLine.length()) + spcWidth +(nBorderWidth*2) + 0.5f);
      // Height is ascent + descent + three borders + 5 px per zoom unit, rounded. Example: ascent
      // 20, descent 5, border 3, zoom 1 gives (int)(39.5) = 39.
      height = (int)(fm.getAscent() + descent + (nBorderWidth*3) + 5* mZoomFactor + 0.5);
      
    
      // An image stamp takes its box from the corner distances instead of the text metrics.
      if(img!=null)
      {      
          // Width is the LT→RT edge length, with 0.5 added to each difference and inside the root.
          // Example: LT (0,0), RT (300,0) gives sqrt(300.5² + 0.5² + 0.5) = 300.5, truncated to
          // 300.
          float fXDiff = (float)(m_fStampDocRTXPos-m_fStampDocLTXPos+0.5);
          float fYDiff = (float)(m_fStampDocRTYPos-m_fStampDocLTYPos+0.5);
          m_n100PImgWidth = (int)Math.sqrt((fXDiff*fXDiff)+(fYDiff*fYDiff)+0.5);
          
          // Height is the LT→LB edge, with 0.5 added after the root. Example: LT (0,0), LB (0,100)
          // gives sqrt(100.5² + 0.5²) ≈ 100.5, plus 0.5 gives 101.
          fXDiff = (float)(m_fStampDocLBXPos-m_fStampDocLTXPos+0.5);
          fYDiff = (float)(m_fStampDocLBYPos-m_fStampDocLTYPos+0.5);
          m_n100PImgHeight = (int)(Math.sqrt((fXDiff*fXDiff)+(fYDiff*fYDiff))+0.5);
          
          width  = m_n100PImgWidth;
          height = m_n100PImgHeight;
          // At zoom 1 the image keeps its scaled-to-rect copy; otherwise it is scaled to the
          // zoomed box.
          if(dDocZoomFactor!=1)
          {
              width  = (int)(width * dDocZoomFactor);
              height = (int)(height * dDocZoomFactor);        
              img = img.getScaledInstance(width,height,Image.SCALE_DEFAULT); 
          }
          
      }
      // Opaque stamps are pre-rendered once here into biStamp; transparent ones leave biStamp null
      // and are built in biann per angle. Every use of biStamp below sits on a path that is only
      // reached when m_bTransparent is false.
      if(!m_bTransparent)
      {
          // TYPE_BYTE_INDEXED has a fixed 256-entry palette, so the fill and border colours snap
          // to the nearest entry.
          biStamp = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);          
          stGr = (Graphics2D)biStamp.getGraphics();
          // Grayscale stamps always render black on white here, whatever the palette gave color
          // and fillColor.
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
             
          stGr.setFont(tempFont); 
          
          stGr.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor)));
          // The stroke is centred on the path, so insetting by half a border keeps the whole line
          // inside the bitmap. Example: border 4 and width 111 put the rectangle from 2 to 109,
          // and the stroke covers 0 to 111.
          stGr.drawRect(nBorderWidth/2,nBorderWidth/2, width-nBorderWidth, height -nBorderWidth);
          
          // The baseline is one space plus a border from the left, and ascent + 1.5 borders +
          // (int)(2·zoom − 0.5) from the top. Example: ascent 20, border 4, zoom 1 gives 20 + 6 +
          // 1 = 27.
          stGr.drawString(textLine,spcWidth+nBorderWidth , fontHeight+(nBorderWidth*3/2)+(int)((2* mZoomFactor)-0.5));
          
      }      
      
      
      int angle =0, ntempx=0,ntempy=0;
      
      int tempAngle =0;
      Graphics2D g2d1 =null;     
      
      // Example: xRes 200, yRes 100 gives 0.5.
      if(xRes!=yRes)
      {
          resRatio = (float)yRes/(float)xRes ;          
      }
      else
          resRatio = 1;
      // m_nRotation is the page quarter turn 0–3. Each case maps document coordinates into the
      // turned page, then finds the axis-aligned box holding the turned stamp, then its rotation
      // origin.
      switch(m_nRotation)
      {
          case 0:
          {          
              
              // Case 0: positions only scale with zoom, rounded to the nearest pixel.
              nDocStartXPos = (int)((m_nDocStartXPos)*mZoomFactor + 0.5);
              nDocStartYPos = (int)((m_nDocStartYPos)*mZoomFactor + 0.5);
              nDocEndXPos = (int)((m_nDocEndXPos)*mZoomFactor + 0.5);
              nDocEndYPos = (int)((m_nDocEndYPos)*mZoomFactor + 0.5);                
              int WIDTH = rect.width;
              int HEIGHT = rect.height;
              // With taller-than-wide pixels (xRes < yRes) the box is measured in yRes units
              // unless the stamp stands at 90 or 270. Example: rect 200x100 at xRes 100, yRes 200
              // gives WIDTH 400, HEIGHT 200.
              if(xRes<yRes && m_nAngle!=90 && m_nAngle!=270)
              {
                WIDTH = (int) (rect.width * ((double)yRes*1.0/xRes));
                HEIGHT= (int) (rect.height * ((double)yRes*1.0/xRes));
              }
                
              // Quadrant 0–90. A w×h box turned by θ spans w·sinθ + h·cosθ vertically and w·cosθ +
              // h·sinθ horizontally. The end Y is kept and the start Y moves up by the vertical
              // span.
              if(m_nAngle> 0 && m_nAngle <= 90)
              {
                 int temp=0;
                 tempAngle =0;
                 tempAngle = (m_nAngle);
                 // Example: WIDTH 200, HEIGHT 100, θ 30 gives 100 + 86 = 186. Each term is
                 // truncated on its own.
                 temp = (int) (WIDTH* Math.sin((tempAngle*Math.PI)/180));
                 temp += (int) (HEIGHT* Math.cos((tempAngle*Math.PI)/180));
                 nDocStartYPos = nDocEndYPos - temp;
                 
                 // h·cos(90 − θ) equals h·sinθ, so this is the horizontal span. Same example: 50 +
                 // 173 = 223.
                 tempAngle = (90 - m_nAngle);
                 temp =  (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                 temp += (int)(WIDTH * Math.cos((m_nAngle*Math.PI)/180));
                 nDocEndXPos = nDocStartXPos + temp;
                 // At exactly 90 the box is the stamp stood upright. It is shifted by half the
                 // width/height difference so it stays centred.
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
                         // Example: WIDTH 200, HEIGHT 100 gives a shift of 50 right and 50 down.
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
                     // Moves the box so the stamp's own height sits centred in it. With taller
                     // pixels the shift is scaled by xRes/yRes.
                     temp = (nDocEndYPos - nDocStartYPos)/2-HEIGHT/2;
                     if(xRes<yRes)
                         temp = (int)((float)temp*(float)xRes/(float)yRes);
                     nDocStartYPos += temp;
                     nDocEndYPos   += temp;
                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth  = nDocEndXPos - nDocStartXPos;
                     // A box taller than it is wide also moves right by half the excess.
                     if(tempHeight>tempWidth)
                     {

                         temp = (tempHeight-tempWidth)/2;
                         if(xRes<yRes)
                         temp = (int)((float)temp*(float)xRes/(float)yRes);
                         nDocStartXPos += temp;
                         nDocEndXPos   += temp;
                     }
                 }
                 // Keeps the box from starting above the page top; exactly 90 is exempt.
                 if(nDocStartYPos<0 && m_nAngle!=90)
                    nDocStartYPos = 0;
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
                  int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                  tempAngle =0;
                  // Quadrant 90–180. The vertical span is w·sin(180 − θ) + h·sin(θ − 90). At θ 120
                  // with 200x100 this is 173 + 50 = 223.
                  tempAngle = (180 - m_nAngle);
                  temp =   (int) (WIDTH* Math.sin((tempAngle*Math.PI)/180));
                  tempVar = temp;
                  nDocStartYPos = nDocEndYPos;
                  nDocStartYPos -= temp;
                  
                  tempAngle = (m_nAngle - 90);
                  temp = (int)(HEIGHT * Math.sin((tempAngle*Math.PI)/180));
                  tempVar-=temp;
                  nDocStartYPos-=temp;
                  
                  // At exactly 180 the end X keeps its zoomed document value.
                  if(m_nAngle!=180)
                  {
                    tempAngle = (180 - m_nAngle);
                    temp =  (int)(WIDTH * Math.cos((tempAngle*Math.PI)/180));
                    tempAngle = (90 - m_nAngle);
                    temp += (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                    nDocEndXPos = nDocStartXPos + temp;
                  }                                    
                  // Re-centres vertically on the stamp height; this replaces the earlier value of
                  // tempVar.
                  tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - HEIGHT/2;
                  if(xRes<yRes)
                    tempVar = (int)(tempVar*(xRes*1.0/yRes));
                   nDocStartYPos += tempVar;
                   nDocEndYPos   += tempVar;
                   
                   tempHeight = nDocEndYPos - nDocStartYPos;
                   tempWidth  = nDocEndXPos - nDocStartXPos;
                   
                  if(tempHeight>tempWidth)
                  {                      
                      // Square or wide pixels shift right by half the excess height; taller pixels
                      // use the scaled form just below.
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
                  // Upside down with taller pixels, the shift is (box width − half the rect
                  // height) × (yRes/xRes − 1). Example: xRes 100, yRes 200 gives a factor of 1.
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
                  
                 int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                 tempAngle =0;
                 // Quadrant 180–270. The end Y grows from the start by w·cos(270 − θ) + h·sin(270
                 // − θ), and the start X is derived back from the end X.
                 tempAngle = (270 - m_nAngle);
                 temp =  (int) (WIDTH* Math.cos((tempAngle*Math.PI)/180));
                 temp += (int) (HEIGHT* Math.sin((tempAngle*Math.PI)/180));
                 nDocEndYPos = nDocStartYPos + temp;
                 
                 tempAngle = (m_nAngle - 180);
                 temp =  (int)(WIDTH * Math.cos((tempAngle*Math.PI)/180));
                 tempAngle = 90 - tempAngle;
                 temp += (int)(HEIGHT * Math.cos((tempAngle*Math.PI)/180));
                 nDocStartXPos = nDocEndXPos - temp;
                 // At exactly 270, square or wide pixels shift up and left by half the
                 // width/height difference. Taller pixels only shift up, using the unscaled rect.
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
                    // For taller pixels the box moves right by half its width, or by a quarter of
                    // it times yRes/xRes when it is wider than tall.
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
                  int tempWidth =0,temp=0,tempHeight=0,tempVar=0;
                  tempAngle =0;
                  // Quadrant 270–360. The start corner is kept and both ends grow. Example: θ 330
                  // with 200x100 gives 100 + 86 = 186 down and 173 + 50 = 223 across.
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
              // Corrects for non-square pixels. Wide pixels (xRes > yRes) compress Y by yRes/xRes,
              // and taller pixels compress X by xRes/yRes. Example: xRes 200, yRes 100 turns a
              // start Y of 400 into 200.
              if(xRes>yRes)
              {
               
              nDocStartYPos = (int)((float)nDocStartYPos*(float)yRes/(float)xRes);
              nDocEndYPos   = (int)((float)nDocEndYPos*(float)yRes/(float)xRes);
              // Saved before the flat-stamp shift below so the stretch paths can move the origin
              // back to this Y.
              tempYPos = nDocStartYPos;
              // Flat and upside-down stamps on wide pixels move up by rect.height × resRatio ×
              // (xRes/yRes − 1). Example: rect.height 100, xRes 200, yRes 100 gives 50 × 1 = 50.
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
                nDocStartXPos = (int)((float)nDocStartXPos*(float)xRes/(float)yRes);
                nDocEndXPos   = (int)((float)nDocEndXPos*(float)xRes/(float)yRes);
                // Saved so the stretch paths at 180 and 270 can move the origin back to this X.
                tempXPos = nDocStartXPos;
                // Upright stamps on taller pixels shift right by half the rect width, scaled by
                // xRes/yRes. They also shift down by half the width/height difference.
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
                    // At 270 on taller pixels the shift is the box height × xRes/yRes × (yRes/xRes
                    // − 1), less half the width/height difference scaled by xRes/yRes.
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
               
              // Normalises the box so start ≤ end on both axes; the buffer sizes and origins below
              // rely on this.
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
              
              // nOriX and nOriY mark where the stamp's own top-left corner falls in the box. It is
              // the pivot for g2d.rotate and the drawImage position. Example for θ 30: start Y 100
              // and box height 186 give 100 + 93 = 193.
              if(m_nAngle>=0 && m_nAngle<=90)
              { 
                  nOriX = nDocStartXPos;
                  nOriY = nDocStartYPos + (int)(Math.sin((m_nAngle*Math.PI)/180)*Math.abs(nDocStartYPos - nDocEndYPos));
              }    
              else if(m_nAngle>90 && m_nAngle<=180)
              {   
                   // cos is negative in 90–180, so subtracting it moves the origin right by |cosθ|
                   // of the box width.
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
              
              // Graphics2D.rotate turns +x toward +y, which is clockwise on a y-down page. So 360
              // − m_nAngle turns the stamp counter-clockwise by m_nAngle. Example: 30 becomes 330.
              angle = 360 - m_nAngle;  
              
              // Scratch buffer size is the box plus one border. At right angles it is never
              // smaller than the stamp itself.
              int h1 = Math.abs(nDocStartYPos - nDocEndYPos)+ nBorderWidth ;
              int w1 = Math.abs(nDocStartXPos - nDocEndXPos)+ nBorderWidth ;
              if(m_nAngle == 0 || m_nAngle ==90 || m_nAngle ==180 || m_nAngle ==270)
              {
                  if(h1 < height)
                      h1 = height;
                  if(w1 < width)
                      w1 = width;
              }
              // With wide pixels the buffer height is stretched back by xRes/yRes, undoing the Y
              // compression above. Example: 100 becomes 200 at xRes 200, yRes 100.
              if(xRes>yRes)
                h1 = (int)((float)h1*xRes/yRes);
              // Square-pixel image stamps ignore the box and use the stamp size plus one border.
              if(img != null && xRes==yRes)
              {
                h1 = height + nBorderWidth;
                w1 = width  + nBorderWidth; 
              }
              
              if(m_grayScaleAnnot==true)
              {
                              
                // Grayscale output is 1-bit, with the two colours read again from bi's palette.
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
              // Colour buffers start white; a 1-bit buffer keeps its initial index 0.
              if(m_grayScaleAnnot==false)
              {
                  g2d1.setColor (Color.white);            
                  g2d1.fillRect (0, 0, w1, h1);
              }
              // For θ 0–90, translate down so that after turning, the stamp's bottom-left corner
              // lands on the buffer's bottom edge; (0, height) maps to (height·sinθ, height·cosθ).
              // Example: h1 190, height 39, θ 30 gives (int)(190 − 33.8) = 156.
              if(m_nAngle>=0 && m_nAngle<=90)
              {              
                  ntempx = 0;
                  ntempy = (int)(h1 - Math.cos((m_nAngle*Math.PI)/180)*height);
                  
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
                  // In grayscale the frame takes fillColor, the second of the two palette-derived
                  // colours.
                  g2d1.setColor(new Color(fillColor));
              }
                  g2d1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  
                  // Square pixels draw biann or biStamp straight onto the page. Otherwise the
                  // merge calls also receive xRes and yRes, and the colour path resamples biStamp.
                  if(xRes==yRes)
                  {
                    if(img!=null)
                    {
                    // Image stamps get a new indexed buffer. The image is rescaled to fill it less
                    // one border on every side, replacing the copy held in img.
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
                    
                    // Undoes the turn, then the shift. ntempx is 0 in this quadrant, so the sign
                    // of the x shift has no effect.
                    g2d1.rotate(-(angle*Math.PI)/180);
                    g2d1.translate(ntempx,-ntempy); 
                    }
                    if(m_grayScaleAnnot==true)
                    {
                      if(m_bTransparent)
                      { 
                          // Transparent stamps go to MERGE.MergeTransANN with biann and the box
                          // start instead of being drawn through g2d.
                          MERGE.MergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos); 
                      }
                      else if(img!=null)
                      {
                          // Turn around the origin, draw, turn back, so g2d keeps the transform it
                          // came in with.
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
                      if(m_bTransparent)
                      { 
                          // The colour merge takes half the start X less half a border, and the
                          // start Y plus half a border.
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
                            if(img!=null)
                            {
                             
                              Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                              gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                              gd1.setColor(new Color(color));
                              gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                              gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth); 
                            }
                            // Opaque colour stamps on non-square pixels are resampled before
                            // drawing. At 0 degrees the height is scaled by yRes/xRes, at 90 the
                            // width. Example: 111x39 at xRes 200, yRes 100 gives ratio 0.5 and
                            // 111x20.
                            if(xRes>yRes && (m_nAngle ==0 || m_nAngle ==90))
                            {
                                Stretch st =  new Stretch();
                                double ratio = (double)yRes/(double)xRes;
                                // biStamp is TYPE_BYTE_INDEXED, so its raster is byte-backed with
                                // one byte per pixel. Stretch8BitImage receives that array
                                // together with the current size.
                                byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                byte[] buff = null;
                                if(m_nAngle ==0)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), 1, ratio);
                                    // The replacement keeps the original image type so the copied
                                    // bytes match its palette. arraycopy needs buff.length to be
                                    // no larger than the new raster's byte count, or it throws.
                                    biStamp = new BufferedImage(biStamp.getWidth(),(int)(biStamp.getHeight()*ratio + 0.5),biStamp.getType());
                                    // Moves the origin back to the resolution-scaled start Y saved
                                    // before the flat-stamp shift.
                                    nOriY = tempYPos;
                                    
                                }
                                else if(m_nAngle == 90)
                                {
                                    buff = st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(), ratio, 1);
                                    biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());
                                }
                                SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                                System.arraycopy(buff, 0, SImgData, 0, buff.length);
                                
                            }
                            // Taller pixels scale the other axis by xRes/yRes: width at 0 degrees,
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
                  // Each case-0 quadrant returns here. g2d was already turned back right after
                  // each draw, so the closing un-rotate after the switch must not run for these
                  // paths.
                  biann = null;                 
                  return 0; 
              }
              else if(m_nAngle>90 && m_nAngle<=180)
              {
                  // For θ 90–180 cosθ is negative, so ntempx is positive and the turned stamp
                  // clears the left edge. The shift down is the whole buffer height. Example: θ
                  // 120, width 111 gives 55.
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
                    // Merge X is measured back from the box's right end by the buffer width.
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
                      // At exactly 180 the colour bitmap is resampled as in the 0/90 case. Wide
                      // pixels then move the origin down by half the rect height.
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
                     if(xRes<yRes && m_nAngle ==180)
                      {
                          Stretch st =  new Stretch();
                          double ratio = (double)xRes/(double)yRes;
                          byte SImgData[] = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          byte[] buff =  st.Stretch8BitImage(SImgData, biStamp.getWidth(), biStamp.getHeight(),ratio,1);
                          biStamp = new BufferedImage((int)(biStamp.getWidth()*ratio + 0.5),biStamp.getHeight(),biStamp.getType());                                
                          SImgData = ((DataBufferByte) (biStamp.getRaster().getDataBuffer())).getData();
                          System.arraycopy(buff, 0, SImgData, 0, buff.length);
                          // Taller pixels put the origin back at the saved X and move it left by
                          // rect.height × xRes/yRes.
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
                  
                  // For θ 180–270, shift right by the buffer width and down by −cosθ × height.
                  // Example: θ 210, height 39 gives 33.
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
                        // This quadrant draws the text with drawString rather than drawText, with
                        // the baseline at descent + ascent − border.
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
                      // At exactly 270, wide pixels scale the width and taller pixels the height,
                      // the reverse of the 0-degree case.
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
                  
                  // For θ 270–360 sinθ is negative, so ntempx is |sinθ| × height and the Y shift
                  // is zero.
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
                    // This quadrant draws the image into the existing biann instead of a new
                    // buffer.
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
                            // Divides by resRatio: xRes 100, yRes 200 gives 2.0, so 300 becomes
                            // 150. For square pixels it is 1.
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
              // Reached only when m_nAngle fits none of the ranges, for example a negative angle.
              break;
          }                            
          case 1:
          {         
              // Page case 1 maps x' = page width − zoomed y and y' = zoomed x. The start/end order
              // may flip and is sorted only on the transparent path.
              nDocStartXPos = nImageWidth - (int)((m_nDocStartYPos)*mZoomFactor + 0.5);
              nDocStartYPos = (int)((m_nDocStartXPos)*mZoomFactor + 0.5);
              nDocEndXPos = nImageWidth - (int)((m_nDocEndYPos)*mZoomFactor + 0.5);
              nDocEndYPos = (int)((m_nDocEndXPos)*mZoomFactor + 0.5);
              // Flat transparent stamps move right by the rect height.
              if( m_nAngle==0 && m_bTransparent)
              {
              nDocStartXPos += rect.height;
              nDocEndXPos   += rect.height;
              }
              if(m_nAngle> 0 && m_nAngle <= 90)
              {                
                  int temp=0;
                  tempAngle = 0;
                  tempAngle = (91 - m_nAngle);
                  // Same spans as case 0, but taken from rect directly without the xRes/yRes
                  // widening.
                  temp     = (int) (rect.width * Math.sin((m_nAngle*Math.PI)/180));                  
                  temp += (int)(rect.height * Math.sin(((90-m_nAngle)*Math.PI)/180));                  
                  nDocEndXPos = nDocStartXPos + temp;
                  
                  temp     = (int) (rect.width * Math.cos((m_nAngle*Math.PI)/180));
                  temp     += (int) (rect.height * Math.cos(((90-m_nAngle)*Math.PI)/180));                  
                  nDocEndYPos = nDocStartYPos + temp; 
                  
                  // Shifts left by half the box width plus half the stamp height.
                  temp =(nDocEndXPos - nDocStartXPos)/2 + height/2;
                  nDocStartXPos -= temp;
                  nDocEndXPos   -= temp;
                  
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
                      // For opaque stamps, a tall box moves right by a full rect height. A box
                      // within one rect height of square moves by half.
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
                 // At exactly 270 the box moves up by half the width/height difference, and left
                 // by half the width plus half the height.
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
              
              
              // Default origin for case 1. θ 0–90 keeps it; the other quadrants replace it below.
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
               
              // The page quarter turn adds 90, so angle = 450 − θ. Example: θ 30 gives 420, the
              // same turn as 60.
              angle = 360 - m_nAngle + 90;
              if(m_bTransparent)
              {
                  // Transparent stamps reduce the angle to 0–360 as |360 − (270 + θ) % 360|.
                  // Example: θ 30 gives 360 − 300 = 60, and θ 0 gives 90.
                  angle = Math.abs(360 - Math.abs(360 + ( m_nAngle - 90))% 360);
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
                  // This buffer gets two borders per axis, where page cases 0, 2 and 3 add one.
                  int h1 = Math.abs(nDocStartYPos - nDocEndYPos) + 2*nBorderWidth;
                  int w1 = Math.abs(nDocStartXPos - nDocEndXPos) + 2*nBorderWidth;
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
                  
                  // Quadrant of the combined turn, (θ + 270) % 360, which picks the shift used to
                  // keep the turned stamp inside biann. Example: θ 30 gives 300, θ 100 gives 10.
                  tempAngle = Math.abs(360 + ( m_nAngle - 90) ) % 360;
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
                      // The text goes at the box start plus the same shifts used for the box in
                      // biann, turned by the same angle. g1 is restored afterwards.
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
              // Opaque path: the image is drawn into the pre-rendered biStamp and the frame is
              // drawn again over it.
              if(img!=null)
              {
                  Graphics2D gd1 =(Graphics2D) biStamp.getGraphics (); 
                  gd1.drawImage(img,nBorderWidth,nBorderWidth,null); 
                  gd1.setColor(new Color(color));
                  gd1.setStroke(new BasicStroke ((float)(m_nWidth * mZoomFactor))); 
                  gd1.drawRect(nBorderWidth/2,nBorderWidth/2,width-nBorderWidth,height-nBorderWidth);
              }
              // g2d stays turned here. The un-rotate after the switch undoes it, so nOriX, nOriY
              // and angle must not change in between.
              g2d.rotate((angle*Math.PI)/180,  nOriX ,nOriY );                  
              g2d.drawImage(biStamp,nOriX ,nOriY ,null);  
              break;
          }
          
          case 2:
          {              
              // Page case 2 mirrors both axes against the page size, then sorts start and end.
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
              // Flat stamps move right by the rect width, and up (transparent) or down (opaque) by
              // its height.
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
                   // Transparent: the X extent is moved to start at the old end, i.e. shifted
                   // right by its own width.
                   temp = nDocEndXPos - nDocStartXPos;
                   nDocStartXPos = nDocEndXPos;
                   nDocEndXPos = nDocStartXPos + temp;
                    
                   temp = (nDocEndYPos - nDocStartYPos)/2 - height/2;
                   nDocStartYPos -= temp;
                   nDocEndYPos   -= temp;
                   // Then the Y extent is mirrored upward: the new end is the old start.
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
                     // Upside-down transparent stamps shift left by twice the rect width.
                     temp = 2* rect.width;
                     nDocStartXPos -= temp;
                     nDocEndXPos -= temp;
                 }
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
                    // Transparent stamps move up by half the box plus half the stamp height.
                    // Opaque ones move down by half the box less half the stamp height.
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
                    tempVar = Math.abs(nDocEndYPos - nDocStartYPos)/2 - height/2;
                    nDocStartYPos -= tempVar;
                    nDocEndYPos-=tempVar;
                    
                    temp = (int)(nDocEndXPos - nDocStartXPos);
                    nDocEndXPos = nDocStartXPos;
                    nDocStartXPos = nDocEndXPos - temp;
                    
                    temp = (int)(nDocEndYPos - nDocStartYPos);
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
                     
                    temp =(int)(nDocEndYPos - nDocStartYPos);
                    nDocEndYPos = nDocStartYPos;
                    nDocStartYPos = nDocEndYPos - temp;                    
                    
                    temp =(int)(nDocEndXPos - nDocStartXPos);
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
              // The page half turn adds 180, so angle = 540 − θ. Example: θ 30 gives 510, the same
              // turn as 150.
              angle = 360 - m_nAngle + 180;
              if(m_bTransparent)
              {
                // Transparent form reduced to 0–360. Example: θ 30 gives |360 − 210| = 150.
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
                 
                 // Quadrant of the combined turn, (θ + 180) % 360. Example: θ 30 gives 210.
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
              // Page case 3 maps x' = zoomed y and y' = page height − zoomed x. There is no +0.5
              // term here, so these truncate.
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
                    // Opaque 0–90 moves down by the box height.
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
                    // Wide boxes also move left by half the excess plus half the rect height.
                    if(tempWidth>tempHeight)
                    {
                        temp = ( tempWidth - tempHeight)/2;
                        temp = temp +(int)(rect.height/2);
                        nDocStartXPos -= temp;
                        nDocEndXPos -= temp;
                    }

                 }                  
              }
              else if(m_nAngle> 90 && m_nAngle <= 180)
              {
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
                    temp = (int)(nDocEndXPos - nDocStartXPos)/2-rect.height/2;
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
                      temp = (int)(nDocEndXPos - nDocStartXPos)/2-rect.height/2;
                      nDocStartXPos = nDocStartXPos + temp;
                      nDocEndXPos = nDocEndXPos + temp;
                  }                              
              }
              else if(m_nAngle> 180 && m_nAngle <= 270)
              {
                   int temp=0;
                   tempAngle = (270 - m_nAngle);
                   temp = (int) (rect.width * Math.cos((tempAngle*Math.PI)/180));
                   temp += (int)(rect.height * Math.sin((tempAngle*Math.PI)/180));
                   nDocEndXPos = nDocStartXPos + temp; 
                   
                   temp = (int) (rect.width * Math.sin((tempAngle*Math.PI)/180));
                   temp += (int)(rect.height * Math.cos((tempAngle*Math.PI)/180));
                   nDocEndYPos = nDocStartYPos + temp;
                   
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
                     temp = (int)(nDocEndXPos - nDocStartXPos)/2 - rect.height /2;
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
                     temp = (int)(nDocEndXPos - nDocStartXPos)/2 - rect.height /2;
                     nDocStartXPos       -= temp;
                     nDocEndXPos         -= temp;
      
                     temp = nDocEndYPos - nDocStartYPos - rect.height/2;
                     nDocStartYPos    += temp;
                     nDocEndYPos      += temp;

                     int tempHeight = nDocEndYPos - nDocStartYPos;
                     int tempWidth  = nDocEndXPos - nDocStartXPos;
                     if(tempWidth > tempHeight )
                     {
                         // Long stamps (width over four heights) shift by half the excess; others
                         // by all of it.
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
              // Page case 3 adds 270, so angle = 630 − θ. Example: θ 30 gives 600, the same turn
              // as 240.
              angle = 360 - m_nAngle + 270;
              
              if(m_bTransparent)
              {
                // Transparent form reduced to 0–360. Example: θ 30 gives 360 + (30 − 270) = 120,
                // then 360 − 120 = 240.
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
                  // Quadrant of the combined turn, (θ + 90) % 360. Example: θ 30 gives 120.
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
          // Rotation values outside 0–3 draw nothing. angle is still 0, so the closing rotate
          // changes nothing.
          default:
              break;
      }
      // Undoes the turn left on g2d by the opaque paths of page cases 1 to 3, pivoting on the same
      // origin.
      g2d.rotate(-(angle*Math.PI)/180, nOriX,nOriY );
      biStamp = null;      
      return 0;    
  }
  
  /**
   * Draws textLine with fScaledFont in the field color, turned by angle about (nDocStartXPos +
   * ntempx, nDocStartYPos + ntempy). The baseline sits at descent + ascent + border, and the
   * transform is restored afterwards.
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
   * Like the other overload, but turns about (ntempx, ntempy) only with the baseline at ascent +
   * border. With BW set the text is always white.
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
   * Fills and frames a width×height stamp turned by angle inside biann, shifted down by ntempy,
   * then passes biann to MERGE.MergeTransANN at (mx, my). ntempx is not applied, and g2d1 ends
   * with its starting transform.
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
