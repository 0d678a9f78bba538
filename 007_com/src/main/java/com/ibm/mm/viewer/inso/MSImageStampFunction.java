/*
 * Turns document bytes into an AWT Image: it loads the document through CMBMSTechStampEngine,
 * takes page 1 at scale 1.0 with the given invert flag, and then releases the page and the
 * document.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Image;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MSImageStampFunction
{
	MSImageStampFunction(){};
	MSImageStampFunction MSImageStampFunction()
	{
		return this;
	}

	public static Image retImage(byte[] data,Rectangle rect,boolean invert)
	{
	        CMBMSTechStampEngine cmb=new CMBMSTechStampEngine();
	        Image image=null;
	        int nFileType=1;
	        InputStream in=new ByteArrayInputStream(data);
	        Document doc=null;
	        byte [] Header=new byte[10];
	        try
	        {
		       // A load failure becomes a RuntimeException that carries the cause, so nothing is
		       // returned on failure.
		       doc=(Document)cmb.loadDocument(in,1,"abc","xyz",null,null,null);
		}
		catch (Exception ex){ throw new RuntimeException("Unable to load document", ex); }
		Page page=(Page)cmb.loadPage(doc,1);
		image=cmb.getPageImage(page,0,1.0,false,invert,false);
		// The page and document are released only after their image has been taken.
		cmb.dropPage(page);
		cmb.dropDocument(doc);
	        return image;
	}	
}
