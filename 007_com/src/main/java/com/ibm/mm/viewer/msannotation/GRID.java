/*
 * Holds five int fields, nGCSGID through nFontHeight, each set to zero by the constructor.
 */
package com.ibm.mm.viewer.msannotation;

//Grid details
public class GRID
{

	int	nGCSGID;
	int	nCPGID;
	int	nFGID;
	int	nFontWidth;
	int	nFontHeight;
	
	public GRID()
	{
		nGCSGID=0;nCPGID=0;nFGID=0; nFontWidth=0; nFontHeight=0;
	}

}
