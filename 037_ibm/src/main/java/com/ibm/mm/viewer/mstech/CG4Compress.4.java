package com.ibm.mm.viewer.mstech;

/**
 * Decodes CCITT Group 4 (and a leading one-dimensional row) strip data into a 1-bit image,
 * optionally scaling rows and columns. Decoding state lives in fields, so one instance must not
 * decode two strips at once.
 */
public class CG4Compress{

    /**
     * nLookUp[8]
     * lookup array whose entries are set to 
     * mask that isolates bits 0-7			 
     */
    public static int nLookUp[] = {
                                    128,64,32,16,8,4,2,1
                                  };
                                  
    /**
     * nCompBitIndex
     * index into the current bit in decompression buffer */
    int nCompBitIndex;
	/**
	* nCompByteIndex
	* index into the current comp byte
	*/
	int nCompByteIndex;
    
    /**
     * nUncompByteIndex
     * index into the current uncompressed byte  
     */	
    int nUncompByteIndex = 0;
    /**
     * nUncompBitIndex
     * index into the current uncompressed bit 
     */
    int nUncompBitIndex  = 0;
    /**
     * outBuf
     * output buffer kept in case of enhancements
     */
    float outBuf[];
	/**
	 * Pixels decoded so far in the current source row; it reaches nImageWidth when the row is
	 * complete.
	 */
	int nRowBitCount;	
	int nStretchRowEnd;
	int	nThisTotLineCount = 0;
	byte[] pu8ImageData = null;	
	int nPrevEnhanceLine = 0;  
	int nCurEnhanceLine;	
	int nRowStart;
  	float fRowsPerBlock;	
    int m_TraceLevel = 0;    

