/*
 * Encodes the text of one page, or of a range of pages, into a byte stream made of fixed header
 * bytes, length-prefixed text records and fixed closing bytes; only the single-page path can also
 * add annotation sections. Each write looks up the page's byte offset and length in
 * streamingFile.vAsciiParams and takes the bytes from fileDownLoad, waiting in GetDownLoadedData
 * while they are still being fetched. It decodes them to characters, and under a left-to-right
 * default locale it buffers bytes in baos and flushes them into pagedata as records at line ends
 * or width wraps. pagedata then goes to the output after a computed length. Under a right-to-left
 * locale the text is only drawn onto an in-memory image. The annotation writers share fout,
 * pageObj and noOfAnnotations, and must run in the order writeAnnotation, writeMapPageOverlay,
 * writeIncludePageOverlay, because each relies on the count or rectangle changes left by the one
 * before.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Per-call state lives in instance fields (fout, pageObj, m_fileBuf, m_nByteCount, the flags), and
 * each writePage overwrites them, so one instance should serve one page write at a time.
 */
public class Ptoca_Encoder
{

	/**
	 * Set by the five-argument writePage. Annotation sections are emitted when this is true and
	 * the page has an annotation list, or whenever masking is true.
	 */
	private boolean withAnnotations;
	/**
	 * When true, every annotation writer keeps only type 5 annotations, and the sections are
	 * emitted even if withAnnotations is false. When false, types 1, 3 and 5 are kept.
	 */
	private boolean masking;
	/**
	 * Set per page. It takes either the downloader's total byte count, in the whole-buffer case,
	 * or the page's end offset, in the slice case. The 256 holds only until the first write.
	 */
	public int 	m_nFileSize = 256;

    IFDBLOCK m_IfdBlock=null;
    BufferedImage m_img = null;
    int     m_biIndex;

    /**
     * Source bytes for the current page. This is either the downloader's whole buffer, read from
     * the page's own offset, or a copy holding just the page's range, read from 0. m_nByteCount
     * records which start applies.
     */
    public byte[]  m_fileBuf = null;

    public int m_nImgWidth;
    public int m_nImgHeight;
    /**
     * Default line step, replaced by the font's line height in writePage. The left-to-right
     * branches declare a local of the same name fixed at 18, so they advance y by 18 whatever this
     * field holds.
     */
    int     m_nLineHeight = 18;
    StreamingFile streamingFile=null;
    FileDownLoad fileDownLoad =null;

    /**
     * Per-page character limit taken from MSAscii. The single-page left-to-right path clamps it to
     * 253 in place, so the clamp persists on this instance; that path uses it as its record chunk
     * size.
     */
    int     m_nMaxChars = 0;

    /**
     * Writes the same value into both axes of the shared block: 2000 divided by
     * CSrcFile.METERTOSCALEFACTOR, truncated to int. nPageNo is ignored. Every caller receives the
     * one m_IfdBlock instance, so a change made through the result is seen by later callers.
     */
    public IFDBLOCK getIFDBlock(int nPageNo)
	{
		m_IfdBlock.unXRes = (int)(2000.0f/CSrcFile.METERTOSCALEFACTOR);
		m_IfdBlock.unYRes = (int)(2000.0f/CSrcFile.METERTOSCALEFACTOR);
		return m_IfdBlock;
	}

	/**
	 * Ignores its argument and reports 0; getPageYResolution below does the same.
	 */
	public int getPageXResolution(IFDBLOCK ifd)
	{
		return 0;
	}

	public int getPageYResolution(IFDBLOCK ifd)
	{
		return 0;
	}

    /**
     * Index in m_fileBuf where the current page's bytes start. GetDownLoadedData sets it to 0 when
     * it returns a copied slice, and to the start offset when it returns the whole buffer.
     */
    int     m_nByteCount = 0;

