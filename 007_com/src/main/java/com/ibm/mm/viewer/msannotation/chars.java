/*
 * Wraps a 256-char array that each constructor call allocates fresh.
 */
package com.ibm.mm.viewer.msannotation;

public class chars
{
	public char[] chararray ;
	public chars()
	{
		chararray = new char[256] ;
	}
}
