/*
 * Hosts a document viewer in an applet and opens the document described by its parameters. init
 * loads configuration properties, either from a bundled resource or from the URL named by the
 * "propertiesFile" parameter and resolved against the code base. It then builds the viewer with
 * streaming-document and annotation services that share those properties. Save and close handlers
 * are registered, and the first document is opened later on the Swing event thread. Callers can
 * open further documents through openDocument and ask whether anything is unsaved through
 * needsSave.
 */
package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocViewer;
import com.ibm.mm.viewer.CMBStreamingDocServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CMBDocumentViewerApplet extends JApplet {
	//------------------------------------------------------------------
	// Serialization version ID
	//------------------------------------------------------------------
	static final long serialVersionUID = 0L;

	/**
	 * Created before loading starts, so a load failure leaves an empty set rather than null; the
	 * same object is handed to the viewer and the document services.
	 */
	private Properties currConfigProperties = null;
	private CMBStreamingDocServices docServices;
	private CMBAnnotationServices annoServices;
	private CMBGenericDocViewer gdv;
	private Hashtable docToURL = new Hashtable();
	
	public void init() {
		
		try
		{
			// A failure to switch look and feel is ignored, and the default Swing look stays in
			// place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			
		}
		getRootPane().putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);

		getContentPane().setLayout(new java.awt.BorderLayout());
		
		Properties configProperties = null;
		Properties templateProperties = null;
		Properties annotationProperties = null;
		
		currConfigProperties = new Properties();
		
		String propertiesFile = null;
		InputStream propertiesIS = null;
		try
		{
			propertiesFile = getParameter("propertiesFile");
			
			if (propertiesFile == null)
			{
				propertiesIS = getClass().getClassLoader().getResourceAsStream("com/ibm/mm/viewer/applets/CMBDocumentViewerApplet.properties");
				currConfigProperties.load(propertiesIS);
			}
			else
			{
				URL propertiesURL = new URL (getCodeBase(),propertiesFile);
				URLConnection propertiesURLConnection = propertiesURL.openConnection();
				propertiesIS = propertiesURLConnection.getInputStream();
				currConfigProperties.load(propertiesIS);
			}	
		}
		catch (MalformedURLException urlErr)
		{
			System.out.println(PAppletUtilities.getMessage("Applets.incorrectConfigURL"));
			System.out.println(urlErr);
		}
		catch (IOException ioErr)
		{
			System.out.println(PAppletUtilities.getMessage("Applets.ioErrorLoadingConfiguration"));
			System.out.println(ioErr);
		}
		finally
		{
			if (propertiesIS != null)
			{
				try
				{
					propertiesIS.close();
				}
				catch (IOException closeErr)
				{
				}
			}
		}
				
		// Must follow the properties load, because getStreamingDocServices reads and extends
		// currConfigProperties on its first call; both services are created here by their getters.
		gdv = new CMBGenericDocViewer(getStreamingDocServices(), getAnnotationServices(), currConfigProperties);
		getContentPane().add(gdv, java.awt.BorderLayout.CENTER);
		gdv.setBackground(Color.white);

		gdv.addDocSaveListener(new PSaveDocumentHandler(this));
		gdv.addDocClosedListener(new PClosedDocumentHandler(this));

		// Deferred until after init returns, so the viewer is in place before the parameter-driven
		// document is opened on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PDocumentInfo documentInfo = new PDocumentInfo(CMBDocumentViewerApplet.this);
				POpenDocumentAction.openDocument(CMBDocumentViewerApplet.this, documentInfo, true);
			}
		});
	}
	
	public void destroy()
	{
		gdv.terminate(false);
	}
	
	/**
	 * Checks annotation sets first, then documents, and returns true at the first dirty or
	 * modified one; it returns false when both lists are empty. It relies on init having created
	 * annoServices and docServices.
	 */
	public boolean needsSave()
	{
		CMBAnnotationSet[] annotationSets = annoServices.getAllAnnotationSets();
		
		for (int i = 0; i < annotationSets.length; i++)
			if (annotationSets[i].isDirty())
				return true;
	
		CMBDocument[] documents = docServices.getDocuments();
		
		for (int i = 0; i < documents.length; i++)
			if (documents[i].isModified())
				return true;
				
		return false;
	}
	
	public void closeAllDocuments()
	{
		gdv.closeAllDocuments();
	}
	
	public CMBGenericDocViewer getGenericDocViewer()
	{
		return gdv;
	}

	/**
	 * Can be called from any thread; the open itself runs later on the event thread. The info
	 * built here has one content part, no annotation parts, print and export allowed, and edit
	 * privileges false.
	 */
	public void openDocument(final String documentName, final String documentUrl, final String mimeType, final boolean activate) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PDocumentInfo documentInfo = new PDocumentInfo(documentName, documentUrl, mimeType);
				POpenDocumentAction.openDocument(CMBDocumentViewerApplet.this, documentInfo, activate);
			}
		});
	}

	/**
	 * Created on the first call only, so "documentResourceUrlPrefix" is copied into the shared
	 * properties as "overlayPath" once; later calls return the same instance.
	 */
	public CMBStreamingDocServices getStreamingDocServices()
	{
		if (docServices == null)
		{
			// If the 'documentResourceUrlPrefix' property exists, add it to the config properties
			if (getParameter("documentResourceUrlPrefix") != null)
				currConfigProperties.put("overlayPath", getParameter("documentResourceUrlPrefix"));
				
			docServices = new CMBStreamingDocServices(new PStreamingDocServicesCallbacks(this), 
					currConfigProperties);
		}
		
		return docServices;
	}
	
	public CMBAnnotationServices getAnnotationServices()
	{
		if (annoServices == null)
			annoServices = new CMBAnnotationServices(new PAnnotationServicesCallbacks(this));
		
		return annoServices;
	}
}