	/**
	 * Blocks until the downloader holds at least nEndOffset bytes, has reached end of file or has
	 * been told to stop. It then returns either a fresh array or the downloader's whole buffer,
	 * and records the matching start index in m_nByteCount. It returns null only when termination
	 * was requested, and rethrows the downloader's stored exception if one appears while waiting.
	 */
	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) throws Exception
	{
		byte[] fileData = null;

		while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)		
		{
			synchronized(fileDownLoad.m_o2)
			{
				// Each pass posts the needed end offset and raises the three flags on the shared
				// m_o2 object while holding its monitor, so the downloading side sees the whole
				// request at once.
				fileDownLoad.m_o2.m_value = nEndOffset;
				fileDownLoad.m_o2.m_isvalue = true;
				fileDownLoad.m_o2.m_noteof = true;
				fileDownLoad.m_o2.m_term = true;

				try
				{				
					// wait releases m_o2's monitor. The 50 ms timeout makes the loop recheck the
					// download counters even if no notify arrives.
					fileDownLoad.m_o2.wait(50);
				}
				catch(Exception ee){}
			}

			// Checked after every wait, so a failure in the downloader surfaces here instead of
			// the loop waiting for end of file.
			if(fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
		}

		if(fileDownLoad.bToTerminate)
			return null;
		
		// With no part size and no concatenation, the page is copied out. The array holds
		// nEndOffset - nStartOffset + 1 bytes, so both ends are inclusive; for example, start 100
		// and end 199 give 100 bytes.
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
		{
			fileData = new byte[nEndOffset-nStartOffset+1];
			fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
			m_nByteCount = 0;
		}
		else
		{
			// Otherwise the caller reads straight from the shared buffer, so offsets stay absolute
			// and m_nByteCount carries the start.
			fileData = fileDownLoad.TotalFileData;
			m_nByteCount = nStartOffset;
		}
		return fileData;
	}

    private Page pageObj=null;
	private float m_fResolution;

    /**
     * Stores the annotation flags and the page, then derives m_fResolution as the page's X
     * resolution over 1440. For example, 2880 gives 2.0, and every annotation size and position is
     * later divided by it. It then fetches the page's character limit and hands over to the
     * stream-level writePage. This is the only place pageObj and m_fResolution are set, and the
     * annotation writers read both.
     */
    public void writePage(OutputStream output,Page pageObj,MSAscii msAscii, boolean withAnnotation, boolean masking) throws Exception
	{
		this.withAnnotations = withAnnotation;
		this.masking = masking;
	
		this.pageObj = pageObj;
		m_fResolution =(float)(pageObj.m_nXResolution / 1440.0);
		
		m_nMaxChars = msAscii.getMaxChars(pageObj.m_iPageNum);
		
		writePage(output,pageObj.m_iPageNum,msAscii.streamingFile,msAscii.fileDownLoad);
	}
    OutputStream fout = null;
	/**
	 * Writes one page, addressed by its zero-based index into vAsciiParams. Only the left-to-right
	 * branch writes to output. It writes fixed page header bytes, with the annotation group and
	 * map-page-overlay entries inserted when enabled. Then comes the length-prefixed text block
	 * built in pagedata, and finally closing bytes with the include-page-overlay entries. If the
	 * downloader is told to stop before the page's bytes arrive, nothing is written.
	 */
	public void writePage(OutputStream output,int nPageNo,StreamingFile streamfile,FileDownLoad fdl) throws Exception
	{

	  // This local shadows the streamingFile field, so the field keeps its earlier value; only
	  // fileDownLoad is stored on the instance.
	  StreamingFile streamingFile=null;
	  FileDownLoad filedownload=null;
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  ByteArrayOutputStream pagedata = new ByteArrayOutputStream();
			
	  streamingFile = streamfile;
	  fileDownLoad = fdl;
      
      MSTextParams  txtParam;
      //get the image width and image height at which the text is to be drawn
	  txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo);
	
	  // nOffset and nBytes locate the page in the file. nWidth and nHeight size the drawing
	  // surface, which only the right-to-left branch draws on.
	  m_nImgWidth  = txtParam.nWidth;
	  m_nImgHeight = txtParam.nHeight;
	  int nOffset = txtParam.nOffset;
	  int nBytes = txtParam.nBytes;
      //create the buffered image
      BufferedImage bb = GetBufferedImage(m_nImgWidth,m_nImgHeight);
      // TYPE_BYTE_INDEXED images are backed by a byte buffer, so the cast holds. Filling with 255
      // sets every pixel to the last index of MERGE's colour model before any text is drawn.
      Arrays.fill(((DataBufferByte)bb.getRaster().getDataBuffer()).getData(), (byte)255);
      Graphics g = bb.getGraphics();
      if(CMBMSTechDocumentEngine.m_chinese)
		  g.setFont(new Font("SimSun-18030",Font.PLAIN,12));
      g.setColor(Color.black);
      FontMetrics fntMetrics = g.getFontMetrics();
      // The field takes the font's height, but the left-to-right branch uses its own local value
      // of 18 instead.
      m_nLineHeight = fntMetrics.getHeight();
      
      char[] pchLine = new char[1];
      int x = 20;
	  int y = 20 + m_nLineHeight;
	  int tabSpace = fntMetrics.charWidth(' ') * 5;
      int nMaxChars = txtParam.nMaxChars;


      // Chooses where the page's bytes come from. When the whole file is downloaded and either
      // only one page is known or this is the last known page, the full buffer is used from
      // nOffset. Otherwise the next entry's offset bounds this page and GetDownLoadedData fetches
      // up to it. For example, nPageNo 1 that is not the last page reads entry 2, which therefore
      // has to exist.
      if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1)
	  {
		  m_fileBuf = fileDownLoad.TotalFileData;
		  
		  m_nByteCount = nOffset;
          
          m_nFileSize = fileDownLoad.nTotBufGot;
	  }
      else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == (nPageNo + 1))
	  {
          m_fileBuf = fileDownLoad.TotalFileData;
          
    	  m_nByteCount = nOffset;
          
          m_nFileSize = fileDownLoad.nTotBufGot;
	  }
      else
	  {
          int nStartOffset = nOffset;
		  //get the end offset for this page
    	  txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(nPageNo + 1);
		  int nEndOffset = txtParam.nOffset;
		  
          // A null result means the download was told to stop; the method returns before writing
          // anything.
          m_fileBuf = GetDownLoadedData(nStartOffset, nEndOffset);
          if(m_fileBuf == null)
              return;
          // Rebases nOffset onto the returned buffer: 0 for a copied slice, or the absolute start
          // when the shared buffer came back.
          nOffset = m_nByteCount;
		  m_nFileSize = nEndOffset;
	  }

      int     nChars = 0;
	  // The default locale's orientation, not the text, picks the branch. The right-to-left branch
	  // only draws glyphs on bb, starting near the right edge and moving left, and builds no text
	  // records.
	  if(ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT)
	  {
		  //complete string in the right order
		  char[] sci = null;
		  if(CMBMSTechDocumentEngine.m_chinese)
		  {
			  // In this mode the bytes are decoded as GB18030 and rebuilt line by line. readLine
			  // drops every line terminator and each line is prefixed with '\n'. So bytes
			  // "ab\r\ncd" become "\nab\ncd": a leading '\n', no '\r' and no trailing break.
			  ByteArrayInputStream bi = new ByteArrayInputStream(m_fileBuf, nOffset, nBytes);		  
			  BufferedReader in   = new BufferedReader(new InputStreamReader(bi,"GB18030" ));
			  String line = null;
			  String comp_str = "";
			  while ((line=in.readLine()) != null) 
			  {
				  comp_str = comp_str + '\n' + line;
			  }
			  sci = comp_str.toCharArray();
		  }
		  else
			  sci=new String(m_fileBuf, nOffset, nBytes).toCharArray();
		  int count = 0;
		  char[] ccc = new char[1];
		  ccc[0] = sci[count];
		  x = 20; int charWidth = fntMetrics.charWidth(' ');
		  int nNoofChars = 0;
		  while(count < sci.length)
		  {
			  ccc[0] = sci[count];
			  //check if the no of pixels in the text line exceeds the page width
			  if(x <= 30)
			  {
				  x = m_nImgWidth - 20;
				  y += m_nLineHeight;
				  nNoofChars = 0;
			  }
			  if(ccc[0] == '\r')
			  {
				  x = m_nImgWidth - 20;
				  y += m_nLineHeight;
				  nNoofChars = 0;
			  }
			  else if(ccc[0] == '\t')
			  {
				  // A tab moves the pen left by five space widths and draws nothing.
				  x -= charWidth * 5;
				  nNoofChars += 5;
			  }
			  else if(ccc[0] == '\n')
			  {
				  //nothing to draw for a new line
			  }
			  else
			  {
				  // The width is subtracted before drawing, so each glyph's left edge sits at the
				  // new x and its right edge at the previous pen position. A 7-pixel glyph with
				  // the pen at 500 is drawn from 493.
				  x -= fntMetrics.charsWidth(ccc,0,1);
				  g.drawString(new String(ccc),x,y);
				  nNoofChars++;
			  }
			  count++;
			  //check if we have reached the end of the section from
			  //where the text has to be extracted
			  if(count == sci.length)
			  {
				  pagedata.write(baos.toByteArray());
			  }
		  }
	  } //end of right to left
	  else //left to right
	  {
		  //complete string in the right order
		  char[] sci = null;
		  if(CMBMSTechDocumentEngine.m_chinese)
		  {
			  // Same GB18030 rebuild as in the right-to-left branch. Every line break therefore
			  // reaches the loop below as '\n', and the leading '\n' only sets b_nl.
			  ByteArrayInputStream bi = new ByteArrayInputStream(m_fileBuf, nOffset, nBytes);		  
			  BufferedReader in   = new BufferedReader(new InputStreamReader(bi,"GB18030" ));
			  String line = null;
			  String comp_str = "";
			  while ((line=in.readLine()) != null) 
			  {
				  comp_str = comp_str + '\n' + line;
			  }
			  sci = comp_str.toCharArray();
		  }
		  else
		  {
			  String str = new String(m_fileBuf, nOffset, nBytes);
			  sci=str.toCharArray();
		  }
		  // The wrap test below uses this fixed 800, not m_nImgWidth. Wrapping happens once the
		  // measured glyph widths take x from its start of 20 to 770.
		  int width = 800;  int height = 800;
		  // fout must be set before the header is written, because the annotation writers write to
		  // this field rather than to output.
		  fout = output;
		  int noofbytes =0;
		  int m_nLineHeight=18;
		  int count = 0;
		  char[] ccc = new char[1];
		  // Reading the first character needs at least one; an empty page skips it.
		  if(sci.length > 0)
			  ccc[0] = sci[count];
		  x = 20; int charWidth = fntMetrics.charWidth(' ');
		  int nNoofChars = 0;
		  
		  	try {
		  		// Fixed header bytes for the page. When annotations are enabled, writeAnnotation's
		  		// group goes after the first eight bytes and writeMapPageOverlay's block goes
		  		// after the run ending 0x90. IOExceptions here, including those from the
		  		// annotation writers, are swallowed, so a failing stream leaves the header partly
		  		// written and encoding continues.
		  		fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA8);fout.write(0xAF);
		  	    fout.write(0x00);fout.write(0x00);fout.write(0x00);if(((withAnnotations && pageObj.m_pAnn != null) || masking))writeAnnotation(pageObj);
		  		fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA8);fout.write(0xC9);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x1A);fout.write(0xD3);fout.write(0xAB);fout.write(0x8A);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x12);fout.write(0x04);fout.write(0x24);fout.write(0x05);
		  		fout.write(0x10);fout.write(0x0C);fout.write(0x02);fout.write(0x84);fout.write(0x00);
		  		fout.write(0x03);fout.write(0x97);fout.write(0x01);fout.write(0xb5);fout.write(0x01);
		  		fout.write(0xa0);fout.write(0x00);fout.write(0x90);
		  		if(((withAnnotations && pageObj.m_pAnn != null) || masking))writeMapPageOverlay(pageObj);
		  		fout.write(0x00);fout.write(0x17);fout.write(0xD3);fout.write(0xA6);fout.write(0xAF);
		  		fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x38);fout.write(0x40);fout.write(0x38);fout.write(0x40);fout.write(0x00);
		  		fout.write(0x2F);fout.write(0xD0);fout.write(0x00);fout.write(0x3D);fout.write(0xE0);
		  		fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x16);fout.write(0xD3);fout.write(0xB1);fout.write(0x9B);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x38);fout.write(0x40);fout.write(0x38);fout.write(0x40);fout.write(0x00);
		  		fout.write(0x2F);fout.write(0xD0);fout.write(0x00);fout.write(0x3D);fout.write(0xE0);
		  		fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x08);
		  		fout.write(0xD3);fout.write(0xA9);fout.write(0xC9);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x08);
		  		fout.write(0xD3);fout.write(0xA8);fout.write(0x9B);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x00);
		  		
		  		}
		  		catch(java.io.IOException e) {}
		  	try
		  	{
		  		// Text records are sent in chunks of at most 255 bytes
		  		if(m_nMaxChars > 253)
		  			m_nMaxChars = 253;
		  		// x1 is the chunk size for a flushed run. A run of noofbytes bytes goes out as one
		  		// record when it fits. Otherwise it goes out as records of x1 bytes, each followed
		  		// by a newline record, plus a remainder with no newline record. With x1 = 100 and
		  		// 250 pending bytes, the output is 100 + newline, 100 + newline, then 50.
		  		int x1=m_nMaxChars;
		  		int dCount = 0;
		  		int newbytes = 0;
		  		boolean b_nl = false;
		  		while(count < sci.length)
		  		{
		  			ccc[0] = sci[count];
		  			// A '\n' not preceded by '\r' ends the line as a '\r' would.
		  			if(ccc[0] == '\n' && count > 0 && sci[count-1] != '\r')
		  			{
		  				ccc[0] = '\r';
		  				b_nl = true;
		  			}
		  			
		  			//check if the no of pixels in the text line exceeds the page width
		  			if(x >= width-30)
		  			{
		  				x = 20;
		  				y += m_nLineHeight;
		  				
		  				if(noofbytes > 0)
		  				{
		  					if(noofbytes<=x1)
		  					{
		  						pagedata.write(0x2B);pagedata.write(0xD3);
		  						pagedata.write(noofbytes+2);
		  						pagedata.write(0xDA);
		  						byte[] Data = baos.toByteArray(); 
		  						pagedata.write(Data);
		  						baos.close();
		  						baos = new ByteArrayOutputStream();
		  			        	noofbytes = 0;
		  			        }
		  					else {
		  						dCount = 0;
		  			    		newbytes = 0;
		  			    		newbytes=noofbytes-x1;
		  			    		pagedata.write(0x2B);pagedata.write(0xD3);
		  			    		pagedata.write(x1+2);
		  			    		pagedata.write(0xDA);
		  			    		byte[] Data = baos.toByteArray();
		  			    		pagedata.write(Data,dCount,x1); dCount = dCount + x1;
		  			    		writeNewLine(pagedata);
		  			    		while(newbytes > x1)
		  			    		{
		  			    			newbytes = newbytes - x1;
		  			    			pagedata.write(0x2B);pagedata.write(0xD3);
		  			    			pagedata.write(x1+2);
		  			    			pagedata.write(0xDA);
		  							pagedata.write(Data,dCount,x1);dCount = dCount + x1;
		  							writeNewLine(pagedata);
		  			    		};
		  			    		
		  			    		if(newbytes >0){
		  			    			pagedata.write(0x2B);pagedata.write(0xD3);
		  			    			pagedata.write(newbytes+2);
		  			    			pagedata.write(0xDA);
		  			            	pagedata.write(Data,dCount,newbytes);
		  			            	
		  			            }
		  			    		baos.close();
		  			    		baos = new ByteArrayOutputStream();
		  			    		noofbytes = 0;
		  			    	}
		  			}
		  			nNoofChars = 0;
		  			}
		  			// '\r', including a '\n' converted above, ends the line. b_nl becomes true
		  			// when text was pending, or stays true if an earlier '\n' set it; then one
		  			// newline record is written and the flag cleared. In "a\r\n\r\nb", 'a' is
		  			// flushed with a newline record, and the '\n' sets b_nl so the second '\r'
		  			// writes another record with nothing pending. By contrast, "a\r\rb" yields
		  			// only one newline record.
		  			if(ccc[0] == '\r')
		  			{
		  				x = 20;
		  				y += m_nLineHeight;
		  				nNoofChars = 0;
		  				if(noofbytes > 0)
		  				{
		  				b_nl=true;
		  				if(noofbytes<=x1)
		  				{
		  					
		  					pagedata.write(0x2B);pagedata.write(0xD3);
		  					pagedata.write(noofbytes+2);
		  					pagedata.write(0xDA);
		  					byte[] Data = baos.toByteArray(); 
		  					pagedata.write(Data);
		  					baos.close();
		  					baos = new ByteArrayOutputStream();
		  					noofbytes = 0;
		  					
		  				}
		  				else {
		  					dCount = 0;
		  					newbytes = 0;
		  					newbytes=noofbytes-x1;
		  					pagedata.write(0x2B);pagedata.write(0xD3);
		  					pagedata.write(x1+2);
		  					pagedata.write(0xDA);
		  					byte[] Data = baos.toByteArray();
		  					pagedata.write(Data,dCount,x1); dCount = dCount + x1;
		  					writeNewLine(pagedata);
		  					while(newbytes > x1)
		  					{
		  						newbytes = newbytes - x1;
		  						pagedata.write(0x2B);pagedata.write(0xD3);
		  						pagedata.write(x1+2);
		  						pagedata.write(0xDA);
		  						pagedata.write(Data,dCount,x1);dCount = dCount + x1;
		  						writeNewLine(pagedata);
		  					};
		  			    		
		  					if(newbytes >0){
		  						pagedata.write(0x2B);pagedata.write(0xD3);
		  						pagedata.write(newbytes+2);
		  						pagedata.write(0xDA);
		  						pagedata.write(Data,dCount,newbytes);
		  			            	
		  					}
		  					baos.close();
		  					baos = new ByteArrayOutputStream();
		  					noofbytes = 0;
		  				}
		  				
		  			}
		  			if(b_nl)
		  			{
		  				//Process NewLine Character
		  				pagedata.write(0x2B);pagedata.write(0xD3);
		  				pagedata.write(0x02);
		  				pagedata.write(0xD8);
		  				b_nl = false;
		  			}
		  			
		  			}
		  			else if(ccc[0] == '\t')
		  			{
		  				// A tab is stored as its own byte in the pending run, and x moves five
		  				// space widths. Bytes here come from the platform default charset, not
		  				// GB18030, whatever the decoding mode was.
		  				String str = new String(ccc); byte[] strbytes = str.getBytes();
		  				baos.write(strbytes);
		  	        	noofbytes = noofbytes +strbytes.length;
		  	        	strbytes = null;
		  	        	

		  				x += charWidth * 5;
		  				nNoofChars += 5;
		  			}
		  			else if(ccc[0] == '\n')
		  			{
		  	        	
		  				// A '\n' after a '\r', or at the start, only marks that a new line was
		  				// seen.
		  				b_nl = true;
		  			}
		  			else
		  			{
		  				
		  				// Each other character adds its default-charset bytes to the pending run.
		  				// One char can add more than one byte, so noofbytes counts bytes, not
		  				// characters.
		  				String str = new String(ccc); byte[] strbytes = str.getBytes();
		  				baos.write(strbytes);
		  	        	noofbytes = noofbytes + strbytes.length;
		  	        	strbytes = null;
		  	        	str = null;
		  				
		  				// x only feeds the wrap test; nothing is drawn in this branch.
		  				x += fntMetrics.charsWidth(ccc,0,1);
		  				nNoofChars++;
		  			}
		  			count++;
		  			 
		  			//check if we have reached the end of the section from
		  			//where the text has to be extracted
		  			if(count == sci.length)
		  			{
		  				pagedata.write(baos.toByteArray());
		  			}
		  		}//end of while
		  		
		  	}catch(java.io.IOException e) {}
		  	//After ProcessingText Write PTO + PTX + End PTO
		  	
		  	
		  	try{
		  		// 37 is the two length bytes themselves plus the 35 fixed bytes written after them
		  		// and before the text. The value therefore covers the whole block through the end
		  		// of pagedata: 100 text bytes give 137, written as 0x00 0x89. Only the low 16 bits
		  		// are written.
		  		int datalength=pagedata.size()+37;
		  		fout.write((byte)((datalength >> 8) & 0xFF));
		  		fout.write((byte)(datalength & 0xFF));
		  		fout.write(0xD3);fout.write(0xEE);
		  		fout.write(0x9B);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x00);fout.write(0x2B);fout.write(0xD3);
		  		fout.write(0x03);fout.write(0xF0);fout.write(0x10);
		  		fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		  		fout.write(0xC0);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		  		fout.write(0xD0);fout.write(0x00);fout.write(0xF0);
		  		fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		  		fout.write(0xC6);fout.write(0x00);fout.write(0x00);
		  		fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		  		fout.write(0xD2);fout.write(0x00);fout.write(0xF0);
		  		byte[] textdata = pagedata.toByteArray();
		  		fout.write(textdata);
		  		fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0x9B);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  		// Include-page-overlay entries go between the two closing fixed runs. That method
		  		// resets the shared counter before numbering its entries.
		  		if(((withAnnotations && pageObj.m_pAnn != null) || masking))writeIncludePageOverlay(pageObj);
		  		fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0xAF);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	}
		  	catch(java.io.IOException e) {
		  		// Only this last block reports an IOException; the earlier blocks drop it
		  		// silently.
		  		System.out.println("exception in ptoca encoder " +e);
		  	}
	  }
	}
	/**
	 * Writes the 4-byte newline record, the same bytes the loops write inline after a '\r' or when
	 * b_nl is set.
	 */
	private void writeNewLine(ByteArrayOutputStream pagedata)
	{
		pagedata.write(0x2B);pagedata.write(0xD3);
		pagedata.write(0x02);
		pagedata.write(0xD8);
	}

	/**
	 * Splits length bytes, starting at offset, into records of at most 253 data bytes. Each record
	 * gets the 0x2B 0xD3 prefix, a length-plus-2 byte and 0xDA, so the length byte tops out at
	 * 255. For 600 bytes from offset 253 it writes 253, 253 and 94. A length of 0 or less writes
	 * nothing, and no newline records go between chunks.
	 */
	private void writeTextChunks(ByteArrayOutputStream pagedata, byte[] data, int offset, int length)
	{
		while(length > 0)
		{
			int n = Math.min(length, 253);
			pagedata.write(0x2B);pagedata.write(0xD3);
			pagedata.write(n+2);
			pagedata.write(0xDA);
			pagedata.write(data, offset, n);
			offset += n; length -= n;
		}
	}
	
	/**
	 * Writes pages startpage to endpage, both 1-based and inclusive, as one stream. The stream
	 * holds a document header, then each page's header, text block and closing bytes, then a final
	 * trailer. This method writes no annotation sections and uses a local fout that shadows the
	 * field. When a page index runs past the known entries in vAsciiParams, the trailer is written
	 * at that point and the method returns, so the trailer still appears once.
	 */
	public void writePage(OutputStream output,int startpage,int endpage,StreamingFile streamfile,FileDownLoad fdl) throws Exception{
		int nEndOffset=0;
		int nStartOffset=0;
		int offset=0;
	  MSTextParams  txtParam=null;	
	  // Wrapping here is tested against width 1000, so pages from this method wrap at x 970 rather
	  // than 770. height is never read.
	  int width = 1000;  int height = 600;
	  int spage=startpage-1;int epage=endpage-1; 
	  OutputStream fout = output;
	  streamingFile = streamfile;
	  fileDownLoad = fdl;
		
	  
	  try{
	  	// Stream header written once before any page. As elsewhere, IOExceptions in it are
	  	// swallowed.
	  	fout.write(0x00);fout.write(0x1D);fout.write(0xD3);fout.write(0xA8);fout.write(0xA8);
	  	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0xFF);fout.write(0xFF);
	  	fout.write(0xFF);fout.write(0xFF);fout.write(0xFF);fout.write(0xFF);fout.write(0xFF);
	  	fout.write(0xFF);fout.write(0x00);fout.write(0x00);fout.write(0x06);fout.write(0x01);
	  	fout.write(0x03);fout.write(0xD4);fout.write(0x03);fout.write(0x52);fout.write(0x05);
	  	fout.write(0x18);fout.write(0x01);fout.write(0x0C);fout.write(0x00);
	  	}
	 catch(java.io.IOException e) {}
	  
	  
	  
	  for(int page=spage;page<=epage;page++)
	  {
		  txtParam=null;
		  
		  // Entries exist only for the pages known so far, so a requested page beyond them ends
		  // the stream early rather than throwing.
		  if(page<streamingFile.vAsciiParams.size())
			  txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(page);
		  
		  else 
			  {
			  //write the trailer and stop
			  	fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0xA8);fout.write(0x00);
			  	fout.write(0x00);fout.write(0x00);
			  	return;
			  }
		
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  ByteArrayOutputStream pagedata = new ByteArrayOutputStream();
		  try{
		  	// Per-page header with the same layout as the single-page header, minus the two
		  	// annotation inserts and with a few different constant bytes.
		  	fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA8);fout.write(0xAF);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA8);fout.write(0xC9);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x1A);fout.write(0xD3);fout.write(0xAB);fout.write(0x8A);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x12);fout.write(0x04);fout.write(0x24);fout.write(0x05);
		  	fout.write(0x10);fout.write(0x0C);fout.write(0x02);fout.write(0x84);fout.write(0x00);
		  	fout.write(0x03);fout.write(0x97);fout.write(0x01);fout.write(0xB5);fout.write(0x01);
		  	fout.write(0xA0);fout.write(0x00);fout.write(0x90);
		  	fout.write(0x00);fout.write(0x17);fout.write(0xD3);fout.write(0xA6);fout.write(0xAF);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x38);fout.write(0x40);fout.write(0x38);fout.write(0x40);
		  	fout.write(0x00);fout.write(0x5F);fout.write(0xD0);fout.write(0x00);fout.write(0x3D);fout.write(0xE0);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x16);fout.write(0xD3);fout.write(0xB1);fout.write(0x9B);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		  	fout.write(0x38);fout.write(0x40);fout.write(0x38);fout.write(0x40);fout.write(0x00);
		  	fout.write(0x5F);fout.write(0xD0);fout.write(0x00);fout.write(0x3D);fout.write(0xE0);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x08);
		  	fout.write(0xD3);fout.write(0xA9);fout.write(0xC9);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x08);
		  	fout.write(0xD3);fout.write(0xA8);fout.write(0x9B);fout.write(0x00);
		  	fout.write(0x00);fout.write(0x00);  
		  }
		 catch(java.io.IOException e) {}
		  
		  // txtParam is non-null here, since the else branch above returned.
		  m_nImgWidth  = txtParam.nWidth;
		  m_nImgHeight = txtParam.nHeight;
		  int nOffset = txtParam.nOffset;
		  int nBytes = txtParam.nBytes;
		  //create the buffered image
		  BufferedImage bb = GetBufferedImage(m_nImgWidth,m_nImgHeight);
		  Arrays.fill(((DataBufferByte)bb.getRaster().getDataBuffer()).getData(), (byte)255);
		  Graphics g = bb.getGraphics();
		  if(CMBMSTechDocumentEngine.m_chinese)
			  g.setFont(new Font("SimSun-18030",Font.PLAIN,12));
		  g.setColor(Color.black);
		  FontMetrics fntMetrics = g.getFontMetrics();
		  m_nLineHeight = fntMetrics.getHeight();
	      
		  char[] pchLine = new char[1];
		  int x = 20;
		  int y = 20 + m_nLineHeight;
	      int tabSpace = fntMetrics.charWidth(' ') * 5;
	      int nMaxChars = txtParam.nMaxChars;
	
	      // Same source selection as in the single-page writePage, with page as the index.
	      if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1)
		  {
			  m_fileBuf = fileDownLoad.TotalFileData;
			  
			  m_nByteCount = nOffset;
	          
	          m_nFileSize = fileDownLoad.nTotBufGot;
		  }
	      else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == (page + 1))
		  {
	          m_fileBuf = fileDownLoad.TotalFileData;
	          
	    	  m_nByteCount = nOffset;
	          
	          m_nFileSize = fileDownLoad.nTotBufGot;
		  }
	      else
		  {
	          nStartOffset = nOffset;
			  //get the end offset for this page
	    	  txtParam = (MSTextParams)streamingFile.vAsciiParams.elementAt(page + 1);
			  nEndOffset = txtParam.nOffset;
			  offset=nEndOffset;
	          m_fileBuf = GetDownLoadedData(nStartOffset, nEndOffset);
			  m_nFileSize = nEndOffset;
		  }
	
	      int     nChars = 0;
		  // As in the single-page method, a right-to-left default locale only draws onto bb. This
		  // version steps through a StringCharacterIterator and stops once count reaches last - 1.
		  if(ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT)
		  {
			  //complete string in the right order
			  StringCharacterIterator sci = null;
			  if(CMBMSTechDocumentEngine.m_chinese)
			  {
				  ByteArrayInputStream bi = new ByteArrayInputStream(m_fileBuf, nOffset, nBytes);		  
				  BufferedReader in   = new BufferedReader(new InputStreamReader(bi,"GB18030" ));
				  String line = null;
				  String comp_str = "";
				  while ((line=in.readLine()) != null) 
				  {
					  comp_str = comp_str + '\n' + line;
				  }
				  sci = new StringCharacterIterator(comp_str);
			  }
			  else
				  sci=new StringCharacterIterator(new String(m_fileBuf, nOffset, nBytes));
			  sci.setIndex(0);
			  int count = 0;
			  char[] ccc = new char[1];
			  ccc[0] = sci.first();
			  int last = sci.getEndIndex();
			  x = 20; int charWidth = fntMetrics.charWidth(' ');
			  int nNoofChars = 0;
			  while(count < last - 1)
			  {
				  //check if the no of pixels in the text line exceeds the page width
				  if(x <= 30)
				  {
					  x = m_nImgWidth - 20;
					  y += m_nLineHeight;
					  nNoofChars = 0;
				  }
				  if(ccc[0] == '\r')
				  {
					  x = m_nImgWidth - 20;
					  y += m_nLineHeight;
					  nNoofChars = 0;
				  }
				  else if(ccc[0] == '\t')
				  {
					  x -= charWidth * 5;
					  nNoofChars += 5;
				  }
				  else if(ccc[0] == '\n')
				  {
					  //nothing to draw for a new line
				  }
				  else
				  {
					  x -= fntMetrics.charsWidth(ccc,0,1);
					  g.drawString(new String(ccc),x,y);
					  nNoofChars++;
				  }
				  count++;
				  //get the next character in the string
				  ccc[0] = sci.next();
			  }
		  } //end of right to left
		  else //left to right
			  {
			  //complete string in the right order
			  StringCharacterIterator sci = null;
			  if(CMBMSTechDocumentEngine.m_chinese)
			  {
				  ByteArrayInputStream bi = new ByteArrayInputStream(m_fileBuf, nOffset, nBytes);		  
				  BufferedReader in   = new BufferedReader(new InputStreamReader(bi,"GB18030" ));
				  String line = null;
				  String comp_str = "";
				  while ((line=in.readLine()) != null) 
				  {
					  comp_str = comp_str + '\n' + line;
				  }
				  sci = new StringCharacterIterator(comp_str);
			  }
			  else
				  sci=new StringCharacterIterator(new String(m_fileBuf, nOffset, nBytes));
		  

		  fout = output;
		  int noofbytes =0;
		  int m_nLineHeight=18;
		  // The iterator is rewound and first() supplies the first char. Each pass handles ccc[0]
		  // and then takes sci.next(), so the loop visits indices 0 to last - 1. For empty text,
		  // last is 0 and the body never runs.
		  sci.setIndex(0);
		  int count = 0;
		  char[] ccc = new char[1];
		  ccc[0] = sci.first();
		  int last = sci.getEndIndex();
		  int charWidth = fntMetrics.charWidth(' ');
		  int nNoofChars = 0;
		  
	        while(count < last)
	        {
	        	try {
	        		//check if the no of pixels in the text line exceeds the page width
	        		if(x >= width-30)
	        		{
	        			// Besides flushing the pending run, every width wrap in this method also
	        			// writes a newline record, so each wrap starts a new line in the record
	        			// stream.
	        			x = 20;
	        			y += m_nLineHeight;
	        		    
	        			if(noofbytes > 0)
	        			{
	        				if(noofbytes<=253)
	        				{
	        					pagedata.write(0x2B);pagedata.write(0xD3);
	        					pagedata.write(noofbytes+2);
	        					pagedata.write(0xDA);
	        					byte[] Data = baos.toByteArray(); 
	        		            pagedata.write(Data);
	        		            baos.close();
	        		            baos = new ByteArrayOutputStream();
	        		        	noofbytes = 0;
	        		        }
	        				else {
	        					// With more than 253 pending bytes, the first record carries 253
	        					// bytes with 255 as its length byte, and writeTextChunks sends the
	        					// rest. 300 bytes go out as 253 then 47, with no newline records
	        					// between them.
	        					int newbytes = noofbytes - 253;
	        					pagedata.write(0x2B);pagedata.write(0xD3);
	        					pagedata.write(255);
	        					pagedata.write(0xDA);
	        					byte[] Data = baos.toByteArray();
	        					pagedata.write(Data, 0, 253);
	        					writeTextChunks(pagedata, Data, 253, newbytes);
	        					baos.close();
	        		            baos = new ByteArrayOutputStream();
	        		        	noofbytes = 0;
	        		        }
	        			}
	        			pagedata.write(0x2B);pagedata.write(0xD3);
	        			pagedata.write(2);
	            		pagedata.write(0xD8);
	        			nNoofChars = 0;
	        			}
	        			// Only '\r' ends a line in this loop: the pending run is flushed and a
	        			// newline record is written even when nothing was pending. A '\n' is
	        			// skipped, so "a\r\nb" yields one newline record. Text whose lines end in
	        			// a bare '\n', including the GB18030 rebuild, yields none.
	        			if(ccc[0] == '\r')
	        			{
	        				x = 20;
	        				y += m_nLineHeight;
	        				nNoofChars = 0;
	        				if(noofbytes > 0)
	        				{
	        					if(noofbytes<=253)
	        					{
	        						pagedata.write(0x2B);pagedata.write(0xD3);
		        					pagedata.write(noofbytes+2);
		        					pagedata.write(0xDA);
		        					byte[] Data = baos.toByteArray(); 
		        		            pagedata.write(Data);
		        		            baos.close();
		        		            baos = new ByteArrayOutputStream();
		        		        	noofbytes = 0;
		        			    }
	        					else {
		        					int newbytes = noofbytes - 253;
		        					pagedata.write(0x2B);pagedata.write(0xD3);
		        					pagedata.write(255);
		        					pagedata.write(0xDA);
		        					byte[] Data = baos.toByteArray();
		        					pagedata.write(Data, 0, 253);
		        					writeTextChunks(pagedata, Data, 253, newbytes);
		        					baos.close();
		        		            baos = new ByteArrayOutputStream();
		        		        	noofbytes = 0;
		        		        }
	        				}
	        				//Process NewLine Character
	        				pagedata.write(0x2B);pagedata.write(0xD3);
	        				pagedata.write(0x02);
	        				pagedata.write(0xD8);
	        				}
	        				else if(ccc[0] == '\t')
	        				{
	        					// A tab is kept as its default-charset byte and moves x by five
	        					// space widths, as in the single-page method.
	        					String str = new String(ccc); byte[] strbytes = str.getBytes();
	        					baos.write(strbytes);
	        		        	noofbytes = noofbytes +strbytes.length;
	        		        	strbytes = null;
	        					x += charWidth * 5;
	        					nNoofChars += 5;
	        				}
	        				else if(ccc[0] == '\n')
	        				{
	        					//new lines are written on '\r'
	        				}
	        				else
	        				{
	        				
	        					String str = new String(ccc); byte[] strbytes = str.getBytes();
	        					baos.write(strbytes);
	        		        	noofbytes = noofbytes + strbytes.length;
	        		        	strbytes = null;
	        		        	str = null;
	        					x += fntMetrics.charsWidth(ccc,0,1);
	        					nNoofChars++;
	        				}
	        				count++;
	        				//get the next character in the string
	        				ccc[0] = sci.next();
	        		} catch(java.io.IOException e) {}
	        	}//end of while
	        	// Whatever is still pending after the last character is flushed here with full
	        	// record prefixes, split at 253 bytes.
	        	if(noofbytes > 0)
	        		writeTextChunks(pagedata, baos.toByteArray(), 0, noofbytes);
	        	try{
	        	// Same 37-byte count as in the single-page method: the two length bytes plus the
	        	// 35 fixed bytes before the text.
	        	int datalength=pagedata.size()+37;
	        	fout.write((byte)((datalength >> 8) & 0xFF));
	        	fout.write((byte)(datalength & 0xFF));
	        	fout.write(0xD3);fout.write(0xEE);
	        	fout.write(0x9B);fout.write(0x00);fout.write(0x00);
	        	fout.write(0x00);fout.write(0x2B);fout.write(0xD3);
	        	fout.write(0x03);fout.write(0xF0);fout.write(0x10);
	        	fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
	        	fout.write(0xC0);fout.write(0x00);fout.write(0x00);
	        	fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		    	fout.write(0xD0);fout.write(0x00);fout.write(0xF0);
		    	fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		    	fout.write(0xC6);fout.write(0x00);fout.write(0x00);
		    	fout.write(0x2B);fout.write(0xD3);fout.write(0x04);
		    	fout.write(0xD2);fout.write(0x00);fout.write(0xF0);
		    	byte[] textdata = pagedata.toByteArray();
		    	fout.write(textdata);
		    	// Closing bytes for each page. Unlike the single-page method, no
		    	// include-page-overlay insert goes between the two runs.
		    	fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0x9B);
		    	fout.write(0x00);fout.write(0x00);fout.write(0x00);fout.write(0x00);
		    	fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0xAF);fout.write(0x00);
		    	fout.write(0x00);fout.write(0x00);
		    	
	        	}catch(java.io.IOException e) {}
	  		}//end of left to right
		  }//end of for loop
  //write the page trailer
	  
	  fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);
	  // End-of-stream bytes after the last page. These writes sit outside any try, so an
	  // IOException here reaches the caller.
	  fout.write(0xA8);fout.write(0x00);fout.write(0x00);fout.write(0x00);  
	  } 
	
  //returns the text buffered image
  public BufferedImage GetBufferedImage(int width, int height)
  {
      int count = 0;
      BufferedImage m_img = null;
     
       	// Builds a new indexed image with MERGE's colour model on every call. The local m_img
       	// shadows the field, which stays null.
       	m_img = new BufferedImage(width,height,BufferedImage.TYPE_BYTE_INDEXED,MERGE.GetColorModel());
       	return m_img;
  }

  /**
   * Counter shared by the three annotation writers. writeAnnotation leaves the number of entries
   * it wrote, and writeMapPageOverlay reads that number for its block length before resetting and
   * recounting. writeIncludePageOverlay resets it again. Each writer numbers its entries from it
   * with a single digit.
   */
  int noOfAnnotations=0; 
  
  
  /**
   * Writes one group for the page's annotation list: a begin marker before the first accepted
   * annotation, then a named entry with type-specific content for each. The end marker is written
   * only if something was written. It changes annotation rectangles on the Page to clip or hide
   * them, and both overlay writers rely on those changes to skip the same annotations.
   */
  private void writeAnnotation(Page pageObj) throws IOException {
	  noOfAnnotations=0;
	  MSAnnotation annotation = pageObj.m_pAnn;
	  boolean flag=false;
	  while(annotation!=null){
		  //type 1 = note, 3 = highlight, 5 = mask
		  if(masking){
		      if(annotation.m_nType!=5){
		    	  annotation=annotation.m_pNext;
		    	  continue;
		      }
		  }
		  else if(annotation.m_nType!=1 && annotation.m_nType!=3
					  && annotation.m_nType!=5){
			  annotation=annotation.m_pNext;
			  continue;
			  }
     	 // Positions are measured from the page's start point. A negative offset hides a type 1
     	 // annotation by setting that coordinate to -1; for types 3 and 5 the overhang is cut from
     	 // the size instead. With rect.x 40, start x 100 and width 200, nXPos is -60 and the width
     	 // becomes 140. With width 50 it becomes -10, and the check below skips it. These changes
     	 // stay on the annotation objects.
     	 int nXPos = annotation.rect.x - pageObj.m_StartPoint.x;
     	 int nYPos = annotation.rect.y - pageObj.m_StartPoint.y;
     	 if(nXPos < 0) // Hide Case
     	 {
     		 if(annotation.m_nType == 1)
     		 {
     			 annotation.rect.x = -1;
     			 annotation=annotation.m_pNext;
     			 continue;
     		 }
    		 annotation.rect.width += nXPos;
     	 }
     	 if(nYPos < 0) // Hide
     	 {
     		 if(annotation.m_nType == 1)
     		 {
     			 annotation.rect.y = -1;
     			 annotation=annotation.m_pNext;
     			 continue;
     		 }
    		 annotation.rect.height += nYPos;
     	 }

     	 if(annotation.rect.width < 0 || annotation.rect.height <0) // Hide case
     		 {
     		  annotation=annotation.m_pNext;
     		  continue;
     		 }
     

		  // The group's begin marker is written only before the first accepted annotation, so a
		  // page whose annotations are all skipped gets no group at all.
		  if(!flag){
			  //writeBegin AEG
			  fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA8);fout.write(0xC6);
			  fout.write(0x00);fout.write(0x00);fout.write(0x00);   
			  flag=true;
		  }
		  
		  //writeBegin
		  fout.write(0x00);fout.write(0x10);fout.write(0xD3);fout.write(0xA8);fout.write(0xDF);
	 	  fout.write(0x00);fout.write(0x00);fout.write(0x00);
	 	  
	 	 // The entry name is a three-letter tag from the type, then "0000", then one digit equal
	 	 // to '0' plus the running count. If the fifth accepted entry is type 3, its name is
	 	 // "HIL00004". From the eleventh entry on, the last character passes '9'; a count of 10
	 	 // gives ':'.
	 	 switch(annotation.m_nType)
	 	 {
	 	 case 1:
		      fout.write('A');fout.write('N');fout.write('N');
		      break;
		 case 3:
		 	  fout.write('H');fout.write('I');fout.write('L');
		      break;
		 case 5:
		 	  fout.write('M');fout.write('S');fout.write('K');
		      break;
	 	 }
		  
	 	 fout.write('0');fout.write('0');fout.write('0');fout.write('0'); fout.write('0'+noOfAnnotations);
	 	
		  //write the annotation content
	 	 
	 	switch(annotation.m_nType)
		 {
		 case 1:
	 	 writeNoteAnnotation(annotation);
	 	 break;
	 	case 3:
		    writeHighlightAnnotation(annotation);
		 break;
		case 5:
			writeMaskAnnotation(annotation);
			break;
		
	 	}
	 	 	
	  //writeEnd
      fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0xDF);
  	  fout.write(0x00);fout.write(0x00);fout.write(0x00);

  	// Counted only for written entries, so writeMapPageOverlay can size its block from this value.
  	noOfAnnotations++;
  	
  	annotation = annotation.m_pNext;
	  }
	  if(flag){
	  //writeEnd AEG
      fout.write(0x00);fout.write(0x08);fout.write(0xD3);fout.write(0xA9);fout.write(0xC6);
      fout.write(0x00);fout.write(0x00);fout.write(0x00); 
	  }

}

