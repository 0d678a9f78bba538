/*
 * Checks whether the bytes the stream reports as available are all printable ASCII, tab, line feed
 * or carriage return, then tries to move the stream back to where it started.
 */
package com.ibm.mm.viewer.mstech;

import java.io.InputStream;

public class MSConvert {

   /**
    * Checks only the bytes available() reports; a null stream returns false, and so does any
    * exception.
    */
   public boolean IsTextFile(InputStream inStream) {
	   try {
		   if (inStream != null) {
			   int avail = inStream.available();
			   boolean canMark = inStream.markSupported();
			   if (canMark) {
				   // The mark limit equals the number of bytes checked, so reset still works after
				   // the whole scan.
				   inStream.mark(avail);
			   }
			   int iCtr = 0;
			   byte bByte = 32;
			   
			   while (iCtr < avail) {
				   bByte = (byte)inStream.read();
				   // The cast makes bytes 0x80 to 0xFF negative, so the first test rejects them,
				   // and also the -1 that read returns at end of stream.
				   if (((bByte < 32) && (bByte != 13) && (bByte != 10) && (bByte != 9)) || (bByte > 127)) {
					   if (canMark) {
						   inStream.reset();
					   } else {
						   inStream.skip(-(iCtr+1));
					   }
					   return false;
				   }
				   iCtr++;
			   }
			   if (canMark) {
				   inStream.reset();
			   } else {
				   inStream.skip(-(avail));
			   }
			   return true;
		   }
		   else {
			   return false;
		   }
	   }
	   catch (Exception e) {
		   
	   }
	   return false;
   }

}
