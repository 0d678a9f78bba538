/*
 * Encodes indexed pixels as a GIF stream, acting as an image consumer that registers itself with
 * an MSProducer. The constructor records options and image size, then starts production;
 * setDimensions and setColorModel fill the image record and palette, and the byte-array setPixels
 * writes the headers once and drives Compress. Compress reads pixels through GIFNextPixel and
 * builds an LZW string table in htab and codetab, handing codes to output, which packs them into
 * bits; char_out and flush_char then write those bits as length-prefixed sub-blocks. Encoder state
 * lives in fields that persist across setPixels calls, and ent, hshift and hsize_reg are static,
 * so every instance shares them.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class MSGifSave_ implements ImageConsumer{

	/**
	 * Open-addressed LZW table: each slot holds a key (pixel << maxbits) + prefix code, or -1 when
	 * empty, and the same slot of codetab holds the code assigned to that string.
	 */
	int[] htab = new int[5003];
	int[] codetab = new int[5003];
	
	/**
	 * masks[n] is 2^n - 1 and keeps the low n bits, so output can drop stale bits above cur_bits.
	 */
	long masks [] = { (long) 0x0000, (long) 0x0001, (long) 0x0003, (long) 0x0007, (long) 0x000F,
		      (long) 0x001F, (long) 0x003F, (long) 0x007F, (long) 0x00FF,
		      (long) 0x01FF, (long) 0x03FF, (long) 0x07FF, (long) 0x0FFF,
		      (long) 0x1FFF, (long) 0x3FFF, (long) 0x7FFF, (long) 0xFFFF };
	
	byte[] m_pUncompData;
	/**
	 * Single-bit masks in most-significant-first order, used to pull 1-bit pixels out of a packed
	 * byte from left to right.
	 */
	byte[] m_u8LookUp ={(byte) 0x80, (byte)0x40, (byte) 0x20, (byte) 0x10,
						(byte) 0x08, (byte)0x04, (byte)0x02, (byte)0x01};
	
	int free_ent = 0; /* first unused entry */
	int m_nRowBitCount;
	int m_nRowCount;
	
	int m_nBitsPerPixel;
	/**
	 * Bytes per packed source row, width * bits per pixel rounded up; for width 10 at 1 bit, 10/8
	 * = 1 with remainder 2, giving 2.
	 */
	int m_nRowEnd;
	int m_nPadAdd;
	int Pass ;
	int cur_accum ;
	int cur_bits ;
	
	int m_nRowByteCount;
	int m_nUncompByteCount;
	int m_nBitCount;
	int m_u8CurByte ;

	IndexColorModel ICM = null;
	
	int CountDown ;
	int Interlace;   
	/**
	 * Holds the bytes of the current data sub-block; char_out flushes it at 254 bytes.
	 */
	byte[] accum = new byte[256];
	
	int a_count;      /* Number of characters so far in this 'packet'	*/
	int g_init_bits;
	int ClearCode;
	int EOFCode;
	
	M_PImagePtr m_pImagePtr;
	OutputStream fos;
	Page m_hPage = null;
	
	boolean m_bInvert; // default is no
	boolean m_bEnhance;
	boolean m_bMultiGif;
	int m_nFilePos;
	int m_nActualBitsPerPixel;
	
	double m_dScale;
	
	static int hsize_reg = 0; /* copy of hsize */
	static int hshift = 0; /* # of extra bits of htabof */
	int clear_flg = 0;
	
	int offset = 0;
	int in_count = 1; /* length of input */
	int out_count = 0; /* # of codes output (for debugging) */
	int hsize = 5003; /* for dynamic table sizing */
	int n_bits = 0; /* number of bits/code */
	int maxbits = 12; /* user settable max # bits/code */
	int maxcode = 0; /* maximum code, given n_bits */
	static int ent = 0; /* block compression parameters */
	/**
	 * Code limit for 12-bit codes; Compress clears the table instead of assigning a new code once
	 * free_ent reaches it.
	 */
	int maxmaxcode = 4096; /* 2^MAXBITS, NEVER generated */
	boolean bAllDataDone = false;
	boolean firstTime = true;
	boolean first_Time_setPixel = true;
	int total_done = 0;

	 
	ColorModel m_ColorModel;
	int        m_width      ;
	int        m_height     ;
	int        m_x          ;
	int        m_y          ;
	
	int        []m_ipixelArray ;
	byte       []m_bpixelArray ;
	int 				m_BitsPerPixel;
		
	int        m_status     ;
	FileOutputStream   m_fout    ;
	boolean once_done;
	boolean m_bpacked;
	 
	int CurrentDataSize = 0;
	 
	 
	MSProducer  IP;
	
	long start = 0;
	
	public MSGifSave_(int rotation,double scale,boolean enhance,boolean invert,
			boolean withAnnotations,OutputStream output,boolean bMultiGif,int filePos,
			MSProducer ip,int bitsPerPixel){
		
	start=System.currentTimeMillis();
		try{
			m_bInvert = invert;
			m_bEnhance = enhance;
			m_dScale = scale;
			m_bMultiGif = bMultiGif;
			m_nFilePos = filePos;
			fos = output;
		
			m_pUncompData = m_bpixelArray;
			
			ICM = (IndexColorModel)m_ColorModel;
			
			m_pImagePtr = null;
			m_pImagePtr =new M_PImagePtr();
			m_nRowBitCount = 0;
			m_nRowCount = 0;
			m_nBitsPerPixel =bitsPerPixel;
		
			m_nRowEnd   = (m_width*m_nBitsPerPixel)/8;
			if ( ( (m_width *m_nBitsPerPixel)%8) > 0)
				m_nRowEnd++;
			m_nPadAdd   = 0;
			m_pImagePtr.interlace   = 0;          
			m_pImagePtr.transparent = -1;
			Pass        = 0;
			cur_accum   = 0;
			cur_bits    = 0;
			m_nUncompByteCount = 0;
			m_nRowByteCount    = 0;
			m_nBitCount        = 0;
			init_statics();
		
		}catch(Exception eee){eee.printStackTrace();System.out.println("EXCEPTION IN GIFF");}
		m_width		= ip.getWidth();
		m_height 	= ip.getHeight();
		m_bpacked	=ip.getPacked();
		// Recomputed here because m_width is only known once the producer reports it; GIFNextPixel
		// uses this stride to jump to the start of each row.
		m_nRowEnd   = (m_width*m_nBitsPerPixel)/8;
		if ( ( (m_width *m_nBitsPerPixel)%8) > 0)
			m_nRowEnd++;
		
		IP=ip;
		// Registration and production come last, after the size, packing and options that the
		// callbacks read are set.
		IP.addConsumer(this);
		IP.startProduction(this);
	}

	/**
	 * The size goes into the image record, which feeds the screen and image descriptors and the
	 * row-end test in GIFNextPixel.
	 */
	public void setDimensions(int x, int y) {
		m_pImagePtr.sx=x;
		m_pImagePtr.sy=y;
		m_pImagePtr.interlace   = 0;          
		m_pImagePtr.transparent = -1;
		
		m_width=x;
		m_height=y;
	}

	public void setHints(int hints) {
	}

	public void setProperties(Hashtable ht) {
	}
	
	/**
	 * Integer pixel arrays are not encoded; only the byte-array overload writes output.
	 */
	public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixelArray, int off, int scanline ){

	}
	
	/**
	 * Only the status is kept; the stream is finished by setPixels once every pixel has been
	 * compressed.
	 */
	public void imageComplete(int status) {
		m_status=status;
		if ((m_status & 3) != 0){
		}

	}
	/**
	 * The model must be an IndexColorModel or the cast throws; the palette size comes from the
	 * bits per pixel given to the constructor, not from the model, so 4 gives 16 colors.
	 */
	public void setColorModel(ColorModel CM) {
		ICM=(IndexColorModel)CM;
		m_ColorModel=ICM;
		m_BitsPerPixel=ICM.getPixelSize();
		m_pImagePtr.colorsTotal=1 << m_nBitsPerPixel;
		
	
	}
	/**
	 * Writes w as a 16-bit little-endian value, the form GIF uses for sizes and offsets: 300 gives
	 * 0x2C then 0x01.
	 */
	public void Putword(int w){
		try{
			fos.write( (byte)(w & 0xff) );
			fos.write( (byte)((w / 256) & 0xff));
		}catch(Exception ee) {ee.printStackTrace();};
	}
	
	/**
	 * Writes the GIF headers on its first call, then compresses pixels until width * height of
	 * them have been counted; on completion it emits the closing codes, terminator and trailer and
	 * closes the stream.
	 */
	public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixelArray, int off, int scanline){

		
		int index = 0;
		
		m_pUncompData= pixelArray;
		Interlace=m_pImagePtr.interlace;
		
		
		//encode the header
		int Background = 0;  // good enough if not valid this will give black
		int Transparent = m_pImagePtr.transparent;
		int ColorMapSize = 1 << m_nBitsPerPixel;
		int  TopOfs = 0;
		int  LeftOfs = 0;
		int Resolution = m_nBitsPerPixel;
		
		CountDown = (w-x) * (h-y);
		
		CurrentDataSize += CountDown;
		Pass =0;
		// The GIF minimum code size is at least 2, so 1-bit images start with size 2 and 3-bit
		// codes.
		int InitCodeSize= ( (m_nBitsPerPixel <=1) ? 2 : m_nBitsPerPixel);
		
			try{
				
				// The flag limits the headers to one write per instance; the same branch preloads
				// the first packed byte that GIFNextPixel reads.
				if(first_Time_setPixel)
				{
					
					m_u8CurByte = m_pUncompData[0] & 0xff;
					first_Time_setPixel = false;
						
					// Only a single image, or the first frame (position 0) of a multi-frame file,
					// gets the signature, screen descriptor and global color table.
					if (!m_bMultiGif || m_nFilePos == 0)
					{
						// GIF89a is chosen when the extensions below will be written (transparency
						// or animation); otherwise GIF87a.
						if (Transparent >=0 || m_bMultiGif ){
						fos.write('G');
						fos.write('I');
						fos.write('F');
						fos.write('8');
						fos.write('9');
						fos.write('a');
						}
						else{
							fos.write('G');
							fos.write('I');
							fos.write('F');
							fos.write('8');
							fos.write('7');
							fos.write('a');
							
						}
						Putword (m_pImagePtr.sx);
						Putword (m_pImagePtr.sy);
								
						int B1 = 0x80;           /* Yes, there is a color map */
						B1 |= (Resolution - 1) << 4; /* OR in the color resolution */
						B1 |= m_nBitsPerPixel - 1;          /* OR in the # of bits per pixel */
						
						// For 8 bits, B1 is 0x80 | 7 << 4 | 7 = 0xF7; for 1 bit it is 0x80.
						fos.write( (byte)B1 );
						fos.write( (byte)Background );
						// Zero pixel aspect ratio byte.
						fos.write( 0 );
						
						// The getters fill up to 256 entries; only the first ColorMapSize are
						// kept, so the table written has 2^bits entries.
						byte[] temp=new byte[256];
						byte[]r=null,g=null,b=null;
						
						r = new byte[ColorMapSize];
						ICM.getReds(temp);System.arraycopy(temp,0,r,0,ColorMapSize);
						
						g = new byte[ColorMapSize];
						ICM.getGreens(temp);System.arraycopy(temp,0,g,0,ColorMapSize);
						
						b = new byte[ColorMapSize];
						ICM.getBlues(temp);	System.arraycopy(temp,0,b,0,ColorMapSize);temp=null;
						// Inverted palettes write 255 minus each channel, swapping light and dark
						// colors.
						if(m_bInvert){
							
							// With a 1-bit source, enhancement, scale below 1 and 256 entries,
							// entries 15 down to 0 are written unchanged in blue, green, red
							// order, and entries 16 to 255 as 255 minus each channel in that same
							// order.
							if ( m_nActualBitsPerPixel == 1 &&
								m_bEnhance &&
								m_dScale < 1 &&
								r.length == 256 ) {
								
								for ( int i = 15 ; i >= 0 ; i-- )
								{//yes write
									fos.write((int)b[i]);
									fos.write((int)g[i]);
									fos.write((int)r[i]);
								}
								for ( int i = 16 ; i < 256 ; i++ )
								{//yes write
									fos.write(255-(int)b[i]);
									fos.write(255-(int)g[i]);
									fos.write(255-(int)r[i]);
								}
							}
							else
							{
							for(int i = 0; i < ColorMapSize; i++){
								fos.write((255 - ( r[i] & 0xff)));
								fos.write((255 - ( g[i] & 0xff)));
								fos.write((255 - ( b[i] & 0xff)));
							}
							}
						}else{
							for(int i = 0; i < ColorMapSize; i++){
								fos.write((int)r[i]);
								fos.write((int)g[i]);
								fos.write((int)b[i]);
							}
						}
					
						/* transparency block (optional) */
						if (Transparent >=0){
							// Graphic control extension naming Transparent as the transparent
							// index, with zero delay.
							fos.write('!');
							fos.write(249); // GraphicControlBlock
							fos.write(4);   // Size of header+data
							fos.write(1);   // Transparent index is valid
							fos.write(0);   // Low byte of animation delay   
							fos.write(0);
							fos.write( (byte) Math.abs(Transparent));
							fos.write(0);
						}
					}
					
					//Here the NETSCAPE2.0 extension......................:
					if(m_bMultiGif && m_nFilePos==0){
						// Application extension written once before the first frame; its two
						// loop-count bytes are 0, which the Netscape looping extension reads as
						// loop forever.
						fos.write('!');
						fos.write(255);
						fos.write(11);  //size of application extension block.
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
						fos.write(3);  //Sub Block size
						fos.write(1);  //Block Id
						fos.write(0);
						fos.write(0);
						fos.write(0);  // Block Terminator
						
					}
					// GIF89a allows animation.
					// The Graphic Control Extension blank precedes the Image Descriptor
					// block for each frame.
					
					if (m_bMultiGif)
					{
						// Packed value 5 is disposal method 1 plus the transparency flag; the
						// delay is 244 + 1*256 = 500 hundredths of a second, and index 255 is
						// transparent.
						fos.write('!');
						fos.write(249); // GraphicControlBlock
						fos.write(4);   // Size of header+data
						fos.write(5);   // Packed fields: disposal method and transparency flag
						fos.write(244); // Low byte of animation delay
						fos.write(1);   // High byte of animation delay
						fos.write(255 );  // Transparent color index.
						fos.write(0);   // Block terminator
					}
					
					// Image separator, then the descriptor: position 0,0 and the full image size.
					fos.write(',');
					
					/* write out Image statistics*/
					Putword( LeftOfs);
					Putword( TopOfs);
					Putword(m_pImagePtr.sx);
					Putword(m_pImagePtr.sy);
					
					
					
					/* image info */
					byte u8Flags = 0x00;
					// Frames after the first carry a local color table, flagged here, with its
					// size in the low bits as bits per pixel minus 1.
					if (m_nFilePos > 0)
						u8Flags = (byte) 0x80; /* local color table flag */
					
					if( Interlace!=0){
							u8Flags |= 0x40; /* interlace flag */
						}
						if (m_nFilePos > 0){
							u8Flags |= m_nBitsPerPixel - 1; /* size of color table LSD */
						}
						fos.write( u8Flags);
					
						if (m_nFilePos > 0){
						//---------------write out the Sub-Image color map-----------------
						byte[]r=null,g=null,b=null;
						
						// Same palette construction and inversion rules as the global table above.
						byte[] temp=new byte[256];
						r = new byte[ColorMapSize];
						ICM.getReds(temp);System.arraycopy(temp,0,r,0,ColorMapSize);
						g = new byte[ColorMapSize];
						ICM.getGreens(temp);System.arraycopy(temp,0,g,0,ColorMapSize);
						b = new byte[ColorMapSize];	
						ICM.getBlues(temp);System.arraycopy(temp,0,b,0,ColorMapSize);
			   				if(m_bInvert){
			   					
				   				if ( m_nActualBitsPerPixel == 1 &&
				   						m_bEnhance &&
				   						m_dScale < 1 &&
				   						r.length == 256 ) {
				   					
				   					for ( int i = 15 ; i >= 0 ; i-- )
				   					{//yes write
				   						fos.write((int)b[i]);
				   						fos.write((int)g[i]);
				   						fos.write((int)r[i]);
				   					}
				   					for ( int i = 16 ; i < 256 ; i++ )
				   					{//yes write
				   						fos.write(255-(int)b[i]);
				   						fos.write(255-(int)g[i]);
				   						fos.write(255-(int)r[i]);
				   					}
				   				}
				   				else
				   				{
				   					for(int i = 0; i < ColorMapSize; i++){
				   						fos.write((255 - ( r[i] & 0xff)));
				   						fos.write((255 - ( g[i] & 0xff)));
				   						fos.write((255 - ( b[i] & 0xff)));
				   					}
				   				}
			   				}else{
				   				for(int i = 0; i < ColorMapSize; i++){
				   					fos.write((int)r[i]);
				   					fos.write((int)g[i]);
				   					fos.write((int)b[i]);
				   				}
			   				}
						}	
						// LZW minimum code size byte; Compress receives one more, the width of the
						// first codes.
						fos.write( (byte)InitCodeSize);
				}
				// Each pass adds the rectangle's pixel count to total_done; past width*height the
				// total is capped and CountDown set to the overshoot. The loop ends once
				// total_done reaches width*height, so a 100x50 image sent as one 100x50 rectangle
				// takes one pass.
				while(!bAllDataDone){
				
				CountDown = (w-x) * (h-y);
				total_done += CountDown;
				
				if(total_done > m_width*m_height){
					CountDown = total_done - (m_width*m_height);
					total_done =m_width*m_height;
				}
					Compress( InitCodeSize+1 ,m_pImagePtr);
					
					if(total_done >= m_width*m_height)
					{
						bAllDataDone = true;
					}
					
				}
					
				if(bAllDataDone)
				{
					// Emits the string still held in ent, then EOFCode, whose output call drains
					// the bit buffer and the last sub-block; the zero bytes follow the image data.
					output(ent);
					output(EOFCode);
					fos.write( 0 );
					fos.write( 0 );
					// The trailer ends the file for a single image or for the frame at position 2;
					// other frames omit it.
					if(!m_bMultiGif || m_nFilePos == 2){
						fos.write(';');
					}
					
					// The stream passed to the constructor is closed here, so nothing more can be
					// written through it.
					fos.close();
				}
				
			
		  }catch(Exception ee){ee.printStackTrace();}
			
		}			
	
	/**
	 * Resets the LZW and packing counters to their start values, with a 5003-slot table and 12-bit
	 * maximum codes.
	 */
	public void init_statics()
	{
		//globals
		CountDown 	= 0;
		Pass		= 0;
		Interlace   = 0;
		a_count			= 0;
		cur_accum		= 0;
		cur_bits		= 0;
		g_init_bits  = 0;
		ClearCode   = 0;
		EOFCode     = 0;
		free_ent    = 0;
		clear_flg   = 0;
		offset      = 0;
		in_count    = 1;
		out_count   = 0;
		hsize       = 5003 ;
		n_bits      = 0;
		maxbits     = 12 ;
		maxcode     = 0;
		maxmaxcode  = 1 << 12 ;          /* NEVER generated */
	}
	/**
	 * Returns the next pixel index, or -1 once CountDown is zero. Unpacked data gives one byte per
	 * pixel; packed data is read most-significant-first at 1, 4 or 8 bits, and after sx pixels the
	 * read position jumps to the next row start, skipping padding. Exceptions are swallowed and
	 * the value read so far is returned, 0 if none.
	 */
	public int GIFNextPixel(M_PImagePtr  im) 
	{      // UNSIGNED!
		
		int r = 0;
		try{
			
			if ( CountDown == 0)
				return -1;                     /* end of file Yes already */
			CountDown--;
			m_nRowBitCount++;
			if(m_bpacked==false){
				
				r=(0x000000FF & ( ((int)m_pUncompData[m_nUncompByteCount++])));
			}else{
			
						  switch ( m_nBitsPerPixel )
						  {
							 case 1 :
								//performance hack
								if ( (m_u8CurByte &( 0x000000FF&((int)(m_u8LookUp[m_nBitCount++])))) != 0)
									 r = 1;else r = 0;
								// After the eighth bit the next byte is preloaded into
								// m_u8CurByte.
								if ( m_nBitCount == 8 )
								{
									 m_nBitCount = 0;
									 m_nUncompByteCount++;
									 m_nRowByteCount++;
									 m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0xff;
								}
								break;

							 case 4 :
								// Odd counts take the high nibble, even counts the low nibble and
								// move to the next byte, so byte 0x3A yields 3 then 10.
								m_nBitCount++;
								if ( m_nBitCount%2 != 0 )
									 r = (m_u8CurByte & 0xf0) >> 4; //f0=1111 0000
								else
								{
									 r = m_u8CurByte & 0xf; //0f=0000 1111
									 m_nBitCount = 0;
									 m_nUncompByteCount++;
									 m_nRowByteCount++;
									 // Stop preloading when the index reaches the end of the
									 // data.
									 if ( m_nUncompByteCount != m_pUncompData.length ){
									 m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0xff;
									 }
								}
								break;

							 case 8 :
								r = m_pUncompData[m_nUncompByteCount++] & 0x000000ff;
								m_nRowByteCount++;
								break;
								
						  }
				if ( m_nRowBitCount == m_pImagePtr.sx ) // dont care about any padding
				{
					m_nRowBitCount = 0;
					m_nBitCount    = 0;
					m_nRowByteCount = 0;
					m_nRowCount++;
					// With stride 2, the third row starts at byte 2 * 2 = 4, no matter how many
					// bits the previous row left unused.
					m_nUncompByteCount = m_nRowEnd * m_nRowCount;
					// The preload is skipped when the position equals the array length, after the
					// last row.
					if (m_nUncompByteCount != m_pUncompData.length)
						m_u8CurByte = m_pUncompData[m_nUncompByteCount] & 0xff;
				} 
			}
		}catch(Exception ee)
		{
		};
		
		return( r );
	}
	
	/**
	 * Sets every one of the hsize slots to -1, sixteen per step from the top and then the rest
	 * singly: for 5003, 312 steps fill 4992 slots and the tail loop fills the remaining 11.
	 */
	public void cl_hash( int hsize )         /* reset code table */
	{ // SIGNED!
		try{
		int m1 = -1;

	
	    int i = hsize - 16;
		int loc = hsize;
		
		do			/* might use Sys V memset(3) here */
		    {
			htab[ loc - 16] = m1;
			htab[ loc - 15] = m1;
			htab[ loc - 14] = m1;
			htab[ loc - 13] = m1;
			htab[ loc - 12] = m1;
			htab[ loc - 11] = m1;
			htab[ loc - 10] = m1;
			htab[ loc - 9] = m1;
			htab[ loc - 8] = m1;
			htab[ loc - 7] = m1;
			htab[ loc - 6] = m1;
			htab[ loc - 5] = m1;
			htab[ loc - 4] = m1;
			htab[ loc - 3] = m1;
			htab[ loc - 2] = m1;
			htab[ loc - 1] = m1;
							
			loc  -= 16 ;		
			i -= 16;
    	    } while (i >= 0);
   		 for (i += 16; i > 0; i--)
   	 		htab[--loc] = m1;
		}catch(Exception ee){ee.printStackTrace();};
	}	
	/**
	 * Queues one byte of packed codes; at 254 bytes the buffer is written out, within the 255-byte
	 * limit of a GIF sub-block.
	 */
	public void char_out( int c)
		{                        // SIGNED
			accum[a_count++] = (byte) c;
		
			if (a_count >= 254) 
				flush_char();
		}
	
	
		/**
		 * Writes the buffer as one sub-block, a count byte then the data, and empties it; an empty
		 * buffer writes nothing.
		 */
		public void flush_char()
		{
			if (a_count > 0)
			{
				try{
				fos.write( a_count );
				
				for ( int i = 0; i < a_count; i++ )  
				{
						fos.write(accum[i]);
				}
				a_count = 0;
				}catch(Exception ee){ee.printStackTrace();};
			}
		}

		/**
		 * Doubles each bit of the low byte into two adjacent bits of a 16-bit result, most
		 * significant first: 0x81 gives 0xC003.
		 */
		int CalculateZoomVlaue( int ar )
		{
			int b = 0;
			if ( ( ar & 0x80) > 0 ) b = 0xC000;
			if ( ( ar & 0x40) > 0 ) b|= 0x3000;
			if ( ( ar & 0x20) > 0 ) b|= 0xC00;
			if ( ( ar & 0x10) > 0 ) b|= 0x300;
			if ( ( ar & 0x08) > 0 ) b|= 0xC0;
			if ( ( ar & 0x04) > 0 ) b|= 0x30;
			if ( ( ar & 0x02) > 0 ) b|= 0xC;
			if ( ( ar & 0x01) > 0 ) b|= 0x3;
			return b;
		}
		
		/**
		 * Places code, n_bits wide, above the cur_bits bits already in cur_accum and emits each
		 * whole byte low byte first; with 9-bit codes and 3 bits pending, 12 bits result, one byte
		 * goes out and 4 stay. It then widens codes when free_ent passes maxcode, or restores the
		 * initial width after a clear.
		 */
		public void output(int  code)
		{                            // SIGNED
			try{
			cur_accum &= (int)masks[cur_bits];
			
			if (cur_bits > 0){
				cur_accum |= (code << cur_bits);
			}else{
				cur_accum = code;
			}
			cur_bits += n_bits;
			
			
			
			while( cur_bits >= 8 ) 
			{
				
				char_out( cur_accum & 0xff );
				cur_accum >>>= 8;  //because accum is not signed
				cur_bits -= 8;
			}
			/*
			* If the next entry is going to be too big for the code size,
			* then increase it, if possible.
			*/
			
			if (free_ent > maxcode || clear_flg > 0)
			{
				if (clear_flg != 0)
				{
					n_bits = g_init_bits;
					// maxcode is the largest code at the current width, 511 for 9 bits.
					maxcode  = (1<<n_bits) -1 ;
					clear_flg = 0;
				}
				else
				{
					n_bits++;
					if (n_bits == maxbits)
					{
					
					// free_ent never exceeds 4096, so the width stops growing at 12 bits.
					maxcode = maxmaxcode;
					}
					else
					{
						maxcode  = (1<<n_bits) -1 ;
					}
				}
			}
			
			if( code == EOFCode )
			{
				/* At EOF, write the rest of the buffer.*/
				while( cur_bits > 0 )
				{
					// Leftover bits go out 8 at a time, and char_out keeps only the low byte of
					// cur_accum.
					char_out( cur_accum  );
						cur_accum >>>= 8;
						cur_bits -= 8 ;
				}
				flush_char();
			}
			}catch(Exception ee){ee.printStackTrace();};
		}
		
		/**
		 * Resets the table when codes run out: empties htab, restarts free_ent after ClearCode and
		 * EOFCode, and emits ClearCode; clear_flg makes that same output call drop n_bits back to
		 * the starting width.
		 */
		public void cl_block()           /* table clear for block compress */
		{                            // SIGNED
			try{
			cl_hash(hsize);
			free_ent = this.ClearCode + 2;
			clear_flg = 1;
			
			output( ClearCode );
			}catch(Exception ee){ee.printStackTrace();};
		}
	
		/**
		 * The first call sets up codes from init_bits (for 8 bits: width 9, ClearCode 256, EOFCode
		 * 257, first free code 258), reads the first pixel into ent, clears the table and emits
		 * ClearCode; later calls continue from the saved ent and table. It returns at -1 from
		 * GIFNextPixel, leaving the last string in ent for setPixels to emit.
		 */
		public void Compress(int init_bits,M_PImagePtr im)
		  
		{                                                                       // UNSIGNED!
			
			int fcode = 0;
			int i = 0;
			int c = 0;
			int disp = 0;
			if(firstTime)
			{
				g_init_bits             = init_bits;
		    	offset      = 0;
				out_count   = 0;
				clear_flg   = 0;
			    in_count    = 1;
			    maxcode     = (1<<(n_bits=g_init_bits)) - 1;
		     	ClearCode   = 1<<(init_bits - 1);
		    	EOFCode     = ClearCode + 1;
		    	free_ent    = ClearCode + 2;
				a_count     = 0;
				ent         = GIFNextPixel(im);
				hshift = 0;
			// hshift counts the doublings of hsize below 65536 (5003, 10006, 20012, 40024), which
			// is 4, so 8 - 4 = 4, and slot (c << 4) ^ ent stays below 4096 for 8-bit pixels and
			// 12-bit codes.
			for (fcode = hsize;  fcode < 65536; fcode = (int)(fcode*2L) )
			   {
			    ++hshift;
			   }
			hshift = 8 - hshift;                /* set hash code range bound  */
		    	hsize_reg = hsize;
		    	
		    	cl_hash( hsize_reg);   /* clear hash table*/
				output(ClearCode);
				firstTime = false;
			}
				
			 // SIGNED
			try{
			while ( (c = GIFNextPixel(  im)) !=-1 )
			{        // UNSIGNED
				in_count++;
				// Key for string ent followed by pixel c; shifting by maxbits keeps keys distinct
				// because ent fits in 12 bits.
				fcode = (c <<maxbits) + ent;
				
				i = (c << hshift) ^ ent;   /* xor hashing */
				
				if ( htab[i] == fcode )
				{
					ent = codetab[i];
					continue;
				}
				else if ( htab[i] >= 0 )  /* non-empty slot */
				{
				    // The probe steps backwards by hsize - i, or by 1 from slot 0, wrapping below
				    // zero; it stops on the key, setting flag, or on a slot whose value is not
				    // positive.
				    disp = hsize_reg - i;     /* secondary hash */
				    if ( i == 0 )
				        disp = 1;
				
					boolean flag=false;
					
					do{
					
				    	if ( (i -= disp) < 0 ){
				        	i += hsize_reg;
						}
				    	if ( htab[i] == fcode )
				    	{
				    		 ent = codetab[i];
				    		 flag=true;
				   		}
				   		else if(htab[i] > 0)
				   		{
				   			continue;	
				   		}
				   		// found the code or an empty slot
				   		break;
					  }while(true);

					// For the hashing loop
					if(flag)
					{
						continue;
					}
				}/*EXIT: */              /* This will be false, only if the (c << maxbits) + ent was not found
											whithin the htab[hsize]*/
				output(ent);
				out_count++;
				ent = c;
				if ( free_ent < maxmaxcode )
				{
				    codetab[i] = free_ent++; /* code -> hashtable */
				    htab[i] = fcode;
				}
				else{
					cl_block();
				}	  
			} 
			}catch(Exception ee){ee.printStackTrace();}
			
		}
	
}
