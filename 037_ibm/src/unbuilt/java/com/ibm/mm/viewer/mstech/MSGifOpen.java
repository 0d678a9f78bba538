/*
 * Decodes one GIF image from a byte array into a packed pixel buffer held by an IFDBLOCK, with an
 * IndexColorModel built from the image's color table when one is present. GifOpen must run first,
 * because it supplies m_IfdBlock and m_nFileSize. gdImageCreateFromGif then parses the image
 * descriptor, sizes the output buffer and calls ReadImage. ReadImage pulls color indices from
 * LWZReadByte, which reads bit codes through GetCode, which in turn reads length-prefixed
 * sub-blocks through GetDataBlock. StorePixel packs each index into 1, 4 or 8 bits per pixel. All
 * of these share m_nFilePointer, the bit buffer and the LZW table, so one instance decodes one
 * stream at a time.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;

/**
* Fuction to open a GIF file and process data.
* <p>
* CompuServe LZW algoritm
*/
public class MSGifOpen {

	/**
	 * Packing state for StorePixel: m_nRowEnd is bytes per row, m_nBitCount counts pixels already
	 * in m_u8CurByte, and m_nUncompByteCount is the write offset into m_pUncompData.
	 */
	int m_nBitsPerPixel, m_nUncompByteCount, m_nRowByteCount, m_nBitCount, m_nRowBitCount, m_nRowCount, 
            m_nRowEnd, m_nWidth, m_nPadAdd, m_nPrevY;
	byte m_u8CurByte;
	byte[] m_pUncompData = null;
	byte[] m_CompData = null; 
	
	IFDBLOCK m_IfdBlock = null;
	
	@SuppressWarnings("unused")
	int transparent = -1, delayTime = -1, inputFlag = -1, disposal = 0;
	/**
	 * m_nFilePointer is the single read cursor into m_CompData; every reader advances it, and none
	 * of them may read past m_nFileSize.
	 */
	int m_nFilePointer = 0, m_nFileSize = 0;
	int LOCALCOLORMAP = 0x80, INTERLACE = 0x40;
	@SuppressWarnings("unused")
	int ZeroDataBlock;

	gdImagePtr im = null;
		
	/* Data structure for LZW */ 
	int MAX_LWZ_BITS = 12, fresh = 0, code_size = 0, set_code_size = 0, max_code = 0, max_code_size = 0, firstcode = 0,
	    oldcode = 0, clear_code = 0, end_code = 0, table[][] = null, bytesize = 0, stack[] = null, sp[] = null;
	
	/**
	 * Holds two bytes carried over from the previous sub-block plus up to 255 new bytes, so a code
	 * may straddle a block boundary.
	 */
	byte[] buf = new byte[280];
	int curbit = 0, lastbit = 0, done = 0, last_byte = 0;
	
	int spindex = 0;
    
    public MSGifOpen() {
        m_pUncompData = null;
        // table[0] holds each code's prefix code and table[1] its suffix value; the stack is twice
        // the table size so that an expanded string fits.
        table = new int[2][1 << MAX_LWZ_BITS];
        stack = new int[(1 << MAX_LWZ_BITS) * 2];
        bytesize = (1 << MAX_LWZ_BITS) * 2;
    }
	
	/**
	 * Resets all decoder and packing state for a new image; the LZW arrays are reallocated rather
	 * than cleared.
	 */
	public void GifOpen(IFDBLOCK pIfdBlock, byte[] pUncompData,  int nFileSize) {
		m_IfdBlock = pIfdBlock;
		m_pUncompData = pUncompData;
		m_nFileSize = nFileSize;
		
		m_nRowBitCount = 0;
		m_nRowCount = 0;						
		m_u8CurByte = 0;		
		m_nUncompByteCount = 0;
		m_nPrevY = 0;

		m_nBitsPerPixel = m_IfdBlock.nBitsPerPixel;
		m_nWidth = m_IfdBlock.nImageWidth;
		m_nRowEnd = m_nWidth * m_nBitsPerPixel / 8;
		m_nPadAdd = 0;

		fresh = 0;
		code_size = 0;
		set_code_size = 0;
		max_code = 0;
		max_code_size = 0;
		firstcode = 0;
		oldcode = 0;
		clear_code = 0;
		end_code = 0;
		table = new int[2][1 << MAX_LWZ_BITS];
		bytesize = (1 << MAX_LWZ_BITS) * 2;
		stack = new int[(1 << MAX_LWZ_BITS) * 2];
		sp = null;
		buf = new byte[280];
		curbit = 0;lastbit = 0;done = 0;last_byte = 0;spindex = 0;
	}
	
