/*
 * Compresses a packed 1-bit-per-pixel bitmap into a two-dimensional fax bit stream in the style of
 * ITU-T T.4/T.6, using pass, vertical and horizontal modes with run-length codes. G4_Compress
 * walks the rows and turns each row's pixels into lists of positions where white or black runs
 * start. It compares those lists with the previous row's lists to choose a mode for each step, and
 * writes the codes through the insertCBuffer overloads, which pack bits MSB-first into BufferByte
 * and flush whole bytes into CBuffer. Horizontal-mode runs go through settheCode, which splits
 * them into make-up and terminating codes that getFromTable takes from the static tables. All
 * working state lives in instance fields that G4_Compress never resets on entry, so a second call
 * appends to the same output; getBufferData returns the result.
 */
package com.ibm.mm.viewer.mstech;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class G4__compression{

	public G4__compression(){}
	
	/**
	 * Mutable int holder that gives getFromTable a second result: it stores there the bit length
	 * of the code it returns.
	 */
	public class myint{
		myint(){}
		int data=0;
	    void setdata(int d){data=d;}
		int getdata(){return data;}
		
	}
	/**
	 * Same shape as myint; settheCode takes an instance as a parameter.
	 */
	public class mycode{
		mycode(){}
		int data=0;
	    void setdata(int d){data=d;}
		int getdata(){return data;}
		
	}
	/**
	 * These match the pixel bits after any inversion: a 1 bit is white and a 0 bit is black.
	 * getFromTable uses the black tables when type is 0.
	 */
	int  WHITE=1;
	int  BLACK=0;
	boolean padding_needed=false;
	boolean first_byte_of_row=false;
	/**
	 * actual_bytes is the stride of one row in the input buffer; it is one byte more than
	 * bytes_in_row when the width is not a multiple of 8.
	 */
	int bits_extra,actual_bytes;
	int bytes_in_row;
	/**
	 * Current_BYTEINDEX counts bytes written to CBuffer. Current_BITINDEX counts bits already
	 * placed in BufferByte, from 0 to 8, where 8 means the byte is full but not yet written.
	 */
	int Current_BYTEINDEX;
	int Current_BITINDEX;
	int bytes=0;
	byte getbyte;
	int first_color;
	boolean first_white=false,first_black=false;
	int count_black=0;
	int count_white=0;
	int code,length;
	byte TEMP_BYTE ;
	ByteArrayOutputStream  CBuffer = new ByteArrayOutputStream(10);
	byte BufferByte ;
	int index=0;
	/**
	 * index is the next slot in currentStripByteCount, and CURRENTDONE is the number of bytes
	 * already assigned to earlier strips.
	 */
	int CURRENTDONE=0;
	/**
	 * When set, insertCBuffer(int,int) reads the code from bit 31 down instead of bit 15 down;
	 * settheCode clears it before each run.
	 */
	boolean COMBINED=false;
	myint no_of_bits1 = new myint();
	myint no_of_bits2 = new myint();
	myint no_of_bits = new myint();
	mycode thecode = new mycode();
	/**
	 * Byte count of each 20-row strip of output, filled only when multiple strips are requested.
	 */
	int  [] currentStripByteCount;
	int BC=0,BP=0,WC=0,WP=0;
	boolean whiteAdded=false,blackAdded=false;
	/**
	 * Only updated when a reference-row search runs out of entries; otherwise it keeps its value
	 * across steps and rows. It selects horizontal mode in two of the cases near the row end.
	 */
	boolean outofRange=false;
	/**
	 * Changing-element positions in the coding loop. a0 starts at -1, an imaginary pixel just left
	 * of column 0.
	 */
	int a0=-1;int a1=0,a2,b1=-1,b2=0;
	boolean bpass_mode,bvertical_mode,bhorizontal_mode;
	int rows=0;
	int bits = 0;
	/**
	 * Each list holds column positions where a run of that colour starts. The current lists
	 * describe the row being coded, the prev lists describe the reference row, and the copy lists
	 * keep an unmodified snapshot of the current row for use as the next row's reference.
	 */
	Vector black_prev= new Vector(0,1);
	Vector black_current = new Vector(0,1);
	Vector black_currentcopy=new Vector(0,1);
	Vector white_prev = new Vector(0,1);
	Vector white_current = new Vector(0,1);
	Vector white_currentcopy =new Vector(0,1);
	int m_width;
	int bit_index = 0;
	int indexWHITE=0;
	int indexBLACK =0;
	boolean m_multiplestrip=false;

	
	/**
	 * Reads height rows of width pixels from buffer, one row every actual_bytes bytes, so buffer
	 * needs at least height*actual_bytes bytes. multi turns on 20-row strips, a nonzero red
	 * inverts the pixels first, and bIsMMR codes row 0 one-dimensionally and changes the stream
	 * ending. Returns the number of bytes in CBuffer.
	 */
	public int G4_Compress( int height,int width,byte buffer[],boolean multi,byte red,boolean bIsMMR)
	{
		byte temp=0;	
		
		bytes_in_row=width/8;
		b1=width+1;
		m_multiplestrip=multi;
		
		// The inversion writes back into the caller's array, so passing the same array again sees
		// inverted data.
		if(red!=0)
		{
			for(int i=0;i<buffer.length;i++)
			{
				temp=(byte)(~buffer[i]& 0XFF);
			
				buffer[i]=temp;
			
			}
		}	
		
		m_width=width;
		int black_index=0,i1=0,tempi=0;
	    
		// Example: width 10 gives bytes_in_row 1 and actual_bytes 2, so only the top 2 bits of
		// each row's second byte are pixels.
		if(width%8!=0)
		{
			padding_needed=true;
			bits_extra=8-width%8;
			actual_bytes=bytes_in_row+1;
		}
		else 
			actual_bytes=bytes_in_row;

		// One slot per started strip. Height 45 gives 3 slots (rows 0-19, 20-39 and 40-44); height
		// 40 gives 2.
		if(height%20 !=0)
			currentStripByteCount = new int[(height/20)+1];
		else
			currentStripByteCount = new int[(height/20)];
		
		for(rows=0;rows<height;rows++)
		{
			first_byte_of_row=true;
			bit_index=0;
			count_black=0;
			count_white=0;			
			black_index=0;
			i1=0;
			BC=0;BP=0;WC=0;WP=0;
			// The reference row is the previous row's saved transitions. In strip mode the first
			// row of each strip keeps an empty reference, so it is coded as if the row above were
			// all white and the strip does not depend on the previous strip.
			black_prev.removeAllElements();
			white_prev.removeAllElements();
			if(m_multiplestrip)
			{
				if(rows%20 != 0)
				{
					black_prev.addAll(black_currentcopy);
					white_prev.addAll(white_currentcopy);
				}
			}
			else
			{
				black_prev.addAll(black_currentcopy);
				white_prev.addAll(white_currentcopy);
			}
			black_current.removeAllElements();
			white_current.removeAllElements();
			black_currentcopy.removeAllElements();
			white_currentcopy.removeAllElements();
			// The -1 sentinel marks the imaginary white pixel at a0's start, so
			// white_current.contains(a0) is true at the start of every row.
			white_current.addElement(new Integer(-1));
			
			if(!bIsMMR || rows!=0)
			{
				for(bytes=0;bytes<bytes_in_row;bytes++)
				{
					// Byte b of row r sits at r*actual_bytes+b, skipping the padding byte of each
					// row.
					getbyte=buffer[rows*actual_bytes+bytes];
					if(((getbyte>>7)&0X01)==1)
						first_color=WHITE;
					else
						{
							// A row that starts black has no white-to-black change before it, so
							// column 0 is recorded as a black start.
							if(bytes==0)//no bit before black
								black_current.addElement(new Integer(0));

							first_color=BLACK;
						}
			
					// Bits are read MSB first. Example: a first byte 0xF0 counts 4 white bits,
					// then bit 3 is black and sets first_black; the check below then adds 4 to
					// bit_index and records 4 as a black start.
					for( bits=7;bits>=0;bits--)
					{
						if(first_color==WHITE)
						{
							if(((getbyte>>bits)&0X01)==1)
							{
								if(count_black > 0)
									first_white=true;
								else
									first_white=false;
								count_white++;
							}
							else
							{
						
								if(count_black==0)
								{
									first_black=true;
									first_white=false;
								}
								else
									first_black=false;
								count_black++;
							}
						}
						else //starts with black color
						{
							if(((getbyte>>bits)&0X01)==0)
							{
								if(count_white > 0)
									first_black=true;
							
								count_black++;
							}
							else
							{
								if(count_white==0)
									first_white=true;
								else
									first_white=false;
							
								count_white++;
							}
						}
					
						// When a colour change has just been seen, the finished run is added to
						// bit_index. This makes bit_index the column of the new run's first pixel,
						// and that column is appended to the list of the new colour.
						if(first_color==WHITE && first_black && count_white>0)
						{
							bit_index=bit_index+count_white;
							black_current.add(new Integer(bit_index));
							count_white=0;
							first_black=false;
						}
						else if(first_color==WHITE && first_white && count_black>0)
						{
						
							bit_index=bit_index+count_black;
							white_current.add(new Integer(bit_index));
							count_black=0;
						
							first_white=false;
						}
						else if(first_color==BLACK && first_white && count_black>0)
						{
							bit_index=bit_index+count_black;
							white_current.add(new Integer(bit_index));
							count_black=0;
					
							first_white=false;
						}
						else if(first_color==BLACK && first_black && count_white>0)
						{
							bit_index=bit_index+count_white;
							count_white=0;
							first_black=false;
							black_current.add(new Integer(bit_index));
						}						
					}
				}//end for
				// Scans only the width%8 leading bits of the row's last byte, using the same run
				// logic as the full bytes.
				if(width%8!=0)
				{
					getbyte=buffer[rows*actual_bytes+bytes];

					if(((getbyte>>7)&0X01)==1)
						first_color=WHITE;
					else
						first_color=BLACK;
				
					int  shift = 0;
					bits=width%8;
					shift=7;
					while(bits > 0)
					{
						if(first_color==WHITE)
						{
							if(((getbyte>>shift)&0X01)==1)
							{
								if(count_black > 0)
									first_white=true;
						
								count_white++;
							}
							else
							{
								if(count_black==0)
									first_black=true;
								else
									first_black=false;
								count_black++;
							}
						}
						else //starts with black color
						{
							if(((getbyte>>shift)&0X01)==0)
							{
								if(count_white > 0)
									first_black=true;
							
								count_black++;
							}
							else
							{
								if(count_white==0)
									first_white=true;
								else
									first_white=false;
							
								count_white++;
							}
						}

						if(first_color==WHITE && first_black)
						{
							bit_index=bit_index+count_white;						
							count_white=0;
							first_black=false;
							black_current.add(new Integer(bit_index));
						}
						else if(first_color==WHITE && first_white)
						{					
							bit_index=bit_index+count_black;					
							count_black=0;
							first_white=false;
							white_current.add(new Integer(bit_index));
						}
						else if(first_color==BLACK && first_white)
						{
							bit_index=bit_index+count_black;
							count_black=0;
							first_white=false;
							white_current.add(new Integer(bit_index));
						}
						else if(first_color==BLACK && first_black)
						{
							bit_index=bit_index+count_white;					
							count_white=0;
							first_black=false;
							black_current.add(new Integer(bit_index));
						}						
						bits--;shift--;
					}
					// The trailing run moves bit_index but gets no list entry, because the row end
					// is implied by width.
					if(count_white > 0)
					{
						bit_index=bit_index+count_white;
						count_white=0;
						count_black=0;
						first_white=false;								
					}
					else if(count_black > 0)
					{
						bit_index=bit_index+count_black;
						count_black=0;
						count_white=0;									
						first_black=false;
					}
				}

				// Clears the run state; as above, the final run of a full-byte row needs no entry.
				if(count_white > 0)
				{
					count_white=0;
					count_black=0;
					first_white=false;								
					first_black=false;
				}
				else if(count_black > 0)
				{
					count_black=0;
					count_white=0;									
					first_white=false;
					first_black=false;
				}

				// Snapshots are taken before the mode loop, because pass mode inserts extra
				// positions into white_current and black_current.
				a0=-1;
				white_currentcopy.addAll(white_current);
				black_currentcopy.addAll(black_current);

				// Each step picks one mode, writes its code and moves a0 forward; the row is
				// finished once a0 reaches the width.
				while(a0 < m_width) 
				{
					//if the previous line is all white then do vertical or horizontal mode also EOL case
					if(black_prev.size()==0 && white_prev.size()==0)
					{
						if(white_current.size()>1||(black_current.size()>0 && ((Integer)black_current.elementAt(0)).intValue()!=0))
						{
							// Because the two colours' starts alternate, a shared counter i1 walks
							// both lists. When a0 is white, a1 is the next black start and a2 the
							// following white start; otherwise the roles swap. Missing entries
							// become width.
							if(white_current.contains(new Integer(a0)))
							{
								if(black_current.size()>i1)
									a1=((Integer)black_current.elementAt(i1)).intValue();
								else
									a1=width;

								if(white_current.size()>i1+1)
									a2=((Integer)white_current.elementAt(i1+1)).intValue();
								else
									a2=width;
								i1++;
							}
							else
							{
								if(black_current.size()>i1)
									a2=((Integer)black_current.elementAt(i1)).intValue();
								else
									a2=width;
								if(white_current.size()>i1)
									a1=((Integer)white_current.elementAt(i1)).intValue();
								else
									a1=width;
								i1++;
							}
						
							// a1 is 1 to 3 columns left of the row end, so the VERTICAL call with
							// b1 = width writes one of the codes for b1 to the right of a1.
							if(width-a1<=3 && width-a1>=-3 && a1 < width && white_current.contains(new Integer(a0)))   //do the vertical
							{
								insertCBuffer(CBuffer,"VERTICAL",a1,width);
								a0=a1;
							}
							else if(a1==m_width && a2==m_width && white_current.contains(new Integer(a0)))
							{
								insertCBuffer(CBuffer,-1,1);
								a0=a1;
							}
							else
							{
								insertCBuffer(CBuffer,"HORIZONTAL");
								// a0 = -1 stands for column 0, so the first run is a1 long. For
								// example, a1 = 5 gives a run of 5.
								if(a0<0)
									count_white=a1-(a0+1);
								else
									count_white=a1-a0;
								// The run at a0 is black, so the first run is coded with the black
								// tables and the second with the white ones. a0 is never the -1
								// sentinel here, so no adjustment is needed.
								if(black_current.contains(new Integer(a0)))
								{
									count_white=a1-a0;
									length=settheCode(count_white,BLACK,thecode); //a1-a0
									count_black=a2-a1;
									length=settheCode(count_black,WHITE,thecode);     //a2-a1
								}
								else
								{
									length=settheCode(count_white,WHITE,thecode); //a1-a0
									count_black=a2-a1;
									length=settheCode(count_black,BLACK,thecode);     //a2-a1
								}

								a0=a2;
							}
						}
						else if(black_current.size()==1 && ((Integer)black_current.elementAt(0)).intValue()==0)
						{
							insertCBuffer(CBuffer,"HORIZONTAL");
							length=settheCode(0,WHITE,thecode);
							length=settheCode(width,BLACK,thecode);
							a0=m_width;
							break;
						}
						else if(white_current.size()==1 && black_current.size()==0)
						{
							insertCBuffer(CBuffer,-1,1);
							a0=m_width;
						}
					}
					else //if previous line is not blank line
					{
						// a0 is white. The searches find a1, the first black start after a0; b1,
						// the first black start after a0 in the reference; a2, the first white
						// start after a0; and b2, the first reference white start not left of b1.
						// Any that are missing become width. The counters restart at 0 on every
						// step, so each search begins at the head of its list.
						if(white_current.contains(new Integer(a0)))
						{
							b2=-1;a2=-1;b1=-1;a1=-1;
							WP=0;WC=0;BP=0;BC=0;
							while(a1<=a0)
							{
								if(black_current.size()<=BC)
								{
									a1=width;
									break;
								}
								a1=((Integer)black_current.elementAt(BC++)).intValue();
							}
						
							// When the reference runs out of black starts, outofRange records
							// whether the reference row ends in a black run.
							while(b1<=a0)
							{
								if(black_prev.size()>BP)
									b1=((Integer)black_prev.elementAt(BP++)).intValue();
								else
								{
									b1=width;
									if(black_prev.size()>0 && ((Integer)black_prev.lastElement()).intValue() >((Integer)white_prev.lastElement()).intValue())
										outofRange=true;
									else
										outofRange =false;
									break;
								}
							}
						
							// WC is incremented before the read, which skips the -1 sentinel at
							// index 0.
							while(a2<=a0)
							{
								WC++;
								if(white_current.size()<=WC)
								{
									a2=width;
									break;
								}
								a2=((Integer)white_current.elementAt(WC)).intValue();
							}
						
							while(b2<b1)
							{
								WP++;
								if(white_prev.size()<=WP)
								{
									b2=width;
									break;
								}
								b2=((Integer)white_prev.elementAt(WP)).intValue();
							}
						}
						else 
						{
							// a0 is black: the same searches run with the colours swapped, so a1
							// and b1 look among white starts and a2 and b2 among black starts.
							b2=-1;a2=-1;b1=-1;a1=-1;
							WP=0;WC=0;BP=0;BC=0;	
						
							while(a1<a0)
							{
								if(white_current.size()>WC)
									a1=((Integer)white_current.elementAt(WC)).intValue();
								else
									a1=width;
								WC++;
							}
						
							// There is no break after b1 = width, but the loop still exits because
							// a0 is below the width while the main loop runs.
							while(b1<=a0)
							{
								if(white_prev.size()>WP)
									b1=((Integer)white_prev.elementAt(WP)).intValue();
								else
								{
									b1=width;
									// Here the flag is set when the reference row ends in a white
									// run, and it is cleared when the reference has no black
									// starts.
									if(black_prev.size()>0 && ((Integer)black_prev.lastElement()).intValue() >((Integer)white_prev.lastElement()).intValue())
										outofRange=false;
									else
										outofRange =true;
									if(black_prev.size()==0)
										outofRange=false;
								}
								WP++;
							}
						
							while(a2<=a0)
							{
								if(black_current.size()>BC)
									a2=((Integer)black_current.elementAt(BC)).intValue();
								else
									a2=width;
								BC++;
							}
						
							while(b2<b1)
							{
								if(black_prev.size()>BP)
									b2=((Integer)black_prev.elementAt(BP)).intValue();
								else
									b2=width;
								BP++;
							}
						}
					
						// b1 left of a1. Vertical mode is chosen whenever a1 is at most 3 columns
						// right of b1; otherwise horizontal, or pass when b2 lies strictly left of
						// a1 before the row end.
						if(b1<a1)
						{
							if(b2<a1)
							{
								// b1<b2<a1   ==>pass_mode
								if(a1-b1<=3)
								{
									insertCBuffer(CBuffer,"VERTICAL",a1,b1);
									a0=a1;
								}
								else
								{
								
									// A b2 at the row end gets horizontal coding instead of a pass
									// code.
									if(b2==m_width)//b1<b2<a1&&b2=infinity  
									{
									
										insertCBuffer(CBuffer,"HORIZONTAL");
										if(white_current.contains(new Integer(a0)))
										{
											if(a0==-1)
												count_white=a1-(a0+1);
											else
												count_white=a1-a0;
											length=settheCode(count_white,WHITE,thecode); //a1-a0
											count_black=a2-a1;
											length=settheCode(count_black,BLACK,thecode);
											a0=a2;
										
										}
										else
										{
											count_black=a1-a0;
											length=settheCode(count_black,BLACK,thecode); //a1-a0
											count_white=a2-a1;
											length=settheCode(count_white,WHITE,thecode);
											a0=a2;
										}
									}
									else
									{
										// Pass moves a0 under b2. The new a0 is inserted, in
										// sorted order, into the current list of the colour a0
										// already had, so the next step's contains(a0) test still
										// sees that colour.
										insertCBuffer(CBuffer,"PASS");
										a0=b2;
										if(white_prev.contains(new Integer(b2)))
										{
										
											indexWHITE=0;
											while(indexWHITE < white_current.size() && ((Integer)white_current.elementAt(indexWHITE)).intValue()<a0)
												indexWHITE++;
											white_current.add(indexWHITE,new Integer(a0));
											whiteAdded=true;blackAdded=false;
										}
										else
										{
											indexBLACK =0;
										
											while(indexBLACK<black_current.size() && ((Integer)black_current.elementAt(indexBLACK)).intValue()<a0)
												indexBLACK ++; 
											black_current.add(indexBLACK,new Integer(a0));
									
											blackAdded=true;whiteAdded=false;
										}
									}
								}//pass_mode finished
							}//end b2<a1
							else if(b2==a1)
							{
								if(a1-b1<=3)
								{
									insertCBuffer(CBuffer,"VERTICAL",a1,b1);
									a0=a1;
								}
								else
								{
									insertCBuffer(CBuffer,"HORIZONTAL");
									if(white_current.contains(new Integer(a0)))
									{
										if(a0==-1)
											count_white=a1-(a0+1);
										else
											count_white=a1-a0;

										length=settheCode(count_white,WHITE,thecode); //a1-a0
										count_black=a2-a1;
										length=settheCode(count_black,BLACK,thecode);
										a0=a2;
									}
									else
									{
										count_black=a1-a0;
										length=settheCode(count_black,BLACK,thecode); //a1-a0
										count_white=a2-a1;
										length=settheCode(count_white,WHITE,thecode);
										a0=a2;
									}
								}
							}
							else if(b2>a1)
							{
								if(a1-b1<=3)
								{
									insertCBuffer(CBuffer,"VERTICAL",a1,b1);
									a0=a1;
								}
								else
								{
									insertCBuffer(CBuffer,"HORIZONTAL");
									if(white_current.contains(new Integer(a0)))
									{
										if(a0==-1)
											count_white=a1-(a0+1);
										else
											count_white=a1-a0;
										length=settheCode(count_white,WHITE,thecode); //a1-a0
										count_black=a2-a1;
										length=settheCode(count_black,BLACK,thecode);
										a0=a2;
									}
									else
									{
										count_black=a1-a0;
										length=settheCode(count_black,BLACK,thecode); //a1-a0
										count_white=a2-a1;
										length=settheCode(count_white,WHITE,thecode);
										a0=a2;
									}
								}
							}
						}//end if(b1<a1)
						else if(b1-a1<=3)
						{

							// a1 and b1 match, and so do a2 and b2. This is normally V0, which is
							// the single 1 bit.
							if(a1==b1 && a2==b2)
							{
								boolean bothBLACK=false;
								// bothBLACK is true when both the current and the reference row
								// end in a black run, that is, when their last black start lies
								// beyond their last white start.
								if(black_current.size()>0 && ((Integer)black_current.lastElement()).intValue() >((Integer)white_current.lastElement()).intValue() && black_prev.size()>0 && ((Integer)black_prev.lastElement()).intValue() >((Integer)white_prev.lastElement()).intValue() )
									bothBLACK=true;
								// The non-short-circuit | gives the same result as || here.
								// Horizontal mode is chosen only when b1 and b2 coincide (both at
								// the row end), outofRange is set and the two rows do not both end
								// in black.
								if(b1!=b2|(b1==b2 && !outofRange)|bothBLACK )//VMODE
								{
									insertCBuffer(CBuffer,-1,1);
									a0=a1;
									bothBLACK=false;
								}
								else //Hmode
								{
									outofRange=false;
									insertCBuffer(CBuffer,"HORIZONTAL");
									if(white_current.contains(new Integer(a0)))
									{
										if(a0==-1)
											count_white=a1-(a0+1);
										else
											count_white=a1-a0;
										length=settheCode(count_white,WHITE,thecode); //a1-a0
										count_black=a2-a1;
										length=settheCode(count_black,BLACK,thecode);
										a0=a2;
									}
									else
									{
										count_black=a1-a0;
										length=settheCode(count_black,BLACK,thecode); //a1-a0
										count_white=a2-a1;
										length=settheCode(count_white,WHITE,thecode);
										a0=a2;
									}
								}
							}
							else if(outofRange && b1==m_width)
							{
								insertCBuffer(CBuffer,"HORIZONTAL");
								outofRange=false;
								if(white_current.contains(new Integer(a0)))
								{
									if(a0==-1)
										count_white=a1-(a0+1);
									else
										count_white=a1-a0;
									length=settheCode(count_white,WHITE,thecode); //a1-a0
									count_black=a2-a1;
									length=settheCode(count_black,BLACK,thecode);
									a0=a2;
								}
								else
								{
									count_black=a1-a0;
									length=settheCode(count_black,BLACK,thecode); //a1-a0
									count_white=a2-a1;
									length=settheCode(count_white,WHITE,thecode);
									a0=a2;
								}
							}
							else
							{
								insertCBuffer(CBuffer,"VERTICAL",a1,b1);
								a0=a1;
							}
						}
						else if(b1-a1>3) //Hmode
						{
							insertCBuffer(CBuffer,"HORIZONTAL");
							if(white_current.contains(new Integer(a0)))
							{
								if(a0==-1)
									count_white=a1-(a0+1);
								else
									count_white=a1-a0;
								length=settheCode(count_white,WHITE,thecode); //a1-a0
								count_black=a2-a1;
								length=settheCode(count_black,BLACK,thecode);
								a0=a2;
							}
							else
							{
								count_black=a1-a0;
								length=settheCode(count_black,BLACK,thecode); //a1-a0
								count_white=a2-a1;
								length=settheCode(count_white,WHITE,thecode);
								a0=a2;
							}
						}
					}//end else-previous line not white
				}	

				// After every 20th row a strip is closed: two EOLs, zero padding to a byte
				// boundary, and the strip's byte count.
				if(m_multiplestrip && (rows+1)%20==0)
				{
					insertCBuffer(CBuffer,"EOL");
					insertCBuffer(CBuffer,"EOL");
					insertCBuffer(CBuffer,"PADDING");
					if(Current_BITINDEX==8)
					{
						Current_BYTEINDEX++;
						Current_BITINDEX=0;
					}
					// Strip sizes are differences of the running byte total. For example, totals
					// of 120 and then 250 give counts 120 and 130.
					if(index>0)
					{
						currentStripByteCount[index]= (Current_BYTEINDEX-CURRENTDONE);
						CURRENTDONE=CURRENTDONE+currentStripByteCount[index];
					}
					else
					{
						currentStripByteCount[index]=Current_BYTEINDEX;
						CURRENTDONE=Current_BYTEINDEX;
					}
					index++;
							
				}
			}	
			else //MMR & 1st line
			{
				// Row 0 in MMR mode is coded one-dimensionally. Each run is coded as soon as it
				// ends, and transitions go straight into the copy lists, which become row 1's
				// reference.
				insertCBuffer(CBuffer,"1D EOL");
				white_currentcopy.addElement(new Integer(-1));
				for(bytes=0;bytes<bytes_in_row;bytes++)
				{
					getbyte=buffer[bytes];
					if(((getbyte>>7)&0X01)==1)
						first_color=WHITE;
					else
					{
						if(bytes==0)//no bit before black
							black_currentcopy.addElement(new Integer(0));
						first_color=BLACK;
					}
					// Only byte 0 can trigger this. A row that starts black first gets the 8 bits
					// that Wterm_codes[0] holds with length 8, a zero-length white run.
					if(first_byte_of_row && first_color==BLACK)
					{
						insertCBuffer(CBuffer,"WHITE_BIT");
						first_byte_of_row=false;
					}
					first_byte_of_row =  false;
					for( int bits=7;bits>=0;bits--)
					{
						if(first_color==WHITE)
						{
							if(((getbyte>>bits)&0X01)==1)
							{
								if(count_black > 0)
									first_white=true;
								else
									first_white=false;
								count_white++;
							}
							else
							{
						
								if(count_black==0)
								{
									first_black=true;
									first_white=false;
								}
								else
									first_black=false;
								count_black++;
							}
						}
						else //starts with black color
						{
							if(((getbyte>>bits)&0X01)==0)
							{
								if(count_white > 0)
									first_black=true;
							
								count_black++;
							}
							else
							{
								if(count_white==0)
									first_white=true;
								else
									first_white=false;
							
								count_white++;
							}
						}
					
						// The completed run is coded with its own colour's tables, and the start
						// of the next run is recorded for the reference.
						if(first_color==WHITE && first_black && count_white>0)
						{
							bit_index=bit_index+count_white;
							black_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_white,WHITE,thecode);
							count_white=0;
							first_black=false;
						}
						else if(first_color==WHITE && first_white && count_black>0)
						{
						
							bit_index=bit_index+count_black;
							white_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_black,BLACK,thecode);
							count_black=0;
						
							first_white=false;
						}
						else if(first_color==BLACK && first_white && count_black>0)
						{
							bit_index=bit_index+count_black;
							white_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_black,BLACK,thecode);
							count_black=0;
					
							first_white=false;
						}
						else if(first_color==BLACK && first_black && count_white>0)
						{
							bit_index=bit_index+count_white;
							black_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_white,WHITE,thecode);
							count_white=0;
							first_black=false;
						}						
					}
				}//end for
				// rows is 0 here, so this reads the partial last byte of the first row.
				if(width%8!=0)
				{
					getbyte=buffer[rows*actual_bytes+bytes];

					if(((getbyte>>7)&0X01)==1)
						first_color=WHITE;
					else
						first_color=BLACK;
				
					int bits=width%8;
					int shift=7;
					while(bits > 0)
					{
						if(first_color==WHITE)
						{
							if(((getbyte>>shift)&0X01)==1)
							{
								if(count_black > 0)
									first_white=true;
						
								count_white++;
							}
							else
							{
								if(count_black==0)
									first_black=true;
								else
									first_black=false;
								count_black++;
							}
						}
						else //starts with black color
						{
							if(((getbyte>>shift)&0X01)==0)
							{
								if(count_white > 0)
									first_black=true;
							
								count_black++;
							}
							else
							{
								if(count_white==0)
									first_white=true;
								else
									first_white=false;
							
								count_white++;
							}
						}

						if(first_color==WHITE && first_black)
						{
							bit_index=bit_index+count_white;
							black_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_white,WHITE,thecode);			
							count_white=0;
							first_black=false;
						
						}
						else if(first_color==WHITE && first_white)
						{
							bit_index=bit_index+count_black;
							white_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_black,BLACK,thecode);
							count_black=0;
							first_white=false;
						}
						else if(first_color==BLACK && first_white)
						{
						
							bit_index=bit_index+count_black;
							white_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_black,BLACK,thecode);			
							count_black=0;
							first_white=false;
						
						}
						else if(first_color==BLACK && first_black)
						{
							bit_index=bit_index+count_white;
							black_currentcopy.add(new Integer(bit_index));
							length=settheCode(count_white,WHITE,thecode);
							count_white=0;
							first_black=false;						
						}						
						bits--;shift--;
					}
					// Unlike the 2D scan, the trailing run is coded here, and its end column is
					// appended to the reference lists.
					if(count_white > 0)
					{
						length=settheCode(count_white,WHITE,thecode);
						bit_index=bit_index+count_white;
						white_currentcopy.add(new Integer(bit_index));
						count_white=0;
						count_black=0;
						first_white=false;								
					}
					else if(count_black > 0)
					{
						length=settheCode(count_black,BLACK,thecode);
						bit_index=bit_index+count_black;
						black_currentcopy.add(new Integer(bit_index));
						count_black=0;
						count_white=0;									
						first_black=false;
					}
				}
				// Same for rows whose width is a multiple of 8. The partial-byte path above
				// already cleared the counters, so a run is never coded twice.
				if(count_white > 0)
				{
					length=settheCode(count_white,WHITE,thecode);
					bit_index=bit_index+count_white;
					white_currentcopy.add(new Integer(bit_index));
					count_white=0;
					count_black=0;
					first_white=false;								
					first_black=false;
				}
				else if(count_black > 0)
				{
					length=settheCode(count_black,BLACK,thecode);
					bit_index=bit_index+count_black;
					black_currentcopy.add(new Integer(bit_index));
					count_black=0;
					count_white=0;									
					first_white=false;
					first_black=false;
				}
				// From the next row on, the 2D branch codes against the transitions saved above.
				insertCBuffer(CBuffer,"2D EOL");
			}
		}//end for(int rows=0)
		// Two 12-bit EOLs end the stream. Padding is added only if a partial byte is pending, so
		// an already aligned stream gets no extra zero byte, while strip ends always pad.
		if(!bIsMMR)
		{
			insertCBuffer(CBuffer,"EOL");
			insertCBuffer(CBuffer,"EOL");
			// byte align the last data, pad with zeros
			if(Current_BITINDEX > 0)
				insertCBuffer(CBuffer,"PADDING");
			
			// Records the last strip when the height is not a multiple of 20; for height 45 this
			// stores the size of rows 40-44.
			if(m_multiplestrip  && rows%20!=0)
			{
				if(Current_BITINDEX==8)
				{
					Current_BYTEINDEX++;
					Current_BITINDEX=0;
				}
				if(index>0)
				{
					currentStripByteCount[index]= (Current_BYTEINDEX-CURRENTDONE);
					CURRENTDONE=CURRENTDONE+currentStripByteCount[index];
				}
				else
				{
					currentStripByteCount[index]=Current_BYTEINDEX;
					CURRENTDONE=Current_BYTEINDEX;
				}
			}
		}
		else
		{
			// With bIsMMR the data ends with six 13-bit EOL codes, zero-padded to a byte boundary.
			for(int i=0;i<6;i++)
				insertCBuffer(CBuffer,"1D EOL");
			if(Current_BITINDEX > 0)
				insertCBuffer(CBuffer,"PADDING");
				
		}
		
		// Every bit is in CBuffer by now, since the final padding completes and flushes any
		// partial byte.
		return CBuffer.size();
		
	}
	
	/**
	 * Returns a new array holding all bytes written so far.
	 */
	public byte []  getBufferData()
	{
		return CBuffer.toByteArray();
	}
	
	/**
	 * Writes the leading length bits of code. Without COMBINED the code is taken as 16 bits
	 * aligned to bit 15, as the short tables store it, so a 6-bit code comes from bits 15 to 10. A
	 * full byte is flushed before each bit, so a call can end with Current_BITINDEX at 8 and the
	 * byte still pending.
	 */
	void insertCBuffer(ByteArrayOutputStream CBuffer,int code,int length)
	{
		byte code_bit;
		// Writes out a byte left full by an earlier call before adding new bits.
		if(Current_BITINDEX==8)
		{
			Current_BYTEINDEX++;
			Current_BITINDEX=0;
			CBuffer.write(BufferByte);
			BufferByte = 0;
			
		}
		if(COMBINED)
		{
			for(int i=0; i<length; i++)
			{

				if(Current_BITINDEX==8)
				{
					Current_BYTEINDEX++;
					Current_BITINDEX=0;
					CBuffer.write(BufferByte);
					BufferByte = 0;
					
				}
				code_bit = (byte) ((code >> 31- i) & 1);
				BufferByte |= code_bit << (7-Current_BITINDEX++) ;

			}
			COMBINED=false;
		}
		else
		{
			for(int i=0; i<length; i++)
			{
				if(Current_BITINDEX==8)
				{
					Current_BYTEINDEX++;
					Current_BITINDEX=0;
					CBuffer.write(BufferByte);
					BufferByte = 0;
					
				}
				// Only bits 15 and below are read, so the sign extension of negative short codes
				// does not change the output. With code -1 and length 1 this writes a single 1
				// bit.
				code_bit = (byte) ((code >> 15- i) & 1);
				BufferByte |= code_bit << (7-Current_BITINDEX++) ;

			}
		}

	}
	/**
	 * Writes a vertical-mode code chosen by a1-b1. Positive differences of 1, 2 and 3 (a1 right of
	 * b1) and the matching negative ones give 3-, 6- and 7-bit codes, and 0 gives one bit. Any
	 * other difference, or any other word, leaves length 0 and writes nothing, so callers keep the
	 * difference within 3.
	 */
	void insertCBuffer(ByteArrayOutputStream CBuffer,String code_word,int a1,int b1)
	{

		int code=0,length=0;

		byte code_bit = 0;

		if(code_word.equals("VERTICAL"))
		{

			if(b1==a1)
			{
				code = 0x80000000;
				length = 1;
			}
			else  if(a1-b1==1)
			{
				code = 0x60000000;
				length = 3;
			}
			else if(a1-b1==2)
			{
				code = 0x0c000000;
				length = 6;
			}
			else if(a1-b1==3)
			{
				code = 0x06000000;
				length = 7;
			}
			else if(b1-a1==1)
			{
				code = 0x40000000;
				length = 3;
			}
			else if(b1-a1==2)
			{
				code = 0x08000000;
				length = 6;
			}
			else if(b1-a1==3)
			{
				code = 0x04000000;
				length = 7;
			}

		}

		// Codes here are aligned to bit 31, and each bit is flushed as soon as a byte fills.
		if(Current_BITINDEX==8)
		{
			Current_BYTEINDEX++;
			Current_BITINDEX=0;
			CBuffer.write(BufferByte);
			BufferByte = 0;
		}
		for(int i=0; i<length; i++)
		{
			code_bit = (byte) ((code >> 31- i) & 1);
			BufferByte |= code_bit << (7-Current_BITINDEX++) ;
			if(Current_BITINDEX==8)
			{
				Current_BYTEINDEX++;
				Current_BITINDEX=0;
				CBuffer.write(BufferByte);
				BufferByte = 0;
			}
		}


	}

	/**
	 * Writes a fixed code word aligned to bit 31. EOL is 12 bits, the two tagged EOLs are 13 bits
	 * with different last bits, and an unknown word writes nothing.
	 */
	void insertCBuffer(ByteArrayOutputStream CBuffer,String code_word)
	{
		
		
		int code=0,length=0;
		
		byte code_bit = 0;
		
		if(code_word.equals("EOL"))
		{
			code = 0x00100000;
			length = 12;
		}
		else if(code_word.equals("1D EOL"))
		{
			code = 0x00100000;
			length = 13;
		}
		else if(code_word.equals("2D EOL"))
		{
			code = 0x00180000;
			length = 13;
		}
		else if(code_word.equals("WHITE_BIT"))
		{
			code = 0x35000000;
			length = 8;
		}
		else if(code_word.equals("PADDING"))
		{
			code = 0x00000000;
			length = 8-Current_BITINDEX;
		}
		else if(code_word.equals("PASS") )
		{
			code = 0x10000000;
			length = 4;
		}
		else if(code_word.equals("HORIZONTAL") )
		{
			code = 0x20000000;
			length = 3;
		}
		
		
		if(Current_BITINDEX==8)
		{
			Current_BYTEINDEX++;
			Current_BITINDEX=0;
			CBuffer.write(BufferByte);
			BufferByte = 0;
			
		}
		for(int i=0; i<length; i++)
		{
			code_bit = (byte) ((code >> 31- i) & 1);
			BufferByte |= code_bit << (7-Current_BITINDEX++) ;
			if(Current_BITINDEX==8)
			{
				Current_BYTEINDEX++;
				Current_BITINDEX=0;
				CBuffer.write(BufferByte);
				BufferByte = 0;
				
			}			
		}
		if(Current_BITINDEX==8)
		{
			Current_BYTEINDEX++;
			Current_BITINDEX=0;
			CBuffer.write(BufferByte);
			BufferByte = 0;
			
		}
		
	}
	
	/**
	 * Codes one run of count pixels in type's colour. Runs above 2560 first get one 2560 make-up
	 * code per whole 2560, then one make-up code for the multiple of 64 left over, then a
	 * terminating code for the rest. Example: 3000 gives 2560, then 384, then 56. A count of 0
	 * still writes a terminating code. Returns 1.
	 */
	int settheCode(int count,int type,mycode thecode)
	{
		COMBINED=false;
		int value =0,rep_count, first_code=0,bits_first=0;
		if(count > 2560)
		{
			rep_count=count/2560;
			first_code = getFromTable(2560,type,no_of_bits1);
			bits_first = no_of_bits1.getdata();
			for(int k=0;k<rep_count;k++)
				insertCBuffer(CBuffer,first_code,bits_first);
			count=count-2560*rep_count;
		}
		// After the loop above, count is at most 2560, so the make-up value is at most 40 and
		// stays inside the 40-entry tables.
		if(count > 63)
		{
			value=count/64;
			first_code = getFromTable(64*value,type,no_of_bits1);
			bits_first = no_of_bits1.getdata();
			insertCBuffer(CBuffer,first_code,bits_first);
			count%=64;
	
		}//if(count >63)
		first_code = getFromTable(count,type,no_of_bits);
		bits_first = no_of_bits.getdata();
		
	
		insertCBuffer(CBuffer,first_code,bits_first);
		return 1;
	}
	
	/**
	 * Looks up a code and stores its bit length in no_of_bits. Lengths above 63 must be multiples
	 * of 64 from 64 to 2560: the make-up entry is runlength/64-1, so 384 uses entry 5 and 2560
	 * uses entry 39. Smaller lengths index the 64 terminating entries directly.
	 */
	short getFromTable(int runlength,int type,myint no_of_bits)
	{
		int make_up_no;
		short code_word;

		if(type==0)
		{
			if(runlength>63)
			{
				make_up_no=runlength/64-1;
				code_word=Bmakeup_codes[make_up_no];
				no_of_bits.setdata(Bmakeup_lengths[make_up_no]);
			}
			else
			{

				code_word=Bterm_codes[runlength];
				no_of_bits.setdata(Bterm_lengths[runlength]);
			}

		}
		else
		{

			if(runlength>63)
			{
				make_up_no=runlength/64-1;
				code_word=Wmakeup_codes[make_up_no];
				no_of_bits.setdata(Wmakeup_lengths[make_up_no]);
			}
			else
			{
				code_word=Wterm_codes[runlength];
				no_of_bits.setdata(Wterm_lengths[runlength]);
			}

		}
		return code_word;

	}
	
	/**
	 * Writes each output byte as a tab, then value/16, a dot and value%16 (0xB3 prints as "11.3"),
	 * followed by the byte count, to a fixed file path. An IOException only prints a message.
	 */
	void showBuffer(){
		try{
			//copy the buffer to a text file
			java.io.FileWriter out= new java.io.FileWriter("C:\\Temp1.txt");
		
			byte arr []= CBuffer.toByteArray();
			out.write('\n');
			String str  = null;
			for(int i=0;i<Current_BYTEINDEX;i++)
			{
				str=new StringBuffer().append("\t").append((arr[i]&0xff)/16).append(".").append((arr[i]&0xff)%16).toString();	
				out.write(str.toCharArray());
			}
			out.write('\n');
			str =new StringBuffer().append("\nsize  ").append(Current_BYTEINDEX).toString();
				out.write(str.toCharArray());
			out.flush();
			out.close();
			
		}catch(IOException io){
			System.out.println("Exception");
			
		}
		
	}
	
	/**
	 * Terminating codes for white runs 0 to 63, aligned to bit 15. The entry with the same index
	 * in Wterm_lengths gives how many leading bits form the code. Values with the top bit set need
	 * the (short) cast to compile.
	 */
	static short Wterm_codes[] = {
										0x3500, 0x1C00, 0x7000, (short)0x8000, (short)0xB000, (short)0xC000, (short)0xE000, (short)0xF000,
										(short)0x9800, (short)0xA000, 0x3800, 0x4000, 0x2000, 0x0C00, (short)0xD000, (short)0xD400, 
										(short)0xA800, (short)0xAC00, 0x4E00, 0x1800, 0x1000, 0x2E00, 0x0600, 0x0800, 0x5000, 0x5600, 
										0x2600, 0x4800, 0x3000, 0x0200, 0x0300, 0x1A00, 0x1B00, 0x1200, 0x1300, 0x1400, 0x1500, 0x1600, 
										0x1700, 0x2800, 0x2900, 0x2A00, 0x2B00, 0x2C00, 0x2D00, 0x0400, 0x0500, 0x0A00, 0x0B00, 0x5200, 
										0x5300, 0x5400, 0x5500, 0x2400, 0x2500, 0x5800, 0x5900, 0x5A00, 0x5B00, 0x4A00, 0x4B00, 0x3200, 
										0x3300, 0x3400
	};
	/**
	 * White make-up codes: entry k codes a run of 64*(k+1), up to 2560. Entries 27 to 39 and their
	 * lengths are identical to the black make-up tables.
	 */
	static short Wmakeup_codes[] = {
										(short)0xD800, (short)0x9000, 0x5C00, 0x6E00, 0x3600, 0x3700, 0x6400, 0x6500, 0x6800, 0x6700,
										0x6600, 0x6680, 0x6900, 0x6980, 0x6A00, 0x6A80, 0x6B00, 0x6B80, 0x6C00, 0x6C80, 0x6D00, 0x6D80, 
										0x4C00, 0x4C80, 0x4D00, 0x6000, 0x4D80, 0x0100, 0x0180, 0x01A0, 0x0120, 0x0130, 0x0140, 0x0150, 
										0x0160, 0x0170, 0x01C0, 0x01D0, 0x01E0, 0x01F0
	};
	static short Wterm_lengths[] = {
										 8, 6, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6,  6,  6,  6, 6,  7,  7,  7,  7,  7,  7,  7,  7,  7, 7, 
										 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 
										 8, 8, 8, 8
	};
	static short Wmakeup_lengths[] = {
											 5,  5,  6,  7,  8,  8,  8,  8,  8,  8,  9,  9, 9, 9, 9,  9,  9, 9,  9,  9,  9,  9,  9,  9,  
											 9,  6, 9, 11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
	};
	/**
	 * Black terminating codes for runs 0 to 63, in the same layout as the white table;
	 * Bterm_lengths gives their bit counts.
	 */
	static short Bterm_codes[] = {
										0x0DC0, 0x4000, (short)0xC000, (short)0x8000, 0x6000, 0x3000, 0x2000,	0x1800,
										0x1400, 0x1000, 0x0800, 0x0A00, 0x0E00, 0x0400, 0x0700, 0x0C00, 0x05C0, 0x0600, 0x0200, 0x0CE0, 
										0x0D00, 0x0D80, 0x06E0, 0x0500, 0x02E0, 0x0300, 0x0CA0, 0x0CB0, 0x0CC0, 0x0CD0, 0x0680, 0x0690, 
										0x06A0, 0x06B0, 0x0D20, 0x0D30, 0x0D40, 0x0D50, 0x0D60, 0x0D70, 0x06C0, 0x06D0, 0x0DA0, 0x0DB0,
										0x0540, 0x0550, 0x0560, 0x0570, 0x0640, 0x0650, 0x0520, 0x0530, 0x0240, 0x0370, 0x0380, 0x0270, 
										0x0280, 0x0580, 0x0590, 0x02B0, 0x02C0, 0x05A0, 0x0660, 0x0670
	};
	/**
	 * Black make-up codes for runs 64 to 2560 in steps of 64, with their bit counts in
	 * Bmakeup_lengths.
	 */
	static short Bmakeup_codes[] = {
										0x03C0, 0x0C80, 0x0C90, 0x05B0, 0x0330, 0x0340, 0x0350, 0x0360, 0x0368,
										0x0250, 0x0258, 0x0260, 0x0268, 0x0390, 0x0398, 0x03A0, 0x03A8, 0x03B0,
										0x03B8, 0x0290, 0x0298, 0x02A0, 0x02A8, 0x02D0, 0x02D8, 0x0320, 0x0328,
										0x0100, 0x0180, 0x01A0, 0x0120, 0x0130, 0x0140, 0x0150, 0x0160, 0x0170,
										0x01C0, 0x01D0, 0x01E0, 0x01F0
	};
	static short Bterm_lengths[] = {
										10, 3, 2, 2, 3, 4, 4, 5, 6, 6, 7, 7, 7, 8, 8, 9,10,10,10,11,
										11,11,11,11,11,11,12,12,12,12,12,12,12,12,12,12,12,12,12,12,
										12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,
										12,12,12,12
	};
	static short Bmakeup_lengths[] = {
											10,12,12,12,12,12,12,13,13,13,13,13,13,13,13,13,13,13,
											13,13,13,13,13,13,13,13,13,11,11,11,12,12,12,12,12,12,
											12,12,12,12
	};
};
