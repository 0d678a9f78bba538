package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;

public class MSGifImage {
	byte[] m_pUncompData;
	int[] htab = new int[HSIZE];
	int[] codetab = new int[HSIZE];
	

	final static int MAXBITSCODES = 12;
	final static int HSIZE = 5003;
	long	masks[] = { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 
		0x001F, 0x003F, 0x007F, 0x00FF, 
		0x01FF, 0x03FF, 0x07FF, 0x0FFF, 
		0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };
	byte[] m_u8LookUp = {(byte)0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
	int	free_ent = 0,		/* first unused entry */
	      clear_flg = 0,
	      offset = 0,        // offset = byte number in compressed file 
	      in_count= 1,			/* length of input */
	      out_count= 0,		/* # of codes output (for debugging) */
	      hsize= HSIZE,		/* for dynamic table sizing */
	      n_bits=0,			/* number of bits/code */
	      maxbits = MAXBITSCODES,	/* user settable max # bits/code */
	      maxcode=0,			/* maximum code, given n_bits */
	      maxmaxcode = 1 << MAXBITSCODES; /* should NEVER generate this 
	       code */
	IndexColorModel ICM = null;
	byte[] accum = new byte[256];
	M_PImagePtr m_pImagePtr = null;
	int m_nRowBitCount, m_nRowCount, m_nBitsPerPixel, m_nRowEnd, m_nPadAdd;
	int Pass, cur_accum, cur_bits, m_nRowByteCount, m_nUncompByteCount, m_nBitCount;
	int m_u8CurByte, CountDown, Interlace, a_count, g_init_bits, ClearCode, EOFCode;
	ByteArrayOutputStream fos = null;
	Page m_hPage = null;
	int ictr = 0;
	boolean m_bInvert;
	boolean m_bEnhance;
	double m_dScale;
	int m_nActualBitsPerPixel = 0;

	public MSGifImage(Object hPage, int Angle, double dRatio, boolean Enhance, boolean Mono, boolean noAnnots, ByteArrayOutputStream oStream) 
		{
        m_hPage = (Page)hPage;
        fos = oStream;
        Page PageObj = (Page)hPage;
        
        m_bInvert = Mono;
        m_bEnhance=Enhance;
        m_dScale=dRatio;
       
        m_pUncompData = PageObj.ImageBuffer;
        ICM = PageObj.ICM;
        m_nActualBitsPerPixel = PageObj.ColorDepth;
        m_pImagePtr = null;
            m_pImagePtr = new M_PImagePtr();
		    m_nRowBitCount = 0;
		    m_nRowCount = 0;
		    m_pImagePtr.sx = PageObj.ImageWidth;
		    m_pImagePtr.sy= PageObj.ImageHeight;
		
		    m_nBitsPerPixel = ICM.getPixelSize();
            m_pImagePtr.colorsTotal = 1<<m_nBitsPerPixel;
            m_pImagePtr.interlace=0;
            m_pImagePtr.transparent=-1;

             // Bytes per row, rounded up; for a width of 10 at 1 bit per pixel: 10 / 8 = 1, and
             // since 10 % 8 > 0 the result is 2.
             m_nRowEnd = (PageObj.ImageWidth) * m_nBitsPerPixel/8;
            if ((PageObj.ImageWidth)  * m_nBitsPerPixel % 8 > 0)
                m_nRowEnd++;
            if(m_nRowEnd%4 != 0)
                m_nPadAdd = (byte)(4 - m_nRowEnd%4);
            else
                m_nPadAdd = 0;

		    m_pImagePtr.interlace=0;
            m_pImagePtr.transparent=-1;
            Pass=0;
            cur_accum=0;
            cur_bits=0;
            m_nUncompByteCount = 0;
            m_nRowByteCount = 0;
            m_nBitCount = 0;
            // The image buffer must hold at least one byte.
            m_u8CurByte = (m_pUncompData[0] & 0xFF);
    	    
	}
	
	 public void Putword(int word) 
    
     {
        
        try 
        {
        	
        	// GIF stores 16-bit values low byte first; 300 is written as 0x2C then 0x01.
        	fos.write((byte)(word & 0xFF));
            fos.write((byte)((word/256) & 0xFF));
         		
         	
                    
        }catch(Exception ee)
            { throw new RuntimeException(ee); }
        
        } 
        
         
    public void GIFEncode(int GInterlace, int Background,int Transparent,int BitsPerPixel) {
    int i;
    Interlace=GInterlace;
    int ColorMapSize=1<<BitsPerPixel;
    int TopOfs=0;
    int LeftOfs=0;
    int InitCodeSize;
    int Resolution=BitsPerPixel;
    CountDown=m_pImagePtr.sx * m_pImagePtr.sy;
    Pass=0;

    // GIF requires a minimum LZW code size of 2, even for 1-bit images.
    if(BitsPerPixel <= 1) InitCodeSize=2;
    else InitCodeSize=BitsPerPixel;
    try {
        // The transparency extension requires the GIF89a header.
        if(Transparent < 0){
            /* if Transparent <0, write out NON transparent version */
            fos.write('G');
            fos.write('I');
            fos.write('F');
            fos.write('8');
            fos.write('7');
            fos.write('a');
             } else {
            fos.write('G');
            fos.write('I');
            fos.write('F');
            fos.write('8');
            fos.write('9');
            fos.write('a');
        }
    /*   * Logical Screen Descriptor */

    /* Logical Screen Width & Height */
    Putword(m_pImagePtr.sx);
    Putword(m_pImagePtr.sy);

    int B1 = 0x80;   /* Global Colormap */
    // For 8 bits per pixel the flags byte is 0x80 | 0x70 | 0x07 = 0xF7.
    B1 |= (Resolution-1) << 4;     /* Bits of color resolution */
    B1 |= (BitsPerPixel-1);        /* Size of global colormap */

    fos.write((byte)B1);
    fos.write((byte)Background);              /* Background Color Index */
    fos.write(0);  /* Reserved (aspect ratio in GIF89) */
    byte[] r = null;
    r = new byte[ColorMapSize];
    ICM.getReds(r);
    byte[] g = null;
    g = new byte[ColorMapSize];
    ICM.getGreens(g);
    byte[] b = null;
    b = new byte[ColorMapSize];
    ICM.getBlues(b);
    if(m_bInvert) {
        if(m_nActualBitsPerPixel==1 && m_bEnhance)
        {
        	if (m_dScale < 1.0 && r.length == 256){
        		for(i = 15; i >= 0; --i) {
        			fos.write(r[i]);
        			fos.write(g[i]);
        			fos.write(b[i]);	
        		}
        		for(i = 16; i < 256; ++i) {
        			fos.write((byte) (0xFF - r[i]));
        			fos.write((byte) (0xFF - g[i]));
        			fos.write((byte) (0xFF - b[i]));	
        		}
        	}else{
	            for(i=0; i<ColorMapSize; ++i) {
	            	fos.write((byte)(0xff - r[i]));
	            	fos.write((byte)(0xff - g[i]));
	            	fos.write((byte)(0xff - b[i]));
				}
        	}
        }
        else    
        {
        	for(i=0; i<ColorMapSize; ++i) {
    			// Each channel is masked to its unsigned value before inversion, so 255 becomes 0.
    			fos.write((byte)(0xff - (r[i]  & 0xFF)));
    			fos.write((byte)(0xff - (g[i]  & 0xFF)));
    			fos.write((byte)(0xff - (b[i] & 0xFF)));
    		}
         }
    }
    else
    {
  		for(i=0; i<ColorMapSize; ++i) {    			
    		fos.write(r[i]);
    		fos.write(g[i]);
    		fos.write(b[i]);	
    	}
    }
    	
    /* If we have a true Transparent color, output the marker. */
    if(Transparent >= 0)
	{
		fos.write('!');             /* Extension Label */
		// The Graphic Control Extension has a 4-byte body: flags with the transparency bit set,
		// two zero delay bytes, then the transparent index.
		fos.write(249);             /* GIF89 Graphic Control Extension */
		fos.write(4);               /* Length of Graphic Control Extension */
		fos.write(0x01);            /* Transparent color index supplied */
		fos.write(0x00);
		fos.write(0x00);
		fos.write((byte)Math.abs(Transparent));       /* Transparent color index */
		fos.write(0);               /* Terminator */
	}
    fos.write(',');        /* Image separator */

    Putword(LeftOfs);
    Putword(TopOfs);
    Putword(m_pImagePtr.sx);
    Putword(m_pImagePtr.sy);

    if(Interlace != 0)
    {
    	// Sets the interlace flag in the image descriptor.
    	fos.write(0x40);
    }    
    else
    {
    	fos.write(0);
    } 

    /* Write out the initial code size */
    fos.write((byte)InitCodeSize);

    /* Go and actually compress the data */
    Compress(InitCodeSize+1, m_pImagePtr);

    /* Write out a Zero-length packet (to end the series) */
    fos.write(0);

     /* Write the GIF file terminator */
    fos.write(';');
        	
     }catch(Exception ee)
            {}	   
}

	   public void gdImageGif()
	  {
		init_statics();
	    /* Use GIFEncode instead. */
		GIFEncode(m_pImagePtr.interlace, 0, m_pImagePtr.transparent, m_nBitsPerPixel);
	}   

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
	 free_ent = 0;		/* first unused entry */
     clear_flg = 0;

      offset = 0;        // offset = byte number in compressed file 
      in_count= 1;			/* length of input */
      out_count= 0;		/* # of codes output (for debugging) */
      hsize= HSIZE;		/* for dynamic table sizing */
      n_bits=0;			/* number of bits/code */
      maxbits = MAXBITSCODES;	/* user settable max # bits/code */
      maxcode=0;			/* maximum code, given n_bits */
      maxmaxcode = 1 << MAXBITSCODES; /* should NEVER generate this 
                   code */
	};
	
