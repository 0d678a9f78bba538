/*
 * Rotates a packed image held in an IFDBLOCK by building a new pixel array and storing it in
 * ifdBlock.pu8ImageData. RotateImage maps codes 1, 2 and 3 to clockwise turns of 90, 180 and 270
 * degrees and ignores any other code. Each rotation reads the depth from
 * ifdBlock.ICM.getPixelSize() and has separate loops for 1, 4 and 8 bits per pixel; other depths
 * get a new all-zero array. Rows are rounded up to whole bytes, and the quarter turns also swap
 * nWidth and nHeight.
 */
package com.ibm.mm.viewer.mstech;

/**
 * This Class provides Image Features supported in MSTech.
 * All APIs provided here operate on basic IFDBLOCK.
 */

public class ImageFeatures {

	/**
	 * MSB-first set masks (-128 is 0x80) used with |=; nZeros holds the complement of each mask
	 * and is used with &= to clear the same bit.
	 */
	public static byte[] nOnes = {-128, 64, 32, 16, 8, 4, 2, 1};
	public static byte[] nZeros = {127, -65, -33, -17, -9, -5, -3, -2};


   /**
 	* This method rotates an Image by the specified Angle
 	*/
  public void RotateImage(IFDBLOCK ifdBlock, int iAngle)
  {

    int float_angle = iAngle;

    switch (float_angle)
    {
      case 1:
          Rotate90Actual(ifdBlock);
          break;
      case 2:
          Rotate180Actual(ifdBlock);
          break;

      case 3:
          Rotate270Actual(ifdBlock);
          break;

    }
  }


  /**
   * Clockwise quarter turn: source column x becomes destination row x, read from the bottom row
   * up. Source rows are nRight bytes and destination rows nDown bytes, both rounded up; a 10 by 3
   * one-bit image gives nRight 2, nDown 1 and a 10-byte result.
   */
  private void Rotate90Actual(IFDBLOCK ifdBlock)
  {
	int nRight, nDown;
    int nImageWidth, nImageHeight;
   	int nBitsPerPixel;
    int nColorPerChannel;
    int nTmp;
    int nPassCount, nPassFile;
    int nBit, nByte;
    int a, b, c, d;
    byte u8Bits;
    byte[] pu8ImageData	= null;


   	pu8ImageData = ifdBlock.pu8ImageData;
   	nRight	= 0;
   	nDown	= 0;

	nBitsPerPixel = ifdBlock.ICM.getPixelSize();

    if ( nBitsPerPixel >= 16 )
		nColorPerChannel = 1;
    else
		nColorPerChannel = 1 << nBitsPerPixel;

    // Negative dimensions are used by their magnitude.
    nImageWidth = Math.abs(ifdBlock.nWidth);
    nImageHeight = Math.abs(ifdBlock.nHeight);

    nTmp = (nImageWidth*nBitsPerPixel)/8;
    if ((nImageWidth*nBitsPerPixel)%8 != 0)
        nTmp++;

    nRight = nTmp;

	nTmp = Math.abs(nImageHeight);

    nDown = (nTmp * nBitsPerPixel)/8;
    if ((nTmp * nBitsPerPixel) % 8 != 0)
        nDown++;

	byte[] pu8RotSec = new byte[nDown * nImageWidth];

	nPassCount = 1;
	nPassFile = nImageWidth;

    // nByte and nBit walk across the source columns while c and d walk the destination bytes and
    // bits; each bit is cleared or set explicitly, so the destination needs no prior clearing.
    if ( nBitsPerPixel == 1 )
    {
    	nByte = 0;
        nBit  = 0;
        for ( int x=0; x < nPassCount * nPassFile; x++ )
        {
            c  = 0;
            d =  0;
            for ( int y = nImageHeight-1; y >= 0; y-- )
            {
                u8Bits = (byte)(0x000000ff & pu8ImageData[y * nRight + nByte] & nOnes[nBit]);
                if ( u8Bits == 0 )
                    pu8RotSec[nDown * x + c] &= nZeros[d];
                else pu8RotSec[nDown * x + c] |= nOnes[d];
                d++;
                if ( d == 8 )
                {
                    d = 0;
                    c++;
                }
            }
            nBit++;
            if ( nBit == 8 )
            {
                nBit = 0;
                nByte++;
            }
        }
    }

     // a and oddx pick the source byte and nibble of column x; b and oddy pick the destination
     // byte and nibble. The even destination nibble is assigned, overwriting the byte, and the odd
     // one is ORed in; since y falls, the even nibble is always written first.
     if ( nBitsPerPixel == 4 )
    {
        try{
        for ( int x=0; x < nPassCount * nPassFile; x++ )
        {
            a = x / 2;
			int oddx;
			oddx = x % 2;

            c = nDown * x;
            for ( int y = nImageHeight-1; y >= 0; y-- )
            {
				int pass = nRight * y;

				b = (nImageHeight-y-1) / 2;
				int oddy;
				oddy = (nImageHeight-y-1) % 2;

				if(oddy!=0)
				{
		       		if(oddx!=0)
						pu8RotSec[c+b] |=  (pu8ImageData[pass+a] & 0x0F);
					else
						pu8RotSec[c+b] |= (pu8ImageData[pass+a] & 0x00FF) >>4 ;
				}
				else{
		       		if(oddx!=0)
		       			pu8RotSec[c+b] = (byte)((pu8ImageData[pass+a] & 0x00FF) << 4 );
		       		else pu8RotSec[c+b] = (byte)(pu8ImageData[pass+a] & 0x00F0);
                }
            }
        }
        } catch(Exception e){}
    }

    // With one byte per pixel this is a plain column-to-row copy.
    if ( nBitsPerPixel == 8 )
    {
    	a = 0;
        for ( int x=0; x < nPassCount * nPassFile; x++ )
        {
            c = nDown * x;
            d = 0;
            for ( int y = nImageHeight-1; y >= 0; y-- )
            {
                pu8RotSec[(c+d)] = pu8ImageData[y * nRight + a];
                d++;
            }
            a++;
        }
    }

    // The old height becomes the width, matching the nDown row size.
    ifdBlock.pu8ImageData	= pu8RotSec;
    ifdBlock.nWidth = nImageHeight;
    ifdBlock.nHeight = nImageWidth;
 }