	/* Fetch the next code block from the GIF input */
	int GetDataBlock (byte[] buf, int index, int maxRead) {
		// Reads one sub-block (a length byte, then that many bytes) into buf at index. It returns
		// the length, 0 for the terminator block (which also sets ZeroDataBlock), or -1 when the
		// cursor or the block would reach the end of the data.
		int numRead = 0;
		if( m_nFilePointer >= m_nFileSize || m_nFilePointer >= m_CompData.length ) {
			return -1;
		}
		numRead = m_CompData[m_nFilePointer++] & 0xFF;					// block length
		ZeroDataBlock = (numRead == 0) ? 1 : 0;
		if((numRead != 0) && (m_nFilePointer + numRead  >=  m_nFileSize)) {
			return -1;
		}
		System.arraycopy(m_CompData,m_nFilePointer,buf,index,numRead);
		m_nFilePointer += numRead;
		return numRead;
	}
	
	/**
	 * Combines two bytes as a little-endian unsigned 16-bit value; for example a=0x34, b=0x12
	 * gives 0x1234.
	 */
	int LM_to_uint (byte a, byte b){
	  return (((b) & 0xFF) << 8) | (((a) & 0xFF));
	}
	
	/**
	 * Returns 0 after a Graphic Control or Application extension, and otherwise returns
	 * STILLWORKING. In every case it skips sub-blocks until a zero-length one.
	 */
	int DoExtension( char label, int STILLWORKING ){
		byte[] buf = new byte[256];
		int count = 0;
	  // Apply the Graphic Control Extension
	  switch (label & 0xFF) {
		case 0xf9:			/* Graphic Control Extension */
		  count = GetDataBlock(buf, 0, 256);
			// The packed byte holds the disposal method in bits 2-4, the user-input flag in bit 1
			// and the transparency flag in bit 0. Bytes 1-2 hold the delay, and byte 3 holds the
			// transparent index.
			disposal = (buf[0] & 0xFF) >> 2 & 0x7;
			inputFlag = (buf[0] & 0xFF) >> 1 & 0x1;
			delayTime = LM_to_uint(buf[1], buf[2]);
			if ((buf[0] & 0x1) != 0) {
				transparent = buf[3] & 0xFF;
			}
			while (GetDataBlock(buf, 0, 256) > 0);
			return 0;

		case 0xff:			/* Application Extension */
		  // Skips the leading fixed-size block by its own length byte before draining the data
		  // sub-blocks.
		  count = m_CompData[m_nFilePointer++] & 0xFF;
			buf[0] = m_CompData[m_nFilePointer++];
		  m_nFilePointer += count - 1;
			while (GetDataBlock(buf, 0, 256) > 0);
			return 0;

		case 0xfe:			/* Comment Extension */
		default:		/* uknown block */
		  while (GetDataBlock(buf, 0, 256) > 0);
	  }
	  return STILLWORKING;
	}
		
	/**
	 * Reuses the existing im object rather than allocating one, so im must already be non-null.
	 */
	gdImagePtr gdImageCreate( int sx, int sy ) {
		im.sx = sx;
		im.sy = sy;
		im.colorsTotal = 0;
		im.transparent = -1;
		im.interlace = 0;
      
      return (im);
    }
	
	/* Fetch the next code from the raster data stream.  The codes can be
	 * any length from 3 to 12 bits, packed into 8-bit bytes, so we
	 * have to maintain our location in the Raster array as a BIT Offset.
	 */
	
