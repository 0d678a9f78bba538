package com.ibm.mm.viewer.mstech;

/**
 * Decodes Group 3 style run-length codes one bit at a time from a byte array. The read position
 * lives in nCompByteIndex and nCompBitIndex, so each call continues where the previous call on
 * this instance stopped. Two streams decoded through one instance would overwrite each other's
 * position.
 */
public class CG4Compress {
   
   /**
    * Bit masks indexed by nCompBitIndex. Index 0 is 128, so bits are taken from the most
    * significant end of each byte first. For the byte 0xA0 the first three bits read are 1, 0, 1.
    * Every bit index used with this table must stay in 0..7.
    */
   public static int[] nLookUp = new int[]{128,64,32,16,8,4,2,1};


   /**
    * Byte part of the read position, kept between calls. GetG3RunLength adds its nCode16bits
    * argument to it only while the call runs.
    */
   int nCompByteIndex;
   /**
    * Bit part of the read position, 0..7, counted from the most significant bit. It never gets the
    * nCode16bits offset, and it is left on the first bit after the last code read. A value outside
    * 0..7 on entry makes the first mask lookup throw inside the try, so the call returns -3.
    */
   int nCompBitIndex;
   

   /**
    *  GetG3RunLength
    *  Returns:
    *    the run length decoded at the current bit position,
    *    -1 or -2 for a code that is not a run,
    *    -3 if run is invalid, decoding error
    */
   public int GetG3RunLength(byte[] data,boolean bWhite,int nMaxRunLength,int nCode16bits)
   {
      // Reads one run of the color given by bWhite. The white and black trees differ, so the
      // caller must pass the color it expects next. Make-up values (64 and up) are summed until a
      // terminating value (0..63) arrives. Example: white bits 11011 then 1100 decode as 64 and 5,
      // and the call returns 69 after nine bits. Decoding starts at bit nCompBitIndex of
      // data[nCompByteIndex + nCode16bits]. That first byte is read before the try, so the index
      // must lie inside data, and a null array throws to the caller rather than giving -3.
      // Position example: with nCompByteIndex 10, nCompBitIndex 6 and nCode16bits 2, the code 1000
      // takes bits 6 and 7 of data[12] and bits 0 and 1 of data[13]. Afterwards nCompByteIndex is
      // 11 and nCompBitIndex is 2, because only the offset is taken back and the byte crossed
      // stays counted.
      int nRunLength = 0;
      // Value of the most recent code: a run part, 0, -1 or -2. Both the loop condition and the
      // final return read it, so it must hold the last code decoded, never a sum.
      int nRunPart = 0;
      // The byte that holds bit nCompBitIndex, kept in 0..255 by the 0xFF mask. Every step that
      // moves nCompByteIndex reloads it, and that pairing must be kept or later tests would look
      // at a stale byte.
      int nCurByte;

      //read from the given byte offset
      nCompByteIndex+=nCode16bits;

      //start read pos
      nCurByte = (int)data[nCompByteIndex]&0x00FF;

      // An array read past the end of data, or a bit index outside 0..7, ends up in the catch
      // below and becomes -3.
      try {
         // The white and black branches repeat the same loop around different trees. A change to
         // the advance step, the summing or the loop condition has to be made in both.
         if(bWhite){			
            // One pass per code. A make-up value repeats the loop. A terminating value, the zero
            // run or a negative marker ends it.
            do
            {
               //white run codes, one bit per branch
               if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                  // Advance step, repeated after every tested bit: move to the next bit, and when
                  // the index passes 7, wrap to 0 and load the next byte. The load happens as soon
                  // as the index wraps, even after the last bit of a code. So data needs one more
                  // byte after the byte holding the last bit of a code that ends on bit index 7.
                  // Without it the read throws and the call returns -3.
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     // Without the 0xFF mask a byte such as 0x80 would widen to a negative int.
                     // The mask keeps nCurByte in 0..255 like the first load.
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           // The last bit of a code is consumed before the value is set. After
                           // every leaf the position already points at the first bit of the next
                           // code.
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1111, four bits: terminating run of 7, so the loop ends.
                           nRunPart = 7;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1110, four bits: terminating run of 6.
                           nRunPart = 6;
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 11011, five bits: make-up 64, the smallest make-up value.
                              // Since 64 meets the loop condition, another code is read and added.
                              nRunPart = 64;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 110101, six bits: terminating run of 15.
                                 nRunPart = 15;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 110100, six bits: terminating run of 14.
                                 nRunPart = 14;
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1100, four bits: terminating run of 5.
                           nRunPart = 5;
                        }
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1011, four bits: terminating run of 4.
                           nRunPart = 4;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 101011, six bits: terminating run of 17.
                                 nRunPart = 17;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 101010, six bits: terminating run of 16.
                                 nRunPart = 16;
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10100, five bits: terminating run of 9.
                              nRunPart = 9;
                           }
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10011, five bits: terminating run of 8.
                              nRunPart = 8;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10010, five bits: make-up 128. It shares the prefix 1001
                              // with the run of 8 and differs only in the fifth bit. The loop
                              // continues.
                              nRunPart = 128;
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1000, four bits: terminating run of 3.
                           nRunPart = 3;
                        }
                     }
                  }
               }
               else{
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 0111, four bits: terminating run of 2.
                           nRunPart = 2;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0110111, seven bits: make-up 256, so the loop
                                    // continues.
                                    nRunPart = 256;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011011, nine bits: make-up 1408.
                                          nRunPart = 1408;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011010, nine bits: make-up 1344.
                                          nRunPart = 1344;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011001, nine bits: make-up 1280.
                                          nRunPart = 1280;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011000, nine bits: make-up 1216.
                                          nRunPart = 1216;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010111, nine bits: make-up 1152.
                                          nRunPart = 1152;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010110, nine bits: make-up 1088.
                                          nRunPart = 1088;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010101, nine bits: make-up 1024.
                                          nRunPart = 1024;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010100, nine bits: make-up 960.
                                          nRunPart = 960;
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010011, nine bits: make-up 896.
                                          nRunPart = 896;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010010, nine bits: make-up 832.
                                          nRunPart = 832;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01101000, eight bits: make-up 576.
                                       nRunPart = 576;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100111, eight bits: make-up 640.
                                       nRunPart = 640;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011001101, nine bits: make-up 768.
                                          nRunPart = 768;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011001100, nine bits: make-up 704.
                                          nRunPart = 704;
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100101, eight bits: make-up 512.
                                       nRunPart = 512;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100100, eight bits: make-up 448.
                                       nRunPart = 448;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 011000, six bits: make-up 1664. It is shorter than many
                                 // terminating codes, so code length says nothing about the size
                                 // of the value.
                                 nRunPart = 1664;
                              }
                           }
                        }
                     }
                     else{
                        // Prefix 010 reached. Make-up and terminating codes mix under it, so the
                        // loop cannot stop early at any prefix.
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 010111, six bits: make-up 192.
                                 nRunPart = 192;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011011, eight bits: terminating run of 58.
                                       nRunPart = 58;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011010, eight bits: terminating run of 57.
                                       nRunPart = 57;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011001, eight bits: terminating run of 56.
                                       nRunPart = 56;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011000, eight bits: terminating run of 55.
                                       nRunPart = 55;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0101011, seven bits: terminating run of 25.
                                    nRunPart = 25;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010101, eight bits: terminating run of 52.
                                       nRunPart = 52;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010100, eight bits: terminating run of 51.
                                       nRunPart = 51;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010011, eight bits: terminating run of 50.
                                       nRunPart = 50;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010010, eight bits: terminating run of 49.
                                       nRunPart = 49;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0101000, seven bits: terminating run of 24.
                                    nRunPart = 24;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0100111, seven bits: terminating run of 18.
                                    nRunPart = 18;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011011, nine bits: make-up 1728, the largest
                                          // white make-up value outside the seven-zero group.
                                          nRunPart = 1728;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011010, nine bits: make-up 1600.
                                          nRunPart = 1600;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011001, nine bits: make-up 1536.
                                          nRunPart = 1536;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011000, nine bits: make-up 1472.
                                          nRunPart = 1472;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01001011, eight bits: terminating run of 60.
                                       nRunPart = 60;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01001010, eight bits: terminating run of 59.
                                       nRunPart = 59;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0100100, seven bits: terminating run of 27.
                                    nRunPart = 27;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 01000, five bits: terminating run of 11.
                              nRunPart = 11;
                           }
                        }
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 00111, five bits: terminating run of 10.
                              nRunPart = 10;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110111, eight bits: make-up 384.
                                       nRunPart = 384;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110110, eight bits: make-up 320.
                                       nRunPart = 320;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110101, eight bits: run of 0. It adds nothing
                                       // and, being below 64, ends the loop. A call can therefore
                                       // return 0 as a real empty run, which is kept apart from
                                       // the negative markers.
                                       nRunPart = 0;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110100, eight bits: run of 63, the largest
                                       // terminating value. It still ends the loop because the
                                       // condition needs 64 or more.
                                       nRunPart = 63;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110011, eight bits: terminating run of 62.
                                       nRunPart = 62;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110010, eight bits: terminating run of 61.
                                       nRunPart = 61;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0011000, seven bits: terminating run of 28.
                                    nRunPart = 28;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0010111, seven bits: terminating run of 21.
                                    nRunPart = 21;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101101, eight bits: terminating run of 44.
                                       nRunPart = 44;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101100, eight bits: terminating run of 43.
                                       nRunPart = 43;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101011, eight bits: terminating run of 42.
                                       nRunPart = 42;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101010, eight bits: terminating run of 41.
                                       nRunPart = 41;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101001, eight bits: terminating run of 40.
                                       nRunPart = 40;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101000, eight bits: terminating run of 39.
                                       nRunPart = 39;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0010011, seven bits: terminating run of 26.
                                    nRunPart = 26;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00100101, eight bits: terminating run of 54.
                                       nRunPart = 54;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00100100, eight bits: terminating run of 53.
                                       nRunPart = 53;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 001000, six bits: terminating run of 12.
                                 nRunPart = 12;
                              }
                           }
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Prefix 000 reached. Every white code below this point is at least six
                        // bits long.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 000111, six bits: terminating run of 1.
                                 nRunPart = 1;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00011011, eight bits: terminating run of 32.
                                       nRunPart = 32;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00011010, eight bits: terminating run of 31.
                                       nRunPart = 31;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0001100, seven bits: terminating run of 19.
                                    nRunPart = 19;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010111, eight bits: terminating run of 38.
                                       nRunPart = 38;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010110, eight bits: terminating run of 37.
                                       nRunPart = 37;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010101, eight bits: terminating run of 36.
                                       nRunPart = 36;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010100, eight bits: terminating run of 35.
                                       nRunPart = 35;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010011, eight bits: terminating run of 34.
                                       nRunPart = 34;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010010, eight bits: terminating run of 33.
                                       nRunPart = 33;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0001000, seven bits: terminating run of 20.
                                    nRunPart = 20;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 000011, six bits: terminating run of 13.
                                 nRunPart = 13;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00001011, eight bits: terminating run of 48.
                                       nRunPart = 48;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00001010, eight bits: terminating run of 47.
                                       nRunPart = 47;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0000100, seven bits: terminating run of 23.
                                    nRunPart = 23;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0000011, seven bits: terminating run of 22.
                                    nRunPart = 22;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000101, eight bits: terminating run of 46.
                                       nRunPart = 46;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000100, eight bits: terminating run of 45.
                                       nRunPart = 45;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000011, eight bits: terminating run of 30.
                                       nRunPart = 30;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000010, eight bits: terminating run of 29.
                                       nRunPart = 29;
                                    }
                                 }
                                 else{
                                    //codes starting with seven zeros: extended make up codes and end of line
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Eighth bit after seven zeros. A 1 leads to the extended
                                    // make-up values, decoded the same way in the black tree. A 0
                                    // means eight zeros, and no run value follows that prefix.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011111, twelve bits: make-up 2560,
                                                   // the largest value either tree yields. The loop
                                                   // continues.
                                                   nRunPart = 2560;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011110, twelve bits: make-up 2496.
                                                   nRunPart = 2496;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011101, twelve bits: make-up 2432.
                                                   nRunPart = 2432;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011100, twelve bits: make-up 2368.
                                                   nRunPart = 2368;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001101, eleven bits: make-up 1920.
                                                nRunPart = 1920;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001100, eleven bits: make-up 1856.
                                                nRunPart = 1856;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2304;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2240;
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2176;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2112;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       // Eight zeros read. Only eleven zeros followed by a one
                                       // gives -1 here. Every other pattern becomes -2.
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // 000000001 is not a run code. -2 ends the loop and is
                                          // returned even when make-up values were already summed,
                                          // and the nine bits stay consumed.
                                          nRunPart = -2;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // 0000000001, ten bits: -2, with the ten bits
                                             // consumed.
                                             nRunPart = -2;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // 00000000001, eleven bits: -2, with the eleven bits
                                                // consumed.
                                                nRunPart = -2;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // 000000000001, twelve bits: -1. Any make-up sum
                                                   // read before it is dropped, because the negative
                                                   // value is returned in place of nRunLength.
                                                   nRunPart = -1;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Twelve zeros: -2 after twelve bits. Further zeros
                                                   // are not skipped here, so the next call starts on
                                                   // them.
                                                   nRunPart = -2;
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // Only positive parts are added, so 0, -1 and -2 leave the sum unchanged. The loop
               // repeats only for make-up values (64 and up). Example: white 2560, 2560, then 10
               // gives 5130 after three passes.
               if(nRunPart>0)
                  nRunLength+=nRunPart;
            }while(nRunPart>=64);
         }
         else{
            // Same loop as the white branch, over the black tree.
            do
            {
               //black run codes, one bit per branch
               if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                  // Same advance step as in the white tree: wrap at 8 and load the next byte at
                  // once.
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Black 11, two bits: terminating run of 2. Two bits is the shortest code in
                     // either tree.
                     nRunPart = 2;
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Black 10, two bits: terminating run of 3.
                     nRunPart = 3;
                  }
               }
               else{
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Black 011, three bits: terminating run of 4.
                        nRunPart = 4;
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Black 010, three bits: terminating run of 1.
                        nRunPart = 1;
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Black 0011, four bits: terminating run of 5.
                           nRunPart = 5;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Black 0010, four bits: terminating run of 6.
                           nRunPart = 6;
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Black 00011, five bits: terminating run of 7.
                              nRunPart = 7;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Black 000101, six bits: terminating run of 8.
                                 nRunPart = 8;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Black 000100, six bits: terminating run of 9.
                                 nRunPart = 9;
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Prefix 0000 reached. Every black code below this point is at least
                           // seven bits long.
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000111, seven bits: terminating run of 12.
                                    nRunPart = 12;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000110111, ten bits: run of 0. It adds
                                             // nothing and ends the loop.
                                             nRunPart = 0;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011011011, twelve bits: terminating run
                                                   // of 43.
                                                   nRunPart = 43;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011011010, twelve bits: terminating run
                                                   // of 42.
                                                   nRunPart = 42;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001101100, eleven bits: terminating run of
                                                // 21.
                                                nRunPart = 21;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010111, twelve bits: terminating run
                                                   // of 39.
                                                   nRunPart = 39;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010110, twelve bits: terminating run
                                                   // of 38.
                                                   nRunPart = 38;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010101, twelve bits: terminating run
                                                   // of 37.
                                                   nRunPart = 37;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010100, twelve bits: terminating run
                                                   // of 36.
                                                   nRunPart = 36;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010011, twelve bits: terminating run
                                                   // of 35.
                                                   nRunPart = 35;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010010, twelve bits: terminating run
                                                   // of 34.
                                                   nRunPart = 34;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001101000, eleven bits: terminating run of
                                                // 20.
                                                nRunPart = 20;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001100111, eleven bits: terminating run of
                                                // 19.
                                                nRunPart = 19;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001101, twelve bits: terminating run
                                                   // of 29.
                                                   nRunPart = 29;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001100, twelve bits: terminating run
                                                   // of 28.
                                                   nRunPart = 28;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001011, twelve bits: terminating run
                                                   // of 27.
                                                   nRunPart = 27;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001010, twelve bits: terminating run
                                                   // of 26.
                                                   nRunPart = 26;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001001, twelve bits: make-up 192, so
                                                   // the loop reads another code.
                                                   nRunPart = 192;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001000, twelve bits: make-up 128.
                                                   nRunPart = 128;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // Black 000011000, nine bits: terminating run of 15.
                                          nRunPart = 15;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000101, seven bits: terminating run of 11.
                                    nRunPart = 11;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000100, seven bits: terminating run of 10.
                                    nRunPart = 10;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Black 00000111, eight bits: terminating run of 14.
                                       nRunPart = 14;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000110111, eleven bits: terminating run of
                                                // 22.
                                                nRunPart = 22;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101101, twelve bits: terminating run
                                                   // of 41.
                                                   nRunPart = 41;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101100, twelve bits: terminating run
                                                   // of 40.
                                                   nRunPart = 40;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101011, twelve bits: terminating run
                                                   // of 33.
                                                   nRunPart = 33;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101010, twelve bits: terminating run
                                                   // of 32.
                                                   nRunPart = 32;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101001, twelve bits: terminating run
                                                   // of 31.
                                                   nRunPart = 31;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101000, twelve bits: terminating run
                                                   // of 30.
                                                   nRunPart = 30;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100111, twelve bits: terminating run
                                                   // of 63.
                                                   nRunPart = 63;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100110, twelve bits: terminating run
                                                   // of 62.
                                                   nRunPart = 62;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100101, twelve bits: terminating run
                                                   // of 49.
                                                   nRunPart = 49;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100100, twelve bits: terminating run
                                                   // of 48.
                                                   nRunPart = 48;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000011000, ten bits: terminating run of 17.
                                             nRunPart = 17;
                                          }
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000010111, ten bits: terminating run of 16.
                                             nRunPart = 16;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011011, twelve bits: make-up 256. It
                                                   // sits between terminating codes that share its
                                                   // first eleven bits.
                                                   nRunPart = 256;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011010, twelve bits: terminating run
                                                   // of 61.
                                                   nRunPart = 61;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011001, twelve bits: terminating run
                                                   // of 58.
                                                   nRunPart = 58;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011000, twelve bits: terminating run
                                                   // of 57.
                                                   nRunPart = 57;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010111, twelve bits: terminating run
                                                   // of 47.
                                                   nRunPart = 47;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010110, twelve bits: terminating run
                                                   // of 46.
                                                   nRunPart = 46;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010101, twelve bits: terminating run
                                                   // of 45.
                                                   nRunPart = 45;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010100, twelve bits: terminating run
                                                   // of 44.
                                                   nRunPart = 44;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010011, twelve bits: terminating run
                                                   // of 51.
                                                   nRunPart = 51;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010010, twelve bits: terminating run
                                                   // of 50.
                                                   nRunPart = 50;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000101000, eleven bits: terminating run of
                                                // 23.
                                                nRunPart = 23;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Black 00000100, eight bits: terminating run of 13.
                                       nRunPart = 13;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000001111, ten bits: make-up 64.
                                             nRunPart = 64;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110111, thirteen bits: make-up 1216.
                                                      // Thirteen bits is the longest code in either tree.
                                                      nRunPart = 1216;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110110, thirteen bits: make-up 1152.
                                                      nRunPart = 1152;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110101, thirteen bits: make-up 1088.
                                                      nRunPart = 1088;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110100, thirteen bits: make-up 1024.
                                                      nRunPart = 1024;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110011, thirteen bits: make-up 960.
                                                      nRunPart = 960;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110010, thirteen bits: make-up 896.
                                                      nRunPart = 896;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000111000, twelve bits: terminating run
                                                   // of 54.
                                                   nRunPart = 54;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110111, twelve bits: terminating run
                                                   // of 53.
                                                   nRunPart = 53;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001101101, thirteen bits: make-up 576.
                                                      nRunPart = 576;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001101100, thirteen bits: make-up 512.
                                                      nRunPart = 512;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110101, twelve bits: make-up 448.
                                                   nRunPart = 448;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110100, twelve bits: make-up 384.
                                                   nRunPart = 384;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110011, twelve bits: make-up 320.
                                                   nRunPart = 320;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001100101, thirteen bits: make-up 1728.
                                                      nRunPart = 1728;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001100100, thirteen bits: make-up 1664.
                                                      nRunPart = 1664;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000011000, eleven bits: terminating run of
                                                // 25.
                                                nRunPart = 25;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000010111, eleven bits: terminating run of
                                                // 24.
                                                nRunPart = 24;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001011011, thirteen bits: make-up 1600.
                                                      nRunPart = 1600;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001011010, thirteen bits: make-up 1536.
                                                      nRunPart = 1536;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101100, twelve bits: terminating run
                                                   // of 60.
                                                   nRunPart = 60;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101011, twelve bits: terminating run
                                                   // of 59.
                                                   nRunPart = 59;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010101, thirteen bits: make-up 1472.
                                                      nRunPart = 1472;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010100, thirteen bits: make-up 1408.
                                                      nRunPart = 1408;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010011, thirteen bits: make-up 1344.
                                                      nRunPart = 1344;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010010, thirteen bits: make-up 1280.
                                                      nRunPart = 1280;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101000, twelve bits: terminating run
                                                   // of 56.
                                                   nRunPart = 56;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000100111, twelve bits: terminating run
                                                   // of 55.
                                                   nRunPart = 55;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001101, thirteen bits: make-up 832.
                                                      nRunPart = 832;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001100, thirteen bits: make-up 768.
                                                      nRunPart = 768;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001011, thirteen bits: make-up 704.
                                                      nRunPart = 704;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001010, thirteen bits: make-up 640.
                                                      nRunPart = 640;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000100100, twelve bits: terminating run
                                                   // of 52.
                                                   nRunPart = 52;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000001000, ten bits: terminating run of 18.
                                             nRunPart = 18;
                                          }
                                       }
                                    }
                                 }
                                 else{
                                    //codes starting with seven zeros: extended make up codes and end of line
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Eighth bit after seven zeros, as in the white tree. A 1
                                    // leads to the extended make-up values, and a 0 leaves only
                                    // the markers.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011111, twelve bits: make-up 2560,
                                                   // the same value as in the white tree.
                                                   nRunPart = 2560;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011110, twelve bits: make-up 2496.
                                                   nRunPart = 2496;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011101, twelve bits: make-up 2432.
                                                   nRunPart = 2432;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011100, twelve bits: make-up 2368.
                                                   nRunPart = 2368;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001101, eleven bits: make-up 1920.
                                                nRunPart = 1920;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001100, eleven bits: make-up 1856.
                                                nRunPart = 1856;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2304;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2240;
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2176;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                nRunPart = 2112;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Eight zeros read. As in the white tree, only eleven zeros
                                       // followed by a one gives -1.
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // 000000001, nine bits: -2. Any make-up sum already read
                                          // is dropped.
                                          nRunPart = -2;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // 0000000001, ten bits: -2.
                                             nRunPart = -2;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // 00000000001, eleven bits: -2.
                                                nRunPart = -2;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // 000000000001, twelve bits: -1, returned in place
                                                   // of any summed run.
                                                   nRunPart = -1;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Twelve zeros: -2 after twelve bits, leaving later
                                                   // zeros for the next call.
                                                   nRunPart = -2;
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               // Same summing and loop rule as the white branch: positive parts add, and only
               // values of 64 or more read another code.
               if(nRunPart>0)
                  nRunLength+=nRunPart;
            }while(nRunPart>=64);
         }       

      }
      catch(Exception err) {
         // A read past the end of data lands here. Only the offset is removed, so the position
         // stays wherever the failed read left it, partway through a code, and the partial sum is
         // dropped.
         nCompByteIndex-=nCode16bits; // go back to origin pos          
         // -3 stays apart from -1 and -2, so the caller can tell a failed read from a decoded
         // marker.
         return -3;
      }

      //back pos of read to the origin
      nCompByteIndex-=nCode16bits;

      //negative code read
      if(nRunPart<0) return nRunPart;

      // Sum of every make-up part plus the final terminating part. It is 0 only when the single
      // code read was the zero run, since every negative outcome returned earlier.
      return nRunLength;
   }
}
