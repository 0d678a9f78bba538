package com.ibm.mm.viewer.mstech;

import java.util.ArrayList;

public class CG4Compress
{
	int nCompBitIndex, nCompByteIndex;

    int nUncompByteIndex = 0;

	/**
	 * Bit position index to the uncompress buffer
	 */
	int nUncompBitIndex = 0;
    float fRowsPerBlock;
    int nRowStart;  /* Start output this row (0..) */
    int nRowBitCount;

    byte[] pu8ImageData = null;
    int nStretchRowEnd;
    float scx;
    
	/**
	 * Temporary buffer to maintain the enhanced image data
	 */
	float[] imageDataFloat = null;

	int heightIndex = 0;	// Current row in the image
	float widthRatio = 0;
	int scaledWidth = 0;
	float  dminy = 0;
	float  dmaxy = 0;
	int  miny=0;
	int maxy=0;
	float onedminyminy = 0;
	float dmaxymaxy = 0;
	float dmaxydminy = 0;
	int startingminyscaledWidth = 0;
    
    private class list
    {
          int position;
          boolean bColor;
           public list(int position, boolean bColor)
           {
                this.position = position;
                this.bColor = bColor;
           }
    }
    
	ArrayList referenceLine = new ArrayList();
	ArrayList currentLine = new ArrayList();
	
	
	int traversedIndex = 0; // tells the current traversed index of upline

	public int getB1(int a0, boolean bColor, int width)
	{
		int b1 = 0;
		try
		{
			int i = 0;
			for (i = 0; i < referenceLine.size(); i++)
			{
				list temp = (list) referenceLine.get(i);
				if (temp.position > a0)
				{
					if (temp.position == width)
					{
						b1 = width;
						break;
					}
					if (temp.bColor != bColor)
					{
						traversedIndex = i;
						b1 = temp.position;
						break;
					}
				}
			}
			if (i == referenceLine.size())
			{
				b1 = width;
			}
			return b1;
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
			return -2;
		}
	}
	
	public int getB2()
	{
		int b2 = 0;
		if (traversedIndex < referenceLine.size() - 1)
		{
			list temp = (list) (list) referenceLine.get(traversedIndex + 1);
			b2 = temp.position;
		}
		return b2;
	}

	/**
	 * G3 2D Decompression.
	 * @param fileBuffer The input file buffer.
	 * @param Attribs
	 * @param StripStart
	 * @param nCurStripStart
	 * @param Scalex The new X scale value for the stretched image.
	 * @param Scaley The new Y scale value for the stretched image.
	 */
	public void G3_2D_Decompress(byte[] fileBuffer, IFDBLOCK Attribs,
			int StripStart, int nCurStripStart, double Scalex, double Scaley,boolean Enhance,float[] EnhanceBuf,int[] nEnhanceLines)
	{
		scx = (float)(1.0f/ Scalex);
		
		byte[] byteBuf        = Attribs.pu8ImageData;
		int nImageWidth       = Attribs.nImageWidth;
		boolean bColor        = true;  // white
		int nStripRowCount    = 0;
		int nFillOrder        = Attribs.nFillOrder;
		
        int nStartPosition    = 0;
        
		if (Attribs.bIsFromFile)
		{
			nStartPosition = Attribs.nStripStart[StripStart];
		}
		fRowsPerBlock = (float)(1.0f/Scaley);
		nRowBitCount = 0;
		pu8ImageData = byteBuf;
		nRowStart = 0;
		if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
			// imageDataFloat complement of final data image
			if (imageDataFloat == null) {
				imageDataFloat = new float[Attribs.nUncompSize]; 
				widthRatio = (float) Scalex;
				scaledWidth = Attribs.nWidth;
				 dminy = (float)(heightIndex * Scaley);
				 dmaxy = (float)((heightIndex + 1) * Scaley);
				 miny = (int)dminy;
				 maxy = (int)dmaxy;          
				if (maxy > Math.abs(Attribs.nHeight)-1) {
					maxy = Math.abs(Attribs.nHeight)-1;
				}
				 onedminyminy = 1.0f - dminy + miny;
				 dmaxymaxy = dmaxy - maxy;
				dmaxydminy = dmaxy - dminy;
				startingminyscaledWidth = miny * scaledWidth;
			}			
		}
		int nStart = Attribs.nStripStart[StripStart];
		// LSB to MSB Fill Order
		if (Attribs.nFillOrder == 2)
		{
			if (Attribs.bIsFromFile)
			{
				nStart = Attribs.nStripStart[StripStart];
			}
			int nEnd = (int)Math.min((long)nStart + Attribs.nStripByteCount[StripStart], (long)fileBuffer.length);

			// Binary swap the data in the buffer
			for (int i = Math.max(nStart, 0); i < nEnd; i++)
			{
				int nData = fileBuffer[i] & 0xff;
				fileBuffer[i] = (byte)CImage.m_u8RevValue[nData];
			}
		}

