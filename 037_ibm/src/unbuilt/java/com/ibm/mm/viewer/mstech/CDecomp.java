/*
 * Holds buffer routines for decompressors. One swaps the first and third sample of every
 * three-sample pixel in each row in place, and one copies the rows of an uncompressed strip. Two
 * bit writers set or clear a run of one-bit pixels in a packed byte array. SetPixels finds the
 * run's start from coordinates, while StoreRunLength starts at a byte and bit cursor kept in
 * fields and moves it past each run, so successive calls lay runs end to end.
 */
package com.ibm.mm.viewer.mstech;

/**
 *  Gistprocessor base class. Abstraction for different compression methods
 **/
public class CDecomp extends MSArray
{

  public CDecomp()
  {
  }

    /**
    * Convert RGB-Order to BGR-Order
    *
    **/    
    public long ConvRGBtoBGR(short[] pSourceBuffer, ATTRIBS properties)
    {
        int  nBuffer, nTempPixel;
        int  nNumDestPixels, nLinesToDecompress, nImageWidth;
        int  dwDestBytestoAdd;
        
        short[] pSource;

        
        nLinesToDecompress  = properties.nRowsPerStrip;
        
        nImageWidth         = properties.nImageWidth;
        
        // Rows lie nRowEnd + nPadAdd elements apart, so padding is stepped over when moving from
        // one row to the next.
        dwDestBytestoAdd    = properties.nRowEnd + properties.nPadAdd;

        // Reads come from this snapshot while writes go to pSourceBuffer, so a swap never reads an
        // element that has already been overwritten.
        pSource = new short[pSourceBuffer.length];
        
        ArrayCopy( pSource, pSourceBuffer, 0, (int)pSourceBuffer.length );

        nNumDestPixels = nImageWidth;
        
        for(int i = 0 ; i< nLinesToDecompress ; i++ )
        {
            short[] pTempSrc    = new short[ (int)(pSource.length-(dwDestBytestoAdd*i)) ];
            // The reads below index pTempSrc from 0 while the writes add dwDestBytestoAdd*i, so
            // this slice is expected to begin at the start of row i.
            ArrayCopy( pTempSrc, pSource, (int)(dwDestBytestoAdd*i), (int)pSource.length );

            // Only nImageWidth pixels of three samples each are swapped per row; elements after
            // nImageWidth*3 in a row are left as they are.
            for(nBuffer=0; nBuffer<nNumDestPixels;++nBuffer)
            {
                 nTempPixel = pTempSrc[(int)(nBuffer*3+2)];
                 pSourceBuffer[(int)(dwDestBytestoAdd*i + nBuffer*3+2)] = pTempSrc[(int)(nBuffer*3)];
                 pSourceBuffer[(int)(dwDestBytestoAdd*i + nBuffer*3)] = (short)nTempPixel;
            }
        }
        // Always returns 0; the result is the reordered pSourceBuffer.
        return 0;
    }

    /**
    * Copies the uncompressed rows into a new buffer
    *
    **/    
    public short[] DecompUncompress(short[] cImage_in, ATTRIBS properties)
    {
    
        int nRowsPerStrip  = properties.nRowsPerStrip;
        
        int nRowEnd        = properties.nRowEnd;
        
        int nPadAdd        = properties.nPadAdd;
        
        int j=0,l=0;

        // The output holds nRowsPerStrip*nRowEnd elements; for 2 rows of 3, cImage_in[0..5] is
        // copied in order, and a shorter input throws ArrayIndexOutOfBoundsException.
        short[] cImagePlaneBuf = new short[(int)(nRowsPerStrip*nRowEnd)];
        
                
        for( int i=0; i<  nRowsPerStrip; i++ )
        {  
            for(int k = 0; k < nRowEnd; k++) 
            {
                // j and l advance together, so the input is read contiguously with no gap between
                // rows.
                cImagePlaneBuf[j++] = cImage_in[l++];
            }

        }
        
        return cImagePlaneBuf;
    }

