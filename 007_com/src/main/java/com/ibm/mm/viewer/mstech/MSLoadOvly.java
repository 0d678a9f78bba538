/*
 * Loads a form overlay by name and turns it into an image for the caller's OVERLAY record.
 * LoadOvlyFile converts the EBCDIC overlay name to ASCII and asks the engine callbacks for the
 * form's stream. It downloads the stream with FileDownLoad, parses it with StreamingFile and
 * MSModca, and polls their shared flags until the pages exist. On a missing stream or a format
 * error it stores a small placeholder image instead; the return value tells whether the page was
 * flagged as a pure overlay.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

public class MSLoadOvly
{	
	MSLoadOvly()
	{
	
	}

	boolean LoadOvlyFile( OVERLAY pstOverlay, CMBDocumentEngineCallbacks EngineCallbacks, boolean bFormOverlay, Vector ImageCountVector, DESCRIPTOR pDesc ) throws Exception, Throwable {
        /* Create Modca object to parse modca file */
        MSModca pModca = new MSModca();

        /* Create Format Attribute Object */
        FORMATTRIBS pFormAttribs = new FORMATTRIBS();

        /* Assign Format Attribute Object to overlay */
        pstOverlay.pFormAttribs = pFormAttribs;

        /* Assign modca obj */
        pstOverlay.pFormOvlyModca = pModca;

        /* Get F/Ovly name */
        char[] pchOvlyName = new char[8];

        /* Get ebcdic TO ascii conversion table */
        CEbcdicTOAscii stEbcdicTOAscii = new CEbcdicTOAscii(bFormOverlay);

        /* Convert EBCDIC to acsii */
        stEbcdicTOAscii.ConvertCheckAscii(pchOvlyName, pstOverlay.pu8OverlayName, 0);

        // A null stream means the form is unavailable: the record gets a 10 by 10 indexed
        // placeholder with every byte set to 255, a count of one image object, and false is
        // returned.
        InputStream ins = EngineCallbacks.getForm(null, new String(pchOvlyName));

        if( ins == null )
        {
            pstOverlay.pFormAttribs.m_FormImg = new BufferedImage(10,10,BufferedImage.TYPE_BYTE_INDEXED);
            Arrays.fill(((DataBufferByte)pstOverlay.pFormAttribs.m_FormImg.getRaster().getDataBuffer()).getData(),(byte)255);			
            pstOverlay.nTotalImgObjects = 1;
            return false;
        }
		FileDownLoad fileDownLoad = new FileDownLoad( ins, null, 0 );
        try {
            fileDownLoad.startrun(0);
        }
        catch (Throwable e) {
            throw e;
        }
        // Parsing runs with its own MSModca linked to the same FileDownLoad, so the loop below can
        // watch both the download state and the parse state.
        StreamingFile streamingFile = new StreamingFile( null, fileDownLoad, 3 );
		streamingFile.modca = new MSModca();
		streamingFile.modca.fileDownLoad  = fileDownLoad;
		streamingFile.startrun( null );
		// Polls until the download is concatenated and pages exist; each pass rethrows any
		// download exception, keeps waiting while the download is not terminating, and leaves
		// early on a format error. If the download terminates first, false is returned without
		// setting an image.
		while ( !fileDownLoad.bConcatenated || streamingFile.modca.m_pAllPages == null ) {
			synchronized ( fileDownLoad.m_o2 ) {
				fileDownLoad.m_o2.m_noteof = true;
				try {
					// The timed wait releases the monitor and wakes after 10 ms even without a
					// notify, so the flags are checked again.
					fileDownLoad.m_o2.wait( 10 );
                    if( fileDownLoad.m_isException )
                    {
                        throw fileDownLoad.m_Exception;
                    }

					if ( fileDownLoad.bToTerminate == false ) {
						if ( streamingFile.bFormatError == true ) {
							break;
						}
						continue;
					}
				}
				catch ( InterruptedException ee  ) {
					continue;	
				}
			}	
			return false;
		}
		if ( streamingFile.bFormatError == true )
        {
            pstOverlay.pFormAttribs.m_FormImg = new BufferedImage(10,10,BufferedImage.TYPE_BYTE_INDEXED);
            Arrays.fill(((DataBufferByte)pstOverlay.pFormAttribs.m_FormImg.getRaster().getDataBuffer()).getData(),(byte)255);			
            pstOverlay.nTotalImgObjects = 1;
            return false;
         }

		streamingFile.modca.m_pAllPages.m_pPage.m_bFormOverlayImage = bFormOverlay;
		// Sleeps in 10 ms steps so LoadFormObject runs only after the parse run has finished.
		while (!streamingFile.isRunComplete)
		{
			try
			{
				Thread.sleep(10);
			}
			catch (Exception ex)
			{
			}
		}
		
	
        pstOverlay.pFormAttribs.m_FormImg = streamingFile.modca.LoadFormObject( 0, ImageCountVector);
        // The page counts as a pure overlay only when its flag equals 1.
        boolean bPureOverlay = (streamingFile.modca.m_pAllPages.m_pPage.m_bFormOverlay==1) ? true : false;
        
        // Each link is null-checked so that a missing page descriptor falls back to the fixed
        // value 14400 instead of failing.
        if (streamingFile != null && streamingFile.modca != null && streamingFile.modca.m_pAllPages != null && streamingFile.modca.m_pAllPages.m_pPage != null && streamingFile.modca.m_pAllPages.m_pPage.m_pOverlays != null &&
                streamingFile.modca.m_pAllPages.m_pPage.m_pOverlays.pstPageDescriptor != null)
        {
                pDesc.nXpgUnits = streamingFile.modca.m_pAllPages.m_pPage.m_pOverlays.pstPageDescriptor.nXpgUnits;
        }
        else
        {
            pDesc.nXpgUnits = 14400;
        }
		
        pstOverlay.nTotalImgObjects = 1;
        streamingFile = null;
            
        return bPureOverlay;	
    }
}
