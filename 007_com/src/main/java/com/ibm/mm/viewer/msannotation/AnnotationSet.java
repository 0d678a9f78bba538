package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.io.InputStream;

//This class contains information about the document.
//It contains both document and page dependent information.


public class AnnotationSet {

	//Total number of annotations in this document.
	//This is also the value in the VRM triplets.
	int nAnnotationNumber;

	//Total Number of pages even after concatenation(for MMR).
	//This is number of only those pages having annotations on them.
	int nAllTotPages;

	//Resolution of the file.
	int nResolution;

	//Number of Document Parts and corresponding MSAnnotations arrays are per part.
	int nNumParts;

	//The max page in any part for the entire doc.
	int nMaxPage;

	InputStream[]  AnnPartStreams;
	Object[]       AnnObjects;
	/**
	 * One entry per file, indexed in the same order as the parts.
	 */
	int[]          nTotPagesInFiles; //Number of Pages for each file in a multi-file document.
	FileDownLoad[] fileDownLoad;     //Downloaded files for the document.
  CMBPageAnnotation[] pageAnn; 

	boolean bEmptyStream;

	/**
	 * Starts as one part with one page. The per-part arrays stay null and must be allocated before
	 * they are indexed by part; nResolution and bEmptyStream keep Java defaults.
	 */
	public AnnotationSet(){

		nAnnotationNumber = 0;
		nAllTotPages = 1;
		nNumParts = 1;
		nTotPagesInFiles = null;
		nMaxPage = 0;
		AnnPartStreams = null;
		AnnObjects     = null;
		fileDownLoad   = null;
		pageAnn        = null;
	  
		
	}
}
