/*
 * Encodes an 8-bit indexed pixel buffer as a GIF stream on an OutputStream. The constructor stores
 * the buffer, palette, width and height, and reads the first pixel byte. gdImageGif then resets
 * the LZW state with init_statics and calls GIFEncode, which writes the header, screen descriptor,
 * colour tables and extensions before calling Compress. Compress pulls palette indexes one at a
 * time from GIFNextPixel and builds LZW codes in the htab/codetab hash tables. It hands each code
 * to output, which packs variable-width codes low bit first into bytes. char_out gathers those
 * bytes and flush_char writes them as length-prefixed sub-blocks, and all of these steps share the
 * instance fields. The pixel cursor fields are set only in the constructor.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.io.OutputStream;

public class MSGifSave
{
    /**
     * Palette source: GIFEncode copies ColorMapSize red, green and blue entries from it into each
     * colour table it writes.
     */
    IndexColorModel ICM=null;   // variable for passing IndexColorModel as argument 
    OutputStream fos;        // variable for storing ouputstrem
    M_PImagePtr m_pImagePtr;   //variable for storing Image Lib
    Page m_hPage = null;     // variable for storing Handle of a Page
    /**
     * htab holds, per slot, the key (pixel << maxbits) + prefix code, with -1 meaning empty;
     * codetab holds the LZW code given to that key; both match hsize.
     */
    int[] htab = new int[5003];    //variables used for compression            
    int[] codetab = new int[5003]; //variables used for compression
    /**
     * free_ent is the next unassigned LZW code; clear_flg is set by cl_block so that output drops
     * back to the starting code width.
     */
    int free_ent = 0, clear_flg = 0, offset = 0, in_count = 1, out_count = 0;
    /**
     * n_bits is the current code width and maxcode the largest code it can hold; codes never reach
     * maxmaxcode (4096, the 12-bit limit).
     */
    int hsize = 5003, n_bits = 0, maxbits = 12, maxcode = 0, maxmaxcode = 4096;
    /**
     * cur_accum/cur_bits hold bits not yet written by output, CountDown the pixels left to read,
     * and a_count the bytes waiting in accum.
     */
    int cur_accum, cur_bits, CountDown, Interlace, a_count, g_init_bits, ClearCode, EOFCode;
    byte [] accum = new byte[256];  // packet buffer for the LZW output
    byte [] m_pUncompData;
    /**
     * masks[n] has the low n bits set; output uses masks[cur_bits] to clear everything above the
     * pending bits.
     */
    long [] masks = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F, 0x00FF,
		  0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };
    /**
     * Read cursor used by GIFNextPixel: byte index into the buffer, pixels and bytes consumed in
     * the current row, and rows finished.
     */
    int m_nUncompByteCount,m_nRowBitCount,m_nBitCount, m_nRowCount,m_nRowByteCount,m_nPadAdd;
    int m_nBitsPerPixel,m_nActualBitsPerPixel;
    /**
     * Single-bit masks, most significant bit first, for reading 1-bit pixels left to right.
     */
    byte [] m_u8LookUp = { (byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10, (byte)0x08, (byte)0x04, (byte)0x02, (byte)0x01 };
    int m_nRowEnd, m_u8CurByte, Pass;
    /**
     * m_bInvert, m_bEnhance and m_dScale only change how colour tables are written; the
     * constructor sets them to no inversion and scale 1.0.
     */
    boolean m_bInvert; 
    boolean m_bEnhance;
    double m_dScale;
    
    /**
     * With m_bMultiGif set, m_nFilePos picks the frame role: 0 writes the header and loop
     * extension, above 0 adds a local colour table, and 2 writes the trailer.
     */
    boolean m_bMultiGif;
    int m_nFilePos;

     /**
      * ImageBuffer must hold one byte per pixel, with row r starting at byte r * ImageWidth,
      * because the depth is fixed at 8 below.
      */
     public MSGifSave(IndexColorModel icm,byte [] ImageBuffer, int ImageWidth, int ImageHeight,OutputStream output) 
     {
     	try{ 
     	    m_bInvert=false;
     	    m_bEnhance=false;
     	    m_dScale=1.0;
     	    m_bMultiGif=false;
     	    m_nFilePos=0;
            fos = output;                               // assign OutputStream to field
            m_pUncompData=ImageBuffer;

            ICM=icm;                                // assign IndexColorModel to field
            m_pImagePtr=null;
            m_pImagePtr = new M_PImagePtr();
	  m_nRowBitCount=m_nBitCount=m_nRowCount=0;
	  m_pImagePtr.sx=ImageWidth;
	  m_pImagePtr.sy=ImageHeight;
	  
	  // Fixed at 8 bits per pixel, so colorsTotal is 256 and GIFNextPixel always takes its
	  // one-byte-per-pixel case.
	  m_nActualBitsPerPixel=8;
	  m_nBitsPerPixel=8;
	
	  
	  m_pImagePtr.colorsTotal=1<<m_nBitsPerPixel;
	  m_pImagePtr.interlace = 0;
	  m_pImagePtr.transparent = -1;
	  
	  
	  // Bytes per source row, rounded up for a partial byte: width 10 gives 10 at 8 bits, and
	  // would give 2 at 1 bit (10 / 8 = 1, remainder 2).
	  m_nRowEnd=(ImageWidth * m_nBitsPerPixel) / 8 ;
	  if ((ImageWidth * m_nBitsPerPixel) % 8 > 0)
	  	m_nRowEnd++;
	  if (m_nRowEnd % 4!=0)
	  	m_nPadAdd=(byte)(4-m_nRowEnd%4);
	  else
	  	m_nPadAdd=0;
	  // Rows are read with no padding, so each row starts exactly m_nRowEnd bytes after the one
	  // before.
	  m_nPadAdd=0;
	  	  
	  m_pImagePtr.interlace = 0;
	  m_pImagePtr.transparent = -1;
	  Pass=cur_accum=cur_bits=m_nUncompByteCount=m_nRowByteCount=m_nBitCount=0;

	  // Preloads the first byte for the 1- and 4-bit cases of GIFNextPixel, which read from
	  // m_u8CurByte rather than from the buffer.
	  m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0x00FF;
     	  }
     	  catch (Exception eee) {} 
     }

    
     /**
      * GIF stores 16-bit values little-endian: 640 is written as 0x80 (640 & 0xff) and then 0x02
      * (640 / 256).
      */
     public void Putword(int w ) {
         	try 
    		{
       		 fos.write((byte) ( w & 0xff ));
       		 fos.write((byte)(w / 256 & 0xff));
       		 }
         	catch (Exception ee) { throw new RuntimeException(ee); }
    }
    //***********************************************************
    public void GIFEncode(int GInterlace, int Background, int Transparent, int BitsPerPixel)
   
    {
      // Writes one image in GIF order: file header, descriptors, colour table, extensions, image
      // data, then the trailer; BitsPerPixel sets both the colour table size and the LZW code
      // size.
      int LeftOfs, TopOfs;
      int Resolution;
      int ColorMapSize, InitCodeSize;
      byte u8Flags=0;
      
      Interlace = GInterlace;
      ColorMapSize = 1 << BitsPerPixel;
      
     int i;
      
      LeftOfs = 0;
      TopOfs = 0;
      Resolution = BitsPerPixel;          

      Pass = 0;
      
      // Total pixel count; GIFNextPixel returns -1 once it has been used up.
      CountDown = m_pImagePtr.sx * m_pImagePtr.sy;

      // The GIF minimum code size is at least 2, so 1-bit images use 2; for 8 bits Compress starts
      // at 9-bit codes with ClearCode 256 and EOFCode 257.
      if (BitsPerPixel <= 1) InitCodeSize = 2;
      else InitCodeSize = BitsPerPixel;

      try 
      {
       // The header, screen descriptor and global colour table are written only for a single
       // image, or for the first frame of a multi-frame output.
       if (!m_bMultiGif || m_nFilePos==0)
       {
	       // GIF89a for an image with a transparent index or a multi-frame output, the cases that
	       // add a graphic control extension below.
	       if ( ( Transparent >= 0 ) || (m_bMultiGif)  ) 
	       {
			fos.write('G');
			fos.write('I');
			fos.write('F');
			fos.write('8');
			fos.write('9');
			fos.write('a');
		}
	        else 
		{
			fos.write('G');
			fos.write('I');
			fos.write('F');
			fos.write('8');
			fos.write('7');
			fos.write('a');
		}
		// Logical Screen Descriptor
	        Putword( m_pImagePtr.sx );
		Putword( m_pImagePtr.sy );
		
        	// Subtraction binds tighter than the shift, so this is (Resolution - 1) << 4. For 8
        	// bits per pixel the byte is 0x80 | 0x70 | 0x07 = 0xF7: global table present, 256
        	// entries.
        	int B1 =  ( ( 1 << 7 ) | ( Resolution - 1 << 4 ) );
        
        	// The low three bits give the table size as 2^(n+1); 8 bits per pixel stores 7, which
        	// means 256 entries.
        	B1 |= (BitsPerPixel - 1);
        	
        	fos.write( (byte) B1);    
        	// Background colour index, then a pixel aspect ratio of 0, meaning none is given.
        	fos.write( (byte) Background);    
       	 	fos.write(0);
		 
		byte [] r = null;
		r = new byte [ColorMapSize];
	      	ICM.getReds(r);
		byte [] g = null;
		g = new byte [ColorMapSize];
	        ICM.getGreens(g);
		byte [] b = null;
		b = new byte [ColorMapSize];
	        ICM.getBlues(b);

		// Inversion writes each component as 255 minus its value.
		if (m_bInvert)
		{
			if(m_nActualBitsPerPixel==1 && m_bEnhance && m_dScale < 1.0)
			{
	  			// This branch always writes 256 entries, so it matches the header only when
	  			// ColorMapSize is 256. The first 16 go out in reverse order.
	  			for (i = 15; i >=0 ; i--)
				{
					fos.write(r[i] ); 
       	   				fos.write(g[i]); 
       	   				fos.write(b[i]);
	 	   		}
		   		for (i = 16; i < 256; i++)
				{ 	
					fos.write(255 - r[i]); 
       	   				fos.write(255 - g[i]); 
       	   				fos.write(255 - b[i]);
	 	   		}

	   		}
	   		else
	   		{
	   			// Masking with 0xFF undoes the sign of the byte: a stored 0xFF reads as -1
	   			// unmasked, and 255 - 255 gives 0.
	   			for ( i=0;i<ColorMapSize;i++ )
		    		{	
		    			fos.write(255 - (r[i] & 0x00FF) );
		    			fos.write(255 - (g[i] & 0x00FF) );
		    			fos.write(255 - (b[i] & 0x00FF) ); 
	           		}
        	   	}
        	}
		else
	   	{
	   		for (i = 0; i < ColorMapSize; i++)
			{ 	
				fos.write(r[i]); 
       	   			fos.write(g[i]); 
       	   			fos.write(b[i]); 
	 	   	}
	   	}
		
        	// Graphic control extension: introducer, label 0xF9, block size 4, flags 1
        	// (transparency on), delay 0, transparent index, then a zero terminator.
        	if ( Transparent >= 0 ) 
		{
		   	fos.write( '!' );
	           	fos.write((byte) 0xf9);
       		   	fos.write(4 );
	    	   	fos.write(1);
	       		fos.write(0);
	       		fos.write(0);
            		fos.write( (byte) Math.abs(Transparent) );
            		fos.write(0);
        	}
        }
        // The NETSCAPE2.0 application extension goes out once, before the first frame; a loop
        // count of 0 makes viewers repeat the animation without end.
        if (m_bMultiGif && m_nFilePos==0)
       {
        	fos.write('!');// extension
        	fos.write(0xff);// extension label, 0xff = Application extension
		fos.write(11);  // size of block
		fos.write('N');//ASCII of "NETSCAPE2.0"
		fos.write('E');
		fos.write('T');
		fos.write('S');
		fos.write('C');
		fos.write('A');
		fos.write('P');
		fos.write('E');
		fos.write('2');
		fos.write('.');
		fos.write('0');
	  	fos.write(3);//size of data
		fos.write(1);//sub-block index
		fos.write(0);//loop-low-byte
		fos.write(0);//loop-high-byte (0= Forever)
	  	fos.write(0);//terminator
	}
	// Per-frame control block: flags 5 are binary 101, so the transparency bit is set and disposal
	// (bits 2-4) is 1; the delay is 244 + 1 * 256 = 500 hundredths, or 5 seconds, and the
	// transparent index is 255.
	if (m_bMultiGif)
	{
		fos.write( '!' );
        	fos.write((byte) 0xf9);
        	fos.write(4);//length
        	// 0 transparent Flag, 1 user input, 2-4=disposal 
        	fos.write(5);
        	fos.write(244);//delay time low byte
                fos.write(1);//delay time high byte
                fos.write(0xff);//transparent color index
                fos.write(0);
        }

  	// Image descriptor: the image sits at offset 0,0 and covers the full width and height.
  	fos.write( ',' );//header for image block
  	
      	Putword( LeftOfs );
      	Putword( TopOfs );
      	Putword( m_pImagePtr.sx );
      	Putword( m_pImagePtr.sy );

	// Bit 7 (local colour table present) and its size bits are set only for frames after the
	// first; 0x40 marks interlaced data.
	u8Flags=0;
	
        if ( m_nFilePos > 0 ) 
		u8Flags|= 1 << 7;
        
        if ( Interlace != 0 )
        	u8Flags |= 0x40 ;
        	
       if ( m_nFilePos > 0 ) 
		u8Flags |= (BitsPerPixel - 1);
        	
        fos.write(u8Flags);
        
        // Later frames carry their own local colour table, built the same way as the global one.
        if ( m_nFilePos > 0 )
      	{
		byte [] r = null;
		r = new byte [ColorMapSize];
	      	ICM.getReds(r);
		byte [] g = null;
		g = new byte [ColorMapSize];
	        ICM.getGreens(g);
		byte [] b = null;
		b = new byte [ColorMapSize];
	        ICM.getBlues(b);

		if (m_bInvert)
		{
			if(m_nActualBitsPerPixel==1 && m_bEnhance && m_dScale < 1.0)
			{
	  			for (i = 15; i >=0 ; i--)
				{
					fos.write(r[i] ); 
       	   				fos.write(g[i]); 
       	   				fos.write(b[i]);
	 	   		}
		   		for (i = 16; i < 256; i++)
				{ 	
					fos.write(255 - r[i]); 
       	   				fos.write(255 - g[i]); 
       	   				fos.write(255 - b[i]);
	 	   		}

	   		}
	   		else
	   		{
	   			for ( i=0;i<ColorMapSize;i++ )
		    		{	
		    			fos.write(255 - (r[i] & 0x00FF) );
		    			fos.write(255 - (g[i] & 0x00FF) );
		    			fos.write(255 - (b[i] & 0x00FF) ); 
	           		}
        	   	}
        	}
		else
	   	{
	   		for (i = 0; i < ColorMapSize; i++)
			{ 	
				fos.write(r[i]); 
       	   			fos.write(g[i]); 
       	   			fos.write(b[i]); 
	 	   	}
	   	}
      	}

       	// Writes the minimum code size, then the LZW data starting one bit wider, then a
       	// zero-length block that ends the image data.
       	fos.write( (byte)InitCodeSize );
       	Compress( InitCodeSize + 1, m_pImagePtr );
  	fos.write( (byte)0 );//terminating of image block
      
      // The ';' trailer ends the file for a single image, or after the frame written with
      // m_nFilePos 2.
      if (!m_bMultiGif || m_nFilePos==2)
      	fos.write( ';' );
      } 
      catch (Exception ee) {}
    }
     
 
    //**************************************************************************************************
    public void gdImageGif()
    {
      // The compression state must be reset before encoding; the background index is 0 and the
      // rest comes from the values set in the constructor.
      init_statics();
      GIFEncode( m_pImagePtr.interlace, 0, m_pImagePtr.transparent, m_nBitsPerPixel );
    }

       /**
        * Restores the LZW and bit-packing fields to their starting values; the pixel read cursor
        * is not touched here.
        */
       public void init_statics()
    
    {
      CountDown = 0;
      Pass = Interlace = a_count = 0;
      cur_accum = cur_bits = 0;
      g_init_bits = ClearCode = EOFCode = free_ent = clear_flg = offset = 0;
      in_count = 1;
      out_count = 0;
      hsize = 5003;
      n_bits = 0;
      maxbits = 12;
      maxcode = 0;
      maxmaxcode = (1 << 12);
}

    //********************************************************
    public int GIFNextPixel( M_PImagePtr im ) 
    {
    
    // Returns the next palette index and advances the read cursor; this is the only place pixels
    // are read.
    int r=0;
    	try
    	{
	   // CountDown starts at width * height and is decremented after the test; -1 tells Compress
	   // the input is exhausted.
  	   if (CountDown == 0) 
   	   return -1;
	   CountDown--;
 
    	   // Counts pixels in the current row so that the row jump below happens after exactly sx
    	   // pixels.
    	   m_nRowBitCount++;
	   
	   switch(m_nBitsPerPixel)
	   {
	   //**************************************** CASE : 1  ********************************************
	   	case 1:
	   	
		   // Tests one bit, most significant first, so bit 7 of each byte is the leftmost pixel.
		   if ((m_u8CurByte & (m_u8LookUp[m_nBitCount++] & 0x00FF)) != 0) 
		   {
		   	r=1;
		   }
		   else 
		   {
		   	r=0;
		   }
		   // After eight pixels, moves to the next byte.
		   if (m_nBitCount==8)
		   {
		   	m_nBitCount=0;
		   	m_nUncompByteCount++;
		   	m_nRowByteCount++;
		   	m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0x00FF;
		   }
		   break;
	   //*************************************** CASE : 4  *********************************************
		case 4:
		   	// Odd counts take the high nibble and even counts the low one: byte 0xA7 yields 10,
		   	// then 7.
		   	m_nBitCount++;
			if (m_nBitCount%2!=0)
			{
				r = (m_u8CurByte & 0xF0) >> 4; 
			}
			else
			{
				r = (m_u8CurByte & 0x0F);
				m_nBitCount=0;
				m_nUncompByteCount++;
				m_nRowByteCount++;
				// Prevents reading past the buffer after its last byte.
				if (m_nUncompByteCount!=m_pUncompData.length)
					m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0x00FF;
			}
			break;
	   //*************************************** CASE : 8  *********************************************
    		case 8:
		    // One byte per pixel, masked to the range 0..255.
		    r= m_pUncompData[m_nUncompByteCount++] & 0x00FF;
	    	    m_nRowByteCount++;
	    	    break;
    	    }
    	    
    	    // At the end of a row, any bytes left in the row are skipped and reading jumps to the
    	    // next row start: with width 10, rows start at 0, 10, 20.
    	    if (m_nRowBitCount==m_pImagePtr.sx)
    	    {
    	    	m_nRowBitCount=0;
    	    	m_nBitCount = 0;
    	    	m_nRowByteCount=0;
    	    	m_nRowCount++;
    	    	m_nUncompByteCount=m_nRowEnd * m_nRowCount;
    	    	// After the last row the index equals the buffer length, so no byte is read.
    	    	if (m_nUncompByteCount!=m_pUncompData.length)
    	    		m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0x00FF;
    	    }
       }
     catch (Exception ee) {}
      return( r );
    }

    //*******************************************************************
    
    public void cl_hash( int hsize )
    {
      try
      {
      // Sets the first hsize htab slots to -1 (empty), 16 at a time from the top, then the
      // remainder one at a time; for 5003 that is 312 blocks (4992 slots) plus 11.
      int m1 = -1;
	int i = hsize - 16;
	
	int loc= hsize;
	do 
        {
	    (this.htab)[loc - 16] = m1;
	    (this.htab)[loc - 15] = m1;
            (this.htab)[loc - 14] = m1;
            (this.htab)[loc - 13] = m1;
            (this.htab)[loc - 12] = m1;
            (this.htab)[loc - 11] = m1;
            (this.htab)[loc - 10] = m1;
            (this.htab)[loc -  9] = m1;
            (this.htab)[loc -  8] = m1;
            (this.htab)[loc -  7] = m1;
            (this.htab)[loc -  6] = m1;
            (this.htab)[loc -  5] = m1;
            (this.htab)[loc -  4] = m1;
            (this.htab)[loc -  3] = m1;
            (this.htab)[loc -  2] = m1;
            (this.htab)[loc -  1] = m1;
        
	     loc= loc - 16;

	} while ( (i = i - 16) >= 0 );
	for ( i = i + 16; i > 0; i-- ) 
    	{
	    htab[--loc] = m1;
        }
       }
       catch (Exception ee) {}
    }
    //**************************************************************

    
    public void char_out( int c ) 
    {
	// Bytes gather in accum and are flushed at 254, which keeps each sub-block within the 255
	// limit of its one-byte length.
	accum[a_count++] = (byte)c;
	if( a_count >= 254 ) 
	flush_char();
    }
    //*****************************************************************
    public void flush_char()
    
    {
        // Writes a length byte, then that many data bytes, and empties the buffer; an empty buffer
        // writes nothing.
        if (a_count > 0) 
        {
		try 
		{
			fos.write((byte)a_count);// to write length of the block
        	 	for (int i=0;i<a_count;i++)      
          	    	{
          	    		fos.write(accum[i]);
                   	}
                   	a_count=0;
                }
                catch (Exception ee) {}
  	}
    }
    //*****************************************************************
    int CalculateZoomVlaue(int ar)
    {
    	// Doubles each bit of the low byte into two adjacent bits: 0x81 gives 0xC003.
    	int b=0;
    	if ((ar & 0x80) >0) 
    		b=0xC000;
    	if ((ar & 0x40) >0) 
    		b=b | 0x3000;
    	if ((ar & 0x20) >0) 
    		b=b | 0x0C00;
    	if ((ar & 0x10) >0) 
    		b=b | 0x0300;
    	if ((ar & 0x08) >0) 
    		b=b | 0x00C0;
    	if ((ar & 0x04) >0) 
    		b=b | 0x0030;
    	if ((ar & 0x02) >0) 
    		b=b | 0x000C;
    	if ((ar & 0x01) >0) 
    		b=b | 0x0003;
    	return b;
    }
    //****************************************************************************************
    public void output( int code ) 
    {
   	 try 
  	 {
	  	 // Keeps only the pending bits, then places the new code just above them: with 5 pending
	  	 // bits and a 9-bit code, 14 bits result, one byte is written and 6 bits remain.
	  	 cur_accum &= masks[ cur_bits ];
		
		if( cur_bits > 0 )
	    	cur_accum |= ( code << cur_bits );
		else 
	    	cur_accum = code;
	
		cur_bits += n_bits;
	
		while( cur_bits >= 8 ) 
   		{
	    		char_out( cur_accum & 0xff );
	    		cur_accum >>>= 8;
	    		cur_bits -= 8;
		}
	
		/* If the next entry is going to be too big for the code size,
	 	then increase it, if possible. */
		if ( ( free_ent > maxcode ) || ( clear_flg > 0 ) ) 
		{
	    		if( clear_flg != 0 ) 
	    		{
				maxcode = ( 1 << ( n_bits = g_init_bits ) ) - 1;
				clear_flg = 0;
	    		}
	   		else 
			{
				n_bits++;
				if( n_bits == maxbits )
		    			maxcode = maxmaxcode;
				else
		    		maxcode = ( 1 << n_bits ) - 1;
	    		}

		}

		// The EOF code writes the last partial byte and flushes the final sub-block.
		if( code == EOFCode ) 
		{
	    	   /* At EOF, write the rest of the buffer. */
    		   while( cur_bits > 0 ) 
    		   {
    			  char_out( cur_accum & 0xff );
			
			  cur_accum >>>= 8;
			  cur_bits -= 8;
			}
 
   			flush_char(); 
		}
	}
       catch (Exception ee) {}
    }

    //********************************************************
    public void cl_block()
    {
       try{
	// Called when all 4096 codes are in use: it empties the table, restarts code assignment, and
	// writes ClearCode at the current width before output narrows back to g_init_bits.
	cl_hash( hsize );
	free_ent = ClearCode + 2;
	clear_flg = 1;
	output( ClearCode );
      }
      catch (Exception ee) {}
    }
    //******************************************************************
    public void Compress( int init_bits, M_PImagePtr im ) 
    {
     	int fcode = 0;

      	int i = 0;
      	int c = 0;
      	int ent = 0;
      	int disp = 0;
      	int hsize_reg = 0;
      	int hshift = 0;
      	boolean flag= false;

      /*
       * Set up the globals: g_init_bits - initial number of bits
       */

      	g_init_bits = init_bits;

      /* Set up the necessary values */

      offset = 0;
      out_count = 0;
      clear_flg = 0;
      in_count = 1;
      // For init_bits 9: maxcode 511, ClearCode 256, EOFCode 257, and the first free code 258.
      maxcode = ( 1 << ( n_bits = g_init_bits ) ) - 1;
      ClearCode = ( 1 << ( init_bits - 1 ) );
      EOFCode = ClearCode + 1;
      free_ent = ClearCode + 2;

      	a_count = 0;    /* clear packet */
      
      // The first pixel becomes the current prefix string; each later pixel either extends it or
      // ends it.
      ent = GIFNextPixel (im );
      
      // hsize 5003 doubles four times before it reaches 65536, so hshift ends up as 8 - 4 = 4;
      // then (c << 4) ^ ent stays below 4096, inside the table.
      for ( fcode = hsize; fcode < 65536; fcode *= 2 )
	      hshift++;
      hshift = 8 - hshift;    /* set hash code range bound */
      hsize_reg = hsize;
      
      cl_hash( hsize_reg );   /* clear hash table */
      
      output( ClearCode );
     
      try {
      
      while ( ( c = GIFNextPixel (im) ) != -1 ) 
      {
	
	in_count++;
	
	// The key joins pixel and prefix uniquely, because ent is below 4096 = 1 << maxbits.
	fcode = ( c << maxbits ) + ent;
	
	i = ( c << hshift ) ^ ent;  // XOR hashing 
	
	// The string prefix + c is already known, so its code becomes the new prefix and nothing is
	// written.
	if ( htab[i] == fcode ) //fcode is found
	{
	    ent = codetab[i];
	    continue;
	}
	else if(htab[i] >= 0)//non-negative denotes collision 
            {
                // On a collision, probing steps back by hsize - i, wrapping past zero; a step of 1
                // is used when i is 0, since hsize - 0 would land on the same slot after wrapping.
                disp = hsize_reg -i; // secondary hash
                if ( i == 0 )
                    disp = 1;

		flag=false;
                do 
                {
                    if ( ( i -= disp ) < 0 )
                      i += hsize_reg;

                    if ( htab[i] == fcode ) 
                    {
                        ent = codetab[i];
                        flag= true;
                    }
                } while ( htab[i] > 0 && !flag);
                if ( flag) 
                
                continue;
        }
        
        	// There is no code for prefix + c, so the prefix code is written, c starts a new
        	// string, and prefix + c is stored at slot i if codes remain.
        	out_count++;
       	output(ent);
        	ent = c;
        
      if ( free_ent < maxmaxcode ) 
        {
           codetab[i] = free_ent++;
           htab[i] = fcode;
        } 
        else
            cl_block();
    }
}
catch (Exception ee) {}
                    
    // Output the final code.
    output(ent);
    out_count++;
    output(EOFCode);
}

   
}
