/*
 * Opens documents into the applet's viewer. The menu action lets the user pick a local file and
 * derives a file URL and MIME type from its extension. The static openDocument resolves the first
 * content part URL against the code base and streams it into the document services. It stores the
 * PDocumentInfo as the item handle for later lookups and loads annotations from the first
 * annotation part URL, or from an empty stream. It then shows the document and sets its privileges
 * on the event thread, and any error prints a trace and ends the open.
 */
package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocViewer;
import com.ibm.mm.viewer.CMBViewerAction;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class POpenDocumentAction extends CMBViewerAction
{
	CMBGenericDocViewer gdv;
	
	public POpenDocumentAction(CMBGenericDocViewer docViewer, String theToolTip)
	{
		super(docViewer, theToolTip);
		gdv = docViewer;
	}
	
	public void actionPerformed(ActionEvent e)
	{
	    JFileChooser chooser = new JFileChooser ();
	    int status = chooser.showOpenDialog (gdv);
	    if (status == JFileChooser.APPROVE_OPTION)
	    {
	    	File selectedFile = chooser.getSelectedFile();
	    	
	    	String documentName = selectedFile.getAbsolutePath();
	    	String documentUrl = "file:///" + documentName;
	    	
	    	// For example, "C:\docs\scan.TIF" gives "TIF", which maps to "image/tiff"; an unknown
	    	// extension maps to "application/binary".
	    	String documentExtension = PAppletUtils.getExtension(documentName);
	    	String mimeType = PAppletUtils.getMimeType(documentExtension);
	
	    	PDocumentInfo documentInfo = new PDocumentInfo(documentName, documentUrl, mimeType);
			// Four getParent calls lead from content pane through layered pane and root pane to
			// the applet, so this works only while init adds the viewer directly to the content
			// pane.
			openDocument((CMBDocumentViewerApplet)gdv.getParent().getParent().getParent().getParent(), documentInfo, true);
	    }
	}

	public static void openDocument(CMBDocumentViewerApplet applet, PDocumentInfo documentInfo, boolean activateDocViewer)
	{
		CMBGenericDocViewer docViewer = applet.getGenericDocViewer();

		//Now just do the openDocument
		final String documentUrl = documentInfo.contentPartUrls[0];
		// Only the first content part's URL and MIME type are used; the part count is passed on to
		// the loader.
		final String mimeType = documentInfo.contentPartMimeTypes[0];
		final String documentName = documentInfo.documentName;
		final int contentPartCount = documentInfo.contentPartCount;
		CMBDocument document = null;
		CMBAnnotationSet annotationSet = null;
		
		URL url = null;
		
		InputStream is = null;
		InputStream annoIn = null;
		URLConnection con = null;

		//Open the document via an URL
		try{
			// An absolute URL is used as given, and a relative one is resolved against the
			// applet's code base.
			url = new URL (applet.getCodeBase(), documentUrl);
		}
		catch (MalformedURLException e){
			System.out.println(PAppletUtilities.getMessage("Applets.incorrectDocURL"));
			e.printStackTrace();
			return;
		}

		try{		
			con = url.openConnection();

			if (con instanceof HttpURLConnection)
				((HttpURLConnection)con).connect();
			is = con.getInputStream();
			
			// With no MIME type supplied, the server's Content-Type header is used instead.
			String newMimeType = mimeType;
			if (newMimeType == null)
				newMimeType = con.getContentType();
			String encoding = con.getContentEncoding();
			document = applet.getStreamingDocServices().loadDocument(is, contentPartCount, newMimeType, newMimeType, null, null, encoding);
			
			// Get the annotation position
			int startMode = document.getAnnotationPosition();

			// Store the dcoument information in the Item Handle
			applet.getStreamingDocServices().setItemHandle(document, documentInfo);
			
			annoIn = null;
			// Only the first annotation part URL is fetched, whatever the count. An error there is
			// printed and the load falls back to the empty stream below.
			if (documentInfo.annotationPartCount > 0)
			{
				try {
					url = new URL(applet.getCodeBase(), documentInfo.annotationPartUrls[0]);
					con = url.openConnection();
					annoIn = con.getInputStream();
				}
				catch (Exception annoErr)
				{
					System.out.println(PAppletUtilities.getMessage("Applets.incorrectAnnotationURL"));
					annoErr.printStackTrace();
					annoIn = null;
				}
			}
			if (annoIn == null)
				annoIn = new ByteArrayInputStream(new byte[0]);
			
			Exception doResErr = null;
			try 
			{
				// Uses the annotation position reported by the loaded document. Storing the info
				// as the item handle lets PAnnotationServicesCallbacks.getPrivilege read
				// annotationEditPrivilege later.
				annotationSet = applet.getGenericDocViewer().loadAnnotations(annoIn, "application/vnd.ibm.modcap", startMode, 1, 0);
				
				// Store the document information in an Item Handle so we can find the parameters
				//		later (i.e. - URLs for saving, etc.)
				applet.getAnnotationServices().setItemHandle(annotationSet, documentInfo);
			}
			catch (Exception e)
			{
				System.out.println(PAppletUtilities.getMessage("Applets.errorLoadingAnnotations"));
				e.printStackTrace();
				return;
			}
			
			final CMBDocument resDoc = document;
			final CMBAnnotationSet resAnnotationSet = annotationSet;

			if (document != null)
			{
				final String documentUrlCopy = documentUrl;

				// Showing the document and setting privileges is queued on the event thread, even
				// when openDocument is already running there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						try{
							docViewer.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
							
							// show the document before setting its privileges
							docViewer.showDocument(resDoc, resAnnotationSet, documentName, activateDocViewer);
					
							// Export and print come from the info; one privilege is always false,
							// and the content-edit flag sets the remaining four.
							docViewer.setPrivilege(resDoc,7,documentInfo.exportPrivilege);
							docViewer.setPrivilege(resDoc,6,documentInfo.printPrivilege);
							docViewer.setPrivilege(resDoc,1,false);
							docViewer.setPrivilege(resDoc,3,documentInfo.contentEditPrivilege);
							docViewer.setPrivilege(resDoc,2,documentInfo.contentEditPrivilege);
							docViewer.setPrivilege(resDoc,5,documentInfo.contentEditPrivilege);
							docViewer.setPrivilege(resDoc,4,documentInfo.contentEditPrivilege);
							
							// The locking user's name fills the Applets.documentLocked message.
							if (documentInfo.lockedByUser != null)
								JOptionPane.showMessageDialog(docViewer, PAppletUtilities.getMessage("Applets.documentLocked", new Object[] { documentInfo.lockedByUser }), "Document Locked", JOptionPane.INFORMATION_MESSAGE);
						}
						finally{
							docViewer.setCursor (Cursor.getDefaultCursor ());
						}
					}
				});
			}
			else
				System.out.println("DocViewerApplet.openDocument() - currDocument is null");
		}
		catch (Throwable t){
			// On any error after the URL is built, the stream that was opened is closed, along
			// with the annotation stream, and an HTTP connection is disconnected.
			t.printStackTrace();
			if (is != null)
				try { is.close(); } catch (Exception closeErr) {}
			if (annoIn != null)
				try { annoIn.close(); } catch (Exception closeErr) {}
			if (con instanceof HttpURLConnection)
				((HttpURLConnection)con).disconnect();
		}
	}
}