	public int GIFNextPixel (M_PImagePtr im)
	{
		int r=0;
		if(CountDown == 0)
			return -1;
		CountDown--;
		m_nRowBitCount++;
	
		switch (m_nBitsPerPixel)
	   {
	  // Bitonal
	    case 1:
	       // Pixels are taken most significant bit first.
	       if ((m_u8CurByte & ((m_u8LookUp[m_nBitCount++] ) & 0xFF)) != 0)
	          r = 1;
	       else
	          r = 0;
	       if (m_nBitCount == 8)
	       {
	          // Start a new byte
	          m_nBitCount = 0;
	          m_nUncompByteCount++;
	          m_nRowByteCount++;
	          if(m_nUncompByteCount < m_pUncompData.length)
	          m_u8CurByte = (m_pUncompData[m_nUncompByteCount] & 0xFF);
	       }
	    break;

	    // 16 color
	    case 4:

	       // Use next nibble
	       m_nBitCount++;
	       // Odd counts take the upper nibble, and even counts take the lower nibble and move to
	       // the next byte.
	       if ((m_nBitCount % 2) != 0)
	       {
	          // Upper nibble
	          r = (m_u8CurByte & 0xF0) >> 4;
	       }
	       else
	       {
	          // Lower nibble
	          r = (m_u8CurByte & 0x0F) ;
	          m_nBitCount = 0;
	          m_nUncompByteCount++;
	          m_nRowByteCount++;
	          if(m_nUncompByteCount < m_pUncompData.length)
	        	  m_u8CurByte = (m_pUncompData[m_nUncompByteCount] & 0xFF);
	       }
	    break;

	    //   256 color
	    case 8:
	       // Use next byte
	       r = (m_pUncompData[m_nUncompByteCount++] & 0xFF);
	       m_nRowByteCount++;
	    break;

	    default:
	       break;
	    } // end switch

	    if (m_nRowBitCount == m_pImagePtr.sx)
	    {
	       m_nRowBitCount = 0;
	       m_nBitCount = 0;
	       m_nRowByteCount = 0;
	       m_nRowCount++;

	       // Jumps to the start of the next row, skipping the unused bits in its last byte; for a
	       // width of 10 at 1 bit, each row spans 2 bytes.
	       m_nUncompByteCount = m_nRowEnd * m_nRowCount ;
	       // No read is made when the index has reached the end of the data, which is where the
	       // last row ends.
	       if(m_nUncompByteCount < m_pUncompData.length)
	    	   m_u8CurByte = (m_pUncompData[m_nUncompByteCount] & 0xFF);
	    }
	    return(r);
			} 
			
