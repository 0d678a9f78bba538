/*
 * Encodes a 1-bit-per-pixel bitmap as CCITT Group 3 one-dimensional run-length codewords, or, in
 * Huffman_Compress, as the same codes with each row byte-aligned and no end-of-line words. Each
 * compress method scans rows from the top bit of each byte down, counts alternating runs of 1
 * (white) and 0 (black) pixels, and hands each finished run to settheCode. settheCode splits a run
 * into makeup and terminating codes that getFromTable looks up in the static tables. Every
 * codeword passes through an insertCBuffer overload, which packs bits MSB-first into BufferByte
 * and writes full bytes to CBuffer. The bit position, run counters, strip counts and output stream
 * are instance fields shared by all methods and are not reset between calls, so one instance
 * carries its state from call to call.
 */
package com.ibm.mm.viewer.mstech;

import java.io.ByteArrayOutputStream;

public class G3_compression
{

// CCITT Group 3 inner class declaration to set integer as pass by reference

	public class myint
	{
			/**
			 * Holds the bit count that getFromTable stores through setdata, so a caller gets a
			 * codeword length alongside the returned code.
			 */
			int data = 0;
			myint()
			{
			}

			void setdata(int d)
			{
					data = d;
			}
	
	int getdata()
	{
			return data;
	}
}
	/**
	 * Same shape as myint; the instance in thecode is what the compress methods pass to
	 * settheCode.
	 */
	public class mycode
{
		int data = 0;
		mycode()
		{
		}

		void setdata(int d)
		{
				data = d;
		}
		
		int getdata()
		{
			return data;
		}
}
	

	/**
	 * A pixel bit of 1 is counted as white and 0 as black; settheCode swaps the two when invert is
	 * set.
	 */
	int     WHITE = 1;
	int     BLACK = 0;
	boolean padding_needed = false;
	boolean first_byte_of_row = false;
	/**
	 * actual_bytes is the input row stride, which includes a partly used last byte; bytes_in_row
	 * counts only the full bytes.
	 */
	int     bits_extra, actual_bytes, bytes_in_row;
	/**
	 * Current_BYTEINDEX counts bytes written to CBuffer and is what the strip byte counts are
	 * computed from.
	 */
	int     Current_BYTEINDEX;
	/**
	 * Next bit position in BufferByte, from 0 (top bit) upward; 8 means the byte is complete but
	 * not yet written.
	 */
	int     Current_BITINDEX;
	int     bytes = 0;
	byte    getbyte;
	int     first_color;
	boolean first_white = false; //first 1 has been encountered ie WHITE (1) has been encountered  
	boolean first_black = false;// first 0 has been encountered ie BLACK(0) has been encountered
	/**
	 * Length of the open run of each color; only one of the two is nonzero once a change has been
	 * coded.
	 */
	int     count_black = 0;
	int     count_white = 0;
	int     code;
	int     length;
	byte    TEMP_BYTE;
	public ByteArrayOutputStream CBuffer = new ByteArrayOutputStream(10);
	/**
	 * Byte being assembled; it is reset to 0 after every write, so bits not yet set are zeros.
	 */
	byte    BufferByte;
	/**
	 * Next free slot in currentStripByteCount.
	 */
	int     index = 0;
	/**
	 * Bytes already attributed to earlier strips, subtracted to get the current strip's count.
	 */
	int     CURRENTDONE = 0;
	/**
	 * When true, the next int insertCBuffer call reads its code as 32-bit left-aligned instead of
	 * 16-bit.
	 */
	boolean COMBINED = false;
	myint   no_of_bits1 = new myint();
	myint   no_of_bits2 = new myint();
	myint   no_of_bits = new myint();
	mycode  thecode = new mycode();
	/**
	 * One byte count per strip of 20 rows, filled by G3_Compress.
	 */
	int[] currentStripByteCount;
	boolean m_multiplestrip = true;
	/**
	 * Set by a nonzero red and not cleared by either compress method, so it stays set for later
	 * calls on this instance.
	 */
	boolean invert = false;

