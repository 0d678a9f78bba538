package com.ibm.mm.viewer.mstech;

import java.awt.Image;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MSImageStampFunction
{
	MSImageStampFunction() {}

	MSImageStampFunction MSImageStampFunction()
	{
    	return this;
    }

    /**
     * Loads the bytes as a document and returns getPageImage for page 1 with scale 1.0. A load
     * exception is rethrown with its cause.
     */
    public static Image retImage(byte[] data, Rectangle rect, boolean invert) {
        CMBMSTechDocumentEngine cmb = new CMBMSTechDocumentEngine();
        Image image = null;
        int nFileType=1;
 	InputStream in = new ByteArrayInputStream(data);
		 	 Document doc=null;
		 	byte Header[] = new byte[10];
        try {
            doc = (Document) cmb.loadDocument(in,1,"abc","xyz",null,null);

        }
        catch (Exception ex) { throw new RuntimeException("Unable to load document", ex); }

        Page page =(Page) cmb.loadPage(doc,1);

        image = cmb.getPageImage(page, 0, 1.0, false,invert, false);
		return image;
	}
}
