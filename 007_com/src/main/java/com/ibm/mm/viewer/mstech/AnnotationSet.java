/*
 * Groups annotation counts with per-part arrays of streams, objects, page totals and downloads.
 */
package com.ibm.mm.viewer.mstech;

import java.io.InputStream;

public class AnnotationSet
{
	int 					nAnnotationNumber;
	int						nResolution; 
	int 					nMaxPage;
	int						nAllTotPages = 0;
	int 					nNumParts = 0;
	/**
	 * All four part arrays stay null after construction, though nNumParts starts at 1.
	 */
	InputStream[]			AnnPartStreams = null;
	Object[]				AnnObjects = null;
	int[] 					nTotPagesInFiles = null; // Total Pages in ith AnnPart
	FileDownLoad[]			fileDownLoad = null;
	
	public AnnotationSet()
	{
		nAllTotPages = 1;
		nNumParts = 1;
	}
}
