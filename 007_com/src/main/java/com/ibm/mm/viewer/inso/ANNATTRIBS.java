/*
 * Mutable record of per-page annotation attributes shared within the package.
 */
package com.ibm.mm.viewer.inso;

public class ANNATTRIBS
{
	int nCurPageNo;
	Object pAllAnnotations;
	Object pLastAnnotation;
	boolean bIsParentOnlyIoca;
	boolean bIsParentOnlyPtoca;
	float fXIocaResInch, fYIocaResInch;
	byte pszFileName[];

	/**
	 * Other fields keep Java defaults of zero, false and null.
	 */
	ANNATTRIBS() 
	{ 
		pLastAnnotation = null; 
		pAllAnnotations = null; 
		bIsParentOnlyIoca = false;
	}
}
