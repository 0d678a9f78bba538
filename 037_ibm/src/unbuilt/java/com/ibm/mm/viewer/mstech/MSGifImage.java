package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;

/**
 * Encodes the uncompressed image buffer of a Page object as a GIF image
 * and writes it to an output stream.
 *
 */
public class MSGifImage {

	int[] htab=new int[5003];
	int[] codetab=new int[5003];
	long[] masks = new long[]{0x0000L, 0x0001L, 0x0003L, 0x0007L, 0x000FL, 0x001FL, 0x003FL, 0x007FL, 0x00FFL, 0x01FFL, 0x03FFL, 0x07FFL, 0x0FFFL, 0x1FFFL, 0x3FFFL, 0x7FFFL, 0xFFFFL};
	byte m_u8LookUp[] = {(byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10, (byte)0x08, (byte)0x04, (byte)0x02, (byte)0x01};
	int free_ent=0;          /* first unused entry */

	/* block compression parameters -- after all codes are used up,
	* and compression rate changes, start over. */
	int clear_flg=0;

	int offset = 0, in_count=1;    /* length of input */
	int out_count=0;       /* # of codes output (for debugging) */

	/*
	* Algorithm:  use open addressing double hashing (no chaining) on the
	* prefix code / next character combination.  We do a variant of Knuth's
	* algorithm D (vol. 3, sec. 6.4) along with G. Knott's relatively-prime
	* secondary probe.  Here, the modular division first probe is gives way
	* to a faster exclusive-or manipulation.  Also do block compression with
	* an adaptive reset, whereby the code table is cleared when the compression
	* ratio decreases, but after the table fills.  The variable-length output
	* codes are re-sized at this point, and a special CLEAR code is generated
	* for the decompressor.
	*/
   int hsize = 5003;            /* 80% occupancy */
   int n_bits = 0;               /* number of bits/code */
   int maxbits = 12;              /* user settable max # bits/code */
   int maxcode = 0;             /* maximum code, given n_bits */
   int maxmaxcode = (1<<12); /* NEVER generate this */
   int m_nRowBitCount;
   int m_nRowCount;
   int m_nBitsPerPixel;
   int     m_nRowEnd;
   int     m_nPadAdd;
   int     Pass;
   int cur_accum = 0;
   int cur_bits = 0;
   int     m_nRowByteCount;
   int     m_nUncompByteCount;
   int     m_nBitCount;
   int     m_u8CurByte;
   int     CountDown;
   int     Interlace;
   int     a_count;
   int g_init_bits;
   int ClearCode;
   int EOFCode;
   IndexColorModel ICM = null;
	byte[] accum=new byte[256];
	M_PImagePtr m_pImagePtr;
	ByteArrayOutputStream fos;
	byte m_pUncompData[];         /* memory buffer */
   Page               m_hPage = null;                        /* pointer to Page object */   
   
   int ictr = 0; 
   boolean    m_bInvert;
   boolean    m_bEnhance;
   double 	  m_dScale; 
   int 		  m_nActualBitsPerPixel =0;

    /**
     * Creates a new instance of MSGifImage
     * @param piPage Pointer to the data stored in the Page object
     * @param iPageNo Page number
     * @param fScale ScaleFactor for the image
     * @param bEnhance State defining if MSTech enhancement is to be applied or not
     * @param bInvert State defining if the image is to be inverted or not
     * @param bAnnot State defining if Annotations are to be rendered while transcoding or not
     * @param fos The stream to which the contents of the image should be written
     */
   public MSGifImage(  Object         piPage, 
                      int             iPageNo, 
                      double          fScale, 
                      boolean         bEnhance, 
                      boolean         bInvert, 
                      boolean         bAnnot, 
                      ByteArrayOutputStream      fos ) {   
        m_hPage  = (Page)piPage;
      
        this.fos=(ByteArrayOutputStream)fos;

		Page p=(Page)piPage;
        
   		this.m_bInvert      = bInvert;
	    this.m_bEnhance     = bEnhance;
	    this.m_dScale       = fScale;

	    m_pUncompData=p.ImageBuffer;
   		ICM=p.ICM;
   		
   		m_nActualBitsPerPixel = p.ColorDepth;   		

   		m_pImagePtr=null;
   		m_pImagePtr=new M_PImagePtr ();

   		m_nRowBitCount=0;
   		m_nRowCount=0;
   		

   		m_pImagePtr.sx=p.ImageWidth;
   		m_pImagePtr.sy=p.ImageHeight;
   		m_nBitsPerPixel =ICM.getPixelSize();
		m_pImagePtr.colorsTotal=1<<m_nBitsPerPixel; 		

   		m_pImagePtr.interlace=0;
   		m_pImagePtr.transparent=-1;

   		
        // Bytes per row, rounded up, so 10 pixels at 1 bit give 2 bytes.
        m_nRowEnd = p.ImageWidth * m_nBitsPerPixel / 8;
        if (( p.ImageWidth * m_nBitsPerPixel  % 8 ) > 0 ) {
             m_nRowEnd++;
        }
        // Bytes needed to reach a multiple of 4, e.g. 2 for a 2-byte row.
        if (( m_nRowEnd % 4) != 0 ) {
            m_nPadAdd = (byte) (4 - (m_nRowEnd % 4));
        }
        else {
            m_nPadAdd = 0;
        }
   		
   		m_pImagePtr.interlace=0;
   		m_pImagePtr.transparent=-1;
   		
        Pass                = 0;   
        cur_accum = 0;
        cur_bits = 0;   

        m_nUncompByteCount = 0;
        m_nRowByteCount  = 0;
        m_nBitCount      = 0;
            // Loads the first source byte, so the image buffer must not be empty.
            m_u8CurByte=(((int)m_pUncompData[0]&0xff));
   }
      
   public void Putword(int w) {
		try {
        // Writes a little-endian 16-bit word, e.g. 300 writes 0x2C then 0x01.
        fos.write((byte)(w & 0xFF ));
        fos.write((byte)(w/256 & 0xFF ));
		}
		catch(Exception e) { throw new RuntimeException(e); }
   }

/*
 * GIF compress everthing before "pixels"
 */
   public void GIFEncode(     
      int         iInterlace ,
      int         iBackgroundIndex ,          /* background color on screen */
      int         iTRANS_index ,              /* transparent index          */
      int         iNumBits
      ) {
	
	Interlace=iInterlace;

	int left=0;
	int top=0;
	int colorres=iNumBits;
	
	CountDown=m_pImagePtr.sx * m_pImagePtr.sy;
	Pass=0;
	// GIF needs a minimum LZW code size of at least 2, so 1-bit images use 2.
	int tmpnumBits=(iNumBits<=1)?2:iNumBits;
	
	try {
	// Version 89a is written only when the graphic control extension below is also written.
	if (iTRANS_index < 0) {
		/* write GIF header */
		fos.write('G');
		fos.write('I');
		fos.write('F');
		fos.write('8');
		fos.write('7');
		fos.write('a');
	}
	else {
		fos.write('G');
		fos.write('I');
		fos.write('F');
		fos.write('8');
		fos.write('9');
		fos.write('a');
	}
    Putword (m_pImagePtr.sx);
    Putword (m_pImagePtr.sy);
    // Packs the global table flag, the color resolution and the table size; for 8 bits this is
    // 0xF7.
    fos.write((byte)(0x80 |((colorres-1)<<4)| (iNumBits-1)));
    fos.write((byte)iBackgroundIndex);
    fos.write((byte)0);

    byte g_reds[]=null;
    g_reds=new byte[1<<iNumBits];
    ICM.getReds(g_reds);

    byte g_greens[]=null;
    g_greens=new byte[1<<iNumBits];
    ICM.getGreens(g_greens);

    byte g_blues[]=null;
    g_blues=new byte[1<<iNumBits];
    ICM.getBlues(g_blues);
	
	if (m_bInvert) {
       if ((m_nActualBitsPerPixel == 1) && (m_bEnhance)  && (m_dScale < 1.0) && (g_reds.length == 256)) {
        for(int i=15;i >= 0;i--) {
            fos.write(g_reds[i]);
            fos.write(g_greens[i]);
            fos.write(g_blues[i]);
        }   
        for(int i=16;i < 256;i++) {
            fos.write(255 - g_reds[i]);
            fos.write(255 - g_greens[i]);
            fos.write(255 - g_blues[i]);
        }   
       }   
       else {
			for (int i = 0; i < (1<<iNumBits); i++) {
	            // Masking first treats the byte as unsigned, so 0x20 becomes 0xDF.
	            fos.write(255 - (g_reds[i] & 0xff));
	            fos.write(255 - (g_greens[i] & 0xff));
	            fos.write(255 - (g_blues[i] & 0xff));
			}
       }   
	} 
	else {
		for (int i = 0; i < (1<<iNumBits); i++) {
             fos.write(g_reds[i]);
             fos.write(g_greens[i]);    
             fos.write(g_blues[i]);
		}   
	}
        
   	/*
	* transparency
	*/
	if (iTRANS_index >= 0) {
		fos.write('!');  /* extension */
		// write keeps the low eight bits, so -7 emits 0xF9, the graphic control label.
		fos.write(-7);     /* graphic control label */
		fos.write((byte)4);           /* data block size */
		// Bit 0 marks the transparent index as valid.
		fos.write((byte)1);           /* flags */
		fos.write((byte)0);
		fos.write((byte)0);
		fos.write((byte)(Math.abs(iTRANS_index)));      /* transparent index */
		fos.write((byte)0);           /* block terminator */
	}

	/* just 1 image */
	/* write image separator */
	fos.write(',');
	/* write image header */
	Putword(top);
	Putword(left);
	Putword(m_pImagePtr.sx);
	Putword(m_pImagePtr.sy);

	/* write interlace */
	if(Interlace!=0) {
		// Bit 6 of the image descriptor flags interlaced rows.
		fos.write((byte)(0x40)); /* interlace */
	}
	else {
		fos.write((byte)0);  /* no interlace */
	}

	/* write size of palette */
	fos.write((byte)tmpnumBits);

	/* GIF compress */
	Compress(tmpnumBits+1, m_pImagePtr);

	// A zero-length sub-block ends the image data.
	fos.write((byte)0);   /* 0 end of compressed data */
	/* end of image */
	fos.write(';');
	}
	catch(Exception e) {}

   }

   /*
    * Table : LZW + gif
	*/
	
   public void  gdImageGif() {
	  // Resets the encoder fields first; the row-reading positions are set only in the
	  // constructor.
	  init_statics();
	  GIFEncode (m_pImagePtr.interlace, 0, m_pImagePtr.transparent,  m_nBitsPerPixel);
   }

   /*
    * Resets the encoder state so that a new image can be written.
    */

   public void init_statics() {

    CountDown=0;
    Pass=0;
    Interlace=0;
    a_count=0;
    cur_accum = 0;
    cur_bits = 0; 
    g_init_bits=0;
    ClearCode=0;
    EOFCode=0;

    free_ent=0;          /* first unused entry */
   /* block compression parameters -- after all codes are used up,
    * and compression rate changes, start over. */
   clear_flg=0;
   offset = 0; in_count=1;    /* length of input */
   out_count=0;       /* # of codes output (for debugging) */
   hsize = 5003;            /* 80% occupancy */
   n_bits = 0;               /* number of bits/code */
   maxbits = 12;              /* user settable max # bits/code */
   maxcode = 0;             /* maximum code, given n_bits */
   maxmaxcode = (1<<12); /* NEVER generate this */
}



	public int GIFNextPixel(M_PImagePtr pImage)
	{   
	    int     Prnt = 0;

	    
	    // Returns -1 once CountDown reaches zero, and that value ends the Compress loop.
	    if(CountDown--==0) return(-1);

		m_nRowBitCount++;
		
		switch (m_nBitsPerPixel)
		{
		case 1:
		    // Reads 1-bit pixels most significant bit first through m_u8LookUp.
		    if ((m_u8CurByte & (m_u8LookUp[m_nBitCount++]&0xff)) != 0) {
	          Prnt = 1; 
		    }
		    else {
	          Prnt = 0; 
		    }

		    if (m_nBitCount == 8)
		    {
		       m_nBitCount = 0;
		       
		       m_nUncompByteCount++;
		       m_nRowByteCount++;
		       if(m_nUncompByteCount<m_pUncompData.length)
		       m_u8CurByte=((int)m_pUncompData[m_nUncompByteCount]&0xff);
		    }
			break;
    




		case 4:
		    m_nBitCount++;                   /* bit count     */

		    // Odd counts take the high nibble; even counts take the low nibble and advance to the
		    // next byte.
		    if (m_nBitCount % 2 != 0) {
		     Prnt = ((m_u8CurByte & 0xF0) >> 4);
		    }
		    else
		    {
		      Prnt = (m_u8CurByte & 0x0F);
		      
		      m_nBitCount = 0;
		      m_nUncompByteCount++;
		      m_nRowByteCount++;
		      // Skips the read when the position reaches the end of the image data.
		      if(m_nUncompByteCount<m_pUncompData.length)	
		      	m_u8CurByte=((int)m_pUncompData[m_nUncompByteCount]&0xff);
		    }
			break;
		case 8:
		    Prnt=(((int)m_pUncompData[m_nUncompByteCount++]&0xff));
		    
		    m_nRowByteCount++;
		    break;
		}

		// At the end of a row the position jumps to the next row start, m_nRowEnd bytes per row,
		// dropping any leftover bits.
		if (m_nRowBitCount == m_pImagePtr.sx)
		{
		    m_nRowBitCount = 0;
		    m_nBitCount = 0;
		    m_nRowByteCount = 0;
		    
		    m_nRowCount++;
		    
	   	   	m_nUncompByteCount = m_nRowEnd * m_nRowCount;
		   if(m_nUncompByteCount<m_pUncompData.length)	
   		   	m_u8CurByte = ((int)m_pUncompData[m_nUncompByteCount]&0xff);

		}
    	return(Prnt);    
	}

   public void cl_hash(int hsize) {
		/* GIF compress */
		int colorstotal=-1;
		int htab0=hsize-16;
		int iter_htab=hsize;
		// Fills htab with -1, meaning empty, sixteen slots at a time from the top; for 5003 this
		// runs 312 times and leaves 11 slots.
		do {
			htab[iter_htab-16]=colorstotal;
			htab[iter_htab-15]=colorstotal;
			htab[iter_htab-14]=colorstotal;
			htab[iter_htab-13]=colorstotal;
			htab[iter_htab-12]=colorstotal;
			htab[iter_htab-11]=colorstotal;
			htab[iter_htab-10]=colorstotal;
			htab[iter_htab-9]=colorstotal;
			htab[iter_htab-8]=colorstotal;
			htab[iter_htab-7]=colorstotal;
			htab[iter_htab-6]=colorstotal;
			htab[iter_htab-5]=colorstotal;
			htab[iter_htab-4]=colorstotal;
			htab[iter_htab-3]=colorstotal;
			htab[iter_htab-2]=colorstotal;
			htab[iter_htab-1]=colorstotal;
			iter_htab-=16;
			htab0-=16;
		} while(htab0>=0);
		
		// Fills the remaining low slots one by one, which for 5003 are indices 10 down to 0.
		for(htab0+=16;htab0>0;--htab0) {
			htab[--iter_htab]=colorstotal;
		}
   }  

	/*
	 * write out a byte to the GIF file
	 */
	public void char_out(int c) {
		accum[a_count++]=(byte)c;
		// GIF data sub-blocks hold at most 255 bytes, and flushing at 254 stays inside that limit.
		if (a_count >= 254)
			flush_char();
	}

	/*
	 * GIF output routine: write out buffered bytes
	 */

   public void flush_char() {
   		if (a_count > 0) {
			try {
        		// Each sub-block starts with its byte count.
        		fos.write((byte)a_count);
				for(int i=0;i<a_count;i++) {
					fos.write(accum[i]);
				}	
			a_count=0;
			}
			catch(Exception e) {}
		}
   }



   int CalculateZoomVlaue(int lVal)    {
	   
	   int   zoom_val =0;
	   
			// Each set bit of the low byte becomes two adjacent bits, so 0x81 gives 0xC003.
			if ( (   lVal & 0x80    ) > 0 )
				zoom_val = 0xC000;
			if ( (   lVal & 0x40    ) > 0 )
				zoom_val |= 0x3000;
			if ( (   lVal & 0x20    ) > 0 )
				zoom_val |= 0x0C00;
			if ( ( (lVal & 0x10    ) > 0 ))
				zoom_val |= 0x0300;
			if ( (   lVal & 0x08    ) > 0 )
				zoom_val |= 0x00C0;
			if ( (   lVal & 0x04    ) > 0 )
				zoom_val |= 0x0030;
			if ( (   lVal & 0x02    ) > 0 )
				zoom_val |= 0x000C;
			if ( (   lVal & 0x01    ) > 0 )
				zoom_val |= 0x0003;
	   
	   return zoom_val;

	   
   }
   /*
    * Output the given code.
    * Inputs:
    *      code:   A n_bits-bit integer.  If == EOFCode, then EOF.
    * Outputs:
    *      Outputs code to the file.
    * Assumptions:
    *      Chars are 8 bits long.
    * Algorithm:
    *      Accumulate the code bits in cur_accum and write out every
    * complete byte.
    */


   public void output(int code) {

	   // Keeps only the cur_bits pending bits, so the new code can be placed directly above them.
	   cur_accum &= masks[cur_bits];

	   if (cur_bits > 0) {
		   cur_accum |= (code << cur_bits);
	   }
	   else {
		   cur_accum = code;
	   }
	   cur_bits += n_bits;

	   while (cur_bits >= 8) {
		   char_out((cur_accum & 0xff));
		   cur_accum >>>= 8;
		   cur_bits -= 8;
	   }

	   /*
	    * If the next entry is going to be too big for the code size,
	    * then increase it, if possible.
	    */
	   if (free_ent > maxcode || clear_flg>0) {
		   // After a clear the width returns to g_init_bits; otherwise it grows by one, e.g. from
		   // 3 to 4 bits once free_ent reaches 8.
		   if (clear_flg!=0) {
			   maxcode   = (1 << (n_bits    = g_init_bits)) - 1;
			   clear_flg = 0;
		   }
		   else {
			   n_bits++;
			   // At 12 bits maxcode becomes 4096, which free_ent never exceeds before a clear, so
			   // the width stops growing.
			   if (n_bits == maxbits)
				   maxcode = maxmaxcode;
			   else
				   maxcode = (1 << n_bits) - 1;
		   }
	   }
	   if(code == EOFCode)
	   {
		   /*
	     * At EOF, write the rest of the buffer.
	     */

	     while(cur_bits > 0)
	       {
	         if ((cur_accum & 0xff)>=0){
				  char_out(cur_accum);
				  }
	         cur_accum >>>= 8;
	         cur_bits -= 8;
	       }
	     // Writes out the last partial sub-block.
	     flush_char();
	   }
   }   

   /*
    * Clear out the hash table
    */
   public void cl_block() {
	   //Clear out the hash table
	   cl_hash((int)hsize);
	   // Restarts code assignment after the two reserved codes, and clear_flg makes output reset
	   // the width.
	   free_ent = ClearCode + 2;
	   clear_flg = 1;
	   
	   output(ClearCode);
   }

   public void Compress(     
		   int         init_bits ,
		   M_PImagePtr pImage
   ) {

	   int ent, disp, hsize_reg;
	   int hshift;
	   int c;
	   int fcode;

	   g_init_bits = init_bits;
	   
	   /*
	    * Set up the globals:  offset = amount of image processed so far
	    *                      out_count = number of codes output
	    */
	   offset = 0;
	   out_count = 0;

	   /*
		* Set up the necessary values
		*/
	   clear_flg  = 0;
	   in_count      = 1;
	   
	   n_bits = g_init_bits;
	   
	   maxcode = (1 << n_bits) - 1;
	   // The initial width is one more than the minimum code size; for init_bits 3, ClearCode is
	   // 4, EOFCode is 5 and the first free entry is 6.
	   ClearCode = 1 << (init_bits - 1);
	   EOFCode = ClearCode + 1;
	   free_ent = ClearCode + 2;
	   a_count=0;               /* clear packet */
	   // The first pixel seeds the prefix, and the loop then extends it one pixel at a time.
	   ent = GIFNextPixel(pImage);
	   
	   hshift=0;
	   // Counts doublings of 5003 until it reaches 65536, which is four, giving hshift 8 - 4 = 4.
	   for ( fcode = hsize;  fcode < 65536; fcode *= 2 ) ++hshift;
		hshift = 8 - hshift;                /* set hash code range bound */

		hsize_reg = hsize;
		
		//Clear out the hash table
		cl_hash((int)hsize_reg);

		output(ClearCode);
		
		while ( (c = GIFNextPixel(pImage))!=-1) {
			++in_count;
			// Packs pixel and prefix into one key; prefixes stay below 4096, so a 12-bit shift
			// keeps keys unique.
			fcode = (int)((c << maxbits) + ent);
			// With hsize 5003 the loop above gives hshift 4, so the first probe is (c << 4) ^ ent.
			int i= ((c << hshift) ^ ent);	/* xor hashing */
			if (htab[i] == fcode)
			{
				ent =(int) codetab[i];
				continue;
			}
			else if ((long) htab[i] >= 0	/* non-empty slot */
					)
			{
				// The secondary probe steps back by hsize - i and wraps below zero; slot 0 uses a
				// step of 1.
				disp = hsize_reg - i;	/* secondary hash (after G. Knott) */
				if (i == 0)
					disp = 1;
				boolean found=false;
				do
				{
					i=i-disp;
					if (i<0)
						i=i+hsize;
					if(htab[i] == fcode) {
						found=true;
						ent = codetab[i];
					}
				}
				while (((long) htab[i] > 0L)&& !found );
				if(found) {
					continue;
				}
			}
			output((int)ent);
			++out_count;
			ent = c;
			// Once 4096 codes exist, the table is cleared and a ClearCode is emitted instead of
			// adding an entry.
			if (free_ent < maxmaxcode)
			{
				codetab[i] = (int)free_ent++;   /* code -> hashtable */
				htab[i] = (int)fcode;
			}
			else {
				cl_block();
			}
		}
		
		/*
		* Put out the final code.
		*/
		output((int)ent);
		out_count++;
		output((int)EOFCode);
   }

}
