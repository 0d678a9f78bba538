package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * This <code>MSLoadOvly</code> class loads a form overlay and renders it
 * into the form image of the overlay.
 */
public class MSLoadOvly
{
    MSLoadOvly()
    {
    }

	void LoadOvlyFile(OVERLAY pOvly,
			CMBDocumentEngineCallbacks docEngAccess,
			boolean bFormOverlayImage,
			Vector colorPattern) throws Exception
	{

	    MSModca pFormOvlyModca = new MSModca();
	    pOvly.pFormAttribs = new FORMATTRIBS();
	    pOvly.pFormOvlyModca = pFormOvlyModca;

	    //  Obtain the overlay name.
	
	    InputStream is = null;
	
	    char chovlyPath[] = new char[9];
	    CEbcdicTOAscii c= new CEbcdicTOAscii();
	    c.ConvertCheckAscii(chovlyPath, pOvly.pu8OverlayName, 0);
	
	    String ovlyPath = new String(chovlyPath);
		
        is = docEngAccess.getForm(null,ovlyPath);

        //No form available: use a small blank form image
        if(is==null) {
            // A missing form gives a 10x10 indexed image with every byte set to 0xFF.
            pOvly.pFormAttribs.m_FormImg = new BufferedImage(10,10,BufferedImage.TYPE_BYTE_INDEXED);
            Arrays.fill(((DataBufferByte)pOvly.pFormAttribs.m_FormImg.
                     getRaster().getDataBuffer()).getData(), (byte) 0xFF);
            pOvly.nTotalImgObjects = 1;
            return;
        }

		FileDownLoad fileDownLoad = new FileDownLoad(is,null,0);
		fileDownLoad.startrun(0);
		StreamingFile	streamingFile = new StreamingFile(fileDownLoad, 3);
		streamingFile.modca = new MSModca();
		streamingFile.modca.fileDownLoad = fileDownLoad;
		streamingFile.startrun();
		/* wait until the form stream has been read to the end */
		while (true)
		{
			if(fileDownLoad.bEof == true) /* eof */
				break;
			synchronized(fileDownLoad.m_o2)
			{
				fileDownLoad.m_o2.m_noteof = true;
				try
				{
					fileDownLoad.m_o2.wait(50);
					if(fileDownLoad.m_isException)
					{
						throw(fileDownLoad.m_Exception);
					}
					else
						if(fileDownLoad.bToTerminate)
							return;
				}
				catch(InterruptedException ex)
				{
				}
			} /* synchronized */
		} //end of while(true)

		// The flag is set before LoadFormObject runs.
		streamingFile.modca.m_pAllPages.m_pPage.m_bFormOverlayImage = bFormOverlayImage;
		pOvly.pFormAttribs.m_FormImg = streamingFile.modca.LoadFormObject(0, colorPattern);

		// Both the missing-form path and the loaded path count exactly one image object.
		pOvly.nTotalImgObjects = 1;
		streamingFile = null;
		return ;
	}
}
