package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.io.InputStream;

/**
 * Loads annotation parts on its own thread, marking each index in annPopulated as it finishes.
 */
public class MSAnnThread extends Thread {

	/**=====================================================================**
	* MEMBER VARIABLES
	**=====================================================================**/

	/* Object of MSInsoJni passed with each document */
	MSInsoJNI		msInsoJNI;

	/* Object of Document Class */
	Document 		docObj;	

	/* Number of Annotation Parts */
	int    			nParts;
	
	/* Annotation Stream */
	InputStream 	AnnStream;
	
	/* Call Back functions */
	CMBDocumentEngineCallbacks callbacks;

	/**=====================================================================**
    * Constructor
    * @param 	MsInsoJNI 	<code>MSInsoJNI</code> object
    * @param 	Obj 	<code>Document</code> object
    * @param 	cb 	callback object <code>CMBDocumentEngineCallbacks</code> 
    * @param 	nNoofParts total number of annotation parts
    **=====================================================================**/

	public MSAnnThread(MSInsoJNI MsInsoJNI,Document Obj, CMBDocumentEngineCallbacks cb, int nNoofParts) {
		
		msInsoJNI 	= MsInsoJNI;
		docObj 		= Obj;
		nParts 		= nNoofParts;
		callbacks	= cb;
	}
	
	/**=====================================================================**
     * Thread starting point
     **=====================================================================**/

	public void run() {
		

		InputStream tempstream = null;
		// Holds the first 10 bytes that CheckValidModca consumes. They are handed on to
		// MSModca_Ann because the stream has already moved past them.
		byte [] b1 = new byte[10];		
		int i = 0;
		
		// Load all annotation parts
		for(i =0;i<nParts;i++)
		{
			try {
				// Each part is taken from its own slot in annPartStreams.
				tempstream = docObj.annPartStreams[i]; 
				
				int nResolution = 1390;
				try 
				{
					if(tempstream!= null && CheckValidModca(tempstream, b1))
					{
						// Read the annotation stream once it is available
						docObj.modca_Ann[i] = new MSModca_Ann(tempstream,b1);
						docObj.modca_Ann[i].LoadFile(nResolution);
					}
				} catch (Exception e) {}
			} catch (Exception e) {}
			// This is set even when the stream was null or invalid or threw, so a failed part
			// still reads as populated.
			docObj.annPopulated[i] = true;
			
		}
			
	}		
	
	/**=====================================================================**
    * Private method is called to check whether the annotation stream 
    * is valid or not.
    * @param 	annotationStream <code>InputStream</code> object
    * @param 	data the first 10 bytes of the annotation stream.
    * @return 	boolean 
    **=====================================================================**/

	private boolean  CheckValidModca(InputStream annotationStream,byte data[]) throws Exception
	{
		// One byte is read first so that an empty stream returns false straight away instead of
		// entering the wait loop.
		int nTemp = annotationStream.read();
		int nCheckModca = 0;
		int nAvail = 0;
		
		if(nTemp == -1)
			return false;
		
		// Reads until the other 9 header bytes are in; a stream that ends before returns false.
		while (nAvail < 9)
		{
			int nRead = annotationStream.read(data, 1 + nAvail, 9 - nAvail);
			if (nRead == -1)
				return false;
			nAvail += nRead;
		}

		data[0] =  (byte)nTemp; 


		// Assemble the structured field identifier from bytes 2 to 4
		nCheckModca = ((int)data[4] & 0xff); 
		// Bytes 2 to 4 are assembled big-endian. For example, D3 A8 A8 gives 0xD3 << 16 | 0xA8 <<
		// 8 | 0xA8 = 13871272. Masking with 0xff stops bytes above 0x7F from sign-extending.
		nTemp = ((int)data[3] & 0xff); nTemp = nTemp << 8;
		nCheckModca |= nTemp;
		nTemp = ((int)data[2] & 0xff); nTemp = nTemp << 16;
		nCheckModca |= nTemp;

		// See whether the identifier is the expected ModcaSFID (D3 A8 A8).
		if (nCheckModca != 13871272)
		{
			return false;
		}
		else
		{
			return true;
		}		
	}
	
}