	int GetCode( int code_size, int flag ) {
	  // Codes are packed least significant bit first; a nonzero flag only resets the bit position
	  // and returns 0.
	  int i, j, ret, count;

	  if(flag != 0) {
		this.curbit = lastbit = done = 0;
		return 0;
	  }

	  // When the next code may reach past the buffered bits, the last two bytes move to buf[0..1]
	  // and a new sub-block is loaded after them.
	  if((this.curbit + code_size) >= this.lastbit) {
		if(this.done != 0) {
		  return -1;
		}
		// carry the last two bytes of the previous block in front of the new one
		if(this.last_byte >= 2) {
		  this.buf[0] = this.buf[this.last_byte - 2];
		}
		if(this.last_byte >= 1) {
		  this.buf[1] = this.buf[this.last_byte - 1];
		}
		count = GetDataBlock(this.buf, 2, 280);
		if(count < 0) {
		  this.done = 1;
		  return -1;
		}
		if(count == 0) {
		  this.done = 1;
		}
		this.last_byte = 2 + count;
		// Rebases the bit offset onto the carried bytes. For example, with lastbit 2056 and curbit
		// 2050, the new curbit is 2050-2056+16 = 10, which is the same bit, now in buf[1].
		this.curbit = (this.curbit - this.lastbit) + 16;
		this.lastbit = (2 + count) * 8;
	  }

	  ret = 0;
	  // Bit i of the stream is bit i%8 of buf[i/8] and becomes bit j of the code.
	  for (i = this.curbit, j = 0; j < code_size; i++, j++) {
		if((this.buf[i / 8] & (1 << (i % 8))) != 0)
		  ret |= 1 << j;
	  }
	  this.curbit += code_size;

	  return ret;
	}

	/**
	 * Returns the next decoded color index, or a negative value at the end of data or on error.
	 * Calling it with flag true only initializes the decoder.
	 */
	int LWZReadByte( boolean flag, int input_code_size ) {
      int code, incode;

	  int   i;
	  
	  if( flag ) {
		this.set_code_size = input_code_size;
		this.code_size = this.set_code_size+1;
		// For a minimum code size of 8: clear is 256, end is 257, codes start at 9 bits, the first
		// free entry is 258, and the width grows once entries reach 512.
		this.clear_code = 1 << this.set_code_size ;
		this.end_code = this.clear_code + 1;
		this.max_code_size = 2*this.clear_code;
		this.max_code = this.clear_code+2;

		GetCode(0, 1);

		this.fresh = 1;

		for (i = 0; i < this.clear_code; i++) {
		  this.table[0][i] = 0;
		  this.table[1][i] = i;
		}
		for (; i < (1<<MAX_LWZ_BITS); i++) {
		  this.table[1][0] = 0; this.table[0][i] = 0;
		}
		this.sp = this.stack;
		
		return 0;
	  } else if(fresh != 0) {
		this.fresh = 0;
		// The first code after initialization is emitted directly, and leading clear codes are
		// skipped.
		do {firstcode = oldcode = GetCode(this.code_size, 0); }
		while(firstcode== this.clear_code);
		return firstcode;
	  }

	  if( (this.spindex > 0) ) {
		return sp[--spindex];
	  }

	  while ((code = GetCode(this.code_size, 0)) >= 0) { 
		if (code == this.clear_code) {
		  for (i = 0; i < this.clear_code; ++i) {
			this.table[0][i] = 0; this.table[1][i] = i;
		  }
		  for (; i < (1 << MAX_LWZ_BITS); ++i) {
			this.table[1][i] = 0; this.table[0][i] = 0;
		  }
		  this.code_size = this.set_code_size+1;
		  this.max_code_size = 2*this.clear_code;
		  this.max_code = this.clear_code+2;
		  this.sp = this.stack;
		  this.spindex = 0;
		  firstcode= oldcode = GetCode(this.code_size, 0);
		  return firstcode;
		}  else if(code == this.end_code) {
		  int count;
		  byte buf[] = new byte[260];

		  if (this.ZeroDataBlock!=0) return -2;

		  while ( (count = GetDataBlock(buf, 0, 260)) > 0) { };
		  if (count != 0) return -2;
		}

		incode = code;
		
		// A code not yet in the table (the KwKwK case) expands as the previous string plus that
		// string's first value.
		if (code >= this.max_code) {
		  this.sp[this.spindex++]= firstcode;
		  code = oldcode;
		}

		// Walks the prefix chain back to a root code, pushing suffixes; the stack reverses them,
		// so pops come out in stream order.
		while (code >= this.clear_code) {
		  if (this.spindex >= this.sp.length - 1) {
			return -2;
		  }
		  sp[this.spindex++]= this.table[1][code];
		  code = this.table[0][code];
		}

		sp[this.spindex++]= firstcode = this.table[1][code];

		// Adds the entry (oldcode, firstcode) while the table has room below 4096; once full,
		// codes keep their current width.
		if ((code = this.max_code) <(1<<MAX_LWZ_BITS)) {
		  this.table[0][code] = oldcode;
		  this.table[1][code] = firstcode;
		  ++this.max_code;
		  // The code width grows by one bit each time the next free entry reaches the current
		  // limit, up to 12 bits.
		  if ((this.max_code >= this.max_code_size) && (this.max_code_size < (1 << MAX_LWZ_BITS))) {
			  this.max_code_size *= 2;
			  ++this.code_size;
		  }
		}

		oldcode = incode;

		if( (this.spindex > 0) ) {
		return sp[--this.spindex];
		}
	  }

	  return code;
	}

