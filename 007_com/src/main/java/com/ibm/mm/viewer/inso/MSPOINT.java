/*
 * Integer point; the constructors taking arguments leave x and y at zero.
 */
package com.ibm.mm.viewer.inso;

public class MSPOINT
{

	int	x;
	int	y;
	MSPOINT PPOINT = null;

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
}
