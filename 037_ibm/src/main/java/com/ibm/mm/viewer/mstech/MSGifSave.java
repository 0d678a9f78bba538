/*
 * Encodes one indexed-colour page as a GIF, either as a standalone file or as one frame of a
 * multi-frame GIF written into a shared stream. The constructor takes pixel bytes, size and
 * palette from the Page and sets the row-reading position; gdImageGif then resets the compression
 * state and calls GIFEncode, which writes the header, colour tables and extensions chosen by the
 * multi-frame flag and frame position, then calls Compress. Compress runs LZW over pixels pulled
 * one at a time from GIFNextPixel and passes variable-width codes to output, which packs them into
 * bytes that char_out and flush_char group into length-prefixed sub-blocks. The pixel read
 * position is set only by the constructor and is not reset by init_statics.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.OutputStream;

public class MSGifSave{
	
    /**
     * Open-addressed LZW hash table holding packed (pixel, prefix) keys, with -1 marking an empty
     * slot; codetab holds the code assigned at the same index.
     */
    int[] htab = new int[5003];
    int[] codetab = new int[5003];
    /**
     * masks[n] keeps the low n bits, so output can clear any stale bits above the cur_bits still
     * pending in cur_accum.
     */
    long[] masks =  {
        0x0000L, 0x0001L, 0x0003L, 0x0007L, 0x000FL, 0x001FL, 0x003FL, 0x007FL, 0x00FFL, 0x01FFL, 0x03FFL,
        0x07FFL, 0x0FFFL, 0x1FFFL, 0x3FFFL, 0x7FFFL, 0xFFFFL};
    byte[] m_pUncompData;
    /**
     * Single-bit masks from the most significant bit down (-128 & 0xff is 0x80), so 1-bit pixels
     * are read left to right within a byte.
     */
    byte[] m_u8LookUp = { -128, 64, 32, 16, 8, 4, 2, 1 };
    int free_ent = 0;
    int clear_flg = 0;
    int offset = 0;
    int in_count = 1;
    int out_count = 0;
    int hsize = 5003;
    int n_bits = 0;
    int maxbits = 12;
    int maxcode = 0;
    /**
     * Ceiling for 12-bit codes (4096); once free_ent reaches it, Compress clears the table instead
     * of adding entries.
     */
    int maxmaxcode = 1 << 12;
    int m_nRowBitCount;
    int m_nRowCount;
    int m_nBitsPerPixel;
    int m_nRowEnd;
    int m_nPadAdd;
    int Pass;
    int cur_accum;
    int cur_bits;
    int m_nRowByteCount;
    int m_nUncompByteCount;
    int m_nBitCount;
    int m_u8CurByte;
    int CountDown;
    int Interlace;
    int a_count;
    int g_init_bits;
    int ClearCode;
    int EOFCode;
    IndexColorModel ICM=null;
    /**
     * Sub-block buffer; char_out flushes at 254 bytes, so a block never exceeds the 255 bytes a
     * single length byte can describe.
     */
    byte[] accum = new byte[256];
    M_PImagePtr m_pImagePtr;
    OutputStream fos;
    Page m_hPage=null;
    boolean m_bInvert,m_bEnhance;
    boolean m_bMultiGif;
    int m_nFilePos;
    int m_nActualBitsPerPixel;
    double m_dScale;

    /**
     * obj must be a Page with its ImageBuffer, ICM and size set; any failure, such as a wrong type
     * or empty buffer, is swallowed and leaves the fields partly set.
     */
    public MSGifSave(Object obj,int count,double dScale,boolean bEnhance,boolean bInvert,boolean bMultiImage,OutputStream fos,boolean bMultiGif,int nFilePos) {
        try {
        	m_bInvert=bInvert;
        	m_bEnhance=bEnhance;
        	m_dScale=dScale;
        	m_bMultiGif=bMultiGif;
        	
        	m_nFilePos=nFilePos;
        	m_hPage=(Page)obj;
			
			this.fos=fos;
            Page p = (Page)obj;
            m_pUncompData = p.ImageBuffer;
            ICM=p.ICM;
            m_pImagePtr = null;
            m_pImagePtr = new M_PImagePtr();
            m_nRowBitCount = 0;
            m_nRowCount = 0;
            m_pImagePtr.sx = p.ImageWidth;
            m_pImagePtr.sy = p.ImageHeight;
        	m_nActualBitsPerPixel=p.ColorDepth;
            m_nBitsPerPixel = ICM.getPixelSize();
            
            m_pImagePtr.colorsTotal = 1 << m_nBitsPerPixel;
            m_pImagePtr.interlace = 0;
            m_pImagePtr.transparent = -1;
            // Bytes per source row, rounded up: width 10 at 1 bpp gives 10/8 = 1 with remainder 2,
            // so 2 bytes; width 10 at 4 bpp gives exactly 5.
            m_nRowEnd = p.ImageWidth * m_nBitsPerPixel / 8;
            if (p.ImageWidth * m_nBitsPerPixel % 8 > 0)
                m_nRowEnd = m_nRowEnd + 1;
            m_nPadAdd = 0;
            m_pImagePtr.interlace = 0;
            m_pImagePtr.transparent = -1;
            Pass = 0;
            cur_accum = 0;
            cur_bits = 0;
            m_nUncompByteCount = 0;
            m_nRowByteCount = 0;
            m_nBitCount = 0;
            // Preloads the first byte because the 1- and 4-bpp paths of GIFNextPixel read bits
            // from m_u8CurByte before advancing to the next byte.
            m_u8CurByte = 0xff&(m_pUncompData[0]);
        }
        catch(Exception e) {}
    }

    /**
     * Writes a 16-bit value low byte first, as GIF requires: 300 is written as 44 then 1.
     */
    public void Putword(int w) {

        try 
        {
	        fos.write((byte)(w & 255));
	        fos.write((byte)(w / 256 & 255));
        }
        catch(Exception e){ throw new RuntimeException(e); }
    }

    /**
     * Frames of a multi-frame GIF after position 0 skip the header and global palette and append
     * only their own frame data. Every exception, including the RuntimeException from Putword, is
     * caught here, so a write failure ends the encode silently.
     */
    public void GIFEncode(int interlace,int background,int transparent,int bpp) {
        Interlace = interlace;
        int numcolors = 1 << bpp;
        int top = 0;
        int left = 0;
        int GInit;
        int i = bpp;
        CountDown = m_pImagePtr.sx * m_pImagePtr.sy;
        Pass = 0;
        // GIF needs an LZW minimum code size of at least 2, so 1-bit images use 2.
        GInit = bpp <= 1 ? 2 : bpp;
        
    	try 
    	{
        
	        if(!(m_bMultiGif&&m_nFilePos!=0))
	        {
		        // Write the Magic header
	        	if (transparent >= 0||m_bMultiGif) 
	        	{
	        		fos.write('G');
	        		fos.write('I');
	        		fos.write('F');
	        		fos.write('8');
	        		// An image with a transparent index, or a multi-frame output, gets the GIF89a
	        		// signature, since its extensions below need it; every other output gets
	        		// GIF87a.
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
	        	
		        Putword(m_pImagePtr.sx);
		        Putword(m_pImagePtr.sy);
			
		        // Logical screen packed byte: for bpp 8 it is 0x80 | 0x70 | 0x07 = 0xF7, meaning a
		        // global table is present, with colour resolution and a table of 2^(7+1) = 256
		        // entries.
		        fos.write((byte)(0x80 | ((i - 1) << 4) | (bpp - 1)));
		        /* GIF colour map size and bpp*/
		        fos.write((byte)background);              /* Background colour index*/
		        // Pixel aspect ratio byte; 0 means no ratio is given.
		        fos.write(0);
		
		        // Write the Global Color Map
		        Object redcolormap;
		        byte[] redcm = new byte[numcolors];
		        ICM.getReds(redcm);
		        
		        Object greencolormap;
		        byte[] greencm = new byte[numcolors];
		        ICM.getGreens(greencm);
		        
		        Object bluecolormap;
		        byte[] bluecm = new byte[numcolors];
		        ICM.getBlues(bluecm);
        	
		        if(m_bInvert)
		        {
		        	// For a 1-bit source with enhance on, scale below 1 and a 256-entry palette,
		        	// the first 16 entries are written in reverse index order without inversion
		        	// and entries 16 to 255 are inverted; any other case inverts every entry.
		        	if(m_nActualBitsPerPixel==1 && m_bEnhance && m_dScale<1&&redcm.length==256)
		        	{
		        		for(int k=15;k>=0;k--)
		        		{
		        			fos.write(bluecm[k]&0xff);
		        			fos.write(greencm[k]&0xff);
		        			fos.write(redcm[k]&0xff);
		        		}
		        		
		        		for(int k=16;k<256;k++)
		        		{
		        			fos.write((byte)(255-bluecm[k]&0xff));
		        			fos.write((byte)(255-greencm[k]&0xff));
		        			fos.write((byte)(255-redcm[k]&0xff));
		        		}
		        	}
		        	else
		        	{
				        // Write for each color
				        for ( i = 0; i < numcolors; i++ ) 
				        {
				        	byte tmpByte=redcm[i];
				            // (255 - v) on the unsigned value turns 0 into 255 and 200 into 55.
				            fos.write((byte)((255-(tmpByte&0xff))&0xff));
				        	
				            tmpByte=greencm[i];	
			                fos.write((byte)((255-(tmpByte&0xff))&0xff));
			                
			                tmpByte=bluecm[i];
			                fos.write((byte)((255-(tmpByte&0xff))&0xff));
				        }		      
		        	}
		        }
		        else
		        {
			        // Write for each color
			        for ( i = 0; i < numcolors; i++ ) 
			        {
			        	fos.write(redcm[i]);
		                fos.write(greencm[i]);
		                fos.write(bluecm[i]);
			        }
		        }
	        	
				// Packed value 1 sets only the transparency flag, with zero delay.
				if (transparent >= 0) 
				{
					fos.write('!');  //extention introducer
					fos.write(249);  //GCE label
					fos.write(4);    //following byte count
					fos.write(1);    //packed fields : reserved(3 bits), disposal method(3 bits),
					                 //user input flag(1 bit), transparency flag(1bit)
					fos.write(0);    //delay time
					fos.write(0);
					fos.write((byte)Math.abs(transparent));  //transparency index
					fos.write(0);    // Block terminator
				}
			
	        }
	        
	        // The looping application extension is written once, with the first frame, since it
	        // applies to the whole file.
	        if(m_bMultiGif&&m_nFilePos==0)
			{
				//multi-gif looping extension
				fos.write('!'); // NETSCAPE2.0 extension
				fos.write(255);  // App extension label
                fos.write(11);
                fos.write('N');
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
			    fos.write(3);
                fos.write(1);
                fos.write(0);// loop count (low byte), 0 means loop forever
                fos.write(0);// loop count (high byte)
                fos.write(0);// Block terminator
			}        	
		
	        if(m_bMultiGif)
	        {
	        	fos.write('!');  //extention introducer
	        	fos.write(249);  //GCE label
	        	fos.write(4);    //following byte count
	        	// Packed 5 is disposal method 1 (binary 001 shifted left 2 gives 4) plus the
	        	// transparency flag; the delay bytes 0xf4, 0x01 give 500 hundredths, five seconds,
	        	// and index 255 is transparent.
	        	fos.write(5);    //packed fields : reserved(3 bits), disposal method(3 bits),
				   		 //user input flag(1 bit), transparency flag(1bit)
	        	fos.write(0xf4);    //delay time
	        	fos.write(1);
	        	fos.write(0xff);  //transparency index
	        	fos.write(0);    // Block terminator
	        }
        	
	        // Write the Image header
	        fos.write(',');
	
	        Putword(left);
	        Putword(top);
	        Putword(m_pImagePtr.sx);
	        Putword(m_pImagePtr.sy);
	        byte flags = 0;
	        // Frames at a position above 0 carry a local colour table; for bpp 8 the flags byte
	        // becomes 0x80 | 0x07 = 0x87.
	        if(m_nFilePos>0)
	        	flags = (byte)0x80;  // local colour map present
	        if(Interlace != 0)
	        	flags |= 0x40;
	        if(m_nFilePos>0)
	        	flags |= (byte)(bpp-1);
	        fos.write(flags);
	        
	        if(m_nFilePos>0)
	        {
	        
				// Write the Local Color Map
				Object redcolormap=null;
				byte[] redcm = new byte[numcolors];
				ICM.getReds(redcm);
				
				Object greencolormap=null;
				byte[] greencm = new byte[numcolors];
				ICM.getGreens(greencm);
				
				Object bluecolormap=null;
				byte[] bluecm = new byte[numcolors];
				ICM.getBlues(bluecm);	        
		        
		        if(m_bInvert)
		        {
		        	if(m_nActualBitsPerPixel==1 && m_bEnhance && m_dScale<1&&redcm.length==256)
		        	{
		        		for(int k=15;k>=0;k--)
		        		{		        			
		        			fos.write(bluecm[k]&0xff);
		        			fos.write(greencm[k]&0xff);
		        			fos.write(redcm[k]&0xff);
		        		}
		        		
		        		for(int k=16;k<256;k++)
		        		{
		        			fos.write((byte)(255-bluecm[k]&0xff));
		        			fos.write((byte)(255-greencm[k]&0xff));
		        			fos.write((byte)(255-redcm[k]&0xff));
		        		}
		        	}
		        	else
		        	{
				        // Write for each color
				        for ( i = 0; i < numcolors; i++ ) 
				        {
				        	byte tmpByte=redcm[i];
				            fos.write((byte)((255-(tmpByte&0xff))&0xff));
				        	
				            tmpByte=greencm[i];	
			                fos.write((byte)((255-(tmpByte&0xff))&0xff));
			                
			                tmpByte=bluecm[i];
			                fos.write((byte)((255-(tmpByte&0xff))&0xff));
				        }		      
		        	}
		        }
		        else
		        {
			        // Write for each color
			        for ( i = 0; i < numcolors; i++ ) 
			        {
			        	fos.write(redcm[i]);
		                fos.write(greencm[i]);
		                fos.write(bluecm[i]);
			        }
		        }
	        
	        }
	        
	        // Write the GIF data
	        fos.write((byte)GInit);
            // LZW starts one bit wider than the minimum code size: 8 bpp begins with 9-bit codes,
            // clear code 256 and end code 257.
            Compress(GInit + 1, m_pImagePtr);

	        // Write the block terminator
	        fos.write(0);
        	
	        // Write the trailer
	        if(!m_bMultiGif||m_nFilePos==2)
	        {
	            fos.write(';');
	        }
    	}
    	catch(Exception e) {}
    }

    /**
     * Background index is always 0; interlace and transparency come from the values the
     * constructor set.
     */
    public void gdImageGif() {
        init_statics();
        GIFEncode(m_pImagePtr.interlace,0,m_pImagePtr.transparent,m_nBitsPerPixel);
    }

    /**
     * Resets only the LZW and bit-packing state; the pixel read counters keep their constructor
     * values.
     */
    public void init_statics() {
        CountDown = 0;
        Pass = 0;
        Interlace = 0;
        a_count = 0;
        cur_accum = 0;
        cur_bits = 0;
        g_init_bits = 0;
        ClearCode = 0;
        EOFCode = 0;
        free_ent = 0;
        clear_flg = 0;
        offset = 0;
        in_count = 1;
        out_count = 0;
        hsize = 5003;
        n_bits = 0;
        maxbits = 12;
        maxcode = 0;
        maxmaxcode = 1 << 12;
    }

    /**
     * Returns the next pixel index in row order, or -1 once all sx*sy pixels have been read. A bit
     * depth other than 1, 4 or 8 yields 0 for every pixel, and a swallowed exception returns
     * whatever nVal held.
     */
    public int GIFNextPixel(M_PImagePtr pImagePtr) {
        int nVal = 0;
        try
        {
	        if(CountDown == 0)
	            return -1;
	        CountDown--;
	        m_nRowBitCount++;
        	
	        switch(m_nBitsPerPixel)
	        {
		        case 1:
		        	if((m_u8CurByte&(m_u8LookUp[m_nBitCount++]&0xff))!= 0)
		        		nVal = 1;
		            else
		            	nVal = 0;
		        	
		            if(m_nBitCount == 8)
		            {
		                m_nBitCount = 0;
		                m_nUncompByteCount++;
		                m_nRowByteCount++;
		                m_u8CurByte = (0xff&(m_pUncompData[m_nUncompByteCount]));
		            }
		            break;

		        case 4:
				
		        	m_nBitCount++;
		        	// Odd counts take the high nibble and even counts the low nibble, after which
		        	// the byte pointer advances.
		        	if(m_nBitCount%2!=0)
		            {  
		                nVal = ((m_u8CurByte&240)>>4);
		            } 
		            else
		            {      
		                nVal = (m_u8CurByte&15);
		                m_nBitCount = 0;
		                m_nUncompByteCount++;
		                m_nRowByteCount++;

		                // Avoids reading past the end of the uncompressed buffer after the last
		                // nibble.
		                if(m_nUncompByteCount != m_hPage.UncompSize)
		                {
		                    m_u8CurByte = (0xff&(m_pUncompData[m_nUncompByteCount]));
		                }
		            }
		            break;

		        case 8:
		        	
		            nVal = (0xff&(m_pUncompData[m_nUncompByteCount++]));
		            m_nRowByteCount++;
		            break;
	        }
	
	        // At the end of each row the read position jumps to the row's padded start, so padding
	        // bits or bytes are skipped: with 2 bytes per row, row 1 starts at byte 2 even if only
	        // 10 bits of row 0 were used.
	        if(m_nRowBitCount == m_pImagePtr.sx)
	        {
	            m_nRowBitCount = 0;
	            m_nBitCount = 0;
	            m_nRowByteCount = 0;
	            m_nRowCount++;
	            m_nUncompByteCount = m_nRowEnd * m_nRowCount;
	            if(m_nUncompByteCount != m_hPage.UncompSize)
	            {
	                m_u8CurByte = (0xff&(m_pUncompData[m_nUncompByteCount]));
	            }
	        }
        }
        catch(Exception e) {}
        
        return nVal;
    }

    /**
     * Fills htab[0..hsize-1] with -1, 16 slots per pass from the top down, then the rest singly.
     * For 5003, 312 passes clear 4992 slots, leaving m1 at -5 and hsize at 11; the tail loop then
     * clears htab[10] down to htab[0].
     */
    public void cl_hash(int hsize) {
        try
        {
	        int i = -1;
	        int m1 = hsize-16;
	        do
	        {
	             htab[hsize-16]=-1; 
	             htab[hsize-15]=-1;
	             htab[hsize-14]=-1; 
	             htab[hsize-13]=-1; 
	             htab[hsize-12]=-1; 
	             htab[hsize-11]=-1; 
	             htab[hsize-10]=-1; 
	             htab[hsize-9]=-1;
	             htab[hsize-8]=-1;
	             htab[hsize-7]=-1;
	             htab[hsize-6]=-1;
	             htab[hsize-5]=-1;
	             htab[hsize-4]=-1;
	             htab[hsize-3]=-1;
	             htab[hsize-2]=-1;
	             htab[hsize-1]=-1;
	             hsize -= 16;
	             m1 -= 16;
	        } while (m1 >= 0);
	        for ( m1= m1+16; m1 >= 1; m1--)
	            htab[--hsize] = i;
        }
        catch(Exception e) {}
    }

    /**
     * Buffers one data byte and writes a sub-block as soon as 254 bytes are held.
     */
    public void char_out(int c) {
        accum[a_count++] = (byte)c;
        if(a_count >= 254)
            flush_char();
    }

    /**
     * Writes the length byte, then the bytes; an empty buffer writes nothing, so no zero-length
     * block, which would read as a terminator, is produced.
     */
    public void flush_char() {
        if(a_count > 0) {
            try
            {
	            fos.write(a_count);
	            for(int i = 0; i < a_count; i++)
	            	fos.write(accum[i]);
	            a_count = 0;
            }
            catch(Exception e) {}
        }
    }

    /**
     * Doubles each bit of a byte into a 16-bit value, bit 7 becoming bits 15 and 14 and so on:
     * 0x81 gives 0xC003.
     */
    int CalculateZoomVlaue(int u8Char) {
        int u16Val = 0;
        if((u8Char&0x80) > 0)
            u16Val = 49152;
        if((u8Char&0x40) > 0)
            u16Val |= 0x3000;
        if((u8Char&0x20) > 0)
            u16Val |= 3072;
        if((u8Char&0x10) > 0)
            u16Val |= 768;
        if((u8Char&8) > 0)
            u16Val |= 192;
        if((u8Char&4) > 0)
            u16Val |= 48;
        if((u8Char&2) > 0)
            u16Val |= 12;
        if((u8Char&1) > 0)
        	u16Val |= 3;
        return u16Val;
    }

    /**
     * Packs each code least-significant bit first after the bits still pending. With n_bits 3,
     * cur_bits 6 and code 5, cur_accum gains 5 << 6, cur_bits becomes 9, one byte is emitted and 1
     * bit stays pending.
     */
    public void output(int code) {
        try
        {
        	cur_accum &= (int)masks[cur_bits];
		
		    if(cur_bits > 0)
		    	cur_accum |= (code << cur_bits);
		    else
		    	cur_accum = code;
		
		    cur_bits += n_bits;
		
		    while(cur_bits >= 8) {
		    	char_out(cur_accum&0xff);
		        cur_accum >>>= 8;
		        cur_bits -= 8;

		    }
		    // The width changes only after this code is written, so the code that fills the table
		    // still goes out at the old width; after a clear it returns to g_init_bits.
		    if((free_ent > maxcode)||(clear_flg > 0)) 
		    {
				if(clear_flg != 0) 
				{
				    n_bits = g_init_bits;
				    maxcode = (1 << n_bits) - 1;
				    clear_flg = 0;
				} else 
				{
				    n_bits++;
				    if(n_bits == maxbits)
				        maxcode = maxmaxcode;
				    else
				        maxcode = (1 << n_bits) - 1;
				}
		    }
		    // At the end code the remaining bits are padded out into a final byte and the partial
		    // sub-block is flushed.
		    if(code == EOFCode) {
		        // flush the remaining partial byte
		        while(cur_bits > 0) {
		        	char_out(cur_accum&255);
		            cur_accum >>>= 8;
		            cur_bits -= 8;
		        }
		        flush_char();
		    }
        }
        catch(Exception e) {}
    }  

    /**
     * Setting clear_flg before writing ClearCode means the clear code is written at the current
     * width, and the width resets right after it.
     */
    public void cl_block() {
        try
        {
	        cl_hash(hsize);
	        free_ent = ClearCode + 2;
	        clear_flg = 1;
	        output(ClearCode);
        }
        catch(Exception e) {}
    }

    /**
     * LZW over the pixel stream: ent is the code of the current string; a pixel that extends a
     * string in the table continues it, otherwise ent is emitted and a new entry is added. The
     * first pixel is read before the clear code is sent, so it begins the first string.
     */
    public void Compress(int init_bits, M_PImagePtr pImagePtr) {
        int fcode=0;
        int hsize_reg=0;
        int hshift=0;
        int hash=0;
        int c=0;
        int disp=0;

        g_init_bits = init_bits;
        clear_flg = 0;
        offset = 0;
        in_count = 1;
        out_count = 0;
        hsize_reg = hsize;
        n_bits = g_init_bits;
        maxcode = (1 << n_bits) - 1;
        ClearCode = 1 << (init_bits - 1);
        EOFCode = ClearCode + 1;
        free_ent = ClearCode + 2;
        a_count = 0;
        int ent = GIFNextPixel(pImagePtr);
        hshift = 0;
        // Counts doublings of the table size up to 65536: 5003 needs 4 (to 80048), so hshift is 8
        // - 4 = 4.
        for(hash = hsize_reg; hash < 65536; hash *= 2)
            hshift++;
        hshift = 8 - hshift;
        hash = hsize_reg;
        cl_hash(hash);
        output(ClearCode);
        try
        {
	        while((c = GIFNextPixel(pImagePtr))!=-1) 
	        {
	            in_count++;
	            // Key packs the pixel above the 12 prefix bits, e.g. c 3 and ent 258 give 12546;
	            // the hash (c << 4) ^ ent stays below 4096 for 8-bit pixels, inside the 5003-slot
	            // table.
	            fcode = (c << maxbits) + ent;
	            hash = (c << hshift) ^ ent;
	            if(htab[hash] == fcode) 
	            {
	                ent = codetab[hash];
	                continue;
	            }
	            
	            if(htab[hash] >= 0) 
	            {
	                // secondary probe on collision
	                disp = hsize_reg - hash;
	                if(hash == 0)
	                    disp = 1;
	                boolean bFound=false;
	                do 
	                {
	                    if(((hash -= disp)) < 0)
	                        hash += hsize_reg;
	                    
	                    if(htab[hash] == fcode) 
	                    {
	                        ent = codetab[hash];
	                        bFound=true;
	                        break;
	                    }
	                } while(htab[hash] > 0);
	                
	                if(bFound)
	                    continue;
	            }
	            
	            // No match: emit the prefix code, start a new string from this pixel, and store
	            // the new entry in the slot the probe stopped at.
	            output(ent);
	            out_count++;
	            ent = c;
	            if(free_ent < maxmaxcode) 
	            {
	                codetab[hash] = free_ent++;
	                htab[hash] = fcode;
	            } 
	            else 
	            {
	                cl_block();
	            }
	        }
        }
        catch(Exception e) {}
        
        // The last string is still pending when the pixels run out, so it is written before the
        // end code.
        output(ent);
        out_count++;
        output(EOFCode);
    }
}