/**
 * Writes one block listing each accepted annotation with the name writeAnnotation gave it and a
 * 1-based index. Annotations hidden by writeAnnotation are skipped here: type 1 with a coordinate
 * of -1, or any annotation with negative width or height. The same set is visited in the same
 * order, so the names match.
 */
private void writeMapPageOverlay(Page pageObj) throws IOException {
	  MSAnnotation annotation = pageObj.m_pAnn;
	  boolean flag=false;
	  while(annotation!=null){
		  if(masking){
		      if(annotation.m_nType!=5){
		    	  annotation=annotation.m_pNext;
		    	  continue;
		      }
		  }
		  else if(annotation.m_nType!=1 && annotation.m_nType!=3
					  && annotation.m_nType!=5){
			  annotation=annotation.m_pNext;
			  continue;
			  }
		  if(annotation.m_nType==1)
		  {
			  if(annotation.rect.x < 0 ||annotation.rect.y < 0 )
			  {
				  annotation=annotation.m_pNext;
				  continue;
			  }
		  }

		  if(annotation.rect.width<0 || annotation.rect.height < 0)
		  {
				  annotation=annotation.m_pNext;
				  continue;
		  }

		  // The block's first two bytes hold 22 per entry plus 8, using the count left by
		  // writeAnnotation. Each entry below is exactly 22 bytes (2 + 4 + 8-byte name + 4 + 4),
		  // so 3 entries give 74, written as 0x00 0x4A. write(int) keeps only the low 8 bits,
		  // which is why the high byte is shifted down first. The counter is then reset so the
		  // names restart from 0.
		  if(!flag){
			  //writeBegin MPO
			  fout.write((22*noOfAnnotations + 8) >> 8);fout.write(22*noOfAnnotations + 8);fout.write(0xD3);fout.write(0xAB);fout.write(0xD8);
			  fout.write(0x00);fout.write(0x00);fout.write(0x00);
              noOfAnnotations=0;			  
			  flag=true;
		  }
		  
		  //writeBegin
		  fout.write(0x00);fout.write(14+8);fout.write(0x0C);fout.write(0x02);fout.write(0x84);
		  fout.write(0x00);
		  
	 	 switch(annotation.m_nType)
	 	 {
	 	 case 1:
		      fout.write('A');fout.write('N');fout.write('N');
		      break;
		 case 3:
		 	  fout.write('H');fout.write('I');fout.write('L');
		      break;
		 case 5:
		 	  fout.write('M');fout.write('S');fout.write('K');
		      break;
	 	 }
		  
	 	 fout.write('0');fout.write('0');fout.write('0');fout.write('0'); fout.write('0'+noOfAnnotations);
	 	
    	 // The last byte of the first 4-byte group is the entry's 1-based index. The entry's final
    	 // byte is 0x01 for type 1 and 0xFE for types 3 and 5.
    	 fout.write(0x04);fout.write(0x24);fout.write(0x02);fout.write(noOfAnnotations+1);
    	 fout.write(0x04);fout.write(0x46);fout.write(0x01);
		 if(annotation.m_nType==1)fout.write(0x01);
		 if(annotation.m_nType==3 ||
				 annotation.m_nType==5 )fout.write(0xFE);
		 noOfAnnotations++;  	
		  annotation = annotation.m_pNext;
	  }
 }
 
  /**
   * Writes one entry per accepted annotation, skipping the same hidden ones. Each entry holds the
   * annotation's name and its position, converted to page units and adjusted for the page
   * rotation. The counter is reset so names again run from 0 in list order, matching the other two
   * writers.
   */
  private void writeIncludePageOverlay(Page pageObj) throws IOException {
	  noOfAnnotations=0; 
	  MSAnnotation annotation = pageObj.m_pAnn;
	  while(annotation!=null){
		  if(masking){
		      if(annotation.m_nType!=5){
		    	  annotation=annotation.m_pNext;
		    	  continue;
		      }
		  }
		  else if(annotation.m_nType!=1 && annotation.m_nType!=3
					  && annotation.m_nType!=5){
			  annotation=annotation.m_pNext;
			  continue;
			  }
		 if(annotation.m_nType==1) 
		 {  
		 if(annotation.rect.x < 0 ||annotation.rect.y < 0 ) 
		 {
			 annotation=annotation.m_pNext;
			 continue;
		 }
		 }
		  
		  if(annotation.rect.width<0 || annotation.rect.height < 0)
		  {
				  annotation=annotation.m_pNext;
				  continue;
		  }
				switch(annotation.m_nType)
				 {
				 case 1:
				 case 5:
						  //writeBegin IPO
						  fout.write(0x00);fout.write(28);fout.write(0xD3);fout.write(0xAF);fout.write(0xD8);
						  fout.write(0x00);fout.write(0x00);fout.write(0x00);
		                  if(annotation.m_nType==1)
						  {
		                	  fout.write('A');fout.write('N');fout.write('N');
						  }
						  else 
						  {
							  fout.write('M');fout.write('S');fout.write('K');
						  }
					      break;
				 case 3:
					      //writeBegin IPO
						  fout.write(0x00);fout.write(27);fout.write(0xD3);fout.write(0xAF);fout.write(0xD8);
						  fout.write(0x00);fout.write(0x00);fout.write(0x00);
						  fout.write('H');fout.write('I');fout.write('L');
					      break;
				 }
				  
			 	 fout.write('0');fout.write('0');fout.write('0');fout.write('0'); fout.write('0'+noOfAnnotations);
			 	
		    	int nXDocStartPos = 0 , nYDocStartPos = 0;
		        // Positions at or before the page start stay 0. Other positions are measured from
		        // the start point and divided by m_fResolution.
		        if(annotation.rect.x - pageObj.m_StartPoint.x > 0)
		        {
		              // For rect.x 500, start x 20 and m_fResolution 2.0, this gives (500 - 20) /
		              // 2.0 = 240; the cast truncates toward zero.
		              nXDocStartPos = (int)Math.abs((float)(annotation.rect.x - pageObj.m_StartPoint.x)*1.0f/m_fResolution);
		        }
		        if(annotation.rect.y - pageObj.m_StartPoint.y > 0)
		        {
				      nYDocStartPos = (int)Math.abs((float)(annotation.rect.y - pageObj.m_StartPoint.y)*1.0f/m_fResolution);
		        }
				 
		        // Rotation values 1, 2 and 3 are handled below; any other nonzero value leaves the
		        // position as computed. Sizes and the page image size are scaled by m_fResolution
		        // in the same way. Width and height swap for 1 and 3.
		        if(pageObj.m_iRotation != 0) {
		        	 Rectangle rect = annotation.rect;
		        	 int nWidth = rect.width;
		        	 int nHeight = rect.height;
		        	 nWidth=(int)((float)nWidth*1.0f/m_fResolution);
		        	 nHeight=(int)((float)nHeight*1.0f/m_fResolution);
			        int pageWidth=(int)((float)pageObj.ImageWidth*1.0f/m_fResolution);
			        int pageHeight=(int)((float)pageObj.ImageHeight*1.0f/m_fResolution);
			        
			        int temp = 0;
			        
			        if(pageObj.m_iRotation == 1 || pageObj.m_iRotation == 3) {
			        	temp = nWidth;
			        	nWidth = nHeight;
			        	nHeight = temp;
			        }
		        	
			        switch (pageObj.m_iRotation) {

			        //90
			        case 1:
			        	// For rotation 1, the old y measured back from the page width becomes x,
			        	// and the old x becomes y; types 3 and 5 also move left by their width.
			        	// Example: with pageWidth 1000, x 100, y 200 and swapped width 50, a type
			        	// 3 annotation gets y 100 and x 1000 - 200 - 50 = 750.
			        	temp = nYDocStartPos;
				        nYDocStartPos = nXDocStartPos;
				        nXDocStartPos = pageWidth - temp;
				        		        
						if (annotation.m_nType == 3 
								|| annotation.m_nType == 5)
						{
							nXDocStartPos = nXDocStartPos - nWidth;
						}
				        break;

			        //180 
			        case 2:
				        // For rotation 2, both coordinates are mirrored across the page, and types
				        // 3 and 5 also subtract their width and height.
				        nXDocStartPos = pageWidth - nXDocStartPos;
				        nYDocStartPos = pageHeight - nYDocStartPos;				        
				        if (annotation.m_nType == 3 
								|| annotation.m_nType == 5)
						{
							nXDocStartPos = nXDocStartPos - nWidth;
							nYDocStartPos = nYDocStartPos - nHeight;
						}
				        break;
			        
			        //270
			        case 3: 
			        	// For rotation 3, the old y becomes x and y is mirrored from the old x;
			        	// all three kept types subtract their height.
			        	temp = nXDocStartPos;
				        nXDocStartPos = nYDocStartPos;
				        nYDocStartPos = pageHeight - temp;
				        
				        if (annotation.m_nType == 1 || annotation.m_nType == 3 
								|| annotation.m_nType == 5)
						{
				        	nYDocStartPos = nYDocStartPos - nHeight;
						}
				        break;

			        
			        };
		        }
		        
		        //write the x, y Position
		        fout.write((byte)((nXDocStartPos & 0x00FF0000 ) >> 16));
		    	fout.write((byte)((nXDocStartPos & 0x0000FF00 ) >> 8 ));
		    	fout.write((byte)(nXDocStartPos & 0x000000FF));
		    	fout.write((byte)((nYDocStartPos & 0x00FF0000 ) >> 16));
		    	fout.write((byte)((nYDocStartPos & 0x0000FF00 ) >> 8 ));
		    	fout.write((byte)(nYDocStartPos & 0x000000FF));
		    	
			    	// Two zero bytes follow the position and count toward the entry length.
			    	fout.write((byte)0);
				    fout.write((byte)0);
		    	switch(annotation.m_nType)
					 {
					 case 1:
						 fout.write(0x04);fout.write(0x46);fout.write(0x01);
						 fout.write(0x01);
						 break;
					case 3:
						  fout.write(0x03);fout.write(0x46);fout.write(0x03);
					    break;
					   case 5:					   	      
				    	      fout.write(0x04);fout.write(0x46);fout.write(0x02);				        
				    	      fout.write(0x01);					        
				    	      break;			    	   
						}
				        noOfAnnotations++;
				       annotation = annotation.m_pNext;
	       }
		  
	
}