	public G3_compression()
	{
		
	}

	/********************************************************************************************
	 * 1 - dimensional compression
	 * 	public int G3_Compress(int height,int width,byte[] buffer,boolean multi,byte red) 
	 *****************************************************************************************/
	public int G3_Compress(int height, int width, byte[] buffer, boolean multi, byte red)
	{
		// Rows are read at actual_bytes apart, with the top bit of each byte as the leftmost
		// pixel; returns the number of bytes now in CBuffer.
		m_multiplestrip = multi;
		if(red != 0)
			invert = true;
		if(height != 0 && width != 0)
		{
			// Example: width 100 gives bytes_in_row 12, 100 % 8 = 4, bits_extra 4 and actual_bytes
			// 13.
			bytes_in_row = width / 8;
			if(width % 8 != 0)
			{
				padding_needed = true;
				bits_extra = 8 - width % 8;
				actual_bytes = bytes_in_row + 1;
			}
			else
				actual_bytes = bytes_in_row;

			// One entry per strip, rounded up: height 45 gives 3 entries and height 40 gives 2.
			if(height % 20 != 0)
				currentStripByteCount = new int[(height / 20) + 1];
			else
				currentStripByteCount = new int[height / 20];

			// The leading EOL is written before any row, so it is counted in strip 0.
			insertCBuffer(CBuffer, "EOL");

			for(int rows = 0;rows < height;rows++)
			{
				first_byte_of_row = true;
				for(bytes = 0;bytes < bytes_in_row;bytes++)
				{
					getbyte      = buffer[rows * actual_bytes + bytes];
					// The top bit of each byte picks which branch below reads that byte's bits, so
					// the branch can change from byte to byte while the counters carry on.
					if(((getbyte >> 7) & 1) == 1)
						first_color = WHITE;
					else
						first_color = BLACK;

					// A row must begin with a white run, so a row whose first pixel is black
					// (white when inverted) first gets 8 bits equal to Wterm_codes[0], a white run
					// of length 0. With width below 8 there is no full byte and this check does
					// not run.
					if(first_byte_of_row && first_color == BLACK && !invert)
					{
						insertCBuffer(CBuffer, "WHITE_BIT");
						first_byte_of_row = false;
					}
					else if(first_byte_of_row && first_color == WHITE && invert)
					{
						insertCBuffer(CBuffer, "WHITE_BIT");
						first_byte_of_row = false;
					}

					// Cleared whatever the first byte held, so the check above applies only to the
					// row's first byte.
					first_byte_of_row = false;
					for(int bits = 7;bits >= 0;bits--)
					{
						// A 1 that follows black pixels sets first_white and a 0 that follows
						// white pixels sets first_black; these flags mark the pixel where the
						// color changed.
						if(first_color == WHITE) //white color starts 
						{
							if(((getbyte >> bits) & 1)==1)
							{
								if(count_black > 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
							else
							{
								if(count_black == 0)
								{
									first_black = true;
									first_white = false;
								}
								else
									first_black = false;
								count_black++;
							}
						}
						else
						{
							if(((getbyte >> bits) & 1) == 0)
							{
								if(count_white > 0)
									first_black = true;
								count_black++;
							}
							else
							{
								if(count_white == 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
						}

						// On a color change, the run that just ended is coded and its counter
						// cleared, while the new color's counter keeps the pixel just seen.
						// Example: bits 1,1,1,0 in a byte whose top bit is 1 give count_white 3,
						// then the 0 sets first_black and count_black 1, so a white run of 3 is
						// coded here.
						if(first_color == WHITE && first_black && count_white > 0)
						{
							length = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						else if(first_color == WHITE && first_white && count_black > 0)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_white && count_black > 0)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_black && count_white > 0)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
					}
				}
				
				// After the loop, bytes equals bytes_in_row, so this reads the row's partly used
				// last byte and scans only its top width % 8 bits, ignoring the pad bits.
				if(width % 8 != 0)
				{
					getbyte = buffer[rows * actual_bytes + bytes];
					if(((getbyte >> 7) & 1) == 1)
						first_color = WHITE;
					else
						first_color = BLACK;
					// Example: width 100 gives 4 bits to scan, at shifts 7 down to 4.
					int bits = width % 8;
					int shift = 7;
					while(bits > 0)
					{
						if(first_color == WHITE) //white color starts
						{
							if(((getbyte >> shift) & 1) == 1)
							{
								if(count_black > 0)
									first_white = true;
								count_white++;
							}
							else
							{
								if(count_black == 0)
									first_black = true;
								else
									first_black = false;
								count_black++;
							}
						}
						else
						{
							if(((getbyte >> shift) & 1) == 0)
							{
								if(count_white > 0)
									first_black = true;
								count_black++;
							}
							else
							{
								if(count_white == 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
						}

						if(first_color == WHITE && first_black)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						else if(first_color == WHITE && first_white)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_white)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_black)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						bits--;
						shift--;
					}

					// The run still open at row end is coded here, so runs never carry into the
					// next row.
					if(count_white > 0)
					{
						length      = settheCode(count_white, WHITE, thecode);
						count_white = 0;
						count_black = 0;
						first_white = false;
					}
					else if(count_black > 0)
					{
						length      = settheCode(count_black, BLACK, thecode);
						count_black = 0;
						count_white = 0;
						first_black = false;
					}
				}
	
				// Handles the open run when width is a multiple of 8; after the block above both
				// counters are already 0, so nothing is coded twice.
				if(count_white > 0)
				{
					length      = settheCode(count_white, WHITE, thecode);
					count_white = 0;
					count_black = 0;
					first_white = false;
					first_black = false;
				}
				else if(count_black > 0)
				{
					length      = settheCode(count_black, BLACK, thecode);	
					count_black = 0;
					count_white = 0;
					first_white = false;
					first_black = false;
				}

				if(m_multiplestrip)
				{
					// Every 20th row closes a strip: the output is padded to a byte boundary and
					// the strip's byte count is recorded.
					if((rows + 1) % 20 == 0)
					{
						insertCBuffer(CBuffer, "PADDING");

						if(Current_BITINDEX == 8)
						{
							Current_BYTEINDEX ++;
							Current_BITINDEX = 0;
						}
						//store the stripbytecount here
						if(index > 0)
						{
							// Example: 150 bytes written after row 20 gives entry 0 = 150; 280
							// after row 40 gives entry 1 = 280 - 150 = 130.
							currentStripByteCount[index] = (Current_BYTEINDEX - CURRENTDONE);
							CURRENTDONE = CURRENTDONE + currentStripByteCount[index];
						}
						else
						{
							currentStripByteCount[index] = Current_BYTEINDEX;
							CURRENTDONE = Current_BYTEINDEX;
						}
						index ++;

						// On the last row of an exact multiple of 20, the trailing EOL, EOL and
						// padding come after the count is recorded, so they fall in no strip
						// count.
						if(rows + 1 == height)
						{
							insertCBuffer(CBuffer, "EOL");
							insertCBuffer(CBuffer, "EOL");
							insertCBuffer(CBuffer, "PADDING");
							}
						else
							insertCBuffer(CBuffer, "EOL");
					}
					else
						insertCBuffer(CBuffer, "EOL");
				}
				else
					insertCBuffer(CBuffer, "EOL");
			}

			// Pads and then counts the last, shorter strip. In single-strip mode
			// index stays 0, so entry 0 receives the whole byte count.
			if(height % 20 != 0 || !m_multiplestrip)
			{
				insertCBuffer(CBuffer, "PADDING");
				currentStripByteCount[index] = (Current_BYTEINDEX - CURRENTDONE);
			}
			// Every path ends with padding, so no partial byte is left in BufferByte and the size
			// includes every bit.
			return CBuffer.size();
		}
		else
		{
			// Zero height or width writes nothing and returns 0.
			System.out.println("ERROR \n\n\nHEIGHT AND WIDTH IS NOT APPROPRIATE");
			return 0;
		}
	}

//*****************************************************************************************************
//*  public int Huffman_Compress(int height,int width,byte[] buffer,boolean multi,byte red)		
//******************************************************************************************************----

	public int Huffman_Compress(int height, int width, byte[] buffer, boolean multi, byte red)
	{
		// Uses the same run scanning and codes as G3_Compress, but writes no EOL words and no
		// strip padding; each row is instead closed by flushBuffer.
		m_multiplestrip = multi;
		if(red != 0)
			invert = true;
		if(height != 0 && width != 0)
		{
			bytes_in_row = width / 8;
			if(width % 8 != 0)
			{
				padding_needed = true;
				bits_extra     = 8 - width % 8;
				actual_bytes   = bytes_in_row + 1;
			}
			else
				actual_bytes = bytes_in_row;
			if(height % 20 != 0)
				currentStripByteCount = new int[(height / 20) + 1];
			else
				currentStripByteCount = new int[height / 20];

			for(int rows = 0;rows < height;rows++)
			{
				first_byte_of_row = true;
				for(bytes = 0;bytes < bytes_in_row;bytes++)
				{
					getbyte      = buffer[rows * actual_bytes + bytes];
					if(((getbyte >> 7) & 1) == 1)
						first_color = WHITE;
					else
						first_color = BLACK;

					// Same white-start rule as in G3_Compress.
					if(first_byte_of_row && first_color == BLACK && !invert)
					{
						insertCBuffer(CBuffer, "WHITE_BIT");
						first_byte_of_row = false;
					}
					else if(first_byte_of_row && first_color == WHITE && invert)
					{
						insertCBuffer(CBuffer, "WHITE_BIT");
						first_byte_of_row = false;
					}

					first_byte_of_row = false;
					for(int bits = 7;bits >= 0;bits--)
					{
						if(first_color == WHITE) //white color starts 
						{
							if(((getbyte >> bits) & 1)==1)
							{
								if(count_black > 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
							else
							{
								if(count_black == 0)
								{
									first_black = true;
									first_white = false;
								}
								else
									first_black = false;
								count_black++;
							}
						}
						else
						{
							if(((getbyte >> bits) & 1) == 0)
							{
								if(count_white > 0)
									first_black = true;
								count_black++;
							}
							else
							{
								if(count_white == 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
						}

						if(first_color == WHITE && first_black && count_white > 0)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						else if(first_color == WHITE && first_white && count_black > 0)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_white && count_black > 0)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_black && count_white > 0)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
					}
				}
				
				if(width % 8 != 0)
				{
					getbyte = buffer[rows * actual_bytes + bytes];
					if(((getbyte >> 7) & 1) == 1)
						first_color = WHITE;
					else
						first_color = BLACK;
					int bits = width % 8;
					int shift = 7;
					while(bits > 0)
					{
						if(first_color == WHITE) //white color starts
						{
							if(((getbyte >> shift) & 1) == 1)
							{
								if(count_black > 0)
									first_white = true;
								count_white++;
							}
							else
							{
								if(count_black == 0)
									first_black = true;
								else
									first_black = false;
								count_black++;
							}
						}
						else
						{
							if(((getbyte >> shift) & 1) == 0)
							{
								if(count_white > 0)
									first_black = true;
								count_black++;
							}
							else
							{
								if(count_white == 0)
									first_white = true;
								else
									first_white = false;
								count_white++;
							}
						}

						if(first_color == WHITE && first_black)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						else if(first_color == WHITE && first_white)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_white)
						{
							length      = settheCode(count_black, BLACK, thecode);
							count_black = 0;
							first_white = false;
						}
						else if(first_color == BLACK && first_black)
						{
							length      = settheCode(count_white, WHITE, thecode);
							count_white = 0;
							first_black = false;
						}
						bits--;
						shift--;
					}

					if(count_white > 0)
					{
						length      = settheCode(count_white, WHITE, thecode);
						count_white = 0;
						count_black = 0;
						first_white = false;
					}
					else if(count_black > 0)
					{
						length      = settheCode(count_black, BLACK, thecode);
						count_black = 0;
						count_white = 0;
						first_black = false;
					}
				}
	
				if(count_white > 0)
				{
					length      = settheCode(count_white, WHITE, thecode);
					count_white = 0;
					count_black = 0;
					first_white = false;
					first_black = false;
				}
				else if(count_black > 0)
				{
					length      = settheCode(count_black, BLACK, thecode);	
					count_black = 0;
					count_white = 0;
					first_white = false;
					first_black = false;
				}
				
				// Writes out a partly filled byte, so the next row starts on a byte boundary.
				flushBuffer(CBuffer);
			}

			// The last row was flushed, so the size covers every coded bit.
			return CBuffer.size();
		}	
		else
		{
			System.out.println("ERROR \n\n\nHEIGHT AND WIDTH IS NOT APPROPRIATE");
			return 0;
		}
	}




	public byte[] getBufferData()
{
		// Returns only bytes already written to CBuffer; a byte still held in BufferByte is not
		// included.
		return CBuffer.toByteArray();
}

/*******************************************************************************************
*  void flushBuffer(ByteArrayOutputStream CBuffer) 							
********************************************************************************************/

	private void flushBuffer(ByteArrayOutputStream CBuffer)
	{
		// Any index above 0, including 8, means a byte is pending; its unused low bits are zeros.
		if(Current_BITINDEX > 0)
		{
			Current_BYTEINDEX++;
			Current_BITINDEX = 0;
			CBuffer.write(BufferByte);
			BufferByte   = 0;
		}
	}

/***********************************************************************************************************
*  void insertCBuffer(ByteArrayOutputStream CBuffer,int code,int length)			
************************************************************************************************************/

	public void insertCBuffer(ByteArrayOutputStream CBuffer, int code, int length)
	{
		// Writes the top length bits of a code left-aligned in 16 bits, MSB first. A byte that
		// fills is written only when another bit arrives or a later call starts, so this overload
		// can return with Current_BITINDEX at 8; this check writes that held byte first.
		if(Current_BITINDEX == 8)
		{
			Current_BYTEINDEX ++;
			Current_BITINDEX = 0;
			CBuffer.write(BufferByte); 
			BufferByte   = 0;
		}

		// The flag covers a single call and is cleared afterwards.
		if(COMBINED)  //only in case of makeup plus one term
		{

			for(int i = 0;i < length;i ++)
			{ 
				if(Current_BITINDEX == 8)
				{
					Current_BYTEINDEX++;
					Current_BITINDEX = 0;
					CBuffer.write(BufferByte);
					BufferByte   = 0;
				}
				byte code_bit = (byte)((code >> 31 - i) & 1);
				BufferByte |= code_bit << 7 - Current_BITINDEX++;
			}
			COMBINED = false;
		}
		else  //normal codes
	{
		for(int i = 0;i < length;i ++)
		{ 
			if(Current_BITINDEX == 8)
			{
				Current_BYTEINDEX++;
				Current_BITINDEX = 0;
				CBuffer.write(BufferByte);
				BufferByte   = 0;
			}
			// Example: code 0x7000 with length 4 at index 0 puts bits 0,1,1,1 into positions 7 to
			// 4, giving BufferByte 0x70 and index 4. Negative table shorts sign-extend only into
			// bits above 15, which are never read.
			byte code_bit = (byte)((code >> 15 - i) & 1);
			BufferByte |= code_bit << 7 - Current_BITINDEX++;       
		}
	}
	}

/*********************************************************************************************************
*  insertCBuffer(ByteArrayOutputStream CBuffer,String code_word)			
*********************************************************************************************************/


	public void insertCBuffer(ByteArrayOutputStream CBuffer, String code_word)
	{
		// The three known words are left-aligned in 32 bits; any other string leaves length 0, so
		// the call only writes a held full byte.
		int  code = 0;
		int  length = 0;
		byte code_bit = 0;
		if(code_word.equals("EOL"))
		{
			// Bits 31 down to 20 of 0x100000 are eleven zeros followed by a one.
			code   = 0x100000;
			length = 12;
			}
		else if(code_word.equals("WHITE_BIT"))
		{
			// The top 8 bits are 0x35, the same bits as Wterm_codes[0] with its length of 8.
			code   = 0x35000000;
			length = 8;
			}
		else if(code_word.equals("PADDING"))
		{
			code   = 0x0000;
			// Zero bits up to the byte boundary, computed before the check below: at index 8 the
			// length is 0 and the held byte is just written, while at index 0 a whole zero byte is
			// written.
			length = 8 - Current_BITINDEX;
			}

		if(Current_BITINDEX == 8)
		{
			Current_BYTEINDEX ++;
			Current_BITINDEX = 0;
			CBuffer.write(BufferByte);
			BufferByte   = 0;
		}

		// Unlike the int overload, each byte is written as soon as it fills, so this overload
		// returns with the index below 8.
		for(int i = 0;i < length;i ++)
		{ 
			code_bit = (byte)((code >> 31 - i) & 1);
			BufferByte |= code_bit << 7 - Current_BITINDEX++;
			if(Current_BITINDEX == 8)
			{
				Current_BYTEINDEX++;
				Current_BITINDEX = 0;
				CBuffer.write(BufferByte); 
				BufferByte   = 0;
			}
		}
	}



//*************************************************************************************************
//*																	
//*   settheCode(int count,int type,mycode thecode)
//*																		
//*		count - the number of bits same color at the start of run 
//*		type - WHITE , BLACK (1s are WHITE and 0s are BLACK)
//*																		
//*	used to generate the codewords for a given run length
//* incase of the runlength >= 2560 the codeword for the runlengths i.e for the 2560 is calculated
//* 	and that term is constantly written to the output stream and the remainder is checked .
//* if greater than 63 then the makeup codeword and the modulus 64 is picked and added to stream 
//*
//***************************************************************************************************

	public int settheCode(int count, int type, mycode thecode)
	{
			// Codes one run as zero or more 2560 makeup codes, at most one smaller makeup code and
			// one terminating code, all written straight into CBuffer; always returns 1.
			int bits = 0;
			int bits_first = 0;
			int bits_second = 0;
			COMBINED = false;
			int current_bit = 0;
			int icode = 0;
			// Under invert, a run of 1s is coded from the black tables and a run of 0s from the
			// white tables.
			if(invert)
			{
					if(type == 0)
							type = 1;
					else
							type = 0;
			}
			// Example: a run of 3000 writes one 2560 code and leaves 440.
			if(count >= 2560)
			{
					int value = count / 2560;
					int temp = getFromTable(2560,type, no_of_bits1);
					bits = no_of_bits1.getdata();
					for(int k = 0; k < value; k++)
							insertCBuffer(
									CBuffer,
									temp,
									bits);
					bits *= value;

					count -= 2560 * value;
			}

			// Continuing, 440 / 64 = 6, so the makeup for 384 is written and 56 remains.
			if(count > 63)
			{
					int value = count / 64;
					int first_code =
							getFromTable(64 * value, type, no_of_bits1);
					bits_first = no_of_bits1.getdata();
							insertCBuffer(CBuffer, first_code, bits_first);

					count %= 64;
			}

			// The terminating code is written even when the remainder is 0, so every run ends with
			// one; a run of 64 becomes makeup 64 plus terminating 0.
			int second_code = getFromTable(count, type, no_of_bits2);
			bits_second = no_of_bits2.getdata();

	

			insertCBuffer(CBuffer, second_code, bits_second);

			return 1;
	}

/*****************************************************************************************************
*  public short getFromTable(int runlength,int type,myint no_of_bits)																
* 																	
*	runlength - the number of bits in a run.										
*	type - WHITE or BLACK													
*	no_of_bits - set to the number of bits for the codeword							
*																		
*		used to retrieve the proper codeword from the appropriate table								
*		Returned value for a maximum of 63 runlength is checked from the terminaing table			
*		Otherwise the makeup code for the runlength is picked from the makeup table.	
*																	
***************************************************************************************************/

	public short getFromTable(int runlength, int type, myint no_of_bits)
	{
			// Type 0 selects the black tables and any other value selects white; the code returned
			// is left-aligned in 16 bits and its bit length goes into no_of_bits.
			short code_word;

			if(type == 0)
			{
					if(runlength > 63)
					{
							// Runs above 63 map to entry runlength / 64 - 1, so 128 gives 1 and
							// 2560 gives 39, the last entry. A value between multiples of 64 gets
							// the makeup for the multiple below it, and a value above 2623 or
							// below 0 throws ArrayIndexOutOfBoundsException.
							int make_up_no = (runlength / 64) - 1;
							code_word      = Bmakeup_codes[(make_up_no)];

							no_of_bits.setdata(Bmakeup_lengths[make_up_no]);
					}
					else
					{
							code_word =     Bterm_codes[(runlength)];
												 no_of_bits.setdata(Bterm_lengths[runlength]);
					}
			}
			else
			{
					if(runlength > 63)
					{
							int make_up_no = (runlength / 64) - 1;
							code_word      = Wmakeup_codes[(make_up_no)];

							no_of_bits.setdata(Wmakeup_lengths[make_up_no]);
					}
					else
					{
							code_word = Wterm_codes[(runlength)];
													no_of_bits.setdata(Wterm_lengths[runlength]);
					}
			}

			return code_word;
	}



//**************************************************************************
//*      DATA - TABLES																
//**************************************************************************

	static short Wterm_codes[] =
			{ 0x3500,
					0x1C00,
					0x7000,
					(short)0x8000,
					(short)0xB000,
					(short)0xC000,
					(short)0xE000,
					(short)0xF000,
					(short)0x9800,
					(short)0xA000,
					0x3800,
					0x4000,
					0x2000,
					0x0C00,
					(short)0xD000,
					(short)0xD400,
					(short)0xA800,
					(short)0xAC00,
					0x4E00,
					0x1800,
					0x1000,
					0x2E00,
					0x0600,
					0x0800,
					0x5000,
					0x5600,
					0x2600,
					0x4800,
					0x3000,
					0x0200,
					0x0300,
					0x1A00,
					0x1B00,
					0x1200,
					0x1300,
					0x1400,
					0x1500,
					0x1600,
					0x1700,
					0x2800,
					0x2900,
					0x2A00,
					0x2B00,
					0x2C00,
					0x2D00,
					0x0400,
					0x0500,
					0x0A00,
					0x0B00,
					0x5200,
					0x5300,
					0x5400,
					0x5500,
					0x2400,
					0x2500,
					0x5800,
					0x5900,
					0x5A00,
					0x5B00,
					0x4A00,
					0x4B00,
					0x3200,
					0x3300,
					0x3400 };

	/**
	 * Forty white makeup codes, where entry k stands for a run of 64 * (k + 1), from 64 up to
	 * 2560, stored left-aligned in 16 bits like the terminating codes. Wterm_codes above holds the
	 * white codes for runs 0 to 63.
	 */
	static short Wmakeup_codes[] =
			{ (short)0xD800,
					(short)0x9000,
					0x5C00,
					0x6E00,
					0x3600,
					0x3700,
					0x6400,
					0x6500,
					0x6800,
					0x6700,
					0x6600,
					0x6680,
					0x6900,
					0x6980,
					0x6A00,
					0x6A80,
					0x6B00,
					0x6B80,
					0x6C00,
					0x6C80,
					0x6D00,
					0x6D80,
					0x4C00,
					0x4C80,
					0x4D00,
					0x6000,
					0x4D80,
					0x0100,
					0x0180,
					0x01A0,
					0x0120,
					0x0130,
					0x0140,
					0x0150,
					0x0160,
					0x0170,
					0x01C0,
					0x01D0,
					0x01E0,
					0x01F0 };

	/**
	 * Bit lengths matching Wterm_codes entry for entry; insertCBuffer reads only this many top
	 * bits of each code.
	 */
	static short Wterm_lengths[] = { 8, 6, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 7,7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
			8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
	};

	/**
	 * Bit lengths matching Wmakeup_codes entry for entry.
	 */
	static short Wmakeup_lengths[] = { 5, 5, 6, 7, 8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9,
			9, 9, 6, 9, 11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
	};

	/**
	 * Black terminating codes for runs 0 to 63; for example, entry 2, (short)0xC000, with length 2
	 * gives the bits 11.
	 */
	static short Bterm_codes[] = { 0x0DC0, 0x4000, (short)0xC000, (short)0x8000, 0x6000, 0x3000, 0x2000, 0x1800, 0x1400, 
								0x1000, 0x0800, 0x0A00, 0x0E00, 0x0400, 0x0700, 0x0C00, 0x05C0, 0x0600, 0x0200, 0x0CE0, 0x0D00, 0x0D80, 0x06E0,
								0x0500, 0x02E0, 0x0300, 0x0CA0, 0x0CB0, 0x0CC0, 0x0CD0, 0x0680, 0x0690, 0x06A0, 0x06B0, 0x0D20, 0x0D30, 0x0D40,
								0x0D50, 0x0D60, 0x0D70, 0x06C0, 0x06D0, 0x0DA0, 0x0DB0, 0x0540, 0x0550, 0x0560, 0x0570, 0x0640, 0x0650, 0x0520,
								0x0530, 0x0240, 0x0370, 0x0380, 0x0270, 0x0280, 0x0580, 0x0590, 0x02B0, 0x02C0, 0x05A0, 0x0660, 0x0670 };

	/**
	 * Forty black makeup codes, indexed the same way as Wmakeup_codes.
	 */
	static short Bmakeup_codes[] = { 0x03C0, 0x0C80, 0x0C90, 0x05B0, 0x0330, 0x0340, 0x0350, 0x0360, 0x0368, 0x0250, 0x0258,
								0x0260, 0x0268, 0x0390, 0x0398, 0x03A0, 0x03A8, 0x03B0, 0x03B8, 0x0290, 0x0298, 0x02A0, 0x02A8, 0x02D0, 0x02D8,
								0x0320, 0x0328, 0x0100, 0x0180, 0x01A0, 0x0120, 0x0130, 0x0140, 0x0150, 0x0160, 0x0170, 0x01C0, 0x01D0, 0x01E0,
								0x01F0 };

	/**
	 * Bit lengths matching Bterm_codes entry for entry.
	 */
	static short Bterm_lengths[] = { 10, 3, 2, 2, 3, 4, 4, 5, 6, 6, 7, 7, 7, 8, 8, 9, 
		10, 10, 10, 11, 11, 11, 11, 11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
		12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
		12, 12, 12, 12, 12, 12, 12, 12
	};

	/**
	 * Bit lengths matching Bmakeup_codes entry for entry.
	 */
	static short Bmakeup_lengths[] = { 10, 12, 12, 12, 12, 12, 12, 13, 13, 13, 13, 13, 13, 13, 13, 
								13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 11, 11, 11, 12,
								12, 12, 12, 12, 12, 12, 12, 12, 12
	};
}
