/*
 * Writes packed pixel rows to a Windows BMP file. The constructor first opens the output file,
 * then copies each source row into a buffer whose rows are padded to a multiple of 4 bytes, and
 * finally calls writeIntoFile. writeIntoFile writes the file header, the 40-byte info header, a
 * palette taken from the color model when the depth is below 24 bits, and then the padded pixel
 * data. A failure to open or write the file is rethrown as CMBDocumentEngineException.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.image.IndexColorModel;
import java.io.FileOutputStream;

public class SaveBmp
{
    byte[] bt;
    byte[] finalData;
    int nImageWidth;
    int nImageHeight;
    int nBitsPerPixel;
    IndexColorModel ICM = null;
    int x = 0;
    int y = 0;
 
    public SaveBmp(byte[] pixeldata, int width, int height,int nBitsPerPix, IndexColorModel icm, String fileName)
    {
		bt = pixeldata;
		nImageWidth = width;
		nImageHeight = height;
		nBitsPerPixel = nBitsPerPix;
		ICM = icm;
		
		FileOutputStream fileOutputStream = null;
		int rl,j;
		try
		{
        	fileOutputStream = new FileOutputStream(fileName);
    	} 
        catch (Exception e)
        {
			throw new CMBDocumentEngineException(e.getMessage(), e);
        } 
		
		// Source bytes per row, rounded up to whole bytes; for example, width 10 at 1 bit per
		// pixel gives 10/8 = 1 with remainder 2, so rl and q both become 2.
		int q = (nImageWidth*nBitsPerPixel)/8;
		rl = q;
		int rem = (nImageWidth*nBitsPerPixel)%8;
		
		if(rem > 0)
		{
			q++;
			rl++;
		}
		
		// rows are padded to a multiple of 4 bytes
		int extra = q%4;		
		// Continuing the example, q = 2 leaves extra = 2, so q becomes 4; the two added bytes stay
		// zero from the new array.
		if(extra > 0)
			q += (4-extra);
		
		finalData = new byte[q*nImageHeight];
		
		int wolf = 0;
		int hippo = 0;
		for(j=0;j<nImageHeight;j++)
		{
			// The source offset advances by the unpadded rl and the destination by the padded q,
			// so bt must hold at least rl*height bytes.
			System.arraycopy(bt,wolf,finalData,hippo,rl);
			wolf += rl;
			hippo += q;
		}
		writeIntoFile(fileOutputStream);
	}

    void writeIntoFile(FileOutputStream fileOut)
    {
		try
		{
			int i;
			byte[] blue  = null,green = null,red = null;
			
			fileOut.write('B');//B
			fileOut.write('M');//M
			
			int sizeOfHeader = 54;
			
			// The palette has 1<<bpp entries of 4 bytes each; at 8 bpp, 256*4 = 1024 bytes are
			// added to the 54-byte header. The color model's map size must not exceed this length,
			// or the get calls overrun the arrays.
			if(nBitsPerPixel < 24)
			{
				blue = new byte[1 << nBitsPerPixel];
				green = new byte[1 << nBitsPerPixel];
				red = new byte[1 << nBitsPerPixel];
			
				ICM.getBlues(blue);
				ICM.getGreens(green);
				ICM.getReds(red);
			
				sizeOfHeader += (red.length * 4);
			}
			
			// The total file size is written little-endian, followed by four reserved zero bytes
			// and then the offset of the pixel data, which equals the header size.
			fileOut.write( (byte)(finalData.length+sizeOfHeader) );
			fileOut.write( (byte)((finalData.length+sizeOfHeader)>>>8) );
			fileOut.write( (byte)((finalData.length+sizeOfHeader)>>>16) );
			fileOut.write( (byte)((finalData.length+sizeOfHeader)>>>24) );
			fileOut.write( 0 );
			fileOut.write( 0 );
			fileOut.write( 0 );
			fileOut.write( 0 );
			fileOut.write( (byte)(sizeOfHeader & 0x00FF) );
			fileOut.write( (byte)((sizeOfHeader>>>8) & 0x00FF) );
			fileOut.write( (byte)((sizeOfHeader>>>16) & 0x00FF) );
			fileOut.write( (byte)((sizeOfHeader>>>24) & 0x00FF) );
			
			fileOut.write(40);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			
			fileOut.write( (byte)(nImageWidth & 0x00FF) );
			fileOut.write( (byte)((nImageWidth>>>8) & 0x00FF) );
			fileOut.write( (byte)((nImageWidth>>>16) & 0x00FF) );
			fileOut.write( (byte)((nImageWidth>>>24) & 0x00FF) );
			fileOut.write( (byte)(nImageHeight & 0x00FF) );
			fileOut.write( (byte)((nImageHeight>>>8) & 0x00FF) );
			fileOut.write( (byte)((nImageHeight>>>16) & 0x00FF) );
			fileOut.write( (byte)((nImageHeight>>>24) & 0x00FF) );
			
			// One plane, then the bit count as a 16-bit value; the zeros that follow set no
			// compression and an image size of zero.
			fileOut.write(1);
			fileOut.write(0);
			fileOut.write( (byte)(nBitsPerPixel) );
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			
			// 196 + 14*256 = 3780 pixels per metre, used for both horizontal and vertical
			// resolution.
			fileOut.write(196);
			fileOut.write(14);
			fileOut.write(0);
			fileOut.write(0);
			
			fileOut.write(196);
			fileOut.write(14);
			fileOut.write(0);
			fileOut.write(0);
			
			// The colors-used and important-colors fields are both zero.
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			fileOut.write(0);
			if(nBitsPerPixel < 24)
			{
				// Each palette entry is written as blue, green, red and one reserved zero byte.
				for(i=0;i<red.length;i++)
				{
					fileOut.write(blue[i]);
					fileOut.write(green[i]);
					fileOut.write(red[i]);
					fileOut.write(0);
				}
			}
			
			fileOut.write(finalData);
			fileOut.close();
		}
		catch(Exception er)
		{
			// The stream is closed before the original error is wrapped and rethrown; any error
			// from closing is dropped.
			try
			{
				fileOut.close();
			}
			catch(Exception ce){}
			CMBDocumentEngineException cdee = new CMBDocumentEngineException(er.getMessage(), er);
            throw cdee;
        }
    }
}