/**
 * Writes a mask entry's content: the AEG start, a PGD and a PDT carrying the scaled size, the AEG
 * end, then a PTO holding a PTX of fixed controls and size-derived values. Sizes are the rect
 * width and height divided by m_fResolution, swapped for rotations 1 and 3. For example, a 400 by
 * 300 rect at resolution 2.0 and rotation 1 becomes 150 wide and 200 high.
 */
private void writeMaskAnnotation(MSAnnotation annotation) throws IOException {
		//Write PGD
	  Rectangle rect = annotation.rect;
	  int nWidth = rect.width;
	  int nHeight = rect.height;
	  nWidth=(int)((float)nWidth*1.0f/m_fResolution);
	  nHeight=(int)((float)nHeight*1.0f/m_fResolution);
	  
	  int temp = 0;
	  
	  if(pageObj.m_iRotation == 1 || pageObj.m_iRotation == 3) {
	  	temp = nWidth;
	  	nWidth = nHeight;
	  	nHeight = temp;
	  } 
	  
	  fout.write(MSAnnotation.m_pu8AEG);
	  byte m_pu8PGD[] = {0x00,0x1A,(byte)0xD3,(byte)0xA6,(byte)0xAF,
		        				0x00,0x00,0x00,0x00,0x00,
		        				0x38,0x40,0x38,0x40,0x00,
		        				0x0A,0x23,0x00,0x07,(byte)0xAD,0x00,0x00,0x00,0x03,0x70,(byte)0x80};
	  // Bytes 14 to 19 take width and height as 3 big-endian bytes each. The PDT below copies
	  // exactly these six bytes, so the two arrays stay in step.
	  m_pu8PGD[14] = (byte)((nWidth & 0x00FF0000 ) >> 16);
	  m_pu8PGD[15] = (byte)((nWidth & 0x0000FF00 ) >> 8 );
	  m_pu8PGD[16] = (byte)(nWidth & 0x000000FF);
	  m_pu8PGD[17] = (byte)((nHeight & 0x00FF0000 ) >> 16);
	  m_pu8PGD[18] = (byte)((nHeight & 0x0000FF00  ) >> 8 );
	  m_pu8PGD[19] = (byte)(nHeight & 0x000000FF);
	  fout.write(m_pu8PGD);
	  //Write Set PDT
	  byte m_puPDT[] = {0x00,0x16,(byte)0xD3,(byte)0xB1,(byte)0x9B,
							0x00,0x00,0x00,0x00,0x00,
							0x38,0x40,0x38,0x40,0x00,
							0x0A,0x23,0x00,0x07,(byte)0xAD,0x00,0x00};
	  for(int i=14;i<20;i++){
		  m_puPDT[i] = m_pu8PGD[i];
	  }
	  fout.write(m_puPDT);
	  //Write END AEG
	  fout.write(MSAnnotation.m_pu8EndAEG);
	  //Write PTO (Begin)
	  byte m_pu8PTO[] = {0x00,0x08,(byte)0xD3,(byte)0xA8,(byte)0x9B,0x00,0x00,0x00};
	  fout.write(m_pu8PTO);
	  //Write PTX
	  byte m_puPTX[] = {0x00,0x2E,(byte)0xD3,(byte)0xEE,(byte)0x9B,
			  			0x00,0x00,0x00,0x2B,(byte)0xD3,0x04,(byte)0xC7,0x00,0x4D,0x04,(byte)0xD3};
	  fout.write(m_puPTX);
	  
	  //writeBegin the ptx parameters which depends on the height and width of the mask annotation.
	 int nXSize = nWidth, nYSize = nHeight;
	 nXSize -= 0xA0; nYSize -= 0xA0;
	 
	 
	 byte u8XPosL = (byte)((nXSize & 0x0000FF00 ) >> 8 );
	 byte u8XPosR = (byte)(nXSize & 0x000000FF);
	 fout.write((byte)((nYSize & 0x0000FF00 ) >> 8 ));
	 fout.write((byte)(nYSize & 0x000000FF));
	 fout.write(0x04);fout.write(0xE5);fout.write(u8XPosL);fout.write(u8XPosR);
	 fout.write(0x04);fout.write(0xE7);fout.write(0x00);fout.write(0x9A);
	 fout.write(0x04);fout.write(0xC9);fout.write(u8XPosL);fout.write(u8XPosR);
	 fout.write(0x04);fout.write(0xE7);fout.write(0x00);fout.write(0x9A);
	 fout.write(0x04);fout.write(0xC7);fout.write(0x00);fout.write(0x4D);
	 fout.write(0x04);fout.write(0xD5);fout.write(0x00);fout.write(0x9A);
	 fout.write(0x04);fout.write(0xEA);fout.write(u8XPosL);fout.write(u8XPosR);
	 
	 //write End PTO
	 byte m_pu8EndPTO[] = {0x00,0x08,(byte)0xD3,(byte)0xA9,(byte)0x9B,0x00,0x00,0x00};
	 fout.write(m_pu8EndPTO);
}

