/*
 * Renders one page of a plain-text document into an 8-bit indexed image and packages its pixels as
 * an IFDBLOCK. writePage reads the page's offset, size and image dimensions from the streaming
 * file's text parameters. It takes the page's bytes from the downloaded file, waiting through
 * GetDownLoadedData when the page is not yet fully received. It then draws the text one character
 * at a time, right to left or left to right according to the default locale. getIFDBlock returns
 * the block that writePage builds, so writePage must run first for the page.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Locale;

public class MSAscii extends MSImageInfo
{
   public int              m_nFileSize = 256;
   IFDBLOCK                m_IfdBlock  = null;  
   BufferedImage           m_img       = null;
   int                     m_biIndex;
   byte[]                  m_fileBuf = null;
   int                     m_nImgWidth,m_nImgHeight;
   int                     m_nLineHeight = 18;
   StreamingFile           streamingFile = null;
   FileDownLoad            fileDownLoad = null;   


   /** Constructor
    * @param mainStreamingFile */
   public MSAscii(StreamingFile mainStreamingFile)
   {
      streamingFile = mainStreamingFile;
      fileDownLoad = mainStreamingFile.fileDownLoad;
   }
   
   /** return the IFDBlock structure, used in FileHeader structure 
    * @param pageNum */
   public IFDBLOCK getIFDBlock(int pageNum)
   {
      // Both resolutions are fixed at 2000 divided by the scale factor, whatever the page.
      m_IfdBlock.unXRes = (int)(2000f / CSrcFile.METERTOSCALEFACTOR); 
      m_IfdBlock.unYRes = (int)(2000f / CSrcFile.METERTOSCALEFACTOR);       
      return m_IfdBlock;
   }

   public int getPageXResolution(IFDBLOCK pIfdBlock) { return 0; }

   /** return YResolution 	 
    * @param pIfdBlock */
   public int getPageYResolution(IFDBLOCK pIfdBlock) { return 0; }
   
   /**
    * Start of the page's data inside the buffer that GetDownLoadedData returns: 0 for a cut-out
    * copy, or the page offset when the whole file buffer is returned.
    */
   int m_nByteCount = 0;
   /**
    * The parameter is the page's start offset and shadows the field; the field is set only on
    * exit, to say where the page begins in the returned buffer. nEnd is inclusive.
    */
   private byte[] GetDownLoadedData(int m_nByteCount, int nEnd) throws Exception
   {	   
      byte[] fileBuf = null;

      // Polls in 50 ms waits until the downloader has at least nEnd bytes, reaches end of file or
      // is told to stop, posting the wanted size in m_o2 on each pass.
      while (fileDownLoad.nTotBufGot < nEnd && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
      {
         synchronized(fileDownLoad.m_o2)
         {
            fileDownLoad.m_o2.m_value = nEnd;
            fileDownLoad.m_o2.m_isvalue = true;
            fileDownLoad.m_o2.m_noteof = true;
            fileDownLoad.m_o2.m_term = true;
            try 
            { 
               fileDownLoad.m_o2.wait (50); 
            }
            catch (Exception e) { } 
         }   
         // A failure recorded by the download side is rethrown here, ending the wait.
         if (fileDownLoad.m_isException)
            throw fileDownLoad.m_Exception;
      }
      
      if (fileDownLoad.bToTerminate)
         return null;

      if (fileDownLoad.m_nPartSize == 0 && fileDownLoad.bConcatenated == false)
      {
         // send only part of the file
         fileBuf = new byte[nEnd - m_nByteCount + 1];
         fileDownLoad.GetBuffer(m_nByteCount, nEnd, fileBuf);
         this.m_nByteCount = 0;
      }
      else
      {
         // send the whole file
         fileBuf = fileDownLoad.TotalFileData;
         // The whole file is returned, so the page's start offset is kept to index into it.
         this.m_nByteCount = m_nByteCount;
      }
      return fileBuf;
   }
   
   public void writePage( int pageNum) throws Exception
   {
       // get the text parameters
	  MSTextParams textparam = (MSTextParams) streamingFile.vAsciiParams.elementAt(pageNum);
      this.m_nImgWidth  = textparam.nWidth;
      this.m_nImgHeight = textparam.nHeight;	
      int nOffset = textparam.nOffset;
      int nBytes  = textparam.nBytes;
	  BufferedImage img = null;	
	  img = GetBufferedImage(this.m_nImgWidth,this.m_nImgHeight);		
      // Every pixel starts as palette index 0xff before any text is drawn.
      Arrays.fill(((DataBufferByte)img.getRaster().getDataBuffer()).getData (),(byte)0xff );
      Graphics g              = img.getGraphics(); 
	
	  if (CMBMSTechDocumentEngine.m_chinese ) 
		  g.setFont( new Font ("SimSun-18030", Font.PLAIN, 12));
	  g.setColor( Color.black );
      FontMetrics fm = g.getFontMetrics();
      // Line spacing comes from the current font, so switching to the Chinese font changes it.
      m_nLineHeight = fm.getHeight();
      char[] charArray        = new char[1];
      int min_x               = 20;
      int cur_x               = 0;
      int lineSpacing         = m_nLineHeight;
      // The first baseline sits one line below a 20-pixel top margin.
      int y                   = 20 + m_nLineHeight;
      int tabSize             = 5;                                 // spaces
      int charWidth           = fm.charWidth(' ');
      // A tab moves the pen by five space widths, not to a fixed tab stop.
      int tabWidth            = tabSize*charWidth;
	  int maxChars			  = textparam.nMaxChars;
      int nFilePos;
      int nByteCount;
      StringCharacterIterator sci;
	
      
      // Transfer data from document engine to MERGE
	  if (fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1)
	  {
	      m_fileBuf = fileDownLoad.TotalFileData;
		  m_nByteCount = nOffset;
		  m_nFileSize  = fileDownLoad.nTotBufGot;	
	  }
	  else
	  if (fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == pageNum + 1)
	  {
		  m_fileBuf = fileDownLoad.TotalFileData;
		  m_nByteCount = nOffset;
		  m_nFileSize  = fileDownLoad.nTotBufGot;	
	  }
	  else
	  {	  
		  // the page ends where the next page starts
		  nFilePos = nOffset;
		  // The next page's offset marks where this page ends, so this page is downloaded up to
		  // that byte.
		  nByteCount = ( (MSTextParams) streamingFile.vAsciiParams.elementAt( pageNum +1 ) ).nOffset;
		  m_fileBuf = GetDownLoadedData(nFilePos,nByteCount);
		  m_nFileSize = nByteCount;
	  }
	
	
      // Text direction follows the JVM's default locale, not the document.
      if(ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT)
      {
          InputStreamReader        isReader = null;	
		  if ( CMBMSTechDocumentEngine.m_chinese ) 
		  {
		     // GB18030 text is decoded line by line. readLine strips terminators, so each line is
		     // rejoined with a '\r' after it.
		     ByteArrayInputStream is = new ByteArrayInputStream( m_fileBuf ,m_nByteCount, nBytes );
			 isReader = new InputStreamReader(is, "GB18030" );
		     BufferedReader br = new BufferedReader(isReader);
             String sLine = null;
		     String sBuffer = "";
		     while ((sLine = br.readLine()) != null) 
		     {
			    sBuffer = sBuffer+sLine+'\r';
		     }
		     sci = new StringCharacterIterator(sBuffer);
		  }
		  else
		     sci = new StringCharacterIterator(new String(m_fileBuf  ,m_nByteCount,nBytes));			 			  
		  
		  sci.setIndex(0);
		  int ii=0;
		  charArray[0] = sci.first();
		  int endIndex = sci.getEndIndex();
		  // cur_x starts at the left margin, so the first pass through the loop always wraps to
		  // the right edge and adds a line: the first baseline ends up at 20 plus two line
		  // heights.
		  cur_x = min_x;
		  charWidth           = fm.charWidth(' ');
		  int maxCols = 0;
		  while( ii < endIndex  )
		  {
			 // wrap to the next line when the left margin is reached
			 if (cur_x <= min_x+10)
			 {
				cur_x = img.getWidth(null) -20;
				y += lineSpacing;
				maxCols = 0;
			 }
			// '\r' starts a new line and '\n' draws nothing, so a CRLF pair gives a single line
			// break.
			if (charArray[0] == '\r'   )
			{
			   cur_x = img.getWidth(null) - 20;
			   y += lineSpacing;
			   maxCols = 0;
			} 
			else if( charArray[0]  == '\t'     )
			{
			   cur_x -= tabWidth;
			   maxCols += tabSize;
			} 
		    else if( charArray[0] != '\n'   )
			{
			   // In right-to-left mode the pen moves left by the glyph width before drawing, so
			   // each glyph ends where the previous one began.
			   cur_x -= fm.charsWidth( charArray ,0, 1);
			   g.drawString(new String(charArray),cur_x,y );
			   maxCols++;
			}
		    ii++;
			charArray[0] = sci.next();
		  }
      }
      else   // Left to Right
      {
          InputStreamReader        isReader = null;	
		  if ( CMBMSTechDocumentEngine.m_chinese ) 
		  {
		     ByteArrayInputStream is = new ByteArrayInputStream( m_fileBuf ,m_nByteCount, nBytes );
             isReader = new InputStreamReader(is, "GB18030");
		     BufferedReader br = new BufferedReader(isReader);
		     String sLine = null;
		     String sBuffer = "";
		     while ((sLine = br.readLine()) != null) 
		     {
			    sBuffer = sBuffer+sLine+'\r';
		     }
		     sci = new StringCharacterIterator(sBuffer);
		  }
		  else
		     sci = new StringCharacterIterator(new String(m_fileBuf  ,m_nByteCount,nBytes));			 			  
		  
		  sci.setIndex(0);
		  int ii=0;
		  charArray[0] = sci.first();
		  int endIndex = sci.getEndIndex();
		  cur_x = min_x;
		  charWidth           = fm.charWidth(' ');
		  int maxCols = 0;
		  while( ii < endIndex  )
		  {
			 // wrap to the next line when the right margin is reached
			 if (cur_x >= img.getWidth( null) - 30)
			 {
			   cur_x = min_x;
			   y += lineSpacing;
			   maxCols = 0;
			 }
			if (charArray[0] == '\r'     )
			{
			   cur_x = min_x;
			   y += lineSpacing;
			   maxCols = 0;
			} 
			else if( charArray[0]  == '\t' )
			{
			   cur_x += tabWidth;
			   maxCols += tabSize;
			} 
		    else if( charArray[0] != '\n' )
			{
			   // The glyph is drawn first and the pen then moves right by its width.
			   g.drawString(new String(charArray),cur_x,y );
			   cur_x += fm.charsWidth( charArray ,0, 1);
			   maxCols++;
			}
		    ii++;
			charArray[0] = sci.next();
		  }
      }

      
      //img remains as it is, initialize the MERGE head structure
      m_IfdBlock      = new IFDBLOCK() ;
      m_IfdBlock.nWidth = m_nImgWidth;
      m_IfdBlock.nHeight= m_nImgHeight;
      m_IfdBlock.nImageWidth = img.getWidth();
      m_IfdBlock.nImageHeight= img.getHeight();
      // A TYPE_BYTE_INDEXED raster stores one byte per pixel, so width times height bytes hold the
      // whole page.
      m_IfdBlock.pu8ImageData  = new byte[img.getWidth()*img.getHeight()];
      System.arraycopy(((DataBufferByte)img.getRaster().getDataBuffer()).getData(),0,m_IfdBlock.pu8ImageData,0,img.getWidth()*img.getHeight());
		
      m_IfdBlock.ICM = (IndexColorModel)img.getColorModel();
      m_IfdBlock.nColorDepth = 8;	  
   }

   public BufferedImage GetBufferedImage(int nWidth,int nHeight)
   {
	   // Create the BufferedImage
	   IndexColorModel cm  = null;
       // The image uses the color model that MERGE supplies, so the 0xff fill and black text map
       // through that palette.
       cm = MERGE.GetColorModel();	
       return new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_BYTE_INDEXED, cm);
   }
}
