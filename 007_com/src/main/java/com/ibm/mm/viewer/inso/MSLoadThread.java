/*
 * Loads a document on its own thread. run hands the document, temp file name and part count to
 * LoadDocumentInternal and stores the returned handle back in the document. The outcome stays in
 * m_bLoaded, or in m_isException and m_Exception, for other threads to read.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.io.InputStream;

public class MSLoadThread extends Thread 
{
	MSInsoJNI msInsoJNI = null;	
	Document docObj = null;
	int nParts;
	InputStream AnnStream = null;
	CMBDocumentEngineCallbacks callbacks = null;
	boolean m_bLoaded = false;
	boolean m_isException = false;
	Exception m_Exception = null;
	String TempFile = "";
	public MSLoadThread(MSInsoJNI insoJni,Document doc,CMBDocumentEngineCallbacks callbacks1,int nNoofParts,String filename)
	{
		msInsoJNI = insoJni;
		docObj = doc;
		nParts = nNoofParts;
		callbacks = callbacks1;
		TempFile = filename;
	}
	public void run()
	{
		try
		{
			docObj.m_pDocObject = msInsoJNI.LoadDocumentInternal(docObj,TempFile,nParts,docObj.m_pDocObject);
			// m_bLoaded becomes true no sooner than 200 ms after loading returns.
			Thread.sleep(200);
			m_bLoaded = true;
	  	}catch(Exception ee){
	    	// Set Flag exception occured;
	    	m_isException = true;
	    	m_Exception = ee;
	    	return;
	  	}
		
	}
}