	/**
	 * Decodes one strip into the image data, scaling the rows by the
	 * given factor.
	 */
	public void G4DecompressWithTraces(byte[] data,
    								   IFDBLOCK ifdblock,
    								   int nCurStrip,
								       int nCurStripStart,
								       double scale,
								       boolean fEnhance,
								       float[] buf,
								       int[] line) 
    {
 		byte[] pu8ImageData;
  		int nImageWidth;
  		int nCtotTag = 0;
  		int nBlackWhite = 0;
  		boolean bWhiteRun = true;
  		short scanLine[] = null;
  		short refLine[] = null;
  		short[] cBuf = null;
  		int y = -1;
  		int refProd = 0;
  		int runLen2 = 0;
  		int a0 = -1;
  		int a0Color = 1;
  		int b1;
  		int b2;
  		int x2 = 0;
  		int bFirstRun = 1;
  		boolean bWrite = true;
  		int nColor1, nColor2;
  		int nCount;
  		int code;
  		long  pass3Run;
  		long  run;
  		float halfRow;
  		int blockTotline;
  		int nScanLineStart;

 		try {
	    	if ((m_TraceLevel == 3) ||
	    	    (m_TraceLevel == 2)) {
	    		MSTechTrace.engineCallbacks.trace ("CG4Compress.G4Decompress() entered");   		
	    	}	

	      pu8ImageData = ifdblock.pu8ImageData;
	      nCompBitIndex = 0;
	      nCompByteIndex = 0;	
	      nImageWidth = ifdblock.nImageWidth;
	      
	      int nNewWidth = (int)(nImageWidth * scale + 0.5);
	      nStretchRowEnd = nNewWidth/8;  
	      b1 = b2 = ifdblock.nImageWidth;
	      int nFillOrder = ifdblock.nFillOrder;
		  
	      /**
	       * Compute the origial-to-blown-up row ratio.
	       */
	      fRowsPerBlock = (float)(1.0 / scale);

			halfRow = (float)( fRowsPerBlock / 2.0);
	      /**
	       * Compute the row in the current strip from which we should get 
	       * an output row.
	       */
	      	nScanLineStart = (int)(nCurStripStart / fRowsPerBlock + 0.5);
	      	blockTotline = nScanLineStart;
	      	nRowBitCount = 0;
			// Round the output row up to whole bytes. A width of 1728 at 0.5 gives 864 pixels,
			// which is 108 bytes with no extra byte.
			if ((nNewWidth % 8) != 0)
			 nStretchRowEnd +=1;
			nRowStart = 0;

			if (fEnhance && (scale < 1.0))
			{
				// With enhancement, nStretchRowEnd becomes a width in pixels rather than bytes.
				nStretchRowEnd = (int)(nImageWidth * scale + 0.5);
				outBuf = buf;				
     		}
			
			int nBufIndex = 0;
			// Strip data from a file is indexed from the strip's absolute offset. Otherwise it
			// starts at 0.
			if (ifdblock.bIsFromFile)
			 nBufIndex=ifdblock.nStripStart[nCurStrip];			
			
			// reverse the bit order of every byte in the strip
			if (ifdblock.nFillOrder==2)
			 for ( int nPos = nBufIndex; nPos<nBufIndex+ifdblock.nStripByteCount[nCurStrip];nPos++)
			 {
				int nValue =  data[nPos] & 0xff;		
				data[nPos] = (byte)CImage.m_u8RevValue[nValue];
			 }
	
			this.pu8ImageData = pu8ImageData;
			// The first row is coded with one-dimensional runs until GetG3RunLength returns -1.
			// That row then becomes the first reference line.
			if (ifdblock.nCompression == 1)
			{
			 nCompByteIndex = 1;  //byte position
			 nCompBitIndex = 5;    // bit position of next bit to be used
             scanLine =  new short[nImageWidth+3];	
				do  
			 	{
				  pass3Run = GetG3RunLength(data,bWhiteRun,nFillOrder,ifdblock.nStripStart[nCurStrip]);
				  if (pass3Run > 0)
				  {
					  StoreRunLength(pu8ImageData,(int)pass3Run,bWhiteRun);		
					  nRowBitCount +=pass3Run;				
				  }
				  if (pass3Run > -1)
				  {
				    scanLine[runLen2++] = (short)nRowBitCount;
				    bWhiteRun = !bWhiteRun;
				  }
				} while (pass3Run != -1);

			    // Three width sentinels end every change list, so the b1/b2 search and the
			    // refLine[refProd+1] read stop inside the array. This is why rows are sized
			    // nImageWidth+3.
			    scanLine[runLen2++] = (short)(nImageWidth);    	
			    scanLine[runLen2] = (short)(nImageWidth);    	
			    scanLine[runLen2+1] = (short)(nImageWidth);
			    nRowBitCount = 0;
			    y++;
			    nCtotTag++;
			    bWhiteRun = true;
			    runLen2 = 0;

			    if ((y!=-1)&&(y<ifdblock.nRowsPerStrip-1))
			    {
				 if (a0!=-1)
				 {
				  	// Step back to the last change at or before a0. Then step forward to the first
				  	// change past a0 whose slot parity differs from a0Color; that change is b1,
				  	// and the next one is b2.
				  	while (refProd >0)
				  	{
					    refProd--;
					    if (refLine[refProd] <=a0)
					      break;
			   		 }
					 while ((refLine[refProd]<=a0) || (refProd% 2 == a0Color))
					 { refProd++;}
				 }
				 else
				 {
					refLine = scanLine;
					refProd = 0;							
				 }
				 b1 = refLine[refProd];
				 b2 = refLine[refProd+1];
			    }
			   nCompBitIndex++;
			   if (nCompBitIndex==8)
			   {
			    nCompBitIndex = 0;
			    nCompByteIndex++;
			   }				   
			}
			while (true) {
			run = 0;
			nColor1 = nColor2 = 0;
			nCount = 1;
			// GetG4CodeWord adds nBufIndex on entry and removes it on exit, so nCompByteIndex
			// stays relative to the strip. The end-of-strip test relies on that.
			code = GetG4CodeWord(data,nFillOrder,nBufIndex);
			 
			switch (code)
			{					
				case 0:				
				case 2:
				case 3:					
				case 5:				
				case 6:				
				case 8:
				case 9:
					// Vertical modes place a1 at b1 plus the signed offset. The run is a1 - a0,
					// clamped to 0.
					switch (code)
					{
						case 0: x2 = b1; break;
						case 2: x2 = b1 - 1; break;
						case 3: x2 = b1 + 1; break;
						case 5: x2 = b1 - 2; break;
						case 6: x2 = b1 + 2; break;
						case 8: x2 = b1 - 3; break;
						case 9: x2 = b1 + 3; break;
						default: break;
					}
					if (x2 < a0)
						run = 0;
					else
						run = x2 - a0;
					a0 = x2;
					a0Color = bWhiteRun?0:1;		
				  	break;
				// Horizontal mode reads two explicit runs of alternating colour. Setting nCount to
				// 2 makes the loop below emit both.
				case 1: /* horizontal mode */										
					/* Get a0a1 and a1a2 runs */
					nCount = 2;
					for (int i=0;i<2;i++)
					{						
					  pass3Run = GetG3RunLength(data,bWhiteRun,nFillOrder,nBufIndex);

						if (i==0)
						 nColor1+=pass3Run;						
						   
						if (i==1)    						    						
						 nColor2+=pass3Run;

					  bWhiteRun = !bWhiteRun;		
					}
					a0 = nRowBitCount + nColor1+nColor2;
					a0Color = bWhiteRun?1:0;     
				  break;
				// Pass mode moves a0 to b2 without a colour change, so bWhiteRun is not toggled
				// for code 4.
				case 4: /* pass mode */
					/* Skip over the b1b2 run */
					if (b2<a0)
					  run = 0;
					else
					  run = b2-a0;
					a0 = b2;
				
					a0Color = bWhiteRun?1:0;  
				  break;
				default:
				  break;
			 }
			  for (int i=0;i<nCount;i++)
			  {
			     if (nCount ==2)
			     {
			     if (i==0)
			      run = nColor1;
			     else
			      run = nColor2;
			     }
			    /* Make any necessary changes to the run length */
			    if (bFirstRun > 0 && nCount != 2)
			      run -= 1;
			    if (bFirstRun > 0)
			     bFirstRun = 0;

			    /** 
			     * Save the run length if it's valid
			     */
			    if (run > 0)
			    {
			      // black runs are written to the output
			      if (!bWhiteRun)
			      {
				    // Only black runs are drawn. White runs just advance the output cursor.
				    if (scale == 1.0)
				    {
				     StoreRunLength(pu8ImageData,(int)run,bWhiteRun);
				    }
				  else if (scale < 1.0)
				  {
				      if(!fEnhance)
				      { 
				      // When reducing, only the first source row that maps to a new output row is
				      // drawn. bWrite stays false for the rest of that block.
				      if (bWrite)
				        SetPixels((int)(nRowBitCount*scale+.5),
				           blockTotline,
				           nStretchRowEnd,
				           (int)(run*scale+.5),
				           pu8ImageData,
				           bWhiteRun);
				      }
				      else
				    		UpdateEnhancePixel(run); 
				  }		
				  else
				  {					
				    // When enlarging, a source row is copied to every output row whose centre
				    // truncates to it. At scale 2, source row 3 starts at output 4: rows 4 and 5
				    // map to 2, rows 6 and 7 map to 3 and are drawn, and row 8 maps to 4 and ends
				    // the loop.
				    int lineNumToKeep; 
				    int nOutX = (int)(nRowBitCount*scale + 0.5);
				    int nSrcLine = nCurStripStart + nCtotTag;
				    int nFirstLine = (int)((nSrcLine-1)*scale +0.5);
					if (nFirstLine<0) nFirstLine=0;
					int nOutLine = nFirstLine;
					do {					
				        lineNumToKeep = (int)(halfRow + (nOutLine*fRowsPerBlock));
				           if (lineNumToKeep == nSrcLine)
				              SetPixels(nOutX,nOutLine,
				                nStretchRowEnd,
				                (int)(run*scale+.5),
				                pu8ImageData,
				                bWhiteRun);
				          nOutLine++;
				     } while (lineNumToKeep <= nSrcLine);					 
				  }					 
			      }
			      
			      if (bWhiteRun||(scale!=1.0))
			      {
			        nUncompBitIndex +=run;   
			        nUncompByteIndex += (nUncompBitIndex/8);
			        nUncompBitIndex = nUncompBitIndex % 8;
			      }
	
			      // start a new list of color changes for the current line
			      if (nRowBitCount==0)
			      {
				    nBlackWhite = bWhiteRun?1:0;
					runLen2 = 0;
					if (cBuf!=null) 
					 scanLine=cBuf;
					else
				     scanLine =  new short[nImageWidth+3];
					
	    				if (!bWhiteRun) scanLine[runLen2++]=0;
			      }
			      if (nBlackWhite != (bWhiteRun?1:0))
			      {
					scanLine[runLen2++] = (short)nRowBitCount;
	   				nBlackWhite = bWhiteRun?1:0;	
		    	  }
			      nRowBitCount += run;
			      
				  if (nRowBitCount>=nImageWidth)
				  {
					scanLine[runLen2++] = (short)nImageWidth;
					scanLine[runLen2] = (short)nImageWidth;
					scanLine[runLen2+1] = (short)nImageWidth;
  			      }
			      }
			      
				  if(code!=4)								 					    			    		    
				   bWhiteRun = !bWhiteRun;		       	    
			    }
			
				// Reaching the width ends the coding row. a0 goes back to -1, the colour to white,
				// and the first-run correction is re-armed.
				if (a0>=nImageWidth)
				{
					a0=-1;
					a0Color = 1;
			  		y++;
			    	bFirstRun = 1;
				}
				  // find b1 and b2 on the reference line
				  if ((y!=-1)&&(y<ifdblock.nRowsPerStrip-1))
				  {
					 if (a0!=-1)
					 {  				  	
						while (refProd >0)
						{
						    refProd--;
						    if (refLine[refProd] <=a0)
						      break;
						}
						try{
						while ((refProd% 2 == a0Color) || (refLine[refProd]<=a0))
						{refProd++;}
						} catch (Exception e){}
					 }
					 else
					 {
						// At the start of a row, the row just finished becomes the reference line.
						refLine = scanLine;
						refProd = 0;					 	
					 }					 						 
					 b1 = refLine[refProd];
					 b2 = refLine[refProd+1];				 
				  }		      

			    /*****
			     * Check to see if we have reached the end of the line.
			     *****/
			    if (nRowBitCount>=nImageWidth)
			    {
				    // A partial byte is counted as a whole one, so each output row starts on a
				    // byte boundary.
				    if (nUncompBitIndex != 0)
				    	nUncompByteIndex++;
				    	
				    nUncompBitIndex = 0;					    	
			    	/* Reset the bit and line counters */
			    	nRowBitCount = 0;			    
			    	nCtotTag++;

				/*
				 *	NOTE: We convert a block of rows in the original doc
				 *        to one row in the new output doc when the scale 
				 *        is less than 1.0
				 */
			      	if (scale < 1.0)
				    {
					if (!fEnhance)
					{
							   nRowStart  = (nCurStripStart + nCtotTag) * nNewWidth * 8;
							   // Output row for the next source row, rounded. At scale 0.5, row
							   // 100 gives 50 and rows 101 and 102 both give 51.
							   blockTotline = (int)
								 			((nCurStripStart + nCtotTag)
											 / fRowsPerBlock +.5);
							 if (blockTotline < 0)
							   blockTotline = 0;	
							 if (nScanLineStart != blockTotline)
							 {
							    bWrite=true;
							    nScanLineStart = blockTotline;
							    } else bWrite=false;
						}
						else
						{  //enhanced 
							nThisTotLineCount +=1;
				    	    nCurEnhanceLine = line[nCurStripStart+ nCtotTag];
						    // line[] maps each source row to its output row. The accumulated row
						    // is flushed when that mapping changes or the strip's last row is
						    // done.
						    if ( (nPrevEnhanceLine != nCurEnhanceLine) ||
		 			 	     (nCtotTag == ifdblock.nRowsPerStrip))	
		 			 	    {
		 			 	    	    nRowStart = nPrevEnhanceLine * nStretchRowEnd;

						         UpdatePrevEnhanceLine ( );
					        	 nPrevEnhanceLine = nCurEnhanceLine;
					        	 nThisTotLineCount = 0;
				            }
				     }
				  }
			  // Every row begins with a white run.
			  bWhiteRun = true;  
			 }    
			  
			/*
			 * Number of lines decompressed is greater than or equal to the 
			 * number of lines for this strip, or the strip data is used up?
			 */
			if ((nCtotTag >=  ifdblock.nRowsPerStrip) ||
			    (nCompByteIndex >= ifdblock.nStripByteCount[nCurStrip]))
			{
				if (m_TraceLevel == 3)
				{
						MSTechTrace.engineCallbacks.trace ("StripPos:"+String.valueOf(nCurStrip));
						MSTechTrace.engineCallbacks.trace ("nCurStripStart:"+String.valueOf(nCurStripStart));
				}
				break; //end of strip
			}
		}
	}	 
	    catch (Exception e)
	    {
	    	// Any exception ends decoding with only a trace. The rows written so far remain in the
	    	// image.
	    	MSTechTrace.engineCallbacks.trace (
	    			"CG4Compress.G4Decompress() exited abnormally  " + e);
	    }
	        
  	if ((m_TraceLevel == 3) ||
	    (m_TraceLevel == 2)) {
		MSTechTrace.engineCallbacks.trace ("CG4Compress.G4Decompress() exited");    							
	}           
	  }      
/**
 *
 * Return the next group four code word in the strip.
 *
 */
public int GetG4CodeWord(byte[] sTemp,int nFillAdd,int nStart)
  {
	 // Reads the next two-dimensional mode code, most significant bit first, and advances the bit
	 // cursor past exactly the bits matched. It returns 0 for 1, 3 for 011, 2 for 010, 1 for 001,
	 // 4 for 0001, 6 for 000011, 5 for 000010, 9 for 0000011, 8 for 0000010, 7 for 000000111, and
	 // 10 otherwise.
	 int nCode;

	 nCompByteIndex+=nStart;
	 // nLookUp[0] masks the high bit, so bit index 0 is the leftmost bit.
	 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 {
		  nCompBitIndex++;
		  if (nCompBitIndex==8)
		  {
		   nCompBitIndex=0;  //reset bit count
 	   	   nCompByteIndex++;	
	  	   int nHeader = sTemp[nCompByteIndex];
		  }
		  nCode = 0;  /* V0 */
	 }
	 else
	 {
	 nCompBitIndex++;
	 if (nCompBitIndex==8)
	 {
	   nCompBitIndex=0;  //reset bit count
 	   nCompByteIndex++;	
 	   int nHeader = sTemp[nCompByteIndex];
	 }
	 
	 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
	 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 	{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		
			 }
		 	nCode = 3;  /* vertical right one */
	 	}
		else
		{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		
			 }
			nCode = 2;  /* vertical left one */
		}
	 }
	 else
	 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
		 	nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
   			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;		 
		 	   int nHeader = sTemp[nCompByteIndex];			 	
			 }	
		 	nCode = 1;  /* horizontal */
		 }
		 else
		 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
   		      nCompBitIndex=0;  //reset bit count
    	 	  nCompByteIndex++;		   
		 	  int nHeader = sTemp[nCompByteIndex];			   
			 }
		 	nCode = 4;  /* pass */
		 }
		 else
		 {
		nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	   	   int nHeader = sTemp[nCompByteIndex];		   
		 }
	 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 	{
		 	/* 000011 is vertical right two, 000010 vertical left two */
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		 	
				 }
			 	nCode = 6;
		 	}
			else
			{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		 	
				 }
			 	nCode = 5;
			}
 		}
 		else
 		{
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;		  
		   int nHeader = sTemp[nCompByteIndex];	 	
		 }
		if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		{
			/* 0000011 is vertical right three, 0000010 vertical left three */
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		  		 	
			 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
			 	nCode = 9;
		 	}
			else
			{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
			 	nCode = 8;
			}
		}
		else
		{
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];  			 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		   		 	
			 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
	 		   nCompByteIndex++;
	       	   int nHeader = sTemp[nCompByteIndex];		 	 			   	  		 	
			 }
			 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
			 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
		 		   nCompByteIndex++;
		       	   int nHeader = sTemp[nCompByteIndex];
				 }
				 	nCode = 7;
				}
				else
				{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
				 	nCode = 10;
				}
			}
			else
			{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		  		 	
			 }
			 	nCode = 10;
			}
	   }
	   else
	   {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	   	   int nHeader = sTemp[nCompByteIndex];
		 }
		 nCode = 10;
	   }
		}
 		}
		 }
		 }
	 }
	 }
	 nCompByteIndex-=nStart;
	 return nCode;
}


}
