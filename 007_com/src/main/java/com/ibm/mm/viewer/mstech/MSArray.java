/*
 * Copies source elements from start up to, not including, end into the front of a destination
 * array, for short, short-to-long and long arrays.
 */
package com.ibm.mm.viewer.mstech;

public class MSArray {
	

	 //Array Copy 
	 public void ArrayCopy(short[] Dest , short[] Source, int start, int end)
	 {
		int nDestIndex =0;
		int nIndex = start;
		for(nIndex =start;nIndex<end;nIndex++)
		{
			Dest[nDestIndex++] = Source[nIndex];
		}
		
	 }

	 //Array Copy Short to Long
	 public void ArrayCopy(long[] Dest , short[] Source, int start, int end)
	 {
		int nDestIndex =0;
		int nIndex = start;
		for(nIndex =start;nIndex<end;nIndex++)
		{
			// Widening keeps the sign, so a short -1 becomes long -1.
			Dest[nDestIndex++] = Source[nIndex];
		}
		
	 }

	 //Array Copy Long
	 public void ArrayCopy(long[] Dest , long[] Source, int start, int end)
	 {
		int nDestIndex =0;
		int nIndex = start;
		for(nIndex =start;nIndex<end;nIndex++)
		{
			Dest[nDestIndex++] = Source[nIndex];
		}
		
	 }

}