	void StorePixel( gdImagePtr im, int x, int y, int nPixel) {

		boolean bFinBiteCalc = false;
		
		m_nRowBitCount ++;

		// Interlaced rows arrive out of order, so the write offset is recomputed from y whenever y
		// changes; this overrides the row-count-based offset set at the end of a row.
		if(im.interlace != 0 && m_nPrevY != y){
			// restore the real top line
			m_nUncompByteCount = (m_nRowEnd+m_nPadAdd)*y;
			m_nPrevY = y;
		}
		
		switch( m_nBitsPerPixel) {			
		case 1:
			// each byte holds 8 pixels; shift the new pixel in as the right most bit
			m_u8CurByte = (byte) ((m_u8CurByte << 1) + nPixel);
			m_nBitCount ++;
			// After eight 1-bit pixels the byte is full; the first pixel ends up in the high bit.
			if(m_nBitCount == 8) {
				m_pUncompData[m_nUncompByteCount] = m_u8CurByte;
				m_u8CurByte = 0;
				m_nBitCount = 0;
				m_nUncompByteCount ++;
				m_nRowByteCount ++;
				bFinBiteCalc = true;
			}
			break;			
		case 4:
			m_nBitCount++;
			// m_nBitCount is 1 after the first pixel, which goes to the high nibble, and 2 after
			// the second, which fills the low nibble and flushes the byte.
			if(m_nBitCount % 2 == 0) {
				m_u8CurByte += (byte) nPixel;
				m_pUncompData[m_nUncompByteCount] = m_u8CurByte; 
				m_u8CurByte = 0;
				m_nBitCount = 0;
				m_nUncompByteCount++;
				m_nRowByteCount ++;
				bFinBiteCalc = true;
			}
			else {
				m_u8CurByte = (byte) (nPixel << 4);
			}
			break;
		case 8:
			m_pUncompData[m_nUncompByteCount++] = (byte) nPixel;
			m_nRowByteCount++;
			bFinBiteCalc = true;
			break;
		default:
			break;
		}
		if(m_nRowBitCount == m_nWidth) {
			if( !bFinBiteCalc ) {
				// the last (or only one pixel)
				if(m_nBitsPerPixel == 1) {
					// Left-aligns a partial 1-bit byte; for example, pixels 1,0,1 give 00000101,
					// which shifted by 5 becomes 10100000.
					m_u8CurByte = (byte) (m_u8CurByte << (8 - m_nBitCount));
				}
				m_pUncompData[m_nUncompByteCount] = m_u8CurByte;
			}
			m_nRowBitCount = 0;
			m_nBitCount = 0;
			m_nRowByteCount = 0;
			m_nRowCount ++;
			// Moves to the start of the next row, whose position is fixed by the row stride rather
			// than by how many bytes this row wrote.
			m_nUncompByteCount = (m_nRowEnd + m_nPadAdd) * m_nRowCount;
			m_u8CurByte = 0;
		}
	}