		int a0  = 0;
		int a1  = 0;
		int a2  = 0;
		int b1  = 0;
		int b2  = 0;
		String nextLineCompression = "";
		
		int width = Attribs.nImageWidth;
		
		nCompBitIndex = 0;
		nCompByteIndex = 0;
		
		int l_tempByteIndex = 0;
		int l_tempBitIndex = 0;
		int errCount = 0;
		boolean flag = false;
		int nStretchWidth = (int)(nImageWidth * Scalex + 0.5);
		if ((nStretchWidth % 8) != 0)
		{
			nStretchRowEnd++;
		}
		nRowStart = 0;
		try
		{
		 do
		 {
			l_tempByteIndex = nCompByteIndex;
			l_tempBitIndex = nCompBitIndex;
			int nRunLength = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
			if (nRunLength < -1 || nRunLength > nImageWidth)
			{
				{
					flag = true;
					errCount++;
					nCompByteIndex = l_tempByteIndex;
					l_tempBitIndex++;
					nCompBitIndex = l_tempBitIndex;
					if (l_tempBitIndex == 8)
					{
						nCompByteIndex++;
						nCompBitIndex = 0;
					}
					nRowBitCount++;

					// Skip bit by bit until an EOL
					int ScanWidth = (nImageWidth + 7) / 8;
					while (nCompByteIndex < Attribs.nStripByteCount[StripStart])
					{
						l_tempByteIndex = nCompByteIndex;
						l_tempBitIndex = nCompBitIndex;
						nRunLength = GetG3RunLength(fileBuffer, bColor, nFillOrder,nStartPosition);
						if (nRunLength == -1)
						{
							// we are here means for the EOL marker
							
							bColor = false;
							break;
						}
						else
						{
							nCompByteIndex = l_tempByteIndex;
							l_tempBitIndex++;
							nCompBitIndex = l_tempBitIndex;
							if (l_tempBitIndex == 8)
							{
								nCompByteIndex++;
								nCompBitIndex = 0;
							}
						}
					}
				}
			}
			 if (nRunLength == -1)
			 {	
				 	//change the reference line
					changeReferenceLine();
					int bitToGet = nCompBitIndex;
					int numberByShift = 7-bitToGet;
					nCompByteIndex+=nStartPosition;
					byte temp = (byte)fileBuffer[nCompByteIndex];
					nCompByteIndex-=nStartPosition;
					byte flagBit = (byte)((temp>>numberByShift)&1);
					nCompBitIndex++;					
					if (nCompBitIndex == 8)
					{
						nCompByteIndex++;
						nCompBitIndex = nCompBitIndex %8;
					}
					if (flagBit == 1)
					{
						nextLineCompression = "G31d";
					}
					else
					{
						nextLineCompression = "G32d";
					}
			 }

			 if (nextLineCompression.equals("G31d"))
			 {
			 for (bColor = true, a0 = 0; a0 < width; bColor = !bColor)
		     {
               nRunLength = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);		
               
			   if (!bColor)
			   {
			 			if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 			
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
			 			else {
					    StoreRunLength(byteBuf, nRunLength, bColor);
			 			}
		 	   }
			   else
			   {
				   nUncompBitIndex += nRunLength;
					nUncompByteIndex += nUncompBitIndex / 8;
					nUncompBitIndex %= 8;				   
				   
			   }
               nRowBitCount += nRunLength;
               a0 += nRunLength;			   		
		        addNode(currentLine,a0,!bColor);		        
		     }  
         
			 nStripRowCount++;
			 // if cursor is not at the proper byte then move to the next byte			
			 if (nUncompBitIndex != 0)
			 {
				 nUncompByteIndex++;
			 }
			 nUncompBitIndex = 0;
			 
			 nRowBitCount = 0;
			 }
			 else   
			 {
			          a0 = 0;
		              bColor = true;		      
		              boolean l_uncompressed = false;
		              boolean l_hor_mode = false;
		              boolean l_pass_mode = false;
		              boolean l_error = false;
		          
		            while(a0<width)
		            {
		                b1 = getB1(a0,bColor,width);
		                b2 = getB2();
		                nRunLength = GetG4CodeWord(fileBuffer, 0,nStartPosition);
		                switch (nRunLength)
		                {
		                case 0:         // Vertical code
		                   a1 = b1;		              
		                   break; 
		                                     
		                case 1:         // Horizontal code
		                   a1 = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
		                   a1+= a0;
		                   bColor = !bColor;
		                   a2 = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
		                   a2+= a1;	               
		                   bColor = !bColor;
		                   l_hor_mode = true;		                  		                   
		                   	
		                   break;

		                case 2:         // Vertical code
		                   a1 = b1-1;
		                   break;
		                
		                case 3:         // Vertical code
		                   a1 = b1+1;
		                	break;
		                
		                case 4:         // Pass code
		                	l_pass_mode = true;
		                	a1 = b2;
		                	break;
		                
		                case 5:         // vertical Code
		                	a1 = b1-2;
		                	break;
		                
		                case 6:         // Vertical Code
		                	a1 = b1+2;
		                	break;
		                
		                case 8:         // vertical Code
		               		a1 = b1-3;
		                	break;
		               
		                case 9:         // Vertical Code
		                	a1 = b1+3;
		                	break;
		                
		               
		                case 11:      // Error code word, handled below
		               
		                default:
		                   break;
		                }
		                
		                if (l_error){
		              	  l_error = false;
		              	  break;
		                }
		              
		                if (nRunLength == 11)
		                {	            	  
		                	
		                    l_error = true;
		                    a1 = width;
		                    nRunLength = a1-a0;
		                    a0 = a1;
		                    bColor = true;	
		              if (!bColor)
		              {
		                	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                
		                nRowBitCount += nRunLength;
		                continue;		                
		                }     
		            
		                if (false == l_hor_mode)
		                {
		                   nRunLength = a1-a0;
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                   nRowBitCount += nRunLength;
		                   	 if (false == l_pass_mode)
		                     {
		                     bColor = !bColor;
		                     a0 = a1;
		                     addNode(currentLine,a0,bColor);
		                     }
		                   	 else
		                   	 {// in case of pass mode as b2 is changed a0 is equal to b2
		                   		a0 = b2;
		                   	 
		                   	 }   
		                }
		               else
		                {
		               l_hor_mode = false;
		               nRunLength = a1-a0;
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);	
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		              nRowBitCount += nRunLength;
		                	
		                bColor = !bColor;
		                a0  = a1;
		                addNode(currentLine,a0,bColor);
		                nRunLength = a2-a1;		                
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                bColor = !bColor;
		                a0  = a2;
		                addNode(currentLine,a0,bColor);
		                nRowBitCount += nRunLength;
		                               
		                }
		                if (true == l_pass_mode)
		                {
		                	l_pass_mode = false;
		                	
		                }    
		            }
		            
		            nStripRowCount++; 
					 // if cursor is not at the proper byte then move to the next byte			
					 if (nUncompBitIndex != 0)
					 {
						 nUncompByteIndex++;
					 }
		            nUncompBitIndex = 0;
		            nRowBitCount = 0; 
		      }
			 
			 
			 if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
	
				
				 heightIndex++;
				 
				 dminy = (float)(heightIndex * Scaley);
				 dmaxy = (float)((heightIndex + 1) * Scaley);
				 miny = (int)dminy;
				 maxy = (int)dmaxy;
				          
				if (maxy > Math.abs(Attribs.nHeight)-1) {
					maxy = Math.abs(Attribs.nHeight)-1;
				}
				
				 onedminyminy = 1.0f - dminy + miny;
				 dmaxymaxy = dmaxy - maxy;
				dmaxydminy = dmaxy - dminy;
				startingminyscaledWidth = miny * scaledWidth;
				  		 	
			 }
			
			 
		 }while(nStripRowCount < Attribs.nRowsPerStrip);
		 if (Scalex != 1.0 && Scaley != 1.0 && !Enhance) 
			 {
			 Stretch stretch = new Stretch ();
			 Attribs.pu8ImageData = stretch.StretchG3ErrorFile (Attribs.pu8ImageData, Attribs.nWidth,  
			 Math.abs(Attribs.nHeight) ,Scalex,  
			 Scaley, 1);
			 Attribs.nHeight = (int)Math.abs(Attribs.nImageHeight * Scaley + 0.5);
	         Attribs.nWidth = (int)(width * Scalex + 0.5);  
		 
		 }
		 else if (imageDataFloat != null && heightIndex == Math.abs(Attribs.nImageHeight)) {
			 	for (int i1 = 0; i1 < imageDataFloat.length; i1++)
			 	{
			 		Attribs.pu8ImageData[i1] = (byte)(int)(255.0 - (255.0 * imageDataFloat[i1]));
			 	}
			}
			else {
			Attribs.pu8ImageData = pu8ImageData;
		}
		}
		
				  catch (Exception e) 
				  { 
				} 

	}
			  
	public void changeReferenceLine()
	{
		referenceLine.clear();
		for (int i = 0; i < currentLine.size(); i++)
		{			
			referenceLine.add(currentLine.get(i));
			
			
		}
      currentLine.clear();
	}
	
	public void addNode(ArrayList myList, int a0, boolean bColor)
	{
		 list newObject = new list(a0,bColor);		
		 myList.add(newObject);
	}

}
