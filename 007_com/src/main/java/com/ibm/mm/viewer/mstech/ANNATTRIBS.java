/*
 * Groups a page number, file name bytes, two untyped annotation references, IOCA/PTOCA flags and
 * per-inch resolutions.
 */
package com.ibm.mm.viewer.mstech;

public class ANNATTRIBS
{
	int				nCurPageNo;
	byte[]			pszFileName;
	Object 			pAllAnnotations ;
	Object 			pLastAnnotation = null;
	boolean			bIsParentOnlyIoca;
	boolean			bIsParentOnlyPtoca;
	float			fXIocaResInch; 
	float			fYIocaResInch; 
	
	ANNATTRIBS()
	{
		pAllAnnotations = null;
		bIsParentOnlyIoca = false;
	}
}
