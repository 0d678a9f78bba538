package com.ibm.mm.viewer.mstech;

/**
 * Keeps a bit-level read position in a compressed buffer from one GetG4CodeWord call to the next.
 */
public class CG4Compress {

  // This lookup table is used when bit manipulation needs to occur. If you have to turn on
  // the 3rd and 7th bit, you can turn on the 3rd bit by or'ing it with 32, then or that with
  // 2. The same mechanism holds true with turning bits off and the not operator(~).
  public static int nLookUp[] = {
    128, 64, 32, 16,
    8, 4, 2, 1
  };


  /**
   * Ranges 0 to 7, and 0 is the most significant bit.
   */
  int nCompBitIndex; /* The bit offset within the current compressed byte */
  /**
   * Between calls this is relative to the strip start passed to GetG4CodeWord.
   */
  int nCompByteIndex; /* The offset into the compression buffer */


  public int GetG4CodeWord( byte[] unCompBuf, int nFillOrder,
                            int nStripStart ){
    /* Reads the next G4 mode code word bit by bit and returns its code. 10 means that no */
    /* code word was recognized; when the 24 bits at the start position hold two end-of-line */
    /* codes, they are skipped and 11 is returned. */
    int    nRet = 10;
    int    nPrevCompByteIndex;
    int    nPrevCompBitIndex;
    int    unData;

    try
    {

        // The stored index is relative to the strip, so it is made absolute here for the reads and
        // made relative again once decoding is done.
        nCompByteIndex += nStripStart;
        // The start position is kept for the end-of-line check, because decoding moves the index
        // whether or not a code matches.
        nPrevCompByteIndex = nCompByteIndex;
        nPrevCompBitIndex = nCompBitIndex;

        // Masking with 0xFF gives the byte's unsigned value.
        unData = (int) (((int) unCompBuf[ nCompByteIndex ]) & 0xFF);

        // Bits are read high bit first, and nCompBitIndex indexes nLookUp, where offset 0 is 128.
        // The mapping is 1 to 0, 001 to 1, 010 to 2, 011 to 3, 0001 to 4, 000010 to 5, 000011 to
        // 6, 0000010 to 8, 0000011 to 9, and 0000001111 to 7. Every other prefix gives 10.
        if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
            // 1
            nCompBitIndex++;
            // This advance repeats after every bit. The next byte is loaded even after the last
            // bit of a code, so unData always matches the position. A code that ends on the last
            // bit of the buffer therefore reads one byte past it.
            if( nCompBitIndex == 8 ) {
                nCompBitIndex = 0;
                nCompByteIndex++;
                // Reloading without masking sign-extends the byte, but every test masks with one
                // bit of nLookUp in the low 8 bits, so the result is the same.
                unData = unCompBuf[ nCompByteIndex ];
            }

            nRet = 0;
        }
        else{
          // 0
          nCompBitIndex++;
          if( nCompBitIndex == 8 ) {
            nCompBitIndex = 0;
            nCompByteIndex++;
            unData = unCompBuf[ nCompByteIndex ];
          }

          if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                      // 01
                      nCompBitIndex++;
                      if( nCompBitIndex == 8 ) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                        unData = unCompBuf[ nCompByteIndex ];
                      }

                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                        // 011
                        nCompBitIndex++;
                        if( nCompBitIndex == 8 ) {
                          nCompBitIndex = 0;
                          nCompByteIndex++;
                          unData = unCompBuf[ nCompByteIndex ];
                        }

                        nRet = 3;
                      }
                      else{
                              // 010
                              nCompBitIndex++;
                              if( nCompBitIndex == 8 ) {
                                nCompBitIndex = 0;
                                nCompByteIndex++;
                                unData = unCompBuf[ nCompByteIndex ];
                              }

                              nRet = 2;
                      }
              }
              else{
                      // 00
                      nCompBitIndex++;
                      if( nCompBitIndex == 8 ) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                        unData = unCompBuf[ nCompByteIndex ];
                      }

                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                        // 001
                        nCompBitIndex++;
                        if( nCompBitIndex == 8 ) {
                          nCompBitIndex = 0;
                          nCompByteIndex++;
                          unData = unCompBuf[ nCompByteIndex ];
                        }
                        nRet = 1;
                      }
                      else{
                              // 000
                              nCompBitIndex++;
                              if( nCompBitIndex == 8 ) {
                                nCompBitIndex = 0;
                                nCompByteIndex++;
                                unData = unCompBuf[ nCompByteIndex ];
                              }

                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                // 0001
                                nCompBitIndex++;
                                if( nCompBitIndex == 8 ) {
                                  nCompBitIndex = 0;
                                  nCompByteIndex++;
                                  unData = unCompBuf[ nCompByteIndex ];
                                }
                                nRet = 4;
                              }
                              else{
                                // 0000
                                nCompBitIndex++;
                                if( nCompBitIndex == 8 ) {
                                  nCompBitIndex = 0;
                                  nCompByteIndex++;
                                  unData = unCompBuf[ nCompByteIndex ];
                                }

                                if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                  // 00001
                                  nCompBitIndex++;
                                  if( nCompBitIndex == 8 ) {
                                    nCompBitIndex = 0;
                                    nCompByteIndex++;
                                    unData = unCompBuf[ nCompByteIndex ];
                                  }

                                  if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                    // 000011
                                    nCompBitIndex++;
                                    if( nCompBitIndex == 8 ) {
                                      nCompBitIndex = 0;
                                      nCompByteIndex++;
                                      unData = unCompBuf[ nCompByteIndex ];
                                    }
                                    nRet = 6;
                                  }
                                  else{
                                    // 000010
                                    nCompBitIndex++;
                                    if( nCompBitIndex == 8 ) {
                                      nCompBitIndex = 0;
                                      nCompByteIndex++;
                                      unData = unCompBuf[ nCompByteIndex ];
                                    }
                                    nRet = 5;
                                  }
                                }
                                else{
                                      // 00000
                                      nCompBitIndex++;
                                      if( nCompBitIndex == 8 ) {
                                        nCompBitIndex = 0;
                                        nCompByteIndex++;
                                        unData = unCompBuf[ nCompByteIndex ];
                                      }
                                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {

                                              // 000001
                                              nCompBitIndex++;
                                              if( nCompBitIndex == 8 ) {
                                                nCompBitIndex = 0;
                                                nCompByteIndex++;
                                                unData = unCompBuf[ nCompByteIndex ];
                                              }
                                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {

                                                      // 0000011
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }

                                                      nRet = 9;
                                              }
                                              else{
                                                      // 0000010
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      nRet = 8;
                                              }
                                      }
                                      else{
                                              // 000000
                                              nCompBitIndex++;
                                              if( nCompBitIndex == 8 ) {
                                                nCompBitIndex = 0;
                                                nCompByteIndex++;
                                                unData = unCompBuf[ nCompByteIndex ];
                                              }
                                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                  // 0000001
                                                  nCompBitIndex++;
                                                  if( nCompBitIndex == 8 ) {
                                                    nCompBitIndex = 0;
                                                    nCompByteIndex++;
                                                    unData = unCompBuf[ nCompByteIndex ];
                                                  }
                                                  if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                      // 00000011
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                          // 000000111
                                                          nCompBitIndex++;
                                                          if( nCompBitIndex == 8 ) {
                                                            nCompBitIndex = 0;
                                                            nCompByteIndex++;
                                                            unData = unCompBuf[ nCompByteIndex ];
                                                          }
                                                          if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                              // 0000001111
                                                              nCompBitIndex++;
                                                              if( nCompBitIndex == 8 ) {
                                                                nCompBitIndex = 0;
                                                                nCompByteIndex++;
                                                                unData = unCompBuf[ nCompByteIndex ];
                                                              }
                                                              nRet = 7;
                                                          }
                                                          else{
                                                              // 0000001110
                                                              nCompBitIndex++;
                                                              if( nCompBitIndex == 8 ) {
                                                                nCompBitIndex = 0;
                                                                nCompByteIndex++;
                                                                unData = unCompBuf[ nCompByteIndex ];
                                                              }
                                                              nRet = 10;
                                                          }
                                                      }
                                                      else{
                                                          // 000000110
                                                          nCompBitIndex++;
                                                          if( nCompBitIndex == 8 ) {
                                                            nCompBitIndex = 0;
                                                            nCompByteIndex++;
                                                            unData = unCompBuf[ nCompByteIndex ];
                                                          }
                                                          nRet = 10;
                                                      }
                                                  }
                                                  else{
                                                      // 00000010
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      nRet = 10;
                                                  }
                                              }
                                              else{
                                                  // 0000000
                                                  nCompBitIndex++;
                                                  if( nCompBitIndex == 8 ) {
                                                    nCompBitIndex = 0;
                                                    nCompByteIndex++;
                                                    unData = unCompBuf[ nCompByteIndex ];
                                                  }
                                                  // Seven zero bits end the read here with no match,
                                                  // and the skip at the end of the method counts on
                                                  // exactly these seven bits having been read.
                                                  nRet = 10;
                                              }
                                      }
                                }
                              }
                      }
            }
        }

        // The index goes back to strip-relative before the check below, while nPrevCompByteIndex
        // stays absolute.
        nCompByteIndex -= nStripStart;
        // The end-of-line check runs only when no code matched.
        if(10 == nRet)
        {

            boolean bNotSpecialSingleStrip;
            int i, nTemp ;
            byte bTemp;

            // Checks whether the 24 bits at the start position hold two end-of-line codes
            bNotSpecialSingleStrip = false;
            // An aligned start is compared byte by byte; any other start is tested bit by bit in
            // the loop below.
            if(0 == nPrevCompBitIndex)
            {
                  // At a byte boundary the 24 bits must be exactly 0x00 0x10 0x01, which puts ones
                  // at bits 11 and 23.
                  if(!((0 == (unCompBuf[nPrevCompByteIndex] & 0xFF)&& 16 == (unCompBuf[nPrevCompByteIndex+1] & 0xFF) && 1 == (unCompBuf[nPrevCompByteIndex+2] & 0xFF))))
                      bNotSpecialSingleStrip = true;
            }
            else
            {
                // Arithmetic shift smears the sign bit, so for an offset of 3 this gives -16;
                // Math.abs below turns it into 16, the single bit at offset 3.
                bTemp = (byte) (-128 >> nPrevCompBitIndex);
                nTemp = nPrevCompByteIndex;
                for(i = 0; i < 24; i++)
		{
                    // Math.abs keeps the mask to a single bit after each signed shift, for example
                    // -64 becomes 64. For the top bit, -128 stays -128, which still tests bit 7
                    // because the buffer byte is sign-extended the same way.
                    bTemp = (byte) Math.abs(bTemp);
                    // Of the 24 bits, only positions 11 and 23 may be 1, which is two runs of
                    // eleven zeros each followed by a one.
                    if(i == 11 || i == 23)
		    {
                        if((unCompBuf[nTemp] & bTemp) == 0)
			{
                            bNotSpecialSingleStrip = true;
                            break;
			}
		    }
		    else if( 0 != (unCompBuf[nTemp] & bTemp))
		    {
                        bNotSpecialSingleStrip = true;
                        break;
		    }
                    // When the mask shifts out past bit 0, the test moves on to the top bit of the
                    // next byte.
                    if(0 == (bTemp >>= 1))
                    {
                        nTemp++;
                        bTemp = -128;
                    }
	        }
            }

            if(!bNotSpecialSingleStrip)
            {
                // Only a recognised pair of end-of-line codes moves the position past the 24 bits;
                // otherwise it stays where the failed read left it.
                nCompBitIndex = 0;
                // Failing on seven zero bits leaves the byte index at the start byte when the
                // start was aligned, or one past it otherwise, so adding 3 with bit 0 lands on the
                // first byte boundary at or after the 24 bits. For example, starting at bit 3 of
                // byte 10 leaves the index at byte 11, bit 2, and this moves it to byte 14, bit 0.
                nCompByteIndex += 3;
                nRet = 11;
            }
        }
    }
    catch(Exception e)
    {
    }

    // An exception, such as an index beyond unCompBuf, is caught above, so the method returns
    // whatever nRet held when it was thrown.
    return nRet;
  }
}
