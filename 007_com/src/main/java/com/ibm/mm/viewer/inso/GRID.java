package com.ibm.mm.viewer.inso;

public class GRID
{
	int nGCSGID;
	int nCPGID;
	int nFGID;
	int nFontWidth;
	int nFontHeight;
					/*Lengths of char widths in x,y*/
	public GRID()
	{
		nGCSGID=0;
		nCPGID=0;
		nFGID=0;
		nFontWidth=0;
		nFontHeight=0;
	}
};
