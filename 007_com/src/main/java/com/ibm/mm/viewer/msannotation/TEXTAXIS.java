/*
 * Pairs a PTOCATEXT with a DRAWAXIS and chains entries through pNext.
 */
package com.ibm.mm.viewer.msannotation;

public class TEXTAXIS
 {
DRAWAXIS pAxis ;
PTOCATEXT pTextObj ;
TEXTAXIS pNext ;
TEXTAXIS()
	{
	pTextObj = null ;
	pAxis = null ;
	pNext = null ;
	}
};