	void ReadImage (gdImagePtr im, int width, int height, int interlace, boolean flag) {
	   int         datasize;
	   int         count;
	  int  ypos = 0;
	int xpos = 0;
	int pass = 0;

	// colour table size
	   im.colorsTotal = 256;

	   if(this.m_nFilePointer >= this.m_nFileSize) {
			return;
	   }
	   
	   datasize= m_CompData[this.m_nFilePointer++] & 0xFF;
	   // The first byte is the LZW minimum code size; values of 12 or more would leave no room for
	   // table growth.
	   if( datasize >= MAX_LWZ_BITS ) {
	   	return;
	   }
	   if( LWZReadByte(true, datasize) < 0) {
	   	return;
	   }
	   
	   if (flag){
		  while( LWZReadByte(false, datasize) >= 0);
		   return;
		}
		
	   try {
		   while ((count=LWZReadByte(false, datasize)) >= 0) {

			   if (im.open[count] != 0) {
					  im.open[count] = 0;
		  		   }
				  StorePixel(im, xpos, ypos, count);
		 	
		 		xpos++;
		 		if(xpos == width){
					xpos = 0;
					if (interlace !=0) {
						// Interlaced row order per pass: from 0 step 8, from 4 step 8, from 2 step
						// 4, from 1 step 2. For height 10 that is rows 0,8, then 4, then 2,6, then
						// 1,3,5,7,9.
						switch (pass) {
							case 0: case 1: ypos += 8; break;
							case 2: ypos += 4; break;
							case 3: ypos += 2; break;
						}
						if(ypos >= height){
		 					pass++;
		 					switch (pass) {
		 						case 1: ypos = 4; break;
		 						case 2: ypos = 2; break;
		 						case 3: ypos = 1; break;
		 						default:
			  						// all passes done: read one more code and stop
			  						LWZReadByte(false, datasize);
			  						return;
		 					}
		 				}
					} else {ypos++;}
				}
		 	if(ypos >= height) break;
		   } // end  while LWZReadByte
	   } catch(Exception e){ }
   } // end ReadImage

