/*
 * Resizes raster pixel data and returns it as new arrays or BufferedImages, and converts 4-bit
 * indexed images to an 8-bit palette. Most routines do nearest-neighbour sampling: a destination
 * pixel takes the source pixel under its centre, found by stepping a source coordinate by 1/scale
 * from a half-step start. Bilevel images instead go row by row through GetRunLength, which turns a
 * sampled source row into alternating run lengths, and StoreRunLength, which scales those runs and
 * paints them into one destination row; the first bit's value and a polarity argument decide which
 * runs set bits. The StretchEnhance variants average blocks of source pixels instead. The class
 * holds no fields, so calls share no state and may come in any order.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.util.Vector;

class Stretch{
   /**
    * Maps each of the 16 palette entries of a 4-bit indexed image to its nearest entry in the
    * 256-entry palette from MERGE.GetColorModel(), then unpacks two pixels per source byte into an
    * 8-bit indexed image that uses that palette.
    */
   public BufferedImage Convert4to8(BufferedImage bi4){
  
      IndexColorModel Icm8 = MERGE.GetColorModel(); 	
      IndexColorModel Icm4 = (IndexColorModel )bi4.getColorModel(); 
      // The cast on the line above runs before this check, so the source must carry an
      // IndexColorModel even when it is already 8-bit and is returned unchanged.
      if(bi4.getColorModel().getPixelSize()==8){
    	  return bi4;
      }
      int nWidth = bi4.getWidth();
      int nHeight = bi4.getHeight();
	  // The component arrays are sized for a 16-entry and a 256-entry palette.
	  byte r8[] = new byte[256];
	  byte b8[] = new byte[256];
	  byte g8[] = new byte[256];
	  byte r4[] = new byte[16];
	  byte b4[] = new byte[16];
	  byte g4[] = new byte[16];
      int FinalIndex[] = new int[256] ;
	  int index = 0, val = 0 , val1 = 0;

      Icm4.getReds(r4);
      Icm4.getGreens(g4);
      Icm4.getBlues(b4);
      Icm8.getReds(r8);
      Icm8.getGreens(g8);
      Icm8.getBlues(b8);

      // Nearest colour means the smallest sum of absolute red, green and blue differences, seeded
      // with entry 0. Example: a 4-bit entry (200,10,10) against 8-bit entries (0,0,0) and
      // (198,12,10) gives distances 220 and 4, so the second is chosen.
      for(int i = 0; i < 16; i++){
    	  index = 0;
    	  val = Math.abs((r8[0]&0xff)-(r4[i]&0xff)) + Math.abs((g8[0]&0xff)-(g4[i]&0xff)) +Math.abs((b8[0]&0xff)-(b4[i]&0xff));
    	  
         for(int j = 0; j < 256; j++){
           val1 = Math.abs((r8[j]&0xff)-(r4[i]&0xff)) + Math.abs((g8[j]&0xff)-(g4[i]&0xff)) +Math.abs((b8[j]&0xff)-(b4[i]&0xff));
           if (val1 < val){
        	  index = j;
        	  val = val1;
           }
           // An exact match cannot be beaten, so the scan stops at the first one. On ties the
           // lowest index wins, because only a strictly smaller distance replaces the current
           // choice.
           if (val1 == 0){
             index = j;
             break;
           }
             				
         }
         			
         // FinalIndex is a lookup table from 4-bit pixel value to 8-bit palette index; only its
         // first 16 slots are used.
         FinalIndex[i] = index;
      }
      // Type 13 is TYPE_BYTE_INDEXED, so every destination pixel is one byte and each row is
      // exactly nWidth bytes.
      BufferedImage bi8 = new BufferedImage(nWidth,nHeight,13,Icm8);

  	  byte[] data8 = ((DataBufferByte) bi8.getRaster().getDataBuffer()).getData();
 	  byte[] data4 = ((DataBufferByte) bi4.getRaster().getDataBuffer()).getData();
 	  // Each source row holds two pixels per byte, rounded up. Example: width 5 gives 2 bytes plus
 	  // 1 for the odd pixel, 3 in all.
 	  int nTotWidthBytes = nWidth/2;  
 	  boolean bPad = false;
 	  if((nWidth%2)!=0){
	        bPad=true;
	         nTotWidthBytes++;
 	  }
    	
      index = 0;
      int index4 = 0;
      for(int h = 0; h < nHeight; h++){
    		
 		for(int w = 0; w < nTotWidthBytes; w++){
 			// The high nibble is the left pixel and the low nibble the right one; each is
 			// translated through FinalIndex.
 			data8[index++] = (byte)FinalIndex[(data4[index4]&0xF0)>>4];
 			// The low-nibble pixel of an odd-width row's last byte is padding. On the final row it
 			// would land one past the end of data8, so that write is skipped.
 			if(index < data8.length){
 				data8[index] = (byte)FinalIndex[data4[index4]&0xF];
 			}
 			index++;
 			index4++;
 		}
 		// For odd widths the padding nibble was written as the first pixel of the next row.
 		// Stepping back one byte lets the next row overwrite it. Example: width 5 writes 6 bytes,
 		// then index moves back to 5, the true row length.
 		if(bPad){
 			index--;
 		}
      }
      
      return bi8;
      
   }
   /**
    * Nearest-neighbour resize of 32-bit packed RGB pixels by one uniform factor. It returns the
    * backing array of a new TYPE_INT_RGB image, so the result length is nDestWidth*nDestHeight.
    */
   public  int[] Stretch24BitImage(int[] imgData, int nImgWidth, int nImgHeight, 
                                double fScale) {

	  double fFactor, fStartFactor;
	  
	  // A destination pixel covers 1/scale source pixels, and sampling starts half a step in so
	  // each sample falls near the centre of what it covers. Example: scale 2 gives step 0.5 from
	  // 0.25, so columns sample 0.25, 0.75, 1.25, 1.75, which is source 0, 0, 1, 1.
	  fFactor = 1.0/fScale;
      fStartFactor = fFactor/2.0;

      // Sizes are rounded to the nearest pixel. Example: width 101 at scale 0.5 is 50.5 + 0.5,
      // giving 51.
      int nDestWidth = (int)((double)nImgWidth * fScale + .5);
      int nDestHeight = (int)((double)nImgHeight * fScale + .5);

      BufferedImage bi = new BufferedImage(nDestWidth,nDestHeight,1);
      
      int nRowBytes =0;
      // The pixels are written straight into the raster's DataBufferInt array, and that same array
      // is returned.
      int[] stretchData = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();

      int nDestIndex = 0;
      int nRowIndex;
      int nSrcIndex = (int)fStartFactor;
      double tempX = fStartFactor;
      double tempY = fStartFactor;
	  
      // Both loops run over destination pixels; a source coordinate past the edge takes the
      // last source row or column.
      nRowIndex = Math.min((int)fStartFactor, nImgHeight-1);
      for (int i = 0; i < nDestHeight; i++, tempY += fFactor, nRowIndex = Math.min((int)tempY, nImgHeight-1)){
    	  nSrcIndex = Math.min((int)fStartFactor, nImgWidth-1);
    	  tempX = fStartFactor;
          
    	  for (int j = 0; j < nDestWidth; j++, tempX += fFactor, nSrcIndex=Math.min((int)tempX, nImgWidth-1)) {
              stretchData[nDestIndex++] = imgData[nRowIndex*nRowBytes + nSrcIndex];
          }
          // nRowBytes is 0 during the first destination row, so that row reads source row 0
          // whatever nRowIndex holds. Later rows use the full stride.
          nRowBytes = nImgWidth;
      }
      
      return stretchData;
   
   }
   /**
    * Two-factor variant of the 32-bit resize. Its loops stop when the sampled source coordinate
    * passes the image edge, not after a fixed number of destination pixels.
    */
   public  int[] Stretch24BitImage(int[] imgData, int nImgWidth, int nImgHeight, 
           double fScalex,double fScaley) {

		  double fFactorx, fStartFactorx,fFactory,fStartFactory;

		  fFactorx = 1.0/fScalex;
		  fStartFactorx = fFactorx/2.0;
		  fFactory = 1.0/fScaley;
		  fStartFactory = fFactory/2.0;

		  int nDestWidth = (int)((double)nImgWidth * fScalex + .5);
		  int nDestHeight = (int)((double)nImgHeight * fScaley + .5);

		  BufferedImage bi = new BufferedImage(nDestWidth,nDestHeight,1);

		  int nRowBytes =0;
		  int[] stretchData = ((DataBufferInt) bi.getRaster().getDataBuffer()).getData();

		  int nDestIndex = 0;
		  int nRowIndex;
		  int nSrcIndex = (int)fStartFactorx;
		  double tempX = fStartFactorx;
		  double tempY = fStartFactory;

		  // How many rows and columns are written depends on the accumulated double coordinate
		  // reaching nImgHeight and nImgWidth, and nDestHeight and nDestWidth play no part in it.
		  // With step 0.5 from 0.25, each source row yields two destination rows.
		  for (nRowIndex = (int)fStartFactory; nRowIndex < nImgHeight; tempY += fFactory, nRowIndex = (int)tempY){
			  nSrcIndex = (int)fStartFactorx;
			  tempX = fStartFactorx;

			  for (; nSrcIndex < nImgWidth; tempX += fFactorx, nSrcIndex=(int)tempX) {
				  stretchData[nDestIndex++] = imgData[nRowIndex*nRowBytes + nSrcIndex];
			  }
			  // As in the one-factor version, the stride is 0 for the first pass, so the first row
			  // samples source row 0.
			  nRowBytes = nImgWidth;
		  }

      return stretchData;

   }
   /**
    * Nearest-neighbour resize of 4-bit packed pixels, two per byte with the high nibble first.
    * Each source and destination row is padded to a whole byte.
    */
   public  byte[] Stretch4BitImage(byte[] imgData, int nImgWidth, int nImgHeight, 
                                double fScale) {


      double fFactor, fStartFactor;

      fFactor = 1.0/fScale;
      fStartFactor = fFactor/2.0;

      // Math.abs makes a negative height give a positive destination size. The source height then
      // takes its magnitude for the row clamp below.
      int nDestWidth = (int)Math.abs(nImgWidth * fScale + .5);
      int nDestHeight = (int)Math.abs(nImgHeight * fScale + .5);
       nImgHeight = Math.abs(nImgHeight);
      
       // Source stride in bytes, rounded up for an odd width. Example: width 7 gives 4 bytes.
       int nRowBytes = nImgWidth/2;
       if((nImgWidth%2)!=0){
    	   nRowBytes++;
       }
       int nDestWidthBytes = nDestWidth/2;
       if(nDestWidth%2!=0){
    	   nDestWidthBytes++;
       }
       int loc =0;
       int val=0;
       
      // The new array starts zeroed. Each destination row begins on its own byte at
      // nDestWidthBytes*i.
      byte[] stretchData = new byte[nDestWidthBytes * nDestHeight];

      int nDestIndex = 0;
      int nRowIndex;
      int nSrcIndex = (int)fStartFactor;
      nRowIndex = (int)fStartFactor;
      double tempX = fStartFactor;
      double tempY = fStartFactor;
      int destByteIndex = 0;
      int nSrcRowStart =0;
      int nDestRowStart = 0;
      boolean firstNibble = false;
      
      // Any exception inside the loops ends the work, and the partly filled array is returned as
      // it stands.
      try{
    	  for (int i = 0; i < nDestHeight; i++) {
     	  	// Rows are clamped to the last source row, but column indices are not clamped.
     	  	nSrcRowStart = Math.min(nRowIndex, nImgHeight-1) * nRowBytes;
     	  	nDestRowStart=nDestWidthBytes*i;
    	  	tempX = fStartFactor;
    	  	nSrcIndex = (int)tempX;
          
	         for (int j = 0; j < nDestWidth; j++,tempX += fFactor,nSrcIndex = (int)tempX) {
	        	 int position = nSrcIndex;
	        	 // Byte holding source pixel nSrcIndex: its index halved, offset by the row start.
	        	 // An even index is the high nibble, an odd one the low nibble.
	        	 loc = nSrcRowStart+nSrcIndex/2;
	        	 val = 0;
	        	 
	        	 if(nSrcIndex%2==0){
	        		 // On a negative byte the shift keeps the sign bits, but the stores below mask
	        		 // the value with 0x0F, so only the nibble survives.
	        		 val = imgData[loc]>>4;
	        	 }else{
	        		 val = imgData[loc]&0x0F;
	        	 }
	        	 destByteIndex = j/2;
	        	 firstNibble = true;
	        	 if(j%2!=0){
	        		 firstNibble = false;
	        	 }

	        	 // An even destination column assigns the whole byte, which also clears the low
	        	 // nibble. The following odd column then ORs its value into that cleared half.
	        	 if(firstNibble){
	     			stretchData[nDestRowStart+destByteIndex] = (byte)((val&0x0F)<<4 );

	        	 }else{
	     			stretchData[nDestRowStart+destByteIndex] |= (byte)(val&0x0F);

	        	 }

	         }
	        
	         tempY+=fFactor;
    	     nRowIndex = (int)tempY;
    	  }

      }catch(Exception ee){}

       return stretchData;

   }

   /**
    * Resizes 4-bit packed pixels to an explicit destination size, with separate horizontal and
    * vertical float factors.
    */
   public byte[] StretchImage_4Bit(byte[] imgData,int nSrcWidth,int nSrcHeight,int nDestWidth,int nDestHeight){

       // Scale is the destination-to-source size ratio. Example: 100 to 150 gives 1.5, so the step
       // is 0.667 starting at 0.333.
       float fScaleX = nDestWidth * 1.0f/nSrcWidth *1.0f;
       float fScaleY = nDestHeight * 1.0f/nSrcHeight * 1.0f;

   	
       float fFactorX, fStartFactorX,fFactorY,fStartFactorY;
   	
       fFactorX = 1.0f/fScaleX;
       fStartFactorX = fFactorX/2.0f;
       fFactorY = 1.0f/fScaleY;
       fStartFactorY = fFactorY/2.0f;

       nSrcHeight = Math.abs(nSrcHeight);
       
       int nRowBytes = nSrcWidth/2;
       if((nSrcWidth%2)!=0){
    	   nRowBytes++;
       }
       int nDestWidthBytes = nDestWidth/2;
       if(nDestWidth%2!=0){
    	   nDestWidthBytes++;
       }
       int loc =0;
       int val=0;
       
       byte[] stretchData = new byte[nDestWidthBytes * nDestHeight];

       int nDestIndex = 0;
       int nRowIndex;
       int nSrcIndex = (int)fStartFactorX;
       nRowIndex = (int)fStartFactorY;
       float tempX = fStartFactorX;
       float tempY = fStartFactorY;
       int destByteIndex = 0;
       int nSrcRowStart =0;
       int nDestRowStart = 0;
       boolean firstNibble = false;
       
       try{
	       for (int i = 0; i < nDestHeight; i++) {
	   	   	// Unlike Stretch4BitImage, the row index is not clamped here. A row past the data
	   	   	// throws, which the catch turns into an early return of what has been filled.
	   	   	nSrcRowStart = nRowIndex * nRowBytes;
	   	  	nDestRowStart=nDestWidthBytes*i;
	    	  	tempX = fStartFactorX;
	   	   	nSrcIndex = (int)tempX;
	         
	            for (int j = 0; j < nDestWidth; j++,tempX += fFactorX,nSrcIndex = (int)tempX) {
	            	 int position = nSrcIndex;
	            	 loc = nSrcRowStart+nSrcIndex/2;
	            	 val = 0;
	            	 
	            	 if(nSrcIndex%2==0){
	            		 val = imgData[loc]>>4;
	            	 }else{
	            		 val = imgData[loc]&0x0F;
	            	 }
	            	 destByteIndex = j/2;
	            	 firstNibble = true;
	            	 if(j%2!=0){
	            		 firstNibble = false;
	            	 }

	            	 if(firstNibble){
	        			stretchData[nDestRowStart+destByteIndex] = (byte)((val&0x0F)<<4 );

	            	 }else{
	        			stretchData[nDestRowStart+destByteIndex] |= (byte)(val&0x0F);

	            	 }

	            }
	           
	            tempY+=fFactorY;
	       	    nRowIndex = (int)tempY;
	       }

          }catch(Exception ee){}
	       
       return stretchData;

   }   
   
   /**
    * Resizes one-byte-per-pixel data to an explicit destination size by nearest-neighbour
    * sampling.
    */
   public  byte[] StretchImage_8Bit(byte[] imgData, int nSrcWidth, int nSrcHeight, 
                                int nDestWidth, int nDestHeight) {
	   
       float fScaleX = nDestWidth * 1.0f/nSrcWidth *1.0f;
       float fScaleY = nDestHeight * 1.0f/nSrcHeight * 1.0f;

      
       float fFactorX, fStartFactorX,fFactorY,fStartFactorY;
      
       fFactorX = 1.0f/fScaleX;
       fStartFactorX = fFactorX/2.0f;
       fFactorY = 1.0f/fScaleY;
       fStartFactorY = fFactorY/2.0f;

       nSrcHeight = Math.abs(nSrcHeight);
       
       int nRowBytes =0;
       byte[] stretchData = new byte[nDestWidth * nDestHeight];

       int nDestIndex = 0;
       int nRowIndex;
       int nSrcIndex = (int)fStartFactorX;
       nRowIndex = (int)fStartFactorY;
       float tempX = fStartFactorX;
       float tempY = fStartFactorY;

       try{
           for (int i = 0; i < nDestHeight; i++) {
        	    nSrcIndex = (int)fStartFactorX;
        	    tempX = fStartFactorX;
	        	for (int j = 0; j < nDestWidth; j++){
	        		 // Because nRowBytes is 0 until the first row is done, the first destination
	        		 // row samples source row 0.
	        		 stretchData[nDestIndex++] = imgData[nRowIndex*nRowBytes + nSrcIndex];
	        		 tempX += fFactorX;
	        		 nSrcIndex = (int)tempX;
	        	}
               nRowBytes = nSrcWidth;
     	       // The row step accumulates in float, so over very tall images the sampled row can
     	       // drift from the exact destination-to-source mapping.
     	       tempY+=fFactorY;
     	       nRowIndex = (int)tempY;
        	    
               
           }

       }catch(Exception ee){}

      return stretchData;

   }
   /**
    * One-byte-per-pixel nearest-neighbour resize by a single scale factor. The destination size is
    * rounded from the source size.
    */
   public  byte[] Stretch8BitImage(byte[] imgData, int nImgWidth, int nImgHeight, 
                                double fScale) {

      double fFactor, fStartFactor;

      fFactor = 1.0/fScale;
      fStartFactor = fFactor/2.0;


      int nDestWidth = (int)Math.abs(nImgWidth * fScale + .5);
      int nDestHeight = (int)Math.abs(nImgHeight * fScale + .5);
      nImgHeight = Math.abs(nImgHeight);
      int nRowBytes =0;
       byte[] stretchData = new byte[nDestWidth * nDestHeight];

      int nDestIndex = 0;
      int nRowIndex;
      int nSrcIndex = (int)fStartFactor;
      nRowIndex = (int)fStartFactor;
      double tempX = fStartFactor;
      double tempY = fStartFactor;


      try{
          for (int i = 0; i < nDestHeight; i++) {
       	    nSrcIndex = (int)fStartFactor;
       	    tempX = fStartFactor;
	        	for (int j = 0; j < nDestWidth; j++){
	        		 // Columns are not clamped. An index past the data throws, and the catch
	        		 // returns the partial result.
	        		 stretchData[nDestIndex++] = imgData[nRowIndex*nRowBytes + nSrcIndex];
	        		 tempX += fFactor;
	        		 nSrcIndex = (int)tempX;
	        	}
              nRowBytes = nImgWidth;
    	       tempY+=fFactor;
    	       // Rows after the first are clamped to the last source row, so rounding at the
    	       // bottom edge repeats that row rather than reading past it.
    	       nRowIndex = Math.min((int)tempY, nImgHeight-1);
       	    
              
          }

      }catch(Exception ee){}

     return stretchData;

   }   
   /**
    * Two-factor one-byte-per-pixel resize. Rows and columns each have their own step and half-step
    * start, and rows are not clamped.
    */
   public  byte[] Stretch8BitImage(byte[] imgData, int nImgWidth, int nImgHeight,double Scalex, double Scaley) {

	  double fFactorY,  fStartFactorY, fFactorX, fStartFactorX;
	  fFactorY = 1.0/Scaley;
      fStartFactorY = fFactorY/2.0;
	  fFactorX = 1.0/Scalex;
      fStartFactorX = fFactorX/2.0;


      int nDestWidth = (int)Math.abs(nImgWidth * Scalex + .5);
      int nDestHeight = (int)(Math.abs(nImgHeight) * Scaley + .5);
      nImgHeight = Math.abs(nImgHeight);

      int nRowBytes =0;
      byte[] stretchData = new byte[nDestWidth * nDestHeight];
      int nDestIndex = 0;
      int nRowIndex;
      int nSrcIndex = (int)fStartFactorX;
      nRowIndex = (int)fStartFactorY;

      double tempX = fStartFactorX;
      double tempY = fStartFactorY;

        try{
			  for (int i = 0; i < nDestHeight; i++){
				  nSrcIndex = (int)fStartFactorX;
				  tempX = fStartFactorX;
				  for (int j = 0; j < nDestWidth; j++){
					  stretchData[nDestIndex++] = imgData[nRowIndex*nRowBytes + nSrcIndex];
					  tempX += fFactorX;
					  nSrcIndex = (int)tempX;
				  }
				  nRowBytes = nImgWidth;
				  tempY+=fFactorY;
				  nRowIndex = (int)tempY;
			  }
		}catch(Exception ee){}

		return stretchData;

   }
   /**
    * Resizes an image to the given size. 8-bit indexed and 24-bit direct images are drawn through
    * AWT smooth scaling; any other depth goes through the run-length path and comes back as a
    * TYPE_BYTE_BINARY image.
    */
   public  BufferedImage StretchAnnotation(BufferedImage biSrc, 
                                int nDestWidth, int nDestHeight) {

        BufferedImage biDest;
        int nDestWidthBytes;
        byte[] srcData,destData;
        int    nSrcHeight, nSrcWidth, nSrcWidthBytes;
        int     n_PixelDepth =1;
      
        // Only DirectColorModel and IndexColorModel are handled. Any other colour model fails the
        // cast in the else branch.
        if(biSrc.getColorModel() instanceof DirectColorModel){
        	n_PixelDepth=((DirectColorModel)biSrc.getColorModel()).getPixelSize();
        }else{
        	n_PixelDepth=((IndexColorModel)biSrc.getColorModel()).getPixelSize();
        	
        }    
        if(n_PixelDepth==8){
        	// The destination reuses the source palette, so drawing the scaled image has to map
        	// colours back onto that palette.
        	biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_INDEXED,(IndexColorModel)biSrc.getColorModel());
            
            Image i = biSrc.getScaledInstance(nDestWidth,nDestHeight,Image.SCALE_SMOOTH);
            Graphics g = biDest.getGraphics();
            g.setColor(g.getColor());
            g.drawImage(i, 0, 0, null);
            return biDest;
        }else if(n_PixelDepth==24){
        	
            biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_INT_RGB);
            
            Image i = biSrc.getScaledInstance(nDestWidth,nDestHeight,Image.SCALE_SMOOTH);
            Graphics g = biDest.getGraphics();
            g.setColor(g.getColor());
            g.drawImage(i, 0, 0, null);
            return biDest;
        }else{
        	
            // Remaining depths are treated as one bit per pixel: rows are packed eight pixels per
            // byte, most significant bit first, padded to whole bytes.
            biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_BINARY,(IndexColorModel)biSrc.getColorModel());
            
        }   
        
        
      
      srcData = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
      destData = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
      
      nSrcWidth = biSrc.getWidth();
      nSrcHeight = biSrc.getHeight();

      // Determine how many bits and total bytes of padding exist for the row
      int nPadBits = 0;
      // Source stride and padding. Example: width 13 gives 2 bytes per row with 3 unused bits at
      // the end.
      nSrcWidthBytes = nSrcWidth/8;
      if (nSrcWidth % 8 != 0){
         nSrcWidthBytes++;
         nPadBits = 8-nSrcWidth%8;
      }
      // Determine how many total bytes for each row of the destination image
      nDestWidthBytes = nDestWidth/8;
      if (nDestWidth % 8 != 0)
         nDestWidthBytes++;

      // Sample source rows and write each row's run lengths, scaled
      // horizontally, into the next destination row.
      double fScaleX = ((nDestWidth * 1.0)/nSrcWidth * 1.0);
      double fScaleY = ((nDestHeight*1.0 )/nSrcHeight * 1.0);
      double fFactor = 1.0/fScaleY;
      double fStartFactor = fFactor/2.0;
      Vector rowRunLengthVector = null;
      int DestLineNo =0;
      int color = 0;
      // Sampled source rows advance by 1/fScaleY from a half step. Each one fills the next
      // destination row, until the sample passes the last source row.
      while((int)fStartFactor < nSrcHeight){
	      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
	      // The colour passed is the inverse of the row's first bit. With polarity 0,
	      // StoreRunLength sets bits for a run only when the colour matches 0, so runs of source
	      // 1s set bits and runs of 0s clear them: bit values are kept as they are.
	      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?1:0;
	      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,0);
	      fStartFactor+=fFactor;
	      DestLineNo++;
      }

      return biDest;
   }

   /**
    * Resizes an indexed image. 8-bit images are redrawn with default AWT scaling onto MERGE's
    * palette, and other depths take the 1-bit run-length path.
    */
   public  BufferedImage StretchImage(BufferedImage biSrc, 
                                int nDestWidth, int nDestHeight) {

       BufferedImage biDest;
       int nDestWidthBytes;
       byte[] srcData,destData;
       int    nSrcHeight, nSrcWidth, nSrcWidthBytes;
       int     n_PixelDepth =1;
      
       
       // The colour model is cast without a check, so the source must be indexed.
       n_PixelDepth=((IndexColorModel)biSrc.getColorModel()).getPixelSize();
        
       if(n_PixelDepth==8){
       	
       	biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_INDEXED,MERGE.GetColorModel());
       	
           Image i = biSrc.getScaledInstance(nDestWidth,nDestHeight,Image.SCALE_DEFAULT);
           Graphics g = biDest.getGraphics();
           g.drawImage(i, 0, 0, null);
           return biDest;
       }else{
       	
           biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_BINARY,(IndexColorModel)biSrc.getColorModel());
           
       }   
       
       
     
     srcData = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
     destData = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
     
     nSrcWidth = biSrc.getWidth();
     nSrcHeight = biSrc.getHeight();

     // Determine how many bits and total bytes of padding exist for the row
     int nPadBits = 0;
     nSrcWidthBytes = nSrcWidth/8;
     if (nSrcWidth % 8 != 0){
        nSrcWidthBytes++;
        nPadBits = 8-nSrcWidth%8;
     }
     // Determine how many total bytes for each row of the destination image
     nDestWidthBytes = nDestWidth/8;
     if (nDestWidth % 8 != 0)
        nDestWidthBytes++;

     // Sample source rows and write each row's run lengths, scaled
     // horizontally, into the next destination row.
     double fScaleX = ((nDestWidth * 1.0)/nSrcWidth * 1.0);
     double fScaleY = ((nDestHeight*1.0 )/nSrcHeight * 1.0);
     double fFactor = 1.0/fScaleY;
     double fStartFactor = fFactor/2.0;
     Vector rowRunLengthVector = null;
     int DestLineNo =0;
     int color = 0;
     while((int)fStartFactor < nSrcHeight){
	      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
	      // Here the colour equals the row's first bit, and the polarity is 0. Runs of source 0s
	      // are painted as set bits and runs of 1s cleared, so the output is the bitwise inverse
	      // of the source.
	      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?0:1;
	      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,0);
	      fStartFactor+=fFactor;
	      DestLineNo++;
      }

     return biDest;
  }

   /**
    * Same steps as StretchImage, except that the colour below is the inverse of the first bit.
    * Like StretchAnnotation's 1-bit path, this keeps source bit values unchanged.
    */
   public  BufferedImage StretchImage_invert(BufferedImage biSrc, 
                                int nDestWidth, int nDestHeight) {

        BufferedImage biDest;
        int nDestWidthBytes;
        byte[] srcData,destData;
        int    nSrcHeight, nSrcWidth, nSrcWidthBytes;
        int     n_PixelDepth =1;
      
      
        n_PixelDepth=((IndexColorModel)biSrc.getColorModel()).getPixelSize();
         
        if(n_PixelDepth==8){
        	
        	biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_INDEXED,MERGE.GetColorModel());
        	
            Image i = biSrc.getScaledInstance(nDestWidth,nDestHeight,Image.SCALE_DEFAULT);
            Graphics g = biDest.getGraphics();
            g.drawImage(i, 0, 0, null);
            return biDest;
        }else{
        	
            biDest = new BufferedImage(nDestWidth,nDestHeight,BufferedImage.TYPE_BYTE_BINARY,(IndexColorModel)biSrc.getColorModel());
            
        }   
        
        
      
      srcData = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
      destData = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
      
      nSrcWidth = biSrc.getWidth();
      nSrcHeight = biSrc.getHeight();

      // Determine how many bits and total bytes of padding exist for the row
      int nPadBits = 0;
      nSrcWidthBytes = nSrcWidth/8;
      if (nSrcWidth % 8 != 0){
         nSrcWidthBytes++;
         nPadBits = 8-nSrcWidth%8;
      }
      // Determine how many total bytes for each row of the destination image
      nDestWidthBytes = nDestWidth/8;
      if (nDestWidth % 8 != 0)
         nDestWidthBytes++;

      // Sample source rows and write each row's run lengths, scaled
      // horizontally, into the next destination row.
      double fScaleX = ((nDestWidth * 1.0)/nSrcWidth * 1.0);
      double fScaleY = ((nDestHeight*1.0 )/nSrcHeight * 1.0);
      double fFactor = 1.0/fScaleY;
      double fStartFactor = fFactor/2.0;
      Vector rowRunLengthVector = null;
      int DestLineNo =0;
      int color = 0;
      while((int)fStartFactor < nSrcHeight){
	      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
	      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?1:0;
	      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,0);
	      fStartFactor+=fFactor;
	      DestLineNo++;
      }

      return biDest;
   }

   /**
    * Resizes packed 1-bit rows by one factor and returns the new packed bytes. ModcaType sets the
    * polarity: 1 keeps bit values and 0 inverts them.
    */
   public  byte[] Stretch1BitImage(byte[] srcData, int nWidth, int nHeight, 
                double scale,int ModcaType) {

      int nSrcWidth = nWidth;
      int nSrcHeight = nHeight;

      int nPadBits = 0;
      int nSrcWidthBytes = nSrcWidth/8;
      if (nSrcWidth % 8 != 0){
         nSrcWidthBytes++;
         nPadBits = 8-nSrcWidth%8;
      }
      // Example: width 13 at scale 0.5 is 6.5 + 0.5, giving 7 pixels, which fit in 1 destination
      // byte per row.
      int nDestWidth = (int)Math.abs(nWidth * scale + .5);
      int nDestHeight = (int)(Math.abs(nHeight * scale) + .5);

      // Determine how many total bytes for each row of the destination image
      int nDestWidthBytes = nDestWidth/8;
      if (nDestWidth % 8 != 0)
         nDestWidthBytes++;

      // The data buffers.
      byte[] destData = new byte[nDestWidthBytes * nDestHeight];

       // Sample source rows and write each row's run lengths, scaled
       // horizontally, into the next destination row.
       double fScaleX = scale;
       double fScaleY = scale;
	   fScaleX = scale;
       fScaleY = scale;
       double fFactor = 1.0/fScaleY;
       double fStartFactor = fFactor/2.0;
       Vector rowRunLengthVector = null;
       int DestLineNo =0;
       int color = 0;
       // A negative height is treated by its magnitude when deciding how many source rows to
       // sample.
       while((int)fStartFactor < Math.abs(nSrcHeight)){
		      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
		      // The colour is the first bit of the sampled row, the same value GetRunLength uses
		      // to start its first run. StoreRunLength sets bits for runs whose colour equals
		      // ModcaType.
		      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?0:1;
		      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,ModcaType);
		      fStartFactor+=fFactor;
		      DestLineNo++;
       }
    

      return destData;
   }

   /**
    * Two-factor 1-bit resize. Runs are scaled horizontally by scalex, and scaley sets how far
    * apart the sampled source rows are.
    */
   public  byte[] Stretch1BitImage(byte[] srcData, int nWidth, int nHeight, 
                double scalex,double scaley,int ModcaType) {

      int nSrcWidth = nWidth;
      int nSrcHeight = nHeight;

      int nPadBits = 0;
      int nSrcWidthBytes = nSrcWidth/8;
      if (nSrcWidth % 8 != 0){
         nSrcWidthBytes++;
         nPadBits = 8-nSrcWidth%8;
      }
      int nDestWidth = (int)Math.abs(nWidth * scalex + .5);
      int nDestHeight = (int)(Math.abs(nHeight * scaley) + .5);
      // Determine how many total bytes for each row of the destination image
      int nDestWidthBytes = nDestWidth/8;
      if (nDestWidth % 8 != 0)
         nDestWidthBytes++;

      byte[] destData = new byte[nDestWidthBytes * nDestHeight];
      

       double fScaleX = scalex;
       double fScaleY = scaley;

       double fFactor = 1.0/fScaleY;
       double fStartFactor = fFactor/2.0;
       Vector rowRunLengthVector = null;
       int DestLineNo =0;
       int color = 0;
       while((int)fStartFactor < Math.abs(nSrcHeight)){
		      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
		      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?0:1;
		      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,ModcaType);
		      fStartFactor+=fFactor;
		      DestLineNo++;
       }

      return destData;
   }

   /**
    * Same run-length resampling as the two-factor Stretch1BitImage, with independent horizontal
    * and vertical factors and ModcaType as the polarity.
    */
   public  byte[] StretchG3ErrorFile(byte[] srcData, int nWidth, int nHeight, 
                double scalex,double scaley,int ModcaType) {

      int nSrcWidth = nWidth;
      int nSrcHeight = nHeight;

      int nPadBits = 0;
      int nSrcWidthBytes = nSrcWidth/8;
      if (nSrcWidth % 8 != 0){
         nSrcWidthBytes++;
         nPadBits = 8-nSrcWidth%8;
      }
      int nDestWidth = (int)Math.abs(nWidth * scalex + .5);
      int nDestHeight = (int)(Math.abs(nHeight * scaley) + .5);

      // Determine how many total bytes for each row of the destination image
      int nDestWidthBytes = nDestWidth/8;
      if (nDestWidth % 8 != 0)
         nDestWidthBytes++;

      // The data buffers.
      byte[] destData = new byte[nDestWidthBytes * nDestHeight];

       // Sample source rows and write each row's run lengths, scaled
       // horizontally, into the next destination row.
       double fScaleX = scalex;
       double fScaleY = scaley;
	   fScaleX = scalex;
       fScaleY = scaley;
       double fFactor = 1.0/fScaleY;
       double fStartFactor = fFactor/2.0;
       Vector rowRunLengthVector = null;
       int DestLineNo =0;
       int color = 0;
       while((int)fStartFactor < Math.abs(nSrcHeight)){
		      rowRunLengthVector = GetRunLength(srcData,(int)fStartFactor,nSrcWidthBytes,nPadBits);
		      color = ((srcData[(int)(fStartFactor) * nSrcWidthBytes]&0xff)&0x80)==0?0:1;
		      StoreRunLength(destData,DestLineNo,nDestWidthBytes,rowRunLengthVector,fScaleX,color,nDestWidth,ModcaType);
		      fStartFactor+=fFactor;
		      DestLineNo++;
       }
    

      return destData;
   }
      
 
   /**
    * Splits one packed 1-bit row into alternating run lengths, stored as decimal strings. The
    * first entry is the run length of the first bit's value, and the entries add up to the row's
    * real pixel count.
    */
   public  Vector GetRunLength(byte[] srcData,int LineNo,int WidthBytes,int PadBits){
      int color; 
      int count;
      int runLength;
      Vector runLengthVector = null;
      runLengthVector = new Vector();

      // Start at the first byte of this line.
      int nBytePosition = LineNo * WidthBytes;
	  // Bit masks from the most significant bit down, so pixel 0 is bit 7 of each byte.
	  int[] nLookW = {128,64,32,16,8,4,2,1};

      // Determine the color (bit value) of the first bit.
      color = ((srcData[nBytePosition]&0xff)&0x80)==0?0:1;

      count = 0;
      runLength=0;
      boolean flag = false;
      
      // Pad bits at the end of the last byte are not counted. Example: width 13 gives 16 - 3 = 13
      // bits.
      int nTotalBits = 8*WidthBytes-PadBits;
      int nTotalBitsCount = 0;
      for(;count < WidthBytes;count++,nBytePosition++){
	         for(int i=0;i<8;i++){
	           flag = false;
	           if (color == 1){
	              if ((((srcData[nBytePosition]&0xff)&nLookW[i]) != 0)){
	                 runLength++;
	                 nTotalBitsCount++;
	              }
	              else{  // reached the end of a run
	                 color = 0;
	                 // When the bit value changes, the finished run is recorded and the new run
	                 // starts at 1, counting the bit just read.
	                 runLengthVector.add(""+runLength);
	                 runLength=1;
	                 nTotalBitsCount++;
	                 flag=true;
	              }
	           }
	           else{  // color == 0
	              if ((((srcData[nBytePosition]&0xff)&nLookW[i]) == 0)){
	                 runLength++;
	                 nTotalBitsCount++;
	              }
	              else{
	                 color = 1;
	                 runLengthVector.add(""+runLength);
	                 runLength = 1;
	                 nTotalBitsCount++;
	                 flag=true;
	              }
	           }
	           
	           // The real width has been consumed. Clearing flag marks the open run as still to be
	           // recorded, and the break skips the pad bits of this byte.
	           if(nTotalBits<=nTotalBitsCount){
	        	   flag=false;
	        	   break;
	           }
	         }

      }

      // With PadBits below 8, which every caller here passes, the bit limit is reached inside the
      // last byte, so flag is false and the open run is appended. Example: byte 11100000 at width
      // 5 yields runs 3 then 2.
      if(!flag){
    	  runLengthVector.add(""+runLength);
      }
      

      return runLengthVector;
   }

   

   // Area-averaging resample: each destination pixel accumulates the
   // weighted source pixels it covers.
   BufferedImage StretchEnhance24(int[] ImageBuffer,int srcWidth,int srcHeight,float _S){

	   // Area-averaging resize of 32-bit ARGB data by factor _S. Distances are kept as integers: a
	   // source pixel is destWidth units wide and a destination pixel srcWidth units, so overlaps
	   // need no fractions. Any exception leaves the image partly filled, or null if it was never
	   // created.
	   BufferedImage s = null;
	   try{
		   int   OriginalArea;

		   int offset=0, sx,dx,sy,dy,sxrem,dxrem,dyrem,amtx,amty,x;
		   int destHeight = (int)(srcHeight * _S + .5);
		   int destWidth = (int)(srcWidth * _S + .5);
		   int a = 0;
		   int r = 0;
		   int g = 0;
		   int b = 0;
		   float mult = 0;
		   int syrem;

		   byte[] SingleRow = null;
		   int[] IntSingleRow = null;



		   // Each finished destination pixel has taken weights summing to srcWidth horizontally
		   // times srcHeight vertically, so dividing by this product gives the plain average.
		   OriginalArea = srcWidth*srcHeight;
		   IntSingleRow = new int[srcWidth];


		   s = new BufferedImage(destWidth,destHeight,BufferedImage.TYPE_INT_RGB);
		   int[] ResizedRasterBuffer = ((DataBufferInt) s.getRaster().getDataBuffer()).getData();


		   dyrem = 0;
		   dy = 0;
		   sy = 0;
		   // syrem is what is left of the current source row, measured in destHeight units per
		   // row. dyrem is what is left of the current destination row, in srcHeight units.
		   syrem = destHeight;

		   float[] alpha = new float[destWidth];
		   float[] red = new float[destWidth];
		   float[] green = new float[destWidth];
		   float[] blue = new float[destWidth];


		   while(sy < srcHeight){

			   offset=0;

			   // The current source row is copied out, so the inner loop reads from offset 0.
			   System.arraycopy(ImageBuffer, srcWidth*sy, IntSingleRow, 0, srcWidth);


		       // A new destination row is starting, so the four accumulator rows are zeroed. The
		       // alpha array is cleared first and copied into the other three.
		       if (dyrem == 0){
		           for(int i=0; i < destWidth; i++){
		               alpha[i] = 0;
		           }
		          System.arraycopy(alpha, 0, red, 0, destWidth);
		          System.arraycopy(alpha, 0, green, 0, destWidth);
		          System.arraycopy(alpha, 0, blue, 0, destWidth);
		          dyrem = srcHeight;
		        }
		       if (syrem < dyrem){
		           // amty is the vertical overlap between the current source and destination rows:
		           // the smaller of what each has left.
		           amty = syrem;
		        }
		       else{
		           amty = dyrem;
		        }


		        sx=0;
		       	dx=0;
		       	sxrem = 0;
		       	// dxrem starts each row at a full destination pixel of srcWidth units.
		       	dxrem=srcWidth;

		       while(sx < srcWidth){
		           // A new source pixel is starting: its width is reset to destWidth units and its
		           // channels are unpacked from ARGB.
		           if (sxrem == 0){
		               sxrem = destWidth;
		               a = 0xff;


		         		int rgb=IntSingleRow[offset+sx];



		         		a = (rgb >>24)&0xFF;
		         		r = (rgb >>16)&0xFF;
		         		g = (rgb>> 8)&0xFF;
		         		b = rgb&0xFF;

		           }
		          // The horizontal overlap is the smaller remainder. Example: source width 4 to 2
		          // gives source pixels of 2 units and destination pixels of 4, so two source
		          // pixels fill each destination pixel.
		          if (sxrem < dxrem)
		               amtx = sxrem;
		          else
		               amtx = dxrem;

		          // The weight of this contribution is its overlap area, horizontal units times
		          // vertical units.
		          mult = (float)amtx*amty;
		          alpha[dx] += mult * a;
		          red[dx] += mult * r;
		          green[dx] += mult * g;
		          blue[dx] += mult * b;


		         	// The source pixel advances only when it is used up. The destination pixel
		         	// advances when it is filled, so on enlargement one source pixel spreads over
		         	// several destination pixels.
		         	if((sxrem-= amtx) == 0)
		              sx++;

		           if((dxrem-= amtx) == 0){

		                dx++;
		               dxrem = srcWidth;
		            }

		        }

		       // The destination row is complete: each accumulator becomes an average and is
		       // written out.
		       if ((dyrem-=amty) == 0){
		         int offset1=dy*destWidth;
		         for(x=0; x < destWidth; x++){
		            // Adding 0.5 before truncation rounds to nearest. The clamps keep each channel
		            // in 0..255 before packing.
		            a = (int)(alpha[x] / OriginalArea + .5f);
		             r = (int)(red[x] / OriginalArea + .5f);
		             g = (int)(green[x] / OriginalArea + .5f);
		             b = (int)(blue[x] / OriginalArea + .5f);

		             if(a < 0){
		                a = 0;
		             }else{
		                if(a > 0xFF)
		                   a = 0xff;
		             }
		             if(r < 0){
		                r = 0;
		             }else{
		                if(r > 0xFF)
		                   r = 0xFF;
		             }
		             if(g < 0){
		                g = 0;
		             }else{
		               if(g > 0xFF)
		                   g = 0xFF;
		             }



		             if(b < 0){
		                b = 0;
		             }else{
		                if(b > 0xFF)
		                   b = 0xFF;
		             }

		             ResizedRasterBuffer[offset1++]=(a << 24)|(r<<16)|(g<<8)|b;
		         }

		         // On enlargement a whole destination row fits in one source row, and amty equals
		         // srcHeight. The finished row is then copied forward while the source row still
		         // has a full row's share left. The subtraction in the condition also uses up the
		         // share of the row just written.
		         while((syrem-=amty) >=amty && amty == srcHeight){
		               int i = dy*destWidth;
		               dy++;
		               System.arraycopy(ResizedRasterBuffer, i, ResizedRasterBuffer, (dy * destWidth),destWidth);
		         }

		         dy++;

		       }else{
		          // The destination row is not finished yet. This source row's overlap is
		          // consumed, and the same accumulators keep collecting from the next source row.
		          syrem -= amty;
		       }
		       // The source row is used up, so the next one starts with its full destHeight units.
		       if(syrem == 0){
		        syrem = destHeight;
		        sy++;
		      }
		  }
	  }catch(Exception e){}
	  return s;
   }

   /**
    * Box-filter resize of 16-bit pixels into a TYPE_USHORT_565_RGB image. Each destination pixel
    * averages the red, green and blue of the block of source pixels it covers, decoded through cm.
    */
   BufferedImage StretchEnhance16(short[] _ssk,int _ak, int _bk, float _S,ColorModel cm){


       int _a=_ak,
              _b=_bk;
           short[] _ss=_ssk;

       int a=(int)(_a*_S+0.5);
       int b=(int)(_b*_S+0.5);

       BufferedImage s = new BufferedImage(a,b,BufferedImage.TYPE_USHORT_565_RGB);
       short[] _SS = ((DataBufferUShort) s.getRaster().getDataBuffer()).getData();
       // _f is the number of source columns per destination column and f the number of source rows
       // per destination row.
       double _f=(double)_a*1.0/a,f=(double)_b*1.0/b;
       double _e=0, e=0;
       int _n=0, _nn=0, n=0, nn=0, z=0, _z=0, k=0, kk=0, _k=0, rat=0;

      int index = 0;
     byte r = 0,b1=0,g=0,lead =0,trail = 0;
     for(int h=0; h<b; h++) {
           // Block heights and widths are rounded, and the rounding error is carried forward so
           // the blocks add up to the source size. Example: 5 columns to 2 gives 2.5, round 3 with
           // -0.5 carried, then 2.0, round 2. Note that e is not reset between rows.
           _n=(int)Math.round(_e+f);
           _e=(_e+f)-_n;
           for(int w=0; w<a; w++) {
               _nn=(int)Math.round(e+_f);
               e=(e+_f)-_nn;
               _z=z;
               k=kk=_k=rat=0;
               // z is the first pixel of the current band of source rows and n the column where
               // this block starts. _z walks the block row by row, with stride _a.
               for(int y=0; y<_n; y++) {
                   _z=z+y*_a;
                   for(int x=0; x<_nn; x++) {
                      k+=cm.getRed(_ss[n+_z]);
                      kk+=cm.getGreen(_ss[n+_z]);
                       _k+=cm.getBlue(_ss[n+_z]);
                       _z++;
                       rat++;

                   }

               }

              // rat is 0 when this destination pixel covers no source pixels. Forcing 1 avoids
              // dividing by zero, and the pixel gets 0 in every channel.
              if (rat==0) rat=1;
              r = (byte)(k/rat);
              g = (byte)(kk/rat);
              b1 = (byte)(_k/rat);
              // Packs 8-bit channels into 565: the top 5 bits of red, 6 of green and 5 of blue.
              // Example: (255,128,64) gives lead 0xFC and trail 0x08, so 0xFC08.
              lead = (byte)(( r & 0xF8 ) | (( g & 0xFF ) >> 5 ));
              trail = (byte)((( g & 0x1C ) << 3 ) | (( b1 & 0xFF ) >> 3 ));

              _SS[index++]=(short)(( (lead & 0xFF) << 8) | ( trail & 0xFF ));
               n+=_nn;

           }
           // The next band of source rows starts _n rows further down, and the column offset
           // returns to 0.
           nn+=_n;
           n=0;
           z=nn*_a;
       }


       return s;

   }
   /**
    * Box-filter resize of indexed pixels to TYPE_INT_RGB. Each destination pixel is the average
    * palette colour of the source block it covers. 1-bit and 4-bit sources are read packed; any
    * other pixel size is read as one byte per pixel.
    */
   BufferedImage StretchEnhance(byte[] _ssk,int _ak, int _bk, IndexColorModel Sk,float _S){
       BufferedImage bi = null;

      boolean is1bit=false;
      int nPixelSize = Sk.getPixelSize();

      if(Sk.getPixelSize()==1){
         is1bit = true;
      }
       
       byte[] _ss=_ssk;
       IndexColorModel S = Sk;
       int _a=_ak,
              _b=_bk;
       

       int a=(int)(_a*_S+0.5);
       int b=(int)(_b*_S+0.5);

       BufferedImage s = new BufferedImage(a,b,BufferedImage.TYPE_INT_RGB);
       int[] _SS = ((DataBufferInt) s.getRaster().getDataBuffer()).getData();

       double _f=(double)_a * 1.0/a,f=(double)_b*1.0/b;
       
       double _e=0, e=0;
       int _n=0, _nn=0, n=0, nn=0, z=0, _z=0, k=0, kk=0, _k=0, rat=0;

      int index = 0;
     for(int h=0; h<b; h++) {
           _n=(int)Math.round(_e+f);
           _e=(_e+f)-_n;
           for(int w=0; w<a; w++) {
               _nn=(int)Math.round(e+_f);
               e=(e+_f)-_nn;
               _z=z;
               k=kk=_k=rat=0;
               for(int y=0; y<_n; y++) {
                   _z=z+y*_a;

                   for(int x=0; x<_nn; x++) {
                     
                     byte data = 0;
                     
                     // n+_z is a pixel number counted as row*_a + column. For 1-bit data it
                     // becomes a byte in a row padded to whole bytes plus a bit, most significant
                     // first. Example: width 10 gives 2 bytes per row, and pixel 13 is row 1,
                     // column 3, so byte 2 shifted right by 4.
                     if(is1bit){
                        int indexbyte = n+_z;
                        int bytesperrow = _a/8;
                        if(_a % 8!=0){
                           bytesperrow++;
                        }
                        int rowindex=indexbyte/_a;
                        int pixels_row=indexbyte%_a;
                        int bytenumber = pixels_row/8;
                        int bitnumber = pixels_row%8;
                        
                        data = (byte)((_ss[rowindex*bytesperrow+bytenumber]>>(8-bitnumber-1))&1);
                     }else if(nPixelSize ==  4){
                 	  	
               		
                 	  	// 4-bit addressing: two pixels per byte, high nibble first, with an odd
                 	  	// width rounded up to a whole byte. Example: width 5, pixel 7 is row 1,
                 	  	// column 2, so byte 3 shifted right by 4.
                 	  	int indexbyte = n+_z;
                 	  	int bytesperrow = _a/2;
                 	  	if(_a%2!=0){
                 	  		bytesperrow++;
                 	  	}
                 	  	int rowindex=indexbyte/_a;
                 	  	int pixels_row=indexbyte%_a;
                 	  	int bytenumber = pixels_row/2;
                 	  	int bitnumber = pixels_row%2;
               		
                 	  	data = (byte)((_ss[rowindex * bytesperrow+bytenumber]>>((2-bitnumber-1)*4))&0x0F);

                      }else{
                        data = _ss[n+_z];
                     }
                       // The index is masked to 0..255 before the palette lookup, so 8-bit indices
                       // above 127 are not read as negative.
                       k+=S.getRed(data&0xFF);
                       kk+=S.getGreen(data&0xFF);
                       _k+=S.getBlue(data&0xFF);
                       _z++;
                       rat++;

                   }

               }

              if (rat==0) rat=1;
              
              
              // Averages are packed as 0xRRGGBB. Each is at most 255, so no channel spills into
              // the next.
              _SS[index++]=(k/rat<<16)|(kk/rat<<8)|_k/rat;
               n+=_nn;

           }
           nn+=_n;
           n=0;
           z=nn*_a;
       }


       return s;

   }
   BufferedImage StretchEnhance(byte[] _ssk,int _ak, int _bk, IndexColorModel Sk,float _Sx,float _Sy){
       BufferedImage bi = null;

      boolean is1bit=false;
      int nPixelSize = Sk.getPixelSize();
      if(Sk.getPixelSize()==1){
         is1bit = true;
      }
      
      // Both factors are capped at 1, so this variant only shrinks or keeps the size. Every block
      // is then at least one source pixel wide and tall.
      _Sx = _Sx > 1.0 ?1.0f:_Sx;
      _Sy = _Sy > 1.0 ?1.0f:_Sy;
       
       byte[] _ss=_ssk;
       IndexColorModel S = Sk;
       int _a=_ak,
              _b=_bk;
       

       int a=(int)(_a*_Sx+0.5);
       int b=(int)(_b*_Sy+0.5);

       BufferedImage s = new BufferedImage(a,b,BufferedImage.TYPE_INT_RGB);
       int[] _SS = ((DataBufferInt) s.getRaster().getDataBuffer()).getData();

       double _f=(double)_a * 1.0/a,f=(double)_b*1.0/b;
       
       double _e=0, e=0;
       int _n=0, _nn=0, n=0, nn=0, z=0, _z=0, k=0, kk=0, _k=0, rat=0;

      int index = 0;
     for(int h=0; h<b; h++) {
           _n=(int)Math.round(_e+f);
           _e=(_e+f)-_n;
           for(int w=0; w<a; w++) {
               _nn=(int)Math.round(e+_f);
               e=(e+_f)-_nn;
               _z=z;
               k=kk=_k=rat=0;
               for(int y=0; y<_n; y++) {
                   _z=z+y*_a;

                   for(int x=0; x<_nn; x++) {
                     
                     byte data = 0;
                     
                     if(is1bit){
                        int indexbyte = n+_z;
                        int bytesperrow = _a/8;
                        if(_a % 8!=0){
                           bytesperrow++;
                        }
                        int rowindex=indexbyte/_a;
                        int pixels_row=indexbyte%_a;
                        int bytenumber = pixels_row/8;
                        int bitnumber = pixels_row%8;
                        
                        data = (byte)((_ss[rowindex*bytesperrow+bytenumber]>>(8-bitnumber-1))&1);
                     }  else if(nPixelSize ==  4){
                 	  	
               		
                 	  	int indexbyte = n+_z;
                 	  	int bytesperrow = _a/2;
                 	  	if(_a%2!=0){
                 	  		bytesperrow++;
                 	  	}
                 	  	int rowindex=indexbyte/_a;
                 	  	int pixels_row=indexbyte%_a;
                 	  	int bytenumber = pixels_row/2;
                 	  	int bitnumber = pixels_row%2;
               		
                 	  	data = (byte)((_ss[rowindex * bytesperrow+bytenumber]>>((2-bitnumber-1)*4))&0x0F);

                      } else{
                        data = _ss[n+_z];
                     }
                       k+=S.getRed(data&0xFF);
                       kk+=S.getGreen(data&0xFF);
                       _k+=S.getBlue(data&0xFF);
                       _z++;
                       rat++;

                   }

               }

              if (rat==0) rat=1;
              
              
              _SS[index++]=(k/rat<<16)|(kk/rat<<8)|_k/rat;
               n+=_nn;

           }
           nn+=_n;
           n=0;
           z=nn*_a;
       }


       return s;

   }
   /**
    * Writes one destination row of a 1-bit image from source run lengths. Each run is scaled by
    * fScaleX and painted bit by bit. Runs whose colour equals ModcaType set bits and the others
    * clear them; the colour flips after each run.
    */
   public  void StoreRunLength(byte[] destData,int LineNo,int WidthBytes,Vector runLengthVector,double fScaleX,int Color,int width,int ModcaType){
      int runLength=0;

	  // nLookW sets a single bit, and each nLookW1 entry is its complement, for clearing that bit.
	  int[] nLookW = {128,64,32,16,8,4,2,1};
	  int[] nLookW1 = {127,191,223,239,247,251,253,254};

      // Determine the number of the first byte of this line.
      int nStartByte = LineNo * WidthBytes;
      int nBitPosition = 0;
      int count = 0;
	  int SrcBitPosition =0;
      int nDestBitPosition=0;
      int nTempBytePos = 0;
      int i;

		for(i=0;i<runLengthVector.size();i++){
			runLength=Integer.parseInt(runLengthVector.get(i).toString());
			runLength = (int)(runLength * fScaleX + .5);
			// The start of each run comes from the scaled total of earlier source runs, not from
			// adding scaled lengths, so rounding does not build up. Example: runs 3 and 5 at 1.5
			// become length 5 at bit 0 and length 8 at bit 5.
			nDestBitPosition = (int)(SrcBitPosition * fScaleX+.5);
			
			nTempBytePos = nDestBitPosition/8;
			nBitPosition = nDestBitPosition%8;
			nStartByte = LineNo * WidthBytes + nTempBytePos;
	        // The unscaled run length is added to the source position after the start is taken, so
	        // the next run begins where this one ends in source pixels.
	        SrcBitPosition+=Integer.parseInt(runLengthVector.get(i).toString());

	        for(int r=0;r<runLength;r++,count++){
		           if (Color == ModcaType){
		        	   try{
		              // A write past the end of destData throws, and the catch skips just that
		              // bit. Painting still moves on to the next bit.
		              destData[nStartByte] |= ((byte)nLookW[nBitPosition]);
		        	   }catch(Exception e){}
		              if(++nBitPosition > 7){
		                 nStartByte++;
		                 nBitPosition=0;
		              }
		           }
		           else{
		        	   try{
		              destData[nStartByte] &= ((byte)nLookW1[nBitPosition]);
		        	   }catch(Exception e){}
		              if(++nBitPosition > 7){
		                 nStartByte++;
		                 nBitPosition=0;
		              }
		           }			  
	        }

	   		   
	       // Runs alternate between the two bit values, so the colour flips for the next run.
	       Color = Color>0?0:1;
		}
   }
   /**
    * Same box-filter averaging as StretchEnhance, but into a TYPE_BYTE_GRAY image: each
    * destination pixel is one gray byte.
    */
   BufferedImage StretchEnhanceGif(byte[] _ssk,int _ak, int _bk, IndexColorModel Sk,float _S){
       BufferedImage bi = null;

      boolean is1bit=false;
      int nPixelSize = Sk.getPixelSize();
      
      if(Sk.getPixelSize()==1){
         is1bit = true;
      }
       
       byte[] _ss=_ssk;
       IndexColorModel S = Sk;
       int _a=_ak,
              _b=_bk;
       

       int a=(int)(_a*_S+0.5);
       int b=(int)(_b*_S+0.5);

       BufferedImage s = new BufferedImage(a,b,BufferedImage.TYPE_BYTE_GRAY);
       byte[] _SS = ((DataBufferByte) s.getRaster().getDataBuffer()).getData();
       double _f=(double)_a * 1.0/a,f=(double)_b*1.0/b;
       
       double _e=0, e=0;
       int _n=0, _nn=0, n=0, nn=0, z=0, _z=0, k=0, kk=0, _k=0, rat=0;

      int index = 0;
     for(int h=0; h<b; h++) {
           _n=(int)Math.round(_e+f);
           _e=(_e+f)-_n;
           for(int w=0; w<a; w++) {
               _nn=(int)Math.round(e+_f);
               e=(e+_f)-_nn;
               _z=z;
               k=kk=_k=rat=0;
               for(int y=0; y<_n; y++) {
                   _z=z+y*_a;

                   for(int x=0; x<_nn; x++) {
                     
                     byte data = 0;
                     
                     if(is1bit){
                        int indexbyte = n+_z;
                        int bytesperrow = _a/8;
                        if(_a % 8!=0){
                           bytesperrow++;
                        }
                        int rowindex=indexbyte/_a;
                        int pixels_row=indexbyte%_a;
                        int bytenumber = pixels_row/8;
                        int bitnumber = pixels_row%8;
                        
                        data = (byte)((_ss[rowindex*bytesperrow+bytenumber]>>(8-bitnumber-1))&1);
                     }else if(nPixelSize ==  4){
                 	  	
               		
                 	  	 int indexbyte = n+_z;
                 	  	 int bytesperrow = _a/2;
                 	  	 if(_a%2!=0){
                 	  		bytesperrow++;
                 	  	 }
                 	  	 int rowindex=indexbyte/_a;
                 	  	 int pixels_row=indexbyte%_a;
                 	  	 int bytenumber = pixels_row/2;
                 	  	 int bitnumber = pixels_row%2;
               		
                 	  	 data = (byte)((_ss[rowindex * bytesperrow+bytenumber]>>((2-bitnumber-1)*4))&0x0F);

                      }else{
                        data = _ss[n+_z];
                     }
                       k+=S.getRed(data&0xFF);
                       kk+=S.getGreen(data&0xFF);
                       _k+=S.getBlue(data&0xFF);
                       _z++;
                       rat++;

                   }

               }

              if (rat==0) rat=1;
              
              // The gray level is the plain mean of the three averaged channels, with no
              // per-channel weights. Example: averages (90,120,150) give 120.
              int kTemp=(k+kk+_k)/(3*rat);
              _SS[index++]=(byte)kTemp;
               n+=_nn;

           }
           nn+=_n;
           n=0;
           z=nn*_a;
       }


       return s;

   }
}
