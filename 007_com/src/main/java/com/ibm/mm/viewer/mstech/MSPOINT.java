/*
 * Integer point with a link to another MSPOINT; only the no-argument constructor assigns a field.
 */
package com.ibm.mm.viewer.mstech;

public class MSPOINT {


	int x,y;
	MSPOINT PPOINT; 

	public MSPOINT()
	{
		PPOINT = null;
	}

	public MSPOINT(int initX, int initY)
	{
	}
	public MSPOINT(MSPOINT initPt)
	{
	}
	public MSPOINT(MSSIZE initSize)
	{
	}
	public MSPOINT(long dwPoint)
	{
	}
	


} //end of this class