			public void cl_hash(int hsize) {

			
			    // Clears in blocks of 16 from the top, then clears the remainder; for 5003 slots
			    // that is 312 blocks plus 11 single slots. hsize must be at least 16.
			    int i = hsize - 16;
			    int p;
			    int m1 = -1;
			    p = hsize;
			    do {
			        htab[(p-16)] = -1;
			        htab[(p-15)] = -1;
			        htab[(p-14)] = -1;
			        htab[(p-13)] = -1;
			        htab[(p-12)] = -1;
			        htab[(p-11)] = -1;
			        htab[(p-10)] = -1;
			        htab[(p-9)] = -1;
			        htab[(p-8)] = -1;
			        htab[(p-7)] = -1;
			        htab[(p-6)] = -1;
			        htab[(p-5)] = -1;
			        htab[(p-4)] = -1;
			        htab[(p-3)] = -1;
			        htab[(p-2)] = -1;
			        htab[(p-1)] = -1;
			        p -= 16;
			    } while ((i -= 16) >= 0);
			    for (i += 16; i > 0; --i)
			        htab[--p] = m1;
			}

			public void char_out(int c)
				{
				accum[a_count++]=(byte)c;
				// Flushes at 254 bytes, so each data sub-block stays within the 255-byte limit of
				// its length byte.
				if (a_count >= 254) 
					flush_char();
				}