/**
 * Writes a highlight entry's content: the AEG start, a PGD with the scaled size and the AEG end.
 * Then follows a graphics part built from MSAnnotation's shared templates, with the size written
 * into OBD, GDD and the drawing data and the fill colour mapped to an index. Size scaling and the
 * rotation swap work as in writeMaskAnnotation.
 */
private void writeHighlightAnnotation(MSAnnotation annotation) throws IOException {
	  	byte []pu8RevInt = new byte[4];
	  	int nXSize=0, nYSize=0;
	  	float fXSize=0.0f, fYSize = 0.0f;
	  	boolean bWidthNegative = false, bHeightNegative = false; 
	  	

		  //Write PGD
		  Rectangle rect = annotation.rect;
		  int nWidth = rect.width;
		  int nHeight = rect.height;
		  nWidth=(int)((float)nWidth*1.0f/m_fResolution);
		  nHeight=(int)((float)nHeight*1.0f/m_fResolution);
		  
		  int temp = 0;
		  
		  if(pageObj.m_iRotation == 1 || pageObj.m_iRotation == 3) {
		  	temp = nWidth;
		  	nWidth = nHeight;
		  	nHeight = temp;
		  }
		 
		  fout.write(MSAnnotation.m_pu8AEG); 
		  
		  byte []m_pu8PGD = {0x00,0x1D,(byte)0xD3,(byte)0xA6,(byte)0xAF,
				  				0x00,0x00,0x00,0x00,0x00,
				  				0x38,0x40,0x38,0x40,0x00,
				  				0x0A,0x23,0x00,0x07,(byte)0xAD,0x00,0x00,0x00,0x06,0x71,
				  				0x72,0x03,0x73,0x03};
		  m_pu8PGD[14] = (byte)((nWidth & 0x00FF0000 ) >> 16);
		  m_pu8PGD[15] = (byte)((nWidth & 0x0000FF00 ) >> 8 );
		  m_pu8PGD[16] = (byte)(nWidth & 0x000000FF);
		  m_pu8PGD[17] = (byte)((nHeight & 0x00FF0000 ) >> 16);
		  m_pu8PGD[18] = (byte)((nHeight & 0x0000FF00  ) >> 8 );
		  m_pu8PGD[19] = (byte)(nHeight & 0x000000FF);
		  fout.write(m_pu8PGD);
		  //Write End AGR, Write BGR
		  fout.write(MSAnnotation.m_pu8EndAEG);
		  fout.write(MSAnnotation.m_pu8BGR);
		  //Write BOEG
		  fout.write(MSAnnotation.m_pu8BOEG);
		  // m_pu8OBD is a shared static array, and these bytes are overwritten on every call, so
		  // it always holds the most recent highlight's size.
		  MSAnnotation.m_pu8OBD[22] = (byte)((nWidth & 0x00FF0000 ) >> 16);
		  MSAnnotation.m_pu8OBD[23] = (byte)((nWidth & 0x0000FF00 ) >> 8 );
		  MSAnnotation.m_pu8OBD[24] = (byte)(nWidth & 0x000000FF);
		  MSAnnotation.m_pu8OBD[25] = (byte)((nHeight & 0x00FF0000 ) >> 16);
		  MSAnnotation.m_pu8OBD[26] = (byte)((nHeight & 0x0000FF00  ) >> 8 );
		  MSAnnotation.m_pu8OBD[27] = (byte)(nHeight & 0x000000FF);
		  fout.write(MSAnnotation.m_pu8OBD);
		  fout.write(MSAnnotation.m_pu8OBP);
		  //MO
		  fout.write(MSAnnotation.m_pu8MGO);
		  //writeBegin GDD
		  byte[] pu8GDD = new byte[]{0x00,0x25,(byte)0xD3,(byte)0xA6,(byte)0xBB,0x00,0x00,0x00,(byte)0xF7,0x07,
										(byte)0xB0,0x00,0x00,0x02,0x00,0x01,0x00,(byte)0xF6,0x12,0x40,
										0x00,0x00,0x00,0x38,0x40,0x38,0x40,0x00,0x00,0x00,0x00,0x0A,0x23,
										0x00,0x00,0x7D,(byte)0xAD};
		  // GDD carries only the low 16 bits of width and height, while PGD and OBD carry 24 bits
		  // each.
		  pu8GDD[31] = (byte)((nWidth&0x0000FF00)>>8);
		  pu8GDD[32] = (byte)(nWidth&0x000000FF);
		  pu8GDD[35] = (byte)((nHeight&0x0000FF00 ) >> 8 );
		  pu8GDD[36] = (byte)(nHeight&0x000000FF);
		  fout.write(pu8GDD);
		  fout.write(MSAnnotation.m_pu8EndOEG); 
		   //writeBegin GAD
		  byte pu8GAD[] = new byte[34];
		  pu8GAD[0] = 0x00;
		  pu8GAD[1] = 0x36;
		  pu8GAD[2] = (byte)0xD3;
		  pu8GAD[3] = (byte)0xEE;
		  pu8GAD[4] = (byte)0xBB;
		  pu8GAD[5] = 0x00;
		  pu8GAD[6] = 0x00;
		  pu8GAD[7] = 0x00;
		  
		  pu8GAD[8] = 0x70;
		  pu8GAD[9] = 0x0C;
		  pu8GAD[10] = 0x00;
		  pu8GAD[11] = 0x00;
		  pu8GAD[12] = 0x00;
		  pu8GAD[13] = 0x00;
		  pu8GAD[14] = 0x00;
		  pu8GAD[15] = 0x00;
		  pu8GAD[16] = 0x00;
		  pu8GAD[17] = 0x20;
		  pu8GAD[18] = 0x00;
		  pu8GAD[19] = 0x00;
		  pu8GAD[20] = 0x00;
		  pu8GAD[21] = 0x00;
		  pu8GAD[22] = 0x18;										
		  pu8GAD[23] = 0x08;
		  pu8GAD[24] = 0x28;
		  pu8GAD[25] = 0x10;
		  pu8GAD[26] = 0x0A;
		  pu8GAD[27] = 0x06;
		  pu8GAD[28] = 0x68;
		  pu8GAD[29] = (byte)0x80;
		  pu8GAD[30] = (byte)0xC1;
		  pu8GAD[31] = 0x14;
		  pu8GAD[32] = 0x00;
		  pu8GAD[33] = 0x00;
		  
		  //map the fill colour to a colour index
		  int nColor = annotation.getFillColor();
		  switch(nColor){
		   case 0:
			   	pu8GAD[27]=8;
				 break;
		   case 255:
				pu8GAD[27]=1;
			     break;
		   case 16711680:
			   	pu8GAD[27]=2;
			     break;
		   case 65280:
			   	pu8GAD[27]=4;
			     break;
		   case 16777215:
			   	pu8GAD[27]=7;
			     break;
		   case 16711935:
			   	pu8GAD[27]=3;
			   	 break;
		   case 65535:
			   	pu8GAD[27]=5;
			     break;
		   case 16776960:
			   	pu8GAD[27]=6;
				 break;
		   default:
				break;
		  }
		  
		  fout.write(pu8GAD);
		  // Width goes out as four big-endian bytes, twice. Height then goes out as its low two
		  // bytes followed by all four.
		  GetRevInt( pu8RevInt, nWidth);
		  //Write the destination width		  
		  fout.write(pu8RevInt);
		  //Write Source width
		  fout.write(pu8RevInt);
		  //write the height
		  GetRevInt( pu8RevInt, nHeight);
		  fout.write(pu8RevInt, 2, 2);
		  fout.write(pu8RevInt);
		  //reinitialize the array
		  pu8GAD[0] = 0x00;
		  pu8GAD[1] = 0x00;
		  pu8GAD[2] = 0x00;
		  pu8GAD[3] = 0x00;
		  pu8GAD[4] = 0x60;
		  pu8GAD[5] = 0x00;
		  fout.write(pu8GAD, 0, 6);
		  
		  fout.write(MSAnnotation.m_pu8EGR);
}
 /**
  * Fills the first four bytes of pu8IntRev with nNum: 300 gives 00 00 01 2C. The top byte is
  * masked with ~0xFFFFFF before the arithmetic shift, and the byte cast keeps only the low 8 bits,
  * so negative values split the same way; -1 gives FF FF FF FF.
  */
 private void GetRevInt(  /*Out*/byte []pu8IntRev, int nNum)
{
        //Split a 4 byte integer into 4 bytes, most significant first.
	
	pu8IntRev[0] = (byte)((nNum & (~0xFFFFFF) ) >> 24);
	pu8IntRev[1] = (byte)((nNum & 0x00FF0000 ) >> 16);
	pu8IntRev[2] = (byte)((nNum & 0x0000FF00 ) >> 8 );
	pu8IntRev[3] = (byte)(nNum & 0x000000FF);

 };

