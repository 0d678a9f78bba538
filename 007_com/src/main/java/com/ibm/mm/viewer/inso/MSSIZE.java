/*
 * Holds cx and cy extents plus two MSSIZE references; constructors taking arguments leave cx and
 * cy at zero.
 */
package com.ibm.mm.viewer.inso;

public class MSSIZE
{
	long  cx;
	long  cy;
	
	MSSIZE PSIZE = null;
	MSSIZE LPSIZE = null;
	
	public MSSIZE()
	{
		PSIZE = null;
		LPSIZE = null;
	}
	
	public MSSIZE(int initCX, int initCY) 
	{
	}
	public MSSIZE(MSSIZE initSize) 
	{
	}
	public MSSIZE(MSPOINT initPt) 
	{
	}
	public MSSIZE(long dwSize) 
	{
	}

}