			public void flush_char()
				{
				if(a_count>0)
					{

				try {
					// Each sub-block is a length byte followed by that many data bytes.
					fos.write(a_count);
						for (int i = 0; i < a_count; i++)
							{
						    	fos.write(accum[i]);
							}     
					 a_count=0;   
				} catch (Exception ee) {

				}
					}
				}

			
			int CalculateZoomVlaue(int r)
			{
				int b=0;
				// Each input bit becomes two output bits; 0x81 gives 0xC003.
				if((r & 0x80)>0)
					b=0xc000;
				if((r & 0x40)>0)
					b|=0x3000;
				if((r & 0x20)>0)
					b|=0x0c00;
				if((r & 0x10)>0)
					b|=0x0300;
				if((r & 0x08)>0)
					b|=0x00c0;
				if((r & 0x04)>0)
					b|=0x0030;
				if((r & 0x02)>0)   
					b|=0x000c;
				if((r & 0x01)>0)
					b|=0x0003;
				return (b);
				}

			public void output(int code)
				{
				// Keeps only the cur_bits pending bits, then packs the new code above them, least
				// significant bit first.
				cur_accum &= masks[cur_bits];
			        
				if(cur_bits > 0)
					cur_accum |= (code << cur_bits);
				else
					cur_accum= code;
			        
				cur_bits += n_bits;
			        
				while(cur_bits >= 8)
					{
					char_out(cur_accum & 0xff);
					cur_accum >>>= 8;
					cur_bits -= 8;
					}
			        
				/*
				* If the next entry is going to be too big
				* for the code size,
				* then increase it, if possible.
				*/

				if(free_ent > maxcode || clear_flg > 0)
					{

					if(clear_flg != 0)
						{
						n_bits = g_init_bits;
						maxcode = (1 << n_bits) - 1;
						clear_flg=0;
						}
					else
						{
						n_bits++;
						// At the 12-bit cap maxcode becomes 4096, which free_ent never exceeds, so
						// the width stops growing.
						if(n_bits == maxbits)
							maxcode = maxmaxcode;
						else
							maxcode = (1 << n_bits) - 1;
						}
					}

				// The End code flushes any partial byte and the open sub-block, so it must be the
				// last code sent.
				if(code == EOFCode)
					{
					/*
					 * Write out the bits left over from the last codes.
				        */
					while (cur_bits > 0) 
						{
						char_out(cur_accum & 0xff);
						cur_accum >>>= 8;
						cur_bits -= 8;
						} 
					flush_char();
					}
				}

