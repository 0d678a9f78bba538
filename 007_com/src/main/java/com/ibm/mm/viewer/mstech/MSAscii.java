package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

public class MSAscii extends MSImageInfo 
{
	
      
	public String partEncoding=null;
	
	public int m_nFileSize = 256;

	IFDBLOCK m_IfdBlock = null;	
	
	BufferedImage m_img = null;
      
    int m_biIndex; 
    
    byte [] m_fileBuf = null;
    
	int  m_nImgWidth;
    int m_nImgHeight;
    
    float m_nLineHeight=18;
    
    
    StreamingFile streamingFile=null;
    FileDownLoad fileDownLoad=null;
    public  Vector pageNoBuffer=new Vector();
    
    public int totalPagefound=0;
    
    
    
    
     public MSAscii(StreamingFile streamFile)
     {
    	 streamingFile =streamFile;
    	 fileDownLoad=streamFile.fileDownLoad;
    	 
     }

	public IFDBLOCK getIFDBlock(int nPageNo)
	{
		return m_IfdBlock;
	}

	public int getPageXResolution(IFDBLOCK ifd)
	{
		return 0;	
	}

	public int getPageYResolution(IFDBLOCK ifd)
	{
		return 0;	
	}
	int m_nByteCount=0;
	
	
	private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset) throws Exception
    {
    	byte [] fileData=null;
    	
    	
    	while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
    	{
    		synchronized(fileDownLoad.m_o2)
    		{
    			fileDownLoad.m_o2.m_value = nEndOffset;
    			fileDownLoad.m_o2.m_isvalue = true;
    			fileDownLoad.m_o2.m_noteof = true;
    			fileDownLoad.m_o2.m_term = true;
    			try 
    			{ 
    				fileDownLoad.m_o2.wait(10);	
    			} 
    			catch (Exception ie) 
    			{ 
    			}
    		}
    		
    		if(fileDownLoad.m_isException)
    		{
    			throw fileDownLoad.m_Exception;
    		}
    	}
    	
    	if(fileDownLoad.bToTerminate)
    		return null;

    	if(fileDownLoad.m_nPartSize==0 && ! fileDownLoad.bConcatenated)
        {
    		fileData = new byte[(nEndOffset - nStartOffset)+1];
            fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
            m_nByteCount=0;
        }
        else{
        	fileData=fileDownLoad.TotalFileData;
        	m_nByteCount=nStartOffset;
        }
    	return fileData;
    }
	
    public void writePage(int nPageNo, OutputStream out)throws Exception
    {
    	
    	MSTextParams txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo);
    	
        int nOffset = txtParam.nOffset;
        int nBytes  = txtParam.nBytes;
        
        if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1)
        {
        	m_fileBuf = fileDownLoad.TotalFileData;
        	m_nByteCount=nOffset;
        	m_nFileSize=fileDownLoad.nTotBufGot;
        	
        }else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == nPageNo+1){
        	
        	m_fileBuf = fileDownLoad.TotalFileData;
        	m_nByteCount=nOffset;
        	m_nFileSize=fileDownLoad.nTotBufGot;
        	
        	
        }else{
        	
        	int nStartOffset= nOffset;
        	txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo+1);
    		int nEndOffset  = txtParam.nOffset;

    		
    		m_fileBuf = GetDownLoadedData(nStartOffset,nEndOffset);
    		m_nFileSize=nEndOffset;
    	}
       // The page's own bytes, without the blank lines and padding that fill the last page's display
       out.write(m_fileBuf,m_nByteCount,Math.min(nBytes,fileDownLoad.nTotBufGot-nOffset));
    	
     }
    
    /**
     * Return BufferedImage
     */
    public BufferedImage writePage(int nPageNo,double f,int nRotation,boolean bInverse) throws Exception
    {
    	double tempScale = f;
    	f = 1.0;
    	int nMaxChars ;
    	MSTextParams txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo);

    	
    	int height=(int)(txtParam.nHeight *f+0.5);
    	int width=(int)(txtParam.nWidth *f+0.5);
    	
    	if(nRotation==0||nRotation==2)
    	{
    		m_nImgWidth=width;
			m_nImgHeight=height;	
    	}
    	else
    	{
    		m_nImgWidth=height;
			m_nImgHeight=width;
    	}
    	
        int nOffset = txtParam.nOffset;
        int nBytes  = txtParam.nBytes;
        int nLines=txtParam.nMaxLines;
        BufferedImage image=null;
             
       
         image = new BufferedImage((int)(m_nImgWidth * tempScale + 0.5) ,(int)( m_nImgHeight * tempScale + 0.5), BufferedImage.TYPE_BYTE_BINARY);
        
        Graphics2D g=image.createGraphics();
        
         if (!bInverse)
        {
            Arrays.fill(((DataBufferByte) image.getRaster().getDataBuffer()).getData(), (byte) 255); // fill with white 
            g.setColor(Color.black);
        }
        else
          g.setColor(Color.white);
        
        int xTranslate = 0, yTranslate = 0;
        switch(nRotation)
		{
			case 3:
				xTranslate = - m_nImgHeight;
				yTranslate = 0;
				break;
			case 0:
				break;
			case 1:
				xTranslate = 0;
				yTranslate = - m_nImgWidth;
				break;
			case 2:
				xTranslate = - m_nImgWidth;
				yTranslate = - m_nImgHeight;
				break;			
		}       
        
        g.rotate(nRotation * Math.PI / 2);
        g.translate(xTranslate , yTranslate);
     
          if(partEncoding==null)
        {
            partEncoding=new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
        }
      
        
       	int codePageValue=0;
       	
       	
            
       	try
       	{
       		Object ob =((MSCodePageIds.stringToIntCodePage.get(partEncoding)));
       		codePageValue = ((Integer)ob).intValue();
       	} catch(Exception e)
       	{
       	}
       	
	    Font f1=null;
  
      
      	
     	if(CMBMSTechDocumentEngine.m_chinese)
        {
     		f1=new Font("SimSun-18030", Font.PLAIN, 12);
     		f1=f1.deriveFont((float)(12 * f));
        }
        else if(codePageValue==932)
        {
        	f1=new Font("MS Gothic",Font.PLAIN,17);
    		f1=f1.deriveFont((float)(17 * f));
        }
        else if(codePageValue==1258)
        {
        	f1=new Font("exclusion.monospaced",Font.PLAIN,16);
    		f1=f1.deriveFont((float)(16 * f));
        }
        else if(f<=0.5)
		{
        	f1=new Font("exclusion.monospaced",Font.PLAIN,16);
        	f1=f1.deriveFont((float)(16 * f));
		}
		else if(tempScale <= 0.55)
		{
			f1 = new Font("monospaced", Font.BOLD, 16);			
			f1 = f1.deriveFont((float)(16 * f));
		}
		else
		{
			f1=new Font("Monospaced",Font.PLAIN,16); 
			
		}
	    
	    g.setFont(f1);
	   
	    FontMetrics 	fntMetrics   = g.getFontMetrics();
	    m_nLineHeight=(float)(((height-5*f))/(nLines*1.0F));
	    
	    char [] pchLine        = new char[1];
        float          x               = 0;
        float          y               = 0 + m_nLineHeight;
        float  charWidth       =(fntMetrics.charWidth(' '));
        float  tabSpace=charWidth*5;
        
        nMaxChars=txtParam.nMaxChars;
        float width_of_line=nMaxChars*charWidth;
        
        float lsc=width/width_of_line;
        charWidth *= lsc;
        
        
        AffineTransform af=new AffineTransform();
		
		FontRenderContext frc=new FontRenderContext(af,false,false);
		TextLayout tl = null;
		
		
	   if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1)
       {
       	m_fileBuf = fileDownLoad.TotalFileData;
       	m_nByteCount=nOffset;
       	m_nFileSize=fileDownLoad.nTotBufGot;
       	
       }else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == nPageNo+1){
       	
	       	m_fileBuf = fileDownLoad.TotalFileData;
	       	m_nByteCount=nOffset;
	       	m_nFileSize=fileDownLoad.nTotBufGot;
       	
       }else{
       	
       	int nStartOffset= nOffset;
       	txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo+1);
		int nEndOffset  = txtParam.nOffset;

		
		m_fileBuf = GetDownLoadedData(nStartOffset,nEndOffset);
		m_nFileSize=nEndOffset;
		}
	     
	     String currentLocale=new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
	     String sss;
	     int nChars=0; 
	    
	     
	     
	     if(ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT)
		 {
 		    StringCharacterIterator sci=null;
 		    
 		    // not one of the Arabic or Hebrew code pages: lay the text out left to right
 	        if(codePageValue!=420 && codePageValue!=864 && codePageValue!=1046 && codePageValue!=1256 && codePageValue!=1089 && codePageValue!=424 && codePageValue!=856 && codePageValue!=862 && codePageValue!=1255 && codePageValue!=916)
 	        {
 	        	try 
 	        	{
 						sss=new String(m_fileBuf,m_nByteCount,nBytes,partEncoding);
 					
 				    	sss=(new String(sss)).lastIndexOf('\u0000'  )==sss.length()-1?   sss.substring(0,sss.length()-2):sss;
 
 					
 					    String partial_sss ="";
 					    String temp_str="";
 					    
 					    nChars=sss.length();
 					   
 					    
 					    int index =0;
 						
 						int tempWidth = width ;
 						
 						
 					 	if(nRotation == 1  || nRotation == 3)
 					 	{
 					 		tempWidth = m_nImgHeight ;
 					 	} 

 						
 					    x=0f;
 					    long temp=0;
 						
 					float drawPosX = 20, drawPosY = 0;			// Initial position 
 						
 						FontRenderContext frc1 = g.getFontRenderContext();
 						
 						while(sss.length() > 0)
 				        {
 				           
				               if ( sss.indexOf('\n') > 0 )
				                {
				 					/*
				 					 -------------------for each line ------------------------- 
				 					 */
				 					
				 					temp_str = sss.substring(0, sss.indexOf('\n'));
				 					temp_str = temp_str.replaceAll( Character.toString('\t') , "     ");
									temp_str = temp_str.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

				 					
				                    AttributedString as=new AttributedString( temp_str );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									
									lineMeasurer.setPosition(text.getBeginIndex());
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
										
	  
						
											TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
											

											drawPosY += m_nLineHeight ;
											

											if(lineLayout.isLeftToRight())
											{
												drawPosX = 1;
											}
											else
											{	
												drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
										}
											
											
											
											af.setToScale(tempScale,tempScale);
											af.concatenate(g.getTransform());
											AffineTransform af1=new AffineTransform(); 
									       	af1.setToScale(1, 1);
									       	af1.concatenate(g.getTransform());
									       	
											g.setTransform(af);
											lineLayout.draw(g, drawPosX,drawPosY);
											g.setTransform(af1);
													
									}
									
									lineMeasurer = null;
									text = null;
									
					 				sss = sss.substring(sss.indexOf('\n') + 1);
		 				
		 				}
 						else if(sss.indexOf('\n') == 0)
 						{
 							sss = sss.substring(sss.indexOf('\n') + 1);
 							drawPosY += m_nLineHeight ;
 						}
		 				else
		 				{
								       	
			 					
			 					/*
			 					 -------------------for last line of the page-------------------------
			 					 */
				
			 					sss = sss.replaceAll( Character.toString('\t') , "     ");
			 					sss = sss.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

			 					
				                    AttributedString as=new AttributedString( sss );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									lineMeasurer.setPosition(text.getBeginIndex());
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
										
	  
						
											TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
											
											drawPosY += m_nLineHeight ;
											
											if(lineLayout.isLeftToRight())
											{
												drawPosX = 1;
											}
											else
											{	
												drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
											}
											
											af.setToScale(tempScale,tempScale);
											af.concatenate(g.getTransform());
											AffineTransform af1=new AffineTransform(); 
									       	af1.setToScale(1, 1);
									       	af1.concatenate(g.getTransform());
									       	
											g.setTransform(af);
											lineLayout.draw(g, drawPosX,drawPosY);
											g.setTransform(af1);
											
											
									}
									
									lineMeasurer = null;
									text = null;
			 					 	break;
		 					} 
				 		
 				} 		
 					} catch (UnsupportedEncodingException ex) 
 							{}
 	        }
 	        else
 	        {
 	        	try 
 	        	{
 						sss=new String(m_fileBuf,m_nByteCount,nBytes,partEncoding);
 					
 				    	sss=(new String(sss)).lastIndexOf('\u0000'  )==sss.length()-1?   sss.substring(0,sss.length()-2):sss;

 					
 					    String partial_sss ="";
 					    String temp_str="";
 					    
 					    nChars=sss.length();
 					   
 					    
 					    int index =0;
 						
 						
 	 					int tempWidth = width ;
 					
 					    	
 					 	if(nRotation == 1  || nRotation == 3)
 					 	{
 					 		tempWidth = m_nImgHeight ;
 					 	} 
 					 	

 						
 					    x=0f;
 					    long temp=0;
 						
 					float drawPosX = 10, drawPosY = 0;			// Initial position 
 						
 						FontRenderContext frc1 = g.getFontRenderContext();
 						
 						while(sss.length() > 0)
 				        {
 				           
				               if ( sss.indexOf('\n') > 0 )
				                {
				 					/*
				 					 -------------------for each line ------------------------- 
				 					 */
				 					
				 					temp_str = sss.substring(0, sss.indexOf('\n'));
				 					temp_str = temp_str.replaceAll( Character.toString('\t') , "     ");
			 						temp_str = temp_str.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

				 					
				                    AttributedString as=new AttributedString( temp_str );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									
									lineMeasurer.setPosition(text.getBeginIndex());
									boolean first_line = true;
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
										
	  
						
											TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
											
											if(lineLayout.isLeftToRight())
											{
												drawPosX = 1;
											}
											else
											{	
												drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
											}
											
											
											drawPosY += m_nLineHeight ;
											
											
											af.setToScale(tempScale,tempScale);
											af.concatenate(g.getTransform());
											AffineTransform af1=new AffineTransform(); 
									       	af1.setToScale(1, 1);
									       	af1.concatenate(g.getTransform());
									       	
											g.setTransform(af);
											lineLayout.draw(g, drawPosX,drawPosY);
											g.setTransform(af1);
											

									}
									
									lineMeasurer = null;
									text = null;
									
					 				sss = sss.substring(sss.indexOf('\n') + 1);
		 				
		 				}
 						else if(sss.indexOf('\n') == 0)
 						{
 							sss = sss.substring(sss.indexOf('\n') + 1);
 							drawPosY += m_nLineHeight ;
 						}
		 				else
		 				{
								       	
			 					
			 					/*
			 					 -------------------for last line of the page-------------------------
			 					 */
				
			 					sss = sss.replaceAll( Character.toString('\t') , "     ");
			 					sss = sss.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

			 					
				                    AttributedString as=new AttributedString( sss );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									lineMeasurer.setPosition(text.getBeginIndex());
									boolean first_line = true;
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
										
	  
						
											TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
											
											if(lineLayout.isLeftToRight())
											{
												drawPosX = 1;
											}
											else
											{	
												drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
											}
											
											drawPosY += m_nLineHeight ;

											
											af.setToScale(tempScale,tempScale);
											af.concatenate(g.getTransform());
											AffineTransform af1=new AffineTransform(); 
									       	af1.setToScale(1, 1);
									       	af1.concatenate(g.getTransform());
									       	
											g.setTransform(af);
											lineLayout.draw(g, drawPosX,drawPosY);
											g.setTransform(af1);
												
									}
									
									lineMeasurer = null;
									text = null;
			 					 	break;
		 					} 
				 		
 				} 		
 					} catch (UnsupportedEncodingException ex) 
 							{}
 	        	}
     }
	     else
	     {
	 	    StringCharacterIterator sci=null;
		       
	    	 // Arabic or Hebrew code page differing from the platform encoding: lay the text out right to left
	    	 if (!(currentLocale.equals(partEncoding))&& (codePageValue==420 || codePageValue==864 ||codePageValue==1046 || codePageValue==1256||codePageValue==1089|| codePageValue==424||codePageValue==856|| codePageValue==862||codePageValue==1255||codePageValue==916))
	    	 
	    	 {
	    		 try 
	    		 {
	    			 sss=new String(m_fileBuf,m_nByteCount,nBytes,partEncoding);
			    	 sss=(new String(sss)).lastIndexOf('\u0000'  )==sss.length()-1?   sss.substring(0,sss.length()-2):sss;
	
				    	 String partial_sss ="";
				    	 String temp_str="";
				    	    
				    	 nChars=sss.length();
				    	    
				    	 int index =0;
				    	
				    	 						
				    	 int tempWidth = width;
				    	    	
				    	 
				    	 
				    	 if(nRotation == 1  || nRotation == 3)
				    	 {
				    	 		tempWidth = m_nImgHeight;
				    	 } 
					    
	    				
	    				
	    				x=0f;
	    				long temp=0;
	    					
	    				float drawPosX = 10, drawPosY = 0;			// Initial position 
	    				
	    				FontRenderContext frc1 = g.getFontRenderContext();

						
						while(sss.length() > 0)
				        {
					           if ( sss.indexOf('\n') > 0 )
				                {
				 					/*
				 					 -------------------for each line ------------------------- 
				 					 */
				 					
				 					temp_str = sss.substring(0, sss.indexOf('\n'));
				 					temp_str = temp_str.replaceAll( Character.toString('\t') , "     ");
		 							temp_str = temp_str.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

				 					
				                    AttributedString as=new AttributedString( temp_str );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									
									lineMeasurer.setPosition(text.getBeginIndex());
									boolean first_line = true;
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
									

										TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
										
										if(lineLayout.isLeftToRight())
										{
											drawPosX = 1;
										}
										else
										{	
											drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
										}
										
										drawPosY += m_nLineHeight ;
										
										af.setToScale(tempScale,tempScale);
										af.concatenate(g.getTransform());
										AffineTransform af1=new AffineTransform(); 
								       	af1.setToScale(1, 1);
								       	af1.concatenate(g.getTransform());
								       	
										g.setTransform(af);
										lineLayout.draw(g, drawPosX,drawPosY);
										g.setTransform(af1);
											
												

									}
									
									lineMeasurer = null;
									text = null;
									
					 				sss = sss.substring(sss.indexOf('\n') + 1);
		 				
		 				}
		 				else if(sss.indexOf('\n') == 0)
		 				{
		 					sss = sss.substring(sss.indexOf('\n') + 1);
		 					drawPosY += m_nLineHeight ;
		 				}
				     	else
		 				{
								       	
			 					/*
			 					 -------------------for last line of the page-------------------------
			 					 */
				
			 					
			 					sss = sss.replaceAll( Character.toString('\t') , "     ");
			 					sss = sss.replaceAll(Character.toString('\u0000'), Character.toString('\r'));

			 					
				                    AttributedString as=new AttributedString( sss );
				                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);						
									as.addAttribute(TextAttribute.FONT , f1);
									
									
									AttributedCharacterIterator text = as.getIterator();
									BreakIterator lb = BreakIterator.getLineInstance();
									
									
									LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
									lineMeasurer.setPosition(text.getBeginIndex());
									boolean first_line = true;
									
									while (lineMeasurer.getPosition() < text.getEndIndex()) 
									{
										
	  
						
											TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
											
											if(lineLayout.isLeftToRight())
											{
												drawPosX = 1;
											}
											else
											{	
												drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
											}
											
											drawPosY += m_nLineHeight ;
											
											af.setToScale(tempScale,tempScale);
											af.concatenate(g.getTransform());
											AffineTransform af1=new AffineTransform(); 
									       	af1.setToScale(1, 1);
									       	af1.concatenate(g.getTransform());
									       	
											g.setTransform(af);
											lineLayout.draw(g, drawPosX,drawPosY);
											g.setTransform(af1);
												
									}
									
									lineMeasurer = null;
									text = null;
			 					 	break;
									     
								     
		 					} 
				     	
				     }	
				    	 								
					} catch (UnsupportedEncodingException ex) {}
	    	 
	    	 }
	    	    
	    	 else 
	    	 {/// Ascii
	    		 int tempWidth = width;
	    		 
	    		    	try
	    				{
	    					 sss=new String(m_fileBuf,m_nByteCount,nBytes,partEncoding);
	    					 sss=(new String(sss)).lastIndexOf('\u0000'  )==sss.length()-1?   sss.substring(0,sss.length()-2):sss;
	    				
	    					    String partial_sss ="";
	    					    String temp_str="";
	    					    
	    					    nChars=sss.length();
	    					   
	    					    
	    					    int index =0;
	    						
	    						 						
	    					    	
	    					 	if(nRotation == 1  || nRotation == 3)
	    					 	{
	    					 		tempWidth = m_nImgHeight;
	    					 	} 
	    					 	else
	    					 	{
	    					 		tempWidth = width;
	    					 	}
	    						  
	    					    x=0f;
	    					    long temp=0;
	    						
	    					float drawPosX = 1, drawPosY = 0;			// Initial position 
	    						
	    						FontRenderContext frc1 = g.getFontRenderContext();

	    						
	    							while(sss.length() > 0)
							        {
							           
							               if ( sss.indexOf('\n') > 0 )
							                {
							 					/*
							 					 -------------------for each line ------------------------- 
							 					 */
							 					
							 					temp_str = sss.substring(0, sss.indexOf('\n'));
							 					temp_str = temp_str.replaceAll( Character.toString('\t') , "     ");
							 					temp_str = temp_str.replaceAll(Character.toString('\u0000'), Character.toString('\r'));
							                    AttributedString as=new AttributedString( temp_str );
							                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);						
												as.addAttribute(TextAttribute.FONT , f1);
												
												
												AttributedCharacterIterator text = as.getIterator();
												BreakIterator lb = BreakIterator.getLineInstance();
												
												
												LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
												
												lineMeasurer.setPosition(text.getBeginIndex());
												
												while (lineMeasurer.getPosition() < text.getEndIndex()) 
												{
													
			  
									
													TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
													
													drawPosY += m_nLineHeight ;
													if(lineLayout.isLeftToRight())
													{
														drawPosX = 1;
													}
													else
													{	
														drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
													}
													
													
													af.setToScale(tempScale,tempScale);
													af.concatenate(g.getTransform());
													AffineTransform af1=new AffineTransform(); 
											       	af1.setToScale(1, 1);
											       	af1.concatenate(g.getTransform());
											       	
													g.setTransform(af);
													lineLayout.draw(g, drawPosX,drawPosY);
													g.setTransform(af1);
															
												}
												
												lineMeasurer = null;
												text = null;
												
								 				sss = sss.substring(sss.indexOf('\n') + 1);
					 				
					 				}
							               else if(sss.indexOf('\n') == 0)
							               {
							            	   sss = sss.substring(sss.indexOf('\n') + 1);
							            	   drawPosY += m_nLineHeight ;
							               }
							               else
					 				{
									       	  /*
					 					 -------------------for last line of the page-------------------------
					 					 */
					 					sss = sss.replaceAll( Character.toString('\t') , "     ");
					 					sss = sss.replaceAll(Character.toString('\u0000'), Character.toString('\r'));
					 					
					             
						                  AttributedString as=new AttributedString( sss );
					                      as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);						
										  as.addAttribute(TextAttribute.FONT , f1);
											
											
										  AttributedCharacterIterator text = as.getIterator();
										  BreakIterator lb = BreakIterator.getLineInstance();
									
										  LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( text, lb, frc1);
										  lineMeasurer.setPosition(text.getBeginIndex());
										  
										  while (lineMeasurer.getPosition() < text.getEndIndex()) 
										  {
												TextLayout lineLayout = lineMeasurer.nextLayout(tempWidth-1);
												drawPosY += m_nLineHeight ;
												
												if(lineLayout.isLeftToRight())
												{
													drawPosX = 1;
												}
												else
												{	
													drawPosX = tempWidth - (lineLayout.getAdvance()) - 1;
												}
												
												af.setToScale(tempScale,tempScale);
												af.concatenate(g.getTransform());
												AffineTransform af1=new AffineTransform(); 
										       	af1.setToScale(1, 1);
										       	af1.concatenate(g.getTransform());
										       
												g.setTransform(af);
												lineLayout.draw(g, drawPosX,drawPosY);
												g.setTransform(af1);
												
												
										 }
										
										 lineMeasurer = null;
										 text = null;
						 				break;
									     
				 					} 
					   	} 

					}
	             catch (UnsupportedEncodingException ex) 
	    	 		{
	    	         }
    	  }
	     }
        

        m_IfdBlock.nWidth=(int)(m_nImgWidth * tempScale + 0.5);
    	m_IfdBlock.nHeight=(int)(m_nImgHeight * tempScale + 0.5);	       
    	m_IfdBlock.ICM=(IndexColorModel)image.getColorModel();		
		m_IfdBlock.nColorDepth = 8;
        
        g.translate(-xTranslate , -yTranslate);
        g.rotate(-nRotation * Math.PI / 2);
  		        
        return image;         
    }
    
    
   
    public void loadPage(int nPageNo)
    {
    	try		//load the page
    	{
    		MSTextParams txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo);
            
            m_nImgWidth=txtParam.nWidth;
            m_nImgHeight=txtParam.nHeight;
            
            m_IfdBlock=new IFDBLOCK();
            m_IfdBlock.nWidth=m_nImgWidth;
			m_IfdBlock.nHeight=m_nImgHeight;
			m_IfdBlock.nImageWidth = m_nImgWidth;
			m_IfdBlock.nImageHeight =m_nImgHeight;
			m_IfdBlock.unXRes=96;
			m_IfdBlock.unYRes=96;

			m_IfdBlock.nOriginalXRes=96;
			m_IfdBlock.nOriginalYRes=96;
			m_IfdBlock.nColorDepth=1;
		
    	} catch(Exception e){
        }
        
    }
    
    
    public BufferedImage GetBufferedImage(int width,int height)
	{	
		int count=0;
		BufferedImage m_img=null;
	
		m_img = new  BufferedImage(width,height, BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
		
		return  m_img;
	}

    public int getMaxChars(int nPageNo){
		MSTextParams txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo);
    	return txtParam.nMaxChars;
    }
}
