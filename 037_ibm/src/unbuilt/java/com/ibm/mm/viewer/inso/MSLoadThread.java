/*
 * Runs a document load on its own thread: it joins the first part name given to the constructor
 * with the names engine.getPart returns for parts 1 to nParts-1, then passes the string to
 * MSInsoJNI.LoadDocument and stores the result on the Document. The result shows in m_bLoaded, or
 * in m_isException and m_Exception.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.io.InputStream;

public class MSLoadThread extends Thread
{
	MSInsoJNI msInsoJNI;
	Document docObj;
	int nParts;
	InputStream AnnStream;
	CMBDocumentEngineCallbacks callbacks;
	CMBMSTechInsoEngine engine ;

	boolean m_bLoaded;
	boolean m_isException;
	Exception m_Exception;
	String TempFile = "";

	public MSLoadThread( MSInsoJNI msInsoJNIacc, Document doc, CMBDocumentEngineCallbacks acc, int noOfParts,String filename, CMBMSTechInsoEngine engineacc )
	{
			msInsoJNI = msInsoJNIacc;
			docObj = doc;
			nParts = noOfParts;
			callbacks = acc;
			TempFile = filename;
			engine = engineacc;	
	}

	public void run()
	{
		try
		{
			// Starts at 1 because part 0 is the constructor's filename; three parts give
			// "filename,p1,p2".
			for(int i = 1; i < nParts ; i++ )
			{
				TempFile += ",";			
				String ln=engine.getPart(docObj, i);
				TempFile += ln ;						
			}

			TempFile +='\0';
			docObj.m_pDocObject = msInsoJNI.LoadDocument (docObj,TempFile,nParts);
			m_bLoaded = true;
		}
		catch(Exception e)
		{
			m_isException = true;
			m_Exception = e;
		}
	}
}