	/**
	 * filePos must point at the nine image-descriptor bytes. Exceptions in ReadImage are caught
	 * there and ignored, so decoding simply stops with whatever rows were stored.
	 */
	public void gdImageCreateFromGif( byte[] pData, int filePos, int fileSize ) {
		m_CompData = pData;
		m_nFilePointer = filePos;
		
		int useGlobalColormap;
		int bitPixel=0;
		int colorResolution =0;
		int background = -1;
		int imageCount = 0; 
		byte [] fromBuf = new byte[16] ;  // store the buffer
		int bitOffset = 0;
		int readByte = 0;
		long filesize = 0, size = 0;
		char []buff = new char[4];
		int transparentIndex = transparent;

		im = new gdImagePtr();
		ZeroDataBlock = 0;
		GIFImageDescriptor ImageDesc;
		int BitsPerPixel = 8;
		boolean STILLWORKING = true;

		// assume all input parameters are OK by calling code
		BitsPerPixel = m_IfdBlock.nColorDepth;
		while (STILLWORKING) {
			if( m_nFilePointer >= m_nFileSize ) {
				return;
			}
			
			// Bytes 0-7 are left, top, width and height as little-endian 16-bit values; byte 8
			// holds the flags.
			if (!(ReadOK(9, fromBuf))) {
				return;
			}

			// When flag bit 0x80 is set, a color table of 3 bytes per entry follows the
			// descriptor.
			useGlobalColormap = (fromBuf[8] & 0x80) == 0x80 ? 1 : 0; 
			ImageDesc = new GIFImageDescriptor();
			ImageDesc.ImageLeft = (short)((fromBuf[0] & 0xFF)| ((fromBuf[1] & 0xFF) << 8));
			ImageDesc.ImageTop = (short)((fromBuf[2] & 0xFF)| ((fromBuf[3] & 0xFF) << 8));
			ImageDesc.ImageWidth = (short)((fromBuf[4] & 0xFF)| ((fromBuf[5] & 0xFF) << 8));
			ImageDesc.ImageHeight = (short)((fromBuf[6] & 0xFF)| ((fromBuf[7] & 0xFF) << 8));
			m_IfdBlock.nWidth = m_IfdBlock.nImageWidth = Math.abs(ImageDesc.ImageWidth);
			m_IfdBlock.nHeight = m_IfdBlock.nImageHeight = Math.abs(ImageDesc.ImageHeight);
			m_IfdBlock.nBitsPerPixel = m_IfdBlock.ICM.getPixelSize();
			
			if(useGlobalColormap == 1) {
				ImageDesc.Flags = fromBuf[8];
				int tempColorDepth = (ImageDesc.Flags & 0x07) + 1;

				BitsPerPixel = m_IfdBlock.nColorDepth = tempColorDepth;
				int nColorMap = 0;
				// The table has 1 << ((flags & 7) + 1) entries; for example, flags 0x87 give 256
				// entries, which is 768 bytes.
				if(BitsPerPixel <= 8) {
					nColorMap = 1 << BitsPerPixel;
				}
				
   				byte red[] = new byte[nColorMap]; 
 				byte green[] = new byte[nColorMap]; 
 				byte blue[] = new byte[nColorMap]; 
				
				if(m_nFilePointer + 3 * nColorMap > m_nFileSize || m_nFilePointer + 3 * nColorMap > m_CompData.length) {
					return;
				}
				for(int i =0; i < nColorMap; i++) {
					red[i] = m_CompData[m_nFilePointer++];
					green[i] = m_CompData[m_nFilePointer++];
					blue[i] = m_CompData[m_nFilePointer++];
				}
				
				// Depths are rounded up so that StorePixel only sees 1, 4 or 8 bits per pixel: 2-3
				// becomes 4, and 5-7 becomes 8.
				if(BitsPerPixel > 1 && BitsPerPixel < 4) {
					BitsPerPixel = 4;
				} else if(BitsPerPixel > 4 && BitsPerPixel < 8) {
					BitsPerPixel = 8;
				}
				m_IfdBlock.ICM = new IndexColorModel(BitsPerPixel, nColorMap, red, green, blue);
				m_IfdBlock.nBitsPerPixel = BitsPerPixel;
			}
			
			// Row bytes are rounded up. For example, width 10 at 1 bit is 10/8 = 1, plus 1, giving
			// 2 bytes; width 10 at 4 bits is exactly 5 bytes.
			int nUncompBufSize = m_IfdBlock.nRowEnd = m_IfdBlock.nWidth * m_IfdBlock.nBitsPerPixel/8;
			if((m_IfdBlock.nWidth * m_IfdBlock.nBitsPerPixel) % 8 != 0) {
				m_IfdBlock.nRowEnd ++;
				nUncompBufSize ++;
			}
			m_IfdBlock.nPadAdd = 0;
			nUncompBufSize = (nUncompBufSize+m_IfdBlock.nPadAdd) * m_IfdBlock.nHeight;

			m_IfdBlock.pu8ImageData = new byte[nUncompBufSize];
			m_pUncompData = m_IfdBlock.pu8ImageData;
			
			m_nBitsPerPixel = m_IfdBlock.nBitsPerPixel;
			m_nWidth = m_IfdBlock.nImageWidth;
			m_nRowEnd  = m_IfdBlock.nRowEnd;

			int nWidth = LM_to_uint(fromBuf[4], fromBuf[5]);
			int nHeight = LM_to_uint(fromBuf[6], fromBuf[7]);
			
			im = gdImageCreate(nWidth, nHeight);
			if (im.interlace != 0){
				return ;
			}
			im.interlace = fromBuf[8] & INTERLACE;
			
			ReadImage(im, nWidth, nHeight, (fromBuf[8] & INTERLACE), false);
			// Only the first image is decoded, because the loop is ended after one pass.
			STILLWORKING = false;
			if(transparentIndex != -1) {
				im.transparent = transparentIndex;
			}
		} // end while				
	} // end gdImageCreateFromGif

	public boolean ReadOK( int nNeed, byte[] buf) {
		try {
		    // When fewer than nNeed bytes remain, it copies what is left and returns false; an
		    // exception from the copy also returns false.
		    if(m_nFilePointer + nNeed < m_nFileSize) {
		      System.arraycopy(m_CompData, m_nFilePointer, buf, 0, nNeed); 
		      m_nFilePointer += nNeed;
		    }
		    else {
		      int nLeft = m_nFileSize - m_nFilePointer;
		      System.arraycopy(m_CompData, m_nFilePointer, buf, 0, nLeft);
		      m_nFilePointer += nLeft;
		      if(nLeft < nNeed) {
		        return false;
		      }
		    }			
			return true;
		}
		catch(Exception e){
			return false;
		}
	}
	
}
// END CLASS