    /**
     * Masks indexed by bit offset 0..7 within a byte: nStoreLookUp1 (AND) and nStoreLookUp2 (OR)
     * are applied once to the rest of a partly filled byte, and nStoreLookUp4 (AND) and
     * nStoreLookUp3 (OR) once per single pixel.
     */
    public static int[] nStoreLookUp2 = { 0xff,0x7f,0x3f,0x1f,0x0f,0x07,0x03,0x01 };
    public static int[] nStoreLookUp1 = { 0x00,0x80,0xc0,0xe0,0xf0,0xf8,0xfc,0xfe };
    public static int[] nStoreLookUp3 = { 0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01 };
    public static int[] nStoreLookUp4 = { 0x7f,0xbf,0xdf,0xef,0xf7,0xfb,0xfd,0xfe };


float fHorizPos,fRemainBits,fRowsPerBlock,fPrevPixEndPos,fAddBits;
/**
 * nUncompByteIndex and nUncompBitIndex are the write cursor of StoreRunLength; StoreRunLength
 * never resets them.
 */
int nTrunkPos,nLoopCount,nSubscript,nRowStart,nRowBitCount,nUncompByteIndex = 0,nUncompBitIndex = 0;
float[] outBuf;

public void SetPixels( int X, int Width, int Y, int Height,  byte[] fin, boolean toWhite )
   {
      int i,j,id,was;
      int i1 = 0;i = 0;id = 0;
      // Width is multiplied by 8, so it counts bytes per row and X is a bit column; Height is the
      // number of pixels written along row Y. E.g. X=13, Y=2, Width=4 gives byte 9, bit offset 5.
      was = ( ( X+ Y*Width*8 ) ) / 8;  /*byte position to write to */
      id = ( X % 8 );  /*bit position to write to */

      if( id > 0 )   /*this happens if unaligned */
      {
              // A run that ends inside the starting byte is written bit by bit; otherwise the rest
              // of the byte is filled with one mask.
              if( id + Height < 8 )
         {
          if ( toWhite )
                 for( i = 0;i < Height; i++ ) {
                    fin[was] &= nStoreLookUp4[(id + i)];
              }
            else
               for( i = 0;i < Height; i++ ) {
                    fin[was] |= nStoreLookUp3[(id + i)];
              }
         }
         else
         {
            if ( toWhite )
               fin[was] &= nStoreLookUp1[(id)];
            else
               fin[was] |= nStoreLookUp2[(id)];
         }
         // i1 counts pixels written so far, capped at Height for a short run; e.g. X=5, Height=12
         // writes bits 5 to 7, so i1=3 and id reaches 8.
         i1 += ( 8 - id );
         if( i1 > Height) i1 = Height; /*added this to avoid going past end of 
      next part */
         id += i1;

      }

      // Reaching the end of a byte moves the position to bit 0 of the next byte.
      if( id >= 8 ) {
              id = 0;
            was++;

      }

      int fill = toWhite ? (short) 0 : (short) 255;  /* make full 0 or full 255 bytes */

      // Whole bytes are filled directly; continuing the example, (12-3)/8 = 1 byte is filled and
      // i1 becomes 11.
      i = ( Height - i1 ) / 8;
      j = (int)was;

      for(was += i;j< was; j++)
      {
         // The cast turns 255 into a byte with all bits set for black; white writes zero bytes.
         fin[(int)j] = (byte)fill;
      }

      i1 += i * 8;

      // Fewer than 8 leftover pixels start at bit 0 of the byte after the full ones; in the
      // example one pixel remains.
      if( i1 < Height ) /* write partial bytes if any left*/
      {
         Height -= i1;
         if( toWhite )
         {
            for( j = 0; j< Height; j++)
            {
               fin[was] &= nStoreLookUp4[j];
            }
         }
         else
         {
            for( j = 0; j< Height; j++)
            {
               fin[was] |= nStoreLookUp3[j];
            }
         }

         if( ( id + Height ) >= 8 )
              was++;

      }

   }      /* SetPixels */



   /**
    * The run starts at the field cursor rather than at coordinates, and the cursor ends just past
    * it. E.g. cursor bit 6, Length 10, black: bits 6 and 7 are set, one 255 byte follows, and the
    * cursor ends at bit 0 two bytes further on.
    */
   void StoreRunLength( byte[] fin, int Length, boolean toWhite ) /* Length is how many to write - either black or white */
   {
      int i,j,was;
      int i1 = 0;was = nUncompByteIndex;


      if( nUncompBitIndex > 0 )/*this happens if unaligned */
                                  /*e.g 11010100 100 */
      {
         if( nUncompBitIndex + Length < 8 )
         {
            if( toWhite )
                 for( j = 0;j< Length; j++)
                    fin[was] &= (char)nStoreLookUp4[(nUncompBitIndex + j)];
            else
               for( j = 0;j< Length;j++)
                    fin[was] |= (char)nStoreLookUp3[(nUncompBitIndex + j)];
         }
         else
         {
            if( toWhite )
               fin[was] &= (char)nStoreLookUp1[nUncompBitIndex];
            else
               fin[was] |= (char)nStoreLookUp2[nUncompBitIndex]; 
         }
         i1 += ( 8 - nUncompBitIndex );  /*i1=  how many bits we just wrote */
         if( i1 > Length) i1 = Length;
         nUncompBitIndex += i1;  /* position left off at */

         /* write out last few pixels needed NB: this may depend on data being same color */
      }

      if( nUncompBitIndex >= 8 )
      {
         nUncompBitIndex = 0;
         nUncompByteIndex++;
      }

      /* if not for unaligned bits you could just start here */
      i = toWhite ? (char) 0:(char) 255;	/* make full 0 or full 255 bytes */
      int nFullBytes = (Length - i1) / 8;
      j = nUncompByteIndex;
      // The cursor moves past the full bytes before they are written, so j runs from the old byte
      // index up to the new one.
      for(nUncompByteIndex += nFullBytes;j< nUncompByteIndex; j++)
      {
         fin[ j] = (byte)i;
      }
      
      i1 += nFullBytes * 8; 

      if( i1 < Length ) /* write partial bytes if any left*/
      {
         Length -= i1;
         if( toWhite )
         {
            for( j = 0; j< Length; j++)
            {
               fin[nUncompByteIndex] &= (char) nStoreLookUp4[j];
            }
         }
         else
         {
            for( j = 0; j< Length; j++)
            {
               fin[nUncompByteIndex] |= (char) nStoreLookUp3[j];
            }
         }
         // The leftover bits were written from bit 0, so the bit index becomes their count.
         nUncompBitIndex += Length;
         if( nUncompBitIndex >= 8 )
         {
            nUncompBitIndex = 0;
            nUncompByteIndex++;
         }
      }

   }

}
