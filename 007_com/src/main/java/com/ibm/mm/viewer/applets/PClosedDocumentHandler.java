/*
 * Handles a closed document by releasing its server lock. It finds the PDocumentInfo stored as the
 * document's item handle. When no lockedByUser was supplied, it opens the unlock URL resolved
 * against the code base. A wait cursor shows during the request, any error is printed, and the
 * default cursor is always restored.
 */
package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocClosedEvent;
import com.ibm.mm.viewer.CMBGenericDocClosedListener;

import java.awt.Cursor;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class PClosedDocumentHandler implements CMBGenericDocClosedListener
{
	CMBDocumentViewerApplet applet;
	
	public PClosedDocumentHandler(CMBDocumentViewerApplet theApplet)
	{
		super();
		applet = theApplet;
	}

	public void genericDocClosed(CMBGenericDocClosedEvent genericDocClosedEvent)
	{
		try{
			applet.getGenericDocViewer().setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
		
			CMBDocument doc = genericDocClosedEvent.getDocument();
			// The handle was attached by POpenDocumentAction.openDocument when the document was
			// loaded.
			PDocumentInfo documentInfo = (PDocumentInfo)applet.getStreamingDocServices().getItemHandle(doc);
			
			// Unlock the document
			if (documentInfo.lockedByUser == null)
			{
				URL docUnlockUrl = new URL(applet.getCodeBase(), documentInfo.documentUnlockUrl);
				URLConnection docUnlockCon = docUnlockUrl.openConnection();
				// Opening the input stream sends the request; the response body is never read.
				InputStream docUnlockIS = docUnlockCon.getInputStream();
				
				// Close the connection
				docUnlockIS.close();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally{
			applet.getGenericDocViewer().setCursor(Cursor.getDefaultCursor());
		}
	}
}
