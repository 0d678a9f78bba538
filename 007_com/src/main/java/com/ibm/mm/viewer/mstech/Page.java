/*
 * Holds one page of a document part: its image bytes, size, color depth, resolution, rotation,
 * crop offsets and annotation state. rotate only updates the rotation count, which crop later uses
 * to map a rectangle from the rotated view onto the stored buffer before replacing ImageBuffer
 * with the cropped bytes. burn only sets flags, and createCopy builds a second Page that shares
 * this page's buffers.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.IndexColorModel;
import java.util.Vector;

public class Page{
	/**
	 * pageModified is set by crop, by burn and on every copy.
	 */
	boolean isCourierOnly=true, pageModified=false, isForGetImage=false;

	IFDBLOCK copyIfd=null;
	public Document DocObj;
	public boolean patocaLoaded=true;
	public int DocPageNo, PartNo, PartPageNo=-1;
	public int ImageHeight, ImageWidth, originalImageHeight, originalImageWidth;
	StreamingFile pageStreamFile;
	public int nOriginalXRes=-1,nOriginalYRes=-1;
	public int ColorDepth;
	public int UncompSize;
	public int nFileType;
	public int Compression;
	public byte[] ImageBuffer=null;
	public IndexColorModel ICM=null;
	MSAnnotation m_pAnn=null;
        Vector jpgImgIndex=null;
	Vector ImageCountVector=null;
        Vector PtocaIndexes=null;
	boolean isOurClrTbl=false;

	/**
	 * m_iRotation is the step count 0 to 3 read by crop; m_StartPoint adds up crop offsets in
	 * buffer coordinates, while m_cropStart keeps the last requested origin.
	 */
	int m_nXResolution, m_nYResolution, m_iRotation;
	boolean m_isPtoca, m_isLoaded, m_bCropped, m_bAnnotationBurned, m_bTextBurnedIn;
	IFDBLOCK m_Ifd;
	Point m_StartPoint=new Point(0,0);
	Point m_cropStart=new Point(0,0);
	public int resUnit = -1;

	Object m_Part;
	int m_iPageNum;

	boolean isAnnotationAppended;

   /**
    * pageNum is 1-based; m_iPageNum stores it 0-based.
    */
   public Page(Object part, int pageNum, int fileType) {
		m_Part=part;
		m_iPageNum=pageNum-1;
		nFileType = fileType;
   }

   /**
    * Adds to the rotation count modulo 4; for example 3 followed by 2 gives 5 % 4 = 1.
    */
   public void rotate(int rotation) {
		m_iRotation += rotation;
		m_iRotation %= 4;
   }

   /**
    * Crops ImageBuffer to r as seen in the current rotation and replaces the buffer and size; the
    * caller's Rectangle is changed in place. ImageHeight must be nonzero and every row BytesInRow
    * bytes long.
    */
   public void crop(Rectangle r) {
        // The origin is recorded before r is remapped below.
        m_cropStart.move(r.x, r.y);
        int oWidth = r.width, oHeight = r.height;

        byte[] imgData;
		imgData=ImageBuffer;
		// Row stride in bytes comes from the buffer length; 1000 bytes at ImageHeight 100 gives
		// 10.
		int BytesInRow = ImageBuffer.length/ImageHeight;
		int count=0;
		int temp=0, width=r.width, height=r.height, xst=r.x, yst=r.y, mod=0;

		// Maps r from the rotated view onto the buffer; for rotation 1 with ImageHeight 100,
		// r=(10,20,30,40) becomes (20,60,40,30), with width and height swapped.
		switch (m_iRotation) {
	     case 1:
				temp = r.x;
				r.x = r.y;
				r.y = ImageHeight-temp-r.width;
				temp = r.width;
				r.width = r.height;
				r.height = temp;
				break;
		 case 2:
				r.x = ImageWidth-r.x-r.width;
				r.y = ImageHeight-r.y-r.height;
				break;
		 case 3:
				temp = r.y;
				r.y = r.x;
				r.x = ImageWidth-temp-r.height;
				temp = r.width;
				r.width = r.height;
				r.height = temp;
				break;
		}

		xst = r.x;
		yst = r.y;
		width = r.width;
		height = r.height;

		// Converts pixel columns to byte columns: x is rounded to a byte boundary (13 has
		// remainder 5 and becomes 16, byte 2) and width is cut to whole bytes (30 gives 3 bytes,
		// r.width 24).
		if(ColorDepth == 1)
		{
			mod = r.x % 8;
			if(mod > 4)
				r.x += (8 - mod);
			else
				r.x-=mod;

			xst = r.x/8;
			width = r.width / 8;
			r.width = width*8;
		}
		else
		if(ColorDepth == 4)
		{
			// An odd x moves right one pixel so the crop starts on a byte that holds two 4-bit
			// pixels.
			mod = r.x % 2;
			if(mod > 0)
			{
				r.x += 1;
			}

			xst = r.x/2;
			width = r.width / 2;
			r.width = width*2;
		}
		else
                if(ColorDepth == 24)
		{
			// Three bytes per pixel, while r.width stays in pixels; any other depth treats one
			// byte as one pixel.
			xst *= 3;
			width *= 3;
		}
		// Offsets add up over repeated crops.
		m_StartPoint.x += r.x;
		m_StartPoint.y += r.y;

		// The new buffer has width bytes per row for r.height rows.
		ImageBuffer=new byte[width*r.height];
		try
		{
                    for (int i=r.y; i<(r.height+r.y); i++)
                    {
                      for(int j = xst; j < (width+xst); j++)
                      {
			      // count++ runs before the source read, so a source index outside imgData leaves
			      // that destination byte at 0 and the copy goes on.
			      try{
				       ImageBuffer[count++] = imgData[i*BytesInRow+j];
                              }
                              catch (Exception e){}
                      }
                    }
		}
                catch (Exception e)
                {
                  e.printStackTrace();
                }

		// The cropped size also becomes the original size.
		originalImageWidth = ImageWidth = r.width;
		originalImageHeight = ImageHeight = r.height;

		pageModified = true;
		m_bCropped = true;
    }

    /**
     * Only sets flags; no pixel data changes here.
     */
    public void burn() {
        m_bAnnotationBurned = true;
   		pageModified = true;
    }

    /**
     * The copy shares ImageBuffer, ICM, the vectors and m_Ifd by reference. Only
     * m_StartPoint and m_cropStart are copied.
     */
    public Page createCopy(boolean withAnnotations) {
        // creates a copy that shares the image data and annotations with this page
        Page page = new Page(m_Part, m_iPageNum + 1, nFileType);

        page.m_bAnnotationBurned = m_bAnnotationBurned;
        page.m_bCropped = m_bCropped;
        page.pageStreamFile = pageStreamFile;
        page.m_cropStart = new Point(m_cropStart.x, m_cropStart.y);
        page.m_iRotation = m_iRotation;
        page.DocObj = DocObj;
        page.DocPageNo = DocPageNo;
        page.PartNo = PartNo;
        page.PartPageNo = PartPageNo;
        page.ImageHeight = ImageHeight;
        page.ImageWidth = ImageWidth;
        page.originalImageWidth = originalImageWidth;
        page.originalImageHeight = originalImageHeight;
        page.nOriginalXRes = nOriginalXRes;
        page.nOriginalYRes = nOriginalYRes;
        page.ColorDepth = ColorDepth;
        page.UncompSize = UncompSize;
        page.nFileType = nFileType;
        page.Compression = Compression;
        page.ICM = ICM;
        // Annotations are shared when requested, and always when they are burned in.
        if (withAnnotations || page.m_bAnnotationBurned)
            page.m_pAnn = m_pAnn;

        page.ImageBuffer = ImageBuffer;
        page.jpgImgIndex = jpgImgIndex;
        page.ImageCountVector = ImageCountVector;
        page.PtocaIndexes = PtocaIndexes;
        page.isOurClrTbl = isOurClrTbl;

        page.m_nXResolution = m_nXResolution;
        page.m_nYResolution = m_nYResolution;
        page.m_isPtoca = m_isPtoca;
        page.m_Part = m_Part;
        page.m_iPageNum = m_iPageNum;
        page.m_isLoaded = m_isLoaded;
        page.m_bTextBurnedIn = m_bTextBurnedIn;
        page.m_Ifd = m_Ifd;
        page.m_StartPoint = new Point(m_StartPoint.x, m_StartPoint.y);

        // Every copy is marked modified, even when nothing differs from this page.
        page.pageModified = true;
        return page;
    }
}
