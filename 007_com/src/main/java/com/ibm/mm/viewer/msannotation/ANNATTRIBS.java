/*
 * Carries a file's annotation links, current page and IOCA resolution; fields the constructor
 * skips keep Java's zero, false or null defaults.
 */
package com.ibm.mm.viewer.msannotation;

public class ANNATTRIBS {
	
	byte [] pszFileName;
	int nCurPageNo;
	Object pAllAnnotations;
	Object pLastAnnotation;
	boolean bIsParentOnlyIoca;
	boolean bIsParentOnlyPtoca;
	float fXIocaResInch;
	float fYIocaResInch;
	  
	ANNATTRIBS() {
		 pLastAnnotation = null;
		 pAllAnnotations = null;
		 bIsParentOnlyIoca = false;
	}
	
}