  /**
 	* This method rotates an Image by the specified Angle 180degrees
 	*/
  private void Rotate180Actual(IFDBLOCK ifdBlock)
  {

	int nBitsPerPixel;  //number of bits of storage reserved for each pixel
	int nByteLength;	//number of bytes of storage reserved for a row of the image
	int nHLength;		//number of zeros appended to the end of each row
	int nSize;			//size of the image data of a 1-bit image in bytes
    int nImageWidth;
    int nImageHeight;
    byte[] pu8ImageData;
    int DestT=0;

	pu8ImageData	= ifdBlock.pu8ImageData;
   	nImageWidth = ifdBlock.nWidth;
   	nImageHeight = ifdBlock.nHeight;
	nBitsPerPixel = ifdBlock.ICM.getPixelSize();
	byte[] pu8RotSec=null;

	// Row bytes round up; a 10-pixel one-bit row is 2 bytes, and nHLength becomes 2, the number of
	// bits used in the last byte.
	nByteLength	   = (nImageWidth *(nBitsPerPixel))/8;
	if(((nImageWidth * nBitsPerPixel) % 8) != 0)	nByteLength +=1;

	nHLength	= 4-(nByteLength%4);
	if(nHLength ==4)
	nHLength = 0;
 	if(nBitsPerPixel == 1)
	nHLength =  ((nImageWidth * nBitsPerPixel)%8);

	nSize	= (nImageWidth*nImageHeight)/8;

// Byte-aligned one-bit images are reversed as one run of nSize bytes; all other cases keep the row
// stride.
if(nBitsPerPixel == 1 && nHLength == 0)
pu8RotSec =  new byte[nSize];
else
pu8RotSec = new byte[nByteLength*nImageHeight ];

	if(nBitsPerPixel == 1)
    {
      // Rows are taken bottom to top, and each row's bytes are placed in reverse order. Each byte
      // is mapped through CImage.m_u8RevValue and shifted left by nBitOffset, the count of unused
      // bits in the last byte, with the spill ORed into the preceding destination byte; for width
      // 10, nBitOffset is 6.
      if(nHLength!=0 && ((nImageWidth * nBitsPerPixel) % 8) != 0)
      {
        int CHWidth = nByteLength;
        int nBitOffset = 8-(nImageWidth%8);
        for (int nLoop = 0; nLoop < nImageHeight; nLoop++)
        {
			for (int m = nLoop*CHWidth; m < nLoop*CHWidth + CHWidth; m++)
				pu8RotSec[m] = 0;
		}
        for (int loop1 = nImageHeight-1,k=0; loop1 >=0; loop1--,k++)
        {
			int dwTemp = k*CHWidth;
			int ms = loop1*CHWidth;
			for (int mk = nByteLength-1,mp =0; mk>=0; mk--,mp++)
			{
                pu8RotSec[dwTemp+mk] |=   (CImage.m_u8RevValue[pu8ImageData[mp+ms] & 0x000000FF]) << nBitOffset ;
                if(mp < (nByteLength-1))
                pu8RotSec[dwTemp+mk-1] |= (CImage.m_u8RevValue[pu8ImageData[mp+ms] & 0x000000FF]) >> (8 - nBitOffset);
			}
        }
      } else {
		  // After the table lookup, byte i lands at nSize-1-i, so byte order runs backwards across
		  // the whole image.
		  for ( int i = 0; i < nSize; i++ )
            pu8RotSec[nSize-1-i] = (byte)CImage.m_u8RevValue[(0x000000FF & pu8ImageData[i])];

    	  System.arraycopy(pu8RotSec, 0, ifdBlock.pu8ImageData, 0, nSize);
    	}
	 }

	// Both the rows and the bytes within each row are reversed.
	if(nBitsPerPixel == 8)
	{
      for(int i=0,j=nImageHeight-1; i < nImageHeight; i++,j-- )
		{
      	 for(int nLoop1=0,nLoop2=nByteLength - 1; nLoop1< nByteLength; nLoop1++,nLoop2-- )
			 	pu8RotSec[DestT++] = pu8ImageData[j*nByteLength+nLoop2];
		}
	}


	if(nBitsPerPixel == 4)
	{
		int nTestNumber = 0x0F,nTestNumber2=0xF0;
		int nFirstNibble,nSecondNibble,nMerge;

		// Even width: bytes are reversed and each byte's nibbles swapped, so 0x12 becomes 0x21.
		if((nImageWidth % 2) == 0)
		{
				for(int i=0,j=nImageHeight-1; i < nImageHeight; i++,j-- )
				{
					int nHeight=j*nByteLength;

					for(int nLoop1=0,nLoop2=nByteLength - 1; nLoop1< nByteLength; nLoop1++,nLoop2-- )
					{
						nFirstNibble = (int) (pu8ImageData[nLoop2+nHeight] & nTestNumber2);
						nSecondNibble = (int) (pu8ImageData[nLoop2+nHeight] & nTestNumber);
						nMerge = nFirstNibble >> 4 | nSecondNibble << 4;
						pu8RotSec[DestT++] = (byte) nMerge;

					}
				}
		} else {
				// Odd width: the low nibble of the last byte is padding, so each output byte pairs
				// the high nibble of byte nLoop2 with the low nibble of byte nLoop2-1. For pixels
				// p0 p1 p2 stored as [p0 p1][p2 -], the output is [p2 p1][p0 0].
				for(int i=0,j=nImageHeight-1; i < nImageHeight; i++,j-- )
				{
					int nHeight=j*nByteLength;

					for(int nLoop1=0,nLoop2=nByteLength - 1; nLoop1< nByteLength; nLoop1++,nLoop2-- )
					{
						nFirstNibble = (pu8ImageData[nLoop2+nHeight] & nTestNumber2);
						if(((nLoop2-1) >=0))
							nSecondNibble = (pu8ImageData[nLoop2+nHeight-1] & nTestNumber);
						else  nSecondNibble = 0;
						nMerge = nFirstNibble | nSecondNibble;
					 	pu8RotSec[DestT++] = (byte) nMerge;

					}
				}
		}

	}
  ifdBlock.pu8ImageData	= pu8RotSec;

 }