			public void cl_block ()         /* table clear for block compress */
			{
			        /* Clear out the hash table */

			        cl_hash (hsize);
			        free_ent = ClearCode + 2;
			        // Set before sending ClearCode so that output() resets the width only after
			        // the Clear code is written at the current width.
			        clear_flg = 1;

			        output(ClearCode);
			}

			public void Compress(int init_bits, M_PImagePtr im)
			{
				int fcode;
				int i = 0;
				int c;
				int ent;
				int disp;
				int hsize_reg;
				int hshift;

			        /* Set up the globals:  g_init_bits - initial number of bits */
			        g_init_bits = init_bits;

			        /* Set up the necessary values */
			        offset = 0;
			        out_count = 0;
			        clear_flg = 0;
			        in_count = 1;
			        // For 8 bits per pixel: init_bits is 9, ClearCode 256, EOFCode 257 and the
			        // first free code 258.
			        maxcode = (1 << (n_bits = g_init_bits)) - 1;
			        ClearCode = 1 << (init_bits - 1);
			        EOFCode = ClearCode + 1;
			        free_ent = ClearCode + 2;

			        a_count = 0;            /* clear packet */
			        ent = GIFNextPixel(im);

			        hshift = 0;
			        // Counts how many doublings lift hsize to 65536 or more; for 5003 that is 4,
			        // so hshift becomes 4 and the hash index is (c << 4) ^ ent, which stays below
			        // 4096 and inside the 5003-slot table.
			        for (fcode = (hsize);  fcode < 65536; fcode = (int)(fcode*2L))
			                ++hshift;
			        hshift = 8 - hshift;            /* set hash code range bound */

			        hsize_reg = hsize;
			        cl_hash(hsize_reg);        /* clear hash table */

			            output(ClearCode);
			        
			      nextPixel:
			      while( (c=GIFNextPixel(im)) != -1)
			        {
			        in_count++;

			        // The key packs the pixel above the 12-bit prefix code, so every (prefix,
			        // pixel) pair maps to a distinct int while pixels stay below 256 and codes
			        // below 4096.
			        fcode = (c << maxbits) + ent;
			        i=(c << hshift) ^ ent;      /* xor hashing */

			        if(htab[i] == fcode)
			        	{
			                ent = codetab[i];
			                continue;
			        	}
			        else if(htab[i]>=0)	   	/* non-empty slot */
			        	{
			        	
			        	
			                // Secondary probe step; index 0 would give a step equal to the table
			                // size and land on the same slot, so it is forced to 1.
			                disp = hsize_reg-i;          // secondary hash (after G. Knott) 
			                if(i == 0) 
			                	disp=1; 
			        	
			        	
			        	boolean iflag = false;
			        	while (true)
			        		{
			        		if ((i -= disp) < 0) 
			        			{
			        				i += hsize_reg;
			        			}
			                if(htab[i] == fcode)
				        		{
			                    ent = codetab[i];
			                    iflag = true;
				        		}
			                else if (htab[i] > 0)
			                	continue;       /* probe the next slot */
			                if (iflag) continue nextPixel;
			                break;
			        		}
			        	} 
			        output(ent);
			        out_count++;
			        ent=c;
			        // Once 4096 codes are assigned, the table is not extended; a Clear code is
			        // sent and the dictionary starts over.
			        if(free_ent < maxmaxcode)
				        {
			        	codetab[i] = free_ent++; // code -> hashtable 
			        	htab[i] = fcode;
				        }
			        else
			        	cl_block();
			        } 
			        /* Put out the final code. */
			        output(ent);
			        out_count++;
			        output(EOFCode);
			}
}
