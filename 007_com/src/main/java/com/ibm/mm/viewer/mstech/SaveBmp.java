package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.image.IndexColorModel;
import java.io.FileOutputStream;

/**
 * Writes an uncompressed BMP file: a 14-byte file header, a 40-byte info header, an optional
 * palette, then the padded rows.
 */
public class SaveBmp
{
    byte [] bt;
    byte [] finalData;
    int nImageWidth;
    int nImageHeight;
    int nBitsPerPixel;
    IndexColorModel ICM=null;
    int x=0;
    int y=0;

    public SaveBmp(byte []imgData,int width,int height,int bitsPerPixel, IndexColorModel ICMOne,String fileName )
    {
        bt=imgData;
        nImageWidth=width;
        nImageHeight=height;
        nBitsPerPixel=bitsPerPixel;
        ICM=ICMOne;
        FileOutputStream fos=null;

        try
        {
            fos=new FileOutputStream(fileName);
        }
        catch(Exception ee)
        {
          throw new CMBDocumentEngineException(ee.getMessage(),ee);
        }

        // Row sizes are computed at nBitsPerPixel bits per pixel. ActualBytes is the source row length, and
        // BytesPerRow is the stride rounded up to a multiple of 4. Width 10 at 1 bit gives 2 source bytes
        // and a 4-byte stride.
        int BytesPerRow=(nImageWidth*nBitsPerPixel / 8);
        int ActualBytes=BytesPerRow;
        if(nImageWidth*nBitsPerPixel%8>0)
        {
         ++BytesPerRow;
         ++ActualBytes;
        }
        if(BytesPerRow%4>0)
         BytesPerRow+=(4-BytesPerRow%4);
        finalData=new byte[BytesPerRow*nImageHeight];

        int index1=0,index2=0;
        for(int i=0;i<nImageHeight;i++)
        {
         // imgData must hold at least ActualBytes*nImageHeight bytes or arraycopy throws. The
         // padding bytes of each row stay zero.
         System.arraycopy(imgData,index1,finalData,index2,ActualBytes);
         index1+=ActualBytes;
         index2+=BytesPerRow;
        }
        writeIntoFile(fos);
       
    }

   void writeIntoFile(FileOutputStream fos)
    {
        try
        {
            byte []reds=null;
            byte []greens=null;
            byte []blues=null;

            fos.write('B');
            fos.write('M');//signature to show that it is bmp

            // 54 is the 14-byte file header plus the 40-byte info header.
            int offset=54;
            if(nBitsPerPixel<24)
            {

                 // The palette has 1<<nBitsPerPixel entries, so 1 bit gives 2 entries and an
                 // offset of 62. ICM must be non-null and hold no more entries than these arrays.
                 blues=new byte[1<<nBitsPerPixel];
                 greens=new byte[1<<nBitsPerPixel];
                 reds=new byte[1<<nBitsPerPixel];

                 ICM.getBlues(blues);
                 ICM.getGreens(greens);
                 ICM.getReds(reds);
                 offset+=(reds.length*4);//*4 because each palette entry takes four bytes

            } // if(nBitsPerPixel<24)

            // write keeps only the low 8 bits of its argument, so these four calls emit the size
            // little-endian.
            fos.write(finalData.length+offset);//size of the file....

            fos.write(((finalData.length+offset)>>>8));
            fos.write(((finalData.length+offset)>>>16));
            fos.write(((finalData.length+offset)>>>24));

           //write the reserved bytes

          fos.write(0);
          fos.write(0);
          fos.write(0);
          fos.write(0);

        //raw data offset

          fos.write((byte)(offset&255));
          fos.write((byte)((offset>>>8)&255));
          fos.write((byte)((offset>>>16)&255));
          fos.write((byte)((offset>>>24)&255));

        //write the 40 BYTES

          fos.write(40);                        //defining that the following is a 40 byte header (windows bmp file)
          fos.write(0);
          fos.write(0);
          fos.write(0);

       //now write the width and height

          fos.write((byte)(nImageWidth & 255));
          fos.write((byte)((nImageWidth >>> 8) & 255));
          fos.write((byte)((nImageWidth >>> 16) & 255));
          fos.write((byte)((nImageWidth >>> 24) & 255));

          fos.write((byte)(nImageHeight & 255));
          fos.write((byte)( (nImageHeight >>> 8) & 255));
          fos.write((byte)( (nImageHeight >>> 16) & 255));
          fos.write((byte)( (nImageHeight >>> 24) & 255));

          fos.write(1);//number of bit planes
          fos.write(0);

          fos.write((byte) nBitsPerPixel);//this is bits per pixel in 2 bytes..
          fos.write(0);

         //so we have written offset for 30 bytes till now;

          fos.write(0);                //compression        //BI_RGB
          fos.write(0);
          fos.write(0);
          fos.write(0);

           fos.write(0);                //image size
           fos.write(0);
           fos.write(0);
           fos.write(0);

          // 196 + 14*256 = 3780 pixels per meter, about 96 DPI.
          fos.write(196);                //XPelsPer meter
          fos.write(14);
          fos.write(0);
          fos.write(0);

          fos.write(196);                //YPelsPer meter
          fos.write(14);
          fos.write(0);
          fos.write(0);

          // ColorUsed 0 means the palette holds the full 1<<nBitsPerPixel entries.
          fos.write(0);                //ColorUsed

          fos.write(0);
          fos.write(0);
          fos.write(0);

          fos.write(0);
          fos.write(0);
          fos.write(0);
          fos.write(0);  //ColorImportant(Number of important used colors)

          if(nBitsPerPixel<24)
          {
            // Each palette entry is blue, green, red, then a zero reserved byte.
            for(int i=0;i<reds.length;i++)
            {
               fos.write(blues[i]);
               fos.write(greens[i]);
               fos.write(reds[i]);
               fos.write(0);
            } // for(int i=0;i<reds.length;i++)
          }
          fos.write(finalData);
          fos.close();

        } // try
        catch(Exception ee)
        {
          // Any failure surfaces as CMBDocumentEngineException, after the stream is closed.
          try
          {
            fos.close();
          }
          catch(Exception ce){}
          throw new CMBDocumentEngineException(ee.getMessage(),ee);
        }
    }//void writeIntoFile(FileOutputStream fos)

}