/**
 * Writes a note entry's content: the AEG start, a font descriptor chosen from the annotation's
 * font, a PGD and PDT with the scaled size, and the AEG end. Then comes a PTO whose PTX holds font
 * controls, the note's lines as text records with newline records, and size-derived positioning
 * controls. pu8Temp is a scratch buffer reused for every part, so each write sends only the bytes
 * just set.
 */
private void writeNoteAnnotation(MSAnnotation annotation) throws IOException {
		 //Write Begin AEG
		  fout.write(MSAnnotation.m_pu8AEG); 
	 
		  byte pu8Temp[] = new byte[256];
		  //Write descriptor length, Triplet, Reserved
		  pu8Temp[0] = 0x00;
		  pu8Temp[1] = 0x1A;
		  pu8Temp[2] = (byte)0xD3;pu8Temp[3] = (byte)0xAB;	pu8Temp[4] = (byte)0x8A;
		  //OID
		  pu8Temp[5] = 0x00;	pu8Temp[6] = 0x00;	pu8Temp[7] = 0x00;
		  pu8Temp[8] = 0x00;
		  //TripletID, LEN, FORMAT 
		  pu8Temp[9] = 0x12; 
		  pu8Temp[10] = 0x04;
		  pu8Temp[11] = 0x24;
		  pu8Temp[12] = 0x05;
		  pu8Temp[13] = 0x01;
		  
		  pu8Temp[14] = 0x0C;
		  pu8Temp[15] = 0x02;
		  pu8Temp[16] = (byte)0x84;
		  pu8Temp[17] = 0x00;
		  
		  pu8Temp[18] = 0x03;
		  pu8Temp[19] = (byte)0x97;
		  pu8Temp[20] = 0x01;
		  pu8Temp[21] = (byte)0xB5;
		  
		  Font f = annotation.getFont();  
		  Map ht = f.getAttributes();
		  // The family name is upper-cased and compared, together with the bold and italic flags,
		  // against three face names. Each face-and-style pair that is tested has its own id. A
		  // combination with no test, bold upright for the face mapped to 0x0900, keeps 0, and 0
		  // then takes the default 0x0900.
		  String faceName = ht.get(TextAttribute.FAMILY).toString().toUpperCase();
		  boolean bBold = false;
		  boolean bItalic=false;
          // These are compared by equality with the TextAttribute constants, so only those
          // values count as bold or italic.
          if(TextAttribute.WEIGHT_BOLD.equals(ht.get(TextAttribute.WEIGHT)))
          {
         		  bBold=true;
          }
          if(TextAttribute.POSTURE_OBLIQUE.equals(ht.get(TextAttribute.POSTURE)))
          {
         		  bItalic=true;
          }
		   int nFGID=0; 
		   if(faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == false && bItalic == false)
		   		nFGID = 0x01A0;
		   if(faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == true && bItalic == false)
		   		nFGID = 0x01A4;
		   if(faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == false&& bItalic == true)
		   		nFGID = 0x01A8;
		   if(faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == true && bItalic == true)
		   		nFGID = 0x01AC;
		   if(faceName.compareToIgnoreCase("ARIAL") == 0 && bBold == false&& bItalic == false)
		   	    nFGID = 0x0900;
		   if(faceName.compareToIgnoreCase("ARIAL") == 0 && bBold == false&& bItalic == true)
		   	    nFGID = 0x0902;
		   if(faceName.compareToIgnoreCase("ARIAL") == 0 && bBold == true && bItalic == true)
		   	    nFGID = 0x0903;
		   if(faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == false&& bItalic == false)
		   		nFGID = 0x0904;
		   if(faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == true && bItalic == false)
		   		nFGID = 0x0905;
		   if(faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == false && bItalic == true)
		   		nFGID = 0x0906;
		   if(faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == true && bItalic == true)
		   		nFGID = 0x0907;
		   
		   if(nFGID == 0)
		   		nFGID = 0x0900;
		   
		   pu8Temp[22] = (byte)((nFGID&0x0000FF00)>>8);
		   pu8Temp[23] = (byte)(nFGID&0x000000FF);
		   pu8Temp[24] = 0x00;
		   		  pu8Temp[25] = 0x00;
			      // f.getSize() is the integer point size, and only the listed sizes set byte 25.
			      // Any other size leaves it at 0.
			      switch(f.getSize())
			      {
			      case 6: pu8Temp[25] = 0x28;
			      	break;
			      case 7: pu8Temp[25] = 0x2F;
			      	break;
			      case 8: pu8Temp[25] = 0x35;
			      	break;
			      case 9: pu8Temp[25] = 0x3C;
			      	break;
			      case 10: pu8Temp[25] = 0x43;
			      	break;
			      case 11: pu8Temp[25] = 0x49;
			      	break;
			      case 12: pu8Temp[25] = 0x50;
			      	break;
			      case 14: pu8Temp[25] = 0x5D;
			      	break;
			      case 16: pu8Temp[25] = 0x6B;
			      	break;
			      case 18: pu8Temp[25] = 0x78;
			      	break;
			      case 20: pu8Temp[25] = (byte)0x85;
			      	break;
			      case 24: pu8Temp[25] = (byte)0xA0;
			      	break;
			      case 26: pu8Temp[25] = (byte)0xB4;
			      	break;
			      case 36: pu8Temp[25] = (byte)0xF0;
			      	break;
			      };
			      //If the font size does not match any in the list use the 16pt value
			      if((pu8Temp[25] & 0xFF) == 0)
			      {
			      		pu8Temp[25] = (byte)0x6B;
			      }
			      //Write the Font related stuff
			      fout.write(pu8Temp, 0, 26);
			      
			      //Write the Position info
			      
			      Rectangle rect = annotation.rect;
				  // Width and height are divided by m_fResolution once here, then swapped for
				  // rotations 1 and 3 as in the other content writers.
				  int nWidth = (int)((float)rect.width/m_fResolution);
				  int nHeight = (int)((float)rect.height/m_fResolution);
				  if(pageObj.m_iRotation == 1 || pageObj.m_iRotation == 3) {
				  	 int temp = nWidth;
				  	 nWidth = nHeight;
				  	 nHeight = temp;
				  }
				  
				  int nXSize=0, nYSize=0;
					
				int nXResFactor = 1440; int nYResFactor = 1440;
				float fXResRatio = (float)nXResFactor / CSrcFile.m_fXScrRes;
				float fYResRatio = (float)nYResFactor / CSrcFile.m_fYScrRes;
				// MSAnnotation.m_pu8PGD is a shared static array, and bytes 14 to 19 are
				// overwritten on each call, so it holds the size of the latest note. The PDT below
				// copies its first 22 bytes and changes only bytes 1, 3 and 4.
				MSAnnotation.m_pu8PGD[14] = (byte)((nWidth & 0x00FF0000 ) >> 16);
				MSAnnotation.m_pu8PGD[15] = (byte)((nWidth & 0x0000FF00 ) >> 8 );
				MSAnnotation.m_pu8PGD[16] = (byte)(nWidth & 0x000000FF);
				MSAnnotation.m_pu8PGD[17] = (byte)((nHeight & 0x00FF0000 ) >> 16);
				MSAnnotation.m_pu8PGD[18] = (byte)((nHeight & 0x0000FF00  ) >> 8 );
				MSAnnotation.m_pu8PGD[19] = (byte)(nHeight & 0x000000FF);
		  
				  //Write Set PGD
				  fout.write(MSAnnotation.m_pu8PGD);
				  //write Set PDT
				  System.arraycopy(MSAnnotation.m_pu8PGD, 0, pu8Temp, 0, 22);
				  pu8Temp[1] = 0x16;
				  pu8Temp[3] = (byte)0xB1;	pu8Temp[4] = (byte)0x9B;
				  //write the content
				  fout.write(pu8Temp, 0, 22);
				  //End AEG
				  fout.write(MSAnnotation.m_pu8EndAEG);
				  //Write Begin PTO
				  pu8Temp[0] = 0x00;
				  pu8Temp[1] = 0x08;//generic length
				  pu8Temp[2] = (byte)0xD3;	pu8Temp[3] = (byte)0xA8;	pu8Temp[4] = (byte)0x9B;
				  //OID = 0x00 0x00 0x00
				  pu8Temp[5] = 0x00;	pu8Temp[6] = 0x00;	pu8Temp[7] = 0x00;
				//write the content
					fout.write(pu8Temp, 0, 8);	
				  //Write the Length and header data for the text.
				  int nTotalBytes = 64 + 3;
				  String str=annotation.getText();
				  String str1 = "";
				  StringTokenizer strToken=null;
				  int nNoofTokens = 0, noofnewLine = 0;
				  int nLength = 0; 
				  char[] charArray = str.toCharArray();
				  for(int s=0;s<charArray.length; s++)
				  {
			            if(charArray[s] == '\n')
			                 noofnewLine++;
				  }
				  // Tokens skip the '\n' delimiters, and empty lines produce none. Only non-empty
				  // lines add length here, while every '\n' is counted separately.
				  strToken=new StringTokenizer(str, "\n", false);
				  while(strToken.hasMoreTokens())
				  {
					   str1=strToken.nextToken();
					   nLength += str1.getBytes().length + 4; //4 extra bytes for the control sequence header
				  }
				  // Each line costs 4 header bytes plus its length, and each '\n' costs 4 bytes.
				  // For example, "ab\ncd" gives 6 + 6 + 4 = 16, so nTotalBytes becomes 83. This
				  // counts the bytes that getBytes gives.
				  nLength = nLength + noofnewLine*4;
				  
				  nTotalBytes += nLength;
				 
				  fout.write((byte)((nTotalBytes & 0x0000FF00 ) >> 8 ));
				  fout.write((byte)(nTotalBytes & 0x000000FF));
				  
				  pu8Temp[0] = (byte)0xD3; pu8Temp[1] = (byte)0xEE; pu8Temp[2] = (byte)0x9B;
				  pu8Temp[3] = 0x00; pu8Temp[4] = 0x00; pu8Temp[5] = 0x00;
				  //write the data
				  fout.write(pu8Temp, 0, 6);
				  
				  pu8Temp[0] = 0x2B;pu8Temp[1] = (byte)0xD3;pu8Temp[2] = 0x03;pu8Temp[3] = (byte)0xF1;pu8Temp[4] = 0x01;
				  //write the data
				  fout.write(pu8Temp, 0, 5);
				  
				  //write the font related control sequences
				  byte u8RMB1 = 0x00;byte u8RMB2 = 0x00;
				  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xD1;
                  int nFontSize = f.getSize();
				  // Font controls for the text. The 0xD1 value and the u8RMB pair come from the
				  // point size, with one table for the face tested here and another for every
				  // other face. A size missing from a table leaves u8RMB1 and u8RMB2 at 0.
				  if(faceName.compareToIgnoreCase("Courier New") == 0)
				  {
					     
						  switch(nFontSize)
						  {
						  case 8: pu8Temp[2] = 0x00; pu8Temp[3] = (byte)0x86; 
						  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xA8;
						  	break;
						  case 10: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA8;
						  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xD3;
						  	break;
						  case 12: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xC9;
						  	u8RMB1 = 0x00; u8RMB2 = (byte)0xFC;
						  	break;
						  	
						  }
						  //write the data
						  fout.write(pu8Temp, 0, 4);
						  
						  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xC9;pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA0;
						  fout.write(pu8Temp, 0, 4);
						  
						  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xD5;pu8Temp[2] = u8RMB1;pu8Temp[3] = u8RMB2;
						  fout.write(pu8Temp, 0, 4);
						  
						  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xC0;pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA0;
						  fout.write(pu8Temp, 0, 4);
						  
				  }
				  else
				  {

					  switch(nFontSize)
					  {
					  case 8: pu8Temp[2] = 0x00; pu8Temp[3] = 0x7A; 
					  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xA4;
					  	break;
					  case 9: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0x8B;
						  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xBC;
						  	break;
					  case 10: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0x9B;
					  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xD1;
					  	break;
					  case 11: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA9;
					  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xE4;
					  	break;
					  case 12: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xB9;
					  	  u8RMB1 = 0x00; u8RMB2 = (byte)0xFA;
					  	break;
					  case 14: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xD7;
					  	  u8RMB1 = 0x01; u8RMB2 = 0x22;
					  	break;
					  case 16: pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xF7;
					  	  u8RMB1 = 0x01; u8RMB2 = 0x4E;
					  	break;
					  case 18: pu8Temp[2] = 0x01;pu8Temp[3] = (byte)0x16;
					  	  u8RMB1 = 0x01; u8RMB2 = 0x78;
					  	break;
					  case 20: pu8Temp[2] = 0x01;pu8Temp[3] = (byte)0x34;
					  	  u8RMB1 = 0x01; u8RMB2 = (byte)0xA0;
					  	break;
					  case 22: pu8Temp[2] = 0x01;pu8Temp[3] = (byte)0x73;
					  	  u8RMB1 = 0x01; u8RMB2 = (byte)0xF5;
					  	break;
					  
					  case 24: pu8Temp[2] = 0x01;pu8Temp[3] = (byte)0x73;
					  	  u8RMB1 = 0x01; u8RMB2 = (byte)0xF5;
					  	break;
					  case 26: pu8Temp[2] = 0x01;pu8Temp[3] = (byte)0xD0;
					  	  u8RMB1 = 0x02; u8RMB2 = 0x73;
					  	break;
					 
					  }
					  
					  //write the data
					  fout.write(pu8Temp, 0, 4);
					  
					  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xC9;pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA0;
					  fout.write(pu8Temp, 0, 4);
					  
					  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xD5;pu8Temp[2] = u8RMB1;pu8Temp[3] = u8RMB2;
					  fout.write(pu8Temp, 0, 4);
					  
					  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xC0;pu8Temp[2] = 0x00;pu8Temp[3] = (byte)0xA0;
					  fout.write(pu8Temp, 0, 4);
					  
				  }
				  int nTotBytes = 29;
				  int nPrevCount = 0, nTotChars = 0, nLines = 0;
				  //write the text lines and the new lines
				  strToken=null;
				  // With returnDelims true, each '\n' arrives as its own token and becomes a
				  // 4-byte newline record. Each other token becomes one text record of its
				  // default-charset bytes, matching the count above.
				  strToken=new StringTokenizer(str, "\n", true);
				  while(strToken.hasMoreTokens())
				  {
					  pu8Temp[0] = 0x2B; pu8Temp[1] = (byte)0xD3; pu8Temp[2] = 0x02; pu8Temp[3] = (byte)0xD8;//NL
					  str1=strToken.nextToken();
					 
					  if(str1.equals("\n")){
						  fout.write(pu8Temp, 0, 4);
				  }
				  else 
				  {
					  // The length byte holds the text length plus 2, so a line fits only up to
					  // 253 bytes.
					  pu8Temp[2] = (byte)(str1.getBytes().length + 2);
					  pu8Temp[3] = (byte)0xDA;
					  fout.write(pu8Temp, 0, 4);
					  fout.write(str1.getBytes());
			         
					  pu8Temp[2] = 0x02;
					  pu8Temp[3] = (byte)0xD8;
				  }
				  }
				  
				  pu8Temp[0] = 0x2B; pu8Temp[1] = (byte)0xD3; pu8Temp[2] = 0x04; pu8Temp[3] = (byte)0xC7;
				  pu8Temp[4] = 0x00; pu8Temp[5] = 0x50;
				  pu8Temp[6] = 0x04; pu8Temp[7] = (byte)0xD3;
				  pu8Temp[8] = 0x00; pu8Temp[9] = 0x50;
				  //Write Begin
			       fout.write(pu8Temp, 0, 10);
				  
				  nTotBytes += 10;
				  
				   //the image X and Y (Bottom right point)
					 nXSize = nWidth; nYSize = nHeight;
					 nXSize -= 0xA0;
					 //write the content
					 fout.write(0x04);fout.write(0xE5);fout.write((byte)((nXSize & 0x0000FF00 ) >> 8 ));
					 fout.write((byte)(nXSize & 0x000000FF));
					 nTotBytes += 4;
					 
					 nYSize -= 0xA0;
					 fout.write(0x04);fout.write(0xE7);fout.write((byte)((nYSize & 0x0000FF00 ) >> 8 ));
					 fout.write((byte)(nYSize & 0x000000FF));
					 nTotBytes += 4;
					 
					//write the content
				fout.write(0x04);fout.write(0xC9);fout.write((byte)((nXSize & 0x0000FF00 ) >> 8 ));
				fout.write((byte)(nXSize & 0x000000FF));
				nTotBytes += 4;
				
				fout.write(0x04);fout.write(0xE7);fout.write((byte)((nYSize & 0x0000FF00 ) >> 8 ));
				fout.write((byte)(nYSize & 0x000000FF));
				nTotBytes += 4;
				
				
				
				  //write the content 
				  pu8Temp[0] = 0x04;pu8Temp[1] = (byte)0xC7;pu8Temp[2] = 0x00;pu8Temp[3] = 0x50;
				  fout.write(pu8Temp, 0, 4);
		          nTotBytes += 4; 
		          
					 //write the content
					 fout.write(0x04);fout.write(0xD5);fout.write((byte)((nYSize & 0x0000FF00 ) >> 8 ));
					 fout.write((byte)(nYSize & 0x000000FF));
					 nTotBytes += 4;
								  
					 fout.write(0x04);fout.write(0xE4);fout.write((byte)((nXSize & 0x0000FF00 ) >> 8 ));
					 fout.write((byte)(nXSize & 0x000000FF));
					 nTotBytes += 4;
								  
            //write End PTO
					  pu8Temp[0] = 0x00;pu8Temp[1] = 0x08;pu8Temp[2] = (byte)0xD3;pu8Temp[3] = (byte)0xA9;pu8Temp[4] = (byte)0x9B;
					  //OID = 0x00 0x00 0x00
					  pu8Temp[5] = 0x00;	pu8Temp[6] = 0x00;	pu8Temp[7] = 0x00;
					//write the content
						fout.write(pu8Temp, 0, 8);	
	  
}
}