  /**
   * Counter-clockwise quarter turn with the same strides as Rotate90Actual: source column k
   * becomes destination row nImageWidth-1-k, read from the top row down.
   */
  private void Rotate270Actual(IFDBLOCK ifdBlock)
  {
	int nRight, nDown;
    int nImageWidth, nImageHeight;
   	int nBitsPerPixel;
    int nColorPerChannel;
    int nTmp;
    int nPassCount, nPassFile;
    int nBit, nByte;
    int a, b, c, d;
    byte u8Bits;
    byte[] pu8ImageData	= null;


   	pu8ImageData = ifdBlock.pu8ImageData;
   	nRight	= 0;
   	nDown	= 0;

	nBitsPerPixel = ifdBlock.ICM.getPixelSize();

    if ( nBitsPerPixel >= 16 )
		nColorPerChannel = 1;
    else
		nColorPerChannel = 1 << nBitsPerPixel;

    nImageWidth = Math.abs(ifdBlock.nWidth);
    nImageHeight = Math.abs(ifdBlock.nHeight);

    nTmp = (nImageWidth*nBitsPerPixel)/8;
    if ((nImageWidth*nBitsPerPixel)%8 != 0)
        nTmp++;

    nRight = nTmp;

	nTmp = Math.abs(nImageHeight);

    nDown = (nTmp * nBitsPerPixel)/8;
    if ((nTmp * nBitsPerPixel) % 8 != 0)
        nDown++;

	byte[] pu8RotSec = new byte[nDown * nImageWidth];

	nPassCount = 1;
	nPassFile = nImageWidth;

    if ( nBitsPerPixel == 1 )
    {
    	nByte = 0;
        nBit  = 0;
        for ( int x=nPassCount * nPassFile-1; x >= 0; x-- )
        {
            c  = 0;
            d =  0;
            for ( int y = 0; y < nImageHeight; y++ )
            {
                u8Bits = (byte)(0x000000ff & pu8ImageData[y * nRight + nByte] & nOnes[nBit]);
                if ( u8Bits == 0 )
                    pu8RotSec[nDown * x + c] &= nZeros[d];
                else pu8RotSec[nDown * x + c] |= nOnes[d];
                d++;
                if ( d == 8 )
                {
                    d = 0;
                    c++;
                }
            }
            nBit++;
            if ( nBit == 8 )
            {
                nBit = 0;
                nByte++;
            }
        }
    }

     // Loops over source row x and column y, writing destination row nImageWidth-1-y; because x
     // rises, the even destination nibble (oddx 0) is assigned before the odd one is ORed in.
     if ( nBitsPerPixel == 4 )
    {
        for ( int x=0; x < nImageHeight; x++ )
        {
            a = x / 2;
			int oddx;
			oddx = x % 2;

            for ( int y = 0; y < nPassCount * nPassFile; y++ )
            {
				b = y / 2;
				int oddy;
				oddy = y % 2;

				c = nDown * (nPassCount * nPassFile - 1 - y);
				int pass = nRight * x;

				if(oddx!=0)
				{
		       		if(oddy!=0)
						pu8RotSec[c+a] |=  (pu8ImageData[pass+b] & 0x0F);
					else
						pu8RotSec[c+a] |= (pu8ImageData[pass+b] & 0x00FF) >>4 ;
				}
				else {
		       		if(oddy!=0)
		       			pu8RotSec[c+a] = (byte)((pu8ImageData[pass+b] & 0x00FF) << 4 );
		       		else pu8RotSec[c+a] = (byte)(pu8ImageData[pass+b] & 0x00F0);
                }
            }
        }
    }

    // The same column copy, with rows read top down.
    if ( nBitsPerPixel == 8 )
    {
    	a = 0;
        for ( int x=nPassCount * nPassFile-1; x >= 0; x-- )
        {
            c = nDown * x;
            d = 0;
            for ( int y = 0; y < nImageHeight; y++ )
            {
                pu8RotSec[(c+d)] = pu8ImageData[y * nRight + a];
                d++;
            }
            a++;
        }
    }

    ifdBlock.pu8ImageData	= pu8RotSec;
    ifdBlock.nWidth = nImageHeight;
    ifdBlock.nHeight = nImageWidth;

  }
}
