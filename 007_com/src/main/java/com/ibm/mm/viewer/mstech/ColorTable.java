package com.ibm.mm.viewer.mstech;

 /** This Class is filled when the colour map is given in the ifd file */
public class ColorTable
{
	/** Color table */
	public int colorValue[];
}
